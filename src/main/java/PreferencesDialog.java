/*
 * Presents a modal AWT dialog for editing the static settings held in Preferences: plot grid type,
 * full frame, background painting, confidence level and whether interpretation is appended to text
 * output. The constructor places every control at fixed pixel positions on a KeyPressManagerPanel,
 * then calls setStates to load the current settings into them. handleEvent routes window closing
 * and the three buttons. OK copies the control states back through getStates before closing,
 * Cancel closes without writing, and Help shows a text message.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;


public class PreferencesDialog extends Dialog
{

  Misc m_misc = new Misc();
  /**
   * setStates and getStates read and write Preferences through its static fields, not through this
   * instance.
   */
  Preferences m_pref = new Preferences();

    Frame   m_parent;                   // Parent frame
   KeyPressManagerPanel keyPressManagerPanel1;
   Label label1;
   Label label2;
   CheckboxGroup group1;
   CheckboxGroup group2;
   Checkbox radio1;
   Checkbox radio2;
   Checkbox radio3;
   Checkbox radio4;
   Checkbox radio5;
   Checkbox radio6;
   Checkbox radio7;
   Checkbox checkbox1;
   Checkbox checkbox2;
   Checkbox checkbox3;
   Button button1;
   Button button2;
   Button button3;


   /**
    * Cancel closes without calling getStates, so Preferences keeps its earlier values.
    */
   void button2_Clicked(Event event)
   {
     hide();
     dispose();
   }


   /**
    * getStates returns true on every path, so OK always stores the settings and closes the dialog.
    */
   void button1_Clicked(Event event)
   {
   if (getStates()){
    hide();
    dispose();
   }
   }


   void button3_Clicked(Event event)
   {
        String helpmsg = "Select your system preferences.  You may indicate:";
       helpmsg += "\n\n(1) The type of grid to be drawn on plots. ";
       helpmsg += "\n\n(2) Whether you wish a complete (4-sided) frame on your plots. ";
      helpmsg += "\n\n(3) Whether you wish to paint the area within the axes with a special background color. ";
      helpmsg += "\n\n(4) You desired default confidence level. This affects confidence intervals, hypothesis tests, and the Statistical Interpreter output.";
      helpmsg += "\n\n(5) Whether the Statistical Interpreter output will be automatically added to the bottom of all text output. ";

     // The message is shown through Misc.HelpDialog, with the parent frame as its owner.
     m_misc.HelpDialog( helpmsg, m_parent );
 }


  public PreferencesDialog(Frame parent)
   {
    // Modal dialog owned by the parent frame
    super(parent, true);
    m_parent = parent;

    setLayout(null);
    // addNotify creates the native peer before resize, so insets() reports the real border sizes,
    // which are added to the 400 by 205 client area.
    addNotify();
    resize(insets().left + insets().right + 400, insets().top + insets().bottom + 205);
   keyPressManagerPanel1 = new KeyPressManagerPanel();
   keyPressManagerPanel1.setLayout(null);
   keyPressManagerPanel1.reshape(insets().left,insets().top,400,205);
   add(keyPressManagerPanel1);
   label1 = new Label("Grid:");
   label1.reshape(24,20,150,25);
   keyPressManagerPanel1.add(label1);
   group1 = new CheckboxGroup();
   radio1 = new Checkbox("None", group1, false);
   radio1.reshape(24,40,150,25);
   keyPressManagerPanel1.add(radio1);
   radio2 = new Checkbox("Horizontal", group1, false);
   radio2.reshape(24,60,150,25);
   keyPressManagerPanel1.add(radio2);
   radio3 = new Checkbox("Vertical", group1, false);
   radio3.reshape(24,80,150,25);
   keyPressManagerPanel1.add(radio3);
   radio4 = new Checkbox("Both", group1, false);
   radio4.reshape(24,100,150,25);
   keyPressManagerPanel1.add(radio4);
   checkbox1 = new Checkbox("Full frame");
   checkbox1.reshape(24,130,150,25);
   keyPressManagerPanel1.add(checkbox1);
   checkbox2 = new Checkbox("Paint background");
   checkbox2.reshape(24,160,150,25);
   keyPressManagerPanel1.add(checkbox2);
   label2 = new Label("Confidence level:");
   label2.reshape(174,20,120,25);
   keyPressManagerPanel1.add(label2);
   group2 = new CheckboxGroup();
   radio5 = new Checkbox("90%", group2, false);
   radio5.reshape(174,40,100,25);
   keyPressManagerPanel1.add(radio5);
   radio6 = new Checkbox("95%", group2, false);
   radio6.reshape(174,60,100,25);
   keyPressManagerPanel1.add(radio6);
   radio7 = new Checkbox("99%", group2, false);
   radio7.reshape(174,80,100,25);
   keyPressManagerPanel1.add(radio7);
   checkbox3 = new Checkbox("Add interpretation to text output");
   checkbox3.reshape(174,130,200,25);
   keyPressManagerPanel1.add(checkbox3);
   button1 = new Button("OK");
   button1.reshape(310,20,70,25);
   keyPressManagerPanel1.add(button1);
   button2 = new Button("Cancel");
   button2.reshape(310,50,70,25);
   keyPressManagerPanel1.add(button2);
   button3 = new Button("Help");
   button3.reshape(310,80,70,25);
   keyPressManagerPanel1.add(button3);

    setTitle("General System Preferences");


     // setStates must run after every checkbox exists, because it calls setState on each of them.
     setStates();

   }

  public boolean handleEvent(Event event)
   {
    // Close the dialog when the window is destroyed
    if (event.id == Event.WINDOW_DESTROY)
     {
      hide();   // hide the Dialog
      dispose();  // free the system resources
      return true;
     }
    // Each button is matched by object identity and only for ACTION_EVENT; every other event falls
    // through to Dialog's own handling.
    if (event.target == button1 && event.id == Event.ACTION_EVENT)
     {
       button1_Clicked(event);
       return true;
     }
    if (event.target == button2 && event.id == Event.ACTION_EVENT)
     {
       button2_Clicked(event);
       return true;
     }
    if (event.target == button3 && event.id == Event.ACTION_EVENT)
     {
       button3_Clicked(event);
       return true;
     }


    return super.handleEvent(event);
   }


  public void setStates()   // set radio dials
   {
     // Exactly one grid radio is checked when Gridtype is 0 to 3; any other value leaves all four
     // unchecked.
     if (Preferences.Gridtype == 0)
       radio1.setState(true);
     else
     radio1.setState(false);
     if (Preferences.Gridtype == 1)
       radio2.setState(true);
     else
       radio2.setState(false);
     if (Preferences.Gridtype == 2)
       radio3.setState(true);
     else
       radio3.setState(false);
     if (Preferences.Gridtype == 3)
       radio4.setState(true);
     else
       radio4.setState(false);

     if (Preferences.Frameon == 1)
       checkbox1.setState(true);
     else
       checkbox1.setState(false);
     checkbox2.setState((boolean )Preferences.Paintbackground);
     checkbox3.setState((boolean )Preferences.Appendinterpret);

     // conflevel is compared exactly with 90, 95 and 99; any other value leaves group2 as the
     // constructor made it, with nothing selected.
     if (Preferences.conflevel == 90.0)
       radio5.setState(true);
     else if (Preferences.conflevel == 95.0)
       radio6.setState(true);
     else if (Preferences.conflevel == 99.0)
       radio7.setState(true);
   }


   public boolean getStates()   // get radio dial states
   {
    // If no grid radio is selected, none of the branches runs and Gridtype keeps its earlier
    // value.
    if (radio1.getState()==true)
        Preferences.Gridtype = 0;
     else if (radio2.getState()==true)
      Preferences.Gridtype = 1;
     else if (radio3.getState()==true)
      Preferences.Gridtype = 2;
    else if (radio4.getState()==true)
      Preferences.Gridtype = 3;

    if (checkbox1.getState() == true)
      Preferences.Frameon = 1;
    else
      Preferences.Frameon = 0;

    Preferences.Paintbackground = (boolean )checkbox2.getState();
    Preferences.Appendinterpret = (boolean )checkbox3.getState();

    // conflevel and alpha are always set together so that alpha = 1 - conflevel/100, e.g. 95%
    // gives 0.05; with no radio selected, both stay unchanged.
    if (radio5.getState()==true){
      Preferences.conflevel = 90.0;
      Preferences.alpha = .1;
    }
    else  if (radio6.getState()==true){
      Preferences.conflevel = 95.0;
      Preferences.alpha = .05;
     }
    // radio7 is tested with a plain if, but group2 allows at most one selected checkbox, so it
    // cannot override the branches above.
    if (radio7.getState()==true){
      Preferences.conflevel = 99.0;
      Preferences.alpha = .01;
     }

    return true;
   }

}
