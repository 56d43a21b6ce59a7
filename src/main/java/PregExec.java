/*
 * Reads two spreadsheet columns, fits a polynomial regression of the first column on the second,
 * and renders seven result panels: a summary table, fitted-model plot, ANOVA table, residual plot,
 * unusual-residuals table, prediction table and a per-order significance table. Each constructor
 * sizes a TabPanel and then calls setup, which builds the controls through StatletBuilder and
 * seeds the defaults in m_data. Tab clicks reach tabPanel_Action through handleEvent. callCompute
 * and compute read the data, fit every order up to the chosen one into the shared result array,
 * and fill only the requested panel, with needUpdate tracking which panels are stale. Interpret
 * turns figures left in fields by the panel methods into explanatory text.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
 * Panel numbers 1 to 7, as used by compute, needUpdate, gPanel, optionsDialog and Interpret,
 * follow the order of the AddPanel calls in setup. Panel 0 is the one whose visits refresh the
 * variable list.
 */
public class PregExec extends OptionsClass
{
    /**
     * Always false as written, so the first constructor picks data mode 0; when true, that
     * constructor uses mode 2 instead.
     */
    private boolean testingmenu   = false;

    /**
     * Data mode: 0 from the first constructor, 1 from the other two, and 2 only through
     * testingmenu. Modes 0 and 1 limit the builder to two columns. Mode 0 omits the variable list.
     * Modes 1 and 2 change when the list is refreshed in tabPanel_Action.
     */
    int m_datamode;


    /**
     * Builder that owns the spreadsheet (mySS), the variable list, the numeric fields and the
     * gPanel array that compute repaints.
     */
    StatletBuilder m_sb;

    boolean bugfix=true;        // lists still need their one-time redraw (see tabPanel_Action)
    

    public int m_apptype;
    public int m_appwidth=600;
    public int m_appheight=400;
    /**
     * Tab index that was current before the latest tab action; tabPanel_Action compares it with 0
     * to detect leaving the variable-list panel.
     */
    int m_OldNdx;
    KeyPressManagerPanel keyPressManagerPanel1;

    /**
     * Row and column limits handed to DialogData1 and StatletBuilder; setup overrides maxcols to 2
     * in data modes 0 and 1.
     */
    int maxrows;
    int maxcols;

    /**
     * Shared data and options passed to every options dialog. It holds the x and y columns, where
     * -32768 marks a missing cell, plus opts, dopts, conflevel1, the column names and the
     * errorFlag that every panel method checks before drawing.
     */
    public DialogData1 m_data;

    private FontMetrics m_fm;
    private Statistics m_s = new Statistics();
    private Distributions m_d = new Distributions();
    private Misc m_misc = new Misc();
    Preferences m_pref = new Preferences();

    /**
     * Fits and evaluates the polynomial (FitModel, predicty, limitvalue) and draws the
     * fitted-model plot; created in setup because it needs m_parentframe.
     */
    public PregPlot m_splot;
    private PregRplt m_srplt = new PregRplt();
    /**
     * Font height and the width of 'X' in the host's font, passed to StatletBuilder to size the
     * controls.
     */
    int m_nX, m_nY;
    /**
     * Set by ComputePanel5: how many studentized residuals exceed 2 in absolute value, and how
     * many of those exceed 3; Interpret case 5 words its verdict from them.
     */
    int nunusual;
    int nveryunusual;
    /**
     * Per-row fitted values and leverages that FitModel fills. They are sized from m_data.n when
     * setup runs, and the leverages feed studentize and the residual plot.
     */
    double[] Predicted;
    double[] Leverage;
    /**
     * Working array of 100 values that FitModel fills and that limitvalue and the fitted-model
     * plot read back.
     */
    double[] Xssq;
    /**
     * Reallocated by ReadData to m_data.n entries and passed to Stats and FitModel.
     */
    public int[] sortindex;
    /**
     * Shared output of Stats and FitModel, read by index. Slot 0 rounds to the observation count.
     * Slots 1 over 3 give R-squared and slots 2 over 5 the mean squared error. Slots 7 and 8 are
     * printed as the Durbin-Watson statistic and the mean absolute error. Slots 10+i and 20+i hold
     * the coefficient estimates and standard errors, 30+k the sum of squares for each order, 40+i
     * R-squared percent per order, and 50 to 53 the lack-of-fit and pure-error sums and degrees of
     * freedom.
     */
    double[] result=new double[54];
    double Pvalue1;         // P-value of the current coefficient
    double Pvalue2;         // P-value on highest order term
    double Pvalue3;         // P-value on lack-of-fit table
    double Pvalue4;         // P-value on ANOVA table
    double Pvalue5;         // P-value on models table
    /**
     * Set by ComputePanel7 to the highest order whose term is significant at Preferences.alpha, or
     * 0 when none is; Interpret case 7 reads it together with Pvalue5.
     */
    int bestorder;          // order of best model
    double[] parms=new double[4];
    /**
     * Range over rows where both x and y are present, found in compute. The plots use it, and on a
     * fresh read xmin and xmax become the first two prediction X values.
     */
    double xmin, xmax;
    double ymin, ymax;

    /**
     * Output components in AddPanel order: m_t1 summary, m_p1 fitted plot, m_t2 ANOVA, m_p2
     * residual plot, m_t3 unusual residuals, m_t4 predictions and m_t5 models.
     */
    private Table m_t1 = new Table();
    private Table m_t2 = new Table();
    private Table m_t3 = new Table();
    private Table m_t4 = new Table();
    private Table m_t5 = new Table();

    private Plot m_p1 = new Plot();
    private Plot m_p2 = new Plot();


    /**
     * One flag per panel index, true while that panel's output is out of date; callCompute skips a
     * panel whose flag is false unless the call is forced.
     */
    boolean[] needUpdate;

    TabPanel tabPanel;

    /**
     * Embeds the statlet in an applet with data mode 0, or 2 when testingmenu is set. The two
     * remaining constructors differ only in mode and host.
     */
    public PregExec(Applet applet, Frame parentframe, int apptype,
                    int appwidth, int appheight, int maxrows, int maxcols,
                    boolean fromspreadsheet)
    {
        m_parentframe=parentframe;
        m_apptype=apptype;
        m_appwidth=appwidth;
        m_appheight=appheight;
        this.maxrows = maxrows;
        this.maxcols = maxcols;
        int datamode = 0;
        if (testingmenu)
        {
            datamode = 2;
            m_datamode = datamode;
        }
        else
        {
            m_datamode = datamode;
        }

        // Character cell size comes from the applet's current font, so controls scale with it.
        FontMetrics fm = applet.getFontMetrics(applet.getFont());
        m_nY = fm.getHeight();
        m_nX = fm.charWidth('X');

        tabPanel = new TabPanel();

        // Ensure null layout manager
        tabPanel.setLayout(null);

        // Position and size the tab panel
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);

        // Background
        tabPanel.setBackground(new Color(12632256));

        // setup runs last because it reads tabPanel, the sizes, maxrows, maxcols and m_nX/m_nY,
        // all of which must already be set.
        applet.add("Statlet", tabPanel);

        setup();
    }

    /**
     * Applet-hosted variant that always uses data mode 1, so the variable list is shown and
     * refreshed on panel 0.
     */
    public PregExec(Applet applet, Frame parentframe, int apptype,
                    int appwidth, int appheight, int maxrows, int maxcols)
    {
        m_parentframe=parentframe;
        m_apptype=apptype;
        m_appwidth=appwidth;
        m_appheight=appheight;
        this.maxrows = maxrows;
        this.maxcols = maxcols;
        int datamode = 1;
        m_datamode = datamode;

        FontMetrics fm = applet.getFontMetrics(applet.getFont());
        m_nY = fm.getHeight();
        m_nX = fm.charWidth('X');

        tabPanel = new TabPanel();

        // Ensure null layout manager
        tabPanel.setLayout(null);

        // Position and size the tab panel
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);

        // Background
        tabPanel.setBackground(new Color(12632256));

        applet.add("Statlet", tabPanel);

        setup();
    }


    /**
     * Frame-hosted variant in data mode 1. Font metrics come from the frame and the tab panel is
     * added to the frame instead of an applet.
     */
    public PregExec(Frame parentframe, String name, int apptype,
                    int appwidth, int appheight,
                    int maxrows, int maxcols)
    {
        m_parentframe=parentframe;
        m_apptype=apptype;
        m_appwidth=appwidth;
        m_appheight=appheight;
        this.maxrows = maxrows;
        this.maxcols = maxcols;
        int datamode = 1;
        m_datamode = datamode;


        FontMetrics fm = parentframe.getFontMetrics(parentframe.getFont());
        m_nY = fm.getHeight();
        m_nX = fm.charWidth('X');

        // TABPANEL
        tabPanel = new TabPanel();
        // Ensure null layout manager
        tabPanel.setLayout(null);

        // Position and size the tab panel
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);

        // Background
        tabPanel.setBackground(new Color(12632256));

        parentframe.add("Statlet", tabPanel);

        setup();

    }

    /**
     * Builds the controls and output panels and seeds default options. Every constructor calls it
     * once, after the fields it reads are set.
     */
    public void setup()
    {
        int i;

        // Created here, not at its declaration, because field initializers run before the
        // constructor body has stored m_parentframe.
        m_splot = new PregPlot(m_d, m_parentframe);

        m_data = new DialogData1(this.maxrows);

        // Regression needs exactly two columns (dependent and independent), so the builder is
        // limited to two in modes 0 and 1.
        if (m_datamode == 0 || m_datamode == 1)
        {
            maxcols = 2;
        }

        // Define main controls here

        m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, m_appheight, maxrows, maxcols, m_data, m_misc, m_nX, m_nY, m_datamode,false);

        // Defaults: opts[0]=2 fits a second-order polynomial; opts[1]=3 shows both prediction and
        // confidence limits; opts[2]=1 labels the total as corrected; opts[3]=1 asks for
        // studentized residuals; opts[4]=0 plots residuals against X. dopts[0]=1 makes prediction
        // intervals cover a single new observation.
        m_data.opts[0] = 2;
        m_data.opts[1] = 3;
        m_data.opts[2] = 1;
        m_data.opts[3] = 1;
        m_data.opts[4] = 0;
        m_data.dopts[0] = 1.0;


        int top = 70;


        // Mode 0 gets no variable list, so only modes 1 and 2 add it.
        if (m_datamode != 0)
        {
            m_sb.AddVariableList();
            int bottom = 130;
        }

        // The first field is the dependent variable and the second the independent one; ReadData
        // maps builder column 0 to y and column 1 to x in the same order.
        m_sb.AddNumericField("Dep. variable:", true);
        m_sb.AddNumericField("Ind. variable:", true);
        m_sb.HideOtherLists();

        // This call order fixes the panel indices 1 to 7 that compute dispatches on and that
        // Interpret's table numbers match.
        m_sb.AddPanel(m_t1, "Summary", false);
        m_sb.AddPanel(m_p1, "Fitted Model Plot",true,2);
        m_sb.AddPanel(m_t2, "ANOVA", false);
        m_sb.AddPanel(m_p2, "R-Plots",true,2);
        m_sb.AddPanel(m_t3, "Residuals", false);
        m_sb.AddPanel(m_t4, "Predictions", true);
        m_sb.AddPanel(m_t5, "Models", true);

        // Every panel starts stale, so the first visit to each one computes it.
        needUpdate = new boolean[20];
        for (i=0; i < 20; i++)
            needUpdate[i] = true;

        // Per-row arrays use the row count m_data holds when setup runs; Xssq has a fixed 100
        // entries.
        Predicted = new double[m_data.n];
        Leverage = new double[m_data.n];
        Xssq = new double[100];

         // Only mode 1 switches to panel 0 at startup.
         if (m_datamode == 1)
        {
            // Show the first panel
            tabPanel.showTabPanel(0);
        }

    }




    // PANEL EVENT HANDLERS
    void tabPanel_Action(Event action)
      {
          // Handles a tab switch. It refreshes the variable list on entering panel 0 (mode 1) and
          // on leaving it (modes 1 and 2). It records the new index as m_OldNdx, and in mode 2
          // redraws the lists once on the first visit to panel 1.
          int newpanelndx = tabPanel.getCurrentPanelNdx();

          // update variable list
          if ((m_datamode == 1) && (newpanelndx == 0))
          {
              // Entering panel 0 in mode 1 refreshes the list, so spreadsheet columns added
              // elsewhere appear in it.
              m_sb.UpdateVarList();
          }

          // also update the variable list when leaving panel 0
          if (((m_datamode == 1) || (m_datamode == 2)) &&
              (m_OldNdx == 0))
          {
              // Leaving panel 0 refreshes the list again, so edits made there show up before
              // another panel is viewed.
              m_sb.UpdateVarList();
          }


          // Must be stored before the one-time redraw below, because that branch returns early and
          // would otherwise leave m_OldNdx stale.
          m_OldNdx = newpanelndx;

          // redraw the lists once, on the first visit to panel 1
            if (bugfix)
            if (m_datamode==2)
            if (newpanelndx==1)
             {
              // After this, bugfix is false, so later visits to panel 1 skip the redraw.
              m_sb.RedrawLists();
              bugfix=false;
              return;
             }
      }


    /**
     * A forced call (onlyneeded false) always computes, even for tab 0 or below, which makes
     * compute reread the data. Otherwise tabs 0 and below are ignored and a tab is computed only
     * while its needUpdate flag is set.
     */
    public void callCompute(int tab, boolean onlyneeded)
    {
      if (onlyneeded==false)
      {
          compute(tab, onlyneeded);
          return;
      }

      if (tab<=0) return;
      if (!onlyneeded || (onlyneeded && needUpdate[tab]))
          compute(tab, onlyneeded);
    }


    /**
     * Recomputes the regression and fills one panel. Panel -1 or 0 rereads the spreadsheet first
     * and refits without drawing anything; 1 to 7 refit from the data already held and then fill
     * that panel. The steps must stay in this order: read, count valid rows, run Stats and find
     * limits, fit all orders, reseed prediction X values, update flags, then fill the panel.
     */
    public void compute(int panel, boolean onlyneeded)
    {
        int i,nx;
        boolean wasrecompute;
        boolean[] active=new boolean[20];

        // Resets m_data.recompute to the -32768 sentinel at the start of every computation.
        m_data.recompute=-32768;

        // wasrecompute is true for a panel-specific call; a fresh read (panel -1 or 0) is not a
        // recompute, and only then are the prediction X values reseeded below.
        wasrecompute=(panel!=-1)&&(panel!=0);
        if(panel==0) panel=-1;

        // Read the data when panel == -1
        if (panel==-1)
        {
            // errorFlag is cleared only when the data is reread, so an error found on the last
            // read keeps every panel showing the error message until the next read.
            m_data.errorFlag=false;
            ReadData(); // perform a read
        }

        // Number of valid observations
        nx=0;
        // A row counts only when both x and y differ from the -32768 missing marker.
        for(i=0;i<m_data.n; i++)
        {
            if( (m_data.x[i]!=-32768) && (m_data.y[i]!=-32768) )
                nx++;
        }

        // A polynomial of order p has p+1 coefficients, so it needs at least p+1 complete rows;
        // for the default order 2 that is 3. The message appears only on a reread, while panel
        // refreshes just set the flag.
        if (nx<m_data.opts[0]+1)
        {
            if (panel<=0)
                m_misc.ErrorMessage("Model cannot be fit with less than "+Integer.toString(m_data.opts[0]+1)+" observations.", m_parentframe);
            m_data.errorFlag=true;
        }

        //   Perform the computations for all the plots
        //   (even those not needed for the current panel)
        if (!m_data.errorFlag)
        {
            //*** Compute Summary Statistics ***//
            for (i=0;i<20;i++) active[i] = m_data.statlist[i];
            // Stats slots 1 and 2 are forced on whatever statlist selects; Stats runs over x
            // alone.
            active[1] = true; active[2] = true;
            m_s.Stats(m_data.x, m_data.n, active, result, sortindex, false);

            // find data limits
            i=0;
            // i acts as a seen-first-row flag: the first complete row initializes all four limits,
            // and later rows widen them. When no row is complete, the limits keep their earlier
            // values.
            for(int k=0; k<m_data.n; k++)
            {
                if( (m_data.x[k]!=-32768) && (m_data.y[k]!=-32768) )
                    if (i==0)
                    {
                        i++;
                        xmin=m_data.x[k];
                        xmax=m_data.x[k];
                        ymin=m_data.y[k];
                        ymax=m_data.y[k];
                    }
                    else
                    {
                        if (m_data.x[k]<xmin) xmin=m_data.x[k];
                        if (m_data.x[k]>xmax) xmax=m_data.x[k];
                        if (m_data.y[k]<ymin) ymin=m_data.y[k];
                        if (m_data.y[k]>ymax) ymax=m_data.y[k];
                    }
            }
        }

        if (!m_data.errorFlag)
        {
            //*** Fit lower order models and their percent variance accounted for ***

            for (i=0; i<m_data.opts[0];i++)
            {
                // Each lower order 0 to opts[0]-1 is fitted only to record its R-squared percent
                // in result[40+i], which ComputePanel7 needs; its coefficient slot is set to
                // -32768 before the fit.
                result[10+i]=-32768;
                if (i!=m_data.opts[0])
                    if(m_splot.FitModel(m_data.n, m_data.x, m_data.y, result, Predicted, Leverage,
                                        i, false, sortindex, m_misc, m_data.Displayname2, Xssq))
                    {
                        // R-squared percent is 100 times result[1] over result[3]; for example 0.8
                        // over 1.0 gives 80.
                        result[40+i]=100.0*result[1]/result[3];
                    }
            }


            // The selected order is fitted last, so whatever FitModel leaves in the shared result
            // array comes from the model the panels report. A failed fit sets errorFlag so every
            // panel shows the error text.
            if (m_splot.FitModel(m_data.n, m_data.x, m_data.y, result, Predicted, Leverage,
                                 m_data.opts[0], true, sortindex, m_misc, m_data.Displayname2, Xssq))
                result[40+m_data.opts[0]]=100.0*result[1]/result[3];
            else
            {
                m_misc.ErrorMessage("Error in fitting model.", m_parentframe);
                m_data.errorFlag=true;
            }
        }


        // modify dopts
        if(!wasrecompute)
        {
            // On a fresh read, the prediction table starts with the data's smallest and largest X
            // in dopts[1] and dopts[2]. dopts[3] to dopts[10] are cleared to -32768, which
            // ComputePanel6 skips.
            m_data.dopts[1]=xmin;
            m_data.dopts[2]=xmax;
            for (i=3;i<11;i++)
                m_data.dopts[i]=-32768;
        }


        if (panel==-1)
        {
            // A reread changes every panel's inputs, so all of them become stale.
            for (i=0; i < 20; i++)
            {
                needUpdate[i] = true;
            }
        }
        else
        {
            // A panel-specific call marks only that panel fresh before the dispatch below fills
            // it. A forced Models (7) recompute marks panels 1 to 6 stale. A forced plot (2)
            // recompute also marks the prediction table stale, since both read opts[1], conflevel1
            // and dopts[0].
            needUpdate[panel] = false;
        }


        // Table 1
        if (panel==1) {ComputePanel1();}
        else if ((panel==7) && (onlyneeded==false)) {needUpdate[1]=true;}

        // Plot 1
        if (panel==2) {ComputePanel2();}
        else if ((panel==7) && (onlyneeded==false)) {needUpdate[2]=true;}

        // Table 2
        if (panel==3) {ComputePanel3();}
        else if ((panel==7) && (onlyneeded==false)) {needUpdate[3]=true;}

        // Plot 2
        if (panel==4) {ComputePanel4();}
        else if ((panel==7) && (onlyneeded==false)) {needUpdate[4]=true;}

        // Table 3
        if (panel==5) {ComputePanel5();}
        else if ((panel==7) && (onlyneeded==false)) {needUpdate[5]=true;}

        // Table 4
        if (panel==6) {ComputePanel6();}
        else if (((panel==2) || (panel==7)) && (onlyneeded==false)) {needUpdate[6]=true;}

        // Table 5
        if (panel==7) {ComputePanel7();}

        // Only a real panel is repainted; a reread (-1) refits and marks everything stale without
        // drawing.
        if (panel>0)
            m_sb.gPanel[panel].repaint();

    }



    /**
     * Writes the coefficient table and fit statistics to m_t1. It also sets Pvalue1 and Pvalue2,
     * which Interpret case 1 reads.
     */
    public void ComputePanel1()
    {
        double mse,rsq,adjrsq,stderr;
        int i,j;
        String nameval,temp;


        // errorFlag is checked first, so a failed read or fit never formats stale values in
        // result.
        if (m_data.errorFlag)
        {
            m_t1.Clear();
            m_t1.AddLine(Misc.DataErrorMessage);
            return;
        }

        // Builds a 71-dash rule used as the separator line throughout this table.
        temp = "";
        for (i=0; i<71; i++)
            temp += '-';

        // The observation count is stored as a double in result[0]; adding 0.5 before truncating
        // rounds it to the nearest integer.
        j=(int)(result[0]+0.5);
        m_t1.Clear();
        m_t1.AddLine("Regression Analysis for " + m_data.Displayname + " versus " + m_data.Displayname2);
        m_t1.AddLine(temp);
        m_t1.AddLine("Model type: " + m_splot.ModelName(m_data.opts[0]));
        m_t1.AddLine(temp);
        // Tab stops for the five columns, 16 positions apart.
        m_t1.SetTab(0, 16);
        m_t1.SetTab(1, 32);
        m_t1.SetTab(2, 48);
        m_t1.SetTab(3, 64);
        m_t1.AddLine("Coefficient\tEstimate\tStd. Error\tt-value\tP-value");
        m_t1.AddLine(temp);

        // Pvalue1 starts at the -32768 sentinel so it holds no coefficient's value when the table
        // has no P-value column.
        Pvalue1=-32768;
        // An order p model has p+1 coefficients including the intercept; for order 2, np is 3.
        int np=1+m_data.opts[0];    // number of parameters
        double pvalue;
        double estimate;
        // Mean squared error is the residual sum over residual degrees of freedom; with no
        // residual degrees of freedom it is set to 0.
        if(result[5]>0)
            mse=result[2]/result[5];
        else
            mse=0.0;
        // Pvalue2 stays 0 when there are no residual degrees of freedom; Interpret treats 0 as
        // meaning no P-value for the highest term.
        Pvalue2=0.0;
        for (i=0; i<=m_data.opts[0]; i++)
        {
            // Row 0 is the intercept, and rows 1 and up name the independent variable, with a
            // power suffix from 2 on, for example "weeks^2".
            if (i==0)
                nameval = "Intercept";
            else
            {
                nameval = m_data.Displayname2;
            }

            if (i>1) // If squared or higher, add power name
                nameval += "^" + Integer.toString(i);

            if (result[5]>0)
            {
                // The t-value is the estimate over its standard error; for example 0.9 over 0.3
                // gives 3.
                estimate=result[10+i]/result[20+i];
                // Two-sided P-value from the Student distribution at |t|, with the residual degrees
                // of freedom in result[5].
                pvalue=2.0*(1.0-m_d.student(Math.abs(estimate),result[5]));
                Pvalue1=pvalue;
                // Rounded to 4 decimals and floored at 0.0001, so a computed value is never
                // printed as 0; that also keeps Pvalue2 distinct from its 0 no-value marker.
                Pvalue1=Misc.FixedDouble(Pvalue1, 4);
                if (Pvalue1<0.0001)
                    Pvalue1=0.0001;

                // The highest-order coefficient's P-value is kept in Pvalue2 for the
                // reduce-the-order advice in Interpret.
                if (i==m_data.opts[0])
                    Pvalue2=Pvalue1;

                m_t1.AddLine(nameval + "\t" + m_misc.toString(result[10+i]) + "\t" + m_misc.toString(result[20+i]) + "\t" + m_misc.toString(estimate) + "\t" + m_misc.toString(Pvalue1));

            }
            else
            {
                // Without residual degrees of freedom only the estimate and standard error are
                // listed.
                m_t1.AddLine(nameval + "\t" + m_misc.toString(result[10+i]) + "\t" + m_misc.toString(result[20+i]));
            }
        }
        m_t1.AddLine(temp);


        // The summary statistics need residual degrees of freedom, so nothing is printed below the
        // rule without them.
        if(result[5]>0)
        {
            rsq = result[40 + m_data.opts[0]];
            stderr=Math.sqrt(mse);
            // Adjusted R-squared is 1-(1-R2)(n-1)/(n-np). Example: R2 90%, n 44, np 3 gives
            // 1-0.1*43/41 = 0.8951, shown as 89.51%.
            adjrsq = (1.0-(1.0-(rsq/100.0))*((double)(j-1)/(j-np)));
            adjrsq *= 100.0;
            // A poor fit can make the adjustment negative; it is clamped to 0 for display.
            if (adjrsq<0) adjrsq=0.0;

            rsq=Misc.FixedDouble(rsq, 2);
            m_t1.AddLine("R-squared = " + m_misc.toString(rsq) + "%");
            adjrsq=Misc.FixedDouble(adjrsq, 2);
            m_t1.AddLine("R-squared (adj.) = " + m_misc.toString(adjrsq) + "%");
            m_t1.AddLine("Std. error of est. = " + m_misc.toString(stderr));
            m_t1.AddLine("Mean absolute error = " + m_misc.toString(result[8]));
            m_t1.AddLine("Durbin-Watson statistic = " + m_misc.toString(result[7]));

        }

        // Passes this object to the table so its interpretation can be built by Interpret once the
        // fields above are set.
        m_t1.AddInterpret(this);
    }




    /**
     * Draws the fitted curve on m_p1, with limit bands chosen by opts[1] at conflevel1 and
     * dopts[0] new observations; on error it writes the error message into the plot instead.
     */
    public void ComputePanel2()
    {
        if (m_data.errorFlag)
        {
            m_p1.Gron();
            m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0);
            m_p1.Groff();
            return;
        }

        // Axis names go X first (Displayname2) then Y (Displayname), and the limits computed in
        // compute set the plotted range.
        m_splot.CreatePregPlot(m_p1, m_data.x, m_data.y, m_data.n, m_data.Displayname2, m_data.Displayname, result, xmin, xmax, ymin, ymax,
                               m_data.opts[0], m_data.opts[1], m_data.conflevel1, m_data.dopts[0], Xssq);
    }




    /**
     * Writes the ANOVA table to m_t2, adding lack-of-fit and pure-error rows when the fit recorded
     * replicates. It sets Pvalue4 and Pvalue3 for Interpret case 3.
     */
    public void ComputePanel3()
    {
        if (m_data.errorFlag)
        {
            m_t2.Clear();
            m_t2.AddLine(Misc.DataErrorMessage);
            return;
        }

        double[] lofss = new double[3];
        double[] lofms = new double[3];
        int[] lofdf = new int[3];
        double[] ss = new double[3];
        double[] ms = new double[3];
        int[] df = new int[3];
        double ftest;
        double pvalue;


        // Model, residual and total sums of squares come from result slots 1, 2 and 3.
        ss[0]=result[1]; ss[1]=result[2]; ss[2]=result[3];
        int j;
        j=1+m_data.opts[0];
        int k;
        // Example: 44 rows with order 2 give j=3, so model df 2, residual df 41 and total df 43.
        k=(int)(result[0]+0.5);
        df[0] = j-1;               // model DF
        df[1] = k-j;               // residual DF
        df[2] = k - 1;             // total DF (corrected for intercept)
        // The residual mean square needs positive residual df; otherwise it holds the -32768
        // sentinel.
        if(df[0]>0)
            ms[0] = ss[0]/df[0];
        if(df[1]>0)
            ms[1] = ss[1]/df[1];            // Model MS, Residual MS
        else
            ms[1]=-32768;
        // Lack-of-fit and pure-error sums and their degrees of freedom, stored by FitModel in
        // slots 50 to 53 and rounded to integers.
        lofss[0]=result[50];
        lofss[1]=result[51];
        lofdf[0]=(int)(result[52]+0.5);
        lofdf[1]=(int)(result[53]+0.5);

        // Construct analysis of variance table
        m_t2.Clear();

        // Tab stops line the rows up under the fixed header text below.
        m_t2.SetTab(0, 15);
        m_t2.SetTab(1, 32);
        m_t2.SetTab(2, 38);
        m_t2.SetTab(3, 53);
        m_t2.SetTab(4, 66);

        m_t2.AddLine("-------------------------------------------------------------------------");
        m_t2.AddLine("                           Analysis of Variance");
        m_t2.AddLine("-------------------------------------------------------------------------");
        m_t2.AddLine("Source         Sum of Squares   Df    Mean Square    F-Ratio      P-Value");
        m_t2.AddLine("-------------------------------------------------------------------------");
        // Pvalue4 stays at the sentinel unless the model F-test is computed; Interpret checks for
        // that before judging significance.
        Pvalue4=-32768;
        // The F-ratio is only formed when the model has degrees of freedom and the residual mean
        // square is nonzero, which avoids dividing by zero; otherwise the Model row lists only SS,
        // df and, when defined, MS.
        if(ms[1]!=0 && df[0]>0)
        {
            ftest = ms[0] / ms[1];
            // Upper-tail probability of the F distribution with model and residual df, floored at
            // 0.0001 for display.
            pvalue = 1.0 - m_d.snedecor(ftest, df[0], df[1]);
            if (pvalue<0.0001)
                pvalue=0.0001;
            Pvalue4=pvalue;
            m_t2.AddLine("Model\t" + m_misc.toString(ss[0]) + "\t" + Integer.toString(df[0]) + "\t" + m_misc.toString(ms[0]) + "\t" + m_misc.toString(ftest) + "\t"
                     + m_misc.toString(Misc.FixedDouble(pvalue, 4)));
        }
        else
        {
            m_t2.AddLine("Model\t" + m_misc.toString(ss[0]) + "\t" + Integer.toString(df[0]) + (df[0]>0 ? "\t" + m_misc.toString(ms[0]) : ""));
        }
        // Residual MS is printed only when residual df is positive, since otherwise it holds the
        // sentinel.
        if(df[1]>0)
            m_t2.AddLine("Residual\t" + m_misc.toString(ss[1]) + "\t" + Integer.toString(df[1]) + "\t" + m_misc.toString(ms[1]));
        else
            m_t2.AddLine("Residual\t" + m_misc.toString(ss[1]) + "\t" + Integer.toString(df[1]));

        // Pvalue3 stays at the sentinel unless the lack-of-fit test is run; Interpret checks for
        // that.
        Pvalue3=-32768;
        // The lack-of-fit split requires both lack-of-fit and pure-error df to be positive, that
        // is, some X values must repeat; otherwise the rows are omitted.
        if (lofdf[1]>0 && lofdf[0]>0)
        {
            lofms[0] = lofss[0] / lofdf[0];
            lofms[1] = lofss[1] / lofdf[1];
            m_t2.AddLine("-------------------------------------------------------------------------");
            // The lack-of-fit F is lack-of-fit MS over pure-error MS, so a zero pure-error MS
            // skips the test.
            if (lofms[1]!=0)
            {
                ftest = lofms[0] / lofms[1];
                pvalue = 1.0 - m_d.snedecor(ftest, lofdf[0], lofdf[1]);
                if (pvalue<0.0001)
                    pvalue=0.0001;
                Pvalue3=pvalue;
                m_t2.AddLine("  Lack-of-Fit" + "\t" + m_misc.toString(lofss[0]) + "\t" + Integer.toString(lofdf[0]) + "\t" + m_misc.toString(lofms[0]) + "\t" + m_misc.toString(ftest) + "\t"
                             + m_misc.toString(Misc.FixedDouble(pvalue, 4)));
            }
            else
            {
                m_t2.AddLine("  Lack-of-Fit\t" + m_misc.toString(lofss[0]) + "\t" + Integer.toString(lofdf[0]) + "\t" + m_misc.toString(lofms[0]));
            }
            // The pure-error mean square column follows the residual df check rather than the
            // pure-error one.
            if(df[1]>0)
                m_t2.AddLine("  Pure Error\t" + m_misc.toString(lofss[1]) + "\t" + Integer.toString(lofdf[1])  + "\t" + m_misc.toString(lofms[1]));
            else
                m_t2.AddLine("  Pure Error\t" + m_misc.toString(lofss[1]) + "\t" + Integer.toString(lofdf[1]));
        }

        m_t2.AddLine("-------------------------------------------------------------------------");
        // opts[2]==1 labels the total as corrected for the intercept.
        if (m_data.opts[2]==1)
            m_t2.AddLine("Total (Corr.)\t" + m_misc.toString(ss[2]) + "\t" + Integer.toString(df[2]));
        else
            m_t2.AddLine("Total\t" + m_misc.toString(ss[2]) + "\t" + Integer.toString(df[2]));

        m_t2.AddInterpret(this);
    }




    /**
     * Draws the residual plot on m_p2, passing opts[3] and opts[4], the leverages and the fitted
     * model; on error it shows the message instead.
     */
    public void ComputePanel4()
    {
        if (m_data.errorFlag)
        {
            m_p2.Gron();
            m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0);
            m_p2.Groff();
            return;
        }

        // This plot is given the column names (Dataname), not the display names used by the other
        // panels.
        m_srplt.CreatePregRplt(m_p2, m_data.x, m_data.y, m_data.n, m_data.Dataname2, m_data.Dataname,
                               result, xmin, xmax,
                               m_data.opts[0], m_d, m_splot, m_data.opts[3], m_data.opts[4], Leverage);
    }



    /**
     * Lists rows whose studentized residual exceeds 2 in absolute value in m_t3. It counts them,
     * and those beyond 3, into nunusual and nveryunusual.
     */
    public void ComputePanel5()
    {
        int j, k;
        double yhat, residual, temp;

        if (m_data.errorFlag)
        {
            m_t3.Clear();
            m_t3.AddLine(Misc.DataErrorMessage);
            return;
        }

        // Rounded observation count, passed to studentize.
        j=(int)(result[0]+0.5);

        m_t3.Clear();
        m_t3.SetTab(0, 10);
        m_t3.SetTab(1, 26);
        m_t3.SetTab(2, 42);
        m_t3.SetTab(3, 58);
        m_t3.AddLine("Unusual Residuals");
        m_t3.BlankLine();
        m_t3.AddLine("                                                         Studentized");
        m_t3.AddLine("Row       Y               Y               Residual       Residual");
        m_t3.AddLine("--------------------------------------------------------------------------");

        // The counters are reset on each call, so they reflect only the current fit.
        nunusual=0;
        nveryunusual=0;
        // Rows with a missing x or y are skipped, as in every loop over the data.
        for (k=0; k<m_data.n; k++)
        {
            if( (m_data.x[k]!=-32768) && (m_data.y[k]!=-32768) )
            {
                // compute predicted y-value
                yhat = m_splot.predicty(m_data.x[k], result, m_data.opts[0]);

                // compute residual
                residual = m_data.y[k] - yhat;
                // The studentized residual uses the row's own leverage; a -32768 result means it
                // could not be computed, and that row is skipped.
                temp=m_srplt.studentize(m_data.x[k],
                                        m_data.y[k],
                                        result,
                                        m_data.opts[0], j,
                                        m_splot, Leverage[k]);
                // Written as a negated <=, so a NaN value also counts as unusual; for example 2.5
                // is listed and -1.8 is not.
                if( (temp!=-32768) &&  (!(Math.abs(temp)<=2)) )
                {
                    nunusual++;

                    // Values beyond 3 are also counted as very unusual, so nveryunusual is always
                    // at most nunusual.
                    if (Math.abs(temp)>3)
                        nveryunusual++;
                    // Rows are listed one-based (k+1) to match spreadsheet numbering.
                    m_t3.AddLine(Integer.toString(k+1) +
                                 "\t" + m_misc.toString(m_data.y[k]) +
                                 "\t" + m_misc.toString(yhat) +
                                 "\t" + m_misc.toString(residual) +
                                 "\t" + m_misc.toString(temp));
                }
            }
        }
        m_t3.AddLine("--------------------------------------------------------------------------");
        m_t3.AddInterpret(this);
    }


    /**
     * Writes the prediction table to m_t4 for each X value in dopts[1] to dopts[10]. It adds
     * prediction limits (type 1), confidence limits (type 2) or both, depending on opts[1].
     */
    public void ComputePanel6()
    {
        double xa, xb, yhat, temp;
        int i, j, k;
        String temps, temp2;

        if (m_data.errorFlag)
        {
            m_t4.Clear();
            m_t4.AddLine(Misc.DataErrorMessage);
            return;
        }

        temps = "";
        j=(int)(result[0]+0.5); // number of observations

        m_t4.Clear();
        m_t4.SetTab(0, 13);
        m_t4.SetTab(1, 26);
        m_t4.SetTab(2, 39);
        m_t4.SetTab(3, 52);
        m_t4.SetTab(4, 65);
        m_t4.AddLine("Model Predictions");
        m_t4.BlankLine();
        // opts[1] picks the header: 0 predictions only, 1 prediction limits, 2 confidence limits
        // for the mean, 3 both. The rule width grows with the column count: 26, 52 or 78 dashes.
        switch(m_data.opts[1])
        {
        case 0:     // prediction
            m_t4.AddLine("X\tPrediction");
            for (i=0; i<26; i++)    temps=temps + "-";
            break;
        case 1:     // prediction limits
            m_t4.AddLine("\t\t"+m_misc.toString(m_data.conflevel1)+"% Prediction limits");
            m_t4.AddLine("X\tPrediction\tLower\tUpper");
            for (i=0; i<52; i++)    temps=temps + "-";
            break;

        case 2:      // means limits
            m_t4.AddLine("\t\t"+m_misc.toString(m_data.conflevel1)+"% Confidence limits");
            m_t4.AddLine("X\tPrediction\tLower\tUpper");
            for (i=0; i<52; i++)    temps=temps + "-";
            break;

        case 3:     // both
            m_t4.AddLine("\t\t"+m_misc.toString(m_data.conflevel1)+"% Prediction limits\t\t"+m_misc.toString(m_data.conflevel1)+"% Confidence limits");
            m_t4.AddLine("X\tPrediction\tLower\tUpper\tLower\tUpper");
            for (i=0; i<78; i++)    temps=temps + "-";
            break;
        }
        // The same rule is printed above and below the rows.
        m_t4.AddLine(temps);


                // compute predicted y-value
        for (k=1; k<11; k++)
        {
            // Each row starts empty; slots holding -32768 are skipped, so unset X values produce
            // no row.
            temp2 = "";
            if (m_data.dopts[k]!=-32768)
            {
                temp2 = temp2 + m_misc.toString(m_data.dopts[k]);
                // Evaluates the fitted polynomial at this X; a -32768 result leaves the row with
                // only its X value.
                yhat = m_splot.predicty(m_data.dopts[k], result, m_data.opts[0]);

                if (yhat!=-32768)
                {
                    temp2 = temp2 + "\t" + m_misc.toString(yhat);

                    // compute prediction limits
                    if ((m_data.opts[1]==1)||(m_data.opts[1]==3))
                    {
                        // limitvalue is called twice with the last boolean false then true, giving
                        // the two bounds; type 1 requests prediction limits for dopts[0] new
                        // observations.
                        xa = m_splot.limitvalue(m_data.dopts[k],
                                                result,
                                                m_d,
                                                m_data.opts[0], 1,
                                                m_data.conflevel1, false,
                                                j, m_data.dopts[0], Xssq);

                        xb = m_splot.limitvalue(m_data.dopts[k],
                                                result,
                                                m_d,
                                                m_data.opts[0], 1,
                                                m_data.conflevel1, true,
                                                j, m_data.dopts[0], Xssq);
                        // The bounds are reordered around the prediction: if the first lies above
                        // yhat, or the second below it, they are swapped. Example: xa 5.2, xb 4.8
                        // and yhat 5.0 become 4.8 and 5.2.
                        if (xa!=-32768)
                            if (xa > yhat)
                            {
                                temp = xa;
                                xa = xb;
                                xb = temp;
                            }

                        if (xb!=-32768)
                            if (xb < yhat)
                            {
                                temp = xa;
                                xa = xb;
                                xb = temp;
                            }

                        // A missing lower bound still emits a tab to keep the columns aligned; a
                        // missing upper bound adds nothing.
                        if (xa!=-32768)
                            temp2 = temp2 + "\t" + m_misc.toString(xa);
                        else
                            temp2 = temp2 + "\t";
                        if (xb!=-32768)
                            temp2 = temp2 + "\t" + m_misc.toString(xb);
                    }


                    // compute confidence limits
                    if ((m_data.opts[1]==2)||(m_data.opts[1]==3))
                    {
                        // Type 2 requests confidence limits for the mean response, reordered and
                        // printed the same way as the prediction limits.
                        xa = m_splot.limitvalue(m_data.dopts[k],
                                                result,
                                                m_d,
                                                m_data.opts[0], 2,
                                                m_data.conflevel1, false,
                                                j, m_data.dopts[0], Xssq);

                        xb = m_splot.limitvalue(m_data.dopts[k],
                                                result,
                                                m_d,
                                                m_data.opts[0], 2,
                                                m_data.conflevel1, true,
                                                j, m_data.dopts[0], Xssq);

                        if (xa!=-32768)
                            if (xa > yhat)
                            {
                                temp = xa;
                                xa = xb;
                                xb = temp;
                            }
                        if (xb!=-32768)
                            if (xb < yhat)
                            {
                                temp = xa;
                                xa = xb;
                                xb = temp;
                            }

                        if (xa!=-32768)
                            temp2 = temp2 + "\t" + m_misc.toString(xa);
                        else
                            temp2 = temp2 + "\t";
                        if (xb!=-32768)
                            temp2 = temp2 + "\t" + m_misc.toString(xb);
                    }

                }
                // The row is added even when yhat could not be computed, showing only the X value.
                m_t4.AddLine(temp2);
            }
        }
        m_t4.AddLine(temps);

        // The footnote states whether the prediction limits cover one new observation or the mean
        // of dopts[0] of them.
        if ((m_data.opts[1]==1)||(m_data.opts[1]==3))
            if (m_data.dopts[0]!=1)
                m_t4.AddLine("The prediction intervals correspond to the mean of " + m_misc.toString(m_data.dopts[0]) + " new observations.");
            else
                m_t4.AddLine("The prediction intervals correspond to single new observations.");

        m_t4.AddInterpret(this);
    }






    /**
     * Writes the order-by-order significance table to m_t5. Each power of X up to opts[0] gets its
     * 1-df sum of squares, an F-test against the full model's mean squared error, and its adjusted
     * R-squared; it sets bestorder and Pvalue5 for Interpret case 7.
     */
    public void ComputePanel7()
    {
        int j, k;
        String label1;
        double msecurrent, pvalue, ftest, rsq, adjrsq;


        // Rounded observation count, used in the adjusted R-squared formula.
        j=(int)(result[0]+0.5);

        if (m_data.errorFlag)
        {
            m_t5.Clear();
            m_t5.AddLine(Misc.DataErrorMessage);
            return;
        }


        m_t5.Clear();
        m_t5.SetTab(0, 15);
        m_t5.SetTab(1, 31);
        m_t5.SetTab(2, 35);
        m_t5.SetTab(3, 48);
        m_t5.SetTab(4, 57);
        m_t5.SetTab(5, 66);
        m_t5.AddLine("---------------------------------------------------------------------------");
        m_t5.AddLine("                Further ANOVA for Models in the Order Fitted");
        m_t5.AddLine("---------------------------------------------------------------------------");
        m_t5.AddLine("\t\t\t\t\t\tAdjusted");
        m_t5.AddLine("Source         Sum of Squares  Df  Mean Square  F-Ratio  P-Value  R-Squared");
        m_t5.AddLine("---------------------------------------------------------------------------");

        // Reset each call: Pvalue5 to the sentinel, and bestorder to 0, meaning no significant
        // term.
        Pvalue5=-32768;
        bestorder=0;
        // Every row's F-test divides by the selected model's mean squared error, so lower-order
        // terms are judged against the full fit's residual variance.
        if(result[5]>0)
            msecurrent=result[2]/result[5];
        else
            msecurrent=-32768;
        for (k=1; k<=m_data.opts[0]; k++)
        {
            label1=m_data.Displayname2;
            if (k>1)
                label1=label1 + "^" + k;

            // Adjusted R-squared
            rsq=result[40+k];
            // Same adjustment as the summary table, with k+1 parameters for order k. Example:
            // order 1, R2 80%, n 44 gives 1-0.2*43/42 = 0.7952, that is 79.52%.
            adjrsq = (1.0-(1.0-(rsq/100.0))*((double)(j-1)/(j-(k+1))));
            adjrsq *= 100.0;
            if (adjrsq<0) adjrsq=0.0;

            adjrsq=Misc.FixedDouble(adjrsq, 2);

            // With zero residual degrees of freedom no F-test is possible, so the F and P columns
            // are left blank.
            if(result[5]==0)
                m_t5.AddLine(label1 + "\t" + m_misc.toString(result[30+k]) + "\t" + Integer.toString(1) + "\t" + m_misc.toString(result[30+k]) + "\t" + "" + "\t" +
                             m_misc.toString(adjrsq));
            else
            {
                // Each term's sum of squares from result[30+k] has 1 df, so it serves as both SS
                // and mean square.
                ftest = result[30+k]/msecurrent;
                pvalue = 1.0 - m_d.snedecor(ftest, 1, result[5]);
                // The loop runs upward, so bestorder ends as the highest order whose term is
                // significant. It is tested before the P-value is floored and rounded for display.
                if (pvalue<Preferences.alpha)
                {
                    bestorder=k;
                    Pvalue5=pvalue;
                }
                if (pvalue<0.0001)
                    pvalue=0.0001;
                pvalue=Misc.FixedDouble(pvalue, 4);
                ftest=Misc.FixedDouble(ftest, 2);
                m_t5.AddLine(label1 + "\t" + m_misc.toString(result[30+k]) + "\t" + Integer.toString(1) + "\t" + m_misc.toString(result[30+k]) + "\t" + m_misc.toString(ftest) + "\t" +
                             m_misc.toString(pvalue) + "\t" + m_misc.toString(adjrsq));
            }
        }
        m_t5.AddLine("---------------------------------------------------------------------------");
        // The closing line gives the model sum of squares from result[1].
        m_t5.AddLine("Model\t" + m_misc.toString(result[1]));
        m_t5.AddInterpret(this);
    }



    /**
     * Pulls both columns from the spreadsheet into m_data, records the names and the read time,
     * and always returns false. compute calls it only on a full reread.
     */
    public boolean ReadData()
    {
        // The row count is the highest used spreadsheet row, so trailing empty rows are excluded.
        m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
        m_data.ConstructX();
        m_data.ConstructY();
        // sortindex is reallocated to the new row count before Stats and FitModel use it.
        sortindex = new int[m_data.n];

        // Builder column 0 is the dependent variable (y) and column 1 the independent variable
        // (x); the two names serve the tables and the column names serve the residual plot.
        m_data.Dataname=m_sb.GetColumnName(0);
        m_data.Displayname=m_sb.GetDisplayName(0);
        m_data.Dataname2=m_sb.GetColumnName(1);
        m_data.Displayname2=m_sb.GetDisplayName(1);

        // Fills the y and x arrays for m_data.n rows; the fits and panels expect -32768 where a
        // cell is missing.
        m_sb.ReadData(0, m_data.Dataname, m_data.y, m_data.n);
        m_sb.ReadData(1, m_data.Dataname2, m_data.x, m_data.n);

        m_data.lasttimeread=System.currentTimeMillis();
        return false;
    }


    // EVENTS
    public boolean handleEvent(Event event) {

        // Only action events from the tab panel are consumed; everything else returns false and is
        // left to other handlers.
        if (event.target == tabPanel)
        {
            if (event.id == Event.ACTION_EVENT)
            {
                tabPanel_Action(event);
                return true;
            }
            else
            {
                return false;
            }
        } else {
            return false;
        }
    }





    // PANEL INTERPRETATION HANDLERS
    public String Interpret(int tablenum)
    {
        // Builds the interpretive text for a table number that matches the panel numbers, with 0
        // for the general introduction. It relies on fields set by the ComputePanel methods
        // (Pvalue2 to Pvalue5, bestorder and the residual counts), so the matching panel must be
        // computed first for the text to agree with it.
        String buffer2="";
        double mse;
        String modelname;
        String s;
        String yname, xname;
    String label;
    String temp;

        // The model name and fitted equation are computed for every case, though only cases 1 and
        // 2 quote them.
        modelname=m_splot.ModelName(m_data.opts[0]);
    s=m_splot.ModelEquation(m_data.Displayname, m_data.Displayname2, result, m_data.opts[0]);


    // Standard error of the estimate is the square root of this mean squared error; it is 0
    // without residual degrees of freedom.
    if(result[5]>0)
        mse = result[2] / result[5];
    else
        mse=0.0;

    // Here R-squared is rounded before the adjustment (n-1)/(n-1-p). For example, 90.00% with n 44
    // and p 2 gives 89.51%.
    double rsq=Misc.FixedDouble(result[40+m_data.opts[0]], 2);
double adjrsq = (1.0-(1.0-(rsq/100.0))*((result[0]-1)/(result[0]-1-m_data.opts[0])));
adjrsq *= 100.0;
adjrsq=Misc.FixedDouble(adjrsq, 2);

            switch (tablenum)
            {
            case 0:
                buffer2 += "This applet fits a polynomial model to describe the relatioonship between a dependent variable Y and an independent variable X. ";
                buffer2 += "By default, a second-order model is fit. ";
                buffer2 += "You can change this selection by selecting the Models tab and pressing the Options button. ";
                buffer2 += "The applet also allows you to predict values of Y for selected values of X. ";
                buffer2 += "Select the Predict tab to make the prediction, or Fitted Model Plot tab to display the predictions graphically. ";
                break;

            case 1: // Summary Table of Regression Analysis
                 buffer2 += "The output shows the results of fitting a " + modelname + " model to describe the relationship between " + m_data.Displayname +
                            " and " + m_data.Displayname2 + ". ";
                 buffer2 += "The equation of the fitted model is\n\n" + s + "\n\n";

                 // Pvalue2 is 0 only when ComputePanel1 computed no P-values, and order 0 has no
                 // term to drop, so the advice appears only when a real highest-order P-value
                 // exists.
                 if((Pvalue2!=0) && (m_data.opts[0]>0)) // model has terms beyond the constant
                 {
                     if(Pvalue2>=Preferences.alpha)
                     {
                         buffer2 += "Since the P-value for the highest order term is greater or equal to " + Preferences.alpha + ", it may be reasonable to reduce the order of the model. ";
                     }
                     else
                     {
                         buffer2 += "Since the P-value for the highest order term is less than " + Preferences.alpha + ", the model as fitted is "+
                                    "statistically superior to models of lower order at the " + Preferences.conflevel + "% confidence level. ";
                     }
                 }
                 buffer2 += "\n\nThe R-Squared statistic indicates that the model as fitted explains " + m_misc.toString(rsq) + "% of the variability in " +
                            m_data.Displayname + ". ";
                 buffer2 += "The adjusted R-squared statistic, which is more suitable for comparing models of different orders, is " + adjrsq + "%. ";

                 // error of est.
                 if(result[5]>0)
                 {
                     buffer2 += "The standard error of the estimate shows the standard deviation of the "+
                                "residuals to be " + m_misc.toString(Math.sqrt(mse)) + ". ";
                     buffer2 += "This value can be used to construct prediction limits for new observations by selecting the Predict tab.\n\n";

                     // MAE
                     buffer2 += "The mean absolute error (MAE) of " + m_misc.toString(result[8]) + " is the average value of the residuals. ";

                     // Durbin-Watson
                     buffer2 += "The Durbin-Watson (DW) statistic tests the residuals to determine " +
                                "if there is any significant correlation based on the order in which they occur. ";
                     // Durbin-Watson values below about 1.4 trigger the serial-correlation
                     // warning; others get the no-serious-autocorrelation text.
                     if (result[7]<1.4000000000000001)
                     {
                         buffer2 += "Since the DW value is less than 1.4, there may be some indication of serial correlation. ";
                         buffer2 += "Plot the residuals versus row order to see if there is any pattern which can be seen. ";
                     }
                     else
                     {
                         buffer2 += "Since the DW value is greater than 1.4, there is probably not any serious autocorrelation in the "+
                                    "residuals. ";
                     }
                 }
                 break;

            case 2:    // Fitted Model Plot
                 yname=m_data.Displayname;
                 xname=m_data.Displayname2;
                 label = "The output shows the results of fitting a " + modelname + " model to describe the " +
                         "relationship between " + m_data.Displayname + " and " + m_data.Displayname2 + ". ";
                 buffer2 += label;
                 buffer2 += "The equation of the fitted model is\n\n" + s + "\n\n";

                 // opts[1]==3 describes inner confidence bands and outer prediction bands; 1 and 2
                 // describe a single band, and 0 adds no band text.
                 if (m_data.opts[1]==3)
                 {
                     label = "The inner bounds show " + m_misc.toString(m_data.conflevel1) + "% confidence limits for the mean of many new values of " + yname + " at given values of " + xname + ". ";
                     buffer2 += label;
                     if (m_data.dopts[0]!=1)
                     {
                         label = "The outer bounds show " + m_misc.toString(m_data.conflevel1) + "% confidence limits for the mean of " + m_misc.toString(m_data.dopts[0]) + " new values of " + yname + " at given values of " + xname + ". ";
                         buffer2 += label;
                     }
                     else
                     {
                         label = "The outer bounds show " + m_misc.toString(m_data.conflevel1) + "% confidence limits for a single new value of " + yname + " at given values of " + xname + ". ";
                         buffer2 += label;
                     }
                 }
                 else
                 {
                     if (m_data.opts[1]==1)
                     {
                         if (m_data.dopts[0]!=1)
                         {
                             label = "The bounds show " + m_misc.toString(m_data.conflevel1) + "% confidence limits for the mean of " + m_misc.toString(m_data.dopts[0]) + " new values of " + yname + " at given values of " + xname + ". ";
                             buffer2 += label;
                         }
                         else
                         {
                             label = "The bounds show " + m_misc.toString(m_data.conflevel1) + "% confidence limits for a single new value of " + yname + " at given values of " + xname + ". ";
                             buffer2 += label;
                         }
                     }
                     else
                     {
                         if (m_data.opts[1]==2)
                         {
                             label = "The bounds show " + m_misc.toString(m_data.conflevel1) + "% confidence limits for the mean of many new observations of " + yname + " at given values of " + xname + ". ";
                             buffer2 += label;
                         }
                     }
                 }

                 break;

            case 3:    // ANOVA
                 buffer2 += "The analysis of variance (ANOVA) table decomposes the variability of " + m_data.Displayname + " into two components: " +
                            "one due to the model relating " + m_data.Displayname + " to " + m_data.Displayname2 + ", and the other measuring " +
                            "variability around the fitted curve. ";
                 buffer2 += "The F-test can be used to determine whether the model as a whole is capturing a statistically significant relationship " +
                            "between the variables. ";
                 // The model verdict is given only when ComputePanel3 replaced the -32768 sentinel
                 // with an F-test P-value.
                 if(Pvalue4!=-32768) // have computed
                 {
                     if (Pvalue4>=Preferences.alpha)
                     {
                         buffer2 += "Since the P-value for the model is greater or equal to " + m_misc.toString(Preferences.alpha) + ", " +
                                    "there is no statistically significant relationship being captured at the " + Preferences.conflevel + "% confidence level. ";
                     }
                     else
                     {
                         buffer2 += "Since the P-value for the model is less than " + m_misc.toString(Preferences.alpha) + ", " +
                                    "there is a statistically significant relationship being captured at the " + Preferences.conflevel + "% confidence level. ";
                     }
                 }

                 buffer2 += "\n\nThe lack-of-fit test is designed to determine whether the selected model is adequate to describe " +
                            "the observed data, or whether a more complicated model should be used. ";

                 buffer2 += "The test is performed by comparing the variability of the current model residuals to the variability " +
                            "between observations at replicate values of the independent variable X. ";
                 // Slot 53 is the pure-error df; zero or less means no X value repeats, so the
                 // lack-of-fit test cannot run.
                 if (result[53]<=0)
                     buffer2 += "Unfortunately, the test can not be run in this case because there are no replicate observations at the same values of " + m_data.Displayname2 + ". ";

                 // The lack-of-fit verdict appears only when ComputePanel3 actually ran that test.
                 if(Pvalue3!=-32768) // have computed
                 {
                     if(Pvalue3 >= Preferences.alpha)
                         buffer2 += "Since the P-value for lack-of-fit in the ANOVA table is greater or equal to " + Preferences.alpha + ", " +
                                    "the model appears to be adequate for the observed data. ";
                     else
                     {
                         buffer2 += "Since the P-value for lack-of-fit in the ANOVA table is less than " + Preferences.alpha + ", " +
                                    "there is statistically significant lack-of-fit at the " + Preferences.conflevel + "% confidence level. ";
                         buffer2 += "You might consider selecting a different model by selecting the Models tab and pressing the Options button. ";
                     }
                 }
                 break;


            case 4:    // RPlot
                 // opts[4] selects the plot's horizontal axis: 0 the independent variable, 1
                 // predicted values, 2 row number.
                 switch(m_data.opts[4])
                 {
                 case 0:
                     // Studentized wording is used only when opts[3] is 1 and result[0] rounds to
                     // more than 3; otherwise the text speaks of plain residuals.
                     if (m_data.opts[3]==1)
                       if((int)(result[0]+.5)>3)
                       {
                           buffer2 += "This plot displays the Studentized residuals versus values of " + m_data.Displayname2 + ". ";
                       }
                       else
                       {
                           buffer2 += "This plot displays the residuals versus values of " + m_data.Displayname2 + ". ";
                       }
                     else
                       buffer2 += "This plot displays the residuals versus values of " + m_data.Displayname2 + ". ";
                     break;

                 case 1:
                     if (m_data.opts[3]==1)
                       if((int)(result[0]+.5)>3)
                       {
                           buffer2 += "This plot displays the Studentized residuals versus predicted values of " + m_data.Displayname + ". ";
                       }
                       else
                       {
                           buffer2 += "This plot displays the residuals versus predicted values of " + m_data.Displayname + ". ";
                       }
                     else
                       buffer2 += "This plot displays the residuals versus predicted values of " + m_data.Displayname + ". ";
                     break;

                 case 2:
                     if (m_data.opts[3]==1)
                       if((int)(result[0]+.5)>3)
                       {
                           buffer2 += "This plot displays the Studentized residuals versus row number. ";
                       }
                       else
                       {
                           buffer2 += "This plot displays the residuals versus row number. ";
                       }
                     else
                       buffer2 += "This plot displays the residuals versus row number. ";
                     break;
                 }

                 buffer2 += "Any non-random pattern could indicate that the selected model does not adequately describe the observed data. ";
                 // The outlier hint about the -3 to +3 range appears under the same condition as
                 // the studentized wording.
                 if (m_data.opts[3]==1)
                   if((int)(result[0]+.5)>3)
                     buffer2 += "In addition, any values outside the range of -3 to +3 could well be outliers. ";
                 break;


            case 5:    // Unusual residuals table
                 buffer2 += "The table of unusual residuals lists all observations which have Studentized residuals greater than 2.0 in absolute value. ";
                 buffer2 += "Studentized residuals measure how many standard deviations each observed value of " +
                            m_data.Dataname + " deviates from a model fitted using all of the data except that observation. ";

                 // The branches follow the counts from ComputePanel5. The final else covers the
                 // case where every unusual residual exceeds 3; for example 4 and 4 gives "4
                 // greater than 3.0".
                 if(nunusual==0)
                 {
                     buffer2 += "In this case, there are no Studentized residuals greater than 2.0. ";
                 }
                 else if (nunusual==1 && nveryunusual==0)
                 {
                     buffer2 += "In this case, there is one Studentized residual greater than 2.0, but none greater than 3.0. ";
                 }
                 else if (nunusual==1 && nveryunusual==1)
                 {
                     buffer2 += "In this case, there is one Studentized residual greater than 3.0. ";
                 }
                 else if(nunusual>1 && nveryunusual==0)
                 {
                     buffer2 += "In this case, there are " + Integer.toString(nunusual) + " Studentized residuals greater than 2.0, but none greater than 3.0. ";
                 }
                 else if(nunusual>1 && nveryunusual==1)
                 {
                     buffer2 += "In this case, there are " + Integer.toString(nunusual) + " Studentized residuals greater than 2.0, one greater than 3.0. ";
                 }
                 else if(nunusual>1 && nunusual!=nveryunusual)
                 {
                     buffer2 += "In this case, there are " + Integer.toString(nunusual) + " Studentized residuals greater than 2.0, " + Integer.toString(nveryunusual) + " greater than 3.0. ";
                 }
                 else
                 {
                     buffer2 += "In this case, there are " + Integer.toString(nveryunusual) + " Studentized residuals greater than 3.0. ";
                 }

                 // Any residual beyond 3 adds advice to inspect those rows as possible outliers.
                 if (nveryunusual>0)
                   buffer2 += "You should take a careful look at the observations greater than 3.0 to determine whether " +
                              "they are outliers which should be removed from the model and handled separately. ";
                 break;


            case 6:    // Predict table
                 buffer2 += "This table shows the predicted values for " + m_data.Displayname + " using the fitted model. ";
                 // Interval lines are listed only when opts[1] requests limits; 0 gives
                 // predictions alone.
                 if(m_data.opts[1]!=0)
                 {
                     temp = "In addition to the best predictions, the table shows:\n\n";
                     buffer2 += temp;
                 }
                 // Prediction intervals are described for one observation when dopts[0] is 1,
                 // otherwise for the mean of dopts[0] observations.
                 if ((m_data.opts[1]==1)||(m_data.opts[1]==3))
                 {
                     if (m_data.dopts[0]==1)
                         temp = "   " + m_misc.toString(m_data.conflevel1) + "% prediction intervals for new observations\n\n";
                     else
                         temp = "   " + m_misc.toString(m_data.conflevel1) + "% prediction intervals for the mean of " + m_misc.toString(m_data.dopts[0]) + " new observations\n\n";
                     buffer2 += temp;
                 }

                 if ((m_data.opts[1]==2)||(m_data.opts[1]==3))
                 {
                     temp = "   " + m_misc.toString(m_data.conflevel1) + "% confidence intervals for the mean of many new observations\n\n";
                     buffer2 += temp;
                 }
                 if(m_data.opts[1]!=0)
                     buffer2 += "The prediction and confidence intervals correspond to the inner and outer bounds on the graph of the fitted model. ";
                 break;

            case 7:    // FitwiseTest
                 buffer2 += "This table shows the statistical significance of each power of " + m_data.Displayname2 + " as it was added to the polynomial regression model. ";
                 buffer2 += "The table can be used to help determine whether a lower-order polynomial than that currently fit to the data might be sufficient to describe the observed " +
                            "relationship between " + m_data.Displayname + " and " + m_data.Displayname2 + ". ";
                 // An order 0 model has only a constant, so there is nothing to simplify.
                 if(m_data.opts[0]==0)
                 {
                     buffer2 += "Since the current model contains only a constant, it cannot be simplified. ";
                 }
                 else
                 {
                     // bestorder 0 means no term passed the F-test in ComputePanel7 at
                     // Preferences.alpha.
                     if(bestorder==0)
                     {
                         buffer2 += "In this case, no models with more than a constant are statistically significant at the " + m_misc.toString(Preferences.conflevel) + "% confidence level. ";
                     }
                     else
                     {
                         if(Pvalue5 < Preferences.alpha)
                         {
                             buffer2 += "Since the P-value corresponding to the term of order " +
                                        + bestorder + " is less than " + m_misc.toString(Preferences.alpha) + ", a model of order " + bestorder +
                                        " is suggested by this table at the " + Preferences.conflevel + "% confidence level. ";
                         }
                     }
                 }
                 break;

            }

        return buffer2;
    } //END_INTERPRET




    /**
     * Opens the options dialog for the given tab, each sharing m_data: 0 columns, 2 fitted-plot
     * limits, 4 residual plot, 6 predictions, 7 model order. Other tabs have no dialog.
     */
    public void optionsDialog(int tab)
      {
          switch (tab)
          {
          case 0:
              (new Col2Dialog(m_data, m_parentframe, tab, m_misc)).show();
              break;
          case 2:
              (new SregplotDialog(m_data, m_parentframe, tab)).show();
              break;
          case 4:
              (new RplotDialog(m_data, m_parentframe, tab)).show();
              break;
          case 6:
              (new RpredictDialog(m_data, m_parentframe, tab, m_misc, 0)).show();
              break;
          case 7:
               (new OrderDialog(m_data, m_parentframe, tab, m_misc)).show();
           break;
          }
      }

    /**
     * Loads the built-in example: clears the spreadsheet, writes chlorine into column 0
     * (dependent) and weeks into column 1 (independent), names them, and refreshes the variable
     * list.
     */
    public void example()
    {
        m_sb.mySS.clearSpreadsheet();
        m_sb.FillColumn(0,chlorine.length,chlorine);
        m_sb.SetColumnName(0,"chlorine");
        // Both columns use chlorine.length as the row count, so the two example arrays must stay
        // the same length, 44 values each.
        m_sb.FillColumn(1,chlorine.length,weeks);
        m_sb.SetColumnName(1,"weeks");
        m_sb.UpdateVarList();
    }

    // example data
    double[] chlorine = { 0.49, 0.49, 0.48, 0.47000000000000003, 0.48, 0.47000000000000003, 0.46, 0.46, 0.45,
                0.43, 0.45, 0.43, 0.43, 0.44, 0.43, 0.43, 0.46, 0.45, 0.42,
                0.42, 0.43, 0.41000000000000003, 0.41000000000000003, 0.4, 0.42, 0.4, 0.4, 0.41000000000000003, 0.4,
                0.41000000000000003, 0.41000000000000003, 0.4, 0.4, 0.4, 0.38, 0.41000000000000003, 0.4, 0.4, 0.41000000000000003,
                0.38, 0.4, 0.4, 0.39, 0.39 };
    /**
     * X values for the example; many weeks repeat, which gives the lack-of-fit test replicate
     * observations.
     */
    double[] weeks = { 8, 8, 10, 10, 10, 10, 12, 12, 12, 12,
                14, 14, 14, 16, 16, 16, 18, 18, 20, 20,
                20, 22, 22, 22, 24, 24, 24, 26, 26, 26,
                28, 28, 30, 30, 30, 32, 32, 34, 36, 36, 38, 38, 40, 42 };

}
