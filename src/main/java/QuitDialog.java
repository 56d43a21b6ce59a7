/*
 * Confirms exit from the application. Yes closes the dialog and then checks the Spreadsheet's
 * modified flag. If it is set, a save-before-exit dialog opens with the frame's row and column
 * counts; otherwise a WINDOW_DESTROY event is sent to the StatletFrame. No and closing the window
 * both clear the frame's calledquit flag. setParent must be called before any button is used,
 * because every handler dereferences m_statframe.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class QuitDialog extends Dialog {
    StatletFrame m_statframe;

    Button yesButton;
    Button noButton;
    Label label1;

    void yesButton_Clicked(Event event) {
        // The dialog is closed before the save prompt or the frame shutdown, so the two never show
        // together.
        hide();
        dispose();
        if (new Spreadsheet().getModified()) {
            // show Yes/No Save dialog - Save on exit
            new YesNoSaveFileDialog(m_statframe, true, true,
                    0, m_statframe.nrows, m_statframe.ncols).show();
        } else {
            m_statframe.handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
        }
    }

    void noButton_Clicked(Event event) {
        // Clearing calledquit tells the frame the quit was abandoned.
        m_statframe.calledquit = false;
        hide();
        dispose();
    }

    public QuitDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        setLayout(null);
        addNotify();
        resize(insets().left + insets().right + 337, insets().top + insets().bottom + 135);
        yesButton = new Button(" Yes ");
        yesButton.reshape(insets().left + 72, insets().top + 84, 79, 25);
        yesButton.setFont(new Font("Dialog", 1, 12));
        add(yesButton);
        noButton = new Button("  No  ");
        noButton.reshape(insets().left + 180, insets().top + 84, 79, 25);
        noButton.setFont(new Font("Dialog", 1, 12));
        add(noButton);
        new Spreadsheet();
        label1 = new Label("Do you really want to exit STATLETS?");
        label1.reshape(insets().left + 68, insets().top + 36, 240, 25);
        add(label1);
        setTitle("STATLETS - Quit");
        setResizable(false);
    }


    public QuitDialog(java.awt.Frame parent, String title, boolean modal) {
        // This delegates all layout to the other constructor, then replaces its default title.
        this(parent, modal);
        setTitle(title);
    }

    public void setParent(StatletFrame frame) {
        m_statframe = frame;
    }


    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            m_statframe.calledquit = false;
            hide();	// Hide the Dialog
            dispose();	// Free the system resources
            return true;
        }
        if (evt.target == noButton && evt.id == Event.ACTION_EVENT) {
            noButton_Clicked(evt);
        }
        if (evt.target == yesButton && evt.id == Event.ACTION_EVENT) {
            yesButton_Clicked(evt);
        }
        // Button events are still passed on to the default Dialog handling after they are dealt
        // with.
        return super.handleEvent(evt);
    }
}
