import java.awt.Frame;
import java.awt.TextField;

/**
 * Checks the entries of the text fields of the dialogs and the input panels. A bound of -32768
 * means no bound; a blank field is accepted only when missingOK is true. When an entry fails, the
 * user is told which field is wrong and the check returns false.
 */
public class DialogValidation {

	Frame m_parent;
	Misc m_misc = new Misc();

	// takes the errorFlag of Misc.getDoubleEntry and Misc.getIntegerEntry
	private DialogData1 m_check = new DialogData1(0);

	public DialogValidation(Frame parent) {
		m_parent = parent;
	}

	/** DV_Double (TF, what, min, max, missingOK) */
	public boolean DV_Double(TextField tf, String what, double min, double max, boolean missingOK) {
		return DV_Double(tf, what, min, max, missingOK, false, false);
	}

	/** DV_Double (TF, what, min, max, missingOK, maximum exclusive, minimum exclusive) */
	public boolean DV_Double(TextField tf, String what, double min, double max, boolean missingOK,
				boolean maxExclusive, boolean minExclusive) {
		String text = tf.getText().trim();
		double value = Misc.MakeNumber(text);
		boolean good = text.length() == 0 || value != -32768.0;
		if (good) {
			m_check.errorFlag = false;
			value = Misc.getDoubleEntry(m_check, text.length() == 0 ? "" : String.valueOf(value),
					min, max, -32768.0, missingOK);
			good = !m_check.errorFlag;
			if (good && value != -32768.0) {
				if (maxExclusive && max != -32768.0 && value == max) good = false;
				if (minExclusive && min != -32768.0 && value == min) good = false;
			}
		}
		if (!good) Complain(what, text, "a number", Misc.toString(min), Misc.toString(max),
					min == -32768.0, max == -32768.0, minExclusive, maxExclusive);
		return good;
	}

	/** DV_Int (TF, what, min, max, missingOK) */
	public boolean DV_Int(TextField tf, String what, int min, int max, boolean missingOK) {
		String text = tf.getText().trim();
		double value = Misc.MakeNumber(text);
		boolean good = text.length() == 0 || (value != -32768.0 && value == Math.floor(value));
		if (good) {
			m_check.errorFlag = false;
			Misc.getIntegerEntry(m_check, text.length() == 0 ? "" : String.valueOf((int)value),
					min, max, -32768, missingOK);
			good = !m_check.errorFlag;
		}
		if (!good) Complain(what, text, "an integer", String.valueOf(min), String.valueOf(max),
					min == -32768, max == -32768, false, false);
		return good;
	}

	void Complain(String what, String text, String kind, String min, String max,
				boolean nomin, boolean nomax, boolean minExclusive, boolean maxExclusive) {
		String name = what.trim();
		if (name.endsWith(":")) name = name.substring(0, name.length() - 1);
		String s;
		if (text.length() == 0)
			s = "Please enter a value for " + name + ".";
		else {
			s = name + " must be " + kind;
			if (!nomin) s += (minExclusive ? " greater than " : " greater than or equal to ") + min;
			if (!nomin && !nomax) s += " and";
			if (!nomax) s += (maxExclusive ? " less than " : " less than or equal to ") + max;
			s += ".";
		}
		m_misc.ErrorMessage(s, m_parent);
	}
}
