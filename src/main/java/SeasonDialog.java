/*
 * Shows a modal dialog where the user picks multiplicative or additive seasonal adjustment, stored
 * in m_data.opts[13] as 1 or 2. The constructor places every component at fixed pixel positions
 * and then calls setStates to load the current option into the radio buttons. handleEvent sends
 * window close and the three buttons to their handlers. OK calls getStates to write the choice
 * back, copies the item number given at construction into m_data.recompute, and closes. Cancel
 * closes without writing anything. Help builds an instruction text and passes it to
 * Misc.HelpDialog.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class SeasonDialog extends Dialog
{

     public SeasonDialog (DialogData1 data, Frame parent, int item, Misc m)
     {
          // Passing true makes the dialog modal, so the code that shows it blocks until hide and
          // dispose run.
          super (parent, true);
          m_parent = parent;
          m_dv = new DialogValidation (m_parent);
          m_data = data;
          m_item = item;
          m_misc = m;
          setLayout (null);
          // The native peer must exist before insets() is read, so that the 250 by 145 client area
          // is measured inside the real window borders.
          this.addNotify ();
          resize(insets().left + insets().right + 250, insets().top + insets().bottom + 145);

          keyPressManagerPanel1 = new KeyPressManagerPanel ();
          keyPressManagerPanel1.setLayout (null);
          // The panel covers exactly the client area inside the insets, and every other component
          // is placed in panel coordinates.
          keyPressManagerPanel1.reshape(insets().left,insets().top,250,145);
          add (keyPressManagerPanel1);

          label1 = new Label ("Method:");
          label1.reshape(24,20,100,25);
          keyPressManagerPanel1.add (label1);

          // The shared group lets only one of the two radio buttons be checked at a time; both
          // start unchecked and setStates decides which one is checked.
          group1 = new CheckboxGroup ();
          radio1 = new Checkbox ("Multiplicative", group1, false);
          radio1.reshape (24,50,100,25);
          keyPressManagerPanel1.add (radio1);
          radio2 = new Checkbox ("Additive", group1, false);
          radio2.reshape (24,80,100,25);
          keyPressManagerPanel1.add (radio2);

          button1 = new Button ("OK");
          button1.reshape (160,20,70,25);
          keyPressManagerPanel1.add (button1);

          button2 = new Button ("Cancel");
          button2.reshape (160,50,70,25);
          keyPressManagerPanel1.add (button2);

          button3 = new Button ("Help");
          button3.reshape (160,80,70,25);
          keyPressManagerPanel1.add (button3);

          setTitle("Seasonal Adjustment Options");
          // setStates reads the radio fields, so it must run after they are created above.
          setStates();
     }

     public boolean handleEvent(Event event)
     {
          // Closing the window acts like Cancel: opts[13] and recompute are left unchanged.
          if (event.id == Event.WINDOW_DESTROY) {
               hide();
               dispose();
               return true;
          }

          if (event.target == button1 && (event.id == Event.ACTION_EVENT)) {
               button1_Clicked(event);
               return true;
          }
          else if (event.target == button2 && (event.id == Event.ACTION_EVENT)) {
               button2_Clicked(event);
               return true;
          }
          else if (event.target == button3 && (event.id == Event.ACTION_EVENT)) {
               button3_Clicked(event);
               return true;
          }

          return super.handleEvent(event);
     }

     void button1_Clicked(Event event)
     {
          // getStates returns true in every case, so OK always stores the choice, sets recompute
          // and closes; Cancel never touches recompute.
          if (getStates()) {
              m_data.recompute = m_item;
              hide();
              dispose();
         }

     }

     void button2_Clicked(Event event)
     {
          hide();
          dispose();

     }

     void button3_Clicked(Event event)
     {
          String m_instr = "Select the type of seasonal adjustment "+
                      "to be performed:\n\n";
          m_instr += "1. Multiplicative - adjusts each data value by "+
                     "dividing by its seasonal index\n\n";
          m_instr += "2. Additive - adjusts each data value by "+
                     "subtracting its seasonal index\n\n";

          m_misc.HelpDialog (m_instr,m_parent);
     }

     public void setStates()
     {
          // Value 1 checks Multiplicative and 2 checks Additive; any other value leaves both
          // unchecked.
          if (m_data.opts[13]==1) radio1.setState(true);
          else radio1.setState(false);
          if (m_data.opts[13]==2) radio2.setState(true);
          else radio2.setState(false);
     }

     public boolean getStates()
     {
          // If neither button is checked, opts[13] keeps whatever value it had before.
          if (radio1.getState()) m_data.opts[13] = 1;
          else if (radio2.getState()) m_data.opts[13] = 2;
          return true;
     }

     DialogData1 m_data;
     int m_item;
     /**
      * The constructor replaces this initial Misc with its m argument.
      */
     Misc m_misc = new Misc();
     Frame m_parent;
     private DialogValidation m_dv;

     KeyPressManagerPanel keyPressManagerPanel1;
     Label label1;
     CheckboxGroup group1;
     Checkbox radio1;
     Checkbox radio2;
     Button button1;
     Button button2;
     Button button3;
}
