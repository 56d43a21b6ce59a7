/*
 * Applet that reads its type, width and height parameters, sizes itself, and hands them to an
 * XyplotExec together with a hidden Frame that serves as the parent for dialogs. Events go to the
 * XyplotExec first and reach the default applet handling only when it does not consume them. start
 * and stop manage a single background thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

/**
 * Construct Xyplot applet.
 *
 * @see XyplotExec.java
 *
 * @param type Object type for which data are entered.
 * @param width Width of applet.
 * @param height Height of applet.
 */

public class Xyplot extends Applet implements Runnable
{
  /**
   * Object type for which data are entered.
   */
	public int m_apptype = 0;

  /**
   * Width of applet.
   */
	public int m_appwidth = 600;

  /**
   * Height of applet.
   */
	public int m_appheight = 400;

  //	Parameters
	private final String PARAM_type = "type";
	private final String PARAM_width = "width";
	private final String PARAM_height = "height";

	//	Miscellaneous tools
	private Misc m_misc = new Misc ();

	//	Execution object
	XyplotExec m_exec;

	Thread m_AnalysisThread;


  public String getAppletInfo ()
  {
    return "Name: Xyplot\r\n" +
      "Copyright 1997 by Sample Software Co.";
  }


  /**
   * Each row gives a parameter name, its type and a description, matching the keys read in init.
   */
  public String[][] getParameterInfo ()
  {
    String pinfo [][] =
    {
      { PARAM_type, "int", "type" },
      { PARAM_width, "int", "width" },
      { PARAM_height, "int", "height" }
    };
    return pinfo;
  }


  public boolean handleEvent(Event e)
  {
    boolean processed = false;
    // m_exec is null until init runs, so events arriving earlier go straight to the default
    // handler.
    if (m_exec != null)
      processed = m_exec.handleEvent (e);
    if (processed) return true;
    return super.handleEvent (e);
  }


  public void init ()
  {
    super.init ();
    Context.setDocumentBase (getDocumentBase());
    String param = getParameter (PARAM_type);
    // A missing parameter keeps the default (type 0, 600x400); a non-numeric one makes parseInt
    // throw NumberFormatException, which aborts init.
    if (param != null) m_apptype = Integer.parseInt (param);
    param = getParameter (PARAM_width);
    if (param != null) m_appwidth = Integer.parseInt (param);
    param = getParameter (PARAM_height);
    if (param != null) m_appheight = Integer.parseInt (param);

    setLayout (null);
		addNotify ();
		resize (m_appwidth, m_appheight);

		// The frame is used as a parent for windows and dialogs.
		Frame F = m_frame = new Frame ();
    F.setBackground (new Color (12632256));
		F.setLayout (null);
		F.addNotify ();

		//	Execution object
		m_exec = new XyplotExec (this, F, m_apptype, m_appwidth, m_appheight, 100, 10, true);

  }


  public void start ()
  {

    // Only one thread runs at a time: a repeated start call reuses the running one, and stop
    // clears the field so the next start creates a fresh thread.
    if (m_AnalysisThread == null)
    {
      m_AnalysisThread = new Thread (this);
      m_AnalysisThread.start ();
    }

  }


  public void stop ()
  {

    if (m_AnalysisThread != null)
    {
      m_AnalysisThread.stop ();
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
