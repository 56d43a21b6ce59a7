/*
 * Shows a modal dialog for choosing one of twelve regression model forms and whether a constant
 * term is included. It reads and writes the shared DialogData1 options. The constructor builds
 * fixed-position controls and then calls setStates, which copies m_data into the controls. On OK,
 * getStates copies the controls back and m_item is stored in recompute before the dialog closes.
 * Cancel and the window's close box dispose the dialog without touching m_data, and Help opens a
 * text window that describes each model.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

//	This class controls a dialog which allows you to select the type of
//	regression model to fit and whether the constant term is included
//	in the model.

public class ModelDialog extends Dialog
{
	/**
	 * Shared with the caller: opts[0] holds the model index 0–11, opts[2] holds the constant flag,
	 * and recompute is set only by a successful OK.
	 */
	DialogData1 m_data;     //	dialog data
	/**
	 * Copied unchanged into m_data.recompute when OK is accepted; this dialog never interprets it.
	 */
	int m_item;
	Misc m_misc = new Misc();
	Frame m_parent;         //	specifies parent window
	public ModelDialog(DialogData1 $data,Frame $parent,int $item)
	{
		// The true flag makes the dialog modal, so it blocks input to the parent frame while it is
		// shown.
		super($parent,true);
		m_parent = $parent;
		m_data = $data;  	//	save data
		m_item = $item;
		setLayout(null);
		// addNotify creates the peer first, so insets() returns real border sizes and the window
		// grows to give a 300 by 345 client area.
		addNotify();
		resize(insets().left + insets().right + 300,insets().top + insets().bottom + 345);
		// Every control is added to this panel with a null layout and absolute pixel bounds, not
		// to the dialog itself.
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,300,345);
		add(keyPressManagerPanel1);
		label1 = new Label("Model:");
		label1.reshape(14,20,150,25);
		keyPressManagerPanel1.add(label1);
		// The shared CheckboxGroup makes the twelve model choices mutually exclusive; each radio
		// sits 20 pixels below the last, from y=40 to y=260.
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Linear",group1,false);
		radio1.reshape(14,40,150,25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Exponential",group1,false);
		radio2.reshape(14,60,150,25);
		keyPressManagerPanel1.add(radio2);
		radio3 = new Checkbox("Reciprocal-Y",group1,false);
		radio3.reshape(14,80,150,25);
		keyPressManagerPanel1.add(radio3);
		radio4 = new Checkbox("Reciprocal-X",group1,false);
		radio4.reshape(14,100,150,25);
		keyPressManagerPanel1.add(radio4);
		radio5 = new Checkbox("Double reciprocal",group1,false);
		radio5.reshape(14,120,150,25);
		keyPressManagerPanel1.add(radio5);
		radio6 = new Checkbox("Logarithmic-X",group1,false);
		radio6.reshape(14,140,150,25);
		keyPressManagerPanel1.add(radio6);
		radio7 = new Checkbox("Multiplicative",group1,false);
		radio7.reshape(14,160,150,25);
		keyPressManagerPanel1.add(radio7);
		radio8 = new Checkbox("Square root-X",group1,false);
		radio8.reshape(14,180,150,25);
		keyPressManagerPanel1.add(radio8);
		radio9 = new Checkbox("Square-root-Y",group1,false);
		radio9.reshape(14,200,150,25);
		keyPressManagerPanel1.add(radio9);
		radio10 = new Checkbox("S-curve",group1,false);
		radio10.reshape(14,220,150,25);
		keyPressManagerPanel1.add(radio10);
		radio11 = new Checkbox("Logistic",group1,false);
		radio11.reshape(14,240,150,25);
		keyPressManagerPanel1.add(radio11);
		radio12 = new Checkbox("Log probit",group1,false);
		radio12.reshape(14,260,150,25);
		keyPressManagerPanel1.add(radio12);
		// Not in group1, so it toggles independently of the model choice.
		checkbox1 = new Checkbox("Include constant");
		checkbox1.reshape(14,300,150,25);
		keyPressManagerPanel1.add(checkbox1);
		button1 = new Button("OK");
		button1.reshape(210,20,70,25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(210,50,70,25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(210,80,70,25);
		keyPressManagerPanel1.add(button3);
		setTitle("Regression Model Options");
		// Must run after every control exists, because it sets their states from m_data.
		setStates();
	}
	public boolean handleEvent(Event evt)
	{
		// Closing the window acts like Cancel: it hides and disposes the dialog without saving
		// anything.
		if (evt.id == Event.WINDOW_DESTROY)
			{
				hide();	//	hide the Dialog
				dispose();
				return true;
			}
		// A button is matched on both its target and ACTION_EVENT, and returning true stops any
		// further handling of the event.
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
		// Radio and checkbox clicks fall through to the default Dialog handling, and their states
		// are only read on OK.
		return super.handleEvent(evt);
	}
	/**
	 * Selects the radio whose number is opts[0]+1. For example, opts[0]=6 selects radio7
	 * "Multiplicative", which is item 7 in the help text. A value outside 0–11 leaves every radio
	 * cleared.
	 */
	public void setStates()
	{
		if (m_data.opts[0] == 0) radio1.setState(true);
		else radio1.setState(false);
		if (m_data.opts[0] == 1) radio2.setState(true);
		else radio2.setState(false);
		if (m_data.opts[0] == 2) radio3.setState(true);
		else radio3.setState(false);
		if (m_data.opts[0] == 3) radio4.setState(true);
		else  radio4.setState(false);
		if (m_data.opts[0] == 4) radio5.setState(true);
		else radio5.setState(false);
		if (m_data.opts[0] == 5) radio6.setState(true);
		else radio6.setState(false);
		if (m_data.opts[0] == 6) radio7.setState(true);
		else radio7.setState(false);
		if (m_data.opts[0] == 7) radio8.setState(true);
		else radio8.setState(false);
		if (m_data.opts[0] == 8) radio9.setState(true);
		else radio9.setState(false);
		if (m_data.opts[0] == 9) radio10.setState(true);
		else radio10.setState(false);
		if (m_data.opts[0] == 10) radio11.setState(true);
		else radio11.setState(false);
		if (m_data.opts[0] == 11) radio12.setState(true);
		else radio12.setState(false);
		// Only the exact value 1 checks the box; any other value clears it.
		if (m_data.opts[2] == 1) checkbox1.setState(true);
		else checkbox1.setState(false);
		return;
	}
	/**
	 * Inverse of setStates: radioN gives opts[0]=N-1. If no radio is selected, opts[0] keeps its
	 * previous value. It always returns true, so OK always closes the dialog.
	 */
	public boolean getStates()
	{
		if (radio1.getState()) m_data.opts[0] = 0;
		else if(radio2.getState()) m_data.opts[0] = 1;
		else if (radio3.getState()) m_data.opts[0] = 2;
		else if (radio4.getState()) m_data.opts[0] = 3;
		else if (radio5.getState()) m_data.opts[0] = 4;
		else if (radio6.getState()) m_data.opts[0] = 5;
		else if (radio7.getState()) m_data.opts[0] = 6;
		else if (radio8.getState()) m_data.opts[0] = 7;
		else if (radio9.getState()) m_data.opts[0] = 8;
		else if (radio10.getState()) m_data.opts[0] = 9;
		else if (radio11.getState()) m_data.opts[0] = 10;
		else if (radio12.getState()) m_data.opts[0] = 11;
		// Writes only 1 or 0, so after OK opts[2] is normalised to those two values.
		if (checkbox1.getState()) m_data.opts[2] = 1;
		else m_data.opts[2] = 0;
		return true;
	}
	symantec.itools.awt.KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
		CheckboxGroup group1;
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
	Checkbox checkbox1;
	Button button1;
	Button button2;
	Button button3;
	/**
	 * Cancel skips getStates, so m_data and recompute keep the values they had before the dialog
	 * opened.
	 */
	void button2_Clicked(Event evt)
	{
		hide();
		dispose();
		return;
	}
	/**
	 * recompute is set only after the options are copied, so the caller sees both the new choices
	 * and which item to redo.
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
	 * The help list numbers the models 1–12 in the same order as radio1–radio12, one higher than
	 * the stored opts[0] index.
	 */
	void button3_Clicked(Event evt)
	{
		String msg;
		msg = "Select the type of model to fit to the data:\n\n";
		msg = msg + "1. Linear: Y = a + b*x\n\n";
		msg = msg + "2. Exponential: Y = exp(a + b*x)\n\n";
		msg = msg + "3. Reciprocal-Y: Y = 1/(a + b*x)\n\n";
		msg = msg + "4. Reciprocal-X: Y = 1/(a + b/x)\n\n";
		msg = msg + "5. Double reciprocal: 1/Y = a + b/x\n\n";
		msg = msg + "6. Logarithmic-X: Y = a + b*ln(x)\n\n";
		msg = msg + "7. Multiplicative: Y = a*x^b\n\n";
		msg = msg + "8. Square root-X: Y = a + b*sqrt(x)\n\n";
		msg = msg + "9. Square root-Y - Y = (a + b*x)^2\n\n";
		msg = msg + "10. S-curve: Y = exp(a + b/x)\n\n";
		msg = msg + "11. Logistic: Y = exp(a + b*x)/(1 + exp(a+b*x))\n\n";
		msg = msg + "12. Log probit Y = normal(a + b*ln(x))\n\n";
		msg = msg + "The checkbox at the bottom determines";
		msg = msg + " whether or not a constant (shown as 'a'";
		msg = msg + " in the above models) will be included.";
		// The parent frame is passed along with the text, so the help window has the same owner as
		// this dialog.
		m_misc.HelpDialog(msg,m_parent);
		return;
	}
}
