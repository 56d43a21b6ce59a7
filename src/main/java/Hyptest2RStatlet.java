/*
 * Adds a two-sample rate test panel to a StatletFrame, using a Hyptest2Exec built with 3 as its
 * third argument. init fits the exec to the frame's inner area, numbers the instance, and
 * registers its tab panel in the card layout under a card ID taken from the current time.
 * handleEvent and cleanUp then work on that same exec and panel, so init must come first.
 */
import java.awt.Dimension;
import java.awt.Event;

public class Hyptest2RStatlet extends Statlet {
	
	private static String Name = "Hypothesis Tests - Rates";
	private static String GroupName = "Analyze";
	private static String SubGroupName = "Two Sample Comparisons";
	private static Integer Rank = Integer.valueOf("3090");
	/**
	 * Counts init calls across all instances of this class; cleanUp does not lower it.
	 */
	private static int TotalCount = 0; 
	private int idNumber;
	private String IDString;
	private String cardID;
	private Hyptest2Exec m_exec;

	public String getName()      {return Name;}
	public Integer getRank()      {return Rank;}
	public String getGroupName()  {return GroupName;}
	public String getSubGroupName() {return SubGroupName;}

    public int getTotalCount() {return TotalCount;}
    public void setTotalCount(int in){ TotalCount = in;}

    public int getIDNumber() {return idNumber;}
    public void setIDNumber(int in){ idNumber = in;}

    public String getIDString() {return IDString;}
    public void setIDString(String in){ IDString = in;}

    public String getCardID() {return cardID;}
    public void setCardID(String in){ cardID = in;}

    public void init(StatletFrame Frame){
        Dimension d = Frame.size();
        m_exec = new 
Hyptest2Exec(Frame,"",3,d.width-Frame.insets().left-
Frame.insets().right,d.height-
Frame.insets().top-Frame.insets().bottom,
Frame.nrows,Frame.ncols);
        setTotalCount(getTotalCount()+1);
        setIDNumber(getTotalCount());
        // String concatenation gives the same text as the StringBuffer form in the other statlets,
        // for example "Hypothesis Tests - Rates 2" for the second instance.
        setIDString(getName()+" "+getTotalCount());
        setCardID("ID#"+System.currentTimeMillis());
        
Frame.card.addLayoutComponent(getCardID(),m_exec.tabPanel);
    }

    public boolean handleEvent(Event e){
        return m_exec.handleEvent(e);
    }
    
    public void cleanUp(StatletFrame Frame){
        // The tab panels are cleared first, and then the panel is removed from the card layout and
        // from the frame.
        m_exec.tabPanel.removeAllTabPanels();
        Frame.card.
        		removeLayoutComponent(m_exec.tabPanel);
        Frame.remove(m_exec.tabPanel);
    }

}
