import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Output tabs past the first: the two Pareto charts, an attribute chart's runs rules, the two-sample F-test; the two-sample histogram's Axes dialog. */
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
}
