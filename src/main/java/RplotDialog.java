import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

// ----------------------------------------------------------------
// Note: the option arrays use 1-based indexing.
// ----------------------------------------------------------------


public class RplotDialog extends Dialog {

  //-----------------------------------------------  PUBLIC VARIABLES
  DialogData1 m_data;
  Misc        m_misc = new Misc();
  Frame       m_parent;

  //-----------------------------------------------  PRIVATE VARIABLES
  int     m_item;    // value stored in m_data.recompute when OK is pressed
  int     m_parameter;

  //-----------------------------------------------  ITOOLS VARIABLES
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  Label label2;
  CheckboxGroup group1;
  CheckboxGroup group2;
  Checkbox radio1;
  Checkbox radio2;
  Checkbox radio3;
  Checkbox radio4;
  Checkbox radio5;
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
    S = "Specify the type of residuals to plot:\n\n";
    S+= "1. Ordinary residuals - the difference between the observed values of Y and the values";
    S+= " predicted by the fitted model. (Note: if Y is transformed before fitting a straight line,";
    S+= " then the residuals are shown in the transformed units.)\n\n";
    S+= "2. Studentized residuals - the number of standard deviations each data value is from the";
    S+= " fitted line when the line is fit without that data value. (Note: These are called deleted";
    S+= " residuals.)\n\n";
    S+= "Also specify what should be plotted along the vertical axis:\n\n";
    S+= "1. X - values of the independent variable";
    S+= "2. Predicted values - values of the dependent variable predicted by the model";
    S+= "3. Row numbers - row number in the data input fields";
    m_misc.HelpDialog(S, m_parent);
  }

  //-----------------------------------------------  CONSTRUCTOR
  public RplotDialog(DialogData1 dData, Frame parent, int item) {
    super(parent, true);  // last parm makes it a Modal dialog

    // * Save the passed parameters
    m_parent= parent;                    // main window frame
    m_data  = dData;                     // reference data
    m_item  = item;

    // * Create iTools objects
    //{{INIT_CONTROLS
    setLayout(null);
    addNotify();
    resize(insets().left + insets().right + 300,insets().top + insets().bottom + 255);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left,insets().top,300,255);
    add(keyPressManagerPanel1);
    label1 = new Label("Plot:");
    label1.reshape(24,20,150,25);
    keyPressManagerPanel1.add(label1);
    group1 = new CheckboxGroup();
    radio1 = new Checkbox("Ordinary residuals",group1,false);
    radio1.reshape(24,50,150,25);
    keyPressManagerPanel1.add(radio1);
    radio2 = new Checkbox("Studentized residuals",group1,false);
    radio2.reshape(24,80,150,25);
    keyPressManagerPanel1.add(radio2);
    label2 = new Label("Versus:");
    label2.reshape(24,120,150,25);
    keyPressManagerPanel1.add(label2);
    group2 = new CheckboxGroup();
    radio3 = new Checkbox("X",group2,false);
    radio3.reshape(24,150,150,25);
    keyPressManagerPanel1.add(radio3);
    radio4 = new Checkbox("Predicted values",group2,false);
    radio4.reshape(24,180,150,25);
    keyPressManagerPanel1.add(radio4);
    radio5 = new Checkbox("Row numbers",group2,false);
    radio5.reshape(24,210,150,25);
    keyPressManagerPanel1.add(radio5);
    button1 = new Button("OK");
    button1.reshape(210,20,70,25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(210,50,70,25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button("Help");
    button3.reshape(210,80,70,25);
    keyPressManagerPanel1.add(button3);
    setTitle("Residual Plot Options");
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

    if (m_data.opts[3]==0) radio1.setState(true); else radio1.setState(false);      // Ordinary Residuals
    if (m_data.opts[3]!=0) radio2.setState(true); else radio2.setState(false);

    if (m_data.opts[4]==0) radio3.setState(true); else radio3.setState(false);      // X
    if (m_data.opts[4]==1) radio4.setState(true); else radio4.setState(false);
    if (m_data.opts[4]==2) radio5.setState(true); else radio5.setState(false);

  }
  // ----------------------------------------------- END setStates


  public boolean getStates() {
    // * Save a copy of the state of the data
    if (radio1.getState()) m_data.opts[3]=0;
    else if (radio2.getState()) m_data.opts[3]=1;

    if (radio3.getState()) m_data.opts[4]=0;
    else if (radio4.getState()) m_data.opts[4]=1;
    else if (radio5.getState()) m_data.opts[4]=2;

    return true;
  }
  // ----------------------------------------------- END getStates




}   // class
