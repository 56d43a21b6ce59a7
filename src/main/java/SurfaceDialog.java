/*
 * Shows a modal options dialog for a surface plot and copies the choices between its controls and
 * the shared DialogData1 option array. The constructor places every control at fixed pixel
 * positions and then calls setStates to load opts[13], opts[11], opts[14] and opts[9] into them.
 * OK runs getStates, which validates the divisions field before writing anything back. Only on
 * success does OK set m_data.recompute to m_item and close the dialog. Cancel, Help and the window
 * close box never write to m_data.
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

public class SurfaceDialog extends Dialog 
{
	/**
	 * Shared with the caller: setStates reads from this object and getStates writes back into it,
	 * which is how the chosen options leave the dialog.
	 */
	DialogData1 m_data;
	/**
	 * Stored into m_data.recompute only when OK succeeds.
	 */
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
		// If validation fails, the dialog stays open and recompute keeps its previous value.
		if(getStates())
			{
			m_data.recompute = m_item;
			hide();
			dispose();
			}
		}

	void button3_Clicked(Event event)
		{
		// Because the left operand is already a String, each '\n' is appended as a character
		// rather than added as a number.
		String help = "Select the type of surface plot you desire:"+'\n'+'\n';
		         help+= "1. Wireframe - the surface is drawn using a set of horizontal and vertical lines."+'\n'+'\n';
		   	      help+= "2. Solid - the surface is drawn using a set of solid rectangles."+'\n'+'\n';
				        help+= "3. Contoured - the surface is drawn using a set of rectangles colored to display the levels of the response."+'\n'+'\n';
				     help+= "For a wireframe plot, you may elect to draw lines from each point to the surface. ";
		help+= "You may also draw a set of contour lines in the bottom plane. ";
		help+= "The contour levels are determined by the settings used on the Contours tab. ";
		help+= "A field is also provided to change the number of divisions along each axis. ";
		help+= "This affects how many lines are drawn on the plot. ";
		
	      m_misc.HelpDialog(help,m_parent);
		}


   KeyPressManagerPanel keyPressManagerPanel1;
   CheckboxGroup group1;
 	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox checkbox1;
	Checkbox checkbox2;
	Label label1;
	Label label2;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;


   public SurfaceDialog(DialogData1 data,Frame parent,int item) 
      {
      super(parent, true);
      m_parent = parent;
      m_dv = new DialogValidation(m_parent);
      m_data = data;
      m_item = item;

// main panel

      setLayout(null);
      // addNotify creates the native peer first so that insets() reports the real border sizes;
      // the window is then grown by those insets so the 350 by 255 panel fits inside them.
      addNotify();
      resize(insets().left + insets().right + 350,insets().top + insets().bottom + 255);
      keyPressManagerPanel1 = new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left, insets().top, 350, 255);
      add(keyPressManagerPanel1);

// plot type

      label1 = new Label("Type:");
      label1.reshape(24,20,150,25);
      keyPressManagerPanel1.add(label1);

      group1 = new CheckboxGroup();
 	   radio1 = new Checkbox("Wireframe",group1, false);
      radio1.reshape(24,40,150,25);
      keyPressManagerPanel1.add(radio1);

	   radio2 = new Checkbox("Solid",group1, false);
      radio2.reshape(24,60,200,25);
      keyPressManagerPanel1.add(radio2);

	   radio3 = new Checkbox("Contoured",group1, false);
      radio3.reshape(24,80,200,25);
      keyPressManagerPanel1.add(radio3);

// points flag

	   checkbox1 = new Checkbox("Add points");
      checkbox1.reshape(24,120,150,25);
      keyPressManagerPanel1.add(checkbox1);

// contours flag

	   checkbox2 = new Checkbox("Draw contours below");
      checkbox2.reshape(24,140,150,25);
      keyPressManagerPanel1.add(checkbox2);

// number of divisions

      label2 = new Label("Number of divisions:");
      label2.reshape(24,170,150,25);
      keyPressManagerPanel1.add(label2);

      textField1 = new TextField();
      textField1.reshape(24,195,124,30);
      keyPressManagerPanel1.add(textField1);

// buttons

 	   button1 = new Button("OK");
      button1.reshape(260,20,70,25);
      keyPressManagerPanel1.add(button1);

 	   button2 = new Button("Cancel");
      button2.reshape(260,50,70,25);
      keyPressManagerPanel1.add(button2);

 	   button3 = new Button("Help");
      button3.reshape(260,80,70,25);
      keyPressManagerPanel1.add(button3);

	// other

      setTitle("Surface Plot Options");
      // Called last, once every control it sets exists.
      setStates();
      }


   public boolean handleEvent(Event evt)
      {
      // Closing from the title bar acts like Cancel, so nothing is written back.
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
// graph type
	if(m_data.opts[13] == 0)
		radio1.setState(true);
	else
	   radio1.setState(false);

	// Each radio is set independently from opts[13], so a value outside 0 to 2 leaves all three
	// unchecked.
	if(m_data.opts[13] == 1)
		radio2.setState(true);
	else
		radio2.setState(false);

	if(m_data.opts[13] == 2)
		radio3.setState(true);
	else
		radio3.setState(false);

// points

	if(m_data.opts[11] == 1)
		checkbox1.setState(true);
	else
		checkbox1.setState(false);

// contours

	if(m_data.opts[14] == 1)
		checkbox2.setState(true);
	else
		checkbox2.setState(false);

// number of divisions

	textField1.setText(Integer.toString(m_data.opts[9]));
 	}

// get states

public boolean getStates()
	{
// number of divisions
	if(!m_dv.DV_Int(textField1,label2.getText(),5,30,false))
		return false;

// graph type
	if(radio1.getState())
		m_data.opts[13] = 0;
 	else if(radio2.getState())
		m_data.opts[13] = 1;
 	else if(radio3.getState())
		m_data.opts[13] = 2;

// points

	if(checkbox1.getState())
		m_data.opts[11] = 1;
	else
		m_data.opts[11] = 0;
		
// contours

	if(checkbox2.getState())
		m_data.opts[14] = 1;
	else
		m_data.opts[14] = 0;
		
// number of divisions

  m_data.opts[9] = Misc.getInteger(textField1.getText());

	// Reached only after the divisions check passes; if no plot-type radio is checked, opts[13]
	// keeps its previous value.
	return true;
 	}
}
