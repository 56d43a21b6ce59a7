/*
 * Connects the three-variable plot to a statlet frame. init sizes an XyzplotExec to the frame's
 * area inside its insets, numbers this instance, and registers the exec's tab panel with the
 * frame's card layout under a time-based key. handleEvent forwards every event to the exec, and
 * cleanUp reverses the registration. init must run first, because both other methods dereference
 * m_exec.
 */
import java.awt.Dimension;
import java.awt.Event;

public class XyzplotStatlet extends Statlet {

    private static String Name = "Z versus X and Y";


    public String getName() {
        return Name;
    }

    private static Integer Rank = Integer.valueOf("1030");

    public Integer getRank() {
        return (Rank);
    }

    private static String GroupName = "Plot";

    public String getGroupName() {
        return (GroupName);
    }

    private static String SubGroupName = null;

    public String getSubGroupName() {
        return (SubGroupName);
    }

    /**
     * Static, so every instance shares the count; setTotalCount writes this shared value even
     * though it goes through this.
     */
    private static int TotalCount = 0;

    public int getTotalCount() {
        return (TotalCount);
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    private int idNumber;

    public int getIDNumber() {
        return idNumber;
    }

    public void setIDNumber(int idNumber) {
        this.idNumber = idNumber;
    }

    private String IDString;

    public String getIDString() {
        return (this.IDString);
    }

    public void setIDString(String IDString) {
        this.IDString = IDString;
    }

    private String cardID;

    public String getCardID() {
        return this.cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    private XyzplotExec m_exec;

    public void init(StatletFrame parentframe) {

        // A 600x400 frame with insets left 4, right 4, top 23 and bottom 4 gives the exec a
        // 592x373 area.
        Dimension myd = parentframe.size();

        // This Frame constructor puts the exec in data mode 1, which adds a variable list and
        // opens on the spreadsheet tab.
        m_exec = new XyzplotExec(parentframe, "", 0,
                myd.width - parentframe.insets().left - parentframe.insets().right,  // width
                myd.height - parentframe.insets().top - parentframe.insets().bottom,  // height
                parentframe.nrows,    //rows in the spreadsheet
                parentframe.ncols);   //columns in the spreadsheet

        setTotalCount(getTotalCount() + 1);
        setIDNumber(getTotalCount());

        setIDString(getName() + " " + getTotalCount());
        setCardID("ID#" + System.currentTimeMillis());

        parentframe.card.addLayoutComponent(getCardID(), m_exec.tabPanel);

    }

    public boolean handleEvent(Event event) {

        return (m_exec.handleEvent(event));

    }

    public void cleanUp(StatletFrame parentframe) {

        m_exec.tabPanel.removeAllTabPanels();
        // The tabs are emptied first, then the panel leaves the card layout and the frame,
        // reversing init.
        parentframe.card.removeLayoutComponent(m_exec.tabPanel);
        parentframe.remove(m_exec.tabPanel);

    }

}
