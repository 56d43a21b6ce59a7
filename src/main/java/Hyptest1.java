/*
 * Runs Hyptest1Exec inside a browser applet. init reads the type, width and height parameters,
 * sizes the applet, and builds the exec with a hidden grey Frame; from then on the exec sees every
 * event first. The thread started in start has an empty run, so all work happens through event
 * handling.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Hyptest1 extends Applet implements Runnable
{

    public String getAppletInfo()
    {
        return "Name: Hyptest1\r\nCopyright 1997 by Sample Software Co.";
    }

    public String[][] getParameterInfo()
    {
        String info[][] = {
            {
                PARAM_type, "int", "type"
            }, {
                PARAM_width, "int", "width"
            }, {
                PARAM_height, "int", "height"
            }
        };
        return info;
    }

    /**
     * Events the exec does not handle, and all events before init has built it, fall through to
     * the applet's default handling.
     */
    public boolean handleEvent(Event evt)
    {
        if(m_exec != null && m_exec.handleEvent(evt))
            return true;
        else
            return super.handleEvent(evt);
    }

    public void init()
    {
        super.init();
        Context.setDocumentBase(getDocumentBase());
        String param;
        // Missing parameters keep the field defaults (type 0, 600 by 400); a non-numeric value
        // makes Integer.parseInt throw, which stops init.
        if((param = getParameter(PARAM_type)) != null)
            m_apptype = Integer.parseInt(param);
        if((param = getParameter(PARAM_width)) != null)
            m_appwidth = Integer.parseInt(param);
        if((param = getParameter(PARAM_height)) != null)
            m_appheight = Integer.parseInt(param);
        setLayout(null);
        addNotify();
        resize(m_appwidth, m_appheight);
        Frame mf = m_frame = new Frame();
        mf.setBackground(new Color(0xc0c0c0));
        mf.setLayout(null);
        mf.addNotify();
        m_exec = new Hyptest1Exec(this, mf, m_apptype, m_appwidth, m_appheight, 100, 10, true);
    }

    /**
     * A thread is created only when none exists; stop clears the field, so a later start makes a
     * new one.
     */
    public void start()
    {
        if(m_AnalysisThread == null)
        {
            m_AnalysisThread = new Thread(this);
            m_AnalysisThread.start();
        }
    }

    public void stop()
    {
        if(m_AnalysisThread != null)
        {
            m_AnalysisThread.stop();
            m_AnalysisThread = null;
        }
    }

    public void run()
    {
    }

    public int m_apptype;
    public int m_appwidth = 600;
    public int m_appheight = 400;
    private final String PARAM_type = "type";
    private final String PARAM_width = "width";
    private final String PARAM_height = "height";
    private Misc m_misc = new Misc();
    Hyptest1Exec m_exec;
    Thread m_AnalysisThread;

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
