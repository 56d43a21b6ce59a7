/**
 * plots for multiple regression
 */
public class MregRplt {

   double DMISSV  = -32768.0;
   double FUZZ    = 1.0000000000000002e-10;
   double LARGENUMBER = 9.9999999999e8;

   private Distributions m_d;

 /**
  * Plot observed values against predicted values, with a diagonal reference line
  @param pl        Plot object
  @param data      DialogData1 structure
  @param statistics matrix of descriptive statistics
  @param useObs    flags indicating which observations to use
  @param n         number of observation
  @param nlines    number of line segments
  @param y_est     estimated response values
  */
   public void ObservedPlot(Plot pl, DialogData1 data, double[][] statistics, boolean[] useObs,
                         int n, int nlines, double[] y_est){
      int nxord, nyord;

      pl.Gron();
      pl.Setaxis(1, statistics[0][8], statistics[0][9], 'N');
      pl.Setaxis(2, statistics[0][8], statistics[0][9], 'N');
      pl.Grid(true, true);


      nxord = pl.cnttic(pl.PC[1]/(pl.Xtick[0]-1.));
      pl.Drawaxis(1, (int)(pl.Xtick[0]-1), nxord, 0);

      nyord = pl.cnttic(pl.PC[3]/(pl.Ytick[0]-1.));
      pl.Drawaxis(2, (int)(pl.Ytick[0]-1), nyord, 0);

      pl.SetTitle("predicted", 1);
      pl.SetTitle("observed", 2);
      pl.SetTopTitle("Plot of "+data.DisplayName[0], "");
      pl.Drawtop();

      pl.Drawmarks(1, 1, 1);
      pl.Drawmarks(2, 1, 1);
      pl.SetNumLineSets(2);
      pl.SetNumLines(nlines+2);
      pl.AddLineSet(nlines, 0, 1);
      for(int row=0; row<n; row++){
         if(useObs[row]){
           pl.AddLine(y_est[row], data.data[0][row], row);
         };
      };
      pl.AddLineSet(2, 1, 0);
      pl.AddLine(pl.PC[0], pl.PC[0], -1);
      pl.AddLine(pl.PC[0]+pl.PC[1], pl.PC[0]+pl.PC[1], -1);
      pl.Groff();
   }

 /**
  * Plot residuals with a zero reference line
  @param pl        Plot object
  @param data       DialogData structure
  @param statistics Matrix of descriptive statistics
  @param useObs    flags indicating which observations to use
  @param n         number of observations
  @param nLines    number of line segments
  @param y_est     estimated response values
  @param xFlag     variable to plot residual against; 0=x-variable, 1=predicted
                     y-value, 2=observation number
  @param plotX     index to x-axis variable
  @param rFlag     0: ordinary residuals; 1: studentized internal residuals
  @param varmap    number of the variable in the data set (instead of the
                     position of the variable in the used variable list;
                     e.g. 0 is the dependent variable)
  @param nVars     number of entries in varSelect and varmap (all variables)
  @param varSelect logical flags indicating which variables are used
  @param df        degrees of freedom for residual mean square
  @param mse       residual mean square
  @param leverage  leverage (used only for studentized internal residuals)
  */
   public void ResidualPlot(Plot pl, DialogData1 data, double[][] statistics,
            boolean[] useObs, int n, int nLines, double[] y_est,
            int xFlag, int plotX, int rFlag, int[] varmap, int nVars,
            boolean[] varSelect, int df, double mse, double[] leverage){

      int nordx, nordy;
      double y, xmax, xmin, ymax, ymin, xplt;

      int count = 0, plotS = 0;
      for(int i=0; i<nVars; i++){
        if(varSelect[i]){
          if(count == plotX){
            plotX = varmap[i];
            plotS = i+1;
            break;
          };
          count = count+1;
        };
      };

      // studentized residuals need at least 2 residual degrees of freedom and a nonzero error term
      if(df <= 1 || mse == 0.0){
         rFlag = 0;
      }

      pl.Gron();
      xmin = DMISSV;
      xmax = DMISSV;
      ymin = 0.;
      ymax = 0.;
      xplt = 0.;
      for (int row=0;row<n;row++){
        if(useObs[row]){
          y=data.data[0][row]-y_est[row];
          if(Math.abs(y)<FUZZ)y=0.0;
          if (rFlag == 1){
            if (leverage[row] < 1.){
              y = y/(Math.sqrt((mse-y*y/(1.- leverage[row]))/(df -1.))*
                     Math.sqrt(1.- leverage[row]));
            } else {
              y = LARGENUMBER;
            }
          }
          if (y < ymin) ymin=y;
          if (y > ymax) ymax=y;
          xplt = (double)(row+1);
        }
      }
      pl.Setaxis(2, ymin, ymax, 'N');
      if(xFlag == 1){
        for (int row=0;row<n;row++){
          if(useObs[row]){
            if(xmin == DMISSV) {
              xmin= y_est[row];
              xmax= y_est[row];
            }else{
              if (y_est[row] < xmin) xmin = y_est[row];
              if (y_est[row] > xmax) xmax = y_est[row];
            }
          }
        }
      }
      if(xFlag == 0){
        pl.Setaxis(1, statistics[plotS][8], statistics[plotS][9], 'N');
      }else if(xFlag == 1){
        pl.Setaxis(1, xmin, xmax, 'N');
      }else{
        pl.Setaxis(1, 1., xplt, 'N');
      }
      pl.Grid(true, true);
      nordx = pl.cnttic(pl.PC[1]/(pl.Xtick[0]-1.));
      pl.Drawaxis(1, (int)(pl.Xtick[0]-1), nordx, 0);
      nordy = pl.cnttic(pl.PC[3]/(pl.Ytick[0]-1.));
      pl.Drawaxis(2, (int)(pl.Ytick[0]-1), nordy, 0);

      switch(xFlag){
      case 0:  pl.SetTitle(data.DisplayName[plotX], 1);
               break;
      case 1:  pl.SetTitle("predicted "+data.DisplayName[0], 1);
               break;
      case 2:  pl.SetTitle("row number", 1);
               break;
      }
      pl.SetTitle("Residual", 2);

      if (rFlag == 1){
        pl.SetTopTitle("Studentized Residuals", "");
      }else{
        pl.SetTopTitle("Ordinary Residuals", "");
      }

      pl.Drawtop();
      pl.Drawmarks(1, 1, 1);
      pl.Drawmarks(2, 1, 1);
      pl.SetNumLineSets(2);
      pl.SetNumLines(nLines+2);
      pl.AddLineSet(nLines, 0, 1);

      for(int row=0;row<n;row++){
        if(useObs[row]) {
          y=data.data[0][row] - y_est[row];
          if(Math.abs(y)<FUZZ)y=0.0;
          if (rFlag == 1){
            if ( leverage[row] < 1.){
              y = y/(Math.sqrt((mse-y*y/(1.- leverage[row]))/(df -1.))*
                      Math.sqrt(1.- leverage[row]));
            }else{
              y = LARGENUMBER;
            }
          }

          switch(xFlag){
          case 0: xplt=data.data[plotX][row];
                  pl.AddLine(xplt, y, row);
                  break;
          case 1: xplt=y_est[row];
                  pl.AddLine(xplt, y, row);
                  break;
          case 2: xplt=(double)(row+1);
                  pl.AddLine(xplt, y, row);
                  break;
        }
      }
   }
   pl.AddLineSet(2, 1, 0);
   for(int i=0; i<2; i++){
     pl.AddLine(pl.PC[0]+i*pl.PC[1], 0., -1);
   }
   pl.Groff();
   }
}
