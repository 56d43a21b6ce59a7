/*
 * Wraps a multiple-regression analysis as a statlet. The static fields and getters describe the
 * statlet's name, group and rank. init builds an MregExec sized to the host frame and registers
 * its tab panel with the frame's card layout. handleEvent forwards events to that executor, and
 * cleanUp removes the panel again. init must run before handleEvent or cleanUp, because both use
 * m_exec.
 */
import java.awt.Dimension;
import java.awt.Event;

/**
 * Multiple regression statlet class
 */
public class MregStatlet extends Statlet{

   private static String Name="Multiple Regression";
   private static String GroupName="Model";
   private static String SubGroupName="Regression Analysis";
   private static Integer Rank =Integer.valueOf("4140");
   /**
    * Static, so it counts init calls across all instances and gives each instance its number.
    */
   private static int TotalCount=0;
   private int idNumber;
   private String IDString;
   private String cardID;

   private MregExec m_exec;

   public MregStatlet(){}

   public String getName()
   {
      return Name;
   }

   public Integer getRank()
   {
      return Rank;
   }

   public String getGroupName()
   {
      return GroupName;
   }

   public String getSubGroupName()
   {
      return SubGroupName;
   }

   public int getTotalCount()
   {
      return TotalCount;
   }

   public void setTotalCount(int prop)
   {
      TotalCount = prop;
   }

   public int getIDNumber()
   {
      return idNumber;
   }

   public void setIDNumber(int prop)
   {
      idNumber = prop;
   }

   public String getIDString()
   {
      return IDString;
   }

   public void setIDString(String prop)
   {
      IDString = prop;
   }

   public String getCardID()
   {
      return cardID;
   }

   public void setCardID(String prop)
   {
      cardID = prop;
   }

   public void init(StatletFrame frame)
   {
      Dimension dim = frame.size();
      // The width and height passed in are the frame size minus its insets, which is the usable
      // interior.
      m_exec = new MregExec(frame, "", 0, dim.width - frame.insets().left - frame.insets().right, dim.height - frame.insets().top - frame.insets().bottom, frame.nrows, frame.ncols);
      setTotalCount(getTotalCount() + 1);
      setIDNumber(getTotalCount());
      // For example, the third init across all instances gives IDNumber 3 and IDString "Multiple
      // Regression 3".
      setIDString(getName() + " " + getTotalCount());
      // The card key comes from the current time in milliseconds; cleanUp removes the panel by
      // component, not by this key.
      setCardID("ID#" + System.currentTimeMillis());
      frame.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
   }

   public boolean handleEvent(Event event) {
      return m_exec.handleEvent(event);
   }

   public void cleanUp(StatletFrame frame)
   {
      m_exec.tabPanel.removeAllTabPanels();
      frame.card.removeLayoutComponent(m_exec.tabPanel);
      frame.remove(m_exec.tabPanel);
   }
}
