/*
 * Applet that reads its type and size from page parameters and builds a TsplotExec in init. It
 * routes AWT events to that exec before the default Applet handling. A separate Frame made in init
 * is given to the exec as a parent window and is disposed in destroy. start and stop keep at most
 * one thread reference at a time.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Tsplot extends Applet implements Runnable
{
        public int                      m_apptype;
        public int                      m_appwidth = 600;
        public int                      m_appheight = 400;
        private final String            PARAM_type = "type";
        private final String            PARAM_width = "width";
        private final String            PARAM_height = "height";
	private Misc                    m_misc;
        TsplotExec                      m_exec;
	Thread				m_AnalysisThread;
        
        public Tsplot() {
	  super();
          m_misc = new Misc();
	}
	
        public String getAppletInfo() {
		return "Name: Tsplot\r\n" +
		       "Copyright 1997 by Placeholder Software";
	}
	
	public String[][] getParameterInfo() {
		String pinfo[][] = {
  			{PARAM_type,"int","type"},
  			{PARAM_width,"int","width"},
  			{PARAM_height,"int","height"},
		};
		return pinfo;
	}

	/**
	 * Before init, m_exec is null and every event goes to the default handling. After init the
	 * exec sees each event first, and only events it returns false for fall through.
	 */
	public boolean handleEvent(Event evt)
	{
          if (m_exec != null) {
            if (m_exec.handleEvent(evt)) {
              return true;
            }
          }

          return super.handleEvent(evt);
        }


	public void init() 
	{
		super.init();
                Context.setDocumentBase(getDocumentBase());

                String          s;
		s = getParameter(PARAM_type);
		// Each parameter is optional, and a missing one keeps its default: type 0, width 600,
		// height 400. A value that is present but not numeric makes parseInt throw
		// NumberFormatException out of init.
		if (s != null) m_apptype = Integer.parseInt(s);

		s = getParameter(PARAM_width);
		if (s != null) m_appwidth = Integer.parseInt(s);

		s = getParameter(PARAM_height);
		if (s != null) m_appheight = Integer.parseInt(s);

		setLayout(null);

		addNotify();
		resize(m_appwidth, m_appheight);

                // The frame is stored straight in m_frame, so destroy can dispose it later.
                m_frame = new Frame();
                m_frame.setBackground(new Color(12632256));
                m_frame.setLayout(null);
                // addNotify makes the frame displayable without showing it, so it can act as the
                // exec's parent window.
                m_frame.addNotify();

                m_exec = new TsplotExec(this, m_frame
                    , m_apptype
                    , m_appwidth
                    , m_appheight
                    , 100 
                    , 10
                    , true
                );
	}

        public void start()
        {
		// The null check stops a second start call from launching another thread. stop clears the
		// field, so the next start makes a new one.
		if(m_AnalysisThread == null) { 
			m_AnalysisThread = new Thread(this);
			m_AnalysisThread.start(); 
		}
	}

	public void stop()
        {
		if(m_AnalysisThread != null) { 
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
		// The null check and the reset let destroy run whether or not init ran, and run again
		// without disposing twice.
		if (m_frame != null) {
			m_frame.dispose();
			m_frame = null;
		}
		super.destroy();
	}
}
