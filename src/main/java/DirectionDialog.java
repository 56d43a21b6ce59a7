/*
 * Shows a modal dialog for choosing whether data values are plotted horizontally or vertically,
 * with the choice held in m_data.opts[4] (0 horizontal, 1 vertical). The constructor builds the
 * controls at fixed positions and then calls setStates, which copies opts[4] into the two radio
 * buttons. Pressing OK runs getStates to write the choice back, sets m_data.recompute to m_item
 * and closes the dialog. Cancel or closing the window leaves m_data unchanged.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class DirectionDialog extends Dialog {
    DialogData1 m_data;
    int m_item;
    Misc m_misc = new Misc();
    Frame m_parent;

    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    CheckboxGroup group1;
    Checkbox radio1;
    Checkbox radio2;
    Button button1;
    Button button2;
    Button button3;

    /**
     * Cancel closes the dialog without touching opts[4] or recompute, so the current output stays
     * as it is.
     */
    void button2_Clicked(Event event) {
        hide();
        dispose();
    }

    /**
     * getStates always returns true here. Storing m_item in recompute tells the owner which output
     * must be redrawn with the new direction.
     */
    void button1_Clicked(Event event) {
        if (getStates()) {
            m_data.recompute = m_item;
            hide();
            dispose();
        }
    }

    void button3_Clicked(Event event) {
        String s = new String("Specify the following:\n\n");
                s += "Direction - the axis along which the data values will be plotted\n\n";
        m_misc.HelpDialog(s,m_parent);
    }

    public DirectionDialog(DialogData1 data, Frame parent, int item) {
        super(parent, true);
        m_parent = parent;
        m_data = data;
        m_item = item;
        setLayout(null);
        // Creating the peer first lets insets() include the window borders, so the resize below
        // leaves a 270 by 135 client area for the panel.
        addNotify();
        resize(insets().left + insets().right + 270, insets().top + insets().bottom + 135);
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left, insets().top, 270, 135);
        add(keyPressManagerPanel1);
        label1 = new Label("Direction:");
        label1.reshape(14, 20, 150, 25);
        keyPressManagerPanel1.add(label1);
        group1 = new CheckboxGroup();
        radio1 = new Checkbox("Horizontal", group1, false);
        radio1.reshape(24, 50, 150, 25);
        keyPressManagerPanel1.add(radio1);
        radio2 = new Checkbox("Vertical", group1, false);
        radio2.reshape(24, 80, 150, 25);
        keyPressManagerPanel1.add(radio2);
        button1 = new Button("OK");
        button1.reshape(180, 20, 70, 25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
        button2.reshape(180, 50, 70, 25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
        button3.reshape(180, 80, 70, 25);
        keyPressManagerPanel1.add(button3);
        setTitle("Direction Options");
        setStates();
    }

    /**
     * Handles events in the old AWT style: events with no match are passed to Dialog.
     */
    public boolean handleEvent(Event ev) {
        if (ev.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
            return true;
        }
        if (ev.target == button1 && ev.id == Event.ACTION_EVENT) {
            button1_Clicked(ev);
            return true;
        }
        if (ev.target == button2 && ev.id == Event.ACTION_EVENT) {
            button2_Clicked(ev);
            return true;
        }
        if (ev.target == button3 && ev.id == Event.ACTION_EVENT) {
            button3_Clicked(ev);
            return true;
        }
        return super.handleEvent(ev);
    }

    public void setStates() {
        // Any nonzero opts[4] selects Vertical, not only 1.
        if (m_data.opts[4] == 0) {
            radio1.setState(true);
            radio2.setState(false);
        } else {
            radio1.setState(false);
            radio2.setState(true);
        }
    }

    /**
     * If neither button is on, opts[4] keeps its old value. That cannot happen after setStates,
     * which always turns one button on.
     */
    public boolean getStates() {
        if (radio1.getState()) {
            m_data.opts[4] = 0;
        } else if (radio2.getState()) {
            m_data.opts[4] = 1;
        }
        return true;
    }

}
