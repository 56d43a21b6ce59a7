/*
 * Builds a process-capability statlet with a data-entry area and six result tabs: summary,
 * histogram, indices, fit, probability plot and tolerances. The data-entry area holds a sample
 * column and fields for the lower, nominal and upper specification limits. compute drives the
 * work: a full pass reads the sample and specs, computes summary statistics, histogram classes,
 * the fitted distribution, tail percentages and capability indices, and stores them in the shared
 * result, parms and m_data fields. A per-panel pass draws one tab from that shared state, and
 * needUpdate records which tabs are stale so callCompute redraws only those. Interpret turns the
 * same shared values into explanatory text. kntol, invnct, noncent and tfunction compute the
 * normal tolerance factor used by the tolerance tab.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class CapabilityExec extends OptionsClass{

   /**
    * When true, the first constructor selects data mode 2 instead of LIST_DATA; nothing in this
    * class assigns it again.
    */
   private boolean testingmenu = false;

   // data modes (m_datamode)
   static final int LIST_DATA = 0;
   static final int EXTERNAL_DATA = 1;
   static final int INTERNAL_DATA = 2;

   // missing value and "no bound" code
   static final int DEFVALUE = -32768;

   // distributions (m_data.ndist)
   static final int DIST_NOFIT = 0;
   static final int DIST_EXPONENTIAL = 1;
   static final int DIST_EXTREME_VALUE = 2;
   static final int DIST_LOGNORMAL = 3;
   static final int DIST_NORMAL = 4;
   static final int DIST_WEIBULL = 5;

   /**
    * Chooses the layout built in setup and decides which tab changes refresh the variable list in
    * tabPanel_Action, where mode 2 is written as a literal for INTERNAL_DATA.
    */
   int m_datamode;
   StatletBuilder m_sb;
   /**
    * One-shot switch for tabPanel_Action: it is cleared after the first list redraw, so the redraw
    * is not repeated.
    */
   boolean bugfix = true;

   public int m_apptype;
   public int m_appwidth = 600;
   public int m_appheight = 400;
   /**
    * Tab index from the previous tab action, kept so tabPanel_Action can tell when tab 0 is being
    * left.
    */
   int m_OldNdx;
   KeyPressManagerPanel keyPressManagerPanel1;

   // Maximum number of rows.
   int maxrows;

   // Maximum number of columns.
   int maxcols;

   TextField textField1;
   TextField textField2;
   TextField textField3;

   Label label1;
   Label label2;
   Label label3;

   public DialogData1 m_data;
   private FontMetrics m_fm;

   private Statistics m_s = new Statistics();
   
   Preferences m_pref = new Preferences();
   private Distributions m_d = new Distributions();
   private Fitdist m_f = new Fitdist();
   private Histogram m_hist = new Histogram();
   private ProbabilityPlot m_pplot = new ProbabilityPlot();

   private Misc m_misc = new Misc();

   private DialogValidation m_dv;

   // Font metrics
   int m_nX; // Width of the character 'X'.
   int m_nY; // Font height.

   /**
    * Allocated in ReadData to the sample length and passed to Stats. ComputePanel4 walks x through
    * it in ascending order, and the fit and probability plot also receive it.
    */
   public int sortindex[];
   /**
    * Shared result slots: 0 holds the nonmissing count (rounded with +0.5 wherever it is read), 1
    * the mean, 6 the standard deviation, 9 the tolerance factor, 10 the predicted percent beyond
    * the specs, 11 to 17 the capability indices, and 18 and 19 the lower and upper tolerance
    * limits.
    */
   double result[] = new double[20];

   /**
    * low and high count the nonmissing observations below the lower spec and above the upper spec.
    * explow and exphigh hold the fitted distribution's predicted percentages for the same tails.
    */
   int low, high;
   double explow,exphigh;
   /**
    * Number of nonmissing values that fell into no histogram class, found by subtracting the class
    * frequencies from the nonmissing count.
    */
   int outsidelimits;
   /**
    * Set by ComputePanel2 and read by Interpret(2): it is false when a ±3-sigma equivalent point
    * falls outside a spec limit.
    */
   boolean inspec=true;
   /**
    * Pvalue3 is the chi-square p-value and stays DEFVALUE when that test was not run; Pvalue6 is
    * the Kolmogorov p-value. Both are set by ComputePanel4 and combined in Interpret(4).
    */
   double Pvalue3,Pvalue6;
   /**
    * Largest Kolmogorov distance, reported in Interpret(4).
    */
   double dn;
   /**
    * Fitted distribution parameters written by Fit. Every cdf and icdf call here reads them, which
    * is why CalculateIndices must restore parms[1] after borrowing it.
    */
   double parms[] = new double[4];

   /**
    * The four tables and two plots are filled by ComputePanel1 through ComputePanel6, in the same
    * order in which setup adds them as tabs.
    */
   private Table m_t1 = new Table();
   private Table m_t2 = new Table();
   private Table m_t3 = new Table();
   private Table m_t4 = new Table();
   private Plot m_p1 = new Plot();
   private Plot m_p2 = new Plot();

/**
 * Stale flags indexed by panel number. A full compute sets every flag; rendering a panel clears
 * only its own flag; some option changes set the flags of dependent panels again.
 */
boolean needUpdate[];
   double PI = Math.PI;
   /**
    * Sample column loaded by example(); it holds 100 values, matching the count passed to
    * FillColumn.
    */
   double strength[]= {265, 197, 346, 280, 265, 200, 221, 265, 261, 278, 205, 286,
                    317, 242, 254, 235, 176, 262, 248, 250, 263, 274, 242, 260,
                    281, 246, 248, 271, 260, 265, 307, 243, 258, 321, 294, 328,
                    263, 245, 274, 270, 220, 231, 276, 228, 223, 296, 231, 301,
                    337, 298, 268, 267, 300, 250, 260, 276, 334, 280, 250, 257,
                    260, 281, 208, 299, 308, 264, 280, 274, 278, 210, 234, 265,
                    187, 258, 235, 269, 265, 253, 254, 280, 299, 214, 264, 267,
                    283, 235, 272, 287, 274, 269, 215, 318, 271, 293, 277, 290,
                    283, 258, 275, 251};
   TabPanel tabPanel;
   /**
    * Stores the size and capacity arguments, picks the data mode, takes character sizes from the
    * applet font, then creates the tab panel and adds it to the applet. setup runs last because it
    * needs tabPanel, m_nX and m_nY already in place.
    */
   public CapabilityExec(Applet applet, Frame parentframe,
                        int apptype, int appwidth, int appheight,
                        int j, int k, boolean flag)
   {

      // Frame reference for this applet/application.
      m_parentframe = parentframe;

      // Application type
      m_apptype = apptype;

      // Application width
      m_appwidth = appwidth;

      // Application height
      m_appheight = appheight;

      // Maximum number of rows desired by application.
      maxrows = j;

      // Maximum number of columns desired by application.
      maxcols = k;
      
      // testingmenu is false here, so this constructor always runs in LIST_DATA mode.
      if (testingmenu)
      {
			m_datamode=2;
      }
      else
      {
			// Type of data used by application (LIST_DATA | EXTERNAL_DATA | INTERNAL_DATA)
			m_datamode = 0;
      }

		// m_nX and m_nY are later handed to StatletBuilder as layout units.
		FontMetrics fm = applet.getFontMetrics(applet.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');
      tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0,0,m_appwidth,m_appheight);

      tabPanel.setBackground(new Color(12632256));
      applet.add("Statlet", tabPanel);

		setup();
   }

      /**
       * Follows the same sequence as the first constructor but fixes EXTERNAL_DATA mode, so setup
       * opens on tab 0.
       */
      public CapabilityExec(Applet applet, Frame parentframe,
                        int apptype, int appwidth, int appheight,
                        int j, int k)
   {

      // Frame reference for this applet/application.
      m_parentframe = parentframe;

      // Application type
      m_apptype = apptype;

      // Application width
      m_appwidth = appwidth;

      // Application height
      m_appheight = appheight;

      // Maximum number of rows desired by application.
      maxrows = j;

      // Maximum number of columns desired by application.
      maxcols = k;
      


			// Type of data used by application (LIST_DATA | EXTERNAL_DATA | INTERNAL_DATA)
			m_datamode = 1;


		FontMetrics fm = applet.getFontMetrics(applet.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');
      tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0,0,m_appwidth,m_appheight);

      tabPanel.setBackground(new Color(12632256));
      applet.add("Statlet", tabPanel);

		setup();
   }

   /**
    * Hosts the statlet in a Frame instead of an applet: fonts are measured on the frame and the
    * tab panel is added to it. The data mode is EXTERNAL_DATA.
    */
   public CapabilityExec(Frame parentframe, String filename,
                        int apptype, int appwidth, int appheight,
                        int j, int k)
   {

      // Frame reference for this applet/application.
      m_parentframe = parentframe;

      // Application type
      m_apptype = apptype;

      // Application width
      m_appwidth = appwidth;

      // Application height
      m_appheight = appheight;

      // Maximum number of rows desired by application.
      maxrows = j;

      // Maximum number of columns desired by application.
      maxcols = k;

			// Type of data used by application (LIST_DATA | EXTERNAL_DATA | INTERNAL_DATA)
			m_datamode = 1;

		 FontMetrics fm = parentframe.getFontMetrics(parentframe.getFont());
		 m_nY = fm.getHeight();
		 m_nX = fm.charWidth('X');
       tabPanel = new TabPanel();
		 tabPanel.setLayout(null);
		 tabPanel.reshape(0,0,m_appwidth,m_appheight);

       tabPanel.setBackground(new Color(12632256));
       parentframe.add("Statlet", tabPanel);


		setup();
   }


   /**
    * Creates the validator, the data store and the StatletBuilder, sets the default options, then
    * places the spec entry widgets and the result tabs. StatletBuilder receives m_data, m_misc and
    * maxcols, so those must be ready before it is built.
    */
   public void setup()
   {


      m_dv = new DialogValidation(m_parentframe);

      m_data = new DialogData1(maxrows);


      // In list and external modes the analysis reads one column, so maxcols is forced to 1 before
      // StatletBuilder is built from it.
      if ( (m_datamode == LIST_DATA) || (m_datamode == EXTERNAL_DATA))
      {
         maxcols = 1;
      }

      m_sb = new StatletBuilder(this, tabPanel,  m_apptype, m_appwidth,
                            m_appheight, maxrows, maxcols, m_data, 
									   m_misc, m_nX, m_nY, m_datamode,false);

      // Set default options values for options dialog boxes.
       m_data.opts[24] = 1;
       m_data.opts[25] = 0;
       m_data.opts[26] = 1;
       m_data.opts[27] = 1;
       m_data.opts[28] = 1;
       m_data.opts[29] = 1;
       m_data.opts[30] = 0;
       
       // dopts hold the raw, untransformed lower, nominal and upper entries; they start unset.
       m_data.dopts[0] = DEFVALUE;
       m_data.dopts[1] = DEFVALUE;
       m_data.dopts[2] = DEFVALUE;

		// ypos is the top of the spec entry column. Each label sits 25 pixels above its field and
		// rows are 60 apart; with a variable list, ypos becomes 130, which puts the lower-limit
		// field at 130+145 = 275.
		int ypos = 70;
      
		if (m_datamode != LIST_DATA)
      {
	      m_sb.AddVariableList();
			ypos+=60;
      }


		m_sb.AddNumericField("Sample data:", true);
		label1 = new Label("Upper specification limit:");
      label1.reshape(214, ypos, 200, 25);

      m_sb.keyPressManagerPanel1.add(label1);
		label2 = new Label("Nominal or target value:");
		label2.reshape(214, ypos+60, 200, 25);
      m_sb.keyPressManagerPanel1.add(label2);
		label3 = new Label("Lower specification limit:");
		label3.reshape(214, ypos+120, 200, 25);
      m_sb.keyPressManagerPanel1.add(label3);
		textField1 = new TextField();
		textField1.reshape(224, ypos+25, 224, 30);
		m_sb.keyPressManagerPanel1.add(textField1);
		textField2 = new TextField();
		textField2.reshape(224, ypos+85, 224, 30);
		m_sb.keyPressManagerPanel1.add(textField2);
		textField3 = new TextField();
		textField3.reshape(224, ypos+145, 224, 30);
		m_sb.keyPressManagerPanel1.add(textField3);
      m_sb.HideOtherLists();

      // textPanel contains summary stats for data simulated in example or read in
      // by user.
      m_sb.AddPanel(m_t1,"Summary", false);

      m_sb.AddPanel(m_p1,"Histogram",true, 0);

      m_sb.AddPanel(m_t2, "Indices", true);

      m_sb.AddPanel(m_t3, "Fit", true);

      m_sb.AddPanel(m_p2, "Prob. plot", true, 2);

      m_sb.AddPanel(m_t4, "Tolerances", true);

       // Flags are sized to 20 like result and statlist; compute indexes them with the panel
       // number.
       needUpdate = new boolean[20];
       for (int i=0; i < 20; i++)
           needUpdate[i]=true;
		// External mode starts on tab 0 so the variable list is visible first.
		if (m_datamode == EXTERNAL_DATA) {
			tabPanel.showTabPanel(0);
		}
   }


   /**
    * Keeps the variable list in step with the spreadsheet. In EXTERNAL_DATA it refreshes on
    * entering tab 0; in EXTERNAL_DATA or mode 2 it also refreshes on leaving tab 0, detected
    * through the still-old m_OldNdx. m_OldNdx must be updated only after both checks.
    */
   void tabPanel_Action(Event event)
   {

      int i = tabPanel.getCurrentPanelNdx();
      if (m_datamode ==EXTERNAL_DATA)
         if (i == 0) 
            m_sb.UpdateVarList();
      if ((m_datamode == EXTERNAL_DATA) || (m_datamode==2))
         if (m_OldNdx == 0) 
            m_sb.UpdateVarList();
      m_OldNdx = i;

      if (bugfix)
      {
         // Redraw the lists once, the first time panel 1 is shown in mode 2.
         if (!(m_datamode==2 ) )
            return;
         if ( !(i==1) )
            return;

         m_sb.RedrawLists();

         // Clearing the flag keeps later visits to tab 1 from redrawing the lists again.
         bugfix = false;
      }
   }


   /**
    * With recompute false, panel i is always computed, and 0 means a full pass. With recompute
    * true, the call is lazy: only panels 1 and up are computed, and only when flagged stale. For
    * example, after compute(0) sets every flag, callCompute(3,true) renders the indices once, and
    * a repeat call does nothing until the next full pass.
    */
   public void callCompute(int i, boolean recompute)
   {
      if (!recompute)
         compute(i, recompute);
      else{
         if (i <= 0)
            return;
         if (recompute == false)
            return;
         if (needUpdate[i] == true)
            compute(i, recompute);
       }
   }

   /**
    * Phases run in a fixed order, each reading fields written by the earlier ones: read data,
    * statistics, histogram classes, fit, tail counts, indices, stale flags, then rendering and
    * repainting one panel. i==0 is normalized to -1 so that every full-pass test only has to check
    * -1.
    */
   public void compute(int i, boolean recompute)
   {


      // The statlist is copied so that forcing entries 1 and 6 (mean and standard deviation,
      // always needed later) does not change the user's selections in m_data.statlist.
      boolean statlist[] = new boolean[20];

      m_data.recompute = DEFVALUE;
      if (i == 0)
         i = -1;
      if (i == -1)
      {
         // Reset before ReadData so the flag reflects only this read and its validation.
         m_data.errorFlag = false;
         ReadData();
      }
      if (i == -1)
      {
         for (int k=0; k<20; k++)
            statlist[k] = m_data.statlist[k];
         statlist[1] = true;
         statlist[6] = true;         
         m_s.Stats(m_data.x,m_data.n,statlist,result,sortindex,false);
       }
		if (i == -1)
		{
			// Resetting the class count on a full pass makes the Sturges default and fresh axis
			// limits apply below. A histogram-only pass (i==2) keeps the class count and limits
			// set through the options dialog.
			m_data.nclasses = 0;
		}
		if (i == -1 || i == 2)
      {
      	double limits[] = new double[3];
      	double min = DEFVALUE;
      	double max = DEFVALUE;
      	// result[0] is a double; adding 0.5 and truncating rounds it, so 99.9999 becomes 100.
      	int nonmissing = (int)(0.5+result[0]);


      	if (nonmissing < 1)
      	{
      		// The message box appears only on a full pass; a histogram-only pass just sets the
      		// error flag.
      		if (i <= 0)
      			m_misc.ErrorMessage("No valid data to analyze.",
      								m_parentframe);
      		m_data.errorFlag = true;
      	}
      	else
      	{
				// The first nonmissing value seeds both min and max; missing values are skipped.
				for (int k=0; k < m_data.n; k++)
				{
					if (m_data.x[k] != DEFVALUE)
					{
						if (min == DEFVALUE)
							min = max = m_data.x[k];
						else
						{
							if (m_data.x[k] < min)
								min = m_data.x[k];
							if (m_data.x[k] > max)
								max = m_data.x[k];
						}
					}
				}
	         
				if (m_data.nclasses == 0)
				{
					// The data range is widened by 5% on each side before fixnumeric picks axis
					// limits. For example, min 176 and max 346 give a range of 170, so 167.5 and
					// 354.5 are passed in.
					m_p2.fixnumeric(min-0.05*(max-min),
								max+0.05*(max-min),
								limits);
					m_data.lowerlim = limits[0];
					m_data.upperlim = limits[1];
					
					// Defaults for Sturges formula for number of classes.
					m_data.nclasses = (int)Math.ceil(1.0+3.322*
								Math.log(Math.ceil(nonmissing))/2.302585092994);
				}

            m_hist.Tabulate(m_data.x,m_data.n,m_data.lowerlim,m_data.upperlim,
                      m_data.nclasses);

            // How many values are outside the limits?
            outsidelimits =0;
            // Example: 100 nonmissing values with class frequencies summing to 97 leave
            // outsidelimits = 3.
            for (int k = 0; k<m_data.n; k++)
               if (m_data.x[k] != DEFVALUE)
              		outsidelimits++;
            for (int k = 0; k<m_data.nclasses; k++)
               outsidelimits-=m_hist.freqs[k];
            }
      }
      if (!m_data.errorFlag)
      {
         // The fit runs only on a full pass or a fit pass, and is skipped after an error, so parms
         // keep their previous values in that case.
         if (i == -1 || i ==4)
         {
            // Compute distribution's parameters
            m_f.Fit(m_data.ndist,m_data.x,m_data.n,parms,sortindex);
            m_data.parm1 = parms[0];
            m_data.parm2 = parms[1];
         }
      }
      if ( (!m_data.errorFlag) && (i == -1))
      {
         low = 0; high = 0;
         explow = 0; exphigh = 0;
         // Predicted tails in percent. For example, a fitted cdf of 0.012 at the lower spec gives
         // explow = 1.2; exphigh uses the upper tail, 1 − cdf.
         if (m_data.lowerspec != DEFVALUE)
            explow = 100*m_d.cdf(m_data.ndist,parms,m_data.lowerspec);
         if (m_data.upperspec != DEFVALUE)
            exphigh = 100*(1-m_d.cdf(m_data.ndist,parms,m_data.upperspec));
         // Observed counts use strict comparisons, so a value exactly on a spec limit counts as
         // inside.
         for (int k = 0; k<m_data.n; k++)
         {
            if (m_data.x[k] != DEFVALUE)
            {
            	if ( (m_data.lowerspec != DEFVALUE) &&
               	  (m_data.x[k] < m_data.lowerspec) )
               	low++;
            	if ( (m_data.upperspec != DEFVALUE) &&
               	  (m_data.x[k] > m_data.upperspec) )
               	high++;
            }
         }
      }
		if (i == -1 || i == 3)
		{
      	CalculateIndices();
		}
		// A full pass marks every panel stale and renders nothing. A single-panel pass clears its
		// own flag first; the marks below then set other panels stale but never the one just
		// rendered.
		if (i == -1)
		{
			for (int k=0;k<20;k++)
			   needUpdate[k] = true;
		}
		else
		   needUpdate[i] = false;
      // When a change comes from an options dialog (recompute false), a refit (i==4) marks
      // summary, histogram and indices stale; an indices change (3) marks the histogram stale; a
      // histogram change (2) marks the fit stale, because its chi-square test uses the class
      // settings.
      if (i == 1 )
         ComputePanel1();
      else if (i == 4 && !recompute)
         needUpdate[1]=true;
      if (i == 2 )
         ComputePanel2();
      else if ( ((i == 3)||(i == 4)) && !recompute)
         needUpdate[2]=true;
      if (i == 3)
         ComputePanel3();
      else if (i == 4 && !recompute)
         needUpdate[3]=true;
      if (i == 4)
         ComputePanel4();
      else if (i == 2&& !recompute)
         needUpdate[4] = true;
      if (i == 5)
         ComputePanel5();
      if (i == 6)
         ComputePanel6();
		// Only a single-panel pass repaints, and only its own panel.
		if (i > 0)
        	m_sb.gPanel[i].repaint();
   }
   /**
    * Builds the summary table. It also sets m_data.nodata, which CalculateIndices, ComputePanel3
    * and ComputePanel4 read, and it writes the predicted total beyond the specs into result[10]
    * for Interpret(1) and Interpret(2).
    */
   public void ComputePanel1()
   {
      String s;
      if (m_data.errorFlag)
      {
         m_t1.Clear();
         m_t1.AddLine(m_misc.DataErrorMessage);
         return;
      }
      int nonmissing = (int)(0.5+result[0]);

      m_t1.Clear();
      m_t1.AddLine("Capability Analysis for "+m_data.Displayname);
      m_t1.BlankLine();

      if (nonmissing < 1)
      {
			m_data.nodata = true;
			return;
      }
		m_data.nodata = false;


       // The parameter labels show what parms[0] and parms[1] mean for each distribution.
       // DIST_NOFIT prints no distribution block.
       switch(m_data.ndist)
       {
       	case DIST_EXPONENTIAL:
           	m_t1.AddLine("Distribution: Exponential");
           	m_t1.AddLine("     Sample size = "+Integer.toString(nonmissing));
           	m_t1.AddLine("     Mean = "+m_misc.toString(parms[0]));
           	break;
       	case DIST_EXTREME_VALUE:
           	m_t1.AddLine("Distribution: Extreme value");
           	m_t1.AddLine("     Sample size = "+Integer.toString(nonmissing));
           	m_t1.AddLine("     Mode = "+m_misc.toString(parms[0]));
           	m_t1.AddLine("     Scale = "+m_misc.toString(parms[1]));
           	break;
       	case DIST_LOGNORMAL:
           	m_t1.AddLine("Distribution: Lognormal");
           	m_t1.AddLine("     Sample size = "+Integer.toString(nonmissing));
           	m_t1.AddLine("     Mean = "+m_misc.toString(parms[0]));
            m_t1.AddLine("     Standard deviation = "+m_misc.toString(parms[1]));
           	break;
       	case DIST_NORMAL:
           	m_t1.AddLine("Distribution: Normal");
           	m_t1.AddLine("     Sample size = "+Integer.toString(nonmissing));
           	m_t1.AddLine("     Mean = "+m_misc.toString(parms[0]));
           	m_t1.AddLine("     Standard deviation = "+m_misc.toString(parms[1]));
           	break;
       	case DIST_WEIBULL:
           	m_t1.AddLine("Distribution: Weibull");
           	m_t1.AddLine("     Sample size = "+Integer.toString(nonmissing));
           	m_t1.AddLine("     Shape = "+m_misc.toString(parms[0]));
           	m_t1.AddLine("     Scale = "+m_misc.toString(parms[1]));
           	break;
       }


		// Tab stops at 16, 32 and 48 line up the four columns under the 64-character dash rule
		// built below.
		m_t1.SetTab(0,16);
		m_t1.SetTab(1,32);
		m_t1.SetTab(2,48);
		m_t1.BlankLine();
		m_t1.AddLine("\t\tObserved\tPredicted");
		m_t1.AddLine("\tSpecification\tBeyond Limits\tBeyond Limits");
		s="";
		for (int k=0; k < 64; k++)
			s = s+"-";
		m_t1.AddLine(s);
		// result[10] sums only the tails whose spec is set. For example, exphigh 0.5 and explow
		// 1.2 give 1.7.
		result[10] = 0;
		if (m_data.upperspec != DEFVALUE)
		{
			// Observed percent is relative to the nonmissing count; 2 values above the spec out of
			// 100 print as 2%.
			m_t1.AddLine("Upper limit\t"+m_misc.toString(m_data.upperspec)+"\t"
	            +m_misc.toString(100.0*(double)high/(double)nonmissing) +
	            "%\t" + m_misc.toString(exphigh) + "%");
			result[10]+=exphigh;
		}
		if (m_data.nominal != DEFVALUE)
		{
			m_t1.AddLine("Nominal\t"+m_misc.toString(m_data.nominal));
		}
		if (m_data.lowerspec != DEFVALUE)
		{
			m_t1.AddLine("Lower limit\t"+m_misc.toString(m_data.lowerspec)+"\t"
	            +m_misc.toString(100.0*(double)low/(double)nonmissing) +
	            "%\t" + m_misc.toString(explow) + "%");
			result[10]+=explow;
		}

		m_t1.AddLine(s);
		m_t1.AddLine("Total\t\t"+
	   m_misc.toString(100.0*(double)(high+low)/(double)nonmissing) + "%\t" +
	   m_misc.toString(exphigh+explow) + "%");
		m_t1.AddInterpret(this);
	}

   /**
    * Draws the histogram with the fitted curve and spec lines, then decides inspec. For a normal
    * fit with mean 260 and sd 30, the ±3-sigma points are 170 and 350; against specs 150 and 350,
    * neither point is beyond its limit, so inspec stays true.
    */
   public void ComputePanel2()
   {
      double value;
      if (m_data.errorFlag)
      {
         m_p1.Gron();
         m_p1.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0.0);
         m_p1.Groff();
         return;
      }
      
      double limits[] = new double[3];
      // Spec array order is lower, nominal, upper; ComputePanel5 builds the same array.
      limits[0] = m_data.lowerspec;
      limits[1] = m_data.nominal;
      limits[2] = m_data.upperspec;
      m_hist.CreateHistogram(m_p1,m_data.x,m_data.n,m_data.Displayname,false,false,
      			result[1], result[6],
      			m_data.ndist,m_data.nclasses, m_data.lowerlim, m_data.upperlim,
      			parms,true,limits,m_d,result,m_misc);
      inspec = true;
      if (limits[0] != DEFVALUE)
      {
         if (m_data.ndist==DIST_NORMAL)
           	 value = parms[0]-3*parms[1];
         else {
         	 // For non-normal fits, ±3 is passed through m_d.normal and then the fitted icdf,
         	 // giving the point Interpret(2) calls the equivalent of mean ± 3 standard deviations.
         	 value = m_d.normal(-3.0);
             value = m_d.icdf(m_data.ndist,parms,value);
         }
         if (value < limits[0])
            inspec = false;
      }
      if (limits[2] != DEFVALUE)
      {
         if (m_data.ndist==DIST_NORMAL)
            value = parms[0]+3*parms[1];
         else {
            value = m_d.normal(3.0);
            value = m_d.icdf(m_data.ndist,parms,value);
         }
         if (value > limits[2])
            inspec = false;
      }
   }

   /**
    * Prints the indices that CalculateIndices stored in result (DEFVALUE where masked or
    * undefined). Confidence intervals are added only for a normal fit with both specs and a
    * confidence level set.
    */
   public void ComputePanel3()
   {

      if (m_data.errorFlag)
      {
         m_t2.Clear();
         m_t2.AddLine(m_misc.DataErrorMessage);
         return;
      }
      double sigma = result[6];
      double Cp = result[11];
      double Cpk = result[12];
      double Cpu = result[13];
      double Cpl = result[14];
      double Cr = result[15];
      double Cpm = result[16];
      double K = result[17];
      double value;
      
		int nonmissing = (int)(0.5+result[0]);

      double alpha;
   	m_t2.Clear();

      // First display capability indexes with operator selected intervals if
      // appropriate
		if (!m_data.nodata && sigma > 0)
      {  
         switch(m_data.ndist)
         {
         	case DIST_EXPONENTIAL:
             	m_t2.AddLine("Capability Indices (exponential) for "+
             	              m_data.Displayname);
             	break;
         	case DIST_EXTREME_VALUE:
             	m_t2.AddLine("Capability Indices (extreme value) for "+
             	                m_data.Displayname);
             	break;
         	case DIST_LOGNORMAL:
             	m_t2.AddLine("Capability Indices (lognormal) for "+
             	              m_data.Displayname);
             	break;
         	case DIST_NORMAL:
            	m_t2.AddLine("Capability Indices for "+m_data.Displayname);
             	break;
         	case DIST_WEIBULL:
            m_t2.AddLine("Capability Indices (Weibull) for "+m_data.Displayname);
             	break;
         }
         m_t2.BlankLine();

         // Each index is printed only when its specs exist and its opts switch is 1. Cp and CR
         // need both limits, Cpk needs either, Cpk(upper) and Cpk(lower) need their own limit, and
         // K and Cpm need all three values.
         if (m_data.lowerspec != DEFVALUE && m_data.upperspec != DEFVALUE)
         {
            if (m_data.opts[24]==1)
               m_t2.AddLine("   Cp = "+m_misc.ShowFixed(Cp,2));
            if (m_data.opts[25]==1)
               m_t2.AddLine("   CR = "+m_misc.ShowFixed(Cr,2));
         }
         if (m_data.upperspec != DEFVALUE || m_data.lowerspec != DEFVALUE)
            if (m_data.opts[26]==1)
               m_t2.AddLine("   Cpk = "+m_misc.ShowFixed(Cpk,2));
         if (m_data.upperspec != DEFVALUE)
            if (m_data.opts[27]==1)
               m_t2.AddLine("   Cpk(upper) = "+m_misc.ShowFixed(Cpu,2));
         if (m_data.lowerspec != DEFVALUE)
            if (m_data.opts[28]==1)
               m_t2.AddLine("   Cpk(lower) = "+m_misc.ShowFixed(Cpl,2));
         if (m_data.nominal != DEFVALUE && m_data.lowerspec != DEFVALUE 
                    && m_data.upperspec != DEFVALUE)
         {
            if (m_data.opts[29]==1)
               m_t2.AddLine("   K = "+m_misc.ShowFixed(K,2));
            if (m_data.opts[30]==1)
               m_t2.AddLine("   Cpm = "+m_misc.ShowFixed(Cpm,2));
         }

      }

      // Display confidence intervals for capability indices, available only
      // for the normal case.
      if ((m_data.ndist == DIST_NORMAL) && (m_data.conflevel1 != DEFVALUE) 
                        && (m_data.lowerspec != DEFVALUE)
                        && (m_data.upperspec != DEFVALUE))
      {
      	double confInt1, confInt2;

      	// Two-sided alpha: a 95% level gives 0.05, so the quantiles used below are at 0.025 and
      	// 0.975.
      	alpha = 1-m_data.conflevel1/100.0;
      	m_t2.BlankLine();
      	m_t2.AddLine(m_misc.toString(m_data.conflevel1)+"% Confidence Intervals");
      	m_t2.BlankLine();
      	if (Cp != DEFVALUE)
      	{
      			// Cp
         		confInt1 = (double)(nonmissing-1);
         		// The Cp bounds scale Cp by sqrt(chi-square quantile / (n−1)) with n−1 degrees of
         		// freedom; the lower bound (α/2 quantile) is clipped at 0.
         		confInt2 = Cp*Math.sqrt(m_d.invchisquare(alpha/2,confInt1)/confInt1);
         		if (confInt2<0.0)  confInt2 = 0.0;
         		confInt1 = Cp*Math.sqrt(m_d.invchisquare(1-alpha/2,confInt1)/confInt1);

            m_t2.AddLine("   Cp: (" + m_misc.ShowFixed(confInt2,2) + ", " + 
                        m_misc.ShowFixed(confInt1,2) + ")");
		   }
         if (Cpk != DEFVALUE)
         {
         		// Cpk
   	        value = Cpk - m_d.invnormal(1.0-alpha/2)*
   	                    Math.sqrt(1.0/(9.0*nonmissing)+(Cpk*Cpk)/(2*nonmissing-2));
   	        confInt2 = Cpk + m_d.invnormal(1.0-alpha/2)*
                        Math.sqrt(1.0/(9.0*nonmissing)+(Cpk*Cpk)/(2*nonmissing-2));
               confInt1 = value;
               m_t2.AddLine("   Cpk: (" + m_misc.ShowFixed(confInt1,2) + ", " + 
                           m_misc.ShowFixed(confInt2,2) + ")");
         }
      	if (Cpm != DEFVALUE)
      	{
            	// Cpm
            	value = (parms[0]-m_data.nominal)/parms[1];
            	value = nonmissing*value*value;
            	confInt1 = (double)nonmissing;
            	confInt2 = (confInt1+value)*(confInt1+value)/(confInt1+2*value);
            	confInt1 =
            	      Cpm*Math.sqrt(m_d.invchisquare(alpha/2.0,confInt2)/confInt2);
            	if (confInt1<0.0) confInt1 = 0.0;
            	confInt2
            	 =Cpm*Math.sqrt(m_d.invchisquare(1-alpha/2.0,confInt2)/confInt2);
            	m_t2.AddLine("   Cpm: (" + m_misc.ShowFixed(confInt1,2) + ", " +
            	                           m_misc.ShowFixed(confInt2,2) + ")");
      	}
		}
		m_t2.AddInterpret(this);
   }

   /**
    * Reports the fitted parameters, then runs a chi-square test through Histogram and a
    * Kolmogorov–Smirnov test computed here. Both are skipped when there is no data or no
    * distribution is selected.
    */
   public void ComputePanel4()
   {

      double limits[] = new double[2];


      if (m_data.errorFlag)
      {
      	m_t3.Clear();
      	m_t3.AddLine(m_misc.DataErrorMessage);
      	return;
      }

		m_t3.Clear();
		
		m_t3.AddLine("Fitted Distribution for "+m_data.Displayname);
		m_t3.BlankLine();

		if (!m_data.nodata)
		{
			switch (m_data.ndist)
     		{
     			case DIST_EXPONENTIAL:
         			m_t3.AddLine("Fitted distribution: Exponential");
         			// parms[0] equal to DEFVALUE marks a failed fit; the printed values come from
         			// m_data.parm1 and parm2, which compute copies from parms.
         			if (parms[0] == DEFVALUE)
         			{
          				m_t3.AddLine("Distribution could not be fit.");
          			}
          			else
          			m_t3.AddLine("   mean = "+m_misc.toString(m_data.parm1));
         			break;
     			case DIST_EXTREME_VALUE:
         			m_t3.AddLine("Fitted distribution: Extreme value");
         			if (parms[0] == DEFVALUE)
         			{
          				m_t3.AddLine("Distribution could not be fit.");
          			}
         			else {
          				m_t3.AddLine("   mode = "+m_misc.toString(m_data.parm1));
          				m_t3.AddLine("   sigma = "+
                        			  m_misc.toString(m_data.parm2));
          			}
         			break;
     			case DIST_LOGNORMAL:
         			m_t3.AddLine("Fitted distribution: Lognormal");
         			if (parms[0] == DEFVALUE)
         			{
          				m_t3.AddLine("Distribution could not be fit.");
          			}
         			else {
          				m_t3.AddLine("   mean = "+m_misc.toString(m_data.parm1));
          				m_t3.AddLine("   standard deviation = "+
                        			  m_misc.toString(m_data.parm2));
          			}
         			break;
     			case DIST_NORMAL:
         			m_t3.AddLine("Fitted distribution: Normal");
         			if (parms[0] == DEFVALUE)
         			{
          				m_t3.AddLine("Distribution could not be fit.");
          			}
         			else {
          				m_t3.AddLine("   mean = "+m_misc.toString(m_data.parm1));
          				m_t3.AddLine("   standard deviation = "+
                        			  m_misc.toString(m_data.parm2));
          			}
         			break;
     			case DIST_WEIBULL:
         			m_t3.AddLine("Fitted distribution: Weibull");
         			if (parms[0] == DEFVALUE)
         			{
          				m_t3.AddLine("Distribution could not be fit.");
          			}
         			else {
          				m_t3.AddLine("   shape = "+m_misc.toString(m_data.parm1));
          				m_t3.AddLine("   scale = "+
                        			  m_misc.toString(m_data.parm2));
          			}
         			break;
     			}
      }

      if (!m_data.nodata && m_data.ndist != DIST_NOFIT)
      {
         // Preset so that, if ChisquareTest leaves it unchanged, Pvalue3 stays DEFVALUE, which
         // Interpret(4) reports as a test not performed.
         limits[0] = DEFVALUE;
         m_hist.ChisquareTest(m_t3,m_data.x,m_data.n,m_data.ndist,
                     m_data.nclasses,m_data.lowerlim,m_data.upperlim,
                     parms,limits, m_misc,m_d);
         Pvalue3 = limits[0];  //global variable
         if (!m_data.nodata && m_data.ndist != DIST_NOFIT)
         {
            double Dplus, Dminus,value;
            Dplus = 0.0; Dminus = 0.0;
            int nonmissing = (int)(0.5+result[0]);

        	   // Walks the sample in sorted order. Dminus is the largest F(x)−i/n and Dplus the
        	   // largest (i+1)/n−F(x). For example, with n 4 and F = 0.40 at i = 1, the candidates
        	   // are 0.15 and 0.10.
        	   for (int i=0;i<m_data.n;i++)
            {
               value = m_data.x[sortindex[i]];
               if (value != DEFVALUE)
               {
                  double cdf = m_d.cdf(m_data.ndist,parms,value);
                  value = cdf-(double)i/(double)nonmissing;
                  if (value > Dminus)
                     Dminus = value;
                  value = (double)(i+1)/(double)nonmissing-cdf;
                  if (value > Dplus) Dplus = value;
               }
            }
            dn = Dplus;
            if ( Dminus > dn )  dn = Dminus;
            Pvalue6 = DEFVALUE;
            // The statistic dn·sqrt(n) goes through a piecewise approximation of the Kolmogorov
            // distribution. At 0.5 the middle formula gives 5.013·exp(−4.935) ≈ 0.036; after the
            // conversion below, the p-value is about 0.964.
            value = dn*Math.sqrt(nonmissing);
            if (value < 0.22)
               Pvalue6 = 0.0;
            else if (value <= 0.8)
            {
               Pvalue6 = Math.sqrt(2.0*PI)/value*
                          Math.exp(-(PI*PI)/(8.0*value*value));
            }
            else if (value <= 3.15)
            {
               Pvalue6 = 1 - 2*Math.exp(-2.0*value*value) +
                            2*Math.exp(-8*value*value) -
                            2*Math.exp(-18*value*value);
            }
            else
            {
               Pvalue6 = 1;
            }
            // Converts the distribution value into an upper-tail p-value: below 0.22 the p-value
            // is 1, above 3.15 it is 0.
            Pvalue6 = 1-Pvalue6;

            m_t3.BlankLine();
              m_t3.AddLine("Estimated Kolmogorov statistic DPLUS = "+
                              m_misc.toString(Dplus));

              m_t3.AddLine("Estimated Kolmogorov statistic DMINUS = "+
                              m_misc.toString(Dminus));

              m_t3.AddLine("Estimated overall statistic DN = "+
                              m_misc.toString(dn));

              m_t3.AddLine("Approximate P-value = "+
                              m_misc.toString(Pvalue6));
            m_t3.AddInterpret(this);
         }
      }
   }

   /**
    * Draws the probability plot, passing the sample mean and standard deviation together with the
    * direction and fitted-line options from m_data.
    */
   public void ComputePanel5()
   {
      double[] means = new double[2];

      if (m_data.errorFlag)
      {
      	m_p2.Gron();
      	m_p2.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0.0);
      	m_p2.Groff();
      	return;
      }
      
      means[0] = result[1];
      means[1] = result[6];
      double limits[] = new double[3];
      limits[0] = m_data.lowerspec;
      limits[1] = m_data.nominal;
      limits[2] = m_data.upperspec;
      m_pplot.CreateProbabilityPlot(m_p2,m_data.x,m_data.n,sortindex,m_data.Displayname,
      			result[1], result[6],
                  m_data.lowerlim,m_data.upperlim,means,
      			m_data.direction,m_data.fittedline,m_d);
   }

   /**
    * Computes normal tolerance limits from the sample mean and standard deviation. They need at
    * least 5 values, the same minimum kntol enforces, and result[9], [18] and [19] are saved for
    * Interpret(6).
    */
   public void ComputePanel6() {

      if (m_data.errorFlag)
      {
         m_t4.Clear();
         m_t4.AddLine(m_misc.DataErrorMessage);
         return;
      }

   	int nonmissing = (int)(0.5+result[0]);



	   m_t4.Clear();
	   m_t4.AddLine("Normal Tolerance Limits for "+m_data.Displayname);
	   m_t4.BlankLine();

	   if (nonmissing < 5)
	   {
		  m_t4.AddLine("Cannot compute limits with less than 5 data values.");
		  return;
	   }
      // Counts the spec limits that are set. Both set gives 2, which selects the two-sided factor
      // in kntol; one or none takes the one-sided path.
      int spec = 0;
      if (m_data.lowerspec != DEFVALUE)
         spec++;
      if (m_data.upperspec != DEFVALUE)
         spec++;
      // Coverage comes from percentage[8] and confidence from conflevel2, both converted from
      // percents to fractions, so 99 becomes 0.99.
      double val2 = (double)m_data.percentage[8]/(double)100;
      double val3 = m_data.conflevel2/(double)100;
      double value = kntol(val2,val3,nonmissing,spec);
      
   	// Added to array of statistics:
   	result[9] = value;  // tolerance factor k

      double val2Pct = val2 * 100.0;
      double val3Pct = val3 * 100.0;

	   double limit1 = DEFVALUE;
	   double limit2 = DEFVALUE;
	   // A limit is produced only on the side that has a spec. For example, mean 260, sd 30 and k
	   // 2.5 give 335 and 185.
	   if (m_data.upperspec != DEFVALUE)
		  limit1 = result[1]+value*result[6];
	   if (m_data.lowerspec != DEFVALUE)
		  limit2 = result[1]-value*result[6];
      // Save as stats for interpret function 
   	result[18] = limit2;
   	result[19] = limit1;
   	m_t4.AddLine("Sample size = "+Integer.toString(nonmissing));
   	m_t4.AddLine("Mean = "+m_misc.toString(result[1]));
   	m_t4.AddLine("Sigma = "+m_misc.toString(result[6]));
   	m_t4.BlankLine();
      m_t4.AddLine("Specifications");
      if (m_data.upperspec != DEFVALUE)
         m_t4.AddLine("    USL = "+
           m_misc.toString(m_data.upperspec));

      if (m_data.nominal != DEFVALUE)
           m_t4.AddLine("    Nominal = "+
           m_misc.toString(m_data.nominal));
      if (m_data.lowerspec != DEFVALUE)
           m_t4.AddLine("    LSL = "+
           m_misc.toString(m_data.lowerspec));
   	m_t4.BlankLine();
   	m_t4.AddLine(m_misc.toString(m_data.conflevel2)+"% tolerance interval for "
             +m_misc.toString(m_data.percentage[8])+"% of the population");
   	if (m_data.upperspec != DEFVALUE && m_data.lowerspec != DEFVALUE)
      	m_t4.AddLine("    Xbar +/- "+m_misc.toString(value)+"*sigma");
   	else if (m_data.upperspec != DEFVALUE)
      	m_t4.AddLine("    Xbar + "+m_misc.toString(value)+"*sigma");
   	else if (m_data.lowerspec != DEFVALUE)
      	m_t4.AddLine("    Xbar - "+m_misc.toString(value)+"*sigma");
   	if (limit1 != DEFVALUE)
      	m_t4.AddLine("    Upper: "+m_misc.toString(limit1));
   	if (limit2 != DEFVALUE)
      	m_t4.AddLine("    Lower: "+m_misc.toString(limit2));
     m_t4.AddInterpret(this);
      // All interpretation in function Interpret
   }


   /**
    * Returns the normal tolerance factor k for coverage alpha at confidence gamma, or DEFVALUE
    * below 5 observations. TwoSided == 2 takes the two-sided path; any other value takes the
    * one-sided path.
    */
   double kntol(double alpha, double gamma, int n, int TwoSided)
   {
     double K=DEFVALUE;
     if ( n < 5 )   return DEFVALUE;
     if ( TwoSided == 2 )
     {
        double u = m_d.invnormal(gamma);
        // Large samples start from a corrected normal quantile; above 200 observations that
        // estimate is returned as it stands.
        if ( (n > 10) && ( alpha <= 0.99) )
        {
           K=Math.abs(m_d.invnormal(0.5*(1.0-alpha)));
           K=K*(1.0+u/Math.sqrt(2.0*n)+(10.0+5.0*u*u)/(12.0*n));
           if ( n > 200 ) return K;  //Exit 1.
           
        }
        else
       	   K=m_d.invnormal(alpha);
        // A secant iteration solves alpha = normal(D+u) − normal(D−u) for u. K and u hold the last
        // two iterates and gtrial1 and gtrial2 their residuals; equal residuals fall back to a
        // plain step. Both iterates are kept at 0 or above, and the loop stops within 1e-3 or
        // after 100 steps.
        double D=1.0/Math.sqrt(n);
        double gtrial1=
           alpha-( m_d.normal(D+K)-m_d.normal(D-K) );
        double gtrial2=
           alpha-( m_d.normal(D+u)-m_d.normal(D-u) );
        for( int i = 0; i<100; i++ )
        {
           double Ksave=K;
           K=u;
           if ( gtrial1==gtrial2 )
              u = u-gtrial2;
           else
              u = u-gtrial2*(Ksave-u)/(gtrial1-gtrial2);
           if (K<0.0) K=0.0;
           if (u<0.0) u=0.0;
           if (Math.abs(K-u)<1e-3) break;  //Secant Method convergence criterion
           gtrial1 =gtrial2;
           gtrial2 =alpha-(m_d.normal(D+u)-m_d.normal(D-u));
        }
		// u is estimate of 2 sided k_sigma interval from Secant Method
        return ( u*Math.sqrt((n-1.0)/m_d.invchisquare(1.0-gamma,n-1)) );  //exit 2
     }
     else       // one sided
     {
        // Example with n 200, taking 1.645 for both normal quantiles: a1 ≈ 0.9932 and a2 ≈ 2.6925,
        // so k ≈ (1.645 + 0.178)/0.9932 ≈ 1.84.
        if ( n > 100 ) // asymptotic expression
        {
           double b1 =m_d.invnormal(alpha);
           double x1 =m_d.invnormal(gamma);
           double b2 =b1*b1;
           double x2 =x1*x1;
           double a1 =1-x2/(2.0*(n-1));
           double a2 =b2-x2/n;
           return ( (b1+Math.sqrt(b1*b1-a1*a2))/a1 ); //exit 3
        }
        else    // use invnct
        {
            // For 100 or fewer observations, k is the inverse noncentral t with n−1 degrees of
            // freedom and noncentrality z·sqrt(n), divided by sqrt(n).
            double sqrtn=Math.sqrt(n);
            double b =m_d.invnormal(alpha)*sqrtn;
            double y= invnct(n-1,b,gamma);
		      return ( y/sqrtn );   // exit 4
        }
     }
   }  //End of kntol


   /**
    * Finds w such that noncent(nu, del, w) equals beta. It returns DEFVALUE below 2 degrees of
    * freedom and the central inverse t when del is 0.
    */
   double invnct(int nu, double del, double beta)
   {
      // Calculates the inverse noncentral t-distribution
	  double w1,w2,w,h1,z1,z2,r;
	  int i;
	  int side;
      
      if (nu < 2.0)
         return DEFVALUE;
      if (del == 0.0)
         return m_d.invstudent(nu,beta);
      double u = m_d.invnormal(beta);
	  double u1u1 = u*u;
	  // Closed-form approximations give a starting bracket: w1 uses nu degrees of freedom and w2
	  // uses nu+1.
	  double k1 = 1.0-1.0/(4.0*nu);
	  double k2 = 1.0-1.0/(4.0*(nu+1));
	  double c1 = k1*k1 - u1u1/(2.0*nu);
	  double c2 = k2*k2 - u1u1/(2.0*(nu+1));
	  r = Math.sqrt(del*k1*del*k1-(del*del-u1u1)*c1);
	  w1 = (del*k1+r)/c1;
	  w2 = (del*k2+Math.sqrt(del*k2*del*k2-(del*del-u1u1)*c2))/c2;
	  // Above 50 degrees of freedom the approximation w1 is returned without refinement.
	  if (nu > 50)
	    return (w1);  // exit noncent1
      //use g-function to calc inverse by secant method
      z1 = beta-noncent(nu,del,w1);
      z2 = beta-noncent(nu,del,w2);
      w = w1;
      // Which end of the bracket was replaced last
      side = 1;

      // False-position loop: each new point replaces the bracket end whose residual has the same
      // sign, so the root stays bracketed. side records which end was replaced last, and the loop
      // ends when the step from that end is below 0.001, when the slope is near zero, or after 30
      // steps.
      for (i = 0; i < 30; i++)
      	{
		  r = (z1-z2)/(w1-w2);
		  if (Math.abs(r) < 1.0000000000000002E-10)
		    return (w);
		  w = w2-z2/r;
		  if (side == 1)
		  {
		    if (Math.abs(w-w1) < 0.001)
		      return (w);           // exit noncent1
		  }
		  else if (side == 2 && Math.abs(w-w2) < 0.001)
		    return (w);             // exit noncent1
		  h1 = beta-noncent(nu,del,w);
		  if (z1*h1 <= 0.0)
		    {
		      side = 2;
		      z2 = h1;
		      w2 = w;
		    }
		  else
		    {
		      side = 1;
		      z1 = h1;
		      w1 = w;
		    }
		}                            // next i
	  return (w);           //end noncent1
	}  //End of invnct

	/**
	 * Cumulative noncentral t probability at x. Below 2 degrees of freedom it returns DEFVALUE;
	 * del 0 uses the central t; above 50 degrees of freedom it uses a normal approximation;
	 * otherwise it sums a finite series.
	 */
	double  noncent(int nu, double del, double x)
	{  
      // Calculates the non-central t-distribution
		  double rt;
		  int even;
		  
		double y,z,f,u,s,term,s2;
		
		  s = DEFVALUE;
		  s2 = DEFVALUE;
		  if (nu < 2.0)
		    return DEFVALUE;                  // exit noncent2
		  if (del == 0.0)
			return m_d.student(x,nu);               // exit noncent2
		  if (nu > 50)
		    return m_d.normal( (x*(1.0-1.0/(4*nu))-del)/
						Math.sqrt(1+x*x/(2.0*nu)) );
		  u = nu+x*x;
		  rt = Math.sqrt(u);
		  z = del*x*Math.sqrt((double)nu)/u;
		  y = 1.0;
		  f = 0.0;
		  if ((nu % 2 == 0))
		    even = 1;             //nu even
		  else
		    even = 0;              // nu odd
		  // s and s2 hold the two previous terms of the recurrence, and only terms whose parity
		  // matches nu are added. y builds their divisors: 2, 8, 48 for even nu and 3, 15 for odd
		  // nu.
		  for (int i = 0; i <= nu-2; i++)
		    {
		      if (i == 0)
				{
		  		  s = (x/rt)*znormal(del*Math.sqrt((double)nu)/rt)*
		  		          m_d.normal(del*x/rt);
		  		  if (even == 1)
		    		  f = f+s;
				}
		      else if (i == 1)
				{
		  		  s2 = z*s+(x*Math.sqrt((double)nu)/u)*znormal(del)/
		                Math.sqrt(2.0*PI);
		  		  if (even == 0)
		     		   f = f+s2;
				}
		      else
				{
		  		  term = z*s2+ ((double)(i-1)*(double)nu/u)*s;
		  		  if ((i % 2 == 0) && (even == 1))
					{
		      		  y = y*2.0*(i/2);
		      		  f = f+term/y;
					}
		  		  else if ((i % 2 != 0) && (even == 0))
					{
		      		  y = y*i;
		      		  f = f+term/y;
					}
		  		  s = s2;
		  		  s2 = term;
				}
		    }                             // next i
		  // The series sum is combined with a normal tail; odd nu also adds twice an Owen's T term
		  // from tfunction.
		  if (even == 1)
		    f = m_d.normal(-del)+Math.sqrt(2.0*PI)*f;
		  else
		    f =m_d.normal(-del*Math.sqrt((double)nu)/rt)+
		       2.0*tfunction(del*Math.sqrt((double)nu)/rt,x/Math.sqrt((double)nu))+
		       2.0*f;
		  return f;
	}                                  //end noncent2


    /**
     * Standard normal density, for example 0.3989 at 0.
     */
    double znormal(double x)
    {
        return ( 1/Math.sqrt(2*PI)* Math.exp(-(x*x)/2.0) );
    }

	/**
	 * Approximates Owen's T(h, a1) by integrating exp(−h²(1+t²)/2)/(1+t²) over [0, a1]. As a
	 * check, h 0 and a1 1 give atan(1)/(2π) = 0.125.
	 */
	double tfunction(double h, double a1)
	{

      // Gauss-Legendre abscissas and weights for the Owen's T-function integral
        double xi[] ={0.048307670000000004, 0.14447196, 0.23928736, 0.3318686,
                   0.42135128, 0.50689991, 0.58771576, 0.66304427,
                   0.73218212, 0.7944838, 0.84936761, 0.8963211600000001,
                   0.93490608, 0.96476226, 0.98561151, 0.99726386};
        double wi[] = {0.09654009000000001, 0.09563872, 0.09384440000000001, 0.09117388,
               0.08765209, 0.08331192, 0.0781939, 0.07234579000000001,
               0.06582222, 0.05868409, 0.05099806, 0.0428359,
               0.03427386, 0.02539207, 0.01627439, 0.00701861};
        double y=0.0;
        double f1;

        for (int i = 0; i<16; i++)
        {
            // Each abscissa is mapped into both halves of [0, a1], so the 16 points cover 32
            // nodes.
            f1 = (a1+a1*xi[i])/2.0;
            y = y+wi[i]*Math.exp(-h*h*(1+f1*f1)/2.0)/(1+f1*f1);
        }
        for (int i = 0; i<16; i++)
        {
            f1 = (a1-a1*xi[i])/2.0;
            y = y+wi[i]*Math.exp(-h*h*(1+f1*f1)/2.0)/(1+f1*f1);
        }
        // The integral is multiplied by the interval half-width a1/2 and by 1/(2π).
        return ( a1*y/(4.0*PI) );
    } //End tfunction

   /**
    * Computes the capability indices into locals, then stores each in its result slot or DEFVALUE
    * according to the opts switches. Non-normal fits are converted to normal-equivalent z scores,
    * so the same normal formulas apply.
    */
   void CalculateIndices()
   {

      double Cp = DEFVALUE;
      double Cpu = DEFVALUE;;
      double Cpl = DEFVALUE;
      double Cpk = DEFVALUE;
      double Cpm = DEFVALUE;
      double Cr = DEFVALUE;
      double K = DEFVALUE;
      double value;
      int nonmissing = (int)(0.5+result[0]);
  	   double sigma = result[6];
      double low = DEFVALUE;
      double high = DEFVALUE;
      double nominal = DEFVALUE;
      // Each set spec is mapped through the fitted cdf and then invnormal. A lower spec with cdf
      // 0.00135 maps to about −3, which makes Cpl = −low/3 about 1.
      if (m_data.ndist != DIST_NORMAL)
      {
         if (m_data.lowerspec != DEFVALUE)
            low = m_d.invnormal(m_d.cdf(m_data.ndist,parms,m_data.lowerspec));
         if (m_data.nominal != DEFVALUE)
            nominal = m_d.invnormal(m_d.cdf(m_data.ndist,parms,m_data.nominal));
         if (m_data.upperspec != DEFVALUE)
            high = m_d.invnormal(m_d.cdf(m_data.ndist,parms,m_data.upperspec));
      }
		// Indices are computed only with data and a positive sigma; otherwise every index stays
		// DEFVALUE.
		if (!m_data.nodata && sigma > 0)
      {  

   		if ((m_data.lowerspec != DEFVALUE)  && (m_data.upperspec != DEFVALUE))
   		{
   			// Example: with specs 150 and 350, mean 260 and sigma 30, Cp = 200/180 ≈ 1.11 and CR ≈
   			// 0.9.
   			if (m_data.ndist == DIST_NORMAL)
      			Cp = (m_data.upperspec-m_data.lowerspec)/(6.0*sigma);
      		else
      			Cp = (high-low)/6.0;
      			
      		Cr = 1.0/Cp;
   		}
   		// Reset so that an index whose spec is missing stays DEFVALUE.
   		K = Cpu = Cpl = Cpk = DEFVALUE;
   		if (m_data.upperspec != DEFVALUE)
   		{
   			if (m_data.ndist == DIST_NORMAL)
      			Cpu = (m_data.upperspec-result[1])/(3.0*sigma);
      		else
      			Cpu = high/3.0;
         		Cpk = Cpu;
      	}
   		if (m_data.lowerspec != DEFVALUE)
   		{
   			if (m_data.ndist == DIST_NORMAL)
      			Cpl = (result[1]-m_data.lowerspec)/(3.0*sigma);
      		else
      			Cpl = -low/3.0;
         		// Cpk is the smaller of Cpu and Cpl. With the example above, Cpu = 90/90 = 1.0 and
         		// Cpl = 110/90 ≈ 1.22, so Cpk = 1.0.
         		if (Cpk == DEFVALUE) Cpk = Cpl;
         		else if (Cpk > Cpl) Cpk = Cpl;
      	}

	      if (m_data.nominal != DEFVALUE && m_data.lowerspec != DEFVALUE 
	           && m_data.upperspec != DEFVALUE)
	      {
	       	// K is the mean's offset from nominal over half the spec width. With nominal 250, K =
	       	// 10/100 = 0.1.
	       	if (m_data.ndist == DIST_NORMAL)
	            K = (result[1]-m_data.nominal)/
	                    (0.5*(m_data.upperspec-m_data.lowerspec));
	        else
	            K=-nominal/(0.5*(high-low));
	            // Sums squared deviations from nominal over the nonmissing values, then divides by
	            // n−1 when n > 1. Mean 260, nominal 250 and sd 30 give about 1000, so Cpm ≈
	            // 200/(6·31.6) ≈ 1.05.
	            value = 0.0;

	         for (int i = 0; i < m_data.n; i++)
	         {
	            if (m_data.x[i] != DEFVALUE)
	               value+=(m_data.x[i]-m_data.nominal)*(m_data.x[i]-m_data.nominal);
	        }
	        if (nonmissing > 1)
	            value =value/(double)(nonmissing-1);
	        if (m_data.ndist == DIST_NORMAL)
	             Cpm=(m_data.upperspec-m_data.lowerspec)/(6.0*Math.sqrt(value));
	        else
	        {
	            // parms[1] is borrowed as the scale for the Cpm z scores and must be restored,
	            // because later panels read the fitted value.
	            double savedScale = parms[1];
	            parms[1] = Math.sqrt(value);
	            low = m_d.invnormal(m_d.cdf(m_data.ndist,parms,m_data.lowerspec));
	            high = m_d.invnormal(m_d.cdf(m_data.ndist,parms,m_data.upperspec));
	            parms[1] = savedScale;
	            Cpm=(high-low)/6.0;
	        }
		 }	
		}

      //  What are the values of the mask and save in result[]
      if (m_data.opts[24] != 0)
         result[11]= Cp;
      else
         result[11]= DEFVALUE;
      if (m_data.opts[25] != 0)
         result[15]= Cr;
      else
         result[15]= DEFVALUE;
      if (m_data.opts[26] != 0)
         result[12]= Cpk;
      else
         result[12]= DEFVALUE;
      if (m_data.opts[27] != 0)
         result[13]= Cpu;
      else
         result[13]= DEFVALUE;
      if (m_data.opts[28] != 0)
         result[14]= Cpl;
      else
         result[14]= DEFVALUE;
      if (m_data.opts[29] != 0)
         result[17]= K;
      else
         result[17]= DEFVALUE;
      if (m_data.opts[30] != 0)
         result[16]= Cpm;
      else
         result[16]= DEFVALUE;
   }
   
   /**
    * Loads the sample column and the three spec fields, converts the specs to the scale of the
    * data transformation selected in the spinner, and stores them in m_data. Spec errors set
    * errorFlag; the method always returns true.
    */
   public boolean ReadData()
   {
      // The row count must be set before ConstructX builds x, and sortindex is sized from the
      // resulting n.
      m_data.SetNrows(m_sb.mySS.getMaxRowUsed());         
      m_data.ConstructX();
      sortindex = new int[m_data.n];
         
      m_data.Dataname = m_sb.GetColumnName(0);
      m_data.Displayname = m_sb.GetDisplayName(0);

      m_sb.ReadData(0,m_data.Dataname,m_data.x, m_data.n);
   	double value[] = new double[3];
      double limits[] = new double[3];
      
      limits[0] = m_data.lowerspec;
      limits[1] = m_data.nominal;
      limits[2] = m_data.upperspec;
		// Fields are read lower, nominal, upper; each later validation call receives the value
		// just read from the field before it. A field that fails sets errorFlag and leaves its
		// value at 0.
		if (m_dv.DV_Double(textField3,label3.getText(),DEFVALUE,
                         DEFVALUE,true))
   		value[0] = m_misc.getDouble(textField3.getText());
		else m_data.errorFlag=true;
		if (m_dv.DV_Double(textField2,label2.getText(),value[0],
                         DEFVALUE,true))
   		value[1] = m_misc.getDouble(textField2.getText());
		else m_data.errorFlag=true;
		if (m_dv.DV_Double(textField1,label1.getText(),
                        value[1],DEFVALUE,true))
     	        value[2] = m_misc.getDouble(textField1.getText());
		else m_data.errorFlag=true;


      int opt = m_sb.dataSpinner[0].getCurrent();

      // Entry errors are saved and the flag cleared, so the transformation message below reports
      // only transformation failures; both errors are combined afterwards.
      boolean entryError = m_data.errorFlag;
      //Validate options in terms of data after transformation has been applied
      m_data.errorFlag = false;
      // Unset specs stay DEFVALUE. The other specs go through the selected transformation, and
      // values it cannot take (zero for reciprocals, negatives for roots and fractional powers,
      // non-positive values for log) set errorFlag. For example, option 4 maps 150 to log(150) ≈
      // 5.01.
      for (int i=0; i<3; i++)
   	{
      	m_data.dopts[i] = value[i];
      	limits[i] = DEFVALUE;
      	if (value[i] == DEFVALUE)
      		continue;

       	switch (opt)
       	{
          case 0:
             if (value[i] == 0)
                m_data.errorFlag=true;
             else
                limits[i] = 1/(value[i]*value[i]);
             break;
          case 1:
             if ( value[i] <= 0 )
                m_data.errorFlag=true;
             else
                limits[i] = Math.pow(value[i],-1.5);
             break;
          case 2:
             if (value[i] == 0)
                m_data.errorFlag=true;
             else
                limits[i] = 1/value[i];
             break;
          case 3:
          	if ( value[i] <= 0 )
            	m_data.errorFlag=true;
          	else
            	limits[i] = 1/Math.sqrt(value[i]);
          	break;
          case 4:
            if ( value[i] <= 0 )
               m_data.errorFlag=true;
            else
               limits[i] = Math.log(value[i]);
            break;
          case 5:
            if ( value[i] < 0 )
               m_data.errorFlag=true;
            else
               limits[i] = Math.pow(value[i],0.3333333333333333);
            break;
          case 6:
            if ( value[i] < 0 )
               m_data.errorFlag=true;
            else
               limits[i] = Math.sqrt(value[i]);
            break;
          case 7:
            limits[i] = value[i];
            break;
          case 8:
            if ( value[i] < 0 )
               m_data.errorFlag=true;
            else
               limits[i] =Math.pow(value[i],1.5);
            break;
          case 9:
            limits[i] = value[i]*value[i];
            break;
          case 10:
            if ( value[i] < 0 )
               m_data.errorFlag=true;
            else
               limits[i] = Math.pow(value[i],2.5);
            break;
          case 11:
            limits[i] = value[i]*value[i]*value[i];
            break;
            }
		}
		if ( m_data.errorFlag )
      {
         m_misc.ErrorMessage( "Invalid specifications when data is transformed.",
								m_parentframe);
			m_data.errorFlag=true;
		}
      if (entryError)
         m_data.errorFlag = true;
      // Transformed specs replace the stored ones, while dopts keep the raw entries.
      m_data.lowerspec = limits[0];
      m_data.nominal = limits[1];
      m_data.upperspec = limits[2];
		m_data.lasttimeread = System.currentTimeMillis();

      return true;
   }

   /**
    * Only action events from the tab panel are handled here; everything else returns false.
    */
   public boolean handleEvent(Event event)
   {
		if (event.target == tabPanel && event.id == Event.ACTION_EVENT)
		{
         tabPanel_Action(event);
			return true;
		}
		return false;
   }

   /**
    * Returns the help text for panel n, where 0 is the general introduction. The text reads the
    * shared results, so it reflects the most recent compute for that panel.
    */
   public String Interpret(int n)
   {
   	String s = "",s1 = "";
      int i0;
      double val;
   	int nonmissing = (int)(0.5+result[0]);


   	switch (m_data.ndist)
   	{
   	case DIST_EXPONENTIAL:
       	s1 = "exponential";
   	 	break;
   	case DIST_EXTREME_VALUE:
   	 	s1 = "extreme value";
   	 	break;
   	case DIST_LOGNORMAL:
   	 	s1 = "lognormal";
   	 	break;
   	case DIST_NORMAL:
   	 	s1 = "normal";
   	 	break;
   	case DIST_WEIBULL:
   	 	s1 = "Weibull";
   	 	break;
   	}
   	switch (n)
   	{
   	case 0:

         // General interpretation for all panels
         s          += "This applet compares a sample of data against process specifications. ";
         s          += "It calculates capability indices and estimates the percent of the product ";
         s          += "which will meet the specifications. ";
         s          += "Any of five probability distributions may used to model the data. ";
         s          += "Enter the values in your sample into the data field and then press the desired tab. ";
         s          += "The edit field at the top allows you to enter a name for the sample which will be displayed on all output.";
    	 	break;
   	case 1:
   	 	// Summary Statistics
        s          += "This procedure is designed to compare a set of data against ";
        s          += "a set of specifications. ";
        s += "The goal of the analysis is to estimate the proportion of the ";
        s += "population from which that data comes which falls outside the ";
        s += "specification limits. ";
        // Exponential and extreme value (codes 1 and 2) take the article "an"; the rest take "a".
        if (m_data.ndist <= 2)
        {
          s      += "In this case, an "+s1+" distribution was fit to a set of " +
			Integer.toString(nonmissing) + " observations in the variable "+
			  m_data.Displayname+". ";
        }
        else
        {
          s      += "In this case, a "+s1+" distribution was fit to a set of " +
			Integer.toString(nonmissing) + " observations in the variable "+
			  m_data.Displayname+". ";
        }
        s += "" + m_misc.toString(result[10]) +
          "% of the fitted distribution lies outside the specification limits. ";
        s += "If the "+s1+" distribution is appropriate for the data, this " +
             "estimates the percent of the population which lies outside the spec. ";
            s += "To determine whether the "+s1+" distribution is appropriate for " +
          "this data, select the Fit tab. ";
    	s += "You can assess the fit visually by selecting Histogram. ";
    	break;

     case 2:
       // Histogram
       s = s + "This plot shows a histogram of " +
            m_data.Displayname+" together the fitted "+s1+ " distribution. ";
       
       // i0 counts the spec limits that are set, which picks between the singular and plural
       // wording.
       i0 = 0;
       if ( m_data.lowerspec != DEFVALUE)
          i0 ++;
       if ( m_data.upperspec != DEFVALUE)
          i0 ++;
       if (m_data.nominal != DEFVALUE)
       {
            if (i0 == 2)
              s += "The three taller vertical lines show the nominal "+
                "value and the specification limits. ";
            else if ( m_data.lowerspec != DEFVALUE)
              s += "The two taller vertical lines show the nominal "+
                    "value and the lower specification limit. ";
            else
              s += "The two taller vertical lines show the nominal "+
                "value and the upper specification limit. ";
       }
       else
       {
            if (i0 == 2)
              s+=   "The two taller vertical lines show the specification limits. ";
            else if ( m_data.lowerspec != DEFVALUE)
              s+=   "The tall vertical line shows the lower specification limit. ";
            else
              s+=   "The tall vertical line shows the upper specification limit. ";
       }
       
       if (m_data.ndist==DIST_NORMAL)  
       {
            if (i0 == 2)
              s+= "The two shorter vertical lines show the sample mean plus "+
                            "and minus 3 standard deviations. ";
            else if ( m_data.upperspec != DEFVALUE)
              s+= "The shorter vertical line shows the sample mean "+
                  "plus 3 standard deviations. ";
            else
              s+= "The shorter vertical line shows the sample mean "+
                  "minus 3 standard deviations. ";
        }
        else {
            if (i0 == 2)
              s += "The two shorter vertical lines show the equivalent "+
                "of the sample mean plus and minus ";
            else if ( m_data.upperspec != DEFVALUE)
              s += "The shorter vertical line shows the equivalent of " +
               "the sample mean plus ";
            else
              s += "The shorter vertical line shows the equivalent of " +
                "the sample mean minus ";
        	s+=   "3 standard deviations, after adjusting for the fact that "  +
                "the fitted distribution is not normal. ";
        }
        
        if (i0 == 2)
        {
			   if (inspec)
				   s  += "Since the shorter lines are inside the taller lines, " +
				      "the process would be deemed to be capable of meeting the specifications. ";
			   else
				   s  += "Since the shorter lines are not inside the taller lines, " +
				      "the process would be deemed to be incapable of meeting the specifications. ";
        }
      else if ( m_data.upperspec != DEFVALUE)
      {
			if (inspec)
				s  += "Since the shorter line is below the taller line, " +
				   "the process would be deemed to be capable of meeting the spec. ";
			else
				s  += "Since the shorter line is above the taller line, " +
				   "the process would be deemed to be incapable of meeting the spec. ";
      }
      else
      {
			if (inspec)
				s  += "Since the shorter line is above the taller line, " +
				 "the process would be deemed to be capable of meeting the spec. ";
			else
				s  += "Since the shorter line is below the taller line, " +
				"the process would be deemed to be incapable of meeting the spec. ";
      }
      if (i0 == 2)
            s += "The area under the fitted distribution outside the specification limits equals ";
      else
            s += "The area under the fitted distribution outside the specification limit equals ";
      s +=m_misc.toString(result[10]/100.0) + ", implying that an estimated " +
         m_misc.toString(result[10])+"% of the distribution would be out of spec. ";
      break;
   case 3:
      s          += "Several capability indices have been computed to summarize " +
         "the comparison of the fitted distribution to the specifications. ";
    	if (result[11] != DEFVALUE)
    	{
			s += "One common index is Cp, which in the case of the normal distribution " 
			   + "equals the distance between the specification limits divided by "
			   + "6 times the standard deviation. ";
			s += "In this case, Cp equals "+m_misc.toString(result[11])+", "
            +"which is usually considered to be ";

            // Cp bands: below 1 not good, below 1.33 okay, below 2 good, otherwise very good. For
            // example, 1.11 reads as okay.
            if (result[11] < 1.0)
               s += "not good. ";
            else if (result[11] <1.33)
               s +="okay. ";
            else if (result[11] < 2.0)
               s += "good. ";
            else
               s += "very good. ";


		}
	 	if (result[12] != DEFVALUE)
	 	{
			s += "Cpk is a one-sided capability index, which in the "
			+"case of the normal distribution divides the distance from the " 
			   + "mean to the nearer specification limit by 3 times the "
			   + "standard deviation. ";
			s += "In this case, Cpk equals "+m_misc.toString(result[12])+". ";
		}
      // The centering remark appears when Cpk is at least 25% below Cp. For example, Cp 1.11 and
      // Cpk 1.0 differ by about 10%, so no remark is added.
      if (result[11] != DEFVALUE && result[12] != DEFVALUE && result[11] != DEFVALUE)
         if( (result[11]-result[12])/result[11] >= 0.25)
				s += "The rather large difference between Cp and Cpk "+
				"is a sign that the distribution is not centered "+
				"well between the specification limits. ";


		if (result[17] != DEFVALUE)
		{
			s += "K equals the mean minus the nominal, divided by one-half "+
				"the distance between the specs. ";
			// K is shown as a percentage of the half-width; K 0.1 reads as 10% of the way toward
			// the upper limit.
			s += "Since K equals "+ m_misc.toString(result[17])+", the mean is located "
			     + m_misc.toString(Math.abs(100.0*result[17])) ;
			if (result[17] >= 0)
				s += "% of the way from the center of the "+
				"specs toward the upper specification limit. ";
			else
				s += "% of the way from the center of the "+
				"specs toward the lower specification limit. ";
		}
		
		if ((m_data.ndist == DIST_NORMAL) && (m_data.conflevel1 != DEFVALUE)
					  && (m_data.lowerspec != DEFVALUE) && (m_data.upperspec != DEFVALUE))
		{
			s += "\n\n";
			s += "Since capability indices are statistics, they will vary "+
				"from one sample of data to another. ";
			s += "The "+m_misc.toString(m_data.conflevel1)+
				"% confidence intervals show how much these statistics "+
				"might vary from the true values given the fact that only "+
				Integer.toString(nonmissing)+" observations were taken. ";

		}
		break;

     case 4:
       // Fitting
       switch (m_data.ndist)
       {
        case DIST_NOFIT:
            s1 = "";
            break;
         case DIST_EXPONENTIAL:
            s1 = "an exponential";
            break;
         case DIST_EXTREME_VALUE:
            s1 = "an extreme value";
            break;
         case DIST_LOGNORMAL:
            s1 = "a lognormal";
            break;
         case DIST_NORMAL:
            s1 = "a normal";
            break;
         case DIST_WEIBULL:
            s1 = "a Weibull";
            break;
       }

       if (m_data.ndist == DIST_NOFIT)
       {
         s+= "To fit a probability distribution to the data values in "+
	      m_data.Displayname+", press the Options button. ";
       }
       else
       {
         s+= "This table shows the results of fitting "+s1 +
	      " distribution to the data values in "+ m_data.Displayname+". ";
       }

       if (m_data.ndist != DIST_NOFIT)
       {
				s += "To determine whether the selected distribution fits "+
			   "the data well, two goodness of fit tests were performed. ";
				s += "The chi-square test divides the range of " + m_data.Displayname +
			   " into nonoverlapping intervals and compares the number of "+
			   "observations in each interval to the number expected based on "+
			   "the fitted distribution. ";
				s += "The Kolmogorov-Smirnov test computes the maximum distance "
			   + "between the cumulative distribution of "+m_data.Displayname+
			   " and the CDF of the fitted distribution. ";
				s += "In this case, the maximum distance is "+
				  m_misc.toString(dn)+". ";

			   // Uses the smaller of the two p-values, or the Kolmogorov one alone when the
			   // chi-square test was not run. For example, 0.03 and 0.4 give 0.03, which is
			   // rejected when Preferences.alpha is 0.05.
			   val = (Pvalue3 == DEFVALUE) ? Pvalue6 : Math.min(Pvalue3,Pvalue6);
 				if (Pvalue3 == DEFVALUE)
				{
               s += "In this case, the chi-square test was not performed " +
                            "because the number of observations and/or number " +
                            "of intervals was too small. ";
				}
				s+="\n\n";
				s+="The lowest p-value amongst the tests performed equals "+
                             m_misc.toString(val)+". ";

				if (val >= Preferences.alpha)
				{
                s+="Because the P-value for this test is greater than or "+
                             "equal to "+ m_misc.toString(Preferences.alpha)+
					  ", we can not reject the idea that "+
					  m_data.Displayname + " comes from "+s1+" distribution "+
					  "with " + Preferences.conflevel+"% confidence. ";
				}
				else
				{
                 s+="Because the P-value for this test is less than "+
                             m_misc.toString(Preferences.alpha)+
					  ", we can reject the idea that "+
					  m_data.Displayname + " comes from "+s1+" distribution "+
					  "with " + Preferences.conflevel+"% confidence. ";
				}
		}
		break;
	 case 5:
	    // Probability Plot
        s += "This graph shows a normal probability plot for "+m_data.Displayname+". ";
        s += "To create this plot, the data values have been sorted from smallest "+
	      "to largest. ";
        s += "They have then been plotted versus the values (i-0.375)/(n+0.25), "+
	      "where n is the size of the sample. ";
        s += "If the data come from a normal distribution, the points should fall "+
	      "approximately along a straight line. ";
        s += "To help judge how close to a straight line they are, a reference line "+
	      "has been superimposed on the plot. ";
        s += "The reference line corresponds to a normal distribution with the same "+
	      "mean and standard deviation as the data. ";
        s += "If the points show significant curvature, it may well be an indication "+
	      "of skewness in the data. ";
		break;

	case 6:
		// Tolerance Limits


		s           += "Assuming that " + m_data.Displayname +" comes from a normal distribution," +" the tolerance limits state that we can be " +    
						m_misc.toString(m_data.conflevel2)      +"% confidence that ";
		
		s += m_misc.toString(m_data.percentage[8]);
		
		// The wording follows which tolerance limits ComputePanel6 produced: an upper limit only,
		// a lower limit only, or both.
		if (result[18] == DEFVALUE)
			s += "% of the distribution lies below "+
					m_misc.toString(result[19])+". ";
		else if (result[19] == DEFVALUE)
			s += "% of the distribution lies above "+
					m_misc.toString(result[18])+". ";
		else
			s += "% of the distribution lies between "+
				m_misc.toString(result[18])+
				" and " + m_misc.toString(result[19])+". ";

	  	s += "This interval is computed by taking the mean of the data "; 
		if (result[18] == DEFVALUE)
		   s+= "+";
		else if (result[19] == DEFVALUE)
		   s+= "-";
		else
		   s+= "+/-";
		s+=m_misc.toString(result[9]);
		s+=" times the standard deviation. ";


		s += "These results can be used to help select reasonable "+
			"specifications for your process, if the current specifications "+
			"are not being met. ";
		s += "This interval is only reliable if the data comes from a "+
			"normal distribution, which you can test by selecting the Fit tab. ";
    }
	return s;
   }

   /**
    * Opens the options dialog for panel n; the dialogs receive m_data, which the next compute
    * reads. Panels 1 and 0 have no dialog here.
    */
   public void optionsDialog(int n)
   {

      switch (n)
      {
      	case 2:
         	FtabDialog fierrDlg = new FtabDialog(m_data, m_parentframe, n, m_misc);
         	fierrDlg.show();
         	break;
      	case 3:
         	IndicesDialog cpDlg = new IndicesDialog(m_data, m_parentframe, n);
         	cpDlg.show();
         	break;
      	case 4:
         	FittingDialog itDlg = new FittingDialog (m_data, m_parentframe, n);
         	itDlg.show();
         	break;
      	case 5:
         	ProbplotDialog ppDlg = new ProbplotDialog(m_data, m_parentframe, n);
         	ppDlg.show();
         	break;
      	case 6:
         	ToleranceDialog tDlg = new ToleranceDialog(m_data, m_parentframe, n, m_misc);
         	tDlg.show();
         	break;
      }
   }


   /**
    * Loads the strength sample into column 0, names it, fills the upper, nominal and lower spec
    * fields with 350, 250 and 150, and refreshes the variable list. The spec values take effect on
    * the next full compute, when ReadData reads the fields.
    */
   public void example()
   {
   	m_sb.mySS.clearSpreadsheet();
   	m_sb.FillColumn(0,100,strength);
      m_sb.SetColumnName(0, "strength");
   	textField1.setText(m_misc.toString(350.0));
   	textField2.setText(m_misc.toString(250.0));
   	textField3.setText(m_misc.toString(150.0));
      m_sb.UpdateVarList();
   }
}
