/*
 * Registers simple regression as a statlet under Model and Regression Analysis and hosts a
 * SregExec inside a StatletFrame. init sizes the SregExec to the frame's interior, numbers this
 * instance from the class-wide TotalCount, and adds its tab panel to the frame's card layout under
 * a card ID built from the current time. cleanUp removes that panel again. handleEvent forwards
 * every event to SregExec, so it must not be called before init.
 */
import java.awt.Dimension;
import java.awt.Event;

public class SregStatlet extends Statlet
{
	private static String Name = "Simple Regression";
	private static String GroupName = "Model";
	private static String SubGroupName = "Regression Analysis";
	private static Integer Rank = Integer.valueOf("4110");
	/**
	 * Static, so it counts statlets initialised across all instances; the value after each
	 * increment becomes that instance's ID number and name suffix.
	 */
	private static int TotalCount = 0;
	private int idNumber;
	private String IDString;
	private String cardID;
	private SregExec m_exec;


	public SregStatlet() {}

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

	public void setTotalCount(int TA)
	{
		TotalCount = TA;
	}

	public int getIDNumber()
	{
		return idNumber;
	}

	public void setIDNumber(int idN)
	{
		this.idNumber = idN;
	}

	public String getIDString()
	{
		return IDString;
	}

	public void setIDString(String ids)
	{
		IDString = ids;
	}

	public String getCardID() 
	{
		return cardID;
	}

	public void setCardID(String cid)
	{
		cardID = cid;
	}

	public void init(StatletFrame parent)
	{
    	Dimension dim = parent.size();

    	m_exec = new SregExec(parent,"",0,dim.width - parent.insets().left - parent.insets().right,dim.height - parent.insets().top - parent.insets().bottom,parent.nrows,parent.ncols);
				
		this.setTotalCount(this.getTotalCount() + 1);
		this.setIDNumber(this.getTotalCount());
		this.setIDString(this.getName() + " " + this.getTotalCount());
		this.setCardID("ID#" + System.currentTimeMillis());
		parent.card.addLayoutComponent(this.getCardID(),m_exec.tabPanel);
	} // init

    public boolean handleEvent(Event evt)
    {
		return m_exec.handleEvent(evt);
    } // handleEvent

	public void cleanUp(StatletFrame parent)
	{
		m_exec.tabPanel.removeAllTabPanels();
		parent.card.removeLayoutComponent(m_exec.tabPanel);
		parent.remove(m_exec.tabPanel);
	} // cleanUp


} // class SregStatlet
