/*
 * Drives analysis windows on a frame from Gui.dataFrame. Each test fills the spreadsheet or loads
 * an example, then runs compute(-1, false) before computing one tab. It then reads that tab's Plot
 * or text table, or opens an Options dialog with Gui.opens and clicks through it. The density
 * helpers recompute each trace point by point, so every plotted point must match to 1e-9. The
 * frame field keeps the last window made so close can dispose it after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The density traces, the two-sample boxplot, the frequency table, the contour legend and the Direction and Fitted Model Plot options, each through its analysis. */
class PlotDialogsTest {
	WebFrameFX frame;

	WebFrameFX frame() {
		frame = Gui.dataFrame();
		return frame;
	}

	@AfterEach
	void close() {
		if (frame != null) frame.dispose();
	}

	/**
	 * Clears the whole sheet first so no column from an earlier case stays behind; b may be null,
	 * and UpdateVarList makes the analysis see the new columns.
	 */
	static void columns(StatletBuilder sb, double[] a, double[] b) {
		sb.mySS.clearSpreadsheet();
		sb.FillColumn(0, a.length, a);
		sb.SetColumnName(0, "a");
		if (b != null) {
			sb.FillColumn(1, b.length, b);
			sb.SetColumnName(1, "b");
		}
		sb.UpdateVarList();
	}

	/** the density trace by its definition: values within half a window of x, each weighted 1 or 1+cos, over count times width */
	static double density(double[] v, double x, double h, int cosine) {
		double sum = 0;
		int m = 0;
		for (int i = 0; i < v.length; i++) {
			// -32768 marks a missing cell; it adds neither to m nor to the sum.
			if (v[i] == -32768.0) continue;
			m++;
			double u = (v[i] - x) / h;
			if (Math.abs(u) < .5) sum += cosine == 1 ? 1 + Math.cos(2 * Math.PI * u) : 1;
		}
		// m counts every present value, not only those in the window. For {1, 2, 2, 3, missing,
		// 3.5, 7}, m is 6 at each x. With h = 2 at x = 2, only the two 2s count, because 1 and 3
		// lie exactly half a window away and fail the strict test, so the boxcar gives 2 / 12.
		return sum / (m * h);
	}

	/** checks line set k of p (first point at index first) against the density trace of v */
	static void assertTrace(Plot p, int first, double[] v, DialogData1 d) {
		int npoints = d.opts[12];
		// The window is opts[13] percent of the axis range, e.g. a range of 10 at 30 gives h = 3.
		double width = d.upperlim - d.lowerlim, h = width * d.opts[13] / 100.0;
		for (int j = 0; j < npoints; j++) {
			// Points are evenly spaced and include both limits.
			double x = d.lowerlim + width * j / (npoints - 1);
			// Each point takes three slots in LPPos, x at offset 0 and y at offset 1.
			assertEquals(x, p.LPPos[3 * (first + j)], 1e-9);
			assertEquals(density(v, x, h, d.opts[11]), p.LPPos[3 * (first + j) + 1], 1e-9, "point " + j);
		}
	}

	@Test
	void densityTraceTabDrawsTheBoxcarOrCosineEstimateSkippingMissingValues() {
		AnalysisExec exec = new AnalysisExec(frame(), "", 0, 600, 400, 100, 10);
		columns(exec.m_sb, new double[] {1, 2, 2, 3, -32768.0, 3.5, 7}, null);
		for (int method = 0; method < 2; method++) {
			// opts[11] picks the weight as density reads it: 0 boxcar, 1 cosine.
			exec.m_data.opts[11] = method;
			exec.m_data.opts[12] = 25;
			exec.m_data.opts[13] = 30;
			exec.compute(-1, false);
			exec.compute(12, false);
			Plot p = exec.m_sb.gPanel[12].m_p;
			assertEquals(1, p.nLPInfo);
			assertEquals(25, p.LPInfo[0]);
			assertTrace(p, 0, exec.m_data.x, exec.m_data);
		}
	}

	@Test
	void twoSampleDensityTraceDrawsEachSampleWithALegend() {
		TwosampleExec exec = new TwosampleExec(frame(), "", 0, 600, 400, 100, 10);
		exec.example();	// 11 and 9 values: sample 2 has two missing rows
		exec.compute(-1, false);
		exec.compute(10, false);
		Plot p = exec.m_sb.gPanel[10].m_p;
		DialogData1 d = exec.m_data;
		assertEquals(4, p.nLPInfo);
		assertTrue(p.Legends);
		assertEquals(1, p.LPInfo[1]);
		assertEquals(2, p.LPInfo[4]);
		assertTrace(p, 0, d.x, d);
		// The second sample's trace starts right after the first trace's opts[12] points, and the
		// legend lines follow both.
		assertTrace(p, d.opts[12], d.y, d);
		assertEquals(-2, p.LPPos[3 * (2 * d.opts[12]) + 2]);	// legend lines
	}

	@Test
	void twoSampleBoxplotNotchesTellWhetherTheMediansDiffer() {
		TwosampleExec exec = new TwosampleExec(frame(), "", 0, 600, 400, 100, 10);
		double[] a = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
		double[][] others = {{10.5, 11.5, 12.5, 13.5, 14.5, 15.5, 16.5, 17.5, 18.5, 19.5}, {30, 31, 32, 33, 34, 35, 36, 37, 38, 90}};
		String[] says = {"Since the two notches overlap", "Since the two notches do not overlap"};
		// Set once before the loop, so both pairs of columns are drawn with the same option.
		exec.m_data.opts[0] = 1;
		for (int k = 0; k < 2; k++) {
			columns(exec.m_sb, a, others[k]);
			exec.compute(-1, false);
			exec.compute(2, false);
			assertTrue(exec.Interpret(2).contains(says[k]), exec.Interpret(2));
		}
		// Read after the loop, so it reflects only the second pair of columns.
		assertEquals(1, exec.noutside);	// the 90 of sample 2
		Plot p = exec.m_sb.gPanel[2].m_p;
		assertEquals(0.75, p.LPPos[2 * 3 + 1], 1e-9);	// sample 1's box above sample 2's
		// Index 21 + 2 is the point 21 places after index 2, the matching point of the second box.
		assertEquals(0.25, p.LPPos[(21 + 2) * 3 + 1], 1e-9);
	}

	@Test
	void directionOptionTurnsTheMosaicChartAndTheScatterplot() throws Exception {
		frame();
		OptionsClass[] execs = {new ContingencyExec(frame, "", 0, 600, 400, 100, 10), new OnewayExec(frame, "", 0, 600, 400, 100, 10)};
		StatletBuilder[] builders = {((ContingencyExec) execs[0]).m_sb, ((OnewayExec) execs[1]).m_sb};
		int[] tabs = {5, 1};
		for (int i = 0; i < 2; i++) {
			DialogData1 d = builders[i].m_data;
			execs[i].example();
			execs[i].callCompute(-1, false);
			execs[i].callCompute(tabs[i], false);
			Plot p = builders[i].gPanel[tabs[i]].m_p;
			// Cloned because the same Plot object is read again after the recompute.
			double[] before = (double[]) p.PC.clone();
			int was = d.opts[4];
			StatletPanel panel = builders[i].gPanel[tabs[i]];
			DirectionDialog options = (DirectionDialog) Gui.opens(DirectionDialog.class, () -> Gui.click(panel, "Options"));
			(was == 0 ? options.radio2 : options.radio1).setState(true);
			Gui.click(options, "OK");
			// OK stores the tab to redraw in recompute, which the test then passes to callCompute.
			assertEquals(tabs[i], d.recompute);
			execs[i].callCompute(d.recompute, false);
			assertEquals(1 - was, d.opts[4]);
			// Turning the chart swaps the first and last pairs of PC, so {a, b, c, d} becomes {c,
			// d, a, b}.
			assertArrayEquals(new double[] {before[2], before[3], before[0], before[1]}, new double[] {p.PC[0], p.PC[1], p.PC[2], p.PC[3]});
		}
	}

	@Test
	void fittedModelPlotOptionsSetTheLimitsAndRejectABadLevel() throws Exception {
		SregExec exec = new SregExec(frame(), "", 0, 600, 400, 100, 10);
		exec.example();
		exec.callCompute(-1, false);
		StatletPanel panel = exec.m_sb.gPanel[2];
		SregplotDialog options = (SregplotDialog) Gui.opens(SregplotDialog.class, () -> Gui.click(panel, "Options"));
		options.checkbox2.setState(false);
		options.textField1.setText("90");
		options.textField2.setText("4");
		Gui.click(options, "OK");
		exec.callCompute(exec.m_data.recompute, false);
		assertEquals(4, panel.m_p.nLPInfo);	// data, fit and the two prediction limits
		assertTrue(exec.Interpret(2).contains("The bounds show 90.0% confidence limits for the mean of 4.0 new values"), exec.Interpret(2));

		SregplotDialog again = (SregplotDialog) Gui.opens(SregplotDialog.class, () -> Gui.click(panel, "Options"));
		again.textField1.setText("40");
		again.checkbox2.setState(true);
		// A level of 40 with checkbox2 set makes OK open a MessageDialog. The stored conflevel1
		// and opts[1] keep what the first OK set, and the dialog stays open for Cancel.
		Dialog error = Gui.opens(MessageDialog.class, () -> Gui.click(again, "OK"));
		error.dispose();
		assertEquals(90.0, exec.m_data.conflevel1);
		assertEquals(1, exec.m_data.opts[1]);
		assertTrue(again.isShowing());
		Gui.click(again, "Cancel");
	}

	@Test
	void frequencyTableCountsAValueOnTheLowerLimitOnce() {
		AnalysisExec exec = new AnalysisExec(frame(), "", 0, 600, 400, 100, 10);
		columns(exec.m_sb, new double[] {10, 12, 15, 20, 11, 13, 14, 16}, null);
		exec.compute(-1, false);
		exec.m_data.lowerlim = 10;	// as the Options dialog sets the classes: 10 to 20 in 5
		exec.m_data.upperlim = 20;
		exec.m_data.nclasses = 5;
		exec.compute(3, false);	// Frequency Tabulation
		String text = exec.m_sb.gPanel[3].m_t.Contents;
		// Eight values in classes of width 2. The 10 on the lower limit counts only below, 1/8 =
		// 0.125. Class 1 takes 11 and 12, for a cumulative 3 of 8 = 0.375. The 20 falls in the
		// last class, so nothing is above and the cumulative reaches 8 and 1.0.
		assertTrue(text.contains("10.0 or below\t\t1\t0.125\t1\t0.125"), text);	// the 10
		assertTrue(text.contains("1\t10.0\t12.0\t2\t0.25\t3\t0.375"), text);	// 11 and 12, not the 10 again
		assertTrue(text.contains("above 20.0\t\t0\t0.0\t8\t1.0"), text);
	}

	@Test
	void contourMapWithItsTopLevelBelowTheSurfaceLabelsTheBandAbove() {
		MregExec exec = new MregExec(frame(), "", 0, 600, 400, 100, 10);
		StatletBuilder sb = exec.m_sb;
		sb.mySS.clearSpreadsheet();
		sb.FillColumn(0, 6, new double[] {0, 10, 10, 20, 10, 5});	// y = x1 + x2
		sb.FillColumn(1, 6, new double[] {0, 10, 0, 10, 5, 2});
		sb.FillColumn(2, 6, new double[] {0, 0, 10, 10, 5, 3});
		sb.SetColumnName(0, "y");
		sb.SetColumnName(1, "x1");
		sb.SetColumnName(2, "x2");
		sb.UpdateVarList();
		exec.compute(-1, false);
		exec.m_data.dopts[3] = 0;	// contours from 0 to 10 by 2, as the contour Options dialog sets them
		exec.m_data.dopts[4] = 10;
		exec.m_data.dopts[5] = 2;
		exec.compute(11, false);	// Contour Plot: the fitted surface runs from 0 to 20
		// With contours from 0 to 10 by 2 over a surface reaching 20, the legend adds one more
		// band, 10.0-12.0, after 8.0-10.0.
		String legend = exec.m_sb.gPanel[11].m_p.TXText.toString();
		assertTrue(legend.endsWith("8.0-10.0, 10.0-12.0]"), legend);
	}
}
