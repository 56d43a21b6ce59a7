public class ControlPlot extends Object {
    double[] c4={0, 0, 0.7979,0.8862,0.9213,0.9400,0.9515,0.9594,0.9650,0.9693,
		      0.9727,0.9754,0.9776,0.9794,0.9810, 0.9823, 0.9835, 0.9845,0.9854,
		      0.9862,0.9869, 0.9876, 0.9882, 0.9887,0.9892,0.9896};

    double[] d2={0, 0, 1.128, 1.693, 2.059,2.3260,2.534,2.704,2.847,2.970,3.078,
		      3.1730,3.2580,3.3360,3.407,3.472,3.532,3.588,3.6400,3.689,3.735,3.778,
		      3.819,3.858,3.895,3.931};

    double[] d3= {0, 0, 0.853, 0.888, 0.88, 0.864,0.848,0.833,0.82,0.808,0.797,0.787,0.778,0.77,
		       0.762,0.755, 0.749,0.743, 0.738,0.733, 0.73, 0.724,0.721,0.716,0.711,0.709};


    double DMISSV = -32768.0;


    private Distributions m_d;
    private Misc m_misc = new Misc();

    public ControlPlot(Distributions d) {
        m_d = d;
    }

    /*****************************************************************************
     *
     * CreateControlPlot(Plot plot, double []data, double []lcl, double cl, double []ucl,
     *		int npts, String title, String xtitle, String ytitle,
     *		double xmin, double xmax, double ymin, double ymax,
     *		double plotmin, double plotmax,
     *		int zone2, int zone3, int[] outliers,
     *		int runtype, int smootype, int maNumpts, double weight,
     *		double startval, int switches)
     *
     * PURPOSE:
     *	Draw a control chart on the plot.
     *
     * PARAMETERS:
     *		plot	Plot object
     *		data	 	Data points.  DMISSV if sample is missing.
     *		lcl	 	Lower control limit, DMISSV if no limit.
     *		cl	 	Center line, DMISSV if no center line.
     *		ucl	 	Upper control limit, DMISSV if no limit.
     *		npts 	 	Number of points.
     *		title   	Title of the chart.
     *		xtitle	Label for X-axis.
     *		ytitle	Label for Y-axis.
     *		xmin	 	Minimum value of X-axis.
     *		xmax	 	Maximum value of X-axis.
     *		ymin	 	Not used; the Y range follows the data.
     *		ymax	 	Not used; the Y range follows the data.
     *		plotmin	 	Minimum valid plot limit, DMISSV if none.
     *		plotmax	 	Maximum valid plot limit, DMISSV if none.
     *		zone2		0 = Don't plot zone 2, else plot zone 2.
     *		zone3		0 = Don't plot zone 3, else plot zone 3.
     *		outliers[]	Run rule codes per point.
     *		runtype	0 = ignore outliers[], 1 = use outliers[]%100,
     *				otherwise use outliers[]/100
     *		smootype	 smoothing: 0 = none, 1 = MA, 2 = EWMA
     *		maNumpts	 ma number of points
     *		weight	 	EWMA weight
     *		startval	 start value for MA and EWMA
     *		switches	 1 = use line, otherwise scatter
     * RETURNS:
     *	int		Number of out of control points detected on chart.
     *
     * CALLS:
     *	ComputeMA(), ComputeEWMA().
     *
     *****************************************************************************/

    public int CreateControlPlot(Plot plot,
				 double []data,
				 double []lcl,
				 double cl,
				 double []ucl,
				 int npts,
				 String title,
				 String xtitle,
				 String ytitle,
				 double xmin,
				 double xmax,
				 double ymin,
				 double ymax,
				 double plotmin,
				 double plotmax,
				 int zone2,
				 int zone3,
				 int[] outliers,
				 int runtype,
				 int smootype,
				 int maNumpts,
				 double weight,
				 double startval,
				 int switches)
    /*****************************************************************************/

    {			/* Start Of Controlplot */
	int i;			/* Loop counter.		*/
	double  smoothdata[] = null;	/* Moving average or EWMA data. */
	int nr_oo_control_pts=0;	/* Number of out of control pts. */
	double tx1, ty1;
	final int LINE=1;
	double scalef=1.0;
	int cntx, cnty;
	double datamin, datamax;
	int num_linesets = 0;		/* Number of line sets. */
	int oocnum;
	int seqnum;
	int firstPtNum=-1;
	int lastPtNum=-1;
	int n_valid_pts=0;

	/* Moving average or EWMA Calculations */
	if (smootype != 0)
	    {
		smoothdata = new double[npts];  /* Allocate memory for MA or EWMA data. */
		for (i=0;i<npts;i++){
		    smoothdata[i]=DMISSV;
		}

		if (smootype == 1)
		    ComputeMA(data, smoothdata, npts, maNumpts, startval);

		if (smootype == 2)
		    ComputeEWMA(data, smoothdata, npts, weight, startval);
	    }

	/* Determine if data points are out of control. */
	for (i = 0; i < npts; i++)
	    {
		if (data[i] != DMISSV)
		    {
			if (firstPtNum == -1) firstPtNum = i+1;
			lastPtNum = i+1;
			n_valid_pts++;
			oocnum = 0;
			if ((ucl[i] != DMISSV) && (data[i] > ucl[i]))
			    oocnum = 1;
			if ((lcl[i] != DMISSV) && (data[i] < lcl[i]))
			    oocnum = 1;
			if (runtype != 0)
			    {
				if (runtype == 1)
				    seqnum = outliers[i]%100;
				else
				    seqnum = outliers[i]/100;
				if (seqnum != 0)
				    oocnum=1;
			    }
			if (oocnum != 0)
			    nr_oo_control_pts++;
		    }
	    }


	/* Initialize the plot */
	plot.Gron();
	plot.Grid( false, false);

	datamin = datamax = cl;

	if ((plotmin != DMISSV) && (plotmin < datamin))
	    datamin = plotmin;

	/* Set up axis limits.  Set range by data points */
	/* and control limits.				*/

	for (i = 0; i < npts; i++)
	    {
		/* Set range to include minimum and maximum values */
		/* for current sample.				 */

		if (data[i] != DMISSV)
		    {
			if (data[i] < datamin)
			    datamin = data[i];

			if (data[i] > datamax)
			    datamax = data[i];
		    }

		/* Set range to include the control limits.  An upper limit */
		/* above plotmax is skipped.				    */

		if (ucl[i] != DMISSV)
		    {
			if ((plotmax != DMISSV) && (ucl[i] > plotmax))
			    {
			    }
			else
			    {
				if (ucl[i] < datamin) datamin = ucl[i];
				if (ucl[i] > datamax) datamax = ucl[i];
			    }
		    }

		if (lcl[i] != DMISSV)
		    {
			if ((plotmin != DMISSV) && (lcl[i] < plotmin))
			    {
			    }
			else
			    {
				if (lcl[i] < datamin) datamin = lcl[i];
				if (lcl[i] > datamax) datamax = lcl[i];
			    }
		    }
	    }

	/* Keep axes min & max within bounds of plot limits. */
	if ((plotmin != DMISSV) && (datamin < plotmin))
	    datamin = plotmin;

	if ((plotmax != DMISSV) && (datamax > plotmax))
	    datamax = plotmax;



	plot.Setaxis(1, xmin, xmax, 'N');
	plot.Setaxis(2, datamin, datamax, 'N');

	/* Draw axes.	*/
	cntx = plot.cnttic(plot.PC[1] / (plot.Xtick[0] - 1));
	plot.Drawaxis(1, (int)(plot.Xtick[0] - 1), cntx, 0);
	cnty = plot.cnttic(plot.PC[3] / (plot.Ytick[0] - 1));
	plot.Drawaxis(2, (int)(plot.Ytick[0] - 1), cnty, 0);
	plot.SetTitle(xtitle, 1);
	plot.SetTitle(ytitle, 2);

	plot.SetTopTitle(title, "");

	plot.Drawtop();
	plot.Drawmarks(1, 1, 1);
	plot.Drawmarks(2, 1, 1);

	/* Compute number of line sets and lines. */
	num_linesets = 4;
	if (zone3 != 0){
	    num_linesets += 2;
	}
	if (zone2 != 0){
	    num_linesets += 2;
	}
	/* Data line plus two lines of two points per point for each zone set. */
	int totalNumLines = n_valid_pts*(1 + 2*(num_linesets - 2)) + 2;
	/* Out of control detected on chart? */
	if (nr_oo_control_pts > 0)
	    {
		num_linesets +=1;
		totalNumLines += nr_oo_control_pts;
	    }

	/* Try smooth data? */
	if (smootype != 0)
	    {
		num_linesets +=1;
		totalNumLines += n_valid_pts;
	    }

	// Tell the plot what the total number of lines will be so memory can
	// be allocated as well as how many line sets there will be
	plot.SetNumLineSets(num_linesets);
	plot.SetNumLines(totalNumLines);

	if (switches == LINE){
	    plot.AddLineSet(n_valid_pts, 1, 1);
	}
	else{
	    plot.AddLineSet(n_valid_pts, 0, 1);
	}
	for (i = 0; i < npts; i++)
	    if (data[i] != DMISSV)
		plot.AddLine(i+1.0, data[i], i);

	/* Plot out of control points. */
	if (nr_oo_control_pts > 0)
	    {
		plot.AddLineSet(nr_oo_control_pts, 0, 2);
		for (i = 0; i < npts; i++)
		    if (data[i] != DMISSV)
			{
			    /* Out of Control Pts?     */
			    oocnum = 0;
			    if ((ucl[i] != DMISSV) && (data[i] > ucl[i]))
				oocnum = 1;

			    if ((lcl[i] != DMISSV) && (data[i] < lcl[i]))
				oocnum = 1;

			    if (runtype != 0)
				{
				    if (runtype == 1)
					seqnum = outliers[i]%100;
				    else
					seqnum = outliers[i]/100;
				    if (seqnum != 0)
					oocnum=1;
				}
			    if (oocnum != 0)
				/* Plot the point */
				plot.AddLine(i+1.0, data[i], i);
			}
	    }


	plot.AddLineSet(2, 2, 0);
	plot.AddLine(firstPtNum-0.5, cl, -1);
	plot.AddLine(lastPtNum+0.5, cl, -1);

	for (int iZone=0; iZone < 3; iZone++){
	    if ((iZone==1 && zone2==0) || (iZone==2 && zone3==0)) continue;

	    switch (iZone){
		case 0: scalef = 1.0; break;
		case 1: scalef = 2.0/3.0; break;
		case 2: scalef = 1.0/3.0; break;
	    }

	    /* Zone steps start half a unit left of the first point */
	    double xpos=0.5;
	    double y;

	    plot.AddLineSet(2*n_valid_pts, 3+iZone, 0);
	    for (i = 0; i < npts; i++)
		if (data[i] != DMISSV)	{
		    /* Compute upper boundaries of zone */
		    if (ucl[i] != DMISSV) {
			y = cl + scalef*(ucl[i]-cl);
			if ((plotmax != DMISSV) && (y > plotmax))
			    y = plotmax;
		    }
		    else y = DMISSV;
		    plot.AddLine(xpos, y, -1);
		    xpos = i+1.5;
		    plot.AddLine(xpos, y, -1);
		}
	    xpos=0.5;
	    /* Compute lower boundaries of zone */
	    plot.AddLineSet(2*n_valid_pts, 3+iZone, 0);
	    for (i = 0; i < npts; i++)
	    if (data[i] != DMISSV) {
		if (lcl[i] != DMISSV){
		    y = cl - scalef*(cl - lcl[i]);
		    if ((plotmin != DMISSV) && (y < plotmin))
			y = plotmin;
		}
		else y = DMISSV;
		plot.AddLine(xpos, y, -1);
		xpos = i+1.5;
		plot.AddLine(xpos, y, -1);
	    }
	}
	/* Plot Smooth Data */
	if (smootype != 0){
	    plot.AddLineSet(n_valid_pts, 6, 0);
	    for (i = 0; i < npts; i++)
		if (data[i] != DMISSV)
		    plot.AddLine(i+1, smoothdata[i], -1);
	}

	tx1 = plot.Legpos[0] + plot.Legpos[2];
	ty1 = plot.Legpos[1] - 6.85*plot.Legpos[3];

	/* Put limits on axes */
	if (ucl[0] != DMISSV) {
	    double lim = ucl[0];
	    if ((plotmax != DMISSV) && (lim > plotmax))
		lim = plotmax;
	    plot.Wput("UCL = "+Misc.toString(lim), 12, tx1, ty1, 0.0);
	    ty1 = ty1 - plot.Legpos[3];
	}

	if (cl != DMISSV)   {
	    plot.Wput("CL = "+Misc.toString(cl), 12, tx1, ty1, 0.0);
	    ty1 = ty1 - plot.Legpos[3];
	}
	if (lcl[0] != DMISSV) {
	    double lim = lcl[0];
	    if ((plotmin != DMISSV) && (lim < plotmin))
		lim = plotmin;

	    plot.Wput("LCL = "+Misc.toString(lim), 12, tx1, ty1, 0.0);
	}

	plot.Groff();
	return (nr_oo_control_pts);
    } /* End Of CreateControlPlot */

    double ComputeLimits(int nrchart, double nr_to_use,
			 int type, int[] lsfit_flags, double[] lsfit_parms, double[] big_array){
	double lim = DMISSV;
	double origN = nr_to_use;
	switch (type) {
	    case 8:
	    case 11:
		nr_to_use *= lsfit_flags[34]; // Sample size
		break;
	    case 9:
	    case 12:
		nr_to_use *= ((2-lsfit_parms[21])/lsfit_parms[21]);
	}
	if (lsfit_flags[1] == 1){ // Use least squares
	    switch(nrchart) {
		case 0:
		    if (lsfit_flags[4] == 1)
			lim = lsfit_parms[6];
		    else if (lsfit_parms[0] !=  DMISSV)
			switch (type){
			    case 4:
				lim = lsfit_parms[4] + lsfit_parms[0]*
				    Math.sqrt(lsfit_parms[4]*(1.0-lsfit_parms[4])/nr_to_use);
				break;
			    case 5:
				lim = lsfit_parms[4] + lsfit_parms[0]*
				    Math.sqrt(lsfit_parms[4]*(1.0-lsfit_parms[4]/nr_to_use));
				break;
			    case 6:
				lim = lsfit_parms[4] + lsfit_parms[0]*
				    Math.sqrt(lsfit_parms[4]/nr_to_use);
				break;
			    case 7:
				lim = lsfit_parms[4] + lsfit_parms[0]*
				    Math.sqrt(lsfit_parms[4]);
				break;
			    default:
				lim =  lsfit_parms[4] + lsfit_parms[0]*lsfit_parms[5]/
				    Math.sqrt(nr_to_use);
			    break;
			}
    		break;
		case 1:
		    if (lsfit_flags[4] == 1)
			lim = lsfit_parms[7];
		    else
			lim = lsfit_parms[4];
    		break;
		case 2:
		    if (lsfit_flags[4] == 1)
			lim = lsfit_parms[8];
		    else if (lsfit_parms[1] !=  DMISSV){
			switch (type){
			    case 4:
				lim = lsfit_parms[4] + lsfit_parms[1]*
				    Math.sqrt(lsfit_parms[4]*(1.0-lsfit_parms[4])/nr_to_use);
				break;
			    case 5:
				lim = lsfit_parms[4] + lsfit_parms[1]*
				    Math.sqrt(lsfit_parms[4]*(1.0-lsfit_parms[4]/nr_to_use));
				break;
			    case 6:
				lim = lsfit_parms[4] + lsfit_parms[1]*
				    Math.sqrt(lsfit_parms[4]/nr_to_use);
				break;
			    case 7:
				lim = lsfit_parms[4] + lsfit_parms[1]*
				    Math.sqrt(lsfit_parms[4]);
				break;
			    default:
				lim = lsfit_parms[4] + lsfit_parms[1]*
				    lsfit_parms[5]/Math.sqrt(nr_to_use);
				break;
			}
		    }
		    big_array[19] = lim;
		    break;
		case 3:
		    if (lsfit_flags[4] == 1)
			lim = lsfit_parms[9];
		    else if (lsfit_parms[2] !=  DMISSV)
			switch (type){
			    case 4:
			    case 5:
			    case 6:
			    case 7:
				break;
			    case 1:
				double c = ChartVarTableLookup(c4, nr_to_use);
				lim =  c*lsfit_parms[5] + lsfit_parms[2]*
				    lsfit_parms[5]*Math.sqrt(1-c*c);
				break;
			    case 2:{
				double ch2 = Distributions.normal(lsfit_parms[2]);
				if (ch2 > 0.999999)
				    ch2 = 0.999999;
				lim = Distributions.invchisquare(ch2, nr_to_use - 1.0)*
				    lsfit_parms[5]*lsfit_parms[5]/(nr_to_use - 1.0);
				break;
			    }
			    default:
				lim = ChartVarTableLookup(d2, origN) * lsfit_parms[5]
				    + lsfit_parms[2]*ChartVarTableLookup(d3, origN)*lsfit_parms[5];
				break;
			}
		    break;
		case 4:
		    if (lsfit_flags[4] == 1)
			lim = lsfit_parms[10];
		    else{
			switch (type){
			    case 1:
				lim =  ChartVarTableLookup(c4, nr_to_use) * lsfit_parms[5];
				break;
			    case 2:
				lim = lsfit_parms[5] * lsfit_parms[5];
				break;
			    default:
				lim = ChartVarTableLookup(d2, origN) * lsfit_parms[5];
				break;
			}
		    }
		    break;
		case 5:
		    if (lsfit_flags[4] == 1)
			lim = lsfit_parms[11];
		    else if (lsfit_parms[3] !=  DMISSV)
			switch (type){
			    case 1:{
				double c = ChartVarTableLookup(c4, nr_to_use);
				lim =  c*lsfit_parms[5] + lsfit_parms[3]*
				    lsfit_parms[5]*Math.sqrt(1-c*c);
				break;
			    }
			    case 2:{
				double ch2 = Distributions.normal(lsfit_parms[3]);
				if (ch2 < 0.000001) ch2 = 0.000001;
				lim = Distributions.invchisquare(ch2, nr_to_use - 1.0)*
				    lsfit_parms[5]*lsfit_parms[5]/(nr_to_use - 1.0);
				break;
			    }
			    default:
				lim = ChartVarTableLookup(d2, origN) * lsfit_parms[5]
				    + lsfit_parms[3]*ChartVarTableLookup(d3, origN)*lsfit_parms[5];
				break;
			}
		    break;
	    }
	}
	else {
	    switch(nrchart) {
		case 0:
		    if (lsfit_parms[0] !=  DMISSV)
			switch (type){
			    case 4:
				lim = big_array[8] + lsfit_parms[0]*
				    Math.sqrt(big_array[8]*(1.0-big_array[8])/nr_to_use);
				break;
			    case 5:
				lim = big_array[8] + lsfit_parms[0]*
				    Math.sqrt(big_array[8]*(1.0-big_array[8]/nr_to_use));
				break;
			    case 6:
				lim = big_array[8] + lsfit_parms[0]*
				    Math.sqrt(big_array[8]/nr_to_use);
				break;
			    case 7:
				lim = big_array[8] + lsfit_parms[0]*
				    Math.sqrt(big_array[8]);
				break;
			    default:
				lim = big_array[8] + lsfit_parms[0]*big_array[10]/
				    Math.sqrt(nr_to_use);
				break;
		    }
		    break;
		case 1:
		    lim = big_array[8];
		    break;
		case 2:
		    if (lsfit_parms[1] !=  DMISSV){
			switch (type){
			    case 4:
				lim = big_array[8] + lsfit_parms[1]*
				    Math.sqrt(big_array[8]*(1.0-big_array[8])/nr_to_use);
				break;
			    case 5:
				lim = big_array[8] + lsfit_parms[1]*
				    Math.sqrt(big_array[8]*(1.0-big_array[8]/nr_to_use));
				break;
			    case 6:
				lim = big_array[8] + lsfit_parms[1]*
				    Math.sqrt(big_array[8]/nr_to_use);
				break;
			    case 7:
				lim = big_array[8] + lsfit_parms[1]*
				    Math.sqrt(big_array[8]);
				break;
			    default:
				lim = big_array[8] + lsfit_parms[1]*
				    big_array[10]/Math.sqrt(nr_to_use);
				break;
			}
		    }
		    big_array[19] = lim;
		    break;
		case 3:
		    if (lsfit_parms[2] !=  DMISSV)
			switch (type){
			    case 1:
				double c = ChartVarTableLookup(c4, nr_to_use);
				lim = big_array[9] + lsfit_parms[2]*
				    big_array[9]/c*Math.sqrt(1-c*c);
				break;
			    case 2:{
				double ch2 = Distributions.normal(lsfit_parms[2]);
				if (ch2 > 0.999999)
				    ch2 = 0.999999;
				lim = Distributions.invchisquare(ch2, nr_to_use - 1.0)*
				    big_array[9]/(nr_to_use - 1.0);
				break;
			    }
			    default:
				lim = big_array[9] + lsfit_parms[2]*
				    ChartVarTableLookup(d3, origN)*big_array[10];
				break;
			}
		    break;
		case 4:
		    lim = big_array[9];
		    break;
		case 5:
		    if (lsfit_parms[3] !=  DMISSV)
			switch (type){
			    case 1:{
				double c = ChartVarTableLookup(c4, nr_to_use);
				lim = big_array[9] + lsfit_parms[3]*
				    big_array[9]/c*Math.sqrt(1-c*c);
				break;
			    }
			    case 2:{
				double ch2 = Distributions.normal(lsfit_parms[3]);
				if (ch2 < 0.000001) ch2 = 0.000001;
				lim = Distributions.invchisquare(ch2, nr_to_use - 1.0)*
				    big_array[9]/(nr_to_use - 1.0);
				break;
			    }
			    default:
				lim = big_array[9] + lsfit_parms[3]*
				    ChartVarTableLookup(d3, origN)*big_array[10];
				break;
			}
		    break;
	    }
	}
	return lim;
    }

    /*****************************************************************************
     *
     * double ChartVarTableLookup( double table[], double n)
     *
     *
     * PURPOSE:
     *	From the d2, d3, or c4 table, return the proper value
     *	for the given subgroup size.
     *
     **********************************************************************************/
    double ChartVarTableLookup( double table[], double n) {
	double d;
	if (table[2] == 0.7979){	// c4 table?
	    if (n <= 25.0)
		d = Distributions.gamma(n/2.0)*Math.sqrt(2.0/(n-1.0))/ Distributions.gamma((n-1.0)/2.0);
	    else
		d = 4.0*(n-1.0)/(4.0*n-3.0);
	}
	else {
	    /* have to interpolate from table */
	    if (n < 2.0)
		n = 2.0;
	    if (n != Math.floor(n)) {
		d = table[(int)Math.floor(n)] + (n - (int)Math.floor(n) )*
		    (table[(int)Math.floor(n)+1] - table[(int)Math.floor(n)]);
	    } else
		d = table[(int)Math.floor(n)];

	}
	return d;
    }

    /*****************************************************************************
     *
     * double EstimateSigma( int type, double sigma, int lsfit_flags[],
     *						double lsfit_parms[], double big_array[] )
     *
     *
     * PURPOSE:
     *	Estimate the std. deviation for the data.
     *
     * RETURNS:
     *	Standard deviation estimate, 0 for unknown types.
     *
     * EXTERNALS:
     *	d2[], c4[].
     *
     *****************************************************************************/

    double EstimateSigma(int type, double sigma, int[] lsfit_flags,
						double[] lsfit_parms, double[] big_array)
    /*****************************************************************************/
    {
	/* The passed-in value is not used. */
	sigma = 0.0;
	switch (type){
	    case 0:
	    case 11:
	    case 12:
	    case 13:
		sigma = big_array[9]/ChartVarTableLookup(d2, big_array[1]);
		break;
	    case 1:
		sigma = big_array[9]/ChartVarTableLookup(c4, big_array[1]);
		break;
	    case 2:
		sigma = Math.sqrt(big_array[9]);
		break;
	    case 3:
	    case 8:
	    case 9:
	    case 10:
		sigma = big_array[9]/ChartVarTableLookup(d2, 2.0);
		break;
	    case 4:
		if( (lsfit_flags[1] == 1) && (lsfit_flags[4] == 0))
		    lsfit_parms[5] =  Math.sqrt(lsfit_parms[4]*(1.0-lsfit_parms[4])/big_array[1]);
		else if (lsfit_flags[1] == 1 && lsfit_flags[7] == 1)
		    lsfit_parms[5] = Math.sqrt(lsfit_parms[7]*(1.0-lsfit_parms[7])/big_array[1]);
		sigma = Math.sqrt(big_array[8]*(1.0-big_array[8])/big_array[1]);
		break;
	    case 5:
		if( (lsfit_flags[1] == 1) && (lsfit_flags[4] != 1))
		    lsfit_parms[5] =  Math.sqrt(lsfit_parms[4]*(1.0-lsfit_parms[4]/big_array[1]));
		else if (lsfit_flags[1] == 1 && lsfit_flags[7] == 1)
		    lsfit_parms[5] = Math.sqrt(lsfit_parms[7]*(1.0-lsfit_parms[7]/big_array[1]));
		sigma = Math.sqrt(big_array[8]*(1.0-big_array[8]/big_array[1]));
		break;
	    case 6:
		if( (lsfit_flags[1] == 1) && (lsfit_flags[4] != 1))
		    lsfit_parms[5] =  Math.sqrt(lsfit_parms[4]/big_array[1]);
		else if (lsfit_flags[1] == 1 && lsfit_flags[7] == 1)
		    lsfit_parms[5] = Math.sqrt(lsfit_parms[7]/big_array[1]);
		sigma = Math.sqrt(big_array[8]/big_array[1]);
		break;
	    case 7:
		if( (lsfit_flags[1] == 1) && (lsfit_flags[4] == 0))
		    lsfit_parms[5] =  Math.sqrt(lsfit_parms[4]);
		else if (lsfit_flags[1] == 1 && lsfit_flags[7] == 1)
		    lsfit_parms[5] = Math.sqrt(lsfit_parms[7]);
		sigma = Math.sqrt(big_array[8]);
		break;
	    default:
		break;
	}
	return (sigma);
    }

    /*****************************************************************************
     *
     * ComputeMA(double data[], double smdata[], int npts, int np, double datamiss)
     *
     * PURPOSE:
     *   	calculate MA for a chart
     *
     * PARAMETERS:
     *		data 	Data points.
     *		smdata 	Data points for smoothed data.
     *		npts 	Number of data points.
     *		np 	Number of numbers necessary to create MA points.
     *		datamiss	Value used in place of missing points
     *
     * LOCAL VARIABLES:
     *      sum      sum of data points
     *      jj       number of points in above
     *      j        loop counter
     *
     *****************************************************************************/
    void ComputeMA(double[] data,double[] smdata,int npts,int np,double datamiss)
/*****************************************************************************/
    {				/*Start of ComputeMA*/
	int j;			/* loop counter */
	int k;			/* loop counter */
	double sum;
	int jj;
	for (j=0; j<npts; j++){
	    smdata[j]=DMISSV;
	    if (data[j]==DMISSV) continue;
	    sum=0.0;
	    jj=0;		/* number of good values */
	    for (k=0; k<np; k++){
		if (j-k<0) continue;
		if (data[j-k]==DMISSV) continue;
		sum +=data[j-k];
		jj++;
	    }
	    if (jj<np) sum+=((np-jj)*datamiss); /* a missing point */
	    smdata[j]=sum/np;
	}
    } /* end of ComputeMA */


/*****************************************************************************
 *
 * ComputeEWMA(double data[], double smdata[], int npts, double weight, double startval)
 *
 * PURPOSE:
 *   	calculate EWMA for a chart
 *
 * PARAMETERS:
 *		data 	Data points.
 *		smdata 	Data points for smoothed data.
 *		npts 	Number of data points.
 *		weight	weight
 *		startval	start value for EWMA
 *
 *****************************************************************************/
    void ComputeEWMA(double []data, double[] smdata, int npts, double weight, double startval)
/*****************************************************************************/
    {				/*Start of ComputeEWMA*/
	int i;
	double lastval;
	lastval=startval;
	for (i=0; i<npts; i++){
	    smdata[i]=DMISSV;
	    if (data[i]==DMISSV) continue;
	    lastval=weight*data[i] + (1-weight)*lastval;
	    smdata[i]=lastval;
	}
    } /* end of ComputeEWMA */

/*****************************************************************
 *
 * ComputeRuns(int which_run, double[] data, int npts, double[]ucl, double cl, double[]lcl,
 *	int[]outliers, int runs[])
 *
 * Purpose:
 *	takes the data and adds the code of the first violated rule
 *	of each point to outliers[].
 *
 * Parameters:
 *		which_run	0 = add codes as units, otherwise as hundreds
 *		data[]	 	data[] points.  DMISSV for nonexistent points.
 *		npts	 	number of points.
 *		ucl		upper control limit
 *		cl	 	center line
 *		lcl 	 	lower control limit
 *		outliers[]	rule codes per point
 *		runs[]	 	settings used to evaluate run rules
 *
 *****************************************************************/
    public void ComputeRuns(int which_run, double []data,int npts,double []ucl, double cl, double []lcl, int []outliers,
			    int runs[]){
	/* +1 / -1 where a point lies beyond two sigma above / below the center line */
	int []number_six = new int[npts];
	/* +1 / -1 where a point lies beyond one sigma above / below the center line */
	int []number_three = new int[npts];
	boolean []eight_in_row = new boolean[npts];
	boolean []fifteen_in_row = new boolean[npts];
	int max_digit; /* 1 for which_run 0, 100 otherwise */
	int i;
	int run1=0;
	int run2=0;
	int run5=0;
	int run6=0;
	double lastval;
	int j;
	if (which_run == 0)  max_digit=1;
	else max_digit=100;

	run1=0;
	run2=0;

	lastval = DMISSV;

	for (i = 0; i < npts; i++) {
	    if (data[i] == DMISSV) continue;

/* look at all the points */
	    if (data[i] > cl)  {
		run1++;
		run2 = 0;
	    }
	    else if (data[i] < cl)  {
		run2++;
		run1 = 0;
	    }

	    else if (data[i] == cl)  {
		run2++;
		run1++;
	    }
/* compute the up and down status of the points*/


	    if (lastval == DMISSV) {
		run5 = 0;
		run6 = 0;
	    }
	    else if (data[i] > lastval) {
		run5++;
		run6 = 0;
	    }
	    else if (data[i] < lastval) {
		run6++;
		run5 = 0;
	    }
	    else if (data[i] == lastval) {
		run5++;
		run6++;
	    }

	    lastval = data[i];

	    /* determine one sigma limits */
	    number_three[i] = 0;
	    if (ucl[i] != DMISSV && cl != DMISSV &&
		(data[i] > (cl + (ucl[i]-cl) / 3)))
		number_three[i] = 1;
	    if (lcl[i] != DMISSV && cl != DMISSV &&
		(data[i] < (cl - (cl - lcl[i]) / 3)))
		number_three[i] = -1;

	    int threen = 0;
	    int threer = 0;
	    int fivecount=0;
	    for (j = 0; j < i+1; j++){
		if(fivecount==5) break;
		if (data[i-j] == DMISSV) continue;
		if (number_three[i-j] == 1) threen++;
		if (number_three[i-j] == -1) threer++;
		fivecount++;
	    }
	    /* determine two sigma limits */
	    number_six[i] = 0;
	    if (ucl[i] != DMISSV && cl != DMISSV &&
		(data[i] > (cl + 2 * (ucl[i]-cl) / 3)))
		number_six[i] = 1;
	    if (lcl[i] != DMISSV && cl != DMISSV &&
		(data[i] < (cl - 2 * (cl - lcl[i]) / 3)))
		number_six[i] = -1;

	    int sixn = 0;
	    int sixr = 0;
	    int fivecount2=0;
	    for (j = 0; j < i+1; j++){
		if(fivecount2==3) break;
		if (data[i-j] == DMISSV) continue;
		if (number_six[i-j]== 1) sixn++;
		if (number_six[i-j]== -1) sixr++;
		fivecount2++;
	    }
	    /* outside upper limit */
	    if ((ucl[i] != DMISSV) && data[i] > ucl[i]){
		outliers[i] += max_digit;
		continue;
	    }
	    /* outside lower limit */
	    if ((lcl[i] != DMISSV) && data[i] < lcl[i]){
		outliers[i] += 2 * max_digit;
		continue;
	    }
	    /* At least two of the last three points beyond two sigma
	       on the up side, this point included */
	    if (ucl[i] != DMISSV && sixn >= 2 &&  number_six[i] == 1 && runs[13] == 1) {
		outliers[i] += 3 * max_digit;
		continue;
	    }
	    /* At least two of the last three points beyond two sigma
	       on the down side, this point included */
	    if (lcl[i] != DMISSV && sixr >= 2 &&  number_six[i] == -1 && runs[13] == 1) {
		outliers[i] += 4 * max_digit;
		continue;
	    }

	    /* At least four of the last five points beyond one sigma
	       on the up side, this point included */
	    if (ucl[i] != DMISSV && threen >= 4 &&  number_three[i] == 1 && runs[12] == 1) {
		outliers[i] += 5 * max_digit;
		continue;
	    }
	    /* At least four of the last five points beyond one sigma
	       on the down side, this point included */
	    if (lcl[i] != DMISSV && threer >= 4 &&  number_three[i] == -1 && runs[12] == 1) {
		outliers[i] += 6 * max_digit;
		continue;
	    }
	    /* Run above the mean ending at this point */
	    if (ucl[i] != DMISSV && cl != DMISSV && run1 >= runs[16] && runs[11] == 1) {
		outliers[i] += 7 * max_digit;
		continue;
	    }
	    /* Run below the mean ending at this point */
	    if (lcl[i] != DMISSV && cl != DMISSV && run2 >= runs[16] && runs[11] == 1) {
		outliers[i] += 8 * max_digit;
		continue;
	    }
	    /* Run going up ending at this point */
	    if (run5 >= runs[16] && runs[10] == 1) {
		outliers[i] += 9 * max_digit;
		continue;
	    }
	    /* Run going down ending at this point */
	    if (run6 >= runs[16] && runs[10] == 1) {
		outliers[i] += 10 * max_digit;
		continue;
	    }
	    /* eight in a row beyond two sigma on either side of the center line */
	    eight_in_row[i] = false;
	    if (ucl[i] != DMISSV && cl != DMISSV && (data[i] > (cl + 2 * (ucl[i]-cl) / 3)))
		eight_in_row[i] = true;
	    if (lcl[i] != DMISSV && cl != DMISSV && (data[i] < (cl - 2 * (cl - lcl[i]) / 3)))
		eight_in_row[i] = true;

	    int sirn = 0;
	    int fivecount3=0;
	    for (j = 0; j < i+1; j++){
		if(fivecount3 ==8) break;
		if (eight_in_row[i-j]) sirn++;
		fivecount3++;
	    }
	    if (sirn == 8) {
		outliers[i] += 11 * max_digit;
		continue;
	    }
	    /* fifteen in a row within one sigma of the center line */
	    fifteen_in_row[i] = true;
	    if (ucl[i] != DMISSV && cl != DMISSV && (data[i] > (cl + (ucl[i]-cl) / 3)))
		fifteen_in_row[i] = false;

	    if (lcl[i] != DMISSV && cl != DMISSV && (data[i] < (cl - (cl - lcl[i]) / 3)))
		fifteen_in_row[i] = false;

	    sirn = 0;
	    int fivecount4=0;
	    for (j = 0; j < i+1; j++){
		if(fivecount4==15) break;
		if (fifteen_in_row[i-j]) sirn++;
		fivecount4++;
	    }
	    if (sirn == 15) {
		outliers[i] += 12 * max_digit;
	    }
	}
    } /* end of ComputeRuns */
} // End of ControlPlot Class
