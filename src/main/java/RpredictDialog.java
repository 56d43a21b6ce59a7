import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class RpredictDialog extends Dialog {

  //-----------------------------------------------  PUBLIC VARIABLES
  DialogData1 m_data;
  int         m_item;
  Misc        m_misc = new Misc();
  Frame       m_parent;

  //-----------------------------------------------  PRIVATE VARIABLES
  private DialogValidation m_dv;
  int         m_type;  // 0 = values are entered for X, otherwise for Y

  //-----------------------------------------------  ITOOLS VARIABLES
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  TextField textField1;
  TextField textField2;
  TextField textField3;
  TextField textField4;
  TextField textField5;
  TextField textField6;
  TextField textField7;
  TextField textField8;
  TextField textField9;
  TextField textField10;
  Button button1;
  Button button2;
  Button button3;

  //-----------------------------------------------  ITOOLS METHODS
  void button2_Clicked(Event event) {
    // * Cancel button pushed: close the dialog box
    hide();
    dispose();
  }

  void button1_Clicked(Event event) {
    // * OK button pushed with valid data: get states and close
    if (getStates ()) {
      m_data.recompute = m_item;            // signal that the output must be updated
      hide();
      dispose();
    }
  }

  void button3_Clicked(Event event) {
    // * Help button pushed: show message box with help message
    String S;
    if (m_type==0) S = "Enter up to 10 values for X at which you wish predictions to be made. ";
    else           S = "Enter up to 10 values for Y at which you wish predictions to be made. ";
    S+= "You may select the type of intervals and the confidence level using the options button for the Fitted Model plot. ";
   m_misc.HelpDialog(S, m_parent);
  }

  //-----------------------------------------------  CONSTRUCTOR
  public RpredictDialog(DialogData1 dData, Frame parent, int item, Misc misc, int type) {
    super(parent, true);  // last parm makes it a Modal dialog

    // * Save the passed parameters
    m_parent= parent;                    // main window frame
    m_dv    = new DialogValidation(m_parent);
    m_data  = dData;                     // reference data
    m_misc  = misc;
    m_item  = item;
    m_type  = type;

    // * Create iTools objects
    //{{INIT_CONTROLS
    setLayout(null);
    addNotify();
    resize(insets().left + insets().right + 250,insets().top + insets().bottom + 275);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left,insets().top,250,275);
    add(keyPressManagerPanel1);
    if (m_type==0) label1 = new Label("X:");
    else           label1 = new Label("Y:");
    label1.reshape(24,20,150,25);
    keyPressManagerPanel1.add(label1);
    textField1 = new TextField();
    textField1.reshape(24,50,90,30);
    keyPressManagerPanel1.add(textField1);
    textField2 = new TextField();
    textField2.reshape(24,80,90,30);
    keyPressManagerPanel1.add(textField2);
    textField3 = new TextField();
    textField3.reshape(24,110,90,30);
    keyPressManagerPanel1.add(textField3);
    textField4 = new TextField();
    textField4.reshape(24,140,90,30);
    keyPressManagerPanel1.add(textField4);
    textField5 = new TextField();
    textField5.reshape(24,170,90,30);
    keyPressManagerPanel1.add(textField5);
    textField6 = new TextField();
    textField6.reshape(134,50,90,30);
    keyPressManagerPanel1.add(textField6);
    textField7 = new TextField();
    textField7.reshape(134,80,90,30);
    keyPressManagerPanel1.add(textField7);
    textField8 = new TextField();
    textField8.reshape(134,110,90,30);
    keyPressManagerPanel1.add(textField8);
    textField9 = new TextField();
    textField9.reshape(134,140,90,30);
    keyPressManagerPanel1.add(textField9);
    textField10 = new TextField();
    textField10.reshape(134,170,90,30);
    keyPressManagerPanel1.add(textField10);
    button1 = new Button("OK");
    button1.reshape(10,225,70,25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(90,225,70,25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button("Help");
    button3.reshape(170,225,70,25);
    keyPressManagerPanel1.add(button3);
    setTitle("Regression Prediction Options");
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
    //   Note: if missing (-32768), then text is blanked

    String S;

    for (int i=0; i<10; i++) {
      S = "";
      if (m_data.dopts[i+1]!=-32768.0) S= Misc.toString(m_data.dopts[i+1]);
      switch (i) {
        case 0: textField1.setText(S); break;
        case 1: textField2.setText(S); break;
        case 2: textField3.setText(S); break;
        case 3: textField4.setText(S); break;
        case 4: textField5.setText(S); break;
        case 5: textField6.setText(S); break;
        case 6: textField7.setText(S); break;
        case 7: textField8.setText(S); break;
        case 8: textField9.setText(S); break;
        case 9: textField10.setText(S); break;
      }
    }

  }
  // ----------------------------------------------- END setStates

  public boolean getStates() {
    // * Validate the text fields and save their values in the m_data structure

    boolean missingOK=true;
    double[] v = new double[11];   // values are saved in m_data only after all fields are valid

    if (!m_dv.DV_Double(textField1, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[1] = Misc.getDouble(textField1.getText());

    if (!m_dv.DV_Double(textField2, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[2] = Misc.getDouble(textField2.getText());

    if (!m_dv.DV_Double(textField3, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[3] = Misc.getDouble(textField3.getText());

    if (!m_dv.DV_Double(textField4, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[4] = Misc.getDouble(textField4.getText());

    if (!m_dv.DV_Double(textField5, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[5] = Misc.getDouble(textField5.getText());

    if (!m_dv.DV_Double(textField6, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[6] = Misc.getDouble(textField6.getText());

    if (!m_dv.DV_Double(textField7, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[7] = Misc.getDouble(textField7.getText());

    if (!m_dv.DV_Double(textField8, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[8] = Misc.getDouble(textField8.getText());

    if (!m_dv.DV_Double(textField9, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[9] = Misc.getDouble(textField9.getText());

    if (!m_dv.DV_Double(textField10, label1.getText(), -32768.0, -32768.0, missingOK)) return false;  // DV_Double (TF, what, min, max, missingOK)
    v[10] = Misc.getDouble(textField10.getText());

    for (int i=1; i<=10; i++) m_data.dopts[i] = v[i];

    return true;
  }
  // ----------------------------------------------- END getStates

}   // class
