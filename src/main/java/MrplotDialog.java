/*
 * Shows a modal dialog for choosing which residuals to plot and what to plot them against, and
 * stores the choice in the shared DialogData1 options. The constructor builds the two radio groups
 * and calls setStates, which copies opts[24] and opts[25] into the buttons. OK calls getStates to
 * write the buttons back, then sets recompute so the caller knows to redraw. Cancel and the window
 * close box leave the data untouched.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class MrplotDialog extends Dialog {

	/**
	 * Shared with the caller: opts[24] holds the residual type, opts[25] holds the axis choice,
	 * and recompute is set when OK is pressed.
	 */
	DialogData1 m_data;
	/**
	 * Copied into m_data.recompute on OK, so the caller can tell which plot to recompute.
	 */
	int m_item;
    int m_parameter;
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
	Button button1;
	Button button2;
	Button button3;

	/**
	 * Closes without calling getStates, so the options and recompute stay as they were.
	 */
	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	/**
	 * getStates as written always returns true, so OK always saves the options, sets recompute and
	 * closes the dialog.
	 */
	void button1_Clicked(Event event) {
		if (getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {
		String msg = "Specify the type of residuals to plot:\n\n";
		msg += "1. Ordinary residuals - the difference between the observed values of Y and the values predicted by the fitted model. (Note: if Y is transformed before fitting a straight line, then the residuals are shown in the transformed units.)\n\n";
		msg += "2. Studentized residuals - the number of standard deviations each data value is from the fitted line when the line is fit without that data value. (Note: These are called deleted residuals.)\n\n";
		msg += "Also specify what should be plotted along the vertical axis:\n\n";
		msg += "1. X - values of the independent variable\n";
		msg += "2. Predicted values - values of the dependent variable predicted by the model\n";
		msg += "3. Row numbers - row number in the data input fields";
		m_misc.HelpDialog(msg,m_parent);
	}

	/**
	 * Modal dialog; setStates runs last because it needs every radio button to exist already.
	 */
	public MrplotDialog(DialogData1 data,Frame parent,int item) {
		super(parent, true);
		
		m_parent = parent;
		m_data = data;
		m_item = item;
		
		setLayout(null);
		// The peer is created before resize so that insets() gives the real border sizes the
		// 300x255 content area is padded by.
		addNotify();
		resize(insets().left + insets().right + 300,
				insets().top + insets().bottom + 255);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,300,255);
		add(keyPressManagerPanel1);
		label1 = new Label("Plot:");
		label1.reshape(14,20,150,25);
		keyPressManagerPanel1.add(label1);			
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Ordinary residuals",group1,false);
		radio1.reshape(24,50,150,25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Studentized residuals",group1,false);
		radio2.reshape(24,80,150,25);
		keyPressManagerPanel1.add(radio2);
		label2 = new Label("Versus:");
		label2.reshape(14,120,150,25);
		keyPressManagerPanel1.add(label2);			
		group2 = new CheckboxGroup();
		radio3 = new Checkbox("X",group2,false);
		radio3.reshape(24,150,150,25);
		keyPressManagerPanel1.add(radio3);
		radio4 = new Checkbox("Predicted values",group2,false);
		radio4.reshape(24,180,150,25);
		keyPressManagerPanel1.add(radio4);
		radio5 = new Checkbox("Row numbers",group2,false);
		radio5.reshape(24,210,150,25);
		keyPressManagerPanel1.add(radio5);
		button1 = new Button("OK");
		button1.reshape(210,20,70,25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(210,50,70,25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(210,80,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Residual Plot Options");
		
		// Set any controls to initial states
		setStates();
	}

	/**
	 * A window close is handled like Cancel; events not matched here go to Dialog's default
	 * handling.
	 */
	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
		}
		// Callback for button1 [OK]
		if (event.target == button1 && event.id == Event.ACTION_EVENT) {
			button1_Clicked(event);
			return true;
		}
		// Callback for button2 [Cancel]
		if (event.target == button2 && event.id == Event.ACTION_EVENT) {
			button2_Clicked(event);
			return true;
		}
		// Callback for button3 [Help]
		if (event.target == button3 && event.id == Event.ACTION_EVENT) {
			button3_Clicked(event);
			return true;
		}
		return super.handleEvent(event);
	}

	/**
	 * Any nonzero opts[24] checks Studentized, so 3 still shows Studentized; opts[25] outside 0 to
	 * 2, for example 5, leaves no Versus button checked.
	 */
	public void setStates() {
		//Ordinary or studentized residuals
		if (m_data.opts[24] == 0) {
			radio1.setState(true);
			radio2.setState(false);
		}
		else {
			radio1.setState(false);
			radio2.setState(true);
		}
		//X, predicted values, or row numbers
		if (m_data.opts[25] == 0) {
			radio3.setState(true);
		}
		else radio3.setState(false);
		if (m_data.opts[25] == 1) {
			radio4.setState(true);
		}
		else radio4.setState(false);
		if (m_data.opts[25] == 2) {
			radio5.setState(true);
		}
		else radio5.setState(false);
	}

	/**
	 * If no button in a group is checked, that option keeps its previous value.
	 */
	public boolean getStates() {
		//Ordinary or studentized residuals
		if (radio1.getState()) {
			m_data.opts[24] = 0;
		}
		else if (radio2.getState()) {
			m_data.opts[24] = 1;
		}
		//X, predicted values, or row numbers
		if (radio3.getState()) {
			m_data.opts[25] = 0;
		}
		else if (radio4.getState()) {
			m_data.opts[25] = 1;
		}
		else if (radio5.getState()) { 
			m_data.opts[25] = 2;
		}
       	return true;
	}
	
}
