import java.awt.Dimension;
import java.awt.Event;

public class CrosstabStatlet extends Statlet
{
   private static String  Name = "Crosstabulation";
   private static String  GroupName = "Summarize";
   private static String  SubGroupName = null;
   private static Integer Rank = Integer.valueOf("2030");
   private static int     TotalCount = 0;
   
   // instance variables
   private int idNumber;
   private String IDString;
   private String cardID;
   private ContingencyExec m_exec;
   
   public String getName()
   {
      return Name;
   }
   
   //get the rank for the Statlet
   public Integer getRank()
   {
      return Rank;
   }
   
   //get the name of the Statlet's group
   public String getGroupName()
   {
      return GroupName;
   }
   
   //get the name of the Statlet's subgroup
   public String getSubGroupName()
   {
      return SubGroupName;
   }
   
   //get the total number of instances of this specific Statlet that have been spawned
   public int getTotalCount()
   {
      return TotalCount;
   }
   
   //set the total number of instances of this specific Statlet that have been spawned
   public void setTotalCount(int t)
   {
      TotalCount = t;
   }
   
   //get the value of the Statlet's integer identification number
   public int getIDNumber()
   {
      return idNumber;
   }
   
   //set the value of the Statlet's integer identification number
   public void setIDNumber(int num)
   {
      idNumber = num;
   }
   
   //get the Statlet's identification string
   public String getIDString()
   {
      return IDString;
   }
   
   //set the Statlet's identification string
   public void setIDString(String name)
   {
      IDString = name;
   }
   
   //get the Statlet's card ID
   public String getCardID()
   {
      return cardID;
   }
   
   //set the Statlet's card ID
   public void setCardID(String id)
   {
      cardID = id;
   }
   
   public void init(StatletFrame f)
   {
      Dimension d = f.size();
      //
      // create an instance of the Executive
      //
      m_exec = new ContingencyExec(f,"",1,d.width-f.insets().left-f.insets().right,
         d.height-f.insets().top-f.insets().bottom,f.nrows,
         f.ncols);
      setTotalCount(getTotalCount()+1);
      setIDNumber(getTotalCount());
      setIDString(getName() + " " + getTotalCount());
      setCardID("ID#" + System.currentTimeMillis());
      //
      // add the TabPanel to the card
      //
      f.card.addLayoutComponent(getCardID(),m_exec.tabPanel);
   }
   
   public boolean handleEvent(Event event)
   {
      return m_exec.handleEvent(event);
   }
   
   public void cleanUp(StatletFrame f)
   {
      //remove tab panels
      m_exec.tabPanel.removeAllTabPanels();
      //remove the card from the card manager
      f.card.removeLayoutComponent(m_exec.tabPanel);
      //    remove the panel from the frame
      f.remove(m_exec.tabPanel);
   }
}
