/*
 * Runs as an applet that reads optional type, width and height parameters, sizes itself, and hands
 * the analysis to a SregExec built around a separate grey Frame that serves as the parent for its
 * windows. Events go first to SregExec and reach the applet's default handling only when SregExec
 * does not consume them. start creates a thread on this applet once, stop stops and forgets it,
 * and destroy disposes the Frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Sreg extends Applet implements Runnable
{

 public int m_apptype;
 public int m_appwidth  = 600;
 public int m_appheight = 400;

 private final String PARAM_type   = "type";
 private final String PARAM_width  = "width";
 private final String PARAM_height = "height";

 private Misc m_misc = new Misc();
 
 SregExec m_exec;
 Thread m_AnalysisThread;
 private Frame m_parent;

 public String getAppletInfo()
 {  
  return "Name: Sreg\r\n" + "Copyright 1997 by Sample Analytics Co.";
 }

 public String[][] getParameterInfo()
 {  
  String[][] info =
  {    
    { PARAM_type, "int", "type" },
    { PARAM_width, "int", "width" },
    { PARAM_height, "int", "height" },
  };
  return info;
 }

 public boolean handleEvent(Event event)
 {
  if (m_exec != null && m_exec.handleEvent(event) == true) 
   return true;
  else
   return super.handleEvent(event);
 } // handleEvent
 
 public void init()
 {
  super.init();
 
  Context.setDocumentBase(getDocumentBase());

  String s;
  
  s = getParameter(PARAM_type);
  // An absent parameter keeps the default; one that is not an integer makes Integer.parseInt throw
  // NumberFormatException out of init.
  if (s != null) m_apptype = Integer.parseInt(s); 

  s = getParameter(PARAM_width);
  if (s != null) m_appwidth = Integer.parseInt(s);

  s = getParameter(PARAM_height);
  if (s != null) m_appheight = Integer.parseInt(s);
   
  this.setLayout(null);
  addNotify();
  resize(m_appwidth, m_appheight);

  Frame parent = new Frame();
  parent.setBackground(new Color(0xc0c0c0));
  parent.setLayout(null);
  // addNotify creates the Frame's peer without showing it, so it can serve as a parent while
  // staying hidden.
  parent.addNotify();
  m_parent = parent;

  m_exec = new SregExec(this,parent,m_apptype,m_appwidth,m_appheight,100,10,true);
 } // init

 public void start()
 {
  if (m_AnalysisThread == null) 
  {
   m_AnalysisThread = new Thread(this);
   m_AnalysisThread.start();
  }    
 } // start

 public void stop()
 {
  if (m_AnalysisThread != null) 
  {
   m_AnalysisThread.stop();
   m_AnalysisThread = null;
  }    
 } // stop

 public void destroy()
 {
  if (m_parent != null)
  {
   m_parent.dispose();
   m_parent = null;
  }
  super.destroy();
 } // destroy

 public void run()
 {
 } // run

} // class Sreg
