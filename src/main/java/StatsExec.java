/*
 * Runs a statistics tool inside a tab panel, with a "Stats" tab that shows summary statistics and
 * a "Plots" tab that shows plots for the spreadsheet columns that hold data. Each constructor
 * records the sizes and font metrics, adds the tab panel to the applet or frame, then calls setup,
 * which builds the tabs through StatletBuilder. A call to compute with panel 0 or -1 reads the
 * spreadsheet into m_data, works out which columns and rows are used, and fills result. Panels 1
 * and 2 then draw the table or the plots from that shared state. needUpdate lets callCompute skip
 * a panel that is already current.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class StatsExec extends OptionsClass
{
   private boolean testingmenu=false;
   int m_datamode;
   StatletBuilder m_sb;
   boolean bugfix=true;
   public int m_apptype;
   public int m_appwidth=600;
   public int m_appheight=400;
   public DialogData1 m_data;
   int maxcols,maxrows;
   int ncols,nrows;
   /**
    * Marks a missing cell; every test against it is an exact equality on the double value.
    */
   double DMISSV=-32768;
   int m_OldNdx;
   int m_nX,m_nY;
   KeyPressManagerPanel keyPressManagerPanel1;
   private Statistics m_s = new Statistics();
   private Distributions m_d = new Distributions();
   private StatsPlot m_plot = new StatsPlot();
   private Misc m_misc = new Misc();
   public int sortindex[];
   /**
    * One row per non-empty column in compact order, so row i belongs to spreadsheet column
    * colnum[i], with 20 slots indexed by statistic number (the same numbers as statlist).
    */
   double result[][];
   /**
    * Maps a compact index to a spreadsheet column, and only its first ncols entries are valid
    * after a full read.
    */
   int colnum[];
   private Table m_t1 = new Table();
   private Plot m_p1 = new Plot();
   /**
    * One flag per panel number; a true flag means the panel must be recomputed the next time it is
    * requested interactively.
    */
   boolean needUpdate[];

   /**
    * Sample data that example() loads into columns 0 to 4; every array holds exactly 25 values to
    * match the row count passed to FillColumn.
    */
   double minutes[] =
   {18,   26,   15,   30,   31,   29,   26,   25,   40,   40,
    40,   15,   35,   10,   20,   45,   40,   30,   35,   25,
    25,   35,   30,   35,   35};

   double miles[] =
   {9,   17,    6,   12,   14,   15,   14,   15,   20,   21,
    21,   10,   17,    6,    6,   23,   23,   18,   18,    9,
    15,   16,   19,   22,   21};

   double lights[] =
   {7,    4,    3,    5,    4,    5,    8,    7,    8,    6,
    8,    5,    6,    4,    3,    6,   10,    7,    8,    7,
    8,    5,    9,    6,    8};

   double carpool[] =
   {0,    0,    0,    1,    1,    0,    0,    0,    1,    1,
    1,    0,    1,    0,    1,    1,    0,    0,    0,    1,
    0,    1,    0,    0,    0};

   double starttime[] =
   {120,    0,   60,   60,    0,   60,  120,    0,   60,  120,
     60,  120,   60,    0,    0,   60,   60,  120,   60,    0,
    120,   60,    0,    0,   60};


   TabPanel tabPanel;
   //-----------------------
   public StatsExec(Applet a,Frame f,int apptype,
        int appwidth,int appheight,
        int mrows,int mcols,boolean isexample)
   {
       m_parentframe=f;
       m_apptype=apptype;
       m_appwidth=appwidth;
       m_appheight=appheight;
       maxrows=mrows;
       maxcols=mcols;

       if(testingmenu)
          m_datamode=2;
       else
          m_datamode=0;

       // Character height and 'X' width are passed to StatletBuilder to size its controls.
       FontMetrics fm;
       fm=a.getFontMetrics(a.getFont());
       m_nY=fm.getHeight();
       m_nX=fm.charWidth('X');

       tabPanel = new TabPanel();
       tabPanel.setLayout(null);
       tabPanel.reshape(0,0,m_appwidth,m_appheight);
       tabPanel.setBackground(new Color(0xc0c0c0));
       a.add("Statlet",tabPanel);

       setup();
   }


//-----------------------
   public StatsExec(Applet a,Frame f,int apptype,
        int appwidth,int appheight,
        int mrows,int mcols)
   {
       m_parentframe=f;
       m_apptype=apptype;
       m_appwidth=appwidth;
       m_appheight=appheight;
       maxrows=mrows;
       maxcols=mcols;
       m_datamode=1;

       FontMetrics fm;
       fm=a.getFontMetrics(a.getFont());
       m_nY=fm.getHeight();
       m_nX=fm.charWidth('X');

       tabPanel = new TabPanel();
       tabPanel.setLayout(null);
       tabPanel.reshape(0,0,m_appwidth,m_appheight);
       tabPanel.setBackground(new Color(0xc0c0c0));
       a.add("Statlet",tabPanel);

       setup();
   }


//-----------------------
 public StatsExec(Frame f,String name,int apptype,
    int appwidth,int appheight,int mrows,int mcols)
  {
   m_parentframe=f;
   m_apptype=apptype;
   m_appwidth=appwidth;
   m_appheight=appheight;
   maxrows=mrows;
   maxcols=mcols;
   m_datamode=1;

   FontMetrics fm;
   fm=f.getFontMetrics(f.getFont());
   m_nY=fm.getHeight();
   m_nX=fm.charWidth('X');

   tabPanel = new TabPanel();
   tabPanel.setLayout(null);
   tabPanel.reshape(0,0,m_appwidth,m_appheight);
   tabPanel.setBackground(new Color(0xc0c0c0));
   f.add("Statlet",tabPanel);

   setup();
  }

//-----------------------
   public void setup()
   {
      // Uses maxrows, maxcols and tabPanel, so every constructor assigns them before calling
      // setup.
      m_data=new DialogData1(maxrows);
      result= new double[maxcols][20];
      colnum=new int[maxcols];

      m_sb = new StatletBuilder(this,tabPanel,m_apptype,
        m_appwidth,m_appheight,
        maxrows,maxcols,
        m_data,m_misc,
        m_nX,m_nY,m_datamode,false);

      // set defaults
      m_data.opts[0]=1;
      m_data.opts[1]=1;
      m_data.opts[2]=1;
      m_data.opts[3]=1;

      // let the user select variables unless in datamode 0
      if(m_datamode!=0)
         m_sb.AddVariableList();
      // Panels are added in order after the data tab, so Stats and Plots are the panel numbers 1
      // and 2 that compute, optionsDialog and Interpret switch on.
      m_sb.AddMultipleNumericField("Data variables:",maxcols);

      m_sb.HideOtherLists();
      m_sb.AddPanel(m_t1,"Stats",true);

      m_sb.AddPanel(m_p1,"Plots",true,0);

      // All flags start true, so the first interactive request for each panel always computes it.
      needUpdate=new boolean[20];
      for(int i=0;i<20;i++)
         needUpdate[i]=true;

      // if gridinput
      if(m_datamode==1)
          tabPanel.showTabPanel(0);
   }

//-----------------------
   void tabPanel_Action(Event event) {
      int ndx=tabPanel.getCurrentPanelNdx();

      // Refreshes the variable list on entering tab 0 in datamode 1, or on leaving tab 0 (m_OldNdx
      // still holds the previous tab) in datamode 1 or 2. For example, going from tab 0 to tab 1
      // triggers the second test once.
      if((m_datamode==1)&&(ndx==0))
      {
        m_sb.UpdateVarList();
      }

      if(((m_datamode==1)||(m_datamode==2))&&(m_OldNdx==0))
      {
         m_sb.UpdateVarList();
      }

      m_OldNdx=ndx;

      // A one-shot step: in datamode 2 the first time tab 1 is shown the lists are redrawn, then
      // bugfix is cleared so it never repeats.
      if(bugfix)
      {
        // redraw the lists once when panel 1 is first shown in datamode 2
        if(m_datamode!=2)
          return;
        if(ndx!=1)
          return;
        m_sb.RedrawLists();
        bugfix=false;
      }
   }
   //*************************************************
   public void callCompute(int panel,boolean isinteractive)
   {
       // Non-interactive calls always compute, including panel 0, which becomes a full reread.
       // Interactive calls ignore panel 0 and below and skip panels whose needUpdate flag is
       // already false.
       if(!isinteractive)
       {
         compute(panel,isinteractive);
       }
       else
       {
         if(panel<=0) return;
         if(!isinteractive) return;
         if(!needUpdate[panel]) return;
         compute(panel,isinteractive);
       }
   }
   //*************************************************
   public void compute(int panel,boolean isinteractive)
   {
      int i,j,col;
      boolean[] statflags=new boolean[20];

      m_data.recompute=-32768;	

      // Panel 0 and -1 both mean "reread everything"; after this only -1 is tested.
      if(panel==0)
      {
         panel=-1;
      }

      if(panel==-1)
      {
         m_data.errorFlag= false;
         ReadData();

         ncols=0;
         // A column is kept if any of its first n cells is not missing. For example, with data
         // only in columns 1 and 3, colnum starts {1,3} and ncols is 2.
         for(i=0; i<maxcols; i++)
         {
            // find a column with data
            for(j=0; j<m_data.n; j++)
               if(m_data.data[i][j]!=DMISSV)
                  break;
            if(j!=m_data.n)
              colnum[ncols++]=i;
         }

         // find the last row with data in it
         nrows=0;
         // nrows ends as one past the last row with any value in any column, so fully empty rows
         // in the middle are still counted. Data in rows 0 and 4 gives nrows 5.
         for(i=0;i<m_data.n;i++) {
            boolean foundData=false;
            for(j=0; j<maxcols; j++) {
               if(m_data.data[j][i]!=DMISSV) {
                  foundData=true;
                  break;
               }
            }
             if(foundData)
                 nrows=i+1;
         }

         // The flag makes ComputePanel1 and ComputePanel2 show the error text instead of results.
         if(nrows==0 || ncols==0)
         {
            m_misc.ErrorMessage("No valid data entered.",m_parentframe);
            m_data.errorFlag=true;
         }
      }

      // Statistics are recomputed only on a full read or for the plots, so the table for panel 1
      // reuses the last result. Mean, median, std. deviation, minimum, maximum and both quartiles
      // are forced on, whatever the user chose, because the plots rely on them.
      if((panel==-1)||(panel==2))
      {
         for(i=0; i<20; i++) statflags[i]=m_data.statlist[i];

         statflags[1]=true;   // mean
         statflags[2]=true;   // median
         statflags[6]=true;	// compute std
         statflags[8]=true;
         statflags[9]=true;
         statflags[11]=true;
         statflags[12]=true;

         for(i=0; i<ncols; i++)
         {
            col=colnum[i];
            // Only the first nrows values of each column are used. It also relies on sortindex
            // being allocated by ReadData.
            m_s.Stats(m_data.data[col],nrows,statflags,result[i],
                  sortindex,false);
         }
      }

      // A full read makes every panel stale; otherwise only the panel just drawn is marked
      // current.
      if(panel==-1)
         for(i=0;i<20;i++)
           needUpdate[i]=true;
      else
         needUpdate[panel]=false;

      if(panel==1)
        ComputePanel1();
      if(panel==2)
        ComputePanel2();

      if(panel>0) m_sb.gPanel[panel].repaint();
   }	// void compute()

   //*************************************************
   public void ComputePanel1()
   {
      if(m_data.errorFlag)
      {
         m_t1.Clear();
         m_t1.AddLine(Misc.DataErrorMessage);
         return;
      }

      String s;
      int i,k,c;
      // Holds the statistic numbers shown in the current block, at most four, matching the four
      // tab stops after the name column.
      int stat[]=new int[4];
      // Five 15-character pieces give 75 dashes, the width of the name column plus four 15-wide
      // stat columns.
      String dashes=  "---------------";
              dashes+=  "---------------";
              dashes+=  "---------------";
              dashes+=  "---------------";
              dashes+=  "---------------";

      m_t1.Clear();
      int cols[]={0,15,30,45,60};

      m_t1.SetTab(0,cols[1]);
      m_t1.SetTab(1,cols[2]);
      m_t1.SetTab(2,cols[3]);
      m_t1.SetTab(3,cols[4]);
      m_t1.AddLine("Summary Statistics");
      m_t1.AddLine("------------------");
      m_t1.BlankLine();

      i=0;
      // Each pass builds one block of up to four selected statistics, starting at i. For example,
      // with statistics 0, 1, 2, 6 and 8 selected, the first block shows 0, 1, 2 and 6. i is then
      // stepped past 6, the second block shows 8, and the third pass finds none (k is 0) and ends
      // the loop. Index 19 is never reached, because the loop stops at i<19.
      for(;;)
      {
         s="Variable";				// SKIP FIRST COLUMN
         k=0;
         for(; i<19; i++)
         {
            if(!m_data.statlist[i]) continue;

            stat[k++]=i;
            switch(i)
            {
               case 0:
                    s+="\tCount";
                    break;
               case 1:
                    s+="\tMean";
                    break;
               case 2:
                    s+="\tMedian";
                    break;
               case 3:
                    s+="\tMode";
                    break;
               case 4:
                    s+="\tGeometric mean";
                    break;
               case 5:
                    s+="\tVariance";
                    break;
               case 6:
                    s+="\tStd. deviation";
                    break;
               case 7:
                    s+="\tStd. error";
                    break;
               case 8:
                    s+="\tMinimum";
                    break;
               case 9:
                    s+="\tMaximum";
                    break;
               case 10:
                    s+="\tRange";
                    break;
               case 11:
                    s+="\tLower quartile";
                    break;
               case 12:
                    s+="\tUpper quartile";
                    break;
               case 13:
                    s+="\tI.Q. range";
                    break;
               case 14:
                    s+="\tSkewness";
                    break;
               case 15:
                    s+="\tStd. skewness";
                    break;
               case 16:
                    s+="\tKurtosis";
                    break;
               case 17:
                    s+="\tStd. kurtosis";
                    break;
               case 18:
                    s+="\tCoeff. of var.";
                    break;
            }
            if(k==4)
            {
               // continue after this statistic in the next block
               i++;
               break;
            }
         }

         if(k==0) break;

         // done constructing headline
         m_t1.AddLine(s);
         m_t1.AddLine(dashes);

         // now add the data lines
         for(c=0; c<ncols; c++)
         {
            // add a row for each column variable
            s=Misc.FixedString(m_data.DisplayName[colnum[c]],14);

            for(int k1=0; k1<k; k1++)
            {
               // add the k statistics

               if(result[c][stat[k1]]==DMISSV)
                  s+="\t";
               else
               if(stat[k1]==0)
                  s+="\t"+(int)(result[c][stat[k1]]+.5);
               else
                  s+="\t"+Misc.toString(result[c][stat[k1]]);
            }

            m_t1.AddLine(s);
         }

         m_t1.AddLine(dashes);
         m_t1.BlankLine();
      }

      m_t1.AddInterpret(this);
      return;
   }

   //*************************************************
   public void ComputePanel2()
   {

      if(m_data.errorFlag)
      {
         // On a data error the plot area shows only the error message, drawn between Gron and
         // Groff.
         m_p1.Gron();
         m_p1.Wput(Misc.DataErrorMessage,2,0.1,.9,0);
         m_p1.Groff();
         return;
      }

      // Plots draw from the shared result filled by compute, so result must be computed for the
      // current colnum, ncols and nrows first.
      m_plot.CreatePlots(m_p1,m_data,colnum,ncols,nrows,
            result,m_s,m_d);
   }

   //*************************************************
   public boolean ReadData()
   {
      // The row count comes from the highest spreadsheet row used, and sortindex and the data
      // matrix are sized from it. All maxcols columns are read, including empty ones, which
      // compute later filters out.
      m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
      sortindex=new int[m_data.n];
      m_data.ConstructDataMatrix(maxcols);

      for(int i=0; i<maxcols; i++)
      {
         m_data.ColumnName[i]=m_sb.GetColumnName(i);
         m_data.DisplayName[i]=m_sb.GetDisplayName(i);
         m_sb.ReadData(i,m_data.ColumnName[i],m_data.data[i],m_data.n);
      }
    
      m_data.lasttimeread=System.currentTimeMillis();
      return(true);
   }
   //***********************

		public boolean handleEvent(Event event) {
		
			// Only action events from the tab panel are consumed; returning false leaves all other
			// events to other handlers.
			if (event.target == tabPanel
				&& event.id == Event.ACTION_EVENT)
			{
				tabPanel_Action(event);
				return true;
			}

		return false;
		}

//***********************************
 public String Interpret(int panelnum)
 {
   // Gives explanatory text per panel number and an empty string for any other number. ncols is
   // the value from the last full read.
   String s="";

   switch (panelnum)
   {
    case 0:
       s+="This applet computes statistics for one or more data variables. ";
       s+="Enter the values for each variable into a separate column. ";
       break;

    case 1:
       s+="This table shows various statistics for each of the ";
       s+=ncols+" variables. ";
       s+="It includes measures of central tendency, measures of variability, and measures of shape. ";
       s+="To study a selected variable in more detail, select the One Variable Analysis ";
       s+="statlet. ";
       break;

    case 2:
       s+="This display shows selected graphical summaries of the ";
       s+=ncols+" variables. ";

       // setup sets each of these four options to 1, so all four plot paragraphs appear unless the
       // options dialog changes them.
       if(m_data.opts[0]==1)
       {
         s+="\n\nThe top plot is a box-and-whisker plot. ";
         s+="A box-and-whisker plot is a good device for showing various features of a sample of data. ";
         s+="The rectangular part of the plot extends from the lower quartile to the upper quartile, covering the center half of the sample. ";
         s+="The center line within the box shows the location of the sample median. ";
         s+="The plus sign indicates the location of the sample mean. ";
         s+="The whiskers extend from the box to the minimum and maximum values in the sample, except for any outside or far outside points, which will be plotted separately. ";
         s+="Outside points are points which lie more than 1.5 times the interquartile range above or below the box and are shown as small squares. ";
         s+="Far outside points are points which lie more than 3.0 times the interquartile range above or below the box and are shown as small squares with plus signs through them. ";
       }
       if(m_data.opts[1]==1)
       {
         s+="\n\nThe scatterplot is designed to show the individual data values. ";
         s+="The points have been jittered (randomly offset) in the vertical direction "
         +"to minimize overplotting. ";
       }
       if(m_data.opts[2]==1)
       {
         s+="\n\nThe frequency histogram shows the distribution of the data values. ";
         s+="The heights of the bars are proportional to the number of values in non-overlapping intervals. ";
       }
       if(m_data.opts[3]==1)
       {
         s+="\n\nThe bottom plot shows the data values on a specially scaled vertical axis. ";
         s+="If the values for a selected variable are random samples from a normal distribution, "
            +"then they should fall approximately along a straight line. ";
       }

       s+="\n\nThe One Variable Analysis statlet allows you to display each of these "
         +"plots in greater detail for one data variable at a time. ";

       break;

    default:
       break;
   }

   return s;
 }

       public void optionsDialog(int panelnum)
       {

	 // Each dialog is built on the shared m_data, and panel numbers other than 1 and 2 open
	 // nothing.
	 switch (panelnum) {
	
	 case 1:
	   StatisticsDialog d = new StatisticsDialog(m_data,m_parentframe,panelnum);
	   d.show();
	   break;

	 case 2:
	   StatsPlotDialog dg = new StatsPlotDialog(m_data,m_parentframe,panelnum);
	   dg.show();
	   break;
	
	 default:
	   break;
	
	 }
       }
	
       public void example()
       {
         // Loads the 25-row sample into columns 0 to 4, names each column, then refreshes the
         // variable list so the selectors show the new names.
         m_sb.mySS.clearSpreadsheet();
         m_sb.FillColumn(0,25,minutes);
         m_sb.SetColumnName(0,"minutes");

         m_sb.FillColumn(1,25,miles);
         m_sb.SetColumnName(1,"miles");

         m_sb.FillColumn(2,25,lights);
         m_sb.SetColumnName(2,"lights");

         m_sb.FillColumn(3,25,carpool);
         m_sb.SetColumnName(3,"carpool");
         
         m_sb.FillColumn(4,25,starttime);
         m_sb.SetColumnName(4,"starttime");
         
         m_sb.UpdateVarList();

        }
}
