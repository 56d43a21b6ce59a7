import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Multiple Samples: one column per sample in the data sheet, analysed as OnewayExec does. Expected values from scipy.stats. */
class MultsamTest {
	Frame frame = new Frame();
	MultsamExec exec;

	@AfterEach
	void close() {
		frame.dispose();
	}

	/** k sample columns in the data sheet (NaN = empty cell), analysis opened as its statlet does, each column picked into Samples: */
	MultsamExec exec(int apptype, double[][] columns) {
		Spreadsheet sheet = new Spreadsheet();
		sheet.initSpreadsheet(100, 10, 8, true);
		for (int c = 0; c < columns.length; c++) {
			sheet.setColName(c, "S" + (c + 1));
			for (int r = 0; r < columns[c].length; r++)
				if (!Double.isNaN(columns[c][r])) sheet.setCell(r, c, columns[c][r]);
		}
		frame.setLayout(new CardLayout());
		frame.addNotify();
		exec = new MultsamExec(frame, "", apptype, 600, 400, 100, 10);
		Component pick = exec.m_sb.dataButton[0];
		for (int c = 0; c < columns.length; c++) {
			exec.m_sb.list1.select(c);
			pick.postEvent(new Event(pick, Event.ACTION_EVENT, null));
		}
		return exec;
	}

	/** the output tab's text as painted, and the numbers at the end of the line that starts with the given row name */
	double[] row(int tab, String name) {
		StatletPanel panel = exec.m_sb.gPanel[tab];
		panel.paint(null);
		String[] lines = panel.textArea1.getText().split("\n");
		for (int i = 0; i < lines.length; i++)
			if (lines[i].startsWith(name)) {
				String[] w = lines[i].trim().split("\\s+");
				return new double[] {Double.parseDouble(w[w.length - 2]), Double.parseDouble(w[w.length - 1])};
			}
		throw new AssertionError("no row " + name + " in\n" + panel.textArea1.getText());
	}

	static final double E = Double.NaN;
	// a randomized block design: 5 blocks (rows) by 4 treatments (columns), no ties within a block
	static final double[][] BLOCKS = {
		{10.1, 9.5, 11.2, 8.7, 10.4},
		{11.4, 10.2, 11.0, 10.5, 12.3},
		{12.0, 11.8, 13.1, 10.9, 11.7},
		{10.8, 9.9, 11.9, 9.6, 10.0}};

	@Test
	void completelyRandomizedDesignComparesColumnsOfUnequalLength() {
		exec(0, new double[][] {{12, 15, 11, 14}, {16, 18, 17, 20, 19}, {13, E, 14, 12}});
		double[] groups = row(4, "Between groups");
		assertEquals(14.91, groups[0], 0.005);
		assertEquals(0.0014, groups[1], 0.00005);
	}

	@Test
	void randomizedBlockDesignTakesEachRowAsABlock() {
		exec(1, BLOCKS);
		double[] blocks = row(4, "Between blocks");
		assertEquals(6.84, blocks[0], 0.005);
		assertEquals(0.0042, blocks[1], 0.00005);
		double[] groups = row(4, "Between groups");
		assertEquals(11.18, groups[0], 0.005);
		assertEquals(0.0009, groups[1], 0.00005);
		// the Range tests tab (7) is interpreted as range tests, not as the variance check dropped for blocks
		assertTrue(exec.Interpret(7).startsWith("This table applies a multiple comparison procedure"));
	}

	@Test
	void friedmanTestRanksWithinEachBlock() {
		exec(1, BLOCKS);
		StatletPanel panel = exec.m_sb.gPanel[12];
		panel.paint(null);
		String text = panel.textArea1.getText();
		assertTrue(text.startsWith("Friedman Rank Sum Test"), text);
		String[] avg = {"1.4", "2.8", "3.8", "2.0"};
		for (int j = 0; j < 4; j++)
			assertTrue(text.matches("(?s).*\\nS" + (j + 1) + " +5 +" + avg[j] + "\\s.*"), text);
		String result = text.substring(text.indexOf("Test statistic"));
		String[] w = result.split("[=\\s]+");
		assertEquals(9.72, Double.parseDouble(w[2]), 0.005);
		assertEquals(0.0211, Double.parseDouble(w[4]), 0.00005);
	}
}
