/*
 * Modal AWT dialog that shows and edits the parameters of one probability distribution, kept in
 * the shared array m_data.dopts as up to five rows of three doubles. The constructor derives 1, 2
 * or 3 parameters per row from the distribution code m_dist, places labels, text fields and
 * buttons at fixed coordinates, and calls setStates to copy dopts into the fields. OK runs
 * getStates, which validates each visible field in index order through DialogValidation and writes
 * it back into dopts; button1_Clicked restores a saved copy if any field is rejected. When m_item
 * is 0 only the first row is shown and edited.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

/**
 * dopts index i maps to textField(i+1), to row i / 3 and to parameter column i % 3; setStates,
 * getStates and the layout code all depend on this mapping and on one shared rule for which
 * indices are skipped.
 */
public class PdistOptsDialog extends Dialog {

    /**
     * Shared data: dopts holds 15 entries indexed row * 3 + column, read into the fields on open
     * and written back on OK; recompute is set when OK succeeds.
     */
    DialogData1 m_data;
    /**
     * Set only by the six-argument constructor; button1_Clicked calls it when m_item is 0.
     */
    GenerateDialog m_generate;
    /**
     * Zero selects the one-row layout (three fields, 130-pixel height); any other value shows all
     * five rows. Also copied into m_data.recompute on a successful OK.
     */
    int m_item;
    /**
     * Distribution code that selects the parameter count, the label texts and the validation
     * bounds; the switches handle codes 0 to 23.
     */
    int m_dist;
    /**
     * Parameters per row, 1 to 3; columns at or past this count get no label or text field and are
     * skipped when dopts is read or written.
     */
    int m_nparms;
    /**
     * Replaced by the constructor's misc argument.
     */
    Misc m_misc = new Misc();
    /**
     * Validator whose DV_Double checks one text field against a min and max, with -32768.0 meaning
     * no limit on that side.
     */
    private DialogValidation m_dv;
    /**
     * Owner frame for this dialog, for the validator and for the help dialog.
     */
    Frame m_parent;

    /**
     * Cancel closes without touching m_data, so anything typed into the fields is discarded.
     */
    void button2_Clicked(Event event) {
        hide();
        dispose();
    }

    void button1_Clicked(Event event) {
        // getStates stores each field into dopts as soon as it passes, so a rejection partway
        // through would leave earlier entries changed; this copy lets those be undone.
        double[] saved = m_data.dopts.clone();
        if (getStates() == false) {
            // Copies back into the same array object rather than replacing it, so every holder of
            // m_data.dopts sees the old values again and the dialog stays open for correction.
            System.arraycopy(saved, 0, m_data.dopts, 0, saved.length);
        }
        else {
            // Records this dialog's item number in the shared data only after every field has been
            // accepted.
            m_data.recompute = m_item;
            hide();
            dispose();
            // For item 0, m_generate.SetRandom runs after the dialog is disposed; this path needs
            // the six-argument constructor, since only that one sets m_generate.
            if (m_item == 0) {
                m_generate.SetRandom();
            }
        }
    }

    /**
     * Shows a fixed help text with the parent frame as owner; nothing in m_data changes.
     */
    void button3_Clicked(Event event) {
        m_misc.HelpDialog
        ("Enter up to 5 sets of parameters for the selected distribution. ", m_parent);
    }

    /**
     * Builds the layout for one distribution code and item, then loads the current dopts values
     * into the fields.
     */
    public PdistOptsDialog(
        DialogData1 data,
        Frame parent,
        int item,
        Misc misc,
        int dist) {
        // true makes the dialog modal, blocking input to the parent while it is shown.
        super(parent, true);

        m_parent = parent;
        m_dv = new DialogValidation(this.m_parent);
        m_data = data;
        m_misc = misc;
        m_item = item;
        // Two parameters is the default; the two tests below narrow it to 1 or widen it to 3.
        m_nparms = 2;
        m_dist = dist;
        // These codes match the label cases that create only label1, so label2 and label3 are
        // never touched for them.
        if (m_dist == 0 || m_dist == 3 || m_dist == 6 || m_dist == 9 || m_dist == 11
            || m_dist == 19 || m_dist == 20) {
            m_nparms = 1;
        }
        // Codes 4 and 21 are the only ones with three labels and hence a third column.
        if (m_dist == 4 || m_dist == 21) {
            m_nparms = 3;
        }

        // 235 pixels fit five rows of fields ending at y 200; item 0 has one row ending at y 80,
        // and 130 still leaves room for the Help button at y 80 to 105.
        int h = 235;
        if (m_item == 0) {
            h = 130;
        }
        // Each extra column adds 150 pixels, the spacing between columns: 1 parameter gives 270, 2
        // give 420, 3 give 570.
        int w = 270;
        if (m_nparms > 1) {
            w += 150;
        }
        if (m_nparms > 2) {
            w += 150;
        }
        setLayout(null);
        // Creating the native peer first makes insets() report the real border sizes, so the
        // resize adds the frame borders to the w by h content area.
        addNotify();
        resize(insets().left + insets().right + w, insets().top + insets().bottom + h);

        // Panel that holds every component with null layout, so each component is positioned by
        // the explicit reshape calls below.
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left, insets().top, w, h);
        add(keyPressManagerPanel1);

        // For each listed code the case creates exactly m_nparms labels, so the reshape and add
        // calls below find label2 and label3 present whenever m_nparms says they are needed.
        switch (m_dist) {
            case 0:
                label1 = new Label("Event probability:");
                break;
            case 1:
                label1 = new Label("Event probability:");
                label2 = new Label("Number of trials:");
                break;
            case 2:
            case 22:
                label1 = new Label("Lower limit:");
                label2 = new Label("Upper limit:");
                break;
            case 3:
                label1 = new Label("Event probability:");
                break;
            case 4:
                label1 = new Label("Population size:");
                label2 = new Label("Number of successes:");
                label3 = new Label("Sample size:");
                break;
            case 5:
                label1 = new Label("Event probability:");
                label2 = new Label("Number of successes:");
                break;
            case 6:
            case 11:
                label1 = new Label("Mean:");
                break;
            case 7:
                label1 = new Label("Shape parameter 1:");
                label2 = new Label("Shape parameter 2:");
                break;
            case 8:
            case 12:
                label1 = new Label("Mode:");
                label2 = new Label("Scale parameter:");
                break;
            case 9:
            case 20:
                label1 = new Label("Degrees of freedom:");
                break;
            case 10:
            case 15:
            case 23:
                label1 = new Label("Shape parameter:");
                label2 = new Label("Scale parameter:");
                break;
            case 13:
                label1 = new Label("Numerator d.f.:");
                label2 = new Label("Denominator d.f.:");
                break;
            case 14:
                label1 = new Label("Mean:");
                label2 = new Label("Scale parameter:");
                break;
            case 16:
            case 17:
            case 18:
                label1 = new Label("Mean:");
                label2 = new Label("Std. deviation:");
                break;
            case 19:
                label1 = new Label("Shape parameter:");
                break;
            case 21:
                label1 = new Label("Lower limit:");
                label2 = new Label("Center point:");
                label3 = new Label("Upper limit:");
                break;
            default:
                break;
            }

        // Labels sit on one header row at x 24, 174 and 324, matching the x positions of the text
        // field columns below.
        label1.reshape(24, 20, 140, 25);           
        keyPressManagerPanel1.add(label1);
        if (m_nparms > 1) {
            label2.reshape(174, 20, 140, 25);
            keyPressManagerPanel1.add(label2);
        }
        if (m_nparms > 2) {
            label3.reshape(324, 20, 140, 25);
            keyPressManagerPanel1.add(label3);
        }

        // First parameter row at y 50; it always exists, and its fields map to dopts[0] to
        // dopts[2].
        textField1 = new TextField();
        textField1.reshape(24, 50, 140, 30);
        keyPressManagerPanel1.add(textField1);
        if (m_nparms > 1) {
            textField2 = new TextField();
            textField2.reshape(174, 50, 140, 30);
            keyPressManagerPanel1.add(textField2);
        }
        if (m_nparms > 2) {
            textField3 = new TextField();
            textField3.reshape(324, 50, 140, 30);
            keyPressManagerPanel1.add(textField3);
        }

        // Rows 2 to 5 sit at y 80, 110, 140 and 170 and exist only when m_item is not 0; fields
        // for skipped rows or columns stay null, which is why setStates and getStates skip their
        // indices.
        if (m_item != 0) {
            textField4 = new TextField();
            textField4.reshape(24, 80, 140, 30);
            keyPressManagerPanel1.add(textField4);
            if (m_nparms > 1) {
                textField5 = new TextField();
                textField5.reshape(174, 80, 140, 30);
                keyPressManagerPanel1.add(textField5);
            }
            if (m_nparms > 2) {
                textField6 = new TextField();
                textField6.reshape(324, 80, 140, 30);
                keyPressManagerPanel1.add(textField6);
            }

            // Third row, fields 7 to 9, dopts[6] to dopts[8].
            textField7 = new TextField();
            textField7.reshape(24, 110, 140, 30);
            keyPressManagerPanel1.add(textField7);
            if (m_nparms > 1) {
                textField8 = new TextField();
                textField8.reshape(174, 110, 140, 30);
                keyPressManagerPanel1.add(textField8);
            }
            if (m_nparms > 2) {
                textField9 = new TextField();
                textField9.reshape(324, 110, 140, 30);
                keyPressManagerPanel1.add(textField9);
            }

            // Fourth row, fields 10 to 12, dopts[9] to dopts[11].
            textField10 = new TextField();
            textField10.reshape(24, 140, 140, 30);
            keyPressManagerPanel1.add(textField10);
            if (m_nparms > 1) {
                textField11 = new TextField();
                textField11.reshape(174, 140, 140, 30);
                keyPressManagerPanel1.add(textField11);
            }
            if (m_nparms > 2) {
                textField12 = new TextField();
                textField12.reshape(324, 140, 140, 30);
                keyPressManagerPanel1.add(textField12);
            }

            // Fifth row, fields 13 to 15, dopts[12] to dopts[14].
            textField13 = new TextField();
            textField13.reshape(24, 170, 140, 30);
            keyPressManagerPanel1.add(textField13);
            if (m_nparms > 1) {
                textField14 = new TextField();
                textField14.reshape(174, 170, 140, 30);
                keyPressManagerPanel1.add(textField14);
            }
            if (m_nparms > 2) {
                textField15 = new TextField();
                textField15.reshape(324, 170, 140, 30);
                keyPressManagerPanel1.add(textField15);
            }
        }

        // Buttons stack at x w - 90, just right of the last column: with two parameters w is 420,
        // so they start at 330, after the second column that ends at 314.
        button1 = new Button("OK");
        button1.reshape(w - 90, 20, 70, 25);
        keyPressManagerPanel1.add(button1);

        button2 = new Button("Cancel");
        button2.reshape(w - 90, 50, 70, 25);
        keyPressManagerPanel1.add(button2);

        button3 = new Button("Help");
        button3.reshape(w - 90, 80, 70, 25);
        keyPressManagerPanel1.add(button3);

        setTitle("Probability Distribution Options");

        // Runs last because it writes into the text fields created above.
        setStates();
    }

    /**
     * Variant used when OK on item 0 must reach the generate dialog through m_generate.
     */
    public PdistOptsDialog(
        DialogData1 data,
        Frame parent,
        int item,
        Misc misc,
        int dist,
        GenerateDialog generate) {
        // m_generate is still null while the delegated constructor and its setStates run; neither
        // of them reads it.
        this(data, parent, item, misc, dist);
        m_generate = generate;
    }

    /**
     * Old-style AWT dispatch: routes action events from the three buttons to their handlers and
     * returns true to mark them handled; all other events go to Dialog.
     */
    public boolean handleEvent(Event event) {

        // Closing the window acts like Cancel: nothing is read from the fields.
        if (event.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
            return true;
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
        return super.handleEvent(event);
    }

    /**
     * Fills every created text field from the matching dopts entry; textField(i+1) shows dopts[i].
     */
    public void setStates() {
        for (int i = 0; i < 15; i++) {

            // Skip rule, repeated in getStates: item 0 keeps only i 0 to 2, one parameter keeps
            // only column 0, two parameters drop column 2. For m_nparms 2 and a nonzero item that
            // leaves i = 0, 1, 3, 4, 6, 7, 9, 10, 12, 13.
            if ((m_item == 0 && i > 2)
                || (m_nparms < 2 && i % 3 != 0)
                || (m_nparms < 3 && i % 3 == 2)) {
                continue;
            }
            String s = "";
            // -32768.0 marks an unset value
            if (m_data.dopts[i] != -32768.0) {
                s = Misc.toString(m_data.dopts[i]);
            }
            // The skip rule guarantees the field chosen here was created; fields for skipped
            // indices are null.
            switch (i) {
                case 0 :
                    textField1.setText(s);
                    break;
                case 1 :
                    textField2.setText(s);
                    break;
                case 2 :
                    textField3.setText(s);
                    break;
                case 3 :
                    textField4.setText(s);
                    break;
                case 4 :
                    textField5.setText(s);
                    break;
                case 5 :
                    textField6.setText(s);
                    break;
                case 6 :
                    textField7.setText(s);
                    break;
                case 7 :
                    textField8.setText(s);
                    break;
                case 8 :
                    textField9.setText(s);
                    break;
                case 9 :
                    textField10.setText(s);
                    break;
                case 10 :
                    textField11.setText(s);
                    break;
                case 11 :
                    textField12.setText(s);
                    break;
                case 12 :
                    textField13.setText(s);
                    break;
                case 13 :
                    textField14.setText(s);
                    break;
                case 14 :
                    textField15.setText(s);
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Validates and stores each visible field in index order, returning false at the first
     * rejected field and leaving the entries stored before it in dopts. lower and upper bound
     * every first-column value; notlt is the minimum for the second column in the general case.
     */
    public boolean getStates() {

        // -32768.0 means no limit
        double lower = -32768.0;
        double upper = -32768.0;
        double notlt = -32768.0;


        // Codes not listed, and columns not given bounds here, keep the no-limit value on that
        // side.
        switch (m_dist) {
            case 0 :
            case 3 :
                // First parameter must lie within 1e-10 and 0.9999999999, strictly inside 0 to 1;
                // for example 0.25 passes, while 0 or 1 is rejected.
                lower = 1.0000000000000002e-10;
                upper = 0.9999999999;
                break;
            case 1 :
            case 5 :
                lower = 1.0000000000000002e-10;
                upper = 0.9999999999;
                // Same range for the first parameter, and the second one must be at least 1.
                notlt = 1.;
                break;

            case 4 :
            case 9 :
            case 20 :
                // First parameter at least 1 with no upper bound; for code 4 that is the value
                // that bounds its two other columns.
                lower = 1.;
                break;

            case 6 :
            case 11 :
            case 19 :
                // First parameter only needs to be positive, from 1e-10 up.
                lower = 1.0000000000000002e-10;
                break;

            case 7 :
            case 14 :
            case 17 :
            case 23 :
                // Both parameters must be at least 1e-10.
                lower = 1.0000000000000002e-10;
                notlt = 1.0000000000000002e-10;
                break;

            case 8 :
            case 12 :
            case 15 :
            case 16 :
            case 18 :
                // First parameter unbounded; second at least 1e-10.
                notlt = 1.0000000000000002e-10;
                break;

            case 10 :
                // First parameter at least 1, second at least 1e-10.
                lower = 1.;
                notlt = 1.0000000000000002e-10;
                break;

            case 13 :
                // Both parameters at least 1.
                lower = 1.;
                notlt = 1.;
                break;

            default :
                break;
            }

        // Per-field bounds for columns 1 and 2, which can depend on a value stored earlier in the
        // same row.
        double min;
        double max;

        // Same skip rule as setStates, so only created fields are read.
        for (int i = 0; i < 15; i++) {
            if ((m_item == 0 && i > 2)
                || (m_nparms < 2 && i % 3 != 0)
                || (m_nparms < 3 && i % 3 == 2)) {
                continue;
            }
            switch (i) {
                // Column 0 of row 1; every row's first field uses the lower and upper bounds
                // chosen above.
                case 0 : // first parameter
                    if (m_dv.DV_Double(textField1, label1.getText(), 
                        lower, upper, true)) {
                        m_data.dopts[0] = Misc.getDouble(textField1.getText());
                    } 
                    else {
                        return false;
                    }
                    break;
                case 1 :
                    // For codes 2, 22 and 21 the second value may not be below the first, read
                    // from dopts[0], which this loop has just stored. Example: lower limit 3 makes
                    // an upper limit or center point of 2 fail and 5 pass.
                    if (m_dist == 2 || m_dist == 22
                    || m_dist == 21) {
                        min = m_data.dopts[0];
                        max = -32768.0;
                        if (m_dv.DV_Double(textField2, label2.getText(), min, max, true)) {
                            m_data.dopts[1] = Misc.getDouble(textField2.getText());
                        } 
                        else {
                         return false;
                        }
                    } 
                    else if (m_dist == 4) {
                        // Code 4: second value between 0 and the first (population) value; with
                        // population 50, any value from 0 to 50 passes.
                        min = 0.;
                        max = m_data.dopts[0]; // pop size
                        if (m_dv.DV_Double(textField2, label2.getText(), min, max, true)) {
                            m_data.dopts[1] = Misc.getDouble(textField2.getText());
                        } 
                        else {
                            return false;
                        }
                    } 
                    else { // all others
                        // Every other code: second value at least notlt, no upper limit.
                        min = notlt;
                        max = -32768.0;
                        if (m_dv.DV_Double(textField2, label2.getText(), min, max, true)) {
                            m_data.dopts[1] = Misc.getDouble(textField2.getText());
                        } 
                        else {
                            return false;
                        }
                    }
                    break;
                case 2 :
                    // Code 4: third value between 1 and the population value, so with population
                    // 50 a sample size of 0 fails.
                    if (m_dist == 4) {
                        min = 1.;
                        max = m_data.dopts[0]; // pop size
                        if (m_dv.DV_Double(textField3, label3.getText(), min, max, true)) {
                            m_data.dopts[2] = Misc.getDouble(textField3.getText());
                        } 
                        else {
                            return false;
                        }
                    } 
                    else if (m_dist == 21) {
                        // Code 21: third value at least the second (center point) value just
                        // stored in dopts[1], so the upper limit cannot lie below the center.
                        if (m_dv.DV_Double(
                        textField3, label3.getText(), m_data.dopts[1], -32768.0, true)) {
                            m_data.dopts[2] = Misc.getDouble(textField3.getText());
                        } 
                        else {
                            return false;
                        }
                    } 
                    else {
                        // Third column with no bounds on either side.
                        if (m_dv.DV_Double(
                        textField3, label3.getText(), -32768.0, -32768.0, true)) {
                            m_data.dopts[2] = Misc.getDouble(textField3.getText());
                        } 
                        else {
                         return false;
                      }
                   }
                   break;
               // Rows 2 to 5 repeat the row 1 rules with indices shifted by 3 per row, compare
               // against the same row's earlier entries, and reuse the column's label text for
               // DV_Double.
               case 3 :
                   if (m_dv.DV_Double(
                   textField4, label1.getText(), lower, upper, true)) {
                        m_data.dopts[3] = Misc.getDouble(textField4.getText());
                   } 
                   else {
                        return false;
                   }
                   break;
               case 4 :
                   if (m_dist == 2 || m_dist == 22
                   || m_dist == 21) {
                       // Bound comes from dopts[3], this row's first value, stored on the earlier
                       // pass with i = 3.
                       min = m_data.dopts[3];
                       max = -32768.0;
                       if (m_dv.DV_Double(textField5, label2.getText(), min, max, true)) {
                            m_data.dopts[4] = Misc.getDouble(textField5.getText());
                       } 
                       else {
                          return false;
                       }
                   } 
                   else if (m_dist == 4) {
                       min = 0.;
                       max = m_data.dopts[3]; // pop size
                       if (m_dv.DV_Double(textField5, label2.getText(), min, max, true)) {
                           m_data.dopts[4] = Misc.getDouble(textField5.getText());
                       } 
                       else {
                          return false;
                       }
                   } 
                   else { // all others
                       min = notlt;
                       max = -32768.0;
                       if (m_dv.DV_Double(textField5, label2.getText(), min, max, true)) {
                           m_data.dopts[4] = Misc.getDouble(textField5.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               case 5 :
                   if (m_dist == 4) {
                       min = 1.;
                       max = m_data.dopts[3]; // pop size
                       if (m_dv.DV_Double(textField6, label3.getText(), min, max, true)) {
                           m_data.dopts[5] = Misc.getDouble(textField6.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 21) {
                       // Upper limit of row 2 must not be below that row's center point in
                       // dopts[4].
                       if (m_dv.DV_Double(
                       textField6, label3.getText(), m_data.dopts[4], -32768.0, true)) {
                           m_data.dopts[5] = Misc.getDouble(textField6.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else {
                       if (m_dv.DV_Double(
                       textField6, label3.getText(), -32768.0, -32768.0, true)) {
                           m_data.dopts[5] = Misc.getDouble(textField6.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               case 6 :
                   if (m_dv.DV_Double(
                   textField7, label1.getText(), lower, upper, true)) {
                       m_data.dopts[6] = Misc.getDouble(textField7.getText());
                   } 
                   else {
                     return false;
                   }
                   break;
               case 7 :
                   if (m_dist == 2 || m_dist == 22
                   || m_dist == 21) {
                       // Row 3 compares against its own first value in dopts[6].
                       min = m_data.dopts[6];
                       max = -32768.0;
                       if (m_dv.DV_Double(textField8, label2.getText(), min, max, true)) {
                           m_data.dopts[7] = Misc.getDouble(textField8.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 4) {
                       min = 0.;
                       max = m_data.dopts[6]; // pop size
                       if (m_dv.DV_Double(textField8, label2.getText(), min, max, true)) {
                           m_data.dopts[7] = Misc.getDouble(textField8.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else { // all others
                       min = notlt;
                       max = -32768.0;
                       if (m_dv.DV_Double(textField8, label2.getText(), min, max, true)) {
                           m_data.dopts[7] = Misc.getDouble(textField8.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               case 8 :
                   if (m_dist == 4) {
                       min = 1.;
                       max = m_data.dopts[6]; // pop size
                       if (m_dv.DV_Double(textField9, label3.getText(), min, max, true)) {
                           m_data.dopts[8] = Misc.getDouble(textField9.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 21) {
                       if (m_dv.DV_Double(textField9, label3.getText(), 
                           m_data.dopts[7], -32768.0, true)) {
                           m_data.dopts[8] = Misc.getDouble(textField9.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else {
                       if (m_dv.DV_Double(textField9, label3.getText(), -32768.0, -32768.0, true)) {
                           m_data.dopts[8] = Misc.getDouble(textField9.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               case 9 :
                   if (m_dv.DV_Double(textField10, label1.getText(), lower, upper, true)) {
                       m_data.dopts[9] = Misc.getDouble(textField10.getText());
                   } 
                   else {
                       return false;
                   }
                   break;
               case 10 :
                   if (m_dist == 2 || m_dist == 22
                   || m_dist == 21) {
                       // Row 4 compares against its own first value in dopts[9].
                       min = m_data.dopts[9];
                       max = -32768.0;
                       if (m_dv.DV_Double(textField11, label2.getText(), min, max, true)) {
                           m_data.dopts[10] = Misc.getDouble(textField11.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 4) {
                       min = 0.;
                       max = m_data.dopts[9]; // pop size
                       if (m_dv.DV_Double(textField11, label2.getText(), min, max, true)) {
                           m_data.dopts[10] = Misc.getDouble(textField11.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else { // all others
                       min = notlt;
                       max = -32768.0;
                       if (m_dv.DV_Double(textField11, label2.getText(), min, max, true)) {
                           m_data.dopts[10] = Misc.getDouble(textField11.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               case 11 :
                   if (m_dist == 4) {
                       min = 1.;
                       max = m_data.dopts[9]; // pop size
                       if (m_dv.DV_Double(textField12, label3.getText(), min, max, true)) {
                           m_data.dopts[11] = Misc.getDouble(textField12.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 21) {
                       if (m_dv.DV_Double(textField12, label3.getText(), 
                           m_data.dopts[10], -32768.0, true)) {
                           m_data.dopts[11] = Misc.getDouble(textField12.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else {
                       if (m_dv.DV_Double(textField12, label3.getText(), -32768.0, -32768.0, true)) {
                           m_data.dopts[11] = Misc.getDouble(textField12.getText());
                       } 
                       else {
                         return false;
                       }
                   }
                   break;
               case 12 :
                   if (m_dv.DV_Double(textField13, label1.getText(), lower, upper, true)) {
                       m_data.dopts[12] = Misc.getDouble(textField13.getText());
                   } 
                   else {
                      return false;
                   }
                   break;
               case 13 :
                   if (m_dist == 2 || m_dist == 22
                   || m_dist == 21) {
                       // Row 5 compares against its own first value in dopts[12].
                       min = m_data.dopts[12];
                       max = -32768.0;
                       if (m_dv.DV_Double(textField14, label2.getText(), min, max, true)) {
                           m_data.dopts[13] = Misc.getDouble(textField14.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 4) {
                       min = 0.;
                       max = m_data.dopts[12]; // pop size
                       if (m_dv.DV_Double(textField14, label2.getText(), min, max, true)) {
                           m_data.dopts[13] = Misc.getDouble(textField14.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else { // all others
                       min = notlt;
                       max = -32768.0;
                       if (m_dv.DV_Double(textField14, label2.getText(), min, max, true)) {
                           m_data.dopts[13] = Misc.getDouble(textField14.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               case 14 :
                   if (m_dist == 4) {
                       min = 1.;
                       max = m_data.dopts[12]; // pop size
                       if (m_dv.DV_Double(textField15, label3.getText(), min, max, true)) {
                           m_data.dopts[14] = Misc.getDouble(textField15.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else if (m_dist == 21) {
                       if (m_dv.DV_Double(textField15, label3.getText(), 
                           m_data.dopts[13], -32768.0, true)) {
                           m_data.dopts[14] = Misc.getDouble(textField15.getText());
                       } 
                       else {
                           return false;
                       }
                   } 
                   else {
                       if (m_dv.DV_Double(
                       textField15, label3.getText(), -32768.0, -32768.0, true)) {
                           m_data.dopts[14] = Misc.getDouble(textField15.getText());
                       } 
                       else {
                           return false;
                       }
                   }
                   break;
               default :
                   break;
           }
       }
       // Reached only when every visible field has passed and been stored.
       return true;
   }
  /**
   * Container for all components, positioned by absolute coordinates.
   */
  KeyPressManagerPanel keyPressManagerPanel1;
  /**
   * Column headers; label2 and label3 exist only when m_nparms reaches 2 and 3, and their text
   * also names the column in validation calls.
   */
  Label label1;
  Label label2;
  Label label3;
  /**
   * textField n edits dopts[n - 1], at row (n - 1) / 3 and column (n - 1) % 3; fields for skipped
   * rows or columns stay null.
   */
  TextField textField1;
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
   /**
    * OK, Cancel and Help, matched by identity in handleEvent.
    */
   Button button1;
   Button button2;
   Button button3;
}
