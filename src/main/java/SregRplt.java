/**
 * Draws a residual plot for a straight-line fit y = Stats[0] + Stats[1]*x, computed on values
 * passed through SregPlot.SregTransform. CreateSregRplt counts rows where both X and Y are
 * present, scans them to size the residual axis and, for plots against predicted values, the
 * horizontal axis, then draws axes, titles and two line sets: one point per complete row and a
 * two-point line at residual 0. iResType 1 selects studentized residuals, any other value ordinary
 * ones; iPlotType 0, 1 and 2 put X, predicted value or row number on the horizontal axis.
 */
public class SregRplt 
{
	double DMISSV = -32768.;
    private Distributions m_d;

public void CreateSregRplt(Plot iPlot, double[] XVal, double XField[], int iTotalData,
							String sXField, String sYField, 
							double[] Stats, 
							double YFieldScale_f, double YFieldScale_l, int iXTransform,
							Distributions r, SregPlot splot, int iResType, int iPlotType)
{
	int iDataRead_cnt = 0;
	for (int i=0;i<iTotalData;++i)
	{
		// skip missing rows
		if (XVal[i]!=DMISSV && XField[i]!=DMISSV)
			iDataRead_cnt++;
	}

	iPlot.Gron();

	
	// Both residual bounds start at 0, so the vertical axis always includes the zero line drawn
	// last.
	double MaxE = 0, MinE = 0.0;
	double dX_MinVal = DMISSV;
	double dX_MaxVal = DMISSV;
	// One-based number of the last complete row, used as the right end of the row-number axis; if
	// that row has index 7, the axis runs from 1 to 8.
	double dMaxVal = 0.0; // last row number with data
	int i;
	for (i=0;i<iTotalData;++i)
	{
		if (XVal[i]!=DMISSV && XField[i]!=DMISSV)
		{
			dMaxVal = i+1;
			if (splot.SregTransform(XVal[i],iXTransform,0)!=DMISSV)
			{
				double resid;
				if (iResType==1) // studentized
					resid = studentize(XVal[i],XField[i],Stats,iXTransform,iDataRead_cnt,splot);
				else
					resid = ComputeResidual(XVal[i],XField[i],Stats,iXTransform,splot);
				MinE=(resid<MinE && resid!=DMISSV)?resid:MinE;
				MaxE=(resid>MaxE)?resid:MaxE;
			}
		}
	}
	iPlot.Setaxis(2,MinE,MaxE,'N');

	// determine max and min for predicted values
	// in the case of residual vs predicted plot
	if (iPlotType==1) // residual vs predicted
	{
		for (i=0;i<iTotalData;++i)
		{
			if (XVal[i]!=DMISSV && XField[i]!=DMISSV)
			{
				double pred = ComputePredicted(XVal[i],Stats,iXTransform,splot);
				// DMISSV marks that no prediction has been seen yet, so the first one seeds both
				// bounds.
				if (dX_MinVal==DMISSV)
				{
					dX_MinVal=pred;
					dX_MaxVal=pred;
				}
				else
				{
					dX_MinVal=(pred<dX_MinVal)?pred:dX_MinVal;
					dX_MaxVal=(pred>dX_MaxVal)?pred:dX_MaxVal;
				}
			}
		}
	}

	if (iPlotType==0) // residual vs X
		iPlot.Setaxis(1,YFieldScale_f,YFieldScale_l,'N');
	else if (iPlotType==1) // residual vs predicted
		iPlot.Setaxis(1,dX_MinVal,dX_MaxVal,'N');
	else // residual vs casenumber
		iPlot.Setaxis(1,1.0,dMaxVal,'N');

	iPlot.Grid(true,true);	
	int NumTicks = iPlot.cnttic(iPlot.PC[1]/(iPlot.Xtick[0]-1.0));
	iPlot.Drawaxis(1,(int) (iPlot.Xtick[0]-1.0), NumTicks, 0);
	NumTicks = iPlot.cnttic(iPlot.PC[3]/(iPlot.Ytick[0]-1.0));
	iPlot.Drawaxis(2,(int) (iPlot.Ytick[0]-1.0), NumTicks, 0);

    if (iPlotType==0) // residual vs X
	    iPlot.SetTitle(sXField,1);
	else if (iPlotType==1) // residual vs predicted
		iPlot.SetTitle("predicted "+sYField,1);
	else if (iPlotType==2) // residual vs casenumber
	   	iPlot.SetTitle("row number",1); 

	iPlot.SetTitle("Residual",2);
	if (iResType==1)
	    iPlot.SetTopTitle("Studentized Residuals","");
	else
	    iPlot.SetTopTitle("Ordinary Residuals","");
	iPlot.Drawtop();

	iPlot.Drawmarks(1,1,1);
	iPlot.Drawmarks(2,1,1);

	iPlot.SetNumLineSets(2);
	// skip missing rows
	iPlot.SetNumLines(iDataRead_cnt+2);
	iPlot.AddLineSet(iDataRead_cnt,0,1);
	for (i=0;i<iTotalData;++i)
	{
		if (XVal[i]!=DMISSV && XField[i]!=DMISSV)
		{
			double resid;
			if (iResType==1) // studentized
				resid = studentize(XVal[i],XField[i],Stats,iXTransform,iDataRead_cnt,splot);
			else
				resid = ComputeResidual(XVal[i],XField[i],Stats,iXTransform,splot);
			double pred = ComputePredicted(XVal[i],Stats,iXTransform,splot);
			if (iPlotType==0) // residual vs X
				iPlot.AddLine(XVal[i],resid,i);
			else if (iPlotType==1) // residual vs predicted
				iPlot.AddLine(pred,resid,i);
			else if (iPlotType==2) // residual vs casenumber
				iPlot.AddLine(i+1,resid,i);
		}
	}
	iPlot.AddLineSet(2,1,0);
	for (i=0;i<2;++i)
		iPlot.AddLine(iPlot.PC[0]+i*iPlot.PC[1],0.0,i);

	iPlot.Groff();
}

// studentized residual of one observation; needs more than 3 data rows
public double studentize(double XVal, double YVal, double[] Stats, 
							int iTransform, int iDataRead_cnt, SregPlot splot)
{
	double res,denomicand,sqrtarg,temp1,f_res;
	
	if (iDataRead_cnt<=3)
		return DMISSV;
	
	double x = splot.SregTransform(XVal,iTransform,0);

	res = ( (splot.SregTransform(YVal,iTransform,1)) - (Stats[0]+(Stats[1]*x)) );
     
	// Term 1/Stats[3] + (x - Stats[5])^2/Stats[4]; if it equals 1, the next line divides by zero.
	denomicand = (  1/Stats[3] + (x-Stats[5])*(x-Stats[5])/Stats[4] );

	temp1 = (  (Stats[3]-2)*Stats[2]*Stats[2]-(res*res)/(1-denomicand)  );
	// Dividing by Stats[3]-3 is why studentize returns DMISSV for three or fewer rows read; a
	// negative estimate is clamped to 0, and 0.0 is then returned instead of dividing by zero.
	sqrtarg = temp1/(Stats[3]-3);
	sqrtarg=(sqrtarg>0)?sqrtarg:0;
	if (sqrtarg>0)
		temp1=Math.sqrt(sqrtarg);
	else
		temp1=0;
	
	if (temp1>0)
		return res/(temp1*Math.sqrt(1-denomicand));
	else
		return 0.0;
}

public double ComputeResidual(double XVal, double YVal, double[] Stats, 
							  int iTransform, SregPlot splot)
{
	double x = splot.SregTransform(XVal,iTransform,0);
	
	return (splot.SregTransform(YVal,iTransform,1)) - (Stats[0]+(Stats[1]*x));
}

public double ComputePredicted(double XVal, double[] Stats, 
							   int iTransform, SregPlot splot)
{
	double x = splot.SregTransform(XVal,iTransform,0);

	double v = Stats[0]+(Stats[1]*x);

	// The fit is evaluated on transformed X and mapped back through SregInvTransform, so
	// predictions are on the original Y scale while residuals stay on the transformed one.
	return splot.SregInvTransform(v,iTransform,1);
}

} // class SregRplt
