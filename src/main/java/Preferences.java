import java.awt.Color;

/**
 * Preferences shared by every analysis: read by Plot, Table and the Exec classes, and edited
 * by PreferencesDialog, ColorDialog and AxisDialog.
 */
public class Preferences {

	/** confidence level in percent and the matching significance level */
	static double conflevel = 95.0;
	static double alpha = .05;
	static boolean Appendinterpret = false;
	static boolean Paintbackground = true;
	/** 1 draws a frame around the plot */
	static int Frameon = 1;
	/** 0 no grid, 1 horizontal, 2 vertical, 3 both */
	static int Gridtype = 0;
	static int Pointsize = 2;
	static double Ticgap = .01;
	static double Ticlgth = .02;
	static double[] PORT = {0.0, 1.0, 0.0, 1.0};
	static Color Backcolor = Color.white;
	static Color Textcolor = Color.black;
	static Color Axiscolor = Color.black;
	static Color Gridcolor = Color.lightGray;
	static Color[] BFillcolor = new Color[20];
	static Color[] BOutcolor = new Color[20];
	static Color[] LColor = new Color[20];
	static Color[] PColor = new Color[20];
	static {
		Color[] c = {Color.blue, Color.red, new Color(0,160,0), Color.magenta, Color.orange,
				Color.cyan, Color.darkGray, Color.pink, new Color(128,0,128), new Color(128,128,0)};
		for (int i=0; i<20; i++) {
			BFillcolor[i] = c[i%10];
			BOutcolor[i] = Color.black;
			LColor[i] = c[i%10];
			PColor[i] = c[i%10];
		}
	}
}
