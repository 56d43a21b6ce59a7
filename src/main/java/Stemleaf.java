//------------------------------------------------------------//
//***Name:      Stemleaf
//***Description:
//    Stemleaf is a class to create stem-leaf plots
//------------------------------------------------------------

public class Stemleaf
{
    /**
     * The counting loop and the all-zero-leaf check skip values equal to this code. The comparison
     * is exact equality.
     */
    double DMISSV = -32768.0; // Missing value code
    private Misc m_misc = new Misc();

    /**
     * Writes a stem-and-leaf display of the values tsv[lab[j]] into stmleaf and returns the number
     * of stem lines written. parm[8] and parm[9] give the min and max, and parm[11] and parm[12]
     * bound the outside-point fences. lopt of 1 moves outside points to separate LO and HI lines.
     * The LO line reads the first nlo positions of lab and the HI line the last nhi, so lab is
     * expected to list values from low to high.
     */
    public int CreateStemleaf (Table stmleaf, double tsv [], int iplot, int lab [],
            String sttitl, double [] parm, int lopt)
    {
        stmleaf.Clear ();
       stmleaf.SetTab (0, 11);
        stmleaf.SetTab (1, 13);

        int ia, ic, j, k, lsta, nobs, nlo, nhi, nstem, nline;
        int issdm, inegtv, iodd, mstm, nstema, nstemb;
        double ddum;
        double []dmima = new double [2]; //min/max
        double []dh = new double [3]; //dh [0] and dh [2] set the fences for outside points
        double []sb = new double [21];
        double []ybs = new double [3];
        int [] nsb = new int[21];
        String bs = "";
        String cb = "";
        String aa = "";
        String tabs = "";

        nline = 0;
        dh [0] = parm [11];
        dh [1] = parm [2];
        dh [2] = parm [12];

        issdm = 0;
        inegtv = 0;
        ic = 0;
        nlo = 0;
        nhi = 0;
        for ( j = 0; j < iplot; j++ )
        {
            ddum = tsv [lab [j]];
            if ( ddum != DMISSV )
            {
                // With lopt 1, a value counts as low-outside only while no inside value has been
                // counted yet. It counts as high-outside when it lies more than 1.5 spreads above
                // dh[2]. For example, dh[0]=10 and dh[2]=20 give cutoffs of -5 and 35.
                if ( ic == 0  &&  lopt == 1  &&  ddum < dh [0] - 1.5 * (dh [2] - dh [0]) )
                    ++nlo;
                else if ( lopt == 1  &&  ddum > dh [2] + 1.5 * (dh [2] - dh [0]) )
                    ++nhi;
                else
                {
                    ++ic;
                    if ( ddum == 0.0 )
                        ++issdm;
                    else if ( ddum < 0.0 )
                        ++inegtv;
                }
            }
        }
        nobs = ic;
        // With more than one negative, half the zeros (integer division) join the negative run, so
        // they print on the "-0" stem. For example, 3 negatives and 4 zeros give inegtv 5.
        if ( (inegtv > 1) )
            inegtv += issdm / 2;
        dmima [0] = parm [8];
        dmima [1] = parm [9];
        // A zero range would give nposw a zero step, so the max is raised by one.
        if ( dmima [0] == dmima [1] )
            dmima [1] += 1.0;

        // The stem count grows with the log of the sample size and is clamped to 10..15. For
        // example, nobs=100 gives 10*4.605/3.322 = 13.86, and the ceiling is 14.
        double temp = 10.0 * Math.log ( nobs ) / 3.322;
        nstem = (int)Math.ceil ( temp );
        if ( nstem < 10 )
            nstem = 10;
        if ( nstem > 15 )
            nstem = 15;

        // nposw fills ybs with the stem multiplier (1, 2, 5 or 10), the power of ten used as the
        // leaf unit, and their product as the stem width. Its returned stem count is not used
        // here.
        nposw ( dmima [0], dmima [1], nstem, ybs );

        // The min and max are converted to whole leaf units, truncated toward zero so both signs
        // behave alike. For example, -23.7 with unit 1 becomes -23.
        if ( dmima [0] >= 0.0 )
            dmima [0] = Math.floor ( (dmima [0] / ybs [1] + 1.0000000000000003e-26) );
        else
            dmima [0] = -Math.floor ( (Math.abs ( dmima [0] / ybs [1] ) + 1.0000000000000003e-26) );
        if ( dmima [1] >= 0.0 )
            dmima [1] = Math.floor ( (dmima [1] / ybs [1] + 1.0000000000000003e-26) );
        else
            dmima [1] = -Math.floor ( (Math.abs ( dmima [1] / ybs [1] ) + 1.0000000000000003e-26) );

        double xxt=0;
// --- If every leaf would be zero, use stems of ten units so the leaves show as such
        if ( ybs [0] != 10.0 )
        {
            for ( j = 0; j < iplot; j++ )
            {
                ddum = tsv[lab[j]];
                if ( ddum != DMISSV )
                {
                    if ( ddum >= 0.0 )
                        xxt = Math.floor ( (ddum / ybs [1]) );
                    else
                        xxt = -Math.floor ( (Math.abs ( ddum / ybs [1] )) );
                    if ( xxt % 10 != 0 )
                        break;
                }
            }

            // j reaching iplot means no non-missing value broke the loop. Every leaf is then 0, so
            // stems are widened to ten leaf units.
            if ( j == iplot )
            {
                ybs [0] = 10.0;
                ybs [2] = ybs [0] * ybs [1];
            }
        }
//------

        stmleaf.AddLine ( "Stem-Leaf Display for " + sttitl + ": unit = " +
                Misc.toString ( ybs [1] ) + "  1|2 represents " +
                Misc.toString ( 12.0 * ybs [1] ) );
        stmleaf.BlankLine ();
        iodd = 0;
        if ( (nobs + nlo + nhi) % 2 == 1 )
            iodd = 1;
        // mstm is the depth of the median line. For example, 7 values in all give mstm 4 and iodd
        // 1.
        mstm = (nobs + nlo + nhi + 1) / 2;
        if ( (nlo != 0) )
        {
            String clo = "           LO|";
            // k is extended past each missing code so that exactly nlo values are listed. Once the
            // line exceeds 70 characters, "..." is appended instead of values.
            for ( j = 0, k = nlo; j < k; j++ )
            {
                ddum = tsv [lab [j]];
                if ( ddum == DMISSV )
                    ++k;
                else
                {
                    if ( clo.length() <= 70 )
                        clo += ddum + " ";
                    else
                        clo += "...";
                }
            }
            stmleaf.AddLine ( clo );
            stmleaf.BlankLine ();
        }
        nstema = 0;
        // Negative stems are stored in sb as stem start in leaf units divided by ten. For example,
        // min -23, max 15 and ybs[0] 10 give nstema 3 with sb -2, -1, 0; the last one prints as
        // "-0".
        if ( dmima [0] < 0.0 )
        {
            nstema = 1 + (int)Math.floor ( Math.abs ( dmima [0] / ybs [0] ) ) -
                     (int)Math.floor ( Math.abs ( Math.min ( 0.0, dmima [1] / ybs [0] ) ) );
            for ( j = 0; j < nstema; j++ )
                sb [j] = ((double)j *
                          ybs [0]) / 10.0 -
                         Math.floor ( Math.abs ( dmima [0] / ybs [0] ) ) /
                         (10.0 / ybs [0]);
        }
        nstemb = 0;
        if ( dmima [1] >= 0.0 )
        {
            // Non-negative stems follow the negative ones in sb. In the same example, nstemb is 2
            // with sb 0 and 1. With ybs[0] 5, sb advances by 0.5, so each tens digit gets two
            // lines, both labelled by the floor.
            nstemb = 1 + (int)Math.floor ( dmima [1] / ybs [0] ) -
                     (int)Math.floor ( Math.max ( 0.0, dmima [0] / ybs [0] ) );
            for ( j = 0; j < nstemb; j++ )
                sb [nstema + j] = (int)Math.floor ( dmima [1] / ybs [0] ) / (10.0 / ybs [0])
                                  - ((double)(nstemb - j - 1) * ybs [0]) / 10.0;
        }
        nstem = nstema + nstemb;
        j = 0;
        lsta = nlo;
        nsb [0] = 0;
        // This builds the label of the first stem. Negative stems use the ceiling, and the "-"
        // prefix keeps the sign on a zero stem.
        if ( j < nstema )
        {
            String temp1 = " " + nsb [j];
            if ( (int)Math.ceil ( sb [j] - 1.0000000000000003e-26 ) == 0 )
                aa = "-";
            else
                aa = " ";
            bs = aa + ((int)Math.ceil ( sb [j] - 1.0000000000000003e-26 )) + "|";

        }
        else
        {
            String temp1 = " " + nsb [j];
            bs = " " + (int)Math.floor ( sb [j] + 1.0000000000000003e-26 ) + "|";

        }
        for ( ia = nlo; ia < nlo + nobs; ia++ )
        {
            ddum = tsv [lab [ia]];
            if ( ddum >= 0.0 )
                xxt = Math.floor ( (ddum / ybs [1] + 1.0000000000000003e-26) );
            else
                xxt = -Math.floor ( (Math.abs ( ddum / ybs [1] ) + 1.0000000000000003e-26) );
            // The first inegtv inside values, including any zeros moved there, go to negative
            // stems. A zero matches the sb 0 stem printed as "-0".
            if ( ia < nlo + inegtv )
            {
                if ( (xxt <= Math.min ( 0.0, dmima [1] ) &&
                      xxt >= dmima [0]) )
                {
                    // A stem matches when the leaf value, cut down to a multiple of ybs[0], equals
                    // 10*sb[k] rounded. For example, ybs[0] 5 and xxt 37 give 35, which matches sb
                    // 3.5.
                    for ( k = 0; k < nstema; k++ )
                        if ( -ybs [0] * Math.floor ( Math.abs ( xxt / ybs [0] ) ) ==
                             Math.floor ( 0.50 + (10.0 * sb [k]) ) )
                        {
                            ic = k;
                            break;

                        }
                    // A value that matches no stem gets ic -1 and is not printed.
                    if ( k == nstema )
                        ic = -1;
                }
                else
                    ic = -1;
            }
            else if ( xxt >= Math.max ( 0.0, dmima [0] ) &&
                      xxt <= dmima [1] )
            {
                for ( k = nstema; k < nstem; k++ )
                    if ( ybs [0] * Math.floor ( xxt / ybs [0] ) ==
                         Math.floor ( 0.50 + (10.0 * sb [k]) ) )
                    {
                        ic = k;
                        break;

                    }
                if ( k == nstem )
                    ic = -1;
            }
            else
                ic = -1;
            if ( ic != -1 )
            {
                ++nsb [ic];
                // A value on a later stem flushes the current line first. Any empty stems in
                // between are also written, each with its depth, until j reaches ic.
                if ( ic != j )
                {
                    do
                    {
                        // Depth is counted from the bottom below the median and from the top above
                        // it; the median line shows its own count in brackets. For example, 7
                        // values with counts 2, 3, 2 give "2", "(3)", "2".
                        if ( lsta >= mstm )
                            tabs = " " + (nobs + nlo +
                                          nhi - lsta);
                        else if ( lsta + nsb [j] < mstm )
                            tabs = " " + (lsta + nsb [j]);
                        else if ( lsta + nsb [j] > mstm )
                            tabs = " (" + nsb [j] + ")";
                        else if ( iodd == 1 )
                            tabs = " (" + nsb [j] + ")";
                        else
                            tabs = " " + (lsta + nsb [j]);
                        stmleaf.AddLine ( tabs + "\t" + bs + cb );
                        ++nline;
                        lsta += nsb [j];
                        // The count for the new stem is set to 1 for the value just read, or to 0
                        // for an empty stem passed over.
                        if ( ic == ++j )
                            nsb [j] = 1;
                        else
                            nsb [j] = 0;
                        if ( j < nstema )
                        {
                            tabs = " " + nsb [j];
                            if ( (int)Math.ceil ( sb [j] - 1.0000000000000003e-26 ) == 0 )
                                aa = "-";
                            else
                                aa = " ";
                            bs = aa + ((int)Math.ceil ( sb [j] - 1.0000000000000003e-26 )) + "|";
                        }
                        else
                        {
                            tabs = " " + nsb [j];
                            bs = " " + (int)Math.floor ( sb [j] + 1.0000000000000003e-26 ) + "|";
                        }
                    } while ( ic != j );
                    // The leaf is the last digit of the absolute leaf-unit value.
                    cb = "" + (int)Math.abs ( xxt ) % 10;
                }
                else if ( nsb [ic] <= 61 )
                    cb += (int)Math.abs ( xxt ) % 10;
                else if ( nsb [ic] == 62 )
                    cb += "...";
            }
        }
        // The last stem line is flushed after the loop using the same depth rule.
        if ( lsta >= mstm )
            tabs = " " + (nobs + nlo +
                          nhi - lsta);
        else if ( lsta + nsb [j] < mstm )
            tabs = " " + (lsta + nsb [j]);
        else if ( lsta + nsb [j] > mstm )
            tabs = " (" + nsb [j] + ")";
        else if ( iodd == 1 )
            tabs = " (" + nsb [j] + ")";
        else
            tabs = " " + (lsta + nsb [j]);
        stmleaf.AddLine ( tabs + "\t" + bs + cb );
        ++nline;
        if ( nhi > 0 )
        {
            cb = "           HI|";
            // The HI line lists the last nhi positions, with the same 70-character cap.
            for ( j = nlo + nobs; j < nlo + nobs + nhi; j++ )
            {
                ddum = tsv [lab [j]];
                if ( cb.length() <= 70 )
                    cb += ddum + " ";
                else
                    cb += "...";
            }
            stmleaf.BlankLine ();
            stmleaf.AddLine ( cb );

        }

        // Only stem lines are counted, not the header, blank, LO or HI lines.
        return nline;
    }
//------------------------------------------------------------
//***Name: nposw
//***Description: Chooses the stem width for the display
//***Parameters:
//       double yyl : (I) lowest observation
//       double yyh : (I) highest observation
//       int  maxnod: (I) maximum number of stems
//       double [] ybs: (O) stem multiplier, power of ten and stem width
//***Return: integer
//       int iost : number of stems
//***PsuedoCode:
// start
// Determine initial stem width from the data range
// Widen the stem until the number of stems fits
// end
//***Side effects: none
//***Required methods: none
//------------------------------------------------------------

    int nposw ( double yyl, double yyh, int maxnod, double [] ybs )
    {
        int []i = new int [2];
        int iost = 0;

        double ddum, step, fact;
        // If the range is zero or reversed, the high end is scaled by 1.1 to get a step. A zero
        // high end still gives no positive step.
        step = (yyh - yyl) / maxnod;
        if ( step <= 0.0 )
        {
            yyh *= 1.1;
            step = (yyh - yyl) / maxnod;
        }
        // Worked example with yyl 0, yyh 100 and maxnod 10: step 10 gives fact 1 and ddum 10. The
        // loop then widens the stems to ybs 1,10,10 (11 stems), then to 2,10,20, giving 6 stems.
        fact = Math.pow ( 10.0, Math.floor ( Math.log ( step ) / 3.322 ) );
        ddum = step / fact;
        if ( ddum <= 1.0 )
            ddum = 1.0;
        else if ( ddum <= 2.0 )
            ddum = 2.0;
        else if ( ddum <= 5.0 )
            ddum = 5.0;
        else
            ddum = 10.0;
        ybs [0] = ddum;
        ybs [1] = fact;
        ybs [2] = ybs [0] * ybs [1];
        while ( true )
        {
            i [0] = (int)Math.floor ( Math.abs ( yyh ) / ybs [2] );
            if ( yyh < 0.0 )
                i [0] = -i [0];
            i [1] = (int)Math.floor ( Math.abs ( yyl ) / ybs [2] );
            if ( yyl < 0.0 )
                i [1] = -i [1];
            iost = 1 + i [0] - i [1];
            // A range crossing zero, or ending at zero, needs both a "-0" and a "0" stem, so one
            // is added.
            if ( yyl * yyh < 0.0 ||
                 yyh == 0.0 )
                ++iost;
            if ( iost <= maxnod )
                break;
            // The multiplier steps through 1, 2, 5 and 10, then moves to the next power of ten,
            // until the stem count fits.
            if ( ddum == 1.0 )
                ddum = 2.0;
            else if ( ddum == 2.0 )
                ddum = 5.0;
            else if ( ddum == 5.0 )
                ddum = 10.0;
            else
            {
                fact *= 10.0;
                ddum = 1.0;
            }
            ybs [0] = ddum;
            ybs [1] = fact;
            ybs [2] = ybs [0] * ybs [1];
        }
        return iost;
    }
//------------------------------------------------------------
}
