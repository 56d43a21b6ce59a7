//----------------------------------------------------------------------------;
//     public class XYZScatterplot
//
//----------------------------------------------------------------------------;

public class XYZScatterplot {
  /**
   * Sentinel for a missing value. A row is plotted only when X, Y and Z all differ from it.
   */
  double DMISSV = -32768.0D;
  private Misc m_misc = new Misc();

  //------------------------------------------------------------------------;
  //    CreateXYZScatterplot
  //------------------------------------------------------------------------;

  public void CreateXYZScatterplot(
      Plot      plot,                // The plot object for the XYZ plot
      double    X[],
      double    Y[],
      double    Z[],
      int       rowsdata,       // number of rows in the data object
      String    Xname,
      String    Yname,
      String    Zname,
      double    Xmin,
      double    Xmax,
      double    Ymin,
      double    Ymax,
      double    Zmin,
      double    Zmax,
      int       numrecs,
      int       plotline,       // 0 for no line on the scatterplot
      int       linecolortype,  // color type for the scatterplot
      int       smooth)         // 0 none, 1-6 projection line to a side of the box
  {

      // Every drawing call below must come between this call and Groff.
      plot.Gron(true);  // turn on graphics mode

      plot.Setaxis(1,Xmin,Xmax,'N');
      plot.Setaxis(2,Ymin,Ymax,'N');
      plot.Setaxis(3,Zmin,Zmax,'N');
      // PC[1], PC[3] and PC[5] serve as the X, Y and Z axis lengths, and each is divided by the
      // tick count minus one for the mark spacing.
      int tic1 = plot.cnttic(plot.PC[1]/(plot.Xtick[0] - 1.0D));
      plot.Drawaxis(1,(int)(plot.Xtick[0] - 1.0D),tic1,0);
      int tic2 = plot.cnttic(plot.PC[3]/(plot.Ytick[0] - 1.0D));
      plot.Drawaxis(2,(int)(plot.Ytick[0] - 1.0D),tic2,0);
      int tic3 = plot.cnttic(plot.PC[5]/(plot.Ztick[0] - 1.0D));
      plot.Drawaxis(3,(int)(plot.Ztick[0] - 1.0D),tic3,0);
      plot.Grid(true,true);
      plot.SetTitle(Xname,1);
      plot.SetTitle(Yname,2);
      plot.SetTitle(Zname,3);
      plot.SetTopTitle("X-Y-Z Scatterplot","");
      plot.Drawtop();
      plot.Drawmarks(1,1,1);
      plot.Drawmarks(2,1,1);
      plot.Drawmarks(3,1,1);

    // set the number of line sets and lines; do not count the missing data
       if (smooth==0) {
          plot.SetNumLineSets(1);
          plot.SetNumLines(numrecs);
       } else {
          // With projection lines, each complete point also gets its own two-point set. That makes
          // 1+numrecs sets, and numrecs scatter points plus two ends per line.
          plot.SetNumLineSets(1 + numrecs);
          plot.SetNumLines(3 * numrecs);
       }
       // numrecs has to equal the number of rows with all three values present for the declared
       // set size to match the points added.
       plot.AddLineSet(numrecs,plotline,linecolortype);
       for (int i = 0; i < rowsdata; i++) {
          if (X[i]!=DMISSV && Y[i]!=DMISSV && Z[i]!=DMISSV) {
             plot.AddLine(X[i],Y[i],Z[i],i);
          }
       }

       if (smooth>0) {
          // draw a line from each point to one side of the box
          for(int i=0; i < rowsdata; i++) {
            // 1,2 to the low/high Z side; 3,4 to the low/high X side;
            // 5,6 to the low/high Y side

             // Each line runs from the point to the box face chosen by smooth. The faces are PC[0]
             // and PC[0]+PC[1] for X, PC[2] and PC[2]+PC[3] for Y, and PC[4] and PC[4]+PC[5] for
             // Z; the other two coordinates are kept.
             if (X[i]!=DMISSV && Y[i]!=DMISSV && Z[i]!=DMISSV) {
                plot.AddLineSet(2,2,0);
                plot.AddLine(X[i],Y[i],Z[i],-1);
                switch (smooth) {
                  case 1: plot.AddLine(X[i],Y[i],plot.PC[4],-1); break;
                  case 2: plot.AddLine(X[i],Y[i],plot.PC[4]+plot.PC[5],-1); break;
                  case 3: plot.AddLine(plot.PC[0],Y[i],Z[i],-1); break;
                  case 4: plot.AddLine(plot.PC[0]+plot.PC[1],Y[i],Z[i],-1); break;
                  case 5: plot.AddLine(X[i],plot.PC[2],Z[i],-1); break;
                  case 6: plot.AddLine(X[i],plot.PC[2]+plot.PC[3],Z[i],-1); break;
                  // A smooth value above 6 leaves the set with only the data point.
                  default: break;
                }
            } // end if-not missing values
         } // end for-rowsdata
      }

      plot.Groff();  // turn off graphics mode

  }


  //#################################################################################
  //
  //                        Scatterplot Draftsman's Display
  //
  //#################################################################################

  //---------------------------------------------------------------------------------
  // method CreateDraftsman
  //   Three scatterplots in an L-shaped layout of half-unit panels:
  //   X vs Y upper left, X vs Z lower left, Y vs Z lower right.
  //---------------------------------------------------------------------------------

  public void CreateDraftsman(
      Plot      plot,                   // The plot object for the XYZ plot
      double    X[],
      double    Y[],
      double    Z[],
      int       rowsdata,           // number of rows in the data object
      String    Xname,
      String    Yname,
      String    Zname,
      double    Xmin,
      double    Xmax,
      double    Ymin,
      double    Ymax,
      double    Zmin,
      double    Zmax,
      int       numrecs)
  {
      // All drawing up to Groff must come after this call.
      plot.Gron();

      // Both axes run 0..1, so every position below is a fraction of the square and the panels are
      // laid out by hand.
      plot.Ticgap = 0;
      plot.Setaxis(1,0.0D,1.0D,'N');
      plot.Setaxis(2,0.0D,1.0D,'N');

      plot.SetTitle(Xname,1);
      plot.SetTitle(Yname,2);
      plot.SetTitle(Zname,3);

      plot.SetTopTitle("Draftsman's Plot","");
      plot.Drawtop();

      double Q_Xmin=0.0D;
      double Q_Xmax=1.0D;
      double Q_Ymin=0.0D;
      double Q_Zmax=1.0D;

      // Each panel is half the unit square on a side.
      double sqnsize=0.5D;

      // data range plus a 0.1 margin on each side
      double spread=1.2000000000000002D;

      //  L-shaped outline and the inner dividers of the three panels
      plot.SetNumLineSets(5);
      // There are five sets: the outline of 7 points, the dividers of 3, and three scatter sets of
      // numrecs points each.
      plot.SetNumLines(10 + 3 * numrecs); // 10 frame lines plus the points of 3 plots
      plot.AddLineSet(7,1,0);  // outline
      plot.AddLineSet(3,1,0);  // inner dividers
      // These seven points trace (0,0), (1,0), (1,0.5), (0.5,0.5), (0.5,1), (0,1) and back to
      // (0,0). The last three draw (0,0.5)-(0.5,0.5)-(0.5,0), splitting the L into three panels.
      plot.AddLine(Q_Xmin,Q_Ymin,-1);
      plot.AddLine(Q_Xmax,Q_Ymin,-1);
      plot.AddLine(Q_Xmax,Q_Ymin+sqnsize,-1);
      plot.AddLine(Q_Xmin+sqnsize,Q_Ymin+sqnsize,-1);
      plot.AddLine(Q_Xmin+sqnsize,Q_Zmax,-1);
      plot.AddLine(Q_Xmin,Q_Zmax,-1);
      plot.AddLine(Q_Xmin,Q_Ymin,-1);
      plot.AddLine(Q_Xmin,Q_Ymin+sqnsize,-1);
      plot.AddLine(Q_Xmin+sqnsize,Q_Ymin+sqnsize,-1);
      plot.AddLine(Q_Xmin+sqnsize,Q_Ymin,-1);

      double xn, yn;

      for (int i=0; i<3; i++) {

         plot.AddLineSet(numrecs,0,1);

         double deltaz;
         double deltax;
         // deltax scales the horizontal variable and deltaz the vertical one, whichever pair the
         // panel shows.
         if (i==0) {
            // X vs Y
            deltax =spread*(Xmax-Xmin);
            deltaz =spread*(Ymax-Ymin);
         } else if (i==1) {
            // X vs Z
            deltax =spread*(Xmax-Xmin);
            deltaz =spread*(Zmax-Zmin);
         } else {
            // Y vs Z
            deltax =spread*(Ymax-Ymin);
            deltaz =spread*(Zmax-Zmin);
         }

         for (int j=0; j<rowsdata; j++) {
            // Rows missing any of the three variables are left out of all panels, so each scatter
            // set gets the same rows.
            if (X[j]!=DMISSV && Y[j]!=DMISSV && Z[j]!=DMISSV) {
               if (i==0) {
                  // For example, X at Xmin maps to 0.5*0.1=0.05 and X at Xmax to 0.5*(0.1+1/1.2),
                  // about 0.467. The upper and right panels then add 0.5.
                  xn=sqnsize*(0.1D +(X[j]-Xmin)/deltax);
                  yn=sqnsize*(0.1D +(Y[j]-Ymin)/deltaz);
                  plot.AddLine(xn,sqnsize+yn,j);             // upper left panel
               } else if (i==1) {
                  xn=sqnsize*(0.1D +(X[j]-Xmin)/deltax);
                  yn=sqnsize*(0.1D +(Z[j]-Zmin)/deltaz);
                  plot.AddLine(xn,yn,j);                     // lower left panel
               } else {
                  xn=sqnsize*(0.1D +(Y[j]-Ymin)/deltax);
                  yn=sqnsize*(0.1D +(Z[j]-Zmin)/deltaz);
                  plot.AddLine(sqnsize+xn,yn,j);             // lower right panel
               }
            } // end if no missing variables
         } // end for each record
      } // end for each scatterplot

      // Name the axes along the outside
      plot.Wput(Xname,3,Q_Xmin+0.5D*sqnsize,-0.05D,0.0D);
      // Xname goes under the lower left panel and Yname under the lower right. Yname also goes
      // left of the upper left panel, and Zname left of the lower left, matching the variable
      // along each outer edge.
      plot.Wput(Yname,3,Q_Xmin+1.5D*sqnsize,-0.05D,0.0D);
      plot.Wput(Yname,4,-0.05D,Q_Ymin+1.5D*sqnsize,0.0D);
      plot.Wput(Zname,4,-0.05D,Q_Ymin+0.5D*sqnsize,0.0D);

      plot.Groff( );

   } // end draftsman

   //###################################################################################
   //
   //                       Scatterplot Casement Display
   //
   //###################################################################################

   //-------------------------------------------------------
   // CreateCasementPlot
   //   Splits the Z range into levels and draws the X-Y
   //   scatterplot of each level side by side.
   //-------------------------------------------------------

   public void CreateCasementPlot(
      Plot      plot,                 // The plot object for the XYZ plot
      double    X[],
      double    Y[],
      double    Z[],
      int       rowsdata,         // number of rows in the data object
      String    Xname,
      String    Yname,
      String    Zname,
      double    Xmin,
      double    Xmax,
      double    Ymin,
      double    Ymax,
      double    Zmin,
      double    Zmax,
      int       numrecs) {

      plot.Gron();  // turn on graphics mode

      double dmaxdist;

      plot.Ticgap=0;
      plot.Setaxis(1,Xmin,Xmax,'N');
      plot.Setaxis(2,Ymin,Ymax,'N');
      plot.Setaxis(3,Zmin,Zmax,'N');
      plot.SetTitle(Xname,1);
      plot.SetTitle(Yname,2);
      plot.SetTitle(Zname,3);
      plot.SetTopTitle(new StringBuffer().append("Casement Plot by Levels of ").append(Zname).toString(), " ");
      plot.Drawtop();

      // keep only the first and last tick on the X and Y axes
      int lasttick = (int)(plot.Xtick[0] + 0.5D);                     // index of the last X tick
      // Xtick[0] holds the tick count and the values start at index 1. Copying the last value into
      // slot 2 and setting the count to 2 keeps only the first and last ticks; for example, count
      // 6 keeps Xtick[1] and Xtick[6].
      plot.Xtick[2] = plot.Xtick[lasttick];
      plot.Xtick[0] = 2.0D;

      lasttick = (int)(plot.Ytick[0] + .5D);                     // index of the last Y tick
      plot.Ytick[2] = plot.Ytick[lasttick];
      plot.Ytick[0] = 2.0D;

      plot.Drawmarks(1,1,1);
      plot.Drawmarks(2,1,1);

      // number of Z levels
      int  levelct = (int)(plot.Ztick[0]+.5D)-1;

      plot.SetNumLineSets(levelct+levelct);
      plot.SetNumLines(5 + 2 * (levelct-1) + numrecs);

      // rectangle
         plot.AddLineSet(5,1,0);
         // The rectangle uses PC start and extent for X and Y and closes by repeating its first
         // corner.
         plot.AddLine(plot.PC[0],plot.PC[2],-1);
         plot.AddLine(plot.PC[0] + plot.PC[1],plot.PC[2],-1);
         plot.AddLine(plot.PC[0]+plot.PC[1],plot.PC[2] + plot.PC[3],-1);
         plot.AddLine(plot.PC[0],plot.PC[2]+plot.PC[3],-1);
         plot.AddLine(plot.PC[0],plot.PC[2],-1);

      // vertical lines separating the Z levels
         for (int ii=1; ii<levelct; ii++) {
            plot.AddLineSet(2,1,0);
            // Dividers sit at equal fractions ii/levelct of the X extent, one between each pair of
            // levels.
            plot.AddLine(plot.PC[0] + ((double)ii*plot.PC[1])/(double)(levelct),plot.PC[2],-1);
            plot.AddLine(plot.PC[0] + ((double)ii*plot.PC[1])/(double)(levelct),plot.PC[2] + plot.PC[3],-1);
         }

      // put the labels for z

      int yi;
      String value;
      for (int ii=0; ii<=levelct; ii++) {
         yi=ii+1;
         // The levelct+1 values Ztick[1..levelct+1] are written one per strip boundary, at
         // fraction ii/levelct across.
         value = Misc.toString(plot.Ztick[yi]);
         plot.Wput(value,6,(double)ii/(double)(levelct),1.1D,0.0D);
      }

      int  i;
      double yrel; double dpoint;

      dmaxdist=DMISSV;
      double dmindist=DMISSV;

      for (int ii=0; ii<levelct; ii++) {
         // count of points in this level
         i = 0;

         for (int j=0; j<rowsdata; j++) {
            if (X[j]!=DMISSV && Y[j]!=DMISSV && Z[j]!=DMISSV) {
               // Z bounds of this level; the first level also takes its lower bound
               dmindist=plot.PC[4]+(double)ii*plot.PC[5]/(double)(levelct);
               dmaxdist=plot.PC[4]+(double)(ii+1)*plot.PC[5]/(double)(levelct);
               // Levels are open below and closed above within PC[4]..PC[4]+PC[5]. The first level
               // also takes values at or below its lower end, so each Z lands in at most one
               // level.
               if (ii!=0) {
                  if (((Z[j]>dmaxdist) || (Z[j]<=dmindist))) continue;
               } else {
                  if (Z[j]>dmaxdist) { continue; }
               }
               // map X into the part of the axis for this level
               dpoint=plot.PC[0]+(((double)ii+((X[j]-plot.PC[0])/plot.PC[1]))*plot.PC[1])/(double)(levelct);
               yrel=Y[j];
               plot.AddLine(dpoint,yrel,j);  // result is x,y point plus array pointer
               i++;
            }
         }

         // The level's point set is given the count i of points just added for it.
         plot.AddLineSet(i,0,1);
      }

      plot.Groff( );           // turn off graphics mode
  } // end casement plot

}
