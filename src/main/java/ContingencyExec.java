/*
 * Analyzes a two-way frequency table inside a tabbed panel, either from a table typed as a label
 * column plus numeric columns (m_apptype 0) or by cross-tabulating two text columns (m_apptype 1).
 * A constructor measures the font, creates the TabPanel and calls setup, which hands the input
 * fields and six output panels to StatletBuilder. compute with panel 0 re-reads the spreadsheet
 * through ReadData into the shared table, rowsum, colsum and tablesum, and marks every panel
 * stale. compute with a panel index then redraws just that panel from those arrays. Interpret
 * explains each panel in words and reads Pvalue1 and Lambda, which only the chi-squared and stats
 * panels set, so those panels must be computed first for their text to match.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class ContingencyExec extends OptionsClass {

  /**
   * Only read by the first constructor, where true selects data mode 2 instead of 0.
   */
  private boolean testingmenu = false;

  /**
   * Data mode passed to StatletBuilder; 0 omits the variable list, 1 shows the tab panel by
   * itself, and modes 1 and 2 refresh the variable list when tabs change.
   */
  int m_datamode;

  StatletBuilder m_sb;

  /**
   * One-shot flag for tabPanel_Action: cleared after the lists are redrawn once, so the redraw
   * happens only on the first visit to panel 1 in mode 2.
   */
  boolean bugfix=true;

  /**
   * Defaults only; every constructor overwrites them with its arguments.
   */
  public int m_apptype,m_appwidth=600,m_appheight=400;

  /**
   * maxrows is fixed at 20 for typed tables; maxcols counts spreadsheet columns including the
   * label column, and setup forces it to 2 for cross tabulation in modes 0 and 1.
   */
  int maxrows,maxcols;
  /**
   * Counts indexed [row][column], the transpose of m_data.data, which is [column][row]; rebuilt on
   * every full compute.
   */
  double[][] table;
  double[] rowsum;
  double[] colsum;
  /**
   * Grand total of table, the divisor for whole-table percentages.
   */
  double tablesum;

  /**
   * Tab index before the latest tab change, so tabPanel_Action can tell when panel 0 is being
   * left.
   */
  int m_OldNdx;
  /**
   * Set from the font height and the width of 'X', then passed to StatletBuilder for layout.
   */
  int m_nX,m_nY; // Text constants

  KeyPressManagerPanel keyPressManagerPanel1;

  public DialogData1 m_data;
  private Distributions m_d=new Distributions();
  private Misc m_misc=new Misc();
  Preferences m_pref=new Preferences();

  public int[] sortindex;
  private Table m_t1=new Table();
  private Table m_t2=new Table();
  private Table m_t3=new Table();
  private Plot m_p1=new Plot();
  private Plot m_p2=new Plot();
  private Plot m_p3=new Plot();

  /**
   * Per-panel stale flags indexed like the tabs; a full read sets all 20, while a panel compute
   * clears only its own slot.
   */
  boolean[] needUpdate;

  /**
   * label holds the row labels of a typed table, entry1 and entry2 the raw factor strings for
   * cross tabulation; all are sized to m_data.n in ReadData.
   */
  String[] label;
  String[] entry1;
  String[] entry2;
  /**
   * Dimensions of table after the last full compute; either may be 0, which sets the error flag.
   */
  int nrows,ncols;

  private Statistics m_stats=new Statistics();
  ContingencyPlots m_plot=new ContingencyPlots();

  /**
   * Results returned with the chi-squared and stats pages, reused only by Interpret.
   */
  double Lambda,Pvalue1;
  /**
   * Row and column headings in the same order as table.
   */
  String[] rowlabel,collabel;

  TabPanel tabPanel;

  /**
   * Sets the data mode from testingmenu rather than from an argument; the other two constructors
   * always use mode 1. Typed tables (type 0) are capped at 20 rows whatever temp_maxrows says.
   */
  public ContingencyExec(Applet parentclass,Frame parentframe,int type,int x,int y,
                         int temp_maxrows,int temp_maxcols,boolean supress) {
    m_parentframe=parentframe;
    m_apptype=type;
    m_appwidth=x;
    m_appheight=y;
    if (m_apptype==0) {
      maxrows=20;
    }
    else {
      maxrows=temp_maxrows;
    }
    maxcols=temp_maxcols;
    if (testingmenu) {
      m_datamode=2;
    }
    else {
      m_datamode=0;
    }
    Font font=parentclass.getFont();
    FontMetrics fm = parentclass.getFontMetrics(font);
    m_nY=fm.getHeight();
    m_nX=fm.charWidth('X');
    tabPanel=new TabPanel();
    tabPanel.setLayout( null );
    tabPanel.reshape( 0,0, m_appwidth, m_appheight );
    Color myColor = new Color( 12632256 );
    tabPanel.setBackground(myColor);
    // The tab panel is sized and added before setup runs, since StatletBuilder is given tabPanel
    // to fill with pages.
    parentclass.add("Statlet",tabPanel);
    setup();
  }

  /**
   * Same as the first constructor but always in data mode 1, which makes setup add a variable list
   * and show the tab panel by itself.
   */
  public ContingencyExec(Applet parentclass,Frame parentframe,int type,int x,int y,
                         int temp_maxrows,int temp_maxcols) {
    m_parentframe=parentframe;
    m_apptype=type;
    m_appwidth=x;
    m_appheight=y;
    if (m_apptype==0) {
      maxrows=20;
    }
    else {
      maxrows=temp_maxrows;
    }
    maxcols=temp_maxcols;
    m_datamode=1;
    Font font=parentclass.getFont();
    FontMetrics fm = parentclass.getFontMetrics(font);
    m_nY=fm.getHeight();
    m_nX=fm.charWidth('X');
    tabPanel=new TabPanel();
    tabPanel.setLayout( null );
    tabPanel.reshape( 0,0, m_appwidth, m_appheight );
    Color myColor = new Color( 12632256 );
    tabPanel.setBackground(myColor);
    parentclass.add("Statlet",tabPanel);
    setup();
  }

  /**
   * Variant hosted in a Frame: the frame supplies both the font metrics and the container, and the
   * data mode is 1.
   */
  public ContingencyExec(Frame parentframe,String name,int type,int x,int y,
                         int temp_maxrows,int temp_maxcols) {
    m_parentframe=parentframe;
    m_apptype=type;
    m_appwidth=x;
    m_appheight=y;
    if (m_apptype==0) {
      maxrows=20;
    }
    else {
      maxrows=temp_maxrows;
    }
    maxcols=temp_maxcols;
    m_datamode=1;
    Font font=parentframe.getFont();
    FontMetrics fm = parentframe.getFontMetrics(font);
    m_nY=fm.getHeight();
    m_nX=fm.charWidth('X');
    tabPanel=new TabPanel();
    tabPanel.setLayout( null );
    tabPanel.reshape( 0,0, m_appwidth, m_appheight );
    Color myColor = new Color( 12632256 );
    tabPanel.setBackground(myColor);
    parentframe.add("Statlet",tabPanel);
    setup();
  }

  /**
   * Must run after tabPanel, maxrows, maxcols, m_nX and m_nY are set, because StatletBuilder
   * receives them all. The order of AddPanel calls fixes the indexes that compute, Interpret and
   * optionsDialog switch on: 0 input, 1 table, 2 chi-squared, 3 stats, 4 barchart, 5 mosaic, 6
   * skychart.
   */
  public void setup() {
    m_data=new DialogData1(maxrows);
    if (m_datamode==0 || m_datamode==1) {
      if (m_apptype!=0) {
        // cross tabulation reads two columns
        maxcols=2;
      }
    }
    m_sb=new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,
                            maxrows,maxcols,m_data,m_misc,m_nX,m_nY,m_datamode,
                            false);
    // opts and dopts default options
    m_data.opts[0]=0;
    m_data.opts[1]=0; // barchart size: 0 counts, 1 percentages
    m_data.opts[2]=0;
    m_data.opts[3]=0; // percentages of 0 table, 1 row, 2 column
    m_data.opts[4]=0; // mosaic chart option
    m_data.opts[5]=0; // skychart 0 counts, 1 percentages
    m_data.dopts[0]=0.0;

    // panel 0 = lists (if any)
    if (m_datamode!=0) {
      m_sb.AddVariableList();
    }

    if (m_apptype==0) {
      m_sb.AddCharacterField("Row labels:");
      // maxcols-1 numeric columns follow the single label column, matching ReadData, which reads
      // spreadsheet columns 1 to maxcols-1 into data[0] to data[maxcols-2].
      m_sb.AddMultipleNumericField("Table entries:",maxcols-1);
    }
    else {
      m_sb.AddCharacterField("Row factor:");
      m_sb.AddCharacterField("Column factor:");
    }
    m_sb.HideOtherLists();

    // panel 1
    // contingency table
    m_sb.AddPanel(m_t1,"Table",true);
    // panel 2
    // chi-squared test
    m_sb.AddPanel(m_t2,"Chi-squared test",false);
    // panel 3
    // statistics
    m_sb.AddPanel(m_t3,"Stats",false);
    // panel 4
    // bargraph
    m_sb.AddPanel(m_p1,"Barchart",true,0);
    // panel 5
    // mosaic
    m_sb.AddPanel(m_p2,"Mosaic chart",true,0);
    // panel 6
    // sky chart
    m_sb.AddPanel(m_p3,"Skychart",false,false,true,0);

    // Everything starts stale so the first forced visit to each panel computes it.
    needUpdate=new boolean[20];
    for (int i2=0;i2<20;i2++) {
      needUpdate[i2]=true;
    }
    if (m_datamode==1) {
      // tab panel appears by itself
      tabPanel.showTabPanel(0);
    }
  }

  /**
   * Refreshes the variable list in mode 1 on entering panel 0, and in modes 1 and 2 on leaving it,
   * judged from m_OldNdx before it is overwritten with the new index.
   */
  void tabPanel_Action(Event event) {
    int i2=tabPanel.getCurrentPanelNdx();
    if (m_datamode==1 && i2==0) {
      m_sb.UpdateVarList();
    }
    if ((m_datamode==1 || m_datamode==2) && m_OldNdx==0) {
      // leaving variable panel
      m_sb.UpdateVarList();
    }
    m_OldNdx=i2;

    if (bugfix) {
      // redraw the lists once, the first time panel 1 is shown in mode 2
      if (m_datamode!=2) {
        return;
      }
      if (i2!=1) {
        return;
      }
      m_sb.RedrawLists();
      bugfix=false;
    }
  }

  /**
   * With force false the panel is always computed; with force true only panels above 0 still
   * marked stale are, so repeated visits to a tab reuse the last result. force true with panel 0
   * does nothing.
   */
  public void callCompute(int panelNdx,boolean force) {
    if (force==false) {
      compute(panelNdx,force);
    }
    else if (panelNdx>0 && force) {
      if (needUpdate[panelNdx]) {
         compute(panelNdx,force);
      }
    }
  }

  /**
   * Panel 0 becomes -1, meaning re-read and rebuild all data and mark every panel stale without
   * drawing any; a positive index redraws that one panel from the shared arrays and clears its
   * stale flag. Example: compute(0,...) then compute(2,...) reads the spreadsheet once and fills
   * only the chi-squared page.
   */
  public void compute(int panelNdx,boolean force) {
   m_data.recompute=Short.MIN_VALUE; // 0x8000
   int i2;
   if (panelNdx==0) {
     panelNdx=-1;
   }

   if (panelNdx==-1) {
     // must read data into memory, update all panels
     ReadData();
     // Reset before validation so an earlier failure does not linger; every ComputePanel method
     // checks this flag and shows an error message instead of using the arrays.
     m_data.errorFlag=false;
     if (m_apptype!=1) {
       // rows end at the first missing value in the first column
       nrows=m_data.n;
       // Example: with n 5 and data[0][3] equal to -32768.0, nrows becomes 3.
       for (int i4=0;i4<m_data.n;i4++) {
         if (m_data.data[0][i4]==-32768.0) {
           nrows=i4;
           break;
         }
       }

       // empty columns on right?
       ncols=maxcols-1;
       for (int i4=0;i4<nrows;i4++) {
         for (int i5=0;i5<maxcols;i5++) {
           if (m_data.data[i5][i4]==-32768.0) {
             if (i5<ncols) {
               ncols=i5;
             }
           }
         }
       }
     }
     else { // cross tabulation case
       Crosstabulate();
     }

     // While errorFlag is set the panels show the data error message instead of reading table.
     if (ncols<1 || nrows<1) {
       m_misc.ErrorMessage("No valid data entered.",m_parentframe);
       m_data.errorFlag=true;
     }
     else {
       if (m_apptype==0) {
         // just copy the labels and data
         table=new double[nrows][ncols];
         rowlabel=new String[nrows];
         collabel=new String[ncols];
         rowsum=new double[nrows];
         colsum=new double[ncols];
         for (i2=0;i2<nrows;i2++) {
           rowsum[i2]=0.0;
         }
         for (i2=0;i2<ncols;i2++) {
           colsum[i2]=0.0;
         }
         for (i2=0;i2<nrows;i2++) {
           for (int i4=0;i4<ncols;i4++) {
             table[i2][i4]=m_data.data[i4][i2];
             rowlabel[i2]=label[i2];
             collabel[i4]=m_data.ColumnName[i4];
           }
         }
       }

       // New double arrays start at 0.0, so these sums accumulate from zero for both input kinds.
       // Example: rows 31,44,6 and 42,36,8 give rowsum 81 and 86, colsum 73, 80 and 14, and
       // tablesum 167.
       rowsum=new double[nrows];
       colsum=new double[ncols];
       tablesum=0.0;
       for (i2=0;i2<nrows;i2++) {
         for (int i4=0;i4<ncols;i4++) {
           tablesum=tablesum+table[i2][i4];
           rowsum[i2]=rowsum[i2]+table[i2][i4];
           colsum[i4]=colsum[i4]+table[i2][i4];
         }
       }
     }
   }

   if (panelNdx==-1) {
     for (i2=0;i2<20;i2++) {
       needUpdate[i2]=true;
     }
   }
   else {
     needUpdate[panelNdx]=false;
   }

   if (panelNdx==1) {
     ComputePanel1();
   }
   if (panelNdx==2) {
     ComputePanel2();
   }
   if (panelNdx==3) {
     ComputePanel3();
   }
   if (panelNdx==4) {
     ComputePanel4();
   }
   if (panelNdx==5) {
     ComputePanel5();
   }
   if (panelNdx==6) {
     ComputePanel6();
   }

   // Only a single recomputed panel is repainted; a full read draws nothing here.
   if (panelNdx>0) {
     m_sb.gPanel[panelNdx].repaint();
   }
  }

  /**
   * Turns the paired strings entry1/entry2 into counts in two passes: first it collects distinct
   * trimmed row and column labels in order of first appearance, then it allocates table at that
   * size and adds 1 to the matching cell for each pair. Pairs where either trimmed string is empty
   * are skipped in both passes, and matching uses compareTo equality, so case counts. Example:
   * (North,Truck), (South,Truck), (North,Other) give rows North, South, columns Truck, Other and
   * table {{1,1},{1,0}}.
   */
  void Crosstabulate() {
   int i2;
   // create list of row, col labels
   nrows=0;
   ncols=0;
   // rowlabel and collabel come from ReadData sized to m_data.n, which bounds how many distinct
   // labels can be stored; each pair adds at most one of each.
   for (i2=0;i2<m_data.n;i2++) {
     rowlabel[i2]="";
     collabel[i2]="";
   }
   for (i2=0;i2<m_data.n;i2++) {
     String temp1,temp2;
     temp1=entry1[i2].trim();
     if (temp1.length()!=0) {
       temp2=entry2[i2].trim();
       if (temp2.length()!=0) {
         boolean stringexists=false;
         for (int i4=0;i4<nrows;i4++) {
           if (temp1.compareTo(rowlabel[i4])==0) {
             stringexists=true;
             break;
           }
         }

         if (!stringexists) {
           rowlabel[nrows]=temp1;
           nrows++;
         }
         stringexists=false; // careful not to mix up nrows/ncols
         for (int i6=0;i6<ncols;i6++) {
           if (temp2.compareTo(collabel[i6])==0) {
             stringexists=true;
             break;
           }
         }

         if (!stringexists) {
           collabel[ncols]=temp2;
           ncols++;
         }
       }
     }
   }
   table=new double[nrows][ncols];
   for (i2=0;i2<nrows;i2++) {
     for (int i4=0;i4<ncols;i4++) {
       table[i2][i4]=0.0;
     }
   }
   // Second pass: every non-empty pair finds its labels here, since each distinct label was
   // recorded in the first pass.
   for (i2=0;i2<m_data.n;i2++) {
     String temp1,temp2;
     temp1=entry1[i2].trim();
     if (temp1.length()!=0) {
       temp2=entry2[i2].trim();
       if (temp2.length()!=0) {
         for (int i4=0;i4<nrows;i4++) {
           for (int i6=0;i6<ncols;i6++) {
             if (temp1.compareTo(rowlabel[i4])==0 && temp2.compareTo(collabel[i6])==0) {
               table[i4][i6]=table[i4][i6]+1.0;
               break;
             }
           }
         }
       }
     }
   }
  }

  /**
   * Lays out the frequency table as tab-separated text: a header with column names and Row Total,
   * then for each row a count line with its total, a percentage line chosen by opts[3] and a
   * dashed rule, ending with column totals and their shares of tablesum. Tab stops every 14
   * characters line up with the 14-dash segment drawn per column.
   */
  public void ComputePanel1() {
    if (m_data.errorFlag) {
      m_t1.Clear();
      m_t1.AddLine(m_misc.DataErrorMessage);
      return;
    }

    int i2;
    m_t1.Clear();
    m_t1.AddLine("Frequency Table");
    m_t1.BlankLine();
    m_t1.SetTab(0,14);
    m_t1.SetTab(1,28);
    m_t1.SetTab(2,42);
    m_t1.SetTab(3,56);
    m_t1.SetTab(4,70);
    m_t1.SetTab(5,84);
    m_t1.SetTab(6,98);
    m_t1.SetTab(7,112);
    m_t1.SetTab(8,126);
    String line2="\t";
    // One extra tab per column pushes Row over the Total column so the two header words stack.
    for (i2=0;i2<ncols;i2++) {
      line2=line2+"\t";
    }
    line2=line2+m_misc.RightFixedString("Row",14);
    m_t1.AddLine(line2);
    line2="\t";
    for (i2=0;i2<ncols;i2++) {
      String string1=m_misc.RightFixedString(collabel[i2],13);
      line2=line2+" "+string1+"\t";
    }
    line2=line2+m_misc.RightFixedString("Total",14);
    m_t1.AddLine(line2);

    line2="\t";
    for (i2=0;i2<ncols;i2++) {
      line2=line2+"--------------";
    }
    line2=line2+"-";
    m_t1.AddLine(line2);
    for (i2=0;i2<nrows;i2++) {
      String string1=m_misc.RightFixedString(rowlabel[i2],13);
      line2="\t|";
      for (int i4=0;i4<ncols;i4++) {
        line2=line2+m_misc.RightShowDouble(table[i2][i4],13)+"\t|";
      }
      line2=line2+m_misc.RightShowDouble(rowsum[i2],13);
      m_t1.AddLine(string1+line2);

      line2="\t|";
      for (int i4=0;i4<ncols;i4++) {
        // Example with a cell of 31 in a row of 81, a column of 73 and a table of 167: opts[3] 0
        // prints 18.56, 1 prints 38.27, 2 prints 42.47. A row or column total of 0 gives 0.0/0.0,
        // which is NaN in double arithmetic.
        if (m_data.opts[3]==0) {
          line2=line2+m_misc.RightShowFixed(100.0*table[i2][i4]/tablesum,13,2)+"\t|";
        }
        else if (m_data.opts[3]==1) {
          line2=line2+m_misc.RightShowFixed(100.0*table[i2][i4]/rowsum[i2],13,2)+"\t|";
        }
        else {
          line2=line2+m_misc.RightShowFixed(100.0*table[i2][i4]/colsum[i4],13,2)+"\t|";
        }
      }
      // The last column always shows the row's share of the whole table, whatever opts[3] says.
      line2=line2+m_misc.RightShowFixed(100.0*rowsum[i2]/tablesum,13,2);
      m_t1.AddLine(line2);

      line2="\t";
      for (int i4=0;i4<ncols;i4++) {
        line2=line2+"--------------";
      }
      line2=line2+"-";
      m_t1.AddLine(line2);
    }
    // string1 grows by one tab and column total per column, then the grand total is appended.
    String string1=m_misc.RightFixedString("Column",13);
    for (i2=0;i2<ncols;i2++) {
      line2=string1+"\t ";
      string1=line2+m_misc.RightShowDouble(colsum[i2],13);
    }
    line2=string1+"\t ";
    string1=line2+m_misc.RightShowDouble(tablesum,13);
    m_t1.AddLine(string1);
    // Column shares of tablesum, closing with 100.00 for the table as a whole.
    String temp2=m_misc.RightFixedString("Total",13);
    for (i2=0;i2<ncols;i2++) {
      String temp3=temp2+"\t ";
      temp2=temp3+m_misc.RightShowFixed(100.0*colsum[i2]/tablesum,13,2);
    }
    String temp3=temp2+"\t ";
    temp2=temp3+m_misc.RightShowFixed(100.0,13,2);
    m_t1.AddLine(temp2);

    m_t1.BlankLine();
    if (m_data.opts[3]==0) {
      m_t1.AddLine("Cell counts are shown with percentages of the entire table.");
    }
    else if (m_data.opts[3]==1) {
      m_t1.AddLine("Cell counts are shown with percentages of their row.");
    }
    else {
      m_t1.AddLine("Cell counts are shown with percentages of their column.");
    }
    m_t1.AddInterpret(this);
  }

  /**
   * Delegates the chi-squared page to ContingencyPlots and keeps the returned value in Pvalue1,
   * which Interpret compares with Preferences.alpha.
   */
  public void ComputePanel2() {
    if (m_data.errorFlag) {
      m_t2.Clear();
      m_t2.AddLine(m_misc.DataErrorMessage);
      return;
    }
    Pvalue1=m_plot.CreateChisquared(m_t2,nrows,ncols,table,rowsum,colsum,tablesum,m_d,m_misc);
    m_t2.AddInterpret(this);
  }

  /**
   * Keeps the value returned with the stats page in Lambda, which Interpret quotes as lambda with
   * columns dependent.
   */
  public void ComputePanel3() {
    if (m_data.errorFlag) {
      m_t3.Clear();
      m_t3.AddLine(m_misc.DataErrorMessage);
      return;
    }
    Lambda=m_plot.CreateStats(m_t3,nrows,ncols,table,rowsum,colsum,tablesum,m_d,m_misc,rowlabel,collabel);
    m_t3.AddInterpret(this);
  }

  /**
   * On bad data the plot gets only an error message between Gron and Groff; otherwise opts[0],
   * opts[1], opts[2] and dopts[0] go to the barchart.
   */
  public void ComputePanel4() {
    if (m_data.errorFlag) {
      m_p1.Gron();
      m_p1.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0.0);
      m_p1.Groff();
      return;
    }
    m_plot.CreateBarchartPlot(m_p1,nrows,ncols,table,rowsum,colsum,tablesum,
                              rowlabel,collabel,m_data.opts[0],m_data.opts[1],
                              m_data.opts[2],m_data.dopts[0]);
  }

  /**
   * Mosaic chart; opts[4] is its only option.
   */
  public void ComputePanel5() {
    if (m_data.errorFlag) {
      m_p2.Gron();
      m_p2.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0.0);
      m_p2.Groff();
      return;
    }
    m_plot.CreateMosaicPlot(m_p2,nrows,ncols,table,rowsum,colsum,tablesum,rowlabel,
                            collabel,m_data.opts[4]);
  }

  /**
   * Sky chart; opts[5] picks counts (0) or percentages.
   */
  public void ComputePanel6() {
    if (m_data.errorFlag) {
      m_p3.Gron();
      m_p3.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0.0);
      m_p3.Groff();
      return;
    }
    m_plot.CreateSkyPlot(m_p3,nrows,ncols,table,rowsum,colsum,tablesum,rowlabel,
                         collabel,m_data.opts[5]);
  }

  /**
   * Sets the row count from the spreadsheet's highest used row and reallocates the per-row arrays
   * to that size before reading. Typed tables read column 0 as labels and columns 1 to maxcols-1
   * as numbers into data[0] onward, shifted down by one; cross tabulation reads columns 0 and 1 as
   * strings. Always returns true, and records the time of reading in m_data.lasttimeread.
   */
  public boolean ReadData() {
    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
    sortindex=new int[m_data.n];
    if (m_apptype==0) {
      // Every slot starts as an empty string before the spreadsheet values are read in.
      label=new String[m_data.n];
      for (int i2=0;i2<m_data.n;i2++) {
        label[i2]="";
      }
      m_data.ConstructDataMatrix(maxcols);
    }
    if (m_apptype==1) {
      entry1=new String[m_data.n];
      for (int i2=0;i2<m_data.n;i2++) {
        entry1[i2]="";
      }
      entry2=new String[m_data.n];
      for (int i2=0;i2<m_data.n;i2++) {
        entry2[i2]="";
      }
      // Sized to the row count because Crosstabulate can find at most one new label per row.
      rowlabel=new String[m_data.n];
      collabel=new String[m_data.n];
    }

    if (m_apptype==0) {
      m_data.Dataname=m_sb.GetColumnName(0);
      m_data.Displayname=m_sb.GetDisplayName(0);
      m_sb.ReadData(0,m_data.Dataname,label,m_data.n);
      for (int i2=1;i2<maxcols;i2++) {
        m_data.ColumnName[i2-1]=m_sb.GetColumnName(i2);
        m_data.DisplayName[i2-1]=m_sb.GetDisplayName(i2);
        m_sb.ReadData(i2,m_data.ColumnName[i2-1],m_data.data[i2-1],m_data.n);
      }
    }
    else {
      m_data.Dataname=m_sb.GetColumnName(0);
      m_data.Displayname=m_sb.GetDisplayName(0);
      m_sb.ReadData(0,m_data.Dataname,entry1,m_data.n);
      m_data.Dataname2=m_sb.GetColumnName(1);
      m_data.Displayname2=m_sb.GetDisplayName(1);
      m_sb.ReadData(1,m_data.Dataname2,entry2,m_data.n);
    }

    m_data.lasttimeread=System.currentTimeMillis();
    return true;
  }

  /**
   * Routes events from the tab panel with id 1001 to tabPanel_Action and reports them handled; any
   * other event returns false.
   */
  public boolean handleEvent(Event evt) {
    if (evt.target == tabPanel && evt.id == 1001) {
      tabPanel_Action( evt );
      return true;
    }
    return false;
  }

  /**
   * Builds the explanation for a panel from the current results: panel 1 uses cell [0][0] and the
   * first row and column totals, panels 2 and 3 use Pvalue1 and Lambda, so the text reflects
   * whatever those panels last computed. Indexes without a case give an empty string.
   */
  public String Interpret(int panelNdx) {
   String st="";
   switch (panelNdx) {
     case 0:   // settings page
       if (m_apptype==0) {
         st+="This procedure analyzes data arranged in a contingency table. ";
         st+="In the first column, enter labels for each row of the table. ";
         st+="In the rest of the columns, enter the values in the table. ";
       }
       else {
         st+="This procedure constructs a two-way table showing the frequency of occurrence of unique pairs of values for two data variable. ";
         st+="It constructs a contingency table for the data and displays the results in various ways. ";
         st+="Of particular interest is the test for independence between rows and columns, which you can run by selecting the Chi-Squared Test tab. ";
       }
       break;
     case 1:   // table page
       st+="This table displays counts for a "+nrows+" by "+ncols+" table. ";
       st+="The first number in each cell of the table is the count or frequency. ";
       if (m_data.opts[3]==0) {
         st+="The second number shows the percentage of the entire table represented by that cell. ";
       }
       else if (m_data.opts[3]==1) {
         st+="The second number shows that cell's percentage of the row in which it falls. ";
       }
       else {
         st+="The second number shows that cell's percentage of the column in which it falls. ";
       }
       // Switches to singular wording when the first cell holds exactly 1.
       if (table[0][0]!=1) {
         st+="For example, there were "+table[0][0]+" values in the first row and first column. ";
       }
       else {
         st+="For example, there was 1 value in the first row and first column. ";
       }
       st+="This represents ";
       if (m_data.opts[3]==0) {
         st+=m_misc.ShowFixed(100.0*table[0][0]/tablesum,2)+
           "% of the "+tablesum+" values in the table. ";
       }
       else if (m_data.opts[3]==1) {
         st+=m_misc.ShowFixed(100.0*table[0][0]/rowsum[0],2)+
           "% of the "+rowsum[0]+" values in the first row. ";
       }
       else {
         st+=m_misc.ShowFixed(100.0*table[0][0]/colsum[0],2)+
           "% of the "+colsum[0]+" values in the first column. ";
       }
       break;
     case 2:   // chi-squared
       st+="The chi-squared test performs a hypothesis test to determine whether"+
         " or not to reject the idea that the row and column classifications are independent. ";
       // Example: with alpha 0.05, a P-value of exactly 0.05 falls in the cannot-reject branch,
       // since the test is >=.
       if (Pvalue1>=Preferences.alpha) {
         st+="Since the P-value is greater than or equal to "+Preferences.alpha+
          ", we cannot reject the hypothesis that rows and columns are independent "+
          "with "+Preferences.conflevel+"% confidence. ";
       }
       else {
         st+="Since the P-value is less than "+Preferences.alpha+
         ", we can reject the hypothesis that rows and columns are independent "+
         "at the "+Preferences.conflevel+"% confidence level. ";
       }
       if (Pvalue1>=Preferences.alpha) {
         if (m_apptype==0) {
           st+="Therefore, the observed value of the row for a particular "+
             "case may bear no relation to its value for its column. ";
         }
         else {
           st+="Therefore, the observed value of "+m_data.Displayname+" for a particular "+
             "case may bear no relation to its value for "+m_data.Displayname2+". ";
         }
       }
       else {
         if (m_apptype==0) {
           st+="Therefore, the observed value of the row for a particular "+
             "case is related to its value for its column. ";
         }
         else {
           st+="Therefore, the observed value of "+m_data.Displayname+" for a particular "+
             "case is related to its value for "+m_data.Displayname2+". ";
         }
       }

       // Fisher's note is added only for 2-by-2 tables whose total is at most 100.
       if (nrows==2 && ncols==2) {
         st+="NOTE: the P-value with Yates' correction was used because it "+
          "should be more accurate for a 2-by-2 table. ";
       }
       if (nrows==2 && ncols==2 && tablesum<=100) {
         st+="\n\nFisher's exact test was also performed. ";
         st+="As with the chi-squared test, P-values less than "+Preferences.alpha+
           " indicate a significant relationship between the row and column classifications. ";
       }

       break;
     case 3:   // stats
       st+="The statistics shown here measure the degree of association between " +
         "rows and columns. ";
       st+="Of particular interest are the contingency coefficient and lambda, "+
        "which measure the degree of association on a scale of 0 to 1. ";
       st+="Lambda measures how useful the row (or column) factor is in predicting "+
         "the other factor. ";
       st+="For example, the value of lambda with columns dependent equals "+
         m_misc.ShowFixed(Lambda,4)+". ";
       // Cross tabulation names the two variables; typed tables speak of rows and columns.
       // Example: Lambda 0.125 reads as 0.1250 and a 12.50% reduction in error.
       if (m_apptype==1) {
         st+="This means that there is a "+m_misc.ShowFixed(100.0*Lambda,2)+
            "% reduction in error when "+m_data.Displayname+" is used to predict "+
            m_data.Displayname2+". ";
       }
       else {
         st+="This means that there is a "+m_misc.ShowFixed(100.0*Lambda,2)+
            "% reduction in error when rows are used to predict columns. ";
       }
       st+="For those statistics with P values, P values less than "+Preferences.alpha+
          " indicate a significant association between rows and columns at the "+
          Preferences.conflevel+"% confidence level. ";
       break;
     case 4:   // bargraph
       // opts[1] values other than 0 and 1 add no text.
       if (m_data.opts[1]==0) {
         st+="This plot displays bars with size proportional to the counts in each cell. ";
       }
       else if (m_data.opts[1]==1) {
         st+="This plot displays bars with size proportional to the percentages in each cell. ";
       }
       break;
     case 5:   // mosaic
       st+="The mosaic chart displays the contingency table by drawing rectangles whose "+
          "area is proportional to the cell counts. ";
       st+="In addition, the width of the bars is proportional to the percentage "+
          "distribution amongst the rows of the table. ";
       break;
     case 6:   // sky chart
       if (m_data.opts[5]==0) {
         st+="This plot shows bars with height proportional to the number of observations in each cell. ";
       }
       else {
         st+="This plot shows bars with height proportional to the percentage of observations in each cell. ";
       }
       break;
   }
   return st;
  }

  /**
   * Opens the options dialog for the table, barchart and mosaic panels, each given the shared
   * m_data; other panels have no dialog and return at once.
   */
  public void optionsDialog(int panelNdx) {
    switch (panelNdx) {
      case 1:
        new TableDialog(m_data,m_parentframe,panelNdx).show();
        return;
      case 4:
        new BarchartDialog(m_data,m_parentframe,panelNdx,false).show();
        return;
      case 5:
        new DirectionDialog(m_data,m_parentframe,panelNdx).show();
        return;
      default:
        return;
    }
  }
  /**
   * Clears the spreadsheet and loads sample data for the current input kind, then refreshes the
   * variable list so the new column names appear. Typed tables get a 2-by-3 table; cross
   * tabulation gets 100 random pairs.
   */
  public void example() {
    int i2;

    // first clear the spreadsheet
    m_sb.mySS.clearSpreadsheet();

    double[] data=new double[2];
    String[] character=new String[2];
    String[] misc1=new String[100];
    String[] misc2=new String[100];

    // Column 0 holds row labels and columns 1 to 3 the counts, the layout ReadData expects for
    // m_apptype 0; the totals are 81, 86 and 167.
    if (m_apptype==0) { // contingency table
      character[0]="Male";
      character[1]="Female";
      m_sb.SetColumnName(0,"Gender");
      m_sb.FillColumn(0,2,character);

      data[0]=31.0;
      data[1]=42.0;
      m_sb.SetColumnName(1,"favor");
      m_sb.FillColumn(1,2,data);

      data[0]=44.0;
      data[1]=36.0;
      m_sb.SetColumnName(2,"oppose");
      m_sb.FillColumn(2,2,data);

      data[0]=6.0;
      data[1]=8.0;
      m_sb.SetColumnName(3,"undecided");
      m_sb.FillColumn(3,2,data);
    }
    else {
      // Each pair draws two values: the first picks one of four directions in quarter bands, the
      // second picks Automobile below 0.4, Truck below 0.65 and Other otherwise, bands of 0.4,
      // 0.25 and 0.35.
      int n=100;
      RandomNumbers rn=new RandomNumbers();
      for (i2=0;i2<100;i2++) {
        double z=rn.RUniform(0.0,1.0);
        if (z<0.25) {
          misc1[i2]="North";
        }
        else if (z<0.5) {
          misc1[i2]="South";
        }
        else if (z<0.75) {
          misc1[i2]="East";
        }
        else {
          misc1[i2]="West";
        }
        z=rn.RUniform(0.0,1.0);
        if (z<0.4) {
          misc2[i2]="Automobile";
        }
        else if (z<0.65) {
          misc2[i2]="Truck";
        }
        else {
          misc2[i2]="Other";
        }
      }
      m_sb.FillColumn(0,n,misc1);
      m_sb.SetColumnName(0,"Direction");
      m_sb.FillColumn(1,n,misc2);
      m_sb.SetColumnName(1,"Mode of travel");
    }

    m_sb.UpdateVarList();
  }

}
