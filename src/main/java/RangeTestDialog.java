/*
 * Modal dialog that edits the range-test settings held in a shared DialogData1: the
 * multiple-comparison procedure in opts[6], the zero-based control group in opts[7] and the
 * confidence level in dopts[2]. The constructor places the controls at fixed positions on a
 * KeyPressManagerPanel and then calls setStates to load the stored values into them. handleEvent
 * sends OK, Cancel and Help actions to the button methods. OK runs getStates, which validates both
 * text fields before writing anything back; only on success does it record m_item in recompute and
 * close. Cancel and window close discard the edits.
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

/**
 * Specify type of test
 *
 */
public class RangeTestDialog extends Dialog {
	/**
	 * Shared settings object; this dialog reads and writes opts[6], opts[7] and dopts[2], and sets
	 * recompute on OK.
	 */
	DialogData1 m_data;
	/**
	 * Value copied into m_data.recompute when OK succeeds.
	 */
	int m_item;
	/**
	 * Upper bound for the control-group number; with 4 groups the field accepts 1 to 4.
	 */
	int m_ngroups;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox radio4;
	Checkbox radio5;
	Checkbox radio6;
	Checkbox radio7;
	Label label1;
	Label label2;
	Label label3;
	TextField textField1;
	TextField textField2;
	Button button1;
	Button button2;
	Button button3;

	/**
	 * Cancel closes without calling getStates, so m_data keeps its earlier values.
	 */
	void button2_Clicked (Event event) {
		hide ();
		dispose();
	}

	/**
	 * The dialog stays open when validation fails, so the user can correct the field that was
	 * rejected.
	 */
	void button1_Clicked (Event event) {
		if(getStates()) {
			m_data.recompute=m_item;
			hide ();
			dispose();
		}
	}

	void button3_Clicked (Event event) {
		String message = "Select the type of test you wish to perform:\n\n";
		message += "1. LSD - Fisher's least significant difference procedure which compares any two means with stated confidence.\n\n";
		message += "2. Tukey HSD - Tukey's honestly significant difference procedure which compares all pairs of means with stated confidence.\n\n";
		message += "3. Scheffe - Sheffe's procedure which calculates all contrasts with at least stated confidence.\n\n";
		message += "4. Bonferroni - Bonferroni's procedure which calculates all selected contrasts with at least stated confidence.\n\n";
		message += "5. Newman-Keuls - uses a sequence of comparisons to form homogeneous gropus of means.\n\n";
		message += "6. Duncan - uses a sequence of comparisons to form homogeneous gropus of means.\n\n";
		message += "7. Dunnett - Dunnett's procedure to compare all other groups against a control.  You shoud indicate the group number corresponding to the control.\n\n";
		message += "You may set the confidence level for the comparisons to a value between 50 and 99.99.\n";
		m_misc.HelpDialog(message,m_parent);
	}

	// Dialog Constructor
	public RangeTestDialog (DialogData1 ptr,Frame parent,int item, int ngroups) {
		super(parent, true);	// call superclass's constructor. 'true' indicates modal dialog
		m_parent=parent;
		m_dv=new DialogValidation(m_parent);
		m_data=ptr;
		m_item=item;
		m_ngroups=ngroups;

		setLayout (null);
		addNotify ();	// N.B.  Must call addNotify before resize.
		// Insets are added so the usable area is 350 by 315, the same size given to the panel
		// below.
		resize (insets().left + insets().right + 350, insets().top + insets().bottom + 315);

		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,350,315);
		add(keyPressManagerPanel1);

		label1 = new Label ("Procedure:");
		label1.reshape (24, 20,150,25);
		keyPressManagerPanel1.add(label1);

		group1=new CheckboxGroup();
		radio1 = new Checkbox("LSD",group1,false);
		radio1.reshape (24, 40,150,25);
		keyPressManagerPanel1.add(radio1);

		radio2 = new Checkbox("Tukey HSD",group1,false);
		radio2.reshape (24, 60,200,25);
		keyPressManagerPanel1.add(radio2);

		radio3 = new Checkbox("Scheffe",group1,false);
		radio3.reshape (24, 80,220,25);
		keyPressManagerPanel1.add(radio3);

		radio4 = new Checkbox("Bonferroni",group1,false);
		radio4.reshape (24, 100,200,25);
		keyPressManagerPanel1.add(radio4);

		radio5 = new Checkbox("Newman-Keuls",group1,false);
		radio5.reshape (24, 120,220,25);
		keyPressManagerPanel1.add(radio5);

		radio6 = new Checkbox("Duncan",group1,false);
		radio6.reshape (24, 140,150,25);
		keyPressManagerPanel1.add(radio6);

		radio7 = new Checkbox("Dunnett -",group1,false);
		radio7.reshape (24, 160,100,25);
		keyPressManagerPanel1.add(radio7);

		label3 = new Label ("Control group:");
		label3.reshape (114, 160,150,25);
		keyPressManagerPanel1.add(label3);

		textField2 = new TextField ();
		textField2.reshape (114, 185,60,30);
		keyPressManagerPanel1.add(textField2);

		label2 = new Label ("Confidence level:");
		label2.reshape (24, 230,150,25);
		keyPressManagerPanel1.add(label2);

		textField1 = new TextField ();
		textField1.reshape (24, 255,124,30);
		keyPressManagerPanel1.add(textField1);

		button1 = new Button ("OK");
		button1.reshape (260, 20,70,25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button ("Cancel");
		button2.reshape (260, 50,70,25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button ("Help");
		button3.reshape (260, 80,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Range Test Options");
		// Runs last because it needs every radio button and text field already created.
		setStates();
	}


	// HandleEvent gives us a chance to intercept events not captured by action* meths.
	public boolean handleEvent (Event event) {
		// Treated like Cancel: closes without saving.
		if (event.id == Event.WINDOW_DESTROY) {	// allow easy closing of window
			hide ();
			dispose();
			return true;
		}
		if (event.target == button1) {
			if (event.id == Event.ACTION_EVENT) {
				button1_Clicked(event);	// call user code
				return true;
			}
		}
		if (event.target == button2) {
			if (event.id == Event.ACTION_EVENT) {
				button2_Clicked(event);	// call user code
				return true;
			}
		}
		if (event.target == button3) {
			if (event.id == Event.ACTION_EVENT) {
				button3_Clicked(event);	// call user code
				return true;
			}
		}
		return super.handleEvent (event); // N.B. Always pass on unhandled. Necessary for containers.
	}

	public void setStates() {
		// One radio button matches each opts[6] value from 0 to 6 in label order (0 is LSD, 6 is
		// Dunnett); any other value leaves all of them cleared.
		if(m_data.opts[6]==0) radio1.setState(true);
			else radio1.setState(false);
		if(m_data.opts[6]==1) radio2.setState(true);
			else  radio2.setState(false);
		if(m_data.opts[6]==2) radio3.setState(true);
			else  radio3.setState(false);
		if(m_data.opts[6]==3) radio4.setState(true);
			else  radio4.setState(false);
		if(m_data.opts[6]==4) radio5.setState(true);
			else  radio5.setState(false);
		if(m_data.opts[6]==5) radio6.setState(true);
			else  radio6.setState(false);
		if(m_data.opts[6]==6) radio7.setState(true);
			else  radio7.setState(false);
		// -32768 marks an unset value and shows as a single space; otherwise the zero-based index
		// is shown one-based, so an opts[7] of 2 displays 3.
		if(m_data.opts[7]==-32768) textField2.setText(" ");
		else textField2.setText(Integer.toString(m_data.opts[7]+1));
		// The confidence level uses the same -32768 convention.
		if(m_data.dopts[2]==-32768){ textField1.setText(" ");}
		else textField1.setText(Misc.toString(m_data.dopts[2]));
	}

	public boolean getStates() {
		// Starts from the stored procedure, so that value is kept if no radio button is selected.
		int proc=m_data.opts[6];
		if(radio1.getState()) proc=0;
		else if(radio2.getState()) proc=1;
		else if(radio3.getState()) proc=2;
		else if(radio4.getState()) proc=3;
		else if(radio5.getState()) proc=4;
		else if(radio6.getState()) proc=5;
		else if(radio7.getState()) proc=6;
		// The control group is checked whichever procedure is chosen, and it must lie between 1
		// and m_ngroups.
		if(!m_dv.DV_Int(textField2,label3.getText(),1,m_ngroups,false))return false;

		// The bound sits a hair above 99.99, keeping an entry of 99.99 itself within range.
		if(!m_dv.DV_Double(textField1,label2.getText(),50,99.99000000000001,false))return false;
		// Nothing is written until both checks pass, so a rejected entry leaves m_data unchanged.
		m_data.opts[6]=proc;
		// Converted back to zero-based: entering 3 stores 2.
		m_data.opts[7]=Misc.getInteger(textField2.getText())-1;
    	m_data.dopts[2]=Misc.getDouble(textField1.getText());
		return true;
	}
}
