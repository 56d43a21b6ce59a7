/*
 * Plugs an "X-bar and S Charts" statlet into the Quality group: init builds a ControlExec that
 * fills the frame's inner area and registers its tab panel as a card, handleEvent forwards every
 * event to that ControlExec, and cleanUp removes the panel again, so init must run before either
 * of the other two.
 */
import java.awt.Dimension;
import java.awt.Event;

public class XbarsStatlet extends Statlet
{

  private static String Name = "X-bar and S Charts";
  private        static String GroupName = "Quality";
  private        static String SubGroupName = "Control Charts for Variables";
  private        static Integer Rank = Integer.valueOf ("5050");
  /**
   * Static, so one count is shared by every instance of this class; cleanUp does not decrement it,
   * so numbers keep growing as statlets are opened.
   */
  private        static int TotalCount = 0;

  private        int idNumber;
  private        String IDString;
  private        String cardID;

  private        ControlExec m_exec;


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

  public void setTotalCount(int t)
  {
    TotalCount = t;
  }

  public int getIDNumber()
  {
    return idNumber;
  }

  public void setIDNumber(int v)
  {
    idNumber = v;
  }

  public String getIDString()
  {
    return IDString;
  }

  public void setIDString(String id)
  {
    IDString = id;
  }

  public String getCardID()
  {
    return cardID;
  }

  public void setCardID(String id)
  {
    cardID = id;
  }


  public void init(StatletFrame f)
  {
    Dimension d = f.size();
    // Width and height are the frame size less its insets, e.g. a 600x400 frame with insets left
    // 4, right 4, top 23, bottom 4 gives 592x373.
    m_exec = new ControlExec(f, "", 1,
      d.width - f.insets().left-f.insets().right,
      d.height - f.insets().top-f.insets().bottom,
      f.nrows, f.ncols);

    // Numbering follows the increment, so the first instance gets ID 1 and "X-bar and S Charts 1",
    // the second ID 2 and "X-bar and S Charts 2".
    setTotalCount(getTotalCount()+1);
    setIDNumber(getTotalCount());
    setIDString(getName() + " " + String.valueOf(getTotalCount()));
    setCardID("ID#" + String.valueOf(System.currentTimeMillis()));
    f.card.addLayoutComponent(getCardID(), m_exec.tabPanel);

  }


  public boolean handleEvent(Event e)
  {
    return m_exec.handleEvent(e);
  }


  public void cleanUp(StatletFrame f)
  {
    m_exec.tabPanel.removeAllTabPanels();
    f.card.removeLayoutComponent(m_exec.tabPanel);
    f.remove(m_exec.tabPanel);
  }

}
