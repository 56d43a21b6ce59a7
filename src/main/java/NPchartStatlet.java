/*
 * Registers the NP control chart as a statlet, which builds a ControlExec in mode 5 and shows its
 * tab panel as one card of the host StatletFrame. init must run before handleEvent or cleanUp,
 * because both use the executor it creates.
 */
import java.awt.Dimension;
import java.awt.Event;

public class NPchartStatlet extends Statlet {

	private static String Name = "NP Chart";
	private static String GroupName  = "Quality";
	private static String SubGroupName = "Control Charts for Attributes";
	private static Integer Rank = Integer.valueOf("5070");
    /**
     * Static, so the count is shared by every instance of this class and numbers them in order of
     * creation.
     */
    private static int TotalCount;

	private int idNumber;
	private String IDString;
	private String cardID;
	
	private ControlExec m_exec;

	public String getName() {return Name;}
	public Integer getRank() {return Rank;}
	public String getGroupName() {return GroupName;}
	public String getSubGroupName() {return SubGroupName;}
	public int getTotalCount() {return TotalCount;}
	public void setTotalCount(int i) {TotalCount = i;}
	public int getIDNumber() {return idNumber;}
	public void setIDNumber(int i) {idNumber = i;}
	public String getIDString() {return IDString;}
	public void setIDString(String s) {IDString = s;} 
	public String getCardID() {return cardID;}
	public void setCardID(String cardID) {this.cardID = cardID;}
	
    /**
     * The executor gets the frame size minus its insets; the card name comes from the current time
     * in milliseconds.
     */
    public void init(StatletFrame f) {
        Dimension d = f.size();
		m_exec = new ControlExec(f,"",5,(d.width-f.insets().left-f.insets().right),(d.height-f.insets().top-f.insets().bottom),f.nrows,f.ncols);
    	setTotalCount(getTotalCount()+1);
        setIDNumber(getTotalCount());
        setIDString(getName()+" "+getTotalCount());
        setCardID("ID#"+System.currentTimeMillis());
        f.card.addLayoutComponent(getCardID(),m_exec.tabPanel);
    }
    
    public boolean handleEvent(Event e) {
        return m_exec.handleEvent(e);
    }
    
    /**
     * Clears the tabs first, then removes the panel from the card layout and from the frame.
     */
    public void cleanUp(StatletFrame f) {
        m_exec.tabPanel.removeAllTabPanels();
        f.card.removeLayoutComponent(m_exec.tabPanel);
        f.remove(m_exec.tabPanel);
    }
    
}
