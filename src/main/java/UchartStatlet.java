/*
 * Adds a U chart module for attribute control charts to a StatletFrame. Static fields hold its
 * name, group, subgroup and rank, and a counter for the class numbers each instance. init creates
 * a ControlExec, passing 6 as its third argument, sized to the frame's inner area, then sets
 * identifiers and registers the executor's tab panel in the frame's card layout. handleEvent
 * passes events to that executor, and cleanUp undoes the registration. init must come first,
 * because the other methods use m_exec.
 */
import java.awt.Dimension;
import java.awt.Event;

// U Chart Statlet

public class UchartStatlet extends Statlet { 

	// set facts about this statlet

	private static String Name = "U Chart"; 
	private static String GroupName = "Quality";

	private static String SubGroupName = "Control Charts for Attributes";



	private static Integer Rank = Integer.valueOf("5080");
	/**
	 * Static fields belong to their own class, so this count is separate from the counters of
	 * other statlet classes.
	 */
	private static int TotalCount = 0;

	private int idNumber;
	private String IDString;

	private String cardID;

	private ControlExec m_exec;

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
		 m_exec = new ControlExec(f,"",6,
		 d.width-f.insets().left-f.insets().right,
		 d.height-f.insets().top-f.insets().bottom,
		 f.nrows,
		 f.ncols);

		 // Increment the TotalCount and set idNumber

		 setTotalCount(getTotalCount()+1);

		 // For example, the third U chart gets idNumber 3 and IDString "U Chart 3".
		 setIDNumber(getTotalCount());
		 setIDString(getName() + " " + getTotalCount());
		 // The key is "ID#" plus the current time in milliseconds, and it names the tab panel in
		 // the card layout.
		 setCardID("ID#" + System.currentTimeMillis());

		 // added tab panel to card layout

		 f.card.addLayoutComponent(getCardID(),m_exec.tabPanel);

	}
			
	public boolean handleEvent(Event e) {

		return(m_exec.handleEvent(e));
	}


	/**
	 * Clears the tab panels, removes the panel from the card layout, and removes it from the
	 * frame. TotalCount is left unchanged.
	 */
	public void cleanUp(StatletFrame f) {
	  m_exec.tabPanel.removeAllTabPanels();
	  f.card.removeLayoutComponent(m_exec.tabPanel);
	  f.remove(m_exec.tabPanel);
			
	}
}
