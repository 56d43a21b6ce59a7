/*
 * Runs a seasonal decomposition of one spreadsheet column and shows the results across a tabbed
 * set of tables and plots. A constructor builds the tab panel and calls setup. setup lays out the
 * input controls and registers eight output panels with the StatletBuilder. Callers then drive the
 * work through callCompute or compute with a panel number. compute reads the column and the
 * interval, start and season-length fields, validates and optionally adjusts the data, and runs
 * the decomposition into the shared trendcycle, seasonality, residual and yadj arrays; it then
 * fills at most the requested panel and marks the others stale in needUpdate. The ComputePanel
 * methods and Interpret read those shared arrays and the summary fields set along the way, so they
 * depend on compute having run first.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.TabPanel;

/**
 * Passes itself to the StatletBuilder and to each table's AddInterpret, so those objects hold a
 * reference to this instance and its public methods.
 */
public class TsseasonExec extends OptionsClass {

   /**
    * When true, the first constructor picks data mode 2 instead of 0; it is fixed at false here.
    */
   private boolean testingmenu=false;
   /**
    * Data mode 0, 1 or 2 as set by the constructors. Mode 0 places the controls higher with no
    * variable list, modes 0 and 1 force a single column, and modes 1 and 2 refresh the variable
    * list on tab changes.
    */
   int m_datamode;
   StatletBuilder m_sb;
   /**
    * Cleared after the single RedrawLists call in tabPanel_Action, so that call happens at most
    * once per instance.
    */
   boolean bugfix=true;
   public int m_apptype;
   public int m_appwidth=600;
   public int m_appheight=400;
   int maxrows;
   int maxcols;
   /**
    * Tab index seen on the previous tab action; tabPanel_Action uses it to detect that the user
    * has left tab 0.
    */
   int m_OldNdx;
   /**
    * Width of 'X' and line height of the parent's font, both handed to the builder in setup for
    * layout.
    */
   int m_nX;
   int m_nY;
   TextField textField2;
   TextField textField3;
   TextField textField4;
   Label label2;
   Label label3;
   Label label4;
   Label label5;
   CheckboxGroup group1;
   /**
    * Eight mutually exclusive unit choices. The index of the checked one becomes opts[0]: 1, 2, 3,
    * 5 and 6 select the Q, M, D, T and S time formats, and 0, 4 and 7 use plain numbers.
    */
   Checkbox[] radio = new Checkbox[8];
   /**
    * Shared holder for the data arrays and options; the dialogs opened in optionsDialog receive
    * and edit this same object.
    */
   public DialogData1 m_data;

   private Distributions m_d = new Distributions();
   private Misc m_misc = new Misc();
   private DialogValidation m_dv;
   private Statistics m_s = new Statistics();
   private SeasonalPlots m_plot = new SeasonalPlots();
   private TSCompute m_comp = new TSCompute();

   private Plot m_p1 = new Plot();
   private Plot m_p2 = new Plot();
   private Plot m_p3 = new Plot();
   private Plot m_p4 = new Plot();
   private Plot m_p5 = new Plot();
   private Plot m_p6 = new Plot();
   private Table m_t1 = new Table();
   private Table m_t2 = new Table();

   /**
    * Per-panel stale flags indexed by panel number; callCompute skips a dialog-requested panel
    * whose flag is false.
    */
   boolean[] needUpdate;

   /**
    * Missing-value marker, compared against data values, time points and converter results
    * throughout.
    */
   double DMISSV=-32768.0;
   int totalcount;
   int ngoodrows2;
   /**
    * Index of the unit radio button that was active before the current click, so the start index
    * can be parsed in its old format; it starts at 0, which parses as a plain number.
    */
   int oldbutton;
   /**
    * Count returned by ReplaceMissings; -1 aborts the run, and a positive value adds a line to the
    * data table.
    */
   int nreplaced;

   /**
    * True only when the current run applied an inflation rate or a math transform; it switches the
    * data table to include the extra column from ybefore.
    */
   boolean adjusted=false;

   /**
    * Filled only when adjusted is true, with ngoodrows values copied before AdjustData runs.
    */
   public double[] ybefore;   // data in original units for table
   public int[] sortindex;
   /**
    * Receives the statistics that Stats computes near the end of compute.
    */
   double[] result = new double[20];
   /**
    * One past the last row where both x and y are present; missing rows inside that span still
    * count toward it.
    */
   int ngoodrows;
   double[] ytemp;
   double[] yadj;
   double[] trendcycle;
   double[] seasonality;
   double[] residual;
   /**
    * Set by ComputePanel2 to the 1-based season numbers of the smallest and largest index, and
    * read by Interpret for panel 2.
    */
   int lowperiod;
   int highperiod;
   /**
    * Zero-based row of the residual farthest from its neutral value; Interpret turns it back into
    * a time point.
    */
   int residualpoint;
   double lowindex;
   double highindex;
   /**
    * The residual value at residualpoint, or DMISSV when no residual is present.
    */
   double largestresidual;

   /**
    * Ninety-six values that example loads into column 0, labelled traffic count, with monthly
    * units and a season length of 12.
    */
   double[] ggb = {86.141,89.156,93.795,93.422,94.277,99.927,102.451,105.003,
      98.477,93.219,90.410,87.763,84.883,89.476,93.191,96.919,
      95.869,100.272,102.103,104.381,97.779,94.369,88.432,84.314,
      81.714,81.222,74.290,87.121,89.099,93.743,96.741,99.366,
      95.184,90.407,88.968,86.765,83.674,84.265,88.551,89.998,
      93.421,98.109,100.235,102.866,96.903,92.426,91.024,91.070,
      87.650,87.534,92.763,97.420,99.845,103.349,102.438,104.467,
      99.740,96.101,93.858,93.265,89.609,92.934,95.272,96.791,
      96.478,101.938,105.094,108.158,101.625,97.255,95.378,92.997,
      88.047,92.172,98.050,97.874,101.700,105.794,108.016,111.475,
      104.945,100.496,97.555,95.556,92.926,96.196,99.117,97.932,
      89.270,98.836,102.335,106.912,102.047,97.428,95.025,91.530};

   /**
    * Container for all tabs; each constructor sizes it to the given dimensions and adds it under
    * the name Statlet before setup runs.
    */
   TabPanel tabPanel;

  /**
   * Embedded constructor: it chooses data mode 0 unless testingmenu is set, measures the parent's
   * font and builds the tab panel, then calls setup.
   */
  public TsseasonExec(Applet parent, Frame parentframe, int apptype,
     int appwidth, int appheight, int maxrows, int maxcols,boolean flag) {

      // local use for testing menu
      m_parentframe = parentframe;
      m_apptype=apptype;
      m_appwidth=appwidth;
      m_appheight=appheight;
      this.maxrows = maxrows;
      this.maxcols = maxcols;
      if (testingmenu) {
         m_datamode=2;
      }
      else {
         m_datamode=0;
      }
      // The font sizes must be measured before setup, because the builder receives m_nX and m_nY.
      FontMetrics fm = parent.getFontMetrics(parent.getFont());
      m_nY=fm.getHeight();
      m_nX=fm.charWidth('X');
      tabPanel = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0,0,m_appwidth,m_appheight);
      tabPanel.setBackground(new Color(12632256));

      parent.add("Statlet",tabPanel);
      // setup runs last because it needs tabPanel, the mode and the font sizes set above.
      setup();
   }

   /**
    * Constructor that always uses data mode 1, so the variable list is shown and is refreshed on
    * tab changes.
    */
   public TsseasonExec(Applet parent, Frame parentframe, int apptype,
     int appwidth, int appheight, int maxrows, int maxcols) {

      m_parentframe = parentframe;
      m_apptype=apptype;
      m_appwidth=appwidth;
      m_appheight=appheight;
      this.maxrows = maxrows;
      this.maxcols = maxcols;
      m_datamode=1;

      FontMetrics fm = parent.getFontMetrics(parent.getFont());
      m_nY=fm.getHeight();
      m_nX=fm.charWidth('X');
      tabPanel = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0,0,m_appwidth,m_appheight);
      tabPanel.setBackground(new Color(12632256));

      parent.add("Statlet",tabPanel);
      setup();
   }

   /**
    * Frame-hosted constructor; like the previous one, but it measures the frame's font and adds
    * the tab panel to the frame.
    */
   public TsseasonExec(Frame parentframe, String fakenamefornow,int apptype,
     int appwidth, int appheight, int maxrows, int maxcols) {

      m_parentframe = parentframe;
      m_apptype=apptype;
      m_appwidth=appwidth;
      m_appheight=appheight;
      this.maxrows = maxrows;
      this.maxcols = maxcols;
      m_datamode=1;

      FontMetrics fm = parentframe.getFontMetrics(parentframe.getFont());
      m_nY=fm.getHeight();
      m_nX=fm.charWidth('X');
      tabPanel = new TabPanel();
      tabPanel.setLayout(null);
      tabPanel.reshape(0,0,m_appwidth,m_appheight);
      tabPanel.setBackground(new Color(12632256));

      parentframe.add("Statlet",tabPanel);
      setup();
   }

  /**
   * Builds the input page and the output tabs and sets the default options; it must run after
   * tabPanel, m_nX and m_nY exist.
   */
  public void setup() {
      m_dv= new DialogValidation(m_parentframe);
      m_data = new DialogData1(maxrows);

      // Modes 0 and 1 analyze a single column, so the builder is given maxcols 1.
      if ((m_datamode==0) ||
         (m_datamode==1)) {
         maxcols=1;
      }

      m_sb = new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,
         maxrows, maxcols,m_data,m_misc,m_nX,m_nY,m_datamode, true);

      // The initial opts[0] of 7 matches the Other button and opts[1] is a season length of 12. An
      // opts[13] of 1 selects the multiplicative decomposition tested in compute and the panels.
      m_data.opts[0]=7;
      m_data.opts[1]=12;
      m_data.opts[2]=1;
      m_data.opts[3]=1;
      m_data.opts[11]=0;
      m_data.opts[12]=0;
      m_data.opts[13]=1;
      m_data.opts[14]=0;
      m_data.opts[15]=0;
      m_data.opts[16]=0;
      m_data.opts[17]=0;
      m_data.opts[17]=0;

      m_data.dopts[0]=1.0;  // interval between sampling points
      m_data.dopts[1]=1.0;  // index of first sampling point
      m_data.dopts[6]=2.0;  // exponent for power transformation
      m_data.dopts[7]=0.0;  // inflation rate
      m_data.dopts[11]=0.0;  // box-cox power
      m_data.dopts[12]=0.0; // box-cox shift

      // Vertical origin of the interval, start and seasonality controls: 40 in mode 0, and 100
      // when the variable list occupies the top.
      int sbase=40;
      if (m_datamode!=0) {
         m_sb.AddVariableList();
         sbase=100;
      }
      // fields for sampling interval, start index, and length of seasonality
      m_sb.AddNumericField("Time series:",true);

      // Every control sits at a fixed pixel offset from sbase; with sbase 100, for example, the
      // start field is at y 230 and the seasonality field at y 270.
      label2 = new Label();
      label2.reshape(190, sbase,150,20);
      label2.setText("Sampling interval:");
      m_sb.keyPressManagerPanel1.add(label2);

      label3 = new Label();
      label3.reshape(190, sbase+30,90,20);
      label3.setText("Once every:");
      m_sb.keyPressManagerPanel1.add(label3);

      textField2 = new TextField();
      textField2.reshape(280,sbase+30,90,30);
      m_sb.keyPressManagerPanel1.add(textField2);

      label4 = new Label();
      label4.reshape(190, sbase+130,90,20);
      label4.setText("Starting at:");
      m_sb.keyPressManagerPanel1.add(label4);

      textField3 = new TextField();
      textField3.reshape(280,sbase+130,90,30);
      m_sb.keyPressManagerPanel1.add(textField3);

      label5 = new Label();
      label5.reshape(190, sbase+170,90,20);
      label5.setText("Seasonality:");
      m_sb.keyPressManagerPanel1.add(label5);

      textField4 = new TextField();
      textField4.reshape(280,sbase+170,90,30);
      m_sb.keyPressManagerPanel1.add(textField4);

      // Radio buttons 0 to 3 form the left column and 4 to 7 the right; each array index is the
      // unit code stored in opts[0].
      group1 = new CheckboxGroup();
      radio[0]= new Checkbox("Year(s)", group1, false);
      radio[0].reshape(380, sbase+30, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[0]);
      radio[1]= new Checkbox("Quarter(s)", group1, false);
      radio[1].reshape(380, sbase+55, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[1]);
      radio[2]= new Checkbox("Month(s)", group1, false);
      radio[2].reshape(380, sbase+80, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[2]);
      radio[3]= new Checkbox("Day(s)", group1, false);
      radio[3].reshape(380, sbase+105, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[3]);

      radio[4]= new Checkbox("Hour(s)", group1, false);
      radio[4].reshape(480, sbase+30, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[4]);
      radio[5]= new Checkbox("Minutes(s)", group1, false);
      radio[5].reshape(480, sbase+55, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[5]);
      radio[6]= new Checkbox("Second(s)", group1, false);
      radio[6].reshape(480, sbase+80, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[6]);

      radio[7]= new Checkbox("Other", group1, false);
      radio[7].reshape(480, sbase+105, 90, 20);
      m_sb.keyPressManagerPanel1.add(radio[7]);

      // ReadData uses these control values, not the opts defaults above, on every run: yearly
      // data, interval 1, start 1 and season length 12.
      radio[0].setState(true);   // default to years
      textField2.setText("1");
      textField3.setText("1");
      textField4.setText("12");

      // Tabs are added in panel order, so panel 1 is the data table, 2 the seasonal indices, and 3
      // to 8 the plots drawn by ComputePanel3 to ComputePanel8; compute indexes needUpdate and
      // gPanel by these same numbers.
      m_sb.HideOtherLists();
      m_sb.AddPanel(m_t1,"Table",true);
      m_sb.AddPanel(m_t2,"Seasonal Indices",true);
      m_sb.AddPanel(m_p1,"Trend-Cycle",true, 2);
      m_sb.AddPanel(m_p2,"Seasonality",true, 2);
      m_sb.AddPanel(m_p3,"Irregular",true, 2);
      m_sb.AddPanel(m_p4,"Adjusted Data",true, 2);
      m_sb.AddPanel(m_p5,"Seasonal Subseries",true,2);
      m_sb.AddPanel(m_p6,"Annual Subseries",true,0);

      // Twenty flags start true, covering panel numbers up to 19, so every panel is computed on
      // its first request.
      needUpdate=new boolean[20];
      for (int i=0; i<20; i++) {
        needUpdate[i]=true;
      }
      // Mode 1 opens on the first tab.
      if(m_datamode==1) {
         tabPanel.showTabPanel(0);
      }
   }



   /**
    * Handles tab clicks and unit radio clicks; it returns true only for the events it consumed, so
    * other components still receive the rest.
    */
   public boolean handleEvent(Event e)
   {
      switch (e.id) {
         case Event.ACTION_EVENT:
            if (e.target==tabPanel) {
               tabPanel_Action(e);
               return true;
            }
            // On a unit change the start index text is parsed in the previous unit's format and
            // rewritten in the new one, which keeps the same time point. Switching from Years (0)
            // to Months (2), for example, parses with 'N' and formats with 'M'.
            if (e.target instanceof Checkbox) {
               for (int i=0; i<8; i++) {
                  if (e.target==radio[i]) {
                     String ts=textField3.getText();
                     double od=DMISSV;
                     // Codes 0, 4 and 7 share the plain numeric 'N' format in both switches.
                     switch (oldbutton) {
                        case 1: {
                           od=Misc.ConvertFromGeneral(ts,'Q');
                           break;
                        }
                        case 2: {
                           od=Misc.ConvertFromGeneral(ts,'M');
                           break;
                        }
                        case 3: {
                           od=Misc.ConvertFromGeneral(ts,'D');
                           break;
                        }
                        case 5: {
                           od=Misc.ConvertFromGeneral(ts,'T');
                           break;
                        }
                        case 6: {
                           od=Misc.ConvertFromGeneral(ts,'S');
                           break;
                        }
                        default: {
                           od=Misc.ConvertFromGeneral(ts,'N');
                           break;
                        }
                     }
                     String tos;

                     switch (i) {
                        case 1: {
                           tos=Misc.ConvertToGeneral(od,'Q');
                           break;
                        }
                        case 2: {
                           tos=Misc.ConvertToGeneral(od,'M');
                           break;
                        }
                        case 3: {
                           tos=Misc.ConvertToGeneral(od,'D');
                           break;
                        }
                        case 5: {
                           tos=Misc.ConvertToGeneral(od,'T');
                           break;
                        }
                        case 6: {
                           tos=Misc.ConvertToGeneral(od,'S');
                           break;
                        }
                        default: {
                           tos=Misc.ConvertToGeneral(od,'N');
                           break;
                        }
                     }
                     textField3.setText(tos);
                     // Must be updated after the conversion, so the next click parses the text in
                     // this unit.
                     oldbutton=i;
                     return true;
                  }
               }
            }
      }
      return false;
   }

   /**
    * Keeps the variable list in step with the spreadsheet when the user moves to or from the input
    * tab, then performs a one-time list redraw in mode 2.
    */
   void tabPanel_Action(Event e) {

     int ndx=tabPanel.getCurrentPanelNdx();
     // In mode 1, arriving on tab 0 refreshes the list; the next block refreshes it again on
     // leaving tab 0 in modes 1 and 2.
     if (m_datamode==1 ) {
         if (ndx==0) {
            m_sb.UpdateVarList();
         }
      }

     if ((m_datamode==1) ||
        (m_datamode==2)) {
         if (m_OldNdx==0) {
            m_sb.UpdateVarList();
         }
      }
      // Must be stored after both checks, because the second check needs the previous tab.
      m_OldNdx=ndx;

      // Runs only in mode 2 and only the first time tab 1 is reached; in other modes the method
      // returns here on every call without clearing the flag.
      if (bugfix) {
         if (m_datamode!=2) {
            return;
         }
         if (ndx!=1) {
            return;
         }
         m_sb.RedrawLists();
         bugfix=false;  // just once
      }
   }


   // control program flow

   public void callCompute(int command,boolean dialogrequest) {
      // handles the dialog request
      if (!dialogrequest) {
         // A non-dialog request always recomputes, including command 0, which compute turns into a
         // full refresh.
         compute(command,dialogrequest);
      }
      else if (command>0) {
         // A dialog request recomputes only a positive panel that is still marked stale; command 0
         // and panels already current are ignored.
         if ((dialogrequest==true) && (needUpdate[command]==true)) {
            compute(command, dialogrequest);
         }
      }
   }

   /**
    * Recomputes the decomposition when panel is 6 or less, then fills that panel and flags the
    * other decomposition panels stale. Panel 0 becomes -1, a full refresh that recomputes and
    * marks every flag true but draws no panel. Panels 7 and 8 skip reading and decomposition and
    * use the data and errorFlag left by the last run.
    */
   public void compute(int panel, boolean dialogrequest) {
      boolean[] statFlags=new boolean[20];

      m_data.recompute=-32768;  // reset

      if (panel==0) {
         panel=-1;
      }

      if (panel<=6) {
           // recompute seasonality

       m_data.errorFlag = false;

       // read the data and parameters

       ReadData();

       // totalcount counts rows where both x and y are present, and ngoodrows ends one past the
       // last such row. With y present only at rows 0, 1 and 3, for example, totalcount is 3 and
       // ngoodrows is 4.
       totalcount=0;
       ngoodrows=0;
       for (int i=0; i<m_data.n; i++) {
          if ((m_data.x[i]!=DMISSV) && (m_data.y[i]!=DMISSV)) {
             totalcount++;
             ngoodrows=i+1;
          }
       }
       // At least two full seasons are needed, so a season length of 12 requires 24 present
       // values. The message appears only for panel 0 or the full refresh; other panels just show
       // the data error text.
       if (totalcount<2*m_data.opts[1]){
          if (panel<=0) {
            m_misc.ErrorMessage("This procedure requires at least "+(2*m_data.opts[1])+" data values.",m_parentframe);
          }
          m_data.errorFlag = true;
       }

       if (!m_data.errorFlag) {
         // Fills missing values within the first ngoodrows in place in m_data.y; a return of -1
         // means there were too many to fill.
         nreplaced=m_comp.ReplaceMissings(m_data.y,ngoodrows,m_data.opts[1]);
         if (nreplaced==-1) {
            m_misc.ErrorMessage("Too many missing values to proceed.",m_parentframe);
            m_data.errorFlag=true;
         }
       }

       // check for flat spot in data
       if (!m_data.errorFlag) {
          // Flat-series check: the first present value is remembered, and any later value that
          // differs clears same; a series with only one present value also counts as flat.
          boolean same=true;
          double firstval=DMISSV;
          for (int i=0; i<ngoodrows; i++) {
             if ((m_data.y[i]!=DMISSV) && (same)) {
                if (firstval==DMISSV) {
                   firstval=m_data.y[i];
                }
                else if (firstval!=m_data.y[i]) {
                   same=false;
                }
             }
          }
          if (same) {
             m_misc.ErrorMessage("Values are all equal.",m_parentframe);
             m_data.errorFlag=true;
          }
       }

       adjusted=false;
       // Adjustment runs when an inflation rate is set or opts[12] selects a transformation;
       // ybefore keeps the unadjusted values for the data table.
       if ((!m_data.errorFlag) && ((m_data.dopts[7]!=0.0) ||
           (m_data.opts[12]>0))) {

          adjusted=true;
          // The prefix stays in Displayname for all titles and messages of this run, until
          // ReadData sets Displayname again on the next run.
          m_data.Displayname="adjusted "+m_data.Displayname;
          ybefore=new double[ngoodrows];
          for (int i=0; i<ngoodrows; i++) {
             ybefore[i]=m_data.y[i];
          }
          // AdjustData runs mode 1 and then mode 2, matching the inflation and math error messages
          // in that order; the second still runs if the first fails.
          if (!m_comp.AdjustData(m_data.y,ngoodrows,1,m_data,m_d)) {
             m_misc.ErrorMessage("Inflation adjustment failed.",m_parentframe);
             m_data.errorFlag=true;
          }
          if (!m_comp.AdjustData(m_data.y,ngoodrows,2,m_data,m_d)) {
             m_misc.ErrorMessage("Math adjustment failed.",m_parentframe);
             m_data.errorFlag=true;
          }

          // The flat check is repeated because a transformation can make distinct values equal or
          // missing.
          boolean same=true;
          double firstval=DMISSV;
          for (int i=0; i<ngoodrows; i++) {
             if ((m_data.y[i]!=DMISSV) && (same)) {
                if (firstval==DMISSV) {
                   firstval=m_data.y[i];
                }
                else if (firstval!=m_data.y[i]) {
                   same=false;
                }
             }
          }
          if (same) {
             m_misc.ErrorMessage("Values are all equal.",m_parentframe);
             m_data.errorFlag=true;
          }

          // recompute total count, as transformation may invalidate some values
          totalcount=0;
          ngoodrows=0;
          for (int i=0; i<m_data.n; i++) {
            if ((m_data.x[i]!=DMISSV) && (m_data.y[i]!=DMISSV)) {
               totalcount++;
               ngoodrows=i+1;
            }
          }
          // Unlike the first count check, this message is shown for every panel number.
          if (totalcount<2*m_data.opts[1]){
            m_misc.ErrorMessage("This procedure requires at least "+(2*m_data.opts[1])+" data values.",m_parentframe);
            m_data.errorFlag = true;
          }
       }

       // titles and axislabels are done in panel update subroutines

       ytemp=new double[ngoodrows];
       yadj=new double[ngoodrows];
       trendcycle=new double[ngoodrows];
       seasonality=new double[ngoodrows];
       residual=new double[ngoodrows];

       // work on a copy of the data
       for (int i=0; i<ngoodrows; i++) {
          ytemp[i]=m_data.y[i];
       }

       if (!m_data.errorFlag) {
          // Passes opts[13]-1, so the multiplicative setting 1 arrives as 0 and other settings
          // arrive one lower; opts[1] is passed as the season length.
          m_comp.SeasonalDecomposition(ytemp,trendcycle,seasonality,residual,yadj,ngoodrows,m_data.opts[13]-1,m_data.opts[1]);
       }

       // compute only the needed statistics

          for (int i=0; i<20; i++) {
             statFlags[0]=false;  // compute nothing to start
          }
          // Only the first three statistics are requested, computed over all n rows of m_data.y
          // into result.
          statFlags[0]=true;
          statFlags[1]=true;
          statFlags[2]=true;

          m_s.Stats(m_data.y,m_data.n,statFlags,result, sortindex, false);

          // find point with largest residual

          largestresidual=DMISSV;
          // The neutral point is 100 for multiplicative and 0 for additive, and the residual
          // farthest from it wins, with the earliest row winning ties. Multiplicative residuals
          // 97, 104 and 96 give 104 at row 1, because 96 only ties at distance 4 and does not
          // replace it.
          double target=0.0;
          if (m_data.opts[13]==1) {
             target=100.0;
          }
          for (int i=0; i<ngoodrows; i++) {
             if (residual[i]!=DMISSV) {
                if (largestresidual==DMISSV) {
                   largestresidual=residual[i];
                   residualpoint=i;
                }
                else if (Math.abs(largestresidual-target)<Math.abs(residual[i]-target)) {
                   largestresidual=residual[i];
                   residualpoint=i;
                }
             }
          }
      }

      // set initialize flags
      if (panel==-1) {
         for (int i=0; i<20; i++) {
            needUpdate[i]=true;
         }
      }
      else {
         needUpdate[panel]=false;
      }

      // Each of panels 1 to 6 is drawn if requested. Otherwise, after a non-dialog recompute it is
      // flagged stale, so a later dialog request for it will recompute.
      if (panel==1) {
         ComputePanel1();
      }
      else if (panel<=6) {
         if (dialogrequest==false) {  // if dialog, don't redraw
            needUpdate[1]=true;
         }
      }
      if (panel==2) {
         ComputePanel2();
      }
      else if (panel<=6) {
         if (dialogrequest==false) {  // if dialog, don't redraw
            needUpdate[2]=true;
         }
      }
      if (panel==3) {
         ComputePanel3();
      }
      else if (panel<=6) {
         if (dialogrequest==false) {  // if dialog, don't redraw
            needUpdate[3]=true;
         }
      }
      if (panel==4) {
         ComputePanel4();
      }
      else if (panel<=6) {
         if (dialogrequest==false) {  // if dialog, don't redraw
            needUpdate[4]=true;
         }
      }
      if (panel==5) {
         ComputePanel5();
      }
      else if (panel<=6) {
         if (dialogrequest==false) {  // if dialog, don't redraw
            needUpdate[5]=true;
         }
      }
      if (panel==6) {
         ComputePanel6();
      }
      else if (panel<=6) {
         if (dialogrequest==false) {  // if dialog, don't redraw
            needUpdate[6]=true;
         }
      }
      // Panels 7 and 8 are drawn on request, but a recompute for another panel never flags them
      // stale.
      if (panel==7) {
         ComputePanel7();
      }
      if (panel==8) {
         ComputePanel8();
      }


      // The full refresh, panel -1, repaints nothing.
      if (panel>0) {
         m_sb.gPanel[panel].repaint();
      }
   }

   /**
    * Builds the data table from m_data.y, ybefore and the decomposition arrays; it must follow
    * compute in the same run because it reads ngoodrows, nreplaced and adjusted.
    */
   public void ComputePanel1() {
      if (m_data.errorFlag) {
         m_t1.Clear();
         m_t1.AddLine(Misc.DataErrorMessage);
         return;
      }

      String line;
      char xt='N';

      // Uses the same unit-to-format mapping as ReadData and handleEvent to print the start index
      // and each time point.
      switch (m_data.opts[0]) {
         case 1: {
            xt='Q';  // quarter
            break;
         }
         case 2: {
            xt='M';  // month
            break;
         }
         case 3: {
            xt='D';  // day
            break;
         }
         case 5: {
            xt='T';  // minute
            break;
         }
         case 6: {
            xt='S';  // second
            break;
         }
         default: {
            xt='N';  // numeric
            break;
         }
      }

      m_t1.Clear();

      m_t1.AddLine("Data Table for "+m_data.Displayname);
      m_t1.BlankLine();
      m_t1.AddLine("Number of observations = "+ngoodrows);
      if (nreplaced>0) {
         m_t1.AddLine("Number of missing values replaced = "+nreplaced);
      }

      line="Start index = "+ Misc.ConvertToGeneral(m_data.dopts[1],xt);
      m_t1.AddLine(line);

      // Codes 0 to 6 append a unit word; code 7 (Other) leaves only the number.
      line="Sampling interval = "+ m_data.dopts[0]+" ";
      switch(m_data.opts[0]) {
         case 0: {
            line +="year(s)";
            break;
         }
         case 1: {
            line +="quarter(s)";
            break;
         }
         case 2: {
            line +="month(s)";
            break;
         }
         case 3: {
            line +="day(s)";
            break;
         }
         case 4: {
            line +="hour(s)";
            break;
         }
         case 5: {
            line +="minute(s)";
            break;
         }
         case 6: {
            line +="second(s)";
            break;
         }
      }
      m_t1.AddLine(line);

      // A season length of 1 is not printed.
      if (m_data.opts[1]>1) {
         line="Length of seasonality = "+m_data.opts[1];
         m_t1.AddLine(line);
      }
      m_t1.BlankLine();

      if (adjusted) {
         m_t1.AddLine("Adjustments:");
         line=ShowAdjustments();
         m_t1.AddLine(line);
         m_t1.BlankLine();
      }

      if (m_data.opts[13]==1) {
         // multiplicative scaling
         m_t1.AddLine("Seasonal decomposition method: multiplicative");
      }
      else {
         m_t1.AddLine("Seasonal decomposition method: additive");
      }
      m_t1.BlankLine();

      // Each dash line spans the six or seven 14-character columns plus two extra characters.
      String dashes="";
      if (adjusted) {
         m_t1.AddLine("                            Adjusted                                                Seasonally");
         m_t1.AddLine("Period        Data          Data          Trend-Cycle   Seasonality   Irregular     Adjusted");
         dashes="----------------------------------------------------------------------------------------------------";
      }
      else {
         m_t1.AddLine("                                                                      Seasonally");
         m_t1.AddLine("Period        Data          Trend-Cycle   Seasonality   Irregular     Adjusted");
         dashes="--------------------------------------------------------------------------------------";
      }
      m_t1.AddLine(dashes);

      // Rows with a missing y are skipped, so the table can have fewer lines than ngoodrows.
      for (int i=0; i<ngoodrows; i++) {
         if (m_data.y[i]!=DMISSV) {
            String timepoint=Misc.ConvertToGeneral(m_data.x[i],xt);
            if (adjusted) {
               line=Misc.FixedString(timepoint,14)+ Misc.ShowDouble(ybefore[i],14)+ Misc.ShowDouble(m_data.y[i],14);
            }
            else {
               line=Misc.FixedString(timepoint,14)+ Misc.ShowDouble(m_data.y[i],14);
            }
            line += Misc.ShowDouble(trendcycle[i],14);
            // This column is the raw ratio or difference for the row, not the averaged index: y
            // 110 over a trend of 100 shows 110 in multiplicative mode or 10 in additive mode.
            if ((trendcycle[i]!=DMISSV) && (m_data.y[i]!=DMISSV)) {
               if (m_data.opts[13]==1) {
                  line +=Misc.ShowDouble(100.0*m_data.y[i]/trendcycle[i],14);
               }
               else {
                  line +=Misc.ShowDouble(m_data.y[i]-trendcycle[i],14);
               }
            }
            else {
               line +=Misc.ShowDouble(DMISSV,14);
            }
            line += Misc.ShowDouble(residual[i],14)+Misc.ShowDouble(yadj[i],14);
            m_t1.AddLine(line);
         }
      }
      m_t1.AddLine(dashes);
      m_t1.AddInterpret(this);
   }

   /**
    * Lists the first opts[1] entries of seasonality as the seasonal indices and records the lowest
    * and highest for Interpret. On a good run ngoodrows is at least twice opts[1], so those
    * entries exist.
    */
   public void ComputePanel2() {
      if (m_data.errorFlag) {
         m_t2.Clear();
         m_t2.AddLine(Misc.DataErrorMessage);
         return;
      }


      String line;

      m_t2.Clear();
      m_t2.AddLine("Seasonal Indices for "+m_data.Displayname);

      m_t2.BlankLine();
      if (m_data.opts[13]==1) {
         // multiplicative scaling
         m_t2.AddLine("Seasonal decomposition method: multiplicative");
      }
      else {
         m_t2.AddLine("Seasonal decomposition method: additive");
      }
      m_t2.BlankLine();
      m_t2.AddLine("Season      Index");
      m_t2.AddLine("------------------------");

      for (int i=0; i<m_data.opts[1]; i++) {
         // Season numbers are printed 1-based through ShowDouble.
         line=Misc.ShowDouble(i+1,12)+Misc.ShowDouble(seasonality[i],12);
         m_t2.AddLine(line);

         // Strict comparisons keep the earliest season on ties; for indices 95, 105 and 95 the low
         // is season 1 and the high is season 2.
         if (i==0) {
            lowindex=highindex=seasonality[i];
            lowperiod=highperiod=i+1;
         }
         else {
            if (seasonality[i]<lowindex) {
               lowindex=seasonality[i];
               lowperiod=i+1;
            }
            if (seasonality[i]>highindex) {
               highindex=seasonality[i];
               highperiod=i+1;
            }
         }
      }

      m_t2.AddLine("------------------------");
      m_t2.AddInterpret(this);
   }

   /**
    * Panel 3 draws into m_p1, the Trend-Cycle tab; each plot panel N uses plot m_p(N-2). It passes
    * both the data and trendcycle to HorzPlot with mode 0.
    */
   public void ComputePanel3() {
      if (m_data.errorFlag) {
          Misc.ShowPlotMessage(m_p1,Misc.DataErrorMessage);
          return;
      }
      m_plot.HorzPlot(m_p1,m_data.x,m_data.xtype,
        m_data.y,m_data.ytype,ngoodrows,m_data.Displayname,m_data.opts[2]
        ,m_data.opts[3],m_data.opts[0],trendcycle,0,m_data.opts[13]);
   }

   /**
    * Panel 4 plots the opts[1] seasonal indices from seasonality into m_p2.
    */
   public void ComputePanel4() {
      if (m_data.errorFlag) {
         Misc.ShowPlotMessage(m_p2,Misc.DataErrorMessage);
         return;
      }
      m_plot.IndexPlot(m_p2,seasonality,m_data.opts[1],m_data.Displayname,m_data.opts[0],m_data.opts[13]);
   }

   /**
    * Panel 5 plots residual with mode 1 and no second series.
    */
   public void ComputePanel5() {
      if (m_data.errorFlag) {
          Misc.ShowPlotMessage(m_p3,Misc.DataErrorMessage);
          return;
      }
      m_plot.HorzPlot(m_p3,m_data.x,m_data.xtype,
       residual,m_data.ytype,ngoodrows,m_data.Displayname,m_data.opts[2]
       ,m_data.opts[3],m_data.opts[0],null,1,m_data.opts[13]);
   }

   /**
    * Panel 6 plots the seasonally adjusted yadj with mode 2.
    */
   public void ComputePanel6() {
      if (m_data.errorFlag) {
          Misc.ShowPlotMessage(m_p4,Misc.DataErrorMessage);
          return;
      }
      m_plot.HorzPlot(m_p4,m_data.x,m_data.xtype,
       yadj,m_data.ytype,ngoodrows,m_data.Displayname,m_data.opts[2]
       ,m_data.opts[3],m_data.opts[0],null,2,m_data.opts[13]);
   }

   /**
    * Panel 7 works from m_data.y directly and uses opts[17] as its subseries option; compute does
    * not reread the data for this panel.
    */
   public void ComputePanel7() {
      if (m_data.errorFlag) {
          Misc.ShowPlotMessage(m_p5,Misc.DataErrorMessage);
          return;
      }
      m_plot.SubseriesPlot(m_p5,m_data.y,m_data.ytype,ngoodrows,m_data.Displayname,
         m_data.opts[0],m_data.opts[1],m_data.opts[17]);
   }

   /**
    * Panel 8 also uses m_data.y, passing opts[18] along with the interval dopts[0] and start
    * dopts[1].
    */
   public void ComputePanel8() {
      if (m_data.errorFlag) {
          Misc.ShowPlotMessage(m_p6,Misc.DataErrorMessage);
          return;
      }
      m_plot.AnnualPlot(m_p6,m_data.y,m_data.ytype,ngoodrows,m_data.Displayname,
         m_data.opts[0],m_data.opts[1],
         m_data.opts[18],m_data.dopts[0],m_data.dopts[1],m_misc);
   }

   /**
    * Loads the column and the three input fields into m_data. It flags invalid input through
    * errorFlag and always returns true. Callers must clear errorFlag first, as compute does,
    * because nothing here resets it.
    */
   public boolean ReadData() {

    int i;

    // The row count is the spreadsheet's highest used row, and the x and y arrays are rebuilt at
    // that size.
    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
    m_data.ConstructX();
    m_data.ConstructY();
    // sortindex is reallocated to n for the Stats call in compute.
    sortindex=new int[m_data.n];

    // -------------- specific fields  below here -------------

    // titles and axislabels are done in panel update subroutines

    m_data.Dataname=m_sb.GetColumnName(0);
    m_data.Displayname=m_sb.GetDisplayName(0);

    // read radio buttons

    char xt='N';

    // The first checked button sets opts[0]; if none is checked, opts[0] keeps its earlier value.
    for (i=0; i<8; i++) {
       if (radio[i].getState()) {
          m_data.opts[0]=i;
          break;
       }
    }
    switch (m_data.opts[0]) {
         case 1: {
            xt='Q';  // quarter
            break;
         }
         case 2: {
            xt='M';  // month
            break;
         }
         case 3: {
            xt='D';  // day
            break;
         }
         case 5: {
            xt='T';  // minute
            break;
         }
         case 6: {
            xt='S';  // second
            break;
         }
         default: {
            xt='N';  // numeric
            break;
         }
      }


    // sampling interval

      if (m_dv.DV_Double(textField2,label3.getText(),1.e-10,DMISSV,false)) {
         // The interval is accepted only after DV_Double checks it against a minimum of 1e-10.
         m_data.dopts[0]=Misc.getDouble(textField2.getText());
      }
      else {
         m_data.errorFlag=true;
      }

      // starting index

      m_data.dopts[1]=Misc.ConvertFromGeneral(textField3.getText(),xt);
      // ConvertFromGeneral returns DMISSV for a start index it cannot parse in the chosen format.
      if (m_data.dopts[1]==DMISSV) {
         m_data.errorFlag=true;
      }

      // length of seasonality

      if (m_dv.DV_Int(textField4,label5.getText(),2,-32768,false)) {
         // The season length must pass DV_Int with a minimum of 2.
         m_data.opts[1]=Misc.getInteger(textField4.getText());
      }
      else {
         m_data.errorFlag=true;
      }


    // read data

      m_sb.ReadData(0,m_data.Dataname,m_data.y,m_data.n);

      // Time points are evenly spaced from the start: a start of 1 with an interval of 0.5 gives
      // 1, 1.5, 2 and so on. Interpret uses the same formula for the residual's time point.
      for (i=0; i<m_data.n; i++) {
         m_data.x[i]=m_data.dopts[1]+i*m_data.dopts[0];
      }

      // xtype mirrors the local xt mapping, so the plots format their time axis in the same unit.
      switch (m_data.opts[0]) {
         case 1: {
            m_data.xtype='Q';   // quarter
            break;
         }
         case 2: {
            m_data.xtype='M';   // month
            break;
         }
         case 3: {
            m_data.xtype='D';   // day
            break;
         }
         case 5: {
            m_data.xtype='T';   // minute
            break;
         }
         case 6: {
            m_data.xtype='S';   // second
            break;
         }
         default: {
            m_data.xtype='N';   // numeric
            break;
         }
      }

      // Timestamp of this read, kept in m_data.
      m_data.lasttimeread=System.currentTimeMillis();

      return true;
   }

   /**
    * Loads the 96 built-in values into column 0 as monthly data, with interval 1, season length 12
    * and a start index formatted as a month from 253.
    */
   public void example() {


      m_sb.mySS.clearSpreadsheet();

      m_sb.FillColumn(0,96,ggb);
      m_sb.SetColumnName(0,"traffic count");

      radio[2].setState(true);
      // oldbutton must match the checked button, so the next unit click parses the start index as
      // a month.
      oldbutton=2;

      textField2.setText(Misc.toString(1.0));
      textField3.setText(Misc.ConvertToGeneral(253.0,'M'));
      textField4.setText(Integer.toString(12));

      // Refreshes the variable list so the new column name appears.
      m_sb.UpdateVarList();

   }

   /**
    * Opens the options dialog for a panel number; every dialog edits m_data directly.
    */
   public void optionsDialog(int optiontype) {

      switch (optiontype) {
         case 0: {
            // ReadData runs first, so the adjust dialog works on the current column and field
            // values.
            ReadData();
            AdjustDialog dlg1=new AdjustDialog(m_data,m_parentframe, optiontype,m_misc,2);
            dlg1.show();
            break;
         }
         // Panels 1 to 6 share SeasonDialog; panels 7 and 8 share SubseriesDialog and are told
         // apart by its last argument, 0 or 1.
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6: {
            SeasonDialog dlg2=new SeasonDialog(m_data,m_parentframe, optiontype, m_misc);
            dlg2.show();
            break;
         }
         case 7: {
            SubseriesDialog dlg3=new SubseriesDialog(m_data,m_parentframe,optiontype,m_misc,0);
            dlg3.show();
            break;
         }
         case 8: {
            SubseriesDialog dlg4=new SubseriesDialog(m_data,m_parentframe,optiontype,m_misc,1);
            dlg4.show();
            break;
         }
         default: {
            break;
         }
      }
   }

   /**
    * Builds the explanatory text for a panel number from the current options and the summary
    * fields left by compute and ComputePanel2, so it reflects the last run.
    */
   public String Interpret(int panelNdx) {
      String msg = "", s1 = "";
      char xt = 'N';
      // s1 names one season unit in the text; Other becomes "season", and unknown codes leave it
      // empty.
      switch (m_data.opts[0]) {
       case 0: {
           s1 = "year";
           xt = 'N';
           break;
      }
         case 1: {
            xt='Q';  // quarter
            s1="quarter";
            break;
         }
         case 2: {
            xt='M';  // month
            s1="month";
            break;
         }
         case 3: {
            xt='D';  // day
            s1="day";
            break;
         }
         case 4: {
            xt='N';  // hour
            s1="hour";
            break;
         }
         case 5: {
            xt='T';  // minute
            s1="minute";
            break;
         }
         case 6: {
            xt='S';  // second
            s1="second";
            break;
         }
         case 7: {
            xt='N';  // other
            s1="season";
            break;
         }
         default: {
            xt='N';  // numeric
            break;
         }
      }

      switch (panelNdx) {
         case 0: {
            msg+="This procedure applies a seasonal decomposition to a sequence of data values (a time series). ";
            msg+="The purpose of the decomposition is to separate the time series into trend-cycle, seasonal, and random components. ";
            msg+="\n\nEnter the following information:\n\n";
            msg+="   (1) The column containing the data.\n\n";
            msg+="   (2) The sampling interval (the spacing between data values).\n\n";
            msg+="   (3) The type of data (yearly, monthly, etc).\n\n";
            msg+="   (4) The length of seasonality (such as 12 for a 12-month period).\n\n";
            msg+="You may also adjust the data values in various ways before analyzing them by pressing the Adjust button.";
            break;
         }
         case 1: {
            msg+="This table shows each step of the seasonal decomposition. ";
            // The wording depends only on opts[13] and describes the same decomposition that
            // ComputePanel1 tabulates.
            msg+="The trend-cycle column shows the results of a centered moving average of "
                 +"length " + m_data.opts[1] + " applied to " + m_data.Displayname + ". ";
            if (m_data.opts[13]==1) {
               msg+="The seasonality column shows the data divided by the moving average and multiplied by 100. ";
               msg+="Seasonal indices are then computed for each "+s1+" by averaging the ratios across all observations in that " +s1+", and scaling the indices so that an average "+s1+" equals 100. ";
               msg+="The data is then divided by the trend-cycle and seasonal estimates to give the irregular or residual component. ";
               msg+="This component is then multiplied by 100. ";
            }
            else {  // additive
               msg+="The seasonality column shows the data minus the moving average. ";
               msg+="Seasonal indices are then computed for each "+s1+" by averaging the differences across all observations in that " +s1+", and scaling the indices so that an average "+s1+" equals 0. ";
               msg+="The trend-cycle and seasonal estimates are then subtracted from the data to give the irregular or residual component. ";
               msg+="This component is scaled so that the average residual is equal to 0. ";
            }
            msg+="The seasonally adjusted data is obtained by adding back the trend-cycle and irregular components, but leaving out the estimated seasonality. ";
            msg+="\n\nYou can display the estimated seasonal indices by pressing the Seasonal Indices tab. ";
            break;
         }
         case 2: {
            if (m_data.opts[13]==1) {
               msg+="This table shows the seasonal indices for each "+s1+", scaled so that an average "+s1+" equals 100. ";
            }
            else {
               msg+="This table shows the seasonal indices for each "+s1+", scaled so that an average "+s1+" equals 0. ";
            }
            // lowindex, highindex and their periods come from ComputePanel2, so this text is
            // current only after that panel has been built.
            msg+="The indices range from a low of "+ Misc.toString(lowindex) + " in " + s1 + " " + lowperiod;
            msg+=" to a high of "+ Misc.toString(highindex) + " in " + s1 + " " + highperiod + ". ";
            if (m_data.opts[13]==1) {
               msg+="This indicates that there is a seasonal swing from " + Misc.toString(lowindex) + "% of average to " + Misc.toString(highindex) + "% of average throughout the course of one complete cycle. ";
            }
            else {
               msg+="This indicates that there is a seasonal swing from " + Misc.toString(lowindex) + " below average to " + Misc.toString(highindex) + " above average throughout the course of one complete cycle. ";
            }
            break;
         }
         case 3: {
            msg+="This plot shows the estimated trend-cycle. ";
            msg+="It was calculated from a centered moving average of length " + m_data.opts[1] + " applied to " + m_data.Displayname + ". ";
            msg+="The trend-cycle represents the long-term fluctuations in the data. ";
            break;
         }
         case 4: {
            if (m_data.opts[13]==1) {
               msg+="This plot shows the seasonal indices for each "+s1+", scaled so that an average "+s1+" equals 100. ";
            }
            else {
               msg+="This plot shows the seasonal indices for each "+s1+", scaled so that an average "+s1+" equals 0. ";
            }
            break;
         }
         case 5: {
            msg+="This plot shows the irregular or residual component, which was left behind after the trend-cycle and seasonal components were removed. ";
            if (m_data.opts[13]==1) {
               msg+="The plot is scaled so that the average residual equals 100. ";
            }
            else {
               msg+="The plot is scaled so that the average residual equals 0. ";
            }
            // Rebuilds the time point with the same start-plus-index-times-interval formula as
            // ReadData; with start 1, interval 1 and residualpoint 10 it gives 11.
            String residualtimepoint=Misc.ConvertToGeneral(m_data.dopts[1] + residualpoint*m_data.dopts[0],xt);
            msg+="The most extreme residual equals " + Misc.toString(largestresidual) + " at time point " + residualtimepoint + ". ";
            msg+="This indicates that the data at that point was ";
            // The sign test is against 100 or 0, to match the target used when the residual was
            // picked; a multiplicative residual of 104 reads as 4% above average.
            if (m_data.opts[13]==1) {
               if (largestresidual>=100) {
                  msg+= Misc.toString(largestresidual-100) + "% above average having accounted for the trend-cycle and seasonal components. ";
               }
               else {
                  msg+= Misc.toString(100-largestresidual) + "% below average having accounted for the trend-cycle and seasonal components. ";
               }
            }
            else {
               if (largestresidual>=0) {
                  msg+= Misc.toString(largestresidual) + " above average having accounted for the trend-cycle and seasonal components. ";
               }
               else {
                  msg+= Misc.toString(-largestresidual) + " below average having accounted for the trend-cycle and seasonal components. ";
               }
            }
            break;
         }
         case 6: {
            msg+="The seasonally adjusted data shown here is " + m_data.Displayname + " with the estimated seasonality removed. ";
            msg+="The trend-cycle and irregular components are included in the seasonally adjusted data. ";
            break;
         }
         case 7: {
            msg+="The seasonal subseries plot is designed to allow you to see each of the components in the data in a single plot. ";
            msg+="It is created by first calculating the average value of " + m_data.Displayname + " for each " + s1 + ". ";
            msg+="These values are plotted as short horizontal lines. ";
            msg+="The data values are then grouped by " + s1 +", and each observation is plotted with a vertical line to the average of that " + s1 + ". ";
            msg+="You can see the seasonal component by looking at the pattern of the horizontal lines. ";
            msg+="You can see the trend-cycle within each " + s1 + " by looking at the vertical lines. ";
            msg+="The deseasonalized residuals are shown by the length of the vertical lines. ";
            break;
         }
         case 8: {
            msg+="The annual subseries plot shows the values of " + m_data.Displayname + " plotted for each cycle. ";
            msg+="Each cycle consists of one value for each " + s1 + ". ";
            break;
         }
         default: {
            break;
         }
      }
      return msg;
   }


   /**
    * Describes the adjustments applied, numbering them (1), (2) and so on; only the inflation step
    * and the transformation step produce text, and each starts on a new line.
    */
   String ShowAdjustments() {
      String s="";
      int num=1;
      String s1="";  // initialize
      String s2="";

      for (int i=0; i<6; i++) {
         switch (i) {
            case 0: {
               if (m_data.dopts[7]!=0.0) {
                  s1="\n("+num+") An adjustment for an inflation rate of "+m_data.dopts[7]+"% was made at the ";
                  // An opts[11] of 0 means end-of-period timing; any other value means middle of
                  // the period.
                  if (m_data.opts[11]==0) {
                     s1+="end of each period.";
                  }
                  else {
                     s1+="middle of each period.";
                  }
                  s=s+s1;
                  num++;
               }
               break;
            }
            case 1: {
               if (m_data.opts[12]!=0) {
                  s1="\n("+num+") ";
                  // Codes 1 to 6 have wording; any other nonzero code adds only the number prefix.
                  switch(m_data.opts[12]) {
                     case 1: {
                        s1+="A natural log transformation was applied.";
                        break;
                     }
                     case 2: {
                        s1+="A base 10 log transformation was applied.";
                        break;
                     }
                     case 3: {
                        s1+="A square root transformation was applied.";
                        break;
                     }
                     case 4: {
                        s1+="A reciprocal transformation was applied.";
                        break;
                     }
                     case 5: {
                        s1+="Each value was raised to the power "+m_data.dopts[6]+".";
                        break;
                     }
                     case 6: { // Box Cox
                        s1+="A Box-Cox transformation was applied of the form ";
                        // The Box-Cox text uses dopts[11] as the power and dopts[12] as the shift,
                        // and writes the shift only when it is positive. For power 0.5 and shift 2
                        // it reads ((Y+2.0)^0.5-1)/(0.5*gm(Y+2.0)^(0.5-1)); a power of 0 gives the
                        // log form instead.
                        if (m_data.dopts[11]==0.0) {
                           if (m_data.dopts[12]==0.0) {
                              s2="ln(Y)*gm(Y)";
                           }
                           else {
                              s2="ln(Y";
                              if (m_data.dopts[12]>0.0) {
                                 s2+="+"+m_data.dopts[12];
                              }
                              s2+=")*gm(Y";
                              if (m_data.dopts[12]>0.0) {
                                 s2+="+"+m_data.dopts[12];
                              }
                              s2+=")";
                           }
                        }
                        else {
                           if (m_data.dopts[12]==0.0) {
                              s2="(Y^"+m_data.dopts[11]+"-1)/("+m_data.dopts[11]+
                                  "*gm(Y)^("+m_data.dopts[11]+"-1))";
                           }
                           else {
                              s2="((Y";
                              if (m_data.dopts[12]>0.0) {
                                 s2+="+"+m_data.dopts[12];
                              }
                              s2+=")^"+m_data.dopts[11]+"-1)/("+m_data.dopts[11]+
                                  "*gm(Y";
                              if (m_data.dopts[12]>0.0) {
                                 s2+="+"+m_data.dopts[12];
                              }
                              s2+=")^("+m_data.dopts[11]+"-1))";
                           }
                        }
                        s1+=s2;
                        break;
                     }
                  }
                  s=s+s1;
                  num++;
               }
               break;
            }
         }
      }
      return s;
   }
}
