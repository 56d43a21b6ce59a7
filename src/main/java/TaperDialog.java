/*
 * Modal dialog for periodogram options: a Remove mean checkbox kept as 1 or 0 in m_data.opts[6]
 * and a taper percentage kept in m_data.dopts[4]. The constructor places the controls at fixed
 * positions and setStates shows the current values. OK runs getStates and, if the percentage
 * passes validation, sets m_data.recompute to m_item and closes; Cancel closes without writing;
 * Help explains both adjustments.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class TaperDialog extends Dialog  {
   DialogData1 m_data; int m_item; Misc m_misc = new Misc(); private DialogValidation m_dv;
   Frame m_parent;


   void button2_Clicked(Event event)
   {
      hide(); dispose();
   }

   void button1_Clicked(Event event)
   {
      // If the percentage fails validation the dialog stays open.
      if (getStates()) {
         m_data.recompute = m_item;
         hide(); dispose();
      }
   }

   void button3_Clicked(Event event)
   {
      String sInfo = "You may elect to perform the following adjustments to the data before computing the periodogram:\n\n" +
         "1. Remove mean - subtract the mean to remove the large spike at 0 frequency (recommended).\n\n";
         sInfo += "2. Taper - apply a cosine taper to the specified percentage at each end of the series.\n\n";
      m_misc.HelpDialog(sInfo, m_parent);
   }

    public TaperDialog(DialogData1 data, Frame parent, int item) {
        super(parent, true);

        m_parent = parent;
        m_dv = new DialogValidation(m_parent);

        m_data = data;
        m_item = item;
        
        setLayout(null);
        // Creates the peer so insets() gives real border sizes for the resize and the panel
        // placement.
        addNotify();
        resize(insets().left + insets().right + 280,insets().top + insets().bottom + 165);
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left,insets().top,280,165);
        add(keyPressManagerPanel1);
        checkbox1 = new Checkbox("Remove mean");
        checkbox1.reshape(24,30,150,25);
        keyPressManagerPanel1.add(checkbox1);
        label1 = new Label("Taper:");
        label1.reshape(24,74,150,25);
        keyPressManagerPanel1.add(label1);
        textField1 = new TextField();
        textField1.reshape(24,99,124,30);
        keyPressManagerPanel1.add(textField1);
        label2 = new Label("%");
        label2.reshape(152,99,25,25);
        keyPressManagerPanel1.add(label2);
        button1 = new Button("OK");
        button1.reshape(190,20,70,25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
        button2.reshape(190,50,70,25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
        button3.reshape(190,80,70,25);
        keyPressManagerPanel1.add(button3);
        setTitle("Periodogram Options");
        setStates();
    }

    /**
     * Returning true marks an event handled; anything not matched passes to Dialog.
     */
    public boolean handleEvent(Event event)
    {
        if (event.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
            return true;
        }
        if ((event.target == button1) && (event.id == Event.ACTION_EVENT)) {
            button1_Clicked(event);
            return true;
        }
        if ((event.target == button2) && (event.id == Event.ACTION_EVENT)) {
            button2_Clicked(event);
            return true;
        }
        if ((event.target == button3) && (event.id == Event.ACTION_EVENT)) {
            button3_Clicked(event);
            return true;
        }
        return super.handleEvent(event);
    }
    public void setStates()
    {
       // Any opts[6] value other than 1 shows the box unchecked.
       if (m_data.opts[6] == 1)
          checkbox1.setState(true);
       else checkbox1.setState(false);
       textField1.setText(m_misc.toString(m_data.dopts[4]));
    }
    
    /**
     * The checkbox is stored before the percentage is checked, so a rejected percentage still
     * leaves opts[6] updated while the dialog stays open.
     */
    public boolean getStates()
    {
       if (checkbox1.getState()) m_data.opts[6] = 1;
       else m_data.opts[6] = 0;
       
       // The taper must lie between 0 and 50, the percentage of the series tapered at each end as
       // the help text describes.
       if (m_dv.DV_Double(textField1, label1.getText(), 0.0 , 50.0, false)) {
          m_data.dopts[4] = m_misc.getDouble(textField1.getText());
       } else return false;

       return true;
    }
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    Label label2;
    TextField textField1;
    Checkbox checkbox1;
    Button button1;
    Button button2;
    Button button3;
}
