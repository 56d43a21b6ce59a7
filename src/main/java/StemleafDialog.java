import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;

//------------------------------------------------------------//
//***Name:      StemleafDialog
//***Description:
//    Stemleaf Dialog is a form for the stem-leaf display options
//------------------------------------------------------------
public class StemleafDialog extends Dialog
{
    DialogData1 m_data;
    int m_item;
    Misc m_misc = new Misc();
    Frame m_parent;

//------------------------------------------------------------//
//***Name:      button2_Clicked
//***Description: When the 'Cancel' button is pressed.
//------------------------------------------------------------
    void button2_Clicked ( Event e )
    {
        hide ();
        dispose ();

    }

//------------------------------------------------------------//
//***Name:      button1_Clicked
//***Description: When the 'OK' button is pressed.
//------------------------------------------------------------
    void button1_Clicked ( Event e )
    {
        if ( getStates () )
        {
            m_data.recompute = m_item;
            hide ();
            dispose ();
        }
    }

//------------------------------------------------------------//
//***Name:      button3_Clicked
//***Description:
//    Shows the user a brief description of the available selections, or what the buttons do.
//------------------------------------------------------------
    void button3_Clicked ( Event e )
    {
        String message = "";
        message = "Indicate whether or not you wish to show any outside points on separate low and high stems.\n\n";
        m_misc.HelpDialog ( message, m_parent );
    }

    KeyPressManagerPanel keyPressManagerPanel1;
    Checkbox checkbox1;
    Button button1;
    Button button2;
    Button button3;

//------------------------------------------------------------//
//***Name:      StemleafDialog
//***Description:
//    Stemleaf Dialog is a form for the stem-leaf display options
//------------------------------------------------------------
    public StemleafDialog ( DialogData1 data, Frame aFrame, int item )
    {
        // modal dialog
        super ( aFrame, true );
        m_parent = aFrame;
        m_data = data;
        m_item = item;
        setLayout ( null );
        addNotify ();
        resize ( insets ().left + insets ().right + 250, insets ().top + insets ().bottom +
                 105 );
        keyPressManagerPanel1 = new KeyPressManagerPanel ();
        keyPressManagerPanel1.setLayout ( null );
        keyPressManagerPanel1.reshape ( insets ().left, insets ().top, 250, 105 );
        add ( keyPressManagerPanel1 );
        checkbox1 = new Checkbox ( "Separate stems for outside points" );
        checkbox1.reshape ( 15, 24, 240, 25 );
        keyPressManagerPanel1.add ( checkbox1 );
        button1 = new Button ( "OK" );
        button1.reshape ( 10, 55, 70, 25 );
        keyPressManagerPanel1.add ( button1 );
        button2 = new Button ( "Cancel" );
        button2.reshape ( 90, 55, 70, 25 );
        keyPressManagerPanel1.add ( button2 );
        button3 = new Button ( "Help" );
        button3.reshape ( 170, 55, 70, 25 );
        keyPressManagerPanel1.add ( button3 );

        this.setTitle ( "Stem-and-Leaf Display Options" );

        setStates ();
    }

//------------------------------------------------------------//
//***Name:      handleEvent
//***Description: Method for connecting events to callback methods.
//------------------------------------------------------------
    @SuppressWarnings ( "deprecation" )
    public boolean handleEvent ( Event event )
    {
        if ( event.id == Event.WINDOW_DESTROY )
        {
            hide ();
            dispose ();

            return true;
        }
        // method connecting events to callback methods
        if ( event.target == button1 &&
             event.id == Event.ACTION_EVENT )
        {
            button1_Clicked ( event ); // recommended callback
            return true;
        }
        else if ( event.target == button2 &&
                  event.id == Event.ACTION_EVENT )
        {
            button2_Clicked ( event ); // recommended callback
            return true;
        }
        else if ( event.target == button3 &&
                  event.id == Event.ACTION_EVENT )
        {
            button3_Clicked ( event ); // recommended callback
            return true;
        }
        else
            return super.handleEvent ( event );
    }

//------------------------------------------------------------//
//***Name:      setStates
//***Description: Method for setting the states of the radio buttons, editfields
//                 and drop-down boxes.
//------------------------------------------------------------
        public void setStates () {
// CHECK BOXES
   if (m_data.opts[5] == 1) checkbox1.setState(true);
    else checkbox1.setState(false);
    }

//------------------------------------------------------------//
//***Name:      getStates
//***Description: Method for getting the states of the radio buttons, editfields
//                 and drop-down boxes and storing them in variables.
//------------------------------------------------------------
        public boolean getStates () {
// CHECK BOXES
        if (checkbox1.getState()) m_data.opts[5] = 1;
    else m_data.opts[5] = 0;
    return true;
    }
}
