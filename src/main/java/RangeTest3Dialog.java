/*
 * A modal option dialog for range tests: the user picks one factor from the variable names, one of
 * seven multiple-comparison procedures, a control group and a confidence level. The constructor
 * copies the names, lays out the controls at fixed pixel positions, then calls setStates to load
 * the current choices from the shared DialogData1 arrays opts and dopts. handleEvent routes the
 * three buttons: OK runs getStates, which validates both text fields and writes the choices back,
 * then sets the data's recompute field to this dialog's item number and closes. Cancel and closing
 * the window dispose without touching the data, and Help shows a fixed text.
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

// END OF DEFINITIONS

/**
 * Also described as "Range Test Options"
 */
//
//********************************************************************
//
public class RangeTest3Dialog extends Dialog
{
	
// BEGINNING OF DATA MEMBER DECLARATIONS

	DialogData1 m_data;
	/**
	 * Written into m_data.recompute on OK.
	 */
	int         m_item;
	/**
	 * Upper bound accepted for the control group number.
	 */
	int         m_ngroups;
	int         m_nvars;
	/**
	 * Private copy of the first m_nvars factor names, used to fill the combo box.
	 */
	String[]  m_VarList;
	Misc        m_misc = new Misc();

/**
 * Checks the text fields against their ranges before anything is written to m_data.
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
    Label label4;
    ComboBox comboBox1;
    TextField textField1;
    TextField textField2;
    Button button1;
    Button button2;
    Button button3;
// END OF DATA MEMBER DECLARATIONS

		void button2_Clicked(Event event)
		{
			// Closes without writing to m_data, so recompute and the options keep their previous
			// values.
			hide();
			dispose();
		}
		void button1_Clicked(Event event)
		{
			// When validation fails the dialog stays open so the entries can be corrected, and
			// nothing is stored.
			if (getStates())
			{
				m_data.recompute = m_item;
				hide();
				dispose();
			}
		}
		void button3_Clicked(Event event)
		{
			String s = "Select the factor of interest and the type of test you wish to perform:\n\n";
			s += "1. LSD - Fisher's least significant difference procedure which compares any two means with stated confidence.\n\n";
			s += "2. Tukey HSD - Tukey's honestly significant difference procedure which compares all pairs of means with stated confidence.\n\n";
			s += "3. Scheffe - Sheffe's procedure which calculates all contrasts with at least stated confidence.\n\n";
			s += "4. Bonferroni - Bonferroni's procedure which calculates all selected contrasts with at least stated confidence.\n\n";
			s += "5. Newman-Keuls - uses a sequence of comparisons to form homogeneous gropus of means.\n\n";
			s += "6. Duncan - uses a sequence of comparisons to form homogeneous gropus of means.\n\n";
			s += "7. Dunnett - Dunnett's procedure to compare all other groups against a control.  You shoud indicate the group number corresponding to the control.\n\n";
			s += "You may set the confidence level for the comparisons to a value between 50 and 99.99.\n";
			m_misc.HelpDialog(s, m_parent);


		}

    public RangeTest3Dialog(DialogData1 dd, Frame parent, int item, int ngroups, int nvars, String[] VarList )
    {
      // Modal, so the dialog blocks input to the parent until it is disposed.
      super(parent, true);
			m_parent = parent;
      m_dv = new DialogValidation(m_parent);
			m_data = dd;
			m_item = item;
			m_ngroups = ngroups;
			m_nvars = nvars;
			// VarList must hold at least nvars entries, since exactly that many are copied.
			m_VarList = new String[m_nvars];
			for (int i = 0; i < m_nvars; i++)
				m_VarList[i] = VarList[i];
			
 // Layout Section
      setLayout(null);
      // Creates the peer first so insets() returns real border sizes for the sizing that follows.
      addNotify();
      resize(insets().left + insets().right + 350, insets().top + insets().bottom + 365);
      keyPressManagerPanel1 = new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left, insets().top, 350, 365);
      add(keyPressManagerPanel1);
      label4 = new Label("Factor:");
      label4.reshape(24, 14, 150, 25);
      keyPressManagerPanel1.add(label4);
      comboBox1 = new ComboBox();
      comboBox1.reshape(24, 39, 174, 30);
      keyPressManagerPanel1.add(comboBox1);
      label1 = new Label("Procedure:");
      label1.reshape(24, 70, 150, 25);
      keyPressManagerPanel1.add(label1);
      group1 = new CheckboxGroup();
      radio1 = new Checkbox("LSD", group1, false);
      radio1.reshape(24, 90, 150, 25);
      keyPressManagerPanel1.add(radio1);
      radio2 = new Checkbox("Tukey HSD", group1, false);
      radio2.reshape(24, 110, 200, 25);
      keyPressManagerPanel1.add(radio2);
      radio3 = new Checkbox("Scheffe", group1, false);
      radio3.reshape(24, 130, 220, 25);
      keyPressManagerPanel1.add(radio3);
      radio4 = new Checkbox("Bonferroni", group1, false);
      radio4.reshape(24, 150, 200, 25);
      keyPressManagerPanel1.add(radio4);
      radio5 = new Checkbox("Newman-Keuls", group1, false);
      radio5.reshape(24, 170, 220, 25);
      keyPressManagerPanel1.add(radio5);
      radio6 = new Checkbox("Duncan", group1, false);
      radio6.reshape(24, 190, 150, 25);
      keyPressManagerPanel1.add(radio6);
      radio7 = new Checkbox("Dunnett -", group1, false);
      radio7.reshape(24, 210, 100, 25);
      keyPressManagerPanel1.add(radio7);
      label3 = new Label("Control group:");
      label3.reshape(114, 210, 150, 25);
      keyPressManagerPanel1.add(label3);
      textField2 = new TextField();
      textField2.reshape(114, 235, 60, 30);
      keyPressManagerPanel1.add(textField2);
      label2 = new Label("Confidence level:");
      label2.reshape(24, 280, 150, 25);
      keyPressManagerPanel1.add(label2);
      textField1 = new TextField();
      textField1.reshape(24, 305, 124, 30);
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
 // End Layout Section
      setTitle("Range Test Options");
			// Runs after all controls exist, since it fills and sets them.
			setStates();

    }
    /**
     * Uses the AWT 1.0 event model: returning true consumes the event, and anything not handled
     * here goes to Dialog.
     */
    public boolean handleEvent(Event event)
    {
 // Frame Window Handler
      if (event.id == Event.WINDOW_DESTROY )
      {
        hide();
        dispose();
        return true;
      }
 // Button Handler
      if (event.target == button1 && event.id == Event.ACTION_EVENT )
      {
        button1_Clicked(event);
        return true;
      }
      if (event.target == button2 && event.id == Event.ACTION_EVENT )
      {
        button2_Clicked(event);
        return true;
      }
      if (event.target == button3 && event.id == Event.ACTION_EVENT )
      {
        button3_Clicked(event);
        return true;
      }
      return super.handleEvent ( event );
    }

		public void setStates()
		{

			for (int i = 0; i < m_nvars; i++)
				comboBox1.addItem(m_VarList[i]);
			// Two blank entries follow the names; selecting one is clamped back to the last real
			// name in getStates.
			comboBox1.addItem(" ");
			comboBox1.addItem(" ");

			// opts[8] is the factor index, clamped into 0..nvars-1 before it selects a combo
			// entry.
			if (m_data.opts[8] < 0) m_data.opts[8] = 0;
			if (m_data.opts[8] >= m_nvars) m_data.opts[8] = m_nvars - 1;
			comboBox1.select(m_data.opts[8]);

			// opts[6] codes 0 to 6 map to the seven procedures in list order; any other value
			// leaves every button unchecked.
			if (m_data.opts[6] == 0) radio1.setState(true); else radio1.setState(false);
			if (m_data.opts[6] == 1) radio2.setState(true); else radio2.setState(false);
			if (m_data.opts[6] == 2) radio3.setState(true); else radio3.setState(false);
			if (m_data.opts[6] == 3) radio4.setState(true); else radio4.setState(false);
			if (m_data.opts[6] == 4) radio5.setState(true); else radio5.setState(false);
			if (m_data.opts[6] == 5) radio6.setState(true); else radio6.setState(false);
			if (m_data.opts[6] == 6) radio7.setState(true); else radio7.setState(false);

			// -32768 marks an unset control group, shown blank; the stored group is 0-based and
			// shown 1-based, so 2 appears as 3.
			if(m_data.opts[7] == -32768)
				textField2.setText(" ");
			else
				textField2.setText(Integer.toString(m_data.opts[7]+1));

			// dopts[2] holds the confidence level, with the same -32768 marker for unset.
			if(m_data.dopts[2] == -32768)
				textField1.setText(" ");
			else
				textField1.setText(Misc.toString(m_data.dopts[2]));

		}// End SetStates

		public boolean getStates()
		{
			// Both fields must pass before anything is stored; the confidence bound sits just
			// above 99.99, and the control group must lie in 1..ngroups.
			if(!m_dv.DV_Int(textField2, label3.getText(), 1, m_ngroups, false)
				|| !m_dv.DV_Double(textField1, label2.getText(), 50.0, 99.99000000000001, false))
				return false;

			// A blank entry gives an index past the names and is clamped: with 3 names, index 4
			// becomes 2.
			m_data.opts[8] = comboBox1.getSelectedIndex();
			if (m_data.opts[8] < 0) m_data.opts[8] = 0;
			if (m_data.opts[8] >= m_nvars) m_data.opts[8] = m_nvars - 1;

			// If no button is checked, opts[6] keeps its previous code.
			if (radio1.getState()) m_data.opts[6] = 0; else
			if (radio2.getState()) m_data.opts[6] = 1; else
			if (radio3.getState()) m_data.opts[6] = 2; else
			if (radio4.getState()) m_data.opts[6] = 3; else
			if (radio5.getState()) m_data.opts[6] = 4; else
			if (radio6.getState()) m_data.opts[6] = 5; else
			if (radio7.getState()) m_data.opts[6] = 6;


			// Converts the 1-based entry back to 0-based, so an entry of 3 stores 2.
			m_data.opts[7] = Misc.getInteger(textField2.getText())-1;
			m_data.dopts[2] = Misc.getDouble(textField1.getText());

			return true;
			


		}// End getStates

}
