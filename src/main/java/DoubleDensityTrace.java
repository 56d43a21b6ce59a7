/**
 * Overlays the density traces of two samples on one set of axes. Both traces come from
 * DensityTrace.Trace over the same range, point count and window, so their points share the same x
 * grid. The y axis runs from 0 to the larger peak of the two traces. A legend of two short line
 * segments with their labels identifies the two traces.
 */
public class DoubleDensityTrace {
   private DensityTrace m_trace = new DensityTrace();

   public void CreateDoubleDensityTrace(Plot plot, double[] dataset1, double[] dataset2, int n, int[] pmap, int[] pmap2, String sLeg1, String sLeg2, double xa, double xb, int weighted, int npoints, int widthpct) {
      double[] f1 = this.m_trace.Trace(dataset1, n, pmap, xa, xb, weighted, npoints, widthpct);
      double[] f2 = this.m_trace.Trace(dataset2, n, pmap2, xa, xb, weighted, npoints, widthpct);
      // Starting the maximum at 0 is enough because the trace values are counts divided by a
      // positive n·h, so none is negative.
      double fmax = 0.0D;

      for(int k = 0; k < npoints; ++k) {
         if (f1[k] > fmax) {
            fmax = f1[k];
         }

         if (f2[k] > fmax) {
            fmax = f2[k];
         }
      }

      plot.Gron();
      plot.Legends = true;
      plot.Setaxis(1, xa, xb, 'N');
      plot.Setaxis(2, 0.0D, fmax, 'N');
      plot.Grid(true, true);
      int ticks = plot.cnttic(plot.PC[1] / (plot.Xtick[0] - 1.0D));
      plot.Drawaxis(1, (int)(plot.Xtick[0] - 1.0D), ticks, 0);
      ticks = plot.cnttic(plot.PC[3] / (plot.Ytick[0] - 1.0D));
      plot.Drawaxis(2, (int)(plot.Ytick[0] - 1.0D), ticks, 0);
      plot.SetTitle("Density", 2);
      plot.SetTopTitle("Density Traces", "");
      plot.Drawtop();
      plot.Drawmarks(1, 1, 1);
      plot.Drawmarks(2, 1, 1);
      // Each label sits slightly above its legend segment: at 6.85 and 7.85 legend rows below
      // Legpos[1], against the segments drawn at 7 and 8 rows.
      plot.Wput(sLeg1, 12, plot.Legpos[0] + plot.Legpos[2], plot.Legpos[1] - 6.8500000000000005D * plot.Legpos[3], 0.0D);
      plot.Wput(sLeg2, 12, plot.Legpos[0] + plot.Legpos[2], plot.Legpos[1] - 7.8500000000000005D * plot.Legpos[3], 0.0D);
      // There are four line sets: the two traces and the two legend segments. That gives 2·npoints
      // points plus 2 points for each segment.
      plot.SetNumLineSets(4);
      plot.SetNumLines(2 * npoints + 4);
      plot.AddLineSet(npoints, 1, 0);

      for(int k = 0; k < npoints; ++k) {
         // This rebuilds the x grid of Trace: k=0 gives xa and k=npoints-1 gives xb, so f1[k] is
         // plotted at the position where it was computed.
         plot.AddLine(xa + (xb - xa) * (double)k / ((double)npoints - 1.0D), f1[k], -1);
      }

      plot.AddLineSet(npoints, 2, 0);

      for(int k = 0; k < npoints; ++k) {
         plot.AddLine(xa + (xb - xa) * (double)k / ((double)npoints - 1.0D), f2[k], -1);
      }

      // The segment runs from Legpos[0]-0.03 to Legpos[0]+0.03 of the width, mapped through PC.
      // For example, Legpos[0]=0.8 spans 0.77 to 0.83. It is marked -2 where data points use -1,
      // and it uses set style 1, matching the first trace.
      plot.AddLineSet(2, 1, 0);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] - 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 7.0D * plot.Legpos[3]), -2);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] + 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 7.0D * plot.Legpos[3]), -2);
      // The second segment is one legend row lower and uses set style 2, matching the second
      // trace.
      plot.AddLineSet(2, 2, 0);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] - 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 8.0D * plot.Legpos[3]), -2);
      plot.AddLine(plot.PC[0] + (plot.Legpos[0] + 0.03D) * plot.PC[1], plot.PC[2] + plot.PC[3] * (plot.Legpos[1] - 8.0D * plot.Legpos[3]), -2);
      plot.Groff();
   }
}
