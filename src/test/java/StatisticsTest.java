/*
 * Calls Statistics directly on small arrays in which -32768 marks a missing value. Stats fills a
 * 20-slot result and an index order, Percentiles reuses that order, and IndexTable sorts on its
 * own. The shared x holds 1 2 2 3 4, with missing values in slots 1 and 5, so the expected numbers
 * can be checked by hand.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules of Statistics: which slot holds which statistic, missing values, the sort order and the percentiles. */
class StatisticsTest {
	static final double M = -32768.0;
	Statistics s = new Statistics();
	// 1 2 2 3 4 with two missing values among them
	double[] x = {3, M, 1, 4, 2, M, 2};
	int[] sortindex = new int[7];
	double[] result = new double[20];

	boolean[] all() {
		boolean[] flags = new boolean[20];
		for (int i = 0; i < 20; i++) flags[i] = true;
		return flags;
	}

	@Test
	void statsSkipsMissingValuesAndFillsEverySlot() {
		s.Stats(x, 7, all(), result, sortindex, false);
		// Slot 5 is 5.2 / 4 = 1.3, from squared deviations about 2.4, and slot 18 is 100 × 1.1402
		// / 2.4 = 47.507. The quartiles fit position 5p + 0.5 in the sorted values: 1.75 lies
		// three quarters of the way from 1 to 2.
		double[] expected = {5, 2.4, 2, 2, 2.168943542395397, 1.3, 1.140175425099138, 0.5099019513592785,
			1, 4, 3, 1.75, 3.25, 1.5, 0.40479600891093676, 0.3695265087809705, -0.17751479289941052,
			-0.08102404696822087, 47.50730937913075};
		for (int i = 0; i < 19; i++) assertEquals(expected[i], result[i], 1e-9, "result[" + i + "]");
		// Present values ascend with ties in index order (4 before 6), then the missing slots 1
		// and 5 follow.
		assertArrayEquals(new int[] {2, 4, 6, 0, 3, 1, 5}, sortindex);
	}

	@Test
	void statsNotAskedForOrNotComputableAreMissingButCountAndOrderAlwaysSet() {
		boolean[] flags = new boolean[20];
		flags[6] = true;
		s.Stats(x, 7, flags, result, sortindex, false);
		assertEquals(5, result[0]);
		assertEquals(1.140175425099138, result[6], 1e-9);
		assertEquals(M, result[1]);
		assertEquals(M, result[2]);
		assertArrayEquals(new int[] {2, 4, 6, 0, 3, 1, 5}, sortindex);

		// no repeated value: no mode; a value <= 0: no geometric mean; no mean: no coefficient of variation
		s.Stats(new double[] {-1, 0, 1}, 3, all(), result, sortindex, false);
		assertEquals(M, result[3]);
		assertEquals(M, result[4]);
		assertEquals(M, result[18]);
		assertEquals(M, result[16]);   // kurtosis needs 4 values
		// one value: no spread
		s.Stats(new double[] {7, M}, 2, all(), result, new int[2], false);
		assertEquals(1, result[0]);
		assertEquals(7, result[2]);
		assertEquals(M, result[5]);
		assertEquals(M, result[6]);
	}

	@Test
	void percentilesUseTheSortOrderOfStatsAndSkipUnusedSlots() {
		s.Stats(x, 7, all(), result, sortindex, false);
		// Missing entries in pct give missing outputs; 0 and 100 give the minimum and maximum.
		double[] pct = {50, 25, M, 0, 100, 90, M, M, M, M};
		double[] out = new double[10];
		s.Percentiles(x, 7, pct, out, sortindex, true);
		assertArrayEquals(new double[] {2, 1.75, M, 1, 4, 4, M, M, M, M}, out, 1e-9);
		assertEquals(result[2], out[0]);
		assertEquals(result[11], out[1]);
	}

	@Test
	void indexTableSortsAscendingAndPutsMissingLastOnlyWhenAsked() {
		int[] idx = new int[4];
		s.IndexTable(new double[] {5, M, 2, 5}, 4, idx, false);
		// Without the flag, -32768 sorts as an ordinary number and comes first; the equal 5s keep
		// index order.
		assertArrayEquals(new int[] {1, 2, 0, 3}, idx);
		s.IndexTable(new double[] {5, M, 2, 5}, 4, idx, true);
		assertArrayEquals(new int[] {2, 0, 3, 1}, idx);
	}
}
