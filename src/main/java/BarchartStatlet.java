import java.awt.Dimension;
import java.awt.Event;

/**
* The <code>BarchartStatlet</code>  class extends the <code>Statlet</code> class.
*/

public class BarchartStatlet extends Statlet {

	/** The Name of this tool */
	private static String Name = "Barcharts and Piecharts";

	/** The Group Name of this tool */
	private static String GroupName = "Plot";

	/** The SubGroup Name of this tool */
	private static  String SubGroupName = null;

	/** The order in which this tool appears in the menu */
	private static  Integer  Rank = Integer.valueOf("1040");

	/** The number of copies of this tool that exist */
	private static  int TotalCount = 0 ;

	/** The Index of this copy */
	private int idNumber = 0;

	/** The ID String associated with the tab for this tool*/
	private String IDString ;

	/** The card layout name of the tab */
	private String cardID ;

	/** The Executor class for this Statlet */
	private BarchartExec m_exec;

	public  String getName () {
		return Name;
	}


	public  Integer  getRank () {
		return Rank;
	}


	public  String  getGroupName ()
	{
		return GroupName;
	}


	public  String  getSubGroupName ()
	{
		return SubGroupName;
	}


	public  int  getTotalCount ()
	{
		return TotalCount;
	}


	public  void  setTotalCount (int TotalCount)
	{
		BarchartStatlet.TotalCount = TotalCount;
	}


	public  int  getIDNumber() {
		return idNumber;
	}


	public  void setIDNumber(int idNumber) {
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

	/** Add a new tab to the frame  
	* @param f StatletFrame in which to add tab
	*/
	public void init(StatletFrame f) {
		Dimension d = f.size();
		m_exec = new BarchartExec(f,"",0, d.width - f.insets().left -f.insets().right,
				d.height - f.insets().top -f.insets().bottom,
				f.nrows,f.ncols);
		setTotalCount(getTotalCount()+1);
		setIDNumber(getTotalCount());
		setIDString(getName()+" "+getTotalCount());
		setCardID("ID#"+System.currentTimeMillis());
		f.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
	}

	/** Take some action based on a button pressed  
	 */
	  public  boolean handleEvent(Event event) {
	     return m_exec.handleEvent(event);
	  }

	/** Remove listeners and such from a tab that is being removed  
	* @param f StatletFrame in which action occurred
	*/
	public void cleanUp(StatletFrame f) {
		m_exec.tabPanel.removeAllTabPanels();
		f.card.removeLayoutComponent(m_exec.tabPanel);
		f.remove(m_exec.tabPanel);
	}
}
