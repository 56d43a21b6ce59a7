import java.awt.Dimension;
import java.awt.Event;

public class DatasheetStatlet extends Statlet
{
 //Static variables shared by all instances
 private static String Name = "Data Statlet";
 private static String GroupName = "File";
 private static String SubGroupName = null;
 private static Integer Rank = Integer.valueOf("10");
 private static int TotalCount = 0;

 //fields for each object
 private int idNumber;
 private String IDString;
 private String cardID;
 private DatasheetExec  m_exec;

 //define some get/set pairs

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

 public void setTotalCount(int count)
 { TotalCount = count; }

 //the following methods define the IDs
 public int getIDNumber()
 { return idNumber; }

 public void setIDNumber(int idNumber)
 { this.idNumber = idNumber; }

 public String getIDString()
 { return IDString; }

 public void setIDString(String IDString)
 { this.IDString = IDString; }

 public String getCardID()
 { return cardID; }

 public void setCardID(String cardID)
 { this.cardID = cardID; }

 //a standard body definition for init()
 public void init(StatletFrame frame)
 {
	//size up the CardPanel
	Dimension d = frame.size();

	m_exec = new DatasheetExec(frame,"",0,d.width-frame.insets().left-frame.insets().right,
		d.height-frame.insets().top-frame.insets().bottom,frame.nrows,frame.ncols);

	//enumerate itself
	setTotalCount(getTotalCount() + 1); //update enumerator
    setIDNumber(getTotalCount());
    setIDString(getName());
    setCardID("ID#" + System.currentTimeMillis());

	//layout in the card object
	frame.card.addLayoutComponent(getCardID(),m_exec.tabPanel);
  }

	//pass the event on to the exec
  public boolean handleEvent(Event evt)
  { return m_exec.handleEvent(evt); }

  //cleanup the frame on exit or removal
  public void  cleanUp(StatletFrame frame)
  { m_exec.tabPanel.removeAllTabPanels();
    frame.card.removeLayoutComponent(m_exec.tabPanel);
    frame.remove(m_exec.tabPanel); }

}
