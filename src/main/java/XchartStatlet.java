/*
 * Plugs an "Individuals Chart" statlet into the Quality group's variable control charts; it works
 * like the X-bar statlet except that ControlExec receives 3 instead of 1 as its third argument.
 * init builds the ControlExec over the frame's inner area and registers its tab panel as a card,
 * handleEvent forwards events to it, and cleanUp removes the panel, so init must run before
 * either.
 */
import java.awt.Dimension;
import java.awt.Event;

/**
 * This statlet computes control charts.
 * 
 * @see ControlExec.java
 */

public class XchartStatlet extends Statlet
{
  private static String Name = "Individuals Chart";
  private static String GroupName = "Quality";
  private static String SubGroupName = "Control Charts for Variables";
  private static Integer Rank = Integer.valueOf ("5030");
  /**
   * Static counter shared by all instances of this class, bumped once per init; it feeds both
   * idNumber and the display string, such as "Individuals Chart 3" for the third one opened.
   */
  private static int TotalCount = 0;

  private int idNumber;
  private String IDString;
  private String cardID;

  private ControlExec m_exec;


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


  /**
   * Initialize the statlet.
   * 
   * @param f  The statlet's frame.
   */	
  public void init(StatletFrame f)
  {
    Dimension d = f.size();
    m_exec = new ControlExec(f, "", 3,
      d.width - f.insets().left-f.insets().right,
      d.height - f.insets().top-f.insets().bottom,
      f.nrows, f.ncols);

    setTotalCount(getTotalCount()+1);
    setIDNumber(getTotalCount());
    setIDString(getName() + " " + String.valueOf(getTotalCount()));
    // The card name is "ID#" plus the current time in milliseconds; cleanUp unregisters by the
    // panel itself, not by this name.
    setCardID("ID#" + String.valueOf(System.currentTimeMillis()));
    f.card.addLayoutComponent(getCardID(), m_exec.tabPanel);

  }


  /**
   * Handle any incoming user events.
   * 
   * @param e  The user event.
   */	
  public boolean handleEvent(Event e)
  {
    return m_exec.handleEvent(e);
  }


  /**
   * Release resources.
   * 
   * @param f  The statlet's frame.
   */	
  public void cleanUp(StatletFrame f)
  {
    m_exec.tabPanel.removeAllTabPanels();
    f.card.removeLayoutComponent(m_exec.tabPanel);
    f.remove(m_exec.tabPanel);
  }

}
