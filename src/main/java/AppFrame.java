/*
 * Runs the main application window: it builds the menus, loads statlet classes found in the
 * working directory, and switches between panels with a CardLayout. The constructor calls
 * FindStatletsInstalled, which fills parallel name, group, subgroup and rank vectors.
 * AddStatletsToMenu then reads them, after which the group, subgroup and rank vectors are cleared.
 * Menu choices go through action(). New and Open first check whether the spreadsheet is modified
 * and, if so, show a save prompt with action code 1 or 2. SaveFile and SaveFileAs use those same
 * codes to decide what happens after saving. Closing the window first shows a quit dialog and
 * exits the process only once calledquit is set.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.Vector;

public class AppFrame extends StatletFrame {

	void Exit_Action(Event event) {
		// calledquit is set before the quit dialog opens, so a later WINDOW_DESTROY goes to the
		// exit branch in handleEvent instead of reopening the dialog.
		calledquit = true;
		WebQuitDialog Quit = new WebQuitDialog(this,true);
		Quit.setParent(this);
		Quit.show();
	}

	void Open_Action(Event event) {

		openFileDialog1.setFile(fileName);
		openFileDialog1.show();
		String chosenFile = openFileDialog1.getFile();
		// getFile returns null when the user cancels the file dialog, and fileName is then left
		// unchanged.
		if (chosenFile == null) {
			return;
		}
		fileName = openFileDialog1.getDirectory() + chosenFile; 

		AsciiDialog dialog = new AsciiDialog(this,0,false,0,nrows,ncols);
		dialog.show();
		setTitle("STATLETS - " + fileName);
	}

	void Save_Action(Event event) {
		SaveFile(false,0);  
	}

	void SaveAs_Action(Event event) {
		SaveFileAs(false,0);  
	}

	public void SaveFile(boolean exiting, int action) {
		Window dialog;

		// With no file name yet, Save acts as Save As and passes the exiting flag and action code
		// through.
		if (fileName == null) {
			SaveFileAs(exiting,action);  
			return;
		}

		Spreadsheet Spreadsheet1 = new Spreadsheet();
		FilterOutputStream fo = null; 

		try {
			asciiExport Exporter = new asciiExport();
			fo = new BufferedOutputStream(new FileOutputStream(fileName));
			Exporter.exportStream(Spreadsheet1,fo,colNamesFirst,delimiter);
		} catch (IOException sysErr) {
			System.err.println(sysErr);
			return;
		} finally {
			try {
				if (fo != null) {
					fo.close();
				}
			} catch (IOException sysErr) {
				System.err.println(sysErr);
				return;
			}
		} 

		Spreadsheet1.setModified(false);

		// Shows the first statlet's card, which needs StatletVector to hold at least one entry.
		// The constructor creates the Data Statlet for this.
		String StatletID = ((Statlet) StatletVector.elementAt(0)).getCardID();
		card.show(this,StatletID);
		currentStatlet = 0;

		setTitle("STATLETS - " + fileName);

		if (exiting) {
			// A synthetic WINDOW_DESTROY exits only if calledquit is already true. Otherwise it
			// opens the quit dialog.
			Event tempEvent = new Event(this,Event.WINDOW_DESTROY,null);
			this.handleEvent(tempEvent);
		}
		// Code 1 starts a new file after saving and code 2 opens another file. These match the
		// codes action() passes to YesNoSaveFileDialog.
		if (action == 1) {
			dialog = new NewDialog(this,true);
			dialog.show();
		} else if (action == 2) {
			openFileDialog1.setFile(fileName);
			openFileDialog1.show();
			String chosenFile = openFileDialog1.getFile();
			if (chosenFile == null) {
				return;
			}
			fileName = openFileDialog1.getDirectory() + chosenFile; 
			AsciiDialog dialog2 = new AsciiDialog(this,0,false,0,nrows,ncols);
			dialog2.show();
			setTitle("STATLETS - " + fileName);
		}
	}

	public void SaveFileAs(boolean exiting, int action) {
		Window dialog;

		saveAsFileDialog1.setFile(fileName);
		saveAsFileDialog1.show();
		// no file is returned when the user cancels the dialog
		String chosenFile = saveAsFileDialog1.getFile();
		if (chosenFile == null) {
			return;
		}
		fileName = saveAsFileDialog1.getDirectory() + chosenFile; 
		if (fileName != null) {
			// Action code 2 is passed to AsciiDialog as 3, and every other code is passed
			// unchanged.
			if (action == 2) {
				dialog = new AsciiDialog(this,1,exiting,3,nrows,ncols);
			} else {
				dialog = new AsciiDialog(this,1,exiting,action,nrows,ncols);
			}
			dialog.show();
		}
	}

	public AppFrame () {
		//{{INIT_CONTROLS
		setLayout(new CardLayout(0,0));
		addNotify();
		resize(insets().left + insets().right + 600, insets().top + insets().bottom + 420);
		openFileDialog1 = new FileDialog(this, "Open",FileDialog.LOAD);
		setTitle("A Basic Application");
		saveAsFileDialog1 = new FileDialog(this, "Save",FileDialog.SAVE);
		//}}
		setTitle("STATLETS");
		// Replaces the layout set just above with the card field, so card.show and card.first act
		// on this frame.
		setLayout(card);

		// menu code

		mainMenuBar = new MenuBar();

		// Each top-level menu is appended to statletMenu, filled through lastElement, and then
		// added to the menu bar.
		statletMenu.addElement(new Menu("File"));
		((Menu) statletMenu.lastElement()).add("New");
		((Menu) statletMenu.lastElement()).add("Open...");
		((Menu) statletMenu.lastElement()).add("Save");
		((Menu) statletMenu.lastElement()).add("Save As...");
		((Menu) statletMenu.lastElement()).addSeparator(); 
		((Menu) statletMenu.lastElement()).add("Close statlet");
		((Menu) statletMenu.lastElement()).add("Close all statlets");
		((Menu) statletMenu.lastElement()).addSeparator(); 
		((Menu) statletMenu.lastElement()).add("Exit");
		mainMenuBar.add((Menu) statletMenu.lastElement());

		statletMenu.addElement(new Menu("Edit"));
		((Menu) statletMenu.lastElement()).add("Preferences");
		((Menu) statletMenu.lastElement()).addSeparator(); 
		((Menu) statletMenu.lastElement()).add("Cut");
		((Menu) statletMenu.lastElement()).add("Copy");
		((Menu) statletMenu.lastElement()).add("Paste");
		((Menu) statletMenu.lastElement()).addSeparator(); 
		((Menu) statletMenu.lastElement()).add("Delete");
		mainMenuBar.add((Menu) statletMenu.lastElement());

		RankVector = new Vector();
		GroupNameVector = new Vector();
		SubGroupNameVector = new Vector();
		NameVector = new Vector();

		// AddStatletsToMenu must run after FindStatletsInstalled has filled the vectors.
		// NameVector is the only one kept afterwards.
		FindStatletsInstalled();
		AddStatletsToMenu();
		GroupNameVector.removeAllElements();
		SubGroupNameVector.removeAllElements();
		RankVector.removeAllElements();  
		
		statletMenu.addElement(new Menu("Window"));
		mainMenuBar.add((Menu) statletMenu.lastElement());

		statletMenu.addElement(new Menu("Help"));
		mainMenuBar.setHelpMenu((Menu) statletMenu.lastElement());
		((Menu) statletMenu.lastElement()).add("About");

		mainMenuBar.add((Menu) statletMenu.lastElement());

		setMenuBar(mainMenuBar);

		// end menu code

		logoPanel p = new logoPanel();
		p.setBackground(new Color(0xc0c0c0));
		add("Logo Panel", p);
		// The logo card is shown before the Data Statlet is created.
		card.first(this);

		CreateAStatlet("Data Statlet");
		EnableEditMenu(true);
		EnableCloseStatletMenu(false);
		EnableCloseAllStatletsMenu(false);
	}

	public void FindStatletsInstalled() {
		Class thisStatlet = null;
		Statlet sl = null;
		String path = System.getProperties().getProperty("user.dir");
		Statlet tempStatlet;
		String temp;

		File statletDir = new File(path);

		if (! statletDir.isDirectory()) {
			System.err.println(path + " is not a valid directory name.");
			return;
		}

		// names of the statlet class files in the directory
		statletNames = statletDir.list(new StatletFilter());

		// The title is updated for each class file so loading progress is visible.
		for (int count = 0; count < statletNames.length; count++) {
			setTitle("STATLETS - " + "Please wait, loading: " + statletNames[count]); 
			try {
				// The class name is the file name without its extension, for example Foo.class
				// becomes Foo.
				thisStatlet = Class.forName(statletNames[count].substring(0,statletNames[count].lastIndexOf('.')));
				sl = null;
			} catch (ClassNotFoundException cnfe) {
				System.err.println("ClassNotFoundException: "  + statletNames[count].substring(0,statletNames[count].lastIndexOf('.')));
				// Classes that fail to load or instantiate are logged and skipped. Nothing is
				// added for them, so the four vectors stay index-aligned.
				continue;
			} 
			try {
				tempStatlet = (Statlet) thisStatlet.newInstance();
			} catch (InstantiationException ie) {
				System.err.println("InstantiationException: " + statletNames[count].substring(0,statletNames[count].lastIndexOf('.')));
				continue;
			} catch (IllegalAccessException iae) {
				System.err.println("IllegalAccessException: " + statletNames[count].substring(0,statletNames[count].lastIndexOf('.')));
				continue;
			}
			temp = tempStatlet.getName();
			NameVector.addElement(temp); 
			temp = tempStatlet.getGroupName();
			GroupNameVector.addElement(temp); 
			temp = tempStatlet.getSubGroupName();
			SubGroupNameVector.addElement(temp);  
			Integer tempRank = tempStatlet.getRank();
			RankVector.addElement(tempRank);
		}
		setTitle("STATLETS");
	}

	public AppFrame(String title) {
		this();
		setTitle(title);
	}

	public static void main(String args[]) {
		(new AppFrame()).show();
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY) {
			// The first close request only shows the quit dialog, and the process exits on a later
			// one.
			if (! calledquit) {
				Exit_Action(event);
			} else {
				hide();
				dispose();
				System.exit(0);
			}
			return true;
		} else {
			return super.handleEvent(event);
		}
	}

	public boolean action(Event event, Object arg) {
		Window dialog;

		if (event.target instanceof MenuItem) {

			String label = (String)arg;
			// Labels are matched without regard to case, and any other label falls through to
			// super.action.
			if ((label.equalsIgnoreCase("New"))) {

				Spreadsheet Spreadsheet2 = new Spreadsheet();

				// A modified spreadsheet triggers a save prompt that carries action code 1, which
				// SaveFile uses to open NewDialog after saving.
				if (Spreadsheet2.getModified()) {
					dialog = new YesNoSaveFileDialog(this,true,false,1,nrows,ncols); 
					dialog.show();              
				} else {
					New_Action(event);
				}
				return true;
			} else if ((label.equalsIgnoreCase("Exit"))) {
				Exit_Action(event);
				return true;
			} else if ((label.equalsIgnoreCase("Open..."))) {
				Spreadsheet Spreadsheet2 = new Spreadsheet();

				if (Spreadsheet2.getModified()) {
					dialog = new YesNoSaveFileDialog(this,true,false,2,nrows,ncols); 
					dialog.show();              
				} else {
					Open_Action(event);
				}
				return true;
			} else if ((label.equalsIgnoreCase("Save"))) {
				Save_Action(event);
				return true;
			} else if ((label.equalsIgnoreCase("Save As..."))) {
				SaveAs_Action(event);
				return true;
			}
		}

		return super.action(event, arg);
	}

	//{{DECLARE_CONTROLS
	FileDialog openFileDialog1;
	FileDialog saveAsFileDialog1;
	//}}
}
