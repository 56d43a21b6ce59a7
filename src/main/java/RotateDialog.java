/*
 * Modal dialog that edits the rotating-plot settings in a shared DialogData1: the points flag in
 * opts[1], the lines flag in opts[0], the reference-line face in opts[2], frames per second in
 * opts[3] and degrees per frame in opts[4]. The constructor lays out the controls at fixed
 * positions and calls setStates to show the stored values. handleEvent routes OK, Cancel and Help.
 * OK calls getStates and, if it returns true, stores m_item in recompute and closes. RotatePanel's
 * spin loop reads opts[3] and opts[4] to time and size each rotation step.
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
 * Specify type of rotating plot
 *
 */
public class RotateDialog extends Dialog {
	/**
	 * Shared settings object, read by setStates and written by getStates.
	 */
	DialogData1 m_data;
	int m_item;
	int m_parameter;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	TextField textField1;
	TextField textField2;
	Checkbox checkbox1;
	Checkbox checkbox2;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox radio4;
	Checkbox radio5;
	Checkbox radio6;
	Checkbox radio7;
	Button button1;
	Button button2;
	Button button3;

	/**
	 * Cancel closes without reading the controls, leaving m_data as it was.
	 */
	void button2_Clicked (Event event) {
		hide ();
		dispose();
	}

	/**
	 * On a rejected number the dialog stays open so the entry can be corrected.
	 */
	void button1_Clicked (Event event) {
		if(getStates()) {
			m_data.recompute=m_item;
			hide ();
			dispose();
		}
	}

	void button3_Clicked (Event event) {
		// Help only shows text through Misc.HelpDialog and changes no settings.
		String message = "Specify the following:\n\n";
		message += "1. Points - show each data value using a point symbol\n\n";
		message += "2. Lines - connect the data values with a line\n\n";
		message += "You may also draw reference lines from the points to any face of the cube. ";
		message += "To control the spinning, specify the:\n\n";
		message += "1. Frames per second - number of times per second the plot will be redrawn (1-1000)\n\n";
		message += "2. Degrees per frame - number of degrees the plot will be rotated between each frame (1-10)\n\n";

		m_misc.HelpDialog(message,m_parent);
	}

	// Dialog Constructor
	public RotateDialog (DialogData1 ptr,Frame parent,int item) {
		super(parent, true);	// call superclass's constructor. 'true' indicates modal dialog
		m_parent=parent;
		m_dv=new DialogValidation(m_parent);
		m_data=ptr;
		m_item=item;

		setLayout (null);
		addNotify ();	// N.B.  Must call addNotify before resize.
		// Insets are added so the usable area is 310 by 325, matching the panel size set below.
		resize (insets().left + insets().right + 310, insets().top + insets().bottom + 325);

		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,310,325);
		add(keyPressManagerPanel1);

		label1 = new Label ("Plot:");
		label1.reshape (15, 20,100,25);
		keyPressManagerPanel1.add(label1);

		// Points is backed by opts[1] and Lines by opts[0]; setStates and getStates use the same
		// mapping.
		checkbox1 = new Checkbox ("Points");
		checkbox1.reshape (15, 50,100,25);
		keyPressManagerPanel1.add(checkbox1);

		checkbox2 = new Checkbox ("Lines");
		checkbox2.reshape (15, 80,100,25);
		keyPressManagerPanel1.add(checkbox2);

		label2 = new Label ("Reference lines:");
		label2.reshape (15, 130,150,25);
		keyPressManagerPanel1.add(label2);

		// Seven exclusive choices whose order gives the opts[2] code, from 0 for None through 6
		// for To back.
		group1=new CheckboxGroup();
		radio1 = new Checkbox("None",group1,false);
		radio1.reshape (15, 150,150,25);
		keyPressManagerPanel1.add(radio1);

		radio2 = new Checkbox("To bottom",group1,false);
		radio2.reshape (15, 170,150,25);
		keyPressManagerPanel1.add(radio2);

		radio3 = new Checkbox("To top",group1,false);
		radio3.reshape (15,190,150,25);
		keyPressManagerPanel1.add(radio3);

		radio4 = new Checkbox("To left",group1,false);
		radio4.reshape (15, 210,150,25);
		keyPressManagerPanel1.add(radio4);

		radio5 = new Checkbox("To right",group1,false);
		radio5.reshape (15, 230,150,25);
		keyPressManagerPanel1.add(radio5);

		radio6 = new Checkbox("To front",group1,false);
		radio6.reshape (15,250,150,25);
		keyPressManagerPanel1.add(radio6);

		radio7 = new Checkbox("To back",group1,false);
		radio7.reshape (15, 270,150,25);
		keyPressManagerPanel1.add(radio7);

		label3 = new Label ("Frames per second:");
		label3.reshape (164, 130,150,25);
		keyPressManagerPanel1.add(label3);

		textField1 = new TextField ();
		textField1.reshape (164, 160,124,30);
		keyPressManagerPanel1.add(textField1);

		label4 = new Label ("Degrees per frame:");
		label4.reshape (164, 190,150,25);
		keyPressManagerPanel1.add(label4);

		textField2 = new TextField ();
		textField2.reshape (164,220,124,30);
		keyPressManagerPanel1.add(textField2);

		button1 = new Button ("OK");
		button1.reshape (220, 20,70,25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button ("Cancel");
		button2.reshape (220, 50,70,25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button ("Help");
		button3.reshape (220, 80,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Plot Options");
		// Called last because it touches every control created above.
		setStates();
	}


	// HandleEvent gives us a chance to intercept events not captured by action* meths.
	public boolean handleEvent (Event event) {
		// Closing the window acts like Cancel.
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
		// Only the value 1 checks a box; any other value, such as 0, shows it unchecked.
		if(m_data.opts[1]==1) checkbox1.setState(true);
			else checkbox1.setState(false);

		if(m_data.opts[0]==1) checkbox2.setState(true);
			else checkbox2.setState(false);

		// An opts[2] outside 0 to 6 leaves every radio button cleared.
		if(m_data.opts[2]==0) radio1.setState(true);
			else radio1.setState(false);
		if(m_data.opts[2]==1) radio2.setState(true);
			else radio2.setState(false);
		if(m_data.opts[2]==2) radio3.setState(true);
			else radio3.setState(false);
		if(m_data.opts[2]==3) radio4.setState(true);
			else radio4.setState(false);
		if(m_data.opts[2]==4) radio5.setState(true);
			else radio5.setState(false);
		if(m_data.opts[2]==5) radio6.setState(true);
			else radio6.setState(false);
		if(m_data.opts[2]==6) radio7.setState(true);
			else radio7.setState(false);

		// Numbers are shown as stored; no unset marker is handled here.
		textField1.setText(Integer.toString(m_data.opts[3]));
		textField2.setText(Integer.toString(m_data.opts[4]));
	}

	public boolean getStates() {
		if(checkbox1.getState())m_data.opts[1]=1;
		else m_data.opts[1]=0;

		if(checkbox2.getState())m_data.opts[0]=1;
		else m_data.opts[0]=0;

		// If no radio button is selected, opts[2] keeps its previous value.
		if(radio1.getState()) m_data.opts[2]=0;
		else if(radio2.getState()) m_data.opts[2]=1;
		else if(radio3.getState()) m_data.opts[2]=2;
		else if(radio4.getState()) m_data.opts[2]=3;
		else if(radio5.getState()) m_data.opts[2]=4;
		else if(radio6.getState()) m_data.opts[2]=5;
		else if(radio7.getState()) m_data.opts[2]=6;

		// Frames per second must be 1 to 1000. RotatePanel sleeps 1000/opts[3] ms per frame, so
		// 1000 gives 1 ms and 4 gives 250 ms.
		if(!m_dv.DV_Int(textField1,label3.getText(),1,1000,false)) return false;
		// Stored as soon as its own check passes, before the degrees field is checked.
		m_data.opts[3]=Misc.getInteger(textField1.getText());

		// Degrees per frame must be 1 to 10; each frame adds this amount to the viewpoint angle in
		// the active direction.
		if(!m_dv.DV_Int(textField2,label4.getText(),1,10,false)) return false;
    	m_data.opts[4]=Misc.getInteger(textField2.getText());
		return true;
	}
}
