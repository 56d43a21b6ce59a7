/*
 * Presents a modal dialog for the frequency-table settings in the shared DialogData1: number of
 * classes and lower and upper limits. The constructor lays out the controls and calls setStates,
 * which copies the current nclasses, lowerlim and upperlim into the text fields. OK runs
 * getStates, which validates each value and writes it back in that order. Only when all three pass
 * is recompute set to m_item and the dialog closed; Cancel and window close discard edits.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

/******************************************************************************
    This class displays a dialog box to allow the user to set options 
    controlling the tabulation of data into a frequency table.
******************************************************************************/

public class FtabDialog extends Dialog
{
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    Label label2;
    Label label3;
    TextField textField1;
    TextField textField2;
    TextField textField3;
    Button button1;
    Button button2;
    Button button3;

    DialogData1 m_data;
    /**
     * Supplied by the caller rather than created here; used only to show the help dialog.
     */
    Misc m_misc;
    int m_item;
    private DialogValidation m_dv;
    Frame m_parent;


    

    void button2_Clicked(Event event)
    {

        hide();
	dispose();
    }


    

    /**
     * If validation fails the dialog remains open and recompute is not set.
     */
    void button1_Clicked(Event event)
    {
	if (getStates())
        {
            m_data.recompute = m_item;
            hide();
            dispose();
        }
    }


    

    void button3_Clicked(Event event)
    {
	String help = "Enter values to define the intervals into which the " +
			"data will be tabulated:\n\n";
        help += "1. Number of classes: the number of intervals (1-1000)\n\n";
        help += "2. Lower limit: the lower limit of the first class\n\n";
        help += "3. Upper limit: the upper limit of the last class\n\n";
	m_misc.HelpDialog (help, m_parent);
    }


    

    public FtabDialog (DialogData1 data, Frame f, int item, Misc m)
    {
	// Dialog constructor ...
	super (f, true);

        m_parent = f;
        m_dv = new DialogValidation (m_parent);
        m_data = data;
        m_misc = m;
        m_item = item;
	setLayout (null);
	// Creates the peer before insets() is read, so the computed size accounts for the window
	// borders.
	addNotify ();
	resize (insets().left + insets().right + 290,
		insets().top  + insets().bottom + 225 );
        

	// Panel object ...
	keyPressManagerPanel1 = new KeyPressManagerPanel();
	keyPressManagerPanel1.setLayout(null);
	keyPressManagerPanel1.reshape(insets().left, insets().top, 
				      290, 225);
	add(keyPressManagerPanel1);



	// Insert labels, TextFields and buttons ...

	label1 = new Label("Number of classes:");
	label1.reshape(14, 10, 150, 25);
	keyPressManagerPanel1.add(label1);

	label2 = new Label("Lower limit:");
	label2.reshape(14, 75, 120, 25);
	keyPressManagerPanel1.add(label2);

	label3 = new Label("Upper limit:");
	label3.reshape(14, 140, 120, 25);
	keyPressManagerPanel1.add(label3);

	textField1 = new TextField();
	textField1.reshape(24, 35, 124, 30);
	keyPressManagerPanel1.add(textField1);

	textField2 = new TextField();
	textField2.reshape(24, 100, 124, 30);
	keyPressManagerPanel1.add(textField2);

	textField3 = new TextField();
	textField3.reshape(24, 165, 124, 30);
	keyPressManagerPanel1.add(textField3);

	button1 = new Button("OK");
	button1.reshape(200, 20, 70, 25);
	keyPressManagerPanel1.add(button1);

	button2 = new Button("Cancel");
	button2.reshape(200, 50, 70, 25);
	keyPressManagerPanel1.add(button2);

	button3 = new Button("Help");
	button3.reshape(200, 80, 70, 25);
	keyPressManagerPanel1.add(button3);

	setTitle("Tabulation Options");
        // Called last because the text fields must exist before they are filled.
        setStates();
    }



    

    /**
     * Handles window close and the three buttons, returning true for each; anything else goes to
     * Dialog.
     */
    public boolean handleEvent (Event event)
    {
	// Process window manager destroy event ...
	if (event.id == Event.WINDOW_DESTROY)
        {
	    hide();
	    dispose();
	    return (true);	
	}
        if (event.target == button1 && event.id == Event.ACTION_EVENT)
        {
            button1_Clicked (event);
	    return (true);	
	}
        if (event.target == button2 && event.id == Event.ACTION_EVENT)
        {
            button2_Clicked (event);
	    return (true);	
	}
        if (event.target == button3 && event.id == Event.ACTION_EVENT)
        {
            button3_Clicked (event);
	    return (true);	
	}

	// Otherwise ...
	return (super.handleEvent (event));
    }



    

    public void setStates ()
    {
        // Fields start from the values now in m_data, so reopening shows the last accepted
        // settings.
        textField1.setText (Integer.toString (m_data.nclasses));
        textField2.setText (Misc.toString (m_data.lowerlim));
        textField3.setText (Misc.toString (m_data.upperlim));
    }



    

    public boolean getStates ()
    {
        // Number of classes must be an integer from 1 to 1000, matching the range in the help
        // text.
        if (m_dv.DV_Int(textField1, label1.getText(), 1, 1000, false))
        {
            m_data.nclasses = Misc.getInteger (textField1.getText());
            // Each value is stored as soon as it passes, so a later failure leaves nclasses, and
            // possibly lowerlim, already updated.
            if (m_dv.DV_Double(textField2, label2.getText(), -32768.0, -32768.0, false))
            {
                m_data.lowerlim = Misc.MakeNumber (textField2.getText());
                // The upper limit's minimum is lowerlim plus about 1e-10, so it must exceed the
                // lower limit: with lowerlim 0, an upper limit of 0 is rejected and 0.5 is
                // accepted.
                if (m_dv.DV_Double(textField3, label3.getText(), m_data.lowerlim+1.0000000000000002e-10, -32768.0, false))
                    m_data.upperlim = Misc.MakeNumber (textField3.getText());
                else
                    return (false);
            }
            else
                return (false);
        }
        else
            return (false);

        return (true);
    }
}
