/*
 * Registers the Independent Samples analysis with a StatletFrame host. Static getters give its
 * name, group, subgroup and rank. init builds a TwosampleExec sized to the frame's client area and
 * adds the exec's tab panel to the frame's card layout under a new card ID. Events go straight to
 * the exec, and cleanUp undoes the registration. init must run before handleEvent or cleanUp,
 * because m_exec is set only there.
 */
import java.awt.Dimension;
import java.awt.Event;

public class TwosampleStatlet extends Statlet 
{
  private static String         Name = "Independent Samples";
  private static String         GroupName = "Analyze";
  private static String         SubGroupName = "Two Sample Comparisons";
  /**
   * Parsed from the string once when the class loads, giving 3050.
   */
  private static Integer        Rank = Integer.valueOf("3050");
  /**
   * Shared by all instances of this class. It counts init calls and cleanUp never lowers it, so
   * the number in each new ID string keeps rising.
   */
  private static int            TotalCount = 0;
  private int                   idNumber;
  private String                IDString;
  private String                cardID;
  private TwosampleExec         m_exec;
  
  public String getName() {
          return Name;
  }
  
  public Integer getRank() {
          return Rank;
  }
  
  public String getGroupName() {
          return GroupName;
  }
  
  public String getSubGroupName() {
          return SubGroupName;
  }
  
  public int getTotalCount() {
          return TotalCount;
  }
  
  public void setTotalCount( int count ) {
          TotalCount = count;
  }
  
  public int getIDNumber() {
          return idNumber;
  }
  
  public void setIDNumber( int idNumber1 ) {
          idNumber = idNumber1;
  }
  
  public String getIDString() {
          return IDString;
  }
  
  public void setIDString( String s ) {
          IDString = s;
  }
  
  public String getCardID() {
          return cardID;
  }
  
  public void setCardID( String cardID1 ) {
          cardID = cardID1;
  }
  
  public TwosampleStatlet() {
          super();
  }
  
  public void init(StatletFrame statletFrame) {
          Dimension ss = statletFrame.size();
          
          m_exec = new TwosampleExec(statletFrame
                          , ""
                          , 0
                          , (ss.width - statletFrame.insets().left - statletFrame.insets().right) 
                          , (ss.height - statletFrame.insets().top - statletFrame.insets().bottom) 
                          , statletFrame.nrows
                          , statletFrame.ncols
                          );

          // The new count becomes both this instance's ID number and the suffix of its ID string,
          // so the third init gives ID number 3 and the string "Independent Samples 3".
          setTotalCount(getTotalCount() + 1);
          setIDNumber(getTotalCount());
          setIDString(getName() + " " + String.valueOf(getTotalCount())); 
          // The card name is "ID#" followed by the current time in milliseconds.
          setCardID("ID#" + String.valueOf(System.currentTimeMillis()));
          statletFrame.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
  }
  
  public boolean handleEvent(Event event) {
          return m_exec.handleEvent(event);
  }
  
  public void cleanUp(StatletFrame statletFrame) {
          // The tab panels are cleared first, then the panel leaves the card layout and finally
          // the frame itself.
          m_exec.tabPanel.removeAllTabPanels();

          statletFrame.card.removeLayoutComponent(m_exec.tabPanel);
          statletFrame.remove(m_exec.tabPanel);
  }
}
