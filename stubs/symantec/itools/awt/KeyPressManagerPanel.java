// Stand-in for symantec.itools.awt.KeyPressManagerPanel, from a library that is no
// longer available. The project uses it as a plain null-layout Panel; the events of
// its children (buttons, key presses in text fields) travel up to its parent unchanged.
package symantec.itools.awt;

import java.awt.Panel;

public class KeyPressManagerPanel extends Panel {
	public KeyPressManagerPanel() {
		super();
	}
}
