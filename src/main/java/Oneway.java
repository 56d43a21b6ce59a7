/*
 * Embeds a one-way analysis tool in a web page, in the same way as the one-column plot applet.
 * init reads the optional type, width and height parameters, sizes the applet, and creates a Frame
 * for the tool's dialogs. It then builds an OnewayExec with the embedded flag, which attaches its
 * user interface to this applet. Events go to the OnewayExec first and fall back to the default
 * applet handling when it declines them.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Oneway extends Applet
  implements Runnable
{
  public int m_apptype;
  public int m_appwidth    = 600; /* Default width of the analysis area*/
  public int m_appheight   = 400; /* Default height of the analysis area*/
  private final String PARAM_type   = "type";
  private final String PARAM_width  = "width";
  private final String PARAM_height = "height";
    private Misc m_misc = new Misc();
    OnewayExec m_exec;

  Thread m_AnalysisThread;
  // Handles events occurring within applet
public boolean handleEvent(Event event)
{
  // Until init sets m_exec, every event goes to the default handler.
  if (m_exec != null) {
    if(m_exec.handleEvent(event)) return(true);
  }
  return super.handleEvent(event);
}
public String getAppletInfo()
{
  return "Name: Oneway\r\n" +
    "Copyright 1997 by Sample Works Co.";
}
public String[][] getParameterInfo()
{
  String pinfo[][] = {
    {PARAM_type,"int",PARAM_type},
    {PARAM_width,"int",PARAM_width},
    {PARAM_height,"int",PARAM_height},
  };
  return pinfo;
}
  public void init() {
    super.init();
    Context.setDocumentBase(this.getDocumentBase());
    String param;
    // An absent parameter keeps the default; a value that is not an integer makes parseInt throw
    // and stops init.
    if((param=getParameter(PARAM_type))!=null)
      m_apptype=Integer.parseInt(param);
    if((param=getParameter(PARAM_width))!=null)
      m_appwidth=Integer.parseInt(param);
    if((param=getParameter(PARAM_height))!=null)
      m_appheight=Integer.parseInt(param);
    setLayout(null);
    // The peer exists before OnewayExec is constructed with this applet as its parent.
    addNotify();
    resize(m_appwidth, m_appheight);
    Frame mainFrame = m_frame = new Frame();
    mainFrame.setBackground(new Color(12632256));
    mainFrame.setLayout(null);
    mainFrame.addNotify();
    // It passes 100 rows, 10 columns and the embedded flag, the same limits the plot applet uses.
    m_exec = new OnewayExec(this,mainFrame,m_apptype,m_appwidth,m_appheight,100,10,true);
  }
public void start()
{
  if(m_AnalysisThread==null)
  {
    m_AnalysisThread = new Thread(this);
    m_AnalysisThread.start();
  }
}
public void stop()
{
  if(m_AnalysisThread!=null)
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
