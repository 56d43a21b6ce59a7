/*
 * Applet entry point that reads its type and size from page parameters and builds a parent Frame,
 * which it never shows, for dialogs. It then hands the analysis work to MregExec, which also gets
 * the first chance at every event. start and stop keep at most one thread reference alive.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

public class Mreg extends Applet implements Runnable
{
	/**
	 * These defaults apply when the page omits the matching parameter; init passes the final
	 * values to MregExec.
	 */
	public int m_apptype = 0;
	public int m_appwidth = 600;
	public int m_appheight = 400;
	private final String PARAM_type = "type",
	                     PARAM_width = "width",
	                     PARAM_height = "height";
	private Misc m_misc = new Misc();
	MregExec m_exec;
	Thread m_AnalysisThread;
	public String getAppletInfo()
	{
		return "Name: Mreg\r\n" + "Copyright 1997 by Sample Works Ltd.";
	}
	public String[][] getParameterInfo()
	{
		String[][] info =
		    {
		    	{PARAM_type, "int", "type"},
		    	{PARAM_width, "int", "width"},
		    	{PARAM_height, "int", "height"},
		    };
		return info;
	}
	public boolean handleEvent(Event evt)
	{
		// MregExec sees each event first, and only events it declines (returns false for) reach
		// the Applet handling. Before init creates m_exec, everything falls through.
		if (m_exec != null)
			if (m_exec.handleEvent(evt)) return true;
		return super.handleEvent(evt);
	}
	public void init()
	{
		super.init();
		symantec.itools.lang.Context.setDocumentBase(getDocumentBase());
		String param = getParameter(PARAM_type);
		// A non-numeric value makes Integer.parseInt throw NumberFormatException, which ends init
		// early.
		if (param != null)
			m_apptype = Integer.parseInt(param);
		param = getParameter(PARAM_width);
		if (param != null)
			m_appwidth = Integer.parseInt(param);
		param = getParameter(PARAM_height);
		if (param != null)
			m_appheight = Integer.parseInt(param);
		setLayout(null);
		addNotify();
		resize(m_appwidth,m_appheight);
		// AWT dialogs need a Frame owner and an applet is not a Frame, so this separate light-grey
		// Frame is created and given a peer.
		Frame frmParent = m_frame = new Frame();
		frmParent.setBackground(new Color(0xc0c0c0));
		frmParent.setLayout(null);
		frmParent.addNotify();
		m_exec = new MregExec(this,frmParent,m_apptype,m_appwidth,m_appheight,
			100,10,true);
		return;
	}
	public void start()
	{
		// The null check stops repeated start calls from creating a second thread; stop clears the
		// field so the next start creates a fresh one.
		if (m_AnalysisThread == null)
			{
				m_AnalysisThread = new Thread(this);
				m_AnalysisThread.start();
			}
		return;
	}
	public void stop()
	{
		if (m_AnalysisThread != null)
			{
				m_AnalysisThread.stop();
				m_AnalysisThread = null;
			}
		return;
	}
	public void run()
	{
		return;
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
