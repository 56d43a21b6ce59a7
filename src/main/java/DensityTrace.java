public class DensityTrace {
    double DMISSV = -32768.0;

    public void CreateDensityTrace(Plot ptr,
            double[] y, int nentries,
            int[] srt, String label, double xmin, double xmax,
            int weighted, int npoints, int widthpct) {
        int i;
        double fmax;
        double[] f;
        int xtog, ytog;

        f = Trace(y, nentries, srt, xmin, xmax, weighted, npoints, widthpct);
        for (fmax = 0., i = 0; i < npoints; i++) {
            if (f[i] > fmax) {
                fmax = f[i];
            }
        }
        ptr.Gron();
        ptr.Setaxis(1, xmin, xmax, 'N');
        ptr.Setaxis(2, 0., fmax, 'N');
        ptr.Grid(true, true);
        xtog = ptr.cnttic(ptr.PC[1] / (ptr.Xtick[0] - 1.));
        ptr.Drawaxis(1, (int) (ptr.Xtick[0] - 1.), xtog, 0);
        ytog = ptr.cnttic(ptr.PC[3] / (ptr.Ytick[0] - 1.));
        ptr.Drawaxis(2, (int) (ptr.Ytick[0] - 1.), ytog, 0);
        ptr.SetTitle(label, 1);
        ptr.SetTitle("Density", 2);
        ptr.SetTopTitle("Density Trace", "");
        ptr.Drawtop();
        ptr.Drawmarks(1, 1, 1);
        ptr.Drawmarks(2, 1, 1);
        ptr.SetNumLineSets(1);
        ptr.SetNumLines(npoints);
        ptr.AddLineSet(npoints, 1, 0);
        for (i = 0; i < npoints; i++) {
            ptr.AddLine(xmin + (xmax - xmin) * (double) i / (npoints - 1.), f[i], -1);
        }
        ptr.Groff();
    }

    // Density at npoints positions from xmin to xmax: a window widthpct % of xmax-xmin wide is
    // centred on each position and the values inside it are counted, each with weight 1 (boxcar)
    // or 1+cos(2 pi u), u being its distance from the centre in window widths (cosine). Dividing
    // by the count of values and the window width makes the trace enclose an area of 1.
    double[] Trace(double[] y, int nentries, int[] srt,
            double xmin, double xmax, int weighted, int npoints, int widthpct) {
        int i, j, n;
        double x, u, h;
        double[] f = new double[npoints];

        for (n = 0, i = 0; i < nentries; i++) {
            if (y[i] != DMISSV) {
                n++;
            }
        }
        h = (xmax - xmin) * widthpct / 100.;
        for (j = 0; j < npoints; j++) {
            x = xmin + (xmax - xmin) * (double) j / (npoints - 1.);
            f[j] = 0.;
            for (i = 0; i < n; i++) {
                u = (y[srt[i]] - x) / h;
                if (u <= -.5) {
                    continue;
                }
                if (u >= .5) {
                    break;
                }
                if (weighted == 1) {
                    f[j] += 1. + Math.cos(2. * Math.PI * u);
                } else {
                    f[j] += 1.;
                }
            }
            f[j] /= n * h;
        }
        return f;
    }
}
