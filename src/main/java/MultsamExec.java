import java.applet.Applet;
import java.awt.Frame;

//The analyses of OnewayExec with each sample in its own column of the data sheet.
//apptype 0=completely randomized design, 1=randomized block design (each row is a block)
public class MultsamExec extends OnewayExec {

    int nrows;    //number of spreadsheet rows read

    public MultsamExec(Applet applet,Frame parentFrame, int appType,int appWidth,int appHeight,int nrows,int ncols,boolean test) {
    super(applet,parentFrame,appType,appWidth,appHeight,nrows,ncols,test);
    }

    public MultsamExec(Frame parentFrame, String title, int appType, int appWidth, int appHeight, int nrows, int ncols){
    super(parentFrame,title,appType,appWidth,appHeight,nrows,ncols);
    }

    //Keeps one column for each sample
    void SetDataColumns() {
    } //end SetDataColumns

    void AddDataFields() {
    m_sb.AddMultipleNumericField("Samples:",maxcols);
    } //end AddDataFields

    int DataRow(int j) {
    return j%nrows+1;
    } //end DataRow

  //Reads the sample columns and stacks them column by column into the data, level code and block code that OnewayExec uses
  public boolean ReadData() {
    int i,j;
    double[][] column;
    String[] name;

    m_data.SetNrows(m_sb.mySS.getMaxRowUsed());
    m_data.ConstructDataMatrix(maxcols);
    for (i=0; i<maxcols; i++) {
      m_data.ColumnName[i]=m_sb.GetColumnName(i);
      m_data.DisplayName[i]=m_sb.GetDisplayName(i);
      m_sb.ReadData(i,m_data.ColumnName[i],m_data.data[i],m_data.n);
    } //next i
    column=m_data.data;
    name=m_data.DisplayName;
    nrows=m_data.n;

    m_data.SetNrows(nrows*maxcols);
    sortindex=new int[m_data.n];
    groupcount=new int[m_data.n];
    grouplabel=new String[m_data.n];
    blocklabel=new String[m_data.n];
    factorlevel=new String[m_data.n];
    blocklevel=new String[m_data.n];
    m_data.ConstructDataMatrix(3);

    for (i=0; i<maxcols; i++)
     for (j=0; j<nrows; j++) {
      m_data.data[0][j+i*nrows]=column[i][j];
      factorlevel[j+i*nrows]=name[i];              //the sample is the level
      blocklevel[j+i*nrows]=Integer.toString(j+1); //the row is the block
    } //next j
    m_data.DisplayName[0]="Data";
    m_data.DisplayName[1]="Sample";

    m_data.lasttimeread=System.currentTimeMillis();
    return true;
  } //end ReadData

  String InterpretInput() {
  String str1;
  str1="Enter the data for each group into a separate column. ";
  if (m_apptype==1) {
    str1+="Each row is a block: enter the data values that fall in the same block into the same row. ";
  }
  return str1;
  } //end InterpretInput

  public void example() {
  //Erase all old data
  m_sb.mySS.clearSpreadsheet();

  m_sb.FillColumn(0,8,materiala);
  m_sb.SetColumnName(0,"Material A");
  m_sb.FillColumn(1,8,materialb);
  m_sb.SetColumnName(1,"Material B");
  m_sb.FillColumn(2,8,materialc);
  m_sb.SetColumnName(2,"Material C");
  m_sb.FillColumn(3,8,materiald);
  m_sb.SetColumnName(3,"Material D");

  m_sb.UpdateVarList();
  } //end example

} //end class MultsamExec
