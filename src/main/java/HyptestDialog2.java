/*
 * Shows a modal AWT dialog for choosing the alternative hypothesis and the alpha percentage of a
 * test, stored in the shared DialogData1. The constructor lays out every widget at fixed pixel
 * positions and then calls setStates to copy m_data.opts[4] and m_data.dopts[1] into them. OK runs
 * getStates, which validates the alpha text and writes both values back, then sets
 * m_data.recompute to m_item and closes. Cancel and the window close button dispose the dialog
 * without touching m_data, and Help only opens a text window through Misc.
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

public class HyptestDialog2 extends Dialog {
	// item to recompute once the dialog is confirmed
	int m_item;
	/**
	 * Selects which DialogData1 fields the dialog maps to; only 0 is handled by setStates and
	 * getStates.
	 */
	int m_parameter;
	Misc m_misc;
    private DialogValidation m_dv;
	Frame m_parent;
	/**
	 * Shared with the caller, who reads recompute and the option fields after the modal dialog
	 * returns; written only by a successful OK.
	 */
	DialogData1 m_data;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	TextField textField1;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Button button1;
	Button button3;
	Button button2;

	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	/**
	 * The dialog stays open when validation fails, so the user can correct the field.
	 */
	void button1_Clicked(Event event) {
		if (getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {
		String errorStr="This dialog box specifies information about the test to be performed. Enter:\n\n";
		errorStr += "1. Alt. hypothesis: the type of alternative hypothesis\n\n";
		errorStr += "2. Alpha: the alpha risk or prob. of incorrectly rejecting the null hypothesis (0.0%-50%)\n\n";
		m_misc.HelpDialog(errorStr,m_parent);
	}

	public HyptestDialog2(DialogData1 dialogData1, Frame parent, int req_result,
			int m_parameter, Misc m_misc2) {
		super(parent, true);
		m_parent = parent;
        m_dv = new DialogValidation(m_parent);
		m_data = dialogData1;
		m_misc = m_misc2;
		m_item = req_result;
		this.m_parameter = m_parameter;
		resize(insets().left + insets().right + 270, insets().top
				+ insets().bottom + 255);
		setLayout(null);
		// Creates the native peer before the panel is placed at insets().
		addNotify();
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 270, 255);
		add(keyPressManagerPanel1);

		label1 = new Label("Alt. hypothesis:");
		label1.reshape(24, 20, 150, 25);
		keyPressManagerPanel1.add(label1);
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Not equal", group1, false);
		radio1.reshape(24, 50, 150, 25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Less than", group1, false);
		radio2.reshape(24, 80, 150, 25);
		keyPressManagerPanel1.add(radio2);
		radio3 = new Checkbox("Greater than", group1, false);
		radio3.reshape(24, 110, 150, 25);
		keyPressManagerPanel1.add(radio3);
		label2 = new Label("Alpha:");
		label2.reshape(24, 150, 150, 25);
		keyPressManagerPanel1.add(label2);
		textField1 = new TextField();
		textField1.reshape(24, 180, 124, 30);
		keyPressManagerPanel1.add(textField1);
		label3 = new Label("%");
		label3.reshape(150, 180, 30, 25);
		keyPressManagerPanel1.add(label3);

		button1 = new Button("OK");
		button1.reshape(180, 20, 70, 25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(180, 50, 70, 25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(180, 80, 70, 25);
		keyPressManagerPanel1.add(button3);
		setTitle("Hypothesis Test Options");
		// Must run last, since it reads the radio buttons and text field built above.
		setStates();
	}

	public boolean handleEvent(Event event) {
		// 201 is Event.WINDOW_DESTROY and 1001 is Event.ACTION_EVENT, so closing the window acts
		// like Cancel.
		if (event.id == 201) {
			hide();
			dispose();
			return true;
		}
		if (event.target == button1 && event.id == 1001) {
			button1_Clicked(event);
			return true;
		}
		if (event.target == button2 && event.id == 1001) {
			button2_Clicked(event);
			return true;
		}
		if (event.target == button3 && event.id == 1001) {
			button3_Clicked(event);
			return true;
		}
		return super.handleEvent(event);
	}

	public void setStates() {
		// function to initialize text fields
		switch (m_parameter) {
		// If opts[4] holds a value outside 0 to 2, no radio button ends up selected.
		case 0:
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.opts[4] == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.opts[4] == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.opts[4] == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			// confidence level
			textField1.setText(Misc.toString(m_data.dopts[1]));
			break;
		}
	}

	public boolean getStates() {
		// function to gather response codes
		switch (m_parameter) {
		case 0:
			// The bounds 0 and 50 match the 0.0%-50% range named in the help text.
			if (!m_dv.DV_Double(textField1, label2.getText(), 0, 50, false, false,
					 true)) {
						return false;
					} else {
			// Alpha is kept as the entered percentage, so typing 5 stores 5.0 rather than a
			// confidence level.
			m_data.dopts[1] = Misc.getDouble(textField1.getText());
			// choices for the alternative hypothesis
			// case not equals
			if (radio1.getState()) {
				m_data.opts[4] = 0;
				// less than
			} else if (radio2.getState()) {
				m_data.opts[4] = 1;
				// greater than
			} else if (radio3.getState()) {
				// With no button selected, opts[4] keeps its previous value.
				m_data.opts[4] = 2;
			}
			}
			break;
		}
		// For any m_parameter other than 0 nothing is written, yet OK still sets recompute.
		return true;
	}
}
