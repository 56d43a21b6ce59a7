/*
 * Draws a small preview panel for one of two owner dialogs. For the axis dialog it draws a square
 * whose size follows a spinner. For the color dialog it draws a 16 by 16 red/green grid at the
 * current blue level, with a 16-step blue strip beside it. Clicks update the owner's red, green
 * and blue fields, pack them into the current item's color, and move a white outline.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

// Self defined Panel
class AxisPanel extends Panel {
	Preferences m_pref = new Preferences();
	AxisDialog m_parent1;
	ColorDialog m_parent2;
	int m_type; // 0 - axis dialog   1- color dialog

	public AxisPanel(AxisDialog axisDialog, ColorDialog colorDialog) {
		this.m_parent1 = axisDialog;
		this.m_parent2 = colorDialog;
		// A null axis dialog selects color mode, and paint and mouseDown then read only m_parent2.
		if (axisDialog != null)
			m_type = 0;
		else
			m_type = 1;
	}

	public void paint(Graphics g) {
		// axis dialog
		if (m_type == 0) {

			g.setColor(Preferences.Backcolor);
			g.fillRect(0, 0, 30, 30);
			// The square's side is twice the spinner value, centred at (15,15): a value of 5 gives
			// ti 10 and a rectangle from (10,10) with side 10.
			int ti = 2 * m_parent1.spinner1.getCurrent();
			g.setColor(Preferences.PColor[0]);
			g.drawRect(15 - ti / 2, 15 - ti / 2, ti, ti);
		}// color dialog

		else {
			int i, k;
			// The old outline is erased before the fields change, because HighlightColor finds the
			// cell from the current red, green and blue.
			int cont = (m_parent2.currentitem == -1) ? 0 : 1;

			if (cont == 1)
				HighlightColor(g, false, 3); // un Highlight old color
			if (cont == 1) {
				// Colors are packed as red + 256*green + 65536*blue, so 2101296 unpacks to red 48,
				// green 16, blue 32.
				m_parent2.red = m_parent2.itemcolor[m_parent2.currentitem] % 256;
				m_parent2.green = (m_parent2.itemcolor[m_parent2.currentitem] / 256) % 256;
				m_parent2.blue = (m_parent2.itemcolor[m_parent2.currentitem] / 256 / 256) % 256;
			}

			for (i = 0; i < 16; ++i)
				for (k = 0; k < 16; ++k) {

					g.setColor(new Color(i * 16, k * 16, m_parent2.blue));
					g.fillRect(i * m_parent2.xwidth, k * m_parent2.ywidth, m_parent2.xwidth,
							m_parent2.ywidth);
				}

			for (k = 0; k < 16; ++k) {
				g.setColor(new Color(0, 0, k * 16));
				g.fillRect(16 * m_parent2.xwidth + 30, k * m_parent2.ywidth, m_parent2.xwidth,
						m_parent2.ywidth);
			}

			if (cont == 1)
				HighlightColor(g, true, 3); // Highlight new color
		}
	}

	void HighlightColor(Graphics gg, boolean act, int type) {

		// Type 1 outlines the grid cell, type 2 the blue-strip cell, and type 3 both; act false
		// erases by redrawing in the cell's own color.
		if (type == 1 || type == 3) {

			if (act == false)
				gg.setColor(new Color(m_parent2.red, m_parent2.green, m_parent2.blue));
			else
				gg.setColor(Color.white);

			int red = m_parent2.red / 16;
			int green = m_parent2.green / 16;
			gg.drawRect(red * m_parent2.xwidth, green * m_parent2.ywidth, m_parent2.xwidth - 1,
					m_parent2.ywidth - 1);
		}
		if (type == 2 || type == 3) // blue boxes
		{
			if (act == false)
				gg.setColor(new Color(0, 0, m_parent2.blue));
			else
				gg.setColor(Color.white);
			int blue = m_parent2.blue / 16;
			gg.drawRect(16 * m_parent2.xwidth + 30, blue * m_parent2.ywidth, m_parent2.xwidth - 1,
					m_parent2.ywidth - 1);
		}

	}

	public boolean mouseDown(Event evt, int x, int y) {
		if (m_type == 0) // axis dialog
			return false;

		else // color dialog
		{

			if (x >= 0 && x < 16 * m_parent2.xwidth && y >= 0 && y < 16 * m_parent2.ywidth) {

				int red, green;
				Graphics g = getGraphics();

				// Erase while red and green still point at the old cell.
				HighlightColor(g, false, 1); // dehighlight

				red = x / m_parent2.xwidth;
				green = y / m_parent2.ywidth;

				m_parent2.red = 16 * red;
				m_parent2.green = 16 * green;
				m_parent2.itemcolor[m_parent2.currentitem] = m_parent2.red + 256 * m_parent2.green
						+ 256 * 256 * m_parent2.blue;

				HighlightColor(g, true, 1); // highlight
				g.dispose();
			} else if (x >= 16 * m_parent2.xwidth + 30 && x < 17 * m_parent2.xwidth + 30 && y >= 0
					&& y < 16 * m_parent2.ywidth) {
				// A new blue reshades the whole grid, so a full repaint replaces the local outline
				// update.
				m_parent2.blue = y / m_parent2.ywidth;

				m_parent2.blue *= 16;
				m_parent2.itemcolor[m_parent2.currentitem] = m_parent2.red + 256 * m_parent2.green
						+ 256 * 256 * m_parent2.blue;
				repaint();
			}
			return false;

		}
	}
}
