/*
 * Builds a 2-D or 3-D chart from data held in flat arrays and parallel vectors, and paints it onto
 * an AWT Graphics. Callers start a chart with Gron or Clear and fix axis ranges with Setaxis or
 * SetScale. They describe axes with Drawaxis, Grid and Drawmarks, size each data store with a
 * SetNum method and fill it with the matching Add method. Draw then paints everything, and can be
 * called again to repaint. Points go from data units through the per-axis origin and span in PC to
 * the 0..1 plot square, then through PORT in 2-D or the VPT projection built by viewpoint in 3-D,
 * to pixels inside the XORIGIN/XWIDTH rectangle. Titles and tick labels are not drawn when
 * requested: Wput queues them with packed positions, Draw renders the queue last, and Add methods
 * write at cursors that only Clear resets.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

/**
 * Nearly every member is a package-visible field that the setup methods fill and that Draw,
 * FindRow and LightPoint read. The index layout of each array, such as the slots of AXInfo or
 * LPPos, must agree across every method that touches it.
 */
public class Plot {
  // Work area of the screen
  int XORIGIN;
  /**
   * XORIGIN, XWIDTH, YORIGIN and YWIDTH are the pixel rectangle of the plot square. view maps
   * normalized x 0..1 onto XORIGIN..XORIGIN+XWIDTH, and normalized y 0..1 upward from
   * YORIGIN+YWIDTH, so screen y grows as plot y shrinks.
   */
  int XWIDTH = 100;
  int YORIGIN;
  int YWIDTH = 100;

  // Constants for scaling and ticks
  private Misc m_misc = new Misc();
  Preferences m_pref = new Preferences();

  /**
   * Each tick array holds its tick count at index 0 and the values from index 1, hence MAXTICKS+1
   * slots. SetScale falls back to one interval when the increment would need 41 or more steps.
   */
  int MAXTICKS = 41;
  /**
   * Missing-value marker, compared by exact equality. Draw drops any line segment with an end
   * coordinate equal to it, fixnumeric turns a min and max both equal to it into 0..1, and FindRow
   * fills coordinates it cannot find with it.
   */
  double DMISSV = -32768.0;
  int MISSV = -32768;
  /**
   * Tolerance fixnumeric uses to treat a range as empty and to absorb round-off before taking
   * ceilings, so a computed 1.00000000000002 still counts as exponent 1.
   */
  double FUZZ = 1.0e-8;

  // Axis information
  int nAXInfo = 5;
  /**
   * AXInfo is nAXInfo records of wAXInfo ints. Record 0 describes the grid, records 1 to 3 the X,
   * Y and Z axes, and record 4 the right-hand axis.
   */
  int wAXInfo = 5;
  /**
   * Nine gaps between the base-10 logs of the integers 1 to 10; the first is log10 2 and the nine
   * sum to exactly one decade. Axis and grid code step through them in order, so minor ticks on a
   * log axis fall at 2, 3, ... 9 times each power of ten.
   */
  double[] logdiv = {.3010299957,.1760912591,.1249387366,0.09691001301000002,
                     .07918124605,.06694678963,.05799194698,0.05115252245000001,
                     .04575749056};
  /**
   * For an axis record: slot 0 is the axis code (1 X, 2 Y, 3 Z, 4 right), slot 1 the on flag, slot
   * 2 the number of major intervals, slot 3 the minor divisions per major and slot 4 the label
   * skip. For the grid record (code 0), slots 1 and 2 are the X and Y line counts and slots 3 and
   * 4 the X and Y interval counts.
   */
  int[] AXInfo = new int[25]; //(wAXInfo*nAXInfo)

  // Parameters for drawing
  int Frameon;
  /**
   * Frameon 1 or 3 draws the full frame of parallel axis edges; 2 or 3 also turns X tick labels
   * (style 6) to 90 degrees, and Clear folds 2 to 0 and 3 to 1. Gridtype, set by Grid, is 1 for X
   * lines, 2 for Y lines, 3 for both and 0 for none.
   */
  int Gridtype;
  boolean Threed;
  boolean Paintbackground;
  /**
   * Ticgap and Ticlgth are in normalized plot units. Axes sit Ticgap outside the 0..1 square, at
   * -Ticgap and 1+Ticgap; major ticks are Ticlgth long and minor ticks half that.
   */
  double Ticgap;
  double Ticlgth;
  int Gridwidth = 1;

  // Axis styles
  int[] Logxyz = new int[4];
  /**
   * Logxyz is indexed X, Y, Z, R, and 1 marks a log axis, whose ticks and PC hold decade
   * exponents; Drawmarks labels such ticks with 10 to the exponent. AXStyle multiplies the tick
   * length per axis, 0 draws no ticks, and -1 also pushes labels and top titles out by Ticlgth.
   */
  int[] AXStyle = new int[3];
  boolean[] AXMinor = new boolean[3];
  /**
   * Per axis: false forces the label power factor to 1 in Setaxis. ReplaceScale sets it, and Clear
   * resets it to true for axes that are not held.
   */
  boolean[] AXPower = new boolean[4];
  int Axiswidth;

  // Viewpoint
  double[] VPT = new double[7];
  /**
   * VPT, written by viewpoint: screen x is VPT[6] plus VPT[0] and VPT[1] times the centred x and
   * y, and screen y is VPT[5] plus VPT[2], VPT[3] and VPT[4] times the centred x, y and z. VPTZ
   * keeps the depth column of the same product.
   */
  double[] VPTZ = new double[4];
  /**
   * Azimuth and elevation in degrees. viewpoint turns them into VPT, and Drawmarks uses the
   * azimuth to offset 3-D labels.
   */
  int[] viewpt = new int[2];

  // Plot area
  double[] PC = new double[8];
  /**
   * PC holds one [origin, span] pair per axis: X at 0-1, Y 2-3, Z 4-5, R 6-7. view with clip on
   * maps origin to 0 and origin+span to 1, and clip and clippoint test the same range with a 1e-6
   * margin. PORT is the 2-D sub-window applied after that: (x-PORT[0])/PORT[1],
   * (y-PORT[2])/PORT[3], so [0,1,0,1] is the identity.
   */
  double[] PORT = new double[4];

  // Block attributes
  int BFilltype[] = new int[20];
  int BOutwidth[] = new int[20];

  // Drawing attributes
  int LType[] = new int[20];
  int LWidth[] = new int[20];
  int PType[] = new int[20];

  // Text attributes
  int TXSize[] = new int[20];
  /**
   * Per-text-style tables, indexed by style number minus 1 for styles 1 to 20. Draw takes size,
   * font and angle from here for queued entries with a positive style.
   */
  int TXFont[] = new int[20];
  int TXAngle[] = new int[20];
  int TXExtraAngle;
  /**
   * Reference position code, applied only to unrotated text. just%3 moves text left by half its
   * width per step (0 left, 1 centred, 2 right aligned), and just/3 moves it down by half the font
   * height per step.
   */
  int TXRefpos[] = new int[20];
  /**
   * Twenty 16-character slots, one per text style.
   */
  char TXName[] = new char[320];

  // Axis scaling/titling
  boolean Holdxyz[] = new boolean[4];
  /**
   * Holdxyz keeps an axis scale through Clear(false) and is set by ReplaceScale. Hasxyz is set by
   * Drawmarks once labels are put on that axis.
   */
  boolean Hasxyz[] = new boolean[4];
  /**
   * One pair per axis. Setaxis stores the requested min and max, while SetScale stores the first
   * tick and the span.
   */
  double[] XYZLims = new double[8];
  boolean[] Holdtitle = new boolean[6];
  boolean[] Hastitle = new boolean[6];
  /**
   * Set to 1 once an axis is scaled. Setaxis returns early while it is 1, so an explicit SetScale
   * is not overwritten by automatic scaling until Clear(false) resets it for an axis that is not
   * held.
   */
  int[] Usersc = new int[4];
  /**
   * Layout: [0] is the number n of tick values and [1..n] the values, already divided by the axis
   * power factor. For example, ticks 0 to 10 by 2 are stored as [6, 0, 2, 4, 6, 8, 10].
   */
  double[] Xtick = new double[MAXTICKS+1];
  double[] Ytick = new double[MAXTICKS+1];
  double[] Ztick = new double[MAXTICKS+1];
  double[] Rtick = new double[MAXTICKS+1];
  /**
   * Factor the labels were divided by; when it is not 1, Drawmarks queues it as an "(X p)" label.
   */
  double Xpower;
  double Ypower;
  double Zpower;
  double Rpower;
  boolean[] Jitter = new boolean [3];

  // Legend use
  boolean Legends;
  double[] Legpos = new double[4];

  // Right-hand axis stuff
  boolean RightScale;
  /**
   * With RightScale on, Drawmarks draws axis 4 as a right-hand edge labelled from Rtick: axis code
   * 5 in 2-D, 12 in 3-D.
   */
  int RightStart;
  int RightEnd;

  // Need equal aspect ratio?
  boolean HoldAspect;

  // Number of rows
  int nrows;

  // Last known scale factor
  double[] LastScale = new double[16];

  // Default axis types
  char[] Axistype = new char[4];

  // Titles
  String Legtitle;
  String Xtitle;
  String Ytitle;
  String Ztitle;
  String Toptitle1;
  String Toptitle2;


  ////////////////////////////////////////////////////////////////////
  int wLPPos = 3; // 3 for 2-D, 4 for 3-D
  /**
   * Polygon sets: PGInfo holds [point count, color index, edge flag] per set and PGPos three
   * doubles per point. Sets take their points from PGPos consecutively, in set order.
   */
  int nPGInfo;
  int[] PGInfo;
  int nPGPos;
  double[] PGPos;
  int currentPolygonSet;
  int currentPolygonPoint;

  /**
   * Block sets: BLInfo holds [block count, color index] per set and BLPos four doubles per block.
   * Sets take their blocks consecutively.
   */
  int nBLInfo;
  int[] BLInfo;
  int nBLPos;
  double[] BLPos;
  int currentBlockSet;
  int currentBlock;

  /**
   * Pie slices: SLInfo is read as [slice count, color index] per set, at stride 2, and SLPos holds
   * four doubles per slice. Sets take their slices consecutively.
   */
  int nSLInfo;
  int[] SLInfo;
  int nSLPos;
  double[] SLPos;
  int currentSliceSet;
  int currentSlice;

  /**
   * Line sets: LPInfo holds [point count, 1-based line color or 0 for no lines, 1-based marker or
   * 0 for none] per set. The points of all sets follow one another in LPPos.
   */
  int nLPInfo;
  int[] LPInfo;
  int nLPPos;
  double[] LPPos;
  int currentLineSet;
  int currentLine;

  /**
   * Highest text style number; Draw clamps larger styles to it.
   */
  int NTX = 20;

  /**
   * rotatex turns X tick labels to 90 degrees. drawlinesfirst draws connecting lines before
   * blocks, polygons and slices instead of after them.
   */
  boolean rotatex;
  boolean drawlinesfirst;

  /**
   * Text queue filled by Wput, as three parallel vectors. TXInfo element i gives the style and how
   * many strings it owns, and TXText and TXPos hold those strings and their packed positions.
   * ReplaceTitle and ReplaceScale index all three with the same i, which holds because Wput gives
   * each entry exactly one string.
   */
  Vector TXText = new Vector();
  Vector TXInfo = new Vector();
  Vector TXPos = new Vector();
  int wTXInfo = 11;
  int wTXText = 80;
  int wTXPos = 8;
  int nTXInfo;
  int nTXPos;

  //////////////////////////////////////////////////////////////////

  // Constructor
  public Plot() {
    // Initialise all the transformation matrices to zero
    for (int i=0; i<7; VPT[i++] = 0);
    for (int i=0; i<8; PC[i++] = 0);
    for (int i=0; i<4; PORT[i++] = 0);
    for (int i=0; i<8; XYZLims[i++] = 0);
    for (int i=0; i<MAXTICKS+1; i++) Xtick[i] = Ytick[i] = Ztick[i] = Rtick[i] = 0;
    for (int i=0; i<4; Legpos[i++] = 0);
    for (int i=0; i<16; LastScale[i++] = 0);
    for (int i=0; i<4; Holdxyz[i++] = false);
    for (int i=0; i<4; Hasxyz[i++] = false);
    for (int i=0; i<6; Holdtitle[i++] = false);
    for (int i=0; i<6; Hastitle[i++] = false);
    // SetFirstDefaults also runs viewpoint, so the 3-D projection is ready before the first Gron.
    SetFirstDefaults();
  }

  /**
   * Pixel placement of the plot square. Positions are mapped only at draw time, so changing it
   * between Draw calls moves everything.
   */
  public void SetOrigin(int x, int y) {
    XORIGIN = x;
    YORIGIN = y;
  }

  public void SetWidth(int x, int y) {
    XWIDTH = x;
    YWIDTH = y;
  }


  // Set the default values for the plot window
  public void SetFirstDefaults() {
    // Frame, background and grid settings, tick sizes and PORT are copied from the static
    // Preferences fields, so later changes there apply only after this runs again.
    Frameon = Preferences.Frameon;
    Paintbackground = Preferences.Paintbackground;
    Gridtype = Preferences.Gridtype;

    Gridwidth = 1;

    for (int i=0; i<3; i++) AXStyle[i] = 1;
    for (int i=0; i<3; i++) AXMinor[i] = true;
    for (int i=0; i<4; i++) Axistype[i] = 'N';
    Axiswidth = 1;

    Ticgap = Preferences.Ticgap;
    Ticlgth = Preferences.Ticlgth;

    for (int i=0; i<4; i++) PORT[i] = Preferences.PORT[i];

    viewpt[0] = 20;
    viewpt[1] = 20;
    viewpoint(viewpt);

    // Line types cycle 1 to 5 and block fills 1 to 6 over the style slots. Marker shapes below
    // repeat with period 8; for example slots 1, 9 and 17 all get 3.
    for (int i=0; i<20; i++) LType[i] = 1+(i%5);
    for (int i=0; i<20; i++) LWidth[i] = 1;
    PType[16] = PType[8] = PType[0] = 1;
    PType[17] = PType[9] = PType[1] = 3;
    PType[18] = PType[10] = PType[2] = 8;
    PType[19] = PType[11] = PType[3] = 2;
    PType[12] = PType[4] = 4;
    PType[13] = PType[5] = 5;
    PType[14] = PType[6] = 6;
    PType[15] = PType[7] = 7;
    for (int i=0; i<19; i++) BFilltype[i] = 1+(i%6);
    for (int i=0; i<19; i++) BOutwidth[i] = 1;
    BFilltype[19] = 1;
    BOutwidth[19] = 1;

    for (int i=0; i<20; i++) TXSize[i] = 5;
    for (int i=0; i<20; i++) TXFont[i] = 0;
    for (int i=0; i<20; i++) TXAngle[i] = 0;
    // Default reference positions per text style. For example, style 3 (X title) gets 7, which
    // centres it and drops it by one font height; styles 4 and 5 are set to 90 degrees.
    for (int i=0; i<2; i++) TXRefpos[i] = 1;
    TXSize[0] = 7;
    TXRefpos[2] = 7;
    TXRefpos[3] = 1;
    TXRefpos[4] = 1;
    TXAngle[3] = 90;
    TXAngle[4] = 90;
    TXExtraAngle = 0;
    TXRefpos[5] = 7;
    TXRefpos[6] = 5;
    TXRefpos[7] = 5;
    TXRefpos[8] = 7;
    TXRefpos[9] = 5;
    TXRefpos[10] = 5;
    TXRefpos[11] = 3;
    TXRefpos[12] = 0;
    TXRefpos[13] = 3;
    TXRefpos[14] = 3;
    TXRefpos[15] = 3;
    TXRefpos[16] = 5;
    TXRefpos[17] = 4;
    TXRefpos[18] = 4;
    TXSize[18] = 5;
    TXSize[19] = 5;
    TXRefpos[19] = 6;

    // Each 16-character slot gets the same 15-character font name followed by a '\0' terminator.
    for (int i=0; i<320; i+=16) TXName[i]   = 'T';
    for (int i=0; i<320; i+=16) TXName[i+1] = 'i';
    for (int i=0; i<320; i+=16) TXName[i+2] = 'm';
    for (int i=0; i<320; i+=16) TXName[i+3] = 'e';
    for (int i=0; i<320; i+=16) TXName[i+4] = 's';
    for (int i=0; i<320; i+=16) TXName[i+5] = ' ';
    for (int i=0; i<320; i+=16) TXName[i+6] = 'N';
    for (int i=0; i<320; i+=16) TXName[i+7] = 'e';
    for (int i=0; i<320; i+=16) TXName[i+8] = 'w';
    for (int i=0; i<320; i+=16) TXName[i+9] = ' ';
    for (int i=0; i<320; i+=16) TXName[i+10] = 'R';
    for (int i=0; i<320; i+=16) TXName[i+11] = 'o';
    for (int i=0; i<320; i+=16) TXName[i+12] = 'm';
    for (int i=0; i<320; i+=16) TXName[i+13] = 'a';
    for (int i=0; i<320; i+=16) TXName[i+14] = 'n';
    for (int i=0; i<320; i+=16) TXName[i+15] = '\0';

    Legpos[0] = 1.1;
    Legpos[1] = 1.0;
    Legpos[2] = 0.05;
    Legpos[3] = 0.1;
  }

  /**
   * Starts a new 2-D chart. Clear(false) empties all queued data and text and resets every axis
   * that is not held.
   */
  public void Gron() {
    Clear(false);
    Threed = false;
  }

  /**
   * wLPPos must be set after Clear, which resets it to 3, and before SetNumLines. viewpoint is
   * re-run so VPT matches the current viewpt.
   */
  public void Gron(boolean x3d) {
    Clear(false);
    Threed = false;
    if (x3d) {
      Threed = true;
      wLPPos = 4;
      viewpoint(viewpt);
    }
  }

  public void Groff() {
  }

  /**
   * With x false, each axis whose Holdxyz is clear is reset to origin 0, span 1, linear, automatic
   * and with power labels; with x true the scales are kept. Data stores are emptied by zeroing
   * counts and cursors, not by freeing arrays, so each must be sized again before it is filled.
   */
  public void Clear(boolean x) {
    for (int i=0;i<2*3;i++) {XYZLims[i] = 0.1;}
    for (int i=0;i<25;i++) {AXInfo[i] = 0;}
    // Axis records 1 to 3 get codes 1, 2 and 3 but stay off until Drawaxis sets their slot 1.
    // Record 4 gets code 4 only from Drawaxis.
    AXInfo[5] = 1;
    AXInfo[10] = 2;
    AXInfo[15] = 3;
    AXInfo[20+0] = 0;
    nLPInfo = 0;
    nLPPos = 0;
    wLPPos = 3;
    nBLInfo = 0;
    nBLPos = 0;
    nSLInfo = 0;
    nSLPos = 0;
    nPGInfo = 0;
    nPGPos = 0;

    RightScale = false;
    RightEnd = RightStart = 0;
    rotatex = false;
    drawlinesfirst = false;

    for (int i=0; i<3; Jitter[i++] = false);
    // Only axes without a hold lose their scale, so a scale set through ReplaceScale with hold
    // survives new data.
    if (!x) {
      for (int i=0; i<4; i++) {
        if (!Holdxyz[i]) {
          Usersc[i] = 0;
          PC[2*i] = 0.0;
          PC[1+2*i] = 1.0;
          Logxyz[i] = 0;
          AXPower[i] = true;
        }
      }
    }
    nTXInfo = 0;
    nTXPos = 0;
    nPGInfo = 0;
    nPGPos = 0;
    currentPolygonSet = 0;
    currentPolygonPoint = 0;
    nBLInfo = 0;
    nBLPos = 0;
    currentBlockSet = 0;
    currentBlock = 0;
    nSLInfo = 0;
    nSLPos = 0;
    currentSliceSet = 0;
    currentSlice = 0;
    nLPInfo = 0;
    nLPPos = 0;
    currentLineSet = 0;
    currentLine = 0;
    // Queued text is cleared here as well, so labels from Drawmarks and Drawtop must be queued
    // again after each Clear.
    TXText.removeAllElements();
    TXPos.removeAllElements();
    TXInfo.removeAllElements();

    // Held titles survive; all others become empty strings, which makes Drawtop queue nothing when
    // both top lines are empty.
    if (!Holdtitle[0]) Toptitle1 = "";
    if (!Holdtitle[1]) Toptitle2 = "";
    if (!Holdtitle[2]) Xtitle = "";
    if (!Holdtitle[3]) Ytitle = "";
    if (!Holdtitle[4]) Ztitle = "";
    if (!Holdtitle[5]) Legtitle = "";
    HoldAspect = false;
    Legends = false;

    switch (Frameon) {
      case 0:
      case 2:
        Frameon = 0;
        break;
      case 1:
      case 3:
        Frameon = 1;
        break;
    }
  }

  // Set the title strings.
  // Title 1 = top title
  // Title 2 = second line top
  // Title 3 = X axis title
  // Title 4 = Y axis title
  // Title 5 = Z axis title
  // Title 6 = Legend title
  public void SetTitle(String title, int index) {
    // index 1 to 4 selects the X, Y, Z or legend title. The hold and has flags are read at
    // index+1, the same slots that Clear and ReplaceTitle use for those titles, and a held title
    // is left as it is.
    if (Holdtitle[index + 1]) return;
    Hastitle[index + 1] = true;
    switch (index) {
      case 1:
        Xtitle = title;
        break;
      case 2:
        Ytitle = title;
        break;
      case 3:
        Ztitle = title;
        break;
      case 4:
        Legtitle = title;
        break;
      default:
        break;
    }
  }

  /**
   * Each line is skipped if it is held. Its has flag is set only for non-empty text and is never
   * cleared here.
   */
  public void SetTopTitle(String title1, String title2) {
    if (!Holdtitle[0]) {
      Toptitle1 = title1;
      if (title1.length() > 0) {
        Hastitle[0] = true;
      }
    }
    if (!Holdtitle[1]) {
      Toptitle2 = title2;
      if (title2.length() > 0) {
        Hastitle[1] = true;
      }
    }
  }


  public void SetRotateX(boolean value) {
    rotatex = value;
  }

  public void SetDrawLinesFirst(boolean value) {
    drawlinesfirst = value;
  }

  /**
   * Outlines the pixel rectangle in black; it does not depend on PC or PORT.
   */
  public void PlotBorder(Graphics g) {
    g.setColor(Color.black);
    g.drawLine(XORIGIN, YORIGIN, XORIGIN+XWIDTH, YORIGIN);
    g.drawLine(XORIGIN+XWIDTH, YORIGIN, XORIGIN+XWIDTH, YORIGIN+YWIDTH);
    g.drawLine(XORIGIN+XWIDTH, YORIGIN+YWIDTH, XORIGIN, YORIGIN+YWIDTH);
    g.drawLine(XORIGIN, YORIGIN+YWIDTH, XORIGIN, YORIGIN);
  }

  /////////////////////////////////////////////////////////////////////
  // Set methods for different object counts.
  public void SetNumBlockSets(int number) {
    // Allocates a new array on every call and records the count. The cursor that AddBlockSet
    // writes at is reset only by Clear.
    BLInfo = new int[2*number];
    nBLInfo = number;
  }

  /**
   * Four doubles per block. Draw walks the blocks in the order they were added, consuming each
   * set's count in turn.
   */
  public void SetNumBlocks(int number) {
    int i;

    BLPos = new double[4*number];
    for (i=0; i<4*number; i++) {
      BLPos[i] = 0;
    }
    nBLPos = number;
  }

  /**
   * fill lands in the slot Draw reads as the number of blocks in the set; outline lands in the
   * slot used as a 0-based index into Preferences.BFillcolor and BOutcolor.
   */
  public void AddBlockSet(int fill, int outline) {
    BLInfo[2*currentBlockSet] = fill;
    BLInfo[1+2*currentBlockSet] = outline;
    currentBlockSet++;
  }

  /**
   * Draw maps (first, second argument) as one corner and (third, fourth) as the opposite corner,
   * in data units with clip on.
   */
  public void AddBlock(double xmin, double xmax, double ymin, double ymax) {
    BLPos[4*currentBlock] = xmin;
    BLPos[1+4*currentBlock] = xmax;
    BLPos[2+4*currentBlock] = ymin;
    BLPos[3+4*currentBlock] = ymax;
    currentBlock++;
  }

  /**
   * Slot 2 of each set is the edge flag; Draw outlines the polygon only when it is 1.
   */
  public void SetNumPolygonSets(int number) {
    PGInfo = new int[3*number]; // 0=number, 1=color, 2=edge
    nPGInfo = number;
  }

  /**
   * Three doubles per point. The z slot stays 0 for points added with the 2-argument form, and
   * Draw reads z only in 3-D.
   */
  public void SetNumPolygonPoints(int number) {
    int i;

    PGPos = new double[3*number];
    for (i=0; i<3*number; i++) {
      PGPos[i] = 0;
    }
    nPGPos = number;
  }

  /**
   * fill goes to the slot Draw reads as the set's point count, and outline to the 0-based color
   * index.
   */
  public void AddPolygonSet(int fill, int outline, boolean edge) {
    PGInfo[3*currentPolygonSet] = fill;
    PGInfo[1+3*currentPolygonSet] = outline;
    if (edge) PGInfo[2+3*currentPolygonSet] = 1;
    else PGInfo[2+3*currentPolygonSet] = 0;
    currentPolygonSet++;
  }

  public void AddPolygonPoint(double xpos, double ypos) {
    PGPos[3*currentPolygonPoint] = xpos;
    PGPos[1+3*currentPolygonPoint] = ypos;
    currentPolygonPoint++;
  }
  public void AddPolygonPoint(double xpos, double ypos, double zpos) {
    PGPos[3*currentPolygonPoint] = xpos;
    PGPos[1+3*currentPolygonPoint] = ypos;
    PGPos[2+3*currentPolygonPoint] = zpos;
    currentPolygonPoint++;
  }

  public void SetNumSliceSets(int number) {
    SLInfo = new int[3*number]; // 0=number, 1=color
    nSLInfo = number;
  }

  public void SetNumSlices(int number) {
    int i;

    SLPos = new double[4*number];
    for (i=0; i<4*number; i++) {
      SLPos[i] = 0;
    }
    nSLPos = number;
  }

  public void AddSliceSet(int fill, int outline) {
    SLInfo[2*currentSliceSet] = fill;
    SLInfo[1+2*currentSliceSet] = outline;
    currentSliceSet++;
  }

  /**
   * Angles are degrees measured clockwise from 12 o'clock. radius pushes the slice out from the
   * centre along its bisector, in the units view maps with clip on.
   */
  public void AddSlice(double angs, double angend, double radius, double dist) {
    SLPos[4*currentSlice] = angs;
    SLPos[1+4*currentSlice] = angend;
    SLPos[2+4*currentSlice] = radius;
    SLPos[3+4*currentSlice] = dist;
    currentSlice++;
  }

  /**
   * One record of [point count, line color, marker] per set; AddLineSet shows which argument lands
   * where.
   */
  public void SetNumLineSets(int number) {
    LPInfo = new int[3*number]; // 0=number, 1=line color, 2=marker
    nLPInfo = number;
  }

  /**
   * wLPPos doubles per point, so Gron(true) must come first for 3-D data. The count must equal the
   * sum of all set point counts.
   */
  public void SetNumLines(int number) {
    int i;

    LPPos = new double[wLPPos*number]; //0=x, 1=y, (2=z), last=row
    for (i=0; i<wLPPos*number; i++) {
      LPPos[i] = 0;
    }
    nLPPos = number;
  }

  /**
   * style is stored where Draw reads the set's number of points, and width where it reads the
   * 1-based line color (0 for no lines). color is stored where it reads the 1-based marker index
   * into PType and Preferences.PColor (0 for no markers).
   */
  public void AddLineSet(int style, int width, int color) {
    LPInfo[3*currentLineSet] = style;
    LPInfo[1+3*currentLineSet] = width;
    LPInfo[2+3*currentLineSet] = color;
    currentLineSet++;
  }

  /**
   * 2-D form, for wLPPos 3; draw goes into the last slot. -2 makes Draw skip clipping and range
   * checks for the point, negative values are ignored by FindRow, and any other value is the row
   * that FindRow returns and LightPoint matches.
   */
  public void AddLine(double xpos, double ypos, int draw) {
    LPPos[wLPPos*currentLine] = xpos;
    LPPos[1+wLPPos*currentLine] = ypos;
    LPPos[2+wLPPos*currentLine] = draw;
    currentLine++;
  }

  /**
   * 3-D form, for wLPPos 4; draw has the same meaning as in the 2-D form.
   */
  public void AddLine(double xpos, double ypos, double zpos, int draw) {
    LPPos[wLPPos*currentLine] = xpos;
    LPPos[1+wLPPos*currentLine] = ypos;
    LPPos[2+wLPPos*currentLine] = zpos;
    LPPos[3+wLPPos*currentLine] = draw;
    currentLine++;
  }

  /**
   * Paints in a fixed order that decides what covers what. The order is background, grid and axes,
   * lines if drawlinesfirst, blocks, polygons, pie slices, lines otherwise, point markers, the
   * remaining 3-D frame edges and finally the queued text. AXInfo codes are changed only
   * temporarily and restored, so repeated calls draw the same picture.
   */
  public void Draw(Graphics g) {
    int i, j, k, m, n;
    double[] xarr = new double[2];
    double[] yarr = new double[2];
    double[] zarr = new double[2];
    double theta;
    Font f = new Font("TimesNewRoman", Font.PLAIN, 10);
    int[] pos = new int[2];
    int[] epos = new int[2];
    int[] info = new int[wTXInfo];
    String currentstring;

// Paint the background in appropriate style
    if (!Threed && Paintbackground) {
      // The 2-D background fills the normalized square widened by Ticgap on every side. Clip is
      // off, so these corners are plot units, not data units.
      view(0-Ticgap,1+Ticgap,pos,false);
      view(1+Ticgap,0-Ticgap,epos,false);
      g.setColor(Preferences.Backcolor);
      g.fillRect(pos[0],pos[1],epos[0]-pos[0],epos[1]-pos[1]);
    }
    else if (Paintbackground) {
      Polygon poly = new Polygon();
      view(0-Ticgap,0-Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(1+Ticgap,0-Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(1+Ticgap,1+Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(0-Ticgap,1+Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      g.setColor(Preferences.Backcolor);
      g.fillPolygon(poly);

      poly = new Polygon();
      view(0-Ticgap,1+Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(1+Ticgap,1+Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(1+Ticgap,1+Ticgap,1.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(0-Ticgap,1+Ticgap,1.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      g.setColor(Preferences.Backcolor);
      g.fillPolygon(poly);

      poly = new Polygon();
      view(0-Ticgap,0-Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(0-Ticgap,1+Ticgap,0.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(0-Ticgap,1+Ticgap,1.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      view(0-Ticgap,0-Ticgap,1.0,pos,false);
      poly.addPoint(pos[0],pos[1]);
      g.setColor(Preferences.Backcolor);
      g.fillPolygon(poly);
    }

// Draw axes
    if (nAXInfo != 0) {
      // Only records 0 to 3 are visited here; the right-hand record is handled only in the edge
      // pass after the data.
      for (i=0; i<nAXInfo-1; i++) {
        k = i*wAXInfo;
        // Code 0 is the grid record; it is drawn when a grid type is set and either line count is
        // non-zero.
        if (AXInfo[k] == 0) {
          if (Gridtype != 0 &&
              (AXInfo[k+1] != 0 || AXInfo[k+2] != 0)) {
            n = 1+(Gridtype-1)/3;
            int gwidth = Gridwidth;
            g.setColor(Preferences.Gridcolor);
            Gridl(g,k);
          }
        }
        else {
          if (AXInfo[k+1] != 0) {
            int awidth = Axiswidth;
            g.setColor(Preferences.Axiscolor);
            GraphicsDrawAxis(g, k/wAXInfo);

// Draw foreground
            if (Frameon == 1 || Frameon == 3) {
              // With the full frame on, the axis is drawn again on other box edges by temporarily
              // adding 3, 6 or 9 to its code; for example, X code 1 becomes 4, its copy at the
              // top. In 3-D each axis gets three copies: two are drawn here under the data, and
              // the third in the edge pass over it.
              if (AXInfo[k] != 3) {
                AXInfo[k] = AXInfo[k]+3;
                GraphicsDrawAxis(g, k/wAXInfo);
                AXInfo[k] = AXInfo[k]-3;
              }
              if (Threed) {
                if (AXInfo[k] != 1) {
                  AXInfo[k] = AXInfo[k]+6;
                  GraphicsDrawAxis(g, k/wAXInfo);
                  AXInfo[k] = AXInfo[k]-6;
                }
                if (AXInfo[k] != 2) {
                  AXInfo[k] = AXInfo[k]+9;
                  GraphicsDrawAxis(g, k/wAXInfo);
                  AXInfo[k] = AXInfo[k]-9;
                }
              }
            }
          }
        }
      }
    }

// Draw line plots
/////////////////////////////////////////////////////////////////
    int lineNum = 0;
    // lineNum indexes the end of the current segment. It is bumped once before each set and once
    // per segment, skipped ones included, so each set consumes exactly its count of points. For
    // example, a 3-point set starting at 0 draws 0-1 and 1-2 and leaves lineNum at 3.
    if (drawlinesfirst) {
    for (i=0; i<nLPInfo; i++) {
      lineNum++;
      for (j=1;j<LPInfo[3*i];j++) {
        if (LPInfo[3*i+1] > 0) {
          g.setColor(Preferences.LColor[LPInfo[3*i+1]-1]);
        }
        if (LPInfo[3*i+1] > 0) {
          // A segment is dropped when any coordinate of either end equals DMISSV, which breaks the
          // line into pieces around missing values.
          if (LPPos[wLPPos*(lineNum-1)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (LPPos[wLPPos*(lineNum)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (LPPos[1+wLPPos*(lineNum-1)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (LPPos[1+wLPPos*(lineNum)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (Threed) {
            if (LPPos[2+wLPPos*(lineNum-1)] == DMISSV) {
              lineNum++;
              continue;
            }
            if (LPPos[2+wLPPos*(lineNum)] == DMISSV) {
              lineNum++;
              continue;
            }
          }
          xarr[0] = LPPos[wLPPos*(lineNum-1)];
          yarr[0] = LPPos[1+wLPPos*(lineNum-1)];
          if (Threed) {
            zarr[0] = LPPos[2+wLPPos*(lineNum-1)];
          } else {
            zarr[0] = 0;
          }
          xarr[1] = LPPos[wLPPos*(lineNum)];
          yarr[1] = LPPos[1+wLPPos*(lineNum)];
          if (Threed) {
            zarr[1] = LPPos[2+wLPPos*(lineNum)];
          } else {
            zarr[0] = 0;
          }
          // When the start point's last slot is -2, the segment bypasses clip and is mapped with
          // the 2-D view even in 3-D. Otherwise clip trims the end arrays in place to the PC
          // range, or rejects the segment.
          if (Threed) {
            if (LPPos[3+wLPPos*(lineNum-1)] != -2) {
              if (!clip(xarr,yarr,zarr)) {
                lineNum++;
                continue;
              }
            }
          } else if (LPPos[2+wLPPos*(lineNum-1)] != -2) {
            if (!clip(xarr,yarr,zarr)) {
              lineNum++;
              continue;
            }
          }

          if (Threed && LPPos[3+wLPPos*(lineNum-1)] != -2) {
            view(xarr[0],yarr[0],zarr[0],pos,true);
            view(xarr[1],yarr[1],zarr[1],epos,true);
          } else {
            view(xarr[0],yarr[0],pos,true);
            view(xarr[1],yarr[1],epos,true);
          }
          g.drawLine(pos[0],pos[1],epos[0],epos[1]);
        }
        lineNum++;
      }
    }
    }

// Draw block plots
    k = 0;
    // Blocks of all sets are consumed in order through k. Corners are mapped with clip on, so they
    // are data units.
    for (i=0; i<nBLInfo; i++) {
      for (j=0; j<BLInfo[2*i]; j++) {
        view(BLPos[4*k],BLPos[1+4*k],pos,true);
        view(BLPos[2+4*k],BLPos[3+4*k],epos,true);
        g.setColor(Preferences.BFillcolor[BLInfo[1+2*i]]);
        // After these swaps pos is the lower-left pixel and epos the upper-right one, whatever
        // order the corners were given in, so the width and height passed to fillRect are not
        // negative.
        if (epos[0] < pos[0]) {
          m = epos[0];
          epos[0] = pos[0];
          pos[0] = m;
        }
        if (epos[1] > pos[1]) {
          m = epos[1];
          epos[1] = pos[1];
          pos[1] = m;
        }
        g.fillRect(pos[0],epos[1],epos[0]-pos[0],pos[1]-epos[1]);
        g.setColor(Preferences.BOutcolor[BLInfo[1+2*i]]);
        g.drawRect(pos[0],epos[1],epos[0]-pos[0],pos[1]-epos[1]);
        k++;
      }
    }

// Draw polygon plots
    k = 0;
    // Each set becomes one AWT polygon built from its next PGInfo count points. It is filled with
    // BFillcolor and outlined with BOutcolor only when its edge flag is 1.
    for (i=0; i<nPGInfo; i++) {
      Polygon poly = new Polygon();
      for (j=0; j<PGInfo[3*i]; j++) {
        if (Threed) {
          view(PGPos[3*k],PGPos[1+3*k],PGPos[2+3*k],pos,true);
        }
        else {
          view(PGPos[3*k],PGPos[1+3*k],pos,true);
        }
        poly.addPoint(pos[0],pos[1]);
        k++;
      }
      g.setColor(Preferences.BFillcolor[PGInfo[1+3*i]]);
      g.fillPolygon(poly);
      if (PGInfo[2+3*i] == 1) {
        g.setColor(Preferences.BOutcolor[PGInfo[1+3*i]]);
        g.drawPolygon(poly);
      }
    }

// Draw pie slices
    k = 0;
    // Every slice is an arc in one fixed box, from plot point (0, 0.9) at top-left to (0.78,
    // -0.18) at bottom-right, shifted by the slice's radius along its bisector.
    int angstart;
    int angend;
    double xstart, ystart;
    for (i=0; i<nSLInfo; i++) {
      for (j=0; j<SLInfo[2*i]; j++) {
        g.setColor(Preferences.BFillcolor[SLInfo[1+2*i]]);
        // Angles are rounded half up to whole degrees, e.g. 44.5 becomes 45.
        angstart = (int)(.5+SLPos[4*k]);
        angend = (int)(.5+SLPos[1+4*k]);
        // Position
        xstart = 0.0;
        ystart = 0.9;
        if (SLPos[2+4*k] != 0) {
          // Degrees to radians
          theta = (90-angstart-.5*(angend-angstart))*0.017453292519444445;
          xstart += SLPos[2+4*k]*Math.cos(theta);
          ystart += SLPos[2+4*k]*Math.sin(theta)*XWIDTH/YWIDTH;
        }
        view(xstart,ystart,pos,true);
        // Size: the box from (0,0.9) to (0.78,-0.18), centred on (0.39,0.36) where the slice labels go
        int[] opos = new int[2];
        view(0.0,0.9,opos,true);
        view(0.78,-0.18,epos,true);
        int sw = epos[0]-opos[0];
        int sh = epos[1]-opos[1];
        // AWT arcs start at 3 o'clock, and a positive sweep turns counter-clockwise, so start
        // 90-angstart with sweep angstart-angend converts clockwise-from-12 angles. A slice from 0
        // to 90 gives start 90 and sweep -90, the top-right quarter.
        g.fillArc(pos[0],pos[1],sw,sh,90-angstart,angstart-angend);
        g.setColor(Preferences.BOutcolor[SLInfo[1+2*i]]);
        g.drawArc(pos[0],pos[1],sw,sh,90-angstart,angstart-angend);
        k++;
      }
    }

// Draw line plots
/////////////////////////////////////////////////////////////////
    lineNum = 0;
    if (!drawlinesfirst) {
    for (i=0; i<nLPInfo; i++) {
      lineNum++;
      for (j=1;j<LPInfo[3*i];j++) {
        if (LPInfo[3*i+1] > 0) {
          g.setColor(Preferences.LColor[LPInfo[3*i+1]-1]);
        }
        if (LPInfo[3*i+1] > 0) {
          if (LPPos[wLPPos*(lineNum-1)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (LPPos[wLPPos*(lineNum)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (LPPos[1+wLPPos*(lineNum-1)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (LPPos[1+wLPPos*(lineNum)] == DMISSV) {
            lineNum++;
            continue;
          }
          if (Threed) {
            if (LPPos[2+wLPPos*(lineNum-1)] == DMISSV) {
              lineNum++;
              continue;
            }
            if (LPPos[2+wLPPos*(lineNum)] == DMISSV) {
              lineNum++;
              continue;
            }
          }
          xarr[0] = LPPos[wLPPos*(lineNum-1)];
          yarr[0] = LPPos[1+wLPPos*(lineNum-1)];
          if (Threed) {
            zarr[0] = LPPos[2+wLPPos*(lineNum-1)];
          } else {
            zarr[0] = 0;
          }
          xarr[1] = LPPos[wLPPos*(lineNum)];
          yarr[1] = LPPos[1+wLPPos*(lineNum)];
          if (Threed) {
            zarr[1] = LPPos[2+wLPPos*(lineNum)];
          } else {
            zarr[0] = 0;
          }
          if (Threed) {
            if (LPPos[3+wLPPos*(lineNum-1)] != -2) {
              if (!clip(xarr,yarr,zarr)) {
                lineNum++;
                continue;
              }
            }
          } else if (LPPos[2+wLPPos*(lineNum-1)] != -2) {
            if (!clip(xarr,yarr,zarr)) {
              lineNum++;
              continue;
            }
          }

          if (Threed && LPPos[3+wLPPos*(lineNum-1)] != -2) {
            view(xarr[0],yarr[0],zarr[0],pos,true);
            view(xarr[1],yarr[1],zarr[1],epos,true);
          } else {
            view(xarr[0],yarr[0],pos,true);
            view(xarr[1],yarr[1],epos,true);
          }
          g.drawLine(pos[0],pos[1],epos[0],epos[1]);
        }
        lineNum++;
      }
    }
    }
////////////////////////////////////////////////////////////////////

// Draw point markers
/////////////////////////////////////////////////////////////////
    int pointNum = 0;
    // pointNum walks every point of every set, marked or not, so it stays aligned with LPPos. A
    // marker is drawn when its set has a marker index and clippoint does not find the point
    // outside the PC range; points with -2 in the last slot skip that test.
    for (i=0; i<nLPInfo; i++) {
      for (j=0;j<LPInfo[3*i];j++) {
        if (LPInfo[3*i+2] > 0) {
          g.setColor(Preferences.PColor[LPInfo[3*i+2]-1]);
        }

        if (LPInfo[3*i+2] > 0) {
          if (Threed) {
            if (LPPos[3+wLPPos*pointNum] != -2) {
              if (clippoint(LPPos[wLPPos*pointNum],LPPos[1+wLPPos*pointNum],LPPos[2+wLPPos*pointNum])) {
                pointNum++;
                continue;
              }
            }
          } else if (LPPos[2+wLPPos*pointNum] != -2) {
            if (clippoint(LPPos[wLPPos*pointNum],LPPos[1+wLPPos*pointNum],0)) {
              pointNum++;
              continue;
            }
          }
          DrawPoint(g,pointNum,LPInfo[3*i+2]);
        }
        pointNum++;
      }
    }
////////////////////////////////////////////////////////////////////

// Edges of axes
    if (nAXInfo != 0 && Threed &&
        (Frameon == 1 || Frameon == 3)){
      // Second frame pass, drawn over the data. Each axis gets the one offset the first pass
      // skipped (Z +3, X +6, Y +9), and the right-hand record is included here.
      for (i=0;i<nAXInfo;i++) {
        k = i*wAXInfo;
        if (AXInfo[k] != 0 && AXInfo[k+1] != 0) {
          int awidth = Axiswidth;
          g.setColor(Preferences.Axiscolor);
          if (AXInfo[k] == 3) {
            AXInfo[k] = AXInfo[k]+3;
            GraphicsDrawAxis(g, k/wAXInfo);
            AXInfo[k] = AXInfo[k]-3;
          }
          if (AXInfo[k] == 1) {
            AXInfo[k] = AXInfo[k]+6;
            GraphicsDrawAxis(g, k/wAXInfo);
            AXInfo[k] = AXInfo[k]-6;
          }
          if (AXInfo[k] == 2) {
            AXInfo[k] = AXInfo[k]+9;
            GraphicsDrawAxis(g, k/wAXInfo);
            AXInfo[k] = AXInfo[k]-9;
          }
        }
      }
    }

// Draw text
    if (nTXInfo != 0) {
      // Entries are drawn in queue order. fonttype, fontsize and fontangle remember the last
      // settings so a new Font is built only when they change.
      int fonttype = -1;
      int fontsize = -1;
      int fontangle = -1;
      int txpos = 0;
      for (int tidx=0; tidx<nTXInfo; tidx++) {
        info = (int[])TXInfo.elementAt(tidx);
        i = info[0];
        j = info[1];
        int just;
        // A positive style takes justification, size and angle from the TX tables. Style 6 (X tick
        // labels) turns to 90 degrees under rotatex or Frameon 2 or 3, and style 4 uses
        // TXExtraAngle in 3-D.
        if (j > 0) {
          if (j > NTX) j = NTX;

          g.setColor(Preferences.Textcolor);

          just = TXRefpos[j-1];

          currentstring = "";
          for (k=0; k<16; k++) {
            currentstring = currentstring + TXName[16*(j-1)];
          }

          int txangle;
          txangle = TXAngle[j-1];
          if (j == 6 && (Frameon == 2 || Frameon == 3)) {
            txangle = 90;
          }
          if (j == 6 && rotatex) txangle = 90;
          if (j == 4 && Threed) txangle = TXExtraAngle;
          if (fonttype != TXFont[j-1] || fontsize != TXSize[j-1] ||
              fontangle != txangle) {
            fonttype = TXFont[j-1];
            // The style size is scaled by 260/100 with integer division: size 5 gives 13 and size
            // 7 gives 18.
            fontsize = 260*TXSize[j-1]/100;
            fontangle = txangle;
            f = new Font("TimesNewRoman",Font.PLAIN,fontsize);
            g.setFont(f);
          }
        }
        else {
          g.setColor(Preferences.Textcolor);

          // Style 0 or less takes justification from slot 6 of the info record, and font size,
          // type and angle directly from slots 2, 4 and 5.
          just = info[6];

          if (fonttype != info[4] || fontsize != info[2] ||
              fontangle != info[5]) {
            fontsize = info[2];
            fonttype = info[4];
            fontangle = info[5];
            f = new Font("TimesNewRoman",Font.PLAIN,fontsize);
            g.setFont(f);
          }
        }

        // Write strings
        for (k=0; k<i; k++) {
          // txpos is the index in TXText and TXPos of this entry's first string; it advances by
          // the entry's string count after the loop.
          int[] tpos = (int[])TXPos.elementAt(txpos+k);
          String text = (String)TXText.elementAt(txpos+k);
          // Positions are stored as fixed-point values
          double xt = (tpos[0]-500000.0)/100000.0;
          double yt = (tpos[1]-500000.0)/100000.0;
          double zt = (tpos[2]-500000.0)/100000.0;
          // Style 12 is placed with the 2-D view even on a 3-D chart.
          if (Threed && j != 12) view(xt,yt,zt,pos,false);
          else view(xt,yt,pos,false);

          FontMetrics fm = g.getFontMetrics(f);
          int fheight = fm.getHeight();
          int width = fm.stringWidth(text);
          // Example for unrotated text: just 7 with width 40 and font height 12 moves the anchor
          // 20 pixels left and 12 down, centring the text below its point.
          if (fontangle == 0) {
            pos[0] = pos[0] - (int)(width/2.0*(just%3));
            pos[1] = pos[1] + (int)(fheight/2.0*(just/3));
          }
          else
            if( j != 6)
              pos[1] = pos[1] - width ;
          // Rotated text is not drawn with a rotated font. The anchor is raised by the text width
          // (except for style 6), and the characters are stacked downward 2*width/len pixels
          // apart.
          if (fontangle != 0) {
            int len = text.length();
            for (m=0; m<len; m++) {
              g.drawString(""+text.charAt(m),pos[0],pos[1] +
                (int)(2.0 * width * (m+1) / len));
            }
          }
          else {
            g.drawString(text, pos[0], pos[1]);
          }
        }
        txpos = txpos + i;
      }
    }
  }

  ////////////////////////////////////////////////////////////////////
  // Translate a view coordinate into screen coordinates
  public void view(double x, double y, int[] xys, boolean clip) {
    // Maps a 2-D point to pixels. With clip on it is first normalized by PC: with PC [10, 20],
    // PORT [0, 1], XORIGIN 0 and XWIDTH 100, x 20 becomes 0.5 and then pixel 50. Adding .5 before
    // truncation rounds to the nearest pixel for positive results.
    if (clip) {
      x = (x-PC[0])/PC[1];
      y = (y-PC[2])/PC[3];
    }
    x = (x-PORT[0])/PORT[1];
    y = (y-PORT[2])/PORT[3];
    xys[0] = (int) (.5 + XORIGIN + x * XWIDTH);
    xys[1] = (int) (.5 + YORIGIN + YWIDTH - y * YWIDTH);
  }

  /**
   * 3-D mapping: each coordinate is centred on .5 of its normalized range before VPT is applied,
   * and PORT is not used.
   */
  public void view(double x, double y, double z, int[] xys, boolean clip) {
    if (clip) {
      x = (x-PC[0])/PC[1];
      y = (y-PC[2])/PC[3];
      z = (z-PC[4])/PC[5];
    }
    double xv = VPT[6] + (x-.5)*VPT[0] + (y-.5)*VPT[1];
    double yv = VPT[5] + (x-.5)*VPT[2] + (y-.5)*VPT[3] + (z-.5)*VPT[4];

    // The projected box is fitted into the pixel rectangle with margins. xv 0.5 lands at XORIGIN +
    // 0.1*XWIDTH + 0.5*XWIDTH/1.2, about 52% across; yv 0.5 lands at YORIGIN + 0.8*YWIDTH -
    // 0.5*YWIDTH/1.4, about 44% down.
    if (Threed) {
      xys[0] = (int) (.5 + XORIGIN + XWIDTH*.1 + xv * XWIDTH/1.2000000000000002);
      xys[1] = (int) (.5 + YORIGIN + YWIDTH*.8 - yv * YWIDTH/1.4000000000000001);
      return;
    }
    xys[0] = (int) (.5 + XORIGIN + xv * XWIDTH);
    xys[1] = (int) (.5 + YORIGIN + YWIDTH - yv * YWIDTH);
  }

  /**
   * Inverse of the 2-D view: pixel to normalized through XORIGIN and XWIDTH with y flipped, then
   * through PORT, then with clip on back to data units through PC. With the values in the view
   * example, pixel 50 gives 0.5 and then x 20.
   */
  public void unview(int[] xys, double[] xarr, boolean clip) {
    xarr[0] = 1.0*(xys[0]-XORIGIN)/XWIDTH;
    xarr[1] = -1.0*(xys[1]-YORIGIN-YWIDTH)/YWIDTH;
    xarr[0] = xarr[0]*PORT[1]+PORT[0];
    xarr[1] = xarr[1]*PORT[3]+PORT[2];
    if (clip) {
      xarr[0] = xarr[0]*PC[1]+PC[0];
      xarr[1] = xarr[1]*PC[3]+PC[2];
    }
  }

  // Compute a rounded axis range; ret receives min, max and power factor,
  // the number of intervals is returned
  int fixnumeric(double xzymin,double xzymax,double[] ret) {
    // Returns the interval count and fills ret with the rounded first tick, last tick and a
    // power-of-ten label factor. It scales the range into one decade, rounds the ends to tenths
    // and picks at most 6 intervals, preferring a whole count of 4 or more. It then rounds the
    // ticks and derives the factor; for example, 0..10 gives 5 intervals and ret about [0, 10, 1].
    int nar,kk;
    double xzy1,xzy2,power1,powin,powin2;
    double[] ab = new double[11];
    double[] cd = new double[11];
    double[] ef = new double[11];

    for (int i=0;i<11;i++) ef[i]=cd[i]=ab[i]=0;

    // Both bounds missing means there is no data, so the range falls back to 0..1.
    if(xzymax == DMISSV && xzymin == DMISSV) {
      xzymin = 0;
      xzymax = +1.0;
    }

    // A range narrower than FUZZ is widened by 10% of each end, so 5..5 becomes 4.5..5.5; a range
    // at zero becomes -0.1..0.1.
    if (xzymax == xzymin|| FUZZ >= Math.abs(xzymax - xzymin)) {
      if (xzymin != 0.0) {
        xzymin = xzymin - .1 * Math.abs(xzymin);
        xzymax = xzymax + .1 * Math.abs(xzymax);
      }
      else {
        xzymin = -.1;
        xzymax = .1;
      }
    }

//  Keep the original limits for comparison
    powin = xzymin;
    powin2 = xzymax;

//  Set for range of locations
    xzy1 = Math.pow(10.0,Math.floor(Math.log(xzymax-xzymin)/2.302585092994));
    xzymin = xzymin / xzy1;
    xzymax = 0.1*Math.ceil(10*(xzymax/xzy1));
    // Mins below 10 in magnitude are rounded down to a tenth, larger ones to a whole number.
    if (Math.abs(xzymin) < 10) {
      xzymin = 0.1*Math.floor(10*xzymin);
    }
    else {
      xzymin = Math.floor(xzymin);
    }

    // A zero min becomes .001 so the ratio test cannot divide by zero. When the max is over four
    // times the min the axis starts at zero: 0..10 (scaled to 0..1) starts at 0, while 8..10,
    // whose decade is 1, keeps 8.
    if (xzymin == 0) xzymin = .001;
    if (xzymax/xzymin > 4) {
      xzymin = 0.0;
    }
    xzy1 = xzymax-xzymin;

    nar = 0;
    // Candidate interval counts: the scaled span divided by 5, 4, 3, 2, 1, then by 0.5 down to
    // 0.1, stopping at the first above 6; values within 1e-5 of a whole number are snapped. A span
    // of 1 yields 0.2, 0.25, 0.33, 0.5, 1, 2, 2.5, 3.33 and 5, then stops at 10.
    for (int i=0; i<5; i++) {
      ab[i] = xzy1 / (5-i);
      if (ab[i] > 6) break;
      nar++;
    }
    if (nar == 5) {
      for (int i=0; i<5; i++) {
        ab[5+i] = xzy1 / (.1*(5-i));
        if (Math.abs(ab[5+i]-Math.floor(ab[5+i]+.5))<1.0e-5) ab[5+i] = Math.floor(ab[5+i]+.5);
        if (Math.abs(ab[5+i]-Math.ceil(ab[5+i]+.5))<1.0e-5) ab[5+i] = Math.ceil(ab[5+i]+.5);
        if (ab[5+i] > 6) break;
        nar++;
      }
    }

//  Prefer those that are whole numbers and avoid less than 4 if possible
    kk = 0;
    xzy2 = 0;

    for (int j=0; j<nar; j++) {
      if (ab[j] == Math.floor(ab[j])) {
        kk = 1;
        if (ab[j] > xzy2) xzy2 = ab[j];
      }
    }
    if (kk == 0 || xzy2 < 4) {
      for (int j=0; j<nar; j++) {
        if (ab[j] > xzy2) xzy2 = ab[j];
      }
    }

    xzy1 = xzy1 / xzy2;
    nar = (int)Math.ceil(xzy2);

    // ef holds the nar+1 scaled ticks. They are then multiplied by 10 when the chosen end tick has
    // a fractional part, or by 1 when it is whole; the first tick is used when it is positive, the
    // last otherwise.
    ef[0] = xzymin;
    for(int j=0; j<=nar; ef[j] = xzymin + xzy1 * j,j++);

//  Avoid a marker at a decade factor
    if (ef[0] > 0) {
      power1 = Math.pow(10.0,Math.ceil(ef[0]-Math.floor(ef[0])));
      for (int j=0;j<=nar;j++) ef[j]*=power1;
    }
    else {
      power1 = Math.pow(10.0,Math.ceil(ef[nar]-Math.floor(ef[nar])));
      for (int j=0;j<=nar;j++) ef[j]*=power1;
    }

    // Ticks are rounded to whole numbers.
    for (int j=0;j<=nar;j++) {
      cd[j] = Math.floor(ef[j]+.5);
    }
// Avoid a decade factor
    kk=0;
    // If rounding made two neighbours equal, as 0.2 and 0.4 would, all ticks are redone to tenths.
    // FUZZ keeps 6.000000000000001 tenths from rounding up to 7.
    for (int j=0;j<nar; kk = (cd[j]==cd[1+j])?1:kk,j++);
    if (kk == 1) {
      for (int j=0; j<=nar; j++) {
        cd[j] = .1 * Math.ceil(10*ef[j]);
        if (.1*Math.ceil(10 * ef[j]-FUZZ) < cd[j]) {
          cd[j] = .1 * Math.ceil(10 * ef[j]-FUZZ);
        }
      }
    }

//  Because of round off errors 1.9999999 can come back  - so we add a little fuzz
    if (powin2 > 0 && cd[nar] > 0) {
      // The factor is ten to the ceiling of the base-10 log of real max over rounded last tick, or
      // of real min over first tick for non-positive data, with FUZZ guarding round-off; ticks are
      // multiplied by it. For 0..10, last tick 1.0 against max 10 gives factor 10 and ticks of
      // about 0, 2, ... 10.
      if (Math.abs(cd[nar]-powin2) < FUZZ)
        power1 = 1.0;
      else {
        power1 = Math.log(1/ (cd[nar]/ powin2))/
          2.302585092994;
        power1 = (Math.ceil(power1 - FUZZ)<Math.ceil(power1))?
          Math.ceil(power1 - FUZZ):Math.ceil(power1);
        power1 = Math.pow(10,power1);
      }
      // When the first tick is negative the min is compared as well, and the larger of the two
      // factors is kept.
      if (cd[0] < 0) {
        if (Math.abs(cd[0]-powin) < FUZZ) {
          power1 = (Math.abs(power1)>1)?Math.abs(power1):1;
        }
        else {
          power1 = Math.abs(power1);
          xzy2 = Math.log(1/
             (cd[0]/powin))/
             2.302585092994;

          xzy2 = (Math.ceil(xzy2 - FUZZ)<Math.ceil(xzy2))?
             Math.ceil(xzy2 - FUZZ):Math.ceil(xzy2);
          xzy2 = Math.pow(10,xzy2);
          xzy2 = Math.abs(xzy2);
          power1 = (power1>xzy2)?power1:xzy2;
        }
      }
      for(int j=0;j<=nar;ef[j] = power1 * cd[j],j++);
    }
    else {
      if (Math.abs(cd[0]-powin) < FUZZ) {
        power1 = 1.0;
      }
      else {
        power1 = Math.log(1/ (cd[0]/ powin))/
           2.302585092994;
        power1 = (Math.ceil(power1 - FUZZ)<Math.ceil(power1))?
           Math.ceil(power1 - FUZZ):Math.ceil(power1);
        power1 = Math.abs(Math.pow(10,power1));
      }
      for(int j=0;j<=nar;ef[j] = power1 * cd[j],j++);
    }

    // Factors from 0.01 to 100 are folded back to 1, so only factors of at least 1000 or at most
    // 0.001 reach the power label.
    if (power1 == .1 || power1 == 10 ||
      power1 == .01 || power1 == 100)power1 = 1.0;

    ret[0] = ef[0];
    ret[1] = ef[nar];
    ret[2] = power1;
    return nar;
  }

//////////////////////////////////////////////////////////////////////////////////

  void Setaxis(int j, double xzymin, double xzymax,char ans){
    int i;
    int nnum;
    double power,xzy1,xzy2,dtick;

    j--;
    if (Usersc[j] == 1) return;
    power = 0;
    xzy2 = 0;
    xzy1 = 0;
    nnum = 0;

    // A known min of zero or less cannot go on a log axis, so the axis falls back to linear.
    if (xzymin != DMISSV && xzymin <= 0) {
      Logxyz[j] = 0;
    }

    // Log axes use whole decades: 5..500 gives exponents 0..3, 3 intervals and power 1, and
    // missing bounds give 0..1.
    if (Logxyz[j] > 0) {
      if (xzymin != DMISSV && xzymax != DMISSV) {
        xzymin = Math.log(xzymin)/2.302585092994;
        xzymax = Math.log(xzymax)/2.302585092994;
      }
      else {
        xzymin = 0;
        xzymax = 1;
      }
      xzy1 = Math.floor(xzymin);
      xzy2 = Math.ceil(xzymax);
      nnum = (int) (xzy2-xzy1+.5);
      power = 1;
    }
    Usersc[j] = 1;
    Axistype[j] = ans;
    double[] ret=new double[3];

    if (Logxyz[j] == 0) {
      nnum = fixnumeric(xzymin,xzymax,ret);
      xzy1=ret[0];
      xzy2=ret[1];
      power=ret[2];
    }

    if (!AXPower[j] || ans == 'D' || ans == 'M' || //  set power labels false
       ans == 'Q' || ans == 'T' || ans == 'S') {
      power = 1.0;
    }

// Adjust for MONTH and QUARTER
    if (ans == 'M' || ans == 'Q') {
      // Month and quarter axes restart at the real min and step by a multiple of 12 or 4, dropping
      // trailing intervals (down to 2) that lie wholly past the top. Example: min 1 with rounded
      // 0..30 in 3 intervals gives top 31, step 12 and end 37; 37-12 is below 31, so all 3
      // intervals stay.
      if (ans == 'M')
        i = 12;
      else
        i = 4;

      double top = xzy2 + xzymin - xzy1;
      xzy1 = xzymin;
      double step = i*(1+Math.floor(((top-xzy1)/nnum-1)/i));
      xzy2 = xzy1 + step*nnum;
      while (xzy2-i >= top && nnum > 2){
        nnum--;
        xzy2 = xzy1 + step * nnum;
      }

    }

    // PC gets the first tick and the span, so view maps the first tick to 0 and the last to 1.
    PC[2*j] = xzy1;
    PC[1+2*j] = (xzy2-xzy1);

    XYZLims[0+2*j] = xzymin;
    XYZLims[1+2*j] = xzymax;
    // The end ticks are stored exactly and only the interior ones are computed, so round-off
    // cannot move the last tick off xzy2.
    dtick = (xzy2-xzy1)/(double)nnum;

    if (j == 0) {
      Xpower = power;
      Xtick[0] = nnum+1;
      Xtick[1] = xzy1;
      Xtick[nnum+1] = xzy2;
      for (i=1;i<nnum;i++) Xtick[1+i] = xzy1 + dtick * i;
      // Dividing by the factor makes labels read in units of the "(X p)" value that Drawmarks
      // queues.
      if (power != 1)
        for (i=1; i<=1+nnum; i++) Xtick[i] /= power;
    }
    else
      if (j == 1) {
        Ypower = power;
        Ytick[0] = nnum+1;
        Ytick[1] = xzy1;
        Ytick[nnum+1] = xzy2;
        for (i=1;i<nnum;i++) Ytick[1+i] = xzy1 + dtick * i;
        if (power != 1)
          for (i=1; i<=1+nnum; i++) Ytick[i] /= power;
      }
      else
        if (j == 2) {
          Zpower = power;
          Ztick[0] = nnum+1;
          Ztick[1] = xzy1;
          Ztick[nnum+1] = xzy2;
          for (i=1;i<nnum;i++) Ztick[1+i] = xzy1 + dtick * i;
          if (power != 1)
            for (i=1; i<=1+nnum; i++) Ztick[i] /= power;
        }
        else
          if (j == 3) {
            Rpower = power;
            Rtick[0] = nnum+1;
            Rtick[1] = xzy1;
            Rtick[nnum+1] = xzy2;
            for (i=1;i<nnum;i++) Rtick[1+i] = xzy1 + dtick * i;
            if (power != 1)
              for (i=1; i<=1+nnum; i++) Rtick[i] /= power;
          }
  }

  /**
   * Explicit scale for axis ans (1 X to 4 R) from first, last and increment; geo true makes it a
   * log axis. It returns false only for a log axis whose first value is not positive. The interval
   * count is the step count rounded up, and PC spans incr times that count, so the last tick can
   * pass last.
   */
  boolean SetScale(int ans, double first, double last, double incr, boolean power_, boolean geo) {
    int j = ans-1;
    int nnum;
    double power;
    double[] ret = new double[3];

    if (Axistype[j] == 'D' || Axistype[j] == 'M' || Axistype[j] == 'Q' ||
        Axistype[j] == 'T' || Axistype[j] == 'S') {
      power_ = false;
    }

    // Logarithmic scale works in whole decades
    if (geo) {
      // Log scales work in whole decades: first 5 and last 500 become exponents 0 and 3, giving 3
      // intervals of one decade and no power factor.
      if (first <= 0) return false;
      first = Math.floor(Math.log(first)/2.302585092994);
      last = Math.ceil(Math.log(last)/2.302585092994);
      nnum = (int) (last-first+.5);
      incr = (last-first)/nnum;
      power_ = false;
    }

    // figure increment
    double steps = (last-first)/incr;
    // For example, 0 to 10 by 3 gives 3.33 steps, rounded up to 4, so the ticks are 0, 3, 6, 9, 12
    // and the span is 12. At 41 or more steps a single interval covering first to last is used
    // instead.
    nnum = (int) steps;
    if (nnum != steps) nnum++;
    if (nnum >= MAXTICKS) {
      incr = last-first;
      nnum = 1;
    }
    if (ans == 0) return true;

    if (geo) Logxyz[j] = 1;
    else Logxyz[j] = 0;

    // With power on, only the factor fixnumeric finds for first..last is taken; the ticks
    // themselves stay as requested.
    if (!power_) {
      power = 1.0;
    }
    else {
      fixnumeric(first,last,ret);
      power = ret[2];
    }

    if (ans == 1) {
      Xpower = power;
      Xtick[0] = nnum+1;
      Xtick[1] = first;
      for (int i=1; i<=nnum; i++) Xtick[i+1] = first + incr*i;
      if (power != 1)
        for (int i=1; i<=nnum+1; i++) Xtick[i] /= power;
    }
    else if (ans == 2) {
      Ypower = power;
      Ytick[0] = nnum+1;
      Ytick[1] = first;
      for (int i=1; i<=nnum; i++) Ytick[i+1] = first + incr*i;
      if (power != 1)
        for (int i=1; i<=nnum+1; i++) Ytick[i] /= power;
    }
    else if (ans == 3) {
      Zpower = power;
      Ztick[0] = nnum+1;
      Ztick[1] = first;
      for (int i=1; i<=nnum; i++) Ztick[i+1] = first + incr*i;
      if (power != 1)
        for (int i=1; i<=nnum+1; i++) Ztick[i] /= power;
    }
    else if (ans == 4) {
      Rpower = power;
      Rtick[0] = nnum+1;
      Rtick[1] = first;
      for (int i=1; i<=nnum; i++) Rtick[i+1] = first + incr*i;
      if (power != 1)
        for (int i=1; i<=nnum+1; i++) Rtick[i] /= power;
    }

    // Marks the axis scaled so a later Setaxis leaves it alone.
    PC[2*j] = first;
    PC[1+2*j] = incr*nnum;
    XYZLims[2*j] = first;
    XYZLims[1+2*j] = incr*nnum;
    Usersc[j] = 1;
    return true;
  }

  //////////////////////////////////////////////////////////////////////////////////

  // Choose the number of minor ticks for a tick spacing
  int cnttic(double xzyin) {
    if (xzyin == 0) return 1;
    double nnum = xzyin*Math.pow(10.0,Math.ceil(Math.log(1/xzyin)/2.302585092994));
    if (nnum < 7) nnum = 10*nnum;
    if (nnum == 7*Math.ceil(nnum/7.0)) return 7;
    if (nnum == 4*Math.ceil(nnum/4.0)) return 4;
    if (nnum == 3*Math.ceil(nnum/3.0)) return 3;
    if (nnum == 5*Math.ceil(nnum/5.0)) return 5;
    if (nnum == 2*Math.ceil(nnum/2.0)) return 2;
    return 1;
  }

  // Set the grid type and the number of grid lines
  void Grid(boolean xg, boolean yg) {

// Determine Gridtype - this will be used during redrawing and zooming
    Gridtype = 0;
    // Each direction is enabled only if Preferences.Gridtype allows it. The grid record is then
    // filled from the current tick arrays, so this must follow the scaling of X and Y.
    if (xg && (Preferences.Gridtype == 1 ||
               Preferences.Gridtype == 3)) {
      Gridtype = Gridtype + 1;
    }
    if (yg && (Preferences.Gridtype == 2 ||
               Preferences.Gridtype == 3)) {
      Gridtype = Gridtype + 2;
    }

    // A linear axis gets one line per interior tick: 6 X ticks give 5 intervals and 4 lines. A log
    // axis with minor ticks gets 9 lines per decade, one fewer when the frame, 3-D or a tick style
    // already occupies the edge.
    AXInfo[3] = (int) (Xtick[0] - 1);

    if (Logxyz[0] == 1 && AXMinor[0]) {
      AXInfo[1] = AXInfo[3]*9;
      if (Threed ||
          (Frameon == 1) ||
          (Frameon == 3) ||
          (AXStyle[0] != 0)) {
        AXInfo[1] = AXInfo[1]-1;
      }
    }
    else {
      AXInfo[1] = (int) (Xtick[0] - 2);
    }
    AXInfo[4] = (int) (Ytick[0] - 1);

    if (Logxyz[1] == 1 && AXMinor[1]) {
      AXInfo[2] = AXInfo[4]*9;
      if (Threed ||
          Frameon == 1 ||
          Frameon == 3 ||
          AXStyle[1] != 0) {
        AXInfo[2] = AXInfo[2]-1;
      }
    }
    else {
      AXInfo[2] = (int) (Ytick[0] - 2);
    }
  }


  /**
   * Draws one axis record: the axis line along one edge of the box enlarged by Ticgap, major
   * ticks, and minor ticks of half length between them. Positions are normalized plot units passed
   * to wline, so drawing does not depend on PC.
   */
  void GraphicsDrawAxis(Graphics g, int i) {
    // Tick spacings
    double[] dt = new double[9];

    // Draw axis
    int[] xy1 = new int[5];
    for (int j=0; j<5; j++) xy1[j] = AXInfo[wAXInfo*i+j];
    double[] xystop = {0.0,0.0,0.0};
    double[] xystart = {0.0,0.0,0.0};
    double xyticlen = 0;
    double xylbllen = 0;
    // axnum recovers the base axis from a frame-edge code; 4, 7 and 10 all give 1 (X). Codes 4 to
    // 6 and 10 to 12 are flipped below, so their ticks point opposite to the base axis's.
    int axnum = 1+(xy1[0]-1)%3;
    int dir =  AXStyle[axnum-1];
    int nt = 0;
    // To handle corners
    if (xy1[0]>3 && xy1[0]<7) dir=-dir;
    if (xy1[0]>9) dir=-dir;
    // The right-hand edge (5 in 2-D, 12 in 3-D) takes its tick counts from the right-hand record
    // once Drawaxis has given it code 4.
    if ((xy1[0]==5 && !Threed) || (xy1[0]==12 && Threed)) {
      // Secondary corner
      if (AXInfo[20] == 4) {
        for (int j=1;j<5;j++) xy1[j] = AXInfo[20+j];
      }
    }
    // Compute max number of ticks
    if (dir != 0) nt = xy1[2]*xy1[3];
    // dt holds the step after each major and each minor tick: 5 majors with 4 minors give 20 steps
    // of 0.05. On a log axis with minor ticks the steps are the logdiv gaps divided by the number
    // of decades, which again add up to one decade each.
    if (nt != 0) {
      if (Logxyz[axnum-1] > 0) {
        if (xy1[3] > 1) {
          xy1[3] = 9;
          nt = xy1[2]*xy1[3];
          for (int k=0; k<9; k++) {
            dt[k] = logdiv[k]/xy1[2];
          }
        }
        else {
          // Minor ticks for log not exactly on major ticks
          xy1[3] = 1;
          nt = xy1[2]*xy1[3];
          for (int k=0; k<9; k++) {
            dt[k] = (double) 1/xy1[2];
          }
        }
      }
      else {
        for (int k=0; k<9; k++) {
          dt[k] = (double) 1/nt;
        }
      }
    }
    xystart[2] = 0.0;
    xystop[2] = 0.0;
    // Start corner from the code: x is 1+Ticgap for 5, 6, 11 and 12, y is 1+Ticgap for 4, 9, 10
    // and 12, and in 3-D z is 1 for 7, 8, 10 and 11. All other cases start at -Ticgap.
    if (xy1[0] == 5 || xy1[0] == 6 || xy1[0] == 11 ||
        xy1[0] == 12) {
      xystart[0] = 1+Ticgap;
    }
    else {
      xystart[0] = -Ticgap;
    }
    if (xy1[0] == 4 || xy1[0] == 9  || xy1[0] == 10 ||
        xy1[0] == 12) {
      xystart[1] = 1+Ticgap;
    }
    else {
      xystart[1] = -Ticgap;
    }
    if (Threed) {
      if (xy1[0] == 7  || xy1[0] == 8  || xy1[0] == 10 || xy1[0] == 11) {
        xystart[2] = 1.0;
      }
      else {
        xystart[2] = 0.0;
      }
    }

    // Position along the axis
    double xt;
    // The axis line runs from the start corner to 1+Ticgap for X and Y or to 1 for Z. xystop holds
    // the major tick end dir*Ticlgth across the axis, and xylbllen or xyticlen the half-length end
    // used for minor ticks.
    switch (axnum) {
    case 1:
      xystop[0] = 1+Ticgap;
      xt = 0;
      xystop[1] = xystart[1] + dir*Ticlgth;
      xylbllen = xystart[1] + dir*Ticlgth/2;
      wline(g,xystart[0],xystop[0],xystart[1],xystart[1],xystart[2],xystart[2]);
      break;
    case 2:
      xystop[1] = 1+Ticgap;
      xt = 0;
      xystop[0] = xystart[0] + dir*Ticlgth;
      xyticlen = xystart[0] + dir*Ticlgth/2;
      wline(g,xystart[0],xystart[0],xystart[1],xystop[1],xystart[2],xystart[2]);
      break;
    case 3:
      xystop[2] = 1;
      xt = 0;
      xystop[0] = xystart[0] + dir*Ticlgth;
      xyticlen = xystart[0] + dir*Ticlgth/2;
      wline(g,xystart[0],xystart[0],xystart[1],xystart[1],xystart[2],xystop[2]);
      break;
    default:
      xt = 0;
      break;
    }
    // Major k runs from 0 to the interval count, so both end ticks are included. xt advances by
    // dt[0] after each major and by dt[k1] after each minor, which adds up to one interval.
    if (xy1[2]*xy1[3] != 0 && dir != 0) {
      for (int k=0; k<=xy1[2]; k++) {
        // A positive label skip drops the end ticks. When it is above 1, only interior majors
        // where k-1 is a multiple of it are kept; skipped positions advance xt by dt[0] and draw
        // no minors.
        if (xy1[4] > 0) {
          if (k == 0 || k == xy1[2]) {
            // Skip the borders
            xt = xt+dt[0];
            continue;
          }
          if (xy1[4] > 1) {
            if (((k-1) % xy1[4]) != 0) {
              xt = xt+dt[0];
              continue;
            }
          }
        }
        // Major tick
        switch (axnum) {
        case 1:
          xystart[0] = xt;
          wline(g,xystart[0],xystart[0],xystart[1],xystop[1],xystart[2],xystart[2]);
          xt = xt+dt[0];
          break;
        case 2:
          xystart[1] = xt;
          wline(g,xystart[0],xystop[0],xystart[1],xystart[1],xystart[2],xystart[2]);
          xt = xt+dt[0];
          break;
        case 3:
          xystart[2] = xt;
          wline(g,xystart[0],xystop[0],xystart[1],xystart[1],xystart[2],xystart[2]);
          xt = xt+dt[0];
          break;
        }
// Minor ticks
        if (k != xy1[2]) {
        // No minor ticks follow the last major.
        for (int k1=1; k1<xy1[3]; k1++) {
          switch (axnum) {
          case 1:
            xystart[0] = xt;
            wline(g,xystart[0],xystart[0],xystart[1],xylbllen,xystart[2],xystart[2]);
            xt = xt+dt[k1];
            break;
          case 2:
            xystart[1] = xt;
            wline(g,xystart[0],xyticlen,xystart[1],xystart[1],xystart[2],xystart[2]);
            xt = xt+dt[k1];
            break;
          case 3:
            xystart[2] = xt;
            wline(g,xystart[0],xyticlen,xystart[1],xystart[1],xystart[2],xystart[2]);
            xt = xt+dt[k1];
            break;
          }
        }}
      }
    }
    return;
  }


  // Draw the grid lines
  void Gridl(Graphics g, int i) {
    // 0-8: X spacings, 9-17: Y spacings
    double[] xt = new double[3*6];
    // Spacing per direction comes from the interval counts in the grid record, or from the logdiv
    // gaps for a log axis with minor ticks. Lines fall at running sums of the spacing, cycling
    // through 9 values, so a log grid repeats every decade.
    for (int j=0; j<3*6; j++) xt[j] = 0;

    // Gridtype 1 gives axnum 1 and draws only the second block below, 2 draws only the first, and
    // 3 draws both.
    int axnum = 1+(Gridtype-1)%3;
    if (Logxyz[0] > 0 && AXMinor[0]) {
      for (int m=0; m<9; m++) xt[m] = logdiv[m]/AXInfo[5*i+3];
    }
    else {
      for (int m=0; m<9; m++) xt[m] = 1.0/AXInfo[5*i+3];
    }
    if (Logxyz[1] > 0 && AXMinor[1]) {
      for (int m=9; m<18; m++) xt[m] = logdiv[m-9]/AXInfo[5*i+4];
    }
    else {
      for (int m=9; m<18; m++) xt[m] = 1.0/AXInfo[5*i+4];
    }
    int ninc;
    double x = 0.0;
    // Lines span -Ticgap to 1+Ticgap, shortened at each end by Ticlgth times the tick style of an
    // axis.
    double yl = -Ticgap + Ticlgth*AXStyle[1];
    double yu = 1 + Ticgap - Ticlgth*AXStyle[1];
    double xl = -Ticgap + Ticlgth*AXStyle[0];
    double xu = 1 + Ticgap - Ticlgth*AXStyle[0];
    double z = 0.0;
    if (axnum != 1) {
      // X Grid lines
      if (Ticgap != 0) {
        wline(g,x,x,xl,xu,z,z);
      }
      ninc = AXInfo[5*i+1];
      if (Ticgap != 0) ninc = ninc+1;
      // A non-zero Ticgap adds a line at 0 and one extra step, so the edges of the 0..1 square get
      // lines too. With 5 linear intervals and 4 lines, lines then fall at 0, 0.2, ... 1.0.
      for (int k=0;k<ninc;k++) {
// If major/minor tick pattern repeats, just wrap around
        x=x+xt[k%9];
        wline(g,x,x,xl,xu,z,z);
      }
    }
    if (axnum != 2) {
// Y Grid lines
      double y = 0.0;
      yl = -Ticgap + Ticlgth*AXStyle[1];
      if (Ticgap != 0) {
        wline(g,yl,yu,y,y,z,z);
      }
      ninc = AXInfo[5*i+2];
      if (Ticgap != 0) ninc = ninc+1;
      for (int k=0;k<ninc;k++) {
        y=y+xt[9+k%9];
        wline(g,yl,yu,y,y,z,z);
      }
    }
  }


  // Set the drawing information for an axis
  void Drawaxis(int xyz, int ntick, int nxytick, int nxymtick) {
    // Fills axis record xyz (1 to 4; larger values are ignored) and turns it on. Record 4 also
    // gets code 4, which GraphicsDrawAxis checks for before using it.
    if (xyz > 4) return;
    int i = 5*xyz;
    // R axis type
    if (xyz == 4) AXInfo[i+0]=4;
    AXInfo[i+1] = 1;
    AXInfo[i+2] = ntick;
    AXInfo[i+3] = nxytick;
    AXInfo[i+4] = nxymtick;
  }


  // Draw a line between two plot positions
  void wline(Graphics g, double x1, double x2, double y1, double y2,
                         double z1, double z2) {
    // Draws a segment between two normalized plot points, using the 3-D view when Threed is set.
    // Clip is off, so the coordinates are not data units.
    int[] xy1 = new int[2];
    int[] xy2 = new int[2];

    if (Threed) {
      view(x1,y1,z1,xy1,false);
      view(x2,y2,z2,xy2,false);
    }
    else {
      view(x1,y1,xy1,false);
      view(x2,y2,xy2,false);
    }
    g.drawLine(xy1[0],xy1[1],xy2[0],xy2[1]);
  }


  /**
   * Queues the top titles above the box: in 2-D at y 1.05 plus the offset, in 3-D at z 1.15 plus
   * the offset. With a second line the first is raised by 1.5 text heights, and the second goes at
   * the base position.
   */
  void Drawtop() {
    double xt,yt,zt;

    if (Toptitle1.length() == 0 && Toptitle2.length() == 0) return;
    double off = Ticgap;
    // The offset is Ticgap, plus Ticlgth when the X tick style is -1.
    if (AXStyle[0] == -1) off = off + Ticlgth;

    int len1 = Toptitle1.length();
    int len2 = Toptitle2.length();
    // Text height in plot units from the style 2 size; size 5 gives 0.05.
    double tsize = (double)TXSize[1]/100;
    if (!Threed) {
      xt = .5;
      yt = off+1.05;
      if (len2 != 0) yt = yt+1.5*tsize;
      zt = 0;
    }
    else {
      xt = .5;
      yt = off+1.0;
      zt = off+1.1500000000000001;
      if (len2 != 0) zt= zt+1.5*tsize;
    }
    if (len1 != 0) Wput(Toptitle1,1,xt,yt,zt);
    if (len2 != 0) {
      if (!Threed) yt = yt-1.5*tsize;
      else zt = zt-1.5*tsize;
      Wput(Toptitle2,2,xt,yt,zt);
    }
  }


  /**
   * Queues one string under text style ntxt at normalized position (xt, yt, zt); empty strings are
   * not queued. Each coordinate is packed as the int 500000 + 100000*value, so 0.5 becomes 550000,
   * with a resolution of 0.00001.
   */
  void Wput(String instring, int ntxt, double xt, double yt, double zt) {
    int len = instring.length();
    if (len == 0) return;

    TXText.addElement(instring);

// Fill info
    int[] info = new int[wTXInfo];
    info[0] = 1;
    info[1] = ntxt;
    // Slots 2 to 10 are zero. With a positive ntxt, Draw takes size, angle and justification from
    // the style tables instead.
    for (int ii=0;ii<wTXInfo-2;info[2+ii++] = 0);
    TXInfo.addElement(info);
    nTXInfo=nTXInfo+1;

// Fill position of the first character
    int[] pos = new int[wTXPos];
    pos[0] = (int) (500000 + 100000*xt);
    pos[1] = (int) (500000 + 100000*yt);
    pos[2] = (int) (500000 + 100000*zt);
    pos[3] = len;
    pos[4] = pos[5] = pos[6] = pos[7] = 0;
    TXPos.addElement(pos);
    nTXPos=nTXPos+1;
  }


  /**
   * DMISSV gives an empty label; every other value is formatted by Misc.toString.
   */
  String formatticks(double value, int just) {
    if (value == DMISSV) {
      return "";
    }

// max digits total, max digits to right of decimal point
    int max1 = 0;
    int max2 = 6;
    return Misc.toString(value);
  }


  // Draw axis marks
  void Drawmarks(int axnum, int labflag, int markit) {
    // Queues the tick labels, the power label and optionally the title for axis axnum (1 X, 2 Y, 3
    // Z, 4 right-hand when RightScale), all through Wput in normalized plot units. Offsets from
    // the axis are counts of text heights (bx, by, bz) times the style size. Labels are spaced
    // evenly from 0 to 1, whatever the tick values; labflag 1 adds the title.
    double[] xm = new double[4];
    double[] ym = new double[4];
    double[] zm = new double[4];
    int stagger = 0;
    String mystring = "";
    double[] yv = new double[2];
    int[] ig = new int[3];
    char[] xb = new char[3];
    for (int ii=0;ii<4;ii++) {
      zm[ii] = 0.0;
      ym[ii] = 0.0;
      xm[ii] = 0.0;
    }
    yv[1] = 0.0;
    yv[0] = 0.0;

    // Special case for TICs
    boolean tempscale = false;
    // markit 9999 means labels with Y values shown as absolute values. Otherwise a non-negative
    // markit is the label flag, and a negative one means no labels, with its magnitude pushing the
    // title further out.
    if (markit == 9999) {
      tempscale = true;
      markit = 1;
    }
    int xu = 0;
    int xy1;
    if (markit >= 0) {
      // Label
      xy1 = markit;
    }
    else {
      // Scaling
      xy1 = 0;
      xu = -markit;
    }

    if (xy1 > 0) Hasxyz[axnum-1]=true;
    for (int ii=0; ii<3; ii++) {
      ig[ii] = 0;
      xb[ii] = Axistype[ii];
    }

    boolean rightaxis = false;
    // With RightScale, axis 4 becomes the right-hand edge, code 5 in 2-D or 12 in 3-D, and takes
    // its label type from Axistype[3].
    if (RightScale && axnum == 4) {
      if (Threed) axnum = 12;
      else axnum = 5;
      rightaxis = true;
      // Corrections for 3-D
      if (Threed) xb[2] = Axistype[3];
      else xb[1] = Axistype[3];
    }

    int axis;
    int j;
    // Code 13 is laid out like an X axis on the far side (j 3) but labelled from Ztick.
    if (axnum == 13) {
      axis = 0;
      j = 3;
    }
    else {
      axis = (axnum - 1) % 3;
      j = (axnum - 1) % 6;
    }
// Distance from plot box depends on orientation
    if (Threed && axis != 2) {
      // In 3-D, X and Y labels are offset using the cosine and sine of the azimuth.
      yv[0]=Math.cos(3.1415926535*viewpt[0]/180);
      yv[1]=Math.sin(3.1415926535*viewpt[0]/180);
    }
// See if this axis is in or out
    double bflag = Ticgap;
    // bflag is the distance of the axis from the 0..1 square: Ticgap, plus Ticlgth when that
    // axis's tick style is -1 (code 12 checks the Y style).
    if (axnum != 12) {
      if (AXStyle[axis] == -1) bflag = bflag + Ticlgth;
    }
    else {
      if (AXStyle[1] == -1) bflag = bflag + Ticlgth;
    }

    double bx, by, bz;
    // Offsets in text heights per layout slot j, different for 3-D and for each edge. For the
    // bottom X axis in 2-D, labels sit at the axis and drop by their justification, the power
    // label goes one height below (by -1) and the title 1.5 heights below (bz -1.5).
    switch (j) {
    case 0:
// X = bottom axis
      bx=0;
      by=-1.0;
      bz=-1.5;
      if (Threed) bz = -2;
      break;
    case 1:
// Y = left
      by=1.5;
      if (!Threed) {
        bx=-.5;
        bz=-.5;
      }
      else {
        bz=7.5;
        bx=3.0;
        by=3.5;
      }
      break;
    case 2:
      by=1.5;
      bx=-1;
      bz=-1;
      if (Threed && viewpt[0] > 135 && viewpt[0] <= 315) {
        bx = 1;
        bz = 1;
      }
      break;
    case 3:
      bx=1.0;
      by=-3.5;
      if (!Threed) {
        bz=5.0;
      }
      else {
        bz=4.0;
        bx=3.0;
      }
      break;
    case 4:
      by=1.5;
      bx=1.0;
      bz=1.0;
      if (Threed) {
        bz=2.0;
        by=2.5;
      }
      break;
    case 5:
      bx=1.0;
      by=1.5;
      if (!Threed) {
        bz=1.0;
      }
      else {
        bz=1.0;
      }
      break;
    default:
      bx=0;
      by=-1.0;
      bz=-1.5;
      break;
    }

    // Text height in plot units for this axis's label style (6, 7 or 8), 1.2 times the style size:
    // size 5 gives 0.06.
    double tsizex = 1.2000000000000002*TXSize[5+axis]/100;
    double tsizey = 1.2000000000000002*TXSize[5+axis]/100;

// Compute max string length
    int ml = 0;
    int k;
    if (axis == 0 && xy1 != 0 && !Threed) {
      if (axnum == 13) {
        k = (int) Ztick[0]-1;
      }
      else {
        k = (int) Xtick[0]-1;
      }

      for (int i=0; i<k; i++) {
        if (ig[0] == 0) {
          if (Logxyz[0] == 1) {
            if (axnum == 13) mystring = formatticks(Math.pow(10,Ztick[i+1]),16);
            else mystring = formatticks(Math.pow(10,Xtick[i+1]),16);
          }
          else {
            switch (xb[0]) {
            case 'D':
            case 'M':
            case 'Q':
            case 'S':
            case 'T':
              if (axnum == 13) mystring = Misc.ConvertToGeneral(Ztick[i+1],xb[0]);
              else mystring = Misc.ConvertToGeneral(Xtick[i+1],xb[0]);
              break;
            default:
              if (axnum == 13) {
                if (Math.abs(Ztick[i+1]) < 1e-12 &&
                    Math.abs(Ztick[i+1]) < 2e-08*PC[5]) {
                  Ztick[i+1] = 0;
                }
                mystring = formatticks(Ztick[i+1],16);
              }
              else {
                if (Math.abs(Xtick[i+1]) < 1e-12 &&
                    Math.abs(Xtick[i+1]) < 2e-08*PC[1]) {
                  Xtick[i+1] = 0;
                }
                mystring = formatticks(Xtick[i+1],16);
              }
              break;
            }
          }
        }
        int slen = mystring.length();
        if (slen>ml)ml=slen;
      }
      stagger = 0;
    }

// Offsets from the axis in plot units
    double tx, ty;
    // tx and ty turn the layout counts into plot units. In 3-D the X and Y axes use the larger of
    // the two sizes.
    if (Threed && axis != 2) {
      if (tsizex > tsizey) {
        tx = bx*tsizex;
        ty = by*tsizex;
      }
      else {
        tx = bx*tsizey;
        ty = by*tsizey;
      }
    }
    else {
      if (axis == 0) tx = bx*tsizex;
      else tx = bx*tsizey;
      ty = by*tsizex;
    }

  // X-style labels: k intervals give k+1 labels at 0, 1/k, ... 1 along the axis, placed at stx,
  // just below the box or above it for the far side.
  switch (axis) {
  case 0: {
    // X axis
    if (axnum == 13) {
      k = (int) Ztick[0]-1;
    }
    else {
      k = (int) Xtick[0]-1;
    }
    double stx;
    if (j == 0) {
      stx=-bflag;
    }
    else {
      stx=1.0+bflag;
    }
    xm[0]=0.0;
    xm[1]=1.0;
    xm[2]=0.5;
    xm[3]=1.0+Ticgap;
    double sty=-bflag;
    int mlen = 0;
    if (xy1 != 0) {
      double xt = xm[0];
      double dticlen;
      if (k != 0) dticlen = (xm[1]-xm[0])/k;
      else dticlen = 0.0;
      for (int i=0;i<=k;i++) {
        if (ig[0] == 0) {
          if (Logxyz[0] == 1) {
            if (axnum == 13) mystring = formatticks(Math.pow(10,Ztick[i+1]),16);
            else mystring = formatticks(Math.pow(10,Xtick[i+1]),16);
          }
          else {
            switch (xb[0]) {
            case 'D':
            case 'M':
            case 'Q':
            case 'S':
            case 'T':
              if (axnum == 13) mystring = Misc.ConvertToGeneral(Ztick[i+1],xb[0]);
              else mystring = Misc.ConvertToGeneral(Xtick[i+1],xb[0]);
              break;
            default:
              if (axnum == 13) {
                if (Math.abs(Ztick[i+1]) < 1e-12 &&
                    Math.abs(Ztick[i+1]) < 2e-08*PC[5]) {
                  Ztick[i+1] = 0;
                }
                mystring = formatticks(Ztick[i+1],16);
              }
              else {
                // Tick values below 1e-12 and tiny against the span are set to 0 before
                // formatting, so round-off is not printed as a tiny number. The stored tick
                // changes too.
                if (Math.abs(Xtick[i+1]) < 1e-12 &&
                    Math.abs(Xtick[i+1]) < 2e-08*PC[1]) {
                  Xtick[i+1] = 0;
                }
                mystring = formatticks(Xtick[i+1],16);
              }
              break;
            }
          }
        }
        int slen = mystring.length();
        if (slen>mlen) mlen=slen;
        // Label styles are 6 for X and 8 for code 13; power labels use 9 or 11 and the title uses
        // 3. These are the same sets ReplaceScale deletes before re-queuing.
        int ntxt;
        if (axnum == 13) ntxt = 8;
        else ntxt = 6;

        if (!Threed) {
          if (stagger == 0) {
            Wput(mystring,ntxt,xt,stx+tx,0.0);
          } else if (stagger == 1) {
            Wput(mystring,ntxt,xt,stx+tx*(1.0+1.5*(i%2)),0.0);
          } else {
            Wput(mystring,ntxt,xt,stx+tx,0.0);
          }
        } else {
          Wput(mystring,ntxt,xt+tx*yv[1],stx+tx*yv[0],sty);
        }
        if (i != k && Logxyz[0] != 2) xt=xt+dticlen;
      }

      // The power label goes past the far end of the axis, at 1+Ticgap, one text height (by) below
      // the labels.
      if (axnum == 13) {
        if (Zpower != 1) {
          String powstring="(X "+formatticks(Zpower,16)+")";
          if (!Threed) Wput(powstring,11,xm[3],stx+ty,0.0);
          else Wput(powstring,11,xm[3]+tx*yv[1]-ty*yv[0],
             stx+tx*yv[0]+ty*yv[1],sty+ty);
        }
      } else if (Xpower != 1) {
        String powstring="(X "+formatticks(Xpower,16)+")";
        if (!Threed) Wput(powstring,9,xm[3],stx+ty,0.0);
        else Wput(powstring,9,xm[3]+tx*yv[1]-ty*yv[0],
           stx+tx*yv[0]+ty*yv[1],sty+ty);
      }
    }

    // The title sits under the middle of the axis at bz text heights. In 3-D it moves further out
    // by the longest label length plus the markit offset.
    if (Threed) bz = bz-(mlen+xu);
    double tt;
    if (!Threed) tt = bz*tsizex;
    else if (tsizex > tsizey) tt = bz*tsizex;
    else tt = bz*tsizey;
    if (labflag == 1) {
      if (!Threed) Wput(Xtitle,3,xm[2],stx+tt,0.0);
      else Wput(Xtitle,3,xm[2]+tt*yv[1],stx+tt*yv[0],sty+tt);
      return;
    }
    break;
  }
  // Y-style labels come from Ytick, or Rtick for the right-hand axis, at 0, 1/k, ... 1 up the
  // axis. The left axis uses x -bflag; the right-hand one and 3-D use 1+bflag.
  case 1: {
    // Y axis
    if (!rightaxis) {
      k = (int) Ytick[0]-1;
    } else {
      k = (int) Rtick[0]-1;
    }
    double stx = -bflag;
    if (Threed || j == 4) stx = 1.0+bflag;
    ym[0]=0.0;
    ym[1]=1.0;
    ym[2]=0.5;
    ym[3]=1.0+Ticgap;
    double sty = -bflag;
    if (xy1 == 1) {
      int mlen = 0;
      double yt = ym[0];
      double dticlen;
      if (k != 0) dticlen = (ym[1]-ym[0])/k;
      else dticlen = 0.0;
      for (int i=0;i<=k;i++) {
        if (ig[1] == 0) {
          int lg = 1;
          if (rightaxis) lg = 3;
          if (Logxyz[lg] == 1) {
            if (!rightaxis) mystring = formatticks(Math.pow(10,Ytick[i+1]),16);
            else mystring = formatticks(Math.pow(10,Rtick[i+1]),16);
          }
          else {
            switch (xb[1]) {
            case 'D':
            case 'M':
            case 'Q':
            case 'S':
            case 'T':
              if (!rightaxis) mystring = Misc.ConvertToGeneral(Ytick[i+1],xb[1]);
              else mystring = Misc.ConvertToGeneral(Rtick[i+1],xb[1]);
              break;
            default:
              if (!rightaxis) {
                if (Math.abs(Ytick[i+1]) < 1e-12 &&
                    Math.abs(Ytick[i+1]) < 2e-08*PC[3]) {
                  Ytick[i+1] = 0;
                }
                if (!tempscale) mystring = formatticks(Ytick[i+1],16);
                else mystring = formatticks(Math.abs(Ytick[i+1]),16);
              }
              else {
                if (Math.abs(Rtick[i+1]) < 1e-12 &&
                    Math.abs(Rtick[i+1]) < 2e-08*PC[7]) {
                  Rtick[i+1] = 0;
                }
                mystring = formatticks(Rtick[i+1],16);
              }
              break;
            }
          }
        }
        int slen = mystring.length();
        if (slen>mlen) mlen=slen;
        int ntxt = 7;
        if (rightaxis) ntxt = 14;
        if (!Threed) Wput(mystring,ntxt,stx+tx,yt,0.0);
        else Wput(mystring,ntxt,stx+tx*yv[0],yt-tx*yv[1],sty);
        if (i != k) {
          int lg = 1;
          if (rightaxis) lg = 3;
          if (Logxyz[lg] != 2) yt = yt+dticlen;
        }
      }
      // The title offset grows with the longest label so it clears the numbers. In 2-D, bz -0.5
      // with 4-character labels becomes -4, which is -0.24 at size 0.06.
      if (Threed) bz = bz+mlen;
      else bz = bz*(4.0+mlen);

      if (!rightaxis) {
        if (Ypower != 1) {
          String powstring="(X "+formatticks(Ypower,16)+")";
          if (!Threed) Wput(powstring,10,stx+tx,ym[3]+ty,0.0);
          else Wput(powstring,10,stx+tx*yv[0]+ty*yv[1],
             ym[3]-tx*yv[1]+ty*yv[0],-sty+tx);
        }
      }
      else if (Rpower != 1) {
        String powstring="(X "+formatticks(Rpower,16)+")";
        if (!Threed) Wput(powstring,15,stx+tx,ym[3]+ty,0.0);
        else Wput(powstring,15,stx+tx*yv[0]+ty*yv[1],
           ym[3]-tx*yv[1]+ty*yv[0],-sty+tx);
      }
    }

    double tt;
    if (!Threed) tt = (bz-xu)*tsizey;
    else if (tsizex > tsizey) tt = (bz-xu)*tsizex;
    else tt = (bz-xu)*tsizey;
    if (labflag == 1 && !rightaxis) {
      if (!Threed) Wput(Ytitle,4,stx+tt,ym[2],0.0);
      else Wput(Ytitle,4,stx+tt*yv[0],ym[2]-tt*yv[1],sty);
      return;
    }
    break;
  }
  // Z labels: in 2-D they run up the side like Y labels; in 3-D they rise from z 0 to 1 at a fixed
  // y, -Ticgap or 1+Ticgap for the far side.
  case 2: {
    // Z axis
    if (!rightaxis) {
      k = (int) Ztick[0]-1;
    } else {
      k = (int) Rtick[0]-1;
    }
    double stx = -bflag;
    if (j == 5) stx = 1.0+bflag;
    if (!Threed) {
      ym[0]=0.0;
      ym[1]=1.0;
      ym[2]=0.5;
      ym[3]=1.0+Ticgap;
      for (int ii=0; ii<4; ii++) zm[ii] = 0.0;
    }
    else {
      if (j == 5) ym[0] = 1.0+Ticgap;
      else ym[0] = -Ticgap;
      ym[3] = ym[2] = ym[1] = ym[0];
      zm[0]=0.0;
      zm[1]=1.0;
      zm[2]=0.5;
      zm[3]=1.0+Ticgap+2.0*ty;
    }
    int mlen = 0;
    if (xy1 == 1) {
      double yt = ym[0];
      double dyticlen;
      if (k != 0) dyticlen = (ym[1]-ym[0])/k;
      else dyticlen = 0.0;
      double zt = zm[0];
      double dzticlen;
      if (k != 0) dzticlen = (zm[1]-zm[0])/k;
      else dzticlen = 0.0;
      for (int i=0;i<=k;i++) {
        if (ig[2] == 0) {
          int lg = 2;
          if (rightaxis) lg = 3;
          if (Logxyz[lg] == 1) {
            if (!rightaxis) mystring = formatticks(Math.pow(10,Ztick[i+1]),16);
            else mystring = formatticks(Math.pow(10,Rtick[i+1]),16);
          }
          else {
            switch (xb[2]) {
            case 'D':
            case 'M':
            case 'Q':
            case 'S':
            case 'T':
              if (!rightaxis) mystring = Misc.ConvertToGeneral(Ztick[i+1],xb[2]);
              else mystring = Misc.ConvertToGeneral(Rtick[i+1],xb[2]);
              break;
            default:
              if (!rightaxis) {
                if (Math.abs(Ztick[i+1]) < 1e-12 &&
                    Math.abs(Ztick[i+1]) < 2e-08*PC[5]) {
                  Ztick[i+1] = 0;
                }
                mystring = formatticks(Ztick[i+1],16);
              }
              else {
                if (Math.abs(Rtick[i+1]) < 1e-12 &&
                    Math.abs(Rtick[i+1]) < 2e-08*PC[7]) {
                  Rtick[i+1] = 0;
                }
                mystring = formatticks(Rtick[i+1],16);
              }
              break;
            }
          }
        }
        int slen = mystring.length();
        if (slen>mlen) mlen=slen;
        int ntxt = 8;
        if (rightaxis) ntxt = 14;
        Wput(mystring,ntxt,stx+tx,yt,zt);
        if (i != k) {
          int lg = 2;
          if (rightaxis) lg = 3;
          if (Logxyz[lg] != 2) {
            yt = yt+dyticlen;
            zt = zt+dzticlen;
          }
        }
      }
      if (!rightaxis) {
        if (Zpower != 1) {
          Wput("(X "+formatticks(Zpower,16)+")",11,stx+tx,ym[3]+ty,zm[3]);
        }
      }
      else if (Rpower != 1) {
        Wput("(X "+formatticks(Rpower,16)+")",15,stx+tx,ym[3]+ty,zm[3]);
      }
    }
    // The Z title distance grows with the longest label and the markit offset.
    double tt = bz*(4.0+(mlen+xu))*tsizey;
    if (labflag == 1 && !rightaxis) {
      Wput(Ztitle,5,stx+tt,ym[2],zm[2]);
      return;
    }
    break;
  }
  default:
    break;
  }
  }


  // Compute the viewing transformation for the given view angles
  void viewpoint(int[] rotation_) {
    // Builds the 3-D projection from azimuth rotation_[0] and elevation rotation_[1] in degrees
    // and stores it in VPT and VPTZ. Matrices are row-major 4x4 arrays used with row vectors, with
    // the translation in elements 12 to 14. The chain is: translate by the eye, swap axes, turn
    // about the vertical, tilt by elevation, then scale a window to 0..1.
    double[] move = new double[16];
    double[] swap = new double[16];
    double[] roty = new double[16];
    double[] rotx = new double[16];
    double[] work = new double[16];
    double[] result = new double[16];
    double[] win = new double[4];
    double[] eye = new double[3];
    double phi = 3.1415926535;
    // Eye direction on the unit sphere; for viewpt 20, 20 it is about (0.321, -0.883, 0.342).
    eye[2] = phi*rotation_[1]/180;
    eye[1] = phi*(rotation_[0]-90)/180;
    eye[0] = Math.cos(eye[2])*Math.cos(eye[1]);
    eye[1] = Math.cos(eye[2])*Math.sin(eye[1]);
    eye[2] = Math.sin(eye[2]);
    for (int i=0;i<16;i++) {
      work[i] = 0.0;
      rotx[i] = 0.0;
      roty[i] = 0.0;
      swap[i] = 0.0;
      move[i] = 0.0;
    }
    // All four matrices start as identity before their own entries are set.
    rotx[0] = roty[0] = swap[0] = move[0] = 1.0;
    rotx[5] = roty[5] = swap[5] = move[5] = 1.0;
    rotx[10] = roty[10] = swap[10] = move[10] = 1.0;
    rotx[15] = roty[15] = swap[15] = move[15] = 1.0;
    // Translate to the eye position
    move[12] = -eye[0];
    move[13] = -eye[1];
    move[14] = -eye[2];
    // Exchange axes
    swap[10] = 0.0;
    swap[5] = 0.0;
    swap[6] = -1.0;
    swap[0] = -1.0;
    swap[9] = 1.0;
    // roty turns about the vertical by the eye's horizontal direction, and rotx tilts by its
    // elevation. dist comes out as 1 because the eye lies on the unit sphere.
    double xyplane = Math.sqrt(eye[0]*eye[0]+eye[1]*eye[1]);
    roty[0] = roty[10] = eye[1]/xyplane;
    roty[2] = eye[0]/xyplane;
    roty[8] = -roty[2];
    double dist = Math.sqrt(xyplane*xyplane+eye[2]*eye[2]);
    rotx[5] = rotx[10] = xyplane/dist;
    rotx[9] = eye[2]/dist;
    rotx[6] = -rotx[9];
    mmult(move,swap,result);
    mmult(result,roty,work);
    mmult(work,rotx,result);
    // Window onto the projection plane
    win[2] = 0.75;
    // The window runs from -0.75 to 0.75 on both axes and is scaled to 0..1 with scale 1/1.5 and
    // offset 0.5, so 0.75 maps to 1 and 0 maps to 0.5.
    win[0] = 0.75;
    win[3] = -0.75;
    win[1] = -0.75;
    for (int i=0;i<16;i++) work[i] = 0.0;
    work[0] = 1.0/(win[0]-win[1]);
    work[5] = 1.0/(win[2]-win[3]);
    work[15] = 1.0;
    work[10] = 1.0;
    work[12] = -work[0]*win[1];
    work[13] = -work[5]*win[3];
    mmult(result,work,move);
    // VPT takes the screen x and y columns of the product, with VPT[6] and VPT[5] as their
    // offsets; VPTZ keeps the depth column.
    VPT[0] = move[0];
    VPT[1] = move[4];
    VPT[2] = move[1];
    VPT[3] = move[5];
    VPT[4] = move[9];
    VPT[5] = move[13];
    VPT[6] = move[12];
    VPTZ[0] = move[2];
    VPTZ[1] = move[6];
    VPTZ[2] = move[10];
    VPTZ[3] = move[14];
  }

//  given two matricies, m1 and m2 place the product in pm
  void mmult(double[] m1,double[] m2, double[] pm) {
    // Sets pm to m1 times m2 for row-major 4x4 arrays, element 4*row+col. pm must be a different
    // array from both inputs because it is written while they are still being read; viewpoint
    // passes three distinct arrays each time.
    for (int i=0;i<16;i++) {
      int col = i%4;
      int row = 4*(i/4);
      pm[i] = m1[row]*m2[col] + m1[row+1]*m2[4+col] + m1[row+2]*m2[8+col] + m1[row+3]*m2[12+col];
    }
  }

  //////////////////////////////////////////////////////////////////////////////////

  // Clip the line
  boolean clip(double[] x, double[] y, double[] z) {
    // Clips the segment (x[0], y[0], z[0])-(x[1], y[1], z[1]) to the PC box in place and returns
    // whether any of it remains. Outcodes are built one test at a time, each shifting left, and
    // the box is trimmed direction by direction: X, then Y, then Z in 3-D.
    int[] code = new int[2];

// 1=right,2=left,4=top,8=bottom,16=back,32=front
    int dim = 2;
    if (Threed) dim = 3;

    // The box is widened by 1e-6, so points exactly on an edge, or off it only by round-off, count
    // as inside.
    double xleft=PC[0] - 1.0e-6;
    double xright=PC[0]+PC[1] + 1.0e-6;
    double ybot=PC[2] - 1.0e-6;
    double ytop=PC[2]+PC[3] + 1.0e-6;
    double zfront=PC[4] - 1.0e-6;
    double zback=PC[4]+PC[5] + 1.0e-6;

    double xa,ya,za;
    double nslope,zslope;
    // In 2-D only four bits are used; a point left of the box and above it gets 2 | 4 = 6. The 2-D
    // branch zeroes both z values here.
    for (int i=0;i<2;i++) {
      code[i] = 0;
      if (dim == 3) {
        if (z[i]<zfront) {
          code[i] = (code[i] << 1) | 1;
        }
        else {
          code[i] = code[i] << 1;
        }
        if (z[i]>zback) {
          code[i] = (code[i] << 1) | 1;
        }
        else {
          code[i] = code[i] << 1;
        }
      }
      else {
        z[1] = 0;
        z[0] = 0;
      }
      if (y[i]<ybot) {
        code[i] = (code[i] << 1) | 1;
      }
      else {
        code[i] = code[i] << 1;
      }
      if (y[i]>ytop) {
        code[i] = (code[i] << 1) | 1;
      }
      else {
        code[i] = code[i] << 1;
      }
      if (x[i]<xleft) {
        code[i] = (code[i] << 1) | 1;
      }
      else {
        code[i] = code[i] << 1;
      }
      if (x[i]>xright) {
        code[i] = (code[i] << 1) | 1;
      }
      else {
        code[i] = code[i] << 1;
      }
    }

    if ((code[0] == 0) && (code[1] == 0)) { // Both inside
      return true;
    }

 // We know both are not inside vp
    if ((code[0] & code[1]) != 0) { // Both on same side
      return false;
    }

 // We know both are not inside vp and they are not both on
 // the same side
// Try to clip X-direction
    xa = x[1] - x[0];  // Change in x
    ya = y[1] - y[0];  // Change in y
    if (dim == 3) za = z[1] - z[0]; // Change in z
    else za = 0;

    // Ends left or right of the box slide along the segment to that side. With X and Y both
    // spanning 0 to 10, (-5, 0)-(5, 10) moves its first end to about (0, 5), after which both ends
    // are inside.
    if (xa != 0.0) { // Not vertical
      nslope = ya/xa;
      if (dim == 3) zslope = za/xa;
      else zslope = 0;
      for (int i=0;i<2;i++) {
        if ((code[i] & 2) != 0) {
          y[i] = y[i] + nslope*(xleft - x[i]); // Move to left side
          if (dim == 3) z[i] = z[i] + zslope*(xleft - x[i]);
          x[i] = xleft;
        }
        if ((code[i] & 1) != 0) {
          y[i] = y[i]  + nslope*(xright - x[i]); // Move to right side
          if (dim == 3) z[i] = z[i] + zslope*(xright - x[i]);
          x[i] = xright;
        }
      }
      // Both ends landing on the same point leaves nothing to draw.
      if (x[0] == x[1] && y[0] == y[1] && z[0] == z[1]) { // Line reduced to a point
        return false;
      }
      for (int i=0;i<2;i++) {
        if (((code[i] & 2) != 0) || ((code[i] & 1) != 0)) {
          code[i] = 0;
          if (dim == 3) {
            if (z[i]<zfront) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
            if (z[i]>zback) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
          }
          else {
            z[1] = 0;
            z[0] = 0;
          }
          if (y[i]<ybot) {
            code[i] = (code[i] << 1) | 1;
          }
          else {
            code[i] = code[i] << 1;
          }
          if (y[i]>ytop) {
            code[i] = (code[i] << 1) | 1;
          }
          else {
            code[i] = code[i] << 1;
          }
          if (x[i]<xleft) {
            code[i] = (code[i] << 1) | 1;
          }
          else {
            code[i] = code[i] << 1;
          }
          if (x[i]>xright) {
            code[i] = (code[i] << 1) | 1;
          }
          else {
            code[i] = code[i] << 1;
          }
        }
      }
    }

    if ((code[0] == 0) && (code[1] == 0)) { // Both inside visible region
      return true;
    }

    if ((code[0] & code[1]) != 0) { // Both on same side
      return false;
    }

 // Try to clip Y-direction
    if (ya != 0.0) {
      // The same trimming against the bottom and top, using the change in x and z per unit of y.
      nslope = xa/ya;
      if (dim == 3) zslope = za/ya;
      else zslope = 0;
      for (int i=0;i<2;i++) {
        if ((code[i] & 8) != 0) {
          x[i] = x[i] + nslope*(ybot - y[i]); // Move to bot side
          if (dim == 3) z[i] = z[i] + zslope*(ybot - y[i]);
          y[i] = ybot;
        }
        if ((code[i] & 4) != 0) {
          x[i] = x[i]  + nslope*(ytop - y[i]); // Move to top side
          if (dim == 3) z[i] = z[i] + zslope*(ytop - y[i]);
          y[i] = ytop;
        }
      }
      if (x[0] == x[1] && y[0] == y[1] && z[0] == z[1]) { // Line reduced to a point
        return false;
      }
      if (dim == 3) {
        for (int i=0;i<2;i++) {
          if (((code[i] & 8) != 0) || ((code[i] & 4) != 0)) {
            code[i] = 0;
            if (z[i]<zfront) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
            if (z[i]>zback) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
            if (y[i]<ybot) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
            if (y[i]>ytop) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
            if (x[i]<xleft) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
            if (x[i]>xright) {
              code[i] = (code[i] << 1) | 1;
            }
            else {
              code[i] = code[i] << 1;
            }
          }
        }
      }
    }

    if ((code[0] == 0) && (code[1] == 0)) { // Both inside visible region
      return true;
    }

    if ((code[0] & code[1]) != 0) { // Both on same side
      return false;
    }

// Try to clip Z-direction
    if ((dim == 3) && (za != 0.0)) {
      // Trimming against the front and back planes, only in 3-D, using the change in x and y per
      // unit of z.
      nslope = xa/za;
      zslope = ya/za;
      for (int i=0;i<2;i++) {
        if ((code[i] & 32) != 0) { // front plane
          x[i] = x[i] + nslope*(zfront - z[i]); // Move to front side
          y[i] = y[i] + zslope*(zfront - z[i]);
          z[i] = zfront;
        }
        if ((code[i] & 16) != 0) { // back plane
          x[i] = x[i]  + nslope*(zback - z[i]); // Move to back side
          y[i] = y[i]  + zslope*(zback - z[i]);
          z[i] = zback;
        }
      }
      if (x[0] == x[1] && y[0] == y[1] && z[0] == z[1]) { // Line is out of z range
        return false;
      }
    }
    return true;
  }


  // Check whether a point lies outside the plot area
  boolean clippoint(double x, double y, double z) {
    // Returns true when the point lies outside the PC box, with the same 1e-6 margin as clip; z is
    // tested only in 3-D.
    if (x<PC[0] - 1.0e-6) return true;
    if (x>PC[0]+PC[1] + 1.0e-6) return true;
    if (y<PC[2] - 1.0e-6) return true;
    if (y>PC[2]+PC[3] + 1.0e-6) return true;
    if (Threed) {
      if (z<PC[4] - 1.0e-6) return true;
      if (z>PC[4]+PC[5] + 1.0e-6) return true;
    }
    return false;
  }


  /**
   * Finds the marked point nearest pixel (xpos, ypos), within 2 pixels on each axis, writes its
   * data coordinates into coords and returns its row slot rounded to an int, or -1 if none. Only
   * sets with a marker are searched, and negative row slots are skipped. On a miss in 2-D, coords
   * get the data position under the pixel via unview; 3-D misses leave them DMISSV.
   */
  int FindRow(int xpos, int ypos, double[] coords) {
    int tol = 3;
    int retval=-1;
    int[] pos=new int[2];
    coords[0]=DMISSV;
    coords[1]=DMISSV;
    coords[2]=DMISSV;
    int offset=0;
    int dist=0;
    int scratchdist=0;
    for (int i=0;i<nLPInfo;i++) {
      int nPoints=LPInfo[i*3];
      if (LPInfo[2+i*3] != 0) {
        for (int j=0;j<nPoints;j++) {
          if (!Threed) {
            if (LPPos[2 + (wLPPos * (offset + j))]<0) continue;
            view(LPPos[wLPPos*(offset+j)],LPPos[1+wLPPos*(offset+j)],pos,true);
          }
          else {
            if (LPPos[3 + (wLPPos * (offset + j))]<0) continue;
            view(LPPos[wLPPos*(offset+j)],LPPos[1+wLPPos*(offset+j)],LPPos[2+(wLPPos*
              (offset+j))],pos,true);
          }
          // Distance is squared pixels. Only a strictly closer point replaces the current best, so
          // ties keep the earlier one.
          if (Math.abs(xpos-pos[0])<tol && Math.abs(ypos-pos[1])<tol) {
            scratchdist=((xpos-pos[0])*(xpos-pos[0])) +
             ((ypos-pos[1])*(ypos-pos[1]));
            if (retval == -1 || scratchdist<dist) {
              coords[0]=LPPos[wLPPos*(offset+j)];
              coords[1]=LPPos[1+wLPPos*(offset+j)];
              if (Threed) {
                coords[2]=LPPos[2+wLPPos*(offset+j)];
                retval = (int)(.5+LPPos[3+(wLPPos*(offset+j))]);
              }
              else retval = (int)(.5+LPPos[2+(wLPPos*(offset+j))]);
              dist = scratchdist;
            }
          }
        }
      }
      // offset is the index of the set's first point. It advances by every set's count, marked or
      // not, to stay aligned with LPPos.
      offset=offset+nPoints;
    }

    if (retval == -1 && !Threed) {
      pos[0]=xpos;
      pos[1]=ypos;
      unview(pos,coords,true);
    }
    return retval;
  }


  /**
   * Redraws the marker of every point whose row slot equals row: in red when bw is true, otherwise
   * in its set's marker color. Only sets with markers are considered.
   */
  void LightPoint(Graphics g,int row, boolean bw) {
    int offset=0;
    for (int i=0;i<nLPInfo;i++) {
      int nPoints=LPInfo[i*3];
      if (LPInfo[2+i*3] != 0) {
        for (int j=0;j<nPoints;j++) {
          boolean test;
          if (!Threed) {
            test=LPPos[2+(wLPPos*(j+offset))] == row;
          }
          else {
            test=LPPos[3+(wLPPos*(j+offset))] == row;
          }
          if (test) {
            if (!bw) {
              g.setColor(Preferences.PColor[LPInfo[2+i*3]-1]);
            }
            else {
              g.setColor(Color.red);
            }
            DrawPoint(g,j+offset,LPInfo[2+i*3]);
          }
        }
      }
      offset=offset+nPoints;
    }
  }


  /**
   * Draws one marker at point index, mapped with clip on; color is the set's 1-based marker index.
   * PType 3 gives a plus, every other type a square, each 2*Preferences.Pointsize pixels across.
   */
  void DrawPoint(Graphics g,int index, int color) {
    int[] pos=new int[2];
    if (Threed) {
      view(LPPos[wLPPos*(index)],LPPos[1+wLPPos*(index)],LPPos[2+(wLPPos*
        (index))],pos,true);
    }
    else {
      view(LPPos[wLPPos*(index)],LPPos[1+wLPPos*(index)],pos,true);
    }

    int wid = 2*Preferences.Pointsize;
    switch (PType[color-1]) {
      case 3:
        g.drawLine(pos[0],pos[1]-wid/2,pos[0],pos[1]+wid/2);
        g.drawLine(pos[0]-wid/2,pos[1],pos[0]+wid/2,pos[1]);
        break;
      case 8:
      default:
        g.drawRect(pos[0]-wid/2,pos[1]-wid/2,wid,wid);
        break;
    }

  }

// Replace title
  void ReplaceTitle(String title, int index, boolean hold) {
    // Sets title index (0 top 1, 1 top 2, 2 X, 3 Y, 4 Z, 5 legend) and replaces the text of queued
    // entries whose style is index+1 with the trimmed title. It then records the hold flag so
    // Clear keeps the title.
    int[] info = new int[wTXInfo];

    switch(index) {
      case 0:
        Toptitle1 = title;
        break;
      case 1:
        Toptitle2 = title;
        break;
      case 2:
        Xtitle = title;
        break;
      case 3:
        Ytitle = title;
        break;
      case 4:
        Ztitle = title;
        break;
      case 5:
        Legtitle = title;
        break;
      default:
    }

    for (int i=0;i<nTXInfo;i++) {
      info = (int[])TXInfo.elementAt(i);
      // Entry i's text is replaced at position i, which matches only while each queued entry owns
      // one string, as Wput makes it.
      if (info[1] == index+1) {
        TXText.setElementAt(title.trim(),i);
      }
    }
    Holdtitle[index] = hold;
  }


// Replace scale
  void ReplaceScale(double xmin, double xmax, double incr, int axis,
      boolean power, boolean hold) {
    // Applies a new explicit scale to axis 0 (X) to 3 (R). It stores the power and hold flags,
    // rescales with SetScale keeping the axis's linear or log type, and rebuilds the axis record
    // with minors from cnttic and the grid. It then deletes the axis's queued labels, power label
    // and title and queues them again.
    int type1=0;
    int type2=0;
    int type3=0;

    int[] info = new int[wTXInfo];

    AXPower[axis] = power;
    Holdxyz[axis] = hold;
    if (Logxyz[axis] == 0) {
      SetScale(axis+1,xmin,xmax,incr,power,false);
    }
    else {
      SetScale(axis+1,xmin,xmax,incr,power,true);
    }

    int k;
    switch(axis) {
      case 0:
        // Minor count from the tick spacing in axis units: a span of 10 over 5 intervals gives
        // spacing 2 and 4 minors.
        k = cnttic(PC[1]/(Xtick[0]-1));
        Drawaxis(1,(int) (Xtick[0]-1),k,0);
        type1=6;
        type2=9;
        type3=3;
        break;
      case 1:
        k = cnttic(PC[3]/(Ytick[0]-1));
        Drawaxis(2,(int) (Ytick[0]-1),k,0);
        type1=7;
        type2=10;
        type3=4;
        break;
      case 2:
        k = cnttic(PC[5]/(Ztick[0]-1));
        Drawaxis(3,(int) (Ztick[0]-1),k,0);
        type1=8;
        type2=11;
        type3=5;
        break;
      case 3:
        k = cnttic(PC[7]/(Rtick[0]-1));
        Drawaxis(4,(int) (Rtick[0]-1),k,0);
        type1=14;
        type2=15;
        type3=14;
        break;
    }
    // The grid is rebuilt from the current Gridtype so its line counts follow the new ticks.
    if (Gridtype > 0) {
      boolean xg=false;
      boolean yg=false;
      if (Gridtype == 1 ||
          Gridtype == 3) xg = true;
      if (Gridtype == 2 ||
          Gridtype == 3) yg = true;
      Grid(xg,yg);
    }

    // Scan through text array looking for tics and erase those
    for (int i=nTXInfo-1;i>=0;i--) {
      // Deletes from the end, so removing an element does not shift indexes still to be visited.
      // The same index is removed from all three text vectors to keep them parallel.
      info = (int[])TXInfo.elementAt(i);
      if (info[1] == type1 || info[1] == type2 || info[1] == type3) {
        TXInfo.removeElementAt(i);
        TXText.removeElementAt(i);
        TXPos.removeElementAt(i);
        nTXInfo--;
        nTXPos--;
      }
    }

    // Labels and the title are queued again with markit 1 and labflag 1.
    Drawmarks(axis+1,1,1);
  }


}
