/*
 * Builds a statistical process control tool: it lays out a tab panel with numeric input fields and
 * output panels chosen by chart type, reads and validates the spreadsheet columns, and derives
 * center lines, control limits, moving-average and EWMA series and runs-rule codes. compute is the
 * hub. A full pass (panel 0 or -1) calls ReadData, which reallocates every chart array, so one
 * full pass must run before any single-panel pass. After that, each ComputePanelN fills one table
 * or plot from the shared result array and chart arrays, and the needUpdate flags mark which tabs
 * are stale. Interpret turns the same shared numbers into explanatory text for each tab.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
 * The chart type in m_apptype selects the behaviour throughout: 0 X-bar/R, 1 X-bar/S, 3
 * individuals X/MR(2), 4 P, 5 NP, 6 U and 7 C. A value of -32768.0 marks a missing or undefined
 * number in the data, the options and the computed limits.
 */
public class ControlExec extends OptionsClass {
    /**
     * When true, the first constructor picks data mode 2 instead of 0.
     */
    private boolean testingmenu = false;    //set to true to use data mode 2

    int m_datamode;      /* data mode (0, 1 or 2) */
    StatletBuilder m_sb;
    /**
     * Holds the one-time list redraw in tabPanel_Action pending until it has run once in data mode
     * 2.
     */
    boolean bugfix = true;

    public int m_apptype;    /* type of app. */
    public int m_appwidth=600;
    public int m_appheight=400;
    /**
     * Tab index that was current before the latest tab change, used to detect leaving the data
     * tab.
     */
    int m_OldNdx;
    KeyPressManagerPanel keyPressManagerPanel1;
    int maxrows,maxcols;
    public DialogData1 m_data;
    private FontMetrics m_fm;
    private Misc m_misc = new Misc();
    public Distributions m_d = new Distributions();
    public ControlPlot m_splot = new ControlPlot(m_d);

	/**
	 * Character and line sizes come from the parent's font and are handed to StatletBuilder for
	 * layout.
	 */
	int m_nX;
	int m_nY; 	//size of a character, size of a line (which is height, so not a X*X block)

//  data

    double result[] =new double[30]; /* for results from control plots */
    /**
     * Slot 0 holds the mean and slot 1 the sigma, passed to the distribution routines in
     * ComputePanel7.
     */
    double parms[] = new double[4];

    /**
     * xmin/xmax span the sample axis, running from 0 to the 1-based index of the last valid row.
     * ymin1/ymax1 bound the first chart, and ymin2/ymax2 bound the moving-range chart.
     */
    double xmin,xmax,ymin1,ymax1,ymin2,ymax2;
    /**
     * Chart 1 is the primary statistic, chart 2 the range/sigma/MR series, chart 3 the moving
     * average and chart 4 the EWMA. All of them are sized to the row count by ReadData.
     */
    double chart1data[];
    double chart2data[];
    double chart3data[];
    double chart4data[];
    /**
     * Limit arrays are per row so that rows with different sample sizes can carry their own
     * limits. -32768.0 marks a row with no limit.
     */
    double chart1LCL[],chart1UCL[],chart2LCL[],chart2UCL[],chart3LCL[],chart3UCL[],chart4LCL[],chart4UCL[];
    /**
     * Each entry packs two codes: runscode%100 is the first chart's signal and runscode/100 is the
     * second chart's. Code 0 means no signal, 1-2 beyond the limits, and 3-12 the pattern rules
     * listed in ComputePanel4.
     */
    int runscode[];

    /**
     * nout counts points beyond the limits (codes 1 or 2) and nother counts pattern signals (codes
     * above 2) for charts 1 and 2. nout3 and nout4 are the counts returned by the MA and EWMA
     * plots.
     */
    int nout1,nout2,nother1,nother2,nout3,nout4;

/* plot and table objects */

    private Plot m_p1 = new Plot();
    private Plot m_p2 = new Plot();
    private Plot m_p3 = new Plot();
    private Plot m_p4= new Plot();

    private Table m_t1= new Table();    		//summary
    private Table m_t2= new Table();		    //Runs
    private Table m_t3= new Table();		    //Capability

	/**
	 * Sized to 20 in setup and indexed by tab number.
	 */
	boolean [] needUpdate;    //flags if panel (indicated by index) needs to be computed or not

	/**
	 * Sample observations loaded by example(): 100 individual values, which are also grouped into
	 * 20 subgroups of 5 for the X-bar types.
	 */
	double cereal[] = { 16.1,16.2,15.9,16.0,16.1,16.2, 16.400000000000002,15.8,16.1,16.2,
	                    16.0,16.1,15.700000000000001,16.3,16.1,16.1,16.2,15.9,16.400000000000002,16.6,
	                    16.5,16.1,16.5,16.400000000000002,16.2,16.8,16.900000000000002,16.1,16.3,16.400000000000002,
	                    16.1,15.9,16.2,16.5,16.5,15.9,16.2,16.8,16.1,16.400000000000002,
	                    15.700000000000001,16.7,16.1,16.400000000000002,16.8,16.2,16.900000000000002,16.1,17.0,16.400000000000002,
	                    16.400000000000002,16.900000000000002,17.1,16.2,16.1,16.5,16.900000000000002,17.2,16.1,16.400000000000002,
	                    16.7,16.2,16.400000000000002,15.8,16.6,17.1,16.2,17.0,16.900000000000002,16.1,
	                    17.0,16.8,16.400000000000002,16.5,16.2,16.2,15.700000000000001,16.6,16.2,17.0,
	                    17.1,16.900000000000002,16.2,16.0,16.1,15.8,16.2,17.1,16.900000000000002,16.2,
	                    16.400000000000002,16.2,16.7,16.8,16.1,15.4,16.1,15.0,15.200000000000001,14.9};

    /**
     * Paired with ojsize by index: ojcan[i] items out of ojsize[i], 30 samples used by example()
     * for the attribute types.
     */
    int ojcan[] = {6,8,4,6,3,3,8,5,7,5,2,3,9,6,11,4,5,3,6,5,1,9,12,7,
					4,6,3,6,5,3};

    int ojsize[] = {100,80,80,100,120,120,100,100,80,80,100,120,120,120,
						100,80,80,80,80,100,100,100,100,80,80,100,
						100,120,80,80};

    TabPanel tabPanel;        /* package public */

    /**
     * In this constructor the data mode is 0, or 2 when testingmenu is set. The tab panel is sized
     * to the applet area and added to the parent before setup builds its contents.
     */
    public ControlExec(Applet parent,Frame parentframe,int apptype,int appwidth,int appheight,int nrows,int ncols,boolean Hidden) {
        m_parentframe = parentframe;
        m_apptype = apptype;
        m_appwidth = appwidth;
        m_appheight = appheight;
		maxrows=nrows;
		maxcols=ncols;
		if (testingmenu) m_datamode=2;
		else m_datamode=0;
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
     * Data mode 1, with the data entry tab shown.
     */
    public ControlExec(Applet parent,Frame parentframe,int apptype,int appwidth,int appheight,int nrows,int ncols) {
        m_parentframe = parentframe;
        m_apptype = apptype;
        m_appwidth = appwidth;
        m_appheight = appheight;
		maxrows=nrows;
		maxcols=ncols;
		m_datamode=1;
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
		 * Same as the mode-1 applet constructor, but the font metrics come from the frame and the
		 * tab panel is added to the frame.
		 */
		public ControlExec(Frame parentframe,String Hidden, int apptype,int appwidth,int appheight,int nrows,int ncols) {
        m_parentframe = parentframe;
        m_apptype = apptype;
        m_appwidth = appwidth;
        m_appheight = appheight;
		maxrows=nrows;
		maxcols=ncols;
		m_datamode=1;
        FontMetrics fm = parentframe.getFontMetrics(parentframe.getFont());
		m_nY = fm.getHeight();
		m_nX = fm.charWidth('X');
		tabPanel = new TabPanel();
        tabPanel.setLayout(null);
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);
        tabPanel.setBackground(new Color(0xc0c0c0));
        parentframe.add("Statlet", tabPanel);
       setup();
    }


/**
 * Builds the input fields and output tabs for the chart type and seeds the default options. It
 * must run after tabPanel and the font sizes are set, because StatletBuilder receives them here.
 */
public void setup() {

	m_data = new DialogData1(maxrows);


	// In modes 0 and 1 the column count is fixed by chart type: one for individuals and C data,
	// three (value, range or sigma, size) for X-bar, and two (value, size) otherwise. Mode 2 keeps
	// the value passed to the constructor.
	if ((m_datamode==0)||(m_datamode==1)) {
	   if ((m_apptype==3)||(m_apptype==7)) maxcols=1;
	   else if ((m_apptype==0)||(m_apptype==1)) maxcols=3;
	   else maxcols=2;
	}
	m_sb = new StatletBuilder(this,tabPanel,m_apptype,m_appwidth, m_appheight,maxrows,maxcols,m_data, m_misc, m_nX,m_nY,m_datamode,false);

	int i;

    // Sigma multiples for the limits: slots 0/1 give the first chart's upper and lower multiple,
    // and slots 2/3 give the second chart's, so the defaults are ±3 sigma.
    m_data.dopts[0] = 3.0;
	m_data.dopts[1]=-3.0;
    m_data.dopts[2]=3.0;
	m_data.dopts[3]=-3.0;
	// Slots 4-11 start undefined, so compute fills slots 4 and 5 (standard mean and sigma) from
	// the data on the first pass.
	for (i=4;i<12;i++) m_data.dopts[i]=-32768.0;
	// EWMA smoothing weight, used in compute, ComputePanel6 and Interpret.
	m_data.dopts[21]=0.2;

    // opts[1] = 0 means limits come from estimated parameters, and opts[3] = 1 means one common
    // limit for all rows. opts[16] is the run length named in the runs-rule messages, opts[34] the
    // moving-average span, and opts[24]-opts[30] switch the individual capability indices on.
    m_data.opts[1]=0;
    m_data.opts[2]=0;
    m_data.opts[3]=1;
    m_data.opts[4]=0;
    m_data.opts[10]=1;
    m_data.opts[11]=1;
    m_data.opts[12]=1;
    m_data.opts[13]=1;
    m_data.opts[14]=1;
    m_data.opts[15]=1;
    m_data.opts[16]=7;
    m_data.opts[24]=1;
    m_data.opts[25]=0;
    m_data.opts[26]=1;
    m_data.opts[27]=1;
    m_data.opts[28]=1;
    m_data.opts[29]=1;
    m_data.opts[30]=0;
    m_data.opts[31]=0;
    m_data.opts[32]=0;
    m_data.opts[33]=0;
    m_data.opts[34]=9;
    m_data.opts[41]=0;
    m_data.opts[42]=0;
    m_data.opts[43]=0;
    m_data.opts[53]=1;
    m_data.opts[55]=1;


	int ri=70;
	String tstring1="";

	// The variable list is added only when the data is not hidden.
	if (m_datamode != 0) {
		m_sb.AddVariableList();
		ri=130;
	}

	switch (m_apptype) {
		case 0: tstring1="Group means:"; break;
		case 1: tstring1="Group means:"; break;
		case 3: tstring1="Observations:"; break;
		case 4: tstring1="Proportions:";break;
		case 5: tstring1="Counts:";break;
		case 6: tstring1="Defects:";break;
		case 7: tstring1="Counts:";break;
	}

	// The first numeric field is always column 0 and feeds m_data.x in ReadData.
	m_sb.AddNumericField(tstring1,true);

	// Individuals and C charts take only one column. The other types add a second field that feeds
	// m_data.y.
	if (!((m_apptype==3)||(m_apptype==7))) {
		switch (m_apptype) {
			case 0: tstring1="Group ranges:"; break;
			case 1: tstring1="Group sigmas:"; break;
			default: tstring1="Group sizes:"; break;
		}
	    m_sb.AddNumericField(tstring1,true);
	}

	// X-bar types add a third field, subgroup sizes, read into m_data.z.
	if ((m_apptype==0)||(m_apptype==1)) m_sb.AddNumericField("Group sizes:",true);

 m_sb.HideOtherLists();
	// Tab order after any data tab: Summary, the primary chart, then the second chart for types 0,
	// 1 and 3. Runs Rules follows, and MA, EWMA and Capability are added only for types 0-3.
	m_sb.AddPanel(m_t1,"Summary",true);

	switch (m_apptype) {
	    case 0: m_sb.AddPanel(m_p1,"X-bar Chart",true,2); break;
	    case 1: m_sb.AddPanel(m_p1,"X-bar Chart",true,2); break;
	    case 3: m_sb.AddPanel(m_p1,"X Chart",true,2); break;
	    case 4: m_sb.AddPanel(m_p1,"P Chart",true,2); break;
	    case 5: m_sb.AddPanel(m_p1,"NP Chart",true,2); break;
	    case 6: m_sb.AddPanel(m_p1,"U Chart",true,2); break;
	    case 7: m_sb.AddPanel(m_p1,"C Chart",true,2); break;
	    }
	switch (m_apptype) {
	    case 0: m_sb.AddPanel(m_p2,"R Chart",true,2); break;
	    case 1: m_sb.AddPanel(m_p2,"S Chart",true,2); break;
	    case 3: m_sb.AddPanel(m_p2,"MR(2) Chart",true,2); break;
	    }
		m_sb.AddPanel(m_t2,"Runs Rules",true);
		if (m_apptype<=3) {
			m_sb.AddPanel(m_p3,"MA Chart",true,2);
			m_sb.AddPanel(m_p4,"EWMA Chart",true,2);
			m_sb.AddPanel(m_t3,"Capability",true);
			}

	needUpdate = new boolean[20];
    // Every tab starts stale so the first visit recomputes it.
    for (i=0;i<20;i++) needUpdate[i]=true;

	if (m_datamode==1) tabPanel.showTabPanel(0);   // show summary if data not hidden
}



    /**
     * Refreshes the variable list when the data tab is selected or left, and performs a one-time
     * list redraw the first time tab 1 appears in data mode 2.
     */
    void tabPanel_Action(Event event){
      int nt;
      nt=tabPanel.getCurrentPanelNdx();
      // In mode 1, selecting tab 0 refreshes the list shown on it.
      if ((m_datamode==1)&&(nt==0)) m_sb.UpdateVarList();
      // Leaving tab 0 in mode 1 or 2 refreshes the list, so edits made there reach the other tabs.
      if (((m_datamode==1)||(m_datamode==2))&&(m_OldNdx==0))
        m_sb.UpdateVarList();
      m_OldNdx=nt;
	  if (bugfix) {

	  	// In other modes the flag stays set and the check repeats on every tab change at no cost.
	  	if (m_datamode != 2) return;

	  	if ((nt != 1)) return;

	  	m_sb.RedrawLists();
	  	bugfix=false;
	  }
    }


/**
 * With refreshonly set, only a stale tab above 0 is recomputed. Otherwise the panel is always
 * recomputed.
 */
public void callCompute(int panel,boolean refreshonly) {
  if (!refreshonly) compute(panel,refreshonly);
  else {
    if ((panel>0)&&(refreshonly)&&(needUpdate[panel])) //need to update this tab
      compute(panel,refreshonly);
  }

}

/**
 * Recomputes all chart statistics and then fills the requested panel. Panel 0 (or -1) rereads the
 * data and marks every tab stale.
 */
public void compute(int panel,boolean refreshonly) {

	int i;
	int goodcount;
	double varmean,weightn;


    m_data.recompute = -32768;

	// Panel 0 is folded into -1, so both mean a full pass.
	if (panel==0) panel=-1;

	if (panel==-1) {
	  // errorFlag records a failed validation. The statistics below still run, and each panel then
	  // shows the data error message instead of its output.
	  m_data.errorFlag = !ReadData();
    }

	// A row is valid when every column its chart type uses is present: x only for types 3 and 7,
	// x/y/z for 0 and 1, and x/y otherwise.
	if (m_apptype==3 || m_apptype==7) {
	        for (i=0,goodcount=0;i<m_data.n;i++)
		    if (m_data.x[i]!=-32768.0) goodcount++;
	}
	else if (m_apptype==0 || m_apptype==1) {
		for (i=0,goodcount=0;i<m_data.n;i++)
		    if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0 && m_data.z[i]!=-32768.0)
				goodcount++;
	}
	else {
		for (i=0,goodcount=0;i<m_data.n;i++)
		    if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0)
				goodcount++;
	}
	result[0]=goodcount;

	// The "no data" message pops up only on a full pass, so refreshes of single tabs do not repeat
	// it.
	if (goodcount<1) {
		if (panel<=0) m_misc.ErrorMessage("No valid data to plot.",m_parentframe);
		m_data.errorFlag = true;
	}


	boolean firsttime=true;
    xmin=0.0;

    // The same validity test as above picks the rows that set the axis range. xmax ends as the
    // 1-based index of the last valid row.
    for (i=0;i<m_data.n;i++) {
        if (!((m_apptype==3 || m_apptype==7) ? m_data.x[i]!=-32768.0 :
			    (m_apptype==0 || m_apptype==1) ? m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0 && m_data.z[i]!=-32768.0
				                               :m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0)) continue;
		xmax = i+1;
        if (firsttime) {
            ymin1 = m_data.x[i];
            ymax1 = m_data.x[i];
            firsttime = false;
        }
        else {
            if (m_data.x[i] < ymin1) ymin1 = m_data.x[i];
            if (m_data.x[i] > ymax1) ymax1 = m_data.x[i];
        }
    }

//compute weighted means of data, by variable type.  result[1] will be avg. sample size (=1 for indv.)

	for (i=0,varmean=0.0,weightn=0.0;i<m_data.n;i++) {
	        if (m_apptype==3 || m_apptype==7) {
		  chart1data[i]=m_data.x[i];
                  if (m_data.x[i]!=-32768.0) {
		    varmean+=m_data.x[i];
		    weightn+=1.0;
		  }
		}
	        else if ((m_apptype==0)||(m_apptype==1)) {
		  chart1data[i]=m_data.x[i];
		  if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0 && m_data.z[i]!=-32768.0) {
		    varmean+=m_data.x[i]*m_data.z[i];
		    weightn+=m_data.z[i];
		  }
		}
		else {
		  chart1data[i]=m_data.x[i];
		  if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0) {
		    varmean+=m_data.x[i]*m_data.y[i];
		    weightn+=m_data.y[i];
		  }
		}
	}

	// With no valid rows weightn is 0, so this divides by zero.
	result[8]=varmean/weightn;

	//for x MR chart data and result[9] dmean for those types that need it
	varmean=0.0;
	weightn=0.0;
	// Moving range of consecutive observations. For example, 16.1 then 16.2 gives about 0.1. Row 0
	// and any pair with a missing side are marked -32768.0, and ymax2 tracks the largest range,
	// with its floor at 0.
	if (m_apptype==3) {
        chart2data[0]=-32768.0;
        ymin2=0.0;
        ymax2=0.0;
        for (i=1;i<m_data.n;i++) {
           if (m_data.x[i]!=-32768.0 && m_data.x[i-1]!=-32768.0) {
             chart2data[i]=Math.abs(m_data.x[i]-m_data.x[i-1]);
             varmean+=chart2data[i];
             weightn+=1.0;
             if (chart2data[i]>ymax2) ymax2=chart2data[i];
            }
            else chart2data[i]=-32768.0;
        }
    }
	//for R,S charts
	if (m_apptype==0 || m_apptype==1) {
		for (i=0;i<m_data.n;i++) {
		      chart2data[i]=m_data.y[i];
		      if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0 && m_data.z[i]!=-32768.0) {
		        varmean+=m_data.y[i]*m_data.z[i];
		        weightn+=m_data.z[i];
		      }
		}
    }
	// Attribute types add nothing here, so result[9] keeps its previous value.
	if (weightn>0.0) result[9]=varmean/weightn;

//avg. sample size for variables types that need it.

	for (i=0,varmean=0.0,weightn=0.0;i<m_data.n;i++) {
		if ((m_apptype==3)||(m_apptype==7)) {
		  if (m_data.x[i]!=-32768.0) {
		    weightn+=1.0;
		  }
		}
		else if ((m_apptype==0)||(m_apptype==1)) {
		  if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0 && m_data.z[i]!=-32768.0) {
		    varmean+=m_data.z[i];
		    weightn+=1.0;
		  }
		}
		else {
		  if (m_data.x[i]!=-32768.0 && m_data.y[i]!=-32768.0) {
		    varmean+=m_data.y[i];
		    weightn+=1.0;
		  }
		}
	}

	if (m_apptype==3||m_apptype==7)	result[1]=1;
	else if (weightn>0.0) result[1]=varmean/weightn;

  // The sigma estimate in result[10] comes from ControlPlot, given the chart type, the average
  // sample size and the options. Later limit calls read it back through the result array.
  result[10] = m_splot.EstimateSigma(m_apptype,result[1],m_data.opts,m_data.dopts,result);

	// The standard mean and sigma are seeded from the data only while still undefined, so a value
	// set once or entered in the options survives later recomputes.
	if (m_data.dopts[4]==-32768.0 && goodcount>0) {
	  m_data.dopts[4]=result[8];
	  m_data.dopts[5]=result[10];
	}

	//for CL upper.  Limits per row unless opts[3]==1 (same limits for all).

    result[2] = m_splot.ComputeLimits(0,result[1],m_apptype,m_data.opts,m_data.dopts,result);

     // A common limit is used when opts[3] is 1 and always for types 3 and 7. Otherwise each valid
     // row gets a limit from its own sample size, z for X-bar and y for attribute types.
     if (m_data.opts[3]==1||m_apptype==3||m_apptype==7) {
            for (i=0; i<m_data.n;i++) chart1UCL[i] = result[2];
     }
     else {
          for (i=0; i<m_data.n;i++) {
            if ((m_apptype==0)||(m_apptype==1)) {
                if (m_data.x[i]==-32768.0 || m_data.y[i]==-32768.0 || m_data.z[i]==-32768.0) chart1UCL[i]=-32768.0;
                else chart1UCL[i] = m_splot.ComputeLimits(0,m_data.z[i],m_apptype,m_data.opts,m_data.dopts,result);
            }
            else {
                if (m_data.x[i]==-32768.0 || m_data.y[i]==-32768.0 ) chart1UCL[i]=-32768.0;
                else chart1UCL[i] = m_splot.ComputeLimits(0,m_data.y[i],m_apptype,m_data.opts,m_data.dopts,result);
            }
          }
      }

    // Limit code 1 is the first chart's centerline, which also anchors the MA and EWMA limits and
    // the runs rules.
    result[3] = m_splot.ComputeLimits(1,result[1],m_apptype,m_data.opts,m_data.dopts,result);

    	//chart1 use CL lower and upper to get lcl and ucl, if defined.

    result[4] = m_splot.ComputeLimits(2,result[1],m_apptype,m_data.opts,m_data.dopts,result);

     if (m_data.opts[3]==1||m_apptype==3||m_apptype==7) {
            for (i=0; i<m_data.n;i++) chart1LCL[i] = result[4];
     }
     else {
          for (i=0; i<m_data.n;i++) {
            if ((m_apptype==0)||(m_apptype==1)) {
                if (m_data.x[i]==-32768.0 || m_data.y[i]==-32768.0 || m_data.z[i]==-32768.0) chart1LCL[i]=-32768.0;
                else chart1LCL[i] = m_splot.ComputeLimits(2,m_data.z[i],m_apptype,m_data.opts,m_data.dopts,result);
            }
            else {
                if (m_data.x[i]==-32768.0 || m_data.y[i]==-32768.0) chart1LCL[i]=-32768.0;
                else chart1LCL[i] = m_splot.ComputeLimits(2,m_data.y[i],m_apptype,m_data.opts,m_data.dopts,result);

            }
          }
      }



	// Attribute types have no second chart, so the chart 2 limits are left as they are.
	if (m_apptype>=4&&m_apptype<=7) {}
	else {
		// Codes 3, 4 and 5 give the second chart's UCL, centerline and LCL. Type 3 always uses
		// common limits; X-bar types follow opts[3] and, per row, the subgroup size z.
		result[5] = m_splot.ComputeLimits(3,result[1],m_apptype,m_data.opts,m_data.dopts,result);

        	//chart2 use CL lower and upper to get lcl and ucl, if defined.
            if (m_data.opts[3]==1||m_apptype==3) {
                for (i=0; i<m_data.n;i++) chart2UCL[i] = result[5];
            }
            else {
                for (i=0; i<m_data.n;i++) {
                    if (m_data.x[i]==-32768.0 || m_data.y[i]==-32768.0 || m_data.z[i]==-32768.0) chart2UCL[i]=-32768.0;
                    else chart2UCL[i] = m_splot.ComputeLimits(3,m_data.z[i],m_apptype,m_data.opts,m_data.dopts,result);
                }
            }

	    	result[6] = m_splot.ComputeLimits(4,result[1],m_apptype,m_data.opts,m_data.dopts,result);
		 	result[7] = m_splot.ComputeLimits(5,result[1],m_apptype,m_data.opts,m_data.dopts,result);

	        //chart2 use CL lower and upper to get lcl and ucl, if defined.
		if (m_data.opts[3]==1||m_apptype==3) {
                for (i=0; i<m_data.n;i++) chart2LCL[i] = result[7];
            }
            else {
                for (i=0; i<m_data.n;i++) {
	    	    	if (m_data.x[i]==-32768.0 || m_data.y[i]==-32768.0 || m_data.z[i]==-32768.0) chart2LCL[i]=-32768.0;
			    	else chart2LCL[i] = m_splot.ComputeLimits(5,m_data.z[i],m_apptype,m_data.opts,m_data.dopts,result);
                }
            }
	         }

	// The moving average over a span of opts[34] points narrows the first chart's limits by
	// sqrt(span) about the centerline. With the default span 9, a UCL three units above center
	// becomes one unit above.
	if (m_apptype<=3) {
		m_splot.ComputeMA(chart1data,chart3data,m_data.n,m_data.opts[34],result[3]);
	    for (i=0; i<m_data.n;i++)
	         		{
					if(chart1UCL[i]==-32768.0) chart3UCL[i]=-32768.0;
					else chart3UCL[i] = result[3]+(chart1UCL[i]-result[3])/Math.sqrt(m_data.opts[34]);
					if(chart1LCL[i]==-32768.0) chart3LCL[i]=-32768.0;
					else chart3LCL[i] = result[3]+(chart1LCL[i]-result[3])/Math.sqrt(m_data.opts[34]);
					}
		}
    // EWMA limits scale the first chart's distance from center by sqrt(λ/(2-λ)). With the default
    // λ = 0.2 that factor is sqrt(0.2/1.8) = 1/3.
    if (m_apptype<=3) {
		m_splot.ComputeEWMA(chart1data,chart4data,m_data.n,m_data.dopts[21],result[3]);
	    for (i=0; i<m_data.n;i++)
						{
				if(chart1UCL[i]==-32768.0) chart4UCL[i]=-32768.0;
				else chart4UCL[i] = result[3]+(chart1UCL[i]-result[3])*Math.sqrt(m_data.dopts[21]/(2.0-m_data.dopts[21]));
				if(chart1LCL[i]==-32768.0) chart4LCL[i]=-32768.0;
				else chart4LCL[i] = result[3]+(chart1LCL[i]-result[3])*Math.sqrt(m_data.dopts[21]/(2.0-m_data.dopts[21]));
						}
	}

	// The codes are cleared first so that signals from an earlier pass or a shorter data set
	// cannot remain.
	for (i=0;i<m_data.n;i++) runscode[i]=0;    //clear out old codes

	// Chart index 0 writes the low two digits and chart index 1 the hundreds, matching the
	// decoding in ComputePanel1 and ComputePanel4. Only types 0-3 have a second chart to check.
	m_splot.ComputeRuns(0,chart1data,m_data.n,chart1UCL,result[3],chart1LCL,runscode,m_data.opts);
	if (m_apptype<=3) m_splot.ComputeRuns(1,chart2data,m_data.n,chart2UCL,result[6],chart2LCL,runscode,m_data.opts);


	// A full pass leaves every tab stale for its next visit. A single-panel pass marks only that
	// tab current.
	if (panel==-1) {   //All panels.
    for (i=0;i<20;i++) needUpdate[i]=true;
    }
    else needUpdate[panel]=false;

// conditional to see if we need to do a table, etc. also.
	  if (panel==1)   ComputePanel1();  //table 1 = summary info.
	  else if ((panel==2)||(panel==3)) if (!refreshonly) needUpdate[1]=true;
	  if (panel==2)   ComputePanel2();
	  else if ((panel==1)) if (!refreshonly) needUpdate[2]=true;
	  // Attribute types have no second-chart tab, so their tab numbers from 3 on are shifted up by
	  // one to reach the matching ComputePanel method. For example, tab 3 (Runs Rules) runs
	  // ComputePanel4.
	  if (m_apptype>3) panel++;		//offset for MA, etc.  charts
	  if (panel==3)   ComputePanel3();
	  else if ((panel==1)) if (!refreshonly) needUpdate[3]=true;
	  if (panel==4)   ComputePanel4();
	  else if ((panel==1)||(panel==2)||(panel==3)) if (!refreshonly) needUpdate[4]=true;
	  if (panel==5)   ComputePanel5();
	  else if ((panel==1)||(panel==2)) if (!refreshonly) needUpdate[5]=true;
	  if (panel==6)   ComputePanel6();
	  else if ((panel==1)||(panel==2)) if (!refreshonly) needUpdate[6]=true;
	  if (panel==7) ComputePanel7();
	  else if ((panel==1)||(panel==2)) if (!refreshonly) needUpdate[7]=true;

	  if (m_apptype>3) panel--;		//back to the tab number
      // Only a specific tab is repainted. A full pass (-1) leaves the repaint to the tab that is
      // shown next.
      if (panel>0) { m_sb.gPanel[panel].repaint(); }

}

/**
 * Fills the summary table from result and runscode, and sets nout1/nout2 and nother1/nother2,
 * which Interpret reads. It therefore has to run before Interpret's summary and chart texts.
 */
public void ComputePanel1() {
	int i,nr,j;
  	double ucl,lcl;


  if (m_data.errorFlag) {
  	m_t1.Clear();
  	m_t1.AddLine(Misc.DataErrorMessage);
  	return;
  }

  // result[0] is rounded to the nearest whole row count.
  nr=(int)(0.5+result[0]);
  m_t1.Clear();

  switch(m_apptype) {
	case 0: m_t1.AddLine("X-bar and R Charts"); break;
	case 1: m_t1.AddLine("X-bar and S Charts"); break;
	case 3: m_t1.AddLine("Individuals Control Charts for "+m_data.Displayname); break;
	case 4: m_t1.AddLine("P Charts"); break;
	case 5: m_t1.AddLine("NP Charts"); break;
	case 6: m_t1.AddLine("U Charts"); break;
	case 7: m_t1.AddLine("C Charts"); break;
   }

   m_t1.BlankLine();

   if ((m_apptype==3)||(m_apptype==7)) m_t1.AddLine("Sample size = "+nr);
   else if ((m_apptype==0)||(m_apptype==1)) {
    m_t1.AddLine("Number of subgroups = "+nr);
    m_t1.AddLine("Average subgroup size = "+Misc.toString(result[1]));
   }
   else {
    m_t1.AddLine("Number of samples = "+nr);
    m_t1.AddLine("Average sample size = "+Misc.toString(result[1]));
   }

  // With no valid rows, the table stops after the counts and nodata is set, which ComputePanel7
  // checks before computing indices.
  if (nr<1) {
	m_data.nodata=true;
	return;
  }
  else m_data.nodata=false;

  m_t1.BlankLine();

  ucl = result[2];
  lcl = result[4];

  // For display only, attribute limits are clipped to the possible range: P to [0, 1], NP to [0,
  // average size], and all attribute lower limits to 0 or more. The stored limits are left
  // unchanged.
  switch(m_apptype) {
	case 0: m_t1.AddLine("X-Bar Chart"); m_t1.AddLine("-----------"); break;
	case 1: m_t1.AddLine("X-Bar Chart"); m_t1.AddLine("-----------"); break;
	case 3: m_t1.AddLine("X Chart"); m_t1.AddLine("-------"); break;
    case 4: m_t1.AddLine("P Chart"); m_t1.AddLine("-------");
            if ((ucl!=-32768.0) && (ucl > 1.0)) ucl = 1.0;
            if ((lcl!=-32768.0) && (lcl < 0.0)) lcl = 0.0; break;
    case 5: m_t1.AddLine("NP Chart"); m_t1.AddLine("--------");
            if ((ucl!=-32768.0) && (ucl > result[1])) ucl = result[1];
            if ((lcl!=-32768.0) && (lcl < 0.0)) lcl = 0.0; break;
    case 6: m_t1.AddLine("U Chart"); m_t1.AddLine("-------");
            if ((lcl!=-32768.0) && (lcl < 0.0)) lcl = 0.0; break;
    case 7: m_t1.AddLine("C Chart"); m_t1.AddLine("-------");
            if ((lcl!=-32768.0) && (lcl < 0.0)) lcl = 0.0; break;
    }

    // Each limit line is shown only when its sigma multiple is defined.
    if (m_data.dopts[0]!=-32768.0) m_t1.AddLine("UCL: +"+Misc.toString(m_data.dopts[0])+" sigma = "+Misc.toString(ucl));
    m_t1.AddLine("Centerline    = "+Misc.toString(result[3]));
    if (m_data.dopts[1]!=-32768.0) m_t1.AddLine("LCL: "+Misc.toString(m_data.dopts[1])+" sigma = "+Misc.toString(lcl));

	m_t1.BlankLine();
	// Low two digits of runscode: codes 1 and 2 count as beyond the limits, and 3 or higher as
	// pattern signals. Missing rows are skipped.
	for (i=0,nout1=0,nother1=0;i<m_data.n;i++) {
	  if (m_data.x[i]!=-32768.0) {
	    j=runscode[i]%100;
	    if (j==1 || j==2) nout1++;
		else if (j>2) nother1++;
      }
    }
	m_t1.AddLine(nout1 + " points beyond control limits");

    nout2=0;
    nother2=0;

    if (m_apptype<=3) {   //second chart

	m_t1.BlankLine();

	switch(m_apptype) {
	case 0: m_t1.AddLine("Range Chart"); m_t1.AddLine("-----------"); break;
	case 1: m_t1.AddLine("S Chart"); m_t1.AddLine("-------"); break;
	case 3: m_t1.AddLine("MR(2) Chart"); m_t1.AddLine("-----------"); break;
	}

	if (m_data.dopts[2]!=-32768.0) m_t1.AddLine("UCL: +"+Misc.toString(m_data.dopts[2])+" sigma = "+Misc.toString(result[5]));
	m_t1.AddLine("Centerline =    "+Misc.toString(result[6]));
	// A lower limit at or below 0 is shown as 0.0.
	if (m_data.dopts[3]!=-32768.0) {
	  if (result[7]>0.0)
	    m_t1.AddLine("LCL: "+Misc.toString(m_data.dopts[3])+" sigma = "+Misc.toString(result[7]));
	  else m_t1.AddLine("LCL: "+Misc.toString(m_data.dopts[3])+" sigma = 0.0");
	}
	m_t1.BlankLine();

	// The hundreds part of runscode holds the second chart's codes.
	for (i=0,nout2=0,nother2=0;i<m_data.n;i++) {
	  if (m_data.x[i]!=-32768.0) {
	    j=runscode[i]/100;
	    if (j==1 || j==2) nout2++;
		else if (j>2) nother2++;
      }
    }

	m_t1.AddLine(nout2 + " points beyond control limits");
	}  //end of second chart
	m_t1.BlankLine();

	// opts[1] = 0 shows the parameters estimated from the data. Otherwise the standard values in
	// dopts[4]/dopts[5] are shown, with the mean range derived as sigma × d2 at the average
	// subgroup size.
	if (m_data.opts[1]==0) {

	m_t1.AddLine("Estimated Process Parameters");
        m_t1.AddLine("----------------------------");
	switch(m_apptype) {
		case 0:
		case 1:
		case 3: m_t1.AddLine("Process mean = "+Misc.toString(result[8]));
				m_t1.AddLine("Process sigma = "+Misc.toString(result[10]));
				m_t1.AddLine((m_apptype==1?"Mean sigma = ":"Mean range = ")+Misc.toString(result[9]));
				break;
		case 4: m_t1.AddLine("Process p = "+Misc.toString(result[8]));
		        break;
		// For NP, result[8] divided by the average sample size is shown as p.
		case 5: m_t1.AddLine("Process p = "+Misc.toString(result[8]/result[1]));
		        break;
		case 6: m_t1.AddLine("Process defects per unit = "+Misc.toString(result[8]));
		        break;
		case 7: m_t1.AddLine("Process C = "+Misc.toString(result[8]));
		        break;
	}
    }
	else {
	    m_t1.AddLine("Standard Process Parameters");
        m_t1.AddLine("---------------------------");
        switch(m_apptype) {
            case 0:
            case 1:
            case 3: m_t1.AddLine("Process mean = "+Misc.toString(m_data.dopts[4]));
                    m_t1.AddLine("Process sigma = "+Misc.toString(m_data.dopts[5]));
                    m_t1.AddLine("Mean range = "+Misc.toString(m_data.dopts[5]*m_splot.ChartVarTableLookup(m_splot.d2,result[1])));
                    break;
            case 4: m_t1.AddLine("Standard p = "+Misc.toString(m_data.dopts[4]));
                    break;
            case 5: m_t1.AddLine("Standard p = "+Misc.toString(m_data.dopts[4]/result[1]));
                    break;
            case 6: m_t1.AddLine("Standard defects per unit = "+Misc.toString(m_data.dopts[4]));
                    break;
            case 7: m_t1.AddLine("Standard C = "+Misc.toString(m_data.dopts[4]));
                    break;
        }
	}
    m_t1.AddInterpret(this);           //Add general interpretation

}


/**
 * Draws the primary chart with its per-row limits, or the data error message. The last two y-axis
 * bounds before the opts arguments use -32768.0 for automatic scaling, 0..1 for P charts, and a
 * floor of 0 for the other attribute charts.
 */
public void ComputePanel2() {
	String title,xname;

//--------------- X panel ----------------//

  if (m_data.errorFlag) {
  	m_p1.Gron();
  	m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.);
  	m_p1.Groff();
  	return;
  }


	title="";
	xname="";
	switch(m_apptype) {
		  case 0: title="X-bar Chart"; xname="subgroup number";break;
		  case 1: title="X-bar Chart"; xname="subgroup number";break;
		  case 3: title="X Chart"; xname="sample number"; break;
		  case 4: title="P Chart"; xname="sample number"; break;
		  case 5: title="NP Chart"; xname="sample number"; break;
		  case 6: title="U Chart"; xname="sample number"; break;
		  case 7: title="C Chart"; xname="sample number"; break;
		 }


	if (m_apptype<=3) {

	m_splot.CreateControlPlot(m_p1,chart1data,chart1LCL,result[3],chart1UCL,
		m_data.n,title,xname,m_data.Displayname,
		xmin,xmax,ymin1,ymax1,-32768.0,-32768.0,m_data.opts[31],m_data.opts[32],
	    runscode,1,m_data.opts[33],m_data.opts[34],m_data.dopts[21],result[3],m_data.opts[53]);
	}
	else if (m_apptype==4) m_splot.CreateControlPlot(m_p1,chart1data,chart1LCL,result[3],chart1UCL,
		m_data.n,title,xname,m_data.Displayname,
		xmin,xmax,ymin1,ymax1,0.0,1.0,m_data.opts[31],m_data.opts[32],
	    runscode,1,m_data.opts[33],m_data.opts[34],m_data.dopts[21],result[3],m_data.opts[53]);
	else m_splot.CreateControlPlot(m_p1,chart1data,chart1LCL,result[3],chart1UCL,
		m_data.n,title,xname,m_data.Displayname,
		xmin,xmax,ymin1,ymax1,0.0,-32768.0,m_data.opts[31],m_data.opts[32],
	    runscode,1,m_data.opts[33],m_data.opts[34],m_data.dopts[21],result[3],m_data.opts[53]);


}

/**
 * Draws the second chart (range, sigma or moving range) against the chart 2 limits and the
 * centerline in result[6], with the y axis fixed at 0 below.
 */
public void ComputePanel3() {
	String title,yname,xname;

	if (m_data.errorFlag) {
		m_p2.Gron();
		m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.);
		m_p2.Groff();
		return;
	}

	title="";
	xname="";
	yname="";
	switch(m_apptype) {
	  case 0: title="R Chart"; xname="subgroup number"; yname="subgroup range"; break;
	  case 1: title="S Chart"; xname="subgroup number"; yname="subgroup sigma"; break;
	  case 3: title="MR(2) Chart"; xname="sample number"; yname="moving range"; break;
	 }


	m_splot.CreateControlPlot(m_p2,chart2data,chart2LCL,result[6],chart2UCL,
		m_data.n,title,xname,yname,
		xmin,xmax,ymin2,ymax2,0.0,-32768.0,m_data.opts[41],m_data.opts[42],
	    runscode,2,m_data.opts[43],m_data.opts[34],m_data.dopts[21],result[6],m_data.opts[55]);


}

//----------------- table panel -------------------//

public void ComputePanel4() {

	int i,side,sidecode;
	String linetext="";


	if (m_data.errorFlag) {
		m_t2.Clear();
		m_t2.AddLine(Misc.DataErrorMessage);
		return;
	}

	m_t2.Clear();

	m_t2.AddLine("Out of Control Signals");
	m_t2.BlankLine();
	m_t2.SetTab(0,10);
	m_t2.SetTab(1,40);

	switch(m_apptype) {
		case 0: m_t2.AddLine("Row\tX-bar Chart\tR Chart"); break;
		case 1: m_t2.AddLine("Row\tX-bar Chart\tS Chart"); break;
		case 3: m_t2.AddLine("Row\tX Chart\tMR(2) Chart"); break;
		case 4: m_t2.AddLine("Row\tP Chart"); break;
		case 5: m_t2.AddLine("Row\tNP Chart"); break;
		case 6: m_t2.AddLine("Row\tU Chart"); break;
		case 7: m_t2.AddLine("Row\tC Chart"); break;
	}

	for (i=0;i<m_data.n;i++) {
	  if (runscode[i]==0) continue;
	  linetext=Integer.toString(i+1);
	  // side 0 decodes the first chart from the low two digits and side 1 the second chart from
	  // the hundreds. An absent signal leaves an empty column.
	  for (side=0;side<2;side++) {
	      if (side==0) sidecode=runscode[i]%100;  //low two digits: first chart
		  else sidecode=runscode[i]/100;
		  switch(sidecode) {
	        case 1: linetext += ("\tAbove 3-sigma"); break;
	        case 2: linetext += ("\tBelow 3-sigma"); break;
		 	case 3: linetext += ("\t2 of 3 above 2-sigma"); break;
			case 4: linetext += ("\t2 of 3 below 2-sigma"); break;
			case 5: linetext += ("\t4 of 5 above 1-sigma"); break;
			case 6: linetext += ("\t4 of 5 below 1-sigma"); break;
	        case 7: linetext += ("\t"+m_data.opts[16]+" above centerline"); break;
	        case 8: linetext += ("\t"+m_data.opts[16]+" below centerline"); break;
	        case 9: linetext += ("\tRun of "+m_data.opts[16]+" up"); break;
	        case 10: linetext += ("\tRun of "+m_data.opts[16]+" down"); break;
			case 11: linetext += ("\t8 of 8 outside 2-sigma"); break;
			case 12: linetext += ("\t15 of 15 at or within 1-sigma"); break;
			default: linetext += ("\t");
	      }
	  }
	 m_t2.AddLine(linetext);
	}

	m_t2.AddInterpret(this);

}

//---------------- MA panel ----------------//

public void ComputePanel5() {

  if (m_data.errorFlag) {
    m_p3.Gron();
    m_p3.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.);
    m_p3.Groff();
    return;
  }

  String xname="";
  switch(m_apptype) {
    case 0: xname="subgroup number"; break;
    case 1: xname="subgroup number"; break;
    case 3: xname="sample number"; break;
  }

  nout3=m_splot.CreateControlPlot(m_p3,chart3data,chart3LCL,result[3],chart3UCL,
    m_data.n,"MA("+m_data.opts[34]+") Chart",xname,"moving average",
    xmin,xmax,ymin1,ymax1,-32768.0,-32768.0,0,0,
    runscode,0,0,0,0.0,0.0,1);
}


//---------------- EWMA panel ---------------//

public void ComputePanel6() {

  if (m_data.errorFlag) {
    m_p4.Gron();
    m_p4.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.);
    m_p4.Groff();
    return;
  }

  String xname="";
  switch(m_apptype) {
    case 0: xname="subgroup number"; break;
    case 1: xname="subgroup number"; break;
    case 3: xname="sample number"; break;
  }

  nout4=m_splot.CreateControlPlot(m_p4,chart4data,chart4LCL,result[3],chart4UCL,
    m_data.n,"EWMA("+m_data.dopts[21]+") Chart",xname,"moving average",
	xmin,xmax,ymin1,ymax1,-32768.0,-32768.0,0,0,
    runscode,0,0,0,0.0,0.0,1);
}

/**
 * Computes capability indices from the process mean and sigma against the specification limits,
 * shows those enabled in opts, and stores them in result[21]-result[27] for Interpret.
 */
public void ComputePanel7() {

	int i,nr;
  double mean,sigma,Cpk,CpU,CpL,Cp,CR,K,sum,Cpm;

	if (m_data.errorFlag) {
		m_t3.Clear();
		m_t3.AddLine(Misc.DataErrorMessage);
		return;
	}
  nr=(int)(0.5+result[0]);
	m_t3.Clear();

	m_t3.AddLine("Capability Indices");
	m_t3.BlankLine();
	// The early return skips the store into result[21]-result[27], so those slots keep their
	// earlier values.
	if (m_data.dopts[16]==-32768.0 && m_data.dopts[18]==-32768.0) {
	  m_t3.AddLine("To compute capability indices, press the Options button");
	  m_t3.AddLine("and enter at least one specification limit.");
	  return;
	}
  mean=result[8];
  sigma=result[10];
  Cp = Cpk = CpU = CpL = CR = K = Cpm= -32768.0;
  parms[0]=mean;
  parms[1]=sigma;
  // ndist is set to 4 just before the test, so the normal-theory formulas below are the ones that
  // run.
  m_data.ndist=4;
  double yspec1=-32768.0;			//normal score of LSL for a nonnormal distribution
  double yspec2=-32768.0;			//normal score of USL for a nonnormal distribution
  double yspec3=-32768.0;			//normal score of nominal for a nonnormal distribution
  if (m_data.ndist!=4) {
    if (m_data.lowerspec!=-32768.0) yspec1 = Distributions.invnormal(Distributions.cdf(m_data.ndist,parms,m_data.lowerspec));
    if (m_data.nominal!=-32768.0) yspec3 = Distributions.invnormal(Distributions.cdf(m_data.ndist,parms,m_data.nominal));
    if (m_data.upperspec!=-32768.0) yspec2 = Distributions.invnormal(Distributions.cdf(m_data.ndist,parms,m_data.upperspec));
  }
  m_t3.AddLine("Specifications");
  m_t3.AddLine("--------------");
  if (m_data.upperspec!=-32768.0)
    m_t3.AddLine("   Upper spec. limit = "+Misc.toString(m_data.upperspec));
  if (m_data.nominal!=-32768.0)
    m_t3.AddLine("   Nominal value = "+Misc.toString(m_data.nominal));
  if (m_data.lowerspec!=-32768.0)
    m_t3.AddLine("   Lower spec. limit = "+Misc.toString(m_data.lowerspec));

  // Indices are computed only when data exists and sigma is positive, which keeps the divisions by
  // sigma finite.
  if (!m_data.nodata && sigma>0.0) {
     m_t3.BlankLine();
	m_t3.AddLine("Capability Indices");
	m_t3.AddLine("------------------");
	if (m_data.lowerspec!=-32768.0 && m_data.upperspec!=-32768.0) {
		// Cp is the spec width over 6 sigma. For example, specs 16 and 17 with sigma 0.25 give
		// 1/1.5 = 0.67. CR is its reciprocal.
		if (m_data.ndist==4) Cp = (m_data.upperspec-m_data.lowerspec)/(6.0*sigma);
		else Cp = (yspec2-yspec1)/6.0;
		CR = 1.0/Cp;
		if (m_data.opts[24]==1 && Cp!=-32768.0)
			m_t3.AddLine("   Cp = "+Misc.ShowFixed(Cp,2));
		if (m_data.opts[25]==1 && CR!=-32768.0)
			m_t3.AddLine("   CR = "+Misc.ShowFixed(CR,2));
	}
	K = Cpk = CpU = CpL = -32768.0;
	// Cpk is the smaller one-sided index. For example, mean 16.3 and sigma 0.25 give CpU =
	// 0.7/0.75 = 0.93 and CpL = 0.3/0.75 = 0.40, so Cpk = 0.40. With only one spec present, Cpk is
	// that side's index.
	if (m_data.upperspec!=-32768.0) {
		if (m_data.ndist==4) Cpk = CpU = (m_data.upperspec-mean)/(3.0*sigma);
		else Cpk = CpU = yspec2/3.0;
	}
	if (m_data.lowerspec!=-32768.0) {
		if (m_data.ndist==4) CpL = (mean-m_data.lowerspec)/(3.0*sigma);
		else CpL = yspec1/3.0;
		if (Cpk==-32768.0 || Cpk>CpL) Cpk=CpL;
	}
	if (m_data.opts[26]==1 && Cpk!=-32768.0)
		m_t3.AddLine("   Cpk = "+Misc.ShowFixed(Cpk,2));
	if (m_data.upperspec!=-32768.0 && m_data.opts[27]==1 && CpU!=-32768.0)
		m_t3.AddLine("   Cpk(upper) = "+Misc.ShowFixed(CpU,2));
	// Cpk(lower) needs both opts[27] and opts[28] set.
	if (m_data.lowerspec!=-32768.0 && m_data.opts[27]==1 && m_data.opts[28]==1 && CpL!=-32768.0)
		m_t3.AddLine("   Cpk(lower) = "+Misc.ShowFixed(CpL,2));
	if (m_data.nominal!=-32768.0 && m_data.lowerspec!=-32768.0 && m_data.upperspec!=-32768.0) {
	    // K is the offset of the mean from nominal, relative to half the spec width. For example,
	    // (16.3 - 16.5)/0.5 = -0.4.
	    if (m_data.ndist==4) K = (mean-m_data.nominal)/(0.5*(m_data.upperspec-m_data.lowerspec));
	    else K = -yspec3/(0.5*(yspec2-yspec1));
		if (m_data.opts[29]==1 && K!=-32768.0)
			m_t3.AddLine("   K = "+Misc.ShowFixed(K,2));
	        // Cpm replaces sigma with the root mean squared deviation from nominal over valid
	        // rows, divided by nr-1 when there is more than one row. Unlike sigma, it grows when
	        // the mean drifts off nominal.
	        sum = 0.0;
		for (i=0;i<m_data.n;i++) {
		        if (m_data.x[i]!=-32768.0) sum+=(m_data.x[i]-m_data.nominal)*(m_data.x[i]-m_data.nominal);
		}
		if (nr>1) sum/=(double)(nr-1);
		if (m_data.ndist==4) Cpm =  (m_data.upperspec-m_data.lowerspec)/(6.0*Math.sqrt(sum));
		else {
		    double sigmasave=parms[1];
		    parms[1]=Math.sqrt(sum);
		    yspec1 = Distributions.invnormal(Distributions.cdf(m_data.ndist,parms,m_data.lowerspec));
		    yspec2 = Distributions.invnormal(Distributions.cdf(m_data.ndist,parms,m_data.upperspec));
		    parms[1]=sigmasave;
		    Cpm = (yspec2-yspec1)/6.0;
		}
		if (m_data.opts[30]==1 && Cpm!=-32768.0)
			m_t3.AddLine("   Cpm = "+Misc.ShowFixed(Cpm,2));
	}
  }
  result[21]=Cp;
  result[22]=Cpk;
  result[23]=CpU;
  result[24]=CpL;
  result[25]=CR;
  result[26]=Cpm;
  result[27]=K;
  m_t3.AddInterpret(this);
}


/**
 * Loads the spreadsheet columns into m_data and checks them by chart type. It returns false at the
 * first invalid value, after showing a message. The chart arrays are reallocated here to the
 * current row count, which is why a full compute must come first.
 */
public boolean ReadData () {

	m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
	m_data.ConstructX();
	m_data.ConstructY();
	m_data.ConstructZ();
	chart1data=new double[m_data.n];
	chart2data=new double[m_data.n];
	chart3data=new double[m_data.n];
	chart4data=new double[m_data.n];
	chart1LCL=new double[m_data.n];
	chart1UCL=new double[m_data.n];
	chart2LCL=new double[m_data.n];
	chart2UCL=new double[m_data.n];
	chart3LCL=new double[m_data.n];
	chart3UCL=new double[m_data.n];
	chart4LCL=new double[m_data.n];
	chart4UCL=new double[m_data.n];
	runscode = new int[m_data.n];

	m_data.Dataname=m_sb.GetColumnName(0);
	m_data.Displayname=m_sb.GetDisplayName(0);
	// Column 0 always fills x. Column 1 fills y for every type but 3 and 7, and column 2 fills z
	// for X-bar types, matching the fields added in setup.
	m_sb.ReadData(0,m_data.Dataname,m_data.x,m_data.n);

	if ((m_apptype!=3)&&(m_apptype!=7)) {
	  m_data.Dataname2=m_sb.GetColumnName(1);
	  m_data.Displayname2=m_sb.GetDisplayName(1);
	  m_sb.ReadData(1,m_data.Dataname2,m_data.y,m_data.n);
	}

	if ((m_apptype==0)||(m_apptype==1)) {
	  m_data.Dataname3=m_sb.GetColumnName(2);
	  m_data.Displayname3=m_sb.GetDisplayName(2);
	  m_sb.ReadData(2,m_data.Dataname3,m_data.z,m_data.n);
	}

   if (m_apptype==0) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.y[i]!=-32768.0)&&(!(m_data.y[i]>=0.0))) {
	        m_misc.ErrorMessage ("All subgroup ranges must be >= 0.0.",m_parentframe);
        	return false;
       	  }
   }

   if (m_apptype==1) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.y[i]!=-32768.0)&&(!(m_data.y[i]>=0.0))) {
	        m_misc.ErrorMessage ("All subgroup sigmas must be >= 0.0.",m_parentframe);
        	return false;
       	  }
   }

   if ((m_apptype==0)||(m_apptype==1)) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.z[i]!=-32768.0)&&(!(m_data.z[i]>=1.0))) {
	        m_misc.ErrorMessage ("All subgroup sizes must be >= 1.",m_parentframe);
        	return false;
       	  }
   }

   if (m_apptype==4) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.x[i]!=-32768.0)&&((!(m_data.x[i]>=0.0))||(!(m_data.x[i]<=1.0)))) {
	        m_misc.ErrorMessage ("All proportions must be between 0.0 and 1.0.",m_parentframe);
        	return false;
       	  }
   }

   if ((m_apptype==5)||(m_apptype==7)) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.x[i]!=-32768.0)&&(!(m_data.x[i]>=0.0))) {
	        m_misc.ErrorMessage ("All counts must be >= 0.",m_parentframe);
        	return false;
       	  }
   }

   if (m_apptype==6) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.x[i]!=-32768.0)&&(!(m_data.x[i]>=0.0))) {
	        m_misc.ErrorMessage ("All defects per unit must be >= 0.",m_parentframe);
        	return false;
       	  }
   }

   if ((m_apptype==4)||(m_apptype==5)||(m_apptype==6)) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.y[i]!=-32768.0)&&(!(m_data.y[i]>=1.0))) {
	        m_misc.ErrorMessage ("All sample sizes must be >= 1.",m_parentframe);
        	return false;
      	}
    }

   if (m_apptype==5) {
	for (int i=0;i<m_data.n;i++)
	  if ((m_data.x[i]!=-32768.0)&&(m_data.y[i]!=-32768.0)&&(!(m_data.x[i]<=m_data.y[i]))) {
	        m_misc.ErrorMessage ("All counts must be less than the corresponding sample size.",m_parentframe);
        	return false;
      	}
    }

  // The time of the last successful read is recorded.
  m_data.lasttimeread=System.currentTimeMillis();
  return true;
}



/*---------------------------------------------------------------------------------------*/

    public boolean handleEvent(Event e) {

      // Only action events from the tab panel are consumed. Anything else returns false so other
      // handlers can see it.
      if ((e.target == tabPanel) && (e.id == Event.ACTION_EVENT)) {
          tabPanel_Action(e);
          return true;
      }

      return false;
    }

	/**
	 * Builds the explanation for task ntask, which follows the tab layout: 0 data, 1 summary, 2
	 * first chart, 3 second chart, 4 runs, 5 MA, 6 EWMA, 7 capability. The counts and results it
	 * quotes come from the most recent compute and panel passes.
	 */
	public String Interpret (int ntask) {
		String mess="";

		// Attribute types have no second chart tab, so their tab 3 is the runs table, and task 3
		// is moved to 4. Tasks above 3 are not shifted here.
		if (m_apptype>3&&ntask==3) ntask=4;     //attribute charts have no second chart panel

		switch(ntask) {
			case 0:
                if (m_apptype==3) {
					mess+="This applet creates control charts for variable data obtained one observation at a time. ";
					mess+="Enter the observations in the order in which they were collected. ";
                }
			    if (m_apptype==0 || m_apptype==1) {
					mess+="This applet creates control charts for variable data obtained in subgroups. ";
					mess+="Enter the statistics for each subgroup in the order in which they were collected. ";
                }
			    if (m_apptype>=4&&m_apptype<=7) {
                    mess+="This applet creates control charts for attribute data. ";
           			if (m_apptype==4)
						mess+="Enter the proportion of defective items in a sequence of samples and the corresponding sample sizes. ";
					else if (m_apptype==5)
						mess+="Enter the number of defective items in a sequence of samples and the corresponding sample sizes. ";
					else if (m_apptype==6)
						mess+="Enter the average number of defects per unit in a sequence of samples and the corresponding sample sizes. ";
					else if (m_apptype==7)
						mess+="Enter the number of defects in a sequence of samples. ";
				}
				mess+="By default, control limits will be computed from the data. ";
				mess+="If you wish to specify your own control limits, select the Summary tab and press the Options button. ";
				break;

			case 1:     //summary table
			    mess+="This table shows the control limits for the ";
			    switch (m_apptype) {
			    case 0: mess+="X-bar and R charts. "; break;
			    case 1: mess+="X-bar and S charts. "; break;
			    case 3: mess+="X chart and MR(2) chart. "; break;
			    case 4: mess+="P chart. "; break;
			    case 5: mess+="NP chart. "; break;
			    case 6: mess+="U chart. "; break;
			    case 7: mess+="C chart. "; break;
			    }
				if (m_data.opts[1]==0) {
					if (m_apptype<=3) {
					mess+="It also shows the estimated process mean ("+Misc.toString(result[8])+"), ";
					mess+="calculated from the average of the data, and the estimated process sigma ("+Misc.toString(result[10])+"), ";
					mess+="calculated from the average ";
					if (m_apptype==3) mess+="range on the MR(2) chart. ";
					else if (m_apptype==0) mess+="range on the R chart. ";
					else if (m_apptype==1) mess+="sigma on the S chart. ";
					}
					else if (m_apptype==4) mess+="It also shows the estimated mean proportion of defective items ("+Misc.toString(result[8])+"). ";
					else if (m_apptype==5) mess+="It also shows the estimated mean proportion of defective items ("+Misc.toString(result[8]/result[1])+"). ";
					else if (m_apptype==6) mess+="It also shows the estimated mean number of defects per item ("+Misc.toString(result[8])+"). ";
					else if (m_apptype==7) mess+="It also shows the estimated mean number of defects ("+Misc.toString(result[8])+"). ";
				mess+="If you wish to set your own control limits, press the Options button and select Control to Standard. ";
				mess+="The control limits will then be based upon the standard mean and sigma which you enter. ";
				}
				else {
					if (m_apptype<=3) {
					mess+="It also shows the standard process mean ("+Misc.toString(m_data.dopts[4])+") and process sigma ("+m_data.dopts[5]+"). ";
					}
					else if (m_apptype==4) mess+="It also shows the standard proportion of defective items ("+Misc.toString(m_data.dopts[4])+"). ";
					else if (m_apptype==5) mess+="It also shows the standard proportion of defective items ("+Misc.toString(m_data.dopts[4]/result[1])+"). ";
					else if (m_apptype==6) mess+="It also shows the standard number of defects per item ("+Misc.toString(m_data.dopts[4])+"). ";
					else if (m_apptype==7) mess+="It also shows the standard number of defects ("+Misc.toString(m_data.dopts[4])+"). ";
				}
				mess+="\n\n";
				// The in-control verdict uses only points beyond the limits (nout1, nout2), not
				// pattern signals.
				if (nout1==0 && nout2==0) {
					if (m_apptype<=3) mess+="There are no points beyond the control limits on either chart. ";
					else mess+="There are no points beyond the control limits on the chart. ";
				    mess+="This is an indication that the process is in a state of statistical control. ";
				}
				else {
				    mess+="There are "+nout1+" points beyond the control limits on the ";
					if (m_apptype==3) 	mess+="X chart and "+nout2+" points beyond the limits on the MR(2) chart. ";
					else if (m_apptype==0) mess+="X-bar chart and "+nout2+" points beyond the limits on the R chart. ";
					else if (m_apptype==1) mess+="X-bar chart and "+nout2+" points beyond the limits on the S chart. ";
					else mess+="chart. ";
					mess+="This is an indication that the process is not in a state of statistical control. ";
				}
				break;

			case 2:     //main variable plot
					switch(m_apptype) {
			    		case 0: mess+="This chart shows the subgroup means with their control limits. "; break;
			    		case 1: mess+="This chart shows the subgroup means with their control limits. "; break;
			    		case 3: mess+="This chart shows the individual measurements with their control limits. "; break;
			    		case 4: mess+="This chart shows the sample proportions with their control limits. "; break;
			    		case 5: mess+="This chart shows the number of defective items in each sample with their control limits. "; break;
			    		case 6: mess+="This chart shows the number of defects per unit in each sample with their control limits. "; break;
			    		case 7: mess+="This chart shows the number of defects in each sample with their control limits. "; break;
					}
					if (nout1==0 && nother1==0) mess+="No points have been flagged as showing unusual behavior. ";
					else {
						mess+=nout1+" points have been flagged because they are beyond the 3-sigma limits and ";
						mess+=nother1+" points because they show unusual patterns. ";
						mess+="For details on the flagged points, select the Runs Rules tab.";
					}

					break;

			case (3):    //secondary variable plot
					switch(m_apptype) {
			    		case 0: mess+="This chart shows the subgroup ranges with their control limits. "; break;
			    		case 1: mess+="This chart shows the subgroup standard deviations with their control limits. "; break;
			    		case 3: mess+="This chart shows the moving range of groups of 2 observations with their control limits. "; break;
					}
					if (nout2==0 && nother2==0) mess+="No points have been flagged as showing unusual behavior. ";
					else {
						mess+=nout2+" points have been flagged because they are beyond the 3-sigma limits and ";
						mess+=nother2+" points because they show unusual patterns. ";
						mess+="For details on the flagged points, select the Runs Rules tab.";
					}

					break;

			case 4:     //runs rules table

			        mess+="This table gives a list of all points on the control charts which have been flagged as indicating unusual behavior. ";
					mess+="Unusual behavior is defined as a point beyond the 3-sigma control limits ";
					mess+="or a violation of one or more rules set up to detect unusual groups of points. ";
					mess+="You may select the types of unusual patterns you wish to search for by pressing the Options button.\n\n";


					// Unlike the summary text, this verdict also counts pattern signals on both
					// charts.
					if ((nout1==0)&&(nother1==0)&&(nout2==0)&&(nother2==0)) {
						mess+="In this case, no points have been flagged as showing unusual behavior. ";
						mess+="This is a strong indication that the process is in a state of statistical control. ";
				    }
					else {
						mess+="Each flagged point is shown with a description of the reason it was flagged. ";
						mess+="Flagged points are an indication that the process is not in a state of statistical control. ";
				    }
                    break;

            case 5: //MA plot

	            mess+="This chart shows a moving average of "+m_data.opts[34];
				switch(m_apptype) {
				case 0: mess+=" subgroup means. "; break;
				case 1: mess+=" subgroup means. "; break;
				case 3: mess+=" measurements. "; break;
				default: break;
			   }
			   if (nout3==0) {
				mess+="There are no points beyond the control limits. ";
				mess+="This is an indication that the process is in a state of statistical control. ";
				}
				else {
				if (nout3==1) mess+="There is one point beyond the control limits. ";
				else mess+="There are "+nout3+" points beyond the control limits. ";
				mess+="This is an indication that the process is not in a state of statistical control. ";
				}
				break;

            case 6: //EWMA

            		mess+="This chart shows an exponentially weighted moving average of the ";
				switch(m_apptype) {
				case 0: mess+=" subgroup means "; break;
				case 1: mess+=" subgroup means "; break;
				case 3: mess+=" measurements "; break;
				}

				mess+=" using a smoothing parameter equal to "+Misc.toString(m_data.dopts[21])+". ";
			   if (nout4==0) {
				mess+="There are no points beyond the control limits. ";
				mess+="This is an indication that the process is in a state of statistical control. ";
				}
				else {
				if (nout4==1) mess+="There is one point beyond the control limits. ";
				else mess+="There are "+nout4+" points beyond the control limits. ";
				mess+="This is an indication that the process is not in a state of statistical control. ";
				}
				break;

            case 7: //capability

		if (m_data.upperspec==-32768.0 && m_data.lowerspec==-32768.0) {
		  mess+="You may compute capability indices based upon the process mean and standard deviation ";
		  mess+="if you enter specification limits for the process. ";
		  mess+="To enter limits, press the Options button. ";
		  break;
		}
	        mess+="Several capability indices have been computed to summarize the comparison of the data to the specifications. ";
                if (result[21]!=-32768.0) {
                        mess+="One common index is Cp, which equals the distance between the specification limits ";
                        mess+="divided by 6 times the standard deviation. ";
                        mess+="In this case, Cp equals "+Misc.toString(result[21])+", which is usually considered to be ";
                        // Cp is rated against thresholds: below 1 not good, below 1.33 okay, below
                        // 2 good, else very good. For example, 0.67 reads as "not good".
                        if (result[21]<1.0) mess+="not good. ";
                        else if (result[21]<1.33) mess+="okay. ";
                        else if (result[21]<2) mess+="good. ";
                        else mess+="very good. ";
                }
                if (result[22]!=-32768.0) {
                        mess+="Cpk is a one-sided capability index, which divides the distance ";
                        mess+="from the mean to the nearer specification limit by 3 times the standard deviation. ";
                        mess+="In this case, Cpk equals "+Misc.toString(result[22])+". ";
                }
                if (result[21]!=-32768.0 && result[22]!=-32768.0) {
                        // A gap of 25% or more of Cp triggers the off-center remark. For example,
                        // Cp 0.67 with Cpk 0.40 gives 0.27/0.67 = 0.4.
                        if (result[21]!=-32768.0 && (result[21]-result[22])/result[21] >= 0.25)
                        mess+="The rather large difference between Cp and Cpk is a sign that the distribution is not centered well between the specification limits. ";
                }


                if (result[27]!=-32768.0) {
                        mess+="K equals the mean minus the nominal, divided by ";
                        mess+="one-half the distance between the specs. ";
                        mess+="Since K equals "+Misc.toString(result[27])+", the mean is located ";
                        // K is shown as a percentage of the half spec width, with its sign
                        // choosing the direction. For example, K = -0.4 reads as 40% toward the
                        // lower limit.
                        mess+=Misc.toString(Math.abs(100.0*result[27]));
                        if (result[27]>=0.0) mess+="% of the way from the center of the specs toward the upper specification limit. ";
                        else mess+="% of the way from the center of the specs toward the lower specification limit. ";
                }
                break;
		}
    return mess;
	}


/**
 * Opens the options dialog for the given tab number. The second argument after the frame tells
 * each dialog which panel it serves, and the trailing number selects the variant for the two chart
 * and two smoothing dialogs.
 */
public void optionsDialog(int which) {
	switch(which) {
	// The control dialog also receives the average sample size from result[1].
	case (1): new ControlDialog(m_data,m_parentframe,which,m_apptype,result[1]).show(); break;
	case (2): new ChartDialog(m_data,m_parentframe,which,0).show(); break;
	case (3): new ChartDialog(m_data,m_parentframe,which,2).show(); break;
	case (4): new RunsDialog(m_data,m_parentframe,which).show(); break;
	case (5): new SmoothDialog(m_data,m_parentframe,which,0).show(); break;
	case (6): new SmoothDialog(m_data,m_parentframe,which,1).show(); break;
	case (7): new ControlIndicesDialog(m_data,m_parentframe,which).show(); break;
   default: break;
	}
}

/**
 * Fills the spreadsheet with sample data suited to the chart type and then refreshes the variable
 * list. The scratch arrays hold at most 30 rows, enough for the 20 subgroups or 30 attribute
 * samples used here.
 */
public void example() {

        double xbar[] =new double[30];
        double rsig[] =new double[30];
	double sgsize[] =new double[30];

	m_sb.mySS.clearSpreadsheet();

	// Types 0, 1 and 3 also set sample spec limits (16.0, 16.5, 17.0) for the capability tab.
	if ((m_apptype==3)) {	//X chart uses the raw observations, subgroup charts use summaries of them
	  m_sb.FillColumn(0,100,cereal);
      m_sb.SetColumnName(0,"cereal");
      m_data.upperspec=17.0;
      m_data.nominal=16.5;
      m_data.lowerspec=16.0;
    }
    else if ((m_apptype==0||m_apptype==1)) {
	  m_data.upperspec=17.0;
      m_data.nominal=16.5;
      m_data.lowerspec=16.0;
      double sum = 0.0, sum2 = 0.0, range1 = 0.0, range2 = 0.0;
	  // Consecutive blocks of 5 observations form 20 subgroups. Each mean is sum/5, the range is
	  // reset at the first element of a block (i%5 == 0), and the block closes at i%5 == 4. For
	  // example, the first block 16.1, 16.2, 15.9, 16.0, 16.1 gives a mean of 16.06 and a range of
	  // 0.3.
	  for (int i = 0; i < 100; i++) {
        sum+=cereal[i];
        sum2+=cereal[i]*cereal[i];
    	if (i%5 == 0) {
        	range1=cereal[i];
            range2=cereal[i];
        }
   	  else {
        	if (cereal[i]<range1) range1=cereal[i];
           	if (cereal[i]>range2) range2=cereal[i];
        }
		if (i%5 == 4) {
        	xbar[i/5]=sum/5.0;
		if (m_apptype==0) rsig[i/5]=range2-range1;
		else rsig[i/5]=Math.sqrt((sum2-sum*sum/5.0)/4.0);
            	sgsize[i/5]=5.0;
            	sum=0.0;
            	sum2=0.0;
    		}
	  }
      m_sb.FillColumn(0,20,xbar);
    	m_sb.SetColumnName(0,"xbar");
      m_sb.FillColumn(1,20,rsig);
    	if (m_apptype==0) m_sb.SetColumnName(1,"R");
    	else m_sb.SetColumnName(1,"sigma");
      m_sb.FillColumn(2,20,sgsize);
    	m_sb.SetColumnName(2,"size");
    }
    else if (m_apptype==4) {
        for (int i=0;i<30;i++)
	  {xbar[i]=(double)ojcan[i]/ojsize[i];
	  sgsize[i]=ojsize[i];
	  }
      m_sb.FillColumn(0,30,xbar);
    	m_sb.SetColumnName(0,"prop. defective");
      m_sb.FillColumn(1,30,sgsize);
    	m_sb.SetColumnName(1,"size");
    }
    else if (m_apptype==5) {
        for (int i=0;i<30;i++) {
	  xbar[i]=ojcan[i];
	  sgsize[i]=ojsize[i];
	  }
      m_sb.FillColumn(0,30,xbar);
    	m_sb.SetColumnName(0,"defective count");
      m_sb.FillColumn(1,30,sgsize);
    	m_sb.SetColumnName(1,"size");
    }
    else if (m_apptype==6) {
        for (int i=0;i<30;i++)
	  {xbar[i]=0.5*ojcan[i];
	  sgsize[i]=ojsize[i]/10.0;
	  }
      m_sb.FillColumn(0,30,xbar);
    	m_sb.SetColumnName(0,"count");
        m_sb.FillColumn(1,30,sgsize);
    	m_sb.SetColumnName(1,"size");
    }
    else if (m_apptype==7) {
        for (int i=0;i<30;i++)
	  xbar[i]=5.0*ojcan[i];
      m_sb.FillColumn(0,30,xbar);
    	m_sb.SetColumnName(0,"count");
	 }


	// The variable list is refreshed so the new columns are visible before the next compute.
	m_sb.UpdateVarList();


}
}
