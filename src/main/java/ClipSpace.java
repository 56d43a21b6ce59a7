/*
 * Modal scratch window whose editable text area receives pasted data. OK closes it and, when m_opt
 * is 0, opens a ClipboardDialog in import mode over that same text area, with tab delimiter and
 * column names preselected and the stored row and column limits. Cancel or closing the window
 * drops whatever was pasted.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

public class ClipSpace extends Dialog {     

	Misc m_misc;
	int m_maxrows;
	int m_maxcols;
	/**
	 * Only 0 makes OK continue to the import dialog; any other value just closes the window.
	 */
	int m_opt;
	Frame m_parent;

	TextArea textArea1;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event)
	//{{CONTROL(button2,Event.ACTION_EVENT) ****
	{
		hide();dispose();
	}
	//}}

	void button1_Clicked(Event event)
	//{{CONTROL(button1,Event.ACTION_EVENT) ****
	{
		hide();dispose();
		// The null ClipSpace argument means the import dialog never reopens this window
		// afterwards.
		if (m_opt == 0)
		new ClipboardDialog(m_parent,0,textArea1,'\t',true,m_maxrows,m_maxcols,null).show();
	}
	//}}

	void button3_Clicked(Event event)
	//{{CONTROL(button3,Event.ACTION_EVENT) ****
	{
		String help = "This window acts as a temporary clipboard area into which you may paste data. ";
		m_misc.HelpDialog(help,m_parent);
	}
	//}}

	public ClipSpace(Frame parent, Misc misc, int maxrows, int maxcols, int opt) 
	{
		super(parent, true);
		m_parent = parent;
		m_misc = misc;
		m_maxrows = maxrows;
		m_maxcols = maxcols;
		m_opt = opt;

		//{{INIT_CONTROLS
		resize(insets().left + insets().right + 490,insets().top + insets().bottom + 300);
		setLayout(null);
		addNotify();
		textArea1 = new TextArea();
		textArea1.setEditable(true);
		textArea1.reshape(insets().left + 12,insets().top + 12,470,230);
		add(textArea1);
		button1 = new Button("OK");
		button1.reshape(70,280,70,20);
		add(button1);
		button2 = new Button("Cancel");
		button2.reshape(210,280,70,20);
		add(button2);
		button3 = new Button("Help");
		button3.reshape(350,280,70,20);
		add(button3);
		setTitle("Temporary Clip Area");
		//}}
	}

	/**
	 * Window close and the three button actions are consumed here; all other events go to Dialog.
	 */
	public boolean handleEvent(Event event) 
	{
		if(event.id == Event.WINDOW_DESTROY) {
			hide();  // Hide the dialog
			dispose();     // Tell windowing system to free resources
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

} // class ClipSpace
