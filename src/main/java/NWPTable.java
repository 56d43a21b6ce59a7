/*
 * Draws a scrolling spreadsheet view over cellText. Row 0 and column 0 of cellText hold headers,
 * and data run from index 1 to nrows and ncols. A fixed grid of NWPCell components shows a window
 * of at most ndown rows and nacross columns, anchored at topleftrow and topleftcol. The cursor is
 * kept in grid coordinates and turned into data coordinates by adding that offset. create must run
 * first because it sizes cellText and builds the grid. Scrollbar events and keys move the window
 * or the highlighted cell, and beginEdit and endEdit forward zero-based data indexes to the owning
 * Spreadsheet.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;

// each NWPTable represents ncols & nrows of the spreadsheet
// startx - left most pixel of the underlying NWPCell grid
// starty - top most pixel of the grid
// width - width in pixels of each NWPCell of the grid
// height - height in pixels of each NWPCell of the grid
// nrows(ncols) - total# of rows(columns) of data
// ndown(nacross) - number of rows(columns) that are visible at a
//     time. If less than nrows we will have a scrollbar
// editrow(editcol) - cell that is currently being edited by the user
// clickedit - editing was started by a click on the highlighted cell
//   (or by Enter) rather than by typing
// cursorrow(cursorcol) - current row(col) location of cell in the
//   grid
// topleftrow(topleftcol) - row(col) of cell that is the first "visible"
//   cell of the grid

class NWPTable extends Panel {
    /**
     * Receiver of beginEdit and endEdit calls; set by create.
     */
    Spreadsheet m_parent;

    // SETUP DATA MEMBERS OF SPREADSHEET
    int startx = 10, starty = 10, width = 95, numwidth = 50, height = 30, nrows, ncols;

    int ndown = 7; // number of visible rows
    int nacross = 5; // number of visible columns
    /**
     * The cursor is a position inside the visible window, not a data index; getCurrentRow and
     * getCurrentCol add the top-left offset to convert it.
     */
    int cursorrow = 1; // current cursor row & col
    int cursorcol = 1;
    int topleftrow = 1; // row and col of cell at top left corner
    int topleftcol = 1;
    int selecttopleftrow = -1, selecttopleftcol = -1;
    int selectbottomrightrow = -1, selectbottomrightcol = -1;
    /**
     * A value of -1 in either field means no cell is being edited; clearEdit tests both fields and
     * restores this value.
     */
    int editrow = -1, editcol = -1; // row & col of cell being edited
    boolean clickedit = false, selecting = false;

    /**
     * Indexed [gridRow][gridCol], with row 0 and column 0 as header cells; create allocates 9 by
     * 6, so at most 8 data rows and 5 data columns are on screen.
     */
    NWPCell[][] cell; // grid of cells, they receive user events
    /**
     * Sized nrows + 1 by ncols + 1 so data can use 1-based indexes beside the headers at index 0.
     */
    String[][] cellText; // text of every data cell and header

    /**
     * Static, so both scrollbars are shared by every NWPTable; create treats a null vscrollbar as
     * the sign that the cell grid still has to be built.
     */
    static Scrollbar vscrollbar, hscrollbar;

    public NWPTable() {
        // Null layout because create places every cell and scrollbar by pixel with reshape.
        setLayout(null);
    }

    /**
     * nacross is always reset to 5 here, and both window sizes are clamped to the data size, so a
     * 3-row sheet shows 3 rows even when ndown is 7. The scroll flag only decides whether the
     * horizontal scrollbar may appear.
     */
    public void create(Spreadsheet parent, int nRows, int nCols, int ndown, boolean scroll) {
        this.m_parent = parent;
        nrows = nRows;
        ncols = nCols;
        this.ndown = ndown;
        this.nacross = 5;
        if (this.ndown > nrows) {
            this.ndown = nrows;
        }
        if (nacross > ncols) {
            nacross = ncols;
        }
        // Allocated before reset, which fills every entry, headers included.
        cellText = new String[nrows + 1][ncols + 1];
        reset();
        cursorrow = 1;
        cursorcol = 1;
        topleftrow = 1;
        topleftcol = 1;
        // The grid and its components are built only while the static vertical scrollbar has not
        // yet been created.
        boolean init = (vscrollbar == null);
        if (init) {
            cell = new NWPCell[9][6];
            cell[0][0] = new NWPCell(this, startx, starty, numwidth, height, 0, 0);
            cell[0][0].reshape(startx, starty, numwidth, height);
            add(cell[0][0]);

            // Row header cells stack below the corner cell at starty + row * height; for example,
            // row 2 sits at y = 70.
            for (int row = 1; row <= 8; row++) {
                cell[row][0] = new NWPCell(this, startx, starty + row * height, numwidth, height,
                        row, 0);
                cell[row][0].reshape(startx, starty + row * height, numwidth, height);
                add(cell[row][0]);
            }

            for (int col = 1; col <= 5; col++) {
                cell[0][col] = new NWPCell(this, startx + numwidth + (col - 1) * width, starty,
                        width, height, 0, col);
                cell[0][col].reshape(startx + numwidth + (col - 1) * width, starty, width, height);
                add(cell[0][col]);
            }

            for (int row = 1; row <= 8; row++) {
                for (int col = 1; col <= 5; col++) {
                    cell[row][col] = new NWPCell(this, startx + numwidth + (col - 1) * width, starty
                            + row * height, width, height, row, col);
                    cell[row][col].reshape(startx + numwidth + (col - 1) * width, starty + row
                            * height, width, height);
                    add(cell[row][col]);
                    // The first data cell starts highlighted, matching the initial cursorrow and
                    // cursorcol of 1.
                    if (row == 1 && col == 1) {
                        cell[row][col].setHighlight(true);
                    }
                }
            }
        }

        // Cells outside the clamped window are hidden, not removed, so a later create with larger
        // sizes can show them again.
        for (int row = 0; row <= 8; row++) {
            for (int col = 0; col <= 5; col++) {
                cell[row][col].show(row <= this.ndown && col <= nacross);
            }
        }

        if (vscrollbar == null) {
            vscrollbar = new Scrollbar(Scrollbar.VERTICAL);
            vscrollbar.setBackground(Color.darkGray);
            add(vscrollbar);
        }
        if (hscrollbar == null) {
            hscrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
            hscrollbar.setBackground(Color.darkGray);
            add(hscrollbar);
        }
        // The vertical bar sits just right of the last visible column, at x = 10 + 50 + 5 * 95 =
        // 535 with the defaults, and is as tall as the header row plus ndown rows.
        if (nrows > this.ndown) {
            vscrollbar.reshape(startx + numwidth + nacross * width, starty, 20, height
                    * (1 + this.ndown));
            vscrollbar.show();
        } else {
            vscrollbar.hide();
        }

        if (ncols > nacross && scroll == true) {
            hscrollbar.reshape(startx, starty + height * (1 + this.ndown), numwidth + width * nacross,
                    20);
            hscrollbar.show();
        } else {
            hscrollbar.hide();
        }

        if (vscrollbar != null) {
            // The arguments are value, visible, minimum and maximum. The maximum nrows - ndown + 1
            // is the largest legal topleftrow, so 20 rows with 7 visible give a range of 1 to 14.
            vscrollbar.setValues(1, this.ndown, 1, nrows - this.ndown + 1);
        }
        if (hscrollbar != null) {
            hscrollbar.setValues(1, nacross, 1, ncols - nacross + 1);
        }
        fullRepaint();
    }

    /**
     * Headers become the row number and "Col_" plus the column number, and every data cell becomes
     * an empty string. nrows and ncols must already match the size of cellText.
     */
    public void reset() {
        cellText[0][0] = "";
        for (int row = 1; row <= nrows; row++) {
            cellText[row][0] = "" + row;
        }
        for (int col = 1; col <= ncols; col++) {
            cellText[0][col] = "Col_" + col;
        }
        for (int row = 1; row <= nrows; row++) {
            for (int col = 1; col <= ncols; col++) {
                cellText[row][col] = "";
            }
        }
    }

    public boolean handleEvent(Event event) {

        // Focus given to the panel itself is passed on to the highlighted cell.
        if (event.target == this && event.id == 1004) {
            NWPTable_GotFocus(event);
            return true;
        }

        if (event.target == vscrollbar) {
            // Editing is ended before the window moves, so no edit stays open across a change of
            // topleftrow.
            clearEdit();
            clearSelect();
            switch (event.id) {
            case Event.SCROLL_LINE_UP:
                ScrollUp(1);
                break;
            case Event.SCROLL_LINE_DOWN:
                ScrollDown(1);
                break;
            case Event.SCROLL_PAGE_UP:
                ScrollUp(ndown);
                break;
            case Event.SCROLL_PAGE_DOWN:
                ScrollDown(ndown);
                break;
            case Event.SCROLL_ABSOLUTE:
                // The scrollbar value is taken directly as the new top row, then clamped to 1 ..
                // nrows - ndown + 1, the same range set in create.
                topleftrow = ((Integer) event.arg).intValue();
                if (topleftrow < 1) {
                    topleftrow = 1;
                }
                if (topleftrow > nrows - ndown + 1) {
                    topleftrow = nrows - ndown + 1;
                }
                fullRepaint();
                break;
            }
        }

        if (event.target == hscrollbar) {
            clearEdit();
            clearSelect();
            switch (event.id) {
            case Event.SCROLL_LINE_UP:
                ScrollLeft(1);
                break;
            case Event.SCROLL_LINE_DOWN:
                ScrollRight(1);
                break;
            case Event.SCROLL_PAGE_UP:
                ScrollLeft(nacross);
                break;
            case Event.SCROLL_PAGE_DOWN:
                ScrollRight(nacross);
                break;
            case Event.SCROLL_ABSOLUTE:
                topleftcol = ((Integer) event.arg).intValue();
                if (topleftcol < 1) {
                    topleftcol = 1;
                }
                if (topleftcol > ncols - nacross + 1) {
                    topleftcol = ncols - nacross + 1;
                }
                fullRepaint();
                break;
            }
        }
        return super.handleEvent(event);
    }

    void NWPTable_GotFocus(Event event) {
        if (cursorcol > 0 && cursorrow >= 0 && cell[cursorrow][cursorcol] != null) {
            cell[cursorrow][cursorcol].requestFocus();
        }
        return;
    }

    /**
     * Returns true for handled keys and false for any other key. When the cursor is at the edge of
     * the visible window, moving further scrolls the window instead of moving the cursor.
     */
    public boolean keyDown(Event event, int key) {
        switch (key) {
        case Event.DOWN:
            clearEdit();
            clearSelect();
            if (cursorrow == ndown) {
                ScrollDown(1);
                break;
            }
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            cursorrow++;
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
            return true;
        case Event.RIGHT:
            // While an edit started by a click or by Enter is open, left and right arrows are
            // consumed without moving the cursor.
            if (clickedit && editrow != -1) {
                return true;
            }
            clearEdit();
            clearSelect();
            if (cursorcol == nacross) {
                ScrollRight(1);
                return true;
            }
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            cursorcol++;
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
            return true;
        case Event.END:
            clearEdit();
            clearSelect();
            // End on the bottom visible row scrolls to the last page; otherwise it only moves the
            // cursor to the bottom row.
            if (cursorrow == ndown) {
                ScrollEnd();
                return true;
            }
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            cursorrow = ndown;
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
            return true;
        case Event.UP:
            clearEdit();
            clearSelect();
            if (cursorrow == 1 && topleftrow != 1) {
                ScrollUp(1);
                return true;
            }
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            if (cursorrow > 0) {
                cursorrow--;
            }
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
            return true;
        case Event.LEFT:
            if (clickedit && editrow != -1) {
                return true;
            }
            clearEdit();
            clearSelect();
            if (cursorcol == 1 && topleftcol != 1) {
                ScrollLeft(1);
                return true;
            }
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            if (cursorcol > 1) {
                cursorcol--;
            }
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
            return true;

        case Event.PGDN:
            clearEdit();
            clearSelect();
            // Nothing happens when the last data row is already visible. Otherwise the window
            // moves one page and is clamped: with 20 rows, 7 visible and top 10, 10 + 6 = 16 < 20,
            // so the top becomes 17, clamped to 14.
            if (topleftrow + ndown - 1 >= nrows) {
                return true;
            }
            topleftrow += ndown;
            if (topleftrow > nrows - ndown + 1) {
                topleftrow = nrows - ndown + 1;
            }
            fullRepaint();
            return true;

        case Event.PGUP:
            clearEdit();
            clearSelect();
            if (topleftrow > 1) {
                topleftrow -= ndown;
                if (topleftrow < 1) {
                    topleftrow = 1;
                }
                fullRepaint();
            }
            return true;

        case Event.HOME:
            clearEdit();
            clearSelect();

            // Home on the first visible row scrolls home; otherwise only the cursor goes to row 1.
            if (cursorrow == 1) {
                ScrollHome();
                return true;
            }
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            cursorrow = 1;
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
            return true;
        // Enter toggles editing on the highlighted cell. It ends an open edit, or else starts one
        // in click-edit mode with no initial text.
        case '\n':
            if (cell[cursorrow][cursorcol].editing) {
                clearEdit();
                clearSelect();
            } else {
                if (cursorcol != 0) {
                    clickedit = true;
                    cell[cursorrow][cursorcol].beginEdit(null);
                }
            }
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * The scroll methods change only the window, never the cursor's grid position, so the
     * highlighted data cell shifts by the same amount. Each one clamps to the legal range and
     * repaints.
     */
    public void ScrollDown(int delta) {
        if (topleftrow + ndown - 1 >= nrows) {
            return;
        }
        topleftrow += delta;
        if (topleftrow > nrows - ndown + 1) {
            topleftrow = nrows - ndown + 1;
        }
        fullRepaint();
    }

    public void ScrollUp(int delta) {
        if (topleftrow == 1) {
            return;
        }
        topleftrow -= delta;
        if (topleftrow < 1) {
            topleftrow = 1;
        }
        fullRepaint();
    }

    public void ScrollRight(int delta) {
        if (topleftcol + nacross - 1 >= ncols) {
            return;
        }
        topleftcol += delta;
        if (topleftcol > ncols - nacross + 1) {
            topleftcol = ncols - nacross + 1;
        }
        fullRepaint();
    }

    public void ScrollLeft(int delta) {
        if (topleftcol == 1) {
            return;
        }
        topleftcol -= delta;
        if (topleftcol < 1) {
            topleftcol = 1;
        }
        fullRepaint();
    }

    /**
     * A second Home while already on the top row also returns to the first column and puts the
     * cursor in grid column 1.
     */
    public void ScrollHome() {
        if (topleftrow == 1) {
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            topleftcol = 1;
            cursorcol = 1;
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
        }
        topleftrow = 1;
        fullRepaint();
    }

    /**
     * A second End while the last page of rows is shown also jumps to the last page of columns and
     * puts the cursor in the right-most visible column.
     */
    public void ScrollEnd() {
        if (topleftrow == nrows - ndown + 1) {
            cell[cursorrow][cursorcol].setHighlight(false);
            cell[cursorrow][cursorcol].repaint();
            topleftcol = ncols - nacross + 1;
            cursorcol = nacross;
            cell[cursorrow][cursorcol].setHighlight(true);
            cell[cursorrow][cursorcol].repaint();
        }
        topleftrow = nrows - ndown + 1;
        fullRepaint();
    }

    /**
     * Repaints headers and data for the visible window only; hidden cells are left alone.
     */
    public void fullRepaint() {
        for (int row = 0; row <= ndown; row++) {
            for (int col = 0; col <= nacross; col++) {
                cell[row][col].repaint();
            }
        }
    }

    public void textRepaint() {
        fullRepaint();
        return;
    }

    /**
     * col is zero-based and is shifted to the cellText column, so with 5 columns only 0..4 are
     * accepted and any other value is ignored. The name is stored trimmed.
     */
    public void setColName(int col, String name) {
        col++;
        if (col < 1 || col > ncols)
            return;
        cellText[0][col] = name.trim();
        repaintCell(0, col);
    }

    /**
     * Uses the same zero-based indexing as setColName; an out-of-range index yields an empty
     * string.
     */
    public String getColName(int col) {
        col++;
        if (col < 1 || col > ncols)
            return "";
        return cellText[0][col].trim();
    }

    public int getCurrentCol() {
        // Converts the cursor to a 1-based data column; for example, topleftcol 4 and cursorcol 2
        // give column 5.
        return topleftcol + cursorcol - 1;
    }

    public int getCurrentRow() {
        return topleftrow + cursorrow - 1;
    }

    /**
     * row and col are cellText indexes: 1-based for data, with 0 addressing a header.
     */
    public void setText(int row, int col, String text) {
        cellText[row][col] = text;
        repaintCell(row, col);
    }

    /**
     * Turns data coordinates into grid coordinates, leaving header index 0 unchanged, and repaints
     * only if the result is on screen. With topleftrow 5, data row 7 maps to grid row 3, while
     * data row 2 maps to -2 and is skipped.
     */
    public void repaintCell(int row, int col) {
        if (row != 0) {
            row = row - topleftrow + 1;
        }
        if (col != 0) {
            col = col - topleftcol + 1;;
        }
        if (row >= 0 && row <= ndown && col >= 0 && col <= nacross) {
            cell[row][col].repaint();
        }
        return;
    }

    /**
     * row and col are grid coordinates of the clicked cell. A click in the row-header column does
     * nothing, a click on the highlighted cell starts a click edit, and any other click moves the
     * highlight there.
     */
    public void click(int row, int col) {
        clearEdit();
        if (col == 0) {
            return;
        }

        if (col == cursorcol && row == cursorrow) {
            if (cursorcol == 0) {
                return;
            }
            clickedit = true;
            cell[cursorrow][cursorcol].beginEdit(null);
            return;
        }

        cell[cursorrow][cursorcol].setHighlight(false);
        cell[cursorrow][cursorcol].repaint();
        cursorcol = col;
        cursorrow = row;
        cell[cursorrow][cursorcol].setHighlight(true);
        cell[cursorrow][cursorcol].repaint();
    }

    public void handleKey(int key) {
        // The edit starts with the typed character followed by a space, and select(1, 1) puts the
        // caret right after that character.
        String s = "" + (char) key, s2 = s + " ";
        clickedit = false;
        cell[cursorrow][cursorcol].beginEdit(s2);
        cell[cursorrow][cursorcol].textField.select(1, 1);
        cell[cursorrow][cursorcol].textField.requestFocus();
        // the key's own character, typed next, is already in the cell: it must not reach the text field too
        final KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The dispatcher swallows exactly one KEY_TYPED event and then removes itself; events of
        // other types pass through.
        focus.addKeyEventDispatcher(new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent e) {
                if (e.getID() != KeyEvent.KEY_TYPED) return false;
                focus.removeKeyEventDispatcher(this);
                return true;
            }
        });
    }

    public void clearEdit() {
        if (editrow != -1 && editcol != -1) {
            cell[editrow][editcol].endEdit();
            editrow = -1;
            editcol = -1;
        }
    }

    // selection is not supported, so there is nothing to clear
    public void clearSelect() {
    }

    /**
     * Converts grid coordinates to zero-based data indexes for the parent; for example, topleftrow
     * 5 and grid row 3 give data row 6.
     */
    public void beginEdit(int row, int col) {
        m_parent.beginEdit(this.topleftrow - 1 + row - 1, this.topleftcol - 1 + col - 1);
        return;
    }

    /**
     * Uses the same zero-based conversion as beginEdit.
     */
    public void endEdit(int row, int col) {
        m_parent.endEdit(this.topleftrow - 1 + row - 1, this.topleftcol - 1 + col - 1);
        return;
    }
}
