/*
 * Modal Yes/No dialog confirming exit of a StatletFrame through that frame's calledquit flag. Yes
 * hands a WINDOW_DESTROY back to the frame, which then closes because the flag is still set, while
 * No or closing the dialog resets the flag. setParent must be called before any button is pressed,
 * since every path dereferences m_statframe.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class WebQuitDialog extends Dialog
{
  StatletFrame m_statframe;

  /**
   * The dialog is disposed before the frame's close event is sent.
   */
  void yesButton_Clicked(Event event)
  {
     hide();
     dispose();
     // Send WINDOW_DESTROY to the main frame; since calledquit is set,
     // the main frame now really closes.
     m_statframe.handleEvent(new Event(this, Event.WINDOW_DESTROY,null));
  }

  void noButton_Clicked(Event event)
  {
     m_statframe.calledquit = false;
     hide();
     dispose();
  }

  public WebQuitDialog(Frame parent, boolean modal)
  {
     super(parent, modal);
     // With a null layout each control sits at fixed pixel offsets from the insets, which are only
     // valid after addNotify.
     setLayout(null);
     addNotify();
     resize(insets().left + insets().right + 337, insets().top + insets().bottom + 135);
     yesButton = new Button(" Yes ");
     yesButton.reshape(insets().left + 72, insets().top + 84, 79, 25);
     yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
     add(yesButton);
     noButton = new Button("  No  ");
     noButton.reshape(insets().left + 180, insets().top + 84, 79, 25);
     noButton.setFont(new Font("Dialog", Font.BOLD, 12));
     add(noButton);
     new Spreadsheet();
     label1 = new Label("Do you really want to exit STATLETS?");
     label1.reshape(insets().left + 68, insets().top + 36, 240, 25);
     add(label1);
     setTitle("STATLETS - Quit");
     setResizable(false);
  }

  public WebQuitDialog(Frame parent, String title, boolean modal)
  {
     this(parent,modal);
     setTitle(title);
  }

  public void setParent(StatletFrame parent)
  {
    m_statframe = parent;
  }

  /**
   * Closing the dialog window counts as No and is consumed here.
   */
  public boolean handleEvent(Event event)
  {
    if (event.id == Event.WINDOW_DESTROY)
    {
        m_statframe.calledquit = false;
        hide();
        dispose();
	return true;
    }
    if (event.target == noButton && event.id==Event.ACTION_EVENT)
    {
        noButton_Clicked(event);
    }
    if (event.target == yesButton && event.id==Event.ACTION_EVENT)
    {
        yesButton_Clicked(event);
    }
    return super.handleEvent(event);
  }

  Button yesButton;
  Button noButton;
  Label label1;
}
