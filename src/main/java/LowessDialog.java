/*
 * Modal AWT dialog that edits the smoothing settings in a shared DialogData1: the smoother type in
 * opts[2] and the smoothing fraction in dopts[0]. The constructor lays out the controls at fixed
 * pixel positions and then calls setStates to copy the current values into five grouped radio
 * buttons and a text field. handleEvent sends OK, Cancel, Help and window close to the click
 * handlers. OK calls getStates, which writes the controls back and validates the fraction; only if
 * that succeeds does it set recompute and close the dialog.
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

public class LowessDialog extends Dialog {
    /**
     * Settings object passed in by the caller; setStates reads it and getStates writes straight
     * into it, so edits land in the caller's object.
     */
    DialogData1 m_data;
    /**
     * Copied into m_data.recompute only when OK passes validation.
     */
    int m_item;
    int m_parameter;
    Misc m_misc = new Misc();
    /**
     * Validator whose DV_Double result decides whether OK may close the dialog.
     */
    private DialogValidation m_dv;
    /**
     * Owner of this dialog and of the help dialog.
     */
    Frame m_parent;
    
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label2;
    Label label3;
    TextField textField1;
    CheckboxGroup group1;
    Checkbox radio1;
    Checkbox radio2;
    Checkbox radio3;
    Checkbox radio4;
    Checkbox radio5;
    Button button1;
    Button button2;
    Button button3;

    /**
     * Cancel closes without calling getStates, so opts, dopts and recompute all keep their
     * previous values.
     */
    void button2_Clicked(Event evt) {
        hide();
        dispose();
    }

    /**
     * If getStates returns false, the dialog stays open and recompute is left unchanged.
     */
    void button1_Clicked(Event evt) {
	if (getStates()) {
          m_data.recompute = m_item;
	  hide();
	  dispose();
	}
    }

    void button3_Clicked(Event evt) {
        String hstring = "Specify the type of smoother (if any) to be applied to the plot.  You may select any of the following:\n\n";
        hstring += "(a) None - no smoothing.\n\n";
        hstring += "(b) Running means - plot the mean of the data values within a moving window versus the center of that window.\n\n";
        hstring += "(c) Running lines - plot the level of a linear regression line fit to the data values within a moving window.\n\n";
        hstring += "(d) Locally weighted regression - (LOWESS) plot the level of a regression line fit to the data within a moving window, weighting values near the center of the window more than those near the edges.\n\n";
        hstring += "(e) Robust LOWESS - same as LOWESS, except that apparent outliers are given less weight.\n\n";
        hstring += "The smoothing fraction determines the width of the moving window (1-99) as a percentage of the range of the data values.";
        // The help text is shown in a separate dialog owned by the same parent frame.
        m_misc.HelpDialog(hstring, m_parent);
    }

    public LowessDialog(DialogData1 data, Frame parent, int item) {
        // The second argument true makes the dialog modal to its parent.
        super(parent, true);
        m_parent = parent;

        //Instantiate a new validation object
        m_dv = new DialogValidation(m_parent);
        
        m_data = data;
        m_item = item;

        setLayout(null);
        // The peer must exist before insets() is read, or the border sizes used in resize and
        // reshape would be zero.
        addNotify();
        // Sizes the window so that the client area is 330 by 305 pixels; for example, with left
        // and right insets of 4 each, the width is 338.
        resize(insets().left + insets().right + 330, insets().top + insets().bottom + 305);

        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        // The panel fills the client area, and every control below is placed in the panel's own
        // coordinates.
        keyPressManagerPanel1.reshape(insets().left, insets().top, 330, 305);
        add(keyPressManagerPanel1);

        label2 = new Label("Smoothing:");
        label2.reshape(14, 20, 150, 25);
        keyPressManagerPanel1.add(label2);
        
        // Putting the radios in one group makes them mutually exclusive; all are created unchecked
        // so that setStates alone chooses the checked one.
        group1 = new CheckboxGroup();
        radio1 = new Checkbox("None", group1, false);
        radio1.reshape(14, 50, 200, 25);
        keyPressManagerPanel1.add(radio1);
        radio2 = new Checkbox("Running means", group1, false);
        radio2.reshape(14, 80, 200, 25);
        keyPressManagerPanel1.add(radio2);
        radio3 = new Checkbox("Running lines", group1, false);
        radio3.reshape(14, 110, 200, 25);
        keyPressManagerPanel1.add(radio3);
        radio4 = new Checkbox("Locally weighted regression", group1, false);
        radio4.reshape(14, 140, 200, 25);
        keyPressManagerPanel1.add(radio4);
        radio5 = new Checkbox("Robust LOWESS", group1, false);
        radio5.reshape(14, 170, 200, 25);
        keyPressManagerPanel1.add(radio5);
        
        label3 = new Label("Smoothing fraction (%):");
        label3.reshape(14, 210, 200, 25);
        keyPressManagerPanel1.add(label3);
        textField1 = new TextField();
        textField1.reshape(14, 240, 124, 30);
        keyPressManagerPanel1.add(textField1);

        button1 = new Button("OK");
        button1.reshape(240, 20, 70, 25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
        button2.reshape(240, 50, 70, 25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
        button3.reshape(240, 80, 70, 25);
        keyPressManagerPanel1.add(button3);


        setTitle("Smoothing Options");
        // Must run after every control exists, because it writes to each of them.
        setStates();
    }

    /**
     * Returns true for events handled here; closing the window acts like Cancel.
     */
    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
            return true;
        }
        if ((evt.target == button1) && (evt.id == Event.ACTION_EVENT)) {
            button1_Clicked(evt);
            return true;
        }
        if ((evt.target == button2) && (evt.id == Event.ACTION_EVENT)) {
            button2_Clicked(evt);
            return true;
        }
        if ((evt.target == button3) && (evt.id == Event.ACTION_EVENT)) {
            button3_Clicked(evt);
            return true;
        }
        return super.handleEvent(evt);
    }

    public void setStates() {
      // Codes 0 to 4 in opts[2] map to radio1 to radio5 in order; for example, 3 checks "Locally
      // weighted regression". Any other value leaves every radio unchecked.
      if (m_data.opts[2] == 0) radio1.setState(true);
      else radio1.setState(false);
      if (m_data.opts[2] == 1) radio2.setState(true);
      else radio2.setState(false);
      if (m_data.opts[2] == 2) radio3.setState(true);
      else radio3.setState(false);
      if (m_data.opts[2] == 3) radio4.setState(true);
      else radio4.setState(false);
      if (m_data.opts[2] == 4) radio5.setState(true);
      else radio5.setState(false);
      // Unlike the means dialogs, there is no missing-value check here; the fraction is always
      // shown through Misc.toString.
      textField1.setText(Misc.toString(m_data.dopts[0]));
    }

    public boolean getStates() {
      // The smoother code is written before the fraction is validated, so a failed check still
      // leaves the new opts[2] in m_data while dopts[0] stays as it was. If no radio is checked,
      // opts[2] keeps its old value.
      if (radio1.getState() == true) m_data.opts[2] = 0;
      else if (radio2.getState() == true) m_data.opts[2] = 1;
      else if (radio3.getState() == true) m_data.opts[2] = 2;
      else if (radio4.getState() == true) m_data.opts[2] = 3;
      else if (radio5.getState() == true) m_data.opts[2] = 4;
      // The bounds of 1.0 and 99.0 match the 1 to 99 range given in the help text; the label text
      // is passed to the validator with the field.
      if (! m_dv.DV_Double(textField1, label3.getText(), 1.0, 99.0, false)) {
        return(false);
      }
      // Reached only after validation has passed.
      m_data.dopts[0] = Misc.getDouble(textField1.getText());
      return (true);
    }
}
