/*
 * Modal dialog that edits one double, the baseline in dopts[2] of a shared DialogData1. The
 * constructor places a label, a text field and three buttons on a KeyPressManagerPanel, then
 * setStates fills the field from dopts[2]. OK calls getStates, which validates the text with
 * DialogValidation. Only when validation passes is the value stored, recompute set to m_item, and
 * the dialog closed. Otherwise the dialog stays open and dopts[2] is unchanged.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class VertplotDialog extends Dialog {

	// constructor data
	DialogData1		m_data;
	int				m_item;

	// data for misc routines
	Misc		m_misc = new Misc();

	// Validation
	private DialogValidation			m_dv;

	Frame			m_parent;

	void button2_Clicked(Event evt) {

		// Close the dialog

		hide();
		dispose();

		return;
	}

	void button1_Clicked(Event evt) {

		if(getStates()) {

			// Reached only when validation passed and dopts[2] has already been updated.
			m_data.recompute = m_item;

			hide();
			dispose();

		}

		return;
	}

	void button3_Clicked(Event evt) {
	
		m_misc.HelpDialog("Specify the location"
		+ " from which each line will extend.",m_parent);
	
		return;
	}

	public VertplotDialog (DialogData1 d, Frame f, int item){


		super(f,true);

		m_parent = f;
		m_dv = new DialogValidation(m_parent);

		m_data = d;
		m_item = item;

		//{{INIT_CONTROLS
		setLayout(null);
		addNotify();
		// addNotify was called just before, so insets() gives the real border sizes used to size
		// the dialog.
		resize(insets().left + insets().right + 300, insets().top + insets().bottom + 135);
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		{
			keyPressManagerPanel1.setLayout(null);
			keyPressManagerPanel1.reshape(insets().left, insets().top, 300, 135);
			add(keyPressManagerPanel1);
			label1 = new Label("Baseline:");
			keyPressManagerPanel1.add(label1);
			label1.reshape(24,20,150,25);

			textField1 = new TextField();
			textField1.reshape(24,50,124,30);
			keyPressManagerPanel1.add(textField1);

			button1 = new Button("OK");
			button1.reshape(210,20,70,25);
			keyPressManagerPanel1.add(button1);

			button2 = new Button("Cancel");
			button2.reshape(210,50,70,25);
			keyPressManagerPanel1.add(button2);

			button3 = new Button("Help");
			button3.reshape(210,80,70,25);

			keyPressManagerPanel1.add(button3);

		}
		//}}

		setTitle("Vertical Plot Options");

		// Must follow control creation, because it writes into textField1.
		setStates();

	}

	//{{DECLARE_CONTROLS
	KeyPressManagerPanel keyPressManagerPanel1;

	Label label1;
		java.awt.TextField textField1;
	Button button1;
	Button button2;
	Button button3;
	//}}

	public boolean handleEvent(Event evt) {

		if (evt.id == Event.WINDOW_DESTROY) {
			hide();			// hide the Frame
			dispose();
			return true;
		}

		if (evt.target == button1 && evt.id == Event.ACTION_EVENT) {
			button1_Clicked(evt);
			return true;
		}

		if (evt.target == button2 && evt.id == Event.ACTION_EVENT) {
			button2_Clicked(evt);
			return true;
		}

		if (evt.target == button3 && evt.id == Event.ACTION_EVENT) {
			button3_Clicked(evt);
			return true;
		}

		return super.handleEvent(evt);
	}

	public void setStates() {

		textField1.setText(Misc.toString(m_data.dopts[2]));

		return;
	}

	public boolean getStates() {

		// DV_Double gets the label text, "Baseline:", and the fixed arguments shown. If it returns
		// false, getStates returns false before dopts[2] is changed.
		if(m_dv.DV_Double(textField1,label1.getText(),
			-32768.0,
			-32768.0,false)) {

			// The text is converted only after it has passed validation.
			m_data.dopts[2] = Misc.getDouble(
				textField1.getText());
		}

		else
			return(false);

		return(true);
	}
}
