/**
 * Draws an empirical quantile plot. Each of the n non-missing values, taken in srt order, is
 * plotted against its cumulative percentage 100(i+0.5)/(n+0.25) on a fixed 0..100 vertical axis.
 * When wich is positive, it overlays Distributions.cdf(wich, f, x) scaled to percent at 101 points
 * across the horizontal axis. The horizontal range comes from ymin and ymax.
 */
public class QuantilePlot {
    double DMISSV = -32768.0;
    private Distributions m_d;

    public void CreateQuantilePlot(Plot ptr,
            double[] y, int nentries,
            int[] srt, String label, double xmax, double xmin,
            int wich,
            double ymin, double ymax,
            double[] f, Distributions d) {
        int i, n;
        double x;
        int xtog, ytog;

        m_d = d;
        for (n = 0, i = 0; i < nentries; i++) {
            if (y[i] != DMISSV) {
                n++;
			}
        }
        ptr.Gron();
        ptr.Setaxis(1, ymin, ymax, 'N');
        ptr.Setaxis(2, 0., 100., 'N');
        ptr.Grid(true, true);
        xtog = ptr.cnttic(ptr.PC[1] / (ptr.Xtick[0] - 1.));
        ptr.Drawaxis(1, (int) (ptr.Xtick[0] - 1.), xtog, 0);
        ytog = ptr.cnttic(ptr.PC[3] / (ptr.Ytick[0] - 1.));
        ptr.Drawaxis(2, (int) (ptr.Ytick[0] - 1.), ytog, 0);
        ptr.SetTitle(label, 1);
        ptr.SetTitle("Percentage", 2);
        ptr.SetTopTitle("Quantile Plot", "");
        ptr.Drawtop();
        ptr.Drawmarks(1, 1, 1);
        ptr.Drawmarks(2, 1, 1);
        if (wich > 0) {
            ptr.SetNumLineSets(2);
            ptr.SetNumLines(n + 101);
        } else {
            ptr.SetNumLineSets(1);
            ptr.SetNumLines(n);
        }
        ptr.AddLineSet(n, 0, 1);
        // srt's first n entries must index non-missing values; for n=4 the percentages run from
        // 50/4.25≈11.8 (i=0) to 350/4.25≈82.4 (i=3).
        for (i = 0; i < n; i++) {
            ptr.AddLine(y[srt[i]],
                    100. * ((double) i + .5) / ((double) n + .25), i);
        }
        if (wich > 0) {
            // Exactly 101 points are declared because this loop never skips a sample.
            ptr.AddLineSet(101, 1, 0);
            for (i = 0; i <= 100; i++) {
                x = ptr.PC[0] + ptr.PC[1] * (double) i / 100.;
                ptr.AddLine(x, 100. * Distributions.cdf(wich, f, x), -1);
            }
        }
        ptr.Groff();
    }
}
