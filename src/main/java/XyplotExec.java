/*
 * Runs a two-column scatterplot statlet inside a tab panel. Each constructor records the size and
 * limits, measures a character cell from the font, creates the tab panel and then calls setup,
 * which builds the StatletBuilder with Y and X fields and a Scatterplot panel. compute rereads the
 * spreadsheet on a full request, counts the pairs that have no missing value, finds their ranges
 * and draws the plot through ComputePanel1. The needUpdate flags let callCompute skip refreshes of
 * panels that are already current. Interpret, optionsDialog and example give the text, the
 * settings dialog and a sample data set.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class XyplotExec extends OptionsClass {

  // Statlet fields
  private boolean testingmenu = false;
  /**
   * Data mode, which setup and tabPanel_Action branch on: the test-flag constructor picks 0 or 2
   * from testingmenu, and the other two constructors always pick 1.
   */
  int m_datamode;
  StatletBuilder m_sb;

  /**
   * In mode 2 this is cleared after the first RedrawLists, so that redraw happens only once; in
   * other modes it stays true.
   */
  boolean bugfix = true;

  public int m_apptype, m_appwidth = 600, m_appheight = 400;

  /**
   * Tab index selected before the current action, used to refresh the variable list when the
   * worksheet tab is left.
   */
  int m_OldNdx;
  KeyPressManagerPanel keyPressManagerPanel1;
  int maxrows, maxcols;

  // Calculation fields
  public DialogData1 m_data;

  // G stuff
  private FontMetrics m_fm;

  // Helper fields
  private Misc m_misc = new Misc();

  // Object refs
  public XYScatterplot m_splot = new XYScatterplot();

  // Local variables
  int m_nX, m_nY;

  // Results and plot ranges
  double result[] = new double[20];
  /**
   * Bounds over valid pairs only; when no pair is valid, compute leaves the values from an earlier
   * call.
   */
  double xmin, xmax, ymin, ymax;

  // The plots

  private Plot m_p1 = new Plot();

  /**
   * One flag per panel index, 20 slots; true means the panel must be recomputed on its next
   * refresh.
   */
  boolean needUpdate[];

  /**
   * Sample Y values loaded into column 0 by example; both arrays hold 44 entries, matching the
   * count passed to FillColumn.
   */
  double chlorine[] = { .49, .49, .48, .47, .48, .47, .46, .46, .45, .43, .45, .43, .43,
      .44, .43, .43, .46, .45, .42, .42, .43, .41, .41, .40, .42, .40, .40, .41, .40, .41, .42, .40,
      .40, .40, .38, .41, .40, .40, .41, .38, .40, .40, .39, .39 };

  double weeks[] = { 8.0, 8.0, 10.0, 10.0, 10.0, 10.0, 12.0, 12.0, 12.0, 12.0, 14.0,
      14.0, 14.0, 16.0, 16.0, 16.0, 18.0, 18.0, 20.0, 20.0, 20.0, 22.0, 22.0, 22.0, 24.0, 24.0,
      24.0, 26.0, 26.0, 26.0, 28.0, 28.0, 30.0, 30.0, 30.0, 32.0, 32.0, 34.0, 36.0, 36.0, 38.0,
      38.0, 40.0, 42.0 };

  TabPanel tabPanel;

  /**
   * Applet constructor that adds the panel to the applet and takes the data mode from testingmenu.
   */
  public XyplotExec(Applet m_parentapplet, Frame parentframe, int apptype, int appwidth,
      int appheight, int maxrowsin, int maxcolsin, boolean test) {
    // Statlets framework constructor
    m_parentframe = parentframe;
    m_apptype = apptype;
    m_appwidth = appwidth;
    m_appheight = appheight;
    maxrows = maxrowsin;
    maxcols = maxcolsin;

    // testingmenu starts false, so this path gives mode 0 unless that field is changed.
    if (testingmenu)
      m_datamode = 2;
    else
      m_datamode = 0;

    // Metrics are read before setup because setup passes m_nX and m_nY to StatletBuilder.
    FontMetrics fm = m_parentapplet.getFontMetrics(m_parentapplet.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');

    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    tabPanel.setBackground(new Color(12632256));
    // setup must run after the panel exists, because StatletBuilder is given tabPanel.
    m_parentapplet.add("Statlet", tabPanel);
    setup();
  }

  /**
   * Same steps as the constructor above, but the mode is always 1.
   */
  public XyplotExec(Applet m_parentapplet, Frame parentframe, int apptype, int appwidth,
      int appheight, int maxrowsin, int maxcolsin) {
    // Statlets framework constructor
    m_parentframe = parentframe;
    m_apptype = apptype;
    m_appwidth = appwidth;
    m_appheight = appheight;
    maxrows = maxrowsin;
    maxcols = maxcolsin;

    m_datamode = 1;

    FontMetrics fm = m_parentapplet.getFontMetrics(m_parentapplet.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');

    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    tabPanel.setBackground(new Color(12632256));
    m_parentapplet.add("Statlet", tabPanel);
    setup();
  }

  /**
   * Frame constructor, called from XyplotStatlet.init with the frame's inner size; the tab panel
   * goes into the frame and the mode is 1.
   */
  public XyplotExec(Frame m_parentframe, String dataname, int apptype, int appwidth, int appheight,
      int maxrowsin, int maxcolsin) {
    // Statlets framework constructor
    this.m_parentframe = m_parentframe;
    m_apptype = apptype;
    m_appwidth = appwidth;
    m_appheight = appheight;
    maxrows = maxrowsin;
    maxcols = maxcolsin;

    m_datamode = 1;

    FontMetrics fm = m_parentframe.getFontMetrics(m_parentframe.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');

    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    tabPanel.setBackground(new Color(12632256));
    m_parentframe.add("Statlet", tabPanel);
    setup();
  }

  public void setup() {
    // Fields shared by main calculations & options dialogs
    m_data = new DialogData1(maxrows);

    if (m_datamode == 0 || m_datamode == 1) {
      maxcols = 2; // change maxcols before creating StatletBuilder
    }

    // Must follow the maxcols change and the DialogData1 creation, because both are passed in.
    m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, m_appheight, maxrows, maxcols,
        m_data, m_misc, m_nX, m_nY, m_datamode, false);

    // initialize dialog data fields

    m_data.opts[0] = 0;
    // opts[0..2] and dopts[0] go unchanged to CreateXYScatterplot; opts[2] also picks the smoother
    // sentence in Interpret, where 0 gives the no-smoother text.
    m_data.opts[1] = 1;
    m_data.opts[2] = 0;

    // initialize dialog double data fields

    m_data.dopts[0] = 50;

    // Mode 0 gets no variable list; modes 1 and 2 get one.
    if (m_datamode != 0) {
      m_sb.AddVariableList();
    }

    // Y is added first to match ReadData, which reads index 0 into y and index 1 into x.
    m_sb.AddNumericField("Y-axis:", true);
    m_sb.AddNumericField("X-axis:", true);

    m_sb.HideOtherLists();
    // m_p1 is the Plot that compute draws when asked for panel 1.
    m_sb.AddPanel(m_p1, "Scatterplot", true, 2);
   
    needUpdate = new boolean[20];
    
    // All flags start true, so every panel is computed on its first refresh.
    for (int i = 0; i < 20; i++) {
      needUpdate[i] = true;
    }
    if (m_datamode == 1) {
      tabPanel.showTabPanel(0);
    }
  }

  /**
   * Tab 0 is treated as the worksheet: entering it in mode 1, or leaving it in mode 1 or 2,
   * refreshes the variable list; for example, in mode 1 a move from tab 0 to 1 refreshes once
   * through the second test.
   */
  void tabPanel_Action(Event event) {

    // if first panel is chosen, then check if worksheet changed

    int ImarkedIndex = tabPanel.getCurrentPanelNdx();

    if (m_datamode == 1 && ImarkedIndex == 0) {
      m_sb.UpdateVarList();
    }

    if (m_datamode == 1 || m_datamode == 2) {
      if (m_OldNdx == 0) {
        m_sb.UpdateVarList();
      }
    }
    // Saved before the mode-2 branch, so its return paths cannot skip the update.
    m_OldNdx = ImarkedIndex;

    // In mode 2 the lists are redrawn the first time tab 1 is chosen; other modes return straight
    // away.
    if (bugfix) {
      if (m_datamode == 2) {
        if (ImarkedIndex != 1) {

          return;
        }
        m_sb.RedrawLists();
        bugfix = false;
      } else {

        return;
      }
    }

  }

  /**
   * A full request always computes. A refresh computes only a positive panel whose flag is set;
   * for example, after compute(1) clears flag 1, refreshing panel 1 does nothing until a full
   * compute sets every flag again.
   */
  public void callCompute(int pnltodraw, boolean refreshonly) {
    // Statlets framework call to calculations
    if (!refreshonly) {
      compute(pnltodraw, refreshonly);
      return;
    }
    if ((pnltodraw <= 0) || !refreshonly || !needUpdate[pnltodraw]) {

      return;
    }
    compute(pnltodraw, refreshonly);
  }

  public void compute(int pnltodraw, boolean refreshonly) {

    m_data.recompute = -32768;

    // Index 0 is folded into -1, which rereads the sheet and resets all flags but draws no panel.
    if (pnltodraw == 0) {
      pnltodraw = -1;
    }

    // Read the data from the spreadsheet
    if (pnltodraw == -1) {
      m_data.errorFlag = false; // clear error
      ReadData();
    }

    // count the pairs where neither value is missing (-32768)
    int icount = 0;
    for (int i = 0; i < m_data.n; i++) {
      if ((m_data.x[i] != -32768.0) && ((m_data.y[i] != -32768.0))) {
        icount++;
      }
    }
    // The pair count, later read by ComputePanel1 and Interpret.
    result[0] = icount;
    // The message appears only while drawing a panel; errorFlag makes ComputePanel1 print the
    // error text, and it is cleared only by a full reread.
    if (result[0] < 1) {
      if (pnltodraw > 0) {
        m_misc.ErrorMessage("No valid data to plot.", m_parentframe);

      }
      m_data.errorFlag = true; // set error
    }
    // The first valid pair seeds all four bounds; for example, pairs (8,.49) and (10,.47) give
    // xmin 8, xmax 10, ymin .47, ymax .49.
    int xset = 0;
    for (int i = 0; i < m_data.n; i++) {
      if ((m_data.x[i] != -32768.0) && ((m_data.y[i] != -32768.0))) {
        if (xset == 0) {
          xmin = m_data.x[i];
          xmax = m_data.x[i];
          ymin = m_data.y[i];
          ymax = m_data.y[i];
          xset = 1;
        } else {
          if (m_data.x[i] < xmin) {
            xmin = m_data.x[i];
          }
          if (m_data.x[i] > xmax) {
            xmax = m_data.x[i];
          }
          if (m_data.y[i] < ymin) {
            ymin = m_data.y[i];
          }
          if (m_data.y[i] > ymax) {
            ymax = m_data.y[i];
          }
        }
      }
    }

    // computations completed
    if (pnltodraw == -1) {
      // A full read makes every panel stale.
      for (int i = 0; i < 20; i++) {
        needUpdate[i] = true;
      }
    } else {
      // Only the panel just drawn is marked current.
      needUpdate[pnltodraw] = false;
    }

    // draw everything else

    /* start Plot object 1 */
    if (pnltodraw == 1) {

      ComputePanel1();
    }

    // draw the marked panel...

    if (pnltodraw > 0) {
      // gPanel is indexed by the same panel number.
      m_sb.gPanel[pnltodraw].repaint();
    }

  }

  public void ComputePanel1() { // Plot object 1
    // based on compute(), this panel draws a Y vs X scatterplot
    // use points/lines and selection of smoother()
    // uses the data entered in the Y & X option boxes

    if (m_data.errorFlag) {
      m_p1.Gron();
      m_p1.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
      m_p1.Groff();
      return;
    }

    // Adding 0.5 before the int cast rounds the stored count to the nearest whole number.
    int npairs = (int) (0.5 + result[0]);
    // Names are passed X first: Displayname2 belongs to the column read into x.
    m_splot.CreateXYScatterplot(m_p1, m_data.x, m_data.y, m_data.n, m_data.Displayname2,
        m_data.Displayname, xmin, xmax, ymin, ymax, npairs, m_data.opts[0], m_data.opts[1],
        m_data.opts[2], m_data.dopts[0]);
  }

  public boolean ReadData() {

    // The x and y arrays are sized to the last used row before either column is read into them.
    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
    m_data.ConstructX();
    m_data.ConstructY();

    // id of current column
    m_data.Dataname = m_sb.GetColumnName(0);
    m_data.Displayname = m_sb.GetDisplayName(0);
    m_data.Dataname2 = m_sb.GetColumnName(1);
    m_data.Displayname2 = m_sb.GetDisplayName(1);

    m_sb.ReadData(0, m_data.Dataname, m_data.y, m_data.n);
    m_sb.ReadData(1, m_data.Dataname2, m_data.x, m_data.n);

    m_data.lasttimeread = System.currentTimeMillis();
    return true;

  }

  /**
   * Only action events from the tab panel are consumed; everything else returns false so the
   * caller can handle it.
   */
  public boolean handleEvent(Event event) {

    if (event.target == tabPanel) {
      if (event.id == Event.ACTION_EVENT) {
        tabPanel_Action(event);
        return true;
      }
    }
    return false;
  }

  /**
   * Index 0 gives general text and index 1 reports the last pair count plus the smoother from
   * opts[2]; an opts[2] outside 0 to 4 adds no smoother sentence, and any other index gives an
   * empty string.
   */
  public String Interpret(int ndx) {
    // Insert the interpretations for each selection item here
    String s = "";
    switch (ndx) {
      case 0:
        s += ("This applet creates a scatterplot or lineplot of the data values in two columns. ");
        s += ("You may also smooth the scatterplot to assess any relationship between the two columns. ");
        break;
      case 1:
        s += "This plot shows the " + Misc.toString(result[0]) + " pairs of values. ";
        switch (m_data.opts[2]) {
          case 0:
            s += ("Press the Options button to draw a smoother through the data values. ");
            break;
          case 1:
            s += ("The plot has been smoothed by estimating the mean value within a moving window. ");
            break;
          case 2:
            s += ("The plot has been smoothed by estimating a linear regression within a moving window. ");
            break;
          case 3:
            s += ("The plot has been smoothed by estimating a weighted linear regression within a moving window, where the points near the center of the window are given the most weight. ");
            break;
          case 4:
            s += ("The plot has been smoothed by estimating a weighted linear regression within a moving window, where the points near the center of the window are given the most weight. ");
            s += ("The smoothing has been done twice. ");
            s += ("On the second pass, outliers determined from the first pass have been downweighted. ");
            break;
        }
        break;
    }
    return s;
  }

  /**
   * Only index 1 has options; the dialog receives the same m_data whose opts and dopts compute
   * passes to the plot.
   */
  public void optionsDialog(int ndx) {
    // Insert the options buttons for each selection item here
    switch (ndx) {
      case 1:
        XyplotDialog dialog = new XyplotDialog(m_data, m_parentframe, ndx);
        dialog.show();
        break;
    }
  }

  /**
   * Loads the 44 sample pairs and refreshes the variable list without computing anything.
   */
  public void example() {
    m_sb.mySS.clearSpreadsheet();
    m_sb.FillColumn(0, 44, chlorine);
    m_sb.SetColumnName(0, "chlorine");
    m_sb.FillColumn(1, 44, weeks);
    m_sb.SetColumnName(1, "weeks");
    m_sb.UpdateVarList();
  }

}
