/**
 * Implements time-series routines on double arrays where DMISSV marks a gap: autocorrelations,
 * partial autocorrelations, periodograms (direct sums, a Goertzel recurrence or a radix-2 FFT,
 * chosen by length), runs counts, simple, centred, compound, weighted, Henderson and Spencer
 * moving averages, moving medians, resistant median smoothers, exponential smoothing, gap
 * interpolation, data transforms, least-squares trends and classical seasonal decomposition. Most
 * public routines return a TIME_* status code, with TIME_SUCCESS left at the int default of zero.
 * ComputeSmooth dispatches to the smoothers, and AdjustData applies one preparation stage per call
 * through SeasonalDecomposition and FitTrend. Fields carry results between calls: AdjustData fills
 * seasonality, intercept, slope, quadratic, STOREDY and kstoredy. FitTrend and FitTrend2 both
 * build and sweep the shared SSQ matrix, and FitTrend2 also sets savedfe, savemse and savese.
 */
public class TSCompute {
    // marker for a missing observation
    double DMISSV=-32768.0;
    double PI=3.14159265358979323846264338479;
    /**
     * AdjustData replaces any non-missing result whose magnitude is below this with exactly 0.0
     * after each stage.
     */
    double FUZZ=1.0e-8;
    /**
     * Number of entries written into STOREDY by AdjustData stage 5; reset to 0 at the start of
     * that stage.
     */
    int kstoredy;
    /**
     * Trend coefficients copied from FitTrend by AdjustData stage 4; the exponential trends use
     * intercept and slope inside exp.
     */
    double intercept;
    double slope;
    double quadratic;
    /**
     * Values that differencing replaced with DMISSV, in the order they were dropped: one per
     * ordinary pass, then up to opts[1] per seasonal pass.
     */
    double STOREDY[];
    /**
     * Seasonal indices from AdjustData stage 3, one per season, allocated with length opts[1];
     * their scale depends on the decomposition mode.
     */
    double seasonality[];
    /**
     * Flat storage for a square cross-product matrix of at most 4 by 4. The fill loops index it as
     * i+j*left while SweepMatrix reads it row-major; these agree because the matrix is mirrored to
     * symmetry before sweeping.
     */
    double SSQ[] = new double[16];
    /**
     * Never assigned, so it holds 0; ComputeSmooth relies on this by testing error!=0 for failure.
     */
    int TIME_SUCCESS;
    /**
     * Error codes returned by the public routines; each is distinct and nonzero.
     */
    int TIME_INVALPHA = 1;
    int TIME_INVBETA = 2;
    int TIME_INVGAMMA = 3;
    int TIME_INVFLAGS = 4;
    int TIME_INVINPCOUNT = 5;
    int TIME_INVINPUT = 6;
    int TIME_INVOUTPUT = 7;
    int TIME_INVPERIOD = 8;
    int TIME_INVPERIODS = 9;
    int TIME_INVSEASON = 10;
    int TIME_INVWEIGHTS = 11;
    int TIME_NOMEMORY = 12;
    int TIME_SAMEADDR = 13;
    int TIME_NOINITIAL = 14;
    int TIME_INVSEASONALITY = 15;
    int TIME_INVTAPER = 16;
    /**
     * Residual degrees of freedom, residual mean square and coefficient standard errors from the
     * last FitTrend2 call made with usebias whose sweep succeeded.
     */
    int savedfe;
    double savemse;
    double savese[] = new double[3];
    /**
     * Writes the sample autocorrelation for lags 1 to h into acvf[0..h-1]. The mean and
     * denominator use every non-missing value, while each numerator sums only pairs with both ends
     * present. Example {1,3,1,3}: mean 2, denominator 4, lag-1 numerator (1)(-1)+(-1)(1)+(1)(-1) =
     * -3, so acvf[0] = -0.75.
     */
    void ComputeACF(double xvals[],double acvf[],int h,int n) {
        double avg;
        double denom;
        int t,k,m;
        // Gaps are left out of both the sum and the count m, so they do not pull the mean toward
        // DMISSV.
        avg=0.0;
        m=0;
        for(t=0;t<n;t++)
            if(xvals[t]!=DMISSV) {
                avg+=xvals[t];
                m++;
            }
        avg/=m;
        denom=0.0;
        for(t=0;t<n;t++)
            if(xvals[t]!=DMISSV)
                denom += (xvals[t]-avg)*(xvals[t]-avg);
        for(k=0;k<h;k++) {
            double numer=0.0;
            // acvf[k] holds lag k+1, so each pair runs from x[t-k-1] to x[t].
            for(t=k+1;t<n;t++)
                if(xvals[t]!=DMISSV && xvals[t-k-1]!=DMISSV)
                    numer += (xvals[t]-avg)*(xvals[t-k-1]-avg);
            // A constant series has a zero denominator; every lag is then reported as 0.
            if(denom==0.0) acvf[k]=0.0;
            else acvf[k]=numer/denom;
        }
    }
    /**
     * Durbin-Levinson recursion, treating xvals as autocorrelations at lags 1..h in ComputeACF's
     * layout (index 0 is lag 1). Step k computes (r(k+1) - sum phi_j r(k-j)) / (1 - sum phi_j
     * r(j+1)), which is also the partial autocorrelation at lag k+1. Example r1 = 0.5, r2 = 0.25:
     * pacf[0] = 0.5, pacf[1] = (0.25-0.25)/(1-0.25) = 0. h must be at least 1.
     */
    void ComputePACF(double xvals[],double pacf[], int h,int n) {
        double numer, denom;
        int j,k;
        double temp[] = new double[h];
        double phi[] = new double[h];
        for(k=0;k<h;k++)
            phi[k]=0.0;
        phi[0]=xvals[0];
        pacf[0]=phi[0];
        for(k=1;k<h;k++) {
            numer=xvals[k];
            denom=1.0;
            for(j=0;j<k;j++) {
                numer -= phi[j]*xvals[k-j-1];
                denom -= phi[j]*xvals[j];
            }
            // With a zero denominator the new coefficient is 0, so the update below leaves the
            // earlier coefficients unchanged.
            if(denom!=0.0) {
                phi[k]=numer/denom;
                pacf[k]=phi[k];
            }
            else {
                phi[k]=0.0;
                pacf[k]=0.0;
            }
            // The update reads phi[k-j-1], which other updates overwrite, so it is built in temp
            // and copied back afterwards.
            for(j=0;j<k;j++)
                temp[j] = phi[j] - phi[k]*phi[k-j-1];
            for(j=0;j<k;j++)
                phi[j]=temp[j];
        }
    }
    /**
     * Fills frequenc and periods and returns the number of ordinates, 1 + floor(n/2), or 0 with no
     * data, using only the final run of consecutive non-missing values. Odd n uses direct sums;
     * even n uses the FFT when it is a power of two and the Goertzel routine otherwise. Both
     * arrays must hold that many entries.
     */
    int ComputePeriodogram(double inarray[],double frequenc[],double periods[], int length, boolean demean, double taper) {
        int t,k,numper,start,numdata,taperpts;
        double mean;
        double result[];
        // taper is the fraction of the series tapered, split between the two ends, clamped to
        // 0..0.5.
        if(taper<0.0) taper=0.0;
        if(taper>0.5) taper=0.5;
        start=0;
        numdata=0;
        // Each gap restarts the count, so start ends just after the last gap: {1, DMISSV, 2, 3, 4}
        // gives start 2 and numdata 3.
        for(t=0;t<length;t++) {
            if(inarray[t]==DMISSV) { start=t+1; numdata=0; }
            else numdata++;
        }
        result = new double[length];
        for(t=0;t<numdata;t++) result[t]=inarray[t+start];
        if(numdata<1) return(0);
        mean=0.0;
        if(demean) {
            for(t=0;t<numdata;t++) mean+=result[t];
            mean/=numdata;
        }
        // Points tapered at each end, rounded to nearest: taper 0.1 over 50 values gives
        // (int)(0.5+2.5) = 3.
        taperpts=(int)(0.5+0.5*taper*numdata);
        if(numdata%2==0) {
            // an FFT is used when the length is a power of two
            k=1;
            // k becomes the smallest power of two not below numdata: 16 takes the FFT, while 12
            // becomes 16 and takes the Goertzel path.
            while(k<numdata) {
                k*=2;
            }
            if(k==numdata) {
                numper=PowerSpectrum2N(result,frequenc,periods,numdata,mean,taperpts);
            } else {
                numper=PowerSpectrumEven(result,frequenc,periods,numdata,mean,taperpts);
            }
            // For even n the last ordinate lies at frequency 0.5 and is halved; the odd-length
            // path skips this.
            periods[numper-1]*=0.5;
        } else {
            numper=PowerSpectrum(result,frequenc,periods,numdata,mean,taperpts);
        }
        return(numper);
    }
    /**
     * Direct periodogram at frequencies k/n for k = 0..floor(n/2). Each ordinate is (n/2)(a*a+b*b)
     * with a and b the sums scaled by 2/n, that is (2/n) times the squared raw sum magnitude, the
     * scale the other two routines use. Using t+1 as time shifts only the phase. Example n = 5:
     * ordinates at 0, 0.2 and 0.4.
     */
    int PowerSpectrum(double inarray[],double frequenc[],double periods[], int length, double mean, int taperpts) {
        double term,c1,c2,freq,arg,sumsin,sumcos,ar,ai;
        int k,t,kstop;
        c1 = 2.0/length;
        kstop = 1 + (int)(length/2.0);
        freq = 0.0;
        c2 = 1.0/length;
        for(k=0;k<kstop;k++) {
            frequenc[k]=freq;
            arg = 2.0*PI*freq;
            sumsin = 0.0;
            sumcos = 0.0;
            for(t=0;t<length;t++) {
                term = inarray[t]-mean;
                if(taperpts!=0) {
                    term = Taper(term,t,length,taperpts);
                }
                sumsin+=term*Math.sin(arg*(t+1));
                sumcos+=term*Math.cos(arg*(t+1));
            }
            ar = c1*sumsin;
            ai = c1*sumcos;
            periods[k]=(length/2.0)*(ar*ar+ai*ai);
            freq+=c2;
        }
        return(kstop);
    }
    /**
     * Same periodogram for even n via the Goertzel recurrence. Frequencies step by 0.5/(kstop-1),
     * which is 1/n because n is even: n = 8 gives kstop 5 and steps of 0.125. Scaling by kstop-1 =
     * n/2 matches PowerSpectrum.
     */
    int PowerSpectrumEven(double inarray[],double frequenc[],double periods[], int length, double mean, int taperpts) {
        double awc1,awc2,c1,cr1,cr2,ar1,ar2,br1,br2,term,f1,f2,f3,freq,fstep;
        int k,t,kstop;
        kstop = 1 + (int)(length/2.0);
        freq = 0.0;
        fstep = 0.5/(kstop-1);
        c1 = 2.0/length;
        f1 = 2.0*PI/length;
        f2 = Math.cos(f1);
        f3 = Math.sin(f1);
        // awc1/awc2 hold the cosine and sine of the current frequency
        awc2 = 0.0;
        awc1 = 1.0;
        for(k=0;k<kstop;k++) {
            ar1 = 0.0;
            ar2 = 0.0;
            // Goertzel recurrence over the series, last value first
            for(t=length-1;t>0;t--) {
                term = inarray[t]-mean;
                if(taperpts!=0) {
                    term = Taper(term,t,length,taperpts);
                }
                br1 = term + 2.0*awc1*ar1-ar2;
                ar2 = ar1;
                ar1 = br1;
            }
            // The t = 0 term is folded in separately because the closing Goertzel step combines it
            // with both recurrence states to give the real part cr1 and imaginary part cr2.
            t=0;
            term = inarray[t]-mean;
            if(taperpts!=0) {
                term = Taper(term,t,length,taperpts);
            }
            cr1 = c1*(term+awc1*ar1-ar2);
            cr2 = c1*(awc2*ar1);
            frequenc[k]=freq;
            freq+=fstep;
            periods[k]=(kstop-1)*(cr1*cr1+cr2*cr2);
            // Rotates awc1 and awc2 forward by 2*PI/n with the angle-addition formulas and the
            // precomputed f2 and f3, so no new trigonometric call is needed per frequency.
            br2 = f2*awc1-f3*awc2;
            awc2 = f2*awc2+f3*awc1;
            awc1 = br2;
        }
        return(kstop);
    }
    /**
     * Packs the demeaned, optionally tapered values as complex numbers with zero imaginary parts,
     * transforms them in place and keeps the first floor(n/2)+1 bins, each scaled as (2/n)|X_k|^2.
     * length must be a power of two, which ComputePeriodogram guarantees.
     */
    int PowerSpectrum2N(double inarray[],double frequenc[],double periods[], int length, double mean, int taperpts) {
        double term,ar,ai,arg,freq;
        double work[];
        int t,k,kstop;

        // interleaved real/imaginary pairs for the FFT
        work = new double[2*length];
        for(t=0;t<length;t++) {
            term = inarray[t]-mean;
            if(taperpts!=0) {
                term = Taper(term,t,length,taperpts);
            }
            work[t+t]=term;
            work[t+t+1]=0;
        }

            FastFourierTransform(work,length,1);

            kstop = 1 + (int)(length/2.0);
            freq = 0.0;
            arg = 0.5/(kstop-1);
            term=2.0/length;
            for(k=0;k<kstop;k++) {
                frequenc[k]=freq;
                ar = work[k+k];
                ai = work[k+k+1];
                periods[k] = term*(ar*ar+ai*ai);
                freq+=arg;
            }
        return(kstop);
    }
    /**
     * Sorts the first length entries ascending in place; a swap happens only when a strictly
     * smaller value was found.
     */
    void SelectionSort(double values[],int length) {
        int i, j, kmin;
        double temp;
        for(i=0;i<length;i++) {
            kmin=i;
            for(j=i+1;j<length;j++) {
                if(values[j]<values[kmin]) kmin=j;
            }
            if(i!=kmin) {
                temp=values[i];
                values[i]=values[kmin];
                values[kmin]=temp;
            }
        }
    }
    /**
     * Split cosine bell: the first and last taperpts points are scaled by 0.5*(1 -
     * cos(PI*(j+0.5)/taperpts)), j counting from the nearer end, and the middle is unchanged. With
     * taperpts 2 the weights are about 0.146 and 0.854 at t = 0 and 1, mirrored at the end. If the
     * ranges overlap the start rule wins.
     */
    double Taper(double term, int t,int length,int taperpts) {
        if(t<taperpts) {
            term *= 0.5*(1.0-Math.cos(PI*(t+0.5)/taperpts));
        } else if(t>=length-taperpts) {
            term *= 0.5*(1.0-Math.cos(PI*(length-t-0.5)/taperpts));
        }

        return(term);
    }
    /**
     * In-place radix-2 complex FFT on nn values stored as interleaved real and imaginary pairs,
     * using 1-based index arithmetic with -1 on each access. nn must be a power of two; isign sets
     * the sign of the exponent, and no 1/nn scaling is applied.
     */
    void FastFourierTransform(double work[],int nn, int isign) {
        double wr,wi,wpr,wpi,wtemp,theta;
        double tempr,tempi;
        int i,j,m,n,mmax,istep;
        n=nn<<1;
        j=1;
        // bit-reversal reordering
        for(i=1;i<n;i+=2) {
            if(j>i) {
                tempr=work[j-1];
                work[j-1]=work[i-1];
                work[i-1]=tempr;
                tempi=work[j];
                work[j]=work[i];
                work[i]=tempi;
            }
            // Advances j to the next bit-reversed index: clear set high bits from m downward, then
            // set the first clear one.
            m=n>>1;
            while(m>=2 && j>m) {
                j-=m;
                m>>=1;
            }
            j+=m;
        }

        // Each pass combines sub-transforms of length mmax/2 complex values, doubling mmax until
        // it covers all n entries.
        mmax=2;
        while(n>mmax) {
            istep=mmax<<1;
            theta=isign*(6.28318530717959/mmax);
            wtemp=Math.sin(0.5*theta);
            // wpr equals cos(theta) - 1, so the update w += w*(wpr + i*wpi) multiplies w by
            // exp(i*theta) with less rounding than using cos(theta) directly.
            wpr=-2.0*wtemp*wtemp;
            wpi=Math.sin(theta);
            wr=1.0;
            wi=0.0;

            for(m=1;m<mmax;m+=2) {
                for(i=m;i<=n;i+=istep) {
                    j=i+mmax;

                    tempr=wr*work[j-1]-wi*work[j];
                    tempi=wr*work[j]+wi*work[j-1];
                    work[j-1]=work[i-1]-tempr;
                    work[j]=work[i]-tempi;
                    work[i-1]+=tempr;
                    work[i]+=tempi;
                }
                wtemp=wr;
                wr+=wr*wpr-wi*wpi;
                wi+=wi*wpr+wtemp*wpi;
            }
            mmax=istep;
        }
    }
    /**
     * Counts runs, skipping gaps. With which == 0 a run is a stretch on one side of target, and
     * values equal to target neither end nor start one. Otherwise a run is a stretch of rises or
     * of falls between adjacent non-missing pairs, ties ignored. Counting starts at 1, so a series
     * with nothing qualifying returns 1.
     */
    int ComputeRuns(double inarray[],int length,double target,int which) {
        int t,nruns,where;

        where=0;
        // where is set from the first value that differs from target. Example target 5 on 6, 7, 3,
        // 5, 8: above, above, below, skip, above, giving 3 runs.
        if(which==0) {
            for(t=0;t<length;t++) {
                if(inarray[t]==DMISSV) continue;
                if(inarray[t]>target) {
                    where=1;
                    break;
                } else if(inarray[t]<target) {
                    where=0;
                    break;
                }
            }
            nruns=1;
            for(t=0;t<length-1;t++) {
                if(inarray[t+1]==DMISSV) continue;
                if(inarray[t+1]>target) {
                    if(where==0) {
                        nruns++;
                        where=1;
                    }
                } else if(inarray[t+1]<target) {
                    if(where==1) {
                        nruns++;
                        where=0;
                    }
                }
            }
        } else {
            // Same scheme on differences; 1, 2, 3, 2, 2, 4 gives up, up, down, tie, up, so 3 runs.
            for(t=0;t<length-1;t++) {
                if(inarray[t]==DMISSV || inarray[t+1]==DMISSV) continue;
                if(inarray[t+1]>inarray[t]) {
                    where=1;
                    break;
                } else if(inarray[t+1]<inarray[t]) {
                    where=0;
                    break;
                }
            }
            nruns=1;
            for(t=0;t<length-1;t++) {
                if(inarray[t]==DMISSV || inarray[t+1]==DMISSV) continue;
                if(inarray[t+1]>inarray[t]) {
                    if(where==0) {
                        nruns++;
                        where=1;
                    }
                } else if(inarray[t+1]<inarray[t]) {
                    if(where==1) {
                        nruns++;
                        where=0;
                    }
                }
            }
        }
        return(nruns);
    }
    /**
     * Applies a first smoother chosen by smoothing and, when smoothing2 is nonzero, a second one
     * to its output, returning false on a reported error. Codes: 0 copy, 1 centred average of
     * period, 2 and 3 Spencer 15 and 21, 4 Henderson of period, 5 exponential with alpha, 6 to 10
     * ResistantSmoothing variants 0 to 4; other codes leave outarray unwritten and report success.
     * period2 and alpha2 serve the second pass.
     */
    boolean ComputeSmooth(double inarray[],double outarray[],int length,int smoothing,int smoothing2,int period,int period2,double alpha,double alpha2) {
        boolean result = true;
        int error = TIME_SUCCESS;
        int t;
        double temp[];
        switch(smoothing) {
        case 0:
            for(t=0;t<length;t++)
                outarray[t]=inarray[t];
            break;
        case 1:
            error = CenteredMovingAverage(inarray,outarray,length,period);
            break;
        case 2:
            error = SpencersMovingAverage(inarray,outarray,length,15);
            break;
        case 3:
            error = SpencersMovingAverage(inarray,outarray,length,21);
            break;
        case 4:
            error = HendersonsMovingAverage(inarray,outarray,length,period);
            break;
        case 5:
            // The level starts at the first non-missing value, and each output is the level before
            // that observation is taken in.
            SingleExponentialSmoothing(length,inarray,length,outarray,0,alpha,0,0.0);
            error = TIME_SUCCESS;
            break;
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:

                error=ResistantSmoothing(inarray,outarray,length,smoothing-6);
            break;

        default:
            break;
        }
          if(smoothing2==0) {
            if(error!=0) {
                result = false;
              }
        }
        else {
            // The copy lets Spencer and Henderson smoothing, which refuse identical input and
            // output arrays, read the first pass while writing outarray.
            temp = new double[length];
            for(t=0;t<length;t++) temp[t]=outarray[t];
              // validlen trims trailing gaps left by the first pass: a 3-term centred average
              // leaves the last point missing, so the second pass runs on length-1 values.
              int validlen=0;
            for(t=length-1;t>=0;t--) {
                if(temp[t]!=DMISSV) {
                    validlen=t+1;
                    break;
                }
            }
            for(t=validlen;t<length;t++) {
                outarray[t]=DMISSV;
            }
            switch(smoothing2) {
            case 1:
                error=CenteredMovingAverage(temp,outarray,validlen,period2);
                break;
            case 2:
                error = SpencersMovingAverage(temp,outarray,validlen,15);
                break;
            case 3:
                error = SpencersMovingAverage(temp,outarray,validlen,21);
                break;
            case 4:
                error = HendersonsMovingAverage(temp,outarray,validlen,period2);
                break;
            case 5:
                SingleExponentialSmoothing(length,temp,validlen,outarray,0,alpha2,0,0.0);
                error = TIME_SUCCESS;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                    error=ResistantSmoothing(temp,outarray,validlen,smoothing2-6);
                break;

            default:
                break;
            }
              // When smoothing2 matches no case, error still holds the first pass's status, so a
              // first-pass failure lands here too; any failure blanks the whole output.
              if(error!=0) {
                for(t=0;t<length;t++)
                    outarray[t]=DMISSV;
                result = false;
              }
        }
        return(result);
    }
    /**
     * Replaces each interior value with the mean of itself and its right neighbour, reading values
     * not yet overwritten, then sets the last position to firstval; returns the total absolute
     * change.
     */
    double MedianRun2(double temp[],int startloc,int length,double firstval) {
        double median,sum = 0.0;
        for(int i=1;i<length-1;i++) {
            median=MedianOf2(temp[i+startloc],temp[i+1+startloc]);
            sum+=Math.abs(temp[i+startloc]-median);
            temp[i+startloc]=median;
        }
        temp[length-1+startloc]=firstval;
        return(sum);
    }
    /**
     * One running-median-of-three pass; the returned total change lets Median3R repeat until
     * nothing moves. medians is a circular window of original values holding positions i-3 to i-1,
     * whose median goes to their centre i-2 before slot i%3 takes position i. Example 1, 9, 2, 3:
     * median(1,9,2) = 2 is written at position 1 and 7 is returned.
     */
    double MedianRun3(double temp[],int startloc,int length) {
        int i;
        double median,sum=0;
        double medians[] = {0,0,0};
        for(i=0;i<3;i++)
            medians[i]=temp[i+startloc];
        for(i=3;i<length;i++) {
            median=0.0;
            median=MedianOf3(medians,0);
            medians[i % 3]=temp[3+(i-3)+startloc];
            sum+=Math.abs(median-temp[i-1-1+startloc]);
            temp[i-1-1+startloc]=median;
        }
        return(sum);
    }
    /**
     * One running-median-of-five pass returning the total change for Median5R. medians keeps the
     * window in arrival order and temp2 the same values sorted, so temp2[2] is the median.
     * Position 1 and position length-2 get the median of the three values at that end, where a
     * five-point window cannot be centred.
     */
    double MedianRun5(double temp[],int startloc,int length) {
        int i, j;
        double cval,sum=0,median=0.0;
        double medians[] = {0,0,0,0,0};
        double temp2[] = {0,0,0,0,0};
        for(i=0;i<5;i++) {
            medians[i]=temp[i+startloc];
            temp2[i]=temp[i+startloc];
        }
        SelectionSort(temp2,5);
        median=0.0;
        for(i=0;i<3;i++) {
            median=MedianOf3(medians,0);
        }
        sum+=Math.abs(median-temp[1+startloc]);
        temp[1+startloc]=median;
        median=0.0;
        for(i=5;i<length;i++) {
            // cval, the median of positions i-5 to i-1, is taken before the window slides and
            // written to their centre i-3.
            cval=temp2[2];

            j=0;
            while(temp2[j]!=medians[i % 5]) j++;
            medians[i % 5]=temp[5+(i-5)+startloc];
            temp2[j]=medians[i % 5];
            SelectionSort(temp2,5);

            sum+=Math.abs(cval-temp[i-2-1+startloc]);
            temp[i-2-1+startloc]=cval;
        }
        median=0.0;
        for(i=0;i<3;i++)  {
            medians[i]=temp[length-1-i+startloc];
        }
        median=MedianOf3(medians,0);
        sum+=Math.abs(median-temp[length-2+startloc]);
        temp[length-2+startloc]=median;
        return(sum);
    }
    /**
     * Repeats three-point running medians until a pass changes nothing; each pass returns a
     * non-negative sum, so the loop ends only at zero. The end values are then re-estimated by
     * extrapolation.
     */
    void Median3R(double inarray[],int startloc,int length) {
        double sum=0.0;
        do {
            sum = MedianRun3(inarray,startloc,length);
        } while(sum>0.0);
        inarray[startloc]=MedianEstLeft(inarray,startloc);
        inarray[length-1+startloc]=MedianEstRight(inarray,length-3+startloc);
    }
    /**
     * Same as Median3R with five-point running medians.
     */
    void Median5R(double inarray[],int startloc,int length) {
        double sum=0;
        do {
            sum = MedianRun5(inarray,startloc,length);
        } while(sum>0.0);
        inarray[startloc]=MedianEstLeft(inarray,startloc);
        inarray[length-1+startloc]=MedianEstRight(inarray,length-3+startloc);
    }
    /**
     * With a, b, c the three values at startloc, returns median(b, c, 3b - 2a), where 3b - 2a is
     * the value the line through a and b reaches two steps past b. Called on the last three
     * positions, for example 4, 5, 20 gives median(5, 20, 7) = 7.
     */
    double MedianEstRight(double inarray[],int startloc) {
        double fv[] = {0.0,0,0,0};
        fv[0]=inarray[startloc];fv[1]=inarray[1+startloc];fv[2]=inarray[2+startloc];
        fv[3]=3.0*fv[1]-2.0*fv[0];
        return(MedianOf3(fv,1));
    }
    /**
     * Mirror rule for the first value: with a, b, c at startloc it returns median(3b - 2c, a, b);
     * 0, 5, 6 gives median(3, 0, 5) = 3.
     */
    double MedianEstLeft(double inarray[],int startloc) {
        double fv[] = {0.0,0,0,0};
        fv[3]=inarray[2+startloc];fv[2]=inarray[1+startloc];fv[1]=inarray[startloc];
        fv[0]=3.0*fv[2]-2.0*fv[3];
        return(MedianOf3(fv,0));
    }
    /**
     * Hanning over positions 1 to length-2, ends unchanged; 0, 4, 0 becomes 0, 2, 0.
     */
    void MedianH(double inarray[],int startloc,int length) {
        int t;
        double temp,oldtemp,nexttemp;
        temp=inarray[startloc];
        nexttemp=inarray[1+startloc];

        // hanning: weights 1/4, 1/2, 1/4 applied to the unsmoothed neighbours
        for(t=1;t<length-1;t++) {
            oldtemp=temp;
            temp=nexttemp;
            nexttemp=inarray[t+1+startloc];
            inarray[t+startloc]=(oldtemp+temp+temp+nexttemp)/4.0;
        }
    }
    /**
     * Splits two-point plateaus that form a local peak or valley. fivei holds original values at
     * positions t-2 to t+3; when positions t and t+1 are equal and both outer neighbours lie on
     * the same side, t is re-estimated from the left and t+1 from the right with the extrapolation
     * rules. The two end pairs get a similar test. Needs six values; returns the total change.
     * Example 1, 2, 5, 5, 2, 1 turns both fives into 4.
     */
    double MedianS(double inarray[],int startloc,int length) {
        int t;
        double sum=0.0,test;
        double fivei[] = {0.0,0,0,0,0,0};
        for(t=0;t<6;t++)
            fivei[t]=inarray[t+startloc];
        if(fivei[0]==fivei[1] && fivei[2]!=fivei[1]) {
            test=MedianEstLeft(fivei,0);
            sum+=Math.abs(test-inarray[startloc]);
            inarray[startloc]=test;
        }
        for(t=2;t<length-4;t++) {
            if(fivei[2]==fivei[3]) {
                if((fivei[1]>fivei[2] && fivei[3]<fivei[4])||(fivei[1]<fivei[2] && fivei[3]>fivei[4])) {
                    test = MedianEstRight(fivei,0);
                    sum+=Math.abs(test-inarray[t+startloc]);
                    inarray[t+startloc]=test;
                    test=MedianEstLeft(fivei,3);sum+=Math.abs(test-inarray[t+1+startloc]);
                    inarray[t+1+startloc]=test;
                }
            }
            if(t+4<length) {
                fivei[0]=fivei[1];fivei[1]=fivei[2];fivei[2]=fivei[3];fivei[3]=fivei[4];fivei[4]=fivei[5];
                fivei[5]=inarray[t+4+startloc];
            }
        }
        if(fivei[4]==fivei[5] && fivei[4]!=fivei[3]) {
            test=MedianEstRight(fivei,3);
            sum+=Math.abs(test-inarray[length-1+startloc]);
            inarray[length-1+startloc]=test;
        }
        return(sum);
    }
    /**
     * Alternates splitting and 3R smoothing until a splitting pass changes nothing.
     */
    void MedianSR(double inarray[],int startloc,int length) {
        double sum=0;
        do {
            sum = MedianS(inarray,startloc,length);
            if(sum!=0.0) Median3R(inarray,startloc,length);
        } while(sum>0.0);
    }
    /**
     * At most two rounds of splitting followed by 3R smoothing, stopping once a splitting pass
     * changes nothing.
     */
    void MedianSS(double inarray[],int startloc,int length) {
        double sum=0;
        sum=MedianS(inarray,startloc,length);if(sum==0.0) return;Median3R(inarray,startloc,length);
        sum=MedianS(inarray,startloc,length);if(sum==0.0) return;Median3R(inarray,startloc,length);
        return;
    }
    /**
     * Centred moving average of numx terms after leading gaps. MovingAverage writes each mean at
     * the end of its window; the means are then shifted back by offset to the window centre, and
     * for even numx adjacent means are averaged again, which needs numx+1 values. Example numx 4
     * on 8 values: positions 2 to 5 hold results, 0, 1, 6 and 7 are missing.
     */
    public int CenteredMovingAverage(double input[],double output[],int length,int numx) {
        if(input==null) return(TIME_INVINPUT);
        if(output==null) return(TIME_INVOUTPUT);
        if(numx<1) return(TIME_INVPERIOD);
        int startloc=0;
        while(startloc<length && input[startloc]==DMISSV) startloc++;
        int numinps=length-startloc;
        if(numx%2==0) {
            if(numx+1>numinps) return(TIME_INVPERIOD);
        }
        else {
            if(numx>numinps) return(TIME_INVPERIOD);
        }
        for(int t=0;t<startloc;t++) {
            output[t] = DMISSV;
        }
        int error=MovingAverage(input,output,startloc,numinps,numx);
          if(error!=TIME_SUCCESS) return(error);
        // The cast applies before the division: numx 3 gives 2/2 = 1, numx 4 gives 3/2 = 1, numx
        // 12 gives 11/2 = 5.
        int offset=(int)(numx-0.5)/2;
        // Ascending order is safe: each write lands offset places before the value being read, on
        // a position already read.
        for(int t=startloc+numx;t<=length;++t)
            output[t-offset-1]=output[t-1];
        for(int t=0;t<offset;++t)
            output[length-t-1]=DMISSV;
        // Averaging neighbouring means centres an even-period result on a data point; the position
        // after the last pair becomes missing.
        if(numx%2==0) {
            int t;
            for(t=startloc+numx;t<length;++t)
                output[t-offset-1]=(output[t-offset-1]+output[t-offset])/2.0;
            output[t-offset-1]=DMISSV;
        }
        return(TIME_SUCCESS);
    }
    /**
     * Applies moving averages of maperiods in turn, last period first, each in place on output;
     * results stay at the end of the combined window. numap must be at least 1. Example {3, 2}:
     * the 2-term pass is valid from startloc+1 and the 3-term pass from startloc+3.
     */
    public int CompoundMovingAverage(double input[],double output[],int length,int maperiods[],int numap) {
    	if(input==null) return(TIME_INVINPUT);
        if(output==null) return(TIME_INVOUTPUT);
        if(maperiods==null) return(TIME_INVPERIODS);
        int startloc=0;
        while(startloc<length && input[startloc]==DMISSV) startloc++;
        int numinps=length-startloc;
        if(numinps<2) return(TIME_INVINPCOUNT);
        int i=0;
        for(i=0;i<numap;i++) {
        	if((maperiods[i]<1)||(maperiods[i]>numinps)) return(TIME_INVPERIOD);
        }
        for(int t=0;t<startloc;t++) {
            output[t] = DMISSV;
        }
        int error=MovingAverage(input,output,startloc,numinps,maperiods[numap-1]);
        if(error!=TIME_SUCCESS) return(error);
        int offset=0;
        for(i=numap-1;i>0;i--) {
        	offset+=maperiods[i]-1;
            // Each pass starts where the previous output became valid, so it never averages the
            // missing positions in front; in-place use works because MovingAverage finishes its
            // cumulative sums before writing.
            error=MovingAverage(output,output,startloc+offset,numinps-offset,maperiods[i-1]);
            if(error!=TIME_SUCCESS) break;
        }
        return(error);
    }
    /**
     * Builds symmetric Henderson weights for an odd span from mi = (numhend+3)/2 and the distance
     * d from the centre, then applies them with WeightedMovingAverage. For span 5, mi = 4 and the
     * weights are about -0.073, 0.294, 0.559, 0.294, -0.073, summing to 1. Leading gaps are not
     * skipped; any window containing one gives a missing result.
     */
    public int HendersonsMovingAverage(double input[], double output[], int numinps, int numhend) {
        if(input==null) return(TIME_INVINPUT);
        if(output==null) return(TIME_INVOUTPUT);
        if(output==input) return(TIME_SAMEADDR);
        if((numhend<3)||(numhend%2==0)) return(TIME_INVPERIOD);
        if(numhend>numinps) return(TIME_INVPERIOD);
        double temp[] = new double[numhend];
          if(temp==null) return(TIME_NOMEMORY);
        // Henderson weights for a span of numhend terms
        double mi=(3.0+numhend)/2.0;
        double sum2=8.0*mi*((mi*mi)-1.0)*((4.0*(mi*mi))-1.0)*((4.0*(mi*mi))-9.0)*((4.0*(mi*mi))-25.0);
        for(int i=1;i<=numhend;i++) {
            int d=i-(1+numhend/2);
            double dsq=d*d;
            temp[i-1]=315.0*((((mi-1.0)*(mi-1.0))-dsq)*(((mi*mi)-dsq)*(((mi+1.0)*(mi+1.0))-dsq)*(3.0*(mi*mi)-16.0-11.0*dsq)))/sum2;
        }
        return(WeightedMovingAverage(input,output,numinps,numhend,temp));
    }
    /**
     * Trailing moving average over length values from start: each mean of numavg values is written
     * at the position of its last value and earlier positions are missing. Cumulative sums give
     * each window in constant time and are complete before output is written, so input and output
     * may be one array. Example 2, 4, 6, 8, numavg 2: sums 0, 2, 6, 12, 20 give missing, 3, 5, 7.
     */
    public int MovingAverage(double input[],double output[],int start,int length,int numavg) {
        double sum;
        double cumsum[];
        int t;
        int lastloc;
        int startloc=0;
        int numinps;
        if(input==null) return(TIME_INVINPUT);
        if(output==null) return(TIME_INVOUTPUT);
        if(numavg<1) return(TIME_INVPERIOD);
        while(startloc<length && input[startloc+start]==DMISSV) startloc++;
        numinps=length-startloc;
        if(numavg>numinps) return(TIME_INVPERIOD);
        cumsum=new double[numinps+1];
        if(cumsum==null) return(TIME_NOMEMORY);
        sum=0.0;
        cumsum[0]=sum;
        for(t=0;t<numinps;t++) {
            sum+=input[t+startloc+start];
            cumsum[t+1]=sum;
        }
        // This marks up to the first window's end position, which the next loop overwrites with
        // its mean.
        for(t=0;t<numavg+startloc;++t)
            output[t+start]=DMISSV;
        for(t=numavg;t<=numinps;++t) {
            lastloc=startloc+(t-1);
            output[lastloc+start]=(cumsum[t]-cumsum[t-numavg])/((double)numavg);
        }
        return(TIME_SUCCESS);
    }
    /**
     * Centred running median after leading gaps. Windows of 1 to 3 are direct; larger ones keep
     * the window in arrival order and sorted, swapping the outgoing value for the incoming one in
     * the sorted copy and resorting. Even windows average the two middle values and then, as in
     * CenteredMovingAverage, adjacent results, so window+1 values are needed.
     */
    public int MovingMedian(double x[],double f[],int n,int window) {
        int i,j;
        double cval;
        double medians[],meds2[];
        int med,st;
        int startloc=0;
        int validinps;
        int odd;

        if(x==null) return(TIME_INVINPUT);
        if(f==null) return(TIME_INVOUTPUT);
        if(window<1) return(TIME_INVPERIOD);
        while(startloc<n && x[startloc]==DMISSV) startloc++;
        validinps=n-startloc;
        // odd is 1 exactly when window is even: it counts the extra point and extra missing
        // position that case needs.
        if(window%2==0)
            odd=1;
        else
            odd=0;
        if((window+odd)>validinps) return(TIME_INVPERIOD);
        medians=null;
        meds2=null;
        if(window>3) {
            // medians keeps the window in arrival order, meds2 keeps it sorted
            medians=new double[window];
            meds2=new double[window];
            for(i=0;i<window;++i) {
                medians[i]=x[startloc+i];
                meds2[i]=x[startloc+i];
            }
            SelectionSort(meds2,window);
        }
        med = (window-1)/2;
        for(i=0;i<odd+med+startloc;i++)
            f[i]=DMISSV;
        // i is one past the window's end, so the result goes to the centre i-med-1; window 5 gives
        // med 2.
        for(i=startloc+window;i<=n;i++) {
            switch(window) {
                case 1:
                    f[i-med-1]=x[i-window];
                    break;
                case 2:
                    f[i-med-1]=MedianOf2(x[i-window],x[1+i-window]);
                    break;
                case 3:
                    f[i-med-1]=MedianOf3(x,i-window);
                    break;
                default:
                    if(odd!=0)
                        f[i-med-1]=(meds2[window/2]+meds2[window/2-1])/2.0;
                    else
                        f[i-med-1]=meds2[((window+1)/2)-1];
                    if(i<n) {
                        j=0;
                        // st is the slot holding x[i-window], the value leaving; it becomes x[i],
                        // and the sorted copy swaps the same value.
                        st = (i-startloc) % window;
                        cval = medians[st];
                        while(j<window && meds2[j]!=cval) j++;
                        medians[st]=x[window+i-window];
                        meds2[j]=medians[st];
                        SelectionSort(meds2,window);
                    }
                    break;
            }
        }
        // Second averaging for even windows, then the position after the last pair becomes
        // missing.
        if(odd!=0) {
            for(i=startloc+window;i<n;i++) {
                 f[i-med-1]=(f[i-med-1]+f[i-med])/2.0;
            }
            f[i-med-1]=DMISSV;
        }
        for(j=0;j<med;j++)
            f[n-j-1]=DMISSV;
        return(TIME_SUCCESS);
    }
    /**
     * Resistant smoothing of a copy of smoothx in smoothy: which 0 runs 3R and up to two splitting
     * rounds, 1 adds hanning, 2 uses five-point medians, 3 adds hanning to that, 4 repeats
     * splitting until stable. Leading gaps stay missing and the smoothers work on the block after
     * them; splitting needs more than five values because MedianS reads six.
     */
    public int ResistantSmoothing(double smoothx[],double smoothy[],int length,int which) {
        int k;
        int startloc=0;
        int validinps;
        if(smoothx==null) return(TIME_INVINPUT);
        if(smoothy==null) return(TIME_INVOUTPUT);
        while(startloc<length && smoothx[startloc]==DMISSV) startloc++;
        validinps=length-startloc;
        // Three-point schemes need 3 values, five-point schemes 5; any other which is rejected.
        switch(which) {
        case 0:
        case 1:
        case 4:
            if(validinps<3) return(TIME_INVINPCOUNT);
            break;
        case 2:
        case 3:
            if(validinps<5) return(TIME_INVINPCOUNT);
            break;
        default:
            return(TIME_INVFLAGS);
        }
        for(k=0;k<startloc;k++)
            smoothy[k] = DMISSV;
        for(k=startloc;k<length;k++)
            smoothy[k]=smoothx[k];
        switch(which) {
        case 0:
        case 1:
        case 4:
            Median3R(smoothy,startloc,validinps);
            break;
        case 2:
        case 3:
            Median5R(smoothy,startloc,validinps);
            break;
        default:
            break;
        }
        switch(which) {
        case 0:
        case 1:
        case 2:
        case 3:
            if(validinps>5)
                MedianSS(smoothy,startloc,validinps);
            break;
        case 4:
            if(validinps>5)
                MedianSR(smoothy,startloc,validinps);
            break;
        default:
            break;
        }
        switch(which) {
        case 1:
        case 3:
            MedianH(smoothy,startloc,validinps);
            break;
        default:
            break;
        }
        return(TIME_SUCCESS);
    }
    /**
     * Loads the fixed weight table for a 15- or 21-term Spencer average and delegates to
     * WeightedMovingAverage. Both tables are symmetric about the centre, so the reversed indexing
     * there does not change the result.
     */
    public int SpencersMovingAverage(double smoothx[],double smoothy[],int length,int which) {
        double temp[];
        if(smoothx==null) return(TIME_INVINPUT);
        if(smoothy==null) return(TIME_INVOUTPUT);
        if(smoothy==smoothx) return(TIME_SAMEADDR);
        switch(which) {
        case 15:
        case 21:
            break;
        default:
            return(TIME_INVPERIOD);

        }
        if(which>length) return(TIME_INVPERIOD);
        temp = new double[21];
        switch(which) {
        case 15:
            temp[0]=-0.009375;temp[1]=-0.01875;temp[2]=-0.015625;temp[3]=+0.009375;temp[4]=+0.065625;
            temp[5]=+0.14375000000000002;temp[6]=+0.209375;temp[7]=+0.23125;temp[8]=+0.209375;temp[9]=+0.14375000000000002;
            temp[10]=+0.065625;temp[11]=+0.009375;temp[12]=-0.015625;temp[13]=-0.018750;temp[14]=-0.009375;
            break;
        case 21:
            temp[0]=-0.0028571428571428576;temp[1]=-0.008571428571428572;temp[2]=-0.014285714285714289;temp[3]=-0.014285714285714289;temp[4]=-0.005714285714285715;temp[5]=+0.017142857142857147;
            temp[6]=+0.05142857142857143;temp[7]=+0.0942857142857143;temp[8]=+0.13428571428571429;temp[9]=+0.16285714285714287;temp[10]=+0.17142857142857146;temp[11]=+0.16285714285714287;
            temp[12]=+0.13428571428571429;temp[13]=+0.0942857142857143;temp[14]=+0.05142857142857143;temp[15]=+0.017142857142857147;temp[16]=-0.005714285714285715;temp[17]=-0.014285714285714289;
            temp[18]=-0.014285714285714289;temp[19]=-0.008571428571428572;temp[20]=-0.0028571428571428576;
            break;
        default:
            break;
        }

        return(WeightedMovingAverage(smoothx,smoothy,length,which,temp));
    }
    /**
     * Centred weighted average: the window ending at i-1 sums smoothx[i-j]*weights[span-j], so
     * weights[0] multiplies the oldest value, and the result goes offset places back. Any gap in a
     * window gives a missing result; the first and last offset positions are missing. Example span
     * 3: position p gets w0*x[p-1] + w1*x[p] + w2*x[p+1]; offset is 1 for span 3 and 7 for span
     * 15.
     */
    public int WeightedMovingAverage(double smoothx[],double smoothy[],int length,int span,double weights[]) {
        double sum;
        int test;
        int i, j;
        if(smoothx==null) return(TIME_INVINPUT);
        if(smoothy==null) return(TIME_INVOUTPUT);
        if(weights==null) return(TIME_INVWEIGHTS);
        if(smoothy==smoothx) return(TIME_SAMEADDR);
        if(span<1) return(TIME_INVPERIOD);
        if(span>length) return(TIME_INVINPCOUNT);
        int offset=(int)(span-0.5)/2;
        for(i=0;i<offset;++i) {
            smoothy[i]=DMISSV;
            smoothy[length-i-1]=DMISSV;
        }
        for(i=span;i<=length;++i) {
            sum=0.0;
            test=0;
            for(j=1;j<=span;++j) {
                if(smoothx[i-j]==DMISSV) {
                    test=1;
                    break;
                }
                else
                    sum+=smoothx[i-j]*weights[span-j];
            }
            if(test!=0)
                smoothy[i-1-offset]=DMISSV;
            else
                smoothy[i-1-offset]=sum;
        }
        return(TIME_SUCCESS);
    }
    /**
     * Each output y[k+init] is the level before observation k, after which the level moves alpha
     * of the way toward it. Past min(l, len) observations the remaining outputs up to len hold the
     * final level, which is returned. Example alpha 0.5 on 10, 12: outputs 10, 10, final level 11.
     */
    public double SingleExponentialSmoothing(int l,double yorig[],int len,double y[],int init,double alpha,int initmethod,double startval) {
        int t,k;
        int startloc=0;
        int validinps;
        while(startloc<l && yorig[startloc]==DMISSV) startloc++;
        validinps=l-startloc;
        double curs = 0.0;

        // initial level: first value, backcast, given value or mean
        switch(initmethod) {
        case 1:
            // Backcasting reverses the series into the first half of xorig and smooths it, writing
            // into the second half at offset l; its final level starts the forward pass. Passing
            // validinps drops the reversed leading gaps, which now sit at the end.
            double xorig[] = new double[2*l];
            for(t=0;t<l;++t) xorig[t]=yorig[l-(t+1)];
            curs=SingleExponentialSmoothing(validinps,xorig,validinps,xorig,l,alpha,0,curs);
            break;
        case 2:
            curs=startval;
            break;
        case 0:
            curs=yorig[startloc];
            break;
        case 4:
            double xc=0.0;
            for(int i=startloc;i<l;i++) xc+=yorig[i];
            curs=xc/validinps;
            break;
        default:
            break;
        }
        for(int i=0;i<startloc;++i) {
            y[i+init]=DMISSV;
        }
        double save=0.0;
        // Observations stop at the shorter of l and len; a larger len extends the last level as a
        // flat forecast.
        t=len;
        if(l<t) t=l;
        for(k=startloc;k<t;k++) {
            y[k+init]=curs;
            save=yorig[k];
            curs+=alpha*(save-curs);
        }
        for(;k<len;k++)
            y[k+init] = curs;
        return(curs);
    }
    double MedianOf2(double x2, double x1) {
        double fn=(x2+x1)/2.0;
        return(fn);
    }
    /**
     * Median of medians[start..start+2] in at most three comparisons; 3, 1, 2 returns 2.
     */
    double MedianOf3(double medians[],int start) {
        double med;

        if(medians[start]<=medians[1+start]) {
            if(medians[1+start]<=medians[2+start])
                med=medians[1+start];
            else
                if(medians[start]<=medians[2+start])
                    med=medians[2+start];
                else
                    med=medians[start];
        }
        else {
            if(medians[1+start]>medians[2+start])
                med=medians[1+start];
            else
                if(medians[start]>medians[2+start])
                    med=medians[2+start];
                else
                    med=medians[start];
        }
        return(med);
    }
    /**
     * Fills gaps in place, scanning forward, from values nspac and 2*nspac steps either side;
     * filled values can serve later gaps. Returns the count filled, or -1 at the first gap with
     * fewer than two usable neighbours, keeping earlier fills.
     */
    int ReplaceMissings(double xvals[],int n,int nspac) {
        int missing,t;
        double x4,x3,x2,x1,x0;
        // A spacing of 0 or equal to the missing marker falls back to adjacent neighbours.
        if((nspac==0)||(nspac==DMISSV)) nspac=1;
        missing=0;
        for(t=0;t<n;t++) {
            if(xvals[t]==DMISSV) {
                x0=x1=x2=x3=x4=DMISSV;
                if(t-nspac>=0)
                    x0=xvals[t-nspac];
                if(t-2*nspac>=0)
                    x3=xvals[t-2*nspac];
                if(t+nspac<n)
                    x2=xvals[t+nspac];
                if(t+2*nspac<n)
                    x1=xvals[t+2*nspac];
                // Arguments in time order: t-2s, t-s, t+s, t+2s.
                double newvalue = ComputeMissingValue(x3,x0,x2,x1);
                if(newvalue==DMISSV) return(-1);
                missing++;
                xvals[t]=newvalue;
            }
        }
        return(missing);
    }
    // interpolates from the values two steps before, one before, one after and two after
    double ComputeMissingValue(double x0,double x1,double x2,double x3) {
        double newvalue=DMISSV;
        if((x0!=DMISSV)&&(x1!=DMISSV)&&(x2!=DMISSV)&&(x3!=DMISSV))
            newvalue=(-1.0/6.0)*x0+(2.0/3.0)*x1+(2.0/3.0)*x2-(1.0/6.0)*x3;
        else
            if((x0!=DMISSV)&&(x1!=DMISSV)&&(x2!=DMISSV)&&(x3==DMISSV))
                newvalue=(-1.0/3.0)*x0+1.0*x1+(1.0/3.0)*x2;
            else
                if((x0!=DMISSV)&&(x1!=DMISSV)&&(x2==DMISSV)&&(x3!=DMISSV))
                    newvalue=(-1.0/2.0)*x0+(4.0/3.0)*x1+(1.0/6.0)*x3;
                else
                    if((x0!=DMISSV)&&(x1==DMISSV)&&(x2!=DMISSV)&&(x3!=DMISSV))
                        newvalue=(1.0/6.0)*x0+(4.0/3.0)*x2+(-1.0/2.0)*x3;
                    else
                        if((x0==DMISSV)&&(x1!=DMISSV)&&(x2!=DMISSV)&&(x3!=DMISSV))
                            newvalue=(1.0/3.0)*x1+(1.0)*x2+(-1.0/3.0)*x3;
                        else
                            if((x0!=DMISSV)&&(x1!=DMISSV)&&(x2==DMISSV)&&(x3==DMISSV))
                                newvalue=(-1.0)*x0+2.0*x1;
                            else
                                if((x0!=DMISSV)&&(x1==DMISSV)&&(x2!=DMISSV)&&(x3==DMISSV))
                                    newvalue=(1.0/3.0)*x0+(2.0/3.0)*x2;
                                else
                                    if((x0!=DMISSV)&&(x1==DMISSV)&&(x2==DMISSV)&&(x3!=DMISSV))
                                        newvalue=(1.0/2.0)*x0+(1.0/2.0)*x3;
                                    else
                                        if((x0==DMISSV)&&(x1!=DMISSV)&&(x2!=DMISSV)&&(x3==DMISSV))
                                            newvalue=(1.0/2.0)*x1+(1.0/2.0)*x2;
                                        else
                                            if((x0==DMISSV)&&(x1!=DMISSV)&&(x2==DMISSV)&&(x3!=DMISSV))
                                                newvalue=(2.0/3.0)*x1+(1.0/3.0)*x3;
                                            else
                                                if((x0==DMISSV)&&(x1==DMISSV)&&(x2!=DMISSV)&&(x3!=DMISSV))
                                                    newvalue=(2.0)*x2+(-1.0)*x3;
        return(newvalue);
    }
    /**
     * Applies one preparation stage per call from dlgData1.opts and dopts: 1 deflates, 2
     * transforms, 3 seasonally adjusts, 4 removes a trend, 5 differences. Returns false when a
     * value is outside a transform's domain or a fit or decomposition fails; the data may then be
     * partly changed.
     */
    boolean AdjustData(double data[],int nData,int stage,DialogData1 dlgData1,Distributions u) {
    int t,i,count,freq;
      boolean working = true;
      switch(stage) {
        case 1:
            // Divides each non-missing value by (1+r)^(t+1) for opts[11] 0 or (1+r)^(t+0.5) for 1,
            // r being dopts[7]/100; r 0.1 divides the first two values by 1.1 and 1.21.
            if(dlgData1.dopts[7]!=0.0) {
                double value=dlgData1.dopts[7]/100.0;
                if(value!=0.0) for(t=0;t<nData;t++) {
                    if(data[t]==DMISSV) continue;
                    switch(dlgData1.opts[11]) {
                    case 0:
                        data[t]/=Math.pow(1.0+value,1.0+t);
                        break;
                    case 1:

                        data[t]/=Math.pow(1.0+value,0.5+t);
                        break;

                    default:
                        break;
                    }
                }
            }
            break;
        case 2:
            // opts[12] picks 1 natural log, 2 Distributions.log10, 3 square root, 4 reciprocal, 5
            // power dopts[6], 6 Box-Cox with shift dopts[12] and parameter dopts[11]; a value
            // outside the domain returns false with earlier values already transformed.
            if(dlgData1.opts[12]!=0) {
                // Box-Cox needs the geometric mean of the shifted data, stored in dopts[8] before
                // any value changes.
                if(dlgData1.opts[12]==6) {
                    double temp=0.0;
                    int ndata=0;
                    for(t=0;t<nData;t++) if(data[t]!=DMISSV) {
                        if(data[t]+dlgData1.dopts[12]<=0) {
                            working=false;
                            return(working);
                        }
                        ndata++;
                        temp+=Math.log(data[t]+dlgData1.dopts[12]);
                    }
                    dlgData1.dopts[8]=Math.exp(temp/ndata);
                }
                for(t=0;t<nData;t++)
                    switch(dlgData1.opts[12]) {
                    case 1:
                        if(data[t]>0.0)
                            data[t]=Math.log(data[t]);
                        else {
                            working=false;
                            return(working);
                        }
                        break;
                    case 2:
                        if(data[t]>0.0)
                            data[t]=Distributions.log10(data[t]);
                        else {
                            working=false;
                            return(working);
                        }
                        break;
                    case 3:
                        if(data[t]>=0.0)
                            data[t]=Math.sqrt(data[t]);
                        else {
                            working=false;
                            return(working);
                        }
                        break;
                    case 4:
                        if(data[t]!=0.0)
                            data[t]=1.0/data[t];
                        else {
                            working=false;
                            return(working);
                        }
                        break;
                    case 5:
                        if(data[t]>0.0) {
                            // Powers with |p*ln x| above 100 are refused, keeping results between
                            // exp(-100) and exp(100).
                            if(Math.abs(dlgData1.dopts[6]*Math.log(data[t]))>100.0) {
                                working=false;
                                return(working);
                            }
                            else
                                data[t]=Math.pow(data[t],dlgData1.dopts[6]);
                        } else {
                            working=false;
                            return(working);
                        }
                        break;
                    case 6:
                        // Scaled Box-Cox ((x+c)^lambda - 1)/(lambda*g^(lambda-1)), or g*ln(x+c)
                        // for lambda 0; lambda 0.5, g 4, x 9, c 0 gives 2/0.25 = 8.
                        if(data[t]+dlgData1.dopts[12]>0.0) {
                            if(dlgData1.dopts[11]!=0.0)
                                data[t]=(Math.pow(data[t]+dlgData1.dopts[12],dlgData1.dopts[11])-1.0)/(dlgData1.dopts[11]*Math.pow(dlgData1.dopts[8],dlgData1.dopts[11]-1.0));
                            else
                                data[t]=dlgData1.dopts[8]*Math.log(data[t]+dlgData1.dopts[12]);
                        } else {
                            working=false;
                            return(working);
                        }
                        break;

                    default:
                        break;
                    }

            }
            break;
        case 3:
            // Runs for period opts[1] above 1 and opts[13] above 0; opts[13]-1 is the mode, 0
            // multiplicative, 1 additive. The adjusted series is written into data and trend and
            // irregular are discarded.
            if((dlgData1.opts[1]>1)&&(dlgData1.opts[13]>0)) {
                double tseries[] = new double[nData];
                double trend[] = new double[nData];
                double irregular[] = new double[nData];
                for(t=0;t<nData;t++)
                    tseries[t]=data[t];
                seasonality = new double[dlgData1.opts[1]];
                if(SeasonalDecomposition(tseries,trend,seasonality,irregular,data,nData,dlgData1.opts[13]-1,dlgData1.opts[1])!=TIME_SUCCESS) {
                    working=false;
                    return(working);
                }
            }
            break;
        case 4:
            // Subtracts the fitted trend at x = dopts[1] + t*dopts[0]: 1 linear, 2 quadratic, 3
            // exp(a+bx), 4 exp(a+b/x).
            if(dlgData1.opts[14]!=0) {
              double xcoef[] = new double[3];
              double xvalues[] = new double[11];
              working=FitTrend(dlgData1.opts[14],data,nData,xcoef,xvalues,dlgData1);
              if(working==false)
                return(working);
              intercept=xcoef[0];
              slope=xcoef[1];
              quadratic=xcoef[2];
              for(t=0;t<nData;t++) {
                if(data[t]==DMISSV) continue;
                double xt=dlgData1.dopts[1]+t*dlgData1.dopts[0];

                  switch(dlgData1.opts[14]) {
                  case 1:

                    data[t]-=intercept+slope*(xt);
                    break;
                  case 2:

                    data[t]-=(intercept+slope*(xt)+quadratic*xt*xt);
                    break;
                  case 3:

                    data[t]-=Math.exp(intercept+slope*(xt));
                    break;
                  case 4:

                    data[t]-=Math.exp(intercept+slope/xt);
                    break;

                  default:
                    break;
                  }
              }
            }
              break;
          case 5:
            // Differences opts[15] times at lag 1, then opts[16] times at lag opts[1].
            kstoredy=0;
            if((dlgData1.opts[15]==0)&&(dlgData1.opts[16]==0)) break;
            STOREDY = new double[nData];
            // ordinary differences; the dropped leading value is kept in STOREDY
            for(i=0;i<dlgData1.opts[15];++i) {
              // Runs backward so each difference uses an undifferenced predecessor, stopping at
              // the first value from the end without one, which is saved and marked missing; only
              // the final run is differenced. Example 3, 5, 9: missing, 2, 4 saving 3; a second
              // pass gives missing, missing, 2 saving 2.
              for(t=nData-1;t>=0;t--) {
                  if(t<=0 || data[t-1]==DMISSV) {
                    STOREDY[kstoredy++]=data[t];
                    data[t]=DMISSV;
                    break;
                  }
                  else
                    data[t]=(data[t]-data[t-1]);
              }
            }
            // seasonal differences at lag opts[1]
            for(i=0;i<dlgData1.opts[16];++i) {
              // Same at lag freq, saving and blanking values without a partner until freq are
              // saved; freq 2 on 1, 2, 4, 6 gives missing, missing, 3, 4, saving 2 then 1.
              freq=dlgData1.opts[1];
              count=0;
              for(t=nData-1;t>=0;--t) {
                  if(t<=freq-1 || data[t-freq]==DMISSV) {
                     STOREDY[kstoredy++]=data[t];
                     data[t]=DMISSV;
                     count++;
                     if(count==freq) break;
                  }
                  else
                      data[t]=(data[t]-data[t-freq]);
                }
            }
            break;
        default:
            break;
        }
        for(t=0;t<nData;t++) if(data[t]!=DMISSV) if(Math.abs(data[t])<FUZZ) data[t]=0.0;
        return(working);
    }
    /**
     * Least-squares fits on non-missing values against x = dopts[1] + t*dopts[0]: which 0 the
     * mean, 1 a line, 2 a quadratic by sweeping SSQ, 3 a line through ln(data), 4 ln(data) on 1/x.
     * xcoef gets intercept, slope, quadratic term. For 1, 3 and 4, xvalues[0] and [1] get the
     * regressor mean and squared-deviation sum; 3 and 4 put the residual variance in xvalues[2]; 2
     * puts the swept 3 by 3 block in xvalues[2..10].
     */
    boolean FitTrend(int which,double data[],int nData,double xcoef[],double xvalues[],DialogData1 dlgData1) {
        int tcount,t,left;
        double dsum,dsqd,xi;
        double dbar,xbar,dbrksq,dsqr,dmean,xsqr,xdmean;
        dsqd=dbrksq=dbar=xbar=dsqr=0.0;
        xi=0.0;
        tcount=0;
        int xptr,yptr;
        dsum=0.0;
        double temp[] = new double[4];
        switch(which) {
        case 0:
            tcount=0;
            dsum=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    tcount++;
                    dsum+=data[t];
                }
            }
            dbar=dsum/tcount;
            xcoef[0]=dbar;
            break;
        case 1:
            tcount=0;
            dsum=0.0;
            xbar=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    tcount++;
                    dsum+=data[t];
                    xi=dlgData1.dopts[1]+(t)*dlgData1.dopts[0];
                    xbar+=xi;
                }
            }
            dbar=dsum/tcount;
            xbar/=tcount;
            dbrksq=0.0;
            dsqr=0.0;
            dsqd=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    dsqd+=(data[t]-dbar)*(data[t]-dbar);
                    xi=dlgData1.dopts[1]+(t)*dlgData1.dopts[0];
                    dsqr+=(xi-xbar)*(xi-xbar);
                    dbrksq+=(xi-xbar)*(data[t]-dbar);
                }
            }
            // Example x 0, 1, 2 and data 1, 3, 5: slope 4/2 = 2, intercept 3 - 2*1 = 1.
            xcoef[1]=dbrksq/dsqr;
            xcoef[0]=dbar-xcoef[1]*xbar;
            break;
        case 2:
              // cross products of 1, x, x^2 and y, centred, for sweeping
              left=4;
              for(int i=0;i<left;i++)
                  for(int j=0;j<left;j++)
                      SSQ[i+j*left]=0.0;
              xbar=0.0;
            dmean=0.0;
            xsqr=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    tcount++;
                    dmean+=data[t];
                    xi=(dlgData1.dopts[1]+t*dlgData1.dopts[0]);
                    xbar+=xi;
                    xsqr+=xi*xi;
                }
            }
            dmean/=tcount;
            xbar/=tcount;
            xsqr/=tcount;
            // Columns are 1, x - mean x, x^2 - mean x^2 and y; only the upper triangle is summed,
            // then mirrored. Centring keeps the cross products smaller for the sweep.
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    for(int j=0;j<left;j++)
                          for(int k=j;k<left;k++) {
                            switch(j) {
                            case 0:
                                xi=1.0;
                                break;
                            case 1:
                                xi=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0])-xbar;
                                break;
                            case 2:
                                xi=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]);
                                xi=(xi*xi)-xsqr;
                                break;
                            case 3:
                                xi=data[t];
                                break;
                            default:
                                break;
                            }
                            switch(k) {
                            case 0:
                                dsum=1.0;
                                break;
                            case 1:
                                  dsum=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0])-xbar;
                                break;
                            case 2:
                                dsum=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]);
                                dsum=(dsum*dsum)-xsqr;
                                break;
                            case 3:
                                  dsum=data[t];
                                break;
                            default:
                                  break;
                            }


                            SSQ[j+k*left]+=xi*dsum;
                        }

                }
            }

            for(xptr=0;xptr<left;xptr++)
                for(yptr=0;yptr<xptr;yptr++)
                    SSQ[xptr+yptr*left] = SSQ[yptr+xptr*left];
            for(xptr=0;xptr<3;xptr++)
                  temp[xptr]=SSQ[xptr+xptr*left];

            // Sweeping pivots 0 to 2 leaves y's coefficients in column 3 and the residual sum of
            // squares at SSQ[15]; temp holds the original diagonals for the tolerance tests.
            if(!SweepMatrix(SSQ,0,temp,2)) return(false);

            if(!SweepMatrix(SSQ,1,temp,2)) return(false);

            if(!SweepMatrix(SSQ,2,temp,2)) return(false);

            // The fit is y = c0 + b1(x - mean x) + b2(x^2 - mean x^2), so the uncentred intercept
            // is c0 - b1*mean x - b2*mean x^2.
            xcoef[0]=SSQ[3]-xbar*SSQ[7]-xsqr*SSQ[11];
            xcoef[1]=SSQ[7];
            xcoef[2]=SSQ[11];
            xvalues[2]=SSQ[0];
            xvalues[3]=SSQ[4];
            xvalues[4]=SSQ[8];
            xvalues[5]=SSQ[1];
            xvalues[6]=SSQ[5];
            xvalues[7]=SSQ[9];
            xvalues[8]=SSQ[2];
            xvalues[9]=SSQ[6];
            xvalues[10]=SSQ[10];
            break;
        case 3:
            tcount=0;
            dmean=0.0;
            xbar=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    tcount++;
                    if(data[t]<=0.0) return(false);
                    else
                        dmean+=Math.log(data[t]);
                    xbar+=dlgData1.dopts[1]+(t)*dlgData1.dopts[0];
                }
            }
            dmean/=tcount;
            xbar/=tcount;
            xdmean=0.0;
            dbrksq=0.0;
            dsqr=0.0;
            for(t=0;t<nData;t++) if(data[t]!=DMISSV) {
                xdmean+=(Math.log(data[t])-dmean)*(Math.log(data[t])-dmean);
                dsqr+=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]-xbar)*(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]-xbar);
                dbrksq+=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]-xbar)*(Math.log(data[t])-dmean);
            }
            xcoef[1]=dbrksq/dsqr;
            xcoef[0]=dmean-xcoef[1]*xbar;
            xvalues[2]=0.0;
            for(t=0;t<nData;t++) if(data[t]!=DMISSV)
                xvalues[2]+=(Math.log(data[t])-xcoef[0]-xcoef[1]*(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]))*(Math.log(data[t])-xcoef[0]-xcoef[1]*(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]));
            // Residual variance on the log scale with tcount-2 degrees of freedom for two
            // coefficients.
            xvalues[2]/=(tcount-2);
            break;
        case 4:
            tcount=0;
            dmean=0.0;
            xbar=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    tcount++;
                    if(data[t]<=0.0) return(false);
                    else {
                        xi=(dlgData1.dopts[1]+(t)*dlgData1.dopts[0]);
                        if(xi==0.0) return(false);
                        dmean+=Math.log(data[t]);
                        xbar+=1.0/xi;
                    }
                }
            }
            dmean/=tcount;
            xbar/=tcount;
            xdmean=0.0;
            dbrksq=0.0;
            dsqr=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    xdmean+=(Math.log(data[t])-dmean)*(Math.log(data[t])-dmean);
                    xi=dlgData1.dopts[1]+(t)*dlgData1.dopts[0];
                    dsqr+=((1.0/xi)-xbar)*((1.0/xi)-xbar);
                    dbrksq+=((1.0/xi)-xbar)*(Math.log(data[t])-dmean);
                }
            }
            xcoef[1]=dbrksq/dsqr;
            xcoef[0]=dmean-xcoef[1]*xbar;
            xvalues[2]=0.0;
            for(t=0;t<nData;t++) {
                if(data[t]!=DMISSV) {
                    xi=dlgData1.dopts[1]+(t)*dlgData1.dopts[0];
                    xvalues[2]+=(Math.log(data[t])-xcoef[0]-xcoef[1]/xi)*(Math.log(data[t])-xcoef[0]-xcoef[1]/xi);
                }
            }
            xvalues[2]/=(tcount-2);
            break;
        default:
            break;
        }
        xvalues[0]=xbar;
        xvalues[1]=dsqr;
          return(true);
    }
    // sweeps pivot k of the (nc+2)x(nc+2) cross-product matrix ssq
    boolean SweepMatrix(double ssq[],int k, double temp[],int nc) {
        double pivot=ssq[k*(nc+2)+k];
        if(pivot==0.0) return(false);
        // For later pivots, a value below 1e-10 of its original diagonal marks a column nearly
        // dependent on those already swept.
        if(k!=0) if(pivot<(1.0E-10*temp[k])) return(false);
        // For j below k-1 the pivot is also refused when temp[j]*(a_jk^2/pivot + a_jj) is zero,
        // negative or above 1e10.
        for(int j=0;j<k-1;j++)
            if(temp[j]*(ssq[j*(nc+2)+k]*ssq[j*(nc+2)+k]/pivot+ssq[j*(nc+2)+j])==0) return(false);
          else
              if(1.0/(temp[j]*(ssq[j*(nc+2)+k]*ssq[j*(nc+2)+k]/pivot+ssq[j*(nc+2)+j]))<1.0E-10) return(false);
        for(int j=0;j<(nc+2);j++)
            ssq[k*(nc+2)+j]/=pivot;
        // Each other row subtracts its saved column-k entry denomwk times the divided pivot row;
        // that entry then becomes -denomwk/pivot.
        for(int i=0;i<nc+2;i++)
            if(i!=k) {
                double denomwk=ssq[i*(nc+2)+k];
                for(int j=0;j<nc+2;j++) {
                    ssq[i*(nc+2)+j]-=denomwk*ssq[k*(nc+2)+j];
                    ssq[i*(nc+2)+k]=-denomwk/pivot;
                }
            }
        ssq[k*(nc+2)+k]=1.0/pivot;
        return(true);
    }
    /**
     * Classical decomposition with period m: trend by a centred m-term average, seasonal effects
     * as per-season means of the detrended values, normalised, and the adjusted series with them
     * removed. Mode 0 is multiplicative with indices averaging 100, mode 1 additive with effects
     * summing to zero. Seasons are (t-start)%m, counted from the first non-missing value.
     */
    public int SeasonalDecomposition(double xvals[],double trend[],double seasonals[],double irregular[],double adjust[],int length,int mode,int m) {
        int start,length2,t,offset;
        double q,lag;
        int ee[];
        if(xvals==null) return(TIME_INVINPUT);
        if(trend==null) return(TIME_INVOUTPUT);
        if(seasonals==null) return(TIME_INVOUTPUT);
        if(irregular==null) return(TIME_INVOUTPUT);
        if(adjust==null) return(TIME_INVOUTPUT);

        start=0;
        while(start<length && xvals[start]==DMISSV) start++;
        length2 = length-start;
        // Two full periods are needed after leading gaps; with m 12, 23 values give 23/12 = 1 and
        // are rejected.
        if((length2/m)<2) return(TIME_INVINPCOUNT);
        int error = CenteredMovingAverage(xvals,trend,length,m);
        if(error!=TIME_SUCCESS) return(error);
        // m/2 matches the positions CenteredMovingAverage leaves missing at each end, for odd and
        // even m.
        offset=m/2;
        for(t=0;t<m;t++) {
            seasonals[t]=0;
        }
        // number of trend values available for each season
        ee= new int[m];
        for(t=0;t<m;t++) ee[t]=0;
        // ee[s] counts positions of season s with a trend value, turning each seasonal sum into a
        // mean.
        for(t=offset+start;t<length-offset;t++) {
            ee[(t-start) % m]=ee[(t-start) % m]+1;
        }
        switch(mode) {
        case 0:
            // multiplicative
            for(t=offset+start;t<length-offset;t++) {
                if(trend[t]==0.0) irregular[t]=0.0;
                else
                    irregular[t]=(xvals[t]/trend[t]);
            }
            for(t=offset+start;t<(length-offset);t++)
                seasonals[(t-start) % m]+=(100.0*irregular[t])/ee[(t-start) % m];
            // lag = m/sum rescales the percentage means to factors averaging 1: m 2 with means 110
            // and 90 gives 1.1 and 0.9, reported as 110 and 90 after the final scaling.
            lag=0;
            for(t=0;t<m;t++) lag+=seasonals[t];
            if(lag==0) lag=0;
            else lag=m/lag;
            for(t=0;t<m;t++) seasonals[t]*=lag;
            for(t=offset+start;t<(length-offset);t++) {
                if(seasonals[(t-start) %  m]!=0.0)
                    irregular[t]/=seasonals[(t-start) % m];
                irregular[t]=100.0*irregular[t];
            }
            // Adjusted values cover every position from start, ends included; a zero factor leaves
            // that position unwritten.
            for(t=start;t<length;t++)
                if(seasonals[(t-start) % m]!=0.0)
                    adjust[t]=(xvals[t])*(1.0/seasonals[(t-start) % m]);
            for(t=0;t<m;t++)
                seasonals[t]*=100;
            break;
        case 1:
            // additive
            for(t=offset+start;t<length-offset;t++) {
                if(trend[t]==0.0) irregular[t]=0.0;
                else
                    irregular[t]=(xvals[t]-trend[t]);
            }
            for(t=offset+start;t<length-offset;t++) seasonals[(t-start) % m]+=(irregular[t]/ee[(t-start) % m]);
            // Subtracts the mean effect so effects sum to zero: means 3 and -1 become 2 and -2.
            q=0;lag=0;
            for(t=0;t<m;t++) {
                q+=seasonals[t];
            }
            if(q!=0)
                lag=q/m;
            for(t=0;t<m;t++) {
                seasonals[t]-=lag;
            }
            for(t=offset+start;t<length-offset;t++) {
                if(seasonals[(t-start) % m]!=0.0)
                    irregular[t]-=seasonals[(t-start) % m];
            }
            for(t=start;t<length;t++) {
                if(seasonals[(t-start) % m]!=0.0)
                    adjust[t]=xvals[t]-(seasonals[(t-start) % m]);
            }
            break;
        default:
            break;
        }
        // Positions before the first value, and ends without a trend, become missing.
        for(t=0;t<start;t++) adjust[t]=DMISSV;
        for(t=0;t<offset+start;t++) {
            trend[t]=DMISSV;
            irregular[t]=DMISSV;
        }
        for(t=0;t<offset;t++) {
            trend[length-t-1]=DMISSV;
            irregular[length-t-1]=DMISSV;
        }
        return(TIME_SUCCESS);
    }
    /**
     * Least squares by sweeping SSQ. For which 0 to 4, toget lists the constant, the regressors (x
     * for 1 and 3, 1/x for 4, x and x^2 for 2) and the response last, ln(data) for 3 and 4.
     * Regressors are centred before accumulation and coefficients converted back. xcoef gets
     * intercept then slopes; usebias also stores degrees of freedom, mean square and standard
     * errors.
     */
    boolean FitTrend2(int which,double data[],int nData,double xcoef[],DialogData1 dlgData1,double xvalues[],boolean usebias) {
        double s1;
        int left,i,q;

        // terms to fit: 0 constant, 1 x (or 1/x), 2 x squared, 3 response
        int toget[] = new int[9];
        left=0;

        double sweepval[]=new double[9];
        double b=0.0,a=0.0;
        double meanvals[]=new double[9];
        if(which>=3) for(i=0;i<nData;i++)
            if(data[i]!=DMISSV)
                if(data[i]<=0.0) return(false);
        toget[0]=0;
        switch(which) {
        case 0:
            left=1;
            break;
        case 1:
            toget[1]=1;
            left=2;
            break;
        case 2:
            toget[1]=1;
            toget[2]=2;
            left=3;
            break;
        case 3:
            toget[1]=1;
            left=2;
            break;
        case 4:
            toget[1]=1;
            left=2;
            break;
        default:
            break;
        }
        // Appending the response makes left the matrix size: 4 for the quadratic, 2 for the mean.
        toget[left++]=3;
        for(i=0;i<left;i++)
            for(int j=0;j<left;j++)
                SSQ[i+j*left]=0.0;

        q=0;
        for(int t=0;t<nData;t++) {
            if(data[t]!=DMISSV) {
                if(which>=3)
                    if(data[t]<=0.0) return(false);
                q++;
            }

        }
        // Means of x, 1/x or x^2 over non-missing points for centring; q, the count of those
        // points, is the divisor.
        for(i=0;i<left-1;i++) {
            if(toget[i]!=0 && toget[i]!=3) {
                meanvals[i]=0.0;
                for(int t=0;t<nData;t++) {
                    if(data[t]!=DMISSV) {
                        double xi=dlgData1.dopts[1]+(t)*dlgData1.dopts[0];
                        switch(toget[i+0]) {
                        case 1:
                            if(which!=4) {
                                meanvals[i]+=xi;
                            } else {
                                meanvals[1]+=(1.0/xi);
                            }
                            break;
                        case 2:
                            meanvals[i]+=xi*xi;
                            break;
                        default:
                            break;
                        }
                    }
                }
                meanvals[i]/=q;
            }
        }
        // Accumulates the upper triangle of cross products of the constant, centred regressors and
        // response, indexed j + k*left.
        for(i=0;i<nData;i++) {
            if(data[i]!=DMISSV) {
                double xi=dlgData1.dopts[1]+(i)*dlgData1.dopts[0];
                for(int j=0;j<left;j++)
                    for(int k=j;k<left;k++) {
                        switch(toget[j+0]) {
                        case 0:
                            a=1.0;
                            break;
                        case 1:
                            if(which!=4)
                                a=xi-meanvals[j+0];
                            else a=(1.0/xi)-meanvals[j+0];
                            break;
                        case 2:
                            a=(xi*xi)-meanvals[j+0];
                            break;
                        case 3:
                            if(which<3) a=data[i];
                            else a=Math.log(data[i]);
                            break;
                        default:
                            break;
                        }
                        switch(toget[k]) {
                        case 0:
                            b=1.0;
                            break;
                        case 1:
                            if(which!=4) b=xi-meanvals[k+0];
                            else b=(1.0/xi)-meanvals[k+0];
                            break;
                        case 2:
                            b=(xi*xi)-meanvals[k+0];
                            break;
                        case 3:
                            if(which<3) b=data[i];
                            else b=Math.log(data[i]);
                            break;
                        default:
                            break;
                        }
                        SSQ[j+k*left]+=a*b;
                    }
            }
        }
        for(i=0;i<left;i++)
            for(int j=0;j<i;j++)
                SSQ[i+j*left]=SSQ[j+i*left];
        for(i=0;i<left;i++)
            sweepval[i]=SSQ[i+i*left];
        boolean sfirst=true;
        // Sweeps every column but the response; a refused pivot makes the function return false.
        for(i=0;i<left-1;i++)
            if(!SweepMatrix(SSQ,i,sweepval,left-2)) {
                sfirst=false;
                break;
            }
        if(sfirst) {
            // undo the centring of the regressors
            int topins=left-1;
            // Converts the centred intercept c0 into a = c0 - sum b_i*mean_i, storing its negative
            // in the mirrored entry with the sign the sweep gives that column.
            for(i=1;i<topins;i++)
                SSQ[topins]-=SSQ[i*left+topins]*meanvals[i];
            SSQ[topins*left]=-SSQ[topins];
            // Shifts the inverse block the same way: SSQ[0] becomes var(c0) + sum m_i^2 var(b_i) -
            // 2 sum m_i cov(c0,b_i) + 2 sum over i<j of m_i m_j cov(b_i,b_j), up to the
            // mean-square factor, and the next loops adjust and mirror the intercept-slope
            // covariances.
            for(i=1;i<topins;i++)
                SSQ[left*0+0]+=meanvals[i]*meanvals[i]*SSQ[i*left+i];
            for(i=1;i<topins;i++)
                SSQ[0]-=2.0*meanvals[i]*SSQ[i];
            for(i=1;i<topins-1;i++)
                for(int j=i+1;j<topins;j++)
                    SSQ[0]+=2.0*meanvals[i]*meanvals[j]*SSQ[i*left+j];
            for(i=1;i<topins;i++)
                for(int j=1;j<topins;j++)
                    SSQ[i]-=meanvals[j]*SSQ[i*left+j];
            for(i=1;i<topins;i++)
                SSQ[i*left+0]=SSQ[i];
            // Coefficients come from the response column: the uncentred intercept, then slopes in
            // toget order.
            for(i=0;i<(left-1);i++)
                  xcoef[i]=SSQ[topins+i*left];
            // Degrees of freedom are q minus the left-1 coefficients, so 10 points on a line give
            // 8; the residual sum of squares is the last diagonal entry.
            if(usebias) {
                savedfe=q-left+1;
                if(savedfe>0) savemse=SSQ[left*left-1]/savedfe; else savemse=0.0;
                if(savemse<0.0) savemse=0.0;
                // Each standard error is the square root of its inverse diagonal entry times the
                // mean square.
                for(int j=0;j<left-1;j++) {
                    s1=SSQ[j*left+j]*savemse;
                    savese[j]=Math.sqrt(s1);
                }
            }
        }
        if(sfirst) return(true);
        else
            return(false);
    }

}
