/*
 * Modal dialog that edits five numbers in m_data.dopts in one of two modes: type 0 edits critical
 * values in slots 15 to 19, type 1 edits tail areas in slots 20 to 24. The constructor places a
 * label, five text fields and OK, Cancel and Help buttons, with the label, title and help text
 * following the mode, then setStates fills the fields. OK validates and stores the fields through
 * getStates and, on success, sets m_data.recompute to m_item and closes; Cancel closes without
 * writing.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class TailAreasDialog extends Dialog {
   /**
    * m_misc starts as a new Misc, but the constructor replaces it with the caller's, which formats
    * and parses the field values.
    */
   DialogData1 m_data; int m_item; Misc m_misc = new Misc(); private DialogValidation m_dv; int m_type;
   Frame m_parent;

   void button2_Clicked(Event event)
   {
      hide(); dispose();
   }

   void button1_Clicked(Event event)
   {
      // A failed check leaves the dialog open so the user can correct the field.
      if (getStates()) {
         m_data.recompute = m_item;
         hide(); dispose();
      }
   }

   void button3_Clicked(Event event)
   {
      String sInfo;
      if (m_type == 0) 
         sInfo = "Enter up to 5 critical values at which you would like to compute probabilities. " +
            "The program will calculate the probability of being below each value, equal to each value, and above each value.";
      else
         sInfo = "Enter up to 5 tail areas for which you would like critical values to be computed. " +
            "The program will calculate the largest value for which the cumulative probability does not exceed the area specified. ";
      m_misc.HelpDialog(sInfo, m_parent);
   }

    public TailAreasDialog(DialogData1 data, Frame parent, int item, Misc misc, int type) {
        super(parent, true);

        m_parent = parent;
        m_dv = new DialogValidation(m_parent);
        m_data = data;
        m_misc = misc;
        m_item = item;
        m_type = type;
        
        setLayout(null);
        // Creates the peer so insets() reports the real border sizes before the window is sized.
        addNotify();
        resize(insets().left + insets().right + 250,insets().top + insets().bottom + 235);
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.reshape(insets().left,insets().top,250,235);
        add(keyPressManagerPanel1);
        if (m_type == 0)
           label1 = new Label("Critical values:");
        else
           label1 = new Label("Tail areas:");
        label1.reshape(24,20,100,25);
        keyPressManagerPanel1.add(label1);
        textField1 = new TextField();
        textField1.reshape(24,50,90,30);
        keyPressManagerPanel1.add(textField1);
        textField2 = new TextField();
        textField2.reshape(24,80,90,30);
        keyPressManagerPanel1.add(textField2);
        textField3 = new TextField();
        textField3.reshape(24,110,90,30);
        keyPressManagerPanel1.add(textField3);
        textField4 = new TextField();
        textField4.reshape(24,140,90,30);
        keyPressManagerPanel1.add(textField4);
        textField5 = new TextField();
        textField5.reshape(24,170,90,30);
        keyPressManagerPanel1.add(textField5);
        button1 = new Button("OK");
        button1.reshape(160,20,70,25);
        keyPressManagerPanel1.add(button1);
        button2 = new Button("Cancel");
        button2.reshape(160,50,70,25);
        keyPressManagerPanel1.add(button2);
        button3 = new Button("Help");
        button3.reshape(160,80,70,25);
        keyPressManagerPanel1.add(button3);
        if (m_type == 0)
           setTitle("Tail Area Options");
        else
           setTitle("Critical Value Options");
        setStates();
    }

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
     * A slot holding -32768 counts as empty and shows a blank field; any other value is formatted
     * by m_misc.
     */
    public void setStates()
    {
       String sBuff;
       // Type 1 reads slots 20 to 24; any other type reads 15 to 19.
       int start = 15;
       if (m_type == 1) start = 20;
       
       for (int i=0;i<5;i++) {
          sBuff = "";
          if (m_data.dopts[start + i] != -32768) sBuff = m_misc.toString(m_data.dopts[start + i]);
          switch (i) {
          case 0:
             textField1.setText(sBuff);
             break;
          case 1:
             textField2.setText(sBuff);
             break;
          case 2:
             textField3.setText(sBuff);
             break;
          case 3:
             textField4.setText(sBuff);
             break;
          case 4:
             textField5.setText(sBuff);
             break;
          }
       }
    }
    
    /**
     * Validates and stores the fields top to bottom and stops at the first that fails; slots for
     * fields above it are already overwritten, and those below keep their old values.
     */
    public boolean getStates()
    {
       int start = 15;
       // Type 0 passes -32768 for both bounds, the value setStates treats as an empty slot; type 1
       // bounds tail areas to 1.0000000000000002E-10 and 0.9999999999, just inside 0 and 1.
       double min = -32768.0, max = -32768.0;
       if (m_type == 1) {
          start = 20; min = 1.0000000000000002E-10; max = 0.9999999999;
       }
       // The label text, "Critical values:" or "Tail areas:", goes to the validator with every
       // field.
       if (m_dv.DV_Double(textField1, label1.getText(), min , max, true)) {
          m_data.dopts[start] = m_misc.getDouble(textField1.getText());
       } else return false;
       if (m_dv.DV_Double(textField2, label1.getText(), min , max, true)) {
          m_data.dopts[start+1] = m_misc.getDouble(textField2.getText());
       } else return false;      
       if (m_dv.DV_Double(textField3, label1.getText(), min , max, true)) {
          m_data.dopts[start+2] = m_misc.getDouble(textField3.getText());
       } else return false;
       if (m_dv.DV_Double(textField4, label1.getText(), min , max, true)) {
          m_data.dopts[start+3] = m_misc.getDouble(textField4.getText());
       } else return false;
       if (m_dv.DV_Double(textField5, label1.getText(), min , max, true)) {
          m_data.dopts[start+4] = m_misc.getDouble(textField5.getText());
       } else return false;
       
       return true;
       
    }
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    TextField textField1;
    TextField textField2;
    TextField textField3;
    TextField textField4;
    TextField textField5;
    Button button1;
    Button button2;
    Button button3;
}
