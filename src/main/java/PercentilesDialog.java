/*
 * A modal dialog that edits up to ten percentages stored in DialogData1.percentage. The
 * constructor lays out two columns of five text fields and fills them from the data with
 * setStates. OK runs getStates, which validates all fields before writing any; only on success
 * does it set recompute to the item number and close. Cancel and window close discard the edits,
 * and Help shows a fixed explanation.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class PercentilesDialog extends Dialog
{
  DialogData1 m_data;
  int m_item;
  /**
   * Replaced by the Misc passed to the constructor, which also supplies the help dialog.
   */
  Misc m_misc = new Misc();

  /**
   * Validator bound to the parent frame; its error messages use the label text as the field name.
   */
  private DialogValidation m_dv;
  Frame m_parent;


  KeyPressManagerPanel keyPressManagerPanel1;
  Label label1;
  TextField textField1;
  TextField textField2;
  TextField textField3;
  TextField textField4;
  TextField textField5;
  TextField textField6;
  TextField textField7;
  TextField textField8;
  TextField textField9;
  TextField textField10;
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
   
    if (getStates())
    {
     // Written only after every field passed validation, so the caller sees recompute set only
     // when new percentages were stored.
     m_data.recompute= m_item;
     hide();
     dispose(); 
    }
  }

  void button3_Clicked(Event event)
  {
    String s = "Enter up to 10 percentages for computation of the percentiles. "+
        "The computed percentiles will indicate values below which the "+
        "selected percentages of the sample data lie.";
    // Opens the help text against the parent frame, so the dialog itself stays open.
    m_misc.HelpDialog(s,m_parent);
  }


  public PercentilesDialog(DialogData1 d,Frame parent, int item, Misc m)
  { super(parent, true);
    m_parent= parent;
    m_dv= new DialogValidation(m_parent);
	m_data= d;
	m_misc = m;
	m_item = item;

    setLayout(null);
    // addNotify creates the native peer first so insets() returns real border sizes for the resize
    // below.
    addNotify();
    // Client area is 250 by 265 pixels plus the window borders; children use absolute positions
    // because the layout is null.
    resize(insets().left + insets().right + 250,insets().top + insets().bottom + 265);
    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout(null);
    keyPressManagerPanel1.reshape(insets().left,insets().top,250,265);
    add(keyPressManagerPanel1);


    label1 = new Label("Percentages:");
    label1.reshape(14,20,150,25);
    keyPressManagerPanel1.add(label1);


    // Fields 1 to 5 form the left column and 6 to 10 the right, each column stepping down 30
    // pixels.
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

    textField6 = new TextField();
    textField6.reshape(134,50,90,30);
    keyPressManagerPanel1.add(textField6);
    textField7 = new TextField();
    textField7.reshape(134,80,90,30);
    keyPressManagerPanel1.add(textField7);
    textField8 = new TextField();
    textField8.reshape(134,110,90,30);
    keyPressManagerPanel1.add(textField8);
    textField9 = new TextField();
    textField9.reshape(134,140,90,30);
    keyPressManagerPanel1.add(textField9);
    textField10 = new TextField();
    textField10.reshape(134,170,90,30);
    keyPressManagerPanel1.add(textField10);



    button1 = new Button("OK");
    button1.reshape(10,215,70,25);
    keyPressManagerPanel1.add(button1);
    button2 = new Button("Cancel");
    button2.reshape(90,215,70,25);
    keyPressManagerPanel1.add(button2);

    button3 = new Button("Help");
    button3.reshape(170,215,70,25);
    keyPressManagerPanel1.add(button3);


    setTitle("Percentiles Options");
    setStates();
   }

  public boolean handleEvent(Event event)
  {
    if (event.id == Event.WINDOW_DESTROY)
    {
      hide();
      dispose();
      return(true);
    }
    if (event.target == button1 && event.id == Event.ACTION_EVENT)
      {
        button1_Clicked(event);
        return(true);
      }
    if (event.target == button2 && event.id == Event.ACTION_EVENT)
      {
        button2_Clicked(event);
        return(true);
      }

    if (event.target == button3 && event.id == Event.ACTION_EVENT)
      {
        button3_Clicked(event);
        return(true);
      }

     // Events not handled here go to Dialog's default handling.
     return(super.handleEvent(event));
  }

  public void setStates()
  {
    // Field i+1 shows percentage[i]; entries equal to -32768 are shown blank.
    for (int i=0; i<10; i++)
	{
	 String s="";
	 if (m_data.percentage[i] != -32768.)
	    s= Misc.toString(m_data.percentage[i]);
	 switch (i)
	 {case 0: this.textField1.setText(s); break;
	  case 1: this.textField2.setText(s); break;
	  case 2: this.textField3.setText(s); break;
	  case 3: this.textField4.setText(s); break;
	  case 4: this.textField5.setText(s); break;
	  case 5: this.textField6.setText(s); break;
	  case 6: this.textField7.setText(s); break;
	  case 7: this.textField8.setText(s); break;
	  case 8: this.textField9.setText(s); break;
	  case 9: this.textField10.setText(s); break;
	 }
	}
  }

  public boolean getStates()
  {
	     
	 // Each field must pass the 0 to 100 check, and the first failure returns false before
	 // anything is written, so a partly valid form leaves percentage unchanged.
	 if (!m_dv.DV_Double(textField1,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField2,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField3,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField4,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField5,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField6,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField7,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField8,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField9,  label1.getText(), 0., 100., true,false,false)) return false;
     if (!m_dv.DV_Double(textField10,  label1.getText(), 0., 100., true,false,false)) return false;
	 // Converts each field with MakeNumber into percentage[0..9], in the same order setStates used
	 // to fill them.
	 this.m_data.percentage[0]= Misc.MakeNumber( this.textField1.getText());
	 this.m_data.percentage[1]= Misc.MakeNumber( this.textField2.getText());
	 this.m_data.percentage[2]= Misc.MakeNumber( this.textField3.getText());
	 this.m_data.percentage[3]= Misc.MakeNumber( this.textField4.getText());
	 this.m_data.percentage[4]= Misc.MakeNumber( this.textField5.getText());
	 this.m_data.percentage[5]= Misc.MakeNumber( this.textField6.getText());
	 this.m_data.percentage[6]= Misc.MakeNumber( this.textField7.getText());
	 this.m_data.percentage[7]= Misc.MakeNumber( this.textField8.getText());
	 this.m_data.percentage[8]= Misc.MakeNumber( this.textField9.getText());
	 this.m_data.percentage[9]= Misc.MakeNumber( this.textField10.getText());


    return(true);
  }
 
}
