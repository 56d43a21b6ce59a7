/*
 * Shows a modal options dialog for a smoothed chart, editing either the number of moving-average
 * terms (m_type 0) or the EWMA smoothing constant (any other m_type) held in the shared
 * DialogData1. The constructor lays out the controls and calls setStates to copy the stored value
 * into the text field. OK runs getStates, which validates the text and writes it back, and only
 * then sets m_data.recompute to m_item. Cancel and window close discard the edit, and Help shows
 * text chosen by type through Misc.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class SmoothDialog extends Dialog
{  
 DialogData1 m_data;  // Options data
 /**
  * Copied into m_data.recompute only when OK passes validation.
  */
 int m_item;
 /**
  * 0 selects MA; every branch below treats any other value as EWMA.
  */
 int m_type;          // MA or EWMA

 Misc m_misc = new Misc();
 
 private DialogValidation m_dv;
 Frame m_parent;

 KeyPressManagerPanel keyPressManagerPanel1;
 Label label1;
 TextField textField1;
 Button button1;
 Button button2;
 Button button3;


 void button2_Clicked(Event event)
 {
  hide();
  dispose();
 }

 void button1_Clicked(Event event)
 {
  // A failed validation keeps the dialog open and leaves m_data, including recompute, untouched.
  if (getStates() == false) return;
   
  m_data.recompute = m_item;  
  hide();
  dispose();
 }

 void button3_Clicked(Event event) 
 {
  String msg = "";
  if (m_type == 0) // ma
  {
   msg += "Enter the number of points to be included in the moving average. ";
   msg += "The default value of 9 makes the 3-sigma limits for the MA equivalent to the inner warning limits for the individual data values. ";
  }
  else // ewma
  {
   msg += "Enter the value of the EWMA smoothing constant. ";
   msg += "The value must be greater than 0.0 and less than 1.0. ";
   msg += "Typical values range from 0.1 to 0.3. ";
   msg += "The smaller the value, the greater the effect of the smoothing. ";
   msg += "The default value of 0.2 makes the 3-sigma limits for the EWMA equivalent to the inner warning limits for the individual data values. ";
  }
  m_misc.HelpDialog(msg,m_parent);
 }

 public SmoothDialog(DialogData1 data, Frame parent, int item, int type)
 {
  // Passing true makes the dialog modal, blocking input to the parent frame until it closes.
  super(parent,true);

  m_parent = parent;
  m_dv = new DialogValidation(m_parent);
  m_data = data;
  m_item = item;
  m_type = type;

  this.setLayout(null);
  // Creating the peer before resize makes insets() return the real border sizes, so the 270x145
  // client area is added on top of them.
  addNotify();
  this.resize(insets().left + insets().right+270, insets().top + insets().bottom+145);
  keyPressManagerPanel1 = new KeyPressManagerPanel();
  keyPressManagerPanel1.setLayout(null);
  keyPressManagerPanel1.reshape(insets().left, insets().top, 270, 145);
  this.add(keyPressManagerPanel1);
  if (m_type == 0)
   label1 = new Label("Number of terms:");
  else
   label1 = new Label("Smoothing parameter:");
  label1.reshape(15,14,150,25);
  keyPressManagerPanel1.add(label1);
  textField1 = new TextField();
  textField1.reshape(15,39,124,30);
  keyPressManagerPanel1.add(textField1);
  button1 = new Button("OK");
  button1.reshape(180,20,70,25);
  keyPressManagerPanel1.add(button1);
  button2 = new Button("Cancel");
  button2.reshape(180,50,70,25);
  keyPressManagerPanel1.add(button2);
  button3 = new Button("Help");
  button3.reshape(180,80,70,25);
  keyPressManagerPanel1.add(button3);

  if (m_type == 0)
   setTitle("MA Options");
  else 
   setTitle("EWMA Options");

  // Fills the field from the stored option, so the dialog opens showing the current value.
  setStates();
 } // constructor

 public boolean handleEvent(Event event)
 {
  if (event.id == Event.WINDOW_DESTROY) 
  {
   hide();
   dispose();
   return true;
  }

  if (event.target == button1 && event.id == Event.ACTION_EVENT) 
  {
   this.button1_Clicked(event);
   return true;
  }

  if (event.target == button2 && event.id == Event.ACTION_EVENT) 
  {
   this.button2_Clicked(event);
   return true;
  }

  if (event.target == button3 && event.id == Event.ACTION_EVENT) 
  {
   this.button3_Clicked(event);
   return true;
  }

  
  return super.handleEvent(event);
 } // handleEvent

 public void setStates()
 {
  if (m_type == 0)
   textField1.setText(Integer.toString(m_data.opts[34]));
  else
   textField1.setText(m_misc.toString(m_data.dopts[21]));
 } // setStates

 public boolean getStates() 
 {
  if (m_type == 0)
  {
   // The label text, 2 and 1000 go to the validator; on failure nothing is stored in opts[34].
   if (m_dv.DV_Int(textField1,label1.getText(),2,1000,false) == false) 
    return false; 
   m_data.opts[34] = m_misc.getInteger(textField1.getText());
  }
  else
  {
   // Only a value DV_Double accepts with 0 and 1 and these three flags reaches dopts[21].
   if (m_dv.DV_Double(textField1,label1.getText(),0,1,false,false,false) == false) 
    return false; 
   m_data.dopts[21] = m_misc.getDouble(textField1.getText());
  }
  return true;
 } // getStates
 
} // class SmoothDialog
