// Stand-in for symantec.itools.awt.TabPanel, from a library that is no longer
// available. Only what this project calls: panels added as tabs (0-based, in the
// order added), one of them visible at a time, under a strip of tabs drawn above
// y = 33. The strip scrolls with two arrows when the tabs do not fit. Clicking a
// tab shows its panel and then posts an ACTION_EVENT; the events of the panels
// travel up to the parent unchanged.
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

public class TabPanel extends Panel {
	static final int STRIP = 33, ARROW = 16;
	Vector labels = new Vector();
	int current = -1, first;
	int[] left = new int[0], right = new int[0];	// tab edges as last drawn
	boolean scroll;

	public void addTabPanel(String label, boolean enabled, Component comp) {
		Dimension d = comp.size();
		if (d.width == 0 || d.height == 0)
			comp.reshape(12, STRIP, size().width - 24, size().height - STRIP);
		labels.addElement(label);
		add(comp);
		if (current < 0)
			current = 0;
		else
			comp.hide();
		repaint();
	}

	public int getCurrentPanelNdx() {
		return current;
	}

	public void showTabPanel(int i) {
		if (i < 0 || i >= getComponentCount())
			return;
		if (current >= 0)
			getComponent(current).hide();
		current = i;
		getComponent(i).show();
		if (i < first)
			first = i;
		repaint();
	}

	public void removeAllTabPanels() {
		removeAll();
		labels.removeAllElements();
		current = -1;
		first = 0;
		repaint();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int n = labels.size(), width = size().width - 4, x = 4, y;
		left = new int[n];
		right = new int[n];
		for (int i = 0; i < n; i++)
			x += fm.stringWidth((String) labels.elementAt(i)) + 14;
		scroll = x > width;
		if (scroll)
			width -= 2 * ARROW;
		else
			first = 0;
		x = 4;
		for (int i = first; i < n; i++) {
			int w = fm.stringWidth((String) labels.elementAt(i)) + 14;
			if (x + w > width && i > first)
				break;
			y = i == current ? 2 : 5;
			g.setColor(Color.white);
			g.drawLine(x, STRIP - 1, x, y + 2);
			g.drawLine(x, y + 2, x + 2, y);
			g.drawLine(x + 2, y, x + w - 3, y);
			g.setColor(Color.darkGray);
			g.drawLine(x + w - 2, y + 1, x + w - 1, y + 2);
			g.drawLine(x + w - 1, y + 2, x + w - 1, STRIP - 1);
			g.setColor(Color.black);
			g.drawString((String) labels.elementAt(i), x + 7, y + 6 + fm.getAscent());
			left[i] = x;
			right[i] = x + w;
			x += w;
		}
		g.setColor(Color.white);
		g.drawLine(0, STRIP - 1, size().width, STRIP - 1);
		if (current >= 0 && right[current] > 0) {
			g.setColor(getBackground());
			g.drawLine(left[current] + 1, STRIP - 1, right[current] - 2, STRIP - 1);
		}
		if (scroll) {
			x = width + 4;
			g.setColor(Color.lightGray);
			g.fill3DRect(x, 10, ARROW, ARROW, true);
			g.fill3DRect(x + ARROW, 10, ARROW, ARROW, true);
			g.setColor(Color.black);
			g.fillPolygon(new int[] {x + 4, x + 11, x + 11}, new int[] {18, 14, 22}, 3);
			x += ARROW;
			g.fillPolygon(new int[] {x + 11, x + 4, x + 4}, new int[] {18, 14, 22}, 3);
		}
	}

	public boolean mouseDown(Event evt, int x, int y) {
		if (y >= STRIP)
			return false;
		int n = right.length, arrows = size().width - 2 * ARROW;
		if (scroll && x >= arrows) {
			if (x < arrows + ARROW && first > 0)
				first--;
			else if (x >= arrows + ARROW && n > 0 && right[n - 1] == 0)
				first++;
			repaint();
			return true;
		}
		for (int i = first; i < n; i++) {
			if (x >= left[i] && x < right[i]) {
				showTabPanel(i);
				postEvent(new Event(this, Event.ACTION_EVENT, labels.elementAt(i)));
				break;
			}
		}
		return true;
	}
}
