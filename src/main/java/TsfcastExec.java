/*
 * Builds a time-series forecasting tool inside a TabPanel. It has an input tab with a data column,
 * a sampling interval, a start period, seasonality, the number of forecasts and a validation
 * holdout, plus fourteen result tabs that a StatletBuilder registers. compute is the central path.
 * It reads and checks the column through ReadData, applies any data adjustments, runs the forecast
 * models, then derives residual statistics, autocorrelations and a periodogram into shared fields.
 * The ComputePanelN methods render those fields as tables and plots. The needUpdate flags record
 * which tabs are stale so callCompute can skip fresh ones. Interpret builds explanatory text from
 * the values those renderers leave behind.
 */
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
 * m_parentframe is assigned by every constructor but not declared in this class, so it is
 * inherited from OptionsClass. All options live in numbered slots of m_data.opts and m_data.dopts.
 * setup seeds those slots, the option dialogs edit them, and compute and the renderers read them.
 */
public class TsfcastExec extends OptionsClass
{
	// ----- application object references
	private boolean testingmenu = false;
	/**
	 * Takes one of three values. Modes 0 and 1 force a single data column in setup. Mode 0 also
	 * skips the variable list, so the input controls start higher. Mode 1 opens on the input tab.
	 * Mode 2 is the only mode in which tabPanel_Action reaches RedrawLists.
	 */
	int m_datamode;
	StatletBuilder m_sb;
	/**
	 * One-shot flag. In mode 2 it lets tabPanel_Action call RedrawLists the first time tab 1
	 * becomes current, and then it is cleared. In modes 0 and 1 it stays true and that branch
	 * always returns early.
	 */
	boolean bugfix = true;
	public int m_apptype;
	public int m_appwidth = 600, m_appheight = 400;
	int maxrows, maxcols;
	/**
	 * m_OldNdx is the tab that was current before the latest tab change, so tabPanel_Action can
	 * tell when the user leaves the input tab. m_nX and m_nY are the width of 'X' and the line
	 * height of the host font, and they are handed to StatletBuilder.
	 */
	int m_OldNdx, m_nX, m_nY;
	TextField textField2, textField3, textField4, textField5, textField6;
	Label label2, label3, label4, label5, label6, label7;
	CheckboxGroup group1;
	/**
	 * The radio index doubles as the interval code stored in opts[0]: 0 years, 1 quarters, 2
	 * months, 3 days, 4 hours, 5 minutes, 6 seconds, 7 other. Every code-to-format switch in this
	 * class maps 1, 2, 3, 5 and 6 to 'Q', 'M', 'D', 'T' and 'S'. Codes 0, 4 and 7 all end up with
	 * the general 'N' format.
	 */
	Checkbox radio[] = new Checkbox[8];

	// options
	public DialogData1 m_data;

	// object references
	private Distributions m_d = new Distributions();
	private Misc m_misc = new Misc();
	Preferences m_pref = new Preferences();
	private DialogValidation m_dv;
	private Statistics m_s = new Statistics();

	// plots
	private TimeSeriesPlot m_plot = new TimeSeriesPlot();
	private Forecast m_forecast = new Forecast();
	private TSCompute m_comp = new TSCompute();
	private ProbabilityPlot m_pplot = new ProbabilityPlot();
	private Plot m_p1 = new Plot(), m_p2 = new Plot(), m_p3 = new Plot();
	private Plot m_p4 = new Plot(), m_p5 = new Plot(), m_p6 = new Plot();
	private Plot m_p7 = new Plot(); // integrated periodogram

	// tables
	private Table m_t1 = new Table(), m_t2 = new Table(), m_t3 = new Table();
	private Table m_t4 = new Table(), m_t5 = new Table(), m_t6 = new Table();
	private Table m_t7 = new Table();

	// keep track of which panels must be updated
	boolean needUpdate[];

	// miscellaneous class variables
	double DMISSV = -32768.0;
	/**
	 * totalcount counts rows where both x and y are present. ngoodrows is one past the last such
	 * row, so interior gaps count toward ngoodrows but not toward totalcount. For y = {5, missing,
	 * 7}, totalcount is 2 and ngoodrows is 3.
	 */
	int totalcount, ngoodrows, nperout, runs1, runs2;
	double exp1, exp2;
	int oldbutton, nreplaced, modelrank, testspassed;
	boolean adjusted = false;
	/**
	 * Pvalue[i] keeps the two-sided t-test p-value of parameter i as printed by ComputePanel1, and
	 * Interpret(1) reads it back. Pvalue1, Pvalue2 and Pvalue3 are the three randomness-test
	 * p-values from ComputePanel13. Each of those three is reset to DMISSV before its test.
	 */
	double Pvalue1, Pvalue2, Pvalue3, Pvalue[] = new double[25];
	/**
	 * Indexed [statistic][period][model]. Period 0 is the estimation span and period 1 the
	 * validation span, and models run 0 to 14. ComputeErrorStats fills statistics 0 to 5 (MSE,
	 * MAE, MAPE, ME, MPE, RMSE). ComputePanel5 reads statistics 6 to 10 as p-values of the five
	 * residual tests, in the order RUNS, RUNM, AUTO, MEAN, VAR.
	 */
	double errorstats[][][] = new double [11][2][15];
	public double acf[], pacf[], freqs[], ordinates[];
	/**
	 * A snapshot of the series taken before any adjustment. The data plot, the fitting table and
	 * the residual plot use it so that they show the values the user entered.
	 */
	public double ybefore[];
	/**
	 * residual holds one value per usable row. forecast holds the fitted values for rows 0 to
	 * ngoodrows-1, followed by opts[17] future forecasts. upper and lower hold only the future
	 * limits, indexed from 0.
	 */
	double residual[], forecast[], upper[], lower[]; // forecasts
	double seasonality[];
	/**
	 * nordinates is the count returned by ComputePeriodogram. nacfout and npacfout are the counts
	 * of lags outside the probability limits, and Interpret reports them.
	 */
	int nordinates, nacfout, npacfout;
	public int sortindex[];
	double result[] = new double[20];
	/**
	 * Sample series of 95 values that example() copies into the first spreadsheet column.
	 */
	double leadavg[] = { 422,376,355,381,377,358,350,354,377,385,420,410,390,
		368,369,386,383,382,384,407,397,420,403,424,403,378,398,387,398,401,
		390,368,368,363,385,388,374,349,381,355,406,356,357,357,355,365,363,
		376,343,354,355,336,344,345,340,353,388,350,355,325,361,346,326,339,
		329,342,357,335,348,366,363,333,350,364,359,339,388,334,344,390,341,
		332,361,351,368,357,369,366,339,335,342,343,370,394,368 };

	TabPanel tabPanel;

 	/**
 	 * Applet-hosted constructor. testingmenu is initialised false before this body runs, so this
 	 * path always selects mode 0. The TabPanel fills the whole application area, is added to the
 	 * parent applet, and setup then builds everything inside it.
 	 */
 	public TsfcastExec(Applet parent, Frame ff, int apptype, int width,
		int height, int maxrows, int maxcols, boolean flag)
 	{
		m_parentframe = ff;
		m_apptype = apptype;
		m_appwidth = width;
		m_appheight = height;
		this.maxrows = maxrows;
		this.maxcols = maxcols;
		if (testingmenu == true)
			m_datamode = 2;
		else
			m_datamode = 0;
		// Font metrics must be taken before setup because StatletBuilder lays out its controls in
		// character units of m_nX by m_nY.
		FontMetrics fm = parent.getFontMetrics(parent.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(0xc0c0c0));
		parent.add("Statlet", tabPanel);
		// setup must come last: it needs tabPanel, the sizes, maxrows and maxcols, and the font
		// metrics that were just assigned.
		setup();
	}

	/**
	 * Applet-hosted constructor that always selects mode 1, so the variable list is shown and the
	 * input tab opens first.
	 */
	public TsfcastExec(Applet parent, Frame ff, int apptype, int width,
		int height, int maxrows, int maxcols)
	{
		m_parentframe = ff;
		m_apptype = apptype;
		m_appwidth = width;
		m_appheight = height;
		this.maxrows = maxrows;
		this.maxcols = maxcols;
		m_datamode = 1;
		FontMetrics fm = parent.getFontMetrics(parent.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(0xc0c0c0));
		parent.add("Statlet", tabPanel);
		setup();
	}

 	/**
 	 * Frame-hosted variant. dummy1 only gives this constructor a distinct signature. The metrics
 	 * come from the frame's font, and the TabPanel is added to the frame instead of an applet.
 	 */
 	public TsfcastExec(Frame ff, String dummy1, int apptype, int width,
		int height, int maxrows, int maxcols)
 	{
		m_parentframe = ff;
		m_apptype = apptype;
		m_appwidth = width;
		m_appheight = height;
		this.maxrows = maxrows;
		this.maxcols = maxcols;
		m_datamode = 1;
		FontMetrics fm = ff.getFontMetrics(ff.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(0xc0c0c0));
		ff.add("Statlet", tabPanel);
		setup();
	}

	/**
	 * Creates the validation helper and the data holder, builds the StatletBuilder over tabPanel,
	 * and seeds the option slots. It then places the input controls at absolute pixel positions
	 * and registers the result tabs. Every later method reads the opts and dopts indices fixed
	 * here.
	 */
	public void setup()
	{
		m_dv = new DialogValidation(m_parentframe);
		m_data = new DialogData1(maxrows);
		// Only mode 2 keeps the caller's maxcols. The other modes analyse one column.
		if (m_datamode == 0 || m_datamode == 1)
			maxcols = 1;
		m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth,
			m_appheight, maxrows, maxcols, m_data, m_misc, m_nX, m_nY,
			m_datamode, true);
		// opts[0] is overwritten from the radio buttons on every ReadData call, so this default of
		// 7 only matters before the first read.
		m_data.opts[0] = 7; // sampling interval type
		m_data.opts[1] = -32768; // length of seasonality (missing)
		m_data.opts[2] = 1;
		m_data.opts[3] = 1;
		m_data.opts[4] = 24; // max lag on ACF
		m_data.opts[5] = 24; // max lag on PACF
		m_data.opts[6] = 1; // subtract mean for periodogram
		m_data.opts[7] = 5; // default number of terms in moving average
		// data adjustments
		m_data.opts[11] = 0; // inflation time basis
		m_data.opts[12] = 0; // mathematical transformation
		m_data.opts[13] = 0; // seasonal adjustment type
		m_data.opts[14] = 0; // detrending
		m_data.opts[15] = 0; // simple differencing order
		m_data.opts[16] = 0; // seasonal differencing order
		// forecasting
		m_data.opts[17] = 12; // default number of forecasts
		m_data.opts[18] = 0; // number of periods withheld for validation
		// The default model 14 is the third ARIMA slot group, so a new session forecasts with the
		// ARIMA orders stored in opts[44] to opts[50].
		m_data.opts[19] = 14; // default model selection
		m_data.opts[20] = 16583; // mask for multiple forecasts
		m_data.opts[21] = 0; // residual plot type
		// ARIMA orders and constant flags for models 12, 13 and 14
		m_data.opts[30] = 1;
		m_data.opts[31] = 0;
		m_data.opts[32] = 0;
		m_data.opts[33] = 1;
		m_data.opts[34] = 0;
		m_data.opts[35] = 0;
		m_data.opts[36] = 1;
		m_data.opts[37] = 0;
		m_data.opts[38] = 0;
		m_data.opts[39] = 1;
		m_data.opts[40] = 0; m_data.opts[41] = 0; m_data.opts[42] = 1;
		m_data.opts[43] = 1; m_data.opts[44] = 0; m_data.opts[45] = 1;
		m_data.opts[46] = 1; m_data.opts[47] = 1; m_data.opts[48] = 0;
		m_data.opts[49] = 1; m_data.opts[50] = 1; m_data.opts[51] = 1;
		m_data.opts[52] = 1; m_data.opts[53] = 1; m_data.opts[54] = 1;
		m_data.opts[55] = 1;
		// The start value dopts[1] and the interval dopts[0] define the time axis. ReadData sets
		// x[t] = dopts[1] + t*dopts[0].
		m_data.dopts[0] = 1.0; // sampling interval
		m_data.dopts[1] = 1.0; // starting point
		m_data.dopts[2] = 0.0;
		// Both confidence levels start from the data holder's default. Afterwards ConfDialog and
		// LagDialog may change them.
		m_data.dopts[3] = m_data.conflevel1; // ACF confidence level
		m_data.dopts[4] = 0.0;
		m_data.dopts[5] = m_data.conflevel1; // PACF confidence level
		m_data.dopts[6] = 2.0; // power transformation exponent
		m_data.dopts[7] = 0.0; // inflation rate adjustment
		// smoothing parameters
		m_data.dopts[9] = 0.1; // single
		m_data.dopts[10] = 0.1; // brown linear
		m_data.dopts[11] = 0.0; // Box-Cox parameters
		m_data.dopts[12] = 0.0;
		m_data.dopts[13] = 0.1; // brown quadratic
		m_data.dopts[14] = 0.1; // holt linear
		m_data.dopts[15] = 0.1;
		m_data.dopts[16] = 0.1; // winter's seasonal
		m_data.dopts[17] = 0.1;
		m_data.dopts[18] = 0.1;

		// top is the vertical base of the input controls. When a variable list is added, the
		// controls shift down to 100 to leave room for it.
		int top = 40;
		if (m_datamode != 0)
		{
			m_sb.AddVariableList();
			top = 100;
		}
		m_sb.AddNumericField("Time series:", true);

		// input controls
		label2 = new Label();
		label2.reshape(190,top,150,25);
		label2.setText("Sampling interval:");
		m_sb.keyPressManagerPanel1.add(label2);
		label3 = new Label();
		label3.reshape(190,top+30,90,25);
		label3.setText("Once every:");
		m_sb.keyPressManagerPanel1.add(label3);
		textField2 = new TextField();
		textField2.reshape(280,top+30,90,30);
		m_sb.keyPressManagerPanel1.add(textField2);
		label4 = new Label();
		label4.reshape(190,top+130,90,25);
		label4.setText("Starting at:");
		m_sb.keyPressManagerPanel1.add(label4);
		textField3 = new TextField();
		textField3.reshape(280,top+130,90,30);
		m_sb.keyPressManagerPanel1.add(textField3);
		label5 = new Label();
		label5.reshape(190,top+170,90,25);
		label5.setText("(Seasonality):");
		m_sb.keyPressManagerPanel1.add(label5);
		textField4 = new TextField();
		textField4.reshape(280,top+170,90,30);
		m_sb.keyPressManagerPanel1.add(textField4);
		label6 = new Label();
		label6.reshape(190,top+210,150,25);
		label6.setText("Number of forecasts:");
		m_sb.keyPressManagerPanel1.add(label6);
		textField5 = new TextField();
		textField5.reshape(190,top+235,90,30);
		m_sb.keyPressManagerPanel1.add(textField5);
		label7 = new Label();
		label7.reshape(360,top+210,150,25);
		label7.setText("Withhold for validation:");
		m_sb.keyPressManagerPanel1.add(label7);
		textField6 = new TextField();
		textField6.reshape(360,top+235,90,30);
		m_sb.keyPressManagerPanel1.add(textField6);

		group1 = new CheckboxGroup();
		radio[0] = new Checkbox("Year(s)",group1,false);
		radio[0].reshape(380,top+30,90,25);
		m_sb.keyPressManagerPanel1.add(radio[0]);
		radio[1] = new Checkbox("Quarter(s)",group1,false);
		radio[1].reshape(380,top+55,90,25);
		m_sb.keyPressManagerPanel1.add(radio[1]);
		radio[2] = new Checkbox("Month(s)",group1,false);
		radio[2].reshape(380,top+80,90,25);
		m_sb.keyPressManagerPanel1.add(radio[2]);
		radio[3] = new Checkbox("Day(s)",group1,false);
		radio[3].reshape(380,top+105,90,25);
		m_sb.keyPressManagerPanel1.add(radio[3]);
		radio[4] = new Checkbox("Hour(s)",group1,false);
		radio[4].reshape(480,top+30,90,25);
		m_sb.keyPressManagerPanel1.add(radio[4]);
		radio[5] = new Checkbox("Minutes(s)",group1,false);
		radio[5].reshape(480,top+55,90,25);
		m_sb.keyPressManagerPanel1.add(radio[5]);
		radio[6] = new Checkbox("Second(s)",group1,false);
		radio[6].reshape(480,top+80,90,25);
		m_sb.keyPressManagerPanel1.add(radio[6]);
		radio[7] = new Checkbox("Other",group1,false);
		radio[7].reshape(480,top+105,90,25);
		m_sb.keyPressManagerPanel1.add(radio[7]);

		// initial values
		radio[0].setState(true);
		// These starting texts match radio[0] being selected, and oldbutton starts at 0. As a
		// result, the first interval change converts the start value from the year format.
		textField2.setText("1");
		textField3.setText("1");
		textField5.setText("12");
		textField6.setText("0");

		// tab panels
		m_sb.HideOtherLists();
		// The order of registration defines the tab indices used everywhere else. The input panel
		// is index 0, then Summary is 1, Plot 2, Table 3 and so on to Integrated Periodogram 14.
		// compute, optionsDialog and Interpret all switch on these same numbers, and gPanel[panel]
		// is the tab's drawing surface.
		m_sb.AddPanel(m_t1, "Summary", true);
		m_sb.AddPanel(m_p1, "Plot", true, 2);
		m_sb.AddPanel(m_t2, "Table", false);
		m_sb.AddPanel(m_p2, "Forecast Plot", true, 2);
		m_sb.AddPanel(m_t3, "Model Comparisons", true);
		m_sb.AddPanel(m_p3, "Residual Plot", true, 2);
		m_sb.AddPanel(m_t4, "ACF", true);
		m_sb.AddPanel(m_p4, "ACF Plot", true, 2);
		m_sb.AddPanel(m_t5, "PACF", true);
		m_sb.AddPanel(m_p5, "PACF Plot", true, 2);
		m_sb.AddPanel(m_t6, "Periodogram", true);
		m_sb.AddPanel(m_p6, "Periodogram Plot", true, 2);
		m_sb.AddPanel(m_t7, "Randomness Tests", true);
		m_sb.AddPanel(m_p7, "Integrated Periodogram", true, 2);
		// Sized 20, although only indices 1 to 14 are rendered. All entries start true so that
		// every tab is computed on its first visit.
		needUpdate = new boolean[20];
		for (int i=0; i<20; i++) needUpdate[i] = true;
		// show the input panel first
		if (m_datamode == 1)
			tabPanel.showTabPanel(0);
	}

	/**
	 * Handles two kinds of action events: tab changes, and clicks on the interval radio buttons.
	 * Returning true consumes the event. Anything else falls through and returns false so that
	 * default AWT handling continues.
	 */
	public boolean handleEvent(Event e)
	{
		switch (e.id)
		{
		case Event.ACTION_EVENT:
			if (e.target == tabPanel)
			{
				tabPanel_Action(e);
				return true;
			}
			else if (e.target instanceof Checkbox)
			{
				// On an interval change, the start-period text is parsed with the format of the
				// previously selected interval and rewritten in the new one. Switching from
				// Year(s) to Quarter(s), for example, parses with 'N' and renders with 'Q'.
				// Without this step, the old text would be misread by ReadData under the new
				// format.
				for (int i=0; i<8; i++)
				{
					if (e.target == radio[i])
					{
						String temp = textField3.getText();
						// This placeholder is always replaced, because the switch below has a
						// default branch.
						double value = DMISSV;
						// convert starting value from the previous interval format
						switch (oldbutton)
						{
						case 1: value = Misc.ConvertFromGeneral(temp, 'Q'); break;
						case 2: value = Misc.ConvertFromGeneral(temp, 'M');	break;
						case 3: value =	Misc.ConvertFromGeneral(temp, 'D'); break;
						case 5: value = Misc.ConvertFromGeneral(temp, 'T');	break;
						case 6: value = Misc.ConvertFromGeneral(temp, 'S');	break;
						default: value = Misc.ConvertFromGeneral(temp, 'N'); break;
						}
						// show it in the newly selected interval format
						switch (i)
						{
						case 1: temp = Misc.ConvertToGeneral(value, 'Q'); break;
						case 2: temp = Misc.ConvertToGeneral(value, 'M'); break;
						case 3: temp = Misc.ConvertToGeneral(value, 'D'); break;
						case 5: temp = Misc.ConvertToGeneral(value, 'T'); break;
						case 6: temp = Misc.ConvertToGeneral(value, 'S'); break;
						default: temp = Misc.ConvertToGeneral(value, 'N');
						}
						textField3.setText(temp);
						// Recording the new index is what lets the next click parse the text in
						// the format it is now in.
						oldbutton = i;
						return true;
					}
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * In mode 1, arriving at the input tab refreshes the variable list. In modes 1 and 2, leaving
	 * the input tab also refreshes it, so the column chosen there is picked up. m_OldNdx is
	 * updated only after both checks, because the second check needs the previous tab.
	 */
	void tabPanel_Action( Event e)
	{
		int currentPanelNdx = tabPanel.getCurrentPanelNdx();
		// update the varlist
		if (m_datamode == 1 && currentPanelNdx == 0)
			m_sb.UpdateVarList();
		if ((m_datamode == 1 || m_datamode == 2) && m_OldNdx == 0)
			m_sb.UpdateVarList();
		m_OldNdx = currentPanelNdx;

		// The early returns keep RedrawLists limited to mode 2 and to the first time tab 1 is
		// shown. The flag is then cleared, so later tab changes stop at this test.
		if (bugfix == true)
		{
			if (m_datamode != 2)
				return;
			if (currentPanelNdx != 1)
				return;
			m_sb.RedrawLists();
			bugfix = false;
		}
	}

	/**
	 * A non-lazy call always computes, including panel 0, which means a full recompute. A lazy
	 * call only computes a tab whose needUpdate flag is set.
	 */
	public void callCompute(int panel, boolean lazy)
	{
		if ( !lazy )
		{
			compute( panel, lazy );
			return;
		}
		// Lazy calls never reach a full recompute. The check also keeps a non-positive index out
		// of needUpdate.
		if ( panel <= 0 ) return;
		if (lazy && needUpdate[panel] )
			compute( panel, lazy );
	}

	/**
	 * Runs in stages, and the panel number decides which stages run. Panel 0 becomes -1, which
	 * reads and validates the data. Every range test below accepts -1, so the model, ACF and
	 * periodogram stages also run. A positive panel skips reading and reuses the series already in
	 * m_data, rerunning only the stages it needs. Those are models for 1 to 5, the ACF for 1, 7 to
	 * 10 and 13, and the periodogram for 1, 11, 12 and 14. Finally the matching ComputePanelN
	 * draws the tab.
	 */
	public void compute(int panel, boolean lazy)
	{
		int i_1,j;
		boolean statmask[] = new boolean[20];

		// specify suboption
		m_data.recompute = -32768;

		// panel 0 recomputes everything
		if (panel == 0)
			panel = -1;

		// compute results common to one or more plots
		if (panel==-1)
		{
			// The flag is cleared first because ReadData reports bad fields by setting errorFlag.
			// Its return value is always true.
			m_data.errorFlag = false;	// clear errorFlag

			if (!ReadData())
			{
				m_data.errorFlag = true; // set errorFlag
			}
			// Counting stops at m_data.n, the row count ReadData took from the spreadsheet.
			totalcount = 0;
			for (i_1=0; i_1<m_data.n; i_1++)
			{
				if (m_data.x[i_1] != DMISSV && m_data.y[i_1] != DMISSV)
				{
					totalcount++;
					ngoodrows = i_1 + 1;
				}
			}
			// Only the full-recompute path reaches this test, where panel is -1, so the message is
			// always shown.
			if (totalcount<2)
			{
				if (panel<=0)
					m_misc.ErrorMessage("This procedure requires at least 2 data values.", m_parentframe);
				m_data.errorFlag = true;
			}

			// missing value code
			if (!m_data.errorFlag)
			{
				// Gaps are filled up to ngoodrows, with the seasonal length passed along. The
				// returned count becomes nreplaced for the summaries. A return of -1 stops the
				// analysis.
				nreplaced = m_comp.ReplaceMissings(m_data.y, ngoodrows, m_data.opts[1]);
				if (nreplaced==-1)
				{
					m_misc.ErrorMessage("Too many missing values to proceed.", m_parentframe);
					m_data.errorFlag = true;
				}
			}
   			// check for constant sequence
   			if (!m_data.errorFlag)
   			{
   				// Compares every present value with the first present value and stops comparing
   				// after the first difference. A series such as {3, 3, missing, 3} is rejected
   				// before any model is fitted.
   				boolean all_equal = true;
   				double first_value = DMISSV;
   				for (i_1=0; i_1<ngoodrows; i_1++)
   				{
   					if (m_data.y[i_1] != DMISSV && all_equal == true)
   					{
   						if (first_value == DMISSV)
   							first_value = m_data.y[i_1];
   						else if (first_value != m_data.y[i_1])
   							all_equal = false;
   					}
   				}
   				if (all_equal==true)
				{
					m_misc.ErrorMessage("Values are all equal.", m_parentframe);
					m_data.errorFlag = true;
				}
   			}

			// check to see if data values need to be adjusted
			// for inflation or math transformations
			adjusted = false;
			if (!m_data.errorFlag)
			{
				// The snapshot is copied before the AdjustData calls below, which receive m_data.y
				// itself.
				ybefore = new double[ngoodrows];
				for (j=0; j<ngoodrows; j++)
					ybefore[j] = m_data.y[j];
			}
			// Adjustment runs when there is an inflation rate, a transformation, a seasonal
			// adjustment, detrending, or a simple or seasonal differencing order. opts[11] only
			// chooses the timing of the inflation adjustment, so on its own it triggers nothing.
			if (!m_data.errorFlag && (m_data.dopts[7]!=0.0 || m_data.opts[12]>0
				|| m_data.opts[13]>0 || m_data.opts[14]>0 || m_data.opts[15]>0
				|| m_data.opts[16]>0))
			{
				// ReadData resets Displayname on each full recompute, so the prefix is added once
				// per read and does not pile up. Five AdjustData passes then run with step codes 1
				// to 5: inflation, transformation, seasonal, trend, differencing. They always run
				// in that order. A failing pass sets errorFlag, but the later passes still run.
				adjusted = true;
				// make modifications to Displayname
				m_data.Displayname = "adjusted " + m_data.Displayname;
				// adjust for inflation
				if (m_comp.AdjustData(m_data.y, ngoodrows, 1, m_data, m_d)==false)
				{
					m_misc.ErrorMessage("Inflation adjustment failed.", m_parentframe);
					m_data.errorFlag = true;
				}
				// adjust for mathematical transformation
				if (m_comp.AdjustData(m_data.y, ngoodrows, 2, m_data, m_d)==false)
				{
					m_misc.ErrorMessage("Math adjustment failed.", m_parentframe);
					m_data.errorFlag = true;
				}
				// adjust for seasonality
			    if (m_comp.AdjustData(m_data.y, ngoodrows, 3, m_data, m_d)==false)
				{
					m_misc.ErrorMessage("Seasonal adjustment failed.", m_parentframe);
					m_data.errorFlag = true;
				}
				// adjust for trend
			    if (m_comp.AdjustData(m_data.y, ngoodrows, 4, m_data, m_d)==false)
				{
					m_misc.ErrorMessage("Trend adjustment failed.", m_parentframe);
					m_data.errorFlag = true;
				}
				// adjust for differencing
			    if (m_comp.AdjustData(m_data.y, ngoodrows, 5, m_data, m_d)==false)
				{
					m_misc.ErrorMessage("Differencing adjustment failed.", m_parentframe);
					m_data.errorFlag = true;
				}
				// check again for constant sequence
	   			boolean all_equal = true;
	   			double first_value = DMISSV;
	   			for (i_1=0; i_1<ngoodrows; i_1++)
	   			{
	   				if (m_data.y[i_1] != DMISSV && all_equal == true)
	   				{
	   					if (first_value == DMISSV)
	   						first_value = m_data.y[i_1];
	   					else if (first_value != m_data.y[i_1])
	   						all_equal = false;
	   				}
	   			}
	   			if (all_equal==true)
				{
					m_misc.ErrorMessage("Values are all equal.", m_parentframe);
					m_data.errorFlag = true;
				}
	   			// check for number of usable rows
				totalcount = 0;
				// Because the adjustment passes work on m_data.y, rows are recounted over all n
				// rows. ngoodrows can change here before the arrays below are sized.
				for (j=0; j<m_data.n; j++)
				{
					if (m_data.x[j] != DMISSV && m_data.y[j] != DMISSV)
					{
						totalcount++;
						ngoodrows = j + 1;
					}
				}
				if (totalcount<2)
				{
					m_misc.ErrorMessage("This procedure requires at least 2 data values.", m_parentframe);
					m_data.errorFlag = true;
				}
			}
		}

		// run forecasting algorithms
		if (!m_data.errorFlag && panel<=5)
		{
			// With 95 usable rows and the default 12 forecasts, forecast has 107 entries and upper
			// and lower have 12 each. ComputePanel1 later pairs forecast[95..106] with
			// lower[0..11] and upper[0..11].
			residual = new double[ngoodrows];
			forecast = new double[ngoodrows + m_data.opts[17]];
 			upper = new double[m_data.opts[17]];
 			lower = new double[m_data.opts[17]];

			// Every model whose bit is set in the opts[20] mask is run first with the flag false.
			// The selected model opts[19] is excluded from this pass and runs last with the flag
			// true. All calls share residual, forecast, upper, lower and errorstats, so the
			// selected model is the final writer of the shared arrays.
			for (i_1=0; i_1<15; i_1++)
				if (i_1!=m_data.opts[19] &&
					Misc.getbit(m_data.opts[20],i_1)==true)
					m_forecast.Forecast(i_1, m_data.y, ngoodrows, m_data.opts[17],residual, forecast, upper, lower, false, m_data.opts[18], errorstats, m_data.conflevel1, m_comp, m_data, m_s);
			m_forecast.Forecast(m_data.opts[19] , m_data.y, ngoodrows, m_data.opts[17],residual, forecast, upper, lower, true, m_data.opts[18], errorstats, m_data.conflevel1, m_comp, m_data, m_s);

			// compute residual statistics
			for (i_1=0; i_1<20; i_1++)
				statmask[0] = false;
			statmask[0] = true;
			statmask[1] = true;
			statmask[2] = true;		// median
			// result[2], the residual median requested through statmask[2], is the split point for
			// the runs test below. sortindex was sized to m_data.n by ReadData.
			m_s.Stats(residual, ngoodrows, statmask, result, sortindex, false);

			// run Runs tests
			runs1 = m_comp.ComputeRuns(residual, ngoodrows, result[2], 0);
			// Mode 0 gives runs1 and mode 1 gives runs2. ComputePanel13 labels these as runs above
			// and below the median, and runs up and down.
			runs2 = m_comp.ComputeRuns(residual, ngoodrows, result[2], 1);
		}

		// compute autocorrelations
		if (!m_data.errorFlag &&
			(panel<=1 || panel==7 || panel==8 || panel==9 || panel==10 || panel==13))
		{
			// Lags are capped at ngoodrows/2 using integer division, and the cap is written back
			// into opts[4], so it persists. With 30 rows the default 24 lags drop to 15. The ACF
			// is taken on the residuals, not the raw series.
			if (m_data.opts[4]>ngoodrows/2) // acf cannot be > n/2
				m_data.opts[4]=ngoodrows/2;
			acf = new double[m_data.opts[4]];
			m_comp.ComputeACF(residual, acf, m_data.opts[4], ngoodrows);
			if (panel<=5 || panel==9 || panel==10)
			{
				if (m_data.opts[5]>ngoodrows/2) // pacf cannot be > n/2
					m_data.opts[5]=ngoodrows/2;
				// The PACF is derived from the acf array, so it cannot use more lags than were
				// computed there. With 40 rows, opts[4] becomes 20 and opts[5] goes from 24 to 20.
				if (m_data.opts[5] > m_data.opts[4]) // pacf cannot be > acf
					m_data.opts[5] = m_data.opts[4];
				pacf = new double[m_data.opts[5]];
				m_comp.ComputePACF(acf, pacf, m_data.opts[5], ngoodrows);
			}
		}

		// compute periodogram
		if (!m_data.errorFlag &&
			(panel<=1 || panel==11 || panel==12 || panel==14))
		{
			// The arrays are sized to the row count. Only the first nordinates entries, as
			// returned by ComputePeriodogram, are read later. opts[6] selects the mean-subtracted
			// form, and dopts[4] is passed through unchanged.
			freqs = new double[ngoodrows];
			ordinates = new double[ngoodrows];
			if (m_data.opts[6] == 1)
				nordinates = m_comp.ComputePeriodogram(residual, freqs, ordinates,
					ngoodrows, true, m_data.dopts[4]);
			else
				nordinates = m_comp.ComputePeriodogram(residual, freqs, ordinates,
					ngoodrows, false, m_data.dopts[4]);
		}


		// mark panels as needing update
		if (panel == -1)
		{
			// A full recompute draws no tab itself. It leaves every tab stale, so the next lazy
			// callCompute for the visible tab renders it. Any other call marks only its own tab as
			// fresh.
			for (int i=0; i<20; i++) needUpdate[i] = true;
		}
		else needUpdate[panel] = false;



		// Each tab is drawn only when it is the requested panel. Otherwise, in a non-lazy call, it
		// is marked stale if its data was just rebuilt. Tabs that share data mark each other: 7, 8
		// and 13 share the ACF, 9 and 10 the PACF, 11, 12 and 14 the periodogram, and 2 and 4 the
		// forecast plots. A non-lazy call for panel 1 therefore leaves every other tab stale.
		if (panel==1)
			ComputePanel1();
		if (panel==2)
			ComputePanel2();
		else if (panel <= 1 || panel==4)
		{
			if (lazy == false)
				needUpdate[2] = true;
		}
		if (panel==3)
			ComputePanel3();
		else if (panel <= 1)
		{
			if (lazy == false)
				needUpdate[3] = true;
		}
		if (panel==4)
			ComputePanel4();
		else if (panel <= 1 || panel==2)
		{
			if (lazy == false)
				needUpdate[4] = true;
		}
		if (panel==5)
			ComputePanel5();
		else if (panel <= 1)
		{
			if (lazy == false)
				needUpdate[5] = true;
		}
		if (panel==6)
			ComputePanel6();
		else if (panel <= 1)
		{
			if (lazy == false)
				needUpdate[6] = true;
		}
		if (panel==7)
			ComputePanel7();
		else if (panel <= 1 || panel==8 || panel==13)
		{
			if (lazy == false)
				needUpdate[7] = true;
		}
		if (panel==8)
			ComputePanel8();
		else if (panel <= 1 || panel==7 || panel==13)
		{
			if (lazy == false)
				needUpdate[8] = true;
		}
		if (panel==9)
			ComputePanel9();
		else if (panel <= 1 || panel==10)
		{
			if (lazy == false)
				needUpdate[9] = true;
		}
		if (panel==10)
			ComputePanel10();
		else if (panel <= 1 || panel==9)
		{
			if (lazy == false)
				needUpdate[10] = true;
		}
		if (panel==11)
			ComputePanel11();
		else if (panel <= 1 || panel==12 || panel==14)
		{
			if (lazy == false)
				needUpdate[11] = true;
		}
		if (panel==12)
			ComputePanel12();
		else if (panel <= 1 || panel==11 || panel==14)
		{
			if (lazy == false)
				needUpdate[12] = true;
		}
		if (panel==13)
			ComputePanel13();
		else if (panel <= 1 || panel==7 || panel==8)
		{
			if (lazy == false)
				needUpdate[13] = true;
		}
		if (panel==14)
			ComputePanel14();
		else if (panel <= 1 || panel==11 || panel==12)
		{
			if (lazy == false)
				needUpdate[14] = true;
		}

		// force repaint
		if (panel>0)
			m_sb.gPanel[panel].repaint();
	}

	// culls error statistics from forecast
	void ComputeErrorStats(double fit[], double resid[], int method)
	{
		// The error statistics are split by period. Rows before ngoodrows - opts[18] belong to
		// estimation, and the rest to validation. Sums are accumulated and then divided by the
		// period's count, and RMSE is the square root of the mean squared error. Example for
		// estimation residuals {1, -2} with fits {10, 20}: MSE 2.5, MAE 1.5, ME -0.5, MAPE 10, MPE
		// 0, RMSE about 1.58.
		boolean missing[] = new boolean[2];
		int i_1, j, n[] = new int[2];

		// clear counters for ith method for both periods
		for (i_1=0; i_1<2; i_1++)
		{
			n[i_1] = 0;
			missing[i_1] = false;
		}

		// clear statistics
		for (i_1=0; i_1<11; i_1++)
			for (j=0; j<2; j++)
				errorstats[i_1][j][method] = 0.0;

		// if opts[18]=0, set validation statistics to missing
		if (m_data.opts[18] == 0)
		{
			for (i_1=0; i_1<11; i_1++)
				errorstats[i_1][1][method] = DMISSV;
		}

		// When opts[18] is 0, every row falls into period 0. n[1] stays 0, so the missing codes
		// just written for the validation column survive.
		for (i_1=0; i_1<ngoodrows; i_1++)
		{
			if (fit[i_1] != DMISSV && resid[i_1] != DMISSV)
			{
				if (i_1 < ngoodrows - m_data.opts[18])
					j = 0; // estimation period
				else
					j = 1; // validation period
				n[j]++;
				// NOTE: the statistics are accumulated as sums here;
				// they are divided by n[j] once all rows have been read
				errorstats[0][j][method] += resid[i_1] * resid[i_1];
				errorstats[1][j][method] += Math.abs(resid[i_1]);
				errorstats[3][j][method] += resid[i_1];
				// Percentage errors need a positive fit. A single fit at or below zero marks that
				// period's MAPE and MPE as missing. The loop at the end of the method applies that
				// after the means are taken.
				if (fit[i_1] > 0.0)
				{
					errorstats[2][j][method] += Math.abs(100.0 * resid[i_1] / fit[i_1]);
					errorstats[4][j][method] += 100.0 * resid[i_1] / fit[i_1];
				}
				else
				{
					missing[j] = true;
				}
			}
		}
		// A period with no usable rows keeps its cleared or missing values instead of being
		// divided by zero.
		if (n[0] > 0)
		{
			for (i_1=0; i_1<5; i_1++)	// calculate means
				errorstats[i_1][0][method] /= n[0];
			errorstats[5][0][method] = Math.sqrt(errorstats[0][0][method]); // RMSE
		}
		if (n[1] > 0)
		{
			for (i_1=0; i_1<5; i_1++)	// calculate means
				errorstats[i_1][1][method] /= n[1];
			errorstats[5][1][method] = Math.sqrt(errorstats[0][1][method]); // RMSE
		}
		for (i_1=0; i_1<2; i_1++)
			if (missing[i_1] == true)
			{
				errorstats[2][i_1][method] = DMISSV;
				errorstats[4][i_1][method] = DMISSV;
			}
	}

	// forecast summary
	public void ComputePanel1()
	{
		// Renders the Summary tab: series details, any adjustments, the forecast table with its
		// limits, the selected model's error statistics for both periods, and a parameter table
		// for trend or ARIMA models. The t-test p-values are kept in Pvalue so that Interpret(1)
		// can comment on them.
		String hold = "";
		int indx,paramnum = 0,format = 0, paramstart = 0;
		char coderr = 'N';
		double mse,pvalue;

		if (m_data.errorFlag)
		{
			m_t1.Clear();
			m_t1.AddLine(Misc.DataErrorMessage);
			return;
		}

		format = m_data.opts[0];
		// Interval codes 4 and 7 have no case, so coderr stays at the general 'N' format.
		switch (format)
		{
		case 0:	coderr = 'N'; break;
		case 1:	coderr = 'Q'; break;
		case 2:	coderr = 'M'; break;
		case 3:	coderr = 'D'; break;
		case 5:	coderr = 'T'; break;
		case 6:	coderr = 'S'; break;
		}

		m_t1.Clear();
		m_t1.AddLine("Forecast Summary");
		m_t1.AddLine("----------------");
		hold = "Data variable: " + m_data.Displayname;
		m_t1.AddLine(hold);
		hold = "Number of observations = " + ngoodrows;
		m_t1.AddLine(hold);
		if (nreplaced>0)
		{
			hold = "Number of missing values replaced = " + nreplaced;
			m_t1.AddLine(hold);
		}
		hold = "Start index = " + Misc.ConvertToGeneral(m_data.dopts[1], coderr);
		m_t1.AddLine(hold);
		hold = "Sampling interval = " + Misc.toString(m_data.dopts[0]) + " ";
  		switch (m_data.opts[0])
  		{
  		case 0	: hold = hold + "year(s)"; 	break;
  		case 1	: hold = hold + "quarter(s)";	break;
  		case 2	: hold = hold + "month(s)";		break;
  		case 3	: hold = hold + "day(s)"; 		break;
  		case 4	: hold = hold + "hour(s)"; 		break;
  		case 5	: hold = hold + "minute(s)"; 	break;
  		case 6	: hold = hold + "second(s)"; 	break;
  		default : 		break;
  		}
		m_t1.AddLine(hold);
		// opts[1] holds the missing code when no seasonality was entered, so the line appears only
		// for a real season length of 2 or more.
		if (m_data.opts[1]>1)
		{
			hold = "Length of seasonality = " + m_data.opts[1];
			m_t1.AddLine(hold);
		}
		m_t1.BlankLine();

		if (adjusted)
		{
			m_t1.AddLine("Adjustments:");
			m_t1.AddLine(ShowAdjustments());
			m_t1.BlankLine();
		}

		hold = "Forecast model selected: " + ShowModel(m_data.opts[19]);
		m_t1.AddLine(hold);
		hold = "Number of forecasts generated: " + m_data.opts[17];
		m_t1.AddLine(hold);
		hold = "Number of periods withheld for validation: " + m_data.opts[18];
		m_t1.AddLine(hold);
		m_t1.BlankLine();

		m_t1.AddLine("                                Lower           Upper");
		hold = "Period          Forecast        " +
			Misc.FixedString(m_data.conflevel1 + "% Limit", 16) +
			Misc.FixedString(m_data.conflevel1 + "% Limit", 16);
		m_t1.AddLine(hold);
		m_t1.AddLine("----------------------------------------------------------------");

		// Forecast rows continue the time axis past the data. With start 1901, interval 1 and 95
		// rows, the first label is 1901 + 95*1 = 1996.
		for (indx=ngoodrows; indx<ngoodrows+m_data.opts[17]; indx++)
		{
			hold = Misc.ConvertToGeneral(m_data.dopts[1]+indx*m_data.dopts[0], coderr);
			hold = Misc.FixedString(hold,16) +
				Misc.ShowDouble(forecast[indx],16) +
				Misc.ShowDouble(lower[indx-ngoodrows],16) +
				Misc.ShowDouble(upper[indx-ngoodrows],16);
			m_t1.AddLine(hold);
		}

		m_t1.AddLine("----------------------------------------------------------------");
		m_t1.BlankLine();
		m_t1.AddLine("                                        Estimation      Validation");
		m_t1.AddLine("Forecast Error Statistic                Period          Period");
		m_t1.AddLine("------------------------------------------------------------------------");
		// The estimation MSE is rebuilt by squaring the stored RMSE. The validation MSE is read
		// directly from statistic 0.
		mse = errorstats[5][0][m_data.opts[19]];
		mse = mse * mse;
		hold = "Mean squared error (MSE):               " +
			Misc.ShowDouble(mse) +
			Misc.ShowDouble(errorstats[0][1][m_data.opts[19]], 16);
		m_t1.AddLine(hold);
		hold = "Root mean squared error (RMSE):         " +
			Misc.ShowDouble(errorstats[5][0][m_data.opts[19]], 16) +
			Misc.ShowDouble(errorstats[5][1][m_data.opts[19]], 16);
		m_t1.AddLine(hold);
		hold = "Mean absolute error (MAE):              " +
			Misc.ShowDouble(errorstats[1][0][m_data.opts[19]], 16) +
			Misc.ShowDouble(errorstats[1][1][m_data.opts[19]], 16);
		m_t1.AddLine(hold);
		hold = "Mean abs. percentage error (MAPE):      " +
			Misc.ShowDouble(errorstats[2][0][m_data.opts[19]], 16) +
			Misc.ShowDouble(errorstats[2][1][m_data.opts[19]], 16);
		m_t1.AddLine(hold);
		hold = "Mean error (ME):                        " +
			Misc.ShowDouble(errorstats[3][0][m_data.opts[19]], 16) +
			Misc.ShowDouble(errorstats[3][1][m_data.opts[19]], 16);
		m_t1.AddLine(hold);
		hold = "Mean percentage error (MPE):            " +
			Misc.ShowDouble(errorstats[4][0][m_data.opts[19]], 16) +
			Misc.ShowDouble(errorstats[4][1][m_data.opts[19]], 16);
		m_t1.AddLine(hold);
		m_t1.AddLine("------------------------------------------------------------------------");
		switch (m_data.opts[19])
		{
		case 1: case 2: case 3: case 4: case 5:
			{	// trend models
				m_t1.BlankLine();
				m_t1.AddLine("                            Trend Model Summary");
				m_t1.AddLine("Parameter           Estimate        Stnd. Error     t               P-value");
				m_t1.AddLine("----------------------------------------------------------------------------");
				switch (m_data.opts[19])
				{
				// paramstart points at the coefficient slots in dopts that ShowModel also prints:
				// mean 20, linear 21-22, quadratic 23-25, exponential 26-27, S-curve 28-29.
				// Standard errors come from savese using the same parameter index.
				case 1: paramnum = 1; paramstart = 20; break;	// mean
				case 2: paramnum = 2; paramstart = 21; break;	// linear
				case 3: paramnum = 3; paramstart = 23; break;	// quadratic
				case 4: paramnum = 2; paramstart = 26; break;	// exponential
				case 5: paramnum = 2; paramstart = 28; break;	// S-curve
				}
				for (int i=0; i<paramnum; i++)
				{
					// equation parameters
					if (i == 0)
						hold = Misc.FixedString("Constant",20);
					else if (i == 1)
						hold = Misc.FixedString("Slope",20);
					else hold = Misc.FixedString("Quadratic",20);
		        	hold += Misc.ShowDouble(m_data.dopts[paramstart+i], 16);
					hold += Misc.ShowDouble(m_comp.savese[i], 16);
					// t is the estimate divided by its standard error, and the p-value is 2*(1 -
					// student(|t|, df)). An estimate of 3.0 with standard error 1.2 gives t = 2.5.
					// The t and p columns are left blank when there are no degrees of freedom or
					// the MSE is zero.
					if (m_comp.savedfe > 0 && m_comp.savemse > 0.0)
					{
						pvalue = m_data.dopts[paramstart+i] / m_comp.savese[i];
						Pvalue[i] = 2.0 * (1.0 - Distributions.student(
							Math.abs(pvalue),m_comp.savedfe));
						hold += Misc.ShowFixed(pvalue, 16, 2);
						hold += Misc.ShowFixed(Pvalue[i], 16, 4);
					}
					m_t1.AddLine(hold);
				}
				m_t1.AddLine("----------------------------------------------------------------------------");
				hold = "Estimated white noise variance = " +
						Misc.toString(m_comp.savemse);
				m_t1.AddLine(hold);
				hold = "Degrees of freedom = " +
						Misc.toString(m_comp.savedfe);
				m_t1.AddLine(hold);
				hold = "Estimated white noise standard deviation = " +
						Misc.toString(Math.sqrt(m_comp.savemse));
				m_t1.AddLine(hold);
			}
			break;

			// arima models
		case 12: case 13: case 14:
			{
				int totalparams;
				m_t1.BlankLine();
				m_t1.AddLine("                            ARIMA Model Summary");
				m_t1.AddLine("Parameter           Estimate        Stnd. Error     t               P-value");
				m_t1.AddLine("----------------------------------------------------------------------------");
				// Reads the selected model's seven-slot group at offsets 0, 2, 3, 5 and 6: AR
				// order, MA order, seasonal AR, seasonal MA and the constant flag. The
				// differencing orders at offsets 1 and 4 add no parameters.
				int p = m_data.opts[30 + 7 * (m_data.opts[19] - 12)];
				int q = m_data.opts[32 + 7 * (m_data.opts[19] - 12)];
				int r = m_data.opts[33 + 7 * (m_data.opts[19] - 12)];
				int s = m_data.opts[35 + 7 * (m_data.opts[19] - 12)];
				int t = m_data.opts[36 + 7 * (m_data.opts[19] - 12)];
				// Without a season length of at least 2, the seasonal terms are dropped from the
				// listing. The default model 14 then shows MA(1) and Mean instead of MA(1),
				// SAR(1), SMA(1) and Mean.
				if (m_data.opts[1] < 2)
					r = s = 0;
				totalparams = p + q + r + s + t;
				indx = 0;
				for (int j=0; j<totalparams; j++)
				{
					// equation parameters
					if (j<p)
						hold = Misc.FixedString("AR(" + (j + 1) + ")", 20);
					else if (j<p+q)
						hold = Misc.FixedString("MA(" + (j - p + 1) + ")", 20);
					else if (j<p+q+r)
						hold =Misc.FixedString("SAR(" + (j - p - q + 1) + ")", 20);
					else if (j<p+q+r+s)
						hold = Misc.FixedString("SMA(" + (j - p - q - r + 1) + ")", 20);
					else hold = Misc.FixedString("Mean",20);
		        	// Parameters are listed in the order AR, MA, SAR, SMA, mean. Their estimates
		        	// sit in dopts[30 + indx] and their standard errors in arimase[indx], and
		        	// Interpret walks Pvalue in that same order.
		        	hold += Misc.ShowDouble(m_data.dopts[30+indx], 16);
					hold += Misc.ShowDouble(m_forecast.arimase[indx], 16);
					if (m_forecast.arimadf > 0 && m_forecast.arimamse > 0.0)
					{
						pvalue = m_data.dopts[30+indx] / m_forecast.arimase[indx];
						Pvalue[indx] = 2.0 * (1.0 - Distributions.student(
							Math.abs(pvalue),m_forecast.arimadf));
						hold += Misc.ShowFixed(pvalue, 16, 2);
						hold += Misc.ShowFixed(Pvalue[indx], 16, 4);
					}
					m_t1.AddLine(hold);
					indx++;
				}
				// With the constant flag set, a separate Constant row from arimaconstant follows
				// the Mean row. It has no test columns.
				if (t==1)
				{
					hold = Misc.FixedString("Constant",20) +
						Misc.ShowDouble(m_forecast.arimaconstant, 16);
					m_t1.AddLine(hold);
				}
				m_t1.AddLine("----------------------------------------------------------------------------");
				m_t1.AddLine("Backforecasting: yes");
				m_t1.AddLine("Estimated white noise variance = " +
					Misc.toString(m_forecast.arimamse));
				m_t1.AddLine("Degrees of freedom = " +
					m_forecast.arimadf);
				m_t1.AddLine("Estimated white noise standard deviation = " +
					Misc.toString(Math.sqrt(m_forecast.arimamse)));
				m_t1.AddLine("Number of iterations: " +
					m_forecast.arimaiterations);
			}
			break;
		}

		m_t1.AddInterpret(this);
	}

	/**
	 * Renders the "Plot" tab onto m_p1 with the unadjusted snapshot ybefore, using plot mode 0.
	 * Tab 2 is the registered index of m_p1.
	 */
	public void ComputePanel2()
	{
		if (m_data.errorFlag)
		{
			Misc.ShowPlotMessage(m_p1, Misc.DataErrorMessage);
			return;
		}
		String model = ShowModel(m_data.opts[19]);
		m_plot.ForecastPlot(m_p1, m_data.x, m_data.xtype, ybefore, m_data.ytype,
			ngoodrows, m_data.Displayname, m_data.opts[0],
			forecast, 0, m_data.opts[17], upper, lower, m_data.dopts[1], m_data.dopts[0],
			model, m_data.conflevel1);
	}

	public void ComputePanel3()
	{
		// Renders the model fitting table on tab 3. The residual column here is ybefore minus the
		// fitted value. It is therefore measured against the unadjusted data and can differ from
		// the residual array when adjustments are active.
		String labeltext = "";
		char coderr = 'N';
		double resid;
		int t;

		if (m_data.errorFlag)
		{
			m_t2.Clear();
			m_t2.AddLine(Misc.DataErrorMessage);
			return;
		}
		switch (m_data.opts[0])
		{
		case 0:	coderr = 'N';	break;
		case 1:	coderr = 'Q';	break;
		case 2:	coderr = 'M';	break;
		case 3:	coderr = 'D';	break;
		case 5:	coderr = 'T';	break;
		case 6:	coderr = 'S';	break;
		}

		m_t2.Clear();
		m_t2.AddLine("Model Fitting Table");
		m_t2.AddLine("-------------------");
		labeltext = "Data variable: " + m_data.Displayname;
		m_t2.AddLine(labeltext);
		labeltext = "Forecast model selected: " + ShowModel(m_data.opts[19]);
		m_t2.AddLine(labeltext);
		m_t2.BlankLine();
		labeltext = "Period          Data            Forecast        Residual";
		m_t2.AddLine(labeltext);
		m_t2.AddLine("----------------------------------------------------------------");
		for (t=0; t<ngoodrows; t++)
		{
			labeltext = Misc.ConvertToGeneral(m_data.dopts[1]+t*m_data.dopts[0], coderr);
			// A missing data value or fitted value makes that row's residual missing instead of
			// producing a bogus difference.
			if (ybefore[t] != DMISSV && forecast[t] != DMISSV)
				resid = ybefore[t] - forecast[t];
			else
				resid = DMISSV;
			labeltext = Misc.FixedString(labeltext,16) +
					Misc.ShowDouble(ybefore[t],16) +
					Misc.ShowDouble(forecast[t],16) +
					Misc.ShowDouble(resid,16);
			m_t2.AddLine(labeltext);
		}
		m_t2.AddLine("----------------------------------------------------------------");
		m_t2.AddInterpret(this);
	}

	/**
	 * Renders the Forecast Plot tab onto m_p2. Unlike tab 2, it passes the adjusted series
	 * m_data.y and plot mode 1.
	 */
	public void ComputePanel4()
	{
		if (m_data.errorFlag)
		{
			Misc.ShowPlotMessage(m_p2, Misc.DataErrorMessage);
			return;
		}
		String model = ShowModel(m_data.opts[19]);
		m_plot.ForecastPlot(m_p2, m_data.x, m_data.xtype, m_data.y,
			m_data.ytype, ngoodrows, m_data.Displayname, m_data.opts[0],
			forecast, 1, m_data.opts[17], upper, lower, m_data.dopts[1], m_data.dopts[0],
			model, m_data.conflevel1);
	}

	public void ComputePanel5()
	{
		// Builds the Model Comparisons tab, which ranks every model enabled in the opts[20] mask
		// by estimation MSE. The selected model's rank and the number of residual tests it passes
		// are saved for Interpret(5).
		String line="", model;
		int format;
		double[] errorcopy = new double[15];
		int[] indx = new int[15];

		if (m_data.errorFlag)
		{
			m_t3.Clear();
			m_t3.AddLine(Misc.DataErrorMessage);
			return;
		}

		// Disabled models get the missing code before sorting. The listing loops below skip them
		// by checking the mask, so the numbers (1), (2) and so on count only enabled models, in
		// the order held in indx.
		for (int i=0; i<15; i++)
		{
			if (Misc.getbit(m_data.opts[20],i) == false)
				errorcopy[i] = DMISSV;
			else
				errorcopy[i] = errorstats[0][0][i];
		}

		// indx receives the model numbers in the order produced by IndexTable. Every later loop
		// reads the models through it, so all sections share one ranking.
		m_s.IndexTable(errorcopy, 15, indx, true);

		char coderr = 'N';
		format = m_data.opts[0];
		switch (format)
		{
		case 0:	coderr = 'N'; break;
		case 1:	coderr = 'Q'; break;
		case 2:	coderr = 'M'; break;
		case 3:	coderr = 'D'; break;
		case 5:	coderr = 'T'; break;
		case 6:	coderr = 'S'; break;
		}

		m_t3.Clear();
		m_t3.AddLine("Model Comparisons");
		m_t3.AddLine("-----------------");
		m_t3.AddLine("Data variable: " + m_data.Displayname);
		m_t3.AddLine("Number of observations = " + ngoodrows);
		if (nreplaced>0)
			m_t3.AddLine("Number of missing values replaced = " + nreplaced);
		m_t3.AddLine("Start index = " + Misc.ConvertToGeneral(m_data.dopts[1], coderr));
		line = "Sampling interval = " + Misc.toString(m_data.dopts[0]) + " ";
  		switch (m_data.opts[0])
  		{
  		case 0	: line = line + "year(s)"; 		break;
  		case 1	: line = line + "quarter(s)";	break;
  		case 2	: line = line + "month(s)";		break;
  		case 3	: line = line + "day(s)"; 		break;
  		case 4	: line = line + "hour(s)"; 		break;
  		case 5	: line = line + "minute(s)"; 	break;
  		case 6	: line = line + "second(s)"; 	break;
  		default : 		break;
  		}
		m_t3.AddLine(line);
		if (m_data.opts[1] > 1)
			m_t3.AddLine("Length of seasonality = " + m_data.opts[1]);
		m_t3.BlankLine();
		if (adjusted)
		{
			m_t3.AddLine("Adjustments:");
			m_t3.AddLine(ShowAdjustments());
			m_t3.BlankLine();
		}
		m_t3.AddLine("Number of forecasts generated: " + m_data.opts[17]);
		m_t3.AddLine("Number of periods withheld for validation: " + m_data.opts[18]);
		m_t3.BlankLine();
		m_t3.AddLine("Models");
		m_t3.AddLine("------");
		int ptr = 0;
		for (int i=0; i<15; i++)
		{
			int m = indx[i];
			if (Misc.getbit(m_data.opts[20],m) == true)
			{
				// list the models in order of estimation MSE
				model = ShowModel(m);
				line = "(" + (ptr+1) + ") " + model;
				m_t3.AddLine(line);
				ptr++;
			}
		}
		for (int N=0; N<2; N++)
		{
			// The estimation block is always printed. The validation block is printed only when
			// periods were withheld.
			if (N != 1 || m_data.opts[18] != 0)
			{
				m_t3.BlankLine();
				if (N==0)
					m_t3.AddLine("Estimation Period");
				else
					m_t3.AddLine("Validation Period");
				m_t3.AddLine("Model  MSE          MAE          MAPE         ME           MPE");
				m_t3.AddLine("------------------------------------------------------------------------");
				ptr = 0;
				for (int i=0; i<15; i++)
				{
					int m = indx[i];
					if (Misc.getbit(m_data.opts[20],m) == true)
					{
						// Records where the selected model falls in the ranking. Interpret(5) then
						// refers to it by the same number shown in the table.
						if (m_data.opts[19] == m)
							modelrank = ptr+1; // save for later use
						line = "(" + (ptr+1) + ")    ";
						// don't change the order of stats
						for (int j=0; j<5; j++)
							line = line + Misc.ShowDouble(errorstats[j][N][m],13);
						m_t3.AddLine(line);
						ptr++;
					}
				}
				m_t3.BlankLine();
				m_t3.AddLine("Model  RMSE          RUNS  RUNM  AUTO  MEAN  VAR");
				m_t3.AddLine("------------------------------------------------");
				ptr = 0;
				// testspassed is reset for each block. Both blocks read the test p-values from
				// period 0, so the final count is the same either way.
				testspassed = 0;
				for (int i=0; i<15; i++)
				{
					int m = indx[i];
					if (Misc.getbit(m_data.opts[20],m) == true)
					{
						line = "(" + (ptr+1) + ")     ";
						line = line + Misc.ShowDouble(errorstats[5][0][m],13);
						for (int j=6; j<11; j++)
						{
							// Each test p-value is printed as a significance mark. For example, p
							// = 0.07 prints a single "*", and only an "OK" counts toward
							// testspassed for the selected model.
							if (errorstats[j][0][m] >= 0.1)
							{
								line = line + "OK    ";
								if (m_data.opts[19] == m)
									testspassed++;
							}
							else if (errorstats[j][0][m] >= 0.05)
								line = line + "*     ";
							else if (errorstats[j][0][m] >= 0.01)
								line = line + "**    ";
							else
								line = line + "***   ";
						}
						m_t3.AddLine(line);
						ptr++;
					}
				}
			}
		}

		m_t3.BlankLine();
		m_t3.AddLine("Key:");
		m_t3.AddLine("MSE = Mean Squared Error");
		m_t3.AddLine("MAE = Mean Absolute Error");
		m_t3.AddLine("MAPE = Mean Absolute Percentage Error");
		m_t3.AddLine("ME = Mean Error");
		m_t3.AddLine("MPE = Mean Percentage Error");
		m_t3.AddLine("RMSE = Root Mean Squared Error");
		m_t3.AddLine("RUNS = Test for excessive runs up and down");
		m_t3.AddLine("RUNM = Test for excessive runs above and below median");
		m_t3.AddLine("AUTO = Box-Pierce test for excessive autocorrelation");
		m_t3.AddLine("MEAN = Test for difference in mean 1st half to 2nd half");
		m_t3.AddLine("VAR = Test for difference in variance 1st half to 2nd half");
		m_t3.AddLine("OK = not significant (p >= 0.10)");
		m_t3.AddLine("* = marginally significant (0.05 <= p < 0.10)");
		m_t3.AddLine("** = significant (0.01 <= p < 0.05)");
		m_t3.AddLine("*** = highly significant (p < 0.01)");
		m_t3.AddInterpret(this);

	}

	public void ComputePanel6()
	{
		int[] indx;
		double stats[] = new double[20], limits[] = new double[2];
		boolean statmask[] = new boolean[20];

		if (m_data.errorFlag)
		{
			Misc.ShowPlotMessage(m_p3, Misc.DataErrorMessage);
			return;
		}
		// opts[21], set by TSResidualDialog, chooses between a residual time plot and a normal
		// probability plot of the residuals. Interpret(6) follows the same switch.
		if (m_data.opts[21] == 0)
			// show residual plot
			m_plot.HorzPlot(m_p3, m_data.x, m_data.xtype, ybefore, m_data.ytype, ngoodrows,
				m_data.Displayname, m_data.opts[2],m_data.opts[3],m_data.opts[0],forecast, 2);
		else
		{
			// show normal probability of residuals
			indx = new int[ngoodrows];
			for (int i=0; i<20; i++)
				statmask[0] = false;
			statmask[0] = true;
			statmask[1] = true;
			statmask[2] = true;
			statmask[6] = true;
			statmask[8] = true;
			statmask[9] = true;
			m_s.Stats(residual, ngoodrows, statmask, stats, indx, false);
			// setup limits
			limits[0] = stats[1];
			limits[1] = stats[6];
			m_pplot.CreateProbabilityPlot(m_p3, residual, ngoodrows, indx, "Residuals",
			stats[1], stats[6], stats[8], stats[9], limits, m_data.direction, m_data.fittedline, m_d);
		}
	}

	public void ComputePanel7()
	{
		String line;
		// bartlett is the two-sided normal quantile for the chosen level. At 95 it is
		// invnormal(0.95 + 0.025), about 1.96.
		double bartlett, z;

		if (m_data.errorFlag)
		{
			m_t4.Clear();
			m_t4.AddLine(Misc.DataErrorMessage);
			return;
		}
		// compute upper and lower probability limits
		bartlett = Distributions.invnormal(m_data.dopts[3] / 100.0 +
			0.5 * (1.0 - m_data.dopts[3] / 100.0));

		m_t4.Clear();
		m_t4.AddLine("Residual Autocorrelations for "+ m_data.Displayname);
		m_t4.BlankLine();

		line = "                                              ";
		line = line + Misc.FixedString("Lower "+m_data.dopts[3]+"%",18);
		line = line + Misc.FixedString("Upper "+m_data.dopts[3]+"%",18);
		m_t4.AddLine(line);

		m_t4.AddLine("Lag       Autocorrelation   Stnd. Error       Prob. Limit       Prob. Limit");
		m_t4.AddLine("----------------------------------------------------------------------------------");
		// The standard error at each lag uses the squared autocorrelations of all lower lags, as
		// sqrt((1 + 2*sum)/n). With n = 100 the first lag gets 0.1. If acf[0] is 0.3, the second
		// lag gets sqrt(1.18/100), about 0.109.
		double acfsum = 0.0;
		nacfout = 0;
		for (int i=0; i<m_data.opts[4]; i++)
		{
			// standard error from the autocorrelations at lower lags
			z = Math.sqrt(1.0/ngoodrows * (1.0+2.0*acfsum));
			acfsum += acf[i]*acf[i];
			// compute probability limits
			double maxval = -1.*bartlett*z;
			if (maxval < -1.) maxval =  -1.0;
			double minval = bartlett*z;
			if (minval > 1.) minval = 1.;
   			// print results
			line = Misc.ShowDouble(i+1,10);
			line = line + Misc.ShowFixed(acf[i],18,4);
			line = line + Misc.ShowFixed(z,18,4);
			line = line + Misc.ShowFixed(maxval,18,4);
			line = line + Misc.ShowFixed(minval,18,4);
			// Counts lags outside the limits for Interpret. ComputePanel8 overwrites the same
			// field with the plot's own count, so the tab drawn last sets it.
			if (acf[i] < maxval || acf[i] > minval)
				nacfout++;
			m_t4.AddLine(line);
		}
		m_t4.AddInterpret(this);
	}

	public void ComputePanel8()
	{
		if (m_data.errorFlag)
		{
			Misc.ShowPlotMessage(m_p4, Misc.DataErrorMessage);
			return;
		}
		// draw ACF
		nacfout = m_plot.ACFPlot(m_p4, acf, m_data.opts[4],
			ngoodrows, "Residuals", m_data.dopts[3], 0, m_d);
	}

	/**
	 * Renders the PACF table the same way as the ACF table. The difference is that the standard
	 * error is the same for every lag.
	 */
	public void ComputePanel9()
	{
		String line;
		double bartlett, se;

		if (m_data.errorFlag)
		{
			m_t5.Clear();
			m_t5.AddLine(Misc.DataErrorMessage);
			return;
		}

		bartlett = Distributions.invnormal(m_data.dopts[5] / 100.0 +
			0.5 * (1.0 - m_data.dopts[5] / 100.0));

		m_t5.Clear();
		m_t5.AddLine("Residual Partial Autocorrelations for "+ m_data.Displayname);
		m_t5.BlankLine();

		line = "          Partial                             ";
		line = line + Misc.FixedString("Lower "+m_data.dopts[5]+"%",18);
		line = line + Misc.FixedString("Upper "+m_data.dopts[5]+"%",18);
		m_t5.AddLine(line);

		m_t5.AddLine("Lag       Autocorrelation   Stnd. Error       Prob. Limit       Prob. Limit");
		m_t5.AddLine("----------------------------------------------------------------------------------");
		// Each limit is bartlett/sqrt(n). With n = 100 at the 95 level, that gives ±0.196 at every
		// lag.
		npacfout = 0;
		for (int i=0; i<m_data.opts[5]; i++)
		{
			// estimate standard deviation
			se = Math.sqrt(1/(double)ngoodrows);
			// compute probability limits
			double maxval = -1.*bartlett*se;
			if (maxval < -1.) maxval =  -1.0;
			double minval = bartlett*se;
			if (minval > 1.) minval = 1.;
   			// print results
			line = Misc.ShowDouble(i+1,10);
			line = line + Misc.ShowFixed(pacf[i],18,4);
			line = line + Misc.ShowFixed(se,18,4);
			line = line + Misc.ShowFixed(maxval,18,4);
			line = line + Misc.ShowFixed(minval,18,4);
			if (pacf[i] < maxval || pacf[i] > minval)
				npacfout++;
			m_t5.AddLine(line);
		}
		m_t5.AddInterpret(this);
	}

	/**
	 * Draws the PACF onto m_p5. The count the plot returns replaces npacfout.
	 */
	public void ComputePanel10()
	{
		if (m_data.errorFlag)
		{
			Misc.ShowPlotMessage(m_p5, Misc.DataErrorMessage);
			return;
		}
		// draw PACF
		npacfout = m_plot.ACFPlot(m_p5, pacf, m_data.opts[5],
			ngoodrows, "Residuals", m_data.dopts[5], 1, m_d);
	}

	/**
	 * Lists every periodogram ordinate with its running total. The running total is also shown as
	 * a fraction of the grand total, so the last row always reads 1.0 in the integrated column.
	 */
	public void ComputePanel11()
	{
		int j;
		double cumsum = 0.0, total = 0.0;
		String labeltext="";

		if (m_data.errorFlag)
		{
			m_t6.Clear();
			m_t6.AddLine(Misc.DataErrorMessage);
			return;
		}
		m_t6.Clear();
		m_t6.AddLine("Residual Periodogram for "+ m_data.Displayname);
		m_t6.BlankLine();
		m_t6.AddLine("                                                Cumulative      Integrated");
		m_t6.AddLine("Frequency       Period          Ordinate        Sum             Periodogram");
		m_t6.AddLine("--------------------------------------------------------------------------------");

		// compute total of periodogram
		for (j=0; j<nordinates; j++)
			total += ordinates[j];

		for (j=0; j<nordinates; j++)
		{
			cumsum += ordinates[j];
			// The first row leaves the period column blank. Later rows print the period as
			// 1/frequency, so a frequency of 0.25 shows a period of 4.
			if (j==0)
			{
				labeltext = Misc.ShowDouble(freqs[j], 16) +
					"                " + Misc.ShowDouble(ordinates[j], 16) +
					Misc.ShowDouble(cumsum, 16) +
					Misc.ShowDouble(cumsum / total, 16);
			}
			else
			{
				// write results
				labeltext = Misc.ShowDouble(freqs[j], 16) +
					Misc.ShowDouble(1.0 / freqs[j], 16) +
					Misc.ShowDouble(ordinates[j], 16) +
					Misc.ShowDouble(cumsum, 16) +
					Misc.ShowDouble(cumsum / total, 16);
			}
			m_t6.AddLine(labeltext);
		}
		m_t6.AddInterpret(this);
	}

	/**
	 * Draws the periodogram onto m_p6 in plot mode 0. totalcount is passed as the sample size.
	 */
	public void ComputePanel12()
	{
		if (m_data.errorFlag)
		{
			Misc.ShowPlotMessage(m_p6, Misc.DataErrorMessage);
			return; 
		}
		// draw periodogram
		m_plot.PeriodogramPlot(m_p6, freqs, ordinates, nordinates,
			"Residuals", totalcount, 0);
	}

 	/**
 	 * Builds the randomness-test tab from the residuals. It applies three tests: runs above and
 	 * below the median, runs up and down, and a Box-Pierce test on the ACF. The three p-values are
 	 * kept in Pvalue1 to Pvalue3, and exp1 and exp2 are kept for Interpret(13).
 	 */
 	public void ComputePanel13()
 	{
 		String line;
 		double results[] = new double[20];
 		double chisq, median, z;
		int[] order = new int[ngoodrows];

 		if (m_data.errorFlag)
 		{
 			m_t7.Clear();
 			m_t7.AddLine(Misc.DataErrorMessage);
 			return;
 		}

		// compute median
		boolean statmask[] = new boolean[20];
	 	// Only the count and the median are requested. The median is recomputed here instead of
	 	// reusing result[2] from compute.
	 	for (int i=0; i<20; i++)
			statmask[i] = false;
	 	statmask[2] = true; // median
	 	statmask[0] = true;
	 	m_s.Stats(residual, ngoodrows, statmask, results, order, false);
	 	median = results[2];

 		m_t7.Clear();
 		m_t7.AddLine("Tests for Randomness on Residuals");
 		m_t7.BlankLine();

 		// Fewer than six usable rows skips all three tests. Interpret(13) checks the same
 		// condition.
 		if (totalcount < 6)
 		{
 			m_t7.AddLine("Not enough observations to conduct the tests.");
 			return;
 		}

 		// runs above and below median
 		m_t7.AddLine("Runs above and below median");
 		m_t7.AddLine("---------------------------");
 		line = "   Median = " + Misc.toString(results[2]);
 		m_t7.AddLine(line);

		line = "   Number of runs above and below median = " + runs1;
		m_t7.AddLine(line);
		int nbelow = 0, nabove = 0, ngood=0;
		double var1;
		// Residuals equal to the median count in ngood but neither above nor below. This matches
		// the runs-above-and-below definition.
		for (int i=0; i<ngoodrows; i++)
		{
			if (residual[i] != DMISSV)
			{
				ngood++;
				if (residual[i] > median)
					nabove++;
				else if (residual[i] < median)
					nbelow++;
			}
		}
		if (nabove+nbelow == 0)
		{
			var1 = 0.0;
			exp1 = 0.0;
		}
		else
		{
			// For 10 values above and 10 below, the expected number of runs is 2*10*10/20 + 1 =
			// 11. The variance is 2*100*(200-20)/(400*19), about 4.74. Observing 7 runs gives z =
			// (4 - 0.5)/2.18, about 1.61, for a p-value near 0.11.
			exp1 = 2.0 * nabove * nbelow / (nabove+nbelow) + 1.0;
			// variance cannot be negative or undefined
			if ((double)(nabove+nbelow)*(double)(nabove+nbelow)*(nabove+nbelow-1) <= 0.0)
				var1 = 0.0;
			else var1 = 2.0 * nabove * nbelow * (2 * nabove * nbelow -
				nabove - nbelow) / ((double)(nabove+nbelow)*(double)(nabove+nbelow)
				* (nabove+nbelow-1));
		}
		Pvalue1 = DMISSV;
		if (var1 > 0.0)
		{
			// The 0.5 is a continuity correction. Flooring z at 0 keeps the p-value at 1 or below
			// when the observed and expected counts nearly agree.
			z = (Math.abs(runs1 - exp1) - 0.5) / Math.sqrt(var1);
			if (z < 0.0)
				z = 0.0;
			Pvalue1 = 2.0 * (1.0 - Distributions.normal(z));
			line = "   Expected number of runs = " + Misc.toString(exp1);
			m_t7.AddLine(line);
			line = "   Large sample test statistic z = " + Misc.toString(z);
			m_t7.AddLine(line);
  			line = "   P-value = " + Misc.toString(Pvalue1);
			m_t7.AddLine(line);
		}
		m_t7.BlankLine();

 		m_t7.AddLine("Runs up and down");
 		m_t7.AddLine("---------------------------");
		line = "   Number of runs up and down = " + runs2;
 		m_t7.AddLine(line);
		// These expectation and variance formulas depend only on the residual count. For 30
		// residuals, 19.67 runs are expected with variance 451/90, about 5.01.
		exp2 = (2.0 * ngood - 1.0) / 3.0;
		var1 = (16.0 * ngood - 29.0) / 90.0;
		line = "   Expected number of runs = " + Misc.toString(exp2);
 		m_t7.AddLine(line);
		Pvalue2 = DMISSV;
		if (var1 > 0.0)
		{
			z = (Math.abs(runs2-exp2) - 0.5) / Math.sqrt(var1);
			if (z < 0.0)
				z = 0.0;
			Pvalue2 = 2.0 * (1.0 - Distributions.normal(z));
			line = "   Large sample test statistic z = " + Misc.toString(z);
 			m_t7.AddLine(line);
  			line = "   P-value = " + Misc.toString(Pvalue2);
			m_t7.AddLine(line);
  		}
 		m_t7.BlankLine();

 		m_t7.AddLine("Box-Pierce Test");
 		m_t7.AddLine("---------------");
 		line = "   Test based on first " + m_data.opts[4] + " autocorrelations";
 		m_t7.AddLine(line);
		// The Box-Pierce statistic is n times the sum of the squared autocorrelations over the
		// opts[4] lags. For example, 100 residuals with squares summing to 0.2 give 20, compared
		// on 24 degrees of freedom.
		z = 0.0;
		for (int i=0; i<m_data.opts[4]; i++)
			z += acf[i] * acf[i];
		chisq = z * ngood;
		Pvalue3 = DMISSV;
		if (m_data.opts[4] > 0)
		{
  			Pvalue3 = 1.0 - Distributions.chisquare(chisq, m_data.opts[4]);
			line = "   Large sample test statistic = " + Misc.toString(chisq);
 			m_t7.AddLine(line);
  			line = "   P-value = " + Misc.toString(Pvalue3);
 			m_t7.AddLine(line);
 		}

		m_t7.AddInterpret(this);

	}

 	/**
 	 * Draws the integrated periodogram onto m_p7 in plot mode 1. The returned value is kept as
 	 * nperout, which Interpret(14) reads as 0 for inside the 95% bounds, 1 for crossing them, and
 	 * anything else for crossing the 99% bounds.
 	 */
 	public void ComputePanel14()
 	{
		if (m_data.errorFlag == true)
		{
			Misc.ShowPlotMessage(m_p7, Misc.DataErrorMessage);
			return;
		}

		nperout = m_plot.PeriodogramPlot(m_p7, freqs, ordinates, nordinates,
			"Residuals", totalcount, 1);
	}

	// returns suitable model name for statlet display
	String ShowModel(int current)
	{
		// Builds the model description from the coefficient slots in dopts and the order slots in
		// opts. Each sign is written explicitly before the absolute value, so a linear slope of
		// -0.3 prints as "-" followed by the text for 0.3, never "+-0.3". An index with no case
		// returns the empty string.
		String hold = "";
		switch(current)
		{
		case 0 : hold = "Random walk";	break;
		case 1 : hold = "Constant mean = " + Misc.toString(m_data.dopts[20]);	break;
		case 2 :
			hold = "Linear trend = " + Misc.toString(m_data.dopts[21]);
			if (m_data.dopts[22] >= 0.0)
				hold += "+";
			else hold += "-";
			hold += Misc.toString(Math.abs(m_data.dopts[22])) + "t";
			break;
		case 3 :
			hold = "Quadratic trend = " + Misc.toString(m_data.dopts[23]);
			if (m_data.dopts[24] >= 0.0)
				hold += "+";
			else hold += "-";
			hold += Misc.toString(Math.abs(m_data.dopts[24])) + "t";
			if (m_data.dopts[25] >= 0.0)
				hold += "+";
			else hold += "-";
			hold += Misc.toString(Math.abs(m_data.dopts[25])) + "t^2";
			break;
		case 4 :
			hold = "Exponential trend = exp(" + Misc.toString(m_data.dopts[26]);
			if (m_data.dopts[27] >= 0.0)
				hold += "+";
			else hold += "-";
			hold += Misc.toString(Math.abs(m_data.dopts[27])) + "t)";
			break;
		case 5 :
			hold = "S-curve trend = exp(" + Misc.toString(m_data.dopts[28]);
			if (m_data.dopts[29] >= 0.0)
				hold += "+";
			else hold += "-";
			hold += Misc.toString(Math.abs(m_data.dopts[29])) + "/t)";
			break;
		case 6 :
			hold = "Simple moving average of " + m_data.opts[7] + " terms";	break;
		case 7 :
			hold = "Simple exponential smoothing with alpha = " + Misc.toString(m_data.dopts[9]);	break;
		case 8 :
			hold = "Brown's linear exponential smoothing with alpha = " + Misc.toString(m_data.dopts[10]);	break;
		case 9 :
			hold = "Brown's quadratic exponential smoothing with alpha = " + Misc.toString(m_data.dopts[13]);	break;
		case 10 :
			hold = "Holt's linear exponential smoothing with alpha = " +
				Misc.toString(m_data.dopts[14]) + " and beta = " +
				Misc.toString(m_data.dopts[15]);
			break;
		case 11:
			hold = "Winter's seasonal exponential smoothing with alpha = " +
				Misc.toString(m_data.dopts[16]) + ", beta = " +
				Misc.toString(m_data.dopts[17]) + ", gamma = " +
				Misc.toString(m_data.dopts[18]);
			break;
		case 12:
			hold = "ARIMA(" + m_data.opts[30] + "," +
				m_data.opts[31] + "," + m_data.opts[32] + ")";
			// The seasonal part appears only with a positive season length and at least one
			// nonzero seasonal order. The default opts[1] is the missing code, so a fresh session
			// prints only the nonseasonal orders.
			if (m_data.opts[1]>0 && (m_data.opts[33]>0 || m_data.opts[34]>0 || m_data.opts[35]>0))
				hold = hold + "x(" + m_data.opts[33] + "," +
				m_data.opts[34] + "," + m_data.opts[35] + ")" + m_data.opts[1];
			if (m_data.opts[36] == 1)
				hold = hold + " with constant";
			else hold = hold + " with no constant";
			break;
		case 13:
			hold = "ARIMA(" + m_data.opts[37] + "," +
				m_data.opts[38] + "," + m_data.opts[39] + ")";
			if (m_data.opts[1]>0 && (m_data.opts[40]>0 || m_data.opts[41]>0 || m_data.opts[42]>0))
				hold = hold + "x(" + m_data.opts[40] + "," +
				m_data.opts[41] + "," + m_data.opts[42] + ")" + m_data.opts[1];
			if (m_data.opts[43] == 1)
				hold = hold + " with constant";
			else hold = hold + " with no constant";
			break;
		case 14:
			hold = "ARIMA(" + m_data.opts[44] + "," +
				m_data.opts[45] + "," + m_data.opts[46] + ")";
			if (m_data.opts[1]>0 && (m_data.opts[47]>0 || m_data.opts[48]>0 || m_data.opts[49]>0))
				hold = hold + "x(" + m_data.opts[47] + "," +
				m_data.opts[48] + "," + m_data.opts[49] + ")" + m_data.opts[1];
			if (m_data.opts[50] == 1)
				hold = hold + " with constant";
			else hold = hold + " with no constant";
			break;
		}
		return hold;
	}

	/**
	 * Pulls the current inputs into m_data. That includes the row count and the column values, the
	 * interval code from the radio buttons, and the validated text fields. It then builds the time
	 * axis. A failed field sets errorFlag, but reading continues and the method always returns
	 * true.
	 */
	public boolean ReadData()
	{
		// The row count comes from the spreadsheet's highest used row. x and y are constructed
		// before the spreadsheet fills y below.
		m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
		m_data.ConstructX();
		m_data.ConstructY();
		sortindex = new int[ m_data.n ];
		m_data.Dataname = m_sb.GetColumnName(0);
		m_data.Displayname = m_sb.GetDisplayName(0);
		// opts[0] must be set from the radio buttons before coderr is chosen. Otherwise the start
		// text would be parsed with the format of the previous read.
		for (int i=0; i<8; i++)
			if (radio[i].getState() == true)
			{
				m_data.opts[0] = i;
				break;
			}

		char coderr = 'N';
		switch (m_data.opts[0])
		{
		case 0:	coderr = 'N';	break;
		case 1:	coderr = 'Q';	break;
		case 2:	coderr = 'M';	break;
		case 3:	coderr = 'D';	break;
		case 5:	coderr = 'T';	break;
		case 6:	coderr = 'S';	break;
		}

		// Sampling interval
		if (m_dv.DV_Double(textField2, label3.getText(), 1.0000000000000002e-10, -32768.0, false) == true)
			m_data.dopts[0] = Misc.getDouble(textField2.getText());
		else
			m_data.errorFlag = true;

		// The start text is parsed in the selected interval's format, and a result equal to the
		// missing code flags an error. The interval, seasonality, forecast count and holdout
		// fields above and below are each checked by DialogValidation before being stored.
		m_data.dopts[1] = Misc.ConvertFromGeneral(textField3.getText(),coderr);
		if ( m_data.dopts[1] == DMISSV )
			m_data.errorFlag = true;

		// length of seasonality
		if (m_dv.DV_Int(textField4, label5.getText(), 2, -32768, true) == true)
			m_data.opts[1] = Misc.getInteger(textField4.getText());
		else
			m_data.errorFlag = true;

		// number of forecasts
		if (m_dv.DV_Int(textField5, label6.getText(), 1, -32768, true) == true)
			m_data.opts[17] = Misc.getInteger(textField5.getText());
		else
			m_data.errorFlag = true;

		// withhold for validation
		if (m_dv.DV_Int(textField6, label7.getText(), 0, -32768, true) == true)
			m_data.opts[18] = Misc.getInteger(textField6.getText());
		else
			m_data.errorFlag = true;

		// The selected column is copied into y only after all the option fields are stored.
		m_sb.ReadData(0, m_data.Dataname, m_data.y, m_data.n);

		// Builds the time axis from the start and the interval. With start 1901 and interval 1,
		// row 94 is 1995.
		for (int t=0; t<m_data.n; t++)
			m_data.x[t] = m_data.dopts[1] + t * m_data.dopts[0];

		// figure out time series type
		switch (m_data.opts[0])
		{
		case 0	: m_data.xtype = 'N'; break;
		case 1	: m_data.xtype = 'Q';	break;
		case 2	: m_data.xtype = 'M';	break;
		case 3	: m_data.xtype = 'D'; break;
		case 5	: m_data.xtype = 'T';	break;
		case 6	: m_data.xtype = 'S';	break;
		default: m_data.xtype = 'N';
		}
		// Records when the data was last read, as a millisecond timestamp.
		m_data.lasttimeread = System.currentTimeMillis();
		return true;
	}

	/**
	 * Loads the built-in sample into the first column and resets the inputs to match it: yearly
	 * data from 1901, no seasonality, 12 forecasts and no holdout. It refreshes the variable list
	 * but does not compute.
	 */
	public void example()
	{
		m_sb.mySS.clearSpreadsheet();
		m_sb.FillColumn(0, 95, leadavg);
		m_sb.SetColumnName(0, "leading average");
		radio[0].setState(true);
		oldbutton = 0;
		textField2.setText(Misc.toString(1.0));
		textField3.setText(Misc.ConvertToGeneral(1901.0, 'N'));
		textField4.setText(" ");
		textField5.setText(Integer.toString(12));
		textField6.setText(Integer.toString(0));
		m_sb.UpdateVarList();
	}

	/**
	 * Opens the options dialog that belongs to tab ndx, and each dialog edits m_data directly. Tab
	 * 3 has no case and opens nothing.
	 */
	public void optionsDialog(int ndx)
	{
		Window dummy;

		switch (ndx)
		{
 		case 0:
			{
				// data adjustment
				ReadData();
				// ReadData runs first so that the season length typed in the input tab is current.
				// The last argument then tells AdjustDialog whether seasonal options apply: 1 when
				// the season length is at least 2.
				if (m_data.opts[1]>1)
					dummy = new AdjustDialog(m_data,
						m_parentframe, ndx,	m_misc, 1);
  				else
  					dummy = new AdjustDialog(m_data,
						m_parentframe, ndx,	m_misc, 0);
				dummy.show();
			}
			break;
		case 1:
			// forecast model
			if (m_data.opts[1]>1)
				dummy = new ForecastModelDialog(m_data,
					m_parentframe, ndx, m_misc, 1,false);
  			else
  				dummy = new ForecastModelDialog(m_data,
					m_parentframe, ndx, m_misc, 0,false);
			dummy.show();
			break;
		case 2:
		case 4:
			// Tabs 2 and 4, the two forecast plots, share one confidence dialog.
			new ConfDialog(m_data,
				m_parentframe, ndx).show();
			break;
		case 5:
			// models to compare
			if (m_data.opts[1]>1)
				dummy = new ForecastModelDialog(m_data,
					m_parentframe, ndx, m_misc, 1,true);
  			else
  				dummy = new ForecastModelDialog(m_data,
					m_parentframe, ndx, m_misc, 0,true);
			dummy.show();
			break;
		// TSResidualDialog edits options such as opts[21], which chooses between the residual time
		// plot and the probability plot.
		case 6:
			new TSResidualDialog(m_data,
				m_parentframe, ndx).show();
			break;
		// LagDialog's last argument picks what it edits. It is 0 for the ACF tabs 7 and 8, 1 for
		// the PACF tabs 9 and 10, and 2 for the randomness-test tab 13.
		case 7:
		case 8:
			// ACF table or plot
			new LagDialog(m_data,
				m_parentframe, ndx, 0).show();
			break;
		case 9:
		case 10:
			// PACF table or plot
			new LagDialog(m_data,
				m_parentframe, ndx, 1).show();
			break;
		case 11:
		case 12:
		case 14:
			new TaperDialog(m_data,
				m_parentframe, ndx).show();
			break;
		case 13:
			new LagDialog(m_data,
				m_parentframe, ndx, 2).show();
			break;
		}
	}

	/**
	 * Builds the help text for tab `button`. It reads values that the matching ComputePanelN
	 * method left in fields, such as Pvalue, nacfout, npacfout, nperout, runs1, runs2, modelrank
	 * and testspassed. It should therefore follow that tab's computation, which is the order
	 * AddInterpret(this) is given at the end of each table renderer.
	 */
	public String Interpret(int button)
	{
  		String line="", model, series;
  		int	value;

		series = m_data.Displayname;
		model = "";
		// The model phrase depends only on opts[19]. All three ARIMA slots share one phrase.
		value=m_data.opts[19];
		switch(value)
		{
		case 0 : model = "a random walk";	break;
		case 1 : model = "a mean"; break;
		case 2 : model = "a linear trend"; break;
		case 3 : model = "a quadratic trend";	break;
		case 4 : model = "an exponential trend"; break;
		case 5 : model = "an S-curve"; break;
		case 6 : model = "a moving average"; break;
		case 7 : model = "a simple exponential smoothing"; break;
		case 8 : model = "Brown's one-parameter linear exponential smoothing"; break;
		case 9 : model = "a one-parameter quadratic exponential smoothing"; break;
		case 10 : model = "Holt's two-parameter linear exponential smoothing"; break;
		case 11 : model = "Winter's three-parameter seasonal exponential smoothing"; break;
		case 12:
		case 13:
		case 14:
			model = "an autoregressive integrated moving average (ARIMA)"; break;
		}

		switch (button)
		{
		case 0:
			// inputs
			line = line + "This statlet will forecast future values of a time series recorded at equally spaced points in time. ";
			line = line + "Enter the column containing the data. ";
			line = line + "A limited amount of missing data is allowed. ";
			line = line + "Any missing values will be replaced with an estimated value based on the surrounding observations. ";
			line = line + "\n\nAlso specify the sampling interval (the spacing between data values). ";
  			line = line + "If the data oscillates at a fixed frequency (such as 12 months), enter the length of that seasonality (the number of observations in each cycle). ";
  			line = line + "\n\nYou may also adjust the data values in various ways before analyzing them by pressing the Adjust button.";
  			line = line + "\n\nBy default, an ARIMA model will be used to forecast the time series. ";
 			line = line + "To select a different forecasting model, choose the Summary tab and press the Options button. ";
  			line = line + "The Model Comparisons tab may be used to compare up to 15 different forecasting models. ";
		   break;
		case 1:
			line = line + "This procedure will forecast future values of " + series + ". ";
  			line = line + "The data cover " + ngoodrows + " time periods. ";
			if (nreplaced>0)
				line = line + "There were " + nreplaced + " missing value(s) in " + series + ", which have been replaced by estimates made using the neighboring data values. ";
		   	line = line + "Currently, " + model + " model has been selected. ";
			if (adjusted)
			{
				line = line + "\n\nEach value of " + series + " has been adjusted in the following way:";
				line = line + ShowAdjustments();
			}
			switch (m_data.opts[19])
			{
			case 0: line = line + "This model assumes that the best forecast for future data is given by the last available data value. "; break;
			case 1: line = line + "This model assumes that the best forecast for future data is given by the average of all previous data. "; break;
			case 2: line = line + "This model assumes that the best forecast for future data is given by the a linear regression line fit to all previous data. "; break;
			case 3: line = line + "This model assumes that the best forecast for future data is given by the a quadratic regression curve fit to all previous data. "; break;
			case 4: line = line + "This model assumes that the best forecast for future data is given by the an exponential regression curve fit to all previous data. "; break;
			case 5: line = line + "This model assumes that the best forecast for future data is given by the a S-shaped growth curve fit to all previous data. "; break;
			case 6: line = line + "This model assumes that the best forecast for future data is given by the average of the " + m_data.opts[7] + " most recent data values. "; break;
			case 7: line = line + "This model assumes that the best forecast for future data is given by an exponentially weighted average of all previous data values. "; break;
			case 8: line = line + "This model assumes that the best forecast for future data is given by a linear trend estimated by exponentially weighting all previous data values. "; break;
			case 9: line = line + "This model assumes that the best forecast for future data is given by a linear trend estimated by exponentially weighting all previous data values. "; break;
			case 10: line = line + "This model assumes that the best forecast for future data is given by a quadratic trend estimated by exponentially weighting all previous data values. "; break;
			case 11: line = line + "This model assumes that the best forecast for future data is given by a linear trend with multiplicative seasonality estimated by exponentially weighting all previous data values. "; break;
			case 12:
			case 13:
			case 14: line = line + "This model assumes that the best forecast for future data is given by a parametric model relating the most recent data value to previous data values and previous noise. "; break;
			}
			line = line + "You can select a different forecasting model by pressing the Options button. ";
			line = line + "\n\nThe table also summarizes the performance of the currently selected model in fitting the previous data. ";
			line = line + "It displays:\n";
		   	line = line + "   (1) the mean squared error (MSE)\n";
			line = line + "   (2) the mean absolute error (MAE)\n";
			line = line + "   (3) the mean absolute percentage error (MAPE)\n";
			line = line + "   (4) the mean error (ME)\n";
			line = line + "   (5) the mean percentage error (MPE)\n";
			line = line + "Each of the statistics is based on the one-ahead forecast errors, which are the differences between the data value at time t and the forecast of that value made at time t-1. ";
			line = line + "The first three statistics measure the magnitude of the errors. ";
			line = line + "A better model will give a smaller value. ";
			line = line + "The last two statistics measure bias. ";
			line = line + "A better model will give a value close to 0.0. ";
			if (m_data.opts[18]>0)
			{
				line = line + "In this case, the model was estimated from the first " + (ngoodrows-m_data.opts[18]) + " data values. ";
				line = line + m_data.opts[18] + " data values at the end of the time series were withheld to validate the model. ";
				line = line + "The table shows the error statistics for both the estimation and validation periods. ";
				line = line + "If the results are considerably worse in the validation period, it means that the model is not likely to perform as well as otherwise expected in forecasting the future. ";
			}
		   	// The missing code in the estimation MAPE comes from ComputeErrorStats finding a fit
		   	// at or below zero.
		   	if (errorstats[2][0][m_data.opts[19]]==DMISSV)
				line = line + "NOTE: the MAPE and MPE were not calculated because the smallest data value was less than or equal to 0.0. ";
			if ((m_data.opts[19]>=1 && m_data.opts[19]<=5) || m_data.opts[19] >= 12)
			{	// trend or arima model
				line = line + "\n\nThe bottom section of the output summarizes the statistical significance of the terms in the forecasting model. ";
				line = line + "Terms with P-values less than " + Misc.toString(Preferences.alpha) + " are statistically significantly different from zero at the " + Preferences.conflevel + "% confidence level. ";
				switch (m_data.opts[19])
				{
				case 1:
					if (Pvalue[0] >= Preferences.alpha)
					{ // mean
						line = line + "In this case, the P-value for the mean is greater than or equal to " + Misc.toString(Preferences.alpha) + ", so it is not statistically significant. ";
					}
					else
						line = line + "In this case, the P-value for the mean is less than " +Misc.toString(Preferences.alpha) + ", so it is significantly different from 0.0. ";
					break;
				case 2:
					if (Pvalue[1] >= Preferences.alpha)
					{ // linear trend
						line = line + "In this case, the P-value for the linear term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
						line = line + "You should therefore consider fitting a mean model instead. ";
					}
					else
						line = line + "In this case, the P-value for the linear term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
					break;
				case 3:
					if (Pvalue[2] >= Preferences.alpha)
					{ // quadratic trend
						line = line + "In this case, the P-value for the quadratic term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
						line = line + "You should therefore consider fitting a linear model instead. ";
					}
					else
						line = line + "In this case, the P-value for the quadratic term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
					break;
				case 4: case 5:
					if (Pvalue[1] >= Preferences.alpha)
					{ // exponential or s-curve
						line = line + "In this case, the P-value for the slope term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
						line = line + "You should therefore consider fitting a mean model instead. ";
					}
					else
						line = line + "In this case, the P-value for the slope term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
					break;
        			case 12: case 13: case 14: // arima
        				{
						int start = 0, counter;
						// The test concerns the highest-order term of each kind, found by walking
						// Pvalue in the AR, MA, SAR, SMA order used by ComputePanel1. For p = 2
						// and q = 1, AR(2) is checked at Pvalue[1] and MA(1) at Pvalue[2].
						counter=m_data.opts[30 + 7 * (m_data.opts[19] - 12)];
						if (counter>0)
						{	// ar
							if (Pvalue[counter-1] >= Preferences.alpha)
							{
								line = line + "The P-value for the AR(" + counter + ") term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
								line = line + "You should therefore consider reducing the order of the AR term to " + (counter-1) + ". ";
							}
							else
								line = line + "The P-value for the AR(" + counter + ") term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
							start += counter;
						}
						counter=m_data.opts[32 + 7 * (m_data.opts[19] - 12)];
						if (counter>0)
						{	// ma
							if (Pvalue[start+counter-1] >= Preferences.alpha)
							{
								line = line + "The P-value for the MA(" + counter + ") term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
								line = line + "You should therefore consider reducing the order of the MA term to " + (counter-1) + ". ";
							}
							else
								line = line + "The P-value for the MA(" + counter + ") term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
							start += counter;
						}
						counter=(m_data.opts[1] < 2) ? 0 : m_data.opts[33 + 7 * (m_data.opts[19] - 12)];
						if (counter>0)
						{	// sar
							if (Pvalue[start+counter-1] >= Preferences.alpha)
							{
								line = line + "The P-value for the SAR(" + counter + ") term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
								line = line + "You should therefore consider reducing the order of the SAR term to " + (counter-1) + ". ";
							}
							else
								line = line + "The P-value for the SAR(" + counter + ") term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
							start += counter;
						}
						counter=(m_data.opts[1] < 2) ? 0 : m_data.opts[35 + 7 * (m_data.opts[19] - 12)];
						if (counter>0)
						{	// sma
							if (Pvalue[start+counter-1] >= Preferences.alpha)
							{
								line = line + "The P-value for the SMA(" + counter + ") term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
								line = line + "You should therefore consider reducing the order of the SMA term to " + (counter-1) + ". ";
							}
							else
								line = line + "The P-value for the SMA(" + counter + ") term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
							start += counter;
						}
						counter=m_data.opts[36 + 7 * (m_data.opts[19] - 12)];
						if (counter>0)
						{	// intercept
							if (Pvalue[start+counter-1] >= Preferences.alpha)
							{
								line = line + "The P-value for the constant term is greater than or equal to " + Preferences.alpha + ", so it is not statistically significant. ";
								line = line + "You should therefore consider removing the constant term from the model. ";
							}
							else
								line = line + "The P-value for the constant term is less than " + Preferences.alpha + ", so it is significantly different from 0.0. ";
						}
						// The noise standard deviation is stated only when there are degrees of
						// freedom.
						if (m_forecast.arimadf > 0.0)
							line = line + "The estimated standard deviation of the input white noise equals " + Misc.toString(Math.sqrt(m_forecast.arimamse)) + ". ";
					}
					break;
				}
			}
			break;
		case 2:
			line = line + "This plot shows the observed and forecasted values of " + series + ". ";
			line = line + "Also included on the plot are " + m_data.conflevel1 + "% prediction limits for the forecasts. ";
			line = line + "These limits show where the true value of " + series + " at any point in the future is likely to be with " + m_data.conflevel1 + "% confidence. ";
			break;
		case 3:
			line = line + "This table shows the predicted values the fitted model and the residuals (data-forecast). ";
			line = line + "To test whether the model fits the data adequately, press the Randomness Tests tab. ";
			break;
		case 4:
			line = line + "This plot shows the forecasted values of " + series + ". ";
			line = line + "Also included on the plot are " + m_data.conflevel1 + "% prediction limits for the forecasts. ";
			line = line + "These limits show where the true value of " + series + " at any point in the future is likely to be with " + m_data.conflevel1 + "% confidence. ";
			break;
		case 5:
			line = line + "This table compares the results of various forecasting models. ";
			line = line + "You can use these results to select the most appropriate model for your needs. ";
			line = line + "Looking at the error statistics, the model with the smallest mean squared error (MSE) during the estimation period is model (1). ";
			line = line + "You can select other models by pressing the Options button. ";
			line = line + "\n\nThe table also summarizes the results of five tests run on the residuals to determine whether each model is adequate for the data. ";
			line = line + "An OK means that the model passes the test. ";
			line = line + "One * means that it fails at the 90% confidence level. ";
			line = line + "Two *'s means that it fails at the 95% confidence level. ";
			line = line + "Three *'s means that it fails at the 99% confidence level. ";
			// testspassed comes from ComputePanel5. A count of 0 falls into the middle branch and
			// reads "passes 0 tests".
			if (testspassed == 5)
				line = line + "Note that the currently selected model, model (" + modelrank + "), passes all five tests. ";
			else if (testspassed != 1)
				line = line + "Note that the currently selected model, model (" + modelrank + "), passes " + testspassed + " tests. ";
			else if (testspassed == 1)
				line = line + "Note that the currently selected model, model (" + modelrank + "), passes only one test. ";
			if (testspassed != 5)
				line = line + "Since one or more tests are statistically significant at the 95% or higher confidence level, you should seriously consider selecting another model. ";
			else
				line = line + "Since no tests are statistically significant at the 95% or higher confidence level, the current model is probably adequate for the data. ";
			break;
		case 6:
			if (m_data.opts[21] == 0)
			{
				line = line + "This plot shows the residuals from the fitted model. ";
				line = line + "If the model captures all of the dynamic structure in " + series + ", the residuals should be random (white noise). ";
				line = line + "To create a normal probability plot of the residuals, press the Options button. ";
				line = line + "You can test whether or not the residuals are random by pressing the Randomness Tests tab. ";
			}
			else
			{
				line = line + "This graph shows a normal probability plot for the residuals from the fitted model. ";
				line = line + "To create this plot, the residuals have been sorted from smallest to largest. ";
				line = line + "They have then been plotted versus the values (i-0.375)/(n+0.25), where n is the number of residuals. ";
				line = line + "If the residuals come from a normal distribution, the points should fall approximately along a straight line. ";
				if (m_data.fittedline==true)
					line = line + "To help you judge how close to a straight line they are, a reference line has been superimposed on the plot. ";
				line = line + "If the points show significant curvature, it may well be an indication of skewness in the residuals. ";
			}
			break;
		case 7: case 8: // ACF plot or table
			if (button==7)
				line = line + "This table shows the estimated autocorrelations between the residuals at various lags. ";
			else
				line = line + "This plot shows the estimated autocorrelations between the residuals at various lags. ";
			line = line + "The lag k autocorrelation coefficient measures the correlation between the residuals at time t and time t-k. ";
			line = line + "Also shown are " + m_data.dopts[3] + "% probability limits around 0.0. ";
			line = line + "If the probability limits at a particular lag do not contain the estimated coefficient, there is a statistically significant correlation at that lag at the " + m_data.dopts[3] + "% confidence level. ";
			line = line + "\n\n";
			// nacfout holds the count from whichever ACF tab was drawn most recently, the table or
			// the plot.
			if (nacfout == 0)
				line = line + "In this case, none of the autocorrelation coefficients are statistically significant, implying that the residuals may well be completely random (white noise). ";
			else if (nacfout == 1)
				line = line + "In this case, one of the autocorrelation coefficients is statistically significant at the " + m_data.dopts[3] + "% confidence level, implying that the residuals may not be completely random (white noise). ";
			else
				line = line + "In this case, " + nacfout + " of the autocorrelation coefficients are statistically significant at the " + m_data.dopts[3] + "% confidence level, implying that the residuals may not be completely random (white noise). ";
			break;
		case 9: case 10: // pACF plot or table
			if (button==9)
				line = line + "This table shows the estimated partial autocorrelations between the residuals at various lags. ";
			else
				line = line + "This plot shows the estimated partial autocorrelations between the residuals at various lags. ";
			line = line + "The lag k partial autocorrelation coefficient measures the correlation between the residuals at time t and time t+k having accounted for the correlations at all lower lags. ";
			line = line + "It can be used to judge the order of autoregressive model needed to fit the data. ";
			line = line + "Also shown are " + m_data.dopts[5] + "% probability limits around 0.0. ";
			line = line + "If the probability limits at a particular lag do not contain the estimated coefficient, there is a statistically significant correlation at that lag at the " + m_data.dopts[5] + "% confidence level. ";
			line = line + "\n\n";
			if (npacfout == 0)
				line = line + "In this case, none of the partial autocorrelation coefficients are statistically significant. ";
			else if (npacfout == 1)
				line = line + "In this case, one of the partial autocorrelation coefficients is statistically significant at the " + m_data.dopts[5] + "% confidence level. ";
			else
				line = line + "In this case, " + npacfout + " of the partial autocorrelation coefficients are statistically significant at the " + m_data.dopts[5] + "% confidence level. ";
			break;
		case 11: case 12: // periodogram table or plot
			if (button==11)
				line = line + "This table shows the periodogram ordinates for the residuals. ";
			else
				line = line + "This plot shows the periodogram ordinates for the residuals. ";
			line = line + "It is often used to identify cycles of fixed frequency in the data. ";
			line = line + "The periodogram is constructed by fitting a series of sine functions at each of " + nordinates + " frequencies. ";
			line = line + "The ordinates are equal to the squared amplitudes of the sine functions. ";
			line = line + "The periodogram can be thought of as an analysis of variance by frequency, ";
			if (m_data.opts[6] == 0)
				line = line + "since the sum of the ordinates equals the total sum of squares in an ANOVA table. ";
			else line = line + "since the sum of the ordinates equals the total corrected sum of squares in an ANOVA table. ";
			break;
		case 13: // randomness tests
			line = line + "Three tests have been run to determine whether or not the residuals are a random sequence of numbers. ";
			line = line + "A time series of random numbers is often called white noise, since it contains equal contributions at many frequencies. ";
			if (totalcount < 6)
				line = line + "\n\nThe tests could not be run because the sample size is too small. ";
			else
			{
				line = line + "\n\nThe first test counts the number of times the sequence was above or below the median. ";
				line = line + "The number of such runs equals " + runs1 + ", as compared to an expected value of " + exp1 + " if the sequence were random. ";
				if (Pvalue1 == DMISSV)
					line = line + "The test could not be run because the values do not fall on both sides of the median. ";
				else if (Pvalue1 >= Preferences.alpha)
					line = line + "Since the P-value for this test is greater than or equal to " + Preferences.alpha + ", we cannot reject the hypothesis that the residuals are random at the " + Preferences.conflevel + "% confidence level. ";
				else
					line = line + "Since the P-value for this test is less than " + Preferences.alpha + ", we can reject the hypothesis that the residuals are random at the " + Preferences.conflevel + "% confidence level. ";
				line = line + "\n\nThe second test counts the number of times the sequence rose or fell. ";
				line = line + "The number of such runs equals " + runs2 + ", as compared to an expected value of " + exp2 + " if the sequence were random. ";
				if (Pvalue2 >= Preferences.alpha)
					line = line + "Since the P-value for this test is greater than or equal to " + Preferences.alpha + ", we cannot reject the hypothesis that the residuals are random at the " + Preferences.conflevel + "% or higher confidence level. ";
				else
					line = line + "Since the P-value for this test is less than " + Preferences.alpha + ", we can reject the hypothesis that the residuals are random at the " + Preferences.conflevel + "% confidence level. ";
				line = line + "\n\nThe third test is based on the sum of squares of the first " + m_data.opts[4] + " autocorrelation coefficients. ";
				if (Pvalue3 == DMISSV)
					line = line + "The test could not be run because the sample size is too small. ";
				else if (Pvalue3 >= Preferences.alpha)
					line = line + "Since the P-value for this test is greater than or equal to " + Preferences.alpha + ", we cannot reject the hypothesis that the residuals are random at the " + Preferences.conflevel + "% or higher confidence level. ";
				else
					line = line + "Since the P-value for this test is less than " + Preferences.alpha + ", we can reject the hypothesis that the residuals are random at the " + Preferences.conflevel + "% confidence level. ";
				line = line + "\n\nSince the three tests are sensitive to different types of departures from random behavior, failure to pass any test suggests that the residuals are not completely random, ";
				line = line + " and that the selected model does not capture all of the structure in the data. ";
			}
			break;
		case 14: // integrated periodogram
			line = line + "The integrated periodogram plots the cumulative sum of the periodogram ordinates. ";
			line = line + "Also shown are 95% and 99% Kolmogorov-Smirnov bounds. ";
			line = line + "If the residuals form a purely random time series, the integrated periodogram should fall approximately along the diagonal line. ";
			// The three wordings follow the integrated periodogram plot's return value, stored as
			// nperout.
			if (nperout == 0)
				line = line + "Since it stays within the inner 95% bounds, we cannot reject the hypothesis that the residuals are random at the 95% confidence level. ";
			else if (nperout == 1)
				line = line + "Since it crosses the inner 95% bounds, we can reject the hypothesis that the residuals are random at the 95% confidence level. ";
			else line = line + "Since it crosses the outer 99% bounds, we can reject the hypothesis that the residuals are random at the 99% confidence level. ";
			break;
		}
		return line;
	}

	// returns a description of the adjustments made to the data
	String ShowAdjustments()
	{
		// Lists the active adjustments in the order AdjustData applies them, numbering only those
		// that are active. With a natural log transform and first-order simple differencing, the
		// result is "\n(1) A natural log transformation was applied." followed by "\n(2) Simple
		// differences of order 1 were taken."
		int j = 1;
		String line = "", hold = "", hold2 = "";
		for (int i=0; i<6; i++)
		{
			switch(i)
			{
			case 0:	// inflation
				if (m_data.dopts[7]!=0.0)
				{
					hold = "\n(" + j + ") An adjustment for an inflation rate of ";
  					hold += m_data.dopts[7] + "% was made at the ";
   					if (m_data.opts[11] == 0)
   						hold += "end of each period.";
   					else hold += "middle of each period.";
   					line += hold;
					j++;
				}
				break;
			case 1: // math transformation
				if (m_data.opts[12]!=0)
				{
					hold = "\n(" + j + ") ";
					switch(m_data.opts[12])
					{
					case 1:
						hold += "A natural log transformation was applied.";
						break;
					case 2:
						hold += "A base 10 log transformation was applied.";
						break;
					case 3:
						hold += "A square root transformation was applied.";
						break;
					case 4:
						hold += "A reciprocal transformation was applied.";
						break;
					case 5:
						hold += "Each value was raised to the power " + m_data.dopts[6] + ".";
						break;
	  				case 6:
	  					// Box-Cox transformation
						hold += "A Box-Cox transformation was applied of the form ";
						// dopts[11] is used as the exponent and dopts[12] as a shift added to Y. A
						// shift is printed only when it is positive. With both slots at 0, the
						// text is "ln(Y)*gm(Y)".
						if (m_data.dopts[11] == 0.0)
						{
							if (m_data.dopts[12] == 0.0)
								hold2 = "ln(Y)*gm(Y)";
							else
							{
								hold2 = "ln(Y";
								if (m_data.dopts[12] > 0.0)
									hold2 = hold2 + "+" + m_data.dopts[12];
								hold2 = hold2 + ")*gm(Y";
								if (m_data.dopts[12] > 0.0)
									hold2 = hold2 + "+" + m_data.dopts[12];
								hold2 = hold2 + ")";
							}
						}
						else
						{
							if (m_data.dopts[12] == 0.0)
							{
								hold2 = "(Y^" + m_data.dopts[11];
								hold2 = hold2 + "-1)/(";
								hold2 = hold2 + m_data.dopts[11] + "*gm(Y)^(";
								hold2 = hold2 + m_data.dopts[11] + "-1))";
							}
							else
							{
								hold2 = "((Y";
								if (m_data.dopts[12] > 0.0)
									hold2 = hold2 + "+" + m_data.dopts[12];
								hold2 = hold2 + ")^" + m_data.dopts[11] + "-1)/(";
								hold2 = hold2 + m_data.dopts[11] + "*gm(Y";
								if (m_data.dopts[12] > 0.0)
									hold2 = hold2 + "+" + m_data.dopts[12];
								hold2 = hold2 + ")^(" + m_data.dopts[11] + "-1))";
							}
						}
						hold += hold2;
						break;
	  				}
					line += hold;
					j++;
				}
				break;
			case 2: // seasonally adjusted
				if (m_data.opts[13]!=0)
				{
					hold = "\n(" + j + ") ";
  					if (m_data.opts[13] == 1)
  						hold += "A multiplicative seasonal adjustment was applied.";
  					else hold += "An additive seasonal adjustment was applied.";
  					line += hold;
					j++;
				}
				break;
			case 3: // trend adjustment
				if (m_data.opts[14]!=0)
				{
					hold = "\n(" + j + ") ";
  					switch (m_data.opts[14])
  					{
	 				case 1: hold += "A linear trend was removed."; break;
  					case 2: hold += "A quadratic trend was removed."; break;
  					case 3: hold += "An exponential trend was removed."; break;
  					case 4: hold += "An S-curve trend was removed."; break;
  					}
  					line += hold;
					j++;
				}
				break;
			case 4: // differencing order
				if (m_data.opts[15]!=0 || m_data.opts[16]!=0)
				{
					if (m_data.opts[15]>0)
					{
						hold = "\n(" + j + ") ";
						hold += "Simple differences of order " + m_data.opts[15] + " were taken.";
						line += hold;
						j++;
					}
					if (m_data.opts[16]>0)
					{
						hold = "\n(" + j + ") ";
						hold += "Seasonal differences of order " + m_data.opts[16] + " were taken.";
						line += hold;
						j++;
					}
				}
				break;
			}
		}
		return line;
	}
}
