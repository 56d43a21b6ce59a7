import java.awt.Dimension;
import java.awt.Event;

public class OnewayBStatlet extends Statlet {

private static String Name      = "Oneway ANOVA with Blocking";
private static String GroupName = "Model";
private static String SubGroupName = "Analysis of Variance";
private static Integer Rank = Integer.valueOf("4020");
private static int TotalCount;

private int idNumber;    // Set by init().
private String IDString; // Set by init().
private String cardID;   // Set by init().

private OnewayExec m_exec;

public OnewayBStatlet() {}

/**
 * Returns the name of the Statlet.
 */
public String getName() { return Name; }

/**
 * Returns an Integer containing the rank of the Statlet.
 */
public Integer getRank() { return Rank; }

/**
 * Returns a String which contains the name of the upper group in which
 * the Statlet should be placed.
 */
public String getGroupName() { return GroupName; }

/**
 * Returns a String which contains the name of the subgroup in which
 * the Statlet should be placed. The value may be null.
 */
public String getSubGroupName() { return SubGroupName; }

/**
 * Returns an int which contains the total number of instances of a Statlet
 * currently associated with an Info instance.
 */
public int getTotalCount() { return TotalCount; }

public void setTotalCount(int totalcount) { TotalCount = totalcount; }

/**
 * Returns the ID number of the Statlet.
 */
public int getIDNumber() { return idNumber; }

public void setIDNumber(int idNumber) { this.idNumber = idNumber; }

/**
 * Returns a String containing the ID used to identify the Statlet.
 */
public String getIDString() { return IDString; }

public void setIDString(String IDString) { this.IDString = IDString; }

/**
 * Returns a String containing the display tab and name used to identify the Statlet.
 */
public String getCardID() { return cardID; }

public void setCardID(String cardID) { this.cardID = cardID; }

/** Initialization. */
public void init(StatletFrame frame) {

	Dimension size = frame.size();

	m_exec = new OnewayExec(frame, "", 1,
		size.width - frame.insets().left - frame.insets().right,
		size.height - frame.insets().top - frame.insets().bottom, frame.nrows, frame.ncols);


	setTotalCount(getTotalCount() + 1);
	setIDNumber(getTotalCount());
	setIDString(getName() + " " + getTotalCount());
	setCardID("ID#" + System.currentTimeMillis());

	frame.card.addLayoutComponent(getCardID(), m_exec.tabPanel);

    }

/**
 * Handles events.
 *
 */
public boolean handleEvent(Event evt) {

	return m_exec.handleEvent(evt);
}

/**
 * Handles cleanup prior to destruction.
 *
 */
public void cleanUp(StatletFrame frame) {

	m_exec.tabPanel.removeAllTabPanels();
	frame.card.removeLayoutComponent(m_exec.tabPanel);
	frame.remove(m_exec.tabPanel);
}

}
