import java.awt.*;
import java.util.Vector;

/** Test helper: finds the components that a test drives in a window built by the program. */
class Gui {
	/** every component of the given type inside c, depth first, in the order they were added */
	static Vector all(Container c, Class type) {
		Vector found = new Vector();
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])) found.addElement(children[i]);
			if (children[i] instanceof Container) {
				Vector inner = all((Container) children[i], type);
				for (int j = 0; j < inner.size(); j++) found.addElement(inner.elementAt(j));
			}
		}
		return found;
	}

	/** the first button inside c whose label is the given text */
	static Button button(Container c, String label) {
		Vector buttons = all(c, Button.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (label.equals(((Button) buttons.elementAt(i)).getLabel())) return (Button) buttons.elementAt(i);
		}
		throw new AssertionError("no button " + label);
	}

	static void click(Container c, String label) {
		Button b = Gui.button(c, label);
		b.postEvent(new Event(b, Event.ACTION_EVENT, label));
	}

	/** runs the job on a thread of its own (a modal dialog blocks the thread that shows it) and returns the new dialog of that type */
	static Dialog opens(Class type, Runnable job) throws InterruptedException {
		Vector before = new Vector();
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) before.addElement(w[i]);
		new Thread(job).start();
		for (int k = 0; k < 100; k++) {
			Thread.sleep(100);
			w = Window.getWindows();
			for (int i = 0; i < w.length; i++)
				if (type.isInstance(w[i]) && w[i].isShowing() && !before.contains(w[i])) return (Dialog) w[i];
		}
		throw new AssertionError("no " + type.getName() + " opened");
	}

	/** the frame as WebStatFX builds it, with the Data statlet alone, shown */
	static WebFrameFX dataFrame() {
		Vector names = new Vector(), groups = new Vector(), subgroups = new Vector(), ranks = new Vector();
		names.addElement("Data Statlet");
		groups.addElement("File");
		subgroups.addElement(null);
		ranks.addElement(new Integer(10));
		WebFrameFX frame = new WebFrameFX(new String[] {"DatasheetStatlet.class"}, names, groups, subgroups, ranks);
		frame.show();
		return frame;
	}
}
