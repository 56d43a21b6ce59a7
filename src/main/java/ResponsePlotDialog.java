/*
 * Builds and runs a modal options dialog where the user picks which variable to plot on the X
 * axis, and on the Y axis too when the 3D flag is set. For response plots it also collects the
 * value at which each variable is held constant. The constructor lays out up to 16 rows of
 * controls and then calls setStates to load the current choices from the shared DialogData1 arrays
 * opts and dopts. When OK is pressed, getStates validates the entries and writes them back; if any
 * entry fails, the arrays are restored from a snapshot. On success, recompute is set so the caller
 * can act on the new options.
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

public class ResponsePlotDialog extends Dialog
{
	/**
	 * Used only to show the help dialog; the static Misc helpers are called through the class
	 * instead.
	 */
	Misc            m_misc = new Misc();
	/**
	 * m_nvars is the row count after clamping to 16, and every per-row block tests it. m_item
	 * equal to 15 switches to the residuals layout, which has no "Hold at" column and reads its
	 * axis choices from a different opts slot.
	 */
	int             m_nvars, m_item;
	/**
	 * When true, a second radio column for the Y-axis variable is built, and opts[j+1] is read and
	 * written alongside opts[j].
	 */
	boolean         m_threed;
	String[]        m_VarList;
	/**
	 * Shared with the caller: setStates reads opts and dopts, getStates writes them, and
	 * button1_Clicked sets recompute on a successful OK.
	 */
	DialogData1     m_data;
	Frame		m_parent;
    
	/**
	 * Checks each "Hold at" field before it is parsed, using the parent frame that was passed to
	 * its constructor.
	 */
	private DialogValidation	m_dv;
	KeyPressManagerPanel keyPressManagerPanel1;
	/**
	 * group1 makes the X-axis radios radio1–radio16 mutually exclusive. group2 does the same for
	 * the Y-axis radios radio17–radio32 and is created only in 3D mode.
	 */
	CheckboxGroup group1;
	CheckboxGroup group2;
	/**
	 * radioN and radio(N+16) both stand for variable N-1. The field stays null when that row is
	 * not built, because m_nvars is less than N.
	 */
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox radio4;
	Checkbox radio5;
	Checkbox radio6;
	Checkbox radio7;
	Checkbox radio8;
	Checkbox radio9;
	Checkbox radio10;
	Checkbox radio11;
	Checkbox radio12;
	Checkbox radio13;
	Checkbox radio14;
	Checkbox radio15;
	Checkbox radio16;
	Checkbox radio17;
	Checkbox radio18;
	Checkbox radio19;
	Checkbox radio20;
	Checkbox radio21;
	Checkbox radio22;
	Checkbox radio23;
	Checkbox radio24;
	Checkbox radio25;
	Checkbox radio26;
	Checkbox radio27;
	Checkbox radio28;
	Checkbox radio29;
	Checkbox radio30;
	Checkbox radio31;
	Checkbox radio32;
	Label label1;
	Label label2;
	Label label3;
	/**
	 * textFieldN holds the constant value for variable N-1, stored in dopts[9+N]. These fields
	 * exist only when m_item is not 15.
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
	TextField textField16;
	/**
	 * button1 is OK, button2 is Cancel and button3 is Help; handleEvent routes ACTION_EVENTs from
	 * each to its _Clicked method.
	 */
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event)
	{
		// Cancel closes the dialog without calling getStates, so m_data keeps whatever it held
		// before the dialog opened.
		this.hide();
		this.dispose();
	}

	void button1_Clicked(Event event)
	{
		// getStates writes into the arrays field by field and can stop partway when a value fails
		// validation, so copies are taken first to allow rollback.
		int[]    savedOpts = m_data.opts.clone();
		double[] savedDopts = m_data.dopts.clone();
		// On success, m_item is stored as the recompute request and the dialog closes. On failure
		// it stays open so the user can correct the field.
		if (getStates() == true) {
			m_data.recompute = m_item;
			this.hide();
			this.dispose();
		}
		else {
			// Undoes the radio and value writes that getStates made before it hit the invalid
			// field, leaving m_data as it was before OK was pressed.
			System.arraycopy(savedOpts, 0, m_data.opts, 0, savedOpts.length);
			System.arraycopy(savedDopts, 0, m_data.dopts, 0, savedDopts.length);
		}
	}

	void button3_Clicked(Event event)
	{
		String  helpStr;
		// The help text covers both axes only in 3D mode.
		if (m_threed == true) helpStr = "Select the variable you wish to plot along the X-axis and Y-axis. ";
		else 		      helpStr = "Select the variable you wish to plot along the X-axis. ";
		// The sentence about held values is added only for response plots, matching the "Hold at"
		// column that exists only when m_item is not 15.
		if (m_item != 15)     helpStr = helpStr.concat("For the other variables, specify the values at which they are to be held constant. ");
		m_misc.HelpDialog( helpStr, m_parent);
	}

	public ResponsePlotDialog(DialogData1 d, Frame parent, int item, int nVars, String[] varList, boolean threed)
	{
		// Modal, so the caller's show() blocks until one of the close paths calls dispose().
		super(parent, true);
        m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = d;
		m_item = item;
		// There are only 16 rows of fields, so any variables past the sixteenth cannot be chosen.
		// varList must still hold at least nVars entries, and at least one, since radio1 always
		// uses varList[0].
		if (nVars > 16) nVars = 16;
		m_nvars = nVars;
		m_VarList = new String[nVars];
		m_threed = threed;
		int j;
		for (int i=0; i < nVars; i++) m_VarList[i] = varList[i];
		// The 130-pixel Y column is added in 3D mode and the "Hold at" column is removed for
		// residuals. For example, a 3D response plot gives 580 pixels, a 2D residuals plot gives
		// 320, and a 3D residuals plot gives 450.
		int width = 450;
		if (m_threed) width = width + 130;
		if (m_item == 15) width = width - 130;
		// There are 30 pixels per row below a 75-pixel header band. With 4 variables the height is
		// 195, and the last radio, at y 140 with height 25, ends at 165.
		int height = 75 + 30 * nVars;
		
		setLayout(null);
		// Creating the peer first makes insets() return the real border sizes, which the resize
		// and the panel placement below both depend on.
		addNotify();
		resize(insets().left + insets().right + width,insets().top + insets().bottom + height);
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		// The panel fills the client area inside the insets, and every control is placed on it in
		// absolute coordinates because its layout is null.
		keyPressManagerPanel1.reshape(insets().left,insets().top,width,height);
		add(keyPressManagerPanel1);
		label1 = new Label("X-axis variable:");
		label1.reshape(24, 20, 150, 25);
		keyPressManagerPanel1.add(label1);
		if (m_threed) {
			label2 = new Label("Y-axis variable:");
			label2.reshape(184, 20, 150, 25);
			keyPressManagerPanel1.add(label2);
		}
		// j is the x position of the "Hold at" column: 184 after the X column alone, or 334 when
		// the Y column at 184 sits between them.
		j = 184;
		if (m_threed) j = 334;
		if (m_item != 15) {
			label3 = new Label("Hold at:");
			label3.reshape(j, 20, 150, 25);
			keyPressManagerPanel1.add(label3);
		}
		group1 = new CheckboxGroup();
		// Row k, counted from 0, is placed at y = 50 + 30k. Radios start unchecked and are set
		// afterwards by setStates.
		radio1 = new Checkbox(varList[0], group1, false);
		radio1.reshape(24, 50, 150, 25);
		keyPressManagerPanel1.add(radio1);
		// Each further row is built only when m_nvars reaches it, which leaves the radio fields
		// for unused rows null.
		if (m_nvars > 1) {
			radio2 = new Checkbox(varList[1], group1, false);
			radio2.reshape(24, 80, 150, 25);
			keyPressManagerPanel1.add(radio2);
		}
		if (m_nvars > 2) {
			radio3 = new Checkbox(varList[2], group1, false);
			radio3.reshape(24, 110, 150, 25);
			keyPressManagerPanel1.add(radio3);
		}
		if (m_nvars > 3) {
			radio4 = new Checkbox(varList[3], group1, false);
			radio4.reshape(24, 140, 150, 25);
			keyPressManagerPanel1.add(radio4);
		}
		if (m_nvars > 4) {
			radio5 = new Checkbox(varList[4], group1, false);
			radio5.reshape(24, 170, 150, 25);
			keyPressManagerPanel1.add(radio5);
		}
		if (m_nvars > 5) {
			radio6 = new Checkbox(varList[5], group1, false);
			radio6.reshape(24, 200, 150, 25);
			keyPressManagerPanel1.add(radio6);
		}
		if (m_nvars > 6) {
			radio7 = new Checkbox(varList[6], group1, false);
			radio7.reshape(24, 230, 150, 25);
			keyPressManagerPanel1.add(radio7);
		}
		if (m_nvars > 7) {
			radio8 = new Checkbox(varList[7], group1, false);
			radio8.reshape(24, 260, 150, 25);
			keyPressManagerPanel1.add(radio8);
		}
		if (m_nvars > 8) {
			radio9 = new Checkbox(varList[8], group1, false);
			radio9.reshape(24, 290, 150, 25);
			keyPressManagerPanel1.add(radio9);
		}
		if (m_nvars > 9) {
			radio10 = new Checkbox(varList[9], group1, false);
			radio10.reshape(24, 320, 150, 25);
			keyPressManagerPanel1.add(radio10);
		}
		if (m_nvars > 10) {
			radio11 = new Checkbox(varList[10], group1, false);
			radio11.reshape(24, 350, 150, 25);
			keyPressManagerPanel1.add(radio11);
		}
		if (m_nvars > 11) {
			radio12 = new Checkbox(varList[11], group1, false);
			radio12.reshape(24, 380, 150, 25);
			keyPressManagerPanel1.add(radio12);
		}
		if (m_nvars > 12) {
			radio13 = new Checkbox(varList[12], group1, false);
			radio13.reshape(24, 410, 150, 25);
			keyPressManagerPanel1.add(radio13);
		}
		if (m_nvars > 13) {
			radio14 = new Checkbox(varList[13], group1, false);
			radio14.reshape(24, 440, 150, 25);
			keyPressManagerPanel1.add(radio14);
		}
		if (m_nvars > 14) {
			radio15 = new Checkbox(varList[14], group1, false);
			radio15.reshape(24, 470, 150, 25);
			keyPressManagerPanel1.add(radio15);
		}
		if (m_nvars > 15) {
			radio16 = new Checkbox(varList[15], group1, false);
			radio16.reshape(24, 500, 150, 25);
			keyPressManagerPanel1.add(radio16);
		}
		// The Y-axis column repeats the X-axis rows at x 184 in its own CheckboxGroup, so the X
		// and Y choices are independent.
		if (m_threed) {
			group2 = new CheckboxGroup();
			radio17 = new Checkbox(varList[0], group2, false);
			radio17.reshape(184, 50, 150, 25);
			keyPressManagerPanel1.add(radio17);
			if (m_nvars > 1) {
				radio18 = new Checkbox(varList[1], group2, false);
				radio18.reshape(184, 80, 150, 25);
				keyPressManagerPanel1.add(radio18);
			}
			if (m_nvars > 2) {
				radio19 = new Checkbox(varList[2], group2, false);
				radio19.reshape(184, 110, 150, 25);
				keyPressManagerPanel1.add(radio19);
			}
			if (m_nvars > 3) {
				radio20 = new Checkbox(varList[3], group2, false);
				radio20.reshape(184, 140, 150, 25);
				keyPressManagerPanel1.add(radio20);
			}
			if (m_nvars > 4) {
				radio21 = new Checkbox(varList[4], group2, false);
				radio21.reshape(184, 170, 150, 25);
				keyPressManagerPanel1.add(radio21);
			}
			if (m_nvars > 5) {
				radio22 = new Checkbox(varList[5], group2, false);
				radio22.reshape(184, 200, 150, 25);
				keyPressManagerPanel1.add(radio22);
			}
			if (m_nvars > 6) {
				radio23 = new Checkbox(varList[6], group2, false);
				radio23.reshape(184, 230, 150, 25);
				keyPressManagerPanel1.add(radio23);
			}
			if (m_nvars > 7) {
				radio24 = new Checkbox(varList[7], group2, false);
				radio24.reshape(184, 260, 150, 25);
				keyPressManagerPanel1.add(radio24);
			}
			if (m_nvars > 8) {
				radio25 = new Checkbox(varList[8], group2, false);
				radio25.reshape(184, 290, 150, 25);
				keyPressManagerPanel1.add(radio25);
			}
			if (m_nvars > 9) {
				radio26 = new Checkbox(varList[9], group2, false);
				radio26.reshape(184, 320, 150, 25);
				keyPressManagerPanel1.add(radio26);
			}
			if (m_nvars > 10) {
				radio27 = new Checkbox(varList[10], group2, false);
				radio27.reshape(184, 350, 150, 25);
				keyPressManagerPanel1.add(radio27);
			}
			if (m_nvars > 11) {
				radio28 = new Checkbox(varList[11], group2, false);
				radio28.reshape(184, 380, 150, 25);
				keyPressManagerPanel1.add(radio28);
			}
			if (m_nvars > 12) {
				radio29 = new Checkbox(varList[12], group2, false);
				radio29.reshape(184, 410, 150, 25);
				keyPressManagerPanel1.add(radio29);
			}
			if (m_nvars > 13) {
				radio30 = new Checkbox(varList[13], group2, false);
				radio30.reshape(184, 440, 150, 25);
				keyPressManagerPanel1.add(radio30);
			}
			if (m_nvars > 14) {
				radio31 = new Checkbox(varList[14], group2, false);
				radio31.reshape(184, 470, 150, 25);
				keyPressManagerPanel1.add(radio31);
			}
			if (m_nvars > 15) {
				radio32 = new Checkbox(varList[15], group2, false);
				radio32.reshape(184, 500, 150, 25);
				keyPressManagerPanel1.add(radio32);
			}
		}
		// Text fields are 30 pixels tall on the same 30-pixel row step, so they sit next to the
		// radios at matching y values.
		if (m_item != 15) {
			textField1 = new TextField();
			textField1.reshape(j, 50, 124, 30);
			keyPressManagerPanel1.add(textField1);
			if (m_nvars > 1) {
				textField2 = new TextField();
				textField2.reshape(j, 80, 124, 30);
				keyPressManagerPanel1.add(textField2);
			}
			if (m_nvars > 2) {
				textField3 = new TextField();
				textField3.reshape(j, 110, 124, 30);
				keyPressManagerPanel1.add(textField3);
			}
			if (m_nvars > 3) {
				textField4 = new TextField();
				textField4.reshape(j, 140, 124, 30);
				keyPressManagerPanel1.add(textField4);
			}
			if (m_nvars > 4) {
				textField5 = new TextField();
				textField5.reshape(j, 170, 124, 30);
				keyPressManagerPanel1.add(textField5);
			}
			if (m_nvars > 5) {
				textField6 = new TextField();
				textField6.reshape(j, 200, 124, 30);
				keyPressManagerPanel1.add(textField6);
			}
			if (m_nvars > 6) {
				textField7 = new TextField();
				textField7.reshape(j, 230, 124, 30);
				keyPressManagerPanel1.add(textField7);
			}
			if (m_nvars > 7) {
				textField8 = new TextField();
				textField8.reshape(j, 260, 124, 30);
				keyPressManagerPanel1.add(textField8);
			}
			if (m_nvars > 8) {
				textField9 = new TextField();
				textField9.reshape(j, 290, 124, 30);
				keyPressManagerPanel1.add(textField9);
			}
			if (m_nvars > 9) {
				textField10 = new TextField();
				textField10.reshape(j, 320, 124, 30);
				keyPressManagerPanel1.add(textField10);
			}
			if (m_nvars > 10) {
				textField11 = new TextField();
				textField11.reshape(j, 350, 124, 30);
				keyPressManagerPanel1.add(textField11);
			}
			if (m_nvars > 11) {
				textField12 = new TextField();
				textField12.reshape(j, 380, 124, 30);
				keyPressManagerPanel1.add(textField12);
			}
			if (m_nvars > 12) {
				textField13 = new TextField();
				textField13.reshape(j, 410, 124, 30);
				keyPressManagerPanel1.add(textField13);
			}
			if (m_nvars > 13) {
				textField14 = new TextField();
				textField14.reshape(j, 440, 124, 30);
				keyPressManagerPanel1.add(textField14);
			}
			if (m_nvars > 14) {
				textField15 = new TextField();
				textField15.reshape(j, 470, 124, 30);
				keyPressManagerPanel1.add(textField15);
			}
			if (m_nvars > 15) {
				textField16 = new TextField();
				textField16.reshape(j, 500, 124, 30);
				keyPressManagerPanel1.add(textField16);
			}
		}
		button1 = new Button("OK");
		// The buttons stay 90 pixels from the right edge of the computed width, so they shift when
		// the 3D or residuals column changes.
		button1.reshape(width-90, 20, 70, 25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(width-90, 50, 70, 25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(width-90, 80, 70, 25);
		keyPressManagerPanel1.add(button3);

		if (m_item == 15) this.setTitle("Residuals Plot Options");
		else              this.setTitle("Response Plot Options");

		// Must run last, because it dereferences every radio and text field for the rows that were
		// built.
		setStates();
	}

	public boolean handleEvent(Event event)
	{
		// Closing the window behaves like Cancel: m_data is not touched.
		if (event.id == Event.WINDOW_DESTROY) {
			this.hide();
			dispose();
			return true;
		}
		if (event.target == button1 && event.id == Event.ACTION_EVENT){
			button1_Clicked(event);
			return true;
		}
		if (event.target == button2 && event.id == Event.ACTION_EVENT){
			button2_Clicked(event);
			return true;
		}
		if (event.target == button3 && event.id == Event.ACTION_EVENT){
			button3_Clicked(event);
			return true;
		}
		// Any other event goes to the default Dialog handling.
		return super.handleEvent(event);
	}

	public void setStates()
	{
		// j is the opts slot for the X-axis variable index: 6 for 2D response, 7 for 3D response,
		// and 23 for residuals in either mode. In 3D mode the Y index is read from opts[j+1].
		int     j = 6;
		if (m_threed == true) j = 7;
		if (m_item == 15) j = 23;
		// A radio is checked only when the stored index equals its row. An index of m_nvars or
		// more leaves the whole group unchecked.
		if (m_data.opts[j] == 0) radio1.setState(true);
		else radio1.setState(false);
		// The value for variable i is shown from dopts[10+i], so textField1 shows dopts[10] and
		// textField16 shows dopts[25].
		if (m_item != 15) textField1.setText(Misc.toString(m_data.dopts[10]));
		// radio17 is the Y-axis radio for variable 0, and it exists only in 3D mode.
		if (m_threed == true) {
			if (m_data.opts[j+1] == 0) radio17.setState(true);
			else radio17.setState(false);
		}
		// Each further row follows the same pattern and is guarded by m_nvars, so fields for rows
		// that were never built are not touched.
		if (m_nvars > 1) {
			if (m_data.opts[j] == 1) radio2.setState(true);
			else radio2.setState(false);
			if (m_item != 15) textField2.setText(Misc.toString(m_data.dopts[11]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 1) radio18.setState(true);
				else radio18.setState(false);
			}
		}
		if (m_nvars > 2) {
			if (m_data.opts[j] == 2) radio3.setState(true);
			else radio3.setState(false);
			if (m_item != 15) textField3.setText(Misc.toString(m_data.dopts[12]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 2) radio19.setState(true);
				else radio19.setState(false);
			}
		}
		if (m_nvars > 3) {
			if (m_data.opts[j] == 3) radio4.setState(true);
			else radio4.setState(false);
			if (m_item != 15) textField4.setText(Misc.toString(m_data.dopts[13]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 3) radio20.setState(true);
				else radio20.setState(false);
			}
		}
		if (m_nvars > 4) {
			if (m_data.opts[j] == 4) radio5.setState(true);
			else radio5.setState(false);
			if (m_item != 15) textField5.setText(Misc.toString(m_data.dopts[14]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 4) radio21.setState(true);
				else radio21.setState(false);
			}
		}
		if (m_nvars > 5) {
			if (m_data.opts[j] == 5) radio6.setState(true);
			else radio6.setState(false);
			if (m_item != 15) textField6.setText(Misc.toString(m_data.dopts[15]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 5) radio22.setState(true);
				else radio22.setState(false);
			}
		}
		if (m_nvars > 6) {
			if (m_data.opts[j] == 6) radio7.setState(true);
			else radio7.setState(false);
			if (m_item != 15) textField7.setText(Misc.toString(m_data.dopts[16]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 6) radio23.setState(true);
				else radio23.setState(false);
			}
		}
		if (m_nvars > 7) {
			if (m_data.opts[j] == 7) radio8.setState(true);
			else radio8.setState(false);
			if (m_item != 15) textField8.setText(Misc.toString(m_data.dopts[17]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 7) radio24.setState(true);
				else radio24.setState(false);
			}
		}
		if (m_nvars > 8) {
			if (m_data.opts[j] == 8) radio9.setState(true);
			else radio9.setState(false);
			if (m_item != 15) textField9.setText(Misc.toString(m_data.dopts[18]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 8) radio25.setState(true);
				else radio25.setState(false);
			}
		}
		if (m_nvars > 9) {
			if (m_data.opts[j] == 9) radio10.setState(true);
			else radio10.setState(false);
			if (m_item != 15) textField10.setText(Misc.toString(m_data.dopts[19]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 9) radio26.setState(true);
				else radio26.setState(false);
			}
		}
		if (m_nvars > 10) {
			if (m_data.opts[j] == 10) radio11.setState(true);
			else radio11.setState(false);
			if (m_item != 15) textField11.setText(Misc.toString(m_data.dopts[20]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 10) radio27.setState(true);
				else radio27.setState(false);
			}
		}
		if (m_nvars > 11) {
			if (m_data.opts[j] == 11) radio12.setState(true);
			else radio12.setState(false);
			if (m_item != 15) textField12.setText(Misc.toString(m_data.dopts[21]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 11) radio28.setState(true);
				else radio28.setState(false);
			}
		}
		if (m_nvars > 12) {
			if (m_data.opts[j] == 12) radio13.setState(true);
			else radio13.setState(false);
			if (m_item != 15) textField13.setText(Misc.toString(m_data.dopts[22]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 12) radio29.setState(true);
				else radio29.setState(false);
			}
		}
		if (m_nvars > 13) {
			if (m_data.opts[j] == 13) radio14.setState(true);
			else radio14.setState(false);
			if (m_item != 15) textField14.setText(Misc.toString(m_data.dopts[23]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 13) radio30.setState(true);
				else radio30.setState(false);
			}
		}
		if (m_nvars > 14) {
			if (m_data.opts[j] == 14) radio15.setState(true);
			else radio15.setState(false);
			if (m_item != 15) textField15.setText(Misc.toString(m_data.dopts[24]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 14) radio31.setState(true);
				else radio31.setState(false);
			}
		}
		// The sixteenth row uses the last slot, dopts[25], so dopts must hold at least 10 +
		// m_nvars entries.
		if (m_nvars > 15) {
			if (m_data.opts[j] == 15) radio16.setState(true);
			else radio16.setState(false);
			if (m_item != 15) textField16.setText(Misc.toString(m_data.dopts[25]));
			if (m_threed == true) {
				if (m_data.opts[j+1] == 15) radio32.setState(true);
				else radio32.setState(false);
			}
		}
	}
	public boolean getStates()
	{
		// Uses the same slot choice as setStates, so a value saved here is read back from the same
		// place when the dialog next opens.
		int     j = 6;
		if (m_threed == true) j = 7;
		if (m_item == 15) j = 23;
		// Only a checked radio writes its index. If no radio in a group is checked, opts[j] or
		// opts[j+1] keeps its previous value.
		if (radio1.getState() == true) m_data.opts[j] = 0;
		if (m_threed == true) {
			if (radio17.getState() == true) m_data.opts[j+1] = 0;
		}
		if (m_item != 15) {
			// The "Hold at" label text is passed with the field. On the first field that fails,
			// false is returned at once, leaving earlier rows already written; button1_Clicked
			// rolls those writes back.
			if (!m_dv.DV_Double(textField1, label3.getText(), -32768.0, -32768.0, false)) return( false);
			// This runs only after validation has passed, so the text is parsed knowing it was
			// accepted.
			m_data.dopts[10] = Misc.getDouble(textField1.getText());
		}
		// Each later row repeats the radio and value handling for its own variable index and dopts
		// slot.
		if (m_nvars > 1) {
			if (radio2.getState() == true) m_data.opts[j] = 1;
			if (m_threed == true) {
				if (radio18.getState() == true) m_data.opts[j+1] = 1;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField2, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[11] = Misc.getDouble(textField2.getText());
			}
		}
		if (m_nvars > 2) {
			if (radio3.getState() == true) m_data.opts[j] = 2;
			if (m_threed == true) {
				if (radio19.getState() == true) m_data.opts[j+1] = 2;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField3, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[12] = Misc.getDouble(textField3.getText());
			}
		}
		if (m_nvars > 3) {
			if (radio4.getState() == true) m_data.opts[j] = 3;
			if (m_threed == true) {
				if (radio20.getState() == true) m_data.opts[j+1] = 3;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField4, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[13] = Misc.getDouble(textField4.getText());
			}
		}
		if (m_nvars > 4) {
			if (radio5.getState() == true) m_data.opts[j] = 4;
			if (m_threed == true) {
				if (radio21.getState() == true) m_data.opts[j+1] = 4;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField5, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[14] = Misc.getDouble(textField5.getText());
			}
		}
		if (m_nvars > 5) {
			if (radio6.getState() == true) m_data.opts[j] = 5;
			if (m_threed == true) {
				if (radio22.getState() == true) m_data.opts[j+1] = 5;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField6, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[15] = Misc.getDouble(textField6.getText());
			}
		}
		if (m_nvars > 6) {
			if (radio7.getState() == true) m_data.opts[j] = 6;
			if (m_threed == true) {
				if (radio23.getState() == true) m_data.opts[j+1] = 6;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField7, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[16] = Misc.getDouble(textField7.getText());
			}
		}
		if (m_nvars > 7) {
			if (radio8.getState() == true) m_data.opts[j] = 7;
			if (m_threed == true) {
				if (radio24.getState() == true) m_data.opts[j+1] = 7;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField8, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[17] = Misc.getDouble(textField8.getText());
			}
		}
		if (m_nvars > 8) {
			if (radio9.getState() == true) m_data.opts[j] = 8;
			if (m_threed == true) {
				if (radio25.getState() == true) m_data.opts[j+1] = 8;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField9, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[18] = Misc.getDouble(textField9.getText());
			}
		}
		if (m_nvars > 9) {
			if (radio10.getState() == true) m_data.opts[j] = 9;
			if (m_threed == true) {
				if (radio26.getState() == true) m_data.opts[j+1] = 9;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField10, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[19] = Misc.getDouble(textField10.getText());
			}
		}
		if (m_nvars > 10) {
			if (radio11.getState() == true) m_data.opts[j] = 10;
			if (m_threed == true) {
				if (radio27.getState() == true) m_data.opts[j+1] = 10;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField11, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[20] = Misc.getDouble(textField11.getText());
			}
		}
		if (m_nvars > 11) {
			if (radio12.getState() == true) m_data.opts[j] = 11;
			if (m_threed == true) {
				if (radio28.getState() == true) m_data.opts[j+1] = 11;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField12, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[21] = Misc.getDouble(textField12.getText());
			}
		}
		if (m_nvars > 12) {
			if (radio13.getState() == true) m_data.opts[j] = 12;
			if (m_threed == true) {
				if (radio29.getState() == true) m_data.opts[j+1] = 12;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField13, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[22] = Misc.getDouble(textField13.getText());
			}
		}
		if (m_nvars > 13) {
			if (radio14.getState() == true) m_data.opts[j] = 13;
			if (m_threed == true) {
				if (radio30.getState() == true) m_data.opts[j+1] = 13;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField14, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[23] = Misc.getDouble(textField14.getText());
			}
		}
		if (m_nvars > 14) {
			if (radio15.getState() == true) m_data.opts[j] = 14;
			if (m_threed == true) {
				if (radio31.getState() == true) m_data.opts[j+1] = 14;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField15, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[24] = Misc.getDouble(textField15.getText());
			}
		}
		// The last row writes index 15 into opts and its value into dopts[25].
		if (m_nvars > 15) {
			if (radio16.getState() == true) m_data.opts[j] = 15;
			if (m_threed == true) {
				if (radio32.getState() == true) m_data.opts[j+1] = 15;
			}
			if (m_item != 15) {
				if (!m_dv.DV_Double(textField16, label3.getText(), -32768.0, -32768.0, false)) return( false);
				m_data.dopts[25] = Misc.getDouble(textField16.getText());
			}
		}
		// This is reached only when every built "Hold at" field passed validation, or when none
		// exist because m_item is 15.
		return( true);
	}
}
