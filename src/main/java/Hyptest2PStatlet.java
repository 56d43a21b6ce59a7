/*
 * Adds a two-sample proportion test panel to a StatletFrame through a Hyptest2Exec built with 2 as
 * its third argument. init sizes that exec to the frame minus its insets, gives this instance a
 * per-class number and a clock-based card ID, and registers the tab panel in the frame's card
 * layout under that ID. Events go straight to the Hyptest2Exec, and cleanUp unregisters and
 * removes the panel, so both rely on init having run.
 */
import java.awt.Dimension;
import java.awt.Event;

public class Hyptest2PStatlet extends Statlet
{

    private static String Name = "Hypothesis Tests - Proportions";
    private static String GroupName = "Analyze";
    private static String SubGroupName = "Two Sample Comparisons";
    private static Integer Rank = Integer.valueOf("3080");
    /**
     * A per-class counter shared by all instances. init raises it and copies the new value into
     * idNumber.
     */
    private static int TotalCount = 0;
    private int idNumber;
    private String IDString;
    private String cardID;
    private Hyptest2Exec m_exec;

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

    public void setTotalCount(int in)
    {
        TotalCount = in;
    }

    public int getIDNumber()
    {
        return idNumber;
    }

    public void setIDNumber(int in)
    {
        idNumber = in;
    }

    public String getIDString()
    {
        return IDString;
    }

    public void setIDString(String in)
    {
        IDString = in;
    }

    public String getCardID()
    {
        return cardID;
    }

    public void setCardID(String in)
    {
        cardID = in;
    }

    public void init(StatletFrame in)
    {
        Dimension dim = in.size();
        // For a frame 500 high with a top inset of 20 and a bottom inset of 4, the exec gets a
        // height of 476.
        m_exec = new Hyptest2Exec(in, "", 2, (dim.width - in.insets().left) - in.insets().right, (dim.height - in.insets().top) - in.insets().bottom, in.nrows, in.ncols);
        setTotalCount(getTotalCount() + 1);
        setIDNumber(getTotalCount());
        setIDString((new StringBuffer()).append(getName()).append(" ").append(getTotalCount()).toString());
        // Instances created in different milliseconds get different card names, and the card
        // layout uses those names to tell their panels apart.
        setCardID((new StringBuffer()).append("ID#").append(System.currentTimeMillis()).toString());
        in.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
    }

    public boolean handleEvent(Event in)
    {
        return m_exec.handleEvent(in);
    }

    public void cleanUp(StatletFrame in)
    {
        m_exec.tabPanel.removeAllTabPanels();
        in.card.removeLayoutComponent(m_exec.tabPanel);
        in.remove(m_exec.tabPanel);
    }
}
