/**
 * This class implements component plots
 */
public class SeasonalPlots {
    /**
     * Sentinel for a missing value, compared by exact equality; any point whose x or y equals it
     * is left out of both bounds and drawing.
     */
    double DMISSV = -32768.;
/**
 * Constructs the horizontal plots of components
 */
public void HorzPlot (Plot p, double []x, char xtyp, double []y, char ytyp, int n,
                      String nm, int ls, int lc, int xtitle, double[] z,
                      int kfig, int ival)
{
  int i, n2;

  // n2 counts the points where both coordinates are present and is used below to size the line
  // buffers.
  for (i=0,n2=0; i<n; i++) if (x[i] != DMISSV && y[i] != DMISSV) n2++;

// Find the bounds

  p.Gron ();
  // Bounds start at the sentinel so that the first valid point sets both min and max; if no point
  // is valid, the axes receive the sentinel itself.
  double xmin = DMISSV, xmax = DMISSV, ymin = DMISSV, ymax = DMISSV;
  for (i=0; i<n; i++)
  {
    if (x[i] != DMISSV && y[i] != DMISSV)
    {
      if (xmin == DMISSV)  {  xmin = x[i]; xmax = x[i]; }
      else
      {  if (x[i] < xmin) xmin = x[i];
         if (x[i] > xmax) xmax = x[i]; }
      if (ymin == DMISSV)  { ymin = y[i];  ymax = y[i]; }
      else
      { if (y[i] < ymin)  ymin = y[i];
        if (y[i] > ymax)  ymax = y[i]; }
    }
  }

  p.Setaxis (1,xmin,xmax,xtyp);
  p.Setaxis (2,ymin,ymax,ytyp); int nx;

  nx = p.cnttic (p.PC[1] / (p.Xtick[0] - 1.));
  p.Drawaxis (1,(int) (p.Xtick[0] - 1.),nx,0);
  p.cnttic (p.PC[3] / (p.Ytick[0] - 1.));
  p.Drawaxis (2,(int) (p.Ytick[0] - 1.),1,0);
  p.Grid (true,true);

  // kfig chooses the titles: 0 trend-cycle, 1 irregular, 2 seasonally adjusted; any other value
  // leaves the top and y titles unset.
  switch (kfig) {
  case 0:
    p.SetTopTitle("Trend-Cycle Component Plot for "+nm,"");
    p.SetTitle(nm,2); break;
  case 1:
    p.SetTopTitle("Irregular Component Plot for "+nm,"");
    p.SetTitle("irregular",2); break;
  case 2:
    p.SetTopTitle("Seasonally Adjusted Plot for "+nm,"");
    p.SetTitle("seasonally adjusted",2); break;
  }
  // xtitle 0 to 6 picks the time unit shown on the x axis; any other value leaves the x title
  // unset.
  switch (xtitle) {
  case 0: p.SetTitle("year",1); break;
  case 1: p.SetTitle("quarter",1); break;
  case 2: p.SetTitle("month",1); break;
  case 3: p.SetTitle("day",1); break;
  case 4: p.SetTitle("hour",1); break;
  case 5: p.SetTitle("minute",1); break;
  case 6: p.SetTitle("second",1); break;
  }
  p.Drawtop ();
  p.Drawmarks (1,1,1);
  p.Drawmarks (2,1,1);

// Plot the graphs

  if (z == null)
  {
    // Without z, kfig 2 draws only the series (one set of n2 lines), while other kfig values
    // reserve a second set of two lines for the reference line; with z, two sets of n2 lines are
    // reserved.
    if (kfig == 2) { p.SetNumLineSets (1); p.SetNumLines (n2); }
    else  { p.SetNumLineSets (2); p.SetNumLines (n2+2); }
  }
  else  { p.SetNumLineSets (2); p.SetNumLines (n2*2); }
  // Series points pass their array index i as the third argument, while overlay, reference and
  // legend points pass negative markers.
  p.AddLineSet (n2,ls,lc);
  for (i=0; i<n; i++)
    if (x[i] != DMISSV && y[i] != DMISSV) p.AddLine (x[i],y[i],i);

// Plot the data

  if (z != null)
  {
    // z is drawn at the same x positions and is filtered only by x and y being present, so z needs
    // at least n entries.
    p.AddLineSet (n2,2,0);
    for (i=0; i<n; i++)
      if (x[i] != DMISSV && y[i] != DMISSV) p.AddLine (x[i],z[i],-1);
  }
  if (kfig == 1)
  {
    p.AddLineSet (2,2,0);
    // The irregular plot gets a horizontal reference line across the x span, at 100 when ival is 1
    // and at 0 otherwise.
    if (ival == 1)
    {
      p.AddLine (p.PC[0],           100.,-1);
      p.AddLine (p.PC[0]+p.PC[1],   100.,-1);
    }
    else
    {
      p.AddLine (p.PC[0],           0.,-1);
      p.AddLine (p.PC[0]+p.PC[1],   0.,-1);
    }
  }

  p.Groff ();

}

/**
 * Constructs the plots of the seasonality index
 */
public void IndexPlot (Plot p, double []y, int ns, String nm, int xtitle,
    int ival)
{
  int i;

// Find the bounds

  p.Gron ();
  // There is no missing-value check here: all ns index values set the bounds and are plotted.
  double ymin = DMISSV, ymax = DMISSV;
  for (i=0; i<ns; i++)
  {
     if (ymin == DMISSV)  { ymin = y[i];  ymax = y[i]; }
     else
     { if (y[i] < ymin)  ymin = y[i];
       if (y[i] > ymax)  ymax = y[i]; }
  }

  // Season k is plotted at x = k on an axis from 0 to ns+1, leaving one unit of margin on each
  // side; for ns = 4, the axis runs 0..5 and the points sit at 1..4.
  p.Setaxis (1,0,1+ns,'N');
  p.Setaxis (2,ymin,ymax,'N'); int nx;

  nx = p.cnttic (p.PC[1] / (p.Xtick[0] - 1.));
  p.Drawaxis (1,(int) (p.Xtick[0] - 1.),nx,0);
  p.cnttic (p.PC[3] / (p.Ytick[0] - 1.));
  p.Drawaxis (2,(int) (p.Ytick[0] - 1.),1,0);
  p.Grid (true,true);

  p.SetTopTitle ("Seasonal Index Plot for "+nm,"");
  p.SetTitle ("seasonal index",2);
  switch (xtitle) {
  case 0: p.SetTitle("year",1); break;
  case 1: p.SetTitle("quarter",1); break;
  case 2: p.SetTitle("month",1); break;
  case 3: p.SetTitle("day",1); break;
  case 4: p.SetTitle("hour",1); break;
  case 5: p.SetTitle("minute",1); break;
  case 6: p.SetTitle("second",1); break;
  case 7: p.SetTitle("season",1); break;
  }
  p.Drawtop ();
  p.Drawmarks (1,1,1);
  p.Drawmarks (2,1,1);

// Plot the graphs

  p.SetNumLineSets (2); p.SetNumLines (ns+2);
  p.AddLineSet (ns,1,1);
  for (i=0; i<ns; i++)   p.AddLine (1.+i,y[i],-1);

// Draw the reference line

  p.AddLineSet (2,2,0);
  if (ival == 1)
  {
    p.AddLine (p.PC[0],           100.,-1);
    p.AddLine (p.PC[0]+p.PC[1],   100.,-1);
  }
  else
  {
    p.AddLine (p.PC[0],           0.,-1);
    p.AddLine (p.PC[0]+p.PC[1],   0.,-1);
  }
  p.Groff ();

}


/**
 * Constructs the subseries plot
 */
public void SubseriesPlot (Plot p, double []y, char ytyp, int n, String nm,
    int xtitle, int ns, int istyle)
{
  int i, n2, nc, nl, jf, it; double yt, xp;

  for (i=0,n2=0; i<n; i++) if (y[i] != DMISSV) n2++;

// Find the bounds

  p.Gron ();
  double ymin = DMISSV, ymax = DMISSV;
  for (i=0; i<n; i++)
  {
    if (y[i] != DMISSV)
    {
      if (ymin == DMISSV)  { ymin = y[i];  ymax = y[i]; }
      else
      { if (y[i] < ymin)  ymin = y[i];
        if (y[i] > ymax)  ymax = y[i]; }
    }
  }

  p.Setaxis (1,0.,1.+ns,'N');
  p.Setaxis (2,ymin,ymax,ytyp); int nx;

  nx = p.cnttic (p.PC[1] / (p.Xtick[0] - 1.));
  p.Drawaxis (1,(int) (p.Xtick[0] - 1.),nx,0);
  p.cnttic (p.PC[3] / (p.Ytick[0] - 1.));
  p.Drawaxis (2,(int) (p.Ytick[0] - 1.),1,0);
  p.Grid (true,true);

  p.SetTopTitle ("Seasonal Subseries Plot for "+nm,"");
  p.SetTitle (nm,2);
  switch (xtitle) {
  case 0: p.SetTitle("year",1); break;
  case 1: p.SetTitle("quarter",1); break;
  case 2: p.SetTitle("month",1); break;
  case 3: p.SetTitle("day",1); break;
  case 4: p.SetTitle("hour",1); break;
  case 5: p.SetTitle("minute",1); break;
  case 6: p.SetTitle("second",1); break;
  case 7: p.SetTitle("season",1); break;
  }
  p.Drawtop ();
  p.Drawmarks (1,1,1);
  p.Drawmarks (2,1,1);

// Plot the graphs

  if (istyle == 0) { p.SetNumLineSets (n2+ns); p.SetNumLines (2*(n2+ns)); }
  else             { p.SetNumLineSets (2*ns);  p.SetNumLines (n2+2*ns);   }
  // nc is the number of cycles, rounded up; for n = 10 and ns = 4, nc = 3, with the last cycle
  // partial.
  nc = n / ns;
  if (n % ns != 0) nc++;
  double []xs = new double [ns];
  int []ic = new int [ns];
  for (i=0; i<ns; i++) xs[i] = 0.;
  for (i=0; i<ns; i++) ic[i] = 0;
  for (i=0; i<n; i++)
  {
    if (y[i] != DMISSV)
    {
      // Value i belongs to season i % ns; xs first sums each season and then becomes its mean, and
      // a season with no present values gives 0/0, which is NaN in double arithmetic.
      jf = i % ns;
      xs[jf] += y[i];
      ic[jf]++;
    }
  }
  for (i=0; i<ns; i++) xs[i] /= ic[i];
  for (i=0; i<ns; i++)
  {
    // Each season mean is a horizontal segment from j+0.6 to j+1.4, that is 0.4 either side of the
    // season centre j+1.
    p.AddLineSet (2,2,0);
    p.AddLine (i+0.6000000000000001,xs[i],-1);
    p.AddLine (i+1.4000000000000001,xs[i],-1);
  }
  // yt spreads the cycles over a width of 0.8 inside each season: cycle it sits at centre - 0.4 +
  // yt*it. With nc = 3, yt = 0.4, giving offsets -0.4, 0 and +0.4; with a single cycle, every
  // point sits at centre - 0.4.
  if (nc > 1) yt = 0.8 / (nc-1);
  else        yt = 0.;

// Plot the data

  if (istyle == 0)
  {
    for (i=0; i<n; i++)
    {
      if (y[i] != DMISSV)
      {
        // Style 0 draws, for each value, a vertical line from its season mean to the value, at the
        // x offset of its cycle.
        p.AddLineSet (2,1,0);
        it = i / ns;
        xp = 1. + (i  %  ns) - 0.4 + yt*it;
        p.AddLine (xp,xs[i % ns],-1);
        p.AddLine (xp,y[i],-1);
      }
    }
  }
  else
  {
    // Style 1 adds the points of one season first and then declares their set with the count nl,
    // the reverse of the order used elsewhere in this class.
    for (jf=0; jf<ns; jf++)
    {
      nl = 0;
      for (i=0; i<n; i++)
      {
        if (y[i] != DMISSV)
        {
          if (jf == (i % ns))
          {
            nl++;
            it = i / ns;
            p.AddLine (1. + (i  % ns) - 0.4 + yt*it,y[i],-1);
          }
        }
      } p.AddLineSet (nl,1,1);
    }
  }

  p.Groff ();

}

/**
 * Constructs the annual subseries plot
 */
public void AnnualPlot (Plot p, double []y, char ytyp, int n, String nm,
                        int xtitle, int ns, int istyle, double dx, double x0,
                        Misc m)
{
  int i, n2, nc, nl, jf, ip;
  char jfrq; double xt, tt, yt, yr;

  for (i=0,n2=0; i<n; i++) if (y[i] != DMISSV) n2++;
  // The frequency code passed to Misc.ConvertToGeneral for legend labels; xtitle 0, 4, 7 and any
  // other value fall back to 'N'.
  switch (xtitle) {
    case 1: jfrq = 'Q'; break;
    case 2: jfrq = 'M'; break;
    case 3: jfrq = 'D'; break;
    case 5: jfrq = 'T'; break;
    case 6: jfrq = 'S'; break;
    default: jfrq = 'N'; break; }

// Find the bounds
  p.Gron ();

  // Cycles are rounded up and capped at 20, so at most 20 curves and legend entries are drawn and
  // data past 20*ns is ignored.
  nc = n / ns;
  if (n % ns != 0) nc++;
  if (nc > 20) nc = 20;

  double ymin = DMISSV, ymax = DMISSV;
  // The bounds walk repeats the drawing walk. In style 1, yr is a running sum within each cycle,
  // so values 1, 2, 3, 4 give 1, 3, 6, 10. Missing values are skipped without resetting the sum.
  for (i=0,jf=0; i<nc; i++)
  {
    for (ip=0,yr=0.; ip<ns && jf < n; ip++,jf++)
    {
      if (y[jf] != DMISSV)
      {
        if (istyle == 1) yr += y[jf];
        else             yr  = y[jf];
        if (ymin == DMISSV)  { ymin = yr;  ymax = yr; }
        else
        { if (yr < ymin)  ymin = yr;
          if (yr > ymax)  ymax = yr; }
      }
    }
  }

  p.Setaxis (1,0.,1.+ns,'N');
  p.Setaxis (2,ymin,ymax,ytyp); int nx;

  nx = p.cnttic (p.PC[1] / (p.Xtick[0] - 1.));
  p.Drawaxis (1,(int) (p.Xtick[0] - 1.),nx,0);
  p.cnttic (p.PC[3] / (p.Ytick[0] - 1.));
  p.Drawaxis (2,(int) (p.Ytick[0] - 1.),1,0);
  p.Grid (true,true);

  p.SetTopTitle ("Annual Subseries Plot for "+nm,"");
  p.SetTitle (nm,2);
  switch (xtitle) {
  case 0: p.SetTitle("year",1); break;
  case 1: p.SetTitle("quarter",1); break;
  case 2: p.SetTitle("month",1); break;
  case 3: p.SetTitle("day",1); break;
  case 4: p.SetTitle("hour",1); break;
  case 5: p.SetTitle("minute",1); break;
  case 6: p.SetTitle("second",1); break;
  case 7: p.SetTitle("season",1); break;
  }
  p.Drawtop ();
  p.Drawmarks (1,1,1);
  p.Drawmarks (2,1,1);

// Plot the graphs

  p.SetNumLineSets (3*nc);
  // Each cycle needs three sets (curve, legend sample segment and legend marker) and 3 lines
  // beyond its points; n2 counts every present value, so it is at least the number of points
  // drawn.
  p.SetNumLines (n2+3*nc);
  // jf runs on across cycles, so cycle i covers indices i*ns up to i*ns+ns-1. Its present points
  // are plotted at x = 1..ns and declared as one set with style and colour i+1.
  for (i=0,jf=0; i<nc; i++)
  {
    for (ip=0,yr = 0.,nl=0; ip<ns && jf < n; ip++,jf++)
    {
      if (y[jf] != DMISSV)
      {
        if (istyle == 1) yr += y[jf];
        else             yr = y[jf];
         p.AddLine (1.+ip,yr,jf);
         nl++;
      }
    }
    p.AddLineSet (nl,i+1,i+1);
  }

  p.Wput ("Starting at:",12,p.Legpos[0],p.Legpos[1],0.);
  xt = x0;
  for (i=0; i<nc; i++)
  {
    // Each legend label is the start time of cycle i, x0 + i*dx*ns; for example, x0 = 2000, dx =
    // 0.25 and ns = 4 give 2000, 2001, 2002.
    String tbuff = Misc.ConvertToGeneral (xt+i*dx*ns,jfrq);
    p.Wput (tbuff,12,p.Legpos[0]+p.Legpos[2]+0.03,
            p.Legpos[1]-(0.85+i)*p.Legpos[3],0.);
  }

  for (i=0; i<nc; i++)
  {
    // The legend sample for each cycle is a horizontal segment 0.06 legend units wide in that
    // cycle's line style, placed one legend row lower per cycle.
    p.AddLineSet (2,i+1,0);
    tt = p.PC[2]+p.PC[3]*(p.Legpos[1]-(0+i+1)*p.Legpos[3]);
    yt = p.PC[0]+p.Legpos[0]*p.PC[1];
    p.AddLine (yt,tt,-2);
    xt = p.PC[0]+(p.Legpos[0]+0.06)*p.PC[1];
    p.AddLine (xt,tt,-2);
  }

  for (i=0; i<nc; i++)
  {
    // A single point at the middle of the sample segment (+0.03) carries cycle colour i+1 as a
    // marker.
    p.AddLineSet (1,0,i+1);
    xt = p.PC[0]+(p.Legpos[0]+0.03)*p.PC[1];
    yt = p.PC[2]+p.PC[3]*(p.Legpos[1]-(0+i+1)*p.Legpos[3]);
    p.AddLine (xt,yt,-2);
   }

  p.Groff ();

}

}
