/*
 * Modal dialog for renaming the columns of a Spreadsheet. The list holds one name per column, and
 * the text field edits the selected one. MoveText writes the field back into the previously
 * selected item before loading the newly selected name, so edits follow the selection. OK commits
 * the list to the spreadsheet only if no two trimmed names match, while Cancel and closing the
 * window drop all changes.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class NamesDialog extends Dialog {
    Misc m_misc = new Misc();

    Spreadsheet mySS;
    /**
     * Index of the list item whose name is in the text field; -1 when nothing is selected, which
     * stops MoveText from writing back.
     */
    int m_olditem;
    /**
     * Column count captured in setStates; the duplicate check and the commit loop use it rather
     * than the list length.
     */
    int m_nvars;
    Frame m_parent;

    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    Label label2;
    TextField textField1;
    List list1;
    Button button1;
    Button button2;
    Button button3;

    void button2_Clicked(Event event) {
        this.hide();
        this.dispose();

        return;
    }

    void button1_Clicked(Event event) {
        if (getStates()) {
            this.hide();
            this.dispose();
        }

        return;
    }

    void button3_Clicked(Event event) {
        String s = "Enter names for each column. ";
        m_misc.HelpDialog(s + "Since columns are refernced by their names, "
                + "each name should be unique. ", m_parent);
    }

    public NamesDialog(Frame parent) {
        // Modal

        super(parent, true);
        m_parent = parent;
        mySS = new Spreadsheet();

        setLayout(null);
        // addNotify creates the peer so insets() is valid for sizing; the window is enlarged by
        // the insets so the client area is 370 by 305.
        addNotify();
        resize(insets().left + insets().right + 370, insets().top + insets().bottom + 305);
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left, insets().top, 370, 305);
        add(keyPressManagerPanel1);
        label2 = new Label("New name:");
        label2.reshape(24, 24, 150, 25);
        keyPressManagerPanel1.add(label2);
        textField1 = new TextField();
        textField1.reshape(24, 44, 204, 30);
        keyPressManagerPanel1.add(textField1);
        label1 = new Label("Column names:");
        label1.reshape(24, 84, 150, 25);
        keyPressManagerPanel1.add(label1);
        list1 = new List();
        keyPressManagerPanel1.add(list1);
        list1.reshape(24, 104, 204, 170);
        button1 = new Button("OK");
        button1.reshape(280, 20, 70, 25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
        button2.reshape(280, 50, 70, 25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
        button3.reshape(280, 80, 70, 25);
        keyPressManagerPanel1.add(button3);

        setTitle("Column Names");
        // Set up dialog values

        setStates();
    }

    public boolean handleEvent(Event event) {
        // Listen for window closing
        if (event.id == Event.WINDOW_DESTROY) {
            this.hide();
            this.dispose();
            return true;
        }

        if (event.target == list1) {
            MoveText();
        }
        if ((event.target == list1) && (event.id == Event.ACTION_EVENT)) {
            MoveText();
            return true;
        } else if ((event.target == list1) && (event.id == Event.LIST_SELECT)) {
            MoveText();
            return true;
        } else if ((event.target == button1) && (event.id == Event.ACTION_EVENT)) {
            button1_Clicked(event);
            return true;
        } else if ((event.target == button2) && (event.id == Event.ACTION_EVENT)) {
            button2_Clicked(event);
            return true;
        } else if ((event.target == button3) && (event.id == Event.ACTION_EVENT)) {
            button3_Clicked(event);
            return true;
        }

        return super.handleEvent(event);
    }

    /**
     * Fills the list with the current names and preselects the first, so the text field and
     * m_olditem start in step.
     */
    public void setStates() {
        int i;

        m_nvars = mySS.getNumCols();
        for (i = 0; i < m_nvars; i++) {
            list1.addItem(mySS.getColName(i));
        }
        list1.select(0);
        m_olditem = 0;
        textField1.setText(mySS.getColName(0));
    }

    public boolean getStates() {
        int i, j;

        // Runs MoveText first, so a name typed but not yet moved into the list is included in the
        // check.
        MoveText();
        for (i = 0; i < m_nvars; i++) {
            for (j = i + 1; j < m_nvars; j++) {
                // Names are compared trimmed, so "Age" and "Age " count as duplicates. On the
                // first match an error is shown, and returning false keeps the dialog open.
                if (list1.getItem(i).trim().equals(list1.getItem(j).trim())) {
                    m_misc.ErrorMessage("Duplicate column names not allowed.", m_parent);
                    return false;
                }
            }
        }
        // Column indexes are zero-based, matching the getColName calls in setStates.
        for (i = 0; i < m_nvars; i++) {
            String s = list1.getItem(i);
            mySS.setColName(i, s);
        }

        return true;
    }

    void MoveText() {
        // The text is trimmed before it replaces the old item.
        String s = (textField1.getText().trim());
        if (m_olditem >= 0)
            list1.replaceItem(s, m_olditem);
        m_olditem = list1.getSelectedIndex();
        if (m_olditem < 0)
            return;
        s = list1.getSelectedItem();
        if (s != null)
            textField1.setText(s.trim());
    }
}
