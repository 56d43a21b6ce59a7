/*
 * Runs a two-way or multi-factor analysis of variance on one numeric response column and up to
 * MAXFACTORS text factor columns, and shows the results on tabbed tables and plots. A constructor
 * builds the tab container and calls setup, which creates the data object, the AnovaCalculate
 * fitter and a StatletBuilder holding the input fields and result panels. compute reads the sheet
 * through ReadData, turns factor labels into level indices, counts groups, checks balance and fits
 * the model; it then calls one ComputePanelN method, which draws that panel from fields left by
 * the fit. The needUpdate flags record which panels are stale, and callCompute uses them to skip
 * redraws. Interpret reads state from the last compute and panel draw (Fratio, Pvalue, nsig,
 * balanced) to build its text, so it is only accurate after those have run.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
 * ComputePanelN draws into one display per panel number: 1 scatterplot p1, 2 ANOVA table t1, 3
 * means table t2, 4 means plot p2, 5 range tests t3, 6 interaction plot p3, 7 to 9 residual plots
 * p4 to p6, and 10 probability plot p7. Interpret uses the same case numbers.
 */
public class TwowayExec extends OptionsClass {
  
  /**
   * This flag is read only by the first constructor, where true selects data mode 2 instead of 0;
   * nothing in this class sets it.
   */
  private boolean testingmenu = false;
   
  // INITIALIZATION
  
  int m_datamode;              // the data mode (0 = dialog, 1 = variable list, 2 = spreadsheet)
  /**
   * Built in setup from this object and tabPanel. compute repaints through its gPanel array,
   * indexed by panel number, and ReadData reads through its spreadsheet mySS.
   */
  StatletBuilder       m_sb;
  
  /**
   * Starts true and is cleared the first time tabPanel_Action redraws the lists in data mode 2 on
   * tab 1, so that redraw happens at most once.
   */
  boolean bugfix = true;
  
  /**
   * Default of 16 for the multi-factor case. setup lowers it to 2 when m_apptype is 0, then caps
   * it at maxcols-1 because column 0 holds the response. For example, maxcols 10 gives 9 factors.
   */
  int MAXFACTORS = 16;         // the maximum number of factors
  
  /**
   * Zero selects the two-way layout with exactly two factor fields. Any other value gives the
   * multi-factor layout, although several texts and labels test specifically for 1.
   */
  public int           m_apptype;           // the type of analysis to perform
  public int           m_appwidth  = 600;   // the applet window's width
  public int           m_appheight = 400;   // the applet window's height
  int                  maxrows;             // the maximum number of rows to store
  int                  maxcols;             // theoretical maximum number of columns

  /**
   * Sized to MAXFACTORS in setup. compute sets each entry to the number of distinct trimmed labels
   * seen for that factor among complete rows.
   */
  int               []     nlevels;         // the number of levels in each factor
  int                      nfactors;        // the number of factors
  int                      totalcount;      // the total number of observations
  double                   sigmaratio;
  int                      nskewkurt;
  /**
   * Holds the value returned by CreateRangeTest. Interpret skips the pairwise explanation when it
   * is -1.
   */
  int                      nsig;            // the number of significant differences
  
  /**
   * compute recomputes this only when m_apptype is 0. In the multi-factor case it stays true.
   */
  boolean                  balanced;        // true if design is balanced

  /**
   * Marks a missing response value; compute drops rows whose response equals it. Fratio and Pvalue
   * entries also hold it while no F-test value exists.
   */
  double                   DMISSV = -32768.;// a missing value
    
  /**
   * The first nfactors rows count observations per level. When interactions are on, one further
   * row per factor pair (j,k) counts the cell (l,ll) at index ll + l*nlevels[k]. Every row has
   * m_data.n entries.
   */
  int[][]                  groupcount;      // the number of observations in each level
  /**
   * factorlabel[j][k] is the label text of level k of factor j, stored in the order each label was
   * first met.
   */
  String[][]               factorlabel;     // the label for each factor
  /**
   * factorlevel[j][i] is the raw text of factor j in row i, as read by ReadData. compute trims it
   * in place.
   */
  String[][]               factorlevel;      // the values of each factor to use as labels
  
  /**
   * Tab index from the previous tab action. tabPanel_Action uses it to detect when the user leaves
   * tab 0.
   */
  int m_OldNdx;
  /**
   * Width of an 'X' and line height of the current font, passed to StatletBuilder for layout.
   */
  int m_nX;
  int m_nY;
  
  KeyPressManagerPanel keyPressManagerPanel1;
  
  // DATA
  
  public DialogData1       m_data; 
  
  // OTHER OBJECTS
  
  private Statistics       m_s = new Statistics(); 
  private Distributions    m_d = new Distributions();   //  object that computes probabilities
  private OnewayPlot       m_plot = new OnewayPlot();
  /**
   * Created in setup rather than here because its constructor needs m_parentframe, which the
   * constructors set first.
   */
  private AnovaCalculate   m_anova;
  private Misc             m_misc = new Misc();
  Preferences              m_pref = new Preferences();
  
  /**
   * Reallocated to m_data.n entries on each ReadData and passed to Statistics.Stats.
   */
  public int[] sortindex;
  
  /**
   * Stats writes its results into result[0]. Entries 8 and 9 become lowerlim and upperlim, and the
   * whole array is passed to the means-plot and range-test builders.
   */
  double result[][] = new double[1][20];
    
  // RESULTS FROM LAST COMPUTATION

  int noutside;
  int nfaroutside;
  boolean m_overlap;
  
  /**
   * Set from result[0][8] and result[0][9] after each successful fit, and shared by the
   * scatterplot, means plot and range tests.
   */
  double lowerlim;          // lower limit for plots
  double upperlim;          // upper limit for plots
  
  /**
   * Reset to DMISSV at the start of ComputePanel2 and left there when no error estimate exists.
   * Otherwise it keeps the last F value computed, and Interpret treats DMISSV as "no F-tests run".
   */
  double Fratio;            //  the statistical F ratio
  /**
   * One entry per effect, indexed like m_anova.ssq. Entries start as DMISSV and computed values
   * are floored at 0.0001.
   */
  double Pvalue[];          //  P-value from F table
  
  /**
   * t1, t2 and t3 receive the ANOVA, means and range-test text.
   */
  private Table            t1 = new Table();              // tables
  private Table            t2 = new Table();
  private Table            t3 = new Table();
  
  /**
   * p1 to p7 hold the scatterplot, means plot, interaction plot and the four residual and
   * probability plots, in that order.
   */
  private Plot             p1 = new Plot();               // plot panels and displays
  private Plot             p2 = new Plot();
  private Plot             p3 = new Plot();
  private Plot             p4 = new Plot();
  private Plot             p5 = new Plot();
  private Plot             p6 = new Plot();
  private Plot             p7 = new Plot();

  // FLAGS INDICATING WHETHER EACH COMPUTATION NEEDS TO BE DONE
  
  boolean[]                needUpdate;
     
  // TEST DATA  
  
  double survival[] = {0.31,0.45,0.46,0.43,
                          0.8200000000000001,1.10,0.88,0.72,
                          0.43,0.45,0.63,0.76,
                          0.45,0.71,0.66,0.62,
                          0.36,0.29,0.40,0.23,
                          0.92,0.61,0.49,1.24,
                          0.44,0.35000000000000003,0.31,0.40,
                          0.56,1.02,0.71,0.38,
                          0.22,0.21,0.18,0.23,
                          0.30000000000000004,0.37,0.38,0.29,
                          0.23,0.25,0.24,0.22,
                          0.30000000000000004,0.36,0.31,0.33};       /* survival data */
  /**
   * Response values used by example in the multi-factor case; all 36 entries are copied into the
   * sheet.
   */
  double stress[] = {34,32,31,27,
                        24,23,20,21,24,
                        25,35,26,
                        22,22,20,
                        15,10,13,21,
                        20,13,17,
                        17,14,16,
                        15,19,11,
                        16,14,14,
                        7,16,14,
                        9,12};       /* stress data */

  /**
   * Each constructor creates this, sizes it to the window, turns off its layout manager and adds
   * it to the host before setup hands it to StatletBuilder.
   */
  TabPanel tabPanel;

  // CONSTRUCTORS

  /** constructor creating applet object running inside Internet browser*/

  public TwowayExec(Applet a, Frame f, int type,
     int width, int height, int mxr, int mxc, boolean makemenu) {
    // Stores the window size and the row and column limits before setup, because setup reads them.
    // Unlike the other two constructors, this one picks the data mode from testingmenu.
    m_parentframe = f;
    m_apptype = type;    
    m_appwidth = width;
    m_appheight = height;
    maxrows = mxr;
    maxcols = mxc;
    
    // Mode 0 (dialog) unless testingmenu is set, in which case mode 2 (spreadsheet).
    if (testingmenu) {m_datamode = 2;} else {m_datamode = 0;};

    // get the text height

    FontMetrics fm = a.getFontMetrics(a.getFont());
    // Font metrics must be taken before setup, because setup passes m_nX and m_nY to
    // StatletBuilder.
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');          

    /* This creates a TabPanel container using default settings. */ 
        
    tabPanel = new TabPanel();

    /* Since a layout is set by default you have to set the TabPanel's layout 
       to null if you want to control the position of the TabPanel's tabs from 
       your code. If you do not set the layout to null the tabs will be 
       positioned by the TabPanel's LayoutManager. */
       
    tabPanel.setLayout(null);
    
    /* Set the size of the TabPanel. */
    
    tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    
    /* Set the color of the TabPanel. */
    
    tabPanel.setBackground(new Color(12632256));
    
    /* Add the TabPanel to the container. */
    
    a.add("Statlet", tabPanel);  
    // Must come last: setup builds the StatletBuilder on tabPanel, which therefore has to exist
    // and be added already.
    setup(); 
  };
    
  /** constructor creating applet object running inside Internet browser*/

  public TwowayExec(Applet a, Frame f, int type,
     int width, int height, int mxr, int mxc) {
    // Same as the first constructor, but the data mode is fixed at 1, so setup adds a variable
    // list and shows tab 0.
    m_parentframe = f;
    m_apptype = type;    
    m_appwidth = width;
    m_appheight = height;
    maxrows = mxr;
    maxcols = mxc;
    
    m_datamode = 1;

    // get the text height

    FontMetrics fm = a.getFontMetrics(a.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');          

    /* This creates a TabPanel container using default settings. */ 
        
    tabPanel = new TabPanel();
    
    /* Since a layout is set by default you have to set the TabPanel's layout 
       to null if you want to control the position of the TabPanel's tabs from 
       your code. If you do not set the layout to null the tabs will be 
       positioned by the TabPanel's LayoutManager. */
       
    tabPanel.setLayout(null);
    
    /* Set the size of the TabPanel. */
    
    tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    
    /* Set the color of the TabPanel. */
    
    tabPanel.setBackground(new Color(12632256));
    
    /* Add the TabPanel to the container. */
    
    a.add("Statlet", tabPanel);    
    setup(); 
  };

  /** constructor creating program object running on local machine*/

  public TwowayExec (Frame f, String name, int type,
      int width, int height, int mxr, int mxc)
  {  
    // Constructor for a standalone program: takes font metrics from the frame and adds the tab
    // panel to it. It uses data mode 1.
    m_parentframe = f;
    m_apptype = type;    
    m_appwidth = width;
    m_appheight = height;
    maxrows = mxr;
    maxcols = mxc;
    
    m_datamode = 1;

    // get the text height

    FontMetrics fm = f.getFontMetrics(f.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');          

    /* This creates a TabPanel container using default settings. */ 
        
    tabPanel = new TabPanel();
    
    /* Since a layout is set by default you have to set the TabPanel's layout 
       to null if you want to control the position of the TabPanel's tabs from 
       your code. If you do not set the layout to null the tabs will be 
       positioned by the TabPanel's LayoutManager. */
       
    tabPanel.setLayout(null);
    
    /* Set the size of the TabPanel. */
    
    tabPanel.reshape(0, 0, m_appwidth, m_appheight);
    
    /* Set the color of the TabPanel. */
    
    tabPanel.setBackground(new Color(12632256));
    
    /* Add the TabPanel to the container. */
    
    f.add("Statlet", tabPanel); 
    // Runs after tabPanel has been added to the frame, for the same reason as in the applet
    // constructors.
    setup();   
  };

  // END OF CONSTRUCTORS

  /** method to lay out the data-driven display*/
  
  public void setup()
  {
    // A new fitter is made on each setup, tied to the parent frame stored by the constructor.
    m_anova = new AnovaCalculate(m_parentframe);

    // The order matters: the two-way case is forced to 2 first, then the column cap applies to
    // either case. With maxcols 2 only one factor remains.
    if (m_apptype == 0) MAXFACTORS = 2;
    if (MAXFACTORS > maxcols-1) MAXFACTORS = maxcols-1;

    // set up data Object

    m_data = new DialogData1(maxrows);
    // Sized once here. compute later resets only its entries and never reallocates it.
    nlevels = new int[MAXFACTORS];

    m_data.ndist = 0;
    for (int j=0; j<j; j++)
    {
      for (int i=0; i<m_data.n; i++)
        factorlevel[j][i] = "";
    }

    // align the GUI

    if (m_datamode == 0 || m_datamode == 1)
    {
      // In modes 0 and 1 the column count becomes the response plus one per factor; for example,
      // 16 factors give 17 columns. Mode 2 keeps the caller's maxcols.
      maxcols = 1 + MAXFACTORS;
    }

    /* create the statletbuilder */
    
    m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, 
                              m_appheight, maxrows, maxcols, m_data, m_misc, 
                              m_nX, m_nY, m_datamode, false);
                 
    /* set the default options */

    m_data.opts[4] = 1;
    // Default options as used elsewhere here. opts[5]=5 gives LSD intervals in the means table,
    // opts[6]=0 selects the LSD range test, opts[8]=0 plots the first factor, opts[9]=1 fits main
    // effects only, and opts[11]=0 picks the first factor pair. dopts[1] and dopts[2] are the
    // confidence levels for the intervals and the range tests.
    m_data.opts[5] = 5;
    m_data.opts[6] = 0;
    m_data.opts[7] = 0;
    m_data.opts[8] = 0;
    m_data.opts[9] = 1;
    m_data.opts[10] = 0;
    m_data.opts[11] = 0;
    m_data.dopts[1] = m_data.conflevel1;
    m_data.dopts[2] = m_data.conflevel1;

    int top = 70;
    int width = 130;

    if (m_datamode != 0)
    {
      // The variable list is added only outside dialog mode.
      m_sb.AddVariableList();
      width = 130;
    }

    // The response field is added first and the factor fields after it. This makes the response
    // column 0 and factor j column 1+j, the indices ReadData uses.
    m_sb.AddNumericField("Data:", true);
    if (m_apptype != 0)
    {
      // Multi-factor layout: one field for every possible factor, with only the first one
      // labelled.
      for (int j=0; j<MAXFACTORS; j++)
      {
        if (j==0)
          m_sb.AddCharacterField("Factors:");
        else
          m_sb.AddCharacterField("");
      }
    }
    else
    {
      // Two-way layout: exactly two factor fields.
      m_sb.AddCharacterField("Factor 1:");
      m_sb.AddCharacterField("Factor 2:");
    }

    m_sb.HideOtherLists(); 

    // Result panels are added in tab order. Each ComputePanelN method then draws into the matching
    // display listed at the class declaration.
    m_sb.AddPanel(p1, "Scatterplot", true, 2); 
       
    m_sb.AddPanel(t1, "ANOVA", true);

    m_sb.AddPanel(t2, "Means table", true);
    m_sb.AddPanel(p2, "Means plot", true, 2);

    m_sb.AddPanel(t3, "Range tests", true);

    if (m_apptype == 0)
      m_sb.AddPanel(p3, "Interaction plot", false, 0);
    else
      m_sb.AddPanel(p3, "Interaction plot", true, 0);
    m_sb.AddPanel(p4, "Resids vs level", true, 2);
    m_sb.AddPanel(p5, "Resids vs predict", false, 2);
    m_sb.AddPanel(p6, "Resids vs row", false, 2);
    m_sb.AddPanel(p7, "P-plot", false, 2);

    // Twenty flags, all starting true, so the first forced callCompute for any panel draws it.
    needUpdate = new boolean[20];
    for (int j=0; j<20; j++)
      needUpdate[j] = true;

    // show the variable panel

    if (m_datamode == 1)
      tabPanel.showTabPanel(0);
  }
  
  /**
   * Called from handleEvent. It refreshes the variable list when tab 0 is entered in mode 1, or
   * when tab 0 is left in mode 1 or 2. It then performs the one-time list redraw guarded by
   * bugfix.
   */
  void tabPanel_Action(Event event)
  {
    int n = tabPanel.getCurrentPanelNdx();
    if (m_datamode == 1 && n == 0) m_sb.UpdateVarList();
    if ((m_datamode == 1 || m_datamode == 2) &&
       m_OldNdx == 0) m_sb.UpdateVarList();
    
    // Must be stored after the leave-tab-0 test above, which needs the previous index.
    m_OldNdx = n;

    if (bugfix)
    {
      // These early returns leave bugfix set, so the redraw is tried again on later tab actions
      // until mode 2 and tab 1 are met together.
      if (m_datamode != 2) return;
      if (n != 1) return;

      m_sb.RedrawLists();
      
      bugfix = false;
    }
  } 

  /** method to reorder computations to avoid unnecessary duplication*/
  
  public void callCompute(int panel, boolean forceFlag)
  {
    // Without forceFlag, compute always runs. With forceFlag, panel 0 or below is ignored and a
    // panel whose needUpdate flag is false is skipped. For example, after compute(3,…) clears
    // needUpdate[3], callCompute(3,true) does nothing.
    if (!forceFlag)
      compute(panel, forceFlag);
    else
    {
      if (panel <= 0) return;

      if (forceFlag && !needUpdate[panel])
        return;

      compute(panel, forceFlag);
    }
  }

  /** method to perform all necessary computations*/

  public void compute(int panel, boolean forceFlag)
  {
    // compute rereads and refits only for panel 0 (turned into -1) and panel 2; other panels
    // redraw from the fields left by the last fit. calc holds the statistic selection passed to
    // Statistics.Stats.
    boolean[] calc = new boolean[20];
    int nmissing;
    int ndups;
    int i,j,k;
    
    // reset in case it was set previously

    m_data.recompute = -32768;

    // determine what needs to be recomputed

    if (panel == 0) panel = -1;
    // Reading and fitting happen only for a full recompute or for the ANOVA panel. Panels 1 and 3
    // to 10 rely on the arrays left by the last such call.
    if (panel == -1 || panel == 2)
    {    
      // read the data

      m_data.errorFlag = false;
      // ReadData reallocates the per-row arrays to the current row count, so everything below must
      // follow it.
      if (!ReadData()) return;

      // compute the number of factors

      if (m_apptype != 0) 
      {
        // nfactors becomes one more than the highest factor column that has any non-empty cell,
        // tested before trimming. For example, if factors 1 and 3 are filled and 2 is empty,
        // nfactors is 3; every row then fails the complete-row test below, totalcount stays 0 and
        // the error flag is raised.
        nfactors = 0;
        for (int f=0; f<MAXFACTORS; f++)
        {
          for (i=0; i<m_data.n; i++)
          {
            if (factorlevel[f][i].length() != 0)
            {
              nfactors = f + 1;
              break;
            }
          }
        }
      }
      else
        nfactors = 2;

      // The message box appears only when panel is 0 or below; a per-tab call just sets errorFlag.
      // Processing continues, and later steps test errorFlag.
      if (nfactors < 1) 
      {
        if (panel <= 0) m_misc.ErrorMessage("No factors entered.", m_parentframe);
        m_data.errorFlag = true;
      }

      // Tells the fitter how many effects to expect for this factor count and interaction setting
      // opts[9].
      m_anova.GetNumEffects(nfactors, m_data.opts[9]);
      // One count row per main effect plus one per factor pair. For example, 3 factors give 3 + 3
      // = 6 rows, allocated even when interactions are off.
      groupcount = new int[nfactors + (nfactors*(nfactors-1))/2][m_data.n];
      factorlabel = new String[nfactors][m_data.n];

      // recompute the level values and labels for factors

      for (j=0; j< MAXFACTORS; j++) nlevels[j] = 0;
      // Counts complete rows, meaning rows with a present response and a non-blank label for each
      // of the nfactors factors.
      totalcount = 0;
      // For each complete row, factor j's label is replaced in data[1+j][i] by its level index.
      // The index is found by a linear search of factorlabel[j], and unseen labels are appended.
      // For example, labels "B","A","B" code as 0,1,0 and give nlevels 2.
      for (i=0; i<m_data.n; i++) {
        // Cleared first so rows with a missing response stay incomplete.
        m_anova.complete[i] = false;
        if (m_data.data[0][i] != DMISSV)
        {
          boolean valid = true;

          // get rid of leading and trailing blanks

          for (j=0; j<nfactors; j++)
          {
            // The trimmed text is stored back, so the label comparison below and the label lists
            // ignore surrounding blanks.
            factorlevel[j][i] = factorlevel[j][i].trim();
            if (factorlevel[j][i].length() == 0) valid = false;
          }

          // only use complete rows

          if (valid)
          {
            m_anova.complete[i] = true;
            for (j=0; j<nfactors; j++)
            {
              // k runs up to nlevels[j] inclusive. Reaching k == nlevels[j] means no existing
              // label matched, so a new level is created. The match uses compareTo, so "a" and "A"
              // become different levels.
              for (k=0; k<=nlevels[j]; k++)
              {
                if (k == nlevels[j])              // a new distinct value
                {
                  // The numeric data matrix now holds the level index, as a double, in place of
                  // the factor column.
                  m_data.data[j+1][i] = nlevels[j];
                  factorlabel[j][nlevels[j]++] = factorlevel[j][i];
                  break;
                }
                else if (factorlevel[j][i].compareTo(factorlabel[j][k]) == 0)
                {                                 // same as old value
                  m_data.data[j+1][i] = k;
                  break;
                }
              }
            }
            // Counted only after all of the row's factors are coded.
            totalcount++;
          }
        }
      }
      // No complete rows: raises the error flag. The message appears only on a full recompute.
      if (totalcount == 0) 
      {
        if (panel <= 0) m_misc.ErrorMessage("No valid data entered.", m_parentframe);
        m_data.errorFlag = true;
      }
      // All counting and fitting below is skipped once an error was found.
      if (!m_data.errorFlag)
      {
        if (nfactors > MAXFACTORS) nfactors = MAXFACTORS;

        // compute counts for levels and combinations of levels

        for (j=0; j<nfactors; j++)
        {
          // Level counts per factor. Stored codes are doubles, so they are rounded with
          // (int)(0.5+value) before being used as an index.
          for (k=0; k<nlevels[j]; k++)
            groupcount[j][k] = 0;
          for (i=0; i<m_data.n; i++)
          {
            if (m_anova.complete[i])
              groupcount[j][(int)(0.5+m_data.data[1+j][i])]++;
          }
        }
        // Pair rows start right after the main-effect rows, in the order (0,1), (0,2) … (1,2) …,
        // the same order optionsDialog uses for pair names.
        int m = nfactors;
        // Cell counts for factor pairs are built only when interactions are requested (opts[9] >
        // 1).
        if (m_data.opts[9] > 1)
        {
          for (j=0; j<nfactors; j++)
          {
            for (k=j+1; k<nfactors; k++)
            {
              for (int l=0; l<nlevels[j]; l++)
              {
                for (int ll=0; ll<nlevels[k]; ll++)
                {
                  // Cell (l,ll) is stored at ll + l*nlevels[k]; for example, with nlevels[k]=4,
                  // l=1 and ll=2, the index is 6. Each cell rescans all rows.
                  groupcount[m][ll+l*nlevels[k]] = 0;
                  for (i=0; i<m_data.n; i++)
                  {
                    if (m_anova.complete[i] && (m_data.data[1+j][i] == l && 
                                                m_data.data[1+k][i] == ll))
                      groupcount[m][ll+l*nlevels[k]]++;
                  }
                }
              }
              m++;
            }
          }
        }

        // Balanced means every cell of the two-way table has the same count as cell (0,0). A
        // 3-by-4 layout with 4 rows per cell is balanced; dropping one row makes it unbalanced.
        // The multi-factor case is not checked.
        balanced = true;
        if (m_apptype == 0)          // check for balance in the two-way tables
        {
          int commoncount = 0;
          for (i=0; i<m_data.n; i++)
          {
            if (m_anova.complete[i] && (m_data.data[1][i] == 0. &&
                                        m_data.data[2][i] == 0.))
              commoncount++;
          }
          for (j=0; j<nlevels[0]; j++)
          {
            for (k=0; k<nlevels[1]; k++)
            {
              int count = 0;
              for (i=0; i<m_data.n; i++)
              {
                if (m_anova.complete[i] && (m_data.data[1][i] == j &&
                                          m_data.data[2][i] == k))
                  count++;
              }
              if (count != commoncount) balanced = false;
            }
          }
        }

        // construct the data structures required for computation

        nmissing = 0;
        ndups = 0;
        // Sizes the fitter's arrays to the complete-row count. nmissing is passed as 0.
        m_anova.CreateStructures(m_data.n, nfactors, nmissing, m_data.opts[9], nlevels, totalcount);

        // create the complete data arrays

        double sum = 0;
        // k packs the complete rows together. y[k] is the response, yrow[k] the 1-based sheet row,
        // and each factor's level is set for that row. For example, if rows 0 and 2 are complete,
        // yrow is {1, 3}.
        k = 0;
        for (i=0; i<m_data.n; i++)
        {
          if (m_anova.complete[i])
          {
            m_anova.y[k] = m_data.data[0][i];
            m_anova.yrow[k] = i+1;
            sum += m_anova.y[k];
            for (j=0; j<nfactors; j++)
            {
              m_anova.SetLevel(j, k, (int)(0.5+m_data.data[1+j][i]));
            }
            k++;
          }
        }
        // totalcount is positive whenever this point is reached without error. The DMISSV branch
        // covers the zero case.
        if (totalcount > 0)
          m_anova.grandmean = sum/totalcount;
        else
          m_anova.grandmean = DMISSV;

        // fill the XTX matrix

        m_anova.FormXTX();
        // If the sweep fails, compute returns before the needUpdate bookkeeping and panel drawing,
        // leaving errorFlag set; panels drawn later show the data error message.
        if (!m_anova.AnovaSweep(m_misc))
        {
          m_data.errorFlag = true;
          return;
        }
        // Cleared again because the fit succeeded, so panels draw results rather than the error
        // message.
        m_data.errorFlag = false;
        
        // Least-squares means and residuals need the successful sweep above. The means feed panels
        // 3, 4, 5 and 6, and the residuals feed panels 7 to 10.
        m_anova.ComputeLSMeans();
        m_anova.ComputeLSResiduals();
        // Starts from the user's statistic selection, then forces entries 1, 6, 8 and 9 on;
        // entries 8 and 9 become the plot limits.
        for (int n=0; n< 20; n++) calc[n] = m_data.statlist[n];
        calc[1] = true;
        calc[6] = true;
        calc[8] = true;
        calc[9] = true;
        // Statistics run over the whole response column of m_data.n rows, not only over the packed
        // complete rows in m_anova.y.
        m_s.Stats(m_data.data[0], m_data.n, calc, result[0], sortindex, false);
        lowerlim = result[0][8];
        upperlim = result[0][9];
      }
    }

    // compute the graphics and tables

    if (panel == -1)
    {
      // A full recompute marks every panel stale and draws none. A single-panel call marks only
      // that panel current.
      for (i=0; i<20; i++) needUpdate[i] = true;
    }
    else
    {
      needUpdate[panel] = false;
    }
    
    // Each block below draws the requested panel; otherwise, when not forced, it marks dependent
    // panels stale. For example, compute(2,false) marks panels 1 and 3 to 10 stale, while
    // compute(1,false) marks only 3, 4, 5 and 7.
    if (panel == 1) ComputePanel1();
    else 
    {
      if (panel == 2 || panel == 3 || panel == 4 || 
          panel == 5 || panel == 7) {if (!forceFlag) needUpdate[1] = true;}
    }
   
    if (panel == 2) ComputePanel2();
    
    if (panel == 3) ComputePanel3();
    else 
    {
      if (panel == 1 || panel == 2 || panel == 4 || 
          panel == 5 || panel == 7) {if (!forceFlag) needUpdate[3] = true;}
    }

    if (panel == 4)  ComputePanel4();
    else 
    {
      if (panel == 1 || panel == 2 || panel == 3 || 
          panel == 5 || panel == 7) {if (!forceFlag) needUpdate[4] = true;}
    }
    
    if (panel == 5) ComputePanel5();
    else
    {
      if (panel == 1 || panel == 2 || panel == 3 || 
          panel == 4 || panel == 7) {if (!forceFlag) needUpdate[5] = true;}
    }

    if (panel == 6) ComputePanel6();
    else
    {
      if (panel == 2) {if (!forceFlag) needUpdate[6] = true;}
    }

    if (panel == 7) ComputePanel7();
    else
    {
      if (panel == 1 || panel == 2 || panel == 3 || 
          panel == 4 || panel == 5)
        {if (!forceFlag) needUpdate[7] = true;}
    }

    if (panel == 8) ComputePanel8();
    else
    {
      if (panel == 2) {if (!forceFlag) needUpdate[8] = true;}
    }

    if (panel == 9) ComputePanel9();
    else
    {
      if (panel == 2) {if (!forceFlag) needUpdate[9] = true;}
    }

    if (panel == 10) ComputePanel10();
    else
    {
      if (panel == 2) {if (!forceFlag) needUpdate[10] = true;}
    }

    // Only a single-panel call repaints. After a full recompute nothing is drawn or repainted
    // here.
    if (panel > 0) m_sb.gPanel[panel].repaint();
  }

  /** method to construct the scatterplot*/

  public void ComputePanel1()
  {
    // Each ComputePanelN method first checks errorFlag and shows the shared data error text
    // instead of results.
    if (m_data.errorFlag)
    {
      p1.Gron(); p1.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p1.Groff();
      return;
    }
    // opts[8] selects which factor groups the points. Its level codes, counts and labels come from
    // the last fit.
    int f = m_data.opts[8];
    m_plot.CreateScatterplot(p1, totalcount, m_anova.y, m_anova.level[f], m_anova.yrow, nlevels[f], 
      groupcount[f], factorlabel[f], m_data.opts[4], lowerlim, upperlim, 
      m_data.DisplayName[1+f], m_data.DisplayName[0]);
  }

  /** method to construct the ANOVA table*/

  public void ComputePanel2()
  {
    int j,f;

    // check to see if the model was fit

    double mean;

    // The ANOVA table needs the last fit. On error only the message is shown, and Fratio and
    // Pvalue keep their previous values.
    if (m_data.errorFlag)
    {
      t1.Clear();
      t1.AddLine(Misc.DataErrorMessage);
      return;
    }

    // Allocated fresh with every entry DMISSV, so effects that get no F-test keep that value.
    Pvalue = new double[m_anova.ncombs];
    for (int n=0; n<m_anova.ncombs; n++) Pvalue[n] = DMISSV;
    
    String label = "";
    Fratio = DMISSV;
    
    /* Erase and prepare the text panel */
    
    t1.Clear();
    // Tab stops line up the six columns of the header below.
    t1.SetTab(0, 19);
    t1.SetTab(1, 35);
    t1.SetTab(2, 43);
    t1.SetTab(3, 59);
    t1.SetTab(4, 69);
    t1.AddLine("                     ANOVA Table - Type III Sums of Squares");
    t1.AddLine("----------------------------------------------------------------------------");
    t1.AddLine("Response variable: "+m_data.DisplayName[0]);
    t1.AddLine("----------------------------------------------------------------------------");
    t1.AddLine("Source\tSum of Squares\tDf\tMean Square\tF-Ratio\tP-Value");
    t1.AddLine("----------------------------------------------------------------------------");

    // the main effects first, then the interactions

    int index = 0;
    if (m_apptype == 1) t1.AddLine("MAIN EFFECTS");
    // Main effects fill ssq and df from index 0, so index equals f in this loop. Each mean square
    // is ssq/df; for example, ssq 24 with 2 df gives 12.
    for (f=0; f<nfactors; f++)
    {
      mean = m_anova.ssq[index]/m_anova.df[index];
      // Two-way rows show only the factor name. Multi-factor rows are prefixed with the fitter's
      // first code character for that factor and a colon.
      if (m_apptype == 0)
        label = Misc.FixedString(m_data.DisplayName[1+f], 19);
      else
        label = Misc.FixedString(m_anova.factor[f*m_anova.MAXI] + ":" + m_data.DisplayName[1+f], 19);
      // An F-test needs positive error df and error mean square. Otherwise the row omits F and P,
      // and Fratio stays DMISSV. For example, a mean square of 12 with mse 3 gives F = 4.
      if (m_anova.dfe > 0 && m_anova.mse > 0)
      {
        Fratio = mean/m_anova.mse;
        // P is the upper tail of the F distribution with (effect df, error df). It is floored at
        // 0.0001 so the table never shows 0.
        Pvalue[f] = 1.0 - Distributions.snedecor(Fratio, m_anova.df[index], m_anova.dfe);
        if (Pvalue[f] < 0.0001) Pvalue[f] = 0.0001;
        t1.AddLine(
               label + "\t" + 
               Misc.toString(m_anova.ssq[index]) + "\t" +
               m_anova.df[index] + "\t" + 
               Misc.toString(mean) + "\t" +
               Misc.ShowFixed(Fratio, 2) + "\t" +
               Misc.ShowFixed(Pvalue[f], 4));
      }
      else
      {
        t1.AddLine(
               label + "\t" + 
               Misc.toString(m_anova.ssq[index]) + "\t" +
               m_anova.df[index] + "\t" + 
               Misc.toString(mean));
      }
      index++;
    }
    if (m_data.opts[9] > 1 && m_apptype == 1) t1.AddLine("INTERACTIONS");
    // Interaction effects follow the main effects from index nfactors. Effects not in the model
    // are skipped, and their Pvalue stays DMISSV.
    for (f=nfactors; f<m_anova.ncombs; f++)
    {
      if (!m_anova.inmodel[f]) continue;

      if (m_apptype != 0)
      {
        label = "";
        // Builds the label by joining the non-blank code characters stored in this effect's
        // MAXI-wide slot.
        for (j=0; j<m_anova.MAXI; j++) if (m_anova.factor[j+f*m_anova.MAXI] != ' ')
          label += m_anova.factor[j+f*m_anova.MAXI];
        label = Misc.FixedString(label, 19);
      }
      else
        label = "INTERACTION";
      mean = m_anova.ssq[f]/m_anova.df[f];
      if ((m_anova.dfe > 0 && m_anova.mse > 0))
      {
        Fratio = mean/m_anova.mse;
        Pvalue[f] = 1.0 - Distributions.snedecor(Fratio, m_anova.df[f], m_anova.dfe);
        if (Pvalue[f] < 0.0001) Pvalue[f] = 0.0001;
        t1.AddLine(
               label + "\t" + 
               Misc.toString(m_anova.ssq[f]) + "\t" +
               m_anova.df[f] + "\t" + 
               Misc.toString(mean) + "\t" +
               Misc.ShowFixed(Fratio, 2) + "\t" +
               Misc.ShowFixed(Pvalue[f], 4));
      }
      else
      {
        t1.AddLine(
               label + "\t" + 
               Misc.toString(m_anova.ssq[f]) + "\t" +
               m_anova.df[f] + "\t" + 
               Misc.toString(mean));
      }
    }
    // The residual row uses the error sums from the sweep. The final row shows the corrected
    // total.
    if (m_apptype == 1) t1.BlankLine();
    t1.AddLine(
               "RESIDUAL\t" + 
               Misc.toString(m_anova.sse) + "\t" +
               m_anova.dfe + "\t" + 
               Misc.toString(m_anova.mse));
    t1.AddLine("----------------------------------------------------------------------------");
    t1.AddLine(
               "Total (corr.)\t" + 
               Misc.toString(m_anova.totalcorrectedssq) + "\t" +
               m_anova.totalcorrecteddf);


    t1.AddInterpret(this);
  }

  /** method to construct the means table*/

  public void ComputePanel3()
  {
    // Draws each level mean with its count, standard error and an interval chosen by opts[5].
    int f,i,j,k;

    // check to see if the model was fit

    if (m_data.errorFlag)
    {
      t2.Clear();
      t2.AddLine(Misc.DataErrorMessage);
      return;
    }

    String factorname;

    double multiplier = 0;
    
    /* Erase and prepare the text panel */
    
    t2.Clear();
    t2.SetTab(0, 15);
    t2.SetTab(1, 22);
    t2.SetTab(2, 36);
    t2.SetTab(3, 50);
    t2.SetTab(4, 64);
    String dash = "---------------";
    String dash15 = dash + dash;
    String dash20 = dash15 + dash;
    String dash25 = dash20 + dash + dash;

    // The user's percentage becomes a fraction and then a two-sided quantile; for example, 95
    // becomes 0.95 and then 0.975.
    double userconf = m_data.dopts[1]/100.0;
    double origconf = 1.0 - (1.0 - userconf)/2.0;

    // Heading by interval type. Types 2 and 4 have no heading line.
    switch (m_data.opts[5])
    {
      case 0:
        t2.AddLine("Table of means");
        break;
      case 1:
        t2.AddLine("Table of means with standard error intervals");
        break;
      case 3:
        t2.AddLine("Table of means with " + m_data.dopts[1] + " percent confidence intervals");
        break;
      case 5:
        t2.AddLine("Table of means with " + m_data.dopts[1] + " percent LSD intervals");
        break;
      case 6:
        t2.AddLine("Table of means with " + m_data.dopts[1] + " Tukey HSD intervals");
        break;
      case 7:
        t2.AddLine("Table of means with " + m_data.dopts[1] + " percent Scheffe intervals");
        break;
      case 8:
        t2.AddLine("Table of means with " + m_data.dopts[1] + " percent Bonferroni intervals");
        break;
    }
    t2.AddLine(dash25);
    t2.AddLine("Response variable: "+m_data.DisplayName[0]);
    t2.AddLine(dash25);
    switch (m_data.opts[5])
    {
      case 0:
        t2.AddLine("\tCount  Mean");
        break;
      default:
        t2.AddLine("\tCount  Mean          Stnd. error   Lower limit   Upper limit");
        break;
    }
    t2.AddLine(dash25);

    // The first row is the total count with the adjusted grand mean from the fitter.
    t2.AddLine("Total\t" + m_anova.n + "\t" + Misc.toString(m_anova.adjgrandmean));

    // determine the overall number of means

    f = nfactors;
    // One block of means per main effect, plus one per factor pair when interactions are on.
    if (m_data.opts[9] > 1) f += (nfactors*(nfactors-1))/2;

    // create the means for each factor

    for (i=0; i<f; i++)
    {
      t2.BlankLine();
      int origk = 0;
      int fj = 0;
      int fk = 0;
      if (i < nfactors)
        t2.AddLine(m_data.DisplayName[1+i]);
      else
      {
        // For a pair block, the first two codes in the fitter's factor slot, minus 65, give the
        // two factor indices used for names, level counts and labels.
        fj = m_anova.factor[i*m_anova.MAXI] - 65;
        fk = m_anova.factor[1+i*m_anova.MAXI] - 65;
        t2.AddLine(m_data.DisplayName[1+fj] + " by " + m_data.DisplayName[1+fk]);
      }

      // k is the offset of block i in lsmean: the sum of earlier block sizes, where a main block
      // has nlevels entries and a pair block the product of its two factors' levels. For example,
      // with nlevels {3, 4}, the pair block starts at 7 and has 12 means.
      k = 0;
      for (int kk=0; kk<i; kk++) k += (kk < nfactors) ? nlevels[kk] :
        nlevels[m_anova.factor[kk*m_anova.MAXI] - 65]*nlevels[m_anova.factor[1+kk*m_anova.MAXI] - 65];
      if (i < nfactors)
        origk = nlevels[i];
      else
        origk = nlevels[fj]*nlevels[fk];
      for (j=0; j<origk; j++)
      {
        // Standard error is the fitter's relative sigma scaled by the root mean square error.
        double stderr = m_anova.lssigma[k+j]*Math.sqrt(m_anova.mse);
        // Half-width multipliers: 1 for plain standard errors, a t quantile for separate
        // intervals, and 0.5·√2·t for LSD, so two intervals overlap exactly at the least
        // significant difference. Tukey and Scheffe likewise take half of their pairwise critical
        // values.
        switch (m_data.opts[5])
        {
          case 1:
          case 2:
            multiplier = 1.;
            break;
          case 3:
            multiplier = Distributions.invstudent(origconf, m_anova.dfe);
            break;
          case 5:
            multiplier = 0.5*Math.sqrt(2.0)*Distributions.invstudent(origconf, m_anova.dfe);
            break;
          case 6:
            double oconf = userconf;
            multiplier = 0.5*Distributions.student_range(m_anova.dfe, origk, oconf);
            break;
          case 7:
            oconf = userconf;
            multiplier = 0.5*Math.sqrt(2.0*(origk-1))*Math.sqrt(Distributions.invsnedecor(oconf, 
                    origk-1, m_anova.dfe));
            break;
          case 8:
            // Bonferroni splits the error rate over origk(origk-1)/2 pairs. For example, 95% with
            // 4 levels gives 6 pairs and 1 - 0.025/6 ≈ 0.99583.
            oconf = 1.0 - 0.5*(1.0-userconf)/((0.5*origk*(origk-1)));
            multiplier = 0.5*Math.sqrt(2.0)*Distributions.invstudent(oconf, m_anova.dfe);
            break;

        }
 
        if (i < nfactors)
          factorname = factorlabel[i][j];
        else
        {
          // In a pair block, j/nlevels[fk] is the level of the first factor and j%nlevels[fk] the
          // level of the second. For example, with 4 levels in fk, j=6 gives (1,2), matching the
          // cell layout of groupcount.
          factorname = factorlabel[fj][j/nlevels[fk]] + "," +
            factorlabel[fk][j%nlevels[fk]];
        }
        factorname = Misc.FixedString(factorname, 15);
        if (m_data.opts[5] == 0)
          t2.AddLine(factorname + "\t" +
              groupcount[i][j] + "\t" + 
              Misc.toString(m_anova.lsmean[k+j]));
        else
          t2.AddLine(factorname + "\t" +
              groupcount[i][j] + "\t" + 
              Misc.toString(m_anova.lsmean[k+j]) + "\t" +
              Misc.toString(stderr) + "\t" +
              Misc.toString(m_anova.lsmean[k+j] - multiplier*stderr) + "\t" +
              Misc.toString(m_anova.lsmean[k+j] + multiplier*stderr));
      }
    }
    t2.AddLine(dash25);
    // With unbalanced data the table notes that the means are least-squares adjusted.
    if (!balanced)
    {
      t2.BlankLine();
      t2.AddLine("NOTE: The means shown are least squares means."); 
      t2.AddLine("They have been adjusted for the imbalance in the data.");
    }
    t2.AddInterpret(this);
  }

  /** method to construct the means plot*/

  public void ComputePanel4()
  {    
    // Takes the main-effect block of the factor chosen by opts[8] from the fitted means and passes
    // it, with the interval settings, to the means plot builder.
    if (m_data.errorFlag)
    {
      p2.Gron(); p2.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p2.Groff();
      return;
    }

    double[] means;
    double[] sigmas;
    int k;

    // Main-effect blocks are stored one after another, so the offset is the sum of nlevels for
    // earlier factors. For example, with nlevels {3, 4, 2}, factor 2 starts at 7.
    int plotindex = m_data.opts[8];
    means = new double[nlevels[plotindex]];
    sigmas = new double[nlevels[plotindex]];
    k = 0;
    for (int i=0; i<plotindex; i++) k += nlevels[i];
    for (int i=0; i<nlevels[plotindex]; i++)
    {
      means[i] = m_anova.lsmean[i+k];
      sigmas[i] = m_anova.lssigma[i+k];
    }
    // The plot also gets the error mean square and df so it can build the same interval types as
    // the means table.
    m_plot.CreateMeansplot(p2, m_data, nlevels[plotindex], groupcount[plotindex], 
        factorlabel[plotindex], m_data.opts[4], lowerlim, upperlim, means, sigmas, 
        m_data.opts[5], m_data.dopts[1], result, m_anova.mse, m_anova.dfe, m_d, 
        m_data.DisplayName[1+plotindex], m_data.DisplayName[0]);
  }

  /** method to construct the range tests table*/

  public void ComputePanel5()
  {
    // check to see if the model was fit

    if (m_data.errorFlag)
    {
      t3.Clear();
      t3.AddLine(Misc.DataErrorMessage);
      return;
    }

    // Slices the same main-effect block as the means plot, but uses the range-test settings
    // opts[6], dopts[2] and opts[7].
    int plotindex = m_data.opts[8];
    double[] means;
    double[] sigmas;
    int k;

    means = new double[nlevels[plotindex]];
    sigmas = new double[nlevels[plotindex]];
    k = 0;
    for (int i=0; i<plotindex; i++) k += nlevels[i];
    for (int i=0; i<nlevels[plotindex]; i++)
    {
      means[i] = m_anova.lsmean[i+k];
      sigmas[i] = m_anova.lssigma[i+k];
    }
    // The returned count of significant pairs is kept for Interpret.
    nsig = m_plot.CreateRangeTest(t3, m_data, nlevels[plotindex], groupcount[plotindex], 
        factorlabel[plotindex], m_data.opts[4], lowerlim, upperlim, means, sigmas, 
        m_data.opts[6], m_data.dopts[2], result, m_anova.mse, m_anova.dfe, m_d, m_s, 
        m_data.opts[7], m_data.DisplayName[1+plotindex], m_data.DisplayName[0]);

    t3.AddInterpret(this);  
  }

  /** method to construct the interaction plot*/

  public void ComputePanel6()
  {    
    // Plots the least-squares cell means of the factor pair chosen by opts[11].
    if (m_data.errorFlag)
    {
      p3.Gron(); p3.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p3.Groff();
      return;
    }

    // With main effects only, there are no cell means to plot.
    if (m_data.opts[9] == 1)
    {
      p3.Gron(); p3.Wput("Interaction not estimated.", 2, 0.1, 0.9, 0);
      p3.Wput("Return to ANOVA tab and press Options button.", 2, 0.1, 0.8, 0);
      p3.Groff();
      return;
    }

    // The offset skips every main-effect block, then the earlier pair blocks. For example, with
    // nlevels {2, 3, 4} and pair 0 combining the first two factors, pair 1 starts at 9 + 6 = 15.
    int pair = m_data.opts[11];
    int k = 0;
    for (int j=0; j<nfactors; j++) k += nlevels[j];
    
    for (int i=0; i<pair; i++)
    {
        int x = m_anova.factor[0+(i+nfactors)*m_anova.MAXI] - 65;
        int y = m_anova.factor[1+(i+nfactors)*m_anova.MAXI] - 65;
        k += nlevels[x]*nlevels[y];
    }
    // The selected pair's factor indices come from the fitter's codes in slot nfactors+pair; its
    // means are laid out with the second factor varying fastest.
    int x = m_anova.factor[0+(pair+nfactors)*m_anova.MAXI] - 65;
    int y = m_anova.factor[1+(pair+nfactors)*m_anova.MAXI] - 65;
    double[] means = new double[nlevels[x]*nlevels[y]];
    for (int j=0; j<nlevels[x]*nlevels[y]; j++)
        means[j] = m_anova.lsmean[j+k];
    m_plot.CreateInteractionPlot(p3, nlevels[x], nlevels[y], factorlabel[x], factorlabel[y], 
               means, m_data.opts[10], 
               m_data.DisplayName[1+x], m_data.DisplayName[1+y], m_data.DisplayName[0]);
  }

  /** method to construct the plot of residuals versus level*/

  public void ComputePanel7()
  {    
    // Residuals grouped by the factor chosen by opts[8]; the mode argument 0 is passed to the
    // residual plot builder.
    if (m_data.errorFlag)
    {
      p4.Gron(); p4.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p4.Groff();
      return;
    }

    int plotindex = m_data.opts[8];
    m_plot.CreateResidualplot(p4, m_anova.y, m_anova.yrow, m_anova.residual, nlevels[plotindex], 
        groupcount[plotindex], factorlabel[plotindex], 0, m_data.DisplayName[1+plotindex]);
  }

  /** method to construct the plot of residuals versus predicted values*/

  public void ComputePanel8()
  {    
    // Same builder with mode 1. The first factor's level data are passed for grouping.
    if (m_data.errorFlag)
    {
      p5.Gron(); p5.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p5.Groff();
      return;
    }

    m_plot.CreateResidualplot(p5, m_anova.y, m_anova.yrow, m_anova.residual, nlevels[0], 
        groupcount[0], factorlabel[0], 1, m_data.DisplayName[1]);
  }

  /** method to construct the plot of residuals versus row number*/

  public void ComputePanel9()
  {    
    // Same builder with mode 2. It also receives the rows from yrow.
    if (m_data.errorFlag)
    {
      p6.Gron(); p6.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p6.Groff();
      return;
    }

    m_plot.CreateResidualplot(p6, m_anova.y, m_anova.yrow, m_anova.residual, nlevels[0], 
        groupcount[0], factorlabel[0], 2, m_data.DisplayName[1]);
  }

  /** method to construct the probability plot*/

  public void ComputePanel10()
  {    
    // Normal probability plot of the m_anova.n residuals from the last fit.
    if (m_data.errorFlag)
    {
      p7.Gron(); p7.Wput(Misc.DataErrorMessage, 2, 0.1, 0.9, 0);
      p7.Groff();
      return;
    }

    m_plot.CreateProbabilityPlot(p7, m_anova.residual, m_anova.n, 0, true, m_d, m_s, m_anova);
  }

  /** method to replace each value in x by its rank (ties get the average rank) and to return the
      sum of t^3 - t over all groups of t tied values*/

  double RankData(double x[], int n)
  {
    // The index table gives the visiting order. The first pass walks that order, adding positions
    // j+1 and counting entries within each run of equal values; when the value changes, it writes
    // the run's average position to every member. For example, values {5, 3, 5} visited in order
    // 3, 5, 5 get ranks 2.5, 1, 2.5.
    int[] index = new int[n];
    m_s.IndexTable(x, n, index, false);

    // assign the ranks in sorted order

    int ranksum = 0;
    int nties = 0;
    double now = DMISSV;
    for (int j=0; j<n; j++)
    {
      double last = now;
      now = x[index[j]];
      if (j == 0)
      {
        ranksum = j + 1;
        nties = 1;
      }
      else if (now != last)
      {
        double rank = (double)ranksum/nties;
        for (int m=0; m<nties; m++)
          x[index[j-m-1]] = rank;
        ranksum = j + 1;
        nties = 1;
      }
      else
      {
        ranksum += j + 1;
        nties++;
      }
    }
    // The last run has no following change, so it is written here. With n 0 nothing is written.
    double rank = (double)ranksum/nties;
    for (int m=0; m<nties; m++)
      x[index[n-m-1]] = rank;

    // sum the tie corrections over the groups of equal ranks

    double sumcube = 0.0;
    // The second pass counts runs of equal ranks, skipping DMISSV, and adds t³ − t per run. For
    // example, one pair of ties adds 8 − 2 = 6.
    int count = 0;
    double current = DMISSV;
    for (int j=0; j<n; j++)
    {
      double previous = current;
      current = x[index[j]];
      if (current != DMISSV)
      {
        if (current != previous && count != 0)
        {
          sumcube += (double)count*count*count - count;
          count = 1;
        }
        else
          count++;
      }
    }
    return sumcube + ((double)count*count*count - count);
  }

  /** methods for reading data from VariableLists etc. into the DialogData structure*/

  // reading data

  public boolean ReadData()
  {
    // Row count follows the last used sheet row. The per-row arrays complete, factorlevel and
    // sortindex are reallocated to it on every read.
    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
    m_data.ConstructDataMatrix(maxcols);
    m_anova.complete = new boolean[m_data.n];
    factorlevel = new String[MAXFACTORS][m_data.n];
    sortindex = new int[m_data.n];
  
    m_data.ColumnName[0] = m_sb.GetColumnName(0);
    m_data.DisplayName[0] = m_sb.GetDisplayName(0);
    // The response is read as numbers into data[0]. Factor columns are read as text into
    // factorlevel, and compute later writes their level codes into data[1+j].
    m_sb.ReadData(0, m_data.ColumnName[0], m_data.data[0], m_data.n);
    for (int j=0; j<MAXFACTORS; j++)
    {
      m_data.ColumnName[1+j] = m_sb.GetColumnName(1+j);
      m_data.DisplayName[1+j] = m_sb.GetDisplayName(1+j);
      m_sb.ReadData(1+j, m_data.ColumnName[1+j], factorlevel[j], m_data.n);
    }
    // Records the read time in the data object.
    m_data.lasttimeread = System.currentTimeMillis();
    return true;
  }

  /** methods to process user interface events */

  public boolean handleEvent(Event evt)
  {
    // Only tab-panel actions are handled and consumed. Every other event returns false.
    if (evt.target == tabPanel && evt.id == Event.ACTION_EVENT)
    {
      tabPanel_Action(evt);
      return true;
    }
    return false;
  }

  // INTERPRETATION

  public String Interpret(int panel)
  {
    // Text depends on results from the last compute and panel draw, so calling it before those run
    // describes stale or default values.
    String text = "";
    int f = m_data.opts[8];

    switch (panel)
    {
      case 0:
        if (m_apptype == 0)
          text += "This procedure performs a twoway analysis of variance. ";
        else
          text += "This procedure performs an analysis of variance for "+
            "experiments involving up to 16 crossed factors. ";
        text += "Enter the data for the response variable into the first " +
              "column. ";
        if (m_apptype == 0)
        {
          text += "In the second column, enter a factor code (numeric or " +
            "character) identifying the levels of the first factor. " +
            "In the third column, enter a factor code (numeric or " +
            "character) identifying the levels of the second factor. ";
        }
        else
        {
          text += "In the other columns, enter factor codes (numeric or character) "+
            "identifying the levels of each factor. ";
        }
        text += "\n\nThe statlet will then construct various statistical tests " +
                "and graphs to compare the level means for each factor. " +
                "The F-test in the ANOVA table will test whether there are " +
                "any significant differences amongst the means. If there "+
                "are, Range Tests will tell you which means are significantly "+
                "different from which others. ";
        if (m_apptype == 0)
          text += "You may also test for the presence of interactions "+
                  "between the two factors. ";
        else
          text += "You may also test for the presence of interactions "+
                  "between the factors. ";
        text +=
               "The various plots will help you judge the practical significance " +
               "of the results, as well as allow you to look for possible " +
               "violations of the assumptions underlying the analysis of variance. ";
                
        break;
      case 1:
        text += "This plot shows the " + totalcount + " data values plotted by " + m_data.DisplayName[1+f] + ". ";
        text += "To select a different factor, press the Options button. ";
        break;
      case 2:
        if (m_apptype == 0 && m_data.opts[9] == 1)
        {
          text += "The ANOVA table decomposes the variance of the data into "+
                "three components: ";
          text += "a component due to differences between levels of " + m_data.DisplayName[1] + ", ";
          text += "a component due to differences between levels of " + m_data.DisplayName[2] + ", ";
          text += "and a residual component. ";
          text += "NOTE: use the Options button to add an interaction term to the analysis. ";
        }
        else if (m_apptype == 0)
        {
          text += "The ANOVA table decomposes the variance of the data into "+
                "four components: ";
          text += "a component due to differences between levels of " + m_data.DisplayName[1] + ", ";
          text += "a component due to differences between levels of " + m_data.DisplayName[2] + ", ";
          text += "a component due to interactions between " + m_data.DisplayName[1] + " and " + m_data.DisplayName[2] + ", ";
          text += "and a residual component. ";
        }
        else
        {
          text += "The ANOVA table decomposes the variance of the data into "+
                "several components: ";
          text += "components due to differences between levels of each factor (the main effects), ";
          text += "component dues to interactions between the factors, " +
                "and a residual component. ";
        }

        // DMISSV here means ComputePanel2 ran no F-test. The text says whether that was because of
        // zero error df or zero error sum of squares; in any other case nothing is added.
        if (Fratio == DMISSV)
        {
          if (m_anova.dfe == 0)
            text += "\n\nThe normal F-test could not be run because " +
                    "there are no degrees of freedom from which to " + 
                    "estimate the error. ";
          else if (m_anova.sse == 0.)
            text += "\n\nThe normal F-test could not be run because " +
                    "the error sum of squares equal 0.0. ";
        }
        else
        {
          text += "\n\nF-tests have been run to determine which factors are " +
                  "statistically significant. ";
          if (m_apptype == 0)
          {
            // In the two-way case Pvalue 0 and 1 are the main effects and 2 the interaction. Index
            // 2 is read only when interactions are on.
            if (Pvalue[0] >= Preferences.alpha && Pvalue[1] >= Preferences.alpha &&
                 (m_data.opts[9] == 1 || Pvalue[2] >= Preferences.alpha))
              text += "Since all of the P-values are greater than or equal to "+Misc.toString(Preferences.alpha) + ", " +
                     "none of the effects are significant at the " + Preferences.conflevel + "% confidence level.";
            else
            {
              text += "The following factors have P-values below " + Misc.toString(Preferences.alpha) + " and thus "+
                      "correspond to statistically significant effects:\n\n";
              if (Pvalue[0] < Preferences.alpha) text += "  " + m_data.DisplayName[1] + "\n";
              if (Pvalue[1] < Preferences.alpha) text += "  " + m_data.DisplayName[2] + "\n";
              if (m_data.opts[9] == 2 && Pvalue[2] < Preferences.alpha) 
                  text += "  " + m_data.DisplayName[1] + " by " + m_data.DisplayName[2] + " interaction";
            }
          }
          else
          {
            text += "The following factors and interactions have P-values below " + Preferences.alpha + " "+
                      "and are thus statistically significant at the " + Preferences.conflevel + "% confidence level:\n\n";
            // Multi-factor case: lists each effect whose P-value is below alpha. Interaction names
            // are built from the fitter's codes up to the first blank.
            for (int j=0; j<m_anova.ncombs; j++)
            { 
              if (!(Pvalue[j] < Preferences.alpha)) continue;
              String str;
              if (j >= nfactors )
              {
                str = "";
                for (int k=0; k<m_anova.MAXI; k++)
                {
                  if (m_anova.factor[k+j*m_anova.MAXI] == ' ') break;
                  int fac = m_anova.factor[k+j*m_anova.MAXI] - 65;
                  if (k == 0)
                    str += m_data.DisplayName[fac+1];
                  else
                    str += " by " + m_data.DisplayName[fac+1];
                }
              }
              else
                str = m_data.DisplayName[j+1];
              text += str + "\n";
            }
          }
        }

        break;
      case 3:
      case 4:
        if (panel == 3)
        {
          text += "This table shows the mean for each level of the factors. ";
          if (m_data.opts[9] > 1) 
            text += "It also shows means for different combinations of the factors. ";
        }
        else
        {
          // The means plot text names the factor chosen by opts[8].
          text += "This plot shows the mean for each level of " + m_data.DisplayName[1+m_data.opts[8]] + ". ";
        }
        if (!balanced) text += "Since the data is unbalanced (not all groups appear "+
                "in the same rows), the means shown are adjusted for the "+
                "missing values (called least squares means). ";

        // Interval type 0 shows no intervals, so the interval explanation is skipped.
        if (m_data.opts[5] == 0) break;

        if (panel == 3)
        {
          text += "It also shows the standard error of each mean, which is a measure of its "+
              "sampling variability. ";
          text += "\n\nThe table also displays an interval around each "+
                "mean. ";
        }
        else
        {
          text += "It also displays an interval around each "+
                "mean. ";
        }
        switch (m_data.opts[5])
        {
          case 1:
          case 2:
            text += "The intervals currently displayed equal the mean plus and minus one standard error. ";
            break;
          case 3:
          case 4:
            text += "The intervals currently displayed are " + m_data.dopts[1] + "% confidence intervals "+
                    "for each mean separately. ";
            text += m_data.dopts[1] + "% of such intervals will contain the true means. ";
            break;
          case 5:
            text += "The intervals currently displayed are based on "+
                "Fisher's least significant difference (LSD) procedure. ";
            text += "They are constructed in such a way that if two means "+
                "are the same, their intervals will overlap " + m_data.dopts[1] + "% of the time. ";
            break;
          case 6:
            text += "The intervals currently displayed are based on "+
                "Tukey's honestly significant difference (HSD) procedure. ";
            text += "They are constructed in such a way that if all "+
                "the means are the same, all the intervals will overlap " + m_data.dopts[1] + "% of the time. ";
            break;
          case 7:
            text += "The intervals currently displayed are based on "+
                "Scheffe's multiple comparison procedure. ";
            text += "They are constructed in such a way that if all "+
                "the means are the same, all the intervals will overlap "+
                "at least " + m_data.dopts[1] + "% of the time. ";
            break;
          case 8:
            text += "The intervals currently displayed are based on "+
                "Bonferroni's multiple comparison procedure. ";
            text += "They are constructed in such a way that if all "+
                "the means are the same, all the intervals will overlap "+
                "at least " + m_data.dopts[1] + "% of the time. ";
            break;
        }
        text += "\n\nYou can display the intervals graphically by "+
                "pressing the Means Plot tab. ";
        text += "In the Range Tests, these intervals are used to determine "+
                "which means are significantly different from which others. ";
        break;
      case 5:
        text += "This table applies a multiple comparison procedure to "+
                "determine which means are significantly different from "+
                "which others. ";

        // When the range test returned -1, only the opening sentence is given.
        if (nsig != -1)
        {
          text += "The bottom half of the output shows the estimated difference "+
                "between each pair of means. ";
          if (nsig > 1)
            text += "An asterisk has been placed next to " + nsig + " pairs, "+
                    "indicating that these pairs show statistically significant "+
                    "differences at the " + m_data.dopts[2] + "% confidence level. ";
          else if (nsig == 1)
            text += "An asterisk has been placed next to 1 pair, indicating that "+
                    "this pair shows a statistically significant difference "+
                    "at the " + m_data.dopts[2] + "% confidence level. ";
          else
            text += "There are no statistically significant differences "+
                    "between any pair of means at the " + m_data.dopts[2] + "% confidence level. ";
          // Type 6 compares against a control and gets no homogeneous-group text.
          if (m_data.opts[6] != 6)
          {
            text += "At the top of the page, homogenous groups are identified using "+
                "columns of X's. ";
            text += "Within each column, the levels containing X's form a group of "+
                "means within which there are no statistically significant "+
                "differences. ";
          }
          text += "\n\n";
          switch (m_data.opts[6])
          {
            case 0:
              text += "The method currently being used to discriminate among the means is "+
                       "Fisher's least significant difference (LSD) procedure. ";
              break;
            case 1:
              text += "The method currently being used to discriminate among the means is "+
                       "Tukey's honestly significant difference (HSD) procedure. ";
              break;
            case 2:
              text += "The method currently being used to discriminate among the means is "+
                       "Scheffe's multiple comparison procedure. ";
              break;
            case 3:
              text += "The method currently being used to discriminate among the means is "+
                       "Bonferroni's multiple comparison procedure. ";
              break;
            case 4:
              text += "The method currently being used to discriminate among the means is "+
                       "the Newman-Keuls multiple comparison procedure. ";
              break;
            case 5:
              text += "The method currently being used to discriminate among the means is "+
                       "Duncan's multiple comparison procedure. ";
              break;
            case 6:
              text += "The method currently being used to discriminate among the means is "+
                       "the Dunnett's procedure to compare groups against a control. ";
              break;
          }
          // The risk shown is 100 minus the range-test level; for example, 95 gives 5%.
          if (m_data.opts[6] == 0)
            text += "With this method, there is a " + (100.-m_data.dopts[2]) + "% risk of calling "+
                    "each pair of means significantly different when the actual difference equals 0. ";
          else
            text += "With this method, there is no more than a " + (100. - m_data.dopts[2]) + "% risk of calling "+
                    "each pair of means significantly different when the actual difference equals 0. ";
        }
        break;
      case 6:
        if (m_data.opts[9] == 1)
        {
          text += "Currently, the model does not contain an interaction. ";
          text += "To add one, select the ANOVA tab and press the Options button. ";
        }
        else
        {
          // Uses the same pair slot as ComputePanel6, so the names match the plotted pair.
          int x = m_anova.factor[0 + (m_data.opts[11]+nfactors)*m_anova.MAXI] - 65;
          int y = m_anova.factor[1 + (m_data.opts[11]+nfactors)*m_anova.MAXI] - 65;
          text += "This interaction plot is useful for interpreting the interaction between "+
              m_data.DisplayName[1+x] + " and " + m_data.DisplayName[1+y] + ". ";
          // opts[10] chooses which factor's levels become the lines.
          if (m_data.opts[10] == 1)
          {
            text += "The " + nlevels[x] + " lines drawn on the graph represent each "+
                "of the levels of " + m_data.DisplayName[1+x] + ". ";
            text += "They connect the least squares means for the " + nlevels[y] + " "+
                "levels of " + m_data.DisplayName[1+y] + ". ";
          }
          else
          {
            text += "The " + nlevels[y] + " lines drawn on the graph represent each "+
                "of the levels of " + m_data.DisplayName[1+y] + ". ";
            text += "They connect the least squares means for the " + nlevels[x] + " "+
                "levels of " + m_data.DisplayName[1+x] + ". ";
          }
          text += "If there was absolutely no interaction, these lines would be parallel. ";
          text += "The stronger the interaction, the more different the shape of the lines. ";
        }
        break;
      case 7:
        text += "This plot shows the residuals within each group. ";
        text += "The residuals are equal to the observed data minus the values "+
                "predicted by the model. ";
        text += "You should check this plot to be sure that the variability "+
                "within each group is approximately the same. ";
        break;
      case 8:
        text += "This plot shows the residuals versus predicted values. ";
        text += "The residuals are equal to the observed values minus the "+
                  "values predicted by the model. ";
        text += "This plot is useful for detecting heteroscedasticity, "+
                "in which the variance changes together with the mean. ";
        text += "If the points make a general funnel-shaped pattern, it indicates "+
                "a type of heteroscedasticity that can often be corrected "+
                "by transforming the data. ";
        text += "In such cases, you should consider selecting a transformation "+
                "for the data. ";
        break;
      case 9:
        text += "This plot shows the residuals versus row number. ";

        
        text += "The plot should show a random scatter. ";
        break;
      case 10:
        text += "If the residuals come from a normal distribution, they should fall approximately along a straight line " +
                "when displayed on this plot. ";
        text += "If they do not, some transformation of the data may be necessary. ";
        break;
    }
    return text;
  }

  // OPTIONS DIALOG

  public void optionsDialog(int plot)
  {
    // Opens the options dialog for one panel; the dialogs get m_data, whose options the
    // computations read.
    int j;
    
    String[] names;
    // Holds the factor names for most dialogs. For the multi-factor interaction plot it holds pair
    // names instead, so there it is sized for the pairs.
    if (m_apptype != 1 || plot != 6)
    {
      names = new String[2+nfactors];
      for (j=0; j<nfactors; j++) names[j] = m_data.DisplayName[j+1];
    }
    else
      names = new String[2+(nfactors*(nfactors-1))/2];

    // Dispatches on panel number: two-way and multi-factor layouts use different dialogs for
    // factor choice and interaction setup.
    switch (plot)
    {
      case 1:       // Scatterplot
      case 7:       // Residuals versus level
        if (m_apptype == 0)
          new TwowayVarpickDialog(m_data, m_parentframe, plot, 2, names, 0).show();
        else
          new AnovaVarpickDialog(m_data, m_parentframe, plot, nfactors, names, 0).show();
        break;
      case 2:       // ANOVA table
        if (m_apptype == 0)
          new InteractionDialog(m_data, m_parentframe, plot).show();
        else
          new Interaction2Dialog(m_data, m_parentframe, plot, m_anova).show();
        break;
      case 3:       // Means table
        new MeansPlot2Dialog(m_data, m_parentframe, plot).show();
        break;
      case 4:       // Means plot
        new MeansPlot3Dialog(m_data, m_parentframe, plot, nfactors, names).show();
        break;
      case 5:       // Range tests
        // The range-test dialog gets the level count of the factor currently chosen by opts[8].
        new RangeTest3Dialog(m_data, m_parentframe, plot, nlevels[m_data.opts[8]], nfactors, names).show();
        break;
      case 6:       // Interaction plot
        if (m_apptype == 0)
          new TwowayVarpickDialog(m_data, m_parentframe, plot, 2, names, 1).show();
        else
        {
          // Pair names are built in the same (j,l) order as compute's pair count rows. k ends as
          // the number of pairs.
          int k = 0;
          for (j=0; j<nfactors; j++)
          {
            for (int l=j+1; l<nfactors; l++)
            {
              names[k] = m_data.DisplayName[j+1] + " by " + m_data.DisplayName[l+1];
              k++;
            }
          }
          new AnovaVarpickDialog(m_data, m_parentframe, plot, k, names, 1).show();
        }
        break;
    }
  }

  // EXAMPLE DATA

  public void example()
  {
    // Arrays are sized for the larger sample of 48 rows; the multi-factor sample fills 36.
    double vals[] = new double[48];
    String[] a = new String[48];
    String[] b = new String[48];
    String[] c = new String[48];

    // The sheet is cleared first so no old rows remain beyond the sample.
    m_sb.mySS.clearSpreadsheet();
    int n;
    if (m_apptype == 0)
    {
      // Poison levels 1 to 3 each cover 16 rows, and treatment repeats A to D in blocks of 4. For
      // example, i=5 gives t=2 (B) and i=17 gives t=1 (A). Each poison and treatment cell holds 4
      // rows, so the sample is balanced.
      for (int i=0; i<48; i++) vals[i] = survival[i];
      for (int i=0; i<48; i++)
      {
        if (i < 16)
          a[i] = "1";
        else if (i < 32)
          a[i] = "2";
        else
          a[i] = "3";
        final int t = ((i/4)%4) + 1;
        if (t == 1) b[i] = "A";
        else if (t == 2) b[i] = "B";
        else if (t == 3) b[i] = "C";
        else {b[i] = "D";};
      }
      m_sb.SetColumnName(0, "Survival time");
      m_sb.SetColumnName(1, "Type of poison");
      m_sb.SetColumnName(2, "Treatment");
      n = 48;
      // Turns interactions on so the pair counts, interaction ANOVA rows and interaction plot are
      // produced for the sample.
      m_data.opts[9] = 2;
    }
    else
    {
      // Bodyfat is low for the first 18 rows, gender alternates in blocks of 9, and smoking cycles
      // in blocks of 3. For example, i=10 gives female and none. Each of the 12 cells holds 3
      // rows.
      for (int i=0; i<36; i++) vals[i] = stress[i];
      for (int i=0; i<36; i++)
      {
        if (i < 18)
          a[i] = "low";
        else
          a[i] = "high";
        final int t2 = ((i/9)%2) + 1;
        if (t2 == 1)
          b[i] = "male";
        else
          b[i] = "female";
        final int t3 = ((i/3)%3) + 1;
        if (t3 == 1) c[i] = "none";
        else if (t3 == 2) c[i] = "light";
        else {c[i] = "heavy";};
      }
      m_sb.SetColumnName(0, "Time on treadmill");
      m_sb.SetColumnName(1, "Bodyfat");
      m_sb.SetColumnName(2, "Gender");
      m_sb.SetColumnName(3, "Smoking history");
      n = 36;
      m_data.opts[9] = 2;
    }

    // Response and first two factors are filled for both samples. The third factor column is
    // filled only in the multi-factor case.
    m_sb.FillColumn(0, n, vals);
    m_sb.FillColumn(1, n, a);
    m_sb.FillColumn(2, n, b);
    if (m_apptype == 1) m_sb.FillColumn(3, n, c);

    // update the display
    
    m_sb.UpdateVarList();
  }
};
