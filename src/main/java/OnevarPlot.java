/**
 * Draws one column of numbers into a Plot, leaving out entries equal to DMISSV. CreateOnevarPlot
 * places each value on the x axis with a random vertical offset between -1 and 1, so equal values
 * do not cover each other. CreateTimePlot plots each value against its 1-based row number. Both
 * make their Plot calls in the same order: Gron, axis ranges, axes, grid, titles, tick marks,
 * line-set sizing, points, then Groff.
 */
public class OnevarPlot
{
  /**
   * This is the missing-value marker; matching entries are left out of the counts, the ranges and
   * the points.
   */
  double DMISSV = -32768.0;

  RandomNumbers m_r = new RandomNumbers();
public void CreateOnevarPlot(Plot plt,double[]x, int n,String nameX)
{
  /*assumes x[0..n-1] are values*/
  int cnt=0;
  // cnt goes to SetNumLines and AddLineSet, so it has to equal the number of AddLine calls made
  // below.
  for(int i=0;i<n;i++) if(x[i]!=DMISSV) cnt++;
  plt.Gron();

  /*Figure out max and min x to plot*/
  double xmin,xmax;
  // xmin also marks "no value seen yet"; if every entry is missing, both limits stay at -32768.
  xmin = DMISSV;
  xmax = DMISSV; 
  for(int i=0;i<n;i++)
  {
    if(x[i]==DMISSV) continue; 
    if(xmin==DMISSV) {
      xmin=x[i];
      xmax=x[i];
    }
    else{
      if(x[i]<xmin) xmin=x[i];
      if(x[i]>xmax) xmax=x[i];
    }
  }
  plt.Setaxis(1,xmin,xmax,'N');
  plt.Setaxis(2,-1.0,1.0,'N');

  // Xtick[0]-1 is used as the interval count both for dividing PC[1] and for Drawaxis.
  int cnttic = plt.cnttic(plt.PC[1]/(plt.Xtick[0]-1.0));
  plt.Drawaxis(1,(int)(plt.Xtick[0]-1.0),cnttic,0);

  // The y axis is fixed at two ticks, -1 and 1, overriding what Setaxis chose, because the jitter
  // has no units.
  plt.Ytick[0] = 2.0;/*Number of ticks on Y axis*/
  plt.Ytick[1] = -1.0;/*Start of Y axis*/
  plt.Ytick[2] = 1.0;/*End of y axis*/
  plt.Drawaxis(2,(int)(plt.Ytick[0]-1.0),1,0);

  plt.Grid(true,true);

  plt.SetTitle(nameX,1);
  plt.SetTopTitle("Jittered Scatterplot","");
  plt.Drawtop();

  /*Draw tick marks*/
  plt.Drawmarks(1,1,1);

  plt.SetNumLineSets(1);
  plt.SetNumLines(cnt);
  plt.AddLineSet(cnt,0,1);/* data is pts thic=1*/

  for(int i=0;i<n;i++)
  {
     if(x[i]==DMISSV) continue;
     // The third argument is the original row index, kept even though missing rows are skipped.
     plt.AddLine(x[i],m_r.RUniform(-1.0,1.0),i); 
  }

  plt.Groff();  

}
public void CreateTimePlot(Plot plt,double[]x, int n,String nameX,int lineptopt,int lineptsize)
{
  /*assumes x[0..n-1] are values*/
  int cnt=0;
  for(int i=0;i<n;i++) if(x[i]!=DMISSV) cnt++;
  plt.Gron();

  /*Figure out max and min x to plot*/
  double xmax,ymin,ymax;
  // xmax ends as the 1-based row of the last non-missing value: x={5, missing, 3, missing} gives
  // xmax=3, ymin=3, ymax=5.
  xmax = 0; 
  ymin = DMISSV;
  ymax = DMISSV;
  for(int i=0;i<n;i++)
  {
    if(x[i]==DMISSV) continue; 
    xmax = i+1; 
    if(ymin==DMISSV) {
      ymin=x[i];
      ymax=x[i];
    }
    else{
      if(x[i]<ymin) ymin=x[i];
      if(x[i]>ymax) ymax=x[i];
    }
  }
  plt.Setaxis(1,0.0,xmax,'N');
  plt.Setaxis(2,ymin,ymax,'N');

  int cnttic = plt.cnttic(plt.PC[1]/(plt.Xtick[0]-1.0));
  plt.Drawaxis(1,(int)(plt.Xtick[0]-1.0),cnttic,0);

  cnttic = plt.cnttic(plt.PC[3]/(plt.Ytick[0]-1.0));
  plt.Drawaxis(2,(int)(plt.Ytick[0]-1.0),cnttic,0);

  plt.Grid(true,true);

  plt.SetTitle("row",1);
  plt.SetTitle(nameX,2);
  plt.SetTopTitle("Time Sequence Plot","");
  plt.Drawtop();

  /*Draw tick marks*/
  plt.Drawmarks(1,1,1);
  plt.Drawmarks(2,1,1);

  plt.SetNumLineSets(1);
  plt.SetNumLines(cnt);
  // Unlike the fixed option 0 and size 1 in the jittered plot, the caller chooses the style here.
  plt.AddLineSet(cnt,lineptopt,lineptsize);

  for(int i=0;i<n;i++)
  {
     if(x[i]==DMISSV) continue;
     plt.AddLine(i+1,x[i],i); 
  }

  plt.Groff();  

} /*CreateTimePlot()*/

} // OnevarPlot class
