/*
 * A modal AWT dialog that asks for a field delimiter and whether the first row holds column names,
 * then imports or exports a Spreadsheet. For an import it hands a new Spreadsheet and a stream to
 * asciiImport.importStream; for an export it passes the Spreadsheet and an output stream to
 * asciiExport.exportStream. The constructor seeds the radio buttons, checkbox and text field from
 * the parent frame's delimiter and colNamesFirst. handleEvent routes each radio button and button
 * to its handler. The OK handler does the stream work, copies the chosen settings back to the
 * parent, and then runs any follow-up selected by m_flag.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.TextField;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.URL;

import symantec.itools.awt.KeyPressManagerPanel;

public class AsciiDialog extends Dialog {
  Misc m_misc = new Misc();
  StatletFrame m_parent;
  char m_delimiter = ' ';
  /**
   * Index of the selected radio button: 0 tab, 1 space, 2 semicolon, 3 comma, 4 the character
   * typed in textField1. The radio handlers set it, and the OK handler maps it back to
   * m_delimiter.
   */
  int m_delimiterType;
  boolean m_colNames = true;
  /**
   * Zero means import into a new Spreadsheet; any other value exports one to m_parent.fileName.
   */
  int m_importFlag;
  /**
   * When true, a completed OK also closes the parent frame, and ends the program if that frame is
   * an AppFrame.
   */
  boolean m_exiting = false;
  /**
   * Chooses the import source (8 reads from m_URL) and the follow-up after OK: 1 opens a
   * NewDialog, and 3 prompts for another file to import.
   */
  int m_flag;
  /**
   * Row and column limits passed straight to asciiImport.importStream; the three-argument
   * constructor uses 100 and 10.
   */
  int m_maxrows;
  int m_maxcols;
  /**
   * Set only by the URL constructor and read only when m_flag is 8.
   */
  URL m_URL;
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  Checkbox checkbox1;
  Checkbox radioButton6;
  CheckboxGroup Group1;
  Checkbox radioButton7;
  Checkbox radioButton8;
  Checkbox radioButton9;
  Checkbox radioButton10;
  TextField textField1;
  Button button1;
  Button button2;
  Button button3;

  void button3_Clicked(Event event) {
    String help = "Select the delimiter to be used for importing/exporting\n";
    help += "and whether column names are in the first row.";
    m_misc.HelpDialog(help, m_parent);
  }

  void button2_Clicked(Event event) {
    hide();
    dispose();
  }

  /**
   * Resolves the delimiter, closes this dialog, runs the import or export, then points the parent
   * at its first statlet card. For Other, a blank text field returns at once with the dialog still
   * open, so the user can type a character.
   */
  void button1_Clicked(Event event) {
    if (m_delimiterType == 0) {
      m_delimiter = '\t';
    } else if (m_delimiterType == 1) {
      m_delimiter = ' ';
    } else if (m_delimiterType == 2) {
      m_delimiter = ';';
    } else if (m_delimiterType == 3) {
      m_delimiter = ',';
    } else {
      // trim strips leading and trailing characters up to space, so "  |x" gives '|'. It also
      // drops the NUL character the constructor appends after a custom delimiter.
      String other = textField1.getText().trim();
      if (other.length() == 0) {
        return;
      }
      m_delimiter = other.charAt(0);
    }
    m_colNames = checkbox1.getState();
    // The dialog is closed before any stream work, so import or export failures are only printed
    // to standard error.
    hide();
    dispose();
    Spreadsheet spreadsheet = new Spreadsheet();
    if (m_importFlag == 0) 
    {
      // flag 8 imports from the URL, otherwise from the parent's file
      if (m_flag == 8) {
        FilterInputStream fil = null;
        try 
        {
          asciiImport asciiimp = new asciiImport();
          fil = new BufferedInputStream(m_URL.openStream());
          asciiimp.importStream(fil, spreadsheet, m_colNames, m_delimiter, m_maxrows, m_maxcols);
        } 
        catch (Exception e) 
        {
          System.err.println(e);
          // A failed URL read returns here after the finally block closes the stream, so the
          // parent keeps its old delimiter, title and card.
          return;
        } 
        finally 
        {
          try 
          {
            // fil stays null if opening the stream threw, hence the check before close.
            if (fil != null) {
              fil.close();
            }
          } 
          catch (IOException e2) 
          {
            System.err.println(e2);
          }
        }
      } else {
        FilterInputStream fil = null;
        try 
        {
          asciiImport asciiimp = new asciiImport();
          fil = new BufferedInputStream(new FileInputStream(m_parent.fileName));
          asciiimp.importStream(fil, spreadsheet, m_colNames, m_delimiter, m_maxrows, m_maxcols);
        } 
        catch (FileNotFoundException e) 
        {
          // Only a missing file is caught in this branch; after printing it, execution continues
          // to setTimeModified and the parent updates below.
          System.err.println(e);
        } 
        finally 
        {
          try 
          {
            if (fil != null) {
              fil.close();
            }
          }
          catch (IOException e2) 
          {
            System.err.println(e2);
          }
        }
      }
      // Reached after either import branch; from the URL branch only when the read succeeded.
      spreadsheet.setTimeModified();
    } 
    else {
      FilterOutputStream fil = null;
      try 
      {
        asciiExport asciiexp = new asciiExport();
        // FileOutputStream creates or truncates the file at m_parent.fileName before exportStream
        // writes to it.
        fil = new BufferedOutputStream(new FileOutputStream(m_parent.fileName));
        asciiexp.exportStream(spreadsheet, fil, m_colNames, m_delimiter);
      } 
      catch (IOException e) 
      {
        System.err.println(e);
        return;
      } 
      finally
      {
        try
        {
          if (fil != null) {
            fil.close();
          }
        } 
        catch (IOException e1) 
        {
          System.err.println(e1);
          // A failure to close also returns, skipping the parent updates below even though
          // exportStream finished.
          return;
        }
      }
    }
    // Import and export both end with the spreadsheet marked unmodified. The chosen delimiter and
    // column-name flag become the parent's defaults for the next dialog.
    spreadsheet.setModified(false);
    m_parent.delimiter = m_delimiter;
    m_parent.colNamesFirst = m_colNames;
    // Switches the parent's card layout to the first Statlet in StatletVector and records it as
    // current; StatletVector must hold at least one element.
    String sname = ((Statlet) m_parent.StatletVector.elementAt(0)).getCardID();
    m_parent.card.show(m_parent, sname);
    m_parent.currentStatlet = 0;
    m_parent.setTitle("STATLETS - " + m_parent.fileName);
    // getParent() is the StatletFrame passed to the constructor. System.exit runs only for an
    // AppFrame; otherwise execution continues into the flag checks.
    if (m_exiting) {
      getParent().hide();
      ((StatletFrame) getParent()).dispose();
      if (getParent() instanceof AppFrame) {
        System.exit(0);
      }
    }
    if (m_flag == 1) {
      new NewDialog((StatletFrame) getParent(), true).show();
    }
    if (m_flag == 3) {
      // The open-file dialog is taken from whichever frame type owns this dialog, AppFrame or
      // WebFrameFX.
      FileDialog openFileDialog1 = (getParent() instanceof AppFrame) ? ((AppFrame) getParent()).openFileDialog1 : ((WebFrameFX) getParent()).openFileDialog1;
      openFileDialog1.setFile(((StatletFrame) getParent()).fileName);
      openFileDialog1.show();
      // A null file means the user cancelled, so nothing more happens.
      if (openFileDialog1.getFile() == null) {
        return;
      }
      ((StatletFrame) getParent()).fileName = openFileDialog1.getDirectory() + openFileDialog1.getFile();
      // The nested dialog is modal, so show blocks until it closes. It imports with flag 0, so it
      // starts no follow-up of its own, and it starts from the delimiter this dialog just stored
      // on the parent.
      new AsciiDialog((StatletFrame) getParent(), 0, false, 0, m_maxrows, m_maxcols).show();
      ((StatletFrame) getParent()).setTitle("STATLETS - " + ((StatletFrame) getParent()).fileName);
    }
  }

  void radioButton10_Action(Event event) {
    m_delimiterType = 4;
    textField1.setEditable(true);
  }

  void radioButton9_Action(Event event) {
    m_delimiterType = 3;
    textField1.setEditable(false);
  }

  void radioButton8_Action(Event event) {
    m_delimiterType = 2;
    textField1.setEditable(false);
  }

  void radioButton7_Action(Event event) {
    m_delimiterType = 1;
    textField1.setEditable(false);
  }

  void radioButton6_Action(Event event) {
    m_delimiterType = 0;
    textField1.setEditable(false);
  }

  /**
   * Builds a fixed 295 by 265 layout inside a KeyPressManagerPanel, then seeds the controls from
   * the parent. addNotify comes before resize so that insets() reports the real window borders,
   * which are added to the content size.
   */
  public AsciiDialog(StatletFrame parent, int importFlag, boolean exiting, int flag, int maxrows, int maxcols) {
    super(parent, true);
    m_exiting = exiting;
    m_flag = flag;
    m_maxrows = maxrows;
    m_maxcols = maxcols;
    setLayout(null);
    addNotify();
    resize(insets().left + insets().right + 295, insets().top + insets().bottom + 265);
    setResizable(false);

    keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left, insets().top, 295, 265);
    add(keyPressManagerPanel1);
    label1 = new Label("Delimiter:");
    label1.reshape(12, 56, 192, 25);
    keyPressManagerPanel1.add(label1);
    checkbox1 = new Checkbox("Column names in first row");
    checkbox1.reshape(12, 25, 180, 25);
    keyPressManagerPanel1.add(checkbox1);
    // Default only; it is overwritten below once the parent's colNamesFirst has been read.
    checkbox1.setState(true);
    Group1 = new CheckboxGroup();
    radioButton6 = new Checkbox("Tab", Group1, false);
    radioButton6.reshape(12, 80, 100, 25);
    keyPressManagerPanel1.add(radioButton6);
    radioButton7 = new Checkbox("Space", Group1, false);
    radioButton7.reshape(12, 104, 100, 25);
    keyPressManagerPanel1.add(radioButton7);
    radioButton8 = new Checkbox("Semicolon", Group1, false);
    radioButton8.reshape(12, 128, 100, 25);
    keyPressManagerPanel1.add(radioButton8);
    radioButton9 = new Checkbox("Comma", Group1, false);
    radioButton9.reshape(12, 152, 100, 25);
    keyPressManagerPanel1.add(radioButton9);
    radioButton10 = new Checkbox("Other:", Group1, false);
    radioButton10.reshape(12, 176, 100, 25);
    keyPressManagerPanel1.add(radioButton10);
    textField1 = new TextField();
    textField1.reshape(60, 200, 24, 30);
    keyPressManagerPanel1.add(textField1);
    button1 = new Button("OK");
    button1.reshape(205, 10, 70, 25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(205, 40, 70, 25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button("Help");
    button3.reshape(205, 70, 70, 25);
    keyPressManagerPanel1.add(button3);

    setTitle("Ascii Import/Export");
    m_parent = parent;
    m_importFlag = importFlag;
    m_delimiter = m_parent.delimiter;
    m_colNames = m_parent.colNamesFirst;
    checkbox1.setState(m_colNames);
    // Any delimiter other than tab, space, semicolon or comma selects Other and shows the
    // character in the editable text field.
    if (m_delimiter == '\t') {
      m_delimiterType = 0;
      radioButton6.setState(true);
      textField1.setEditable(false);
    } else if (m_delimiter == ' ') {
      m_delimiterType = 1;
      radioButton7.setState(true);
      textField1.setEditable(false);
    } else if (m_delimiter == ';') {
      m_delimiterType = 2;
      radioButton8.setState(true);
      textField1.setEditable(false);
    } else if (m_delimiter == ',') {
      m_delimiterType = 3;
      radioButton9.setState(true);
      textField1.setEditable(false);
    } else {
      m_delimiterType = 4;
      radioButton10.setState(true);
      textField1.setEditable(true);
      // The text becomes the delimiter followed by a NUL character. The OK handler's trim removes
      // the NUL, so '|' is shown as "|" plus NUL and is read back as '|'.
      char ch[] = new char[2];
      ch[0] = m_delimiter;
      ch[1] = 0;
      String cs = new String(ch);
      textField1.setText(cs);
    }
  }

  /**
   * Used for imports read from a URL (m_flag 8); m_URL is assigned after the main constructor has
   * built the controls.
   */
  public AsciiDialog(StatletFrame frame, int importFlag, boolean exiting, int flag, int maxrows, int maxcols, URL url) {
    this(frame, importFlag, exiting, flag, maxrows, maxcols);
    m_URL = url;
  }

  /**
   * Convenience form: not exiting, no follow-up flag, 100 rows and 10 columns, with the given
   * title replacing the default.
   */
  public AsciiDialog(StatletFrame frame, String title, int importFlag) {
    this(frame, importFlag, false, 0, 100, 10);
    setTitle(title);
  }

  /**
   * Uses the AWT 1.0 event model, where selecting a radio button or pressing a button arrives as
   * ACTION_EVENT with that component as target. Each handled case returns true to stop further
   * dispatch; anything else goes to Dialog.
   */
  public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY) {
      // Closing the window acts like Cancel: nothing is imported, exported or copied to the
      // parent.
      hide();
      dispose();
      return true;
    }

    if (event.target == radioButton10 && event.id == Event.ACTION_EVENT) {
      radioButton10_Action(event);
      return true;
    }
    if (event.target == radioButton6 && event.id == Event.ACTION_EVENT) {
      radioButton6_Action(event);
      return true;
    }
    if (event.target == radioButton7 && event.id == Event.ACTION_EVENT) {
      radioButton7_Action(event);
      return true;
    }
    if (event.target == radioButton8 && event.id == Event.ACTION_EVENT) {
      radioButton8_Action(event);
      return true;
    }
    if (event.target == radioButton9 && event.id == Event.ACTION_EVENT) {
      radioButton9_Action(event);
      return true;
    }
    if (event.target == button1 && event.id == Event.ACTION_EVENT) {
      button1_Clicked(event);
      return true;
    }
    if (event.target == button2 && event.id == Event.ACTION_EVENT) {
      button2_Clicked(event);
      return true;
    }
    if (event.target == button3 && event.id == Event.ACTION_EVENT) {
      button3_Clicked(event);
      return true;
    }

    return super.handleEvent(event);
  }
}
