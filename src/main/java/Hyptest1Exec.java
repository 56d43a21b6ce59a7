/*
 * Runs a hypothesis test on summary figures the user types in, shown as a set of tabs. The figures
 * are a sample size plus a mean and standard deviation (type 0), a proportion (type 2) or a rate
 * (type 3). Each constructor measures the font, adds a TabPanel to its parent and calls setup,
 * which lays out the data fields and registers the result panels with a StatletBuilder. ReadData
 * copies the fields into the shared result array, and compute sends each panel to ComputePanel1
 * through ComputePanel4; these write tables or power curves and leave statistics, P-values and
 * limits in fields that Interpret reads back. The needUpdate flags decide which panels a refresh
 * recomputes.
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

public class Hyptest1Exec extends OptionsClass
{
    private boolean testingmenu = false; // set to false to omit menu testing
    /**
     * Passed to StatletBuilder; setup brings tab 0 to the front only when this is 1.
     */
    int m_datamode;
    StatletBuilder m_sb;
    boolean bugfix = true;
    /**
     * Chooses the test family: 0 gives a mean and standard deviation with four result panels,
     * while 2 (proportion) and 3 (rate) give two result panels.
     */
    public int m_apptype = 0;
    public int m_appwidth = 600;
    public int m_appheight = 400;
    /**
     * Index of the tab that was current at the last tab action, recorded by tabPanel_Action.
     */
    int m_OldNdx = 0;

    KeyPressManagerPanel keyPressManagerPanel1;
    int maxrows;
    int maxcols;
    TextField textField1;
    TextField textField2;
    TextField textField3;
    TextField textField4;
    
    Label label1;
    Label label2;
    Label label3;
    Label label4;
    
    public DialogData1 m_data;
    private FontMetrics m_fm;
    private Distributions m_d = new Distributions();
    private Misc m_misc = new Misc();
    private PowerCurve m_pcurve = new PowerCurve();
    private DialogValidation m_dv;
    
    /**
     * Height of a line and width of the character X in the parent's font, both passed to
     * StatletBuilder.
     */
    int m_nX;
    int m_nY;
    public int[] sortindex;
    /**
     * Summary figures shared by the compute methods: slot 0 holds the sample size, slot 1 the
     * mean, proportion or rate, and slot 6 the standard deviation; no other slot is read in this
     * class.
     */
    double[] result = new double[20];
    /**
     * P-values from ComputePanel1 and ComputePanel3, kept so Interpret can word its verdict.
     */
    double Pvalue1;
    double Pvalue2;
    
    // Result table for test 1
    private Table m_t1 = new Table();
    // Result table for test 2 (chi-squared)
    private Table m_t2 = new Table();
    
    // Power curve for test 1
    private Plot m_p1 = new Plot();
    // Power curve for test 2
    private Plot m_p2 = new Plot();
    
    /**
     * One flag per panel number; true means the panel is recomputed on its next refresh. compute
     * sets all 20, but only indexes 1 to 4 are read back.
     */
    boolean[] needUpdate;
    
    /**
     * Holds the t quantile and then the t statistic; ComputePanel1 overwrites the quantile with
     * the statistic, and Interpret prints the statistic.
     */
    double tvalue;
    double chivalue;
    /**
     * Limits of the last interval for sigma (v) and for the mean, proportion or rate (d), read by
     * Interpret; a one-sided case leaves the unused side at the starting value of the local it was
     * copied from.
     */
    double lowervlim;
    double uppervlim;
    double lowerdlim;
    double upperdlim;
    
    // build tab panels
    TabPanel tabPanel;
   
    // This version is for Applets only
public Hyptest1Exec(Applet m_parent,Frame parentframe,int type,int appwidth,int appheight,int maxrows,int maxcols,boolean flag)
{
    this.m_parentframe = parentframe;
    this.m_apptype = type;
    this.m_appwidth = appwidth;
    this.m_appheight = appheight;
    this.maxrows = maxrows;
    this.maxcols = maxcols;
    // Only this overload lets testingmenu choose the data mode; with testingmenu set to false it
    // is 0.
    if (testingmenu)
	m_datamode = 2;
    else
	m_datamode = 0;
    // Character cell size in the parent's current font: m_nY is the line height and m_nX the width
    // of X.
    FontMetrics fm = m_parent.getFontMetrics(m_parent.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');
    tabPanel = new TabPanel();
    // With a null layout the panel keeps the explicit bounds set next, so it fills the whole
    // application area; 0xc0c0c0 is a light gray in RGB.
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(0xc0c0c0));
    m_parent.add("Statlet",tabPanel);
    // setup must run last, because it hands tabPanel and the size fields set above to
    // StatletBuilder.
    setup();
}
public Hyptest1Exec(Applet m_parent,Frame parentframe,int type,int appwidth,int appheight,int maxrows,int maxcols)
{
    this.m_parentframe = parentframe;
    this.m_apptype = type;
    this.m_appwidth = appwidth;
    this.m_appheight = appheight;
    this.maxrows = maxrows;
    this.maxcols = maxcols;
    // This applet overload always uses data mode 1, so setup brings tab 0 to the front.
    m_datamode = 1;
    FontMetrics fm = m_parent.getFontMetrics(m_parent.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');
    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(0xc0c0c0));
    m_parent.add("Statlet",tabPanel);
    setup();
}
    // This version is for Applications only
public Hyptest1Exec(Frame m_parent,String classname,int type,int appwidth,int appheight,int maxrows,int maxcols)
{
    this.m_parentframe = m_parent;
    this.m_apptype = type;
    this.m_appwidth = appwidth;
    this.m_appheight = appheight;
    this.maxrows = maxrows;
    this.maxcols = maxcols;
				
    m_datamode = 1;
				 
    // Measures the frame's font instead of an applet's; the remaining steps match the applet
    // constructors.
    FontMetrics fm = m_parentframe.getFontMetrics(m_parentframe.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');
    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(0xc0c0c0));
    m_parentframe.add("Statlet",tabPanel);
    setup();
}
public void setup()
{		
    // Creation order matters: m_data must exist before the builder receives it, and the builder's
    // keyPressManagerPanel1 must exist before labels and fields are added to it.
    m_dv = new DialogValidation(m_parentframe);
    m_data = new DialogData1(maxrows);
    m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, m_appheight, maxrows, 0, m_data, m_misc, m_nX, m_nY, m_datamode, false);
				  
    // Gives the three slots the compute methods read a defined starting value before any ReadData.
    result[0] = -32768.0;
    result[1] = -32768.0;
    result[6] = -32768.0;
    
    // Display Data Panel
    label1 = new Label("Data label:");
    // Labels sit at y 30, 90, 150 and 210, and each text field sits 20 pixels below its label, so
    // the rows are 60 pixels apart.
    label1.reshape(14,30,200,15);
    m_sb.keyPressManagerPanel1.add(label1);
				  		  
    label2 = new Label("Sample size:");
    label2.reshape(14,90,200,15);
    m_sb.keyPressManagerPanel1.add(label2);
				  
    // Only types 0, 2 and 3 set label3; ReadData later passes its text to the validator.
    if (m_apptype == 0)
	label3 = new Label("Sample mean:");
    else if (m_apptype == 2)
	label3 = new Label("Sample proportion:");
    else if (m_apptype == 3)
	label3 = new Label("Sample rate:");
    label3.reshape(14,150,200,15);
    m_sb.keyPressManagerPanel1.add(label3);

    // The standard deviation row exists only for type 0; label4 and textField4 are used elsewhere
    // only under the same check.
    if (m_apptype == 0)
    {
	label4 = new Label("Sample standard deviation:");
	label4.reshape(14,210,200,15);
	m_sb.keyPressManagerPanel1.add(label4);
    }
      				  
    // text fields
     
    textField1 = new TextField();
    textField1.reshape(24,50,224,30);
    m_sb.keyPressManagerPanel1.add(textField1);
				  
    textField2 = new TextField();
    textField2.reshape(24,110,224,30);
    m_sb.keyPressManagerPanel1.add(textField2);
				  
    textField3 = new TextField();
    textField3.reshape(24,170,224,30);
    m_sb.keyPressManagerPanel1.add(textField3);
				  
    if (m_apptype == 0)
    {
	textField4 = new TextField();
	textField4.reshape(24,230,224,30);
	m_sb.keyPressManagerPanel1.add(textField4);
    }
			  
    // Registration order matches the panel numbers used by compute, Interpret and optionsDialog: 1
    // is the test table and 2 its power curve; for type 0 only, 3 is the chi-squared table and 4
    // its power curve.
    if (m_apptype == 0)
	m_sb.AddPanel(m_t1,"t test",true);
    else
	m_sb.AddPanel(m_t1,"Hypothesis test",true);
    m_sb.AddPanel(m_p1,"Power curve",true,2);
    if (m_apptype == 0)
    {
	m_sb.AddPanel(m_t2,"Chi-squared test",true);
	m_sb.AddPanel(m_p2,"Power curve",true,2);
    }
    
    // Every panel starts dirty, so the first refresh of each result panel triggers a compute.
    needUpdate = new boolean[20];
    for (int z=0;z<20;++z){
	needUpdate[z] = true;
    }
    if (m_datamode == 1)
	tabPanel.showTabPanel(0);
}
	  		 
/**
 * Records the tab index at each tab action; handleEvent calls this method and then consumes the
 * event.
 */
void tabPanel_Action(Event event)
{
    m_OldNdx = tabPanel.getCurrentPanelNdx();
}
	  	 	 
/**
 * A non-refresh request always recomputes. A refresh recomputes only a result panel (number above
 * 0) whose needUpdate flag is set, so revisiting an up-to-date tab costs nothing and a refresh
 * alone never rereads the data panel.
 */
public void callCompute(int panelNumber,boolean refreshonly){
    if (!refreshonly){
	compute(panelNumber,refreshonly);
	return;
    }
    if ((panelNumber>0) && refreshonly && needUpdate[panelNumber]){
	compute(panelNumber,refreshonly);
    }
}

    
/**
 * Panel 0 is the data panel and is mapped to -1, which rereads the fields and marks every panel
 * dirty without drawing anything. A result panel clears its own flag and computes. If the request
 * is not a refresh, it also marks its sibling dirty: 1 marks 2, 2 marks 1, 3 marks 4 and 4 marks
 * 3. For example, changing the options on panel 1 recomputes that panel and leaves panel 2 to be
 * rebuilt on its next refresh.
 */
public void compute(int panelNumber,boolean refreshonly){
    m_data.recompute = -32768;
    if (panelNumber == 0)
	panelNumber = -1;
    if (panelNumber == -1){
	// errorFlag is cleared only here, before ReadData. ReadData only ever sets it, so one bad
	// field flags the whole read.
	m_data.errorFlag = false;
	ReadData();
    }
    if (panelNumber==-1){
	for (int z=0;z<20;++z){
	    needUpdate[z] = true;
	}
    }
    else
	needUpdate[panelNumber] = false;
    if (panelNumber==1)
	ComputePanel1();
    else if (panelNumber==2){
	if (!refreshonly)
	    needUpdate[1] = true;
    }
    if (panelNumber==2){
	ComputePanel2();
    }
    else if (panelNumber==1){
	if (!refreshonly)
	    needUpdate[2] = true;
    }
    // Panels 3 and 4 compute only for type 0; for other types these numbers only clear their flag.
    if (m_apptype == 0){
	if (panelNumber==3) {
	    ComputePanel3();
	}
	else if (panelNumber==4){
	    if (!refreshonly)
		needUpdate[3] = true;
	}
    }
    if (m_apptype == 0){
	if (panelNumber==4){
	    ComputePanel4();
	}
	else if (panelNumber==3) {
	    if (!refreshonly)
		needUpdate[4] = true;
	}
    }
    // The data panel (-1) is not repainted here.
    if (panelNumber>0)
	m_sb.gPanel[panelNumber].repaint();
}

    
/**
 * Writes the panel 1 table in order: an interval or one-sided bound for the parameter, then the
 * test with its P-value and decision, then a call to AddInterpret with this object. It leaves
 * tvalue, Pvalue1, lowerdlim and upperdlim for Interpret.
 */
public void ComputePanel1()
{
    double halfwidth = -32768.0;
    double lower = -32768.0;
    double upper = -32768.0;
    // The size is stored as a double; adding 0.5 before the cast rounds it to the nearest whole
    // number, so 99.7 becomes 100.
    int n = (int)(0.5+result[0]);
    if (m_data.errorFlag){
	m_t1.Clear();
	m_t1.AddLine(Misc.DataErrorMessage);
				  
	return;
    }
    m_t1.Clear();
				 	     
    if (m_apptype == 0)
	m_t1.AddLine("Estimation of Population Mean for "+m_data.Displayname);
    else if (m_apptype == 2)
	m_t1.AddLine("Estimation of Population Proportion for "+ m_data.Displayname);
    else if (m_apptype == 3)
	m_t1.AddLine("Estimation of Population rate for "+m_data.Displayname);
    m_t1.BlankLine();
    m_t1.AddLine("Sample size = "+ Integer.toString(n));
	    
    // Below two observations the table stops after the size for every type; for type 0 the t
    // quantiles need n−1 to be at least 1.
    if (n < 2)
	return;
    if (m_apptype == 0){
	m_t1.AddLine("Mean = "+ Misc.toString(result[1]));
	m_t1.AddLine("Standard deviation = "+ Misc.toString(result[6]));
    }
    else if (m_apptype == 2)
	m_t1.AddLine("Proportion = "+ Misc.toString(result[1]));
    else if (m_apptype == 3)
	m_t1.AddLine("Rate = "+ Misc.toString(result[1]));
    m_t1.BlankLine();
		    
    // For t-tests the statistic is undefined when the standard deviation is 0
    if (result[6] <= 0.0 && m_apptype == 0){
	m_t1.AddLine("Cannot compute tests since standard deviation equals 0.");
	return;
    }

    double c,alpha;
    c = m_data.conflevel1;
    // alpha is the complement of the confidence percentage, so 95 gives 0.05; it also serves as
    // the rejection threshold below.
    alpha = 1.0 - (c / 100.0);
				    
    if (m_apptype == 0)
    {		
	// althyp1 is 0 for not equal, 1 for less than and 2 for greater than, matching the labels
	// printed below. The two-sided case splits alpha over both tails. Example: n=100, mean 33.4,
	// s=4.8 at 95% uses the 0.975 quantile with 99 degrees of freedom, about 1.984. That gives a
	// halfwidth of about 1.984×4.8/10 ≈ 0.95 and an interval of about [32.45, 34.35].
	switch (m_data.althyp1)
	{
	case 0:
	    tvalue = Distributions.invstudent(1.0-(alpha/2.0),(n-1));
	    halfwidth = (tvalue*result[6])/Math.sqrt(n);
				    
	    m_t1.AddLine(Misc.toString(m_data.conflevel1)+"% confidence interval for mean: "+ Misc.toString(result[1])+" +/- "+ Misc.toString(halfwidth)+"   ["+ Misc.toString(result[1]-halfwidth)+","+ Misc.toString(result[1]+halfwidth)+"]");
	    break;
	case 1:
	    tvalue = Distributions.invstudent(1.0-alpha,(n-1));
	    halfwidth = (tvalue*result[6])/Math.sqrt(n);
	    m_t1.AddLine(Misc.toString(m_data.conflevel1)+"% upper confidence bound for mean: "+ Misc.toString(result[1])+" + "+ Misc.toString(halfwidth)+"   ["+ Misc.toString(result[1]+halfwidth)+"]");
	    break;
	case 2:
	    tvalue = Distributions.invstudent(1.0-alpha,(n-1));
	    halfwidth = (tvalue*result[6])/Math.sqrt(n);
	    m_t1.AddLine(Misc.toString(m_data.conflevel1)+"% lower confidence bound for mean: "+ Misc.toString(result[1])+" - "+ Misc.toString(halfwidth)+"   ["+ Misc.toString(result[1]-halfwidth)+"]");
	    break;
	}
	// Both limits are stored even in one-sided cases; Interpret reads only the side that matches
	// althyp1.
	lowerdlim = result[1] - halfwidth;
	upperdlim = result[1] + halfwidth;
    }
    // xmax is the success count n·x. Each bound takes a quantile q from invsnedecor and turns it
    // into a proportion: q/(2(n−xmax+1)+q) for the lower limit and q/(2(n−xmax)+q) for the upper.
    // With n=100 and x=0.45, xmax is 45, so the lower quantile uses 90 and 112 degrees of freedom
    // and the upper one uses 92 and 110.
    if (m_apptype == 2){
	double xmax,x;
	x = result[1];
	switch (m_data.althyp1){
	case 0:
	    xmax = n*x;
	    lower = 2.0*xmax*Distributions.invsnedecor(alpha/2.0,2.0*xmax,2*(n-xmax+1.0));
	    lower = lower/(2.0*(n-xmax+1)+lower);
	    upper = 2.0*(xmax+1.0)*Distributions.invsnedecor(1.0-alpha/2.0,2.0*(xmax+1.0),2.0*(n-xmax));
	    upper = upper/(2.0*(n-xmax)+upper);
	    m_t1.AddLine("Approximate "+Misc.toString(m_data.conflevel1)+"% confidence interval for p: "+"["+ Misc.toString(lower)+","+Misc.toString(upper)+"]");
	    break;
	case 1:
	// Both one-sided cases compute both limits at the full alpha and print only the one that fits
	// the alternative.
	case 2:
	    xmax = n*x;
	    lower = 2.0*xmax*Distributions.invsnedecor(alpha,2.0*xmax,2*(n-xmax+1.0));
	    lower = lower/(2.0*(n-xmax+1)+lower);
	    upper = 2.0*(xmax+1.0)*Distributions.invsnedecor(1.0-alpha,2.0*(xmax+1.0),2.0*(n-xmax));
	    upper = upper/(2.0*(n-xmax)+upper);
	    if (m_data.althyp1==1)
		m_t1.AddLine("Approximate "+ Misc.toString(m_data.conflevel1)+"% upper confidence bound for p: "+"["+ Misc.toString(upper)+"]");
	    else
		m_t1.AddLine("Approximate "+ Misc.toString(m_data.conflevel1)+"% lower confidence bound for p: "+"["+ Misc.toString(lower)+"]");
	    break;
	}
	lowerdlim = lower;
	upperdlim = upper;
    }
    // Rate bounds come from chi-squared quantiles with 2rn and 2(rn+1) degrees of freedom, each
    // halved and divided by n. With n=40 and r=5.6, rn is 224, so the degrees of freedom are 448
    // and 450.
    if (m_apptype == 3){
	double r,alpha2,x,size;
	r = result[1];
	size = n;
	switch (m_data.althyp1){
	case 0:
	    alpha2 = alpha/2.0;			   
	    x = 2.0*r*size;
	    lower = 0.5*Distributions.invchisquare(alpha2,x)/size;
	    upper = 0.5*Distributions.invchisquare(1.0-alpha2,2.0*(r*size+1.0))/size;
	    m_t1.AddLine("Approximate "+ Misc.toString(m_data.conflevel1)+"% confidence interval for rate: "+"["+ Misc.toString(lower)+","+ Misc.toString(upper)+"]");
	    break;
	case 1:
	case 2:
	    x = 2.0*r*size;
	    lower = 0.5*Distributions.invchisquare(alpha,x)/size;
	    upper = 0.5*Distributions.invchisquare(1.0-alpha,2.0*(r*size+1.0))/size;
	    if (m_data.althyp1==1)
		m_t1.AddLine("Approximate "+ Misc.toString(m_data.conflevel1)+"% upper confidence bound for rate: "+"["+Misc.toString(upper)+"]");
	    else
		m_t1.AddLine("Approximate "+ Misc.toString(m_data.conflevel1)+"% lower confidence bound for rate: "+"["+ Misc.toString(lower)+"]");
	    break;
	// An althyp1 of 3 prints no bound and leaves both limits at their starting values.
	case 3:
	    break;
	}
	lowerdlim = lower;
	upperdlim = upper;
    }
    m_t1.BlankLine();
    if (m_apptype == 0){
	m_t1.AddLine("t-test");
	m_t1.AddLine("------");
    }
    else{
	m_t1.AddLine("Hypothesis test");
	m_t1.AddLine("---------------");
    }
    if (m_apptype == 0)
	m_t1.AddLine("Null hypothesis: mean = "+ Misc.toString(m_data.nullhyp1));
    else if (m_apptype == 2)
	m_t1.AddLine("Null hypothesis: proportion = "+ Misc.toString(m_data.nullhyp1));
    else if (m_apptype == 3)
	m_t1.AddLine("Null hypothesis: rate = "+Misc.toString(m_data.nullhyp1));
				    
    switch (m_data.althyp1){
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
    if (m_apptype == 0){
	// t = (mean − null)/(s/√n), which overwrites the quantile stored above; with the example
	// values it is (33.4−30)/(4.8/10) ≈ 7.08.
	tvalue = (result[1]-m_data.nullhyp1)/(result[6]/Math.sqrt(result[0]));
	Pvalue1 = -32768.0;
	switch (m_data.althyp1){
	case 0:
	    // Two-sided case: twice the distribution's remainder beyond |t|.
	    Pvalue1 = 2.0*(1.0 - Distributions.student(Math.abs(tvalue),(result[0]-1)));
	    break;
	case 1:
	    Pvalue1 = Distributions.student(tvalue,(result[0]-1));
	    break;
	case 2:
	    Pvalue1 = 1.0 - Distributions.student(tvalue,(result[0]-1));
	    break;
	}
	m_t1.AddLine("Computed t-statistic = "+ Misc.toString(tvalue));
    }
    if (m_apptype == 2){
	int nn,x;
	double pz;
	nn = n;
	// The success count is rounded back from the proportion, so 100×0.45 gives 45.
	x = (int)(0.5+nn*result[1]);
	switch (m_data.althyp1){
	case 0:
	    // Two-sided case: binomial at x and one minus binomial at x−1 give the two tail values,
	    // and the P-value is twice the smaller one.
	    Pvalue1 = Distributions.binomial(x,m_data.nullhyp1,nn);
	    pz = 1.0 - Distributions.binomial(x-1,m_data.nullhyp1,nn);
	    if (Pvalue1 < pz)
		Pvalue1 = 2.0*Pvalue1;
	    else
		Pvalue1 = 2.0*pz;
	    break;
	case 1:
	    Pvalue1 = Distributions.binomial(x,m_data.nullhyp1,nn);
	    break;
	case 2:
	    Pvalue1 = 1.0 - Distributions.binomial(x-1,m_data.nullhyp1,nn);
	    break;
	}
    }
    if (m_apptype == 3){
	int k;
	double pz;
	double r;
	r = m_data.nullhyp1;
	// Same scheme as the proportion, using the Poisson count k (the rounded n×rate; 40×5.6 gives
	// 224) and the null rate r.
	k = (int)(0.5+(n)*result[1]);
	switch (m_data.althyp1){
	case 0:
	    Pvalue1 = Distributions.poisson(k,r,n);
	    pz = 1.0 - Distributions.poisson(k-1,r,n);
	    if (Pvalue1 < pz)
		Pvalue1 = 2.0*Pvalue1;
	    else
		Pvalue1 = 2.0*pz;
	    break;
	case 1:
	    Pvalue1 = Distributions.poisson(k,r,n);
	    break;
	case 2:
	    Pvalue1 = 1.0 - Distributions.poisson(k-1,r,n);
	    break;
	}
    }
    // Doubling a tail near one half can exceed 1, and the subtractions can round just below 0, so
    // the P-value is clamped to [0,1] before display.
    if (Pvalue1 < 0.0)
	Pvalue1 = 0.0;
    if (Pvalue1 > 1.0)
	Pvalue1  = 1.0;
    m_t1.AddLine("P-value = "+ Misc.toString(Pvalue1));
			   
    // The rejection test is strict: a P-value equal to alpha does not reject.
    if (Pvalue1 < alpha)
	m_t1.AddLine("Reject the null hypothesis for alpha = "+ Misc.toString(alpha));
    else
	m_t1.AddLine("Do not reject the null hypothesis for alpha = "+ Misc.toString(alpha));
    m_t1.AddInterpret(this);
    
}
/**
 * On a data error the plot only shows the message, with Gron and Groff around the drawing call.
 * Otherwise PowerCurve draws the curve for the panel 1 test from the size, estimate, standard
 * deviation and panel 1 options, with m_apptype as its type.
 */
public void ComputePanel2()
{
    if (m_data.errorFlag) {
	m_p1.Gron();
	m_p1.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
	m_p1.Groff();
	return;
    }
    
    m_pcurve.CreatePowerCurve(m_p1, result[0], result[1], result[6], m_d, m_data.nullhyp1, m_data.conflevel1, m_data.althyp1, m_apptype);
}

/**
 * Runs only for type 0: estimates sigma from s and runs the chi-squared test, leaving chivalue,
 * Pvalue2, lowervlim and uppervlim for Interpret.
 */
public void ComputePanel3()
{
    double lower = -32768.0;
    double upper = -32768.0;
    int n;
    double df;
    double chi;
    double alpha;
    n = (int)(0.5+result[0]);
    df = (n-1);
		 			    
    if (m_data.errorFlag){
	m_t2.Clear();
	m_t2.AddLine(Misc.DataErrorMessage);
	return;
    }
    m_t2.Clear();
    m_t2.AddLine("Estimation of Population Standard Deviation for "+ m_data.Displayname);
    m_t2.SetTab(0,12);
    m_t2.SetTab(1,24);
    m_t2.BlankLine();
    
    m_t2.AddLine("Sample size = "+Integer.toString(n));
    if (n < 2)
	return;
    m_t2.AddLine("Standard deviation = "+ Misc.toString(result[6]));
    m_t2.BlankLine();
    if (result[6] <= 0.0){
	m_t2.AddLine("Cannot compute tests since standard deviation equals 0.");
	return;
    }
						
    alpha = 1.0 - (m_data.conflevel2 / 100.0);
    switch (m_data.althyp2)
	{
	case 0:
	    // Each limit is sqrt((n−1)s²/q). Dividing by the quantile swaps sides, so the upper
	    // chi-squared quantile gives the lower sigma limit.
	    lower = Math.sqrt((n-1)*result[6]*result[6]/Distributions.invchisquare(1.0-alpha/2.0,df));
	    upper = Math.sqrt((n-1)*result[6]*result[6]/Distributions.invchisquare(alpha/2.0,df));
								    
	    m_t2.AddLine(Misc.toString(m_data.conflevel2)+"% confidence interval for sigma: "+"["+Misc.toString(lower)+","+Misc.toString(upper)+"]");
	    break;
	case 1:
	    // The less-than case builds its upper bound from the lower alpha quantile; the
	    // greater-than case builds its lower bound from the upper quantile.
	    upper = Math.sqrt((n-1)*result[6]*result[6]/Distributions.invchisquare(alpha,n-1));
	    m_t2.AddLine(Misc.toString(m_data.conflevel2)+"% upper confidence bound for sigma: "+"["+Misc.toString(upper)+"]");
	    break;
	case 2:
	    lower = Math.sqrt((n-1)*result[6]*result[6]/Distributions.invchisquare(1.0-alpha,n-1));
	    m_t2.AddLine(Misc.toString(m_data.conflevel2)+"% lower confidence bound for sigma: "+"["+Misc.toString(lower)+"]");
	    break;
	}
    lowervlim = lower;
    uppervlim = upper;
    
    m_t2.BlankLine();
    m_t2.AddLine("Chi-squared test");
    m_t2.AddLine("----------------");
    m_t2.AddLine("Null hypothesis: sigma = "+Misc.toString(m_data.nullhyp2));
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
    // chi = (n−1)s²/σ0²; with the example n=100, s=4.8 and σ0=6 this is 99×23.04/36 = 63.36.
    chi = (df)*result[6]*result[6]/(m_data.nullhyp2*m_data.nullhyp2);
    Pvalue2 = -32768.0;
    chivalue = chi;
    switch (m_data.althyp2)
	{
	case 0:
	    // Two-sided case: the distribution value is split at 0.5 and the smaller side doubled, so
	    // the result stays within [0,1] without the clamp used for panel 1.
	    Pvalue2 = Distributions.chisquare(chi,df);
	    if (Pvalue2 < 0.5)
		Pvalue2 = 2.0*Pvalue2;
	    else
		Pvalue2 = 2.0*(1.0 - Pvalue2);
	    break;
	case 1:
	    Pvalue2 = Distributions.chisquare(chi,df);
	    break;
	case 2:
	    Pvalue2 = 1.0 - Distributions.chisquare(chi,df);
	    break;
	}
		    
    m_t2.AddLine("Computed chi-squared statistic = "+Misc.toString(chi));
    m_t2.AddLine("P-value = "+Misc.toString(Pvalue2));
    
    if (Pvalue2 < alpha)
	m_t2.AddLine("Reject the null hypothesis for alpha = "+Misc.toString(alpha));
    else
	m_t2.AddLine("Do not reject the null hypothesis for alpha = "+Misc.toString(alpha));
    m_t2.AddInterpret(this);
}
/**
 * Works like ComputePanel2 but for the sigma test. It passes the panel 3 options and the fixed
 * type 1, the same value optionsDialog gives HyptestDialog for panels 3 and 4.
 */
public void ComputePanel4()
{
    if (m_data.errorFlag) {
	m_p2.Gron();
	m_p2.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
	m_p2.Groff();
	return;
    }
    m_pcurve.CreatePowerCurve(m_p2, result[0],result[1],result[6], m_d, m_data.nullhyp2, m_data.conflevel2, m_data.althyp2,1);
}
	 	     
    /**
     * Validates each field with DialogValidation and parses it into tempdouble; a field that fails
     * sets m_data.errorFlag and leaves its slot at 0.0. The slots are then copied into result
     * whether or not a field failed, and the read time is stamped. It returns true in every case,
     * so callers learn of a failure only through errorFlag.
     */
    public boolean ReadData(){
	double[] tempdouble = new double[3];
	m_data.Dataname = textField1.getText();
	// Displayname starts as a copy of Dataname and is the name the table headings print.
	m_data.Displayname = m_data.Dataname;
	if (m_dv.DV_Int(textField2,label2.getText(),1,-32768,false))
	    tempdouble[0] = Misc.getInteger(textField2.getText());
	else
	    m_data.errorFlag = true;
	if (m_apptype == 0)
	{
	    if (m_dv.DV_Double(textField3,label3.getText(),-32768.0,-32768.0,false))
		tempdouble[1] = Misc.getDouble(textField3.getText());
	    else
		m_data.errorFlag = true;
	}
	else if (m_apptype == 2)
	{
	    if (m_dv.DV_Double(textField3,label3.getText(),0.0,1.0,false))
		tempdouble[1] = Misc.getDouble(textField3.getText());
	    else
		m_data.errorFlag = true;
	}
	else if (m_apptype == 3)
	{
	    if (m_dv.DV_Double(textField3,label3.getText(),0.0,-32768.0,false))
		tempdouble[1] = Misc.getDouble(textField3.getText());
	    else
		m_data.errorFlag = true;
	}
	if (m_apptype == 0)
	{
	    if (m_dv.DV_Double(textField4,label4.getText(),0.0,-32768.0,false))
		tempdouble[2] = Misc.getDouble(textField4.getText());
	    else
		m_data.errorFlag = true;
	}
	result[0] = tempdouble[0];
	result[1] = tempdouble[1];
	// Slot 6 is written only for type 0, so the other types keep the value set in setup.
	if (m_apptype == 0)
	    result[6] = tempdouble[2];
	m_data.lasttimeread = System.currentTimeMillis();
	return true;
	
    }
    
/**
 * Consumes only action events from the tab panel; any other event returns false, so the AWT passes
 * it on.
 */
public boolean handleEvent(Event evt)
{
    if (evt.target == tabPanel)
    {
	if (evt.id == Event.ACTION_EVENT)
	{
	    tabPanel_Action(evt);
	    return true;
       	}
    }
	  			 
    return false;
}
    /**
     * Builds help text for the panel number given: 0 describes the input fields, 1 and 3 explain
     * the test results, and 2 and 4 describe the power curves. Cases 1 and 3 read the statistics
     * and limits left by ComputePanel1 and ComputePanel3, so they reflect the last compute rather
     * than the current fields.
     */
    public String Interpret(int parameter) {
	String interpretStr = "";
	String termstr = "";
	if (m_apptype == 0)
	    termstr = "mean";
	else if (m_apptype == 2)
	    termstr = "proportion";
	else if (m_apptype == 3)
	    termstr = "rate";
				  
	switch (parameter) {
	case 0:
	    if (m_apptype == 0)
		interpretStr += "This applet allows you to test hypotheses about the mean and standard deviation of the population from which a sample of data values was obtained. ";
	    else if (m_apptype == 2)
		interpretStr += "This applet allows you to test hypotheses about the proportion in a binomial distribution. ";
	    else if (m_apptype == 3)
		interpretStr += "This applet allows you to test hypotheses about the "+"rate"+" parameter of a Poisson distribution. ";
	    interpretStr +="Enter:\n\n";
	    interpretStr +="1. Data label - a name for the sample\n";
	    interpretStr +="2. Sample size - the number of data values (>=1)\n";
	    if (m_apptype == 0)
	    {
		interpretStr +="3. Sample mean - the mean of the sample\n";
		interpretStr +="4. Sample standard deviation - the standard deviation (>0)\n";
	    }
	    else if (m_apptype == 2)
		interpretStr +="3. Sample proportion - the proportion of occurrences in the sample (0-1)\n";
	    else if (m_apptype == 3)
		interpretStr +="3. Sample rate - the rate of occurrences in the sample (>=0)\n";
	    break;
	case 1:
	    if (m_apptype == 0)
		interpretStr += "This analysis shows the results of a hypothesis test concerning the mean (mu) of a normal distribution. ";
	    else if (m_apptype == 2)
		interpretStr += "This analysis shows the results of a hypothesis test concerning the proportion of a binomial distribution. ";
	    else if (m_apptype == 3)
		interpretStr += "This analysis shows the results of a hypothesis test concerning the rate parameter of a Poisson distribution. ";
	    interpretStr += "The two hypotheses tested are:\n\n";
	    interpretStr += "  Null hypothesis:          "+termstr+" = "+Misc.toString(m_data.nullhyp1)+"\n";
	    switch (m_data.althyp1)
		{
		case 0:
		    interpretStr += "  Alternative hypothesis: "+termstr+" != "+Misc.toString(m_data.nullhyp1)+"\n\n";
		    break;
		case 1:
		    interpretStr += "  Alternative hypothesis: "+termstr+" < "+Misc.toString(m_data.nullhyp1)+"\n\n";
		    break;
		case 2:
		    interpretStr += "  Alternative hypothesis: "+termstr+" > "+Misc.toString(m_data.nullhyp1)+"\n\n";
		    break;
		}
	    if (m_apptype == 0)
	    {
		// result[0] and tvalue are joined without Misc.toString, so they appear in Java's default
		// double form, for example 100.0.
		interpretStr += "Given a sample of "+result[0]+" observations with a mean of "+Misc.toString(result[1])+" and a standard deviation of "+Misc.toString(result[6])+", ";
		interpretStr += "the computed t statistic equals "+tvalue+". ";
	    }
	    // c2 equals the alpha used in ComputePanel1, so this verdict agrees with the table's.
	    double c2 = 1.0 - (m_data.conflevel1 / 100.0);
	    if (Pvalue1 >= c2)
		interpretStr += "Since the P-value for this test is greater than or equal to "+Misc.toString(c2)+", we cannot reject the null hypothesis at the "+Misc.toString(100.0-m_data.conflevel1)+"% significance level. ";
	    else
		interpretStr += "Since the P-value for this test is less than "+Misc.toString(c2)+", we can reject the null hypothesis at the "+Misc.toString(100.0-m_data.conflevel1)+"% significance level. ";
	    if (m_data.althyp1 == 0)
	    {
		interpretStr += "\n\nAlso shown is a "+Misc.toString(m_data.conflevel1)+"% confidence interval for the population "+termstr+". ";
		interpretStr += "The confidence interval shows that the values of the "+termstr+" supported by the data lie between "+Misc.toString(lowerdlim)+" and "+Misc.toString(upperdlim)+". ";
	    }
	    else if (m_data.althyp1 == 1)
	    {
		interpretStr += "\n\nAlso shown is an upper "+Misc.toString(m_data.conflevel1)+"% confidence bound for the population "+termstr+". ";
		interpretStr += "The confidence bound shows that the values of the "+termstr+" supported by the data are less than or equal to "+Misc.toString(upperdlim)+". ";
	    }
	    else if (m_data.althyp1 == 2)
	    {
		interpretStr += "\n\nAlso shown is a lower "+Misc.toString(m_data.conflevel1)+"% confidence bound for the population "+termstr+". ";
		interpretStr += "The confidence bound shows that the values of the "+termstr+" supported by the data are greater than or equal to "+Misc.toString(lowerdlim)+". ";
	    }
	    break;
	case 2:
	    interpretStr += "This graph displays the power of the t-test. ";
	    interpretStr += "Power is defined as the probability that the test would have rejected the null hypothesis as a function of the true population "+termstr+". ";
	    interpretStr += "In general, the farther the true "+termstr+" is from the null hypothesis, the greater the chance that it will be rejected. ";
	    interpretStr += "Sample size plays an important role in determining the power of the test, with larger samples giving higher power. ";
	    break;
	case 3:
	    interpretStr += "This analysis shows the results of a hypothesis test concerning the standard deviation (sigma) of a normal distribution. ";
	    interpretStr += "The two hypotheses tested are:\n\n";
	    interpretStr += "  Null hypothesis:          sigma = "+Misc.toString(m_data.nullhyp2)+"\n";
	    switch (m_data.althyp2)
		{
		case 0:
		    interpretStr += "  Alternative hypothesis: sigma != "+Misc.toString(m_data.nullhyp2)+"\n\n";
		    break;
		case 1:
		    interpretStr += "  Alternative hypothesis: sigma < "+Misc.toString(m_data.nullhyp2)+"\n\n";
		    break;
		case 2:
		    interpretStr += "  Alternative hypothesis: sigma > "+Misc.toString(m_data.nullhyp2)+"\n\n";
		    break;
		}
	    // Unlike case 1, this case rounds the size to a whole number before printing.
	    interpretStr += "Given a sample of "+(int)(result[0]+0.5)+" observations with a standard deviation of "+Misc.toString(result[6]);
	    interpretStr += ", the computed chi-squared statistic equals "+chivalue+". ";
	    double c3 = 1.0 - (m_data.conflevel2 / 100.0);
	    if (Pvalue2 >= c3)
		interpretStr += "Since the P-value for this test is greater than or equal to "+Misc.toString(c3)+", we cannot reject the null hypothesis at the "+Misc.toString(100.0-m_data.conflevel2)+"% significance level. ";
	    else
		interpretStr += "Since the P-value for this test is less than "+Misc.toString(c3)+", we can reject the null hypothesis at the "+Misc.toString(100.0-m_data.conflevel2)+"% significance level. ";
	    if (m_data.althyp2 == 0)
	    {
		interpretStr += "\n\nAlso shown is a "+Misc.toString(m_data.conflevel2)+"% confidence interval for the population standard deviation. ";
		interpretStr += "The confidence interval shows that the values of the standard deviation supported by the data lie between "+Misc.toString(lowervlim)+" and "+Misc.toString(uppervlim)+". ";
	    }
	    else if (m_data.althyp2 == 1)
	    {
		interpretStr += "\n\nAlso shown is an upper "+Misc.toString(m_data.conflevel2)+"% confidence bound for the population standard deviation. ";
		interpretStr += "The confidence bound shows that the values of the standard deviation supported by the data are less than or equal to "+Misc.toString(uppervlim)+". ";
	    }
	    else if (m_data.althyp2 == 2)
	    {
		interpretStr += "\n\nAlso shown is a lower "+Misc.toString(m_data.conflevel2)+"% confidence bound for the population standard deviation. ";
		interpretStr += "The confidence bound shows that the values of the standard deviation supported by the data are greater than or equal to "+Misc.toString(lowervlim)+". ";
	    }
	    break;
	case 4:
	    interpretStr += "This graph displays the power of the chi-squared test. ";
	    interpretStr += "Power is defined as the probability that the test would have rejected the null hypothesis as a function of the true population sigma. ";
	    interpretStr += "In general, the farther the true sigma is from the null hypothesis, the greater the chance that it will be rejected. ";
	    interpretStr += "Sample size plays an important role in determining the power of the test, with larger samples giving higher power. ";
	    break;
	}
	return interpretStr;
    }
								
    /**
     * Opens the options dialog for a result panel. The fourth argument to HyptestDialog is 0, 5 or
     * 6 for the panel 1 and 2 test depending on the type, and 1 for the chi-squared panels.
     */
    public void optionsDialog(int parameter)
    {
	Window dialog = null;
				 
	switch (parameter)
	    {
	    case 1: // hypothesis test
	    case 2: // power curve
		if (m_apptype == 0)
		    dialog = new HyptestDialog(m_data,m_parentframe,parameter,0,m_misc);
		else if (m_apptype == 2)
		    dialog = new HyptestDialog(m_data,m_parentframe,parameter,5,m_misc);
		else if (m_apptype == 3)
		    dialog = new HyptestDialog(m_data,m_parentframe,parameter,6,m_misc);
		dialog.show();
		break;
				  
	    case 3: // chi-squared test
	    case 4: // power curve for the chi-squared test
		dialog = new HyptestDialog(m_data,m_parentframe,parameter,1,m_misc);
		dialog.show();
		break;
	    // no default
	    }
				 
    }
    /**
     * Fills the fields with a sample case and sets the null hypotheses directly in m_data. Nothing
     * is computed here, so the values take effect when the data panel is next read.
     */
    public void example()
    {
	if (m_apptype == 0)
	{
	    textField1.setText("yield");
	    textField2.setText(Integer.toString(100));
	    textField3.setText(Misc.toString(33.4));
	    textField4.setText(Misc.toString(4.800000000000001));
	    m_data.nullhyp1 = 30.0;
	    m_data.nullhyp2 = 6.0;
	}
	else if (m_apptype == 2)
	{
	    textField1.setText("acceptance");
	    textField2.setText(Integer.toString(100));
	    textField3.setText(Misc.toString(0.45));
	    m_data.nullhyp1 = 0.5;
	}
	else if (m_apptype == 3)
	{
	    textField1.setText("failure rate");
	    textField2.setText(Integer.toString(40));
	    textField3.setText(Misc.toString(5.6000000000000005));
	    m_data.nullhyp1 = 5.0;
	}
    }
}
