/*
 * Modal dialog that edits contour-plot settings held in a shared DialogData1. The constructor lays
 * out the radios and text fields at fixed positions, then setStates copies opts[12], dopts[3..5]
 * and opts[10] into them. OK runs getStates, which validates each field and writes it back, and
 * closes only when all fields pass. Cancel and the window-close box discard the input, and Help
 * shows fixed text.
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

public class ContourDialog extends Dialog 
{
	/**
	 * The options object is both read and written here. opts[12] is the painted/lines choice,
	 * dopts[3], dopts[4] and dopts[5] are From, To and By, and opts[10] is the resolution.
	 */
	DialogData1 m_data;
	/**
	 * Copied into m_data.recompute only when OK succeeds.
	 */
	int m_item;
	Misc m_misc = new Misc();
	
    private DialogValidation m_dv;
    Frame m_parent;
    
	KeyPressManagerPanel keyPressManagerPanel1;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	TextField textField1;
	TextField textField2;
	TextField textField3;
	TextField textField4;
	Button button1;
	Button button2;
	Button button3;
	
	/**
	 * Closes without calling getStates, so m_data keeps the values it had when the dialog opened.
	 */
	void button2_Clicked(Event event)
	{
		hide();
		dispose();
	}
	    
	void button1_Clicked(Event event)
	{
		// When any field fails validation, the dialog stays open and recompute is left unchanged.
		if (getStates() == true)
		{
			m_data.recompute = m_item; 
			hide();
			dispose();
		}
	}
	
	void button3_Clicked(Event event)
	{
		String s = "Select the type of contour plot you desire:\n\n";
		s += "1. Painted regions - creates colored regions based on the response.\n\n";
		s += "2. Lines - draws lines at selected values of the response.\n\n";
		s += "Define the contours to be plotted using the from, to and by fields. ";
		s += "A maximum of 20 contour regions or lines mat be drawn. ";
		s += "The resolution field determines the fineness of the grid over which the response function is evaluated. ";
		s += "Increasing the resolution may improve the plot but will increase the time and memory required to produce the display. ";
		m_misc.HelpDialog(s, m_parent);
	} 
	
	public ContourDialog(DialogData1 data, Frame parent, int item)
	{        
		super (parent, true);
		 
		m_parent = parent;
		m_dv = new DialogValidation(m_parent);

		m_data = data;
		m_item = item;
	
		// Absolute positioning is used. addNotify creates the native peer first, so insets()
		// returns real values for the resize.
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 350, insets().top + insets().bottom + 305);

		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 350, 305);
		add(keyPressManagerPanel1);
	
		label1 = new Label("Type:");
		label1.reshape(24,20,150,25);
		keyPressManagerPanel1.add(label1);
		
		group1 = new CheckboxGroup();
		// Both radios start unchecked, and setStates selects the right one from m_data.
		radio1 = new Checkbox("Painted regions",group1,false);
		radio1.reshape(24,40,150,25);
		keyPressManagerPanel1.add(radio1);
	
		radio2 = new Checkbox("Lines",group1,false);
		radio2.reshape(24,60,200,25);
		keyPressManagerPanel1.add(radio2);

		label2 = new Label("From:");
		label2.reshape(24,100,150,25);
		keyPressManagerPanel1.add(label2);
		
		textField1 = new TextField();
		textField1.reshape(24,125,124,30);
		keyPressManagerPanel1.add(textField1);
	
		label3 = new Label("To:");
		label3.reshape(24,155,150,25);
		keyPressManagerPanel1.add(label3);
	
		textField2 = new TextField();
		textField2.reshape(24,180,124,30);
		keyPressManagerPanel1.add(textField2);
	
		label4 = new Label("By:");
		label4.reshape(24,210,150,25);
		keyPressManagerPanel1.add(label4);
		
		textField3 = new TextField();
		textField3.reshape(24,235,124,30);
		keyPressManagerPanel1.add(textField3);
		
		label5 = new Label("Resolution:");
		label5.reshape(204,155,150,25);
		keyPressManagerPanel1.add(label5);
		
		textField4 = new TextField();
		textField4.reshape(204,180,124,30);
		keyPressManagerPanel1.add(textField4);
		
		button1 = new Button("OK");
		button1.reshape(260,20,70,25);
		keyPressManagerPanel1.add(button1);
		
		button2 = new Button("Cancel");
		button2.reshape(260,50,70,25);
		keyPressManagerPanel1.add(button2);
		
		button3 = new Button("Help");
		button3.reshape(260,80,70,25);
		keyPressManagerPanel1.add(button3);
		
		setTitle("Contour Plot Options");	
		// Must run after every field exists, because it writes into all of them.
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
		if (m_data.opts[12] == 0) 
			radio1.setState(true);
		else				
			radio1.setState(false);
		
		if (m_data.opts[12] == 1) 
			radio2.setState(true);
		else				
		radio2.setState(false);	
		
		textField1.setText(m_misc.toString(m_data.dopts[3]));
		textField2.setText(m_misc.toString(m_data.dopts[4]));
		textField3.setText(m_misc.toString(m_data.dopts[5]));
		textField4.setText(Integer.toString(m_data.opts[10]));		
	}
	
	public boolean getStates()	
	{
		 // If neither radio is checked, opts[12] keeps its previous value.
		 if (radio1.getState() == true)
		{
			m_data.opts[12] = 0;
		}
		else if (radio2.getState() == true)
		{
			m_data.opts[12] = 1;
		}	
		
		// Fields are validated and stored one at a time. When a later field fails, the earlier
		// ones have already been written to m_data even though the dialog stays open.
		if (m_dv.DV_Double(textField1, label2.getText(), -32768.0, -32768.0, false))
			m_data.dopts[3] = m_misc.getDouble(textField1.getText());		
		else
			return false;	
			
		// The lower bound passed for To is the From value just stored plus 1e-8. For example, From
		// 2 gives 2.00000001.
		if (m_dv.DV_Double(textField2, label3.getText(), m_data.dopts[3]+1e-8, -32768.0, false))
			m_data.dopts[4] = m_misc.getDouble(textField2.getText());		
		else
			return false;
		
		if (m_dv.DV_Double(textField3, label4.getText(), 1.0e-8, -32768.0, false))
			m_data.dopts[5] = m_misc.getDouble(textField3.getText());	
		else
			return false;
		
		// Resolution is checked against 10 and 100 and stored as an integer in opts[10].
		if (m_dv.DV_Int(textField4, label5.getText(), 10, 100, false))
			m_data.opts[10] = m_misc.getInteger(textField4.getText());	
		else
			return false;
		
		return true;
	}
}
