/*
 * Modal dialog that edits the capability-index options held in a DialogData1: seven checkboxes
 * bound to opts[24] through opts[30] and three text fields for the upper, nominal and lower
 * specification limits. The constructor lays out the controls at fixed positions and then calls
 * setStates to copy the current data into them. handleEvent routes the three buttons. OK runs
 * getStates, which copies the controls back and validates the limits, and only if that succeeds
 * records the item in recompute and closes. Cancel, Help and the window's close box never write to
 * the data.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class ControlIndicesDialog extends Dialog
{
   /**
    * Shared data object that setStates reads and that getStates and the OK handler write, so its
    * changes are seen by whoever created the dialog.
    */
   DialogData1    m_data;
   /**
    * Copied into m_data.recompute when OK succeeds and not read anywhere else here.
    */
   int            m_item;
   Misc           m_misc = new Misc();
   /**
    * Validator built on the owner frame and used only in getStates to check the three limit
    * fields.
    */
   private DialogValidation m_dv;
   /**
    * Owner frame, also passed as the parent of the help dialog.
    */
   Frame          m_parent;
   
   /**
    * Every control sits on this panel rather than on the dialog itself, placed by absolute
    * coordinates.
    */
   KeyPressManagerPanel keyPressManagerPanel1;
   /**
    * Checkboxes 1 to 7 map in order to opts[24] through opts[30]: Cp, Cr, Cpk, Cpk(upper),
    * Cpk(lower), K, Cpm.
    */
   Checkbox             checkbox1;
   Checkbox             checkbox2;
   Checkbox             checkbox3;
   Checkbox             checkbox4;
   Checkbox             checkbox5;
   Checkbox             checkbox6;
   Checkbox             checkbox7;
   Label                label1;
   Label                label2;
   Label                label3;
   Label                label4;
   /**
    * textField1 holds the upper limit, textField2 the nominal value and textField3 the lower
    * limit.
    */
   TextField            textField1;
   TextField            textField2;
   TextField            textField3;
   Button               button1;
   Button               button2;
   Button               button3;
   
   /**
    * Cancel closes without touching m_data, so any edits made in the controls are dropped.
    */
   void button2_Clicked(Event event)
   {
      this.hide();
      this.dispose();
   }
   
   /**
    * If getStates rejects a field the dialog stays open so the user can correct it; recompute is
    * set only after all three limits pass.
    */
   void button1_Clicked(Event event)
   {
      if (getStates()) 
      {
	     m_data.recompute = m_item;
         this.hide();
         this.dispose();
      }
   }
   
   /**
    * Help text lists the formula for each index and is shown through Misc.HelpDialog with the
    * owner frame as parent.
    */
   void button3_Clicked(Event event)
   {
      String      msg = "You may use the estimated process mean and sigma to compute ";
      msg += "capability indices for your process if you enter specification limits. ";
      msg += "You may enter:\n\n";
      msg += "1. an upper specification limit\n\n";
      msg += "2. a nominal or target value\n\n";
      msg += "3. a lower specification limit\n\n";
      msg += "The select the capability indices to be computed from:\n\n";
      msg += "1. Cp = (USL-LSL)/(6*sigma)\n\n";
      msg += "2. Cpk = min[Cpk(lower),CPK(upper)]\n\n";
      msg += "3. Cpk(upper) = (USL-mean)/(3*sigma)\n\n";
      msg += "4. Cpk(lower) = (mean-LSL)/(3*sigma)\n\n";
      msg += "5. Cr = 1/Cp\n\n";
      msg += "6. Cpm = (USL-LSL)/(6*sigmamod)\n\n";
      msg += "     where sigmamod = sqrt(sum[(X-nominal)^2]/(n-1))\n\n";
      msg += "7. K = 0.5*(mean-nominal)/(USL-LSL)\n\n";;
      msg += "\n";
      
      m_misc.HelpDialog(msg,m_parent);
   }
   
   public ControlIndicesDialog(DialogData1 data, Frame parent, int item)
   {
      // Passing true makes the dialog modal, so the parent frame takes no input while it is shown.
      super(parent,true);
      
      m_parent = parent;
      m_dv = new DialogValidation(m_parent);
      m_data = data;
      m_item = item;
      
      setLayout(null);
      // addNotify creates the native peer first so that insets() returns the real border sizes;
      // the resize then gives a client area of 400 by 265 pixels.
      addNotify();
      resize(insets().left + insets().right + 400, insets().top + insets().bottom + 265);
      
      keyPressManagerPanel1 = new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      // The panel fills the client area exactly, offset past the top and left insets.
      keyPressManagerPanel1.reshape(insets().left, insets().top, 400, 265);
      this.add(keyPressManagerPanel1);
      
      label1 = new Label("Upper specification limit:");
      label1.reshape(14,14,200,25);
      keyPressManagerPanel1.add(label1);
      
      textField1 = new TextField();
      textField1.reshape(14,39,224,30);
      keyPressManagerPanel1.add(textField1);
      
      label2 = new Label("Nominal or target value:");
      label2.reshape(14,74,200,25);
      keyPressManagerPanel1.add(label2);
      
      textField2 = new TextField();
      textField2.reshape(14,99,224,30);
      keyPressManagerPanel1.add(textField2);
      
      label3 = new Label("Lower specification limit:");
      label3.reshape(14,134,200,25);
      keyPressManagerPanel1.add(label3);
      
      textField3 = new TextField();
      textField3.reshape(14,159,224,30);
      keyPressManagerPanel1.add(textField3);
      
      label4 = new Label("Indices:");
      label4.reshape(265,14,200,25);
      keyPressManagerPanel1.add(label4);
      
      checkbox1 = new Checkbox("Cp");
      checkbox1.reshape(265,34,150,25);
      keyPressManagerPanel1.add(checkbox1);
      
      checkbox2 = new Checkbox("Cr");
      checkbox2.reshape(265,54,150,25);
      keyPressManagerPanel1.add(checkbox2);
      
      checkbox3 = new Checkbox("Cpk");
      checkbox3.reshape(265,74,150,25);
      keyPressManagerPanel1.add(checkbox3);
      
      checkbox4 = new Checkbox("Cpk(upper)");
      checkbox4.reshape(265,94,150,25);
      keyPressManagerPanel1.add(checkbox4);
      
      checkbox5 = new Checkbox("Cpk(lower)");
      checkbox5.reshape(265,114,150,25);
      keyPressManagerPanel1.add(checkbox5);
      
      checkbox6 = new Checkbox("K");
      checkbox6.reshape(265,134,150,25);
      keyPressManagerPanel1.add(checkbox6);
      
      checkbox7 = new Checkbox("Cpm");
      checkbox7.reshape(265,154,150,25);
      keyPressManagerPanel1.add(checkbox7);

      button1 = new Button("OK");
      button1.reshape(55,215,70,25);
      keyPressManagerPanel1.add(button1);
      
      button2 = new Button("Cancel");
      button2.reshape(165,215,70,25);
      keyPressManagerPanel1.add(button2);
      
      button3 = new Button("Help");
      button3.reshape(275,215,70,25);
      keyPressManagerPanel1.add(button3);
      
      // dialog's title
      this.setTitle("Capability Indices Options");

      // Controls are filled only after all of them exist, because setStates writes to every
      // checkbox and text field.
      setStates();
   }

   /**
    * Returns true for the events handled here; anything else, including actions from the
    * checkboxes and text fields, goes to Dialog's default handling.
    */
   public boolean handleEvent(Event event)
   {
      //
      // handle the window close event
      //
      if (event.id == Event.WINDOW_DESTROY)
      {
         // Closing the window behaves like Cancel, so nothing is copied back.
         hide();
         dispose();
         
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
      
      return super.handleEvent(event);
   }
   
   /**
    * An opts entry equal to 1 checks its box, and any other value leaves it unchecked; for
    * example, opts[26] == 2 shows Cpk unchecked.
    */
   public void setStates()
   {
      if (m_data.opts[24] == 1) checkbox1.setState(true);
      else                 checkbox1.setState(false);
      
      if (m_data.opts[25] == 1) checkbox2.setState(true);
      else                 checkbox2.setState(false);
      
      if (m_data.opts[26] == 1) checkbox3.setState(true);
      else                 checkbox3.setState(false);
      
      if (m_data.opts[27] == 1) checkbox4.setState(true);
      else                 checkbox4.setState(false);
      
      if (m_data.opts[28] == 1) checkbox5.setState(true);
      else                 checkbox5.setState(false);

      if (m_data.opts[29] == 1) checkbox6.setState(true);
      else                 checkbox6.setState(false);
      
      if (m_data.opts[30] == 1) checkbox7.setState(true);
      else                 checkbox7.setState(false);
      
      // -32768.0 marks a value that has not been entered
      if (m_data.upperspec == -32768.0) 
	     textField1.setText(" ");
      else 
	     textField1.setText(m_misc.toString(m_data.upperspec));
      
      // A limit equal to the sentinel shows a single space rather than an empty field; otherwise
      // Misc.toString formats the stored double.
      if (m_data.nominal == -32768.0) 
	     textField2.setText(" ");
      else textField2.setText(m_misc.toString(m_data.nominal));
      
      if (m_data.lowerspec == -32768.0) 
	     textField3.setText(" ");
      else textField3.setText(m_misc.toString(m_data.lowerspec));
   }

   /**
    * Returns false as soon as one limit fails validation. The checkbox flags reach opts before any
    * field is checked, so after a failure opts already holds the new choices while the three
    * limits keep their old values.
    */
   public boolean getStates()
   {
      double[] vars = new double[3];
      
      if (checkbox1.getState()) m_data.opts[24] = 1;
      else                 m_data.opts[24] = 0;
      
      if (checkbox2.getState()) m_data.opts[25] = 1;
      else                 m_data.opts[25] = 0;
      
      if (checkbox3.getState()) m_data.opts[26] = 1;
      else                 m_data.opts[26] = 0;
      
      if (checkbox4.getState()) m_data.opts[27] = 1;
      else                 m_data.opts[27] = 0;
      
      if (checkbox5.getState()) m_data.opts[28] = 1;
      else                 m_data.opts[28] = 0;

      if (checkbox6.getState()) m_data.opts[29] = 1;
      else                 m_data.opts[29] = 0;
      
      if (checkbox7.getState()) m_data.opts[30] = 1;
      else                 m_data.opts[30] = 0;

      // Fields are checked in the order lower, nominal, upper, and each call after the first
      // receives the value just parsed from the field before it, so reordering these calls changes
      // what each check is given.
      if (!m_dv.DV_Double(textField3,label3.getText(),-32768.0,-32768.0,true)) return (false);
      vars[0] = m_misc.getDouble(textField3.getText());

      if (!m_dv.DV_Double(textField2,label2.getText(),vars[0],-32768.0,true)) return (false);
      vars[1] = m_misc.getDouble(textField2.getText());
      
      if (!m_dv.DV_Double(textField1,label1.getText(),vars[1],-32768.0,true)) return (false);
      vars[2] = m_misc.getDouble(textField1.getText());
      
      // Limits are stored only after all three pass, so a rejected entry never leaves m_data with
      // a partial set of new limits.
      m_data.lowerspec = vars[0];
      m_data.nominal = vars[1];
      m_data.upperspec = vars[2];
      
      return (true);
   }
}
