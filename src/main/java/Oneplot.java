/*
 * Embeds the one-column plotting tool in a web page. init reads the optional type, width and
 * height parameters, sizes the applet, and creates a Frame that the tool uses as the owner of its
 * dialogs and messages. It then builds a OneplotExec in embedded mode, which adds its tab panel to
 * this applet. Events go to that OneplotExec first and reach the default applet handling only when
 * it does not consume them.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Oneplot extends Applet
  implements Runnable
{
  public int m_apptype;
  public int m_appwidth    = 600; /* Default width of the analysis area*/
  public int m_appheight   = 400; /* Default height of the analysis area*/
  private final String PARAM_type   = "type";
  private final String PARAM_width  = "width";
  private final String PARAM_height = "height";

  private Misc m_misc = new Misc();
  OneplotExec m_exec;

  Thread m_AnalysisThread;
  // Handles events occurring within applet
public boolean handleEvent(Event event)
{
  // m_exec stays null until init has finished, so events arriving earlier go straight to the
  // default handler.
  if (m_exec != null) {
    if(m_exec.handleEvent(event)) return(true);
  }
  return super.handleEvent(event);
}

public String getAppletInfo()
{
  return "Name: Oneplot\r\n" +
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
public void init()
{
  super.init();
  Context.setDocumentBase(this.getDocumentBase());
  String param;
  // A missing parameter keeps the default; a non-numeric value makes parseInt throw, which aborts
  // init.
  if( (param = getParameter(PARAM_type)) != null)
    m_apptype = Integer.parseInt(param);
  if( (param = getParameter(PARAM_width)) != null)
    m_appwidth = Integer.parseInt(param);
  if( (param = getParameter(PARAM_height)) != null)
    m_appheight = Integer.parseInt(param);

  setLayout(null);
  // The peer is created here, before OneplotExec asks this applet for font metrics and adds its
  // panel.
  addNotify();
  resize(m_appwidth, m_appheight);
  Frame mainFrame = m_frame = new Frame();
  mainFrame.setBackground(new Color(12632256));
  mainFrame.setLayout(null);
  mainFrame.addNotify();
  
  // The arguments pass 100 spreadsheet rows and 10 columns; the final true selects the embedded
  // constructor, whose setup later cuts the columns to 1.
  m_exec = new OneplotExec(this,mainFrame,m_apptype,m_appwidth,m_appheight,100,10,true);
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
