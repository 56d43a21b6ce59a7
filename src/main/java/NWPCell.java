/*
 * Draws one on-screen cell of an NWPTable grid and lets the user edit it. row and col are screen
 * positions, with 0 meaning the header row or header column; the text comes from the parent's
 * cellText, offset by the parent's top-left scroll position. A hidden TextField is shown by
 * beginEdit and read back by endEdit. Background colour follows the highlight flag and the
 * parent's selection rectangle.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextField;

class NWPCell extends Panel
{
	int startx, starty;
	int width, height;
	int row;
	int col;
	NWPTable m_parent;
	boolean highlight = false;
	/**
	 * Records whether the background is currently painted blue, so paintBackground can skip the
	 * fill when nothing has changed.
	 */
	boolean blue = false;
	boolean editing = false;
	TextField textField;

	public NWPCell(NWPTable p,int sx,int sy,int w,int h,int r,int c)
	{
		m_parent = p;
		startx = sx;
		starty = sy;
		width = w;
		height = h;
		row = r;
		col = c;
		
		textField = new TextField();
		textField.reshape(0,0,width,height);
		add(textField);
		textField.hide();

		setLayout(null);
		
		// Header cells, in row 0 or column 0, are red; data cells are white.
		if (row != 0 && col != 0) {		
			setBackground(Color.white);
		}
		else {
			setBackground(Color.red);
		}
	}

	public void setRow(int r) {
		row = r;
	}

	public void setCol(int c) {
		col = c;
	}

	public void setHighlight(boolean b) {
		highlight = b;
		requestFocus();
	}

	public void paint(Graphics g) 
	{
		paintBackground(g,true);

		g.setColor(Color.black);
		// Only the first row and first column draw a top or left edge; every cell draws its bottom
		// and right edges, so shared borders are drawn once.
		if (row == 0)
			g.drawLine(0,0,width-1,0);
		if (col == 0) 
			g.drawLine(0,0,0,height-1);
		g.drawLine(0,height-1,width-1,height-1);
		g.drawLine(width-1,height-1,width-1,0);
		
		if (row == 0 && col == 0)
			return;
		
		
		// Screen position maps to data index topleft + pos - 1; for example, with topleftcol 4,
		// screen col 2 reads cellText[0][5].
		if (row == 0) {
			g.drawString(m_parent.cellText[0][m_parent.topleftcol+col-1],5,15);
		}
		else if (col == 0) {
			g.drawString(m_parent.cellText[m_parent.topleftrow+row-1][0],5,15);
		}
		else {
			g.drawString(m_parent.cellText[m_parent.topleftrow+row-1][m_parent.topleftcol+col-1],5,15);
		}		
	}

	/**
	 * Repaints outside paint(); the background is refilled only if the blue state changed, and the
	 * Graphics is disposed on both return paths.
	 */
	public void paintText() {
		Graphics g = getGraphics();
		
		paintBackground(g,false);		

		if (row == 0 && col == 0) {
			g.dispose();
			return;
		}
		
		g.setColor(Color.black);

		if (row == 0) {
			g.drawString(m_parent.cellText[0][m_parent.topleftcol+col-1],5,15);
		}
		else if (col == 0) {
			g.drawString(m_parent.cellText[m_parent.topleftrow+row-1][0],5,15);
		}
		else {
			g.drawString(m_parent.cellText[m_parent.topleftrow+row-1][m_parent.topleftcol+col-1],5,15);
		}		
		g.dispose();
	}
	
	/**
	 * A cell is blue when it is highlighted or inside the selection; paintall forces a fill even
	 * when the colour is unchanged.
	 */
	public void paintBackground(Graphics g,boolean paintall) {
		if (!highlight && !selected()) {
			if (row == 0 || col == 0) {
				if (blue || paintall) {
					g.setColor(Color.red);
					g.fillRect(0,0,width-1,height-1);
					blue = false;
				}
			}
			else {
				if (blue || paintall) {
					g.setColor(Color.white);
					g.fillRect(0,0,width-1,height-1);
					blue = false;
				}
			}
		}
		else {
			if (!blue || paintall) {
				g.setColor(Color.blue);
				g.fillRect(0,0,width-1,height-1);
				blue = true;
			}
		}
	}
				
				
	/**
	 * Returns false so the event still reaches the containers.
	 */
	public boolean mouseDown(Event e,int x,int y)
	{
		m_parent.click(row,col);
		return false;
	}
				
				
	public boolean mouseUp(Event e,int x,int y)
	{
		return false;
	}

	
	/**
	 * With s null the current text is loaded and fully selected; otherwise s, usually the key just
	 * typed, replaces it.
	 */
	public void beginEdit(String s) {
		m_parent.beginEdit(row,col);
		
		textField.show();
		textField.requestFocus();
		if (s == null) {
			if (row == 0) {
				textField.setText(m_parent.cellText[0][m_parent.topleftcol+col-1]);
			}
			else {
				textField.setText(m_parent.cellText[m_parent.topleftrow+row-1][m_parent.topleftcol+col-1]);
			}
			textField.selectAll();
		}
		else textField.setText(s);
			
		editing = true;
		
		m_parent.editrow = row;
		m_parent.editcol = col;
	}
	
				
	/**
	 * The trimmed text is written back into the header row when row is 0, otherwise into the data
	 * cell at the scrolled index.
	 */
	public void endEdit() {
		m_parent.endEdit(row,col);
		
		if (row == 0) {
			m_parent.cellText[0][m_parent.topleftcol+col-1] = textField.getText().trim();
		}
		else {
			m_parent.cellText[m_parent.topleftrow+row-1][m_parent.topleftcol+col-1] = textField.getText().trim();
		}
		
		boolean focused = textField.hasFocus();
		textField.hide();
		if (focused) requestFocus();	// the sheet keeps the keys when the hidden field held them
		editing = false;
	}
	
				
	/**
	 * Navigation keys and Enter pass through to the table; while editing, or in the row-header
	 * column, all keys pass. Letters, digits, space and minus start input through handleKey; any
	 * other key is swallowed.
	 */
	public boolean keyDown(Event e,int k)
	{
		if (k == Event.UP || k == Event.DOWN || k == Event.RIGHT || k == Event.LEFT ||
				k == Event.PGDN || k == Event.PGUP || k == Event.HOME || k == Event.END || k == '\n')
			return false;
				
		if (editing || col == 0)
			return false;
			
		if (Character.isLetterOrDigit((char)k) || k == ' ' || k == '-') {
			m_parent.handleKey(k);
		}
		
		return true;
	}	

	/**
	 * The selection corners are put in order first, since a drag can go either way; for example,
	 * rows 5 to 2 become 2 to 5.
	 */
	public boolean selected() {
		int cellrow = m_parent.topleftrow+row-1;
		int cellcol = m_parent.topleftcol+col-1;

		int sr1 = m_parent.selecttopleftrow;
		int sr2 = m_parent.selectbottomrightrow;
		int sc1 = m_parent.selecttopleftcol;
		int sc2 = m_parent.selectbottomrightcol;

		if (sr2 < sr1) {
			int i = sr1;
			sr1 = sr2;
			sr2 = i;
		}
		if (sc2 < sc1) {
			int i = sc1;
			sc1 = sc2;
			sc2 = i;
		}

		if (cellrow >= sr1 && cellrow <= sr2 &&
			cellcol >= sc1 && cellcol <= sc2) {
			return true;
		}
		else return false;
	}
}
