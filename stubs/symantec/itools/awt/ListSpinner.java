// Stand-in for symantec.itools.awt.ListSpinner, from a library that is no longer
// available. Only what this project calls: one item of a list shown at a time,
// with arrows to step through it; getCurrent() is the item's index. A change by
// the user posts an ACTION_EVENT. The control is drawn at the top of its bounds.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Vector;

public class ListSpinner extends Canvas {
	Vector items = new Vector();
	int current;

	public void addItem(String s) {
		items.addElement(s);
		repaint();
	}

	public void setCurrent(int i) {
		current = i;
		repaint();
	}

	public int getCurrent() {
		return current;
	}

	public void paint(Graphics g) {
		int w = size().width - 16, h = Math.min(size().height, 24);
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		g.drawRect(0, 0, w - 1, h - 1);
		if (current >= 0 && current < items.size())
			g.drawString((String) items.elementAt(current), 4, h / 2 + g.getFontMetrics().getAscent() / 2 - 1);
		drawArrows(g, w, h);
	}

	static void drawArrows(Graphics g, int x, int h) {
		g.setColor(Color.lightGray);
		g.fill3DRect(x, 0, 16, h / 2, true);
		g.fill3DRect(x, h / 2, 16, h - h / 2, true);
		g.setColor(Color.black);
		g.fillPolygon(new int[] {x + 8, x + 4, x + 12}, new int[] {h / 4 - 2, h / 4 + 2, h / 4 + 2}, 3);
		g.fillPolygon(new int[] {x + 8, x + 4, x + 12}, new int[] {3 * h / 4 + 2, 3 * h / 4 - 2, 3 * h / 4 - 2}, 3);
	}

	public boolean mouseDown(Event evt, int x, int y) {
		int h = Math.min(size().height, 24);
		if (x >= size().width - 16 && y < h) {
			int i = y < h / 2 ? current + 1 : current - 1;
			if (i >= 0 && i < items.size()) {
				current = i;
				repaint();
				postEvent(new Event(this, Event.ACTION_EVENT, items.elementAt(i)));
			}
		}
		return true;
	}
}
