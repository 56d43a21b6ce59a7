/**
 * The data and the settings of one analysis. Each Exec class makes one in setup(), its option
 * dialogs edit the settings, and ReadData fills the data from the spreadsheet.
 * -32768 is the missing value and the "not given" code throughout.
 */
public class DialogData1 {

	/** number of rows: maxrows until SetNrows gives the rows read */
	int n;
	/** data columns, filled by StatletBuilder.ReadData */
	double[] x;
	double[] y;
	double[] z;
	/** data matrix, indexed [column][row] */
	double[][] data;
	/** names of the columns of data[][] */
	String[] ColumnName;
	String[] DisplayName;
	/** names of the columns in x, y and z */
	String Dataname = "";
	String Dataname2 = "";
	String Dataname3 = "";
	String Displayname = "";
	String Displayname2 = "";
	String Displayname3 = "";

	/** integer and real options; each Exec seeds its own slots */
	int[] opts = new int[56];
	double[] dopts = new double[55];
	/** statistics requested from Statistics.Stats */
	boolean[] statlist = new boolean[20];
	/** percentiles to compute, in percent; -32768 marks an unused slot */
	double[] percentage = new double[10];

	/** tab waiting to be recomputed, -32768 when nothing is pending */
	int recompute = -32768;
	boolean errorFlag = false;
	boolean nodata = false;
	long lasttimeread = 0;

	/** distribution fitted: 0 none, 1 exponential, 2 extreme value, 3 lognormal, 4 normal, 5 Weibull */
	int ndist = 4;
	/** number of classes, 0 to compute them automatically */
	int nclasses = 0;
	/** class limits of the frequency tables */
	double lowerlim, upperlim;
	/** confidence levels in percent */
	double conflevel1 = 95.0;
	double conflevel2 = 95.0;
	/** alternative hypotheses: 0 not equal, 1 less than, 2 greater than */
	int althyp1 = 0;
	int althyp2 = 0;
	double nullhyp1 = 0.0;
	double nullhyp2 = 1.0;
	/** parameters of the fitted distribution */
	double parm1, parm2, parm3, parm4;
	int transform = 0;
	int transform2 = 0;
	double power = 1.0;
	double power2 = 1.0;
	/** specification limits, -32768 when not given */
	double lowerspec = -32768.0;
	double upperspec = -32768.0;
	double nominal = -32768.0;
	/** axis types of the time series plots: 'N' numeric */
	char xtype = 'N';
	char ytype = 'N';
	int direction = 0;
	boolean fittedline = true;

	public DialogData1(int maxrows) {
		n = maxrows;
		for (int i=0; i<20; i++) statlist[i] = true;
		percentage[0] = 1.0;
		percentage[1] = 5.0;
		percentage[2] = 10.0;
		percentage[3] = 25.0;
		percentage[4] = 50.0;
		percentage[5] = 75.0;
		percentage[6] = 90.0;
		percentage[7] = 95.0;
		percentage[8] = 99.0;
		percentage[9] = -32768.0;
	}

	/** Sets the number of rows to read. */
	public void SetNrows(int nrows) {
		n = nrows;
	}

	public void ConstructX() {
		x = Missing();
	}

	public void ConstructY() {
		y = Missing();
	}

	public void ConstructZ() {
		z = Missing();
	}

	// a column of n missing values: a column that ReadData does not fill stays missing
	double[] Missing() {
		double[] column = new double[n];
		java.util.Arrays.fill(column, -32768.0);
		return column;
	}

	/** Allocates data[ncols][n] and the names of its columns. */
	public void ConstructDataMatrix(int ncols) {
		data = new double[ncols][n];
		ColumnName = new String[ncols];
		DisplayName = new String[ncols];
	}
}
