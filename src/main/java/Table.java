/*
 * Accumulates text lines in one string, each ending in \r\n, and shows them by drawing onto a
 * Graphics context or by filling a TextArea. Tabs inside a line align the following text to the
 * character columns set with SetTab. AddInterpret appends a headed interpretation block, wrapped
 * at 70 columns by FixString and then split into lines. Only the Graphics overload of Draw updates
 * the widest-line count returned by GetMaxWidth.
 */
import java.awt.Graphics;
import java.awt.TextArea;

public class Table {
   private int nLines, maxWidth;
   int m_item;
   public String Contents = "";
   /**
    * Tab stops in characters from the left edge; the n-th tab in a line uses the n-th stop, so a
    * line may hold at most ten tabs.
    */
   private int[] tabs = new int[10];
   
   public Table() {
   }
   
   public void Clear() {
      nLines = 0;
      Contents = "";
   }
   
   public void AddLine(String sLine) {
      Contents += (sLine + "\r\n");
      nLines++;
   }
   
   public void BlankLine() {
      // With no lines counted, the blank line replaces Contents instead of appending, so text put
      // straight into the public Contents field is dropped.
      if (nLines == 0) 
         Contents = " \r\n";
      else
         Contents += " \r\n";      
      nLines++;
   }
   
   public int GetNumLines() {
      return nLines;
   }
   
   public int GetMaxWidth() {
      return maxWidth;
   }
   
   public void SetTab(int index, int nSpaces) {
      tabs[index] = nSpaces;
   }
     
   public void Draw(Graphics g, int x0, int y0, int charWidth, int lineHeight) {
      int start=0, end, stop, col, tab=0, pos;
      String sBuff;
      
      for (int i = 0; i < nLines; i++) {
         y0 += lineHeight;
         end = Contents.indexOf('\r', start);
         sBuff = Contents.substring(start, end);
         if (sBuff.indexOf('\t') != -1) {
            pos = start;
            tab = 0;
            col = x0;
            while (true) {
               stop = Contents.indexOf('\t', pos);
               if (stop == -1 || stop > end) break;
               sBuff = Contents.substring(pos, stop);
               g.drawString(sBuff, col, y0);               
               // Turns the pixel column back into characters and adds the segment length; e.g. a
               // 5-character segment drawn at col 16 with charWidth 8 gives 16/8+5 = 7.
               col = col / charWidth + stop - pos;
                  if (col > maxWidth) maxWidth = col;
               col = x0 + tabs[tab++] * charWidth;
               pos = stop + 1;
            }
            stop = Contents.indexOf('\r', pos);
            sBuff = Contents.substring(pos, stop);
            g.drawString(sBuff, col, y0);               
            col = col / charWidth + stop - pos;
               if (col > maxWidth) maxWidth = col;
         }
         else {      
            g.drawString(sBuff, x0, y0);
            int n = sBuff.length();
            if (n > maxWidth) maxWidth = n;
         }
         // Skips the \r\n pair; the loop relies on every line ending in \r\n, as AddLine and
         // BlankLine write it.
         start = end + 2;
      }   
   }
   
   public void Draw(TextArea text, int x0, int y0, int charWidth, int lineHeight) {
      int start=0, end, stop, pos;
      String sBuff, btab="";
      
      for (int i = 0; i < nLines; i++) {
         end = Contents.indexOf('\r', start);
         sBuff = Contents.substring(start, end);
         if (sBuff.indexOf('\t') != -1) {
            pos = start;
            int tab = 0, stab = 0;
            while (true) {
               stop = Contents.indexOf('\t', pos);
               if (stop == -1 || stop > end) break;
               sBuff = Contents.substring(pos, stop);
               btab += sBuff; 
               stab += sBuff.length();
               // Pads with spaces up to the next stop; e.g. stop 10 after the 4-character "Mean"
               // adds 6 spaces and makes stab 10, while text already past the stop gets no
               // padding.
               int k = tabs[tab++] - stab;
               for (int j = 0; j < k; j++) btab += ' ';
               if (k > 0) stab += k;
               pos = stop + 1;
              }
            stop = Contents.indexOf('\r', pos);
            sBuff = Contents.substring(pos, stop);
            btab += sBuff; 
         }
         else btab += sBuff;
         
         start = end + 2;
         btab += "\n";
      }   
      text.setText(btab);
      if (btab.length() > 0) text.replaceText(btab.substring(0, 1), 0, 1);
   }

   void setItem(int itm) {
      m_item = itm;
   }
   
   void AddInterpret(OptionsClass opts) {
      Preferences prefs = new Preferences();

      if (!prefs.Appendinterpret) return;
      
      BlankLine();
      BlankLine();
      AddLine("Statistical Interpreter");
      AddLine("-----------------------");
      String sInterp = opts.Interpret(m_item);
      sInterp = FixString(sInterp, 70);    // wrap lines at 70 chars
      int n = sInterp.length();
      int last = 0;
      // FixString's result always ends in '\n', so every wrapped line, the last one included, is
      // added here.
      for (int i=0;i<n;i++) 
         if (sInterp.charAt(i) == '\n') {
            AddLine(sInterp.substring(last, i));
            last = i + 1;
         }

   }
   
   /**
    * Copies sInfo, breaking a line once it holds nWidth+1 characters, at its last space if it has
    * one and otherwise mid-word; spaces at the break are dropped and the result always ends in
    * '\n'. E.g. width 5 turns "abc defgh" into "abc\ndefgh\n".
    */
   String FixString(String sInfo, int nWidth) {
      String sRslt = "";
   
      sInfo += "\n";
      int nProc = sInfo.length();
   
      int nLNPos = 0, nLastSp = -1;
   
      for (int i = 0; i < nProc; i++) {
         if (sInfo.charAt(i) == '\n') {
            for (int j = nLNPos; j <= i; j++)
               sRslt += sInfo.charAt(j);
            nLNPos = i+1;
         }
         else {
            if (i - nLNPos > nWidth) {
               if (nLastSp < nLNPos) {   // no space on this line: break it at the current character
                  for (int j = nLNPos; j < i; j++)
                     sRslt += sInfo.charAt(j);
                  nLNPos = i;
               }
               else {
               for (int j = nLNPos; j < nLastSp; j++)
                  sRslt += sInfo.charAt(j);
               // The next line starts after the space, skipping any further spaces so it does not
               // begin with blanks.
               for (nLNPos = nLastSp+1; nLNPos<nProc && sInfo.charAt(nLNPos)==' '; nLNPos++) 
                  ;
               }
               sRslt += '\n';
            }
         }
         if (sInfo.charAt(i) == ' ') nLastSp = i; 
      }
      
      return sRslt;      
   }
}
