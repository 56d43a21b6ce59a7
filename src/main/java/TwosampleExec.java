/*
 * Runs a two-sample statistics tool. It builds a tab panel of tables and plots, reads two
 * spreadsheet columns into the shared DialogData1 arrays x and y, and computes each tab's output
 * when asked. A constructor sets the sizes and calls setup, which creates the StatletBuilder and
 * registers the tabs in an order that must match the ComputePanel numbers 1 to 12. A full pass
 * (index 0 or -1) reads the data and fills result and result2, the histogram limits and the fitted
 * parameters, then marks every tab stale. After that, a tab pass redraws one panel from those
 * shared fields. Interpret builds text from the P-values and counts the panels leave behind.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

//----------------------------------------------------------------------------
// class TwosampleExec
//----------------------------------------------------------------------------
public class TwosampleExec extends OptionsClass
{
   /**
    * Private and set only here, so the first constructor always ends up in data mode 0.
    */
   private boolean       testingmenu = false;
   /**
    * The first constructor sets 0 and the other two set 1. setup, tabPanel_Action and the
    * StatletBuilder all branch on this value.
    */
   int                   m_datamode;	// data mode
   StatletBuilder        m_sb;
   /**
    * Cleared after the one-time list redraw in tabPanel_Action. Until then, that method redraws
    * the lists on the first data-mode-2 visit to tab 1.
    */
   boolean               bugfix = true;
   public int            m_apptype;
   public int            m_appwidth = 600;
   public int            m_appheight = 400;
   /**
    * Tab index seen on the previous tab action, used to tell when the user leaves the data tab 0.
    */
   int                   m_OldNdx;
   KeyPressManagerPanel  keyPressManagerPanel1;
   /**
    * Passed to DialogData1 and StatletBuilder as the row limit.
    */
   int                   maxrows;
   /**
    * setup overrides this with 2 in data modes 0 and 1.
    */
   int                   maxcols;
   /**
    * Shared with the StatletBuilder and with every options dialog, so settings edited there are
    * what the compute methods read next time.
    */
   public DialogData1    m_data;	// stat data
   private FontMetrics   m_fm;
   private Statistics    m_s = new Statistics();
   private Distributions m_d = new Distributions();
   private Fitdist       m_f = new Fitdist();
   private DoubleHistogram     m_hist = new DoubleHistogram();
   private DoubleBoxplot       m_boxplot = new DoubleBoxplot();
   private DoubleQuantilePlot  m_qplot = new DoubleQuantilePlot();
   private DoubleProbabilityPlot  m_pplot = new DoubleProbabilityPlot();
   private QQPlot        m_qqplot = new QQPlot();
   private DoubleDensityTrace m_dtplot = new DoubleDensityTrace();
   private Misc          m_misc = new Misc();
   Preferences           m_pref = new Preferences();
   int                   m_nX;	// char cx in pixels
   int                   m_nY;	// char cy
   /**
    * Sort orders filled by Statistics.Stats for x and y. ReadData reallocates them to length n,
    * and they are then handed to the plots, Fitdist and the density trace.
    */
   public int            sortindex[];
   public int            sortindex2[];
   /**
    * Summary statistics for sample 1, indexed by statistic number. Slot 0 is the usable count, 1
    * the mean, 2 the median, 6 the standard deviation, 8 and 9 the minimum and maximum, 11 and 12
    * the quartiles, 15 and 17 the standardized skewness and kurtosis. result2 holds the same slots
    * for sample 2.
    */
   double                result[] = new double[20];
   double                result2[] = new double[20];
   /**
    * Outside and far-outside point counts returned by the boxplot and read by Interpret case 2.
    */
   int                   noutside;
   int                   nfaroutside;
   /**
    * Count of usable values that fell outside the histogram classes, reported by Interpret case 3.
    */
   int                   outsidelimits;
   /**
    * P-values kept for Interpret: 1 is the t-test, 2 the F test, 3 and 4 the chi-square fits for
    * samples 1 and 2, 5 the W test and 6 the KS test. Each is reset to -32768 before its test
    * runs.
    */
   double                Pvalue1;
   double                Pvalue2;
   double                Pvalue3;
   double                Pvalue4;
   double                Pvalue5;
   double                Pvalue6;
   /**
    * True when the two boxplot notches overlap, as returned by CreateDoubleBoxplot.
    */
   boolean               m_overlap;
   /**
    * Maximum distance between the two empirical distributions, set by ComputePanel11 and quoted in
    * Interpret case 11.
    */
   double                dn;
   /**
    * Fitted parameters for x (parms1) and y (parms2). Fitdist.Fit fills slots 0 and 1, and
    * ComputePanel12 treats -32768 in parms1[0] or parms2[0] as a failed fit.
    */
   double                parms1[] = new double[4];
   double                parms2[] = new double[4];
   double                specs[] = new double[3];
   /**
    * Output tables: m_t1 for Stats, m_t2 t-test, m_t3 F test, m_t4 W test, m_t5 KS test, m_t6 Fit.
    */
   private Table         m_t1 = new Table();
   private Table         m_t2 = new Table();
   private Table         m_t3 = new Table();
   private Table         m_t4 = new Table();
   private Table         m_t5 = new Table();
   private Table         m_t6 = new Table();
   /**
    * Plot surfaces are numbered differently from the tabs: m_p1 is tab 2 Boxplot, m_p2 tab 3
    * Histogram, m_p3 tab 4 Q-plot, m_p4 tab 5 P-plot, m_p5 tab 6 Q-Q Plot, m_p6 tab 10 Density
    * Trace.
    */
   private Plot          m_p1 = new Plot();      // plot1
   private Plot          m_p2 = new Plot();      // plot2
   private Plot          m_p3 = new Plot();      // plot3
   private Plot          m_p4 = new Plot();      // plot4
   private Plot          m_p5 = new Plot();      // plot5
   private Plot          m_p6 = new Plot();      // plot6
   /**
    * Staleness flags indexed by tab number and sized 20 in setup. A modal callCompute skips any
    * tab whose flag is false.
    */
   boolean               needUpdate[];
   /**
    * Example samples loaded by example(): 11 values go to column 0 and 9 values to column 1.
    */
   double  processa[] = {26.01, 27.12, 22.580000000000002, 23.330000000000002, 25.92, 25.42, 30.29, 23.71, 25.47, 27.68, 23.91};
   double  processb[] = {21.22, 26.62, 24.07, 23.490000000000002, 22.42, 25.42, 21.86, 21.85, 20.080000000000002};

   TabPanel tabPanel;	// tab panel
	
//----------------------------------------------------------------------------
// TwoSample::TwoSample - constructor
//----------------------------------------------------------------------------
   
   // applet constructor; data mode 2 when testing the menu, otherwise 0
   public TwosampleExec(Applet applet, Frame m_parentframe, int m_apptype, 
         int m_appwidth, int m_appheight, int maxrows, int maxcols, boolean flag)
   {
      // Sizes are stored before setup runs, because setup passes them on to the StatletBuilder.
      this.m_parentframe = m_parentframe;
      this.m_apptype = m_apptype;
      this.m_appwidth = m_appwidth;
      this.m_appheight = m_appheight;
      this.maxrows = maxrows;
      this.maxcols = maxcols;

      if (testingmenu)
         m_datamode = 2;
      else
         m_datamode = 0;
      // The font height and the width of 'X' give the character cell that the StatletBuilder uses
      // for layout.
      FontMetrics fm = applet.getFontMetrics(applet.getFont());
      m_nY =  fm.getHeight();
      m_nX = fm.charWidth('X');
      
      // With a null layout and explicit bounds, the tab panel covers the whole width-by-height
      // area and its children are placed by coordinates.
      tabPanel = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0, 0, m_appwidth, m_appheight);
      tabPanel.setBackground(new Color(0xc0c0c0));
      applet.add("Statlet", tabPanel);
      // Must run last: setup hands tabPanel and the data mode to the builder, so both have to
      // exist first.
      setup();
   }


   // applet constructor with data mode 1
   public TwosampleExec(Applet applet, Frame m_parentframe, int m_apptype, 
         int m_appwidth, int m_appheight, int maxrows, int maxcols)
   {
      // Same steps as the first constructor, except the data mode is fixed at 1.
      this.m_parentframe = m_parentframe;
      this.m_apptype = m_apptype;
      this.m_appwidth = m_appwidth;
      this.m_appheight = m_appheight;
      this.maxrows = maxrows;
      this.maxcols = maxcols;
      m_datamode = 1;

      FontMetrics fm = applet.getFontMetrics(applet.getFont());
      m_nY =  fm.getHeight();
      m_nX = fm.charWidth('X');
      
      tabPanel = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0, 0, m_appwidth, m_appheight);
      tabPanel.setBackground(new Color(0xc0c0c0));
      applet.add("Statlet", tabPanel);
      setup();
   }


   // data mode 1 with no applet, only a parent frame
   public TwosampleExec(Frame m_parentframe, 
         String throwaway, int m_apptype, 
         int m_appwidth, int m_appheight, int maxrows, int maxcols)
   {
      // The String parameter is never read and only gives this constructor its own signature. Font
      // metrics come from the frame, and the tab panel is added to the frame instead of an applet.
      this.m_parentframe = m_parentframe;
      this.m_apptype = m_apptype;
      this.m_appwidth = m_appwidth;
      this.m_appheight = m_appheight;
      this.maxrows = maxrows;
      this.maxcols = maxcols;
      m_datamode = 1;

      // Measured from the frame's font because there is no applet in this path.
      FontMetrics fm = m_parentframe.getFontMetrics(m_parentframe.getFont());
      m_nY =  fm.getHeight();
      m_nX = fm.charWidth('X');
      
      tabPanel = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0, 0, m_appwidth, m_appheight);
      tabPanel.setBackground(new Color(0xc0c0c0));
      m_parentframe.add("Statlet", tabPanel);
      setup();
   }


   public void setup()
   {
      // create dialogdata
      m_data = new DialogData1(maxrows);
      // ndist 0 means nothing is fitted. ComputePanel12 and Interpret then show their prompt text
      // until the Fit options change it.
      m_data.ndist = 0;	/*  default = no distribution */

      // Modes 0 and 1 use exactly two columns. Mode 2 keeps the maxcols the caller passed.
      if (m_datamode == 0 || m_datamode == 1)
         maxcols = 2;
      // create StatletBuilder
      m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, m_appheight, 
         maxrows, maxcols, m_data, m_misc, m_nX, m_nY, m_datamode, false);

      // Default options read later. opts[0]=0 turns notches off, opts[1]=1 shows the mean marker,
      // opts[2]=1 draws outside points separately, and opts[3] is passed to the boxplot. opts[4]=0
      // makes the W test two-sided and opts[5]=1 gives the pooled t-test. opts[11]=1 selects the
      // cosine density trace, opts[12] and opts[13] go to the density trace, and opts[13] is
      // reported as the window width in percent of the axis.
      m_data.opts[0] = 0;
      m_data.opts[1] = 1;
      m_data.opts[2] = 1;
      m_data.opts[3] = 0;
      m_data.opts[4] = 0;
      m_data.opts[5] = 1;
      m_data.opts[11] = 1;
      m_data.opts[12] = 30;
      m_data.opts[13] = 60;
      // dopts[0] is the notch confidence level. dopts[1] is the W test significance level in
      // percent, so a conflevel1 of 95 gives 5 and an alphaW of 0.05.
      m_data.dopts[0] = m_data.conflevel1;
      m_data.dopts[1] = 100.0 - m_data.conflevel1;

      int y = 70;

      // Only modes other than 0 get a variable list for choosing columns.
      if (m_datamode != 0)
         {
         m_sb.AddVariableList();
         y += 60;
         }

      // add number fields, panels and tables
      m_sb.AddNumericField("Sample 1:", true);
      m_sb.AddNumericField("Sample 2:", true);
      m_sb.HideOtherLists();
      m_sb.AddPanel(m_t1, "Stats", true);
      m_sb.AddPanel(m_p1, "Boxplot", true, 2);
      m_sb.AddPanel(m_p2, "Histogram", true, 2);
      m_sb.AddPanel(m_p3, "Q-plot", false, 2);
      m_sb.AddPanel(m_p4, "P-plot", true, 2);
      m_sb.AddPanel(m_p5, "Q-Q Plot", false, 2);
      m_sb.AddPanel(m_t2, "t-test", true);
      m_sb.AddPanel(m_t3, "F-test", true);
      m_sb.AddPanel(m_t4, "W-test", true);
      m_sb.AddPanel(m_p6, "Density Trace", true, 2);
      m_sb.AddPanel(m_t5, "KS-test", false);
      m_sb.AddPanel(m_t6, "Fit", true);
      // All tabs start stale, so the first modal visit to each one computes it.
      needUpdate = new boolean [20];
      for (int j = 0; j < 20; j++)
         needUpdate[j] = true;

      // In mode 1 the data tab 0 is shown first.
      if (m_datamode == 1)
         tabPanel.showTabPanel(0);
   }


//----------------------------------------------------------------------------
// TwoSample::tabPanel_Action
//----------------------------------------------------------------------------
   void tabPanel_Action(Event event)
      {
      // Comparing this index with m_OldNdx detects entering or leaving the data tab.
      int ndx = tabPanel.getCurrentPanelNdx();

      // update the variable list when entering or leaving the data tab
      
      if (m_datamode == 1 && ndx == 0)
         m_sb.UpdateVarList();
         
      // Leaving the data tab refreshes the list as well, so the list reflects column edits made
      // while that tab was open.
      if ((m_datamode == 1 || m_datamode == 2) && m_OldNdx == 0)
         m_sb.UpdateVarList();

      // Stored before the one-time branch, so every action updates it, including those that return
      // early below.
      m_OldNdx = ndx;
      // one-time redraw of the lists on the second tab
      if (bugfix)
         {
         // Outside mode 2, or on any tab other than 1, the redraw is skipped and bugfix stays
         // true. So the redraw fires on the first mode-2 visit to tab 1 and never again.
         if (m_datamode != 2)
            return;
         if (ndx != 1)
            return;
         m_sb.RedrawLists();	// only in data mode 2
         bugfix = false;
         }
      }


//----------------------------------------------------------------------------
// TwoSample::callCompute
//----------------------------------------------------------------------------
   public void callCompute(int index, boolean modal)
      // index is the number of the tab panel
   {
      // Non-modal calls always recompute, including index 0, which compute treats as a full pass.
      // Modal calls compute only a tab above 0 whose needUpdate flag is set. Revisiting an
      // unchanged tab therefore keeps its drawn output, and a modal call for tab 0 does nothing.
      if (!modal) 
         {
         // compute now
         compute(index, modal);
         return;
         }

      // otherwise compute only a panel that needs an update

      if (index > 0 && modal && needUpdate[index])
         compute(index, modal);
   }



//----------------------------------------------------------------------------
// TwoSample::compute
//----------------------------------------------------------------------------
   public void compute(int index, boolean modal)
      // an index of zero or -1 reads the data and recomputes everything
   {
      // Local copy of the selection, so the entries forced on below do not change m_data.statlist.
      // ComputePanel1 still uses that list to decide which rows to print.
      boolean[]  statlist = new boolean[20];

      m_data.recompute = -32768;      
      // Index 0 (the data tab) is folded into -1, the full pass.
      if (index == 0)
         index = -1;
      if (index == -1)
         {
         // Cleared before reading so an earlier failure does not block this pass. It is set again
         // below if either sample turns out empty.
         m_data.errorFlag = false;
         ReadData();
         }
      // Stats run on a full pass or for the Stats tab, so changes made in the Stats dialog take
      // effect when that tab is recomputed.
      if (index == -1 || index == 1)
      {
         for (int j = 0; j < 20; j++)
            statlist[j] = m_data.statlist[j];
         statlist[1] = true;	/*  always compute mean  */
         statlist[2] = true;	/*  and median           */
         statlist[6] = true;	/*  and sd               */
         statlist[8] = true;	/*  and min              */
         statlist[9] = true;	/*  and max              */
         statlist[11] = true;	/*  and lower quartile   */
         statlist[12] = true;	/*  and upper quartile   */

         // Fills result, result2 and both sort orders. Every other tab reads these, so it uses
         // values from the last full pass or Stats visit.
         m_s.Stats(m_data.x, m_data.n, statlist, result, sortindex, false);
         m_s.Stats(m_data.y, m_data.n, statlist, result2, sortindex2, false);
         }

      // result[0] is the usable count, so fewer than 1 value in either sample is an error. Only a
      // full pass pops up the dialog. Tab passes just set errorFlag, and each panel then draws the
      // data error text.
      if (result[0] < 1 || result2[0] < 1)
         {
         if (index <= 0)
            m_misc.ErrorMessage("Insufficient data to perform analysis.",
               m_parentframe);

         m_data.errorFlag = true;
         }
      else
         {
         if (index == -1)
            m_data.nclasses = 0;	/* force computation of # classes */

         // The histogram (3) and Q-plot (4) need the shared limits and class count. A full pass
         // prepares them for every plot.
         if (index == -1 || index == 3 || index == 4)
            {
            double xlimits[] = new double[3];
            // -32768 marks low as unset until the first usable value. Missing entries in x and y
            // carry the same value and are skipped by the scans.
            double low = -32768.0;
            double high = -32768.0;
            int nct;
            // Rounds the double count to the nearest int, so 11.0 gives 11.
            int nx = (int)(0.5 + result[0]);
            int ny = (int)(0.5 + result2[0]);

            // The range scan covers both samples, so both histograms share one axis.
            for (int i = 0; i < m_data.n; i++)
               if (m_data.x[i] != -32768.0)
                  {
                  if (low == -32768.0)
                     low = high = m_data.x[i];
                  else
                     {
                     if (m_data.x[i] < low)
                        low = m_data.x[i];
                     if (m_data.x[i] > high)
                        high = m_data.x[i];
                     }
                  }

            for (int i = 0; i < m_data.n; i++)
               {
               if (m_data.y[i] != -32768.0)
                  {
                  if (low == -32768.0)
                     low = high = m_data.y[i];
                  else
                     {
                     if (m_data.y[i] < low)
                        low = m_data.y[i];
                     if (m_data.y[i] > high)
                        high = m_data.y[i];
                     }
                  }
               }
            // Runs on every full pass, because nclasses was just reset. For a histogram or Q-plot
            // pass, a nonzero count from an earlier pass or from the histogram dialog keeps its
            // existing limits.
            if (m_data.nclasses == 0)
               {
               /* count never before computed */
               m_p2.fixnumeric(low - 0.05 * (high - low), high + 0.05 * (high - low), xlimits);
               m_data.lowerlim = xlimits[0];
               m_data.upperlim = xlimits[1];

               // The smaller of the two samples sets the class count.
               nct = nx;
               if (ny < nx)
                  nct = ny;
               // Computes 1 + 3.322·log10(n), taking log10 as ln n divided by ln 10. For the
               // example's smaller sample of 9, log10 9 = 0.954, so 1 + 3.170 = 4.17, which rounds
               // up to 5 classes.
               m_data.nclasses = (int)Math.ceil(1.0 + 3.322 * Math.log(Math.ceil(nct)) / 2.302585092994);
               }
			
            // The last argument picks the frequency array: 1 fills freqs, which the loop below
            // sums, and 2 fills freqs2 for sample 2.
            m_hist.Tabulate(m_data.x, m_data.n, m_data.lowerlim, m_data.upperlim,
               m_data.nclasses, 1);
            // Usable values minus tabulated values gives the count that fell outside the classes.
            outsidelimits = 0;
            for (int i = 0; i < m_data.n; i++)
               if (m_data.x[i] != -32768.0)
                  outsidelimits++;
            for (int i = 0; i < m_data.nclasses; i++)
               outsidelimits -= m_hist.freqs[i];
			

            m_hist.Tabulate(m_data.y, m_data.n, m_data.lowerlim, m_data.upperlim,
               m_data.nclasses, 2);
            // Sample 2's outside values are added to sample 1's, so Interpret reports both samples.
            for (int i = 0; i < m_data.n; i++)
               if (m_data.y[i] != -32768.0)
                  outsidelimits++;
            for (int i = 0; i < m_data.nclasses; i++)
               outsidelimits -= m_hist.freqs2[i];
            }
         }
		
				  /* fit distribution upon request */
      if (!m_data.errorFlag)
         if (index == -1 || index == 12)
            {
            // Fits the same distribution type to each sample. Slots 0 and 1 are copied into
            // parm1/parm2 for x and parm3/parm4 for y, which the Fit table prints.
            Fitdist.Fit(m_data.ndist, m_data.x, m_data.n, parms1, sortindex);
            m_data.parm1 = parms1[0];
            m_data.parm2 = parms1[1];
            Fitdist.Fit(m_data.ndist, m_data.y, m_data.n, parms2, sortindex2);
            m_data.parm3 = parms2[0];
            m_data.parm4 = parms2[1];
               
            }
		
				  /*  mark the panels that need an update  */
		
      if (index == -1)
         for (int i = 0; i < 20; i++)
            needUpdate[i] = true;
      else
         needUpdate[index] = false;
		  

      // A full pass marks every tab stale but draws none, since no ComputePanel matches -1. A tab
      // pass clears only its own flag before drawing.
      if (index == 1)
         ComputePanel1();
      if (index == 2)
         ComputePanel2();
      if (index == 3)
         ComputePanel3();
      else if (index == 12 && !modal)
         {
         // A non-modal Fit recompute changes the fitted parameters, so tabs 3, 4 and 5 are marked
         // stale for their next modal visit.
         needUpdate[3] = true;
         }
      if (index == 4)
         ComputePanel4();
      else if (index == 12 && !modal)
         {
         needUpdate[4] = true;
         }
      if (index == 5)
         ComputePanel5();
      else if (index == 12 && !modal)
         {
         needUpdate[5] = true;
         }
      if (index == 6)
         ComputePanel6();
      if (index == 7)
         ComputePanel7();
      if (index == 8)
         ComputePanel8();
      if (index == 9)
         ComputePanel9();
      if (index == 10)
         ComputePanel10();
      if (index == 11)
         ComputePanel11();
      if (index == 12)
         ComputePanel12();
      // gPanel uses the same tab numbers, so the panel just drawn is repainted.
      if (index > 0)
         m_sb.gPanel[index].repaint();
	   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel1 - data tab
//----------------------------------------------------------------------------
   public void ComputePanel1()
   {
      // Every panel method starts this way: after a failed data check it shows the shared error
      // text instead of any output.
      if (m_data.errorFlag)
         {
         m_t1.Clear();
         m_t1.AddLine(m_misc.DataErrorMessage);
         return;
         }

      // Sample sizes are rounded from the double counts in result[0] and result2[0].
      int     nx = (int)(0.5 + result[0]); // cast to int
      int     ny = (int)(0.5 + result2[0]); // cast to int

      m_t1.Clear();
      // Column stops for the label column and the two value columns.
      m_t1.SetTab(0, 26);
      m_t1.SetTab(1, 46);
      m_t1.AddLine("Summary Statistics");
      m_t1.BlankLine();
      m_t1.AddLine("\t" + m_data.Displayname + "\t" + m_data.Displayname2);
      m_t1.AddLine("Sample size\t" + nx + "\t" + ny);
		

      // m_data.nodata is set only in this method within this class, and ComputePanel12 reads it.
      // The Fit text therefore follows the last Stats computation.
      if (nx < 1 || ny < 1)
         {
         m_data.nodata = true;
         return;
         }
		
      m_data.nodata = false;
      
      // Each row prints only if chosen in m_data.statlist, even when compute forced the value to
      // be calculated. Slot i of statlist matches slot i of result.
      if (m_data.statlist[1])
         m_t1.AddLine("Mean\t" + Misc.ShowDouble(result[1])
            + "\t" + Misc.ShowDouble(result2[1]));

      if (m_data.statlist[2])
         m_t1.AddLine("Median\t" + Misc.ShowDouble(result[2])
            + "\t" + Misc.ShowDouble(result2[2]));

      if (m_data.statlist[3])
         m_t1.AddLine("Mode\t" + Misc.ShowDouble(result[3])
            + "\t" + Misc.ShowDouble(result2[3]));

      if (m_data.statlist[4])
         m_t1.AddLine("Geometric mean\t" + Misc.ShowDouble(result[4])
            + "\t" + Misc.ShowDouble(result2[4]));

      if (m_data.statlist[5])
         m_t1.AddLine("Variance\t" + Misc.ShowDouble(result[5])
            + "\t" + Misc.ShowDouble(result2[5]));

      if (m_data.statlist[6])
         m_t1.AddLine("Standard deviation\t" + Misc.ShowDouble(result[6])
            + "\t" + Misc.ShowDouble(result2[6]));

      if (m_data.statlist[7])
         m_t1.AddLine("Standard error\t" + Misc.ShowDouble(result[7])
            + "\t" + Misc.ShowDouble(result2[7]));

      if (m_data.statlist[8])
         m_t1.AddLine("Minimum\t" + Misc.ShowDouble(result[8])
            + "\t" + Misc.ShowDouble(result2[8]));

      if (m_data.statlist[9])
         m_t1.AddLine("Maximum\t" + Misc.ShowDouble(result[9])
            + "\t" + Misc.ShowDouble(result2[9]));

      if (m_data.statlist[10])
         m_t1.AddLine("Range\t" + Misc.ShowDouble(result[10])
            + "\t" + Misc.ShowDouble(result2[10]));

      if (m_data.statlist[11])
         m_t1.AddLine("Lower quartile\t" + Misc.ShowDouble(result[11])
            + "\t" + Misc.ShowDouble(result2[11]));

      if (m_data.statlist[12])
         m_t1.AddLine("Upper quartile\t" + Misc.ShowDouble(result[12])
            + "\t" + Misc.ShowDouble(result2[12]));

      if (m_data.statlist[13])
         m_t1.AddLine("Interquartile range\t" + Misc.ShowDouble(result[13])
            + "\t" + Misc.ShowDouble(result2[13]));

      if (m_data.statlist[14])
         m_t1.AddLine("Skewness\t" + Misc.ShowDouble(result[14])
            + "\t" + Misc.ShowDouble(result2[14]));

      if (m_data.statlist[15])
         m_t1.AddLine("Standardized skewness\t" + Misc.ShowDouble(result[15])
            + "\t" + Misc.ShowDouble(result2[15]));

      if (m_data.statlist[16])
         m_t1.AddLine("Kurtosis\t" + Misc.ShowDouble(result[16])
            + "\t" + Misc.ShowDouble(result2[16]));

      if (m_data.statlist[17])
         m_t1.AddLine("Standardized kurtosis\t" + Misc.ShowDouble(result[17])
            + "\t" + Misc.ShowDouble(result2[17]));

      // The coefficient of variation is shown with a percent sign after each value.
      if (m_data.statlist[18])
         m_t1.AddLine("Coefficient of variation\t" + Misc.ShowDouble(result[18]) + "%"
            + "\t" + Misc.ShowDouble(result2[18]) + "%");

      m_t1.AddInterpret(this);
      return;
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel2 - boxplot
//----------------------------------------------------------------------------
   public void ComputePanel2()
   {
      if (m_data.errorFlag)
         {
         m_p1.Gron();
         m_p1.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
         m_p1.Groff();
         return;
         }

      // Two output slots: the boxplot writes the outside count to 0 and the far-outside count to
      // 1.
      int[] noutarr = new int[2];

      // Passes both samples' quartiles (11, 12), medians (2) and means (1) in pairs, with the
      // shared histogram limits as the axis. Notch level dopts[0] and box options opts[0] to
      // opts[3] also go in. The return value is the notch overlap flag.
      m_overlap = m_boxplot.CreateDoubleBoxplot(m_p1, m_data.x, m_data.y, m_data.n,
         m_data.Displayname, m_data.Displayname2, result[11], result2[11],
         result[2], result2[2], result[12], result2[12], m_data.lowerlim,
         m_data.upperlim, result[1], result2[1], noutarr,
         m_data.dopts[0], m_data.opts[0], m_data.opts[1],
         m_data.opts[2], m_d, m_data.opts[3]);

      noutside = noutarr[0];
      nfaroutside = noutarr[1];
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel3 - histogram
//----------------------------------------------------------------------------
   public void ComputePanel3()
   {
      if (m_data.errorFlag)
         {
         m_p2.Gron();
         m_p2.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
         m_p2.Groff();
         return;
         }

      // Draws both samples on the shared limits and class count from compute. ndist with parms1
      // and parms2 selects the fitted curves. result[1] and result[6] are sample 1's mean and
      // standard deviation.
      m_hist.CreateDoubleHistogram(m_p2, m_data.x, m_data.y, m_data.n, m_data.Displayname,
         m_data.Displayname2, false, false, result[1], result[6], m_data.ndist,
         m_data.nclasses, m_data.lowerlim, m_data.upperlim, parms1, parms2, m_d);
   }

	
//----------------------------------------------------------------------------
// TwoSample::ComputePanel4 - Q-plot
//----------------------------------------------------------------------------
   public void ComputePanel4()
   {
      if (m_data.errorFlag)
         {
         m_p3.Gron();
         m_p3.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
         m_p3.Groff();
         return;
         }

      // Uses the sort orders from the last Stats run and the fitted parameters. It depends on
      // lowerlim and upperlim, which compute sets whenever index 4 is computed.
      m_qplot.CreateDoubleQuantilePlot(m_p3, m_data.x, m_data.y, m_data.n, sortindex, sortindex2,
         m_data.Displayname, m_data.Displayname2, m_data.ndist,
         m_data.lowerlim, m_data.upperlim, parms1, parms2, m_d);
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel5 - P-plot
//----------------------------------------------------------------------------
   public void ComputePanel5()
   {
      double meansd[] = new double[2];
      double meansd2[] = new double[2];
      
      if (m_data.errorFlag)
         {
         m_p4.Gron();
         m_p4.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
         m_p4.Groff();
         return;
         }

      // The mean (result[1]) and standard deviation (result[6]) of each sample go to the plot as
      // pairs.
      meansd[0] = result[1];
      meansd[1] = result[6];
      meansd2[0] = result2[1];
      meansd2[1] = result2[6];
      m_pplot.CreateDoubleProbabilityPlot(m_p4, m_data.x, m_data.y, m_data.n, sortindex, sortindex2,
         m_data.Displayname, m_data.Displayname2, m_data.lowerlim, m_data.upperlim,
         meansd, meansd2, m_data.direction, m_data.fittedline, m_d);
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel6 - Q-Q
//----------------------------------------------------------------------------
   public void ComputePanel6()
   {
      if (m_data.errorFlag)
         {
         m_p5.Gron();
         m_p5.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
         m_p5.Groff();
         return;
         }
      // Pairs quantiles of the two sorted samples within the shared limits.
      m_qqplot.CreateQQPlot(m_p5, m_data.x, m_data.y, m_data.n, sortindex, sortindex2, 
         m_data.Displayname, m_data.Displayname2, m_data.lowerlim, m_data.upperlim);
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel7 - t - test
//----------------------------------------------------------------------------
   public void ComputePanel7()
   {
      double alpha;
      double svar;
      double degf;
      double dlow;
      double dup;
      double a;
      double b;
      double std;
      double tstat;

      if (m_data.errorFlag)
         {
         m_t2.Clear();
         m_t2.AddLine(m_misc.DataErrorMessage);
         return;
         }

      int     nx = (int)(0.5 + result[0]); // cast to int
      int     ny = (int)(0.5 + result2[0]); // cast to int

      m_t2.Clear();
      String s = "Comparison of Population Means for " + m_data.Displayname + " and " + m_data.Displayname2;
      m_t2.AddLine(s);
      m_t2.SetTab(0, 12);
      m_t2.SetTab(1, 24);
      m_t2.BlankLine();

      s = "Sample sizes = " + nx + " and " + ny;
      m_t2.AddLine(s);

      // An empty sample stops output after the sizes, leaving the table partly filled.
      if (nx < 1 || ny < 1)
         return;
		
      s = "Means = " + Misc.toString(result[1]) + " and " + Misc.toString(result2[1]);
      m_t2.AddLine(s);
      // Sample 1 minus sample 2, the same order used by the intervals and the t statistic.
      double diff = result[1] - result2[1];
      s = "Difference of means = " + Misc.toString(diff);
      m_t2.AddLine(s);
      m_t2.BlankLine();
      
      // A zero standard deviation would make std zero below, and the t statistic divides by std.
      if (result[6] <= 0.0 || result2[6] <= 0.0)
         {
         s = "Cannot compute tests since at least one standard deviation equals 0.";
         m_t2.AddLine(s);
         return;
         }
		
      // A conflevel1 of 95 gives alpha 0.05.
      alpha = 1.0 - m_data.conflevel1 / 100.0;
      // opts[5] set to 1 selects the pooled variance; any other value selects separate variances.
      if (m_data.opts[5] == 1)
         {
				  /* Assume equal standard deviations. */
         degf = nx + ny - 2;
         // The pooled variance weights each sample variance by n-1. With the example sizes 11 and
         // 9, degf is 18 and svar is (10·s1² + 8·s2²)/18.
         svar = (result[6] * result[6] * (nx - 1) + result2[6] * result2[6]
            * (ny - 1)) / degf;
         std = Math.sqrt(svar) * Math.sqrt(1.0 / nx + 1.0 / ny);
         }
      else
         {
				  /* Don't assume equal std. devs. */
         b = result[6] * result[6] / nx;
         // a is sample 1's share of the squared standard error, and degf combines the two sample
         // degrees of freedom. For example, a = 0.5 with 10 and 8 degrees of freedom gives
         // 1/(0.025 + 0.03125) ≈ 17.78.
         a = b / (b + result2[6] * result2[6] / ny);
         degf = 1.0 / (a * a / (nx - 1) + (1.0 - a) * (1.0 - a)
            / (ny - 1));
         std = Math.sqrt(result[6] * result[6] / nx + result2[6] * result2[6]
            / ny);
         }
			
      // althyp1 chooses the interval form: 0 two-sided, 1 upper bound, 2 lower bound. With alpha
      // 0.05, the two-sided case uses the 0.975 t quantile and the one-sided cases use 0.95.
      switch (m_data.althyp1)
         {
         case 0:  // H1 is not equal to
				  /*  half length of conf. interval  */
            dlow = Distributions.invstudent(1.0 - alpha / 2.0, degf) * std;
            s = m_data.conflevel1 + "% confidence interval for difference of means: ";
            m_t2.AddLine(s);
            s = "     " + Misc.toString(diff) + " +/- "
               + Misc.toString(dlow)
               + "   [" + Misc.toString(diff - dlow)
               + "," + Misc.toString(diff + dlow) + "]";
            m_t2.AddLine(s);
            break;

         case 1:  // H1 is less than
				  /*  distance to upper confidence bound  */
            dup = Distributions.invstudent(1.0 - alpha, degf) * std;
            s = m_data.conflevel1 + "% upper confidence bound for difference of means: ";
            m_t2.AddLine(s);
            s = "     " + Misc.toString(diff) + " + " + Misc.toString(dup)
               + "   [" + Misc.toString(diff + dup) + "]";
            m_t2.AddLine(s);
            break;

         case 2:  // H1 is greater than
				  /*  distance to lower confidence bound  */
            dlow = Distributions.invstudent(1.0 - alpha, degf) * std;
            s = m_data.conflevel1 + "% lower confidence bound for difference of means: ";
            m_t2.AddLine(s);
            s = "     " + Misc.toString(diff) + " - " + Misc.toString(dlow)
               + "   [" + Misc.toString(diff - dlow) + "]";
            m_t2.AddLine(s);
            break;
         }
			
      // t - test
      m_t2.BlankLine();
      s = "t-test";
      m_t2.AddLine(s);
      s = "------";
      m_t2.AddLine(s);
      s = "Null hypothesis: mu1-mu2 = " + Misc.toString(m_data.nullhyp1);
      m_t2.AddLine(s);
			
      switch (m_data.althyp1)
         {
         case 0:  // H1 is not equal to
            s = "Alt. hypothesis: not equal";
            m_t2.AddLine(s);
            break;

         case 1:  // H1 is less than
            s = "Alt. hypothesis: less than";
            m_t2.AddLine(s);
            break;

         case 2:  // H1 is greater than
            s = "Alt. hypothesis: greater than";
            m_t2.AddLine(s);
            break;
         }

		
      // Tests the difference of means against nullhyp1, using the same std as the intervals.
      tstat = (result[1] - result2[1] - m_data.nullhyp1) / std;
      // Preset to the marker, so an althyp1 outside 0 to 2 leaves the P-value at -32768.
      Pvalue1 = -32768.0;
      switch (m_data.althyp1)
			{
         case 0:  // H1 is not equal to
            // student is used as a lower-tail probability, so the two-sided P-value doubles the
            // upper tail beyond |t|.
            Pvalue1 = 2.0 * (1.0 - Distributions.student(Math.abs(tstat), degf));
            break;

         case 1:  // H1 is less than
            Pvalue1 = Distributions.student(tstat, degf);
            break;

         case 2:  // H1 is greater than
            Pvalue1 = 1.0 - Distributions.student(tstat, degf);
            break;
			}
			
      s = "Computed t-statistic = " + Misc.toString(tstat);
      m_t2.AddLine(s);
      s = "P-value = " + Misc.toString(Pvalue1);
      m_t2.AddLine(s);
			
      // A P-value exactly equal to alpha is not rejected.
      if (Pvalue1 < alpha)
         {
         // reject
         s = "Reject the null hypothesis for alpha = " + Misc.toString(alpha);
         m_t2.AddLine(s);
         }
      else
         {
         // do not reject
         s = "Do not reject the null hypothesis for alpha = " + Misc.toString(alpha);
         m_t2.AddLine(s);
         }

      m_t2.BlankLine();
      if (m_data.opts[5] == 1)
         {
         // Assume equal standard deviations
         s = "NOTE: equal standard deviations have been assumed.";
         m_t2.AddLine(s);
         }
      else
         {
         // Don't assume equal standard deviations
         s = "NOTE: equal standard deviations have not been assumed.";
         m_t2.AddLine(s);
         }

      m_t2.AddInterpret(this);
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel8 - F test 
//----------------------------------------------------------------------------
   public void ComputePanel8()
   {
      double alpha;
      double fstat;
      double flow;
      double fup;
      double r;
      double degfx;
      double degfy;

      if (m_data.errorFlag)
         {
         m_t3.Clear();
         m_t3.AddLine(m_misc.DataErrorMessage);
         return;
         }

      int     nx = (int)(0.5 + result[0]); // cast to int
      int     ny = (int)(0.5 + result2[0]); // cast to int

      // Each sample's F degrees of freedom are its size minus one.
      degfx = nx - 1;
      degfy = ny - 1;

      m_t3.Clear();
      String s = "Comparison of Population Variances for " + m_data.Displayname + " and " + m_data.Displayname2;
      m_t3.AddLine(s);
      m_t3.SetTab(0, 12);
      m_t3.SetTab(1, 24);
      m_t3.BlankLine();

      s = "Sample sizes = " + nx + " and " + ny;
      m_t3.AddLine(s);

      if (nx < 1 || ny < 1)
         return;
		
      s = "Standard deviations = " + Misc.toString(result[6]) + " and " + Misc.toString(result2[6]);
      // Variances are the squared standard deviations from result[6] and result2[6].
      m_t3.AddLine(s);
      s = "Variances = " + Misc.toString(result[6] * result[6]) + " and " + Misc.toString(result2[6] * result2[6]);
      m_t3.AddLine(s);
      // r is sample 1's variance over sample 2's variance, the ratio both the intervals and the
      // statistic use.
      r =  (result[6] * result[6]) / (result2[6] * result2[6]);
      s = "Ratio of variances = " + Misc.toString(r);
      m_t3.AddLine(s);
      m_t3.BlankLine();
      
      if (result[6] <= 0.0 || result2[6] <= 0.0)
         {
         s = "Cannot compute tests since at least one standard deviation equals 0.";
         m_t3.AddLine(s);
         return;
         }
		
      // conflevel2 and althyp2 play the same roles here that conflevel1 and althyp1 play in the
      // t-test.
      alpha = 1.0 - m_data.conflevel2 / 100.0;
      switch (m_data.althyp2)
         {
         case 0:  // H1 is not equal to
				  /*  upper and lower bounds of conf. interval  */
            flow = r / Distributions.invsnedecor(1.0 - alpha / 2.0, degfx, degfy);
            fup = r / Distributions.invsnedecor(alpha / 2.0, degfx, degfy);
            s = m_data.conflevel2 + "% confidence interval for ratio of variances: " + "["
               + Misc.toString(flow) + "," + Misc.toString(fup) + "]";
            m_t3.AddLine(s);
            break;

         case 1:  // H1 is less than
				  /*  upper confidence bound  */
            flow = r / Distributions.invsnedecor(alpha, degfx, degfy);
            s = m_data.conflevel2 + "% upper confidence bound for ratio of variances: " + "["
               + Misc.toString(flow) + "]";
            m_t3.AddLine(s);
            break;

         case 2:  // H1 is greater than
				  /*  lower confidence bound  */
            flow = r / Distributions.invsnedecor(1.0 - alpha, degfx, degfy);
            s = m_data.conflevel2 + "% lower confidence bound for ratio of variances: " + "["
               + Misc.toString(flow) + "]";
            m_t3.AddLine(s);
            break;
         }
			
      // F - test
      m_t3.BlankLine();
      s = "F test";
      m_t3.AddLine(s);
      s = "------";
      m_t3.AddLine(s);
      s = "Null hypothesis: ratio = " + Misc.toString(m_data.nullhyp2);
      m_t3.AddLine(s);
			
      switch (m_data.althyp2)
			{
         case 0:  // H1 is not equal to
            s = "Alt. hypothesis: not equal";
            m_t3.AddLine(s);
            break;

         case 1:  // H1 is less than
            s = "Alt. hypothesis: less than";
            m_t3.AddLine(s);
            break;

         case 2:  // H1 is greater than
            s = "Alt. hypothesis: greater than";
            m_t3.AddLine(s);
            break;
         }
			
      // The observed ratio is divided by the hypothesized one, so a nullhyp2 of 1 leaves r
      // unchanged.
      fstat = r / m_data.nullhyp2;
      Pvalue2 = -32768.0;
      switch (m_data.althyp2)
			{
         case 0:  // H1 is not equal to
            // Two-sided P doubles whichever tail is smaller. A lower-tail value of 0.03 gives
            // 0.06, and one of 0.97 gives 2·0.03 = 0.06.
            Pvalue2 = Distributions.snedecor(fstat, degfx, degfy);
            if (Pvalue2 < 0.5)
                Pvalue2 = 2.0 * Pvalue2;
				else
               Pvalue2 = 2.0 * (1.0 - Pvalue2);
            break;

         case 1:  // H1 is less than
            Pvalue2 = Distributions.snedecor(fstat, degfx, degfy);
            break;

         case 2:  // H1 is greater than
            Pvalue2 = 1.0 - Distributions.snedecor(fstat, degfx, degfy);
            break;
			}
			
      s = "Computed F statistic = " + Misc.toString(fstat);
      m_t3.AddLine(s);
      s = "P-value = " + Misc.toString(Pvalue2);
      m_t3.AddLine(s);
			
      if (Pvalue2 < alpha)
         {
         // reject
         s = "Reject the null hypothesis for alpha = " + Misc.toString(alpha);
         m_t3.AddLine(s);
         }
      else
         {
         // do not reject
         s = "Do not reject the null hypothesis for alpha = " + Misc.toString(alpha);
         m_t3.AddLine(s);
         }
      m_t3.AddInterpret(this);
   }

//----------------------------------------------------------------------------
// TwoSample::ComputePanel9 - W-test
//----------------------------------------------------------------------------
   public void ComputePanel9()
   {
      double      tfactor;	
      double      wstat;
      double      tstat;
      double      zstat;
      double      alphaW;
      double      sumrx;
      double      sumry;
      double      c;
      double      work[];

      if (m_data.errorFlag)
         {
         m_t4.Clear();
         m_t4.AddLine(m_misc.DataErrorMessage);
         return;
         }

      int     nx = (int)(0.5 + result[0]); // cast to int
      int     ny = (int)(0.5 + result2[0]); // cast to int

      m_t4.Clear();
      String s = "Comparison of Medians for " + m_data.Displayname + " and " + m_data.Displayname2;
      m_t4.AddLine(s);
      m_t4.SetTab(0, 12);
      m_t4.SetTab(1, 24);
      m_t4.BlankLine();

      s = "Sample sizes = " + nx + " and " + ny;
      m_t4.AddLine(s);

      if (nx < 1 || ny < 1)
         return;
		
      s = "Medians = " + Misc.toString(result[2]) + " and " + Misc.toString(result2[2]);
      m_t4.AddLine(s);

      // W - test
      m_t4.BlankLine();
      s = "Mann-Whitney (Wilcoxon) W test";
      m_t4.AddLine(s);
      s = "------------------------------";
      m_t4.AddLine(s);
      s = "Null hypothesis: median1 = median2" ;
      m_t4.AddLine(s);
			
      switch (m_data.opts[4])
			{
         case 0:  // H1 is not equal to
            s = "Alt. hypothesis: not equal";
            m_t4.AddLine(s);
            break;

         case 1:  // H1 is less than
            s = "Alt. hypothesis: less than";
            m_t4.AddLine(s);
            break;

         case 2:  // H1 is greater than
            s = "Alt. hypothesis: greater than";
            m_t4.AddLine(s);
            break;
         }

      // Compute the W statistic.
      work = new double[nx + ny];
      // Pools usable x values first and y values second, so after ranking, entries 0 to nx-1
      // belong to sample 1 and the rest to sample 2. This layout relies on the usable counts
      // matching nx and ny.
      int fill = 0;
      for (int i = 0; i < m_data.n; i++)
         if (m_data.x[i] != -32768.0)
            work[fill++] = m_data.x[i];
      for (int i = 0; i < m_data.n; i++)
         if (m_data.y[i] != -32768.0)
            work[fill++] = m_data.y[i];

      // replace the values by their ranks and get the tie factor
      tfactor = RankData(work, fill);

      // Rank sums for each sample, read from the two blocks of work.
      sumrx = 0.0;
      for (int i = 0; i < nx; i++)
         {
         sumrx = sumrx + work[i];
         }
      sumry = 0.0;
      for (int i = 0; i < ny; i++)
         {
         sumry = sumry + work[i + nx];
         }

      // W is built from sample 1's rank sum: nx·ny + nx(nx+1)/2 − sumrx. With 11 and 9 values that
      // is 99 + 66 − sumrx, so a low rank sum for sample 1 gives a large W.
      wstat = nx * (double)ny + 0.5 * nx * (nx + 1.0) - sumrx;
      // Centers W on nx·ny/2, which is 49.5 in the example. The correction that follows moves it
      // 0.5 toward zero.
      tstat =  wstat - 0.5 * nx * ny;
      // continuity correction
      if (tstat > 0.0)
         c = -0.5;
      else
         c = 0.5;
      tstat += c;
      // N, the pooled size, used in the tie-corrected variance.
      int denom = nx + ny;
      // Normal approximation with variance nx·ny/12·(N+1 − T/(N(N−1))), where T is RankData's tie
      // factor. With no ties T is 0 and the variance is nx·ny(N+1)/12.
      zstat = tstat / Math.sqrt(nx * (double)ny / 12.0 * (denom + 1.0 - tfactor / (denom * (denom - 1.0))));
			
      m_t4.BlankLine();
      s = "Average ranks = " + Misc.toString(sumrx / nx) + " and " + Misc.toString(sumry / ny);
      m_t4.AddLine(s);
		
      Pvalue5 = -32768.0;
      // The level comes from dopts[1], not conflevel1, so the W test follows its own dialog
      // setting.
      alphaW = m_data.dopts[1] / 100.0;

		
      // A large W means sample 1 ranks low. So the "less than" alternative uses the upper normal
      // tail and "greater than" uses the lower tail.
      switch (m_data.opts[4])
			{
         case 0:  // H1 is not equal to
            // Doubles the normal tail beyond |z|; a z of 1.96 gives about 0.05.
            Pvalue5 = 2.0 * (1.0 - Distributions.normal(Math.abs(zstat)));
            break;

         case 1:  // H1 is less than
            Pvalue5 = 1.0 - Distributions.normal(zstat);
            break;

         case 2:  // H1 is greater than
            Pvalue5 = Distributions.normal(zstat);
            break;
			}

      m_t4.BlankLine();
      s = "Computed W statistic = " + Misc.toString(wstat); 
      m_t4.AddLine(s);
      s = "P-value = " + Misc.toString(Pvalue5);
      m_t4.AddLine(s);
		
      if (Pvalue5 < alphaW)
         {
         // reject
         s = "Reject the null hypothesis for alpha = " + Misc.toString(alphaW);
         m_t4.AddLine(s);
         }
      else
         {
         // do not reject
         s = "Do not reject the null hypothesis for alpha = " + Misc.toString(alphaW);
         m_t4.AddLine(s);
         }

      m_t4.AddInterpret(this);
      return;
   }


//----------------------------------------------------------------------------
// TwoSample::ComputePanel10 - density trace
//----------------------------------------------------------------------------
   public void ComputePanel10()
   {
      if (m_data.errorFlag)
         {
         m_p6.Gron();
         m_p6.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
         m_p6.Groff();
         return;
         }

      // Interpret reports opts[11] as choosing cosine weighting or boxcar and opts[13] as the
      // window width in percent of the axis. opts[12] is passed on as set.
      m_dtplot.CreateDoubleDensityTrace(
         m_p6, m_data.x, m_data.y, m_data.n, sortindex, sortindex2,
         m_data.Displayname, m_data.Displayname2, m_data.lowerlim, 
         m_data.upperlim, m_data.opts[11], m_data.opts[12], m_data.opts[13]);
      return;
   }

	
//----------------------------------------------------------------------------
// TwoSample::ComputePanel11 - KS test
//----------------------------------------------------------------------------
   public void ComputePanel11()
   {
      if (m_data.errorFlag)
         {
         m_t5.Clear();
         m_t5.AddLine(m_misc.DataErrorMessage);
         return;
         }

      double  dmax;
      double  dl;
      double  tp;
      double  cdfz;
      double  cdfs;
      double  cdfm;

      int     nx = (int)(0.5 + result[0]); // cast to int
      int     ny = (int)(0.5 + result2[0]); // cast to int

      m_t5.Clear();
      String s = "Kolmogorov-Smirnov Test";
      m_t5.AddLine(s);
      s = "-----------------------";
      m_t5.AddLine(s);
      m_t5.BlankLine();
      
      s = "Sample sizes = " + nx + " and " + ny;
      m_t5.AddLine(s);

      if (nx < 1 || ny < 1)
         return;
		
      m_t5.BlankLine();

      // Pools usable x values and then y values, so a pooled index below nx marks a sample 1
      // value.
      double work[] = new double[nx + ny];
      int fill = 0;
      for (int i = 0; i < m_data.n; i++)
         if (m_data.x[i] != -32768.0)
				  work[fill++] = m_data.x[i];
		for (int i = 0; i < m_data.n; i++)
         if (m_data.y[i] != -32768.0)
				  work[fill++] = m_data.y[i];
				
		int iput[] = new int [nx + ny];
		// iput lists the pooled indices in the sorted order the loop below walks.
		m_s.IndexTable(work, nx + ny, iput, false);
		
		// compute D statistic
		
		cdfs = 0.0;
		dmax = 0;
		cdfz = -32768.0;
		// After ndx+1 pooled values, cdfs counts those from sample 1, and (ndx+1)·nx/N is the
		// count expected if the two samples matched. The gap equals nx·ny/N times the difference
		// of the two empirical distribution functions, so dmax is the largest such gap in count
		// units.
		for (int ndx = 0; ndx < fill; ndx++)
			{
			if (iput[ndx] < nx)
			   cdfs++;
		  	cdfm = Math.abs((ndx + 1) * (double)nx / (nx + ny) - cdfs);
		  	if (cdfm > dmax)
		  	   dmax = cdfm;
		  	}
		
		// compute large sample statistic
		
		dl = dmax * Math.sqrt(
			(double)(nx + ny) / (nx * (double)ny));
		
		// overall statistic DN
		dn = dl / Math.sqrt((double)nx * (double)ny / (nx + ny));
		// Preset to the marker before the P-value is computed.
		tp = -32768.0;
		
		// compute p value
		if(dl < 0.22)
		   cdfz = 0;
		else if (dl <= 0.8)	/* .22 <= D <= .8         */
		   cdfz = Math.sqrt(2 * Math.PI) / dl
		      * Math.exp(-Math.PI * Math.PI / (8.0 * dl * dl));
		else if (dl <= 3.15)		/* .8 <= D <= 3.15        */
		   cdfz = 1 - 2 * Math.exp(-2.0 * dl * dl)
		      + 2 * Math.exp(-8.0 * dl * dl)
				- 2 * Math.exp(-18.0 * dl * dl);
		else						
		   cdfz = 1.0;		/* 3.15 < D               */
		
		// P is one minus the piecewise value above. A dl below 0.22 gives P = 1 and one above 3.15
		// gives P = 0. A dl of 1.0 takes the third branch: 1 − 2e^−2 + 2e^−8 − 2e^−18 ≈ 0.730, so
		// P ≈ 0.270.
		tp = 1.0 - cdfz;
		Pvalue6 = tp;
		
		// dn equals dmax·N/(nx·ny), which by the gap relation is the plain maximum distance D. dl
		// is D scaled by sqrt(nx·ny/N).
		s = "Estimated overall statistic DN = " + Misc.toString(dn);
		m_t5.AddLine(s);
		
		s = "Two-sided large sample K-S statistic = " + Misc.toString(dl);
		m_t5.AddLine(s);
		
		s = "Approximate P-value = " + Misc.toString(tp);
		m_t5.AddLine(s);
      m_t5.AddInterpret(this);
		return;
		
	}
	

//----------------------------------------------------------------------------
// TwoSample::ComputePanel12  - Fit Distributions
//----------------------------------------------------------------------------
   public void ComputePanel12()
   {
      if (m_data.errorFlag)
         {
         m_t6.Clear();
         m_t6.AddLine(m_misc.DataErrorMessage);
         return;
         }

      double    chip[] = new double[2];

      m_t6.Clear();
      String s = "Fitted Distributions for " + m_data.Displayname + " and " + m_data.Displayname2;
      m_t6.AddLine(s);
      m_t6.BlankLine();
		
      // The text depends on nodata, set only by ComputePanel1, and on ndist from the Fit options.
      if (!m_data.nodata)
         {
         switch (m_data.ndist)
			{
            case 0:
               s = "No distribution selected.  Press the Options button.";
               m_t6.AddLine(s);
               break;
					
            case 1:
               s = "Fitted distribution: Exponential";
               m_t6.AddLine(s);
               // -32768 in parms1[0] or parms2[0] is read as the failed-fit marker.
               if (parms1[0] == -32768.0 || parms2[0] == -32768.0)
                  s = "Distribution could not be fit.";
               else
                  s = "   means = " + Misc.toString(m_data.parm1)
                     + " and " + Misc.toString(m_data.parm3);
               m_t6.AddLine(s);
               break;
					
            case 2:
               s = "Fitted distribution: Extreme value";
               m_t6.AddLine(s);
               if (parms1[0] == -32768.0 || parms2[0] == -32768.0)
                  s = "Distribution could not be fit.";
               else
                  {
                  s = "   modes = " + Misc.toString(m_data.parm1)
                     + " and " + Misc.toString(m_data.parm3);
                  m_t6.AddLine(s);
                  s = "   sigmas = " + Misc.toString(m_data.parm2)
                     + " and " + Misc.toString(m_data.parm4);
                  }
   	        // Adds either the sigma line or the failure message, whichever branch built s.
   	        m_t6.AddLine(s); 
               break;
					
            case 3:
               s = "Fitted distribution: Lognormal";
               m_t6.AddLine(s);
               if (parms1[0] == -32768.0 || parms2[0] == -32768.0)
						s = "Distribution could not be fit.";
               else
						{
						s = "   means = " + Misc.toString(m_data.parm1)
                        + " and " + Misc.toString(m_data.parm3);
                   m_t6.AddLine(s);
						s = "   standard deviations = " + Misc.toString(m_data.parm2)
                        + " and " + Misc.toString(m_data.parm4);
						}
					m_t6.AddLine(s);		  
               break;
		  
            case 4:
               s = "Fitted distribution: Normal";
               m_t6.AddLine(s);
               if (parms1[0] == -32768.0 || parms2[0] == -32768.0)
						s = "Distribution could not be fit.";
               else
						{
						s = "   means = " + Misc.toString(m_data.parm1)
                        + " and " + Misc.toString(m_data.parm3);
                   m_t6.AddLine(s);
						s = "   standard deviations = " + Misc.toString(m_data.parm2)
                        + " and " + Misc.toString(m_data.parm4);
						}
					m_t6.AddLine(s);		  
               break;
		  
            case 5:
               s = "Fitted distribution: Weibull";
               m_t6.AddLine(s);
               if (parms1[0] == -32768.0 || parms2[0] == -32768.0)
						s = "Distribution could not be fit.";
               else
						{
						s = "   shapes = " + Misc.toString(m_data.parm1)
                        + " and " + Misc.toString(m_data.parm3);
                   m_t6.AddLine(s);
						s = "   scales = " + Misc.toString(m_data.parm2)
                        + " and " + Misc.toString(m_data.parm4);
						}
					m_t6.AddLine(s);		  
               break;
					}
					}
		
			 // Reset so Interpret finds the marker when no chi-square test runs.
			 Pvalue3 = -32768.0;
			 Pvalue4 = -32768.0;
		
       if (!m_data.nodata && m_data.ndist > 0)
			{
			chip[0] = -32768.0;
			m_t6.BlankLine();
			s = m_data.Displayname;
			m_t6.AddLine(s);
		
			// Each chi-square test uses the histogram's class count and limits with that sample's
			// own fitted parameters. chip[0] is preset to -32768, so an unchanged value means no
			// result came back.
			m_hist.ChisquareTest(m_data.x, m_data.n, m_data.ndist,
			    m_data.nclasses, m_data.lowerlim, m_data.upperlim, parms1,
			    chip, m_d);
			if (chip[0] != -32768.0)
			   s = "Chi-square test P-value = " + Misc.toString(chip[0]);
            else
			   s = "Chi-square test could not be performed.";
			m_t6.AddLine(s);
			Pvalue3 = chip[0];
		
			chip[0] = -32768.0;
			m_t6.BlankLine();
			s = m_data.Displayname2;
			m_t6.AddLine(s);
					
			m_hist.ChisquareTest(m_data.y, m_data.n, m_data.ndist,
			    m_data.nclasses, m_data.lowerlim, m_data.upperlim, parms2,
			    chip, m_d);
			if (chip[0] != -32768.0)
			   s = "Chi-square test P-value = " + Misc.toString(chip[0]);
            else
			   s = "Chi-square test could not be performed.";
			m_t6.AddLine(s);
			Pvalue4 = chip[0];
			}
         m_t6.AddInterpret(this);
	}


   /**
    * Ranks the first ncats values of arr in place through an index table, leaving the caller's
    * array holding ranks instead of data.
    */
   double RankData(double[] arr, int ncats)
   {
      // replaces the values in arr by their ranks (ties get the average
      // rank) and returns the tie factor sum of t^3 - t over tie groups
     
      double  val;
      double  nval;
      double  rank;
     
      int     numb;
      int     total;
     
      double  factor;	
     
      int       xi[] = new int[ncats];
     
      m_s.IndexTable(arr, ncats, xi, false);

      /*   ......Compute tied ranks.      */

      total = 0;
      // total sums the 1-based positions in the current run of equal values, and numb counts them.
      // When a new value starts, the run gets their average. For sorted 3, 5, 5, 7, the two 5s sit
      // at positions 2 and 3 and both get (2+3)/2 = 2.5.
      numb = 0;
      val = -32768.0;
      for (int j = 0; j < ncats; j++)
         {
         nval = val;
         // Reads the original value before its slot is overwritten, since only earlier sorted
         // positions have been written so far.
         val = arr[xi[j]];
         if (j != 0)
            {
            if (val != nval)
               {
               rank = (double) total / numb;
               for (int i = 0; i < numb; i++)
                  arr[xi[j-i-1]] = rank;
               total = j + 1;
               numb = 1;
               }
            else
               {
               total += j + 1;
               numb++;
               }
            }
         else
            {
            total = j + 1;
            numb = 1;
            }
         }

      // The last run has no following value to close it, so it is ranked after the loop.
      rank = (double) total / numb;
      for (int i = 0; i < numb; i++)
         arr[xi[ncats-i-1]] = rank;

      /*   ......Compute tie factor.  */

      factor = 0.0;
      numb = 0;
      // The second pass groups equal ranks, and numb starting at 0 makes the first value open a
      // group without adding to the factor. For ranks 1, 2.5, 2.5, 4 the groups of 1, 2 and 1 add
      // 0 + 6 + 0 = 6.
      val = -32768.0;

      for (int j = 0; j < ncats; j++)
         {
         nval = val;
         val = arr[xi[j]];
         if (val != -32768.0)
            {
            if (val != nval && numb != 0)
               {
               factor = factor + numb * (double) numb * (double) numb - numb;
               numb = 1;
               }
            else
               {
               numb++;
               }
            }
         }

      // Adds the final group, which the loop never closes.
      return (factor + (numb * (double) numb * (double) numb - numb));
   }


   public boolean ReadData()
   {
      // Both columns are read to the same length n, the spreadsheet's highest used row. Each
      // sample's usable count within that length is what Stats reports, and the scans skip -32768
      // entries.
      m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
      // The sort orders are reallocated to the new n before Stats fills them.
      sortindex = new int[m_data.n];
      sortindex2 = new int[m_data.n];
      m_data.ConstructX();
      m_data.ConstructY();
      m_data.Dataname = m_sb.GetColumnName(0);
      m_data.Displayname = m_sb.GetDisplayName(0);
      m_data.Dataname2 = m_sb.GetColumnName(1);
      m_data.Displayname2 = m_sb.GetDisplayName(1);
		
      // Column 0 feeds x (sample 1) and column 1 feeds y (sample 2).
      m_sb.ReadData(0, m_data.Dataname, m_data.x, m_data.n);
      m_sb.ReadData(1, m_data.Dataname2, m_data.y, m_data.n);
      // Records the read time in milliseconds.
      m_data.lasttimeread = System.currentTimeMillis();
      return true;
   }


//----------------------------------------------------------------------------
// TwoSample::handleEvent
//----------------------------------------------------------------------------
   public boolean handleEvent(Event evt)
   {
      // Consumes only action events from the tab panel. Everything else returns false so other
      // handlers can take it.
      if (evt.target == tabPanel)
         {
         if (evt.id == Event.ACTION_EVENT)
            { tabPanel_Action(evt); return true; }

         } // end of tabPanel

      return false;
   }

//----------------------------------------------------------------------------
// TwoSample::Interpret
//----------------------------------------------------------------------------
   public String Interpret(int ndx)
   {
      // Builds the help text for tab ndx from fields left by that tab's last computation, so it
      // matches the table only after that panel has been computed.
      String s = "";
      String sdist = "";

      switch (ndx)
         {
      case 0:
         // general
         s += "This applet computes various numerical and graphical statistics "
            + "to compare two independent samples of numeric data values. ";
         s += "Enter the values in each sample into the corresponding data "
            + "field and then press the desired tab. ";
         s += "The edit fields at the top allows you to enter names for the "
            + "samples which will be displayed on all output.";
         break;

      case 1:
         // summary statistics
         s += "This table shows summary statistics for " + m_data.Displayname 
            + " and " + m_data.Displayname2 + ". ";
         s += "It includes measures of central tendency, measures of variability, "
            + "and measures of shape. ";
         s += "Of particular interest here are the standardized skewness and "
            + "standardized kurtosis, which can be used to determine whether the "
            + "sample comes from a normal distribution. ";
         s += "Values of these statistics outside the range of -2 to +2 indicate "
            + "significant departures from normality, which would tend to "
            + "invalidate any statistical test regarding the standard deviations. ";

         // Treats -32768 in result[15] as not computed. Only sample 1's value is checked before
         // both are compared with ±2.
         if (result[15] == -32768.0)
            s += "To calculate the standardized skewness, press the Options button. ";
         else if (Math.abs(result[15]) <= 2.0 && Math.abs(result2[15]) <= 2.0)
            s += "In this case, the standardized skewness values are within the range "
               + "expected for data from a normal distribution. ";
         else
            s += "In this case, the standardized skewness values are not within the range "
               + "expected for data from a normal distribution. ";
         if (result[17] == -32768.0)
            s += "To calculate the standardized kurtosis, press the Options button. ";
         else if (Math.abs(result[17]) <= 2.0 && Math.abs(result2[17]) <= 2.0)
            s += "The standardized kurtosis values are within the range "
               + "expected for data from a normal distribution. ";
         else
            s += "The standardized kurtosis values are not within the range "
               + "expected for data from a normal distribution. ";
            
         break;

      case 2:
         // box plot
         s += "This graph shows box-and-whisker plots for " + m_data.Displayname
            + " and " + m_data.Displayname2 + ". ";
         s += "A box-and-whisker plot is a good device for showing "
            + "various features of a sample of data. ";
         s += "The rectangular part of the plot extends from the lower "
            + "quartile to the upper quartile, covering the center half "
            + "of the sample. ";
         s += "The center line within the box shows the location of the "
            + "sample median. ";
         // The wording follows the same opts the boxplot was drawn with: opts[1] for the mean
         // marker, opts[2] for outside points and opts[0] for notches.
         if (m_data.opts[1] == 1)
            s += "The plus sign indicates the location of the sample mean. ";
         if (m_data.opts[2] == 0)
            s += "The whiskers extend from the box to the minimum and "
               + "maximum values in the sample. ";
         else
            {
            s += "The whiskers extend from the box to the minimum and "
               + "maximum values in the sample, except for any outside "
               + "or far outside points, which will be plotted separately. ";
            s += "Outside points are points which lie more than 1.5 times "
               + "the interquartile range above or below the box and are "
               + "shown as small squares. ";
            s += "Far outside points are points which lie more than 3.0 "
               + "times the interquartile range above or below the box and "
               + "are shown as small squares with plus signs through them. ";
            // The sentence is chosen from the counts returned by the last boxplot draw.
            if (noutside == 0 && nfaroutside == 0)
               s += "In this case, there are no outside points and no far outside points. ";
            else if (noutside == 0 && nfaroutside == 1)
               s += "In this case, there are no outside points, but there is 1 far outside point. ";
            else if (noutside == 0 && nfaroutside > 1)
               s += "In this case, there are no outside points, but there are " + Integer.toString(nfaroutside)
                  + " far outside points. ";
            else if (noutside == 1 && nfaroutside == 0)
               s += "In this case, there is 1 outside point but no far outside points. ";
            else if (noutside == 1 && nfaroutside == 1)
               s += "In this case, there is 1 outside point and 1 far outside point. ";
            else if (noutside == 1 && nfaroutside > 1)
               s += "In this case, there is 1 outside point and " + Integer.toString(nfaroutside)
                  + " far outside points. ";
            else if (noutside > 1 && nfaroutside == 0)
               s += "In this case, there are " + Integer.toString(noutside)
                  + " outside points but no far outside points. ";
            else if (noutside > 1 && nfaroutside == 1)
               s += "In this case, there are " + Integer.toString(noutside)
                  + " outside points and 1 far outside point. ";
            else if (noutside > 1 && nfaroutside > 1)
               s += "In this case, there are " + Integer.toString(noutside)
                  + " outside points and " + Integer.toString(nfaroutside)
                  + " far outside points. ";
            if (nfaroutside > 0)
               s += "The presence of far outside points may indicate "
                  + "outliers or a highly skewed distribution. ";
            }
         if (m_data.opts[0] == 1)
            {
            // notched
            s += "Also included on the plot are notches covering a distance "
               + "above and below the sample medians. ";
            // m_overlap comes from the last ComputePanel2 call.
            if (!m_overlap)
               s += "Since the two notches do not overlap, there is a "
                  + "statistically significant difference between the two "
                  + "medians at the " + m_data.dopts[0] + "% confidence level. ";
            else
               s += "Since the two notches overlap, there is not a "
                  + "statistically significant difference between the two "
                  + "medians at the " + m_data.dopts[0] + "% confidence level. ";
            }
         break;

      case 3:
         // histogram
         s += "This graph shows frequency histograms for " + m_data.Displayname
            + " and " + m_data.Displayname2 + ". ";
         s += "In this plot, " + Integer.toString(m_data.nclasses)
            + " intervals have been formed ranging from a lower limit of "
            + Misc.toString(m_data.lowerlim) + " to an upper limit of "
            + Misc.toString(m_data.upperlim) + ". ";
         s += "The number of data values in each interval has then been tabulated. ";
         switch (m_data.ndist)
            {
            case 0:
               s += "You may superimpose plots of a fitted distributions by selecting the Fit tab. ";
               break;

            case 1:
               s += "Superimposed on the plot are the best fitting exponential distributions. ";
               break;

            case 2:
               s += "Superimposed on the plot are the best fitting extreme value distributions. ";
               break;

            case 3:
               s += "Superimposed on the plot are the best fitting lognormal distributions. ";
               break;

            case 4:
               s += "Superimposed on the plot are the best fitting normal distributions. ";
               break;

            case 5:
               s += "Superimposed on the plot are the best fitting Weibull distributions. ";
               break;
            }
         // outsidelimits holds the count left by the last histogram block in compute.
         if (outsidelimits > 0)
            s += "NOTE: There are " + Integer.toString(outsidelimits) + " data value(s) "
               + "outside the range of the plot. ";
         s += "You can change the definition of the intervals by pressing the Options button. ";
         break;

      case 4:
         // Q - plot
         s += "This graph shows the sample quantiles for " + m_data.Displayname
            + " and " + m_data.Displayname2 + ". ";
         s += "The quantiles tabulate the proportion of observations equal to "
            + "or less than a given value. ";
         switch (m_data.ndist)
            {
            case 0:
               s += "You may superimpose plots of a fitted distributions by selecting the Fit tab. ";
               break;

            case 1:
               s += "Superimposed on the plot are the best fitting exponential distributions. ";
               break;

            case 2:
               s += "Superimposed on the plot are the best fitting extreme value distributions. ";
               break;

            case 3:
               s += "Superimposed on the plot are the best fitting lognormal distributions. ";
               break;

            case 4:
               s += "Superimposed on the plot are the best fitting normal distributions. ";
               break;

            case 5:
               s += "Superimposed on the plot are the best fitting Weibull distributions. ";
               break;
            }
         break;

      case 5:
         // P - plot
         s += "This graph shows a normal probability plot for " + m_data.Displayname
            + " and " + m_data.Displayname2 + ". ";
         s += "To create this plot, the data values have been sorted from "
            + "smallest to largest. ";
         s += "They have then been plotted versus the values (i-0.375)/(n+0.25), "
            + "where n is the size of the sample. ";
         s += "If the data come from a normal distribution, the points should "
            + "fall approximately along a straight line. ";
         s += "To help judge how close to a straight line they are, a "
            + "reference line has been superimposed on the plot. ";
         s += "The reference line corresponds to a normal distribution with the "
            + "same mean and standard deviation as the data. ";
         s += "If the points show significant curvature, it may well be an "
            + "indication of skewness in the data. ";
         break;

      case 6:
         // Q - Q
         s += "This graph plots quantiles of the two samples versus each other. ";
         s += "If the two samples come from the same distribution, the points "
            + "should be close to the diagonal line. ";
         s += "A general pattern of points on either side of the line indicates "
            + "a difference between the two distributions. ";
         break;

      case 7:
         // t - test
         s += "This table displays the result of a t-test performed to test "
            + "the null hypothesis that the difference between the means of the "
            + "populations from which the two samples come equals "
            + m_data.nullhyp1;
         s +=  " versus the alternative hypothesis that the difference is";
         switch (m_data.althyp1)
            {
         case 0:  // H1 is not equal to
            s += " not equal to " + m_data.nullhyp1 + ". ";
            break;

         case 1:  // H1 is less than
            s += " less than " + m_data.nullhyp1 + ". ";
            break;

         case 2:  // H1 is greater than
            s += " greater than " + m_data.nullhyp1 + ". ";
            break;
            }
         // Derives alpha from conflevel1 the same way ComputePanel7 did, so the text agrees with
         // the table while the level is unchanged.
         double alpha = 1.0 - m_data.conflevel1 / 100.0;
         if (Pvalue1 >= alpha)
            {
            // do not reject
            s += "Since the P-value for this test is greater than or equal to "
               + Misc.toString(alpha) + ", we cannot reject the null hypothesis "
               + "at the " + Misc.toString(m_data.conflevel1) + "% confidence level. ";
            }
         else
            {
            // reject
            s += "Since the P-value for this test is less than "
               + Misc.toString(alpha) + ", we can reject the null hypothesis "
               + "at the " + Misc.toString(m_data.conflevel1) + "% confidence level. ";
            }
         if (m_data.althyp1 == 0)
            s += "Also shown is a " + Misc.toString(m_data.conflevel1)
               + "% confidence interval for the difference between the population means. ";
         else if (m_data.althyp1 == 1)
            s += "Also shown is an upper " + Misc.toString(m_data.conflevel1)
               + "% confidence bound for difference between the population means. ";
         else if (m_data.althyp1 == 2)
            s += "Also shown is a lower " + Misc.toString(m_data.conflevel1)
               + "% confidence bound for the difference between the population means. ";
         s += "In repeated sampling, " + Misc.toString(m_data.conflevel1)
            + "% of all such intervals will contain the true difference. ";
         break;

      case 8:
         // F - test
         s += "This table displays the result of an F test performed to test "
            + "the null hypothesis that the ratio of the variances of the "
            + "populations from which the two samples come equals "
               + Misc.toString(m_data.nullhyp2);
         s += " versus the alternative hypothesis that the ratio is";
         switch (m_data.althyp2)
            {
         case 0:  // H1 is not equal to
            s += " not equal to " + Misc.toString(m_data.nullhyp2) + ". ";
            break;

         case 1:  // H1 is less than
            s += " less than " + Misc.toString(m_data.nullhyp2) + ". ";
            break;

         case 2:  // H1 is greater than
            s += " greater than " + Misc.toString(m_data.nullhyp2) + ". ";
            break;
            }
         alpha = 1.0 - m_data.conflevel2 / 100.0;
         if (Pvalue2 >= alpha)
            {
            // do not reject
            s += "Since the P-value for this test is greater than or equal to "
               + Misc.toString(alpha) + ", we cannot reject the null hypothesis "
               + "at the " + Misc.toString(m_data.conflevel2) + "% confidence level. ";
            }
         else
            {
            // reject
            s += "Since the P-value for this test is less than "
               + Misc.toString(alpha) + ", we can reject the null hypothesis "
               + "at the " + Misc.toString(m_data.conflevel2) + "% confidence level. ";
            }
         if (m_data.althyp2 == 0)
            s += "Also shown is a " + Misc.toString(m_data.conflevel2)
               + "% confidence interval for the ratio of the population variances. ";
         else if (m_data.althyp2 == 1)
            s += "Also shown is an upper " + Misc.toString(m_data.conflevel2)
               + "% confidence bound for the ratio of the population variances. ";
         else if (m_data.althyp2 == 2)
            s += "Also shown is a lower " + Misc.toString(m_data.conflevel2)
               + "% confidence bound for the ratio of the population variances. ";
         s += "In repeated sampling, " + Misc.toString(m_data.conflevel2)
            + "% of all such intervals will contain the true ratio. ";
         s += "\n\n";
         s += "IMPORTANT NOTE: the F-test and confidence interval "
            + "shown here depend on the samples having come from normal "
            + "distributions. ";
         s += "To test this assumption, select the Stats tab and check the "
            + "standardized skewness and standardized kurtosis values. ";
         break;

      case 9:
         // Wilcoxon W test
         s += "This tab performs a Mann-Whitney W test to test the "
            + "hypothesis that the medians of the populations from which the "
            + "two samples come are equal ";
         s +=  " versus the alternative hypothesis that ";
         switch (m_data.opts[4])
            {
         case 0:  // H1 is not equal to
            s += "they are not equal. ";
            break;

         case 1:  // H1 is less than
            s += "the median of the first is less than the median of the second. ";
            break;

         case 2:  // H1 is greater than
            s += "the median of the first is greater than the median of the second. ";
            break;
            }
         // Uses dopts[1] as ComputePanel9 does, and reports the confidence level as 100 minus it.
         double alphaW = m_data.dopts[1] / 100.0;
         if (Pvalue5 >= alphaW)
            {
            // do not reject
            s += "Since the P-value for this test is greater than or equal to "
               + alphaW + ", we cannot reject the null hypothesis "
               + "at the " + (100.0 - m_data.dopts[1]) + "% confidence level. ";
            }
         else
            {
            // reject
            s += "Since the P-value for this test is less than "
               + alphaW + ", we can reject the null hypothesis "
               + "at the " + (100.0 - m_data.dopts[1]) + "% confidence level. ";
            }
         break;

      case 10:
         // density trace
         s += "This graph shows density traces for the two samples of data. ";
         s += "A density trace is essentially a smoothed histogram, "
            + "which shows the shape of each distribution. ";
         s += "The trace is constructed by counting the number of observations "
            + "within an interval of fixed width as it is moved along the x-axis, ";
         s += "and weighting the observations in such a way as to give a "
            + "smooth estimate of the underlying density function. ";
         s += "You can control the width of the window and the weighting "
            + "factors applied to the observations by pressing the "
            + "Options button. ";
         s += "The density trace in the current plot uses";
         if (m_data.opts[11] == 1)
            s += " weighted counts (cosine method) ";
         else
            s += " unweighted (boxcar method) ";
         s += "with an interval equal to " + m_data.opts[13]
            + "% of the horizontal axis width. ";
         break;

      case 11:
         // Kolmogorov-Smirnov test
         s += "This option runs a Kolmogorov-Smirnov test to compare the "
            + "distributions of the two samples. ";
         s += "This test is performed by computing the maximum distance "
            + "between the cumulative distributions of the two samples. ";
         s += "In this case, the maximum distance is "
            + Misc.toString(dn);
         s += ", which you can see visually by selecting the Q-Plot tab. ";
         s += "Of particular interest is the approximate P-value for the test. ";
         // The KS text compares against Preferences.alpha and Preferences.conflevel rather than
         // the per-test settings.
         if (Pvalue6 >= Preferences.alpha)
            {
            // not significant
            s += "Since the P-value is greater than or equal to "
               + Misc.toString(Preferences.alpha)
               + ", there is not a statistically significant difference "
               + "between the two distributions at the "
               + Preferences.conflevel
               + "% confidence level. ";
             }
         else
            {
            // significant
            s += "Since the P-value is less to " + Misc.toString(Preferences.alpha)
               + ", there is a statistically significant difference "
               + "between the two distributions at the "
               + Preferences.conflevel + "% confidence level. ";
            }
         break;

      case 12:
         // fit distributions
         switch (m_data.ndist)
            {
            case 0:
               sdist = "";
               break;
               
            case 1:
               sdist = "an exponential";
               break;
               
            case 2:
               sdist = "an extreme value";
               break;
               
            case 3:
               sdist = "a lognormal";
               break;
               
            case 4:
               sdist = "a normal";
               break;
               
            case 5:
               sdist = "a Weibull";
               break;
               
            default:
               break;
            }
         if (m_data.ndist == 0)
            s += "To fit a probability distribution to the data values in "
               + m_data.Displayname + " and " + m_data.Displayname2 + ", "
               + "press the Options button. ";
         else
            s += "This table shows the results of fitting " + sdist + " distribution "
               + "to the data values in " + m_data.Displayname + " and "
               + m_data.Displayname2 + ". ";
            
         if (m_data.ndist != 0)
            {
            s += "To determine whether the selected distribution fits the data well, "
               + "a chi-square goodness of fit test is performed. ";
            s += "The chi-square test divides the range of the data into nonoverlapping "
               + "intervals and compares the number of observations in each interval "
               + "to the number expected based on the fitted distribution. ";

            // -32768 in Pvalue3 or Pvalue4 means ComputePanel12 got no chi-square result for that
            // sample.
            if (Pvalue3 == -32768.0)
                  s += "In this case, the chi-square test for " + m_data.Displayname
                     + " was not performed because the number of observations and/or number"
                     + " of intervals was too small. ";
               else if (Pvalue3 >= Preferences.alpha)
                  s += "Because the P-value for " + m_data.Displayname + " is greater than or equal to "
                     + Preferences.alpha + ", we can not reject the idea that "
                     + m_data.Displayname + " comes from "
                     + sdist + " distribution with "
                     + Preferences.conflevel + "% confidence. ";
               else
                  s += "Because the P-value for " + m_data.Displayname + " is less than "
                     + Preferences.alpha + ", we can reject the idea that "
                     + m_data.Displayname + " comes from "
                     + sdist + " distribution with "
                     + Preferences.conflevel + "% confidence. ";
            if (Pvalue4 == -32768.0)
               s += "The chi-square test for " + m_data.Displayname2
                  + " was not performed because the number of observations and/or number"
                  + " of intervals was too small. ";
               else if (Pvalue4 >= Preferences.alpha)
                  s += "Because the P-value for " + m_data.Displayname2
                     + " is greater than or equal to " + Preferences.alpha
                     + ", we can not reject the idea that "
                     + m_data.Displayname2 + " comes from "
                     + sdist + " distribution with "
                     + Preferences.conflevel + "% confidence. ";
               else
                  s += "Because the P-value for " + m_data.Displayname2
                     + " is less than " + Preferences.alpha
                     + ", we can reject the idea that "
                     + m_data.Displayname2 + " comes from "
                     + sdist + " distribution with "
                     + Preferences.conflevel + "% confidence. ";
   
            }
            
      // Case 12 has no break and falls into this default, which only breaks.
      default:
         break;
         }
      return s;

   }


//----------------------------------------------------------------------------
// TwoSample::optionsDialog
//----------------------------------------------------------------------------
   public void optionsDialog(int panel)
   {
      // Opens the options dialog for a tab number; tabs 4, 6 and 11 have none. Each dialog is
      // given m_data, and compute reads those settings the next time the tab is computed.
      switch (panel)
         {
      case 1:
         // stats
         StatisticsDialog dlg = new StatisticsDialog(m_data, m_parentframe, panel);
         dlg.show();
         break;

      case 2:
         // box plot
         BoxplotDialog dlg2 = new BoxplotDialog(m_data, m_parentframe, panel);
         dlg2.show();
         break;

      case 3:
         // histogram
         FtabDialog dlg3 = new FtabDialog(m_data, m_parentframe, panel, m_misc);
         dlg3.show();
         break;

      case 5:
         // P-plot
         ProbplotDialog dlg5 = new ProbplotDialog(m_data, m_parentframe, panel);
         dlg5.show();
         break;

      case 7:
         // t-Test
         HyptestDialog dlg7 = new HyptestDialog(m_data, m_parentframe, panel, 2, m_misc);
         dlg7.show();
         break;

      case 8:
         // F-Test
         HyptestDialog dlg8 = new HyptestDialog(m_data, m_parentframe, panel, 3, m_misc);
         dlg8.show();
         break;

      case 9:
         // W-Test
         HyptestDialog2 dlg9 = new HyptestDialog2(m_data, m_parentframe, panel, 0, m_misc);
         dlg9.show();
         break;

      case 10:
         // Density Trace
         DensityDialog dlg10 = new DensityDialog(m_data, m_parentframe, panel, m_misc);
         dlg10.show();
         break;

         
      case 12:
         // Fit
         FittingDialog dlg12 = new FittingDialog(m_data, m_parentframe, panel);
         dlg12.show();
         break;
         
      default:
         break;
         }
   }

   /**
    * Loads the built-in samples into columns 0 and 1 and names them, then refreshes the variable
    * list. The counts 11 and 9 match the array lengths.
    */
   public void example()
   {
      m_sb.mySS.clearSpreadsheet();
      m_sb.FillColumn(0, 11, processa);
      m_sb.SetColumnName(0, "Process A");
      m_sb.FillColumn(1, 9, processb);
      m_sb.SetColumnName(1, "Process B");
      m_sb.UpdateVarList();
   }
}
