/*
 * Registers the "Hypothesis tests - Proportion" tool as a Statlet. Each init builds a Hyptest1Exec
 * sized to the frame's inner area and numbers the instance from a counter shared by all instances.
 * It then adds the exec's tab panel to the frame's card layout under a time-based card ID, and
 * cleanUp undoes that registration.
 */
import java.awt.Dimension;
import java.awt.Event;

public class Hyptest1PStatlet extends Statlet
{

    public Hyptest1PStatlet()
    {
    }

    public String getName()
    {
        return Name;
    }

    public Integer getRank()
    {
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

    public void setCardID(String id) {
        cardID = id;
    }

    /**
     * init must run before handleEvent or cleanUp, which use m_exec without a null check; the
     * third instance gets ID number 3 and IDString "Hypothesis tests - Proportion 3".
     */
    public void init(StatletFrame contf)
    {
        Dimension d = contf.size();
        // Width and height subtract the frame's left/right and top/bottom insets, and 2 is passed
        // as the application type.
        m_exec = new Hyptest1Exec(contf, "", 2, d.width - contf.insets().left - contf.insets().right, d.height - contf.insets().top - contf.insets().bottom, contf.nrows, contf.ncols);
        setTotalCount(getTotalCount() + 1);
        setIDNumber(getTotalCount());
        setIDString(getName() + " " + getTotalCount());
        setCardID("ID#" + System.currentTimeMillis());
        contf.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
    }

    public boolean handleEvent(Event evt)
    {
        return m_exec.handleEvent(evt);
    }

    public void cleanUp(StatletFrame contf)
    {
        m_exec.tabPanel.removeAllTabPanels();
        contf.card.removeLayoutComponent(m_exec.tabPanel);
        contf.remove(m_exec.tabPanel);
    }

    private static String Name = "Hypothesis tests - Proportion";
    private static String GroupName = "Analyze";
    private static String SubGroupName = "One Sample";
    private static Integer Rank = Integer.valueOf("3030");
    /**
     * Static, so it counts init calls across all instances, and cleanUp never lowers it.
     */
    private static int TotalCount;
    private int idNumber;
    private String IDString;
    private String cardID;
    private Hyptest1Exec m_exec;

}
