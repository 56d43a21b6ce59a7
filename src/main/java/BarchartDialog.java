/*
 * Shows a modal barchart options dialog that edits a shared DialogData1 record in place. The
 * constructor lays out radio groups for chart type, scaling and direction, an error-bar group only
 * when hasse is true, and a baseline field, then loads their states from the record through
 * setStates. OK runs getStates, which validates the baseline and writes the choices back into opts
 * and dopts. Only when that succeeds does OK store the item number in recompute and close the
 * dialog. Cancel and closing the window shut the dialog without writing anything back.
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

public class BarchartDialog extends Dialog {

	/**
	 * Owned by the caller; getStates writes into its opts and dopts arrays, and OK sets its
	 * recompute field.
	 */
	DialogData1 m_data;
	int m_item;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;

	Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	TextField textField1;
	CheckboxGroup group1;
	CheckboxGroup group2;
	CheckboxGroup group3;
	CheckboxGroup group4;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox radio4;
	Checkbox radio5;
	Checkbox radio6;
	Checkbox radio7;
	Checkbox radio8;
	Button button1;
	Button button2;
	Button button3;
	/**
	 * When false, label4, group4, radio7 and radio8 are never created, so every later use of them
	 * is guarded by this flag.
	 */
	boolean m_hasse;

	// Handle Cancel button
	void button2_Clicked(Event evt) {
		hide();
		dispose();
	}

	// Handle the OK button
	void button1_Clicked(Event evt) {

		if (getStates() == true) {
			// If validation fails, the dialog stays open and recompute keeps its old value.
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	// Handle the Help button
	void button3_Clicked(Event evt) {
		String text;

		text = "Specify the type of barchart to create:\n\n";
		text += "1. Chart type - select Stacked to stack each bar on top of the one before.\n\n";
		text += "2. Scaling - select Percentage to scale the bars according to their percentage of the sum ";
		text += "of the values.\n\n";
		text += "3. Direction - select the orientation of the bars.\n\n";
		text += "4. Error bars - if plotting standard errors, indicate the type of error bars.\n\n";
		text += "5. Baseline - for Stacked bars only, indicate the bottom value for the bars.\n\n";

		m_misc.HelpDialog(text, m_parent);
	}

	public BarchartDialog(DialogData1 data, Frame parent, int item, boolean hasse) {
		// Passing true makes the dialog modal, so the caller's frame is blocked until it closes.
		super(parent, true);
		m_parent = parent;

		// *** Initialize dialog validation instance variable
		m_dv = new DialogValidation(m_parent);

		m_data = data;
		m_item = item;
		m_hasse = hasse;
		setLayout(null);
		addNotify();
		// The window is the 320 by 355 panel area plus the frame insets, which are read after
		// addNotify has created the peer.
		resize(insets().left + insets().right + 320, insets().top + insets().bottom + 355);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 320, 355);

		add(keyPressManagerPanel1);
		label1 = new Label("Chart type:");
		label1.reshape(24, 20, 150, 25);
		keyPressManagerPanel1.add(label1);
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Clustered", group1, false);
		radio1.reshape(24, 50, 150, 25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Stacked", group1, false);
		radio2.reshape(24, 80, 150, 25);
		keyPressManagerPanel1.add(radio2);

		label2 = new Label("Scaling:");
		label2.reshape(24, 120, 150, 25);
		keyPressManagerPanel1.add(label2);
		group2 = new CheckboxGroup();
		radio3 = new Checkbox("Values", group2, false);
		radio3.reshape(24, 150, 150, 25);
		keyPressManagerPanel1.add(radio3);
		radio4 = new Checkbox("Percentage", group2, false);
		radio4.reshape(24, 180, 150, 25);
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

		// The error-bar group sits in the right column below Direction, at the same heights as the
		// Scaling radios on the left.
		if (m_hasse == true) {
			label4 = new Label("Error bars:");
			label4.reshape(174, 120, 150, 25);
			keyPressManagerPanel1.add(label4);
			group4 = new CheckboxGroup();
			radio7 = new Checkbox("I-beams", group4, false);
			radio7.reshape(174, 150, 150, 25);
			keyPressManagerPanel1.add(radio7);
			radio8 = new Checkbox("Lines", group4, false);
			radio8.reshape(174, 180, 150, 25);
			keyPressManagerPanel1.add(radio8);
		}

		label5 = new Label("Baseline:");
		label5.reshape(24, 220, 200, 25);
		keyPressManagerPanel1.add(label5);

		textField1 = new TextField();
		textField1.reshape(24, 250, 124, 30);
		keyPressManagerPanel1.add(textField1);

		button1 = new Button("OK");
		button1.reshape(30, 305, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(125, 305, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(220, 305, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("Barchart Options");

		setStates();
	}

	public boolean handleEvent(Event evt) {
		// Closing the window acts like Cancel: nothing is written back to m_data.
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
		}

		if (evt.target == button1) {
			if (evt.id == Event.ACTION_EVENT) {

				button1_Clicked(evt);
				return true;
			}
		}
		if (evt.target == button2) {
			if (evt.id == Event.ACTION_EVENT) {
				button2_Clicked(evt);
				return true;
			}
		}
		if (evt.target == button3) {
			if (evt.id == Event.ACTION_EVENT) {
				button3_Clicked(evt);
				return true;
			}
		}
		return super.handleEvent(evt);
	}

	public void setStates() {
		// Index map: opts[2] is chart type (0 clustered, 1 stacked), opts[1] is scaling (0 values,
		// 1 percentage), opts[0] is direction (0 horizontal, 1 vertical), and opts[3] is error
		// bars (0 I-beams, 1 lines). Any nonzero value selects the second radio.
		if (m_data.opts[2] == 0) {
			radio1.setState(true);
			radio2.setState(false);
		} // default is clustered
		else {
			radio1.setState(false);
			radio2.setState(true);
		}

		if (m_data.opts[1] == 0) {
			radio3.setState(true);
			radio4.setState(false);
		} // default is values
		else {
			radio3.setState(false);
			radio4.setState(true);
		}

		if (m_data.opts[0] == 0) {
			radio5.setState(true);
			radio6.setState(false);
		} // default is horizontal
		else {
			radio5.setState(false);
			radio6.setState(true);
		}

		if (m_hasse) {
			if (m_data.opts[3] == 0) {
				radio7.setState(true);
				radio8.setState(false);
			} // default is I-beams
			else {
				radio7.setState(false);
				radio8.setState(true);
			}
		}

		// dopts[0] holds the baseline, shown as text for editing.
		textField1.setText(Misc.toString(m_data.dopts[0]));

	}

	public boolean getStates() {
		// The baseline field is validated first, with the label text and the -32768.0 bounds
		// passed as they stand; on failure it returns before any of m_data is changed.
		if (m_dv.DV_Double(textField1, label5.getText(), -32768.0, -32768.0, false) == false)
			return false;

		// If neither radio of a group is selected, the stored option keeps its previous value.
		if (radio1.getState() == true)
			m_data.opts[2] = 0;
		else if (radio2.getState() == true)
			m_data.opts[2] = 1;

		if (radio3.getState() == true)
			m_data.opts[1] = 0;
		else if (radio4.getState() == true)
			m_data.opts[1] = 1;

		if (radio5.getState() == true)
			m_data.opts[0] = 0;
		else if (radio6.getState() == true)
			m_data.opts[0] = 1;

		// Without the error-bar group, opts[3] is left untouched.
		if (m_hasse) {
			if (radio7.getState() == true)
				m_data.opts[3] = 0;
			else if (radio8.getState() == true)
				m_data.opts[3] = 1;
		}

		// The baseline is parsed only after DV_Double has accepted the text.
		m_data.dopts[0] = Misc.getDouble(textField1.getText());
		return true;
	}

}
