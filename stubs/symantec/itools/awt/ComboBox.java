// Stand-in for symantec.itools.awt.ComboBox, from a library that is no longer
// available. Only what this project calls: a Choice whose select() ignores an index
// outside the list (the dialogs pass -1 when there are no variables).
package symantec.itools.awt;

import java.awt.Choice;

public class ComboBox extends Choice {
	public void addItem(String item) {
		super.addItem(item == null ? "" : item);
	}

	public void select(int pos) {
		if (pos >= 0 && pos < getItemCount())
			super.select(pos);
	}
}
