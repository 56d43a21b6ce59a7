/*
 * Provides the statlet for X-bar and R control charts: fixed catalogue values (name, group,
 * subgroup, rank) and a running instance count. init builds a ControlExec sized to the frame's
 * inner area and places its tab panel in the frame's card layout under a card ID. Events go
 * straight to that executive, and cleanUp takes the panel out of the layout and the frame, so init
 * has to run before either of them.
 */
import java.awt.Dimension;
import java.awt.Event;

//----------------------------------------------------------------------------;
//     public class XbarrStatlet extends Statlet                              |;
//                                                                            |;
//     Statlet for X-bar and R control charts.                                |;
//----------------------------------------------------------------------------;

public class XbarrStatlet extends Statlet {

   private static String      Name = "X-bar and R Charts";
   private static String      GroupName = "Quality";
   private static String      SubGroupName = "Control Charts for Variables";
   private static Integer     Rank = Integer.valueOf("5040");

   /**
    * Static, so it is shared by every instance. Each init raises it by one and uses the new value
    * as the instance number.
    */
   private static int         TotalCount = 0;  // Count of total number created

   private int                idNumber;
   private String             IDString, cardID;
   private ControlExec        m_exec;

   //-------------------------------------------------------------------------;

   public String getName() {
      return Name;
   }

   public Integer getRank() {
      return Rank;
   }

   public String getGroupName() {
      return GroupName;
   }

   public String getSubGroupName() {
      return SubGroupName;
   }

   public int getTotalCount() {
      return TotalCount;
   }

   public void setTotalCount(int tc) {
      TotalCount = tc;
   }

   public int getIDNumber() {
      return idNumber;
   }

   public void setIDNumber(int id) {
      idNumber = id;
   }

   public String getIDString() {
      return IDString;
   }

   public void setIDString(String id) {
      IDString = id;
   }

   public String getCardID() {
      return cardID;
   }

   public void setCardID(String cid) {
      cardID = cid;
   }

   //-------------------------------------------------------------------------;
   // public void init()
   //
   // Purpose:
   //    Creates the control chart executive and adds its tab panel to the
   //    frame's card layout.
   //-------------------------------------------------------------------------;

   public void init(StatletFrame p) {
      Dimension d = p.size();

      // The executive gets the frame size minus its insets, so it fills the frame's inner area.
      m_exec = new ControlExec(p,"",0,
               d.width-p.insets().left-p.insets().right,
               d.height-p.insets().top-p.insets().bottom,p.nrows,p.ncols);

      setTotalCount(getTotalCount() + 1);
      setIDNumber(getTotalCount());
      // For the third instance created, IDString becomes "X-bar and R Charts 3".
      setIDString(new StringBuffer().append(getName()).
                  append(" ").append(getTotalCount()).toString());
      // The card ID is "ID#" plus the current time in milliseconds, and it is the key under which
      // the panel enters the card layout.
      setCardID(new StringBuffer().append("ID#").
                append(System.currentTimeMillis()).toString());

      p.card.addLayoutComponent(getCardID(),m_exec.tabPanel);
   }


   //-------------------------------------------------------------------------;
   // public boolean handleEvent()
   //
   // Purpose:
   //   Passes the event on to the control chart executive.
   //-------------------------------------------------------------------------;

   public boolean handleEvent(Event e) {
      // The result is whatever the executive reports for the event.
      return m_exec.handleEvent(e);
   }


   //-------------------------------------------------------------------------;
   //   Removing all of the components
   //-------------------------------------------------------------------------;

   public void cleanUp(StatletFrame p) {
      // Tab panels are cleared first, then the panel is detached from the card layout and finally
      // from the frame.
      m_exec.tabPanel.removeAllTabPanels();

      p.card.removeLayoutComponent(m_exec.tabPanel); // remove from card layout
      p.remove(m_exec.tabPanel); // remove from frame
   }
}
