import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Barchart extends Applet implements Runnable {
	/** Applet startup mode **/
	public int m_apptype;
	/** Applet width **/
	public int m_appwidth = 600;
	/** Applet height **/
	public int m_appheight = 400;

	// Parameters
	private final String PARAM_type = "type";
	private final String PARAM_width = "width";
	private final String PARAM_height = "height";

	private Misc m_misc = new Misc();
	BarchartExec m_exec;
	Thread m_AnalysisThread;

	public String getAppletInfo() {

		return "Name: Barchart\r\n" + "Copyright 1997 by Sample Vendor Ltd.";
	}

	public String[][] getParameterInfo() {
		String[][] info = { { PARAM_type, "int", "type" }, { PARAM_width, "int", "width" },
				{ PARAM_height, "int", "height" } };

		return info;
	}

	public boolean handleEvent(Event evt) {
		if (m_exec != null && m_exec.handleEvent(evt) == true)
			return true;
		return super.handleEvent(evt);
	}

	public void init() {
		super.init();

		// Set the document base for the URL context.
		Context.setDocumentBase(getDocumentBase());

		String param;

		param = getParameter(PARAM_type);
		if (param != null)
			this.m_apptype = Integer.parseInt(param);

		param = getParameter(PARAM_width);
		if (param != null)
			this.m_appwidth = Integer.parseInt(param);

		param = getParameter(PARAM_height);
		if (param != null)
			this.m_appheight = Integer.parseInt(param);

		// Set layout for the applet
		setLayout(null);
		addNotify();
		resize(m_appwidth, m_appheight);

		Frame frame = m_frame = new Frame();
		frame.setBackground(new Color(12632256));
		frame.setLayout(null);
		frame.addNotify();

		m_exec = new BarchartExec(this, frame, m_apptype, m_appwidth, m_appheight, 100, 10, true);

	}

	// This method is called when the applet becomes visible on the screen.
	public void start() {
		if (m_AnalysisThread == null) {
			m_AnalysisThread = new Thread(this);
			m_AnalysisThread.start();
		}
	}

	// This method is called when the applet is no longer visible. Until
	// next start(), it is dead.
	public void stop() {
		if (m_AnalysisThread != null) {
			m_AnalysisThread.stop();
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
			m_frame = null;
		}
		super.destroy();
	}
}
