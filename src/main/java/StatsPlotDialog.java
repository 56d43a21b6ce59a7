/*
 * Modal dialog that toggles the four plot types held in DialogData1.opts. At construction,
 * setStates copies opts into four checkboxes. OK writes them back through getStates and sets
 * recompute to the item passed in, while Cancel and closing the window dispose the dialog without
 * changing opts. Events arrive through the AWT 1.0 handleEvent model and are routed by target to
 * the button handlers.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;

public class StatsPlotDialog extends Dialog
{
   /**
    * Shared options object; opts indices 0–3 mean box, scatter, histogram and probability, the
    * same order CreatePlots reads them.
    */
   DialogData1 m_data;
   /**
    * Value stored into m_data.recompute when OK is pressed.
    */
   int m_item;
   Misc m_misc= new Misc();
   private DialogValidation m_dv;
   Frame m_parent;

	KeyPressManagerPanel keyPressManagerPanel1;
	Checkbox checkbox1;
	Checkbox checkbox2;
	Checkbox checkbox3;
	Checkbox checkbox4;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event)
	{
			hide();
			this.dispose();
	}

	void button1_Clicked(Event event)
	{
		if (getStates()) {
			// Setting recompute tells the owner of m_data which item to redraw, and this happens
			// only on OK.
			m_data.recompute=m_item;

			hide();
			this.dispose();
		}
	}

	void button3_Clicked(Event event)
	{
		String Message;
		Message="Select the types of plots to display:\n\n";
		Message+="1. Box and whisker plots - five-number summaries of each variable.\n\n";
		Message+="2. Scatterplots - display of data values with jittering.\n\n";
		Message+="3. Histograms - barcharts showing frequency distribution.\n\n";
		Message+="4. Probability plots - to judge whether the data follows a normal distribution.\n\n";
		m_misc.HelpDialog(Message,m_parent);
	}

		public StatsPlotDialog(DialogData1 Data,Frame parent,int item)
		{
	    // true makes the dialog modal, so the caller waits until it closes.
	    super(parent, true);
		m_parent=parent;
   		 m_dv=new DialogValidation(m_parent);
	    m_data=Data;
	    m_item=item;

	    setLayout(null);
	    // Creates the peer so that insets() returns the real window borders used to size the
	    // dialog.
	    addNotify();
	    resize(insets().left + insets().right + 280,
	    insets().top + insets().bottom + 165);

	    keyPressManagerPanel1 = new KeyPressManagerPanel();
	    keyPressManagerPanel1.setLayout(null);
	    // Absolute layout: the panel fills the 280×165 content area and holds every control.
	    keyPressManagerPanel1.reshape(insets().left,insets().top,
	   280,165);
	    add(keyPressManagerPanel1);
	    checkbox1 = new Checkbox("Box and whisker plots");
	    checkbox1.reshape(15,24,150,25);
	    keyPressManagerPanel1.add(checkbox1);
	    checkbox2 = new Checkbox("Scatterplots");
	    checkbox2.reshape(15,54,150,25);
	    keyPressManagerPanel1.add(checkbox2);
	    checkbox3 = new Checkbox("Histograms");
	    checkbox3.reshape(15,84,150,25);
	    keyPressManagerPanel1.add(checkbox3);
	    checkbox4 = new Checkbox("Probability plots");
	    checkbox4.reshape(15,114,150,25);
	    keyPressManagerPanel1.add(checkbox4);
	    button1 = new Button("OK");
	    button1.reshape(190,20,70,25);
	    keyPressManagerPanel1.add(button1);
	    button2 = new Button("Cancel");
	    button2.reshape(190,50,70,25);
	    keyPressManagerPanel1.add(button2);

	    button3 = new Button("Help");
	    button3.reshape(190,80,70,25);
	    keyPressManagerPanel1.add(button3);

	    setTitle("Plot Options");
	    // Loads the current options into the checkboxes so the dialog opens showing the active
	    // plots.
	    setStates();
		}




	public boolean handleEvent(Event event)
	{
		// Closing the window acts like Cancel and leaves opts unchanged.
		if (event.id == Event.WINDOW_DESTROY) {
			hide();
			this.dispose();
			return true;
		}
		if (event.target == button1 && event.id == Event.ACTION_EVENT)
		{
			button1_Clicked(event);
			return true;
		}
		if (event.target == button2 && event.id == Event.ACTION_EVENT)
		{
			button2_Clicked(event);
			return true;
		}
		if (event.target == button3 && event.id == Event.ACTION_EVENT)
		{
			button3_Clicked(event);
			return true;
		}

			//Other Events
		return super.handleEvent(event);
	}

		public void setStates()
		{
		// Any value other than 1 shows as unchecked.
		if (m_data.opts[0]==1) checkbox1.setState(true); else checkbox1.setState(false);
		if (m_data.opts[1]==1) checkbox2.setState(true); else checkbox2.setState(false);
		if (m_data.opts[2]==1) checkbox3.setState(true); else checkbox3.setState(false);
		if (m_data.opts[3]==1) checkbox4.setState(true); else checkbox4.setState(false);
		}


		public boolean getStates()
		{
		if (checkbox1.getState()) m_data.opts[0]=1; else m_data.opts[0]=0;
		if (checkbox2.getState()) m_data.opts[1]=1; else m_data.opts[1]=0;
		if (checkbox3.getState()) m_data.opts[2]=1; else m_data.opts[2]=0;
		if (checkbox4.getState()) m_data.opts[3]=1; else m_data.opts[3]=0;
		// Always true, so OK closes the dialog every time.
		return true;
		}
}
