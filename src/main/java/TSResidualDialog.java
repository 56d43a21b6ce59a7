/*
 * Shows a modal dialog for residual plot options and mirrors three settings of the shared
 * DialogData1: opts[21] for the plot type, direction for the plot axis and the fittedline flag.
 * The constructor places the controls at fixed pixel positions and calls setStates to load them.
 * OK calls getStates to copy the controls back, then sets m_data.recompute to m_item and closes.
 * getStates has no validation and always returns true, so OK always closes. Cancel and the close
 * box dispose of the dialog without writing anything.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class TSResidualDialog extends Dialog 
{
	/**
	 * Read by setStates and written by getStates; the caller sees the results through this shared
	 * object.
	 */
	DialogData1 m_data;
	int m_item;
	int m_parameter;
	Misc m_misc = new Misc();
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
			// Set only after getStates has copied the controls back into m_data.
			m_data.recompute = m_item;
			hide();
			dispose();
			}
		}

	void button3_Clicked(Event event)
		{
		String help = "Select the type of residualplot desired, either a scatterplot or a normal probability plot."+'\n'+'\n';
		         help+= "If you select the normal probability plot, specify the following:"+'\n'+'\n';
		   	      help+= "1. Direction - the axis along which the data values will be plotted"+'\n'+'\n';
				       help+= "2. Fitted line - whether a line should be added showing a fitted normal distribution" + '\n'+'\n';
		
	      m_misc.HelpDialog(help,m_parent);
		}


   KeyPressManagerPanel keyPressManagerPanel1;
   Label label1;
	CheckboxGroup group1;
 	Checkbox radio1;
	Checkbox radio2;
	CheckboxGroup group2;
	Checkbox radio3;
	Checkbox radio4;
  Checkbox checkbox1;
	Button button1;
   Button button2;
   Button button3;


   public TSResidualDialog(DialogData1 data,Frame parent,int item) 
      {
      super(parent, true);
      m_parent = parent;
      m_data = data;
      m_item = item;

// main panel

      setLayout(null);
      // insets() needs the peer that addNotify creates; the 290 by 225 panel is then offset by the
      // insets so it clears the window border.
      addNotify();

      resize(insets().left + insets().right + 290,insets().top + insets().bottom + 225);

      keyPressManagerPanel1 = new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left,insets().top, 290,225);
      add(keyPressManagerPanel1);

// type

	   group1 = new CheckboxGroup();
	   radio1 = new Checkbox("Scatterplot", group1, false);
      radio1.reshape(24,20,150,25);
      keyPressManagerPanel1.add(radio1);
	   radio2 = new Checkbox("Normal probability plot", group1, false);
      radio2.reshape(24,50,150,25);
      keyPressManagerPanel1.add(radio2);

// direction

      label1 = new Label("Direction:");
      label1.reshape(34,80,150,25);
      keyPressManagerPanel1.add(label1);

	   // A second CheckboxGroup keeps the direction choice independent of the plot-type choice, so
	   // one radio from each group can be checked at the same time.
	   group2 = new CheckboxGroup();
	   radio3 = new Checkbox("Horizontal", group2, false);
      radio3.reshape(44,110,150,25);
      keyPressManagerPanel1.add(radio3);
	   radio4 = new Checkbox("Vertical", group2, false);
      radio4.reshape(44,140,150,25);
      keyPressManagerPanel1.add(radio4);

// fitted line

	   checkbox1 = new Checkbox("Fitted line");
      checkbox1.reshape(44,170,150,25);
      keyPressManagerPanel1.add(checkbox1);
 	   
// command buttons

 	   button1 = new Button("OK");
      button1.reshape(200,20,70,25);
      keyPressManagerPanel1.add(button1);

 	   button2 = new Button("Cancel");
      button2.reshape(200,50,70,25);
      keyPressManagerPanel1.add(button2);

 	   button3 = new Button("Help");
      button3.reshape(200,80,70,25);
      keyPressManagerPanel1.add(button3);

	// other

      setTitle("Residual Plot Options");
      // Called last, after every control exists, because it sets each control's state.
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
	
// type

	if(m_data.opts[21] == 0)
		{
		// Any opts[21] other than 0 selects the normal probability plot; for example, 2 shows
		// radio2 checked, and OK then stores it back as 1.
		radio1.setState(true);
	   radio2.setState(false);
	   }
	else
		{
	   radio1.setState(false);
	   radio2.setState(true);
	   }

// direction

	if(m_data.direction == 0)
		{
		// In the same way, any nonzero direction shows Vertical and is saved back as 1.
		radio3.setState(true);
	   radio4.setState(false);
	   }
	else
		{
	   radio3.setState(false);
	   radio4.setState(true);
	   }

// fitted line

	checkbox1.setState(m_data.fittedline);
 	}

// get states

public boolean getStates()
	{
// type

	if(radio1.getState())
		m_data.opts[21] = 0;
	else if(radio2.getState())
		m_data.opts[21] = 1;
	
// direction

	if(radio3.getState())
		m_data.direction = 0;
	else if(radio4.getState())
		m_data.direction = 1;
		
// fitted line

	m_data.fittedline = checkbox1.getState();
	
	// No field here can be invalid, so OK always succeeds; if neither radio in a group is checked,
	// that stored value stays as it was.
	return true;
 	}
}
