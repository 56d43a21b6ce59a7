/*
 * Modal dialog with a single checkbox that toggles interaction estimation by writing opts[9] of
 * the shared DialogData1. Interaction2Dialog uses the same slot as a maximum interaction order.
 * The constructor loads the checkbox through setStates. OK stores it through getStates, sets
 * recompute to the given item and closes, while Cancel or closing the window leaves the data
 * unchanged.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;

// Panel that handles the interactions flag
public class InteractionDialog extends Dialog {

	DialogData1 m_data;
	int m_item;
	Misc m_misc = new Misc();
	Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Checkbox checkbox1;
	Button button1;
	Button button2;
	Button button3;


	// when the cancel button is pressed
	void button2_Clicked(Event evt) {

		hide();
		dispose();
	}

	// When the OK button is pressed
	void button1_Clicked(Event evt) {

		if(getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	// When the Help button is pressed
	void button3_Clicked(Event evt) {

		String s = "Set the checkbox to indicate whether or not you wish to estimate interactions between the two factors.";
		m_misc.HelpDialog(s,m_parent);
	}


	// Constructor
	public InteractionDialog(DialogData1 data, Frame parent, int p) {

		// The true argument makes the dialog modal, blocking input to the parent frame while it is
		// open.
		super(parent,true);

		m_parent = parent;
		m_data = data;
		m_item = p;

		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 270,insets().top + insets().bottom + 145);

		keyPressManagerPanel1 = new KeyPressManagerPanel();

		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,270,145);
		add(keyPressManagerPanel1);

		checkbox1 = new Checkbox("Estimate interactions");
		checkbox1.reshape(24,30,150,25);
		keyPressManagerPanel1.add(checkbox1);

		button1 = new Button("OK");
		button1.reshape(180,20,70,25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(180,50,70,25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(180,80,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Interaction Options");


		setStates();

	}


	// Handles all events
	public boolean handleEvent(Event event) {

		if (event.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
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


	// Set the checkbox
	public void setStates() {

		// Any value other than 1 shows as checked, so a stored order of 3 appears checked.
		if(m_data.opts[9]!=1)
			checkbox1.setState(true);
		else
			checkbox1.setState(false);
	}


	// get the states of the checkbox
	public boolean getStates() {

		// Only 2 or 1 is written back: with a stored 3 and the box left checked, OK changes
		// opts[9] to 2.
		if(checkbox1.getState())
			m_data.opts[9] = 2;
		else
			m_data.opts[9] = 1;

		// Nothing here can fail, so OK always closes this dialog.
		return true;
	}
}
