import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class Samsize2Exec extends OptionsClass
{
	private boolean testingmenu = false;

	// general variables
	int m_datamode;
	StatletBuilder m_sb;
	boolean bugfix = true;

	// application settings
	public int m_apptype;			// 0==difference of means, 1==ratio of variances, 2==proportions, 3==rates, 4==several means
	public int m_appwidth = 600;	// total width of the frame
	public int m_appheight = 400;	// total height of the frame
	int m_OldNdx;
	KeyPressManagerPanel keyPressManagerPanel1;
	int maxrows;
	int maxcols;
	TextField textField1;
	TextField textField2;
	TextField textField3;
	TextField textField4;
	TextField textField5;
	TextField textField6;
	TextField textField7;
	TextField textField8;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	Label label6;
	Label label7;
	Label label8;
	Label label9;
	Label label10;
	Label label11;
	Label label12;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox checkbox1;
	public DialogData1 m_data;			// holds the current inputs
	private FontMetrics m_fm;
	private Distributions m_d = new Distributions();			// random variable object
	private Misc m_misc = new Misc();								// miscellaneous object
	private PowerCurve2 m_pcurve = new PowerCurve2();			// power curve object
	private DialogValidation m_dv;						// validator object
	int m_nX;						// character width in current font
	int m_nY;						// character height in current font

	// results, etc.
	public int[] sortindex;
	double result[] = new double[20];

	// panel output objects
	private Table m_t1 = new Table();
	private Plot m_p1 = new Plot();

	// panels that still need to be recomputed
	boolean[] needUpdate;

	// add tab panel
	TabPanel tabPanel;

	// constructors

	// applet version
	public Samsize2Exec(Applet applet, Frame parentframe,
						int type, int wwidth, int wheight,
						int mrows, int mcols, boolean testing)
	{
		m_parentframe = parentframe;
		m_apptype = type;
		m_appwidth = wwidth;
		m_appheight = wheight;
		maxrows = mrows;
		maxcols = mcols;
		if (testingmenu)
		{
			m_datamode = 2;		// indicates it should be in a window with menu bar
		}
		else
		{
			m_datamode = 0;		// indicates it should be in a window w/o menu bar
		}

		// get character size in current font
		FontMetrics fm = applet.getFontMetrics(applet.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');

		// add tab panel to application
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(12632256));
		applet.add("Statlet", tabPanel);

		setup();
	}

	// application version
	public Samsize2Exec(Applet applet, Frame parentframe,
						int type, int wwidth, int wheight,
						int mrows, int mcols)
	{
		m_parentframe = parentframe;
		m_apptype = type;
		m_appwidth = wwidth;
		m_appheight = wheight;
		maxrows = mrows;
		maxcols = mcols;
		m_datamode = 1;		// indicates it should be in a window w/o menu bar

		// get character size in current font
		FontMetrics fm = applet.getFontMetrics(applet.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');

		// add tab panel to application
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(12632256));
		applet.add("Statlet", tabPanel);

		setup();
	}

    // constructor for stand-alone version
    public Samsize2Exec(Frame theFrame, String Title,
                        int type, int wwidth, int wheight,
                        int mrows, int mcols)
    {
        // initialize various properties
	    m_parentframe = theFrame;
        m_apptype = type;
        m_appwidth = wwidth;
        m_appheight = wheight;
	    maxrows = mrows;
	    maxcols = mcols;
	    m_datamode = 1;		// indicates it should be in a window w/o menu bar

		// get character size in current font
		FontMetrics fm = m_parentframe.getFontMetrics(m_parentframe.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');

		// add tab panel to frame
		tabPanel = new TabPanel();
		tabPanel.setLayout(null);
		tabPanel.reshape(0, 0, m_appwidth, m_appheight);
		tabPanel.setBackground(new Color(12632256));
		m_parentframe.add("Statlet", tabPanel);

		setup();
	}

	// function to put initialization stuff in one place
	public void setup()
	{
		// instantiate the data validator
		m_dv = new DialogValidation(m_parentframe);

		m_data = new DialogData1(maxrows);

		// create GUI for data and panels
		m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth,
									m_appheight, maxrows, 0, m_data,
									m_misc, m_nX, m_nY, m_datamode, false);

		// initialize the data to defaults
		m_data.opts[0] = 0;
		m_data.opts[1] = -32768;
		m_data.nullhyp1 = -32768;
		m_data.dopts[0] = -32768;
		m_data.dopts[1] = -32768;
		m_data.dopts[2] = 100.0 - m_data.conflevel1;
		m_data.dopts[3] = 100.0 - m_data.conflevel1;
		m_data.dopts[4] = -32768;

		// first panel, Hypothesis and control selection
		if (m_apptype == 1)
		{
			label1 = new Label("Hypothesized ratio:");
		}
		else
		{
			label1 = new Label("Hypothesized difference:");
		}
		label1.reshape(24, 30, 200, 12);
		m_sb.keyPressManagerPanel1.add(label1);
		textField1 = new TextField();
		textField1.reshape(24, 50, 150, 30);
		m_sb.keyPressManagerPanel1.add(textField1);
		if (m_apptype != 1)
		{
			if ((m_apptype == 0) || (m_apptype == 4))
			{
				label2 = new Label("Assumed within-group sigma:");
			}
			else if (m_apptype == 2)
			{
				label2 = new Label("Assumed mean proportion:");
			}
			else if (m_apptype == 3)
			{
				label2 = new Label("Assumed mean rate:");
			}
			label2.reshape(224, 30, 180, 15);
			m_sb.keyPressManagerPanel1.add(label2);
			textField2 = new TextField();
			textField2.reshape(224, 50, 150, 30);
			m_sb.keyPressManagerPanel1.add(textField2);
		}
		if (m_apptype == 4)
		{
			label12 = new Label("Number of means:");
			label12.reshape(424, 30, 150, 12);
			m_sb.keyPressManagerPanel1.add(label12);
			textField8 = new TextField();
			textField8.reshape(424, 50, 100, 30);
			m_sb.keyPressManagerPanel1.add(textField8);
		}
		label3 = new Label("Control:");
		label3.reshape(24, 100, 150, 12);
		m_sb.keyPressManagerPanel1.add(label3);
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Tolerance", group1, false);
		radio1.reshape(24, 120, 150, 20);
		m_sb.keyPressManagerPanel1.add(radio1);
		label4 = new Label("+/-");
		label4.reshape(44, 140, 150, 12);
		m_sb.keyPressManagerPanel1.add(label4);
		textField3 = new TextField();
		textField3.reshape(44, 160, 150, 30);
		m_sb.keyPressManagerPanel1.add(textField3);
		label5 = new Label("Confidence level:");
		label5.reshape(244, 140, 150, 12);
		m_sb.keyPressManagerPanel1.add(label5);
		textField4 = new TextField();
		textField4.reshape(244, 160, 150, 30);
		m_sb.keyPressManagerPanel1.add(textField4);
		radio2 = new Checkbox("Power", group1, false);
		radio2.reshape(24, 200, 150, 20);
		m_sb.keyPressManagerPanel1.add(radio2);
		label6 = new Label("Alpha risk:");
		label6.reshape(44, 220, 150, 12);
		m_sb.keyPressManagerPanel1.add(label6);
		textField5 = new TextField();
		textField5.reshape(44, 240, 150, 30);
		m_sb.keyPressManagerPanel1.add(textField5);
		label7 = new Label("Beta risk:");
		label7.reshape(44, 275, 150, 12);
		m_sb.keyPressManagerPanel1.add(label7);
		textField6 = new TextField();
		textField6.reshape(44, 295, 150, 30);
		m_sb.keyPressManagerPanel1.add(textField6);
		label8 = new Label("At:");
		label8.reshape(244, 275, 150, 12);
		m_sb.keyPressManagerPanel1.add(label8);
		textField7 = new TextField();
		textField7.reshape(244, 295, 150, 30);
		m_sb.keyPressManagerPanel1.add(textField7);
		if (m_apptype != 4)
		{
			checkbox1 = new Checkbox("Two-sided");
			checkbox1.reshape(434, 300, 150, 15);
			m_sb.keyPressManagerPanel1.add(checkbox1);
		}
		label9 = new Label("%");
		label9.reshape(404, 170, 30, 12);
		m_sb.keyPressManagerPanel1.add(label9);
		label10 = new Label("%");
		label10.reshape(204, 250, 30, 12);
		m_sb.keyPressManagerPanel1.add(label10);
		label11 = new Label("%");
		label11.reshape(204, 305, 30, 12);
		m_sb.keyPressManagerPanel1.add(label11);

		// output panels added
		m_sb.AddPanel(m_t1, "Sample size", false);
		m_sb.AddPanel(m_p1, "Power curve", false, 2);

		// force it to start out computing all panels when it gets a request to show
		needUpdate = new boolean[20];
		for (int k = 0; k < 20; k++)
		{
			needUpdate[k] = true;
		}

		// force analysis if in application mode
		if (m_datamode == 1)
		{
			tabPanel.showTabPanel(0);
		}

	}

	// once a tab is selected, record its index
	void tabPanel_Action(Event event)
	{
		// get currently selected index
		m_OldNdx = tabPanel.getCurrentPanelNdx();
	}

	// call when the user requests an output panel
	public void callCompute(int panel, boolean update)
	{
		if (!update)
		{
			compute(panel, update);
		}
		else if ((panel > 0) && (update) && (needUpdate[panel]))
		{
			compute(panel, update);
		}
	}

	// perform all computations required for menu choice (0=recompute everything, -1=data panel,
	// 1=curve-panel 1, ...)
	public void compute(int panrequest, boolean update)
	{
		m_data.recompute = -32768;		// causes ComputePanel to recreate text

		// compute everything if requested
		if (panrequest == 0)
		{
			panrequest = -1;
		}

		// read in data
		if (panrequest == -1)
		{
			m_data.errorFlag = false;
			ReadData();
		}

		// compute the sample size
		result[0] = FindSize(m_apptype, m_data.nullhyp1, m_data.dopts[0], m_data.opts[0],
							m_data.dopts[1], m_data.conflevel1, m_data.dopts[2], m_data.dopts[3],
							m_data.dopts[4], m_data.althyp1);

		// reset the need update flag
		if (panrequest == -1)
		{
			for (int k = 0; k < 20; k++)
			{
				needUpdate[k] = true;
			}
		}
		else
		{
			needUpdate[panrequest] = false;
		}

		// compute the panel
		if (panrequest == 1)
		{
			ComputePanel1();
		}
		else if ((panrequest == 2) && (!update))		// if plot gets custom options, need to recompute when selected
		{
			needUpdate[1] = true;
		}
		if (panrequest == 2)
		{
			ComputePanel2();
		}
		else if ((panrequest == 1) && (!update))		// if plot gets custom options, need to recompute when selected
		{
			needUpdate[2] = true;
		}

		// tell panel it should re-paint to recompute the graphic
		if (panrequest > 0)
		{
			m_sb.gPanel[panrequest].repaint();
		}
	}

    // function to determine sample size
    public int FindSize(int apptype, double nullhyp, double sigma, int control, double tolerance1,
    				double conflevel, double alpha, double beta, double altvalue, int althyp)
    {
    	int nquery;      // total sample size
    	int n1, n2;      // group sizes (n2 is the number of means for apptype 4)
    	int conf;
    	double tolerance;       // tolerance from confidence interval
    	double sigma1;          // sigma for binomial, poisson, normal proportion, mean
    				       // equals entered sigma otherwise
    	double pnull;           // proportion or mean under null hypothesis
    	double lambda, invphi;  // parameters for power function
    	double assumed;         // assumed Poisson rate
    	double gsize, shape, nobs;	// used for computing test sizes
    	double paralpha, parbeta;
    	double tempdif;

    	nquery = 0;
    	n1 = 0;
    	conf = 0;
    	tolerance = 0.0;
    	sigma1 = 0.0;
    	pnull = 0.0;
    	lambda = 0.0;
    	invphi = 0.0;
    	assumed = 0.0;
    	gsize = 0.0;
    	shape = 0.0;
    	nobs = 0.0;

    	// parameter adjustment for one-sided alternative hypothesis
    	tempdif = Math.abs(nullhyp - altvalue);
    	paralpha = alpha / 100.0;
    	parbeta = beta / 100.0;
    	if (control == 0)
    	{
    	   paralpha = (1.0 - conflevel / 100.0) / 2.0;
    	}
    	else if (althyp == 0)
    	{
    		paralpha = paralpha / 2.0;
    	}

    	// assign initial values based on application type
    	switch (apptype)
    	{
    		case 0:													// difference in normal means
    		case 4:													// difference in normal means

    			// assign pnull to nullhyp
    			pnull = nullhyp;
    			sigma1 = sigma;
    			break;
    		case 1:													// variance
    			sigma1 = nullhyp;
    			break;
    		case 2:													// difference in binomial proportions
    			pnull = m_data.dopts[0];
    			sigma1 = Math.sqrt(pnull * (1.0 - pnull));			// binomial standard deviation
    			break;
    		case 3:													// difference in Poisson rates
    			assumed = m_data.dopts[0];
    			pnull = assumed;
    			sigma1 = Math.sqrt(assumed);			// Poisson standard deviation
    			break;
    	}

    	switch (apptype)
    	{
    		case 0:					// difference in normal means

    			// find s required to achieve the desired accuracy
    			if (control == 0)		// tolerance
    			{
    				// force range on tolerance
    				if (tolerance1 <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// initial estimate from the normal approximation
    				tolerance = tolerance1;
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				nquery = (int)(0.5 + Math.ceil(lambda * sigma1 / tolerance * (lambda * sigma1 / tolerance) / 0.25));
    				if (nquery < 4)
    				{
    					nquery = 4;
    				}

    				// refine with the t distribution until the size is large enough
    				while (true)
    				{
    					n1 = (int)(0.5 + Math.ceil(((nquery) * 0.5)));
    					if (n1 < 2)
    					{
    						n1 = 2;
    					}
    					int n3 = (int)(0.5 + Math.ceil(((nquery) * 0.5)));
    					if (n3 < 2)
    					{
    						n3 = 2;
    					}
    					nquery = n1 + n3;

    					lambda = m_d.invstudent(1.0 - paralpha, (n1 + n3 - 2));
    					if ((lambda * sigma1 / tolerance * (lambda * sigma1 / tolerance) / 0.25) <= (double)(nquery))
    					{
    						break;
    					}
    					nquery = nquery + 2;
    				}
    			}

    			// find n required to achieve the desired power
    			else
    			{
    				// force the range on the alternative value
    				if (tempdif <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// initial estimate of the sample size
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				invphi = m_d.invnormal(1.0 - parbeta);
    				nquery = (int)(0.5 + Math.ceil((lambda+invphi) * sigma1 / tempdif * ((lambda+invphi) * sigma1 / tempdif) / 0.25));
    				if (nquery < 4)
    				{
    					nquery = 4;
    				}

    				// refine with the t distribution until the size is large enough
    				while (true)
    				{
    					n1 = (int)(0.5 + Math.ceil(((nquery) * 0.5)));
    					if (n1 < 2)
    					{
    						n1 = 2;
    					}
    					int n3 = (int)(0.5 + Math.ceil(((nquery) * 0.5)));
    					if (n3 < 2)
    					{
    						n3 = 2;
    					}
    					nquery = n1 + n3;

    					lambda = m_d.invstudent(1.0 - paralpha, (n1 + n3 - 2));
    					invphi = m_d.invstudent(1.0 - parbeta, (n1 + n3 - 2));
    					if (((lambda+invphi) * sigma1 / tempdif * ((lambda+invphi) * sigma1 / tempdif) / 0.25) <= (double)(nquery))
    					{
    						break;
    					}
    					nquery = nquery + 2;
    				}
    			}
    			break;

    		case 1:					// ratio of variances
    			// find the size needed to achive the desired accuracy
    			if (control == 0)		// tolerance
    			{
    				// force range on tolerance
    				if (tolerance1 <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// tolerance as a percentage of the hypothesized ratio
    				tolerance1 = 100.0*tolerance1 / sigma1;
    				nquery = 2;
    				double power0;
    				while (true)
    				{
    					n1 = (int)(0.5 + Math.ceil(((nquery) * 0.5)));
    					if (n1 < 2)
    					{
    						n1 = 2;
    					}
    					int n3 = (int)(0.5 + Math.ceil(((nquery) * 0.5)));
    					if (n3 < 2)
    					{
    						n3 = 2;
    					}

    					power0 = 1.0 - tolerance1 / 100.0;
    					power0 = m_d.snedecor(power0 * power0,n1-1,n3-1);
    					power0 = power0 + (1.0 - m_d.snedecor((1.0 + tolerance1 / 100.0) * (1.0 + tolerance1 / 100.0),n1-1,n3-1));
    					if (power0 <= 1.0 - conflevel / 100.0)
    					{
    						break;		// achieved tolerance
    					}
    					nquery = nquery + 2;
    				}
    			}
    			else			// power
    			{
    				// force the range on the alternative value
    				if (1.0 + tempdif < 0)		// if > 0 not an issue
    				{
    					nquery = -32768;
    					break;
    				}
    				else if (1.0 + tempdif == 0.0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// initial estimate of the sample size to achieve desired power
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				invphi = m_d.invnormal(1.0 - parbeta);

    				// log of the ratio
    				if (altvalue / nullhyp > 1.0)
    				{
    					gsize = Math.log(altvalue / nullhyp);
    					shape = 1.0;
    				}
    				else
    				{
    					gsize = Math.log(nullhyp / altvalue);
    					shape = 1.0;
    				}

    				nobs = 1.0 + (shape + 1.0) / (2.0 * shape) * (lambda + invphi) * (lambda + invphi) / (gsize * gsize);

    				// split into two
    				n2 = (int)(0.5 + Math.ceil(nobs));
    				n1 = (int)(0.5 + Math.ceil(nobs) * shape);

    				// force range
    				if (n1 < 2)
    				{
    					n1 = 2;
    				}
    				if (n2 < 2)
    				{
    					n2 = 2;
    				}

    				// flip if negative difference
    				if (1.0 + tempdif < 0)
    				{
    					int n3 = n1;
    					n1 = n2;
    					n2 = n3;
    				}

    				// determine sample sizes
    				nquery = n1 + n2;
    			}
    			break;

    		case 2:						// difference in two binomial proportions (normal approximation)
    			// find s required to achieve the desired accuracy
    			if (control == 0)		// tolerance
    			{
    				// force range on tolerance
    				if (tolerance1 <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// estimate of the total size from the normal approximation
    				tolerance = tolerance1;
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				n2 = (int)(0.5 + Math.ceil((lambda * sigma1 / tolerance * (lambda * sigma1 / tolerance) / 0.25)));
    				if (n2 < 2)
    				{
    					n2 = 2;
    				}

    				// no exact test for this condition, split evenly between the two samples
    				n1 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n1 < 2)
    				{
    					n1 = 2;
    				}
    				int n3 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n3 < 2)
    				{
    					n3 = 2;
    				}
    				nquery = n1 + n3;
    			}

    			// find n required to achieve the desired power
    			else
    			{
    				// force the range on the alternative value
    				if (tempdif <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// compute parameters for both binomial and Poisson cases
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				invphi = m_d.invnormal(1.0 - parbeta);

    				// difference between binomial and poisson
    				if (m_apptype == 3)
    				{
    					nobs = (lambda + invphi) * Math.sqrt(assumed - tempdif) / tempdif * ((lambda + invphi) * Math.sqrt(assumed + tempdif) / tempdif);
    				}
    				else
    				{
    					// arcsine-based approximation
    					lambda = (lambda + invphi) / (2.0 * (Math.asin(Math.sqrt(pnull + tempdif / 2.0)) -
    									Math.asin(Math.sqrt(pnull - tempdif / 2.0))));
    					nobs = lambda * lambda;
    				}

    				// initial estimate of the sample size
    				n2 = (int)(0.5 + Math.ceil(nobs / 0.25));
    				if (n2 < 2)
    				{
    					n2 = 2;
    				}

    				// no exact test for this condition, split evenly between the two samples
    				n1 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n1 < 2)
    				{
    					n1 = 2;
    				}
    				int n3 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n3 < 2)
    				{
    					n3 = 2;
    				}
    				nquery = n1 + n3;
    			}
    			break;

    		case 3:

    			// difference in two Poisson rates (normal approximation)
    			if (control == 0)		// tolerance
    			{
    				// force range on tolerance
    				if (tolerance1 <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// estimate of the total size from the normal approximation
    				tolerance = tolerance1;
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				n2 = (int)(0.5 + Math.ceil(lambda * sigma1 / tolerance * (lambda * sigma1 / tolerance) / 0.25));
    				if (n2 < 2)
    				{
    					n2 = 2;
    				}

    				// no exact test for this condition, split evenly between the two samples
    				n1 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n1 < 2)
    				{
    					n1 = 2;
    				}
    				int n3 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n3 < 2)
    				{
    					n3 = 2;
    				}
    				nquery = n1 + n3;
    			}

    			// find n required to achieve the desired power
    			else
    			{
    				// force the range on the alternative value
    				if (tempdif <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// compute parameters for both binomial and Poisson cases
    				lambda = m_d.invnormal(1.0 - paralpha);			// use normal approximation
    				invphi = m_d.invnormal(1.0 - parbeta);

    				// difference between binomial and poisson
    				if (m_apptype == 3)
    				{
    					nobs = (lambda + invphi) * Math.sqrt(assumed) / tempdif * ((lambda + invphi) * Math.sqrt(assumed) / tempdif);
    				}
    				else
    				{
    					// arcsine-based approximation
    					lambda = (lambda + invphi) / (2.0 * (Math.asin(Math.sqrt(pnull + tempdif / 2.0)) -
    									Math.asin(Math.sqrt(pnull - tempdif / 2.0))));
    					nobs = lambda * lambda;
    				}

    				// initial estimate of the sample size
    				n2 = (int)(0.5 + Math.ceil(nobs / 0.25));
    				if (n2 < 2)
    				{
    					n2 = 2;
    				}

    				// no exact test for this condition, split evenly between the two samples
    				n1 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n1 < 2)
    				{
    					n1 = 2;
    				}
    				int n3 = (int)(0.5 + Math.ceil(n2 * 0.5));
    				if (n3 < 2)
    				{
    					n3 = 2;
    				}
    				nquery = n1 + n3;
    			}
    			break;

    		case 4:					// difference in k normal means

    			// get the number of means
    			n2 = m_data.opts[1];

    			if (control == 0)		// tolerance
    			{
    				// force range on tolerance
    				if (tolerance1 <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// initial estimate from the normal approximation
    				tolerance = tolerance1;
    				lambda = m_d.invnormal(1.0 - 2.0 * paralpha);			// use normal approximation
    				nquery = (int)(0.5 + Math.ceil(lambda * sigma1 / tolerance * (lambda * sigma1 / tolerance) * (2 * n2)));
    				if (nquery < 2 * n2)
    				{
    					nquery = 2 * n2;
    				}

    				// refine with the studentized range until the size is large enough
    				while (true)
    				{
    					n1 = (nquery / n2);
    					lambda = m_d.student_range(nquery - n2, n2, (1.0 - 2.0 * paralpha));
    					if ((lambda * sigma1 / tolerance * (lambda * sigma1 / tolerance) * (n2)) <= (double)(nquery))
    					{
    						break;
    					}
    					nquery = nquery + n2;
    				}
    			}

    			// find n required to achieve the desired power (non-central F distribution)
    			else
    			{
    				// force the range on the alternative value
    				if (tempdif <= 0)
    				{
    					nquery = -32768;
    					break;
    				}

    				// calculate non-centrality parameter assuming common sigma1
    				double A = m_d.invchisquare(1.0 - paralpha, n2 - 1) - (n2 - 2);
    				A = Math.sqrt(A);
    				A = A + m_d.invnormal(1.0 - parbeta);
    				A = A * A;
    				double ncparam = 2.0 * A * sigma1 * sigma1 / (tempdif * tempdif);

    				// initial estimate of size
    				n1 = (int)(0.5 + Math.ceil(ncparam));
    				nquery = n1 * n2;

    				// increase size until the probability is found
    				while (true)
    				{
    					double lambda1 = m_d.noncentral_f(m_d.invsnedecor((1.0 - paralpha), (n2 - 1), (nquery - n2)), n2 - 1, nquery - n2,
    												Math.sqrt((double)n1 / (2.0 * (double)(n2))) * Math.abs(tempdif) / m_data.dopts[0]);
    					if (lambda1 <= parbeta)
    					{
    						break;
    					}

    					nquery = nquery + n2;
    					n1++;
    				}
    			}
    			break;
    	}


    	// size of each group for several means
    	if (m_apptype == 4)
    	{
    		return n1;
    	}

    	// per-sample size is half the total
    	return (nquery / 2);
    }

    // function to compute the sample size panel
	public void ComputePanel1()
	{
		// generate report
		if (m_data.errorFlag)
		{
			m_t1.Clear();
			m_t1.AddLine(m_misc.DataErrorMessage);
			return;
		}

		// add various results
		m_t1.Clear();
		m_t1.AddLine("Sample Size Determination");
		m_t1.AddLine("-------------------------");
		m_t1.BlankLine();

		// add descriptions
		switch (m_apptype)
		{
			case 0:			// difference in normal means
				m_t1.AddLine("Parameter to be estimated: difference between two normal means");
				break;
			case 1:			// ratio of variances
				m_t1.AddLine("Parameter to be estimated: ratio of two normal variances");
				break;
			case 2:			// difference in binomial proportions
				m_t1.AddLine("Parameter to be estimated: difference between two binomial proportions");
				break;
			case 3:			// difference in poisson rates
				m_t1.AddLine("Parameter to be estimated: difference between two Poisson rates");
				break;
			case 4:			// difference in k normal means
				m_t1.AddLine("Parameter to be estimated: difference between several normal means");
				break;
		}

		// add control information
		if (m_data.opts[0] == 0)		// tolerance
		{
			if ((m_apptype == 0) || (m_apptype == 1) || (m_apptype == 4))		// difference or sigma
			{
				m_t1.AddLine("Desired tolerance: +/- " + m_misc.toString(m_data.dopts[1]));
			}
			else if (m_apptype == 2)			// binomial
			{
				m_t1.AddLine("Desired tolerance: +/- " + m_misc.toString(m_data.dopts[1]) +
								" when mean proportion = " + m_misc.toString(m_data.dopts[0]));
			}
			else if (m_apptype == 3)			// Poisson
			{
				m_t1.AddLine("Desired tolerance: +/- " + m_data.dopts[1] +
								" when mean rate = " + m_misc.toString(m_data.dopts[0]));
			}
			m_t1.AddLine("Confidence level: " + m_misc.toString(m_data.conflevel1) + "%");
		}
		else
		{
			m_t1.AddLine("Alpha risk: " + m_misc.toString(m_data.dopts[2]) + "%");
			m_t1.AddLine("Beta risk: " + m_misc.toString(m_data.dopts[3]) + "% at " +
							m_misc.toString(m_data.dopts[4]));

			// add alternative hypothesis type
			if (m_data.althyp1 == 0)
			{
				m_t1.AddLine("Type of alternative: two-sided");
			}
			else
			{
				m_t1.AddLine("Type of alternative: one-sided");
			}
		}
		if ((m_apptype == 0) || (m_apptype == 4))
		{
			m_t1.AddLine("Assumed sigma: " + m_misc.toString(m_data.dopts[0]));
		}
		if (m_apptype == 4)
		{
			m_t1.AddLine("Number of means: " + m_data.opts[1]);
		}

		m_t1.BlankLine();

		// add results
		m_t1.AddLine("The required size for each sample is n=" + m_misc.toString(result[0]) + ".");

		// add interpretation
		m_t1.AddInterpret(this);
	}

    // function to compute the power curve panel
	public void ComputePanel2()
	{
		// variables
		double alpha;
		int alttype;

		// error writes to window
		if (m_data.errorFlag)
		{
			m_p1.Gron();
			m_p1.Wput(m_misc.DataErrorMessage, 2, 0.1, 0.9, 0.0);
			m_p1.Groff();
			return;
		}

		// alpha is the confidence level (tolerance) or 100 minus the alpha risk (power)
		if (m_data.opts[0] == 0)		// tolerance
		{
			alpha = m_data.conflevel1;
			alttype = 0;
		}
		else
		{
			alpha = 100.0 - m_data.dopts[2];
			if (m_data.althyp1 == 0)		// two-sided
			{
				alttype = 0;
			}
			else
			{
				if (m_data.dopts[4] < m_data.nullhyp1)	// left-sided
				{
					alttype = 1;
				}
				else									// right-sided
				{
					alttype = 2;
				}
			}
		}

		// call the create graphics function
		m_pcurve.CreatePowerCurve2(m_p1, result[0], result[0], m_data.dopts[0], m_data.dopts[0],
									m_data.dopts[0], m_data.dopts[0], 0, m_d, m_data.nullhyp1,
									alpha, alttype, m_apptype, m_data.opts[1]);
	}

    // method to read data from the application
    public boolean ReadData()
    {
    	// force a required value for the hypothesized difference
    	switch (m_apptype)
    	{
    		case 0:				// difference in normal means
    		case 3:				// difference in Poisson means
    		case 4:				// difference in k normal means
    			if (m_dv.DV_Double(textField1, label1.getText(), -32768, -32768, false))
    			{
    				m_data.nullhyp1 = m_misc.getDouble(textField1.getText());
    			}
    			else
    			{
    				m_data.errorFlag = true;
    			}
    			break;
    		case 1:				// ratio of variances (no negative)
    			if (m_dv.DV_Double(textField1, label1.getText(), 0, -32768, false))
    			{
    				m_data.nullhyp1 = m_misc.getDouble(textField1.getText());
    			}
    			else
    			{
    				m_data.errorFlag = true;
    			}
    			break;
    		case 2:				// values must be between -1.0 and +1.0
    			if (m_dv.DV_Double(textField1, label1.getText(), -1.0, +1.0, false))
    			{
    				m_data.nullhyp1 = m_misc.getDouble(textField1.getText());
    			}
    			else
    			{
    				m_data.errorFlag = true;
    			}
    			break;
    	}

    	// assumed sigma1
    	if ((m_apptype == 0) || (m_apptype == 4))		// must not be negative
    	{
    		if (m_dv.DV_Double(textField2, label2.getText(), 0, -32768, false, false, false))
    		{
    			m_data.dopts[0] = m_misc.getDouble(textField2.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}
    	}
    	else if (m_apptype == 2)			// must be between 0 and 1.0
    	{
    		if (m_dv.DV_Double(textField2, label2.getText(), 0, 1.0, false))
    		{
    			m_data.dopts[0] = m_misc.getDouble(textField2.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}
    	}
    	else if (m_apptype == 3)			// must be >= 0
    	{
    		if (m_dv.DV_Double(textField2, label2.getText(), 0, -32768, false))
    		{
    			m_data.dopts[0] = m_misc.getDouble(textField2.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}
    	}

    	// number of means
    	if (m_apptype == 4)
    	{
    		// note numbers must be >= 2
    		if (m_dv.DV_Int(textField8, label12.getText(), 2, -32768, false))
    		{
    			m_data.opts[1] = m_misc.getInteger(textField8.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}
    	}

    	// read tolerance or power
    	if (radio1.getState())			// tolerance
    	{
	    	m_data.opts[0] = 0;
	    }
	    else if (radio2.getState())			// power
	    {
	    	m_data.opts[0] = 1;
	    }

    	// read information based on which is selected
    	if (m_data.opts[0] == 0)		// tolerance
    	{
    		// tolerance value
    		if (m_dv.DV_Double(textField3, label4.getText(), -32768, -32768, false))
    		{
    			m_data.dopts[1] = m_misc.getDouble(textField3.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}

    		// confidence level between 50% and 100%
    		if (m_dv.DV_Double(textField4, label5.getText(), 50.0, 100.0, false, true, false))
    		{
    			m_data.conflevel1 = m_misc.getDouble(textField4.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}
    	}
    	else		// power
    	{

    		// alpha and beta risks between 0% and 50%
    		if (m_dv.DV_Double(textField5, label6.getText(), 0, 50.0, false, false, true))
    		{
    			m_data.dopts[2] = m_misc.getDouble(textField5.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}
    		if (m_dv.DV_Double(textField6, label7.getText(), 0, 50.0, false, false, true))
    		{
    			m_data.dopts[3] = m_misc.getDouble(textField6.getText());
    		}
    		else
    		{
    			m_data.errorFlag = true;
    		}

    		// alternative hypothesis
    		switch (m_apptype)
    		{
    			case 0:				// difference in normal means
    			case 3:				// difference in Poisson means
    			case 4:				// difference in k normal means
    				if (m_dv.DV_Double(textField7, label8.getText(), -32768, -32768, false))
    				{
    					m_data.dopts[4] = m_misc.getDouble(textField7.getText());
    				}
    				else
    				{
    					m_data.errorFlag = true;
    				}
    				break;
    			case 1:				// ratio of variances (positive)
    				if (m_dv.DV_Double(textField7, label8.getText(), 0, -32768, false, false, false))
    				{
    					m_data.dopts[4] = m_misc.getDouble(textField7.getText());
    				}
    				else
    				{
    					m_data.errorFlag = true;
    				}
    				break;
    			case 2:				// values must be between -1.0 and +1.0
    				if (m_dv.DV_Double(textField7, label8.getText(), -1.0, +1.0, false))
    				{
    					m_data.dopts[4] = m_misc.getDouble(textField7.getText());
    				}
    				else
    				{
    					m_data.errorFlag = true;
    				}
    				break;
    		}
    	}

    	// alternative hypothesis type
    	if (m_apptype != 4)		// not valid for multiple means
    	{
    		if (checkbox1.getState())
    		{
    			m_data.althyp1 = 0;
    		}
    		else
    		{
    			m_data.althyp1 = 1;
    		}
    	}

    	// record time data was read
		m_data.lasttimeread = System.currentTimeMillis();;

    	return true;
    }

    // handle tab panel actions
    public boolean handleEvent(Event event)
    {
    	if ((event.target == tabPanel) && (event.id == Event.ACTION_EVENT))
    	{
    		tabPanel_Action(event);
    		return true;
    	}
    	return false;
    }

    // function to return the 'interpretation' text for a panel
    public String Interpret(int panel)
    {
    	String text = "";

    	switch (panel)
    	{
    		case 0:		// general help information
    			text = text + "This applet allows you to determine what sample size would be required " +
    				"to estimate ";
    			switch (m_apptype)
    			{
    				case 0:
    					text = text + "the difference between the means of two normal distributions ";
    					break;
    				case 1:
    					text = text + "the ratio of the variances of two normal distributions ";
    					break;
    				case 2:
    					text = text + "the difference between two proportions ";
    					break;
    				case 3:
    					text = text + "the difference between two rates ";
    					break;
    				case 4:
    					text = text + "the maximum difference between the means of many normal distributions ";
    					break;
    			}
    			text = text + "with the desired precision. ";
    			text = text + "You must specify:\n\n";
    			if (m_apptype != 1)		// not ratio of variances
    			{
    				text = text + "1. The hypothesized difference and";
    			}
    			else
    			{
    				text = text + "1. The hypothesized ratio.\n\n";
    			}
    			switch (m_apptype)
    			{
    				case 0:
    				case 4:
    					text = text + " the assumed common standard deviation within the samples.\n\n";
    					break;
    				case 2:		// difference in binomial proportions
    					text = text + " an estimate of the mean proportion in the two groups.\n\n";
    					break;
    				case 3:		// difference in Poisson rates
    					text = text + " an estimate of the mean rate in the two groups.\n\n";
    					break;
    			}

    			text = text + "2. Whether you wish to control the tolerance (width of the resulting " +
    				"confidence interval) or the power of a hypothesis test.\n\n";
    			text = text + "3. If controlling the tolerance, the desired width of the confidence interval.\n\n";
    			text = text + "4. If controlling the power, the alpha risk, beta risk at a specified alternative " +
    				"hypothesis, and the type of alternative hypothesis.\n\n";
    			break;

    		case 1:		// general instructions for the sample size panel
    			switch (m_apptype)
    			{
    				case 0:
    					text = text + "This procedure determines the sample size required to estimate the difference " +
    						"between the means of two normal distributions. ";
    					break;
    				case 1:
    					text = text + "This procedure determines the sample size required to estimate the ratio " +
    						"of the variances of two normal distributions. ";
    					break;
    				case 2:
    					text = text + "This procedure determines the sample size required to estimate the difference " +
    						"between the proportions of two binomial distributions. ";
    					break;
    				case 3:
    					text = text + "This procedure determines the sample size required to estimate the difference " +
    						"between the rate parameters of two Poisson distributions. ";
    					break;
    				case 4:
    					text = text + "This procedure determines the sample size required to estimate the difference " +
    						"between the means of " + m_data.opts[1] + " normal distributions. ";
    					break;
    			}
    			if (m_data.opts[0] == 0)		// tolerance
    			{
    				switch (m_apptype)
    				{
    					case 0:
    						text = text + "Assuming that the standard deviation of the normal distributions equals " +
    										m_data.dopts[0] + ", ";
    						text = text + result[0] + " observations from each sample are required to estimate the difference ";
    						break;
    					case 1:
    						text = text + result[0] + " observations from each sample are required to estimate the ratio ";
    						break;
    					case 2:
    						text = text + result[0] + " observations from each sample are required to estimate the difference ";
    						break;
    					case 3:
    						text = text + result[0] + " observations from each sample are required to estimate the difference ";
    						break;
    					case 4:
    						text = text + "Assuming that the standard deviation of the normal distributions equals " +
    										m_data.dopts[0] + ", ";
    						text = text + result[0] + " observations from each sample are required to estimate the pairwise differences between the means ";
    						break;
    				}
    				text = text + "to within " + m_data.dopts[1] + " with " + m_data.conflevel1 + "% confidence";
    				if (m_apptype == 2)
    				{
    					text = text + ", assuming the mean proportion is around " + m_data.dopts[0];
    				}
    				else if (m_apptype == 3)
    				{
    					text = text + ", assuming the mean rate is around " + m_data.dopts[0];
    				}
    				text = text + ". ";

    				// note about Tukey's procedure
    				if (m_apptype == 4)
    				{
    					text = text + "NOTE: it is assumed that Tukey's HSD procedure will be used. ";
    				}
    			}
    			else		// power
    			{
    				switch (m_apptype)
    				{
    					case 0:
    						text = text + "Assuming that the standard deviation of the normal distributions equals " +
    										m_data.dopts[0] + ", ";
    							text = text + result[0] + " observations from each sample are required to have a ";
    						text = text + (100.0 - m_data.dopts[3]) + "% chance of rejecting the hypothesis that " +
    									"the difference equals " + m_data.nullhyp1;
    					 	text = text + " when the true difference equals " + m_data.dopts[4];
    						break;
    					case 1:
    						text = text + result[0] + " observations from each sample are required to have a ";
    						text = text + (100.0 - m_data.dopts[3]) + "% chance of rejecting the hypothesis that " +
    									"the ratio equals " + m_data.nullhyp1;
    					 	text = text + " when the true ratio equals " + m_data.dopts[4];
    						break;
    					case 2:
    					case 3:
    						text = text + result[0] + " observations from each sample are required to have a ";
    						text = text + (100.0 - m_data.dopts[3]) + "% chance of rejecting the hypothesis that " +
    									"the difference equals " + m_data.nullhyp1;
    					 	text = text + " when the true difference equals " + m_data.dopts[4];
    						break;
    					case 4:
    						text = text + "Assuming that the standard deviation of the normal distributions equals " +
    										m_data.dopts[0] + ", ";
    							text = text + result[0] + " observations from each sample are required to have a ";
    						text = text + (100.0 - m_data.dopts[3]) + "% chance of rejecting the hypothesis that " +
    									"the maximum difference equals " + m_data.nullhyp1;
    					 	text = text + " when the true maximum difference equals " + m_data.dopts[4];
    						break;
    				}

    				// provide additional information about procedure
    				if (m_apptype == 4)		// Tukey's HSD
    				{
    					text = text + ". ";
    				}
    				else if (m_data.althyp1 == 0)		// two-sided alternative
    				{
    					text = text + " using a two-sided test. ";
    				}
    				else		// one-sided alternative
    				{
    					text = text + " using a one-sided test. ";
    				}
    			}
    			break;
    		case 2:		// general instructions for the power curve
    			text = text + "This graph displays the power of a hypothesis test using the indicated sample size. ";
    			text = text + "Power is defined as the probability that the test will reject the null hypothesis ";
    			text = text + "as a function of the true ";
    			switch (m_apptype)
    			{
    				case 0:
    					text = text + "difference between the means. ";
    					break;
    				case 1:
    					text = text + "ratio of the variances. ";
    					break;
    				case 2:
    					text = text + "difference between the proportions. ";
    					break;
    				case 3:
    					text = text + "difference between the rates. ";
    					break;
    				case 4:
    					text = text + "maximum difference between the means. ";
    					break;
    			}

    			text = text + "In general, the farther the true parameter is from the null hypothesis, " +
    				"the greater the chance that it will be rejected. ";
    			text = text + "Sample size plays an important role in determining the power of the test, " +
    				"with larger samples giving higher power. ";
    			break;
    	}

        return text;
    }

    // no options dialog for this statlet
    public void optionsDialog(int panel)
    {
    	return;
    }

    // function to enter example data
    public void example()
    {
    	// different default for each application type
    	switch(m_apptype)
    	{
    		case 0:				// difference in normal means
    			m_data.nullhyp1 = 0;
    			m_data.dopts[0] = 5;		// assumed sigma
    			m_data.dopts[1] = 5;		// tolerance
    			m_data.dopts[4] = 5;		// alternative value
    			break;
    		case 1:				// ratio of variances (positive)
    			m_data.nullhyp1 = 1.0;
    			m_data.dopts[1] = 0.5;		// tolerance, assuming nullhyp1 = 1.0
    			m_data.dopts[4] = 1.5;		// alternative value
    			break;
    		case 2:				// values must be between -1.0 and +1.0
    			m_data.nullhyp1 = 0;
    			m_data.dopts[0] = 0.5;		// assumed proportion
    			m_data.dopts[1] = 0.1;		// tolerance
    			m_data.dopts[4] = 0.1;		// alternative value
    			break;
    		case 3:				// value must be positive
    			m_data.nullhyp1 = 0;
    			m_data.dopts[0] = 10;		// assumed rate
    			m_data.dopts[1] = 1;		// tolerance
    			m_data.dopts[4] = 1;		// alternative value
    			break;
    		case 4:				// difference in k normal means
    			m_data.nullhyp1 = 0;
    			m_data.dopts[0] = 1;		// arbitrary assumed sigma
    			m_data.opts[1] = 3;			// arbitrary number of means
    			m_data.dopts[1] = 1;		// tolerance
    			m_data.dopts[4] = 1;		// alternative value
    			break;
    	}

    	radio1.setState(true);
    	textField1.setText(m_misc.toString(m_data.nullhyp1));
    	if (m_apptype != 1)
    	{
    		textField2.setText(m_misc.toString(m_data.dopts[0]));
    	}
    	textField3.setText(m_misc.toString(m_data.dopts[1]));			// tolerance
    	textField4.setText(m_misc.toString(95.0));					// confidence level
    	textField5.setText(m_misc.toString(5.0));
    	textField6.setText(m_misc.toString(5.0));
    	textField7.setText(m_misc.toString(m_data.dopts[4]));
    	if (m_apptype != 4)
    	{
    		checkbox1.setState(true);
    	}
    	if (m_apptype == 4)
    	{
    		textField8.setText(Integer.toString(m_data.opts[1]));
    	}

    }

}
