/*
 * Runs a window that hosts statlets: each one is built by reflection from a menu choice, kept in
 * StatletVector, shown as a card of a CardLayout, and listed by its ID string in the "Window"
 * menu. AddStatletsToMenu builds group and subgroup menus from the parallel vectors and the
 * statletNames array, which share one index per statlet. action routes menu picks: a statlet ID
 * switches cards, fixed labels run their handlers, and any other label is treated as a statlet
 * name to create. currentStatlet indexes StatletVector and must stay in step with the Window
 * menu's item order, because deletion removes by that same index from both.
 */
import java.applet.Applet;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class StatletFrame extends Frame {

    /**
     * No gaps between cards; card.last and card.next move through the frame's components in the
     * order they were added.
     */
    protected CardLayout card = new CardLayout(0, 0);
    protected String fileName;
    protected char delimiter = '\t';
    protected boolean colNamesFirst = true;
    protected int ncols = 10;
    protected int nrows = 100;
    /**
     * Flat list of every Menu, top-level and nested subgroup alike; getMenuNumber finds entries by
     * label ignoring case, so two menus whose labels differ only in case would resolve to the
     * first.
     */
    protected Vector statletMenu = new Vector();
    /**
     * AddStatletsToMenu overwrites each entry it uses with Integer.MAX_VALUE, so the rank data can
     * drive only one menu build.
     */
    protected Vector RankVector;
    protected Vector GroupNameVector;
    protected Vector SubGroupNameVector;
    protected Vector NameVector;
    protected Vector StatletVector = new Vector();
    /**
     * Entry i pairs with NameVector entry i; the text before its last '.' is passed to
     * Class.forName.
     */
    protected String statletNames[];
    protected MenuBar mainMenuBar;
    /**
     * -1 until a statlet is current; otherwise an index into StatletVector.
     */
    protected int currentStatlet = -1;
    boolean calledquit = false;
    Frame TempFrame;
    Applet m_parent;

    void OpenURL_Action(Event event) {
       new URLDialog(this, true, nrows, ncols).show();
    }

    void Preferences_Action(Event event) {
       new PreferencesDialog(this).show();
    }

    /**
     * Paste, Copy, Cut and Delete each work through a new Spreadsheet instance rather than one
     * held by this frame.
     */
    void Paste_Action(Event event) {
       Spreadsheet blank = new Spreadsheet();
       blank.pasteSelectedText();
    }

    void Copy_Action(Event event) {
       Spreadsheet blank = new Spreadsheet();
       blank.copySelectedText();
    }

    void Cut_Action(Event event) {
       Spreadsheet blank = new Spreadsheet();
       blank.cutSelectedText();
    }

    void Remove_Action(Event event) {
       Spreadsheet blank = new Spreadsheet();
       blank.removeSelectedArea();
    }

    void CloseAll_Action(Event event) {
       int menuNumber = getMenuNumber("Window");
       String cardID;
       // Deletes from the end down to index 1, so lower indices stay valid while the vector
       // shrinks and the statlet at index 0 is kept.
       for (int i = StatletVector.size() - 1; i > 0 ; i--){
          currentStatlet = i;
          DeleteCurrentStatlet();
        }
       // Needs at least one statlet, since only element 0 is left to show.
       cardID = ((Statlet)StatletVector.elementAt(0)).getCardID();
       card.show(this,cardID);
    }

    void New_Action(Event event) {
      new NewDialog(this, true).show();
    }

    void setParent(Applet parent){
       m_parent = parent;
     }

    /**
     * page 0 opens the index, 1 the glossary, and any other value the document index.
     */
    void UserManual_Action(Event event, int page) {
       try {
          URL url;
          String tempurl;
          String tempurl1;
          int j;

          tempurl =  m_parent.getDocumentBase().toString();
          // The manual path replaces everything from the last "free" on: a base ending
          // "a/free/b.htm" with page 1 becomes "a/usermanual/glossary.htm".
          if ((j = tempurl.lastIndexOf("free")) != -1) {
             tempurl1 = tempurl.substring(0, j);
             if (page == 0) tempurl = tempurl1 + "usermanual/index.htm";
             else if (page == 1) tempurl = tempurl1 + "usermanual/glossary.htm";
             else tempurl = tempurl1 + "usermanual/docindex.htm";
             }
          else if ((j = tempurl.lastIndexOf("restricted")) != -1) {
             tempurl1 = tempurl.substring(0, j);
             if (page == 0) tempurl = tempurl1 + "usermanual/index.htm";
             else if (page == 1) tempurl = tempurl1 + "usermanual/glossary.htm";
             else tempurl = tempurl1 + "usermanual/docindex.htm";
             }
          else if ((j = tempurl.lastIndexOf("/")) != -1) {
             tempurl1 = tempurl.substring(0, j);
             if (page == 0) tempurl = tempurl1 + "/usermanual/index.htm";
             else if (page == 1) tempurl = tempurl1 + "/usermanual/glossary.htm";
             else tempurl = tempurl1 + "/usermanual/docindex.htm";
             }

          url = new URL(tempurl);
          m_parent.getAppletContext().showDocument(url);
          // The dialog appears after every call to showDocument, whether or not the browser loaded
          // the page.
          new Misc().HelpDialog("Your browser has been instructed to load the User Manual. If it did not, return to the page from which you loaded STATLETS and ask for the User Manual again.",this);
        }
        catch(MalformedURLException e){
          // A malformed URL only triggers a repaint, with no message to the user.
          repaint();
          }
       }

    void About_Action(Event event) {
      new AboutDialog(this, true).show();
    }

    public void AddStatletsToMenu() {
       int indexOfSmallest;
       Integer smallest = new Integer(Integer.MAX_VALUE);
       indexOfSmallest = RankVector.size();
       int j;

       // A selection sort: each pass finds the smallest remaining rank, uses it, then marks it
       // MAX_VALUE. The strict < keeps the first index among equal ranks. With ranks [3, null, 1],
       // index 2 is added first, then index 0, then the next pass finds nothing and breaks.
       for (int i = 0; i < RankVector.size(); i++) {       // sort the rank order vector
            smallest = new Integer(Integer.MAX_VALUE);
            for (j = 0; j < RankVector.size(); j++){        // find position of smallest
                 if (RankVector.elementAt(j) != null && ((Integer)RankVector.elementAt(j)).intValue() < smallest.intValue()) {
                    indexOfSmallest = j;
                    smallest = (Integer)(RankVector.elementAt(j));
                  }
            }
            if (smallest.intValue() == Integer.MAX_VALUE) break;   // only statlets without a rank are left

            RankVector.setElementAt(new Integer(Integer.MAX_VALUE), indexOfSmallest);   //re-set to high number so it won't be found again

            // Entries without a name or group are skipped, and so is "Data statlet", which never
            // gets a menu item.
            if (NameVector.elementAt(indexOfSmallest) != null && GroupNameVector.elementAt(indexOfSmallest) != null
                 && ! ((String)NameVector.elementAt(indexOfSmallest)).equalsIgnoreCase("Data statlet")){      // now add to menu
                 // A new group menu is appended to statletMenu and to the menu bar, so menu bar
                 // order follows the rank of each group's first statlet.
                 if (doesMenuExist( (String)GroupNameVector.elementAt(indexOfSmallest)) == false) {
                    statletMenu.addElement( new Menu((String)GroupNameVector.elementAt(indexOfSmallest) ));
                    mainMenuBar.add( (Menu)statletMenu.elementAt(statletMenu.size() - 1));
                    }
                 j = getMenuNumber( (String)GroupNameVector.elementAt(indexOfSmallest) );   // j = the menu under which item is added

                 // A subgroup menu is nested inside its group menu but is also kept in
                 // statletMenu, so the item is added to the subgroup and not to the group.
                 if ((String)SubGroupNameVector.elementAt(indexOfSmallest) != null) {
                    if (doesMenuExist( (String)SubGroupNameVector.elementAt(indexOfSmallest)) == false) {
                       statletMenu.addElement( new Menu((String)SubGroupNameVector.elementAt(indexOfSmallest) ));
                       ((Menu)statletMenu.elementAt(j)).add( (Menu)statletMenu.elementAt(statletMenu.size() - 1));
                       }
                    j = getMenuNumber((String)SubGroupNameVector.elementAt(indexOfSmallest));
                    }

                 ((Menu)statletMenu.elementAt(j)).add( (String)NameVector.elementAt(indexOfSmallest) );
                 }
            }
       }

    public boolean doesMenuExist(String statletName) {
       for (int i = 0; i < statletMenu.size(); i++) {
            if ( ((Menu)statletMenu.elementAt(i)).getLabel().equalsIgnoreCase(statletName))
              return true;
            }
       return false;
       }

    /**
     * Returns statletMenu.size() when no label matches, which is out of range for elementAt, so
     * callers need the named menu to exist.
     */
    public int getMenuNumber(String statletName){
       for (int i = 0; i < statletMenu.size(); i++) {
            if ( ((Menu)statletMenu.elementAt(i)).getLabel().equalsIgnoreCase(statletName))
              return i;
            }
       return statletMenu.size();
       }

    /**
     * Uses the first name match ignoring case; if loading or instantiating it fails, the error is
     * logged and the loop goes on to any later matching name. If nothing loads, the title is left
     * showing the loading message.
     */
    public void CreateAStatlet(String statletName) {
       Statlet statlet;
       Class statletclass=null;
       for (int i = 0; i < NameVector.size(); i++) {
            if (statletName.equalsIgnoreCase((String)NameVector.elementAt(i))) {
               setTitle("STATLETS - Please wait, loading: " + statletName);
               try {
                  // For a statletNames entry "Foo.class" this loads class "Foo"; an entry without
                  // a '.' makes substring throw.
                  statletclass = Class.forName(statletNames[i].substring(0,statletNames[i].lastIndexOf('.')));
                  }
               catch (ClassNotFoundException e) {
                   System.err.println("ClassNotFoundException: " + statletNames[i].substring(0,statletNames[i].lastIndexOf('.')));
                   continue;
                   }
               try {
                  statlet = (Statlet) statletclass.newInstance();
                  }
               catch (InstantiationException e) {
                   System.err.println("InstantiationException: " + statletName);
                   continue;
                   }
               catch (IllegalAccessException e) {
                   System.err.println("IllegalAccessException: " + statletName);
                   continue;
                   }
              statlet.init(this);
              StatletVector.addElement(statlet);
              // Tested before currentStatlet moves to the new statlet: when index 0 was current,
              // the Edit items are disabled and both close items enabled.
              if (currentStatlet == 0){
                 EnableEditMenu(false);
                 EnableCloseStatletMenu(true);
                 EnableCloseAllStatletsMenu(true);
                 }
              int j = getMenuNumber("Window");
      	      ((Menu)statletMenu.elementAt(j)).add(statlet.getIDString());
              // Shows the frame's last component, then the title and currentStatlet move to the
              // new statlet.
              card.last(this);
              setTitle("STATLETS - " + statlet.getIDString());
              currentStatlet = StatletVector.size() - 1;
              return;
              }
            }

        }                     // end CreateAStatlet

    public void DeleteCurrentStatlet() {
       String temp;
       int j;
       temp = ((Statlet)StatletVector.elementAt(currentStatlet)).getName();
       // When the current statlet is the last of several, the cards advance twice; otherwise once.
       // With three statlets and currentStatlet 2, 1 < 2 holds, so next runs twice.
       if (StatletVector.size() - 2 < currentStatlet && StatletVector.size() != 1){
          card.next(this);
          }
       card.next(this);
       ((Statlet)StatletVector.elementAt(currentStatlet)).cleanUp(this);
       j = getMenuNumber("Window");
       ((Menu)statletMenu.elementAt(j)).remove(currentStatlet);
       StatletVector.removeElementAt(currentStatlet);
       // Only when the removed statlet was last does currentStatlet reset to 0; removing one from
       // the middle leaves the index pointing at the statlet that moved into its place. When one
       // statlet remains, editing comes back on and both close items go off.
       if (StatletVector.size() - 1 < currentStatlet) {
          if (StatletVector.size() == 1) {
            currentStatlet = 0;
            EnableEditMenu(true);
            EnableCloseStatletMenu(false);
            EnableCloseAllStatletsMenu(false);
            }
          else
            currentStatlet = 0;
          }
       if (currentStatlet > -1)
          setTitle("STATLETS - " + ((Statlet)StatletVector.elementAt(currentStatlet)).getIDString());
       else
          setTitle("STATLETS");
    }

    /**
     * Scans the File menu for the label ignoring case and toggles every match with the AWT
     * enable(boolean) call.
     */
    public void EnableCloseStatletMenu(boolean onoff) {
       int j = getMenuNumber("File");
       int number = ((Menu)statletMenu.elementAt(j)).countItems();
       for (int i = 0 ; i < number ; i++){
            if(((Menu)statletMenu.elementAt(j)).getItem(i).getLabel().equalsIgnoreCase("Close statlet"))
              ((Menu)statletMenu.elementAt(j)).getItem(i).enable(onoff);
            }
       }

    public void EnableCloseAllStatletsMenu(boolean onoff) {
       int j = getMenuNumber("File");
       int number = ((Menu)statletMenu.elementAt(j)).countItems();
       for (int i = 0 ; i < number ; i++){
            if(((Menu)statletMenu.elementAt(j)).getItem(i).getLabel().equalsIgnoreCase("Close all statlets"))
              ((Menu)statletMenu.elementAt(j)).getItem(i).enable(onoff);
            }
       }

    /**
     * Cut, Copy, Paste and Delete in the Edit menu are always toggled together.
     */
    public void EnableEditMenu(boolean onoff) {
       int j = getMenuNumber("Edit");
       int number = ((Menu)statletMenu.elementAt(j)).countItems();
       String label;
       for (int i = 0 ; i < number ; i++){
            label = ((Menu)statletMenu.elementAt(j)).getItem(i).getLabel();
            if(label.equalsIgnoreCase("Cut"))
              ((Menu)statletMenu.elementAt(j)).getItem(i).enable(onoff);
            if(label.equalsIgnoreCase("Copy"))
              ((Menu)statletMenu.elementAt(j)).getItem(i).enable(onoff);
            if(label.equalsIgnoreCase("Paste"))
              ((Menu)statletMenu.elementAt(j)).getItem(i).enable(onoff);
            if(label.equalsIgnoreCase("Delete"))
              ((Menu)statletMenu.elementAt(j)).getItem(i).enable(onoff);
            }
       }

    public boolean handleEvent(Event e) {
       // Each statlet is offered the event in vector order; the first to return true consumes it,
       // and only if none does does Frame get it.
       for (int i = 0; i < StatletVector.size(); i++) {
            if( ((Statlet)StatletVector.elementAt(i)).handleEvent(e)){
               return true;
               }
            }
        return super.handleEvent(e);
        }

    public boolean action(Event e, Object arg) {
       if (e.target instanceof MenuItem) {
          String name = (String) arg;
          // Statlet IDs are checked before the fixed labels, so a statlet whose ID matched a label
          // such as "Preferences" would switch cards instead.
          for (int i = 0; i < StatletVector.size(); i++) {
               if (name.equalsIgnoreCase( (( (Statlet) StatletVector.elementAt(i)).getIDString()))) {
                  String cardID = ( (Statlet) StatletVector.elementAt(i)).getCardID();
                  card.show(this, cardID);
                  currentStatlet = i;
                  // The data statlet enables editing and disables "Close statlet", and its title
                  // prefers the loaded file name when one is set.
                  if (name.equalsIgnoreCase("Data statlet")) {
                     EnableEditMenu(true);
                     EnableCloseStatletMenu(false);
                     if (fileName != null)
                        setTitle("STATLETS - " + fileName);
                     else
                        setTitle("STATLETS - " + ( (Statlet) StatletVector.elementAt(currentStatlet)).getIDString());
                     }
                  else{
                     setTitle("STATLETS - " + ( (Statlet) StatletVector.elementAt(currentStatlet)).getIDString());
                     EnableEditMenu(false);
                     EnableCloseStatletMenu(true);
                     }
                  return true;
                  }
            }
          if (name.equalsIgnoreCase("Open URL...")) {
             OpenURL_Action(e);
             return true;
             }
          if (name.equalsIgnoreCase("Preferences")) {
             Preferences_Action(e);
             return true;
             }
          if (name.equalsIgnoreCase("Paste")) {
             Paste_Action(e);
             return true;
             }
          if (name.equalsIgnoreCase("Copy")) {
             Copy_Action(e);
             return true;
             }
          if (name.equalsIgnoreCase("Cut")) {
             Cut_Action(e);
             return true;
             }
          if (name.equalsIgnoreCase("Delete")) {
             Remove_Action(e);
             return true;
             }

          if (name.equalsIgnoreCase("Close all statlets")) {
             CloseAll_Action(e);
             return true;
             }
          if (name.equalsIgnoreCase("User Manual")) {
             UserManual_Action(e,0);
             return true;
             }
          if (name.equalsIgnoreCase("Glossary")) {
             UserManual_Action(e,1);
             return true;
             }
          if (name.equalsIgnoreCase("Index")) {
             UserManual_Action(e,2);
             return true;
             }

          if (name.equalsIgnoreCase("About")) {
             About_Action(e);
             return true;
             }

          if (name.equalsIgnoreCase("Close Statlet")) {
             DeleteCurrentStatlet();
             return true;
             }

          // Any other menu label, including every statlet name added by AddStatletsToMenu, is
          // treated as a statlet to create; an unmatched name does nothing, yet the event is still
          // reported as handled.
          CreateAStatlet(name);
          return true;

          }         // end of if (e.target instanceof MenuItem)
       // Actions from non-menu targets go to Frame's default handling.
       return super.action(e, arg);
       }
}
