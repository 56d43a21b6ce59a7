///////////////////////////////////////////////////////////
//						PowerCurve
///////////////////////////////////////////////////////////
//Draws a power curve for testing a statistical hypothesis.
///////////////////////////////////////////////////////////
public class PowerCurve
{
	double DMISSV = -32768.0;
	int MISSV = -32768;
   private Distributions m_d;
	private Misc m_misc = new Misc();

		public void CreatePowerCurve(
			Plot plot,      // Graph drawing routines.
			double n,       // Sample size.
			double variance,// variance of the population.
			double sigma,   // Standard deviation of the population.
			Distributions d, // Distribution routines
			double X,       // hypothesized value of the tested parameter.
			double P,       // given percent for which to compute powers
			int tails,      // One- or two sided test?
			int fixed)      // Are we testing the mean, sigma, a proportion or a rate?
			{

			double chi_lower=DMISSV, chi_upper=DMISSV, t_upper=DMISSV;
			int lower_bin=MISSV, upper_bin=MISSV;
			double x, power, alpha;
			int t;  // t loop
			double upperlim, lowerlim;  // maximum and minimme values for plot region
			m_d = d;

			int nn = (int)(n+.5);
			int dof = nn-1;
			alpha=1.0-P/100.0;

			if (fixed == 0)      // estimating the mean - use t-distribution
			{
				if (tails == 0)
					t_upper = d.invstudent(1.0-alpha/2.0, dof);
					else
					t_upper = d.invstudent(1.0-alpha, dof);
				}
			else if (fixed == 1) // estimating sigma - use chi-square
			{
				if (tails == 0)
				{
					chi_upper = d.invchisquare(1.0-alpha/2.0, dof);
					chi_lower = d.invchisquare(alpha/2.0, dof);
					}
					else
					{
					chi_upper = d.invchisquare(1.0-alpha, dof);
					chi_lower = d.invchisquare(alpha, dof);
					}
				}
			else if (fixed == 2) // proportion
				{
				if (tails == 0)
				{
					lower_bin = d.invbinomial(alpha/2.0, X, nn);
					upper_bin = 2+d.invbinomial(1.0-alpha/2.0, X, nn);
					}
					else
					{
					lower_bin = d.invbinomial(alpha, X, nn);
					upper_bin = 2+d.invbinomial(1.0-alpha, X, nn);
					}
				}
			else if (fixed == 3) // Poisson
				{
				if (tails == 0)
				{
					lower_bin = d.invpoisson(alpha/2.0, X, nn);
					upper_bin = 2+d.invpoisson(1.0-alpha/2.0, X, nn);
					}
					else
					{
					lower_bin = d.invpoisson(alpha, X, nn);
					upper_bin = 2+d.invpoisson(1.0-alpha, X, nn);
					}
				}
					// Compute the standard error from the given standard deviation.

			double s=DMISSV;
			if (fixed == 0)
				s = sigma/ Math.sqrt((double)nn);

					// Determine maximum and minimum extents for the plot

			if (fixed == 0)
			{
				lowerlim = X-4.0*s;
				upperlim = X+4.0*s;
				}
			else if (fixed == 1)
			{
				lowerlim = X*Math.sqrt(d.invchisquare(.0001,dof)/dof);
				upperlim = X*Math.sqrt(d.invchisquare(.9999,dof)/dof);
				}
			else {
				lowerlim = X-3*(X-(double)lower_bin/(double)nn);
				upperlim = X+3*((upper_bin/(double)nn)-X);
				if (lowerlim < 0) lowerlim = 0;
				if (fixed == 2 && upperlim > 1) upperlim = 1;
				}
			// Set up for the plot.

			plot.Gron();
			plot.Setaxis(1, lowerlim, upperlim, 'N');
			plot.Setaxis(2, 0, 1.0, 'N');
			plot.Grid(true,true);  // background and grid
			double incx = plot.PC[1]/(plot.Xtick[0]-1);
			int hj = plot.cnttic(incx);  // horizontal ticks
			plot.Drawaxis(1, (int)(plot.Xtick[0]-1.0), hj, 0);
			double incy = plot.PC[3]/(plot.Ytick[0]-1);
			int vj = plot.cnttic(incy);  // vertical ticks
			plot.Drawaxis(2, (int)(plot.Ytick[0]-1.0), vj, 0);
			// Here is the title wording
			if(fixed == 0)
				plot.SetTitle(
			"True Mean",1);
			else if(fixed == 1)
				plot.SetTitle(
			"True Sigma",1);
			else if(fixed == 2)
				plot.SetTitle(
			"True Proportion",1);
			else if(fixed == 3)
				plot.SetTitle(
			"True Rate",1);
			plot.SetTitle(
			"Prob. Reject Null",2);
			plot.SetTopTitle("Power Curve",
			  "alpha = "+m_misc.toString(alpha)+
			   ", n = " + nn );

			plot.Drawtop();
			plot.Drawmarks(1,1,1);  // hor at bottom
			plot.Drawmarks(2,1,1);  // ver at left
			plot.SetNumLineSets(1);
			int N = 300;
			plot.SetNumLines(N+1);
			plot.AddLineSet(N+1,1,0);
			// Compute power for various values of x

			for (t=0; t<=N; t++)
			{
				x = plot.PC[0] + t*plot.PC[1]/N;
				power = 0.0;
				switch (fixed)
				{
					case 0: // value of the mean
						switch (tails)
						{
							case 0:   // two sided
								power = 1.0-d.student(
									t_upper-(x-X)/s, dof) + 
									d.student(
									-t_upper-(x-X)/s, dof);
							break;
							case 1:   // lower sided
								power = d.student(
									-t_upper-(x-X)/s, dof);
							break;
							case 2:   // Upper sided
								power = 1.0-d.student(
									t_upper-(x-X)/s, dof);
							break;
							}
					break;
					case 1: // sigma
						switch (tails)
						{
							case 0:   // two sided
								power = 1.0-d.chisquare(
									chi_upper*X*X/(x*x), dof)
									+ d.chisquare(
									chi_lower*X*X/(x*x), dof);
							break;
							case 1:   // lower sided
								power = d.chisquare(
									chi_lower*X*X/(x*x), dof);
							break;
							case 2:   // Upper sided
								power = 1.0-d.chisquare(
									chi_upper*X*X/(x*x), dof);
							break;
							}
					break;
					case 2: // proportion
						switch (tails)
						{
							case 0:   // two sided
								power = 1.0-d.binomial(
									upper_bin-1, x, nn)
									+ d.binomial(
									lower_bin, x, nn);
							break;
							case 1:   // lower sided
								power = d.binomial(
									lower_bin, x, nn);
							break;
							case 2:   // Upper sided
								power = 1.0-d.binomial(
									upper_bin-1, x, nn);
							break;
							}
					break;
					case 3: // poisson
						switch (tails)
						{
							case 0:   // two sided
								power = 1.0-d.poisson(
									upper_bin-1, x, nn)
									+ d.poisson(
									lower_bin, x, nn);
							break;
							case 1:   // lower sided
								power = d.poisson(
									lower_bin, x, nn);
							break;
							case 2:   // Upper sided
								power = 1.0-d.poisson(
									upper_bin-1, x, nn);
							break;
							}
					break;
					}
				plot.AddLine(x, power, t);
				}

			// Now at the end of this, finish off.

			plot.Groff();
			}
		}
