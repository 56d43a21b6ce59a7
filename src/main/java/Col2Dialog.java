/*
 * Modal dialog that edits the data transformations for Y and X. Each side has six radio buttons
 * (none, square root, natural log, reciprocal square root, reciprocal, power) and a text field for
 * the power. The constructor lays out every component at fixed pixel positions, then setStates
 * copies transform, power, transform2 and power2 from the shared DialogData1 into the controls. OK
 * calls getStates, which checks both power fields through DialogValidation and writes the choices
 * back; only on success does it set recompute to the item number and close the dialog. Cancel and
 * the window close box just dispose, and Help opens a text page through Misc.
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

public class Col2Dialog extends Dialog {
	/**
	 * Shared with the caller: setStates reads it, getStates writes into it, and OK stores m_item
	 * in its recompute field.
	 */
	DialogData1 m_data;
	int m_item;
	private DialogValidation m_dv;

	/**
	 * The constructor overwrites this with the Misc passed in, so help and number formatting go
	 * through the caller's instance.
	 */
	Misc m_misc = new Misc();

	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	CheckboxGroup group1;
	CheckboxGroup group2;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox radio4;
	Checkbox radio5;
	Checkbox radio6;
	Checkbox radio7;
	Checkbox radio8;
	Checkbox radio9;
	Checkbox radio10;
	Checkbox radio11;
	Checkbox radio12;
	TextField textField1;
	TextField textField2;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	void button3_Clicked(Event event) {
		String s="Select a transformation (if any) to be applied to the data values before they are analyzed. ";
		s=s+"All output of this applet will be based upon the transformed values. ";
		s=s+"You may select:"+"\n"+"\n";
		s=s+"1. None - no transformation"+"\n"+"\n";
		s=s+"2. Square root - all data values must be >= 0"+"\n"+"\n";
		s=s+"3. Natural logarithm - all data values > 0"+"\n"+"\n";
		s=s+"4. Reciprocal square root - all data values > 0"+"\n"+"\n";
		s=s+"5. Reciprocal - all data values != 0"+"\n"+"\n";
		s=s+"6. Power - enter the desired power in the field below"+"\n"+"\n";

		m_misc.HelpDialog(s,m_parent);

	}

	/**
	 * If getStates returns false the dialog stays open with the user's entries, and recompute is
	 * left untouched.
	 */
	void button1_Clicked(Event event) {
		if (getStates()) {
			m_data.recompute=m_item;
			hide();
			dispose();
		}
	}

	public Col2Dialog(DialogData1 data, Frame parent, int item, Misc misc) {
		super(parent, true);

		m_parent=parent;

		m_dv=new DialogValidation(m_parent);

		m_data=data;
		m_item=item;
		m_misc=misc;

		setLayout(null);
		// The native peer must exist before insets() reports the real border sizes used to size
		// the dialog and the panel.
		addNotify();
		resize(insets().left + insets().right + 350, insets().top + insets().bottom + 245);

		//  NOTE:  setLayout() is set to null, so the sizes and
		//           positions are set explicitly
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left + 0, insets().top + 0, 350, 245);
		add(keyPressManagerPanel1);

		label1 = new Label("Transformation for Y:");
		label1.reshape(14, 12, 150, 25);
		keyPressManagerPanel1.add(label1);

		// CheckboxGroup
		{
			group1 = new CheckboxGroup();

			radio1 = new Checkbox("None", group1, false);
			radio1.reshape(14, 40, 150, 25);
			keyPressManagerPanel1.add(radio1);
			radio2 = new Checkbox("Square root", group1, false);
			radio2.reshape(14, 60, 150, 25);
			keyPressManagerPanel1.add(radio2);
			radio3 = new Checkbox("Natural logarithm", group1, false);
			radio3.reshape(14, 80, 150, 25);
			keyPressManagerPanel1.add(radio3);
			radio4 = new Checkbox("Reciprocal square root", group1, false);
			radio4.reshape(14, 100, 150, 25);
			keyPressManagerPanel1.add(radio4);
			radio5 = new Checkbox("Reciprocal", group1, false);
			radio5.reshape(14, 120, 150, 25);
			keyPressManagerPanel1.add(radio5);
			radio6 = new Checkbox("Power", group1, false);
			radio6.reshape(14, 140, 150, 25);
			keyPressManagerPanel1.add(radio6);
		}

		textField1 = new TextField();
		textField1.reshape(34, 160, 90, 30);
		keyPressManagerPanel1.add(textField1);

		label2 = new Label("Transformation for X:");
		label2.reshape(174, 12, 150, 25);
		keyPressManagerPanel1.add(label2);

		// Checkbox group
		{
			group2 = new CheckboxGroup();

			radio7 = new Checkbox("None", group2, false);
			radio7.reshape(174, 40, 150, 25);
			keyPressManagerPanel1.add(radio7);
			radio8 = new Checkbox("Square root", group2, false);
			radio8.reshape(174, 60, 150, 25);
			keyPressManagerPanel1.add(radio8);
			radio9 = new Checkbox("Natural logarithm", group2, false);
			radio9.reshape(174, 80, 150, 25);
			keyPressManagerPanel1.add(radio9);
			radio10 = new Checkbox("Reciprocal square root", group2, false);
			radio10.reshape(174, 100, 150, 25);
			keyPressManagerPanel1.add(radio10);
			radio11 = new Checkbox("Reciprocal", group2, false);
			radio11.reshape(174, 120, 150, 25);
			keyPressManagerPanel1.add(radio11);
			radio12 = new Checkbox("Power", group2, false);
			radio12.reshape(174, 140, 150, 25);
			keyPressManagerPanel1.add(radio12);
		}

		textField2 = new TextField();
		textField2.reshape(194, 160, 90, 30);
		keyPressManagerPanel1.add(textField2);

		button1 = new Button("OK");
		button1.reshape(45, 225, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(140, 225, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(235, 225, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("Data Transformation Options");

		// Must run last, because it sets the state of every radio button and text field built
		// above.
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

	/**
	 * Each group ends up with only the radio whose position matches the stored index checked; for
	 * example, transform 3 checks only "Reciprocal square root". An index outside 0 to 5 leaves
	 * all six radios of that group unchecked.
	 */
	public void setStates() {
		if (m_data.transform==0) { radio1.setState(true); } else { radio1.setState(false); }
		if (m_data.transform==1) { radio2.setState(true); } else { radio2.setState(false); }
		if (m_data.transform==2) { radio3.setState(true); } else { radio3.setState(false); }
		if (m_data.transform==3) { radio4.setState(true); } else { radio4.setState(false); }
		if (m_data.transform==4) { radio5.setState(true); } else { radio5.setState(false); }
		if (m_data.transform==5) { radio6.setState(true); } else { radio6.setState(false); }

		textField1.setText(m_misc.toString(m_data.power));

		if (m_data.transform2==0) { radio7.setState(true); } else { radio7.setState(false); }
		if (m_data.transform2==1) { radio8.setState(true); } else { radio8.setState(false); }
		if (m_data.transform2==2) { radio9.setState(true); } else { radio9.setState(false); }
		if (m_data.transform2==3) { radio10.setState(true); } else { radio10.setState(false); }
		if (m_data.transform2==4) { radio11.setState(true); } else { radio11.setState(false); }
		if (m_data.transform2==5) { radio12.setState(true); } else { radio12.setState(false); }

		textField2.setText(m_misc.toString(m_data.power2));
	}

	/**
	 * Returns true only when both power fields pass DV_Double. The radios are scanned in order,
	 * and if none in a group is checked, the stored index keeps its old value.
	 */
	public boolean getStates() {
		// The Y choice is written before either field is checked, so it reaches m_data even when
		// OK is then refused.
		if (radio1.getState()) { m_data.transform=0; }
		else if (radio2.getState()) { m_data.transform=1; }
		else if (radio3.getState()) { m_data.transform=2; }
		else if (radio4.getState()) { m_data.transform=3; }
		else if (radio5.getState()) { m_data.transform=4; }
		else if (radio6.getState()) { m_data.transform=5; }

		boolean goodinfo=false;
		// Y's power is checked first. If it fails, goodinfo stays false, textField2 is never
		// checked, and power, transform2 and power2 keep their old values.
		if (m_dv.DV_Double(textField1,"Power:",-32768,-32768,false)) {
			goodinfo=true;
			m_data.power=m_misc.getDouble(textField1.getText());

			if (radio7.getState()) { m_data.transform2=0; }
			else if (radio8.getState()) { m_data.transform2=1; }
			else if (radio9.getState()) { m_data.transform2=2; }
			else if (radio10.getState()) { m_data.transform2=3; }
			else if (radio11.getState()) { m_data.transform2=4; }
			else if (radio12.getState()) { m_data.transform2=5; }

			// By this point power and transform2 are already stored, whatever this second check
			// returns.
			if (m_dv.DV_Double(textField2,"Power:",-32768,-32768,false)) {
				goodinfo=true; }
			else { goodinfo=false; }
		}

		if (!goodinfo) {
			return false;
		}

		// Reached only after both fields pass, so power2 is the last value written.
		m_data.power2=m_misc.getDouble(textField2.getText());

		return true;
	}
}
