/*
 * Modal AWT dialog that edits means-plot settings in a shared DialogData1: the chosen factor in
 * opts[8], the interval type code in opts[5] and the confidence level in dopts[1]. The constructor
 * copies the variable names, lays out a factor combo box, seven grouped radio buttons and a text
 * field, and calls setStates to load the current values. handleEvent sends OK, Cancel, Help and
 * window close to the click handlers. OK runs getStates, which clamps the factor index, maps the
 * radio to a code and validates the level; only on success does it set recompute and close.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.ComboBox;
import symantec.itools.awt.KeyPressManagerPanel;

public class MeansPlot3Dialog extends Dialog {
    /**
     * Caller's settings object; both setStates and getStates write into it, since setStates clamps
     * opts[8].
     */
    DialogData1 m_data;
    /**
     * Copied into m_data.recompute when OK succeeds.
     */
    int m_item;
    Misc m_misc = new Misc();
    /**
     * Number of factor names, and the upper limit used when clamping opts[8].
     */
    int m_nvars;
    /**
     * Private array holding the factor names, filled by the constructor.
     */
    String[] m_VarList;
    /**
     * Its DV_Double result decides whether OK may close the dialog.
     */
    private DialogValidation m_dv;
    Frame m_parent;
    
    KeyPressManagerPanel keyPressManagerPanel1;
    CheckboxGroup group1;
    Checkbox radio1;
    Checkbox radio2;
    Checkbox radio3;
    Checkbox radio4;
    Checkbox radio5;
    Checkbox radio6;
    Checkbox radio7;
    Label label1;
    Label label2;
    Label label3;
    ComboBox comboBox1;
    TextField textField1;
    Button button1;
    Button button2;
    Button button3;
    
    /**
     * Cancel leaves m_data as setStates left it, which may include a clamped opts[8].
     */
    void button2_Clicked(Event evt) {
        hide();
        dispose();
    }

    /**
     * If validation fails, the dialog stays open and recompute is not set.
     */
    void button1_Clicked(Event evt) {
	if (getStates()) {
          m_data.recompute = m_item;
	  hide();
	  dispose();
	}
    }

    void button3_Clicked(Event evt) {
        // The help text numbers the interval choices 1 to 7 in radio order, not by the codes
        // stored in opts[5].
        String hstring = "Select the factor of interest and the type of intervals you wish to calculate:\n\n";
        hstring += "1. None - no intervals.\n\n";
        hstring += "2. Standard error - mean +/- standard error.\n\n";
	hstring += "3. Confidence interval - confidence interval for each mean.\n\n";
	hstring += "4. LSD interval - Fisher's least significant difference interval which compares any two means with stated confidence.\n\n";
	hstring += "5. Tukey HSD interval - Tukey's honestly significant difference interval which compares all pairs of means with stated confidence.\n\n";
	hstring += "6. Scheffe interval - Sheffe's interval which calculates all contrasts with at least stated confidence.\n\n";
	hstring += "7. Bonferroni interval - Bonferroni's interval which calculates all selected contrasts with at least stated confidence.\n\n";
	hstring += "You may set the confidence level for the intervals to a value between 50 and 99.99.\n";
        m_misc.HelpDialog(hstring, m_parent);
    }
    
    /**
     * VarList must hold at least nvars entries, or the copy loop throws an
     * ArrayIndexOutOfBoundsException.
     */
    public MeansPlot3Dialog(DialogData1 data, Frame parent, int item, int nvars, String []VarList) {
        super(parent, true);
        m_parent = parent;

        //Instantiate a new validation object
        m_dv = new DialogValidation(m_parent);
        
        m_data = data;
        m_item = item;

	m_nvars = nvars;
	// Copies the first nvars names into a new array.
	m_VarList = new String[nvars];
	for (int i=0; i<nvars; i++) m_VarList[i] = VarList[i];
	
        setLayout(null);
        // The peer is created before insets() is read, so the sizes below include the real border.
        addNotify();
        // Sizes the window so that the client area is 350 by 325 pixels.
        resize(insets().left + insets().right + 350, insets().top + insets().bottom + 325);

        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left, insets().top, 350, 325);
        add(keyPressManagerPanel1);

        label3 = new Label("Factor:");
        label3.reshape(24, 14, 150, 25);
        keyPressManagerPanel1.add(label3);
        // The factor list is filled later in setStates, not here.
        comboBox1 = new ComboBox();
        comboBox1.reshape(24, 39, 174, 30);
        keyPressManagerPanel1.add(comboBox1);
        
        label1 = new Label("Intervals:");
	label1.reshape(24, 70, 150, 25);
        keyPressManagerPanel1.add(label1);

        group1 = new CheckboxGroup();
        radio1 = new Checkbox("None", group1, false);
	radio1.reshape(24, 90, 150, 25);
        keyPressManagerPanel1.add(radio1);
        radio2 = new Checkbox("Standard errors", group1, false);
	radio2.reshape(24, 110, 200, 25);
        keyPressManagerPanel1.add(radio2);
        radio3 = new Checkbox("Confidence intervals", group1, false);
	radio3.reshape(24, 130, 200, 25);
        keyPressManagerPanel1.add(radio3);
        radio4 = new Checkbox("LSD intervals", group1, false);
	radio4.reshape(24, 150, 150, 25);
        keyPressManagerPanel1.add(radio4);
        radio5 = new Checkbox("Tukey HSD intervals", group1, false);
	radio5.reshape(24, 170, 150, 25);
        keyPressManagerPanel1.add(radio5);
        radio6 = new Checkbox("Scheffe intervals", group1, false);
	radio6.reshape(24, 190, 150, 25);
        keyPressManagerPanel1.add(radio6);
        radio7 = new Checkbox("Bonferroni intervals", group1, false);
	radio7.reshape(24, 210, 150, 25);
        keyPressManagerPanel1.add(radio7);

        label2 = new Label("Confidence level:");
	label2.reshape(24, 240, 150, 25);
        keyPressManagerPanel1.add(label2);
        textField1 = new TextField();
	textField1.reshape(24, 265, 124, 30);
        keyPressManagerPanel1.add(textField1);
        
        button1 = new Button("OK");
	button1.reshape(260, 20, 70, 25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
	button2.reshape(260, 50, 70, 25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
	button3.reshape(260, 80, 70, 25);
        keyPressManagerPanel1.add(button3);


        setTitle("Means Table/Plot Options");
	// Runs once, after all controls exist; calling it again would append the factor names to the
	// combo box a second time.
	setStates();
    }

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
      // The combo box receives the nvars factor names, followed by two entries that are a single
      // space each; the blank entries sit at indices nvars and nvars+1.
      for (int i=0; i<m_nvars; i++) comboBox1.addItem(m_VarList[i]);
      comboBox1.addItem(" ");
      comboBox1.addItem(" ");
      // Clamps the stored factor index into 0 to nvars-1 before selecting it; for example, with
      // nvars = 3, a stored 5 becomes 2 and a stored -1 becomes 0. The clamped value is written
      // back into m_data even if the user then cancels.
      if (m_data.opts[8] < 0) m_data.opts[8] = 0;
      if (m_data.opts[8] >= m_nvars) m_data.opts[8] = m_nvars-1;
      comboBox1.select(m_data.opts[8]);
    
      // Same code mapping as the interval radios elsewhere: 0, 1, 3, 5, 6, 7 and 8 for radio1 to
      // radio7. Codes 2 and 4, or any other value, leave every radio unchecked.
      if (m_data.opts[5] == 0) radio1.setState(true);
      else radio1.setState(false);
      if (m_data.opts[5] == 1) radio2.setState(true);
      else radio2.setState(false);
      if (m_data.opts[5] == 3) radio3.setState(true);
      else radio3.setState(false);
      if (m_data.opts[5] == 5) radio4.setState(true);
      else radio4.setState(false);
      if (m_data.opts[5] == 6) radio5.setState(true);
      else radio5.setState(false);
      if (m_data.opts[5] == 7) radio6.setState(true);
      else radio6.setState(false);
      if (m_data.opts[5] == 8) radio7.setState(true);
      else radio7.setState(false);
      // -32768.0 marks a missing value
      if (m_data.dopts[1] == -32768.0) textField1.setText(" ");
      else textField1.setText(Misc.toString(m_data.dopts[1]));
    }

    public boolean getStates() {
      // A selected blank entry is clamped to the last real factor; for example, with nvars = 4,
      // picking index 5 stores 3.
      m_data.opts[8] = comboBox1.getSelectedIndex();
      if (m_data.opts[8] < 0) m_data.opts[8] = 0;
      if (m_data.opts[8] >= m_nvars) m_data.opts[8] = m_nvars-1;
      // If nothing is checked, opts[5] is unchanged. Both opts[8] and opts[5] are written before
      // the level is validated, so they persist even when OK is rejected.
      if (radio1.getState() == true) m_data.opts[5] = 0;
      else if (radio2.getState() == true) m_data.opts[5] = 1;
      else if (radio3.getState() == true) m_data.opts[5] = 3;
      else if (radio4.getState() == true) m_data.opts[5] = 5;
      else if (radio5.getState() == true) m_data.opts[5] = 6;
      else if (radio6.getState() == true) m_data.opts[5] = 7;
      else if (radio7.getState() == true) m_data.opts[5] = 8;
      // Bounds of 50.0 and 99.99000000000001 are passed, and the help text states 50 to 99.99.
      if (! m_dv.DV_Double(textField1, label2.getText(), 50.0, 99.99000000000001, false)) {
        return(false);
      }
      // Executed only after validation passes, so dopts[1] never receives a rejected value.
      m_data.dopts[1] = Misc.getDouble(textField1.getText());
      return(true);
    }
}
