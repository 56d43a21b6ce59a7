/**
 * Draws one box-and-whisker plot on a Plot. CreateBoxplot sorts the non-missing scores against
 * fences built from the quartiles, chooses the whisker ends and computes an optional median notch.
 * It then adds point sets for the box, the mean and any flagged points between Gron and Groff. The
 * outside and far-outside counts come back through n_outside, which needs at least two slots,
 * while changes made to datamin, datamax and avg stay local.
 */
public class Boxplot {

  /**
   * Scores equal to this marker are skipped, and while tempmin still holds it, no score inside the
   * fences has been seen yet.
   */
  double DMISSV = -32768.0;

  public void CreateBoxplot
    ( Plot pl,
      double [] scores,
      int n,
      String varname,
      double datamin,
      double q1,
      double median,
      double q3,
      double datamax,
      double axmin,
      double axmax,
      double avg,
      int [] n_outside,
      double pctile,
      int notched,
      int usemean,
      int usesymb,
      Distributions dist,
      int horiz )
  {
    int i;
    int nu;
    int nf;
    double tempmin;
    double tempmax;
    double iqr;
    double lower;
    double upper;
    double farlower;
    double farupper;
    int m = 0;

    nu = 0;
    nf = 0;
    tempmin = DMISSV;
    tempmax = DMISSV;

//  Figure out the fences

    iqr = q3 - q1;
    // The fences sit 1.5 and 3 IQRs beyond the quartiles. With q1 = 10 and q3 = 20 they are -5/35
    // and -20/50, so a score of 40 is outside and 55 is far outside.
    lower = q1 - 1.5 * iqr;
    upper = q3 + 1.5 * iqr;
    farlower = q1 - 3.0 * iqr;
    farupper = q3 + 3.0 * iqr;

//  Which observations are outside the fences?

    for ( i = 0; i < n; i++ )
    {
      if ( scores[i] != DMISSV )
      {
        m++;
        if ( ( scores[i] < lower ) || ( scores[i] > upper ) )
        {
          // A far-outside score is also outside, so it is counted in both nu and nf and drawn in
          // both point sets.
          nu++;
          if ( ( scores[i] < farlower ) || ( scores[i] > farupper ) )
          {
            nf++;
          }
        }
        else
        {
          if ( tempmin == DMISSV )
          {
            tempmin = scores[i];
            tempmax = scores[i];
          }
          else
          {
            if ( scores[i] < tempmin )
            {
              tempmin = scores[i];
            }
            if ( scores[i] > tempmax )
            {
              tempmax = scores[i];
            }
          }
        }
      }
    }
    // Without outside symbols nothing is flagged and the whiskers use the caller's datamin and
    // datamax. With symbols they stop at the most extreme scores inside the fences, unless there
    // are none.
    if ( usesymb == 0 )
    {
      nu = 0;
      nf = 0;
    }
    else if ( tempmin != DMISSV )
    {
      datamin = tempmin;
      datamax = tempmax;
    }
    // The mean point is still added, but at DMISSV.
    if ( usemean == 0 )
    {
      avg = DMISSV;
    }

//  Set up axes

    pl.Gron();

    if ( horiz == 0 )
    {
      pl.Setaxis( 1, axmin, axmax, 'N' );
      pl.Setaxis( 2, 0.0, 1.0, 'N' );
      pl.Grid( false, true );
      int cnttic = pl.cnttic( pl.PC[1] / ( pl.Xtick[0] - 1.0 ) );
      pl.Drawaxis( 1, ( int ) ( pl.Xtick[0] - 1.0 ), cnttic, 0 );
      pl.Drawaxis( 2, 1, 0, 0 );
    }
    else
    {
      pl.Setaxis( 2, axmin, axmax, 'N' );
      pl.Setaxis( 1, 0.0, 1.0, 'N' );
      pl.Grid( true, false );
      int cnttic = pl.cnttic( pl.PC[3] / ( pl.Ytick[0] - 1.0 ) );
      pl.Drawaxis( 2, ( int ) ( pl.Ytick[0] - 1.0 ), cnttic, 0 );
      pl.Drawaxis( 1, 1, 0, 0 );
    }

//  Draw titles

    if ( horiz == 0 )
    {
      pl.SetTitle( varname, 1 );
    }
    else
    {
      pl.SetTitle( varname, 2 );
    }
    pl.SetTopTitle( "Box-and-Whisker Plot", "" );
    pl.Drawtop();
    if ( horiz == 0 )
    {
      pl.Drawmarks( 1, 1, 1 );
    }
    else
    {
      pl.Drawmarks( 2, 1, 1 );
    }

//  Set up number of lines

    int nlinesets = 3;
    // Each AddLineSet size below matches the number of AddLine calls after it: 17 and 4 box
    // points, 1 mean point, then nu and nf flagged points.
    int nlines = 24;
    if ( nu > 0 )
    {
      nlinesets++;
      nlines += nu;
    }
    if ( nf > 0 )
    {
      nlinesets++;
      nlines += nf;
    }
    pl.SetNumLineSets( nlinesets );
    pl.SetNumLines( nlines );

//  Calculate half-width of notch

    double dw1 = 0.0;

    if ( notched == 1 )
    {
      // With pctile 95 the quantile is taken at 0.975, about 1.96. With iqr 10 and m 25 this gives
      // 1.25*10/(1.35*5)*1.96, about 3.63. Left at 0, the notch points coincide with the median
      // and the box is plain.
      dw1 = 1.25 * iqr / ( 1.35 * Math.sqrt( ( double ) m ) ) * Distributions.invnormal( 1.0 - 0.5 * ( 1.0 - pctile / 100.0 ) );
    }

//  Draw whiskers and medians, and the box lid

    pl.AddLineSet( 17, 1, 0 );
    pl.AddLineSet( 4, 1, 0 );
    if ( horiz == 0 )
    {
      // The first 17 points trace the lower cap, the whisker to q1 and the box outline with its
      // notch indents and median bar, ending at (q1, 0.5). The last 4 restart at (q3, 0.5) for the
      // upper whisker and its cap.
      pl.AddLine( datamin, 0.55, -1 );
      pl.AddLine( datamin, 0.45, -1 );
      pl.AddLine( datamin, 0.5, -1 );
      pl.AddLine( q1, 0.5, -1 );
      pl.AddLine( q1, 0.7, -1 );
      pl.AddLine( median - dw1, 0.7, -1 );
      pl.AddLine( median, 0.6, -1 );
      pl.AddLine( median, 0.4, -1 );
      pl.AddLine( median, 0.6, -1 );
      pl.AddLine( median + dw1, 0.7, -1 );
      pl.AddLine( q3, 0.7, -1 );
      pl.AddLine( q3, 0.3, -1 );
      pl.AddLine( median + dw1, 0.3, -1 );
      pl.AddLine( median, 0.4, -1 );
      pl.AddLine( median - dw1, 0.3, -1 );
      pl.AddLine( q1, 0.3, -1 );
      pl.AddLine( q1, 0.5, -1 );
      pl.AddLine( q3, 0.5, -1 );
      pl.AddLine( datamax, 0.5, -1 );
      pl.AddLine( datamax, 0.55, -1 );
      pl.AddLine( datamax, 0.45, -1 );
    }
    else
    {
      pl.AddLine( 0.55, datamin, -1 );
      pl.AddLine( 0.45, datamin, -1 );
      pl.AddLine( 0.5, datamin, -1 );
      pl.AddLine( 0.5, q1, -1 );
      pl.AddLine( 0.7, q1, -1 );
      pl.AddLine( 0.7, median - dw1, -1 );
      pl.AddLine( 0.6, median, -1 );
      pl.AddLine( 0.4, median, -1 );
      pl.AddLine( 0.6, median, -1 );
      pl.AddLine( 0.7, median + dw1, -1 );
      pl.AddLine( 0.7, q3, -1 );
      pl.AddLine( 0.3, q3, -1 );
      pl.AddLine( 0.3, median + dw1, -1 );
      pl.AddLine( 0.4, median, -1 );
      pl.AddLine( 0.3, median - dw1, -1 );
      pl.AddLine( 0.3, q1, -1 );
      pl.AddLine( 0.5, q1, -1 );
      pl.AddLine( 0.5, q3, -1 );
      pl.AddLine( 0.5, datamax, -1 );
      pl.AddLine( 0.55, datamax, -1 );
      pl.AddLine( 0.45, datamax, -1 );
    }

//  Draw mean with a plus sign

    pl.AddLineSet( 1, 0, 2 );
    if ( horiz == 0 )
    {
      pl.AddLine( avg, 0.5, -1 );
    }
    else
    {
      pl.AddLine( 0.5, avg, -1 );
    }

//  Outside points

    if ( nu > 0 )
    {
      pl.AddLineSet( nu, 0, 1 );
      for ( i = 0; i < n; i++ )
      {
        if ( scores[i] != DMISSV )
        {
          if ( ( scores[i] < lower ) || ( scores[i] > upper ) )
          {
            if ( horiz == 0 )
            {
              // The observation index i is passed here instead of -1.
              pl.AddLine( scores[i], 0.5, i );
            }
            else
            {
              pl.AddLine( 0.5, scores[i], i );
            }
          }
        }
      }
    }

//  Far-outside points

    if ( nf > 0 )
    {
      pl.AddLineSet( nf, 0, 18 );
      for ( i = 0; i < n; i++ )
      {
        if ( scores[i] != DMISSV )
        {
          if ( ( scores[i] < farlower ) || ( scores[i] > farupper ) )
          {
            if ( horiz == 0 )
            {
              pl.AddLine( scores[i], 0.5, i );
            }
            else
            {
              pl.AddLine( 0.5, scores[i], i );
            }
          }
        }
      }
    }

//  Execute the plot

    pl.Groff();
    n_outside[0] = nu;
    n_outside[1] = nf;
  }

}
