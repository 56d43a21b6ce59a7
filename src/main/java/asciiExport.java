/*
 * Writes spreadsheet contents as delimited text. exportStream emits one line for each used row,
 * with fields joined by fieldSeparator and each line ended by CRLF. clipboardExport runs it into a
 * memory buffer and puts the result in a text area.
 */
import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class asciiExport {
  private final String EOL = "\r\n";


public void clipboardExport(TextArea target, Spreadsheet ss, boolean withHeader, char fieldSeparator) {
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	exportStream(ss,bos,withHeader,fieldSeparator);
	target.setText(bos.toString());
}

public void exportStream(Spreadsheet ss, OutputStream os, boolean withHeader, char fieldSeparator) {
  	int iStartRow = (withHeader) ? -1 : 0;   //row -1 is the header of column names
	
  	try {
    	String [] row = null;
    	String str = null;
    	byte [] buff;
    	for (int i=iStartRow; i<ss.getMaxRowUsed(); i++) {
    		if (i==-1)
    			row = ss.getAllColNames();
    		else
    			row = ss.getRowString(i,0,(ss.getMaxColUsed()-1));
    		
    		//load up the row
    		for (int j=0; j<ss.getMaxColUsed(); j++) {
    			if (j==0)
    				str = row[j];
    			else if (j==(ss.getMaxColUsed()-1)) {
    				// An empty or null last field is dropped along with its separator, so cells a,
    				// b and "" with ',' give "a,b\r\n".
    				if ( (row[j] != null) && (row[j].length() != 0) )
    					str = str + fieldSeparator + row[j];
    			}
    			else
    				str = str + fieldSeparator + row[j];
    		}
    		
			//append eol
			str = str + EOL;
    		
    		buff = new byte[str.length()];
    		// This form of getBytes keeps only the low eight bits of each char.
    		str.getBytes(0,str.length(),buff,0);
    		
  			os.write(buff);
    	}
    
    	os.flush();
  	} catch (IOException ioe) {
  		// Write errors only go to stderr, so the caller is not told.
  		System.err.println(ioe);
  	}
}
}
