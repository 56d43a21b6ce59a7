/**
 * Draws a quantile-quantile plot of two samples on the same xymin..xymax range for both axes. It
 * counts the non-missing values in each sample and walks the smaller one in srt order. For each of
 * those values it linearly interpolates the matching quantile of the larger sample. A diagonal
 * from the lower-left to the upper-right corner of the plot area is added as a reference.
 */
public class QQPlot {
    double DMISSV = -32768.0;

    public void CreateQQPlot(Plot ptr,
            double[] y1, double[] y2, int nentries,
            int[] srt1, int[] srt2,
            String label1, String label2, double xymin, double xymax) {
        int i, m, n1, n2, flag;
        double x, yp, yratio;
        int xtog, ytog;

        for (n1 = n2 = 0, i = 0; i < nentries; i++) {
            if (y1[i] != DMISSV) {
                n1++;
			}
            if (y2[i] != DMISSV) {
                n2++;
			}
        }
        ptr.Gron();
        ptr.Legends = true;
        ptr.Setaxis(1, xymin, xymax, 'N');
        ptr.Setaxis(2, xymin, xymax, 'N');
        ptr.Grid(true, true);
        xtog = ptr.cnttic(ptr.PC[1] / (ptr.Xtick[0] - 1.));
        ptr.Drawaxis(1, (int) (ptr.Xtick[0] - 1.), xtog, 0);
        ytog = ptr.cnttic(ptr.PC[3] / (ptr.Ytick[0] - 1.));
        ptr.Drawaxis(2, (int) (ptr.Ytick[0] - 1.), ytog, 0);
        ptr.SetTitle(label1, 1);
        ptr.SetTitle(label2, 2);
        ptr.SetTopTitle("Quantile-Quantile Plot", "");
        ptr.Drawtop();
        ptr.Drawmarks(1, 1, 1);
        ptr.Drawmarks(2, 1, 1);
        ptr.SetNumLineSets(2);
        flag = 0;
        m = n1;
        // yratio is the larger count over the smaller, so it is always at least 1; flag records
        // which sample is the smaller one.
        yratio = (double) n2 / (double) n1;
        if (n2 < n1) {
            m = n2;
            flag = 1;
            yratio = (double) n1 / (double) n2;
        }
        ptr.SetNumLines(m + 2);
        ptr.AddLineSet(m, 0, 1);
        int j = 0;

        for (j = 0; j < m; j++) {
            if (flag == 0) {
                x = y1[srt1[j]];
                // Position t = yratio·(j+0.5)+0.5 is split into i = floor(t) and fraction t-i; for
                // n1=4, n2=8 and j=0, t=1.5, so yp = 0.5·y2[srt2[0]] + 0.5·y2[srt2[1]].
                i = (int) (.5 + yratio * ((double) j + 0.5));
                yp = 1. - (yratio * ((double) j + .5) + .5 - (double) i);
                yp *= y2[srt2[i - 1]];
                // The second term is skipped when the fraction is zero; with equal sizes t=j+1, so
                // the last j has i=n, and srt2[n] is never read.
                if ((yratio * ((double) j + .5) + .5 - (double) i) != 0.) {
                    yp += (yratio * ((double) j + .5) + .5 - (double) i) * y2[srt2[i]];
				}
            } else {
                yp = y2[srt2[j]];
                i = (int) (.5 + yratio * ((double) j + .5));
                x = 1. - (yratio * ((double) j + .5) + .5 - (double) i);
                x *= y1[srt1[i - 1]];
                if ((yratio * ((double) j + .5) + .5 - (double) i) != 0.) {
                    x += (yratio * ((double) j + .5) + .5 - (double) i) * y1[srt1[i]];
				}
            }
            ptr.AddLine(x, yp, j);
        }
        ptr.AddLineSet(2, 1, 0);
        // After the loop j equals m, and that value is passed as the index for both diagonal
        // points.
        ptr.AddLine(ptr.PC[0], ptr.PC[2], j);
        ptr.AddLine(ptr.PC[0] + ptr.PC[1], ptr.PC[2] + ptr.PC[3], j);
        ptr.Groff();
    }
}
