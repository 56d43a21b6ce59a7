import java.awt.Dimension;
import java.awt.Event;

public class ANOVAStatlet extends Statlet 
{
	private static String Name = "Factorial Experiments";
	private static String GroupName = "Model";
	private static String SubGroupName = "Analysis of Variance";

	private static Integer Rank = Integer.valueOf("4050");
	private static int TotalCount = 0;  
	private int idNumber;
	private String IDString;
	private String cardID;
	private TwowayExec m_exec;
	
	public ANOVAStatlet() 
	{
	}

 	public String getName() { return Name; }
	public Integer getRank() { return Rank; }
	public String getGroupName() { return GroupName; }
	public String getSubGroupName() { return SubGroupName; }

	public int getTotalCount() { return TotalCount; }
	public void setTotalCount( int inCount ) { ANOVAStatlet.TotalCount = inCount; }
	public int getIDNumber() { return idNumber; }
	public void setIDNumber( int inNumber ) { this.idNumber = inNumber; }
	public String getIDString() { return IDString; }
	public void setIDString( String inString ) { this.IDString = inString; }
	public String getCardID() { return cardID; }
	public void setCardID( String inString ) { this.cardID = inString; }
		
	/** Initialize the Statlet  **/
	public void init( StatletFrame sFrame ) 
	{
   		Dimension sDim = sFrame.size();	
		/** Create the Exec **/
		m_exec = new TwowayExec( sFrame, "", 1, 
											sDim.width - sFrame.insets().left - sFrame.insets().right,
											sDim.height - sFrame.insets().top - sFrame.insets().bottom, 
											sFrame.nrows, sFrame.ncols );
		
		/** Increment the total number of ANOVAStatlets created **/
		setTotalCount(getTotalCount()+1);

		/** Set the ID number for this Statlet **/
		setIDNumber(getTotalCount());

		/** Now set the ID String for this Statlet **/
		setIDString(this.getName()+" "+getTotalCount());

		/** Construct the card ID **/
		setCardID("ID#"+System.currentTimeMillis());

		/** Add the Exec's panel to the internal window's card layout **/
	    sFrame.card.addLayoutComponent( this.getCardID(), m_exec.tabPanel);
	}

	/** Handle user events **/
	public boolean handleEvent( Event evt ) 
	{
		return m_exec.handleEvent( evt );
	}

	/** Cleans up the panel **/
	public void cleanUp( StatletFrame sFrame )
	{
		m_exec.tabPanel.removeAllTabPanels();
		sFrame.card.removeLayoutComponent( m_exec.tabPanel );
		sFrame.remove( m_exec.tabPanel );
	}
}
