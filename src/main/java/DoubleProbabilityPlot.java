/**
 * Draws a normal probability plot of two samples on one Plot, in which each ordered value is
 * paired with the normal quantile of its plotting position. Zaxis selects the layout: when it is 0
 * the data run along the horizontal axis and the probability scale is vertical, and any other
 * value swaps them. Index1 and Index2 must list the positions of the non-missing values in ranking
 * order, because their J-th entry receives the J-th plotting position. Fitted lines for params and
 * params2 are optional, and a two-entry legend is drawn last.
 */
public class DoubleProbabilityPlot
{
	double DMISSV;

	private Distributions m_d;

	public DoubleProbabilityPlot()
	{
		this.DMISSV = -32768.0D;
	}

	public void CreateDoubleProbabilityPlot(final Plot MyPs, final double[] X1,
		final double[] X2, final int N, final int[] Index1,
		final int[] Index2, final String SampleLabel1,
		final String SampleLabel2, final double Min, final double Max,
		final double[] params, final double[] params2, final int Zaxis,
		final boolean bPlotDist, final Distributions d)
	{
		int P1 = 0;
		int P2 = 0;
		this.m_d = d;
		for (int I = 0; I < N; ++I)
		{
			if (X1[I] != this.DMISSV)
			{
				++P1;
			}
		}
		for (int I = 0; I < N; ++I)
		{
			if (X2[I] != this.DMISSV)
			{
				++P2;
			}
		}
		MyPs.Gron();
		if (Zaxis == 0)
		{
			MyPs.Setaxis(1, Min, Max, 'N');
			MyPs.Setaxis(2, 0.0D, 1.0D, 'N');
		}
		else
		{
			MyPs.Setaxis(2, Min, Max, 'N');
			MyPs.Setaxis(1, 0.0D, 1.0D, 'N');
		}
		// The probability axis is measured in normal scores from the 0.001 quantile to the 0.999
		// quantile. The tick array holds the count 9 followed by percentage labels from 0.1 to
		// 99.9.
		final double low = Distributions.invnormal(0.001D);
		final double high = Distributions.invnormal(0.9990000000000001D);
		if (Zaxis == 0)
		{
			MyPs.Ytick[0] = 9.0D;
			MyPs.Ytick[1] = 0.1D;
			MyPs.Ytick[2] = 1.0D;
			MyPs.Ytick[3] = 5.0D;
			MyPs.Ytick[4] = 20.0D;
			MyPs.Ytick[5] = 50.0D;
			MyPs.Ytick[6] = 80.0D;
			MyPs.Ytick[7] = 95.0D;
			MyPs.Ytick[8] = 99.0D;
			MyPs.Ytick[9] = 99.9D;
			MyPs.PC[2] = low;
			MyPs.XYZLims[2] = low;
			// PC[2] and PC[3] (or PC[0] and PC[1]) hold the axis origin and span, and XYZLims is
			// kept equal to them.
			MyPs.XYZLims[3] = (MyPs.PC[3] = high - low);
		}
		else
		{
			MyPs.Xtick[0] = 9.0D;
			MyPs.Xtick[1] = 0.1D;
			MyPs.Xtick[2] = 1.0D;
			MyPs.Xtick[3] = 5.0D;
			MyPs.Xtick[4] = 20.0D;
			MyPs.Xtick[5] = 50.0D;
			MyPs.Xtick[6] = 80.0D;
			MyPs.Xtick[7] = 95.0D;
			MyPs.Xtick[8] = 99.0D;
			MyPs.Xtick[9] = 99.9D;
			MyPs.PC[0] = low;
			MyPs.XYZLims[0] = low;
			MyPs.XYZLims[1] = (MyPs.PC[1] = high - low);
		}
		MyPs.Grid(true, true);
		int NumInt = MyPs.cnttic(MyPs.PC[1] / (MyPs.Xtick[0] - 1.0D));
		MyPs.Drawaxis(1, (int) (MyPs.Xtick[0] - 1.0D), NumInt, 0);
		NumInt = MyPs.cnttic(MyPs.PC[3] / (MyPs.Ytick[0] - 1.0D));
		MyPs.Drawaxis(2, (int) (MyPs.Ytick[0] - 1.0D), NumInt, 0);
		if (Zaxis == 0)
		{
			MyPs.SetTitle("Percentage", 2);
		}
		else
		{
			MyPs.SetTitle("Percentage", 1);
		}
		MyPs.SetTopTitle("Probability Plot", "");
		MyPs.Drawtop();
		MyPs.Drawmarks(1, 1, 1);
		MyPs.Drawmarks(2, 1, 1);
		MyPs.Wput(SampleLabel1, 12, MyPs.Legpos[0] + MyPs.Legpos[2],
			MyPs.Legpos[1] - 6.8500000000000005D * MyPs.Legpos[3], 0.0D);
		MyPs.Wput(SampleLabel2, 12, MyPs.Legpos[0] + MyPs.Legpos[2],
			MyPs.Legpos[1] - 7.8500000000000005D * MyPs.Legpos[3], 0.0D);
		if (bPlotDist)
		{
			// Point capacity is both samples, plus up to 101 points for each fitted line, plus 6
			// legend points (2+2+1+1). Line sets are the two samples, the two fitted lines and the
			// four legend sets.
			MyPs.SetNumLineSets(8);
			MyPs.SetNumLines(P1 + P2 + 202 + 6);
		}
		else
		{
			MyPs.SetNumLineSets(6);
			MyPs.SetNumLines(P1 + P2 + 6);
		}
		int Q9 = 0;
		for (int J = 0; J < P1; ++J)
		{
			final int Ind = Index1[J];
			double X = 0.0D;
			double Y = 0.0D;
			if (Zaxis == 0)
			{
				X = X1[Ind];
				// Uses the plotting position (J+1-0.375)/(P1+0.25). For P1=10 and J=0 this is
				// 0.625/10.25, about 0.061, which has a normal score near -1.55.
				Y = Distributions
					.invnormal((J + 1 - 0.375) / (P1 + 0.25D));
				// Points outside the axis range are skipped and left out of Q9. The set is
				// declared after its points, using the count actually added.
				if (Y < low || Y > high)
				{
					continue;
				}
			}
			else
			{
				Y = X1[Ind];
				X = Distributions
					.invnormal((J + 1 - 0.375) / (P1 + 0.25D));
				if (X < low || X > high)
				{
					continue;
				}
			}
			MyPs.AddLine(X, Y, J);
			++Q9;
		}
		MyPs.AddLineSet(Q9, 0, 1);
		Q9 = 0;
		for (int J = 0; J < P2; ++J)
		{
			final int Ind = Index2[J];
			double X = 0.0D;
			double Y = 0.0D;
			if (Zaxis == 0)
			{
				X = X2[Ind];
				Y = Distributions
					.invnormal((J + 1 - 0.375) / (P2 + 0.25D));
				if (Y < low || Y > high)
				{
					continue;
				}
			}
			else
			{
				Y = X2[Ind];
				X = Distributions
					.invnormal((J + 1 - 0.375) / (P2 + 0.25D));
				if (X < low || X > high)
				{
					continue;
				}
			}
			MyPs.AddLine(X, Y, J);
			++Q9;
		}
		MyPs.AddLineSet(Q9, 0, 2);
		if (bPlotDist)
		{
			Q9 = 0;
			for (int j = 0; j <= 100; ++j)
			{
				double X = 0.0D;
				double Y = 0.0D;
				if (Zaxis == 0)
				{
					X = MyPs.PC[0] + MyPs.PC[1] * j / 100.0D;
					// Maps each x through the cdf for distribution code 4 and then to a normal
					// score. Points that fall outside the axis are dropped in the same way as
					// sample points.
					Y = Distributions.invnormal(Distributions.cdf(
						4, params, X));
					if (Y < low || Y > high)
					{
						continue;
					}
				}
				else
				{
					Y = MyPs.PC[2] + MyPs.PC[3] * j / 100.0D;
					X = Distributions.invnormal(Distributions.cdf(
						4, params, Y));
					if (X < low || X > high)
					{
						continue;
					}
				}
				MyPs.AddLine(X, Y, -1);
				++Q9;
			}
			MyPs.AddLineSet(Q9, 1, 0);
			Q9 = 0;
			for (int j = 0; j <= 100; ++j)
			{
				double X = 0.0D;
				double Y = 0.0D;
				if (Zaxis == 0)
				{
					X = MyPs.PC[0] + MyPs.PC[1] * j / 100.0D;
					Y = Distributions.invnormal(Distributions.cdf(
						4, params2, X));
					if (Y < low || Y > high)
					{
						continue;
					}
				}
				else
				{
					Y = MyPs.PC[2] + MyPs.PC[3] * j / 100.0D;
					X = Distributions.invnormal(Distributions.cdf(
						4, params2, Y));
					if (X < low || X > high)
					{
						continue;
					}
				}
				MyPs.AddLine(X, Y, -1);
				++Q9;
			}
			MyPs.AddLineSet(Q9, 2, 0);
		}
		// Legend: a short segment for each fitted line and a single marker for each sample, placed
		// at legend rows 7 and 8 just below the labels written at rows 6.85 and 7.85.
		MyPs.AddLineSet(2, 1, 0);
		MyPs.AddLine(MyPs.PC[0] + (MyPs.Legpos[0] - 0.03D)
			* MyPs.PC[1], MyPs.PC[2] + MyPs.PC[3]
			* (MyPs.Legpos[1] - 7.0D * MyPs.Legpos[3]), -2);
		MyPs.AddLine(MyPs.PC[0] + (MyPs.Legpos[0] + 0.03D)
			* MyPs.PC[1], MyPs.PC[2] + MyPs.PC[3]
			* (MyPs.Legpos[1] - 7.0D * MyPs.Legpos[3]), -2);
		MyPs.AddLineSet(2, 2, 0);
		MyPs.AddLine(MyPs.PC[0] + (MyPs.Legpos[0] - 0.03D)
			* MyPs.PC[1], MyPs.PC[2] + MyPs.PC[3]
			* (MyPs.Legpos[1] - 8.0D * MyPs.Legpos[3]), -2);
		MyPs.AddLine(MyPs.PC[0] + (MyPs.Legpos[0] + 0.03D)
			* MyPs.PC[1], MyPs.PC[2] + MyPs.PC[3]
			* (MyPs.Legpos[1] - 8.0D * MyPs.Legpos[3]), -2);
		MyPs.AddLineSet(1, 0, 1);
		MyPs.AddLine(MyPs.PC[0] + MyPs.Legpos[0]
			* MyPs.PC[1], MyPs.PC[2] + MyPs.PC[3]
			* (MyPs.Legpos[1] - 7.0D * MyPs.Legpos[3]), -2);
		MyPs.AddLineSet(1, 0, 2);
		MyPs.AddLine(MyPs.PC[0] + MyPs.Legpos[0]
			* MyPs.PC[1], MyPs.PC[2] + MyPs.PC[3]
			* (MyPs.Legpos[1] - 8.0D * MyPs.Legpos[3]), -2);
		MyPs.Groff();
	}
}
