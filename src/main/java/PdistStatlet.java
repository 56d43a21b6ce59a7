/*
 * Wraps a PdistExec panel as a Statlet. init builds the exec sized to the frame interior and
 * registers its tab panel in the frame's card layout under a unique card ID. handleEvent forwards
 * events, and cleanUp undoes init's registration.
 */
import java.awt.Dimension;
import java.awt.Event;

public class PdistStatlet extends Statlet {

    private static String Name = "Probability Distributions";
    private static String GroupName = "Plot";
    private static String SubGroupName = null;
    private static Integer Rank= Integer.valueOf("1060");
    /**
     * Shared by all instances and bumped once per init, so it numbers windows in creation order.
     */
    private static int TotalCount = 0;
    private int idNumber;
    private String IDString;
    private String cardID;
    private PdistExec m_exec;

    public String getName() { return Name; }
    public Integer getRank() { return Rank; }
    public String getGroupName() { return GroupName; }
    public String getSubGroupName() { return SubGroupName; }
    public int getTotalCount() { return TotalCount; }
    public void setTotalCount(int TotalCount) { PdistStatlet.TotalCount = TotalCount; }
    public int getIDNumber() { return idNumber; }
    public void setIDNumber(int idNumber) { this.idNumber = idNumber; }
    public String getIDString() { return IDString; }
    public void setIDString(String IDString) { this.IDString = IDString; }
    public String getCardID() { return cardID; }
    public void setCardID(String cardID) { this.cardID = cardID; }

    public void init(StatletFrame sf) {
	Dimension sfd = sf.size();
	// Width and height are the frame size minus its insets, which is the area the panel can fill.
	m_exec = new PdistExec(sf, "",
			        0,
			        sfd.width - sf.insets().left - sf.insets().right,
			        sfd.height - sf.insets().top - sf.insets().bottom,
			        sf.nrows,
			        sf.ncols);
        this.setTotalCount((this.getTotalCount()) + 1);
	this.setIDNumber(this.getTotalCount());
	this.setIDString(this.getName() + " " + this.getTotalCount());
	// The card key comes from the current time in milliseconds, so two inits within the same
	// millisecond would get equal keys.
	this.setCardID("ID#" + System.currentTimeMillis());
	sf.card.addLayoutComponent(this.getCardID(), m_exec.tabPanel);	
    }

    public boolean handleEvent(Event evt) {
	return m_exec.handleEvent(evt);
    }

    public void cleanUp(StatletFrame sf) {
	// Reverses init: removes the tab panels, unregisters the card and detaches the panel from the
	// frame.
	m_exec.tabPanel.removeAllTabPanels();
	sf.card.removeLayoutComponent(m_exec.tabPanel);
	sf.remove(m_exec.tabPanel);
    }

}
