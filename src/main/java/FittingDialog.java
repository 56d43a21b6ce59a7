/*
 * Presents a modal dialog in which the user picks one of 25 distributions to fit to the data and,
 * for binomial, hypergeometric and negative binomial, enters integer parameters. The constructor
 * lays out the controls and then calls setStates. setStates checks the radio button for the
 * current ndist in the shared DialogData1 and fills the three parameter fields with defaults.
 * Radio selections enable only the fields the chosen distribution needs. OK runs getStates to read
 * the choice back and validate the parameters, and only on success sets recompute and closes;
 * Cancel and window close skip getStates.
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

/******************************************************************************
    This class displays a dialog box to allow the user to select a probability 
    distribution for fitting to the current data and to set the values of 
    parameters defining the distribution.
******************************************************************************/

public class FittingDialog extends Dialog
{
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    Label label2;
    Label label3;
    Label label4;
    TextField textField1;
    TextField textField2;
    TextField textField3;
    CheckboxGroup group1;
    /**
     * Radio buttons in display order, where index i is entry i+1 of the help text; they share
     * group1, so at most one is checked at a time.
     */
    Checkbox radio[] = new Checkbox[25];
    Button button1;
    Button button2;
    Button button3;

    DialogData1 m_data;
    Misc m_misc = new Misc();
    /**
     * Value copied into m_data.recompute when OK succeeds.
     */
    int m_item;
    private DialogValidation m_dv;
    Frame m_parent;
    // maps distribution number (ndist) to radio button index
    int buttonNum[] = {0,12,13,18,19,24,2,7,1,3,4,5,6,8,9,10,11,14,15,16,17,20,
	    21,22,23};


    

    /**
     * Cancel closes without calling getStates, so m_data keeps its values.
     */
    void button2_Clicked(Event event)
    {

        hide();
	dispose();
    }


    

    void button1_Clicked(Event event)
    {
	if (getStates())
        {
            // ndist 6 to 12 map through buttonNum to radio indexes 2, 7, 1, 3, 4, 5 and 6, the
            // seven discrete distributions in the list; for these nclasses is reset to 0.
            if (m_data.ndist > 5 && m_data.ndist < 13)
                m_data.nclasses = 0;
            // Only a successful OK records m_item in recompute; if getStates fails the dialog
            // stays open so the user can correct the field.
            m_data.recompute = m_item;
            hide();
            dispose();
        }
    }


    

    void button3_Clicked(Event event)
    {
	// Help entries are numbered by radio index plus one, not by ndist: entry 3, Binomial, is
	// radio[2], which is ndist 6.
	String help = "Select the distribution to be fit to the data:\n\n";
        help += "1. None - no distribution will be fit\n\n";
        help += "2. Bernoulli - a distribution for 0's and 1's\n\n";
        help += "3. Binomial - for the number of events in n trials with " +
                "constant event probability\n\n";
        help += "4. Discrete uniform - a discrete distribution with equal " +
		"probabilities\n\n";
        help += "5. Geometric - for the number of trials required to get " +
                "one event\n\n";
        help += "6. Hypergeometric - for the number of events when sampling " +
                "a finite population\n\n";
        help += "7. Negative binomial - for the number of trials required " +
                "to get k events\n\n";
        help += "8. Poisson - for the number of events when sampling over " +
                "an interval\n\n";
        help += "9. Beta - a continuous distribution for values between 0 " +
                "and 1\n\n";
        help += "10. Cauchy - a symmetric distribution with infinite variance\n\n";
        help += "11. Chi-squared - a skewed distribution used for variance " +
		"estimates\n\n";
        help += "12. Erlang - a gamma distribution with integer shape " +
		"parameter\n\n";
        help += "13. Exponential - a highly skewed distribution for positive " +
		"data values\n\n";
        help += "14. Extreme value - a negatively skewed distribution\n\n";
        help += "15. F - a skewed distribution used for ratios of two " +
                "variance estimates\n\n";
        help += "16. Gamma - a positively skewed distribution for positive " +
                "data values\n\n";
        help += "17. Laplace - a highly peaked symmetric distribution\n\n";
        help += "18. Logistic - a distribution often used as a growth curve\n\n";
        help += "19. Lognormal - a positively skewed distribution for positive " +
		"data values\n\n";
        help += "20. Normal - the classic bell-shaped Gaussian distribution\n\n";
        help += "21. Pareto - originally used to describe the distribution " +
		"of income over a population\n\n";
        help += "22. Student's t - a symmetric distribution centered at 0 " +
		"used for estimating the sample mean\n\n";
        help += "23. Triangular - a distribution shaped like a triangle\n\n";
        help += "24. Uniform - a distribution for interval data with equal " +
		"probabilities\n\n";
        help += "25. Weibull - a flexible distribution for positive data values\n\n";
	m_misc.HelpDialog (help, m_parent);
    }


    

    public FittingDialog (DialogData1 data, Frame f, int item)
    {
	// Dialog constructor ...
	super (f, true);

        m_parent = f;
        m_dv = new DialogValidation (m_parent);
        m_data = data;
        m_item = item;
	setLayout (null);
	// addNotify creates the peer before the first insets() call, so the size below includes the
	// real window borders.
	addNotify ();
	resize (insets().left + insets().right + 390,
		insets().top  + insets().bottom + 385 );
        

	// Panel object ...
	keyPressManagerPanel1 = new KeyPressManagerPanel();
	// Null layout: every control is placed by the absolute reshape coordinates that follow.
	keyPressManagerPanel1.setLayout(null);
	keyPressManagerPanel1.reshape(insets().left, insets().top, 
				      390, 385);
	add(keyPressManagerPanel1);



	// Insert labels, radio buttons, TextFields and buttons ...

	label1 = new Label("Distribution:");
	label1.reshape(14, 10, 150, 25);
	keyPressManagerPanel1.add(label1);

	group1 = new CheckboxGroup();
        for (int i = 0; i < 25; i++)
        {
            switch (i)
            {
             case 0: radio[i] = new Checkbox("None", group1, false); break;
             case 1: radio[i] = new Checkbox("Bernoulli", group1, false); break;
             case 2: radio[i] = new Checkbox("Binomial", group1, false); break;
             case 3: radio[i] = new Checkbox("Discrete uniform", group1, false); break;
             case 4: radio[i] = new Checkbox("Geometric", group1, false); break;
             case 5: radio[i] = new Checkbox("Hypergeometric", group1, false); break;
             case 6: radio[i] = new Checkbox("Negative binomial", group1, false); break;
             case 7: radio[i] = new Checkbox("Poisson", group1, false); break;
             case 8: radio[i] = new Checkbox("Beta", group1, false); break;
             case 9: radio[i] = new Checkbox("Cauchy", group1, false); break;
             case 10: radio[i] = new Checkbox("Chi-squared", group1, false); break;
             case 11: radio[i] = new Checkbox("Erlang", group1, false); break;
             case 12: radio[i] = new Checkbox("Exponential", group1, false); break;
             case 13: radio[i] = new Checkbox("Extreme value", group1, false); break;
             case 14: radio[i] = new Checkbox("F", group1, false); break;
             case 15: radio[i] = new Checkbox("Gamma", group1, false); break;
             case 16: radio[i] = new Checkbox("Laplace", group1, false); break;
             case 17: radio[i] = new Checkbox("Logistic", group1, false); break;
             case 18: radio[i] = new Checkbox("Lognormal", group1, false); break;
             case 19: radio[i] = new Checkbox("Normal", group1, false); break;
             case 20: radio[i] = new Checkbox("Pareto", group1, false); break;
             case 21: radio[i] = new Checkbox("Student's t", group1, false); break;
             case 22: radio[i] = new Checkbox("Triangular", group1, false); break;
             case 23: radio[i] = new Checkbox("Uniform", group1, false); break;
             case 24: radio[i] = new Checkbox("Weibull", group1, false); break;
            }
            // Indexes 0 to 7 fill a left column at x 14 and the rest a right column at x 174, 20
            // pixels apart; for example i = 24 goes to y 30+20*16 = 350.
            if (i <= 7)
                radio[i].reshape(14, 30+20*i, 120, 25);
            else
                radio[i].reshape(174, 30+20*(i-8), 120, 25);
            keyPressManagerPanel1.add(radio[i]);
        }

	// Parameter fields sit below the left column, whose last button (i = 7) is at y 170.
	label2 = new Label("Number of trials:");
	label2.reshape(14, 190, 150, 25);
	keyPressManagerPanel1.add(label2);

	textField1 = new TextField();
	textField1.reshape(14, 220, 100, 30);
	keyPressManagerPanel1.add(textField1);

	label3 = new Label("Population size:");
	label3.reshape(14, 250, 150, 25);
	keyPressManagerPanel1.add(label3);

	textField2 = new TextField();
	textField2.reshape(14, 280, 100, 30);
	keyPressManagerPanel1.add(textField2);

	label4 = new Label("Number of successes:");
	label4.reshape(14, 310, 150, 25);
	keyPressManagerPanel1.add(label4);

	textField3 = new TextField();
	textField3.reshape(14, 340, 100, 30);
	keyPressManagerPanel1.add(textField3);

	button1 = new Button("OK");
	button1.reshape(300, 20, 70, 25);
	keyPressManagerPanel1.add(button1);

	button2 = new Button("Cancel");
	button2.reshape(300, 50, 70, 25);
	keyPressManagerPanel1.add(button2);

	button3 = new Button("Help");
	button3.reshape(300, 80, 70, 25);
	keyPressManagerPanel1.add(button3);

	setTitle("Distribution Fitting Options");

        // Called last because it needs the radio array and all three text fields to exist.
        setStates();
    }



    

    /**
     * Routes AWT 1.0 events: window close, the three buttons and radio selections; each handled
     * case returns true so Dialog does not also process it.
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
        // A radio selection enables just the fields for that distribution, by the same rule
        // setStates uses: binomial uses trials, hypergeometric trials and population size,
        // negative binomial the number of successes, and all others none.
        if ((event.target instanceof Checkbox) &&
                                        event.id == Event.ACTION_EVENT)
        {
            if (event.target == radio[2])   // binomial
            {
                textField1.enable();
                textField2.disable();
                textField3.disable();
            }
            else if (event.target == radio[5])   // hypergeometric
            {
                textField1.enable();
                textField2.enable();
                textField3.disable();
            }
            else if (event.target == radio[6])   // neg. binomial
            {
                textField1.disable();
                textField2.disable();
                textField3.enable();
            }
            else
            {
                textField1.disable();
                textField2.disable();
                textField3.disable();
            }
            return (true);
        }

	// Otherwise ...
	return (super.handleEvent (event));
    }



    

    /**
     * Precondition: m_data.ndist must be 0 to 24, or buttonNum[m_data.ndist] throws. For example
     * ndist 11 checks radio[5], Hypergeometric, and enables textField1 and textField2.
     */
    public void setStates ()
    {
        for (int i = 0; i < 25; i++)
            if (i == buttonNum[m_data.ndist])
                radio[i].setState(true);
            else
                radio[i].setState(false);

        // Defaults are written every time, so parameter values already held in m_data are not
        // shown in the fields.
        textField1.setText ("100");
        if (m_data.ndist != 6 && m_data.ndist != 11)
            textField1.disable();
        else
            textField1.enable();

        textField2.setText ("1000");
        if (m_data.ndist == 11)
            textField2.enable();
        else
            textField2.disable();

        textField3.setText ("10");
        if (m_data.ndist == 12)
            textField3.enable();
        else
            textField3.disable();
    }



    

    public boolean getStates ()
    {
        // Inverts buttonNum: ndist becomes the i whose mapped button is checked, so radio[6]
        // checked gives i = 12. If no button is checked ndist keeps its old value.
        for (int i = 0; i < 25; i++)
        {
            if (radio[buttonNum[i]].getState())
                m_data.ndist = i;
        }
        // ndist is already written at this point, so a failed validation below leaves the new
        // choice in m_data while the dialog stays open.
        if (m_data.ndist == 6)   // binomial
        {
            // Number of trials must be an integer of at least 1 and is stored in parm2.
            if (m_dv.DV_Int(textField1, label2.getText(), 1, -32768, true))
                m_data.parm2 = Misc.getInteger (textField1.getText());
            else
                return (false);
        }
        if (m_data.ndist == 11)   // hypergeometric
        {
            // Population size is checked and stored in parm1 before trials, so if the trials check
            // then fails parm1 has already changed.
            if (m_dv.DV_Int(textField2, label3.getText(), 1, -32768, true))
                m_data.parm1 = Misc.getInteger (textField2.getText());
            else
                return (false);
            // The trials upper bound is dopts[0] rounded by adding .5 and truncating, so 49.6
            // gives 50; the accepted value goes to parm3.
            if (m_dv.DV_Int(textField1, label2.getText(), 1, (int) (m_data.dopts[0] + .5), true))
                m_data.parm3 = Misc.getInteger (textField1.getText());
            else
                return (false);
        }
        if (m_data.ndist == 12)   // negative binomial
        {
            // Negative binomial stores its number of successes in parm2, the same field binomial
            // uses for trials.
            if (m_dv.DV_Int(textField3, label4.getText(), 1, -32768, true))
                m_data.parm2 = Misc.getInteger (textField3.getText());
            else
                return (false);
        }
        // Distributions without parameters reach here with no field checked.
        return (true);
    }
}
