/*
 * Modal dialog for the maximum lag and, in most modes, the confidence level used for
 * autocorrelation output, editing the shared DialogData1 in place. The mode p chooses the slots: 1
 * uses opts[5] and dopts[5] with a partial-autocorrelation title, 2 shows only the lag field in
 * opts[4], and any other value uses opts[4] and dopts[3]. setStates and getStates repeat the same
 * branching, so values are read back into the slots they came from. OK sets recompute only when
 * every shown field validates.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

// Panel that handles the autocorrelation maximum lag
// and acf/pacf confidence interval
public class LagDialog extends Dialog {

	DialogData1 m_data;
	int m_item;
	/**
	 * Mode that selects slots, title and help text; when it is 2, the confidence controls are
	 * never created and stay null.
	 */
	int m_opt;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	TextField textField1;
	TextField textField2;
	Button button1;
	Button button2;
	Button button3;


	// When the Cancel button is pressed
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

		String s;
		// Help wording follows the mode: mode 1 names partial autocorrelation, and mode 2 leaves
		// out the confidence sentence.
		if(m_opt != 1)
			s = "Specify the maximum lag autocorrelation to be computed. ";
		else
			s = "Specify the maximum lag partial autocorrelation to be computed. ";
		if(m_opt != 2)
			s += "Also select the level of confidence for the intervals, usually 90%, 95%, or 99%.";

		m_misc.HelpDialog(s,m_parent);
	}


	// Constructor
	public LagDialog(DialogData1 data, Frame parent, int pr, int p) {

		super(parent,true);

		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = data;
		m_item = pr;
		m_opt = p;

		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 280,insets().top + insets().bottom + 165);

		keyPressManagerPanel1 = new KeyPressManagerPanel();

		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,280,165);
		add(keyPressManagerPanel1);


		label3 = new Label("Maximum lag:");
		label3.reshape(24,24,150,25);
		keyPressManagerPanel1.add(label3);

		textField2 = new TextField();
		textField2.reshape(24,49,124,30);
		keyPressManagerPanel1.add(textField2);

		// Every later use of label1 or textField1 is guarded by the same m_opt != 2 test.
		if(m_opt != 2) {
			label1 = new Label("Confidence level:");
			label1.reshape(24,84,150,25);
			keyPressManagerPanel1.add(label1);

			textField1 = new TextField();
			textField1.reshape(24,114,124,30);
			keyPressManagerPanel1.add(textField1);

			label2 = new Label("%");
			label2.reshape(152,114,25,25);
			keyPressManagerPanel1.add(label2);
		}

		button1 = new Button("OK");
		button1.reshape(190,20,70,25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(190,50,70,25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(190,80,70,25);
		keyPressManagerPanel1.add(button3);

		if(m_opt != 1)
			setTitle("Autocorrelation Options");
		else
			setTitle("Partial Autocorrelation Options");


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


	// Fill in field values
	public void setStates() {

		int o;

		// Lag slot: opts[5] for mode 1, otherwise opts[4].
		if(m_opt != 1)
			o = 4;
		else
			o = 5;

    	textField2.setText(Integer.toString(m_data.opts[o]));

		if(m_opt != 2) {

			// Confidence slot: dopts[5] for mode 1, otherwise dopts[3].
			if(m_opt != 1)
				o = 3;
			else
				o = 5;

			textField1.setText(Misc.toString(m_data.dopts[o]));

		}
	}


	// Get field info
	public boolean getStates() {

		int o;

		if(m_opt != 1)
			o = 4;
		else
			o = 5;

		// The lag is stored before the confidence level is checked, so if that check fails the new
		// lag stays in m_data while the dialog remains open.
		if(m_dv.DV_Int(textField2,label3.getText(),6,-32768,false)) {
			m_data.opts[o] = Misc.getInteger(textField2.getText());
		} else {
    		return false;
		}

		if(m_opt != 2) {

			if(m_opt != 1)
				o = 3;
			else
				o = 5;

			// Uses the same 50 to just-above-99.99 bounds as the confidence field in
			// IndicesDialog.
			if(m_dv.DV_Double(textField1,label1.getText(),50.0,99.99000000000001,false)) {
				m_data.dopts[o] = Misc.getDouble(textField1.getText());
			} else {
	    		return false;
			}
		}

		return true;

	}


}
