/*
 * Hosts an XYZ plot as an applet. init reads the optional type, width and height parameters, sizes
 * the applet with an absolute layout, creates a hidden parent frame and builds the XyzplotExec
 * with it. Events go to the exec first and fall back to normal applet handling. start and stop
 * manage one thread, and destroy disposes the frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import symantec.itools.lang.Context;

public class Xyzplot extends Applet implements Runnable {

  // Mandatory fields
  public int m_apptype, m_appwidth = 600, m_appheight = 400;

  // Standard Info fields, methods, and parameters
  private final String PARAM_type = "type";
  private final String PARAM_width = "width";
  private final String PARAM_height = "height";

  // Object refs

  private Misc m_misc = new Misc();
  XyzplotExec m_exec;
  private Frame m_parentframe;

  // Thread control
  Thread m_AnalysisThread;

  public String getAppletInfo() {
    // Standard info field
    return "Name: Xyzplot\r\n" + "Copyright 1997 by Sample Software Ltd.";
  }

  public String[][] getParameterInfo() {
    // Standard info field
    String[][] info = { { PARAM_type, "int", "type"}, {PARAM_width, "int", "width"},
        {PARAM_height, "int", "height"}};
    return info;
  }

  /**
   * The exec gets first refusal; it is null until init has finished.
   */
  public boolean handleEvent(Event e) {
    if (m_exec != null)
      if (m_exec.handleEvent(e))
        return true;
    return super.handleEvent(e);
  }

  public void init() {

    super.init();
    Context.setDocumentBase(getDocumentBase()); // do this first!!

    String param;

    // A missing parameter keeps the field default (type 0, 600 by 400); a non-numeric value makes
    // parseInt throw NumberFormatException.
    param = getParameter(PARAM_type);
    if (param != null)
      m_apptype = Integer.parseInt(param);

    param = getParameter(PARAM_width);
    if (param != null)
      m_appwidth = Integer.parseInt(param);

    param = getParameter(PARAM_height);
    if (param != null)
      m_appheight = Integer.parseInt(param);

    // Applet needs an absolute layout
    setLayout(null);

    // Make the applet visible
    addNotify();

    // Resize the applet for full screen
    resize(m_appwidth, m_appheight);

    m_parentframe = new Frame();
    m_parentframe.setBackground(new Color(0xc0c0c0));
    m_parentframe.setLayout(null);
    // addNotify gives the unshown frame a peer before it is passed to XyzplotExec as its parent.
    m_parentframe.addNotify();

    // The exec is given 100 rows, 10 columns and the test flag set to true.
    m_exec = new XyzplotExec(this, m_parentframe, m_apptype, m_appwidth, m_appheight, 100, 10, true);

  }

  public void start() {
    // Only one thread exists at a time; stop clears the reference so a later start creates a new
    // one.
    if (m_AnalysisThread == null) {
      m_AnalysisThread = new Thread(this);
      m_AnalysisThread.start();
    }
  }

  public void run() {
  }

  public void stop() {
    if (m_AnalysisThread != null) {
      m_AnalysisThread.stop();
      m_AnalysisThread = null;
    }
  }

  /**
   * Disposes the frame created in init before the normal applet teardown.
   */
  public void destroy() {
    if (m_parentframe != null) {
      m_parentframe.dispose();
      m_parentframe = null;
    }
    super.destroy();
  }
}
