import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Multsam extends Applet implements Runnable {
	
	// Parameters that specify the application type, width, and height
	public int		m_apptype;
	public int		m_appwidth = 600,
					m_appheight= 400;

	private final String PARAM_type    = "type";
	private final String PARAM_width   = "width";
	private final String PARAM_height  = "height";

	// Class variables
	private Misc	m_misc = new Misc();
	MultsamExec	m_exec;
	Thread			m_AnalysisThread;
	private Frame	m_frame;

	/**
	 * Invoked to get info about the applet (name, author, etc.)
	 *
	 * @return Information about the applet
	 */
	public String getAppletInfo()
	{
		return "Name: Multsam\r\n" +
		"Copyright 1997 by Acme Stats Company";
	}


	/**
	 * Invoked to get info about the applet parameters
	 *
	 * @return Parameter information
	 */
	public String[][] getParameterInfo()
	{
		String[][] info =
		{
			{ PARAM_type,			"int",	"type" },
			{ PARAM_width,			"int",	"width" },
			{ PARAM_height,		"int",	"height" }
		};

		return info;
	}

	public boolean handleEvent(Event event) {
		if (m_exec != null && m_exec.handleEvent(event)) return true;
		return super.handleEvent(event);
	}

	/**
	 * Invoked when this applet is destroyed.
	 */
	public void destroy()
	{
		if (m_frame != null)
		{
			m_frame.dispose();
			m_frame = null;
		}
		super.destroy();
	}

	/**
	 * Invoked when this applet is initialized.
	 */
	public void init()
	{
		super.init();

		Context.setDocumentBase(getDocumentBase());

		// Get applet parameters
		String		at = getParameter(PARAM_type);

		if (at != null)
			m_apptype = Integer.parseInt(at);

		String		aw = getParameter(PARAM_width);
		if (aw != null)
			m_appwidth = Integer.parseInt(aw);

		String		ah = getParameter(PARAM_height);

		if (ah != null)
			m_appheight = Integer.parseInt(ah);

		setLayout(null);
		addNotify();
		resize(m_appwidth, m_appheight);

		// Parent frame for the analysis windows
		Frame frame = m_frame = new Frame();
		frame.setBackground(new Color(0xc0c0c0));
		frame.setLayout(null);
		frame.addNotify();
		
		m_exec = new MultsamExec(this,frame,m_apptype,m_appwidth,m_appheight,100,10,true);
	}

	/**
	 * Called to start the applet. You never need to call this directly, it is
	 * called automatically by the system once the applet create constructor
	 * completes
	 */
	public void start()
	{
		if (m_AnalysisThread == null)
		{
			m_AnalysisThread = new Thread(this);
			m_AnalysisThread.start();
		}
	}

	/**
	 * Called to stop the applet. This is called when the URL of the Web page
	 * no longer contains this applet. You rarely need to call this method,
	 * because when you leave a page, you usually go to another page and the
	 * applet is stopped. You never need to call this directly, this method is
	 * called automatically by the system.
	 */
	public void stop()
	{
		if (m_AnalysisThread != null)
		{
			m_AnalysisThread.stop();
			m_AnalysisThread = null;
		}

		return;
	}

	/**
	 * Called when this applet is run in a thread. This method is called
	 * automatically through the start() method when the applet begins
	 * running, you should never call this method directly, call start() instead.
	 */
	public void run()
	{
		return;
	}
}
