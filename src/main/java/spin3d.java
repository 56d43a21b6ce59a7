/*
 * Animates a parallel projection of a unit cube centred on the origin, holding either clamped
 * Gaussian scatter points (type 0) or a bell-shaped surface grid (type 1). The thread from start()
 * repaints, sleeps, then turns the viewing longitude two degrees and rebuilds the VPT coefficients
 * through viewpoint(). update() sizes an off-screen image, clears it and calls PaintPlot, which
 * maps each 3D point to pixels through view(). The coefficient rebuild and the painting both lock
 * the applet, so a frame never uses half-updated coefficients.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Random;

public class spin3d extends Applet implements Runnable
{
	   Thread m_spin3d;
	// the default frame rate = 10
	// frames-per-second (FPS)
	   private int m_fps = 10;
	   private int m_type;

	// the Applet parameters
	   private final String PARAM_fps = "fps";
	   private final String PARAM_type = "type";

	/**
	 * location holds six doubles per cube edge; point holds xyz triples (type 0) or surface
	 * heights (type 1); xy is the pixel pair written by view() and overwritten on every call.
	 */
	double[] location, point;
	int[]	xy;
	/**
	 * VPT holds the seven projection coefficients, PORT the visible window, and viewpt the
	 * longitude and latitude in degrees.
	 */
	double[] VPT, PORT, viewpt;
	private int	nRandom = 60;	
	private int	nLines = 12;
	private Random m_r = new Random();
	private int nRows = 11;
	private int nCols = 11;

	// The animation is drawn to an off-screen image, which is then
	// copied to the on-screen Graphics, so that extra Applet
	// Container paint()'s are not noticed.
	private Image m_image;
	private Graphics m_g;
	Dimension m_dimImage;
	
	public spin3d()
	{
		// Endpoints start at 0 or 1 and are then shifted by -0.5. Edge 0 uses entries 0 to 5, and
		// only entry 3 is set, so it runs from (0,0,0) to (1,0,0), which becomes (-0.5,-0.5,-0.5)
		// to (0.5,-0.5,-0.5).
		location = new double[6*nLines];  // 6 == x, y, z of both endpoints
		for (int i=0; i<6*nLines; i++)
			location[i] = 0.0;
		// These coordinates are the endpoints of the 12 actual lines of the cube
		location[3] = 1.0;
		location[10] = 1.0;
		location[17] = 1.0;
		location[19] = 1.0;
		location[21] = 1.0;
		location[22] = 1.0;
		location[24] = 1.0;
		location[25] = 1.0;
		location[27] = 1.0;
		location[32] = 1.0;
		location[34] = 1.0;
		location[35] = 1.0;
		location[37] = 1.0;
		location[38] = 1.0;
		location[40] = 1.0;
		location[42] = 1.0;
		location[43] = 1.0;
		location[45] = 1.0;
		location[46] = 1.0;
		location[47] = 1.0;
		location[48] = 1.0;
		location[49] = 1.0;
		location[50] = 1.0;
		location[51] = 1.0;
		location[53] = 1.0;
		location[54] = 1.0;
		location[55] = 1.0;
		location[56] = 1.0;
		location[58] = 1.0;
		location[59] = 1.0;
		location[60] = 1.0;
		location[62] = 1.0;
		location[65] = 1.0;
		location[66] = 1.0;
		location[68] = 1.0;
		location[69] = 1.0;

		// The viewpoint changes -- the points do not change.
		// Center the cube on the origin.
		for (int i=0; i<6*nLines; i++)
				location[i] -= 0.5;
		xy = new int[2];
		VPT = new double[7];  // Coordinate Transformation for Viewing Point
		PORT = new double[4];
		// view() subtracts PORT[0] or PORT[2] and divides by PORT[1] or PORT[3], so window
		// coordinates from -0.4 to 1.4 span the image.
		PORT[0] = -0.4;
		PORT[1] = 1.8;
		PORT[2] = -0.4;
		PORT[3] = 1.8;
		viewpt = new double[2];
		viewpt[0] = 30.0;
		viewpt[1] = 20.0;
		// VPT must be filled before the first frame is drawn.
		viewpoint();

	}
   public String getAppletInfo()
   {
      return "Name: spin3d\r\n" +
             "Author: Jane Doe\r\n" +
             "Created with Microsoft Visual J++ Version 1.0";
   }

   public String[][] getParameterInfo()
   {
      String[][] info =
      {
         { PARAM_fps,  "int", "Frame rate" },
         { PARAM_type, "int", "Type" },
      };

      return info;
   }
   
   public void init()
   {
    // Read parameters:
      String param;

      // frames per second
      param = getParameter(PARAM_fps);
      // If a parameter is missing, its default stays in place: 10 frames per second and type 0.
      if (param != null)
         m_fps = Integer.parseInt(param);

      // plot type
      param = getParameter(PARAM_type);
      if (param != null)
         m_type = Integer.parseInt(param);

	   if (m_type == 0)
	   {
		   point = new double[3*nRandom];
		   for (int i=0; i<3*nRandom; i++)
		   {
				// Standard deviation 0.5/3 keeps most values inside the cube; outliers are
				// clamped, so a raw draw of 4 gives 0.667 and is stored as 0.5.
				point[i] = (0.5*m_r.nextGaussian())/3.0;
				if (point[i] < -0.5) point[i] = -0.5;
				if (point[i] > 0.5) point[i] = 0.5;
		   }
	   }
	   else  // surface
	   {
		   // Only heights are stored, row by row; i%nCols gives x and i/nCols gives y. Index 60 is
		   // column 5, row 5, so x = y = 0 and the height is -0.55 + 1 = 0.45, the top of the
		   // bump.
		   point = new double[nRows*nCols];
		   int i;
		   for (i=0; i<nRows*nCols; i++)
		   {
			   int col = i / nCols;
			   double x, y;
			   x = -0.5 + (double) (i%nCols)/(nCols-1);
			   y = -0.5 + (double) (col)/(nRows-1);
			   double a = -0.55;  // lower the surface toward the cube floor
			   point[i] = a + (Math.exp(-5*x*x) * Math.exp(-5*y*y));

		   }
	   }
   }

   public void destroy()
   {
   }

   public void paint(Graphics g)
   {
	   // All the drawing is done on the off screen image, so repeated
	   // repainting events just copy the finished image.
	   if (m_image != null)
		   g.drawImage(m_image, 0, 0, null);
   }

   public void update(Graphics g)
   {
	   // Overriding update() stops AWT from clearing the screen; the off-screen image is filled
	   // with the light blue (0,200,255) instead.
	   ResizeImage();
	   Color c = getForeground();
	   c = getBackground();
	   m_g.setColor(c);
	   c = new Color(0, 200, 255);
	   m_g.setColor(c);
	   m_g.fillRect(0, 0, m_dimImage.width, m_dimImage.height);;	// erases whole image
	   // The lock keeps run() from changing VPT while this frame is being projected.
	   synchronized (this) {
		   PaintPlot(m_g);
	   }
	   paint(g);
   }
   
   private void PaintPlot(Graphics g)
   {
	   // Draw the edges of the cube
		int i;
		g.setColor(Color.red);
		for (i=0; i<nLines; i++)
		{
			// The first endpoint's pixels are copied out because the second view() call overwrites
			// xy.
			view(location[6*i], location[1+6*i], location[2+6*i]);
			int x = xy[0];
			int y = xy[1];
			view(location[3+6*i], location[4+6*i], location[5+6*i]);
			g.drawLine(x, y, xy[0], xy[1]);
		}

		// Random points
		if (m_type == 0) // random points
		{
			g.setColor(Color.blue);
			// The 60 points are split into three colour groups of 20, each drawn as a small square
			// outline.
			for (i=0; i<nRandom/3; i++)
			{
				view(point[3*i], point[1+3*i], point[2+3*i]);
				g.drawLine(xy[0]-1, xy[1]-1, xy[0]+1, xy[1]-1);
				g.drawLine(xy[0]+1, xy[1]-1, xy[0]+1, xy[1]+1);
				g.drawLine(xy[0]+1, xy[1]+1, xy[0]-1, xy[1]+1);
				g.drawLine(xy[0]-1, xy[1]+1, xy[0]-1, xy[1]-1);
			}
			g.setColor(Color.yellow);
			for (i=nRandom/3; i<2*nRandom/3; i++)
			{
				view(point[3*i], point[1+3*i], point[2+3*i]);
				g.drawLine(xy[0]-1, xy[1]-1, xy[0]+1, xy[1]-1);
				g.drawLine(xy[0]+1, xy[1]-1, xy[0]+1, xy[1]+1);
				g.drawLine(xy[0]+1, xy[1]+1, xy[0]-1, xy[1]+1);
				g.drawLine(xy[0]-1, xy[1]+1, xy[0]-1, xy[1]-1);
			}
			g.setColor(Color.green);
			for (i=2*nRandom/3; i<nRandom; i++)
			{
				view(point[3*i], point[1+3*i], point[2+3*i]);
				g.drawLine(xy[0]-1, xy[1]-1, xy[0]+1, xy[1]-1);
				g.drawLine(xy[0]+1, xy[1]-1, xy[0]+1, xy[1]+1);
				g.drawLine(xy[0]+1, xy[1]+1, xy[0]-1, xy[1]+1);
				g.drawLine(xy[0]-1, xy[1]+1, xy[0]-1, xy[1]-1);
			}		
		}
		// Surface grid point
		if (m_type == 1)
		{
			int j;
			g.setColor(Color.blue);
			// The first pass joins neighbouring heights within each row, where row i sets y; the
			// second pass draws the crossing lines with x and y swapped.
			for (i=0; i<nRows; i++)
			{
				double x = -.5 + (double) i/(nRows-1);
				for (j=1; j<nCols; j++)
				{
					view(-.5 + (double) (j-1)/(nCols-1),
							x, point[i*nCols+j-1]);
					int x1 = xy[0];
					int y1 = xy[1];
					view(-.5 + (double) (j)/(nCols-1),
							x, point[i*nCols+j]);
					g.drawLine(x1, y1, xy[0], xy[1]);
				}
			}
			g.setColor(Color.blue);
			for (i=0; i<nRows; i++)
			{
				double x = -0.5 + (double) i/(nRows-1);
				for (j=1; j<nCols; j++)
				{
					view(x, -.5 + (double) (j-1)/(nCols-1),
							point[i*nCols+j-1]);
					int x1 = xy[0];
					int y1 = xy[1];
					view(x, -.5 + (double) (j)/(nCols-1),
							point[i*nCols+j]);
					g.drawLine(x1, y1, xy[0], xy[1]);
				}
			}
		}
		}
		
		
   /**
    * Maps a world point to pixels with no perspective division: screen x depends only on x and y,
    * and screen y also on z. The vertical axis is flipped because pixel rows grow downward. With
    * width 400 and wc[0] = 0.5, the result is 400 * 0.9 / 1.8 + 0.5, which truncates to 200.
    */
   public void view (double x, double y, double z)
   {
	   double[] wc = new double[2];

		wc[0] = 0.5 + VPT[6] + x*VPT[0] + y*VPT[1];
		wc[1] = 0.5 + VPT[5] + x*VPT[2] + y*VPT[3] + z*VPT[4];
		xy[0] = (int) (0.5 + m_dimImage.width * ((wc[0] - PORT[0])/PORT[1]));
		xy[1] = (int) (0.5 + m_dimImage.height * (1.0 - (wc[1] - PORT[2])/PORT[3]));
   }

   public void start()
   {
      if (m_spin3d == null)
      {
         m_spin3d = new Thread(this);
         m_spin3d.start();
      }
   }

   public void stop()
   {
      if (m_spin3d != null)
      {
         m_spin3d.stop();
         m_spin3d = null;
      }
   }

   public void run()
   {
      int delay;

      // The delay is in milliseconds, so 10 frames per second gives 100 ms.
      delay = 1000 / m_fps;
      for (;;) 
         try {
            repaint();
            Thread.sleep(delay);
            synchronized (this) {
               // Two degrees per frame means one full turn takes 180 frames, or 18 seconds at 10
               // fps.
               viewpt[0] += 2.0;
               viewpoint();
            }
         }
         catch(InterruptedException e) {
            stop();
         }
   }
   
   private void ResizeImage()
   {
	   Dimension dNewSize = size();
	   int iWidth = dNewSize.width;
	   int iHeight = dNewSize.height;
	   
	   // A new image is created only when the applet size changes; otherwise the existing buffer
	   // and its Graphics are reused.
	   if (m_dimImage != null)
	   {
		   if (m_dimImage.width == iWidth && m_dimImage.height == iHeight)
			   return;
	   }
	   m_dimImage = new Dimension(iWidth, iHeight);
	   m_image = createImage(iWidth, iHeight);
	   m_g = m_image.getGraphics();
   }

   public void viewpoint()
   {
	   /* Four 4x4 matrices are combined to transform to VPT */
	   double[] mat1 = new double[16];
	   double[] mat2 = new double[16];
	   double[] mat3 = new double[16];
	   double[] mat4 = new double[16];
	   double[] mat5 = new double[16];
	   double[] mat6 = new double[16];
	   double longitude,latitude,dist,d1;
	   double[] n = new double[3];
	   double pi;
	   int i;

	   pi = 3.1415926535;
	   // Converts degrees to radians with longitude offset by -90; n is the unit vector toward the
	   // viewer. The start values (30, 20) give -60 and 20 degrees.
	   latitude  = pi * viewpt[1] / 180.0;
	   longitude = pi * (viewpt[0]-90) / 180.0;
	   n[0] = Math.cos(latitude) * Math.cos(longitude);
	   n[1] = Math.cos(latitude) * Math.sin(longitude);
	   n[2] = Math.sin(latitude);

	   for (i=0; i<16; i++)
	   {
		   mat1[i] = mat2[i] = mat3[i] = mat4[i] = mat5[i] = mat6[i] = 0.0;
	   }
	   mat1[0] = mat1[5] = mat1[10] = mat1[15] = 1.0;
	   mat2[0] = mat2[5] = mat2[10] = mat2[15] = 1.0;
	   mat3[0] = mat3[5] = mat3[10] = mat3[15] = 1.0;
	   mat4[0] = mat4[5] = mat4[10] = mat4[15] = 1.0;

	   /* translate the viewpoint to the origin */
	   mat1[12] = -n[0];
	   mat1[13] = -n[1];
	   mat1[14] = -n[2];

	   /* swap the y and z axes and mirror x */
	   mat2[10] = 0.0;
	   mat2[5] = 0.0;
	   mat2[6] = -1.0;
	   mat2[0] = -1.0;
	   mat2[9] = 1.0;

	   /* rotate about the vertical axis by the longitude */
	   d1 = Math.sqrt(n[0]*n[0] + n[1]*n[1]);
	   mat3[0] = mat3[10] = n[1] / d1;
	   mat3[2] = n[0] / d1;
	   mat3[8] = -mat3[2];

	   /* tilt by the latitude */
	   dist = Math.sqrt(d1*d1 + n[2]*n[2]);
	   mat4[5] = mat4[10] = d1 / dist;
	   mat4[9] = n[2] / dist;
	   mat4[6] = -mat4[9];

	   // Vectors are treated as rows, with the translation in entries 12 to 14, so the product
	   // applies translation, axis swap, spin and tilt in that order.
	   mmult(mat1,mat2,mat5);
	   mmult(mat5,mat3,mat6);
	   mmult(mat6,mat4,mat5);

	   /* Place the matrix in 2D transformation format*/
	   VPT[0] = mat5[0];
	  	  VPT[1] = mat5[4];
		  VPT[2] = mat5[1];
		  VPT[3] = mat5[5];
		  VPT[4] = mat5[9];
		  VPT[5] = mat5[13];
		  VPT[6] = mat5[12];
   }

   /**
    * Multiplies row-major 4x4 matrices as m1 times m2. ret must not be m1 or m2, because entries
    * are read after earlier ones have been written.
    */
   void mmult(double[] m1, double[] m2, double[] ret)
   {
		int i;

		for (i=0; i<16; i++)
		{
			ret[i] = m1[(i/4)*4] * m2[i%4]
				+ m1[(i/4)*4 + 1] * m2[i%4 + 4]
				+ m1[(i/4)*4 + 2] * m2[i%4 + 8]
				+ m1[(i/4)*4 + 3] * m2[i%4 + 12];
		}
   }
}
