import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/** The rules of DialogValidation: bounds (inclusive, exclusive, -32768 = none), blank fields, text that is no number, and the message that names the field. */
class DialogValidationTest {
	DialogValidation dv = new DialogValidation(new Frame());
	TextField tf = new TextField();
	String shown;   // text of the error message the user saw, null if none

	/** runs one check; a thread of its own reads and closes the modal error message, as the user does with OK */
	boolean check(String text, BooleanSupplier call) throws InterruptedException {
		tf.setText(text);
		shown = null;
		Thread user = new Thread(() -> {
			while (true) {
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof MessageDialog && w[i].isShowing()) {
						shown = ((MessageDialog) w[i]).textArea1.getText().replace('\n', ' ');
						EventQueue.invokeLater(w[i]::dispose);	// on the event thread, so the modal show() sees it close
						return;
					}
				try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			}
		});
		user.start();
		boolean ok = call.getAsBoolean();
		user.interrupt();
		user.join();
		assertEquals(ok, shown == null, "a message is shown exactly when the check fails");
		return ok;
	}

	boolean dbl(String text, double min, double max) throws InterruptedException {
		return check(text, () -> dv.DV_Double(tf, "Confidence level:", min, max, false));
	}

	@Test
	void boundsAreInclusiveAndMinus32768IsNoBound() throws InterruptedException {
		assertTrue(dbl("50", 50, 100));
		assertTrue(dbl("100", 50, 100));
		assertFalse(dbl("100.5", 50, 100));
		assertTrue(shown.contains("Confidence level"), shown);
		assertFalse(dbl("49", 50, 100));
		assertTrue(dbl("-1e6", -32768, 100));
		assertTrue(dbl("1e6", 50, -32768));
		assertTrue(check("10", () -> dv.DV_Int(tf, "Rows:", 1, 10, false)));
		assertFalse(check("11", () -> dv.DV_Int(tf, "Rows:", 1, 10, false)));
		assertTrue(shown.contains("Rows"), shown);
		assertFalse(check("0", () -> dv.DV_Int(tf, "Rows:", 1, -32768, false)));
	}

	@Test
	void sevenArgumentFormMakesTheMaximumOrTheMinimumExclusive() throws InterruptedException {
		assertFalse(check("100", () -> dv.DV_Double(tf, "Level:", 50, 100, false, true, false)));
		assertTrue(check("50", () -> dv.DV_Double(tf, "Level:", 50, 100, false, true, false)));
		assertFalse(check("0", () -> dv.DV_Double(tf, "Alpha:", 0, 50, false, false, true)));
		assertTrue(check("50", () -> dv.DV_Double(tf, "Alpha:", 0, 50, false, false, true)));
		assertFalse(check("0", () -> dv.DV_Double(tf, "Sigma:", 0, -32768, false, false, true)));
	}

	@Test
	void blankOnlyWhenMissingOkAndTextMustBeANumber() throws InterruptedException {
		assertTrue(check(" ", () -> dv.DV_Double(tf, "X:", 0, 1, true)));
		assertFalse(check(" ", () -> dv.DV_Double(tf, "X:", 0, 1, false)));
		assertTrue(shown.contains("X"), shown);
		assertTrue(check("", () -> dv.DV_Int(tf, "N:", 0, 1, true)));
		assertFalse(check("", () -> dv.DV_Int(tf, "N:", 0, 1, false)));
		assertFalse(check("abc", () -> dv.DV_Double(tf, "X:", -32768, -32768, true)));
		assertFalse(check("2.5", () -> dv.DV_Int(tf, "N:", 0, 10, true)));
	}
}
