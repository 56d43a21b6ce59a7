/*
 * Runs a two-variable regression Statlet. It builds a tabbed panel through StatletBuilder, reads a
 * dependent column and an independent column from its spreadsheet, fits one of 12 models and fills
 * seven output panels with tables and plots. A tab change or an options change reaches callCompute
 * and then compute. On a full recompute, compute first reads the data. It then checks the data,
 * fits every model to rank them by R-squared, and refits the selected model last. Finally it
 * renders only the requested panel through its ComputePanel method. The shared result array
 * carries the fit statistics from compute to every panel and to Interpret, while needUpdate
 * records which panels are stale. Interpret builds its explanation text from fields the panels
 * leave behind, such as the P-values, the residual counts and the best model index.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class SregExec extends OptionsClass
{
/*------ Private parameters ------*/

private boolean testingmenu = false;
/**
 * Mode 0 builds no variable list. Mode 1 adds one, opens on tab 0 and refreshes the list when tab
 * 0 is entered or left. Mode 2 also refreshes it on leaving tab 0 and gets a one-time list redraw.
 */
int      m_datamode;                             // 0 = attached, 1 = separate,
                                                 // 2 = testing menu

StatletBuilder m_sb;
/**
 * Stays true until tabPanel_Action has redrawn the variable lists once, in mode 2 with tab 1
 * selected. After that the redraw is never repeated.
 */
boolean        bugfix = true;

/**
 * Also picks the direction of prediction: mode 0 predicts Y from X, and mode 1 inverts the fitted
 * model to find X for a given Y.
 */
public int     m_apptype;                        // 0 = regression,
                                                 // 1 = calibration
public int     m_appwidth = 600;
public int     m_appheight = 400;
/**
 * Tab index from the previous tab action, kept so tabPanel_Action can tell when the user has just
 * left tab 0. It starts at 0.
 */
int            m_OldNdx;
/**
 * Row and column limits handed to StatletBuilder. setup overrides maxcols to 2 in modes 0 and 1.
 */
int            maxrows, maxcols;

KeyPressManagerPanel keyPressManagerPanel1;
/**
 * Holds the data arrays, option codes (opts, dopts), names and error state shared with the dialogs
 * opened by optionsDialog.
 */
public DialogData1  m_data;

private FontMetrics m_fm;

private Statistics	 m_s = new Statistics();
private Distributions m_d = new Distributions();
private Misc         m_misc = new Misc();
        Preferences  m_pref = new Preferences();
/**
 * SregPlot gets the same Distributions object the panels pass separately, so fitting, limits and
 * P-values all use one instance.
 */
public  SregPlot     m_splot = new SregPlot(m_d);
private SregRplt     m_srplt = new SregRplt();
        /**
         * Width of 'X' and line height of the host font, passed to StatletBuilder as layout units.
         */
        int          m_nX, m_nY;
        /**
         * Set by ComputePanel5 and read by Interpret case 5. They only reflect the current fit
         * after panel 5 has been computed.
         */
        int          nunusual, nveryunusual;  // # of unusual residuals
/**
 * Allocated with one slot per row in ReadData and filled by Stats and FitModel. Before the first
 * ReadData it is null.
 */
public  int[]        sortindex;
        /**
         * Shared fit workspace filled by Stats and FitModel. The code reads result[0] and
         * result[1] as intercept and slope, result[2] as the standard error of estimate, and
         * result[3] as the observation count. It uses result[8]/sqrt(result[4]*result[6]) as the
         * correlation. The 12 model R-squared percentages go in result[10..21], and the
         * lack-of-fit sums and degrees of freedom in result[22..25].
         */
        double[]     result = new double[26];
        /**
         * Reset to the -32768.0 marker each time panel 1 or panel 3 is built, and left there when
         * the test cannot be run. Interpret reads these stored values rather than recomputing
         * them.
         */
        double       Pvalue1, Pvalue2, Pvalue3;
        /**
         * Index of the model with the highest R-squared, set by ComputePanel7 and read by
         * Interpret case 7.
         */
        int          bestnum;
        double[]     parms = new double[4];
        /**
         * Range of X and Y over rows where neither value is the -32768.0 marker. compute derives
         * it before the validity checks, and panels 2 and 4 reuse it.
         */
        double       xmin, xmax, ymin, ymax;


// plots...

private Table   m_t1 = new Table();
private Table   m_t2 = new Table();
private Table   m_t3 = new Table();
private Table   m_t4 = new Table();
private Table   m_t5 = new Table();
/**
 * m_t1 to m_t5 and the two plots become panels 1 to 7 in setup, in the order Summary, Fitted Model
 * Plot, ANOVA, R-Plots, Residuals, Predictions, Models.
 */
private Plot    m_p1 = new Plot();
private Plot    m_p2 = new Plot();
/**
 * One stale flag per panel index, sized 20 with only 1 to 7 used. compute clears the flag of the
 * panel it renders and sets all of them on a full recompute.
 */
boolean[]       needUpdate;


TabPanel tabPanel;

// Assign the data values...
double[] chlorine = {
 0.49, 0.49, 0.48, 0.47000000000000003, 0.48, 0.47000000000000003, 0.46, 0.46, 0.45, 0.43,
 0.45, 0.43, 0.43, 0.44, 0.43, 0.43, 0.46, 0.45, 0.42, 0.42,
 0.43, 0.41000000000000003, 0.41000000000000003, 0.4,  0.42, 0.4,  0.4,  0.41000000000000003, 0.4,  0.41000000000000003,
 0.41000000000000003, 0.4,  0.4,  0.4,  0.38, 0.41000000000000003, 0.4,  0.4,  0.41000000000000003, 0.38,
 0.4,  0.4,  0.39, 0.39};

/**
 * Example data for example(): 44 weeks values paired row by row with the 44 chlorine values above.
 * Both lengths must equal the row count 44 passed to FillColumn.
 */
double[] weeks = {
 8, 8, 10, 10, 10, 10, 12, 12, 12, 12, 14, 14, 14, 16, 16, 16, 18,
 18, 20, 20, 20, 22, 22, 22, 24, 24, 24, 26, 26, 26, 28, 28, 30,
 30, 30, 32, 32, 34, 36, 36, 38, 38, 40, 42};

/*------ Constructors ------*/

public SregExec(Applet a,Frame f,int apptype,int w,int h,int rowsize,int colsize,boolean notUsed)
{
// Attached-data constructor. It copies sizes and limits into fields before anything else, because
// setup reads maxrows, maxcols, the font units and tabPanel.
m_parentframe = f;
m_apptype = apptype;
m_appwidth = w;
m_appheight = h;
maxrows = rowsize;
maxcols = colsize;

// Mode 2 is chosen only when testingmenu is set; otherwise this constructor always gives mode 0.
if ( testingmenu )
   m_datamode = 2;
else
   m_datamode = 0;

// The font metrics give the character cell used as the layout unit. For example, a 13-pixel-high
// font with a 7-pixel 'X' yields m_nY 13 and m_nX 7.
FontMetrics fm = a.getFontMetrics(a.getFont());
m_nY = fm.getHeight();
m_nX = fm.charWidth('X');

// Create TabPanel for the whole Statlet
tabPanel = new TabPanel();
// A null layout lets reshape place the tab panel absolutely at 0,0 with the full applet width and
// height.
tabPanel.setLayout(null);
tabPanel.reshape(0, 0, m_appwidth, m_appheight);
tabPanel.setBackground(new Color(0xc0c0c0));
a.add("Statlet", tabPanel);

// setup must run after the tab panel has been added to the container, because StatletBuilder
// receives tabPanel and setup may immediately show tab 0.
setup();
}

/**
 * Separate-data constructor for an applet. It matches the one above except that the mode is always
 * 1, which adds a variable list and opens on tab 0.
 */
public SregExec(Applet a,Frame f,int apptype,int w,int h,int rowsize,int colsize)
{
m_parentframe = f;
m_apptype = apptype;
m_appwidth = w;
m_appheight = h;
maxrows = rowsize;
maxcols = colsize;
m_datamode = 1;

FontMetrics fm = a.getFontMetrics(a.getFont());
m_nY = fm.getHeight();
m_nX = fm.charWidth('X');

// Create TabPanel for the whole Statlet
tabPanel = new TabPanel();
tabPanel.setLayout(null);
tabPanel.reshape(0, 0, m_appwidth, m_appheight);
tabPanel.setBackground(new Color(0xc0c0c0));
a.add("Statlet", tabPanel);

setup();
}

/**
 * Frame-hosted form of the separate-data constructor. It takes font metrics from the frame and
 * adds the tab panel to the frame instead of an applet.
 */
public SregExec(Frame frame,String roiName,int apptype,int w,int h,int rowsize,int colsize)
{
m_parentframe = frame;
m_apptype = apptype;
m_appwidth = w;
m_appheight = h;
maxrows = rowsize;
maxcols = colsize;
m_datamode = 1;

FontMetrics fm = frame.getFontMetrics(frame.getFont());
m_nY = fm.getHeight();
m_nX = fm.charWidth('X');

// Create TabPanel for the whole Statlet
tabPanel = new TabPanel();
tabPanel.setLayout(null);
tabPanel.reshape(0, 0, m_appwidth, m_appheight);
tabPanel.setBackground(new Color(0xc0c0c0));
frame.add("Statlet", tabPanel);

setup();
}

/*------ Public methods ------*/

/*
 * setup
 *
 * Get everything set up
 */
public void setup()
{
// A fresh DialogData1 is allocated here, so anything stored in m_data before setup is replaced.
// Its capacity follows maxrows.
m_data = new DialogData1(maxrows);
// Regression needs exactly one dependent and one independent column, so the column limit is forced
// to 2 except in mode 2.
if ( (m_datamode == 0) || (m_datamode == 1) )
   {
   maxcols = 2;
   }
// StatletBuilder gets this object together with m_data and m_misc, so the builder and the dialogs
// work on the same option arrays that compute reads.
m_sb = new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,maxrows,maxcols,
                          m_data,m_misc,m_nX,m_nY,m_datamode,false);

//---- optiondata ----
m_data.opts[0] = 0;    // model type: linear
m_data.opts[1] = 3;    // limits: prediction and confidence
m_data.opts[2] = 1;    // intercept on
m_data.opts[3] = 1;    // studentized residuals
m_data.opts[4] = 0;    // residuals versus X

// ----- dopts -----
m_data.dopts[0] = 1;
int y = 70;
if ( m_datamode == 0 ) // attached
	{
  } 
else 
	{    // separate
  // Only the separate and testing modes get a selectable variable list; attached mode uses the
  // fields below directly.
  m_sb.AddVariableList();	// AddColumnList
	y += 60;
  } 
// Dependent is added before independent, matching ReadData, which reads column 0 into y and column
// 1 into x.
m_sb.AddNumericField("Dep. variable:",true);
m_sb.AddNumericField("Ind. variable:",true);
m_sb.HideOtherLists();

// The order of these calls gives the panel indices 1 to 7 used by compute, Interpret and
// optionsDialog. The panels added with true are exactly 2, 4, 6 and 7, the ones optionsDialog
// opens a dialog for.
m_sb.AddPanel(m_t1, "Summary",false);    // 1
m_sb.AddPanel(m_p1, "Fitted Model Plot",true,2);   // 2
m_sb.AddPanel(m_t2, "ANOVA",false);      // 3
m_sb.AddPanel(m_p2, "R-Plots",true,2);	 // 4
m_sb.AddPanel(m_t3, "Residuals",false);  // 5
m_sb.AddPanel(m_t4, "Predictions",true); // 6
m_sb.AddPanel(m_t5, "Models",true);      // 7

// Set flag vector so we know which panels need to be updated

needUpdate = new boolean [20];
for ( int i = 0; i<20; i++ )
   needUpdate[i] = true;
if ( m_datamode == 1 )
   tabPanel.showTabPanel(0);
}

void tabPanel_Action( Event event)
{
// Works out which variable-list refresh, if any, this tab change needs before m_OldNdx is
// overwritten below.
int ndx = tabPanel.getCurrentPanelNdx();

// In mode 1, arriving on tab 0 refreshes the list so it shows columns as they are now.
if (((m_datamode == 1)) &&
	  (ndx == 0))
  m_sb.UpdateVarList();

// Leaving tab 0 in modes 1 or 2 refreshes the list again, so edits made on the data tab reach the
// other panels.
if (((m_datamode == 1) || (m_datamode == 2)) &&
      (m_OldNdx == 0))
  m_sb.UpdateVarList();

// Must be stored before the early returns below, otherwise the next call would compare against a
// stale tab.
m_OldNdx = ndx;
// The redraw happens once, on the first visit to tab 1 in mode 2. In other modes or tabs the
// method returns with bugfix still true, so the check repeats on later tab actions.
if ( bugfix )
   {				// one-time redraw of the variable lists
   if ( m_datamode != 2 )
      return;
   if ( ndx != 1 )
      return;
   m_sb.RedrawLists();
   bugfix = false;
   }
}

/*
 *  callCompute
 *
 *  Determines if compute panel is needed, then calls it
 */

public void callCompute(int ndx, boolean configure)
{
// Without configure the panel is always recomputed. With configure only a stale panel above 0 is
// recomputed, so revisiting an up-to-date tab costs nothing and panel 0 is skipped.
if ( !configure )
   {
   compute(ndx,configure);
   return;
   }
else if ( ( ndx > 0 ) && configure && needUpdate[ndx] )
   compute(ndx,configure);
}


/*
 * compute
 *
 * Computes results for this Statlet, then stores results in tables and plots.
 */
public void compute(int panelndx, boolean configure)
{
// Working copy of m_data.statlist so that forcing entries 1 and 2 on below does not alter the
// user's selection.
boolean[] plotflags = new boolean[20];
boolean update = false;
int jdx;
int i, npoints;
double rsq;

m_data.recompute = -32768;

// Any positive panel index counts as an update of an existing analysis, which keeps the prediction
// values in dopts. Index 0 or -1 resets them further down.
if (( panelndx != -1 ) && ( panelndx != 0 ))
   update = true;
// Index 0 is treated like -1, so it triggers a full recompute: a data read, all needUpdate flags
// set, and no panel rendered or repainted.
if ( panelndx == 0 )
	panelndx = -1;

//----------read data from other applets--------------//

if ( panelndx == -1 || (( panelndx == 7 ) && ( m_data.errorFlag )))
   {
   // errorFlag is cleared before rereading so this run's checks decide it afresh. Reaching panel 7
   // after a failed run therefore retries with fresh data.
   m_data.errorFlag = false;
   ReadData();
   }

//--------check for model validity and do model fitting---------//

npoints = 0;				   // error check #1
// Counts complete pairs only. A row is skipped when either value is the -32768.0 missing marker.
for ( i=0; i<m_data.n; i++ )
   {
   if (  m_data.x[i] == -32768.0  || m_data.y[i] == -32768.0  )
      continue;
   else
      npoints++;
   }
// A line needs two points. The popup appears only on a full recompute, so switching tabs with bad
// data shows the panel's error text without repeating the dialog.
if ( npoints < 2 )
   {
   if ( panelndx <= 0 )
      m_misc.ErrorMessage("Model cannot be fit with less than 2 observations.", m_parentframe);
   m_data.errorFlag = true;
   }

if ( !m_data.errorFlag )      // check model validity
   {
   // Entries 1 and 2 are forced on whatever the user chose, since the fitting below relies on
   // those statistics.
   for ( i=0; i<20; i++ )
      {
      plotflags[i] = m_data.statlist[i];
      }
   plotflags[1] = true;
   plotflags[2] = true;
   // Stats runs on x alone and fills result and sortindex. sortindex is allocated only in
   // ReadData, which must therefore have run before this.
   m_s.Stats(m_data.x, m_data.n, plotflags, result, sortindex, false);

// Check data validity

   npoints = 0;					   // error check #2
   // Second pass over the complete pairs. npoints now only marks whether the first pair has been
   // seen, so the ranges start from real data rather than from zero.
   for ( i=0; i<m_data.n; i++ )
	    {
	    if ( (m_data.x[i] == -32768.0 ) || (m_data.y[i] == -32768.0 ) )
       continue;
		if ( npoints == 0 )
		   {
		   xmin = m_data.x[i];
		   xmax = m_data.x[i];
		   ymin = m_data.y[i];
		   ymax = m_data.y[i];
		   npoints = 1;
		   }
		else
		   {
		   if ( m_data.x[i] < xmin )
		      xmin = m_data.x[i];
		   if ( m_data.x[i] > xmax )
		      xmax = m_data.x[i];
		   if ( m_data.y[i] < ymin )
		      ymin = m_data.y[i];
		   if ( m_data.y[i] > ymax )
		      ymax = m_data.y[i];
		   }
	    }
   // Each model accepts only certain data ranges; these checks test the currently selected model
   // against the Y range and the X range separately.
   if (!m_splot.SregCheckValid(ymin, ymax, m_data.opts[0], 1) )      // dependent
			{
			m_misc.ErrorMessage("Dependent variable is not valid for the selected model."
                           , m_parentframe);
			m_data.errorFlag = true;
			}
   if (!m_splot.SregCheckValid(xmin, xmax, m_data.opts[0], 0) )      // independent
			{
			m_misc.ErrorMessage("Independent variable is not valid for the selected model."
                          , m_parentframe);
			m_data.errorFlag = true;
			}
   }

if ( !m_data.errorFlag )
   {
				//-----Do the model fitting  --------//

				//  Compute R-squared for each of the 12 models,
				//  used for the model comparison, then fit the
				//  model selected by the user for display

   for ( jdx=0; jdx<12; jdx++ )
				{
				// Each slot starts as the marker so that a skipped or failed model shows as "no
				// fit" in ComputePanel7 and sorts to the end.
				result[10 + jdx] = -32768.0;
				// The selected model is skipped here because it is fitted last, below.
				if (jdx == m_data.opts[0])
					continue;
				// Models invalid for the data range are left at the marker instead of being
				// fitted.
				if (!(m_splot.SregCheckValid(ymin, ymax, jdx, 1)))
					continue;
				if (!(m_splot.SregCheckValid(xmin, xmax, jdx, 0)))
					continue;
				// These fits pass false and serve only the R-squared comparison. Each call
				// overwrites result, which is why the selected model is refitted afterwards.
				if (m_splot.FitModel(m_data.n, m_data.x, m_data.y, result, jdx,
               m_data.opts[2], false, sortindex ))
					 {
					 // R-squared is 100 times the squared correlation. For example, result[8]=6,
					 // result[4]=4 and result[6]=16 give 6/sqrt(64)=0.75, stored as 56.25.
					 rsq = result[8]
						 /Math.sqrt(result[4]
						 *result[6]);
					 result[10 +  jdx]
						= 100 * rsq * rsq;
					 }
				}
				// The selected model is fitted last with true, so the coefficients and sums left
				// in result, and used by every panel and by Interpret, come from the user's model
				// and not from the comparison loop.
				if (!m_splot.FitModel(m_data.n, m_data.x, m_data.y, result,
            m_data.opts[0],
            m_data.opts[2], true, sortindex))
               {						// Compute fitted model for display
					m_misc.ErrorMessage("Error in fitting model.", m_parentframe);
					m_data.errorFlag = true;
					}
				else
					{
					rsq = result[8]
						/Math.sqrt(result[4]
						*result[6]);
					result[10 +
						  m_data.opts[0]] = 100 * rsq * rsq;
					}
    }		// end of m_data.errorFlag if

// A full recompute resets the prediction inputs. dopts[1] and dopts[2] take the observed range of
// X (or of Y for calibration), and dopts[3..10] are cleared. With the example data in regression
// mode this gives 8 and 42, the smallest and largest weeks.
if ( !update )
   {
   if ( m_apptype == 0 )
				{
				m_data.dopts[1] = xmin;
				m_data.dopts[2] = xmax;
				}
			else
				{
				m_data.dopts[1] = ymin;
				m_data.dopts[2] = ymax;
				}
   for ( i=3; i<11; i++ )
	   m_data.dopts[i] = -32768.0;
   }

// After a full recompute every panel is stale; otherwise only the panel just rendered is marked
// current.
if ( panelndx == -1 )
   {
   for ( i=0; i<20; i++ )
      {
      needUpdate[i] = true;
      }
   }
else
   {
   needUpdate[panelndx] = false;
   }

// Only the requested panel is rebuilt. An unconfigured change on panel 7 (a new model) marks
// panels 1 to 5 stale instead of rebuilding them now.
if ( panelndx == 1 )
   ComputePanel1();
else if ( (panelndx == 7 ) && ( !configure ))
   needUpdate[1] = true;

if ( panelndx == 2 )
   ComputePanel2();
else if ( (panelndx == 7 ) && ( !configure ))
   needUpdate[2] = true;

if ( panelndx == 3 )
   ComputePanel3();
else if ( (panelndx == 7 ) && ( !configure ))
   needUpdate[3] = true;

if ( panelndx == 4 )
   ComputePanel4();
else if ( (panelndx == 7 ) && ( !configure ))
   needUpdate[4] = true;

if ( panelndx == 5 )
   ComputePanel5();
else if ( (panelndx == 7 ) && ( !configure ))
   needUpdate[5] = true;

if ( panelndx == 6 )
   ComputePanel6();
else if ( ((panelndx == 2 ) ||
          (panelndx == 7 )) &&
          ( !configure ))
   needUpdate[6] = true;

if ( panelndx == 7 )
   ComputePanel7();

// Full recomputes (-1) render nothing, so only a real panel index is repainted.
if ( panelndx > 0 )
		m_sb.gPanel[panelndx].repaint();
}

/*
 * ComputePanel1
 *
 * table 1 is summary
 */
public void ComputePanel1()
{
 // Builds the Summary table: the model, its equation, the coefficient table with standard errors
 // and tests, then correlation, R-squared and standard error of estimate.
 String dashes = "";
 int n;
 double rsq, corr;

 if ( m_data.errorFlag )
   {
   m_t1.Clear();
   m_t1.AddLine(m_misc.DataErrorMessage);
   }
 else
   {
   // 71 dashes span the coefficient columns, whose tab stops run up to 64.
   for ( int i=0; i<71; i++ )
      {
      dashes = dashes + '-';
      }
   // Adding .5 before the int cast rounds the observation count, so a value such as 43.9999 in
   // result[3] becomes 44 instead of 43.
   n = (int) ( .5 + result[3]);
   m_t1.Clear();
//---------------------------------------------------------------------

   m_t1.AddLine("Regression Analysis for " + m_data.Displayname + " versus " + m_data.Displayname2);
   m_t1.AddLine(dashes);
   m_t1.AddLine("Model type: " + m_splot.ModelName(m_data.opts[0]));
   m_t1.AddLine(dashes);
   m_t1.AddLine("Equation: " + m_splot.ModelEquation(m_data.Displayname, m_data.Displayname2, result,
                  m_data.opts[0],
                  m_data.opts[2] ));
   m_t1.AddLine(dashes);
   m_t1.SetTab(0, 16);
   m_t1.SetTab(1, 32);
   m_t1.SetTab(2, 48);
   m_t1.SetTab(3, 64);
   m_t1.AddLine("Coefficient\tEstimate\tStd. Error\tt-value\tP-value");
   m_t1.AddLine(dashes);

   double se0, se1, t;
   // Both are reset to the marker so that Interpret does not reuse P-values from an earlier fit
   // when the tests are skipped below.
   Pvalue1 = -32768.0;
   Pvalue2 = -32768.0;
   // Standard errors need more than two points and a positive result[4], which is the divisor in
   // both formulas below.
   if ( ( n > 2) && !( result[4] <= 0.0) )
       {
       // The intercept error scales result[2] by sqrt(1/n + result[5]^2/result[4]), and the slope
       // error by sqrt(1/result[4]).
       se0 = result[2]
            *Math.sqrt(1/result[3]
            +result[5]*result[5]
            /result[4]);
       se1 = result[2]
           *Math.sqrt(1/result[4]);
       // The t-tests are only printed when result[9] is positive. Otherwise the table shows
       // estimates and standard errors without t or P columns.
       if ( ( n > 2) && !( result[9] <= 0.0) )
           {
           if ( m_data.opts[2] == 1 )
              {
              t = result[0]/se0;
              // Two-sided P-value from Student's t with n-2 degrees of freedom, because an
              // intercept was estimated.
              Pvalue1 = 2.0*(1.0-m_d.student(Math.abs(t), result[3]-2));
              Pvalue1 = m_misc.FixedDouble(Pvalue1, 4);
              if ( Pvalue1 < 0.0001 ) Pvalue1 = 0.0001;
              m_t1.AddLine("Intercept\t" + m_misc.toString(result[0]) + "\t" +
                         m_misc.toString(se0) + "\t" + m_misc.toString(t)
                         + "\t" + m_misc.toString(Pvalue1));
              }
            t = result[1]/se1;
            // Without an intercept only one parameter is estimated, so the slope test uses n-1
            // degrees of freedom instead of n-2.
            if ( m_data.opts[2] == 1 )
               Pvalue2 = 2.0*(1.0-m_d.student(Math.abs(t), result[3]-2));
            else
               Pvalue2 = 2.0*(1.0-m_d.student(Math.abs(t), result[3]-1));
            Pvalue2 = m_misc.FixedDouble(Pvalue2, 4);
            // After rounding to four places any smaller value is raised to 0.0001, so the table
            // never shows a P-value below that.
            if ( Pvalue2 < 0.0001 ) Pvalue2 = 0.0001;
            m_t1.AddLine("Slope\t" + m_misc.toString(result[1]) + "\t" +
                     m_misc.toString(se1) + "\t" + m_misc.toString(t)
                    + "\t" + m_misc.toString(Pvalue2));
            }
       else
           {
           if ( m_data.opts[2] == 1 )
                m_t1.AddLine("Intercept\t" + m_misc.toString(result[0]) + "\t" +
                    m_misc.toString(se0));
           m_t1.AddLine("Slope\t" + m_misc.toString(result[1]) + "\t" +
               m_misc.toString(se1));
           }
       }
   else
       {
       // With too few points or a nonpositive result[4], only the coefficient estimates are
       // listed.
       if ( m_data.opts[2] == 1 )
            m_t1.AddLine("Intercept\t" + m_misc.toString(result[0]));
       m_t1.AddLine("Slope\t" + m_misc.toString(result[1]));
       }
    m_t1.AddLine(dashes);
   // Recomputed from result so the sign is kept: Correlation shows corr to four places, while
   // R-squared shows 100*corr^2 to two. For example, corr=-0.75 prints -0.75 and 56.25%.
   corr = result[8]/
              Math.sqrt(result[4]*
              result[6]);
  rsq = m_misc.FixedDouble(corr, 4);
  m_t1.AddLine("Correlation = " + m_misc.toString(rsq));
  rsq = m_misc.FixedDouble(100*corr*corr, 2);
  m_t1.AddLine("R-squared = " + m_misc.toString(rsq) + "%");
  m_t1.AddLine("Std. error of est. = " + m_misc.toString(result[2]));
  // Attaches this object so the panel can ask Interpret for its explanation text.
  m_t1.AddInterpret(this);
   }

}

/*
 * ComputePanel2
 *
 * table 2 is the fitted model plot
 */
public void ComputePanel2()
{

if ( m_data.errorFlag )
   {
   m_p1.Gron();
   m_p1.Wput(m_misc.DataErrorMessage, 2, .1, .9, 0);
   m_p1.Groff();
   }
else
 {
 // The two calls differ only in the last boolean before dopts[0], true in calibration mode.
 // Displayname2 is passed as the X label and Displayname as the Y label.
 if ( m_apptype == 0 )
    m_splot.CreateSregPlot(m_p1, m_data.x, m_data.y, m_data.n,
           					 m_data.Displayname2,  	// this is the x-variable
					           m_data.Displayname, 		// this is the y-variable
                     result, xmin, xmax, ymin, ymax,
					           m_data.opts[0],
                     m_data.opts[1],
                     m_data.conflevel1, false,
                     m_data.dopts[0] );
 else
    m_splot.CreateSregPlot(m_p1, m_data.x, m_data.y, m_data.n,
		       				   m_data.Displayname2,  	// this is the x-variable
			       			   m_data.Displayname, 		// this is the y-variable
                     result, xmin, xmax, ymin, ymax,
					           m_data.opts[0],
                     m_data.opts[1],
                     m_data.conflevel1, true,
                     m_data.dopts[0] );
 }

}

/*
 * ComputePanel3
 *
 * table 3 is the ANOVA table
 */
public void ComputePanel3()
{
 // Index 0 of each array is Model and index 1 is Residual. Index 2 of ss and dof is the total, and
 // index 1 of the lof arrays holds pure error.
 double[] ss = new double[3];
 double[] ms = new double[3];
 int[] dof = new int[3];
 double[] lofss = new double[3];
 double[] lofms = new double[3];
 int[] lofdof = new int[3];
 double ratio, Pvalue;

 if ( m_data.errorFlag )
   {
   m_t2.Clear();
   m_t2.AddLine(m_misc.DataErrorMessage);
   }
 else
   {
   // The model sum of squares is slope times result[8], the residual sum is result[9], and the
   // total is result[6].
   ss[0] = result[1] * result[8];
   ss[1] = result[9] ;
   ss[2] = result[6];
   // The total degrees of freedom are n-1 when an intercept is fitted (corrected total) and n
   // otherwise. For example, 44 rows give 43 or 44.
   if ( m_data.opts[2] == 1 )
         dof[2] = ( int ) ( .5 + result[3] - 1);
   else
         dof[2] = ( int ) ( .5 + result[3] );

   //  Lack-of-Fit and Pure Error

   lofss[0] = result[22];
   lofss[1] = result[23];
   lofdof[0] = ( int ) (   result[24]  + .5);
   lofdof[1] = ( int ) (   result[25] + .5);

   //  Model and Residual
   dof[0] = 1;
   // The model always has one degree of freedom, so with an intercept and 44 rows the residual
   // gets 43-1=42.
   dof[1] = dof[2] - dof[0];
   ms[0] = ss[0]/dof[0];
   // With no residual degrees of freedom the mean square is set to the marker instead of dividing
   // by zero.
   if ( dof[1] > 0 )
      ms[1] = ss[1]/dof[1];
   else
     ms[1] = -32768.0;

   m_t2.Clear();

//--------------------------------------------------------------

   m_t2.SetTab(0, 15);
   m_t2.SetTab(1, 32);
   m_t2.SetTab(2, 38);
	 m_t2.SetTab(3, 53);
   m_t2.SetTab(4, 66);
   m_t2.AddLine("-------------------------------------------------------------------------");
   m_t2.AddLine("                           Analysis of Variance");
   m_t2.AddLine("-------------------------------------------------------------------------");
   m_t2.AddLine("Source         Sum of Squares   Df    Mean Square    F-Ratio      P-Value");
   m_t2.AddLine("-------------------------------------------------------------------------");
   // The F-ratio and its upper-tail P-value are shown only when the residual mean square is
   // nonzero. P-values below 0.0001 are raised to it, as in the Summary table.
   if ( ms[1] != 0.0)
       {
       ratio = ms[0]/ms[1];
       Pvalue = 1.0-m_d.snedecor(ratio, dof[0], dof[1]);
       if (Pvalue < 0.0001) Pvalue = 0.0001;
       m_t2.AddLine("Model\t"  + m_misc.toString(ss[0]) + "\t" + Integer.toString(dof[0]) + "\t" + m_misc.toString(ms[0])
           + "\t" + m_misc.toString(ratio) + "\t"   + m_misc.toString( m_misc.FixedDouble(Pvalue, 4)));
       }
   else
       m_t2.AddLine("Model\t" + m_misc.toString(ss[0]) + "\t" + Integer.toString(dof[0]) + "\t" + m_misc.toString(ms[0]));
   if ( dof[1] > 0 )
        m_t2.AddLine("Residual\t" + m_misc.toString(ss[1]) + "\t" + Integer.toString(dof[1]) + "\t" + m_misc.toString(ms[1]));
   else
       m_t2.AddLine("Residual\t" + m_misc.toString(ss[1]) + "\t" + Integer.toString(dof[1]) );

   // Stays at the marker when there are no replicates or the pure-error mean square is zero, and
   // Interpret case 3 reads this field.
   Pvalue3 = -32768.0;
   // The lack-of-fit split is printed only when both its own degrees of freedom and the pure-error
   // degrees of freedom are positive.
   if ( ( lofdof[1] > 0 ) && ( lofdof[0] > 0) )
        {
        lofms[0] = lofss[0]/lofdof[0];
        lofms[1] = lofss[1]/lofdof[1];
        m_t2.AddLine("-------------------------------------------------------------------------");
       if ( lofms[1] != 0.0)
           {
           ratio = lofms[0]/lofms[1];
            Pvalue3 = 1.0-m_d.snedecor(ratio, lofdof[0], lofdof[1]);
           if (Pvalue3 < 0.0001) Pvalue3 = 0.0001;
           m_t2.AddLine("  Lack-of-Fit\t" + m_misc.toString(lofss[0]) + "\t" + Integer.toString(lofdof[0]) + "\t" + m_misc.toString(lofms[0])
              + "\t" + m_misc.toString(ratio) + "\t"  + m_misc.toString( m_misc.FixedDouble(Pvalue3, 4)));
           }
       else
           m_t2.AddLine("  Lack-of-Fit\t" + m_misc.toString(lofss[0]) + "\t" + Integer.toString(lofdof[0]) + "\t" + m_misc.toString(lofms[0]));
       if ( dof[1] > 0 )
           m_t2.AddLine("  Pure Error\t" + m_misc.toString(lofss[1]) + "\t" + Integer.toString(lofdof[1]) + "\t" + m_misc.toString(lofms[1]));
       else
           m_t2.AddLine("  Pure Error\t" + m_misc.toString(lofss[1]) + "\t" + Integer.toString(lofdof[1]));
       }
   m_t2.AddLine("-------------------------------------------------------------------------");
   // The total row is labelled corrected only when an intercept is fitted, matching the degrees of
   // freedom chosen above.
   if ( m_data.opts[2] == 1 )
        m_t2.AddLine("Total (Corr.)\t" + m_misc.toString(ss[2]) + "\t" + Integer.toString(dof[2]));
   else
        m_t2.AddLine("Total\t" + m_misc.toString(ss[2]) + "\t"     + Integer.toString(dof[2]));
   m_t2.AddInterpret(this);
   }

}

/*
 * ComputePanel4
 *
 * table 4 is the  R-Plots
 */
public void ComputePanel4()
{
if ( m_data.errorFlag )
   {
   m_p2.Gron();
   m_p2.Wput(m_misc.DataErrorMessage, 2, .1, .9, 0);
   m_p2.Groff();
   }
else
   {
   // The residual plot gets column names (Dataname) rather than display names, plus the residual
   // type in opts[3] and the horizontal axis choice in opts[4].
   m_srplt.CreateSregRplt(m_p2, m_data.x, m_data.y, m_data.n,
		       				  m_data.Dataname2,  	// this is the x-variable name
			       			  m_data.Dataname, 		// this is the y-variable name
                    result, xmin, xmax,
					          m_data.opts[0],
                    m_d, m_splot,
                    m_data.opts[3],
                    m_data.opts[4]);
   }
}

/*
 * ComputePanel5
 *
 * table 5 is studentized residuals table
 */
public void ComputePanel5()
{
double   ypred, resid, studentize;
int n;

if ( m_data.errorFlag )
   {
   m_t3.Clear();
   m_t3.AddLine(m_misc.DataErrorMessage);
   }
else
   {
   	  // n is passed to studentize, so it is rounded from result[3] the same way as in
   	  // ComputePanel1.
   	  n = (int) ( .5 + result[3]);
	  m_t3.Clear();
 		m_t3.SetTab(0, 10);
     m_t3.SetTab(0, 10);
	   m_t3.SetTab(1, 26);
	   m_t3.SetTab(2, 42);
	   m_t3.SetTab(3, 58);
     m_t3.AddLine("Unusual Residuals");
     m_t3.BlankLine();
     m_t3.AddLine("                                                         Studentized");
	   m_t3.AddLine("Row       Y               Y               Residual       Residual");
     m_t3.AddLine("--------------------------------------------------------------------------");
     // Counters restart on each rebuild, so Interpret case 5 describes only the current fit.
     nunusual = 0;
     nveryunusual = 0;
      // Rows with a missing value, or whose studentized residual comes back as the marker, are
      // left out of the table and the counts.
      for ( int i=0; i<m_data.n; i++)
	    {
	    if ( (m_data.x[i] != -32768.0) && (m_data.y[i] != -32768.0) )
          {
	 	      ypred = m_splot.predicty(m_data.x[i], result, m_d,
                       m_data.opts[0]);
	      resid = m_srplt.ComputeResidual(m_data.x[i], m_data.y[i], result,
					   m_data.opts[0], m_splot);
           studentize = m_srplt.studentize(m_data.x[i], m_data.y[i],  result,
				        	   m_data.opts[0], n, m_splot);
	      if ( studentize == -32768.0 )
			    continue;
        // Only values beyond 2.0 in absolute value are listed, and those beyond 3.0 are also
        // counted as very unusual. For example, -3.4 is listed and counted in both, 2.5 only in
        // nunusual, and exactly 2.0 is not listed.
        if ( Math.abs(studentize) <= 2.0 )
           continue;
        nunusual++;
        if ( Math.abs(studentize) > 3.0 )
           nveryunusual++;
          // Row numbers are 1-based so they match the spreadsheet rows, while the array index i is
          // 0-based.
          m_t3.AddLine(Integer.toString(i+1) + "\t" + m_misc.toString(m_data.y[i])
                  + "\t" + m_misc.toString(ypred) + "\t" + m_misc.toString(resid) + "\t" +
									m_misc.toString(studentize));
			}
		}
	 m_t3.AddLine("--------------------------------------------------------------------------");
   m_t3.AddInterpret(this);
   }
}

/*
 * ComputePanel6
 *
 * table 6 is prediction intervals
 */
public void ComputePanel6()
{
double   x, ypred, yll, yul, xpred, xll, xul;
int     n;
String   dashes = "";
 String xlabel;

if ( m_data.errorFlag )
   {
   m_t4.Clear();
   m_t4.AddLine(m_misc.DataErrorMessage);
   }
 else
   {
   // Lists a prediction for each stored input value, with prediction limits, confidence limits or
   // both depending on opts[1].
   n = (int) ( .5 + result[3]);
   m_t4.Clear();
   m_t4.SetTab(0, 13);
   m_t4.SetTab(1, 26);
   m_t4.SetTab(2, 39);
   m_t4.SetTab(3, 52);
   m_t4.SetTab(4, 65);
   m_t4.AddLine("Model Predictions");
   m_t4.BlankLine();
   // The first column holds the input value: X in regression mode, Y in calibration mode.
   if ( m_apptype == 0 )
      xlabel = "X";
   else
      xlabel = "Y";
   // opts[1] selects the columns: 0 prediction only, 1 prediction limits, 2 confidence limits, 3
   // both. The dashes are 13 per column to match the 13-character tab spacing, so code 3 gives 78.
   switch ( m_data.opts[1] )
      {
	   case   0:      // no limits
  			  m_t4.AddLine(xlabel + "\t" + "Prediction");
           for (int i=0; i<13*2; i++) dashes = dashes + "-";
 	   break;
	   case   1:      // prediction limits
           m_t4.AddLine("\t\t" + m_misc.toString(m_data.conflevel1)
           + "% Prediction limits");
           m_t4.AddLine(xlabel + "\t" + "Prediction" + "\t" +  "Lower" +"\t" + "Upper");
           for (int i=0; i<13*4; i++) dashes = dashes + "-";
	   break;
	   case   2:      // confidence limits
           m_t4.AddLine("\t\t" + m_misc.toString(m_data.conflevel1)
           + "% Confidence limits");
           m_t4.AddLine(xlabel + "\t" + "Prediction" + "\t" +  "Lower" +"\t" + "Upper");
           for (int i=0; i<13*4; i++) dashes = dashes + "-";
	   break;
	   case   3:      // both
           m_t4.AddLine("\t\t" +  m_misc.toString(m_data.conflevel1) + "% "
          + "Prediction limits" + "\t\t" +
          m_misc.toString(m_data.conflevel1) + "% Confidence limits");
  			  m_t4.AddLine(xlabel + "\t" + "Prediction" + "\t" +  "Lower" +"\t" + "Upper" +
			                 "\t" + "Lower" + "\t" + "Upper");
           for (int i=0; i<13*6; i++) dashes = dashes + "-";
	   break;
	   default:
	   break;
      }
   m_t4.AddLine(dashes);
   // dopts[1..10] are the input values. Entries equal to the marker are skipped, so after a full
   // recompute only the range endpoints set in compute are listed.
   for ( int i=1; i<11; i++)
       {
       String sb = "";
       if ( m_data.dopts[i] == -32768.0 )
          continue;
       else
          sb = sb + m_misc.toString(m_data.dopts[i]);
       if ( m_apptype == 0 )
          {
           // If the model cannot predict at this value, the row shows only the input value.
           ypred = m_splot.predicty(m_data.dopts[i], result, m_d,
                   m_data.opts[0]);
           if ( ypred != -32768.0 )       //  predicted y available
              {
          sb = sb + "\t" +  m_misc.toString(ypred);
           // Type 1 limits fill the columns headed prediction limits; type 2 below fill those
           // headed confidence limits.
           if ( ( m_data.opts[1] == 1 ) ||
                     ( m_data.opts[1] == 3 ) )
               {
               yul = m_splot.limitvalue(m_data.dopts[i],  result, m_d,
                     m_data.opts[0], 1, m_data.conflevel1,
                     false, n, m_data.dopts[0]);
               yll = m_splot.limitvalue(m_data.dopts[i], result, m_d,
                     m_data.opts[0], 1, m_data.conflevel1,
                     true, n, m_data.dopts[0]);
               // The pair is reordered so the value printed first, under Lower, is the one not
               // above the prediction. For example, ypred 5.0 with limitvalue results 5.2 and 4.8
               // swaps once and prints 4.8 then 5.2.
               if ( (yul != -32768.0) && ( yul > ypred ) )
                   {
                   x = yul;    // swap them
                   yul = yll;
                   yll = x;
                   }
               if ( (yll != -32768.0) && (yll < ypred ) )
                   {
                   x = yul;    // swap them
                   yul = yll;
                   yll = x;
                   }
              // A missing first limit still writes a tab, so the second limit stays in its own
              // column.
              if ( yul != -32768.0 )
                sb = sb + "\t" + m_misc.toString(yul);
               else
                 sb = sb + "\t";
              if ( yll != -32768.0 )
               sb = sb + "\t" + m_misc.toString(yll);
              }
               if ( ( m_data.opts[1] == 2 ) ||
                     ( m_data.opts[1] == 3 ) )
                {
                yul = m_splot.limitvalue(m_data.dopts[i], result, m_d,
                        m_data.opts[0], 2, m_data.conflevel1,
                        false, n, m_data.dopts[0]);
                yll = m_splot.limitvalue(m_data.dopts[i], result, m_d,
                         m_data.opts[0], 2, m_data.conflevel1,
                         true, n, m_data.dopts[0]);
               if ( (yul != -32768.0) && ( yul > ypred ) )
                   {
                   x = yul;    // swap them
                   yul = yll;
                   yll = x;
                   }
               if ( (yll != -32768.0) && (yll < ypred ) )
                   {
                   x = yul;    // swap them
                   yul = yll;
                   yll = x;
                   }
              if ( yul != -32768.0 )
                sb = sb + "\t" + m_misc.toString(yul);
               else
                 sb = sb + "\t";
              if ( yll != -32768.0 )
               sb = sb + "\t" + m_misc.toString(yll);
              }
              }
            }
       // In calibration mode X is found for the given Y. The call with level 0.0 returns the point
       // estimate, and the two calls with the confidence level return the ends of the interval.
       if ( m_apptype == 1 )
             {                                              //  predict X for the given Y
              xpred = m_splot.FindXLimits(m_data.dopts[i], result, m_data.dopts[0],
                  0.0, m_data.opts[0],
                  1, false);
              if ( xpred != -32768.0 )
                 {
                 sb = sb + "\t" + m_misc.toString(xpred);
                 if ( ( m_data.opts[1] == 1 ) ||
                     ( m_data.opts[1] == 3 ) )
                    {
                    xll = m_splot.FindXLimits(m_data.dopts[i],  result,
                             m_data.dopts[0],  m_data.conflevel1,
                             m_data.opts[0],  1,  false);
                    xul = m_splot.FindXLimits(m_data.dopts[i],  result,
                             m_data.dopts[0],  m_data.conflevel1,
                             m_data.opts[0],  1,  true);
                    // As in regression mode, the limits are reordered so that the first value
                    // printed is not above xpred and the second is not below it.
                    if ( (xll != -32768.0) && (xll > xpred) )
                         {
                         x = xll;
                         xll = xul;
                         xul = x;
                         }
                    if ( (xul != -32768.0) && (xul < xpred) )
                         {
                         x = xll;
                         xll = xul;
                         xul = x;
                         }
                     if ( xll != -32768.0 )
                        sb = sb  + "\t" + m_misc.toString(xll);
                     else
                        sb = sb + "\t";
                     if ( xul != -32768.0 )
                         sb = sb + "\t" + m_misc.toString(xul);
				 			     }
                  if ( (m_data.opts[1] == 2) ||
                     (m_data.opts[1] == 3 ))
                        {
                        xll = m_splot.FindXLimits(m_data.dopts[i],  result,
                               m_data.dopts[0], m_data.conflevel1,
                               m_data.opts[0], 2, false);
                        xul = m_splot.FindXLimits(m_data.dopts[i], result,
                              m_data.dopts[0], m_data.conflevel1,
                              m_data.opts[0], 2, true);
                        if ( (xll != -32768.0) && (xll > xpred) )
                             {
                             x = xll;
                             xll = xul;
                             xul = x;
                             }
                        if ( (xul != -32768.0) && (xul < xpred) )
                             {
                             x = xll;
                             xll = xul;
                             xul = x;
                             }
                         if ( xll != -32768.0 )
                               sb = sb  + "\t" + m_misc.toString(xll);
                         else
                            sb = sb + "\t";
                        if ( xul != -32768.0 )
                               sb = sb + "\t" + m_misc.toString(xul);
                           }
                      }
                    }
       // Each input value gives exactly one line, however many limits could be computed.
       m_t4.AddLine(sb);
            }
           m_t4.AddLine(dashes);
           // The footnote tells whether the prediction limits cover one new observation or the
           // mean of dopts[0] new observations.
           if (( m_data.opts[1] ==  1 ) ||  ( m_data.opts[1] ==  3 ))
                {
                if ( m_data.dopts[0] != 1.0 )
                  m_t4.AddLine("The prediction intervals correspond to the mean of " + m_misc.toString(m_data.dopts[0]) + " new observations.");
               else
                  m_t4.AddLine("The prediction intervals correspond to single new observations.");
                }
               // Attaches this object so the panel can ask Interpret for its explanation text.
               m_t4.AddInterpret(this);
   }
}

/*
 * ComputePanel7
 *
 * table 7 is model selection
 */
 public void ComputePanel7()
 {
 // Builds the model comparison table: all 12 models ordered by R-squared, with the current one
 // marked.
 int[] order = new int[12];
 boolean[] used = new boolean[12];
 int i, j, jdx;
 double big = -32878.0;
 String string;

 if ( m_data.errorFlag )
   {
   m_t5.Clear();
   m_t5.AddLine(m_misc.DataErrorMessage);
   }
 else
   {
   // used marks models already placed, so each pass of the selection sort below picks the best
   // remaining one.
   for ( i=0; i<12; i++ )
      {
      used[i] = false;
      }
   // order the models by decreasing R-squared
   for ( i=0; i<12; i++ )
        {
        // Each pass takes the first unused model as the provisional best and replaces it only on a
        // strictly larger R-squared. Ties keep the lower index, and "no fit" markers end up last.
        // For example, slots 40, 75, -32768 and 75 order as indices 1, 3, 0, 2.
        jdx = -1;
        for (j=0; j<12; j++)
             {
             if ( used[j] )
               continue;
             if ( jdx == -1 )
                 {
                 big = result[10  + j ];
                 jdx = j;
                 }
             else
              if ( result[10 + j] > big )
                 {
                 big = result[10 + j];
                 jdx = j;
                 }
            }
     // Every pass finds an unused model because there are exactly 12 passes for 12 models, so jdx
     // is never -1 here.
     order[i] = jdx;
     used[jdx] = true;
     }

   m_t5.Clear();
   m_t5.SetTab(0, 26);
   m_t5.AddLine("Comparison of Alternative Models");
   m_t5.BlankLine();
   m_t5.AddLine("Model" + "                   " + "R-squared");
   m_t5.AddLine("---------------------------------");
//--------------------------------------------------------------
          // Store the best model for use in Interpret
   bestnum = order[0];

   for ( i=0; i<12; i++ )
       {
       // The marker set in compute for skipped or failed fits is shown as "no fit" rather than as
       // a number.
       if ( result[10 + order[i] ] == -32768.0 )
           string = m_splot.ModelName(order[i]) + "\t" + " no fit";
       else
           string = m_splot.ModelName(order[i]) + "\t"  +  m_misc.toString(result[10 + order[i] ]);
       // The current model is flagged by index, so it is marked even when it has no fit.
       if ( order[i] == m_data.opts[0] )
         string = string + " <- current model";
       m_t5.AddLine(string);
       }
   m_t5.AddLine("---------------------------------");
   // The note appears only when opts[2] is 0, the same setting that drops the intercept row in the
   // Summary table.
   if ( m_data.opts[2] == 0 )
       m_t5.AddLine("Note: the models do not contain a constant term.");
   m_t5.AddInterpret(this);
   }
 }

/*
 * ReadData
 *
 * Reads the data values into the appropriate arrays for this Statlet.
 * Returns true.
 */
public boolean ReadData()
{
// The row count comes from the highest spreadsheet row in use. The x and y arrays are rebuilt to
// that size before any values are copied in.
m_data.SetNrows( m_sb.mySS.getMaxRowUsed());
m_data.ConstructX();
m_data.ConstructY();
// Reallocated to match n, so it must follow SetNrows. Stats and FitModel in compute rely on it.
sortindex = new int[m_data.n];

// Column 0 is the dependent variable and column 1 the independent one, matching the order of the
// fields added in setup.
m_data.Dataname = m_sb.GetColumnName(0);
m_data.Displayname = m_sb.GetDisplayName(0);
m_data.Dataname2 = m_sb.GetColumnName(1);
m_data.Displayname2 = m_sb.GetDisplayName(1);

// y is read before x from the same row count n, so the two arrays stay aligned row by row.
m_sb.ReadData(0, m_data.Dataname, m_data.y, m_data.n); // read y values
m_sb.ReadData(1, m_data.Dataname2, m_data.x, m_data.n); // read x values

// Records the read time in m_data.lasttimeread, in milliseconds from System.currentTimeMillis.
m_data.lasttimeread = System.currentTimeMillis();
return(true);
}


/*
 * handleEvent
 *
 */
public boolean handleEvent(Event event)
{
// Only action events from the tab panel are consumed. Everything else returns false to the caller.
if (event.target == tabPanel && event.id == Event.ACTION_EVENT)
   {
   tabPanel_Action(event);
   return(true);
   }
return(false);
}

//----------------Interpretation Method---------------------

/*
 * Interpret
 *
 * Provides the interpretation dialog box
 */
public String Interpret( int ndx )
{
// Builds the explanation text for panel ndx (0 is the overview) from fields the panels and compute
// leave behind, so it describes the state of the most recent rebuilds.
String sb = "";
String equationstring, modelstring;
double corr = -32768.0, rsq;

modelstring = m_splot.ModelName(m_data.opts[0] );
equationstring =  m_splot.ModelEquation(m_data.Displayname, m_data.Displayname2, result,
                  m_data.opts[0],
                  m_data.opts[2] );

// The correlation is formed only when all three sums are usable; otherwise it stays at the marker
// before rounding.
if ( ( result[8] != -32768.0 ) &&
        ( result[4] > 0.0 ) &&
        ( result[6] > 0.0 ) )
    corr = result[8]/
              Math.sqrt(result[4]*
              result[6]);
corr = m_misc.FixedDouble(corr, 4);
// R-squared is read from the selected model's slot in the comparison array rather than recomputed.
rsq =  m_misc.FixedDouble(result[10 +
           m_data.opts[0]], 2);

switch ( ndx )
  {
  case  0:             // overview
      if ( m_apptype == 0 )
          {
         sb = sb + "This applet fits one of 12 linear and nonlinear models to describe the relatiopnship between a dependent variable Y and an independent variable X. ";
         sb = sb + "By default, a linear model is fit. " ;
         sb = sb + "You can change this selection by selecting the Models tab and pressing the options button. " ;
         sb = sb + "The applet also allows you to predict values of Y for selected values of X. " ;
         sb = sb + "Select the Predict tab to make the prediction, or Fitted Model Plot tab to display the predictions graphically. ";
         }
      else if ( m_apptype == 1 )
        {
        sb = sb + "This applet fits one of 12 linear and nonlinear calibration models to describe the relatiopnship between a measured variable Y and a variable of known values X. ";
        sb = sb + "By default, a linear model is fit. " ;
        sb = sb + "You can change this selection by selecting the Models tab and pressing the options button. " ;
        sb = sb + "The applet also allows you to predict values of X for selected values of Y. " ;
        sb = sb + "Select the Predict tab to make the prediction, or Fitted Model Plot tab to display the predictions graphically. ";
        }
   break;
   case 1:             // summary
        // Models 2 and 9 take the article "an"; all others take "a".
        if ( ( m_data.opts[0] == 2 ) ||
           ( m_data.opts[0] == 9 ))
            sb = sb + "The output shows the results of fitting an " + modelstring +
               " model to describe the relationship between " + m_data.Displayname + " and " +
               m_data.Displayname2 + ". ";
        else
           sb = sb + "The output shows the results of fitting a " + modelstring +
               " model to describe the relationship between " + m_data.Displayname + " and " +
               m_data.Displayname2 + ". ";
        sb = sb + "The equation of the fitted model is\n\n" + equationstring + "\n\n" ;
        // The comparison uses the slope P-value stored by ComputePanel1, measured against
        // Preferences.alpha.
        if ( Pvalue2 != -32768.0 )
            if ( Pvalue2 >= Preferences.alpha )
                 sb = sb + "Since the P-value for the slope is greater or equal to " +
                   m_misc.toString(Preferences.alpha) + ", there is" + " not a statistically significant " +
                  "relationship between " + m_data.Displayname + " and " + m_data.Displayname2 +
                  " at the " +  Preferences.conflevel  + "% confidence level. ";
            else
                 sb = sb + "Since the P-value for the slope is less than " +
                   m_misc.toString(Preferences.alpha) + ", there is" + " a statistically significant " +
                  "relationship between " + m_data.Displayname + " and " + m_data.Displayname2 +
                  " at the " +  Preferences.conflevel  + "% confidence level. ";
        sb = sb +   "\n\nThe R-Squared statistic indicates that the model as fitted explain" +
          "s " + m_misc.toString(rsq) + "% of the variability in " + m_data.Displayname;
       // For the transformed models the R-squared describes the transformed scale, so the sentence
       // names the transform by model index.
       switch ( m_data.opts[0] )
          {
          case  1: case  6: case 9:
             sb = sb + " after transforming to a logarithmic scale to linearize the model. ";
          break;
          case 2: case 4:
             sb = sb + " after transforming to a reciprocal scale to linearize the model. ";
          break;
          case 8:
             sb = sb + " after transforming to a square root scale to linearize the model. ";
          break;
          case 10:
             sb = sb + " after transforming to a Y/(1-Y) scale to linearize the model. ";
          break;
          case 11:
             sb = sb + " after transforming to an inverse normal scale to linearize the model. ";
          break;
          default:
          sb = sb + ". ";
          break;
          }
      sb = sb + "The correlation coefficient equals " +
          m_misc.toString(corr);
      // The strength wording depends on |corr|: 0.90 and above is strong, 0.50 to 0.90 moderate,
      // below that weak. For example, -0.62 reads as moderately strong.
      if ( Math.abs(corr) >= 0.90 )
          sb = sb + ", indicating a relatively strong relationship " +
             "between the variables. ";
      else if ( Math.abs(corr) >= .50 )
          sb = sb + ", indicating a moderately strong relationship " +
             "between the variables. ";
      else
          sb = sb + ", indicating a relatively weak relationship " +
             "between the variables. ";
	  // The standard error sentence is omitted when result[2] is the marker.
	  if ( result[2]  != -32768.0 )
         {
	     sb = sb + "The standard error of the estimate shows the standard deviation of the residuals to be "  +
          m_misc.toString( result[2] ) + ". ";
           sb = sb + "This value can be used to construct prediction limits for new observations by selecting the Predict tab. ";
         }
   break;
   case  2:                          // fitted model plot
       String depvariable, indvariable;
       // In calibration mode the dependent and independent roles in the text are swapped to match
       // the plot.
       if ( m_apptype == 0 )
          {
          depvariable = m_data.Displayname;
          indvariable = m_data.Displayname2;
          }
       else
          {
          depvariable = m_data.Displayname2;
          indvariable = m_data.Displayname;
          }
       if ( (m_data.opts[0] == 2) ||
            (m_data.opts[0] == 9) )
           sb = sb + "The output shows the results of fitting an " + modelstring +
           " model to describe the relationship between " + m_data.Displayname + " and " +
            m_data.Displayname2 + ". ";
        else
          sb = sb + "The output shows the results of fitting a " + modelstring +
          " model to describe the relationship between " + m_data.Displayname + " and " +
           m_data.Displayname2 + ". ";
       sb = sb + "The equation of the fitted model is\n\n" + equationstring + "\n\n" ;
       // Code 3 draws both bounds. The inner ones are confidence limits, and the outer ones cover
       // a single new value or the mean of dopts[0] new values.
       if ( m_data.opts[1] ==  3 )
            {
            sb = sb + "The inner bounds show " +  m_misc.toString(m_data.conflevel1) +
               "% confidence limits for the mean of many new values of " + depvariable
               + " at given values of " + indvariable + ". ";
            if ( m_data.dopts[0] == 1 )
              sb = sb +  "The outer bounds show " +  m_misc.toString(m_data.conflevel1) +
              "% confidence limits for a single new value of " + depvariable
              + " at given values of " + indvariable + ". ";
            else
               sb = sb +  "The outer bounds show " +  m_misc.toString(m_data.conflevel1) +
               "% confidence limits for the mean of " + m_misc.toString(m_data.dopts[0]) +
              " new values of " + depvariable + " at given values of " + indvariable + ". ";
            }
       else if ( m_data.opts[1] ==  1 )
            {
            if ( m_data.dopts[0] != 1 )
                  sb = sb +  "The bounds show " +  m_misc.toString(m_data.conflevel1) +
                  "% confidence limits for the mean of " +  m_misc.toString(m_data.dopts[0]) +
                 " new values of " + depvariable + " at given values of " + indvariable + ". ";
            else sb = sb + "The bounds show " +  m_misc.toString(m_data.conflevel1) +
                    "% confidence limits for a single new value of " + depvariable
                    + " at given values of " + indvariable + ". ";
            }
        else if ( m_data.opts[1] ==  2 )
            sb = sb + "The bounds show " +  m_misc.toString(m_data.conflevel1) +
                   "% confidence limits for the mean of many new observations of " + depvariable
                   + " at given values of " + indvariable + ". ";
   break;
   case 3:         // ANOVA
       sb = sb + "The lack-of-fit test is designed to determine whether the selected model " +
          "is adequate to describe the observed data, or whether a more complicated model should " +
         "be used. ";
     sb = sb + "The test is performed by comparing the variability of the current model "  +
        "residuals to the variability between observations at replicate values of the independent " +
       "variable X. ";
     // With result[25] at or below 0 there are no replicate X values, so the text says the test
     // cannot be run.
     if ( result[25] <= 0   )
         sb = sb + "Unfortunately, the test can not be run in this case because there are no replicate observations at the same values of "
                  + m_data.Displayname2 + ". ";
     // Pvalue3 comes from ComputePanel3 and is the marker when the test was not run.
     if ( Pvalue3 != -32768.0 )
     if ( Pvalue3 >= Preferences.alpha )
         sb = sb + "Since the P-value for lack-of-fit in the ANOVA table is greater or equal " +
             "to " + m_misc.toString(Preferences.alpha)
               + ", the model appears to be adequate for the observed data. ";
     else
        {
         sb = sb + "Since the P-value for lack-of-fit in the ANOVA table is less " +
             "than " + m_misc.toString(Preferences.alpha) + ", there is statistically significant lack-of-fit" +
             " at the " + Preferences.conflevel + "% confidence level. ";
	     sb = sb + "You might consider selecting a different model by selecting " +
            "the Models tab and pressing the Options button. ";
        }
   break;
   case 4:              // residual plots
        // opts[4] selects the horizontal axis: 0 the X values, 1 the predicted Y values, 2 the row
        // number.
        switch ( m_data.opts[4] )
           {
           case  0:
            // Studentized wording is used only when opts[3] is 1 and the rounded count exceeds 3.
            // Otherwise the plain residual wording is used.
            if ( (m_data.opts[3] == 1 ) &&
                ( ( int ) (.5 + result[3] ) > 3 )  )
               sb=  sb + "This plot displays the Studentized residuals versus values of "
                  + m_data.Displayname2 + ". ";
            else
                sb=  sb + "This plot displays the residuals versus values of "
                  + m_data.Displayname2 + ". ";
           break;
           case  1:
            if ( (m_data.opts[3] == 1 ) &&
                ( ( int ) (.5 + result[3] ) > 3 )  )
               sb=  sb + "This plot displays the Studentized residuals versus predicted values of "
                  + m_data.Displayname + ". ";
            else
               sb= sb + "This plot displays the residuals versus predicted values of "
                 + m_data.Displayname + ". ";
           break;
           case 2:
            if ( (m_data.opts[3] == 1 ) &&
                ( ( int ) (.5 + result[3] ) > 3 )  )
               sb=  sb + "This plot displays the Studentized residuals versus row number. ";
            else
               sb = sb + "This plot displays the residuals versus row number. ";
           break;
           default:
           break;
           }
        sb = sb + "Any non-random pattern could indicate that the selected model does not" +
            " adequately describe the observed data. ";
        if ( (m_data.opts[3] == 1 ) &&
            ( ( int ) (.5 + result[3] ) > 3 )  )
           sb = sb + "In addition, any values outside the range of -3 to +3 could well be outliers. ";

   break;
   case 5:             // unusual residuals
       sb = sb + "The table of unusual residuals lists all observations which have Studentized residuals" +
          " greater than 2.0 in absolute value. ";
      sb = sb + "Studentized residuals measure how many standard deviations each observed " +
          "value of " + m_data.Dataname + " deviates from a model fitted using all of the data " +
          "except that observation. ";
      // The wording depends on both counts from ComputePanel5. For example, nunusual 4 with
      // nveryunusual 2 gives "4 ... greater than 2.0, 2 greater than 3.0".
      if ( nunusual == 0 )
          sb = sb + "In this case, there are no Studentized residuals greater than " +
              "2.0. ";
      else if ( ( nunusual == 1 ) && ( nveryunusual == 0 ) )
         sb = sb + "In this case, there is one Studentized residual greater than 2.0, but" +
                   " none greater than 3.0. ";
      else if ( ( nunusual == 1 ) && ( nveryunusual == 1 ) )
            sb = sb + "In this case, there is one Studentized residual greater than 3.0. ";
      else if ( ( nunusual > 1 ) && ( nveryunusual == 0 ) )
             sb = sb + "In this case, there are " + Integer.toString(nunusual) +
             " Studentized residuals greater than 2.0, but none greater than 3.0. ";
      else if ( ( nunusual > 1 ) && ( nveryunusual == 1) )
           sb = sb + "In this case, there are " + Integer.toString(nunusual) +
              " Studentized residuals greater than 2.0, one greater than 3.0. ";
     else if  ( ( nunusual > 1 ) && ( nunusual != nveryunusual) )
            sb = sb + "In this case, there are " + Integer.toString(nunusual) +
            " Studentized residuals greater than 2.0, " +
          Integer.toString(nveryunusual) + " greater than 3.0. ";
     else
          sb = sb + "In this case, there are " + Integer.toString(nveryunusual) +
          " Studentized residuals greater than 3.0. ";

      if ( nveryunusual > 0 )
        sb = sb + "You should take a careful look at the observations greater than 3.0 to" +
       " determine whether they are outliers which should be removed from the model and handled separately. ";
   break;
   case  6:      					// predictions
      if ( m_apptype == 0 )
        sb = sb + "This table shows the predicted values for " +
           m_data.Displayname + " using the fitted model. ";
      else
         sb = sb + "This table shows the predicted values for " +
           m_data.Displayname2 + " using the fitted model. ";
     // The interval lines mirror the columns chosen by opts[1] in ComputePanel6.
     if ( m_data.opts[1] != 0 )
         sb = sb + "In addition to the best predictions, the table shows:\n\n";
     if ( (m_data.opts[1] == 1) || (m_data.opts[1] == 3) )
        if ( m_data.dopts[0] == 1.0 )
            sb = sb + "   " + m_misc.toString(m_data.conflevel1) + "% prediction intervals for new observations\n\n";
        else
            sb = sb + "   " + m_misc.toString(m_data.conflevel1) + "% prediction intervals for the mean of " +
                m_misc.toString(m_data.dopts[0]) + " new observations\n\n";
     if ( (m_data.opts[1] == 2) || (m_data.opts[1] == 3) )
        sb = sb + "   " +  m_misc.toString(m_data.conflevel1) +
        "% confidence intervals for the mean of many new observations\n\n";
     if ( m_data.opts[1] != 0 )
        sb = sb + "The prediction and confidence intervals correspond to the inner and outer " +
        "bounds on the graph of the fitted model. ";
   break;
   case    7:            	          // modelselection
    sb = sb + "This table shows the results of fitting several curvilinear " +
            "models to the data. ";
    // bestnum comes from ComputePanel7, so this text assumes the Models table has been built.
    sb = sb + "Of the models fitted, the " + m_splot.ModelName(bestnum) +
               " model yields the highest R-Squared value with " +
               m_misc.toString(result[10 + bestnum]) + "%. ";
    if(bestnum == m_data.opts[0])
            sb = sb +  "This is the currently selected model. ";
    else
             {
             // The gap is a difference of R-squared percentages. For example, a best of 80 against
             // a current 72.5 reports 7.5% higher.
             sb = sb +  "This is " + m_misc.toString(result[10 + bestnum]-result[10 + m_data.opts[0]]) +  "% higher than the currently selected " +
             m_splot.ModelName(m_data.opts[0] ) + " model. ";
             sb = sb +  "To change models, select the Models tab and press the Options button. ";
             }
    default: break;
  }
return( sb );
}

//--------------- Dialog Boxes -------------------------

public void optionsDialog(int ndx)
{
// Only panels 2, 4, 6 and 7 have options. Each dialog gets m_data, so its changes reach compute
// through the same opts and dopts arrays.
switch (ndx)
    {
    case 2:
        (new SregplotDialog(m_data, m_parentframe, ndx)).show();
    break;
    case 4:
        (new RplotDialog(m_data, m_parentframe, ndx)).show();
    break;
    case 6:
        (new RpredictDialog(m_data, m_parentframe, ndx, m_misc, m_apptype)).show();
    break;
    case 7:
       (new ModelDialog(m_data, m_parentframe, ndx)).show();
    break;
    default:
    break;
    }
}


//---------------- Data Setup --------------------------

/*
 * example
 *
 */
public void example()
{
// clear the spreadsheet
m_sb.mySS.clearSpreadsheet();

// fill chlorine
m_sb.FillColumn(0, 44, chlorine);
// Column 0 becomes the dependent variable when ReadData runs, so chlorine is modelled as Y.
m_sb.SetColumnName(0, "chlorine");

// fill weeks
m_sb.FillColumn(1, 44, weeks);
// weeks fills column 1 and becomes X. Refreshing the variable list afterwards lets the fields pick
// up the new column names.
m_sb.SetColumnName(1, "weeks");

// update column list because things have changed in spread sheet
m_sb.UpdateVarList();
}
}
