/*
 * Applet that reads its type, width and height parameters, sizes itself, and builds a
 * DatasheetExec on a new grey Frame; events go to that executive first. A background thread is
 * started and stopped along with the applet's lifecycle, and destroy disposes the frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Datasheet extends Applet implements Runnable
{
   /**
    * Stays 0 when the type parameter is absent, while width and height default to 600 by 400.
    */
   public int m_apptype;
   public int m_appwidth = 600;
   public int m_appheight = 400;

   private final String PARAM_type = "type";
   private final String PARAM_width = "width";
   private final String PARAM_height = "height";
   private Misc         m_misc = new Misc();
   DatasheetExec       m_exec;
   Thread              m_AnalysisThread;
   
   public String getAppletInfo()
   {
      return "Name: Datasheet\r\n" +
              "Copyright 1997 by Sample Software Corp.";
   }
   
   public String[][] getParameterInfo()
   {
      String[][] info =
         {
            { PARAM_type,           "int",   "type" },
            { PARAM_width,          "int",   "width" },
            { PARAM_height,         "int",   "height" }
         };
      return info;
   }
   
   /**
    * The applet's default handling runs before init has created m_exec, or when the executive
    * declines an event.
    */
   public boolean handleEvent(Event event) 
   {
      if (m_exec != null)
         if (m_exec.handleEvent(event)) return (true);
      return super.handleEvent(event);
   }
   
   public void init()
   {
      super.init();
      Context.setDocumentBase(getDocumentBase());
      //
      // read the applet parameters
      //
      String param;
      //
      // type
      //
      param = getParameter(PARAM_type);
      
      // Integer.parseInt throws NumberFormatException on a non-numeric value, which aborts init.
      if (param != null) 
	     m_apptype = Integer.parseInt(param);
      //
      // width
      //
      param = getParameter(PARAM_width);
      
      if (param != null) 
	     m_appwidth = Integer.parseInt(param);
      //
      // height
      //
      param = getParameter(PARAM_height);
      
      if (param != null) 
	     m_appheight = Integer.parseInt(param);     
      //
      // set the applets layout to null
      //
      setLayout(null);
      addNotify();
      resize(m_appwidth,m_appheight);
      //
      // create a frame
      //
      Frame f = m_frame = new Frame();
      f.setBackground(new Color(0xc0c0c0));
      f.setLayout(null);
      f.addNotify();
      //
      // create an instance of the datasheet executive
      //
      m_exec = new DatasheetExec(this,f,m_apptype,m_appwidth,m_appheight,100,10,true);
   }
   
   public void start() 
   {
      if (m_AnalysisThread == null) 
      {
         // At most one thread exists at a time; stop clears the reference so a later start makes a
         // new one. Because run is empty, the thread ends at once.
         m_AnalysisThread = new Thread(this);
         m_AnalysisThread.start();
      }
   }
   
   public void stop() 
   {
      if (m_AnalysisThread != null) 
      {
         m_AnalysisThread.stop();
         m_AnalysisThread = null;
      }
   }
   
   public void run() 
   {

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
}
