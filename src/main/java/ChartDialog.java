/*
 * Modal dialog that edits one chart's control-limit and smoothing options, which live in a
 * DialogData1 shared with the caller. The constructor lays out the controls and then calls
 * setStates, which copies the current values from m_data into the checkboxes and smoother radios.
 * OK runs getStates to write the controls back and stores m_item in m_data.recompute. Cancel or
 * closing the window leaves m_data untouched. Every option slot is located through m_offset, so
 * the same class can edit different charts' entries.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class ChartDialog extends Dialog {     

	/**
	 * The caller's option store, which this dialog reads and writes in place.
	 */
	DialogData1 m_data;
	/**
	 * The value copied into m_data.recompute when OK is accepted.
	 */
	int m_item;
	Misc m_misc = new Misc();
	/**
	 * Selects this chart's slots: dopts[m_offset] and dopts[m_offset+1] for the two control
	 * limits, opts[31, 32 and 33 + 5*m_offset] for the warning limits and smoother, and
	 * opts[53+m_offset] for connecting points; for example m_offset 2 uses dopts 2 and 3 and opts
	 * 41, 42, 43 and 55.
	 */
	int m_offset;
	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Checkbox checkbox1;
	Checkbox checkbox2;
	Checkbox checkbox3;
	Checkbox checkbox4;
	Checkbox checkbox5;
	Label label1;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event)
	//{{CONTROL(button2,Event.ACTION_EVENT) ****
	{
		// Closes without calling getStates, so any changes made to the controls are discarded.
		hide();dispose();
	}
	//}}

	void button1_Clicked(Event event)
	//{{CONTROL(button1,Event.ACTION_EVENT) ****
	{
		// getStates returns true in every case, so OK always saves, sets the recompute value and
		// closes.
		if (getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}
	//}}

	void button3_Clicked(Event event)
	//{{CONTROL(button3,Event.ACTION_EVENT) ****
	{
		String s = "Select the options to be included:\n\n";
		s += "1. Upper control limit - plots a line at the centerline + 3*sigma\n\n";
		s += "2. Lower control limit - plots a line at the centerline - 3*sigma\n\n";
		s += "3. Outer warning limits - plots lines at the centerline +/- 2*sigma\n\n";
		s += "4. Inner warning limits - plots lines at the centerline +/- 1*sigma\n\n";
		s += "You may also smooth the observations on the chart using a moving average or exponentially weighted moving average. ";
		s += "The characteristics of the moving averages may be changed by selecting the MA Chart or EWMA chart tabs and pressing the Options button. ";
		m_misc.HelpDialog(s,m_parent);
	}
	//}}

	public ChartDialog(DialogData1 data, Frame parent, int item, int offset) 
	{
		super(parent, true);
		m_parent = parent;
		m_data = data;
		m_item = item;
		m_offset = offset;

		//{{INIT_CONTROLS
		setLayout(null);
		// The peer must exist before insets() reports the real border sizes used to size and place
		// the panel below.
		addNotify();
		resize(insets().left + insets().right + 350,insets().top + insets().bottom + 185);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,350,185);
		add(keyPressManagerPanel1);
		checkbox1 = new Checkbox("Upper control limits");
		checkbox1.reshape(15,14,150,25);
		keyPressManagerPanel1.add(checkbox1);
		checkbox2 = new Checkbox("Lower control limit");
		checkbox2.reshape(15,34,150,25);
		keyPressManagerPanel1.add(checkbox2);
		checkbox3 = new Checkbox("Outer warning limits");
		checkbox3.reshape(15,54,150,25);
		keyPressManagerPanel1.add(checkbox3);
		checkbox4 = new Checkbox("Inner warning limits");
		checkbox4.reshape(15,74,150,25);
		keyPressManagerPanel1.add(checkbox4);
		checkbox5 = new Checkbox("Connect points");
		checkbox5.reshape(15,94,150,25);
		keyPressManagerPanel1.add(checkbox5);
		label1 = new Label("Smoother:");
		label1.reshape(190,12,150,25);
		keyPressManagerPanel1.add(label1);
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("None",group1,false);
		radio1.reshape(190,32,150,25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Moving average",group1,false);
		radio2.reshape(190,52,150,25);
		keyPressManagerPanel1.add(radio2);
		radio3 = new Checkbox("EWMA",group1,false);
		radio3.reshape(190,72,150,25);
		keyPressManagerPanel1.add(radio3);
		button1 = new Button("OK");
		button1.reshape(45,135,70,25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(140,135,70,25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(235,135,70,25);
		keyPressManagerPanel1.add(button3);
		setTitle("Control Chart Options");
		//}}
		setStates();
	}

	/**
	 * Old AWT event dispatch: window close and the three button actions are handled and consumed
	 * here, and every other event goes to Dialog.
	 */
	public boolean handleEvent(Event event) 
	{
		if(event.id == Event.WINDOW_DESTROY) {
			hide();  // Hide the dialog
			dispose();     // Tell windowing system to free resources
			return true;
		}

		if(event.target == button1 && event.id == Event.ACTION_EVENT) {
			button1_Clicked(event);
			return true;
		}

		if(event.target == button2 && event.id == Event.ACTION_EVENT) {
			button2_Clicked(event);
			return true;
		}

		if(event.target == button3 && event.id == Event.ACTION_EVENT) {
			button3_Clicked(event);
			return true;
		}

		return super.handleEvent(event);
	}

	/**
	 * A control-limit box is ticked unless its slot holds the -32768 off marker, while the
	 * warning-limit and connect-points boxes are ticked only when their slot equals exactly 1.
	 */
	public void setStates(){
		// -32768 marks a control limit as switched off
		if (m_data.dopts[m_offset] != -32768.)
			checkbox1.setState(true);
		else
			checkbox1.setState(false);
		if (m_data.dopts[m_offset+1] != -32768.)
			checkbox2.setState(true);
		else
			checkbox2.setState(false);
		if (m_data.opts[31+5*m_offset] == 1)
			checkbox3.setState(true);
		else
			checkbox3.setState(false);
		if (m_data.opts[32+5*m_offset] == 1)
			checkbox4.setState(true);
		else
			checkbox4.setState(false);
		if (m_data.opts[53+m_offset] == 1)
			checkbox5.setState(true);
		else
			checkbox5.setState(false);
		// Smoother codes are 0 for none, 1 for moving average and 2 for EWMA; any other stored
		// code leaves all three radios unselected.
		if (m_data.opts[33+5*m_offset] == 0)
			radio1.setState(true);
		else
			radio1.setState(false);
		if (m_data.opts[33+5*m_offset] == 1)
			radio2.setState(true);
		else
			radio2.setState(false);
		if (m_data.opts[33+5*m_offset] == 2)
			radio3.setState(true);
		else
			radio3.setState(false);
	}

	/**
	 * Enabled limits are written as the fixed values 3 and -3 and disabled ones as -32768, and
	 * flags become 1 or 0, so any other stored limit value is replaced on OK.
	 */
	public boolean getStates(){
		boolean retval = true;
		if (checkbox1.getState())
			m_data.dopts[m_offset] = 3.;
		else 
			m_data.dopts[m_offset] = -32768.;
		if (checkbox2.getState())
			m_data.dopts[m_offset+1] = -3.;
		else 
			m_data.dopts[m_offset+1] = -32768.;
		if (checkbox3.getState())
			m_data.opts[31+5*m_offset] = 1;
		else
			m_data.opts[31+5*m_offset] = 0;
		if (checkbox4.getState())
			m_data.opts[32+5*m_offset] = 1;
		else
			m_data.opts[32+5*m_offset] = 0;
		if (checkbox5.getState())
			m_data.opts[53+m_offset] = 1;
		else
			m_data.opts[53+m_offset] = 0;
		// If no radio is selected, which happens when setStates found a code other than 0, 1 or 2,
		// the stored smoother code is left unchanged.
		if (radio1.getState())
			m_data.opts[33+5*m_offset] = 0;
		else if (radio2.getState())
			m_data.opts[33+5*m_offset] = 1;
		else if (radio3.getState())
			m_data.opts[33+5*m_offset] = 2;
		return retval;
	}


} // class ChartDialog
