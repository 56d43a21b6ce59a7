/*
 * Checks that the desktop frame starts with its full menu bar and computes summary statistics of a
 * column picked through its menus. The test points the working directory at the class location,
 * fills the first sheet column and posts the Summarize menu's Statistics item to the frame. It
 * then drives the visible tab panel: it selects the first variable, presses the direction button,
 * moves to the second tab and polls its text area. The frame is disposed even when an assertion
 * fails.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import symantec.itools.awt.DirectionButton;
import symantec.itools.awt.TabPanel;

/** The desktop program starts from its class folder and runs an analysis picked from its menus. */
class AppStartTest {
	@Test
	void startsWithItsMenusAndComputesTheStatisticsOfAColumn() throws Exception {
		// The working directory becomes the place AppFrame's class was loaded from, as when the
		// program starts from its class folder.
		System.setProperty("user.dir", new File(AppFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		AppFrame frame = new AppFrame();
		frame.show();
		try {
			MenuBar bar = frame.getMenuBar();
			String labels = "";
			for (int i = 0; i < bar.countMenus(); i++) labels += bar.getMenu(i).getLabel() + " ";
			assertEquals("File Edit Plot Summarize Analyze Model Quality Window Help ", labels);
			assertEquals("Data Statlet", bar.getMenu(bar.countMenus() - 2).getItem(0).getLabel());

			// Worked numbers: 8 values sum to 40, so the mean is 5.0, and the middle pair 4 and 5
			// gives 4.5. The squared deviations sum to 32, and 32/7 = 4.5714 has the square root
			// 2.13809 that is checked below.
			double[] column = {2, 4, 4, 4, 5, 5, 7, 9};
			Spreadsheet sheet = new Spreadsheet();
			for (int i = 0; i < column.length; i++) sheet.setCell(i, 0, column[i]);

			Menu summarize = bar.getMenu(3);
			MenuItem statistics = null;
			for (int i = 0; i < summarize.countItems(); i++)
				if (summarize.getItem(i).getLabel().equals("Statistics")) statistics = summarize.getItem(i);
			// An action event whose target is the menu item reaches the frame as a user's menu
			// pick does.
			frame.postEvent(new Event(statistics, Event.ACTION_EVENT, statistics.getLabel()));
			TabPanel tabs = shown(frame);
			List variables = (List) Gui.all(tabs, List.class).elementAt(0);
			variables.select(0);
			DirectionButton pick = (DirectionButton) Gui.all(tabs, DirectionButton.class).elementAt(0);
			pick.postEvent(new Event(pick, Event.ACTION_EVENT, null));
			tabs.showTabPanel(1);
			tabs.postEvent(new Event(tabs, Event.ACTION_EVENT, "Stats"));

			TextArea table = (TextArea) Gui.all((Container) tabs.getComponent(1), TextArea.class).elementAt(0);
			// The output can appear after the posted event returns, so the test polls up to 100
			// times at 50 ms, about five seconds.
			for (int wait = 0; wait < 100 && table.getText().indexOf("Col_1") < 0; wait++) Thread.sleep(50);
			String text = table.getText();
			String row = text.substring(text.indexOf("Col_1"));
			assertTrue(text.indexOf("Mean") >= 0 && text.indexOf("Std. deviation") >= 0, text);
			assertTrue(row.matches("(?s)Col_1\\s+8\\s+5\\.0\\s+4\\.5\\s+.*") , text);
			assertTrue(text.indexOf("2.13809") >= 0, text);
		} finally {
			frame.dispose();
		}
	}

	/**
	 * Returns the first visible TabPanel in depth-first order. This is the panel the menu pick
	 * just opened; if none is visible, the test fails.
	 */
	static TabPanel shown(Container frame) {
		Vector tabs = Gui.all(frame, TabPanel.class);
		for (int i = 0; i < tabs.size(); i++)
			if (((TabPanel) tabs.elementAt(i)).isVisible()) return (TabPanel) tabs.elementAt(i);
		throw new AssertionError("no statlet shown");
	}
}
