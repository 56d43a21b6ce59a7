/*
 * Modal "Plot Options" dialog that edits a shared DialogData1 in place: the constructor lays out
 * fixed-position controls and loads them from the data with setStates, and OK writes them back
 * with getStates before closing. opts[1] holds the Points flag, opts[0] the Lines flag, opts[2]
 * the smoother index 0 to 4, and dopts[0] the smoothing fraction. Cancel, Help and closing the
 * window leave the data alone; only a successful OK also sets recompute to the item number given
 * at construction.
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

public class XyplotDialog extends Dialog {

  /**
   * Reference to the caller's options object; getStates and OK write straight into it.
   */
  DialogData1 m_data;
  /**
   * Stored into m_data.recompute only when OK succeeds.
   */
  int m_item;

	int m_parameter;
	Misc m_misc = new Misc ();
  private DialogValidation m_dv;
  Frame m_parent;
      
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  Label label2;
  Label label3;
  TextField textField1;
  Checkbox checkbox1;
  Checkbox checkbox2;
  CheckboxGroup group1;
  Checkbox radio1;
  Checkbox radio2;
  Checkbox radio3;
  Checkbox radio4;
  Checkbox radio5;
  Button button1;
  Button button2;
  Button button3;

  void button2_Clicked(java.awt.Event event)
  {
    hide ();
    dispose ();
  }

  void button1_Clicked(java.awt.Event event)
  {
    // If the fraction is rejected the dialog stays open, but the checkbox and smoother choices
    // have already been written to m_data by getStates.
    if (!getStates ()) return;
    m_data.recompute = m_item;
    hide ();
    dispose ();
  }

  void button3_Clicked(java.awt.Event event)
  {
		String msg;
    msg = "Specify the following:\n\n";
    msg +=
    "1. Points - show each data value using a point symbol\n\n";
    msg +=
    "2. Lines - connect the data values with a line\n\n";
    msg +=
    "3. Smoother - the type of smoother (if any) to be applied to the plot.  You may select amongst the following:\n\n";
    msg +=
    "(a) None - no smoothing.\n\n";
    msg +=
    "(b) Running means - plot the mean of the data values within a moving window versus the center of that window.\n\n";
    msg +=
    "(c) Running lines - plot the level of a linear regression line fit to the data values within a moving window.\n\n";
    msg +=
    "(d) Locally weighted regression - (LOWESS) plot the level of a regression line fit to the data within a moving window, weighting values near the center of the window more than those near the edges.\n\n";
    msg +=
    "(e) Robust LOWESS - same as LOWESS, except that apparent outliers are given less weight\n\n";
    msg +=
    "4. Smoothing fraction (%) - determines the width of the moving window (1-99) as a percentage of the range of the data values.";
    m_misc.HelpDialog (msg, m_parent);
  }

  public XyplotDialog(DialogData1 d, Frame f, int item) {
    // Modal, so showing the dialog blocks the caller until it is hidden.
    super(f, true);
    m_parent = f;
    m_dv = new DialogValidation (m_parent);

    m_data = d;
    m_item = item;

    setLayout(null);
    addNotify();
    // Insets are only reliable once addNotify has created the peer, so the size adds them to a
    // 400x345 client area that the panel below fills exactly.
    resize(insets().left + insets().right + 400, insets().top
      + insets().bottom + 345);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left, insets().top, 400, 345);
    add(keyPressManagerPanel1);
    label1 = new Label("Plot:");
    label1.reshape(15, 20, 150, 25);
    keyPressManagerPanel1.add(label1);
    checkbox1 = new Checkbox("Points");
    checkbox1.reshape(15, 50, 150, 25);
    keyPressManagerPanel1.add(checkbox1);
    checkbox2 = new Checkbox("Lines");
    checkbox2.reshape(15, 80, 150, 25);
    keyPressManagerPanel1.add(checkbox2);
    label2 = new Label("Smoothing:");
    label2.reshape(15, 130, 150, 25);
    keyPressManagerPanel1.add(label2);
    group1 = new CheckboxGroup();
    // All five radios share group1, so at most one smoother is selected at a time; setStates picks
    // the initial one.
    radio1 = new Checkbox("None", group1, false);
    radio1.reshape(15, 160, 200, 25);
    keyPressManagerPanel1.add(radio1);
    radio2 = new Checkbox("Running means", group1, false);
    radio2.reshape(15, 190, 200, 25);
    keyPressManagerPanel1.add(radio2);
    radio3 = new Checkbox("Running lines", group1, false);
    radio3.reshape(15, 220, 200, 25);
    keyPressManagerPanel1.add(radio3);
    radio4 = new Checkbox("Locally weighted regression", group1, false);
    radio4.reshape(15, 250, 200, 25);
    keyPressManagerPanel1.add(radio4);
    radio5 = new Checkbox("Robust LOWESS", group1, false);
    radio5.reshape(15, 280, 200, 25);
    keyPressManagerPanel1.add(radio5);
    label3 = new Label("Smoothing fraction (%):");
    label3.reshape(220, 130, 150, 25);
    keyPressManagerPanel1.add(label3);
    textField1 = new TextField();
    textField1.reshape(220, 160, 124, 30);
    keyPressManagerPanel1.add(textField1);
    button1 = new Button("OK");
    button1.reshape(310, 20, 70, 25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(310, 50, 70, 25);
    keyPressManagerPanel1.add(button2);
    button3 = new Button("Help");
    button3.reshape(310, 80, 70, 25);
    keyPressManagerPanel1.add(button3);
    setTitle("Plot Options");

    setStates ();
  }

  public boolean handleEvent(Event evt) {
    // Closing the window behaves like Cancel and leaves m_data untouched.
    if (evt.id == java.awt.Event.WINDOW_DESTROY) {

      hide();
      dispose();

      return true;
    }

    if (evt.target == button1 && evt.id == java.awt.Event.ACTION_EVENT) {

      button1_Clicked(evt);

      return true;
    }

    if (evt.target == button2 && evt.id == java.awt.Event.ACTION_EVENT) {

      button2_Clicked(evt);

      return true;
    }

    if (evt.target == button3 && evt.id == java.awt.Event.ACTION_EVENT) {

      button3_Clicked(evt);

      return true;
    }

    return super.handleEvent(evt);
  }


  public void setStates ()
  {

    // The indices are crossed: Points maps to opts[1] and Lines to opts[0], and getStates mirrors
    // this.
    if (m_data.opts[1] == 1) checkbox1.setState (true);
    else checkbox1.setState (false);
    if (m_data.opts[0] == 1) checkbox2.setState (true);
    else checkbox2.setState (false);
    // Each radio is set from opts[2]; a value outside 0 to 4 leaves none of them selected.
    if (m_data.opts[2] == 0) radio1.setState (true);
    else radio1.setState (false);
    if (m_data.opts[2] == 1) radio2.setState (true);
    else radio2.setState (false);
    if (m_data.opts[2] == 2) radio3.setState (true);
    else radio3.setState (false);
    if (m_data.opts[2] == 3) radio4.setState (true);
    else radio4.setState (false);
    if (m_data.opts[2] == 4) radio5.setState (true);
    else radio5.setState (false);
    // Shows the current fraction through Misc.toString, so the user edits the existing value.
    textField1.setText (Misc.toString (m_data.dopts[0]));
  }

  public boolean getStates ()
  {

    if (checkbox1.getState ()) m_data.opts[1] = 1;
    else m_data.opts[1] = 0;
    if (checkbox2.getState ()) m_data.opts[0] = 1;
    else m_data.opts[0] = 0;
    // If no radio is selected, opts[2] keeps its previous value.
    if (radio1.getState ()) m_data.opts[2] = 0;
    else if (radio2.getState ()) m_data.opts[2] = 1;
    else if (radio3.getState ()) m_data.opts[2] = 2;
    else if (radio4.getState ()) m_data.opts[2] = 3;
    else if (radio5.getState ()) m_data.opts[2] = 4;
    // The fraction is checked by DV_Double against 1.0 to 99.0, the range the help text describes;
    // on rejection getStates returns false and dopts[0] keeps its old value, although the opts
    // entries above have already been updated.
    if (m_dv.DV_Double (textField1, label3.getText (), 1.0, 99.0, false))
      m_data.dopts[0] = Misc.getDouble (textField1.getText ());
    else return false;
    return true;
  }

}
