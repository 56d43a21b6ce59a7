public class TimeSeriesPlot 
{
	double DMISSV = -32768.0;
	double PI = 3.1415926535897932;


/*************************************************************************
* HorzPlot
*	Draw a horizontal time series plot
*
* Parameters:
*	plot	plotting area object
*	x	x axis values
*	type	x axis type
*	y	y axis values
*	len	number of values in x, y, trend
*	title	title for y axis
*	ltype	style of line
*	lcol	color of line
*	tunit	year/quarter/month/etc...
*	trend	trend line (may be null)
*	what	0=regular plot, 1=rough, 2=residual
*
*************************************************************************/
public void HorzPlot(Plot plot,double x[],char type,double y[],char yt,int len,
 String title,int ltype,int lcol,int tunit,double trend[],int what)
{
	int i,cnt;
	double xmn,xmx,ymn,ymx;

	cnt = 0;
	for(i=0; i<len; i++) {
		if (x[i] != DMISSV && y[i] != DMISSV) {
			cnt++;
		}
	}

	plot.Gron();

	xmn = DMISSV;
	xmx = DMISSV;
	ymn = DMISSV;
	ymx = DMISSV;
	for(i=0; i<len; i++) {
		if (x[i] == DMISSV || y[i] == DMISSV) {
			continue;
		}
		if (xmn == DMISSV) {
			xmn = x[i];
			xmx = x[i];
		} else {
			if (x[i] < xmn) xmn = x[i];
			if (x[i] > xmx) xmx = x[i];
		}
		if (ymn == DMISSV) {
			if (what == 0) {
				ymn = y[i];
				ymx = y[i];
			} else {
				if (trend[i] != DMISSV) {
					ymn = y[i] - trend[i];
					ymx = y[i] - trend[i];
				}
			}
		} else {
			if (what == 0) {
				if (y[i] < ymn) ymn = y[i];
				if (y[i] > ymx) ymx = y[i];
			} else {
				if (trend[i] != DMISSV) {
					if (y[i]-trend[i] < ymn) ymn = y[i]-trend[i];
					if (y[i]-trend[i] > ymx) ymx = y[i]-trend[i];
				}
			}
		}
	}

	plot.Setaxis(1,xmn,xmx,type);
	plot.Setaxis(2,ymn,ymx,yt);

	/* turn on grid lines, and draw axes range marks, and grid lines */
	i = plot.cnttic(plot.PC[1]/(plot.Xtick[0]-1.0));
	plot.Drawaxis(1,(int)(plot.Xtick[0]-1.0),i,0);
	i = plot.cnttic(plot.PC[3]/(plot.Ytick[0]-1.0));
	plot.Drawaxis(2,(int)(plot.Ytick[0]-1.0),1,0);
	plot.Grid(true,true);
	switch(what) {
		case 0:
			plot.SetTopTitle("Time Series Plot of "+title,"");
			plot.SetTitle(title,2);
			break;
		case 1:
			plot.SetTopTitle("Time Series Plot of Rough for "+title,"");
			plot.SetTitle("rough",2);
			break;
		case 2:
			plot.SetTopTitle("Time Series Plot of Residuals for "+title,"");
			plot.SetTitle("residual",2);
			break;
	}
	/* set title for horizontal and plot it */
	switch(tunit) {
		case 0:
			plot.SetTitle("year",1);
			break;
		case 1:
			plot.SetTitle("quarter",1);
			break;
		case 2:
			plot.SetTitle("month",1);
			break;
		case 3:
			plot.SetTitle("day",1);
			break;
		case 4:
			plot.SetTitle("hour",1);
			break;
		case 5:
			plot.SetTitle("minute",1);
			break;
		case 6:
			plot.SetTitle("second",1);
			break;
	}
	plot.Drawtop();
	plot.Drawmarks(1,1,1);
	plot.Drawmarks(2,1,1);

	if (trend == null) {
		plot.SetNumLineSets(1);
		plot.SetNumLines(cnt);
	}
	else {
		if (what == 0) {
			plot.SetNumLineSets(2);
			plot.SetNumLines(cnt*2);
		}
		else {
			plot.SetNumLineSets(2);
			plot.SetNumLines(cnt+2);
		}
	}
	plot.AddLineSet(cnt,ltype,lcol);
	for (i=0; i<len; i++) {
		if (x[i] == DMISSV || y[i] == DMISSV) {
			continue;
		}
		if (what == 0) {
			plot.AddLine(x[i],y[i],i);
		}
		else {
			if (trend[i] != DMISSV) {
				plot.AddLine(x[i],y[i]-trend[i],i);
			}
			else {
				plot.AddLine(x[i],DMISSV,i);
			}
		}
	}
	if (trend != null && what == 0) {
		plot.AddLineSet(cnt,2,0);
		for (i=0; i<len; i++) {
			if (x[i] == DMISSV || y[i] == DMISSV) {
				continue;
			}
			plot.AddLine(x[i],trend[i],-1);
		}
	}
	if (what == 1) {
		plot.AddLineSet(2,2,0);
		plot.AddLine(plot.PC[0],0.0,-1);
		plot.AddLine(plot.PC[0]+plot.PC[1],0.0,-1);
	}
	plot.Groff();
}


/*************************************************************************
* VertPlot
*	Draw a vertical time series plot
*
*
* Parameters:
*	plot	data area to plot in
*	x	x axis values
*	xt	type of x axis
*	y	y axis values
*	yt	type of y axis
*	len	number of values
*	ylab	label for y axis
*	tunit	year/quarter/month/etc...
*	base	y value the vertical lines start from
*
*************************************************************************/
public void VertPlot(Plot plot,double x[],char xt,double y[],char yt,int len,
	String ylab,int tunit,double base)
{
	int i,cnt;
	double xmn,xmx,ymn,ymx;

	cnt = 0;
	for(i=0; i<len; i++) {
		if (x[i] != DMISSV && y[i] != DMISSV) {
			cnt++;
		}
	}

	plot.Gron();

	/* allow for base line to be drawn */
	xmn = DMISSV;
	xmx = DMISSV;
	ymn = base;
	ymx = base;

	for(i=0; i<len; i++) {
		if (x[i] == DMISSV || y[i] == DMISSV) {
			continue;
		}
		if (xmn == DMISSV) {
			xmn = x[i];
			xmx = x[i];
		} else {
			if (x[i] < xmn) xmn = x[i];
			if (x[i] > xmx) xmx = x[i];
		}
		if (y[i] < ymn) ymn = y[i];
		if (y[i] > ymx) ymx = y[i];
	}

	plot.Setaxis(1,xmn,xmx,xt);
	plot.Setaxis(2,ymn,ymx,yt);

	/* turn on grid lines, and draw axes range marks, and grid lines */
	i = plot.cnttic(plot.PC[1]/(plot.Xtick[0]-1.0));
	plot.Drawaxis(1,(int)(plot.Xtick[0]-1.0),i,0);
	i = plot.cnttic(plot.PC[3]/(plot.Ytick[0]-1.0));
	plot.Drawaxis(2,(int)(plot.Ytick[0]-1.0),1,0);
	plot.Grid(true,true);
	plot.SetTitle(ylab,2);
	plot.SetTopTitle("Time Series Plot","");
	/* set title for horizontal and plot it */
	switch(tunit) {
		case 0:
			plot.SetTitle("year",1);
			break;
		case 1:
			plot.SetTitle("quarter",1);
			break;
		case 2:
			plot.SetTitle("month",1);
			break;
		case 3:
			plot.SetTitle("day",1);
			break;
		case 4:
			plot.SetTitle("hour",1);
			break;
		case 5:
			plot.SetTitle("minute",1);
			break;
		case 6:
			plot.SetTitle("second",1);
			break;
	}
	plot.Drawtop();
	plot.Drawmarks(1,1,1);
	plot.Drawmarks(2,1,1);

	plot.SetNumLineSets(cnt+1);
	plot.SetNumLines(2*cnt+2);

	plot.AddLineSet(2,1,0);
	plot.AddLine(plot.PC[0],base,-1);
	plot.AddLine(plot.PC[0]+plot.PC[1],base,-1);

	for (i=0; i<len; i++) {
		if (x[i] == DMISSV || y[i] == DMISSV) {
			continue;
		}
		plot.AddLineSet(2,1,0);
		plot.AddLine(x[i],base,-1);
		plot.AddLine(x[i],y[i],i);
	}
	plot.Groff();
}


/*************************************************************************
* ACFPlot
*	make a autocorrelation plot
*
*
*     Parameters:
*       plot	data area to plot in
*	acf	values of ACF
*	lag	max lag
*	size	number of points used in calculations
*	title	title of axis
*	conf	confidence level to plot
*	ptype	0=draw ACF, 1=draw PACF
*
*	returns the number of values outside the confidence limits
*
*************************************************************************/
int ACFPlot(Plot plot,double acf[],int lag,int size,String title,double conf,
 int ptype,Distributions dp)
{
    int             i;
    double          xmn,xmx,ymn,ymx;
    double          cor,varcor,medcor;
    int             numout;


    plot.Gron();

    xmn = 0.0;
    xmx = (double)lag+1.0;

    ymn = -1.0;
    ymx = 1.0;
    plot.Setaxis(1,xmn,xmx,'N');
    plot.Setaxis(2,ymn,ymx,'N');

    /* turn on grid lines, and draw axes range marks, and grid lines */
    i = plot.cnttic(plot.PC[1]/(plot.Xtick[0]-1.0));
    plot.Drawaxis(1,(int)(plot.Xtick[0]-1.0),i,0);
    i = plot.cnttic(plot.PC[3]/(plot.Ytick[0]-1.0));
    plot.Drawaxis(2,(int)(plot.Ytick[0]-1.0),1,0);
    plot.Grid(true,true);
    if (ptype == 0) {
	plot.SetTopTitle("Autocorrelation Plot for "+title,"");
	plot.SetTitle("acf",2);
    }
    else {
	plot.SetTopTitle("Partial Autocorrelation Plot for "+title,"");
	plot.SetTitle("pacf",2);
    }
    /* set title for horizontal and plot it */
    plot.SetTitle("lag",1);
    plot.Drawtop();
    plot.Drawmarks(1,1,1);
    plot.Drawmarks(2,1,1);

    /* two confidence limit lines of lag+1 points each */
    plot.SetNumLineSets(2);
    plot.SetNumLines(2*(1+lag));

    /*
     * draw the upper confidence limits
     */
    conf = conf/100.0;
    medcor = dp.invnormal(conf+0.5*(1.0-conf));
    plot.AddLineSet(lag+1,2,0);
    varcor = medcor*Math.sqrt(1.0/(double)size);
    if (varcor > 1.0) {
	varcor = 1.0;
    }
    plot.AddLine(0.0,varcor,-1);
    cor = 0.0;
    for(i=0; i<lag; i++) {
	if (ptype == 0) {
	   varcor = Math.sqrt((1.0/(double)size)*(1.0+2.0*cor));
	   cor += acf[i]*acf[i];
	}
	else {
	   varcor = Math.sqrt(1.0/(double)size);
	}
	varcor = medcor*varcor;
	if (varcor > 1.0) {
	    varcor = 1.0;
	}
	plot.AddLine((double)(i+1),varcor,-1);
    }

    /*
     * draw the lower confidence limits
     */
    plot.AddLineSet(lag+1,2,0);
    varcor = -medcor*Math.sqrt(1.0/(double)size);
    if (varcor < -1.0) {
	varcor = -1.0;
    }
    plot.AddLine(0.0,varcor,-1);
    cor = 0.0;
    for(i=0; i<lag; i++) {
	if (ptype == 0) {
	   varcor = Math.sqrt((1.0/(double)size)*(1.0+2.0*cor));
	   cor += acf[i]*acf[i];
	}
	else {
	   varcor = Math.sqrt(1.0/(double)size);
	}
	varcor = -medcor*varcor;
	if (varcor < -1.0) {
	    varcor = -1.0;
	}
	plot.AddLine((double)(i+1),varcor,-1);
    }

    plot.SetNumBlockSets(1);
    plot.SetNumBlocks(lag);

    plot.AddBlockSet(lag,1);
    for (i=0; i<lag; i++) {
	plot.AddBlock(i+0.6000000000000001,0.0,i+1.4000000000000001,acf[i]);
    }
    plot.Groff();
    cor = 0.0;
    numout = 0;
    for(i=0; i<lag; i++) {
	if (ptype == 0) {
	   varcor = Math.sqrt((1.0/(double)size)*(1.0+2.0*cor));
	   cor += acf[i]*acf[i];
	}
	else {
	   varcor = Math.sqrt(1.0/(double)size);
	}
	varcor = medcor*varcor;
	xmn = varcor;
	if (xmn > 1.0) {
	    xmn = 1.0;
	}
	xmx = -varcor;
	if (xmx < -1.0) {
	    xmx = -1.0;
	}
	if (acf[i] < xmx || acf[i] > xmn) {
	    numout++;
	}
    }
    return(numout);
}


/*************************************************************************
* PeriodogramPlot
*	make a periodogram plot
*
*     Parameters:
*       plot	data area to plot in
*	freq	frequencies of periodogram values
*	ord	ordinate values
*	len	number of values in freq/ord arrays
*	title	title for numeric axis
*	size	number of points in original time series
*	what	0=regular plot, 1=plot of cumulative %
*
*	errcode	0 if within the bands, 1 if outside the 1.02 band,
*		2 if outside the 1.36 band
*
*************************************************************************/
public int PeriodogramPlot(Plot plot,double freq[],double ord[],int len,String title,
int size,int what)
{
	int i;
	double ymn,ymx,per,cma;
	int errcode = 0;


	plot.Gron();

	/*
	 *  Minimum x value will be 0.0, and maximum is 1/2 because of Nyquist
	 *  frequency. For y axis, Find the minumum and maximum ordinate values.
	 */
	ymn = DMISSV;
	ymx = DMISSV;
	per = 0.0;
	for(i=0; i<len; i++) {
		if (ymn == DMISSV) {
			ymn = ord[i];
			ymx = ord[i];
		} else {
			if (ord[i] < ymn) ymn = ord[i];
			if (ord[i] > ymx) ymx = ord[i];
		}
		per += ord[i];
	}
	plot.Setaxis(1,0.0,0.5,'N');
	if (what == 0) {
		plot.Setaxis(2,ymn,ymx,'N');
	} else {
		plot.Setaxis(2,0.0,1.0,'N');
	}

	/*
	 *  Turn on grid lines, and draw axes range marks, and grid lines
	 */
	i = plot.cnttic(plot.PC[1]/(plot.Xtick[0]-1.0));
	plot.Drawaxis(1,(int)(plot.Xtick[0]-1.0),i,0);
	i = plot.cnttic(plot.PC[3]/(plot.Ytick[0]-1.0));
	plot.Drawaxis(2,(int)(plot.Ytick[0]-1.0),1,0);
	plot.Grid(true,true);

	if (what == 0) {
		plot.SetTopTitle("Periodogram for "+title,"");
		plot.SetTitle("ordinate",2);
	} else {
		plot.SetTopTitle("Integrated Periodogram for "+title,"");
		plot.SetTitle("cum. sum",2);
	}
	plot.SetTitle("frequency",1);
	plot.Drawtop();
	plot.Drawmarks(1,1,1);
	plot.Drawmarks(2,1,1);

	if (what == 0) {

		/* allocate memory for line set */
		plot.SetNumLineSets(1);
		plot.SetNumLines(len);

		/* Make one line set: periodogram values */
		plot.AddLineSet(len,1,1);
		for (i=0; i<len; i++) {
			plot.AddLine(freq[i],ord[i],i);
		}
	} else {

		/* allocate memory for line set */
		plot.SetNumLineSets(5);
		plot.SetNumLines(len+8);
		cma = 0.0;


		/* Make line sets: cumulative % periodogram and the band lines */
		plot.AddLineSet(len,1,0);
		for (i=0; i<len; i++) {
			cma += ord[i];
			plot.AddLine(freq[i],cma/per,-1);
			if (cma/per > freq[i]/0.5+1.36/Math.sqrt((double)size/2.0-1.0) ||
			    cma/per < freq[i]/0.5-1.36/Math.sqrt((double)size/2.0-1.0)) {
				errcode = 2;
			} else {
				if (cma/per > freq[i]/0.5+1.02/Math.sqrt((double)size/2.0-1.0) ||
				    cma/per < freq[i]/0.5-1.02/Math.sqrt((double)size/2.0-1.0)) {
					if (errcode == 0) {
						errcode = 1;
					}
				}
			}
		}
		if (what == 1) {
			plot.AddLineSet(2,2,0);
			plot.AddLine(0.0,1.02/Math.sqrt((double)size/2.0-1.0),-1);
			plot.AddLine(0.5,1.0+1.02/Math.sqrt((double)size/2.0-1.0),-1);

			plot.AddLineSet(2,2,0);
			plot.AddLine(0.0,-1.02/Math.sqrt((double)size/2.0-1.0),-1);
			plot.AddLine(0.5,1.0-1.02/Math.sqrt((double)size/2.0-1.0),-1);

			plot.AddLineSet(2,2,0);
			plot.AddLine(0.0,1.36/Math.sqrt((double)size/2.0-1.0),-1);
			plot.AddLine(0.5,1.0+1.36/Math.sqrt((double)size/2.0-1.0),-1);

			plot.AddLineSet(2,2,0);
			plot.AddLine(0.0,-1.36/Math.sqrt((double)size/2.0-1.0),-1);
			plot.AddLine(0.5,1.0-1.36/Math.sqrt((double)size/2.0-1.0),-1);
		}
	}
	plot.Groff();
	return(errcode);
}


/*************************************************************************
* Forecast
*	make a forecast plot
*
*
*
* Parameters:
*	plot	area to plot diagram in
*	x	x axis values
*	xt	X axis scale type
*	y	Y axis value
*	yt	Y axis scale type
*	len	number of values
*	ylab	label for y axis
*	tunit	time unit for x axis
*	fore	forecasted values (starting with len, +horiz values used)
*	start	start observed axis in x range at beginning not at Xmin
*	horiz	horizon for forecast
*	up	upper confidence levels
*	low	lower confidence limits
*	xmin	X minimum
*	xinc	amount to increment
*	weight	weighted forecast alternative
*	level	confidence limit level
*
*************************************************************************/
public void ForecastPlot(Plot plot,double x[],char xt,double y[],char yt,int len,
	String ylab,int tunit,double fore[],int start,int horiz,double up[],double low[],
	double xmin,double xinc,String weight,double level)
{

	int i,cnt,cnt1;
	double xmn,xmx,ymn,ymx,val;

	cnt = 0;
	for(i=0; i<len; i++) {
		if (x[i] != DMISSV && y[i] != DMISSV) {
			cnt++;
		}
	}
	cnt1 = 0;
	for(i=0; i<len+horiz; i++) {
		if (fore[i] != DMISSV) {
			cnt1++;
		}
	}

	plot.Gron();

	xmn = DMISSV;
	xmx = DMISSV;
	ymn = DMISSV;
	ymx = DMISSV;

	for(i=0; i<len; i++) {
		if (x[i] == DMISSV || y[i] == DMISSV) {
			continue;
		}
		if (xmn == DMISSV) {
			xmn = x[i];
			xmx = x[i];
		} else {
			if (x[i] < xmn) xmn = x[i];
			if (x[i] > xmx) xmx = x[i];
		}
		if (ymn == DMISSV) {
			ymn = y[i];
			ymx = y[i];
		} else {
			if (y[i] < ymn) ymn = y[i];
			if (y[i] > ymx) ymx = y[i];
		}
	}
	for (i=len; i<len+horiz; i++) {
		val = xmin + (double)i*xinc;
		if (start == 1) {
			if (i == len) {
				xmn = val;
			}
		}
		if (val < xmn) xmn = val;
		if (val > xmx) xmx = val;
		if (fore[i] != DMISSV && fore[i] < ymn) ymn = fore[i];
		if (fore[i] != DMISSV && fore[i] > ymx) ymx = fore[i];
		if (low[i-len] != DMISSV && low[i-len] < ymn) ymn = low[i-len];
		if (up[i-len] > ymx) ymx = up[i-len];
	}
	plot.Setaxis(1,xmn,xmx,xt);
	plot.Setaxis(2,ymn,ymx,yt);

	/* turn on grid lines, and draw axes range marks, and grid lines */
	i = plot.cnttic(plot.PC[1]/(plot.Xtick[0]-1.0));
	plot.Drawaxis(1,(int)(plot.Xtick[0]-1.0),i,0);
	i = plot.cnttic(plot.PC[3]/(plot.Ytick[0]-1.0));
	plot.Drawaxis(2,(int)(plot.Ytick[0]-1.0),1,0);
	plot.Grid(true,true);
	plot.SetTopTitle("Time Series Plot of "+ylab,weight);
	plot.SetTitle(ylab,2);
	/* set title for horizontal and plot it */
	switch(tunit) {
		case 0:
			plot.SetTitle("year",1);
			break;
		case 1:
			plot.SetTitle("quarter",1);
			break;
		case 2:
			plot.SetTitle("month",1);
			break;
		case 3:
			plot.SetTitle("day",1);
			break;
		case 4:
			plot.SetTitle("hour",1);
			break;
		case 5:
			plot.SetTitle("minute",1);
			break;
		case 6:
			plot.SetTitle("second",1);
			break;
	}
	plot.Drawtop();
	plot.Drawmarks(1,1,1);
	plot.Drawmarks(2,1,1);

	plot.SetNumLineSets(9);
	plot.SetNumLines(cnt+cnt1+3*horiz+6);
	plot.AddLineSet(cnt,0,1);
	for (i=0; i<len; i++) {
		if (x[i] == DMISSV || y[i] == DMISSV) {
			continue;
		}
		plot.AddLine(x[i],y[i],i);
	}
	plot.AddLineSet(cnt1,1,0);
	for (i=0; i<len+horiz; i++) {
		if (fore[i] != DMISSV) {
			plot.AddLine(xmin+(double)i*xinc,fore[i],-1);
		}
	}
	plot.AddLineSet(horiz,0,4);
	for (i=len; i<len+horiz; i++) {
		if (fore[i] != DMISSV) {
			plot.AddLine(xmin+(double)i*xinc,fore[i],-1);
		}
	}
	plot.AddLineSet(horiz,2,0);
	for (i=0; i<horiz; i++) {
			plot.AddLine(xmin+(double)(len+i)*xinc,low[i],-1);
	}
	plot.AddLineSet(horiz,2,0);
	for (i=0; i<horiz; i++) {
			plot.AddLine(xmin+(double)(len+i)*xinc,up[i],-1);
	}
	plot.Wput("actual",12,plot.Legpos[0]+plot.Legpos[2]+.03,
		plot.Legpos[1]-5.8500000000000005*plot.Legpos[3],0.0);
	plot.Wput("forecast",12,plot.Legpos[0]+plot.Legpos[2]+.03,
		plot.Legpos[1]-6.8500000000000005*plot.Legpos[3],0.0);
	plot.Wput(level+"% limits",12,plot.Legpos[0]+plot.Legpos[2]+.03,
		plot.Legpos[1]-7.8500000000000005*plot.Legpos[3],0.0);
	plot.AddLineSet(1,0,1);
	plot.AddLine(plot.PC[0]+(plot.Legpos[0]+.03)*plot.PC[1],
		plot.PC[2]+plot.PC[3]*(plot.Legpos[1]-6.0*plot.Legpos[3]),-2);
	plot.AddLineSet(1,0,4);
	plot.AddLine(plot.PC[0]+(plot.Legpos[0]+.03)*plot.PC[1],
		plot.PC[2]+plot.PC[3]*(plot.Legpos[1]-7.0*plot.Legpos[3]),-2);

	plot.AddLineSet(2,1,0);
	plot.AddLine(plot.PC[0]+plot.Legpos[0]*plot.PC[1],
		plot.PC[2]+plot.PC[3]*(plot.Legpos[1]-7.0*plot.Legpos[3]),-2);
	plot.AddLine(plot.PC[0]+(plot.Legpos[0]+.06)*plot.PC[1],
		plot.PC[2]+plot.PC[3]*(plot.Legpos[1]-7.0*plot.Legpos[3]),-2);

	plot.AddLineSet(2,2,0);
	plot.AddLine(plot.PC[0]+plot.Legpos[0]*plot.PC[1],
		plot.PC[2]+plot.PC[3]*(plot.Legpos[1]-8.0*plot.Legpos[3]),-2);
	plot.AddLine(plot.PC[0]+(plot.Legpos[0]+.06)*plot.PC[1],
		plot.PC[2]+plot.PC[3]*(plot.Legpos[1]-8.0*plot.Legpos[3]),-2);
	plot.Groff();
}

/*
 * End of TimeSeriesPlot class
 */
}
