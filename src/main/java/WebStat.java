/*
 * Applet that reads a count of statlets and, for each index from 0, the classname, name,
 * menugroup, menusubgroup and rank parameters, then opens a WebFrame with them. The class names go
 * into an array and the other four values into vectors kept index-aligned by adding null for each
 * missing value.
 */
import java.applet.Applet;
import java.awt.Event;
import java.util.Vector;

import symantec.itools.lang.Context;

public class WebStat extends Applet
{
    private final String PARAM_count = "count";
    private final String PARAM_classname = "classname";
    private final String PARAM_name = "name";
    private final String PARAM_menugroup = "menugroup";
    private final String PARAM_menusubgroup = "menusubgroup";
    private final String PARAM_rank = "rank";

    private String[] sNames;
    private Vector NVector;
    private Vector GNVector;
    private Vector SGNVector;
    private Vector RVector;

    /**
     * Parameter names listed here lack the index suffix that init appends, e.g. name0 and rank0
     * for the first statlet.
     */
    public String[][] getParameterInfo()
    {
        String[][] info = {
               {PARAM_count, "int", "number of statlets"},
               {PARAM_classname, "String", "class name"},
               {PARAM_name, "String", "name"},
               {PARAM_menugroup, "String", "menu group"},
               {PARAM_menusubgroup, "String", "menu subgroup"},
	       {PARAM_rank, "int", "rank"},
        };
        return info;
    }

    public void init()
    {
	super.init();

	Context.setDocumentBase(getDocumentBase());
	setLayout(null);
	addNotify();
	resize(426,266);

        int count = 0;
        String param;

        // A missing count leaves 0, so no statlet parameters are read and sNames stays null; a
        // non-numeric count makes parseInt throw NumberFormatException.
        param = getParameter(PARAM_count);
        if (param != null)
                count = Integer.parseInt(param);

        if (count > 0)
                sNames = new String[count];

        NVector = new Vector();
        GNVector = new Vector();
        SGNVector = new Vector();
        RVector = new Vector();
	for (int i = 0; i < count; ++i)
	{
              // For count 2 this reads classname0 and classname1; a missing one leaves null in
              // that array slot.
              param = getParameter(PARAM_classname + i);
              if (param != null)
                  sNames[i] = param;
              else
                  System.err.println("Missing classname paramter for statlet #" + (i + 1));

              param = getParameter(PARAM_name + i);
              if (param != null)
                  NVector.addElement(param);
              else
              {
                  System.err.println("Missing name parameter for statlet #" + (i + 1));
                  NVector.addElement(null);
              }

              param = getParameter(PARAM_menugroup + i);
              if (param != null)
                  GNVector.addElement(param);
              else
              {
                  System.err.println("Missing menugroup parameter for statlet #" + (i + 1));
                  GNVector.addElement(null);
              }

              // An empty subgroup is treated like a missing one, stored as null with no warning.
              param = getParameter(PARAM_menusubgroup + i);
              if (param != null && param.length() != 0)
                  SGNVector.addElement(param);
              else
                  SGNVector.addElement(null);

              // new Integer throws NumberFormatException on a rank that is not a whole number.
              param = getParameter(PARAM_rank + i);
              if (param != null)
                  RVector.addElement(new Integer(param));
              else
              {
                  System.err.println("Missing rank parameter for statlet #" + (i + 1));
                  RVector.addElement(null);
              }
	}

        // The frame gets these same vector objects and a reference back to this applet through
        // setParent.
        WebFrame MyWebFrame = new WebFrame(sNames, NVector, GNVector, SGNVector, RVector);
        MyWebFrame.setBackground(new java.awt.Color(0xc0c0c0));
        MyWebFrame.setParent(this);
        MyWebFrame.show();
    }

    /**
     * Adds no handling of its own; every event goes to Applet's default handling.
     */
    public boolean handleEvent(Event event)
    {
    	return super.handleEvent(event);
    }
}
