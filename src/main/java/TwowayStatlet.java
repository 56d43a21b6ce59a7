/*
 * Adds a two-way ANOVA module to a StatletFrame. Static fields hold the module's name, group,
 * subgroup and rank, and a counter shared by the class numbers each instance. init builds a
 * TwowayExec sized to the frame's inner area, sets this instance's identifiers, and adds the
 * executor's tab panel to the frame's card layout. handleEvent passes every event to that
 * executor, and cleanUp removes the panel again. init must run before handleEvent or cleanUp,
 * because both use m_exec.
 */
import java.awt.Dimension;
import java.awt.Event;

// TwowayStatlet

public class TwowayStatlet extends Statlet { 

	// set facts about this statlet

	private static String Name = "Twoway ANOVA"; 
	private static String GroupName = "Model";

	private static String SubGroupName = "Analysis of Variance";


	/**
	 * The string is parsed into the Integer 4040, which getRank returns.
	 */
	private static Integer Rank = Integer.valueOf("4040");
	/**
	 * Static, so one counter serves every instance of this class. cleanUp never lowers it, so
	 * instance numbers keep rising and are not reused.
	 */
	private static int TotalCount = 0;

	private int idNumber;
	private String IDString;

	private String cardID;

	private TwowayExec m_exec;

	public String getName() { return (Name);}	

    public Integer getRank() { return (Rank);} 

	public String getGroupName() { return (GroupName);}

	public String getSubGroupName() { return (SubGroupName);}

	public int getTotalCount() { return (TotalCount);}
	public void setTotalCount(int c) { TotalCount = c; return;}

	public int getIDNumber() { return (idNumber);}
	public void setIDNumber(int id) { idNumber = id; return;}

	public String getIDString() { return (IDString);}
	public void setIDString(String s) { IDString = s; return;}

	public String getCardID() { return (cardID);}
	public void setCardID(String s) { cardID = s; return;}

	public void init(StatletFrame f) {

		// get the size of the frame
		Dimension d = f.size();

		// Create a new execution class
		m_exec = new TwowayExec((StatletFrame)f,"",0,
		d.width-f.insets().left-f.insets().right,
		d.height-f.insets().top-f.insets().bottom,
		f.nrows,
		f.ncols);

		// Increment the TotalCount and set idNumber

		setTotalCount(getTotalCount()+1);

		// For example, the second instance initialized gets idNumber 2 and IDString "Twoway ANOVA
		// 2".
		setIDNumber(getTotalCount());
		setIDString(getName() + " " + getTotalCount());
		// The card key is "ID#" followed by the current time in milliseconds. The tab panel is
		// registered in the card layout under this key.
		setCardID("ID#" + System.currentTimeMillis());

		// added tab panel to card layout

		f.card.addLayoutComponent(getCardID(),m_exec.tabPanel);

	}
			
	public boolean handleEvent(Event e) {
		return(m_exec.handleEvent(e));
	}

	public void cleanUp(StatletFrame f) {
		m_exec.tabPanel.removeAllTabPanels();
		f.card.removeLayoutComponent(m_exec.tabPanel);
		f.remove(m_exec.tabPanel);
			
	}
}
