/*
 * Shows a modal dialog for two values kept in a shared DialogData1: a confidence level
 * (conflevel2) and a population percentage (percentage[8]). The constructor places every control
 * at a fixed pixel position and fills both fields through setStates. OK runs getStates, which
 * checks both fields through DialogValidation. Only if both pass does it write them back, store
 * this dialog's item number in recompute and close the dialog. Cancel and the window's close box
 * drop any edits, and Help shows a text explanation through Misc.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class ToleranceDialog extends Dialog
{
  //********************************************************************
  //Start of Constructor code
  //********************************************************************
  int					m_item;
  DialogData1				m_data;
  Frame					m_parent;
  /**
   * Validator built with the parent frame; getStates uses it to check each text field.
   */
  private DialogValidation              m_dv;
  Misc                                  m_misc;
  
  public ToleranceDialog(DialogData1 data, Frame parent, int which, Misc misc)
  {
    // Passing true makes the dialog modal, so the parent frame takes no input while it is open.
    super(parent, true);
    m_parent = parent;
    
    m_dv = new DialogValidation(m_parent);
    
    m_data = data;
    m_misc = misc;
    m_item = which;
    setLayout(null);
    // Creating the native peer first lets insets() report the real border sizes, so the window
    // gets a 270 by 195 client area inside its borders.
    addNotify();
    resize(insets().left + insets().right + 270, insets().top + insets().bottom + 195);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    // The panel fills that client area, and every control below is added to it rather than to the
    // dialog.
    keyPressManagerPanel1.reshape(insets().left,insets().top,270,195);
    add(keyPressManagerPanel1);
    label1 = new Label("Confidence level:");
    label1.reshape(24,20,150,25);
    keyPressManagerPanel1.add(label1);
    textField1 = new TextField();
    textField1.reshape(24,45,124,30);
    keyPressManagerPanel1.add(textField1);
    label2 = new Label("Population percentage:");
    label2.reshape(24,100,150,25);
    keyPressManagerPanel1.add(label2);
    textField2 = new TextField();
    textField2.reshape(24,125,124,30);
    keyPressManagerPanel1.add(textField2);
    button1 = new Button();
    button1.setLabel("OK");
    button1.reshape(180,20,70,25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button();
    button2.setLabel("Cancel");
    button2.reshape(180,50,70,25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button();
    button3.setLabel("Help");
    button3.reshape(180,80,70,25);
    keyPressManagerPanel1.add(button3);
    setTitle("Tolerance Interval Options");
    // Must come after the text fields are created, because it writes straight into them.
    setStates();

  }


  //********************************************************************
  //Start of Controls code
  //********************************************************************
  KeyPressManagerPanel keyPressManagerPanel1;
  java.awt.Label label1;
  java.awt.TextField textField1;
  java.awt.Label label2;
  java.awt.TextField textField2;
  java.awt.Button button1;
  java.awt.Button button2;
  java.awt.Button button3;


  public boolean handleEvent(Event event)
  {
    // Closing the window does the same as Cancel: the dialog is disposed without touching m_data.
    if (event.id == Event.WINDOW_DESTROY) {
			hide();	// Hide the Window
			dispose();	// Tell windows to free system resources.
			return true;
		}
    if (event.target == button1 && event.id ==  Event.ACTION_EVENT) {
      button1_Clicked(event);
      return true;
    }
    if (event.target == button2 && event.id ==  Event.ACTION_EVENT) {
      button2_Clicked(event);
      return true;
    }
    if (event.target == button3 && event.id ==  Event.ACTION_EVENT) {
      button3_Clicked(event);
      return true;
    }
    return super.handleEvent(event);
  }

  void button2_Clicked(Event event)
  {
    hide();
    dispose();
  }

  void button1_Clicked(Event event)
  {
    // If validation fails, the dialog stays open with the user's text as typed so it can be
    // corrected.
    if (getStates()) {
      m_data.recompute = m_item;
      hide();
      dispose();
    }
  }

  void button3_Clicked(Event event)
  {
    String s = "This dialog box allows you to specify the attributes of the tolerance interval. Enter:\n\n";
    s = s + "1. Confidence level: the confidence level for the interval\n\n";
    s = s + "2. Population percentage: the percentage of the population which you wish the interval to contain\n\n";
    m_misc.HelpDialog(s, m_parent);
  }

  public void setStates()
  {
    // Each field shows the value currently stored in m_data, formatted by Misc.
    textField1.setText(m_misc.toString(m_data.conflevel2));
    textField2.setText(m_misc.toString(m_data.percentage[8]));
  }

  public boolean getStates()
  {
    // The first field is checked on its own, passing its label text and the bounds arguments 50.0
    // and 100.0. If it fails, the method returns at once and the second field is never checked.
    if (!m_dv.DV_Double(textField1, label1.getText(), 50.0, 100.0, false, true, false)) {
      return false;
    }

    // Both values are parsed and stored only after both checks pass, so m_data never ends up with
    // one value changed and the other not. For example, an accepted confidence level paired with a
    // rejected percentage writes neither value.
    if (m_dv.DV_Double(textField2, label2.getText(), 50.0, 100.0, false, true, false)) {
      m_data.conflevel2 = m_misc.getDouble(textField1.getText());
      m_data.percentage[8] = m_misc.getDouble(textField2.getText());
    } else {
      return false;
    }
    return true;
  }
}
