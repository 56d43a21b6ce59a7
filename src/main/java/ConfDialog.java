/*
 * Modal dialog that edits the confidence level, conflevel1, in the shared DialogData1. setStates
 * shows the stored value, or a single space when it holds -32768. OK calls getStates, which checks
 * the field through DialogValidation, stores the parsed value, and only then sets recompute to the
 * item number and closes. Unlike Col2Dialog, this dialog keeps its own Misc instance.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class ConfDialog extends Dialog {
	DialogData1 m_data;
	int m_item;

	Misc m_misc = new Misc();

	private DialogValidation m_dv;

	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	/**
	 * A rejected entry leaves the dialog open and leaves both conflevel1 and recompute unchanged.
	 */
	void button1_Clicked(Event event) {
		if (getStates()) {
			m_data.recompute=m_item;
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {
		m_misc.HelpDialog("Select the level of confidence for the intervals, usually 90%, 95%, or 99%.",m_parent);

	}

	public ConfDialog(DialogData1 data, Frame parent, int item) {
		super(parent, true);

		m_parent=parent;

		m_dv=new DialogValidation(m_parent);

		m_data=data;
		m_item=item;

		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 280, insets().top + insets().bottom + 135);

		//  NOTE:  setLayout() is set to null, so the sizes and
		//           positions are set explicitly
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left + 0, insets().top + 0, 280, 135);
		add(keyPressManagerPanel1);

		label1 = new Label("Confidence level:");
		label1.reshape(24, 24, 150, 25);
		keyPressManagerPanel1.add(label1);

		textField1 = new TextField();
		textField1.reshape(24, 49, 124, 30);
		keyPressManagerPanel1.add(textField1);

		label2 = new Label("%");
		label2.reshape(152, 49, 25, 25);
		keyPressManagerPanel1.add(label2);

		button1 = new Button("OK");
		button1.reshape(190, 20, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(190, 50, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(190, 80, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("Confidence Level Options");

		setStates();
	}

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

	public void setStates() {
		if (m_data.conflevel1==-32768) {
			textField1.setText(" ");
		}
		else {
			textField1.setText(m_misc.toString(m_data.conflevel1));
		}
	}

	/**
	 * conflevel1 changes only when the field passes DV_Double, and the method returns true only in
	 * that case.
	 */
	public boolean getStates() {
		boolean goodinfo=false;

		// The label's text is passed as the field name, with 50 and 99.99000000000001 as the other
		// two numeric arguments.
		if (m_dv.DV_Double(textField1,label1.getText(),50,99.99000000000001,false)) {
			goodinfo=true;
			m_data.conflevel1=m_misc.getDouble(textField1.getText());
		}
		else { goodinfo=false; }

		if (!goodinfo) {
			return false;
		}

		return true;
	}
}
