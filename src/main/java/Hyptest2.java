/*
 * Runs the two-sample hypothesis test tool as a standalone applet. init reads optional type, width
 * and height parameters, sizes the applet, and builds a null-layout parent Frame, then hands both
 * to a Hyptest2Exec. handleEvent offers each event to that Hyptest2Exec before the default Applet
 * handling. start and stop manage a thread whose run body is empty, and destroy disposes of the
 * Frame made in init.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Hyptest2 extends Applet implements Runnable
{
    /**
     * Stays 0 when the type parameter is absent.
     */
    public int m_apptype;
    public int m_appwidth;
    public int m_appheight;
    private final String PARAM_type = "type";
    private final String PARAM_width = "width";
    private final String PARAM_height = "height";
    private Misc m_misc;
    Hyptest2Exec m_exec;
    Thread m_AnalysisThread;

    public Hyptest2()
    {
        // These sizes are used when the width or height parameter is absent.
        m_appwidth = 600;
        m_appheight = 400;
        m_misc = new Misc();
    }

    public String getAppletInfo()
    {
        return "Name: Hyptest2\r\n" +
        "Copyright 1997 by Acme Analytics";
    }

    public String[][] getParameterInfo()
    {
        // Each row gives a parameter's name, type and description, and the names match those init
        // reads.
        String s[][] = {
            {
                "type", "int", "type"
            }, {
                "width", "int", "width"
            }, {
                "height", "int", "height"
            }
        };
        return s;
    }

    public boolean handleEvent(Event event)
    {
        // The applet's own handler gets an event only when m_exec is not built yet or reports the
        // event as unhandled.
        if(m_exec != null && m_exec.handleEvent(event))
            return true;
        return super.handleEvent(event);
    }

    public void init()
    {
        String s;
        super.init();
        Context.setDocumentBase(getDocumentBase());
        s = getParameter("type");
        // A value that is not an integer makes parseInt throw NumberFormatException, which ends
        // init.
        if(s != null)
            m_apptype = Integer.parseInt(s);
        s = getParameter("width");
        if(s != null)
            m_appwidth = Integer.parseInt(s);
        s = getParameter("height");
        if(s != null)
            m_appheight = Integer.parseInt(s);
        setLayout(null);
        addNotify();
        resize(m_appwidth, m_appheight);
        // The Frame is also kept in m_frame so that destroy can dispose of it.
        Frame frame = m_frame = new Frame();
        frame.setBackground(new Color(12632256));
        frame.setLayout(null);
        frame.addNotify();
        m_exec = new Hyptest2Exec(this, frame, m_apptype, m_appwidth, m_appheight, 100, 10, true);
    }

    public void start()
    {
        // The null check stops a repeated start from launching a second thread. stop resets the
        // field, so a later start can create a new one.
        if(m_AnalysisThread == null)
        {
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
