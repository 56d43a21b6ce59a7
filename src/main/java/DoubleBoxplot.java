/**
 * Draws two samples as side-by-side boxplots by recasting them as a one-way layout. Both columns
 * are stacked into one column of 2n scores with group codes 0 and 1. The caller's means, medians
 * and quartiles are placed in the per-group stats rows. The drawing is done by
 * OnewayPlot.CreateBoxplot, whose boolean result is returned.
 */
public class DoubleBoxplot {

  double DMISSV = -32768.0;
  private OnewayPlot m_plot = new OnewayPlot();

  public boolean CreateDoubleBoxplot
    ( Plot pl,
      double [] x,
      double [] y,
      int n,
      String name1,
      String name2,
      double q1a,
      double q1b,
      double meda,
      double medb,
      double q3a,
      double q3b,
      double axmin,
      double axmax,
      double avga,
      double avgb,
      int [] n_outside,
      double pctile,
      int notched,
      int usemean,
      int usesymb,
      Distributions dist,
      int horiz )
  {
    int i;
    double [] scores = new double[2 * n];
    double [] group = new double[2 * n];
    int [] rows = new int[2 * n];
    int [] counts = new int[2];
    String [] names = { name1, name2 };
    double [][] stats = new double[2][13];

//  Both samples in one column, coded 0 and 1; missing values get no group

    for ( i = 0; i < n; i++ )
    {
      // Row i of x goes to slot i and row i of y goes to slot n+i, and both record i in rows. For
      // n=3, y[1] lands in scores[4] with rows[4]=1.
      scores[i] = x[i];
      scores[n + i] = y[i];
      rows[i] = i;
      rows[n + i] = i;
      // Missing values keep group -1, so they belong to neither box and are not counted in counts.
      group[i] = -1.0;
      group[n + i] = -1.0;
      if ( x[i] != DMISSV )
      {
        group[i] = 0.0;
        counts[0]++;
      }
      if ( y[i] != DMISSV )
      {
        group[n + i] = 1.0;
        counts[1]++;
      }
    }

    // The slots follow the result layout of Statistics.Stats: 1 mean, 2 median, 11 lower quartile,
    // 12 upper quartile. The other slots stay 0.
    stats[0][1] = avga;
    stats[0][2] = meda;
    stats[0][11] = q1a;
    stats[0][12] = q3a;
    stats[1][1] = avgb;
    stats[1][2] = medb;
    stats[1][11] = q1b;
    stats[1][12] = q3b;

//  The one-way boxplot draws the two boxes and tells whether their notches overlap

    return m_plot.CreateBoxplot( pl, 2 * n, scores, group, rows, 2, counts, names, horiz,
                                 stats, n_outside, pctile, notched, usemean, usesymb, dist,
                                 axmin, axmax, "", "" );
  }

}
