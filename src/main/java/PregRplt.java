/**
 * Draws a residual plot for a polynomial fit onto a Plot, between Gron and Groff. It first counts
 * the rows where both x and y are present, then computes each residual to find the vertical range.
 * Each residual is either the ordinary y minus predicty, or the studentized value from studentize
 * with that row's leverage. The horizontal axis depends on orderby: 0 uses x with the fmin..fmax
 * range, 1 uses the predicted value, and any other value uses the row number. After the axes and
 * titles are drawn, two line sets are added: the residual points and a two-point zero line
 * spanning the horizontal axis.
 */
public class PregRplt {
    double DMISSV = -32768.0;
    private Distributions m_d;

    public void CreatePregRplt(Plot ptr, double[] x, double[] y, int nentries,
            String xlabel, String ylabel, double[] f, double fmin, double fmax,
            int degree, Distributions d, PregPlot p, int whichresiduals, int orderby, double[] leverage) {
        int i, m, n;
        double ymin, ymax, xmin, xmax, yp;
        int xtog, ytog;

        for (n = 0, i = 0; i < nentries; i++) {
            if (x[i] != DMISSV && y[i] != DMISSV) {
                n++;
            }
        }
        ptr.Gron();
        // Both bounds start at zero, so the vertical axis always includes the zero line drawn at
        // the end.
        xmin = ymin = 0.;
        xmax = ymax = 0.;
        m = 0;

        // DMISSV marks "not yet set" for the predicted-value range, so the first valid row seeds
        // both xmin and xmax.
        xmin = xmax = DMISSV;
        for (i = 0; i < nentries; i++) {
            if (x[i] != DMISSV && y[i] != DMISSV) {
                // m ends as the one-based index of the last valid row, and it is the right limit
                // when the row-number axis is used.
                m = i + 1;
                if (x[i] != DMISSV) {
                    if (whichresiduals == 1) {
                        yp = studentize(x[i], y[i], f, degree, n, p, leverage[i]);
					} else {
                        yp = y[i] - p.predicty(x[i], f, degree);
					}
                    // The DMISSV test drops rows whose studentized value is missing (n too small);
                    // ymax needs no such test because DMISSV is far below ymax, which starts at
                    // zero.
                    if (yp < ymin && yp != DMISSV) {
                        ymin = yp;
					}
                    if (yp > ymax) {
                        ymax = yp;
					}
                }
            }
        }
        ptr.Setaxis(2, ymin, ymax, 'N');
        if (orderby == 1) {
            for (i = 0; i < nentries; i++) {
                if (x[i] != DMISSV && y[i] != DMISSV) {
                    yp = p.predicty(x[i], f, degree);
                    if (xmin == DMISSV) {
                        xmin = xmax = yp;
					} else {
                        if (yp < xmin) {
                            xmin = yp;
						}
                        if (yp > xmax) {
                            xmax = yp;
						}
					}
                }
            }
        }
        if (orderby == 0) {
            ptr.Setaxis(1, fmin, fmax, 'N');
		} else if (orderby == 1) {
            ptr.Setaxis(1, xmin, xmax, 'N');
		} else {
            ptr.Setaxis(1, 1., m, 'N');
		}
        ptr.Grid(true, true);
        // The axis span PC[1] divided by Xtick[0]-1 intervals gives the tick spacing passed to
        // cnttic; Xtick[0] holds the tick count.
        xtog = ptr.cnttic(ptr.PC[1] / (ptr.Xtick[0] - 1.));
        ptr.Drawaxis(1, (int) (ptr.Xtick[0] - 1.), xtog, 0);
        ytog = ptr.cnttic(ptr.PC[3] / (ptr.Ytick[0] - 1.));
        ptr.Drawaxis(2, (int) (ptr.Ytick[0] - 1.), ytog, 0);
        switch (orderby) {
            case 0:
                ptr.SetTitle(xlabel, 1);
                break;
            case 1:
                ptr.SetTitle("predicted " + ylabel, 1);
                break;
            case 2:
                ptr.SetTitle("row number", 1);
                break;
        }
        ptr.SetTitle("Residual", 2);
        if (whichresiduals == 1) {
            ptr.SetTopTitle("Studentized Residuals", "");
		} else {
            ptr.SetTopTitle("Ordinary Residuals", "");
		}
        ptr.Drawtop();
        ptr.Drawmarks(1, 1, 1);
        ptr.Drawmarks(2, 1, 1);
        ptr.SetNumLineSets(2);
        // There are n residual points plus two end points for the zero reference line.
        ptr.SetNumLines(n + 2);
        ptr.AddLineSet(n, 0, 1);
        for (i = 0; i < nentries; i++) {
            if (x[i] != DMISSV && y[i] != DMISSV) {
                // The predicted value is kept only for ordinary residuals; in the studentized
                // branch it is overwritten.
                yp = p.predicty(x[i], f, degree);
                if (whichresiduals == 1) {
                    yp = studentize(x[i], y[i], f, degree, n, p, leverage[i]);
				} else {
                    yp = y[i] - yp;
				}
                switch (orderby) {
                    case 0:
                        // The third argument is the data row index i, not the point's position
                        // among valid rows.
                        ptr.AddLine(x[i], yp, i);
                        break;
                    case 1:
                        ptr.AddLine(p.predicty(x[i], f, degree), yp, i);
                        break;
                    case 2:
                        ptr.AddLine(i + 1, yp, i);
                        break;
                }
            }
        }
        ptr.AddLineSet(2, 1, 0);
        for (i = 0; i < 2; i++) {
            // The two points go from the left edge PC[0] to the right edge PC[0]+PC[1] at height
            // zero.
            ptr.AddLine(ptr.PC[0] + i * ptr.PC[1], 0., i);
		}
        ptr.Groff();
    }

    public double studentize(double x, double y, double[] f, int degree, int n, PregPlot p, double leverage) {
        double yp, s, yst;

        // With n at or below degree+2 the denominator f[0]-2-degree gives too few degrees of
        // freedom, so DMISSV is returned and the caller's range check skips it.
        if (n <= degree + 2) {
            return DMISSV;
		}
        yp = p.predicty(x, f, degree);
        yp = y - yp;
        // This removes the term e²/(1-h) from f[2] and divides by f[0]-2-degree; for example, with
        // e=1, h=0.5, f[2]=10, f[0]=10 and degree=1 this gives sqrt(8/7)≈1.069.
        s = Math.sqrt((f[2] - yp * yp / (1. - leverage)) / (f[0] - 2. - degree));
        if (s > 0.) {
            // Continuing the example, 1/(1.069·sqrt(0.5)) ≈ 1.32.
            yst = yp / (s * Math.sqrt(1. - leverage));
		} else {
            // A zero scale, or NaN from a negative square-root argument, fails s > 0, so the
            // residual is reported as 0.
            yst = 0.;
		}
        return yst;
    }

}
