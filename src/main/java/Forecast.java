public class Forecast {

// ==============================================================
// M E M B E R   V A R I A B L E S
// ==============================================================

// double
 double DMISSV = -32768;
    // variables used to store statistics of forecasting methods
 double UMSE;
 double MSE, VMSE;
 double MAPE, VMAPE;
 double MPE, VMPE;
 double ME, VME;
 double MAE, VMAE;
    double FUZZ = 1.0000000000000002e-10;
    double PI = Math.PI;
    
 int MCOUNT, VMCOUNT;
 int NV;
 boolean MALLPOSITIVE;

    // variables used to store results from forecasting routines
 double arimaconstant, arimamse;
 double[] arimase = new double[25];
 int arimafirstresid;
 int arimadf;
 int arimaiterations;
    
    // variables used to store calculations
 int kstoredy2;
 double[] STOREDY2;
  
    private Distributions m_d = new Distributions();
    
// int 
    int TIME_SUCCESS;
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
/***********************************************************************************************
Function Forecast is used to compute forecasts using models specified by the user.  Specific
methods for these techniques are in other functions.  The argument list is as follows:

Argument  Description
--------  -----------
method    the method code (0 random walk, 1-5 trend models, 6 moving average,
          7-11 exponential smoothing, 12-14 ARIMA)
series    input variable values
cases     number of data points in the input variable
want      number of cases to forecast
resid     residuals output variable
forecasts forecasts output variable, will contain want cases after cases cases
upper     upper limit of confidence bound on the forecasts
lower     lower limit of confidence bound on the forecasts
all       indicates if prediction and forecasting errors are computed and stored
valid     number of cases near end of variable to withhold at validation phase
storing   partial forecast statistics (e.g., MSE) are stored in array storing
confint   confidence interval to use for calculating UCLs and LCLs
xcomp     computation object holding trend, seasonal and differencing results
opts      settings structure where parameters are stored
stats     statistics object used for the residual tests
************************************************************************************************/

void Forecast(int method, double[] series, int cases, int want, double[] resid, double[] forecasts, double[] upper, double[] lower,
                 boolean all, int valid, double[][][] storing, double confint, TSCompute xcomp, DialogData1 opts, Statistics stats)
{    
    double[] y = new double[cases];      // residuals of the one-step ahead forecasts
    double[] ysave = new double[cases];  // copy of the input variable
    boolean ok = false;
    int nd = 0;
    int ns = 0;

    this.NV = valid;
        
    // make copies of arrays
    for (int j = 0; j < cases; j++)
        ysave[j] = series[j];
    
    // determine if all values are positive
    MALLPOSITIVE = true;
    for (int j = 0; j < cases; j++)
    
        if (series[j] != DMISSV && Unadjust(series[j], j, opts, xcomp) <= 0)
    
            MALLPOSITIVE = false;
            
    int ndlags = 0;

    switch (method)
    {
        case 0:    // random walk model
            ok = ForecastRandomWalk(method, ysave, cases, want, resid, forecasts, upper, lower, all, y, storing, confint, opts, xcomp);
            break;

        case 1:    // constant and trend models
        case 2:
        case 3:
        case 4:
        case 5:
            ok = ForecastTrend(method, ysave, cases, want, resid, forecasts, upper, lower, all, y, storing, confint, opts, xcomp);
            if (method == 1)
                ndlags = 1;
            else
            if (method == 3)
                ndlags = 3;
            else
                ndlags = 2;
            break;

        case 6:    // moving average models
            ok = ForecastMA(method, ysave, cases, want, resid, forecasts, upper, lower, all, y, storing, confint, opts, xcomp);
            break;

        case 7:    // simple exponential smoothing
        case 8:    // double exponential smoothing
        case 9:    // triple exponential smoothing
        case 10:   // linear exponential smoothing
        case 11:   // winters method
            ok = ForecastEWMA(method, ysave, cases, want, resid, forecasts, upper, lower, all, y, storing, confint, opts, xcomp);
            if (opts.opts[51 + method - 7] == 1)
                if (method == 10)
                    ndlags = 2;
                else
                if (method == 11) ndlags = 3;
                    else ndlags = 1;
            break;

        case 12:   // ARIMA(p,d,q)
        case 13:
        case 14:    // ARIMA(p,d,q)(P,D,Q)
        {    
            nd = opts.opts[31 + 7 * (method - 12)];
            ns = opts.opts[34 + 7 * (method - 12)];
            
            // make copies of arrays
            double[] ytemp = new double[cases];
            for (int j = 0; j < cases; j++)
                ytemp[j] = ysave[j];
            
            // set up nd differences and ns seasonal differences
            if (nd > 0 || ns > 0)
                AdjustDiff2(ytemp, cases, nd, ns, opts.opts[1]);
        
            // call routines to do actual forecasting
            ok = ForecastARIMA(method, ytemp, cases, want, resid, forecasts, upper, lower, all, y, storing, confint, opts, xcomp);

            ndlags = opts.opts[30 + 7 * (method - 12)] + opts.opts[32 + 7 * (method - 12)] + opts.opts[33 + 7 * (method - 12)] +
                 opts.opts[35 + 7 * (method - 12)] + opts.opts[36 + 7 * (method - 12)];
            
            // undo differences
            if (nd > 0 || ns > 0)
            {
                for (int j = 0; j < want; j++)
                {
                    upper[j] -= forecasts[cases + j];
                    lower[j] = forecasts[cases + j] - lower[j];
                }
                UnadjustDiff2(ytemp, forecasts, cases, want, opts, xcomp, nd, ns);
                for (int j = 0; j < want; j++)
                {
                    upper[j] = forecasts[cases + j] + upper[j];
                    lower[j] = forecasts[cases + j] - lower[j];
                }
            }
            break;
        }
        default:
            break;
    }
    
    // translate confidence intervals back to raw units
    for (int j = 0; j < want; j++)
    {
        upper[j] -= forecasts[cases + j];
        lower[j] = forecasts[cases + j] - lower[j];
    }
    UnadjustDiff(ysave, forecasts, cases, want, opts, xcomp);
    for (int j = 0; j < want; j++)
    {
        upper[j] = forecasts[cases + j] + upper[j];
        lower[j] = forecasts[cases + j] - lower[j];
    }
    
    // if more adjustments made, need to recompute statistics to report
    if (opts.opts[15] > 0 || opts.opts[16] > 0 || nd > 0 || ns > 0)
    {
        ForecastRedo(ysave, forecasts, cases, opts, xcomp);
        ForecastSave(storing, method);
    }
    
    // undo other adjustments of data
    for (int j = 0; j < cases; j++)
        forecasts[j] = Unadjust(forecasts[j], j, opts, xcomp);
    for (int j = 0; j < want; j++)
    {
        forecasts[cases + j] = Unadjust(forecasts[cases + j], cases + j, opts, xcomp);
        upper[j] = Unadjust(upper[j], cases + j, opts, xcomp);
        lower[j] = Unadjust(lower[j], cases + j, opts, xcomp);
    }
    
    // change unbounded confidence intervals to missing values
    if (opts.opts[12] == 4)    // reciprocal transformation
        for (int j = 0; j < want; j++)
        {
            double temp = lower[j];
            lower[j] = upper[j];
            upper[j] = temp;
    
            if (upper[j] < lower[j])
                upper[j] = DMISSV;
        }
    
    if (opts.opts[13] != 0)
        ndlags += opts.opts[1] - 1;

    // compute standard error
    if (MCOUNT > ndlags)
        storing[5][0][method] = Math.sqrt(MSE*MCOUNT / (MCOUNT - ndlags));

    // compute random residual stats if possible
    if (ok)
        RandomStats(y, opts, method, ndlags, storing, cases, NV, stats, m_d, xcomp);
}    // Forecast

/***********************************************************************************************
Function ForecastStart is used to do initialization common to most of the
forecasting algorithms.
************************************************************************************************/

void ForecastStart(double[] series, double[] resid, double[] forecasts, int cases, boolean all, DialogData1 opts, TSCompute xcomp)
{
    MAE = 0.0;
    ME = 0.0;
    MPE = 0.0;
    MAPE = 0.0;
    MSE = 0.0;
    UMSE = 0.0;               // Non-squared MSE not affected by transformation
    VMAE = 0.0;
    VME = 0.0;
    VMPE = 0.0;
    VMAPE = 0.0;
    VMSE = 0.0;
    MCOUNT = 0;
    VMCOUNT = 0;
    
    if (all)
        for (int j = 0; j < cases; j++)
            resid[j] = forecasts[j] = DMISSV;

}    // ForecastStart

/***********************************************************************************************
Function ForecastAdd is used to add an observation to the running statistics
computed in the forecasting routine.  The arguments needed are as follows:

Argument  Description
--------  -----------
series    input variable values
resid     variable to contain residuals
forecasts variable to which predicted values are added
temp      variable that always receives the residual
cases     number of cases in input variable
all       indicates if residuals and predictions are to be stored
predicted predicted value of series at index
index     index of actual value to be compared to predicted
withpredictions indicates if the unadjusted predicted value is stored in forecasts
xcomp     computation object used to undo the adjustments
opts      settings variable where transformation options are stored
************************************************************************************************/

void ForecastAdd(double[] series, double[] resid, double[] forecasts, double[] temp, int cases, boolean all, double predicted, int index, boolean withpredictions, DialogData1 opts, TSCompute xcomp)
{
    double p = DMISSV, r = DMISSV;
    double pu=DMISSV, r2=DMISSV;
    
    if (predicted != DMISSV && series[index] != DMISSV)
    {
        pu = Unadjust(predicted, index, opts, xcomp);
        r = series[index] - predicted;
        p = Unadjust(series[index], index, opts, xcomp);    // use this for relative residual
        r2 = p - pu;                     // use this for relative MSE
    }

    // add predicted values to non-validation options    
    if (index < cases - NV)
    {
        if (r2 != DMISSV)
        {
            MCOUNT++;
            ME += r2;
            MSE += r2 * r2;
            UMSE += r * r;              // Non-transformed MSE for std resid
            MAE += Math.abs(r2);
            
            if (MALLPOSITIVE && p != 0.0)
            {
                MAPE += 100.0 * Math.abs(r2 / p);   // use relative residual
                MPE += 100.0 * r2 / p;
            }
        }
    }

    else
    
    // add predicted values to validation options    
    if (index >= cases - NV && index < cases)
    {
        if (r2 != DMISSV)
        {
            VMCOUNT++;
            VME += r2;
            VMSE += r2 * r2;
            VMAE += Math.abs(r2);
    
            if (MALLPOSITIVE && p != 0.0)
            {
                VMAPE += 100.0 * Math.abs(r2 / p);  // use relative residual
                VMPE += 100.0 * r2 / p;
            }
        }
    }
    
    temp[index] = r;
    
    // store predicted values and residuals (to be used for diagnostics)
    if (all)
    {
        if (withpredictions)
        {
            forecasts[index] = pu;
        }
        if (index < cases)
        {
            resid[index] = r;
        }
    }

}    // ForecastAdd


/***********************************************************************************************
Function ForecastSave is used to save the basic statistics computed during
forecasting to variable storing.
************************************************************************************************/

void ForecastSave(double[][][] storing, int method)
{
    // average MSE, MAE, ME, MAPE, MPE
    if (MCOUNT > 0)
    {
        ME /= MCOUNT;
        MSE /= MCOUNT;
        UMSE /= MCOUNT;
        MAE /= MCOUNT;
        if (MALLPOSITIVE)
        {
            MAPE /= MCOUNT;
            MPE /= MCOUNT;
        }
    }
    if (VMCOUNT > 0)
    {
        VME /= VMCOUNT;
        VMSE /= VMCOUNT;
        VMAE /= VMCOUNT;
        if (MALLPOSITIVE)
        {
            VMAPE /= VMCOUNT;
            VMPE /= VMCOUNT;
        }
    }
    if (!MALLPOSITIVE)
        VMPE = VMAPE = MPE = MAPE = DMISSV;

    if (NV == 0)
        VMPE = VMAPE = VMAE = VMSE = VME = DMISSV;

    // save the values in the output array
    storing[0][0][method] = MSE;
    storing[1][0][method] = MAE;
    storing[2][0][method] = MAPE;
    storing[3][0][method] = ME;
    storing[4][0][method] = MPE;
    if (MSE != DMISSV)
        storing[5][0][method] = Math.sqrt(MSE);
    else
        storing[5][0][method] = DMISSV;
    
    // validation sample statistics
    storing[0][1][method] = VMSE;
    storing[1][1][method] = VMAE;
    storing[2][1][method] = VMAPE;
    storing[3][1][method] = VME;
    storing[4][1][method] = VMPE;
    if (VMSE != DMISSV)
        storing[5][1][method] = Math.sqrt(VMSE);
    else
        storing[5][1][method] = DMISSV;
    

    for (int j = 0; j < 6; j++)
        for (int k = 0; k < 2; k++)
            if (Math.abs(storing[j][k][method]) < FUZZ)
                storing[j][k][method] = 0.0;

}    // ForecastSave


void ForecastRedo(double[] series, double[] forecasts, int cases, DialogData1 opts, TSCompute xcomp)
{
    double r, p;
    double r2;

    // undo any other transformations and recompute errors
    
    // initialize statistics
    MCOUNT = 0;
    VMCOUNT = 0;
    ME = MSE = MAE = MPE = MAPE = 0;
    VME = VMSE = VMAE = VMPE = VMAPE = 0;
    
    for (int j = 0; j < cases; j++)
        if (series[j] != DMISSV && forecasts[j] != DMISSV)
        {
            p = Unadjust(forecasts[j], j, opts, xcomp);
            r = Unadjust(series[j], j, opts, xcomp);
            r2 = r - p;
    
            // add predicted values to non-validation options    
            if (j < cases - NV)
            {
                MCOUNT++;
                ME += r2;
                MSE += r2 * r2;
                MAE += Math.abs(r2);
                if (MALLPOSITIVE)
                {
                    MAPE += 100.0 * Math.abs(r2 / r);
                    MPE += 100.0 * r2 / r;
                }
            }
            else
            
            // add predicted values to validation options    
            if (j >= cases - NV && j < cases)
            {
                VMCOUNT++;
                VME += r2;
                VMSE += r2 * r2;
                VMAE += Math.abs(r2);
                if (MALLPOSITIVE)
                {
                    VMAPE += 100.0 * Math.abs(r2 / r);
                    VMPE += 100.0 * r2 / r;
                }
            }
        }

}    // ForecastRedo

/***********************************************************************************************
Function Unadjust is used to do the cumulative inverse of the adjustments made to the data
(trend, seasonal, power transformation and growth rate, in this order).
************************************************************************************************/

double Unadjust(double data, int index, DialogData1 opts, TSCompute xcomp)
{
    int adjustment;
    
    adjustment = 4;
    double y = UnadjustData(data, index, opts, adjustment, xcomp);
    if (y == DMISSV)
        return y;

    adjustment = 3;
    double z = UnadjustData(y, index, opts, adjustment, xcomp);
    if (z == DMISSV)
        return z;

    adjustment = 2;
    y = UnadjustData(z, index, opts, adjustment, xcomp);
    if (y == DMISSV)
        return y;

    adjustment = 1;
    z = UnadjustData(y, index, opts, adjustment, xcomp);
    if (z == DMISSV)
        return z;

    return z;
}    // Unadjust

/***********************************************************************************************
Function UnadjustData is subfunction of Unadjust.
************************************************************************************************/

double UnadjustData(double data, int index, DialogData1 opts, int adjustment, TSCompute xcomp)
{
    int k;
    double value = data;
    
    switch(adjustment)
    {
        case 1:

            // undo growth rate adjustment
            if (opts.dopts[7] != 0.0 && value != DMISSV)
            {
                double i = (double)index;
                double trans = opts.dopts[7] / 100.0;

                if (trans != 0.0)
                {
                    switch (opts.opts[11])
                    {
                        case 0:
                            value = value * Math.pow(1.0 + trans, (i+1));
                            break;
        
                        case 1:
                            value *= Math.pow((1.0 + trans), (i+0.5));
                            break;
                    }
                }
            }
            break;

        case 2:

            // undo power transformation
            if (opts.opts[12] > 0 && value != DMISSV)
            {
                switch(opts.opts[12])
                {
                    case 1:            // log_e
                        value = Math.exp(value);
                        break;

                    case 2:            // log_10
                        value = Math.pow(10.0, value);
                        break;

                    case 3:            // square root applied
                        value *= value;
                        break;

                    case 4:            // reciprocal
                        if (value != 0.0)
                            value = 1.0 / value;
                        else
                            value = DMISSV;
                        break;

                    case 5:            // power transformation
                        if (value <= 0.0)
                        {
                            value = 0.0;
                        }
                        else
                            value = Math.pow(value, 1.0 / opts.dopts[6]);
                        break;

                    case 6:            // Box-Cox transformation
                    {
                        if (opts.dopts[11] == 0)
                            value = Math.exp(value / opts.dopts[8]) - opts.dopts[12];
                        else
                        {
                            double y = 1 + value * opts.dopts[11] *
                                Math.pow(opts.dopts[8], (opts.dopts[11] - 1.0));
                            if (y <= 0.0)
                            {
                                value = 0.0;
                            }
                            else
                                value = Math.pow(y, (1.0 / opts.dopts[11])) -
                                    opts.dopts[12];
                        }
                        break;    // Box-Cox
                    }
                }
            }
            break;

        case 3:
            
            // undo seasonal adjustment
            if (opts.opts[1] > 1 && opts.opts[13] != 0)
            {
                k = index % opts.opts[1];

                if (opts.opts[13] == 1)    // ratio seasonal adjustment
                    value *= xcomp.seasonality[k] / 100.0;
                else                    // subtracted from data
                    value += xcomp.seasonality[k];

            }    // seasonal adjustment
            break;

        case 4:

            //undo generated variable created by regression
            if (opts.opts[14] > 0 && value != DMISSV)
            {
                double x = opts.dopts[1] + opts.dopts[0] * index;

                switch(opts.opts[14])
                {
                    case 1:
                        value = value + xcomp.intercept +
                              xcomp.slope * x;
                        break;

                    case 2:
                        value = value + xcomp.intercept +
                              xcomp.slope * x + xcomp.quadratic * x * x;
                        break;

                    case 3:
                        value += Math.exp(xcomp.intercept +
                              xcomp.slope * x);
                        break;

                    case 4:
                        value += Math.exp(xcomp.intercept +
                              xcomp.slope / x);
                        break;

                }
            }
            break;
    }    // switch(adjustment)

    return value;
}    // UnadjustData

/***********************************************************************************************
Function UnadjustDiff is used to undo the seasonal and one-lag differencing of the series and
its forecasts, using the values stored in xcomp.STOREDY.
************************************************************************************************/

boolean UnadjustDiff(double[] series, double[] forecast, int cases, int want, DialogData1 opts, TSCompute xcomp)
{
    int first = 0;
    int lag, k, numdiffs, numh;
    boolean done;
    
    if (opts.opts[15] == 0 && opts.opts[16] == 0)
        return true;

    // initialize for reuse of stored elements

    numdiffs = xcomp.kstoredy;

    // undo seasonal differencing
    for (numh = 0; numh < opts.opts[16]; numh++)
    {
        lag = opts.opts[1];

        for (k = 0; k < cases; k++)
            if (series[k] != DMISSV)
            {
                first = k;
                break;
            }

        for (k = 0; k < lag; k++)
            series[first - lag + k] = xcomp.STOREDY[--numdiffs];
    
        for (k = first; k < cases; k++)
            series[k] += series[k - lag];

        for (k = 0; k < cases + want; k++)
        {
            if (k <= cases)
            {
                if (k < lag)
                    forecast[k] = DMISSV;
                else if (series[k - lag] == DMISSV)    // value is missing
                    forecast[k - lag] = DMISSV;        // fill with missing
                else if (forecast[k] != DMISSV)
                    forecast[k] += series[k - lag];    // otherwise undiff value
            }
            else if (k - lag < cases)
                forecast[k] += series[k - lag];
            else
                forecast[k] += forecast[k - lag];

        }    // forecasts
    }    // diffs

    // undo one-lag differencing using the values in STOREDY.

    for (numh = 0; numh < opts.opts[15]; numh++)
    {
        done = false;

        for (k = 0; k < cases; k++)
            if (series[k] != DMISSV)
            {
                if (!done)
                {
                    series[k - 1] = xcomp.STOREDY[--numdiffs];
                    done = true;
                }

                series[k] += series[k - 1];
            }

        for (k = 0; k < cases+want; k++)
        {
            if (k <= cases)
            {
                if (k == 0)
                    forecast[k] = DMISSV;
                else if (series[k - 1] == DMISSV)    // value is missing
                    forecast[k - 1] = DMISSV;        // fill with missing
                else if (forecast[k] != DMISSV)
                    forecast[k] += series[k - 1];    // otherwise undiff value
            }
            else
                forecast[k] += forecast[k - 1];

        }    // forecasts
    }    // diffs

    return true;

}    // UnadjustDiff

boolean UnadjustDiff2(double[] series, double[] forecast, int cases, int want, DialogData1 opts, TSCompute xcomp, int nd, int ns)
{
    int first = 0;
    int lag, k, numdiffs, numh;
    
    if (nd == 0 && ns == 0)
        return true;

    // initialize for reuse of stored elements

    numdiffs = kstoredy2;
    lag = opts.opts[1];

    if (lag > 1)
    {
        // undo seasonal differencing
        for (numh = 0; numh < ns; numh++)
        {
            for (k = 0; k < cases; k++)
                if (series[k] != DMISSV)
                {
                    first = k;
                    break;
                }
    
            for (k = 0; k < lag; k++)
                series[first - lag + k] = STOREDY2[--numdiffs];
        
            for (k = first; k < cases; k++)
                series[k] += series[k - lag];
    
            for (k = 0; k < cases + want; k++)
            {
                if (k <= cases)
                {
                    if (k < lag)
                        forecast[k] = DMISSV;
                    else if (series[k - lag] == DMISSV)    // value is missing
                        forecast[k - lag] = DMISSV;        // fill with missing
                    else if (forecast[k] != DMISSV)
                        forecast[k] += series[k - lag];    // otherwise undiff value
                }
                else if (k - lag < cases)
                    forecast[k] += series[k - lag];
                else
                    forecast[k] += forecast[k - lag];
    
            }    // forecasts
        }    // diffs
    }

    // undo one-lag differencing using the values in STOREDY2.

    for (numh = 0; numh < nd; numh++)
    {
        boolean done = false;

        for (k = 0; k < cases; k++)
            if (series[k] != DMISSV)
            {
                if (!done)
                {
                    series[k - 1] = STOREDY2[--numdiffs];
                    done = true;
                }

                series[k] += series[k - 1];
            }

        for (k = 0; k < cases+want; k++)
        {
            if (k <= cases)
            {
                if (k == 0)
                    forecast[k] = DMISSV;
                else if (series[k - 1] == DMISSV)    // value is missing
                    forecast[k - 1] = DMISSV;        // fill with missing
                else if (forecast[k] != DMISSV)
                    forecast[k] += series[k - 1];    // otherwise undiff value
            }
            else
                forecast[k] += forecast[k - 1];
        }    // forecasts
    }    // diffs

    return true;

}    // UnadjustDiff2


void AdjustDiff2(double[] series, int cases, int nd, int ns, int lag)
{
    int d, k;
    int first_element, last_element, numdiffs;

    kstoredy2 = 0;

    if (nd == 0 && ns == 0)
        return;

    STOREDY2 = new double[cases];

    // adjust for nd differences.  The first value of each differenced run
    // is stored in STOREDY2 so it can be added back in later.

    first_element = 0;
    last_element = cases-1;

    for (d = 0; d < nd; d++)
    {
        for (k = last_element; k >= first_element; k--)
        {
            if (k > first_element && series[k - 1] != DMISSV)
                series[k] -= series[k - 1];
            else
            {
                STOREDY2[kstoredy2++] = series[k];
                series[k] = DMISSV;
                break;
            }
        }
    }

    // seasonal differencing only for seasonal lags
    if (lag <= 1)
      return;

    last_element = cases-1;

    for (d = 0; d < ns; d++)
    {
        // adjust for seasonal differences.  The first lag values of each
        // pass are stored in STOREDY2.

        numdiffs = 0;
        for (k = last_element; k >= 0; k--)
        {
            if (k > lag - 1 && series[k - lag] != DMISSV)
                series[k] -= series[k - lag];
            else
            {
                STOREDY2[kstoredy2++] = series[k];
                series[k] = DMISSV;
                if (++numdiffs == lag)
                    break;
            }
        }
     }

}    // AdjustDiff2

/***********************************************************************************************
Function ForecastRandomWalk computes the random walk forecasts.
************************************************************************************************/

boolean ForecastRandomWalk(int method, double[] series, int cases, int want, double[] resid, double[] forecasts, double[] upper, double[] lower,
                           boolean all, double[] temp, double[][][] storing, double confint, DialogData1 opts, TSCompute xcomp)
{
    
    double predicted, temp2, zscore, yhat;
    int j;

    
    ForecastStart(series, resid, forecasts, cases, all, opts, xcomp);

    // compute one-step ahead forecasts
    for (j = 0; j < cases; j++)
    {
        predicted = j == 0 ? DMISSV : series[j - 1];
        ForecastAdd(series, resid, forecasts, temp, cases, all, predicted, j, false, opts, xcomp);
        if (all)
        {
            forecasts[j] = predicted;
        }
    }
        
    // save statistics
    ForecastSave(storing, method);

    // compute forecasts and confidence bounds
    if (all)
    {
        temp2 = confint / 100.0;
        zscore = Distributions.invnormal(temp2+0.5*(1.0-temp2));

        yhat = series[cases - 1];

        for (int k = 0; k < want; k++)
        {
            forecasts[cases + k] = yhat;
            temp2 = Math.sqrt(UMSE * (k + 1));
            upper[k] = forecasts[k + cases] + zscore * temp2;
            lower[k] = forecasts[k + cases] - zscore * temp2;
        }
    }    // confidence bounds

    return true;    // forecast done

}    // ForecastRandomWalk

/***********************************************************************************************
Function ForecastMA computes the simple moving average forecasts.
************************************************************************************************/

boolean ForecastMA(int method, double[] series, int cases, int want, double[] resid, double[] forecasts, double[] upper, double[] lower,
                   boolean all, double[] temp, double[][][] storing, double confint, DialogData1 opts, TSCompute xcomp)
{
    
    int j, n;
    double sum;
    double predicted = 0;
    double n1;
    double temp2, yhat, zscore;
    int length = 0;
    length = opts.opts[7];
    
    ForecastStart(series, resid, forecasts, cases, all, opts, xcomp);

    // compute one-step ahead forecasts
    for (j = 0; j <= cases; j++)
    {

        // Set sum and number of values to be summed
        sum = 0.0;
        n1 = (double) length;
        n = 0;

        for (int i = 0; i < length; i++)        // add up available preceding values
            {
            if(j-i-1 >= 0)
                {
                sum += series[j-i-1];
                n++;
                }
            }
        
        if(n < length)
            predicted = DMISSV;
        else
            predicted = sum / (double)n;

        // compute residual stats with predicted value (the last one is the forecast)
        if (j < cases)
        {
            ForecastAdd(series, resid, forecasts, temp, cases, all, predicted, j, false, opts, xcomp);
            if (all)
            {
                forecasts[j] = predicted;
            }
        }
    }
        
    // save statistics
    ForecastSave(storing, method);

    if (all)
    {
        // compute lower and upper bound of confidence intervals

        temp2 = confint / 100.0;
        zscore = Distributions.invnormal(temp2+0.5*(1.0-temp2));

        yhat = predicted;

        for (int k = 0; k < want; k++)
        {
            forecasts[cases + k] = yhat;
            temp2 = Math.sqrt(UMSE * (1.0 + 1.0 / (double) length));
            upper[k] = forecasts[k + cases] + zscore * temp2;
            lower[k] = forecasts[k + cases] - zscore * temp2;
        }
    }    // confidence bounds

    return true;    // forecastDone

}    // ForecastMA



/***********************************************************************************************
Function ForecastTrend computes the constant, linear, quadratic, exponential and
reciprocal trend forecasts.
************************************************************************************************/

boolean ForecastTrend(int op, double[] series, int cases, int want, double[] resid, double[] forecasts, double[] upper, double[] lower,
                      boolean all, double[] temp, double[][][] storing, double confint, DialogData1 opts, TSCompute xcomp)
{
    int j, k, nterms = 0;
    double sum, predicted = 0;
    double[] coeffs = new double[9];
    double[] ssq = new double[11];
    double[] xpxg = new double[9];
    double[] xrow = new double[9];
    double conf, temp2, yhat, zscore;
    
    ForecastStart(series, resid, forecasts, cases, all, opts, xcomp);

    // compute trend estimates (validation cases are left out of the fit)
    k = op - 1;
    
    if(!xcomp.FitTrend2(k, series, cases-NV, coeffs, opts, ssq, all))
        return false;

    // assign result of options to internal variables for later use
    switch (k)
    {
        case 0:
            opts.dopts[20] = coeffs[0];
            break;
        case 1:
            opts.dopts[21] = coeffs[0];
            opts.dopts[22] = coeffs[1];
            break;
        case 2:
            opts.dopts[23] = coeffs[0];
            opts.dopts[24] = coeffs[1];
            opts.dopts[25] = coeffs[2];
            break;
        case 3:
            opts.dopts[26] = coeffs[0];
            opts.dopts[27] = coeffs[1];
            break;
        case 4:
            opts.dopts[28] = coeffs[0];
            opts.dopts[29] = coeffs[1];
            break;
    }
    
    // assign fitted values
    for (j = 0; j < cases; j++)
    {
        sum = opts.dopts[1] + opts.dopts[0] * j;

        switch (k)
        {
            case 0:
                predicted = opts.dopts[20];
                nterms = 1;
                break;                                // { y = a }

            case 1:
                predicted = (opts.dopts[21] +        // { a + bx }
                             opts.dopts[22] * sum);
                nterms = 2;
                break;

            case 2:
                predicted = (opts.dopts[23] +            // { a + bx + cx^2 }
                             opts.dopts[24] * sum +
                             opts.dopts[25] * sum * sum );
                nterms = 3;
                break;

            case 3:
                predicted = opts.dopts[26] +
                             opts.dopts[27] * sum;
                nterms = 2;
                break;                                // { log y = a + bx }

            case 4:
                predicted = (opts.dopts[28] +        // { log y = a + b / x }
                             opts.dopts[29] / sum);
                nterms = 2;
                break;
        }

        if (k > 2)
            predicted = Math.exp(predicted);

        ForecastAdd(series, resid, forecasts, temp, cases, all, predicted, j, false, opts, xcomp);
        if (all)
            forecasts[j] = predicted;
    }

        
    ForecastSave(storing, op);

    // compute forecast value of trend function
    if (all)
    {
        conf = confint / 100.0;

        for (int step = 0; step < want; step++)
        {
            sum = opts.dopts[1] + (cases + step) * opts.dopts[0];

            switch (k)
            {
                case 0:
                    xrow[0] = 1.0;
                    nterms = 1;
                    break;

                case 1:
                    xrow[0] = 1.0;
                    xrow[1] = sum;
                    nterms = 2;
                    break;

                case 2:
                    xrow[0] = 1.0;
                    xrow[1] = sum;
                    xrow[2] = sum * sum;
                    nterms = 3;
                    break;

                case 3:
                    xrow[0] = 1.0;
                    xrow[1] = sum;
                    nterms = 2;
                    break;

                case 4:
                    xrow[0] = 1.0;
                    xrow[1] = 1.0 / sum;
                    nterms = 2;
                    break;
            }
            yhat = 0.0;
            for (j = 0; j < nterms; j++)
                yhat += coeffs[j] * xrow[j];

            // variance of the prediction: x' (X'X)^-1 x
            for (j = 0; j < nterms; j++)
            {
                xpxg[j] = 0.0;
                for (int i = 0; i < nterms; i++)
                    xpxg[j] += xrow[i] * xcomp.SSQ[i * (nterms + 1) + j];
            }
            temp2 = 0.0;
            for (j = 0; j < nterms; j++)
                temp2 += xrow[j] * xpxg[j];

            temp2 = Math.sqrt((1.0 + temp2) *
                    xcomp.savemse);
            forecasts[cases + step] = yhat;
            zscore = Distributions.invstudent(conf+0.5*(1.0-conf), xcomp.savedfe);
            upper[step] = forecasts[step + cases] + zscore * temp2;
            lower[step] = forecasts[step + cases] - zscore * temp2;

            if (k > 2)
            {
                forecasts[cases + step] = Math.exp(forecasts[cases + step]);
                upper[step] =  Math.exp(upper[step]);
                lower[step] =  Math.exp(lower[step]);
            }

        }    // forecasts
    }    // confidence bounds
    
    return true;
}    // ForecastTrend

/***********************************************************************************************
Function ForecastEWMA computes the simple, double, triple, linear EWMA, and Winter's method forecasts.
************************************************************************************************/

boolean ForecastEWMA(int method, double[] series, int cases, int want, double[] resid, double[] forecasts, double[] upper, double[] lower,
                      boolean all, double[] temp, double[][][] storing, double confint, DialogData1 opts, TSCompute xcomp)
{
    
    int j;
    boolean donegrid;
    double alpha, beta, gamma;
    double[] onestepahead, seasonal = null;
    double[] params = new double[3];
    double zscore, yhat, temp2;
    int[] parmfreq = new int[1];
    int numY, nv;

    // space for the seasonal factors of Winter's method
    if (opts.opts[1] > 0)
        seasonal = new double[opts.opts[1]];

    alpha = 0; beta = 0; gamma = 0;
    
    // initialize smoothing constants
        switch (method)
        {
            case 7:
                alpha = opts.dopts[9];
                break;                        // Simple
            case 8:
                alpha = opts.dopts[10];
                break;                        // Double
            case 9:
                alpha = opts.dopts[13];
                break;                        // Triple
            case 10:
                alpha = opts.dopts[14];        // Linear Est
                beta = opts.dopts[15];
                break;
            case 11:
                alpha = opts.dopts[16];        // Winter's
                beta = opts.dopts[17];
                gamma = opts.dopts[18];
                break;
        }
    
        // optimize parameters if selected
        if (opts.opts[51 + method - 7] == 1)
        {
            // initialize parameters
            params[0] = alpha;
            params[1] = beta;
            params[2] = gamma;
    
            // determine number of optimizable parameters
            nv = 1;
            if (method == 10)
                nv = 2;
            if (method == 11)
                nv = 3;
    
            donegrid = OptimizeModel(method, series, cases, want, params, nv, opts, parmfreq, xcomp, seasonal);
            if (donegrid == false)
                return false;
    
            // parameters between 0.9999 and 0.0001 in steps of 0.0001
            alpha = params[0];
            beta = params[1];
            gamma = params[2];
    
            if (alpha > 0.9999)
                alpha = 0.9999;
            if (alpha < 0.0001)
                alpha = 0.0001;
            if (beta > 0.9999)
                beta = 0.9999;
            if (beta < 0.0001)
                beta = 0.0001;
            if (gamma > 0.9999)
                gamma = 0.9999;
            if (gamma < 0.0001)
                gamma = 0.0001;
    
            alpha = 0.0001 * Math.floor(0.5 + 10000 * alpha);
            beta = 0.0001 * Math.floor(0.5 + 10000 * beta);
            gamma = 0.0001 * Math.floor(0.5 + 10000 * gamma);
    
            // reset the parameters
            switch (method)
            {
                case 7:
                    opts.dopts[9] = alpha;
                    break;                        // Simple
                case 8:
                    opts.dopts[10] = alpha;
                    break;                        // Double
                case 9:
                    opts.dopts[13] = alpha;
                    break;                        // Triple
                case 10:
                    opts.dopts[14] = alpha;        // Linear Est
                    opts.dopts[15] = beta;
                    break;
                case 11:
                    opts.dopts[16] = alpha;        // Winter's
                    opts.dopts[17] = beta;
                    opts.dopts[18] = gamma;
                    break;
            }
        }    // param optimization

    // space for the one-step ahead forecasts and the forecasts
    onestepahead = new double[cases+want];

    ForecastStart(series, resid, forecasts, cases, all, opts, xcomp);

    // compute one-step ahead forecasts
    int rc = TIME_SUCCESS;
    switch (method)
        {
            case 7:            // Simple
                xcomp.SingleExponentialSmoothing(cases, series, cases+want, onestepahead,
                    0, alpha, 1, 0.0);
                break;
            case 8:            // Double
                rc = NewDoubleExponentialSmooth(cases, series, cases+want, onestepahead,
                    0, alpha, 1, null);
                break;
            case 9:            // Triple
                rc = TripleExponentialSmoothing(cases, series, cases+want, onestepahead,
                    0, alpha, 1, null);
                break;
            case 10:            // Linear EWMA
                rc = NewLinearExponentialSmooth(cases, series, cases+want, onestepahead,
                    0, alpha, beta, 1, null);
                break;
            case 11:            // Winter's
                rc = WintersExponentialSmoothing(cases, series, cases+want, onestepahead,
                    0, alpha, beta, gamma, 0, opts.opts[1], DMISSV, DMISSV, seasonal);
                break;
        }
        if (rc != TIME_SUCCESS)
            return false;

        // find the first non-missing observation
        for (j = 0; j < cases && series[j] == DMISSV; j++)
            ;
        numY = j;

        // Winter's method: the first season is used for initialization
        if (method == 11)
        {
            for (j = 0; j < 1 + opts.opts[1]; j++)
                onestepahead[numY + j] = DMISSV;
        }

    // sum the change amounts to the sums of squares and hits
    for (j = 0; j < cases; j++)
    {
        ForecastAdd(series, resid, forecasts, temp, cases, all, onestepahead[j], j, false, opts, xcomp);
        if (all)
            forecasts[j] = onestepahead[j];

    }    // compute stats

    ForecastSave(storing, method);

    if (all)
    {
        temp2 = confint / 100.0;
        zscore = Distributions.invnormal(temp2+0.5*(1.0-temp2));

        // Assign forecasts and compute confidence interval
        for (j = 0; j < want; j++)
        {
            forecasts[cases + j] = onestepahead[cases + j];
            yhat = alpha;
            if (method == 10 || method == 11)
                yhat = Math.max(alpha, beta);
            if (method == 11)
                yhat = Math.max(yhat, gamma);

            double w = 1.0 - yhat;
            double steps = j + 1;

            switch (method)
            {
                case 7:
                    temp2 = Math.sqrt(UMSE * (1.0 + (steps - 1.0) * yhat * yhat));
                    break;

                default:
                    double c1 = 1.0 - w * w;
                    double c2 = 1.0 - 2.0 * w + w * w;
                    temp2 = Math.sqrt(UMSE * (1.0 + (steps - 1.0) * c1 * c1 +
                        steps * (steps - 1.0) * (2.0 * steps - 1.0) *
                        c2 * c2 / 6.0 + c1 * c2 * steps * (steps - 1.0)));
                    if (method == 11)
                        temp2 *= seasonal[(cases + j) % opts.opts[1]];
                    break;
            }
            upper[j] = onestepahead[j + cases] + zscore * temp2;
            lower[j] = onestepahead[j + cases] - zscore * temp2;

        }    // forecasts
    }    // confidence bounds

    return true;

}    // ForecastEWMA

/***********************************************************************************************
Function ForecastARIMA computes the univariate AR MA mixed model forecasts.
************************************************************************************************/

boolean ForecastARIMA(int method, double[] series, int cases, int want, double[] resid, double[] forecasts, double[] upper, double[] lower,
                      boolean all, double[] temp, double[][][] storing, double confint, DialogData1 opts, TSCompute xcomp)
{
    int j, total;
    double r1 = 0.0, wterm, sum, ybar;
    boolean done;
    double[] params = new double[25];

    double[] onestepahead;

    // number of non-seasonal autoregressive, moving average, seasonal
    // autoregressive, moving average parameters to estimate
    int[] np = new int[6];
    
    np[0] = opts.opts[30 + 7 * (method - 12)];
    np[1] = opts.opts[32 + 7 * (method - 12)];

    if (opts.opts[1] > 0)
    {
        np[2] = opts.opts[33 + 7 * (method - 12)];
        np[3] = opts.opts[35 + 7 * (method - 12)];
    }
    else
    {
        np[2] = 0;
        np[3] = 0;
    }
    np[4] = opts.opts[36 + 7 * (method - 12)];    // constant/mean estimates
    np[5] = 1;                        // variance estimate

    // set initial values for algorithm (all = 0.1)
    total = 0;
    for (j = 0; j < 5; j++)
        total += np[j];
    for (j = 0; j < total; j++)
        params[j] = 0.1;

    j = 0;

    // initial value of mean
    sum = 0;

    for (int i = 0; i < cases; i++)
    {
        if (series[i] != DMISSV)
        {
            j++;
            sum += series[i];
        }
    }

    if (j > 0)
        ybar = sum / j;
    else
        ybar = 0.0;

    if (np[4] == 1)                 // mean estimate
        params[np[0] + np[1] + np[2] + np[3]] = ybar;

    if (np[0] > 0)
    {
        sum = 0.0;
        wterm = 0.0;
        for (int i = 0; i < cases; i++)
            if (series[i] != DMISSV)
            {
                sum += (series[i] - ybar) * (series[i] - ybar);

                if (i >= 1 && series[i - 1] != DMISSV)
                    wterm += (series[i] - ybar) * (series[i - 1] - ybar);
            }
        if (sum != 0.0)
        {
            r1 = wterm / sum;
            params[0] = r1;
        }
    }
    if (np[0] > 1)                 // AR 2 parameters
    {
        double r2;

        wterm = 0;
        for (int i = 0; i < cases; i++)
            if (series[i] != DMISSV)
                if (i >= 2 && series[i - 2] != DMISSV)
                    wterm += (series[i] - ybar) * (series[i - 2] - ybar);

        if (sum != 0.0 && r1 > -1.0 && r1 < 1.0)
        {
            r2 = wterm / sum;
            params[0] = r1 * (1 - r2) / (1 - r1 * r1);
            params[1] = (r2 - r1 * r1) / (1 - r1 * r1);
        }
    }

    if (np[1] > 0)
    {
        sum = 0.0;
        wterm = 0.0;
        for (int i = 0; i < cases; i++)
            if (series[i] != DMISSV)
            {
                sum += (series[i] - ybar) * (series[i] - ybar);
                if (i >= 1 && series[i - 1] != DMISSV)
                    wterm += (series[i] - ybar) * (series[i - 1] - ybar);
            }
        if (sum != 0.0)
        {
            r1 = wterm / sum;
            params[np[0]] = -r1;
        }
    }
    if (np[1] > 1)                 // MA 2 parameters
    {
        wterm = 0;
        for (int i = 0; i < cases; i++)
            if (series[i] != DMISSV)
                if (i >= 2 && series[i - 2] != DMISSV)
                    wterm += (series[i] - ybar) * (series[i - 2] - ybar);
        if (sum != 0.0 && r1 > -1.0 && r1 < 1.0)
        {
            params[1 + np[0]] = -(wterm / sum);
        }
    }

    onestepahead = new double[cases+want];
    
    ForecastStart(series, resid, forecasts, cases, all, opts, xcomp);
    done = OptimizeARIMAModel(series, onestepahead, resid, cases, want,
                              params, np, opts, method, upper, lower);
    
    if (done == false)
        return false;

    // assign one-step ahead forecasts and accumulate statistics
    for (int i = 0; i < cases; i++)
    {
        ForecastAdd(series, resid, forecasts, temp, cases, all, onestepahead[i], i, false, opts, xcomp);
        if (all)
            forecasts[i] = onestepahead[i];
    }

    ForecastSave(storing, method);

    if (all)
        // assign forecasts
        for (int numh = 0; numh < want; numh++)
            forecasts[numh + cases] = onestepahead[numh + cases];

    return true;
}    // ForecastARIMA

// ************************************************************************
// Local functions for fitting models.
// ************************************************************************
/***********************************************************************************************
Function OptimizeModel is used during minimization of models (Marquardt iterations).
************************************************************************************************/

boolean OptimizeModel(int method, double[] y, int cases, int want, double[] params, int n, DialogData1 opts, int[] parmfreq,
                              TSCompute xcomp, double[] seasonal)
{
    int numiterations;
    int keep = 1;
    boolean done;
    double[] h = new double[n];
    double[] v = new double[n];
    double[] thetah = new double[n];
    double[] gh = new double[n];
    double[] thbar = new double[n];
    double[] delta = new double[n];
    double[] forecasts = new double[cases+want];
    double[] resid = new double[cases];
    double[][]xx = new double[n][cases];
    double[] a = new double[n * n];
    double[] corr = new double[n * n];
    double[] b = new double[(n + 1) * (n + 1)];
    double[] w = new double[n];
    double function, function1;
    double lambda = 0.5;
    double eta = 0.0001;

    // initial theta matrix
    for (int i = 0; i < n; i++)
        h[i] = params[i];

    // initial function value, error value
    function = TestFunction(method, y, forecasts, cases, want, h, opts, parmfreq, xcomp, seasonal);

    for (int i = 0; i < cases; i++)
        if (y[i] != DMISSV && forecasts[i] != DMISSV)
            resid[i] = y[i] - forecasts[i];

    numiterations = 0;
    done = false;

    // start optimization loop
    do
    {
        if (++numiterations > 30)
        {
            done = true;
            break;
        }

        // step length delta to compute partial derivatives
        for (int i = 0; i < n; i++)
            delta[i] = 0.01;

        // partial derivatives
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < n; j++)
                thetah[j] = h[j];
            thetah[i] = h[i] + delta[i];
            TestFunction(method, y, forecasts, cases, want, thetah, opts, parmfreq, xcomp, seasonal);
            
            // set up the matrix XX
            for (int k = 0; k < cases-NV; k++)
            {
                if (y[k] != DMISSV && forecasts[k] != DMISSV)
                    xx[i][k] = (resid[k] - (y[k] -
                        forecasts[k])) / delta[i];
            }
        }

        // set up the cross-product matrix A
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
            {
                a[i + j * n] = 0.0;
                for (int k = 0; k < cases-NV; k++)
                    a[i + j * n] += xx[i][k] * xx[j][k];
                a[j + i * n] = a[i + j * n];
            }

        // set up vector W
        for (int i = 0; i < n; i++)
        {
            w[i] = 0.0;
            for (int j = 0; j < cases-NV; j++)
                w[i] += xx[i][j] * resid[j];
        }
        // store square roots of the diagonal terms in array v
        for (int i = 0; i < n; i++)
        {
            if (a[i + i * n] <= 0.0)
            {
                keep = 0;
                done = true;
                break;
            }
            v[i] = Math.sqrt(a[i + i * n]);
        }
        if (keep == 0)
            break;

        // set up correlation matrix
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                corr[i + j * n] = a[i + j * n] / (v[i] * v[j]);

        // normalize W vector
        for (int i = 0; i < n; i++)
            w[i] /= v[i];

        while (true)
        {
            // add lambda to diagonals of correlation matrix
            for (int i = 0; i < n; i++)
                corr[i + i * n] = 1.0 + lambda;

            if (n != 1)
            {
                // put correlation matrix in b() to sweep
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < n; j++)
                        b[i * (n + 1) + j] = corr[i * n + j];

                for (int i = 0; i < n; i++)
                    b[i * (n + 1) + n] = w[i];

                for (int i = 0; i < n; i++)
                    b[n * (n + 1) + i] = w[i];

                b[n * (n + 1) + n] = 1.0;

                for (int i = 0; i < n; i++)
                    thbar[i] = b[i * (n + 1) + i];

                for (int i = 0; i < n; i++)
                {
                    if (!SweepMatrix2(b, i, thbar, n))
                    {
                        keep = 0;
                        break;
                    }
                }

                // store the delta h in array gh
                for (int i = 0; i < n; i++)
                    gh[i] = b[i * (n + 1) + n];

                if (keep == 0)
                    break;
            }
            else
                gh[0] = w[0] / corr[0];

            // compute the delta h values
            for (int i = 0; i < n; i++)
                gh[i] /= v[i];

            if (lambda >= 1000.0)
            {
                keep = 0;
                done = true;
                break;
            }

            // stop if all changes are negligible
            int small = 1;
            for (int i = 0; i < n; i++)
                if (Math.abs(gh[i]) / (Math.abs(h[i]) + eta) > eta)
                    small = 0;
            if (small != 0)
            {
                keep = 0;
                done = true;
                break;
            }

            // add delta h to h values and check function
            for (int i = 0; i < n; i++)
                h[i] += gh[i];

            function1 = TestFunction(method, y, forecasts, cases, want, h, opts, parmfreq, xcomp, seasonal);

            for (int i = 0; i < cases; i++)
                if (y[i] != DMISSV && forecasts[i] != DMISSV)
                    resid[i] = y[i] - forecasts[i];

            // relative improvement below eta means convergence
            if (Math.abs((function - function1) / function) < eta)
            {
                keep = 0;
                done = true;
                break;
            }

            // check sublambda
            if (function1 <= function)
            {
                lambda *= 0.5;
                function = function1;
                break;
            }

            // add more weight to steep descent (large lambda)
            lambda *= 2.0;
            // reset h
            for (int i = 0; i < n; i++)
                h[i] -= gh[i];

        }    // end while loop

    } while (keep != 0);

    // store estimates in params
    if (done)
    {
        for (int i = 0; i < n; i++)
            params[i] = h[i];
        return done;
    }

    return done;

}    // OptimizeModel


// *******************************************************************
boolean SweepMatrix2(double[] a, int k, double[] l, int n)
{
    int i, j;
    double temp;
    double pivot = a[k * (n + 1) + k];

    if (pivot == 0.0)
        return false;

    if (k != 0 && pivot < 1e-10 * l[k])
        return false;

    for (i = 0; i < k - 1; i++)
        if (    l[i] * (a[i * (n + 1) + k] * a[i * (n + 1) + k] / pivot +
                a[i * (n + 1) + i]) == 0.0)
            return false;
        else
        if (1.0 / (l[i] * (a[i * (n + 1) + k] * a[i * (n + 1) + k] / pivot +
                        a[i * (n + 1) + i])) < 1e-10)
            return false;

    for (i = 0; i < n + 1; i++)
        a[k * (n + 1) + i] /= pivot;

    for (j = 0; j < n + 1; j++)
        if (j != k)
        {
            temp = a[j * (n + 1) + k];
            for (i = 0; i < n + 1; i++)
            {
                a[j * (n + 1) + i] -= temp * a[k * (n + 1) + i];
                a[j * (n + 1) + k] = -temp / pivot;
            }
        }
    a[k * (n + 1) + k] = 1.0 / pivot;
    return true;

}    // SweepMatrix2

// *******************************************************************
/***********************************************************************************************
Function TestFunction is used in routine OptimizeModel as the function to be minimized.
************************************************************************************************/

double TestFunction(int method, double[] series, double[] store, int cases, int want, double[] values, DialogData1 opts, int[] parms, TSCompute xcomp, double[] seasonal)
{
    int i;
    double sum, theta1;

    // compute one-step ahead forecasts with the given parameters
    switch (method)
    {
        case 7:        // Simple EWMA
            theta1 = values[0];
            xcomp.SingleExponentialSmoothing(cases, series, cases+want, store,
                0, theta1, 1, 0.0);
            break;
        case 8:        // Double EWMA
            theta1 = values[0];
            NewDoubleExponentialSmooth(cases, series, cases+want, store,
                0, theta1, 1, null);
            break;
        case 9:        // Triple EWMA
            theta1 = values[0];
            TripleExponentialSmoothing(cases, series, cases+want, store,
                0, theta1, 1, null);
            break;
        case 10:    // Linear EWMA
            theta1 = values[0];
            NewLinearExponentialSmooth(cases, series, cases+want, store,
                0, theta1, values[1], 1, null);
            break;
        case 11:    // Winter's
            theta1 = values[0];
            WintersExponentialSmoothing(cases, series, cases+want, store,
                0, theta1, values[1], values[2], 0, opts.opts[1],
                DMISSV, DMISSV, seasonal);
            break;
        default:
            break;
    }

    // compute sum of squared errors over the non-validation cases
    sum = 0.0;
    for (i = 0; i < cases; i++)
        if (series[i] != DMISSV && store[i] != DMISSV)
        {
            theta1 = series[i] - store[i];
            if (i < cases-NV)
                sum += theta1 * theta1;    // non-validation cases
        }
    
    return sum;
}    // TestFunction

/***************************************************************************************
'New' Double Exponential Smoothing series algorithm
Parameters:
    InCount     number of elements in input series
    In          input series
    OutCount    number of elements in output series (including forecasts)
    Out         output series
    Warmup      offset at which output is written
    SmoothingFactor alpha: smoothing factor from 0.0 to 1.0
    SmoothingMethod specifies how initial s and s' are specified
        0   first observation
        1   computed by back-forecasting
        2   taken from Components
        4   average of the observations
    Components  in and out smoothing components s and s'
                (required if SmoothingMethod = 2)
Modifies:
    Out receives the one-step ahead forecasts up to InCount and the
    k period ahead forecasts up to OutCount.
*****************************************************************************/

public int NewDoubleExponentialSmooth(int InCount,
                                      double[] In,
                                      int OutCount,
                                      double[] Out,
                                      int Warmup,
                                      double SmoothingFactor,
                                      int SmoothingMethod,
                                      double[] Components)

{
    int InStart, m, j;
    double[] S = new double[2];    // s and s'
    double level, trend;

    // find beginning of non-missing observations
    for (InStart = 0; InStart < InCount &&
            In[InStart] == DMISSV; InStart++)
        ;

    // compute actual number of observations
    m = InCount - InStart;
    if (m < 2)
        return TIME_INVINPCOUNT;    // at least two of them

    switch (SmoothingMethod)
    {
        case 0:
            S[0] = In[InStart];
            S[1] = In[InStart];
            break;

        case 1:                    // back smoothing
        {
            double[] temp = new double[2 * InCount];

            for (j = 0; j < InCount; j++)
                temp[j] = In[InCount - (j + 1)];

            int nReturn = NewDoubleExponentialSmooth(m, temp, InCount,
                temp, InCount,
                SmoothingFactor,
                0, S);
            
            if (nReturn != TIME_SUCCESS)
                return nReturn;
            break;
        }
        case 2:
            if (Components != null)
            {
                S[0] = Components[0];
                S[1] = Components[1];
                break;
            }
            return TIME_NOINITIAL;

        case 4:                    // average of data
        {
            double s = 0.0;
            for (j = InStart; j < InCount; j++)
                s += In[j];
            S[0] = s / m;
            S[1] = S[0];
            break;
        }

        default:
            return TIME_INVFLAGS;
    }

    // initialize beginning of output
    for (j = 0; j < InStart; j++)
        Out[j + Warmup] = DMISSV;

    // generate forecasts
    trend = 0.0;
    level = 0.0;
    for (j = InStart; j < Math.min(OutCount, InCount); j++)
    {
        level = 2.0 * S[0] - S[1];
        trend = SmoothingFactor / (1.0 - SmoothingFactor) * (S[0] - S[1]);
        Out[j + Warmup] = level + trend;
        S[0] = S[0] * (1.0 - SmoothingFactor) + SmoothingFactor * In[j];    // assign s
        S[1] = S[1] * (1.0 - SmoothingFactor) + SmoothingFactor * S[0];     // and s'
    }

    // add in k period ahead predictions
    for (int k = 2; j < OutCount; j++, k++)
        Out[j + Warmup] = level + k * trend;

    if (Components != null)
    {
        Components[0] = S[0];
        Components[1] = S[1];
    }

    return TIME_SUCCESS;

}    // NewDoubleExponentialSmooth

/***************************************************************************************
'New' Linear Exponential Smoothing series algorithm
Parameters:
    InCount     number of elements in input series
    In          input series
    OutCount    number of elements in output series (including forecasts)
    Out         output series
    Warmup      offset at which output is written
    SmoothingFactor alpha: level smoothing factor from 0.0 to 1.0
    TrendSmoothingFactor beta: trend smoothing factor from 0.0 to 1.0
    SmoothingMethod specifies how initial level and trend are specified
        0   from the first two observations
        1   computed by back-forecasting
        2   taken from Components
        4   average of the observations
    Components  in and out smoothing components
                (required if SmoothingMethod = 2)
Variables:
    B0  smoothed level
    B1  smoothed trend
Algorithm:
    Z = B0 + B1
    B0 = a * y + (1 - a) * Z
    B1 = g * (B0 - previous B0) + (1 - g) * B1
    forecast k periods ahead: B0 + (k - 1) * B1
*****************************************************************************/

public int NewLinearExponentialSmooth(int InCount,
                                      double[] In,
                                      int OutCount,
                                      double[] Out,
                                      int Warmup,
                                      double SmoothingFactor,
                                      double TrendSmoothingFactor,
                                      int SmoothingMethod,
                                      double[] Components)

{
    int InStart;
    int j;
    int m;
    double[] S = new double[2];    // level and trend
    double B0, B1;

    // find beginning of non-missing observations
    for (InStart = 0; InStart < InCount && In[InStart] == DMISSV; InStart++)
        ;

    // compute actual number of observations
    m = InCount - InStart;
    if (m < 2)
        return TIME_INVINPCOUNT;    // at least two of them

    switch (SmoothingMethod)
    {
        case 0:
            S[1] = In[InStart + 1] - In[InStart];
            S[0] = In[InStart] - S[1];
            break;

        case 1:                    // back smoothing
        {
            double[] temp = new double[2 * InCount];

            for (j = 0; j < InCount; j++)
                temp[j] = In[InCount - (j + 1)];

            int nReturn = NewLinearExponentialSmooth(m, temp, InCount, temp,
                                 InCount, SmoothingFactor, TrendSmoothingFactor, 0, S);

            if (nReturn != TIME_SUCCESS)
                return nReturn;
            break;
        }
        case 2:        // use last computed levels and trends
            if (Components != null)
            {
                S[0] = Components[0];
                S[1] = Components[1];
                break;
            }
            return TIME_NOINITIAL;

        case 4:
        {
            // initialize with average
            double s = 0.0;
            for (j = InStart; j < InCount; j++)
                s += In[j];
            S[0] = s / m;
            S[1] = 0.0;
            break;
        }

        default:
            return TIME_INVFLAGS;
    }

    // initialize beginning of output
    for (j = 0; j < InStart; j++)
        Out[j + Warmup] = DMISSV;

    // do the actual smoothing
    B0 = S[0];
    B1 = S[1];
    double Z = B0 + B1;
    for (j = InStart; j < Math.min(OutCount, InCount); j++)
    {
        Out[j + Warmup] = Z;

        double st = B0;
        B0 = SmoothingFactor * In[j] + (1.0 - SmoothingFactor) * Z;        // compute s and b
        B1 = TrendSmoothingFactor * (B0 - st) + (1.0 - TrendSmoothingFactor) * B1;
        Z = B0 + B1;
    }

    // add in k period ahead forecasts
    for (int k = 2; j < OutCount; j++, k++)
        Out[j + Warmup] = B0 + (k - 1) * B1;

    if (Components != null)
    {
        Components[0] = B0 + B1;
        Components[1] = -B1;
    }

    return TIME_SUCCESS;

}    // NewLinearExponentialSmooth

/***************************************************************************************
'New' Triple Exponential Smoothing series algorithm
Parameters:
    InCount         number of elements in input series
    In              input series
    OutCount        number of elements in output series (including forecasts)
    Out             output series
    Warmup          offset at which output is written
    SmoothingFactor smoothing factor from 0.0 to 1.0
    SmoothingMethod specifies how initial S, S' and S" are specified
        = 0         first observation
        = 1         computed by back-forecasting
        = 2         taken from Components
        = 4         average of the observations
    Components      in and out smoothing components
                    (required if SmoothingMethod = 2)
Forecast functions:
    B  = 3 (S - S') + S"
    B1 = a / 2 (1 - a)^2 [ (6 - 5 a) S - (10 - 8 a) S' + (4 - 3 a) S" ]
    B2 = a^2 (S - 2 S' + S") / (1 - a)^2
New smoothing constants
    S  = a . x + (1 - a) S
    S' = a . S + (1 - a) S'
    S" = a . S' + (1 - a) S"
Computing forecasts:
    forecast k periods ahead with B + k * B1 + k^2/2 * B2
************************************************************************/

public int TripleExponentialSmoothing(int InCount,
                                      double[] In,
                                      int OutCount,
                                      double[] Out,
                                      int Warmup,
                                      double SmoothingFactor,
                                      int SmoothingMethod,
                                      double[] Components)

{
    int InStart;
    int j;
    int m;
    double[] S = new double[3];    // S, S' and S"
    double B, B1, B2;

    // find beginning of non-missing observations
    for (InStart = 0; InStart < InCount && In[InStart] == DMISSV; InStart++)
        ;

    // compute actual number of observations
    m = InCount - InStart;
    if (m < 2)
        return TIME_INVINPCOUNT;    // at least two of them

    switch (SmoothingMethod)
    {
        case 0:
            S[0] = In[InStart];
            S[1] = In[InStart];
            S[2] = In[InStart];
            break;

        case 1:                    // back smoothing
        {
            double[] temp = new double[2 * InCount];

            for (j = 0; j < InCount; j++)
                temp[j] = In[InCount - (j + 1)];

            int nReturn = TripleExponentialSmoothing(m, temp, InCount, temp, InCount,
                SmoothingFactor, 0, S);

            if (nReturn != TIME_SUCCESS)
                return nReturn;
            break;
        }
        case 2:        // use last computed smoothing components
            if (Components != null)
            {
                S[0] = Components[0];
                S[1] = Components[1];
                S[2] = Components[2];
                break;
            }
            return TIME_NOINITIAL;

        case 4:
        {
            // set S etc. to average
            double s = 0.0;
            for (j = InStart; j < InCount; j++)
                s += In[j];
            S[0] = s / m;
            S[1] = S[0];
            S[2] = S[1];
            break;
        }

        default:
            return TIME_INVFLAGS;
    }

    // initialize start of output
    for (j = 0; j < InStart; j++)
        Out[j + Warmup] = DMISSV;

    B1 = 0;
    B2 = 0;
    B = 0;

    double a = SmoothingFactor;

    // do actual smoothing
    for (j = InStart; j < Math.min(OutCount, InCount); j++)
    {
        // first compute the three parts of the forecast
        B = 3.0 * S[0] - 3.0 * S[1] + S[2];
        B1 = (S[0] * (6.0 - 5.0 * a) - S[1] * (10.0 - 8.0 * a) + S[2] * (4.0 - 3.0 * a))
                * (a / (2.0 * (1.0 - a) * (1.0 - a)));
        B2 = (S[0] - 2.0 * S[1] + S[2]) * (a * a / ((1.0 - a) * (1.0 - a)));

        // add together the three parts of the forecast and assign to output
        Out[j + Warmup] = B + B1 + 0.5 * B2;

        // store smoothed values
        S[0] = S[0] * (1.0 - a) + a * In[j];
        S[1] = S[1] * (1.0 - a) + a * S[0];
        S[2] = S[2] * (1.0 - a) + a * S[1];
    }

    // add in k period ahead forecasts
    for (int k = 2; j < OutCount; j++, k++)
        Out[j + Warmup] = B + k * B1 + 0.5 * k * k * B2;

    if (Components != null)
    {
        Components[0] = S[0];
        Components[1] = S[1];
        Components[2] = S[2];
    }

    return TIME_SUCCESS;

}    // TripleExponentialSmoothing

/***************************************************************************************
'New' Winter's Exponential Smoothing series algorithm
Parameters:
    InCount     number of elements in input series
    In          input series
    OutCount    number of elements in output series (including forecasts)
    Out         output series
    Warmup      offset at which output is written
    SmoothingFactor alpha: level smoothing factor from 0.0 to 1.0
    TrendSmoothingFactor beta: trend smoothing factor from 0.0 to 1.0
    SeasonSmoothingFactor gamma: seasonal smoothing factor from 0.0 to 1.0
    SmoothingMethod specifies how initial level, trend and seasonal factors are specified
        = 0     estimated from the data
        = 2     taken from Trend, Level and SeasonalBs
    period      number of terms in one season
    Trend       initial trend (SmoothingMethod = 2)
    Level       initial level (SmoothingMethod = 2)
    SeasonalBs  in and out seasonal factors
Smoothing functions
    forecast = (s + t) * c
    s = a (y / c) + (1 - a) * (s + t)
    t = b (s - previous s) + (1 - b) * t
    c = g * y / s + (1 - g) * c
    forecast k periods ahead: (s + k * t) * c
*****************************************************************************/

public int WintersExponentialSmoothing(int InCount,
                                       double[] In,
                                       int OutCount,
                                       double[] Out,
                                       int Warmup,
                                       double SmoothingFactor,
                                       double TrendSmoothingFactor,
                                       double SeasonSmoothingFactor,
                                       int SmoothingMethod,
                                       int period,
                                       double Trend,
                                       double Level,
                                       double[] SeasonalBs)

{
    int InStart;
    int numk, m;
    double sum, y;
    double s, t;
    int j, k;

    if (period < 1)
        return TIME_INVSEASONALITY;

    // find beginning of non-missing observations
    for (InStart = 0; InStart < InCount && In[InStart] == DMISSV; InStart++)
        ;

    // compute actual number of observations
    m = InCount - InStart;
    if (m < 2)
        return TIME_INVINPCOUNT;    // at least two of them

    // seasonal indices c
    double c[] = new double[period];

    switch (SmoothingMethod)
    {
        case 0:
        {
            // compute number of seasons in the data
            numk = m / period;

            // if there are less than one season of data, the seasonal factors
            // are set to one and the level is the first value
            if (numk == 0)
            {
                t = 0.0;
                s = In[InStart];
                for (k = 0; k < period; k++)
                    c[k] = 1.0;
                break;
            }

            sum = 0;
            for (k = InStart; k < InCount; k++)        // mean of all data
                sum += In[k];
            
            y = sum / m;

            // compute the seasonal factor as the ratio to the overall mean
            for (k = 0; k < period; k++)
                c[k] = In[InStart + k] / y;

            // normalize the factors so they sum to period
            sum = 0;
            double scale = 0.0;
            for (k = 0; k < period; k++)
                sum += c[k];
            if (sum != 0.0)
                scale = period / sum;
            for (k = 0; k < period; k++)
                c[k] *= scale;

            // build trend estimate
            if (numk != 1)
            {
                sum = 0;
                for (k = 0; k < period; k++)
                    sum += (In[InStart + period + k] - In[InStart + k]) / period;

                t = sum / period;
            }
            else
                t = 0.0;
            sum = 0.0;
            for (k = InStart; k < period + InStart; k++)
                sum += In[k];

            s = sum / period - (period / 2) * t;

            break;            // method 0
        }

        case 2:                            // specified by operator
            if (Trend != DMISSV && Level != DMISSV && SeasonalBs != null)
            {
                t = Trend;
                s = Level;
                for (k = 0; k < period; k++)
                    c[k] = SeasonalBs[k];
                break;
            }
            return TIME_NOINITIAL;

        default:
            return TIME_INVFLAGS;
    }

    // initialize beginning of output
    for (j = 0; j < InStart; j++)
        Out[j + Warmup] = DMISSV;

    // smoothing algorithm
    for (j = InStart; j < Math.min(OutCount, InCount); j++)
    {
        k = (j - InStart) % period;
        Out[j + Warmup] = (s + t) * c[k];
    
        double temp = s;
        s = SmoothingFactor * (In[j] / c[k]) + (1.0 - SmoothingFactor) * (temp + t);    // compute s and t
        t = TrendSmoothingFactor * (s - temp) + (1.0 - TrendSmoothingFactor) * t;
        c[k] = SeasonSmoothingFactor * In[j] / s + (1.0 - SeasonSmoothingFactor) * c[k];
    }

    // add in k period ahead forecasts
    for (k = 1; j < OutCount; j++, k++)
        Out[j + Warmup] = (s + t * k) * c[(j - InStart) % period];

    // copy seasonal factors back
    if (SeasonalBs != null)
        for (j = 0; j < period; j++)
            SeasonalBs[j] = c[j];

    return TIME_SUCCESS;

}    // WintersExponentialSmoothing

/***********************************************************************************************
Function OptimizeARIMAModel is used during minimization of ARIMA models (Marquardt iterations).
************************************************************************************************/

boolean OptimizeARIMAModel(double[] y, double[] onestepahead, double[] resid, int cases, int want,
                           double[] parms, int[] np, DialogData1 opts, int method, double[] upper, double[] lower)
{
    boolean done;
    int keep;
    double lambda;
    double function, function1;
    int numiterations;

    int nar = np[0];
    int nma = np[1];
    int nsar = np[2];
    int nsma = np[3];
    int n = nar + nma + nsar + nsma + np[4];

    double[] h = new double[n];
    double[] thetah = new double[n];
    double[] corrdiag = new double[n];
    double[] v = new double[n];
    double[] delta = new double[n];
    double[] w = new double[n];
    double[] theta = new double[n];
    double[] a = new double[n * n];
    double[] corr = new double[n * n];
    double[] b = new double[(n + 1) * (n + 1)];

    int lag = opts.opts[1];
    if (lag < 0)
        lag = 0;

    // number of back-forecasts needed before the first observation
    int backcastncap = 2 * Math.max(nar + lag * nsar, nma + lag * nsma);
    if (nsar > 0)
        backcastncap += 2 * lag;
    else if (nar > 0)
        backcastncap += lag;

    if (backcastncap < 1)
        backcastncap = 1;

    double[] backcast = new double[cases + want + backcastncap];
    double[][] xx = new double[n][cases + backcastncap];

    keep = 1;

    // initial theta matrix
    for (int i = 0; i < n; i++)
        h[i] = parms[i];

    // calculate initial function value
    function = ARIMAResiduals(y, onestepahead, backcast, cases-NV, 0, h,
                                     np, opts, backcastncap, method, upper, lower);
    function1 = function;

    lambda = 0.5;
    numiterations = 0;
    done = false;

    // start optimization loop
    do
    {
        if (++numiterations > 30)
        {
            done = true;
            break;
        }

        // step length delta to compute partial derivatives
        for (int i = 0; i < n; i++)
            delta[i] = .01;

        // partial derivatives
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < n; j++)
                thetah[j] = h[j];

            thetah[i] = h[i] + delta[i];
            ARIMAResiduals(y, onestepahead, xx[i], cases-NV, 0,
             thetah, np, opts, backcastncap, method, upper, lower);

            for (int k = arimafirstresid; k < cases-NV + backcastncap; k++)
                xx[i][k] = (backcast[k] - xx[i][k]) / delta[i];
        }

        // set up A matrix
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < n; j++)
            {
                a[i + j * n] = 0.;
                for (int k = arimafirstresid; k < cases-NV + backcastncap; k++)
                    a[i + j * n] += xx[i][k] * xx[j][k];

                a[j + i * n] = a[i + j * n];
            }
        }

        // set up vector W
        for (int i = 0; i < n; i++)
        {
            w[i] = 0.0;
            for (int j = arimafirstresid; j < cases-NV + backcastncap; j++)
                w[i] += xx[i][j] * backcast[j];
        }
        // store square roots of the diagonal of A in array V
        for (int i = 0; i < n; i++)
        {
            if (a[i + i * n] <= 0.0)
            {
                keep = 0;
                done = true;
                break;
            }
            v[i] = Math.sqrt(a[i + i * n]);
        }
        if (keep == 0)
            break;

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                corr[i + j * n] = a[i + j * n] / (v[i] * v[j]);

        // normalize W vector
        for (int i = 0; i < n; i++)
            w[i] /= v[i];

        while (true)
        {
            // add lambda to diagonals of correlation matrix
            for (int i = 0; i < n; i++)
                corr[i + i * n] = 1.0 + lambda;

            if (n != 1)    // computes slope estimates
            {
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < n; j++)
                        b[i * (n + 1) + j] = corr[i * n + j];

                for (int i = 0; i < n; i++)
                    b[i * (n + 1) + n] = w[i];

                for (int i = 0; i < n; i++)
                    b[n * (n + 1) + i] = w[i];

                b[n * (n + 1) + n] = 1.0;

                for (int i = 0; i < n; i++)
                    corrdiag[i] = b[i * (n + 1) + i];

                for (int i = 0; i < n; i++)
                    if (!SweepMatrix2(b, i, corrdiag, n))
                    {
                        keep = 0;
                        break;
                    }

                // store the delta theta in array theta
                for (int i = 0; i < n; i++)
                    theta[i] = b[i * (n + 1) + n];

                if (keep == 0)
                    break;
            }
            else
                theta[0] = w[0] / corr[0];

            // compute the delta theta values
            for (int i = 0; i < n; i++)
                theta[i] /= v[i];

            if (lambda >= 1000.0)
            {
                keep = 0;
                done = true;
                break;
            }

            // stop if all changes are negligible
            int small = 1;
            for (int i = 0; i < n; i++)
                if (Math.abs(theta[i]) / (Math.abs(h[i]) + 0.0001) > 0.0001)
                    small = 0;

            if (small != 0)
            {
                keep = 0;
                done = true;
                break;
            }

            // add delta theta to theta values
            for (int i = 0; i < n; i++)
                h[i] += theta[i];

            // calculate the new function value
            function1 = ARIMAResiduals(y, onestepahead, backcast, cases-NV, 0, h, np,
                                   opts, backcastncap, method, upper, lower);

            // relative improvement below 0.0001 means convergence
            if (Math.abs((function - function1) / function) < 0.0001)
            {
                keep = 0;
                done = true;
                if (function < function1)
                    // reset h
                    for (int i = 0; i < n; i++)
                        h[i] -= theta[i];
                break;
            }

            // check sublambda
            if (function1 <= function)
            {
                lambda *= 0.5;
                function = function1;
                break;
            }

            // add more weight to steep descent (large lambda)
            lambda *= 2.0;
            // reset h
            for (int i = 0; i < n; i++)
                h[i] -= theta[i];

        }    // end while

    } while (keep != 0);

    if (done)
    {
        for (int i = 0; i < n; i++)
            opts.dopts[30 + i] = h[i];

        double mse = Math.min(function, function1) / arimadf;
        arimamse = mse;
        arimaiterations = numiterations;

        // invert the A matrix
        if (n > 1)
            for (int i = 0; i < n; i++)
                if (!SweepMatrix2(a, i, corrdiag, n - 1))
                    break;

        for (int i = 0; i < n; i++)
            if (n != 1)
                arimase[i] = Math.sqrt(a[i * n + i] * mse);
            else
                arimase[i] = Math.sqrt(arimamse / a[0]);

        // compute residuals and forecasts for return
        ARIMAResiduals(y, onestepahead, backcast, cases, want, h, np, opts, backcastncap, method, upper, lower);

        for (int j = 0; j < cases; j++)
            resid[j] = backcast[j + backcastncap];

        return done;
    }

    return done;
}    // OptimizeARIMAModel

/***********************************************************************************************
Function ARIMAResiduals computes the back-forecasts, one-step ahead forecasts and residuals
of an ARIMA model and returns the sum of squared residuals.  When want is positive the
forecasts and their confidence limits are computed as well.
************************************************************************************************/

double ARIMAResiduals(double[] y, double[] forecasts, double[] residual, int nrow, int want, double[] parms, int[] np, DialogData1 opts, int backcastncap, int method, double[] upper, double[] lower)
{
    int start = 0;
    int j, k, t;

    int nar = np[0];
    int nma = np[1];
    int nsar = np[2];
    int nsma = np[3];

    // has 1 for constant term, 0 for no constant
    int ibeta = np[4];

    int id = opts.opts[31 + 7 * (method - 12)];
    int is = opts.opts[34 + 7 * (method - 12)];

    int m = opts.opts[1];

    if (m < 0)
        m = 0;

    int arlags = nar + m * nsar;
    int malags = nma + m * nsma;

    // back-forecasts of the series before its first observation
    double[] yback = new double[backcastncap];

    int npoly = Math.max(nar + nsar * m + 1 + id + m * is, 1 + nma + nsma * m) + (1 + id + (1 + is) * m);

    // aaar, bbar are the combined AR and MA polynomials
    double[] aaar = new double[npoly];
    double[] bbar = new double[npoly];
    double[] ar = new double[backcastncap];
    double[] ai = new double[npoly];
    double[] sar = new double[backcastncap];
    double[] ma = new double[backcastncap];
    double[] sma = new double[backcastncap];

    // moving average weights needed for variance forecast limits
    double[] psi = null;
    double[] psisum = null;
    if (want > 0)
    {
        psi = new double[want];
        psisum = new double[want];
    }

    // extract parameters
    j = 0;
    for (int i = 0; i < nar; i++)
        ar[i + 1] = parms[j++];
    for (int i = 0; i < nma; i++)
        ma[i + 1] = parms[j++];
    for (int i = 0; i < nsar; i++)
        sar[i + 1] = parms[j++];
    for (int i = 0; i < nsma; i++)
        sma[i + 1] = parms[j++];

    double constvalue;
    if (ibeta != 0)
        constvalue = parms[j++];
    else
        constvalue = 0.0;

    // find beginning of the data
    for (t = 0; t < nrow; t++)
        if (y[t] != DMISSV)
        {
            start = t;
            break;
        }

    for (t = 0; t < nrow + backcastncap; t++)
        residual[t] = 0.0;

    for (t = 0; t < backcastncap; t++)
        yback[t] = constvalue;

    for (t = 0; t < start; t++)
        forecasts[t] = DMISSV;

    sar[0] = -1.0;
    ar[0] = -1.0;
    sma[0] = -1.0;
    ma[0] = -1.0;

    // multiply the non-seasonal and seasonal AR polynomials
    for (t = 0; t < npoly; t++)
        aaar[t] = 0.0;

    for (int lo = 0; lo <= nsar; lo++)
        for (k = 0; k <= nar; k++)
            aaar[k + m * lo] -= sar[lo] * ar[k];

    // multiply the non-seasonal and seasonal MA polynomials
    for (t = 0; t < npoly; t++)
        bbar[t] = 0.0;

    for (int lo = 0; lo <= nsma; lo++)
        for (k = 0; k <= nma; k++)
            bbar[k + m * lo] -= sma[lo] * ma[k];

    // backward pass: back-forecast the values before the first observation
    for (t = nrow - 1; t >= start - backcastncap; t--)
    {
        double value = constvalue;

        for (k = 1; k <= arlags; k++)
        {
            if (t + k < nrow && t + k >= start)
                value += aaar[k] * (y[t + k] - constvalue);
            else if (t + k < start)
                value += aaar[k] * (yback[backcastncap + t + k - start] - constvalue);
        }

        for (k = 1; k <= malags; k++)
            if (t + k < nrow && backcastncap + t + k - start >= 0)
                value -= bbar[k] * residual[backcastncap + t + k];

        if (t < start)
            yback[backcastncap + t - start] = value;

        if (t >= start && t < nrow)
            residual[t + backcastncap] = y[t] - value;
    }

    // forward pass: one-step ahead forecasts, residuals and forecasts
    for (t = start - backcastncap; t < nrow + want; t++)
    {
        double value = constvalue;

        for (k = 1; k <= arlags; k++)
        {
            if (t - k >= nrow)
                value += aaar[k] * (forecasts[t - k] - constvalue);
            else if (t - k >= start)
                value += aaar[k] * (y[t - k] - constvalue);
            else if (backcastncap + t - k - start >= 0)
                value += aaar[k] * (yback[backcastncap + t - k - start] - constvalue);
        }

        for (k = 1; k <= malags; k++)
            if (backcastncap + t - k - start >= 0 && t - k < nrow)
                value -= bbar[k] * residual[backcastncap + t - k];

        if (t >= start)
            forecasts[t] = value;

        if (t >= start && t < nrow)
            residual[t + backcastncap] = y[t] - value;
        else if (t < nrow)
            residual[t + backcastncap] = yback[backcastncap + t - start] - value;
    }

    arimadf = nrow - start - nar - nsar - nma - nsma - ibeta;

    // sum of squared residuals
    double sse = 0.0;
    int maxlag = Math.max(nar + nsar * m, nma + nsma * m);
    arimafirstresid = start + backcastncap - maxlag;

    for (t = 0; t < nrow + backcastncap; t++)
        if (residual[t] != DMISSV && t >= start + backcastncap - maxlag)
            sse += residual[t] * residual[t];

    if (want > 0)
    {
        for (t = 0; t < want; t++)
        {
            psisum[t] = 0.0;
            psi[t] = 0.0;
        }

        // include the seasonal differences in the AR polynomial
        for (j = 0; j < is; j++)
        {
            for (k = 0; k <= arlags + m; k++)
            {
                if (k < m)
                    ai[k] = aaar[k];
                else if (k <= arlags)
                    ai[k] = aaar[k] - aaar[k - m];
                else
                    ai[k] = -aaar[k - m];
            }
            for (k = 0; k <= arlags + m; k++)
                aaar[k] = ai[k];
            arlags += m;
        }

        // include the non-seasonal differences in the AR polynomial
        for (j = 0; j < id; j++)
        {
            for (k = 0; k <= arlags + 1; k++)
            {
                if (k < 1)
                    ai[k] = aaar[k];
                else if (k <= arlags)
                    ai[k] = aaar[k] - aaar[k - 1];
                else
                    ai[k] = -aaar[k - 1];
            }
            for (k = 0; k <= arlags + 1; k++)
                aaar[k] = ai[k];
            arlags++;
        }

        // constant term of the model
        double constant;
        if (ibeta != 0)
        {
            double phi = 1.0;
            for (j = 1; j <= nar; j++)
                phi -= ar[j];
            double sphi = 1.0;
            for (j = 1; j <= nsar; j++)
                sphi -= sar[j];
            constant = constvalue * phi * sphi;
        }
        else
            constant = 0.0;

        arimaconstant = constant;

        // psi weights and their cumulative sums of squares
        psi[0] = 1.0;
        psisum[0] = 1.0;
        for (j = 1; j < want; j++)
        {
            psi[j] = 0.0;
            for (k = 1; k <= j; k++)
                if (k <= nar + id + m * (nsar + is))
                    psi[j] += aaar[k] * psi[j - k];

            if (j <= nma + m * nsma)
                psi[j] -= bbar[j];

            psisum[j] = psisum[j - 1] + psi[j] * psi[j];
        }

        double conf = opts.conflevel1 / 100.0;
        double zscore = Distributions.invstudent(conf + 0.5 * (1.0 - conf), arimadf);
        for (j = 0; j < want; j++)
        {
            double se = Math.sqrt(psisum[j] * sse / arimadf);
            upper[j] = forecasts[j + nrow] + zscore * se;
            lower[j] = forecasts[j + nrow] - zscore * se;
        }
        return sse;
    }

    return sse;
}    // ARIMAResiduals

// ************************************************************************
// Statistical test functions
// ************************************************************************
/***********************************************************************************************
Function RandomStats is used to compute the runs tests, the Ljung-Box Q statistic and the
two-sample t and F tests on the residuals.
************************************************************************************************/

void RandomStats(double[] resid, DialogData1 opts, int method, int ndlags, double[][][] storing, int cases, int validation, Statistics stats, Distributions d, TSCompute xcomp)
{
    int[] numruns = new int[3];
    boolean[] stat = new boolean[20];
    double u;
    double[]results = new double[20];
    double[] mean = new double[2];
    double[] var = new double[2];
    
    // initialize results
    for (int j = 0; j < 5; j++)
        storing[6 + j][0][method] = DMISSV;

    int total = cases - validation;

    if (total < 6)
        return;
    int[] ranks = new int[total];
    
    // compute median
    for (int j = 0; j < 20; j++)
        stat[j] = false;

    stat[2] = true;
    stat[0] = true;
    
    stats.Stats(resid, total, stat, results, ranks, false);

    u = results[2];        // median

    // get runs components
    numruns[0] = xcomp.ComputeRuns(resid, total, u, 0);
    numruns[1] = xcomp.ComputeRuns(resid, total, u, 1);
    
    // count observations above and below the median
    int below = 0;
    int above = 0;
    int count = 0;

    for (int j = 0; j < total; j++)
        if (resid[j]!= DMISSV)
        {
            count++;
            if (resid[j] > u)
                above++;
            else
            if (resid[j] < u)
                below++;
        }

    // runs statistic
    double semean;
    double order;

    if (above + below == 0)
    {
        order = 0.0;
        semean = 0.0;
    }
    else
    {
        semean = 2.0 * above * below / (above + below) + 1.0;
        if ((double) (above + below) * (above + below) * (above + below - 1) <= 0.0)
            order = 0.0;
        else
            order = 2.0 * above * below * (2 * above * below - above - below) /
                    ((double) (above + below) * (above + below) * (above + below - 1));
    }

    double s;
    
    if (order > 0.0)
    {
        s = 2.0 * (1.0 - Distributions.normal((Math.abs(numruns[0] -
                                semean) - 0.5) / Math.sqrt(order)));
        storing[7][0][method] = s;
    }

    semean = (2.0 * count - 1.0) / 3.0;
    order = (16.0 * count - 29.0) / 90.0;

    if (order > 0.0)
    {
        s = 2.0 * (1.0 - Distributions.normal((Math.abs(numruns[1] -
                                semean) - 0.5) / Math.sqrt(order)));
        storing[6][0][method] = s;
    }    

    // Ljung-Box Q statistic
    int nlags = opts.opts[4];
    double[] acf = new double[nlags];

    if (nlags > count / 2)
        nlags = count / 2;
    xcomp.ComputeACF(resid, acf, nlags, total);

    double qstat = 0.0;

    for (int i = 0; i < nlags; i++)
        if (acf[i] == DMISSV)
        {
            nlags = i;
            break;
        }
        else
            qstat += acf[i] * acf[i];

    qstat *= count;

    if (nlags > ndlags)
    {
        s = 1.0 - Distributions.chisquare(qstat, nlags - ndlags);
        storing[8][0][method] = s;
    }

    // compute two-sample t-test
    int j;
    for (j = 0; j < total && resid[j] == DMISSV; j++)
        ;
    int first = j;

    int ntest = first + (total - first) / 2;
    int k = ntest - first;
    int num = total - ntest;
    mean[1] = 0.0;
    mean[0] = 0.0;

    for (int jj = first; jj < ntest; jj++)
        mean[0] += resid[jj];

    if (k > 0)
        mean[0] /= (double) k;

    for (j = ntest; j < total; j++)
        mean[1] += resid[j];

    if (num > 0)
        mean[1] /= (double) num;
    var[1] = 0.0;
    var[0] = 0.0;

    for (int jj = first; jj < ntest; jj++)
        var[0] += (resid[jj] - mean[0]) * (resid[jj] - mean[0]);
    if (k > 1)
        var[0] /= (double) (k - 1);
    for (j = ntest; j < total; j++)
        var[1] += (resid[j] - mean[1]) * (resid[j] - mean[1]);
    if (num > 1)
        var[1] /= (double) (num - 1);
    if (!(k > 1 && num > 1 && var[0] > 0.0 && var[1] > 0.0))
        return;

    double teststat = Math.sqrt(((k - 1) * var[0] + (num - 1) * var[1]) /
                            (k + num - 2));
        
    s = 2.0 * (1.0 - Distributions.student(Math.abs((mean[1] - mean[0]) /
                                     (teststat * Math.sqrt(1.0 / k + 1.0 / num))),
                                    k + num - 2));
    storing[9][0][method] = s;

    // F-test
    s = 1.0 - Distributions.snedecor(var[0] / var[1], k - 1, num - 1);
    storing[10][0][method] = s;
        
}    // RandomStats


}
