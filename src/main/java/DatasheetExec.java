/*
 * Builds a spreadsheet-style data entry screen as a grey tab panel sized to the given window and
 * attached to an applet or frame. setup then creates the shared data record and a StatletBuilder,
 * which adds a Summary table panel and a Clipboard panel. Tab switches reach handleEvent and
 * tabPanel_Action, which refresh the builder's variable list depending on the data mode.
 * callCompute skips panels whose needUpdate flag is clear. compute with panel 0 stamps the read
 * time and marks every panel stale, while panels 1 and 2 clear their own flag, rebuild and
 * repaint. The Summary panel scans every used cell and reports per-column counts and the numeric
 * minimum and maximum.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.TabPanel;

public class DatasheetExec extends OptionsClass
{
public int m_apptype;
public int m_appwidth=600;
public int m_appheight=400;
/**
 * m_nX and m_nY are the width of 'X' and the line height from the host's font, set in every
 * constructor and handed to the builder as cell metrics; maxrows and maxcols size both the data
 * record and the builder.
 */
int m_nX,m_nY,maxrows,maxcols;
public DialogData1 m_data;
private Misc m_misc = new Misc();
private Table t1 = new Table(); /*summary*/
private Table t2 = new Table();
StatletBuilder sb;
TabPanel tabPanel;
/**
 * m_OldNdx is the tab index seen at the previous tab action; m_datamode is set to 1 only by the
 * frame constructor and otherwise stays 0, in which case tab switches never refresh the variable
 * list.
 */
int m_OldNdx, m_datamode;
private boolean testingmenu=false;
/**
 * Guards the single list redraw in tabPanel_Action and is cleared once that redraw has run.
 */
boolean bugfix=true;

double leadavg[]={422,376,355,381,377,358,350,354,377,385,
420,410,390,368,369,386,383,382,384,407,
397,420,403,424,403,378,398,387,398,401,
390,368,368,363,385,388,374,349,381,355,
406,356,357,357,355,365,363,376,343,354,
355,336,344,345,340,353,388,350,355,325,
361,346,326,339,329,342,357,335,348,366,
363,333,350,364,359,339,388,334,344,390,
341,332,361,351,368,357,369,366,339,335,
342,343,370,394,368};

double strength[]={265,197,346,280,265,200,221,265,261,278,
205,286,317,242,254,235,176,262,248,250,
263,274,242,260,281,246,248,271,260,265,
307,243,258,321,294,328,263,245,274,270,
220,231,276,228,223,296,231,301,337,298,
268,267,300,250,260,276,334,280,250,257,
260,281,208,299,308,264,280,274,278,210,
234,265,187,258,235,269,265,253,254,280,
299,214,264,267,283,235,272,287,274,269,
215,318,271,293,277,290,283,258,275,251};

double chlorine[]={
0.49,0.49,0.48,0.47,0.48,0.47,0.46,0.46,
0.45,0.43,0.45,0.43,0.43,0.44,0.43,0.43,
0.46,0.45,0.42,0.42,0.43,0.41,0.41,0.40,
0.42,0.40,0.40,0.41,0.40,0.41,0.41,0.40,
0.40,0.40,0.38,0.41,0.40,0.40,0.41,0.38,
0.40,0.40,0.39,0.39};

double weeks[]={
8,8,10,10,10,10,12,12,12,12,
14,14,14,16,16,16,18,18,20,20,
20,22,22,22,24,24,24,26,26,26,
28,28,30,30,30,32,32,34,36,36,
38,38,40,42};

StatletPanel ClipboardPanel;
/**
 * One flag per panel index, 20 in all; true means the panel must be rebuilt before it is shown
 * again.
 */
boolean needUpdate[]; /* flags for recompute */

/**
 * Sets up a null-layout tab panel covering the whole window, adds it to the applet under the name
 * "Datasheet" and lets setup fill it; the modeless argument is not read.
 */
public DatasheetExec(Applet a, Frame t, int apt, int awt, int aht, int nr, int nc, boolean modeless)
{
	m_parentframe = t;

	m_apptype = apt;
	m_appwidth=awt;							/* x-width of window in pixels */
	m_appheight=aht;						/* y-height of window in pixels*/
	maxrows=nr;								/* datasheet rows */
	maxcols=nc;								/* datasheet cols */

        FontMetrics fm = a.getFontMetrics(a.getFont());
        m_nY=fm.getHeight();
        m_nX=fm.charWidth('X');

	tabPanel=new TabPanel();
	tabPanel.setLayout(null);
	tabPanel.reshape(0,0,m_appwidth,m_appheight);
	tabPanel.setBackground(new Color(0xc0c0c0));
	a.add("Datasheet",tabPanel);

	setup();
}

/**
 * Same steps as the constructor above, without the modeless argument.
 */
public DatasheetExec(Applet a, Frame t, int apt, int awt, int aht, int nr, int nc)
{
	m_parentframe = t;

	m_apptype = apt;
	m_appwidth=awt;							/* x-width of window in pixels */
	m_appheight=aht;						/* y-height of window in pixels*/
	maxrows=nr;								/* datasheet rows */
	maxcols=nc;								/* datasheet cols */

        FontMetrics fm = a.getFontMetrics(a.getFont());
        m_nY=fm.getHeight();
        m_nX=fm.charWidth('X');

	tabPanel=new TabPanel();
	tabPanel.setLayout(null);
	tabPanel.reshape(0,0,m_appwidth,m_appheight);
	tabPanel.setBackground(new Color(0xc0c0c0));
	a.add("Datasheet",tabPanel);

	setup();
}

/**
 * Frame-hosted variant: data mode 1 makes entering or leaving tab 0 refresh the variable list.
 */
public DatasheetExec(Frame t, String name, int apt, int awt, int aht, int nr, int nc)
{
	m_parentframe = t;

	m_apptype = apt;
	m_appwidth=awt;							/* x-width of window in pixels */
	m_appheight=aht;						/* y-height of window in pixels*/
	maxrows=nr;								/* datasheet rows */
	maxcols=nc;								/* datasheet cols */
	m_datamode = 1;

        FontMetrics fm = t.getFontMetrics(t.getFont());
        m_nY=fm.getHeight();
        m_nX=fm.charWidth('X');

	tabPanel=new TabPanel();
	tabPanel.setLayout(null);
	tabPanel.reshape(0,0,m_appwidth,m_appheight);
	tabPanel.setBackground(new Color(0xc0c0c0));
	t.add("Datasheet",tabPanel);

	setup();
}

public void setup()
{
	m_data = new DialogData1(maxrows);
	// The builder gets this object as owner, the tab panel to populate, the window size and the
	// shared data record; it exposes the spreadsheet (mySS) and the panel array (gPanel) used
	// below.
	sb = new StatletBuilder(this, tabPanel,m_apptype, m_appwidth,  m_appheight, maxrows, maxcols, m_data,
		m_misc, m_nX, m_nY, 3, false);


	// t1 is the table that ComputePanel1 fills, so this panel shows the data summary.
	sb.AddPanel(t1,"Summary", false);			/* results panel */
	ClipboardPanel=sb.AddPanel("Clipboard",false); /*clipboard panel*/
	// All flags start true, so the first request for any panel computes it.
	needUpdate = new boolean[20];
	for (int i=0; i<20; i++)
	{
		needUpdate[i] = true;
	}
}

public boolean handleEvent(Event evt)
{
	switch (evt.id)
	{
		case Event.ACTION_EVENT:
			if (evt.target == tabPanel)
				{
				tabPanel_Action(evt);
				return true;
			}
	}
	return false;
}

void tabPanel_Action(Event e)
{
	int Ndx = tabPanel.getCurrentPanelNdx();

	/*if going to panel 0, update variable list*/
	if (m_datamode==1 && Ndx==0)
	{
		sb.UpdateVarList();
	}
	/*if leaving panel 0, update variable list*/
	if ((m_datamode==1 || m_datamode==2) && m_OldNdx==0)
    	{
    	 	sb.UpdateVarList();
	}
	// Stored only after both checks, so the second check still sees the tab being left.
	m_OldNdx=Ndx;

	/*in data mode 2, redraw the lists once on the first switch to panel 1*/
	if (bugfix)
	{
		// The early returns keep bugfix set until mode 2 first lands on panel 1, so RedrawLists
		// runs at most once.
		if (m_datamode!=2) return;
		if (Ndx!=1) return;
		sb.RedrawLists();
		bugfix=false;
	}
}

public void callCompute(int which, boolean bool)
{
  	// With bool false the panel is always recomputed. With bool true it runs only for which>0 with
  	// a stale flag, e.g. callCompute(1,true) twice runs ComputePanel1 once unless compute(0,...)
  	// marks it stale again in between.
  	if (!bool) compute(which, bool);
  	else
  	{
  		if (which>0 && bool && needUpdate[which]) compute(which, bool);
	}
}

public void compute(int which, boolean bool)
{
	m_data.recompute = -32768;

	/*adjust for data panel which is zero index*/
	int whichpanel=which;
	// Panel 0 is mapped to -1 so the branches below read the data and mark all 20 panels stale
	// instead of clearing a single flag.
	if (which==0) whichpanel=-1;

	if (whichpanel==-1)
    {
	    m_data.errorFlag = false;  /* reset error flag */
	    ReadData();
    }
    if (whichpanel==-1)
    {
		for (int i=0; i<20; i++)
    	{
			needUpdate[i] = true;
		}
	}
    else needUpdate[whichpanel] = false;

    if (which==1) ComputePanel1();
    if (which==2) ComputePanel2();

	// Panel 0 gets no repaint here; only the rebuilt panel is redrawn.
	if (which>0) sb.gPanel[which].repaint();

}

public void ComputePanel1()
{
    t1.Clear();

	t1.AddLine("Data Summary");
	t1.AddLine("------------");
	t1.BlankLine();

	// These used-area bounds limit the scan, so empty trailing rows and columns are not reported.
	int atm=sb.mySS.getMaxColUsed();
	int max=sb.mySS.getMaxRowUsed();
	String s="";
	String ss="";

	s="Number of data columns: "+ atm;
	t1.AddLine(s);
    s="Number of rows: "+max;
    t1.AddLine(s);
    t1.BlankLine();
    t1.AddLine("Column           Non-missing  Numeric");
    t1.AddLine("Name             Values       Values       Minimum         Maximum");
    t1.AddLine("---------------------------------------------------------------------------");

    for (int atcol=0; atcol<atm; atcol++)
	{
		// -32768 marks "no numeric value yet" and is also the value compared against MakeNumber's
		// result below.
		double mymin=-32768;
		double mymax=-32768;
		int nonmissing=0;
		int nonnumeric=0;
		for (int row=0; row<max; row++)
		{
			String x=sb.mySS.getCellString(row,atcol);
			x=x.trim();
			// A cell that is blank after trimming counts as missing; any other text counts as
			// non-missing, numeric or not.
			if (x.length()!=0) nonmissing++;
			double y=Misc.MakeNumber(x);
			if (y!=-32768)
			{
				// Despite its name, nonnumeric counts cells that parsed as numbers and fills the
				// "Numeric Values" column.
				nonnumeric++;
				// The first numeric value seeds both bounds; e.g. 5, 2, 9 gives min 2 and max 9.
				if (mymin==-32768)
				{
					mymax=y;
					mymin=y;
				}
				else
				{
					if (y<mymin) mymin=y;
					if (y>mymax) mymax=y;
				}
			}
		}
		// Widths 16+1, 13, 13, 16 and 16 line the row up under the header lines above.
		s=Misc.FixedString(sb.mySS.getColName(atcol),16)+" ";
		s+=Misc.ShowInteger(nonmissing,13);
		s+=Misc.ShowInteger(nonnumeric,13);
		// A column with no numeric value shows only its two counts, with min and max left blank.
		if (nonnumeric>0)
		{
			s+=Misc.ShowDouble(mymin,16);
			s+=Misc.ShowDouble(mymax,16);
		}
		t1.AddLine(s);
	}



	t1.AddInterpret(this);
}

public void ComputePanel2()
{
    /*not used*/
}

public void clip(int mode)
{
	char cd='\t';
	// Uses the Clipboard panel's text area as the source or target, with tab as the column
	// delimiter, sized to the sheet's rows and columns.
	new ClipboardDialog(m_parentframe, mode, ClipboardPanel.textArea1, cd, true, maxrows, maxcols,null).show();
}

public boolean ReadData()
{
	// Only stamps the read time and always reports success.
	m_data.lasttimeread=System.currentTimeMillis();
	return true;
}

public void optionsDialog(int which)
{
}

/**
 * Type -1 is the data input panel (matching compute's mapping of panel 0 to -1), 1 the Summary
 * panel and 2 the Clipboard panel; any other type returns an empty string.
 */
public String Interpret(int type)
{
	String s="";
		switch(type)
    {
		case -1: /*input*/
			s+="Enter the data to be analyzed into the columns of this spreadsheet. ";
			s+="You may do this in either of the following ways:";
			s+="\n\n(1) By typing it directly into the spreadsheet. ";
			s+="\n\n(2) By copying it via your operating system's clipboard. ";
			s+="To do so, press the Clipboard tab and follow the instructions displayed by the Interpret button. ";
			s+="\n\n(3) By selecting File Open from the file menu (if running STATLETS as an application rather than an applet). ";
			s+="You may then read the data from an ASCII file. ";
			s+="Unfortunately, most current browsers do not allow Java applets to access files on local computers. ";

 			s+="\n\nEach column should represent a different characteristic or variable. ";
 			s+="Each row should represent an observation or case. ";
 			s+="Press the Summary tab to display a summary of the data you have entered. ";
			s+="\n\nAfter entering your data, select any item from the menu. ";
			s+="Enter the names of any required variables on the initial Input panel which will be displayed. ";
			break;
		case 1:
      		s+="This panel displays a summary of the data you have entered. ";
      		s+="The number of non-missing data values is displayed, together with information on any valid numeric values. ";
			break;
		case 2:
      		s+="This cliparea is provided so that you may copy data to and from STATLETS using your operating system's clipboard. ";

      		s+="It is a simple edit field which supports normal cut, copy and paste operations. ";
      		s+="For example, WINDOWS users wishing to copy data from a spreadsheet program such as Excel or 1-2-3 should proceed as follows: ";
      		s+="\n\n(1) Load the data into your spreadsheet program. ";
      		s+="\n\n{2) Copy it to the WINDOWS clipboard. ";
      		s+="\n\n(3) Return to STATLETS and copy it into this cliparea by pressing Ctrl-V. ";
      		s+="\n\n(4) Press the Data tab to return to the STATLETS spreadsheet. ";
      		s+="\n\n(5) Press the Clip In button and complete the dialog box. ";
      		s+="Data is normally copied to the clipboard as Tab delimited. ";
      		s+="\n\n(7) Press OK to copy the data to the STATLETS spreadsheet. ";
			break;
    }
	return s;
}
}
