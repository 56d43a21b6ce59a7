/**
 * Draws a fitted linear model's predicted response over two chosen terms onto a Plot, either as a
 * 3D surface (SurfacePlot) or as a 2D contour map (ContourPlot). Both entry methods turn the
 * chosen term positions into term numbers, hold every other term at its fixed value in PP, sample
 * Predict over a grid, and pass the sampled range to SetContourLevels, which fills the shared
 * contour array and the firstcontour and lastcontour fields. A count method (CountSegments or
 * CountContourPolygons) sizes the Plot's line or polygon buffers, and the matching draw method
 * then adds its sets and points. The legend methods read the contour fields afterwards.
 * CountContourPolygons rewrites firstcontour and lastcontour, so it has to run after
 * SetContourLevels and before DrawContourBlockLegends.
 */
public class SurfPlot {

    /** DMISSV the missing value */
    double DMISSV = -32768.0;
    private Distributions m_d = new Distributions();
    private Misc m_misc = new Misc();
    /** contour the contour levels */
    double[] contour = new double[50];
    /** firstcontour the actual first contour used */
    int firstcontour;
    /** lastcontour the actual last contour used */
    int lastcontour;

    /**
     *  this draws the 3D response surface of the fitted linear model
     * @param ad dialog data 1
     */
    public void SurfacePlot(Plot g, DialogData1 ad, int[] terms, int termcnt, int cnt, double[][] data, 
            double[] coef, double[] res, int xvar, int yvar, boolean[] terminc, int n, boolean[] filter) {
        // Local variables
        double zhigh = 0.0;
        // zlow and zhigh become the smallest and largest predicted values on the coarse grid. When
        // extend is on they are widened to the response's data range, but only after the contour
        // levels have been chosen from the model range alone.
        double zlow = 0.0;
        /** pnumpoly the number of polygons in the plot */
        int pnumpoly = 0;
        // Allocated and filled only when dopoly or dosegment is set. Every later use of zfine sits
        // behind one of those conditions, so in the plain grid or filled-square modes it stays
        // null.
        double[][] zfine = null;

        // Function Body
        boolean intercept = false;
        // With opts[0] equal to 1, Predict reads coef[0] as a constant term and shifts every slope
        // coefficient up by one slot.
        if (ad.opts[0] == 1) {
            intercept = true;
        } else {
            intercept = false;
        }
        // xvar arrives as a position among the included terms and leaves as terms[] of that term.
        // Example: terminc {true,false,true} with xvar 1 skips term 1 and matches term 2, giving
        // xvar = terms[2]. If xvar is past the last included term, no match happens and it keeps
        // its position value. Afterwards xvar indexes data rows and DisplayName directly and
        // xvar-1 indexes PP.
        int ii = 0;
        for (int i = 0; i < termcnt; i++) {
            if (terminc[i]) {
                if (ii == xvar) {
                    xvar = terms[i];
                    break;
                }
                ii++;
            }
        }
        // The same position-to-term mapping as for xvar, applied to the y variable, with the
        // counter ii restarted at zero.
        ii = 0;
        for (int i = 0; i < termcnt; i++) {
            if (terminc[i]) {
                if (ii == yvar) {
                    yvar = terms[i];
                    break;
                }
                ii++;
            }
        }
        // nxz is the number of coarse grid lines per axis, and nyz below uses the same option, so
        // the mesh is square. The x and y steps divide by nxz-1 and nyz-1, so opts[9] is expected
        // to be at least 1.
        int nxz = ad.opts[9] + 1;
        /* # of panels of whole plot */
        int nyz = ad.opts[9] + 1;
        // numxtick and numytick are the cell counts of the finer contour grid, so zfine holds
        // numxtick+1 by numytick+1 samples. Their divisions by numxtick and numytick require
        // opts[10] to be at least 1.
        int numxtick = ad.opts[10];
        int numytick = ad.opts[10];
        // Passed to DrawContourPolygons, which reads z[0] as its first-index cell count and z[1]
        // as its second. Both come from opts[10], so the order has no effect here.
        int[] z = new int[2];
        z[0] = numytick;
        z[1] = numxtick;
        boolean extend = false;
        // extend also plots each filtered observation, with a line from it to the surface, and
        // lets the z axis grow to the response's data range.
        if (ad.opts[11] == 1) {
            extend = true;
        } else {
            extend = false;
        }
        // dopoly is set when contour polygons go on the surface (opts[13] is 2) or as flat filled
        // contours (opts[14] is 1 with opts[12] at 0). Either case needs zfine and a polygon
        // count.
        boolean dopoly = false;
        if (ad.opts[13] == 2 || (ad.opts[14] == 1 && ad.opts[12] == 0)) { //polygons, contour block
            dopoly = true;
        }
        boolean dosegment = false;
        // dosegment selects contour lines instead of filled bands for the flat contour map
        // (opts[12] is 1). Both flags can be true together when opts[13] is 2.
        if (ad.opts[14] == 1 && ad.opts[12] == 1) { //polygons, contour line
            dosegment = true;
        }
        int n2 = 0;
        // PP holds one predictor value per term. Only the x and y entries are overwritten during
        // sampling, so every other term stays at its dialog value from dopts[10+i] and the surface
        // is a slice through the model at those values.
        double[] PP = new double[termcnt];
        // array with the 'fixed at' value for fitting (double version of X)
        for (int i = 0; i < termcnt; i++) {
            PP[i] = ad.dopts[10 + i];
        }
        g.Gron(true);
        g.SetDrawLinesFirst(true);
        // Entries 8 and 9 of each variable's data row are passed as that axis's bounds. The
        // sampling loops below read the axis extents back from g.PC.
        g.Setaxis(1, data[xvar][8], data[xvar][9], 'N');
        g.Setaxis(2, data[yvar][8], data[yvar][9], 'N');
        double[][] zz = new double[nxz][nyz];
        // Coarse grid: zz[i][j] is the prediction at the i-th x step and the j-th y step. Example:
        // PC[0]=0, PC[1]=10 and nxz=5 give x values 0, 2.5, 5, 7.5 and 10, so the last column
        // lands at PC[0]+PC[1].
        for (int i = 0; i < nxz; i++) {
            for (int j = 0; j < nyz; ++j) {
                PP[xvar - 1] = g.PC[0] + i * g.PC[1] / (nxz - 1);
                PP[yvar - 1] = g.PC[2] + j * g.PC[3] / (nyz - 1);
                zz[i][j] = Predict(coef, termcnt, intercept, PP, terminc);
                // The first sample seeds both bounds, so the starting 0.0 values never leak into
                // the range when every prediction is positive or every one is negative.
                if (i == 0 && j == 0) {
                    zlow = zz[i][j];
                    zhigh = zz[i][j];
                } else {
                    if (zz[i][j] < zlow) {
                        zlow = zz[i][j];
                    }
                    if (zz[i][j] > zhigh) {
                        zhigh = zz[i][j];
                    }
                }
            }
        }
        /* contouring and polygons */
        /* Determine how many contour levels to use */
        int pconnum = SetContourLevels(g, ad, zlow, zhigh);
        /*
         * allocate a 2d array for calling contour and set up data
         */
        if (dopoly || dosegment) {
            // zfine is sampled with the same formula as zz but on the finer numxtick by numytick
            // cell grid. Its first index is x and its second is y, matching the contour routines,
            // which are called with (numytick, numxtick) as their nx and ny; the two are equal.
            zfine = new double[numxtick + 1][numytick + 1];
            for (int i = 0; i <= numxtick; ++i) {
                for (int j = 0; j <= numytick; ++j) {
                    PP[xvar - 1] = g.PC[0] + i * g.PC[1] / numxtick;
                    PP[yvar - 1] = g.PC[2] + j * g.PC[3] / numytick;
                    zfine[i][j] = Predict(coef, termcnt, intercept, PP, terminc);
                }
            }
        }
        // The response row's entries 8 and 9 widen the z range so raw observations lying off the
        // surface stay inside the axis. This happens after SetContourLevels, so the contour levels
        // still span only the predicted range.
        if (extend) {
            if (data[0][8] < zlow) {
                zlow = data[0][8];
            }
            if (data[0][9] > zhigh) {
                zhigh = data[0][9];
            }
        }
        // The z axis is set last, after any widening by the raw data range. The contour routines
        // later read g.PC[4] and g.PC[5] for the z position of flat lines and for height scaling.
        g.Setaxis(3, zlow, zhigh, 'N');
        /* Draw back grid */
        if (!dopoly && !dosegment) {
            // The back grid is drawn only when no contour lines or contour polygons will be drawn.
            g.Grid(true, true);
        }
        // Each axis gets its tick count minus one as the number of intervals. cnttic receives the
        // axis span divided by that interval count, and its result is passed as the third Drawaxis
        // argument.
        int cntint = g.cnttic(g.PC[1] / (g.Xtick[0] - 1.0));
        g.Drawaxis(1, (int) (g.Xtick[0] - 1.0), cntint, 0);
        cntint = g.cnttic(g.PC[3] / (g.Ytick[0] - 1.0));
        g.Drawaxis(2, (int) (g.Ytick[0] - 1.0), cntint, 0);
        cntint = g.cnttic(g.PC[5] / (g.Ztick[0] - 1.0));
        g.Drawaxis(3, (int) (g.Ztick[0] - 1.0), cntint, 0);
        // The x and y titles use the names of the mapped term variables. Index 0 of DisplayName
        // and of the data rows is the response, which labels the z axis.
        g.SetTitle(ad.DisplayName[xvar], 1);
        g.SetTitle(ad.DisplayName[yvar], 2);
        g.SetTitle(ad.DisplayName[0], 3);
        g.SetTopTitle("3D Response Plot", "");
        g.Drawtop();
        g.Drawmarks(1, 1, 1);
        g.Drawmarks(2, 1, 1);
        g.Drawmarks(3, 1, 1);
        /* end of drawing top and sides, begin drawing grids */
        int numsets = 0;
        // The Plot is told the total number of line sets and line points before any AddLineSet or
        // AddLine call, so these counts have to cover everything added later. The grid gives nyz
        // sets of nxz points plus nxz sets of nyz points. Example: nxz=nyz=5 gives 10 sets and 50
        // points. With extend, one set of cnt raw points and cnt two-point residual sets add 1+cnt
        // sets and 3*cnt points, which assumes cnt equals the number of true entries in filter.
        int numline = 0;
        /* Grids if displayed, Label the Grids */
        if (ad.opts[13] == 0) {
            numsets = nyz + nxz;
            numline = 2 * nyz * nxz;
            if (extend) {
                numsets += 1 + cnt;
                numline += 3 * cnt;
            }
        }
        if (dopoly) {
            // Besides counting polygons, this call resets firstcontour and lastcontour to the
            // bands that actually produce polygons, and DrawContourBlockLegends later reads those
            // fields.
            pnumpoly = CountContourPolygons(zfine, pconnum, numytick, numxtick);
        }
        if (dosegment) {
            // Each contour segment is a two-point line set. The extra pconnum sets and 2*pconnum
            // points leave room for DrawContourLegends, which adds one two-point set per level
            // from firstcontour to lastcontour.
            int pnumseg = CountSegments(zfine, pconnum, numytick, numxtick);
            numsets += pnumseg + pconnum;
            numline += 2 * pnumseg + 2 * pconnum;
        }
        if (ad.opts[13] == 1) {
            // In filled-square mode, each cell of the coarse mesh becomes one four-point polygon.
            // Example: nxz=nyz=5 gives 16 squares.
            n2 = (nxz - 1) * (nyz - 1);
        }
        if (numsets > 0) {
            g.SetNumLineSets(numsets);
            g.SetNumLines(numline);
        }
        // One block set and one block are reserved per contour level for the legend swatches.
        // Every polygon set holds 4 points, so the point total is four times the set total.
        if (pnumpoly > 0 || n2 > 0) {
            g.SetNumBlockSets(pconnum);
            g.SetNumBlocks(pconnum);
            // With surface polygons (opts[13] is 2) and flat filled contours both selected,
            // DrawContourPolygons runs twice over the same zfine, once flat and once on the
            // surface. The polygon count is therefore doubled.
            if (ad.opts[13] == 2 && ad.opts[14] == 1 && ad.opts[12] == 0) {
                pnumpoly *= 2;
            }
            g.SetNumPolygonSets(pnumpoly + n2);
            g.SetNumPolygonPoints((pnumpoly + n2) * 4);
        }
        if (dosegment) {
            DrawSegments(g, zfine, pconnum, numytick, numxtick);
        }
        // These flat contour polygons pass showz false, so in 3D they are added at the base height
        // g.PC[4] rather than on the surface.
        if (ad.opts[14] == 1 && ad.opts[12] == 0) {
            DrawContourPolygons(g, zfine, pconnum, z, false);
        }
        /* end of polygons and contours */
        /* draw x and y grids */
        if (ad.opts[13] == 0) {
            // In the first loop, each set walks across the x columns at fixed y row i, so it reads
            // zz[j][i]. The second loop walks along y at fixed column i and reads zz[i][j]. Each
            // set has the point count reserved for it above.
            for (int i = 0; i < nyz; i++) {
                g.AddLineSet(nxz, 1, 0);
                /* draw grid for Y with x constant */
                for (int j = 0; j < nxz; ++j) {
                    g.AddLine(g.PC[0] + g.PC[1] * j / (nxz - 1), g.PC[2] + g.PC[3] * i / 
                            (nyz - 1), zz[j][i], -1);
                }
            }
            for (int i = 0; i < nxz; i++) {
                g.AddLineSet(nyz, 1, 0);
                /* draw grid for X with y constant */
                for (int j = 0; j < nyz; ++j) {
                    g.AddLine(g.PC[0] + g.PC[1] * i / (nxz - 1), g.PC[2] + g.PC[3] * j / 
                            (nyz - 1), zz[i][j], -1);
                }
            }
            /* draw the data and vertical lines */
            if (extend) {
                /* draw the raw data */
                g.AddLineSet(cnt, 0, 1);
                // Only rows with filter true are added, which must number cnt to fill the set just
                // opened. The row index i is passed as the last AddLine argument here, while the
                // grid and residual lines pass -1.
                for (int i = 0; i < n; i++) {
                    if (filter[i]) {
                        g.AddLine(ad.data[xvar][i], ad.data[yvar][i], ad.data[0][i], i);
                    }
                }
                /* draw the lines from the raw data to the surface */
                for (int i = 0; i < n; i++) {
                    // Each filtered observation gets a two-point set running from the observed
                    // response straight down or up to the prediction at the same x and y. The
                    // other terms keep their fixed values in PP.
                    if (filter[i]) {
                        g.AddLineSet(2, 2, 0);
                        g.AddLine(ad.data[xvar][i], ad.data[yvar][i], ad.data[0][i], -1);
                        PP[xvar - 1] = ad.data[xvar][i];
                        PP[yvar - 1] = ad.data[yvar][i];
                        // zz[0][0] is reused as scratch for the fitted value. The grid lines that
                        // read zz have already been added, so overwriting it changes nothing
                        // drawn.
                        zz[0][0] = Predict(coef, termcnt, intercept, PP, terminc);
                        g.AddLine(ad.data[xvar][i], ad.data[yvar][i], zz[0][0], -1);
                    }
                }
            }
        }
        if (ad.opts[13] == 1) {
            /* draw the surface as filled squares */
            for (int k = 0; k < n2; k++) {
                /* which point */
                int i = k % (nyz - 1);
                // j counts rows downward from the top. Example: nxz=nyz=5 gives n2=16; k=0 gives
                // i=0, j=3 and k=15 gives i=3, j=0, so squares are added from the highest y row to
                // the lowest. i steps by nyz-1 and j by nxz-1, which agree because both come from
                // opts[9].
                int j = (n2 - k - 1) / (nxz - 1);
                int poi = i + (nxz - 1) * j;
                /* draw a separate polygon set for each square */
                g.AddPolygonSet(4, 2, true);
                /* add a point */
                double x = g.PC[0] + g.PC[1] * i / (nyz - 1);
                // Corners are added in the order (i,j), (i+1,j), (i+1,j+1), (i,j+1), going round
                // the cell. Each height is predicted afresh rather than read from zz.
                double y = g.PC[2] + g.PC[3] * j / (nxz - 1);
                PP[xvar - 1] = x;
                PP[yvar - 1] = y;
                g.AddPolygonPoint(x, y, Predict(coef, termcnt, intercept, PP, terminc));
                /* add a point */
                x = g.PC[0] + g.PC[1] * (i + 1) / (nyz - 1);
                y = g.PC[2] + g.PC[3] * j / (nxz - 1);
                PP[xvar - 1] = x;
                PP[yvar - 1] = y;
                g.AddPolygonPoint(x, y, Predict(coef, termcnt, intercept, PP, terminc));
                /* add a point */
                x = g.PC[0] + g.PC[1] * (i + 1) / (nyz - 1);
                y = g.PC[2] + g.PC[3] * (j + 1) / (nxz - 1);
                PP[xvar - 1] = x;
                PP[yvar - 1] = y;
                g.AddPolygonPoint(x, y, Predict(coef, termcnt, intercept, PP, terminc));
                // add a point
                x = g.PC[0] + g.PC[1] * i / (nyz - 1);
                y = g.PC[2] + g.PC[3] * (j + 1) / (nxz - 1);
                PP[xvar - 1] = x;
                PP[yvar - 1] = y;
                g.AddPolygonPoint(x, y, Predict(coef, termcnt, intercept, PP, terminc));
            }
        } // end if wireframe
        // The contour polygons are redrawn with showz true, so each piece is lifted to its
        // interpolated surface heights instead of lying flat.
        if (ad.opts[13] == 2) {
            DrawContourPolygons(g, zfine, pconnum, z, true);
        }
        // When filled polygons are present their block legend wins. The line legend is used only
        // for segment-only contouring, so at most one legend is drawn.
        if (dopoly) {
            DrawContourBlockLegends(g, pconnum);
        } else {
            if (dosegment) {
                DrawContourLegends(g, pconnum);
            }
        }
        // label the surface
        int ncoef = 0;
        // Labels each included term other than the x and y variables with its fixed dopts value.
        // Term i's name is DisplayName[i+1] because index 0 is the response. The y position is
        // Legpos[1] - (ncoef-2)*Legpos[3], so the first label sits two legend steps above
        // Legpos[1] and each later one moves down a step.
        for (int i = 0; i < termcnt; i++) {
            if (terminc[i]) {
                if (i != (xvar - 1) && i != (yvar - 1)) {
                    double Gx = -0.5;
                    double Gy = g.Legpos[1] - ((double) ncoef + 1 - 3) * g.Legpos[3];
                    g.Wput(ad.DisplayName[i + 1] + "=" + Misc.toString(ad.dopts[10 + i]), 12, 
                            Gx, Gy, 0.0);
                    ++ncoef;
                }
            }
        } // end of for loop for labeling
        // Groff closes the plot that Gron opened at the start of this method.
        g.Groff();
    } // end of 3dplot

    /**
     * draws a contour map of the fitted linear model
     */
    public void ContourPlot(Plot g, DialogData1 ad, int[] terms, int termcnt, int cnt, 
            double[][] data, double[] coef, double[] res, int xvar, int yvar, boolean[] terminc) {
        // Local variables
        double zhigh = 0.0;
        // zlow and zhigh track the predicted range over the single contour grid, seeded by its
        // first sample.
        double zlow = 0.0;
        double[] PP = new double[termcnt];
        /* dimensions for X and Y grid */
        int numytick = 0;
        int numxtick = 0;
        // Filled polygon bands are the default, and opts[12] equal to 1 switches to contour lines.
        boolean usepoly = true; //create polygon contour map
        double[][] zz = null;
        // Function Body
        if (ad.opts[12] == 1) {
            usepoly = false; //create line type contour map
        }
        // With opts[0] equal to 1, Predict treats coef[0] as the constant term.
        boolean intercept = false;
        if (ad.opts[0] == 1) {
            intercept = true;
        }

        /* # of divisions to use along x-axis */
        numxtick = ad.opts[10];
        /* # of divisions to use along y-axis */
        numytick = ad.opts[10];
        // Maps xvar from its position among the included terms to the term number, exactly as in
        // SurfacePlot. An unmatched position is left unchanged.
        int ii = 0;
        for (int i = 0; i < termcnt; i++) {
            if (terminc[i]) {
                if (ii == xvar) {
                    xvar = terms[i];
                    break;
                }
                ++ii;
            }
        }
        // The same position-to-term mapping for the y variable.
        ii = 0;
        for (int i = 0; i < termcnt; i++) {
            if (terminc[i]) {
                if (ii == yvar) {
                    yvar = terms[i];
                    break;
                }
                ++ii;
            }
        }
        // array with the 'fixed at' value for fitting
        for (int i = 0; i < termcnt; i++) {
            PP[i] = ad.dopts[10 + i];
        }
        g.Gron();
        g.Setaxis(1, data[xvar][8], data[xvar][9], 'N');
        g.Setaxis(2, data[yvar][8], data[yvar][9], 'N');
        // Only one grid is sampled here. It supplies both the z range and the contour input, so
        // opts[10] must be at least 1 to avoid dividing by zero. Its first index is x and its
        // second is y.
        zz = new double[numxtick + 1][numytick + 1];
        for (int i = 0; i <= numxtick; ++i) {
            for (int j = 0; j <= numytick; ++j) {
                PP[xvar - 1] = g.PC[0] + i * g.PC[1] / numxtick;
                PP[yvar - 1] = g.PC[2] + j * g.PC[3] / numytick;
                zz[i][j] = Predict(coef, termcnt, intercept, PP, terminc);
                if (i == 0 && j == 0) {
                    zlow = zz[i][j];
                    zhigh = zz[i][j];
                } else {
                    if (zz[i][j] < zlow) {
                        zlow = zz[i][j];
                    }
                    if (zz[i][j] > zhigh) {
                        zhigh = zz[i][j];
                    }
                }
            }
        }
        // The z axis is set from the predicted range before the contour levels are chosen. No z
        // axis is drawn, since the map is 2D.
        g.Setaxis(3, zlow, zhigh, 'N');
        /* Determine how many contour levels to use */
        int pconnum = SetContourLevels(g, ad, zlow, zhigh);
        // Only the x and y axes, with their titles and marks, are drawn on the contour map.
        int cntint = g.cnttic(g.PC[1] / (g.Xtick[0] - 1.0));
        g.Drawaxis(1, (int) (g.Xtick[0] - 1.0), cntint, 0);
        cntint = g.cnttic(g.PC[3] / (g.Ytick[0] - 1.0));
        g.Drawaxis(2, (int) (g.Ytick[0] - 1.0), cntint, 0);
        g.SetTitle(ad.DisplayName[xvar], 1);
        g.SetTitle(ad.DisplayName[yvar], 2);
        g.SetTopTitle("Contour Plot", "for " + ad.DisplayName[0]);
        g.Drawtop();
        g.Drawmarks(1, 1, 1);
        g.Drawmarks(2, 1, 1);
        if (!usepoly) {
            // Segments are counted first so the Plot buffers are sized before DrawSegments adds
            // them. The extra pconnum sets and 2*pconnum points cover the two-point legend lines.
            int numseg = CountSegments(zz, pconnum, numytick, numxtick);
            int pnumsets = numseg + pconnum;
            int pnumlines = 2 * numseg + 2 * pconnum;
            g.SetNumLineSets(pnumsets);
            g.SetNumLines(pnumlines); //includes points for the legend
            DrawSegments(g, zz, pconnum, numytick, numxtick);
            DrawContourLegends(g, pconnum);
        } else {
            // This must run before DrawContourBlockLegends, because it sets firstcontour and
            // lastcontour to the bands that produce polygons. Each polygon set is four points.
            int pnumpoly = CountContourPolygons(zz, pconnum, numytick, numxtick);
            g.SetNumBlockSets(pconnum);
            g.SetNumBlocks(pconnum);
            g.SetNumPolygonSets(pnumpoly);
            g.SetNumPolygonPoints(pnumpoly * 4);
            // The first entry becomes nx and the second ny inside DrawContourPolygons; both are
            // opts[10].
            int[] z = new int[2];
            z[0] = numytick;
            z[1] = numxtick;
            DrawContourPolygons(g, zz, pconnum, z, false);
            DrawContourBlockLegends(g, pconnum);
        }
        // label the surface
        int j = 0;
        // Labels the other included terms with their fixed values, stacked downward from two
        // legend steps above Legpos[1], the same layout as in SurfacePlot.
        for (int i = 0; i < termcnt; i++) {
            if (terminc[i]) {
                if (i != (xvar - 1) && i != (yvar - 1)) {
                    double Gx = -0.5;
                    double Gy = g.Legpos[1] - ((double) j - 2) * g.Legpos[3];
                    g.Wput(ad.DisplayName[i + 1] + "=" + Misc.toString(ad.dopts[10 + i]), 12, 
                            Gx, Gy, 0.0);
                    ++j;
                }
            }
        } // end of for loop for labeling
        // Groff ends the 2D plot started by Gron.
        g.Groff();
    } // end of ContourPlot
    /**
     *      This function calculates the contour levels and truncates them
     *      to the range defined by zlow and zhigh.
     *      @param zlow the low value for a contour level
     *      @param zhigh the high value for a contour level
     *      @return the number of contour levels
     */
    int SetContourLevels(Plot g, DialogData1 ad, double zlow, double zhigh) {
        // wl and wu keep the real data range, because zlow and zhigh are overwritten below. Only
        // levels lying inside [wl, wu] count toward firstcontour and lastcontour.
        double wl = zlow;
        double wu = zhigh;
        int numcontours = 0;
        // Automatic mode applies when the low level in dopts[3] equals the missing value.
        // Otherwise dopts[3], dopts[4] and dopts[5] are read as the low level, high level and
        // step.
        if (ad.dopts[3] == DMISSV) {
            int numlevels = 11;
            double[] a2 = new double[3];
            /* fixnice(hlow, hhigh, hstep) */
            g.fixnumeric(zlow, zhigh, a2);
            zlow = a2[0];
            zhigh = a2[1];
            double hstep = a2[2];
            double raster = (zhigh - zlow) / (numlevels - 1);
            /* Determine the number of interpolation segments to use. */
            numcontours = 0;
            // The loop runs numlevels+1 times, so it always ends with 12 levels, from the adjusted
            // low up to one raster past the adjusted high. Example: an adjusted range of 0 to 100
            // gives raster 10, with zlow 0 and zhigh 110, and the later fill yields levels 0, 10,
            // …, 110.
            for (int i = 0; i <= numlevels; ++i) {
                double level = zlow + i * raster;
                if (numcontours == 0) {
                    zlow = level;
                }
                ++numcontours;
                zhigh = level;
            }
            if (numcontours < 2) {
                ++numcontours;
                zhigh = zhigh + raster;
            }
        } else {
            // Rounds the span divided by the step to the nearest integer and adds one level.
            // Example: low 0, high 100, step 25 gives 5.5, truncated to 5 levels (0, 25, 50, 75,
            // 100). Step 30 gives 4 levels, and zhigh becomes 0+3*30=90, so the top level lands on
            // a whole number of steps from the low.
            numcontours = (int) (1.5 + (ad.dopts[4] - ad.dopts[3]) / ad.dopts[5]);
            if (numcontours < 2) {
                numcontours = 2;
            }
            // zlow is the requested low, and zhigh is recomputed from the level count so the
            // spacing equals the requested step.
            zlow = ad.dopts[3];
            zhigh = ad.dopts[3] + (numcontours - 1) * ad.dopts[5];
        }
        // The cap matches the 50 slots of contour. Capping happens after zhigh was derived, so a
        // capped request keeps its low and high and spreads 50 levels between them with a wider
        // step.
        if (numcontours > 50) {
            numcontours = 50;
        }
        // The 99999 and -1 sentinels let the loop find the first and last level indices inside the
        // data range. If no level falls inside it, both are set to 0 below.
        firstcontour = 99999;
        lastcontour = -1;
        for (int i = 0; i < numcontours; ++i) {
            // The levels are evenly spaced from zlow to zhigh. numcontours is at least 2 here, so
            // the division by numcontours-1 is never by zero.
            contour[i] = zlow + i * (zhigh - zlow) / (numcontours - 1);
            if (contour[i] >= wl && contour[i] <= wu) {
                if (i > lastcontour) {
                    lastcontour = i;
                }
                if (i < firstcontour) {
                    firstcontour = i;
                }
            }
        }
        if (firstcontour == 99999) {
            lastcontour = 0;
            firstcontour = 0;
        }
        // The levels actually used are written back into the dialog's low, high and step. A later
        // call then sees a dopts[3] that is no longer the missing value and takes the manual
        // branch with these values. contour[1] exists because there are always at least two
        // levels.
        ad.dopts[3] = contour[0];
        ad.dopts[4] = contour[numcontours - 1];
        ad.dopts[5] = contour[1] - contour[0];
        return numcontours;
    } // end of SetContourLevels


    /**
     *     This function counts the straight line segments of a contour plot
     *     @param z values of z for the points
     *     @param pconnum number of contours to show
     *     @param nx the number of cells along the first index of z
     *     @param ny the number of cells along the second index of z
     *     @return number of line segments to create for this plot
     */
    int CountSegments(double[][] z, int pconnum, int nx, int ny) {
        // The edge flags are reset for every cell and every level inside the loops. Declaring them
        // here only shares the variables.
        boolean left = false;
        boolean right = false;
        boolean bottom = false;
        boolean top = false;
        // cnt has to equal the number of two-point line sets DrawSegments adds for the same z,
        // pconnum and cell counts, since the caller sizes the Plot from it.
        int cnt = 0;
        // For each level and each cell, v1 is the (i,j) corner, v2 is (i+1,j), v3 is (i,j+1) and
        // v4 is (i+1,j+1). The cell loops therefore need z to be at least (nx+1) by (ny+1).
        for (int k = 0; k < pconnum; ++k) {
            for (int i = 0; i < nx; ++i) {
                for (int j = 0; j < ny; ++j) {
                    /* the pcon value for the lower left corner of the box */
                    double v1 = z[i][j];
                    double v2 = z[i + 1][j];
                    double v3 = z[i][j + 1];
                    double v4 = z[i + 1][j + 1];
                    // A cell with any missing corner is skipped for every level.
                    if (v1 != DMISSV && v2 != DMISSV && v3 != DMISSV && 
                            v4 != DMISSV) {
                        /* flag the cell edges crossed by this contour level */
                        top = false;
                        right = false;
                        left = false;
                        bottom = false;
                        // An edge is flagged when its two corners lie on opposite sides of the
                        // level, with a value equal to the level counting as above it. Example:
                        // v1=1, v2=3, v3=1, v4=3 at level 2 flags bottom and top but not left or
                        // right.
                        if (v1 < contour[k] && v2 >= contour[k]) {
                            bottom = true;
                        }
                        if (v1 < contour[k] && v3 >= contour[k]) {
                            left = true;
                        }
                        if (v4 >= contour[k] && v2 < contour[k]) {
                            right = true;
                        }
                        if (v4 >= contour[k] && v3 < contour[k]) {
                            top = true;
                        }
                        if (v1 >= contour[k] && v2 < contour[k]) {
                            bottom = true;
                        }
                        if (v1 >= contour[k] && v3 < contour[k]) {
                            left = true;
                        }
                        if (v4 < contour[k] && v2 >= contour[k]) {
                            right = true;
                        }
                        if (v4 < contour[k] && v3 >= contour[k]) {
                            top = true;
                        }
                        // Each pair of flagged edges counts as one segment, the same pairing
                        // DrawSegments uses. One crossing pair gives 1. A cell with all four edges
                        // flagged gives all six pairs, so 6.
                        if (!(!bottom && !top && !left && !right)) {
                            if (bottom && left) {
                                ++cnt;
                            }
                            if (bottom && top) {
                                ++cnt;
                            }
                            if (bottom && right) {
                                ++cnt;
                            }
                            if (left && top) {
                                ++cnt;
                            }
                            if (left && right) {
                                ++cnt;
                            }
                            if (top && right) {
                                ++cnt;
                            }
                        }
                    }
                }
            }
        }
        return cnt;
    } // end of CountSegments

    /**
     *         This function produces a contour plot using straight line segments
     *         @param z values of z for the points
     *         @param pconnum number of contours to show
     *         @param nx the number of cells along the first index of z
     *         @param ny the number of cells along the second index of z
     */
    void DrawSegments(Plot g, double[][] z, int pconnum, int nx, int ny) {
        // Uses the same corner layout, edge tests and missing-value skip as CountSegments, so it
        // adds one two-point line set for each pair that CountSegments counted.
        boolean left = false;
        boolean right = false;
        boolean bottom = false;
        boolean top = false;
        for (int k = 0; k < pconnum; ++k) {
            for (int i = 0; i < nx; ++i) {
                for (int j = 0; j < ny; ++j) {
                    /* the pcon value for the lower left corner of the box */
                    double v1 = z[i][j];
                    double v2 = z[i + 1][j];
                    double v3 = z[i][j + 1];
                    double v4 = z[i + 1][j + 1];
                    if (v1 != DMISSV && v2 != DMISSV && v3 != DMISSV && 
                            v4 != DMISSV) {
                        /* flag the cell edges crossed by this contour level */
                        top = false;
                        right = false;
                        left = false;
                        bottom = false;
                        if (v1 < contour[k] && v2 >= contour[k]) {
                            bottom = true;
                        }
                        if (v1 < contour[k] && v3 >= contour[k]) {
                            left = true;
                        }
                        if (v4 >= contour[k] && v2 < contour[k]) {
                            right = true;
                        }
                        if (v4 >= contour[k] && v3 < contour[k]) {
                            top = true;
                        }
                        if (v1 >= contour[k] && v2 < contour[k]) {
                            bottom = true;
                        }
                        if (v1 >= contour[k] && v3 < contour[k]) {
                            left = true;
                        }
                        if (v4 < contour[k] && v2 >= contour[k]) {
                            right = true;
                        }
                        if (v4 < contour[k] && v3 >= contour[k]) {
                            top = true;
                        }
                        // The cell corners are converted to axis units from g.PC. The i and j
                        // steps divide by nx and ny, which must be the cell counts of z so that
                        // the cell at nx-1 reaches PC[0]+PC[1].
                        if (!(!bottom && !top && !left && !right)) {
                            /* x coordinate for contour = range sub 1 */
                            double x1 = g.PC[0] + i * g.PC[1] / nx;
                            /* x coordinate for contour = range sub 2 */
                            double x2 = g.PC[0] + (i + 1) * g.PC[1] / nx;
                            /* y coordinate for contour = range sub 3 */
                            double y1 = g.PC[2] + j * g.PC[3] / ny;
                            /* y coordinate for contour = range sub 4 */
                            double y2 = g.PC[2] + (j + 1) * g.PC[3] / ny;
                            /* plot current interpolated line segment */
                            double fract;
                            double frac2;
                            double x;
                            double y;
                            // Each crossed edge gets a point found by linear interpolation between
                            // its corner values. Example: v1=1, v2=3 at level 2 gives fract 0.5,
                            // the bottom edge's midpoint. A flagged edge has corners on opposite
                            // sides of the level, so its denominator is never zero. The style k+1
                            // is the one DrawContourLegends gives level k.
                            if (bottom && left) {
                                g.AddLineSet(2, k + 1, 0);
                                fract = (contour[k] - v1) / (v2 - v1);
                                frac2 = (contour[k] - v1) / (v3 - v1);
                                x = x1 + fract * (x2 - x1);
                                y = y1 + frac2 * (y2 - y1);
                                // In 3D the segment is placed at height g.PC[4], so the contour
                                // map lies flat in the base plane. In 2D the two-coordinate
                                // AddLine is used.
                                if (g.Threed) {
                                    g.AddLine(x, y1, g.PC[4], -1);
                                    g.AddLine(x1, y, g.PC[4], -1);
                                } else {
                                    g.AddLine(x, y1, -1);
                                    g.AddLine(x1, y, -1);
                                }
                            }
                            if (bottom && right) {
                                g.AddLineSet(2, k + 1, 0);
                                fract = (contour[k] - v1) / (v2 - v1);
                                frac2 = (contour[k] - v2) / (v4 - v2);
                                x = x1 + fract * (x2 - x1);
                                y = y1 + frac2 * (y2 - y1);
                                if (g.Threed) {
                                    g.AddLine(x, y1, g.PC[4], -1);
                                    g.AddLine(x2, y, g.PC[4], -1);
                                } else {
                                    g.AddLine(x, y1, -1);
                                    g.AddLine(x2, y, -1);
                                }
                            }
                            // Here y holds the x position where the level crosses the top edge,
                            // and it is passed as the first coordinate of the point on y2.
                            if (bottom && top) {
                                g.AddLineSet(2, k + 1, 0);
                                fract = (contour[k] - v1) / (v2 - v1);
                                frac2 = (contour[k] - v3) / (v4 - v3);
                                x = x1 + fract * (x2 - x1);
                                y = x1 + frac2 * (x2 - x1);
                                if (g.Threed) {
                                    g.AddLine(x, y1, g.PC[4], -1);
                                    g.AddLine(y, y2, g.PC[4], -1);
                                } else {
                                    g.AddLine(x, y1, -1);
                                    g.AddLine(y, y2, -1);
                                }
                            }
                            if (top && left) {
                                g.AddLineSet(2, k + 1, 0);
                                fract = (contour[k] - v3) / (v4 - v3);
                                frac2 = (contour[k] - v1) / (v3 - v1);
                                x = x1 + fract * (x2 - x1);
                                y = y1 + frac2 * (y2 - y1);
                                if (g.Threed) {
                                    g.AddLine(x, y2, g.PC[4], -1);
                                    g.AddLine(x1, y, g.PC[4], -1);
                                } else {
                                    g.AddLine(x, y2, -1);
                                    g.AddLine(x1, y, -1);
                                }
                            }
                            if (top && right) {
                                g.AddLineSet(2, k + 1, 0);
                                fract = (contour[k] - v3) / (v4 - v3);
                                frac2 = (contour[k] - v2) / (v4 - v2);
                                x = x1 + fract * (x2 - x1);
                                y = y1 + frac2 * (y2 - y1);
                                if (g.Threed) {
                                    g.AddLine(x, y2, g.PC[4], -1);
                                    g.AddLine(x2, y, g.PC[4], -1);
                                } else {
                                    g.AddLine(x, y2, -1);
                                    g.AddLine(x2, y, -1);
                                }
                            }
                            // Here x and y both hold y positions, on the left and right edges
                            // respectively. They are passed as the second coordinate at x1 and at
                            // x2.
                            if (right && left) {
                                g.AddLineSet(2, k + 1, 0);
                                fract = (contour[k] - v1) / (v3 - v1);
                                frac2 = (contour[k] - v2) / (v4 - v2);
                                x = y1 + fract * (y2 - y1);
                                y = y1 + frac2 * (y2 - y1);
                                if (g.Threed) {
                                    g.AddLine(x1, x, g.PC[4], -1);
                                    g.AddLine(x2, y, g.PC[4], -1);
                                } else {
                                    g.AddLine(x1, x, -1);
                                    g.AddLine(x2, y, -1);
                                }
                            }
                        }
                    }
                }
            }
        }
    } // end of DrawSegments method

    /** 
     *           This predicts Y (1 var)
     */

    double Predict(double[] b, int rescnt, boolean intercept, double[] PP, boolean[] terminc) {
        // Local variables
        int i;
        // Example: with intercept, b={2,3,5}, terminc {true,true} and PP {1,4}, the result is
        // 2+3*1+5*4=25. With terminc[0] false it is 2+5*4=22.
        double sum = 0.0;
        int bpos = 0;
        if (intercept) {
            // The intercept occupies b[0], so the slopes start at b[1]. Without it they start at
            // b[0].
            sum = b[bpos++];
        }
        // bpos advances for every term, included or not, so b carries a slot for each of the
        // rescnt terms. An excluded term's slot is skipped rather than packed out. Callers pass
        // termcnt as rescnt.
        for (i = 0; i < rescnt; i++) {
            if (terminc[i]) {
                sum += b[bpos] * PP[i];
            }
            ++bpos;
        }
        return sum;
    } // end of Predict method

    /** 
     *      This draws the contour legend for mapping
     *       pconnum is the number of contour levels
     */
    void DrawContourLegends(Plot g, int pconnum) {
        double Gx;
        double Gy;
        double R;
        // In 3D the legend moves right by 0.18 of the x span and starts one row lower (k begins at
        // 1).
        double sh = 0;
        if (g.Threed) {
            sh = 0.18;
        }
        int k = 0;
        if (g.Threed) {
            ++k;
        }
        // One two-point line is added per level from firstcontour to lastcontour, with style i+1
        // to match the segments drawn for level i. It runs from Legpos[0]+sh to 0.06 further along
        // the x span. These points pass -2 as the last argument.
        for (int i = firstcontour; i <= lastcontour; ++i) {
            g.AddLineSet(2, i + 1, 0); // color and type
            Gx = g.PC[0] + (g.Legpos[0] + sh) * g.PC[1];
            Gy = g.PC[2] + g.PC[3] * (g.Legpos[1] - g.Legpos[3] * (k + 1));
            if (g.Threed) {
                g.AddLine(Gx, Gy, 0.0, -2);
            } else {
                g.AddLine(Gx, Gy, -2);
            }
            R = g.PC[0] + (g.Legpos[0] + 0.06 + sh) * g.PC[1];
            if (g.Threed) {
                g.AddLine(R, Gy, 0.0, -2);
            } else {
                g.AddLine(R, Gy, -2);
            }
            ++k;
        }
        k = 0;
        if (g.Threed) {
            ++k;
        }
        // k restarts at the same value as in the line loop, so each value label lands on the row
        // of its swatch. The labels start at Legpos[0]+Legpos[2]+0.03+sh.
        for (int i = firstcontour; i <= lastcontour; ++i) {
            g.Wput(Misc.toString(contour[i]), 12, g.Legpos[0] + g.Legpos[2] + 0.03 + 
                    sh, g.Legpos[1] - g.Legpos[3] * (k + 1), 0.0);
            ++k;
        }
    } // end of DrawContourLegends method

    /**
     *      This counts the contour polygons to draw and sets the first and last
     *      contour levels that are used
     */
    int CountContourPolygons(double[][] z, int pconnum, int nx, int ny) {
        // Local variables
        // --- code for polygon contouring
        int cnt = 0;
        // prev holds the count before level k was processed. A rise in cnt tells whether level k-1
        // produced any polygons.
        int prev = 0;
        lastcontour = -1;
        firstcontour = 99999;
        // The loop runs one extra time (k equal to pconnum) only to fold the last level's result
        // into firstcontour and lastcontour, then breaks before touching contour[k].
        for (int k = 0; k <= pconnum; ++k) {
            if (cnt > prev) {
                if (k - 1 > lastcontour) {
                    lastcontour = k - 1;
                }
                if (k - 1 < firstcontour) {
                    firstcontour = k - 1;
                }
            }
            if (k == pconnum) {
                break;
            }
            prev = cnt;
            // The cell order differs from DrawContourPolygons, which loops rows, then columns,
            // then levels. The polygon total is the same, and that is all the caller uses this
            // count for.
            for (int i = 0; i < nx; ++i) {
                for (int j = 0; j < ny; ++j) {
                    /* value at box corners */
                    double v1 = z[i][j];
                    double v2 = z[i + 1][j];
                    double v3 = z[i][j + 1];
                    double v4 = z[i + 1][j + 1];
                    if (v1 != DMISSV && v2 != DMISSV && v3 != DMISSV && 
                            v4 != DMISSV) {
                        boolean top = false;
                        boolean right = false;
                        boolean left = false;
                        boolean bottom = false;
                        if (v1 < contour[k] && v2 >= contour[k]) {
                            bottom = true;
                        }
                        if (v1 < contour[k] && v3 >= contour[k]) {
                            left = true;
                        }
                        if (v4 >= contour[k] && v2 < contour[k]) {
                            right = true;
                        }
                        if (v4 >= contour[k] && v3 < contour[k]) {
                            top = true;
                        }
                        if (v1 >= contour[k] && v2 < contour[k]) {
                            bottom = true;
                        }
                        if (v1 >= contour[k] && v3 < contour[k]) {
                            left = true;
                        }
                        if (v4 < contour[k] && v2 >= contour[k]) {
                            right = true;
                        }
                        if (v4 < contour[k] && v3 >= contour[k]) {
                            top = true;
                        }
                        // A cell uncrossed at level k is counted once, in band k, when its corner
                        // average is at or above contour[k], below contour[k+1] if one exists, no
                        // corner is below contour[k-1], and no corner reaches contour[k+1]. Cells
                        // below contour[0] are never counted.
                        if (!top && !bottom && !left && !right) { //no edges crossed
                            double v5 = 0.25 * (z[i][j] + z[i + 1][j] + z[i][j + 1] + 
                                    z[i + 1][j + 1]);
                            if (!(v5 < contour[k]) && (k == pconnum - 1 || !(v5 >= 
                                    contour[k + 1])) && (k <= 0 || !(v1 < contour[k - 1]) && 
                                    !(v2 < contour[k - 1]) && !(v3 < contour[k - 1]) && !(v4 < contour[k - 1])) && 
                                    (k == pconnum - 1 || !(v1 >= contour[k + 1]) && !(v2 >= contour[k + 1]) && 
                                    !(v3 >= contour[k + 1]) && !(v4 >= contour[k + 1]))) {
                                ++cnt;
                            }
                        } else {
                            // Each crossed edge pair splits the cell into pieces on either side of
                            // the level. A piece on the at-or-above side gets style k+1 and one
                            // below gets style k. Style 0, for the region below the first level,
                            // is never counted.
                            if (top && bottom) {
                                int kl;
                                if (contour[k] <= v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                // Example: k=0 with contour[0]=3 and v1=5 gives kl=1 for the v1
                                // side, which is counted, and kl=0 for the other side, which is
                                // skipped.
                                if (kl > 0) {
                                    ++cnt;
                                }
                                if (contour[k] > v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                            }
                            if (left && right) {
                                int kl;
                                if (contour[k] <= v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                                if (contour[k] > v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                            }
                            // For a cut corner, the corner triangle counts as one polygon set and
                            // the rest of the cell as two, matching the sets DrawContourPolygons
                            // adds.
                            if (left && top) {
                                int kl;
                                if (contour[k] <= v3) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                                if (contour[k] > v3) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    cnt += 2;
                                }
                            }
                            if (right && bottom) {
                                int kl;
                                if (contour[k] <= v2) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                                if (contour[k] > v2) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    cnt += 2;
                                }
                            }
                            if (left && bottom) {
                                int kl;
                                if (contour[k] <= v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                                if (contour[k] > v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    cnt += 2;
                                }
                            }
                            if (right && top) {
                                int kl;
                                if (contour[k] <= v4) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    ++cnt;
                                }
                                if (contour[k] > v4) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    cnt += 2;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (firstcontour == 99999) {
            lastcontour = 0;
            firstcontour = 0;
        }
        // Polygons below level k use style k, and the block legend shows entry i with style i+1.
        // So the band just under the first producing level is entry firstcontour-1, and
        // firstcontour is moved down one to include it.
        if (firstcontour > 0) {
            --firstcontour;
        }
        return cnt;
    } // end of CountContourPolygons

    /** 
     *      This draws the contour legend for mapping
     *      pconnum is the number of contour levels
     */
    void DrawContourBlockLegends(Plot g, int pconnum) {
        double Gx;
        double R;
        double sh = 0;
        double s1;
        double s2;
        if (g.Threed) {
            sh = 0.18;
        }
        int k = 0;
        if (g.Threed) {
            ++k;
        }
        for (int i = firstcontour; i <= lastcontour; ++i) {
            // One block per band from firstcontour to lastcontour, with style i+1. That matches
            // the kl styles on the polygons, where kl is the band index plus one.
            g.AddBlockSet(1, i + 1); // color and type
            Gx = g.PC[0] + (g.Legpos[0] + sh) * g.PC[1];
            R = g.PC[0] + (g.Legpos[0] + 0.06 + sh) * g.PC[1];
            // The swatch is centred on the legend row and extends 0.03 of the y span above and
            // below it. Across x it runs from Legpos[0]+sh to 0.06 further along.
            s1 = g.PC[2] + g.PC[3] * (g.Legpos[1] - g.Legpos[3] * (k + 1) - 0.03);
            s2 = g.PC[2] + g.PC[3] * (g.Legpos[1] - g.Legpos[3] * (k + 1) + 0.03);
            g.AddBlock(Gx, s1, R, s2);
            ++k;
        }
        k = 0;
        if (g.Threed) {
            ++k;
        }
        double mmin;
        double mmax;
        for (int i = firstcontour; i <= lastcontour; ++i) {
            mmin = contour[i];
            // A band's label runs from its level to the next one. For the top level the first step
            // is added instead. Example: levels 0, 10, 20 with pconnum 3 label the last band
            // 20-30.
            mmax = (i + 1 < pconnum) ? contour[i + 1] : contour[i] + (contour[1] - contour[0]);
            g.Wput(Misc.toString(mmin) + "-" + Misc.toString(mmax), 12, 
                    g.Legpos[0] + g.Legpos[2] + 0.03 + sh, g.Legpos[1] - g.Legpos[3] * 
                    (k + 1), 0.0);
            ++k;
        }
    } // end of DrawContourBlockLegends

    /**
     * Fills each cell of z with four-point polygon sets coloured by contour band. It walks rows
     * from the highest j down, then columns, then levels. An uncrossed cell becomes one quad in
     * its band. A crossed cell is cut along the interpolated crossing points, and triangles are
     * padded to four points by repeating a vertex. Positions are passed to AddPoint as fractions
     * of the plot. Heights are normalised by (z - PC[4]) / PC[5], which AddPoint undoes when showz
     * is true. n[0] is the first-index cell count of z and n[1] the second.
     */
    void DrawContourPolygons(Plot g, double[][] z, int pconnum, int[] n, boolean showz) {
        // Local variables
        // ---- code for polygon contouring
        double v3;
        double v5;
        double x1;
        double y1;
        double x2;
        double y2;
        double v1;
        double v2;
        double v4;
        double x3y;
        double xy3;
        double fract;
        double frac2;
        double v13;
        double v24;
        double x2y;
        double xy2;
        double z1;
        double z2;
        double z3;
        double z4;
        double zx;
        double zx1;
        double zy1;
        double zy2;
        int nx = n[0];
        int ny = n[1];
        for (int j = ny - 1; j >= 0; --j) {
            for (int i = 0; i < nx; ++i) {
                for (int k = 0; k < pconnum; ++k) {
                    /* value at box corners */
                    v1 = z[i][j];
                    v2 = z[i + 1][j];
                    v3 = z[i][j + 1];
                    v4 = z[i + 1][j + 1];
                    // A cell with any missing corner adds no polygons, matching
                    // CountContourPolygons, which skips it too.
                    if (v1 != DMISSV && v2 != DMISSV && v3 != DMISSV && 
                            v4 != DMISSV) {
                        boolean top = false;
                        boolean right = false;
                        boolean left = false;
                        boolean bottom = false;
                        if (v1 < contour[k] && v2 >= contour[k]) {
                            bottom = true;
                        }
                        if (v1 < contour[k] && v3 >= contour[k]) {
                            left = true;
                        }
                        if (v4 >= contour[k] && v2 < contour[k]) {
                            right = true;
                        }
                        if (v4 >= contour[k] && v3 < contour[k]) {
                            top = true;
                        }
                        if (v1 >= contour[k] && v2 < contour[k]) {
                            bottom = true;
                        }
                        if (v1 >= contour[k] && v3 < contour[k]) {
                            left = true;
                        }
                        if (v4 < contour[k] && v2 >= contour[k]) {
                            right = true;
                        }
                        if (v4 < contour[k] && v3 >= contour[k]) {
                            top = true;
                        }
                        // The band test here matches CountContourPolygons exactly, so an uncrossed
                        // cell is drawn only when it was counted.
                        if (!top && !bottom && !left && !right) { //no edges cut
                            v5 = 0.25 * (z[i][j] + z[i + 1][j] + z[i][j + 1] + 
                                    z[i + 1][j + 1]);
                            if (!(v5 < contour[k]) && (k == pconnum - 1 || !(v5 >= 
                                    contour[k + 1])) && (k <= 0 || !(v1 < contour[k - 1]) && 
                                    !(v2 < contour[k - 1]) && !(v3 < contour[k - 1]) && !(v4 < contour[k - 1])) && 
                                    (k == pconnum - 1 || !(v1 >= contour[k + 1]) && !(v2 >= contour[k + 1]) && 
                                    !(v3 >= contour[k + 1]) && !(v4 >= contour[k + 1]))) {
                                g.AddPolygonSet(4, k + 1, false);
                                AddPoint(g, (double) i / nx, (double) j / ny, (z[i][j] - 
                                        g.PC[4]) / g.PC[5], showz);
                                AddPoint(g, (double) (i + 1) / nx, (double) j / ny, 
                                        (z[i + 1][j] - g.PC[4]) / g.PC[5], showz);
                                AddPoint(g, (double) (i + 1) / nx, (double) (j + 1) / 
                                        ny, (z[i + 1][j + 1] - g.PC[4]) / g.PC[5], showz);
                                AddPoint(g, (double) i / nx, (double) (j + 1) / ny, 
                                        (z[i][j + 1] - g.PC[4]) / g.PC[5], showz);
                            }
                        } else {
                            /* box corners as fractions of the plot */
                            x1 = (double) i / nx;
                            x2 = (double) (i + 1) / nx;
                            y1 = (double) j / ny;
                            y2 = (double) (j + 1) / ny;
                            /* find location [x,y] where contour hits box */
                            if (v2 == v1) {
                                fract = 0.0;
                            } else {
                                fract = (contour[k] - v1) / (v2 - v1);
                            }
                            if (v4 == v3) {
                                frac2 = 0.0;
                            } else {
                                frac2 = (contour[k] - v3) / (v4 - v3);
                            }
                            if (v3 == v1) {
                                v13 = 0.0;
                            } else {
                                v13 = (contour[k] - v1) / (v3 - v1);
                            }
                            if (v4 == v2) {
                                v24 = 0.0;
                            } else {
                                v24 = (contour[k] - v2) / (v4 - v2);
                            }
                            // x2y and x3y are the x fractions where the level cuts the top and
                            // bottom edges. xy2 and xy3 are the y fractions where it cuts the
                            // right and left edges.
                            x2y = x1 + frac2 * (x2 - x1);
                            xy2 = y1 + v24 * (y2 - y1);
                            x3y = x1 + fract * (x2 - x1);
                            xy3 = y1 + v13 * (y2 - y1);
                            /* scaled heights at the box corners */
                            z1 = (z[i][j] - g.PC[4]) / g.PC[5];
                            z2 = (z[i + 1][j] - g.PC[4]) / g.PC[5];
                            z3 = (z[i][j + 1] - g.PC[4]) / g.PC[5];
                            z4 = (z[i + 1][j + 1] - g.PC[4]) / g.PC[5];
                            /* scaled heights where the contour hits the bottom, top, left and right edges */
                            zx = z1 + fract * (z2 - z1);
                            zx1 = z3 + frac2 * (z4 - z3);
                            zy1 = z1 + v13 * (z3 - z1);
                            zy2 = z2 + v24 * (z4 - z2);
                            /* bottom and top crossed */
                            if (top && bottom) {
                                int kl;
                                // The piece holding the v1 corner gets style k+1 when v1 is at or
                                // above the level, otherwise k. kl 0 means the piece lies below
                                // the first level and is not drawn.
                                if (contour[k] <= v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x3y, y1, zx, showz);
                                    AddPoint(g, x2y, y2, zx1, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                }
                                /* draw upper contour polygon */
                                if (contour[k] > v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x3y, y1, zx, showz);
                                    AddPoint(g, x2y, y2, zx1, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                }
                            }
                            /* left and right crossed */
                            if (left && right) {
                                int kl;
                                if (contour[k] <= v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x2, xy2, zy2, showz);
                                    AddPoint(g, x1, xy3, zy1, showz);
                                }
                                /* draw upper contour polygon */
                                if (contour[k] > v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, xy3, zy1, showz);
                                    AddPoint(g, x2, xy2, zy2, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                }
                            }
                            /* left and top crossed */
                            if (left && top) {
                                int kl;
                                if (contour[k] <= v3) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, y2, z3, showz);
                                    AddPoint(g, x2y, y2, zx1, showz);
                                    AddPoint(g, x1, xy3, zy1, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                }
                                /* draw upper contour polygons */
                                if (contour[k] > v3) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2y, y2, zx1, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x1, xy3, zy1, showz);
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                }
                            }
                            /* right and bottom crossed */
                            if (right && bottom) {
                                int kl;
                                if (contour[k] <= v2) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x3y, y1, zx, showz);
                                    AddPoint(g, x2, xy2, zy2, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                }
                                /* draw upper contour polygons */
                                if (contour[k] > v2) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x3y, y1, zx, showz);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x2, xy2, zy2, showz);
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x1, y1, z1, showz);
                                }
                            }
                            /* left and bottom crossed */
                            if (left && bottom) {
                                int kl;
                                if (contour[k] <= v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x3y, y1, zx, showz);
                                    AddPoint(g, x1, xy3, zy1, showz);
                                    AddPoint(g, x1, y1, z1, showz);
                                }
                                /* draw upper contour polygons */
                                if (contour[k] > v1) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x3y, y1, zx, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                    AddPoint(g, x1, xy3, zy1, showz);
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                }
                            } /* end of if left and bottom crossed */
                            // The v4 corner is cut off as a triangle, and the remaining cell is
                            // covered by two more polygon sets.
                            if (right && top) {
                                /* right and top crossed */
                                int kl;
                                if (contour[k] <= v4) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2, y2, z4, showz);
                                    AddPoint(g, x2y, y2, zx1, showz);
                                    AddPoint(g, x2, xy2, zy2, showz);
                                    AddPoint(g, x2, y2, z4, showz);
                                }
                                /* draw upper contour polygons */
                                if (contour[k] > v4) {
                                    kl = k + 1;
                                } else {
                                    kl = k;
                                }
                                if (kl > 0) {
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x2y, y2, zx1, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x2, xy2, zy2, showz);
                                    g.AddPolygonSet(4, kl, false);
                                    AddPoint(g, x1, y2, z3, showz);
                                    AddPoint(g, x1, y1, z1, showz);
                                    AddPoint(g, x2, y1, z2, showz);
                                    AddPoint(g, x1, y2, z3, showz);
                                }
                            } /* end of if right and top crossed */
                        } // end of test for crossing points
                    } // end of if  v1 != DMISSV && v2 ...
                } // end for k = 1,pconnum
            } // end for i = 1,nx
        } // end for j = ny,1,-1
    } // end of contour drawing

    /**
     * Converts plot fractions back to axis units with g.PC, then adds one polygon point. In 3D,
     * showz true restores the height as PC[4]+PC[5]*fz, the inverse of the normalisation in
     * DrawContourPolygons, and showz false pins the point to PC[4]. In 2D fz is ignored.
     */
    void AddPoint(Plot g, double fx, double fy, double fz, boolean showz) {
        /* convert plot fractions to axis coordinates */
        double ax = g.PC[0] + g.PC[1] * fx;
        double ay = g.PC[2] + g.PC[3] * fy;
        if (g.Threed) {
            if (showz) {
                g.AddPolygonPoint(ax, ay, g.PC[4] + g.PC[5] * fz);
            } else {
                g.AddPolygonPoint(ax, ay, g.PC[4] + g.PC[5] * 0.0);
            }
        } else {
            g.AddPolygonPoint(ax, ay);
        }
    }
}
