import java.awt.TextArea;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

public class asciiImport
{
	// Flags used in parsing the input text.
	// For example, no separator is added if this contiguous column
	// is split across several tokens.
	boolean wroteCol, lastTokenWasDelimiter;
	int row, ncols;
	String lineText;
	
	private Misc m_misc = new Misc();

	//--------------------------------------------------------------------
	// Imports copied text from a Clipboard into the Spreadsheet component.
	//--------------------------------------------------------------------
	public void clipboardImport(TextArea ta, Spreadsheet spread, boolean isFirstRowHeader,
			char delimChar, int maxRowsToBuild,	int	maxColsToBuild)
	{
		// Get the entire string buffer from the TextArea, and then feed it to
		// an input stream buffer that is passed to the import routine.
		String str = ta.getText();
		
		if (str.length() > 0)
		{
			str += delimChar;
			byte[] buf = new byte[str.length()-1];
			str.getBytes(0, str.length()-1, buf, 0);
			InputStream is = new ByteArrayInputStream(buf);
			importStream(is, spread, isFirstRowHeader, delimChar, maxRowsToBuild, maxColsToBuild);
		}
	}

	//------------------------------------------------------------------
	// Import token-delimited text.  Each line is collected as a
	// '|'-separated string and added to the spreadsheet as one row;
	// each token within the line is a string for a cell.  When
	// isFirstRowHeader is set, the first line supplies the column names.
	//------------------------------------------------------------------
	public void importStream(InputStream s, Spreadsheet spread, boolean isFirstRowHeader,
			char delimChar, int maxRowsToBuild, int maxColsToBuild)
	{
		StreamTokenizer st;


		lineText = null;
		spread.emptySpreadsheet();
		try
		{
			st = new StreamTokenizer(s);
			st.eolIsSignificant(true);
			
			// Treat these characters as part of words unless they are
			// the delimiter character.
			if (delimChar != '_')	st.wordChars('_', '_');
			if (delimChar != ' ')	st.wordChars(' ', ' ');
			if (delimChar != ',')	st.wordChars(',', ',');
			if (delimChar != ';')	st.wordChars(';', ';');
			if (delimChar != '\t')	st.wordChars('\t', '\t');
			st.ordinaryChar('/');
			st.ordinaryChar('\'');
			st.ordinaryChar('"');
			if (delimChar != '/')	st.wordChars('/', '/');
			if (delimChar != '\'')	st.wordChars('\'', '\'');
			if (delimChar != '"')	st.wordChars('"', '"');
			if (delimChar != ' ')	st.ordinaryChar(delimChar); // Make the delimiter ordinary

			wroteCol = false;
			lastTokenWasDelimiter = true;
			ncols = 0;
			row = -1;
			if (!isFirstRowHeader)
				row = 0;

			// Optimize the addition of rows to the spreadsheet
			spread.setRedraw(false);
			
			while ((st.nextToken()) != StreamTokenizer.TT_EOF)
			{
				if (st.ttype == delimChar)
					HandleDelimiter(spread, maxColsToBuild);
				else if (st.ttype == StreamTokenizer.TT_EOL)
				{
					// Cell headers for 1st row, unless isFirstRowHeader!!
					if ((row == 0) && (!isFirstRowHeader))
						for (int i=0; i<ncols; i++)
							if (i < maxColsToBuild)
								spread.addCol("Col_" + (spread.getMaxColUsed() + 1));
							
					if (row != -1  &&  row < maxRowsToBuild) // If values or missing
						spread.addRow(lineText);
					lineText = null;
					
					if (row == 0) 
						ncols = 0;
					row++;
					wroteCol = false;
					lastTokenWasDelimiter = true;
				}
				else if (st.ttype == StreamTokenizer.TT_NUMBER)
				{
					if (!lastTokenWasDelimiter)
						lineText += Misc.toString(st.nval);
					else
					{
						if (row == -1) // Headers
						{
							if(spread.getMaxColUsed() < maxColsToBuild)
								spread.addCol(Misc.toString(st.nval));
						}
						else  //  Values
						{
							if (lineText == null) 
								lineText = Misc.toString(st.nval);
							else 
								lineText += "|" + Misc.toString(st.nval);
						}
						if (row == 0)
							ncols++; // Must count ncols for empty lines
						wroteCol = true;
					}
					
					lastTokenWasDelimiter = false;
					if (delimChar == ' ')
						HandleDelimiter(spread, maxColsToBuild);  // Spaces stay whitespace, so each token ends a column
				}
				else if (st.ttype == StreamTokenizer.TT_WORD)
				{
					if (!lastTokenWasDelimiter)
						lineText += st.sval;
					else
					{
						if (row == -1) // Headers
						{
							if(spread.getMaxColUsed() < maxColsToBuild)
								spread.addCol(st.sval);
						}
						else  // Values
						{						
							if (lineText == null) lineText = st.sval;
							else lineText += "|" + st.sval;
						}
						if (row == 0)
							ncols++;
						wroteCol = true;
					}
					
					lastTokenWasDelimiter = false;
					if (delimChar == ' ')
						HandleDelimiter(spread, maxColsToBuild);
				}
			}
		}
		catch (IOException e)
		{
			System.err.println(e);
		}

		if (lineText != null)
		{
			if (row == 0 && !isFirstRowHeader)
				for (int i=0; i<ncols; i++)
					if (i < maxColsToBuild)
						spread.addCol("Col_" + (spread.getMaxColUsed() + 1));
				
			if (row < maxRowsToBuild)
				spread.addRow(lineText);
		}
		
		spread.setRedraw(true);
		spread.setModified(false);
		spread.setTimeModified();
	}
	
	// Closes the current column; an empty column is recorded if nothing was written.
	private void HandleDelimiter(Spreadsheet spread, int maxColsToBuild)
	{
		if (!wroteCol)
		{
			if (row == -1) // Headers
			{
				if(spread.getMaxColUsed() < maxColsToBuild)
					spread.addCol("Col_" + (spread.getMaxColUsed() + 1));
			}
			else
			{
				if (lineText == null) lineText = "";
				else lineText += "|";
			}
			if (row == 0)
				ncols++; // For each column set off by delimiter
		}
		wroteCol = false;
		lastTokenWasDelimiter = true;
	}
}
