import java.awt.Frame;

/**
  * Class containing plotting code for multiple regression.
  *
  */

public class MregPlot {

double DMISSV = -32768.0;

private Distributions m_d = new Distributions();
private Misc m_misc = new Misc();

double FUZZ = 1.0000000000000002e-10;

String OutString;
Frame m_f;

public MregPlot(Frame f)
{
   OutString = "";
   m_f = f;
}

/**
  * CreateMatrixPlot constructs a matrix plot.
  *
  *@param p Plot object for drawing in.
  *@param d dialog data.
  *@param include Which data points to include.
  *@param xVar List of variables that are in the model.
  *@param n Number of variables in the model.
  *@param npoints Number of points to draw.
  *@param smoothing Lowess option.<br>
  *     0: no smoothing,<br>
  *     1-4: smoothing options.
  *@param span Percent of the number of points used as smoothing span.
  **/
public void CreateMatrixPlot(Plot p, DialogData1 d, boolean include[],
                             int xVar[], int n, int npoints, int smoothing, double span)
{
   int xVar2[];
   int i, i1, i2;
   int width = 0;
   double min[] =  new double[1+n];
   double max[] = new double[1+n];

   //keep track of variable numbers
   xVar2 = new int[1+n];
   xVar2[0] = 0;
   for(i = 1;i < 1+n;i++)
      xVar2[i] = xVar[i-1];

   //get minimum and maximum values for each variable
   for(i = 0;i < 1+n;i++)
   {
      i1 = xVar2[i];
      min[i] = DMISSV;
      for(i2 = 0;i2 < d.n;i2++)
      {
         if(include[i2])
         {
            if(min[i] == DMISSV)
            {
               min[i] = d.data[i1][i2];
               max[i] = d.data[i1][i2];
            }
            else
            {
               if(d.data[i1][i2] < min[i])
                  min[i] = d.data[i1][i2];
               if(d.data[i1][i2] > max[i])
                  max[i] = d.data[i1][i2];
            }
         }
      }
   }

   //make ranges wider so graphs will not be on top of each other
   for(i = 0;i < 1+n;i++)
   {
      double rng = max[i] - min[i];
      min[i] = min[i] - 0.1 * rng;
      max[i] = max[i] + 0.1 * rng;
   }


   //setup plot
   p.Gron();
   p.PORT[0] = 0.0;
   p.PORT[1] = 1.05;
   p.PORT[2] = -0.05;
   p.PORT[3] = 1.1;

   p.Setaxis(1, 0.0, 1.0, 'N');
   p.Setaxis(2, 0.0, 1.0, 'N');
   // hline and vline lines, scatter sets and smoothing sets
   if(smoothing == 0)
   {
      p.SetNumLineSets(2 * (2+n) + (1+n) * n);
      p.SetNumLines(4 * (2+n) + (1+n) * n * npoints);
   }
   else
   {
      p.SetNumLineSets(2 * (2+n) + 2 * (1+n) * n);
      p.SetNumLines(4 * (2+n) + 2 * (1+n) * n * npoints);
   }

   //draw grid lines
   for(i = 0;i <= 1+n;i++)
   {
      p.AddLineSet(2,1,0);
      p.AddLine(((double)i) / ((double)(1+n)), 0.0, -1);
      p.AddLine(((double)i) / ((double)(1+n)), 1.0, -1);
   }
   for(i = 0;i <= 1+n;i++)
   {
      p.AddLineSet(2,1,0);
      p.AddLine(0.0, ((double)i) / ((double)(1+n)), -1);
      p.AddLine(1.0, ((double)i) / ((double)(1+n)), -1);
   }

   //labels on diagonal
   for(i = 0;i < 1+n;i++)
   {
      i1 = xVar2[i];
      p.Wput(d.DisplayName[i1].trim(), 18,
         ((double)(i)+0.5) / ((double)(1+n)),
         ((double)(1+n-1-i)+0.5) / ((double)(1+n)), 0.0);
   }

   for(i = 0;i < 1+n;i++)
   {
      for(i1 = 0;i1 < 1+n;i1++)
      {
         if(i != i1)
         {
            p.AddLineSet(npoints, 0, 1);
            for(i2 = 0;i2 < d.n;i2++)
            {
               if(include[i2])
               {
                  p.AddLine(
                    ((double)(i)) / ((double)(1+n)) +
                      (d.data[xVar2[i]][i2] - min[i]) / ((double)(1+n) * (max[i] - min[i])),
                    ((double)(1+n-i1-1)) / ((double)(1+n)) +
                      (d.data[xVar2[i1]][i2] - min[i1]) / ((double)(1+n) * (max[i1] - min[i1])),
                      i2);
               }
            }
         }
      }
   }


   double x[] = new double[npoints];
   double y[] = new double[npoints];
   int sortindex[] = new int[npoints];
   double lowout[] = new double[npoints];
   int sortindex2[] = new int[npoints];
   int ipntr;
   double med;

   //lowess smoothing
   if(smoothing > 0)
   {
      for(i = 0;i < 1+n;i++)
      {
         for(i1 = 0;i1 < 1+n;i1++)
         {
            if(i != i1)
            {
               ipntr = 0;
               for(i2 = 0;i2 < d.n;i2++)
               {
                  if(include[i2])
                  {
                     x[ipntr] = ((double)(i)) / ((double)(1+n)) +
                                  (d.data[xVar2[i]][i2] - min[i]) / ((double)(1+n) * (max[i] - min[i]));
                     y[ipntr] = ((double)(1+n-i1-1)) / ((double)(1+n)) +
                                  (d.data[xVar2[i1]][i2] - min[i1]) / ((double)(1+n) * (max[i1] - min[i1]));

                     ipntr++;
                  }
               }
               LowessSort(x, sortindex, npoints);
               width = (int) (0.5+Math.floor((Math.floor(span * npoints / 100.0) - 1.0) / 2.0));
               if(width < 1)
                  width = 1;
               if(smoothing > 2)
                  width = 1 + 2 * width;
               if(width > npoints - 1)
                  width = npoints - 1;
               p.AddLineSet(npoints, 2, 0);
               switch(smoothing)
               {
                  case 1:
                     lowess1(x,y,sortindex,npoints,width,p);
                     break;
                  case 2:
                     lowess2(x,y,sortindex,npoints,width,p);
                     break;
                  case 3:
                     lowess3(x,y,sortindex,npoints,width,p,0,0.0,null);
                     break;
                  case 4:
                     lowess3(x,y,sortindex,npoints,width,p,1,0.0,lowout);
                     med = LowessSort(lowout, sortindex2, npoints);
                     if(med != DMISSV)
                     {
                        lowess3(x,y,sortindex,npoints,width,p,2,med,lowout);
                     }
                     break;
               }
            }
         }
      }
   }

   p.Groff();
}



/**
  * lowess1 is one of the smoothing options in CreateMatrixPlot.
  *
  *@param x x values to be smoothed.
  *@param y y values to be smoothed.
  *@param sortindex indices of the points in ascending order of x.
  *@param no number of points.
  *@param width Filter width.
  *@param p Plot object for drawing.
  *@return true.
  **/
boolean lowess1(double x[], double y[], int sortindex[], int no, int width, Plot p)
{
   double sumy = 0.0;
   int i;

   for(i = 0;i <= width;i++)
      sumy += y[sortindex[i]];

   int first = 0;
   int last = width;
   for(i = 0;i < no;i++)
   {
     p.AddLine(x[sortindex[i]], sumy / ((double)(last - first + 1)), -1);

     if(i >= width)
     {
        sumy -= y[sortindex[first]];
        first++;
     }
     if(last < no-1)
     {
       last++;
       sumy += y[sortindex[last]];
     }
   }

   return true;
}


/**
  * lowess2 is one of the smoothing options in CreateMatrixPlot.
  *
  *@param x x values to be smoothed.
  *@param y y values to be smoothed.
  *@param sortindex indices of the points in ascending order of x.
  *@param no number of points.
  *@param width Filter width.
  *@param p Plot object for drawing.
  *@return true.
  **/
boolean lowess2(double x[], double y[], int sortindex[], int no, int width, Plot p)
{
   int i;
   double sumx = 0.0;
   double sumy = 0.0;
   double xx;
   double yy;
   double fit = 0.0;
   double sxy;
   double sxx;
   double dx;

   for(i = 0;i <= width;i++)
   {
      sumx += x[sortindex[i]];
      sumy += y[sortindex[i]];
   }
   xx = sumx / (double)(width+1);
   yy = sumy / (double)(width+1);

   sxy = 0.0;
   sxx = 0.0;

   for(i = 0;i <= width;i++)
   {
      dx = x[sortindex[i]] - xx;
      sxx += dx * dx;
      sxy += dx * (y[sortindex[i]] - yy);
   }

   int first = 0;
   int last = width;
   for(i = 0;i < no;i++)
   {
     if(sxx != 0)
        fit = yy + (sxy / sxx) * (x[sortindex[i]] - xx);
     else
        fit = yy;

     p.AddLine(x[sortindex[i]], fit, -1);

     //drop the leftmost point from the running sums
     if(i >= width)
     {
        dx = x[sortindex[first]] - xx;
        sxx = sxx - (last - first + 1) * dx * dx / (double)(last-first);
        sxy = sxy - (last - first + 1) * dx * (y[sortindex[first]] - yy) / (double)(last-first);
        sumx = sumx - x[sortindex[first]];
        sumy = sumy - y[sortindex[first]];
        first++;
        xx = sumx / (double)(last - first + 1);
        yy = sumy / (double)(last - first + 1);
     }

     //add the next point on the right to the running sums
     if(last < no-1)
     {
       last++;
       sumx = sumx + x[sortindex[last]];
       sumy = sumy + y[sortindex[last]];

       xx = sumx / (double)(last - first + 1);
       yy = sumy / (double)(last - first + 1);
       dx = x[sortindex[last]] - xx;
       sxx += (last - first + 1) * dx * dx /(double)(last-first);
       sxy += (last - first + 1) * dx * (y[sortindex[last]] - yy) / (double)(last-first);
     }
   }

   return true;
}


/**
  * lowess3 is one of the smoothing options in CreateMatrixPlot.
  *
  *@param x x values to be smoothed.
  *@param y y values to be smoothed.
  *@param sortindex indices of the points in ascending order of x.
  *@param no number of points.
  *@param width Filter width.
  *@param p Plot object for drawing.
  *@param mode 0: draw the fit,<br>
  *     1: store the absolute residuals in residuals,<br>
  *     2: draw the fit using robustness weights from residuals.
  *@param m median of the absolute residuals (used when mode is 2).
  *@param residuals absolute residuals of the points.
  *@return true.
  **/
boolean lowess3(double x[], double y[], int sortindex[], int no, int width,
                Plot p, int mode, double m, double residuals[])
{
   int i;
   double xnext = 0.0;
   int first = 0;
   int last = width;
   double xfirst = x[sortindex[first]];
   double xlast = x[sortindex[last]];
   if(last < no-1)
     xnext = x[sortindex[last+1]];

   double xtarget = xfirst;
   for(i = 0;i < no;i++)
   {
      double fit = lowess_value(x,y,residuals,sortindex,first,xfirst,last,xlast,i,
                                  xtarget,mode,m);
      if(mode == 1)
         residuals[sortindex[i]] = fit;
      else
         p.AddLine(x[sortindex[i]], fit, -1);
      if(i == no-1)
         break;

      //move the window towards the nearest neighbours of the next point
      xtarget = x[sortindex[i+1]];
      boolean again = true;
      while(again)
      {
         if(last >= no-1)
         {
           again = false;
           continue;
         }
         if(xnext - xtarget >= xtarget - xfirst)
         {
            again = false;
            continue;
         }

         first++;
         last++;
         xfirst = x[sortindex[first]];
         xlast = xnext;
         if(last < no-1)
           xnext = x[sortindex[last+1]];
      }
   }

   return true;
}


/**
  * lowess_value computes the locally weighted linear fit at one point
  * for one of the smoothing options in CreateMatrixPlot.
  *
  **/
double lowess_value(double x[], double y[], double residuals[], int sortindex[],
                    int first, double xfirst, int last, double xlast,
                    int current, double xtarget, int mode, double median)
{
   double resid = 0.0;
   double maxdist = xlast - xtarget;
   double f;

   if(xtarget - xfirst > maxdist)
      maxdist = xtarget - xfirst;

   double sxx = 0.0;
   double w = 0.0;
   double sy = 0.0;
   double sx = 0.0;
   double sxy = 0.0;
   for(int k = first;k <= last;k++)
   {
      double xk = x[sortindex[k]];
      double yk = y[sortindex[k]];
      if(mode == 2)
         resid = residuals[sortindex[k]];

      if(maxdist == 0.0)
      {
         if(xk != xtarget)
            continue;
         f = 1.0;
      }
      else
      {
         //tricube weight
         double dist = Math.abs((xtarget - xk) / maxdist);
         if(!(dist < 1.0))
            continue;
         double tri = 1.0 - Math.abs(dist * dist * dist);
         f = tri * tri * tri;

         //bisquare robustness weight from the residuals
         if(median != 0.0 && mode == 2)
         {
            double bis = Math.abs(resid / (6.0 * median));
            if(!(bis < 1.0))
               continue;
            double bis2 = 1.0 - Math.abs(bis * bis);
            f = f * bis2 * bis2;
         }
      }

      sxy += f * xk * yk;
      sx += f * xk;
      sy += f * yk;
      w += f;
      sxx += f * xk * xk;
   }

   double ssx = sxx - sx * sx / w;
   double fit;
   if(ssx > 0.0)
   {
      double slope = (sxy - sx * sy / w) / ssx;
      fit = (sy - slope * sx) / w + slope * xtarget;
   }
   else
      fit = sy / w;

   if(mode != 1)
      return(fit);
   return(Math.abs(y[sortindex[current]] - fit));
}


/**
  * LowessSort sorts the values x (missing values last) and returns a middle value.
  * <br>
  * @param x values to be sorted.
  * @param index The position of x(i) is the element in x which ranks ith.
  * @param n length of x.
  * @return the middle value of the sorted non-missing values, or x[0] if n is 1.
  **/
double LowessSort(double x[], int index[], int n)
{
   double a;
   int i;

   if(n == 1)
      return x[0];

   //find the max real value of x
   boolean found = false;
   int nvalid = 0;
   double xmax = 0.0;
   double child;
   double sibling = 0.0;
   for(i = 0;i < n;i++)
   {
      if(x[i] != DMISSV)
      {
         nvalid++;
         if(!found)
         {
            xmax = x[i];
            found = true;
         }
         else
         {
            if(x[i] > xmax)
               xmax = x[i];
         }
      }
   }

   //initialize ranks
   for(i = 1;i <= n;i++)
      index[i-1] = i;

   //heap sort
   int ord = (n >> 1) + 1;
   int heapsize = n;
   while(true)
   {
      int temp;
      if(ord > 1)
      {
         ord--;
         temp = index[ord-1];
         if (x[temp-1] != DMISSV)
            a = x[temp-1];
         else
            a = xmax + 1.0;
      }
      else
      {
         temp = index[heapsize-1];
         if (x[temp-1] != DMISSV)
            a = x[temp-1];
         else
            a = xmax + 1.0;

         index[heapsize-1] = index[0];
         heapsize--;

         if(heapsize == 1)
         {
            index[0] = temp;
            for(i = 0; i < n;i++)
               index[i]--;

            ord = nvalid;
            if ((ord % 2) != 0)
               a = x[index[ord/2]];
            else
               a = 0.5*(x[index[ord/2 - 1]]+
                        x[index[ord/2]]);
            return(a);
         }
      }

      i = ord;
      int j2 = ord << 1;
      while(j2 <= heapsize)
      {
         if (x[index[j2-1]-1] != DMISSV)
            child = x[index[j2-1]-1];
         else
            child = xmax + 1.0;

         if (j2 < heapsize)
         {
            if (x[index[j2]-1] != DMISSV)
               sibling = x[index[j2]-1];
            else
               sibling = xmax + 1.0;
         }

         if ((j2 < heapsize) && (child < sibling))
         {
            j2++;
            child = sibling;
         }
         if (a < child)
         {
            index[i-1] = index[j2-1];
            i = j2;
            j2 += j2;
         }
         else
            j2 = heapsize+1;
      }

      index[i-1] = temp;
   }
}


/**
  * FitModel does multiple regression.
  * <br>Returns the following in t
  *        [0] # of obs
  *        [1] Model SS.
  *        [2] Residual SS.
  *        [3] Total SS (corrected for the constant term).
  *        [6] total d.f.
  *        [4] model d.f.
  *        [5] residual d.f.
  *        [7] Durbin Watson
  *        [8] MAD
  *
  *@param d dialog data.
  *@param xVar List of variables (data fields) that are in the model.
  *@param n Number of variables (data fields) that are in the model.
  *@param nrec Number of records to scan when computing the cross products.
  *@param nobs Number of observations.
  *@param summ Summary statistics computed from the data; summ[var][1] is the mean.
  *@param inModel Which independent variables are in the model.
  *@param depVar Not used.
  *@param include Which data points to include.
  *@param predict Predicted values are returned in these cells.
  *@param x Cross product matrix, with the dependent variable in the last row and column.
  *@param leverage Returns leverage for each observation.
  *@param stepwise Stepwise options: 0 = no stepwise, <br>
  *             1 = forward, 2 = backward.
  *@param betas Returns the parameter estimates.
  *@param se Returns the standard deviations of the parameter estimates.
  *@param P Returns the decrease in residual SS as each variable is swept in.
  *@param t Summary Stats about the regression analysis.
  *@param ms Misc Object.
  *@param pe Probability to enter a variable during stepwise regression.
  *@param pr Probability to remove a variable during stepwise regression.
  *@param maxsteps Maximum number of steps allowed during stepwise regression.
  *@param r2 Returns the diagonal of the swept correlation matrix of the regressors.
  *@param cross Cross products used to form the correlation matrix of the regressors.
  *@return true if successful, false if not.
  **/
boolean FitModel(DialogData1 d, int xVar[], int n, int nrec, int nobs,
                 double summ[][], boolean inModel[], int depVar, boolean include[],
                 double predict[], double x[][], double leverage[], int stepwise,
                 double betas[], double se[], double P[], double t[],
                 Misc ms, double pe, double pr, int maxsteps, double r2[],
                 double cross[][])
{
   int i2;
   int i1;
   int i;
   boolean intercept;
   int offset;
   int nreg;
   double rprev = 0.0;

   double means[] = new double[n+2];
   double diag[] = new double[n+2];
   double ssresid[] = new double[n+2];

   intercept = (d.opts[0] == 1);
   offset = intercept ? 1 : 0;
   nreg = intercept ? n + 1 : n;

   //means of the regressors and the dependent variable
   for(i2 = 0;i2 < nreg + 1;i2++)
   {
      if(i2 == 0 && intercept)
         means[i2] = 1.0;
      else if(i2 == nreg)
         means[i2] = summ[0][1];
      else
         means[i2] = summ[xVar[i2-offset]][1];
   }

   if(nobs < nreg)
   {
      ms.ErrorMessage("Not enough data to fit the model. ", m_f);
      d.errorFlag = true;
      return false;
   }

   //initialize x
   ComputeMatrix(d, xVar, nrec, n, means, x, nreg+1,
                 intercept, inModel, include);

   i = offset;
   while(true)
   {
      if(i >= nreg + 1)
      {
         if(intercept)
         {
            for(i = 0;i < nreg;i++)
               diag[i] = x[i][i];

            if(! SweepMatrix(x, intercept, n, 0, diag, false, inModel))
            {
               ms.ErrorMessage(
                  "Error occurred in sweeping constant term.  Model cannot be fit. ", m_f);
               d.errorFlag = true;
               return false;
            }
         }

         t[3] = x[nreg][nreg];
         for(i = 0; i < nreg;i++)
            diag[i] = x[i][i];
         ssresid[0] = x[nreg][nreg];

         if(stepwise != 0)
         {
            if(! StepwiseFit(x, nreg+1,
                             intercept, nobs,
                             diag, inModel, n, stepwise, pe, pr, ms, d, xVar, maxsteps))
            {
              d.errorFlag = true;
              return false;
            }

            //unsweep the variables selected by the stepwise fit
            for(i = 1;i <= n;i++)
            {
               if(inModel[i-1])
               {
                  if(!SweepMatrix(x, intercept, n, i-1+offset,
                                     diag, true, inModel))
                  {
                     ms.ErrorMessage(
                        "Error occurred in unsweeping variable.  Model cannot be fit. ", m_f);
                     d.errorFlag = true;
                     return false;
                  }
               }
            }
         }

         //sweep variables
         for(i = 1;i <= n;i++)
         {
            if (inModel[i-1])
              {
               if(!SweepMatrix(x, intercept, n, i-1+offset,
                                  diag, false, inModel))
               {
                  ms.ErrorMessage(
                    "Error occurred in sweeping " + d.DisplayName[xVar[i-1]] +
                     ".  Model cannot be fit. ", m_f);
                  d.errorFlag = true;
                  return false;
               }
              }
            ssresid[i] = x[nreg][nreg];
         }

         //get residual ss
         t[2] = x[nreg][nreg];

         //check for residual ss less than machine tolerance
         if(t[2] < FUZZ)
            t[2] = 0.0;

         double [][]corr = new double[nreg+1][nreg+1];
         for(i = 0;i < n;i++)
               for(i1 = 0;i1 < n;i1++)
                  corr[i][i1] = cross[i+1][i1+1] /
                        Math.sqrt(cross[i+1][i+1] * cross[i1+1][i1+1]);

         double corrdiag[] = new double[n];
         for(i = 0;i < n;i++)
            corrdiag[i] = corr[i][i];
         for(i = 0;i < n;i++)
            if(inModel[i])
               SweepMatrix(corr, false, n, i,
                           corrdiag, false, inModel);

         for(i = 0;i < n;i++)
         {
            r2[i] = corr[i][i];
            if(Math.abs(r2[i]) < FUZZ)
               r2[i] = 0.0;
         }

         //copy values in cross products
         if(intercept)
         {
            for(i1 = 1;i1 < nreg;i1++)
               if(inModel[i1-1])
                  x[0][nreg] = x[0][nreg]
                     - x[i1][nreg] * means[i1];
            x[nreg][0] = - x[0][nreg];

            for(i1 = 1;i1 < nreg;i1++)
               if(inModel[i1-1])
                  x[0][0] = x[0][0]
                     + (means[i1]*means[i1])*x[i1][i1];

            for(i1 = 1;i1 < nreg;i1++)
               if(inModel[i1-1])
                  x[0][0] = x[0][0]
                     - 2.0*means[i1]*x[0][i1];

            for(i1 = 1;i1 < nreg-1;i1++)
                for(i2 = i1+1;i2 < nreg;i2++)
                  if(inModel[i1-1] && inModel[i2-1])
                     x[0][0] = x[0][0]
                        + 2.0*means[i1]*means[i2]*x[i1][i2];

            for(i1 = 1;i1 < nreg;i1++)
               if(inModel[i1-1])
               {
                  for(i2 = 1;i2 < nreg;i2++)
                      if(inModel[i2-1])
                        x[0][i1] = x[0][i1]
                           - means[i2]*(x[i1][i2]
                              + 0.0);
                  x[i1][0] = x[0][i1];
               }
         }

         //set dropped variables to zero
         for(i1 = 0;i1 < nreg;i1++)
         {
            if((i1 != 0 || !intercept) && !inModel[i1-offset])
            {
               x[i1][nreg] = 0.0;
               x[i1][i1] = 0.0;
            }
         }

         int df = nreg;
         if(stepwise != 0)
         {
            df = offset;
            for(i = 0;i < n;i++)
                if(inModel[i])
                  df++;
         }

         //return parameter estimates and standard deviations
         for(i = 0;i < nreg;i++)
         {
            betas[i] = x[i][nreg];
            if (nobs - nreg == 0)
               se[i] = DMISSV;
            else
               se[i] = Math.sqrt(x[i][i] * t[2]
                  / ((double)nobs - df));
         }

         for(i = 1;i <= n;i++)
            P[i] = ssresid[i-1] - ssresid[i];

         //fill summary statistics array
         t[0] = nobs;
         t[1] = t[3] - t[2]; //SSR

         //corr
         if(intercept)
         {
            t[6] = nobs-1;
            t[4] = df-1;
         }
         else
         {
            t[6] = nobs;
            t[4] = df;
         }
         t[5] = t[6] - t[4];

         //compute mad/Durbin Watson
         double prd;
         boolean started = false;
         double dwsum = 0.0;
         double sumabs = 0.0;
         double sumsq = 0.0;

         for(i = 0;i < d.n;i++)
         {
            predict[i] = DMISSV;
            double missing = 0.0;
            for(i1 = 0;i1 < n;i1++)
               if(inModel[i1] && d.data[xVar[i1]][i] == DMISSV)
                  missing = 1.0;
            if(missing == 0)
            {
               prd = 0.0;
               if(intercept)
                  prd = betas[0];
               for(i1 = offset;i1 < nreg;i1++)
               {
                  prd = prd + d.data[xVar[i1-offset]][i] * betas[i1];
               }
               //prediction
               predict[i] = prd;

               if(include[i])
               {
                  prd = d.data[0][i] - prd;
                  if(Math.abs(prd) < FUZZ)
                   prd = 0.0;
                  sumabs = sumabs + Math.abs(prd);
                  sumsq = sumsq + prd * prd;

                  if(started)
                     dwsum = dwsum + (prd - rprev) * (prd - rprev);
                  else
                     started = true;
                  rprev = prd;
               }
            }
         }
         //Durbin Watson
         if(sumsq != 0.0)
           t[7] = dwsum / sumsq;
         else
           t[7] = DMISSV;

         //mad
         t[8] = sumabs / ((double)(nobs));

         //leverage for each observation
         for(i = 0;i < d.n;i++)
         {
            leverage[i] = DMISSV;

            boolean missing = false;
            for(i1 = 0;i1 < n;i1++)
               if(inModel[i1] && d.data[xVar[i1]][i] == DMISSV)
                  missing = true;
            if(!missing)
            {
               leverage[i] = 0.0;

               if(!intercept)
               {
                  for(i1 = 0;i1 < n;i1++)
                     for(i2 = 0;i2 < n;i2++)
                        if(inModel[i1] && inModel[i2])
                           leverage[i] = leverage[i]
                              + x[i1][i2] * d.data[xVar[i1]][i] *
                              d.data[xVar[i2]][i];
               }
               else
               {
                  for(i1 = 0;i1 <= n;i1++)
                  {
                     for(i2 = 0;i2 <= n;i2++)
                     {
                        if((i1 == 0 || inModel[i1-1]) &&
                           (i2 == 0 || inModel[i2-1]))
                        {
                           double xa;
                           double xb;
                           if(i1 == 0)
                              xa = 1.0;
                           else
                              xa = d.data[xVar[i1-1]][i];
                           if(i2 == 0)
                              xb = 1.0;
                           else
                              xb = d.data[xVar[i2-1]][i];
                           leverage[i] = leverage[i]
                              + x[i1][i2] * xa * xb;
                        }
                     }
                  }
               }
            }
         }

         return true;
      }

      if(x[i][i] == 0.0)
      {
         ms.ErrorMessage("At least one variable is constant.  Model cannot be fit. ", m_f);
         d.errorFlag = true;
         return false;
      }

      i++;
   }
}


/**
  * SweepMatrix sweeps a matrix, or unsweeps the matrix if unsweep true.
  * <br>
  * It fails if the pivot is zero or the variable is collinear with those already swept.
  * @param g Matrix to sweep.
  * @param intercept True if constant term modeled separately.
  * @param nregs The numbers of regs to sweep on.
  * @param k Row in g to use for sweeping.
  * @param diag The diagonal elements of g before sweeping, used for the tolerance checks.
  * @param unsweep true for unsweeping, false for sweeping.
  * @param inModel Which variables are in the model.
  * @return true if successful, false if not.
  **/
boolean SweepMatrix(double[][] g, boolean intercept, int nregs, int k, double[] diag, boolean unsweep, boolean[] inModel)
{
   int offset;
   int i;
   int i1;
   int i2;
   double a;
   double tol;

   offset = intercept ? 1 : 0;

   //get pivot element
   double pivot = g[k][k];
   if(pivot == 0.0)
     return false;

   if(k != 0 && !unsweep)
   {
      if(pivot < 1.0E-10 * diag[k])
       return false;
   }

   //check for collinearity
   for(i1 = 0;i1 < k-1;i1++)
   {
     if(intercept ? (i1 <= 0 || inModel[i1-1]) : inModel[i1])
     {
        tol = diag[i1] * (g[i1][k]*g[i1][k]/pivot + g[i1][i1]);
        if(tol == 0.0)
           return false;
        if((! unsweep) && (1.0/tol < 1.0E-10))
           return false;
     }
   }

   for(i = 0;i < nregs+offset+1;i++)
      g[k][i] = g[k][i] / pivot;

   for(i2 = 0;i2 < nregs+offset+1;i2++)
   {
      if(i2 != k)
      {
         a = g[i2][k];
         for(i = 0;i < nregs+offset+1;i++)
         {
            g[i2][i] = g[i2][i] - a * g[k][i];
            g[i2][k] = -a / pivot;
         }
      }
   }

   g[k][k] = 1.0 / pivot;

   return true;
}


/**
  * ComputeMatrix computes the cross product matrix X-prime X.
  * <br>
  * @param d dialog data.
  * @param xVar List of variables (data fields) that are in the model.
  * @param n Number of records.
  * @param nvars Number of variables (data fields) that are in the model.
  * @param means The means.
  * @param x This will be X-prime X.
  * @param ncols Number of columns in x.
  * @param intercept True if adding a constant term (intercept) to the model.
  * @param inModel Array indicating which variables are in the model.
  * @param include Which records to use from d.data.
  **/
void ComputeMatrix(DialogData1 d, int xVar[], int n, int nvars, double means[],
                   double x[][], int ncols, boolean intercept, boolean inModel[], boolean include[])
{
   int i;
   int i1;
   int i2;
   double a;
   double quant;

   //clear the matrix
   for(i = 0;i < ncols;i++)
      for(i1 = 0;i1 < ncols;i1++)
         x[i1][i] = 0.0;

   //accumulate the lower triangle of X-prime X
   for(i2 = 0;i2 < n;i2++)
   {
      if(include[i2])
      {
         for(i = 0;i < ncols;i++)
         {
            for(i1 = i; i1 < ncols;i1++)
            {
               if(intercept)
               {
                  if(i == 0)
                     a = 1.0;
                  else if(i == ncols-1)
                     a = d.data[0][i2];
                  else
                     a = d.data[xVar[i-1]][i2] - means[i];
                  if(i1 == 0)
                     quant = 1.0;
                  else if(i1 == ncols-1)
                     quant = d.data[0][i2];
                  else
                     quant = d.data[xVar[i1-1]][i2] - means[i1];
               }
               else
               {
                  if(i == ncols-1)
                     a = d.data[0][i2];
                  else
                     a = d.data[xVar[i]][i2];
                  if(i1 == ncols-1)
                     quant = d.data[0][i2];
                  else
                     quant = d.data[xVar[i1]][i2];
               }
               x[i1][i] = x[i1][i] + a * quant;
            }
         }
      }
   }

   //copy the lower triangle to the upper triangle
   for(i = 0;i < ncols;i++)
      for(i1 = i+1;i1 < ncols;i1++)
         x[i][i1] = x[i1][i];
}


/**
  * StepwiseFit performs stepwise regression.
  * <br>
  * @param x Cross product matrix of the model.
  * @param ncols Number of columns in x.
  * @param intercept True if constant term (intercept) is modeled separately.
  * @param nobs Number of observations.
  * @param diag The diagonal elements of x, used for the tolerance checks.
  * @param inModel Returns an array indicating which variables are selected
  *            by the algorithms.
  * @param nregs The numbers of regs to sweep on.
  * @param whichstepwise 1=forward, 2=backward.
  * @param pe Alpha probability to enter.
  * @param pr Alpha probability to remove.
  * @param ms Misc Object.
  * @param d dialog data.
  * @param xVar List of variables (data fields) that are in the model.
  * @param maxsteps Maximum number of iterations allowed.
  * @return true if successful, false if not.
  **/
boolean StepwiseFit(double x[][], int ncols, boolean intercept, int nobs, double diag[],
                    boolean inModel[], int nregs, int whichstepwise, double pe,
                    double pr, Misc ms, DialogData1 d, int [] xVar, int maxsteps)
{
   int i;
   int i1;
   boolean done;
   int i2;
   int i5;
   int i6;
   int dftotal;
   int entered;
   int toremove;
   double pvalue = 0.0;
   double adjrsq;
   double mse;
   double rsq;
   double a;
   double pout;
   double pin;

   whichstepwise -= 1;

   int offset = intercept ? 1 : 0;

   OutString = "Stepwise regression\n";
   OutString = OutString + "-------------------\n";
   if (whichstepwise == 1)
     OutString = OutString + "Method: backward selection\n";
   else
     OutString = OutString + "Method: forward selection\n";
   OutString = OutString + "P-to-enter: " + pe + "\n";
   OutString = OutString + "P-to-remove: " + pr + "\n";
   dftotal = intercept ? nobs-1 : nobs;
   //total sum of squares
   a = x[ncols-1][ncols-1];
   if (whichstepwise == 1)
   {
      i1 = nregs;
      for(i = 0;i < nregs;i++)
         inModel[i] = true;
      for(i = 1;i <= nregs;i++)
         if(!SweepMatrix(x, intercept, nregs, i-1+offset,diag, false, inModel))
         {
            ms.ErrorMessage(
               "Error occurred in sweeping variable.  Model cannot be fit. ", m_f);
            return false;
         }
   }
   else
   {
      i1 = 0;
      for(i = 0;i < nregs;i++)
         inModel[i] = false;
   }

   i5 = 0;
   done = false;
   entered = 0;
   i2 = 0;
   double [] stats = new double[5];
   int [] cands = new int[3];
   while((!done) && (i5 < maxsteps))
   {
      done = true;
      if(!StepRegComputeCoeff(nobs, offset, nregs, i1, a, stats,
                              cands, inModel, x))
         return false;

      pout = stats[0];
      pin = stats[1];
      rsq = stats[2];
      adjrsq = stats[3];
      mse = stats[4];
      i6 = cands[0];
      i = cands[1];
      toremove = cands[2];
      OutString = OutString + "\nStep " + i5 + ":\n";
      OutString = OutString + "---------\n";
      if (i5 != 0)
      {
        if(entered > 0)
          OutString = OutString + "Adding variable " +
            d.DisplayName[xVar[entered-1]] + " with P-to-enter = " + pvalue + "\n";
        if(i2 > 0)
          OutString = OutString + "Removing variable " +
            d.DisplayName[xVar[i2-1]] + " with P-to-remove = " + pvalue + "\n";
      }
      OutString = OutString + "" + i1 + " variables in the model.  " + i6 + " d.f. for error.\n";
      OutString = OutString + "R-squared = " + Misc.ShowFixed(100.0*rsq, 2) + "%";
      OutString = OutString + "     Adjusted R-squared = " +
                                       Misc.ShowFixed(100.0*adjrsq, 2) + "%";
      OutString = OutString + "     MSE = " + mse + "\n";
      i5 = i5+1;

      if(pout >= pr)
      {
         //remove least significant variable
         //least significant variable is the greatest p-to-remove
         i2 = toremove;
         entered = 0;
         pvalue = pout;
         if(!SweepMatrix(x, intercept, nregs, toremove-1+offset,
                           diag, true, inModel))
            return false;
         inModel[toremove-1] = false;
         i1 = i1-1;
         done = false;
         continue;
      }

      if(pin < pe)
      {
         //add most significant variable
         //most significant variable is the least p-to-enter
         entered = i;
         i2 = 0;
         pvalue = pin;
         if(!SweepMatrix(x, intercept, nregs, i-1+offset,
                           diag, false, inModel))
            return false;
         inModel[i-1] = true;
         i1 = i1 + 1;
         done = false;
      }
   }

   if(done)
      OutString = OutString + "\nFinal model selected.\n\n";
   else
      OutString = OutString + "\nMaximum iterations reached.\n\n";

   return true;
}


/**
  * StepRegComputeCoeff computes the statistics for one step of stepwise regression.
  * <br>
  * @param nobser Number of observations.
  * @param offset 1 if the constant term is modeled separately, else 0.
  * @param nregs Number of variables (data fields) that are in the model.
  * @param stepnumber Number of variables currently selected.
  * @param ssq total sum of squares.
  * @param stats returns the largest p-to-remove, the smallest p-to-enter,
  *              R-squared, adjusted R-squared and MSE.
  * @param cands returns 3 values: i6-df-full
  *                               i7-entering candidate
  *                               i2-leaving candidate
  * @param inModel Array indicating which variables are in the model.
  * @param x Swept cross product matrix.
  * @return true.
  **/
boolean StepRegComputeCoeff(int nobser, int offset, int nregs, int stepnumber,
                            double ssq, double stats[], int cands[],
                            boolean inModel[], double x[][])
{
   //output: p_in_enter
   //         p_out_remove
   //         i7 ind. var. with smallest p-in
   //         i2 ind. var. with largest p-out
   //         RSQ
   //         ADJRSQ
   //         MSE
   //         i6 df of error

   //calculate degrees of freedom
   int i6 = nobser-offset-stepnumber;
   int mod = nregs + offset + 1;

   //residual sum of squares
   double rss = x[mod-1][mod-1];
   if(rss < 0.0) rss = 0.0;
   //ms = residual mean(!) sq. (MSE)
   double ms;
   if(i6 == 0.0)
     ms = 0.0;
   else
     ms = rss / i6;
   //r-squared
   double rsq = 1.0 - rss / ssq;
   //adjusted r-squared
   double adjrsq;
   if(nobser-offset-stepnumber == 0)
     adjrsq = 0.0;
   else
     adjrsq = 1.0 - (double)(nobser-offset) /
         (nobser-offset-stepnumber) *
         (rss / ssq);
   double candin = -32768.0;
   double candout = 32768.0;
   int i2 = 0;
   int i7 = 0;
   double ms2;
   double xy;
   int i;

   for(int i1 = 1;i1 <= nregs;i1++)
   {
      if (offset == 1)
         i = i1;
      else
         i = i1 - 1;
      xy = x[mod-1][i];
      ms2 = xy*xy / x[i][i];
      xy = x[mod-1][i];
      double penter;
      double c1;
      if(ms == 0.0)
      c1 = 0.0;
      else
      c1 = 1.0 - Distributions.snedecor(ms2 / ms, 1.0, (double)(i6));
      if(i6-1.0 <= 0.0)
      penter = 0.0;
      else
      if((rss - ms2) / (i6 - 1.0) == 0.0)
         penter = 1.0;
      else
         penter = 1.0 - Distributions.snedecor(ms2 /
                  ((rss - ms2) / (i6 - 1.0)),
                  1.0, i6 - 1.0);
      if(penter < candout && !inModel[i1-1])
      {
         candout = penter;
         i7 = i1;
      }
      if(c1 > candin && inModel[i1-1])
      {
         candin = c1;
         i2 = i1;
      }
   }

   stats[0] = candin;   //remove candin
   stats[1] = candout;  //add candout
   stats[2] = rsq;      //current rsq
   stats[3] = adjrsq;   //current adjusted rsq
   stats[4] = ms;       //current mse

   cands[0] = i6;      //df
   cands[1] = i7;      //candidate to enter
   cands[2] = i2;      //candidate to remove

   return true;
}


/**
  * ComponentPlot constructs a component+residual plot.
  *
  *@param p Plot object for drawing in.
  *@param d dialog data.
  *@param include Which data points to include.
  *@param xVar List of variables that are in the model.
  *@param n Number of variables in the model.
  *@param npoints Number of points to draw.
  *@param summ Summary statistics computed from the data.
  *@param betas Array of beta values (coefficients) for each variable.
  *@param predicted Predicted values.
  *@param depVar Position of the plotted variable among the included variables.
  *@param inModel Which independent variables are in the model.
  **/
public void ComponentPlot(Plot p, DialogData1 d, boolean include[],
                             int xVar[], int n, int npoints, double summ[][],
                             double betas[], double predicted[], int depVar,
                             boolean inModel[])
{
   int i1;
   int i2;
   double maxy;
   double miny;
   double a;
   double maxx;
   double minx;

   //map depVar from its position among the included variables to a data field
   int iv = 0; //its position among all variables, for betas and summ
   i2 = 0;
   for(i1 = 0;i1 < n;i1++)
      if(inModel[i1])
      {
         if(i2 == depVar)
         {
            depVar = xVar[i1];
            iv = i1;
            break;
         }
         else
            i2++;
      }

   //look for non-missing data
   minx = DMISSV;
   maxx = DMISSV;
   miny = DMISSV;
   maxy = DMISSV;
   for(i1 = 0;i1 < d.n;i1++)
   {
    if(include[i1])
    {
      a = d.data[depVar][i1];
      double y = betas[iv+d.opts[0]] * (a-summ[iv+1][1]) +
                           (d.data[0][i1] - predicted[i1]);
      if(minx == DMISSV)
      {
         minx = a;
         maxx = a;
         miny = y;
         maxy = y;
      }
      else
      {
         if(a < minx)
           minx = a;
         if(a > maxx)
           maxx = a;
         if(y < miny)
           miny = y;
         if(y > maxy)
           maxy = y;
      }
    }
   }

   //set up plot
   p.Gron();
   p.Setaxis(1, minx, maxx, 'N');
   p.Setaxis(2, miny, maxy, 'N');
   p.Grid(true, true);

   int cnttic; //x ticks
   double xstep;
   int nminor;
   //x-axis
   xstep = p.PC[1] / (p.Xtick[0]-1);
   cnttic = p.cnttic(xstep);

   //ticks
   nminor = 0;
   double ystep;
   p.Drawaxis(1, (int)(p.Xtick[0]-1), cnttic, nminor);
   //y-axis
   ystep = p.PC[3] / (p.Ytick[0]-1);
   cnttic = p.cnttic(ystep);

   //ticks
   nminor = 0;
   p.Drawaxis(2, (int)(p.Ytick[0]-1), cnttic, nminor);

   //titles
   p.SetTitle(d.DisplayName[depVar], 1);
   p.SetTitle("component effect", 2);
   p.SetTopTitle("Component+Residual Plot", "");
   p.Drawtop();
   p.Drawmarks(1,1,1);
   p.Drawmarks(2,1,1);

   //draw lines and points
   p.SetNumLineSets(1+1);
   p.SetNumLines(npoints+2);
   p.AddLineSet(npoints,0,1);
   for(i1 = 0;i1 < d.n;i1++)
   {
    if(include[i1])
    {
      a = d.data[depVar][i1];
      //add actual value
      p.AddLine(a,
          betas[iv+d.opts[0]] *
         (a-summ[iv+1][1])+(d.data[0][i1] - predicted[i1]), i1);
    }
   }

   p.AddLineSet(2,1,0);
   a = p.PC[0];
   p.AddLine(a, betas[iv+d.opts[0]] * (a-summ[iv+1][1]), -1);
   a = p.PC[0]+p.PC[1];
   p.AddLine(a,betas[iv+d.opts[0]] * (a-summ[iv+1][1]), -1);

   p.Groff();
}


/**
  * Plot2D constructs a 2D response plot.
  *
  *@param p Plot object for drawing in.
  *@param d dialog data.
  *@param xVar List of variables that are in the model.
  *@param n Number of variables in the model.
  *@param npoints Not used.
  *@param summ Summary statistics computed from the data.
  *@param betas Array of beta values (coefficients) for each variable.
  *@param predicted Not used.
  *@param depVar Position of the plotted variable among the included variables.
  *@param inModel Which independent variables are in the model.
  **/
public void Plot2D(Plot p, DialogData1 d, int xVar[], int n, int npoints,
                   double summ[][], double betas[], double predicted[], int depVar,
                   boolean inModel[])
{
   int i1;
   int i2;
   int line;
   double a;
   double miny;
   double maxy;
   double ya;
   boolean intercept = (d.opts[0] == 1);

   //map depVar from its position among the included variables to a data field
   i2 = 0;
   for(i1 = 0;i1 < n;i1++)
      if(inModel[i1])
      {
   if(i2 == depVar)
   {
                    depVar = xVar[i1];
                    break;
   }
   else
           i2++;
      }

   //set up plot
   p.Gron();

   p.Setaxis(1, summ[depVar][8], summ[depVar][9], 'N');

   double pp[] = new double[n];
   for(i1 = 0;i1 < n;i1++)
     pp[i1] = d.dopts[10+i1];
   pp[depVar-1] = p.PC[0];
   a = Predict(betas, n, intercept, pp, inModel);
   miny = a;
   maxy = a;

   pp[depVar-1] = p.PC[0] + p.PC[1];
   ya = Predict(betas, n, intercept, pp, inModel);
   if(ya < miny)
     miny = ya;
   if(ya > maxy)
     maxy = ya;

   p.Setaxis(2, miny, maxy, 'N');

   p.Grid(true, true);

   int cnttic; //x ticks
   double xstep;
   int nminor;
   //x-axis
   xstep = p.PC[1] / (p.Xtick[0]-1);
   cnttic = p.cnttic(xstep);

   //ticks
   nminor = 0;
   double ystep;
   p.Drawaxis(1, (int)(p.Xtick[0]-1), cnttic, nminor);
   //y-axis
   ystep = p.PC[3] / (p.Ytick[0]-1);
   cnttic = p.cnttic(ystep);

   //ticks
   nminor = 0;
   p.Drawaxis(2, (int)(p.Ytick[0]-1), cnttic, nminor);

   //titles
   p.SetTitle(d.DisplayName[depVar], 1);
   p.SetTitle(d.DisplayName[0], 2);
   p.SetTopTitle("2D Response Plot", "");
   p.Drawtop();
   p.Drawmarks(1,1,1);
   p.Drawmarks(2,1,1);

   //draw lines
   p.SetNumLineSets(1);
   p.SetNumLines(2);

   p.AddLineSet(2,1,0);
   pp[depVar-1] = p.PC[0];
   a = Predict(betas, n, intercept, pp, inModel);
   p.AddLine(pp[depVar-1], a, -1);
   pp[depVar-1] = p.PC[0] + p.PC[1];
   a = Predict(betas, n, intercept, pp, inModel);
   p.AddLine(pp[depVar-1], a, -1);

   //list the values at which the other variables are held
   line = 0;
   String text;
   for(i1 = 0;i1 < n;i1++)
     if(inModel[i1] && (i1 != depVar-1))
     {
       a = -0.5;
       double a2 = p.Legpos[1] - ((double)line-2.0) * p.Legpos[3];
       text = d.DisplayName[i1+1] + "=" + Misc.toString(d.dopts[10+i1]);
       p.Wput(text, 12, a, a2, 0.0);
       line++;
     }

   p.Groff();

}


/**
  * Predict produces a predicted value from the model in linear regression.
  * <br>
  * @param betas Array of beta values (coefficients) for each variable.
  * @param n Number of variables in the model.
  * @param intercept True if constant term (intercept) is modeled separately
  * @param pp Value for each variable to use for computing the predicted value.
  * @param inModel The array of toggles indicating what variables are in the model.
  * @return the prediction.
  **/
double Predict(double betas[], int n, boolean intercept, double pp[], boolean inModel[])
{
   int i1;
   int i2;
   int ib;
   int offset;
   double a = 0;

   //if intercept, use beta 0
   offset = intercept ? 1 : 0;
   i2 = 0;
   a = 0.0;
   ib = 0;

   if(intercept)
      a += betas[ib++];

   //fill in corresponding variables from pp
   for(i1 = 0;i1 < n;i1++)
   {
    if(inModel[i2++])
         a += betas[offset+i1] * pp[i1];
   }

   return a;
}


} // MregPlot
