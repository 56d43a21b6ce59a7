//----------------------------------------------------------------------------;
//     public class XYScatterplot                                             |;
//----------------------------------------------------------------------------;

public class XYScatterplot {
   /**
    * Sentinel that marks a missing value in X and Y and in sort keys. Entries equal to it are
    * never plotted, and LowessSort orders them after every real key.
    */
   double             DMISSV = -32768.0D;

   //------------------------------------------------------------------------;
   // public void CreateXYScatterplot()
   //
   // Purpose:
   //   Draws the axes and titles, plots the non-missing (X,Y) points and,
   //   if smooth is positive, adds a smoothing line through the points.
   //------------------------------------------------------------------------;

   public void CreateXYScatterplot(
      Plot      plot,
      double    X[],
      double    Y[],
      int       rowsdata,       // number of rows in the data object
      String    Xname,
      String    Yname,
      double    Xmin,
      double    Xmax,
      double    Ymin,
      double    Ymax,
      int       numrecs,
      int       plotline,       // 0 for no line on the scatterplot
      int       linecolortype,  // color type for the scatterplot
      int       smooth,         // 0 none, 1 moving average, 2 moving least squares,
                                // 3 lowess, 4 robust lowess
      double    span) {         // percent of cases in the smoothing window

      // Graphics mode stays on until Groff at the end, so every axis, title and line call below
      // must come between the two.
      plot.Gron();  // turn on graphics mode

      plot.Setaxis(1,Xmin,Xmax,'N');
      plot.Setaxis(2,Ymin,Ymax,'N');
      // Xtick[0] is used as the tick count, so the axis length PC[1] divided by count minus one is
      // the spacing between ticks that cnttic turns into a mark count. The Y axis below does the
      // same with PC[3].
      int tic1 = plot.cnttic(plot.PC[1]/(plot.Xtick[0] - 1.0D));
      plot.Drawaxis(1,(int)(plot.Xtick[0] - 1.0D),tic1,0);
      int tic2 = plot.cnttic(plot.PC[3]/(plot.Ytick[0] - 1.0D));
      plot.Drawaxis(2,(int)(plot.Ytick[0] - 1.0D),tic2,0);
      plot.Grid(true,true);
      plot.SetTitle(Xname,1);
      plot.SetTitle(Yname,2);
      plot.SetTopTitle("X-Y Scatterplot","");
      plot.Drawtop();
      plot.Drawmarks(1,1,1);
      plot.Drawmarks(2,1,1);

      // set the number of line sets and lines; do not count the missing data
         if (smooth==0) {
            // One set holds the numrecs data points. When a smoother is chosen, a second set of
            // numrecs fitted points follows, which is why the counts become 2 sets and 2*numrecs
            // lines.
            plot.SetNumLineSets(1);
            plot.SetNumLines(numrecs);
         } else {
            plot.SetNumLineSets(2);
            plot.SetNumLines(2 * numrecs);
         }
         // The scatter set is sized by numrecs, so numrecs has to equal the number of rows where
         // both X and Y are present for the declared count to match the points added in the loop.
         plot.AddLineSet(numrecs,plotline,linecolortype);
         for (int i = 0; i < rowsdata; i++) {
            if (X[i]!=DMISSV && Y[i]!=DMISSV) {
               // Each data point carries its row index i, while the fitted points added by the
               // smoothers pass -1.
               plot.AddLine(X[i],Y[i],i);
            }
         }

      // make lowess line
         if (smooth > 0) {
            double[] xtem = new double[rowsdata];
            int[] ip = new int[rowsdata];
            for (int i=0; i < rowsdata; i++) {
               // Rows with a missing Y also get a missing key, so in the sort they fall after the
               // rows where both values exist, together with rows missing X.
               xtem[i] = ( (Y[i]==DMISSV) ? DMISSV : X[i] );
            }
            // After the call ip lists row subscripts in ascending x order, with missing keys last.
            // The smoothers only walk ip through numrecs, and the middle value returned here
            // is not used.
            LowessSort(xtem,ip,rowsdata);
            // Worked example: span 20 and numrecs 50 give floor(10)=10, then (10-1)/2=4.5, floor
            // 4, plus 0.5 truncated back to 4 neighbours per side.
            int r=(int) (0.5+Math.floor((Math.floor((span*numrecs/100.0))-1)/2)); // number of neighbors on each side
            if (r<1) {
               r = 1;
            }
            // lowess3 reads r as the number of points past the first in a one-sided window, so the
            // tricube smoothers get 2r+1. The example's 4 becomes 9, a window of 10 points, close
            // to the 9 points the centred moving average uses.
            if (smooth>2) {
               r = 1 + 2 * r;
            }
            // Every smoother starts with its window on sorted positions 0..r, so a smoother runs
            // only when those positions fit inside the numrecs points.
            if (r <= numrecs - 1) {
               // This second set is filled by the chosen smoother with one fitted point per sorted
               // x.
               plot.AddLineSet(numrecs,2,0);
               switch (smooth) {
                  case 1: lowess1(xtem,Y,ip,numrecs,r,plot); break;
                  case 2: lowess2(xtem,Y,ip,numrecs,r,plot); break;
                  case 3: lowess3(xtem,Y,ip,numrecs,r,plot,0,0.0D,null); break;
                  // Robust lowess runs three steps. First, rmode 1 stores each point's absolute
                  // residual in tworkresid. Next, LowessSort returns a middle value of those
                  // residuals as the scale dd. Finally, rmode 2 refits with bisquare weights built
                  // from that scale.
                  case 4: double[] tworkresid = new double[rowsdata];
                          int[] tiwork = new int[rowsdata];
                          java.util.Arrays.fill(tworkresid, DMISSV);
                          lowess3(xtem,Y,ip,numrecs,r,plot,1,0.0D,tworkresid);
                          double dd = LowessSort(tworkresid,tiwork,rowsdata);
                          // The robust refit runs only when the returned scale is not the missing
                          // sentinel.
                          if (dd!=DMISSV) {
                             lowess3(xtem,Y,ip,numrecs,r,plot,2,dd,tworkresid);
                          }
                          break;
               }
            }
         }

      plot.Groff();  // turn off graphics mode
   }


   //------------------------------------------------------------------------;
   // boolean lowess1() -- simple moving average                          |
   //                                                                     |
   //  PARAMETERS                                                         |
   //    x      the x data values to be used                              |
   //    y      the parallel y data values to be used                     |
   //    ip     a subscript vector sorting x                              |
   //    ndata  length of data vectors, x, y, ip                          |
   //    r      number of neighbors on each side of target                |
   //    plot   the plot object with an additional line set outstanding   |
   //------------------------------------------------------------------------;

   boolean lowess1(double[] x,double[] y,int[] ip,int ndata,int r,Plot plot)
   {
      double f; // sum of the y's in the window

      // get initial value of f:
         int i;
         f=0.0D;
         // The first window holds sorted positions 0..r: the first target and its r right-hand
         // neighbours.
         for(i=0; i<=r; i++) { f=f+y[ip[i]]; }
         // ll and ur bound the window. At target i it covers max(0,i-r) through min(ndata-1,i+r),
         // so it grows on the left side of the data and shrinks at the right end.
         int ll=0; int ur=r;

      // estimate y-value for x[ip[i]]:
         for(i=0; i<ndata; i++) {
            // Dividing by the live window size gives the mean. With r=2 and 5 points, the windows
            // for the five targets are 0..2, 0..3, 0..4, 1..4 and 2..4.
            plot.AddLine(x[ip[i]],f/(double)(ur - ll + 1),-1);

            // Once the target is r places in from the left edge, the leftmost y leaves before the
            // next target is estimated.
            if (i>=r) {
               f= f - y[ip[ll]]; ll++;
            }
            // At the right end no point is left to add, so the window shrinks instead of sliding.
            if (ur < ndata - 1) {
               f = f + y[ip[++ur]];
            }
         }
      return true;
   }


   //------------------------------------------------------------------------;
   // boolean lowess2() -- moving least squares estimate                  |
   //                                                                     |
   //  PARAMETERS                                                         |
   //    x      the x data values to be used                              |
   //    y      the parallel y data values to be used                     |
   //    ip     a subscript vector sorting x, y                           |
   //    ndata  length of data vectors, x, y, ip                          |
   //    r      number of neighbors on each side of target                |
   //    plot   the plot object with an additional line set outstanding   |
   //------------------------------------------------------------------------;

   boolean lowess2(double[] x,double[] y,int[] ip,int ndata,int r,Plot plot)
   {
      // md2 is the sum of squared x deviations and md1 the sum of x-y cross-products, both about
      // the current window means. md3 and md4 hold the deviation of the point being added or
      // removed.
      double md1,md2,md3,md4,xsum,ysum,xmean,ymean,yest;

      // set up the window for the first point:
         md1=0.0D; md2=0.0D;
         xsum=0.0D; ysum=0.0D;
         int i;
         for(i=0; i<=r; i++) { xsum=xsum+x[ip[i]]; ysum=ysum+y[ip[i]]; }
         xmean=xsum/(double)(r+1);ymean=ysum/(double)(r+1);
         // The sums start from a direct pass over the first window, using means that are already
         // known. After that they are only updated.
         for(i=0; i<=r; i++) {
            md2=md2+(x[ip[i]]-xmean)*(x[ip[i]]-xmean);
            md1+=((x[ip[i]]-xmean)*(y[ip[i]]-ymean));
         }
         int ll=0; int ur=r;

      // now estimate y-value for x[ip[i]]:
         for(i=0; i<ndata; i++) {
            // The slope is md1/md2. When all x in the window are equal, md2 is zero and the
            // estimate falls back to the window's y mean.
            if(md2!=0.0D) {
               yest=ymean+md1/md2*(x[ip[i]]-xmean);
            } else {
               yest=ymean;
            }
            plot.AddLine(x[ip[i]],yest,-1);

            if (i>=r) { // close left window
               md4=(x[ip[ll]]-xmean);
               // Removing a point from a window of n=ur-ll+1 uses its deviation from the old mean:
               // new sum = old - n/(n-1)*dev^2. For example, window x {1,2,3} has mean 2 and md2
               // 2; dropping 1 gives 2-1.5=0.5, the sum for {2,3}.
               md2= md2-(ur-ll+1)*md4*md4/(ur-ll);
               md1= md1-(ur-ll+1)*md4*(y[ip[ll]]-ymean)/(ur-ll);

               xsum=xsum-x[ip[ll]];ysum=ysum-y[ip[ll]];

               ll++;
               // The means are recomputed after ll moves, so the add step below starts from the
               // shrunk window's means.
               xmean=xsum/(ur-ll+1);ymean=ysum/(ur-ll+1);
            }
            if (ur < ndata - 1) { // open right window
               xsum=xsum+x[ip[++ur]];ysum=ysum+y[ip[ur]];
               xmean=xsum/(ur-ll+1);ymean=ysum/(ur-ll+1);
               // Adding a point uses its deviation from the new mean with the new count n: new sum
               // = old + n/(n-1)*dev^2. The means must therefore be updated before md3 is taken.
               md3=(x[ip[ur]]-xmean);
               md2= md2+(ur-ll+1)*md3*md3/(ur-ll);
               md1 = md1 + (ur-ll+1)*md3*(y[ip[ur]]-ymean)/(ur-ll);
            }
         }

      return true;
   }  // end of lowess2


   //------------------------------------------------------------------------;
   // boolean lowess3() -- Tricube w/ various options                     |
   //                                                                     |
   //  PARAMETERS                                                         |
   //   x,y     the x and y data values to be used                        |
   //   ip      a subscript vector sorting x                              |
   //   ndata   length of data vectors, x, y, ip                          |
   //   r       number of points in the window beyond the first           |
   //   plot    the plot object with an additional line set outstanding   |
   //   rmode   0 normal, 1 middle pass to get residuals                  |
   //           2 second pass with robust estimate                        |
   //   dscale  when rmode=2, robust estimate of scale                    |
   //   dresids when rmode=1, set up absolute residuals, when rmode=2,    |
   //           reweight by bisquares                                     |
   //------------------------------------------------------------------------;

   boolean lowess3(double[] x,double[] y,int[] ip,int ndata,int r,
                   Plot plot,int rmode,double dscale,double[] dresids) {

      double yest;
      double xnext = 0.0D;              // x value just above the window

      // The window is always r+1 consecutive sorted points and starts at the left edge.
      int ll=0; int ur=r;               // lower and upper limits of lowess window
      double xmiddle = x[ip[ll]];       // x value at lower limit of window
      double xupper = x[ip[ur]];        // x value at upper limit of window
      if (ur < ndata-1) {
         xnext = x[ip[ur+1]];
      }
      double xtarget = xmiddle;         // x value for location for estimate

      int i;
      for (i=0; i<ndata; i++) {

         // estimate at x[ip[i]]
         yest = lowess_value(x,y,dresids,ip,ll,xmiddle,ur,xupper,i,xtarget,rmode,dscale);
         // In rmode 1 nothing is plotted. The value is the absolute residual, stored under the row
         // subscript so LowessSort and the rmode 2 pass can read it through the same ip.
         if (rmode != 1) {
            plot.AddLine(x[ip[i]],yest,-1);
         } else {
            dresids[ip[i]] = yest;
         }

         // advance the next loop
            if(i==ndata-1) break;
            // The next target is the next sorted x. The window slides right one point at a time
            // while the point beyond it is nearer the target than the window's lowest point. For
            // example, window x 1,2,3 with next 4 and target 3 moves to 2,3,4, because 4-3 < 3-1.
            xtarget=x[ip[i+1]];
            // slide the window right while the next point is closer to the target than its lowest point
            while ( (ur<ndata-1) && (xnext-xtarget < xtarget-xmiddle) ) {
               ll++;
               ur++;
               xmiddle=x[ip[ll]];
               xupper=xnext;
               // At the right end xnext keeps its last value, but the ur test stops any further
               // sliding.
               if (ur<ndata-1) {
                  xnext=x[ip[ur+1]];
               }
            }

      } // end est loop for each x value

      return true;

   } // end of lowess3


   //------------------------------------------------------------------------;
   // function lowess_value
   //    weighted local linear estimate at xtarget over the window ll..ur;
   //    with rmode=1 returns the absolute residual at point i instead.
   //------------------------------------------------------------------------;

   double lowess_value(double[] x,double[] y,double[] dresids,int[] ip,
               int ll,double xmiddle,int ur,double xupper,
               int i,double xtarget,int rmode,double dscale) {
      double dres = 0.0D;
      double dw;
      double dwork;
      double d = xupper - xtarget;   // larger distance from the target to a window end

      // d is the larger of the target's distances to the two window ends, so the farther end
      // always gets tricube weight zero.
      if (xtarget-xmiddle > d) d = xtarget - xmiddle;
      double yest;
      double xsqdev=0.0D; // weighted sum of squared deviations of the xs
      double xycor=0.0D;     // weighted sum of cross-products
      double sumwt=0.0D;    // sum of weights
      double xprod=0.0D;    // weighted sum of xs
      double ysum=0.0D;     // weighted sum of ys
      double xsumsq=0.0D;   // weighted sum of squares of xs
      for(int j=ll; j<=ur; j++) {
         double xtemp = x[ip[j]];
         double ytemp = y[ip[j]];
         if(rmode==2) dres=dresids[ip[j]];
         if(d==0.0D) {  // can only put one point at d==0
            if(xtemp!=xtarget) { continue; }
            dw=1.0D;
         } else {
            // Tricube weight: u=|xtarget-x|/d, and the weight is (1-u^3)^3. Points with u of 1 or
            // more are skipped. For example, u=0.5 gives 0.875^3, about 0.67.
            dw=Math.abs((xtarget-xtemp)/d);
            if(!(dw<1.0D))  continue;
            dwork=1.0D-Math.abs(dw*dw*dw);
            dw=dwork*dwork*dwork;
            if ( (dscale!=0.0D) && (rmode==2) ) {
               // The bisquare factor is (1-u^2)^2 with u=|residual|/(6*dscale). A residual of
               // three times the scale gives u=0.5 and a factor of 0.5625, and residuals of six
               // times the scale or more drop out of the fit.
               double dr=Math.abs(dres/(6.0D*dscale));
               if (!(dr<1.0D)) continue;
               dwork=1.0D-Math.abs(dr*dr);
               dw *= dwork*dwork;
            }
         }  // end else
         xycor+=dw*xtemp*ytemp;
         xprod+=dw*xtemp;
         ysum+=dw*ytemp;
         sumwt+=dw;
         xsumsq+=dw*xtemp*xtemp;
      }  // end inner loop over window values

      // Weighted least squares from the sums: xsqdev = Σwx² - (Σwx)²/Σw, slope = (Σwxy -
      // Σwx·Σwy/Σw)/xsqdev. The intercept term is the weighted y mean minus slope times the
      // weighted x mean.
      xsqdev=xsumsq - xprod*xprod/sumwt;
      // If the weighted spread of x is not positive, as when all weight sits on one x, the fit is
      // the weighted y mean.
      if(xsqdev>0.0D) {
         double slope = (xycor - xprod * ysum/sumwt) / xsqdev;
         yest=(ysum-slope*xprod)/sumwt + slope * xtarget;
      } else {
         yest= ysum/sumwt;
      }
      // With rmode 1 the caller gets |y - fit| at point i instead, which becomes that point's
      // residual.
      if (rmode!=1) {
         return(yest);
      }
      return(Math.abs(y[ip[i]]-yest));

   } // end of lowess_value



   //-----------------------------------------------------------------------------;
   //                     double LowessSort()                                    |
   //                                                                            |
   //  Heapsorts the first kr entries of key through the subscript vector ks     |
   //  (key itself is left unchanged; missing values sort last) and returns a   |
   //  value from the middle of the non-missing keys.  On return ks holds       |
   //  zero-based subscripts in ascending order of key.                         |
   //=============================================================================;

   double LowessSort(double[] key,int[] ks,int kr)
   {
      int nn = kr;
      int  kk,nu,nl,ir,j,ie;
      double k,ue;
      double unext = 0.0D;

      // With one key no sorting is done and ks is left as the caller passed it.
      if (nn == 1) {
         return(key[0]);
      }

      int nchange = 0;
      int nblank = 0;
      double tempmax = 0.0D;
      // This pass counts the non-missing keys in nchange and finds their maximum. nblank records
      // whether a first real value has been seen, so tempmax starts from data.
      for(int ii=0; ii<nn; ii++) {
         if(key[ii] != DMISSV) {
            nchange++;
            if(nblank == 0) {
               tempmax=key[ii];
               nblank=1;
            } else {
               if(key[ii]>tempmax) {
                  tempmax=key[ii];
               }
            }
         }
      }

      // one-based subscripts while sorting
      for(kk = 1; kk <= nn; kk++) {
         // Heap positions and stored subscripts are one-based while sorting, so the children of
         // position p are 2p and 2p+1.
         ks[kk-1]=kk;
      }

      // nl starts just past the last parent. While nl>1, each step sifts one parent down to build
      // the heap. After that, each step swaps the largest remaining key to position nu and shrinks
      // nu.
      nl = (nn >> 1) + 1;
      nu = nn;

      while (true) {
         // missing keys are treated as larger than the largest key
         if (nl > 1) {
            // building the heap
            nl--;
            ir=ks[nl-1];
            // A missing key compares as tempmax+1, above every real key, so it ends up after them.
            // For example, keys 3, missing, 1 give ks 2, 0, 1.
            if(key[ir-1] != DMISSV) { k=key[ir-1]; } else { k=tempmax+1.0D; }
         } else {
            // move the top of the heap to the end
            ir=ks[nu-1];
            if (key[ir-1] != DMISSV) { k=key[ir-1]; } else { k=tempmax+1.0D; }
            // The largest remaining entry moves into the freed last slot, and the old last entry
            // ir is sifted down from the top.
            ks[nu-1]=ks[0];
            nu--;
            // When one entry is left it is the smallest. Subscripts are then shifted to zero-based
            // before a key near the middle of the nchange real keys is returned.
            if(nu==1) {
               ks[0]=ir;
               for (int ii=0; ii<nn; ii=ii+1) {
                  ks[ii]--;  // back up 1 to make zero offset
               }
               if (nchange % 2 != 0) {
                  return(key[ks[nchange/2]]);
               } else {
                  return( 0.5*(key[ks[nchange/2-1]]+key[ks[nchange/2]]) );
               }
            }
         }

         // sift k down from position nl
         j = nl;
         // j is the hole and ie its left child. The larger child moves up while k is smaller than
         // it; otherwise ie=nu+1 ends the loop.
         ie = nl << 1;
         while (ie <= nu) {
            if (key[ks[ie-1]-1] != DMISSV) {
               ue=key[ks[ie-1]-1];
            } else {
               ue=tempmax+1.0D;
            }
            // A right child exists only when ie<nu, so unext is read only then.
            if (ie < nu) {
               if (key[ks[ie]-1] != DMISSV) {
                  unext=key[ks[ie]-1];
               } else {
                  unext=tempmax+1.0D;
               }
            }
            if ((ie < nu) && (ue < unext)) {
               ie++;
               ue=unext;
            }
            if (k < ue) {
               ks[j-1]=ks[ie-1];
               j=ie;
               ie+=ie;
               continue;
            }
            ie = nu + 1;
         }
         // ir, the subscript of k, fills the final hole.
         ks[j-1]=ir;
      }
   }
}
