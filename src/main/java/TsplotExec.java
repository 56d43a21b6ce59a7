import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;

import symantec.itools.awt.TabPanel;

/**
 * Hands itself to StatletBuilder and to each table's AddInterpret, which is how the builder and
 * the result tables reach back into this object.
 */
public class TsplotExec extends OptionsClass {
   /**
    * While false, the eight-argument constructor puts the screen in data mode 0; only when true
    * does it use mode 2.
    */
   private boolean testingmenu = false;

   /**
    * Data mode: 0 from the eight-argument constructor, 1 from the other two, 2 only with
    * testingmenu. Modes 0 and 1 force a single data column, and any mode other than 0 adds a
    * variable list and moves the input widgets down to y = 100.
    */
   int m_datamode;
   StatletBuilder m_sb;
   /**
    * One-shot flag for tabPanel_Action; in mode 2 it is cleared the first time tab 1 is reached.
    */
   boolean bugfix = true;

   public int m_apptype;
   public int m_appwidth = 600;
   public int m_appheight = 400;
   /**
    * Row and column limits passed to DialogData1 and to the builder; setup overrides maxcols with
    * 1 in modes 0 and 1.
    */
   int maxrows;
   int maxcols;
   /**
    * Index of the tab that was selected before the latest tab action, so tabPanel_Action can tell
    * when the user leaves the input tab.
    */
   int m_OldNdx;
   /**
    * Width of 'X' and line height from the host font, passed to the builder for layout.
    */
   int m_nX;
   int m_nY;

   /**
    * textField2 holds the sampling interval ("Once every"), textField3 the start value in the
    * format of the selected unit, and textField4 the seasonality length.
    */
   TextField textField2;
   TextField textField3;
   TextField textField4;
   Label label2;
   Label label3;
   Label label4;
   Label label5;
   CheckboxGroup group1;
   /**
    * One radio button per time unit; ReadData stores the index of the checked one in opts[0] (0
    * years, 1 quarters, 2 months, 3 days, 4 hours, 5 minutes, 6 seconds, 7 other).
    */
   Checkbox radio[] = new Checkbox[8];

   /**
    * Shared data and option store. opts[0] is the unit, opts[1] the seasonality, opts[4] and
    * opts[5] the ACF and PACF lag counts, opts[7] and opts[8] the two smoother types, opts[9] and
    * opts[10] their term counts, and opts[11] to opts[16] the adjustment choices. dopts[0] is the
    * interval, dopts[1] the start, dopts[3] and dopts[5] the ACF and PACF confidence percents, and
    * dopts[7] the inflation rate.
    */
   public DialogData1 m_data;
   private Distributions m_d = new Distributions();
   private Misc m_misc = new Misc();
   Preferences m_pref = new Preferences();
   /**
    * Created in setup rather than here because it needs m_parentframe, which the constructor sets
    * first.
    */
   private DialogValidation m_dv;
   private Statistics m_s = new Statistics();
   private TimeSeriesPlot m_plot = new TimeSeriesPlot();
   private TSCompute m_comp = new TSCompute();
   private Plot m_p1 = new Plot();
   private Plot m_p2 = new Plot();
   private Plot m_p3 = new Plot();
   private Plot m_p4 = new Plot();
   private Plot m_p5 = new Plot();
   private Plot m_p6 = new Plot();
   private Plot m_p7 = new Plot();
   private Table m_t1 = new Table();
   private Table m_t2 = new Table();
   private Table m_t3 = new Table();
   private Table m_t4 = new Table();
   private Table m_t5 = new Table();

   /**
    * One stale flag per panel index, true while that panel's contents do not reflect the current
    * data or options; indices 1 to 12 are used.
    */
   boolean needUpdate[];

   /**
    * Missing-value sentinel. Every test compares with == against this exact value, so a cell
    * counts as missing only when it holds exactly -32768.0.
    */
   double DMISSV = -32768.0;
   /**
    * totalcount counts rows whose x and y are both present. ngoodrows is one past the last such
    * row, so gaps make it larger: good rows at 0, 1 and 3 give totalcount 3 and ngoodrows 4.
    */
   int totalcount;
   int ngoodrows;
   /**
    * Result of the integrated periodogram plot; Interpret(11) reads 0 as staying inside the 95%
    * bounds, 1 as crossing them, and anything else as crossing the 99% bounds.
    */
   int nperout;
   /**
    * runs1 is the number of runs above and below the median and runs2 the number of runs up and
    * down, both set during a full read.
    */
   int runs1;
   int runs2;
   double exp1;
   double exp2;
   /**
    * Radio index that was selected before the current click, so handleEvent parses the start field
    * in the old unit's format. Its initial 0 matches the Year(s) button that setup checks.
    */
   int oldbutton;
   /**
    * Number of missing values ReplaceMissings filled in; -1 from that call stops the analysis.
    */
   int nreplaced;
   boolean adjusted = false;
   /**
    * Two-sided P-values of the three randomness tests, left at DMISSV when a test cannot be
    * computed.
    */
   double Pvalue1;
   double Pvalue2;
   double Pvalue3;
   /**
    * Derived arrays, reallocated by compute for the panels that need them and then read by
    * ComputePanelN and Interpret.
    */
   public double acf[];
   public double pacf[];
   public double freqs[];
   public double ordinates[];
   public double smooth[];
   /**
    * Copy of y taken before adjustment, so the data table can show the raw and adjusted columns
    * side by side.
    */
   public double ybefore[];
   int nordinates;
   int nacfout;
   int npacfout;
   /**
    * Sized to m_data.n in ReadData and passed to Statistics.Stats.
    */
   public int sortindex[];
   /**
    * Output of Stats; result[2] is the median, which the runs tests and the randomness table use.
    */
   double result[] = new double[20];
   /**
    * Ninety-five sample values that example() loads into column 0.
    */
   double leadavg[] = {
      422., 376., 355., 381., 377., 358., 350., 354., 377., 385.,
      420., 410., 390., 368., 369., 386., 383., 382., 384., 407.,
      397., 420., 403., 424., 403., 378., 398., 387., 398., 401.,
      390., 368., 368., 363., 385., 388., 374., 349., 381., 355.,
      406., 356., 357., 357., 355., 365., 363., 376., 343., 354.,
      355., 336., 344., 345., 340., 353., 388., 350., 355., 325.,
      361., 346., 326., 339., 329., 342., 357., 335., 348., 366.,
      363., 333., 350., 364., 359., 339., 388., 334., 344., 390.,
      341., 332., 361., 351., 368., 357., 369., 366., 339., 335.,
      342., 343., 370., 394., 368.
      };

   TabPanel tabPanel;

    /**
     * Hosts the screen in an applet; the boolean only selects this overload, and the mode is 0
     * unless testingmenu is set.
     */
    public TsplotExec(Applet app, Frame parent, int t, int w, int h, int r, int c, boolean dummy) {
      m_parentframe = parent;
      m_apptype = t;
      m_appwidth = w;
      m_appheight = h;
      maxrows = r;
      maxcols = c;
      if (testingmenu)
         m_datamode = 2;
      else
          m_datamode = 0;

      // The character size comes from the applet's current font and is measured before setup
      // builds any widget.
      FontMetrics fm = app.getFontMetrics(app.getFont());
      m_nY = fm.getHeight();
      m_nX = fm.charWidth('X');

      tabPanel  = new TabPanel();
      // A null layout means the reshape bounds below are absolute pixel positions inside the host.
      tabPanel.setLayout(null);
      tabPanel.reshape(0, 0, m_appwidth, m_appheight);
      tabPanel.setBackground(new Color(0xc0c0c0));

      app.add("Statlet", tabPanel);
      // setup must come last because the builder it creates uses tabPanel, the size fields and the
      // font metrics set above.
      setup();
   }

   /**
    * Same as the constructor above but in data mode 1, in which setup shows the input tab first.
    */
   public TsplotExec(Applet app, Frame parent, int t, int w, int h, int r, int c) {
      m_parentframe = parent;
      m_apptype = t;
      m_appwidth = w;
      m_appheight = h;
      maxrows = r;
      maxcols = c;
          m_datamode = 1;

      FontMetrics fm = app.getFontMetrics(app.getFont());
      m_nY = fm.getHeight();
      m_nX = fm.charWidth('X');

      tabPanel  = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0, 0, m_appwidth, m_appheight);
      tabPanel.setBackground(new Color(0xc0c0c0));

      app.add("Statlet", tabPanel);
      setup();
   }

   /**
    * Hosts the screen directly in a frame in data mode 1, taking font metrics from that frame.
    */
   public TsplotExec(Frame frame, String title, int t, int w, int h, int r, int c) {
      m_parentframe = frame;
      m_apptype = t;
      m_appwidth = w;
      m_appheight = h;
      maxrows = r;
      maxcols = c;
          m_datamode = 1;

      FontMetrics fm = frame.getFontMetrics(frame.getFont());
      m_nY = fm.getHeight();
      m_nX = fm.charWidth('X');

      tabPanel  = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0, 0, m_appwidth, m_appheight);
      tabPanel.setBackground(new Color(0xc0c0c0));

      frame.add("Statlet", tabPanel);
      setup();
   }

   /**
    * Builds everything in a fixed order: validator, data store, builder, default options, input
    * widgets, result panels and stale flags. Widgets are created before the panels so that they
    * land on the builder's first panel.
    */
   public void setup() {
      m_dv = new DialogValidation(m_parentframe);

      m_data = new DialogData1(maxrows);
      // Only mode 2 may offer more than one column.
      if ((m_datamode == 0) || (m_datamode == 1))
         maxcols = 1;
      m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, m_appheight,
                                maxrows, maxcols, m_data, m_misc, m_nX, m_nY, m_datamode, true);

      // opts[0] is overwritten from the radio buttons by every ReadData. opts[1] = -32768 means no
      // seasonality, and opts[4] and opts[5] start at 24 lags each.
      m_data.opts[0] = 7;
      m_data.opts[1] = -32768;
      m_data.opts[2] = 1;
      m_data.opts[3] = 1;
      m_data.opts[4] = 24;
      m_data.opts[5] = 24;
      m_data.opts[6] = 1;
      m_data.opts[7] = 0;
      m_data.opts[8] = 0;
      m_data.opts[9] = 5;
      m_data.opts[10] = 5;
      m_data.opts[11] = 0;
      m_data.opts[12] = 0;
      m_data.opts[13] = 0;
      m_data.opts[14] = 0;
      m_data.opts[15] = 0;
      m_data.opts[16] = 0;

      m_data.dopts[0] = 1.;
      m_data.dopts[1] = 1.;
      m_data.dopts[2] = 0.;
      // Both confidence levels start from the data store's conflevel1.
      m_data.dopts[3] = m_data.conflevel1;
      m_data.dopts[4] = 0.;
      m_data.dopts[5] = m_data.conflevel1;
      m_data.dopts[6] = 2.;
      m_data.dopts[7] = 0.0;
      // Default EWMA smoothing constants for the first and second smoother.
      m_data.dopts[9] = .1;
      m_data.dopts[10] = .1;
      m_data.dopts[11] = 0.0;
      m_data.dopts[12] = 0.0;
      // Vertical offset for the input widgets: 40 normally, 100 when a variable list takes the
      // space above them.
      int nCount = 40;

      if (m_datamode != 0) {
         m_sb.AddVariableList();
         nCount = 100;
      }
      // All the labels and fields below go on the builder's keyPressManagerPanel1.
      m_sb.AddNumericField("Time series:", true);

      label2 = new Label();
      label2.reshape(190,nCount,150, 20);
      label2.setText("Sampling interval:");
      m_sb.keyPressManagerPanel1.add(label2);   

      label3 = new Label();
      label3.reshape(190,nCount+30,90, 20);
      label3.setText("Once every:");
      m_sb.keyPressManagerPanel1.add(label3);   

      textField2 = new TextField();
      textField2.reshape(280,nCount+30,90, 30);
      m_sb.keyPressManagerPanel1.add(textField2);   

      label4 = new Label();
      label4.reshape(190,nCount+130,90, 20);
      label4.setText("Starting at:");
      m_sb.keyPressManagerPanel1.add(label4);   

      textField3 = new TextField();
      textField3.reshape(280,nCount+130,90, 30);
      m_sb.keyPressManagerPanel1.add(textField3);   

      label5 = new Label();
      label5.reshape(190,nCount+170,90, 20);
      label5.setText("(Seasonality):");
      m_sb.keyPressManagerPanel1.add(label5);   

      textField4 = new TextField();
      textField4.reshape(280,nCount+170,90, 30);
      m_sb.keyPressManagerPanel1.add(textField4);   

      // The shared CheckboxGroup keeps exactly one unit selected; the buttons form two columns at
      // x = 380 and x = 480.
      group1 = new CheckboxGroup();
      radio[0] = new Checkbox("Year(s)", group1, false);
      radio[0].reshape(380,nCount+30,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[0]);
      radio[1] = new Checkbox("Quarter(s)", group1, false);
      radio[1].reshape(380,nCount+55,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[1]);
      radio[2] = new Checkbox("Month(s)", group1, false);
      radio[2].reshape(380,nCount+80,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[2]);
      radio[3] = new Checkbox("Day(s)", group1, false);
      radio[3].reshape(380,nCount+105,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[3]);
      radio[4] = new Checkbox("Hour(s)", group1, false);
      radio[4].reshape(480,nCount+30,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[4]);
      radio[5] = new Checkbox("Minutes(s)", group1, false);
      radio[5].reshape(480,nCount+55,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[5]);
      radio[6] = new Checkbox("Second(s)", group1, false);
      radio[6].reshape(480,nCount+80,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[6]);
      radio[7] = new Checkbox("Other", group1, false);
      radio[7].reshape(480,nCount+105,90, 20);
      m_sb.keyPressManagerPanel1.add(radio[7]);
      // Years starts checked, matching oldbutton = 0.
      radio[0].setState(true);

      // Interval 1 and start 1 by default; the seasonality field stays empty.
      textField2.setText("1");
      textField3.setText("1");
      m_sb.HideOtherLists();

      // Panels are added in the order that compute's indices use: ComputePanel1 fills the Table
      // added here, ComputePanel2 the Plot, and so on to ComputePanel12 and the Rough plot. Index
      // 0 is the input panel.
      m_sb.AddPanel(m_t1, "Table", true);
      m_sb.AddPanel(m_p1, "Plot", true, 2);
      m_sb.AddPanel(m_p2, "Vertical Plot", true, 2);
      m_sb.AddPanel(m_t2, "ACF", true);
      m_sb.AddPanel(m_p3, "ACF Plot", true, 2);
      m_sb.AddPanel(m_t3, "PACF", true);
      m_sb.AddPanel(m_p4, "PACF Plot", true, 2);
      m_sb.AddPanel(m_t4, "Periodogram", true);
      m_sb.AddPanel(m_p5, "Periodogram Plot", true, 2);
      m_sb.AddPanel(m_t5, "Randomness Tests", true);
      m_sb.AddPanel(m_p6, "Integrated Periodogram", true, 2);
      m_sb.AddPanel(m_p7, "Rough", true, 2);

      // Every panel starts stale, so the first delayed callCompute for any panel computes it.
      needUpdate = new boolean[20];
      for (int i=0; i<20; i++)
         needUpdate[i] = true;

      if (m_datamode == 1)
         tabPanel.showTabPanel(0);
   }

   /**
    * Tab clicks go to tabPanel_Action. A click on one of the unit buttons rewrites the start field
    * from the old unit's format into the new one. Under the old event model, returning false
    * passes other events on.
    */
   public boolean handleEvent(Event evt) {
      int i;

      switch (evt.id) {
         case Event.ACTION_EVENT:
            if (evt.target == tabPanel) {
               tabPanel_Action(evt);
               return true;
            }
            if (evt.target instanceof Checkbox) {
               for (i=0; i<8; i++) {
                  if (evt.target == radio[i]) {
                     String str = textField3.getText();
                     double val = DMISSV;
                     String outstr = "";
                     char mychar;
                     // convert the start value from the old unit's format to the new one
                     switch (oldbutton) {
                        case 1:
                           mychar = 'Q';
                           val = Misc.ConvertFromGeneral(str, mychar);
                           break;
                        case 2:
                           mychar = 'M';
                           val = Misc.ConvertFromGeneral(str, mychar);
                           break;
                        case 3:
                           mychar = 'D';
                           val = Misc.ConvertFromGeneral(str, mychar);
                           break;
                        case 5:
                           mychar = 'T';
                           val = Misc.ConvertFromGeneral(str, mychar);
                           break;
                        case 6:
                           mychar = 'S';
                           val = Misc.ConvertFromGeneral(str, mychar);
                           break;
                        default:
                           mychar = 'N';
                           val = Misc.ConvertFromGeneral(str, mychar);
                           break;
                     }

                     // Example: moving from Year(s) (0) to Month(s) (2) parses "1" with 'N' and
                     // reprints the value with 'M'.
                     switch (i) {
                        case 1:
                           mychar = 'Q';
                           outstr = Misc.ConvertToGeneral(val, mychar);
                           break;
                        case 2:
                           mychar = 'M';
                           outstr = Misc.ConvertToGeneral(val, mychar);
                           break;
                        case 3:
                           mychar = 'D';
                           outstr = Misc.ConvertToGeneral(val, mychar);
                           break;
                        case 5:
                           mychar = 'T';
                           outstr = Misc.ConvertToGeneral(val, mychar);
                           break;
                        case 6:
                           mychar = 'S';
                           outstr = Misc.ConvertToGeneral(val, mychar);
                           break;
                        default:
                           mychar = 'N';
                           outstr = Misc.ConvertToGeneral(val, mychar);
                           break;
                     }
                     textField3.setText(outstr);
                     // Recording the new index makes the next switch parse the text in the format
                     // just written.
                     oldbutton = i;
                     return true;
                  }
               }
            }
      }
      return false;
   }

   /**
    * Refreshes the builder's variable list when the input tab (index 0) is entered in mode 1, or
    * left in mode 1 or 2, so the lists match the spreadsheet columns.
    */
   void tabPanel_Action(Event evt) {
      int currentNdx = tabPanel.getCurrentPanelNdx();
      if (m_datamode == 1) {
         if (currentNdx == 0)
            m_sb.UpdateVarList();
      }
      if ((m_datamode == 1) || (m_datamode == 2)) {
         if (m_OldNdx == 0)
            m_sb.UpdateVarList();
      }

      // Must be updated before the early returns below so the next tab action sees the right
      // previous tab.
      m_OldNdx = currentNdx;
      // Outside mode 2 this returns while leaving bugfix true, so only mode 2 ever clears it.
      if (bugfix) {                            // flag is true
         if (m_datamode != 2)
            return;
         if (currentNdx != 1)
            return;                            // so no fix needed

         m_sb.RedrawLists();
         bugfix = false;                       // no more need for fix
      }
   }

   /**
    * A direct request always computes. A delayed one, made when a panel is shown, computes only a
    * result panel (index above 0) that is still marked stale. A delayed call for index 0 does
    * nothing.
    */
   public void callCompute(int procNdx, boolean delayed) {
      if (!delayed) {
         compute(procNdx, delayed);
         return;
      }
      if (procNdx > 0)
         if (delayed)
            if (needUpdate[procNdx])
               compute(procNdx, delayed);
   }

   /**
    * Index 0 or -1 performs the full read and preparation. Indices 1 to 12 build only the arrays
    * that panel needs and then call its ComputePanelN. Any failure sets m_data.errorFlag, after
    * which the panels print the data error message instead of results.
    */
   public  void compute(int procNdx, boolean delayed) {
      boolean stat[] = new boolean[20];
      int i;
      int tc = 1;
      double val = DMISSV;
      // Sets m_data.recompute to -32768 on every call.
      m_data.recompute = -32768;
      if (procNdx == 0)
         procNdx = -1;

      if (procNdx == -1) {
         // The flag is cleared before ReadData because ReadData and the checks below can only set
         // it, never clear it.
         m_data.errorFlag = false;
         ReadData();

         // Counts rows with both x and y present; ngoodrows ends one past the last such row.
         totalcount = 0;
         ngoodrows = 0;
         for (i=0; i<m_data.n; i++)
            if ((m_data.x[i] != DMISSV) && (m_data.y[i] != DMISSV)) {
               totalcount++;
               ngoodrows = i+1;
            }

         if (totalcount < 2) {
            if (procNdx <= 0)
               m_misc.ErrorMessage("This procedure requires at least 2 data values.", m_parentframe);
            m_data.errorFlag = true;
         }

         if (!m_data.errorFlag) {
            // Fills missing y values up to ngoodrows, using the seasonality in opts[1]; -1 means
            // too many are missing to fill.
            nreplaced = m_comp.ReplaceMissings(m_data.y, ngoodrows, m_data.opts[1]);
            if (nreplaced == -1) {
               m_misc.ErrorMessage("Too many missing values to proceed.", m_parentframe);
               m_data.errorFlag = true;
            }
         }

         // Rejects a constant series. val takes the first present value, and flag turns false at
         // the first value that differs from it. For y = 5, 5, 5 flag stays true and the error is
         // raised.
         if (!m_data.errorFlag) {
            boolean flag = true;
            val = DMISSV;
            for (i=0; i<ngoodrows; i++)
               if ((m_data.y[i] != DMISSV) && flag) {
                  if (val == DMISSV)
                     val = m_data.y[i];
                  else if (val != m_data.y[i])
                     flag = false;
               }
            if (flag) {
               m_misc.ErrorMessage("Values are all equal.", m_parentframe);
               m_data.errorFlag = true;
            }
         }

         // Reset on every full read, so a panel only shows adjustments made during this read.
         adjusted = false;
         // Adjusts when an inflation rate, a transformation, a seasonal adjustment, a trend
         // removal or differencing of either kind is chosen.
         if (!m_data.errorFlag)             // adjust if requested
            if ((m_data.dopts[7] != 0.0) || (m_data.opts[12] > 0) || (m_data.opts[13] > 0) ||
               (m_data.opts[14] > 0) || (m_data.opts[15] > 0) || (m_data.opts[16] > 0)) {
               adjusted = true;
               // The prefix does not pile up over repeated reads because ReadData resets
               // Displayname first.
               m_data.Displayname = "adjusted " + m_data.Displayname;
               // Saves the values as they were before adjustment for the table's extra column.
               ybefore = new double[ngoodrows];
               for (i=0; i<ngoodrows; i++)
                  ybefore[i] = m_data.y[i];
               // The five stages run in a fixed order (inflation, transformation, seasonal, trend,
               // differencing) and change y in place. A failed stage sets the error flag, but the
               // later stages still run.
               if (!m_comp.AdjustData(m_data.y, ngoodrows, 1, m_data, m_d)) {
                  m_misc.ErrorMessage("Inflation adjustment failed.", m_parentframe);
                  m_data.errorFlag = true;
               }
               if (!m_comp.AdjustData(m_data.y, ngoodrows, 2, m_data, m_d)) {
                  m_misc.ErrorMessage("Math adjustment failed.", m_parentframe);
                  m_data.errorFlag = true;
               }
               if (!m_comp.AdjustData(m_data.y, ngoodrows, 3, m_data, m_d)) {
                  m_misc.ErrorMessage("Seasonal adjustment failed.", m_parentframe);
                  m_data.errorFlag = true;
               }
               if (!m_comp.AdjustData(m_data.y, ngoodrows, 4, m_data, m_d)) {
                  m_misc.ErrorMessage("Trend adjustment failed.", m_parentframe);
                  m_data.errorFlag = true;
               }
               if (!m_comp.AdjustData(m_data.y, ngoodrows, 5, m_data, m_d)) {
                  m_misc.ErrorMessage("Differencing adjustment failed.", m_parentframe);
                  m_data.errorFlag = true;
               }

               // The constant check is repeated because an adjustment can make a varied series
               // constant, for example differencing a straight line.
               boolean flag = true;
               val = DMISSV;
               for (i=0; i<ngoodrows; i++)
                  if ((m_data.y[i] != DMISSV) && flag) {
                     if (val == DMISSV)
                        val = m_data.y[i];
                     else if (val != m_data.y[i])
                        flag = false;
                  }
               if (flag) {
                  m_misc.ErrorMessage("Values are all equal.", m_parentframe);
                  m_data.errorFlag = true;
               }

               // Recounts so that totalcount and ngoodrows reflect any entries the adjustment left
               // as DMISSV.
               totalcount = 0;
               for (i=0; i<m_data.n; i++)
                  if ((m_data.x[i] != DMISSV) && (m_data.y[i] != DMISSV)) {
                     totalcount++;
                     ngoodrows = i+1;
                  }
               if (totalcount < 2) {
                  m_misc.ErrorMessage("This procedure requires at least 2 data values.", m_parentframe);
                  m_data.errorFlag = true;
               }
            }

          for (i=0; i<20; i++)
            stat[0] = false;

         // Asks Stats for its first three statistics; the one at index 2 is the median, which
         // lands in result[2].
         stat[0] = true;
         stat[1] = true;
         stat[2] = true;  // median
         if (!m_data.errorFlag) {
            m_s.Stats(m_data.y, m_data.n, stat, result, sortindex, false);

            // Counts runs around the median (mode 0) and runs up and down (mode 1) over the first
            // ngoodrows values.
            runs1 = m_comp.ComputeRuns(m_data.y, ngoodrows, result[2], 0);
            runs2 = m_comp.ComputeRuns(m_data.y, ngoodrows, result[2], 1);
         }
      }

      // A smooth is only needed by the table, the plot and the rough plot (1, 2 and 12), and only
      // when at least one smoother is chosen. It is sized to the full n so it lines up with y.
      if (!m_data.errorFlag)                  // smooth if requested
         if ((procNdx == 1) || (procNdx == 2) || (procNdx == 12))
            if ((m_data.opts[7] > 0) || (m_data.opts[8] > 0)) {
               smooth = new double[m_data.n];
               m_comp.ComputeSmooth(m_data.y, smooth, ngoodrows, m_data.opts[7], m_data.opts[8],
                                    m_data.opts[9], m_data.opts[10], m_data.dopts[9], m_data.dopts[10]);
            }

      // Lag counts are capped at half the usable rows, and the cap is written back into the stored
      // option: with ngoodrows = 30, 24 lags become 15.
      if (!m_data.errorFlag)
         if ((procNdx == 4) || (procNdx == 5) || (procNdx == 6) || (procNdx == 7) || (procNdx == 10)) {
            if (m_data.opts[4] > ngoodrows/2)
               m_data.opts[4] = ngoodrows/2;
            acf = new double[m_data.opts[4]];
            m_comp.ComputeACF(m_data.y, acf, m_data.opts[4], ngoodrows);

            // PACF is computed from acf, so its lag count is also capped at the ACF lag count.
            if ((procNdx == 6) || (procNdx == 7)) {
               if (m_data.opts[5] > ngoodrows/2)
                  m_data.opts[5] = ngoodrows/2;
               if (m_data.opts[5] > m_data.opts[4])
                  m_data.opts[5] = m_data.opts[4];
               pacf = new double[m_data.opts[5]];
               m_comp.ComputePACF(acf, pacf, m_data.opts[5], ngoodrows);
            }
         }
      // Frequencies and ordinates get room for ngoodrows entries; ComputePeriodogram returns how
      // many it filled. opts[6] = 1 passes true.
      if (!m_data.errorFlag)
         if ((procNdx == 8) || (procNdx == 9) || (procNdx == 11)) {
            freqs = new double[ngoodrows];
            ordinates = new double[ngoodrows];
            if (m_data.opts[6] == 1)
               nordinates = m_comp.ComputePeriodogram(m_data.y, freqs, ordinates, ngoodrows, true, m_data.dopts[4]);
            else
               nordinates = m_comp.ComputePeriodogram(m_data.y, freqs, ordinates, ngoodrows, false, m_data.dopts[4]);
         }

      // A full read makes every panel stale; a panel compute marks only its own panel fresh.
      if (procNdx == -1)
         for (i=0; i<20; i++)
            needUpdate[i] = true;
      else
         needUpdate[procNdx] = false;

      // A direct (non-delayed) compute marks the panels that share its derived array as stale: 1,
      // 2 and 12 share smooth, 4, 5 and 10 share acf, 6 and 7 share pacf, and 8, 9 and 11 share
      // the periodogram. Computing 1, for example, marks 2 and 12 stale.
      if (procNdx == 1)
         ComputePanel1();
      else if (((procNdx == 2) || (procNdx == 12)) && !delayed)
         needUpdate[1] = true;
      if (procNdx == 2)
         ComputePanel2();
      else if (((procNdx == 1) || (procNdx == 12)) && !delayed)
         needUpdate[2] = true;
      if (procNdx == 3)
         ComputePanel3();
      if (procNdx == 4)
         ComputePanel4();
      else if (((procNdx == 5) || (procNdx == 10)) && !delayed)
         needUpdate[4] = true;
      if (procNdx == 5)
         ComputePanel5();
      else if (((procNdx == 4) || (procNdx == 10)) && !delayed)
         needUpdate[5] = true;
      if (procNdx == 6)
         ComputePanel6();
      else if ((procNdx == 7) && !delayed)
         needUpdate[6] = true;
      if (procNdx == 7)
         ComputePanel7();
      else if ((procNdx == 6) && !delayed)
         needUpdate[7] = true;
      if (procNdx == 8)
         ComputePanel8();
      else if (((procNdx == 9) || (procNdx == 11)) && !delayed)
         needUpdate[8] = true;
      if (procNdx == 9)
         ComputePanel9();
      else if (((procNdx == 8) || (procNdx == 11)) && !delayed)
         needUpdate[9] = true;
      if (procNdx == 10)
         ComputePanel10();
      else if (((procNdx == 4) || (procNdx == 5)) && !delayed)
         needUpdate[10] = true;
      if (procNdx == 11)
         ComputePanel11();
      else if (((procNdx == 8) || (procNdx == 9)) && !delayed)
         needUpdate[11] = true;
      if (procNdx == 12)
         ComputePanel12();
      else if (((procNdx == 1) || (procNdx == 2)) && !delayed)
         needUpdate[12] = true;

      // gPanel is indexed in the same order as the AddPanel calls, so this repaints the panel just
      // filled.
      if (procNdx > 0)
         m_sb.gPanel[procNdx].repaint();
   }

   /**
    * Writes the data table: the header facts, the adjustments and smoothers in use, then one row
    * per present value with optional adjusted, smooth and rough columns. It relies on ybefore and
    * smooth from the same compute cycle.
    */
   public void ComputePanel1() {
      String rowstr = "";
      String dashes;
      int i;
      char format;

      if (m_data.errorFlag) {
         m_t1.Clear();
         m_t1.AddLine(Misc.DataErrorMessage);
         return;
      }

      // Units 0, 4 and 7 print as plain numbers ('N'); the others use their own letter format.
      switch (m_data.opts[0]) {
         case 1:
            format = 'Q';
            break;
         case 2:
            format = 'M';
            break;
         case 3:
            format = 'D';
            break;
         case 5:
            format = 'T';
            break;
         case 6:
            format = 'S';
            break;
         default:
            format = 'N';
            break;
      }

      m_t1.Clear();
      m_t1.AddLine("Data Table for " + m_data.Displayname);
      m_t1.BlankLine();
      m_t1.AddLine("Number of observations = " + ngoodrows);
      if (nreplaced > 0)
         m_t1.AddLine("Number of missing values replaced = " + nreplaced);
      m_t1.AddLine("Start index = " + Misc.ConvertToGeneral(m_data.dopts[1], format));
      rowstr = "Sampling interval = " + Misc.toString(m_data.dopts[0]) + " ";
      // Other (7) adds no unit word after the interval.
      switch (m_data.opts[0]) {
         case 0:
            rowstr += "year(s)";
            break;
         case 1:
            rowstr += "quarter(s)";
            break;
         case 2:
            rowstr += "month(s)";
            break;
         case 3:
            rowstr += "day(s)";
            break;
         case 4:
            rowstr += "hour(s)";
            break;
         case 5:
            rowstr += "minute(s)";
            break;
         case 6:
            rowstr += "second(s)";
            break;
      }
      m_t1.AddLine(rowstr);
      // Seasonality appears only when it is above 1, so the default -32768 hides the line.
      if (m_data.opts[1] > 1)
         m_t1.AddLine("Length of seasonality = " + m_data.opts[1]);
      m_t1.BlankLine();

      if (adjusted) {
         m_t1.AddLine("Adjustments:");
         m_t1.AddLine(ShowAdjustments());
         m_t1.BlankLine();
      }

      // Loops over both smoother slots; slot i reads its type from opts[7+i], its term count from
      // opts[9+i] and its EWMA constant from dopts[9+i].
      if ((m_data.opts[7] > 0) || (m_data.opts[8] > 0)) {
         for (i=0; i<2; i++) {
            if (i==0)
               rowstr = "First smoother: ";
            else
               rowstr = "Second smoother: ";
            switch (m_data.opts[7+i]) {
               case 0:
                  rowstr += "none";
                  break;
               case 1:
                  rowstr += "simple moving average of " + m_data.opts[9+i] + " terms";
                  break;
               case 2:
                  rowstr += "Spencer's 15-term moving average";
                  break;
               case 3:
                  rowstr += "Spencer's 21-term moving average";
                  break;
               case 4:
                  rowstr += "Henderson's moving average of " + m_data.opts[9+i] + " terms";
                  break;
               case 5:
                  rowstr += "EWMA with smoothing constant = " + m_data.dopts[9+i];
                  break;
               case 6:
                  rowstr += "3RSS resistant smoother";
                  break;
               case 7:
                  rowstr += "3RSSH resistant smoother";
                  break;
               case 8:
                  rowstr += "5RSS resistant smoother";
                  break;
               case 9:
                  rowstr += "5RSSH resistant smoother";
                  break;
               case 10:
                  rowstr += "3RSR resistant smoother";
                  break;
            }
            m_t1.AddLine(rowstr);
         }
         m_t1.BlankLine();
      }

      // Each column is 16 characters wide, so the dash lines are 32, 48, 64 or 80 characters long
      // for 2, 3, 4 or 5 columns.
      if (adjusted)
         m_t1.AddLine("                                Adjusted");
      if ((m_data.opts[7] == 0) && (m_data.opts[8] == 0)) {
         if (adjusted) {
            m_t1.AddLine("Period          Data            Data");
            dashes = "------------------------------------------------";
         } else {
            m_t1.AddLine("Period          Data");
            dashes = "--------------------------------";
         }
      } else {
         if (adjusted){
            m_t1.AddLine("Period          Data            Data            Smooth          Rough");
            dashes = "--------------------------------------------------------------------------------";
         } else {
            m_t1.AddLine("Period          Data            Smooth          Rough");
            dashes = "----------------------------------------------------------------";
         }
      }

      m_t1.AddLine(dashes);
      // Rows whose y is missing are skipped, so the table can be shorter than ngoodrows.
      for (i=0; i<ngoodrows; i++) {
         if (m_data.y[i] != DMISSV) {
            String xstring = Misc.ConvertToGeneral(m_data.x[i], format);
            if (adjusted)
               rowstr = Misc.FixedString(xstring,16) + Misc.ShowDouble(ybefore[i],16) + Misc.ShowDouble(m_data.y[i],16);
            else
               rowstr = Misc.FixedString(xstring,16) + Misc.ShowDouble(m_data.y[i],16);
            // Smooth and rough columns appear only where the smoother produced a value. The rough
            // is y minus smooth: y = 10 and smooth = 8 give 2.
            if (((m_data.opts[7] > 0) || (m_data.opts[8] > 0)) && (smooth[i] != DMISSV))
               rowstr += Misc.ShowDouble(smooth[i],16) + Misc.ShowDouble(m_data.y[i] - smooth[i], 16);
            m_t1.AddLine(rowstr);
        }
      }
      m_t1.AddLine(dashes);
      m_t1.AddInterpret(this);
   }

   /**
    * Plots the series against time, passing smooth to HorzPlot only when a smoother is chosen. The
    * last argument is 0 here and 1 in the Rough panel.
    */
   public void ComputePanel2() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p1, Misc.DataErrorMessage);
         return;
      }
      if ((m_data.opts[7] == 0) && (m_data.opts[8] == 0))
         m_plot.HorzPlot(m_p1, m_data.x, m_data.xtype, m_data.y, m_data.ytype, m_data.n, m_data.Displayname, m_data.opts[2], m_data.opts[3], m_data.opts[0], null, 0);
      else
         m_plot.HorzPlot(m_p1, m_data.x, m_data.xtype, m_data.y, m_data.ytype, m_data.n, m_data.Displayname, m_data.opts[2], m_data.opts[3], m_data.opts[0], smooth, 0);
   }

   /**
    * Vertical plot with dopts[2] as the baseline the lines start from.
    */
   public void ComputePanel3() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p2, Misc.DataErrorMessage);
         return;
      }
      m_plot.VertPlot(m_p2, m_data.x, m_data.xtype, m_data.y, m_data.ytype, m_data.n, m_data.Displayname, m_data.opts[0], m_data.dopts[2]);
   }

   /**
    * Lists each ACF lag with its standard error and two-sided probability limits, and counts the
    * lags outside the limits in nacfout for Interpret.
    */
   public void ComputePanel4() {
      double invnorm;
      double stddev;
      double stderror;
      int i;

      if (m_data.errorFlag) {
         m_t2.Clear();
         m_t2.AddLine(Misc.DataErrorMessage);
         return;
      }
      // Converts a two-sided confidence percent to a normal quantile: for 95 the argument is 0.95
      // + 0.5 × 0.05 = 0.975, giving about 1.96.
      invnorm = Distributions.invnormal((m_data.dopts[3]/(100.))+.5*(1.-m_data.dopts[3]/(100.)));

      m_t2.Clear();
      m_t2.AddLine("Estimated Autocorrelations for " + m_data.Displayname);
      m_t2.BlankLine();

      String hstr1 = "                                              ";
      String cln = "Lower " + m_data.dopts[3] + "%";
      hstr1 += Misc.FixedString(cln,18);
      cln = "Upper " + m_data.dopts[3] + "%";
      hstr1 += Misc.FixedString(cln,18);

      m_t2.AddLine(hstr1);
      m_t2.AddLine("Lag       Autocorrelation   Stnd. Error       Prob. Limit       Prob. Limit");
      String rowstr = "----------------------------------------------------------------------------------";
      m_t2.AddLine(rowstr);
      double sum = 0.0;
      nacfout = 0;
      for (i=0; i<m_data.opts[4]; i++) {
         // Bartlett-style variance: (1 + 2 × sum of squared earlier autocorrelations) / n. sum
         // grows only after use, so lag 1 gets sqrt(1/n); with n = 100 that is 0.1, and the 95%
         // limits are ±0.196.
         stddev = 1./ngoodrows*(1.+2.*sum);
         stderror = Math.sqrt(stddev);
         sum += acf[i]*acf[i];
         // Limits are clipped to [-1, 1], the range of a correlation.
         double lcl = -invnorm*stderror;
         if (lcl < -1.)
            lcl = -1.;
         double ucl = invnorm*stderror;
         if (ucl > 1.)
            ucl = 1.;

         rowstr = Misc.ShowDouble(i+1, 10);
         rowstr += Misc.ShowFixed(acf[i], 18, 4);
         rowstr += Misc.ShowFixed(stderror, 18, 4);
         rowstr += Misc.ShowFixed(lcl, 18, 4);
         rowstr += Misc.ShowFixed(ucl, 18, 4);
         if ((acf[i] < lcl) || (acf[i] > ucl))
            nacfout++;
         m_t2.AddLine(rowstr);
      }

      m_t2.AddInterpret(this);
   }               

   public void ComputePanel5() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p3, Misc.DataErrorMessage);
         return;
      }
      nacfout = m_plot.ACFPlot(m_p3, acf, m_data.opts[4], ngoodrows, m_data.Displayname, m_data.dopts[3], 0, m_d);
   }

   /**
    * Lists the partial autocorrelations against limits built from the constant standard error
    * sqrt(1/n), and counts the lags outside them in npacfout.
    */
   public void ComputePanel6() {
      double invnorm;
      double stddev;
      double stderror;
      int i;

      if (m_data.errorFlag) {
         m_t3.Clear();
         m_t3.AddLine(Misc.DataErrorMessage);
         return;
      }
      invnorm = Distributions.invnormal((m_data.dopts[5]/(100.))+.5*(1.-m_data.dopts[5]/(100.)));

      m_t3.Clear();
      m_t3.AddLine("Estimated Partial Autocorrelations for " + m_data.Displayname);
      m_t3.BlankLine();

      String hstr1 = "          Partial                             ";
      String cln = "Lower " + m_data.dopts[5] + "%";
      hstr1 += Misc.FixedString(cln,18);
      cln = "Upper " + m_data.dopts[5] + "%";
      hstr1 += Misc.FixedString(cln,18);

      m_t3.AddLine(hstr1);
      m_t3.AddLine("Lag       Autocorrelation   Stnd. Error       Prob. Limit       Prob. Limit");
      String rowstr = "----------------------------------------------------------------------------------";
      m_t3.AddLine(rowstr);
      npacfout = 0;
      for (i=0; i<m_data.opts[5]; i++) {
         stddev = Math.sqrt(1./ngoodrows);
         stderror = stddev;
         double lcl = -invnorm*stderror;
         if (lcl < -1.)
            lcl = -1.;
         double ucl = invnorm*stderror;
         if (ucl > 1.)
            ucl = 1.;

         rowstr = Misc.ShowDouble(i+1, 10);
         rowstr += Misc.ShowFixed(pacf[i], 18, 4);
         rowstr += Misc.ShowFixed(stderror, 18, 4);
         rowstr += Misc.ShowFixed(lcl, 18, 4);
         rowstr += Misc.ShowFixed(ucl, 18, 4);
         if ((pacf[i] < lcl) || (pacf[i] > ucl))
            npacfout++;
         m_t3.AddLine(rowstr);
      }
      m_t3.AddInterpret(this);
   }               

   /**
    * Partial autocorrelation plot (kind 1); ACFPlot returns the count of lags outside the limits.
    */
   public void ComputePanel7() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p4, Misc.DataErrorMessage);
         return;
      }
      npacfout = m_plot.ACFPlot(m_p4, pacf, m_data.opts[5], ngoodrows, m_data.Displayname, m_data.dopts[5], 1, m_d);
   }

   /**
    * Tabulates each ordinate with its period (1/frequency, so frequency 0.25 gives period 4), a
    * running sum, and that sum divided by the total of all ordinates.
    */
   public void ComputePanel8() {
      double sum;
      double ssq;
      int i;

      if (m_data.errorFlag) {
         m_t4.Clear();
         m_t4.AddLine(Misc.DataErrorMessage);
         return;
      }
      String rowstr = "";
      m_t4.Clear();
      m_t4.AddLine("Periodogram for " + m_data.Displayname);
      m_t4.BlankLine();

      m_t4.AddLine("                                                Cumulative      Integrated");
      m_t4.AddLine("Frequency       Period          Ordinate        Sum             Periodogram");
      m_t4.AddLine("--------------------------------------------------------------------------------");
      // The total is summed first so the integrated column runs up to exactly 1.0 in the last row.
      sum = 0.;
      ssq = 0.;
      for (i=0; i<nordinates; i++)
         sum += ordinates[i];
      for (i=0; i<nordinates; i++) {
         ssq += ordinates[i];
         // The first row leaves the period column blank.
         if (i==0)
            rowstr =  Misc.ShowDouble(freqs[i], 16) + "                " +
               Misc.ShowDouble(ordinates[i],16) +
               Misc.ShowDouble(ssq,16) + Misc.ShowDouble(ssq/sum,16);
         else
            rowstr = Misc.ShowDouble(freqs[i],16) + Misc.ShowDouble((1./freqs[i]),16) + Misc.ShowDouble(ordinates[i],16) +
               Misc.ShowDouble(ssq,16) + Misc.ShowDouble(ssq/sum,16);
         m_t4.AddLine(rowstr);
         }
         m_t4.AddInterpret(this);
   }

   /**
    * Periodogram plot (kind 0); the same call with kind 1 draws the integrated periodogram.
    */
   public void ComputePanel9() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p5, Misc.DataErrorMessage);
         return;
      }
      m_plot.PeriodogramPlot(m_p5, freqs, ordinates, nordinates, m_data.Displayname, totalcount, 0);
   }

   /**
    * Runs three randomness tests on the current series: runs about the median, runs up and down,
    * and Box-Pierce. It uses the median and run counts from the last full read and acf from this
    * compute.
    */
   public void ComputePanel10() {
      int i, above, below;
      double m, t, ssq;

      if (m_data.errorFlag) {
         m_t5.Clear();
         m_t5.AddLine(Misc.DataErrorMessage);
         return;
      }

      m = result[2];
      m_t5.Clear();
      m_t5.AddLine("Tests for Randomness on " + m_data.Displayname);
      m_t5.BlankLine();
      // Below six values the table stops early and the P-values keep their previous contents;
      // Interpret(10) checks the same limit.
      if (totalcount < 6) {
         m_t5.AddLine("Not enough observations to conduct the tests.");
         return;
      }

      m_t5.AddLine("Runs above and below median");
      m_t5.AddLine("---------------------------");
      m_t5.AddLine("   Median = " + Misc.toString(result[2]));
      m_t5.AddLine("   Number of runs above and below median = " + runs1);

      below = 0;
      above = 0;
      int nn = 0;
      // Values equal to the median count neither above nor below, so above + below can be less
      // than nn.
      for (i=0; i<ngoodrows; i++) {
         if (m_data.y[i] != DMISSV) {
            nn++;
            if (m_data.y[i] > m)
               above++;
            else if (m_data.y[i] < m)
               below++;
         }
      }
      double var;
      if (above+below==0) {
         var = 0;
         exp1 = 0;
      } else {
         // Expected runs 2ab/(a+b) + 1 and variance 2ab(2ab−a−b)/((a+b)²(a+b−1)). For a = b = 5
         // that gives 6 and 2000/900 ≈ 2.22.
         exp1 = 2.*above*below/((double)(above+below)) + 1.;
         if (((double)(above+below)*(double)(above+below)*(double)(above+below-1))<= 0.0)
            var = 0;
         else
            var = (2.*above*below*(2*above*below-above-below))/((double)(above+below)*(double)(above+below)*(double)(above+below-1));
      }

      Pvalue1 = DMISSV;
      if (var > 0) {
         // Normal approximation with a 0.5 continuity correction and a two-sided P-value. The z
         // shown is clamped to 0 when the correction makes it negative.
         t = (Math.abs((double)runs1-exp1) - 0.5)/Math.sqrt(var);
         if (t < 0)
            t = 0.0;
         Pvalue1 = 2.*(1. - Distributions.normal(t));
         m_t5.AddLine("   Expected number of runs = " + Misc.toString(exp1));
         m_t5.AddLine("   Large sample test statistic z = " + Misc.toString(t));
         m_t5.AddLine("   P-value = " + Misc.toString(Pvalue1));
         }

      m_t5.BlankLine();
      m_t5.AddLine("Runs up and down");
      m_t5.AddLine("---------------------------");
      m_t5.AddLine("   Number of runs up and down = " + runs2);
      // Expected runs up and down is (2n−1)/3 and the variance is (16n−29)/90; for nn = 20 these
      // are 13 and about 3.23.
      exp2 = (2.*nn-1.)/3.;
      var = (16.*nn-29.)/90.;
      m_t5.AddLine("   Expected number of runs = " + Misc.toString(exp2));

      Pvalue2 = DMISSV;
      if (var > 0) {
         t = (Math.abs((double)runs2-exp2) - 0.5)/Math.sqrt(var);
         if (t < 0)
            t = 0.0;
         Pvalue2 = 2.*(1. - Distributions.normal(t));
         m_t5.AddLine("   Large sample test statistic z = " + Misc.toString(t));
         m_t5.AddLine("   P-value = " + Misc.toString(Pvalue2));
      }

      m_t5.BlankLine();
      m_t5.AddLine("Box-Pierce Test");
      m_t5.AddLine("---------------");
      m_t5.AddLine("   Test based on first " + m_data.opts[4] + " autocorrelations");
      ssq = 0.;
      for (i=0; i<m_data.opts[4]; i++)
         ssq += acf[i]*acf[i];

      // Box-Pierce statistic Q = n × sum of squared autocorrelations, tested as chi-square with
      // opts[4] degrees of freedom.
      t = ssq*(double)nn;
      Pvalue3 = DMISSV;
      if (m_data.opts[4] > 0) {
         Pvalue3 = 1. - Distributions.chisquare(t, m_data.opts[4]);
         m_t5.AddLine("   Large sample test statistic = " + Misc.toString(t));
         m_t5.AddLine("   P-value = " + Misc.toString(Pvalue3));
      }

      m_t5.AddInterpret(this);
   }

   /**
    * Integrated periodogram plot; its return value drives the wording of Interpret(11).
    */
   public void ComputePanel11() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p6, Misc.DataErrorMessage);
         return;
      }
      nperout = m_plot.PeriodogramPlot(m_p6, freqs, ordinates, nordinates, m_data.Displayname, totalcount, 1);
   }

   /**
    * Rough plot (kind 1 of HorzPlot); it needs smooth, so it shows a message when no smoother is
    * chosen.
    */
   public void ComputePanel12() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p7, Misc.DataErrorMessage);
         return;
      }
      if ((m_data.opts[7] == 0) && (m_data.opts[8] == 0)) {
         Misc.ShowPlotMessage(m_p7, "No smoother has been selected. Press the Options button.");
         return;
      }
      m_plot.HorzPlot(m_p7, m_data.x, m_data.xtype, m_data.y, m_data.ytype, m_data.n, m_data.Displayname, m_data.opts[2], m_data.opts[3], m_data.opts[0], smooth, 1);
   }

   /**
    * Fills m_data from the spreadsheet and the input widgets. A bad interval, start or seasonality
    * only sets errorFlag, which compute resets beforehand, and the method always returns true.
    */
   public boolean ReadData() {
      // n is the spreadsheet's highest used row, and the x and y arrays are built to that size
      // before they are filled.
      m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
      m_data.ConstructX();
      m_data.ConstructY();
      sortindex = new int[m_data.n];
      m_data.Dataname = m_sb.GetColumnName(0);
      m_data.Displayname = m_sb.GetDisplayName(0);

      // Takes the first checked button's index as the unit; if none is checked, opts[0] keeps its
      // previous value.
      for (int j=0; j<8; j++) {
         if (radio[j].getState()) {
            m_data.opts[0] = j;
            break;
         }
      }

      char format;
      switch (m_data.opts[0]) {
         case 1:
            format = 'Q';
            break;
         case 2:
            format = 'M';
            break;
         case 3:
            format = 'D';
            break;
         case 5:
            format = 'T';
            break;
         case 6:
            format = 'S';
            break;
         default:
            format = 'N';
            break;
      }

      // The interval is stored only when DV_Double accepts the field; otherwise dopts[0] keeps its
      // old value and the error flag is set.
      if (m_dv.DV_Double(textField2, label3.getText(), 1.0000000000000002e-10, -32768.0, false))
         m_data.dopts[0] = Misc.getDouble(textField2.getText());
      else
          m_data.errorFlag = true;

      // The start is parsed in the selected unit's format; DMISSV back means the text could not be
      // read.
      m_data.dopts[1] = Misc.ConvertFromGeneral(textField3.getText(), format);
      if (m_data.dopts[1] == DMISSV)
          m_data.errorFlag = true;

      // The seasonality is stored only when DV_Int accepts the field.
      if (m_dv.DV_Int(textField4, label5.getText(), 2, -32768, true))
         m_data.opts[1] = Misc.getInteger(textField4.getText());
      else
          m_data.errorFlag = true;

      m_sb.ReadData(0, m_data.Dataname, m_data.y, m_data.n);
      // Equally spaced times: with start 1901 and interval 1, x is 1901, 1902, 1903 and so on.
      for (int i=0; i<m_data.n; i++)
         m_data.x[i] = m_data.dopts[1] + i*m_data.dopts[0];
      // xtype uses the same letter as the start format, which the plot calls receive alongside x.
      switch (m_data.opts[0]) {
         case 1:
            m_data.xtype = 'Q';
            break;
         case 2:
            m_data.xtype = 'M';
            break;
         case 3:
            m_data.xtype = 'D';
            break;
         case 5:
            m_data.xtype = 'T';
            break;
         case 6:
            m_data.xtype = 'S';
            break;
         default:
            m_data.xtype = 'N';
            break;
      }
      m_data.lasttimeread = System.currentTimeMillis();
      return true;
   }

   /**
    * Loads the 95-value sample series into column 0 with yearly units, interval 1, start 1901 and
    * a blank seasonality. It computes nothing; it only refreshes the variable list.
    */
   public void example() {
      m_sb.mySS.clearSpreadsheet();
      m_sb.FillColumn(0, 95, leadavg);
      m_sb.SetColumnName(0, "leading average");
      radio[0].setState(true);
      oldbutton = 0;
      textField2.setText(Misc.toString(1.0));
      textField3.setText(Misc.ConvertToGeneral(1901., 'N'));
      textField4.setText(" ");
      m_sb.UpdateVarList();
   }

   /**
    * Opens the options dialog for a panel index. Panels that share a derived array share a dialog
    * type, and any index not listed opens nothing.
    */
   public void optionsDialog(int i) {
      Window w;

      switch (i) {
         case 0:
            // Reads the data first so the seasonality is current: the Adjust dialog gets 1 when
            // opts[1] is above 1 and 0 otherwise.
            ReadData();
            if (m_data.opts[1] > 1)
               w = new AdjustDialog(m_data, m_parentframe, i, m_misc, 1);
            else
               w = new AdjustDialog(m_data, m_parentframe, i, m_misc, 0);
            w.show(); 
            break;
         case 3:
            w = new VertplotDialog(m_data, m_parentframe, i);
            w.show(); 
            break;
         case 1:
         case 2:
         case 12:
            w = new TSSmoothDialog(m_data, m_parentframe, i);
            w.show(); 
            break;
         case 4:
         case 5:
            // LagDialog is told which lag setting applies: 0 for ACF (4, 5), 1 for PACF (6, 7) and
            // 2 for the randomness tests (10).
            w = new LagDialog(m_data, m_parentframe, i, 0);
            w.show(); 
            break;
         case 6:
         case 7:
            w = new LagDialog(m_data, m_parentframe, i, 1);
            w.show(); 
            break;
         case 10:
            w = new LagDialog(m_data, m_parentframe, i, 2);
            w.show(); 
            break;
         case 8:
         case 9:
         case 11:
            w = new TaperDialog(m_data, m_parentframe, i);
            w.show(); 
            break;
      }
   }

   /**
    * Returns the explanatory text for a panel index, built from the fields left by the last
    * compute (counts, run numbers, P-values, options), so it is only accurate after that panel has
    * been computed.
    */
   public String Interpret(int i) {
      int j;
      String line = "";
      String[] temp = new String[2];

      switch (i) {
         case 0:
            line += "This statlet constructs various statistics and plots for a sequence of data values recorded at equally spaced points in time. ";
            line += "Enter the column containing the data. ";
            line += "A limited amount of missing data is allowed. ";
            line += "Any missing values will be replaced with an estimated value based on the surrounding observations. ";
            line += "\n\nAlso specify the sampling interval (the spacing between data values). ";
            line += "If the data oscillates at a fixed frequency (such as 12 months), enter the length of that seasonality (the number of observations in each cycle). ";
            line += "\n\nYou may also adjust the data values in various ways before analyzing them by pressing the Adjust button.";
            break;
         case 1:
         case 2:
            if (i == 1)
               line += "This table shows the " + totalcount + " values of " + m_data.Displayname + ". ";
            else if (i == 2)
               line += "This plot shows the " + totalcount + " values of " + m_data.Displayname + ". ";
            line+= nreplaced + " missing value(s) have been replaced by estimates. ";
            if (adjusted) {
               line += "\n\nEach value of " + m_data.Displayname + " has been adjusted in the following way:";
               line += ShowAdjustments();
            }

            // temp holds a description for each smoother slot; a slot whose type is 0 stays null
            // and is not printed by the branches below.
            if ((m_data.opts[7] !=0) || (m_data.opts[8] != 0)) {
               for (j=0; j<2; j++) {
                  switch (m_data.opts[7+j]) {
                     case 1:
                        temp[j] = "a moving average of " + m_data.opts[9+j] + " terms";
                        break;
                     case 2:
                        temp[j] = "Spencer's 15-term moving average";
                        break;
                     case 3:
                        temp[j] = "Spencer's 21-term moving average";
                        break;
                     case 4:
                        temp[j] = "Henderson's weighted moving average of "  + m_data.opts[9+j] + " terms";
                        break;
                     case 5:
                        temp[j] = "an exponentially weighted moving average with smoothing constant "  + m_data.dopts[9+j];
                        break;
                     case 6:
                        temp[j] = "a nonlinear 3RSS smoother";
                        break;
                     case 7:
                        temp[j] = "a nonlinear 3RSSH smoother";
                        break;
                     case 8:
                        temp[j] = "a nonlinear 5RSS smoother";
                        break;
                     case 9:
                        temp[j] = "a nonlinear 5RSSH smoother";
                        break;
                     case 10:
                        temp[j] = "a nonlinear 3RSR smoother";
                        break;
                  }
               }

               if ((m_data.opts[7] > 0) && (m_data.opts[8] >0))
                  line += "\n\nCurrently, two smoothers have been applied to the data in sequence, " + temp[0] + " and " + temp[1] + ". ";
               else if (m_data.opts[7] > 0)
                  line += "\n\nCurrently, " + temp [0] + " has been applied to the data. ";
               else if (m_data.opts[8] > 0)
                  line += "\n\nCurrently, " + temp [1] + " has been applied to the data. ";
               line += "The purpose of smoothing the data is to separate the long-term variability from the short-term variability. ";
               line += "To adjust the type of smoothing applied, press the Options button. ";
            }
            break;
         case 3:
            line += "This plot shows the " + totalcount + " values of " + m_data.Displayname + ". ";
            line += "Lines extend from a baseline of " + m_data.dopts[2] + " to each value of " + m_data.Displayname + ". ";
            break;
         case 4:
         case 5:
            if (i==4)
               line += "This table shows the estimated autocorrelations between values of " + m_data.Displayname + " at various lags. ";
            else
               line += "This plot shows the estimated autocorrelations between values of " + m_data.Displayname + " at various lags. ";
            line += "The lag k autocorrelation coefficient measures the correlation between values of " + m_data.Displayname + " at time t and time t-k. ";
            line += "Also shown are " + m_data.dopts[3] + "% probability limits around 0.0. ";
            line += "If the probability limits at a particular lag do not contain the estimated coefficient, ";
            line += "there is a statistically significant correlation at that lag at the " + m_data.dopts[3] + "% confidence level. ";
            line += "\n\n";
            if (nacfout == 0)
               line += "In this case, none of the autocorrelation coefficients are statistically significant, implying that the time series may well be completely random (white noise). ";
            else if (nacfout == 1)
               line += "In this case, one of the autocorrelation coefficients is statistically significant at the " + m_data.dopts[3] + "% confidence level, implying that the time series may not be completely random (white noise). ";
            else
               line += "In this case, " + nacfout + " of the autocorrelation coefficients are statistically significant at the " + m_data.dopts[3] + "% confidence level, implying that the time series may not be completely random (white noise). ";
            break;
         case 6:
         case 7:
            if (i == 6)
               line += "This table shows the estimated partial autocorrelations between values of " + m_data.Displayname + " at various lags. ";
            else
               line += "This plot shows the estimated partial autocorrelations between values of " + m_data.Displayname + " at various lags. ";
            line += "The lag k partial autocorrelation coefficient measures the correlation between values of " + m_data.Displayname + " at time t and time t+k ";
            line += "having accounted for the correlations at all lower lags. ";
            line += "It can be used to judge the order of autoregressive model needed to fit the data. ";
            line += "Also shown are " + m_data.dopts[5] + "% probability limits around 0.0. ";
            line += "If the probability limits at a particular lag do not contain the estimated coefficient, ";
            line += "there is a statistically significant correlation at that lag at the " + m_data.dopts[5] + "% confidence level. ";
            line += "\n\n";
            if (npacfout == 0)
               line += "In this case, none of the partial autocorrelation coefficients are statistically significant. ";
            else if (npacfout == 1)
               line += "In this case, one of the partial autocorrelation coefficients is statistically significant at the " + m_data.dopts[5] + "% confidence level. ";
            else
               line += "In this case, " + npacfout + " of the partial autocorrelation coefficients are statistically significant at the " + m_data.dopts[5] + "% confidence level. ";
            break;
         case 8:
         case 9:
            if (i==8)
               line += "This table shows the periodogram ordinates for " + m_data.Displayname + ". ";
            else
               line += "This plot shows the periodogram ordinates for " + m_data.Displayname + ". ";
            line += "It is often used to identify cycles of fixed frequency in the data. ";
            line += "The periodogram is constructed by fitting a series of sine functions at each of ";
            line += nordinates + " frequencies. ";
            line += "The ordinates are equal to the squared amplitudes of the sine functions. ";
            line += "The periodogram can be thought of as an analysis of variance by frequency, ";
            if (m_data.opts[6] == 0)
               line += "since the sum of the ordinates equals the total sum of squares in an ANOVA table. ";
            else
               line += "since the sum of the ordinates equals the total corrected sum of squares in an ANOVA table. ";
            break;
         case 10:
            line += "Three tests have been run to determine whether or not " + m_data.Displayname + " is a random sequence of numbers. ";
            line += "A time series of random numbers is often called white noise, since it contains equal contributions at many frequencies. ";
            if (totalcount < 6)
               line += "\n\nThe tests could not be run because the sample size is too small. ";
            else {
               line += "\n\nThe first test counts the number of times the sequence was above or below the median. ";
               line += "The number of such runs equals " + runs1 + ", as compared to an expected value of " + Misc.toString(exp1) + " if the sequence were random. ";
               // Each test compares its P-value with Preferences.alpha: a value at or above it
               // means randomness cannot be rejected.
               if (Pvalue1 == DMISSV)
                  line += "The test could not be run because the values do not fall on both sides of the median. ";
               else {
                  if (Pvalue1 >= Preferences.alpha)
                     line += "Since the P-value for this test is greater than or equal to " + Misc.toString(Preferences.alpha) + ", ";
                  else
                     line += "Since the P-value for this test is less than " + Misc.toString(Preferences.alpha) + ", ";
                  if (Pvalue1 >= Preferences.alpha)
                     line += "we cannot reject the hypothesis that the series is random at the " + Preferences.conflevel + "% confidence level. ";
                  else
                     line += "we can reject the hypothesis that the series is random at the " + Preferences.conflevel + "% confidence level. ";
               }
               line += "\n\nThe second test counts the number of times the sequence rose or fell. ";
               line += "The number of such runs equals " + runs2 + ", as compared to an expected value of " + Misc.toString(exp2) + " if the sequence were random. ";
               if (Pvalue2 >= Preferences.alpha)
                  line += "Since the P-value for this test is greater than or equal to " + Misc.toString(Preferences.alpha) + ", ";
               else
                  line += "Since the P-value for this test is less than " + Misc.toString(Preferences.alpha) + ", ";
               if (Pvalue2 >= Preferences.alpha)
                  line += "we cannot reject the hypothesis that the series is random at the " + Preferences.conflevel + "% confidence level. ";
               else
                  line += "we can reject the hypothesis that the series is random at the " + Preferences.conflevel + "% confidence level. ";
               line += "\n\nThe third test is based on the sum of squares of the first " + m_data.opts[4] + " autocorrelation coefficients. ";
               // Pvalue3 is still DMISSV when no lags were available for the Box-Pierce test.
               if (Pvalue3 == DMISSV)
                  line += "The test could not be run because the sample size is too small. ";
               else {
                  if (Pvalue3 >= Preferences.alpha)
                     line += "Since the P-value for this test is greater than or equal to " + Misc.toString(Preferences.alpha) + ", ";
                  else
                     line += "Since the P-value for this test is less than " + Misc.toString(Preferences.alpha) + ", ";
                  if (Pvalue3 >= Preferences.alpha)
                     line += "we cannot reject the hypothesis that the series is random at the " + Preferences.conflevel + "% or higher confidence level. ";
                  else
                     line += "we can reject the hypothesis that the series is random at the " + Preferences.conflevel + "% confidence level. ";
               }
               line += "\n\nSince the three tests are sensitive to different types of departures from random behavior, ";
               line += "failure to pass any test suggests that the time series may not be completely random. ";
            }
            break;
         case 11:
            line += "The integrated periodogram plots the cumulative sum of the periodogram ordinates. ";
            line += "Also shown are 95% and 99% Kolmogorov-Smirnov bounds. ";
            line += "If " + m_data.Displayname + " is a purely random time series, the integrated periodogram should fall approximately along the diagonal line. ";
            // nperout of 0, 1 or more selects between staying within the 95% bounds, crossing
            // them, and crossing the 99% bounds.
            if (nperout == 0)
               line += "Since it stays within the inner 95% bounds, we cannot reject the hypothesis that the series is random at the 95% confidence level. ";
            else if (nperout == 1)
               line += "Since it crosses the inner 95% bounds, we can reject the hypothesis that the series is random at the 95% confidence level. ";
            else
               line += "Since it crosses the outer 99% bounds, we can reject the hypothesis that the series is random at the 99% confidence level. ";
            break;
         case 12:
            line += "This graph shows the rough, which is equal to " + m_data.Displayname + " minus the smooth. ";
            line += "It shows the short-term variability around the smooth. ";
            if ((m_data.opts[7] == 0) && (m_data.opts[8] == 0))
               line += "\n\nTo smooth the data, press the Options button. ";
            break;
      }
      return line;
   }

   /**
    * Builds a numbered list of the adjustments in the order AdjustData applies them. ntemp
    * advances only for steps that are in use, so the numbers have no gaps: only a linear trend and
    * seasonal differencing give "(1) A linear trend was removed." then "(2) Seasonal differences
    * of order ... were taken."
    */
   String ShowAdjustments() {
      int j;
      String line = "";
      String temp = "";
      String ch = "";
      int ntemp;

      ntemp = 1;
      for (j=0; j<6; j++) {
         switch (j) {
            case 0:
               if (m_data.dopts[7] != 0.0) {
                  temp = "\n(" + ntemp + ") An adjustment for an inflation rate of " + m_data.dopts[7] + "% was made at the ";
                  if (m_data.opts[11] == 0)
                     temp += "end of each period.";
                  else
                     temp += "middle of each period.";
                  line += temp;
                  ntemp++;
               }
               break;
            case 1:
               if (m_data.opts[12] != 0) {
                  temp = "\n(" + ntemp + ") ";
                  switch (m_data.opts[12]) {
                     case 1:
                        temp += "A natural log transformation was applied.";
                        break;
                     case 2:
                        temp += "A base 10 log transformation was applied.";
                        break;
                     case 3:
                        temp += "A square root transformation was applied.";
                        break;
                     case 4:
                        temp += "A reciprocal transformation was applied.";
                        break;
                     case 5:
                        temp += "Each value was raised to the power " + m_data.dopts[6] + ".";
                        break;
                     case 6:
                        temp += "A Box-Cox transformation was applied of the form ";
                        // Writes the Box-Cox form from lambda (dopts[11]) and shift (dopts[12]);
                        // the shift appears only when it is positive. Lambda 0.5 with no shift
                        // gives (Y^0.5-1)/(0.5*gm(Y)^(0.5-1)), and lambda 0 gives the log form.
                        if (m_data.dopts[11] == 0.0) {
                           if (m_data.dopts[12] == 0.0)
                              ch = "ln(Y)*gm(Y)";
                           else {
                              ch = "ln(Y";
                              if (m_data.dopts[12] > 0.0)
                                 ch += "+" + m_data.dopts[12];
                              ch += ")*gm(Y";
                              if (m_data.dopts[12] > 0.0)
                                 ch += "+" + m_data.dopts[12];
                              ch += ")";
                              }
                        } else {
                           if (m_data.dopts[12] == 0.0)
                              ch = "(Y^" + m_data.dopts[11] + "-1)/(" + m_data.dopts[11] + "*gm(Y)^(" + m_data.dopts[11] + "-1))";
                           else {
                              ch = "((Y";
                              if (m_data.dopts[12] > 0.0)
                                 ch += "+" + m_data.dopts[12];
                              ch += ")^" + m_data.dopts[11] + "-1)/(" + m_data.dopts[11] + "*gm(Y";
                              if (m_data.dopts[12] > 0.0)
                                 ch += "+" + m_data.dopts[12];
                              ch += ")^(" + m_data.dopts[11] + "-1))";
                              }
                           }
                        temp += ch;
                        break;
                  }
                  line += temp;
                  ntemp++;
               }
            break;
         case 2:
            if (m_data.opts[13] != 0) {
               temp = "\n(" + ntemp + ") ";
               if (m_data.opts[13] == 1)
                  temp += "A multiplicative seasonal adjustment was applied.";
               else
                  temp += "An additive seasonal adjustment was applied.";
               line += temp;
               ntemp++;
            }
            break;
         case 3:
            if (m_data.opts[14] != 0) {
               temp = "\n(" + ntemp + ") ";
               switch (m_data.opts[14]) {
                  case 1:
                     temp += "A linear trend was removed.";
                     break;
                  case 2:
                     temp += "A quadratic trend was removed.";
                     break;
                  case 3:
                     temp += "An exponential trend was removed.";
                     break;
                  case 4:
                     temp += "An S-curve trend was removed.";
                     break;
               }
               line += temp;
               ntemp++;
            }
            break;
         case 4:
            // Simple and seasonal differencing each get their own numbered line, so this step can
            // add two entries.
            if ((m_data.opts[15] != 0) || (m_data.opts[16] != 0)) {
               if (m_data.opts[15] > 0) {
                  temp = "\n(" + ntemp + ") ";
                  temp += "Simple differences of order " + m_data.opts[15] + " were taken.";
                  line += temp;
                  ntemp++;
               }
               if (m_data.opts[16] > 0) {
                  temp = "\n(" + ntemp + ") ";
                  temp += "Seasonal differences of order " + m_data.opts[16] + " were taken.";
                  line += temp;
                  ntemp++;
               }
            }
            break;
         }
      }
      return line;
   }

}
