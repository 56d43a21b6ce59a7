/*
 * Builds a tabbed viewer for 24 probability distributions. A constructor records the sizes,
 * measures the host font, adds a TabPanel to the applet or frame, and then runs setup. setup
 * creates the shared DialogData1 record and the StatletBuilder, loads default parameters, lays out
 * one radio button per distribution, and registers five plot panels and two text tables. compute
 * reads the selected radio button into m_data.opts[0], reloads the defaults when the distribution
 * changes, keeps per-panel needUpdate flags, and then calls ComputePanel1–7. Those methods pass
 * the distribution code, the parameter sets in m_data.dopts and the shared Distributions object to
 * PdistPlot, and write their output to the plots or tables. Interpret builds help text from the
 * current distribution and from the sample values that the two table panels store in fields.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class PdistExec extends OptionsClass
{

    /**
     * When true, the applet constructor that takes the nomenu flag uses data mode 2 instead of 0.
     */
    private boolean testingmenu = false;


    /**
     * Data mode handed to StatletBuilder: 0 or 2 from the first constructor, 1 from the other two;
     * setup opens the first tab only in mode 1.
     */
    int m_datamode;
    /**
     * Created in setup; its keyPressManagerPanel1 holds the label and radio buttons, and compute
     * repaints entries of its gPanel array by panel number.
     */
    StatletBuilder m_sb;
    boolean bugfix = true;


    /**
     * Application type, stored and passed unchanged to StatletBuilder.
     */
    public int m_apptype;
    public int m_appwidth = 600;
    public int m_appheight = 400;
    /**
     * Row and column limits from the constructor; maxrows sizes DialogData1 and is passed to the
     * builder.
     */
    int maxcols;
    int maxrows;
    /**
     * Index of the tab that was current at the last tab action event; see tabPanel_Action.
     */
    int m_OldNdx;
    /**
     * Width of 'X' and line height of the host font, passed to the builder as a character cell
     * size.
     */
    int m_nX, m_nY;
    KeyPressManagerPanel keyPressManagerPanel1;
    Label label1;
    CheckboxGroup group1;
    /**
     * One button per distribution, and the array index is the distribution code: ReadData stores
     * the selected index straight into m_data.opts[0], so button order must match the case numbers
     * in SetParams, ComputePanel6/7 and Interpret.
     */
    Checkbox radio[] = new Checkbox[24];

    /**
     * Shared options record. opts[0] is the distribution code, opts[1] is passed through to every
     * plot. dopts[0..14] hold five parameter sets of three slots each. dopts[15..19] hold values
     * for the tail-area table, and dopts[20..24] hold CDF probabilities for the critical-value
     * table.
     */
    public DialogData1 m_data;

    /**
     * Passed to every PdistPlot call; one instance serves all panels.
     */
    private Distributions m_d = new Distributions();
    private Misc m_misc = new Misc();
    /**
     * m_t1 is the tail-area table (panel 6), m_t2 the critical-value table (panel 7).
     */
    private Table m_t1 = new Table();
    private Table m_t2 = new Table();

    /**
     * Plots for panels 1–5; ComputePanel1..5 draw them with plot type 0..4 respectively.
     */
    private Plot m_p1 = new Plot();
    private Plot m_p2 = new Plot();
    private Plot m_p3 = new Plot();
    private Plot m_p4 = new Plot();
    private Plot m_p5 = new Plot();
    /**
     * Staleness flags indexed by panel number (20 slots, compute uses 1..7); true means the panel
     * must be recomputed before an incremental request will draw it.
     */
    boolean[] needUpdate;
    /**
     * Draws the plots and computes the tail areas, densities and critical values for every panel.
     */
    PdistPlot m_plot = new PdistPlot();

    /**
     * Sentinel for an unset option slot; every test compares with == against this exact constant,
     * so stored values must be assigned from it, not computed.
     */
    double DMISSV = -32768.0;
    /**
     * Distribution code whose defaults SetParams last loaded into dopts; compute calls SetParams
     * again whenever opts[0] differs, and starts at -1 so that nothing counts as loaded.
     */
    int lastdist = -1;
    /**
     * critval1, tail1, tail2 and tail3 are set by ComputePanel6, critval2 and tail4 by
     * ComputePanel7. Interpret reads them, and DMISSV means no sample value exists.
     */
    double critval1, critval2;
    double tail1, tail2, tail3, tail4;

    /**
     * Container for every tab; created in each constructor before setup, because the builder
     * receives it.
     */
    TabPanel tabPanel;

    
    /**
     * Applet-hosted constructor whose data mode depends on testingmenu.
     */
    public PdistExec(Applet applet, Frame parentFrame, int aType, int aW, int aH,
               int numrows, int numcols, boolean nomenu)
    {
        m_parentframe = parentFrame;
        m_apptype = aType;
        m_appwidth = aW;
        m_appheight = aH;
        maxrows = numrows;
        maxcols = numcols;

        if (this.testingmenu)
            m_datamode = 2;
        else
            m_datamode = 0;

        // The font metrics come from the applet's own font, so the character cell matches what the
        // applet renders.
        FontMetrics fn = applet.getFontMetrics(applet.getFont());

        m_nY = fn.getHeight();
        m_nX = fn.charWidth('X');

        // Null layout with an explicit reshape: the panel fills the full m_appwidth × m_appheight
        // area at the origin and is added to the host under the name "Statlet".
        tabPanel = new TabPanel();
        tabPanel.setLayout(null);
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);
        tabPanel.setBackground(new Color(0xc0c0c0));
        applet.add("Statlet", tabPanel);

        // setup must run last because it uses tabPanel, maxrows, m_apptype and m_nX/m_nY set
        // above.
        setup();
    }

    /**
     * Applet-hosted constructor that always uses data mode 1, so setup opens the first tab.
     */
    public PdistExec(Applet applet, Frame parentFrame, int aType, int aW, int aH,
               int numrows, int numcols)
    {
        m_parentframe = parentFrame;
        m_apptype = aType;
        m_appwidth = aW;
        m_appheight = aH;
        maxrows = numrows;
        maxcols = numcols;

        m_datamode = 1;

        FontMetrics fn = applet.getFontMetrics(applet.getFont());

        m_nY = fn.getHeight();
        m_nX = fn.charWidth('X');

        tabPanel = new TabPanel();
        tabPanel.setLayout(null);
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);
        tabPanel.setBackground(new Color(0xc0c0c0));
        applet.add("Statlet", tabPanel);

        setup();
    }

    /**
     * Frame-hosted constructor; like the one above it uses data mode 1, but it measures the
     * frame's font and adds the tab panel to the frame.
     */
    public PdistExec(Frame parentFrame, String title, int aType, int aW, int aH,
               int numrows, int numcols)
    {
        m_parentframe = parentFrame;
        m_apptype = aType;
        m_appwidth = aW;
        m_appheight = aH;
        maxrows = numrows;
        maxcols = numcols;

        m_datamode = 1;

        FontMetrics fn = parentFrame.getFontMetrics(parentFrame.getFont());

        m_nY = fn.getHeight();
        m_nX = fn.charWidth('X');

        tabPanel = new TabPanel();
        tabPanel.setLayout(null);
        tabPanel.reshape(0, 0, m_appwidth, m_appheight);
        tabPanel.setBackground(new Color(0xc0c0c0));
        parentFrame.add("Statlet", tabPanel);

        setup();
    }

    /**
     * Creates the data record and builder, loads the Normal defaults, builds the distribution
     * selector and registers the output panels; all state used by compute exists only after this
     * returns.
     */
    public void setup()
    {
        // The record must exist before the builder, which receives it along with m_misc and the
        // cell size.
        m_data = new DialogData1(maxrows);
        m_sb = new StatletBuilder(this, tabPanel, m_apptype, m_appwidth, m_appheight,
                                  maxrows, 0,
                                  m_data, m_misc, m_nX, m_nY, m_datamode, false);

        // Code 18 is the Normal button (radio[18]); lastdist is synced so the first compute does
        // not reload what SetParams sets here. opts[1] = 200 is passed unchanged as the fourth
        // argument of every CreatePdistPlot call.
        m_data.opts[0] = 18; // normal
        lastdist = m_data.opts[0];
        m_data.opts[1] = 200;
        // For code 18 this leaves dopts[0] = 0 and dopts[1] = 1, with slots 2–14 missing, so only
        // the first parameter set is complete.
        SetParams();

        // No tail-area values by default, so the tail table prints headers but no rows until
        // values are entered.
        for (int i = 0; i < 5; i++)
            m_data.dopts[15 + i] = DMISSV;
        // Five default CDF probabilities for the critical-value table, so that table has rows from
        // the start.
        m_data.dopts[20] = .01;
        m_data.dopts[21] = .1;
        m_data.dopts[22] = .5;
        m_data.dopts[23] = .9;
        m_data.dopts[24] = .99;


        // Fixed pixel layout: a label, then three columns of eight buttons at x = 24, 204 and 384,
        // rows from y = 80 in steps of 30; all share group1, so at most one is selected.
        label1 = new Label("Distribution:");
        label1.reshape(24, 50, 150, 20);
        m_sb.keyPressManagerPanel1.add(label1);

        group1 = new CheckboxGroup();
        radio[0] = new Checkbox("Bernoulli", group1, false);
        radio[0].reshape(24, 80, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[0]);

        radio[1] = new Checkbox("Binomial", group1, false);
        radio[1].reshape(24, 110, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[1]);

        radio[2] = new Checkbox("Discrete uniform", group1, false);
        radio[2].reshape(24, 140, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[2]);

        radio[3] = new Checkbox("Geometric", group1, false);
        radio[3].reshape(24, 170, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[3]);

        radio[4] = new Checkbox("Hypergeometric", group1, false);
        radio[4].reshape(24, 200, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[4]);

        radio[5] = new Checkbox("Negative binomial", group1, false);
        radio[5].reshape(24, 230, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[5]);

        radio[6] = new Checkbox("Poisson", group1, false);
        radio[6].reshape(24, 260, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[6]);

        radio[7] = new Checkbox("Beta", group1, false);
        radio[7].reshape(24, 290, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[7]);

        radio[8] = new Checkbox("Cauchy", group1, false);
        radio[8].reshape(204, 80, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[8]);

        radio[9] = new Checkbox("Chi-square", group1, false);
        radio[9].reshape(204, 110, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[9]);

        radio[10] = new Checkbox("Erlang", group1, false);
        radio[10].reshape(204, 140, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[10]);

        radio[11] = new Checkbox("Exponential", group1, false);
        radio[11].reshape(204, 170, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[11]);

        radio[12] = new Checkbox("Extreme value", group1, false);
        radio[12].reshape(204, 200, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[12]);

        radio[13] = new Checkbox("F", group1, false);
        radio[13].reshape(204, 230, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[13]);

        radio[14] = new Checkbox("Gamma", group1, false);
        radio[14].reshape(204, 260, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[14]);

        radio[15] = new Checkbox("Laplace", group1, false);
        radio[15].reshape(204, 290, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[15]);

        radio[16] = new Checkbox("Logistic", group1, false);
        radio[16].reshape(384, 80, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[16]);

        radio[17] = new Checkbox("Lognormal", group1, false);
        radio[17].reshape(384, 110, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[17]);

        radio[18] = new Checkbox("Normal", group1, false);
        radio[18].reshape(384, 140, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[18]);

        radio[19] = new Checkbox("Pareto", group1, false);
        radio[19].reshape(384, 170, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[19]);

        radio[20] = new Checkbox("Student's t", group1, false);
        radio[20].reshape(384, 200, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[20]);

        radio[21] = new Checkbox("Triangular", group1, false);
        radio[21].reshape(384, 230, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[21]);

        radio[22] = new Checkbox("Uniform", group1, false);
        radio[22].reshape(384, 260, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[22]);

        radio[23] = new Checkbox("Weibull", group1, false);
        radio[23].reshape(384, 290, 150, 20);
        m_sb.keyPressManagerPanel1.add(radio[23]);

        // Selecting Normal here keeps the buttons consistent with opts[0] = 18; if no button were
        // selected ReadData would leave opts[0] as it is.
        radio[18].setState(true);

        // compute and Interpret number these panels 1–7 in this order: 1–5 are m_p1..m_p5 (PDF,
        // CDF, survivor, log survivor, hazard), 6 is m_t1, 7 is m_t2.
        m_sb.AddPanel(m_p1, "PDF", true, 2);
        m_sb.AddPanel(m_p2, "CDF", true, 2);
        m_sb.AddPanel(m_p3, "Survivor", true, 2);
        m_sb.AddPanel(m_p4, "Log Survivor", true, 2);
        m_sb.AddPanel(m_p5, "Hazard", true, 2);
        m_sb.AddPanel(m_t1, "Tail Areas", true);
        m_sb.AddPanel(m_t2, "Critical Values", true);

        // Every flag starts true so the first incremental request for any panel computes it.
        needUpdate = new boolean[20];
        for (int i = 0; i < 20; i++)
            needUpdate[i] = true;

        // Only data mode 1 opens the first tab here.
        if (m_datamode == 1)
            tabPanel.showTabPanel(0);

    } // end setup()

    /**
     * Stores the index of the tab now showing; handleEvent routes tab action events here.
     */
    void tabPanel_Action(Event event)
    {
        m_OldNdx = tabPanel.getCurrentPanelNdx();
    } // end tabPanel_Action

    /**
     * Resets all 15 parameter slots to missing and then fills only the first set (dopts[0..2])
     * with the defaults for opts[0]; sets 2–5 stay missing, and dopts[15..24] are untouched.
     * Example: code 4 stores 100, 50 and 10 in slots 0–2, while code 6 stores only dopts[0] = 20.
     * A code outside 0..23 leaves every slot missing.
     */
    void SetParams()
    {
        for (int i = 0; i < 15; i++)
            m_data.dopts[i] = DMISSV;

        switch( m_data.opts[0] )
        {
        case 0:
            m_data.dopts[0] = .5;
            break;
        case 1:
            m_data.dopts[0] = .5;
            m_data.dopts[1] = 100;
            break;
        case 2:
            m_data.dopts[0] = 1.;
            m_data.dopts[1] = 10.;
            break;
        case 3:
            m_data.dopts[0] = .1;
            break;
        case 4:
            m_data.dopts[0] = 100.;
            m_data.dopts[1] = 50.;
            m_data.dopts[2] = 10.;
            break;
        case 5:
            m_data.dopts[0] = .1;
            m_data.dopts[1] = 10.;
            break;
        case 6:
            m_data.dopts[0] = 20.;
            break;
        case 7:
            m_data.dopts[0] = 2.;
            m_data.dopts[1] = 2.;
            break;
        case 8:
            m_data.dopts[0] = 0.;
            m_data.dopts[1] = 1.;
            break;
        case 9:
            m_data.dopts[0] = 10;
            break;
        case 10:
            m_data.dopts[0] = 3.;
            m_data.dopts[1] = 20.;
            break;
        case 11:
            m_data.dopts[0] = 20;
            break;
        case 12:
            m_data.dopts[0] = 1.;
            m_data.dopts[1] = 2.;
            break;
        case 13:
            m_data.dopts[0] = 5.;
            m_data.dopts[1] = 30.;
            break;
        case 14:
            m_data.dopts[0] = 2.5;
            m_data.dopts[1] = 5.;
            break;
        case 15:
            m_data.dopts[0] = 0.;
            m_data.dopts[1] = 1.;
            break;
        case 16:
            m_data.dopts[0] = 0.;
            m_data.dopts[1] = 1.;
            break;
        case 17:
            m_data.dopts[0] = 5.;
            m_data.dopts[1] = 2.;
            break;
        case 18:
            m_data.dopts[0] = 0.;
            m_data.dopts[1] = 1.;
            break;
        case 19:
            m_data.dopts[0] = 5.;
            break;
        case 20:
            m_data.dopts[0] = 15.;
            break;
        case 21:
            m_data.dopts[0] = 0.;
            m_data.dopts[1] = 5.;
            m_data.dopts[2] = 10.;
            break;
        case 22:
            m_data.dopts[0] = 0.;
            m_data.dopts[1] = 1.;
            break;
        case 23:
            m_data.dopts[0] = 3.;
            m_data.dopts[1] = 1.;
            break;
        } // end switch

        // Records that the defaults now match opts[0], which stops compute from calling this again
        // until the selection changes.
        lastdist = m_data.opts[0];
    } // end SetParams()


    /**
     * A non-incremental call always computes. An incremental call computes only a real panel (> 0)
     * whose flag is still true, so an incremental request for panel 0 does nothing.
     */
    public void callCompute(int panel, boolean incremental)
    {
        if (!incremental)
        {
            compute(panel, incremental);
        }
        else
        {
            //   fancy stuff goes here to prevent unnecessary calling
            //   of compute and to prevent redrawing of panels until needed
            if (panel>0 && incremental && needUpdate[panel])
                compute(panel, incremental);
        }
    }

    /**
     * Recomputes one panel (1..7) or, for 0 or -1, refreshes the inputs and marks every panel
     * stale without drawing any of them.
     */
    public void compute(int panel, boolean incremental)
    {
        // Resets the recompute field to -32768 before the work starts.
        m_data.recompute = -32768;

        // Panel 0 is folded into -1; only this all-panels path clears errorFlag and rereads the
        // radio buttons, so a single-panel compute uses the distribution read last time.
        if (panel == 0)
            panel = -1;
        if (panel == -1)   // -1 = all panels
        {
            m_data.errorFlag = false;
            ReadData();
        }

        // Switching distribution discards the entered parameters: going from Normal (18) to
        // Poisson (6) leaves dopts[0] = 20 and every other parameter slot missing.
        if (lastdist != m_data.opts[0])
            SetParams();

        // set needupdate
        if (panel == -1)
        {
            for (int i = 0; i < 20; i++)
                needUpdate[i] = true;
        }
        else
            needUpdate[panel] = false;



        // This code is a kludge to set update flags for other panels.
        if (panel == 1)
            ComputePanel1();
        else if ( (panel==2 || panel==3 || panel==4 || panel==5) && !incremental)
            needUpdate[1] = true;
        if (panel == 2)
            ComputePanel2();
        else if ( (panel==1 || panel==3 || panel==4 || panel==5) && !incremental)
            needUpdate[2] = true;
        if (panel == 3)
            ComputePanel3();
        else if ( (panel==1 || panel==2 || panel==4 || panel==5) && !incremental)
            needUpdate[3] = true;
        if (panel == 4)
            ComputePanel4();
        else if ( (panel==1 || panel==2 || panel==3 || panel==5) && !incremental)
            needUpdate[4] = true;
        if (panel == 5)
            ComputePanel5();
        else if ( (panel==1 || panel==2 || panel==3 || panel==4) && !incremental)
            needUpdate[5] = true;
        if (panel == 6)
            ComputePanel6();
        else if ( (panel==1 || panel==2 || panel==3 || panel==4 || panel==5) && !incremental)
            needUpdate[6] = true;
        if (panel == 7)
            ComputePanel7();
        else if ( (panel==1 || panel==2 || panel==3 || panel==4 || panel==5) && !incremental)
            needUpdate[7] = true;
        //*** end kludge ***


        if (panel > 0)
            m_sb.gPanel[panel].repaint();
    } // end compute

    /**
     * Draws plot type 0 into m_p1; after a data error the plot shows the error message instead and
     * nothing is drawn. ComputePanel2..5 follow the same pattern with types 1..4.
     */
    public void ComputePanel1()
    {
        if (m_data.errorFlag)
        {
            Misc.ShowPlotMessage( m_p1, Misc.DataErrorMessage );
            return;
        }

        m_plot.CreatePdistPlot( m_p1, m_data.opts[0], 0,
            m_data.opts[1], m_data.dopts, m_d );
    } // ComputePanel1


    /**
     * Plot type 1 into m_p2; same error handling as ComputePanel1.
     */
    public void ComputePanel2()
    {
        if (m_data.errorFlag)
        {
            Misc.ShowPlotMessage( m_p2, Misc.DataErrorMessage );
            return;
        }
        m_plot.CreatePdistPlot( m_p2, m_data.opts[0], 1,
                           m_data.opts[1], m_data.dopts, m_d );
    } // ComputePanel2


    /**
     * Plot type 2 into m_p3; same error handling as ComputePanel1.
     */
    public void ComputePanel3()
    {
        if (m_data.errorFlag)
        {
            Misc.ShowPlotMessage( m_p3, Misc.DataErrorMessage );
            return;
        }
        m_plot.CreatePdistPlot( m_p3, m_data.opts[0], 2,
                           m_data.opts[1], m_data.dopts, m_d );
    } // ComputePanel3


    /**
     * Plot type 3 into m_p4; same error handling as ComputePanel1.
     */
    public void ComputePanel4()
    {
        if (m_data.errorFlag)
        {
            Misc.ShowPlotMessage( m_p4, Misc.DataErrorMessage );
            return;
        }
        m_plot.CreatePdistPlot( m_p4, m_data.opts[0], 3,
                           m_data.opts[1], m_data.dopts, m_d );
    } // ComputePanel4


    /**
     * Plot type 4 into m_p5; same error handling as ComputePanel1.
     */
    public void ComputePanel5()
    {
        if (m_data.errorFlag)
        {
            Misc.ShowPlotMessage( m_p5, Misc.DataErrorMessage );
            return;
        }
        m_plot.CreatePdistPlot( m_p5, m_data.opts[0], 4,
                           m_data.opts[1], m_data.dopts, m_d );
    } // ComputePanel5


    /**
     * Builds the tail-area table: for each entered value it prints the lower tail, the mass or
     * density, and the upper tail under every complete parameter set, and it records the first
     * cell of each section for Interpret.
     */
    public void ComputePanel6()
    {
        if (m_data.errorFlag)
        {
            m_t1.Clear();
            m_t1.AddLine(Misc.DataErrorMessage);
            return;
        }

        String s, s1;
        int pdf=0;
        double param[] = new double[5];
        boolean ok[] = new boolean[5];
        double pr1, pr2;
        // Number of leading slots per set that must be present: 1 for codes 0, 3, 6, 9, 11, 19 and
        // 20, 3 for codes 4 and 21, and 2 for all others.
        int maxparams=2;

        s = "";
        if (m_data.opts[0]==0 || m_data.opts[0]==3 ||
            m_data.opts[0]==6 || m_data.opts[0]==9 ||
            m_data.opts[0]==11 ||
            m_data.opts[0]==19 || m_data.opts[0]==20)
            maxparams=1;
        if (m_data.opts[0]==4 || m_data.opts[0]==21)
            maxparams=3;

        // Set i occupies dopts[3i .. 3i+2]. With the Normal defaults, set 0 (dopts[0] = 0,
        // dopts[1] = 1) is ok and sets 1–4 are not, because dopts[3] onward are missing.
        for (int i=0; i<5; i++)
        {
            ok[i] = true;
            for (int j=0; j<maxparams; j++)
            {
                if (m_data.dopts[j+3*i]==DMISSV)
                    ok[i]=false;
            }

        }


        // Maps the selection index to the title and to the pdf code used by Distributions and
        // PdistPlot; the two numberings differ (Normal is selection 18 but pdf 4). ComputePanel7
        // repeats this switch, so the two must change together.
        switch( m_data.opts[0] )
        {
        case 0:
            s = "Bernoulli Distribution";
            pdf = 8;
            break;
        case 1:
            s = "Binomial Distribution";
            pdf = 6;
            break;
        case 2:
            s = "Discrete Uniform Distribution";
            pdf = 9;
            break;
        case 3:
            s = "Geometric Distribution";
            pdf = 10;
            break;
        case 4:
            s = "Hypergeometric Distribution";
            pdf = 11;
            break;
        case 5:
            s = "Negative Binomial Distribution";
            pdf = 12;
            break;
        case 6:
            s = "Poisson Distribution";
            pdf = 7;
            break;
        case 7:
            s = "Beta Distribution";
            pdf = 13;
            break;
        case 8:
            s = "Cauchy Distribution";
            pdf = 14;
            break;
        case 9:
            s = "Chi-Square Distribution";
            pdf = 15;
            break;
        case 10:
            s = "Erlang Distribution";
            pdf = 16;
            break;
        case 11:
            s = "Exponential Distribution";
            pdf = 1;
            break;
        case 12:
            s = "Extreme Value Distribution";
            pdf = 2;
            break;
        case 13:
            s = "F Distribution";
            pdf = 17;
            break;
        case 14:
            s = "Gamma Distribution";
            pdf = 18;
            break;
        case 15:
            s = "Laplace Distribution";
            pdf = 19;
            break;
        case 16:
            s = "Logistic Distribution";
            pdf = 20;
            break;
        case 17:
            s = "Lognormal Distribution";
            pdf = 3;
            break;
        case 18:
            s = "Normal Distribution";
            pdf = 4;
            break;
        case 19:
            s = "Pareto Distribution";
            pdf = 21;
            break;
        case 20:
            s = "Student's t Distribution";
            pdf = 22;
            break;
        case 21:
            s = "Triangular Distribution";
            pdf = 23;
            break;
        case 22:
            s = "Uniform Distribution";
            pdf = 24;
            break;
        case 23:
            s = "Weibull Distribution";
            pdf = 5;
            break;
        } // end switch


        // Resets the Interpret values so a table with no rows or no complete set leaves them
        // missing and Interpret omits its example.
        int first=1;
        critval1 = DMISSV;
        tail1 = DMISSV;
        tail2 = DMISSV;
        tail3 = DMISSV;

        m_t1.Clear();

        m_t1.AddLine( "Tails Areas" );
        m_t1.AddLine( "-----------" );

        m_t1.BlankLine();
        m_t1.AddLine( "Distribution: " + s );

        m_t1.BlankLine();
        m_t1.AddLine( "             Lower Tail Area (<)" );
        m_t1.AddLine( "Value        Dist. 1      Dist. 2      Dist. 3      Dist. 4      Dist. 5" );


        // One row per entered value in dopts[15..19], labelled with the value in a 13-character
        // field; each complete set adds a 13-wide, 6-decimal column, and incomplete sets add no
        // column.
        for (int i=0;i<5;i++)
        {
            if (m_data.dopts[15+i] != DMISSV)
            {
                s = Misc.ShowDouble( m_data.dopts[15+i], 13 );
                for (int j=0; j<5; j++)
                {
                    if (ok[j])
                    {
                        // param is refilled from dopts for every cell, so whatever
                        // PreCalculateParameters does to the array never carries over into the
                        // next cell or section.
                        param[0] = m_data.dopts[3*j];
                        param[1] = m_data.dopts[1+3*j];
                        param[2] = m_data.dopts[2+3*j];
                        Distributions.PreCalculateParameters(pdf,param);
                        // Lower tail: the fifth argument is false here and true in the upper-tail
                        // section below.
                        pr1 = m_plot.computetail(pdf,m_data.dopts[15+i],
                             param,m_d,false,false);
                        s1 = Misc.ShowFixed( pr1, 13, 6 );
                        s = s + s1;
                        // The first computed cell (first entered value, first complete set)
                        // supplies critval1 and tail1 for Interpret.
                        if (first==1)
                        {
                            critval1 = m_data.dopts[15+i];
                            tail1 = pr1;
                            first = 0;
                        }
                    }
                }
                m_t1.AddLine( s );

            }
        }

        m_t1.BlankLine();
        // Codes 0..6 are the discrete choices (Bernoulli through Poisson), so their middle section
        // is labelled as mass; Interpret uses the same <= 6 test.
        if (m_data.opts[0]<=6)
            m_t1.AddLine( "             Probability Mass (=)" );
        else
            m_t1.AddLine( "             Probability Density" );

        m_t1.AddLine( "Value        Dist. 1      Dist. 2      Dist. 3      Dist. 4      Dist. 5" );


        // first is reset per section, so tail2 comes from the first cell of the mass/density
        // section.
        first = 1;
        for (int i=0;i<5;i++)
        {
            if (m_data.dopts[15+i] != DMISSV)
            {
                s = Misc.ShowDouble( m_data.dopts[15+i], 13 );
                for (int j=0; j<5; j++)
                {
                    if (ok[j])
                    {
                        param[0] = m_data.dopts[3*j];
                        param[1] = m_data.dopts[1+3*j];
                        param[2] = m_data.dopts[2+3*j];
                        Distributions.PreCalculateParameters(pdf,param);
                    // computeprob gives the mass or density value at the entered point for this
                    // set.
                    pr2 = m_plot.computeprob(pdf,m_data.dopts[15+i],param,m_d);
                    s1 = Misc.ShowFixed( pr2, 13, 6 );
                    s = s + s1;
                    if (first==1)
                    {
                        tail2 = pr2;
                        first = 0;
                    }
                    }
                }
                m_t1.AddLine( s );

            }
        }

        m_t1.BlankLine();
        m_t1.AddLine( "             Upper Tail Area (>)" );
        m_t1.AddLine( "Value        Dist. 1      Dist. 2      Dist. 3      Dist. 4      Dist. 5" );


        // Upper-tail section; tail3 is its first cell and pairs with critval1 in Interpret.
        first = 1;
        for (int i=0;i<5;i++)
        {
            if (m_data.dopts[15+i] != DMISSV)
            {
                s = Misc.ShowDouble( m_data.dopts[15+i], 13 );
                for (int j=0; j<5; j++)
                {
                    if (ok[j])
                    {
                    param[0] = m_data.dopts[3*j];
                    param[1] = m_data.dopts[1+3*j];
                    param[2] = m_data.dopts[2+3*j];
                    Distributions.PreCalculateParameters(pdf,param);
                    pr1 = m_plot.computetail(pdf,m_data.dopts[15+i],param,m_d,true,false);
                    s1 = Misc.ShowFixed( pr1, 13, 6 );
                    s = s + s1;
                    if (first==1)
                    {
                        tail3 = pr1;
                        first = 0;
                    }
                    }
                }
                m_t1.AddLine( s );

            }
        }

        // Passes this object to the table only after critval1 and tail1..tail3 are final.
        m_t1.AddInterpret( this );

    } // ComputePanel6


    /**
     * Builds the critical-value table: one row per entered CDF probability in dopts[20..24], with
     * one critical value per complete parameter set, using the same completeness test and pdf
     * mapping as ComputePanel6.
     */
    public void ComputePanel7()
    {
        if (m_data.errorFlag)
        {
            m_t2.Clear();
            m_t2.AddLine(Misc.DataErrorMessage);
            return;
        }

        String s, s1;
        int pdf=0;
        double param[] = new double[5];
        boolean ok[] = new boolean[5];
        double cv;
        int maxparams=2;

        s = "";
        if (m_data.opts[0]==0 || m_data.opts[0]==3 ||
            m_data.opts[0]==6 || m_data.opts[0]==9 ||
            m_data.opts[0]==11 ||
            m_data.opts[0]==19 || m_data.opts[0]==20)
            maxparams=1;
        if (m_data.opts[0]==4 || m_data.opts[0]==21)
            maxparams=3;

        for (int i=0; i<5; i++)
        {
            ok[i] = true;
            for (int j=0; j<maxparams; j++)
            {
                if (m_data.dopts[j+3*i]==DMISSV)
                    ok[i]=false;
            }

        }

        switch( m_data.opts[0] )
        {
        case 0:
            s = "Bernoulli Distribution";
            pdf = 8;
            break;
        case 1:
            s = "Binomial Distribution";
            pdf = 6;
            break;
        case 2:
            s = "Discrete Uniform Distribution";
            pdf = 9;
            break;
        case 3:
            s = "Geometric Distribution";
            pdf = 10;
            break;
        case 4:
            s = "Hypergeometric Distribution";
            pdf = 11;
            break;
        case 5:
            s = "Negative Binomial Distribution";
            pdf = 12;
            break;
        case 6:
            s = "Poisson Distribution";
            pdf = 7;
            break;
        case 7:
            s = "Beta Distribution";
            pdf = 13;
            break;
        case 8:
            s = "Cauchy Distribution";
            pdf = 14;
            break;
        case 9:
            s = "Chi-Square Distribution";
            pdf = 15;
            break;
        case 10:
            s = "Erlang Distribution";
            pdf = 16;
            break;
        case 11:
            s = "Exponential Distribution";
            pdf = 1;
            break;
        case 12:
            s = "Extreme Value Distribution";
            pdf = 2;
            break;
        case 13:
            s = "F Distribution";
            pdf = 17;
            break;
        case 14:
            s = "Gamma Distribution";
            pdf = 18;
            break;
        case 15:
            s = "Laplace Distribution";
            pdf = 19;
            break;
        case 16:
            s = "Logistic Distribution";
            pdf = 20;
            break;
        case 17:
            s = "Lognormal Distribution";
            pdf = 3;
            break;
        case 18:
            s = "Normal Distribution";
            pdf = 4;
            break;
        case 19:
            s = "Pareto Distribution";
            pdf = 21;
            break;
        case 20:
            s = "Student's t Distribution";
            pdf = 22;
            break;
        case 21:
            s = "Triangular Distribution";
            pdf = 23;
            break;
        case 22:
            s = "Uniform Distribution";
            pdf = 24;
            break;
        case 23:
            s = "Weibull Distribution";
            pdf = 5;
            break;
        } // end switch


        // Resets critval2 and tail4 so Interpret omits its example when no cell is computed.
        int first = 1;
        critval2 = DMISSV;
        tail4 = DMISSV;
        m_t2.Clear();

        m_t2.AddLine( "Critical Values" );
        m_t2.AddLine( "---------------" );

        m_t2.BlankLine();
        m_t2.AddLine( "Distribution: " + s );

        m_t2.BlankLine();
        m_t2.AddLine( "CDF          Dist. 1      Dist. 2      Dist. 3      Dist. 4      Dist. 5" );

        // Rows come from dopts[20..24]; the first computed cell stores its probability in tail4
        // and its critical value in critval2.
        for (int i=0; i<5; i++)
        {
            if (m_data.dopts[20+i] != DMISSV)
            {
                s = Misc.ShowDouble( m_data.dopts[20+i], 13 );
                for (int j=0; j<5; j++)
                {
                    if (ok[j])
                    {
                    param[0] = m_data.dopts[3*j];
                    param[1] = m_data.dopts[1+3*j];
                    param[2] = m_data.dopts[2+3*j];
                        Distributions.PreCalculateParameters(pdf,param);
                    cv = m_plot.computecritical(pdf,m_data.dopts[20+i],param,m_d);
                    s1 = Misc.ShowDouble( cv, 13 );
                    s = s + s1;
                    if (first==1)
                    {
                        tail4 = m_data.dopts[20+i];
                        critval2 = cv;
                        first = 0;
                    }
                    }
                }
                // The row is added even when no set is complete, leaving only the probability
                // label.
                m_t2.AddLine( s );

            }
        }

        // Passes this object to the table after critval2 and tail4 are set.
        m_t2.AddInterpret( this );


    } // ComputePanel7


    // Called by Compute functions
    public boolean ReadData()
    {
        // Stores the index of the selected button in opts[0]; the scan covers all 24, and if none
        // is selected opts[0] keeps its old value. Also stamps the read time and always returns
        // true.
        int i;

        for( i = 0; i<24; i++)
        {
            if (radio[i].getState())
            {
                m_data.opts[0] = i;
            }
        } // end for

        m_data.lasttimeread = System.currentTimeMillis();

        return true;
    } // end ReadData



    /**
     * Consumes only action events from the tab panel, recording the tab index; everything else
     * returns false so it is not treated as handled.
     */
    public boolean handleEvent(Event event)
    {
        if (event.target == tabPanel)
        {
            if (event.id == Event.ACTION_EVENT)
            {
                tabPanel_Action(event);
                return true;
            }
        }

        return false;
    } // end handleEvent


    // returns string that briefly interprets the output in each panel
    public String Interpret(int panel)
    {
        // Builds help text for one panel: s1 is the lowercase name of the current distribution,
        // and s collects sentences for the panel number (0 = options, 1–5 = plots, 6–7 = tables).
        // An unknown panel returns an empty string.
        String s, s1;

        s="";
        s1="";

        switch( m_data.opts[0] )
        {
        case 0:
            s1 = "Bernoulli distribution";
            break;
        case 1:
            s1 = "binomial distribution";
            break;
        case 2:
            s1 = "discrete uniform distribution";
            break;
        case 3:
            s1 = "geometric distribution";
            break;
        case 4:
            s1 = "hypergeometric distribution";
            break;
        case 5:
            s1 = "negative binomial distribution";
            break;
        case 6:
            s1 = "Poisson distribution";
            break;
        case 7:
            s1 = "beta distribution";
            break;
        case 8:
            s1 = "Cauchy distribution";
            break;
        case 9:
            s1 = "chi-square Ddistribution";
            break;
        case 10:
            s1 = "Erlang distribution";
            break;
        case 11:
            s1 = "exponential distribution";
            break;
        case 12:
            s1 = "extreme value distribution";
            break;
        case 13:
            s1 = "F distribution";
            break;
        case 14:
            s1 = "gamma distribution";
            break;
        case 15:
            s1 = "Laplace distribution";
            break;
        case 16:
            s1 = "logistic distribution";
            break;
        case 17:
            s1 = "lognormal distribution";
            break;
        case 18:
            s1 = "normal distribution";
            break;
        case 19:
            s1 = "Pareto distribution";
            break;
        case 20:
            s1 = "Student's t distribution";
            break;
        case 21:
            s1 = "triangular distribution";
            break;
        case 22:
            s1 = "uniform distribution";
            break;
        case 23:
            s1 = "Weibull distribution";
            break;
        }

        switch( panel )
        {
        case 0: //interpret options panel
            s = s + "This statlet allows you to analyze any of 24 probability distributions. ";
            s = s + "Currently, the " + s1 + " has been selected. ";
            s = s + "You can create various plots or compute tail areas and critical values. ";
            s = s + "Up to five sets of parameters can be specified by pressing the Options button. ";
        break;

        case 1: // interpret PDF panel
            // Codes 0..6 are described as mass functions, the rest as densities, matching the
            // ComputePanel6 heading test.
            if (m_data.opts[0]<=6)
            {
                s = s + "This graph shows the probability mass function for the " + s1 + ". ";
                s = s + "The height of the function shows the probability of obtaining ";
                s = s + "various values from that distribution. ";
            }
            else
            {
                s = s + "This graph shows the probability density function for the " + s1 + ". ";
                s = s + "By computing areas under the function, the probability of obtaining values within ";
                s = s + "specified intervals can be obtained. ";
            }
            break;

        case 2: // interpret CDF panel
            s = s + "This graph shows the cumulative probability distribution for the " + s1 + ". ";
            s = s + "The height of the function indicates the probability of obtaining ";
            s = s + "a value less than or equal to that shown on the X-axis. ";
            break;

        case 3: // interpret survivor panel
            s = s + "This graph shows the survivor function for the " + s1 + ". ";
            s = s + "The survivor function indicates the probability of obtaining ";
            s = s + "a value greater than that shown on the X-axis. ";
            break;

        case 4: // interpret log survivor panel
            s = s + "This graph shows the log of the survivor function for the " + s1 + ". ";
            s = s + "The survivor function indicates the probability of obtaining ";
            s = s + "a value greater than that shown on the X-axis. ";
            break;

        case 5: // interpret hazard panel
            s = s + "This graph shows the hazard function for the " + s1 + ". ";
            if (m_data.opts[0]<=6)
            {
                s = s + "The hazard function is equal to the probability mass function divided by the survivor function. ";
            }
            else
            {
                s = s + "The hazard function is equal to the probability density function divided by the survivor function. ";
            }
            s = s + "In modeling lifetime data, the hazard function represents the instantaneous failure rate. ";
            break;

        case 6: // interpret tails panel
            s = s + "This table evaluates the cumulative " + s1 + ". ";
            s = s + "It will calculate the tail areas for up to 5 critical values of the distribution, ";
            s = s + "which you may specify by pressing the Options button. ";
            s = s + "It will also calculate the probability density or mass function. ";
            // The example is added only after ComputePanel6 computed at least one cell; otherwise
            // tail1 is still DMISSV.
            if (tail1 != DMISSV)
            {
                s = s + "For example, the output indicates that, for the first distribution specified, ";
                s = s + "the probability of obtaining a value less than " + critval1 + " equals " + tail1 + ". ";
                s = s + "Also, the probability of obtaining a value greater than " + Misc.toString(critval1) + " ";
                s = s + "equals " + Misc.toString(tail3) + ". ";
                if (m_data.opts[0]<=6)
                {
                    s = s + "The probability of obtaining a value exactly equal to " + Misc.toString(critval1) + " ";
                    s = s + "equals " + Misc.toString(tail2) + ". ";
                }
                else
                {
                    s = s + "The height of the probability density function at " + Misc.toString(critval1) + " ";
                    s = s + "equals " + Misc.toString(tail2) + ". ";
                }
            }
            break;

        case 7: // interpret critical value panel
            s = s + "This table finds critical values for the " + s1 + ". ";
            s = s + "You may specify up to 5 five tail areas by pressing the Options button. ";
            s = s + "The critical value is defined as the largest value for the " + s1 + " ";
            s = s + "such that the probability of not exceeding that value does not exceed the area specified. ";
            // tail4 is set only when ComputePanel7 computed at least one cell, so the example is
            // skipped until then.
            if (tail4 != DMISSV)
            {
                s = s + "For example, the output indicates that, for the first distribution specified, ";
                s = s + Misc.toString(critval2) + " is the largest value such that the probability of not exceeding ";
                s = s + Misc.toString(critval2) + " is less than or equal to " + Misc.toString(tail4) + ". ";
            }
            break;

        }

        return s;
    } // end Interpret()


    /**
     * Opens the options dialog for the given panel on m_data. Panels 0–5 share the distribution
     * dialog and 6–7 share the tail-area dialog, which receives mode 0 or 1.
     */
    public void optionsDialog( int optionsPanel )
    {
        switch( optionsPanel )
        {
        case 0:  // options panel
        case 1:  // pdf plot
        case 2:  // cdf plot
        case 3:  // survivor plot
        case 4:  // logsurvivor plot
        case 5:  // hazard plot
            // Reads the current radio choice first so the dialog gets the selected code. lastdist
            // is then marked as loaded, so the next compute does not call SetParams and overwrite
            // what the dialog stores.
            ReadData();
            lastdist = m_data.opts[0];
            new PdistOptsDialog( m_data, m_parentframe, optionsPanel, m_misc, m_data.opts[0] ).show();
            break;

        case 6:  // tail areas
            // Tail-area values (panel 6) and critical-value probabilities (panel 7) use the same
            // dialog class, selected by the last argument.
            new TailAreasDialog( m_data, m_parentframe, optionsPanel, m_misc, 0 ).show();
            break;

        case 7:  // critical values
            new TailAreasDialog( m_data, m_parentframe, optionsPanel, m_misc, 1 ).show();
            break;

        } // end switch

    } // end optionsDialog()



    // sets example data
    public void example()
    {
        // Loads a sample setup: selects Normal on both the buttons and opts[0], and fills three
        // sets (10, 1), (10, 2) and (10, 3) with sets 4–5 missing. dopts[15..24] are not touched
        // and nothing is recomputed here.
        int i;

        m_data.opts[0] = 18;
        // Syncing lastdist keeps the next compute from calling SetParams and wiping the sample
        // parameters.
        lastdist = m_data.opts[0];

        // Clearing all buttons before setting radio[18] leaves exactly one selected, so the next
        // ReadData reads 18.
        for( i = 0; i<24; i++)
        {
            radio[i].setState(false);
        }

        radio[18].setState(true);

        // Clears all five parameter sets first so no values from an earlier distribution survive
        // into sets 4–5.
        for (i=0; i<15; i++)
            m_data.dopts[i] = DMISSV;
        m_data.dopts[0] = 10.;
        m_data.dopts[1] = 1.;
        m_data.dopts[3] = 10.;
        m_data.dopts[4] = 2.;
        m_data.dopts[6] = 10.;
        m_data.dopts[7] = 3.;

    } // end example()

} // end PdistExec class
