/*
 * Runs a multiple regression on spreadsheet columns and shows the results on a set of tabs, where
 * column 0 is the dependent variable and the other columns with data are predictors. The
 * constructors size a TabPanel and call setup, which sets default options and registers the input
 * fields and fifteen output panels with a StatletBuilder. compute(ndx) with ndx 0 rereads the
 * sheet, keeps the complete rows, computes summary statistics and a centred cross-product matrix,
 * fits the model through MregPlot.FitModel, and marks every panel stale. Later calls fill one
 * panel through its ComputePanelN method, and Interpret reads values that those methods leave in
 * fields. The arrays are sized on that first full pass, so it must run before any panel is drawn.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
* <p>The main class implementing the Multiple Regression Statlet</p>
*/
public class MregExec extends OptionsClass {
    /**
     * When true, the first constructor starts in data mode 2 instead of 0.
     */
    private boolean testingmenu   = false;
    /**
     * Data mode: 0, 1 or 2. It decides whether setup adds a variable list and opens tab 0, and
     * when tabPanel_Action refreshes column names.
     */
    int m_datamode;
    StatletBuilder m_sb;
    /**
     * One-shot flag. It is cleared the first time data mode 2 reaches tab 1, after the lists have
     * been redrawn.
     */
    boolean bugfix = true;

    public int m_apptype;
    public int m_appwidth = 600;
    public int m_appheight = 400;

    int maxcols;
    int maxrows;
    int ncols;
    int nrows;
    int totalcount;
    /**
     * Marks an empty cell. It is also used throughout as a "not computed" value for statistics,
     * p-values and limits, so the display code tests against it before printing.
     */
    double DMISSV = -32768.;
    /**
     * Residuals smaller than this in absolute value are shown as exactly 0.
     */
    double FUZZ = 1.0000000000000002e-10;
    /**
     * Reported as the Studentized residual, DFITS or distance when a row's leverage reaches 1,
     * where the formulas would divide by zero.
     */
    double LARGENUMBER = 9.9999999999E08;

    int m_OldNdx;           // Index of the previously selected panel
    int m_nX;               // Width of characters in the current font
    int m_nY;               // Height of characters in the current font
    KeyPressManagerPanel keyPressManagerPanel1;
    public DialogData1 m_data;	    					// dialog values
    private Statistics m_s = new Statistics();			// statistics calculations
    private Distributions m_d = new Distributions();	// statistical distributions routines
    private MregPlot m_plot;
    private SurfPlot m_surf = new SurfPlot();
    private MregRplt m_rplt = new MregRplt();
    private Misc m_misc = new Misc(); 					// miscellaneous routines
    Preferences m_pref = new Preferences();
    /**
     * Scratch index array, sized to the row count in ReadData and handed to Statistics.Stats.
     */
    public int [] sortindex;
    /**
     * Per-variable statistics, maxcols by 20. Row 0 is the dependent variable and row i+1 is the
     * predictor in colnum[i]. Column j holds statistic j in the order of the Stats headings, so
     * column 1 is the mean used for centring.
     */
    double [][] result;
    /**
     * Per-row flag: true when the dependent value and every predictor with data are present.
     */
    public boolean [] complete;
    /**
     * One entry per predictor in colnum. compute sets every entry to true before FitModel, and the
     * panels read it afterwards to decide which terms are printed.
     */
    public boolean [] InModel;
    /**
     * Spreadsheet column numbers of the predictors that have at least one value, packed from the
     * front. Only the first ncols entries are valid.
     */
    int [] colnum;
    /**
     * Centred sums of squares and cross products, (ncols+1) square. Index 0 is the dependent
     * variable and index i is colnum[i-1]. Correlations in panel 3 come straight from it.
     */
    double [][] SSQ;
    double [] predicted;
    double [] leverage;
    double [] coeff;
    double [] se;
    double [] ssq1;
    double [] VIF;
    double [] dresult;
    /**
     * Correlation p-values, allocated by compute just before panel 3 and filled there.
     * Interpret(3) reads its upper triangle.
     */
    double [][] Pvalue;
    /**
     * Filled by FitModel. Panel 6 turns it into correlations between the coefficient estimates,
     * with index 0 as the constant when one is fitted.
     */
    double [][] Xssq;
    double mse;
    double sse;
    /**
     * Values at which the predictors are held for the response plots, indexed like colnum. While
     * holdat[0] is DMISSV they have not been set, so the first statistics pass fills them with the
     * column means.
     */
    double [] holdat;
    double AdjRsquared;
    double largestPvalue;
    double maxvif;
    double Pvalue1;
    double Rsquared;
    int dfe;
    int largestPvar;
    int noverd;
    int nover3;
    int nover5;
    int nunusual;
    int nveryunusual;
    double havg;

    // StatletBuilder content panels
    private Table m_t1 = new Table();
    private Table m_t2 = new Table();
    private Table m_t3 = new Table();
    private Table m_t4 = new Table();
    private Table m_t5 = new Table();
    private Table m_t6 = new Table();
	private Table m_t7 = new Table();
	private Table m_t8 = new Table();
    /**
     * Each of the fifteen tables and plots is bound to one tab in setup, and each ComputePanelN
     * method writes to exactly one of them.
     */
    private Plot m_p1 = new Plot();
    private Plot m_p2 = new Plot();
    private Plot m_p3 = new Plot();
    private Plot m_p4 = new Plot();
    private Plot m_p5 = new Plot();
    private Plot m_p6 = new Plot();
    private Plot m_p7 = new Plot();
    /**
     * Per-panel stale flags indexed by panel number. callCompute skips a tab switch when the flag
     * for that tab is false.
     */
    boolean [] needUpdate;

    // Example data
    double [] minutes = {18.,26.,15.,30.,31.,29.,26.,25.,40.,40.,40.,15.,
		35.,10.,20.,45.,40.,30.,35.,25.,25.,35.,30.,35.,35.};
    double [] miles = {9.,17.,6.,12.,14.,15.,14.,15.,20.,21.,21.,10.,17.,
		6.,6.,23.,23.,18.,18.,9.,15.,16.,19.,22.,21.};
    double [] lights = {7.,4.,3.,5.,4.,5.,8.,7.,8.,6.,8.,5.,6.,4.,3.,6.,10.,
		7.,8.,7.,8.,5.,9.,6.,8.};
    double [] carpool = {0.,0.,0.,1.,1.,0.,0.,0.,1.,1.,1.,0.,1.,0.,1.,1.,0.,0.,0.,1.,0.,1.,0.,0.,0.};
    double [] starttime = {120.,0.,60.,60.,0.,60.,120.,0.,60.,120.,
		60.,120.,60.,0.,0.,60.,60.,120.,60.,0.,120.,60.,0.,0.,60.};

    // TabPanel
    TabPanel tabPanel;

    /**
    * construct a new MregExec
	* Called by the applet
	* @param applet the Applet
	* @param m_parentframe the parent frame
	* @param m_apptype integer application type
	* @param m_appwidth the width of the applet
	* @param m_appheight the height of the applet
	* @param maxrows maximum number of rows
	* @param maxcols The number of columns allowed
	* @param param Not used, but needed to distinguish this constructor from others
	*/
	public MregExec(Applet applet, Frame m_parentframe, int m_apptype, int m_appwidth, int m_appheight, int maxrows, int maxcols, boolean param) {
		// The boolean parameter only selects this overload. Apart from the data-mode choice below,
		// the body matches the next constructor.
		this.m_parentframe = m_parentframe;
		this.m_apptype = m_apptype;
		this.m_appwidth = m_appwidth;
		this.m_appheight = m_appheight;
		this.maxrows = maxrows;
		this.maxcols = maxcols;
		// Mode 0 hides the variable list in setup and leaves tab 0 unselected.
		if(testingmenu) m_datamode = 2;
			else m_datamode = 0;

		// Character width and height from the applet font are passed to StatletBuilder, which lays
		// out its fields with them.
		FontMetrics fontMetrics = applet.getFontMetrics(applet.getFont());
	    m_nY = fontMetrics.getHeight();
	    m_nX = fontMetrics.charWidth('X');
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		// The tab panel uses absolute layout and takes the full application area given by the
		// caller.
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(0xc0c0c0));
		applet.add("Statlet", tabPanel);
		// setup must run last, because StatletBuilder is handed the tab panel created above.
		setup();
    }

   /**
    * construct a new MregExec
	* Called by the applet
	* @param applet the Applet
	* @param m_parentframe the parent frame
	* @param m_apptype integer application type
	* @param m_appwidth the width of the applet
	* @param m_appheight the height of the applet
	* @param maxrows maximum number of rows
	* @param maxcols The number of columns allowed
	*/
	public MregExec(Applet applet, Frame m_parentframe, int m_apptype, int m_appwidth, int m_appheight, int maxrows, int maxcols) {
		// Same as the applet constructor above but always in data mode 1, so the variable list is
		// shown and tab 0 opens.
		this.m_parentframe = m_parentframe;
		this.m_apptype = m_apptype;
		this.m_appwidth = m_appwidth;
		this.m_appheight = m_appheight;
		this.maxrows = maxrows;
		this.maxcols = maxcols;
		m_datamode = 1;
		FontMetrics fontMetrics = applet.getFontMetrics(applet.getFont());
	    m_nY = fontMetrics.getHeight();
	    m_nX = fontMetrics.charWidth('X');
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(0xc0c0c0));
		applet.add("Statlet", tabPanel);
		setup();
    }

   /**
    * construct a new MregExec
	* Called by the App
	* @param m_parentframe the parent frame
	* @param m_apptype integer application type
	* @param name not used
	* @param m_appwidth the width of the applet
	* @param m_appheight the height of the applet
	* @param maxrows maximum number of rows
	* @param maxcols The number of columns allowed
	*/
	public MregExec(Frame m_parentframe, String name, int m_apptype, int m_appwidth, int m_appheight, int maxrows, int maxcols) {
		// Standalone variant: font metrics come from the frame and the tab panel is added to the
		// frame instead of an applet.
		this.m_parentframe = m_parentframe;
		this.m_apptype = m_apptype;
		this.m_appwidth = m_appwidth;
		this.m_appheight = m_appheight;
		this.maxrows = maxrows;
		this.maxcols = maxcols;
		m_datamode = 1;
		FontMetrics fontMetrics = m_parentframe.getFontMetrics(m_parentframe.getFont());
	    m_nY = fontMetrics.getHeight();
	    m_nX = fontMetrics.charWidth('X');
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(0xc0c0c0));
		m_parentframe.add("Statlet", tabPanel);
		setup();
    }

	/**
	 * Creates the data holder and StatletBuilder, sets the default options, and adds the input
	 * fields and output tabs. The order in which panels are added gives the panel numbers that
	 * compute dispatches on.
	 */
	public void setup() {
		// initialize panels
		m_plot = new MregPlot(m_parentframe);
		// DialogData1 must exist before StatletBuilder is built, because the builder takes m_data.
		m_data = new DialogData1(maxrows);
		// statistics
		m_data.statlist[15] = false;
		m_data.statlist[17] = false;
		// result, colnum and holdat are sized once for maxcols columns. ncols never exceeds
		// maxcols-1 because column 0 is never a predictor.
		result = new double[maxcols][20];
		colnum = new int[maxcols];
		holdat = new double[maxcols];
		// Marks holdat as unset so that compute copies the means in on its first statistics pass.
		holdat[0] = DMISSV;

		m_sb = new StatletBuilder(this, tabPanel,
			m_apptype, m_appwidth, m_appheight, maxrows, maxcols, m_data, m_misc, m_nX, m_nY, m_datamode,
			false);
		// initialize options
		m_data.opts[0] = 1;		// constant
		m_data.opts[1] = 0;
		m_data.opts[2] = 0;
		m_data.opts[3] = 500;
		m_data.opts[4] = 1;
		m_data.opts[5] = 0;		// component plot variable
		m_data.opts[6] = 0;		// 2D response variable
		m_data.opts[7] = 0;		// first surface variable
		m_data.opts[8] = 1;		// second surface variable
		m_data.opts[9] = 21;
		m_data.opts[10] = 30;
		m_data.opts[11] = 0;
		m_data.opts[12] = 0;
		m_data.opts[13] = 0;
		m_data.opts[14] = 0;
		m_data.opts[15] = 0;	// Reports: observed value
		m_data.opts[16] = 1;	// fitted value
		m_data.opts[17] = 0;	// residual
		m_data.opts[18] = 0;	// studentized residuals?
		m_data.opts[19] = 1;	// standard error for forecast
		m_data.opts[20] = 1;	// forecast limits
		m_data.opts[21] = 0;	// confidence limits
		m_data.opts[22] = 1;	// How many new cases?
		m_data.opts[23] = 0;	// residual plot variable
		m_data.opts[24] = 1;	// Use Studentized residuals?
		m_data.opts[25] = 0;	// residual plot type
		// double options
		m_data.dopts[0] = 60.;
		// Both significance levels used by FitModel start at the preference alpha.
		m_data.dopts[1] = m_pref.alpha;
		m_data.dopts[2] = m_pref.alpha;
		m_data.dopts[3] = DMISSV;
		m_data.dopts[4] = DMISSV;
		m_data.dopts[5] = DMISSV;
		// dopts[6] is the confidence level printed in the Reports headings and used for its
		// critical t value.
		m_data.dopts[6] = m_data.conflevel1;

        // add the Input dialog fields
		int top = 70;
		// Mode 0 has no variable list.
		if(m_datamode != 0) {
			m_sb.AddVariableList();
			top = 130;
		}
		m_sb.AddNumericField("Dep. variables:",true);
		// Up to maxcols-1 predictors are allowed, because column 0 is the dependent variable.
		m_sb.AddMultipleNumericField("Ind. variables:",maxcols-1);
		// add the Output dialog fields
		m_sb.HideOtherLists();
		int panelCount=2;
		// Plot tab
		m_sb.AddPanel(m_p1, "Scatterplot",true, panelCount);

		// Table tabs
		m_sb.AddPanel(m_t1, "Stats",true);
		m_sb.AddPanel(m_t2, "Correlations",false);
		m_sb.AddPanel(m_t3, "Model Fit",true);
		m_sb.AddPanel(m_t4, "Further ANOVA",false);
		m_sb.AddPanel(m_t5, "Coefficients",true);

		// Plot tabs
		m_sb.AddPanel(m_p2, "Component Plot",true, panelCount);
		m_sb.AddPanel(m_t6, "Reports",true);
		m_sb.AddPanel(m_p3, "2D Response",true, panelCount);
		m_sb.AddPanel(m_p4, "3D Response",true, true, true, 0);
		m_sb.AddPanel(m_p5, "Contours",true, true, false, 0);

		// Table tabs
		m_sb.AddPanel(m_t7, "Residuals",false);
		m_sb.AddPanel(m_t8, "Leverage",false);
		
		// Plot tabs
		m_sb.AddPanel(m_p6, "Predicted Plot",false, panelCount);
		m_sb.AddPanel(m_p7, "Residuals Plot",true, panelCount);

		// Twenty flags cover panel numbers up to 15, and all start stale.
		needUpdate = new boolean [20];
		for(int i=0; i<20; i++) needUpdate[i] = true;

		if(m_datamode == 1) tabPanel.showTabPanel(0);

  	}

	/**
	 * Handles a tab change. Column names are refreshed when tab 0 is entered in mode 1, or left in
	 * mode 1 or 2, so the output panels see renamed columns.
	 */
	void tabPanel_Action(Event event) {
		int ndx = tabPanel.getCurrentPanelNdx();
		// Update the list of column names
		if(m_datamode == 1 && ndx == 0) m_sb.UpdateVarList();
		// m_OldNdx still holds the tab being left at this point, so it must be updated only after
		// this test.
		if((m_datamode == 1 || m_datamode == 2) && m_OldNdx == 0) m_sb.UpdateVarList();
		m_OldNdx = ndx;

		// While the flag is set, only a mode 2 switch to tab 1 redraws the lists, and that happens
		// just once.
		if(bugfix) {
			if(m_datamode != 2) return;
			if(ndx != 1) return;
			m_sb.RedrawLists();
			bugfix = false;
		}
	}

	/**
	 * A request that does not come from a tab switch, such as an options dialog closing, always
	 * recomputes. A tab switch recomputes only for an output panel still marked stale, so
	 * revisiting a tab reuses its output.
	 */
	public void callCompute(int ndx, boolean isTabPanel) {
		if(!isTabPanel) compute(ndx, isTabPanel);
		else if(ndx > 0 && isTabPanel && needUpdate[ndx]) compute(ndx, isTabPanel);
		return;
	}

	// This is the method to override to compute each panel
	public void compute(int ndx, boolean isTabPanel) {

		boolean [] stati;
		stati = new boolean[20];
		int colsel;		// selected column

		// recompute bit
		m_data.recompute = -32768;

		// 0 means recompute everything
		if(ndx == 0) ndx = -1;

		// read data again
		if(ndx == -1) {
			// ReadData reallocates complete, predicted, leverage and sortindex to the current row
			// count, so it has to come before the loops below.
			ReadData();
			m_data.errorFlag = false;

			// find columns which have data
			ncols = 0;
			// A predictor column counts if any row has a value. For example, data only in columns
			// 1 and 3 gives colnum {1,3} and ncols 2.
			for(int i=1; i<maxcols; i++) {
				for(int j=0; j<m_data.n; j++) {
					if(m_data.data[i][j] != DMISSV) {
						colnum[ncols++] = i;
						break;
					}
				}
			}

			// use all complete rows
			totalcount = 0;
			// nrows ends one past the last complete row. With rows 0, 1 and 3 complete and row 2
			// not, nrows is 4 and totalcount is 3.
			for(int i=0; i<m_data.n; i++) {
				complete[i] = true;
				if(m_data.data[0][i] == DMISSV) complete[i] = false;
				for(int j=0; j<ncols; j++) if(m_data.data[colnum[j]][i] == DMISSV) complete[i] = false;
				if(complete[i]) {
					nrows = i+1;
					totalcount++;
				}
			}

			// set missing out of use rows
			for(int i=0; i<nrows; i++) {
				if(!complete[i]) {
					for(int j=0; j<maxcols; j++) m_data.data[j][i] = DMISSV;
				}
			}
		}

		// Check if no data was input for any panels
		if(totalcount == 0) {
			// The message appears only on a full recompute, because ndx is -1 or a panel number
			// here. Every panel then shows the data error text because errorFlag is set.
			if(ndx <= 0) m_misc.ErrorMessage("No valid data entered.",m_parentframe);
			m_data.errorFlag = true;
		}

		// Compute the summary statistics
		if(totalcount > 0 && (ndx == -1 || ndx == 2)) {
			// The user's statistic choices are copied, then the ones needed elsewhere are forced
			// on. The mean is needed for centring and holdat, and the others are used by the plot
			// routines.
			for(int i=0; i<20; i++) stati[i] = m_data.statlist[i];
			stati[1] = true; // mean
			stati[2] = true; // median
			stati[6] = true; // std. dev.
			stati[8] = true; // minimum
			stati[9] = true; // maximum
			stati[11] = true; // Lower quartile
			stati[12] = true; // upper quartile
			// Statistics pass i covers the dependent variable at i 0 and colnum[i-1] after that,
			// which matches the row layout of result.
			for(int i=0; i<=ncols; i++) {
				if(i == 0) colsel = 0;
				else colsel = colnum[i-1];
				m_s.Stats(m_data.data[colsel],nrows,stati,result[i],sortindex,false);
			}
			if(holdat[0] == DMISSV) for(int i=0; i<ncols; i++) holdat[i] = result[i+1][1];
		}

		// Compute the sums of squares and cross product matrix
		if(totalcount > 0 && ndx == -1) {
			SSQ = new double [ncols+1][ncols+1];
			for(int icol=0; icol<=ncols; icol++){
				for(int irow=0; irow<=ncols; irow++){
					double sum;
					int rowsel;
					if(icol == 0) colsel = 0;
					else colsel = colnum[icol-1];
					if(irow == 0) rowsel = 0;
					else rowsel = colnum[irow-1];
					sum = 0.;
					for(int i=0; i<nrows; i++) {
						if(complete[i]) {
							sum += (m_data.data[colsel][i] - result[icol][1]) * (m_data.data[rowsel][i] - result[irow][1]);
						}
					}
					SSQ[icol][irow] = sum;
				}
			}
		}

		// Compute the model
		if(totalcount > 0 && (ndx == -1 || ndx == 4)) {
			// set up the initial model
			InModel = new boolean [ncols];
			for(int i=0; i<ncols; i++) InModel[i] = true;
			Xssq = new double [ncols+2][ncols+2];
			coeff = new double [ncols+1];
			se = new double [ncols+1];
			ssq1 = new double [ncols+1];
			VIF = new double [ncols+1];
			dresult = new double [20];
			m_plot.FitModel(m_data, colnum, ncols, nrows, totalcount, result,
				InModel, m_data.opts[0], complete, predicted, Xssq, leverage, m_data.opts[1], coeff, se, ssq1, dresult, 
				m_misc, m_data.dopts[1], m_data.dopts[2], m_data.opts[3], VIF, SSQ);
			// Copies the held values of the in-model predictors into dopts[10], dopts[11] and so
			// on, by rank. With InModel {T,F,T}, dopts[10] gets holdat[0] and dopts[11] gets
			// holdat[2]. Panels 9 to 11 copy them back.
			int kk = 0;
			for(int j=0; j<ncols; j++) {
				if(InModel[j]) {
					m_data.dopts[10+kk] = holdat[j];
					kk++;
				}
			}
			// dresult[5] holds the residual degrees of freedom as a double, so adding 0.5 before
			// truncation rounds it. With no residual degrees of freedom, mse and sse become
			// DMISSV, and later steps test for that.
			dfe = (int)(.5 + dresult[5]);
			if(dfe > 0) {
				mse = dresult[2] / dfe;
				sse = dresult[2];
			}
			else {
				mse = DMISSV;
				sse = DMISSV;
			}
		}

		// update needUpdate array
		if(ndx == -1) {
			for(int i=0; i<20; i++) needUpdate[i] = true;
		}
		else {
			needUpdate[ndx] = false;
		}

		// compute the plots and tables
		if(ndx == 1 || ndx == 1) {
			ComputePanel1(); // Scatterplot
		}
		if(ndx == 2) {
			ComputePanel2(); // Stats
		}
		if(ndx == 3) {
			Pvalue = new double [ncols+1][ncols+1];
			ComputePanel3(); // Correlations
		}
		if(ndx == 4) {
			ComputePanel4(); // Model
		}
		if(ndx == 5) {
			ComputePanel5(); // Further ANOVA
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[5] = true;		// force update next time
		}
		if(ndx == 6) {
			ComputePanel6(); // Coefficients
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[6] = true;		// force update next time
		}
		if(ndx == 7) {
			ComputePanel7(); // Component Plot
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[7] = true;		// force update next time
		}
		if(ndx == 8) {
			ComputePanel8(); // Reports
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[8] = true;		// force update next time
		}
		if(ndx == 9) {
			ComputePanel9(); // 2D Response
		} else if((ndx == 4 || ndx == 10 || ndx == 11) && !isTabPanel) {
				needUpdate[9] = true;		// force update next time
		}
		if(ndx == 10) {
			ComputePanel10(); // 3D Response
		} else if((ndx == 4 || ndx == 9 || ndx == 11) && !isTabPanel) {
				needUpdate[10] = true;		// force update next time
		}
		if(ndx == 11) {
			ComputePanel11(); // Contours
		} else if((ndx == 4 || ndx == 9 || ndx == 10) && !isTabPanel) {
				needUpdate[11] = true;		// force update next time
		}
		if(ndx == 12) {
			ComputePanel12(); // Residuals
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[12] = true;		// force update next time
		}
		if(ndx == 13) {
			ComputePanel13(); // Leverage
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[13] = true;		// force update next time
		}
		if(ndx == 14) {
			ComputePanel14(); // Predicted Plot
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[14] = true;		// force update next time
		}
		if(ndx == 15) {
			ComputePanel15(); // Residuals Plot
		} else if(ndx == 4 && !isTabPanel) {
				needUpdate[15] = true;		// force update next time
		}

		// repaint
		if(ndx > 0) m_sb.gPanel[ndx].repaint();
	}

	/**
	 * Draws the scatterplot matrix of the dependent variable and all predictors. opts[2] and
	 * dopts[0] are passed through to MregPlot.
	 */
	public void ComputePanel1() {
		if(m_data.errorFlag) {
		   // Update the scatterplotmatrix
		   m_misc.ShowPlotMessage(m_p1, m_misc.DataErrorMessage);
		   return;
		}
		if(ncols == 0) {
		   // Display instructions on the plot
		   m_misc.ShowPlotMessage(m_p1, "Plot cannot be produced with no independent variables.");
		   return;
		}
		m_plot.CreateMatrixPlot(m_p1,m_data, complete, colnum, ncols, totalcount, m_data.opts[2], m_data.dopts[0]);
	}

	/**
	 * Prints the summary statistics table in blocks of at most four statistics side by side, with
	 * one line per variable in each block.
	 */
	public void ComputePanel2() {
		if(m_data.errorFlag) {
		   m_t1.Clear();
		   m_t1.AddLine(m_misc.DataErrorMessage);
		   return;
		}
		String line;
		String dash15 = "---------------";
		String dash30 = dash15+dash15;
		String dash45 = dash30+dash15;
		String dash60 = dash45+dash15;
		String dash75 = dash60+dash15;
		m_t1.Clear();
		m_t1.SetTab(0,15);
		m_t1.SetTab(1,30);
		m_t1.SetTab(2,45);
		m_t1.SetTab(3,60);
		m_t1.AddLine("Summary Statistics");
		m_t1.AddLine("------------------");
		m_t1.BlankLine();

		int ncount=0;
		int [] numlist;
		numlist = new int [4];
		int i = 0;
		// Each pass collects up to four enabled statistics, starting where the last pass stopped.
		// With statistics {0,1,2,6,8,9} enabled, the first pass takes 0,1,2,6, the second takes
		// 8,9, and the third finds none and ends the table.
		while(true) {
			int count = 0;
			line = "Variable";		
			// create a list of enabled statistics
			for(int j=i; j<19; j++) {
				// i moves forward with j even on the iteration that fills the fourth slot, so the
				// next block starts just after it. Indexes 19 and above are never shown.
				i = i + 1;
				if(m_data.statlist[j]) {
					ncount++;
					numlist[count++] = j;
					// columns headings
					switch(j) {
						case 0: line = line + "\tCount";
							break;
						case 1: line = line + "\tMean";
							break;
						case 2: line = line + "\tMedian";
							break;
						case 3: line = line + "\tMode";
							break;
						case 4: line = line + "\tGeometric mean";
							break;
						case 5: line = line + "\tVariance";
							break;
						case 6: line = line + "\tStd. deviation";
							break;
						case 7: line = line + "\tStd. error";
							break;
						case 8: line = line + "\tMinimum";
							break;
						case 9: line = line + "\tMaximum";
							break;
						case 10: line = line + "\tRange";
							break;
						case 11: line = line + "\tLower quartile";
							break;
						case 12: line = line + "\tUpper quartile";
							break;
						case 13: line = line + "\tI.Q. range";
							break;
						case 14: line = line + "\tSkewness";
							break;
						case 15: line = line + "\tStd. skewness";
							break;
						case 16: line = line + "\tKurtosis";
							break;
						case 17: line = line + "\tStd. kurtosis";
							break;
						case 18: line = line + "\tCoeff. of var.";
							break;
						default: break;
					}
				} 
				if(count == 4) break;
			} // end of statistics list loop
			// A pass that finds no statistic means the list is used up. Both branches add the
			// interpretation and return, whether or not anything was printed.
			if(count == 0) {
				if(ncount == 0) {
					// if no statistics selected
					m_t1.AddInterpret(this);
					return;	
				} else if(ncount > 0) {
					// if statistics were selected
					 m_t1.AddInterpret(this);
					 return;	
				}
			}
			m_t1.AddLine(line);
			m_t1.AddLine(dash75);
			// write each line
			for(int j=0; j<=ncols; j++) {
				if(j == 0) line = m_misc.FixedString(m_data.DisplayName[0],14);
				else line = m_misc.FixedString(m_data.DisplayName[colnum[j-1]],14);
				for(int k=0; k<count; k++) {
					// Missing statistics print as empty cells. Statistic 0, the count, is rounded
					// to an integer.
					if(result[j][numlist[k]] == DMISSV) line = line + "\t";
					else if(numlist[k] == 0) line = line + "\t" + (int)(result[j][numlist[k]]+.5);
					else line = line + "\t" + m_misc.toString(result[j][numlist[k]]);
				}
				m_t1.AddLine(line);
			}
			m_t1.AddLine(dash75);
			m_t1.BlankLine();
		}
	}

	/**
	 * Prints the correlation matrix in bands of four columns. Each row pairs a line of
	 * coefficients with a line of two-sided p-values, which are also stored in Pvalue for
	 * Interpret(3).
	 */
	public void ComputePanel3() {
		if(m_data.errorFlag) {
		   m_t2.Clear();
		   m_t2.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		String line;
		String row;
		double coeff;
		m_t2.Clear();
		// Heading
		m_t2.AddLine("Correlation Coefficients");
		line = "";
		String dash = "---------------";
		int j;

		// Set tab positions
		m_t2.SetTab(0, 15);
		m_t2.SetTab(1, 30);
		m_t2.SetTab(2, 45);
		m_t2.SetTab(3, 60);

		// loop for each set of 4 columns
		for(j=0; j<ncols+1; j+=4) {
			int k;
			int colsel;
			m_t2.BlankLine();
			row = "\t";
			// headings
			for(k=j; k<4+j; k++) {
				if(k < ncols+1) {
					if(k == 0) colsel = 0;
					else colsel = colnum[k-1];
					row = row + m_misc.FixedString(m_data.DisplayName[colsel], 14) + "\t";
				}
			}

			m_t2.AddLine(row);
			String dashline = dash;
			for(k=j; k<4+j; k++) {
				if(k < ncols+1) dashline = dashline + dash;
			}
			m_t2.AddLine(dashline);

			// correlations
			for(k=0; k<=ncols; k++) {
				// row headings
				if(k == 0) colsel = 0;
				else colsel = colnum[k-1];
				row = m_misc.FixedString(m_data.DisplayName[colsel], 14) + "\t";		
				for(int i=j;  i<4+j; i++) {
					if(i < ncols+1) {
						// correlation
						coeff = SSQ[i][k]/Math.sqrt(SSQ[i][i] * SSQ[k][k]);
						// The first cell of a band follows the row-label tab, so it is narrower
						// than the others to keep the columns aligned.
						if(i == j) row = row + m_misc.RightShowFixed(coeff,7,4);
						else row = row + m_misc.RightShowFixed(coeff,15,4);
					}
				}
				m_t2.AddLine(row);

				// p-values
				row = "\t";
				for(int i=j;  i<4+j; i++) {
					if(i < ncols+1) {
						Pvalue[i][k] = DMISSV;
						coeff = SSQ[i][k]/Math.sqrt(SSQ[i][i] * SSQ[k][k]);
						// When |r| is 1 the t formula would divide by zero, so the p-value is set
						// straight to 0.
						if(Math.abs(coeff) > 0.9999999999) {
							Pvalue[i][k] = 0.0;
						} else {
							// t = sqrt((n-2)r²/(1-r²)). For n 25 and r 0.5, t is
							// sqrt(23×0.25/0.75), about 2.77, tested on n-2 = 23 degrees of
							// freedom.
							double tstat = Math.sqrt((totalcount - 2.0) * coeff * coeff / (1.0 - coeff * coeff));
							Pvalue[i][k] = 2*(1.0 - m_d.student(tstat, (totalcount - 2)));
						}
					   if(i == j) {
							// The diagonal p-value is still stored but printed as blank padding.
							if(k == i) row = row + "        ";				
							else row = row + "(" + m_misc.RightShowFixed(Pvalue[i][k],6,4) + ")";
						} else {
							if(k == i) row = row + "               ";				
							else row = row + "       (" + m_misc.RightShowFixed(Pvalue[i][k],6,4) + ")";
						}
					}
				}
				m_t2.AddLine(row);
				if(k != ncols) m_t2.BlankLine();
			}
			m_t2.AddLine(dashline);
		}
		m_t2.AddInterpret(this);
	}

	/**
	 * Prints the coefficient table, the ANOVA table and the fit summary. Along the way it sets
	 * largestPvalue, largestPvar, Pvalue1, Rsquared and AdjRsquared for Interpret(4).
	 */
	public void ComputePanel4() {
		int kk;
		double tratio;
		String covname;
		if(m_data.errorFlag) {
		   m_t3.Clear();
		   m_t3.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		String line;
		String row;
		m_t3.Clear();
		m_t3.AddLine("Multiple Regression Analysis");
		m_t3.AddLine("---------------------------------------------------------------------------");
		m_t3.AddLine("Dependent variable: " + m_data.DisplayName[0]);
		m_t3.AddLine("---------------------------------------------------------------------------");
		m_t3.AddLine("                                       Standard          T");
		m_t3.AddLine("Parameter               Estimate         Error       Statistic      P-Value");
		m_t3.AddLine("---------------------------------------------------------------------------");

		// print Coefficients
		kk = 0;
		// With a constant, coeff[0] and se[0] belong to it and the predictors start at offset 1.
		// coeff and se are indexed by column position, so an omitted predictor still has its slot.
		if(m_data.opts[0] == 1) {
			row = m_misc.FixedString("CONSTANT",16) + " " + m_misc.RightShowDouble(coeff[0],15) + m_misc.RightShowDouble(se[0],15);
			// The t ratios and two-sided p-values need error degrees of freedom and a positive
			// mse. Displayed p-values are floored at 0.0001.
			if(dfe > 0 && mse > 0.) {
				tratio = coeff[0] / se[0];
				double pvalue = 2 * (1. - m_d.student(Math.abs(tratio),dfe));
				if (pvalue < .0001)	 pvalue = .0001;
				row = row + m_misc.RightShowFixed(tratio,15,2) + m_misc.RightShowFixed(pvalue,13,4);
			}
			m_t3.AddLine(row);
			kk = 1;
		}
		largestPvalue = DMISSV;
		for(int j=0; j<ncols; j++) {
			int colsel;
			if(InModel[j]) {
				colsel = colnum[j];
				row = m_misc.FixedString(m_data.DisplayName[colsel],16) + " " + m_misc.RightShowDouble(coeff[j+kk],15) + m_misc.RightShowDouble(se[j+kk],15);
				if(dfe > 0 && mse > 0.) {
					tratio = coeff[j+kk] / se[j+kk];
					double pvalue = 2 * (1. - m_d.student(Math.abs(tratio),dfe));
					if (pvalue < .0001)	 pvalue = .0001;
					// Tracks the least significant predictor. The constant is left out.
					if(largestPvalue == DMISSV) {
						largestPvalue = pvalue;
						largestPvar = j;
					} else {
						if(pvalue > largestPvalue) {
							largestPvalue = pvalue;
							largestPvar = j;
						}
					}
					row = row + m_misc.RightShowFixed(tratio,15,2) + m_misc.RightShowFixed(pvalue,13,4);
				}
				m_t3.AddLine(row);
			}
		}
		m_t3.AddLine("---------------------------------------------------------------------------");
		m_t3.BlankLine();

		m_t3.AddLine("                           Analysis of Variance");
		m_t3.AddLine("---------------------------------------------------------------------------");
		m_t3.AddLine("Source         Sum of Squares     Df    Mean Square    F-Ratio      P-Value");
		m_t3.AddLine("---------------------------------------------------------------------------");

		// Model line
		Pvalue1 = DMISSV;
		// dresult holds the model, residual and total sums of squares at 1 to 3 and their degrees
		// of freedom at 4 to 6. The model mean square is [1]/[4] and F is that divided by mse.
		row = m_misc.FixedString("Model",13) + " " + m_misc.RightShowDouble(dresult[1],15) + m_misc.RightShowDouble(dresult[4],7);
		if(dresult[1] > 0.) row = row + m_misc.RightShowDouble(dresult[1]/dresult[4],15);
		if(dfe > 0 && mse > 0. && dresult[1] > 0.) {
			tratio = dresult[1]/dresult[4] / mse;
			// The p-value is the upper tail of F with model and error degrees of freedom. It is
			// kept in Pvalue1 only when the F test could be formed.
			double pvalue = 1.0 - m_d.snedecor(tratio, dresult[4], dfe);
			if (pvalue < .0001)	 pvalue = .0001;
			Pvalue1 = pvalue;
			row = row + m_misc.RightShowFixed(tratio,11,2) + m_misc.RightShowFixed(pvalue,13,4);
		}
		m_t3.AddLine(row);

		// Residual line
		row = m_misc.FixedString("Residual",13) + " " + m_misc.RightShowDouble(dresult[2],15) + m_misc.RightShowDouble(dresult[5],7);
		if(dfe > 0) row = row + m_misc.RightShowDouble(dresult[2]/dresult[5],15);
		m_t3.AddLine(row);
		m_t3.AddLine("---------------------------------------------------------------------------");
		
		// TOtal line
		if(m_data.opts[0] == 1) covname = m_misc.FixedString("Total (Corr.)",13);
			else covname = m_misc.FixedString("Total",13);
		row = covname + " " + m_misc.RightShowDouble(dresult[3],15) + m_misc.RightShowDouble(dresult[6],7);
		m_t3.AddLine(row);
		m_t3.BlankLine();

		// Count the number of parameters in the model
		kk = 0;
		if(m_data.opts[0] == 1) kk = 1;
		for(int ii=0; ii<ncols; ii++) if(InModel[ii]) kk++;

		// Display R-squared, etc.
		if(dresult[3] > 0.) {
			// R-squared is the model share of the total sum of squares, in percent. Adjusted: with
			// n 25, 5 parameters and R² 80, it is (1-0.2×24/20)×100 = 76. Negative values are
			// clipped to 0.
			Rsquared = 100. * dresult[1] / dresult[3];
			if(totalcount <= kk) AdjRsquared = 0.;
			else AdjRsquared = (1.0 - (1.0 - Rsquared/100.0)*(((1.0*(totalcount-1))/(totalcount-kk))))*100.0;
			if(AdjRsquared < 0.0) AdjRsquared = 0.0;
			m_t3.AddLine("R-squared = " + m_misc.toString(Rsquared) + " percent");
			m_t3.AddLine("R-squared (adjusted for d.f.) = " + m_misc.toString(AdjRsquared) + " percent");
			// The test also rejects DMISSV, since that is negative. The coefficient of variation
			// is printed only for a positive mean of the dependent variable.
			if(mse >= 0.0) {
				m_t3.AddLine("Standard error of est. = " + m_misc.toString(Math.sqrt(mse)));
				if(result[0][1] > 0.0) m_t3.AddLine("Coeff. of variation = " + m_misc.toString(100*Math.sqrt(mse)/result[0][1]) + " percent");
			}
			if(dresult[8] != DMISSV) m_t3.AddLine("Mean absolute error = " + m_misc.toString(dresult[8]));
			if(dresult[7] != DMISSV) m_t3.AddLine("Durbin-Watson statistic = " + m_misc.toString(dresult[7]));
		}
		m_t3.BlankLine();

		m_t3.BlankLine();
		// The extra text from MregPlot is added only when opts[1] is non-zero and opts[4] is 1.
		if(m_data.opts[1] != 0 && m_data.opts[4] == 1)m_t3.AddLine(m_plot.OutString);
		m_t3.AddInterpret(this);
	}

	/**
	 * Prints each in-model predictor's sequential sum of squares from ssq1 as a
	 * 1-degree-of-freedom term. Its F is SS/mse, tested against F(1, dfe). A closing line gives
	 * the model total.
	 */
	public void ComputePanel5() {
		double tratio;
		if(m_data.errorFlag) {
		   m_t4.Clear();
		   m_t4.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		String line;
		m_t4.Clear();
		m_t4.AddLine("             Further ANOVA for Variables in the Order Fitted");
		m_t4.AddLine("---------------------------------------------------------------------------");
		m_t4.AddLine("Source         Sum of Squares     Df    Mean Square    F-Ratio      P-Value");
		m_t4.AddLine("---------------------------------------------------------------------------");

		//Loop over variables in model
		int kk = 0;
		if(m_data.opts[0] == 1) kk = 1;
		for(int ii=0; ii<ncols; ii++) {
			if(InModel[ii]) {
				// ssq1 uses the same layout as coeff: constant offset plus column position.
				line = m_misc.FixedString(m_data.DisplayName[colnum[ii]],13) + " " + m_misc.RightShowDouble(ssq1[kk+ii],15) + m_misc.RightShowDouble(1.,7) + m_misc.RightShowDouble(ssq1[kk+ii],15);
				if(mse > 0.) {
					tratio = ssq1[kk+ii] / mse;
					double pvalue = 1.0 - m_d.snedecor(tratio, 1., dfe);
					if (pvalue < .0001)	 pvalue = .0001;
					line = line + m_misc.RightShowFixed(tratio,11,2) + m_misc.RightShowFixed(pvalue,13,4);
				}
				m_t4.AddLine(line);
			}
		}
		m_t4.AddLine("---------------------------------------------------------------------------");
		// Model line
		line = m_misc.FixedString("Model",13) + " " + m_misc.RightShowDouble(dresult[1],15) + m_misc.RightShowDouble(dresult[4],7);
		m_t4.AddLine(line);
		m_t4.AddInterpret(this);
	}

	/**
	 * Prints confidence intervals and VIFs for the coefficients, then the correlations between
	 * coefficient estimates taken from Xssq. It sets maxvif for Interpret(6).
	 */
	public void ComputePanel6() {
		String line;
		double tcrit;
		if(m_data.errorFlag) {
		   m_t5.Clear();
		   m_t5.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		// Get the t critical value
		tcrit = 0.;
		// Two-sided critical t. At a 95 level the argument is 0.975. Without error degrees of
		// freedom it stays 0 and the limits are not printed.
		if(dfe > 0) tcrit = m_d.invstudent(1.0-(1.0-m_data.conflevel1/100.0)/2.0, dfe);

		// Start making the table
		m_t5.Clear();

		m_t5.SetTab(0,15); // param
		m_t5.SetTab(1,30); // Std.error
		m_t5.SetTab(2,45); // low
		m_t5.SetTab(3,60); // high

		// heading 1
		m_t5.AddLine((m_data.conflevel1)+"% confidence intervals for model coefficients");
		m_t5.AddLine("----------------------------------------------------------------------------");
		m_t5.AddLine("                                  Standard        Lower        Upper");
		m_t5.AddLine("Parameter            Estimate       Error         Limit        Limit  V.I.F.");
		m_t5.AddLine("----------------------------------------------------------------------------");

		int kk = 0;
		if(m_data.opts[0] == 1) {
			line = m_misc.FixedString("CONSTANT",15) + " " + m_misc.RightShowDouble(coeff[0],13) + m_misc.RightShowDouble(se[0],13);
			if(dfe > 0) {
				line = line + m_misc.RightShowDouble(coeff[0] - (tcrit * se[0]),13) +
					m_misc.RightShowDouble(coeff[0] + (tcrit * se[0]),13);
			}
			m_t5.AddLine(line);
			kk = 1;
		}
		maxvif = DMISSV;
		for(int j=0; j<ncols; j++) {
			int k;
			if(InModel[j]) {
				k = colnum[j];
				line = m_misc.FixedString(m_data.DisplayName[k],15) + " " + m_misc.RightShowDouble(coeff[j+kk],13) + m_misc.RightShowDouble(se[j+kk],13);
				// Limits are estimate ± tcrit×se. VIFs are printed, and counted in maxvif, only
				// for predictors and only when dfe is positive.
				if(dfe > 0) {
					line = line + m_misc.RightShowDouble(coeff[j+kk] - (tcrit * se[j+kk]),13) +
						m_misc.RightShowDouble(coeff[j+kk] + (tcrit * se[j+kk]),13);
						line = line + m_misc.RightShowFixed(VIF[j],8,2);
					if(maxvif == DMISSV) maxvif = VIF[j];
					else if(VIF[j] > maxvif) maxvif = VIF[j];
				}
				m_t5.AddLine(line);
			}
		}
		m_t5.AddLine("----------------------------------------------------------------------------");

		// Correlation matrix
		String dash = "---------------";
		String row;
		m_t5.BlankLine();
		m_t5.AddLine("Correlation matrix for coefficient estimates");
		row = dash;
		int i;
		for(i=0; i<4; i++) row = row + dash;
		m_t5.AddLine(row);

		// loop for each set of up to four columns; the next set starts after the last column shown
		int l;
		// Positions run from 0 to ncols+kk-1, where 0 is the constant when kk is 1. Each band
		// shows up to four in-model positions and the next starts after the last one shown. A band
		// that finds none ends the loop.
		for(i=0; i<ncols+kk; i=l+1) {
			line = "\t";
			int count = 0;
			int k;
			int colsel;
			for(l=i; l<ncols+kk; l++) {
				if(l < ncols+kk) {
					// Only the constant can give colsel 0, because every colnum entry is at least
					// 1.
					if(l == 0 && kk == 1) colsel = 0;
					else if(InModel[l-kk]) {
						colsel = colnum[l-kk];
					} else continue;
					if(colsel == 0) {
						line = line + m_misc.RightFixedString("Constant",15) + "\t";
					}
					else {
						line = line + m_misc.RightFixedString(m_data.DisplayName[colsel],15) + "\t";
					}
					count = count + 1;
					if(count == 4) break;
				}
			}
			if(count == 0) {
				break;
			}
			m_t5.AddLine(line);

			// correlations
			for(k=0; k<ncols+kk; k++) {
				if(k == 0 && kk == 1) colsel = 0;
				else if(InModel[k-kk]) {
					colsel = colnum[k-kk];
				} else continue;
				if(colsel == 0) {
					line = m_misc.FixedString("CONSTANT",14) + "\t";
				}
				else {
					line = m_misc.FixedString(m_data.DisplayName[colsel],14) + "\t";
				}
				count = 0;
				for(l=i;  l<ncols+kk; l++) {
					if(l == 0 && kk != 0) {
					} else if(!InModel[l-kk]) {
						continue;
					}
					// The correlation between estimates l and k is Xssq[l][k] over the square root
					// of the product of their diagonal entries.
					double xx = Xssq[l][k] / Math.sqrt(Xssq[l][l] * Xssq[k][k]);
					line = line + m_misc.RightShowFixed(xx,15,4);
					count += 1;
					if(count == 4) break;
				}
				m_t5.AddLine(line);
			}
			// row still holds the 75-dash rule built above and closes each band.
			m_t5.AddLine(row);
		}
		m_t5.AddInterpret(this);
	}

	/**
	 * Draws the component plot for the in-model predictor whose rank among in-model predictors is
	 * opts[5]. At least one predictor must be in the model.
	 */
	public void ComputePanel7() {
		if(m_data.errorFlag) {
			m_misc.ShowPlotMessage(m_p2, m_misc.DataErrorMessage);
			return;
		}
		int count = 0;
		for(int i=0; i<ncols; i++) if(InModel[i]) count++;
		if(count < 1) {
		   // Display instructions on the plot
		   m_misc.ShowPlotMessage(m_p2, "Plot cannot be produced with no variables in the model.");
		   return;
		}

		m_plot.ComponentPlot(m_p2, m_data, complete, colnum, ncols, totalcount, result, coeff, predicted, m_data.opts[5], InModel);
	}

	/**
	 * Builds the Reports table from the seven optional columns in opts[15] to opts[21]: observed,
	 * fitted, residual, Studentized residual, forecast standard error, forecast limits and
	 * confidence limits.
	 */
	public void ComputePanel8() {
		String line;
		int nhits;
		String sta;
		double crit;
		double pred;
		double resid;
		double limitr;
		double fsem;
		double flimit;
		double lfrci;
		double ufrci;
		double lcmci;
		double ucmci;
		double tvaluei;

		if(m_data.errorFlag) {
			m_t6.Clear();
		   m_t6.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		m_t6.Clear();
		m_t6.AddLine("Regression results for " + m_data.DisplayName[0]);

		// Build column headings
		String [] head;
		head = new String[2];
		head[0] = "      ";
		head[1] = "Row   ";
		line = "------";
		for(int i=0; i<7; i++) {
			if(m_data.opts[15+i] != 0) {
				line = line+"----------------";
				// Options 5 and 6 each print a lower and an upper limit, so they need a second
				// 16-character field in the rule.
				if(i > 4) line = line + "----------------";
				switch(i) {
				   case 0: if(true) {
							head[0] = head[0] + m_misc.RightFixedString("Observed",16);
							head[1] = head[1] + m_misc.RightFixedString("Value",16);
							break;
						}
				   case 1: head[0] = head[0] + m_misc.RightFixedString("Fitted",16);
							head[1] = head[1] + m_misc.RightFixedString("Value",16);
							break;
				   case 2: head[0] = head[0] + m_misc.RightFixedString(" ",16);
							head[1] = head[1] + m_misc.RightFixedString("Residual",16);
							break;
				   case 3: head[0] = head[0] + m_misc.RightFixedString("Studentized",16);
							head[1] = head[1] + m_misc.RightFixedString("Residual",16);
						   break;
				   case 4: head[0] = head[0] + m_misc.RightFixedString("Stnd. Error ",16);
							head[1] = head[1] + m_misc.RightFixedString("for Forecast",16);
						   break;
				   case 5: head[0] = head[0] + m_misc.RightFixedString("Lower "+m_data.dopts[6]+"%",16);
							head[1] = head[1] + m_misc.RightFixedString("Forecast Limit",16);
							head[0] = head[0] + m_misc.RightFixedString("Upper "+m_data.dopts[6]+"%",16);
							head[1] = head[1] + m_misc.RightFixedString("Forecast Limit",16);
						   break;
				   case 6: head[0] = head[0] + m_misc.RightFixedString("Lower "+m_data.dopts[6]+"%",16);
							head[1] = head[1] + m_misc.RightFixedString("Conf. Limit",16);
							head[0] = head[0] + m_misc.RightFixedString("Upper "+m_data.dopts[6]+"%",16);
							head[1] = head[1] + m_misc.RightFixedString("Conf. Limit",16);
						   break;
					default:
						break;
				}
			}
		}
		m_t6.AddLine(line);
		m_t6.AddLine(head[0]);
		m_t6.AddLine(head[1]);
		m_t6.AddLine(line);
		
		// Make rows
		int kcount=0;
		sta = "";
		resid = DMISSV;
		fsem = DMISSV;
		limitr = DMISSV;
		crit = 0.;

		// Rows with an observed value are listed only if an observed, residual or Studentized column is shown
		if(m_data.opts[15] == 1) kcount = 1;
		if(m_data.opts[17] == 1) kcount = 1;
		if(m_data.opts[18] == 1) kcount = 1;
		// The quantile is c + (1-c)/2 for confidence c, the same two-sided value as in panel 6. At
		// 95 it is 0.975.
		if(dfe > 0) crit = m_d.invstudent((m_data.dopts[6]/100.0) + .5*(1 - m_data.dopts[6]/100.0),dfe);

		// select which rows to display
		nhits = 0;
		for(int j=0; j < ncols; j++) {
			if(!InModel[j]) {
				nhits++;
			}
		}
		// Every row of the sheet is scanned, not just the first nrows, so rows after the last
		// complete row can appear as forecasts.
		for(int row = 0; row < m_data.n; row++) {
			boolean missing = false;
			for(int j = 0; j <ncols; j++) {
				if((InModel[j] && m_data.data[colnum[j]][row] == DMISSV)) missing = true;
			}
			// A row is dropped if any in-model predictor is missing. When kcount is 0, rows that
			// have an observed value are dropped too, so with the default options only forecast
			// rows are listed.
			if(missing || (!(kcount != 0 || m_data.data[0][row] == DMISSV))) continue;
			sta = m_misc.FixedString(Integer.toString(row+1),6);
			pred = predicted[row];
			if(m_data.data[0][row] == DMISSV) resid = DMISSV;
			else resid = m_data.data[0][row] - predicted[row];
			if(Math.abs(resid) < FUZZ) resid = 0.;
			// Forecast standard error is sqrt(mse×(1+h)), where h is the row's leverage.
			if(mse != DMISSV) fsem = Math.sqrt(mse * (1. + leverage[row]));
			if(m_data.opts[18] == 1) {
				if(resid != DMISSV && dfe > 1 && sse > 0.) {
					// Studentized deleted residual: e divided by sqrt((SSE - e²/(1-h))/(dfe-1)) ×
					// sqrt(1-h). The error variance is re-estimated without the row.
					if(leverage[row] < 1.) limitr = resid / (Math.sqrt((sse - resid * resid / (1. - leverage[row]))/(dfe-1.)) *
							Math.sqrt(1. - leverage[row]));
					else limitr = LARGENUMBER;
				}
				else limitr = DMISSV;
			}
			
			// loop to write each column
			for(int j=0; j<7; j++) {
				if(m_data.opts[15+j] != 0) {
					switch(j) {
					case 0:
						sta += m_misc.RightShowDouble(m_data.data[0][row],16);
						break;
					case 1:
						sta += m_misc.RightShowDouble(pred, 16);
						break;
					case 2:
						sta += m_misc.RightShowDouble(resid, 16);
						break;
					case 3:
						sta += m_misc.RightShowDouble(limitr, 16);
						break;
					case 4:
						sta += m_misc.RightShowDouble(fsem, 16);
						break;
					case 5:
						if(mse != DMISSV) {
							// The forecast half-width for the mean of m new observations is
							// crit×sqrt(mse×(1/m + h)), with m from opts[22]. For m 1 it equals
							// crit×fsem.
							flimit = crit * Math.sqrt(mse * (1. / m_data.opts[22] + leverage[row]));
							lfrci = pred - flimit;
							ufrci = pred + flimit;
							sta += m_misc.RightShowDouble(lfrci,16) + m_misc.RightShowDouble(ufrci,16);
						}
						break;
					case 6: 
						if(mse != DMISSV) {
							// The mean-response half-width uses only the fitted-value variance,
							// mse×h, so it is narrower than the forecast limits.
							tvaluei = crit * Math.sqrt(mse * leverage[row]);
							lcmci = pred - tvaluei;
							ucmci = pred + tvaluei;
							sta += m_misc.RightShowDouble(lcmci,16) + m_misc.RightShowDouble(ucmci,16);
						}
						break;
					default:
						break;
					}
				}
			}
			m_t6.AddLine(sta);
		}
		m_t6.AddLine(line);

		// End of tab method
		if(m_data.opts[20] == 1) {
			// Output confidence limit method
			if(m_data.opts[22] == 1) {
				m_t6.AddLine("NOTE: forecast limits are for single new observations.");
			}
			else {
				m_t6.AddLine("NOTE: forecast limits are for the mean of " + m_data.opts[22] + " new observations.");
			}
		}
		m_t6.AddInterpret(this);
	}

	/**
	 * Draws the predicted response against the in-model predictor ranked opts[6], with the other
	 * predictors at their held values.
	 */
	public void ComputePanel9() {
		if(m_data.errorFlag) {
		   // Update the 2D response
		   m_misc.ShowPlotMessage(m_p3, m_misc.DataErrorMessage);
		   return;
		}

		int count = 0;
		for(int i=0; i<ncols; i++) if(InModel[i]) count++;
		if(count < 1) {
		   // Display instructions on the plot
		   m_misc.ShowPlotMessage(m_p3, "Plot cannot be produced with no variables in the model.");
		   return;
		}

		m_plot.Plot2D(m_p3, m_data, colnum, ncols, totalcount, result, coeff, predicted, m_data.opts[6], InModel);
		
		// make sure holdat is up-to-date
		int kk=0;
		for(int i=0; i<ncols; i++) {
			if(InModel[i]) {
				holdat[i] = m_data.dopts[9+kk+1];
				kk = kk + 1;
			}
		}
	}

	/**
	 * Draws the fitted surface over the two in-model predictors ranked opts[7] and opts[8]. At
	 * least two predictors must be in the model. Afterwards the held values are copied back into
	 * holdat, as in panel 9.
	 */
	public void ComputePanel10() {
		if(m_data.errorFlag) {
			// Update the 3D response
		   m_misc.ShowPlotMessage(m_p4, m_misc.DataErrorMessage);
		   return;
		}

		int count = 0;
		for(int i=0; i<ncols; i++) if(InModel[i]) count++;
		if(count < 2) {
		   // Display instructions on the plot
		   m_misc.ShowPlotMessage(m_p4, "Plot cannot be produced with less than 2 variables in the model.");
		   return;
		}
		m_surf.SurfacePlot(m_p4, m_data, colnum, ncols, totalcount, result, coeff, predicted, m_data.opts[7], m_data.opts[8], InModel,
			nrows, complete);

		// make sure holdat is up-to-date
		int kk=0;
		for(int i=0; i<ncols; i++) {
			if(InModel[i]) {
				holdat[i] = m_data.dopts[9+kk+1];
				kk = kk + 1;
			}
		}
	}

	/**
	 * Contour version of panel 10, with the same inputs, the same two-predictor requirement and
	 * the same copy back into holdat.
	 */
	public void ComputePanel11() {
		if(m_data.errorFlag) {
			// Update the contour plot
		   m_misc.ShowPlotMessage(m_p5, m_misc.DataErrorMessage);
		   return;
		}

		int count = 0;
		for(int i=0; i<ncols; i++) if(InModel[i]) count++;
		if(count < 2) {
		   // Display instructions on the plot
		   m_misc.ShowPlotMessage(m_p5, "Plot cannot be produced with less than 2 variables in the model.");
		   return;
		}
		m_surf.ContourPlot(m_p5, m_data, colnum, ncols, totalcount, result, coeff, predicted, m_data.opts[7], m_data.opts[8], InModel);

		// make sure holdat is up-to-date
		int kk=0;
		for(int i=0; i<ncols; i++) {
			if(InModel[i]) {
				holdat[i] = m_data.dopts[9+kk+1];
				kk = kk + 1;
			}
		}
	}

	/**
	 * Lists complete rows whose Studentized deleted residual exceeds 2 in absolute value. The
	 * counts above 2 and above 3 are kept for Interpret(12).
	 */
	public void ComputePanel12() {
		double resid;
		double limitr;
		String line;
		if(m_data.errorFlag) {
			m_t7.Clear();
		   m_t7.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		m_t7.Clear();
		m_t7.AddLine("Unusual residuals");
		m_t7.AddLine("----------------------------------------------------------------------");
		m_t7.AddLine("                             Predicted                     Studentized");
		m_t7.AddLine("Row                  Y               Y       Residuals       Residuals");
		m_t7.AddLine("----------------------------------------------------------------------");

		limitr = DMISSV;
		String sta = "";

		// Loop through all rows
		nunusual = 0;
		nveryunusual = 0;
		for(int i=0; i<nrows; i++) {
			if(complete[i]) {
				resid = m_data.data[0][i] - predicted[i];
				if(Math.abs(resid) < FUZZ) resid = 0;
				// With dfe 1 or less, or a zero SSE, the statistic cannot be formed, and such rows
				// are never listed.
				if(dfe > 1 && sse > 0.) {
					if(leverage[i] < 1.) limitr = resid / (Math.sqrt((sse - resid * resid / (1. - leverage[i]))/(dfe-1.)) *
									Math.sqrt(1. - leverage[i]));
					else limitr = LARGENUMBER;
				}
				else limitr = DMISSV;
				if(limitr != DMISSV) {
					// A leverage of 1 gives LARGENUMBER, so such a row counts as above 3.
					if(Math.abs(limitr) <= 2.) continue;
					nunusual = nunusual + 1;
					if(Math.abs(limitr) > 3.) nveryunusual = nveryunusual + 1;
					sta = m_misc.FixedString(Integer.toString(i + 1),6);
					sta += m_misc.RightShowDouble(m_data.data[0][i],16);
					sta += m_misc.RightShowDouble(predicted[i],16) +
						m_misc.RightShowDouble(resid,16) +
						m_misc.RightShowFixed(limitr,16,2);
					m_t7.AddLine(sta);
				}
			}
		}
		m_t7.AddLine("----------------------------------------------------------------------");
		m_t7.AddInterpret(this);
	}

	/**
	 * Lists influential rows with their leverage, Mahalanobis distance and DFITS. noverd, nover3,
	 * nover5 and havg are kept for Interpret(13).
	 */
	public void ComputePanel13() {
		String line;
		double resid;
		double limitr;
		double limite;
		double limitf;
		String sta = "";
		if(m_data.errorFlag) {
		   m_t8.Clear();
		   m_t8.AddLine(m_misc.DataErrorMessage);
		   return;
		}

		m_t8.Clear();
		m_t8.AddLine("Influential points");
		m_t8.AddLine("------------------------------------------------------");
		m_t8.AddLine("                           Mahalanobis");
		m_t8.AddLine("Row           Leverage        Distance           DFITS");
		m_t8.AddLine("------------------------------------------------------");
		limitf = DMISSV;
		noverd = 0;
		nover3 = 0;
		nover5 = 0;
		sta = "";
		
		// Count the number of parameters in the model
		int kk = 0;
		if(m_data.opts[0] == 1) kk = 1;
		for(int ii=0; ii<ncols; ii++) if(InModel[ii]) kk++;
		// Average leverage is parameters over rows. With 5 parameters and 25 rows it is 0.2, so
		// the 3× and 5× cut-offs are 0.6 and 1.0.
		havg = kk / (1.0 * totalcount);
		
		// Loop through all rows
		for(int i=0; i<nrows; i++) {
			if(complete[i]) {
				resid = m_data.data[0][i] - predicted[i];
				if(Math.abs(resid) < FUZZ) resid = 0;
				if(dfe > 1 && sse > 0.) {
					if(leverage[i] < 1.) limitr = resid / (Math.sqrt((sse - resid * resid / (1. - leverage[i]))/(dfe-1.)) *
								Math.sqrt(1. - leverage[i]));
					else limitr = LARGENUMBER;
				}
				else limitr = DMISSV;

				if(limitr != DMISSV) {
					// DFITS is sqrt(h/(1-h)) times the Studentized deleted residual.
					if(leverage[i] < 1.) limite = Math.sqrt(leverage[i]/(1. - leverage[i])) * limitr;
					else limite = LARGENUMBER;
					// Mahalanobis distance from leverage: (h - 1/n)·n·(n-2) / ((1-h)(n-1)).
					if(leverage[i] < 1.) limitf = (leverage[i] - (1. / totalcount)) * totalcount * (totalcount - 2) /
						((1. - leverage[i]) * (totalcount - 1));
					else limitf = LARGENUMBER;

					// List only points with high leverage or a large DFITS
					if(leverage[i] <= 3. * havg) {
						if(Math.abs(limite) <= 2. * Math.sqrt(kk / (1. * totalcount))) continue;
					}
					if(Math.abs(limite) > 2. * Math.sqrt(kk / (1. * totalcount))) noverd=noverd+1;
					if(leverage[i] > 3. * havg) nover3 = nover3 + 1;
					if(leverage[i] > 5. * havg) nover5 = nover5 + 1;
					sta = m_misc.FixedString(Integer.toString(i + 1),6);
					line = sta + m_misc.RightShowDouble(leverage[i],16);
					line = line + m_misc.RightShowDouble(limitf,16);
					line = line + m_misc.RightShowDouble(limite,16);
					m_t8.AddLine(line);
				}
			}
		}
		m_t8.AddLine("------------------------------------------------------");
		line = "Average leverage = " + havg;
		m_t8.AddLine(line);
		m_t8.AddInterpret(this);
	}

	/**
	 * Plots observed against predicted values of the dependent variable.
	 */
	public void ComputePanel14() {
		if(m_data.errorFlag) {
		   m_misc.ShowPlotMessage(m_p6, m_misc.DataErrorMessage);
		   return;
		}
		m_rplt.ObservedPlot(m_p6, m_data, result, complete, nrows, totalcount, predicted);
	}

	/**
	 * Draws residuals against a predictor, the predicted values or row order, chosen by opts[25].
	 * Only the predictor plot, type 0, needs an in-model predictor. dfe, sse and leverage are
	 * passed so MregRplt can Studentize when opts[24] asks.
	 */
	public void ComputePanel15() {
		if(m_data.errorFlag) {
		   m_misc.ShowPlotMessage(m_p7, m_misc.DataErrorMessage);
		   return;
		}
		int count = 0;
		for(int i=0; i<ncols; i++) if(InModel[i]) count++;
		if(count < 1 && m_data.opts[25] == 0) {
			// Display instructions on the plot
			m_misc.ShowPlotMessage(m_p7, "Plot cannot be produced with no variables in the model.");
			return;
		}

		m_rplt.ResidualPlot(m_p7, m_data, result, complete, nrows, totalcount, predicted, m_data.opts[25], m_data.opts[23],
			m_data.opts[24], colnum, ncols, InModel, dfe, sse, leverage);
	}


	// Read data from the spreadsheet
	public boolean ReadData() {
		// Set the number of rows
		m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
		m_data.ConstructDataMatrix(maxcols);
		complete = new boolean [m_data.n];
		predicted = new double [m_data.n];
		leverage = new double [m_data.n];
		sortindex = new int [m_data.n];

		// Read cases
		for(int i=0; i<maxcols; i++) {
		  m_data.ColumnName[i] = m_sb.GetColumnName(i);
		  m_data.DisplayName[i] = m_sb.GetDisplayName(i);
		  m_sb.ReadData(i,m_data.ColumnName[i],m_data.data[i],m_data.n);
		}

		//  Mark when data was last read
		m_data.lasttimeread = System.currentTimeMillis();
		return(true);
	}

	/**
	 * Only action events from the tab panel are consumed. Returning false lets other events go on
	 * through the AWT 1.0 event chain.
	 */
	public boolean handleEvent(Event event) {
		if(event.target == tabPanel && event.id == Event.ACTION_EVENT) {
			tabPanel_Action(event);
			return(true);
		}
		return(false);
	}


	// Interpret the results in the requested panel
	public String Interpret(int ntab) {
		String line = "";
		String interpret = "";
		int coffset = 0;
		int pos = 0;
		int k;
		int i;

		// make the equation
		if(ntab == 4) {
			// Builds the fitted equation for tab 4: the constant first if fitted, then each
			// in-model term. The joining " + " or " - " is picked from the sign of the coefficient
			// that follows.
			line = m_data.DisplayName[0] + " = ";
			coffset = 0;
			k = 0;
			if(m_data.opts[0] == 1) {
				line = line + m_misc.toString(coeff[0]);
				k = 1;
				coffset = 1;
			}
			for(i=0; i<ncols; i++) {
				if(InModel[i]) {
					if(k != 0) {
						if(coeff[i + coffset] >= 0.) line = line + " + ";
						else line = line + " - ";
					}
					k = 1;
					line = line + m_misc.toString(coeff[i + coffset]) + "*";
					line = line + m_data.DisplayName[colnum[i]];
				}
			}
		}

		// make the reports
		switch(ntab) {
		case 0:
			interpret += "This applet fits a multiple regression model relating one dependent variable Y to one or more independent variables X1, X2, ... "; 
			interpret += "Enter the values of the dependent variable into the first column and the values of the independent variables into the other columns. ";
			break;
			
		case 1:
			interpret += "This plot shows all two-variable scatterplots for the variables included in the analysis. ";
			interpret += "Each pair of variables is plotted twice, once with the first variable on the X-axis and once with it on the Y-axis. "; 
			interpret += "For example, all of the plots in the first row have " + m_data.ColumnName[0] + " plotted on the Y-axis. ";
			interpret += "All of the plots in the first column have " + m_data.ColumnName[0] + " plotted on the X-axis. "; 
			interpret += "This is the graphical equivalent of the correlation matrix and is useful for helping determine which variables are most strongly correlated with which others. ";
			break;
			
		case 2:
			interpret += "This table shows various statistics for each of the " + (ncols+1) + " variables. "; 
			interpret += "It includes measures of central tendency, measures of variability, and measures of shape. ";
			break;
			
		case 3:
			interpret += "This table shows Pearson product moment correlations between each pair of variables. ";
			interpret += "These correlation coefficients range between -1 and +1 and measure the strength of the linear relationship between the variables. ";
			interpret += "Also shown in parentheses is a P-value which tests the statistical significance of the estimated correlations. ";
			interpret += "P-values below " + m_pref.alpha + " indicate statistically significant non-zero correlations at the " + m_pref.conflevel + "% confidence level. ";
			interpret += "The following pairs of variables have P-values below " + m_pref.alpha + ":\n";
			boolean test = false;
			int ir, ic;
			// Goes over the upper triangle only, so each pair is named once. Pairs with a DMISSV
			// p-value are skipped.
			for(int icol=0; icol<=ncols; icol++){
				for(int irow=icol+1; irow<=ncols; irow++){
					if(icol == 0) ir = 0;
					else ir = colnum[icol-1];
					if(irow == 0) ic = 0;
					else ic = colnum[irow-1];
					if(Pvalue[icol][irow] != DMISSV && Pvalue[icol][irow] < m_pref.alpha) {
						interpret += "\n  " + m_data.DisplayName[ir] + " and " + m_data.DisplayName[ic];
						test = true;
					}
				}
			}
			if(!test) interpret += "  <none>";
			break;
			
		case 4:
			interpret += "The output shows the results of fitting a multiple linear regression model to describe the relationship between " + m_data.DisplayName[0] + " and " + ncols + " independent variables. ";
			interpret += "The equation of the fitted model is\n\n";
			interpret += line + "\n\n";
			if(Pvalue1 != DMISSV) {
				if(Pvalue1 >= m_pref.alpha) {
					interpret += "Since the P-value in the ANOVA table is greater or equal to " + m_misc.toString(m_pref.alpha)  + ", there is not a statistically significant relationship between the variables at the " + m_pref.conflevel + "% confidence level. ";
				} else {
					interpret += "Since the P-value in the ANOVA table is less than " + m_misc.toString(m_pref.alpha)  + ", there is a statistically significant relationship between the variables at the " + m_pref.conflevel + "% confidence level. ";
				}
			}
			interpret += "\n\nThe R-Squared statistic indicates that the model as fitted explains " + m_misc.ShowFixed(Rsquared, 2) + "% of the variability in " + m_data.DisplayName[0] + ". "; 
			interpret += "The adjusted R-squared statistic, which is more suitable for comparing models with different numbers of independent variables, is " + m_misc.ShowFixed(AdjRsquared,2) + "%. "; 
			if(m_data.opts[0] == 0) {
				interpret += "(Note: since the model does not contain a constant, you should be careful in interpreting the R-Squared values. ";
				interpret += "Do not compare these R-Squared values with those of models which do contain a constant.) "; 
			}	
			if(mse != DMISSV) {
				interpret += "The standard error of the estimate shows the standard deviation of the residuals to be " + m_misc.toString(Math.sqrt(mse)) + ". "; 
				interpret += "This value can be used to construct prediction limits for new observations by selecting the Reports tab. "; 
				if(result[0][1] > 0.0) interpret += "The coefficient of variation shows that the residual standard deviation equals " + m_misc.toString(100*Math.sqrt(mse)/result[0][1]) + "% of the average value of " + m_data.DisplayName[0] + ". ";
			}
			interpret += "The mean absolute error (MAE) of " + m_misc.toString(dresult[8]) + " is the average value of the residuals. "; 
			interpret += "The Durbin-Watson (DW) statistic tests the residuals to determine if there is any significant correlation based on the order in which they occur. "; 
			// Residual autocorrelation is flagged when the Durbin-Watson value is below 1.4.
			if(dresult[7] < 1.4000000000000001) {
				interpret += "Since the DW value is less than 1.4, there may be some indication of serial correlation. ";
				interpret += "Plot the residuals versus row order to see if there is any pattern which can be seen. "; 
			} else {
				interpret += "Since the DW value is greater than 1.4, there is probably not any serious autocorrelation in the residuals. "; 
			}
			interpret += "\n\n";
			if(ncols > 0) {
				if(largestPvalue != DMISSV) {
					interpret += "In determining whether the model can be simplified, notice that the highest P-value on the independent variables is " + m_misc.toString(largestPvalue) + ", belonging to " + m_data.DisplayName[colnum[largestPvar]] + ". ";
					if(largestPvalue >= m_pref.alpha) {
						interpret += "Since the P-value is greater or equal to " + m_misc.toString(m_pref.alpha) + ", that term is not statistically significant at the " + m_pref.conflevel + "% confidence level. ";
						interpret += "Consequently, you should consider removing " + m_data.DisplayName[colnum[largestPvar]] + " from the model. ";
					} else {
						interpret += "Since the P-value is less than " + m_misc.toString(m_pref.alpha) + ", the highest order term is statistically significant at the " + m_pref.conflevel + "% confidence level. ";
						interpret += "Consequently, you probably don't want to remove any variables from the model. ";
					}
				}
			}
			break;
			
		case 5:
			interpret += "This table shows the statistical significance of each variable as it was added to the model. "; 
			interpret += "You can use this table to help determine how much the model could be simplified, especially if you are fitting a polynomial. ";
			break;
			
		case 6:
			if(dfe == 0) {
				interpret += "Confidence intervals and variance inflation factors cannot be computed because there are no degrees of freedom available to estimate the error. ";
				break;
			}
			interpret += "The upper part of this table shows " + m_data.conflevel1 + "% confidence intervals for the coefficients in the model. "; 
			interpret += "Confidence intervals show how precisely the coefficients can be estimated given the amount of available data and the noise which is present. ";  
			interpret += "Also shown are variance inflation factors, which measure how much the variance of the estimated coefficients are inflated due to correlations amongst the independent variables. "; 
			if(maxvif > 10) interpret += "Since the maximum VIF () is greater than 10, multicoliinearity may be unduly influencing the estimates of the coefficients. ";
			else interpret += "A maximum VIF in excess of 10, which does not occur in this case, would indicate that multicoliinearity might be unduly influencing the estimates of the coefficients. "; 
			interpret += "\n\nThe lower part of this table shows estimated correlations between the coefficients in the fitted model. "; 
			interpret += "These correlations can be used to indicate where any serious multicollinearity is located. ";
			break;
			
		case 7:
			// Finds the predictor ranked opts[5] among in-model predictors. i stays at its column
			// position, so coeff[opts[0]+i] skips the constant slot and result[i+1][1] is that
			// predictor's mean. This gives a line centred as coeff×(X - mean).
			k=0;
			for(i=0; i<ncols; i++) {
				if(InModel[i]) {
					if(k == m_data.opts[5]) {
						pos = colnum[i];
						break;
					}
					k++;
				}
			}
			interpret = "This graph shows the portion of the fitted model relating " + m_data.DisplayName[pos] + " to " + m_data.DisplayName[0] + ". ";
			interpret += "The equation of the line on the plot is \n\n";
			interpret += "   " + m_data.DisplayName[0] + " = ";
			interpret += m_misc.toString(coeff[m_data.opts[0] + i]) + "*(" + m_data.DisplayName[pos];
			if(result[i+1][1] >= 0.) interpret += "-";
			else interpret += "+";
			interpret += m_misc.toString(Math.abs(result[i+1][1])) + ")\n\n";
			interpret += "The line shows the relative change in the predicted values of " + m_data.DisplayName[0] + " which occurs when changing " + m_data.DisplayName[pos] + " over its observed range. ";
			interpret += "Each point is then plotted by adding its residual to the line. "; 
			interpret += "By examining the size of the residuals relative to the change in the predicted values of the response, you can judge the importance of the selected independent variable. ";
			break;
			
		case 8:
			interpret += "This table contains information about " + m_data.DisplayName[0] + " generated using the fitted model. "; 
			interpret += "The table includes:\n\n";
			// loop to write each column
			k=0;
			// Numbers the Reports columns that are shown, in the same order as the table.
			for(int j=0; j<7; j++) {
				if(m_data.opts[15+j] != 0) {
					k++;
					interpret += "   (" + k + ") ";
					switch(j) {
					case 0: interpret += "the observed value of " + m_data.DisplayName[0] + " (if any)\n\n";
						break;
					case 1: interpret += "the predicted value of " + m_data.DisplayName[0] + " using the fitted model\n\n";
						break;
					case 2: interpret += "the residual (observed value - predicted value)\n\n";
						break;
					case 3: interpret += "the Studentized residual\n\n";
						break;
					case 4: interpret += "the standard error for each predicted value\n\n";
						break;
					case 5: interpret += m_data.dopts[6] + "% prediction limits for new observations\n\n";
						break;
					case 6: interpret += m_data.dopts[6] + "% confidence limits for the mean response\n\n";
						break;
					}
				}
			}
			interpret += "Each item corresponds to the values of the independent variables in a specific row of your data file. "; 
			interpret += "To add additional information to the report, press the Options button. "; 
			interpret += "\n\nTo generate forecasts for additional combinations of the variables, add additional rows to the bottom of your data file. "; 
			interpret += "In each new row, enter values for the independent variables but leave the cell for the dependent variable empty. "; 
			interpret += "When you return to this table, forecasts will be added to the table for the new rows, but the model will be unaffected. ";
			break;
			
		case 9:
			k=0;
			for(i=0; i<ncols; i++) {
				if(InModel[i]) {
					if(k == m_data.opts[6]) {
						pos = colnum[i];
						break;
					}
					k++;
				}
			}
			interpret += "This plot shows the predicted value of " + m_data.DisplayName[0] + " as a function of " + m_data.DisplayName[pos] + ". "; 
			interpret += "The other independent variables are held constant at the indicated values. "; 
			interpret += "To change the settings at which the variables are held or to vary another factor, press the Options button. ";
			break;
			
		case 10:
		case 11:
			// pos receives the first surface variable's column and coffset is reused for the
			// second (opts[8]). Both are found by rank among in-model predictors.
			k=0;
			for(i=0; i<ncols; i++) {
				if(InModel[i]) {
					if(k == m_data.opts[7]) {
						pos = colnum[i];
						break;
					}
					k++;
				}
			}
			k=0;
			for(i=0; i<ncols; i++) {
				if(InModel[i]) {
					if(k == m_data.opts[8]) {
						coffset = colnum[i];
						break;
					}
					k++;
				}
			}

			interpret += "This plot shows the predicted value of " + m_data.DisplayName[0] + " as a function of " + m_data.DisplayName[pos] + " and " + m_data.DisplayName[coffset] + ". "; 
			if(ntab == 10) interpret += "The height of the surface represents the predicted value of " + m_data.DisplayName[0] + ". ";
			else interpret += "Each contour line or region indicates combinations of the independent variables which give selected values of " + m_data.DisplayName[0] + ". "; 
			interpret += "The other independent variables are held constant at the indicated values. ";
			interpret += "To change the settings at which the variables are held or to vary other factors, press the Factors button. "; 
			if(ntab == 10) interpret += "To add contours to the plot, press the Options button. ";
			else interpret += "To change the style of the contours, press the Options button. ";
			break;
			
		case 12:
			interpret += "The table of unusual residuals lists all observations which have Studentized residuals greater than 2.0 in absolute value. "; 
			interpret += "Studentized residuals measure how many standard deviations each observed value of " + m_data.DisplayName[0] + " deviates from a model fitted using all of the data except that observation. "; 
			// Picks wording from the two counts. The last branch is reached when every residual
			// above 2 is also above 3.
			if(nunusual == 0) {
				interpret += "In this case, there are no Studentized residuals greater than 2.0. ";
			} else if(nunusual == 1 && nveryunusual == 0) {
				interpret += "In this case, there is one Studentized residual greater than 2.0, but none greater than 3.0. ";
			} else if(nunusual == 1 && nveryunusual == 1) {
				interpret += "In this case, there is one Studentized residual greater than 3.0. ";
			} else if(nunusual > 1 && nveryunusual == 0) {
				interpret += "In this case, there are " + Integer.toString(nunusual) + " Studentized residuals greater than 2.0, but none greater than 3.0. ";
			} else if(nunusual > 1 && nveryunusual == 1) {
				interpret += "In this case, there are " + Integer.toString(nunusual) + " Studentized residuals greater than 2.0, one greater than 3.0. ";
			} else if(nunusual > 1 && nunusual != nveryunusual) {
				interpret += "In this case, there are " + Integer.toString(nunusual) + " Studentized residuals greater than 2.0, " + Integer.toString(nveryunusual) + " greater than 3.0. ";
			} else {
				interpret += "In this case, there are " + Integer.toString(nveryunusual) + " Studentized residuals greater than 3.0. ";
			}
			if(nveryunusual > 0) interpret += "You should take a careful look at the observations greater than 3.0 to determine whether they are outliers which should be removed from the model and handled separately. ";
			break;
			
		case 13:
			interpret += "The table of influential data points lists all observations which have leverage values greater than 3 times that of an average data point, or which have an unusually large value of DFITS. "; 
			interpret += "Leverage is a statistic which measures how influential each observation is in determining the coefficients of the estimated model. "; 
			interpret += "DFITS is a statistic which measures how much the estimated coefficients would change if each observation was removed from the data set. "; 
			interpret += "In this case, an average data point would have a leverage value equal to " + havg + ". ";
			// Same pattern for leverage: nover3 counts rows above 3× average and nover5 those
			// above 5×, which are also in nover3.
			if(nover3 == 0) {
				interpret += "There are no data points with more than 3 times the average leverage. ";
			} else if(nover3 == 1 && nover5 == 0) {
				interpret += "There is one data point with more than 3 times the average leverage, but none with more than 5 times. ";
			} else if(nover3 == 1 && nover5 == 1) {
				interpret += "There is one data point with more than 5 times the average leverage. ";
			} else if(nover5 == 0) {
				interpret += "There are " + nover3 + " data points with more than 3 times the average leverage, but none with more than 5 times. ";
			} else if(nover5 == 1) {
				interpret += "There are " + nover3 + " data points with more than 3 times the average leverage, one with more than 5 times. ";
			} else if(nover5 < nover3) {
				interpret += "There are " + nover3 + " data points with more than 3 times the average leverage, " + nover5 + " with more than 5 times. ";
			} else {
				interpret += "There are " + nover5 + " data points with more than 5 times the average leverage. ";
			}
			if(nover5 > 0) interpret += "You should examine carefully those data points with more than 5 times the average leverage to determine how much the model would change if they were not present. "; 
			if(noverd == 0) {
				interpret += "There are no data points with unusually large values of DFITS. ";
			} else if(noverd == 1) {
				interpret += "There is one data point with an unusually large value of DFITS. ";
			} else {
				interpret += "There are " + noverd + " data points with unusually large values of DFITS. ";
			}
			break;
			
		case 14:
			interpret += "This plot displays observed values of " + m_data.DisplayName[0] + " versus values predicted by the fitted model. "; 
			interpret += "The closer the points lie to the diagonal line, the better the model at predicting the observed data. "; 
			interpret += "You should look for various anomalies, such as increases in variability around the line as the value of " + m_data.DisplayName[0] + " increases (heteroscedasticity), or individual data points which lie far away from the line (outliers). ";
			break;
			
		case 15:
			k=0;
			for(i=0; i<ncols; i++) {
				if(InModel[i]) {
					if(k == m_data.opts[23]) {
						pos = colnum[i];
						break;
					}
					k++;
				}
			}
			switch(m_data.opts[25]) {
			case 0:		// residuals vs. independent
				if(m_data.opts[24] == 1 && dfe > 1 && sse > 0.) interpret += "This plot displays the Studentized residuals versus values of " + m_data.DisplayName[pos] + ". ";
				else interpret += "This plot displays the residuals versus values of " + m_data.DisplayName[pos] + ". ";
				break;
			case 1:		// residuals vs. predicted
				if(m_data.opts[24] == 1 && dfe > 1 && sse > 0.) interpret += "This plot displays the Studentized residuals versus predicted values of " + m_data.DisplayName[0] + ". ";
				else interpret += "This plot displays the residuals versus predicted values of " + m_data.DisplayName[0] + ". ";
				break;
			case 2:		// residuals vs. row order
				if(m_data.opts[24] == 1 && dfe > 1 && sse > 0.) interpret += "This plot displays the Studentized residuals versus row number. ";
				else interpret += "This plot displays the residuals versus row number. ";
				break;
			}
			interpret += "Any non-random pattern could indicate that the selected model does not adequately describe the observed data. "; 
			if(m_data.opts[24] == 1 && dfe > 1 && sse > 0.) interpret += "In addition, any values outside the range of -3 to +3 could well be outliers. ";
			break;
		}
		return(interpret);
	}

	// misc routines
	public void optionsDialog(int ntab) {
		int kk=0;
		int kount=0;
		// count # of columns in the model
		for(int i = 0; i < ncols; i++) if(InModel[i]) kount++;
		String [] colname;
		colname = new String[kount];
		for(int i = 0; i < ncols; i++) {
			if(InModel[i]) {
				colname[kk++] = m_data.DisplayName[colnum[i]];
			}
		}
		// Open the dialog box for the particular tab
		switch(ntab) {
			case 1: if(true) {
				// Scatterplot
				new LowessDialog(m_data, m_parentframe, ntab).show();
				break;
				}
			case 2: if(true) {
				// Statistics
				new StatisticsDialog(m_data, m_parentframe, ntab).show();
				break;
				}
			case 4: if(true) {
				// Model Fit
				new MregFitDialog(m_data, m_parentframe, ntab).show();
				break;
				}
			case 6: if(true) {
				// Coefficients
				new ConfDialog(m_data, m_parentframe, ntab).show();
				break;
				}
			case 7: if(true) {
				// Component Plot
				new MregVarpickDialog(m_data, m_parentframe, ntab, kount, colname).show();
				break;
				}
			case 8: if(true) {
				// Reports
				new MregReportDialog(m_data, m_parentframe, ntab).show();
				break;
		       }
			case 9: if(true) {
				// 2D Response
				new ResponsePlotDialog(m_data, m_parentframe, ntab, kount, colname, false).show();
				break;
		        }
			case 10: if(true) {
				// 3D Response
				new SurfaceDialog(m_data, m_parentframe, ntab).show();
				break;
		        }
			case 11: if(true) {
				// Contours
				new ContourDialog(m_data, m_parentframe, ntab).show();
				break;
		        }
			case 15: if(true) {
				// Residuals Plot
				new MrplotDialog(m_data, m_parentframe, ntab).show();
				break;
		        }
		}
	}

	// misc routines
	public void factorsDialog(int ntab) {
		int kk=0;
		int kount=0;
		// count # of columns in the model
		for(int i = 0; i < ncols; i++) if(InModel[i]) kount++;
		String [] colname;
		colname = new String[kount];
		for(int i = 0; i < ncols; i++) {
			if(InModel[i]) {
				colname[kk++] = m_data.DisplayName[colnum[i]];
			}
		}
		// Open the dialog box for the particular tab
		switch(ntab) {
			case 9: if(true) {
				// 2D Response
				new ResponsePlotDialog(m_data, m_parentframe, ntab, kount, colname, false).show();
				break;
		        }
			case 10:
			case 11: if(true) {
				// 3D Response and Contours
				new ResponsePlotDialog(m_data, m_parentframe, ntab, kount, colname, true).show();
				break;
		        }
			case 15: if(true) {
				// Residuals Plot
				new ResponsePlotDialog(m_data, m_parentframe, ntab, kount, colname, false).show();
				break;
		        }
		}
	}

	// Put up the example data
	public void example() {
		// Loads the 25-row example into columns 0 to 4, with minutes as the dependent variable.
		// The variable list is refreshed afterwards so the new names appear.
		m_sb.mySS.clearSpreadsheet();
		m_sb.FillColumn(0,25, minutes);
		m_sb.SetColumnName(0,"minutes");
		m_sb.FillColumn(1,25, miles);
		m_sb.SetColumnName(1,"miles");
		m_sb.FillColumn(2,25, lights);
		m_sb.SetColumnName(2,"lights");
		m_sb.FillColumn(3,25, carpool);
		m_sb.SetColumnName(3,"carpool");
		m_sb.FillColumn(4,25, starttime);
		m_sb.SetColumnName(4,"starttime");
		m_sb.UpdateVarList();
	}
}
