//---------------------------------------------------------------------------
// Makes graphs for contingency tables
//

public class ContingencyPlots {
    /**
     * Sentinel value that the statistics code returns or stores in place of a result it cannot
     * compute, for example when the table has a single row or column or a p-value has too few
     * cases.
     */
    double DMISSV = -32768.0;
    
    public ContingencyPlots() {
    }
    
    /**
     * Draws a barchart of the cell counts on cur, with one block set per column. nDirection 1 puts
     * the values along axis 2 and the rows along axis 1; any other value does the reverse.
     * nPercent 1 scales the counts to percentages of dNumCases. nStacked 1 stacks the columns of
     * each row into one bar. dFrequencyOrPercent is the value every bar starts from. rows and
     * columns must be at least 1, because the maximum search reads count[0][0] or rowTotal[0].
     */
    public void CreateBarchartPlot(Plot cur, int rows, int columns, double[][] count, double[] rowTotal, double[] colTotal, double dNumCases, String[] rowLabels, String[] columnLabels, int nDirection, int nPercent, int nStacked, double dFrequencyOrPercent) {
        int i, j;
        double dMax;
        
        boolean vertical = true;
        boolean percentage = false;
        boolean stacked = false;
        
        if(nStacked == 1)
            stacked = true;
        
        if(nPercent == 1)
            percentage = true;
        
        if(nDirection == 1)
            vertical = false;
        
        // Stacked bars always start at zero, so the caller's baseline is replaced before it is
        // used to widen the axis range or to place blocks.
        if(stacked == true)
            dFrequencyOrPercent = 0.0;
        
        // All axis, title, block and label calls below sit between this call and the closing
        // Groff.
        cur.Gron();
        
        // Side-by-side bars are scaled to the largest single cell. Stacked bars are scaled to the
        // largest row total, because a stacked bar's length is the sum of its row.
        if(stacked == false) {
            dMax = count[0][0];
            for(i = 0; i < rows; i++)
                for(j = 0; j < columns; j++)
                    if(count[i][j] > dMax)
                        dMax = count[i][j];
        }
        else {
            dMax = rowTotal[0];
            for(i = 1; i < rows; i++)
                if(rowTotal[i] > dMax)
                    dMax = rowTotal[i];
        }
        
        double XMIN;
        double XMAX;
        // The value axis always starts at 0. In percentage mode the top of the axis is the largest
        // bar as a percentage of dNumCases; for example, dMax 40 and 160 cases give 25.
        if(percentage == true) {
            XMIN = 0;
            XMAX = 100.0 * dMax / dNumCases;
        }
        else {
            XMIN = 0;
            XMAX = dMax;
        }
        // The axis range is widened so that the baseline is always on the axis. A baseline of -10
        // with counts up to 25 gives a range of -10 to 25.
        if(dFrequencyOrPercent < XMIN)
            XMIN = dFrequencyOrPercent;
        
        if(dFrequencyOrPercent > XMAX)
            XMAX = dFrequencyOrPercent;
        
        // The value range goes on axis 1 by default and on axis 2 when nDirection is 1. The
        // category axis keeps the fixed 0 to 1 range that the block positions below are computed
        // in.
        if(vertical == true) {
            cur.Setaxis(1, XMIN, XMAX, 'N');
            cur.Setaxis(2, 0, 1.0, 'N');
        }
        else {
            cur.Setaxis(1, 0, 1.0, 'N');
            cur.Setaxis(2, XMIN, XMAX, 'N');
        }
        
        int iret = cur.cnttic(cur.PC[1] / (cur.Xtick[0] - 1.0));
        if(vertical == true)
            cur.Drawaxis(1, (int)(cur.Xtick[0] - 1.0), iret, 0);
        else
            cur.Drawaxis(1, 1, 1, 0);
        cur.cnttic(cur.PC[3] / (cur.Ytick[0] - 1.0));
        if(vertical == true)
            cur.Drawaxis(2, 1, 1, 0);
        else
            cur.Drawaxis(2, (int)(cur.Ytick[0] - 1.0), 1, 0);
        
        if(vertical == true)
            cur.Grid(false, true);
        else
            cur.Grid(true, false);
        
        cur.SetTopTitle("Barchart", "");
        if(vertical == true) {
            if(percentage == true)
                cur.SetTitle("Percentage", 1);
            else
                cur.SetTitle("Frequency", 1);
        }
        else {
            if(percentage == true)
                cur.SetTitle("Percentage", 2);
            else
                cur.SetTitle("Frequency", 2);
        }
        cur.Drawtop();
        
        if(vertical == true)
            cur.Drawmarks(1, 1, 1);
        else
            cur.Drawmarks(2, 1, 1);
        
        // One block set per column for the bars and one per column for the legend swatches. There
        // is one block per cell plus one swatch per column. Both layouts below add exactly these
        // numbers.
        cur.SetNumBlockSets(2 * columns);
        cur.SetNumBlocks(rows * columns + columns);
        
        double fWidth;
        double fLeft;
        double fTop;
        double fRight;
        double fBottom;
        
        if(stacked == false) {
            // Each row gets a group of columns+1 equal slots: one slot per column, with the spare
            // slot split as half a slot of gap on each side. For rows 2 and columns 3, fWidth is
            // 1/8, and cell (1,2) spans (4+2+0.5)/8 = 0.8125 to 0.9375.
            fWidth = 1.0 / (rows * (columns + 1));
            for(j = 0; j < columns; j++) {
                cur.AddBlockSet(rows, j);
                for(i = 0; i < rows; i++) {
                    if(vertical == false) {
                        fLeft = (i * (columns + 1) + j + 0.5) * fWidth;
                        fRight = (i * (columns + 1) + j + 1.5) * fWidth;
                        fBottom = dFrequencyOrPercent;
                        if(percentage == true)
                            fTop = 100.0 * count[i][j] / dNumCases;
                        else
                            fTop = count[i][j];
                    }
                    else {
                        // In the other orientation the same slots are counted down from 1, so the
                        // first row sits at the top. Cell (1,2) with rows 2 and columns 3 spans
                        // 0.0625 to 0.1875, and fTop is below fBottom.
                        fBottom = (rows * (columns + 1) - (i * (columns + 1) + j + 0.5)) * fWidth;
                        fTop = (rows * (columns + 1) - (i * (columns + 1) + j + 1.5)) * fWidth;
                        fLeft = dFrequencyOrPercent;
                        if(percentage == true)
                            fRight = 100.0 * count[i][j] / dNumCases;
                        else
                            fRight = count[i][j];
                    }
                    
                    cur.AddBlock(fLeft, fBottom, fRight, fTop);
                }
            }
        }
        
        // Running length already stacked for each row. In percentage mode it is kept as a fraction
        // of dNumCases and multiplied by 100 only when a block edge is computed.
        double[] fHeight = new double[rows];
        for(i = 0; i < rows; i++)
            fHeight[i] = 0.0;
        if(stacked == true) {
            // Each stacked bar fills 80% of its row's 1/rows band, with 0.1 of the band left empty
            // on each side.
            fWidth = 1.0 / rows;
            for(j = 0; j < columns; j++) {
                // The set index always matches the column whose counts the set holds. This lets
                // the legend swatch added later with the same index line up with its bars.
                if(vertical == true)
                    cur.AddBlockSet(rows, j);
                else
                    cur.AddBlockSet(rows, columns - j - 1);
                for(i = 0; i < rows; i++) {
                    if(vertical == false) {
                        fLeft = (i + 0.1) * fWidth;
                        fRight = (i + 0.9) * fWidth;
                        if(percentage == true) {
                            // Columns are stacked in reverse order, last column first. With row
                            // counts {3, 5} and no percentage, the first block spans 0 to 5,
                            // fHeight becomes 5, and the next block spans 5 to 8.
                            fBottom = dFrequencyOrPercent + 100.0 * fHeight[i];
                            fTop = 100.0 * ((count[i][columns - j - 1] / dNumCases) + fHeight[i]);
                            fHeight[i] += count[i][columns - j - 1] / dNumCases;
                        }
                        else {
                            fBottom = dFrequencyOrPercent + fHeight[i];
                            fTop = count[i][columns - j - 1] + fHeight[i];
                            fHeight[i] += count[i][columns - j - 1];
                        }
                    }
                    else {
                        // Rows are placed from the top down, so the block at band i belongs to
                        // table row rows-i-1. The running length is indexed by that table row so
                        // that each bar accumulates only its own cells.
                        fBottom = (rows - (i + 0.1)) * fWidth;
                        fTop = (rows - (i + 0.9)) * fWidth;
                        if(percentage == true) {
                            fLeft = dFrequencyOrPercent + 100.0 * fHeight[rows - i - 1];
                            fRight = 100.0 * ((count[rows - i - 1][j] / dNumCases) + fHeight[rows - i - 1]);
                            fHeight[rows - i - 1] += count[rows - i - 1][j] / dNumCases;
                        }
                        else {
                            fLeft = dFrequencyOrPercent + fHeight[rows - i - 1];
                            fRight = count[rows - i - 1][j] + fHeight[rows - i - 1];
                            fHeight[rows - i - 1] += count[rows - i - 1][j];
                        }
                    }
                    
                    cur.AddBlock(fLeft, fBottom, fRight, fTop);
                }
            }
        }
        
        // Adds one legend swatch per column as a one-block set at the legend position, offset
        // further down for each column, and writes the trimmed column label next to it.
        for(j = 0; j < columns; j++) {
            double dLeg1 = (cur.Legpos[0] + cur.Legpos[2]);
            double dLeg2 = cur.Legpos[1] - (0.85 + j) * cur.Legpos[3];
            cur.AddBlockSet(1, j);
            cur.AddBlock((cur.PC[0] + cur.PC[1] * (dLeg1 - 0.07)), (cur.PC[2] + cur.PC[3] * (dLeg2 - 0.04)), (cur.PC[0] + cur.PC[1] * (dLeg1 - 0.02)), (cur.PC[2] + cur.PC[3] * (dLeg2 + 0.04)));
            cur.Wput(columnLabels[j].trim(), 12, dLeg1, dLeg2, 0.0);
        }
        // Row labels are centred on each row's band, just outside the category axis at -0.05. With
        // the default direction they are placed top-down to match the bars.
        for(i = 0; i < rows; i++) {
            if(vertical == true)
                cur.Wput(rowLabels[i].trim(), 7, -0.05, (rows - i - 0.5) / rows, 0.0);
            else
                cur.Wput(rowLabels[i].trim(), 6, (i + 0.5) / rows, -0.05, 0.0);
        }
        // A two-point line marks the baseline across the full plot extent, but only for
        // side-by-side bars; stacked bars always start at zero.
        if(stacked == false) {
            cur.SetNumLineSets(1);
            cur.SetNumLines(2);
            cur.AddLineSet(2, 1, 0);
            if(vertical == true) {
                cur.AddLine(dFrequencyOrPercent, cur.PC[2], -1);
                cur.AddLine(dFrequencyOrPercent, (cur.PC[2] + cur.PC[3]), -1);
            }
            else {
                cur.AddLine(cur.PC[0], dFrequencyOrPercent, -1);
                cur.AddLine((cur.PC[0] + cur.PC[1]), dFrequencyOrPercent, -1);
            }
        }
        cur.Groff();
    }
    
    /**
     * Draws a mosaic plot. Each row gets a strip whose width is proportional to its row total.
     * Each strip is split into blocks whose lengths are the cells' shares of that row, on a 0 to
     * 100 scale. Every rowTotal entry must be positive, because each share divides by it.
     */
    public void CreateMosaicPlot(Plot cur, int rows, int columns, double[][] count, double[] rowTotal, double[] colTotal, double dNumCases, String[] rowLabels, String[] columnLabels, int nDirection) {
        int i, j;
        boolean bVertical = true;
        double dLeft1;
        double dRight1;
        double dBottom1;
        double dTop1;
        
        if(nDirection == 1)
            bVertical = false;
        
        cur.Gron();
        
        // The strips use the 0 to 1 axis as cumulative fractions of dNumCases. The 0 to 100 axis
        // holds each cell's percentage of its row.
        if(bVertical == false) {
            cur.Setaxis(1, 0, 1.0, 'N');
            cur.Setaxis(2, 0, 100.0, 'N');
        }
        else {
            cur.Setaxis(1, 0, 100.0, 'N');
            cur.Setaxis(2, 0, 1.0, 'N');
        }
        
        int iret = cur.cnttic(cur.PC[1] / (cur.Xtick[0] - 1.0));
        if(bVertical == true)
            cur.Drawaxis(1, (int)(cur.Xtick[0] - 1.0), iret, 0);
        else
            cur.Drawaxis(1, 1, 1, 0);
        cur.cnttic(cur.PC[3] / (cur.Ytick[0] - 1.0));
        if(bVertical == true)
            cur.Drawaxis(2, 1, 1, 0);
        else
            cur.Drawaxis(2, (int)(cur.Ytick[0] - 1.0), 1, 0);
        
        cur.SetTopTitle("Mosaic Plot", "");
        cur.Drawtop();
        
        // Block and set counts follow the same rule as the barchart: one set per column plus one
        // legend set per column.
        cur.SetNumBlockSets(2 * columns);
        cur.SetNumBlocks(rows * columns + columns);
        
        double[] fHeight = new double[rows];
        for(i = 0; i < rows; i++)
            fHeight[i] = 0.0;
        // Running offset along the strip axis, reset to 0 at the start of every column so that
        // each column lays its blocks over the same row strips.
        double[] fLeft = new double[1];
        double[] fRight = new double[1];
        fLeft[0] = 0.0;
        double fWidth = 1.0 / rows;
        for(j = 0; j < columns; j++) {
            if(bVertical == true)
                cur.AddBlockSet(rows, j);
            else
                cur.AddBlockSet(rows, columns - j - 1);
            fRight[0] = fLeft[0];
            for(i = 0; i < rows; i++) {
                if(bVertical == false) {
                    // With row totals {30, 70} and 100 cases, row 0 spans 0 to 0.3 and row 1 spans
                    // 0.3 to 1.0. A cell of 10 in row 0 fills 100*10/30, about 33.3, of that row.
                    dLeft1 = fRight[0] / dNumCases;
                    dRight1 = (fRight[0] + rowTotal[i]) / dNumCases;
                    dBottom1 = 100.0 * fHeight[i];
                    dTop1 = 100.0 * ((count[i][columns - j - 1] / rowTotal[i]) + fHeight[i]);
                    fHeight[i] += count[i][columns - j - 1] / rowTotal[i];
                }
                else {
                    // With the default direction the rows run in reverse, so table row rows-1
                    // takes the first strip nearest 0.
                    dBottom1 = fRight[0] / dNumCases;
                    dTop1 = (fRight[0] + rowTotal[rows - i - 1]) / dNumCases;
                    dLeft1 = 100.0 * fHeight[rows - i - 1];
                    dRight1 = 100.0 * ((count[rows - i - 1][j] / rowTotal[rows - i - 1]) + fHeight[rows - i - 1]);
                    fHeight[rows - i - 1] += count[rows - i - 1][j] / rowTotal[rows - i - 1];
                }
                cur.AddBlock(dLeft1, dBottom1, dRight1, dTop1);
                
                // The offset moves past the row just drawn, using the same row index that was used
                // for the block.
                if(bVertical == false)
                    fRight[0] += rowTotal[i];
                else
                    fRight[0] += rowTotal[rows - i - 1];
            }
        }
        // Legend swatches and row labels are placed exactly as in the barchart.
        for(j = 0; j < columns; j++) {
            double dLeg1 = (cur.Legpos[0] + cur.Legpos[2]);
            double dLeg2 = cur.Legpos[1] - (0.85 + j) * cur.Legpos[3];
            cur.AddBlockSet(1, j);
            cur.AddBlock((cur.PC[0] + cur.PC[1] * (dLeg1 - 0.07)), (cur.PC[2] + cur.PC[3] * (dLeg2 - 0.04)), (cur.PC[0] + cur.PC[1] * (dLeg1 - 0.02)), (cur.PC[2] + cur.PC[3] * (dLeg2 + 0.04)));
            cur.Wput(columnLabels[j].trim(), 12, dLeg1, dLeg2, 0.0);
        }
        for(i = 0; i < rows; i++) {
            if(bVertical == true)
                cur.Wput(rowLabels[i].trim(), 7, -0.05, (rows - i - 0.5) / rows, 0.0);
            else
                cur.Wput(rowLabels[i].trim(), 6, (i + 0.5) / rows, -0.05, 0.0);
        }
        cur.Groff();
    }
    
    /**
     * Draws a 3D skychart with one box per cell, whose height is the cell count, or its percentage
     * of dNumCases when nPercent is 1. Each box is built from three polygon sets: a front face, a
     * side face and a top face.
     */
    public void CreateSkyPlot(Plot cur, int rows, int columns, double[][] count, double[] rowTotal, double[] colTotal, double dNumCases, String[] rowLabels, String[] columnLabels, int nPercent) {
        int i, j;
        double dMax;
        boolean bPercent = false;
        
        if(nPercent == 1)
            bPercent = true;
        
        // The axis 3 range runs from 0 to the largest cell, converted to a percentage when
        // requested, so every box fits.
        dMax = count[0][0];
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++)
                if(count[i][j] > dMax)
                    dMax = count[i][j];
        if(bPercent == true)
            dMax = 100.0 * dMax / dNumCases;
        
        cur.Gron(true);
        cur.Setaxis(1, 0, 1.0, 'N');
        cur.Setaxis(2, 0, 1.0, 'N');
        cur.Setaxis(3, 0, dMax, 'N');
        cur.SetTopTitle("Skychart", "");
        cur.Drawtop();
        if(bPercent == true)
            cur.SetTitle("Percent", 3);
        else
            cur.SetTitle("Frequency", 3);
        cur.Drawaxis(1, 1, 1, 0);
        cur.Drawaxis(2, 1, 1, 0);
        cur.cnttic(cur.PC[5] / (cur.Ztick[0] - 1.0));
        cur.Drawaxis(3, (int)(cur.Ztick[0] - 1.0), 1, 0);
        cur.Drawmarks(3, 1, 1);
        
        // Three polygons per cell, each with five points, because every face is closed by
        // repeating its first point.
        cur.SetNumPolygonSets(3 * rows * columns);
        cur.SetNumPolygonPoints(3 * rows * columns * 5);
        // Positions are emitted from the highest axis 2 band downward while the table is read from
        // row 0, so table row 0 takes band rows-1. The row labels below use the same placement.
        for(i = rows - 1; i >= 0; i--)
            for(j = 0; j < columns; j++) {
                cur.AddPolygonSet(5, 0, true);
                double fHeight = count[rows - i - 1][j];
                if(bPercent == true)
                    fHeight = 100.0 * fHeight / dNumCases;
                // Each box covers the middle 60% of its cell, with a 0.2 margin on each side. For
                // columns 4 and j 1 it spans x = 1.2/4 = 0.3 to 1.8/4 = 0.45.
                cur.AddPolygonPoint((j + 0.2) / columns, (i + 0.2) / rows, 0.0);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, (i + 0.2) / rows, 0.0);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, (i + 0.2) / rows, fHeight);
                cur.AddPolygonPoint((j + 0.2) / columns, (i + 0.2) / rows, fHeight);
                cur.AddPolygonPoint((j + 0.2) / columns, (i + 0.2) / rows, 0.0);
                
                // The side face lies in the plane x = (j+0.8)/columns and runs from the front edge
                // to the back edge of the box.
                cur.AddPolygonSet(5, 1, true);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, (i + 0.2) / rows, 0.0);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, ((i + 1) - 0.2) / rows, 0.0);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, ((i + 1) - 0.2) / rows, fHeight);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, (i + 0.2) / rows, fHeight);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, (i + 0.2) / rows, 0.0);
                
                // The top face is the full footprint rectangle raised to the box height.
                cur.AddPolygonSet(5, 2, true);
                cur.AddPolygonPoint((j + 0.2) / columns, (i + 0.2) / rows, fHeight);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, (i + 0.2) / rows, fHeight);
                cur.AddPolygonPoint(((j + 1) - 0.2) / columns, ((i + 1) - 0.2) / rows, fHeight);
                cur.AddPolygonPoint((j + 0.2) / columns, ((i + 1) - 0.2) / rows, fHeight);
                cur.AddPolygonPoint((j + 0.2) / columns, (i + 0.2) / rows, fHeight);
            }
        // Column labels sit below each column's centre. Row labels sit past the right edge at x
        // 1.05, centred on their bands.
        for(j = 0; j < columns; j++)
            cur.Wput(columnLabels[j].trim(), 6, (j + 0.5) / columns, -0.05, 0.0);
        for(i = 0; i < rows; i++)
            cur.Wput(rowLabels[i].trim(), 14, 1.05, (rows - i - 0.5) / rows, 0.0);
        
        cur.Groff();
        
    }
    
    /**
     * Writes a chi-squared independence test to output and returns its p-value. For 2 by 2 tables
     * it also writes a Yates-corrected line, and when dNumCases is at most 100 it writes Fisher's
     * exact test. For 2 by 2 tables the value returned is the Yates p-value, because that
     * computation overwrites dPvalue.
     */
    public double CreateChisquared(Table output, int rows, int columns, double[][] count, double[] rowTotal, double[] colTotal, double dNumCases, Distributions dist, Misc misc) {
        int i, j;
        double dPvalue;
        double dDF;
        double dFreq;
        double dExp;
        double dChi;
        double dTemp;
        double dPvalue2;
        
        int nWarning = 0;
        output.Clear();
        
        // A table with one row or one column has zero degrees of freedom, so only a message is
        // written and the sentinel is returned.
        if(rows == 1 || columns == 1) {
            output.BlankLine();
            output.AddLine("No tests can be run without at least two rows and two columns.");
            return DMISSV;
        }
        
        dChi = 0;
        // Each expected count is the row total times the column total over N. The flag is set when
        // any expected count, not observed count, is below 5.
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                dExp = rowTotal[i] * colTotal[j] / dNumCases;
                dFreq = count[i][j];
                dChi += ((dFreq - dExp) * (dFreq - dExp) / dExp);
                if(dExp < 5.0)
                    nWarning = 1;
            }
        // The degrees of freedom are (rows-1)(columns-1); a 3 by 4 table gives 6.
        dDF = (rows - 1) * (columns - 1);
        // The p-value is the upper tail: 1 minus the value that dist.chisquare returns for the
        // statistic.
        dPvalue = 1 - dist.chisquare(dChi, (int)dDF);
        
        // Tab positions are set before the tab-separated header and value lines are added.
        output.SetTab(0, 16);
        output.SetTab(1, 26);
        output.AddLine("Chi-Squared Test");
        output.AddLine("----------------");
        output.BlankLine();
        
        output.AddLine("Chi-Squared\td.f.\tP-value");
        output.AddLine("---------------------------------");
        String str = misc.ShowFixed(dChi, 2) + "\t" + (int)dDF + "\t" + misc.ShowFixed(dPvalue, 4);
        output.AddLine(str);
        
        if(rows == 2 && columns == 2) {
            // Yates' correction subtracts N/2 from |ad-bc| and clamps at zero. For a=10, b=5, c=3,
            // d=12 with N 30: |120-15| = 105, 105-15 = 90, and 30*8100/(15*15*13*17) ≈ 4.887.
            dTemp = Math.abs(count[0][0] * count[1][1] - count[0][1] * count[1][0]);
            if(dTemp > dNumCases / 2.0)
                dPvalue2 = dNumCases * (dTemp - dNumCases / 2.0) * (dTemp - dNumCases / 2.0) / (rowTotal[0] * rowTotal[1] * colTotal[0] * colTotal[1]);
            else
                dPvalue2 = 0.0;
            
            dDF = 1;
            dPvalue = 1 - dist.chisquare(dPvalue2, (int)dDF);
            str = misc.ShowFixed(dPvalue2, 2) + "\t" + (int)dDF + "\t" + misc.ShowFixed(dPvalue, 4) + " (with Yates' correction)";
            output.AddLine(str);
        }
        
        output.AddLine("---------------------------------");
        if(nWarning == 1) {
            output.BlankLine();
            output.AddLine("WARNING: at least one cell count less than 5.");
        }
        
        // Fisher's test is limited to at most 100 cases. That keeps every gammaln argument below
        // its 170 cut-off, since the largest argument is N+1.
        if(rows == 2 && columns == 2 && dNumCases <= 100.0) {
            double[] count_array = new double[4];
            count_array[0] = count[0][0];
            count_array[1] = count[0][1];
            count_array[2] = count[1][0];
            count_array[3] = count[1][1];
            double[] p = new double[1];
            p[0] = 0.0;
            double dProbability = FisherTableProbability(count_array, dNumCases, false, p);
            // The array is refilled because FisherTableProbability rearranges and steps the cells
            // in place. Between the calls, p[0] carries the first call's observed-table
            // probability into the second call.
            count_array[0] = count[0][0];
            count_array[1] = count[0][1];
            count_array[2] = count[1][0];
            count_array[3] = count[1][1];
            double dProbability2 = FisherTableProbability(count_array, dNumCases, true, p);
            output.BlankLine();
            output.AddLine("Fisher's Exact Test for 2 by 2 Tables");
            output.AddLine("-------------------------------------");
            output.AddLine("One-tailed P-value = " + misc.toString(dProbability));
            // The two-tailed value adds the first call's sum of the observed tail to the second
            // call's sum of the opposite-direction tables that are no more likely than the
            // observed table.
            output.AddLine("Two-tailed P-value = " + misc.toString(dProbability + dProbability2));
        }
        
        return dPvalue;
    }
    /**
     * Sums hypergeometric probabilities of 2 by 2 tables with the marginals of count, which is
     * laid out as {a, b, c, d} and is modified in place. When b1 is false it returns the sum over
     * the starting table and the tables reached by lowering a and d, and stores the starting
     * table's probability in dCurProb[0]. When b1 is true it steps the other way and sums only
     * tables, after the first, whose probability is no greater than dCurProb[0].
     */
    double FisherTableProbability(double[] count, double dNumCases, boolean b1, double[] dCurProb) {
        double dProbability;
        int i;
        double[] marginal = new double[2];
        double[] marginal2 = new double[2];
        int nRowMin;
        double dRowMin;
        double dTemp;
        double dTemp2;
        int nTab;
        double[] dRowFac = new double[2];
        double[] dColFac = new double[2];
        double dLogF;
        double dLogF2;
        double dLogF3;
        double dLogF4;
        double dLogF5;
        
        dProbability = 0.0;
        nRowMin = 0;
        // Finds the index of the smallest cell; on ties the first one is kept.
        dRowMin = count[0];
        for(i = 0; i < 4; i++) {
            if(count[i] < dRowMin) {
                dRowMin = count[i];
                nRowMin = i;
            }
        }
        // A swap of the two rows moves a minimum found in row 1 into row 0.
        if(nRowMin > 1) { // Swap rows
            dTemp = count[0];
            dTemp2 = count[1];
            count[0] = count[2];
            count[1] = count[3];
            count[2] = dTemp;
            count[3] = dTemp2;
        }
        // A swap of the two columns moves a minimum in column 1 into column 0. When the minimum
        // was at index 3, the row swap has already moved it to index 1, so it ends at index 0.
        if(nRowMin == 1 || nRowMin == 3) {
            dTemp = count[0];
            dTemp2 = count[2];
            count[0] = count[1];
            count[2] = count[3];
            count[1] = dTemp;
            count[3] = dTemp2;
        }
        // If ad ≥ bc, swapping rows (when b ≥ c) or columns (when b < c) exchanges the two cross
        // products. After this block, ad ≤ bc always holds, so lowering a and d moves further into
        // the tail.
        if(count[1] * count[2] <= count[0] * count[3]) {
            if(count[1] < count[2])
                nTab = 1;
            else
                nTab = 2;
            if(nTab == 2) {
                dTemp = count[0];
                dTemp2 = count[1];
                count[0] = count[2];
                count[1] = count[3];
                count[2] = dTemp;
                count[3] = dTemp2;
            }
            else {
                dTemp = count[0];
                dTemp2 = count[2];
                count[0] = count[1];
                count[2] = count[3];
                count[1] = dTemp;
                count[3] = dTemp2;
            }
        }
        
        // Walk through the tables with the same marginals, summing their probabilities
        for(i = 0; ( b1 || count[0] >= 0.0) && ( !b1 || ( count[1] >= 0.0 && count[2] >= 0.0 )); i++) {
            // Every step changes a and d by one and b and c by one in the opposite direction, so
            // all row and column totals stay fixed. The loop stops when a, or b or c, drops below
            // zero.
            marginal[0] = count[0] + count[1];
            marginal[1] = count[2] + count[3];
            marginal2[0] = count[0] + count[2];
            marginal2[1] = count[1] + count[3];
            
            // gammaln(n+1) is ln n!, so the exponent below is ln of r0! r1! c0! c1! / (N! a! b! c!
            // d!). For {1,2,3,4} this gives 0.5.
            dRowFac[0] = gammaln(marginal[0] + 1.0);
            dRowFac[1] = gammaln(marginal[1] + 1.0);
            dColFac[0] = gammaln(marginal2[0] + 1.0);
            dColFac[1] = gammaln(marginal2[1] + 1.0);
            dLogF = gammaln(dNumCases + 1.0);
            dLogF2 = gammaln(count[0] + 1.0);
            dLogF3 = gammaln(count[1] + 1.0);
            dLogF4 = gammaln(count[2] + 1.0);
            dLogF5 = gammaln(count[3] + 1.0);
            // Worked example for {1,2,3,4}: the b1=false pass sums 0.5 + 0.1667 for a = 1, 0. The
            // b1=true pass skips a = 1 and adds 0.3 and 0.0333 for a = 2, 3, for a two-tailed
            // total of 1.0.
            if(!b1 || (i > 0 && Math.exp(dRowFac[0] + dRowFac[1] + dColFac[0] + dColFac[1] - dLogF - dLogF2 - dLogF3 - dLogF4 - dLogF5) <= dCurProb[0])) {
                dProbability += Math.exp(dRowFac[0] + dRowFac[1] + dColFac[0] + dColFac[1] - dLogF - dLogF2 - dLogF3 - dLogF4 - dLogF5);
            }
            
            // Only the b1=false call records the probability of the first table, so the b1=true
            // call depends on being made after it with the same array.
            if(i == 0 && !b1)
                dCurProb[0] = dProbability;
            
            if(b1) {
                count[0] += 1.0;
                count[3] += 1.0;
                count[1] -= 1.0;
                count[2] -= 1.0;
            }
            else {
                count[0] -= 1.0;
                count[3] -= 1.0;
                count[1] += 1.0;
                count[2] += 1.0;
            }
        }
        return dProbability;
    }
    /**
     * Returns ln Γ(x) from a fixed six-term series. Arguments outside 0 < x < 170 return the
     * sentinel instead.
     */
    double gammaln(double x) {
        double[] cof = { 76.18009173, -86.50532033, 24.01409822, -1.2317395160000002, 0.0012085800300000002, -5.363820000000001e-06 };
        
        if(x <= 0.0 || x >= 170.0) {
            return DMISSV;
        }
        
        // The series is evaluated at x-1, and each term uses the next larger shifted value of x.
        x = x - 1.0;
        double temp = x + 5.5;
        temp = temp - ((x + 0.5) * Math.log(temp));
        double sum = 1.0;
        for(int j = 0; j <= 5; j++) {
            x = x + 1.0;
            sum = sum + ( cof[j] / x );
        }
        return ((-temp) + Math.log(2.50662827465 * sum));
    }
    
    /**
     * Writes a table of association measures for the crosstab to output, and returns the lambda
     * value with columns dependent. It returns the sentinel for tables with a single row or
     * column. One stats array is shared by every helper: each call overwrites it, and its values
     * are printed before the next call.
     */
    public double CreateStats(Table output, int rows, int columns, double[][] count, double[] rowTotal, double[] colTotal, double dNumCases, Distributions dist, Misc misc, String[] rowLabels, String[] columnLabels) {
        int i, j;
        double dP;
        double dQ;
        
        double[] fTemp = new double[rows * columns];
        double[] stats = new double[3];
        double[] pq = new double[2];
        double rTemp;
        double dChiSquared;
        double eij;
        
        double r_dependcolumns = DMISSV;
        
        output.Clear();
        
        if(rows == 1 || columns == 1) {
            output.BlankLine();
            output.AddLine("No statistics can be computed without at least two rows and two columns.");
            return r_dependcolumns;
        }
        
        // Rounds the case count to the nearest whole number. The rounded value is the N used by
        // every measure below, including the chi-squared sum.
        int nCases = (int)( 0.5 + dNumCases );
        output.AddLine("Summary Statistics");
        output.AddLine("----------------------------------------------------------------");
        output.AddLine("                                       With Rows    With Columns");
        output.AddLine("Statistic              Symmetric       Dependent       Dependent");
        output.AddLine("----------------------------------------------------------------");
        
        // Flattens the table row by row, so cell (i, j) sits at index i*columns + j. All helpers
        // index it this way.
        int nIndex = 0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++)
                fTemp[nIndex++] = count[i][j];
        // The helpers' slot layout: stats[0] holds the symmetric value, stats[1] the value with
        // rows dependent, and stats[2] the value with columns dependent.
        CrosstabLambda(nCases, rows, columns, fTemp, rowTotal, colTotal, stats);
        
        String str = "Lambda              ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        str += misc.RightShowFixed(stats[1], 16, 4);
        str += misc.RightShowFixed(stats[2], 16, 4);
        output.AddLine(str);
        r_dependcolumns = stats[2];
        
        CrosstabUncertaintyCoefficient(nCases, rows, columns, fTemp, rowTotal, colTotal, stats);
        
        str = "Uncertainty Coeff.  ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        str += misc.RightShowFixed(stats[1], 16, 4);
        str += misc.RightShowFixed(stats[2], 16, 4);
        output.AddLine(str);
        
        // SomersD also returns the concordant and discordant pair counts in pq. Gamma, tau b and
        // tau c below reuse them.
        SomersD(nCases, rows, columns, fTemp, rowTotal, colTotal, stats, pq);
        
        str = "Somer's D           ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        str += misc.RightShowFixed(stats[1], 16, 4);
        str += misc.RightShowFixed(stats[2], 16, 4);
        output.AddLine(str);
        dQ = pq[1];
        dP = pq[0];
        
        // Both flags stay false, so rows and columns are scored 1, 2, 3, and so on, rather than
        // parsed from their labels.
        boolean bRowsScored = false;
        boolean bColumnsScored = false;
        CrosstabEta(nCases, rows, columns, fTemp, rowTotal, colTotal, stats, rowLabels, columnLabels, bRowsScored, bColumnsScored, misc);
        
        str = "Eta                             ";
        str += misc.RightShowFixed(stats[1], 16, 4);
        str += misc.RightShowFixed(stats[2], 16, 4);
        output.AddLine(str);
        
        output.AddLine("----------------------------------------------------------------");
        output.AddLine("Statistic                  Value         P-Value         Df");
        output.AddLine("----------------------------------------------------------------");
        
        dChiSquared = 0.0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                eij = rowTotal[i] * colTotal[j] / nCases;
                dChiSquared = dChiSquared + ((fTemp[j + columns * i] - eij) * (fTemp[j + columns * i] - eij) / (eij));
            }
        
        // The contingency coefficient is sqrt(χ²/(χ²+N)).
        stats[0] = Math.sqrt(dChiSquared / (dChiSquared + nCases));
        
        str = "Contingency Coeff.  ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        output.AddLine(str);
        
        // Cramér's V divides χ² by N times (min(rows, columns) - 1). When the degrees of freedom
        // are 1, that factor is 1, so both branches give the same formula.
        rTemp = (rows - 1) * (columns - 1);
        if(rTemp == 1)
            stats[0] = Math.sqrt(dChiSquared / nCases);
        else if(rTemp > 1)
            stats[0] = Math.sqrt(dChiSquared / ((double)nCases * ( Math.min(rows, columns) - 1)));
        
        str = "Cramer's V          ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        output.AddLine(str);
        
        // Gamma is (P-Q)/(P+Q); for example, P 30 and Q 10 give 0.5.
        stats[0] = ((dP - dQ) / (dP + dQ));
        
        str = "Conditional Gamma   ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        output.AddLine(str);
        
        // PearsonsR stores its p-value in stats[1] and its degrees of freedom in stats[2], or the
        // sentinel in both.
        PearsonsR(nCases, rows, columns, fTemp, rowTotal, colTotal, stats, rowLabels, columnLabels, bRowsScored, bColumnsScored, misc, dist);
        
        str = "Pearson's R         ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        str += misc.RightShowFixed(stats[1], 16, 4);
        str += misc.RightShowDouble(stats[2], 11);
        output.AddLine(str);
        
        CrosstabKendallTauB(nCases, rows, columns, fTemp, rowTotal, colTotal, stats, rowLabels, columnLabels, bRowsScored, bColumnsScored, dP, dQ, dist);
        
        str = "Kendall's Tau b     ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        str += misc.RightShowFixed(stats[1], 16, 4);
        output.AddLine(str);
        
        // Tau c is 2m(P-Q) / ((m-1)N²), where m = min(rows, columns).
        stats[0] = 2.0 * Math.min(rows, columns) * (dP - dQ) / ((Math.min(rows, columns) - 1.0) * ((double)nCases * (double)nCases));
        
        str = "Kendall's Tau c     ";
        str += misc.RightShowFixed(stats[0], 12, 4);
        output.AddLine(str);
        
        output.AddLine("----------------------------------------------------------------");
        
        return r_dependcolumns;
    }
    
    /**
     * Goodman-Kruskal lambda. For [[10, 2], [3, 5]] with N 20: the largest row total is 12, the
     * largest column total is 13, and the sums of row and column maxima are both 15. That gives
     * stats[1] = 3/8, stats[2] = 2/7 and stats[0] = 5/15.
     */
    void CrosstabLambda(int nCases, int rows, int columns, double[] fFreq, double[] rowTotal, double[] colTotal, double[] stats) {
        
        int i, j;
        double total;
        double fTemp;
        double fMax1;
        double fMax2;
        double fSum1;
        double fSum2;
        double fL;
        
        // The largest row total is the error of guessing the modal row without knowing the column.
        fMax1 = rowTotal[0];
        for(j = 0; j < rows; j++)
            if(rowTotal[j] > fMax1)
                fMax1 = rowTotal[j];
            
            // Runs once, after the loop above ends, and starts the search for the largest column
            // total.
            fMax2 = colTotal[0];
        for(i = 0; i < columns; i++)
            if(colTotal[i] > fMax2)
                fMax2 = colTotal[i];
            
            // Sum over rows of each row's largest cell, used in the value with columns dependent.
            fSum1 = 0;
        for(j = 0; j < rows; j++) {
            total = fFreq[j * columns];
            for(i = 0; i < columns; i++) {
                fTemp = fFreq[j * columns + i];
                if(fTemp > total)
                    total = fTemp;
            }
            fSum1 = fSum1 + total;
        }
        
        // Sum over columns of each column's largest cell, used in the value with rows dependent.
        fSum2 = 0;
        for(i = 0; i < columns; i++) {
            total = fFreq[i];
            for(j = 0; j < rows; j++) {
                fTemp = fFreq[j * columns + i];
                if(fTemp > total)
                    total = fTemp;
            }
            fSum2 = fSum2 + total;
        }
        
        // Each ratio is the share of guessing errors removed. A dependent margin whose largest
        // total equals N makes the denominator zero.
        fL = (fSum2 - fMax1) / (nCases - fMax1);
        stats[1] = fL;
        
        fL = (fSum1 - fMax2) / (nCases - fMax2);
        stats[2] = fL;
        
        fL = (fSum1 + fSum2 - fMax2 - fMax1) / (2 * nCases - fMax1 - fMax2);
        stats[0] = fL;
    }
    
    /**
     * Entropy-based uncertainty coefficients. HX is the entropy of the row margins, HY of the
     * column margins, and HXY of the joint cells. The mutual information HX+HY-HXY is divided by
     * HY, by HX, or by their mean. The log base cancels in every ratio.
     */
    void CrosstabUncertaintyCoefficient(double nCases, int rows, int columns, double[] fFreq, double[] rowTotal, double[] colTotal, double[] stats) {
        int i, j;
        double fSum1;
        double fSum2;
        double fHX;
        double fHY;
        double fHXY;
        
        fSum1 = 0.0;
        for(j = 0; j < rows; j++)
            fSum1 = fSum1 + ((rowTotal[j] / nCases) * (Math.log((rowTotal[j] / nCases))));
        
        fHX = -fSum1;
        fSum1 = 0.0;
        for(i = 0; i < columns; i++)
            fSum1 = fSum1 + ((colTotal[i] / nCases) * (Math.log((colTotal[i] / nCases))));
        
        fHY = -fSum1;
        fSum1 = 0.0;
        // Empty cells are skipped, which treats 0·ln 0 as 0. The margin loops above have no such
        // check, so every row and column total must be positive.
        for(j = 0; j < rows; j++)
            for(i = 0; i < columns; i++)
                if ( fFreq[j * columns + i] > 0.0)
                fSum1 = fSum1 + ( fFreq[j * columns + i] / nCases * Math.log( fFreq[j * columns + i] / nCases ));
        
        fHXY = -fSum1;
        fSum2 = (fHX + fHY - fHXY) / fHY;
        stats[2] = fSum2;
        fSum2 = (fHX + fHY - fHXY) / fHX;
        stats[1] = fSum2;
        stats[0] = 2.0 * ((fHX + fHY - fHXY) / (fHX + fHY));
    }
    
    /**
     * Somers' d from the concordant count P and the discordant count Q. N² minus the sum of
     * squared row totals corrects for ties in rows, and the column version likewise. Both P and Q
     * are also returned through pq.
     */
    void SomersD(double nCases, int rows, int columns, double[]fFreq, double[] rowTotal, double[] colTotal, double[] stats, double[] pq) {
        
        int i, j;
        double fSum1;
        double fSum2;
        double dTemp;
        double dTemp2;
        double dP;
        double dQ;
        
        fSum1 = 0;
        for(j = 0; j < rows; j++)
            fSum1 = fSum1 + rowTotal[j] * rowTotal[j];
        fSum2 = 0;
        for(i = 0; i < columns; i++)
            fSum2 = fSum2 + colTotal[i] * colTotal[i];
        dP = CrosstabP(fFreq, rows, columns);
        pq[0] = dP;
        dQ = CrosstabQ(fFreq, rows, columns);
        pq[1] = dQ;
        dTemp = (nCases * nCases) - fSum1;
        dTemp2 = 2.0 * (dP - dQ) / (dTemp);
        stats[2] = dTemp2;
        dTemp = (nCases * nCases) - fSum2;
        dTemp2 = 2.0 * (dP - dQ) / (dTemp);
        stats[1] = dTemp2;
        dTemp = (nCases * nCases) - fSum1;
        dTemp2 = (nCases * nCases) - fSum2;
        dTemp = 4.0 * (dP - dQ) / (dTemp + dTemp2);
        stats[0] = dTemp;
    }
    
    /**
     * Counts discordant pairs. Each cell is multiplied by the total of all cells in earlier rows
     * and later columns. For [[a, b], [c, d]] the result is c·b.
     */
    double CrosstabQ(double[] fFreq, int rows, int columns) {
        int i, j, i1, j1;
        double total;
        double fNumPairs;
        
        fNumPairs = 0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                total = 0;
                for(i1 = 0; i1 < i; i1++)
                    for(j1 = j + 1; j1 < columns; j1++) {
                        total = total + fFreq[i1 * columns + j1];
                    }
                fNumPairs = fNumPairs + (fFreq[i * columns + j]) * total;
            }
        
        return fNumPairs;
    }
    
    /**
     * Counts concordant pairs: each cell times the cells in earlier rows and earlier columns. For
     * [[a, b], [c, d]] the result is d·a.
     */
    double CrosstabP(double[] fFreq, int rows, int columns) {
        int i, j, i1, j1;
        double total;
        double fNumPairs;
        
        fNumPairs = 0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                total = 0;
                for(i1 = 0; i1 < i; i1++)
                    for(j1 = 0; j1 < j; j1++) {
                        total = total + fFreq[i1 * columns + j1];
                    }
                fNumPairs = fNumPairs + (fFreq[i * columns + j]) * total;
            }
        
        return fNumPairs;
    }
    
    /**
     * Eta with integer scores, or label values when the flags are set. stats[1] uses row scores
     * grouped by column, and stats[2] uses column scores grouped by row. In each case eta² = 1
     * minus the within-group sum of squares over the total sum of squares.
     */
    void CrosstabEta(double nCases, int rows, int columns, double[] fFreq, double[] rowTotal, double[] colTotal, double[] stats, String[] rowLabels, String[]columnLabels, boolean bRowsScored, boolean bColumnsScored, Misc misc) {
        
        int i, j;
        double total;
        double total2;
        double fEta2;
        double fRate;
        double fSum1;
        double fVal2;
        
        // The total sum of squares of the row scores over all cases is the denominator of the
        // row-score eta.
        fVal2 = CrosstabSSX(fFreq, bRowsScored, rowLabels, nCases, rows, columns, misc);
        
        fSum1 = 0.0;
        // For each column, Σx²f - (Σxf)²/colTotal is the sum of squares about that column's mean
        // row score. It divides by the column total, so every column total must be positive.
        for(i = 0; i < columns; i++) {
            total = 0.0;
            for(j = 0; j < rows; j++) {
                if(bRowsScored)
                    fRate = misc.MakeNumber(rowLabels[j]);
                else
                    fRate = j + 1;
                
                total = total + (fRate * fRate * fFreq[j * columns + i]);
            }
            total2 = 0.0;
            for(j = 0; j < rows; j++) {
                if(bRowsScored)
                    fRate = misc.MakeNumber(rowLabels[j]);
                else
                    fRate = j + 1;
                
                total2 = total2 + (fRate * fFreq[j * columns + i]);
            }
            fSum1 = fSum1 + (total - (total2 * total2 / colTotal[i]));
        }
        // A result of 1 - within/total outside 0 to 1 would make the square root non-finite.
        fEta2 = 1.0 - (fSum1 / fVal2);
        stats[1] = Math.sqrt(fEta2);
        
        // The same steps repeat with column scores, grouped by row.
        fVal2 = CrosstabSSY(fFreq, bColumnsScored, columnLabels, nCases, rows, columns, misc);
        
        fSum1 = 0.0;
        for(j = 0; j < rows; j++) {
            total = 0.0;
            for(i = 0; i < columns; i++) {
                if(bColumnsScored)
                    fRate = misc.MakeNumber(columnLabels[i]);
                else
                    fRate = i + 1;
                total = total + (fRate * fRate * fFreq[j * columns + i]);
            }
            total2 = 0.0;
            for(i = 0; i < columns; i++) {
                if(bColumnsScored)
                    fRate = misc.MakeNumber(columnLabels[i]);
                else
                    fRate = i + 1;
                
                total2 = total2 + (fRate * fFreq[j * columns + i]);
            }
            fSum1 = fSum1 + (total - (total2 * total2 / rowTotal[j]));
        }
        
        fEta2 = 1.0 - (fSum1 / fVal2);
        stats[2] = Math.sqrt(fEta2);
    }
    
    /**
     * Returns the total sum of squares of the row scores, Σx²f - (Σxf)²/N. With scores 1 and 2,
     * row totals 12 and 8, and N 20: 44 - 28²/20 = 4.8.
     */
    double CrosstabSSX(double[] fFreq, boolean bRowsScored, String[] rowLabels, double nCases, int rows, int columns, Misc misc) {
        int i, j;
        double total;
        double dSum;
        double fTemp;
        
        total = 0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                if(bRowsScored)
                    fTemp = misc.MakeNumber(rowLabels[i]);
                else
                    fTemp = i + 1;
                
                total = total + (fTemp * fTemp * fFreq[i * columns + j]);
            }
        dSum = 0.0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                if(bRowsScored)
                    fTemp = misc.MakeNumber(rowLabels[i]);
                else
                    fTemp = i + 1;
                
                dSum = dSum + fTemp * fFreq[i * columns + j];
            }
        
        return (total - (dSum * dSum / nCases));
    }
    
    /**
     * Same as CrosstabSSX, but with column scores.
     */
    double CrosstabSSY(double[] fFreq, boolean bColumnsScored, String[] columnLabels, double nCases, int rows, int columns, Misc misc) {
        int i, j;
        double total;
        double dSum;
        double fTemp;
        
        total = 0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                if(bColumnsScored)
                    fTemp = misc.MakeNumber(columnLabels[j]);
                else
                    fTemp = j + 1;
                
                total = total + (fTemp * fTemp * fFreq[i * columns + j]);
            }
        dSum = 0.0;
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++) {
                if(bColumnsScored)
                    fTemp = misc.MakeNumber(columnLabels[j]);
                else
                    fTemp = j + 1;
                
                dSum = dSum + fTemp * fFreq[i * columns + j];
            }
        
        return (total - (dSum * dSum / nCases));
    }
    
    /**
     * Pearson's r between row and column scores, weighted by cell counts. stats[0] receives r;
     * stats[1] and stats[2] receive a p-value and its degrees of freedom, or the sentinel when
     * they cannot be computed.
     */
    void PearsonsR(double nCases, int rows, int columns, double[] fFreq, double[] rowTotal, double[] colTotal, double[] stats, String[] rowLabels, String[] columnLabels, boolean bRowsScored, boolean bColumnsScored, Misc misc, Distributions dist) {
        int i, j;
        double fSum1;
        double fSum2;
        double fSum3;
        double fVal;
        double fVal2;
        double dX;
        double dY;
        int nDF;
        
        fSum1 = 0.0;
        fSum2 = 0.0;
        fSum3 = 0.0;
        // In the loop, fSum3 accumulates Σxyf, fSum2 accumulates Σxf and fSum1 accumulates Σyf.
        for(j = 0; j < columns; j++) {
            if(bColumnsScored)
                dY = misc.MakeNumber(columnLabels[j]);
            else
                dY = j + 1;
            
            for(i = 0; i < rows; i++) {
                if(bRowsScored)
                    dX = misc.MakeNumber(rowLabels[i]);
                else
                    dX = i + 1;
                
                fSum3 = fSum3 + dX * dY * fFreq[i * columns + j];
                fSum2 = fSum2 + dX * fFreq[i * columns + j];
                fSum1 = fSum1 + dY * fFreq[i * columns + j];
            }
        }
        
        // The cross-product sum about the means is Σxyf - ΣxfΣyf/N. The variable names are reused
        // for the cross-product sum and the two sums of squares.
        fSum1 = (fSum3 - (fSum2 * fSum1 / nCases));
        fSum2 = CrosstabSSX(fFreq, bRowsScored, rowLabels, nCases, rows, columns, misc);
        fSum3 = CrosstabSSY(fFreq, bColumnsScored, columnLabels, nCases, rows, columns, misc);
        
        // r is the cross-product sum over sqrt(SSX·SSY). It is non-finite when either score sum of
        // squares is zero.
        fVal = fSum1 / (Math.sqrt(fSum2 * fSum3));
        stats[0] = fVal;
        
        // A p-value needs at least 3 cases after rounding, and r must not equal 1, because 1 - r²
        // is a divisor.
        if(nCases >= 2.5 && fVal != 1.0) {
            nDF = (int)(0.5 + nCases) - 2;
            
            // t = |r|·sqrt((N-2)/(1-r²)) with rounded N - 2 degrees of freedom. The p-value is 1
            // minus the value that dist.student returns for t.
            fVal2 = 1.0 - dist.student(Math.abs(fVal * Math.sqrt(((nCases - 2.0 ) / (1.0 - fVal * fVal)))), nDF);
            stats[1] = fVal2;
            stats[2] = nDF;
        }
        else {
            // Both slots get the sentinel, and the printed line shows it as is.
            stats[1] = DMISSV;
            stats[2] = DMISSV;
        }
    }
    
    /**
     * Kendall's tau b from the concordant and discordant pair counts. It stores tau in stats[0]
     * and a two-sided normal p-value in stats[1]. stats[2] is left as the previous helper set it.
     */
    void CrosstabKendallTauB(double nCases, int rows, int columns, double[] fFreq, double[] rowTotal, double[] colTotal, double[] stats, String[] rowLabels, String[] columnLabels, boolean bRowsScored, boolean bColumnsScored, double dP, double dQ, Distributions dist) {
        int i, j;
        double fVal;
        double fVal2;
        double dS;
        double dK;
        double dV;
        double dV2;
        double dC;
        double dI;
        double dVarianceTau;
        double dSum;
        double dSum2;
        
        // dS is N(N-1), the count of ordered pairs of cases.
        dS = nCases * nCases - nCases;
        dSum = 0.0;
        for(j = 0; j < rows; j++)
            dSum = dSum + rowTotal[j] * rowTotal[j];
        
        dSum2 = 0.0;
        for(i = 0; i < columns; i++)
            dSum2 = dSum2 + colTotal[i] * colTotal[i];
        
        // Tau b is 2(P-Q) over the geometric mean of the two tie-corrected pair totals.
        fVal = 2.0 * (dP - dQ) / Math.sqrt((nCases * nCases - dSum) * (nCases * nCases - dSum2));
        stats[0] = fVal;
        
        // With 2 or fewer cases the variance formula would divide by N-2 = 0, so only the sentinel
        // is stored.
        if(nCases > 2.0) {
            dK = 0.0;
            dV = 0.0;
            dSum = 0.0;
            // For each column total t, the loop accumulates t(t-1), t(t-1)(2t+5) and t(t-1)(t-2),
            // the tie terms for the column margin. The row loop below does the same for row
            // totals.
            for(i = 0; i < columns; i++) {
                dK = dK + colTotal[i] * colTotal[i] - colTotal[i];
                dV = dV + (colTotal[i] * colTotal[i] - colTotal[i]) * (2.0 * colTotal[i] + 5.0);
                dSum = dSum + (colTotal[i] * colTotal[i] - colTotal[i]) * (colTotal[i] - 2.0);
            }
            
            dC = 0.0;
            dI = 0.0;
            dV2 = 0.0;
            for(j = 0; j < rows; j++) {
                dC = dC + rowTotal[j] * rowTotal[j] - rowTotal[j];
                dV2 = dV2 + (rowTotal[j] * rowTotal[j] - rowTotal[j]) * (2.0 * rowTotal[j] + 5.0);
                dI = dI + (rowTotal[j] * rowTotal[j] - rowTotal[j]) * (rowTotal[j] - 2.0);
            }
            
            // Variance of P-Q under independence with ties in both margins. It combines the
            // N(N-1)(2N+5)/18 base term with the two tie corrections.
            dVarianceTau = (1.0 / 18.0) * (dS * (2.0 * nCases + 5.0) - dV - dV2) + (dSum * dI) / (9.0 * dS * (nCases - 2.0)) + (dK * dC) / (2.0 * dS);
            
            // The normal p-value is computed only for more than 10 cases and a positive variance.
            // Otherwise the sentinel is stored.
            if(nCases > 10.0 && dVarianceTau > 0.0)
                fVal2 = 2.0 * (1.0 - dist.normal(Math.abs((dP - dQ) / Math.sqrt(dVarianceTau))));
            else
                fVal2 = DMISSV;
            
            stats[1] = fVal2;
        }
        else
            stats[1] = DMISSV;
    }
}
