/*
 * Shows a fixed-size about box with five centred text labels and an OK button, all placed at
 * absolute coordinates; clicking OK or closing the window hides and disposes it.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

/**
 * AboutDialog
 *
 * <P>
 * Java modal dialog for displaying creation info.
 */

public class AboutDialog extends Dialog
{
	Button okButton;
	Label[] label = new Label[5];

	/**
	 * hide followed by dispose closes the dialog and releases its native window resources.
	 */
	void okButton_Clicked(Event event)
	{
	    hide();
	    dispose();
	}
	
	public AboutDialog(Frame parent, boolean modal)
		{
			super (parent, modal);
			
		    String name ="";
		    
			setLayout(null);
	    	this.addNotify();
		    // addNotify runs first so that insets() reports the real border sizes, leaving a 250
		    // by 220 client area inside them.
		    this.resize(insets().left + insets().right + 250,
                insets().top + insets().bottom +220);
		    // The switch picks each line's text by index, and each label is placed 30 pixels below
		    // the previous one, at y 12, 42, 72, 102 and 132 inside the border.
		    for(int i=0 ; i < 5 ; i++)
		    {
		    	switch(i)
		    	{
		    		case 0: name = "STATLETS";
		    				break;
		    		case 1: name = "Version 1.0E, 10/24/97";
		    				break;
		    		case 2: name = "Copyright 1997";
		    				break;
		    		case 3: name = "by";
		    				break;
		    		case 4: name = "Sample Labs Corp";
		    				break;
		    	}
			    this.label[i] = new Label(name,Label.CENTER);
			    this.label[i].reshape(insets().left + 35,
								insets().top + 12 + (30*i),166,25);
				this.add(this.label[i]);
		    }

		    this.okButton = new Button("OK");
			// Subtracting 35 from 125 centres the 70-pixel-wide button in the 250-pixel-wide area.
			this.okButton.reshape(insets().left + 125 - 35,
			                             insets().top + 220 - insets().bottom - 20,70,25);
			this.add(this.okButton);

		    this.setTitle("STATLETS - About");
			this.setResizable(false);
		}

	public AboutDialog(Frame parent, String title, boolean modal)
		{
			this(parent, modal);
			setTitle(title);
		}

	public boolean handleEvent (Event evt)
		{
			if(evt.id == Event.WINDOW_DESTROY)
			{
				hide();
			    dispose();
			    return true;
			}
			if(evt.target == this.okButton &&
		       evt.id == Event.ACTION_EVENT)
		    {
		       this.okButton_Clicked(evt);
		    }
						
			return super.handleEvent(evt);
		}
}
