import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Output tabs past the first: the two Pareto charts, an attribute chart's runs rules, the two-sample F-test, the multifactor means, Kruskal-Wallis, Fisher's exact test; the two-sample histogram's Axes dialog. */
class ChartTabsTest {
	WebFrameFX frame = Gui.dataFrame();

	@AfterEach
	void close() {
		frame.dispose();
	}

	@Test
	void paretoChartsLabelTheirSortedBarsAndHaveNoErrorBars() {
		BarchartExec exec = new BarchartExec(frame, "", 1, 600, 400, 100, 10);	// as ParetoStatlet builds it
		exec.example();
		exec.compute(-1, false);
		exec.compute(2, false);
		exec.compute(3, false);	// Cum. Pareto chart
		assertEquals(2, exec.m_sb.gPanel[2].m_p.nLPInfo, "the cumulative line and the baseline, no error bars");
		for (int tab = 2; tab <= 3; tab++) {
			Plot chart = exec.m_sb.gPanel[tab].m_p;
			// the bars go from the largest class (Surface scratches, 53) to the smallest (Other, 5)
			assertTrue(chart.TXText.indexOf("Surface scratches") < chart.TXText.indexOf("Cracks"), chart.TXText.toString());
			assertTrue(chart.TXText.indexOf("Cracks") < chart.TXText.indexOf("Other"), chart.TXText.toString());
		}
	}

	@Test
	void independentSamplesFTestTestsAVarianceRatioOfOne() {
		TwosampleExec exec = new TwosampleExec(frame, "", 0, 600, 400, 100, 10);	// as TwosampleStatlet builds it
		exec.example();
		exec.compute(-1, false);
		exec.compute(8, false);	// F-test
		String text = exec.m_sb.gPanel[8].m_t.Contents;
		assertTrue(text.contains("Null hypothesis: ratio = 1.0"), text);
		assertTrue(text.contains("Computed F statistic = 1.13493"), text);	// 4.96519 / 4.37488
	}

	@Test
	void attributeChartComputesItsLastTab() {
		ControlExec exec = new ControlExec(frame, "", 4, 600, 400, 100, 10);	// P chart, as PchartStatlet builds it
		exec.example();
		exec.compute(-1, false);
		exec.compute(3, false);	// Runs Rules, the last tab
		assertTrue(exec.m_sb.gPanel[3].m_t.Contents.indexOf("Out of Control Signals") >= 0, exec.m_sb.gPanel[3].m_t.Contents);
	}

	@Test
	void backToBackHistogramAxesStartBelowZero() {
		TwosampleExec exec = new TwosampleExec(frame, "", 0, 600, 400, 100, 10);	// as TwosampleStatlet builds it
		exec.example();
		exec.compute(-1, false);
		exec.compute(3, false);	// Histogram: sample 2 hangs below the X axis
		AxisDialog axes = new AxisDialog(exec.m_sb.gPanel[3].m_p, frame);
		assertEquals("-5.0", axes.textField[9].getText(), "the Y axis From the Axes dialog offers");
		axes.dispose();
	}

	@Test
	void multifactorMeansTableShowsEachInteractionsOwnMeans() {
		TwowayExec exec = new TwowayExec(frame, "", 1, 600, 400, 100, 10);	// Multifactor ANOVA, its example: 3 factors, 2-way interactions
		exec.example();
		exec.callCompute(-1, false);
		exec.callCompute(3, false);
		String means = exec.m_sb.gPanel[3].m_t.Contents.replaceAll("[ \t]+", " ");
		// balanced design: the LS mean of a cell is its plain mean, e.g. Bodyfat low, no smoking: 6 values, mean 30.5
		assertTrue(means.contains("low,none 6 30.5 "), means);
		assertTrue(means.contains("female,heavy 6 12.1667 "), means);
	}

	@Test
	void kruskalWallisRanksFollowTheLevelCodesNotTheRowOrder() {
		OnewayExec exec = new OnewayExec(frame, "", 0, 600, 400, 100, 10);
		exec.example();
		String[] material = new String[32];
		for (int i = 0; i < 32; i++) material[i] = "" + "ABCD".charAt(i % 4);	// the example's 32 strengths, groups interleaved
		exec.m_sb.FillColumn(1, 32, material);
		exec.callCompute(-1, false);
		exec.callCompute(13, false);
		String kw = exec.m_sb.gPanel[13].m_t.Contents.replaceAll("[ \t]+", " ");
		// average ranks A 17.0625, B 24.125, C 11.5, D 13.3125; H = 8.53725
		assertTrue(kw.contains("A 8 17.0625"), kw);
		assertTrue(kw.contains("Test statistic = 8.53725"), kw);
	}

	@Test
	void fisherExactTestOfASkewedTwoByTwoTableIsANumber() {
		ContingencyExec exec = new ContingencyExec(frame, "", 0, 600, 400, 100, 10);
		exec.m_sb.FillColumn(0, 2, new String[] {"A", "B"});
		exec.m_sb.FillColumn(1, 2, new double[] {97, 1});
		exec.m_sb.FillColumn(2, 2, new double[] {1, 1});
		for (int c = 0; c < 3; c++) exec.m_sb.SetColumnName(c, "ABC".substring(c, c + 1));
		exec.m_sb.UpdateVarList();
		exec.compute(-1, false);
		exec.compute(2, false);
		// P(97,1;1,1) + P(98,0;0,2) = (98*2 + 1)/C(100,2) = 197/4950
		String text = exec.m_sb.gPanel[2].m_t.Contents;
		assertTrue(text.contains("One-tailed P-value = 0.039798"), text);
	}
}
