/*
 * Modal dialog for control-chart options whose layout depends on the chart type. m_type picks the
 * label for the standard value, whether a sigma field is added (types up to 3), the dialog height
 * and the help text. setStates loads opts[1], opts[3], dopts[4] and dopts[5] from the shared
 * DialogData1, and getStates validates the input and writes it back. OK sets recompute only after
 * every check passes.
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

public class ControlDialog extends Dialog 
{
	DialogData1 m_data;
	int m_item;
	/**
	 * Types 0 to 3 get the extra sigma row, and types 3 and 7 skip the sample-size paragraph in
	 * Help.
	 */
	int m_type; 
	/**
	 * Used only for type 5, to convert between the proportion shown in the field and the value
	 * stored in dopts[4].
	 */
	double m_nbar; 
	Misc m_misc = new Misc();
	
    private DialogValidation m_dv;
    Frame m_parent;
    
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	TextField textField1;
	TextField textField2;
	Checkbox checkbox1;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Button button1;
	Button button2;
	Button button3;
	
	void button2_Clicked(Event event)
	{
		hide();
		dispose();
	}
	    
	void button1_Clicked(Event event)
	{
		if (getStates() == true)
		{
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}
	
	void button3_Clicked(Event event)
	{
		String s = "";
		s += "Select the method by which the control limits will be set:\n\n";
		s += "1. Initial studies - the control limits will be based upon the data ";
		s += "being charted. This is a common choice when creating a control chart ";
		s += "in an offline mode.\n\n";
		s += "2. Control to standard - the control limits will be based upon the ";
		s += "parameters which you enter on this dialog box. This is a common chice ";
		s += "when creating a control chart in real-time mode.\n\n";
		
		// The "Use average sample size" checkbox is still shown for types 3 and 7; only this help
		// paragraph is left out.
		if (!(m_type == 3 || m_type == 7))
		{
			s += "If the sample sizes are not all equal, you may choose to use the ";
			s += "average sample size to construct the limits or the individual ";
			s += "samples sizes. If you choose the latter, the control limits ";
			s += "may not be horizontal lines.\n\n";
		}
		
		s += "One or more fields are also present for you to enter the parameters ";
		s += "when doing a control to standard.  These fields are ignored when in ";
		s += "initial studies mode.";		
		m_misc.HelpDialog(s, m_parent);
	}
	
	public ControlDialog(DialogData1 data, Frame parent, int item, int type, double nbar)
	{        
		super (parent, true);
	
		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		
		m_data = data;
		m_item = item;
		m_type = type;
		m_nbar = nbar;  // Mean sample size.
		
		// The extra 60 pixels hold the sigma label and field, which occupy y 190 to 245.
		int height = 225;
		if (m_type <= 3)
			height = 285; 
	
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 305, insets().top + insets().bottom + height);
	
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 305, height);
		add(keyPressManagerPanel1);
	
		label1 = new Label("Type of analysis:");
		label1.reshape(14,20,150,25);
		keyPressManagerPanel1.add(label1);
		
		
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Initial studies",group1,false);
		radio1.reshape(14,40,150,25);
		keyPressManagerPanel1.add(radio1);
		
		radio2 = new Checkbox("Control to standard",group1,false);
		radio2.reshape(14,60,150,25);
		keyPressManagerPanel1.add(radio2);
	
		checkbox1 = new Checkbox("Use average sample size");
		checkbox1.reshape(15,100,200,25);
		keyPressManagerPanel1.add(checkbox1);
		
		// Types 0, 1 and 3 get a mean label, 4 and 5 a proportion label, 6 defects per unit and 7
		// number of defects.
		switch (m_type)
		{
			case 0 : 
			case 1 :
			case 3 : label2 = new Label("Standard mean:");
					 break;
			case 4 : 		
			case 5 : label2 = new Label("Standard proportion:");
					 break;
			case 6 : label2 = new Label("Standard defects per unit:");
					 break;
			case 7 : label2 = new Label("Standard number of defects:");
					 break;
		}
	
		label2.reshape(14,130,200,25);
		keyPressManagerPanel1.add(label2);
	
		textField1 = new TextField();
		textField1.reshape(14,155,124,30);
		keyPressManagerPanel1.add(textField1);
	
		// label3 and textField2 exist only for types up to 3. setStates and getStates use the same
		// test before touching them.
		if (m_type <= 3)
		{
			label3 = new Label("Standard sigma:");
			label3.reshape(14,190,200,25);
			keyPressManagerPanel1.add(label3);
	
			textField2 = new TextField();
			textField2.reshape(14,215,124,30);
			keyPressManagerPanel1.add(textField2);
		}
	
		button1 = new Button("OK");
		button1.reshape(215,20,70,25);
		keyPressManagerPanel1.add(button1);
	
		button2 = new Button("Cancel");
		button2.reshape(215,50,70,25);
		keyPressManagerPanel1.add(button2);
		
		button3 = new Button("Help");
		button3.reshape(215,80,70,25);
		keyPressManagerPanel1.add(button3);
		
		setTitle("Control Chart Options");	
		setStates();	
    } 
	
	public boolean handleEvent(Event event)
	{
		if (event.id == Event.WINDOW_DESTROY) 
		{
			hide();
			dispose();
			return true;
		}
	
		if (event.target == button1 && event.id == Event.ACTION_EVENT)
		{
			button1_Clicked(event);
			return true;
		}
	
		else if (event.target == button2 && event.id == Event.ACTION_EVENT)
		{
			button2_Clicked(event);
			return true;
		}
		
		else if (event.target == button3 && event.id == Event.ACTION_EVENT)
		{
			button3_Clicked(event);
			return true;
		}
		
		return super.handleEvent(event);
	}
	
	public void setStates()
	{
		// Only the values 0 and 1 select a radio, and any other value leaves both unchecked.
		if (m_data.opts[1] == 0) 
			radio1.setState(true);
		else				
			radio1.setState(false);
		
		if (m_data.opts[1] == 1) 
			radio2.setState(true);
		else				
			radio2.setState(false);
			
		if (m_data.opts[3] == 1) 
			checkbox1.setState(true);
		else				
			checkbox1.setState(false);
					
		// For type 5, dopts[4] holds the proportion scaled by m_nbar. For example, with m_nbar 50
		// and dopts[4] 2.5 the field shows 0.05.
		if (m_type == 5)
			textField1.setText(m_misc.toString(m_data.dopts[4]/m_nbar));
		else	
			textField1.setText(m_misc.toString(m_data.dopts[4]));
			
		if (m_type <= 3)
			textField2.setText(m_misc.toString(m_data.dopts[5]));
	}
	
	public boolean getStates()	
	{
		if (radio1.getState() == true)
		{
			m_data.opts[1] = 0;
		}
		else if (radio2.getState() == true)
		{
			m_data.opts[1] = 1;
		}	
		
		// The checkbox maps directly to opts[3]: 1 when checked, 0 otherwise.
		if (checkbox1.getState() == true) 
			m_data.opts[3] = 1;
		else
			m_data.opts[3] = 0;
		
		// Values are written one at a time, so when a later check fails, earlier ones are already
		// stored in m_data.
		switch (m_type)
		{
			case 0 : 
			case 1 :
			case 3 : 
				if (m_dv.DV_Double(textField1, label2.getText(), -32768.0, -32768.0, false))
					m_data.dopts[4] = m_misc.getDouble(textField1.getText());		
				else
					return false;
				break;
			case 4 : 		
			case 5 : 
				// Proportions are checked against 0 and 1. For type 5 the value is then scaled
				// back up, so entering 0.04 with m_nbar 50 stores 2.0.
				if (m_dv.DV_Double(textField1, label2.getText(), 0.0, 1.0, false))
				{
					m_data.dopts[4] = m_misc.getDouble(textField1.getText());
					if (m_type == 5)	
						m_data.dopts[4] *= m_nbar;
				}
				else
					return false;
				break;
			case 6 : 
			case 7 :
				if (m_dv.DV_Double(textField1, label2.getText(), 0.0, -32768.0, false))
					m_data.dopts[4] = m_misc.getDouble(textField1.getText());		
				else
					return false;
				break;
		}		
		
		if (m_type <= 3)
		{
			// The lower bound passed for sigma is a value just above 1e-10.
			if (m_dv.DV_Double(textField2, label3.getText(), 1.0000000000000002e-10, -32768.0, false))
				m_data.dopts[5] = m_misc.getDouble(textField2.getText());		
			else
				return false;	
		}
		return true;
	}
}
