/*
 * Runs a one-column plotting tool. A constructor stores the size and row/column limits, measures
 * the font, adds a TabPanel to its parent and calls setup, where a StatletBuilder lays out a data
 * panel plus Jittered Plot and Time Sequence Plot panels. When a tab needs drawing, callCompute
 * decides whether to recompute. compute rereads the spreadsheet for panel 0 or -1, while panels 1
 * and 2 draw into their Plot objects through OnevarPlot. needUpdate, shared by these methods,
 * records which panels are stale, and m_datamode changes the column limit, the variable list and
 * how tabs are handled.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class OneplotExec extends OptionsClass
{
  /**
   * When true, the embedded constructor picks data mode 2 instead of 0.
   */
  private boolean testingmenu = false; /*Shows exs menu if true*/

  int m_datamode; /* 0=embedded, 1=statlet, 2=appletviewer*/

  StatletBuilder m_sb;
  boolean bugfix=true;

  public int m_apptype;
  public int m_appwidth  = 600;
  public int m_appheight = 400;

  KeyPressManagerPanel keyPressManagerPanel1;
  int maxrows;
  int maxcols;
  public DialogData1 m_data;/*Container for all information read from dialogs*/

  private FontMetrics m_fm;
  private Misc m_misc = new Misc();

  private OnevarPlot m_plot = new OnevarPlot();

  /**
   * m_nY is the font's line height and m_nX the pixel width of 'X'; both are handed to
   * StatletBuilder.
   */
  int m_nX;
  int m_nY;

  private Plot m_p1 = new Plot();
  private Plot m_p2 = new Plot();

  /**
   * Indexed by panel number, with 1 for the jittered plot and 2 for the time plot; it has room for
   * 20 panels.
   */
  boolean [] needUpdate; /* need update[i] = true ==> panel i needs recomputing*/

  TabPanel tabPanel;

public OneplotExec(Applet parent,Frame frame,int type,int width,int height,int numRows,int numCols,boolean embed)
{
  /* called from within applet, with frame and panel*/

  m_parentframe = frame;
  m_apptype     = type;
  m_appwidth    = width;
  m_appheight   = height;
  maxrows       = numRows;
  maxcols       = numCols;

  if(testingmenu) {
    m_datamode = 2; // needed for testing menu
  } else {
    m_datamode = 0;
  }
  FontMetrics fm = parent.getFontMetrics(parent.getFont());
  m_nY = fm.getHeight();
  m_nX = fm.charWidth('X');

tabPanel = new TabPanel();
tabPanel.setLayout(null);
tabPanel.reshape(0,0,m_appwidth,m_appheight);
tabPanel.setBackground(new Color(12632256));
parent.add("Statlet",tabPanel);

  setup();
}

public OneplotExec(Applet parent,Frame frame,int type,int width,int height,int numRows,int numCols)
{
  /* called from within statlet, with frame and panel*/

  m_parentframe = frame;
  m_apptype     = type;
  m_appwidth    = width;
  m_appheight   = height;
  maxrows       = numRows;
  maxcols       = numCols;

  m_datamode = 1;

  FontMetrics fm = parent.getFontMetrics(parent.getFont());
  m_nY = fm.getHeight();
  m_nX = fm.charWidth('X');

tabPanel = new TabPanel();
tabPanel.setLayout(null);
tabPanel.reshape(0,0,m_appwidth,m_appheight);
tabPanel.setBackground(new Color(12632256));
parent.add("Statlet",tabPanel);

  setup();
}

/**
 * Unlike the two Applet constructors, this one measures the font of the frame itself and attaches
 * the tab panel to it.
 */
public OneplotExec(Frame frame,String title,int type,int width,int height,int numRows,int numCols)
{
  /* called from within statlet, with frame and title*/

  m_parentframe = frame;
  m_apptype     = type;
  m_appwidth    = width;
  m_appheight   = height;
  maxrows       = numRows;
  maxcols       = numCols;

  m_datamode = 1;

  FontMetrics fm = m_parentframe.getFontMetrics(m_parentframe.getFont());
  m_nY = fm.getHeight();
  m_nX = fm.charWidth('X');

tabPanel = new TabPanel();
tabPanel.setLayout(null);
tabPanel.reshape(0,0,m_appwidth,m_appheight);
tabPanel.setBackground(new Color(12632256));
m_parentframe.add("Statlet",tabPanel);

  setup();
}

public void setup()
{

  m_data = new DialogData1(maxrows);
// Modes 0 and 1 read a single column, so maxcols is reduced before StatletBuilder receives it.
if(m_datamode==0||m_datamode==1) maxcols=1;
  m_sb = new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,maxrows,maxcols,m_data,
                m_misc,m_nX,m_nY,m_datamode,false);

  // CreateTimePlot receives opts[0] and opts[1] as the line/point option and the size.
  m_data.opts[0] = 1;/* Default plot type */
  m_data.opts[1] = 1;/* Default plot size */

  int y = 70; 
  // Only modes 1 and 2 get a variable list; embedded mode shows just the numeric field.
  if(m_datamode!=0) {
    m_sb.AddVariableList();
    y = 130;
  }

  m_sb.AddNumericField("Sample data:",true);/*Used as variable selection*/
  m_sb.HideOtherLists();

  m_sb.AddPanel(m_p1,"Jittered Plot",false,2);
  m_sb.AddPanel(m_p2,"Time Sequence Plot",true,2);
// Every panel starts stale, so the first visit to each one computes it.
needUpdate = new boolean[20];
for(int i=0;i<20;i++) {
  needUpdate[i] = true;
}

  if(m_datamode==1) tabPanel.showTabPanel(0); // start at var panel


} // setup()

int m_OldNdx;

void tabPanel_Action(Event event)
{
  int item = tabPanel.getCurrentPanelNdx();
  if(m_datamode==1&&item==0) {
    m_sb.UpdateVarList();
  }
  // Leaving tab 0 also refreshes the list. m_OldNdx keeps the previous tab index between calls.
  if((m_datamode==1||m_datamode==2)&&m_OldNdx==0) {
    m_sb.UpdateVarList();
  }

  m_OldNdx = item;

// This runs once: the first time tab 1 is picked in mode 2, the lists are redrawn and bugfix is
// cleared. In modes 0 and 1 the flag stays true and nothing happens here.
if(bugfix) {
  if(m_datamode!=2) return;
  if(item!=1) return; // active tab = 1 (jittered plot)?
  m_sb.RedrawLists();
  bugfix = false;
}

  return;
 
} // tabPanel_Action()

public void callCompute(int panelvar,boolean testforneedupdate)
{
  // Passing false forces a compute of any panel, including 0, which compute treats as a full
  // reread.
  if(testforneedupdate==false) {
    compute(panelvar,testforneedupdate);
    return;
  }
  // With the check on, panels 0 and below never recompute here, and a panel already computed since
  // the last reread is skipped.
  if(panelvar<=0) return; // don't update for stuff in main panel (list, variables etc).
  if(testforneedupdate==false||needUpdate[panelvar])
  {
    compute(panelvar,testforneedupdate);
  }
}

public void compute(int panelvar,boolean testforneedupdate)
{
  m_data.recompute = -32768;

  // Panels 0 and -1 both mean a reread: errorFlag is cleared, the data is read, and all panels
  // become stale. Any other panel uses the data from the last reread and is marked current.
  if(panelvar==0) panelvar= -1;
  if(panelvar==-1)
  {
    m_data.errorFlag = false;
    ReadData();
  }

  if(panelvar==-1)
  {
    for(int i=0;i<20;i++) {
      needUpdate[i] = true;
    }
  } else{
    needUpdate[panelvar] = false;
  }

  /*count non-missing values*/
  int cnt1=0;
  // Values equal to -32768.0 count as missing. For example, n=3 with all three missing gives
  // cnt1=0, which sets errorFlag; the pop-up appears only for a panel compute. The flag stays set
  // until the next reread.
  for(int i=0;i<m_data.n;i++)
  {
    if(m_data.x[i]!=-32768.0) cnt1++;
  }
  if(cnt1<1)
  {
    if(panelvar>0) m_misc.ErrorMessage("No valid data entered.",m_parentframe);
    m_data.errorFlag = true;
  }

  if(panelvar==1) ComputePanel1();
  if(panelvar==2) ComputePanel2();

  // gPanel is indexed like panelvar, so this repaints the Plot that was just filled.
  if(panelvar>0) m_sb.gPanel[panelvar].repaint();
} // compute()

public void ComputePanel1()
{
  // If the last compute found no usable data, the plot area shows the shared data error text
  // instead of a plot.
  if(m_data.errorFlag)
  {
    m_p1.Gron();
    m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0);
    m_p1.Groff();
    return;
  }
  m_plot.CreateOnevarPlot(m_p1,m_data.x,m_data.n,m_data.Displayname);
}// ComputePanel1()

public void ComputePanel2()
{
  if(m_data.errorFlag)
  {
    m_p2.Gron();
    m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0);
    m_p2.Groff();
    return;
  }
  m_plot.CreateTimePlot(m_p2,m_data.x,m_data.n,m_data.Displayname,m_data.opts[0],m_data.opts[1]);
} // ComputePanel2()

/**
 * SetNrows runs first so that ConstructX and ConstructY work to the last used spreadsheet row
 * before column 0 is copied into x; the method always returns true.
 */
public boolean ReadData()
{
/*  when we read a var it should always be just the first var*/
  m_data.SetNrows(m_sb.mySS.getMaxRowUsed());

  m_data.ConstructX();
  m_data.ConstructY();
  m_data.Dataname = m_sb.GetColumnName(0);
  m_data.Displayname = m_sb.GetDisplayName(0);
  m_sb.ReadData(0,m_data.Dataname,m_data.x,m_data.n);

  m_data.lasttimeread = System.currentTimeMillis();
  
  return true;

} // ReadData()

public boolean handleEvent(Event event)
{
  boolean rc = false;
  // Only action events from the tab panel are consumed. Everything else returns false, so the
  // owner's default handling still runs.
  if(event.target == tabPanel&&event.id==event.ACTION_EVENT)
  {
    tabPanel_Action(event);
    return true;
  }  /* event.target == tabPanel*/

  return rc;
} // handleEvent()


/**
 * Cases 1 and 2 match the panel numbers and name the variable from the last ReadData; 0 gives the
 * general text, and any other value gives an empty string.
 */
public String Interpret(int outputtype)
{
  String outs="";
  switch (outputtype)
  {
    case 0:/* generic */
      outs += "This applet plots the data values in a single column. ";
      outs += "Press the Jittered Plot tab to create a scatterplot of the data. ";
      outs += "Press the Time Sequence Plot tab to plot the data versus row number. ";
      break;
    case 1:
      outs += "This plot shows the data values for "+m_data.Displayname+". ";
      outs += "The values have been jittered (offset by a random amount) in the vertical direction to avoid overplotting each other. ";
      break;
    case 2:
      outs +=
      "This plot shows the data values for "+m_data.Displayname+" plotted versus their row number. ";
      break;
    default:
      break;
  }

  return outs;
}
public void optionsDialog(int dialogType)
{
  /* dialogType 2 =Plottype dialog*/

  /* Create the dialog*/
  switch (dialogType)
  {
    // Only type 2 opens a dialog. It receives m_data, whose opts[0] and opts[1] panel 2 passes to
    // CreateTimePlot.
    case 2:
      PlottypeDialog dlg20 = new PlottypeDialog(m_data,m_parentframe,
        dialogType);
      dlg20.show();
      break;
    default:
      break;
  }
} // optionsDialog()

/**
 * The plots are not redrawn here; they pick up the new column on the next compute.
 */
public void example() 
{
  m_sb.mySS.clearSpreadsheet();
  m_sb.FillColumn(0,100,strength);
  m_sb.SetColumnName(0,"strength");
  m_sb.UpdateVarList();
}

/**
 * It holds 100 values, the same count that example passes to FillColumn.
 */
double [] strength = {265,197,346,280,265,200,221,265,261,278,205,286,317,242,
  254,235,176,262,248,250,263,274,242,260,281,246,248,271,260,265,
  307,243,258,321,294,328,263,245,274,270,220,231,276,228,223,296,
  231,301,337,298,268,267,300,250,260,276,334,280,250,257,260,281,
  208,299,308,264,280,274,278,210,234,265,187,258,235,269,265,253,
  254,280,299,214,264,267,283,235,272,287,274,269,215,318,271,293,
  277,290,283,258,275,251};

} // OneplotExec class
