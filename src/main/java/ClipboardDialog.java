/*
 * Modal dialog that chooses a field delimiter and whether the first row holds column names, then
 * moves text between a TextArea and a new Spreadsheet. The constructor selects the radio button
 * that matches the delimiter it is given. Each radio handler keeps m_delimiterType in step and
 * makes the text field editable only for Other. On OK, button1_Clicked turns m_delimiterType into
 * a character, closes the dialog and runs either asciiImport.clipboardImport or
 * asciiExport.clipboardExport, depending on m_importFlag.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class ClipboardDialog extends Dialog {     

	Misc m_misc = new Misc();
	Frame m_parent;
	/**
	 * Window shown again after an export; when null, nothing is reopened.
	 */
	ClipSpace m_Space;
	char m_delimiter = '\t';
	/**
	 * 0 tab, 1 space, 2 semicolon, 3 comma, 4 the first non-blank character typed in textField1.
	 */
	int m_delimiterType;
	boolean m_colNames = true;
	/**
	 * 0 imports from m_tArea into the sheet; any other value exports the sheet to it.
	 */
	int m_importFlag;
	TextArea m_tArea;
	/**
	 * Row and column limits passed only to clipboardImport.
	 */
	int m_maxrows;
	int m_maxcols;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Checkbox checkbox1;
	Checkbox radioButton6;
	CheckboxGroup Group1;
	Checkbox radioButton7;
	Checkbox radioButton8;
	Checkbox radioButton9;
	Checkbox radioButton10;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;

	void button3_Clicked(Event event)
	//{{CONTROL(button3,Event.ACTION_EVENT) ****
	{
		String help = "When importing or exporting data files, you may specify the delimiter to be used. ";
		help += "For example, if copying data from a Windows clipboard, the values will be tab delimited. ";
		help += "You should also indicate whether or not the first row of the file contains column names. ";
		m_misc.HelpDialog(help,m_parent);
	}
	//}}

	void button2_Clicked(Event event)
	//{{CONTROL(button2,Event.ACTION_EVENT) ****
	{
		hide();dispose();
	}
	//}}

	void button1_Clicked(Event event)
	//{{CONTROL(button1,Event.ACTION_EVENT) ****
	{
		if (m_delimiterType == 0)
			m_delimiter = '\t';
		else if (m_delimiterType == 1)
			m_delimiter = ' ';
		else if (m_delimiterType == 2)
			m_delimiter = ';';
		else if (m_delimiterType == 3)
			m_delimiter = ',';
		else if (textField1.getText().trim().length() > 0)
			m_delimiter = textField1.getText().trim().charAt(0);
		else
			return;
		m_colNames = checkbox1.getState();
		hide();dispose();
		// A fresh Spreadsheet is built on every OK; the import path fills it and then clears its
		// modified flag.
		Spreadsheet sheet = new Spreadsheet();
		if (m_importFlag == 0) {
			asciiImport aImport = new asciiImport();
			aImport.clipboardImport(m_tArea,sheet,m_colNames,m_delimiter,m_maxrows,m_maxcols);
			sheet.setModified(false);
		} else {
			asciiExport aExport = new asciiExport();
			aExport.clipboardExport(m_tArea,sheet,m_colNames,m_delimiter);
			// Only the export path reopens m_Space, and only when a ClipSpace was supplied.
			if (m_Space != null)
				m_Space.show();
		}
	}
	//}}

	void radioButton10_Action(Event event)
	//{{CONTROL(radioButton10,Event.ACTION_EVENT) ****
	{
		// Other is the one choice that lets the user type into textField1.
		m_delimiterType = 4;
		textField1.setEditable(true);
	}
	//}}

	void radioButton9_Action(Event event)
	//{{CONTROL(radioButton9,Event.ACTION_EVENT) ****
	{
		m_delimiterType = 3;
		textField1.setEditable(false);
	}
	//}}

	void radioButton8_Action(Event event)
	//{{CONTROL(radioButton8,Event.ACTION_EVENT) ****
	{
		m_delimiterType = 2;
		textField1.setEditable(false);
	}
	//}}

	void radioButton7_Action(Event event)
	//{{CONTROL(radioButton7,Event.ACTION_EVENT) ****
	{
		m_delimiterType = 1;
		textField1.setEditable(false);
	}
	//}}

	void radioButton6_Action(Event event)
	//{{CONTROL(radioButton6,Event.ACTION_EVENT) ****
	{
		m_delimiterType = 0;
		textField1.setEditable(false);
	}
	//}}

	public ClipboardDialog(Frame parent, int importFlag, TextArea tArea, char delimiter, 
	boolean colNames, int maxrows, int maxcols, ClipSpace space) 
	{
		super(parent, true);
		m_parent = parent;
		m_Space = space;

		//{{INIT_CONTROLS
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 295,insets().top + insets().bottom + 265);
		setResizable(false);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,295,265);
		add(keyPressManagerPanel1);
		label1 = new Label("Delimiter:");
		label1.reshape(12,56,192,25);
		keyPressManagerPanel1.add(label1);
		checkbox1 = new Checkbox("Column names in first row");
		checkbox1.reshape(12,25,180,25);
		keyPressManagerPanel1.add(checkbox1);
		// This initial tick is overwritten by setState(m_colNames) once the parameters are stored.
		checkbox1.setState(true);
		Group1 = new CheckboxGroup();
		radioButton6 = new Checkbox("Tab",Group1,false);
		radioButton6.reshape(12,80,100,25);
		keyPressManagerPanel1.add(radioButton6);
		radioButton7 = new Checkbox("Space",Group1,false);
		radioButton7.reshape(12,104,100,25);
		keyPressManagerPanel1.add(radioButton7);
		radioButton8 = new Checkbox("Semicolon",Group1,false);
		radioButton8.reshape(12,128,100,25);
		keyPressManagerPanel1.add(radioButton8);
		radioButton9 = new Checkbox("Comma",Group1,false);
		radioButton9.reshape(12,152,100,25);
		keyPressManagerPanel1.add(radioButton9);
		radioButton10 = new Checkbox("Other:",Group1,false);
		radioButton10.reshape(12,176,100,25);
		keyPressManagerPanel1.add(radioButton10);
		textField1 = new TextField();
		textField1.reshape(60,200,24,30);
		keyPressManagerPanel1.add(textField1);
		button1 = new Button("OK");
		button1.reshape(205,10,70,25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(205,40,70,25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(205,70,70,25);
		keyPressManagerPanel1.add(button3);
		setTitle("Clipboard Import/Export");
		//}}

		m_parent = parent;
		// The parameters are stored after the controls exist because the selection code below sets
		// the controls' states from them.
		m_importFlag = importFlag;
		m_tArea = tArea;
		m_delimiter = delimiter;
		m_colNames = colNames;
		m_maxrows = maxrows;
		m_maxcols = maxcols;

		checkbox1.setState(m_colNames);
		if (m_delimiter == '\t') {
			m_delimiterType = 0;
			radioButton6.setState(true);
			textField1.setEditable(false);
		}
		else if (m_delimiter == ' ') {
			m_delimiterType = 1;
			radioButton7.setState(true);
			textField1.setEditable(false);
		}
		else if (m_delimiter == ';') {
			m_delimiterType = 2;
			radioButton8.setState(true);
			textField1.setEditable(false);
		}
		else if (m_delimiter == ',') {
			m_delimiterType = 3;
			radioButton9.setState(true);
			textField1.setEditable(false);
		}
		else {
			m_delimiterType = 4;
			radioButton10.setState(true);
			textField1.setEditable(true);
			// The second element is a NUL, so a preset such as '|' becomes a two-character field
			// text that button1_Clicked later trims back to '|'.
			char aChar[] = new char[2];
			aChar[0] = m_delimiter;
			aChar[1] = 0;
			textField1.setText(new String(aChar));
		}
	}

	/**
	 * Convenience form with tab delimiter, column names on, limits of 100 rows and 10 columns, and
	 * no text area or ClipSpace; the given title replaces the default one.
	 */
	public ClipboardDialog(Frame parent, String title, int importFlag) {
		this(parent,importFlag,null,'\t',true,100,10,null);
		setTitle(title);
	}

	/**
	 * Each radio and button ACTION_EVENT goes to its handler and is consumed, window close hides
	 * and disposes the dialog, and everything else goes to Dialog.
	 */
	public boolean handleEvent(Event event) 
	{
		if(event.id == Event.WINDOW_DESTROY) {
			hide();  // Hide the dialog
			dispose();     // Tell windowing system to free resources
			return true;
		}

		if(event.target == radioButton10 && event.id == Event.ACTION_EVENT) {
			radioButton10_Action(event);
			return true;
		}

		if(event.target == radioButton6 && event.id == Event.ACTION_EVENT) {
			radioButton6_Action(event);
			return true;
		}

		if(event.target == radioButton7 && event.id == Event.ACTION_EVENT) {
			radioButton7_Action(event);
			return true;
		}

		if(event.target == radioButton8 && event.id == Event.ACTION_EVENT) {
			radioButton8_Action(event);
			return true;
		}

		if(event.target == radioButton9 && event.id == Event.ACTION_EVENT) {
			radioButton9_Action(event);
			return true;
		}

		if(event.target == button1 && event.id == Event.ACTION_EVENT) {
			button1_Clicked(event);
			return true;
		}

		if(event.target == button2 && event.id == Event.ACTION_EVENT) {
			button2_Clicked(event);
			return true;
		}

		if(event.target == button3 && event.id == Event.ACTION_EVENT) {
			button3_Clicked(event);
			return true;
		}

		return super.handleEvent(event);
	}

} // class ClipboardDialog
