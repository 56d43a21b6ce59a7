/*
 * Applet that reads its type, width and height parameters, creates an unshown parent Frame, and
 * hands both to a PdistExec that does the work. Events go to that exec first. start launches a
 * thread whose run body is empty, and destroy disposes the Frame made in init.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

/**
 * Main Statistics Applet Class
 *
 */
public class Pdist extends Applet implements Runnable {

/**
 * Stays 0 when the type parameter is absent, and is passed to PdistExec as its type.
 */
public int   m_apptype;
public int   m_appwidth = 600;
public int   m_appheight = 400;

private final String PARAM_type   = "type";
private final String PARAM_width  = "width";
private final String PARAM_height = "height";

private Misc m_misc = new Misc();
PdistExec m_exec;
Thread m_AnalysisThread;

/**
 * Returns information about the applet.
 */
public String getAppletInfo() {
	return "Name: Pdist\r\n" +
		 "Copyright 1997 by Sample Labs";
}

/**
 * Returns applet parameter information.
 */
public String[][] getParameterInfo() {
	// Each row gives the parameter name, its type and a description, following the
	// Applet.getParameterInfo layout.
	String pinfo[][] = {
		{PARAM_type,   "int", "type"},
		{PARAM_width,  "int", "width"},
		{PARAM_height, "int", "height"},
	};
	return pinfo;
}

public boolean handleEvent(Event evt) {

	// Before init creates m_exec, and for events the exec does not consume, handling falls back to
	// Applet.
	if (m_exec != null)
		if (m_exec.handleEvent(evt)) return true;

	return super.handleEvent(evt);
}

public void init() {

	String param;

	super.init();

	Context.setDocumentBase(getDocumentBase());

	param = getParameter(PARAM_type);
	// Integer.parseInt throws NumberFormatException on non-numeric text, which ends init before
	// the exec is created.
	if (param != null) m_apptype = Integer.parseInt(param);

	param = getParameter(PARAM_width);
	if (param != null)m_appwidth = Integer.parseInt(param);

	param = getParameter(PARAM_height);
	if (param != null) m_appheight = Integer.parseInt(param);

	setLayout(null);
	addNotify();
	resize(m_appwidth,m_appheight);
	// Kept in m_frame as well as the local so that destroy can dispose it.
	Frame frame = m_frame = new Frame();
	frame.setBackground(new Color(0xC0C0C0));
	frame.setLayout(null);
	frame.addNotify();

	m_exec = new PdistExec(this, frame, m_apptype, m_appwidth, m_appheight, 100, 10, true);

}

public void start() {

	// Guards against starting a second thread when start is called again before stop.
	if (m_AnalysisThread == null) {
		m_AnalysisThread = new Thread(this);
		m_AnalysisThread.start();
   	}

}

public void stop() {

	if (m_AnalysisThread != null) {
		m_AnalysisThread.stop();
		m_AnalysisThread = null;
	}

}

public void run() {}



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
