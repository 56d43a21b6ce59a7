import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

/**
 * Analysis Applet
 */
public class Analysis extends Applet implements Runnable
{
	public int m_apptype;
	public int m_appwidth = 600;
	public int m_appheight = 400;
	
	/* Declare instance variables */
	private final String PARAM_type = "type";
	private final String PARAM_width = "width";
	private final String PARAM_height = "height";

	/** A miscellaneous utility methods object **/
	private Misc m_misc = new Misc();
	
	/** The application executor object **/
	AnalysisExec m_exec;

	Thread	m_AnalysisThread;

	public String getAppletInfo()
	{
		return "Name: Analysis\r\n" +
		       "Copyright 1997 by Sample Labs Corp";

	}

	public String[][] getParameterInfo()
	{
	String[][] info =
		{
		 { PARAM_type,      "int", "type" },
		 { PARAM_width,     "int", "width" },
		 { PARAM_height,    "int", "height" }
		};
	return info;
	}

	public boolean handleEvent( Event evt )
	{
		if( m_exec != null )
		{
			if( m_exec.handleEvent( evt ) )
				return true;
		}

		return super.handleEvent(evt);
	}

 
	/** initialize the applet **/
	public void init()
	{
		super.init();
		Context.setDocumentBase(getDocumentBase());

		/* Get the applet app type */
		String param = getParameter(PARAM_type);
		if( param != null )
			m_apptype = Integer.parseInt(param);
            
		/* Get the applet width */
		param = getParameter(PARAM_width);
		if( param!=null )
			m_appwidth = Integer.parseInt(param);

		/* Get the applet height */
		param = getParameter(PARAM_height);
		if( param!=null )
			m_appheight = Integer.parseInt(param);
    
		setLayout(null);
		this.addNotify();	
		this.resize(m_appwidth, m_appheight);

		/** Create a dummy frame to send to the exec **/
	   	Frame dummyFrame = m_frame = new Frame();	 
		dummyFrame.setBackground(new Color(12632256));
		dummyFrame.setLayout(null);
		dummyFrame.addNotify();

		/** Now allocate the exec **/
 		m_exec = new AnalysisExec( this, dummyFrame, m_apptype, m_appwidth, m_appheight, 100, 10, true );
	}
   
	/** start the applet **/
	public void start()
	{
		if( m_AnalysisThread == null )
		{
			m_AnalysisThread = new Thread( this );
			m_AnalysisThread.start();
		}
	}

	/** Handle the stopping of the applet **/
	public void stop()
	{
		if( m_AnalysisThread != null )
		{
			m_AnalysisThread.stop();
			m_AnalysisThread = null;
		}
	}

  	/** Called by the start method as the applet runs **/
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
