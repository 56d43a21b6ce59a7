/*
 * Panel that draws a Plot into an offscreen image and spins it with a background thread. The
 * constructor sets m_type to 2 and adds the Options and Interpret buttons through AddButtons,
 * along with four direction buttons around an X reset button. The direction buttons toggle
 * m_leftright and m_updown between 0 and ±1. run repaints, sleeps 1000/opts[3] ms, then moves
 * viewpt by opts[4] times each direction. The thread starts on GOT_FOCUS and stops on LOST_FOCUS,
 * and update renders through PaintPlot before paint copies the image to the screen.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;

import symantec.itools.awt.DirectionButton;

class RotatePanel
    extends Panel
    implements  Runnable{

	Thread m_spin3d;
	private StatletBuilder m_parent;
	int m_type;
    int m_tabnumber;
    Table m_t;
    Plot m_p;
    DialogData1 m_data;
    Misc m_misc;
    int m_nX;
    int m_nY;
    Button button1,button2,button3;
    Button button6;
    Button buttondefault;
    DirectionButton buttonup;
    DirectionButton buttondown;
    DirectionButton buttonleft;
    DirectionButton buttonright;
    private Image m_image;
    private Graphics m_g;
    Dimension m_dimImage;
    /**
     * Horizontal spin direction: 1, -1, or 0 for stopped; m_updown is the vertical counterpart.
     */
    private int m_leftright;
    private int m_updown;
    /**
     * Count of update calls in progress; run only repaints and turns the view while this is 5 or
     * less.
     */
    int painting;
    TextArea textArea1;
    public RotatePanel(StatletBuilder parent,int tabnumber, Plot p,DialogData1 data,Misc misc,boolean isAdjust)
   	{
	   super();

	   m_parent=parent;
	   m_misc=misc;
	   m_data=data;
	   m_type=2;

	   m_tabnumber=tabnumber;
	   m_p=p;
	   setLayout(null);
	   AddButtons(isAdjust,false);
	   // The direction buttons form a cross 110 pixels in from the right edge, with the reset
	   // button in the middle.
	   int button_start_x=m_parent.m_appwidth-110;
	   buttonleft= new DirectionButton();
	   buttonleft.reshape(button_start_x+10,55,20,20) ;
	   this.add(buttonleft);
	   buttonleft.setDirection(0);

	   buttonright= new DirectionButton();
	   buttonright.reshape(button_start_x+50,55,20,20) ;
	   this.add(buttonright);
	   buttonright.setDirection(1);

	   buttonup= new DirectionButton();
	   buttonup.reshape(button_start_x+30,35,20,20) ;
	   this.add(buttonup);
	   buttonup.setDirection(2);

	   buttondown= new DirectionButton();
	   buttondown.reshape(button_start_x+30,75,20,20) ;
	   this.add(buttondown);
	   buttondown.setDirection(3);

	   buttondefault=new Button("X") ;
	   buttondefault.reshape(button_start_x+30,55,20,20) ;
	   this.add(buttondefault);
	}

	public void AddButtons(boolean isAdjust, boolean isFactor)
	{
		int button_start_x;
		// m_type is 2 for this panel, so the buttons start 165 pixels from the right edge and go
		// on this panel rather than the parent's.
		if(m_type==0)
			button_start_x=m_parent.m_appwidth-230;
		else
			button_start_x=m_parent.m_appwidth-165;

		if(isFactor)
		{
			button6=new Button("Factors");
			button6.reshape(button_start_x-65,10,60,20) ;
			if(m_type==0)
				m_parent.keyPressManagerPanel1.add(button6);
			else
				this.add(button6);
		}
		if(isAdjust)
		{
			if(m_type!=0)
				button1=new Button("Options");
			else
				button1=new Button("Adjust");
			button1.reshape(button_start_x,10,60,20) ;
			if(m_type==0)
				m_parent.keyPressManagerPanel1.add(button1);
			else
				this.add(button1);
		}
		if(m_type<=0)
			button2=new Button("Help");
		else
			button2=new Button("Interpret");
		button2.reshape(button_start_x+65,10,60,20) ;
		if(m_type==0)
		{
			m_parent.keyPressManagerPanel1.add(button2);
		}
		else
			this.add(button2);

		if(m_type==0)
		{
			button3=new Button("Example");
			button3.reshape(button_start_x+130,10,60,20) ;
			this.add(button3);
		}

  	}

	public boolean handleEvent(Event event) {
		// The parent gets the first chance at every event; only events it leaves unhandled are
		// processed here.
		if (m_parent.handleEvent(event) == true) return true;

		switch (event.id) {
			case Event.ACTION_EVENT:
		   	if (event.target instanceof Button) {
		  	    	// Buttons are told apart by label, which arrives as the action argument.
		  	    	String label = (String)event.arg;
		    		if(label.equals("Options")||label.equals("Adjust"))
		    		{
						m_parent.optionsDialog(m_tabnumber);
					}
					else if(label.equals("Factors"))
						m_parent.factorsDialog(m_tabnumber);
					else if(label.equals("Interpret"))
					{
						m_parent.Interpret(m_tabnumber);
						m_parent.interpretDialog();
					}
					else if(label.equals("Example"))
						m_parent.example() ;
		   	    	else if(event.target==buttondefault) {
						m_p.viewpt[0]=20;
						m_p.viewpt[1]=20;
		    			m_p.viewpoint(m_p.viewpt);
		    			m_leftright=0;
		    			m_updown=0;
		    			repaint();
					}
		   	}
			else if(event.target instanceof DirectionButton)
			{
				if(event.target==buttonleft) {
				    // Pressing a direction that is already active stops that axis; otherwise the
				    // axis switches to it, so pressing left while spinning right (-1) sets 1.
				    if(m_leftright==1) m_leftright=0;
				    else m_leftright=1;
				}
				else if(event.target==buttonright) {
				    if(m_leftright==-1) m_leftright=0;
				    else m_leftright=-1;
				}
				else if(event.target==buttondown) {
				    if(m_updown==1) m_updown=0;
				    else m_updown=1;
				}
				else if(event.target==buttonup) {
				    if(m_updown==-1) m_updown=0;
				    else m_updown=-1;
				}
			}
		    else return super.handleEvent(event);
		    return true;

		case Event.GOT_FOCUS:
		    start();
		    return true;
		case Event.LOST_FOCUS:
		    stop();
		    return true;
		}
		return super.handleEvent(event);
	}
	public void PaintPlot(Graphics g)
	{
	    // -32768 means no pending request; otherwise that item is recomputed before this tab's own
	    // compute, which is called with true.
	    if(m_data.recompute!=-32768)
            m_parent.callCompute(m_data.recompute,false);
        m_parent.callCompute(m_tabnumber,true);
		m_p.SetOrigin(100,40);
		// The plot area shrinks with the applet: an 800 by 600 applet gives a 500 by 450 plot at
		// origin 100,40.
		m_p.SetWidth(m_parent.m_appwidth-300,m_parent.m_appheight-150);
		m_p.viewpoint(m_p.viewpt);
		m_p.Draw(g);
	}
   public void update(Graphics g)
   {
		// Overrides the default clear-then-paint so drawing goes into the offscreen buffer first.
		painting++;
        ResizeImage();
        Color foreground=getForeground();
        Color background=getBackground();
		m_g.setColor(background);
        m_g.fillRect(0, 0,m_dimImage.width,m_dimImage.height);
		m_g.setColor(foreground);
        PaintPlot(m_g);
        paint(g);
        painting--;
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
	    int millis;
            while (true)
            {

	    // Recomputed on each pass, so option changes take effect at once. At 20 frames per second
	    // the sleep is 50 ms, and a zero value would raise ArithmeticException.
	    millis=1000/m_data.opts[3];
	    try
            	{
		    if (painting <=5)

		    {

	        	repaint();
		        Thread.sleep(millis);
		        m_p.viewpt[0]+=m_data.opts[4]*m_leftright;
		        m_p.viewpt[1]+=m_data.opts[4]*m_updown;
		        m_p.viewpoint(m_p.viewpt);
		    }

            } catch (InterruptedException e){stop();}
         }
        }
    private void ResizeImage()
    {
        Dimension d = size();	// NB size() is a Component method...
        int x = d.width;
        int y = d.height;

        // Recreate the offscreen image if necessary (if user has
        // resized the window).

        if (m_dimImage != null && m_dimImage.width == x && m_dimImage.height == y)
            return;

    	// The first call, or a change in panel size, creates a new offscreen image and Graphics;
    	// otherwise both are reused.
    	m_dimImage = new Dimension(x, y);

        m_image = createImage(x,y);

    	m_g = m_image.getGraphics();
    }
   public void paint(Graphics g)
	{
		boolean changed=false;
	    // Data counts as changed if it was read before the parent's modification time or, failing
	    // that, before mySS's when mySS exists.
	    if(m_data.lasttimeread<m_parent.getTimeModified())
	    	changed=true;
	    else if(m_parent.mySS!= null)
		    if(m_data.lasttimeread<m_parent.mySS.getTimeModified())
				changed=true;
		if(changed==true && m_type>0)
	    	m_parent.callCompute(-1,false);
		// Nothing is drawn until update has built the image.
		if(m_image!=null)
    		g.drawImage(m_image,0,0,null);
   	}
}
