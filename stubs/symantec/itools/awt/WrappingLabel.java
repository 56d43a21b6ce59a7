// Stand-in for symantec.itools.awt.WrappingLabel, from a library that is no longer
// available. Only what this project calls: a text drawn word-wrapped to the width.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class WrappingLabel extends Canvas {
	String text = "";

	public void setText(String s) {
		text = s;
		repaint();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int y = fm.getAscent();
		String line = "";
		StringTokenizer st = new StringTokenizer(text, " ");
		while (st.hasMoreTokens()) {
			String word = st.nextToken();
			String s = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && fm.stringWidth(s) > size().width) {
				g.drawString(line, 0, y);
				y += fm.getHeight();
				s = word;
			}
			line = s;
		}
		g.drawString(line, 0, y);
	}
}
