/*
 * Builds a modal dialog that shows and edits the time-series adjustment settings held in the opts
 * and dopts arrays of a DialogData1 object. The constructor lays out a left column of inflation
 * and math controls. Depending on the seasonal flag, it adds a right column of trend, differencing
 * and seasonal controls, then calls setStates to copy the current settings into the controls. OK
 * runs getStates, which checks the text fields through DialogValidation and writes the choices
 * back only when they pass. Cancel and the window close discard edits, and Help shows a text
 * message through Misc.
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
 * AdjustDialog
 *
 * <P>
 * Java modal dialog for selecting time series adjustment options.
 */

public class AdjustDialog extends Dialog
{
/**
 * Shared settings object: opts holds integer choices at indices 11 to 16 and dopts holds numeric
 * values at indices 6, 7, 11 and 12; setStates reads them and getStates writes them.
 */
DialogData1 m_data;
/**
 * m_item is copied into m_data.recompute on a successful OK. m_seasonal selects the layout: 2
 * leaves out the whole right column, 1 adds the seasonal controls, and any other value shows only
 * the trend and nonseasonal differencing controls.
 */
int m_item, m_seasonal;
private DialogValidation m_dv;
/**
 * The constructor replaces this instance with the caller's Misc object, which is the one that
 * shows the help text.
 */
Misc m_misc = new Misc();
Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	Label label6;
	Label label7;
	Label label8;
	Label label9;
	Label label10;
	Label label11;
	Label label12;
	CheckboxGroup group1;
	CheckboxGroup group2;
	CheckboxGroup group3;
	CheckboxGroup group4;
	/**
	 * radio1 and radio2 map to opts[11] codes 0 and 1; radio3 to radio9 map to opts[12] codes 0 to
	 * 6; radio10 to radio12 map to opts[13] codes 0 to 2; radio13 to radio17 map to opts[14] codes
	 * 0 to 4.
	 */
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox radio4;
	Checkbox radio5;
	Checkbox radio6;
	Checkbox radio7;
	Checkbox radio8;
	Checkbox radio9;
	Checkbox radio10;
	Checkbox radio11;
	Checkbox radio12;
	Checkbox radio13;
	Checkbox radio14;
	Checkbox radio15;
	Checkbox radio16;
	Checkbox radio17;
	/**
	 * textField1 to textField4 edit dopts[7], dopts[6], dopts[11] and dopts[12]; textField5 and
	 * textField6 edit opts[15] and opts[16].
	 */
	TextField textField1;
	TextField textField2;
	TextField textField3;
	TextField textField4;
	TextField textField5;
	TextField textField6;
	Button button1;
	Button button2;
	Button button3;

	/**
	 * Closes without calling getStates, so the shared settings keep the values they had when the
	 * dialog opened.
	 */
	void button2_Clicked(Event event)
	{
	    hide();
	    dispose();
	}
	
	void button3_Clicked(Event event)
	{
		String helpMessage = "Select the adjustments to be made to the time series:\n\n";
		helpMessage = helpMessage +
						"1. Inflation - specify the inflation rate and when " +
						"the adjustment is to be made\n\n";
		helpMessage = helpMessage +
						"2. Math - specify the mathematical transformation desired\n\n";
		helpMessage = helpMessage +
						"3. Seasonal - specify the type of seasonal adjustment " +
						"(if you specified a seasonal length)\n\n";
		helpMessage = helpMessage +
						"4. Trend - specify the type" +
						"of trend to be removed\n\n";
		helpMessage = helpMessage +
						"5. Differencing - specify the order of nonseasonal and seasonal " +
						"differencing\n\n";
		helpMessage = helpMessage +
						"All of the adjustments will be made before the data is analyzed. ";
		m_misc.HelpDialog(helpMessage, m_parent);
	}

	/**
	 * Closes only when getStates accepts the input; on a rejection the dialog stays open with the
	 * user's edits intact, and recompute is left unchanged.
	 */
	void button1_Clicked(Event event)
	{
		if(getStates())
		{
	    	m_data.recompute = this.m_item;
	    	hide();
   			dispose();
   		}
	}
	
	/**
	 * @param data The underlying dialog data object
	 * @param parent The parent Frame
	 * @param item The current item number
	 * @param misc The calling Misc object
	 * @param seasonal 1 for a seasonal series, 2 for no seasonal or trend options
	 */
	public AdjustDialog(DialogData1 data, Frame parent, int item,
							Misc misc, int seasonal)
		{
			// The dialog is always modal, so a caller's show call blocks until OK or Cancel
			// disposes it.
			super (parent, true);
			m_parent = parent;
			m_dv = new DialogValidation(m_parent);
			m_data = data;
			m_item = item;
			m_misc = misc;
			m_seasonal = seasonal;
			// Without the right column the width drops from 540 to 360, which also moves the
			// buttons from x 450 to x 270, because they are placed at panelWidth - 90.
			int panelWidth = 540;
			if(m_seasonal == 2)
				panelWidth = panelWidth - 180;
	
			setLayout(null);
	    	// addNotify creates the native peer first so that insets() returns the real border
	    	// sizes used to fit the window around the 380-pixel-high panel.
	    	this.addNotify();
		    this.resize(insets().left + insets().right + panelWidth,
		                insets().top + insets().bottom + 380);

			this.keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
			this.keyPressManagerPanel1.setLayout(null);
			this.keyPressManagerPanel1.reshape(insets().left,
				insets().top, panelWidth, 380);
			this.add(this.keyPressManagerPanel1);
			
			// yPos is a running vertical cursor for the left column; each row advances it by 20 or
			// more, and several controls add an extra offset to it when placed.
			int yPos = 10;
			this.label1 = new Label("Inflation adjustment:");
			this.label1.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.label1);

			yPos = yPos + 20;
			this.group1 = new CheckboxGroup();

			this.radio1 = new Checkbox("End of period", this.group1, false);
			this.radio1.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio1);

			yPos = yPos+20;
			this.radio2 = new Checkbox("Middle of period", this.group1, false);
			this.radio2.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio2);

			yPos = yPos+ 20;
			this.textField1 = new TextField();
			this.textField1.reshape(24, yPos+5, 90, 30);
			this.keyPressManagerPanel1.add(this.textField1);

			this.label2 = new Label("%");
			this.label2.reshape(124, yPos + 10, 30, 25);
			this.keyPressManagerPanel1.add(this.label2);

			yPos = yPos+ 40;
			this.label3 = new Label("Math adjustment:");
			this.label3.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.label3);

			yPos = yPos + 20;
			this.group2 = new CheckboxGroup();

			this.radio3 = new Checkbox("None", this.group2, false);
			this.radio3.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio3);

			yPos = yPos+20;
			this.radio4 = new Checkbox("Natural log", this.group2, false);
			this.radio4.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio4);

			yPos = yPos+20;
			this.radio5 = new Checkbox("Base 10 log", this.group2, false);
			this.radio5.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio5);

			yPos = yPos+20;
			this.radio6 = new Checkbox("Square root", this.group2, false);
			this.radio6.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio6);

			yPos = yPos + 20;
			this.radio7 = new Checkbox("Reciprocal", this.group2, false);
			this.radio7.reshape(24, yPos, 150, 25);
			this.keyPressManagerPanel1.add(this.radio7);

			yPos = yPos + 20;
			this.radio8 = new Checkbox("Power:", this.group2, false);
			this.radio8.reshape(24, yPos, 100, 25);
			this.keyPressManagerPanel1.add(this.radio8);

			yPos = yPos + 20;
			this.textField2 = new TextField();
			this.textField2.reshape(24, yPos + 5, 90, 30);
			this.keyPressManagerPanel1.add(this.textField2);

			yPos = yPos + 20;
			this.radio9 = new Checkbox("Box-Cox", this.group2, false);
			this.radio9.reshape(24, yPos + 15, 150, 25);
			this.keyPressManagerPanel1.add(this.radio9);

			yPos = yPos + 20;
			this.label4 = new Label("Power:");
			this.label4.reshape(24, yPos + 15, 100, 25);
			this.keyPressManagerPanel1.add(this.label4);

			yPos = yPos + 25;
			this.textField3 = new TextField();
			this.textField3.reshape(24, yPos + 15, 90, 30);
			this.keyPressManagerPanel1.add(this.textField3);

			// The Addend label and field are pulled back up beside the Box-Cox power controls:
			// tracing the column, yPos is 335 here, so the label lands at 335 + 15 - 45 = 305,
			// level with the Power label, and the field at 330, level with textField3.
			yPos = yPos + 20;
			this.label5 = new Label("Addend:");
			this.label5.reshape(124, yPos + 15 - 45, 100, 25);
			this.keyPressManagerPanel1.add(this.label5);
			this.textField4 = new TextField();
			this.textField4.reshape(124, yPos - 5, 90, 30);
			this.keyPressManagerPanel1.add(this.textField4);
			
			if(m_seasonal != 2)
			{
				// The right column restarts at the top at x 254. Tracing the steps, the trend
				// radios land at y 30 to 110, the Nonseasonal and Differencing labels at 150 and
				// 170, and textField5 at 195.
				yPos = 10;
				this.label7 = new Label("Trend adjustment:");
				this.label7.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.label7);
	
				yPos = yPos + 20;
				this.group4 = new CheckboxGroup();
	
				this.radio13 = new Checkbox("None", this.group4, false);
				this.radio13.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio13);
		
				yPos = yPos+20;
				this.radio14 = new Checkbox("Linear", this.group4, false);
				this.radio14.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio14);
		
				yPos = yPos+20;
				this.radio15 = new Checkbox("Quadratic", this.group4, false);
				this.radio15.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio15);
		
				yPos = yPos+20;
				this.radio16 = new Checkbox("Exponential", this.group4, false);
				this.radio16.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio16);
		
				yPos = yPos + 20;
				this.radio17 = new Checkbox("S-curve", this.group4, false);
				this.radio17.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio17);
	
				yPos = yPos + 40;
				this.label8 = new Label("Nonseasonal");
				this.label8.reshape(254, yPos, 100, 25);
				this.keyPressManagerPanel1.add(this.label8);

				yPos = yPos + 20;
				this.label9 = new Label("Differencing:");
				this.label9.reshape(254, yPos, 100, 25);
				this.keyPressManagerPanel1.add(this.label9);

				yPos = yPos + 20;
				this.textField5 = new TextField();
				this.textField5.reshape(254, yPos + 5, 90, 30);
				this.keyPressManagerPanel1.add(this.textField5);
			}
				
			// The seasonal differencing controls subtract 40 and 20 from yPos so they sit beside
			// the nonseasonal ones at x 354: labels at 150 and 170, field at 195. The seasonal
			// radio group then continues below from y 230. This relies on the trend block above
			// having advanced yPos, which it always has, because 1 is not 2.
			if(m_seasonal == 1)
			{
				this.label11 = new Label("Seasonal");
				this.label11.reshape(354, yPos - 40, 100, 25);
				this.keyPressManagerPanel1.add(this.label11);

				this.label12 = new Label("Differencing:");
				this.label12.reshape(354, yPos - 20, 100, 25);
				this.keyPressManagerPanel1.add(this.label12);

				this.textField6 = new TextField();
				this.textField6.reshape(354, yPos + 5, 90, 30);
				this.keyPressManagerPanel1.add(this.textField6);

				yPos = yPos + 40;
				this.label6 = new Label("Seasonal adjustment:");
				this.label6.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.label6);
	
				yPos = yPos + 20;
				this.group3 = new CheckboxGroup();
	
				this.radio10 = new Checkbox("None", this.group3, false);
				this.radio10.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio10);
		
				yPos = yPos+20;
				this.radio11 = new Checkbox("Multiplicative", this.group3, false);
				this.radio11.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio11);
		
				yPos = yPos+20;
				this.radio12 = new Checkbox("Additive", this.group3, false);
				this.radio12.reshape(254, yPos, 150, 25);
				this.keyPressManagerPanel1.add(this.radio12);
			}

			this.button1 = new Button("OK");
			this.button1.reshape(panelWidth - 90, 20, 70, 25);
			this.keyPressManagerPanel1.add(this.button1);

			this.button2 = new Button("Cancel");
			this.button2.reshape(panelWidth - 90, 50, 70, 25);
			this.keyPressManagerPanel1.add(this.button2);

			this.button3 = new Button("Help");
			this.button3.reshape(panelWidth - 90, 80, 70, 25);
			this.keyPressManagerPanel1.add(this.button3);

		   	this.setTitle("Adjustment Options");
		   	// setStates must run only after every control exists, because it uses the radios and
		   	// fields of the active layout.
		   	setStates();
		}

	/**
	 * Returns true for the three buttons and the close event so that they are not passed on to
	 * Dialog's default handling.
	 */
	public boolean handleEvent (Event evt)
	{
		if(evt.id == Event.WINDOW_DESTROY)
		{
			hide();
		    dispose();
	    	return true;
		}
		if(evt.target == this.button1 &&
	       evt.id == Event.ACTION_EVENT)
	    {
	       this.button1_Clicked(evt);
	       return true;
	    }
		if(evt.target == this.button2 &&
	       evt.id == Event.ACTION_EVENT)
	    {
	       this.button2_Clicked(evt);
	       return true;
	    }
		if(evt.target == this.button3 &&
	       evt.id == Event.ACTION_EVENT)
	    {
	       this.button3_Clicked(evt);
	       return true;
	    }

		return super.handleEvent(evt);
	}

	/**
	 * Each radio is checked only when its option equals that radio's code, so a stored value
	 * outside the group's codes leaves the whole group unchecked. The seasonal and trend groups
	 * are skipped when their controls were not built, since those fields are still null.
	 */
	public void setStates()
	{
		if (m_data.opts[11] == 0)
			radio1.setState(true);
		else
			radio1.setState(false);
			
		if (m_data.opts[11] == 1)
			radio2.setState(true);
		else
			radio2.setState(false);
			
		if (m_data.opts[12] == 0)
			radio3.setState(true);
		else
			radio3.setState(false);
			
		if (m_data.opts[12] == 1)
			radio4.setState(true);
		else
			radio4.setState(false);
			
		if (m_data.opts[12] == 2)
			radio5.setState(true);
		else
			radio5.setState(false);
			
		if (m_data.opts[12] == 3)
			radio6.setState(true);
		else
			radio6.setState(false);
			
		if (m_data.opts[12] == 4)
			radio7.setState(true);
		else
			radio7.setState(false);
			
		if (m_data.opts[12] == 5)
			radio8.setState(true);
		else
			radio8.setState(false);
			
		if (m_data.opts[12] == 6)
			radio9.setState(true);
		else
			radio9.setState(false);
			
		if(m_seasonal == 1)
		{
			if (m_data.opts[13] == 0)
				radio10.setState(true);
			else
				radio10.setState(false);
			if (m_data.opts[13] == 1)
				radio11.setState(true);
			else
				radio11.setState(false);
			if (m_data.opts[13] == 2)
				radio12.setState(true);
			else
				radio12.setState(false);
		}
				
		if(m_seasonal != 2)
		{
			if (m_data.opts[14] == 0)
				radio13.setState(true);
			else
				radio13.setState(false);
			if (m_data.opts[14] == 1)
				radio14.setState(true);
			else
				radio14.setState(false);
			if (m_data.opts[14] == 2)
				radio15.setState(true);
			else
				radio15.setState(false);
			if (m_data.opts[14] == 3)
				radio16.setState(true);
			else
				radio16.setState(false);
			if (m_data.opts[14] == 4)
				radio17.setState(true);
			else
				radio17.setState(false);
		}

		// Misc.toString formats the stored numbers for display; getStates parses them back with
		// Misc.getDouble and Misc.getInteger.
		this.textField1.setText(Misc.toString(this.m_data.dopts[7]));
		this.textField2.setText(Misc.toString(this.m_data.dopts[6]));
		this.textField3.setText(Misc.toString(this.m_data.dopts[11]));
		this.textField4.setText(Misc.toString(this.m_data.dopts[12]));
		if(m_seasonal != 2)
		{
			this.textField5.setText(Misc.toString(this.m_data.opts[15]));
		}
		if(m_seasonal == 1)
		{
			this.textField6.setText(Misc.toString(this.m_data.opts[16]));
		}
	}

	/**
	 * Returns true once every value is stored, or false as soon as a field is rejected, in which
	 * case the dialog stays open.
	 */
	public boolean getStates()
	{
		// A first pass checks every active field before anything is written, so a rejection leaves
		// m_data untouched. The differencing fields are checked with the bounds 0 and 6, and only
		// when they were built.
		if(!this.m_dv.DV_Double(this.textField1, this.label2.getText(),
					-32768.0, -32768.0, false) ||
			!this.m_dv.DV_Double(this.textField2, this.label3.getText(),
					-32768.0, -32768.0, false) ||
			!this.m_dv.DV_Double(this.textField3, this.label4.getText(),
					-32768.0, -32768.0, false) ||
			!this.m_dv.DV_Double(this.textField4, this.label5.getText(),
					-32768.0, -32768.0, false) ||
			(this.m_seasonal != 2 && !this.m_dv.DV_Int(this.textField5,
					this.label9.getText(), 0, 6, false)) ||
			(this.m_seasonal == 1 && !this.m_dv.DV_Int(this.textField6,
					this.label12.getText(), 0, 6, false)))
			return false;

		// Each chain has no final else, so a group with no checked radio keeps its previously
		// stored code.
		if(this.radio1.getState())
			this.m_data.opts[11] = 0;
		else if(this.radio2.getState())
			this.m_data.opts[11] = 1;
				
		if(this.radio3.getState())
			this.m_data.opts[12] = 0;
		else if(this.radio4.getState())
			this.m_data.opts[12] = 1;
		else if(this.radio5.getState())
			this.m_data.opts[12] = 2;
		else if(this.radio6.getState())
			this.m_data.opts[12] = 3;
		else if(this.radio7.getState())
			this.m_data.opts[12] = 4;
		else if(this.radio8.getState())
			this.m_data.opts[12] = 5;
		else if(this.radio9.getState())
			this.m_data.opts[12] = 6;

		if(this.m_seasonal == 1)
		{
			if(this.radio10.getState())
				this.m_data.opts[13] = 0;
			else if(this.radio11.getState())
				this.m_data.opts[13] = 1;
			else if(this.radio12.getState())
				this.m_data.opts[13] = 2;
		}

		if(m_seasonal != 2)
		{
			if(this.radio13.getState())
				this.m_data.opts[14] = 0;
			else if(this.radio14.getState())
				this.m_data.opts[14] = 1;
			else if(this.radio15.getState())
				this.m_data.opts[14] = 2;
			else if(this.radio16.getState())
				this.m_data.opts[14] = 3;
			else if(this.radio17.getState())
				this.m_data.opts[14] = 4;
		}

		// The second pass checks each field again and stores its parsed value right after, so each
		// value is written only after its own field is accepted.
		if(!this.m_dv.DV_Double(this.textField1, this.label2.getText(),
					-32768.0, -32768.0, false) )
			return false;					
		else
		{
			this.m_data.dopts[7] = Misc.getDouble(textField1.getText());
			if(!this.m_dv.DV_Double(this.textField2, this.label3.getText(),
					-32768.0, -32768.0, false) )
				return false;					
			else
			{
				this.m_data.dopts[6] =
				Misc.getDouble(textField2.getText());
				if(!this.m_dv.DV_Double(this.textField3, this.label4.getText(),
					-32768.0, -32768.0, false) )
					return false;					
				else
				{
					this.m_data.dopts[11] =
					Misc.getDouble(textField3.getText());
					// When m_seasonal is 2 the differencing fields do not exist, so this branch
					// stores the addend without checking it again and returns true. Otherwise the
					// addend is checked and the differencing values follow.
					if(this.m_seasonal != 2)
					{
						if(!this.m_dv.DV_Double(this.textField4, this.label5.getText(),
							-32768.0, -32768.0, false) )
							return false;					
						else
						{
							this.m_data.dopts[12] =
							Misc.getDouble(textField4.getText());
							if(!this.m_dv.DV_Int(this.textField5, this.label9.getText(),
								0, 6, false) )
								return false;					
							else
							{ 
								this.m_data.opts[15] =
								Misc.getInteger(textField5.getText());
								// opts[16] is written only for a seasonal series; for any other
								// m_seasonal value the method returns true once opts[15] is
								// stored.
								if(this.m_seasonal == 1)
								{
									if(!this.m_dv.DV_Int(this.textField6, this.label12.getText(),
										0,
										6, false))
										return false;
									else
									{
										this.m_data.opts[16] = 
										Misc.getInteger(textField6.getText());
										return true;
									}
								}
								else
									return true;
							}
						}
					}
					else
					{
						this.m_data.dopts[12] =
						Misc.getDouble(textField4.getText());
						return true;
					}
				}
			}
		}
	}
}
