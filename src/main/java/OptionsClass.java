import java.awt.Frame;

public class OptionsClass {

	Frame m_parentframe;

	/**
	 * Dialog for specifying display options.
	 *
	 * @param	type <br>
	 *			0 - output display <br>
	 *			1 - plot display <br>
	 */
	public void optionsDialog(int type) {}

	/**
	 * Dialog for specifying factor levels.
	 *
	 * @param	type <br>
	 *			0 - no replication <br>
	 *			1 - factorial design data <br>
	 *			2 - mixed factorial design data <br>
	 */
	public void factorsDialog(int type) {}

/**
 * Interprets the meaning of the specified alpha value.
 *
 * @param alpha Probability level.
 * @return String describing the precision of the tests. */
public String Interpret(int alpha) { return ""; }

/** Load an example into the analysis window. */
public void example() {}

   	void callCompute(int initState, boolean showDialog) {}

/** 
 * Clips the input data columns to contain only non-missing values.
 *
 * @param n The number of total values in a column.
 */
 	public void clip(int n) {}
  
	int maxrows;
	int maxcols;

}
