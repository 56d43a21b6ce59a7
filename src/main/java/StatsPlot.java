/**
 * Draws up to four stacked panels for each selected variable in one plot: box-and-whisker,
 * jittered scatter, histogram and probability plot, chosen by FDD.opts[0..3]. CreatePlots reads
 * per-variable summaries from rows of A and raw values from FDD.data. It counts outliers first so
 * it can size the plot's line and block storage, then draws a grid, each column's panels and the
 * column labels between Gron and Groff. Tabulate fills the shared freqs array, so it must run
 * before each histogram reads freqs. Values equal to DMISSV are skipped throughout.
 */
public class StatsPlot
{
   /**
    * Missing-value marker, compared by exact equality; it also marks INMn and INMx as not yet set.
    */
   double DMISSV=-32768;
   RandomNumbers m_r =new RandomNumbers();
   /**
    * Bin counts from the latest Tabulate call, replaced on every call.
    */
   int freqs[];

   public StatsPlot()
   {
   }

   /**
    * Selected maps each of the Items columns to a row of FDD.data, and row i of A holds that
    * column's summaries: 0 count, 1 and 2 marked values, 6 a reference-line parameter, 8 and 9
    * axis range, 11 and 12 box edges. Nothing is drawn when no option is set.
    */
   public void CreatePlots(Plot p, DialogData1 FDD, int Selected[],
                       int Items, int N, double A[][],
                       Statistics s, Distributions d)
   {
      int i,j,q,r,NOut;
      int bins;
      int Cont[], nlists, nlines;
      double Xs[],Ys[],SMn[],SMx[],INQ1[],INQ2[],INMn[],INMx[];
      double BlockX,BlockUPX,BlockUPY,BlockH;
      double a[],b[],Z1,Z2,z1,z2,Val,d1,d2,Lo3,Hi3,ZScale,ZOff,Zq;
      int idx[];
      int NNN,GraphSets,Pts;

      i=j=q=r=NOut=0;
      idx=new int[N];

      a=new double[4];

      GraphSets=0;

      if (FDD.opts[0]==1) GraphSets++;
      if (FDD.opts[1]==1) GraphSets++;
      if (FDD.opts[2]==1) GraphSets++;
      if (FDD.opts[3]==1) GraphSets++;
      if (GraphSets==0) return;

      Cont=new int[Items];
      Xs=new double[Items];
      Ys=new double[Items];
      SMn=new double[Items];
      SMx=new double[Items];
      INQ1=new double[Items];
      INQ2=new double[Items];
      INMn=new double[Items];
      INMx=new double[Items];


      NNN=0;

      for (i=0;i<Items;i++)
      {
          Cont[i]=(int)(.5+A[i][0]); NNN+=Cont[i];
          INQ1[i]=A[i][1];
          INQ2[i]=A[i][2];
          Xs[i]=A[i][8];
          Ys[i]=A[i][9];
          SMn[i]=A[i][11];
          SMx[i]=A[i][12];
          INMn[i]=DMISSV;
          INMx[i]=DMISSV;
      }

      // Clip bounds for the probability plot's vertical axis; points whose score falls outside
      // them are left out.
      Z1=d.invnormal(.001);  Z2=d.invnormal(0.9990000000000001);

      // count outliers (beyond 1.5 spreads) and far outliers (beyond 3 spreads);
      // the remaining values give the whisker ends
      for (i=0;i<Items;i++)
      {
         // With SMn 10 and SMx 20, the inner fences are -5 and 35 and the outer fences are -20 and
         // 50. NOut and r are totals over all columns and are used only to size storage.
         d1=SMn[i]-1.5*(SMx[i]-SMn[i]);
         d2=SMx[i]+1.5*(SMx[i]-SMn[i]);
         z1=SMn[i]-3*(SMx[i]-SMn[i]);
         z2=SMx[i]+3*(SMx[i]-SMn[i]);

         for (j=0;j<N;j++)
         {
            if (FDD.data[Selected[i]][j]==DMISSV) continue;
            if (FDD.data[Selected[i]][j]<d1 || FDD.data[Selected[i]][j]>d2) {NOut++;
               if (FDD.data[Selected[i]][j]<z1 || FDD.data[Selected[i]][j]>z2) r++;
            }
            else
            {
               // The first in-fence value seeds both whisker ends; INMn still equal to DMISSV
               // means the ends are unset.
               if (INMn[i]==DMISSV) INMx[i]=INMn[i]=FDD.data[Selected[i]][j];
               else
               {
                  if (FDD.data[Selected[i]][j]<INMn[i]) INMn[i]=FDD.data[Selected[i]][j];
                  if (FDD.data[Selected[i]][j]>INMx[i]) INMx[i]=FDD.data[Selected[i]][j];
               }
            }
         }
      }

      p.Gron();
      p.PORT[0]=0.0;
      p.PORT[1]=.85;
      p.PORT[2]=-0.05;
      p.PORT[3]=1.05;

      p.Setaxis(1,0.0,1.0,'N');
      p.Setaxis(2,0.0,1.0,'N');

      // Capacities must cover every set and line added below, starting with Items+1 vertical and
      // GraphSets+1 horizontal grid lines of two points each.
      nlists=1+GraphSets+Items+1;
      nlines=2+2*GraphSets+2*(Items+1);

      if (FDD.opts[0]==1)
      {
         // Each box needs three sets holding 21+1 lines, plus one set and line per outlier and one
         // more per far outlier.
         nlists+=3*Items+NOut+r;
         nlines+=22*Items+NOut+r;
      }

      if (FDD.opts[1]==1)
      {
         nlists+=Items;
         nlines+=NNN;
      }

      // Each column reserves up to 30 histogram bars plus one box block.
      p.SetNumBlockSets(2*Items);
      p.SetNumBlocks(31*Items);

      if (FDD.opts[3]==1)
      {
         nlists+=3*Items;
         // Each probability plot needs a 3-line axis set, a point set of up to Cont lines and a
         // 2-line reference set, counted even when the reference line is not drawn.
         nlines+=NNN+5*Items;
      }

      p.SetNumLineSets(nlists);
      p.SetNumLines(nlines);

      for (i=0;i<=Items;i++)
      {
         p.AddLineSet(2,1,0);
         p.AddLine((double)i/Items,0.0,-1);
         p.AddLine((double)i/Items,1.0,-1);
      }

      for (i=0;i<=GraphSets;i++)
      {
         p.AddLineSet(2,1,0);
         p.AddLine(0.0,(double)i/GraphSets,-1);
         p.AddLine(1.0,(double)i/GraphSets,-1);
      }

      b=new double[3];
      for (q=0;q<Items;q++)
      {
         // Widens the axis range by 5% on each side and takes the adjusted limits from b[0] and
         // b[1]; these limits also set the scatter and box x scale.
         p.fixnumeric(Xs[q]-0.05*(Ys[q]-Xs[q]),Ys[q]+.05*(Ys[q]-Xs[q]),b);
         Xs[q]=b[0]; Ys[q]=b[1];

         // Sturges' rule for the number of histogram bins
         bins=(int)Math.ceil(1.0+3.322*Math.log((double)Math.ceil(Cont[q]))/2.302585092994);
         // Dividing by ln 10 gives a base-10 log, so n=100 yields ceil(7.644)=8 bins; the cap of
         // 30 keeps within the 31 blocks reserved per column.
         if (bins>30) bins=30;

         Tabulate(FDD.data[Selected[q]],N,Xs[q],Ys[q],bins);

         // Column q spans q/Items to (q+1)/Items, and its panels use the middle 80%.
         BlockX=(q+0.1)/Items;

         BlockUPX=0.8/Items;

         // Panels stack from the bottom as probability, histogram, scatter, box, each in the next
         // free row of height 1/GraphSets with a 0.1-row margin. With all four on, the rows start
         // at 0.025, 0.275, 0.525 and 0.775, each 0.2 high.
         if (FDD.opts[3]==1 && FDD.opts[2]==1) BlockUPY=2.1/GraphSets;
         else if (FDD.opts[3]!=1 && FDD.opts[2]!=1) BlockUPY=0.1/GraphSets;
         else BlockUPY=1.1/GraphSets;

         BlockH=0.8/GraphSets;

         if (FDD.opts[1]==1)
         {
            p.AddLineSet(Cont[q],0,1);

            for (j=0;j<N;j++)
            {
               // x scales the value across the column, and y is random within the row to spread
               // ties apart.
               if ((Val=FDD.data[Selected[q]][j])!=DMISSV)
                  p.AddLine(BlockX+BlockUPX*((Val-Xs[q])/(Ys[q]-Xs[q])),BlockUPY+BlockH*m_r.RUniform(0.0,1.0),j);
            }
         }

         if (FDD.opts[3]==1) BlockUPY=1.1/GraphSets;
         else BlockUPY=0.1/GraphSets;

         if (FDD.opts[2]==1)
         {
            p.AddBlockSet(bins,0);
            d1=1.0/bins;

            // Bar heights are scaled by the tallest bin so that bin fills the row.
            for (j=0,d2=0.0;j<bins;j++) if (freqs[j]>d2) d2=freqs[j];

            for (j=0;j<bins;j++) p.AddBlock(BlockX+BlockUPX*j*d1,BlockUPY+BlockH*0.0,
                                            BlockX+BlockUPX*(j+1)*d1,BlockUPY+BlockH*freqs[j]/d2);
         }

         if (FDD.opts[3]==1 && FDD.opts[2]==1 && FDD.opts[1]==1) BlockUPY=3.1/GraphSets;
         else if (FDD.opts[3]==1 && FDD.opts[2]==1) BlockUPY=2.1/GraphSets;
         else if (FDD.opts[3]==1 && FDD.opts[1]==1) BlockUPY=2.1/GraphSets;
         else if (FDD.opts[2]==1 && FDD.opts[1]==1) BlockUPY=2.1/GraphSets;
         else if (FDD.opts[3]!=1 && FDD.opts[2]!=1 && FDD.opts[1]!=1) BlockUPY=0.1/GraphSets;
         else BlockUPY=1.1/GraphSets;

         // The linear map x = z2 + z1·v sends Xs to BlockX and Ys to BlockX+BlockUPX, the same
         // scale the scatter uses.
         z1=BlockUPX/(Ys[q]-Xs[q]);
         z2=BlockX-Xs[q]*z1;

         if (FDD.opts[0]==1)
         {


            // These two sets hold the 21 points traced next: whisker caps at INMn and INMx, the
            // box outline from SMn to SMx between heights 0.3 and 0.7, and the INQ2 mark through
            // it.
            p.AddLineSet(17,3,0);
            p.AddLineSet(4,3,0);

            p.AddLine(z2+z1*INMn[q],BlockUPY+BlockH*.55,-1);
            p.AddLine(z2+z1*INMn[q],BlockUPY+BlockH*.45,-1);
            p.AddLine(z2+z1*INMn[q],BlockUPY+BlockH*.5,-1);
            p.AddLine(z2+z1*SMn[q],BlockUPY+BlockH*.5,-1);
            p.AddLine(z2+z1*SMn[q],BlockUPY+BlockH*.7,-1);
            p.AddLine(z2+z1*(INQ2[q]-0.0),BlockUPY+BlockH*.7,-1);
            p.AddLine(z2+z1*INQ2[q],BlockUPY+BlockH*.6,-1);

            p.AddLine(z2+z1*INQ2[q],BlockUPY+BlockH*.4,-1);
            p.AddLine(z2+z1*INQ2[q],BlockUPY+BlockH*.6,-1);
            p.AddLine(z2+z1*(INQ2[q]+0.0),BlockUPY+BlockH*.7,-1);
            p.AddLine(z2+z1*SMx[q],BlockUPY+BlockH*.7,-1);
            p.AddLine(z2+z1*SMx[q],BlockUPY+BlockH*.3,-1);
            p.AddLine(z2+z1*(INQ2[q]+0.0),BlockUPY+BlockH*.3,-1);
            p.AddLine(z2+z1*INQ2[q],BlockUPY+BlockH*.4,-1);
            p.AddLine(z2+z1*(INQ2[q]-0.0),BlockUPY+BlockH*.3,-1);
            p.AddLine(z2+z1*SMn[q],BlockUPY+BlockH*.3,-1);
            p.AddLine(z2+z1*SMn[q],BlockUPY+BlockH*.5,-1);
            p.AddLine(z2+z1*SMx[q],BlockUPY+BlockH*.5,-1);
            p.AddLine(z2+z1*INMx[q],BlockUPY+BlockH*.5,-1);
            p.AddLine(z2+z1*INMx[q],BlockUPY+BlockH*.55,-1);
            p.AddLine(z2+z1*INMx[q],BlockUPY+BlockH*.45,-1);


            // Single marker for INQ1 at mid-height.
            p.AddLineSet(1,0,18);
            p.AddLine(z2+z1*INQ1[q],BlockUPY+BlockH*.5,-1);

            p.AddBlockSet(1,2);
            p.AddBlock(z2+z1*SMn[q],BlockUPY+BlockH*.3,z2+z1*SMx[q],BlockUPY+BlockH*.7);

            // Same fences as the counting loop; they must match so the outlier sets fit the
            // reserved capacity.
            d1=SMn[q]-1.5*(SMx[q]-SMn[q]);
            d2=SMx[q]+1.5*(SMx[q]-SMn[q]);
            Lo3=SMn[q]-3*(SMx[q]-SMn[q]);
            Hi3=SMx[q]+3*(SMx[q]-SMn[q]);

            for (j=0;j<N;j++)
            {
               if (FDD.data[Selected[q]][j]!=DMISSV)
               {
                  if (FDD.data[Selected[q]][j]<d1 || FDD.data[Selected[q]][j]>d2)
                  {
                     // Each outlier is its own one-point set, and far outliers get a second set in
                     // the INQ1 marker style drawn over it.
                     p.AddLineSet(1,0,1);
                     p.AddLine(z2+z1*FDD.data[Selected[q]][j],BlockUPY+BlockH*.5,j);
                     if (FDD.data[Selected[q]][j]<Lo3 || FDD.data[Selected[q]][j]>Hi3){
                        p.AddLineSet(1,0,18);
                        p.AddLine(z2+z1*FDD.data[Selected[q]][j],BlockUPY+BlockH*.5,j);
                     }
                  }
               }
            }

         }

         BlockUPY=0.1/GraphSets;

         // vertical scale of the probability plot in normal scores
         ZScale=BlockH/(Z2-Z1);
         // The offset maps Z1 to the row bottom and Z2 to its top.
         ZOff=BlockUPY-Z1*ZScale;

         if (FDD.opts[3]==1)
         {
            // The loop below treats idx[j] as the index of the value of rank j.
            s.IndexTable(FDD.data[Selected[q]],N,idx,false);

            // L-shaped frame running from the panel's top-left corner down to its bottom-right
            // corner.
            p.AddLineSet(3,1,0);
            p.AddLine(z2+z1*Xs[q],ZOff+ZScale*Z2,-1);
            p.AddLine(z2+z1*Xs[q],ZOff+ZScale*Z1,-1);
            p.AddLine(z2+z1*Ys[q],ZOff+ZScale*Z1,-1);

            Pts=0;

            for (j=0;j<N;j++)
            {
               i=idx[j];
               if (FDD.data[Selected[q]][i]==DMISSV) continue;


               // The plotting position is (rank − 0.375)/(n + 0.25) with a 1-based rank; for n=10
               // the lowest value gets 0.625/10.25 ≈ 0.061 before conversion to a score.
               Zq=d.invnormal((j+1-0.375)/(Cont[q]+0.25));

               if (Zq<Z1 || Zq>Z2) continue;
               p.AddLine(z2+z1*FDD.data[Selected[q]][i],ZOff+ZScale*Zq,j);
               Pts++;
            }
            // Declared after its points, with Pts counting only the points that passed the clip
            // bounds.
            p.AddLineSet(Pts,0,1);

            // Parameters for d.cdf. The reference line is drawn only when A[q][6] is positive, and
            // it maps both ends of the axis range through cdf and then invnormal.
            a[0]=A[q][1];
            a[1]=A[q][6];
            if (a[1]>0.0)
            {
               p.AddLineSet(2,1,0);

               Zq=d.invnormal(d.cdf(4,a,Xs[q]));
               p.AddLine(z2+z1*Xs[q],ZOff+ZScale*Zq,-1);

               Zq=d.invnormal(d.cdf(4,a,Ys[q]));
               p.AddLine(z2+z1*Ys[q],ZOff+ZScale*Zq,-1);
            }

         }
      }

      for (q=0;q<Items;q++) {
         // Column names sit centred under each column, just below the axis, in the viewport's
         // lower margin.
         p.Wput(FDD.DisplayName[Selected[q]].trim(),6,(q+0.5)/Items,-.02,0.0);
      }

      p.Groff();
   }

   void Tabulate(double Xi[],int N,double minx,double maxx,int q)
   {
      int i;
      int j;

      // A new array is made on each call, sized to the bin count q.
      freqs=new int[q];

      for (i=0;i<q;i++) freqs[i]=0;
      for (j=0;j<N;j++)
      {
         if (Xi[j]==DMISSV) continue;
         for (i=0;i<q;i++)
         {
            // A value goes in the first bin whose upper edge is at or above it. With range 0–10
            // and 5 bins the edges are 2, 4, 6, 8 and 10, so 2 lands in bin 0 and 3 in bin 1;
            // values below minx fall in bin 0 and values above maxx are not counted.
            if (Xi[j]<=minx+(i+1)*(maxx-minx)/q)
            {
               freqs[i]++;
               break;
            }
         }
      }
   }
}
