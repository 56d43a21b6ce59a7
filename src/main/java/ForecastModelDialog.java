/*
 * Shows a modal AWT dialog for choosing which forecasting models to use and editing their
 * parameters, reading from and writing back to the int array opts and the double array dopts of a
 * DialogData1. The constructor lays out every control at fixed pixel positions and then calls
 * setStates to copy the current values into them. Pressing OK runs getStates, which checks each
 * field through DialogValidation and stores it. Only when every check passes does the dialog
 * record m_item in m_data.recompute and close. The compare flag switches between one primary model
 * picked by radio buttons and any set of models picked by independent checkboxes, and option 1
 * adds the seasonal controls.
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

public class ForecastModelDialog extends Dialog {
   /**
    * Shared settings object whose opts and dopts slots are fixed positions, for example opts[19]
    * for the primary model, opts[20] for the bit set of compared models, and opts[30] to opts[50]
    * for the three ARIMA orders and constants.
    */
   DialogData1 m_data;
   /**
    * Passed in by the caller and copied to m_data.recompute only when OK succeeds; this class does
    * nothing else with it.
    */
   int m_item;
   /**
    * Only the value 1 turns on the seasonal controls (the Winter's row and the P, D, Q columns),
    * but any value changes the panel height by 40 pixels per unit.
    */
   int m_opt;
   /**
    * When true, models are independent checkboxes stored as bits in opts[20]; when false, they
    * form one radio group whose chosen index goes to opts[19].
    */
   boolean m_compare;
   /**
    * Created with the parent frame; each DV_ call returns false when a field is rejected, and that
    * false ends getStates at once.
    */
   private DialogValidation m_dv;
   Misc m_misc;
   Frame m_parent;
   /**
    * Holds every control, so all positions below are relative to it; both it and the dialog use a
    * null layout.
    */
   KeyPressManagerPanel keyPressManagerPanel1;
   Label label1;
   Label label2;
   Label label3;
   Label label4;
   Label label5;
   Label label6;
   Label label7;
   Label label8;
   Label label9;
   Label label10;
   Label label11;
   Label label12;
   Label label13;
   Label label14;
   Label label15;
   Label label16;
   /**
    * Created only in single-select mode and left null in compare mode, where the Checkbox
    * constructor without a group is used instead.
    */
   CheckboxGroup group1;
   /**
    * Index 0 to 14 matches models 1 to 15 in the help text; entry 11 stays null unless m_opt is 1,
    * so the loops over this array skip it in that case.
    */
   Checkbox radio[] = new Checkbox[15];
   /**
    * textField2 holds the moving-average term count (opts[7]), textField3 to textField10 hold the
    * smoothing constants kept in dopts, and textField11 to textField28 hold the ARIMA orders, six
    * per row, where the last three of each row exist only when m_opt is 1.
    */
   TextField textField2;
   TextField textField3;
   TextField textField4;
   TextField textField5;
   TextField textField6;
   TextField textField7;
   TextField textField8;
   TextField textField9;
   TextField textField10;
   TextField textField11;
   TextField textField12;
   TextField textField13;
   TextField textField14;
   TextField textField15;
   TextField textField16;
   TextField textField17;
   TextField textField18;
   TextField textField19;
   TextField textField20;
   TextField textField21;
   TextField textField22;
   TextField textField23;
   TextField textField24;
   TextField textField25;
   TextField textField26;
   TextField textField27;
   TextField textField28;
   /**
    * checkbox1 to checkbox5 are the Optimize flags stored in opts[51] to opts[55]; checkbox6 to
    * checkbox8 are the ARIMA Constant flags stored in opts[36], opts[43] and opts[50].
    */
   Checkbox checkbox1;
   Checkbox checkbox2;
   Checkbox checkbox3;
   Checkbox checkbox4;
   Checkbox checkbox5;
   Checkbox checkbox6;
   Checkbox checkbox7;
   Checkbox checkbox8;
   /**
    * button1 is OK, button2 is Cancel and button3 is Help; handleEvent routes their action events
    * by comparing object identity.
    */
   Button button1;
   Button button2;
   Button button3;

   /**
    * Cancel closes without reading any control, so m_data, including recompute, keeps whatever it
    * already held.
    */
   void button2_Clicked(Event event)
   {
      hide();
      dispose();
   }

   /**
    * getStates both checks and stores the values; when it returns false the dialog stays open so
    * the user can correct the rejected field.
    */
   void button1_Clicked(Event event)
   {
      if (getStates()) {
         // Tells the caller which item to recompute, and is set only after every value has been
         // stored.
         m_data.recompute = m_item;
         hide();
         dispose();
      }
   }

   /**
    * Builds the help text from fixed pieces, choosing the heading and the closing paragraph by
    * compare mode and the ARIMA line by the seasonal option.
    */
   void button3_Clicked(Event event)
   {
      String msg = "";
      if (m_compare)
         msg += "Select the forecasting models desired:\n\n";
      else
         msg += "Select the type of forecasting model desired:\n\n";
      msg += "1. Random walk: F(t+k) = Y(t+k-1)\n\n";
      msg += "2. Mean: F(t+k) = a\n\n";
      msg += "3. Linear: F(t+k) = a + b*(t+k)\n\n";
      msg += "4. Quadratic: F(t+k) = a + b*(t+k) + c*(t+k)^2\n\n";
      msg += "5. Exponential: F(t+k) = exp(a + b*(t+k))\n\n";
      msg += "6. S-curve: F(t+k) = exp(a + b/(t+k))\n\n";
      msg += "7. Simple moving average of m terms\n\n";
      msg += "8. Simple exponential smoothing: F(t+k) = a*Y(t+k-1) + (1-a)*F(t+k-1) where 0<a<1\n\n";
      msg += "9: Linear exponential smoothing with 0<a<1\n\n";
      msg += "10: Quadratic exponential smoothing with 0<a<1\n\n";
      msg += "11: Holt's linear exponential smoothing with 2 smoothing constants\n\n";
      msg += "12: Winter's quadratic smoothing with 3 smoothing constants (seasonal data only)\n\n";
      // With the seasonal option the ARIMA description gains the (P,D,Q)s part, which matches the
      // extra columns added to the layout.
      if (m_opt == 1)
         msg += "13-15: ARIMA models of order (p,d,q)x(P,D,Q)s\n\n";
      else
         msg += "13-15: ARIMA models of order (p,d,q)\n\n";
      if (m_compare) {
         msg += "Select any model which you wish to fit to the data. ";
         msg += "The primary model shown in all plots and tables may be selected by pressing the Options button on the Summary tab. ";
      } else {
         msg += "Select a single model to be the primary model and options for all the models. ";
         msg += "The primary model will be used for all tables and plots. ";
         msg += "The other models can be compared to the primary model by pressing the Model Comparisons tab. ";
      }
      // Display of the text is handed to Misc together with the parent frame.
      m_misc.HelpDialog(msg, m_parent);
   }

   /**
    * The arguments are stored before any control is built because the layout itself branches on
    * m_opt and m_compare.
    */
   public ForecastModelDialog(DialogData1 data, Frame parent, int item,
      Misc misc, int option, boolean compare)
   {
      // Modal, so input to the owner frame is blocked until hide and dispose run in one of the
      // close paths.
      super(parent, true);
      m_parent = parent;
      m_dv = new DialogValidation(m_parent);
      m_data = data;
      m_item = item;
      m_opt = option;
      m_compare = compare;
      m_misc = misc;
      // The panel height grows with the option: m_opt 0 gives 390 pixels and m_opt 1 gives 430,
      // which leaves room for the seasonal row that pushes the ARIMA block 40 pixels lower.
      int h = 390 + 40 * m_opt;
      setLayout(null);
      // Creates the native peer so that insets() returns the real border sizes used by the resize
      // below; before that the insets are zero.
      addNotify();
      resize(insets().left + insets().right + 500, insets().top +
         insets().bottom + h);
      keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      // Places the panel inside the border insets and gives it the full 500 by h content area.
      keyPressManagerPanel1.reshape(insets().left, insets().top, 500, h);
      add(keyPressManagerPanel1);
      if (!m_compare)
        label1 = new Label("Primary model:");
      else
        label1 = new Label("Models to be fit:");
      label1.reshape(24, 5, 150, 25);
      keyPressManagerPanel1.add(label1);
      if (!m_compare)
         group1 = new CheckboxGroup();
      // Every model control follows this pattern: a grouped radio button when only one model may
      // be primary, a plain checkbox otherwise, at the same position in both modes.
      if (!m_compare)
        radio[0] = new Checkbox("Random walk", group1, false);
      else
        radio[0] = new Checkbox("Random walk");
      radio[0].reshape(24, 25, 150, 25);
      keyPressManagerPanel1.add(radio[0]);
      if (!m_compare)
        radio[1] = new Checkbox("Constant mean", group1, false);
      else
        radio[1] = new Checkbox("Constant mean");
      radio[1].reshape(194, 25, 150, 25);
      keyPressManagerPanel1.add(radio[1]);
      if (!m_compare)
        radio[2] = new Checkbox("Linear trend", group1, false);
      else
        radio[2] = new Checkbox("Linear trend");
      radio[2].reshape(24, 45, 150, 25);
      keyPressManagerPanel1.add(radio[2]);
      if (!m_compare)
        radio[3] = new Checkbox("Quadratic trend", group1, false);
      else
         radio[3] = new Checkbox("Quadratic trend");
      radio[3].reshape(194, 45, 150, 25);
      keyPressManagerPanel1.add(radio[3]);
      if (!m_compare)
        radio[4] = new Checkbox("Exponential trend", group1, false);
      else
        radio[4] = new Checkbox("Exponential trend");
      radio[4].reshape(24, 65, 150, 25);
      keyPressManagerPanel1.add(radio[4]);
      if (!m_compare)
        radio[5] = new Checkbox("S-curve trend", group1, false);
      else
        radio[5] = new Checkbox("S-curve trend");
      radio[5].reshape(194, 65, 150, 25);
      keyPressManagerPanel1.add(radio[5]);
      if (!m_compare)
        radio[6] = new Checkbox("Simple moving average", group1, false);
      else
        radio[6] = new Checkbox("Simple moving average");
      radio[6].reshape(24, 90, 200, 25);
      keyPressManagerPanel1.add(radio[6]);
      // The parameter fields beside a model are never disabled here and are checked on OK even
      // when their model is not selected.
      label2 = new Label("# of terms:");
      label2.reshape(250, 90, 80, 25);
      keyPressManagerPanel1.add(label2);
      textField2 = new TextField();
      textField2.reshape(330, 90, 60, 30);
      keyPressManagerPanel1.add(textField2);
      if (!m_compare)
        radio[7] = new Checkbox("Simple exponential smoothing", group1, false);
      else
        radio[7] = new Checkbox("Simple exponential smoothing");
      radio[7].reshape(24, 120, 200, 25);
      keyPressManagerPanel1.add(radio[7]);
      label3 = new Label("Alpha:");
      label3.reshape(250, 120, 80, 25);
      keyPressManagerPanel1.add(label3);
      textField3 = new TextField();
      textField3.reshape(330, 120, 60, 30);
      keyPressManagerPanel1.add(textField3);
      // Optimize flag for simple exponential smoothing, stored as 1 or 0 in opts[51].
      checkbox1 = new Checkbox("Optimize");
      checkbox1.reshape(410, 120, 100, 25);
      keyPressManagerPanel1.add(checkbox1);
      if (!m_compare)
        radio[8] = new Checkbox("Brown's linear exp. smoothing", group1, false);
      else
        radio[8] = new Checkbox("Brown's linear exp. smoothing");
      radio[8].reshape(24, 150, 200, 25);
      keyPressManagerPanel1.add(radio[8]);
      label4 = new Label("Alpha:");
      label4.reshape(250, 150, 80, 25);
      keyPressManagerPanel1.add(label4);
      textField4 = new TextField();
      textField4.reshape(330, 150, 60, 30);
      keyPressManagerPanel1.add(textField4);
      checkbox2 = new Checkbox("Optimize");
      checkbox2.reshape(410, 150, 100, 25);
      keyPressManagerPanel1.add(checkbox2);
      if (!m_compare)
        radio[9] = new Checkbox("Brown's quadratic exp. smoothing", group1, false);
      else
        radio[9] = new Checkbox("Brown's quadratic exp. smoothing");
      radio[9].reshape(24, 180, 220, 25);
      keyPressManagerPanel1.add(radio[9]);
      label5 = new Label("Alpha:");
      label5.reshape(250, 180, 80, 25);
      keyPressManagerPanel1.add(label5);
      textField5 = new TextField();
      textField5.reshape(330, 180, 60, 30);
      keyPressManagerPanel1.add(textField5);
      checkbox3 = new Checkbox("Optimize");
      checkbox3.reshape(410, 180, 100, 25);
      keyPressManagerPanel1.add(checkbox3);
      if (!m_compare)
        radio[10] = new Checkbox("Holt's linear exp. smoothing", group1, false);
      else
        radio[10] = new Checkbox("Holt's linear exp. smoothing");
      radio[10].reshape(24, 205, 200, 25);
      keyPressManagerPanel1.add(radio[10]);
      // Holt's two constants sit on their own row below the model name, with Alpha at x 140 and
      // Beta at x 250.
      label6 = new Label("Alpha:");
      label6.reshape(140, 230, 50, 25);
      keyPressManagerPanel1.add(label6);
      textField6 = new TextField();
      textField6.reshape(190, 230, 60, 30);
      keyPressManagerPanel1.add(textField6);
      label7 = new Label("Beta:");
      label7.reshape(250, 230, 80, 25);
      keyPressManagerPanel1.add(label7);
      textField7 = new TextField();
      textField7.reshape(330, 230, 60, 30);
      keyPressManagerPanel1.add(textField7);
      checkbox4 = new Checkbox("Optimize");
      checkbox4.reshape(410, 230, 100, 25);
      keyPressManagerPanel1.add(checkbox4);
      // The ARIMA rows move down when the seasonal (Winter's) row is shown
      int yshift = 270;
      // For example, with m_opt 1 the header row sits at 310 and ARIMA #3 at 385, inside the
      // 430-pixel panel; without the option they sit at 270 and 345, inside 390.
      if (m_opt == 1) {
         if (!m_compare)
           radio[11] = new Checkbox("Winter's seasonal exp. smoothing", group1, false);
         else
           radio[11] = new Checkbox("Winter's seasonal exp. smoothing");
         radio[11].reshape(24, 255, 220, 25);
         keyPressManagerPanel1.add(radio[11]);
         label8 = new Label("Alpha:");
         label8.reshape(30, 280, 50, 25);
         keyPressManagerPanel1.add(label8);
         textField8 = new TextField();
         textField8.reshape(80, 280, 60, 30);
         keyPressManagerPanel1.add(textField8);
         label9 = new Label("Beta:");
         label9.reshape(140, 280, 50, 25);
         keyPressManagerPanel1.add(label9);
         textField9 = new TextField();
         textField9.reshape(190, 280, 60, 30);
         keyPressManagerPanel1.add(textField9);
         label10 = new Label("Gamma:");
         label10.reshape(250, 280, 80, 25);
         keyPressManagerPanel1.add(label10);
         textField10 = new TextField();
         textField10.reshape(330, 280, 60, 30);
         keyPressManagerPanel1.add(textField10);
         checkbox5 = new Checkbox("Optimize");
         checkbox5.reshape(410, 280, 100, 25);
         keyPressManagerPanel1.add(checkbox5);
         yshift = 310;
      }
      // Column headings for the ARIMA orders; their text also names the field in validation
      // messages for all three ARIMA rows.
      label11 = new Label("p");
      label11.reshape(150, yshift, 25, 25);
      keyPressManagerPanel1.add(label11);
      label12 = new Label("d");
      label12.reshape(175, yshift, 25, 25);
      keyPressManagerPanel1.add(label12);
      label13 = new Label("q");
      label13.reshape(200, yshift, 25, 25);
      keyPressManagerPanel1.add(label13);
      // Seasonal column headings appear only with option 1, as do the matching fields in each row.
      if (m_opt == 1) {
         label14 = new Label("P");
         label14.reshape(235, yshift, 25, 25);
         keyPressManagerPanel1.add(label14);
         label15 = new Label("D");
         label15.reshape(260, yshift, 25, 25);
         keyPressManagerPanel1.add(label15);
         label16 = new Label("Q");
         label16.reshape(285, yshift, 25, 25);
         keyPressManagerPanel1.add(label16);
      }
      // Each ARIMA row has p, d, q fields 25 pixels wide at x 150, 175 and 200, seasonal P, D, Q
      // fields at 235, 260 and 285, and a Constant checkbox at 320.
      if (!m_compare)
        radio[12] = new Checkbox("ARIMA #1", group1, false);
      else
        radio[12] = new Checkbox("ARIMA #1");
      radio[12].reshape(24, yshift + 25, 100, 25);
      keyPressManagerPanel1.add(radio[12]);
      textField11 = new TextField();
      textField11.reshape(150, yshift + 25, 25, 30);
      keyPressManagerPanel1.add(textField11);
      textField12 = new TextField();
      textField12.reshape(175, yshift + 25, 25, 30);
      keyPressManagerPanel1.add(textField12);
      textField13 = new TextField();
      textField13.reshape(200, yshift + 25, 25, 30);
      keyPressManagerPanel1.add(textField13);
      if (m_opt == 1) {
         textField14 = new TextField();
         textField14.reshape(235, yshift + 25, 25, 30);
         keyPressManagerPanel1.add(textField14);
         textField15 = new TextField();
         textField15.reshape(260, yshift + 25, 25, 30);
         keyPressManagerPanel1.add(textField15);
         textField16 = new TextField();
         textField16.reshape(285, yshift + 25, 25, 30);
         keyPressManagerPanel1.add(textField16);
      }
      checkbox6 = new Checkbox("Constant");
      checkbox6.reshape(320, yshift + 25, 150, 25);
      keyPressManagerPanel1.add(checkbox6);
      if (!m_compare)
        radio[13] = new Checkbox("ARIMA #2", group1, false);
      else
        radio[13] = new Checkbox("ARIMA #2");
      radio[13].reshape(24, yshift + 50, 100, 25);
      keyPressManagerPanel1.add(radio[13]);
      textField17 = new TextField();
      textField17.reshape(150, yshift + 50, 25, 30);
      keyPressManagerPanel1.add(textField17);
      textField18 = new TextField();
      textField18.reshape(175, yshift + 50, 25, 30);
      keyPressManagerPanel1.add(textField18);
      textField19 = new TextField();
      textField19.reshape(200, yshift + 50, 25, 30);
      keyPressManagerPanel1.add(textField19);
      if (m_opt == 1) {
         textField20 = new TextField();
         textField20.reshape(235, yshift + 50, 25, 30);
         keyPressManagerPanel1.add(textField20);
         textField21 = new TextField();
         textField21.reshape(260, yshift + 50, 25, 30);
         keyPressManagerPanel1.add(textField21);
         textField22 = new TextField();
         textField22.reshape(285, yshift + 50, 25, 30);
         keyPressManagerPanel1.add(textField22);
      }
      checkbox7 = new Checkbox("Constant");
      checkbox7.reshape(320, yshift + 50, 150, 25);
      keyPressManagerPanel1.add(checkbox7);
      if (!m_compare)
         radio[14] = new Checkbox("ARIMA #3", group1, false);
      else
        radio[14] = new Checkbox("ARIMA #3");
      radio[14].reshape(24, yshift + 75, 100, 25);
      keyPressManagerPanel1.add(radio[14]);
      textField23 = new TextField();
      textField23.reshape(150, yshift + 75, 25, 30);
      keyPressManagerPanel1.add(textField23);
      textField24 = new TextField();
      textField24.reshape(175, yshift + 75, 25, 30);
      keyPressManagerPanel1.add(textField24);
      textField25 = new TextField();
      textField25.reshape(200, yshift + 75, 25, 30);
      keyPressManagerPanel1.add(textField25);
      if (m_opt == 1) {
         textField26 = new TextField();
         textField26.reshape(235, yshift + 75, 25, 30);
         keyPressManagerPanel1.add(textField26);
         textField27 = new TextField();
         textField27.reshape(260, yshift + 75, 25, 30);
         keyPressManagerPanel1.add(textField27);
         textField28 = new TextField();
         textField28.reshape(285, yshift + 75, 25, 30);
         keyPressManagerPanel1.add(textField28);
      }
      checkbox8 = new Checkbox("Constant");
      checkbox8.reshape(320, yshift + 75, 150, 25);
      keyPressManagerPanel1.add(checkbox8);
      // The buttons are stacked at x 410, above the first Optimize checkbox at y 120.
      button1 = new Button("OK");
      button1.reshape(410, 20, 70, 25);
      keyPressManagerPanel1.add(button1);
      button2 = new Button("Cancel");
      button2.reshape(410, 50, 70, 25);
      keyPressManagerPanel1.add(button2);
      button3 = new Button("Help");
      button3.reshape(410, 80, 70, 25);
      keyPressManagerPanel1.add(button3);
      setTitle("Forecasting Model Options");
      // Loads the current values only after every control exists, since setStates dereferences
      // each field it touches.
      this.setStates();
   }

   /**
    * Uses the AWT 1.0 event model: returning true marks an event as handled, and anything not
    * matched goes to the Dialog default handling.
    */
   public boolean handleEvent(Event e)
   {
     // Closing the window acts like Cancel and stores nothing.
     if (e.id == Event.WINDOW_DESTROY)
     {
        hide();
        dispose();
        return true;
     }
     if (e.target == button1 && e.id == Event.ACTION_EVENT)
     {
        button1_Clicked(e);
        return true;
     }
     if (e.target == button2 && e.id == Event.ACTION_EVENT)
     {
        button2_Clicked(e);
        return true;
     }
     if (e.target == button3 && e.id == Event.ACTION_EVENT)
     {
        button3_Clicked(e);
        return true;
     }
     return super.handleEvent(e);
   }

   /**
    * Copies m_data into the controls with the same index map that getStates uses in reverse,
    * without any validation.
    */
   public void setStates()
    {
      int i;

      // radio[11] (Winter's) only exists when m_opt == 1
      for (i = 0; i < 15; i++) {
         if (i != 11 || m_opt == 1) {
            // In compare mode each model's checkbox follows its bit in opts[20]; for example, bits
            // 0 and 12 set tick Random walk and ARIMA #1.
            if (m_compare) {
   if (Misc.getbit(m_data.opts[20], i))
      radio[i].setState(true);
   else
      radio[i].setState(false);
            } else {
               // Only the radio whose index equals opts[19] is selected; a value outside 0 to 14,
               // or 11 without the seasonal option, leaves none selected.
               if (m_data.opts[19] == i)
                  radio[i].setState(true);
               else
                  radio[i].setState(false);
            }
         }
      }

      // Integers are shown with Integer.toString and doubles with Misc.toString, and getStates
      // parses them back with Misc.getInteger and Misc.getDouble.
      textField2.setText(Integer.toString(m_data.opts[7]));
      textField3.setText(Misc.toString(m_data.dopts[9]));
      textField4.setText(Misc.toString(m_data.dopts[10]));
      textField5.setText(Misc.toString(m_data.dopts[13]));
      textField6.setText(Misc.toString(m_data.dopts[14]));
      textField7.setText(Misc.toString(m_data.dopts[15]));
      // These seasonal fields exist only when m_opt is 1 and are null otherwise, hence the guard.
      if (m_opt == 1) {
         textField8.setText(Misc.toString(m_data.dopts[16]));
         textField9.setText(Misc.toString(m_data.dopts[17]));
         textField10.setText(Misc.toString(m_data.dopts[18]));
      }
      // For ARIMA #1, opts[30] to opts[32] are p, d, q and opts[33] to opts[35] are the seasonal
      // P, D, Q; rows #2 and #3 repeat this layout seven slots later, starting at 37 and 44.
      textField11.setText(Integer.toString(m_data.opts[30]));
      textField12.setText(Integer.toString(m_data.opts[31]));
      textField13.setText(Integer.toString(m_data.opts[32]));
      if (m_opt == 1) {
         textField14.setText(Integer.toString(m_data.opts[33]));
         textField15.setText(Integer.toString(m_data.opts[34]));
         textField16.setText(Integer.toString(m_data.opts[35]));
      }
      textField17.setText(Integer.toString(m_data.opts[37]));
      textField18.setText(Integer.toString(m_data.opts[38]));
      textField19.setText(Integer.toString(m_data.opts[39]));
      if (m_opt == 1) {
         textField20.setText(Integer.toString(m_data.opts[40]));
         textField21.setText(Integer.toString(m_data.opts[41]));
         textField22.setText(Integer.toString(m_data.opts[42]));
      }
      textField23.setText(Integer.toString(m_data.opts[44]));
      textField24.setText(Integer.toString(m_data.opts[45]));
      textField25.setText(Integer.toString(m_data.opts[46]));
      if (m_opt == 1) {
         textField26.setText(Integer.toString(m_data.opts[47]));
         textField27.setText(Integer.toString(m_data.opts[48]));
         textField28.setText(Integer.toString(m_data.opts[49]));
      }
      // A flag shows as checked only when its slot is exactly 1; any other value shows unchecked.
      if (m_data.opts[51] == 1)
         checkbox1.setState(true);
      else
         checkbox1.setState(false);
      if (m_data.opts[52] == 1)
         checkbox2.setState(true);
      else
         checkbox2.setState(false);
      if (m_data.opts[53] == 1)
         checkbox3.setState(true);
      else
         checkbox3.setState(false);
      if (m_data.opts[54] == 1)
         checkbox4.setState(true);
      else
         checkbox4.setState(false);
      if (m_opt == 1) {
         if (m_data.opts[55] == 1)
            checkbox5.setState(true);
         else
            checkbox5.setState(false);
      }
      // The Constant flags opts[36], opts[43] and opts[50] each follow their ARIMA row's six order
      // slots.
      if (m_data.opts[36] == 1)
         checkbox6.setState(true);
      else
         checkbox6.setState(false);
      if (m_data.opts[43] == 1)
         checkbox7.setState(true);
      else
         checkbox7.setState(false);
      if (m_data.opts[50] == 1)
         checkbox8.setState(true);
      else
         checkbox8.setState(false);
   }

   /**
    * Reads the controls back into m_data in a fixed order and returns false at the first rejected
    * field. Each value is written right after its own check passes, so on failure the model
    * selection and the values stored before the rejected field stay in m_data.
    */
   public boolean getStates()
   {
      int i;

      for (i = 0; i < 15; i++) {
         if (i != 11 || m_opt == 1) {
            if (m_compare) {
               // Every visible model's bit is rewritten, set or cleared, so unticking a box clears
               // its bit.
               m_data.opts[20] = Misc.setbit(m_data.opts[20], i,
                  radio[i].getState());
            } else {
               // The radio group allows at most one selection; if none is selected, opts[19] keeps
               // its old value.
               if (radio[i].getState() == true)
                  m_data.opts[19] = i;
            }
         }
      }

      // The label text is passed so the validator can name the field in its message.
      if (!m_dv.DV_Int(textField2, label2.getText(), 2, -32768, false))
         return false;
      m_data.opts[7] = Misc.getInteger(textField2.getText());

      // Each smoothing constant is checked with 0.0 and 1.0 passed as the limits before it is
      // parsed and stored.
      if (!m_dv.DV_Double(textField3, label3.getText(), 0.0, 1.0, false,
         false, false))
         return false;
      m_data.dopts[9] = Misc.getDouble(textField3.getText());

      if (!m_dv.DV_Double(textField4, label4.getText(), 0.0, 1.0, false,
         false, false))
         return false;
      m_data.dopts[10] = Misc.getDouble(textField4.getText());

      if (!m_dv.DV_Double(textField5, label5.getText(), 0.0, 1.0, false,
         false, false))
         return false;
      m_data.dopts[13] = Misc.getDouble(textField5.getText());

      if (!m_dv.DV_Double(textField6, label6.getText(), 0.0, 1.0, false,
         false, false))
         return false;
      m_data.dopts[14] = Misc.getDouble(textField6.getText());

      if (!m_dv.DV_Double(textField7, label7.getText(), 0.0, 1.0, false,
         false, false))
         return false;
      m_data.dopts[15] = Misc.getDouble(textField7.getText());

      if (m_opt == 1) {
         if (!m_dv.DV_Double(textField8, label8.getText(), 0.0, 1.0, false,
            false, false))
            return false;
         m_data.dopts[16] = Misc.getDouble(textField8.getText());

         if (!m_dv.DV_Double(textField9, label9.getText(), 0.0, 1.0, false,
            false, false))
            return false;
         m_data.dopts[17] = Misc.getDouble(textField9.getText());

         if (!m_dv.DV_Double(textField10, label10.getText(), 0.0, 1.0, false,
            false, false))
            return false;
         m_data.dopts[18] = Misc.getDouble(textField10.getText());
      }

      // Non-seasonal p and q take 0 and 6 as limits and d takes 0 and 2; the seasonal P, Q and D
      // below use the same pairs.
      if (!m_dv.DV_Int(textField11, label11.getText(), 0, 6, false))
         return false;
      m_data.opts[30] = Misc.getInteger(textField11.getText());

      if (!m_dv.DV_Int(textField12, label12.getText(), 0, 2, false))
         return false;
      m_data.opts[31] = Misc.getInteger(textField12.getText());

      if (!m_dv.DV_Int(textField13, label13.getText(), 0,  6, false))
         return false;
      m_data.opts[32] = Misc.getInteger(textField13.getText());

      if (m_opt == 1) {
         if (!m_dv.DV_Int(textField14, label14.getText(), 0, 6, false))
            return false;
         m_data.opts[33] = Misc.getInteger(textField14.getText());

         if (!m_dv.DV_Int(textField15, label15.getText(), 0, 2, false))
            return false;
         m_data.opts[34] = Misc.getInteger(textField15.getText());

         if (!m_dv.DV_Int(textField16, label16.getText(), 0, 6, false))
            return false;
         m_data.opts[35] = Misc.getInteger(textField16.getText());
      }

      // Rows #2 and #3 reuse the ARIMA #1 column labels, so a message names only p, d or q and not
      // which row it belongs to.
      if (!m_dv.DV_Int(textField17, label11.getText(), 0, 6, false))
         return false;
      m_data.opts[37] = Misc.getInteger(textField17.getText());

      if (!m_dv.DV_Int(textField18, label12.getText(), 0, 2, false))
         return false;
      m_data.opts[38] = Misc.getInteger(textField18.getText());

      if (!m_dv.DV_Int(textField19, label13.getText(), 0, 6, false))
         return false;
      m_data.opts[39] = Misc.getInteger(textField19.getText());

      if (m_opt == 1) {
         if (!m_dv.DV_Int(textField20, label14.getText(), 0, 6, false))
            return false;
         m_data.opts[40] = Misc.getInteger(textField20.getText());

         if (!m_dv.DV_Int(textField21, label15.getText(), 0, 2, false))
            return false;
         m_data.opts[41] = Misc.getInteger(textField21.getText());

         if (!m_dv.DV_Int(textField22, label16.getText(), 0, 6, false))
            return false;
         m_data.opts[42] = Misc.getInteger(textField22.getText());
      }

      if (!m_dv.DV_Int(textField23, label11.getText(), 0, 6, false))
         return false;
      m_data.opts[44] = Misc.getInteger(textField23.getText());

      if (!m_dv.DV_Int(textField24, label12.getText(), 0, 2, false))
         return false;
      m_data.opts[45] = Misc.getInteger(textField24.getText());

      if (!m_dv.DV_Int(textField25, label13.getText(), 0, 6, false))
         return false;
      m_data.opts[46] = Misc.getInteger(textField25.getText());

      if (m_opt == 1) {
         if (!m_dv.DV_Int(textField26, label14.getText(), 0, 6, false))
            return false;
         m_data.opts[47] = Misc.getInteger(textField26.getText());

         if (!m_dv.DV_Int(textField27, label15.getText(), 0, 2, false))
            return false;
         m_data.opts[48] = Misc.getInteger(textField27.getText());

         if (!m_dv.DV_Int(textField28, label16.getText(), 0, 6, false))
            return false;
         m_data.opts[49] = Misc.getInteger(textField28.getText());
      }

      // The checkbox flags are written last and cannot fail, so they are stored only when every
      // text field has passed.
      if (checkbox1.getState())
         m_data.opts[51] = 1;
      else
         m_data.opts[51] = 0;
      if (checkbox2.getState())
         m_data.opts[52] = 1;
      else
         m_data.opts[52] = 0;
      if (checkbox3.getState())
         m_data.opts[53] = 1;
      else
         m_data.opts[53] = 0;
      if (checkbox4.getState())
         m_data.opts[54] = 1;
      else
         m_data.opts[54] = 0;

      // checkbox5 exists only with the seasonal option; otherwise opts[55] is left as it was.
      if (m_opt == 1) {
         if (checkbox5.getState())
            m_data.opts[55] = 1;
         else
            m_data.opts[55] = 0;
      }

      if (checkbox6.getState())
         m_data.opts[36] = 1;
      else
         m_data.opts[36] = 0;
      if (checkbox7.getState())
         m_data.opts[43] = 1;
      else
         m_data.opts[43] = 0;
      if (checkbox8.getState())
         m_data.opts[50] = 1;
      else
         m_data.opts[50] = 0;

      // Reaching this point means every field was accepted, and button1_Clicked then sets
      // recompute and closes the dialog.
      return true;
   }
}
