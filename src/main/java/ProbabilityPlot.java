/**
 * Draws a normal probability plot. Each sorted, non-missing value is plotted against the normal
 * quantile of its plotting position. The probability axis is laid out directly in z units, from
 * invnormal(0.001) to invnormal(0.999), and labelled with nine fixed percentage ticks. When
 * orderby is 0 the data run horizontally and the probability runs vertically; any other value
 * swaps them. An optional fitted line maps 101 evenly spaced data values through Distributions.cdf
 * and invnormal. Points that fall outside the z range are skipped, so each line set is sized by
 * the number of points actually added.
 */
public class ProbabilityPlot {
    double DMISSV = -32768.0;
    private Distributions m_d;

    public void CreateProbabilityPlot(Plot ptr,
            double[] y,
            int nentries, int[] srt,
            String label, double xmin, double xmax, double ymin, double ymax,
            double[] f,
            int orderby,
            boolean yesfittedline, Distributions d) {
        int i, m, n;
        double x, yp, yzmin, yzmax;
        int xtog, ytog;

        m_d = d;
        // n counts non-missing values; the later loop reads srt[0..n-1] and uses y at those rows
        // without checking, so those entries must point at non-missing rows.
        for (n = 0, i = 0; i < nentries; i++) {
            if (y[i] != DMISSV) {
                n++;
			}
        }
        ptr.Gron();
        if (orderby == 0) {
            ptr.Setaxis(1, ymin, ymax, 'N');
            ptr.Setaxis(2, 0., 1., 'N');
        } else {
            ptr.Setaxis(2, ymin, ymax, 'N');
            ptr.Setaxis(1, 0., 1., 'N');
        }
        // These z limits match the outermost 0.1% and 99.9% tick labels.
        yzmin = Distributions.invnormal(1. / 1000.);
        yzmax = Distributions.invnormal(1. - 1. / 1000.);
        if (orderby == 0) {
            // Index 0 holds the tick count (9) and indexes 1 to 9 the percentage labels.
            ptr.Ytick[0] = 9.;
            ptr.Ytick[1] = .1;
            ptr.Ytick[2] = 1.;
            ptr.Ytick[3] = 5.;
            ptr.Ytick[4] = 20.;
            ptr.Ytick[5] = 50.;
            ptr.Ytick[6] = 80.;
            ptr.Ytick[7] = 95.;
            ptr.Ytick[8] = 99.;
            ptr.Ytick[9] = 99.9;
            // The 0..1 range set above is replaced by the start yzmin and span yzmax-yzmin, so
            // axis positions are z values.
            ptr.PC[2] = ptr.XYZLims[2] = yzmin;
            ptr.PC[3] = ptr.XYZLims[3] = yzmax - yzmin;
        } else {
            ptr.Xtick[0] = 9.;
            ptr.Xtick[1] = .1;
            ptr.Xtick[2] = 1.;
            ptr.Xtick[3] = 5.;
            ptr.Xtick[4] = 20.;
            ptr.Xtick[5] = 50.;
            ptr.Xtick[6] = 80.;
            ptr.Xtick[7] = 95.;
            ptr.Xtick[8] = 99.;
            ptr.Xtick[9] = 99.9;
            ptr.PC[0] = ptr.XYZLims[0] = yzmin;
            ptr.PC[1] = ptr.XYZLims[1] = yzmax - yzmin;
        }
        ptr.Grid(true, true);
        xtog = ptr.cnttic(ptr.PC[1] / (ptr.Xtick[0] - 1.));
        ptr.Drawaxis(1, (int) (ptr.Xtick[0] - 1.), xtog, 0);
        ytog = ptr.cnttic(ptr.PC[3] / (ptr.Ytick[0] - 1.));
        ptr.Drawaxis(2, (int) (ptr.Ytick[0] - 1.), ytog, 0);
        if (orderby == 0) {
            ptr.SetTitle(label, 1);
            ptr.SetTitle("Percentage", 2);
        } else {
            ptr.SetTitle("Percentage", 1);
            ptr.SetTitle(label, 2);
        }
        ptr.SetTopTitle("Probability Plot", "");
        ptr.Drawtop();
        ptr.Drawmarks(1, 1, 1);
        ptr.Drawmarks(2, 1, 1);
        if (yesfittedline) {
            ptr.SetNumLineSets(2);
            // Room is reserved for n data points plus up to 101 fitted-line points.
            ptr.SetNumLines(n + 101);
        } else {
            ptr.SetNumLineSets(1);
            ptr.SetNumLines(n);
        }
        m = 0;
        for (int j = 0; j < n; j++) {
            i = srt[j];
            if (orderby == 0) {
                x = y[i];
                yp = 1. + (double) j;
                // The plotting position is (rank-0.375)/(n+0.25); for n=10 and j=0 this is
                // 0.625/10.25≈0.061, giving z≈-1.55.
                yp = (yp - .375) / ((double) n + .25);
                yp = Distributions.invnormal(yp);
                // Once n+0.25 exceeds 625 the first position falls below 0.001, so that point is
                // dropped.
                if (yp < yzmin || yp > yzmax) {
                    continue;
				}
			} else {
                yp = y[i];
                x = 1. + (double) j;
                x = (x - .375) / ((double) n + .25);
                x = Distributions.invnormal(x);
                if (x < yzmin || x > yzmax) {
                    continue;
				}
			}
            ptr.AddLine(x, yp, i);
            m++;
        }
        // The set is declared with m, the count actually added, not n.
        ptr.AddLineSet(m, 0, 1);
        if (yesfittedline) {
            m = 0;
            for (i = 0; i <= 100; i++) {
                if (orderby == 0) {
                    // x steps across the axis span in 100 equal parts, giving 101 samples.
                    x = ptr.PC[0] + ptr.PC[1] * (double) i / 100.;
                    yp = Distributions.cdf(4, f, x);
                    yp = Distributions.invnormal(yp);
                    if (yp < yzmin || yp > yzmax) {
                        continue;
					}
				} else {
                    yp = ptr.PC[2] + ptr.PC[3] * (double) i / 100.;
                    x = Distributions.cdf(4, f, yp);
                    x = Distributions.invnormal(x);
                    if (x < yzmin || x > yzmax) {
                        continue;
					}
				}
                // -1 is passed instead of a row index because these points belong to no data row.
                ptr.AddLine(x, yp, -1);
                m++;
            }
            ptr.AddLineSet(m, 1, 0);
        }
        ptr.Hasxyz[1] = false;
        ptr.Groff();
    }

}
