/*
 * Fits a least-squares linear model for categorical factors, their interactions up to a chosen
 * order, and numeric covariates, and derives sequential and drop-last sums of squares,
 * least-squares means with standard-error terms, and residuals. Calls run in a fixed order.
 * CreateStructures sizes the arrays and builds the effect table. SetLevel is then called per case,
 * with y, x, complete, grandmean and covmean filled in. FormXTX builds the cross-product matrix
 * and AnovaSweep sweeps it. ComputeLSMeans and ComputeLSResiduals then read the swept matrix and
 * coeff. All steps share one column layout: intercept, covariates, effect columns in effect-table
 * order, and the response last.
 */
import java.awt.Frame;

public class AnovaCalculate {
    int df[];
    double y[];
    double residual[];
    int yrow[];
    double x[][];
    double level[][];
    /**
     * Row-major square matrix of side dim (sumdf+1), holding cross products of the model columns
     * after FormXTX and their swept form after AnovaSweep.
     */
    double XTX[];
    /**
     * Sequential sum of squares per term, covariates first, then index ncovariates plus the effect
     * index; ssq3 uses the same indexing for the rise in residual sum of squares when a term is
     * swept back out of the full fit.
     */
    double ssq[];
    double ssq3[];
    /**
     * Estimates read from the last column of the swept matrix; index 0 is the intercept shift and
     * the entry at sumdf stays zero.
     */
    double coeff[];
    /**
     * Means for each level of each factor, followed by one block of cells per factor pair; lssigma
     * holds the matching square-root terms at the same indices.
     */
    double lsmean[];
    double lssigma[];
    int nlevels[];
    int nfactors;
    int ncovariates;
    int cumuniques;
    int dim;
    int sumdf;
    /**
     * Effect table: each effect takes MAXI chars, each letter from 'A' naming a factor index,
     * padded with spaces; main effects come first, then pairs, and so on.
     */
    char factor[];
    int n;
    int ncombs;
    /**
     * Width of one effect entry in factor, and so the largest number of factors one effect can
     * combine.
     */
    int MAXI = 8;
    /**
     * Per-effect flag; an effect set false adds no columns, no degrees of freedom and no sums of
     * squares.
     */
    boolean inmodel[];
    /**
     * Length of inmodel at the previous CreateStructures call; an unchanged effect count keeps the
     * earlier flags.
     */
    int sizeinmodel;
    double grandmean;
    double adjgrandmean;
    double covmean[];
    /**
     * Cases marked false are left out of every cross product and get the incomplete-case marker as
     * residual.
     */
    boolean complete[];
    int dfe;
    int totalcorrecteddf;
    int totalcount;
    double mse;
    double sse;
    double totalcorrectedssq;
    int maxinteraction;
    Frame m_f;

    /**
     * Main effects only until CreateStructures sets the interaction order.
     */
    public AnovaCalculate(Frame f) {
        maxinteraction = 1;
        m_f = f;
    }

    //-------------------------------------------------------
    // Purpose: Allocate the model structures for the given numbers of cases,
    // factors and covariates, and compute the degrees of freedom of each effect.
    //-------------------------------------------------------
    public void CreateStructures(int pn, int pnfactors, int pncovariates, int maxinteraction, int []levels, int totalcount) {
        nfactors = pnfactors;
        ncovariates = pncovariates;
        n = pn;
        this.maxinteraction = maxinteraction;
        this.totalcount = totalcount;

        // ncombs counts effects of order 1 up to maxinteraction; the two extra df slots hold error
        // and total degrees of freedom.
        ncombs = GetNumEffects(pnfactors, maxinteraction);
        int maxmodelvars = 2 + ncombs + ncovariates;
        df = new int[maxmodelvars];
        ssq = new double[maxmodelvars];
        ssq3 = new double[maxmodelvars];
        y = new double[n];
        residual = new double[n];
        yrow = new int[n];
        nlevels = new int[pnfactors];
        level = new double[pnfactors][n];

        if (ncovariates > 0) {
            covmean = new double[ncovariates];
            x = new double[ncovariates][n];
        }

        // The effect table must exist before the df loop below reads factor letters from it.
        GetFactorEffects(nfactors, maxinteraction);
        cumuniques = 0;

        for (int i = 0; i < nfactors; i++) {
            nlevels[i] = levels[i];
            cumuniques += levels[i];
        }
        // Parameter count starts at intercept plus one per covariate; each in-model effect then
        // adds its degrees of freedom.
        sumdf = 1+ncovariates;

        // Only a change in the number of effects reallocates inmodel and marks every effect as in
        // the model; otherwise flags set since the last call survive.
        if (sizeinmodel != ncombs) {
            inmodel = new boolean[ncombs];
        }

        for (int i = 0; i < ncombs; i++) {
            if (sizeinmodel != ncombs) {
                inmodel[i] = true;
            }

            // A letter minus 65 ('A') gives the factor index. An effect's df is the product of
            // (levels-1) over its factors, e.g. A with 3 levels and B with 4 gives 2*3=6 for AB.
            int f = ((int)factor[i*MAXI])-65;
            df[i] = nlevels[f]-1;

            for (int j = 1; j < MAXI; j++) {
                if (factor[j+i*MAXI] != ' ') {
                    f = ((int)factor[j+i*MAXI])-65;
                    df[i] *= nlevels[f]-1;
                }
            }
            if (inmodel[i]) {
                sumdf += df[i];
            }
        }
        // Recorded only after the loop, so the checks above still compare against the old size
        // during this call.
        sizeinmodel = ncombs;
        // Error df is cases minus parameters; it reaches zero for a saturated model, which
        // AnovaSweep and ComputeLSResiduals test.
        df[ncombs] = this.totalcount-sumdf;
        df[ncombs+1] = this.totalcount-1;
    }

    /**
     * Level codes start at 0. FormXTX codes level 0 as -1 in every column of the factor, and level
     * L as 1 in the factor's L-th column and 0 in the others.
     */
    public void SetLevel(int pfactor, int pyrow, int plevel) {
        level[pfactor][pyrow] = plevel;
    }

    // Form the XTX anova matrix. Restricted to current modeled factors and levels.
    void FormXTX() {
        // rr2 and nr2 count the main-effect columns that make up the current row and column. rr2
        // is set to 1 on intercept and covariate rows and keeps that value across main-effect
        // rows, since those follow them and precede interaction rows.
        int nr2 = 0;
        int rr2 = 0;
        int rfactor[] = new int[MAXI];
        int rfactor2[] = new int[MAXI];
        int nl[] = new int[MAXI];
        int nl2[] = new int[MAXI];
        int ptr[] = new int[MAXI];
        int ptr2[] = new int[MAXI];
        int cnts[] = new int[nfactors];

        // Needs sumdf from CreateStructures; the extra column at index sumdf is the response.
        dim = sumdf+1;
        int nparams = dim * dim;
        XTX = new double[nparams];

        for (int i = 0; i < nparams; i++) {
            XTX[i] = 0.0;
        }

        // cnts[i] is the first column of main effect i, whose df[i] columns follow the intercept
        // and covariates in consecutive blocks. cnt ends as the total main-effect width, so
        // columns from 1+ncovariates+cnt to sumdf-1 are interaction columns.
        int cnt = 0;
        for (int i = 0; i < nfactors; i++) {
            cnts[i] = 1+ncovariates+cnt;
            cnt += df[i];
        }
        int k1 = 0;
        int lev1 = -1;
        for (int i = 0; i < sumdf+1; i++) { // remember row zero is for the intercept
            int fac2 = 0;
            int lev2 = -1;
            // Intercept, covariate and response rows are single columns. Effect rows step lev1
            // from 1 to df[k1] within the current effect, then move k1 to the next effect marked
            // in the model.
            if (i < 1+ncovariates || i == sumdf) {
                rr2 = 1;
                k1 = i-1;
            } else {
                // find the factor which corresponds to the level we are at.
                if (lev1 == -1) {
                    k1 = 0;
                    lev1 = 0;
                }
                else if (lev1 == df[k1]) {
                    k1++;
                    while (inmodel[k1] == false) {
                        k1++;
                    }
                    lev1 = 0;
                }
                lev1++;
            }

            ptr[0] = i; // prepare for if this is a factor
            rfactor[0] = k1;

            // For an interaction row, each letter of effect k1 yields a factor index and its level
            // count, and rr2 ends as the number of factors in the effect.
            if (i >= 1+ncovariates+cnt && i < sumdf) {
                for (rr2 = 0; rr2 < MAXI; rr2++) {
                    if (factor[rr2+k1*MAXI] == ' ') {
                        break;
                    }

                    rfactor[rr2] = (int)(factor[rr2+k1*MAXI]-65);
                    nl[rr2] = nlevels[rfactor[rr2]];
                }
                // Splits lev1-1 in mixed radix, last factor fastest, to choose one main-effect
                // column per factor. E.g. AB with 3 and 4 levels, lev1=5: B gets
                // cnts[B]+4%3=cnts[B]+1, then w=3 and A gets cnts[A]+(4/3)%2=cnts[A]+1.
                int w = 1;
                for (int l = rr2-1; l >= 0; l--) {
                    ptr[l] = cnts[rfactor[l]]+((lev1-1)/w)%(nl[l]-1);
                    w *= nl[l]-1;
                }
            }

            // Columns are decoded the same way as rows, with lev2 and fac2 restarting for every
            // row.
            for (int j = 0; j < sumdf+1; j++) {
                if (j < 1+ncovariates || j == sumdf) {
                    nr2 = 1;
                    fac2 = j-1;
                } else {
                    // find the factor which corresponds to the level we are at.
                    if (lev2 == -1) {
                        fac2 = 0;
                        lev2 = 0;
                    }
                    else if (lev2 == df[fac2]) {
                        fac2++;
                        while (inmodel[fac2] == false) {
                            fac2++;
                        }
                        lev2 = 0;
                    }
                    lev2++;
                }
                ptr2[0] = j; // prepare for if this is a factor
                rfactor2[0] = fac2;
                if (j >= 1+ncovariates+cnt && j < sumdf) {
                    for (nr2 = 0; nr2 < MAXI; nr2++) {
                        if (factor[nr2+fac2*MAXI] == ' ') {
                            break;
                        }

                        rfactor2[nr2] = (int)(factor[nr2+fac2*MAXI]-65);
                        nl2[nr2] = nlevels[rfactor2[nr2]];
                    }
                    int w = 1;
                    for (int l = nr2-1; l >= 0; l--) {
                        ptr2[l] = cnts[rfactor2[l]]+((lev2-1)/w)%(nl2[l]-1);
                        w *= nl2[l]-1;
                    }
                    w = 1;
                }

                // Only the upper triangle is summed over cases; the loop at the end mirrors it
                // below the diagonal.
                if (j >= i) { // on or above diagonal
                    for (int k = 0; k < n; k++) {
                        if (complete[k] == true) {
                            double val = 1.0;
                            // A case's value in a column is the product over its components: 1 for
                            // the intercept, centered response, centered covariate, or the factor
                            // code (-1 for level 0, 1 when the level matches the column, else 0).
                            for (int l1 = 0; l1 < rr2; l1++) {
                                if (ptr[l1] != 0) {
                                    if (ptr[l1] == sumdf) {
                                        val *= y[k]-grandmean;
                                    }
                                    else if (ptr[l1] < 1+ncovariates) {
                                        val *= x[ptr[l1]-1][k]-covmean[ptr[l1]-1];
                                    } else {
                                        if (level[rfactor[l1]][k] == 0) {
                                            val *= -1.0;
                                        } else {
                                            if (level[rfactor[l1]][k] != 1+(ptr[l1]-cnts[rfactor[l1]]))
                                                val = 0.0;
                                        }
                                    }
                                }
                            }
                            for (int l1 = 0; l1 < nr2; l1++) {
                                if (ptr2[l1] != 0) {
                                    if (ptr2[l1] == sumdf) {
                                        val *= y[k]-grandmean;
                                    } else if (ptr2[l1] < 1+ncovariates) {
                                        val *= x[ptr2[l1]-1][k]-covmean[ptr2[l1]-1];
                                    } else {
                                        if (level[rfactor2[l1]][k] == 0) {
                                            val *= -1.0;
                                        } else {
                                            if (level[rfactor2[l1]][k] != 1+(ptr2[l1]-cnts[rfactor2[l1]]))
                                                val = 0.0;
                                        }
                                    }
                                }
                            }
                            // Row value times column value accumulates per complete case, so
                            // XTX[0] ends as the count of complete cases.
                            XTX[j+i*(sumdf+1)] += val;
                        }
                    }
                }
            }
        }

        // fill in below the diagonal
        for (int k2 = 0; k2 < sumdf+1; k2++) {
            for (int k = 0; k < k2; k++) {
                XTX[k+k2*(sumdf+1)] = XTX[k2+k*(sumdf+1)];
            }
        }
    }

    /**
     * Needs FormXTX first. Sweeps the intercept, then covariates, main effects and in-model
     * interactions in table order, taking each term's sequential sum of squares as the drop in the
     * response's residual diagonal. Then, for the drop-last sums of squares, each term is swept
     * out and back in. Coefficients are read last. Returns false with a message on a constant
     * response or a refused pivot.
     */
    public boolean AnovaSweep(Misc m) {
        coeff = new double[dim];
        double scratch[] = new double[dim];
        // The last diagonal is the response's centered sum of squares over complete cases; zero
        // leaves nothing to fit.
        if (XTX[dim*dim-1] == 0.0) {
                m.ErrorMessage("The data is constant.", m_f);
                return false;
        }

        // Original diagonals, kept as the scale for the pivot tolerance tests in AnovaSweepMatrix.
        double tolsig[] = new double[sumdf];
        for (int i = 0; i < sumdf; i++) {
            tolsig[i] = XTX[i+i*dim];
        }
        // Passing dim-2 with the constant flag gives AnovaSweepMatrix a row length of dim.
        if (AnovaSweepMatrix(XTX, true, dim-2, 0, tolsig, false) == false) {
            m.ErrorMessage("Estimation failed when sweeping constant.", m_f);
            return false;
        }
        totalcorrectedssq = XTX[dim*dim-1];
        totalcorrecteddf = totalcount-1;

        for (int i = 0; i < ncovariates; i++) {
            double prevsse = XTX[dim*dim-1];
            if (AnovaSweepMatrix(XTX, true, dim-2, 1+i, tolsig, false) == false) {
                    m.ErrorMessage("Estimation failed when sweeping covariate.", m_f);
                    return false;
            }
            // E.g. a residual of 50 before and 30 after sweeping the covariate gives ssq 20.
            ssq[i] = prevsse-XTX[dim*dim-1];
        }

        int parmcount = ncovariates;
        int ptr = 1+parmcount;

        // All df columns of a main effect are swept before its sum of squares is taken, so the
        // effect is tested as one block; ptr walks the columns, and parmcount-ncovariates is the
        // effect index.
        for (int i = 0; i < nfactors; i++) {
            double prevsse = XTX[dim*dim-1];
            for (int j = 0; j < df[parmcount-ncovariates]; j++) {
                if (AnovaSweepMatrix(XTX, true, dim-2, ptr+j, tolsig, false) == false) {
                    m.ErrorMessage("Estimation failed when sweeping main effect.", m_f);
                    return false;
                }
            }
            ptr += df[(parmcount-ncovariates)];
            ssq[parmcount] = prevsse-XTX[dim*dim-1];
            parmcount++;
        }
        int wt = 2;

        int ptr2 = nfactors;
        int k2 = parmcount;
        int kk = ptr;

        // interaction effects
        for (int i = ptr2; i <= ncombs; i++) {
            // Effects from nfactors to ncombs-1 are interactions. One not in the model has no
            // columns, so only parmcount advances, keeping ssq indexed by effect.
            if (i < ncombs) {
                        if (inmodel[i] == false) {
                            parmcount++;
                            continue;
                        }
            }

            if (i != ncombs) {
                double prevsse = XTX[dim*dim-1];
                for (int j = 0; j < df[parmcount-ncovariates]; j++) {
                    if (AnovaSweepMatrix(XTX, true, dim-2, ptr+j, tolsig, false) == false) {
                        m.ErrorMessage("Estimation failed when sweeping interaction.", m_f);
                        return false;
                    }
                }
                ptr += df[(parmcount-ncovariates)];
                ssq[parmcount] = prevsse-XTX[dim*dim-1];
                parmcount++;
            } else {
                break;
            }
        }

        // With no error degrees of freedom, mse is set to 0 instead of dividing.
        dfe = totalcount-sumdf;
        sse = XTX[dim*dim-1];
        if (totalcount-sumdf > 0) {
            mse = sse/dfe;
        } else {
            mse = 0.0;
        }
        // prevsse is the full-model residual. Sweeping a term's pivots again reverses them, so the
        // rise in the residual is that term's sum of squares given all others. Sweeping forward
        // again restores the full fit before the next term; check=true skips tolerance tests on
        // these passes.
        double prevsse = XTX[dim*dim-1];
        for (int i = 0; i < ncovariates; i++) {
            AnovaSweepMatrix(XTX, true, dim-2, 1+i, tolsig, true);
            ssq3[i] = XTX[dim*dim-1]-prevsse;

            AnovaSweepMatrix(XTX, true, dim-2, 1+i, tolsig, false);
        }

        parmcount = ncovariates;
        ptr = 1+parmcount;
        for (int i = 0; i < ncombs; i++) {
            if (inmodel[i] == true) {
                for (int j = 0; j < df[parmcount-ncovariates]; j++) {
                    AnovaSweepMatrix(XTX, true, dim-2, ptr+j, tolsig, true);
                }
                ssq3[parmcount] = XTX[dim*dim-1]-prevsse;

                for (int j = 0; j < df[parmcount-ncovariates]; j++) {
                    AnovaSweepMatrix(XTX, true, dim-2, ptr+j, tolsig, false);
                }
                ptr += df[(parmcount-ncovariates)];
                parmcount++;
            } else {
                parmcount++;
            }
        }

        // After all sweeps, row j's last column holds column j's coefficient; coeff[0] is the
        // shift applied to grandmean.
        for (int j = 0; j < sumdf; j++) {
            coeff[j] = XTX[j*dim+dim-1];
        }

        return true;
    }

    // sweep the matrix in symmetric form
    public boolean AnovaSweepMatrix(double x[], boolean constant, int n, int k, double tolsig[], boolean check) {

        // d widens rows by one for the intercept; a row is n+d+1 long and element (r,c) sits at
        // r*(n+d+1)+c.
        int d = 0;
    	if (constant) {
            d = 1;
    	}
    	// A zero pivot returns false before any entry changes.
    	double denom = x[k*(n+d+1)+k];
        if (denom == 0.0) {
            return false;
        }
    	
        // pivot tolerance test
        if (k != 0) {
    		if (check == false) {
    	        if (denom < tolsig[k]*1.e-10 ) {
    	            return false;
    	        }
    		}
    	}
    	
        // check tolerance.
        for (int j = 0; j < k-1; j++) {
            double dnm = tolsig[j]*(x[j*(n+d+1)+k]*x[j*(n+d+1)+k]/denom + x[j*(n+d+1)+j]);
            if (dnm == 0.0) {
                return false;
            }

            double testval = 1.0/(tolsig[j]*(x[j*(n+d+1)+k]*x[j*(n+d+1)+k]/denom + x[j*(n+d+1)+j]));
        	if (check == false) {
	            if (testval < 1.e-10) {
	                return false;
	            }
        	}
        }
        // Row k is scaled by the pivot first, so the row updates below subtract multiples of the
        // scaled row.
        for (int j = 0; j < n+d+1; j++) {
            x[k*(n+d+1)+j] = x[k*(n+d+1)+j] / denom;
        }
        // Every other row j loses x[j][k] times scaled row k, and its column-k entry ends as
        // -x[j][k]/pivot.
        for (int j = 0; j < n+d+1; j++) {
            if (k != j) {
                double tmp = x[j*(n+d+1)+k];
                for (int l = 0; l < n+d+1; l++) {
                    x[j*(n+d+1)+l] = x[j*(n+d+1)+l] - tmp * x[k*(n+d+1)+l];
                    x[j*(n+d+1)+k] = -tmp / denom;
                }
            }
        }
        // The pivot becomes its reciprocal. Sweeping the same index twice restores the original
        // entries, which the drop-last pass in AnovaSweep relies on.
        x[k*(n+d+1)+k] = 1.0/denom;
        return true;
    }

    /**
     * Reads coeff and the swept XTX from AnovaSweep. A factor's level 0 mean is adjgrandmean minus
     * all its coefficients, and level L adds coefficient L. lssigma is the square root of that
     * contrast's quadratic form in the swept intercept and effect block, without mse. Factor pairs
     * get cell means the same way when the interaction order exceeds one. Covariate coefficients
     * never enter. Always returns true.
     */
    public boolean ComputeLSMeans() {
        // Sized generously from the total level count so every pair's cells fit after the
        // per-level entries.
        int nparams = 1 + ncovariates + cumuniques * cumuniques;

        lssigma = new double[nparams];
        lsmean = new double[nparams];
        int strt[] = new int[nfactors];

        int pval[] = new int[nparams];

        // Covariates and the response were centered, so the intercept coefficient shifts the raw
        // grand mean.
        adjgrandmean = grandmean+coeff[0]; // coeff zero is intercept

        // Compute LS means.
        int ptr = 0;
        int pmr = 1 + ncovariates;
        int pmri = 1 + ncovariates;

        for (int i = 0; i < nfactors; i++) {
            lsmean[ptr] = adjgrandmean;

            for (int j = 0; j < df[i]; j++) {
                lsmean[ptr] -= coeff[pmr+j];
            }
            strt[i] = pmr;
            // Variance term for contrast (1,-1,...,-1): intercept diagonal plus the block's
            // diagonals and twice its off-diagonals, minus twice each covariance with the
            // intercept.
            lssigma[ptr] = XTX[0];
            for (int j = 0; j < df[i]; j++) {
                lssigma[ptr] += XTX[pmr+j+(pmr+j)*dim];
                for (int k = j+1; k < df[i]; k++) {
                    lssigma[ptr] += 2.0 * XTX[pmr+k+(pmr+j)*dim];
                }
                lssigma[ptr] += - 2.0 * XTX[(pmr+j)*dim];
            }

            lssigma[ptr] = Math.sqrt(lssigma[ptr]);
            ptr++;

            // Level L uses contrast (1, +1 on coefficient L): intercept diagonal plus that
            // coefficient's diagonal plus twice their covariance.
            for (int j = 0; j < df[i]; j++) {
                lsmean[ptr+j] = adjgrandmean + coeff[pmr + j];

                lssigma[ptr+j] =  (XTX[0] + XTX[pmr+j+(pmr+j)*dim]);
                lssigma[ptr+j] += 2.0 * XTX[(pmr+j)*dim];
                lssigma[ptr+j] = Math.sqrt(lssigma[ptr+j]);

            }
            pmr += df[i];
            pmri += df[i];
            ptr += df[i];
        }
        // cumuniques now equals the total of all factor levels, the start of the first pair's
        // cells.
        cumuniques = ptr;

        // two-way interaction LS means
        int k1 = nfactors;
        if (maxinteraction > 1) {
        for (int i = 0; i < nfactors; i++) {
            int wt2 = nlevels[i];
            for (int j = 0; j < nfactors; j++) {
                int wt3 = nlevels[j];
                if (j > i) { // prevent double-sum

                	if (inmodel[k1] == true) {
                        for (int l = cumuniques; l < cumuniques+wt2*wt3; l++) {
                            for (int k = 0; k < nparams; k++) {
                                pval[k] = 0;
                            }
                            // A cell offset splits into factor i's level (ptr) and factor j's
                            // level (ptr2), j fastest; e.g. with 3 and 2 levels, offset 5 gives
                            // levels 2 and 1.
                            ptr = (l-cumuniques) / wt3;
                            int ptr2 = (l-cumuniques)%wt3;

                            lsmean[l] = adjgrandmean;
                            lssigma[l] = 0.0;
                            // pval records the sign each parameter carries in this cell's
                            // contrast, starting with +1 on the intercept.
                            pval[0]++;

                            // Both at level 0: each main coefficient enters negatively, and -1
                            // times -1 puts +1 on every interaction coefficient of the pair.
                            if (ptr == 0 && ptr2 == 0) {
                                for (int k = 0; k < df[i]; k++) {
                                    lsmean[l] = lsmean[l] - coeff[strt[i] + k];
                                    pval[strt[i] + k] = -1;
                                }

                                for (int k = 0; k < df[j]; k++) {
                                    lsmean[l] = lsmean[l] - coeff[strt[j] + k];
                                    pval[strt[j] + k] = -1;
                                }

                                for (int k = 0; k < df[i]*df[j]; k++) {
                                    lsmean[l] = lsmean[l] + coeff[pmri + k];
                                    pval[pmri+k] = 1;
                                }
                            } else if (ptr == 0 && ptr2 != 0) {
                                for (int k = 0; k < df[i]; k++) {
                                    lsmean[l] = lsmean[l] - coeff[strt[i] + k];
                                    pval[strt[i] + k] = -1;
                                }
                                lsmean[l] = lsmean[l] + coeff[strt[j] + ptr2 - 1];
                                pval[strt[j] + ptr2 - 1] = 1;

                                for (int k = 0; k < df[i]; k++) {
                                    lsmean[l] = lsmean[l] - coeff[pmri + ptr2 - 1 + (k * df[j])];
                                    pval[pmri + ptr2 - 1 + (k * df[j])] = -1;
                                }
                            } else if (ptr != 0 && ptr2 == 0) {
                                lsmean[l] = lsmean[l] + coeff[strt[i] + ptr - 1];
                                pval[strt[i] + ptr - 1] = 1;

                                for (int k = 0; k < df[j]; k++) {
                                    lsmean[l] = lsmean[l] - coeff[strt[j] + k];
                                    pval[strt[j] + k] = -1;
                                }

                                for (int k = 0; k < df[j]; k++) {
                                    lsmean[l] = lsmean[l] - coeff[pmri + k + (ptr - 1) * df[j]];
                                    pval[pmri + k + (ptr - 1) * df[j]] = -1;
                                }
                            } else if (ptr != 0 && ptr2 != 0) {
                                lsmean[l] = lsmean[l] + coeff[strt[i] + ptr - 1];
                                pval[strt[i] + ptr - 1] = 1;

                                lsmean[l] = lsmean[l] + coeff[strt[j] + ptr2 - 1];
                                pval[strt[j] + ptr2 - 1] = 1;

                                lsmean[l] = lsmean[l] + coeff[pmri + (ptr2 - 1) + (ptr - 1) * df[j]];
                                pval[pmri + (ptr2 - 1) + (ptr - 1) * df[j]] = 1;
                             }

                            // Quadratic form over the signed parameters; signs are ±1, so
                            // diagonals need no sign factor.
                            for (int k = 0; k < nparams; k++) {
                                int val = pval[k];
                                if (val != 0) {
                                    lssigma[l] += XTX[k+k*dim];

                                    for (int k2 = k+1; k2 < nparams; k2++) {
                                        if (pval[k2] != 0) {
                                            lssigma[l] += 2.0 * val * pval[k2] * XTX[(k2)+(k)*dim];
                                        }
                                    }
                                }
                            }
                            lssigma[l] = Math.sqrt(lssigma[l]);
                        }
                    }
                    else {
                        // Pairs outside the model still reserve their cells, set to zero.
                        for (int l = cumuniques; l < cumuniques+wt2*wt3; l++) {
                            lssigma[l] = 0.0;
                            lsmean[l] = 0.0;
                        }
                    }

                    // pmri passes interaction columns only for in-model pairs, since other pairs
                    // have none.
                    cumuniques = cumuniques+wt2*wt3;
                    if (inmodel[k1] == true) {
                        pmri += df[i]*df[j];
                    }
                    k1++;
                }
            }
        }
        }

        return true; // success
    }

    /**
     * Rebuilds each complete case's fitted value from adjgrandmean, centered covariates times
     * their coefficients, and coded effect columns, walking columns as FormXTX does. Must follow
     * ComputeLSMeans, which sets adjgrandmean, and AnovaSweep, which sets dfe.
     */
    void ComputeLSResiduals() {
        int cfactor[] = new int[MAXI];
        int nnl[] = new int[MAXI];
        int ptr[] = new int[MAXI];
        int cnts[] = new int[nfactors];

        int cnt = 0;
        for (int i = 0; i < nfactors; i++) {
            cnts[i] = 1+ncovariates+cnt;
            cnt += df[i];
        }

        // compute residuals.
        for (int k = 0; k < n; k++) {
            if (complete[k] == true) {
                // Covariate coefficients sit at columns 1 to ncovariates and apply to values
                // centered on covmean.
                double tot = adjgrandmean;
                    for (int i = 0; i < ncovariates; i++) {
                        tot += coeff[1+i]*(x[i][k]-covmean[i]);
                    }
    
                int k1 = 0;
                int ltyp = -1;
                // k1 and ltyp step through effect columns exactly as lev1 and k1 do in FormXTX,
                // skipping effects not in the model.
                for (int j = 1+ncovariates; j < sumdf; j++) {
                    int nr;
                    if (ltyp == -1) {
                        k1 = 0;
                        ltyp = 0;
                    }
                    else if (ltyp == df[k1]) {
                        k1++;
                        while (inmodel[k1] == false) {
                            k1++;
                        }
                        ltyp = 0;
                    }
                    ltyp++;
                        ptr[0] = j;
                        cfactor[0] = k1;
    
                    double val = 1.0;
                    // A main-effect column is its own single component; an interaction column is
                    // split into one main-effect column per factor by the same mixed-radix rule as
                    // FormXTX.
                    if (j < 1+ncovariates+cnt) {
                        nr = 1;
                    } else {
                            for (nr = 0; nr < MAXI; nr++) {
                                if (factor[nr+k1*MAXI] == ' ') {
                                    break;
                                }
    
                                cfactor[nr] = (int)(factor[nr+k1*MAXI]-65);
                                nnl[nr] = nlevels[cfactor[nr]];
                            }
                            int wt = 1;
                            int nr2 = nr;
                            for (nr = nr2-1; nr >= 0; nr--) {
                                ptr[nr] = cnts[cfactor[nr]]+((ltyp-1)/wt)%(nnl[nr]-1);
                                wt *= nnl[nr]-1;
                            }
                            nr = nr2;
                    }
                    // Level 0 multiplies by -1; a level that doesn't match its component column
                    // makes the value 0.
                    for (int l1 = 0; l1 < nr; l1++) {
    
                            if (level[cfactor[l1]][k] == 0) {
                                val *= -1.0;
                        } else {
                            if (level[cfactor[l1]][k] != 1+(ptr[l1]-cnts[cfactor[l1]]))
                                val = 0.0;
                        }
    
                    }
                    tot += val*coeff[j];
                }
                // Residual is observed response minus the fitted value.
                residual[k] = y[k]-tot;
            }
            else {
                    // Incomplete cases get this fixed marker instead of a residual.
                    residual[k] = -32768.0; // incomplete case
            }
        }

        // saturated model: no residual degrees of freedom
        if (dfe == 0) {
                // With zero error degrees of freedom, every complete case's residual is set to
                // exactly 0.
                for (int k = 0; k < n; k++) {
                    if (complete[k] == true) {
                            residual[k] = 0.0;
                    }
                }
         }
    }

        /**
         * Sums C(nfactors,1) through C(nfactors,intermax); multiplying before dividing keeps each
         * step an exact integer. E.g. 3 factors, order 2: 3, then 3*2/2=3, total 6. Orders above
         * nfactors add 0.
         */
        int GetNumEffects(int nfactors, int intermax) {
        int yret = 0;
        int prev_progn = 1;
        for (int i = 0; i < intermax; i++) {
                int progn = prev_progn * (nfactors-i) / (i+1);
            yret += progn;
                prev_progn = progn;
        }
        return yret;
    }

        /**
         * Fills the effect table in the order the rest of the class assumes. For each order j,
         * every row of the previous order is extended by each later letter; e.g. 3 factors at
         * order 2 give A, B, C, AB, AC, BC.
         */
        void GetFactorEffects(int nfactors, int intermax) {
        // Orders above the factor count add no effects, so intermax is capped at nfactors.
        if (intermax > nfactors)
            intermax = nfactors;

        int neffs = GetNumEffects(nfactors, intermax);
        factor = new char[neffs*MAXI];

        for (int i = 0; i < neffs; i++)
            for (int j = 0; j < MAXI; j++)
                factor[i*MAXI+j] = ' ';

        for (int i = 0; i < nfactors; i++)
                factor[i*MAXI+0] = (char)('A'+i);
    
        int rowset1 = 0;
        int base2 = nfactors;
        int base = nfactors;
        // Rows rowset1 to base-1 hold the previous order; new rows are appended at base2.
        for (int j = 1; j < intermax; j++) {
            for (int k = rowset1; k < base; k++) {
                for (int l = j; l < nfactors; l++) {
                    // Only letters after the row's last letter are appended, so each factor set
                    // appears once with its letters ascending.
                    if (l > ((int)factor[k*MAXI+j-1]-65)) {
                        for (int m = 0; m < j; m++) {
                            factor[m+base2*MAXI] = factor[m+k*MAXI];
                        }
                    factor[j+base2*MAXI] = (char)(65+l);
                    base2++;
                    }
                }
            }
        rowset1 = base;
        base = base2;
        }
       }
}
