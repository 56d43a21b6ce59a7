/**
 * Summary statistics, sample percentiles and index tables. -32768 is the missing value: the
 * routines skip it, and they return it for a statistic that is not asked for or cannot be
 * computed from the sample.
 */
public class Statistics {

	static final double DMISSV = -32768.0;

	/**
	 * Computes the summary statistics of x[0..n-1] that flags asks for.
	 *
	 * @param flags flags[i] asks for result[i]
	 * @param result 0 count of non-missing values (always set), 1 mean, 2 median, 3 mode,
	 *			4 geometric mean, 5 variance, 6 standard deviation, 7 standard error,
	 *			8 minimum, 9 maximum, 10 range, 11 lower quartile, 12 upper quartile,
	 *			13 interquartile range, 14 skewness, 15 standardized skewness,
	 *			16 kurtosis, 17 standardized kurtosis, 18 coefficient of variation
	 * @param sortindex receives the indexes of the non-missing values in ascending order
	 *			of value, followed by those of the missing values (always set)
	 */
	public void Stats(double x[], int n, boolean flags[], double result[], int sortindex[], boolean b) {
		double s[] = new double[19];
		int i, m;

		IndexTable(x, n, sortindex, true);
		for (m = 0; m < n && x[sortindex[m]] != DMISSV; m++) ;
		for (i = 1; i < 19; i++) s[i] = DMISSV;
		s[0] = m;

		if (m > 0) {
			double sum = 0.0, logsum = 0.0;
			boolean positive = true;
			for (i = 0; i < m; i++) {
				double v = x[sortindex[i]];
				sum += v;
				if (v > 0.0) logsum += Math.log(v);
				else positive = false;
			}
			double mean = sum / m;
			s[1] = mean;
			s[2] = Quantile(x, sortindex, m, .5);
			if (positive) s[4] = Math.exp(logsum / m);
			s[8] = x[sortindex[0]];
			s[9] = x[sortindex[m-1]];
			s[10] = s[9] - s[8];
			s[11] = Quantile(x, sortindex, m, .25);
			s[12] = Quantile(x, sortindex, m, .75);
			s[13] = s[12] - s[11];

			// the mode: the value repeated most often, the smallest one on a tie
			int run = 1, best = 1;
			for (i = 1; i < m; i++) {
				if (x[sortindex[i]] == x[sortindex[i-1]]) run++;
				else run = 1;
				if (run > best) { best = run; s[3] = x[sortindex[i]]; }
			}

			if (m > 1) {
				double m2 = 0.0, m3 = 0.0, m4 = 0.0;
				for (i = 0; i < m; i++) {
					double d = x[sortindex[i]] - mean;
					m2 += d*d;
				}
				s[5] = m2 / (m-1);
				double sd = Math.sqrt(s[5]);
				s[6] = sd;
				s[7] = sd / Math.sqrt(m);
				if (mean != 0.0) s[18] = 100.0 * sd / mean;
				if (sd > 0.0) {
					for (i = 0; i < m; i++) {
						double z = (x[sortindex[i]] - mean) / sd;
						m3 += z*z*z;
						m4 += z*z*z*z;
					}
					if (m > 2) {
						s[14] = m3 * m / ((m-1.0)*(m-2.0));
						s[15] = s[14] / Math.sqrt(6.0 / m);
					}
					if (m > 3) {
						s[16] = m4 * m*(m+1.0) / ((m-1.0)*(m-2.0)*(m-3.0))
							- 3.0*(m-1.0)*(m-1.0) / ((m-2.0)*(m-3.0));
						s[17] = s[16] / Math.sqrt(24.0 / m);
					}
				}
			}
		}

		result[0] = s[0];
		for (i = 1; i < 19; i++) result[i] = flags[i] ? s[i] : DMISSV;
	}

	/**
	 * Computes the sample percentiles of x[0..n-1], skipping missing values.
	 *
	 * @param pct 10 percentages; -32768 marks an unused slot
	 * @param out out[i] receives the percentile for pct[i], -32768 for an unused slot
	 * @param sortindex the order filled by Stats when b is true; else it is filled here
	 */
	public void Percentiles(double x[], int n, double pct[], double out[], int sortindex[], boolean b) {
		int m;

		if (!b) IndexTable(x, n, sortindex, true);
		for (m = 0; m < n && x[sortindex[m]] != DMISSV; m++) ;
		for (int i = 0; i < 10; i++) {
			if (pct[i] == DMISSV || m == 0) out[i] = DMISSV;
			else out[i] = Quantile(x, sortindex, m, pct[i] / 100.0);
		}
	}

	// the p-th quantile of the m sorted values x[sortindex[0..m-1]]: the value at rank p*m + 1/2,
	// the plotting position of the quantile plot, interpolated between neighbours
	double Quantile(double x[], int sortindex[], int m, double p) {
		double h = p * m - .5;
		if (h <= 0.0) return x[sortindex[0]];
		if (h >= m - 1) return x[sortindex[m-1]];
		int k = (int)h;
		return x[sortindex[k]] + (h - k) * (x[sortindex[k+1]] - x[sortindex[k]]);
	}

	/**
	 * Index table: idx[k] is the index of the k-th smallest of a[0..n-1]. Equal values keep
	 * their order.
	 *
	 * @param missinglast true places the missing values after all the others
	 */
	public void IndexTable(final double a[], int n, int idx[], final boolean missinglast) {
		Integer order[] = new Integer[n];
		for (int i = 0; i < n; i++) order[i] = Integer.valueOf(i);
		java.util.Arrays.sort(order, new java.util.Comparator() {
			public int compare(Object i, Object j) {
				double u = a[((Integer) i).intValue()], v = a[((Integer) j).intValue()];
				return Before(u, v, missinglast) ? -1 : (Before(v, u, missinglast) ? 1 : 0);
			}
		});
		for (int i = 0; i < n; i++) idx[i] = order[i].intValue();
	}

	// true when u sorts strictly before v
	boolean Before(double u, double v, boolean missinglast) {
		if (missinglast) {
			if (u == DMISSV) return false;
			if (v == DMISSV) return true;
		}
		return u < v;
	}
}
