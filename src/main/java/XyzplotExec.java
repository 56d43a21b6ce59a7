import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.TabPanel;

public class XyzplotExec extends OptionsClass {

//=================================================================================================
//
//  The 3D plot module
//
//=================================================================================================

    private boolean testingmenu=false;    //use this for testing the menu
    int         m_datamode;         //flag as to the data mode
    StatletBuilder        m_sb;
    boolean bugfix=true;

    public int m_apptype;
    public int m_appwidth=600;  //width of the tab panel
    public int m_appheight=400; //height of the tab panel
    int         m_OldNdx;

    KeyPressManagerPanel keyPressManagerPanel1;

    int     maxrows, maxcols;

    public DialogData1 m_data;   // variables associated with dialogs on panels and options

    private FontMetrics m_fm;             //variable used to measure the sizes
    private Misc m_misc = new Misc();


    public XYZScatterplot m_splot = new XYZScatterplot();
    public RandomNumbers m_r = new RandomNumbers();

    int index;

//variables common to all Panels
    int m_nX, m_nY;       //The width and height of a character in pixels
    double  [] result = new double[20];   //results; [0] holds the number of valid cases

    //Data variables
    double xmin, xmax;        //min and max of x over the valid cases
    double ymin, ymax;        //min and max of y over the valid cases
    double zmin, zmax;        //min and max of z over the valid cases

    private Plot m_p1 = new Plot();          //Each of the plots
    private Plot m_p2 = new Plot();
    private Plot m_p3 = new Plot();
    private Plot m_p4 = new Plot();


    boolean [] needUpdate;

    TabPanel tabPanel;     //defines the tab panel


    public XyzplotExec(Applet gui,
                         Frame parentframe,
                         int apptype,
                         int appwidth,
                         int appheight,
                         int maxrows,
                         int maxcols,
                         boolean istest){
//Execution object constructor
    m_parentframe = parentframe;

    m_apptype   =   apptype;
    m_appwidth  =   appwidth;
    m_appheight =   appheight;
    this.maxrows        =   maxrows;
    this.maxcols        =   maxcols;

    if (testingmenu) m_datamode = 2;
    else m_datamode     =   0;

//get size information from the font metrics variable
    FontMetrics fm = gui.getFontMetrics(gui.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');

//Put up a tab panel, so that we can see it
    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(0xC0C0C0));

    gui.add("Statlet",tabPanel);

//set up the statlet builder
    setup();

  }   //end of the method

    public XyzplotExec(Applet gui,
                       Frame parentframe,
                       int apptype,
                       int appwidth,
                       int appheight,
                       int maxrows,
                       int maxcols){
//Execution object constructor
    m_parentframe = parentframe;

    m_apptype   =   apptype;
    m_appwidth  =   appwidth;
    m_appheight =   appheight;
    this.maxrows        =   maxrows;
    this.maxcols        =   maxcols;

    m_datamode     =   1;

//get size information from the font metrics variable
    FontMetrics fm = gui.getFontMetrics(gui.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');

//Put up a tab panel, so that we can see it
    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(0xC0C0C0));

    gui.add("Statlet",tabPanel);

//set up the statlet builder
    setup();

  }   //end of the method

    public XyzplotExec(Frame parentframe,
                         String appname,
                         int apptype,
                         int appwidth,
                         int appheight,
                         int maxrows,
                         int maxcols){
//Execution object constructor
    m_parentframe   = parentframe;

    m_apptype   =   apptype;
    m_appwidth  =   appwidth;
    m_appheight =   appheight;
    this.maxrows        =   maxrows;
    this.maxcols        =   maxcols;

    m_datamode     =   1;

//get size information from the font metrics variable
    FontMetrics fm = parentframe.getFontMetrics(parentframe.getFont());
    m_nY = fm.getHeight();
    m_nX = fm.charWidth('X');

//Put up a tab panel, so that we can see it
    tabPanel = new TabPanel();
    tabPanel.setLayout(null);
    tabPanel.reshape(0,0,m_appwidth,m_appheight);
    tabPanel.setBackground(new Color(0xC0C0C0));

    parentframe.add("Statlet",tabPanel);

//set up the statlet builder
    setup();

  }   //end of the method


    public void setup(){
//sets up the particular gui selections associated with this dialog
    int i;

    m_data =  new DialogData1(maxrows);

    if(m_datamode == 0  || m_datamode == 1) maxcols=3;    //temporary dimension size

//put up the gui
    m_sb = new StatletBuilder( this,
                       tabPanel,
                       m_apptype,
                       m_appwidth,
                       m_appheight,
                       maxrows,
                       maxcols,
                       m_data,
                       m_misc,
                       m_nX,
                       m_nY,
                       m_datamode,  //flag as to the data mode
                       false);


//INITIALIZE CERTAIN VALUES HERE
    m_data.opts[0] = 0;
    m_data.opts[1] = 1;
    m_data.opts[2] = 0;
    m_data.opts[3] = 10;
    m_data.opts[4] = 1;


//add a variable list object if need be.
if (m_datamode != 0) {
       m_sb.AddVariableList();
    }    //finish adding the list if needed

//now add the data inputs
    m_sb.AddNumericField("Z-axis:",true);
    m_sb.AddNumericField("X-axis:",true);
    m_sb.AddNumericField("Y-axis:",true);


//go back and place list
   m_sb.HideOtherLists();


//Define the panel, add it to the list, and add to tabpanel
    m_sb.AddPanel(m_p1,"Static scatterplot",true,false,true,3);

   m_sb.AddPanel(m_p2,"Rotating scatterplot",false,true);
    m_sb.AddPanel(m_p3,"Draftsman's Plot",false,1);
    m_sb.AddPanel(m_p4,"Casement Plot",false,2);


    needUpdate             =   new boolean [20];
    for (i=0; i<needUpdate.length; i++) needUpdate[i]=true;

//in data mode 1, switch to the data sheet tab panel
if (m_datamode==1) tabPanel.showTabPanel(0);  //SETS THE CURRENT PANEL TO THE SPREADSHEET

  }

//========================================================================
//EXECUTION ROUTINES
//========================================================================
    void tabPanel_Action(Event event){
//executes an action associated with the three dimensional plot
    int currpane;
    currpane = tabPanel.getCurrentPanelNdx();

    if (m_datamode==1 && currpane  == 0) {
       //update the tree
        m_sb.UpdateVarList();
    }

    if ((m_datamode==1 || m_datamode==2) && m_OldNdx==0) {    //SWITCHING FROM THE DATASHEET
       //update the tree
        m_sb.UpdateVarList();
    }

    m_OldNdx = currpane;

//this is the fix code for mode #2
    if (bugfix){
        if (m_datamode !=2)return;
        if (currpane !=1)return;
        m_sb.RedrawLists();
        bugfix=false;
    }

    return;
  } //end of the method


    public void callCompute(int panel,boolean refreshonly){

        if (!refreshonly) {compute(panel,refreshonly);}
        else {
        if (panel<=0) return;

        if (refreshonly) {
        //  check to see if update is needed
            if (!needUpdate[panel]) return;
        }
        compute(panel,refreshonly);

        }
  }


    public void compute(int panel, boolean refreshonly){
  //compute results for each of the panels
    int i;

//reset the flag that forces a read, so that the next
//time, a reread will only occur if the recompute is changed
    m_data.recompute=-32768;

    if (panel == 0) panel=-1;       //panel=-1 indicates that we want new data read for
                        //all of the panels
    if (panel ==-1) {
        m_data.errorFlag = false;
        ReadData();  //READ THE DATA
    }

//determine the overall number of cases of nonmissing data
    int validdata;
    validdata=0;
    for (i=0; i<m_data.n; i++) {
        if (m_data.x[i] != -32768.0 &&
            m_data.y[i] != -32768.0 &&
            m_data.z[i] != -32768.0) validdata++;
    } //check for nonmissing data
    result[0]   =   validdata;      // save to a results array
    if (validdata<1){
      if (panel > 0) m_misc.ErrorMessage("No valid data to plot.",
                                           m_parentframe);
        m_data.errorFlag   =   true;
    }

//find the minimum and maximum values in each variable
        boolean firsttime=false;

        for (i=0, firsttime=true; i<m_data.n; i++){   // loop over the number of cases
          if (m_data.x[i] == -32768.0 ||  // check for missing
              m_data.y[i] == -32768.0 ||  // check for missing
              m_data.z[i] == -32768.0) continue;   //go to the next case

            if(firsttime){  //if it is the first
                xmin    =   m_data.x[i];                //intialize max and min
                xmax    =   m_data.x[i];                //to the selected variable in question
                ymin    =   m_data.y[i];
                ymax    =   m_data.y[i];
                zmin    =   m_data.z[i];
                zmax    =   m_data.z[i];
                firsttime   =   false;
            }                                                      //otherwise check
            else{
                if (m_data.x[i] < xmin) xmin    =   m_data.x[i];
                if (m_data.x[i]  > xmax) xmax    =   m_data.x[i];

                if (m_data.y[i] < ymin) ymin    =   m_data.y[i];
                if (m_data.y[i]  > ymax) ymax    =   m_data.y[i];

                if (m_data.z[i] < zmin) zmin    =   m_data.z[i];
                if (m_data.z[i]  > zmax) zmax    =   m_data.z[i];
            }
        }   //check across each variable


//indicate that a panel in the group is up to date
    if ( panel == -1) {
        for (i=0; i<20; i++) needUpdate[i] = true;     //ask all panels for their data
    }
    else {
        needUpdate[panel] = false;    //only ask the current panel
    }

//call the panels, and let them make the calculations they need
    if (panel==1) ComputePanel1(); //Static scatterplot
    if (panel==2) ComputePanel2(); //Rotating scatterplot
    if (panel==3) ComputePanel3(); //Draftsman's plot
    if (panel==4) ComputePanel4(); //Casement plot

//if you are just changing a single panel, repaint it
    if (panel>0) {
        if (panel==2) {
               m_sb.rPanel.repaint();
          }
      else  m_sb.gPanel[panel].repaint();
    }

  } //end of method



    public void ComputePanel1(){
//static 3D scatterplot

    if (m_data.errorFlag) {
        m_p1.Gron();
        m_p1.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.00);
        m_p1.Groff();
        return;
    }

    int validdata = (int)(.5+result[0]);


    m_splot.CreateXYZScatterplot(m_p1,
                     m_data.x,
                     m_data.y,
                     m_data.z,
                     m_data.n,
                     m_data.Displayname2,
                     m_data.Displayname3,
                     m_data.Displayname,
                     xmin,
                     xmax,
                     ymin,
                     ymax,
                     zmin,
                     zmax,
                     validdata,    //number of nonmissing
                     m_data.opts[0],
                     m_data.opts[1],
                     m_data.opts[2]);
    }



    public void ComputePanel2(){
//rotating 3D scatterplot

    if (m_data.errorFlag) {
        m_p2.Gron();
        m_p2.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.00);
        m_p2.Groff();
        return;
    }

    int validdata = (int)(.5+result[0]);

    m_splot.CreateXYZScatterplot(m_p2,
                     m_data.x,
                     m_data.y,
                     m_data.z,
                     m_data.n,
                     m_data.Displayname2,
                     m_data.Displayname3,
                     m_data.Displayname,
                     xmin,
                     xmax,
                     ymin,
                     ymax,
                     zmin,
                     zmax,
                     validdata,    //number of nonmissing
                     m_data.opts[0],
                     m_data.opts[1],
                     m_data.opts[2]);
    }



    public void ComputePanel3(){
//draftsman's plot

    if (m_data.errorFlag) {
        m_p3.Gron();
        m_p3.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.00);
        m_p3.Groff();
        return;
    }

            int validdata = (int)(.5+result[0]);


    m_splot.CreateDraftsman(m_p3,
                     m_data.x,
                     m_data.y,
                     m_data.z,
                     m_data.n,
                     m_data.Displayname2,
                     m_data.Displayname3,
                     m_data.Displayname,
                     xmin,
                     xmax,
                     ymin,
                     ymax,
                     zmin,
                     zmax,
                     validdata);    //number of nonmissing
    }



    public void ComputePanel4(){
//casement plot

    if (m_data.errorFlag) {
        m_p4.Gron();
        m_p4.Wput(Misc.DataErrorMessage,2,0.1,0.9,0.00);
        m_p4.Groff();
        return;
    }
    int validdata = (int)(.5+result[0]);

    m_splot.CreateCasementPlot(m_p4,
                     m_data.x,
                     m_data.y,
                     m_data.z,
                     m_data.n,
                     m_data.Displayname2,
                     m_data.Displayname3,
                     m_data.Displayname,
                     xmin,
                     xmax,
                     ymin,
                     ymax,
                     zmin,
                     zmax,
                     validdata);    //number of nonmissing

    }



    public boolean ReadData(){
//reads in data from the spreadsheet

    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());

//run the construct function of the data so that I can store in the data
    m_data.ConstructX();
    m_data.ConstructY();
    m_data.ConstructZ();

//read each of the variables from the spreadsheet
    m_data.Dataname = m_sb.GetColumnName(0);   //need the true names of the columns
    m_data.Displayname = m_sb.GetDisplayName(0);
    m_data.Dataname2 = m_sb.GetColumnName(1);
    m_data.Displayname2 = m_sb.GetDisplayName(1);
    m_data.Dataname3 = m_sb.GetColumnName(2);
    m_data.Displayname3 = m_sb.GetDisplayName(2);

    m_sb.ReadData(0, m_data.Dataname, m_data.z, m_data.n);      //read z
    m_sb.ReadData(1, m_data.Dataname2, m_data.x, m_data.n);     //read x
    m_sb.ReadData(2, m_data.Dataname3, m_data.y, m_data.n);     //read y

    m_data.lasttimeread=System.currentTimeMillis();

    return true;

 }  //end of the method




    public boolean handleEvent(Event event){
    //check tabpanel actions

    if(event.target==tabPanel && event.id==Event.ACTION_EVENT){
        tabPanel_Action(event);
        return true;
    }

    return false;
  }


    public String Interpret (int panel){
//help text for each panel
    String temp="";
    switch (panel) {
    case 0:

    temp+="This applet creates a scatterplot or lineplot of the data values in three columns. ";
    temp+="Each of the tabs creates a different view of the data. ";

    break;

    case 1: //  Static scatterplot
    temp+="This plot shows the "+Misc.toString(result[0])+" pairs of values. ";
    temp+="To draw lines from the points to any face of the cube, press the Options button. ";
    temp+="Pressing any of the arrows will rotate the cube by 5 degrees in the indicated direction. ";
    temp+="Pressing the button labeled with an X will return the plot to the original viewpoint. ";
    break;

    case 2: //  Rotating scatterplot
    temp+="This plot shows the "+Misc.toString(result[0])+" pairs of values. ";
    temp+="Pressing an arrow starts the plot spinning in the specified direction. ";
    temp+="Pressing the arrow again stops the plot spinning in that direction. ";
    temp+="Pressing the button labeled with an X stops the spinning and returns the plot to the original viewpoint. ";
    break;

    case 3: //  Draftsman's Plot
    temp+="This display shows a top, front and side view of the 3D scatterplot in the form:\n\n";
    temp+="    top\n\n";
    temp+="    front    side\n\n";
    temp+="If you click on any point with the mouse, it will be highlighted in all of the plots. ";

    break;

    case 4: //  Casement Plot
    temp+="This plot shows a set of panes, each of which contains a scatterplot of "+m_data.Displayname3+
        " versus "+m_data.Displayname2+". ";
    temp+="Each pane contains points falling within a different range of values for "+m_data.Displayname+", as indicated along the top of the plot. ";
    temp+="The panes correspond to slices of the 3-D scatterplot, where the slices are made along the vertical axis. ";
    break;
    }   //end of interpretation

    return temp;
  }


    public void optionsDialog (int panel) {
//this routine creates the dialogs associated with each
//of the associated panels
        switch (panel) {
        case 1:
            {
             Plottype3DDialog d = new Plottype3DDialog(m_data,
                                     m_parentframe,
                                     panel);
             d.show();
        }
          break;
        }   //end of the select
      return;
  }



//============================================================================
//THE EXAMPLE ROUTINE FOR EXAMPLE OBJECTS
//============================================================================
    public void example (){
//clear the spreadsheet
    m_sb.mySS.clearSpreadsheet();
//stuff the first column
    double [] x = new double [100];
    for (index=0; index<100; index++) {
        x[index] = m_r.RNormal(10,2);
        x[index] = Misc.FixedDouble(x[index],2);
    }
    m_sb.FillColumn(0,100,x);
    m_sb.SetColumnName(0,"Z");

    for (index=0; index<100; index++) {
        x[index] = m_r.RNormal(10,2);
        x[index] = Misc.FixedDouble(x[index],2);
    }
    m_sb.FillColumn(1,100,x);
    m_sb.SetColumnName(1,"X");

    for (index=0; index<100; index++) {
        x[index] = m_r.RNormal(10,2);
        x[index] = Misc.FixedDouble(x[index],2);
    }
    m_sb.FillColumn(2,100,x);
    m_sb.SetColumnName(2,"Y");
    m_sb.UpdateVarList();

  } //end of the method

}
