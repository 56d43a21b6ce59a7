import java.awt.Dimension;
import java.awt.Event;

public class XyplotStatlet extends Statlet {
  private static String Name = "Y versus X"; //returns: string: name of statlet
  private static String GroupName = "Plot"; //: returns: string: name of group for menu bar
  private static String SubGroupName = null; //: returns: string (OPTIONAL): name of subgroup for
                                             // menu bar (can be null)
  private static Integer Rank = Integer.valueOf("1020"); //: returns: string: digits to determine
                                                         // order of statlet in menu items
  private static int TotalCount = 0; // total number of times the statlet is called in a session
  private int idNumber;
  private String IDString;
  private String cardID;
  private XyplotExec m_exec;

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

  public void setTotalCount(int i) {
    TotalCount = i;
  }

  public int getIDNumber() {
    return idNumber;
  }

  public void setIDNumber(int i) {
    idNumber = i;
  }

  public String getIDString() {
    return IDString;
  }

  public void setIDString(String s) {
    IDString = s;
  }

  public String getCardID() {
    return cardID;
  }

  public void setCardID(String s) {
    cardID = s;
  }

  public void init(StatletFrame appframe) {
    Dimension d = appframe.size();
    m_exec = new XyplotExec(appframe, "",
      0, d.width - (appframe.insets().left + appframe.insets().right), d.height
          - (appframe.insets().top + appframe.insets().bottom), appframe.nrows, appframe.ncols);
    setTotalCount(getTotalCount() + 1);
    setIDNumber(getTotalCount());
    setIDString(getName() + " " + getTotalCount());
    setCardID("ID#" + System.currentTimeMillis());

    // add panel to card
    appframe.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
  }

  public boolean handleEvent(Event evt) {
    // pass the events to the current statlet here
    return m_exec.handleEvent(evt);
  }

  public void cleanUp(StatletFrame appframe) {
    // code to clean up the card & statlet (do not remove)
    m_exec.tabPanel.removeAllTabPanels();
    appframe.card.removeLayoutComponent(m_exec.tabPanel);
    appframe.remove(m_exec.tabPanel);
  }
}
