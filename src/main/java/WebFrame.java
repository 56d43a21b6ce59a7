/*
 * Top-level window of the Statlets application. It builds the File, Edit, Window and Help menus,
 * adds statlet entries through AddStatletsToMenu, places a logo card, and creates an initial data
 * statlet. The statlet names and the name, group, subgroup and rank vectors come in through the
 * constructor. The group, subgroup and rank vectors are emptied once the menus are built. Exit and
 * the window close box both go through a WebQuitDialog, and calledquit records that quitting has
 * already started.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.Vector;

public class WebFrame extends StatletFrame {

	void Exit_Action(Event event){

		// Set before the quit dialog opens, so a later WINDOW_DESTROY disposes the frame directly
		// instead of asking again.
		calledquit = true;
		WebQuitDialog qd = new WebQuitDialog(this,true);
		qd.setParent(this);
		qd.show();

		return;
	}

	public WebFrame(String[] fileNames,Vector nv, Vector gv, Vector sgv,
	Vector rv) {

		statletNames = fileNames;

		// save vector information
		NameVector = nv;
		GroupNameVector = gv;
		SubGroupNameVector = sgv;
		RankVector = rv;

		// Replaced by setLayout(card) below, so card is the layout that stays in place. card is
		// the layout that card.first and the statlets' addLayoutComponent calls work with.
		setLayout(new CardLayout(0,0));
		addNotify();
		resize(insets().left + insets().right + 600, insets().top + insets().bottom + 420);

		setTitle("A Basic Application");

		// Replaces the title set on the line above.
		setTitle("STATLETS");

		setLayout(card);

		mainMenuBar = new MenuBar();
		// Each menu is appended to statletMenu and then filled through the last element, so every
		// item goes into the menu just added.
		statletMenu.addElement(new Menu("File"));
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("New");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Open URL...");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Close statlet");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Close all statlets");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Exit");
		mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));
		statletMenu.addElement(new Menu("Edit"));
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Preferences");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Cut");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Copy");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Paste");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Delete");
		mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));

		// Runs before the vectors are cleared below. After that clearing, only NameVector keeps
		// its contents.
		AddStatletsToMenu();

		//  delete unneeded groupname vectors
		GroupNameVector.removeAllElements();
		SubGroupNameVector.removeAllElements();
		RankVector.removeAllElements();

		statletMenu.addElement(new Menu("Window"));
		mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));
		statletMenu.addElement(new Menu("Help"));
		// Help is registered as the help menu and is also added to the bar after its items.
		mainMenuBar.setHelpMenu((Menu)statletMenu.elementAt(statletMenu.size()-1));
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("User Manual");
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
		((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("About");
		mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));

		setMenuBar(mainMenuBar);

		Component b = new logoPanel();

		b.setBackground(new Color(0xc0c0c0));
		card.first(this);
		this.add("logo",b);

		// Every frame built with this constructor starts with a statlet named "Data statlet".
		CreateAStatlet("Data statlet");

		EnableEditMenu(true);
		// No statlet can be closed from the menu at startup.
		EnableCloseStatletMenu(false);
		EnableCloseAllStatletsMenu(false);
	}

	// Default constructor
	public WebFrame() {}

	public WebFrame (String s) {

		// this() runs the empty constructor, so no menus, layout or statlets are set up here. Only
		// the title is set.
		this();
		setTitle(s);

	}

	/**
	 * Uses the default constructor, so the window shown has no menus, statlets or size set by this
	 * class.
	 */
	public static void main(String args[]) {

		(new WebFrame()).show();

	}

	public boolean handleEvent(Event evt) {

		if (evt.id == Event.WINDOW_DESTROY) {

			// The first close request opens the quit dialog. A later one, after calledquit is set,
			// hides and disposes the frame.
			if(!calledquit)
				Exit_Action(evt);
			else {
				hide();
				dispose();
			}
			return true;

		}

		return super.handleEvent(evt);

	}

	/**
	 * Only the "New" and "Exit" menu items are handled here, compared without regard to case. Any
	 * other action goes to StatletFrame.action.
	 */
	public boolean action(Event evt, Object arg) {

		if(evt.target instanceof MenuItem) {

			// For a MenuItem action, AWT passes the item's label as arg.
			String str = (String)arg;

			// File Items
			if(str.equalsIgnoreCase("New")) {
				New_Action(evt);
				return(true);
			}

			if(str.equalsIgnoreCase("Exit")) {
				Exit_Action(evt);
				return(true);
			}
		}

		return super.action(evt,arg);
	}
}
