/*
 * Main STATLETS window, a card-layout frame whose constructor builds the File, Edit, statlet,
 * Window and Help menus, shows a logo card and creates the first "Data Statlet". Menu picks reach
 * action, which sends New, Open..., Save, Save As... and Exit to the *_Action methods. New and
 * Open first ask about saving when the spreadsheet reports changes. SaveFile and SaveFileAs carry
 * an exit flag and a pending-step code (1 New, 2 Open), so work interrupted by the save prompt can
 * resume afterwards. The calledquit flag, shared with WebQuitDialog, decides whether a close
 * request asks first or really closes.
 */
import java.awt.Component;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public class WebFrameFX
  extends StatletFrame
{
  java.awt.FileDialog openFileDialog1;
  java.awt.FileDialog saveAsFileDialog1;
  
  /**
   * Setting calledquit before the dialog opens means the WINDOW_DESTROY sent back by its Yes
   * button makes handleEvent close the frame. Its No button and its own close box reset the flag,
   * and setParent must give it this frame before show.
   */
  void Exit_Action(java.awt.Event event)
  {
     calledquit = true;
     WebQuitDialog myWebQuitDialog = new WebQuitDialog(this, true);
     myWebQuitDialog.setParent(this);
     myWebQuitDialog.show();
  }

  public WebFrameFX(String[] statletNames, java.util.Vector nameVector, java.util.Vector groupNameVector, java.util.Vector subGroupNameVector, java.util.Vector rankVector)
  {
     this.statletNames = statletNames;
     NameVector = nameVector;
     GroupNameVector = groupNameVector;
     SubGroupNameVector = subGroupNameVector;
     RankVector = rankVector;

     setLayout(new java.awt.CardLayout(0,0));
     // addNotify creates the native peer so that insets() returns the real border sizes used by
     // resize; the client area ends up 600 by 420.
     addNotify();
     resize(insets().left + insets().right + 600, insets().top + insets().bottom + 420);
     setTitle("A Basic Application");
     openFileDialog1 = new java.awt.FileDialog(this, "Open", java.awt.FileDialog.LOAD);
     saveAsFileDialog1 = new java.awt.FileDialog(this, "Save", java.awt.FileDialog.SAVE);

     setTitle("STATLETS");
     setLayout(card);
     // Menu Bar
     mainMenuBar = new MenuBar();
     // Each menu is appended to statletMenu and then fetched back as its last element, size()-1,
     // while items are added, so the order of these calls fixes the menu order.
     statletMenu.addElement(new Menu("File"));
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("New");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Open...");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Open URL...");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Save");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Save As...");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Close statlet");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Close all statlets");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Exit");
     mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));

     statletMenu.addElement(new Menu("Edit"));
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Cut");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Copy");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Paste");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("Delete");
     mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));
     // Statlet menus go between Edit and Window. The group, subgroup and rank vectors are the
     // caller's own objects, so clearing them right after this call empties them for the caller
     // too, while the name vector is kept.
     AddStatletsToMenu();
     GroupNameVector.removeAllElements();
     SubGroupNameVector.removeAllElements();
     RankVector.removeAllElements();

     statletMenu.addElement(new Menu("Window"));
     mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));
     statletMenu.addElement(new Menu("Help"));
     mainMenuBar.setHelpMenu((Menu)statletMenu.elementAt(statletMenu.size()-1));
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("User Manual");
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).addSeparator();
     ((Menu)statletMenu.elementAt(statletMenu.size()-1)).add("About");
     mainMenuBar.add((Menu)statletMenu.elementAt(statletMenu.size()-1));
     setMenuBar(mainMenuBar);

     Component myLogoPanel = new logoPanel();
     myLogoPanel.setBackground(new java.awt.Color(0xc0c0c0));
     add("log", myLogoPanel);

     card.first(this);
     CreateAStatlet("Data Statlet");
     EnableEditMenu(true);
     EnableCloseStatletMenu(false);
     EnableCloseAllStatletsMenu(false);
  }

  /**
   * Builds none of the menus, cards or statlets that the five-argument constructor sets up; main
   * and the title constructor use this form.
   */
  public WebFrameFX()
  {
  }

  public WebFrameFX(String title)
  {
    this();
    setTitle(title);
  }

  public static void main(String args[])
  {
    (new WebFrameFX()).show();
  }

  public boolean handleEvent(java.awt.Event event)
  {
    // Any other event, and a close request after either branch here, still goes on to the
    // superclass handler.
    if (event.id == java.awt.Event.WINDOW_DESTROY)
    {
      // first close request shows the quit dialog
      if (!calledquit)
        Exit_Action(event);
      else // quit already confirmed, so get rid of everything
      {
        hide();
        dispose();
      }
    }
    return super.handleEvent(event);
  }

  public boolean action(java.awt.Event event, Object arg)
  {
    // Menu item labels arrive as arg and are matched ignoring case; each match returns true to
    // mark the event handled, while every other label falls through to super.action.
    if (event.target instanceof java.awt.MenuItem)
    {
       // File Menu Items
       if(((String)arg).equalsIgnoreCase("New"))
       {
          // if the file in the spreadsheet has been modified, we are required
          // to ask the user if they want to save their data before creating
          // a new file
          Spreadsheet mySpreadsheet = new Spreadsheet();
          if (mySpreadsheet.getModified())
          {
             // The 1 passed here is the same code SaveFile reads as a pending New, and the 2 used
             // for Open... matches its pending Open.
             new YesNoSaveFileDialog(this, true, false, 1,
                                      nrows, ncols).show();
          }
          else
             New_Action(event);
          return true;
       }
       else if(((String)arg).equalsIgnoreCase("Exit"))
       {
          Exit_Action(event);
          return true;
       }
       else if(((String)arg).equalsIgnoreCase("Open..."))
       {
          // if the file in the spreadsheet has been modified, we are required
          // to ask the user if they want to save their data before opening
          // a new file
          Spreadsheet mySpreadsheet = new Spreadsheet();
          if (mySpreadsheet.getModified())
          {
             new YesNoSaveFileDialog(this, true, false, 2,
                                      nrows, ncols).show();
          }
          else
             Open_Action(event);
          return true;
       }
       else if(((String)arg).equalsIgnoreCase("Save"))
       {
          Save_Action(event);
          return true;
       }
       else if(((String)arg).equalsIgnoreCase("Save As..."))
       {
          SaveAs_Action(event);
          return true;
       }
    }
    return super.action(event, arg);
  }

  void Open_Action(Event event)
  {
     openFileDialog1.setFile(fileName);
     openFileDialog1.show();
     // getFile returns null when the user cancels, which leaves fileName and the title unchanged.
     if (openFileDialog1.getFile() == null)
        return;
     // For example directory "/data/" and file "a.txt" give "/data/a.txt", which later Save calls
     // write to directly.
     fileName = openFileDialog1.getDirectory() + openFileDialog1.getFile();

     // import mode, no next step
     new AsciiDialog(this, 0, false,
                      0, nrows, ncols).show();
     setTitle("STATLETS - " + fileName);
  }

  void Save_Action(Event event)
  {
     SaveFile(false, 0);
  }

  void SaveAs_Action(Event event)
  {
    SaveFileAs(false, 0);
  }

  public void SaveFile(boolean exitProg, int nextStep)
  {
    // if there is no valid file name, do a SaveFileAs instead
    if (fileName == null)
    {
      // A null name means nothing has been chosen yet, so the exit flag and pending step are
      // handed on to the Save As path unchanged.
      SaveFileAs(exitProg, nextStep);
      return;
    }

    // if here, we can continue the SaveFile operation
    FilterOutputStream outFile = null;

    Spreadsheet mySpreadsheet = new Spreadsheet();

    try
    {
       asciiExport myAscii = new asciiExport();

       outFile = new BufferedOutputStream(new FileOutputStream(fileName));

       myAscii.exportStream(mySpreadsheet, outFile, colNamesFirst, delimiter);
    }
    catch (IOException exc)
    {
       // A failed open or write ends the method after the finally block closes the stream,
       // skipping the modified flag, title, exit and pending step.
       System.err.println(exc);
       return;
    }
    finally
    {
       try
       {
          if (outFile != null)
             outFile.close();
       }
       catch (IOException exc)
       {
          System.err.println(exc);
          return;
       }
    }

    // fix up Data statlet
    mySpreadsheet.setModified(false);

    // show the card of the first statlet
    String cardID = ((Statlet)StatletVector.elementAt(0)).getCardID();
    card.show(this, cardID);
    currentStatlet = 0;
    String str = "STATLETS - " + fileName;
    setTitle(str);

    // Routed through handleEvent, this closes the frame only when calledquit is already set;
    // otherwise it opens the quit dialog.
    if (exitProg == true)
    {
      // generate WINDOW_DESTROY event to exit application
      handleEvent(new java.awt.Event(this,
         java.awt.Event.WINDOW_DESTROY, null));
    }

    // check if next step pending after saving: 1 = new, 2 = open
    if(nextStep == 1)
       new NewDialog(this, true).show();
    else if(nextStep == 2)
    {
       // Same steps as Open_Action, run here because the open was put off until the save finished.
       openFileDialog1.setFile(fileName);
       openFileDialog1.show();
       if (openFileDialog1.getFile() == null)
          return;
       fileName = openFileDialog1.getDirectory() + openFileDialog1.getFile();

       new AsciiDialog(this, 0, false,
                        0, nrows, ncols).show();
       setTitle("STATLETS - " + fileName);
    }
  }

  public void SaveFileAs(boolean exitProg, int nextStep)
  {
    // get the file name and continue the SaveFile operation
    saveAsFileDialog1.setFile(fileName);
    saveAsFileDialog1.show();
    String chosenFile = saveAsFileDialog1.getFile();
    // A cancelled dialog ends Save As with nothing written, and any exit or pending step is
    // dropped.
    if (chosenFile != null)
    {
       // A pending Open is handed on as step 3, while every other step code passes through as is,
       // together with the exit flag, to an AsciiDialog in mode 1.
       Window myAscii;
       fileName = saveAsFileDialog1.getDirectory() + chosenFile;

       // export mode; a pending open is passed on as step 3
       if(nextStep == 2)
          myAscii = new AsciiDialog(this, 1, exitProg,
                                    3, nrows, ncols);
       else
          myAscii = new AsciiDialog(this, 1, exitProg,
                                    nextStep, nrows, ncols);
       myAscii.show();
    }
  }
}
