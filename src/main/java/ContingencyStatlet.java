/*
 * Adds a contingency-table tool to the statlet framework. Static fields supply its name, group and
 * rank. init builds a ContingencyExec sized to the frame's interior and registers its tab panel in
 * the frame's card layout under a time-based card id. handleEvent forwards events to that exec,
 * and cleanUp removes the panel again.
 */
import java.awt.Dimension;
import java.awt.Event;

public class ContingencyStatlet extends Statlet {
	
	private static String Name          = "Contingency Tables";
    private static String GroupName     = "Plot";
	private static String SubGroupName  = null; 			
	private static Integer Rank         = Integer.valueOf("1050");
	/**
	 * Shared by every instance. init raises it before reading it, so the first statlet gets ID
	 * number 1 and IDString "Contingency Tables 1".
	 */
	private static int TotalCount;
	private int idNumber;
	private String IDString;
	private String cardID;
	
	private ContingencyExec m_exec;
	
	public String getName() 
      { return Name; }
    
    public Integer getRank()
      { return Rank; }
    
    public String getGroupName()
      { return GroupName; }
    
	public String getSubGroupName()
	  { return SubGroupName; }
	
	public int getTotalCount() 
	  { return TotalCount; }
	   
	public void setTotalCount(int total) 
	  { TotalCount = total; }
	
    public int getIDNumber()
      { return idNumber; }
    
    public void setIDNumber(int IDNumber)
    	{ this.idNumber = IDNumber; }
    
    public String getIDString()
    	{ return IDString; }
    
    public void setIDString(String IDString)
    	{ this.IDString = IDString; }
    
    public String getCardID()
    	{ return cardID; }
    
    public void setCardID(String CardID)
    	{ this.cardID = CardID; }
    
	public void init(StatletFrame sf)
	{
		Dimension dim = sf.size();
	
		// The exec fills the frame's interior. Width is the frame width minus the left and right
		// insets, and height is the frame height minus the top and bottom insets.
		m_exec = new ContingencyExec(sf, "", 0, 
	                        dim.width-sf.insets().left-sf.insets().right,
                 	        dim.height-sf.insets().top-sf.insets().bottom,
	                        sf.nrows, sf.ncols);
	
		setTotalCount(getTotalCount()+1);
		setIDNumber(getTotalCount());
		setIDString(getName()+" "+getTotalCount());
		setCardID("ID#"+System.currentTimeMillis()); 
	
		sf.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
	}
	
	public boolean handleEvent(Event e)
	{
		// Depends on init having run first, because m_exec is only assigned there.
		return m_exec.handleEvent(e);
	}
	
	public void cleanUp(StatletFrame sf)
	{
		m_exec.tabPanel.removeAllTabPanels();
		sf.card.removeLayoutComponent(m_exec.tabPanel);
		sf.remove(m_exec.tabPanel);
	}
}
