/*
 * Applet that reads the type, width and height parameters, sizes itself, and creates a light grey,
 * null-layout Frame to pass to ContingencyExec with those values. Every event is offered to
 * ContingencyExec first. start and stop manage one thread, and destroy disposes the Frame built in
 * init.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Contingency extends Applet implements Runnable {

	public int m_apptype;
	public int m_appwidth=600;
	public int m_appheight=400;

	private final String PARAM_type = "type";
	private final String PARAM_width = "width";
	private final String PARAM_height = "height";

	private Misc m_misc=new Misc();

	ContingencyExec m_exec;
	Thread m_AnalysisThread = null;

	// Interface information method
	public String getAppletInfo() {
		return "Name: Contingency\r\n" +
		       "Copyright 1997 by Sample Statistics Corp.";
	}

	// Interface information method
	public String[][] getParameterInfo() {
		String[][] info = {
			{ PARAM_type, "int", "type" },
			{ PARAM_width, "int", "width" },
			{ PARAM_height, "int", "height" },
		};
		return info;
	}

	/**
	 * m_exec is null until init runs. If it returns true, the event is treated as handled and the
	 * parent never sees it.
	 */
	public boolean handleEvent(Event e) {
		if (m_exec!=null && m_exec.handleEvent(e))
			return true;

		return super.handleEvent(e); // Chain on parent's handleEvent()
	}

	public void init() {
		super.init();

		// Set the applet's document base.
		Context.setDocumentBase(getDocumentBase());

		String param;

		param = getParameter(PARAM_type);
		// A missing parameter keeps its default (type 0, 600 by 400). A non-numeric one makes
		// Integer.parseInt throw NumberFormatException.
		if (param!=null)
			m_apptype=Integer.parseInt(param);

		param = getParameter(PARAM_width);
		if (param!=null)
			m_appwidth=Integer.parseInt(param);

		param = getParameter(PARAM_height);
		if (param!=null)
			m_appheight=Integer.parseInt(param);

		setLayout(null); 
		addNotify();    
		resize(m_appwidth,m_appheight);
		
		// The Frame is stored in m_frame in the same statement so that destroy can release it
		// later.
		Frame frame=m_frame = new Frame();

		frame.setBackground(new Color(0xc0c0c0));

		frame.setLayout(null); 
		frame.addNotify();
		
		m_exec=new ContingencyExec(this,frame,m_apptype,m_appwidth,m_appheight,100,10,true);
	}

	public void start() {
		// Creates a thread only when none is running, so repeated start calls do not stack
		// threads.
		if (m_AnalysisThread == null) {
			m_AnalysisThread = new Thread(this);
			m_AnalysisThread.start();
		}
	}

	public void stop() {
		if (m_AnalysisThread != null) {
			m_AnalysisThread.stop();
			// Clearing the field lets the next start create a fresh thread.
			m_AnalysisThread = null;
		}
	}

	public void run() {
	}

	// Parent frame made in init; its native peer is released when the applet is destroyed.
	private Frame m_frame;

	public void destroy() {
		if (m_frame != null) {
			m_frame.dispose();
			// Nulling the field makes a second destroy call skip the dispose.
			m_frame = null;
		}
		super.destroy();
	}
}
