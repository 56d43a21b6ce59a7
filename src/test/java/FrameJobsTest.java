/*
 * Tests the main frame's own commands by posting menu events to it and reading the results back
 * through a Spreadsheet. The file commands use picks(), a FileDialog whose show() only records a
 * directory and file name. Tests put it in the frame's open and save-as dialog fields before
 * choosing the menu item. Gui.opens runs each step that shows a modal dialog on a thread of its
 * own and returns the new dialog, so the test can then click that dialog's buttons in order.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window's own jobs: Edit menu, New, Open/Save, and the option dialogs whose value another part reads. */
class FrameJobsTest {
	/**
	 * Stays null until frame() runs, which is why close() checks it before disposing.
	 */
	WebFrameFX frame;
	Spreadsheet sheet = new Spreadsheet();

	/** the frame as WebStatFX builds it, with the Data statlet alone */
	WebFrameFX frame() {
		frame = Gui.dataFrame();
		return frame;
	}

	@AfterEach
	void close() {
		if (frame != null) frame.dispose();
	}

	/** picks a menu item of the frame as the user does */
	static void menu(Frame f, String label) {
		MenuBar bar = f.getMenuBar();
		// Searches only the items directly inside each top-level menu, so a submenu's items are
		// not found; the first matching label wins.
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
				if (label.equals(bar.getMenu(i).getItem(j).getLabel())) {
					f.postEvent(new Event(bar.getMenu(i).getItem(j), Event.ACTION_EVENT, label));
					return;
				}
		throw new AssertionError("no menu item " + label);
	}

	/** stands in for the native file chooser: the user picks the given file */
	static FileDialog picks(Frame f, final File file) {
		return new FileDialog(f) {
			// Opens no window; the trailing separator and the name are what getDirectory() and
			// getFile() then report.
			public void show() {
				setDirectory(file.getParent() + File.separator);
				setFile(file.getName());
			}
		};
	}

	static File file(File dir, String name, String text) throws Exception {
		return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
	}

	@Test
	void editMenuCutsCopiesPastesAndDeletesTheCurrentCell() {
		frame();
		NWPTable table = Spreadsheet.Table2;
		sheet.setCell(0, 0, "5");
		sheet.setCell(1, 0, "6");
		// The flag is cleared first, so the check after Paste shows that the paste set it.
		sheet.setModified(false);
		// The asserts expect table cell (r, c) to be sheet cell (r-1, c-1). Copying (2,1) takes
		// "6" from (1,0) and pastes it to (1,1); cutting (1,1) moves "5" from (0,0) to (2,0);
		// Delete at (2,1) empties (1,0).
		table.click(2, 1);
		menu(frame, "Copy");
		table.click(2, 2);
		menu(frame, "Paste");
		assertTrue(sheet.getModified());
		table.click(1, 1);
		menu(frame, "Cut");
		table.click(3, 1);
		menu(frame, "Paste");
		table.click(2, 1);
		menu(frame, "Delete");
		assertEquals("", sheet.getCellString(0, 0));
		assertEquals("", sheet.getCellString(1, 0));
		assertEquals("6", sheet.getCellString(1, 1));
		assertEquals("5", sheet.getCellString(2, 0));
		assertEquals(3, sheet.getMaxRowUsed());
	}

	@Test
	void newNamesTheFrame() throws Exception {
		frame();
		frame.setTitle("old.txt");
		// With nothing modified, New is expected to open only NewDialog.
		sheet.setModified(false);
		Gui.click(Gui.opens(NewDialog.class, () -> menu(frame, "New")), "OK");
		assertTrue(frame.getTitle().endsWith(" - Data statlet"), frame.getTitle());
	}

	@Test
	void openReadsTheFileFromTheChosenDirectory() throws Exception {
		File dir = Files.createTempDirectory("open").toFile();
		frame();
		frame.openFileDialog1 = picks(frame, file(dir, "a.txt", "x\n1\n"));
		// With an unmodified sheet, Open goes straight to the reading dialog; "x" is the header,
		// and 1 is read back as "1.0".
		Gui.click(Gui.opens(AsciiDialog.class, () -> menu(frame, "Open...")), "OK");
		assertEquals("1.0", sheet.getCellString(0, 0));

		sheet.setModified(true);
		frame.openFileDialog1 = picks(frame, file(dir, "b.txt", "y\n2\n"));
		// A modified sheet makes Open ask first; No skips saving and goes on to read b.txt.
		Dialog ask = Gui.opens(YesNoSaveFileDialog.class, () -> menu(frame, "Open..."));
		Gui.click(Gui.opens(AsciiDialog.class, () -> Gui.click(ask, "No")), "OK");
		assertEquals("2.0", sheet.getCellString(0, 0));
	}

	@Test
	void openWithUnsavedChangesSavesThenOpens() throws Exception {
		File dir = Files.createTempDirectory("save").toFile();
		File saved = new File(dir, "saved.txt");
		frame();
		sheet.setCell(0, 0, "7");
		sheet.setModified(true);
		frame.saveAsFileDialog1 = picks(frame, saved);
		frame.openFileDialog1 = picks(frame, file(dir, "b.txt", "y\n2\n"));
		Dialog ask = Gui.opens(YesNoSaveFileDialog.class, () -> menu(frame, "Open..."));
		// Yes opens an export dialog to save to saved.txt; its OK then opens the dialog that reads
		// b.txt.
		Dialog export = Gui.opens(AsciiDialog.class, () -> Gui.click(ask, "Yes"));
		Gui.click(Gui.opens(AsciiDialog.class, () -> Gui.click(export, "OK")), "OK");
		assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("7"));
		assertEquals("2.0", sheet.getCellString(0, 0));

		sheet.setModified(true);
		frame.openFileDialog1 = picks(frame, file(dir, "c.txt", "z\n3\n"));
		Dialog again = Gui.opens(YesNoSaveFileDialog.class, () -> menu(frame, "Open..."));
		// This time Yes is followed directly by the reading dialog, with no export dialog.
		Gui.click(Gui.opens(AsciiDialog.class, () -> Gui.click(again, "Yes")), "OK");
		assertEquals("3.0", sheet.getCellString(0, 0));
	}

	@Test
	void toleranceIntervalUsesTheChosenConfidenceLevel() throws Exception {
		CapabilityExec exec = new CapabilityExec(frame(), "", 0, 600, 400, 100, 10);
		exec.example();
		exec.compute(-1, false);
		Dialog options = Gui.opens(ToleranceDialog.class, () -> Gui.click(exec.m_sb.gPanel[6], "Options"));
		((ToleranceDialog) options).textField1.setText("90");
		Gui.click(options, "OK");
		// Recomputes the tab that the dialog's OK recorded in recompute.
		exec.callCompute(exec.m_data.recompute, false);
		assertTrue(exec.m_sb.gPanel[6].m_t.Contents.contains("90.0% tolerance interval"), exec.m_sb.gPanel[6].m_t.Contents);
	}

	@Test
	void rangeTestsUseTheChosenConfidenceLevel() throws Exception {
		frame();
		OnewayExec oneway = new OnewayExec(frame, "", 0, 600, 400, 100, 10);
		TwowayExec twoway = new TwowayExec(frame, "", 0, 600, 400, 100, 10);
		OptionsClass[] execs = {oneway, twoway};
		StatletBuilder[] builders = {oneway.m_sb, twoway.m_sb};
		int[] tabs = {7, 5};
		for (int i = 0; i < 2; i++) {
			execs[i].example();
			execs[i].callCompute(-1, false);
			StatletPanel panel = builders[i].gPanel[tabs[i]];
			// The two execs open different dialog classes, so the search uses Dialog and the
			// result is cast by index.
			Dialog options = Gui.opens(Dialog.class, () -> Gui.click(panel, "Options"));
			(i == 0 ? ((RangeTestDialog) options).textField1 : ((RangeTest3Dialog) options).textField1).setText("90");
			Gui.click(options, "OK");
			execs[i].callCompute(builders[i].m_data.recompute, false);
			assertTrue(panel.m_t.Contents.contains("Method: 90.0 percent"), panel.m_t.Contents);
		}
	}
}
