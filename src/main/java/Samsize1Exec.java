/*
 * Builds a tabbed sample-size calculator for four cases chosen by m_apptype. It works out the
 * required n either from a confidence-interval tolerance or from a test's alpha and beta risks.
 * Each constructor sizes a TabPanel, measures the host font and calls setup. setup lays out the
 * input controls at fixed coordinates and adds a table tab and a power-curve tab. compute reads
 * and validates the text fields into the shared DialogData1 m_data, stores FindSize's answer in
 * result[0] and refreshes one result tab, while the needUpdate flags let callCompute skip tabs
 * that are still current.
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

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

/**
 * Passes itself, cast to OptionsClass, to StatletBuilder and to the table's AddInterpret, so the
 * builder and table work with this object through that type.
 */
public class Samsize1Exec extends OptionsClass {

  /**
   * Fixed at false here, so the first constructor always sets m_datamode to 0.
   */
  private boolean testingmenu = false;

  /**
   * Set to 0, 1 or 2 by the constructor and handed to StatletBuilder; setup opens tab 0 only when
   * it is 1.
   */
  int m_datamode;
  /**
   * Built in setup; its keyPressManagerPanel1 holds every input control and its gPanel array is
   * what compute repaints.
   */
  StatletBuilder m_sb;

  boolean bugfix = true;
  public int m_apptype;
  public int m_appwidth = 600;
  public int m_appheight = 400;

  int m_OldNdx;

  KeyPressManagerPanel keyPressManagerPanel1;
  int maxrows;
  int maxcols;
  TextField textField1;
  TextField textField2;
  TextField textField3;
  TextField textField4;
  TextField textField5;
  TextField textField6;
  TextField textField7;
  Label label1;
  Label label2;
  Label label3;
  Label label4;
  Label label5;
  Label label6;
  Label label7;
  Label label8;
  Label label9;
  Label label10;
  Label label11;
  CheckboxGroup group1;
  Checkbox radio1;
  Checkbox radio2;
  Checkbox checkbox1;

  /**
   * Shared between reading, computing and display: opts[0] is 0 for tolerance and 1 for power;
   * dopts holds [0] sigma, [1] tolerance, [2] alpha %, [3] beta % and [4] the alternative value;
   * althyp1 0 means two-sided.
   */
  public DialogData1 m_data;
  private FontMetrics m_fm;

  private Distributions m_d = new Distributions();
  private Misc m_misc = new Misc();

  private PowerCurve m_pcurve = new PowerCurve();
  private DialogValidation m_dv;

  int m_nX; // width of a single character
  int m_nY; // height of a single character

  public int sortindex[];

  double result[] = new double[20]; // First element is the size
  private Table m_t1 = new Table();
  private Plot m_p1 = new Plot();
  /**
   * One stale flag per tab index; true means the tab must be recomputed before callCompute may
   * skip it.
   */
  boolean[] needUpdate;
  TabPanel tabPanel;

  /**
   * Applet-hosted constructor whose data mode comes from testingmenu.
   */
  public Samsize1Exec (Applet app, Frame f, int apptype, int width, int height, int maxrowsLocal, int maxcolsLocal, boolean testing) {
    m_parentframe = f;
    m_apptype = apptype;
    m_appwidth = width;
    m_appheight = height;
    maxrows = maxrowsLocal; maxcols = maxcolsLocal;
   if (testingmenu) m_datamode = 2; else m_datamode = 0;
    // Character width and height are taken from the applet's current font.
    FontMetrics fm = app.getFontMetrics(app.getFont()); 
    m_nY           = fm.getHeight(); 
    m_nX           = fm.charWidth('X'); 

    tabPanel = new TabPanel();
    // A null layout keeps the absolute reshape coordinates used here and in setup.
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(12632256));
    app.add("Statlet",tabPanel);

    // setup runs last because it needs tabPanel, the sizes, maxrows and m_datamode already set.
    setup();
  }  
  
  
  /**
   * Applet-hosted variant that always uses data mode 1.
   */
  public Samsize1Exec (Applet app, Frame f, int apptype, int width, int height, int maxrowsLocal, int maxcolsLocal) {
    m_parentframe = f;
    m_apptype = apptype;
    m_appwidth = width;
    m_appheight = height;
    maxrows = maxrowsLocal; maxcols = maxcolsLocal;
    m_datamode=1;
    FontMetrics fm = app.getFontMetrics(app.getFont()); 
    m_nY           = fm.getHeight(); 
    m_nX           = fm.charWidth('X'); 

    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(12632256));
    app.add("Statlet",tabPanel);

    setup();
  }  
  
  
  /**
   * Frame-hosted variant; it measures the frame's font and adds the tab panel to the frame instead
   * of an applet.
   */
  public Samsize1Exec (Frame f, String s, int apptype, int width, int height, int maxrowsLocal, int maxcolsLocal) {
    m_parentframe = f;
    m_apptype = apptype;
    m_appwidth = width;
    m_appheight = height;
    maxrows = maxrowsLocal; maxcols = maxcolsLocal;
    m_datamode=1;
    
    FontMetrics fm = f.getFontMetrics(f.getFont()); 
    m_nY           = fm.getHeight(); 
    m_nX           = fm.charWidth('X'); 

    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(12632256));
    f.add("Statlet",tabPanel);

    setup();
  }  
  
  
  /**
   * Order matters here: m_dv needs m_parentframe, the builder needs m_data, and every control is
   * added to the builder's panel, so the builder must exist first.
   */
  public void setup() {
    m_dv = new DialogValidation(m_parentframe);
    
    m_data = new DialogData1(maxrows);
    m_sb = new StatletBuilder(
      (OptionsClass)this, tabPanel, m_apptype, m_appwidth, m_appheight,
      maxrows, 0, m_data, m_misc, m_nX, m_nY, m_datamode, false);
    
    m_data.opts[0] = 0;  // Default to use tolerances
    // The null value, sigma, tolerance and alternative stay at -32768 until ReadData or example
    // replace them.
    m_data.nullhyp1 = -32768d;
    m_data.dopts[0] = -32768d;
    m_data.dopts[1] = -32768d;
    // Alpha and beta start as 100 minus whatever conflevel1 holds after DialogData1 is built; for
    // example, 95 gives 5.
    m_data.dopts[2] = 100d-m_data.conflevel1;
    m_data.dopts[3] = 100d-m_data.conflevel1;
    m_data.dopts[4] = -32768d;

    // m_apptype must be 0 to 3; for any other value label1 stays null and the reshape call below
    // throws.
    switch (m_apptype) {
    case 0: label1 = new Label("Hypothesized mean:"); break;
    case 1: label1 = new Label("Hypothesized sigma:"); break;
    case 2: label1 = new Label("Hypothesized proportion:"); break;
    case 3: label1 = new Label("Hypothesized rate:"); break;
    }
    label1.reshape(24,30,200,12);
    m_sb.keyPressManagerPanel1.add(label1);
    textField1 = new TextField();
    textField1.reshape(24,50,150,30);
    m_sb.keyPressManagerPanel1.add(textField1);
    // label2 and textField2 exist only for apptype 0, and every later use of them sits behind the
    // same test.
    if (m_apptype == 0) { // Only for normal mean
      label2 = new Label("Assumed sigma:");
      label2.reshape(224,30,150,12);
      m_sb.keyPressManagerPanel1.add(label2);
      textField2 = new TextField();
      textField2.reshape(224,50,150,30);
      m_sb.keyPressManagerPanel1.add(textField2);
    }
    label3 = new Label("Control:");
    label3.reshape(24,100,150,12);
    m_sb.keyPressManagerPanel1.add(label3);
    // The two radio buttons are exclusive and both start unchecked, so opts[0] keeps its default 0
    // until one is chosen.
    group1 = new CheckboxGroup();
    radio1 = new Checkbox("Tolerance",group1,false);
    radio1.reshape(24,120,150,20);
    m_sb.keyPressManagerPanel1.add(radio1);
    label4 = new Label("+/-");
    label4.reshape(44,140,150,12);
    m_sb.keyPressManagerPanel1.add(label4);
    textField3 = new TextField();
    textField3.reshape(44,160,150,30);
    m_sb.keyPressManagerPanel1.add(textField3);
    label5 = new Label("Confidence level:");
    label5.reshape(244,140,150,12);
    m_sb.keyPressManagerPanel1.add(label5);
    textField4 = new TextField();
    textField4.reshape(244,160,150,30);
    m_sb.keyPressManagerPanel1.add(textField4);
    radio2 = new Checkbox("Power",group1,false);
    radio2.reshape(24,200,150,20);
    m_sb.keyPressManagerPanel1.add(radio2);
    label6 = new Label("Alpha risk:");
    label6.reshape(44,220,150,12);
    m_sb.keyPressManagerPanel1.add(label6);
    textField5 = new TextField();
    textField5.reshape(44,240,150,30);
    m_sb.keyPressManagerPanel1.add(textField5);
    label7 = new Label("Beta risk:");
    label7.reshape(44,275,150,12);
    m_sb.keyPressManagerPanel1.add(label7);
    textField6 = new TextField();
    textField6.reshape(44,295,150,30);
    m_sb.keyPressManagerPanel1.add(textField6);
    label8 = new Label("At:");
    label8.reshape(244,275,150,12);
    m_sb.keyPressManagerPanel1.add(label8);
    textField7 = new TextField();
    textField7.reshape(244,295,150,30);
    m_sb.keyPressManagerPanel1.add(textField7);
    checkbox1 = new Checkbox("Two-sided");
    checkbox1.reshape(434,300,150,15);
    m_sb.keyPressManagerPanel1.add(checkbox1);
    label9 = new Label("%");
    label9.reshape(404,170,30,12);
    m_sb.keyPressManagerPanel1.add(label9);
    label10 = new Label("%");
    label10.reshape(204,250,30,12);
    m_sb.keyPressManagerPanel1.add(label10);
    label11 = new Label("%");
    label11.reshape(204,305,30,12);
    m_sb.keyPressManagerPanel1.add(label11);
    
    // compute treats tab index 1 as this table and index 2 as the plot.
    m_sb.AddPanel(m_t1, "Sample size", false);
    m_sb.AddPanel(m_p1, "Power curve", false, 2);
    
    // Every tab starts stale so the first request computes it.
    needUpdate = new boolean[20];
    for (int i = 0; i < 20;i++) needUpdate[i] = true;

    if (m_datamode == 1) tabPanel.showTabPanel(0);
    
  }


  /**
   * Records the tab index current when the tab panel fires an action.
   */
  void tabPanel_Action(Event event) {
    m_OldNdx = tabPanel.getCurrentPanelNdx();
  }

  /***************************************************
   * Get the mode and data for the update operation and decide what updating should be done. 
   */
  public void callCompute(int panelNdx, boolean updateOption) {
    // Without updateOption the requested tab is always computed, including tab 0, which triggers a
    // full read.
    if (!updateOption) {
      compute(panelNdx, updateOption);
      return;
    }
    // With updateOption true, tab 0 is never recomputed here, and a tab is skipped while its
    // needUpdate flag is false.
    if (panelNdx > 0 && updateOption && needUpdate[panelNdx] == true)
      compute(panelNdx, updateOption);
  }
  
  public void compute(int panelNdx, boolean updateOption) {
    // Marks m_data as mid-computation before any reading starts.
    m_data.recompute = -32768;  // Signal that the computing has started
    // Tab 0 is the input tab, so asking for it means a full reread, coded as -1.
    if (panelNdx == 0) panelNdx = -1;
    
    if (panelNdx == -1) {
      // errorFlag is cleared before reading so that an error from an earlier read does not outlive
      // corrected input.
      m_data.errorFlag = false;
      ReadData();
    }          
    // FindSize runs on every call, even a single tab redraw, using whatever m_data holds; althyp1
    // is passed as the sided argument.
    result[0] = FindSize(m_apptype, m_data.nullhyp1, m_data.dopts[0], m_data.opts[0],
                        m_data.dopts[1], m_data.conflevel1, m_data.dopts[2], m_data.dopts[3], m_data.dopts[4],
                        m_data.althyp1);
    // After a fresh read every tab is stale; otherwise only the tab just computed becomes current.
    if (panelNdx == -1) {
      for (int i = 0; i < 20;i++) needUpdate[i] = true;  
    } else needUpdate[panelNdx] = false; 
    // Computing one result tab without updateOption marks the other result tab stale, so it is
    // redone the next time callCompute asks for it.
    if (panelNdx == 1) ComputePanel1();
    else if (panelNdx == 2 && updateOption == false)
      needUpdate[1] = true;
    if (panelNdx == 2) ComputePanel2();
    else if (panelNdx == 1 && updateOption == false)
      needUpdate[2] = true;
    // gPanel is indexed like the tabs; the -1 full-read case repaints nothing here.
    if (panelNdx > 0) m_sb.gPanel[panelNdx].repaint();
    
  }
  
  /**************************************************
   * Find the sample size necessary for estimating.
   * 
   * apptype is the type of application: 0 (normal mean), 1 (normal sigma),
   *   2 (binomial proportion) or 3 (Poisson rate)
   * nullhyp is the hypothesized value of the parameter
   * sigma is the assumed sigma for normal mean
   * controlChoice is an integer describing whether tolerances or
   *   power is used to control the sample size.
   * tolerance is the desired +/- tolerance for calculating a
   *   confidence interval
   * level is the confidence level for the confidence interval
   * alpha is the alpha risk for a hypothesis test
   * beta is the beta risk for a hypothesis test
   * altvalue is the alternative value for beta risk
   * sided is 0 (two-sided) or 1 (one-sided)
   */
  public int FindSize(int apptype, double nullhyp, double sigma, int controlChoice,
    double tolerance, double level, double alpha, double beta, double altvalue,
    int sided) {
    int n=0;
    double knownsig = 0d;
    double p0 = 0d;
    double lambda0 = 0d;
    double diff;
    double a;
    double b;
    double k;
    double h;
  
  
    // diff, the distance between the null and alternative values, matters only in the power
    // branches; the normal-mean tolerance loop reuses it as a scratch t value.
    diff = Math.abs(nullhyp-altvalue);
    // Alpha and beta arrive as percentages; for example, 5 becomes 0.05.
    alpha = alpha/100d;
    beta = beta/100d;
    // With tolerances, the two tails share what the confidence level leaves, so level 95 gives
    // alpha (1-0.95)/2 = 0.025 and the alpha argument is ignored. With power, a two-sided test
    // (sided 0) halves alpha, so 5% also gives 0.025.
    if (controlChoice == 0) // Tolerances are used
      alpha = (1d-level/100d)/2d;
    else if (sided == 0)
      alpha = alpha/2d;
  
    // knownsig is the per-observation spread each case scales by. It is the given sigma for the
    // mean, the null sigma for sigma, sqrt(p(1-p)) for a proportion and sqrt(rate) for a Poisson
    // rate; for example, p0 0.5 gives 0.5 and rate 5 gives about 2.236.
    switch (apptype) {
      case 0:
        p0 = nullhyp;
        knownsig = sigma;
        break;
      case 1:
        knownsig = nullhyp;
        break;
      case 2:
        p0 = nullhyp;
        knownsig = Math.sqrt(p0 * (1d - p0));
        break;
      case 3:
        lambda0 = nullhyp;
        p0 = lambda0;
        knownsig = Math.sqrt(p0);
        break;
      default:
    }
  
    switch (apptype) {
      case 0:
        if (controlChoice == 0) {
          // A tolerance of zero or less would divide by zero below, so -32768 is returned to mark
          // an invalid size; the power branches do the same when diff is zero.
          if (tolerance <= 0) return -32768;
          k = Distributions.invnormal(1d-alpha);
          // Normal-quantile starting point: with k*knownsig/tolerance = 1.96 the square is 3.8416,
          // ceil gives 4 and the 0.5 before the int cast keeps it 4. n is then raised to at least
          // 2 so the t quantile has one or more degrees of freedom.
          n = (int)(0.5d+Math.ceil((k*knownsig/tolerance)*(k*knownsig/tolerance)));
          if (n<2) n=2;
          // Steps n up one at a time with the invstudent quantile at n-1 degrees of freedom in
          // place of the normal one, and returns the first n whose (t*sigma/tolerance)^2 is at
          // most n; the loop has no upper limit.
          do {
            diff = Distributions.invstudent(1d-alpha,n-1);
            if (diff*knownsig/tolerance*(diff*knownsig/tolerance) <= n) return n;
            n++;
          } while (true);
        }
        else {
          if (diff <= 0) return -32768;
          a = Distributions.invnormal(1d-alpha);
          b = Distributions.invnormal(1d-beta);
          k = a+b;
          n = (int)(0.5d+Math.ceil((k*knownsig/diff)*(k*knownsig/diff)));
          if (n<2) n=2;
          // The same search for power, using the sum of the alpha and beta t quantiles in place of
          // a single quantile.
          do {
            a = Distributions.invstudent(1d-alpha,n-1);
            b = Distributions.invstudent(1d-beta,n-1);
            k = a+b;
            if (k*knownsig/diff*(k*knownsig/diff) <= n) return n;// Found
            n++;
          } while (true);
        }
      case 1:
        if (controlChoice == 0) { // Tolerance as a percentage of sigma
          if (tolerance <= 0) return -32768;
          // Tolerance is restated as a percentage of sigma; for example, 0.2 with sigma 2 gives
          // 10.
          tolerance = 100d*tolerance/knownsig;
          n = 2;
          // From n = 2, k adds two chisquare terms with n-1 degrees of freedom: one evaluated at
          // (1-t)^2(n-1), and one subtracted from 1 at (1+t)^2(n-1), where t is the tolerance
          // fraction. For example, t 0.1 uses 0.81(n-1) and 1.21(n-1), and the first n with k at
          // most 1-level/100 is returned.
          do{
            k = Distributions.chisquare(((1d-tolerance/100d)*(1d-tolerance/100d))*
                           (n-1),n-1) +
                          (1d-Distributions.chisquare(((1d+tolerance/100d)*(1d+tolerance/100d))*
                           (n-1),n-1));
            if (k <= 1d-level/100d) return n;  
            n++;
          }while (1==1);
        }
        else {
          if (diff <= 0) return -32768;
          a = Distributions.invnormal(1d-alpha);
          b = Distributions.invnormal(1d-beta);
          // Ratio between the null sigma and the alternative sigma
          if (altvalue > knownsig) 
            h = knownsig/(knownsig+diff);
          else  h = knownsig/(knownsig-diff);
          // h is the null sigma over the alternative sigma; for example, null 2 and alternative
          // 2.2 give 2/2.2 ≈ 0.909. k is 1.5 plus half of ((h*a+b)/(h-1))^2, rounded up to n of at
          // least 2, with no further search.
          k = 1.5d+0.5d*((h*a+b)/(h-1))*((h*a+b)/(h-1));
          n = (int)(0.5d + Math.ceil(k));
          if (n< 2) n=2;
        }
        break;
      case 2:
      case 3:
        if (controlChoice == 0) {
          if (tolerance <= 0) return -32768;
          k = Distributions.invnormal(1d-alpha);
          // Uses the normal approximation with knownsig taken from the null value; p0 0.5,
          // tolerance 0.03 and a quantile of 1.96 give (1.96*0.5/0.03)^2 ≈ 1067.1, so n = 1068. n
          // may drop to 1 here because no t quantile follows.
          n = (int)(0.5d+Math.ceil((k*knownsig/tolerance)*(k*knownsig/tolerance)));
          if (n<1) n=1;
	}
        else {  
          if (diff <= 0) return -32768;
          a = Distributions.invnormal(1d-alpha);
          b = Distributions.invnormal(1d-beta);
          // For a Poisson rate, k is (a+b)^2*sqrt(lambda0*altvalue)/diff^2. For a proportion, the
          // difference of arcsine-square-root values of the alternative and null sets the scale,
          // and k is squared afterwards.
          if (apptype == 3)
            k = (a+b)*Math.sqrt(lambda0)/diff*((a+b)*Math.sqrt(altvalue)/diff);
          else { // Arcsine transformation of the proportion
            k = (a+b)/(2d*(Math.asin(Math.sqrt(altvalue))
							   -Math.asin(Math.sqrt(p0))));
            k = k*k;
          }
          n = (int)(0.5d + Math.ceil(k));
          if (n< 1) n=1;
        }
        break;
    }

    // Cases 1 to 3 end here, while case 0 always returns from inside its loops; an apptype outside
    // 0 to 3 returns 0.
    return (n);
  }

  /**
   * Generate the text for the results tab sheet 1
   */
  public void ComputePanel1() {
    
    // When ReadData flagged a bad field, the table shows only the shared error message, so no size
    // line is printed from stale inputs.
    if (m_data.errorFlag) {
      m_t1.Clear();
      m_t1.AddLine(m_misc.DataErrorMessage);
      return;
    }

    m_t1.Clear();
    m_t1.AddLine("Sample Size Determination");
    m_t1.AddLine("-------------------------");
    m_t1.BlankLine();
    
    switch (m_apptype) {
      case 0:
        m_t1.AddLine("Parameter to be estimated: "+"normal mean");
        break;
      case 1:
        m_t1.AddLine("Parameter to be estimated: "+"normal sigma");
        break;
      case 2:
        m_t1.AddLine("Parameter to be estimated: "+"binomial proportion");
        break;
      case 3:
        m_t1.AddLine("Parameter to be estimated: "+"Poisson rate");
        break;
    }
    // opts[0] picks which inputs are echoed, matching the branch FindSize took.
    if (m_data.opts[0] == 0) {  // Tolerances are used
      if (m_apptype == 0 || m_apptype == 1)
        m_t1.AddLine("Desired tolerance: "+"+/- "+m_misc.toString(m_data.dopts[1])
                );
      else if (m_apptype == 2) 
        m_t1.AddLine("Desired tolerance: "+"+/- "+m_misc.toString(m_data.dopts[1])+
                    " when proportion = "+m_misc.toString(m_data.nullhyp1));
      else if (m_apptype == 3) 
        m_t1.AddLine("Desired tolerance: "+"+/- "+m_misc.toString(m_data.dopts[1])+
                    " when rate = "+m_misc.toString(m_data.nullhyp1));
      m_t1.AddLine("Confidence level: "+
                 m_misc.toString(m_data.conflevel1)+"%");
    }
    else {  // Power is used
      m_t1.AddLine("Alpha risk: "+m_misc.toString(m_data.dopts[2])+"%");
      m_t1.AddLine("Beta risk: "+m_misc.toString(m_data.dopts[3])+"% at "+
                   m_misc.toString(m_data.dopts[4]));
      // althyp1 is 0 when the Two-sided box was checked at read time.
      if (m_data.althyp1== 0)
        m_t1.AddLine("Type of alternative: "+"two-sided");
      else
        m_t1.AddLine("Type of alternative: "+"one-sided");
        
    }
    if (m_apptype == 0) 
      m_t1.AddLine("Assumed sigma: "+m_misc.toString(m_data.dopts[0]));
    m_t1.BlankLine();
    m_t1.AddLine("The required sample size is n="+m_misc.toString(result[0])+
      ".");
    m_t1.AddInterpret(this);
  }
  
  /**
   * Create the power curve
   */
  public void ComputePanel2() {
    int p = 0;
    double q = 0;
    if (m_data.errorFlag) {
      m_p1.Gron();
      m_p1.Wput(m_misc.DataErrorMessage,2,0.1,0.9,0.0);    
      m_p1.Groff();
      return;
    }
    // q is the confidence used for the curve and p its type. With tolerances q is the confidence
    // level and p is 0. With power q is 100 minus alpha (alpha 5 gives 95), and p is 0 for
    // two-sided, 1 when the alternative lies below the null and 2 otherwise.
    if (m_data.opts[0] == 0) {
      q = m_data.conflevel1;
      p = 0;
    }
    else {
      q = 100d-m_data.dopts[2];
      if (m_data.althyp1 == 0)
        p = 0;
      else
        if (m_data.dopts[4] < m_data.nullhyp1)
          p = 1;
        else
          p=2;
    }
    
    // Uses the size in result[0], which compute fills from FindSize before it calls this method.
    m_pcurve.CreatePowerCurve(m_p1, result[0], m_data.nullhyp1, m_data.dopts[0], m_d,
      m_data.nullhyp1, q, p, m_apptype);
    
  }

  
  /*****************************************************
   * Read the data from the dialog 
   */
  public boolean ReadData() {
    // Each field goes through DV_Double with its label text and bounds. A valid value overwrites
    // m_data, while an invalid one sets errorFlag and keeps the old value, and reading carries on
    // so later fields are still taken.
    switch (m_apptype) {
    case 0: 
      if (m_dv.DV_Double(textField1, label1.getText(), -32768d, -32768d, false))
        m_data.nullhyp1 = m_misc.getDouble(textField1.getText());
      else m_data.errorFlag = true;
      break;
    // Sigma and rate share a lower bound of 0.
    case 3: case 1:
      if (m_dv.DV_Double(textField1, label1.getText(), 0d, -32768d, false, false, true))
        m_data.nullhyp1 = m_misc.getDouble(textField1.getText());
      else m_data.errorFlag = true;
      break;
    case 2: 
      // The proportion's bounds sit just inside 0 and 1.
      if (m_dv.DV_Double(textField1, label1.getText(), 0.00000001, 0.9999999900000001, false))
        m_data.nullhyp1 = m_misc.getDouble(textField1.getText());
      else m_data.errorFlag = true;
      break;
    }
    // This guard matches setup, which creates textField2 only for apptype 0.
    if (m_apptype == 0) 
      if (m_dv.DV_Double(textField2, label2.getText(), .00000001, -32768d, false))
        m_data.dopts[0] = m_misc.getDouble(textField2.getText());
      else m_data.errorFlag = true;  
    // Tolerances or power?
    if (radio1.getState()) m_data.opts[0] = 0;
    else if (radio2.getState()) m_data.opts[0] = 1;
    
    // Only the fields of the chosen control mode are read; the other mode's values in m_data stay
    // as they were.
    if (m_data.opts[0] == 0) {
      if (m_dv.DV_Double(textField3, label4.getText(), -32768d, -32768d, false))
        m_data.dopts[1] = m_misc.getDouble(textField3.getText());
      else m_data.errorFlag = true;  
      if (m_dv.DV_Double(textField4, label5.getText(), 50, 100d, false, true, false))
        m_data.conflevel1 = m_misc.getDouble(textField4.getText());
      else m_data.errorFlag = true;
    }
    else {
      // Alpha and beta are percentages bounded by 0 and 50.
      if (m_dv.DV_Double(textField5, label6.getText(), 0, 50, false, false, true))
        m_data.dopts[2] = m_misc.getDouble(textField5.getText());
      else m_data.errorFlag = true;  
      if (m_dv.DV_Double(textField6, label7.getText(), 0, 50, false, false, true))
        m_data.dopts[3] = m_misc.getDouble(textField6.getText());
      else m_data.errorFlag = true;  
      switch (m_apptype) {
      case 0: 
        if (m_dv.DV_Double(textField7, label8.getText(), -32768d, -32768d, false))
          m_data.dopts[4] = m_misc.getDouble(textField7.getText());
        else m_data.errorFlag = true;
        break;
      case 3: case 1:
        if (m_dv.DV_Double(textField7, label8.getText(), 0d, -32768d, false, false, false))
          m_data.dopts[4] = m_misc.getDouble(textField7.getText());
        else m_data.errorFlag = true;
        break;
      case 2:
        if (m_dv.DV_Double(textField7, label8.getText(), 0d, 1d, false, false, false))
          m_data.dopts[4] = m_misc.getDouble(textField7.getText());
        else m_data.errorFlag = true;
        break;
      }
    }
    // A checked Two-sided box maps to 0, the value FindSize and ComputePanel2 treat as two-sided.
    if (checkbox1.getState()) m_data.althyp1 = 0;
    else m_data.althyp1 = 1;
    // Stamps the time of this read in m_data.
    m_data.lasttimeread = System.currentTimeMillis();
    // Returns true in every case; failures show up only through errorFlag, which compute cleared
    // beforehand.
    return true;
  }


  /**
   * Uses the AWT 1.0 event model: tab action events are recorded and consumed, and returning false
   * for all other events leaves them to other handlers.
   */
  public boolean handleEvent(Event e) {
    if (e.target == tabPanel) 
      if (e.id == Event.ACTION_EVENT) {
        tabPanel_Action(e);
        return true;}
    return false;  
  }


  /**
   * Builds help text for tab panelNdx from the current inputs and result[0]; index 2 ends by
   * falling into the empty default, and any index other than 0, 1 or 2 returns an empty string.
   */
  public String Interpret(int panelNdx) {
    String str = "";
    switch (panelNdx) {
      case 0:
        str = str+"This applet allows you to determine what sample size would "+
                  "be required to estimate ";
        switch (m_apptype) {
          case 0: str = str+"the mean of a normal distribution "; break;
          case 1: str = str+"the standard deviation of a normal "+
                  "distribution "; break;
          case 2: str = str+"the parameter of a binomial "+
                  "distribution "; break;
          case 3: str = str+"the rate parameter of a Poisson "+
                  "distribution "; break;
        }
        str = str+"with the desired precision. ";
        str = str+"You must specify:\n\n";
        switch (m_apptype) {
          case 0: str = str+"1. An initial estimate of the "+
                  "mean and standard deviation.\n\n"; break;
          case 1: str = str+"1. An initial estimate of the "+
                  "standard deviation.\n\n"; break;
          case 2: str = str+"1. An initial estimate of the "+
                  "binomial proportion.\n\n"; break;
          case 3: str = str+"1. An initial estimate of the "+
                  "rate.\n\n"; break;
        }
        str = str+"2. Whether you wish to control the tolerance (width of the "+
                "resulting confidence interval) or the power of a hypothesis "+
                "test.\n\n";  
        str = str+"3. If controlling the tolerance, the desired width of the "+
              "confidence interval.\n\n";
        str = str+"4. If controlling the power, the alpha risk, beta risk at a "+
              "specified alternative hypothesis, and the type of alternative "+
              "hypothesis.\n\n";
        break;
      case 1:
        switch (m_apptype) {
          case 0: 
            str = str+"This procedure determines the sample size required to "+
                  "estimate the mean of a normal distribution. "; break;
          case 1: 
            str = str+"This procedure determines the sample size required to "+
                  "estimate the standard deviation of a normal distribution. "; break;
          case 2: 
            str = str+"This procedure determines the sample size required to "+
                  "estimate the proportion of a binomial distribution. "; break;
          case 3: 
            str = str+"This procedure determines the sample size required to "+
                  "estimate the rate parameter of a Poisson distribution. "; break;
        }
        // Follows ComputePanel1's split on opts[0]; the power branch states the chance as 100
        // minus beta, so beta 5 reads as 95%.
        if (m_data.opts[0] == 0) { // using tolerances
          switch (m_apptype) {
            case 0: 
              str = str+"Assuming that the standard deviation of the normal "+
              "distribution equals "+m_data.dopts[0];
            str = str+", "+result[0]+" observations are required to estimate "+
                  "the mean ";
              break;     
            case 1: 
              str = str+result[0]+" observations are required to estimate "+
              "sigma ";
              break;      
            case 2: 
              str = str+result[0]+" observations are required to estimate "+
              "the proportion ";
              break;      
            case 3: 
              str = str+result[0]+" observations are required to estimate "+
              "the rate ";
              break;      
          }
          str = str+"to within "+m_data.dopts[1];
          str = str+" with "+m_data.conflevel1+"% confidence";
          if (m_apptype == 2) 
            str = str+", assuming the proportion is around "+m_data.nullhyp1;
          else if (m_apptype == 3) 
            str = str+", assuming the rate is around "+m_data.nullhyp1;
          str = str+". ";
          }
        else {  // Controlling power
          switch (m_apptype) {
            case 0: 
              str = str+"Assuming that the standard deviation of the normal "+
              "distribution equals "+m_data.dopts[0];
            str = str+", "+result[0]+" observations are required to have a "+
                  (100d-m_data.dopts[3])+"% chance of "+
                  "rejecting the hypothesis that the mean equals "
                  +m_data.nullhyp1+" when the true mean equals "+
                  m_data.dopts[4]
                  ;
              break;     
              case 1: 
                str = str+result[0]+" observations are required to have a "+
                (100d-m_data.dopts[3])+"% chance of "+
                "rejecting the hypothesis that sigma equals "
                +m_data.nullhyp1+" when the true sigma equals "+
                m_data.dopts[4];
                break;     
                case 2: 
                  str = str+result[0]+" observations are required to have a "+
                  (100d-m_data.dopts[3])+"% chance of "+
                  "rejecting the hypothesis that the proportion equals "
                  +m_data.nullhyp1+" when the true proportion equals "+
                  m_data.dopts[4];
                  break;      
                  case 3: 
                    str = str+result[0]+" observations are required to have a "+
                    (100d-m_data.dopts[3])+"% chance of "+
                    "rejecting the hypothesis that the rate equals "
                    +m_data.nullhyp1+" when the true rate equals "+
                    m_data.dopts[4];
                    break;      
          }
          if (m_data.althyp1 == 0) 
            str = str+" using a two-sided test. ";
          else str = str+" using a one-sided test. ";
        }     
               break;
      case 2:
        str = str+"This graph displays the power of a hypothesis test "+
              "using the indicated sample size. "+
              "Power is defined as the probability that the test will reject "+
              "the null hypothesis as a function of the true population ";
        switch (m_apptype) {
          case 0: str = str+"mean. "; break; 
          case 1: str = str+"sigma. "; break;
          case 2: str = str+"proportion. "; break;
          case 3: str = str+"rate. "; break;
        }
        str = str+"In general, the farther the true parameter is from the null "+
              "hypothesis, the greater the chance that it will be rejected. "+
              "Sample size plays an important role in determining the power "+
              "of the test, with larger samples giving higher power. ";
      default:
    }
    return str;
  }

 
  /**
   * This statlet has no options dialog, so the call does nothing.
   */
  public void optionsDialog(int whichtab) {
    return;
  }


  /**
   * Puts sample inputs for the current apptype into m_data and the text fields; compute rereads
   * the fields, so the field text is what later counts.
   */
  public void example() {
    switch (m_apptype) {
      case 0:
        m_data.nullhyp1 = 10d;
        m_data.dopts[0] = 2d;
        m_data.dopts[1] = 2d;
        m_data.dopts[4] = 12d;
        break;
      case 1:
        m_data.nullhyp1 = 2d;
        m_data.dopts[1] = .2d;
        m_data.dopts[4] = 2.2d;
        break;
      case 2:
        m_data.nullhyp1 = .5d; 
        m_data.dopts[1] = 0.03;
        m_data.dopts[4] = 0.53;        
        break;
      case 3:
        m_data.nullhyp1 = 5d;
        m_data.dopts[1] = 0.5;
        m_data.dopts[4] = 4.5;        
        break;
    }
    // Sets tolerance mode, confidence 95, alpha and beta 5 and a two-sided test; for apptype 0 the
    // inputs are mean 10, sigma 2, tolerance 2 and alternative 12.
    radio1.setState(true); // tolerance
    textField1.setText(m_misc.toString(m_data.nullhyp1));
    if (m_apptype == 0)
      textField2.setText(m_misc.toString(m_data.dopts[0]));
    textField3.setText(m_misc.toString(m_data.dopts[1]));
    textField4.setText(m_misc.toString(95d));
    textField5.setText(m_misc.toString(5d));
    textField6.setText(m_misc.toString(5d));
    textField7.setText(m_misc.toString(m_data.dopts[4]));
    checkbox1.setState(true);
  }

  
}
