/*
 * Modal dialog that edits two settings of a Pareto chart, each stored as 0 or 1 in a pair of slots
 * in the shared opts array. The Scaling group (Values or Percentage) maps to slot index+1. The
 * Direction group (Horizontal or Vertical) maps to slot index, where index is 4 when m_item is 3
 * and 0 otherwise. The constructor builds the controls and calls setStates to select the radios
 * from opts. OK calls getStates, sets recompute to m_item and closes. Cancel or closing the window
 * leaves m_data untouched.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

/**
 * Dialog for choosing the scaling and direction of a Pareto chart.
 **/
public class ParetoDialog extends Dialog {

	DialogData1 m_data;
	/**
	 * Created here instead of passed in, and used only to show the help text.
	 */
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	/**
	 * Chooses which pair of opts slots is edited, and is copied into m_data.recompute on OK.
	 */
	int m_item;
	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label2;
	Label label3;
	CheckboxGroup group2;
	CheckboxGroup group3;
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
	 * getStates always returns true here, so OK always stores the choices and closes.
	 */
	void button1_Clicked(Event event) {

		if (getStates()) {
			m_data.recompute = m_item; 
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {

		String s = "";

		s += "Specify the type of Pareto chart to create:\n\n";

		s += "1. Scaling - select Percentage to scale the bars according to their percentage of the sum of the values.\n\n";

		s += "2. Direction - select the orientation of the bars.\n\n";

		m_misc.HelpDialog(s, m_parent);
	}

	public ParetoDialog(DialogData1 m_data, Frame m_parent, int item) {

		super(m_parent, true);

		this.m_parent = m_parent;
		m_dv = new DialogValidation(this.m_parent);

		this.m_data = m_data;
		this.m_item = item;

		setLayout(null);
		addNotify();
		// addNotify comes before resize so that insets() reflects the real window borders.
		resize(insets().left + insets().right + 320, insets().top + insets().bottom + 175);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 320, 175);
		add(keyPressManagerPanel1);

		label2 = new Label("Scaling:");
		label2.reshape(24, 20, 150, 25);
		keyPressManagerPanel1.add(label2);

		// Each CheckboxGroup makes its two radios mutually exclusive, so scaling and direction are
		// chosen independently.
		group2 = new CheckboxGroup();

		// Radios start unselected, and setStates then selects exactly one in each group.
		radio3 = new Checkbox("Values", group2, false);
		radio3.reshape(24, 50, 150, 25);
		keyPressManagerPanel1.add(radio3);

		radio4 = new Checkbox("Percentage", group2, false);
		radio4.reshape(24, 80, 150, 25);
		keyPressManagerPanel1.add(radio4);

		label3 = new Label("Direction:");
		label3.reshape(174, 20, 150, 25);
		keyPressManagerPanel1.add(label3);

		group3 = new CheckboxGroup();

		radio5 = new Checkbox("Horizontal", group3, false);
		radio5.reshape(174, 50, 150, 25);
		keyPressManagerPanel1.add(radio5);

		radio6 = new Checkbox("Vertical", group3, false);
		radio6.reshape(174, 80, 150, 25);
		keyPressManagerPanel1.add(radio6);

		button1 = new Button("OK");
		button1.reshape(30, 125, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(125, 125, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(220, 125, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("Pareto Chart Options");

		setStates();

	}

	public boolean handleEvent(Event evt) {

		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
		} else if (evt.target == button1 && evt.id == Event.ACTION_EVENT) {
			button1_Clicked(evt);
			return true;
		} else if (evt.target == button2 && evt.id == Event.ACTION_EVENT) {
			button2_Clicked(evt);
			return true;
		} else if (evt.target == button3 && evt.id == Event.ACTION_EVENT) {
			button3_Clicked(evt);
			return true;
		}

		return super.handleEvent(evt);
	}

	/**
	 * Example: with m_item 3, scaling comes from opts[5] and direction from opts[4]; for any other
	 * item they come from opts[1] and opts[0]. Any nonzero value selects Percentage or Vertical,
	 * and only 0 selects Values or Horizontal.
	 */
	public void setStates() {
		int index = 0;
		if (m_item == 3) index = 4;

		if (m_data.opts[index + 1] == 0) {
			radio3.setState(true);
			radio4.setState(false);
		} else {
			radio3.setState(false);
			radio4.setState(true);
		}
		if (m_data.opts[index] == 0) {
			radio5.setState(true);
			radio6.setState(false);
		} else {
			radio5.setState(false);
			radio6.setState(true);
		}
	}

	/**
	 * Writes only 0 or 1, so a stored nonzero value such as 2 becomes 1 after OK. A slot is
	 * written only when one of its radios is selected.
	 */
	public boolean getStates() {
		int index = 0;
		if (m_item == 3) index = 4;

		if (radio3.getState()) {
			m_data.opts[index + 1] = 0;
		} else if (radio4.getState()) {
			m_data.opts[index + 1] = 1;
		}
		if (radio5.getState()) {
			m_data.opts[index] = 0;
		} else if (radio6.getState()) {
			m_data.opts[index] = 1;
		}

		return true;
	}


}
