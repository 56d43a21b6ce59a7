// Stand-in for symantec.itools.multimedia.ImageViewer, from a library that is no
// longer available. Only what this project calls: show the image at a URL.
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageViewer extends Canvas {
	Image image;

	public ImageViewer(URL url) {
		image = Toolkit.getDefaultToolkit().getImage(url);
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}
}
