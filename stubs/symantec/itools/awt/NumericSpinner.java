// Stand-in for symantec.itools.awt.NumericSpinner, from a library that is no longer
// available. Only what this project calls: a number between min and max, with
// arrows that step it by the increment; getCurrent() is the value. A change by the
// user posts an ACTION_EVENT. The control is drawn at the top of its bounds.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class NumericSpinner extends Canvas {
	int min, max, current, increment = 1;

	public void setMin(int i) {
		min = i;
	}

	public void setMax(int i) {
		max = i;
	}

	public void setIncrement(int i) {
		increment = i;
	}

	public void setCurrent(int i) {
		current = Math.max(min, Math.min(max, i));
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
		g.drawString(Integer.toString(current), 4, h / 2 + g.getFontMetrics().getAscent() / 2 - 1);
		ListSpinner.drawArrows(g, w, h);
	}

	public boolean mouseDown(Event evt, int x, int y) {
		int h = Math.min(size().height, 24);
		if (x >= size().width - 16 && y < h) {
			int i = y < h / 2 ? current + increment : current - increment;
			if (i >= min && i <= max) {
				current = i;
				repaint();
				postEvent(new Event(this, Event.ACTION_EVENT, Integer.valueOf(i)));
			}
		}
		return true;
	}
}
