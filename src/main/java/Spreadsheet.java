/*
 * Wraps a single static NWPTable as a zero-based grid of text cells, converting the caller's
 * indices to the table's, which are shifted by one for the header row and column. Because the
 * table, the used-extent counters, the modified flag and the clipboard are all static, every
 * Spreadsheet instance sees the same data. Setters track the highest row and column written, so
 * getMaxRowUsed and getMaxColUsed report counts. Numeric reads and writes map blank or unparsable
 * text to the missing value -32768, and copy, cut and paste act on the table's current cell only.
 * initSpreadsheet builds the table, so it must run before cells are used.
 */
import java.awt.Rectangle;

public class Spreadsheet 
{ 
 public static NWPTable Table2 = new NWPTable(); 
 private static boolean beenModified = false; 
 private static long timeModified = 0; 
 /**
  * Highest zero-based row written so far; -1 means none, so getMaxRowUsed returns a count (row 4
  * used gives 5).
  */
 private static int maxRowUsed = -1; 
 private static int maxColUsed = -1; 
 /**
  * Missing-value marker: writing it produces an empty cell, and empty or unparsable cells read
  * back as it.
  */
 private final double MISSV = -32768.0; 
 private final int colWidth = 100; 
  
 // these are used for copy and paste operations 
 private static Rectangle selectedRect = new Rectangle(-1,-1,0,0); 
 private static String[][] selectedText = null; 

 private Misc m_misc = new Misc(); 
 


 
// interface functions to Table2 
 
 public void setColName(int col, String s) 
 { 
  Table2.setColName(col,s); 
 } // setColName 
 
 public String getColName(int col) 
 { 
  return Table2.getColName(col); 
 } // getColName 
 
 /**
  * Returns null rather than an empty array when the table has no columns.
  */
 public String[] getAllColNames() 
 { 
  String[] names; 
  int i; 
  
  if (Table2.ncols == 0) 
   return null; 
  
  names = new String[Table2.ncols]; 
  for (i = 0; i < Table2.ncols; i++) 
   names[i] = Table2.getColName(i); 
  return names; 
 } // getAllColNames 
 
 public int getNumCols() 
 { 
  return Table2.ncols; 
 } // getNumCols 
 
 public void setCol(int cIdx, int startRIdx, int endRIdx, 
                    String[] values) 
 { 
  int i; 
   
  // values[0] goes to row startRIdx, so the array needs at least endRIdx - startRIdx + 1 entries.
  for (i = startRIdx; i <= endRIdx; i++) 
   setCell(i,cIdx,values[i - startRIdx]); 
 } // setCol 
 
 public void setCol(int cIdx, int startRIdx, int endRIdx, 
                    double[] values) 
 { 
  int i; 
   
  for (i = startRIdx; i <= endRIdx; i++) 
   setCell(i,cIdx,values[i - startRIdx]); 
 } // setCol 
 
 public void insertCol(int cIdx, String name) 
 {
  // need to copy this and shift current data to right
   
 } // insertCol 
   
 public void addCol(String name) 
 {
  maxColUsed++;
  setColName(maxColUsed,name);
 } // addCol 

 public String[] getColString(int cIdx, int startRIdx, int endRIdx) 
 { 
  String[] values; 
  int i; 
   
  values = new String[endRIdx - startRIdx + 1]; 
  for (i = startRIdx; i <= endRIdx; i++) 
   values[i - startRIdx] = getCellString(i,cIdx); 
  return values; 
 } // getColString 
 
 public double[] getColDouble(int cIdx, int startRIdx, int endRIdx) 
 { 
  double[] values; 
  int i; 
   
  values = new double[endRIdx - startRIdx + 1]; 
  for (i = startRIdx; i <= endRIdx; i++) 
   values[i - startRIdx] = getCellDouble(i,cIdx); 
  return values; 
 } // getColDouble 
 
 public int getMaxColUsed() 
 {
  return maxColUsed + 1;
 } // getMaxColUsed 

 /**
  * Takes a count, not an index: setMaxColUsed(3) stores 2, and getMaxColUsed then returns 3.
  */
 public void setMaxColUsed(int i)
 {
  maxColUsed = i - 1;
 } // setMaxColUsed 

 public int getCurrentCol() 
 { 
  return Table2.getCurrentCol(); 
 } // getCurrentCol 
 
 public void setRowName(int rIdx, String name) 
 { 
  
 } // setRowName 
 
 public String getRowName(int rIdx) 
 { 
  return null; 
 } // getRowName 
 
 public String[] getAllRowNames() 
 { 
  return null; 
 } // getAllRowNames 
 
 public int getNumRows() 
 { 
  return Table2.nrows; 
 } // getNumRows 
 
 public void setRow(int rIdx, int startCIdx, int endCIdx, 
                    String[] values) 
 { 
  int i; 
   
  for (i = startCIdx; i <= endCIdx; i++) 
   setCell(rIdx,i,values[i - startCIdx]); 
 } // setRow 
 
 public void setRow(int rIdx, int startCIdx, int endCIdx, 
                    double[] values) 
 { 
  int i; 
   
  for (i = startCIdx; i <= endCIdx; i++) 
   setCell(rIdx,i,values[i - startCIdx]); 
 } // setRow 
 
 public void insertRow(int rIdx, String name) 
 {
  // need to copy this and shift current data down
   
 } // insertRow 
   
 /**
  * Splits str on '|' into columns 1..ncols of the next unused row. An empty field between two
  * separators skips that column and leaves its old text. For "a||b" the loop writes a to column 1,
  * skips column 2, writes b to column 3, then stops once FCi reaches 5, past the length of 4.
  */
 public void addRow(String str) 
 {
  int FCi, LCi, r, c; 
  String sep = "|" + ""; 
  String entry; 
  
  maxRowUsed++; 
  // maxRowUsed is zero-based, so adding one gives the table row that holds it.
  r = maxRowUsed + 1; 
  FCi = 0; 
  c = 1; 
  while ((c <= Table2.ncols) && (FCi <= str.length())) 
  { 
   LCi = str.indexOf(sep,FCi); 
   if (LCi == -1) 
    LCi = str.length(); 
   if (LCi > FCi) 
   { 
    entry = str.substring(FCi,LCi); 
    Table2.setText(r,c,entry); 
   } 
   FCi = LCi + 1; 
   c++; 
  } 
 } // addRow 

 public String[] getRowString(int rIdx, int startCIdx, int endCIdx) 
 { 
  String[] values; 
  int i; 
   
  values = new String[endCIdx - startCIdx + 1]; 
  for (i = startCIdx; i <= endCIdx; i++) 
   values[i - startCIdx] = getCellString(rIdx,i); 
  return values; 
 } // getRowString 
 
 public double[] getRowDouble(int rIdx, int startCIdx, int endCIdx) 
 { 
  double[] values; 
  int i; 
   
  values = new double[endCIdx - startCIdx + 1]; 
  for (i = startCIdx; i <= endCIdx; i++) 
   values[i - startCIdx] = getCellDouble(rIdx,i); 
  return values; 
 } // getRowDouble 
 
 public int getMaxRowUsed() 
 {
  return maxRowUsed + 1;
 } // getMaxRowUsed

 public void setMaxRowUsed(int i)
 {
  maxRowUsed = i - 1;
 } // setMaxRowUsed

 public int getCurrentRow() 
 { 
  return Table2.getCurrentRow(); 
 } // getCurrentRow 
 
 public void setCell(int rIdx, int cIdx, String s) 
 { 
  // Out-of-range indices are ignored silently, so this overload never grows the used extents past
  // the table.
  if (rIdx >= getNumRows()) 
   return; 
  if (cIdx >= getNumCols()) 
   return; 
  
  Table2.setText(rIdx + 1,cIdx + 1,s);                                     // add +1 col headers! 
  if (cIdx > maxColUsed) 
   maxColUsed = cIdx; 
  if (rIdx > maxRowUsed) 
   maxRowUsed = rIdx; 
  setTimeModified(); 
 } // setCell 
 
 public void setCell(int rIdx, int cIdx, double d) 
 { 
  if (cIdx > maxColUsed) 
   maxColUsed = cIdx; 
  if (rIdx > maxRowUsed) 
   maxRowUsed = rIdx; 
  // A missing value is stored as an empty cell, which getCellDouble reads back as MISSV.
  if (d == MISSV) 
  { 
   Table2.setText(rIdx + 1,cIdx + 1,"");                                   // add +1 col headers! 
   setTimeModified(); 
   return; 
  } 
  Table2.setText(rIdx + 1,cIdx + 1,m_misc.toString(d));                                  // add +1 col headers! 
  setTimeModified(); 
 } // setCell 
 
 public String getCellString(int rIdx, int cIdx) 
 { 
  String s; 
   
  s = Table2.cellText[rIdx + 1][cIdx + 1].trim();                           // add +1 col headers! 
  return s; 
 } // getCellString 
 
 public double getCellDouble(int rIdx, int cIdx) 
 { 
  String s; 
  double d; 
   
  s = Table2.cellText[rIdx + 1][cIdx + 1].trim();                           // add +1 col headers! 
  // Blank text and text Double cannot parse both yield MISSV, so callers cannot tell the two
  // apart.
  if (s.length() == 0) 
   return MISSV; 
  try 
  { 
   d = new Double(s).doubleValue(); 
  } 
  catch (NumberFormatException e) 
  { 
   d = MISSV; 
  } 
  return d; 
 } // getCellDouble 
 
 /**
  * Only raises the modified flag; initSpreadsheet, clearSpreadsheet and emptySpreadsheet clear it
  * again.
  */
 public void beginEdit(int rIdx, int cIdx) 
 { 
  if (getModified() == false) 
   setModified(true); 
  setTimeModified(); 
 } // beginEdit 
 
 public void endEdit(int rIdx, int cIdx) 
 { 
  if (cIdx > maxColUsed) 
   maxColUsed = cIdx; 
  if (rIdx > maxRowUsed) 
   maxRowUsed = rIdx; 
 } // endEdit 
 
 public void initSpreadsheet(int nrows, int ncols, int suggestCType, 
                             boolean disableCopyAndPaste) 
 { 
  Table2.create(this,nrows,ncols,suggestCType,disableCopyAndPaste); 
  maxRowUsed = -1; 
  maxColUsed = -1; 
  setModified(false); 
  setTimeModified(); 
 } // initSpreadsheet 
 
 public boolean getModified() 
 { 
  return beenModified; 
 } // getModified 
 
 public void setModified(boolean bEM) 
 { 
  beenModified = bEM; 
 } // setModified 
 
 public void setTimeModified() 
 { 
  timeModified = System.currentTimeMillis(); 
 } // setTimeModified 
 
 public long getTimeModified() 
 { 
  return timeModified; 
 } // getTimeModified 
 
 public void clearSpreadsheet() 
 { 
  Table2.reset(); 
  maxRowUsed = -1; 
  maxColUsed = -1; 
  setModified(false); 
  setTimeModified(); 
 } // clearSpreadsheet 
 
   
 // the selected area is the current cell of Table2 
   
 private void getSelectedArea() 
 { 
  Table2.clearEdit(); 
  // The current column and row are table coordinates, so callers subtract one before passing them
  // to beginEdit and endEdit.
  selectedRect.setBounds(Table2.getCurrentCol(),Table2.getCurrentRow(),1,1); 
 } // getSelectedArea 
 
 public void removeSelectedArea() 
 { 
  getSelectedArea(); 
  beginEdit(selectedRect.y - 1,selectedRect.x - 1); 
  Table2.setText(selectedRect.y,selectedRect.x,""); 
  endEdit(selectedRect.y - 1,selectedRect.x - 1); 
 } // removeSelectedArea 
 
 public void copySelectedText() 
 { 
  getSelectedArea(); 
  // Keeps the raw, untrimmed text of the one cell in a 1x1 array, which pasteSelectedText reads as
  // [0][0].
  selectedText = new String[][] {{Table2.cellText[selectedRect.y][selectedRect.x]}}; 
 } // copySelectedText 
 
 public void pasteSelectedText() 
 { 
  // Nothing happens until copy or cut has filled selectedText; it is not cleared here, so one copy
  // can be pasted repeatedly.
  if (!anySelectedText()) 
   return; 
  getSelectedArea(); 
  beginEdit(selectedRect.y - 1,selectedRect.x - 1); 
  Table2.setText(selectedRect.y,selectedRect.x,selectedText[0][0]); 
  endEdit(selectedRect.y - 1,selectedRect.x - 1); 
 } // pasteSelectedText 
 
 public void cutSelectedText() 
 { 
  // Copy must come first, because removeSelectedArea blanks the cell whose text is being kept.
  copySelectedText(); 
  removeSelectedArea(); 
 } // cutSelectedText 
 
 public void emptySpreadsheet() 
 { 
  Table2.reset(); 
  maxRowUsed = -1; 
  maxColUsed = -1; 
  setModified(false); 
  setTimeModified(); 
 } // emptySpreadsheet 
 
 public void setRedraw(boolean bRedraw) 
 { 
 } // setRedraw 
 
 public boolean anythingSelected() 
 { 
  if ((selectedRect.x == -1) && (selectedRect.y == -1)) 
   return false; 
  else 
   return true; 
 } // anythingSelected 
 
 public boolean anySelectedText() 
 { 
  if (selectedText != null) 
   return true; 
  else 
   return false; 
 } // anySelectedText 
 
} // class Spreadsheet
