/*
 * Dialog that asks for the column and row counts of a new data sheet, prefilled from the parent
 * frame's ncols and nrows. OK validates each count, stores it in the StatletFrame, closes the
 * dialog and builds a new Spreadsheet of that size. It then clears the frame's file name and
 * resets the frame's title. Cancel and the close box just dispose the dialog, and Help shows a
 * message.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class NewDialog extends Dialog {

	private DialogValidation m_DDV;
	Misc m_misc = new Misc();

	Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	TextField textField1;
	Label label2;
	TextField textField2;
	Button button1;
	Button button2;
	Button button3;

	void button3_Clicked(Event event) {
		String s = "Enter the number of columns and rows\n"
				+ "you want the new data statlet to have.";
		m_misc.HelpDialog(s, m_parent);
	}

	void button2_Clicked(Event event) {
		this.hide();
		this.dispose();

		return;
	}

	void button1_Clicked(Event event) {
		// Each field is validated before its value is stored, and a failed check returns early
		// with the dialog still open. Because columns are stored first, a bad row count leaves the
		// new column count already written to the frame.
		if (!m_DDV.DV_Int(textField1, label1.getText(), 10, 10, false))
			return;
		((StatletFrame) getParent()).ncols = Integer.valueOf(textField1
				.getText());

		if (!m_DDV.DV_Int(textField2, label2.getText(), 100, 100, false))
			return;
		((StatletFrame) getParent()).nrows = Integer.valueOf(textField2
				.getText());

		this.hide();
		this.dispose();

		// Built from the counts just stored in the frame, after the dialog has been disposed.
		new Spreadsheet().initSpreadsheet(
				((StatletFrame) getParent()).nrows,
				((StatletFrame) getParent()).ncols, 8, true);

		((StatletFrame) getParent()).fileName = null;
		m_parent.setTitle("STATLETS - Data statlet");

		return;
	}

	/**
	 * The casts of getParent to StatletFrame hold because this constructor accepts only that type
	 * as parent.
	 */
	public NewDialog(StatletFrame parent, boolean modal) {
		super(parent, modal);
		m_parent = parent;

		m_DDV = new DialogValidation(m_parent);

		setLayout(null);
		addNotify();
		// Sized by the insets after addNotify, so the client area is 300 by 155.
		resize(insets().left + insets().right + 300, insets().top
				+ insets().bottom + 155);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 300, 155);
		add(keyPressManagerPanel1);
		label1 = new Label("Number of Columns:");
		label1.reshape(12, 12, 180, 25);
		keyPressManagerPanel1.add(label1);
		textField1 = new TextField();
		textField1.reshape(12, 36, 60, 30);
		keyPressManagerPanel1.add(textField1);
		label2 = new Label("Number of Rows:");
		label2.reshape(12, 72, 168, 25);
		keyPressManagerPanel1.add(label2);
		textField2 = new TextField();
		textField2.reshape(12, 96, 60, 30);
		keyPressManagerPanel1.add(textField2);
		button1 = new Button("OK");
		button1.reshape(210, 20, 70, 25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(210, 50, 70, 25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(210, 80, 70, 25);
		keyPressManagerPanel1.add(button3);

		this.setTitle("New");
		this.setResizable(false);
		// Prefills both fields with the parent's current counts.
		textField1.setText(String.valueOf(((StatletFrame) getParent()).ncols));
		textField2.setText(String.valueOf(((StatletFrame) getParent()).nrows));

	}

	/**
	 * Sets the title after delegating, replacing the default "New".
	 */
	public NewDialog(StatletFrame parent, String title, boolean modal) {
		this(parent, modal);
		this.setTitle(title);
	}

	public boolean handleEvent(Event event) {
		// Listen for window closing
		if (event.id == Event.WINDOW_DESTROY) {
			this.hide();
			this.dispose();
			return true;
		}
		if ((event.target == button1) && (event.id == Event.ACTION_EVENT)) {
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

}
