/*
 * Runs a sample-size tool as an applet. init reads the type, width and height page parameters,
 * sizes the applet, makes a grey Frame and builds a Samsize2Exec over both. handleEvent offers
 * each event to that exec first. start and stop manage a thread whose run is empty, and destroy
 * disposes the Frame made in init.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

//【Samsize2】
public class Samsize2 extends Applet implements Runnable
{
    //变量说明
    public int m_apptype;
    /**
     * These are the sizes used when the page gives no width or height parameter.
     */
    public int m_appwidth  = 600;
    public int m_appheight = 400;
    private final String PARAM_type       = "type";
    private final String PARAM_width      = "width";
    private final String PARAM_height      = "height";

    private Misc m_misc = new Misc();

    Samsize2Exec m_exec;

    //多线程(处理)
    Thread m_AnalysisThread;

    //说明：由该信息了解(Samsize2)的工作/功能/性质
    public String getAppletInfo()
    {
        return "Name: Samsize2\r\n" +
               "Copyright 1997 by Example Statistics Co.";
    }

    //说明：来自父类<Applet>的重载
    public String[][] getParameterInfo()
    {
        // Each row holds a parameter's name, type and description, which is the form Applet
        // expects.
        String[][] info =
	{
	    { PARAM_type, "int", "type" },
	    { PARAM_width,  "int", "width" },
	    { PARAM_height,  "int", "height" }
        };
        return info;
    }
 
    //说明：来自父类<Applet>的重载
    public boolean handleEvent(Event e)
    {
	// Events that arrive before init has built the exec go straight to the Applet default.
	if (this.m_exec != null)
	{
	    if (this.m_exec.handleEvent(e))
	    {
		return true;
	    }
	}

	return super.handleEvent(e);
    }
 
    //说明：来自父类<Applet>的重载，参数的获取以及工作区域的确定
    public void init()
    {
        super.init();

        Context.setDocumentBase(getDocumentBase());
	// 赋予www根目录地址

        String param = getParameter(PARAM_type);
        // A missing parameter keeps the default, which is 0 for m_apptype. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException out of init.
        if (param != null) m_apptype = Integer.parseInt(param);

        param = getParameter(PARAM_width);
        if (param != null) m_appwidth = Integer.parseInt(param);

        param = getParameter(PARAM_height);
        if (param != null) m_appheight = Integer.parseInt(param);

//Panel.setLayout(),null,用于保存setBounds()参数的数值，比如位置和范围;
//事先从外部传入确定的宽度(m_appwidth)和长度(m_appheight)

        this.setLayout(null);
        this.addNotify();
        this.resize(this.m_appwidth, this.m_appheight);

        // The Frame is kept in m_frame as well as being handed to Samsize2Exec, so destroy can
        // dispose it.
        m_frame = new Frame();

	m_frame.setBackground(new Color(0xc0c0c0));
        m_frame.setLayout(null);
        m_frame.addNotify();

	this.m_exec = new Samsize2Exec(this, m_frame, this.m_apptype,
	    this.m_appwidth, this.m_appheight, 100, 10, true);

    }

 
    //说明：来自父类<Applet>的重载，状态控制(开始)
    public void start()
    {
        // This guard makes repeated start calls keep the existing thread instead of starting
        // another.
        if (m_AnalysisThread == null)
        {
            m_AnalysisThread = new Thread(this);
            m_AnalysisThread.start();
        }
    }

    //说明：来自父类<Applet>的重载，状态控制(停止)
    public void stop()
    {
        if (m_AnalysisThread != null)
        {
            m_AnalysisThread.stop();
            m_AnalysisThread = null;
        }
    }

    //说明：来自接口<Runnable>的重载
    public void run()
    {
    }

	// Parent frame made in init; its native peer is released when the applet is destroyed.
	private Frame m_frame;

	public void destroy() {
		// Clearing the field makes a second destroy call skip the Frame.
		if (m_frame != null) {
			m_frame.dispose();
			m_frame = null;
		}
		super.destroy();
	}
}
