/*
 * Clears the panel, then paints three text lines centred horizontally in blue bold italic 30-point
 * type, their baselines one font height apart around the middle. For example, with a panel 200
 * pixels high and a font height of 36, the baselines fall at 46, 82 and 118.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class logoPanel extends Panel
{
	public void paint(Graphics g)
	{
		Dimension d;
		FontMetrics fm;
		int ypos, theight;
		int[] twidth = new int[3];
		String[] text = new String[3];
		
		d = size();
		g.clearRect(0, 0, d.width, d.height);

		g.setColor(Color.blue);
		Font font = new Font ("Times Roman", Font.BOLD | Font.ITALIC, 30);
		g.setFont (font);
		fm = g.getFontMetrics(font);

		text[0] = "STATLETS";
		twidth[0] = fm.stringWidth(text[0]);
		theight = fm.getHeight();
		ypos = d.height / 2 - (theight/2 + theight);
		g.drawString (text[0], d.width/2 - twidth[0]/2, ypos);
		
		text[1] = "by";
		twidth[1] = fm.stringWidth(text[1]);
		ypos = d.height / 2 - (theight/2);
		g.drawString (text[1], d.width/2 - twidth[1]/2, ypos);
		
		text[2] = "Sample Software Corp.";
		twidth[2] = fm.stringWidth(text[2]);
		ypos = d.height / 2 - (theight/2 - theight);
		g.drawString (text[2], d.width/2 - twidth[2]/2, ypos);
	}
}
