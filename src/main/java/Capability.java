/*
 * Applet that hosts a CapabilityExec. init reads the optional type, width and height parameters
 * (defaults 0, 600 and 400), sizes the applet, and creates a hidden Frame that is passed to
 * CapabilityExec as its parent along with those values. destroy disposes that frame. handleEvent
 * gives the exec the first chance at each event once it exists, and start and stop manage one
 * background thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Capability extends Applet implements Runnable {

  public int m_apptype;
  public int m_appwidth = 600;
  public int m_appheight = 400;

  private final String PARAM_type = "type";
  private final String PARAM_width = "width";
  private final String PARAM_height = "height";

  private Misc m_misc = new Misc();

  CapabilityExec m_exec;

  Thread m_AnalysisThread;

  public String getAppletInfo()
  {
    return "Name: Capability\r\n" +
    "Copyright 1997 by Example Stats Company";
  }

  public String[][] getParameterInfo()
  {
    String[][] info =
      {
        { PARAM_type, "int", "type" },
        { PARAM_width, "int", "width" },
        { PARAM_height, "int", "height" }
      };
    return info;
  }

  public boolean handleEvent ( Event event )
  {
    // Before init has run, m_exec is null and every event goes straight to the applet's default
    // handling.
    if ( m_exec != null && m_exec.handleEvent ( event ) )
    {
      return true;
    }
    return super.handleEvent ( event );
  }

  public void init()
  {
    super.init();

    Context.setDocumentBase ( getDocumentBase() );

    String param = getParameter ( PARAM_type );
    // Integer.parseInt throws NumberFormatException for a non-numeric parameter, which aborts init
    // before the exec is built.
    if ( param != null )
    {
      m_apptype = Integer.parseInt ( param );
    }
    param = getParameter ( PARAM_width );
    if ( param != null )
    {
      m_appwidth = Integer.parseInt ( param );
    }
    param = getParameter ( PARAM_height );
    if ( param != null )
    {
      m_appheight = Integer.parseInt ( param );
    }

    setLayout ( null );
    addNotify();
    resize ( m_appwidth, m_appheight );

    Frame parent = m_frame = new Frame();
    parent.setBackground ( new Color ( 0xC0C0C0 ) );
    parent.setLayout ( null );
    parent.addNotify();

	m_exec = new CapabilityExec ( this, parent, m_apptype, m_appwidth, m_appheight, 100, 10, true );

  }

  public void start()
  {
    // Only one thread runs at a time. stop clears the field so that a later start creates a fresh
    // thread.
    if ( m_AnalysisThread == null )
    {
      m_AnalysisThread = new Thread ( this );
      m_AnalysisThread.start();
    }
  }

  public void stop()
  {
    if ( m_AnalysisThread != null )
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
