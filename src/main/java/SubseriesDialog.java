/*
 * A modal AWT dialog for subseries plot options, worded for seasonal (opt 0) or annual (opt 1)
 * plots. The constructor lays out a label, two grouped radio buttons and OK/Cancel/Help buttons,
 * then setStates copies opts[17+opt] into the radios. handleEvent routes each button and
 * window-close to a handler. OK runs getStates, which writes 0 or 1 back to opts[17+opt], and sets
 * recompute to the item before closing. Cancel and window-close close without writing opts.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

//------------------------------------------------------------//
//***Name:      SubseriesDialog
//***Description:
//    Subseries Dialog is a form for the subseries plot options
//------------------------------------------------------------
public class SubseriesDialog extends Dialog
{
    DialogData1 m_data;
    int m_item;
    /**
     * The option index selects which opts slot is used: 17 for seasonal, 18 for annual.
     */
    int m_opt;  // 0: Seasonal, 1: Annual
    private DialogValidation m_dv;
    /**
     * The constructor replaces this instance with the Misc passed in, which the Help handler uses.
     */
    Misc m_misc = new Misc();
    Frame m_parent;

 //------------------------------------------------------------//
//***Name:      button2_Clicked
//***Description: When the 'Cancel' button is pressed.
//------------------------------------------------------------
   void button2_Clicked(Event event) {
      hide();
      dispose();

}
 //------------------------------------------------------------//
//***Name:      button3_Clicked
//***Description: When the 'Help' button is pressed.
//------------------------------------------------------------
   void button3_Clicked(Event event) {
        String info = "Specify how data values are to be shown:\n\n";
        String message=info;
        // The help text follows the same seasonal/annual split as the radio labels.
        if (m_opt == 0)
        {
            message += "1. Vertical lines - a line will be drawn from each data value to its seasonal mean\n\n";
            message += "2. Connected scatterplot - all data values for a given season will be connected\n\n";
        }
        else
        {
            message += "1. By period - individual data values are displayed\n\n";
            message += "2. Cumulative values- cumulative data values within each cyle are displayed\n\n";
        }
        m_misc.HelpDialog(message,m_parent);

}
 //------------------------------------------------------------//
//***Name:      button1_Clicked
//***Description: When the 'Ok' button is pressed.
//------------------------------------------------------------
   void button1_Clicked(Event event) {
        // getStates here always returns true, so OK always closes the dialog.
        if (getStates())
        {
            // The item given at construction is stored in the shared data's recompute field.
            m_data.recompute = m_item;
            hide();
            dispose();
        }
    }


    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    CheckboxGroup group1;
    Checkbox radio1;
    Checkbox radio2;
    Button button1;
    Button button2;
    Button button3;
 //------------------------------------------------------------//
//***Name:      SubseriesDialog
//***Description:
//    Subseries Dialog for creating subseries plots.
//------------------------------------------------------------
   public SubseriesDialog(DialogData1 data,Frame aFrame,int item, Misc misc,int opt) {
         // modal dialog
         super(aFrame, true);
         m_parent=aFrame;
         m_dv=new DialogValidation (m_parent); 
      m_data=data;
      m_item=item;
      m_misc=misc;
      m_opt=opt;
      setLayout(null);
      // The peer is created before insets() is read, so the size allows for the real window
      // borders.
      addNotify();
      resize(insets().left + insets().right + 300, insets().top + insets().bottom +     155);
      keyPressManagerPanel1 = new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left,insets().top,300, 155);
      add(keyPressManagerPanel1);
      label1 = new Label("Plot:");
      label1.reshape(24,20,100,25);
      keyPressManagerPanel1.add(label1);
      // Both radios share one group, so at most one is selected.
      group1 = new CheckboxGroup();
      if (m_opt == 0)radio1 = new Checkbox("Vertical lines", group1, false);
        else radio1 = new Checkbox("By period", group1, false);
      radio1.reshape(24,50,150,25);
      keyPressManagerPanel1.add(radio1);
      if (m_opt == 0)radio2 = new Checkbox("Connected scatterplots", group1, false);
        else radio2 = new Checkbox("Cumulative values", group1, false);
      radio2.reshape(24,80,150,25);
      keyPressManagerPanel1.add(radio2);
      button1 = new Button("OK");
      button1.reshape(210,20,70,25);
      keyPressManagerPanel1.add(button1);
      button2 = new Button("Cancel");
      button2.reshape(210,50,70,25);
      keyPressManagerPanel1.add(button2);
      button3 = new Button("Help");
      button3.reshape(210,80,70,25);
      keyPressManagerPanel1.add(button3);
      if (m_opt == 0) this.setTitle("Seasonal Subseries Plot Options");
        else this.setTitle("Annual Subseries Plot Options");

      // This runs after both radios exist, since setStates sets their state.
      setStates();
   }


 //------------------------------------------------------------//
//***Name:      handleEvent
//***Description: Method for connecting events to callback methods.
//------------------------------------------------------------
   public boolean handleEvent(Event event) {
         // Closing the window acts like Cancel: opts and recompute stay unchanged.
         if ( event.id == Event.WINDOW_DESTROY ) {
             hide ();
             dispose ();

            return true;
         }
      // method connecting events to callback methods
      if (event.target == button1 &&
                   event.id == Event.ACTION_EVENT) {
         button1_Clicked(event);  // recommended callback
         return true;
         }
      else if (event.target == button2 &&
                   event.id == Event.ACTION_EVENT) {
         button2_Clicked(event);  // recommended callback
         return true;
         }
      else if (event.target == button3 &&
                   event.id == Event.ACTION_EVENT) {
         button3_Clicked(event);  // recommended callback
         return true;
         }
      else return super.handleEvent(event);
      }

 //------------------------------------------------------------//
//***Name:      setStates
//***Description: Method for setting the states of the radio buttons, editfields
//                 and drop-down boxes.
//------------------------------------------------------------
   public void setStates() {
      // RADIO BUTTONS
    if (m_data.opts[17+m_opt] == 0) radio1.setState(true);
    else radio1.setState(false);
    // A stored value other than 0 or 1 leaves both radios unselected.
    if (m_data.opts[17+m_opt] == 1) radio2.setState(true);
    else radio2.setState(false);
      }
 //------------------------------------------------------------//
//***Name:      getStates
//***Description: Method for getting the states of the radio buttons, editfields
//                 and drop-down boxes and storing them in variables.
//------------------------------------------------------------
   public boolean getStates() {
      // RADIO BUTTONS
    if (radio1.getState()) m_data.opts[17+m_opt]=0;
    else if (radio2.getState()) m_data.opts[17+m_opt]=1;
    
      // If neither radio is selected, the opts slot keeps its old value.
      return true;
   }
}
