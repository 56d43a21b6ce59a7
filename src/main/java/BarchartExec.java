/*
 * Builds a statistics applet panel that turns spreadsheet columns into a frequency table, a bar or
 * Pareto chart, and a pie or cumulative Pareto chart. The application type picks the mode: 0 reads
 * labels, values and optional standard errors; 1 sorts classes into a Pareto layout; 2 counts
 * occurrences of each distinct text entry. A constructor sizes the panel and calls setup, which
 * registers one table and two plot tabs with a StatletBuilder. compute reads and checks the data
 * when called with 0 or -1, then fills a single tab on request. The needUpdate flags, shared with
 * callCompute, keep a tab from being rebuilt until new data are read.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

public class BarchartExec extends OptionsClass
{private boolean testingmenu=false;
 /**
  * Data mode: 0 from the testing-disabled first constructor, 1 from the other two, 2 only when
  * testingmenu is set; it decides whether a variable list is added and how tab switches refresh
  * it.
  */
 int m_datamode;
 StatletBuilder m_sb;

 boolean bugfix = true;

 public int m_apptype;

 public int m_appwidth=600;
 public int m_appheight=400;

 int maxrows,maxcols;
 String [] label;
 /**
  * Index of the tab shown before the latest tab switch, so tabPanel_Action can react to leaving
  * tab 0.
  */
 int m_OldNdx;
 int m_nX;
 int m_nY;

 symantec.itools.awt.KeyPressManagerPanel keyPressManagerPanel1;

 public DialogData1 m_data;

 private Statistics m_stats = new Statistics();
 private BarchartPlot m_plot= new BarchartPlot();
 private Misc m_misc = new Misc();

 public int [] sortindex;

 private Table m_t1 = new Table();
 private Plot m_p1 = new Plot();
 private Plot m_p2 = new Plot();

 /**
  * One flag per tab index; true means the tab must be rebuilt from freshly read data.
  */
 boolean [] needUpdate;

 /**
  * Number of valid classes and their summed values from the last table build, used by Interpret.
  */
 int nbars;
 double totalcount;
 String [] entry;

 symantec.itools.awt.TabPanel tabPanel;

// ======================================================================
// ===================================================================

public BarchartExec(Applet statletparent,
                    Frame parentframe,
                    int apptype,int appwidth,int appheight,
                    int appnrows,int appncols,boolean statletorevaluator)
 {m_parentframe=parentframe;
  m_apptype=apptype;
  m_appwidth=appwidth;
  m_appheight=appheight;
  maxcols=appncols;

  // With testingmenu false this constructor always runs in data mode 0.
  if (testingmenu) m_datamode=2;
  else m_datamode=0;
  // Only the counting mode (2) takes its row limit from the caller; the other modes are fixed at
  // 16 rows.
  if (m_apptype == 2)
    maxrows=appnrows;
  else
    maxrows=16;

   // Determine character size
  FontMetrics fm=statletparent.getFontMetrics(statletparent.getFont());
  // Character height and the width of 'X' are passed to the builder for laying out fields.
  m_nY= fm.getHeight();
  m_nX= fm.charWidth('X');

  tabPanel = new symantec.itools.awt.TabPanel();
  tabPanel.setLayout(null);
  tabPanel.reshape(0,0,m_appwidth,m_appheight);
  tabPanel.setBackground(new Color(12632256));
  statletparent.add("Statlet",tabPanel);

  setup();
 }

 public BarchartExec(Applet statletparent,
                    Frame parentframe,
                    int apptype,int appwidth,int appheight,int appnrows,
                    int appncols)
 {m_parentframe=parentframe;
  m_apptype=apptype;
  m_appwidth=appwidth;
  m_appheight=appheight;
  maxcols=appncols;

  m_datamode =1;

  if (m_apptype == 2)
    maxrows=appnrows;
  else
    maxrows=16;

   // Determine character size
  FontMetrics fm=statletparent.getFontMetrics(statletparent.getFont());
  m_nY= fm.getHeight();
  m_nX= fm.charWidth('X');

  tabPanel = new symantec.itools.awt.TabPanel();
  tabPanel.setLayout(null);
  tabPanel.reshape(0,0,m_appwidth,m_appheight);
  tabPanel.setBackground(new Color(12632256));
  statletparent.add("Statlet",tabPanel);

  setup();
 }

 /**
  * The String argument only selects this overload so a Frame can host the panel directly instead
  * of an applet.
  */
 public BarchartExec(Frame parentframe,
                    String dummy,
                    int apptype,int appwidth,int appheight,
                    int appnrows,int appncols)
 {m_parentframe=parentframe;
  m_apptype=apptype;
  m_appwidth=appwidth;
  m_appheight=appheight;
  if (m_apptype == 2)
    maxrows=appnrows;
  else
    maxrows=16;
  maxcols=appncols;
  m_datamode =1;

   // Determine character size
  FontMetrics fm=m_parentframe.getFontMetrics(m_parentframe.getFont());
  m_nY= fm.getHeight();
  m_nX= fm.charWidth('X');

  tabPanel = new symantec.itools.awt.TabPanel();
  tabPanel.setLayout(null);
  tabPanel.reshape(0,0,m_appwidth,m_appheight);
  tabPanel.setBackground(new Color(12632256));
  parentframe.add("Statlet",tabPanel);

  setup();
 }

//=============================================================================
//***********************************************************************
//      Add statlet panels
//***********************************************************************

 public void setup()
 {int ytop=0;

  // In modes 0 and 1 the column count set by the caller is replaced by the layout's own need: 3
  // columns for labels, values and standard errors, 2 for Pareto labels and values, 1 for raw
  // entries.
  m_data= new DialogData1(maxrows);

  if (m_datamode == 0 || m_datamode == 1)
  {if (m_apptype == 0) maxcols=3;
   else if (m_apptype == 1) maxcols=2;
   else maxcols=1;
  }
  m_sb= new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,
                        maxrows,maxcols,m_data,
                        m_misc,m_nX,m_nY,m_datamode,false);

  // Pareto mode sets chart options 0, 1, 4 and 5 to 1; the other modes set only options 0 and 1 to
  // 0, leaving 4 and 5 at the values DialogData1 gives them.
  if (m_apptype != 1)
  {m_data.opts[0]=0; // bar chart
   m_data.opts[1]=0;
  }
  else
  { m_data.opts[0]=1;
    m_data.opts[1]=1;
    m_data.opts[4]=1;
    m_data.opts[5]=1;
  }

  m_data.opts[2]=0;
  m_data.opts[3]=0;

  m_data.opts[6]=0;
  m_data.opts[7]=2;
  m_data.opts[8]=0;

  m_data.dopts[0]=0.0;

  ytop=70;

  if (m_datamode != 0)
  { m_sb.AddVariableList();
    ytop=130;
  }

  // Fields must match what ReadData expects: one text column, plus a value column unless counting,
  // plus a standard-error column only in mode 0.
  if (m_apptype == 2) m_sb.AddCharacterField("Data:");
  else m_sb.AddCharacterField("Class label:");
  if (m_apptype != 2) m_sb.AddNumericField("Value:",false);
  if (m_apptype == 0) m_sb.AddNumericField("(Stnd. error):",false);

  m_sb.HideOtherLists();

  // Tabs are added in the order table, first chart, second chart, so compute's panel numbers 1, 2
  // and 3 and Interpret's cases refer to them in that order.
  m_sb.AddPanel(m_t1,"Table",false);

  if (m_apptype != 1)
   m_sb.AddPanel(m_p1,"Bar chart",true,0);
  else m_sb.AddPanel(m_p1,"Pareto chart",true,0);

  if (m_apptype != 1)
   m_sb.AddPanel(m_p2,"Pie chart",true,0);
  else m_sb.AddPanel(m_p2,"Cum. Pareto chart",true,0);

  // All 20 flags start true so every tab is built the first time it is requested.
  needUpdate = new boolean[20];
  for (int i=0; i < 20; i++) needUpdate[i]=true;

  if (m_datamode == 1) tabPanel.showTabPanel(0);

 }


//==============================================================================
//     TabPanel user event
//==============================================================================

 void tabPanel_Action (Event evt)
 {int n=tabPanel.getCurrentPanelNdx();

  // In mode 1 the variable list is refreshed both on entering tab 0 and on leaving it; in mode 2
  // only on leaving it.
  if (m_datamode == 1 && n == 0) m_sb.UpdateVarList();
  if ((m_datamode == 1 || m_datamode == 2) && m_OldNdx == 0)
     m_sb.UpdateVarList();

  m_OldNdx = n;

  // Runs at most once: the first switch to tab 1 in mode 2 redraws the lists and clears the flag,
  // and later switches skip this block.
  if (bugfix)
  {if (m_datamode != 2) return;
   if (n != 1) return;
   m_sb.RedrawLists();
   bugfix=false;
  }
 }

//***********************************************************************
// Compute
//***********************************************************************

 public void callCompute(int n,boolean calledByMyself)
 {
  // Outside calls always recompute; self calls only rebuild a real tab (n > 0) whose flag shows it
  // is out of date.
  if (!calledByMyself)
  { compute(n,calledByMyself);
    return;
  }

  if (n > 0 && calledByMyself && needUpdate[n])
   compute(n,calledByMyself);
 }

 public void compute(int n,boolean calledByMyself)
 {m_data.recompute=-32768;   // deactivate recompute throughout
  int i;
  double v;

  // Panel 0 is treated like -1, so selecting the data tab triggers a read and check but builds no
  // output tab.
  if (n == 0) n= -1;

  if (n == -1)  // read data
  {m_data.errorFlag=false;
   ReadData();

   i=0;
   // The value -32768 marks a missing cell; at least one non-missing value is needed.
   if (m_apptype != 2)
   {for (int j=0; j < m_data.n; j++)
    { if (m_data.x[j] != -32768) i++;
    }

    if (i < 1)
    { m_misc.ErrorMessage("No valid data entered.",m_parentframe);
      m_data.errorFlag=true;
    }

    v=0.0;
    // Stops at the first negative value; a zero total is checked only when no earlier error was
    // found, so each read reports at most two messages.
    for (int j=0; j < m_data.n; j++)
    { if (m_data.x[j] != -32768)
      { v+=m_data.x[j];
        if (m_data.x[j] < 0.0)
        { m_misc.ErrorMessage("Negative values not permitted.",m_parentframe);
          m_data.errorFlag=true;
          break;
        }
      }
    }

    if (!m_data.errorFlag)
    { if (v == 0.0)
      { m_misc.ErrorMessage("At least one value must be greater than zero.",m_parentframe);
        m_data.errorFlag=true;
      }
     }
   }
   else
   { if (Tabulate(entry,m_data.x,label) < 1)
     { m_misc.ErrorMessage("No valid data entered.",m_parentframe);
       m_data.errorFlag=true;
     }
   }

  }

  // A read marks every tab as stale; building a tab clears only that tab's flag.
  if (n == -1)
  { for (i=0; i < 20;i++) needUpdate[i]=true;
  }
  else
  { needUpdate[n]=false;
  }

  if (n == 1) ComputePanel1();
  if (n == 2) ComputePanel2();
  if (n == 3) ComputePanel3();

  // gPanel is indexed by the same panel number as the ComputePanel methods.
  if (n > 0) m_sb.gPanel[n].repaint();

 }

 // Counts the occurrences of each distinct non-blank entry; returns the number of classes
 int Tabulate(String [] entry,double [] value,String [] label)
 {int j,k;
  boolean match;
  int kmax;

  kmax=0;
  // Every slot is reset to the missing marker first so slots beyond the class count are ignored by
  // later loops.
  for (j=0; j < m_data.n; j++)
  {value[j]= -32768.0;
  }
  for (j=0; j < m_data.n; j++)
  { String e=entry[j].trim();
    if (e.length() != 0)
    {match=false;
     // Linear search over the classes found so far, so the cost grows with entries times distinct
     // classes.
     for (k=0; k < kmax; k++)
     { if (e.compareTo(label[k]) == 0)
       {value[k]+=1.0;
        match=true;
        break;
       }
     }

     if (!match)
     {label[kmax]=e;
      value[kmax]=1.0;
      kmax++;
     }
    }
  }

 return kmax;
 }

 //**********************************************************************
//     Classed frequency tabulation
//**********************************************************************

 public void ComputePanel1()
 {int i;
  int k;
  String s,s1;

  if (m_data.errorFlag)
  { m_t1.Clear();
    m_t1.AddLine(Misc.DataErrorMessage);
    return;
  }

  m_t1.Clear();

  // Tab stops at columns 26, 51 and 61 fit the names cut to 24 characters below.
  m_t1.SetTab(0,26);
  m_t1.SetTab(1,51);
  m_t1.SetTab(2,61);

  m_t1.AddLine("Frequency Table");
  m_t1.BlankLine();

  String name2="";
  String name="";

  name=m_data.Displayname;
  if (name.length() > 25) name=name.substring(0,24);

  if (m_apptype != 2)
  { name2=m_data.Displayname2;
    if (name2.length() > 25) name2=name2.substring(0,24);
  }
  else name2="Count";

  if (m_apptype != 1)
   m_t1.AddLine(name+"\t"+name2+"\tPercent");
  else
   m_t1.AddLine(name+"\t"+name2+"\tPercent\tCum. Percent");

  s1="";
  // The dash rule is 58 characters, or 73 when the extra cumulative column is shown.
  if (m_apptype != 1)
  { for (i=0; i < 58; i++) s1+='-';
  }
  else
  { for (i=0; i < 73; i++) s1+='-';
  }
  m_t1.AddLine(s1);

  int [] value = new int[m_data.n];
  // value receives an index ordering of m_data.x; only Pareto mode uses it.
  m_stats.IndexTable(m_data.x,m_data.n,value,false);

  double v;
  double v2;
  double cum;
  int l;

  cum=0.0;
  v=0.0;
  double v1=0.0;
  k=0;

  nbars=0;
  // The total and nbars count only non-missing values, so percentages are shares of the valid
  // classes.
  for (l=0; l < m_data.n; l++)
  {s=label[l].trim();
   if (m_data.x[l] != -32768)
   {v+=m_data.x[l];
    nbars++;
   }
  }
  totalcount=v;

  cum=0.0;
  for (k=0; k < m_data.n; k++)
  {if (m_apptype == 1) l=value[m_data.n-k-1];
   else l=k;
   s=label[l].trim();
   if (m_data.x[l] != -32768)
   {if (s.length() > 25) s=s.substring(0,24);
    // Guards the division when the total is zero by printing the value without percentages.
    if (v == 0.0) m_t1.AddLine(s+"\t"+Misc.toString(m_data.x[l]));
    else
    {v2=100.0*m_data.x[l]/v;
     cum+=v2;
     if (m_apptype != 1)
     { m_t1.AddLine(s+"\t"+Misc.toString(m_data.x[l])+"\t"+
                    Misc.ShowFixed(v2,2));
     }
    else
     m_t1.AddLine(s+"\t"+Misc.toString(m_data.x[l])+"\t"+
                    Misc.ShowFixed(v2,2)+"\t"+
                    Misc.ShowFixed(cum,2));
    }
   }
 }

  m_t1.AddLine(s1);

  m_t1.AddLine("Total\t"+v);

 m_t1.AddInterpret(this);
}

//**********************************************************************
//     Charts
//**********************************************************************

 public void ComputePanel2()
 { if (m_data.errorFlag)
   { m_p1.Gron();
    m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0);
    m_p1.Groff();
    return;
  }

 // Chart options 0 to 3 and the first numeric option come from the dialogs; m_data.y carries the
 // standard errors read in mode 0.
 m_plot.CreateBarchartPlot(m_p1,m_data.x,m_data.y,label,m_data.n,m_apptype,
                           m_data.Dataname,m_data.Dataname2,m_data.Dataname3,
                           m_data.opts[0],m_stats,
                           m_data.opts[1],
                           m_data.opts[2],m_data.dopts[0],m_data.opts[3]);
 }


 public void ComputePanel3()
 { if (m_data.errorFlag)
   { m_p2.Gron();
     m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.0);
     m_p2.Groff();
     return;
   }

   // The second chart is the cumulative Pareto plot in Pareto mode and a pie chart otherwise, each
   // with its own option slots (4–5 or 6–8).
   if (m_apptype == 1)
    m_plot.CreateCumParetoPlot(m_p2,m_data.x,label,m_data.n,
                               m_data.Dataname,m_data.Dataname2,
                               m_data.opts[4],m_stats,m_data.opts[5]);
   else
    m_plot.CreatePiechart(m_p2,m_data.x,label,m_data.n,
                          m_data.Dataname,m_data.Dataname2,
                          m_data.opts[6],m_misc,m_data.opts[7],m_data.opts[8]);
 }

//***********************************************************************
// Read the spreadsheet columns into the data arrays.
//  Always returns true.
//***********************************************************************

 public boolean ReadData()
 {
  // The row count follows the last used spreadsheet row, and the arrays below are rebuilt at that
  // size on every read.
  m_data.SetNrows(m_sb.mySS.getMaxRowUsed());

  sortindex= new int[m_data.n];
  m_data.ConstructX();
  m_data.ConstructY();

  // entry exists only in counting mode; label is cleared each read because Tabulate and the table
  // rely on blank or fresh strings.
  if (m_apptype == 2)
  { entry= new String[m_data.n];
    for (int j=0; j < m_data.n; j++) entry[j]="";
  }

  label= new String[m_data.n];
  for (int j=0; j < m_data.n; j++) label[j]="";

  m_data.Dataname=m_sb.GetColumnName(0);
  m_data.Displayname=m_sb.GetDisplayName(0);

  if (m_apptype != 2)
  { m_data.Dataname2=m_sb.GetColumnName(1);
    m_data.Displayname2=m_sb.GetDisplayName(1);
  }
  // Only mode 0 has a third column, which is read into m_data.y for the standard errors.
  if (m_apptype == 0)
  { m_data.Dataname3=m_sb.GetColumnName(2);
    m_data.Displayname3=m_sb.GetDisplayName(2);
  }

  if (m_apptype != 2)
  {m_sb.ReadData(0,m_data.Dataname,label,m_data.n);
   m_sb.ReadData(1,m_data.Dataname2,m_data.x,m_data.n);
   if (m_apptype == 0)
     m_sb.ReadData(1,m_data.Dataname3,m_data.y,m_data.n);
  }
  else
  {m_sb.ReadData(0,m_data.Dataname,entry,m_data.n);
  }

  // Records when the data were last read.
  m_data.lasttimeread= System.currentTimeMillis();

  return true;

}

 //==========================================================================
public boolean handleEvent(Event evt)
   {

    // Only action events from the tab panel are consumed; everything else is passed on by
    // returning false.
    if (evt.target == tabPanel) {
        if (evt.id == Event.ACTION_EVENT) {
			tabPanel_Action(evt);
            return true;
        }
    }
    return false;
   }

//===========================================================================
//    Interpretation text for each panel
//===========================================================================

 public String Interpret(int panel)
 {String s="";
  switch (panel)
  {case 0:
    if (m_apptype == 0)
    { s+="This applet creates barcharts and piecharts for up to 20 classes. ";
      s+="In the first column, enter a label for each class. ";
      s+="In the second column, enter the value for that class. ";
      s+="These values will be used to determine the sizes of the bars or pie slices. ";
      s+="In the third column, enter an optional value defining the standard "+
         "error for each class. ";
      s+="The standard error values will be used to "+
         "create standard error bars. ";
    }
    else
    if (m_apptype == 1)
    { s+="This applet creates a Pareto chart for up to 20 classes. ";
      s+="In the first column, enter a label for each class. ";
      s+="In the second column, enter the value for that class. ";
      s+="When creating the Pareto chart, the classes be be sorted according to "+
         "the magnitude of the values entered. ";
    }

    else
    { s+="This applet counts the number of occurrences of each unique "+
         "value in a data column. ";
      s+="It then creates barcharts and piecharts to illustrate the tabulation. ";
    }
    break;

   // nbars and totalcount come from the last ComputePanel1 run, so this text reflects the table as
   // last built.
   case 1:
    s+="This table shows the values in each of the "+nbars+" classes. ";
    if (m_apptype == 1)
     s+="The classes have been sorted in decreasing order of their values. ";
    if (totalcount != 0.0)
    { s+="The percent of the total represented by each class is displayed. ";
      if (m_apptype == 1)
        s+="The cumulative sum of the percentages from the first class onward "+
           "is also shown. ";
    }
    break;

   case 2:
    s+="This chart shows the values in each of the "+nbars+" classes. ";
    if (m_apptype == 1)
    { s+="The classes have been sorted in decreasing order of their values. ";
      s+="The line above the bars shows the cumulative sum of the bars "+
         "from the first class onward. ";
    }
    break;

   case 3:
    if (m_apptype == 1)
    { s+="This chart shows the values in each of the "+nbars+" classes. ";
      s+="The classes have been sorted in decreasing order of their values. ";
      s+="The bars have been offset to show their cumulative sum. ";
    }

    else
    { s+="This chart shows a pie slice for each class. ";
      s+="The areas of the slices are proportional to the class values. ";
    }
    break;

 }

 return s;
}

//==============================================================================
//    optionsDialog method
//==============================================================================

 public void optionsDialog(int panel)
 {
  // Only the two chart tabs have options; Pareto mode uses ParetoDialog for both, with the panel
  // number telling it which chart to edit.
  switch( panel )
  {
   case 2:
     if (m_apptype != 1)
        new BarchartDialog(m_data,m_parentframe,panel,true).show();
     else
        new ParetoDialog(m_data,m_parentframe,panel).show();
     break;

    case 3:
     if (m_apptype != 1)
        new PiechartDialog(m_data,m_parentframe,panel).show();
     else
        new ParetoDialog(m_data,m_parentframe,panel).show();
      break;

    default:
      break;
  }
 }
//==========================================================================
    //    Method to create example
    //==========================================================================
 public void example()
 {
    // Clears the sheet so leftover rows do not raise the used row count that ReadData relies on.
    m_sb.mySS.clearSpreadsheet();

    String [] label=new String [5];
    String [] slabel=new String [100];
    double [] freq=new double [5];
    double [] se=new double [5];

    int i;
    double w;

    if (m_apptype != 2)
    {label[0]="Cracks";
     label[1]="Improper shape";
     label[2]="Incomplete";
     label[3]="Surface scratches";
     label[4]="Other";
     freq[0]=10.0;
     freq[1]=8.0;
     freq[2]=8.0;
     freq[3]=53.0;
     freq[4]=5.0;

     // Each standard error is the square root of its count, for example 53 gives about 7.28.
     for (i=0; i < 5; i++)
     { se[i]=Math.sqrt(freq[i]);
     }

     m_sb.FillColumn(0,5,label);
     m_sb.SetColumnName(0,"Defect Type");
     m_sb.FillColumn(1,5,freq);
     m_sb.SetColumnName(1,"Number of items");
     // Only mode 0 has a standard-error column to fill.
     if (m_apptype ==0)
     { m_sb.SetColumnName(2,"se");
      m_sb.FillColumn(2,5,se);
     }
    }
    else
    { m_sb.SetColumnName(0,"Direction");
      RandomNumbers myrng=new RandomNumbers();
      // Each of the 100 rows draws one uniform number and takes one of four directions, each with
      // probability one quarter.
      for (i=0; i < 100; i++)
      { w=myrng.RUniform(0.0,1.0);
        if (w < 0.25) slabel[i]="North";
        else if (w < 0.5) slabel[i]="South";
             else if (w < 0.75) slabel[i]="East";
                  else slabel[i]="West";
      }
      m_sb.FillColumn(0,100,slabel);
    }
    // Refreshes the variable list so the new column names show.
    m_sb.UpdateVarList();
}

}
