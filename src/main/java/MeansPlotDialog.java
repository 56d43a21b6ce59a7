/*
 * Shows a modal dialog where the user picks one of nine interval types for a means table or plot
 * and types a confidence level. Both values are read from and written to the shared DialogData1
 * object. The constructor lays out the controls at fixed pixel positions, then calls setStates to
 * copy opts[5] and dopts[1] into the radio buttons and text field. handleEvent routes the clicks.
 * OK runs getStates, which writes the choices back and checks the level; only on success does it
 * set recompute to the item number and close. Cancel, Help and the close box never touch
 * recompute.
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

public class MeansPlotDialog extends Dialog
{
	/**
	 * Shared options object: opts[5] holds the interval index 0 to 8 and dopts[1] the confidence
	 * level, and getStates writes edits straight into it.
	 */
	DialogData1	m_data;
	/**
	 * Copied into m_data.recompute only when OK succeeds.
	 */
	int			m_item;
	Misc		m_misc = new Misc();
	/**
	 * Checks the confidence text in getStates; it is built with the parent frame in the
	 * constructor.
	 */
	private DialogValidation	m_dv;
	Frame		m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	/**
	 * Makes the nine radio buttons mutually exclusive; radio1 to radio9 stand for interval indices
	 * 0 to 8 in order.
	 */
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
	Label label1;
	Label label2;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;

    void button2_Clicked(Event e)
	{
        hide();
		dispose();
    }

    /**
     * The dialog stays open when getStates rejects the confidence level, so the user can correct
     * it; recompute is set only after both values have been stored.
     */
    void button1_Clicked(Event e)
	{
        if(getStates())
		{
			m_data.recompute = m_item;
			hide();
			dispose();
		}
    }

    void button3_Clicked(Event e)
	{
        String	s = "Select the type of intervals you wish to calculate:\n\n";

		s += "1. None - no intervals.\n\n";
		s += "2. Standard error (pooled) - mean +/- standard error based on pooled sigma.\n\n";
		s += "3. Standard error (individual) - mean +/- standard error based on individual group sigma.\n\n";
		s += "4. Confidence interval (pooled) - confidence interval for each mean based on pooled sigma.\n\n";
		s += "5. Confdence interval (individual) - confidence interval for each mean based on individual group sigma.\n\n";
		s += "6. LSD interval - Fisher's least significant difference interval which compares any two means with stated confidence.\n\n";
		s += "7. Tukey HSD interval - Tukey's honestly significant difference interval which compares all pairs of means with stated confidence.\n\n";
		s += "8. Scheffe interval - Sheffe's interval which calculates all contrasts with at least stated confidence.\n\n";
		s += "9. Bonferroni interval - Bonferroni's interval which calculates all selected contrasts with at least stated confidence.\n\n";
		s += "You may set the confidence level for the intervals to a value between 50 and 99.99.\n";
		m_misc.HelpDialog(s, m_parent);
	}

	public MeansPlotDialog(DialogData1 data, Frame parent, int item)
	{
		// Passing true makes the dialog modal, so showing it blocks the opening code until it is
		// hidden.
		super(parent, true);

		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = data;
		m_item = item;
		setLayout(null);
		// Creates the native peer first so that insets() returns the real border sizes used to
		// size the window and place the panel.
		addNotify();
		resize(insets().left + insets().right + 350,insets().top + insets().bottom + 325);

		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,350,325);
		add(keyPressManagerPanel1);
		label1 = new Label("Intervals:");
		label1.reshape(24,20,150,25);
		keyPressManagerPanel1.add(label1);

		group1 = new CheckboxGroup();
		radio1 = new Checkbox("None",group1,false);
		radio1.reshape(24,40,150,25);
		keyPressManagerPanel1.add(radio1);

		radio2 = new Checkbox("Standard errors (pooled)",group1,false);
		radio2.reshape(24,60,200,25);
		keyPressManagerPanel1.add(radio2);

		radio3 = new Checkbox("Standard errors (individual)",group1,false);
		radio3.reshape(24,80,220,25);
		keyPressManagerPanel1.add(radio3);

		radio4 = new Checkbox("Confidence intervals (pooled)",group1,false);
		radio4.reshape(24,100,200,25);
		keyPressManagerPanel1.add(radio4);

		radio5 = new Checkbox("Confidence intervals (individual)",group1,false);
		radio5.reshape(24,120,220,25);
		keyPressManagerPanel1.add(radio5);

		radio6 = new Checkbox("LSD intervals",group1,false);
		radio6.reshape(24,140,150,25);
		keyPressManagerPanel1.add(radio6);

		radio7 = new Checkbox("Tukey HSD intervals",group1,false);
		radio7.reshape(24,160,150,25);
		keyPressManagerPanel1.add(radio7);

		radio8 = new Checkbox("Scheffe intervals",group1,false);
		radio8.reshape(24,180,150,25);
		keyPressManagerPanel1.add(radio8);

		radio9 = new Checkbox("Bonferroni intervals",group1,false);
		radio9.reshape(24,200,150,25);
		keyPressManagerPanel1.add(radio9);

		label2 = new Label("Confidence level:");
		label2.reshape(24,230,150,25);
		keyPressManagerPanel1.add(label2);

		textField1 = new TextField();
		textField1.reshape(24,250,124,30);
		keyPressManagerPanel1.add(textField1);
		button1 = new Button("OK");
		button1.reshape(260,20,70,25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(260,50,70,25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(260,80,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Means Table/Plot Options");
		// Runs last, after every control exists, because it sets their states.
		setStates();
	}

	public boolean handleEvent(Event evt)
	{
		// Closing the window acts like Cancel: nothing is stored and recompute is untouched.
		if(evt.id == Event.WINDOW_DESTROY)
		{
			hide();
			dispose();
			return true;
		}
		if (evt.target == button1 && evt.id == Event.ACTION_EVENT)
		{
			button1_Clicked(evt);
			return true;
		}

		if (evt.target == button2 && evt.id == Event.ACTION_EVENT)
		{
			button2_Clicked(evt);
			return true;
		}

		if (evt.target == button3 && evt.id == Event.ACTION_EVENT)
		{
			button3_Clicked(evt);
			return true;
		}

		return super.handleEvent(evt);
	}

	public void setStates()
	{
		// Each radio is set from opts[5], and a value outside 0 to 8 leaves all nine unchecked;
		// for example opts[5] = 6 checks only radio7, Tukey HSD.
		if(m_data.opts[5] == 0)	radio1.setState(true);
		else					radio1.setState(false);
	    if(m_data.opts[5] == 1)	radio2.setState(true);
	    else					radio2.setState(false);
	    if(m_data.opts[5] == 2)	radio3.setState(true);
	    else					radio3.setState(false);
	    if(m_data.opts[5] == 3)	radio4.setState(true);
	    else					radio4.setState(false);
	    if(m_data.opts[5] == 4)	radio5.setState(true);
	    else					radio5.setState(false);
	    if(m_data.opts[5] == 5)	radio6.setState(true);
	    else					radio6.setState(false);
	    if(m_data.opts[5] == 6)	radio7.setState(true);
	    else					radio7.setState(false);
	    if(m_data.opts[5] == 7)	radio8.setState(true);
	    else					radio8.setState(false);
	    if(m_data.opts[5] == 8)	radio9.setState(true);
	    else					radio9.setState(false);

		// -32768.0 marks a missing value
		if(m_data.dopts[1] == -32768.0)	textField1.setText(" ");
		else								textField1.setText(Misc.toString(m_data.dopts[1]));
	}

	public boolean getStates()
	{
		// The first checked radio wins, and if none is checked opts[5] keeps its old value. The
		// choice is stored before the confidence text is checked, so it stays even when the method
		// returns false.
		if(radio1.getState())		m_data.opts[5] = 0;
	    else if(radio2.getState())	m_data.opts[5] = 1;
	    else if(radio3.getState())	m_data.opts[5] = 2;
	    else if(radio4.getState())	m_data.opts[5] = 3;
	    else if(radio5.getState())	m_data.opts[5] = 4;
	    else if(radio6.getState())	m_data.opts[5] = 5;
	    else if(radio7.getState())	m_data.opts[5] = 6;
	    else if(radio8.getState())	m_data.opts[5] = 7;
	    else if(radio9.getState())	m_data.opts[5] = 8;

		// The level is parsed and stored only when DV_Double accepts the text against the bounds
		// 50.0 and 99.99000000000001; otherwise the method returns false, which keeps the dialog
		// open and leaves dopts[1] unchanged.
		if(m_dv.DV_Double(textField1, label2.getText(), 50.0, 99.99000000000001, false))
			 m_data.dopts[1] = Misc.getDouble(textField1.getText());
		else return false;
		return true;
	}
}
