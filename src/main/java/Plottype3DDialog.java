/*
 * A modal dialog for 3D plot options held in a shared DialogData1. Two checkboxes choose points
 * and lines, and a seven-way radio group chooses where reference lines are drawn. The constructor
 * places the controls at fixed pixel positions and calls setStates to load opts[1], opts[0] and
 * opts[2] into them. handleEvent sends OK, Cancel and Help presses to the click handlers. OK calls
 * getStates to write the controls back into the same slots, then sets recompute and closes; Cancel
 * and the close box discard any edits.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class Plottype3DDialog 
	   extends Dialog
{
  Misc m_misc = new Misc();
  /**
   * Shared option store. setStates reads it, and getStates writes into the same object the caller
   * passed in.
   */
  DialogData1 m_data;
  int m_item;
  int m_parameter;
  Frame m_parent;
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  Checkbox checkbox1;
  Checkbox checkbox2;
  CheckboxGroup group1;
  Checkbox radio1;
  Checkbox radio2;
  Checkbox radio3;
  Checkbox radio4;
  Checkbox radio5;
  Checkbox radio6;
  Checkbox radio7;
  Button button1;
  Button button2;
  Button button3;

  void button2_Clicked(Event event) {
    hide();
    dispose();
  }

  /**
   * getStates here always returns true, so OK always stores the edits, sets recompute to m_item
   * and closes.
   */
  void button1_Clicked(Event event) {
    if(getStates())
    {
      m_data.recompute = m_item;
      hide();
      dispose();
    }
  }

  /**
   * The text is built by concatenation and shown by m_misc.HelpDialog over the parent frame.
   * Nothing in m_data changes.
   */
  void button3_Clicked(Event event) {
    String message = "";
    message += "Specify the following:\n\n";
    message += "1. Points - show each data value using a point symbol\n\n";
    message += "2. Lines - connect the data values with a line\n\n";
    message += "You may also draw reference lines from the points to any face of the cube.";
	m_misc.HelpDialog(message, m_parent);
  }

public Plottype3DDialog(DialogData1 data, Frame parent, int item) {
  // true makes the dialog modal toward the parent frame.
  super(parent, true);

  m_parent = parent;
  m_data = data;
  m_item = item;

  setLayout(null);
  // Creating the peer first makes insets() return the real border sizes, so the 230x325 content
  // area sits inside the borders.
  addNotify();
  resize(insets().left + insets().right + 230,insets().top + insets().bottom + 325);

  keyPressManagerPanel1 = new KeyPressManagerPanel();
  keyPressManagerPanel1.setLayout(null);
  keyPressManagerPanel1.reshape(insets().left,insets().top,230,325);
  add(keyPressManagerPanel1);

  label1 = new Label("Plot:");
  label1.reshape(15,20,100,25);
  keyPressManagerPanel1.add(label1);

  checkbox1 = new Checkbox("Points");
  checkbox1.reshape(15,50,100,25);
  keyPressManagerPanel1.add(checkbox1);

  checkbox2 = new Checkbox("Lines");
  checkbox2.reshape(15,80,100,25);
  keyPressManagerPanel1.add(checkbox2);

  // label1 is reassigned, so afterwards the field refers to the Reference lines label. The Plot
  // label stays visible because it was already added to the panel.
  label1 = new Label("Reference lines:");
  label1.reshape(15,130,150,25);
  keyPressManagerPanel1.add(label1);

  // The radios are stacked 20 pixels apart, each 25 pixels tall, and all start off until setStates
  // turns one on.
  group1 = new CheckboxGroup();
  radio1 = new Checkbox("None", group1, false);
  radio1.reshape(15,150,150,25);
  keyPressManagerPanel1.add(radio1);
 
  radio2 = new Checkbox("To bottom", group1, false);
  radio2.reshape(15,170,150,25);
  keyPressManagerPanel1.add(radio2);

  radio3 = new Checkbox("To top", group1, false);
  radio3.reshape(15,190,150,25);
  keyPressManagerPanel1.add(radio3);

  radio4 = new Checkbox("To left", group1, false);
  radio4.reshape(15,210,150,25);
  keyPressManagerPanel1.add(radio4);

  radio5 = new Checkbox("To right", group1, false);
  radio5.reshape(15,230,150,25);
  keyPressManagerPanel1.add(radio5);

  radio6 = new Checkbox("To front", group1, false);
  radio6.reshape(15,250,150,25);
  keyPressManagerPanel1.add(radio6);

  radio7 = new Checkbox("To back", group1, false);
  radio7.reshape(15,270,150,25);
  keyPressManagerPanel1.add(radio7);

  button1 = new Button("OK");
  button1.reshape(140,20,70,25);
  keyPressManagerPanel1.add(button1);

  button2 = new Button("Cancel");
  button2.reshape(140,50,70,25);
  keyPressManagerPanel1.add(button2);

  button3 = new Button("Help");
  button3.reshape(140,80,70,25);
  keyPressManagerPanel1.add(button3);

  setTitle("Plot Options");
  // This runs last because it writes into every checkbox and radio created above.
  setStates();
}

public boolean handleEvent(Event event) {
  // The close box behaves like Cancel. Unmatched events fall through to Dialog's handling.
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
public void setStates()
{
	// The checkbox mapping crosses slot order: opts[1] drives Points and opts[0] drives Lines.
	// Only the value 1 shows as checked; any other value, say 2, shows unchecked.
	if(m_data.opts[1] == 1)
		checkbox1.setState(true);
	else
		checkbox1.setState(false);
	if(m_data.opts[0] == 1)
		checkbox2.setState(true);
	else
		checkbox2.setState(false);
	// opts[2] values 0 to 6 select None, bottom, top, left, right, front and back, in that order.
	// Any other value leaves no radio on.
	if(m_data.opts[2] == 0)
		radio1.setState(true);
	else
		radio1.setState(false);
	if(m_data.opts[2] == 1)
		radio2.setState(true);
	else
		radio2.setState(false);
	if(m_data.opts[2] == 2)
		radio3.setState(true);
	else
		radio3.setState(false);
	if(m_data.opts[2] == 3)
		radio4.setState(true);
	else
		radio4.setState(false);
	if(m_data.opts[2] == 4)
		radio5.setState(true);
	else
		radio5.setState(false);
	if(m_data.opts[2] == 5)
		radio6.setState(true);
	else
		radio6.setState(false);
	if(m_data.opts[2] == 6)
		radio7.setState(true);
	else
		radio7.setState(false);
}
public boolean getStates()
{
	// The checkboxes always write 1 or 0, so a stored 2 becomes 0 after OK.
	if(checkbox1.getState() == true)
		m_data.opts[1] = 1;
	else
		m_data.opts[1] = 0;
	if(checkbox2.getState() == true)
		m_data.opts[0] = 1;
	else
		m_data.opts[0] = 0;
	// If no radio is on, no branch matches and opts[2] keeps its previous value.
	if(radio1.getState() == true)
		m_data.opts[2] = 0;
	else if(radio2.getState() == true)
		m_data.opts[2] = 1;
	else if(radio3.getState() == true)
		m_data.opts[2] = 2;
	else if(radio4.getState() == true)
		m_data.opts[2] = 3;
	else if(radio5.getState() == true)
		m_data.opts[2] = 4;
	else if(radio6.getState() == true)
		m_data.opts[2] = 5;
	else if(radio7.getState() == true)
		m_data.opts[2] = 6;
	// Nothing is validated here, so the result is always true.
	return true;
}
}
