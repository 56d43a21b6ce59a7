/*
 * Shows a modal dialog that lets the user pick one ANOVA factor (type 0) or one interaction (type
 * 1) from a list of labels. The constructor lays out the controls and then calls setStates, which
 * loads the current choice from the shared m_data.opts array. OK calls getStates to write the
 * choice back, sets m_data.recompute to the item index, and closes the dialog. The chosen index is
 * kept in opts slot 8 for type 0 and slot 11 for type 1. Type 1 also keeps the reverse-factors
 * checkbox state in opts slot 10.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.ComboBox;
import symantec.itools.awt.KeyPressManagerPanel;

public class AnovaVarpickDialog extends Dialog { 
	DialogData1 m_data;
	Misc m_misc = new Misc();	 
	private DialogValidation m_dv;
	String [] m_VarList;
	/**
	 * m_type picks both the layout and the opts slot used: 0 means one factor, and 1 means an
	 * interaction with an extra checkbox.
	 */
	int m_nvars, m_item, m_type;
	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	ComboBox comboBox1;
	Checkbox checkbox1;
	Button button1;
	Button button2;
	Button button3;
	
	void button2_Clicked(Event event) {
		this.hide() ;
		this.dispose();
	}

	void button1_Clicked(Event event) {
		if (this.getStates()) {
			// The recompute marker is set only when getStates returns true, which, as written, it
			// always does.
			m_data.recompute = m_item;
			this.hide();
			this.dispose();
		}
	}
	
	void button3_Clicked(Event event) {
		String help_msg = "";

		if (m_type == 0) {
			help_msg = "Select the desired factor.";
		} else {
			help_msg = "Select the interaction to be plotted. ";
			help_msg += "By default, the first factor will be plotted along the horizontal axis while the second factor will be used to create the lines.";
			help_msg += "The checkbox allows you to switch the roles of the two factors. ";
		}
		
		m_misc.HelpDialog(help_msg, m_parent);
	}
	 
	
	public AnovaVarpickDialog(DialogData1 data, Frame parent, int item, int nvars,
			String [] labels, int type) {
		// The dialog is modal, so the parent window is blocked until OK, Cancel or close.
		super(parent, true);

		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = data;
		m_item = item;
		m_nvars = nvars;
		m_type = type;
		int height = 225;
		
		// Type 1 makes the dialog 30 pixels taller so the checkbox at y=124 has room.
		if (m_type == 1) {
			height += 30;
		}
		
		// Only the first nvars labels are copied, so labels must hold at least nvars entries.
		m_VarList = new String[nvars];
		
		for (int r = 0; r < m_nvars; r++) {
			m_VarList[r] = labels[r];
		}

		setLayout(null);
		// addNotify creates the native peer first, so insets() returns real border sizes for the
		// resize.
		addNotify();
		resize(insets().left + insets().right + 370, insets().top + insets().bottom + height); 

		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 370, height);
		add(keyPressManagerPanel1);  
		
		label1 = new Label("Factor:");
		label1.reshape(24, 24, 150, 25);
		keyPressManagerPanel1.add(label1);

		comboBox1 = new ComboBox();
		comboBox1.reshape(24, 49, 224, 30);
		keyPressManagerPanel1.add(comboBox1); 
		
		// checkbox1 stays null for type 0, which is why every use of it is guarded by m_type == 1.
		if (m_type == 1) {
			checkbox1 = new Checkbox("Reverse factors on plot");
			checkbox1.reshape(24, 124, 200, 25);
			keyPressManagerPanel1.add(checkbox1); 
		}

		button1 = new Button("OK");
		button1.reshape(280, 20, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(280, 50, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(280, 80, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("ANOVA Factor Options");
		setStates();
	}

	public boolean handleEvent(Event event) {

		if (event.id == Event.WINDOW_DESTROY) {
			this.hide() ;
			this.dispose() ;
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

	public void setStates() { 
		int r;
		int k;
		
		if (m_type == 0) {
			k = 8;
		} else {
			k = 11;
		}

		for (r = 0; r < m_nvars; r++) {
			comboBox1.addItem(m_VarList[r]);
		}
		// Two blank entries follow the real labels. With nvars = 3 the list has indexes 0 to 4,
		// and 3 and 4 are the blanks.
		comboBox1.addItem(" ");
		comboBox1.addItem(" ");
		
		// The stored index is clamped into the real labels before it is selected. For example,
		// with nvars = 3 a stored 7 becomes 2 and a stored -4 becomes 0.
		if (m_data.opts[k] < 0) {
			m_data.opts[k] = 0;
		}
		if (m_data.opts[k] >= m_nvars) {
			m_data.opts[k] = m_nvars - 1;
		}
		comboBox1.select(m_data.opts[k]);
		
		if (m_type == 1) {
			if (m_data.opts[10] == 1) {
				checkbox1.setState(true);
			} else {
				checkbox1.setState(false);
			}
		}
		
	}

	public boolean getStates() { 
		int k;
		
		if (m_type == 0) {
			k = 8;
		} else {
			k = 11;
		}
		
		// If the user picks a blank entry (index nvars or nvars+1), the value is clamped back to
		// nvars-1, the last real label.
		m_data.opts[k] = comboBox1.getSelectedIndex();
		if (m_data.opts[k] < 0) {
			m_data.opts[k] = 0;
		}
		if (m_data.opts[k] >= m_nvars) {
			m_data.opts[k] = m_nvars - 1;
		}
		
		// the checkbox only exists for interaction plots
		if (m_type == 1) {
			if (checkbox1.getState()) {
				m_data.opts[10] = 1;
			} else {
				m_data.opts[10] = 0;
			}
		}
		
		return true;
	}

}
