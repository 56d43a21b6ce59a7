/*
 * Plugs the polynomial regression module into a StatletFrame. Static strings and the rank describe
 * it to the host. init builds a PregExec sized to the frame's inner area, numbers the instance
 * from a counter shared by all instances, and registers the exec's tab panel in the frame's card
 * layout under a clock-based ID. handleEvent forwards every event to that exec, and cleanUp takes
 * the tab panel back out of the frame.
 */
import java.awt.Dimension;
import java.awt.Event;

public class PregStatlet extends Statlet {

    private static String Name = "Polynomial Regression";
    private static String GroupName = "Model";
    private static String SubGroupName = "Regression Analysis";
    private static Integer Rank = new Integer("4130");
    /**
     * This counter is static, so it is shared by every instance, and cleanUp never decrements it,
     * so instance numbers keep rising.
     */
    private static int TotalCount = 0;
    private int idNumber;
    private String IDString;
    private String cardID;
    private PregExec m_exec;

    // Statlet interface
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

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getIDNumber() {
        return idNumber;
    }

    public void setIDNumber(int idNumber) {
        this.idNumber = idNumber;
    }

    public String getIDString() {
        return IDString;
    }

    public void setIDString(String IDString) {
        this.IDString = IDString;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    // Called after the Statlet frame is instantiated.
    public void init(StatletFrame frame) {
        Dimension d = frame.size();
        // The frame size minus all four insets gives the drawable area handed to the exec.
        m_exec = new PregExec(frame, "", 0,
                d.width - frame.insets().left - frame.insets().right,
                d.height - frame.insets().top - frame.insets().bottom,
                frame.nrows, frame.ncols);

        // The counter is incremented before numbering, so the first instance gets 1 and the ID
        // string "Polynomial Regression 1".
        setTotalCount(getTotalCount() + 1);
        setIDNumber(getTotalCount());
        setIDString(getName() + " " + getTotalCount());
        // The card key comes from the millisecond clock and is the name used later to remove the
        // panel.
        setCardID("ID#" + String.valueOf(System.currentTimeMillis()));
        frame.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
    }

    public boolean handleEvent(Event evt) {
        return m_exec.handleEvent(evt);
    }

    // Called when the Statlet needs to remove itself from the StatletFrame.
    public void cleanUp(StatletFrame frame) {        
        // Nested tab panels are emptied first, then the panel is dropped from the card layout and
        // finally from the frame itself.
        m_exec.tabPanel.removeAllTabPanels();
        frame.card.removeLayoutComponent(m_exec.tabPanel);
        frame.remove(m_exec.tabPanel);
    }
 
}
