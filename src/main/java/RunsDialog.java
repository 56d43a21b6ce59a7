/*
 * Modal options dialog that lets the user turn six runs rules on or off and set the run length K,
 * stored as flags and a number in the shared DialogData1 opts array. The constructor lays out the
 * controls at fixed pixel positions, then calls setStates to load opts[10] through opts[16] into
 * them. handleEvent sends window closing and button actions to the handlers. OK calls getStates,
 * and only when that returns true is m_data.recompute set to m_item and the dialog closed; Cancel
 * and the window close box just dispose it.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class RunsDialog extends Dialog {

  //-----------------------------------------------  PUBLIC VARIABLES
  DialogData1 m_data;
  /**
   * Caller-supplied code copied into m_data.recompute when OK succeeds, so the caller can tell
   * which output to update.
   */
  int         m_item;
  Misc        m_misc = new Misc();
  /**
   * Owner frame, also handed to the validator and the help dialog so their messages sit over the
   * same window.
   */
  Frame       m_parent;

  //-----------------------------------------------  PRIVATE VARIABLES
  private DialogValidation m_dv;

  //-----------------------------------------------  ITOOLS VARIABLES
  KeyPressManagerPanel keyPressManagerPanel1;
  /**
   * Screen order does not follow the opts order: checkbox1 maps to opts[13], checkbox2 to
   * opts[12], checkbox3 to opts[11], checkbox4 to opts[10], checkbox5 to opts[15], checkbox6 to
   * opts[14].
   */
  Checkbox checkbox1;
  Checkbox checkbox2;
  Checkbox checkbox3;
  Checkbox checkbox4;
  Checkbox checkbox5;
  Checkbox checkbox6;
  Label label1;
  Label label2;
  /**
   * Run length K for the two runs rules, kept in opts[16].
   */
  TextField textField1;
  Button button1;
  Button button2;
  Button button3;

  //-----------------------------------------------  ITOOLS METHODS
  void button2_Clicked(Event event) {
    // * Cancel button pressed: close the dialog box
    hide();
    dispose();
  }

  void button1_Clicked(Event event) {
    // * OK button pressed with valid data: get states and close
    if (getStates ()) {
      m_data.recompute = m_item;            // signal that the output must be updated
      hide();
      dispose();
    }
  }

  /**
   * The numbered rules in the help text follow the on-screen checkbox order, not the opts indices.
   */
  void button3_Clicked(Event event) {
    // * Help button pushed: show help message box
    String S;
    S = "This table identifies any unusual sequences of points according to various commonly applied rules. ";
    S+= "Select the rules you wish to apply:\n\n";
    S+= "1. 2 out of 3 beyond 2-sigma: identifies groups of 3 points in which at least 2 lie beyond 2-sigma ";
    S+= "on the same side of the centerline.\n\n";
    S+= "2. 4 out of 5 beyond 1-sigma: identifies groups of 5 points in which at least 4 lie beyond 1-sigma ";
    S+= "on the same side of the centerline.\n\n";
    S+= "3. Runs above and below centerline: identifies groups of K points in which all points lie on ";
    S+= "the same side of the centerline.\n\n";
    S+= "4. Runs up and down: identifies groups of K points in which all points are larger than the previous point ";
    S+= "or all points are smaller than the previous point.\n\n";
    S+= "5. 8 out of 8 beyond 2-sigma: identifies groups of 8 points in which all points lie beyond 2-sigma ";
    S+= "on either side of the centerline.\n\n";
    S+= "6. 15 out of 15 within 1-sigma: identifies groups of 15 points in which all points lie at or within 1-sigma ";
    S+= "on either side of the centerline.\n\n";
    S+= "You may also set the value of K for rules (3) and (4).  This value is usually set to 7 or 8. ";
    m_misc.HelpDialog(S, m_parent);
  }

  //-----------------------------------------------  CONSTRUCTOR
  public RunsDialog(DialogData1 dData, Frame parent, int item) {
    // Being modal, showing the dialog blocks input to the parent until hide and dispose are
    // called.
    super(parent, true);  // last parm makes it a Modal dialog

    // * Save the passed parameters
    m_parent= parent;                    // main window frame
    // Built before the controls so getStates can report bad input in a message box over the
    // parent.
    m_dv    = new DialogValidation(m_parent);
    m_data  = dData;                     // reference data
    m_item  = item;

    // * Create iTools objects
    //{{INIT_CONTROLS
    setLayout(null);
    // The peer is created first so insets() returns real border sizes; with a null layout every
    // reshape below uses absolute pixels.
    addNotify();
    // Client area of 360 by 255 plus borders, matching the panel placed at the inset origin.
    resize(insets().left + insets().right + 360,insets().top + insets().bottom + 255);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left,insets().top,360,255);
    add(keyPressManagerPanel1);
    label1 = new Label("Rules to apply:");
    label1.reshape(15,14,150,25);
    keyPressManagerPanel1.add(label1);
    checkbox1 = new Checkbox("2 out of 3 beyond 2-sigma");
    checkbox1.reshape(15,34,250,25);
    keyPressManagerPanel1.add(checkbox1);
    checkbox2 = new Checkbox("4 out of 5 beyond 1-sigma");
    checkbox2.reshape(15,54,250,25);
    keyPressManagerPanel1.add(checkbox2);
    checkbox3 = new Checkbox("Runs above and below centerline");
    checkbox3.reshape(15,74,250,25);
    keyPressManagerPanel1.add(checkbox3);
    checkbox4 = new Checkbox("Runs up and down");
    checkbox4.reshape(15,94,250,25);
    keyPressManagerPanel1.add(checkbox4);
    checkbox5 = new Checkbox("8 out of 8 beyond 2-sigma (both sides)");
    checkbox5.reshape(15,114,250,25);
    keyPressManagerPanel1.add(checkbox5);
    checkbox6 = new Checkbox("15 out of 15 within 1-sigma");
    checkbox6.reshape(15,134,250,25);
    keyPressManagerPanel1.add(checkbox6);
    label2 = new Label("Unusual run length:");
    label2.reshape(15,174,150,25);
    keyPressManagerPanel1.add(label2);
    textField1 = new TextField();
    textField1.reshape(15,199,124,30);
    keyPressManagerPanel1.add(textField1);
    button1 = new Button("OK");
    button1.reshape(270,20,70,25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(270,50,70,25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button("Help");
    button3.reshape(270,80,70,25);
    keyPressManagerPanel1.add(button3);
    setTitle("Runs Rules Options");
    //}}

    // * Finish up after GUI objects are created: set the state to reflect the data
    setStates();

  }
  // ----------------------------------------------- END CONSTRUCTOR

  // * Handle mouse and keyboard sent to this dialog
  public boolean handleEvent (Event event) {
    // * Close the dialog when the user closes its window
    if (event.id==event.WINDOW_DESTROY) {
      hide();
      dispose();
      return true;
    }

    // * Button events
    if (event.target==button1 && event.id==1001) {
      // Event id 1001 is Event.ACTION_EVENT, which a Button posts when pressed.
      button1_Clicked(event);
      return true;
    }
    if (event.target==button2 && event.id==1001) {
      button2_Clicked(event);
      return true;
    }
    if (event.target==button3 && event.id==1001) {
      button3_Clicked(event);
      return true;
    }

    return super.handleEvent(event);  // hand off unhandled events
  }
  // -----------------------------------------------

  public void setStates() {
    // * Set the state of each option to represent the current state in m_data

    if (m_data.opts[13]==1) checkbox1.setState(true); else checkbox1.setState(false);
    // Only a stored value of exactly 1 checks a box; 0 or any other value leaves it unchecked.
    if (m_data.opts[12]==1) checkbox2.setState(true); else checkbox2.setState(false);
    if (m_data.opts[11]==1) checkbox3.setState(true); else checkbox3.setState(false);
    if (m_data.opts[10]==1) checkbox4.setState(true); else checkbox4.setState(false);
    if (m_data.opts[15]==1) checkbox5.setState(true); else checkbox5.setState(false);
    if (m_data.opts[14]==1) checkbox6.setState(true); else checkbox6.setState(false);

    // The stored run length is shown unchanged; its range is checked only when OK is pressed.
    textField1.setText(Integer.toString(m_data.opts[16]));

  }
  // ----------------------------------------------- END setStates


  public boolean getStates() {
    // * Save a copy of the state of the data
    if (checkbox1.getState()) m_data.opts[13]=1;  else m_data.opts[13]=0;
    // Each flag is written as 1 or 0, so after OK every rule flag holds one of these two values.
    if (checkbox2.getState()) m_data.opts[12]=1;  else m_data.opts[12]=0;
    if (checkbox3.getState()) m_data.opts[11]=1;  else m_data.opts[11]=0;
    if (checkbox4.getState()) m_data.opts[10]=1;  else m_data.opts[10]=0;
    if (checkbox5.getState()) m_data.opts[15]=1;  else m_data.opts[15]=0;
    if (checkbox6.getState()) m_data.opts[14]=1;  else m_data.opts[14]=0;

    // * Validate data and save to variable
    boolean missingOk=false;
    // Accepts whole numbers from 5 to 25, and a blank field is refused: "7" is saved to opts[16],
    // while "30" or "" makes getStates return false and the dialog stays open.
    if (m_dv.DV_Int(textField1, label2.getText(), 5, 25, missingOk))   // DV_Int (TF, what, min, max, missingOK)
        m_data.opts[16] = Misc.getInteger(textField1.getText());
     else
        return false;

    // Reached only after the run length is stored, which lets button1_Clicked flag the recompute
    // and close.
    return true;
  }
  // ----------------------------------------------- END getStates


}   // class
