/*
 * Builds a tabbed window of descriptive statistics, plots, hypothesis tests and distribution
 * fitting for one column of numbers or for the differences of two paired columns. A constructor
 * sizes a TabPanel and calls setup, which registers thirteen result panels with a StatletBuilder
 * in the same order that compute numbers them. compute reads the spreadsheet through ReadData on a
 * full run, fills shared arrays such as result, sortindex and parms and the class limits in
 * m_data, and then hands one panel index to the matching ComputePanel method, which writes a Table
 * or draws a Plot. Interpret builds explanatory text from the same fields and counts those panel
 * methods leave behind, so its text is current only after the matching panel has been computed.
 * optionsDialog opens editors on the shared m_data object, and example loads sample columns into
 * the spreadsheet.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

//----------------------------------------------------------------------------
//       class AnalysisExec
//----------------------------------------------------------------------------

public class AnalysisExec extends OptionsClass  {

       /**
        * When true, the first constructor picks data mode 2 instead of mode 0.
        */
       private boolean testingmenu = false ;

      /**
       * Data mode: 0 from the applet constructors, 1 from the frame constructor, and 2 when
       * testingmenu is set. It decides whether setup adds a variable list, whether it overrides
       * maxcols, and whether tab switches refresh the lists.
       */
      int m_datamode;

      /**
       * Created in setup. It holds the spreadsheet (mySS) and the panel array gPanel that compute
       * repaints by panel index.
       */
      StatletBuilder m_sb;

      /**
       * One-shot flag: tabPanel_Action redraws the lists the first time tab 1 is shown in mode 2,
       * then clears this so the redraw never happens again.
       */
      boolean bugfix = true;

      /**
       * ReadData also reads it: when it is 1, x is replaced by the pairwise differences of the two
       * columns.
       */
      public int m_apptype; 		// 0 = one sample, 1 = two paired samples

      /**
       * These defaults are overwritten by every constructor before setup passes them to the
       * TabPanel and the builder.
       */
      public int         m_appwidth  = 600;  	// dimensions of the Statlet
      public int         m_appheight = 400;

      /**
       * Index of the tab that was showing before the latest tab event; it starts at 0, so the
       * first switch away from tab 0 triggers a list refresh.
       */
      int  m_OldNdx;

       KeyPressManagerPanel keyPressManagerPanel;

       TextField textField;

       /**
        * Replaced by a new object in setup. The dialogs opened in optionsDialog receive this same
        * object, which is how their settings reach compute.
        */
       public  DialogData1 m_data;                  // pointer to persistent data for this applet

       private FontMetrics   m_fm;

       private Statistics	m_s        = new Statistics();
       private Distributions	m_d        = new Distributions();
       private Fitdist	m_f        = new Fitdist();
       private Histogram	m_hist     = new Histogram();
                               Preferences m_pref     = new Preferences();
       private Boxplot	m_boxplot  = new Boxplot();
       private QuantilePlot	m_qplot    = new QuantilePlot();
       private ProbabilityPlot	m_pplot    = new ProbabilityPlot();
       private Misc	m_misc     = new Misc();
       private Stemleaf	m_stem     = new Stemleaf();
       private DensityTrace  m_dtplot   = new DensityTrace();

       /**
        * Width of the letter X and the line height of the current font, measured in the
        * constructors and passed to the builder for layout.
        */
       int m_nX, m_nY;

       /**
        * Number of stems returned by CreateStemleaf, quoted by Interpret for the stem-and-leaf
        * panel.
        */
       int  nstems;
       /**
        * Kolmogorov distance max(dplus, dminus) from ComputePanel13; Interpret reports it for
        * continuous fits.
        */
       double  dn;
       /**
        * Reallocated to the row count on each ReadData and filled by Stats. The percentile,
        * stem-and-leaf, quantile, probability and Kolmogorov code then walk x through it in sorted
        * order.
        */
       public int   sortindex[];           // used to sort data column 0
       /**
        * Filled by Stats. Judging by the labels in ComputePanel1, entry 0 is the count, 1 the
        * mean, 2 the median, 6 the standard deviation, 8 and 9 the minimum and maximum, and 11 and
        * 12 the quartiles. A value of -32768.0 marks a statistic that was not computed.
        */
       double	 result[] = new double[20];
       /**
        * Counts of outside and far outside points, written by ComputePanel2. Interpret reads them
        * for both the boxplot and the stem-and-leaf text, so the stem-and-leaf text depends on the
        * boxplot having been computed.
        */
       int  noutside;
       int  nfaroutside;
       /**
        * Number of non-missing values that fall in no histogram class. compute sets it, and the
        * histogram text in Interpret reports it.
        */
       int  outsidelimits;
       /**
        * P-values kept for Interpret: 1 t-test, 2 chi-squared test of sigma, 3 chi-square goodness
        * of fit, 4 sign test, 5 signed rank test, 6 Kolmogorov-Smirnov. -32768.0 means the value
        * was not computed.
        */
       double	 Pvalue1,Pvalue2,Pvalue3,Pvalue4,Pvalue5,Pvalue6;
       double percentile[] = new double[10];       // to store sample percentiles
       /**
        * compute copies parm1..parm3 into the first three entries, Fit overwrites them, and they
        * are copied back. -32768.0 in parms[0] (parms[1] for the hypergeometric case) means the
        * fit failed.
        */
       double parms[] = new double[6];             // distribution parameters
       double specs[] = new double[3];             // histogram specifications
       private Table m_t1 = new Table();       // summary statistics
       /**
        * The remaining tables hold the frequency table (m_t2), percentiles (m_t3), t-test (m_t4),
        * chi-squared test (m_t5), fit (m_t6), stem-and-leaf (m_t7) and rank tests (m_t8). Panel
        * numbers come from the AddPanel order in setup, not from these suffixes.
        */
       private Table m_t2 = new Table();
       private Table m_t3 = new Table();
       private Table m_t4 = new Table();
       private Table m_t5 = new Table();
       private Table m_t6 = new Table();
	private Table m_t7 = new Table();
	private Table m_t8 = new Table();

       private Plot m_p1 = new Plot();         // box-and-whisker plot
       private Plot m_p2 = new Plot();         // histogram
       private Plot m_p3 = new Plot();         // quantile plot
       private Plot m_p4 = new Plot();         // probability plot
       private Plot m_p5 = new Plot();         // density trace

       /**
        * One flag per panel index, with 20 slots for 13 panels. A full compute sets them all;
        * computing one panel clears its own flag and may set those of dependent panels.
        * callCompute with forcenow only recomputes flagged panels.
        */
       boolean needUpdate[];                    // flag indicating when something has to be recomputed

       /**
        * One hundred sample values that example loads for the one-sample layout.
        */
       double strength[] = {265.0,197.0,346.0,280.0,265.0,200.0,221.0,265.0,261.0,278.0,205.0,286.0,317.0,242.0,254.0,235.0,176.0,262.0,248.0,250.0,
       263.0,274.0,242.0,260.0,281.0,246.0,248.0,271.0,260.0,265.0,307.0,243.0,258.0,321.0,294.0,328.0,
       263.0,245.0,274.0,270.0,220.0,231.0,276.0,228.0,223.0,296.0,231.0,301.0,337.0,298.0,268.0,267.0,
       300.0,250.0,260.0,276.0,334.0,280.0,250.0,257.0,260.0,281.0,208.0,299.0,308.0,264.0,280.0,274.0,
       278.0,210.0,234.0,265.0,187.0,258.0,235.0,269.0,265.0,253.0,254.0,280.0,299.0,214.0,264.0,267.0,
       283.0,235.0,272.0,287.0,274.0,269.0,215.0,318.0,271.0,293.0,277.0,290.0,283.0,258.0,275.0,251.0};

       /**
        * Ten paired values each for the paired layout. example puts after in column 0 and before
        * in column 1, so the analysed differences are after minus before, for example 2.3 - 2.1 ≈
        * 0.2 in the second row.
        */
       double  after[] = {2.0,2.3000000000000003,2.5,2.7,2.9000000000000004,3.2,3.5,4.1000000000000005,4.2,4.6000000000000005};

       double  before[] = {2.0,2.1,2.3000000000000003,2.6,2.9000000000000004,2.9000000000000004,3.3000000000000003,3.8000000000000003,4.0,4.2};

       TabPanel tabPanel;

//----------------------------------------------------------------------------
//       constructor and initialization
//----------------------------------------------------------------------------

	// creates Statlet, but attaches it to an applet

        public AnalysisExec(Applet applet, Frame parentframe, int apptype, int width, int height, int nrows, int ncols, boolean flag) {

	// initialize the applet's data

	   m_parentframe=parentframe; 
           // These fields must be set before setup runs, because setup passes the dimensions,
           // maxrows, maxcols and apptype to the builder.
           m_apptype = apptype;
           m_appwidth = width;
           m_appheight = height;
           maxrows = nrows;
           maxcols = ncols;
           // In mode 2, setup keeps the passed column count, while modes 0 and 1 force it to 1 or
           // 2.
           if (testingmenu) {
            m_datamode = 2;
           }
           else {
            m_datamode = 0;
           }

	   // Only the line height and the width of X are kept; the builder uses them to size its
	   // controls.
	   FontMetrics m_fm = applet.getFontMetrics(applet.getFont()); // get the font
	   m_nY = m_fm.getHeight();
           m_nX = m_fm.charWidth('X');

          tabPanel = new TabPanel();

          // A null layout means that children are positioned by explicit coordinates. reshape then
          // gives the panel the full requested size.
          tabPanel.setLayout(null);               // absolute positioning
          tabPanel.reshape(0,0,m_appwidth,m_appheight);
          tabPanel.setBackground(new Color(12632256));

          applet.add("Statlet",tabPanel);

	  // setup must come last: it uses tabPanel, m_nX and m_nY, which are all set above.
	  setup();     // setup posts panels to tabs
	
	} 

	// creates Statlet and attaches it to an applet

        public AnalysisExec(Applet applet, Frame parentframe, int apptype, int width, int height, int nrows, int ncols) {

	// initialize the applet's data

	   m_parentframe=parentframe; 
           // Same as the first constructor except that the data mode is always 0.
           m_apptype = apptype;
           m_appwidth = width;
           m_appheight = height;
           maxrows = nrows;
           maxcols = ncols;
           m_datamode = 0;

	   // Font metrics come from the applet's current font.
	   FontMetrics m_fm = applet.getFontMetrics(applet.getFont()); // get the font
	   m_nY = m_fm.getHeight();
           m_nX = m_fm.charWidth('X');

          tabPanel = new TabPanel();

          tabPanel.setLayout(null);               // absolute positioning
          tabPanel.reshape(0,0,m_appwidth,m_appheight);
          tabPanel.setBackground(new Color(12632256));

          // The tab panel is added to the applet under the name Statlet.
          applet.add("Statlet",tabPanel);

	  setup();     // setup posts panels to tabs

        }
        
	// creates Statlet in the given frame, with a variable list

        public AnalysisExec(Frame parentframe, String vname, int apptype, int width, int height, int nrows, int ncols) {

	// initialize the applet's data

            m_parentframe=parentframe; 
            m_apptype = apptype;
            m_appwidth = width;
            m_appheight = height;
            maxrows = nrows;
            maxcols = ncols;
            // Mode 1 makes setup add a variable list and show tab 0 first.
            m_datamode = 1;

	  // With no applet here, the metrics come from the parent frame's font.
	  FontMetrics m_fm = m_parentframe.getFontMetrics(m_parentframe.getFont()); // get the font
          m_nY = m_fm.getHeight();
          m_nX = m_fm.charWidth('X');          // get nominal X value for width of letter

          tabPanel = new TabPanel();

          tabPanel.setLayout(null);               // absolute positioning
          tabPanel.reshape(0,0,m_appwidth,m_appheight);
          tabPanel.setBackground(new Color(12632256));

          // The tab panel goes into the frame itself rather than into an applet.
          m_parentframe.add("Statlet",tabPanel);

          setup();     // setup posts panels to tabs
        }

//----------------------------------------------------------------------------
//       initialization functions called from constructor
//----------------------------------------------------------------------------

	public void setup()
	{
          // allocate space for the DialogData1 structure

          m_data = new DialogData1(maxrows);


          // set dialog default values
          m_data.ndist = 0;                          // no distribution
          // Overrides the constructor's ncols in modes 0 and 1: one column for a single sample,
          // two for paired samples.
          if (m_datamode == 0 || m_datamode == 1) maxcols = (m_apptype == 0) ? 1 : 2; 		// 1 or 2 numeric-data columns

          // The builder keeps this object, the tab panel and m_data. It must exist before any of
          // the Add calls below.
          m_sb = new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,maxrows,maxcols,m_data,m_misc,m_nX,m_nY,m_datamode,false);

          // opts is a shared integer option array whose indices are fixed by convention: 0 to 5
          // here configure the boxplot, sign tests and stem-and-leaf, and 11 to 13 configure the
          // density trace.
          m_data.opts[0] = 0;                      // no notch by default
          m_data.opts[1] = 1;                      // display means 
          m_data.opts[2] = 1;                      // display outside points
          m_data.opts[3] = 0;                      // normal box-and-whisker plot
          m_data.opts[4] = 0;                      // use a two-sided alternative hypothesis
          m_data.opts[5] = 1;                      // display details on outside points

          // set parameters for density trace
          m_data.opts[11] = 1;                     // use weighted counts
          // Passed to the density trace as the number of x positions and the window width in
          // percent of the axis.
          m_data.opts[12] = 30;                    // plot on 30 x-values
          m_data.opts[13] = 60;                    // use a window equal to 60% of the axes width

          // With conflevel1 = 95, the notch level becomes 95 and dopts[2] becomes 5, which
          // ComputePanel11 turns into alpha = 0.05.
          m_data.dopts[0] = m_data.conflevel1;     // confidence level for the notch
          m_data.dopts[1] = 0.0;                   // hypothesized median for sign and signed rank tests
          m_data.dopts[2] = 100.0 - m_data.conflevel1;	// alpha for median and sign tests

	  // The variable list is added only in modes 1 and 2.
	  if (m_datamode!=0) m_sb.AddVariableList();
          // One data field for a single sample; two for the paired layout.
          if (m_apptype == 0) m_sb.AddNumericField("Sample data:",true);
          if (m_apptype == 1) m_sb.AddNumericField("Sample 1 data:",true);
          if (m_apptype == 1) m_sb.AddNumericField("Sample 2 data:",true);
          m_sb.HideOtherLists();
          // The order of these calls fixes the panel numbers used by compute, gPanel and
          // Interpret: Stats is panel 1, Boxplot 2, and so on through Fit as 13. Reordering them
          // breaks the dispatch in compute.
          m_sb.AddPanel(m_t1,"Stats",true);		// summary statistics
          m_sb.AddPanel(m_p1,"Boxplot",true,2);		// boxplot
          m_sb.AddPanel(m_t2,"Table",true);		// frequency tabulation
          m_sb.AddPanel(m_p2,"Histogram",true,2);		// frequency histogram
          m_sb.AddPanel(m_t7,"Stem-leaf",true);		// stem-and-leaf display
          m_sb.AddPanel(m_t3,"Percentiles",true);		// sample percentiles
          m_sb.AddPanel(m_p3,"Q-plot",false,2);		// quantile plot
          m_sb.AddPanel(m_p4,"P-plot",true,2);		// probability plot
          m_sb.AddPanel(m_t4,"t-test",true);                  // t-test
          m_sb.AddPanel(m_t5,"Chi-squared test",true);    // Chi-squared test
	  m_sb.AddPanel(m_t8,"Rank test",true);	//rank tests for paired differences
          m_sb.AddPanel(m_p5,"Density trace",true,2); // density trace 
          m_sb.AddPanel(m_t6,"Fit",true);		// fit 

         // All flags start true, so the first request for any panel computes it.
         needUpdate = new boolean[20];
          for (int i=0;i < 20;i++) needUpdate[i] = true;

          // Mode 1 opens on tab 0, which holds the variable list.
          if (m_datamode == 1)  tabPanel.showTabPanel(0);

        }

        // updates the variable lists when switching tabs; in mode 2 the lists are redrawn once on tab 1

        void tabPanel_Action(Event event) {
	    int nndx;
            // Index of the tab that is showing after the switch.
            nndx = tabPanel.getCurrentPanelNdx();

            // In mode 1, arriving at tab 0 refreshes the variable list.
            if (m_datamode == 1 && nndx == 0) m_sb.UpdateVarList();

            // Leaving tab 0 in modes 1 and 2 refreshes the lists too, so that other tabs see any
            // column changes.
            if ((m_datamode == 1 || m_datamode == 2) && m_OldNdx == 0) {
		    m_sb.UpdateVarList();
	    }
            // Stored after the check above, so the next event compares against this tab.
            m_OldNdx = nndx;
            
            // The following redraw runs only once, only in mode 2, and only when tab 1 is shown.
            if (!bugfix) return;
            if (m_datamode != 2) return;
            if (nndx != 1) return;

            m_sb.RedrawLists();

            bugfix = false;
            return;

        }

//----------------------------------------------------------------------------
//       StatsApplet functions
//----------------------------------------------------------------------------

   public void callCompute(int nndx, boolean forcenow)
   {
     // Without forcenow, compute always runs. With forcenow, it runs only for a real panel (index
     // above 0) whose needUpdate flag is set, so a forced request for index 0 does nothing.
     if (!forcenow) { compute(nndx,forcenow); }
     else {
      if (nndx > 0 && forcenow && needUpdate[nndx]) compute(nndx,forcenow);
     }
   }

// computes the given panel; nndx 0 or -1 rereads the data and recomputes everything

	public void compute(int nndx, boolean forcenow)
	{
          int i;

	  // Private copy of the user's statistic selection, so extra statistics can be forced on
	  // without changing m_data.statlist.
	  boolean localst[] = new boolean[20]; // 20 == number of items in list menu = "Stats" etc.

          m_data.recompute = -32768;

          // Index 0 is treated like -1: clear the error flag, reread the spreadsheet and recompute
          // everything shared.
          if (nndx == 0) nndx = -1;
          if (nndx == -1) {      // recompute everything
           m_data.errorFlag = false;
           ReadData();
          }


// compute summary statistics

          if (nndx == -1 || nndx == 1) {
	   // Summary statistics are recomputed only on a full run or for panel 1. Other panels reuse
	   // result and sortindex from an earlier run.
	   for (i=0;i<20;i++) localst[i] = m_data.statlist[i];
           // Forces the mean, median, standard deviation, minimum, maximum and both quartiles. The
           // boxplot, t-test and other panels read these whether or not the user selected them.
           localst[1] = localst[2] = localst[6] = localst[8] = localst[9] = localst[11] = localst[12] = true;
           m_s.Stats(m_data.x,m_data.n,localst,result,sortindex,false);
          }

//-----------------------------------------------------------------

// determine number of classes and class limits

          if (nndx == -1) m_data.nclasses = 0;			/* eliminate interval limits for new sets of data */
          // Class limits and the tabulation are refreshed for a full run, the frequency table, the
          // histogram and the fit. On a full run, nclasses was zeroed just above, so limits are
          // rebuilt for the new data.
          if (nndx == -1 || nndx == 3 || nndx == 4 || nndx == 13) { /* get class limits and nclasses, then tabulate */
           double str2[] = new double[3];
           // The -32768.0 start value doubles as "not yet seen": the first non-missing value sets
           // both bounds.
           double minX=-32768.0, maxX=-32768.0;
           int nnodata;

           // Adding 0.5 before the cast rounds the stored count to the nearest integer.
           nnodata = (int)(0.5+result[0]);	/* caution: this relies on Stats() having set result[0]=n */
           // The message box appears only on a full run (nndx is -1 by now). Every later panel
           // sees errorFlag and prints DataErrorMessage instead of results.
           if (nnodata < 1) { if (nndx <= 0) m_misc.ErrorMessage("No valid data to analyze.",m_parentframe); m_data.errorFlag = true; }
           else {
            for (i=0;i < m_data.n;i++) {
             if (m_data.x[i] == -32768.0) continue;
             if (minX == -32768.0) minX = maxX = m_data.x[i];
	     else {
              if (m_data.x[i] < minX) minX = m_data.x[i]; 
              if (m_data.x[i] > maxX) maxX = m_data.x[i]; 
 	     }
            }

            // Automatic limits apply when the distribution is not discrete (6 to 12) and no class
            // count is set. The range is padded by 5% on each side and rounded through fixnumeric.
            if ( ( (m_data.ndist > 5 && m_data.ndist < 13) || m_data.nclasses != 0) == false) {

	     m_p2.fixnumeric(minX-0.05*(maxX-minX),maxX+0.05*(maxX-minX),str2);
	     m_data.lowerlim = str2[0];
	     m_data.upperlim = str2[1];

	     // Dividing by ln 10 gives log10, so this is 1 + 3.322·log10(n) rounded up. For n = 100: 1
	     // + 3.322·2 = 7.644, which gives 8 classes.
	     m_data.nclasses = (int)java.lang.Math.ceil( 1.0 + 3.322 * java.lang.Math.log(java.lang.Math.ceil((double)nnodata))/2.302585092994 );
	    }
	    // Discrete distributions get one class per integer. For example, min 2 and max 7 give
	    // limits 1.5 to 7.5 and 1 + 5 = 6 classes. Preset limits instead give nclasses =
	    // round(upper - lower).
	    if (m_data.ndist > 5 &&  m_data.ndist < 13) {  /* interval for discrete distribution */
 	     if (m_data.nclasses == 0) {	/* set them manually, number of classes == range */
		 m_data.lowerlim = minX - 0.5;
                 m_data.upperlim = maxX + 0.5;
                 m_data.nclasses = 1 + (int)(0.5+maxX - minX);
	     }
             else m_data.nclasses = (int)(0.5+m_data.upperlim - m_data.lowerlim);
            }
            // Tabulate data      

           m_hist.Tabulate(m_data.x,m_data.n,m_data.lowerlim,m_data.upperlim,m_data.nclasses);

           // count outside limits

	   outsidelimits = 0;
           // Counts non-missing values, then subtracts every class frequency. For example, 100
           // values with 97 inside the classes leave 3 outside.
           for (i=0;i < m_data.n;i++) if (m_data.x[i] != -32768.0) outsidelimits++;
           for (i=0;i < m_data.nclasses;i++) outsidelimits -= m_hist.freqs[i];
          }
	}

// fit distribution

	  if (!m_data.errorFlag &&  (nndx == -1 || nndx == 13)) {

	   // The fit is skipped after a data error. Fit reads sortindex, which only the Stats call
	   // above fills, so a fit-only run relies on an earlier full run.
	   parms[0] = m_data.parm1; parms[1] = m_data.parm2; parms[2] = m_data.parm3;

           Fitdist.Fit(m_data.ndist, m_data.x, m_data.n, parms ,sortindex);	/* this modifies parms */

	   m_data.parm1 = parms[0]; m_data.parm2 = parms[1]; m_data.parm3 = parms[2];
	  }

       /*	   computations for most panels were done above.  now just display content based on nndx */

	  if (nndx == -1) for (i=0;i < 20;i++) needUpdate[i] = true;
	  else needUpdate[nndx] = false;

          // Exactly one ComputePanel runs for a single index; a full run (-1) draws nothing here.
          // The else branches flag related panels when not forced: the table and histogram share
          // class limits, and a new fit flags the histogram, percentiles, Q-plot and P-plot.
          if (nndx == 1) ComputePanel1();
          if (nndx == 2) ComputePanel2();
          if (nndx == 3) ComputePanel3();
          else if (nndx == 4 && forcenow == false) needUpdate[3] = true; 
          if (nndx == 4) ComputePanel4();
          else if ((nndx == 3 || nndx == 13) && forcenow == false) needUpdate[4] = true; 
          if (nndx == 5) ComputePanel5();
          if (nndx == 6) ComputePanel6();
          else if (nndx == 13 && forcenow == false) needUpdate[6] = true; 
          if (nndx == 7) ComputePanel7();
          else if (nndx == 13 && forcenow == false) needUpdate[7] = true; 
          if (nndx == 8) ComputePanel8();
          else if (nndx == 13 && forcenow == false) needUpdate[8] = true; 
          if (nndx == 9) ComputePanel9();
          if (nndx == 10) ComputePanel10();
          if (nndx == 11) ComputePanel11();
          if (nndx == 12) ComputePanel12();	  
	  if (nndx == 13) ComputePanel13();


          // Only single-panel runs repaint. After a full run, each panel is drawn when it is next
          // requested, because every flag is set.
          if (nndx > 0) m_sb.gPanel[nndx].repaint();
 
	}

//----------------------------------------------------------------------------

// summary statistics

        public void ComputePanel1()
        {
	 // After a data error, the table shows only the error text.
	 if (m_data.errorFlag) { m_t1.Clear(); m_t1.AddLine(Misc.DataErrorMessage); return; }


         int nnodata;
         // The count is taken from result[0], rounded as in compute.
         nnodata = (int)(0.5+result[0]);

         m_t1.Clear();

         m_t1.AddLine("Summary Statistics for " + m_data.Displayname);
	 m_t1.BlankLine();
         m_t1.AddLine("Sample size = " + Integer.toString(nnodata));
                // return -- don't bother if there is no data
         if (nnodata < 1) { m_data.nodata = true; return; }
         else m_data.nodata = false;

         // Each line appears only if the user selected it, even for the entries that compute
         // forced on.
         if (m_data.statlist[1]) m_t1.AddLine("Mean = " + Misc.toString(result[1]));
         if (m_data.statlist[2]) m_t1.AddLine("Median = " + Misc.toString(result[2]));
         if (m_data.statlist[3]) m_t1.AddLine("Mode = " + Misc.toString(result[3]));
         if (m_data.statlist[4]) m_t1.AddLine("Geometric mean = " + Misc.toString(result[4]));
         if (m_data.statlist[5]) m_t1.AddLine("Variance = " + Misc.toString(result[5]));
         if (m_data.statlist[6]) m_t1.AddLine("Standard deviation = " + Misc.toString(result[6]));
         if (m_data.statlist[7]) m_t1.AddLine("Standard error = " + Misc.toString(result[7]));
         if (m_data.statlist[8]) m_t1.AddLine("Minimum = " + Misc.toString(result[8]));
         if (m_data.statlist[9]) m_t1.AddLine("Maximum = " + Misc.toString(result[9]));
         if (m_data.statlist[10]) m_t1.AddLine("Range = " + Misc.toString(result[10]));
         if (m_data.statlist[11]) m_t1.AddLine("Lower quartile = " + Misc.toString(result[11]));
         if (m_data.statlist[12]) m_t1.AddLine("Upper quartile = " + Misc.toString(result[12]));
         if (m_data.statlist[13]) m_t1.AddLine("Interquartile range = " + Misc.toString(result[13]));
         if (m_data.statlist[14]) m_t1.AddLine("Skewness = " + Misc.toString(result[14]));
         if (m_data.statlist[15]) m_t1.AddLine("Standardized skewness = " + Misc.toString(result[15]));
         if (m_data.statlist[16]) m_t1.AddLine("Kurtosis = " + Misc.toString(result[16]));
         if (m_data.statlist[17]) m_t1.AddLine("Standardized kurtosis = " + Misc.toString(result[17]));
         if (m_data.statlist[18]) m_t1.AddLine("Coefficient of variation = " + Misc.toString(result[18]));
	 m_t1.AddInterpret(this);

        }

//----------------------------------------------------------------------------

// box-and-whisker plot

        public void ComputePanel2()
        {
	 if (m_data.errorFlag) {
	 	// After a data error, the plot shows the error text instead of a boxplot.
	 	m_p1.Gron(); m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0); m_p1.Groff();
		return;
	 }

         // Receives the outside and far outside counts from CreateBoxplot. They are copied into
         // fields for Interpret.
         int outside[] = new int[2];
	 // Passes, in order, the minimum, lower quartile, median, upper quartile and maximum from
	 // result, then the class limits, the mean, the outside-count array, the notch level dopts[0]
	 // and options 0 to 3.
	 m_boxplot.CreateBoxplot(m_p1, m_data.x,m_data.n,m_data.Displayname,result[8],result[11],result[2],
                               result[12],result[9],m_data.lowerlim,
                               m_data.upperlim,result[1],outside,m_data.dopts[0],m_data.opts[0],
                               m_data.opts[1],m_data.opts[2],m_d,m_data.opts[3]);
         noutside = outside[0];
         nfaroutside = outside[1];
        }

//----------------------------------------------------------------------------

// frequency tabulation

        public void ComputePanel3()
        {
	 if (m_data.errorFlag) { m_t2.Clear(); m_t2.AddLine(Misc.DataErrorMessage); return; }

         // Uses the class count and limits settled in compute, plus the rounded-free count
         // result[0].
         m_hist.CreateTable(m_t2,m_data.x,m_data.n,m_data.Displayname,m_data.nclasses,m_data.lowerlim,m_data.upperlim,result[0] /* n */);

	 m_t2.AddInterpret(this);

        }

//----------------------------------------------------------------------------

// frequency histogram

        public void ComputePanel4()
        {
	 // After a data error, the histogram plot shows the error text.
	 if (m_data.errorFlag) { m_p2.Gron(); m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0); m_p2.Groff(); return; }

	
        // Hands over the mean, the standard deviation, the distribution code and the fitted parms
        // so that a fitted curve can be drawn over the bars.
        m_hist.CreateHistogram(m_p2,m_data.x,m_data.n,m_data.Displayname,false,false,result[1],result[6],
                              m_data.ndist,m_data.nclasses,m_data.lowerlim,m_data.upperlim,
                              parms,false,specs,m_d,null,m_misc);
        }

//----------------------------------------------------------------------------

// stem-and-leaf

        public void ComputePanel5()
        {
	 // After a data error, the stem-and-leaf table shows only the error text.
	 if (m_data.errorFlag) { m_t7.Clear(); m_t7.AddLine(Misc.DataErrorMessage); return; }

        // The returned stem count is kept for Interpret. opts[5] controls the outside-point
        // detail.
        nstems = m_stem.CreateStemleaf(m_t7,m_data.x,m_data.n,sortindex,m_data.Displayname,result,m_data.opts[5]);

	m_t7.AddInterpret(this);

        }

//----------------------------------------------------------------------------

// sample percentiles

        public void ComputePanel6()
        {
         // After a data error, the percentile table shows only the error text.
         if (m_data.errorFlag) { m_t3.Clear(); m_t3.AddLine(Misc.DataErrorMessage); return; }

         // Fills percentile[i] for each of the ten requested percentages, using sortindex for the
         // order.
         m_s.Percentiles(m_data.x,m_data.n,m_data.percentage,percentile,sortindex,true);

         double icdf;

         m_t3.Clear();
         m_t3.AddLine("Percentiles for " + m_data.Displayname);
	 m_t3.BlankLine();

	 // Tab stops at columns 12 and 24 line up the tab-separated columns below.
	 m_t3.SetTab(0,12);
	 m_t3.SetTab(1,24);

         // When a distribution is selected, a third column shows its inverse CDF at the same
         // probability. For example, the 50% row evaluates icdf at 0.5 with the fitted parms.
         if (m_data.ndist > 0) {
	  String outstr = "Percentiles\tsample\t" + getDistname(m_data.ndist,false) + " dist.";
          m_t3.AddLine(outstr);
          for (int i=0;i < 10;i++) {
           // Unused percentage slots hold -32768.0 and are skipped.
           if (m_data.percentage[i] != -32768.0) {
            icdf = m_d.icdf(m_data.ndist,parms,(m_data.percentage[i]/100.0));
            m_t3.AddLine( Misc.toString(m_data.percentage[i]) + "%\t" + Misc.toString(percentile[i]) + "\t" + Misc.toString(icdf));
           }

          }

         } else {
          m_t3.AddLine("Percentiles\tSample");
          for (int i=0;i < 10;i++) {
           if (m_data.percentage[i] != -32768.0) {
            m_t3.AddLine( Misc.toString(m_data.percentage[i]) + "%\t" + Misc.toString(percentile[i]));
           }

          }
         }

	 m_t3.AddInterpret(this);

        }

//----------------------------------------------------------------------------

// quantile plot

        public void ComputePanel7()
        {
	 // After a data error, the quantile plot shows the error text.
	 if (m_data.errorFlag) {
	 	 m_p3.Gron(); m_p3.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0); m_p3.Groff();
		return;
	 }

	 // The mean, standard deviation, distribution code and fitted parms allow a fitted curve to be
	 // drawn over the sample quantiles.
	 m_qplot.CreateQuantilePlot(m_p3,m_data.x,m_data.n,sortindex,m_data.Displayname,result[1],result[6],
                              m_data.ndist,m_data.lowerlim,m_data.upperlim,parms,m_d);

        }

//----------------------------------------------------------------------------

// probability plot

        public void ComputePanel8()
        {

	 // After a data error, the probability plot shows the error text.
	 if (m_data.errorFlag) {
	 	 m_p4.Gron(); m_p4.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0); m_p4.Groff();
		 return;
	 }


         // The reference line uses the sample mean and standard deviation rather than the fitted
         // parms, so a fit does not change this plot.
         double localparms[] = new double[6];

         localparms[0] = result[1];
         localparms[1] = result[6];
       	 m_pplot.CreateProbabilityPlot(m_p4,m_data.x,m_data.n,sortindex,m_data.Displayname,result[1],result[6],
                                 m_data.lowerlim,m_data.upperlim,localparms,m_data.direction,
                                 m_data.fittedline,m_d);

        }


//----------------------------------------------------------------------------

// 1-sample t-test

        public void ComputePanel9()
        {

	 // After a data error, the t-test table shows only the error text.
	 if (m_data.errorFlag) { m_t4.Clear(); m_t4.AddLine(Misc.DataErrorMessage); return; }


         double tstat,temp;
         double conflevel;
         double margin;
         int nnodata;

         nnodata = (int)(0.5+result[0]);

         m_t4.Clear();
         m_t4.AddLine("Estimation of Population Mean for " + m_data.Displayname);

	 m_t4.SetTab(0,12);
	 m_t4.SetTab(1,24);

         m_t4.BlankLine();
         // Below two values, the output stops after the sample size, because the t statistic needs
         // n - 1 ≥ 1 degrees of freedom.
         m_t4.AddLine("Sample size = " + Integer.toString(nnodata));
                // return -- don't bother if there is too little data
         if (nnodata < 2) return;

         m_t4.AddLine("Mean = " + Misc.toString(result[1]));
         m_t4.BlankLine();
         // A zero standard deviation would divide by zero in both the margin and the t statistic.
         if (result[6] <= 0.0) { m_t4.AddLine("Cannot compute tests since standard deviation equals 0."); return; }

	 // Despite its name, this holds alpha: a 95% level gives 0.05.
	 conflevel = 1.0 - m_data.conflevel1/100.0;


	 // Two-sided: the quantile at 1 - alpha/2 (0.975 for alpha 0.05) with n - 1 degrees of
	 // freedom, times s/√n, gives the half-width.
	 switch (m_data.althyp1) {

          case 0:			// double-sided
           temp = m_d.invstudent(1.0-conflevel/2.0,nnodata-1);
           margin = temp*result[6]/java.lang.Math.sqrt(nnodata);
           m_t4.AddLine(Misc.toString(m_data.conflevel1) + "% confidence interval for mean: " + Misc.toString(result[1]) + " +/- " + Misc.toString(margin) +
			"   [" + Misc.toString(result[1]-margin) + "," + Misc.toString(result[1]+margin) + "]");
           break;
	  // One-sided: the quantile at 1 - alpha. The less-than alternative reports mean + margin as
	  // an upper bound; greater-than reports mean - margin as a lower bound.
	  case 1:			// less than
           temp = m_d.invstudent(1.0-conflevel,nnodata-1);
           margin = temp*result[6]/java.lang.Math.sqrt(nnodata);
           m_t4.AddLine(Misc.toString(m_data.conflevel1) + "% upper confidence bound for mean: " + Misc.toString(result[1]) + " + " + Misc.toString(margin) +
			"   [" + Misc.toString(result[1]+margin) + "]");
           break;
	  case 2:			// greater than
           temp = m_d.invstudent(1.0-conflevel,nnodata-1);
           margin = temp*result[6]/java.lang.Math.sqrt(nnodata);
           m_t4.AddLine(Misc.toString(m_data.conflevel1) + "% lower confidence bound for mean: " + Misc.toString(result[1]) + " - " + Misc.toString(margin) +
			"   [" + Misc.toString(result[1]-margin) + "]");
           break;
        }
	 
	 m_t4.BlankLine();

   	 m_t4.AddLine("t-test");
 	m_t4.AddLine("------");

 	 m_t4.AddLine("Null hypothesis: mean = " + Misc.toString(m_data.nullhyp1));
	 switch (m_data.althyp1) {
	  case 0:			// double-sided
 	   m_t4.AddLine("Alt. hypothesis: not equal");
	   break;
	  case 1:			// less than
 	   m_t4.AddLine("Alt. hypothesis: less than");
	   break;
	  case 2:			// greater than
 	   m_t4.AddLine("Alt. hypothesis: greater than");
	   break;
        }

         // t = (mean - mu0)/(s/√n). For example, mean 10, mu0 9, s 2 and n 16 give 1/0.5 = 2.
         tstat = (result[1] - m_data.nullhyp1)/(result[6]/java.lang.Math.sqrt(result[0]));
         // The value stays -32768.0 if althyp1 is outside 0 to 2.
         Pvalue1 = -32768.0;
	 switch (m_data.althyp1) {
	  case 0:			// double-sided
	   // As the one-sided cases show, student gives the lower-tail probability; the two-sided
	   // value doubles the upper tail of |t|.
	   Pvalue1 = 2.0*(1.0-m_d.student(java.lang.Math.abs(tstat),result[0]-1.0));
	   break;
	  case 1:			// less than
	   Pvalue1 = m_d.student(tstat,result[0]-1.0);
	   break;
	  case 2:			// greater than
	   Pvalue1 = 1.0-m_d.student(tstat,result[0]-1.0);
	   break;
        }

 	 m_t4.AddLine("Computed t-statistic = " + Misc.toString(tstat));
 	 m_t4.AddLine("P-value = " + Misc.toString(Pvalue1));
 	 // Rejects when P is below alpha; a P equal to alpha is not rejected.
 	 if (Pvalue1 < conflevel) m_t4.AddLine("Reject the null hypothesis for alpha = " + Misc.toString(conflevel));
	 else m_t4.AddLine("Do not reject the null hypothesis for alpha = " + Misc.toString(conflevel));

	m_t4.AddInterpret(this);

        }

//----------------------------------------------------------------------------

// 1-sample chi-square

        public void ComputePanel10()
        {
         // After a data error, the chi-squared table shows only the error text.
         if (m_data.errorFlag) { m_t5.Clear(); m_t5.AddLine(Misc.DataErrorMessage); return; }


         double dval;
         double conflevel;
         double dn1;
         double limit1,limit2;
         int nnodata;

         nnodata = (int)(0.5+result[0]);
         // Degrees of freedom are n - 1.
         dn1 = (double)nnodata - 1.0;

         m_t5.Clear();
         m_t5.AddLine("Estimation of Population Standard Deviation for " + m_data.Displayname);

	 m_t5.SetTab(0,12);
	 m_t5.SetTab(1,24);

         m_t5.BlankLine();
         m_t5.AddLine("Sample size = " + Integer.toString(nnodata));
          // return -- don't bother if there is no data
         if (nnodata < 1) return;

         // Reached only with at least one value.
         m_t5.AddLine("Standard deviation = " + Misc.toString(result[6]));

         m_t5.BlankLine();
         // A zero standard deviation stops the output before any bound or test is computed.
         if (result[6] <= 0.0) { m_t5.AddLine("Cannot compute tests since standard deviation equals 0."); return; }

	//----------------------------------------------------------
	// compute and print confidence bounds

	 conflevel = 1.0 - m_data.conflevel2/100.0;

	 switch (m_data.althyp2) {

          case 0:		// double-sided

           // σ limits are √((n-1)s²/χ²) at the upper and lower alpha/2 quantiles; the upper
           // quantile gives the lower limit. For n = 10 and s = 2, the numerator is 36.
           limit1 = java.lang.Math.sqrt(((double)(nnodata-1))*result[6]*result[6]/m_d.invchisquare(1.0-conflevel/2.0,dn1));
           limit2 = java.lang.Math.sqrt(((double)(nnodata-1))*result[6]*result[6]/m_d.invchisquare(conflevel/2.0,dn1));
           m_t5.AddLine(Misc.toString(m_data.conflevel2) + "% confidence interval for sigma: [" + Misc.toString(limit1) + "," + Misc.toString(limit2) + "]");
           break;
	  case 1:			// less than 

           // One-sided: the alpha quantile gives an upper bound, and the 1 - alpha quantile a
           // lower bound.
           limit1 = java.lang.Math.sqrt(((double)(nnodata-1))*result[6]*result[6]/m_d.invchisquare(conflevel,nnodata-1));
           m_t5.AddLine(Misc.toString(m_data.conflevel2) + "% upper confidence bound for sigma: " + "[" + Misc.toString(limit1) + "]");
           break;
	  case 2:			// greater than
           limit1 = java.lang.Math.sqrt(((double)(nnodata-1))*result[6]*result[6]/m_d.invchisquare(1.0-conflevel,nnodata-1));
           m_t5.AddLine(Misc.toString(m_data.conflevel2) + "% lower confidence bound for sigma: " + "[" + Misc.toString(limit1) + "]");

           break;
        }

	//---------------------------------------------------------
	// test for significantly different from nullhyp2

   	 m_t5.BlankLine();
         m_t5.AddLine("Chi-squared test");
    	 m_t5.AddLine("----------------");

	 m_t5.AddLine("Null hypothesis: sigma = " + Misc.toString(m_data.nullhyp2));
	 switch (m_data.althyp2) {
	  case 0:			// double-sided
 	   m_t5.AddLine("Alt. hypothesis: not equal");
	   break;
	  case 1:			// less than
 	   m_t5.AddLine("Alt. hypothesis: less than");
	   break;
	  case 2:			// greater than
 	   m_t5.AddLine("Alt. hypothesis: greater than");
	   break;
        }

         // Statistic (n-1)s²/σ0². For n = 10, s = 2 and σ0 = 2, it is 9·4/4 = 9.
         dval = ( dn1 * result[6] * result[6])/(m_data.nullhyp2 * m_data.nullhyp2);
         Pvalue2 = -32768.0;
	 switch (m_data.althyp2) {
	  case 0:			// double-sided
	   // Two-sided doubles the smaller tail. A lower-tail value of 0.3 gives 0.6; a value of 0.9
	   // gives 2·0.1 = 0.2.
	   Pvalue2 = m_d.chisquare(dval,dn1);
	   if (Pvalue2 < 0.5)  Pvalue2 = 2.0 * Pvalue2;
	   else Pvalue2 = 2.0 * (1.0 - Pvalue2);
	   break;
	  case 1:			// less than
	   Pvalue2 = m_d.chisquare(dval,dn1);
	   break;
	  case 2:			// greater than
	   // Greater-than uses the upper tail.
	   Pvalue2 = 1.0 - m_d.chisquare(dval,dn1);
	   break;
        }


	 m_t5.AddLine("Computed chi-squared statistic = " + Misc.toString(dval));
 	 m_t5.AddLine("P-value = " + Misc.toString(Pvalue2));
 	 if (Pvalue2 < conflevel) m_t5.AddLine("Reject the null hypothesis for alpha = " + Misc.toString(conflevel));
	 else m_t5.AddLine("Do not reject the null hypothesis for alpha = " + Misc.toString(conflevel));

	m_t5.AddInterpret(this);

        }

//----------------------------------------------------------------------------

// sign and signed rank tests

        public void ComputePanel11()
        {

         // After a data error, the rank-test table shows only the error text.
         if (m_data.errorFlag) { m_t8.Clear(); m_t8.AddLine(Misc.DataErrorMessage); return; }

         int i, npos, nneg;
	 double alpha;
	 int nnodata;

	 // sign test

	 alpha = m_data.dopts[2]/100.0;	/* convert percent to decimal */

         nnodata = (int)(0.5+result[0]);

         m_t8.Clear();
         m_t8.AddLine("Estimation of Population Median for " + m_data.Displayname);

	 m_t8.BlankLine();

         m_t8.AddLine("Sample size = " + Integer.toString(nnodata));
         // With no values, only the sample size is shown.
         if (nnodata < 1) return;

         m_t8.AddLine("Median = " + Misc.toString(result[2]));

	 npos = 0; nneg = 0;

	 // Values equal to the hypothesized median dopts[1] are counted in neither group, so npos +
	 // nneg can be smaller than n.
	 for (i=0;i < m_data.n;i++) {
	  if (m_data.x[i] != -32768.0) {
           if (m_data.x[i] > m_data.dopts[1]) npos++;
	   else if (m_data.x[i] < m_data.dopts[1]) nneg++;	/* values equal to the median are discarded here */
	  }
	 }

	// With m = npos + nneg: z = (max - 0.5 - m/2)/(√m/2). For npos 14 and nneg 6: (14 - 0.5 -
	// 10)/2.236 ≈ 1.565. Negative results, including the m = 0 case, are clamped to 0.
	double Zstat = ((double)(Math.max(npos,nneg)) - 0.5 - (double)(npos + nneg)/2.0)/(Math.sqrt((double)(npos + nneg))/2.0);	// continuity-corrected
	if (Zstat < 0.0) Zstat = 0.0;

         Pvalue4 = -32768.0;
	 // Equal counts give P = 1 directly, including when no value differs from the median.
	 if (npos == nneg) Pvalue4 = 1.0;
	 else {
          switch(m_data.opts[4]) {
 	 	  case 0:			// double-sided. npos == nneg is taken care of before
 	 	   Pvalue4 = 2.0 * (1.0 - m_d.normal(Zstat));
	   	   break;
	  	  case 1:			// less than:
 		   // z is built from the larger count, so its direction is lost. It is restored by
 		   // comparing the counts: for less-than, more values below (npos < nneg) use the upper
 		   // tail 1 - Φ(z).
 		   Pvalue4 = (npos < nneg) ? 1.0 - m_d.normal(Zstat) : m_d.normal(Zstat);
 	   	   break;
	  	  case 2:			// greater than
 		   // Greater-than mirrors the less-than rule: more values above use the upper tail.
 		   Pvalue4 = (npos < nneg) ? m_d.normal(Zstat) : 1.0 - m_d.normal(Zstat);
 	   	   break;
 		 }
          }

	 m_t8.BlankLine();

   	 m_t8.AddLine("sign test");
    	 m_t8.AddLine("---------");

 	 m_t8.AddLine("Null hypothesis: median = " + Misc.toString(m_data.dopts[1]));

	 switch(m_data.opts[4]) {
 	  case 0:			// double-sided.
 	 	  m_t8.AddLine("Alt. hypothesis: not equal");
  	  	  break;
  	  case 1:			// less than
 	 	  m_t8.AddLine("Alt. hypothesis: less than");
  	  	  break;
  	  case 2:			// greater than
 	 	  m_t8.AddLine("Alt. hypothesis: greater than");
  	  	  break;
        }

	 m_t8.BlankLine();

         m_t8.AddLine("Number of values below hypothesized median = " + nneg);
         m_t8.AddLine("Number of values above hypothesized median = " + npos );

	m_t8.BlankLine();
 	 m_t8.AddLine("Large sample test statistic = " + Misc.toString(Zstat) + " (continuity correction applied)");
 	 m_t8.AddLine("P-value = " + Misc.toString(Pvalue4));

 	 if (Pvalue4 < alpha) m_t8.AddLine("Reject the null hypothesis for alpha = " + Misc.toString(alpha));
	 else m_t8.AddLine("Do not reject the null hypothesis for alpha = " + Misc.toString(alpha));


	 //----------------
	 // signed rank test

	 int j=0;
	 double stemp,rneg,rpos;
	 double posrank, posr, negr;

	 // rep holds |x - median| for non-missing values only, packed from index 0; j ends as their
	 // count.
	 double rep[] = new double[m_data.n];

	 for (i=0;i<m_data.n;i++) if (m_data.x[i] != -32768.0) rep[j++] = java.lang.Math.abs(m_data.x[i] - m_data.dopts[1]);

	 // rep[0..j) is overwritten by average ranks. The return value is the tie sum Σ(t³ - t) used
	 // in the variance below.
	 stemp = RankData(rep,j);

	// now assemble signed ranks

	 rneg = rpos = 0.0;
	 j = 0;
  	 // Walks x in the same order as the filling loop, so rep[j] is the rank of the current
  	 // non-missing value. Values equal to dopts[1] are ranked but added to neither sum.
  	 for (i=0;i<m_data.n;i++) if (m_data.x[i] != -32768.0) {

		   if (m_data.x[i] > m_data.dopts[1]) rpos = rpos + rep[j];
		   else if (m_data.x[i] < m_data.dopts[1]) rneg = rneg + rep[j];
		   j++;	/* j indexes rep[], which holds only the non-missing values */
  	 }

	// Average ranks are 0 when a side has no values, which avoids dividing by zero.
	negr = (nneg > 0) ? (rneg / (double) nneg) : 0;	/* avoid div/0 */
  	posr = (npos > 0) ? (rpos / (double) npos) : 0;
  	// Expected rank sum n(n+1)/4, using result[0] as n. For n = 10, this is 27.5.
  	posrank = 0.25*result[0]*(1.0+result[0]);		/* mean value */

	double Pres = -32768.0;

	// Continuity-corrected z for the positive rank sum. The variance is n(n+1)(2n+1)/24 minus
	// stemp/48; for n = 10 without ties, that is 96.25 (sd ≈ 9.81).
	if (stemp == 0.0) Pres = (rpos - 0.5 - posrank)/java.lang.Math.sqrt( result[0]*(result[0]+1.0)*(2.0*result[0]+1.0)/24.0);
	else Pres = (rpos - 0.5 - posrank)/java.lang.Math.sqrt(result[0]*(result[0]+1.0)*(2.0*result[0]+1.0)/24.0 - stemp/48.0);

	double Pres2 = -32768.0;

	// The same statistic computed for the negative rank sum.
	if (stemp == 0.0) Pres2 = (rneg - 0.5 - posrank)/java.lang.Math.sqrt( result[0]*(result[0]+1.0)*(2.0*result[0]+1.0)/24.0);
	else Pres2 = (rneg - 0.5 - posrank)/java.lang.Math.sqrt(result[0]*(result[0]+1.0)*(2.0*result[0]+1.0)/24.0 - stemp/48.0);

	Pvalue5 = -32768.0;

	// With equal counts, P is 1 and Zstat is not reassigned, so the displayed statistic is the
	// sign test's, which is 0 in that case.
	if (npos == nneg) Pvalue5 = 1.0;
	 else {
          switch(m_data.opts[4]) {
 	 	  case 0:			// double-sided
 	 	   // Two-sided: the larger of the two z values, clamped at 0, with the upper tail doubled.
 	 	   Zstat = Math.max(Pres,Pres2);
	 	   if (Zstat < 0.0) Zstat = 0.0;
	 	   Pvalue5 = 2.0*(1.0-m_d.normal(Zstat));
	   	   break;
	  	  case 1:			// less than:
		   // Less-than uses the negative rank sum's z; greater-than uses the positive one. Both
		   // use the upper tail.
		   Zstat = Pres2;	/* Pres2 == lower tail */
		   Pvalue5 = 1.0 - m_d.normal(Zstat);
 	   	   break;
	  	  case 2:			// greater than
		   Zstat = Pres;	/* Pres == upper tail */
		   Pvalue5 = 1.0 - m_d.normal(Zstat);
 	   	   break;
 		 }
         }


	 m_t8.BlankLine();

   	 m_t8.AddLine("signed rank test");
    	 m_t8.AddLine("----------------");

  	 m_t8.AddLine("Null hypothesis: median = " + Misc.toString(m_data.dopts[1]));

	 switch(m_data.opts[4]) {
 	  case 0:			// double-sided.
 	 	  m_t8.AddLine("Alt. hypothesis: not equal");
  	  	  break;
  	  case 1:			// less than
 	 	  m_t8.AddLine("Alt. hypothesis: less than");
  	  	  break;
  	  case 2:			// greater than
 	 	  m_t8.AddLine("Alt. hypothesis: greater than");
  	  	  break;
        }

	m_t8.BlankLine();

        m_t8.AddLine("Average rank of values below hypothesized median = " + Misc.toString(negr));
        m_t8.AddLine("Average rank of values above hypothesized median = " + Misc.toString(posr));
	
	m_t8.BlankLine();

  	 // Zstat now holds the signed-rank value chosen above.
  	 m_t8.AddLine("Large sample test statistic = " + Misc.toString(Zstat) + " (continuity correction applied)");
  	 m_t8.AddLine("P-value = " + Misc.toString(Pvalue5));

  	 if (Pvalue5 < alpha) m_t8.AddLine("Reject the null hypothesis for alpha = " + Misc.toString(alpha));
 	 else m_t8.AddLine("Do not reject the null hypothesis for alpha = " + Misc.toString(alpha));


	m_t8.AddInterpret(this);

	}

//----------------------------------------------------------------------------

// density trace

        public void ComputePanel12()
        {
	 // After a data error, the density plot shows the error text.
	 if (m_data.errorFlag) {
	 	 m_p5.Gron(); m_p5.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0); m_p5.Groff();
		 return;
	 }

         // Options 11, 12 and 13 give the weighting choice, the number of x positions and the
         // window width in percent.
         m_dtplot.CreateDensityTrace(m_p5,m_data.x,m_data.n,sortindex,m_data.Displayname,m_data.lowerlim,
                               m_data.upperlim,m_data.opts[11],m_data.opts[12],m_data.opts[13]);
        }

//----------------------------------------------------------------------------

// fitted distribution

        public void ComputePanel13()
        {
	 // After a data error, the fit table shows only the error text.
	 if (m_data.errorFlag) { m_t6.Clear(); m_t6.AddLine(Misc.DataErrorMessage); return; }


         int i;
         double svalue, cdf;
	 double dplus,dminus,zstat;
         int nnodata;
         // The chi-square test stores its p-value in slot 0. The -32768.0 set before the call
         // remains if the test is not performed.
         double pvalues[] = new double[2];         // receives the chi-square p-value

         m_t6.Clear();

         m_t6.AddLine("Fitted Distribution for " + m_data.Displayname);

	m_t6.BlankLine();

	 // nodata is set only by ComputePanel1, so this check reflects the last time the Stats panel
	 // was computed.
	 if (!m_data.nodata) {

          // Each case prints the distribution name and then parm1 to parm3, which compute copied
          // back from parms after the fit.
          switch (m_data.ndist) {
	   case 0:			// no distribution
        	m_t6.AddLine("No distribution selected.  Press the Options button.");
		break;
           case 1:			// exponential
           case 7:			// Poisson
            if (m_data.ndist == 1) m_t6.AddLine("Fitted distribution: Exponential");
            else m_t6.AddLine("Fitted distribution: Poisson");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   mean = " + Misc.toString(m_data.parm1));
            break;
           case 2:			// extreme value
           case 14:			// Cauchy
            if (m_data.ndist == 2) m_t6.AddLine("Fitted distribution: Extreme value");
            else m_t6.AddLine("Fitted distribution: Cauchy");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   mode = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   scale = " + Misc.toString(m_data.parm2));
            break;
           case 3:			// lognormal
           case 4:			// normal
           case 20:			// logistic
            if (m_data.ndist == 3) m_t6.AddLine("Fitted distribution: Logormal");
            else if (m_data.ndist == 4) m_t6.AddLine("Fitted distribution: Normal");
            else m_t6.AddLine("Fitted distribution: Logistic");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   mean = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   standard deviation = " + Misc.toString(m_data.parm2));
            break;
           case 5:			// Weibull
           case 16:			// Erlang
           case 18:			// Gamma
            if (m_data.ndist == 5) m_t6.AddLine("Fitted distribution: Weibull");
            else if (m_data.ndist == 16) m_t6.AddLine("Fitted distribution: Erlang");
            else m_t6.AddLine("Fitted distribution: Gamma");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   shape = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   scale = " + Misc.toString(m_data.parm2));
            break;
           case 6:			// Binomial
    	    m_t6.AddLine("Fitted distribution: Binomial");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   event probability = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   number of trials = " + Misc.toString(m_data.parm2));
            break;
           case 8:			// Bernoulli
           case 10:			// Geometric
            if (m_data.ndist == 8) m_t6.AddLine("Fitted distribution: Bernoulli");
            else m_t6.AddLine("Fitted distribution: Geometric");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   event probability = " + Misc.toString(m_data.parm1));
            break;
           case 9:			// Discrete uniform
           case 24:			// Uniform
            if (m_data.ndist == 9) m_t6.AddLine("Fitted distribution: Discrete uniform");
            else m_t6.AddLine("Fitted distribution: Uniform");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   lower limit = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   upper limit = " + Misc.toString(m_data.parm2));
            break;
           case 11:			// hypergeometric
            m_t6.AddLine("Fitted distribution: Hypergeometric");
          	// The hypergeometric case tests parms[1] for the failure marker instead of parms[0].
          	if (parms[1] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   population size = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   number of successes = " + Misc.toString(m_data.parm2));
            m_t6.AddLine("   sample size = " + Misc.toString(m_data.parm3));
            break;
           case 12:			// negative binomial
            m_t6.AddLine("Fitted distribution: Negative binomial");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   event probability = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   number of successes = " + Misc.toString(m_data.parm2));
            break;
           case 13:			// beta
            m_t6.AddLine("Fitted distribution: Beta");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   shape parameter 1 = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   shape parameter 2 = " + Misc.toString(m_data.parm2));
            break;
           case 15:			// chi-squared
           case 22:			// Student's t
            if (m_data.ndist == 15) m_t6.AddLine("Fitted distribution: Chi-squared");
            else m_t6.AddLine("Fitted distribution: Student's t");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   degrees of freedom = " + Misc.toString(m_data.parm1));
            break;
           case 17:			// F
            m_t6.AddLine("Fitted distribution: F");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   numerator degrees of freedom = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   denominator degrees of freedom = " + Misc.toString(m_data.parm2));
            break;
           case 19:			// Laplace
            m_t6.AddLine("Fitted distribution: Laplace");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   mean = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   scale = " + Misc.toString(m_data.parm2));
            break;
           case 21:			// Pareto
            m_t6.AddLine("Fitted distribution: Pareto");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   shape = " + Misc.toString(m_data.parm1));
            break;
           case 23:			// Triangular
            m_t6.AddLine("Fitted distribution: Triangular");
          	if (parms[0] == -32768.0) { m_t6.AddLine("Distribution could not be fit."); break; }
            m_t6.AddLine("   lower limit = " + Misc.toString(m_data.parm1));
            m_t6.AddLine("   center point = " + Misc.toString(m_data.parm2));
            m_t6.AddLine("   upper limit = " + Misc.toString(m_data.parm3));
            break;

           }
       	}

       // Neither goodness-of-fit test runs without data or without a selected distribution.
       if (m_data.nodata || m_data.ndist == 0) return;

        // apply Chisquare

       pvalues[0] = -32768.0;
       // ChisquareTest writes its own lines into m_t6 and returns its p-value through pvalues.
       m_hist.ChisquareTest(m_t6,m_data.x,m_data.n,m_data.ndist,m_data.nclasses,m_data.lowerlim,m_data.upperlim,parms,pvalues,m_misc,m_d);

       Pvalue3 = pvalues[0];

        // apply Kolmogorov

        dplus = dminus = 0.0;
        // The count is taken from result[0], rounded as in compute.
        nnodata = (int)(0.5+result[0]);

        // Walks the values in sorted order, skipping missing entries. The loop position i gives
        // the empirical steps i/n and (i+1)/n.
        for (i=0;i < m_data.n;i++) {
         svalue = m_data.x[sortindex[i]];
         if (svalue == -32768.0) continue;
         cdf = m_d.cdf(m_data.ndist,parms,svalue);
         // dminus = max(F - i/n), dplus = max((i+1)/n - F). For n = 4, the second value with F =
         // 0.3 gives 0.05 and 0.2.
         if ((cdf - (double)i/nnodata) > dminus) dminus = cdf - (double)i/nnodata;
         if (((double)(i+1)/nnodata - cdf) > dplus) dplus = (double)(i+1)/nnodata - cdf;
        }
        // dn is the larger of the two deviations.
        dn = dminus;
        if (dplus > dn) dn = dplus;

// approximation of the Kolmogorov distribution using Smirnov's method
        Pvalue6 = -32768.0;
        // z = dn·√n. For dn = 0.1 and n = 100, z = 1.0, so the third branch gives 1 - 0.2707 +
        // 0.0007 ≈ 0.730 and a P-value of about 0.270.
        zstat = dn*java.lang.Math.sqrt((double)nnodata);
        // Below 0.22 the CDF is taken as 0, so P = 1; above 3.15 it is taken as 1, so P = 0.
        if (zstat < 0.22) Pvalue6 = 0.0;
	else if (zstat <= 0.80) Pvalue6 = java.lang.Math.sqrt(2.0*java.lang.Math.PI)/zstat*
						   java.lang.Math.exp( -java.lang.Math.PI*java.lang.Math.PI/(8.0*zstat*zstat) );
	else if (zstat <= 3.15) Pvalue6 = 1.0 - 2.0*java.lang.Math.exp( -2.0*zstat*zstat ) +
						  2.0*java.lang.Math.exp( -8.0*zstat*zstat ) - 2.0*java.lang.Math.exp( -18.0*zstat*zstat );
	else Pvalue6 = 1.0;
	// Turns the approximate P(D < d) into the upper-tail P-value.
	Pvalue6 = 1.0 - Pvalue6;	/* convert P(D < d) to P(D > d) */

// if distribution was continuous, print results

        if (m_data.ndist <= 5 || m_data.ndist >= 13) {
	 m_t6.BlankLine();
         m_t6.AddLine("Estimated Kolmogorov statistic DPLUS = " + Misc.toString(dplus));
         m_t6.AddLine("Estimated Kolmogorov statistic DMINUS = " + Misc.toString(dminus));
         m_t6.AddLine("Estimated overall statistic DN = " + Misc.toString(dn));
         m_t6.AddLine("Approximate P-value = " + Misc.toString(Pvalue6));
        }

	m_t6.AddInterpret(this);

  }

//----------------------------------------------------------------------------

// RankData(data[], n) -- replaces the first n values of data[] by their ranks

	// ties get the average rank

	// helper function for Pvalue5

	// returns the tie correction sum(t^3 - t) over all groups of ties

	double RankData(double data[], int n)
	{

 	// iorder receives an ordering of data from IndexTable. The tie scan below expects equal values
 	// to be visited consecutively.
 	int iorder[] = new int[n];
	
	m_s.IndexTable(data,n,iorder,false);

	int ties;
	int M = 0;
	double xold;

	// The -32768.0 start value cannot match a first value, though i == 0 is handled separately
	// anyway.
	xold = -32768.0;
        int i,j;
        double rank;

        // test for ties

	ties = 0;

	// M sums the 1-based positions in the current run of equal values, and ties counts that run.
	// When the value changes, each member gets M/ties. For sorted 1, 2, 2, 5, the run at positions
	// 2 and 3 gets 5/2 = 2.5.
	for (i=0;i < n;i++) {
	 double xtmp = xold;
	 xold = data[iorder[i]];
	 if (i == 0) { M = i+1; ties = 1; }
	 else if (xold == xtmp) { M += i+1; ties++; }
	 else {
          rank = (double)M/(double)ties;
          for (j=0;j < ties;j++) data[iorder[i-j-1]] = rank;
	  M = i+1;
	  ties = 1;
	 }
        }
        // The last run has no following change, so it is written after the loop.
        rank = (double)M/(double)ties;
        for (j=0;j < ties;j++) data[iorder[n-j-1]] = rank;
	
	// calc stemp == sum(T**3 - t)

             double stemp = 0.0;
             ties = 0;
             xold = -32768.0;

             // Scans again in the same order over the ranks just written. Tied values now share
             // equal ranks, so the runs are found again.
             for (i=0;i < n;i++) {

                  double xtmp = xold;
                  xold = data[iorder[i]];
                  // Entries equal to the missing marker are skipped.
                  if (xold == -32768.0) continue;

                   // The first value finds ties 0 and simply starts a run of 1. Each later change
                   // adds t³ - t for the finished run, which is 0 for t = 1 and 6 for t = 2.
                   if (xold != xtmp && ties != 0) {
                    stemp = stemp + (double)ties*ties*ties - ties;
                    ties = 1;
                   }
                   else ties++;

             }
             // Adds the final run. For 1, 2, 2, 5 the total is 6.
             stemp = stemp + (double)ties*ties*ties - ties;

	//--------------

        return(stemp);
	}


//----------------------------------------------------------------------------
// ReadData()  reads data from the spreadsheet.  For paired samples, x holds the differences
//----------------------------------------------------------------------------

        public boolean ReadData()
        {
         int i;

	 // The row count comes from the last used spreadsheet row. sortindex is then sized to the
	 // resulting m_data.n.
	 m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
         sortindex = new int[m_data.n];

         // X and Y storage is built before the columns are read into it.
         m_data.ConstructX();
         m_data.ConstructY();

         // Column 0 supplies the internal name, the display name and the values in x.
         m_data.Dataname = m_sb.GetColumnName(0);
         m_data.Displayname = m_sb.GetDisplayName(0);
         m_sb.ReadData(0, m_data.Dataname, m_data.x, m_data.n);

	// Paired samples read column 1 into y and label the result as "first-second".
	if (m_apptype == 1) {

         m_data.Dataname2 = m_sb.GetColumnName(1);
         m_data.Displayname2 = m_sb.GetDisplayName(1);
         m_sb.ReadData(1, m_data.Dataname2, m_data.y, m_data.n);

  	 m_data.Displayname = m_data.Displayname + "-" + m_data.Displayname2;

	 // x becomes x - y. A pair with either side missing becomes missing, so only complete pairs
	 // are analysed.
	 for (i=0;i <  m_data.n;i++) {
	  if ( m_data.x[i] != -32768.0 && m_data.y[i] != -32768.0) m_data.x[i] -= m_data.y[i];
	  else  m_data.x[i] = -32768.0;
	 }

	}

         // The read time is recorded in m_data.lasttimeread.
         m_data.lasttimeread = System.currentTimeMillis();	// record reading time

         // The method returns true on every path.
         return(true);
        }

/*---------------------------------------------------------------------------------------------*/

   public boolean handleEvent(Event event) {

	// Only action events from the tab panel are handled; returning false leaves every other event
	// to default handling.
	if (event.target == tabPanel && event.id == Event.ACTION_EVENT) { tabPanel_Action(event); return true; }

        return false;

        }                   	// handleEvent

/*---------------------------------------------------------------------------------------------*/

public String getDistname(int ndist, boolean preceedingarticle)
{
  // Maps a distribution code to a lowercase or capitalised name; 0 and unknown codes give an empty
  // string.
  String distname = "";
          switch (ndist) {
	   case 0:			// no distribution
        	distname = "";
		break;
           case 1:			// exponential
            distname = "exponential";
            break;
           case 2:			// extreme value
            	distname = "extreme value";
            break;
           case 3:			// lognormal
            	distname = "lognormal";
            break;
           case 4:			// normal
            	distname = "normal";
            break;
           case 5:			// Weibull
            	distname = "Weibull";
            break;
           case 6:			// Binomial
    		distname = "Binomial";
            break;
           case 7:			// Poisson
            	distname = "Poisson";
            break;
           case 8:			// Bernoulli
		distname = "Bernoulli";
            break;
           case 9:			// Discrete uniform
           	distname = "discrete uniform";
            break;
           case 10:			// Geometric
            	distname = "geometric";
            break;
           case 11:			// hypergeometric
            	distname = "hypergeometric";
            break;
           case 12:			// negative binomial
            	distname = "negative binomial";
            break;
           case 13:			// beta
            	distname = "beta";
            break;
           case 14:			// Cauchy
            	distname = "Cauchy";
            break;
           case 15:			// chi-squared
            distname = "chi-squared";
            break;
           case 16:			// Erlang
            distname = "Erlang";
            break;
           case 17:			// F
            		distname = "F";
            break;
           case 18:			// gamma
            	distname = "gamma";
            break;
           case 19:			// Laplace
            	distname = "Laplace";
            break;
           case 20:			// logistic
            	distname = "logistic";
            break;
           case 21:			// Pareto
            distname = "Pareto";
            break;
           case 22:			// Student's t
            	distname = "Student's t";
            break;
           case 23:			// Triangular
            	distname = "triangular";
            break;
           case 24:			// Uniform
            	distname = "uniform";
            break;
          }
          // With an article, codes 1, 2, 16 and 17 get "an" and the others get "a", so code 4
          // gives "a normal". Code 0 never gets an article.
          if (!preceedingarticle || ndist == 0) return(distname);
          if (ndist == 1 || ndist == 2 || ndist == 16 | ndist == 17) distname = "an " + distname;
          else distname = "a " + distname;

	  return(distname);

}

/**
 * Returns the explanatory paragraph for a panel number, with 0 as the introduction, matching the
 * numbering in compute. It reads counts and P-values left by the last panel computations, so text
 * for a panel not yet computed reflects older values.
 */
public String Interpret(int numparam)
{

    String interpretation = "";
    String info = "";

     switch (numparam) {

	case 0:	// INTERPRET_INTRO:

	// Introduction text differs for single and paired layouts; other apptype values give an empty
	// string.
	if (m_apptype == 0) {
		interpretation = interpretation + "This applet computes various numerical and graphical statistics for a single column of numeric data values. ";
		interpretation = interpretation + "Enter the values in your sample into the data field and then press the desired tab. ";
		interpretation = interpretation + "The edit field at the top allows you to enter a name for the sample which will be displayed on all output.";
	}
	else if (m_apptype == 1) {
		interpretation = interpretation + "This applet allows you to compare two samples of paired numeric data values. ";
		interpretation = interpretation + "The comparison is done by forming the differences between paired values and then analyzing this sample of paired differences. ";
		interpretation = interpretation + "Enter the values in the two samples into the data fields and then press the desired tab. ";
	}	// paired t-test is OneVar applet applied to the differences


	break;

	case 1: // INTERPRET_STATS:

                interpretation = interpretation + "This table shows summary statistics for " + m_data.Displayname + ". ";
                interpretation = interpretation + "It includes measures of central tendency, measures of variability, and measures of shape. ";
                interpretation = interpretation + "Of particular interest here are the standardized skewness and standardized kurtosis, which can be used to determine whether the sample comes from a normal distribution. ";
                interpretation = interpretation + "Values of these statistics outside the range of -2 to +2 indicate significant departures from normality, which would tend to invalidate any statistical test regarding the standard deviation. ";

		// -32768.0 means Stats did not compute the standardized skewness, so the text asks the
		// user to enable it.
		if (result[15] == -32768.0) interpretation = interpretation + "To calculate the standardized skewness, press the Options button. ";

		else if (java.lang.Math.abs(result[15]) <= 2.0) interpretation = interpretation + "In this case, the standardized skewness is within the range expected for data from a normal distribution. ";
		else interpretation = interpretation + "In this case, the standardized skewness is not within the range expected for data from a normal distribution. ";

		// The same test is applied to the standardized kurtosis in result[17].
		if (result[17] == -32768.0) interpretation = interpretation + "To calculate the standardized kurtosis, press the Options button. ";

		else if (java.lang.Math.abs(result[17]) <= 2.0) interpretation = interpretation + "The standardized kurtosis is within the range expected for data from a normal distribution. ";
		else interpretation = interpretation + "The standardized kurtosis is not within the range expected for data from a normal distribution. ";

		break;

	case 2: // INTERPRET_BOXPLOT: 

		interpretation = interpretation + "This graph shows a box-and-whisker plot for " + m_data.Displayname + ". ";
		interpretation = interpretation + "A box-and-whisker plot is a good device for showing various features of a sample of data. ";
		interpretation = interpretation + "The rectangular part of the plot extends from the lower quartile to the upper quartile, covering the center half of the sample. ";
		interpretation = interpretation + "The center line within the box shows the location of the sample median. ";
		// Mirrors the boxplot options: opts[1] shows the mean, opts[2] selects outside-point
		// handling, and opts[0] adds the notch.
		if (m_data.opts[1] == 1) interpretation = interpretation + "The plus sign indicates the location of the sample mean. ";
		if (m_data.opts[2] == 0) interpretation = interpretation + "The whiskers extend from the box to the minimum and maximum values in the sample. ";
		else {
		 interpretation = interpretation + "The whiskers extend from the box to the minimum and maximum values in the sample, except for any outside or far outside points, which will be plotted separately. ";
		 interpretation = interpretation + "Outside points are points which lie more than 1.5 times the interquartile range above or below the box and are shown as small squares. ";
		 interpretation = interpretation + "Far outside points are points which lie more than 3.0 times the interquartile range above or below the box and are shown as small squares with plus signs through them. ";
		 // The nine count combinations pick the wording; the counts come from the last
		 // ComputePanel2 run.
		 if (noutside == 0 && nfaroutside == 0) interpretation = interpretation + "In this case, there are no outside points and no far outside points. ";
		 else if (noutside == 0 && nfaroutside == 1) interpretation = interpretation + "In this case, there are no outside points, but there is 1 far outside point. ";
		 else if (noutside == 0 && nfaroutside > 1) interpretation = interpretation + "In this case, there are no outside points, but there are " + Integer.toString(nfaroutside) + " far outside points. ";
		 else if (noutside == 1 && nfaroutside == 0) interpretation = interpretation + "In this case, there is 1 outside point but no far outside points. ";
		 else if (noutside == 1 && nfaroutside == 1) interpretation = interpretation + "In this case, there is 1 outside point and 1 far outside point. ";
		 else if (noutside == 1 && nfaroutside > 1) interpretation = interpretation + "In this case, there is 1 outside point and " + Integer.toString(nfaroutside) + " far outside points. ";
		 else if (noutside > 1 && nfaroutside == 0) interpretation = interpretation + "In this case, there are " + Integer.toString(noutside) + " outside points but no far outside points. ";
		 else if (noutside > 1 && nfaroutside == 1) interpretation = interpretation + "In this case, there are " + Integer.toString(noutside) + " outside points and 1 far outside point. ";
		 else if (noutside > 1 && nfaroutside > 1) interpretation = interpretation + "In this case, there are " + Integer.toString(noutside) + " outside points and " + Integer.toString(nfaroutside) + " far outside points. ";
		 if (nfaroutside > 0) interpretation = interpretation + "The presence of far outside points may indicate outliers or a highly skewed distribution. ";
		}
		if (m_data.opts[0] == 1) {
		   interpretation = interpretation + "Also included on the plot is a notch covering a distance above and below the sample median. ";
		   interpretation = interpretation + "The notch corresponds to a " +  m_data.dopts[0] + "% confidence interval for the median of the population from which the sample came. ";
		}
		break;

	case 3: // INTERPRET_FREQTAB:

		interpretation = interpretation + "This option performs a frequency tabulation by dividing the range of " + m_data.Displayname + " into equal width intervals and counting the number of data values in each interval. ";
		interpretation = interpretation + "The frequencies show the number of data values in each interval, while the relative frequencies show the proportions in each interval. ";
		interpretation = interpretation + "You can change the definition of the intervals by pressing the Options button. ";
		interpretation = interpretation + "You can see the results of the tabulation graphically by selecting Histogram. ";

		break;

	case 4: // INTERPRET_HISTOGRAM:

		interpretation = interpretation + "This graph shows a frequency histogram for " + m_data.Displayname + ". ";
		// Uses the class count and limits from the last compute run.
		interpretation = interpretation + "In this plot, " + Integer.toString(m_data.nclasses) + " intervals have been formed ranging from a lower limit of " + Misc.toString(m_data.lowerlim) + " to an upper limit of " + Misc.toString(m_data.upperlim) + ".";
		interpretation = interpretation + "The number of data values in each interval has then been tabulated. ";

		switch(m_data.ndist) {

		case 0:
		 interpretation = interpretation + "You may superimpose a plot of a fitted distribution by selecting the Fit tab. ";
		 break;
		default:
		 interpretation = interpretation + "Superimposed on the plot is the best fitting " + getDistname(m_data.ndist,false) + " distribution. ";
		 break;
		}

		// outsidelimits comes from the tabulation step in compute.
		if (outsidelimits > 0) interpretation = interpretation + "NOTE: There are " + Integer.toString(outsidelimits) + " data value(s) outside the range of the plot. ";

		interpretation = interpretation + "You can change the definition of the intervals by pressing the Options button. ";

		break;

	case 5: // INTERPRET_STEMLEAF:
		interpretation = interpretation + "This display shows a frequency tabulation for " + m_data.Displayname + ". ";
		interpretation = interpretation + "The range of the data has been divided into " + nstems + " intervals (called stems), each represented by a row of the table. ";
		interpretation = interpretation + "The stems are labeled using one or more leading digits for the data values falling within that interval. "; 
		interpretation = interpretation + "On each row, the individual data values are represented by a digit (called a leaf) to the right of the vertical line. ";
		interpretation = interpretation + "This results in a histogram of the data from which you can recover at least two significant digits for each data value. ";
		interpretation = interpretation + "\n\nIf there are any points lying far away from most of the others (called outside points), they are placed on separate high and low stems. ";
		// Outside-point wording appears only when opts[5] is 1. It adds the two boxplot counts
		// together.
		if (m_data.opts[5] == 1) {
		if (noutside == 0 && nfaroutside == 0) interpretation = interpretation + "In this case, there are no outside points. ";
		else if ((noutside+nfaroutside) == 1) interpretation = interpretation + "In this case, there is one outside point. ";
		else interpretation = interpretation + "In this case, there are " + (noutside+nfaroutside) + " outside points. ";

		interpretation = interpretation + "Outside points are illustrated graphically on the box-and-whisker plot, which you can access by pressing the Boxplot tab. ";
		}
		interpretation = interpretation + "\n\nThe leftmost column of numbers are depths, which give cumulative counts from the top and bottom of the table, stopping at the row which contains the median. ";

		break;

	case 6: // INTERPRET_PERCENTILES:

		interpretation = interpretation + "This table shows sample percentiles for " + m_data.Displayname + ". ";
		interpretation = interpretation + "The percentiles are values below which specific percentages of the data are found. ";
		interpretation = interpretation + "You can see the percentiles graphically by selecting Q-Plot. ";

		break;

	case 7: // INTERPRET_QPLOT:

		interpretation = interpretation + "This graph shows the sample quantiles for " + m_data.Displayname + ". ";
		interpretation = interpretation + "The quantiles tabulate the proportion of observations equal to or less than a given value. ";

		switch(m_data.ndist) {

		case 0:
		 interpretation = interpretation + "You may superimpose a plot of a fitted distribution by selecting the Fit tab. ";
		 break;
		default:
		 interpretation = interpretation + "Superimposed on the plot is the best fitting " + getDistname(m_data.ndist,false) + " distribution. ";
		 break;
		}

		interpretation = interpretation + "To obtain the numeric values for the quantiles, select Percentiles. ";

		break;

	case 8: // INTERPRET_PPLOT:

		interpretation = interpretation + "This graph shows a normal probability plot for " + m_data.Displayname + ". ";
		interpretation = interpretation + "To create this plot, the data values have been sorted from smallest to largest. ";
		interpretation = interpretation + "They have then been plotted versus the values (i-0.375)/(n+0.25), where n is the size of the sample. ";
		interpretation = interpretation + "If the data come from a normal distribution, the points should fall approximately along a straight line. ";
		interpretation = interpretation + "To help judge how close to a straight line they are, a reference line has been superimposed on the plot. ";
		interpretation = interpretation + "The reference line corresponds to a normal distribution with the same mean and standard deviation as the data. ";
		interpretation = interpretation + "If the points show significant curvature, it may well be an indication of skewness in the data. ";

		break;

	case 9: // INTERPRET_TTEST:

		interpretation = interpretation + "This table displays the result of a t-test performed to test the null hypothesis that the mean of the population from which the sample data come equals " + Misc.toString(m_data.nullhyp1);
		interpretation = interpretation + " versus the alternative hypothesis that the mean is";
		switch(m_data.althyp1) {
		case 0:			// double-sided
 		 interpretation = interpretation + " not equal to " + Misc.toString(m_data.nullhyp1) + ". ";
		 break;
		case 1:			// less than
 		 interpretation = interpretation + " less than " + Misc.toString(m_data.nullhyp1) + ". ";
		 break;
		case 2:			// greater than
 		 interpretation = interpretation + " greater than " + Misc.toString(m_data.nullhyp1) + ". ";
		 break;
		}

		// Recomputes alpha exactly as ComputePanel9 does, so the decision matches the table.
		double conflevel = 1.0-m_data.conflevel1/100.0;

		if (Pvalue1 >= conflevel) interpretation = interpretation + "Since the P-value for this test is greater than or equal to " + Misc.toString(conflevel) + ", we cannot reject the null hypothesis at the " + Misc.toString(m_data.conflevel1) + "% confidence level. ";
 		else interpretation = interpretation + "Since the P-value for this test is less than " + Misc.toString(conflevel) + ", we can reject the null hypothesis at the " + Misc.toString(m_data.conflevel1) + "% confidence level. ";

		if (m_data.althyp1 == 0) interpretation = interpretation + "Also shown is a " + Misc.toString(m_data.conflevel1) + "% confidence interval for the population mean. ";
		else if (m_data.althyp1 == 1) interpretation = interpretation + "Also shown is an upper " + Misc.toString(m_data.conflevel1) + "% confidence bound for the population mean. ";
		else if (m_data.althyp1 == 2) interpretation = interpretation + "Also shown is a lower " + Misc.toString(m_data.conflevel1) + "% confidence bound for the population mean. ";

		interpretation = interpretation + "In repeated sampling, " + Misc.toString(m_data.conflevel1) + "% of all such intervals will contain the true mean. ";

		break;

	case 10: // INTERPRET_CHISQUARE1:

		interpretation = interpretation + "This table displays the result of a chi-squared test performed to test the null hypothesis that the standard deviation of the population from which the sample data come equals " + Misc.toString(m_data.nullhyp2);
		interpretation = interpretation + " versus the alternative hypothesis that the standard deviation is";
		switch(m_data.althyp2) {
		case 0:			// double-sided
 		 interpretation = interpretation + " not equal to " + Misc.toString(m_data.nullhyp2) + ". ";
		 break;
		case 1:			// less than
 		 interpretation = interpretation + " less than " + Misc.toString(m_data.nullhyp2) + ". ";
		 break;
		case 2:			// greater than
 		 interpretation = interpretation + " greater than " + Misc.toString(m_data.nullhyp2) + ". ";
		 break;
		}

		// Recomputes alpha exactly as ComputePanel10 does.
		double conflevel2 = 1.0-m_data.conflevel2/100.0;

		if (Pvalue2 >= conflevel2) interpretation = interpretation + "Since the P-value for this test is greater than or equal to " + Misc.toString(conflevel2) + ", we cannot reject the null hypothesis at the " + Misc.toString(m_data.conflevel2) + "% confidence level. ";
 		else interpretation = interpretation + "Since the P-value for this test is less than " + Misc.toString(conflevel2) + ", we can reject the null hypothesis at the " + Misc.toString(m_data.conflevel2) + "% confidence level. ";

		if (m_data.althyp2 == 0) interpretation = interpretation + "Also shown is a " + Misc.toString(m_data.conflevel2) + "% confidence interval for the population standard deviation. ";
		else if (m_data.althyp2 == 1) interpretation = interpretation + "Also shown is an upper " + Misc.toString(m_data.conflevel2) + "% confidence bound for the population standard deviation. ";
		else if (m_data.althyp2 == 2) interpretation = interpretation + "Also shown is a lower " + Misc.toString(m_data.conflevel2) + "% confidence bound for the population standard deviation. ";

		interpretation = interpretation + "In repeated sampling, " + Misc.toString(m_data.conflevel2) + "% of all such intervals will contain the true standard deviation. ";

		break;

	case 11: // sign and signed rank tests

                interpretation = interpretation + "This table displays the results of two tests concerning the median of the population from which the sample of " + m_data.Displayname + " comes. ";

                interpretation = interpretation + "\n\nThe first test is a sign test of the null hypothesis that the median equals " + m_data.dopts[1];
		interpretation = interpretation + " versus the alternative hypothesis that the median is";
		if (m_data.opts[4] == 0) interpretation = interpretation + " not equal to " + m_data.dopts[1] + ". ";
		else if (m_data.opts[4] == 1) interpretation = interpretation + " less than " + m_data.dopts[1] + ". ";
		else if (m_data.opts[4] == 2) interpretation = interpretation + " greater than " + m_data.dopts[1] + ". ";

		interpretation = interpretation + "It is based on counting the number of values above and below the hypothesized median. ";

 		// The sign and signed rank decisions both use alpha = dopts[2]/100, as in ComputePanel11.
 		if (Pvalue4 < m_data.dopts[2]/100.0) {

		interpretation = interpretation + "Since the P-value for this test is less than " + m_data.dopts[2]/100.0;
		interpretation = interpretation + ", we can reject the null hypothesis at the " + (100.0-m_data.dopts[2]) + "% confidence level. ";

		}
		else {
		 interpretation = interpretation + "Since the P-value for this test is greater than or equal to " + m_data.dopts[2]/100.0;
		 interpretation = interpretation + ", we cannot reject the null hypothesis at the " + (100.0-m_data.dopts[2]) + "% confidence level. ";
		}


                interpretation = interpretation + "\n\nThe second test is a signed rank test of the null hypothesis that the median equals " + m_data.dopts[1] + ". ";
		interpretation = interpretation + "It is based on comparing the average ranks of values above and below the hypothesized median. ";

 		if (Pvalue5 < m_data.dopts[2]/100.0) {

		interpretation = interpretation + "Since the P-value for this test is less than " + m_data.dopts[2]/100.0;
		interpretation = interpretation + ", we can reject the null hypothesis at the " + (100.0-m_data.dopts[2]) + "% confidence level. ";

		}
		else {
		 interpretation = interpretation + "Since the P-value for this test is greater than or equal to " + m_data.dopts[2]/100.0;
		 interpretation = interpretation + ", we cannot reject the null hypothesis at the " + (100.0-m_data.dopts[2]) + "% confidence level. ";
		}

		interpretation = interpretation + "\n\nThe sign and signed rank tests are less sensitive to the presence of outliers but are somewhat less powerful than the t-test if the data all come from a single normal distribution. ";

		break;

	case 12: // INTERPRET_DENSITY:

		interpretation = interpretation + "This graph shows a density trace for " + m_data.Displayname + ". ";
	        interpretation = interpretation + "A density trace is essentially a smoothed histogram, which shows the shape of the distribution of data values. ";
	        interpretation = interpretation + "The trace is constructed by counting the number of observations within an interval of fixed width as it is moved along the x-axis, ";
		interpretation = interpretation + "and weighting the observations in such a way as to give a smooth estimate of the underlying density function. ";
		interpretation = interpretation + "You can control the width of the window and the weighting factors applied to the observations by pressing the Options button. ";

		interpretation = interpretation + "The density trace in the current plot uses";

		// Describes the weighting chosen by opts[11] and the window width from opts[13].
		if (m_data.opts[11] == 1) interpretation = interpretation + " weighted counts (cosine method) ";
		else interpretation = interpretation + " unweighted (boxcar method) ";

		interpretation = interpretation + "with an interval equal to " + m_data.opts[13] + "% of the horizontal axis width. ";

		break;

	case 13: // INTERPRET_FITDIST:

        String distname = "";
        switch(m_data.ndist) {
	case 0:
		break;
	default:
		// The article form gives, for example, "a normal", so the sentences below read naturally.
		distname = getDistname(m_data.ndist,true);
		break;
	}

	if (m_data.ndist == 0) interpretation = interpretation + "To fit a probability distribution to the data values in " + m_data.Displayname + ", press the Options button. ";
	else interpretation = interpretation + "This table shows the results of fitting " + distname + " distribution to the data values in " + m_data.Displayname + ". ";

        if (m_data.ndist != 0) {
        interpretation = interpretation + "To determine whether the selected distribution fits the data well, goodness of fit tests were performed. ";
	interpretation = interpretation + "The chi-square test divides the range of " + m_data.Displayname + " into nonoverlapping intervals and compares the number of observations in each interval to the number expected based on the fitted distribution. ";

	// Discrete distributions (codes 6 to 12) skip the Kolmogorov sentence, matching what
	// ComputePanel13 prints.
	if (m_data.ndist > 5 && m_data.ndist < 13) interpretation = interpretation + "Since the selected distribution is discrete, the Kolmogorov-Smirnov test was not performed. ";
	else {
        interpretation = interpretation + "The Kolmogorov-Smirnov test computes the maximum distance between the cumulative distribution of " + m_data.Displayname + " and the CDF of the fitted distribution. ";
	interpretation = interpretation + "In this case, the maximum distance is " + Misc.toString(dn) + ". ";
	  }

	double pvalue = -32768.0;

	// Discrete fits use the chi-square P-value; continuous fits use the smaller of the two.
	pvalue = (m_data.ndist > 5 && m_data.ndist < 13) ? Pvalue3 : java.lang.Math.min(Pvalue3,Pvalue6);

	// If the chi-square test was not run, Pvalue6 is used whatever the distribution type. If
	// Pvalue6 is the marker, Pvalue3 is used.
	if (Pvalue3 == -32768.0) pvalue = Pvalue6;	/* one or the other */
	if (Pvalue6 == -32768.0) pvalue = Pvalue3;

	if (Pvalue3 == -32768.0) interpretation = interpretation + "In this case, the chi-square test was not performed because the number of observations and/or number of intervals was too small. ";
        interpretation = interpretation + "\n\nThe lowest p-value amongst the tests performed equals " + Misc.toString(pvalue) + ". ";

	// The decision uses the global Preferences.alpha, not the test levels set on other panels.
	if (pvalue >= Preferences.alpha) interpretation = interpretation + "Because the P-value for this test is greater than or equal to " + Misc.toString(Preferences.alpha) + ", we can not reject the idea that " + m_data.Displayname + " comes from " + distname + " distribution with " + Preferences.conflevel + "% confidence. ";
        else interpretation = interpretation + "Because the P-value for this test is less than " + Misc.toString(Preferences.alpha) + ", we can reject the idea that " + m_data.Displayname + " comes from " + distname + " distribution with " + Preferences.conflevel + "% confidence. ";

        }

	break;

     }

     return(interpretation);

}  


    /**
     * n is a panel number. Each dialog gets the shared m_data, so its changes take effect when
     * compute next runs. Panels 7 and 0 open nothing.
     */
    public void optionsDialog(int n) {

	switch (n) {

	  case 1: // stats

	    StatisticsDialog sd = new StatisticsDialog(m_data,m_parentframe,n);
	    sd.show();
	    break;

	  case 2: // boxplot

	    BoxplotDialog bd = new BoxplotDialog(m_data,m_parentframe,n);
	    bd.show();
	    break;

	  // The table and the histogram share one dialog, because both use the same class count and
	  // limits.
	  case 3: // ftab
	  case 4: // hist

	    FtabDialog fd = new FtabDialog(m_data,m_parentframe,n,m_misc);
	    fd.show();
	    break;

	  case 5: // stem-leaf

	    StemleafDialog sld = new StemleafDialog(m_data,m_parentframe,n);
	    sld.show();
	    break;

	  case 6: // sample percentiles

	    PercentilesDialog pd = new PercentilesDialog(m_data,m_parentframe,n,m_misc);
	    pd.show();
	    break;

	  case 8: // probability plot

	    ProbplotDialog ppd = new ProbplotDialog(m_data,m_parentframe,n);
 	    ppd.show();
	    break;

	  case 9: // one-sample t-test

	    // The three HyptestDialog uses differ only in the fourth argument: 0, 1 and 4.
	    HyptestDialog hd = new HyptestDialog(m_data,m_parentframe,n,0,m_misc);
 	    hd.show();
	    break;

          case 10: // chi-squared standard dev

	    HyptestDialog hd2 = new HyptestDialog(m_data,m_parentframe,n,1,m_misc);
 	    hd2.show();
	    break;

          case 11: // sign and rank tests

	    HyptestDialog hd3 = new HyptestDialog(m_data,m_parentframe,n,4,m_misc);
 	    hd3.show();
	    break;

 	  case 12: // density trace

	    DensityDialog dd = new DensityDialog(m_data,m_parentframe,n,m_misc);
 	    dd.show();
	    break;

 	  case 13: // distribution fitting/chisquare/K-S

	    FittingDialog fid = new FittingDialog(m_data,m_parentframe,n);
 	    fid.show();
	    break;

	}
     }

      public void example() {

	   // Clears the spreadsheet, loads the sample that matches apptype and names its columns. No
	   // computation runs here.
	   m_sb.mySS.clearSpreadsheet();
           if (m_apptype == 0) {
            m_sb.FillColumn(0,100,strength);
            m_sb.SetColumnName(0,"strength");
           }
           else {
            m_sb.FillColumn(0,10,after);
            m_sb.SetColumnName(0,"after");
            m_sb.FillColumn(1,10,before);
            m_sb.SetColumnName(1,"before");

           }
	  // The variable list is refreshed so the new column names appear.
	  m_sb.UpdateVarList();

      }

}
