/**
 * Computes and plots a power curve: the probability of rejecting the null hypothesis as the true
 * value moves away from the hypothesized value mean. hyptype picks the case, and the axis titles
 * name it: 0 means, 1 variances, 2 proportions, 3 rates and 4 the maximum difference among several
 * means. CreatePowerCurve2 first derives a standard error sumst, degrees of freedom and critical
 * values for that case. It then sets the axes, titles and tick marks, and evaluates power at 301
 * evenly spaced true values, adding each point to a single line set. Every plot call falls between
 * Gron and Groff.
 */
public class PowerCurve2
{

  // CreatePowerCurve2
  // This method draws a power curve for the test procedure. The
  // power curve 2 shows the power as function of the difference
  // between the hypothesized value and the true value.

  double DMISSV = -32768.0; 
  private Distributions m_d;
  private Misc m_misc = new Misc();

  public void CreatePowerCurve2(Plot plot,
                                double size1, double size2, double p1, double p2, 
                                double sd1, double sd2, int pooled, 
                                Distributions m_d,
                                double mean, double conf, 
                                int HA_direction,
                                int hyptype, 
                                int numgroups)
  {
     

    double df = 0 ;         // df for the t statistic
    double pooledproportion = 0 ;
    double x;
    double cv = DMISSV, dcv = DMISSV, dcv1 = DMISSV;
    double power1 = 0;
    double range1, range2;
    int n1, n2, df1, df2, incr;
    double alpha = 0;
    double crit = DMISSV, cvf = DMISSV, sumst = DMISSV;

    this.m_d = m_d;

    // Sample sizes are rounded to the nearest integer by adding .5 before truncating, so 9.5
    // becomes 10 and 9.4 becomes 9.
    n1 = (int )(size1 + .5);
    n2 = (int )(size2 + .5);
    df1 = n1 - 1;              // df for 1st group
    df2 = n2 - 1;              // df for 2nd group


    // Compute df, standard error
    alpha  = (1.0 - conf/100.0);
    // alpha is the complement of conf, which is given in percent, so conf = 95 gives alpha = 0.05.
    if (hyptype == 0)
     {  if (pooled == 1)
      {
        // In the pooled case se is the pooled variance, each group's variance weighted by its df,
        // and df = n1+n2-2, e.g. 18 for two groups of 10.
        double se = ((n1 - 1)*sd1*sd1 + (n2 - 1)*sd2*sd2)/(n1+n2-2.0);
        df = n1+n2-2;
        sumst = Math.sqrt(se*(1.0/n1 + 1.0/n2));
      }
    else
      {  double u = sd1*sd1 /n1 / (sd1*sd1 /n1 + sd2*sd2 /n2);
        // The unpooled case uses the Welch-Satterthwaite df, where u is the first group's share of
        // the variance of the difference; with sd1 = sd2 = 1 and n1 = n2 = 10, u = 0.5 and df =
        // 1/(0.25/9 + 0.25/9) = 18.
        df = 1/(u*u /(n1-1.0) + (1-u)*(1-u) /(n2-1.0));
        sumst = Math.sqrt(sd1*sd1 /n1 + sd2*sd2 /n2);
      }
    }
  else if (hyptype == 2)   // compare proportions
      {
        // pooledproportion is the size-weighted average of p1 and p2, and the loop reuses it to
        // recompute the variance at each true value.
        pooledproportion = (n1*p1 + n2*p2)/(n1+n2);
        double q1 = 0;
        double q2 = ((n1+n2)*pooledproportion + n2*q1)/(n1+n2);
        double q = q2 - q1;
        sumst = Math.sqrt(q2*(1.0-q2)/n1 + q*(1.0-q)/n2);
      }
   else if (hyptype == 3)   // compare rates
      {
        pooledproportion = (n1*p1 + n2*p2)/(n1+n2);
        double lambda1 = 0;
        double lambda2 = (n1+n2)*pooledproportion/(n1+n2);
        sumst = Math.sqrt(lambda2/n1 + (lambda2-lambda1)/n2);
      }
   else if (hyptype == 4)     // HA = all diff
     {
     // The critical value uses numgroups-1 and numgroups*size1-numgroups degrees of freedom, e.g.
     // 2 and 27 for three groups of 10.
     crit = Distributions.invsnedecor(1.0-alpha, numgroups-1, numgroups*size1-numgroups);
     sumst = Math.sqrt(sd1 * (1.0/n1 + 1.0/n2));
     }
    
  
    // Determine range (lowhi)
    if (hyptype == 1)        //compare var
     {
      // Variance ratios are plotted from 0 to ten times the hypothesized variance, and no sumst is
      // computed for this case.
      range1 = 0;
      range2 = 10.0*mean;      // mean = ho var
     }
   else{
     // The other cases span four standard errors on either side of mean, so mean = 10 and sumst =
     // 2 give an axis from 2 to 18.
     range1 = mean - 4.0*sumst;
     range2 = mean + 4*sumst;
    }
   // upper crit = t or z
   if (hyptype == 0)
    {
    // t statistic
    if (HA_direction == 0)    // two-sided
     x = 1.0 - alpha/2.0;
    else
     x = 1.0 - alpha;
    // Two-sided tests split alpha over both tails: with alpha = 0.05, x is 0.975 rather than 0.95.
    cv = Distributions.invstudent(x, df);
    }
    else if (hyptype == 1)     // compare var
    { if (HA_direction == 0)
         { dcv = Distributions.invsnedecor(1.0 - alpha/2.0, df1, df2); // upper
          // dcv1 is the lower critical value, taken at the lower-tail probability that matches
          // dcv's upper one.
          dcv1= Distributions.invsnedecor(alpha/2.0, df1, df2);
         }
        else
         { dcv = Distributions.invsnedecor(1.0 - alpha, df1, df2); // upper
         dcv1= Distributions.invsnedecor(alpha, df1, df2);
         }
    }
    else if (hyptype == 2 || hyptype == 3)    // compare proportions or rates
     {
        if (HA_direction == 0)
           x = 1.0 - alpha/2.0;
        else
           x = 1.0 - alpha;
        cv = Distributions.invnormal(x);
      }

    plot.Gron();

  
    // Set axis ranges
    plot.Setaxis( 1, range1, range2, 'N' );
    plot.Setaxis( 2, 0.0, 1.0, 'N' );

    // Draw frame and tick marks
    plot.Grid( true, true );
    int tc = plot.cnttic((plot.PC[1])/(plot.Xtick[0] - 1.0));
    plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1.0), tc, 0 );
    tc = plot.cnttic((plot.PC[3])/(plot.Ytick[0] - 1.0));
    plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1.0), tc, 0 );

   // Add titles and labels
    if (hyptype == 0)
    plot.SetTitle("True Difference Between Means", 1);
    else if (hyptype == 1)
    plot.SetTitle("True Ratio of Variances", 1);
    else if (hyptype == 2)
    plot.SetTitle("True Difference Between Proportions", 1);
    else if (hyptype == 3)
      plot.SetTitle("True Difference Between Rates", 1);
    else if (hyptype == 4)
      plot.SetTitle("True Maximum Difference Between Means", 1);
    
    plot.SetTitle("Prob. Reject Null", 2);

    plot.SetTopTitle("Power Curve", new StringBuffer().append("alpha = ").append(Misc.toString(alpha)).append(", n = ").append(n1).append(" and ").append(n2).toString());
    plot.Drawtop();

    plot.Drawmarks( 1, 1, 1 );
    plot.Drawmarks( 2, 1, 1 );

    // Draw power curve
    plot.SetNumLineSets(1);
    // 301 points cover incr = 0 through 300 inclusive.
    plot.SetNumLines(300+1);
    plot.AddLineSet(300+1, 1, 0);

  //--------------------LOOP start HERE-----------------------
    for( incr=0; incr <= 300; incr++ )
     {

        // x steps in 300 equal increments, starting at plot.PC[0] and spanning plot.PC[1].
        x = plot.PC[0] + incr*(plot.PC[1])/300.0; // true value
               
     
      if (hyptype == 0)    //  t test
       {
        switch (HA_direction)
        {
        case 0:        // two-sided
          // Power adds the upper tail above cv and the lower tail below -cv, with both critical
          // values shifted by (x-mean)/sumst.
          power1 = 1.0 - Distributions.student(cv - (x-mean)/sumst, df) + Distributions.student(-cv - (x-mean)/sumst, df);
          break;
        case 1:       // less
          power1 = Distributions.student( -cv - (x-mean)/sumst, df );
          break;
        case 2:        // greater
          power1 = 1.0 - Distributions.student( cv - (x-mean)/sumst, df );
          break;
        }
        }
      else if (hyptype == 1)              // compare var
        {
           // stvar is the ratio of the true variance to the hypothesized one, so the critical
           // values are divided by it; with mean = 2 and x = 4, dcv is halved before snedecor is
           // evaluated.
           double stvar = x/mean; // standardized = HA/H0  
           if (HA_direction == 0)        // two-sided
                    power1 = 1.0 - Distributions.snedecor(dcv/stvar, df1, df2) + Distributions.snedecor(dcv1/stvar, df1, df2);
          else   if (HA_direction == 1)         // less
                    power1 = Distributions.snedecor(dcv1/stvar, df1, df2);
          else   if (HA_direction == 2)         // greater
                    power1 = 1.0 - Distributions.snedecor(dcv/stvar, df1, df2);
        }
       else if (hyptype == 2)       // compare proportion
          {
            // The variance depends on the true value x, so it is recomputed at each point; sumst
            // holds the variance until the square root is taken.
            double q2 = ((n1+n2)*pooledproportion + n2*x)/(n1+n2);
            double q = q2 - x;
            sumst = q2*(1.0-q2)/n1 + q*(1.0-q)/n2;
            if (sumst > 0.0)
              sumst = Math.sqrt(sumst);
            // A negative variance stores DMISSV as the power of that point instead of a
            // probability.
            if (sumst < 0)
              power1 = DMISSV;
            else
              switch (HA_direction)
               {
                case 0:        // two-sided
                power1 = 1.0 - Distributions.normal(cv - (x-mean)/sumst) + Distributions.normal(-cv - (x-mean)/sumst);
                break;
                case 1:       // less
                power1 = Distributions.normal( -cv - (x-mean)/sumst );
                break;
                case 2:        // greater
                  power1 = 1.0 - Distributions.normal( cv - (x-mean)/sumst );
                break;
              }
       }
      else if (hyptype == 3)       // compare rates
           {
            double lambda2 = ((n1+n2)*pooledproportion + n2*x)/(n1+n2);
            sumst = lambda2/n1 + (lambda2-x)/n2;
            if (sumst > 0)
              sumst = Math.sqrt(sumst);
            if (sumst < 0)
              power1 = DMISSV;
            else
            switch (HA_direction)
            {
            case 0:        // two-sided
              power1 = 1.0 - Distributions.normal( cv - (x-mean)/sumst ) + Distributions.normal( -cv - (x-mean)/sumst );
              break;
            case 1:       // less
              power1 = Distributions.normal( -cv - (x-mean)/sumst );
              break;
            case 2:        // greater
                power1 = 1.0 - Distributions.normal( cv - (x-mean)/sumst );
              break;
            }
            }
        else if (hyptype == 4)    // HA = all diff
        {    
        // Here sumst is reused as a scale factor, so cvf grows linearly with |x-mean| and the
        // curve is symmetric about mean.
        sumst = Math.sqrt(n1/(2.0*numgroups));
        cvf = sumst *  Math.abs(x-mean)/sd1;
        // Power is one minus noncentral_f at crit, with noncentrality cvf.
        power1 = 1.0 - Distributions.noncentral_f(crit, numgroups-1, numgroups*size1-numgroups, cvf);
        }


      // Point incr of the line set receives (x, power1).
      plot.AddLine( x, power1, incr);
     }
      
 //---------------LOOP end HERE---------------------------------


    // Finish drawing
    plot.Groff();
    return;
  }
}
