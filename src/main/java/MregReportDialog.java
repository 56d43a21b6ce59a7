/*
 * Modal dialog that lets the user choose which columns the multiple-regression results table
 * shows, the confidence level for intervals, and the mean size used for prediction limits. The
 * constructor lays out the widgets and then calls setStates to copy the current choices from the
 * shared DialogData1 into them. OK calls getStates, which writes the choices back and validates
 * both text fields. Only when that succeeds does OK set m_data.recompute to m_item and close the
 * dialog. Cancel and the window close box just hide and dispose the dialog.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

/**
 * report options for multiple regression
 */
public class MregReportDialog extends Dialog {
   /**
    * Shared option store that setStates reads and getStates writes; the caller sees the changes
    * through this same object after the dialog closes.
    */
   DialogData1 m_data;
   /**
    * Copied into m_data.recompute when OK succeeds.
    */
   int m_item;

   Misc m_misc = new Misc();
   /**
    * Validator for the two text fields, built with the parent frame.
    */
   private DialogValidation m_dv;
   Frame m_parent;


   KeyPressManagerPanel keyPressManagerPanel1;
   Checkbox checkbox1;
   Checkbox checkbox2;
   Checkbox checkbox3;
   Checkbox checkbox4;
   Checkbox checkbox5;
   Checkbox checkbox6;
   Checkbox checkbox7;
   Label label1;
   Label label2;
   Label label3;
   TextField textField1;
   TextField textField2;
   Button button1;
   Button button2;
   Button button3;

   /**
    * Cancel closes the dialog without touching m_data.
    */
   void button2_Clicked(Event event) {
      hide();
      dispose();
   }

   /**
    * getStates returns false when a text field fails validation, so the dialog stays open and
    * recompute is not set.
    */
   void button1_Clicked(Event event) {
      if(getStates()){
        m_data.recompute = m_item;
        hide();
        dispose();
      }
   }

   /**
    * The help text lists the seven display choices in the same order as checkbox1 to checkbox7,
    * followed by the confidence-level range that getStates enforces.
    */
   void button3_Clicked(Event event) {
      String str = "Select the information to be displayed in the table:\n\n";
      str += "1. Observed Y - the observed value of the dependent variable\n\n";
      str += "2. Fitted Y - the value of the dependent variable predicted by the fitted model\n\n";
      str += "3. Residual - the observed Y minus the fitted Y\n\n";
      str += "4. Studentized residual - the residual divided by its standard error, after the model has been refit without that observation\n\n";
      str += "5. Standard error - the standard error of the fitted Y\n\n";
      str += "6. Prediction limits - confidence limits for single new data values at a given combination of the independent variables, or for the mean of several new values.  The Mean Size field specifies the sample size for which a prediction is desired.\n\n";
      str += "7. Confidence limits - confidence limits for the mean of many new data values at a given combination of the independent variables\n\n";
      str += "You may set the confidence level for the intervals to a value between 50 and 99.99.\n";
      m_misc.HelpDialog(str, m_parent);
   }


   public MregReportDialog(DialogData1 data, Frame parent, int item) {
      // true makes the dialog modal to its parent.
      super(parent,true);
      m_parent = parent;
      m_dv = new DialogValidation(m_parent);
      m_data = data;
      m_item = item;
      setLayout(null);
      // addNotify creates the native peer first, so insets() returns the real border sizes used
      // for the sizing below.
      addNotify();
      // The window is the 280 by 335 content area plus the window borders, which matches the panel
      // placed inside it.
      resize(insets().left + insets().right + 280, insets().top + insets().bottom + 335);

      keyPressManagerPanel1=  new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left, insets().top, 280, 335);
      add(keyPressManagerPanel1);

      label3 = new Label("Display:");
      label3.reshape(24, 14, 150, 25);
      keyPressManagerPanel1.add(label3);

      checkbox1= new Checkbox("Observed Y");
      checkbox1.reshape(24, 34, 150, 25);
      keyPressManagerPanel1.add(checkbox1);

      checkbox2= new Checkbox("Predicted Y");
      checkbox2.reshape(24, 54, 150, 25);
      keyPressManagerPanel1.add(checkbox2);

      checkbox3= new Checkbox("Residual");
      checkbox3.reshape(24, 74, 150, 25);
      keyPressManagerPanel1.add(checkbox3);

      checkbox4= new Checkbox("Studentized residual");
      checkbox4.reshape(24, 94, 150, 25);
      keyPressManagerPanel1.add(checkbox4);

      checkbox5= new Checkbox("Standard error");
      checkbox5.reshape(24, 114, 150, 25);
      keyPressManagerPanel1.add(checkbox5);

      checkbox6= new Checkbox("Prediction limits");
      checkbox6.reshape(24, 134, 150, 25);
      keyPressManagerPanel1.add(checkbox6);

      checkbox7= new Checkbox("Confidence limits");
      checkbox7.reshape(24, 154, 150, 25);
      keyPressManagerPanel1.add(checkbox7);

      label1 = new Label("Confidence level:");
      label1.reshape(24, 194, 150, 25);
      keyPressManagerPanel1.add(label1);

      textField1= new TextField();
      textField1.reshape(24, 219, 124, 30);
      keyPressManagerPanel1.add(textField1);

      label2 = new Label("Mean size for prediction limits:");
      label2.reshape(24, 259, 250, 25);
      keyPressManagerPanel1.add(label2);

      textField2= new TextField();
      textField2.reshape(24, 284, 124, 30);
      keyPressManagerPanel1.add(textField2);

      button1= new Button("OK");
      button1.reshape(190, 20, 70, 25);
      keyPressManagerPanel1.add(button1);

      button2= new Button("Cancel");
      button2.reshape(190, 50, 70, 25);
      keyPressManagerPanel1.add(button2);

      button3= new Button("Help");
      button3.reshape(190, 80, 70, 25);
      keyPressManagerPanel1.add(button3);

      this.setTitle("Report Options");
      // Runs last because it needs every checkbox and text field to exist.
      setStates();
   }

   /**
    * Sends the close box and the three button actions to their handlers and returns true to mark
    * them consumed; all other events go to the superclass.
    */
   public boolean handleEvent(Event event) {
      if(event.id == Event.WINDOW_DESTROY) {
         hide();
         dispose();
         return true;
      }
      if (event.target == button1 && event.id == Event.ACTION_EVENT) {
         button1_Clicked(event);
         return true;
      };
      if (event.target == button2 && event.id == Event.ACTION_EVENT) {
         button2_Clicked(event);
         return true;
      };
      if (event.target == button3 && event.id == Event.ACTION_EVENT) {
         button3_Clicked(event);
         return true;
      };
    return super.handleEvent(event);
   }

    /**
     * Loads the dialog from m_data. Each of opts[15] to opts[21] ticks its checkbox only when it
     * equals exactly 1, so 0 or any other value leaves the box clear.
     */
    public void setStates() {
      if (m_data.opts[15] == 1) {
         checkbox1.setState(true);
      } else {
         checkbox1.setState(false);
      };
      if (m_data.opts[16] == 1) {
         checkbox2.setState(true);
      } else {
         checkbox2.setState(false);
      };
      if (m_data.opts[17] == 1) {
         checkbox3.setState(true);
      } else {
         checkbox3.setState(false);
      };
      if (m_data.opts[18] == 1) {
         checkbox4.setState(true);
      } else {
         checkbox4.setState(false);
      };
      if (m_data.opts[19] == 1) {
         checkbox5.setState(true);
      } else {
         checkbox5.setState(false);
      };
      if (m_data.opts[20] == 1) {
         checkbox6.setState(true);
      } else {
         checkbox6.setState(false);
      };
      if (m_data.opts[21] == 1) {
         checkbox7.setState(true);
      } else {
         checkbox7.setState(false);
      };
      // When dopts[6] holds the sentinel -32768.0 the field shows a blank; otherwise it shows
      // conflevel1 formatted by Misc.toString.
      if (m_data.dopts[6] == -32768.0) {
         textField1.setText(" ");
      } else {
         textField1.setText(Misc.toString(m_data.conflevel1));
      };
      // opts[22] holding -32768 likewise shows a blank field; a value of 5, for example, shows as
      // "5".
      if (m_data.opts[22] == -32768.0) {
         textField2.setText(" ");
      } else {
         textField2.setText(Integer.toString(m_data.opts[22]));
      };
   }

   /**
    * Writes the dialog back to m_data and returns whether both text fields passed validation. The
    * checkbox flags are stored first, as 1 or 0, so they stay in m_data even when this method
    * returns false.
    */
   public boolean getStates() {
      if (checkbox1.getState()) {
         m_data.opts[15] = 1;
      } else {
         m_data.opts[15] = 0;
      };
      if (checkbox2.getState()) {
         m_data.opts[16] = 1;
      } else {
         m_data.opts[16] = 0;
      };
      if (checkbox3.getState()) {
         m_data.opts[17] = 1;
      } else {
         m_data.opts[17] = 0;
      };
      if (checkbox4.getState()) {
         m_data.opts[18] = 1;
      } else {
         m_data.opts[18] = 0;
      };
      if (checkbox5.getState()) {
         m_data.opts[19] = 1;
      } else {
         m_data.opts[19] = 0;
      };
      if (checkbox6.getState()) {
         m_data.opts[20] = 1;
      } else {
         m_data.opts[20] = 0;
      };
      if (checkbox7.getState()) {
         m_data.opts[21] = 1;
      } else {
         m_data.opts[21] = 0;
      };
      // The confidence level goes through DV_Double with bounds 50 and just above 99.99, the same
      // range the help text states. On failure dopts[6] keeps its old value and the method returns
      // false before the mean size is checked.
      if(m_dv.DV_Double(textField1, label1.getText(), 50., 99.99000000000001, false)){
        m_data.dopts[6] = Misc.getDouble(textField1.getText());
      }else{
        return false;
      };
      // The mean size goes through DV_Int with 1 as the lower bound. On success the parsed integer
      // is stored in opts[22]; on failure opts[22] is unchanged and the method returns false.
      if(m_dv.DV_Int(textField2, label2.getText(), 1, -32768, false)){
        m_data.opts[22] = Misc.getInteger(textField2.getText());
      }else{
        return false;
      };
      return true;
  }
}
