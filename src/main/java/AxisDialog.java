/*
 * A modal dialog for editing a Plot's titles, axis scaling, power and hold flags, and the point
 * size kept in Preferences. The constructor sizes and lays out one row for each title and axis
 * that the plot reports through Hastitle and Hasxyz; setStates then copies the plot's current
 * values into those fields. On OK, getStates checks every axis entry first. Only then does it
 * write titles and scales back through ReplaceTitle and ReplaceScale, so the dialog closes only
 * when all entries are valid. Controls live in shared arrays whose slots are fixed by title index
 * and axis index, and setStates and getStates touch only the slots the constructor created.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.NumericSpinner;

public class AxisDialog extends Dialog {

  DialogData1 m_data;
  Misc m_misc = new Misc();
  Preferences m_pref = new Preferences();
  private DialogValidation m_dv;
  Plot m_plot;
  /**
   * Top-left corner of the point-size panel, set in the constructor beside the spinner.
   */
  int pstartx;
  int pstarty;
  Frame m_parent;
  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  /**
   * Slots 0-5 label the title rows, 6-8 the From/To/By column headers, and 9-12 the X, Y, Z and
   * right-axis rows.
   */
  Label label[] = new Label[13];
  /**
   * Slots 0-5 hold titles. Axis i uses 6+3i, 7+3i and 8+3i for From, To and By, so the right axis
   * (i=3) uses 15-17.
   */
  TextField textField[] = new TextField[18];
  /**
   * Slots 0-5 are the title Hold boxes. Axis i uses 6+2i for Power and 7+2i for Hold, so the right
   * axis uses 12 and 13.
   */
  Checkbox checkbox[] = new Checkbox[14];
  AxisPanel panel1;
  NumericSpinner spinner1;
  Button button1;
  Button button2;
  Button button3;
  Button button4;

  void button2_Clicked(Event event) {
    hide();
    dispose();
  }

  /**
   * Closes only when getStates accepted every entry; otherwise the error has already been shown
   * and the dialog stays open for correction.
   */
  void button1_Clicked(Event event) {
    if (getStates()) {
      hide();
      dispose();
    }
  }

  void button3_Clicked(Event event) {
    String tdiag = "Enter the desired titles and scaling for your plot.";
    tdiag += "If the Hold fields are checked, the settings will not change even if the data does. ";
    tdiag += "Otherwise, changes to the input data will cause the settings to revert to their default values. ";
    tdiag += "\n\nThe power field for the axes determines whether or not the axis ticmarks will be scaled by powers of 10 if necessary (such as X1000). ";
    m_misc.HelpDialog(tdiag, m_parent);
  }

  /**
   * ColorDialog gets the parent frame, not this dialog, as its owner.
   */
  void button4_Clicked(Event event) {
    new ColorDialog(m_parent).show();
  }

  /**
   * The dialog is owned by parent, which also owns the error and help messages it raises; plot is
   * read by setStates and changed by getStates.
   */
  public AxisDialog(Plot plot, Frame parent) {
    super(parent, true);
    m_parent = parent;
    m_dv = new DialogValidation(m_parent);
    m_plot = plot;
    // dialog height grows with each title row and axis row shown
    int ym = 165;
    boolean xsc = false;
    for (int j = 0; j < 6; j++) {
      if (m_plot.Hastitle[j])
        ym += 30;
    }
    for (int i = 0; i < 4; i++) {
      if (m_plot.Hasxyz[i]) {
        ym += 30;
        xsc = true;
      }
    }
    // Extra room for the From/To/By header row. For example, two titles and two axes give 165 + 60
    // + 60 + 50 = 335 pixels, and the buttons sit 50 pixels above that bottom edge.
    if (xsc)
      ym += 50;
    setLayout(null);
    addNotify();
    resize(insets().left + insets().right + 490, insets().top + insets().bottom + ym);

    keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left, insets().top, 490, ym);
    add(keyPressManagerPanel1);
    String word = "";
    int itemp = 20;
    // itemp is the running y position; title rows start at 20 and take 30 pixels each.
    for (int j = 0; j < 6; j++) {
      if (m_plot.Hastitle[j]) {
        switch (j) {
        case 0:
          if (m_plot.Hastitle[1]) 
          {
            word = "Top title (line 1):";
          } else {
            word = "Top title:";
          }
          break;
        case 1:
          word = "Top title (line 2):";
          break;
        case 2:
          word = "X-axis title:";
          break;
        case 3:
          word = "Y-axis title:";
          break;
        case 4:
          word = "Z-axis title:";
          break;
        case 5:
          word = "Legend title:";
          break;
        }
        label[j] = new Label(word);
        label[j].reshape(14, itemp, 110, 25);
        keyPressManagerPanel1.add(label[j]);
        textField[j] = new TextField();
        textField[j].reshape(124, itemp, 250, 25);
        keyPressManagerPanel1.add(textField[j]);
        checkbox[j] = new Checkbox("Hold");
        checkbox[j].reshape(390, itemp, 50, 25);
        keyPressManagerPanel1.add(checkbox[j]);
        itemp += 30;
      }
    }
    // The header row sits 20 pixels below the last title. Its From, To and By labels start at x
    // 94, 174 and 254, the same columns as the axis text fields.
    if (xsc) {
      itemp += 20;
      for (int j = 0; j < 3; j++) {
        switch (j) {
        case 0:
          word = "From";
          break;
        case 1:
          word = "To";
          break;
        case 2:
          word = "By";
          break;
        }
        label[6 + j] = new Label(word);
        label[6 + j].reshape(14 + 80 * (j + 1), itemp, 70, 25);
        keyPressManagerPanel1.add(label[6 + j]);
      }
      itemp += 25;
      // Axis rows advance by 20 pixels each. Slots are indexed by axis, so an axis the plot lacks
      // leaves its label, field and checkbox slots null.
      for (int i = 0; i < 4; i++) {
        if (m_plot.Hasxyz[i]) {
          switch (i) {
          case 0:
            word = "X-axis:";
            break;
          case 1:
            word = "Y-axis:";
            break;
          case 2:
            word = "Z-axis:";
            break;
          case 3:
            word = "Right axis:";
            break;
          }
          label[9 + i] = new Label(word);
          label[9 + i].reshape(14, itemp, 75, 25);
          keyPressManagerPanel1.add(label[9 + i]);
          for (int j = 0; j < 3; j++) {
            textField[6 + j + 3 * i] = new TextField();
            textField[6 + j + 3 * i].reshape(14 + 80 * (j + 1), itemp, 75, 30);
            keyPressManagerPanel1.add(textField[6 + j + 3 * i]);
          }
          checkbox[6 + 2 * i] = new Checkbox("Power");
          checkbox[6 + 2 * i].reshape(334, itemp, 75, 25);
          keyPressManagerPanel1.add(checkbox[6 + 2 * i]);
          checkbox[7 + 2 * i] = new Checkbox("Hold");
          checkbox[7 + 2 * i].reshape(414, itemp, 75, 25);
          keyPressManagerPanel1.add(checkbox[7 + 2 * i]);
          itemp += 20;
        }
      }
    }
    // The point-size row is placed 30 pixels below the last row, and panel1 sits between its label
    // and the spinner at pstartx, pstarty.
    label1 = new Label("Points:");
    label1.reshape(14, itemp + 30, 75, 25);
    keyPressManagerPanel1.add(label1);
    spinner1 = new NumericSpinner();
    spinner1.reshape(155, itemp + 30, 50, 60);
    // Point size is limited to 0 through 10 in steps of 1, starting from the stored preference.
    spinner1.setMin(0);
    spinner1.setMax(10);
    spinner1.setCurrent(m_pref.Pointsize);
    spinner1.setIncrement(1);
    pstartx = 95;
    pstarty = itemp + 35;
    keyPressManagerPanel1.add(spinner1);
    panel1 = new AxisPanel(this, null);
    panel1.reshape(pstartx, pstarty, 30, 30);
    keyPressManagerPanel1.add(panel1);
    button1 = new Button("OK");
    button1.reshape(45, ym - 50, 70, 25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(155, ym - 50, 70, 25);
    keyPressManagerPanel1.add(button2);
    button4 = new Button("Colors");
    button4.reshape(265, ym - 50, 70, 25);
    keyPressManagerPanel1.add(button4);
    button3 = new Button("Help");
    button3.reshape(375, ym - 50, 70, 25);
    keyPressManagerPanel1.add(button3);
    setTitle("Plot Options");
    // Called last because it writes into the fields created above.
    setStates();
  }

  public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY) {
      hide(); // hide the dialog
      dispose(); // free the system resources
      return true;
    }
    // A spinner change repaints panel1 but does not return, so the event still falls through to
    // the checks below and on to Dialog.
    if (event.target instanceof NumericSpinner && event.id == Event.ACTION_EVENT) {
      panel1.repaint();
    }
    if (event.target == button1 && event.id == Event.ACTION_EVENT) {
      button1_Clicked(event);
      return true;
    }
    if (event.target == button2 && event.id == Event.ACTION_EVENT) {
      button2_Clicked(event);
      return true;
    }
    if (event.target == button3 && event.id == Event.ACTION_EVENT) {
      button3_Clicked(event);
      return true;
    }
    if (event.target == button4 && event.id == Event.ACTION_EVENT) {
      button4_Clicked(event);
      return true;
    }
    return super.handleEvent(event);
  }

  /**
   * Copies titles, hold flags and scale ranges from the plot into the controls, only for the
   * titles and axes the plot has.
   */
  public void setStates() {
    double start = 0;
    double end = 0;
    double by = 0;
    String s1 = "";
    String s2 = "";
    if (m_plot.Hastitle[0])
      textField[0].setText(m_plot.Toptitle1);
    if (m_plot.Hastitle[1])
      textField[1].setText(m_plot.Toptitle2);
    if (m_plot.Hastitle[2])
      textField[2].setText(m_plot.Xtitle);
    if (m_plot.Hastitle[3])
      textField[3].setText(m_plot.Ytitle);
    if (m_plot.Hastitle[4])
      textField[4].setText(m_plot.Ztitle);
    if (m_plot.Hastitle[5])
      textField[5].setText(m_plot.Legtitle);
    for (int j = 0; j < 6; j++) {
      if (m_plot.Hastitle[j]){
        checkbox[j].setState(m_plot.Holdtitle[j]);
      }
    }
    for (int i = 0; i < 4; i++) {
      if (m_plot.Hasxyz[i]) {
        // element 0 of a tick array holds the tick count, the ticks follow from index 1
        switch (i) {
        case 0:
          // Start and end are scaled by the axis power, and the tick count is rounded to an index.
          // For example, Xtick = {5, 0, 0.25, 0.5, 0.75, 1} with Xpower 1000 gives 0 to 1000, and
          // By = (1000 - 0) / (5 - 1) = 250.
          start = m_plot.Xtick[1] * m_plot.Xpower;
          end = m_plot.Xtick[(int) (.5 + m_plot.Xtick[0])] * m_plot.Xpower;
          by = (end - start) / (m_plot.Xtick[0] - 1);
          break;
        case 1:
          start = m_plot.Ytick[1] * m_plot.Ypower;
          end = m_plot.Ytick[(int) (.5 + m_plot.Ytick[0])] * m_plot.Ypower;
          by = (end - start) / (m_plot.Ytick[0] - 1);
          break;
        case 2:
          start = m_plot.Ztick[1] * m_plot.Zpower;
          end = m_plot.Ztick[(int) (.5 + m_plot.Ztick[0])] * m_plot.Zpower;
          by = (end - start) / (m_plot.Ztick[0] - 1);
          break;
        case 3:
          start = m_plot.Rtick[1] * m_plot.Rpower;
          end = m_plot.Rtick[(int) (.5 + m_plot.Rtick[0])] * m_plot.Rpower;
          by = (end - start) / (m_plot.Rtick[0] - 1);
          break;
        }
        // From and To are formatted according to the axis type, while By is written as a plain
        // number; getStates reads By back with type 'N'.
        s1 = m_misc.ConvertToGeneral(start, m_plot.Axistype[i]);
        s2 = m_misc.ConvertToGeneral(end, m_plot.Axistype[i]);
        textField[6 + 3 * i].setText(s1);
        textField[7 + 3 * i].setText(s2);
        textField[8 + 3 * i].setText(m_misc.toString(by));
        checkbox[6 + 2 * i].setState(m_plot.AXPower[i]);
        checkbox[7 + 2 * i].setState(m_plot.Holdxyz[i]);
      }
    }
  }

  /**
   * Shows an error and returns false for the first bad axis entry without changing the plot.
   * Otherwise it writes every title, scale and the point size, then returns true.
   */
  public boolean getStates() {
    int i;
    double start;
    double end;
    double by;
    // Validation pass: every axis is checked before anything is written, so a rejected entry
    // leaves the plot's titles and scales untouched.
    for (i = 0; i < 4; i++) {
      if (m_plot.Hasxyz[i]) {
        start = Misc.ConvertFromGeneral(textField[6 + 3 * i].getText(), m_plot.Axistype[i]);
        end = Misc.ConvertFromGeneral(textField[7 + 3 * i].getText(), m_plot.Axistype[i]);
        by = Misc.ConvertFromGeneral(textField[8 + 3 * i].getText(), 'N');
        // -32768 marks a value that could not be converted
        if (start == -32768.0) {
          m_misc.ErrorMessage("From value is not valid.", m_parent);
          return false;
        } else if (end == -32768.0) {
          m_misc.ErrorMessage("To value is not valid.", m_parent);
          return false;
        } else if (by == -32768.0) {
          m_misc.ErrorMessage("By value is not valid.", m_parent);
          return false;
        }
        // Equal values are rejected too, so From 5 To 5 fails.
        if (end <= start) {
          m_misc.ErrorMessage("To value must be greater than From value.", m_parent);
          return false;
        }
      }
    }
    // Each title is stored together with its Hold state.
    for (i = 0; i < 6; i++) {
      if (m_plot.Hastitle[i])
        m_plot.ReplaceTitle(textField[i].getText(), i, checkbox[i].getState());
    }
    // The axis text is parsed again here; the first pass has already shown that every value
    // converts.
    for (i = 0; i < 4; i++) {
      if (m_plot.Hasxyz[i]) {
        start = Misc.ConvertFromGeneral(textField[6 + 3 * i].getText(), m_plot.Axistype[i]);
        end = Misc.ConvertFromGeneral(textField[7 + 3 * i].getText(), m_plot.Axistype[i]);
        by = Misc.ConvertFromGeneral(textField[8 + 3 * i].getText(), 'N');
        m_plot.ReplaceScale(start, end, by, i, checkbox[6 + 2 * i].getState(),
            checkbox[7 + 2 * i].getState());
      }
    }
    // Unlike titles and scales, the point size is kept in Preferences rather than on the plot, and
    // it is bounded only by the spinner's 0 to 10 range.
    m_pref.Pointsize = spinner1.getCurrent();
    return true;
  }

}
