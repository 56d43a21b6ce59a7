/*
 * Adds a summary-statistics view to a StatletFrame by implementing the Statlet contract. init
 * builds a StatsExec sized to the frame's inner area, numbers this instance from a class-wide
 * counter, and registers the exec's tab panel with the frame's card layout under a key based on
 * the clock. handleEvent forwards to that exec, and cleanUp undoes the registration. init must run
 * before handleEvent or cleanUp, since both use m_exec.
 */
import java.awt.Dimension;
import java.awt.Event;

/**
 * StatisticsStatlet - a statlet that summarizes the data.
 *
 */
public class StatisticsStatlet extends Statlet {

   private static String Name = "Statistics";
   private static String GroupName = "Summarize";
   private static String SubGroupName = null;
   private static Integer Rank = Integer.valueOf("2010");
   /**
    * Static, so it is shared by every instance: successive init calls number instances 1, 2, 3 in
    * creation order, and nothing here decreases it.
    */
   private static int TotalCount = 0;

   private int idNumber;
   private String IDString;
   private String cardID;

   private StatsExec m_exec;

   //---- Constructor ----

   public StatisticsStatlet () { }

   //---- Methods needed from Statlet subclass ----

   public String getName() { return Name;}

   public Integer getRank() { return Rank;}

   public String getGroupName() { return GroupName;}

   public String getSubGroupName() { return SubGroupName;}

   public int getTotalCount() { return TotalCount;}

   public void setTotalCount(int ndx) { TotalCount = ndx;}

   public int getIDNumber() { return idNumber;}

   public void setIDNumber(int ndx) { idNumber = ndx;}

   public String getIDString() { return IDString;}

   public void setIDString(String id) { IDString = id;}

   public String getCardID() { return cardID;}

   public void setCardID(String id) { cardID = id;}

   public void init(StatletFrame parent) {
      // The exec gets the frame's inner size; for example, a frame 600 wide with 4-pixel left and
      // right insets gives 592.
      Dimension d = parent.size();
      m_exec = new StatsExec(parent,"",0,d.width-parent.insets().left-parent.insets().right,
            d.height-parent.insets().top-parent.insets().bottom,parent.nrows,parent.ncols);
      // The counter is raised before it is read, so the first instance gets number 1 and the ID
      // string "Statistics 1".
      setTotalCount(getTotalCount()+1);
      setIDNumber(getTotalCount());
      setIDString(getName()+" "+getTotalCount());
      setCardID("ID#"+System.currentTimeMillis());
      parent.card.addLayoutComponent(getCardID(),m_exec.tabPanel);
   }

   public boolean handleEvent(Event evt) {
      return m_exec.handleEvent(evt);
   }

   public void cleanUp(StatletFrame parent) {
      // The tabs are cleared before the panel is taken out of the card layout and then out of the
      // frame itself.
      m_exec.tabPanel.removeAllTabPanels();
      parent.card.removeLayoutComponent(m_exec.tabPanel);
      parent.remove(m_exec.tabPanel);
   }

}
