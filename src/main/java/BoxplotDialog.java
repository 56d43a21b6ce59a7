/*
 * Modal options dialog for the box-and-whisker plot. The constructor lays out three checkboxes, a
 * confidence field and a Horizontal/Vertical radio pair, then setStates copies the shared
 * DialogData1 values into them. handleEvent routes the clicks. OK runs getStates, which validates
 * and writes the controls back, and only when that succeeds sets m_data.recompute to m_item and
 * closes. Cancel and closing the window leave the data as it was. opts[0] to opts[2] hold the
 * three checkboxes as 1 or 0, opts[3] holds the direction and dopts[0] the confidence level.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class BoxplotDialog extends Dialog {

  DialogData1 m_data;
  /**
   * Copied into m_data.recompute when OK succeeds, so the caller can tell which item to redraw.
   */
  int m_item;
  Misc m_misc = new Misc();
  private DialogValidation m_dv;
  Frame m_parent;

  KeyPressManagerPanel keyPressManagerPanel1;
  Checkbox checkbox1;
  Checkbox checkbox2;
  Checkbox checkbox3;
  Label label1;
  Label label2;
  CheckboxGroup group1;
  Checkbox radio1;
  Checkbox radio2;
  TextField textField1;
  Button button1;
  Button button2;
  Button button3;

  void button2_Clicked ( Event event )
  {
    hide();
    dispose();
  }

  void button1_Clicked ( Event event )
  {
    if ( getStates() )
    {
      m_data.recompute = m_item;
      hide();
      dispose();
    }
  }

  void button3_Clicked ( Event event )
  {
    String helpstring = "Select the following options for the plot:\n\n";
    helpstring += "1. Median notches - draws a notch around the sample median(s).\n\n";
    helpstring += "2. Mean symbols - draws plus signs at the location of the sample mean(s).\n\n";
    helpstring += "3. Flagged outside points - draws special symbols to indicate the location of any outside points.\n\n";
    helpstring += "You may set the confidence level for the notches to a value between 50 and 99.99.\n";
    helpstring += "Also indicate whether you wish the boxes to be oriented in a horizontal or a vertical direction.";
    m_misc.HelpDialog ( helpstring, m_parent );
  }

  public BoxplotDialog ( DialogData1 data, Frame parent, int item )
  {
    super ( parent, true );

    m_parent = parent;
    m_dv = new DialogValidation ( m_parent );

    m_data = data;
    m_item = item;

    setLayout ( null );
    // The peer is created first so that insets() reports the real border sizes, which are added to
    // give a 280 by 240 client area.
    addNotify();
    resize ( insets().left + insets().right + 280, insets().top + insets().bottom + 240 );

    keyPressManagerPanel1 = new KeyPressManagerPanel();
    keyPressManagerPanel1.setLayout ( null );
    keyPressManagerPanel1.reshape ( insets().left, insets().top, 280, 240 );
    add ( keyPressManagerPanel1 );

    checkbox1 = new Checkbox ( "Median notches" );
    checkbox1.reshape ( 15, 14, 150, 25 );
    keyPressManagerPanel1.add ( checkbox1 );

    checkbox2 = new Checkbox ( "Mean symbols" );
    checkbox2.reshape ( 15, 34, 150, 25 );
    keyPressManagerPanel1.add ( checkbox2 );

    checkbox3 = new Checkbox ( "Flagged outside points" );
    checkbox3.reshape ( 15, 54, 150, 25 );
    keyPressManagerPanel1.add ( checkbox3 );

    label1 = new Label ( "Confidence level:" );
    label1.reshape ( 15, 84, 150, 25 );
    keyPressManagerPanel1.add ( label1 );

    textField1 = new TextField();
    textField1.reshape ( 15, 109, 124, 30 );
    keyPressManagerPanel1.add ( textField1 );

    label2 = new Label ( "Direction:" );
    label2.reshape ( 15, 149, 150, 25 );
    keyPressManagerPanel1.add ( label2 );

    group1 = new CheckboxGroup();
    radio1 = new Checkbox ( "Horizontal", group1, false );
    radio1.reshape ( 15, 169, 150, 25 );
    keyPressManagerPanel1.add ( radio1 );

    radio2 = new Checkbox ( "Vertical", group1, false );
    radio2.reshape ( 15, 189, 150, 25 );
    keyPressManagerPanel1.add ( radio2 );

    button1 = new Button ( "OK" );
    button1.reshape ( 190, 20, 70, 25 );
    keyPressManagerPanel1.add ( button1 );
    button2 = new Button ( "Cancel" );
    button2.reshape ( 190, 50, 70, 25 );
    keyPressManagerPanel1.add ( button2 );
    button3 = new Button ( "Help" );
    button3.reshape ( 190, 80, 70, 25 );
    keyPressManagerPanel1.add ( button3 );

    setTitle ( "Box-and-Whisker Plot Options" );
    setStates();
  }

  public boolean handleEvent ( Event event )
  {
    if ( event.id == Event.WINDOW_DESTROY )
    {
      hide();
      dispose();
      return true;
    }
    if ( event.target == button1 &&
      event.id == Event.ACTION_EVENT )
    {
      button1_Clicked ( event );
      return true;
    }
    else
    if ( event.target == button2 &&
      event.id == Event.ACTION_EVENT )
    {
      button2_Clicked ( event );
      return true;
    }
    else
    if ( event.target == button3 &&
      event.id == Event.ACTION_EVENT )
    {
      button3_Clicked ( event );
      return true;
    }
    // Any event other than the three buttons and window close goes to Dialog's default handling.
    return super.handleEvent ( event );
  }

  public void setStates()
  {
    if ( m_data.opts[0] == 1 )
    {
      checkbox1.setState ( true );
    }
    else
    {
      checkbox1.setState ( false );
    }

    if ( m_data.opts[1] == 1 )
    {
      checkbox2.setState ( true );
    }
    else
    {
      checkbox2.setState ( false );
    }

    if ( m_data.opts[2] == 1 )
    {
      checkbox3.setState ( true );
    }
    else
    {
      checkbox3.setState ( false );
    }

    // A confidence level equal to the missing marker -32768.0 is shown as a blank field.
    if ( m_data.dopts[0] == ( double ) ( -32768.0 ) )
    {
      textField1.setText ( " " );
    }
    else
    {
      textField1.setText ( m_misc.toString ( m_data.dopts[0] ) );
    }

    // An opts[3] of 0 selects Horizontal and 1 selects Vertical, and any other value leaves both
    // radios off.
    if ( m_data.opts[3] == 0 )
    {
      radio1.setState ( true );
    }
    else
    {
      radio1.setState ( false );
    }

    if ( m_data.opts[3] == 1 )
    {
      radio2.setState ( true );
    }
    else
    {
      radio2.setState ( false );
    }
  }

  public boolean getStates()
  {
    // The checkbox options are stored before validation, so a rejected confidence level still
    // leaves opts[0] to opts[2] updated, though recompute is not set.
    if ( checkbox1.getState() )
    {
      m_data.opts[0] = 1;
    }
    else
    {
      m_data.opts[0] = 0;
    }

    if ( checkbox2.getState() )
    {
      m_data.opts[1] = 1;
    }
    else
    {
      m_data.opts[1] = 0;
    }

    if ( checkbox3.getState() )
    {
      m_data.opts[2] = 1;
    }
    else
    {
      m_data.opts[2] = 0;
    }

    // If DV_Double returns false, the confidence level and direction are not stored and the dialog
    // stays open for correction.
    if ( !m_dv.DV_Double ( textField1, label1.getText(), 50.0, 99.99000000000001, false ) )
    {
      return false;
    }
    m_data.dopts[0] = m_misc.MakeNumber ( textField1.getText() );

    // With neither radio selected, opts[3] keeps its old value.
    if ( radio1.getState() )
    {
      m_data.opts[3] = 0;
    }
    else
    if ( radio2.getState() )
    {
      m_data.opts[3] = 1;
    }

    return true;
  }

}
