/**
 * Draws two samples as a mirrored histogram, runs a chi-square goodness-of-fit test, and builds a
 * frequency table, all from bin counts that Tabulate stores in the shared freqs and freqs2 arrays.
 * Tabulate must run first for each sample it fills (set 2 fills freqs2, any other set fills
 * freqs), because the other methods read those arrays. CreateDoubleHistogram draws freqs above
 * zero and freqs2 below zero on a Plot, with an optional density curve for each sample.
 * ChisquareTest and CreateTable read only freqs. With bCumul set, CreateDoubleHistogram overwrites
 * both arrays with running totals, and later calls on this object see those totals.
 */
public class DoubleHistogram
{
	/**
	 * Entries equal to this value count as missing and are skipped by every loop over sample data.
	 */
	double DMISSV = -32768.0D;

	Distributions m_d;

	/**
	 * Bin counts for the first sample, one per bin, allocated by Tabulate.
	 */
	int[] freqs;

	/**
	 * Bin counts for the second sample, filled by Tabulate when set is 2.
	 */
	int[] freqs2;

	private Misc m_misc;

	public DoubleHistogram()
	{
		this.m_misc = new Misc();
	}

	public void CreateDoubleHistogram(final Plot MyPs, final double[] X1,
		final double[] X2, final int N, final String title,
		final String XLabel, final boolean bDispPerc, final boolean bCumul,
		final double start, final double end, final int start2,
		final int numbins, final double XMin, final double XMax,
		final double[] params, final double[] params2, final Distributions d)
	{
		int P1 = 0;
		int P2 = 0;
		this.m_d = d;
		// P1 and P2 are the non-missing counts of each sample; both arrays are read up to index N.
		for (int I = 0; I < N; ++I)
		{
			if (X1[I] != DMISSV)
			{
				P1++;
			}
			if (X2[I] != DMISSV)
			{
				P2++;
			}
		}
		MyPs.Gron();
		MyPs.Setaxis(1, XMin, XMax, 'N');
		if (bCumul)
		{
			for (int I = 1; I < numbins; ++I)
			{
				freqs[I] += freqs[I - 1];
			}
			for (int I = 1; I < numbins; ++I)
			{
				freqs2[I] += freqs2[I - 1];
			}
		}
		double MaxFreq = 0.0D;
		for (int I = 0; I < numbins; ++I)
		{
			if (freqs[I] > MaxFreq)
			{
				MaxFreq = freqs[I];
			}
			if (freqs2[I] > MaxFreq)
			{
				MaxFreq = freqs2[I];
			}
		}
		// BW is the bin width. Multiplying a density by sample size times BW gives an expected bin
		// count: 200 values, width 0.5 and density 0.4 give 40.
		final double BW = (XMax - XMin) / numbins;
		final double MaxFreqScaled = P1 * BW;
		// Samples each fitted density at 251 evenly spaced x values across the plot range PC[0] to
		// PC[0]+PC[1], and raises MaxFreq so the curve peak fits on the axis.
		if (start2 != 0)
		{
			for (int I2 = 0; I2 <= 250; ++I2)
			{
				final double yc = Math.ceil(MaxFreqScaled
					* Distributions.pdf(start2, params, MyPs.PC[0] + MyPs.PC[1]
						* I2 / 250.0D));
				if ((int) (0.5D + yc) > MaxFreq)
				{
					MaxFreq = (int) (0.5D + yc);
				}
			}
		}
		final double MaxFreqScaled2 = P2 * BW;
		if (start2 != 0)
		{
			for (int I2 = 0; I2 <= 250; ++I2)
			{
				final double yc = Math.ceil(MaxFreqScaled2
					* Distributions.pdf(start2, params2, MyPs.PC[0] + MyPs.PC[1]
						* I2 / 250.0D));
				if ((int) (0.5D + yc) > MaxFreq)
				{
					MaxFreq = (int) (0.5D + yc);
				}
			}
		}
		// The vertical axis is symmetric because the second sample hangs below zero. In percent
		// mode the limit uses whichever sample gives the larger share: MaxFreq 30 with P1 100 and
		// P2 60 gives 50 percent.
		if (bDispPerc)
		{
			double MaxPerc = MaxFreq / P1;
			if (MaxFreq / P2 > MaxPerc)
			{
				MaxPerc = MaxFreq / P2;
			}
			MyPs.Setaxis(2, -100.0D * MaxPerc, 100.0D * MaxPerc, 'N');
		}
		else
		{
			MyPs.Setaxis(2, -MaxFreq, MaxFreq, 'N');
		}
		MyPs.Grid(true, true);
		int NumInt = MyPs.cnttic(MyPs.PC[1] / (MyPs.Xtick[0] - 1.0D));
		MyPs.Drawaxis(1, (int) (MyPs.Xtick[0] - 1.0D), NumInt, 0);
		NumInt = MyPs.cnttic(MyPs.PC[3] / (MyPs.Ytick[0] - 1.0D));
		MyPs.Drawaxis(2, (int) (MyPs.Ytick[0] - 1.0D), NumInt, 0);
		MyPs.SetTitle(XLabel, 1);
		MyPs.SetTitle("Frequency", 2);
		MyPs.SetTopTitle("Histogram", title);
		MyPs.Drawtop();
		MyPs.Drawmarks(1, 1, 1);
		MyPs.Drawmarks(2, 1, 9999);
		MyPs.SetNumBlockSets(2);
		MyPs.SetNumBlocks(2 * numbins);
		MyPs.AddBlockSet(numbins, 1);
		for (int I = 0; I < numbins; ++I)
		{
			if (bDispPerc)
			{
				MyPs.AddBlock(XMin + I * BW, 0.0D, XMin + (I + 1) * BW,
					100.0D * freqs[I] / P1);
			}
			else
			{
				MyPs.AddBlock(XMin + I * BW, 0.0D, XMin + (I + 1) * BW,
					freqs[I]);
			}
		}
		MyPs.AddBlockSet(numbins, 3);
		for (int I = 0; I < numbins; ++I)
		{
			if (bDispPerc)
			{
				MyPs.AddBlock(XMin + I * BW, -100.0D * freqs2[I] / P2, XMin
					+ (I + 1) * BW, 0.0D);
			}
			else
			{
				MyPs.AddBlock(XMin + I * BW, -(double) freqs2[I], XMin + (I + 1) * BW,
					0.0D);
			}
		}
		// Reserves two line sets of 251 points each (502 in total) when curves are requested.
		int CI = 0;
		int TPts = 0;
		if (start2 != 0)
		{
			CI += 2;
			TPts += 502;
		}
		MyPs.SetNumLineSets(CI);
		MyPs.SetNumLines(TPts);
		if (start2 > 0)
		{
			if (params[0] != DMISSV)
			{
				MyPs.AddLineSet(251, 1, 0);
				for (int j = 0; j <= 250; ++j)
				{
					double Y = 0.0D;
					final double X = MyPs.PC[0] + MyPs.PC[1] * j / 250.0D;
					Y = MaxFreqScaled * Distributions.pdf(start2, params, X);
					if (bDispPerc)
					{
						// The expected count is turned into a percentage of the first sample,
						// matching the blocks drawn above.
						Y *= 100.0D / P1;
					}
					MyPs.AddLine(X, Y, -1);
				}
			}
		}
		if (start2 > 0)
		{
			if (params2[0] != DMISSV)
			{
				MyPs.AddLineSet(251, 1, 0);
				for (int j = 0; j <= 250; ++j)
				{
					double Y = 0.0D;
					final double X = MyPs.PC[0] + MyPs.PC[1] * j / 250.0D;
					Y = MaxFreqScaled2
						* Distributions.pdf(start2, params2, X);
					if (bDispPerc)
					{
						Y *= 100.0D / P2;
					}
					// The curve is negated so it mirrors the second histogram below zero.
					MyPs.AddLine(X, -Y, -1);
				}
			}
		}
		MyPs.Groff();
	}

	/**
	 * Each non-missing value goes into the first bin whose upper edge Low+(J+1)*(High-Low)/numbins
	 * is at least the value. Values below Low land in bin 0, and values above High go in no bin.
	 * With Low 0, High 10 and 5 bins, a value of 4 goes to bin 1, -3 goes to bin 0, and 11 is
	 * dropped.
	 */
	void Tabulate(final double[] X, final int N, final double Low,
		final double High, final int numbins, final int set)
	{
		if (set != 2)
		{
			this.freqs = new int[numbins];
			for (int j = 0; j < numbins; ++j)
			{
				this.freqs[j] = 0;
			}
		}
		else
		{
			this.freqs2 = new int[numbins];
			for (int j = 0; j < numbins; ++j)
			{
				this.freqs2[j] = 0;
			}
		}
		for (int I = 0; I < N; ++I)
		{
			if (X[I] != this.DMISSV)
			{
				for (int J = 0; J < numbins; ++J)
				{
					if (X[I] <= Low + (J + 1) * (High - Low) / numbins)
					{
						if (set != 2)
						{
							this.freqs[J]++;
						}
						else
						{
							this.freqs2[J]++;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Result[0] stays at DMISSV when params is missing, when numbins is below 3, or when the
	 * degrees of freedom do not come out positive.
	 */
	public void ChisquareTest(final double[] X, final int N,
		final int distribution, final int numbins, final double low,
		final double high, final double[] params, final double[] Result,
		final Distributions d)
	{
		this.m_d = d;
		Result[0] = DMISSV;
		if (params[0] == DMISSV)
		{
			return;
		}
		final int[] AInt = new int[numbins];
		final double[] Expec = new double[numbins];
		for (int I = 0; I < numbins; ++I)
		{
			// Reads freqs, so Tabulate must have filled it with at least numbins entries.
			AInt[I] = this.freqs[I];
		}
		if (numbins < 3)
		{
			return;
		}
		int NeffData = 0;
		for (int j = 0; j < N; ++j)
		{
			if (X[j] == DMISSV)
			{
				continue;
			}
			++NeffData;
			if (X[j] > high)
			{
				// Values above high, which Tabulate left out, are added to the last bin.
				++AInt[numbins - 1];
			}
		}
		double PD1 = 0.0D;
		double PD2 = 0.0D;
		for (int j = 0; j < numbins; ++j)
		{
			double u = 0.0D;
			if (j == 0)
			{
				u = 0.0D;
			}
			else
			{
				u = PD2;
			}
			if (j == numbins - 1)
			{
				PD2 = 1.0D;
			}
			else
			{
				PD2 = Distributions.cdf(distribution, params, low + (j + 1) * (high - low)
						/ numbins);
			}
			// The first bin's probability runs from 0 and the last bin's runs to 1, so the tails
			// fall into the end bins. The expected counts sum to NeffData.
			Expec[j] = (PD2 - u) * NeffData;
		}
		// Pool bins so that each group has an expected count of at least 5
		double E = 0.0D;
		int C = 0;
		int start = 0;
		for (int j = 0; j < numbins; ++j)
		{
			E += Expec[j];
			C += AInt[j];
			if (E >= 5.0D)
			{
				start = j + 1;
				break;
			}
		}
		// Nremain is the expected count still left after the bins pooled so far. While it stays at
		// 5 or more, a group closes once its own expected count reaches 5. Once it drops below 5,
		// all remaining bins are merged into the current group. With Expec 2,4,6,3,3,2 the groups
		// are bins 0-1, bin 2 and bins 3-5, which gives 3 groups.
		double ChiSq = (C - E) * (C - E) / E;
		int deg = 1;
		double Nremain = NeffData - E;
		E = 0.0D;
		C = 0;
		for (int j = start; j < numbins; ++j)
		{
			E += Expec[j];
			C += AInt[j];
			Nremain -= Expec[j];
			if (Nremain >= 5.0D)
			{
				if (j != numbins - 1)
				{
					if (E < 5.0D)
					{
						continue;
					}
					ChiSq += (C - E) * (C - E) / E;
					++deg;
					C = 0;
					E = 0.0D;
				}
			}
			else
			{
				for (int k = j + 1; k < numbins; ++k)
				{
					E += Expec[k];
					C += AInt[k];
				}
				break;
			}
		}
		ChiSq += (C - E) * (C - E) / E;
		++deg;
		// Degrees of freedom are the group count minus 3, or minus 2 when distribution is 1.
		deg -= 3;
		if (distribution == 1)
		{
			++deg;
		}
		if (deg > 0)
		{
			// Result[0] receives 1 minus Distributions.chisquare at the statistic and degrees of
			// freedom.
			Result[0] = 1.0D - Distributions.chisquare(ChiSq, deg);
		}
	}

	public void CreateTable(final Table tab, final double[] X, final int N,
		final String Label, final int numbins, final double start,
		final double h, final double nrowsd)
	{
		tab.Clear();
		tab.SetTab(0, 7);
		tab.SetTab(1, 21);
		tab.SetTab(2, 32);
		tab.SetTab(3, 43);
		tab.SetTab(4, 54);
		tab.SetTab(5, 65);
		tab.AddLine("Frequency Tabulation for " + Label);
		String dl = "";
		for (int I = 0; I < 75; ++I)
		{
			dl = dl + '-';
		}
		tab.AddLine(dl);
		tab.AddLine("\tLower\tUpper\t\tRelative\tCumulative\tCum. Rel.");
		tab.AddLine("Class\tLimit\tLimit\tFrequency\tFrequency\tFrequency\tFrequency");
		tab.AddLine(dl);
		int cnt = 0;
		for (int I = 0; I < N; ++I)
		{
			if (X[I] == DMISSV)
			{
				continue;
			}
			if (X[I] <= start)
			{
				++cnt;
			}
		}
		// Relative figures divide by nrowsd rather than by the non-missing count.
		final double Prel = cnt / nrowsd;
		int CumFreq = cnt;
		double CumRel = CumFreq / nrowsd;
		tab.AddLine("\t" + Misc.toString(start) + " or below\t\t"
				+ Integer.toString(cnt) + "\t" + Misc.toString(Prel) + "\t"
				+ Integer.toString(CumFreq) + "\t" + Misc.toString(CumRel));
		for (int I = 0; I < numbins; ++I)
		{
			final double Lower = start + I * (h - start) / numbins;
			final double Upper = start + (I + 1) * (h - start) / numbins;
			final int F = I == 0 ? this.freqs[I] - cnt : this.freqs[I];
			final double Freq = F / nrowsd;
			CumFreq += F;
			CumRel = CumFreq / nrowsd;
			tab.AddLine(Integer.toString(I + 1) + "\t" + Misc.toString(Lower)
					+ "\t" + Misc.toString(Upper) + "\t"
					+ Integer.toString(F) + "\t"
					+ Misc.toString(Freq) + "\t" + Integer.toString(CumFreq)
					+ "\t" + Misc.toString(CumRel));
		}
		// Rounds nrowsd to the nearest integer, and whatever the rows above have not covered is
		// reported as above h. For example, nrowsd 100 and CumFreq 93 leave 7.
		cnt = (int) (0.5D + nrowsd) - CumFreq;
		CumFreq += cnt;
		tab.AddLine("\tabove " + Misc.toString(h) + "\t\t"
				+ Integer.toString(cnt) + "\t" + Misc.toString(cnt / nrowsd)
				+ "\t" + Integer.toString(CumFreq) + "\t"
				+ Misc.toString(1.0D));
		tab.AddLine(dl);
	}
}
