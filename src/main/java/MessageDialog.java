/*
 * Shows a modal, read-only text box with an OK button and wraps the message through FixString
 * before display. Each constructor sizes the window from insets() after addNotify, places the
 * button below the text area and fills in the text. The URL and three-argument forms wrap at 68
 * columns, the size-taking form at 40. showText later replaces the text with the same 68-column
 * wrapping. OK and the window close box both hide and dispose the dialog.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;
import java.net.URL;

import symantec.itools.multimedia.ImageViewer;

public class MessageDialog extends Dialog
{
	TextArea textArea1;
	Button okButton;

	public boolean handleEvent(Event evt)
	{
		if(evt.id == Event.WINDOW_DESTROY)
		{
			hide();
			dispose();
			return true;
		}

		// After OK closes the dialog, the event still falls through to the superclass handler.
		if(evt.target == okButton && evt.id == Event.ACTION_EVENT)
			okButton_Clicked(evt);

		return super.handleEvent(evt);
	}

	void okButton_Clicked(Event e)
	{
		hide();
		dispose();
	}

	public MessageDialog(Frame parent, String title, String message, URL imageURL)
	{
		super(parent, title, true);
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 450,insets().top + insets().bottom + 310);

		okButton = new Button("OK");
		okButton.reshape(insets().left + 195,insets().top + 310 - 45,60,25);
		add(okButton);
		textArea1 = new TextArea();
		textArea1.setEditable(false);
		textArea1.reshape(insets().left + 12,insets().top + 12,430,250);
		add(textArea1);
		setTitle(title);
		textArea1.setText(FixString(message, 68));

		if (imageURL != null)
		{
			add(new ImageViewer(imageURL));
		}
	}

	public MessageDialog(Frame parent, String title, String message, int width, int height)
	{
		super(parent, title, true);
		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + width,insets().top + insets().bottom + height);

		okButton = new Button("OK");
		// Centres the 60-pixel button: for width 300 it sits at x = 120, 45 pixels above the
		// bottom.
		okButton.reshape(insets().left + (width - 60) / 2,insets().top + height - 45,60,25);
		add(okButton);
		textArea1 = new TextArea();
		textArea1.setEditable(false);
		textArea1.reshape(insets().left + 12,insets().top + 12,width - 20,height - 60);
		add(textArea1);
		setTitle(title);

		textArea1.setText(FixString(message, 40));
	}

	public MessageDialog(Frame parent, String title, String message)
	{
		this(parent, title, message, (URL)null);
		textArea1.setText(FixString(message, 68));
	}

	public MessageDialog(Frame parent, String title, String message, boolean fForceModal)
	{
		this(parent, title, message, (URL)null);
	}

	public void showText(String newMessage)
	{
		textArea1.setText(FixString(newMessage, 68));
	}

	/**
	 * Wraps each line longer than maxLength at its last space, or breaks it hard when it has none,
	 * and keeps existing newlines. Example with maxLength 5 and "aaa bbbb": at i = 6 the line is
	 * too long, so "aaa" is emitted with a newline, then the appended newline emits "bbbb", giving
	 * "aaa\nbbbb\n".
	 */
	String FixString(String message, int maxLength)
	{
		String			tempStr = "";
		String			newStr = "";
		int				i, j;
		int				length;
		int				lastSpace = -1;
		int				lastNewline = 0;
		char			ch;

		// The appended newline flushes the last line, so the result always ends with a newline.
		tempStr = message + "\n";
		length = tempStr.length();

		for(i = 0; i < length; i++)
		{
			ch = tempStr.charAt(i);
			if(ch == '\n')
			{
				for(j = lastNewline; j <= i; j++)	newStr += tempStr.charAt(j);
				lastNewline = i + 1;
			}
			else
			{
				// Fires once maxLength + 1 characters of the current line precede i.
				if(i - lastNewline > maxLength)
				{
					if(lastSpace < lastNewline)
					{
						// no space on this line: break it at the current character
						for(j = lastNewline; j < i; j++) newStr += tempStr.charAt(j);
						lastNewline = i;
					}
					else
					{
						// wrap at the last space and skip the spaces that follow it
						for(j = lastNewline; j < lastSpace; j++) newStr += tempStr.charAt(j);
						lastNewline = lastSpace + 1;
						while(lastNewline < length && tempStr.charAt(lastNewline) == ' ')
							lastNewline++;
					}
					newStr += '\n';
				}
			}

			// Recorded after the break check, so a space at i can serve as the wrap point for a
			// later break.
			if(tempStr.charAt(i) == ' ')
				lastSpace = i;
		}

	    return newStr;
	}
}
