/**
 * Draws one-way and two-way analysis-of-variance graphics into a caller-supplied Plot: a grouped
 * scatterplot, box-and-whisker plots, means plots with interval bars, residual and normal
 * probability plots, and an interaction plot. It also writes a multiple range test table into a
 * Table. Every drawing method follows the same order: Gron, axis ranges, axes, grid, titles, tick
 * marks, then SetNumLineSets/SetNumLines to size the point buffers before the AddLineSet/AddLine
 * calls, then Wput labels, and finally Groff. The range test builds a matrix of significant
 * differences between sorted means and groups the means into homogeneous subsets; GetMultt
 * supplies its Dunnett multiplier by table interpolation. DMISSV is the shared marker for values
 * that are missing or not yet set.
 */
public class OnewayPlot
{
	/**
	 * Marker for an unset or unavailable value: min/max trackers start at it, GetMultt returns it
	 * when no table entry applies, and hidden means and undefined t multipliers are set to it.
	 */
	double DMISSV = -32768.0;

	private Misc m_misc = new Misc();

	//--------------------------------------------------------------------------
	// CreateScatterplot
	//--------------------------------------------------------------------------
	public void CreateScatterplot( Plot plot, int n, double[] y, double[] x, int codes[], int numg,
			int[] na, String[] gname, int orient, double minx, double maxx,
			String xtitle, String ytitle )
	{
		int i;
		boolean horiz;

		// orient 0 puts the response values on horizontal axis 1 and the groups on vertical axis
		// 2; any other value swaps the two.
		if( orient == 0 )
			horiz = true;
		else
			horiz = false;

		// Every drawing call below sits between Gron here and Groff at the end.
		plot.Gron();

		if( horiz == false )
		{
			// The group axis spans 0 to numg+1, so groups sit at 1..numg with an empty slot at
			// each end.
			plot.Setaxis( 1, 0.0, numg + 1, 'N' );
			plot.Setaxis( 2, minx, maxx, 'N' );
		}
		else
		{
			plot.Setaxis( 2, 0.0, numg + 1, 'N' );
			plot.Setaxis( 1, minx, maxx, 'N' );
		}

		// PC[1] is used as the span of axis 1 and Xtick[0]-1 as its number of tick intervals; the
		// span per interval goes to cnttic and the result is passed to Drawaxis.
		int numticx = plot.cnttic( plot.PC[1] / (plot.Xtick[0] - 1) );
		plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1), numticx, 0 );

		int numticy = plot.cnttic( plot.PC[3] / (plot.Ytick[0] - 1) );
		plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1), numticy, 0 );

		plot.Grid( true, true );

		// Titles follow the orientation, so ytitle always labels the value axis and xtitle the
		// group axis.
		if( horiz == true )
		{
			plot.SetTitle( ytitle, 1 );
			plot.SetTitle( xtitle, 2 );
		}
		else
		{
			plot.SetTitle( ytitle, 2 );
			plot.SetTitle( xtitle, 1 );
		}
		plot.SetTopTitle( "Scatterplot", "" );
		plot.Drawtop();

		// The group axis gets 0 as the last Drawmarks argument and the value axis 1; group names
		// are written separately by Wput below.
		if( horiz == true )
		{
			plot.Drawmarks( 2, 1, 0 );
			plot.Drawmarks( 1, 1, 1 );
		}
		else
		{
			plot.Drawmarks( 1, 1, 0 );
			plot.Drawmarks( 2, 1, 1 );
		}

		// The buffers are sized for a single set of n points before the set is opened.
		plot.SetNumLineSets( 1 );
		plot.SetNumLines( n );

		plot.AddLineSet( n, 0, 1 );

		// x holds zero-based group numbers, so x[i]+1 places each point on its group slot;
		// codes[i] is passed through as each point's third argument.
		for( i = 0; i < n; i++ )
			if( horiz == true )
				plot.AddLine( y[i], x[i] + 1, codes[i] );
			else
				plot.AddLine( x[i] + 1, y[i], codes[i] );

		// Wput takes a fraction of the axis, and (i+1)/(numg+1) is the same spot as data value i+1
		// on the 0..numg+1 axis; -0.05 puts the name just outside the plot.
		for( i = 0; i < numg; i++ )
		{
			if( horiz == true )
				plot.Wput( gname[i], 7, -0.05,
							(double)(i + 1) / (numg + 1), 0.0 );
			else
				plot.Wput( gname[i], 6, (double)(i + 1) / (numg + 1),
							-0.05, 0.0 );
		}

		plot.Groff();
	}

	//--------------------------------------------------------------------------
	// CreateBoxplot
	//--------------------------------------------------------------------------
	public boolean CreateBoxplot( Plot plot, int n, double[] y, double[] group, int codes[],
								int numg, int[] na, String[] gname, int orient,
								double[][] stats, int[] nout, double Alpha, int Notch,
								int MeansVis, int Outliers, Distributions Dist,
								double minz, double maxz, String ytitle, String gtitle )
	{
		// Draws one box per group from precomputed statistics, marks points beyond the 1.5 and 3
		// interquartile fences, writes the mild and far outlier counts into nout, and returns
		// whether any two groups' notch intervals overlap.
		int i, j, ns, nms;
		double yp, yp1, dy;
		int k;

		int nmild = 0, nfar = 0;
		boolean Overlap = false;
		double[] min = new double[numg];
		double[] max = new double[numg];
		double[] spread = new double[numg];
		double[] q3 = new double[numg];
		double[] q1 = new double[numg];
		double[] lf = new double[numg];
		double[] hf = new double[numg];
		double[] lfar = new double[numg];
		double[] hfar = new double[numg];
		double[] mean = new double[numg];
		double[] median = new double[numg];
		double[] notch = new double[numg];
		int[] nobs = new int[numg];

		// stats columns 1, 2, 11 and 12 are read as mean, median, first and third quartile.
		// Example: q1=10, q3=20 gives spread 10, inner fences -5 and 35, outer fences -20 and 50.
		for( i = 0; i < numg; i++ )
		{
			mean[i] = stats[i][1];
			median[i] = stats[i][2];
			q1[i] = stats[i][11];
			q3[i] = stats[i][12];

			min[i] = DMISSV;
			max[i] = DMISSV;
			spread[i] = q3[i] - q1[i];
			lf[i] = q1[i] - 1.5 * spread[i];
			hf[i] = q3[i] + 1.5 * spread[i];
			lfar[i] = q1[i] - 3.0 * spread[i];
			hfar[i] = q3[i] + 3.0 * spread[i];
		}

		// group holds zero-based group numbers as doubles and is compared exactly with i. Points
		// outside the inner fences count as mild, and of those the ones outside the outer fences
		// also count as far, so nfar never exceeds nmild.
		for( i = 0; i < numg; i++ )
		{
			nobs[i] = 0;

			for( j = 0; j < n; j++ )
			{
				if( group[j] == (double)i )
				{
					nobs[i]++;
					if( y[j] < lf[i] || y[j] > hf[i] )
					{
						nmild++;
						if( y[j] < lfar[i] || y[j] > hfar[i] )
							nfar++;
					}
					else
					{
						// min and max track only points inside the inner fences, so whiskers end
						// at the most extreme non-outlying value; a group with no such point keeps
						// DMISSV for both.
						if( min[i] == DMISSV )
						{
							min[i] = y[j];
							max[i] = y[j];
						}
						else
						{
							if( y[j] < min[i] )
								min[i] = y[j];
							if( y[j] > max[i] )
								max[i] = y[j];
						}
					}
				}
			}
		}

		// Zeroing the counts suppresses both outlier point sets below and makes nout report zero.
		if( Outliers == 0 )
			nmild = nfar = 0;

		// Hidden means are set to DMISSV, but their one-point sets are still added below.
		if( MeansVis == 0 )
		{
			for( i = 0; i < numg; i++ )
				mean[i] = DMISSV;
		}

		plot.Gron();

		if( orient == 0 )
		{
			plot.Setaxis( 1, minz, maxz, 'N' );
			plot.Setaxis( 2, 0.0, 1.0, 'N' );
		}
		else
		{
			plot.Setaxis( 2, minz, maxz, 'N' );
			plot.Setaxis( 1, 0.0, 1.0, 'N' );
		}

		if( orient == 0 )
			plot.Grid( false, true );
		else
			plot.Grid( true, false );

		if( orient == 0 )
		{
			int numticx = plot.cnttic( plot.PC[1] / (plot.Xtick[0] - 1) );
			plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1), numticx, 0 );
			plot.Drawaxis( 2, 1, 0, 0 );
		}
		else
		{
			int numticy = plot.cnttic( plot.PC[3] / (plot.Ytick[0] - 1) );
			plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1), numticy, 0 );
			plot.Drawaxis( 1, 1, 0, 0 );
		}


		if( orient == 0 )
		{
			plot.SetTitle( gtitle, 1 );
			plot.SetTitle( ytitle, 2 );
		}
		else
		{
			plot.SetTitle( gtitle, 2 );
			plot.SetTitle( ytitle, 1 );
		}

		plot.SetTopTitle( "Box-and-Whisker Plot", "" );

		plot.Drawtop();

		if( orient == 0 )
		{
			plot.Drawmarks( 1, 1, 1 );
			plot.Drawmarks( 2, 1, 0 );
		}
		else
		{
			plot.Drawmarks( 2, 1, 1 );
			plot.Drawmarks( 1, 1, 0 );
		}

		// Each group uses three line sets (box outline, its 4-point tail, mean); one more set is
		// added for each non-empty outlier class. The budget of 24 points per group covers the 21
		// outline points and the mean point.
		nms = 3 * numg;
		ns = 24 * numg;
		if( nmild > 0 )
		{
			nms++;
			ns += nmild;
		}
		if( nfar > 0 )
		{
			nms++;
			ns += nfar;
		}

		plot.SetNumLineSets( nms );
		plot.SetNumLines( ns );

		// Each group's slot is 1/numg wide on the 0..1 axis; the box half-width is 2*dy, which
		// makes the box half as wide as its slot.
		dy = 1.0 / (8.0 * numg);

		for( k = 0; k < numg; k++ )
		{
			// Slot centres are (2k+1)/(2*numg); with numg=2 they are 0.25 and 0.75. Horizontal
			// boxes count down from 1.0, so group 0 is drawn at the top.
			if( orient == 0 )
				yp = 1.0 - (double)(1 + k * 2) * (1.0 / (2.0 * numg));
			else
				yp = (double)(1 + k * 2) * (1.0 / (2.0 * numg));

			// notch = 1.25*IQR/(1.35*sqrt(n)) times the normal quantile for Alpha percent times
			// 0.5*(1+1/sqrt 2); with Alpha=95 the quantile is invnormal(0.975). Without notching
			// notch[k] keeps Java's default 0, the box has straight sides and the overlap test
			// compares medians only.
			if( Notch == 1 )
			{
				notch[k] = spread[k] * 1.25 /
					(1.35 * Math.sqrt( (double)nobs[k] ));
				notch[k] *= Distributions.invnormal( 1.0 - (0.5) * (1.0 - Alpha / 100.0) ) *
					0.5 * (1.0 + (1.0 / Math.sqrt( 2.0 )));
			}

			// The 21 points below are split into a set of 17 and a set of 4, matching the two
			// counts given here.
			plot.AddLineSet( 17, 1, 0 );
			plot.AddLineSet( 4, 1, 0 );

			if( orient == 0 )
			{
				// The outline runs from the lower whisker cap, along the whisker to q1, round the
				// notched box through the median line back to q1, then along the upper whisker to
				// its cap at max; the vertical branch repeats it with coordinates swapped.
				plot.AddLine( min[k], yp + 0.5 * dy, -1 );
				plot.AddLine( min[k], yp - 0.5 * dy, -1 );
				plot.AddLine( min[k], yp, -1 );
				plot.AddLine( q1[k], yp, -1 );
				plot.AddLine( q1[k], yp + 2.0 * dy, -1 );
				plot.AddLine( median[k] - notch[k], yp + 2.0 * dy, -1 );
				plot.AddLine( median[k], yp + dy, -1 );
				plot.AddLine( median[k], yp - dy, -1 );
				plot.AddLine( median[k], yp + dy, -1 );
				plot.AddLine( median[k] + notch[k], yp + 2.0 * dy, -1 );
				plot.AddLine( q3[k], yp + 2.0 * dy, -1 );
				plot.AddLine( q3[k], yp - 2.0 * dy, -1 );
				plot.AddLine( median[k] + notch[k], yp - 2.0 * dy, -1 );
				plot.AddLine( median[k], yp - dy, -1 );
				plot.AddLine( median[k] - notch[k], yp - 2.0 * dy, -1 );
				plot.AddLine( q1[k], yp - 2.0 * dy, -1 );
				plot.AddLine( q1[k], yp, -1 );
				plot.AddLine( q3[k], yp, -1 );
				plot.AddLine( max[k], yp, -1 );
				plot.AddLine( max[k], yp + 0.5 * dy, -1 );
				plot.AddLine( max[k], yp - 0.5 * dy, -1 );
			}
			else
			{
				plot.AddLine( yp + 0.5 * dy, min[k], -1 );
				plot.AddLine( yp - 0.5 * dy, min[k], -1 );
				plot.AddLine( yp, min[k], -1 );
				plot.AddLine( yp, q1[k], -1 );
				plot.AddLine( yp + 2.0 * dy, q1[k], -1 );
				plot.AddLine( yp + 2.0 * dy, median[k] - notch[k], -1 );
				plot.AddLine( yp + dy, median[k], -1 );
				plot.AddLine( yp - dy, median[k], -1 );
				plot.AddLine( yp + dy, median[k], -1 );
				plot.AddLine( yp + 2.0 * dy, median[k] + notch[k], -1 );
				plot.AddLine( yp + 2.0 * dy, q3[k], -1 );
				plot.AddLine( yp - 2.0 * dy, q3[k], -1 );
				plot.AddLine( yp - 2.0 * dy, median[k] + notch[k], -1 );
				plot.AddLine( yp - dy, median[k], -1 );
				plot.AddLine( yp - 2.0 * dy, median[k] - notch[k], -1 );
				plot.AddLine( yp - 2.0 * dy, q1[k], -1 );
				plot.AddLine( yp, q1[k], -1 );
				plot.AddLine( yp, q3[k], -1 );
				plot.AddLine( yp, max[k], -1 );
				plot.AddLine( yp + 0.5 * dy, max[k], -1 );
				plot.AddLine( yp - 0.5 * dy, max[k], -1 );
			}
		}

		// One single-point set per group draws the mean marker at the slot centre, using symbol
		// style 2.
		for( k = 0; k < numg; k++ )
		{
			if( orient == 0 )
				yp1 = 1.0 - (double)(1 + k * 2) * (1.0 / (2.0 * numg));
			else
				yp1 = (double)(1 + k * 2) * (1.0 / (2.0 * numg));

			plot.AddLineSet( 1, 0, 2 );

			if( orient == 0 )
				plot.AddLine( mean[k], yp1, -1 );
			else
				plot.AddLine( yp1, mean[k], -1 );
		}

		// notches of two different groups overlap
		for( i = 0; i < numg - 1; i++ )
			for( j = i + 1; j < numg; j++ )
				if((median[i] + notch[i] >= median[j] - notch[j] &&
					median[i] - notch[i] <= median[j] + notch[j]) )
				{
					// break leaves only the inner loop, but once Overlap is true later pairs
					// cannot reset it, so the result is true if any pair of notch intervals
					// intersects. Example: medians 5 and 8 with notches 2 each give intervals 3..7
					// and 6..10, which overlap.
					Overlap = true;
					break;
				}

		// The mild set repeats the inner-fence test, so far outliers are drawn in this set too and
		// then again in the far set; each point carries its observation index j.
		if( nmild > 0 )
		{
			plot.AddLineSet( nmild, 0, 1 );

			for( i = 0; i < numg; i++ )
			{
				if( orient == 0 )
					yp1 = 1.0 - (double)(1 + i * 2) * (1.0 / (2.0 * numg));
				else
                     yp1 = (double)(1 + i * 2) * (1.0 / (2.0 * numg));

				for( j = 0; j < n; j++ )
					if( group[j] == (double)i && (y[j] < lf[i] || y[j] > hf[i]) )
					{
						if( orient == 0 )
							plot.AddLine( y[j], yp1, j );
						else
							plot.AddLine( yp1, y[j], j );
					}
			}
		}

		if( nfar > 0 )
		{
			plot.AddLineSet( nfar, 0, 18 );

			for( i = 0; i < numg; i++ )
			{
				if( orient == 0 )
					yp1 = 1.0 - (double)(1 + i * 2) * (1.0 / (2.0 * numg));
				else
					yp1 = (double)(1 + i * 2) * (1.0 / (2.0 * numg));

				for( j = 0; j < n; j++ )
					if(group[j] == (double)i && (y[j] < lfar[i] || y[j] > hfar[i]) )
					{
						if( orient == 0 )
							plot.AddLine( y[j], yp1, j );
						else
                             plot.AddLine( yp1, y[j], j );
					}
			}
		}

		// Group names go at the same slot centres as the boxes, as fractions of the group axis.
		for( i = 0; i < numg; i++ )
		{
			if( orient == 0 )
				yp1 = 1.0 - (double)(1 + i * 2) * (1.0 / (2.0 * numg));
			else
				yp1 = (double)(1 + i * 2) * (1.0 / (2.0 * numg));

			if( orient == 0 )
				plot.Wput( gname[i], 7, -0.05, yp1, 0.0 );
			else
				plot.Wput( gname[i], 6, yp1, -0.05, 0.0 );
		}

		plot.Groff();

		// nout must have room for two entries; index 0 gets the mild count and index 1 the far
		// count.
		nout[0] = nmild;
		nout[1] = nfar;

		return Overlap;
	}

	//--------------------------------------------------------------------------
	// CreateMeansplot
	//--------------------------------------------------------------------------
	public void CreateMeansplot( Plot plot, DialogData1 dd, int numg, int[] na, String[] gname,
								int stdOpt, double lower, double upper, double[] m,
								double[] s, int CItype, double Alpha, double stats[][],
								double MSE, int dfe, Distributions Dist, String factor,
								String response )
	{
		// Plots each group mean at x=i+1 and, unless CItype is 0, a vertical interval with caps.
		// The interval multiplier is worked out twice in identical switches: once to size the
		// value axis, once to draw, so both switches must be changed together.
		int i, j;
		double bound, se;
		double tval = 0;
		double critval = 0;

		// The lower and upper arguments are overwritten here: first with the range of the means,
		// then widened by every interval end.
		for( i = 0; i < numg; i++ )
		{
			if( i == 0 )
			{
				lower = m[i];
				upper = m[i];
			}
			else
			{
				if( m[i] < lower )
					lower = m[i];
				if( m[i] > upper )
					upper = m[i];
			}
		}

		// Two-sided quantile level: Alpha=95 gives 1-0.05/2 = 0.975.
		bound = 1 - (1 - Alpha / 100) / 2;

		for( j = 0; j < numg; j++ )
		{
			// Types 2 and 4 scale s[j] by column 6 of the group's stats; all other types scale it
			// by the root of MSE.
			if( CItype == 2 || CItype == 4 )
				se = s[j] * stats[j][6];
			else
				se = s[j] * Math.sqrt( MSE );

			// CItype 0 falls to default and keeps tval at 0, so the axis range is just the range
			// of the means.
			switch( CItype )
			{
				case 1: case 2:
					tval = 1;
					break;
				case 3:
					tval = Distributions.invstudent( bound, dfe );
					break;
				case 4:
					// A t quantile with na[j]-1 degrees of freedom needs at least two
					// observations; otherwise tval becomes DMISSV.
					if( na[j] > 1 )
						tval = Distributions.invstudent( bound, na[j] - 1 );
					else
						tval = DMISSV;
					break;
				case 5:
					tval = 0.5 * Math.sqrt( 2.0 ) *
						Distributions.invstudent( bound, dfe );
					break;
				case 6:
					// dd.dopts[1] is read as a percentage and turned into a fraction for the
					// studentized range; half of that value is the multiplier.
					critval = dd.dopts[1] / 100.0;
					tval = 0.5 * Distributions.student_range( dfe, numg, critval );
					break;
				case 7:
					critval = dd.dopts[1] / 100.0;
					tval = 0.5 * Math.sqrt( 2.0 * (numg - 1)) *
						Math.sqrt( Distributions.invsnedecor( critval, numg - 1, dfe ));
					break;
				case 8:
					// The level is split over numg*(numg-1)/2 pairs. Example numg=4, dopts[1]=95:
					// 6 pairs, bound = 1 - 0.5*0.05/6 = 0.99583.
					critval = 0.5 * numg * (numg - 1);
					bound = 1.0 - 0.5 * (1.0 - dd.dopts[1] / 100.0) / critval;
					tval = 0.5 * Math.sqrt( 2.0 ) * Distributions.invstudent( bound, dfe );
					break;
				default:
					break;
			}

			// The axis range grows to hold both interval ends, so no bar is clipped.
			if( m[j] - tval * se < lower )
				lower = m[j] - tval * se;

			if( m[j] + tval * se > upper )
				upper = m[j] + tval * se;
		}

		plot.Gron();

		// Groups sit at x=1..numg on a 0..numg+1 axis, leaving room at both ends.
		plot.Setaxis( 1, 0.0, numg + 1, 'N' );
		plot.Setaxis( 2, lower, upper, 'N' );

		int numticx = plot.cnttic( plot.PC[1] / (plot.Xtick[0] - 1) );
		plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1), numticx, 0 );

		int numticy = plot.cnttic( plot.PC[3] / (plot.Ytick[0] - 1) );
		plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1), numticy, 0 );

		plot.Grid( true, true );

		plot.SetTitle( factor, 1 );
		plot.SetTitle( "Mean " + response, 2 );

		switch( CItype )
		{
			case 0:
				plot.SetTopTitle( "Means Plot", "" );
				break;
			case 1:
				plot.SetTopTitle( "Means Plot", "with standard error intervals" );
				break;
			case 2:
				plot.SetTopTitle( "Means Plot", "with standard error intervals (individual s)" );
				break;
			case 3:
				plot.SetTopTitle( "Means Plot", "with " + Alpha + "% confidence intervals" );
				break;
			case 4:
				plot.SetTopTitle( "Means Plot", "with " + Alpha + "% confidence intervals (individual s)" );
				break;
			case 5:
				plot.SetTopTitle( "Means Plot", "with " + Alpha + "% LSD intervals" );
				break;
			case 6:
				plot.SetTopTitle( "Means Plot", "with " + Alpha + "% Tukey HSD intervals" );
				break;
			case 7:
				plot.SetTopTitle( "Means Plot", "with " + Alpha + "% Scheffe intervals" );
				break;
			case 8:
				plot.SetTopTitle( "Means Plot", "with " + Alpha + "% Bonferroni intervals" );
				break;
			default:
				break;
		}

		plot.Drawtop();

		plot.Drawmarks( 1, 1, 0 );
		plot.Drawmarks( 2, 1, 1 );

		// With intervals, each group adds three 2-point sets (bar and two caps), giving 1+3*numg
		// sets and numg+6*numg points.
		if( CItype == 0 )
		{
			plot.SetNumLineSets( 1 );
			plot.SetNumLines( numg );
		}
		else
		{
			plot.SetNumLineSets( 1 + 3 * numg );
			plot.SetNumLines( 7 * numg );
		}
		plot.AddLineSet( numg, 0, 1 );

		for( i = 0; i < numg; i++ )
			plot.AddLine( i + 1, m[i], -1 );

		// bound is reset because case 8 in the first loop may have changed it.
		bound = 1 - (1 - Alpha / 100) / 2;

		// The loop does not run at all when CItype is 0, so only the means are drawn.
		for( j = 0; j < numg && CItype != 0; j++ )
		{
			if( CItype == 2 || CItype == 4 )
				se = s[j] * stats[j][6];
			else
				se = s[j] * Math.sqrt( MSE );

			switch( CItype )
			{
				case 1: case 2:
					tval = 1;
					break;
				case 3:
					tval = Distributions.invstudent( bound, dfe );
					break;
				case 4:
					if( na[j] > 1 )
						tval = Distributions.invstudent( bound, na[j] - 1 );
					else
						tval = DMISSV;
					break;
				case 5:
					tval = 0.5 * Math.sqrt( 2.0 ) *
						Distributions.invstudent( bound, dfe );
					break;
				case 6:
					critval = dd.dopts[1] / 100.0;
					tval = 0.5 * Distributions.student_range( dfe, numg, critval );
					break;
				case 7:
					critval = dd.dopts[1] / 100.0;
					tval = 0.5 * Math.sqrt( 2.0 * (numg - 1)) *
						Math.sqrt( Distributions.invsnedecor( critval, numg - 1, dfe ));
					break;
				case 8:
					critval = 0.5 * numg * (numg - 1);
					bound = 1.0 - 0.5 * (1.0 - dd.dopts[1] / 100.0) / critval;
					tval = 0.5 * Math.sqrt( 2.0 ) * Distributions.invstudent( bound, dfe );
					break;
				default:
					break;
			}

			// The vertical bar sits at x=j+1; each cap runs 0.1 either side of it, from j+0.9 to
			// j+1.1.
			plot.AddLineSet( 2, 1, 0 );
			plot.AddLine( j + 1, m[j] - tval * se, -1 );
			plot.AddLine( j + 1, m[j] + tval * se, -1 );

			plot.AddLineSet( 2, 1, 0 );
			plot.AddLine( j + 0.9, m[j] - tval * se, -1 );
			plot.AddLine( j + 1.1, m[j] - tval * se, -1 );

			plot.AddLineSet( 2, 1, 0 );
			plot.AddLine( j + 0.9, m[j] + tval * se, -1 );
			plot.AddLine( j + 1.1, m[j] + tval * se, -1 );
		}

		// (i+1)/(numg+1) as a fraction of the axis equals data x=i+1, so each name sits under its
		// mean.
		for( i = 0; i < numg; i++ )
			plot.Wput( gname[i], 6,
				(double)(i + 1) / (numg + 1), -0.05, 0.0 );

		plot.Groff();
	}

	//--------------------------------------------------------------------------
	// CreateRangeTest
	//--------------------------------------------------------------------------
	public int CreateRangeTest( Table ftext, DialogData1 dd, int numg, int[] na,
			String[] gname, int stdOpt, double StdMean, double AnovaStdDev, double[] m,
			double[] s, int Compare, double Alpha, double stats[][], double MSE, int dfe,
			Distributions Dist, Statistics St, int refGroup, String factor, String response )
	{
		// Writes a multiple range test report to ftext and returns how many pairs are flagged
		// significant, or -1 when the Dunnett multiplier is unavailable. In d, row i is the i-th
		// mean in sort order and each column is one homogeneous subset; false means that mean
		// belongs to the subset.
		double w = 0.0, se, q, value, sum;
		int i, j, k, l, count, diff;
		int factorwidth;
		String str, tstr;
		int numdiff = 0;

		int l0 = 0, l1 = 0;
		int ssets = 0;
		boolean[] d = new boolean[numg * numg];
		boolean[] e = new boolean[numg * numg];
		int[] id = new int[numg];

		// As the probability plot's sort comment says, id then lists the group indices with the
		// means in ascending order.
		St.IndexTable( m, numg, id, true );

		// Compare codes 0-3 and 6 use one fixed multiplier w for every pair; codes 4 and 5 use a
		// stepwise multiplier in the block further down.
		if( Compare < 4 || Compare == 6 )
		{
			q = 1 - (1 - Alpha / 100) / 2;

			switch( Compare )
			{
				case 0:
					w = Distributions.invstudent( q, dfe );
					break;
				case 1:
					// The studentized range quantile is divided by sqrt 2 so it can multiply the
					// same standard error of a difference as the other methods.
					w = Distributions.student_range( dfe, numg, Alpha / 100 ) / Math.sqrt( 2.0 );
					break;
				case 2:
					w = Math.sqrt( (double)(numg - 1) ) * Math.sqrt( Distributions.invsnedecor( Alpha / 100, numg - 1, dfe ) );
					break;
				case 3:
					w = Distributions.invstudent( 1 - 0.5 * (1 - Alpha / 100) / (0.5 * numg * (numg - 1)), dfe );
					break;
				case 6:
					q = Alpha / 100;
					// The error degrees of freedom go in as GetMultt's first argument and numg-1
					// as its second; the messages below refer to the limits GetMultt checks on
					// those two values.
					w = GetMultt( dfe, numg - 1, q );
					if( w == DMISSV )
					{
						if( q == 0.90 || q == 0.95 || q == 0.99 )
						{
							if( dfe < 3 )
								ftext.AddLine
								( "Dunnett's procedure not available with less than 3 degrees of freedom for the error." );
							else if( numg > 21 )
								ftext.AddLine
								( "Dunnett's procedure not available for more than 20 contrasts." );
						}
						else
						     ftext.AddLine
								("Dunnett's procedure not available except for 90%, 95%, or 99% intervals.");
						// The message is appended without clearing ftext, and the caller gets -1
						// in place of a count.
						return -1;
					}
					break;
				default:
					break;
			}

			// Pairs are compared in sort order: a pair is significant when the gap between means
			// exceeds w*sqrt(MSE*(1/n_i+1/n_j)). The lower triangle copies the mirror entry, which
			// an earlier row already filled.
			for( i = 0; i < numg; i++ )
			{
				for( j = 0; j < numg; j++ )
				{
					if( i == j )
						d[i * numg + j] = false;
					else if( i > j )
						d[i * numg + j] = d[j * numg + i];
					else
					{
						q = m[id[i]] - m[id[j]];
						se = w * Math.sqrt( MSE *
							(1.0 / na[id[i]] + 1.0 / na[id[j]]) );
						if( Math.abs( q ) > se )
							d[j + numg * i] = true;
						else
							d[j + numg * i] = false;
					}
				}
			}

			// Each pair not significantly different, including a mean with itself, seeds a
			// candidate subset in column ssets of e, stored as e[set + numg*member].
			ssets = 0;
			for( i = 0; i < numg; i++ )
			{
				for( j = i; j < numg; j++ )
				{
					if( d[i + numg * j] == false )
					{
						for( k = 0; k < numg; k++ )
							e[ssets + numg * k] = false;
						e[ssets + numg * i] = true;
						e[ssets + numg * j] = true;

						// Other means are added in ascending sort position, and only if none of
						// the current members differs from them, so later additions are also
						// checked against earlier ones.
						for( k = 0; k < numg; k++ )
						{
							if( k == i || k == j )
								continue;
							diff = 1;
							for( l = 0; l < numg; l++ )
							{
								if( e[ssets + numg * l] == true &&
									d[l + numg * k] == true )
								{
									diff = 0;
									break;
								}
							}
							if( diff == 1 )
								e[ssets + numg * k] = true;
						}

						// The candidate is kept only if no earlier column matches it at every
						// position; a duplicate is left in place and overwritten by the next
						// candidate.
						diff = 1;
						for( k = 0; k < ssets; k++ )
						{
							diff = 1;
							for( l = 0; l < numg; l++ )
								if( e[ssets + numg * l] == e[k + numg * l] )
									continue;
								else
									break;
							if( l == numg )
								diff = 0;
							if( diff == 0 )
								break;
						}

						if( diff == 1 )
							ssets++;
					}
				}
			}

			// Inverting e puts the subsets into d in its output form, where false means
			// membership.
			for( i = 0; i < numg * numg; i++ )
				d[i] = (!(e[i]));
		}

		// Stepwise methods: each pass i compares means numg-i positions apart in sort order,
		// widest span first.
		if( Compare == 4 || Compare == 5 )
		{
			q = Alpha / 100;

			count = numg * numg;
			for( i = 0; i < count; i++ )
				d[i] = true;

			// se here is the harmonic mean group size: sizes 4, 5 and 10 give 3/0.55 = 5.45.
			sum = 0.0;
			for( j = 0; j < numg; j++ )
				sum += 1.0 / na[j];
			se = (double)numg / sum;

			for( i = 0; i < numg; i++ )
			{
				if( i < numg - 1 )
				{
					if( Compare == 4 )
					{
						w = Math.sqrt( MSE ) *
							Distributions.student_range( dfe, numg - i, q ) / Math.sqrt( se );
					}
					else
					{
						// The level is raised to the power span-1: with Alpha=95, numg=4 and i=0
						// it is 0.95^3 = 0.857.
						q = Math.pow( Alpha / 100, numg - i - 1 );
						w = Math.sqrt( MSE ) *
							Distributions.student_range( dfe, numg - i, q ) / Math.sqrt( se );
					}
				}

				// Column j collects the sorted means starting at position j; since wider spans
				// come first, it ends up holding the widest non-significant range starting there.
				for( j = 0; j <= i; j++ )
				{
					value = m[id[j]] - m[id[numg - i - 1 + j]];
					// On the last pass each span holds a single mean, and w = value+1 forces the
					// test to pass, so every mean belongs to at least its own column.
					if( i == numg - 1 )
						w = value + 1.0;

					if( Math.abs( value ) <= w )
					{
						for( k = j; k <= numg - i - 1 + j; k++ )
							d[k * numg + j] = false;
					}
				}
			}

			// Pruning: a column whose members all appear in another column is deleted by shifting
			// later columns left; k is decremented so the shifted-in column is checked too.
			ssets = numg;

			for( k = 0; k < ssets; k++ )
			{
				for( i = 0; i < ssets; i++ )
				{
					if( i == k )
						continue;
					for( j = 0; j < numg; j++ )
						if( d[j * numg + k] == true ||
							d[j * numg + i] == false )
							continue;
						else
							break;
					if( j == numg )
						break;
				}
				// i < ssets means the inner loop found a column containing column k.
				if( i < ssets )
				{
					for( j = k; j < ssets - 1; j++ )
						for( i = 0; i < numg; i++ )
							d[i * numg + j] =
								d[i * numg + j + 1];
					ssets--;
					k--;
				}
			}
		}

		// Tabs at 15, 22, 36 and 50 line up the name, count, mean and group or limit columns.
		ftext.Clear();

		ftext.SetTab( 0, 15 );
		ftext.SetTab( 1, 22 );
		ftext.SetTab( 2, 36 );
		ftext.SetTab( 3, 50 );

		ftext.AddLine( "Multiple Range Tests" );
		ftext.AddLine( "Response variable: " + response );
		ftext.AddLine( "-----------------------------------------------------------------" );
		switch( Compare )
		{
			case 0:
				ftext.AddLine( "Method: " + Alpha +" percent LSD" );
				break;
			case 1:
				ftext.AddLine
				( "Method: " + Alpha + " percent Tukey HSD" );
				break;
			case 2:
				ftext.AddLine
				( "Method: " + Alpha + " percent Scheffe" );
				break;
			case 3:
				ftext.AddLine
				( "Method: " + Alpha + " percent Bonferroni" );
				break;
			case 4:
				ftext.AddLine ( "Method: " + Alpha +
								" percent Newman-Keuls" );
				break;
			case 5:
				ftext.AddLine
						( "Method: " + Alpha + " percent Duncan" );
				break;
			case 6:
				ftext.AddLine
						( "Method: " + Alpha + " percent Dunnett" );
				break;
			default:
				break;
		}

		tstr = factor;

		// Names longer than 14 characters are cut to their first 13.
		if( tstr.length() > 14 )
			tstr = tstr.substring( 0, 13 );

		if( Compare == 6 )
		 ftext.AddLine( tstr + "\tCount  Mean" );
		else
			ftext.AddLine( tstr + "\tCount  Mean          Homogeneous Groups" );

		ftext.AddLine
			( "-----------------------------------------------------------------" );

		// Rows follow ascending mean order; each subset column prints X for a member and a blank
		// otherwise. Dunnett output has no subset columns.
		for( i = 0; i < numg; i++ )
		{
			str = gname[id[i]] + "\t" + na[id[i]] + "\t" + Misc.toString( m[id[i]] );
			str += "\t";

			if( Compare != 6 )
			{
				for( j = 0; j < ssets; j++ )
				{
					if( d[j + i * numg] )
						str += " ";
					else
						str += "X";
				}
			}

			ftext.AddLine( str );
		}

		ftext.AddLine
			( "-----------------------------------------------------------------" );

		if( Compare == 4 || Compare == 5 )
			ftext.AddLine( "Contrast\t\t\tDifference" );
		else
			ftext.AddLine( "Contrast\t\t\tDifference\t+/- Limits" );

		ftext.AddLine
			( "-----------------------------------------------------------------" );

		// Contrasts run over the original group order, not the sorted order, for every pair i<j.
		for( i = 0; i < numg; i++ )
		{
			for( j = i + 1; j < numg; j++ )
			{
				// This limit is used only by the fixed-multiplier methods; for codes 4 and 5 w
				// holds the last stepwise value and the limit is never printed.
				se = w * Math.sqrt( MSE * (1.0 / na[i] + 1.0 / na[j]) );

				// Dunnett shows only contrasts that involve the reference group.
				if( Compare == 6 && (i != refGroup && j != refGroup) )
					continue;

				value = m[i] - m[j];

				str = gname[i] + " - " + gname[j];

				factorwidth = str.length ();
				// Contrast names are cut to 34 characters when longer than 35 and otherwise padded
				// with spaces to 35.
				if ( factorwidth > 35 )
					str = str.substring( 0, 34 );
				for( k = factorwidth; k < 35; k++ )
					str+=' ';

				// Stepwise methods call a pair significant when no subset holds both groups; l0
				// and l1 are the sorted positions of i and j.
				if( Compare == 4 || Compare == 5 )
				{
					count = 0;
					for( k = 0; k < numg; k++ )
					{
						if( id[k] == i )
							l0 = k;
					}
					for( k = 0; k < numg; k++ )
					{
						if( id[k] == j )
							l1 = k;
					}
					for( k = 0; k < ssets; k++ )
					{
						if( d[l0 * numg + k] == true ||
							d[l1 * numg + k] == true )
							continue;
						count = 1;
						break;
					}
					if( count == 1 )
						str += " ";
					else
					{
						str += "*";
						numdiff++;
					}

					str += value;
				}
				else
				{
					if( Math.abs( value ) > se )
					{
						str += "*";
						numdiff++;
					}
					else
						str += " ";

					str += Misc.toString( value ) + "\t\t\t\t" + Misc.toString( se );
				}

				ftext.AddLine( str );
			}
		}

		ftext.AddLine
			( "-----------------------------------------------------------------" );
		ftext.AddLine ( "* denotes a statistically significant difference." );

		// numdiff counts only the printed rows marked with an asterisk.
		return numdiff;
	}

	//--------------------------------------------------------------------------
	// GetMultt
	//--------------------------------------------------------------------------
	public double GetMultt( int Groups, int dfe, double Alpha )
	{
		// Looks up a multiplier in one of three tables chosen by Alpha, interpolating linearly in
		// both arguments, and returns DMISSV when Alpha matches none of 0.90, 0.95 or 0.99 or the
		// arguments are out of range.
		double[] d = new double[4], dd = new double[2];
		// Each table is read as rows of 11 values: the row index comes from Groups and the column
		// index from dfe.
		double[] t90 =
		{
			2.353, 2.9890000000000003, 3.3689999999999998, 3.637, 3.844, 4.011, 4.272, 4.471,
				4.631, 4.823, 5.066000000000001, 2.132, 2.6620000000000004, 2.9760000000000004,
				3.1970000000000005, 3.3680000000000003, 3.5060000000000002, 3.722, 3.887,
				4.0200000000000005, 4.180000000000001, 4.383, 2.015, 2.491, 2.769, 2.9650000000000003,
				3.116, 3.2390000000000003, 3.4300000000000006, 3.576, 3.694, 3.8369999999999997, 4.018,
				1.943, 2.3850000000000002, 2.6420000000000003, 2.822, 2.9610000000000003,
				3.0740000000000003, 3.2490000000000006, 3.3840000000000003, 3.4930000000000003,
				3.6240000000000006, 3.79, 1.895, 2.314, 2.5560000000000005, 2.725, 2.8560000000000003,
				2.962, 3.1270000000000002, 3.253, 3.355, 3.478, 3.6350000000000002, 1.8600000000000003,
				2.262, 2.494, 2.6560000000000006, 2.7800000000000002, 2.8810000000000002,
				3.0380000000000003, 3.1580000000000004, 3.255, 3.3730000000000007, 3.5220000000000002,
				1.8330000000000002, 2.224, 2.447, 2.603, 2.7230000000000003, 2.8190000000000004, 2.97,
				3.0860000000000003, 3.1790000000000003, 3.2920000000000003, 3.436, 1.813, 2.193, 2.41,
				2.5620000000000003, 2.6780000000000004, 2.7710000000000004, 2.918, 3.029, 3.12, 3.229,
				3.3600000000000003, 1.7960000000000003, 2.169, 2.381, 2.529, 2.6420000000000003,
				2.7330000000000005, 2.875, 2.984, 3.072, 3.1780000000000004, 3.3130000000000006, 1.782,
				2.1490000000000005, 2.357, 2.5010000000000003, 2.612, 2.7010000000000005,
				2.8400000000000003, 2.946, 3.032, 3.136, 3.2680000000000002, 1.7530000000000001, 2.107,
				2.305, 2.443, 2.548, 2.6330000000000005, 2.7650000000000006, 2.865, 2.947, 3.045, 3.17,
				1.725, 2.0650000000000004, 2.2550000000000003, 2.386, 2.486, 2.567, 2.6910000000000003,
				2.786, 2.863, 2.9560000000000004, 3.0730000000000004, 1.7080000000000002, 2.041,
				2.2260000000000004, 2.353, 2.45, 2.5280000000000005, 2.648, 2.74, 2.814,
				2.9030000000000005, 3.016, 1.697, 2.025, 2.2070000000000003, 2.331, 2.426,
				2.5020000000000002, 2.62, 2.709, 2.7810000000000006, 2.8680000000000003, 2.978,
				1.6840000000000002, 2.006, 2.1830000000000003, 2.305, 2.397, 2.47, 2.5850000000000004,
				2.6710000000000003, 2.741, 2.825, 2.9310000000000005, 1.6710000000000003, 1.986, 2.16,
				2.278, 2.368, 2.439, 2.5500000000000003, 2.6340000000000003, 2.7010000000000005, 2.782,
				2.8840000000000003
			};
		double[] t95 =
		{
			3.1830000000000003, 3.9600000000000004, 4.430000000000001, 4.764, 5.023000000000001,
				5.2330000000000005, 5.562000000000001, 5.812000000000001, 6.015000000000001, 6.259,
				6.567, 2.777, 3.382, 3.7450000000000006, 4.003, 4.203, 4.3660000000000005, 4.621, 4.817,
				4.9750000000000005, 5.166, 5.409000000000001, 2.571, 3.091, 3.3990000000000005,
				3.6189999999999998, 3.789, 3.9280000000000004, 4.1450000000000005, 4.312, 4.447, 4.611,
				4.819, 2.447, 2.9160000000000004, 3.193, 3.3890000000000002, 3.5410000000000004, 3.664,
				3.858, 4.008, 4.1290000000000004, 4.275, 4.462, 2.365, 2.8000000000000003,
				3.0560000000000005, 3.236, 3.376, 3.4890000000000003, 3.668, 3.8050000000000006,
				3.9160000000000004, 4.051, 4.223000000000001, 2.306, 2.718, 2.958, 3.128, 3.258, 3.365,
				3.532, 3.66, 3.7640000000000002, 3.8910000000000005, 4.0520000000000005, 2.262, 2.657,
				2.8850000000000002, 3.0460000000000003, 3.1710000000000003, 3.2720000000000002,
				3.4300000000000006, 3.5520000000000005, 3.651, 3.7700000000000005, 3.9230000000000005,
				2.228, 2.609, 2.829, 2.984, 3.103, 3.1990000000000003, 3.351, 3.468, 3.562,
				3.6770000000000005, 3.8230000000000004, 2.201, 2.571, 2.7840000000000003,
				2.9330000000000003, 3.048, 3.1420000000000003, 3.2880000000000003, 3.4000000000000004,
				3.4910000000000005, 3.6020000000000003, 3.7430000000000003, 2.179, 2.5400000000000005,
				2.747, 2.8920000000000003, 3.004, 3.095, 3.236, 3.3450000000000006, 3.433,
				3.5410000000000004, 3.6770000000000005, 2.132, 2.474, 2.6690000000000005, 2.805, 2.91,
				2.994, 3.1260000000000003, 3.2270000000000003, 3.3090000000000006, 3.4090000000000007,
				3.536, 2.086, 2.411, 2.5940000000000003, 2.722, 2.8190000000000004, 2.898, 3.02,
				3.1140000000000003, 3.1900000000000004, 3.282, 3.3990000000000005, 2.06, 2.374, 2.551,
				2.673, 2.766, 2.8420000000000005, 2.959, 3.048, 3.1210000000000004, 3.208,
				3.3200000000000003, 2.0420000000000003, 2.35, 2.5220000000000002, 2.641, 2.732, 2.805,
				2.918, 3.0050000000000003, 3.075, 3.16, 3.2670000000000003, 2.0210000000000004, 2.321,
				2.488, 2.603, 2.6900000000000004, 2.7600000000000002, 2.869, 2.952, 3.019, 3.1,
				3.2030000000000003, 2.0, 2.2920000000000003, 2.454, 2.564, 2.6490000000000005, 2.716,
				2.821, 2.9000000000000004, 2.9640000000000004, 3.0410000000000004, 3.1390000000000002
			};
		double[] t99 =
		{
			5.841000000000001, 7.127, 7.914000000000001, 8.479000000000001, 8.919, 9.277,
				9.838000000000001, 10.269, 10.616, 11.034, 11.559000000000001, 4.604, 5.462000000000001,
				5.985, 6.362000000000001, 6.656000000000001, 6.897, 7.274, 7.565000000000001,
				7.801000000000001, 8.087000000000002, 8.451, 4.032, 4.7, 5.106000000000001,
				5.398000000000001, 5.625, 5.812000000000001, 6.106000000000001, 6.333, 6.519, 6.744,
				7.050000000000001, 3.7070000000000003, 4.271, 4.611, 4.855, 5.046, 5.202000000000001,
				5.449000000000001, 5.640000000000001, 5.796, 5.985, 6.25, 3.5, 3.9980000000000007,
				4.296, 4.510000000000001, 4.6770000000000005, 4.814, 5.031000000000001, 5.198,
				5.335000000000001, 5.502000000000001, 5.716000000000001, 3.355, 3.8090000000000006,
				4.080000000000001, 4.273000000000001, 4.424, 4.547, 4.742, 4.894, 5.017, 5.168,
				5.361000000000001, 3.25, 3.672, 3.922, 4.1000000000000005, 4.239, 4.353000000000001,
				4.532, 4.672, 4.785, 4.924, 5.103000000000001, 3.1690000000000005, 3.567, 3.801, 3.969,
				4.098000000000001, 4.205000000000001, 4.373, 4.503, 4.609000000000001, 4.739,
				4.905000000000001, 3.1060000000000003, 3.4850000000000003, 3.7070000000000003, 3.865,
				3.9880000000000004, 4.087, 4.247, 4.37, 4.470000000000001, 4.593, 4.75, 3.055, 3.418,
				3.6310000000000002, 3.782, 3.8990000000000005, 3.9950000000000006, 4.146,
				4.263000000000001, 4.359000000000001, 4.4750000000000005, 4.625, 2.947, 3.279, 3.472,
				3.608, 3.7140000000000004, 3.8000000000000003, 3.9350000000000005, 4.04, 4.125, 4.229,
				4.363, 2.845, 3.1490000000000005, 3.3230000000000004, 3.446, 3.5410000000000004,
				3.6170000000000004, 3.7380000000000004, 3.8310000000000004, 3.907, 3.9990000000000006,
				4.117, 2.7880000000000003, 3.075, 3.2390000000000003, 3.354, 3.442, 3.5140000000000002,
				3.626, 3.7130000000000005, 3.783, 3.8689999999999998, 3.978, 2.75, 3.027,
				3.1850000000000005, 3.2950000000000004, 3.379, 3.4480000000000004, 3.5550000000000006,
				3.637, 3.704, 3.785, 3.8890000000000002, 2.705, 2.9690000000000003, 3.119,
				3.2230000000000008, 3.3030000000000004, 3.3670000000000004, 3.468, 3.5450000000000004,
				3.607, 3.683, 3.7800000000000007, 2.66, 2.9130000000000003, 3.055, 3.154, 3.229, 3.29,
				3.3840000000000003, 3.4560000000000004, 3.515, 3.5860000000000003, 3.676
			};
		double w = DMISSV;
		int icol = 0, irow = 0, i0 = 0, i1 = 0, itab;
		double idx = 0.0, idy = 0.0;

		// Alpha is matched within 0.0001 of each level, so small floating-point differences from
		// Alpha/100 still select a table.
		if( Alpha > 0.8999 && Alpha < 0.9001 )
			itab = 0;
		else if( Alpha > 0.9499000000000001 && Alpha < 0.9501000000000001 )
			itab = 1;
		else if( Alpha > 0.9899 && Alpha < 0.9901000000000001 )
			itab = 2;
		else
			itab = -1;

		if( itab == -1 )
			return DMISSV;

		if( Groups < 3 || dfe > 20 )
			return DMISSV;

		// Values above 60 are clamped, so they use the last table row.
		if( Groups > 60 )
			Groups = 60;

		// Groups 3..12 map to rows 0..9 with no interpolation; above that, i0 and i1 bracket the
		// value and idx is its fraction between them.
		if( Groups <= 12 )
		{
			i0 = i1 = Groups - 3;
			idx = 0;
		}
		else if( Groups <= 15 )
		{
			i0 = 9;
			i1 = 10;
			// Example: Groups=14 gives rows 9 and 10 with idx = 2/3.
			idx = (double)(Groups - 12) / 3.0;
		}
		else if( Groups <= 20 )
		{
			i0 = 10;
			i1 = 11;
			idx = (double)(Groups - 15) / 5.0;
		}
		else if( Groups <= 25 )
		{
			i0 = 11;
			i1 = 12;
			idx = (double)(Groups - 20) / 5.0;
		}
		else if( Groups <= 30 )
		{
			i0 = 12;
			i1 = 13;
			idx = (double)(Groups - 25) / 5.0;
		}
		else if( Groups <= 40 )
		{
			i0 = 13;
			i1 = 14;
			idx = (double)(Groups - 30) / 10.0;
		}
		else if( Groups <= 60 )
		{
			i0 = 14;
			i1 = 15;
			idx = (double)(Groups - 40) / 20.0;
		}

		// dfe 1..6 maps to columns 0..5 directly; larger values are bracketed by icol and irow
		// with fraction idy. Example: dfe=7 gives columns 5 and 6, idy=0.5.
		if( dfe <= 6 )
		{
			icol = irow = dfe - 1;
			idy = 0.0;
		}
		else if( dfe <= 8 )
		{
			icol = 5;
			irow = 6;
			idy = (double)(dfe - 6) / 2.0;
		}
		else if( dfe <= 10 )
		{
			icol = 6;
			irow = 7;
			idy = (double)(dfe - 8) / 2.0;
		}
		else if( dfe <= 12 )
		{
			icol = 7;
			irow = 8;
			idy = (double)(dfe - 10) / 2.0;
		}
		else if( dfe <= 15 )
		{
			icol = 8;
			irow = 9;
			idy = (double)(dfe - 12) / 3.0;
		}
		else if( dfe <= 20 )
		{
			icol = 9;
			irow = 10;
			idy = (double)(dfe - 15) / 5.0;
		}

		// d receives the four corner values: row i0 and row i1, each at the low and high column.
		switch( itab )
		{
			case 0:
				d[0] = t90[i0 * 11 + icol];
				d[1] = t90[i0 * 11 + irow];
				d[2] = t90[i1 * 11 + icol];
				d[3] = t90[i1 * 11 + irow];
				break;
			case 1:
				d[0] = t95[i0 * 11 + icol];
				d[1] = t95[i0 * 11 + irow];
				d[2] = t95[i1 * 11 + icol];
				d[3] = t95[i1 * 11 + irow];
				break;
			case 2:
				d[0] = t99[i0 * 11 + icol];
				d[1] = t99[i0 * 11 + irow];
				d[2] = t99[i1 * 11 + icol];
				d[3] = t99[i1 * 11 + irow];
				break;
			default:
				break;
		}

		// Interpolation runs along the rows first, then between the two columns; when idx and idy
		// are 0 the result is the single entry at row i0, column icol.
		dd[0] = d[0] + idx * (d[2] - d[0]);
		dd[1] = d[1] + idx * (d[3] - d[1]);
		w = dd[0] + idy * (dd[1] - dd[0]);

		return w;
	}

	//--------------------------------------------------------------------------
	// CreateResidualplot
	//--------------------------------------------------------------------------
	public void CreateResidualplot( Plot plot, double[] pred, int[] row, double[] e, int numg,
									int gsize[], String[] gname, int type, String response )
	{
		// Plots each residual against a group slot (type 0), pred[k]-e[k] (type 1) or row[k] (type
		// 2). Residuals are stored group after group, gsize[i] at a time.
		int i, j, k, gnum;
		double lower = DMISSV;
		double upper = DMISSV;
		double left = DMISSV;
		double right = DMISSV;

		plot.Gron();

		// gnum is the total number of observations across all groups.
		gnum = 0;
		for( i = 0; i < numg; i++ )
			gnum += gsize[i];

		for( k = 0; k < gnum; k++ )
		{
			if( lower == DMISSV )  /* first observation */
			{
				lower = e[k];
				upper = e[k];
				if( type == 1 )
				{
					// Type 1 tracks the range of pred-e for the horizontal axis.
					left = pred[k] - e[k];
					right = pred[k] - e[k];
				}
				else if( type == 2 )
				{
					// Type 2 starts the horizontal axis at 0 and widens it to the largest row
					// number.
					left = 0;
					right = row[k];
				}
			}
			else
			{
				if( e[k] < lower )
					lower = e[k];
				if( e[k] > upper )
					upper = e[k];
				if( type == 1 )
				{
					if(( pred[k] - e[k]) < left )
						left = pred[k] - e[k];
					if(( pred[k] - e[k]) > right )
						right = pred[k] - e[k];
				}
				else if( type == 2 )
				{
					if( row[k] > right )
						right = row[k];
				}
			}
		}

		// Type 0 uses the group slot axis 0..numg+1 and ignores left and right.
		if( type == 0 )
			plot.Setaxis( 1, 0.0, numg + 1, 'N' );
		else
			plot.Setaxis( 1, left, right, 'N' );

		plot.Setaxis( 2, lower, upper, 'N' );

		int numticx = plot.cnttic( plot.PC[1] / (plot.Xtick[0] - 1) );
		plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1), numticx, 0 );

		int numticy = plot.cnttic( plot.PC[3] / (plot.Ytick[0] - 1) );
		plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1), numticy, 0 );

		plot.Grid( true, true );

		if( type == 0 )
			plot.SetTitle( response, 1 );
		else if( type == 1 )
			plot.SetTitle( "Predicted", 1 );
		else if( type == 2 )
			plot.SetTitle( "Row", 1 );
		plot.SetTitle( "Residual", 2 );
		plot.SetTopTitle( "Residual Plot", "" );
		plot.Drawtop();

		plot.Drawmarks( 1, 1, 0 );
		plot.Drawmarks( 2, 1, 1 );

		plot.SetNumLineSets( 1 );
		plot.SetNumLines( gnum );
		plot.AddLineSet( gnum, 0, 1 );

		// k runs over all observations in storage order while i tracks the group, so type 0 puts
		// each residual at x=i+1.
		k = 0;
		for( i = 0; i < numg; i++ )
			for( j = 0; j < gsize[i]; j++ )
			{
				if( type == 0 )
					plot.AddLine( i + 1, e[k], k );
				else if( type == 1 )
					plot.AddLine( pred[k] - e[k], e[k], k );
				else if( type == 2 )
					plot.AddLine( row[k], e[k], k );
				k++;
			}

		// Only the group slot axis gets group names.
		if( type == 0 )
		{
			for( i = 0; i < numg; i++ )
			{
				plot.Wput( gname[i], 6,
							(double)(i + 1) / (numg + 1), -0.05, 0.0 );
			}
		}

		plot.Groff();
	}

	//--------------------------------------------------------------------------
	// CreateProbabilityPlot
	//--------------------------------------------------------------------------
	public void CreateProbabilityPlot( Plot plot, double[] e, int N, int orient,
					boolean fit, Distributions Dist, Statistics St, AnovaCalculate ac )
	{
		// Plots sorted residuals against normal quantiles on a percentage-scaled axis, with an
		// optional fitted line. orient 0 puts residuals on axis 1 and quantiles on axis 2; any
		// other value swaps them.
		int i, j, count;
		double value;
		double[] fx = new double[2];
		double fy;
		double sumfx2 = 0;
		double lower, upper, max, min;

		sumfx2 = 0;
		count = 0;
		// count counts entries that are not DMISSV; only the first count entries are sorted and
		// plotted below.
		for( i = 0; i < N; i++ )
		{
			if( e[i] != DMISSV )
				count++;
			sumfx2 += e[i] * e[i];
		}

		// The fit curve uses parameters 0 and the root of ac.mse.
		fx[0] = 0.0;
		fx[1] = Math.sqrt( ac.mse );

		plot.Gron();

		/* sort in ascending order */
		int[] id = new int[N];
		// With count 0, id[count-1] indexes -1 and throws, so at least one non-missing residual is
		// required.
		St.IndexTable( e, count, id, true );
		min = e[id[0]];
		max = e[id[count - 1]];

		if( orient == 0 )
		{
			plot.Setaxis( 1, min, max, 'N' );
			plot.Setaxis( 2, 0.0, 1.0, 'N' );
		}
		else
		{
			plot.Setaxis( 2, min, max, 'N' );
			plot.Setaxis( 1, 0.0, 1.0, 'N' );
		}

		// The probability axis runs in quantile units from invnormal(0.001) to invnormal(0.999),
		// covering 0.1% to 99.9%.
		lower = Distributions.invnormal( 0.001 );
		upper = Distributions.invnormal( 0.9990000000000001 );

		if( orient == 0 )
		{
			// Tick slot 0 holds the count 9 (so Xtick[0]-1 = 8 intervals later) and slots 1-9 the
			// percentages to label.
			plot.Ytick[0] = 9.0;
			plot.Ytick[1] = 0.1;
			plot.Ytick[2] = 1.0;
			plot.Ytick[3] = 5.0;
			plot.Ytick[4] = 20.0;
			plot.Ytick[5] = 50.0;
			plot.Ytick[6] = 80.0;
			plot.Ytick[7] = 95.0;
			plot.Ytick[8] = 99.0;
			plot.Ytick[9] = 99.9;
			// PC[2] and PC[3] are set to the axis start and span, and XYZLims gets the same
			// values.
			plot.XYZLims[2] = plot.PC[2] = lower;
			plot.XYZLims[3] = plot.PC[3] = upper - lower;
		}
		else
		{
			plot.Xtick[0] = 9.0;
			plot.Xtick[1] = 0.1;
			plot.Xtick[2] = 1.0;
			plot.Xtick[3] = 5.0;
			plot.Xtick[4] = 20.0;
			plot.Xtick[5] = 50.0;
			plot.Xtick[6] = 80.0;
			plot.Xtick[7] = 95.0;
			plot.Xtick[8] = 99.0;
			plot.Xtick[9] = 99.9;
			plot.XYZLims[0] = plot.PC[0] = lower;
			plot.XYZLims[1] = plot.PC[1] = upper - lower;
		}

		plot.Grid( true, true );

		int numticx = plot.cnttic( plot.PC[1] / (plot.Xtick[0] - 1) );
		plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1), numticx, 0 );
		int numticy = plot.cnttic( plot.PC[3] / (plot.Ytick[0] - 1) );
		plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1), numticy, 0 );

		if( orient == 0 )
		{
			plot.SetTitle( "Residual", 1 );
			plot.SetTitle( "Percentage", 2 );
		}
		else
		{
			plot.SetTitle( "Percentage", 1 );
			plot.SetTitle( "Residual", 2 );
		}

		plot.SetTopTitle( "Residual Probability Plot", "" );
		plot.Drawtop();
		plot.Drawmarks( 1, 1, 1 );
		plot.Drawmarks( 2, 1, 1 );

		// The fit adds one set of up to 101 points on top of the data set.
		if( fit )
		{
			plot.SetNumLineSets( 2 );
			plot.SetNumLines( count + 101 );
		}
		else
		{
			plot.SetNumLineSets( 1 );
			plot.SetNumLines( count );
		}

		j = 0;
		for( i = 0; i < count; i++ )
		{
			int m = id[i];
			if( orient == 0 )
			{
				value = e[m];
				// Plotting positions are (i+1-0.375)/(count+0.25): with count=10, the smallest
				// residual sits at 0.625/10.25 = 0.061.
				fy = Distributions.invnormal( (i + 1 - 0.375) / (count + 0.25) );
				// Points whose quantile lies beyond the 0.1%/99.9% axis limits are skipped, so j
				// can be smaller than count.
				if( fy < lower || fy > upper )
					continue;
			}
			else
			{
				fy = e[m];
				value = Distributions.invnormal( (i + 1 - 0.375) / (count + 0.25) );
				if( value < lower || value > upper )
					continue;
			}
			plot.AddLine( value, fy, i );
			j++;
		}

		// The data set is opened after its points, with j, the number of points actually added.
		plot.AddLineSet( j, 0, 1 );

		if( fit )
		{
			j = 0;
			// 101 evenly spaced residual values across the axis span PC[0]..PC[0]+PC[1] are passed
			// through cdf and back through invnormal.
			for( i = 0; i <= 100; i++ )
			{
				if( orient == 0 )
				{
					value = plot.PC[0] + plot.PC[1] * i / 100.0;
					fy = Distributions.invnormal
						( Distributions.cdf( 4, fx, value ) );
					if( fy < lower || fy > upper )
						continue;
				}
				else
				{
					fy = plot.PC[2] + plot.PC[3] * i / 100.0;
					value = Distributions.invnormal
						( Distributions.cdf( 4, fx, fy ) );
					if( value < lower || value > upper )
						continue;
				}
				plot.AddLine( value, fy, -1 );
				j++;
			}
			plot.AddLineSet( j, 1, 0 );
		}

		plot.Groff();
	}

	//--------------------------------------------------------------------------
	// CreateInteractionPlot
	//--------------------------------------------------------------------------
	public void CreateInteractionPlot( Plot plot, int numA, int numB, String[] nameA, String[] nameB,
				double[] mean, int orient, String factorA, String factorB, String response )
	{
		// Draws one line of cell means per level of one factor across the levels of the other,
		// plus a legend. mean is stored with factor A outer and B inner, so cell (a,b) is
		// mean[a*numB+b].
		int i, j, k, maxl;
		double max, min, value;

		// The value axis spans the smallest to the largest cell mean.
		max = min = 0.0;
		for( k = 0; k < numA * numB; k++ )
		{
			if( k == 0 )
			{
				min = mean[k];
				max = mean[k];
			}
			else
			{
				if( mean[k] < min )
					min = mean[k];
				if( mean[k] > max )
					max = mean[k];
			}
		}

		plot.Gron();

		if( orient == 0 )
			plot.Setaxis( 1, 0.0, numA + 1, 'N' );
		else
			plot.Setaxis( 1, 0.0, numB + 1, 'N' );
		plot.Setaxis( 2, min, max, 'N' );

		int numticx = plot.cnttic( plot.PC[1] / (plot.Xtick[0] - 1) );
		plot.Drawaxis( 1, (int)(plot.Xtick[0] - 1), numticx, 0 );

		int numticy = plot.cnttic( plot.PC[3] / (plot.Ytick[0] - 1) );
		plot.Drawaxis( 2, (int)(plot.Ytick[0] - 1), numticy, 0 );

		plot.Grid( true, true );

		if( orient == 0 )
			plot.SetTitle( factorA, 1 );
		else
			plot.SetTitle( factorB, 1 );

		plot.SetTitle( "Mean " + response, 2 );

		plot.SetTopTitle( "Interaction Plot", "" );

		plot.Drawtop();

		plot.Drawmarks( 1, 1, 0 );
		plot.Drawmarks( 2, 1, 1 );

		// Each series uses three sets (data line, legend segment, legend marker), so the point
		// count is the cells plus 3 per series.
		if( orient == 0 )
		{
			maxl = numB;
			plot.SetNumLineSets( 3 * numB );
			plot.SetNumLines( numA * numB + 3 * maxl );

			for( i = 0; i < numB; i++ )
			{
				plot.AddLineSet( numA, i + 1, i + 1 );
				k = 0;
				for( j = 0; j < numA; j++ )
				{
					// For B level i, stepping k by numB walks mean[j*numB+i] across the A levels.
					value = mean[i + k];
					plot.AddLine( j + 1, value, -1 );
					k += numB;
				}
			}
		}
		else
		{
			maxl = numA;
			plot.SetNumLineSets( 3 * numA );
			plot.SetNumLines( numA * numB + 3 * maxl );

			k = 0;
			for( i = 0; i < numA; i++ )
			{
				plot.AddLineSet( numB, i + 1, i + 1 );
				for( j = 0; j < numB; j++ )
				{
					// For A level i, k = i*numB, so the row mean[i*numB+j] is read across the B
					// levels.
					value = mean[j + k];
					plot.AddLine( j + 1, value, -1 );
				}
				k += numB;
			}
		}

		// Level names go under the x slots 1..n, written as fractions of the axis.
		if( orient == 0 )
		{
			for( i = 0; i < numA; i++ )
				plot.Wput( nameA[i], 6,
				(double)(i + 1) / (numA + 1), -0.05, 0.0 );
		}
		else
		{
			for( i = 0; i < numB; i++ )
				plot.Wput( nameB[i], 6,
				(double)(i + 1) / (numB + 1), -0.05, 0.0 );
		}

		if( orient == 0 )
		{
			// The legend heading is the name of the factor whose levels form the separate lines.
			plot.Wput( factorB, 12, plot.Legpos[0],
				plot.Legpos[1], 0.0 );

			for( i = 0; i < numB; i++ )
			{
				// Legend text starts right of the segment and sits 0.15 of a row above the
				// segment's row height.
				plot.Wput( nameB[i], 12, plot.Legpos[0]
					+ plot.Legpos[2] + 0.06, plot.Legpos[1] -
					(0.85 + i) * plot.Legpos[3], 0.0 );
			}
		}
		else
		{
			plot.Wput( factorA, 12, plot.Legpos[0],
				plot.Legpos[1], 0.0 );
			for( i = 0; i < numA; i++ )
			{
				plot.Wput( nameA[i], 12, plot.Legpos[0]
					+ plot.Legpos[2] + 0.06, plot.Legpos[1] -
					(0.85 + i) * plot.Legpos[3], 0.0 );
			}
		}

		// Legpos holds fractions of the plot, so PC[0]+frac*PC[1] and PC[2]+frac*PC[3] convert
		// them to data coordinates; each segment spans 0.06 of the x axis in series i's line
		// style.
		for( i = 0; i < maxl; i++ )
		{
			plot.AddLineSet( 2, i + 1, 0 );
			plot.AddLine( plot.PC[0] + plot.Legpos[0]
				* plot.PC[1], plot.PC[2] + plot.PC[3] *
				(plot.Legpos[1] - (i + 1) * plot.Legpos[3]), -2 );

			plot.AddLine( plot.PC[0] +
				(plot.Legpos[0] + 0.06) * plot.PC[1], plot.PC[2] +
				plot.PC[3] * (plot.Legpos[1] - (i + 1) * plot.Legpos[3]), -2 );
		}

		// A single marker in series i's symbol style sits at the segment's midpoint, 0.03 from its
		// start.
		for( i = 0; i < maxl; i++ )
		{
			plot.AddLineSet( 1, 0, i + 1 );

			plot.AddLine( plot.PC[0] +
				(plot.Legpos[0] + 0.03) * plot.PC[1], plot.PC[2] +
				plot.PC[3] * (plot.Legpos[1] - (1 + i) * plot.Legpos[3]), -2 );
		}

		plot.Groff();
	}
}
