/*
 * Modal dialog that picks which variable goes on the horizontal axis of a plot. The constructor
 * copies the first nvars names and builds the widgets, then calls setStates, which fills the combo
 * box and selects the index stored in m_data.opts[5]. OK calls getStates to store the chosen index
 * back into opts[5], sets m_data.recompute to m_item, and closes. Cancel and the close box only
 * close the dialog.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.ComboBox;
import symantec.itools.awt.KeyPressManagerPanel;

/**
 * select x-axis variable for multiple regression plot
 */

public class MregVarpickDialog extends Dialog{
   DialogData1 m_data;
   int m_item;
   int m_nvars;
   String[] m_VarList;

   Misc m_misc = new Misc();
   private DialogValidation m_dv;
   Frame m_parent;

   KeyPressManagerPanel keyPressManagerPanel1;
   Label label1;
   ComboBox comboBox1;
   Button button1;
   Button button2;
   Button button3;

   void button2_Clicked(Event event) {
      hide();
      dispose();
   }

   void button1_Clicked(Event event) {
      if(getStates()){
        m_data.recompute = m_item;
        hide();
        dispose();
      }
   }

   void button3_Clicked(Event event) {
      m_misc.HelpDialog("Select the variable to be plotted on the horizontal axis.", m_parent);
   }


   /**
    * @param data  DialogData1 structure
    * @param parent
    * @param item  item being rendered (for recompute)
    */
   public MregVarpickDialog(DialogData1 data, Frame parent, int item, int nvars, String[] VarList) {
      super(parent,true);
      m_parent = parent;
      m_dv = new DialogValidation(m_parent);
      m_data = data;
      m_item = item;
      m_nvars = nvars;

      // VarList must hold at least nvars entries. Copying keeps later changes to the caller's
      // array out of this list.
      m_VarList = new String[m_nvars];
      for(int i=0; i<m_nvars; i++){
        m_VarList[i] = VarList[i];
      }

      setLayout(null);
      addNotify();
      // addNotify runs first so that insets() is valid; the window is the 320 by 225 content area
      // plus its borders.
      resize(insets().left + insets().right + 320, insets().top + insets().bottom + 225);

      keyPressManagerPanel1=  new KeyPressManagerPanel();
      keyPressManagerPanel1.setLayout(null);
      keyPressManagerPanel1.reshape(insets().left, insets().top, 320, 225);
      add(keyPressManagerPanel1);

      label1 = new Label("X-axis variable:");
      label1.reshape(24, 24, 150, 25);
      keyPressManagerPanel1.add(label1);

      comboBox1= new ComboBox();
      comboBox1.reshape(24, 49, 174, 30);
      keyPressManagerPanel1.add(comboBox1);

      button1= new Button("OK");
      button1.reshape(230, 20, 70, 25);
      keyPressManagerPanel1.add(button1);

      button2= new Button("Cancel");
      button2.reshape(230, 50, 70, 25);
      keyPressManagerPanel1.add(button2);

      button3= new Button("Help");
      button3.reshape(230, 80, 70, 25);
      keyPressManagerPanel1.add(button3);

      this.setTitle("Plot Options");
      setStates();
   }

   public boolean handleEvent(Event event) {
      if(event.id == Event.WINDOW_DESTROY) {
         hide();
         dispose();
         return true;
      }
      if (event.target == button1 && event.id == Event.ACTION_EVENT) {
         button1_Clicked(event);
         return true;
      };
      if (event.target == button2 && event.id == Event.ACTION_EVENT) {
         button2_Clicked(event);
         return true;
      };
      if (event.target == button3 && event.id == Event.ACTION_EVENT) {
         button3_Clicked(event);
         return true;
      };
    return super.handleEvent(event);
   }

   public void setStates() {
     for (int i=0; i<m_nvars; i++){
        comboBox1.addItem(m_VarList[i]);
     }
     // Two blank entries follow the names, so the box holds m_nvars + 2 items.
     comboBox1.addItem(" ");
     comboBox1.addItem(" ");
     // Clamps the stored index into 0..m_nvars-1 before selecting it and writes the clamped value
     // back to opts[5]; with 4 names, for example, a stored 7 becomes 3 and -2 becomes 0.
     if(m_data.opts[5] < 0) m_data.opts[5] = 0;
     if(m_data.opts[5] >= m_nvars) m_data.opts[5] = m_nvars-1;
     comboBox1.select(m_data.opts[5]);
   }

   /**
    * Always returns true, so OK always closes the dialog. Picking a blank entry, at index m_nvars
    * or m_nvars+1, is clamped to the last name, and a negative index becomes 0.
    */
   public boolean getStates() {
      m_data.opts[5] = comboBox1.getSelectedIndex();
      if(m_data.opts[5] < 0) m_data.opts[5] = 0;
      if(m_data.opts[5] >= m_nvars) m_data.opts[5] = m_nvars-1;
      return true;
   }
}
