/*
 * Shows a modal dialog that sets the regression fitting options: constant term, variable selection
 * method, P-to-enter, P-to-remove, maximum steps and whether every step is shown. setStates fills
 * the controls from the shared DialogData1 when the dialog is built. On OK, getStates validates
 * the three text fields through DialogValidation and writes them back. Only when every field
 * passes does the dialog set recompute to m_item and close; otherwise it stays open for
 * correction. Cancel and the window's close box discard the edits.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

//	This class controls a dialog which allows you to control the fitting
//	algorithm.  The dialog allows you to select the variable selection
//	method, its P-to-enter, P-to-remove and maximum steps, whether or not
//	to show all steps and whether or not to include a constant term.
//	See the help dialog for a description of all of the options.


public class MregFitDialog extends Dialog
{
	/**
	 * Holds the shared options. In opts: [0] constant flag, [1] selection method 0–2, [3] maximum
	 * steps, [4] show-steps flag. In dopts: [1] P-to-enter, [2] P-to-remove.
	 */
	DialogData1 m_data;     //	dialog data
	int m_item;
	Misc m_misc = new Misc();
	/**
	 * Created with the parent frame and used only by getStates to check the text fields.
	 */
	private DialogValidation m_dv;
	Frame m_parent;         //	specifies parent window
	public MregFitDialog(DialogData1 $data,Frame $parent,int $item)
	{
		// Modal, so the caller's frame is blocked until the dialog is disposed.
		super($parent,true);
		m_parent = $parent;
		m_dv = new DialogValidation(m_parent);
		m_data = $data;  	//	save data
		m_item = $item;
		setLayout(null);
		// The peer must exist before insets() is read to size the window for a 350 by 265 client
		// area.
		addNotify();
		resize(insets().left + insets().right + 350,insets().top + insets().bottom + 265);
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,350,265);
		add(keyPressManagerPanel1);
		checkbox1 = new Checkbox("Include constant term");
		checkbox1.reshape(24,15,150,25);
		keyPressManagerPanel1.add(checkbox1);
		label1 = new Label("Variable selection:");
		label1.reshape(24,40,150,25);
		keyPressManagerPanel1.add(label1);
		// One group keeps the three selection methods exclusive; their order matches the values 0,
		// 1 and 2 in opts[1].
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("All variables",group1,false);
		radio1.reshape(24,60,150,25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Forward selection",group1,false);
		radio2.reshape(24,80,150,25);
		keyPressManagerPanel1.add(radio2);
		radio3 = new Checkbox("Backward selection",group1,false);
		radio3.reshape(24,100,150,25);
		keyPressManagerPanel1.add(radio3);
		label2 = new Label("P-to-enter:");
		label2.reshape(24,130,150,25);
		keyPressManagerPanel1.add(label2);
		textField1 = new TextField();
		textField1.reshape(24,155,124,30);
		keyPressManagerPanel1.add(textField1);
		label3 = new Label("P-to-remove:");
		label3.reshape(24,185,150,25);
		keyPressManagerPanel1.add(label3);
		textField2 = new TextField();
		textField2.reshape(24,210,124,30);
		keyPressManagerPanel1.add(textField2);
		label4 = new Label("Maximum steps:");
		label4.reshape(174,130,150,25);
		keyPressManagerPanel1.add(label4);
		textField3 = new TextField();
		textField3.reshape(174,155,124,30);
		keyPressManagerPanel1.add(textField3);
		checkbox2 = new Checkbox("Show all steps");
		checkbox2.reshape(174,205,150,25);
		keyPressManagerPanel1.add(checkbox2);
		button1 = new Button("OK");
		button1.reshape(260,20,70,25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(260,50,70,25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(260,80,70,25);
		keyPressManagerPanel1.add(button3);
		setTitle("Model Fitting Options");
		// Runs after all controls are built, because it writes into each of them.
		setStates();
	}
	/**
	 * The close box takes the same path as Cancel, so nothing typed is saved.
	 */
	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY)
			{
				hide();	//	hide the Dialog
				dispose();
				return true;
			}
		if (evt.target == button1 && evt.id == Event.ACTION_EVENT)
			{
				button1_Clicked(evt);	//	OK
				return true;
			}
		if (evt.target == button2 && evt.id == Event.ACTION_EVENT)
			{
				button2_Clicked(evt);	//	Cancel
				return true;
			}
		if (evt.target == button3 && evt.id == Event.ACTION_EVENT)
			{
				button3_Clicked(evt);	//	Help
				return true;
			}
		return super.handleEvent(evt);
	}
	public void setStates()
	{
		// Only the exact value 1 checks either box; any other value clears it.
		if (m_data.opts[0] == 1) checkbox1.setState(true);
		else checkbox1.setState(false);
		if (m_data.opts[4] == 1) checkbox2.setState(true);
		else checkbox2.setState(false);
		// If opts[1] is outside 0–2, no method is selected, and getStates will then leave opts[1]
		// unchanged.
		if (m_data.opts[1] == 0) radio1.setState(true);
		else radio1.setState(false);
		if (m_data.opts[1] == 1) radio2.setState(true);
		else radio2.setState(false);
		if (m_data.opts[1] == 2) radio3.setState(true);
		else  radio3.setState(false);
		// The value -32768 is shown as a single space instead of being printed; any other value is
		// formatted by Misc.toString.
		if (m_data.dopts[1] == -32768) textField1.setText(" ");   //	p-enter
		else textField1.setText(Misc.toString(m_data.dopts[1]));
		if (m_data.dopts[2] == -32768) textField2.setText(" ");   //	p-remove
		else textField2.setText(Misc.toString(m_data.dopts[2]));
		// Maximum steps is always printed as a plain integer and has no blank case.
		textField3.setText(Integer.toString(m_data.opts[3]));   //	max. steps
		return;
	}
	/**
	 * Returns false at the first text field that fails validation, which keeps the dialog open.
	 * Nothing is stored in m_data until all three fields have passed their checks.
	 */
	public boolean getStates()
	{
		// P-to-enter must lie between 0.0 and 0.5. It is read at once because the P-to-remove
		// check below uses it as its lower bound. For example, with P-to-enter 0.05, a P-to-remove
		// of 0.04 is rejected and 0.10 is accepted, giving dopts[1]=0.05 and dopts[2]=0.10.
		if (!m_dv.DV_Double(textField1,label2.getText(),0.0,0.5,
				false,false,true)) return false;
		double pEnter = Misc.getDouble(textField1.getText());   //	p-enter
		//	p-remove may not be less than p-enter
		if (!m_dv.DV_Double(textField2,label3.getText(),pEnter,
				0.5,false)) return false;
		// Maximum steps is checked with 1 as its lower bound and then parsed with Misc.getInteger.
		if (!m_dv.DV_Int(textField3,label4.getText(),1,-32768,false)) return false;
		if (checkbox1.getState()) m_data.opts[0] = 1;   //	constant
		else m_data.opts[0] = 0;
		if (checkbox2.getState()) m_data.opts[4] = 1;   //	show all steps
		else m_data.opts[4] = 0;
		// With no radio selected, opts[1] keeps its previous value.
		if (radio1.getState()) m_data.opts[1] = 0;      //	all variables
		else if (radio2.getState()) m_data.opts[1] = 1;  //	forward
		else if (radio3.getState()) m_data.opts[1] = 2;    //	backward
		m_data.dopts[1] = pEnter;   //	p-enter
		m_data.dopts[2] = Misc.getDouble(textField2.getText());   //	p-remove
		m_data.opts[3] = Misc.getInteger(textField3.getText());     //	max. steps
		// Reached only when all three fields have passed and been stored.
		return true;
	}
	symantec.itools.awt.KeyPressManagerPanel keyPressManagerPanel1;
	Checkbox checkbox1;
	Checkbox checkbox2;
	Label label1;
		CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Label label2;
	Label label3;
	Label label4;
	TextField textField1;
	TextField textField2;
	TextField textField3;
	Button button1;
	Button button2;
	Button button3;
	/**
	 * Closes without calling getStates, so recompute is not set.
	 */
	void button2_Clicked(Event evt)
	{
		hide();
		dispose();
		return;
	}
	/**
	 * If getStates returns false, nothing else happens and the user can correct the field that
	 * failed.
	 */
	void button1_Clicked(Event evt)
	{
		if (getStates())
			{
				m_data.recompute = m_item;  //	recompute the results
				hide();
				dispose();
			}
		return;
	}
	/**
	 * The help text describes the selection methods in the same order as radio1–radio3 and states
	 * the rule that P-to-remove may not be below P-to-enter.
	 */
	void button3_Clicked(Event evt)
	{
		String msg;
		msg = "The topmost checkbox specified whether or not the";
		msg = msg + " model includes a constant term. ";
		msg = msg + "The rest of the fields control the method for";
		msg = msg + " selecting variables to include in the model.\n\n";
		msg = msg + "Select the method for deciding which independent";
		msg = msg + " variables to include in the model:\n\n";
		msg = msg + "1. All variables  - all variables will be entered.";
		msg = msg + "\n\n";
		msg = msg + "2. Forward selection - variables will be entered one";
		msg = msg + " at a time until no variables not in the model would";
		msg = msg + " add significantly to the fit.\n\n";
		msg = msg + "3. Backward selection - variables will be removed";
		msg = msg + " one at a time until all variables in the model add";
		msg = msg + " significantly to the fit.\n\n";
		msg = msg + "Variables once entered may be subsequently removed and vice versa. ";
		msg = msg + "The criteria for entering and removing variables in";
		msg = msg + " specified by the P-to-enter and P-to-remove fields. ";
		msg = msg + "A variable will be entered if its P-value will be less";
		msg = msg + " than or equal to the specified P-to-enter. ";
		msg = msg + "A variable will be removed if its P-value is greater than";
		msg = msg + " the specified P-to-remove. ";
		msg = msg + "NOTE: P-to-remove may not be less than P-to-enter. ";
		msg = msg + "\n\nAlso indicate the maximum number of steps permitted. ";
		msg = msg + "The algorithm will stop after entering or removing";
		msg = msg + " the indicated number of variables. ";
		msg = msg + "You may also select whether or not to display information";
		msg = msg + " about each step of the fitting process. ";
		// The help window is given the same parent frame as this dialog.
		m_misc.HelpDialog(msg,m_parent);
		return;
	}
}
