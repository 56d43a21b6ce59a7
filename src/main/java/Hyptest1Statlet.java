/*
 * Adds a one-sample mean and sigma test panel to a StatletFrame, using the same Hyptest1Exec as
 * Hyptest1RStatlet but with 0 instead of 3 as its third argument. init sizes the Hyptest1Exec to
 * the frame's inner area, numbers this instance and registers its tab panel in the frame's card
 * layout. handleEvent hands every event to the exec, and cleanUp detaches the panel. init has to
 * run first, because m_exec stays null until then.
 */
import java.awt.Dimension;
import java.awt.Event;

public class Hyptest1Statlet extends Statlet
{

    private static String Name = "Hypothesis Tests - Mean and Sigma";
    private static String GroupName = "Analyze";
    private static String SubGroupName = "One Sample";
    private static Integer Rank = Integer.valueOf("3020");
    /**
     * Shared across all instances of this class. Each init adds one, so instance numbers start at
     * 1.
     */
    private static int TotalCount = 0;
    private int idNumber;
    private String IDString;
    private String cardID;
    private Hyptest1Exec m_exec;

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

    public void setTotalCount(int count)
    {
        TotalCount = count;
    }

    public int getIDNumber()
    {
        return idNumber;
    }

    public void setIDNumber(int id)
    {
        idNumber = id;
    }

    public String getIDString()
    {
        return IDString;
    }

    public void setIDString(String str)
    {
        IDString = str;
    }

    public String getCardID()
    {
        return cardID;
    }

    public void setCardID(String id)
    {
        cardID = id;
    }

    public void init(StatletFrame frame)
    {
        Dimension dim = frame.size();
        m_exec = new Hyptest1Exec(frame, "", 0, (dim.width - frame.insets().left) - frame.insets().right, (dim.height - frame.insets().top) - frame.insets().bottom, frame.nrows, frame.ncols);
        setTotalCount(getTotalCount() + 1);
        // The first instance gets idNumber 1 and the ID string "Hypothesis Tests - Mean and Sigma
        // 1".
        setIDNumber(getTotalCount());
        setIDString((new StringBuffer()).append(getName()).append(" ").append(getTotalCount()).toString());
        // The card name comes from the clock in milliseconds, not from the numbered ID string. It
        // is the key under which the card layout holds the panel.
        setCardID((new StringBuffer()).append("ID#").append(System.currentTimeMillis()).toString());
        frame.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
    }

    public boolean handleEvent(Event event)
    {
        return m_exec.handleEvent(event);
    }

    public void cleanUp(StatletFrame frame)
    {
        // The exec's tab panels are cleared first; the tab panel itself then leaves the card
        // layout and the frame.
        m_exec.tabPanel.removeAllTabPanels();
        frame.card.removeLayoutComponent(m_exec.tabPanel);
        frame.remove(m_exec.tabPanel);
    }
}
