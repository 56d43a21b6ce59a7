/*
 * Registers a two-rate sample-size panel with a parent StatletFrame. init sizes and builds a
 * Samsize2Exec, passing 3 where the sibling classes pass 0, 1, 2 and 4. It then numbers the
 * instance and adds the exec's tab panel to the frame's card set under a time-based ID.
 * handleEvent and cleanUp both go through m_exec, so init must run first.
 */
import java.awt.Dimension;
import java.awt.Event;

public class Samsize2RStatlet extends Statlet
{
    private static String Name = "Comparison of Two Rates";
    private static String GroupName = "Analyze";
    private static String SubGroupName = "Sample Size Determination";
    private static Integer Rank = Integer.valueOf("3190");
    /**
     * Static, so every instance of this class shares one counter; init raises it and cleanUp never
     * lowers it.
     */
    private static int TotalCount = 0;
    private int idNumber;
    private String IDString;
    private String cardID;
    /**
     * Assigned only in init and null before that.
     */
    private Samsize2Exec m_exec;    

    public Samsize2RStatlet()
    {
	super();
    }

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
	return Samsize2RStatlet.GroupName;
    }

    public String getSubGroupName()
    {
	return Samsize2RStatlet.SubGroupName;
    }
	
    public int getTotalCount()
    {
        return Samsize2RStatlet.TotalCount;
    }

    public void setTotalCount(int Total)
    {
        Samsize2RStatlet.TotalCount = Total;
    }

    public int getIDNumber()
    {
        return this.idNumber;
    }

    public void setIDNumber(int id)
    {
        this.idNumber=id;
    }

    public String getIDString()
    {
        return this.IDString;
    }

    public void setIDString(String id)
    {
        this.IDString=id;
    }

    public String getCardID()
    {
        return this.cardID;
    }

    public void setCardID(String id)
    {
        this.cardID=id;
    }

    public void init(StatletFrame parent)
    {
        Dimension dim = parent.size();
        // The usable area is the frame size less its insets: a 600x400 frame with insets 4, 4, 23,
        // 4 (left, right, top, bottom) gives 592 by 373.
        this.m_exec = new Samsize2Exec(parent, "", 3,
	    dim.width - parent.insets().left - parent.insets().right,
	    dim.height - parent.insets().top - parent.insets().bottom,
	    parent.nrows, parent.ncols);

	// The counter is raised before the ID and label are taken from it, so the first init gives ID
	// 1 and the label "Comparison of Two Rates 1".
	this.setTotalCount(this.getTotalCount() + 1);
        this.setIDNumber(this.getTotalCount());
        this.setIDString(this.getName() + " " + this.getTotalCount());
        this.setCardID("ID#" + System.currentTimeMillis());
        parent.card.addLayoutComponent(this.getCardID(), this.m_exec.tabPanel);
    }

    public boolean handleEvent(Event e)
    {
        return this.m_exec.handleEvent(e);
    }

    public void cleanUp(StatletFrame parent)
    {
        // The tabs are cleared before the panel leaves the card set and the frame; idNumber,
        // cardID and the shared counter are left as they were.
        this.m_exec.tabPanel.removeAllTabPanels();
        parent.card.removeLayoutComponent(this.m_exec.tabPanel);
        parent.remove(this.m_exec.tabPanel);
    }
}
