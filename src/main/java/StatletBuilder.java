/*
 * Builds the statlet's input side and its output tabs, and passes user actions on to the
 * OptionsClass parent. The constructor adds a "Data" and/or "Input" tab holding the shared
 * Spreadsheet.Table2, depending on the data mode. Callers then add the variable list and the data
 * fields, in that order, and then the output panels. In modes other than 0, the user moves
 * spreadsheet column names from list1 into each field's list with direction buttons. ReadData
 * later maps field indexes to spreadsheet columns and applies the transformation chosen on each
 * field's spinner. The last-modified time is static, so all instances share it.
 */
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;

import symantec.itools.awt.DirectionButton;
import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.ListSpinner;
import symantec.itools.awt.TabPanel;

/**
 * Builds the data input fields and the output panels of a statlet
 * and forwards their actions onto the OptionsClass.
 */
public class StatletBuilder {

    public MessageDialog    interpretDlg;
    TabPanel                tabPanel;
    public   KeyPressManagerPanel keyPressManagerPanel1;
    List                    list1;
    StatletPanel            gPanel0;
    StatletPanel            gPanel00;
    ClipSpace               Space;

    /**
     * Stored here but not read by any method below.
     */
    int                     m_apptype;
    int                     m_appwidth;
    int                     m_appheight;
    int                     m_nX;
    int                     m_nY;
    /**
     * fieldstart is the y position of the next field and grows by fieldspacing after each
     * Add*Field call, so fields sit at y = 50, 130, 210 and so on.
     */
    int                     fieldspacing = 80;
    int                     fieldstart = 50;
    int                     m_datamode;
    OptionsClass            m_parent;
    int                     ndatafields;
    int                     noutputpanels;
    /**
     * Sizes every per-field array, so adding an eleventh field indexes past their end and throws
     * ArrayIndexOutOfBoundsException.
     */
    int                     maxfields = 10;
    Spreadsheet             mySS;

    Label[]                 dataLabel = new Label[maxfields];
    List[]                  dataList = new List[maxfields];
    DirectionButton[]       dataButton = new DirectionButton[maxfields];
    DirectionButton[]       dataButtonDelete = new DirectionButton[maxfields];
    ListSpinner[]           dataSpinner = new ListSpinner[maxfields];
    /**
     * Holds the spinner's x position in data mode 0 and its y position in other modes, so
     * RedrawLists can reshape it the same way.
     */
    int[]                   spinnerloc = new int[maxfields];
    int[]                   datafieldtype = new int[maxfields];
                    // -1 = character, 0 = numeric, > 0 = max number of variables
    int[][]                 datafieldsize = new int[maxfields][4];
                    // 0 = x, 1 = y, 2 = width, 3 = height

    // last modification time
    private static long     timeModified;

    /**
     * Every AddPanel overload increments noutputpanels before storing, so slots start at 1 and
     * slot 0 stays empty; gPanel0 is the separate input panel.
     */
    StatletPanel[]          gPanel = new StatletPanel[30];  // output panels
    RotatePanel             rPanel;
    DialogData1             m_data;
    Misc                    m_misc;

    /**
     * Mode 0 with columns puts the spreadsheet inside the Input tab, modes 2 and 3 give it a
     * separate Data tab, and modes 0 to 2 build an Input tab.
     */
    public StatletBuilder(OptionsClass parent, TabPanel tabPanel,
                int apptype, int appwidth, int appheight,
            int nrows, int ncols, DialogData1 data, Misc misc, int nX, int nY, int datamode,
            boolean hastransp)
    {
        m_parent = parent;
        m_apptype = apptype;
        m_appwidth = appwidth;
        m_appheight = appheight;
        m_data = data;
        m_misc = misc;
        m_nX = nX;
        m_nY = nY;
        m_datamode = datamode;
        this.tabPanel = tabPanel;

        // Data modes 2 and 3 get their own Data tab holding the spreadsheet table.
        if (m_datamode == 2 || m_datamode == 3)
        {
            gPanel00 = new StatletPanel(this, -1, m_data, m_misc, m_nX, m_nY, false, false);
            gPanel00.reshape(12, 33, 1000, 400);
            mySS = new Spreadsheet();
            // Table2 is reached through the class, so each builder adds the same table object.
            gPanel00.add(Spreadsheet.Table2);
            tabPanel.addTabPanel("Data", true, gPanel00);
            mySS.initSpreadsheet(nrows, ncols,
                8, true);
            Spreadsheet.Table2.reshape(5, 35, m_appwidth-35, 300);
        }

        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);

        if (m_datamode == 0 || m_datamode == 1 || m_datamode == 2)
        {
            // Mode 2 already built mySS in the block above, so it is only created here for modes 0
            // and 1, and only when there are columns.
            if (ncols != 0)
                if (m_datamode != 2)
                    mySS = new Spreadsheet();
            // The last flag is true only for mode 0 with columns, the one layout where the table
            // lives inside the Input tab.
            if (ncols == 0 || m_datamode != 0)
            {
                gPanel0 = new StatletPanel(this, 0,
                                m_data, m_misc, m_nX, m_nY, hastransp, false);
            }
            else
            {
                gPanel0 = new StatletPanel(this, 0,
                                m_data, m_misc, m_nX, m_nY, hastransp, true);
            }

            gPanel0.reshape(12, 33, 1000, 400);
            keyPressManagerPanel1.reshape(0, 0, 1000, 400);
            gPanel0.add(keyPressManagerPanel1);
            // The table is added to the key panel before initSpreadsheet and reshape below run on
            // it.
            if (ncols != 0 && m_datamode == 0)
                keyPressManagerPanel1.add(Spreadsheet.Table2);
            tabPanel.addTabPanel("Input", true, gPanel0);
            if (ncols != 0 && m_datamode == 0)
            {
                // Spreadsheet
                int           spsize, spmaxsize;

                mySS.initSpreadsheet(nrows, ncols,
                    7, false);
                // Gives the row label column 80 pixels plus 95 per column. For example, 3 columns
                // give 365; with an app width of 600, 6 columns (650) are capped at 565.
                spsize = 80 + 95*ncols;
                spmaxsize = m_appwidth-35;
                if (spsize > spmaxsize)
                    spsize = spmaxsize;
                Spreadsheet.Table2.reshape(5, 55, spsize, 250);
            }
        }
    }

    /**
     * Creates all maxfields target lists up front. In modes other than 0 this must run before any
     * Add*Field call, because those calls reshape dataList[ndatafields]. HideOtherLists later
     * shrinks the unused lists.
     */
    public void AddVariableList()
    {
            list1 = new List(0, false);
            keyPressManagerPanel1.add(list1);
            list1.reshape(10, 50, 150, m_appheight - 100);
            UpdateVarList();
            for (int i = 0; i < maxfields; i++)
            {
                dataList[i] = new List(0, false);
                keyPressManagerPanel1.add(dataList[i]);
            }
    }

    /**
     * Adds a single-variable numeric field. If showtrans is set, it also adds a spinner whose
     * index selects the transformation that ReadData applies.
     */
    public void AddNumericField(String name, boolean showtrans)
    {
            // In mode 0 the fields are spreadsheet columns, so no move button or target list is
            // laid out.
            if (m_datamode != 0)
            {
                dataButton[ndatafields] = new DirectionButton();
                dataButton[ndatafields].reshape(170, fieldstart, 30, 30);
                keyPressManagerPanel1.add(dataButton[ndatafields]);
                dataButton[ndatafields].setDirection(1);
                dataList[ndatafields].reshape(210, fieldstart, 250, 40);
                // The geometry is saved so that RedrawLists can restore the list later.
                datafieldsize[ndatafields][0] = 210;
                datafieldsize[ndatafields][1] = fieldstart;
                datafieldsize[ndatafields][2] = 270;
                datafieldsize[ndatafields][3] = 40;
            }
            dataLabel[ndatafields] = new Label();
            if (m_datamode == 0)
                dataLabel[ndatafields].reshape(70 + 95*ndatafields, 40, 95, 20);
            else
                dataLabel[ndatafields].reshape(210, fieldstart - 20, 150, 20);
            dataLabel[ndatafields].setText(name);
            keyPressManagerPanel1.add(dataLabel[ndatafields]);
            if (showtrans)
            {
                dataSpinner[ndatafields] = new ListSpinner();
                // The item order fixes the indexes read by ReadData and GetDisplayName: 0 "^-2" up
                // to 6 "sqrt", 7 blank for no transformation, and 8 "^1.5" up to 11 "^3".
                dataSpinner[ndatafields].addItem("^-2");
                dataSpinner[ndatafields].addItem("^-1.5");
                dataSpinner[ndatafields].addItem("^-1");
                dataSpinner[ndatafields].addItem("^-0.5");
                dataSpinner[ndatafields].addItem("log");
                dataSpinner[ndatafields].addItem("cbrt");
                dataSpinner[ndatafields].addItem("sqrt");
                dataSpinner[ndatafields].addItem(" ");
                dataSpinner[ndatafields].addItem("^1.5");
                dataSpinner[ndatafields].addItem("^2");
                dataSpinner[ndatafields].addItem("^2.5");
                dataSpinner[ndatafields].addItem("^3");
                // Index 7 is the blank item, so a new field starts with no transformation.
                dataSpinner[ndatafields].setCurrent(7);
                if (m_datamode == 0)
                {
                    // In mode 0 the spinner sits under its column near the bottom; otherwise it
                    // sits to the right of the list, at the field's y minus 5.
                    spinnerloc[ndatafields] = 65 + 95*ndatafields;
                    dataSpinner[ndatafields].reshape(spinnerloc[ndatafields], m_appheight-90,
                        95, 80);
                }
                else
                {
                    spinnerloc[ndatafields] = fieldstart - 5;
                    dataSpinner[ndatafields].reshape(475, spinnerloc[ndatafields],
                            95, 80);
                }
                keyPressManagerPanel1.add(dataSpinner[ndatafields]);
            }
            else
            {
                // A null spinner makes ReadData and GetDisplayName fall back to index 7 for this
                // field.
                dataSpinner[ndatafields] = null;
            }
            // Type 0 marks a numeric field holding one variable.
            datafieldtype[ndatafields] = 0;
            ndatafields++;
            fieldstart += fieldspacing;
    }

    /**
     * Adds a field that holds up to maxvars variables. It gets a taller list, plus a second button
     * whose presses delete the selected entry in handleEvent.
     */
    public void AddMultipleNumericField(String name, int maxvars)
    {
        if (m_datamode != 0)
        {
            dataButton[ndatafields] = new DirectionButton();
            dataButton[ndatafields].reshape(170, fieldstart, 30, 30);
            keyPressManagerPanel1.add(dataButton[ndatafields]);
            dataButton[ndatafields].setDirection(1);
            dataButtonDelete[ndatafields] = new DirectionButton();
            dataButtonDelete[ndatafields].reshape(170, fieldstart+30, 30, 30);
            keyPressManagerPanel1.add(dataButtonDelete[ndatafields]);
            dataButtonDelete[ndatafields].setDirection(0);
            dataList[ndatafields].reshape(210, fieldstart, 250, 200);
            datafieldsize[ndatafields][0] = 210;
            datafieldsize[ndatafields][1] = fieldstart;
            datafieldsize[ndatafields][2] = 270;
            datafieldsize[ndatafields][3] = 200;
        }
        dataLabel[ndatafields] = new Label();
        if (m_datamode == 0)
            dataLabel[ndatafields].reshape(70 + 95*ndatafields, 40, 95, 20);
        else
            dataLabel[ndatafields].reshape(210, fieldstart - 20, 150, 20);
        dataLabel[ndatafields].setText(name);
        keyPressManagerPanel1.add(dataLabel[ndatafields]);
        dataSpinner[ndatafields] = null;
        // A positive type is the variable limit. FieldSlot, GetColumnName and SetColumnName count
        // it as that many column indexes.
        datafieldtype[ndatafields] = maxvars;
        ndatafields++;
        fieldstart += fieldspacing;
    }

    /**
     * Adds a text field holding one variable, read back through the String overload of ReadData.
     */
    public void AddCharacterField(String name)
    {
        if (m_datamode != 0)
        {
            dataButton[ndatafields] = new DirectionButton();
            dataButton[ndatafields].reshape(170, fieldstart, 30, 30);
            keyPressManagerPanel1.add(dataButton[ndatafields]);
            dataButton[ndatafields].setDirection(1);
            dataList[ndatafields].reshape(210, fieldstart, 250, 40);
            datafieldsize[ndatafields][0] = 210;
            datafieldsize[ndatafields][1] = fieldstart;
            datafieldsize[ndatafields][2] = 270;
            datafieldsize[ndatafields][3] = 40;
        }
        dataLabel[ndatafields] = new Label();
        if (m_datamode == 0)
            dataLabel[ndatafields].reshape(70 + 95*ndatafields, 40, 95, 20);
        else
            dataLabel[ndatafields].reshape(210, fieldstart - 20, 150, 20);
        dataLabel[ndatafields].setText(name);
        keyPressManagerPanel1.add(dataLabel[ndatafields]);
        dataSpinner[ndatafields] = null;
        // Type -1 marks a character field. Like type 0, it holds one variable and takes one column
        // index.
        datafieldtype[ndatafields] = -1;
        ndatafields++;
        fieldstart += fieldspacing;
    }
    /**
     * Each overload increments noutputpanels first, then passes that number to the new panel as
     * its id and adds the panel as a new tab.
     */
    public void AddPanel(Plot pl, String text, boolean options, int nfields)
    {
            noutputpanels++;
            gPanel[noutputpanels] = new StatletPanel(this, noutputpanels, pl,
                            m_data, m_misc, options, nfields);
            tabPanel.addTabPanel(text, true, gPanel[noutputpanels]);
    }

    public void AddPanel(Plot pl, String text, boolean options, boolean factors,
                             boolean direction, int nfields)
    {
            noutputpanels++;
            gPanel[noutputpanels] = new StatletPanel(this, noutputpanels,
                        pl, m_data, m_misc, options, factors,
                        direction, nfields);
            tabPanel.addTabPanel(text, true, gPanel[noutputpanels]);
    }

    /**
     * The rotating panel goes into rPanel, not gPanel, but it still uses up a panel id. Its
     * start() runs only after it is added to the tab panel.
     */
    public void AddPanel(Plot pl, String text, boolean options, boolean RotScal)
    {
        noutputpanels++;
        rPanel = new RotatePanel(this, noutputpanels, pl, m_data, m_misc, options);
        tabPanel.addTabPanel(text, true, rPanel);
        rPanel.start();
    }

    public void AddPanel(Table gr, String text, boolean options)
    {
            noutputpanels++;
            gPanel[noutputpanels] = new StatletPanel(this, noutputpanels,
                            gr, m_data, m_misc, m_nX, m_nY,
                                options);
            tabPanel.addTabPanel(text, true, gPanel[noutputpanels]);
    }

        /**
         * Returns the new panel so the caller can fill it; the plot or table argument is null
         * here.
         */
        public StatletPanel AddPanel(String text, boolean options)
        {
            noutputpanels++;
            gPanel[noutputpanels] = new StatletPanel(this, noutputpanels,
                            null, m_data, m_misc, m_nX, m_nY,
                                options);
            tabPanel.addTabPanel(text, true, gPanel[noutputpanels]);
            return gPanel[noutputpanels];
    }

    /**
     * Records the modification time for typing in text fields and for spinner, checkbox and
     * direction-button actions. It returns false in every case, so AWT still passes the event on.
     */
    public boolean handleEvent(Event event)
    {
           switch (event.id)
           {
           case Event.KEY_PRESS:
              if (event.target instanceof TextField)
              {
                setTimeModified();
              }
              break;
           case Event.ACTION_EVENT:
                if (event.target instanceof DirectionButton)
                {
                    setTimeModified();
                    // Every field is checked because the target is matched by identity against
                    // each field's buttons.
                    for (int i = 0; i < ndatafields; i++)
                    {
                      // A move needs a selection in list1, so AddVariableList must have run before
                      // a data button can be pressed.
                      if (event.target == dataButton[i] && list1.getSelectedIndex() != -1)
                      {
                        // A single-variable field always holds at most one entry, so the old one
                        // is cleared before the new one is added.
                        if (datafieldtype[i] <= 0)
                        {
                            if (dataList[i].countItems() > 0)
                                dataList[i].clear();
                            dataList[i].addItem(list1.getSelectedItem());
                        }
                        else if (datafieldtype[i] > 0)
                        {
                          // A multi-variable field appends until it is full, then overwrites its
                          // last entry: with maxvars 3 and 3 entries, item 2 is replaced.
                          if (dataList[i].countItems() < (datafieldtype[i]))
                              dataList[i].addItem(list1.getSelectedItem());
                          else
                            dataList[i].replaceItem(list1.getSelectedItem(), datafieldtype[i]-1);
                        }
                      }
                      // Only multi-variable fields have a delete button, and it removes whichever
                      // entry of that field's list is selected.
                      if (event.target == dataButtonDelete[i] && dataList[i].getSelectedIndex() != -1)
                        dataList[i].delItem(dataList[i].getSelectedIndex());
                    }
                }
            else if (event.target instanceof ListSpinner)
            {
                setTimeModified();
            }
            else if (event.target instanceof ListSpinner)
            {
                setTimeModified();
            }
            else if (event.target instanceof Checkbox)
              {
                setTimeModified();
              }
            break;
           default:
            break;
        }
       return false;
      }

    /**
     * Methods working on the Spreadsheet object
     */
    public void UpdateVarList()
    {
        int maxcolused;

        // Does nothing until both the spreadsheet and list1 exist. After that it rebuilds list1
        // from columns 0 to getMaxColUsed()-1, in column order.
        if (mySS == null)
                return;
        if (list1 == null)
                return;
        if (list1.countItems() > 0)
            list1.clear();
        maxcolused = mySS.getMaxColUsed();
        for (int i = 0; i < maxcolused; i++)
            list1.addItem(mySS.getColName(i));
    }
    void RedrawLists()
    {
        // Mode 0 has no target lists to lay out.
        if (m_datamode == 0)
            return;

        if (list1 != null)
            list1.reshape(10, 50, 150, m_appheight - 100);
        for (int i = 0; i < ndatafields; i++)
        {
            // Restores each field's list from the geometry saved when the field was added.
            dataList[i].reshape(datafieldsize[i][0], datafieldsize[i][1],
                datafieldsize[i][2], datafieldsize[i][3]);
            if (dataSpinner[i] != null)
            {
                if (m_datamode == 0)
                    dataSpinner[i].reshape(spinnerloc[i],
                            m_appheight-90, 95, 80);
                else
                        dataSpinner[i].reshape(475, spinnerloc[i],
                                95, 80);
            }
        }
        // Runs last so the unused lists stay collapsed after a redraw.
        HideOtherLists();
    }
    /**
     * AddVariableList created all ten lists, so the ones beyond ndatafields are reshaped to zero
     * size to hide them.
     */
    void HideOtherLists()
    {
        if (m_datamode == 0)
            return;

        for (int i = ndatafields; i < maxfields; i++)
        {
            dataList[i].reshape(0, 0, 0, 0);
        }
    }

    public void FillColumn(int colNum, int rowCount, double[] data)
    {
        // Writes rows 0 to rowCount-1 of one column, so data must have at least rowCount entries.
        for (int i = 0; i < rowCount; i++)
            mySS.setCell(i, colNum, data[i]);
    }
    public void FillColumn(int colNum, int rowCount, String[] data)
    {
        for (int i = 0; i < rowCount; i++)
            mySS.setCell(i, colNum, data[i]);
    }
    /**
     * Matches the trimmed name against the trimmed column names, ignoring case, so " Age" finds
     * "age". The first match wins, and -1 means no used column matched.
     */
    int FindColumn(String colName)
    {
        int colcount;

        colcount = mySS.getMaxColUsed();
        colName = colName.trim();
        for (int i = 0; i < colcount; i++)
            if (colName.equalsIgnoreCase(mySS.getColName(i).trim()))
                return i;
        return -1;
    }
    /**
     * Fills all count entries of dest from the named column. Rows with no data, or with a value
     * the transformation rejects, get the missing marker. A negative fieldIndex means no
     * transformation.
     */
    public void ReadData(int fieldIndex, String field, double[] dest, int count)
    {
        int col;
        int rowcount;
        int trans = -1; // spinner index of the transformation, -1 = none
        boolean errorFlag = false;

        col = this.FindColumn(field);
        rowcount = mySS.getMaxRowUsed();

        if (fieldIndex >= 0)
        {
            // Starts from 7, the blank spinner item, so fields without a spinner pass their values
            // through unchanged.
            trans = 7;
            // FieldSlot maps a column index to its field. For example, index 2 with field types
            // [0, 3] belongs to field 1.
            int slot = FieldSlot(fieldIndex);
            if (slot >= 0 && dataSpinner[slot] != null)
                trans = dataSpinner[slot].getCurrent();
        }
        // -32768.0 marks a missing value
        for (int i = 0; i < count; i++)
        {
            // An unknown column or a row past the last used one yields the missing marker, so dest
            // is always fully written.
            if (col < 0 || i >= rowcount)
            {
                dest[i] = -32768.0;
                continue;
            }
            dest[i] = mySS.getCellDouble(i, col);
            // Missing cells stay missing and are never transformed.
            if (dest[i] == -32768.0)
                continue;
            switch (trans)
            {
            case -1:
            default:
                break;
            // The reciprocal cases reject 0, and the fractional negative powers also reject
            // negatives, since Math.pow would give NaN for them.
            case 0: // 1/x^2
                if (dest[i] == 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = 1 / (dest[i] * dest[i]);
                break;
            case 1: // 1/sqrt(x^3)
                if (dest[i] <= 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = Math.pow(dest[i], -1.5);
                break;
            case 2: // 1/x
                if (dest[i] == 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = 1/dest[i];
                break;
            case 3: // 1/sqrt(x)
                if (dest[i] <= 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = 1 / Math.sqrt(dest[i]);
                break;
            // Natural log, because Math.log is base e: a value of 1 becomes 0.
            case 4: // log
                if (dest[i] <= 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = Math.log(dest[i]);
                break;
            // Negatives are rejected here, since Math.pow of a negative number to 1/3 returns NaN
            // rather than a real cube root.
            case 5: // cbrt(x)
                if (dest[i] < 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = Math.pow(dest[i], 1.0/3.0);
                break;
            case 6: // sqrt(x)
                if (dest[i] < 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = Math.sqrt(dest[i]);
                break;
            case 8: // x^1.5
                if (dest[i] < 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = Math.pow(dest[i], 1.5);
                break;
            // Squares and cubes have no domain limit, so they never set errorFlag.
            case 9: // x^2
                dest[i] = dest[i] * dest[i];
                break;
            case 10: // x^2.5
                if (dest[i] < 0.0)
                {
                    errorFlag = true;
                    dest[i] = -32768.0;
                    break;
                }
                dest[i] = Math.pow(dest[i], 2.5);
                break;
            case 11: // x^3
                dest[i] = dest[i] * dest[i] * dest[i];
                break;
            }
        }
        // One message is shown per call, however many values failed, and m_data.errorFlag is set
        // for the caller to check.
        if (errorFlag)
        {
                m_misc.ErrorMessage("Invalid mathematical transformation requested.",
                        m_parent.m_parentframe);
                m_data.errorFlag = true;
        }
    }
    /**
     * Works like the numeric overload, but missing cells become empty strings, values are trimmed,
     * and no transformation applies.
     */
    public void ReadData(int index, String field, String[] dest, int count)
    {
        int col;
        int rowcount;

        col = this.FindColumn(field);
        rowcount = mySS.getMaxRowUsed();
        for (int i = 0; i < count; i++)
        {
            if (col < 0 || i >= rowcount)
            {
                dest[i] = "";
                continue;
            }
            dest[i] = mySS.getCellString(i, col);
            dest[i] = dest[i].trim();
        }
    }
    // the data field that holds a column: a multi-variable field holds datafieldtype[i] columns; -1 past the last field
    int FieldSlot(int column)
    {
        // Each single field counts as one column and each multi field as its limit. With types [0,
        // 3, -1], column 0 maps to field 0, columns 1 to 3 to field 1, column 4 to field 2, and
        // column 5 to -1.
        int totalitems = 0;

        for (int i = 0; i < ndatafields; i++)
        {
            totalitems += (datafieldtype[i] <= 0) ? 1 : datafieldtype[i];
            if (column < totalitems)
                return i;
        }
        return -1;
    }
    public String GetColumnName(int field)
    {
        int             nlistitems;
        int             totalitems;
        int             prevtotaltems;
        int             displist;
        int             datafield;

        // In mode 0 the field index is the spreadsheet column itself.
        if (m_datamode == 0)
            return mySS.getColName(field).trim();

        totalitems = 0;
        prevtotaltems = 0;
        displist = 0;
        datafield = 0;
        for (int i = 0; i < ndatafields; i++)
        {
            if (datafieldtype[i] <= 0)
                totalitems++;
            else
                totalitems += datafieldtype[i];
            // Uses the same running count as FieldSlot. prevtotaltems turns the global index into
            // a position within that field's list.
            if (field < totalitems)
            {
                displist = i;
                datafield = field - prevtotaltems;
                break;
            }
            prevtotaltems = totalitems;
        }
        nlistitems = dataList[displist].countItems();
        // Returns an empty string when no variable has been moved into that position yet.
        if (datafield >= nlistitems)
            return "";
        return dataList[displist].getItem(datafield);
    }
    public void SetColumnName(int field, String name)
    {
        int             nlistitems;
        int             totalitems;
        int             prevtotaltems;
        int             displist;
        int             datafield;

        // A negative field is ignored before name is trimmed.
        if (field < 0)
            return;
        name = name.trim();
        if (m_datamode == 0)
        {
            // An empty name gets a default that is 1-based: field 0 becomes "Col_1".
            if (name.length() == 0)
                name = "Col_" + (field + 1);
            mySS.setColName(field, name);
            return;
        }

        // Outside mode 0, an empty name leaves both the list and the spreadsheet unchanged.
        if (name.length() == 0)
            return;

        totalitems = 0;
        prevtotaltems = 0;
        displist = 0;
        datafield = 0;
        for (int i = 0; i < ndatafields; i++)
        {
            if (datafieldtype[i] <= 0)
                totalitems++;
            else
                totalitems += datafieldtype[i];
            if (field < totalitems)
            {
                displist = i;
                datafield = field - prevtotaltems;
                break;
            }
            prevtotaltems = totalitems;
        }

        // A single-variable field keeps only the new name.
        if (datafieldtype[displist] <= 0)
        {
            nlistitems = dataList[displist].countItems();
            if (nlistitems > 0)
                dataList[displist].clear();
            if (name.length() > 0)
                dataList[displist].addItem(name, 0);
        }
        else
        {
            nlistitems = dataList[displist].countItems();
            // Past the end of the list the name is appended, so with 1 entry and datafield 2 it
            // lands at position 1, not 2.
            if (nlistitems <= datafield)
                dataList[displist].addItem(name);
            else
                dataList[displist].replaceItem(name, datafield);
        }
        // The spreadsheet column is renamed as well, so FindColumn will find the name later.
        mySS.setColName(field, name);
    }
        /**
         * Builds a label for a column from its field's name and that field's spinner
         * transformation. A negative index gives an empty string.
         */
        public String GetDisplayName(int index)
        {
                int trans = 7;
            String  displayname;

            if (index < 0)
                    return "";
            int slot = FieldSlot(index);
            if (slot >= 0 && dataSpinner[slot] != null)
                    trans = dataSpinner[slot].getCurrent();
            displayname = GetColumnName(index);
            // The function forms wrap the name, as in "log(age)"; the power forms append a suffix,
            // as in "age^-2".
            switch (trans)
            {
            default:
                break;
            case 0:
                displayname += "^-2";
                break;
            case 1:
                displayname += "^-1.5";
                break;
            case 2:
                    displayname = "1/" + displayname;
                break;
            case 3:
                    displayname = "1/sqrt(" + displayname + ")";
                break;
            case 4:
                    displayname = "log(" + displayname + ")";
                break;
            case 5:
                    displayname = "cbrt(" + displayname + ")";
                break;
            case 6:
                    displayname = "sqrt(" + displayname + ")";
                break;
            case 8:
                    displayname += "^1.5";
                break;
            case 9:
                    displayname += "^2";
                break;
            case 10:
                    displayname += "^2.5";
                break;
            case 11:
                    displayname += "^3";
                break;
            }
            return displayname;
        }

    /**
     * Methods forwarding actions onto OptionsClass or onto the clipboard space
     */
    void optionsDialog(int panel)
    {
        // Passes the panel id unchanged to the parent.
        m_parent.optionsDialog(panel);
    }
    void factorsDialog(int panel)
    {
        m_parent.factorsDialog(panel);
    }

    void interpretDialog()
    {
    }

    /**
     * The dialog is created on the first call and reused after that. The parent's text is shown in
     * the dialog, and the method itself returns an empty string.
     */
    String Interpret(int panel)
    {
        if (interpretDlg == null)
            interpretDlg = m_misc.interpretDialog(m_parent.m_parentframe);
        String      result = m_parent.Interpret(panel);
        interpretDlg.showText(result);
        interpretDlg.show();
        return "";
    }

    void example()
    {
        m_parent.example();
        // The modification time is set after the parent has loaded the example.
        setTimeModified();
    }

    void callCompute(int mode, boolean refreshonly)
    {
        m_parent.callCompute(mode, refreshonly);
    }

        void clip(int op, int destId)
        {
            // A destination of -1 is handled entirely by the parent.
            if (destId == -1)
            {
                m_parent.clip(op);
                return;
            }
            // The ClipSpace is created once, with the op of the first call, and reused by every
            // later call.
            if (Space == null)
                Space = new ClipSpace(m_parent.m_parentframe,
                        m_misc, m_parent.maxrows, m_parent.maxcols,
                            op);
            // Op 0 shows the clip space. Any other op opens a tab-separated clipboard dialog over
            // the space's text area.
            if (op == 0)
                Space.show();
            else
                new ClipboardDialog(m_parent.m_parentframe,
                    1, Space.textArea1, '\t', true,
                        m_parent.maxrows, m_parent.maxcols,
                        Space).show();
        }

        void generate()
        {
            // The dialog gets the builder's spreadsheet as its target.
            GenerateDialog dlg = new GenerateDialog(m_parent.m_parentframe, m_data, mySS);
            dlg.show();
        }

    public void setTimeModified() {
        // The timestamp is static, so any builder that records a change updates the value every
        // instance returns.
        timeModified = System.currentTimeMillis();
    }
    public long getTimeModified() {
        return timeModified;
    }
}
