/*
 * Runs a one-way analysis of variance statlet in three forms chosen by m_apptype: groups alone,
 * groups with a blocking factor, or groups with a covariate. Each constructor sizes a TabPanel and
 * calls setup, which registers the input fields and the result panels with a StatletBuilder.
 * compute reads the spreadsheet columns, turns factor and block strings into integer codes, fits
 * the model through AnovaCalculate and fills per-group statistics, then hands off to the
 * ComputePanel method for the requested panel. The panel methods and Interpret share fields such
 * as groupcount, result, Fratio and the P-values, so the text Interpret gives for a tab reflects
 * what that tab's panel method last stored.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
 * Uses the inherited fields m_parentframe, maxrows and maxcols; every constructor sets them before
 * calling setup, which depends on them.
 */
public class OnewayExec extends OptionsClass {

    //-----------------------------------------------------------------------------------------------
    private boolean testingmenu = false; //true=show menu when testing option dialogs
    /**
     * Passed to StatletBuilder and tested in setup, SetDataColumns and tabPanel_Action to decide
     * whether a variable list exists and when lists are refreshed.
     */
    int m_datamode;  //0=no data, 1=from spreadsheet, 2=from menu (for testing)
    StatletBuilder m_sb;
    /**
     * One-shot flag for tabPanel_Action: cleared after the lists are redrawn the first time panel
     * 1 is shown in menu mode.
     */
    boolean bugfix = true;
    /**
     * Besides the model form, this decides which panels exist: the variance check is added only
     * for type 0, so for types 1 and 2 every later tab index is one lower than for type 0.
     */
    public int m_apptype;        //0=one-way ANOVA, 1=with blocking factor, 2=with covariate
    public int m_appwidth=600;
    public int m_appheight=400;
    //-----------------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------------
    int nblocks;            //number of levels of the blocking variable, if present
    int ngroups;            //number of groups (levels of the factor)
    /**
     * For type 1 the blocks are entry 0 and the groups entry 1; this order must match the SetLevel
     * calls in compute.
     */
    int[] nlevels= new int[2]; //number of levels of each factor passed to the ANOVA
    /**
     * Counts the rows compute keeps: rows with missing data, a blank factor code, a blank block
     * code (type 1) or a missing covariate (type 2) are excluded.
     */
    int totalcount;         //total number of observations excluding missing values
    //-----------------------------------------------------------------------------------------------
    boolean balanced;
    /**
     * Missing-value sentinel compared with == throughout; compute also writes it into data[1] to
     * mark rows left out of the analysis.
     */
    double DMISSV = -32768.0;
    /**
     * Allocated in ReadData with one slot per spreadsheet row, since there can be no more groups
     * than rows.
     */
    int[] groupcount;      //[g]     number of observations in each group
    String[] grouplabel;      //[g]     label of each group
    String[] blocklabel;      //[b]     label of each block level
    String[] factorlevel;     //[row]   factor level for this observation
    String[] blocklevel;      //[row]   block level for this observation
    /**
     * Panel index seen at the previous tab action, so the next action can tell whether the user
     * left the variable list panel.
     */
    int m_OldNdx;
    /**
     * Character width and line height from the host's font metrics, handed to StatletBuilder for
     * layout.
     */
    int m_nX;
    int m_nY;
    /**
     * Holds the data matrix, the user's statistic selection (statlist) and the option arrays opts
     * and dopts that the panel methods read.
     */
    public DialogData1 m_data;
    private Statistics m_s = new Statistics();
    private Distributions m_d = new Distributions();
    private OnewayPlot m_plot = new OnewayPlot();
    private AnovaCalculate m_anova;
    private Misc m_misc = new Misc();
    Preferences m_pref = new Preferences();
    // global variables
    public int[] sortindex;
    /**
     * result[g][s] is statistic s for group g, using the same numbering as statlist and the header
     * switch in ComputePanel2 (6 is the standard deviation, 8 the minimum, 9 the maximum, 15 and
     * 17 standardized skewness and kurtosis).
     */
    double[][] result;
    /**
     * Outside and far-outside point counts filled by ComputePanel3 from CreateBoxplot and read by
     * Interpret for the boxplot text.
     */
    int noutside;
    int nfaroutside;
    boolean m_overlap;
    /**
     * Smallest group minimum and largest group maximum over all groups, used as the shared value
     * range of the scatterplot, boxplot, means plot and range test.
     */
    double lowerlim;
    double upperlim;
    /**
     * Set to DMISSV at the start of ComputePanel4 and left there when no F-test can be run;
     * Interpret uses that to pick its explanation.
     */
    double Fratio;
    /**
     * After ComputePanel4 this holds the P-value of the groups row, since that row is computed
     * last in every model form.
     */
    double Pvalue1;
    /**
     * Smaller of the Cochran and Bartlett P-values from ComputePanel8.
     */
    double Pvalue2;
    /**
     * P-value of the Kruskal-Wallis or Friedman test from ComputePanel13.
     */
    double Pvalue3;
    private Table m_t1 = new Table();
    private Table m_t2 = new Table();
    private Table m_t3 = new Table();
    private Table m_t4 = new Table();
    /**
     * Variance check table, added as a panel only for type 0.
     */
    private Table m_t5 = new Table();
    /**
     * Rank test table, added only for types 0 and 1.
     */
    private Table m_t6 = new Table();
    private Plot m_p1 = new Plot();
    private Plot m_p2 = new Plot();
    private Plot m_p3 = new Plot();
    private Plot m_p4 = new Plot();
    private Plot m_p5 = new Plot();
    private Plot m_p6 = new Plot();
    private Plot m_p7 = new Plot();
    KeyPressManagerPanel keyPressManagerPanel1;
    /**
     * One stale flag per panel index (20 slots); compute clears the flag of the panel it draws and
     * sets them all on a full recompute.
     */
    boolean[] needUpdate;
    /**
     * Example data for types 0 and 1: four materials with eight values each, written to the sheet
     * by example().
     */
    double[] materiala = {39,57,42,32,43,50,31,51};
    double[] materialb = {27,43,25,11,39,49,27,34};
    double[] materialc = {13,32,19,11,32,30,16,28};
    double[] materiald = {15,28,11,12,28,34,13,23};
    /**
     * Example data for type 2: fifteen responses with matching covariate values.
     */
    double[] strength= {36,41,39,42,49,40,48,39,45,44,35,37,42,34,32};
    double[] diameter= {20,25,24,25,32,22,28,22,30,28,21,23,26,21,15};
    TabPanel tabPanel;
    /**
     * Number of groups whose standardized skewness or kurtosis lies outside -2 to +2; read by
     * Interpret to warn about nonnormality.
     */
    int nskewkurt;
    int nsig;
    double sigmaratio;

    /**
     * Test-mode constructor: the data mode comes from testingmenu rather than a parameter, and the
     * tab panel is added to the applet.
     */
    public OnewayExec(Applet applet,Frame parentFrame, int appType,int appWidth,int appHeight,int nrows,int ncols,boolean test) {

    m_parentframe=parentFrame;
    m_apptype=appType;
    m_appwidth=appWidth;
    m_appheight=appHeight;
    maxrows=nrows;
    maxcols=ncols;
    if (testingmenu)m_datamode=2;
    else m_datamode=0;

    // Font metrics give the character sizes StatletBuilder uses for layout.
    FontMetrics fm =applet.getFontMetrics(applet.getFont() );
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');
    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(12632256));
    // The TabPanel must be created and added before setup, because setup passes it to
    // StatletBuilder.
    applet.add("Statlet",tabPanel);
    setup();


    }

    /**
     * Spreadsheet constructor: data mode 1 means values come from the statlet's own spreadsheet.
     */
    public OnewayExec(Applet applet,Frame parentFrame, int appType, int appWidth, int appHeight, int nrows, int ncols){
    m_parentframe = parentFrame;
    m_apptype = appType;
    m_appwidth = appWidth;
    m_appheight = appHeight;
    maxrows = nrows;
    maxcols = ncols;
    m_datamode = 1;
    FontMetrics fm = applet.getFontMetrics(applet.getFont());
     m_nY = fm.getHeight();
     m_nX = fm.charWidth('X');
     tabPanel = new TabPanel();
     tabPanel.setLayout(null);
     tabPanel.reshape(0, 0, m_appwidth, m_appheight);
     tabPanel.setBackground(new Color(12632256));
     applet.add("Statlet", tabPanel);
    setup();
    }

    /**
     * Same as the spreadsheet constructor but hosted in a Frame; font metrics and the tab panel
     * come from that frame.
     */
    public OnewayExec(Frame parentFrame, String title, int appType, int appWidth, int appHeight, int nrows, int ncols){

    m_parentframe=parentFrame;
    m_apptype=appType;
    m_appwidth=appWidth;
    m_appheight=appHeight;
    maxrows=nrows;
    maxcols=ncols;
    m_datamode=1;

    FontMetrics fm =m_parentframe.getFontMetrics(m_parentframe.getFont());
    m_nY=fm.getHeight();
    m_nX=fm.charWidth('X');
tabPanel = new TabPanel();
tabPanel.setLayout(null);
tabPanel.reshape(0, 0, m_appwidth, m_appheight);
tabPanel.setBackground(new Color(12632256));
m_parentframe.add("Statlet",tabPanel);
    setup();

    }

    /**
     * Builds the model, data store and StatletBuilder, sets option defaults and adds the panels.
     * SetDataColumns must run before StatletBuilder is created because maxcols is passed to it,
     * and the order of the AddPanel calls fixes the panel indexes that compute, Interpret and
     * optionsDialog use.
     */
    public void setup() {
    int y,temp;

    m_anova=new AnovaCalculate(m_parentframe);
    // Data store sized to the maximum row count given to the constructor.
    m_data=new DialogData1(maxrows);

    SetDataColumns();

    // The final false is passed through to StatletBuilder unchanged.
    m_sb=new StatletBuilder(this,tabPanel,m_apptype,m_appwidth,m_appheight,maxrows,maxcols,
                            m_data,m_misc,m_nX,m_nY,m_datamode,false);

    //set system defaults
    m_data.opts[0]=0;             //no notches
    m_data.opts[1]=1;             //show mean
    m_data.opts[2]=1;             //suspected outliers and far-outliers
    m_data.opts[3]=1;             //boxplot
    m_data.opts[4]=1;             //horizontal plots
    m_data.opts[5]=5;             //Confidence intervals LSD
    m_data.opts[6]=0;             //LSD range test
    m_data.opts[7]=0;             //show level means
    // dopts[0], [1] and [2] are the confidence levels read by the boxplot notches, the means table
    // and plot, and the range tests respectively.
    m_data.dopts[0]=m_data.conflevel1;
    m_data.dopts[1]=m_data.conflevel1;
    m_data.dopts[2]=m_data.conflevel1;

    //Add variable selection
    y=70;
    // A variable selection list is added only when data may come from a spreadsheet or menu.
    if (m_datamode!=0) {
      m_sb.AddVariableList();
      y=130;
    }

    //Show variable menus
    AddDataFields();
    m_sb.HideOtherLists();

    //Panel 1
    m_sb.AddPanel(m_p1,"Scatterplot",true,2);
     //Panel 2
     m_sb.AddPanel(m_t1,"Stats",true);
    //Panel 3
    m_sb.AddPanel(m_p2,"Boxplot",true,2);
    //Panel 4
    m_sb.AddPanel(m_t2,"ANOVA",false);
    //Panel 5
     m_sb.AddPanel(m_t3,"Means table",true);
    //Panel 6
    m_sb.AddPanel(m_p3,"Means plot",true,2);
    //Panel7
    m_sb.AddPanel(m_t4,"Range tests",true);
    //Panel8
    if (m_apptype==0) m_sb.AddPanel(m_t5,"Variance check",true);
    //Panel9
    m_sb.AddPanel(m_p4,"Resids vs level",false,2);
    //Panel10
    m_sb.AddPanel(m_p5,"Resids vs predict",false,2);
    //Panel11
    m_sb.AddPanel(m_p6,"Resids vs row",false,2);
    // Panels are numbered in the order they are added, so compute maps index 1 to ComputePanel1
    // (scatterplot) onward; since the variance check exists only for type 0, compute and Interpret
    // add one to indexes of 8 and above for the other types.
    m_sb.AddPanel(m_p7,"P-plot",false,2);
    // Type 2 gets no rank test panel, so ComputePanel13 is never reached for it.
    if (m_apptype==0) m_sb.AddPanel(m_t6,"Kruskal-Wallis test",false);
    else if (m_apptype==1) m_sb.AddPanel(m_t6,"Friedman test",false);

    // All flags start true so the first refresh of any panel computes it.
    needUpdate=new boolean[20];
     for (temp=0; temp<20; temp++) needUpdate[temp]=true;

    if (m_datamode==1) tabPanel.showTabPanel(0);  //Show Variable menu as the first panel

    } //end setup

    //Sets the number of data columns: data, level code and block code or covariate
    void SetDataColumns() {
    // Mode 2 keeps the maxcols value set by the constructor.
    if (m_datamode==0 || m_datamode==1) {
    if (m_apptype==0) maxcols=2;  //data and level code
    else  maxcols=3;  //plus block code or covariate
    }
    } //end SetDataColumns

    void AddDataFields() {
    m_sb.AddNumericField("Data:",true);
    m_sb.AddCharacterField("Level code:");
    if (m_apptype==1) m_sb.AddCharacterField("Block code:");
    if (m_apptype==2) m_sb.AddNumericField("Covariate:",true);
    } //end AddDataFields

    //Spreadsheet row of observation j as ReadData stores it
    int DataRow(int j) {
    // j=0 gives row 1; the result is stored in m_anova.yrow for the plot calls.
    return j+1;
    } //end DataRow

    /**
     * Keeps the variable list in sync with the selected panel and records the panel index for the
     * next event.
     */
    void tabPanel_Action(Event event) {
    int temp;
    temp=tabPanel.getCurrentPanelNdx();

    if (m_datamode==1 && temp==0) m_sb.UpdateVarList(); //Update list selection for a spreadsheet statlet if the variable list panel is shown

    if ((m_datamode==1 || m_datamode==2) && m_OldNdx==0) m_sb.UpdateVarList(); //Update list selection for a dialog or menu statlet if the variable list panel was shown and the user chose another panel without clicking the next button

    m_OldNdx=temp; //Save the index of the panel so we can tell which one was shown in later events

    // In menu mode only, the lists are redrawn the first time panel 1 is shown; clearing bugfix
    // stops later redraws.
    if (!bugfix) return;
    if (m_datamode!=2) return;
    if (temp!=1) return;
    //Redraw the lists once, the first time panel 1 is shown
    m_sb.RedrawLists();
    bugfix=false;
    } //end tabPanel_Action

    /**
     * A non-refresh call always recomputes; a refresh recomputes only when that panel's needUpdate
     * flag is set. For example, once panel 3 has been drawn its flag is false, so refreshing panel
     * 3 again does nothing until a full recompute marks it stale.
     */
    public void callCompute(int nshow, boolean refreshonly) {
    if (!refreshonly) {
      compute(nshow,refreshonly);
      return;
    }
    // Index 0 and below are not refreshed here.
    if (nshow<=0) return;
    if (refreshonly && needUpdate[nshow]) compute(nshow,refreshonly);
    } //end callCompute

    /**
     * With nshow 0 or -1 it rereads all data, recodes groups, fits the model and marks every panel
     * stale; with a positive nshow it only draws that panel. Group statistics and residuals are
     * rebuilt on a full pass and also whenever panel 2 is drawn.
     */
    public void compute(int nshow, boolean refreshonly) {
    int i,j,k,temp;
    boolean[] statlist=new boolean[20];
    double smallest,largest;
    double total,totalxval;
    // Puts the missing-value sentinel into recompute at the start of every call.
    m_data.recompute=-32768;

    // Mapping 0 to -1 makes both values run the full read and fit, and keeps the final repaint
    // (which needs nshow>0) from running.
    if (nshow==0) nshow=-1;

    if (nshow==-1) {
      // ReadData reallocates the label and count arrays, so no earlier group codes survive a full
      // recompute.
      m_data.errorFlag=false;
       //if the data was entered from a spreadsheet, dump it to these arrays
       ReadData();

      //clear the group arrays
      ngroups=0;
      nblocks=0;
      totalcount=0;

      // data[1] is reset to DMISSV first, so a row skipped by any of the checks below stays marked
      // as excluded; kept rows get their group index written into data[1].
      for (j=0; j<m_data.n; j++) {
      m_data.data[1][j]=DMISSV;
      if (m_data.data[0][j]==DMISSV) continue;
      // Trimming makes codes that differ only by surrounding spaces fall into the same group.
      factorlevel[j]= factorlevel[j].trim();
      if (factorlevel[j].length()==0) continue;
      if (m_apptype == 1) {
        blocklevel[j]= blocklevel[j].trim();
        if (blocklevel[j].length() == 0) continue;
      }
       // In the covariate form, a row without a covariate value is dropped.
       if (m_apptype==2 && m_data.data[2][j]==DMISSV) continue;

      //Check to see if this factor is a new group or belongs to an existing group
      for (i=0; i<=ngroups; i++) {
       // The loop runs one past the last known group: reaching i==ngroups means no label matched,
       // so a new group index is assigned. Codes "B","A","B" give B=0, A=1, B=0, in order of first
       // appearance.
       if (i==ngroups) {
        m_data.data[1][j]=ngroups;
        grouplabel[ngroups++]=factorlevel[j];
        break;
       } //end if

       if (factorlevel[j].compareTo(grouplabel[i])==0) {
        m_data.data[1][j]=i;
        break;
       } //end if
      } //next i

      //For the blocking file, check to see if this factor is a new block or belongs to an existing block
      if (m_apptype==1) {
       // Same first-appearance coding for block labels, stored into data[2]; for type 1 ReadData
       // puts the block strings in blocklevel, so data[2] is free for these codes.
       for (i=0; i<=nblocks; i++) {
        if (i==nblocks) {
         m_data.data[2][j]=nblocks;
         blocklabel[nblocks++]=blocklevel[j];
         break;
        } //end if

        if (blocklevel[j].compareTo(blocklabel[i])==0) {
          m_data.data[2][j]=i;
          break;
        } //end if
       } //next i
      } //end if
      // Counts only rows that passed every check.
      totalcount++;
      } //next j

    // With no usable rows the error flag is set, which skips the model fit below and makes each
    // panel show the data error message.
    if (totalcount==0) {
      m_misc.ErrorMessage("No valid data entered.",m_parentframe);
      m_data.errorFlag=true;
    } //end if

    // Group codes are stored as doubles; adding 0.5 before the int cast rounds to the nearest
    // index.
    for (i=0; i<ngroups; i++) groupcount[i]=0;

    for (j=0; j<m_data.n; j++) {
      if (m_data.data[1][j]==DMISSV) continue;
      groupcount[(int)(0.5+m_data.data[1][j])]++;
    } //end for

    //Check nested group structure of blocking file : see if missing data matches among blocks
    if (!m_data.errorFlag) {
    // Set true for every form; only type 1 can clear it.
    balanced=true;
     if (m_apptype==1) {
      // temp is the row count of the cell of group 0 and block 0; every other cell is compared
      // with it. In the 4 by 8 example with one value per cell, temp is 1 and every cell matches,
      // so the data are balanced.
      temp=0;
      for (j=0; j<m_data.n; j++)
      if (m_data.data[1][j]==0 && m_data.data[2][j]==0) temp++;

      for (i=0; i<ngroups; i++)
       for (k=0; k<nblocks; k++) {
         total=0;
         for (j=0; j<m_data.n; j++) {
          if (m_data.data[1][j]==i && m_data.data[2][j]==k) total++;
         } //next j
       if (total!=temp)	balanced=false;
       } //next k
      }

    // The three forms differ in the second and third arguments and in nlevels; nlevels must list
    // levels in the same factor order as the SetLevel calls below.
    if (m_apptype==0) {
      nlevels[0]=ngroups;
      m_anova.CreateStructures(totalcount,1,0,1,nlevels,totalcount);
    } else if (m_apptype==1) {
      nlevels[0]=nblocks;
      nlevels[1]=ngroups;
      m_anova.CreateStructures(totalcount,2,0,1,nlevels,totalcount);
    } else
    {
      nlevels[0]=ngroups;
      m_anova.CreateStructures(totalcount,1,1,1,nlevels,totalcount);
    } //end if

    // Valid rows are packed into consecutive model slots; temp is the slot index, which runs
    // behind j once rows are skipped.
    total=0.0;
    temp=0;
    totalxval=0.0;
    // Allocated here because its size depends on totalcount.
    m_anova.complete=new boolean[totalcount];

    for (j=0; j<m_data.n; j++) {
      if (m_data.data[1][j]==DMISSV) continue;
      m_anova.y[temp]=m_data.data[0][j];
      // Keeps the spreadsheet row of each packed slot so residual plots can refer back to it.
      m_anova.yrow[temp]=DataRow(j);
      m_anova.complete[temp]=true;
      total+=m_anova.y[temp];
      // Factor 0 is the group for types 0 and 2; for type 1 factor 0 is the block and factor 1 the
      // group, matching nlevels above.
      if (m_apptype==0) m_anova.SetLevel(0,temp,(int)(0.5+m_data.data[1][j]));
      else if (m_apptype==1) {
        m_anova.SetLevel(0,temp,(int)(0.5+m_data.data[2][j]));
        m_anova.SetLevel(1,temp,(int)(0.5+m_data.data[1][j]));
      } else if (m_apptype==2) {
        m_anova.SetLevel(0,temp,(int)(0.5+m_data.data[1][j]));
        m_anova.x[0][temp]=m_data.data[2][j];
        totalxval+=m_anova.x[0][temp];
      }
    temp++;
    } //next j

    // Grand mean and covariate mean are plain averages over the kept rows.
    if (totalcount>0) {
       m_anova.grandmean = total / totalcount;
      if (m_apptype==2) m_anova.covmean[0]=totalxval/totalcount;
    } //end if
    else {
       m_anova.grandmean = DMISSV;
      if (m_apptype==2) m_anova.covmean[0]=DMISSV;
      }

    m_anova.FormXTX();
    // If the sweep fails, compute returns at once: no needUpdate flags change and no panel is
    // redrawn.
    if (!m_anova.AnovaSweep(m_misc)) {
       m_data.errorFlag=true;
       return;
    } //end if
    m_data.errorFlag=false;

    if (!(m_data.errorFlag)) m_anova.ComputeLSMeans();

    // For type 1 the least squares means hold the block entries first, with the group entries
    // starting at index nblocks; copying them to the front lets the panels index group means from
    // 0. With 8 blocks, group 0's mean moves from lsmean[8] to lsmean[0].
    if (m_apptype==1) {
      for (i=0; i<ngroups; i++) {
           m_anova.lsmean[i]=m_anova.lsmean[i+nblocks];
           m_anova.lssigma[i]=m_anova.lssigma[i+nblocks];
       }
      } //end if
    } //end if

    } //end if compute statlet

    // Statistics are copied so the user's selection is left untouched while mean, median, standard
    // deviation, minimum, maximum and both quartiles are forced on; later code reads result[i][6],
    // [8] and [9], and result is passed to the boxplot and means plot.
    if (!m_data.errorFlag && (nshow==-1 || nshow==2)) {
    for (i=0; i<20; i++) statlist[i]=m_data.statlist[i];
    statlist[1]=true;
    statlist[2]=true;
    statlist[6]=true;
    statlist[8]=true;
    statlist[9]=true;
    statlist[11]=true;
    statlist[12]=true;
    // Reused for each group: only the first temp entries, the values coded to group i, are passed
    // to Stats.
    double[] datain=new double[m_data.n];
    result=new double[ngroups][20];
    for (i=0; i<ngroups; i++) {
       temp=0;
      for (j=0; j<m_data.n; j++) {
       if (m_data.data[1][j]==i) datain[temp++]=m_data.data[0][j];
      } //next j
      m_s.Stats(datain,temp,statlist,result[i],sortindex,false);
      // The first group seeds the limits; later groups can only widen them.
      if (i==0) {
        lowerlim=result[i][8];
        upperlim=result[i][9];
      } else {
      if (result[i][8]<lowerlim) lowerlim=result[i][8];
      if (result[i][9]>upperlim) upperlim=result[i][9];
      } //end if
    } //next i

    //Compute sigmaratio
    smallest = result[0][6];
    // Ratio of the largest to the smallest group standard deviation; standard deviations 2, 3 and
    // 6 give 3.0, which Interpret does not yet warn about because it needs more than 3.
    largest =  result[0][6];
    for (i=1; i<ngroups; i++) {
      if (result[i][6]<smallest) smallest = result[i][6];
      if (result[i][6]>largest) largest = result[i][6];
    } //next i
    sigmaratio= largest / smallest;

    //Compute number with high skewness or kurtosis
    nskewkurt = 0;
    // A group counts once even when both skewness and kurtosis are out of range.
    for (i=0; i<ngroups; i++) {
      if (result[i][15]<-2.0 || result[i][15]>2.0 ||
          result[i][17]<-2.0 || result[i][17]>2.0)
          nskewkurt++;
    } //next i

    // Residuals are filled only on this path, so the residual and probability plots rely on a
    // prior full recompute or a draw of panel 2.
    m_anova.ComputeLSResiduals();

    } //end if nshow


    // A full pass marks all panels stale; a single-panel pass marks only that panel current.
    if (nshow==-1) {
      for (i=0; i<20; i++) needUpdate[i]=true;
    } else needUpdate[nshow]=false;

    if (nshow==1) ComputePanel1();

    if (nshow==2) ComputePanel2();

    if (nshow==3) ComputePanel3();

    if (nshow==4) ComputePanel4();

    // The means table and means plot share options; when one is drawn by a non-refresh call, the
    // other is marked stale so it picks up any option change.
    if (nshow==5) ComputePanel5();
    else if (nshow==6 && !refreshonly) needUpdate[5]=true;

    if (nshow==6) ComputePanel6();
    else if (nshow==5 && !refreshonly) needUpdate[6]=true;

    if (nshow==7) ComputePanel7();

    // Adds one for types 1 and 2 so indexes past the range tests map to the same ComputePanel
    // methods as for type 0. For type 1, panel 8 (Resids vs level) runs ComputePanel9.
    if (m_apptype!=0) nshow++;

    if (nshow==8) ComputePanel8();

    if (nshow==9) ComputePanel9();

    if (nshow==10) ComputePanel10();

    if (nshow==11) ComputePanel11();

    if (nshow==12) ComputePanel12();

    if (nshow==13) ComputePanel13();


    // update graphics
    if (m_apptype!=0) nshow--;
    // The shift is undone first so the builder's own panel index is repainted.
    if (nshow>0) m_sb.gPanel[nshow].repaint();

    } //end compute

    /**
     * The group factor is level[1] for type 1 and level[0] otherwise.
     */
    public void ComputePanel1() {       //Scatterplot

    if (m_data.errorFlag) {
      m_p1.Gron();
      m_p1.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
      m_p1.Groff();
      return;
    } //end if

    int tempcol;
    if (m_apptype==1) tempcol=1;
    else tempcol=0;

    m_plot.CreateScatterplot(m_p1,totalcount,m_anova.y,m_anova.level[tempcol],m_anova.yrow,
         ngroups,groupcount,grouplabel,m_data.opts[4],lowerlim,upperlim,m_data.DisplayName[1],
         m_data.DisplayName[0]);
    } //end ComputePanel1

    /**
     * Writes the selected statistics in blocks of at most four columns. Each pass of the while
     * loop scans statlist from temp2, where the previous pass stopped, and collects up to four
     * selected indexes; a pass that finds none ends the table and adds the interpretation.
     * Selecting Count, Mean, Median, Variance and Std. deviation gives one four-column block, then
     * a one-column block, then the stop.
     */
    public void ComputePanel2() {       //Summary Statistics

    if (m_data.errorFlag) {
     m_t1.Clear();
     m_t1.AddLine(m_misc.DataErrorMessage);
     return;
   } //end if


    String str3, str4;
    int temp,j,k,temp2;
    int[] num=new int[4];


    str3="";
    str4="";
    String linehead1="---------------";
    String linehead=linehead1+linehead1+linehead1+linehead1+linehead1;

    m_t1.Clear();
    m_t1.SetTab(0,15);
    m_t1.SetTab(1,30);
    m_t1.SetTab(2,45);
    m_t1.SetTab(3,60);
    m_t1.AddLine("Summary Statistics");
    m_t1.AddLine("------------------");
    m_t1.BlankLine();

    temp2=0;
    while (true) {
     temp=0;
     str4="Sample";
     //Collect up to 4 selected statistics for this block of columns
     for (j=temp2; j<19; j++) {
     // temp2 moves past every index examined, selected or not, so the next block resumes after the
     // last statistic taken.
     temp2=j+1;
     if (m_data.statlist[j]) {
      num[temp++]=j;
      switch (j) {
        case 0:
         str4+="\t"+"Count";
         break;
        case 1:
         str4+="\t"+"Mean";
         break;
        case 2:
         str4+="\t"+"Median";
         break;
        case 3:
         str4+="\t"+"Mode";
         break;
        case 4:
         str4+="\t"+"Geometric mean";
         break;
        case 5:
         str4+="\t"+"Variance";
         break;
        case 6:
         str4+="\t"+"Std. deviation";
         break;
        case 7:
         str4+="\t"+"Std. error";
         break;
        case 8:
         str4+="\t"+"Minimum";
         break;
        case 9:
         str4+="\t"+"Maximum";
         break;
        case 10:
         str4+="\t"+"Range";
         break;
        case 11:
         str4+="\t"+"Lower quartile";
         break;
        case 12:
         str4+="\t"+"Upper quartile";
         break;
        case 13:
         str4+="\t"+"I.Q. range";
         break;
        case 14:
         str4+="\t"+"Skewness";
         break;
        case 15:
         str4+="\t"+"Std. skewness";
         break;
        case 16:
         str4+="\t"+"Kurtosis";
         break;
        case 17:
         str4+="\t"+"Std. kurtosis";
         break;
        case 18:
         str4+="\t"+"Coeff. of var.";
         break;
      }
     }

    // Stops collecting once four columns are filled, leaving the rest for the next pass.
    if (temp==4) break;

    } //next j

    // Without this exit the while loop could not end.
    if (temp==0) {
      m_t1.AddInterpret(this);
      return;
    }

    str3=str4;
    m_t1.AddLine(str3);
    m_t1.AddLine(linehead);

    for (k=0; k<ngroups; k++) {
    str4=grouplabel[k];
     for (j=0; j<temp; j++) {
      // A missing statistic is printed as an empty cell, keeping the columns aligned.
      if (result[k][num[j]]==DMISSV) str4+="\t";
      else
      str4+="\t"+Misc.toString(result[k][num[j]]);
     } //next j
     m_t1.AddLine(str4);
    } //end for k
    m_t1.AddLine(linehead);
    m_t1.BlankLine();
    } //end while

   } //end ComputePanel2


    /**
     * The boxplot helper returns an overlap flag and fills counts with the outside and far-outside
     * point totals that Interpret reports.
     */
    public void ComputePanel3() {       //Boxplot

    if (m_data.errorFlag) {
      m_p2.Gron();
      m_p2.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
      m_p2.Groff();
      return;
    } //end if

    int[] counts=new int[2];
    int tempcol;
    if (m_apptype==1) tempcol=1;
    else tempcol=0;

    m_overlap = m_plot.CreateBoxplot(m_p2,totalcount,m_anova.y,m_anova.level[tempcol],m_anova.yrow,
                  ngroups,groupcount,grouplabel,m_data.opts[3],result,
                  counts,m_data.dopts[0],m_data.opts[0],m_data.opts[1],
                  m_data.opts[2],m_d,lowerlim,upperlim,
                  m_data.DisplayName[1],m_data.DisplayName[0]);
   noutside=counts[0];
   nfaroutside=counts[1];
    } //end ComputePanel3


    /**
     * Builds the ANOVA table for the current form. F and P are shown for a row only when there are
     * error degrees of freedom and a positive mean squared error; otherwise the row shows up to
     * the mean square, and Fratio stays at DMISSV if no row could be tested.
     */
    public void ComputePanel4() {       //ANOVA Table

    double msa;

    if (m_data.errorFlag) {
     m_t2.Clear();
     m_t2.AddLine(m_misc.DataErrorMessage);
     return;
   } //end if

   Fratio=DMISSV;
   Pvalue1=DMISSV;

    m_t2.Clear();
    m_t2.SetTab(0,19);
    m_t2.SetTab(1,35);
    m_t2.SetTab(2,43);
    m_t2.SetTab(3,59);
    m_t2.SetTab(4,69);
    if (m_apptype==0)
    m_t2.AddLine("                                ANOVA Table");
    else
    m_t2.AddLine("                    ANOVA Table - Type I Sums of Squares");
    m_t2.AddLine("----------------------------------------------------------------------------");
    m_t2.AddLine("Source\tSum of Squares\tDf\tMean Square\tF-Ratio\tP-Value");
    m_t2.AddLine("----------------------------------------------------------------------------");

    if (m_apptype==0) {
      // Mean square is the sum of squares divided by its degrees of freedom.
      msa=m_anova.ssq[0]/m_anova.df[0];
      if (m_anova.dfe>0 && m_anova.mse>0.0) {
       Fratio=msa/m_anova.mse;
       Pvalue1=1.0-m_d.snedecor(Fratio,m_anova.df[0],m_anova.dfe);
       // P-values are shown with a floor of 0.0001, so a tiny value prints as 0.0001.
       if (Pvalue1<0.0001) Pvalue1=0.0001;
       m_t2.AddLine("Between groups\t"+Misc.toString(m_anova.ssq[0])+"\t"+m_anova.df[0]+"\t"+
      Misc.toString(msa)+"\t"+  Misc.ShowFixed(Fratio,2)+"\t"+ Misc.ShowFixed(Pvalue1,4));
      } else {
       m_t2.AddLine("Between groups\t"+Misc.toString(m_anova.ssq[0])+"\t"+m_anova.df[0]+"\t"+
      Misc.toString(msa));
      } //end if
      m_t2.AddLine("Within groups\t"+Misc.toString(m_anova.sse)+"\t"+m_anova.dfe+"\t"+
      Misc.toString(m_anova.mse));
    } else
    if (m_apptype==1) {
      // Type 1 rows come in fitting order: blocks (term 0), then groups (term 1), then residual.
      msa=m_anova.ssq[0]/m_anova.df[0];

      if (m_anova.dfe>0 && m_anova.mse>0.0) {
       Fratio=msa/m_anova.mse;
       Pvalue1=1.0-m_d.snedecor(Fratio,m_anova.df[0],m_anova.dfe);
       if (Pvalue1<0.0001) Pvalue1=0.0001;
        m_t2.AddLine("Between blocks\t"+Misc.toString(m_anova.ssq[0])+"\t"+m_anova.df[0]+"\t"+
      Misc.toString(msa)+"\t"+   Misc.ShowFixed(Fratio,2)+"\t"+  Misc.ShowFixed(Pvalue1,4));
      } else {
       m_t2.AddLine("Between blocks\t"+Misc.toString(m_anova.ssq[0])+"\t"+m_anova.df[0]+"\t"+
      Misc.toString(msa));
      } //end if

    msa=m_anova.ssq[1]/m_anova.df[1];
    if (m_anova.dfe>0 && m_anova.mse>0.0) {
       Fratio=msa/m_anova.mse;
       Pvalue1=1.0-m_d.snedecor(Fratio,m_anova.df[1],m_anova.dfe);
       if (Pvalue1<0.0001) Pvalue1=0.0001;
       m_t2.AddLine("Between groups\t"+Misc.toString(m_anova.ssq[1])+"\t"+m_anova.df[1]+"\t"+     Misc.toString(msa)+"\t"+
              Misc.ShowFixed(Fratio,2)+"\t"+ Misc.ShowFixed( Pvalue1,4));
    } else {
      m_t2.AddLine("Between groups\t"+Misc.toString(m_anova.ssq[1])+"\t"+m_anova.df[1]+"\t"+
      Misc.toString(msa));
    } //end if
    m_t2.AddLine("Residual\t"+Misc.toString(m_anova.sse)+"\t"+m_anova.dfe+"\t"+
        Misc.toString(m_anova.mse));

    } else if (m_apptype==2) {
      // The covariate term has one degree of freedom, so its mean square equals its sum of
      // squares.
      msa=m_anova.ssq[0];

      if (m_anova.dfe>0 && m_anova.mse>0.0) {
       Fratio=msa/m_anova.mse;
       Pvalue1=1.0-m_d.snedecor(Fratio,1,m_anova.dfe);
       if (Pvalue1<0.0001) Pvalue1=0.0001;
       m_t2.AddLine("Covariate\t"+Misc.toString(m_anova.ssq[0])+"\t"+1+"\t"+
              Misc.toString(msa)+"\t"+Misc.ShowFixed(Fratio,2)+"\t"+     Misc.ShowFixed(Pvalue1,4));
      } else {
       m_t2.AddLine("Covariate\t"+Misc.toString(m_anova.ssq[0])+"\t"+1+"\t"+
       Misc.toString(msa));
      } //end if

    // The group row takes its sum of squares from ssq[1] but its degrees of freedom from df[0].
    msa=m_anova.ssq[1]/m_anova.df[0];
    if (m_anova.dfe>0 && m_anova.mse>0.0) {
       Fratio=msa/m_anova.mse;
       Pvalue1=1.0-m_d.snedecor(Fratio,m_anova.df[0],m_anova.dfe);
       if (Pvalue1<0.0001) Pvalue1=0.0001;
       m_t2.AddLine("Between groups\t"+Misc.toString(m_anova.ssq[1])+"\t"+m_anova.df[0]+"\t"+     Misc.toString(msa)+"\t"+
              Misc.ShowFixed(Fratio,2)+"\t"+ Misc.ShowFixed( Pvalue1,4));
    } else {
      m_t2.AddLine("Between groups\t"+Misc.toString(m_anova.ssq[1])+"\t"+m_anova.df[0]+"\t"+
      Misc.toString(msa));
    } //end if
    m_t2.AddLine("Residual\t"+Misc.toString(m_anova.sse)+"\t"+m_anova.dfe+"\t"+
        Misc.toString(m_anova.mse));

    } //end if

    m_t2.AddLine("----------------------------------------------------------------------------");
    // Corrected total sum of squares and degrees of freedom come from the model.
    m_t2.AddLine("Total (corr.)\t"+Misc.toString(m_anova.totalcorrectedssq)+"\t"+
    m_anova.totalcorrecteddf);
    m_t2.AddInterpret(this);
    } //end ComputePanel4


     /**
      * Prints each group's least squares mean and, unless opts[5] is 0, a standard error and an
      * interval mean ± y·se, where the multiplier y depends on the interval type in opts[5].
      */
     public void ComputePanel5() {  //means table

    int i;
    String str1,str2;
    double temp,temp1,temp2;
    double x,y;

    if (m_data.errorFlag) {
      m_t3.Clear();
      m_t3.AddLine(m_misc.DataErrorMessage);
      return;
    } //end if

    str1="";
    str2=m_data.DisplayName[1];
    // Names longer than 14 characters are cut to their first 13.
    if (str2.length()>14)
    str2=str2.substring(0,13);
    x=0.0;
    y=0.0;

    m_t3.Clear();
    m_t3.SetTab(0,15);
    m_t3.SetTab(1,22);
    m_t3.SetTab(2,36);
    m_t3.SetTab(3,50);
    m_t3.SetTab(4,64);
    String linehead1="---------------";
    String linehead=linehead1+linehead1+linehead1+linehead1+linehead1;

    switch (m_data.opts[5]) {  //title
    case 0:
      m_t3.AddLine("Table of means");
      break;
    case 1:
      m_t3.AddLine("Table of means with standard error intervals");
      break;
    case 2:
      m_t3.AddLine("Table of means with standard error intervals");
      break;
    case 3:
      m_t3.AddLine("Table of means with "+m_data.dopts[1]+" percent confidence intervals");
      break;
    case 4:
      m_t3.AddLine("Table of means with "+m_data.dopts[1]+" percent confidence intervals");
      break;
    case 5:
      m_t3.AddLine("Table of means with "+m_data.dopts[1]+" percent LSD intervals");
      break;
    case 6:
      m_t3.AddLine("Table of means with "+m_data.dopts[1]+" Tukey HSD intervals");
      break;
    case 7:
      m_t3.AddLine("Table of means with "+m_data.dopts[1]+" percent Scheffe intervals");
      break;
    case 8:
      m_t3.AddLine("Table of means with "+m_data.dopts[1]+" percent Bonferroni intervals");
      break;
    } //end switch
    m_t3.AddLine(linehead);

    switch (m_data.opts[5]) {
     case 0:
      m_t3.AddLine(str2+"\t"+"Count"+"  "+"Mean");
      break;
     case 1:
     case 3:
     case 5:
     case 6:
     case 7:
     case 8:
      if (m_apptype==0)
       m_t3.AddLine("                                    Stnd. error");
      if (m_apptype==0) {
       m_t3.AddLine(str2+"\t"+"Count"+"  "+"Mean" +"          (pooled s)"+"    "+
                  "Lower limit"+"   "+"Upper limit");
      } else {
       m_t3.AddLine(str2+"\t"+"Count"+"  "+"Mean" +"          Stnd. error"+"   "+
                  "Lower limit"+"   "+"Upper limit");
      } //end if
      break;
     case 2:
     case 4:
      if (m_apptype==0)
       m_t3.AddLine("                                    Stnd. error");
      if (m_apptype==0)
       m_t3.AddLine(str2+"\t"+"Count"+"  "+"Mean" +"          (individual)"+"  "+
                  "Lower limit"+"   "+"Upper limit");
      else
       m_t3.AddLine(str2+"\t"+"Count"+"  "+"Mean" +"          Stnd. error"+"   "+
                   "Lower limit"+"   "+"Upper limit");
      break;
     } //end switch

    m_t3.AddLine(linehead);
    // Upper tail probability for a two-sided interval: a level of 95 gives 1-(0.05)/2 = 0.975.
    temp2=1.0-(1.0-(m_data.dopts[1])/100.0)/2.0;     //tail prob

    for (i=0; i<ngroups; i++) {
     // Types 2 and 4 scale by the group's own standard deviation; the others use the pooled root
     // mean squared error.
     if (m_data.opts[5]==2 || m_data.opts[5]==4) {
      temp=m_anova.lssigma[i]*result[i][6];
     } else temp=m_anova.lssigma[i]*Math.sqrt(m_anova.mse);

     // y keeps its value across iterations; with opts[5] 0 it stays 0.0 and is not printed.
     switch (m_data.opts[5]) { //y=t-value
     case 1:
     case 2:
       // Types 1 and 2 are plus and minus one standard error.
       y=1.0;
       break;
     case 3:
       y=m_d.invstudent(temp2,m_anova.dfe);
       break;
     case 4:
       if (groupcount[i]>1)
        y=m_d.invstudent(temp2,groupcount[i]-1);
       else  y=DMISSV;
       break;
     case 5:
      // Half of √2·t, so two intervals of equal width just touch when two means differ by exactly
      // the LSD.
      y=0.5*Math.sqrt(2.0)*m_d.invstudent(temp2,m_anova.dfe);
      break;
     case 6:
       temp1=(m_data.dopts[1])/100.0;
       // Half the studentized range quantile, so touching intervals correspond to the Tukey HSD
       // difference.
       y=0.5*m_d.student_range(m_anova.dfe,ngroups,temp1);
       break;
     case 7:
       temp1=(m_data.dopts[1])/100.0;
       // Scheffe half-width: half of sqrt(2(k-1)·F), with k groups.
       y=0.5*Math.sqrt(2.0*(ngroups-1))*
         Math.sqrt(m_d.invsnedecor(temp1,ngroups-1,m_anova.dfe));
       break;
     case 8:
       // Bonferroni splits the two-sided error over k(k-1)/2 pairs: at 95% with 4 groups, 0.025/6
       // gives an upper tail probability of 0.99583.
       temp1=1.0-(m_data.dopts[1]/100.0);
       temp1=1.0-(0.5*temp1)/((0.5*ngroups)*(ngroups-1));
       y=0.5*Math.sqrt(2.0)*m_d.invstudent(temp1,m_anova.dfe);
       break;
     } //end switch


    // With opts[5] 0 only count and mean are printed.
    if (m_data.opts[5]==0) {
      str1=grouplabel[i]+"\t"+groupcount[i]+"\t"+Misc.toString(m_anova.lsmean[i]);
    } else {
      str1=grouplabel[i]+"\t"+groupcount[i]+"\t"+Misc.toString(m_anova.lsmean[i])+
        "\t"+Misc.toString(temp)+"\t"+Misc.toString(m_anova.lsmean[i]-y*temp)+"\t"+Misc.toString(m_anova.lsmean[i]+y*temp);
    } //end if
    m_t3.AddLine(str1);

    } //next i

    m_t3.AddLine(linehead);

    // The total line uses the model's n and adjusted grand mean.
    str1="Total\t"+m_anova.n+"\t"+Misc.toString(m_anova.adjgrandmean);
    m_t3.AddLine(str1);
    // The least squares note appears only when the blocked data are unbalanced.
    if (m_apptype==1 && !balanced) {
      m_t3.BlankLine();
      m_t3.AddLine("NOTE: The means shown are least squares means.");
      m_t3.AddLine("They have been adjusted for the imbalance in the data.");
    } //end if
    m_t3.AddInterpret(this);
    } //end ComputePanel5


    /**
     * Means plot drawn from the same least squares means, sigmas and interval options as the means
     * table.
     */
    public void ComputePanel6() {  //means plot

    if (m_data.errorFlag) {
      m_p3.Gron();
      m_p3.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
      m_p3.Groff();
      return;
    } //end if

    m_plot.CreateMeansplot(m_p3,m_data,ngroups,groupcount,grouplabel,
                          m_data.opts[4],lowerlim,upperlim,m_anova.lsmean,
                          m_anova.lssigma,m_data.opts[5],m_data.dopts[1],
                          result,m_anova.mse,m_anova.dfe,m_d,m_data.DisplayName[1],
                          m_data.DisplayName[0]);
    } //end ComputePanel6


    public void ComputePanel7() {  //range tests

    if (m_data.errorFlag) {
     m_t4.Clear();
     m_t4.AddLine(m_misc.DataErrorMessage);
     return;
   } //end if


    // The helper's return value is stored in nsig; Interpret skips the pair discussion when it is
    // -1.
    nsig = m_plot.CreateRangeTest(m_t4,m_data,ngroups,groupcount,grouplabel,
                          m_data.opts[4],lowerlim,upperlim,m_anova.lsmean,
                          m_anova.lssigma,m_data.opts[6],m_data.dopts[2],
                          result,m_anova.mse,m_anova.dfe,m_d,m_s,
                          m_data.opts[7],m_data.DisplayName[1],
                          m_data.DisplayName[0]);
    m_t4.AddInterpret(this);
    } //end ComputePanel7


/**
 * Tests equal group variances with Cochran's C, Bartlett's test and Hartley's ratio, using only
 * groups with at least two observations and a positive standard deviation.
 */
public void ComputePanel8() {  //variance check

    double cochranc,fratio,ptail;
    double largest,smallest,varsum,logvar,hartleyratio;
    double bartlettsum,bartlettc,bartlettr,chi2,pool,psub;
    int i,nred,nobs;
    boolean flag1;

    if (m_data.errorFlag) {
      m_t5.Clear();
      m_t5.AddLine(m_misc.DataErrorMessage);
      return;
    } //end if

    m_t5.Clear();
    m_t5.AddLine("Variance Check");
    m_t5.AddLine("--------------");
    m_t5.BlankLine();

     largest=DMISSV; //Largest standard deviation
     smallest=DMISSV; //Smallest standard deviation
     varsum=0.0; //Sum of variances
     logvar=0.0; //Sum of log10(variance) weighted by degrees of freedom

  //-----------------Compute number of groups with more than 1 observation--------------
   nred=0; //Number of groups with at least 2 observations and a positive sigma
   flag1=false;
      pool = 0.0; //Sum of reciprocal degrees of freedom
      psub = 0.0; //Sum of variances weighted by degrees of freedom
      nobs = 0;

     // Each kept group adds its count, its variance, its variance times (n-1), (n-1)·log10 of its
     // variance and 1/(n-1).
     for (i=0; i<ngroups; i++) {
      if (groupcount[i]<2) continue;
      if (result[i][6]<=0.0) continue;
      if (!flag1) { //Copy the values once
        flag1=true;
        largest=result[i][6];
        smallest=result[i][6];
      }
        if (result[i][6]>largest) largest=result[i][6];
        if (result[i][6]<smallest) smallest=result[i][6];
        nred++;

      nobs+=groupcount[i]; //Number of data values
      varsum+=result[i][6]*result[i][6];
      psub=psub+(groupcount[i]-1)*result[i][6]*result[i][6];
      logvar+=(groupcount[i]-1)*m_d.log10(result[i][6]*result[i][6]);
      pool+=(double)(1)/(groupcount[i]-1);
    } //next i

    // At least two usable groups are needed for any comparison.
    if (nred<2) {
     m_t5.AddLine("Cannot perform variance check.");
     return;
     }


   //****Cochran's C Test****
   cochranc=(largest*largest)/(varsum);
   // Cochran's C is the largest variance over the sum of variances, turned into an F value.
   // Variances 4, 4, 4 and 12 give C = 12/24 = 0.5 and F = 3·0.5/0.5 = 3.
   fratio=(nred-1)*cochranc/(1.0-cochranc);
   //Compute approximate P-value assuming all groups have equal size
   double p1=nobs/(double)(nred)-1.0;
   // Degrees of freedom assume equal group sizes: 32 values in 4 groups give p1 = 7 and p2 = 21.
   double p2=p1*(nred-1);
   // The single-tail F probability is multiplied by the number of groups, then clamped to [0,1].
   ptail=nred*(1.0-m_d.snedecor(fratio,p1,p2));
   if (ptail<0.0) ptail=0.0;
   if (ptail>1.0) ptail=1.0;

   m_t5.AddLine("Cochran's C test: "+Misc.toString(cochranc)+"   "+
                 "P-Value = "+Misc.toString(ptail));
   Pvalue2=ptail;

   //****Bartlett's Test****
   psub=psub/(nobs-nred); //Pooled variance
   // Base-10 log of the pooled variance, which is the variance sum weighted by (n-1) divided by
   // (N-k).
   psub=m_d.log10(psub);
   // Bartlett's statistic in base-10 logs: (N-k)·log10 of the pooled variance minus the weighted
   // sum of log10 group variances.
   bartlettsum=psub*(nobs-nred)-logvar;
   // Bartlett's correction term: (sum of 1/(n-1) minus 1/(N-k)) divided by 3(k-1).
   bartlettc=(pool-(double)(1)/(nobs-nred))/(3.0*(nred-1));
   bartlettr=1.0-bartlettc+2.0/((nred+1)/(bartlettc*bartlettc));
   // Multiplying by ln 10 converts the base-10 statistic to natural logs before dividing by 1 plus
   // the correction and comparing with chi-square on k-1 degrees of freedom.
   chi2=1-m_d.chisquare(bartlettsum*Math.log(10.0)/(1.0+bartlettc),nred-1);
   // The value printed for Bartlett's test is 10 raised to the statistic divided by (N-k).
   bartlettc=Math.pow(10.0,((bartlettsum)/(nobs-nred)));
   m_t5.AddLine("Bartlett's test: "+Misc.toString(bartlettc)+"   "+
                 "P-Value = "+Misc.toString(chi2));
   // Pvalue2 keeps the smaller P-value, which Interpret compares with alpha.
   if (chi2<Pvalue2) Pvalue2=chi2;

   //****Hartley's Test****
   chi2=largest/smallest;
   // Hartley's ratio is the largest over the smallest variance; standard deviations 2 and 6 give
   // 9.
   hartleyratio=chi2*chi2;
   m_t5.AddLine("Hartley's test: "+Misc.toString(hartleyratio));
   m_t5.AddInterpret(this);
   } //end ComputePanel8

  /**
   * Residuals against group level; the mode argument 0, 1 or 2 selects level, predicted value or
   * row number across these three plots.
   */
  public void ComputePanel9() {  //resids vs level

    if (m_data.errorFlag) {
      m_p4.Gron();
      m_p4.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
      m_p4.Groff();
      return;
    } //end if

    m_plot.CreateResidualplot(m_p4,m_anova.y,m_anova.yrow,m_anova.residual,
                          ngroups,groupcount,grouplabel,0,m_data.DisplayName[1]);
    } //end ComputePanel9



   public void ComputePanel10() {  //resids vs predict

    if (m_data.errorFlag) {
     m_p5.Gron();
     m_p5.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
     m_p5.Groff();
     return;
   } //end if

    m_plot.CreateResidualplot(m_p5,m_anova.y,m_anova.yrow,m_anova.residual,
                            ngroups,groupcount,grouplabel,1,m_data.DisplayName[1]);
   }  //end ComputePanel10



   public void ComputePanel11() {  //resids vs row

    if (m_data.errorFlag) {
      m_p6.Gron();
      m_p6.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
      m_p6.Groff();
      return;
    } //end if

    m_plot.CreateResidualplot(m_p6,m_anova.y,m_anova.yrow,m_anova.residual,
                          ngroups,groupcount,grouplabel,2,m_data.DisplayName[1]);
    } //end ComputePanel11


  public void ComputePanel12() {  //P-Plot

    if (m_data.errorFlag) {
      m_p7.Gron();
      m_p7.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0);
      m_p7.Groff();
      return;
    } //end if

    // Normal probability plot of the model residuals.
    m_plot.CreateProbabilityPlot(m_p7,m_anova.residual,m_anova.n,0,true,m_d,m_s,m_anova);
    } //end ComputePanel12


  /**
   * Rank-based group comparison: Friedman's test for type 1, Kruskal-Wallis otherwise; both print
   * average ranks per group and a chi-square P-value on ngroups-1 degrees of freedom.
   */
  public void ComputePanel13() {  //Kruskal-Wallis or Friedman test

    int temp,i,j,k;
    String str2,str1;
    double[] data;
    double total,chi2;
    double[] avgran=new double[ngroups];
    double ties;

    if (m_data.errorFlag) {
     m_t6.Clear();
     m_t6.AddLine(m_misc.DataErrorMessage);
     return;
   } //end if

    str1="";
    str2="";
    ties=0.0;

    m_t6.Clear();
    m_t6.SetTab(0,21);
    m_t6.SetTab(1,31);
    m_t6.SetTab(2,46);
    temp=0;
    chi2=0.0;

    if (m_apptype==1) {  //Friedman Rank Sum Test

      // Friedman's test needs equal cells, so unbalanced data stop here with a message.
      if (!balanced) {
        m_t6.Clear();
        m_t6.AddLine("The Friedman rank sum test cannot be performed on unbalanced data. ");
        return;
      } //end if

       // One slot per group, refilled for each block.
       data=new double[ngroups];

      for (j=0; j<ngroups; j++) avgran[j]=0.0;

      double ties2=0.0;
      for (k=0; k<nblocks; k++)    {
       for (j=0; j<m_anova.n; j++) {
         // Places each block's values by group index, so ranks are computed within the block.
         if (m_anova.level[0][j]==k) data[(int)m_anova.level[1][j]]=m_anova.y[j];
       } //next j
       // Ranks overwrite data, and the tie term of each block is summed.
       ties2+=RankData(data,ngroups);
       //Add to average rank
       for (j=0; j<ngroups; j++) avgran[j]+=data[j];
      } //next k

      //Compute chi-square test statistic
      for (i=0; i<ngroups; i++) {
        // Squared deviation of each group's rank sum from its expected value b(k+1)/2; with 3
        // groups and 4 blocks the expected sum is 8.
        chi2+=((avgran[i]-((double)(nblocks)*(ngroups+1)/2.0))*
              (avgran[i]-((double)(nblocks)*(ngroups+1)/2.0)));
        // Averages are taken after the rank sums are used, so the statistic is unaffected.
        avgran[i]=avgran[i]/nblocks;
      } //next i

      // Friedman statistic 12·Σ(R−b(k+1)/2)² divided by bk(k+1) less the tie correction over
      // (k-1).
      chi2=12.0*chi2/(nblocks*ngroups*(ngroups+1)-1.0/(ngroups-1)*ties2);
      Pvalue3=1.0-m_d.chisquare(chi2,ngroups-1);

      //Print output
      m_t6.AddLine("Friedman Rank Sum Test");
    } else { //Kruskal-Wallis test
      // Kruskal-Wallis ranks all observations together, so the pooled responses are copied to
      // avoid overwriting the model's y.
      data=new double[m_anova.n];
      for (k=0; k<m_anova.n; k++) data[k]=m_anova.y[k];

      // Level 0 is the group factor for the forms that reach this branch.
      ties=RankData(data,m_anova.n);
      k=0;
      for (i=0; i<ngroups; i++) {
      total=0.0;
       for (temp=0; temp<m_anova.n; temp++) {
        // k ends as the number of observations assigned to any group, used as N below.
        if ((int)m_anova.level[0][temp]==i) {total+=data[temp]; k++;}
       } //next temp
       avgran[i]=total/groupcount[i];
       chi2+=((total*total)/groupcount[i]);
      } //next i
      // H = 12/(N(N+1))·Σ R²/n − 3(N+1).
      chi2=12.0*chi2/((double)k*(k+1))-3.0*(k+1);
      // Divided by 1 − Σ(t³−t)/(N³−N) to correct for ties.
      chi2=chi2/(1.0-ties/((double)k*k*k-k));
      Pvalue3=1.0-m_d.chisquare(chi2,ngroups-1);
      m_t6.AddLine("Kruskal-Wallis Test");
    } //end if

    m_t6.BlankLine();
    m_t6.AddLine("Level"+"\t"+"Count"+"\t"+"Average Rank");
    m_t6.AddLine("--------------------------------------------------");

    for (i=0; i<ngroups; i++) {
      str1=grouplabel[i]+"\t"+ groupcount[i];
      str1+="\t"+Misc.toString(avgran[i]);
      m_t6.AddLine(str1);
    } //next i

  m_t6.AddLine("--------------------------------------------------");
  str1="Test statistic = "+Misc.toString(chi2)+"   "+
       "P-Value = "+Misc.toString(Pvalue3);
  m_t6.AddLine(str1);
  m_t6.AddInterpret(this);
  } //end ComputePanel13


  //Replaces the data by their ranks (ties get the average rank) and returns the sum of t^3-t over all runs of ties
  double RankData(double[] data,int nval) {
  // Replaces values by their ranks, giving tied values their average rank, then returns Σ(t³−t)
  // over the tie runs. Sorted values 5, 7, 7, 9 become 1, 2.5, 2.5, 4 and return 2³−2 = 6.
  double temp1,temp2,total;
  int i,j,l,k;
  double ties2;

  ties2=0;

  //---------------Rank the data-------------------
  int[] tempnum=new int[nval];
  // The run detection below needs tempnum to visit the values in ascending order so equal values
  // are adjacent.
  m_s.IndexTable(data,nval,tempnum,false);

     l=0; //Keeps track of an accumulating rank
     j=0; //Number of tied values in the current run
    temp2=DMISSV; //Keeps track of the current data value
   // l sums the 1-based positions of the current run and j counts its members; when the value
   // changes, every member gets l/j.
   for (k=0; k<nval; k++) {
     temp1=temp2; //Copy last data value into temp1
     // Ranks are written only to earlier positions, so the value read here is still original, and
     // temp1 holds a saved copy of the previous original value.
     temp2=data[tempnum[k]]; //Update temp2 with current data value
     if (k==0) {
       l=k+1; //Start accumulating the rank
       j=1;
       continue;
     } //end if

    if (temp2!=temp1) { //This value doesn't equal previous value
      total=l/(double)(j); //Average value to be added to each rank
      for (i=0; i<j; i++) {
        data[tempnum[k-i-1]]=total;
      } //next i
      l=k+1;
         j=1;
        continue;
      } //end if

      //Need to accumulate ties because this value equals prev. one
      l+=k+1;
     // A tie extends the run: its position was added to l and the count grows.
     j++; //Used to count how many ties there were
    } //next k

   // The last run never meets a changed value inside the loop, so it is filled here.
   total=(double)(l)/(double)(j);
  for (k=0; k<j; k++) {
   data[tempnum[nval-k-1]]=total;  //Fill in final rank values
  } //next k

      // A second pass counts runs of equal ranks; tied values now share the same average rank, so
      // runs match the original ties.
      k=0;
    temp2=DMISSV;

    for (i=0; i<nval; i++) {
    temp1=temp2;
    temp2=data[tempnum[i]];
     // DMISSV only seeds temp2 here; every rank is positive, so all values are counted.
     if (temp2!=DMISSV) {
     if (temp2!=temp1 && k!=0) {
        //Add the tie correction term for the finished run
        ties2 += ((double) k * k * k - k);
         k = 1;
         continue;
       } //end if
       k++; //Used to count how many ties there were

      } //end if
     } //next i
     // Adds the term for the final run; runs of length 1 add 0.
     ties2+=((double)k*k*k-k);

   return ties2;
   }


  /**
   * Sets the row count from the spreadsheet, sizes the per-row and per-group arrays to it and
   * reads the columns: values into data[0], factor codes into factorlevel, and block codes into
   * blocklevel or covariate values into data[2]. Returns true in every case.
   */
  public boolean ReadData() {
    int i;

    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
    sortindex=new int[m_data.n];
    // Group arrays are sized by row count because each row could be its own group.
    groupcount=new int[m_data.n];
    grouplabel=new String[m_data.n];
    blocklabel=new String[m_data.n];
    // The data matrix gets maxcols columns, set by SetDataColumns.
    m_data.ConstructDataMatrix(maxcols);

    m_data.ndist=0;
    factorlevel=new String[m_data.n];
    for (i=0; i<m_data.n; i++) factorlevel[i]="";
    if (m_apptype==1) {
      blocklevel=new String[m_data.n];
      for (i=0; i<m_data.n; i++) blocklevel[i]="";
    } //end if

    m_data.ColumnName[0] = m_sb.GetColumnName(0);
    m_data.DisplayName[0] = m_sb.GetDisplayName(0);
    // Column names and display names are stored before reading so the tables and plots can label
    // their axes and headers.
    m_sb.ReadData(0,m_data.ColumnName[0],m_data.data[0],m_data.n);
    m_data.ColumnName[1] = m_sb.GetColumnName(1);
    m_data.DisplayName[1] = m_sb.GetDisplayName(1);
    // Factor codes are read as strings, leaving data[1] free for the numeric group codes compute
    // writes.
    m_sb.ReadData(1,m_data.ColumnName[1],factorlevel,m_data.n);

   if (m_apptype==1) {
    m_data.ColumnName[2]=m_sb.GetColumnName(2);
    m_data.DisplayName[2]=m_sb.GetDisplayName(2);
    m_sb.ReadData(2,m_data.ColumnName[2],blocklevel,m_data.n);
    } //end if

    if (m_apptype==2) {
    m_data.ColumnName[2]=m_sb.GetColumnName(2);
    m_data.DisplayName[2]=m_sb.GetDisplayName(2);
    m_sb.ReadData(2,m_data.ColumnName[2],m_data.data[2],m_data.n);
    } //end if

   // Records when the data were last read.
   m_data.lasttimeread=System.currentTimeMillis();
   return true;
  } //end ReadData


/**
 * Only action events from the tab panel are handled; anything else returns false.
 */
public boolean handleEvent(Event evt) {

  if (evt.target==tabPanel && evt.id==Event.ACTION_EVENT) {
     tabPanel_Action(evt);
     return true;
  }
  return false;

  } //end handleEvent


 /**
  * Builds the explanation shown for a tab, using values left by compute and the panel methods.
  */
 public String Interpret(int tab)
  {
  String str1;
  str1="";

  // Shifts indexes from 8 up for types 1 and 2 so the cases match the type 0 numbering used by
  // compute.
  if (m_apptype!=0 && tab>=8) tab++;

  switch (tab) {
    case 0:
    if (m_apptype==0) {
      str1+="This procedure compares two or more groups of data. ";
    } else if (m_apptype==1) {
      str1+="This procedure compares two or more groups of data, allowing for the effect of a blocking factor. ";
    } else {
      str1+="This procedure compares two or more groups of data, allowing for the effect of a covariate. ";
      str1+="A covariate is a variable which cannot be kept constant but whose effect you wish to remove before comparing the groups of data. ";
    } //end if
    str1+=InterpretInput();
    str1+="\n\nThe statlet will then construct various statistical tests and graphs to compare the groups. ";
    str1+="The F-test in the ANOVA table will test whether there are any significant differences amongst the means. ";
    str1+="If there are, Range Tests will tell you which means are significantly different from which others. ";
    if (m_apptype==0)
      str1+="If you are worried about the presence of outliers, choose the Kruskal-Wallis Test which compares medians instead of means. ";
    else
      str1+="If you are worried about the presence of outliers, choose the Friedman Rank Sum Test which compares medians instead of means. ";
    str1+="The various plots will help you judge the practical significance of the results, as well as allow you to look for possible violations of the assumptions underlying the analysis of variance. ";
    break;

    case 1:   //Scatterplot
    str1+="This plot shows the "+totalcount+" data values plotted by group. ";
    break;

    case 2:   //Summary Statistics table
    str1+="This table shows various statistics for each of the "+ngroups+" groups of data. ";
    str1+="To test for significant differences amongst the group means, press the ANOVA tab. ";
    str1+="Press the Means Plot tab to display the means graphically. ";
    // Uses sigmaratio from the last full recompute; more than a 3 to 1 ratio of standard
    // deviations triggers the warning.
    if (sigmaratio>3.0) {
      str1+="\n\nWARNING: There is more than a 3 to 1 difference between the smallest standard deviation and the largest. ";
      str1+="This may cause problems since the analysis of variance assumes that the standard deviations for all groups are equal. ";
      str1+="Press the Variance Check tab to run a formal statistical test for differences among the sigmas. ";
      str1+="You may want to consider transforming the data to remove any dependence of the standard deviation on the mean. ";
    }
    if (nskewkurt>0) {
      str1+="\n\nWARNING: The standardized skewness and/or kurtosis is outside the range of -2 to +2 for "+nskewkurt+" groups. ";
      str1+="This indicates some significant nonnormality in the data, which violates the assumption that the data come from normal distributions. ";
      str1+="You may wish to transform the data or use the Kruskal-Wallis test to compare the medians instead of the means. ";
    }
    break;

    case 3:   //Boxplot
    str1+="This graph shows box-and-whisker plots for each data sample. ";
    str1+="A box-and-whisker plot is a good device for showing various features of a sample of data. ";
    str1+="The rectangular part of the plot extends from the lower quartile to the upper quartile, covering the center half of the sample. ";
    str1+="The center line within the box shows the location of the sample median. ";
     if (m_data.opts[1]==1)
    str1+="The plus sign indicates the location of the sample mean. ";
    if (m_data.opts[2]==0) {
      str1+="The whiskers extend from the box to the minimum and maximum values in the sample. ";
    } else {
    str1+="The whiskers extend from the box to the minimum and maximum values in the sample, except for any outside or far outside points, which will be plotted separately. ";
    str1+="Outside points are points which lie more than 1.5 times the interquartile range above or below the box and are shown as small squares. ";
    str1+="Far outside points are points which lie more than 3.0 times the interquartile range above or below the box and are shown as small squares with plus signs through them. ";

    // One sentence is chosen from the nine combinations of zero, one or more outside and
    // far-outside points.
    if (noutside==0 && nfaroutside==0)  {
      str1+="In this case, there are no outside points and no far outside points. ";
      } else   if (noutside==0 && nfaroutside==1) {
      str1+="In this case, there are no outside points, but there is 1 far outside point. ";
      } else   if (noutside==0 && nfaroutside>1) {
      str1+="In this case, there are no outside points, but there are "+Integer.toString(nfaroutside)+" far outside points. ";
      } else   if (noutside==1 && nfaroutside==0) {
      str1+="In this case, there is 1 outside point but no far outside points. ";
    } else   if (noutside==1 && nfaroutside==1) {
      str1+="In this case, there is 1 outside point and 1 far outside point. ";
    } else   if (noutside==1 && nfaroutside>1) {
      str1+="In this case, there is 1 outside point and "+Integer.toString(nfaroutside)+" far outside points. ";
    } else   if (noutside>1 && nfaroutside==0) {
      str1+="In this case, there are "+Integer.toString(noutside)+" outside points but no far outside points. ";
    } else   if (noutside>1 && nfaroutside==1) {
      str1+="In this case, there are "+Integer.toString(noutside)+" outside points and 1 far outside point. ";
    } else   if (noutside>1 && nfaroutside>1) {
      str1+="In this case, there are "+Integer.toString(noutside)+" outside points and "+Integer.toString(nfaroutside)+" far outside points. ";
    } //end if

    if (nfaroutside>0) {
    str1+="The presence of far outside points may indicate outliers or a highly skewed distribution. ";
    } //end if
    } //end if

    if (m_data.opts[0]==1) {
    str1+="\n\nAlso included on the plot are notches covering a distance above and below the sample medians. ";
    str1+="If any two notches overlap, there is not a statistically significant difference between those two medians at the "+m_data.dopts[0]+"% confidence level. ";
    }

    break;

    case 4:   //ANOVA Table
      if (m_apptype==0) {
        str1+="The ANOVA table decomposes the variance of the data into two components: a between-group component and a within-group component. ";
      } else if (m_apptype==1) {
        str1+="The ANOVA table decomposes the variance of the data into three components: a between-block component, a between-group component, and a residual component. ";
      } else {
        str1+="The ANOVA table decomposes the variance of the data into three components: a component due to the covariate, a between-group component, and a residual component. ";
      } //end if
      // When no F-test was run, the text explains zero error degrees of freedom or a zero error
      // sum of squares; otherwise nothing more is added for this case.
      if (Fratio==DMISSV) {
        if (m_anova.dfe==0) {
          str1+="The normal F-test could not be run because there are no degrees of freedom from which to estimate the error. ";
          break;
        } //end if
        if (m_anova.sse==0.0) {
          str1+="The normal F-test could not be run because the error sum of squares equal 0.0. ";
          break;
        }
      } else {
      str1+="The F-ratio for groups, which in this case equals "+Misc.toString(Fratio)+", is a ratio of the between-group estimate to the ";
      if (m_apptype==0) {
      str1+="within-group estimate. ";
          } else {str1+="residual estimate. ";
          } //end if

      // Compared with the significance level in Preferences.alpha.
      if (Pvalue1>=Preferences.alpha) {
        str1+="Since the P-value of the F-test is greater than or equal to "+Preferences.alpha+", there is not a statistically significant difference between the means of the various groups at the "+100.0*Preferences.alpha+"% significance level. ";
      } else {
        str1+="Since the P-value of the F-test is less than "+Preferences.alpha+", there is a statistically significant difference between the means of the various groups at the "+100.0*Preferences.alpha+"% significance level. ";
        str1+="To determine which means are significantly different from which others, press the Range Tests tab. ";
      } //end if
      } //end if
      break;



   case 5:   //means table
   case 6:   //means plot
    if (tab==5) {
    str1+="This table shows the mean for each group of data. ";
    } else {
    str1+="This plot shows the mean for each group of data. ";
    } //end if

    if (m_apptype==1 && !balanced) {
      str1+="Since the data is unbalanced (not all groups appear in the same rows), the means shown are adjusted for the missing values (called least squares means). ";
    } //end if

    // With no intervals selected, only the basic sentence and any least squares note are given.
    if (m_data.opts[5]==0) break;


    if (tab==5) {
    str1+="It also shows the standard error of each mean, which is a measure of its sampling variability. ";
    if (m_data.opts[5]==2 || m_data.opts[5]==4) {
    str1+="The standard error is formed by dividing the standard deviation at each level by the square root of the number of observations at that level. ";
    } else {
      if (m_apptype==0) {
        str1+="The standard error is formed by dividing the pooled standard deviation by the square root of the number of observations at each level. ";
      } else {
        str1+="The standard error is formed by dividing the residual standard deviation by the square root of the number of observations at each level. ";
      } //end if
    } //end if

    str1+="\n\nThe table also displays an interval around each mean. ";
    } else {
    str1+="it also displays an interval around each mean. ";
    } //end if

    switch (m_data.opts[5]) {
    case 1:
    case 2:
      str1+="The intervals currently displayed equal the mean plus and minus one standard error. ";
      break;
    case 3:
    case 4:
      str1+="The intervals currently displayed are "+m_data.dopts[1]+"% confidence intervals for each mean separately. ";
      str1+=m_data.dopts[1]+"% of such intervals will contain the true means. ";
      break;
    case 5:
      str1+="The intervals currently displayed are based on Fisher's least significant difference (LSD) procedure. ";
      str1+="They are constructed in such a way that if two means are the same, their intervals will overlap "+m_data.dopts[1]+"% of the time. ";
      break;
    case 6:
      str1+="The intervals currently displayed are based on Tukey's honestly significant difference (HSD) procedure. ";
      str1+="They are constructed in such a way that if all the means are the same, all the intervals will overlap "+m_data.dopts[1]+"% of the time. ";
      break;
    case 7:
      str1+="The intervals currently displayed are based on Scheffe's multiple comparison procedure. ";
      str1+="They are constructed in such a way that if all the means are the same, all the intervals will overlap at least "+m_data.dopts[1]+"% of the time. ";
      break;
    case 8:
      str1+="The intervals currently displayed are based on Bonferroni's multiple comparison procedure. ";
      str1+="They are constructed in such a way that if all the means are the same, all the intervals will overlap at least "+m_data.dopts[1]+"% of the time. ";
      break;
    } //end switch
    str1+="\n\nYou can display the intervals graphically by pressing the Means Plot tab. ";
    str1+="In the Range Tests, these intervals are used to determine which means are significantly different from which others. ";
    break; //end case tab==5

   case 7:  //range tests
     str1+="This table applies a multiple comparison procedure to determine which means are significantly different from which others. ";
     // nsig is -1 when the range test helper produced no pair comparison, and the pair and method
     // text is skipped.
     if (nsig!=-1) {
     str1+="The bottom half of the output shows the estimated difference between each pair of means. ";
     if (nsig>1) {
     str1+="An asterisk has been placed next to "+nsig+" pairs, indicating that these pairs show statistically significant differences at the "+
        m_data.dopts[2]+"% confidence level. ";
      } else if (nsig==1) {
     str1+="An asterisk has been placed next to 1 pair, indicating that this pair shows a statistically significant difference at the "+
        m_data.dopts[2]+"% confidence level. ";
      } else {
      str1+="There are no statistically significant differences between any pair of means at the "+
        m_data.dopts[2]+"% confidence level. ";
     } //end if
    // Method 6 (Dunnett) shows no homogeneous group columns.
    if (m_data.opts[6]!=6) {
     str1+="At the top of the page, homogenous groups are identified using columns of X's. ";
     str1+="Within each column, the levels containing X's form a group of means within which there are no statistically significant differences. ";
    } //end if

    str1+="\n\n";
    switch (m_data.opts[6]) {
      case 0:
       str1+="The method currently being used to discriminate among the means is Fisher's least significant difference (LSD) procedure. ";
       break;
      case 1:
       str1+="The method currently being used to discriminate among the means is Tukey's honestly significant difference (HSD) procedure. ";
       break;
      case 2:
       str1+="The method currently being used to discriminate among the means is Scheffe's multiple comparison procedure. ";
       break;
      case 3:
       str1+="The method currently being used to discriminate among the means is Bonferroni's multiple comparison procedure. ";
       break;
      case 4:
       str1+="The method currently being used to discriminate among the means is the Newman-Keuls multiple comparison procedure. ";
       break;
      case 5:
       str1+="The method currently being used to discriminate among the means is Duncan's multiple comparison procedure. ";
       break;
      case 6:
       str1+="The method currently being used to discriminate among the means is the Dunnett's procedure to compare groups against a control. ";
       break;
     } //end switch

     // Only LSD states an exact per-pair risk; the other methods state an upper bound.
     if (m_data.opts[6]==0) {
    str1+="With this method, there is a "+(100.0-m_data.dopts[2])+"% risk of calling each pair of means significantly different when the actual difference equals 0. ";
     } else {
    str1+="With this method, there is no more than a "+(100.0-m_data.dopts[2])+"% risk of calling each pair of means significantly different when the actual difference equals 0. ";
     }

      } //end if

     break; //end case tab 7


    case 8:   //Variance Check
    str1+="The three statistics displayed in this table test the null hypothesis that the standard deviations within each of the "+ngroups+" groups is the same. ";
    str1+="Of particular interest are the two P-values. ";
    // Pvalue2 is the smaller of the Cochran and Bartlett P-values.
    if (Pvalue2<Preferences.alpha) {
        str1+="Since the smaller of the P-values is less than "+Preferences.alpha+", there is a statistically significant difference amongst the standard deviations at the "+100.0*Preferences.alpha+"% significance level. ";
        str1+="This violates one of the important assumptions underlying the analysis of variance and will invalidate most of the standard statistical tests. ";
      } else {
        str1+="Since the smaller of the P-values is greater than or equal to "+Preferences.alpha+", there is not a statistically significant difference amongst the standard deviations at the "+100.0*Preferences.alpha+"% significance level. ";
      } //end if
    break;


   case 9:  //Residual Plot vs. Factor Levels
    str1+="This plot shows the residuals within each group. ";
    str1+="The residuals are equal to the observed data minus the mean of the group from which they come. ";
    str1+="You should check this plot to be sure that the variability within each group is approximately the same. ";
    break;

   case 10:  //Residual Plot vs. Predicted Values
    str1+="This plot shows the residuals versus predicted values. ";
    str1+="The residuals are equal to the observed values minus the mean of the group from which they come. ";
    str1+="The predicted values are equal to the group means. ";
    str1+="This plot is useful for detecting heteroscedasticity, in which the variance changes together with the mean. ";
    str1+="If the points make a general funnel-shaped pattern, it indicates a type of heteroscedasticity that can often be corrected by transforming the data. ";
    str1+="In such cases, you may consider transforming the data. ";
    break;

   case 11:  //Residual Plot vs. Row Number
    str1+="This plot shows the residuals versus row number. ";
    str1+="The plot should show a random scatter. ";
    break;

    case 12:
    str1+="If the residuals come from a normal distribution, they should fall approximately along a straight line when displayed on this plot. ";
    str1+="If they do not, some transformation of the data may be necessary. ";
    break;

   case 13:  //Kruskal-Wallis or Friedman test
    if (m_apptype==0) {
    str1+="The Kruskal-Wallis test tests the null hypothesis that the medians within each of the "+ngroups+" groups is the same. ";
    str1+="The data from all the groups is first combined and ranked from smallest to largest. ";
    str1+="The average rank is then computed for the data in each group. ";
      } else {
    str1+="The Friedman rank sum test tests the null hypothesis that the medians within each of the "+ngroups+" groups is the same. ";
    str1+="The data within each block is ranked from smallest to largest. ";
    str1+="The average rank across all blocks is then computed for each group. ";
    } //end if
    if (Pvalue3<Preferences.alpha) {
      str1+="Since the P-value is less than "+Preferences.alpha+", there is a statistically significant difference amongst the medians at the "+100.0*Preferences.alpha+"% significance level. ";
      if (m_apptype==0)
      str1+="To determine which medians are significantly different from which others, press the Boxplot tab and select the median notch option. ";
      } else {
      str1+="Since the P-value is greater than or equal to "+Preferences.alpha+", there is not a statistically significant difference amongst the medians at the "+100.0*Preferences.alpha+"% significance level. ";
      } //end if
      break;

  } //end switch
  return str1;
  } //end Interpret

  //Tells how to enter the data
  String InterpretInput() {
  String str1;
  str1="Enter the data into the first column. ";
  str1+="In the second column, enter a factor code (numeric or character) identifying which group each data value belongs to. ";
  if (m_apptype==1) {
    str1+="In the third column, enter a block code (numeric or character) identifying which block each data value falls in. ";
  }
  if (m_apptype==2) {
    str1+="In the third column, enter the values of the covariate. ";
  }
  return str1;
  } //end InterpretInput

  /**
   * Opens the options dialog for a tab; each dialog is given m_data, whose opts and dopts the
   * compute methods read. Tab numbers here are not shifted, since every tab with a dialog comes
   * before the variance check.
   */
  public void optionsDialog(int tab) {

  switch (tab) {
    case 1:  //Direction dialog
    DirectionDialog dialog1=new DirectionDialog(m_data,m_parentframe,tab);
    dialog1.show ();
    break;

    case 2:   //Statistics dialog
    StatisticsDialog dialog2=new StatisticsDialog(m_data,m_parentframe,tab);
    dialog2.show ();
    break;

    case 3:  //boxplot dialog
    BoxplotDialog dialog3=new BoxplotDialog(m_data,m_parentframe,tab);
    dialog3.show();
    break;

    case 5:  //table of means dialog
    case 6:  //means plot dialog
    // The plain form and the blocked or covariate forms use different means dialogs.
    if (m_apptype==0) {
      MeansPlotDialog dialog5=new MeansPlotDialog(m_data,m_parentframe,tab);
      dialog5.show ();
    } else {
      MeansPlot2Dialog dialog5=new MeansPlot2Dialog(m_data,m_parentframe,tab);
      dialog5.show ();
    } //end if
    break;

    case 7:   //range tests dialog
    // The range test dialog also receives the group count.
    RangeTestDialog dialog7=new RangeTestDialog(m_data,m_parentframe,tab,ngroups);
    dialog7.show ();
    break;

  } //end switch

  } //end optionsDialog


  /**
   * Clears the spreadsheet and fills it with example data matching the current form, then
   * refreshes the variable list.
   */
  public void example() {
  double[] datain=new double[32];
  double[] datain2=new double[32];
  String[] vector1=new String[32];
  String[] vector2=new String[32];
  int i;

  //Erase all old data
  m_sb.mySS.clearSpreadsheet();

  // Types 0 and 1 share the 32-row material example; type 2 uses the 15-row covariate example.
  if (m_apptype!=2) {

  for (i=0; i<8; i++) {
    datain[i    ]=materiala[i];
    datain[i+8  ]=materialb[i];
    datain[i+16 ]=materialc[i];
    datain[i+24 ]=materiald[i];
  }
  for (i=0; i<32; i++) {
  if (i<8) vector1[i]="A";
   else if (i<16) vector1[i]="B";
   else if (i<24) vector1[i]="C";
   else vector1[i]="D";
   // Block codes 1 to 8 repeat within each material, so each material has one value per block and
   // the blocked example is balanced with 8 blocks.
   if (m_apptype==1) vector2[i]=Integer.toString(1+i%8);
  }

  m_sb.FillColumn(0,32,datain);
  m_sb.SetColumnName(0,"Strength");
  m_sb.FillColumn(1,32,vector1);
  m_sb.SetColumnName(1,"Material");

  if (m_apptype==1) {
  m_sb.FillColumn(2,32,vector2);
  m_sb.SetColumnName(2,"Block");
  } //end if
  } else {
  // Machine codes 1, 2 and 3 cover five rows each, with diameter as the covariate.
  for (i=0; i<15; i++) {
    datain[i    ]=strength[i];
    datain2[i    ]=diameter[i];
    if (i<5) vector1[i]="1";
    else if (i<10) vector1[i]="2";
    else vector1[i]="3";
  }

  m_sb.FillColumn(0,15,datain);
  m_sb.SetColumnName(0,"Strength");
  m_sb.FillColumn(1,15,vector1);
  m_sb.SetColumnName(1,"Machine");
  m_sb.FillColumn(2,15,datain2);
  m_sb.SetColumnName(2,"Diameter");
  } //end if

  // Refreshes the variable list so the new column names appear.
  m_sb.UpdateVarList();
  } //end example



} //end class OnewayExec
