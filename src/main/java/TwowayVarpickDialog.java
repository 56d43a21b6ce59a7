/*
 * Modal dialog that lets the user pick one of two factors and stores the choice as 0 or 1 in a
 * shared DialogData1 options array. The constructor copies the variable names, labels two radio
 * buttons with the first two names, and calls setStates to show the current option. m_type chooses
 * the slot that is edited: 0 uses opts[8], and any other value uses opts[10]. OK writes the choice
 * back through getStates, sets recompute to the item number and closes. Cancel and the window
 * close box close it without writing anything.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class TwowayVarpickDialog extends Dialog {

	// constructor data
	DialogData1		m_data;
	/**
	 * Copied into m_data.recompute when OK is accepted.
	 */
	int				m_item;
	int				m_nvars;
	int				m_type;
	String[]		m_VarList;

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

			// getStates always returns true, so OK always records m_item and closes the dialog.
			m_data.recompute = m_item;

			hide();
			dispose();

		}

		return;
	}

	void button3_Clicked(Event evt) {
	
		String s;

		// The help text depends on m_type, in the same way as the choice between opts[8] and
		// opts[10].
		if(m_type==0)
			s = "Select the desired factor.";
		else
			s = "Select the factor to be plotted "
			+ "on the horizontal axis.";

		m_misc.HelpDialog(s,m_parent);
	
		return;
	}

	public TwowayVarpickDialog (DialogData1 d, Frame f, int item,
		int nvars, String[] varlist, int type){

		super(f,true);

		m_parent = f;
		m_dv = new DialogValidation(m_parent);

		m_data = d;
		m_item = item;
		m_nvars = nvars;
		m_type = type;

		m_VarList = new String[m_nvars];
		int i;
		// The radio buttons below read m_VarList[0] and m_VarList[1], so nvars must be at least 2,
		// and varlist must hold at least nvars names.
		for(i=0;i<m_nvars;i++) m_VarList[i] = varlist[i];

		//{{INIT_CONTROLS
		setLayout(null);
		// addNotify creates the native peer, so insets() returns the real border sizes before
		// resize uses them.
		addNotify();
		resize(insets().left + insets().right + 320, insets().top + insets().bottom + 145);
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		{
			keyPressManagerPanel1.setLayout(null);
			keyPressManagerPanel1.reshape(insets().left, insets().top, 320, 145);
			add(keyPressManagerPanel1);
			label1 = new Label("Factor:");
			keyPressManagerPanel1.add(label1);
			label1.reshape(24,20,150,25);

			group1 = new CheckboxGroup();

			// Both buttons start unchecked. setStates at the end of the constructor checks the one
			// that matches the stored option.
			radio1 = new Checkbox(m_VarList[0],group1,false);
			radio1.reshape(24,40,150,25);
	 		keyPressManagerPanel1.add(radio1);

			radio2 = new Checkbox(m_VarList[1],group1,false);
			radio2.reshape(24,60,150,25);
	 		keyPressManagerPanel1.add(radio2);

			button1 = new Button("OK");
			button1.reshape(230,20,70,25);
			keyPressManagerPanel1.add(button1);

			button2 = new Button("Cancel");
			button2.reshape(230,50,70,25);
			keyPressManagerPanel1.add(button2);

			button3 = new Button("Help");
			button3.reshape(230,80,70,25);

			keyPressManagerPanel1.add(button3);

		}
		//}}

		setTitle("Twoway ANOVA Factor Options");

		// Must run after the controls are created, because it calls setState on radio1 and radio2.
		setStates();

	}

	//{{DECLARE_CONTROLS
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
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

		int i = 0;

		if(m_type==0)
			i = 8;
		else
			i=10;

		// If the slot holds a value other than 0 or 1, neither button is checked.
		if(m_data.opts[i]==0) radio1.setState(true);
		else
			radio1.setState(false);

		if(m_data.opts[i]==1) radio2.setState(true);
		else
			radio2.setState(false);

		return;
	}

	public boolean getStates() {

		int i = 0;

		if(m_type==0)
			i = 8;
		else
			i=10;

		// If neither button is checked, the slot keeps its previous value. For example, opts[8]
		// stays at 1.
		if(radio1.getState()) m_data.opts[i] = 0;

		else if(radio2.getState()) m_data.opts[i] = 1;

		return(true);
	}
}
