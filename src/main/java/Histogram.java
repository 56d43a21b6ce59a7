/**
 * Bins a data column into equal-width classes and draws it as a histogram or capability plot with
 * a fitted curve. It also prints a frequency table and runs a chi-square goodness-of-fit test.
 * Tabulate must run first, with the same nclasses, min and max the other methods get, because it
 * fills the shared freqs array that CreateHistogram, ChisquareTest and CreateTable all read.
 * Values equal to DMISSV are skipped as missing throughout. When cumul is set, CreateHistogram
 * turns freqs into running sums in place, so calls made after it on the same instance see those
 * sums.
 */
public class Histogram {

    /**
     * Missing-value marker; rows, spec limits, parameters and statistics equal to it are skipped.
     */
    double DMISSV = -32768.0D;
    /**
     * Set from the d argument of CreateHistogram and ChisquareTest, while the code here calls
     * Distributions through its static methods.
     */
    Distributions m_d;
    /**
     * One count per class, built by Tabulate; class k holds values above its lower limit and at or
     * below its upper limit, and class 0 also takes everything at or below the lowest limit.
     */
    int freqs[];
    private Misc m_misc = new Misc();

    /**
     * Draws between Gron and Groff in a fixed order: x range, y range, grid and axes, titles,
     * class bars, fitted curve, spec-limit lines, then labels and legend. The counts passed to
     * SetNumLineSets and SetNumLines are fixed before any lines are added, so they must cover
     * every AddLineSet and AddLine that follows. speclimits index 0 pairs with the minus-three
     * point and index 2 with the plus-three point; capability_stats is read at indices 11 to 17.
     */
    public void CreateHistogram(Plot plot, double data[], int nrows, String title, boolean ypct, boolean cumul, double samplemean, double samplestdev, int distributiontype, int nclasses, double min, double max, 
            double param[], boolean capability, double speclimits[], Distributions d, double capability_stats[], Misc m)
    {
        int nvalid = 0;
        double startx = 0.0D;
        double h = 0.0D;
        m_d = d;
        // nvalid scales the fitted curve and is the denominator whenever counts are shown as
        // percentages.
        for(int i = 0; i < nrows; i++)
        {
            if(data[i] != DMISSV)
                nvalid++;
        }

        plot.Gron();
        double xbottom = min;
        double xtop = max;
        // A capability plot widens the x axis so every present spec limit and the minus- and
        // plus-three points fall inside it; for example, min 10, max 20 and an upper limit of 22
        // give an axis from 10 to at least 22.
        if(capability)
        {
            for(int i = 0; i < 3; i++)
                if(speclimits[i] != DMISSV)
                {
                    if(speclimits[i] < xbottom)
                        xbottom = speclimits[i];
                    if(speclimits[i] > xtop)
                        xtop = speclimits[i];
                }

            if(speclimits[0] != DMISSV)
            {
                double x;
                // Type 4 uses the sample mean minus three sample standard deviations; every other
                // type asks icdf for the value at the probability that Distributions.normal(-3D)
                // returns, under the fitted param.
                if(distributiontype == 4)
                    x = samplemean - 3D * samplestdev;
                else
                    x = Distributions.icdf(distributiontype, param, Distributions.normal(-3D));
                if(x < xbottom)
                    xbottom = x;
                if(x > xtop)
                    xtop = x;
            }
            if(speclimits[2] != DMISSV)
            {
                double x;
                if(distributiontype == 4)
                    x = samplemean + 3D * samplestdev;
                else
                    x = Distributions.icdf(distributiontype, param, Distributions.normal(3D));
                if(x < xbottom)
                    xbottom = x;
                if(x > xtop)
                    xtop = x;
            }
        }
        plot.Setaxis(1, xbottom, xtop, 'N');
        // Running sums in place: counts 3, 5, 2 become 3, 8, 10, and freqs keeps them after this
        // method returns.
        if(cumul)
        {
            for(int i = 1; i < nclasses; i++)
                freqs[i] += freqs[i - 1];

        }
        int maxfreq = 0;
        for(int i = 0; i < nclasses; i++)
            if(freqs[i] > maxfreq)
                maxfreq = freqs[i];

        // f turns a density into an expected count per class: with 50 valid values and classes 2
        // wide, f is 100, so a density of 0.1 draws at height 10. Types 6 to 12 use nvalid alone,
        // with their curve evaluated at whole numbers.
        double dx = (max - min) / (double)nclasses;
        double f = (double) nvalid * dx;
        if(distributiontype > 5 && distributiontype < 13)
            f = nvalid;
        int nsteps = 0;
        // Types 6 to 12 sample the curve at each whole number in the plotted range: for PC[0] of
        // -0.5 and PC[1] of 10.3, startx is 0 and nsteps is 9, giving points 0 to 9. Other types
        // take 251 evenly spaced points from PC[0] to PC[0] + PC[1]. Either way, maxfreq is raised
        // to the rounded-up curve peak so the curve fits under the y axis top.
        if(distributiontype > 5 && distributiontype < 13)
        {
            startx = Math.ceil(plot.PC[0]);
            nsteps = (int)(0.5D + Math.floor(plot.PC[0] + plot.PC[1]) - startx);
            for(int i = 0; i <= nsteps; i++)
            {
                double y = Math.ceil(f * Distributions.pdf(distributiontype, param, startx + (double)i));
                if((int)(0.5D + y) > maxfreq)
                    maxfreq = (int)(0.5D + y);
            }

        } else
        {
            nsteps = 250;
            for(int i = 0; i <= nsteps; i++)
            {
                double y = Math.ceil(f * Distributions.pdf(distributiontype, param, plot.PC[0] + ((double) i * plot.PC[1]) / (double)nsteps));
                if((int)(0.5D + y) > maxfreq)
                    maxfreq = (int)(0.5D + y);
            }

        }
        // With ypct, the y axis top is maxfreq as a percentage of nvalid: a top count of 12 out of
        // 48 gives an axis of 25.
        if(ypct)
            plot.Setaxis(2, 0.0D, (100D * (double)maxfreq) / (double) nvalid, 'N');
        else
            plot.Setaxis(2, 0.0D, maxfreq, 'N');
        if(capability)
            plot.Grid(true, false);
        else
            plot.Grid(true, true);
        int cnttic = plot.cnttic(plot.PC[1] / (plot.Xtick[0] - 1.0D));
        plot.Drawaxis(1, (int)(plot.Xtick[0] - 1.0D), cnttic, 0);
        cnttic = plot.cnttic(plot.PC[3] / (plot.Ytick[0] - 1.0D));
        plot.Drawaxis(2, (int)(plot.Ytick[0] - 1.0D), cnttic, 0);
        plot.SetTitle(title, 1);
        plot.SetTitle("Frequency", 2);
        if(capability)
            plot.SetTopTitle("Capability Plot", " ");
        else
            plot.SetTopTitle("Histogram", "");
        plot.Drawtop();
        plot.Drawmarks(1, 1, 1);
        plot.Drawmarks(2, 1, 1);
        plot.SetNumBlockSets(1);
        plot.SetNumBlocks(nclasses);
        plot.AddBlockSet(nclasses, 0);
        // One bar per class, from min + i*dx to min + (i+1)*dx; bars cover only min to max, even
        // when the capability axis reaches wider.
        for(int i = 0; i < nclasses; i++)
            if(ypct)
                plot.AddBlock(min + (double)i * dx, 0.0D, min + (double)(i + 1) * dx, (100D * (double)freqs[i]) / (double) nvalid);
            else
                plot.AddBlock(min + (double)i * dx, 0.0D, min + (double)(i + 1) * dx, freqs[i]);

        // The curve adds one set of nsteps + 1 points. A lower or upper spec limit adds two sets
        // of two points each, a full-height limit line and a shorter marker, and the middle limit
        // adds one set of two points.
        int nlinesets = 1;
        int nlines = 17;
        if(distributiontype != 0)
        {
            nlinesets++;
            nlines += nsteps + 1;
        }
        if(capability)
        {
            if(speclimits[0] != DMISSV)
            {
                nlinesets += 2;
                nlines += 4;
            }
            if(speclimits[1] != DMISSV)
            {
                nlinesets++;
                nlines += 2;
            }
            if(speclimits[2] != DMISSV)
            {
                nlinesets += 2;
                nlines += 4;
            }
        }
        plot.SetNumLineSets(nlinesets);
        plot.SetNumLines(nlines);
        // The curve is drawn only when a distribution type is chosen and its first parameter is
        // present; heights here use the unrounded pdf value, converted to a percentage of nvalid
        // when ypct is set.
        if(distributiontype > 0 && param[0] != DMISSV)
        {
            if(distributiontype > 5 && distributiontype < 13)
                plot.AddLineSet(nsteps + 1, 1, 1);
            else
                plot.AddLineSet(nsteps + 1, 1, 0);
            for(int i = 0; i <= nsteps; i++)
            {
                double a;
                if(distributiontype > 5 && distributiontype < 13)
                    a = startx + (double)i;
                else
                    a = plot.PC[0] + ((double) i * plot.PC[1]) / (double)nsteps;
                double b = f * Distributions.pdf(distributiontype, param, a);
                if(ypct)
                    b *= 100D / (double) nvalid;
                plot.AddLine(a, b, -1);
            }

        }
        // Each spec limit is a vertical line from PC[2] through the full PC[3]; limits 0 and 2
        // also get a marker at the minus- or plus-three point, rising only 0.6 of that height and
        // computed exactly as when the axis was widened, so it lies inside the axis.
        if(capability)
        {
            if(speclimits[0] != DMISSV)
            {
                plot.AddLineSet(2, 2, 0);
                plot.AddLine(speclimits[0], plot.PC[2], -1);
                plot.AddLine(speclimits[0], plot.PC[2] + plot.PC[3], -1);
                plot.AddLineSet(2, 3, 0);
                double x;
                if(distributiontype == 4)
                    x = samplemean - 3D * samplestdev;
                else
                    x = Distributions.icdf(distributiontype, param, Distributions.normal(-3D));
                plot.AddLine(x, plot.PC[2], -1);
                plot.AddLine(x, plot.PC[2] + 0.60000000000000009D * plot.PC[3], -1);
            }
            if(speclimits[1] != DMISSV)
            {
                plot.AddLineSet(2, 1, 0);
                plot.AddLine(speclimits[1], plot.PC[2], -1);
                plot.AddLine(speclimits[1], plot.PC[2] + plot.PC[3], -1);
            }
            if(speclimits[2] != DMISSV)
            {
                plot.AddLineSet(2, 2, 0);
                plot.AddLine(speclimits[2], plot.PC[2], -1);
                plot.AddLine(speclimits[2], plot.PC[2] + plot.PC[3], -1);
                plot.AddLineSet(2, 3, 0);
                double x;
                if(distributiontype == 4)
                    x = samplemean + 3D * samplestdev;
                else
                    x = Distributions.icdf(distributiontype, param, Distributions.normal(3D));
                plot.AddLine(x, plot.PC[2], -1);
                plot.AddLine(x, plot.PC[2] + 0.60000000000000009D * plot.PC[3], -1);
            }
        }
        // Each present spec limit is labelled with its value at the fraction (limit - PC[0]) /
        // PC[1], with 1.05 as the other coordinate.
        String label = "";
        if(capability)
        {
            for(int i = 0; i < 3; i++)
            {
                if(speclimits[i] != DMISSV)
                {
                    label = "" + speclimits[i];
                    plot.Wput(label, 2, (speclimits[i] - plot.PC[0]) / plot.PC[1], 1.05D, 0.0D);
                }
            }

            // Legend entries start at Legpos[0] + Legpos[2], 0.85 of Legpos[3] below Legpos[1],
            // and each shown statistic moves the next down by Legpos[3], so missing statistics
            // leave no gap.
            double Legx = plot.Legpos[0] + plot.Legpos[2];
            double Legy = plot.Legpos[1] - 0.85D * plot.Legpos[3];
            for(int i = 11; i < 18; i++)
                if(capability_stats[i] != DMISSV)
                {
                    // Indices 11 to 17 map in order to Cp, Cpk, Cpk(upper), Cpk(lower), CR, Cpm
                    // and K, each formatted with Misc.ShowFixed(value, 0, 2).
                    switch(i)
                    {
                    case 11: // '\013'
                        label = "Cp = ";
                        label += capability_stats[11] == DMISSV ? "" : Misc.ShowFixed(capability_stats[11], 0, 2);
                        break;

                    case 12: // '\f'
                        label = "Cpk = ";
                        label += capability_stats[12] == DMISSV ? "" : Misc.ShowFixed(capability_stats[12], 0, 2);
                        break;

                    case 13: // '\r'
                        label = "Cpk(upper) = ";
                        label += capability_stats[13] == DMISSV ? "" : Misc.ShowFixed(capability_stats[13], 0, 2);
                        break;

                    case 14: // '\016'
                        label = "Cpk(lower) = ";
                        label += capability_stats[14] == DMISSV ? "" : Misc.ShowFixed(capability_stats[14], 0, 2);
                        break;

                    case 15: // '\017'
                        label = "CR = ";
                        label += capability_stats[15] == DMISSV ? "" : Misc.ShowFixed(capability_stats[15], 0, 2);
                        break;

                    case 16: // '\020'
                        label = "Cpm = ";
                        label += capability_stats[16] == DMISSV ? "" : Misc.ShowFixed(capability_stats[16], 0, 2);
                        break;

                    case 17: // '\021'
                        label = "K = ";
                        label += capability_stats[17] == DMISSV ? "" : Misc.ShowFixed(capability_stats[17], 0, 2);
                        break;
                    }
                    plot.Wput(label, 12, Legx, Legy, 0.0D);
                    Legy -= plot.Legpos[3];
                }
        }
        plot.Groff();
    }

    /**
     * Rebuilds freqs with nclasses equal-width classes over xmin to xmax. Each value goes to the
     * first class whose upper limit it does not exceed, so a boundary value belongs to the lower
     * class, anything at or below xmin lands in class 0, and values above xmax land in no class.
     * Example: xmin 0, xmax 10 and 5 classes give upper limits 2, 4, 6, 8, 10, so 4 goes to class
     * 1, 4.1 to class 2, and 10.5 nowhere.
     */
    void Tabulate(double x[], int n, double xmin, double xmax, int nclasses)
    {
        freqs = new int[nclasses];
        for(int i = 0; i < nclasses; i++)
            freqs[i] = 0;

        for(int i = 0; i < n; i++)
        {
            if(x[i] == DMISSV)
                continue;
            for(int k = 0; k < nclasses; k++)
            {
                double lim = xmin + ((double)(k + 1) * (xmax - xmin)) / (double)nclasses;
                if(x[i] > lim)
                    continue;
                freqs[k]++;
                break;
            }

        }

    }

    /**
     * Compares observed class counts with counts expected from the fitted distribution's cdf,
     * merging neighbouring classes into cells, then writes a table and the p-value into pvals[0].
     * pvals[0] stays at DMISSV when no parameters were fitted or no degree of freedom remains. It
     * reads freqs from Tabulate, called with the same nclasses, min and max.
     */
    public void ChisquareTest(Table t, double x[], int nrows, int distributiontype, int nclasses, double min, double max, double param[], 
            double pvals[], Misc m, Distributions d)
    {
        m_d = d;
        pvals[0] = DMISSV;
        if(param[0] == DMISSV)
            return;
        String line = "";
        t.BlankLine();
        t.SetTab(0, 7);
        t.SetTab(1, 21);
        t.SetTab(2, 32);
        t.SetTab(3, 43);
        t.SetTab(4, 54);
        t.SetTab(5, 65);
        t.AddLine("Goodness-of-Fit Tests");
        t.BlankLine();
        t.AddLine("                     Chi-Square Test");
        for(int i = 0; i < 64; i++)
            line += "-";

        t.AddLine(line);
        t.AddLine("\tLower\tUpper\tObserved\tExpected");
        t.AddLine("\tLimit\tLimit\tFrequency\tFrequency\tChi-Square");
        t.AddLine(line);
        int obs[] = new int[nclasses];
        double expected[] = new double[nclasses];
        double lower[] = new double[nclasses];
        double upper[] = new double[nclasses];
        // obs is a copy, so the adjustments below leave freqs unchanged.
        for(int i = 0; i < nclasses; i++)
            obs[i] = freqs[i];

        for(int i = 0; i < nclasses; i++)
            lower[i] = DMISSV;

        for(int i = 0; i < nclasses; i++)
            upper[i] = DMISSV;

        // ncnt counts non-missing rows for the expected totals; values above max are added to the
        // last class, on top of the copied counts, while values at or below min are already in the
        // first class from Tabulate.
        int ncnt = 0;
        for(int i = 0; i < nrows; i++)
        {
            if(x[i] == DMISSV)
                continue;
            ncnt++;
            if(x[i] > max)
                obs[nclasses - 1]++;
        }

        double vl = 0.0D;
        // Expected counts are cdf differences at the inner class boundaries; the first class
        // starts from 0 and the last ends at 1, so both tails fold into the end classes and the
        // expected counts sum to ncnt. For 100 values and a cdf of 0.2 at the first boundary,
        // class 0 expects 20.
        for(int i = 0; i < nclasses; i++)
        {
            double previouslim = 0.0D;
            if(i == 0)
                previouslim = 0.0D;
            else
            {
                previouslim = vl;
                lower[i] = upper[i - 1];
            }
            if(i == nclasses - 1)
                vl = 1.0D;
            else
            {
                upper[i] = min + ((double)(i + 1) * (max - min)) / (double)nclasses;
                vl = Distributions.cdf(distributiontype, param, upper[i]);
            }
            expected[i] = ncnt * (vl - previouslim);
        }

        // Pool the lowest classes until the expected count reaches 5
        double exsum = 0.0D;
        int obssum = 0;
        int k = 0;
        // Example: expected counts 2, 4, 9 reach 6 at class 1, so k is 2 and the first row covers
        // classes 0 and 1 up to upper[1].
        for(int i = 0; i < nclasses; i++)
        {
            exsum += expected[i];
            obssum += obs[i];
            if(exsum >= 5D)
            {
                k = i + 1;
                break;
            }
        }

        if(k == 0)
        {
            t.AddLine(line);
            t.AddLine("Chi-square test could not be performed.");
            return;
        }
        double chi = ((obssum - exsum) * (obssum - exsum)) / exsum;
        double chitot = chi;
        int ncls = 1;
        // remexpected is the expectation above the classes used so far; once it drops under 5,
        // every remaining class is merged into the open cell, which becomes the final "above" row.
        double remexpected = ncnt - exsum;
        t.AddLine("\tat or below\t" + Misc.toString(upper[k - 1]) + "\t" + obssum + "\t" + (exsum == DMISSV ? "" : Misc.ShowFixed(exsum, 0, 2)) + "\t" + (chi == DMISSV ? "" : Misc.ShowFixed(chi, 0, 2)));
        double previouslim = upper[k - 1];
        int curobs = 0;
        double curexp = 0.0D;
        // Middle cells gather classes until their expectation reaches 5, then print a row and
        // reset; whatever cell is still open when the loop ends is printed as the "above" row.
        for(int i = k; i < nclasses; i++)
        {
            curexp += expected[i];
            curobs += obs[i];
            remexpected -= expected[i];
            if(remexpected < 5D)
            {
                for(int j = i + 1; j < nclasses; j++)
                {
                    curexp += expected[j];
                    curobs += obs[j];
                }

                break;
            }
            if(i == nclasses - 1)
                break;
            if(curexp < 5D)
                continue;
            chi = ((double)curobs - curexp) * ((double)curobs - curexp) / curexp;
            chitot += chi;
            ncls++;
            t.AddLine("\t" + Misc.toString(previouslim) + "\t" + Misc.toString(upper[i]) + "\t" + curobs + "\t" + (curexp == DMISSV ? "" : Misc.ShowFixed(curexp, 0, 2)) + "\t" + (chi == DMISSV ? "" : Misc.ShowFixed(chi, 0, 2)));
            previouslim = upper[i];
            curobs = 0;
            curexp = 0.0D;
        }

        chi = ((double)curobs - curexp) * ((double)curobs - curexp) / curexp;
        chitot += chi;
        ncls++;
        t.AddLine("above\t" + Misc.toString(previouslim) + "\t\t" + curobs + "\t" + (curexp == DMISSV ? "" : Misc.ShowFixed(curexp, 0, 2)) + "\t" + (chi == DMISSV ? "" : Misc.ShowFixed(chi, 0, 2)));
        // ncls now holds the cell count minus one; the switch removes one, two or three more by
        // type, so six cells under a default type give 6 - 1 - 2 = 3 degrees of freedom.
        ncls--;
        // Degrees of freedom: subtract the number of estimated parameters
        switch(distributiontype)
        {
        case 1: // '\001'
        case 6: // '\006'
        case 7: // '\007'
        case 8: // '\b'
        case 10: // '\n'
        case 11: // '\013'
        case 12: // '\f'
        case 15: // '\017'
        case 21: // '\025'
        case 22: // '\026'
            ncls--;
            break;

        case 23: // '\027'
            ncls -= 3;
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
        case 9: // '\t'
        case 13: // '\r'
        case 14: // '\016'
        case 16: // '\020'
        case 17: // '\021'
        case 18: // '\022'
        case 19: // '\023'
        case 20: // '\024'
        default:
            ncls -= 2;
            break;
        }
        // The p-value is one minus the value Distributions.chisquare returns for the total and the
        // degrees of freedom; with none left, pvals[0] stays DMISSV and the failure message prints
        // instead.
        if(ncls > 0)
        {
            chi = Distributions.chisquare(chitot, ncls);
            pvals[0] = 1.0D - chi;
        }
        t.AddLine(line);
        if(pvals[0] == DMISSV)
        {
            t.AddLine("Chi-square test could not be performed.");
        } else
        {
            String s = "Chi-Square = " + Misc.toString(chitot) + " with " + ncls + " d.f.";
            s += "   P-Value = " + Misc.toString(pvals[0]);
            t.AddLine(s);
        }
    }

    /**
     * Writes a row for values at or below min, one row per class from freqs, and a row for values
     * above max. Relative frequencies divide by nrowsd, the count the caller passes in. The
     * above-max count is whatever nrowsd, rounded, exceeds the running total, so the last
     * cumulative relative frequency prints as exactly 1.
     */
    public void CreateTable(Table t, double data[], int nrows, String xname, int nclasses, double min, double max, double nrowsd)
    {
        String s = "";
        t.Clear();
        t.SetTab(0, 7);
        t.SetTab(1, 21);
        t.SetTab(2, 32);
        t.SetTab(3, 43);
        t.SetTab(4, 54);
        t.SetTab(5, 65);
        t.AddLine("Frequency Tabulation for " + xname);
        for(int i = 0; i < 75; i++)
            s += "-";

        t.AddLine(s);
        t.AddLine("\tLower\tUpper\t\tRelative\tCumulative\tCum. Rel.");
        t.AddLine("Class\tLimit\tLimit\tFrequency\tFrequency\tFrequency\tFrequency");
        t.AddLine(s);
        // countlt is counted from the raw data, separately from freqs, and starts the cumulative
        // column.
        int countlt = 0;
        for(int i = 0; i < nrows; i++)
            if(data[i] != DMISSV && data[i] <= min)
                countlt++;

        double relfreqlt = (double)countlt / nrowsd;
        int accfreq = countlt;
        t.AddLine("\t" + Misc.toString(min) + " or below\t\t" + Integer.toString(countlt) + "\t" + Misc.toString(relfreqlt) + "\t" + Integer.toString(accfreq) + "\t" + Misc.toString((double)accfreq / nrowsd));
        for(int i = 0; i < nclasses; i++)
        {
            // Limits use Tabulate's formula, so these rows match freqs only when min, max and
            // nclasses match that call; min 0, max 10 and 4 classes give class 2 limits of 2.5 and
            // 5.
            double lower = min + ((double)i * (max - min)) / (double)nclasses;
            double upper = min + ((double)(i + 1) * (max - min)) / (double)nclasses;
            int freq = i == 0 ? freqs[i] - countlt : freqs[i];
            double relfreq = (double)freq / nrowsd;
            accfreq += freq;
            t.AddLine(Integer.toString(i + 1) + "\t" + Misc.toString(lower) + "\t" + Misc.toString(upper) + "\t" + Integer.toString(freq) + "\t" + Misc.toString(relfreq) + "\t" + Integer.toString(accfreq) + "\t" + Misc.toString((double)accfreq / nrowsd));
        }

        // Example: nrowsd 50 and a running total of 46 give 4 above max.
        int countgt = (int)(0.5D + nrowsd) - accfreq;
        t.AddLine("\tabove " + Misc.toString(max) + "\t\t" + Integer.toString(countgt) + "\t" + Misc.toString((double)countgt / nrowsd) + "\t" + Integer.toString(accfreq + countgt) + "\t" + Misc.toString(1.0D));
        t.AddLine(s);
    }

}
