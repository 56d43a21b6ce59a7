/*
 * Builds one tab of a statistics window, laid out by the type code in m_type: types 0 and -1 carry
 * only command buttons, type 1 renders a Table into a text area, and type 2 draws a Plot with
 * optional direction buttons and read-only locate fields. The constructors store the shared
 * parent, data and helpers, then call AddButtons and, for plots, AddLocateFields. Each paint first
 * asks the parent to recompute when the data is older than the parent or its spreadsheet, then
 * draws. Button presses go back to the parent by label text, while direction buttons and mouse
 * clicks change the plot view or mark a clicked point.
 */
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

import symantec.itools.awt.DirectionButton;

class StatletPanel extends Panel {
    private StatletBuilder m_parent;
    /**
     * m_type picks the layout and drawing mode, while m_tabnumber is the index passed to the
     * parent's compute, options, factors and interpret calls; m_nfields is the number of locate
     * fields (0 none, 1 row only, 2 adds X and Y, 3 adds Z).
     */
    int m_type, m_tabnumber, m_nfields;
    /**
     * Index of the plot row currently highlighted, or -1 when none; paint resets it after
     * redrawing.
     */
    int litrow = -1;
    Table m_t;
    Plot m_p;
    DialogData1 m_data;
    Misc m_misc;
    int m_nX, m_nY;
    Button button1, button2, button3, button4, button5, button6,buttondefault;
    DirectionButton buttonup,buttondown,buttonleft,buttonright;
    int spacing, buttonx, buttony;
    TextArea textArea1;
    Label label1, label2, label3, label4;
    TextField textField1, textField2, textField3,textField4;
    
    /**
     * Button-only tab, where m_type and m_tabnumber both take the type argument; with no table or
     * plot, paint only makes the compute calls.
     */
    public StatletPanel(StatletBuilder parent, int type, DialogData1 data, Misc misc, int nX, int nY, boolean options, boolean clip) {
        m_parent = parent;
        m_misc = misc;
        m_data = data;
        m_type = type;
        m_tabnumber = type;
        m_nX = nX;
        m_nY = nY;
        setLayout(null);
        AddButtons(options, false, clip);
    }
      
    public StatletPanel(StatletBuilder parent, int type, Table t1, DialogData1 data, Misc misc, int nX, int nY, boolean options) {
        m_parent = parent;
        m_misc = misc;
        m_data = data;
        // The mode is fixed to table, and the caller's type becomes the tab number and the item
        // selected in the table.
        m_type = 1;
        m_tabnumber = type;
        m_t = t1;
        m_nX = nX;
        m_nY = nY;
        if (m_t != null){
            m_t.setItem(type);
        }
        setLayout(null);
        AddButtons(options, false, false);
        textArea1 = new TextArea();
        textArea1.setFont(new Font("Courier", Font.BOLD, 11));
        // The text area starts 10,40 inside the insets and leaves room for the button row; a
        // 600x400 applet gives a 555x300 area.
        textArea1.reshape(insets().left + 10,insets().top + 40, m_parent.m_appwidth-45, m_parent.m_appheight - 100);
        add(textArea1);
    }

    /**
     * Plot tab without direction controls; m_nX and m_nY stay unset because plots size themselves
     * in paint.
     */
    public StatletPanel(StatletBuilder parent, int type, Plot p1, DialogData1 data, Misc misc, boolean options, int nfields) {
        m_parent = parent;
        m_misc = misc;
        m_data = data;
        m_type = 2;
        m_nfields = nfields;
        m_tabnumber = type;
        m_p = p1;
        setLayout(null);
        AddButtons(options, false, false);
        AddLocateFields(nfields);
        }

    public StatletPanel(StatletBuilder parent, int type, Plot p1, DialogData1 data, Misc misc, boolean options, boolean factors, boolean direction, int nfields){
        m_parent = parent;
        m_misc = misc;
        m_data = data;
        m_type = 2;
        m_nfields = nfields;
        m_tabnumber = type;
        m_p = p1;
        setLayout(null);      
        AddButtons(options, factors, false);
        // The four arrows form a cross of 20-pixel squares around the "X" reset button; with a
        // width of 600, x is 490 and the reset button sits at 520,55.
        if (direction) {
            int x = m_parent.m_appwidth - 110;
            // direction codes: 0 left, 1 right, 2 up, 3 down
            buttonleft = new DirectionButton();
            buttonleft.reshape(x + 10,55,20,20);
            add(buttonleft);
            buttonleft.setDirection(0);
            buttonright = new DirectionButton();
            buttonright.reshape(x + 50,55,20,20);
            add(buttonright);
            buttonright.setDirection(1);
            buttonup = new DirectionButton();
            buttonup.reshape(x + 30,35,20,20);
            add(buttonup);      
            buttonup.setDirection(2);
            buttondown = new DirectionButton();
            buttondown.reshape(x + 30,75,20,20);
            add(buttondown);
            buttondown.setDirection(3);
            buttondefault = new Button("X");
            buttondefault.reshape(x + 30,55,20,20);
            add(buttondefault);
            }
        AddLocateFields(nfields);
        }
        
    
    /**
     * Lays out a right-aligned row of 60-pixel buttons at height buttony. Options or Adjust sits
     * at x, Help or Interpret one slot right, Example two slots right, and Factors, Axes and the
     * clip buttons step left of x. For example, with a width of 600, type 2, factors and options:
     * x is 450, Axes is at 330-2*spacing, Factors at 390-spacing, Options at 450 and Interpret at
     * 510+spacing.
     */
    public void AddButtons(boolean options, boolean factors, boolean clip) {
        int x;
        // Type 0 starts 60 pixels further left to leave room for its extra Example button.
        if (m_type == 0) {
            x = m_parent.m_appwidth - 210;
        } else {
            x = m_parent.m_appwidth - 150;
        }
        
        if (factors) {
            button6 = new Button("Factors");
            button6.reshape(x - 60 - spacing,buttony,60,20);
            if (m_type == 0) {
                // For type 0, Factors, Adjust, Help and Example go on the parent's key-press panel
                // rather than on this panel.
                m_parent.keyPressManagerPanel1.add(button6);
            } else {
                add(button6);
            }
        }

        if (m_type == 2) {
            button5 = new Button("Axes");
            if (factors && options) {
                 button5.reshape(x - 120 - 2 * spacing,buttony,60,20);
             } else if (options) {
                 button5.reshape(x - 60 - spacing,buttony,60,20);
             } else {
                 button5.reshape(x,buttony,60,20);
             }
             add(button5);
        }
            
        if (options) {
            if (m_type > 0) {
                button1 = new Button("Options");
                button1.reshape(x,buttony,60,20);
                add(button1);
            } else if (m_type == 0) {
                button1 = new Button("Adjust");
                button1.reshape(x,buttony,60,20);
                m_parent.keyPressManagerPanel1.add(button1);
            }
        }
        
        // handleEvent treats Help and Interpret alike, so only the label differs between
        // button-only tabs and the others.
        if (m_type <= 0){
            button2 = new Button("Help");
         } else {
            button2 = new Button("Interpret");
         }
        button2.reshape(x + 60 + spacing,buttony,60,20);
        if (m_type == 0) {
            m_parent.keyPressManagerPanel1.add(button2);
        } else {
            add(button2);
        }
        
        if (m_type == 0) {
            button3 = new Button("Example");
            button3.reshape(x + 120 + 2* spacing,buttony,60,20);
            m_parent.keyPressManagerPanel1.add(button3);
        }

        // Type -1 always gets the clip buttons, whatever clip was passed.
        if (m_type == -1) {
            clip = true;
        }
        
        // Clip In and Clip Out reuse the button1 and button3 fields, so when an Adjust, Options or
        // Example button was made earlier it stays in its container but the field now refers to
        // the clip button.
        if (clip) {
            button1 = new Button("Clip In");
            if ((options) && (m_type == 0)) {
                button1.reshape(x - 120 - spacing,buttony,60,20);
            }
            else {
                button1.reshape(x - 60 - spacing,buttony,60,20);
            }
            add(button1);
            button3 = new Button("Clip Out");
            if ((options) && (m_type == 0)) {
                button3.reshape(x - 60, buttony,60,20);
            } else
            {
                button3.reshape(x,buttony,60,20);
            }      
            add(button3);
            button4 = new Button("Generate");
            button4.reshape(x - 120 - 2 * spacing,buttony,60,20);
            add(button4);
        }
    }
    
    /**
     * With zero fields nothing is created, so paint and mouseDown must check m_nfields before
     * touching any text field. Rows start at insets top + 80 and are 35 pixels apart.
     */
    public void AddLocateFields(int nfields) {
        if (nfields == 0) {
            return;
        }
        label1 = new Label("Row:");
        label1.reshape(m_parent.m_appwidth - 150,insets().top + 80,50,20);
        add(label1);
        textField1 = new TextField();
        textField1.reshape(m_parent.m_appwidth - 100,insets().top + 80,60,30);
        textField1.setEditable(false);
        add(textField1);
        if (nfields > 1) {
            label2 = new Label("X:");
            label2.reshape(m_parent.m_appwidth-150,insets().top + 115,50,20);
            add(label2);
            textField2 = new TextField();
            textField2.reshape(m_parent.m_appwidth - 100,insets().top+115,60,30);
            textField2.setEditable(false);
            add(textField2);
            label3 = new Label("Y:");
            label3.reshape(m_parent.m_appwidth-150,insets().top + 150,50,20);
            add(label3);
            textField3 = new TextField();
            textField3.reshape(m_parent.m_appwidth - 100,insets().top+150,60,30);
            textField3.setEditable(false);
            add(textField3);
        }
        if (nfields > 2) {
            label4 = new Label("Z:");
            label4.reshape(m_parent.m_appwidth-150,insets().top + 185,50,20);
            add(label4);
            textField4 = new TextField();
            textField4.reshape(m_parent.m_appwidth - 100,insets().top+185,60,30);
            textField4.setEditable(false);
            add(textField4);
        }
    }  
    
    public void paint(Graphics g) {
        boolean calc = false;

        // Data is stale when it was last read before the parent or the spreadsheet changed; the
        // spreadsheet is checked only when it exists.
        if (m_data.lasttimeread < m_parent.getTimeModified()){
            calc = true;
        }
        else if (((m_parent.mySS != null)&&(m_data.lasttimeread < m_parent.mySS.getTimeModified()))){
            calc = true;
        }
        // A stale button-only tab skips the full recompute (-1); only table and plot tabs trigger
        // it.
        if ((calc)&&(m_type > 0)){
            m_parent.callCompute(-1,false);
        }
        
        // -32768 in recompute means no pending request; any other value names a tab to recompute
        // first.
        if (m_data.recompute != -32768) {
            m_parent.callCompute(m_data.recompute, false);
        }
        // This tab is always recomputed, with the flag set, right before drawing, after any full
        // or pending recompute.
        m_parent.callCompute(m_tabnumber,true);
        if (m_type == 1) {
            if (m_t != null) {
                m_t.Draw(textArea1,10,20,m_nX,m_nY);
            }      
        } else if (m_type == 2) {
            m_p.SetOrigin(50,40); //default origin
            // The plot is 200 pixels narrower and 100 shorter than the applet, so 600x400 gives a
            // 400x300 plot at origin 50,40.
            m_p.SetWidth(m_parent.m_appwidth - 200,m_parent.m_appheight - 100); //default rectangle size
            m_p.viewpoint(m_p.viewpt);
            m_p.Draw(g);
            // Any earlier highlight and its locate values are cleared, so the fields never show a
            // point from before the redraw.
            litrow = -1;
     	    if (m_nfields > 0){
                        textField1.setText(" ");
                    }
     	    if (m_nfields > 1){
                        textField2.setText(" ");
                        textField3.setText(" "); 
                    }
            if (m_nfields > 2){
                        textField4.setText(" ");
                    }
       }
    }

    public boolean handleEvent(Event e) {
        // For type 0 with a spreadsheet, focus that reaches this panel is moved to the spreadsheet
        // table.
        if (e.target == this && e.id == Event.GOT_FOCUS && m_type == 0 && m_parent.mySS != null) {
            Spreadsheet.Table2.requestFocus();
            return true;
        }
        // The parent gets the first chance at every event; only events it does not consume are
        // dispatched here.
        if (m_parent.handleEvent(e)) { 
            return true;
        }
        switch (e.id) {
            case Event.ACTION_EVENT:
                if (e.target instanceof Button) {
                    // For a button action event AWT puts the button label in arg, so dispatch is
                    // by label text.
                    String button = (String) e.arg;
                    if (button.equals("Options") || button.equals("Adjust")) {
                        m_parent.optionsDialog(m_tabnumber);
                    } else if (button.equals("Factors")) {
                        m_parent.factorsDialog(m_tabnumber);
                    } else if (button.equals("Interpret") || button.equals("Help")) {
                        m_parent.Interpret(m_tabnumber);
                        m_parent.interpretDialog();
                    } else if (button.equals("Example")) {
                        m_parent.example();
                    } else if (button.equals("Clip In")) {
                        m_parent.clip(0,m_type);
                    } else if (button.equals("Clip Out")) {
                        m_parent.clip(1,m_type);
                    } else if (button.equals("Generate")) {
                        m_parent.generate();
                    } else if (button.equals("Axes")) {
                        axes();
                    }
                    else if (e.target == buttondefault){
                        m_p.viewpt[0] = 20;
                        m_p.viewpt[1] = 20;
                        m_p.viewpoint(m_p.viewpt);
                        repaint();
                    }
                    return true;
                } else if (e.target instanceof DirectionButton){
                    if (e.target == buttonleft){
                        m_p.viewpt[0] = m_p.viewpt[0] + 5;
                        m_p.viewpoint(m_p.viewpt);
                        repaint();
                    }
                    else if (e.target == buttonright){
                        m_p.viewpt[0] = m_p.viewpt[0] - 5;
                        m_p.viewpoint(m_p.viewpt);
                        repaint();
                    } 
                    else if (e.target == buttondown){
                        m_p.viewpt[1] = m_p.viewpt[1] + 5;
                        m_p.viewpoint(m_p.viewpt);
                        repaint();
                    }
                    else if (e.target == buttonup){
                        m_p.viewpt[1] = m_p.viewpt[1] - 5;
                        m_p.viewpoint(m_p.viewpt);
                        repaint();
                    }
                    return true;
                }
        }
        return super.handleEvent(e);    
    }

    /**
     * Clicks on a tab with no locate fields are consumed without effect. Otherwise the old
     * highlight is removed, FindRow maps the click to a row (-1 for none) and fills sval with the
     * point's coordinates, and the new row is highlighted.
     */
    public boolean mouseDown(Event evt, int x, int y) {
        if (m_nfields == 0) {
            return true;
        }    

        double [] sval = new double[3];    
        Graphics g = getGraphics();
        int newrow;

        if (litrow != -1) {
            m_p.LightPoint(g,litrow,false);
        }
            newrow = m_p.FindRow(x,y,sval);
            if (newrow != -1) {
            m_p.LightPoint(g,newrow,true);
            }
            litrow = newrow;
            // getGraphics can return null when the panel is not displayable, and the context it
            // returns is released here once highlighting is done.
            if (g != null) {
                g.dispose();
            }
 	    textField1.setText(" ");
     	    if (m_nfields > 1){
                textField2.setText(" ");
                textField3.setText(" "); 
            }
            if (m_nfields > 2){
                textField4.setText(" ");
            }
            // Rows are shown from one, so row index 0 displays as 1.
            if (newrow >= 0){
                textField1.setText(Integer.toString(newrow + 1));
            }
            if (m_nfields < 2){
                return true;
            }
            // A coordinate of -32768 is treated as no value and leaves its field blank; the others
            // are formatted using their axis type.
            if (sval[0] != -32768){
                textField2.setText(Misc.ConvertToGeneral(sval[0],m_p.Axistype[0]));
            }
            if (sval[1] != -32768){
                textField3.setText(Misc.ConvertToGeneral(sval[1],m_p.Axistype[1]));
            }
            if (m_nfields < 3){
                return true;
            }
            if (sval[2] != -32768){
                textField4.setText(Misc.ConvertToGeneral(sval[2],m_p.Axistype[2]));
            }    
        return true;
	}
        
        /**
         * Opens the axis settings for this plot, owned by the frame held by the parent's own
         * parent; only the Axes button of a plot tab reaches here.
         */
        void axes(){
            AxisDialog a = new AxisDialog(m_p,m_parent.m_parent.m_parentframe);
            a.show();
        }
}
