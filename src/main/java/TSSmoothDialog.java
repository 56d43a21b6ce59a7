/*
 * Shows a modal dialog for choosing up to two time series smoothers and their parameters, all
 * stored in the shared DialogData1. The constructor builds two identical columns of eleven radio
 * buttons, each column in its own CheckboxGroup, with a moving-average length field and an EWMA
 * constant field under each column. It then calls setStates to load opts[7] through opts[10],
 * dopts[9] and dopts[10]. OK runs getStates, which stores the selected radio indices and then
 * checks the four fields in order. Only if every check passes does OK set m_data.recompute to
 * m_item and close the dialog.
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

public class TSSmoothDialog extends Dialog 
{
	DialogData1 m_data;
	int m_item;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	Frame m_parent;

	void button2_Clicked(Event event)
		{
		hide();
		dispose();
		}

	void button1_Clicked(Event event)
		{
		if(getStates())
			{
			// Set only when getStates returns true.
			m_data.recompute = m_item;
			hide();
			dispose();
			}
		}

	void button3_Clicked(Event event)
		{
		String help = "Select the smoothing (if any) you wish to perform on the time series. ";
		         help+= "You may select either one or two smoothers, which will be applied in sequence. ";
			      help+= "Select from:"+'\n'+'\n';
		         help+= "1. Simple moving average - a centered moving average, using a moving window of the length specified."+'\n'+'\n';
		         help+= "2. Spencer's 15-term MA - Spencer's 15-term weighted moving average, developed for smoothing actuarial data"+'\n'+'\n';
		         help+= "3. Spencer's 21-term MA - Spencer's 21-term weighted moving average, developed for smoothing actuarial data"+'\n'+'\n';
		         help+= "4. Spencer's 21-term MA - a weighted moving average for smoothing polynomials, using a window of the length specified."+'\n'+'\n';
		         help+= "5. EWMA - an exponentially weighted moving average, using the smoothing constant specified (0<lambda<1)."+'\n'+'\n';
		         help+= "6. 3RSS - Tukey's resistant smoother based on running medians of 3."+'\n'+'\n';
		         help+= "7. 3RSSH - Tukey's resistant smoother based on running medians of 3 with Hanning."+'\n'+'\n';
		         help+= "8. 5RSS - Tukey's resistant smoother based on running medians of 5."+'\n'+'\n';
		         help+= "9. 5RSSH - Tukey's resistant smoother based on running medians of 5 with Hanning."+'\n'+'\n';
		         help+= "10. 3RSR - Tukey's resistant smoother based on running medians of 3, split and repeated."+'\n'+'\n';
		
	      m_misc.HelpDialog(help,m_parent);
		}


   KeyPressManagerPanel keyPressManagerPanel1;
   /**
    * One group per smoother column, so each column allows a single choice.
    */
   CheckboxGroup[] group = new CheckboxGroup[2];
	/**
	 * Both columns share one array: column g uses indices 11*g through 11*g+10, so 22 slots hold
	 * two columns of eleven.
	 */
	Checkbox[] radio = new Checkbox[22];
   Label label1;
   Label label2;
   Label label3;
   Label label4;
   Label label5;
   Label label6;
	TextField textField2;
	TextField textField3;
	TextField textField4;
	TextField textField5;
	Button button1;
   Button button2;
   Button button3;


   public TSSmoothDialog(DialogData1 data,Frame parent,int item) 
      {
      super(parent, true);
      m_parent = parent;
      m_dv = new DialogValidation(m_parent);
      m_data = data;
      m_item = item;

// main panel

      setLayout(null);
      // addNotify creates the peer so that insets() is valid; the 540 by 385 panel is then sized
      // to fit inside the border.
      addNotify();
      resize(insets().left + insets().right + 540,insets().top + insets().bottom + 385);
      keyPressManagerPanel1 = new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left, insets().top, 540, 385);
      add(keyPressManagerPanel1);

// smoothers

		int x = 0;
		for(int g = 0; g < 2; g++)
			{
			if(g == 0)
				{
				x = 24;
	      	label1 = new Label("Smoother 1:");
		   	label1.reshape(x,20,150,25);
		   	keyPressManagerPanel1.add(label1);
	  	   	group[0] = new CheckboxGroup();
	  	 	}
			else
				{
				x = 244;
	      	label2 = new Label("Smoother 2:");
		   	label2.reshape(x,20,150,25);
		   	keyPressManagerPanel1.add(label2);
	  	   	group[1] = new CheckboxGroup();
			  	}

   	// The index k is also the value saved for the choice, so the order of the cases fixes what
   	// each stored number means, with 0 meaning None.
   	for(int k = 0; k < 11; k++)
				{
				switch(k)
					{
					case 0: radio[k+11*g] = new Checkbox("None",group[g], false);
						break;
					case 1: radio[k+11*g] = new Checkbox("Simple moving average",group[g], false);
						break;
					case 2: radio[k+11*g] = new Checkbox("Spencer's 15-term MA",group[g], false);
						break;
					case 3: radio[k+11*g] = new Checkbox("Spencer's 21-term MA",group[g], false);
						break;
					case 4: radio[k+11*g] = new Checkbox("Henderson's weighted MA",group[g], false);
						break;
					case 5: radio[k+11*g] = new Checkbox("EWMA",group[g], false);
						break;
					case 6: radio[k+11*g] = new Checkbox("3RSS",group[g], false);
						break;
					case 7: radio[k+11*g] = new Checkbox("3RSSH",group[g], false);
						break;
					case 8: radio[k+11*g] = new Checkbox("5RSS",group[g], false);
						break;
					case 9: radio[k+11*g] = new Checkbox("5RSSH",group[g], false);
						break;
					case 10: radio[k+11*g] = new Checkbox("3RSR",group[g], false);
						break;
     					}
      	   // Rows are 20 pixels apart starting at y=40, so the last row (k=10) sits at y=240, just
      	   // above the length label at 260. For example, k=4 and g=1 give radio[15] at (244, 120).
      	   radio[k+11*g].reshape(x,40+20*k,170,25);
      	   keyPressManagerPanel1.add(radio[k+11*g]);
					}

			// Each column gets its own pair of fields so the two smoothers keep separate
			// parameters: textField2 and textField3 belong to smoother 1, textField4 and
			// textField5 to smoother 2.
			if(g == 0)
				{
      	   label3 = new Label("Length of moving average:");
      	   label3.reshape(x,260,200,25);
      	   keyPressManagerPanel1.add(label3);
      	   textField2 = new TextField();
      	   textField2.reshape(x,285,60,30);
      	   keyPressManagerPanel1.add(textField2);

      	   label4 = new Label("EWMA smoothing constant:");
      	   label4.reshape(x,315,200,25);
      	   keyPressManagerPanel1.add(label4);
      	   textField3 = new TextField();
      	   textField3.reshape(x,340,60,30);
      	   keyPressManagerPanel1.add(textField3);
					}
			else
				{
      	   label5 = new Label("Length of moving average:");
      	   label5.reshape(x,260,200,25);
      	   keyPressManagerPanel1.add(label5);
      	   textField4 = new TextField();
      	   textField4.reshape(x,285,60,30);
      	   keyPressManagerPanel1.add(textField4);

      	   label6 = new Label("EWMA smoothing constant:");
      	   label6.reshape(x,315,200,25);
      	   keyPressManagerPanel1.add(label6);
      	   textField5 = new TextField();
      	   textField5.reshape(x,340,60,30);
      	   keyPressManagerPanel1.add(textField5);
					}
				}

 	   button1 = new Button("OK");
      button1.reshape(450,20,70,25);
      keyPressManagerPanel1.add(button1);

 	   button2 = new Button("Cancel");
      button2.reshape(450,50,70,25);
      keyPressManagerPanel1.add(button2);

 	   button3 = new Button("Help");
      button3.reshape(450,80,70,25);
      keyPressManagerPanel1.add(button3);

// other

      setTitle("Time Series Smoothing Options");
      // Called last, once every radio and text field exists.
      setStates();
      }


   public boolean handleEvent(Event evt)
      {
      // Closing from the title bar acts like Cancel and writes nothing back.
      if (evt.id == Event.WINDOW_DESTROY)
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

// set states

public void setStates()
	{
	// Both columns are set in the same pass: opts[7] picks the checked radio in column one and
	// opts[8] the one in column two. A value outside 0 to 10 leaves that column with nothing
	// checked.
	for(int i = 0; i < 11; i++)
		{
// smoother 1

			if(m_data.opts[7] == i)
				 radio[i].setState(true);
			else
			    radio[i].setState(false);

// smoother 2

			if(m_data.opts[8] == i)
				 radio[11+i].setState(true);
			else
			    radio[11+i].setState(false);
			}

// smoother 1

		textField2.setText(Integer.toString(m_data.opts[9]));
		// dopts holds the double parameters, with index 9 paired with smoother 1 and index 10 with
		// smoother 2, matching opts[9] and opts[10].
		textField3.setText(Misc.toString(m_data.dopts[9]));

// smoother 2

		textField4.setText(Integer.toString(m_data.opts[10]));
		textField5.setText(Misc.toString(m_data.dopts[10]));
 	}

// get states

public boolean getStates()
	{
	// Records the index of the checked radio for each column; if a column has nothing checked, its
	// stored choice is unchanged.
	for(int i = 0; i < 11; i++)
		{
// smoother 1

		   if(radio[i].getState())
				m_data.opts[7] = i;

// smoother 2

		   if(radio[11+i].getState())
				m_data.opts[8] = i;
			}

// smoother 1

		if(m_dv.DV_Int(textField2,label3.getText(),2,Short.MIN_VALUE,false))
			m_data.opts[9] = Misc.getInteger(textField2.getText());
		else
		   return false;
		// The checks stop at the first failure, so fields after a rejected one are not read and
		// keep their old stored values. button1_Clicked then gets false and leaves recompute
		// alone.
		if(m_dv.DV_Double(textField3,label4.getText(),0,1,false,false,false))
			m_data.dopts[9] = Misc.getDouble(textField3.getText());
		else
		   return false;

// smoother 2

		if(m_dv.DV_Int(textField4,label5.getText(),2,Short.MIN_VALUE,false))
			m_data.opts[10] = Misc.getInteger(textField4.getText());
		else
		   return false;
		// The second column's constant is checked with the same arguments as the first column's.
		if(m_dv.DV_Double(textField5,label6.getText(),0,1,false,false,false))
			m_data.dopts[10] = Misc.getDouble(textField5.getText());
		else
		   return false;


	// Reached only when all four fields have passed their checks.
	return true;
 	}
}
