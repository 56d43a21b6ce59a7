/*
 * Modal options dialog that lets the user pick which of seven capability indices to compute and
 * set a confidence level, editing a shared DialogData1 in place. The constructor lays out the
 * controls at fixed positions, then calls setStates to copy opts[24] through opts[30] and
 * conflevel1 into them. OK runs getStates, which copies the values back and validates the
 * confidence level. Only if that succeeds does it set recompute to the item number given at
 * construction and close. Cancel and the window close box discard the dialog without setting
 * recompute.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

// Panel that handles Capability Indices
public class IndicesDialog extends Dialog {


	/**
	 * Shared options object: the dialog reads it when built and writes to it on OK, so every
	 * holder of the same instance sees the new values.
	 */
	DialogData1 m_data;
	/**
	 * Value copied into m_data.recompute when OK succeeds.
	 */
	int m_item;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Checkbox checkbox1;
	Checkbox checkbox2;
	Checkbox checkbox3;
	Checkbox checkbox4;
	Checkbox checkbox5;
	Checkbox checkbox6;
	Checkbox checkbox7;
	Label label1;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;

	// When cancel button is pressed
	void button2_Clicked(Event evt) {

		// Closing without calling getStates leaves m_data and its recompute field as they were.
		hide();
		dispose();

	}

	// When OK button is pressed
	void button1_Clicked(Event evt) {

		if(getStates()) {
			// Reached only after every field has passed, so recompute is set only for accepted
			// input.
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	// When Help button is pressed
	void button3_Clicked(Event evt) {

		// Numbering here follows the formulas, not the checkbox order on screen, which runs Cp,
		// Cr, Cpk, Cpk(upper), Cpk(lower), K, Cpm.
		String mess = "Select the capability indices to be computed from:\n\n";
		mess += "1. Cp = (USL-LSL)/(6*sigma)\n\n";
		mess += "2. Cpk = min[Cpk(lower),CPK(upper)]\n\n";
		mess += "3. Cpk(upper) = (USL-mean)/(3*sigma)\n\n";
		mess += "4. Cpk(lower) = (mean-LSL)/(3*sigma)\n\n";
		mess += "5. Cr = 1/Cp\n\n";
		mess += "6. Cpm = (USL-LSL)/(6*sigmamod)\n\n";
		mess += "     where sigmamod = sqrt(sum[(X-nominal)^2]/(n-1))\n\n";
		mess += "7. K = 0.5*(mean-nominal)/(USL-LSL)\n\n";
		mess += "\n";
		mess += "If you have specified both a lower specification limit and an upper specification limit and ";
		mess += "are fitting a normal distribution, you may set the confidence level to a value between 50 and ";
		mess += "99.99 to compute confidence limits.\n";

		m_misc.HelpDialog(mess,m_parent);
	}

	public IndicesDialog(DialogData1 data, Frame parent, int item) {

		super(parent,true);

		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = data;
		m_item = item;

		setLayout(null);
		// addNotify creates the native peer first, so insets() returns the real border sizes used
		// by resize and reshape below.
		addNotify();
		resize(insets().left + insets().right + 350,insets().top + insets().bottom + 215);

		keyPressManagerPanel1 = new KeyPressManagerPanel();

		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,350,215);
		add(keyPressManagerPanel1);

		checkbox1 = new Checkbox("Cp");
		checkbox1.reshape(15,14,150,25);
		keyPressManagerPanel1.add(checkbox1);

		checkbox2 = new Checkbox("Cr");
		checkbox2.reshape(15,34,150,25);
		keyPressManagerPanel1.add(checkbox2);

		checkbox3 = new Checkbox("Cpk");
		checkbox3.reshape(15,54,150,25);
		keyPressManagerPanel1.add(checkbox3);

		checkbox4 = new Checkbox("Cpk(upper)");
		checkbox4.reshape(15,74,150,25);
		keyPressManagerPanel1.add(checkbox4);

		checkbox5 = new Checkbox("Cpk(lower)");
		checkbox5.reshape(15,94,150,25);
		keyPressManagerPanel1.add(checkbox5);

		checkbox6 = new Checkbox("K");
		checkbox6.reshape(15,114,150,25);
		keyPressManagerPanel1.add(checkbox6);

		checkbox7 = new Checkbox("Cpm");
		checkbox7.reshape(15,134,150,25);
		keyPressManagerPanel1.add(checkbox7);

		label1 = new Label("Confidence level:");
		label1.reshape(190,20,150,25);
		keyPressManagerPanel1.add(label1);

		textField1 = new TextField();
		textField1.reshape(190,45,124,30);
		keyPressManagerPanel1.add(textField1);

		button1 = new Button("OK");
		button1.reshape(45,165,70,25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(140,165,70,25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(235,165,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Capability Indices Options");


		// Loads the current values into the controls only after every control exists.
		setStates();

	}


	// Handles all events
	public boolean handleEvent(Event event) {

		// Closing the window acts like Cancel.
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


	// Set the checkboxes
	public void setStates() {

		// Checkbox n maps to opts[23+n]; a stored 1 shows as checked and any other value shows as
		// unchecked.
		if(m_data.opts[24]==1)
			checkbox1.setState(true);
		else
			checkbox1.setState(false);

		if(m_data.opts[25]==1)
			checkbox2.setState(true);
		else
			checkbox2.setState(false);

		if(m_data.opts[26]==1)
			checkbox3.setState(true);
		else
			checkbox3.setState(false);

		if(m_data.opts[27]==1)
			checkbox4.setState(true);
		else
			checkbox4.setState(false);

		if(m_data.opts[28]==1)
			checkbox5.setState(true);
		else
			checkbox5.setState(false);

		if(m_data.opts[29]==1)
			checkbox6.setState(true);
		else
			checkbox6.setState(false);

		if(m_data.opts[30]==1)
			checkbox7.setState(true);
		else
			checkbox7.setState(false);

		// A conflevel1 of exactly -32768.0 is shown as a single space rather than as a number.
		if(m_data.conflevel1==-32768.0)
			textField1.setText(" ");
		else
			textField1.setText(Misc.toString(m_data.conflevel1));
	}


	// get the states of the checkboxes
	// and other data fields
	// Return true if no errors
	public boolean getStates() {

		// Flags are written back as 1 or 0 before the confidence level is checked. If the check
		// below fails, these flags stay updated while the dialog stays open and recompute stays
		// unset.
		if(checkbox1.getState())
			m_data.opts[24] = 1;
		else
			m_data.opts[24] = 0;

		if(checkbox2.getState())
			m_data.opts[25] = 1;
		else
			m_data.opts[25] = 0;

		if(checkbox3.getState())
			m_data.opts[26] = 1;
		else
			m_data.opts[26] = 0;

		if(checkbox4.getState())
			m_data.opts[27] = 1;
		else
			m_data.opts[27] = 0;

		if(checkbox5.getState())
			m_data.opts[28] = 1;
		else
			m_data.opts[28] = 0;

		if(checkbox6.getState())
			m_data.opts[29] = 1;
		else
			m_data.opts[29] = 0;

		if(checkbox7.getState())
			m_data.opts[30] = 1;
		else
			m_data.opts[30] = 0;


		// The two bounds match the 50 to 99.99 range the help text gives; conflevel1 is assigned
		// only when DialogValidation accepts the field.
		if(m_dv.DV_Double(textField1,label1.getText(),50.0,99.99000000000001,true)) {
			m_data.conflevel1 = Misc.getDouble(textField1.getText());
		} else {
			return false;
		}

		return true;
	}
}
