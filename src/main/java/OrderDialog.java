/*
 * Modal dialog that edits one integer, opts[0] of the shared DialogData1, shown in a text field.
 * The constructor lays out the controls and then calls setStates to load the current value. OK
 * runs getStates, and only when that succeeds does it set recompute to m_item and close. Cancel
 * and the window-close event just close and leave m_data unchanged. Help shows a fixed message
 * through the supplied Misc.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

/**
 * Dialog for entering the order of a polynomial model.
 **/
public class OrderDialog extends Dialog {

	/**
	 * Shared with the caller: setStates reads opts[0], getStates writes it, and a successful OK
	 * also writes recompute.
	 */
	DialogData1 m_data;
	Misc m_misc;
	private DialogValidation m_dv;
	/**
	 * Copied into m_data.recompute only on a successful OK, so Cancel leaves recompute as it was.
	 */
	int m_item;
	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	/**
	 * If validation fails, the dialog stays open and neither opts[0] nor recompute changes.
	 */
	void button1_Clicked(Event event) {

		if (getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {
		String s = "Enter the order of polynomial model to be fit to the data (0-8).";
		m_misc.HelpDialog(s, m_parent);
	}

	public OrderDialog(DialogData1 m_data, Frame m_parent, int item, Misc misc) {

		super(m_parent, true);

		this.m_parent = m_parent;
		m_dv = new DialogValidation(this.m_parent);

		this.m_data = m_data;
		this.m_misc = misc;
		this.m_item = item;
		setLayout(null);
		// The peer is created first so that insets() returns the real border sizes used by the
		// resize and reshape calls that follow.
		addNotify();
		resize(insets().left + insets().right + 290, insets().top + insets().bottom + 135);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 290, 135);
		add(keyPressManagerPanel1);

		label1 = new Label("Model order:");
		label1.reshape(24, 10, 150, 25);
		keyPressManagerPanel1.add(label1);

		textField1 = new TextField();
		textField1.reshape(24, 35, 124, 30);
		keyPressManagerPanel1.add(textField1);

		button1 = new Button("OK");
		button1.reshape(200, 20, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(200, 50, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(200, 80, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("Polynomial Model Options");

		setStates();

	}

	public boolean handleEvent(Event evt) {

		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
		} else
		if (evt.target == button1 && evt.id == Event.ACTION_EVENT) {
			button1_Clicked(evt);
			return true;
		} else
		if (evt.target == button2 && evt.id == Event.ACTION_EVENT) {
			button2_Clicked(evt);
			return true;
		} else
		if (evt.target == button3 && evt.id == Event.ACTION_EVENT) {
			button3_Clicked(evt);
			return true;
		}

		return super.handleEvent(evt);
	}

	/**
	 * Shows the stored order as text, so a stored 3 appears as "3".
	 */
	public void setStates() {
		textField1.setText(Integer.toString(m_data.opts[0]));
	}

	/**
	 * DV_Int is given the field, the label text and the bounds 0 and 8. opts[0] is overwritten
	 * only when it returns true. Otherwise this returns false and the old value is kept.
	 */
	public boolean getStates() {

		if (m_dv.DV_Int(textField1, label1.getText(), 0, 8, false))
			m_data.opts[0] = Misc.getInteger(textField1.getText());
		else 
			return false;

		return true;
	}


}
