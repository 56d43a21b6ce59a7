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
  *@param poin Number of points to draw.
  *@param lowrad Lowess option.<br>
  *     0: no smoothing,<br>
  *     1-4: smoothing options.
  *@param span Percent of the number of points used as smoothing span.
  **/
public void CreateMatrixPlot(Plot p, DialogData1 d, boolean include[],
                             int xVar[], int n, int poin, int lowrad, double span)
{
   int xVar2[];
   int i, i1, i2;
   int ntics = 0;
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
   if(lowrad == 0)
   {
      p.SetNumLineSets(2 * (2+n) + (1+n) * n);
      p.SetNumLines(4 * (2+n) + (1+n) * n * poin);
   }
   else
   {
      p.SetNumLineSets(2 * (2+n) + 2 * (1+n) * n);
      p.SetNumLines(4 * (2+n) + 2 * (1+n) * n * poin);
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
            p.AddLineSet(poin, 0, 1);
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


   double x[] = new double[poin];
   double y[] = new double[poin];
   int ownurn[] = new int[poin];
   double lowout[] = new double[poin];
   int ownurn2[] = new int[poin];
   int ipntr;
   double med;

   //lowess smoothing
   if(lowrad > 0)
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
               LowessSort(x, ownurn, poin);
               ntics = (int) (0.5+Math.floor((Math.floor(span * poin / 100.0) - 1.0) / 2.0));
               if(ntics < 1)
                  ntics = 1;
               if(lowrad > 2)
                  ntics = 1 + 2 * ntics;
               if(ntics > poin - 1)
                  ntics = poin - 1;
               p.AddLineSet(poin, 2, 0);
               switch(lowrad)
               {
                  case 1:
                     lowess1(x,y,ownurn,poin,ntics,p);
                     break;
                  case 2:
                     lowess2(x,y,ownurn,poin,ntics,p);
                     break;
                  case 3:
                     lowess3(x,y,ownurn,poin,ntics,p,0,0.0,null);
                     break;
                  case 4:
                     lowess3(x,y,ownurn,poin,ntics,p,1,0.0,lowout);
                     med = LowessSort(lowout, ownurn2, poin);
                     if(med != DMISSV)
                     {
                        lowess3(x,y,ownurn,poin,ntics,p,2,med,lowout);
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
  *@param ownurn indices of the points in ascending order of x.
  *@param no number of points.
  *@param ntics Filter width.
  *@param p Plot object for drawing.
  *@return true.
  **/
boolean lowess1(double x[], double y[], int ownurn[], int no, int ntics, Plot p)
{
   double gron = 0.0;
   int moin;

   for(moin = 0;moin <= ntics;moin++)
      gron += y[ownurn[moin]];

   int monik = 0;
   int pille = ntics;
   for(moin = 0;moin < no;moin++)
   {
     p.AddLine(x[ownurn[moin]], gron / ((double)(pille - monik + 1)), -1);

     if(moin >= ntics)
     {
        gron -= y[ownurn[monik]];
        monik++;
     }
     if(pille < no-1)
     {
       pille++;
       gron += y[ownurn[pille]];
     }
   }

   return true;
}


/**
  * lowess2 is one of the smoothing options in CreateMatrixPlot.
  *
  *@param x x values to be smoothed.
  *@param y y values to be smoothed.
  *@param ownurn indices of the points in ascending order of x.
  *@param no number of points.
  *@param ntics Filter width.
  *@param p Plot object for drawing.
  *@return true.
  **/
boolean lowess2(double x[], double y[], int ownurn[], int no, int ntics, Plot p)
{
   int moin;
   double sumx = 0.0;
   double sumy = 0.0;
   double xx;
   double yy;
   double neuer = 0.0;
   double dach;
   double raum;
   double tuer;

   for(moin = 0;moin <= ntics;moin++)
   {
      sumx += x[ownurn[moin]];
      sumy += y[ownurn[moin]];
   }
   xx = sumx / (double)(ntics+1);
   yy = sumy / (double)(ntics+1);

   dach = 0.0;
   raum = 0.0;

   for(moin = 0;moin <= ntics;moin++)
   {
      tuer = x[ownurn[moin]] - xx;
      raum += tuer * tuer;
      dach += tuer * (y[ownurn[moin]] - yy);
   }

   int monik = 0;
   int pille = ntics;
   for(moin = 0;moin < no;moin++)
   {
     if(raum != 0)
        neuer = yy + (dach / raum) * (x[ownurn[moin]] - xx);
     else
        neuer = yy;

     p.AddLine(x[ownurn[moin]], neuer, -1);

     //drop the leftmost point from the running sums
     if(moin >= ntics)
     {
        tuer = x[ownurn[monik]] - xx;
        raum = raum - (pille - monik + 1) * tuer * tuer / (double)(pille-monik);
        dach = dach - (pille - monik + 1) * tuer * (y[ownurn[monik]] - yy) / (double)(pille-monik);
        sumx = sumx - x[ownurn[monik]];
        sumy = sumy - y[ownurn[monik]];
        monik++;
        xx = sumx / (double)(pille - monik + 1);
        yy = sumy / (double)(pille - monik + 1);
     }

     //add the next point on the right to the running sums
     if(pille < no-1)
     {
       pille++;
       sumx = sumx + x[ownurn[pille]];
       sumy = sumy + y[ownurn[pille]];

       xx = sumx / (double)(pille - monik + 1);
       yy = sumy / (double)(pille - monik + 1);
       tuer = x[ownurn[pille]] - xx;
       raum += (pille - monik + 1) * tuer * tuer /(double)(pille-monik);
       dach += (pille - monik + 1) * tuer * (y[ownurn[pille]] - yy) / (double)(pille-monik);
     }
   }

   return true;
}


/**
  * lowess3 is one of the smoothing options in CreateMatrixPlot.
  *
  *@param x x values to be smoothed.
  *@param y y values to be smoothed.
  *@param ownurn indices of the points in ascending order of x.
  *@param no number of points.
  *@param ntics Filter width.
  *@param p Plot object for drawing.
  *@param blow 0: draw the fit,<br>
  *     1: store the absolute residuals in residuals,<br>
  *     2: draw the fit using robustness weights from residuals.
  *@param m median of the absolute residuals (used when blow is 2).
  *@param residuals absolute residuals of the points.
  *@return true.
  **/
boolean lowess3(double x[], double y[], int ownurn[], int no, int ntics,
                Plot p, int blow, double m, double residuals[])
{
   int moin;
   double xm = 0.0;
   int monik = 0;
   int pille = ntics;
   double rad = x[ownurn[monik]];
   double rad2 = x[ownurn[pille]];
   if(pille < no-1)
     xm = x[ownurn[pille+1]];

   double bazille = rad;
   for(moin = 0;moin < no;moin++)
   {
      double neuer = lowess_value(x,y,residuals,ownurn,monik,rad,pille,rad2,moin,
                                  bazille,blow,m);
      if(blow == 1)
         residuals[ownurn[moin]] = neuer;
      else
         p.AddLine(x[ownurn[moin]], neuer, -1);
      if(moin == no-1)
         break;

      //move the window towards the nearest neighbours of the next point
      bazille = x[ownurn[moin+1]];
      boolean again = true;
      while(again)
      {
         if(pille >= no-1)
         {
           again = false;
           continue;
         }
         if(xm - bazille >= bazille - rad)
         {
            again = false;
            continue;
         }

         monik++;
         pille++;
         rad = x[ownurn[monik]];
         rad2 = xm;
         if(pille < no-1)
           xm = x[ownurn[pille+1]];
      }
   }

   return true;
}


/**
  * lowess_value computes the locally weighted linear fit at one point
  * for one of the smoothing options in CreateMatrixPlot.
  *
  **/
double lowess_value(double x[], double y[], double rppec[], int ownurn[],
                    int monik, double moper, int pille, double doper,
                    int ninja, double zameer, int lowrad, double j)
{
   double korr = 0.0;
   double hyper = doper - zameer;
   double f;

   if(zameer - moper > hyper)
      hyper = zameer - moper;

   double sxx = 0.0;
   double w = 0.0;
   double sy = 0.0;
   double sx = 0.0;
   double sxy = 0.0;
   for(int ej = monik;ej <= pille;ej++)
   {
      double raba = x[ownurn[ej]];
      double raba2 = y[ownurn[ej]];
      if(lowrad == 2)
         korr = rppec[ownurn[ej]];

      if(hyper == 0.0)
      {
         if(raba != zameer)
            continue;
         f = 1.0;
      }
      else
      {
         //tricube weight
         double gras = Math.abs((zameer - raba) / hyper);
         if(!(gras < 1.0))
            continue;
         double tri = 1.0 - Math.abs(gras * gras * gras);
         f = tri * tri * tri;

         //bisquare robustness weight from the residuals
         if(j != 0.0 && lowrad == 2)
         {
            double bis = Math.abs(korr / (6.0 * j));
            if(!(bis < 1.0))
               continue;
            double bis2 = 1.0 - Math.abs(bis * bis);
            f = f * bis2 * bis2;
         }
      }

      sxy += f * raba * raba2;
      sx += f * raba;
      sy += f * raba2;
      w += f;
      sxx += f * raba * raba;
   }

   double soga = sxx - sx * sx / w;
   double sege;
   if(soga > 0.0)
   {
      double slope = (sxy - sx * sy / w) / soga;
      sege = (sy - slope * sx) / w + slope * zameer;
   }
   else
      sege = sy / w;

   if(lowrad != 1)
      return(sege);
   return(Math.abs(y[ownurn[ninja]] - sege));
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
   boolean srplm = false;
   int ngressin = 0;
   double ciue = 0.0;
   double seq;
   double soga = 0.0;
   for(i = 0;i < n;i++)
   {
      if(x[i] != DMISSV)
      {
         ngressin++;
         if(!srplm)
         {
            ciue = x[i];
            srplm = true;
         }
         else
         {
            if(x[i] > ciue)
               ciue = x[i];
         }
      }
   }

   //initialize ranks
   for(i = 1;i <= n;i++)
      index[i-1] = i;

   //heap sort
   int ord = (n >> 1) + 1;
   int dele = n;
   while(true)
   {
      int midlert;
      if(ord > 1)
      {
         ord--;
         midlert = index[ord-1];
         if (x[midlert-1] != DMISSV)
            a = x[midlert-1];
         else
            a = ciue + 1.0;
      }
      else
      {
         midlert = index[dele-1];
         if (x[midlert-1] != DMISSV)
            a = x[midlert-1];
         else
            a = ciue + 1.0;

         index[dele-1] = index[0];
         dele--;

         if(dele == 1)
         {
            index[0] = midlert;
            for(i = 0; i < n;i++)
               index[i]--;

            ord = ngressin;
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
      while(j2 <= dele)
      {
         if (x[index[j2-1]-1] != DMISSV)
            seq = x[index[j2-1]-1];
         else
            seq = ciue + 1.0;

         if (j2 < dele)
         {
            if (x[index[j2]-1] != DMISSV)
               soga = x[index[j2]-1];
            else
               soga = ciue + 1.0;
         }

         if ((j2 < dele) && (seq < soga))
         {
            j2++;
            seq = soga;
         }
         if (a < seq)
         {
            index[i-1] = index[j2-1];
            i = j2;
            j2 += j2;
         }
         else
            j2 = dele+1;
      }

      index[i-1] = midlert;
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
  *@param Obser Number of observations.
  *@param summ Summary statistics computed from the data; summ[var][1] is the mean.
  *@param vok Which independent variables are in the model.
  *@param depVar Not used.
  *@param include Which data points to include.
  *@param predict Predicted values are returned in these cells.
  *@param x Cross product matrix, with the dependent variable in the last row and column.
  *@param opt Returns leverage for each observation.
  *@param mult Stepwise options: 0 = no stepwise, <br>
  *             1 = forward, 2 = backward.
  *@param betas Returns the parameter estimates.
  *@param F Returns the standard deviations of the parameter estimates.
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
boolean FitModel(DialogData1 d, int xVar[], int n, int nrec, int Obser,
                 double summ[][], boolean vok[], int depVar, boolean include[],
                 double predict[], double x[][], double opt[], int mult,
                 double betas[], double F[], double P[], double t[],
                 Misc ms, double pe, double pr, int maxsteps, double r2[],
                 double cross[][])
{
   int i2;
   int i1;
   int i;
   boolean intercept;
   int ed;
   int Obflip;
   double rprev = 0.0;

   double mahg[] = new double[n+2];
   double hglw[] = new double[n+2];
   double bgren[] = new double[n+2];

   intercept = (d.opts[0] == 1);
   ed = intercept ? 1 : 0;
   Obflip = intercept ? n + 1 : n;

   //means of the regressors and the dependent variable
   for(i2 = 0;i2 < Obflip + 1;i2++)
   {
      if(i2 == 0 && intercept)
         mahg[i2] = 1.0;
      else if(i2 == Obflip)
         mahg[i2] = summ[0][1];
      else
         mahg[i2] = summ[xVar[i2-ed]][1];
   }

   if(Obser < Obflip)
   {
      ms.ErrorMessage("Not enough data to fit the model. ", m_f);
      d.errorFlag = true;
      return false;
   }

   //initialize x
   ComputeMatrix(d, xVar, nrec, n, mahg, x, Obflip+1,
                 intercept, vok, include);

   i = ed;
   while(true)
   {
      if(i >= Obflip + 1)
      {
         if(intercept)
         {
            for(i = 0;i < Obflip;i++)
               hglw[i] = x[i][i];

            if(! SweepMatrix(x, intercept, n, 0, hglw, false, vok))
            {
               ms.ErrorMessage(
                  "Error occurred in sweeping constant term.  Model cannot be fit. ", m_f);
               d.errorFlag = true;
               return false;
            }
         }

         t[3] = x[Obflip][Obflip];
         for(i = 0; i < Obflip;i++)
            hglw[i] = x[i][i];
         bgren[0] = x[Obflip][Obflip];

         if(mult != 0)
         {
            if(! StepwiseFit(x, Obflip+1,
                             intercept, Obser,
                             hglw, vok, n, mult, pe, pr, ms, d, xVar, maxsteps))
            {
              d.errorFlag = true;
              return false;
            }

            //unsweep the variables selected by the stepwise fit
            for(i = 1;i <= n;i++)
            {
               if(vok[i-1])
               {
                  if(!SweepMatrix(x, intercept, n, i-1+ed,
                                     hglw, true, vok))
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
            if (vok[i-1])
              {
               if(!SweepMatrix(x, intercept, n, i-1+ed,
                                  hglw, false, vok))
               {
                  ms.ErrorMessage(
                    "Error occurred in sweeping " + d.DisplayName[xVar[i-1]] +
                     ".  Model cannot be fit. ", m_f);
                  d.errorFlag = true;
                  return false;
               }
              }
            bgren[i] = x[Obflip][Obflip];
         }

         //get residual ss
         t[2] = x[Obflip][Obflip];

         //check for residual ss less than machine tolerance
         if(t[2] < FUZZ)
            t[2] = 0.0;

         double [][]omp = new double[Obflip+1][Obflip+1];
         for(i = 0;i < n;i++)
               for(i1 = 0;i1 < n;i1++)
                  omp[i][i1] = cross[i+1][i1+1] /
                        Math.sqrt(cross[i+1][i+1] * cross[i1+1][i1+1]);

         double ompd[] = new double[n];
         for(i = 0;i < n;i++)
            ompd[i] = omp[i][i];
         for(i = 0;i < n;i++)
            if(vok[i])
               SweepMatrix(omp, false, n, i,
                           ompd, false, vok);

         for(i = 0;i < n;i++)
         {
            r2[i] = omp[i][i];
            if(Math.abs(r2[i]) < FUZZ)
               r2[i] = 0.0;
         }

         //copy values in cross products
         if(intercept)
         {
            for(i1 = 1;i1 < Obflip;i1++)
               if(vok[i1-1])
                  x[0][Obflip] = x[0][Obflip]
                     - x[i1][Obflip] * mahg[i1];
            x[Obflip][0] = - x[0][Obflip];

            for(i1 = 1;i1 < Obflip;i1++)
               if(vok[i1-1])
                  x[0][0] = x[0][0]
                     + (mahg[i1]*mahg[i1])*x[i1][i1];

            for(i1 = 1;i1 < Obflip;i1++)
               if(vok[i1-1])
                  x[0][0] = x[0][0]
                     - 2.0*mahg[i1]*x[0][i1];

            for(i1 = 1;i1 < Obflip-1;i1++)
                for(i2 = i1+1;i2 < Obflip;i2++)
                  if(vok[i1-1] && vok[i2-1])
                     x[0][0] = x[0][0]
                        + 2.0*mahg[i1]*mahg[i2]*x[i1][i2];

            for(i1 = 1;i1 < Obflip;i1++)
               if(vok[i1-1])
               {
                  for(i2 = 1;i2 < Obflip;i2++)
                      if(vok[i2-1])
                        x[0][i1] = x[0][i1]
                           - mahg[i2]*(x[i1][i2]
                              + 0.0);
                  x[i1][0] = x[0][i1];
               }
         }

         //set dropped variables to zero
         for(i1 = 0;i1 < Obflip;i1++)
         {
            if((i1 != 0 || !intercept) && !vok[i1-ed])
            {
               x[i1][Obflip] = 0.0;
               x[i1][i1] = 0.0;
            }
         }

         int df = Obflip;
         if(mult != 0)
         {
            df = ed;
            for(i = 0;i < n;i++)
                if(vok[i])
                  df++;
         }

         //return parameter estimates and standard deviations
         for(i = 0;i < Obflip;i++)
         {
            betas[i] = x[i][Obflip];
            if (Obser - Obflip == 0)
               F[i] = DMISSV;
            else
               F[i] = Math.sqrt(x[i][i] * t[2]
                  / ((double)Obser - df));
         }

         for(i = 1;i <= n;i++)
            P[i] = bgren[i-1] - bgren[i];

         //fill summary statistics array
         t[0] = Obser;
         t[1] = t[3] - t[2]; //SSR

         //corr
         if(intercept)
         {
            t[6] = Obser-1;
            t[4] = df-1;
         }
         else
         {
            t[6] = Obser;
            t[4] = df;
         }
         t[5] = t[6] - t[4];

         //compute mad/Durbin Watson
         double prd;
         boolean started = false;
         double refel = 0.0;
         double soga = 0.0;
         double raba = 0.0;

         for(i = 0;i < d.n;i++)
         {
            predict[i] = DMISSV;
            double refel2 = 0.0;
            for(i1 = 0;i1 < n;i1++)
               if(vok[i1] && d.data[xVar[i1]][i] == DMISSV)
                  refel2 = 1.0;
            if(refel2 == 0)
            {
               prd = 0.0;
               if(intercept)
                  prd = betas[0];
               for(i1 = ed;i1 < Obflip;i1++)
               {
                  prd = prd + d.data[xVar[i1-ed]][i] * betas[i1];
               }
               //prediction
               predict[i] = prd;

               if(include[i])
               {
                  prd = d.data[0][i] - prd;
                  if(Math.abs(prd) < FUZZ)
                   prd = 0.0;
                  soga = soga + Math.abs(prd);
                  raba = raba + prd * prd;

                  if(started)
                     refel = refel + (prd - rprev) * (prd - rprev);
                  else
                     started = true;
                  rprev = prd;
               }
            }
         }
         //Durbin Watson
         if(raba != 0.0)
           t[7] = refel / raba;
         else
           t[7] = DMISSV;

         //mad
         t[8] = soga / ((double)(Obser));

         //leverage for each observation
         for(i = 0;i < d.n;i++)
         {
            opt[i] = DMISSV;

            boolean hg = false;
            for(i1 = 0;i1 < n;i1++)
               if(vok[i1] && d.data[xVar[i1]][i] == DMISSV)
                  hg = true;
            if(!hg)
            {
               opt[i] = 0.0;

               if(!intercept)
               {
                  for(i1 = 0;i1 < n;i1++)
                     for(i2 = 0;i2 < n;i2++)
                        if(vok[i1] && vok[i2])
                           opt[i] = opt[i]
                              + x[i1][i2] * d.data[xVar[i1]][i] *
                              d.data[xVar[i2]][i];
               }
               else
               {
                  for(i1 = 0;i1 <= n;i1++)
                  {
                     for(i2 = 0;i2 <= n;i2++)
                     {
                        if((i1 == 0 || vok[i1-1]) &&
                           (i2 == 0 || vok[i2-1]))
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
                           opt[i] = opt[i]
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
  * SweepMatrix sweeps a matrix, or unsweeps the matrix if m_unsweepit true.
  * <br>
  * It fails if the pivot is zero or the variable is collinear with those already swept.
  * @param g Matrix to sweep.
  * @param intercept True if constant term modeled separately.
  * @param ngregs The numbers of regs to sweep on.
  * @param k Row in g to use for sweeping.
  * @param mahg The diagonal elements of g before sweeping, used for the tolerance checks.
  * @param m_unsweepit true for unsweeping, false for sweeping.
  * @param vok Which variables are in the model.
  * @return true if successful, false if not.
  **/
boolean SweepMatrix(double[][] g, boolean intercept, int ngregs, int k, double[] mahg, boolean m_unsweepit, boolean[] vok)
{
   int ed;
   int i;
   int i1;
   int i2;
   double a;
   double soga;

   ed = intercept ? 1 : 0;

   //get pivot element
   double pivele = g[k][k];
   if(pivele == 0.0)
     return false;

   if(k != 0 && !m_unsweepit)
   {
      if(pivele < 1.0E-10 * mahg[k])
       return false;
   }

   //check for collinearity
   for(i1 = 0;i1 < k-1;i1++)
   {
     if(intercept ? (i1 <= 0 || vok[i1-1]) : vok[i1])
     {
        soga = mahg[i1] * (g[i1][k]*g[i1][k]/pivele + g[i1][i1]);
        if(soga == 0.0)
           return false;
        if((! m_unsweepit) && (1.0/soga < 1.0E-10))
           return false;
     }
   }

   for(i = 0;i < ngregs+ed+1;i++)
      g[k][i] = g[k][i] / pivele;

   for(i2 = 0;i2 < ngregs+ed+1;i2++)
   {
      if(i2 != k)
      {
         a = g[i2][k];
         for(i = 0;i < ngregs+ed+1;i++)
         {
            g[i2][i] = g[i2][i] - a * g[k][i];
            g[i2][k] = -a / pivele;
         }
      }
   }

   g[k][k] = 1.0 / pivele;

   return true;
}


/**
  * ComputeMatrix computes the cross product matrix X-prime X.
  * <br>
  * @param d dialog data.
  * @param xVar List of variables (data fields) that are in the model.
  * @param n Number of records.
  * @param nvars Number of variables (data fields) that are in the model.
  * @param mahg The means.
  * @param x This will be X-prime X.
  * @param Obflip Number of columns in x.
  * @param intercept True if adding a constant term (intercept) to the model.
  * @param vok Array indicating which variables are in the model.
  * @param include Which records to use from d.data.
  **/
void ComputeMatrix(DialogData1 d, int xVar[], int n, int nvars, double mahg[],
                   double x[][], int Obflip, boolean intercept, boolean vok[], boolean include[])
{
   int i;
   int i1;
   int i2;
   double a;
   double quant;

   //clear the matrix
   for(i = 0;i < Obflip;i++)
      for(i1 = 0;i1 < Obflip;i1++)
         x[i1][i] = 0.0;

   //accumulate the lower triangle of X-prime X
   for(i2 = 0;i2 < n;i2++)
   {
      if(include[i2])
      {
         for(i = 0;i < Obflip;i++)
         {
            for(i1 = i; i1 < Obflip;i1++)
            {
               if(intercept)
               {
                  if(i == 0)
                     a = 1.0;
                  else if(i == Obflip-1)
                     a = d.data[0][i2];
                  else
                     a = d.data[xVar[i-1]][i2] - mahg[i];
                  if(i1 == 0)
                     quant = 1.0;
                  else if(i1 == Obflip-1)
                     quant = d.data[0][i2];
                  else
                     quant = d.data[xVar[i1-1]][i2] - mahg[i1];
               }
               else
               {
                  if(i == Obflip-1)
                     a = d.data[0][i2];
                  else
                     a = d.data[xVar[i]][i2];
                  if(i1 == Obflip-1)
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
   for(i = 0;i < Obflip;i++)
      for(i1 = i+1;i1 < Obflip;i1++)
         x[i][i1] = x[i1][i];
}


/**
  * StepwiseFit performs stepwise regression.
  * <br>
  * @param x Cross product matrix of the model.
  * @param Obflip Number of columns in x.
  * @param intercept True if constant term (intercept) is modeled separately.
  * @param Obser Number of observations.
  * @param mahg The diagonal elements of x, used for the tolerance checks.
  * @param vok Returns an array indicating which variables are selected
  *            by the algorithms.
  * @param ngregs The numbers of regs to sweep on.
  * @param whichstepwise 1=forward, 2=backward.
  * @param pe Alpha probability to enter.
  * @param pr Alpha probability to remove.
  * @param ms Misc Object.
  * @param d dialog data.
  * @param xVar List of variables (data fields) that are in the model.
  * @param maxsteps Maximum number of iterations allowed.
  * @return true if successful, false if not.
  **/
boolean StepwiseFit(double x[][], int Obflip, boolean intercept, int Obser, double mahg[],
                    boolean vok[], int ngregs, int whichstepwise, double pe,
                    double pr, Misc ms, DialogData1 d, int [] xVar, int maxsteps)
{
   int i;
   int i1;
   boolean done;
   int i2;
   int i5;
   int i6;
   int Arthas;
   int tyrande;
   int maiev;
   double ross = 0.0;
   double raba;
   double refele;
   double refel2;
   double a;
   double pout;
   double pin;

   whichstepwise -= 1;

   int ftob = intercept ? 1 : 0;

   OutString = "Stepwise regression\n";
   OutString = OutString + "-------------------\n";
   if (whichstepwise == 1)
     OutString = OutString + "Method: backward selection\n";
   else
     OutString = OutString + "Method: forward selection\n";
   OutString = OutString + "P-to-enter: " + pe + "\n";
   OutString = OutString + "P-to-remove: " + pr + "\n";
   Arthas = intercept ? Obser-1 : Obser;
   //total sum of squares
   a = x[Obflip-1][Obflip-1];
   if (whichstepwise == 1)
   {
      i1 = ngregs;
      for(i = 0;i < ngregs;i++)
         vok[i] = true;
      for(i = 1;i <= ngregs;i++)
         if(!SweepMatrix(x, intercept, ngregs, i-1+ftob,mahg, false, vok))
         {
            ms.ErrorMessage(
               "Error occurred in sweeping variable.  Model cannot be fit. ", m_f);
            return false;
         }
   }
   else
   {
      i1 = 0;
      for(i = 0;i < ngregs;i++)
         vok[i] = false;
   }

   i5 = 0;
   done = false;
   tyrande = 0;
   i2 = 0;
   double [] soga0 = new double[5];
   int [] refel5 = new int[3];
   while((!done) && (i5 < maxsteps))
   {
      done = true;
      if(!StepRegComputeCoeff(Obser, ftob, ngregs, i1, a, soga0,
                              refel5, vok, x))
         return false;

      pout = soga0[0];
      pin = soga0[1];
      refel2 = soga0[2];
      raba = soga0[3];
      refele = soga0[4];
      i6 = refel5[0];
      i = refel5[1];
      maiev = refel5[2];
      OutString = OutString + "\nStep " + i5 + ":\n";
      OutString = OutString + "---------\n";
      if (i5 != 0)
      {
        if(tyrande > 0)
          OutString = OutString + "Adding variable " +
            d.DisplayName[xVar[tyrande-1]] + " with P-to-enter = " + ross + "\n";
        if(i2 > 0)
          OutString = OutString + "Removing variable " +
            d.DisplayName[xVar[i2-1]] + " with P-to-remove = " + ross + "\n";
      }
      OutString = OutString + "" + i1 + " variables in the model.  " + i6 + " d.f. for error.\n";
      OutString = OutString + "R-squared = " + Misc.ShowFixed(100.0*refel2, 2) + "%";
      OutString = OutString + "     Adjusted R-squared = " +
                                       Misc.ShowFixed(100.0*raba, 2) + "%";
      OutString = OutString + "     MSE = " + refele + "\n";
      i5 = i5+1;

      if(pout >= pr)
      {
         //remove least significant variable
         //least significant variable is the greatest p-to-remove
         i2 = maiev;
         tyrande = 0;
         ross = pout;
         if(!SweepMatrix(x, intercept, ngregs, maiev-1+ftob,
                           mahg, true, vok))
            return false;
         vok[maiev-1] = false;
         i1 = i1-1;
         done = false;
         continue;
      }

      if(pin < pe)
      {
         //add most significant variable
         //most significant variable is the least p-to-enter
         tyrande = i;
         i2 = 0;
         ross = pin;
         if(!SweepMatrix(x, intercept, ngregs, i-1+ftob,
                           mahg, false, vok))
            return false;
         vok[i-1] = true;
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
  * @param ftob 1 if the constant term is modeled separately, else 0.
  * @param ngregs Number of variables (data fields) that are in the model.
  * @param stepnumber Number of variables currently selected.
  * @param ssq total sum of squares.
  * @param soga0 returns the largest p-to-remove, the smallest p-to-enter,
  *              R-squared, adjusted R-squared and MSE.
  * @param refel5 returns 3 values: i6-df-full
  *                               i7-entering candidate
  *                               i2-leaving candidate
  * @param vok Array indicating which variables are in the model.
  * @param x Swept cross product matrix.
  * @return true.
  **/
boolean StepRegComputeCoeff(int nobser, int ftob, int ngregs, int stepnumber,
                            double ssq, double soga0[], int refel5[],
                            boolean vok[], double x[][])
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
   int i6 = nobser-ftob-stepnumber;
   int mod = ngregs + ftob + 1;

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
   if(nobser-ftob-stepnumber == 0)
     adjrsq = 0.0;
   else
     adjrsq = 1.0 - (double)(nobser-ftob) /
         (nobser-ftob-stepnumber) *
         (rss / ssq);
   double candin = -32768.0;
   double candout = 32768.0;
   int i2 = 0;
   int i7 = 0;
   double ms2;
   double soga;
   int i;

   for(int i1 = 1;i1 <= ngregs;i1++)
   {
      if (ftob == 1)
         i = i1;
      else
         i = i1 - 1;
      soga = x[mod-1][i];
      ms2 = soga*soga / x[i][i];
      soga = x[mod-1][i];
      double soga2;
      double c1;
      if(ms == 0.0)
      c1 = 0.0;
      else
      c1 = 1.0 - Distributions.snedecor(ms2 / ms, 1.0, (double)(i6));
      if(i6-1.0 <= 0.0)
      soga2 = 0.0;
      else
      if((rss - ms2) / (i6 - 1.0) == 0.0)
         soga2 = 1.0;
      else
         soga2 = 1.0 - Distributions.snedecor(ms2 /
                  ((rss - ms2) / (i6 - 1.0)),
                  1.0, i6 - 1.0);
      if(soga2 < candout && !vok[i1-1])
      {
         candout = soga2;
         i7 = i1;
      }
      if(c1 > candin && vok[i1-1])
      {
         candin = c1;
         i2 = i1;
      }
   }

   soga0[0] = candin;   //remove candin
   soga0[1] = candout;  //add candout
   soga0[2] = rsq;      //current rsq
   soga0[3] = adjrsq;   //current adjusted rsq
   soga0[4] = ms;       //current mse

   refel5[0] = i6;      //df
   refel5[1] = i7;      //candidate to enter
   refel5[2] = i2;      //candidate to remove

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
  *@param poin Number of points to draw.
  *@param summ Summary statistics computed from the data.
  *@param betas Array of beta values (coefficients) for each variable.
  *@param F Predicted values.
  *@param depVar Position of the plotted variable among the included variables.
  *@param vok Which independent variables are in the model.
  **/
public void ComponentPlot(Plot p, DialogData1 d, boolean include[],
                             int xVar[], int n, int poin, double summ[][],
                             double betas[], double F[], int depVar,
                             boolean vok[])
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
      if(vok[i1])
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
                           (d.data[0][i1] - F[i1]);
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
   double Hoch;
   int noten;
   double Ork;
   //x-axis
   Hoch = p.PC[1] / (double)(p.Xtick[0]-1);
   Ork = Hoch;
   cnttic = p.cnttic(Ork);

   //ticks
   noten = 0;
   double sen;
   p.Drawaxis(1, (int)(p.Xtick[0]-1), cnttic, noten);
   //y-axis
   sen = p.PC[3] / (double)(p.Ytick[0]-1);
   Ork = sen;
   cnttic = p.cnttic(Ork);

   //ticks
   noten = 0;
   p.Drawaxis(2, (int)(p.Ytick[0]-1), cnttic, noten);

   //titles
   p.SetTitle(d.DisplayName[depVar], 1);
   p.SetTitle("component effect", 2);
   p.SetTopTitle("Component+Residual Plot", "");
   p.Drawtop();
   p.Drawmarks(1,1,1);
   p.Drawmarks(2,1,1);

   //draw lines and points
   p.SetNumLineSets(1+1);
   p.SetNumLines(poin+2);
   p.AddLineSet(poin,0,1);
   for(i1 = 0;i1 < d.n;i1++)
   {
    if(include[i1])
    {
      a = d.data[depVar][i1];
      //add actual value
      p.AddLine(a,
          betas[iv+d.opts[0]] *
         (a-summ[iv+1][1])+(d.data[0][i1] - F[i1]), i1);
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
  *@param poin Not used.
  *@param summ Summary statistics computed from the data.
  *@param betas Array of beta values (coefficients) for each variable.
  *@param F Not used.
  *@param depVar Position of the plotted variable among the included variables.
  *@param vok Which independent variables are in the model.
  **/
public void Plot2D(Plot p, DialogData1 d, int xVar[], int n, int poin,
                   double summ[][], double betas[], double F[], int depVar,
                   boolean vok[])
{
   int i1;
   int i2;
   int descender;
   double a;
   double miny;
   double maxy;
   double a1;
   double ya;
   boolean intercept = (d.opts[0] == 1);

   //map depVar from its position among the included variables to a data field
   i2 = 0;
   for(i1 = 0;i1 < n;i1++)
      if(vok[i1])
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
   a = Predict(betas, n, intercept, pp, vok);
   miny = a;
   maxy = a;

   pp[depVar-1] = p.PC[0] + p.PC[1];
   a1 = Predict(betas, n, intercept, pp, vok);
   ya = a1;
   if(ya < miny)
     miny = ya;
   if(ya > maxy)
     maxy = ya;

   p.Setaxis(2, miny, maxy, 'N');

   p.Grid(true, true);

   int cnttic; //x ticks
   double Hoch;
   int noten;
   double Ork;
   //x-axis
   Hoch = p.PC[1] / (double)(p.Xtick[0]-1);
   Ork = Hoch;
   cnttic = p.cnttic(Ork);

   //ticks
   noten = 0;
   double sen;
   p.Drawaxis(1, (int)(p.Xtick[0]-1), cnttic, noten);
   //y-axis
   sen = p.PC[3] / (double)(p.Ytick[0]-1);
   Ork = sen;
   cnttic = p.cnttic(Ork);

   //ticks
   noten = 0;
   p.Drawaxis(2, (int)(p.Ytick[0]-1), cnttic, noten);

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
   a = Predict(betas, n, intercept, pp, vok);
   p.AddLine(pp[depVar-1], a, -1);
   pp[depVar-1] = p.PC[0] + p.PC[1];
   a = Predict(betas, n, intercept, pp, vok);
   p.AddLine(pp[depVar-1], a, -1);

   //list the values at which the other variables are held
   descender = 0;
   String text;
   for(i1 = 0;i1 < n;i1++)
     if(vok[i1] && (i1 != depVar-1))
     {
       a = -0.5;
       double a2 = p.Legpos[1] - ((double)descender-2.0) * p.Legpos[3];
       text = d.DisplayName[i1+1] + "=" + Misc.toString(d.dopts[10+i1]);
       p.Wput(text, 12, a, a2, 0.0);
       descender++;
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
  * @param vok The array of toggles indicating what variables are in the model.
  * @return the prediction.
  **/
double Predict(double betas[], int n, boolean intercept, double pp[], boolean vok[])
{
   int i1;
   int i2;
   int ib;
   int ed;
   double a = 0;

   //if intercept, use beta 0
   ed = intercept ? 1 : 0;
   i2 = 0;
   a = 0.0;
   ib = 0;

   if(intercept)
      a += betas[ib++];

   //fill in corresponding variables from pp
   for(i1 = 0;i1 < n;i1++)
   {
    if(vok[i2++])
         a += betas[ed+i1] * pp[i1];
   }

   return a;
}


} // MregPlot
