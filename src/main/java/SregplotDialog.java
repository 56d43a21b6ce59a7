import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class SregplotDialog extends Dialog {

  //-----------------------------------------------  PUBLIC VARIABLES
  DialogData1 m_data;
  Misc        m_misc = new Misc();
  Frame       m_parent;

  //-----------------------------------------------  PRIVATE VARIABLES
  int     m_item;    // value stored in m_data.recompute when OK is pressed
  private DialogValidation m_dv;

  //-----------------------------------------------  ITOOLS VARIABLES
  KeyPressManagerPanel keyPressManagerPanel1;
  Checkbox checkbox1;
  Checkbox checkbox2;
  Label label1;
  Label label2;
  TextField textField1;
  TextField textField2;
  Button button1;
  Button button2;
  Button button3;

  //-----------------------------------------------  ITOOLS METHODS
  void button2_Clicked(Event event) {
    // * Close the dialog box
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

  void button3_Clicked(Event event) {
    // * Help button pushed: show message box with help message
    String S;
    S = "Select the limits to be drawn around the fitted model:\n\n";
    S+= "1. Prediction limits - limits for a single new value of the dependent variable at a given value";
    S+= " of the independent variable, or for the mean of several new values. The Mean Size field";
    S+= " specifies the sample size for which a prediction is desired.\n\n";
    S+= "2. Confidence limits - limits for the mean of many new values of the dependent variable at a";
    S+= " given value of the independent variable.\n\n";
    S+= "Also specify the confidence level of the limits.";
    m_misc.HelpDialog(S, m_parent);
  }

  //-----------------------------------------------  CONSTRUCTOR
  public SregplotDialog(DialogData1 dData, Frame parent, int item) {
    super(parent, true);  // last parm makes it a Modal dialog

    // * Save the passed parameters
    m_parent= parent;                    // main window frame
    m_dv    = new DialogValidation(m_parent);
    m_data  = dData;                     // reference data
    m_item  = item;

    // * Create iTools objects
    //{{INIT_CONTROLS
    setLayout(null);
    addNotify();
    resize(insets().left + insets().right + 300,insets().top + insets().bottom + 230);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left,insets().top,300,230);
    add(keyPressManagerPanel1);
    checkbox1 = new Checkbox("Prediction limits");
    checkbox1.reshape(24,20,150,25);
    keyPressManagerPanel1.add(checkbox1);
    checkbox2 = new Checkbox("Confidence limits");
    checkbox2.reshape(24,50,150,25);
    keyPressManagerPanel1.add(checkbox2);
    label1 = new Label("Confidence level:");
    label1.reshape(24,90,150,25);
    keyPressManagerPanel1.add(label1);
    textField1 = new TextField();
    textField1.reshape(24,115,124,30);
    keyPressManagerPanel1.add(textField1);
    label2 = new Label("Mean size for prediction limits:");
    label2.reshape(24,155,250,25);
    keyPressManagerPanel1.add(label2);
    textField2 = new TextField();
    textField2.reshape(24,180,124,30);
    keyPressManagerPanel1.add(textField2);
    button1 = new Button("OK");
    button1.reshape(210,20,70,25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(210,50,70,25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button("Help");
    button3.reshape(210,80,70,25);
    keyPressManagerPanel1.add(button3);
    setTitle("Fitted Model Plot Options");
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
    // * opts[1]: 0 = no limits, 1 = prediction, 2 = confidence, 3 = both

    if (m_data.opts[1]==1 || m_data.opts[1]==3) checkbox1.setState(true); else checkbox1.setState(false);
    if (m_data.opts[1]==2 || m_data.opts[1]==3) checkbox2.setState(true); else checkbox2.setState(false);

    textField1.setText(Misc.toString(m_data.conflevel1));
    textField2.setText(Misc.toString(m_data.dopts[0]));

  }
  // ----------------------------------------------- END setStates


  public boolean getStates() {
    // * Validate the text fields and save their values in the m_data structure

    if (!m_dv.DV_Double(textField1, label1.getText(), 50., 99.99000000000001, false)) return false;
    if (!m_dv.DV_Int(textField2, label2.getText(), 1, -32768, false)) return false;

    m_data.opts[1] = 0;
    if (checkbox1.getState()) m_data.opts[1] += 1;
    if (checkbox2.getState()) m_data.opts[1] += 2;
    m_data.conflevel1 = Misc.getDouble(textField1.getText());
    m_data.dopts[0] = Misc.getDouble(textField2.getText());

    return true;
  }
  // ----------------------------------------------- END getStates

}   // class
