// Stand-in for symantec.itools.awt.DirectionButton, from a library that is no longer
// available. Only what this project calls: a button drawn with an arrow
// (direction 0 left, 1 right, 2 up, 3 down) that posts one ACTION_EVENT per click.
// It is not a java.awt.Button and keeps its own mouse clicks.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

public class DirectionButton extends Canvas {
	int direction;
	boolean pressed;

	public void setDirection(int d) {
		direction = d;
		repaint();
	}

	public void paint(Graphics g) {
		Dimension d = size();
		int cx = d.width / 2, cy = d.height / 2;
		int r = Math.min(d.width, d.height) / 4;
		g.setColor(Color.lightGray);
		g.fill3DRect(0, 0, d.width, d.height, !pressed);
		g.setColor(Color.black);
		switch (direction) {
		case 0:
			g.fillPolygon(new int[] {cx - r, cx + r, cx + r}, new int[] {cy, cy - r, cy + r}, 3);
			break;
		case 1:
			g.fillPolygon(new int[] {cx + r, cx - r, cx - r}, new int[] {cy, cy - r, cy + r}, 3);
			break;
		case 2:
			g.fillPolygon(new int[] {cx, cx - r, cx + r}, new int[] {cy - r, cy + r, cy + r}, 3);
			break;
		case 3:
			g.fillPolygon(new int[] {cx, cx - r, cx + r}, new int[] {cy + r, cy - r, cy - r}, 3);
			break;
		}
	}

	public boolean mouseDown(Event evt, int x, int y) {
		pressed = true;
		repaint();
		return true;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		if (pressed) {
			pressed = false;
			repaint();
			if (inside(x, y))
				postEvent(new Event(this, Event.ACTION_EVENT, null));
		}
		return true;
	}
}
