/*
 * Builds a two-sample comparison statlet: input fields for two samples are placed on the
 * StatletBuilder's key-press panel, and result tabs are added after them. The samples carry a size
 * plus a mean, proportion or rate, and a standard deviation when m_apptype is 0. Each constructor
 * stores the sizes, measures the font, adds a TabPanel to its parent and then calls setup, which
 * builds the widgets and marks every panel stale. compute rereads the fields into result and
 * result2 through ReadData when asked for panel 0 or -1, then fills the requested panel: a
 * confidence interval with a t or Z test, its power curve, and for type 0 an F test of the
 * variance ratio with its power curve. callCompute uses the needUpdate flags to skip panels that
 * are already current, and Interpret turns the values the table methods leave in fields into
 * explanatory text.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
 * m_parentframe, assigned in every constructor, is not declared here and so comes from
 * OptionsClass.
 */
public class Hyptest2Exec extends OptionsClass
{
  /**
   * Read only by the first constructor: while it stays false that constructor always chooses data
   * mode 0.
   */
  private boolean testingmenu = false;
  /**
   * Data mode 0, 1 or 2 as set by the constructors; it is passed to StatletBuilder, and mode 1
   * makes setup open tab 0 first.
   */
  int m_datamode;
  /**
   * Receives every input widget on its keyPressManagerPanel1 and every result panel through
   * AddPanel; compute indexes its gPanel array by panel number to repaint.
   */
  StatletBuilder m_sb;
  boolean bugfix = true;
  /**
   * Selects the variant: 0 compares means (and adds the standard deviation fields and the F-test
   * tabs), 2 compares proportions, 3 compares rates.
   */
  public int      m_apptype;      // parameter - the type of applet
  public           int            m_appwidth = 600;
  public           int            m_appheight = 400;
  /**
   * Set to the tab index each time the tab panel fires an action.
   */
  int m_OldNdx;
	/**
	 * Passed to DialogData1 and StatletBuilder when setup runs.
	 */
	int maxrows;
	int maxcols;

    KeyPressManagerPanel keyPressManagerPanel1;

    // Sample 1 inputs...

		TextField textField1;
		/**
		 * Sample 1 inputs: textField1 is the name, textField2 the size, textField3 the mean,
		 * proportion or rate, and textField4 the standard deviation, which is created only for
		 * type 0.
		 */
		TextField textField2;
		TextField textField3;
		TextField textField4;

		/**
		 * label2, label3 and label4 double as field names in validation messages, because ReadData
		 * passes their text to DialogValidation.
		 */
		Label label1;
		Label label2;
		Label label3;
		Label label4;

    // Sample 2 inputs...

		TextField textField5;
		/**
		 * Sample 2 inputs, in the same order as sample 1; ReadData maps them to slots 3, 4 and 5
		 * of its input row.
		 */
		TextField textField6;
		TextField textField7;
		TextField textField8;

		Label label5;
		Label label6;
		Label label7;
		Label label8;

  /**
   * Supplies the confidence levels, null values and alternative codes for both tests, plus
   * opts[5], which selects the pooled standard deviation.
   */
  public DialogData1 m_data;   // parameter
  private FontMetrics m_fm;

  /**
   * Handed to the power curve builder; the tables call Distributions through its static methods
   * instead.
   */
  private Distributions m_d = new Distributions();
  private Misc m_misc = new Misc();

  private PowerCurve2 m_pcurve = new PowerCurve2();

  /**
   * Created in setup with the parent frame; each field check in ReadData goes through it.
   */
  private DialogValidation m_dv;

  /**
   * Character width and line height come from the host's font before setup runs, and both are
   * forwarded to StatletBuilder.
   */
  int m_nX;  // width of char
  int m_nY;  // height of line

  public int[] sortindex; 

  /**
   * Slot 0 holds the sample size, slot 1 the mean, proportion or rate, and slot 6 the standard
   * deviation; no other slot is written here, and setup seeds the three used slots with -32768
   * until data is read.
   */
  double[] result = new double[20];   // array to hold calculations, initialize in setup
  double[] result2 = new double[20]; // as above
	/**
	 * Kept in fields so Interpret can report the last P-values after ComputePanel1 and
	 * ComputePanel3 have run.
	 */
	double Pvalue1,Pvalue2;

  /**
   * The first table and plot hold the difference test and its power curve; the second pair holds
   * the F test and its curve, added only for type 0.
   */
  private Table m_t1 = new Table();
  private Table m_t2 = new Table();
  private Plot m_p1 = new Plot();
  private Plot m_p2 = new Plot();

  /**
   * Indexed by panel number; true means the panel must be recomputed before it is shown again.
   */
  boolean[] needUpdate; // size set in setup
	/**
	 * Fvalue is written through this.Fvalue in ComputePanel3, because a local variable there has
	 * the same name.
	 */
	double tvalue, Fvalue;
  /**
   * Bounds left by the confidence computations; Interpret quotes whichever side matches the chosen
   * alternative.
   */
  double lowervlim, uppervlim, lowerdlim, upperdlim;

  //-------------------------------lazy evaluation------------------------------
  // Panel flags, true means need to recompute
  // Panel 0:  changed data
  // Panel 1:  changed data
  // Panel 2:  changed data
  // Panel 3:  changed data
  // Panel 4:  changed data
  //-------------------------------lazy evaluation------------------------------

  TabPanel tabPanel;

  /**
   * Applet-hosted constructor whose data mode depends on testingmenu: 2 when it is set, 0
   * otherwise.
   */
  public Hyptest2Exec(Applet parent, Frame parentframe, int apptype, int gWidth, int gHeight, int nRows, int nCols, boolean Converted)
  {
    m_parentframe = parentframe;
    m_apptype = apptype;
    m_appwidth = gWidth;
    m_appheight = gHeight;
    maxrows = nRows;
    maxcols = nCols;
		if (testingmenu)
		{
    	m_datamode = 2;
		}
    else
		{
    	m_datamode = 0;
		}

    // Font metrics are taken before setup, since setup passes m_nX and m_nY on to StatletBuilder.
    FontMetrics fmt =  parent.getFontMetrics(parent.getFont());
    m_nY = fmt.getHeight();
    m_nX = fmt.charWidth('X');

    // The tab panel uses a null layout with explicit bounds covering the whole requested width and
    // height.
    tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    tabPanel.setBackground(new Color(12632256));
    parent.add("Statlet",tabPanel);

    // Must come last, because setup needs tabPanel, the sizes and the font metrics that the lines
    // above set.
    setup();
  }

  /**
   * Applet-hosted constructor with data mode 1, so setup opens tab 0 first.
   */
  public Hyptest2Exec(Applet parent, Frame parentframe, int apptype, int gWidth, int gHeight, int nRows, int nCols)
  {
    m_parentframe = parentframe;
    m_apptype = apptype;
    m_appwidth = gWidth;
    m_appheight = gHeight;
    maxrows = nRows;
    maxcols = nCols;
    m_datamode = 1;

    FontMetrics fmt =  parent.getFontMetrics(parent.getFont());
    m_nY = fmt.getHeight();
    m_nX = fmt.charWidth('X');

    // set up a tab panel
    tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    tabPanel.setBackground(new Color(12632256));
    parent.add("Statlet",tabPanel);

    setup();
  }

  /**
   * Frame-hosted constructor: it measures the frame's own font and adds the tab panel to the frame
   * itself, using data mode 1.
   */
  public Hyptest2Exec(Frame parentframe, String Converted, int apptype, int gWidth, int gHeight, int nRows, int nCols)
  {
    m_parentframe = parentframe;
    m_apptype = apptype;
    m_appwidth = gWidth;
    m_appheight = gHeight;
    maxrows = nRows;
    maxcols = nCols;
    m_datamode = 1;

    FontMetrics fmt =  parentframe.getFontMetrics(parentframe.getFont());
    m_nY = fmt.getHeight();
    m_nX = fmt.charWidth('X');

    // set up a tab panel
    tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    tabPanel.setBackground(new Color(12632256));
    parentframe.add("Statlet",tabPanel);

    setup();
  }

  // Builds the input fields and the result panels
  public void setup()
  {
    // The validator, data object and builder are created first, because every widget below is
    // added to the builder's key-press panel.
    m_dv = new DialogValidation(m_parentframe);

    m_data = new DialogData1(maxrows);
    // The builder receives this object, the tab panel, the layout sizes, the data object and the
    // font measures, so it can attach the panels added later in this method.
    m_sb = new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,maxrows,0,m_data,m_misc,m_nX,m_nY,m_datamode,false);

    // initialize the data
    m_data.opts[5] = 1;

    // opts[5] has just been set to 1, which makes ComputePanel1 assume equal standard deviations
    // until a dialog changes it; the result slots start at -32768, so their sizes round below 1
    // and the tables stop early.
    result[0] = -32768.0;
    result[1] = -32768.0;
    result[6] = -32768.0;

    result2[0] = -32768.0;
    result2[1] = -32768.0;
    result2[6] = -32768.0;

    // add the gui objects to the data panel
			  label1 = new Label("Sample 1 label:");
        // Sample 1 occupies the column at x=24 and sample 2 the column at x=224; labels sit at
        // y=30, 90, 150 and 210, and each field sits 20 pixels below its label.
        label1.reshape(24,30,180,15);
        m_sb.keyPressManagerPanel1.add(label1);
			  label2 = new Label("Sample 1 size:");
        label2.reshape(24,90,180,15);
        m_sb.keyPressManagerPanel1.add(label2);
        // For any type other than 0, 2 or 3 no branch runs, so label3 is never created.
        if (m_apptype==0)
          label3 = new Label("Sample 1 mean:");
        else if (m_apptype==2)
          label3 = new Label("Sample 1 proportion:");
        else if (m_apptype==3)
          label3 = new Label("Sample 1 rate:");
        label3.reshape(24,150,180,15);
        m_sb.keyPressManagerPanel1.add(label3);
        // The standard deviation label and field exist only for means (type 0); ReadData reads
        // them under the same condition.
        if (m_apptype==0)
				{
        	label4 = new Label("Sample 1 standard deviation:");
        	label4.reshape(24,210,180,15);
        	m_sb.keyPressManagerPanel1.add(label4);
				}

			  textField1 = new TextField();
        textField1.reshape(24,50,180,30);
        m_sb.keyPressManagerPanel1.add(textField1);
			  textField2 = new TextField();
        textField2.reshape(24,110,180,30);
        m_sb.keyPressManagerPanel1.add(textField2);
			  textField3 = new TextField();
        textField3.reshape(24,170,180,30);
        m_sb.keyPressManagerPanel1.add(textField3);
        // Created only for type 0, to match the reads in ReadData.
        if (m_apptype==0)
				{
			  	textField4 = new TextField();
        	textField4.reshape(24,230,180,30);
        	m_sb.keyPressManagerPanel1.add(textField4);
				}

			  label5 = new Label("Sample 2 label:");
        // Second column, mirroring sample 1 with an x offset of 200.
        label5.reshape(224,30,180,15);
        m_sb.keyPressManagerPanel1.add(label5);
			  label6 = new Label("Sample 2 size:");
        label6.reshape(224,90,180,15);
        m_sb.keyPressManagerPanel1.add(label6);
        if (m_apptype==0)
          label7 = new Label("Sample 2 mean:");
        else if (m_apptype==2)
          label7 = new Label("Sample 2 proportion:");
        else if (m_apptype==3)
          label7 = new Label("Sample 2 rate:");
        label7.reshape(224,150,180,15);
        m_sb.keyPressManagerPanel1.add(label7);
        if (m_apptype==0)
				{
        	label8 = new Label("Sample 2 standard deviation:");
        	label8.reshape(224,210,180,15);
        	m_sb.keyPressManagerPanel1.add(label8);
				}

			  textField5 = new TextField();
        textField5.reshape(224,50,180,30);
        m_sb.keyPressManagerPanel1.add(textField5);
			  textField6 = new TextField();
        textField6.reshape(224,110,180,30);
        m_sb.keyPressManagerPanel1.add(textField6);
			  textField7 = new TextField();
        textField7.reshape(224,170,180,30);
        m_sb.keyPressManagerPanel1.add(textField7);
        if (m_apptype==0)
				{
			  	textField8 = new TextField();
        	textField8.reshape(224,230,180,30);
        	m_sb.keyPressManagerPanel1.add(textField8);
				}

    // add the tabs and result panels...
    if (m_apptype==0)
    	m_sb.AddPanel(m_t1,"t test",true);            // table panel setup
    else
    	m_sb.AddPanel(m_t1,"Hypothesis test",true);   // table panel setup
    // Tabs are added in the order compute's panel numbers assume: 1 is the test table, 2 its power
    // curve, and for type 0, 3 is the F-test table and 4 its power curve.
    m_sb.AddPanel(m_p1,"Power curve",true,2);   // graphics panel setup

    if (m_apptype==0)
    {
    	m_sb.AddPanel(m_t2,"F test",true);            // table panel setup
    	m_sb.AddPanel(m_p2,"Power curve",true,2);   // graphics panel setup
    }

    // Every flag starts true, so the first visit to any panel computes it.
    needUpdate = new boolean[20];
    for (int i=0;i<20;i++)
        needUpdate[i] = true;

		// choose panel to show first
		if (m_datamode == 1)
		{
    	// In data mode 1 the data entry tab is shown first.
    	tabPanel.showTabPanel(0);
		}
  }

  /**
   * Records which tab is current after the tab panel reports an action.
   */
  void tabPanel_Action(Event e)
  {
    m_OldNdx = tabPanel.getCurrentPanelNdx();
  }


  /**
   * A non-lazy call always computes. A lazy call computes only a result panel whose flag is set,
   * so a lazy call for panel 0 does nothing; lazy panel 2 with needUpdate[2] false returns at
   * once.
   */
  public void callCompute(int m_panel, boolean lazy)
  // Called by the StatletBuilder class.
  // this is the lazy version
  {
    if (lazy == false)
        compute(m_panel,lazy);
    else
    {
      if (m_panel > 0)
      {
        if ((lazy) && needUpdate[m_panel])
        {
          compute(m_panel,lazy);
        }
      }
    }
  }

	/**
	 * Panel 0 or -1 rereads the fields. Otherwise the panel's flag is cleared and its table or
	 * plot is rebuilt, and in non-lazy mode the companion panel (1 and 2, or 3 and 4) is marked
	 * stale so it is redrawn the next time it is opened.
	 */
	public void compute(int m_panel, boolean lazy)
	// panel 0 or -1 rereads the data and marks every panel for update
	{
		m_data.recompute = -32768;

		// Mapping 0 to -1 lets both values take the same reread path below.
		if (m_panel == 0)
			m_panel = -1;

		if (m_panel == -1)  // read and validate the data
			{
      // The error flag is cleared before reading, so only failures in this read set it again.
      m_data.errorFlag = false;
      ReadData();
      }

		// Fresh data invalidates every panel, so all 20 flags are set; a single panel only clears
		// its own flag.
		if (m_panel == -1)
        {
         for (int i = 0; i < 20; i++)
             needUpdate[i] = true;
        }
    else
        needUpdate[m_panel] = false;

    // Example: compute(1, false) clears needUpdate[1], rebuilds the test table and sets
    // needUpdate[2], so the power curve is redrawn on its next visit.
    if (m_panel == 1)
        ComputePanel1();
    else if (m_panel == 2)
			{
      if (lazy == false)
          needUpdate[1] = true;
      }
    if (m_panel == 2)
        ComputePanel2();
    else if (m_panel == 1)
			{
      if (lazy == false)
          needUpdate[2] = true;
      }

    // The F-test panels exist only for type 0, so panels 3 and 4 are ignored for the other types.
    if (m_apptype==0)
			{
    	if (m_panel == 3)
        	ComputePanel3();
			else if (m_panel == 4)
			{
        	if (lazy == false)
          	needUpdate[3] = true;
			}
			}

    if (m_apptype==0)
			{
    	if (m_panel == 4)
        	ComputePanel4();
			else if (m_panel == 3)
			{
        if (lazy == false)
          needUpdate[4] = true;
			}
			}

    // repaint the recomputed panel
		if (m_panel > 0)
				m_sb.gPanel[m_panel].repaint();
	}

	/**
	 * Fills the first table from result and result2: sample sizes, the observed difference, a
	 * confidence interval or bound, a t test (type 0) or Z test (types 2 and 3), and the decision
	 * at alpha. It leaves tvalue, Pvalue1 and the difference bounds in fields for Interpret.
	 */
	public void ComputePanel1()  // values taken from result and flag info
	{
    // After a failed read the table shows only the error message.
    if (m_data.errorFlag)
    {
      m_t1.Clear();
      m_t1.AddLine(Misc.DataErrorMessage);
      return;
    }

    // compute info sets
		double dfreedom = 0;
		double std = 0;
    double pooledstd = 0;
    int nobs1, nobs2;
		double sd1,sd2,p1,p2,r1,r2,p;

		// Sizes are rounded by adding 0.5 and truncating, so 49.6 gives 50; the -32768 seed gives
		// -32767, which the size check below rejects.
		nobs1 = (int)(0.5+result[0]);
		nobs2 = (int)(0.5+result2[0]);
		// sd1 and sd2 hold the sample sizes as doubles for the proportion and rate formulas, and
		// p1/r1 and p2/r2 both alias the sample values in slot 1.
		sd1 = nobs1;
		sd2 = nobs2;
		p1 = result[1];
		p2 = result2[1];
		r1 = result[1];
		r2 = result2[1];

		m_t1.Clear();

		if (m_apptype==0)
			m_t1.AddLine("Comparison of Population Means for "+m_data.Displayname+" and "+m_data.Displayname2);
		else if (m_apptype==2)
			m_t1.AddLine("Comparison of Population Proportions for "+m_data.Displayname+" and "+m_data.Displayname2);
		else if (m_apptype==3)
			m_t1.AddLine("Comparison of Population Rates for "+m_data.Displayname+" and "+m_data.Displayname2);
		m_t1.BlankLine();

		m_t1.AddLine("Sample sizes = "+nobs1+" and "+nobs2);

		// The header and sizes are still written when a size is below 1, but nothing past them is.
		if ((nobs1 < 1) || (nobs2 < 1))
			return;

		if (m_apptype==0)
			{
			m_t1.AddLine("Means = "+Misc.toString(result[1])+" and "+Misc.toString(result2[1]));
			m_t1.AddLine("Difference of means = "+Misc.toString(result[1]-result2[1]));
			}
		else if (m_apptype==2)
			{
			m_t1.AddLine("Proportions = "+Misc.toString(result[1])+" and "+Misc.toString(result2[1]));
			m_t1.AddLine("Difference of proportions = "+Misc.toString(result[1]-result2[1]));
			}
		else if (m_apptype==3)
			{
			m_t1.AddLine("Rates = "+Misc.toString(result[1])+" and "+Misc.toString(result2[1]));
			m_t1.AddLine("Difference of rates = "+Misc.toString(result[1]-result2[1]));
			}

		m_t1.BlankLine();

		// A t test needs both standard deviations to be positive; otherwise the table ends with a
		// note.
		if (m_apptype==0)
			if ((result[6] <= 0) || (result2[6] <= 0))
		    {
    		m_t1.AddLine("Cannot compute tests since at least one standard deviation equals 0.");
		    return;
		    }

		// Alpha is one minus the confidence level taken as a fraction, and it is reused for the
		// interval and for the reject decision.
		double alpha = 1 - m_data.conflevel1/100;

		if (m_apptype==0)
		{
		  // Pooled case: df = n1+n2-2 and the standard error is the pooled SD times
		  // sqrt(1/n1+1/n2). With the example data (50, 3.6; 60, 2.8), df is 108, the pooled SD is
		  // sqrt(1097.6/108) ≈ 3.188 and the standard error is about 0.610.
		  if (m_data.opts[5]==1)
		    {
		    dfreedom = (nobs1 + nobs2 - 2);
		    std = Math.sqrt(
		    	((result[6]*result[6]*(nobs1-1))+(result2[6]*result2[6]*(nobs2-1))) / dfreedom
		    	) *
		    	Math.sqrt((1/(double)(nobs1)) + (1/(double)(nobs2)));
		    }
		  else
		    {
		    // Unequal-variance case: u1 is sample 1's share of the summed variance terms, and df
		    // follows from u1. With the example data, u1 ≈ 0.665, df ≈ 91.5 and the standard error
		    // is sqrt(0.2592+0.1307) ≈ 0.624.
		    double u1 = ((result[6]*result[6]/(double)(nobs1))/
		          ((result[6]*result[6]/(double)(nobs1))+
		          (result2[6]*result2[6]/(double)(nobs2))));

		    dfreedom = 1.0/((u1*u1/(nobs1-1.0))+
		             ((1-u1)*(1-u1)/(nobs2-1.0)));

		    std = Math.sqrt((result[6]*result[6]/(double)(nobs1)) +
		          (result2[6]*result2[6]/(double)(nobs2)));
		    }
		}
		else if (m_apptype==2)
			{
			// The unpooled standard error serves the interval; the pooled proportion p serves the
			// Z statistic when the null difference is 0. Example: (250·0.64 + 300·0.58)/550 =
			// 334/550 ≈ 0.607.
			std = Math.sqrt(
				( (p1*(1-p1))/(sd1) ) +
				( (p2*(1-p2))/(sd2) )
				);
				// for computing P value
			p = ( (sd1*p1)+(sd2*p2) )/(sd1+sd2);
			pooledstd = Math.sqrt(
				( (p*(1-p))/(sd1) ) +
				( (p*(1-p))/(sd2) )
				);
			}
		else if (m_apptype==3)
			{
			// For rates the variance of each estimate is rate/size; the pooled rate is the
			// size-weighted mean, e.g. (20·6.2 + 24·4.8)/44 ≈ 5.436.
			std = Math.sqrt(
				r1/(sd1) + r2/(sd2)
				);
				// for computing P value
			p = ( (sd1*r1)+(sd2*r2) )/(sd1+sd2);
			pooledstd = Math.sqrt(
				p/(sd1) + p/(sd2)
				);
			}

		// confidence interval info

		double Diff;
		Diff = result[1] - result2[1];
		double margin= 0;
		double t = 0;

    // Alternative 0 takes the 1-alpha/2 quantile for a two-sided interval; alternatives 1 and 2
    // take the 1-alpha quantile for an upper or lower bound. Type 0 uses Student's t with
    // dfreedom, and the other types use the normal.
    switch (m_data.althyp1)
    {
    case 0:
			if (m_apptype==0)
				t=Distributions.invstudent(1-(alpha/2),dfreedom);
			else
				t=Distributions.invnormal(1-(alpha/2));
      margin = t * std;
			if (m_apptype==0)
      	m_t1.AddLine(m_data.conflevel1 + "% confidence interval for difference: ");
			else
				m_t1.AddLine("Approximate "+m_data.conflevel1 + "% confidence interval for difference: ");
      m_t1.AddLine("     "+Misc.toString(Diff)+" +/- "+
          Misc.toString(margin)+"   ["+Misc.toString(Diff-margin)+","+
          Misc.toString(Diff+margin)+"]");
      break;
    case 1:
			if (m_apptype==0)
				t=Distributions.invstudent(1-(alpha),dfreedom);
			else
				t=Distributions.invnormal(1-alpha);
      margin = t * std;
			if (m_apptype==0)
      	m_t1.AddLine(m_data.conflevel1 + "% upper confidence bound for difference: ");
			else
				m_t1.AddLine("Approximate "+m_data.conflevel1 + "% upper confidence bound for difference: ");
      m_t1.AddLine("     "+Misc.toString(Diff)+" + "+
          Misc.toString(margin)+"   ["+Misc.toString(Diff+margin)+"]");
      break;
    case 2:
			if (m_apptype==0)
				t=Distributions.invstudent(1-(alpha),dfreedom);
			else
				t=Distributions.invnormal(1-alpha);
      margin = t * std;
			if (m_apptype==0)
      	m_t1.AddLine(m_data.conflevel1 + "% lower confidence bound for difference: ");
			else
				m_t1.AddLine("Approximate "+m_data.conflevel1 + "% lower confidence bound for difference: ");
      m_t1.AddLine("     "+Misc.toString(Diff)+" - "+
          Misc.toString(margin)+"   ["+Misc.toString(Diff-margin)+"]");
      break;
    }
    // Both limits are stored whatever the alternative, but Interpret quotes only the side that
    // matches althyp1.
    lowerdlim = Diff-margin;
    upperdlim = Diff+margin;

		m_t1.BlankLine();
		
		if (m_apptype==0)
		{
  	  m_t1.AddLine("t-test");
    	m_t1.AddLine("------");
		}
		else
		{
		  m_t1.AddLine("Hypothesis test");
    	m_t1.AddLine("---------------");
		}

		if (m_apptype==0)
  	  m_t1.AddLine("Null hypothesis: mu1-mu2 = "+Misc.toString(m_data.nullhyp1));
		else if (m_apptype==2)
  	  m_t1.AddLine("Null hypothesis: p1-p2 = "+Misc.toString(m_data.nullhyp1));
		else if (m_apptype==3)
  	  m_t1.AddLine("Null hypothesis: lambda1-lambda2 = "+Misc.toString(m_data.nullhyp1));

    switch (m_data.althyp1)
    {
    case 0:
      m_t1.AddLine("Alt. hypothesis: not equal");
      break;
    case 1:
      m_t1.AddLine("Alt. hypothesis: less than");
      break;
    case 2:
      m_t1.AddLine("Alt. hypothesis: greater than");
      break;
    }

		double Tvalue;
		// The statistic is (difference - null)/standard error. The P-value is two-sided from |t|
		// for alternative 0, the lower tail for 1 and the upper tail for 2.
		if (m_apptype==0)
			{
    	m_t1.AddLine("Computed t-statistic = "+Misc.toString(Tvalue=(((result[1]-result2[1])-m_data.nullhyp1)/std)));
    	// Copied to the field so Interpret can quote the t statistic later.
    	tvalue = Tvalue;
    	Pvalue1 = -32768.0;
    	switch (m_data.althyp1)
    	{
    	case 0:
      	Pvalue1 = 2*(1-Distributions.student(Math.abs(Tvalue),dfreedom));
      	break;
    	case 1:
      	Pvalue1 = Distributions.student(Tvalue,dfreedom);
      	break;
    	case 2:
      	Pvalue1 = 1-Distributions.student(Tvalue,dfreedom);
      	break;
    	}
			}
		else
			{
			// A null difference of 0 uses the pooled standard error; any other null value uses the
			// unpooled one.
			if (m_data.nullhyp1==0)
    		m_t1.AddLine("Computed Z-statistic = "+Misc.toString(Tvalue=(((Diff)-m_data.nullhyp1)/pooledstd)));
			else
    		m_t1.AddLine("Computed Z-statistic = "+Misc.toString(Tvalue=(((Diff)-m_data.nullhyp1)/std)));
    	switch (m_data.althyp1)
    	{
    	case 0:
      	Pvalue1 = 2*(1-Distributions.normal(Math.abs(Tvalue)));
      	break;
    	case 1:
      	Pvalue1 = Distributions.normal(Tvalue);
      	break;
    	case 2:
      	Pvalue1 = 1-Distributions.normal(Tvalue);
      	break;
    	}
			}

    m_t1.AddLine("P-value = "+Misc.toString(Pvalue1));
    // The null hypothesis is rejected only when the P-value is strictly below alpha.
    if (Pvalue1<alpha)
      m_t1.AddLine("Reject the null hypothesis for alpha = "+Misc.toString(alpha));
    else
      m_t1.AddLine("Do not reject the null hypothesis for alpha = "+Misc.toString(alpha));

		m_t1.BlankLine();
		if (m_apptype==0)
		{
    	if (m_data.opts[5]==1)
    	  m_t1.AddLine("NOTE: equal standard deviations have been assumed.");
    	else
    	  m_t1.AddLine("NOTE: equal standard deviations have not been assumed.");
    }

    m_t1.AddInterpret(this);

	}

	/**
	 * Draws the power curve for the difference test on the first plot, or the error message when
	 * the last read failed.
	 */
	public void ComputePanel2()
  {
    if (m_data.errorFlag)
    {
      // The message is written between Gron and Groff, in that order.
      m_p1.Gron();
      m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0);
      m_p1.Groff();
      return;
    }

		// Passes both samples' size, value and standard deviation, the pooling option, the first
		// test's settings and m_apptype, so the curve follows the same test the table used.
		m_pcurve.CreatePowerCurve2(m_p1,result[0],result2[0],result[1],result2[1],result[6],result2[6],m_data.opts[5],m_d,m_data.nullhyp1,m_data.conflevel1,m_data.althyp1,m_apptype,2);
	}

	/**
	 * Fills the F-test table: standard deviations, variances and their ratio, a confidence
	 * interval or bound for the ratio, the F statistic against nullhyp2, its P-value and the
	 * decision. It leaves the bounds, Fvalue and Pvalue2 in fields for Interpret.
	 */
	public void ComputePanel3()  // values taken from result and flag info
	{
    if (m_data.errorFlag)
    {
      m_t2.Clear();
      m_t2.AddLine(Misc.DataErrorMessage);
      return;
    }

  	double Fvalue,upper = 0,lower = 0;
  
  	// compute info sets
		int nobs1, nobs2;
		double df1, df2;

		nobs1 = (int)(0.5+result[0]);
		nobs2 = (int)(0.5+result2[0]);

		// Each sample contributes n-1 degrees of freedom, e.g. 49 and 59 for sizes 50 and 60.
		df1 = nobs1 - 1;
		df2 = nobs2 - 1;

		m_t2.Clear();

		m_t2.AddLine("Comparison of Population Variances for "+m_data.Displayname+" and "+m_data.Displayname2);
    // Tab stops at columns 12 and 24 are set before any lines are added.
    m_t2.SetTab(0,12);
    m_t2.SetTab(1,24);
		m_t2.BlankLine();

		m_t2.AddLine("Sample sizes = "+nobs1+" and "+nobs2);

		if ((nobs1 < 1) || (nobs2 < 1))
			return;

		m_t2.AddLine("Standard deviations = "+Misc.toString(result[6])+" and "+Misc.toString(result2[6]));
		m_t2.AddLine("Variances = "+Misc.toString(result[6]*result[6])+" and "+Misc.toString(result2[6]*result2[6]));
		// Ratio of sample variances, e.g. 3.6² / 2.8² = 12.96 / 7.84 ≈ 1.653.
		double Fstatistic = (result[6]*result[6])/(result2[6]*result2[6]);
		m_t2.AddLine("Ratio of variances = "+Misc.toString(Fstatistic));

		m_t2.BlankLine();

		// The zero check comes after the ratio is printed, so a zero second SD still shows the
		// division result before the note.
		if ( (result[6] <= 0) || (result2[6] <= 0) )
			{
    	m_t2.AddLine("Cannot compute tests since at least one standard deviation equals 0.");
	    return;
			}

    // This alpha comes from the second confidence level, separate from the t test's.
    double alpha = 1-m_data.conflevel2/100;

		// confidence interval info

    switch (m_data.althyp2)
    {
    case 0:
			// The ratio is divided by F quantiles: the upper 1-alpha/2 quantile gives the lower
			// limit and the alpha/2 quantile gives the upper limit.
			lower  = Fstatistic / Distributions.invsnedecor(1-(alpha/2),df1,df2);
			upper  = Fstatistic / Distributions.invsnedecor((alpha/2),df1,df2);
      m_t2.AddLine(m_data.conflevel2 + "% confidence interval for ratio of variances: ["+
				Misc.toString(lower)+","+
          		Misc.toString(upper)+"]");
      break;
    case 1:
			// An upper bound divides by the alpha quantile, and a lower bound divides by the
			// 1-alpha quantile.
			Fvalue = Distributions.invsnedecor((alpha),df1,df2);
			upper  = Fstatistic / Fvalue;
      m_t2.AddLine(m_data.conflevel2 + "% upper confidence bound for ratio of variances: [" +
          		Misc.toString(upper)+"]");
      break;
    case 2:
		  Fvalue = Distributions.invsnedecor((1-alpha),df1,df2);
			lower  = Fstatistic / Fvalue;
      m_t2.AddLine(m_data.conflevel2 + "% lower confidence bound for ratio of variances: [" +
          		Misc.toString(lower)+"]");
      break;
    }
    lowervlim = lower;
    uppervlim = upper;

		m_t2.BlankLine();
  	m_t2.AddLine("F test");
    m_t2.AddLine("------");

  	m_t2.AddLine("Null hypothesis: ratio = "+Misc.toString(m_data.nullhyp2));

    switch (m_data.althyp2)
    {
    case 0:
      m_t2.AddLine("Alt. hypothesis: not equal");
      break;
    case 1:
      m_t2.AddLine("Alt. hypothesis: less than");
      break;
    case 2:
      m_t2.AddLine("Alt. hypothesis: greater than");
      break;
    }

		// The statistic is the variance ratio scaled by the null ratio; with a null of 1 it equals
		// the ratio itself.
		double Dvalue = (Fstatistic/(m_data.nullhyp2));
		this.Fvalue = Dvalue;
  	Pvalue2 = -32768.0;
  	switch (m_data.althyp2)
  	{
  	case 0:
    	// Two-sided P doubles the smaller tail: a CDF of 0.97 gives 2·0.03 = 0.06, and 0.02 gives
    	// 0.04.
    	Pvalue2 = Distributions.snedecor(Dvalue,df1,df2);
    	if (Pvalue2 < 0.5)
				Pvalue2 = 2 * Pvalue2;
			else
				Pvalue2 = 2 * (1 - Pvalue2);
    	break;
  	case 1:
    	Pvalue2 = Distributions.snedecor(Dvalue,df1,df2);
    	break;
  	case 2:
    	Pvalue2 = 1 - Distributions.snedecor(Dvalue,df1,df2);
    	break;
  	}
  	m_t2.AddLine("Computed F statistic = "+Misc.toString(Dvalue));

  	m_t2.AddLine("P-value = "+Misc.toString(Pvalue2));
  	if (Pvalue2<alpha)
    	m_t2.AddLine("Reject the null hypothesis for alpha = "+Misc.toString(alpha));
  	else
    	m_t2.AddLine("Do not reject the null hypothesis for alpha = "+Misc.toString(alpha));

    m_t2.AddInterpret(this);

	}

	/**
	 * Draws the F-test power curve on the second plot; it passes 1 in the position where
	 * ComputePanel2 passes m_apptype, together with the second test's settings.
	 */
	public void ComputePanel4()
  {
    if (m_data.errorFlag)
    {
      m_p2.Gron();
      m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0);
      m_p2.Groff();
      return;
    }

		m_pcurve.CreatePowerCurve2(m_p2,result[0],result2[0],result[1],result2[1],result[6],result2[6],m_data.opts[5],m_d,m_data.nullhyp2,m_data.conflevel2,m_data.althyp2,1,2);
	}

	/**
	 * Validates each field through DialogValidation and converts it. A failed field sets errorFlag
	 * but reading goes on, leaving its slot at 0. The method always returns true.
	 */
	public boolean ReadData()
	{
  	// One row of six slots: size, value and standard deviation for sample 1 in 0..2, then the same
  	// for sample 2 in 3..5.
  	double in[][] = new double[1][6];

		m_data.Dataname = textField1.getText();
		m_data.Displayname = m_data.Dataname;
 		// Sample sizes must pass as integers with a lower bound of 1.
 		if (m_dv.DV_Int(textField2,label2.getText(),1,-32768,false))
			in[0][0] = Misc.getInteger(textField2.getText());
    else
      m_data.errorFlag = true;

		if (m_apptype==0)
			{
 			if (m_dv.DV_Double(textField3,label3.getText(),-32768.0,-32768.0,false))
				in[0][1] = Misc.getDouble(textField3.getText());
    	else
      	m_data.errorFlag = true;
			}
		else if (m_apptype==2)
			{
 			// Proportions are validated against the range 0 to 1.
 			if (m_dv.DV_Double(textField3,label3.getText(),0,1,false))
				in[0][1] = Misc.getDouble(textField3.getText());
    	else
      	m_data.errorFlag = true;
			}
		else if (m_apptype==3)
			{
 			// Rates are validated with a lower bound of 0.
 			if (m_dv.DV_Double(textField3,label3.getText(),0,-32768.0,false))
				in[0][1] = Misc.getDouble(textField3.getText());
    	else
      	m_data.errorFlag = true;
			}

		if (m_apptype==0)
			{
 			// Standard deviations are read only for type 0; for the other types slots 2 and 5 stay
 			// 0.
 			if (m_dv.DV_Double(textField4,label4.getText(),0,-32768.0,false))
				in[0][2] = Misc.getDouble(textField4.getText());
    	else
      	m_data.errorFlag = true;
			}

		m_data.Dataname2 = textField5.getText();
		m_data.Displayname2 = m_data.Dataname2;
 		if (m_dv.DV_Int(textField6,label6.getText(),1,-32768,false))
			in[0][3] = Misc.getInteger(textField6.getText());
    else
      m_data.errorFlag = true;

		if (m_apptype==0)
			{
 			if (m_dv.DV_Double(textField7,label7.getText(),-32768.0,-32768.0,false))
				in[0][4] = Misc.getDouble(textField7.getText());
    	else
      	m_data.errorFlag = true;
			}
		else if (m_apptype==2)
			{
 			if (m_dv.DV_Double(textField7,label7.getText(),0,1,false))
				in[0][4] = Misc.getDouble(textField7.getText());
    	else
      	m_data.errorFlag = true;
			}
		else if (m_apptype==3)
			{
 			if (m_dv.DV_Double(textField7,label7.getText(),0,-32768.0,false))
				in[0][4] = Misc.getDouble(textField7.getText());
    	else
      	m_data.errorFlag = true;
			}

		if (m_apptype==0)
			{
 			if (m_dv.DV_Double(textField8,label8.getText(),0,-32768.0,false))
				in[0][5] = Misc.getDouble(textField8.getText());
    	else
      	m_data.errorFlag = true;
			}

 		// Row slots are copied to result slots 0, 1 and 6, the positions every compute method and
 		// Interpret read.
 		result[0] = in[0][0];
 		result[1] = in[0][1];
 		result[6] = in[0][2];

 		result2[0] = in[0][3];
 		result2[1] = in[0][4];
 		result2[6] = in[0][5];

		// Stamps the read time on the shared data object.
		m_data.lasttimeread = System.currentTimeMillis();

  	return true;

	}

	/**
	 * Only action events from the tab panel are consumed; every other event returns false.
	 */
	public boolean handleEvent(Event e)
	{
  	if (e.target == tabPanel && e.id == Event.ACTION_EVENT)
		{
    	tabPanel_Action(e);
    	return true;
    }
    return false;
  }

  /**
   * Builds help text for the given panel number, from 0 (data entry) through 4 (F-test power
   * curve). It reads tvalue, Fvalue, the P-values and the stored bounds, so the matching table
   * must have been computed for the text to reflect current data.
   */
  public String Interpret(int m_datasetselect)
  {
    String ss = "";

		// Symbol used in the hypothesis lines below; it stays empty for any type other than 0, 2
		// or 3.
		String titlestring = "";
		if (m_apptype==0)
			titlestring = "mu1-mu2";
		else if (m_apptype==2)
			titlestring = "p1-p2";
		else if (m_apptype==3)
			titlestring = "lambda1-lambda2";

    switch (m_datasetselect)
    {
    case 0: // data entry
  		if (m_apptype==0)
			{
      	ss += "This applet allows you to test hypotheses comparing the means and standard " +
        	"deviations of the populations from which two samples of data values were obtained. ";
			}
		else if (m_apptype==2)
			{
      	ss += "This applet allows you to test hypotheses comparing the proportions of the " +
        	"populations from which two samples were obtained. ";
			}
		else if (m_apptype==3)
			{
      	ss += "This applet allows you to test hypotheses comparing the rates of the " +
        	"populations from which two samples were obtained. ";
			}
      ss += "Enter:\n\n";
      ss += "1. Data label - a name for each sample\n";
      ss += "2. Sample size - the number of data values in each sample (>=1)\n";
		if (m_apptype==0)
			{
      	ss += "3. Sample mean - the mean of each sample\n";
      	ss += "4. Sample standard deviation - the standard deviation of each sample (>0)\n";
			}
		else if (m_apptype==2)
			{
      	ss += "3. Sample proportion - the proportion of each sample\n";
			}
		else if (m_apptype==3)
			{
      	ss += "3. Sample rate - the rate of each sample\n";
			}
      break;
    case 1:	// hypothesis test
  		if (m_apptype==0)
			{
      	ss += "This analysis shows the results of a hypothesis test concerning the " +
        	"difference between the means (mu1-mu2) of two normal distributions. ";
			}
		else if (m_apptype==2)
			{
      	ss += "This analysis shows the results of a hypothesis test concerning the " +
        	"difference between the proportions (p1-p2) of two binomial distributions. ";
			}
		else if (m_apptype==3)
			{
      	ss += "This analysis shows the results of a hypothesis test concerning the " +
        	"difference between the rates (lambda1-lambda2) of two Poisson distributions. ";
			}
      ss += "The two hypotheses tested are:\n\n";
      ss += "  Null hypothesis:          "+titlestring+" = "+Misc.toString(m_data.nullhyp1)+"\n";
      switch (m_data.althyp1)
      {
      case 0:
        ss += "  Alternative hypothesis: "+titlestring+" != "+Misc.toString(m_data.nullhyp1)+"\n\n";
        break;
      case 1:
        ss += "  Alternative hypothesis: "+titlestring+" < "+Misc.toString(m_data.nullhyp1)+"\n\n";
        break;
      case 2:
        ss += "  Alternative hypothesis: "+titlestring+" > "+Misc.toString(m_data.nullhyp1)+"\n\n";
        break;
      }
  		// Only type 0 restates the sample figures and the t statistic; the other types go straight
  		// to the decision.
  		if (m_apptype==0)
			{
      	ss += "Given one sample of "+(int)(result[0]+0.5)+" observations with a mean " +
        	  "of "+Misc.toString(result[1])+" and a standard deviation of " +
        	  ""+Misc.toString(result[6]) +
        	  " and a second sample of "+(int)(result2[0]+0.5)+" observations " +
        	  "with a mean of "+Misc.toString(result2[1])+" and a standard deviation of " +
        	  ""+Misc.toString(result2[6]) +
        	  ", the computed t statistic equals " +tvalue+ ". ";
			}
      // Alpha is recomputed the same way ComputePanel1 does it, so the wording matches the table's
      // decision.
      double alpha = 1-m_data.conflevel1/100;
      if (Pvalue1 >= alpha)  // "do not reject H0"
      {
        ss += "Since the P-value for this test is greater than or equal to " +
              Misc.toString(alpha) +
              ", we cannot reject the null hypothesis at the " +
              Misc.toString(100.0-m_data.conflevel1) + "% significance level. ";
      }
      else
      {
        ss += "Since the P-value for this test is less than " +
              Misc.toString(alpha) +
              ", we can reject the null hypothesis at the " +
              Misc.toString(100.0-m_data.conflevel1) + "% significance level. ";
      }
      // The bound quoted depends on the alternative: both limits for 0, the upper limit for 1 and
      // the lower limit for 2.
      if (m_data.althyp1 == 0)
			{
      	if (m_apptype==0)
      		ss += "\n\nAlso shown is a " + Misc.toString(m_data.conflevel1) +
                	  "% confidence interval for the difference between the population means. ";
 				else if (m_apptype==2)
      		ss += "\n\nAlso shown is a " + Misc.toString(m_data.conflevel1) +
                	  "% confidence interval for the difference between the population proportions. ";
 				else if (m_apptype==3)
      		ss += "\n\nAlso shown is a " + Misc.toString(m_data.conflevel1) +
                	  "% confidence interval for the difference between the population rates. ";
			ss += "The confidence interval shows that the values of the difference supported " +
              "by the data lie between " +
              Misc.toString(lowerdlim) + " and " + Misc.toString(upperdlim) +
              ". ";
      }
      else if (m_data.althyp1 == 1)
      {
      	if (m_apptype==0)
					ss += "\n\nAlso shown is an upper " +
             Misc.toString(m_data.conflevel1) +
                	  "% confidence bound for the difference between the population means. ";
 				else if (m_apptype==2)
      		ss += "\n\nAlso shown is an upper " + Misc.toString(m_data.conflevel1) +
                	  "% confidence bound for the difference between the population proportions. ";
 				else if (m_apptype==3)
      		ss += "\n\nAlso shown is an upper " + Misc.toString(m_data.conflevel1) +
                	  "% confidence bound for the difference between the population rates. ";

        ss += "The confidence bound shows that the values of the difference supported " +
              "by the data are less than or equal to " +
              Misc.toString(upperdlim) +
              ". ";
      }
      else if (m_data.althyp1 == 2)
      {
      	if (m_apptype==0)
					ss += "\n\nAlso shown is a lower " +
             Misc.toString(m_data.conflevel1) +
                	  "% confidence bound for the difference between the population means. ";
 				else if (m_apptype==2)
      		ss += "\n\nAlso shown is a lower " + Misc.toString(m_data.conflevel1) +
                	  "% confidence bound for the difference between the population proportions. ";
 				else if (m_apptype==3)
      		ss += "\n\nAlso shown is a lower " + Misc.toString(m_data.conflevel1) +
                	  "% confidence bound for the difference between the population rates. ";

        ss += "The confidence bound shows that the values of the difference supported " +
              "by the data are greater than or equal to " +
              Misc.toString(lowerdlim) +
              ". ";
      }
      break;

    // Generic power explanation; only the noun for the compared quantity changes with the type.
    case 2: // power curve
  		if (m_apptype==0)
				{
				ss += "This graph displays the power of the t-test. ";
				}
				else
				{
      	ss += "This graph displays the power of the hypothesis test. ";
				}
      ss += "Power is defined as the probability that the test would have rejected " +
        	  "the null hypothesis as a function of the true difference between the population ";
  		if (m_apptype==0)
      	ss += "means. ";
  		else if (m_apptype==2)
      	ss += "proportions. ";
  		else if (m_apptype==3)
      	ss += "rates. ";
      ss += "In general, the farther the true difference is from the null hypothesis, " +
        	  "the greater the chance that it will be rejected. ";
      ss += "Sample size plays an important role in determining the power of the test, " +
        	  "with larger samples giving higher power. ";

      break;

    case 3: // F test
      ss += "This analysis shows the results of a hypothesis test concerning the ratio of the variances of two normal distributions. ";
      ss += "The two hypotheses tested are:\n\n";
      ss += "  Null hypothesis:          ratio = " +
      	Misc.toString(m_data.nullhyp2) + "\n";
      switch (m_data.althyp2)
      {
      case 0:
        ss += "  Alternative hypothesis: ratio != "+Misc.toString(m_data.nullhyp2)+"\n\n";
        break;
      case 1:
        ss += "  Alternative hypothesis: ratio < "+Misc.toString(m_data.nullhyp2)+"\n\n";
        break;
      case 2:
        ss += "  Alternative hypothesis: ratio > "+Misc.toString(m_data.nullhyp2)+"\n\n";
        break;
      }
      // Sizes are rounded the same way as in the tables, by adding 0.5 and truncating.
      ss += "Given one sample of "+(int)(result[0]+0.5)+" observations with a " +
      	"standard deviation of "+Misc.toString(result[6])+" and a second " +
      	"sample of "+(int)(result2[0]+0.5)+" observations " +
        "with a standard deviation of "+Misc.toString(result2[6]) +
        ", the computed F statistic equals " +Misc.toString(Fvalue)+ ". ";
      // Uses the second confidence level, matching ComputePanel3.
      double alpha2 = 1-m_data.conflevel2/100;
      if (Pvalue2 >= alpha2)  // "do not reject H0"
      {
        ss += "Since the P-value for this test is greater than or equal to " +
              Misc.toString(alpha2) +
              ", we cannot reject the null hypothesis at the " +
              Misc.toString(100.0-m_data.conflevel2) + "% significance level. ";
      }
      else
      {
        ss += "Since the P-value for this test is less than " +
              Misc.toString(alpha2) +
              ", we can reject the null hypothesis at the " +
              Misc.toString(100.0-m_data.conflevel2) + "% significance level. ";
      }
      // Quotes the variance-ratio limits stored by ComputePanel3 that match althyp2.
      if (m_data.althyp2 == 0)
      {
      		ss += "\n\nAlso shown is a " + Misc.toString(m_data.conflevel2) +
                	  "% confidence interval for the ratio of the population variances. ";
      		ss += "The confidence interval shows that the values of the variance ratio supported " +
              "by the data lie between " +
              Misc.toString(lowervlim) + " and " + Misc.toString(uppervlim) +
              ". ";
      }
      else if (m_data.althyp2 == 1)
      {
					ss += "\n\nAlso shown is an upper " +
             Misc.toString(m_data.conflevel2) +
                	  "% confidence bound for the ratio of the population variances. ";
        ss += "The confidence bound shows that the values of the variance ratio supported " +
              "by the data are less than or equal to " +
              Misc.toString(uppervlim) +
              ". ";
      }
      else if (m_data.althyp2 == 2)
      {
					ss += "\n\nAlso shown is a lower " +
             Misc.toString(m_data.conflevel2) +
                	  "% confidence bound for the ratio of the population variances. ";
        ss += "The confidence bound shows that the values of the variance ratio supported " +
              "by the data are greater than or equal to " +
              Misc.toString(lowervlim) +
              ". ";
      }
      break;

    case 4: // power curve
      ss += "This graph displays the power of the F-test. ";
      ss += "Power is defined as the probability that the test would have rejected " +
        	  "the null hypothesis as a function of the true ratio of the population variances. ";
      ss += "In general, the farther the true ratio is from the null hypothesis, " +
        	  "the greater the chance that it will be rejected. ";
      ss += "Sample size plays an important role in determining the power of the test, " +
        	  "with larger samples giving higher power. ";

      break;
    }
    return ss;
  }

  // Options dialogs are invoked here...
  public void optionsDialog(int datasetselect)
  {
    // Panels 1 and 2 open a HyptestDialog whose fourth argument depends on the type; panels 3 and
    // 4 open one with 3. Any other selection opens nothing.
    Window w;

    switch(datasetselect)
    {
    case 1:
    case 2:
   		if (m_apptype==0)
      	w = new HyptestDialog(m_data,m_parentframe,datasetselect, 2, m_misc);
 			else if (m_apptype==2)
      	w = new HyptestDialog(m_data,m_parentframe,datasetselect, 7, m_misc);
 			else
      	w = new HyptestDialog(m_data,m_parentframe,datasetselect, 8, m_misc);
      w.show();

      break;

    case 3:
    case 4:

      w = new HyptestDialog(m_data,m_parentframe,datasetselect, 3, m_misc);
      w.show();
    return;

    }
  }

  /**
   * Fills both samples with demonstration values for the current type and sets the null values. It
   * does not trigger a computation, so results appear only after the next compute.
   */
  public void example()
  {
    textField1.setText("Sample A");
    textField5.setText("Sample B");

  		if (m_apptype==0)
				{
				  textField2.setText(Integer.toString(50));
    			textField3.setText(Misc.toString(18.400000000000002));
    			textField4.setText(Misc.toString(3.6));
				  textField6.setText(Integer.toString(60));
    			textField7.setText(Misc.toString(20.400000000000002));
    			textField8.setText(Misc.toString(2.8000000000000003));
				}
 			else if (m_apptype==2)
				{
				  textField2.setText(Integer.toString(250));
    			textField3.setText(Misc.toString(0.64));
				  textField6.setText(Integer.toString(300));
    			textField7.setText(Misc.toString(0.58));
				}  
 			else if (m_apptype==3)
				{
				  textField2.setText(Integer.toString(20));
    			textField3.setText(Misc.toString(6.2));
				  textField6.setText(Integer.toString(24));
    			textField7.setText(Misc.toString(4.800000000000001));
				}  

    // A null difference of 0 makes the proportion and rate Z tests use the pooled standard error;
    // a null ratio of 1 makes the F statistic equal the plain variance ratio.
    m_data.nullhyp1 = 0;
    m_data.nullhyp2 = 1;
  }

}
