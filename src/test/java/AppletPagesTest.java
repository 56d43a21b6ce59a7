import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import symantec.itools.awt.TabPanel;

/** The applets as their pages start them, through the stand-in applet host. */
class AppletPagesTest {
	AppletHost host;
	Frame opened;

	AppletHost start(String page, int n) throws Exception {
		host = new AppletHost(getClass().getResource(page), n);
		return host;
	}

	@AfterEach
	void close() {
		if (opened != null) opened.dispose();
		if (host != null) host.dispose();
	}

	/** a menu as "label[item, item, submenu[...]]" */
	static String menu(MenuItem m) {
		if (!(m instanceof Menu)) return m.getLabel();
		String s = m.getLabel() + "[";
		for (int i = 0; i < ((Menu) m).getItemCount(); i++)
			s += (i > 0 ? ", " : "") + menu(((Menu) m).getItem(i));
		return s + "]";
	}

	@Test
	void webStatFrameHasAMenuEntryPerStatletOfThePageAndOpensThePickedOne() throws Exception {
		start("/WebStat.html", 1);
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof WebFrame && frames[i].isShowing()) opened = frames[i];
		WebFrame frame = (WebFrame) opened;
		MenuBar bar = frame.getMenuBar();
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++) menus += bar.getMenu(i).getLabel() + " ";
		assertEquals("File Edit Plot Summarize Analyze Model Quality Window Help ", menus);
		assertEquals("Quality[Pareto Analysis, Capability Analysis, Control Charts for Variables[Individuals Chart, X-bar and R Charts, "
			+ "X-bar and S Charts], Control Charts for Attributes[P Chart, NP Chart, U Chart, C Chart]]", menu(bar.getMenu(6)));
		assertEquals("Window[Data Statlet]", menu(bar.getMenu(7)));	// the page's "Data Statlet" is opened, not put on a menu

		MenuItem xbarr = ((Menu) bar.getMenu(6).getItem(2)).getItem(1);
		frame.postEvent(new Event(xbarr, Event.ACTION_EVENT, xbarr.getLabel()));
		assertTrue(frame.StatletVector.elementAt(1) instanceof XbarrStatlet);
		assertEquals("Window[Data Statlet, " + ((Statlet) frame.StatletVector.elementAt(1)).getIDString() + "]", menu(bar.getMenu(7)));
	}

	static void key(Component c, int code, char ch) throws Exception {
		key(c, code, ch, c);
	}

	/** one key as the keyboard sends it: pressed on c, its character typed into the component that has the focus once the press is handled */
	static void key(final Component c, final int code, final char ch, final Component focused) throws Exception {
		final long t = System.currentTimeMillis();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, code, ch));
			}
		});
		EventQueue.invokeAndWait(new Runnable() {	// runs after what the press started
			public void run() {
				if (ch != KeyEvent.CHAR_UNDEFINED) focused.dispatchEvent(new KeyEvent(focused, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, code, ch));
			}
		});
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });	// what the key started is done before the next key
	}

	/**
	 * Types the data into the sheet of the Input tab, row by row (cells split by blanks, rows by ';'),
	 * moving with the arrow keys; where the Input tab has no sheet, the cells go one after another
	 * into its text fields.
	 */
	static void type(Container input, String data) throws Exception {
		NWPTable t = Spreadsheet.Table2;
		String[] rows = data.trim().split(" *; *");
		if (!input.isAncestorOf(t)) {
			Vector fields = Gui.all(input, TextField.class);
			String[] cells = data.trim().split("[ ;]+");
			for (int i = 0; i < cells.length; i++)
				for (int j = 0; j < cells[i].length(); j++)
					key((TextField) fields.elementAt(i), KeyEvent.getExtendedKeyCodeForChar(cells[i].charAt(j)), cells[i].charAt(j));
			return;
		}
		for (int c = 0; c <= 5; c++)	// the grid shows only the columns the sheet has
			assertEquals(c <= t.nacross, t.cell[1][c].isVisible(), "column " + c + " of " + t.nacross);
		for (int r = 0; r < rows.length; r++) {
			String[] cells = rows[r].split(" +");
			for (int c = 0; c < cells.length; c++) {
				NWPCell cell = t.cell[t.cursorrow][t.cursorcol];
				for (int j = 0; j < cells[c].length(); j++)	// the key that starts an edit types into the cell or, every other time, into its text field
					key(cell.editing ? cell.textField : cell, KeyEvent.getExtendedKeyCodeForChar(cells[c].charAt(j)), cells[c].charAt(j),
						cell.editing || (r + c) % 2 == 1 ? cell.textField : cell);
				key(cell.textField, c < cells.length - 1 ? KeyEvent.VK_RIGHT : KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
			}
			for (int c = 1; c < cells.length; c++)
				key(t.cell[t.cursorrow][t.cursorcol], KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		}
	}

	@Test
	void downOnTheLastVisibleRowDuringAnEditScrollsTheSheetAndKeepsTheFocusInIt() throws Exception {
		start("/applets.html", 6);
		final NWPTable t = Spreadsheet.Table2;
		final NWPCell last = t.cell[t.ndown][1];
		KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				t.click(t.ndown, 1);
			}
		});
		for (int i = 0; i < 50 && focus.getFocusOwner() != last; i++) Thread.sleep(100);
		key(last, KeyEvent.VK_7, '7');
		for (int i = 0; i < 50 && focus.getFocusOwner() != last.textField; i++) Thread.sleep(100);
		assertSame(last.textField, focus.getFocusOwner());
		key(last.textField, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		for (int i = 0; i < 30 && !t.isAncestorOf(focus.getFocusOwner()); i++) Thread.sleep(100);
		Thread.sleep(300);
		assertTrue(t.isAncestorOf(focus.getFocusOwner()), "focus on " + focus.getFocusOwner());
		assertEquals("7", t.cellText[t.ndown][1]);
		assertEquals(2, t.topleftrow);
	}

	@Test
	void tsfcastForecastsASeasonallyAdjustedSeries() throws Exception {
		start("/applets.html", 44);
		final TsfcastExec exec = ((Tsfcast) host.applet).m_exec;
		final TabPanel tabs = (TabPanel) host.applet.getComponent(0);
		final double[] y = {10, 20, 30, 40, 12, 22, 32, 42, 14, 24, 34, 44, 16, 26, 36, 46};
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				exec.m_sb.FillColumn(0, y.length, y);
				exec.textField4.setText("4");		// length of seasonality
				exec.m_data.opts[13] = 1;		// Adjust dialog: multiplicative seasonal adjustment
				exec.m_data.opts[19] = 0;		// Model dialog: random walk
				tabs.showTabPanel(1);
				tabs.postEvent(new Event(tabs, Event.ACTION_EVENT, null));
			}
		});
		// ratio-to-centred-MA indices s1..s4 = 0.4939, 0.8343, 1.1749, 1.5153, scaled by 4/4.0184:
		// period 17 = 46 * s1/s4 = 46 * 0.49162/1.50837 = 14.9928; period 20 = 46 (same season as the last value)
		StatletPanel forecasts = (StatletPanel) tabs.getComponent(1);
		for (int i = 0; i < 100 && !output(forecasts).contains("20.0 46.0 "); i++) Thread.sleep(100);
		assertTrue(output(forecasts).contains("17.0 14.9928 ") && output(forecasts).contains("20.0 46.0 "), output(forecasts));
	}

	@Test
	void mregMatrixPlotSmoothsWithRobustLowessOverTheFullSpan() throws Exception {
		start("/applets.html", 23);
		MregExec exec = ((Mreg) host.applet).m_exec;
		String[][] rows = {{"5", "1", "2"}, {"7", "2", "1"}, {"9", "3", "4"}, {"12", "4", "3"}, {"13", "5", "6"}};
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < 3; c++) exec.m_sb.mySS.setCell(r, c, rows[r][c]);
		exec.m_data.opts[2] = 4;	// LowessDialog: robust lowess
		exec.m_data.dopts[0] = 100;	// span 100%
		exec.compute(-1, false);
		exec.ComputePanel1();
		assertEquals(2 * 4 + 2 * 3 * 2, exec.m_sb.gPanel[1].m_p.currentLineSet);	// grid lines, then a scatter set and a smoothing set per cell
	}

	/** what an output tab shows: its text, or for a plot its axis limits and the texts it draws */
	static String output(StatletPanel p) {
		if (p.m_p != null) return Arrays.toString(p.m_p.XYZLims) + " " + p.m_p.TXText;
		return p.textArea1.getText().replaceAll("\\s+", " ");
	}

	@ParameterizedTest(name = "applets.html #{0}")
	@CsvSource(delimiter = '|', value = {
		" 1 | 12; 15; 9.5; 20; 11                         | Mean = 13.5",				// Analysis
		" 1 | 1500000; 2500000; 2000000                   | Mean = 2000000 ",			// Analysis, seven-digit values
		" 2 | 5 3; 7 4; 6 6; 9 5                          | Standard deviation = 1.70783",	// Analysis, paired samples
		" 3 | A 3; B 5; C 2                               | B 5.0 50.00",				// Barchart
		" 4 | Scratch 3; Dent 8; Crack 5; Chip 1          | Crack 5.0 29.41 76.47",		// Barchart, Pareto chart
		" 5 | red; blue; red; green; red; blue            | blue 2.0 33.33",			// Barchart, tabulation
		" 6 | 10; 12; 11; 13; 9; 12; 11; 10               | Standard deviation = 1.30931",		// Capability
		" 7 | A 10 30; B 20 40                            | 'B | 20.0| 40.0| 60.0'",			// Contingency
		" 8 | A X; B Y; A X; A Y; B Y; B Y                | Column 2.0 4.0 6.0 Total 33.33 66.67",	// Contingency, crosstabulation
		" 9 | 10 2 5; 12 3 5; 11 2 5; 13 4 5; 9 3 5       | Mean range = 2.8",			// Control
		"10 | 10 1.5 4; 12 2 4; 11 1 4; 13 2.5 4          | UCL: +3.0 sigma = 14.3492",	// Control, X-bar and S charts
		"11 | 10; 12; 11; 14; 13                          | UCL: +3.0 sigma = 16.6543",	// Control, individuals chart
		"12 | 0.1 50; 0.2 50; 0.05 40                     | UCL: +3.0 sigma = 0.264867",	// Control, P chart
		"13 | 4 50; 6 50; 2 50; 8 50                      | UCL: +3.0 sigma = 11.364 Centerline",	// Control, NP chart
		"14 | 0.5 10; 1.2 10; 0.8 5                       | UCL: +3.0 sigma = 1.79247",	// Control, U chart
		"15 | 3; 5; 4; 7; 6                               | UCL: +3.0 sigma = 11.7082",	// Control, C chart
		"16 | 1 4; 2 5; 3 6                               | Col_2 3 3 4.0 6.0",			// Datasheet
		"17 | Weights 10 12.5 2                           | 12.5 +/- 1.43072",			// Hyptest1
		"18 | Defects 20 0.25                             | p: [0.0865715,0.491046]",	// Hyptest1, proportion
		"19 | Failures 10 3                               | rate: [2.02409,4.28269]",	// Hyptest1, rate
		"20 | A 10 12.5 2 B 12 14 3                       | -1.5 +/- 2.32049",			// Hyptest2
		"21 | A 100 0.5 B 100 0.4                         | Computed Z-statistic = 1.42134",	// Hyptest2, two proportions
		"22 | A 100 2.5 B 50 1.5                          | Computed Z-statistic = 3.92232",	// Hyptest2, two rates
		"23 | 5 1 2; 7 2 1; 9 3 4; 12 4 3; 13 5 6         | [Col_1, Col_2, Col_3]",			// Mreg
		"24 | 5 8 3; 7 9 4; 9 10 5; 6 11 4                | [0.0, 4.0, 3.0, 11.0,",			// Multsam
		"25 | 12 15 10 14; 13 17 11 16                    | [0.0, 5.0, 10.0, 17.0,",			// Multsam, randomized block design
		"26 | 12; 15; 9; 20; 11                           | [9.0, 20.0,",				// Oneplot
		"27 | 5 1; 6 1; 7 1; 8 2; 9 2; 10 2; 11 3; 13 3   | [0.0, 4.0, 5.0, 13.0,",			// Oneway
		"28 | 12 A 1; 15 B 1; 10 A 2; 14 B 2; 30 C        | [0.0, 3.0, 10.0, 15.0,",			// Oneway, with blocking: the row without a block is left out
		"29 | 10 A 1; 12 A 2; 15 B 1; 18 B 3; 30 C        | [0.0, 3.0, 10.0, 18.0,",			// Oneway, with covariate: the row without a covariate is left out
		"30 | ''                                          | Normal Distribution",			// Pdist: its Input tab only picks a distribution
		"31 | 3 1; 5 2; 9 3; 15 4; 23 5; 33 6             | Intercept 3 ",				// Preg
		"31 | 3 1; 6 2; 8 3; 16 4; 22 5; 34 6; 40 7       | Col_2^2 0.72619 0.19956 3.63895 0.022",	// Preg: P-values on n-3 df
		"32 | 50 5 1 95                                   | n=99.0",				// Samsize1
		"33 | 2 0.5 95                                    | n=32.0",				// Samsize1, normal sigma
		"34 | 0.5 0.1 95                                  | n=97.0",				// Samsize1, binomial proportion
		"35 | 5 0.5 95                                    | n=77.0",				// Samsize1, Poisson rate
		"36 | 50 5 1 95                                   | n=194.0",				// Samsize2
		"37 | 1 0.85 60                                   | n=3.0",				// Samsize2, two sigmas
		"38 | 0 0.5 0.1 95                                | n=193.0",				// Samsize2, two proportions
		"39 | 0 10 1 95                                   | n=77.0",				// Samsize2, two rates
		"40 | 0 1 3 1.2 95                                | n=9.0",				// Samsize2, several means
		"41 | 3 1; 5 2; 7 3; 9 4; 11 5; 13 6              | Col_1 = 1.0 + 2.0*Col_2",		// Sreg
		"42 | 2 1; 5 2; 6 3; 8 4; 9 5                     | R-squared = 96.33%",			// Sreg, calibration curves
		"43 | 1 4; 2 5; 3 6                               | Col_2 3 5.0 5.0",			// Stats
		"44 | 3; 5; 4; 6; 5; 7; 6; 8; 7; 9                | Number of observations = 10",		// Tsfcast
		"45 | 3; 5; 4; 6; 5; 7                            | 4.0 6.0 5.0 5.0",			// Tsplot
		"46 | 3;5;4;6;5;7;6;8;7;9;8;10;3;5;4;6;5;7;6;8;7;9;8;10 | Number of observations = 24",	// Tsseason
		"47 | 1 4; 2 5; 3 6                               | Mean 2.0 5.0",				// Twosample
		"48 | 5 A X; 6 A Y; 7 B X; 9 B Y; 5 A X; 7 A Y    | [0.0, 3.0, 5.0, 9.0,",			// Twoway
		"49 | 5 L L; 8 H L; 6 L H; 11 H H; 7 M            | [0.0, 3.0, 5.0, 11.0,",			// Twoway, factorial experiments: the row without factor 2 is left out
		"50 | 1 2; 2 4; 3 5; 4 4; 5 5                     | [2.0, 5.0, 1.0, 5.0,",			// Xyplot
		"51 | 1 2 3; 2 3 1; 3 1 2; 4 5 6                  | [1.0, 5.0, 1.0, 6.0, 1.0, 4.0,",	// Xyzplot
	})
	void appletComputesItsFirstOutputTabFromDataTypedOnItsInputTab(int entry, String data, String expected) throws Exception {
		start("/applets.html", entry);
		final TabPanel tabs = (TabPanel) host.applet.getComponent(0);
		type((Container) tabs.getComponent(0), data);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				tabs.showTabPanel(1);
				tabs.postEvent(new Event(tabs, Event.ACTION_EVENT, null));
			}
		});
		StatletPanel first = (StatletPanel) tabs.getComponent(1);
		for (int i = 0; i < 100 && !output(first).contains(expected); i++) Thread.sleep(100);
		assertTrue(output(first).contains(expected), output(first));
	}
}
