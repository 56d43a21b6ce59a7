/*
 * A modal dialog with Points and Lines checkboxes for plot options held in a shared DialogData1.
 * The constructor lays out the controls at fixed positions and calls setStates, which loads
 * opts[1] into Points and opts[0] into Lines. OK calls getStates to write them back as 1 or 0,
 * sets recompute to m_item and closes. Cancel and the close box discard any edits.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class PlottypeDialog 
	   extends Dialog
{
  Misc m_misc = new Misc();
  DialogData1 m_data;
  int m_item;
  int m_parameter;
  Frame m_parent;
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  Checkbox checkbox1;
  Checkbox checkbox2;
  Button button1;
  Button button2;
  Button button3;

  void button2_Clicked(Event event) {
    hide();
    dispose();
  }

  /**
   * getStates always returns true, so OK always closes the dialog.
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
    String message = "";
    message += "Specify the following:\n\n";
    message += "1. Points - show each data value using a point symbol\n\n";
    message += "2. Lines - connect the data values with a line\n\n";
	m_misc.HelpDialog(message, m_parent);
  }

public PlottypeDialog(DialogData1 data, Frame parent, int item) {
  super(parent, true);

  m_parent = parent;
  m_data = data;
  m_item = item;

  setLayout(null);
  // Creating the peer first lets insets() return the real border sizes for the 230x145 layout.
  addNotify();
  resize(insets().left + insets().right + 230,insets().top + insets().bottom + 145);

  keyPressManagerPanel1 = new KeyPressManagerPanel();
  keyPressManagerPanel1.setLayout(null);
  keyPressManagerPanel1.reshape(insets().left,insets().top,230,145);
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
  setStates();
}

public boolean handleEvent(Event event) {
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
	// Only 1 counts as checked, so a stored value such as 2 shows unchecked and becomes 0 if OK is
	// pressed.
	if(m_data.opts[1] == 1)
		checkbox1.setState(true);
	else
		checkbox1.setState(false);
	if(m_data.opts[0] == 1)
		checkbox2.setState(true);
	else
		checkbox2.setState(false);
}
public boolean getStates()
{
	// The slot order is crossed: Points writes opts[1] and Lines writes opts[0], matching the
	// mapping in setStates.
	if(checkbox1.getState() == true)
		m_data.opts[1] = 1;
	else
		m_data.opts[1] = 0;
	if(checkbox2.getState() == true)
		m_data.opts[0] = 1;
	else
		m_data.opts[0] = 0;
	return true;
}
}
