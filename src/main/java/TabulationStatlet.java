/*
 * Statlet that shows a tabulation through a BarchartExec panel placed in a StatletFrame's card
 * layout. init builds the exec sized to the frame's interior, numbers the instance from the
 * class-wide TotalCount and registers the exec's tabPanel as a card. handleEvent forwards to the
 * exec and cleanUp removes the panel again, so init must run before either.
 */
import java.awt.Dimension;
import java.awt.Event;

public class TabulationStatlet extends Statlet {
   private static String Name = "Tabulation";
   private static String GroupName = "Summarize";
   private static String SubGroupName = null;
   private static Integer Rank = Integer.valueOf("2020");

   /**
    * Shared by all instances; init adds one for each, giving IDString values such as "Tabulation
    * 1", "Tabulation 2".
    */
   private static int TotalCount = 0;
   private int idNumber;
   private String IDString;
   private String cardID;

   private BarchartExec m_exec;   

   public String getName(){
      return Name;
   }
   
   public Integer getRank(){
      return Rank;
   }
   
   public String getGroupName(){
      return GroupName;
   }
   
   public String getSubGroupName(){
      return SubGroupName;
   }
   
   public int getTotalCount(){
      return TotalCount;
   }
   
   public void setTotalCount(int total){
      TotalCount = total;
   }
      
   public int getIDNumber(){
      return idNumber;
   }
      
   public void setIDNumber(int id){
      idNumber = id;
   }

   public String getIDString(){
      return IDString;
   }
      
   public void setIDString(String IDStr){
      IDString = IDStr;
   }
      
   public String getCardID(){
      return cardID;
   }

   public void setCardID(String cardID){
      this.cardID = cardID;
   }
   
   public void init(StatletFrame calling){
      Dimension dim = calling.size();
      m_exec = new BarchartExec(calling, "", 2, dim.width-calling.insets().left-calling.insets().right,
             dim.height-calling.insets().top-calling.insets().bottom,
             calling.nrows, calling.ncols);
      setTotalCount(getTotalCount()+1);
      setIDNumber(getTotalCount());
      setIDString(getName()+" "+getTotalCount());
      setCardID("ID#"+System.currentTimeMillis());
      calling.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
   }

   public boolean handleEvent(Event evt) {
      return m_exec.handleEvent(evt);
   }
   
   /**
    * Undoes init in reverse: clears the tab panels, drops the card from the layout, then removes
    * the panel from the frame.
    */
   public void cleanUp(StatletFrame calling) {
      m_exec.tabPanel.removeAllTabPanels();
      calling.card.removeLayoutComponent(m_exec.tabPanel);
      calling.remove(m_exec.tabPanel);
   }

}
