/*
 * Dialog that asks for the address of a file on the Web and passes it to AsciiDialog, which
 * collects format details. The text field starts with the frame's current fileName. OK parses the
 * text as a URL, stores the text in the frame's fileName, closes this dialog, and opens an
 * AsciiDialog with the URL and the stored row and column counts. Cancel and the window close box
 * only dispose the dialog.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;
import java.io.IOException;
import java.net.URL;

public class URLDialog extends Dialog {

	StatletFrame	m_parent;
	int				m_nrows;
	int				m_ncols;

	// data for misc routines
	Misc		m_misc = new Misc();

	// Show help information

	void button3_Clicked(Event evt) {

		String s;
		s = "Enter the name of a file residing on the Web. "
		+ "You must enter a valid URL (universal resource locator) such as\n\n";
		// Example address included in the help text.
		s = s + "   http://www.datahost.example/data/commute.txt\n\n";
		s = s + "The file is assumed to be an ASCII file. ";
		s = s + "If the file is found, a dialog box will be displayed requesting information about the format of the file.";
		m_misc.HelpDialog(s,m_parent);

		return;
	}

	void button2_Clicked(Event evt) {
		
		// Close the dialog

		hide();
		dispose();

		return;
	}

	void button1_Clicked(Event evt) {

		URL u=null;

		// get the file name
		try {

			String t=  textField1.getText();
			// A malformed address throws MalformedURLException, a subclass of IOException, which
			// is caught below. In that case fileName is not updated and this dialog stays open.
			u = new URL(t);
			m_parent.fileName = t;
		}
		catch(IOException e) {
			System.err.println(e);
			return;
		}

		// Close this dialog
		hide();
		// This dialog is disposed before AsciiDialog opens. AsciiDialog receives m_nrows, m_ncols
		// and u.
		dispose();

		// show the AsciiDialog

		new AsciiDialog(m_parent,0,false,8,m_nrows,m_ncols,u).show();

		return;
	}


	public URLDialog(StatletFrame f,
			boolean modal, int nrows, int ncols) {

		super(f,modal);

		m_parent = f;
		m_nrows = nrows;
		m_ncols = ncols;

		//{{INIT_CONTROLS
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 300, insets().top + insets().bottom + 120);
		label1 = new Label("URL:");
		label1.reshape(insets().left + 20,insets().top + 12,48,25);
		
		add(label1);

		textField1 = new TextField();
		textField1.reshape(insets().left + 20,insets().top + 36,260,30);
		add(textField1);
		textField1.setText(m_parent.fileName);

		button1 = new Button("OK");
		button1.reshape(insets().left + 30,insets().top + 77,60,25);
		add(button1);

		button2 = new Button("Cancel");
		button2.reshape(insets().left + 120,insets().top + 77,60,25);
		add(button2);

		button3 = new Button("Help");
		button3.reshape(insets().left + 210,insets().top + 77,60,25);

		add(button3);

		//}}

		setTitle("Open URL");
	}

	public URLDialog(StatletFrame f, String s, boolean modal) {
		// Uses defaults of 100 rows and 10 columns, then replaces the title set by the main
		// constructor with s.
		this(f,modal,100,10);
		setTitle(s);
	}

	//{{DECLARE_CONTROLS
	java.awt.Label label1;
	java.awt.TextField textField1;
	java.awt.Button button1;
	java.awt.Button button2;
	java.awt.Button button3;
	//}}

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();			// hide the Frame
			dispose();
			return true;
		}

		if (evt.target == button1 && evt.id == Event.ACTION_EVENT) {
			button1_Clicked(evt);
			return true;
		}

		if (evt.target == button2 && evt.id == Event.ACTION_EVENT) {
			button2_Clicked(evt);
			return true;
		}

		if (evt.target == button3 && evt.id == Event.ACTION_EVENT) {
			button3_Clicked(evt);
			return true;
		}

		return super.handleEvent(evt);
	}
}
