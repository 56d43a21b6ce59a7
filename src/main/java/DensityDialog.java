/*
 * Modal dialog for editing three density-trace options in the shared opts array: method in
 * opts[11] (0 boxcar, 1 cosine), x-axis resolution in opts[12] and interval width percent in
 * opts[13]. The constructor lays out widgets at fixed pixel positions, then setStates copies the
 * current option values into them. OK runs getStates, which validates both text fields and writes
 * the values back; only when every check passes does it set m_data.recompute to this dialog's item
 * number and close. Cancel and the window close button both close without touching recompute. Help
 * shows explanatory text.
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

public class  DensityDialog extends Dialog
{
	DialogData1 m_data;
	int m_item;
	Misc m_misc;
	private DialogValidation m_dv;
	Frame m_parent;
KeyPressManagerPanel keyPressManagerPanel1;
Label label1;
Label label2;
Label label3;
Label label4;
TextField textField1;
TextField textField2;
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
        	// On a failed check the dialog stays open and recompute is left alone. getStates
        	// stores opts[13] before checking the resolution, so a bad resolution still leaves the
        	// new width saved.
        	if (getStates())
        	{
        		m_data.recompute = m_item;
                hide();
                dispose();
        	}
        }

        void button3_Clicked(Event event)
        {
            String s="This dialog box controls the estimation of the density function. ";
    		s+="Enter:\n\n";
    		s+="1. Method: the type of weighting function used within the moving window.  The default (cosine), which weights data values near the center of the window more than those near the edges, tends to give a smoother result than the boxcar method.\n\n";
    		s+="2. Interval width: the width of the moving window relative to the range of the plot.  Enter a value between 10% and 90%.  the wider the window, the smoother the result.\n\n";
    		s+="3. X-axis resolution: the number of points along the x-axis at which the density function will be estimated (20-1000).\n\n";
       		m_misc.HelpDialog(s,m_parent);
  		}

public DensityDialog(DialogData1 data, Frame parent, int item, Misc misc)
{
		// true makes the dialog modal to its parent frame.
		super(parent, true);

		m_parent=parent;
		m_dv = new DialogValidation(m_parent);

		m_data = data;
		m_misc = misc;
		m_item = item;

        resize(insets().left + insets().right + 270, insets().top + insets().bottom + 285);
        setLayout(null);
        // Creating the peer here gives insets() real border sizes for the panel placement below.
        addNotify();

  	keyPressManagerPanel1 = new KeyPressManagerPanel();
  	keyPressManagerPanel1.setLayout(null);

  	keyPressManagerPanel1.reshape(insets().left,insets().top,270,285);
	add(keyPressManagerPanel1);


	label1 = new Label("Method:");
  	label1.reshape(24,20,150,25);
  	keyPressManagerPanel1.add(label1);
  	group1 = new CheckboxGroup();
  	// Both radios start unchecked; setStates selects the one matching opts[11], and any value
  	// other than 0 or 1 leaves neither selected.
  	radio1 = new Checkbox("Boxcar",group1, false);
  	radio1.reshape(24,50,100,25);
  	keyPressManagerPanel1.add(radio1);
  	radio2 = new Checkbox("Cosine",group1, false);
  	radio2.reshape(24,80,100,25);
  	keyPressManagerPanel1.add(radio2);
  	label2 = new Label("Interval width:");
  	label2.reshape(24,120,150,25);
  	keyPressManagerPanel1.add(label2);
  	textField1 = new TextField();
  	textField1.reshape(24,145,124,30);
  	keyPressManagerPanel1.add(textField1);
  	label3 = new Label("%");
  	label3.reshape(160,145,30,25);
  	keyPressManagerPanel1.add(label3);
  	label4 = new Label("X-axis resolution:");
  	label4.reshape(24,185,150,25);
  	keyPressManagerPanel1.add(label4);
  	textField2 = new TextField();
  	textField2.reshape(24,210,124,30);
  	keyPressManagerPanel1.add(textField2);
  	button1 = new Button("OK");
  	button1.reshape(180,20,70,25);
  	keyPressManagerPanel1.add(button1);
  	button2 = new Button("Cancel");
  	button2.reshape(180,50,70,25);
  	keyPressManagerPanel1.add(button2);
  	button3 = new Button("Help");
  	button3.reshape(180,80,70,25);
  	keyPressManagerPanel1.add(button3);

    setTitle("Density Trace Options");

    setStates();

}

public boolean handleEvent(Event event){
        // Closing the window acts like Cancel.
        if (event.id == Event.WINDOW_DESTROY){
                hide();
                dispose();
                return true;
        }
        else if (event.target == button1 && event.id == Event.ACTION_EVENT){
                button1_Clicked(event);
                return true;
        }
        else if (event.target == button2 && event.id == Event.ACTION_EVENT){
                button2_Clicked(event);
                return true;
        }
        else if (event.target == button3 && event.id == Event.ACTION_EVENT){
                button3_Clicked(event);
                return true;
        }
return super.handleEvent(event);
}

//    Data Members
//  11    Method (0 = boxcar, 1 = cosine)
//  12    X-axis resolution
//  13    Interval width (%)

public void setStates()
{
  	// The order differs from the member list: textField1 shows the interval width (opts[13]) and
  	// textField2 the resolution (opts[12]).
  	textField1.setText(Integer.toString(m_data.opts[13]));
  	textField2.setText(Integer.toString(m_data.opts[12]));
  	if (m_data.opts[11]==0) radio1.setState(true);
  	else radio1.setState(false);
  	if (m_data.opts[11]==1) radio2.setState(true);
  	else radio2.setState(false);
}

public boolean getStates()
{
	/*check for validation*/
	if (!m_dv.DV_Double(textField1, label2.getText(),10.0,90.0,false)) return false;
  	else m_data.opts[13]=Misc.getInteger(textField1.getText());
	// Accepts 20 to 1000 points, checked the same way as the width.
	if (!m_dv.DV_Double(textField2, label4.getText(),20.0,1000.0,false)) return false;
  	else m_data.opts[12]=Misc.getInteger(textField2.getText());
	// If neither radio is selected, opts[11] keeps its previous value.
	if (radio1.getState()) m_data.opts[11]=0;
	else if (radio2.getState()) m_data.opts[11]=1;
	return true;
}

}
