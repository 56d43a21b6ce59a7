/*
 * A modal dialog for editing pie-chart labeling options held in a shared DialogData1. The
 * constructor places two radio groups, an offset text field and OK, Cancel and Help buttons at
 * fixed pixel positions, then calls setStates to copy opts[7], opts[8] and opts[6] into the
 * controls. handleEvent sends button presses to the three click handlers. OK runs getStates, which
 * validates the text field and writes the controls back into the same opts slots; only if that
 * succeeds does it set recompute and close. Cancel and the window close box dispose of the dialog
 * without touching the data.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class PiechartDialog 
	   extends Dialog
{
  /**
   * Helper whose HelpDialog shows the Help text over the parent frame.
   */
  Misc m_misc = new Misc();
  /**
   * Option store that setStates reads and getStates writes. Edits go into the object passed to the
   * constructor, so the caller sees them once the modal dialog returns.
   */
  DialogData1 m_data;
  /**
   * Value copied into m_data.recompute when OK succeeds.
   */
  int m_item;
  private DialogValidation m_dv;
  Frame m_parent;
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  Label label2;
  Label label3;
  TextField textField1;
  CheckboxGroup group1;
  CheckboxGroup group2;
  Checkbox radio1;
  Checkbox radio2;
  Checkbox radio3;
  Checkbox radio4;
  Checkbox radio5;
  Checkbox radio6;
  Button button1;
  Button button2;
  Button button3;

  void button2_Clicked(Event event) {
    hide();
    dispose();
  }

  /**
   * The dialog closes only when getStates succeeds. Only this path writes recompute; Cancel leaves
   * it untouched.
   */
  void button1_Clicked(Event event) {
    if(getStates())
    {
      m_data.recompute = m_item;
      hide();
      dispose();
    }
  }

  void button3_Clicked(Event event) {
    // Help
    String message = "";
    message += "Specify the type of labeling to be added to your chart:\n\n";
    message += "1. Slice labels - you may label each slice with its value or its percentage of the total.\n\n";
    message += "2. Legends - you may add the class values or percentages to the legends.\n\n";
    message += "If you wish to offset a slice from the main pie, indicate the class number to be offset.";
    m_misc.HelpDialog(message, m_parent);
  }

public PiechartDialog(DialogData1 data, Frame parent, int item) {
  // true makes the dialog modal, so the parent frame gets no input while the dialog is shown.
  super(parent, true);
                      
    m_parent = parent;
    m_dv = new DialogValidation(m_parent);
    m_data = data;
    m_item = item;

  setLayout(null);
  // Creating the peer first lets insets() report the real border sizes, so the 320x280 content
  // area is added to them. Before addNotify, the insets would be zero.
  addNotify();
  resize(insets().left + insets().right + 320,insets().top + insets().bottom + 280);

  keyPressManagerPanel1 = new KeyPressManagerPanel();
  keyPressManagerPanel1.setLayout(null);
  keyPressManagerPanel1.reshape(insets().left,insets().top,320,280);
  add(keyPressManagerPanel1);

  label1 = new Label("Class labels:");
  label1.reshape(24,20,150,25);
  keyPressManagerPanel1.add(label1);

  // Each CheckboxGroup keeps at most one radio on. All radios start off, and setStates turns on
  // the one matching the stored option.
  group1 = new CheckboxGroup();
  radio1 = new Checkbox("None", group1, false);
  radio1.reshape(24,50,150,25);
  keyPressManagerPanel1.add(radio1);

  radio2 = new Checkbox("Values", group1, false);
  radio2.reshape(24,80,150,25);
  keyPressManagerPanel1.add(radio2);

  radio3 = new Checkbox("Percentages", group1, false);
  radio3.reshape(24,110,150,25);
  keyPressManagerPanel1.add(radio3);

  label2 = new Label("Legends:");
  label2.reshape(174,20,150,25);
  keyPressManagerPanel1.add(label2);

  group2 = new CheckboxGroup();
  radio4 = new Checkbox("Labels", group2, false);
  radio4.reshape(174,50,150,25);
  keyPressManagerPanel1.add(radio4);

  radio5 = new Checkbox("Labels (values)", group2, false);
  radio5.reshape(174,80,150,25);
  keyPressManagerPanel1.add(radio5);

  radio6 = new Checkbox("Labels (percentages)", group2, false);
  radio6.reshape(174,110,150,25);
  keyPressManagerPanel1.add(radio6);

  label3 = new Label("Offset slice #:");
  label3.reshape(24,160,200,25);
  keyPressManagerPanel1.add(label3);

  textField1 = new TextField();
  textField1.reshape(24,185,124,30);
  keyPressManagerPanel1.add(textField1);

  button1 = new Button("OK");
  button1.reshape(30,230,70,25);
  keyPressManagerPanel1.add(button1);

  button2 = new Button("Cancel");
  button2.reshape(125,230,70,25);
  keyPressManagerPanel1.add(button2);

  button3 = new Button("Help");
  button3.reshape(220,230,70,25);
  keyPressManagerPanel1.add(button3);

  setTitle("Piechart Options");
  // This must run after every control exists, because it writes into all of them.
  setStates();
}

public boolean handleEvent(Event event) {
  // The window close box acts like Cancel. Returning true marks the event as handled; anything
  // unmatched goes to Dialog's default handling.
  if(event.id == Event.WINDOW_DESTROY) {
    hide();                             // hide the dialog
    dispose();                          // free the system resources
    return true;
  }
  if(event.target == button1 && event.id == Event.ACTION_EVENT) {
    button1_Clicked(event);
    return true;
  }
  if(event.target == button2 && event.id == Event.ACTION_EVENT) {
    button2_Clicked(event);
    return true;
  }
  if(event.target == button3 && event.id == Event.ACTION_EVENT) {
    button3_Clicked(event);
    return true;
  }
  return super.handleEvent(event);
}
/**
 * opts[7] values 0, 1 and 2 select None, Values and Percentages. opts[8] values 0, 1 and 2 select
 * Labels, Labels (values) and Labels (percentages). A value outside 0 to 2, say 5, leaves that
 * group with no radio on.
 */
public void setStates()
{
	if(m_data.opts[7] == 0)
		radio1.setState(true);
	else
		radio1.setState(false);
	if(m_data.opts[7] == 1)
		radio2.setState(true);
	else
		radio2.setState(false);
	if(m_data.opts[7] == 2)
		radio3.setState(true);
	else
		radio3.setState(false);

	if(m_data.opts[8] == 0)
		radio4.setState(true);
	else
		radio4.setState(false);
	if(m_data.opts[8] == 1)
		radio5.setState(true);
	else
		radio5.setState(false);
	if(m_data.opts[8] == 2)
		radio6.setState(true);
	else
		radio6.setState(false);

	// opts[6] is shown as decimal text, so 3 becomes "3".
	textField1.setText(Integer.toString(m_data.opts[6]));
}
/**
 * Returns false, writing nothing, when DV_Int rejects the offset field; button1_Clicked then keeps
 * the dialog open. The label text and the bounds 0 and 20 are passed to DV_Int.
 */
public boolean getStates()
{
	// validate integer
	if(!m_dv.DV_Int(textField1, label3.getText(), 
		0, 20, false))
	  return false;

	// If no radio in a group is on, the else-if chain makes no assignment and the stored option
	// keeps its old value, so a 5 stays 5.
	if(radio1.getState() == true)
		m_data.opts[7] = 0;
	else if(radio2.getState() == true)
		m_data.opts[7] = 1;
	else if(radio3.getState() == true)
		m_data.opts[7] = 2;

	if(radio4.getState() == true)
		m_data.opts[8] = 0;
	else if(radio5.getState() == true)
		m_data.opts[8] = 1;
	else if(radio6.getState() == true)
		m_data.opts[8] = 2;

	
	// The text is parsed only after DV_Int has accepted it, so every opts slot is written only
	// after validation.
	m_data.opts[6] = Misc.getInteger(textField1.getText());

	return true;
}
}
