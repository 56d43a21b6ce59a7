/*
 * Shows a modal dialog of eighteen checkboxes for choosing which summary statistics to compute,
 * each box tied to one slot, 1 through 18, of the statlist array in the shared DialogData1 object.
 * The constructor places every control at fixed pixel positions inside a KeyPressManagerPanel,
 * then calls setStates to load the current flags into the boxes. handleEvent routes the window
 * close box and the three button actions. OK copies the box states back through getStates and
 * stores the caller's item number in recompute; Cancel and the close box dismiss the dialog
 * without writing anything. Help shows a text guide to the eighteen statistics.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;

public class StatisticsDialog extends Dialog
{
  /**
   * Shared with the caller: statlist slots 1 to 18 are read when the dialog is built and are
   * written back, together with recompute, only when OK is pressed.
   */
  DialogData1 m_data;
  /**
   * Number supplied by the caller; its only use here is being copied into m_data.recompute on OK.
   */
  int m_item;

  Misc m_misc = new Misc();

  /**
   * Owner frame, kept so the Help text can be shown with it as parent.
   */
  Frame m_parent;

  //---Construct Controls---
  //Declare Identifiers

  KeyPressManagerPanel keyPressManagerPanel1;
  /**
   * Checkbox N matches statlist[N] in both setStates and getStates, and item N in the Help text;
   * boxes 1 to 9 form the left column at x=15 and boxes 10 to 18 the right column at x=180, each
   * 20 pixels below the one before.
   */
  Checkbox checkbox1;
  Checkbox checkbox2;
  Checkbox checkbox3;
  Checkbox checkbox4;
  Checkbox checkbox5;
  Checkbox checkbox6;
  Checkbox checkbox7;
  Checkbox checkbox8;
  Checkbox checkbox9;
  Checkbox checkbox10;
  Checkbox checkbox11;
  Checkbox checkbox12;
  Checkbox checkbox13;
  Checkbox checkbox14;
  Checkbox checkbox15;
  Checkbox checkbox16;
  Checkbox checkbox17;
  Checkbox checkbox18;
  Button button1;
  Button button2;
  Button button3;

  //---Construct Callbacks---
  
  void button2_Clicked (Event source)                          //- Cancel
  {
    // Closes without calling getStates, so any boxes the user toggled are discarded and statlist
    // keeps its earlier values.
    hide();
    dispose();
  }

  void button1_Clicked (Event source)                         //- OK
  {
    // getStates returns true unconditionally as written, so this branch is always taken; recompute
    // is set only after the flags have been copied back.
    if (getStates()) {
      // The only place the dialog writes recompute, recording the item number it was opened with.
      m_data.recompute = m_item;
      hide();
      dispose();
    }
  }

  void button3_Clicked (Event source)                     //- Help
  {
    // The numbering in this text follows the checkbox indices, and hence the statlist slots, 1 to
    // 18.
    String s = "Select the statistics to be computed from the following:\n\n";
    s += "Measures of central tendency\n";
    s += "1. Mean - sum of the data values divided by the sample size\n";
    s += "2. Median - the middle data value or 50-th percentile\n";
    s += "3. Mode - the most frequent data value (if any)\n";
    s += "4. Geometric mean - the n-th root of the product of the data values\n\n";
    s += "Measures of variability\n";
    s += "5. Variance - sum of squared deviations from the mean divided by n-1\n";
    s += "6. Standard deviation - the square root of the sample variance\n";
    s += "7. Standard error (of the mean) - the std. deviation divided by sqrt(n)\n";
    s += "8. Minimum - the smallest data value\n";
    s += "9. Maximum - the largest data value\n";
    s += "10. Range - the maximum value minus the minimum value\n";
    s += "11. Lower quartile - the 25-th percentile\n";
    s += "12. Upper quartile - the 75-th percentile\n";
    s += "13. Interquartile range - the upper quartile minus the lower quartile\n\n";
    s += "Measures of shape\n";
    s += "14. Skewness -  a measure of symmetry (close to 0 if symmetric)\n";
    s += "15. Standardized skewness - a Z-score for skewness (-2 to 2 if Gaussian)\n";
    s += "16. Kurtosis - a measure of relative peakedness (close to 0 if Gaussian)\n";
    s += "17. Standardized kurtosis - a Z-score for kurtosis (-2 to 2 if Gaussian)\n\n";
    s += "Other\n";
    s += "18. Coefficient of variation - 100 times the sample standard deviation divided by the mean\n";
    // The dialog is built with the shared Misc instance and the owner frame kept at construction.
    m_misc.HelpDialog(s, m_parent);
  }

  //---Construct Dialog---

  public StatisticsDialog (DialogData1 data, Frame parent, int item)
  {
    // The true flag makes the dialog modal to its parent frame.
    super (parent,true);

    m_parent = parent;
    m_data = data;
    m_item = item;

    // With no layout manager, every component below must be placed by its own reshape call.
    setLayout (null);

    // Creates the native peer first so that insets() reports the real border sizes used just
    // below; before a peer exists the insets can be empty, and the 350 by 260 content area would
    // then be partly covered by the window decorations.
    addNotify ();
    // Adds the borders to the wanted content size; for example, insets of 4 left, 4 right, 23 top
    // and 4 bottom give a 358 by 287 window with exactly 350 by 260 inside.
    resize ( insets().left + insets().right + 350, insets().top + insets().bottom + 260);

    keyPressManagerPanel1 = new KeyPressManagerPanel ();
    keyPressManagerPanel1.setLayout (null);
    // Offset by the top-left insets, so the panel's own coordinates begin just inside the window
    // border.
    keyPressManagerPanel1.reshape (insets().left, insets().top, 350, 260);
    add(keyPressManagerPanel1);

    /* Create the controls */

    checkbox1 = new Checkbox ("Mean");
    checkbox1.reshape (15, 14, 150, 25);
    keyPressManagerPanel1.add(checkbox1);

    checkbox2 = new Checkbox ("Median");
    checkbox2.reshape (15, 34, 150, 25);
    keyPressManagerPanel1.add(checkbox2);

    checkbox3 = new Checkbox ("Mode");
    checkbox3.reshape (15, 54, 150, 25);
    keyPressManagerPanel1.add(checkbox3);

    checkbox4 = new Checkbox ("Geometric mean");
    checkbox4.reshape (15, 74, 150, 25);
    keyPressManagerPanel1.add(checkbox4);

    checkbox5 = new Checkbox ("Variance");
    checkbox5.reshape (15, 94, 150, 25);
    keyPressManagerPanel1.add(checkbox5);

    checkbox6 = new Checkbox ("Standard deviation");
    checkbox6.reshape (15, 114, 150, 25);
    keyPressManagerPanel1.add(checkbox6);

    checkbox7 = new Checkbox ("Standard error");
    checkbox7.reshape (15, 134, 150, 25);
    keyPressManagerPanel1.add(checkbox7);

    checkbox8 = new Checkbox ("Minimum");
    checkbox8.reshape (15, 154, 150, 25);
    keyPressManagerPanel1.add(checkbox8);

    checkbox9 = new Checkbox ("Maximum");
    checkbox9.reshape (15, 174, 150, 25);
    keyPressManagerPanel1.add(checkbox9);

    checkbox10 = new Checkbox ("Range");
    checkbox10.reshape (180, 14, 150, 25);
    keyPressManagerPanel1.add(checkbox10);

    checkbox11 = new Checkbox ("Lower quartile");
    checkbox11.reshape (180, 34, 150, 25);
    keyPressManagerPanel1.add(checkbox11);

    checkbox12 = new Checkbox ("Upper quartile");
    checkbox12.reshape (180, 54, 150, 25);
    keyPressManagerPanel1.add(checkbox12);

    checkbox13 = new Checkbox ("Interquartile range");
    checkbox13.reshape (180, 74, 150, 25);
    keyPressManagerPanel1.add(checkbox13);

    checkbox14 = new Checkbox ("Skewness");
    checkbox14.reshape (180, 94, 150, 25);
    keyPressManagerPanel1.add(checkbox14);

    checkbox15 = new Checkbox ("Std. skewness");
    checkbox15.reshape (180, 114, 150, 25);
    keyPressManagerPanel1.add(checkbox15);

    checkbox16 = new Checkbox ("Kurtosis");
    checkbox16.reshape (180, 134, 150, 25);
    keyPressManagerPanel1.add(checkbox16);

    checkbox17 = new Checkbox ("Std. kurtosis");
    checkbox17.reshape (180, 154, 150, 25);
    keyPressManagerPanel1.add(checkbox17);

    checkbox18 = new Checkbox ("Coeff. of variation");
    checkbox18.reshape (180, 174, 150, 25);
    keyPressManagerPanel1.add(checkbox18);

    button1 = new Button ("OK");
    // The three buttons share row y=210, below both checkbox columns, with their left edges 95
    // pixels apart.
    button1.reshape (45, 210, 70, 25);
    keyPressManagerPanel1.add(button1);

    button2 = new Button ("Cancel");
    button2.reshape (140, 210, 70, 25);
    keyPressManagerPanel1.add(button2);

    button3 = new Button ("Help");
    button3.reshape (235, 210, 70, 25);
    keyPressManagerPanel1.add(button3);

    setTitle ("Summary Statistics Options");

    // Must come after all eighteen checkboxes are created, because setStates dereferences each one
    // and would throw NullPointerException earlier.
    setStates();
  }

  /**
   * Uses the older AWT event model: returning true marks the event as handled, and anything not
   * matched, checkbox toggles included, is passed on to the superclass.
   */
  public boolean handleEvent (Event event)
  {
    //- Window Close Button
    if (event.id == Event.WINDOW_DESTROY)  {
      // The close box behaves like Cancel, leaving statlist untouched.
      hide ();
      dispose ();
      return true;
    }

    else
    //- Instance Variable Event Handlers
    if (event.target == button1 && event.id==Event.ACTION_EVENT) {
      button1_Clicked (event);
      return true;
    }
    else if (event.target == button2 && event.id==Event.ACTION_EVENT) {
      button2_Clicked (event);
      return true;
    }
    else if (event.target == button3 && event.id==Event.ACTION_EVENT) {
      button3_Clicked (event);
      return true;
    }

    else return super.handleEvent(event);
  }              


                                  
  /**
   * Copies statlist slots 1 to 18 into the matching boxes; slot 0 is neither read nor written, and
   * the array needs at least 19 entries or this throws ArrayIndexOutOfBoundsException.
   */
  public void setStates()
  {
    checkbox1.setState(m_data.statlist[1]);
    checkbox2.setState(m_data.statlist[2]);
    checkbox3.setState(m_data.statlist[3]);
    checkbox4.setState(m_data.statlist[4]);
    checkbox5.setState(m_data.statlist[5]);
    checkbox6.setState(m_data.statlist[6]);
    checkbox7.setState(m_data.statlist[7]);
    checkbox8.setState(m_data.statlist[8]);
    checkbox9.setState(m_data.statlist[9]);
    checkbox10.setState(m_data.statlist[10]);
    checkbox11.setState(m_data.statlist[11]);
    checkbox12.setState(m_data.statlist[12]);
    checkbox13.setState(m_data.statlist[13]);
    checkbox14.setState(m_data.statlist[14]);
    checkbox15.setState(m_data.statlist[15]);
    checkbox16.setState(m_data.statlist[16]);
    checkbox17.setState(m_data.statlist[17]);
    checkbox18.setState(m_data.statlist[18]);
  }

  /**
   * Reverse of setStates: overwrites slots 1 to 18 with the current box states, with no checks,
   * and always reports success.
   */
  public boolean getStates()
  {
    m_data.statlist[1] = checkbox1.getState();
    m_data.statlist[2] = checkbox2.getState();
    m_data.statlist[3] = checkbox3.getState();
    m_data.statlist[4] = checkbox4.getState();
    m_data.statlist[5] = checkbox5.getState();
    m_data.statlist[6] = checkbox6.getState();
    m_data.statlist[7] = checkbox7.getState();
    m_data.statlist[8] = checkbox8.getState();
    m_data.statlist[9] = checkbox9.getState();
    m_data.statlist[10] = checkbox10.getState();
    m_data.statlist[11] = checkbox11.getState();
    m_data.statlist[12] = checkbox12.getState();
    m_data.statlist[13] = checkbox13.getState();
    m_data.statlist[14] = checkbox14.getState();
    m_data.statlist[15] = checkbox15.getState();
    m_data.statlist[16] = checkbox16.getState();
    m_data.statlist[17] = checkbox17.getState();
    m_data.statlist[18] = checkbox18.getState();
    return true;
  }	

}
