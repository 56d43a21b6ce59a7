import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;


/**********************************************************************
 *
 *    Purpose:      Applet that reads its parameters and starts Samsize1Exec
 *
 **********************************************************************/

public class Samsize1 extends Applet implements Runnable {

// variables

   // applet properties
   public int m_apptype;
   public int m_appwidth  = 600;
   public int m_appheight = 400;

   // applet parameters
   private final String PARAM_type   = "type";
   private final String PARAM_width  = "width";
   private final String PARAM_height = "height";

   // classes
   private Misc m_misc = new Misc();

   // other subroutine-specific variables
   Samsize1Exec m_exec;
   Thread m_AnalysisThread;



// applet information

   public String getAppletInfo() {
      return new String("Name: Samsize1\r\n" +
             "Copyright 1997 by Sample Software Ltd.");
   }
   public String[][] getParameterInfo() {
      return new String[][]  {
        {PARAM_type,    "int",    "type"},
        {PARAM_width,   "int",    "width"},
        {PARAM_height,  "int",    "height"},
      };
   }

// main program

  /**********************************************************************
   *    Purpose:    Handle mouse and keyboard sent to this applet
   **********************************************************************/
   public boolean handleEvent (Event event) {

      // * Give the executor the first chance to handle the event

      if (m_exec!=null)
         if (m_exec.handleEvent(event)) return true;

      return super.handleEvent(event);  // hand off unhandled events
   }

//**********************************************************************
   public void init() {

       super.init();

       Context.setDocumentBase(getDocumentBase());

       // * Get the applet parameters
       String s;
       s = getParameter(PARAM_type);   if (s != null) m_apptype   = Integer.parseInt(s);
       s = getParameter(PARAM_width);  if (s != null) m_appwidth  = Integer.parseInt(s);
       s = getParameter(PARAM_height); if (s != null) m_appheight = Integer.parseInt(s);

       //{{INIT_CONTROLS
       setLayout(null);
       addNotify();
       resize(m_appwidth,m_appheight);
       //}}

       // * Now that the GUI objects are initialized, run the code
       Frame frame = m_frame = new Frame();
       frame.setBackground (new Color(0xc0c0c0));
       frame.setLayout(null);
       frame.addNotify();
       m_exec = new Samsize1Exec (
         this,               // applet that launches the procedure
         frame,              // frame in which to set GUI objects
         m_apptype,
         m_appwidth,
         m_appheight,
         100,
         10,
         true
      );

   }

   /**********************************************************************
    *    Purpose:     For threading
    **********************************************************************/
    public void start() {
        if (m_AnalysisThread == null) {
            m_AnalysisThread = new Thread(this);
            m_AnalysisThread.start();
        }
    }

   /**********************************************************************
    *    Purpose:     Make sure thread ends when user stops it
    **********************************************************************/
   public void stop() {
      if (m_AnalysisThread != null) {
          m_AnalysisThread.stop();
          m_AnalysisThread = null;
      }
    }

   /**********************************************************************
    *    Purpose:     Thread body; does no work
    **********************************************************************/
   public void run() {
    }



  // Parent frame made in init; its native peer is released when the applet is destroyed.
  private Frame m_frame;

  public void destroy() {
    if (m_frame != null) {
      m_frame.dispose();
      m_frame = null;
    }
    super.destroy();
  }
}  // class
