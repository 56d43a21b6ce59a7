/**
 * Draws two empirical cumulative percentage curves on one plot with a legend entry for each, and
 * when pdfn is positive it overlays a fitted cumulative curve for each series from
 * Distributions.cdf. Missing values are counted out first so the line buffers can be sized. Then
 * the axes, titles and legend text are drawn. The data points, fitted curves and legend samples
 * are added as line sets between Gron and Groff.
 */
public class DoubleQuantilePlot {
   /**
    * Marks a missing observation; entries equal to it are left out of both counts.
    */
   double DMISSV = -32768.0;
   private Distributions m_d;

   public void CreateDoubleQuantilePlot(Plot plot, double[] dataset1, double[] dataset2, int n, int[] pmap, int[] pmap2, String sLeg1, String sLeg2, int pdfn, double xa, double xb, double[] beta, double[] beta2, Distributions d) {
      int count1 = 0;
      int count2 = 0;
      this.m_d = d;

      // Counts the non-missing entries of each series over the first n positions; these counts
      // size the line sets and fix the percentage denominators.
      for(int k = 0; k < n; ++k) {
         if (dataset1[k] != this.DMISSV) {
            ++count1;
         }

         if (dataset2[k] != this.DMISSV) {
            ++count2;
         }
      }

      plot.Gron();
      plot.Legends = true;
      plot.Setaxis(1, xa, xb, 'N');
      plot.Setaxis(2, 0.0D, 100.0D, 'N');
      plot.Grid(true, true);
      // Xtick[0] - 1 is used as the interval count along the axis, both for the tick spacing
      // passed to cnttic and for Drawaxis.
      int ticks = plot.cnttic(plot.PC[1] / (plot.Xtick[0] - 1.0D));
      plot.Drawaxis(1, (int)(plot.Xtick[0] - 1.0D), ticks, 0);
      ticks = plot.cnttic(plot.PC[3] / (plot.Ytick[0] - 1.0D));
      plot.Drawaxis(2, (int)(plot.Ytick[0] - 1.0D), ticks, 0);
      plot.SetTitle("Percentage", 2);
      plot.SetTopTitle("Quantile Plots", "");
      plot.Drawtop();
      plot.Drawmarks(1, 1, 1);
      plot.Drawmarks(2, 1, 1);
      plot.Wput(sLeg1, 12, plot.Legpos[0] + plot.Legpos[2], plot.Legpos[1] - 6.8500000000000005D * plot.Legpos[3], 0.0D);
      plot.Wput(sLeg2, 12, plot.Legpos[0] + plot.Legpos[2], plot.Legpos[1] - 7.8500000000000005D * plot.Legpos[3], 0.0D);
      // Each fitted curve is a line set of 101 points, so with pdfn set there are eight sets and
      // 202 more lines; the extra six lines are the legend samples below (2 + 2 + 1 + 1).
      if (pdfn > 0) {
         plot.SetNumLineSets(8);
         plot.SetNumLines(count1 + count2 + 202 + 6);
      } else {
         plot.SetNumLineSets(6);
         plot.SetNumLines(count1 + count2 + 6);
      }

      plot.AddLineSet(count1, 0, 1);

      // pmap must hold, in its first count1 entries, indices of the non-missing values, ordered by
      // value for a rising curve; point k sits at 100(k + 0.5)/(count1 + 0.25), so with count1 = 3
      // the percentages are about 15.4, 46.2 and 76.9.
      for(int k = 0; k < count1; ++k) {
         plot.AddLine(dataset1[pmap[k]], 100.0D * ((double)k + 0.5D) / ((double)count1 + 0.25D), k);
      }

      plot.AddLineSet(count2, 0, 2);

      for(int k = 0; k < count2; ++k) {
         plot.AddLine(dataset2[pmap2[k]], 100.0D * ((double)k + 0.5D) / ((double)count2 + 0.25D), k);
      }

      if (pdfn > 0) {
         plot.AddLineSet(101, 1, 0);

         int step;
         for(step = 0; step <= 100; ++step) {
            // Uses 101 evenly spaced x values from PC[0] to PC[0] + PC[1], each mapped to a
            // cumulative percentage with that series' parameters.
            double xpos = plot.PC[0] + plot.PC[1] * (double)step / 100.0D;
            plot.AddLine(xpos, 100.0D * Distributions.cdf(pdfn, beta, xpos), -1);
         }

         plot.AddLineSet(101, 2, 0);

         for(step = 0; step <= 100; ++step) {
            double xpos2 = plot.PC[0] + plot.PC[1] * (double)step / 100.0D;
            plot.AddLine(xpos2, 100.0D * Distributions.cdf(pdfn, beta2, xpos2), -1);
         }
      }

      // Legend samples: a short line and a single marker for each series, at 7 and 8 row heights
      // from Legpos[1], beside the labels written at 6.85 and 7.85 row heights.
      plot.AddLineSet(2, 1, 0);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] - 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 7.0D * plot.Legpos[3]), -2);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] + 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 7.0D * plot.Legpos[3]), -2);
      plot.AddLineSet(2, 2, 0);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] - 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 8.0D * plot.Legpos[3]), -2);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] + 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 8.0D * plot.Legpos[3]), -2);
      plot.AddLineSet(1, 0, 1);
      plot.AddLine(plot.PC[0] + plot.Legpos[0] * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 7.0D * plot.Legpos[3]), -2);
      plot.AddLineSet(1, 0, 2);
      plot.AddLine(plot.PC[0] + plot.Legpos[0] * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 8.0D * plot.Legpos[3]), -2);
      plot.Groff();
   }
}
