/*
 * Modal dialog that picks how table percentages are computed, kept in m_data.opts[0] as 0, 1 or 2
 * for tablewise, rowwise or columnwise. The constructor places a label, three radio buttons in one
 * group and OK, Cancel and Help buttons at fixed positions, then setStates shows the current
 * choice. OK copies the choice back and sets m_data.recompute to m_item before closing; Cancel
 * closes without writing; Help shows a fixed explanation.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;

public class TableDialog extends Dialog  {
   DialogData1 m_data; int m_item, m_parameter; Misc m_misc = new Misc(); Frame m_parent;


   void button2_Clicked(Event event)
   {
      hide(); dispose();
   }

   void button1_Clicked(Event event)
   {
      // getStates always returns true here, so OK always stores and closes.
      if (getStates()) {
         m_data.recompute = m_item;
         hide(); dispose();
      }
   }

   void button3_Clicked(Event event)
   {
      String sInfo = "Specify how you wish the percentages shown in the table to be calculated:\n\n" +
         "1. Tablewise - percentage of the entire table\n\n";
         sInfo += "2. Rowwise - percentage of the corresponding row\n\n";
         sInfo += "3. Columnwise - percentage of the corresponding column\n\n";
      m_misc.HelpDialog(sInfo, m_parent);
   }

    public TableDialog(DialogData1 data, Frame parent, int item) {
        super(parent, true);

        m_parent = parent;
        m_data = data;
        m_item = item;

        setLayout(null);
        // Creates the peer first so insets() returns the real border sizes used to size the window
        // and place the panel.
        addNotify();
        resize(insets().left + insets().right + 270,insets().top + insets().bottom + 165);
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left,insets().top,270,165);
        add(keyPressManagerPanel1);
        label1 = new Label("Percentages:");
        label1.reshape(24,20,150,25);
        keyPressManagerPanel1.add(label1);
        group1 = new CheckboxGroup();
        radio1 = new Checkbox("Tablewise",group1,false);
        radio1.reshape(24,50,150,25);
        keyPressManagerPanel1.add(radio1);
        radio2 = new Checkbox("Rowwise",group1,false);
        radio2.reshape(24,80,150,25);
        keyPressManagerPanel1.add(radio2);
        radio3 = new Checkbox("Columnwise",group1,false);
        radio3.reshape(24,110,150,25);
        keyPressManagerPanel1.add(radio3);
        button1 = new Button("OK");
        button1.reshape(180,20,70,25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
        button2.reshape(180,50,70,25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
        button3.reshape(180,80,70,25);
        keyPressManagerPanel1.add(button3);
        setTitle("Contingency Table Options");
        setStates();
    }

    /**
     * Uses the AWT 1.0 event model: returning true marks the event handled, and anything not
     * matched goes on to Dialog.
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
    /**
     * An opts[0] value outside 0 to 2 leaves every radio button cleared.
     */
    public void setStates()
    {
       if (m_data.opts[0] == 0)
          radio1.setState(true);
       else radio1.setState(false);
       if (m_data.opts[0] == 1)
          radio2.setState(true);
       else radio2.setState(false);
       if (m_data.opts[0] == 2)
          radio3.setState(true);
       else radio3.setState(false);
    }
    
    /**
     * When no radio button is selected, opts[0] keeps its previous value.
     */
    public boolean getStates()
    {
       if (radio1.getState()) m_data.opts[0] = 0;
       else
       if (radio2.getState()) m_data.opts[0] = 1;
       else
       if (radio3.getState()) m_data.opts[0] = 2;

       return true;
    }
    /**
     * These components are created in the constructor, before setStates and any event handling
     * reads them.
     */
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    CheckboxGroup group1;
    Checkbox radio1;
    Checkbox radio2;
    Checkbox radio3;
    Button button1;
    Button button2;
    Button button3;
}
