/**
 * Turns a value array into bar, cumulative Pareto and pie chart drawings on a Plot, skipping
 * entries equal to the missing-value marker. Each method first sums the non-missing values. It
 * then opens drawing with Gron, sets axes and titles, and declares how many block, line or slice
 * sets it will add. The shapes are added in one pass over the data, and drawing is closed with
 * Groff. Pareto ordering reads the index table from Statistics.IndexTable from its last entry
 * backwards.
 */
public class BarchartPlot{
	/**
	 * Any entry of V or W equal to this marker is left out of counts, sums, extents and drawing.
	 */
	double DMISSV=-32768;

	public void CreateBarchartPlot(Plot Pl, double V[], double W[], String ST[],
			int nval,int Ipareto,String title,String xlab,String ylab, int Hori, Statistics S,int Perc,int StackFlag,double Baseline, int ErrFlag)
	{
		int i,n,n1;
		double max,min,sum,val;

		n1=0; n=0;
		sum=0.0; max=0; min=0; val=0;
		// n counts the non-missing values and sum is their total; n1 counts those that also have a
		// non-missing W, the error-bar length.
		for(i=0;i<nval;i++)
			if(V[i]!=DMISSV) { n=n+1;
			sum=sum+V[i]; if(W[i]!=DMISSV) n1=n1+1;
		}
		// A zero total would make the percentage division below divide by zero, so percentage mode
		// is turned off.
		if(sum==0) Perc=0;
		// Stacked bars get no error bars, and they always put their labels in the legend.
		if(StackFlag==1) n1=0;
		int Alflag=0; // align labels left 
		if(StackFlag==1) Alflag=1;

		int Index[]=new int[nval];
		S.IndexTable(V,nval,Index,false);

		Pl.Gron();


		//Setting up the axes
		// Vertical and horizontal flag 0=vert; 1=horiz
		if(StackFlag==1) Baseline=0;
		// The value range starts at Baseline so the baseline is always inside it; Baseline 0 with
		// values 3 and -2 gives min -2 and max 3.
		max=Baseline; min=Baseline;
		String title1="";
		int htflag=0;
		for(i=0;i<nval;i++) {
			if(V[i]!=DMISSV) {
				if (V[i]<min) min=V[i];
				if (V[i]>max) max=V[i];
				String strg=ST[i].trim();
				if(strg.length()>htflag) htflag=strg.length();
			}
		}
		// An error bar extends the range away from the baseline: V=5, W=2 above the baseline
		// pushes max to at least 7.
		if (n1>0) {
			for(i=0;i<nval;i++) {
				if(V[i]!=DMISSV&&W[i]!=DMISSV) {
					if((V[i]>=Baseline)) {
						val=V[i]+W[i];
						if(val>max) max=val;
					}
					else {
						val=V[i]-W[i];
						if(val<min) min=val;
					}
				}
			}
		}
		// Horizontal charts whose longest trimmed label has more than 2 characters move their
		// labels into the legend.
		if(Hori==1&&htflag>2) Alflag=1;
		// Stacked bars and the Pareto running total both reach the full sum, so the value axis
		// must too.
		if (Perc==0&&StackFlag==1) max=sum;
		if (Ipareto==1) max=sum;
		if(Perc==1) {
			min=0;
			// The largest value is rescaled to a percentage, e.g. 20 out of a sum of 80 gives 25.
			if(StackFlag==0) max=100*max/sum; // Percentages, no stacking
			else max=100; // Percentages, stacking
		}
 
		if(Hori==0) {
			Pl.Setaxis(1,min,max,'N');
			// A category axis of 0 to n+1 puts bars at positions 1 to n with a half gap at each
			// end; a stack is one column centred on 0.
			if(StackFlag==0) Pl.Setaxis(2,0,n+1,'N');
			else Pl.Setaxis(2,-0.5,0.5,'N');
		}
		else {
			Pl.Setaxis(2,min,max,'N');
			if(StackFlag==0) Pl.Setaxis(1,0,n+1,'N');
			else Pl.Setaxis(1,-0.5,0.5,'N');
		}

		int cntover=Pl.cnttic(Pl.PC[1]/(Pl.Xtick[0]-1));
		if(Hori==0) Pl.Drawaxis(1,(int)(Pl.Xtick[0]-1),cntover,0); // y-axis
		else Pl.Drawaxis(1,1,1,0); // y-axis
		cntover=Pl.cnttic(Pl.PC[3]/(Pl.Ytick[0]-1));
		if(Hori==1) Pl.Drawaxis(2,(int)(Pl.Ytick[0]-1),1,0); // x-axis
		else Pl.Drawaxis(2,1,1,0); // x-axis

		if(Hori==0) Pl.Grid(false,true);
		else Pl.Grid(true,false);
		if(Hori==0) {
			if(Perc==1) Pl.SetTitle("Percentage",1);
			else Pl.SetTitle(xlab,1);
		}
		else {
			if(Perc==1) Pl.SetTitle("Percentage",2);
			else Pl.SetTitle(xlab,2);
		}

		if(Ipareto!=1) Pl.SetTopTitle("Barchart for "+title,"");
		else Pl.SetTopTitle("Pareto Chart for "+title,"");
		Pl.Drawtop();
		if (Hori==0) Pl.Drawmarks(1,1,1);
		else Pl.Drawmarks(2,1,1);

		// In legend mode each value needs a second block for its colour swatch, hence 2n.
		if(Alflag==0) {
			Pl.SetNumBlockSets(n);
			Pl.SetNumBlocks(n);
		}
		else {
			Pl.SetNumBlockSets(2*n);
			Pl.SetNumBlocks(2*n);
		}
		// One set of 2 points is for the baseline line and Pareto adds a set for the running
		// total. Each error bar takes a 2-point whisker set, plus a 2-point cap set when ErrFlag
		// is 0. For example, n1=3 with ErrFlag 0 and no Pareto gives 7 sets and 14 lines.
		if(n1==0) {
			if(Ipareto==0) {
				Pl.SetNumLineSets(1);
				Pl.SetNumLines(2);
			}
			else {
				Pl.SetNumLineSets(2);
				Pl.SetNumLines(2+n);
			}
		}
		else {
			if(ErrFlag==0) {
				Pl.SetNumLineSets(1+2*n1+(Ipareto==1?1:0));
				Pl.SetNumLines(2+4*n1+(Ipareto==1?n:0));
			}
			else {
				Pl.SetNumLineSets(1+n1+(Ipareto==1?1:0));
				Pl.SetNumLines(2+2*n1+(Ipareto==1?n:0));
			}
		}
		if(Ipareto==1) {
			// The running-total line set is opened once here; its points are added one per bar
			// inside the loop.
			Pl.AddLineSet(n,1,0);
		}
		val=0;
		int ntot=n; // number of non-missing values
		int Lab[]=new int[nval]; // data index for each label, in data order
		n=0;
		// Lab lists the data index of each non-missing value in data order, so the k-th label
		// matches the k-th drawn bar when not in Pareto order.
		for(i=0;i<nval;i++) if(V[i]!=DMISSV) Lab[n++]=i;
		n=0; // index for labels
		for(i=0;i<nval;i++) {
			int j;
			// Pareto takes bars from the end of the index table; horizontal stacks walk the data
			// backwards.
			if (Ipareto==1) j=Index[nval-i-1];
			else {
				if(Hori==1&&StackFlag==1) j=nval-i-1; 
				else j=i;
			}
			if(V[j]==DMISSV) continue;
			
			if(Hori==1&&StackFlag==1) Pl.AddBlockSet(1,ntot-n-1); 
			else Pl.AddBlockSet(1,n);
			double cl; // Position for bar and label
			// With Hori 0 the positions count down from ntot, so with 3 bars the first sits at 3
			// and the last at 1; otherwise they run 1 to ntot.
			if(Hori==0) cl=ntot-n;
			else cl=n+1;

			double ptv=V[j];
			if (Perc==1) ptv=100*ptv/sum;
			if(StackFlag==0) {
				if(Hori==0) {
					// The bar fills 0.8 of a category unit and runs from Baseline to the value.
					Pl.AddBlock(Baseline,cl-0.4,ptv,cl+0.4); 
				}
				else {
					Pl.AddBlock(cl-0.4,Baseline,cl+0.4,ptv);
				}
			}
			else { // do stacking
				// Each stacked segment starts at the running total, so values 2 and 3 give
				// segments 0 to 2 and 2 to 5.
				if(Hori==0) Pl.AddBlock(val,-0.4,val+ptv,0.4);
				else Pl.AddBlock(-0.4,val,0.4,val+ptv);
			}
			val=val+ptv;
			if(n1>0&&W[j]!=DMISSV) {
				Pl.AddLineSet(2,1,0); 
				if(Hori==0) {
					Pl.AddLine(ptv,cl,-1);
					// The whisker leaves the bar end in the direction away from the baseline.
					if(ptv>=Baseline) Pl.AddLine(ptv+W[j],cl,-1);
					else Pl.AddLine(ptv-W[j],cl,-1);
				}
				else {
					Pl.AddLine(cl,ptv,-1);
					if(ptv>=Baseline) Pl.AddLine(cl,ptv+W[j],-1);
					else Pl.AddLine(cl,ptv-W[j],-1);
				}
				if(ErrFlag==0) { // add vertical bars of error Ranges
					Pl.AddLineSet(2,1,0); 
					if(Hori==0) {
						if(ptv>=Baseline) {
							// The cap is a crossbar of half-width 0.12 at the whisker end.
							Pl.AddLine(ptv+W[j],cl-0.12000000000000002,-1);
							Pl.AddLine(ptv+W[j],cl+0.12000000000000002,-1);
						}
						else {
							Pl.AddLine(ptv-W[j],cl-0.12000000000000002,-1);
							Pl.AddLine(ptv-W[j],cl+0.12000000000000002,-1);
						}
					}
					else {
						if (ptv>=Baseline) {
							Pl.AddLine(cl-0.12000000000000002,ptv+W[j],-1);
							Pl.AddLine(cl+0.12000000000000002,ptv+W[j],-1);
						}
						else {
							Pl.AddLine(cl-0.12000000000000002,ptv-W[j],-1);
							Pl.AddLine(cl+0.12000000000000002,ptv-W[j],-1);
						}
					}
				}
			}
			if (Ipareto==1) {
				// The Pareto point sits at the running total, placed at one edge of the bar.
				if(Hori==0) Pl.AddLine(val,cl-0.4,-1);
				else Pl.AddLine(cl+0.4,val,-1);

			}
			if(Alflag==1) { // draw labels
				// Legend rows step down by one Legpos[3] per label, starting 0.85 rows below
				// Legpos[1]. The swatch corners are mapped into plot units as PC[0]+PC[1]*x and
				// PC[2]+PC[3]*y.
				double xnow=Pl.Legpos[0]+Pl.Legpos[2];
				double ynow=Pl.Legpos[1]-(0.85+n)*Pl.Legpos[3];
				Pl.AddBlockSet(1,n); 
				Pl.AddBlock(Pl.PC[0]+Pl.PC[1]*(xnow-0.07),Pl.PC[2]+Pl.PC[3]*(ynow-0.04),Pl.PC[0]+Pl.PC[1]*(xnow-0.02),Pl.PC[2]+Pl.PC[3]*(ynow+0.04));
				Pl.Wput(ST[Ipareto==1?j:Lab[n]].trim(),12,xnow,ynow,0);
			}
			n=n+1;
		}
		if(Alflag==0) {
			for(i=0;i<n;i++) {
				// Label positions (n-i)/(n+1) match the bar positions on the 0 to n+1 axis; with
				// n=3 the first label sits at 0.75.
				if(Hori==0) Pl.Wput(ST[Ipareto==1?Index[nval-i-1]:Lab[i]].trim(),7,-0.05,(double)(n-i)/(n+1),0);
				else Pl.Wput(ST[Ipareto==1?Index[nval-i-1]:Lab[i]].trim(),6,(double)(i+1)/(n+1),-0.05,0);
			}
		}

		Pl.AddLineSet(2,1,0); 
		if(Hori==0) {
			// The baseline is drawn across the whole plot span.
			Pl.AddLine(Baseline,Pl.PC[2],-1);
			Pl.AddLine(Baseline,Pl.PC[2]+Pl.PC[3],-1);
		}
		else {
			Pl.AddLine(Pl.PC[0],Baseline,-1);
			Pl.AddLine(Pl.PC[0]+Pl.PC[1],Baseline,-1);
		}
		Pl.Groff();
	}

	/**
	 * Draws the values in Pareto order as touching bars of width 1, each starting where the
	 * previous one ended. The bars climb to the total sum, and there are no error bars or baseline
	 * line.
	 */
	public void CreateCumParetoPlot(Plot Pl, double V[],String ST[],int nval,String title,String xlab,
			int Hori,Statistics S,int Perc)
	{
		int i,n;
		double max,min,sum,val,cl;

		n=0;
		sum=0.0; max=0; min=0; val=0;
		for(i=0;i<nval;i++)
			if(V[i]!=DMISSV) { n=n+1;
			sum=sum+V[i]; 
		}
		if(sum==0) Perc=0;
		int Alflag=0; // align labels left 

		int Index[]=new int[nval];
		S.IndexTable(V,nval,Index,false);

		Pl.Gron();


		//Setting up the axes
		// Vertical and horizontal flag 0=vert; 1=horiz
		min=0; max=0;
		String title1="";
		int htflag=0;
		for(i=0;i<nval;i++) {
			if(V[i]!=DMISSV) {
				if (V[i]>max) max=V[i];
				String strg=ST[i].trim();
				if(strg.length()>htflag) htflag=strg.length();
			}
		}
	
		if(Hori==1&&htflag>2) Alflag=1;
		// The value axis always spans 0 to the total, or 0 to 100 in percentage mode.
		max=sum;
		if(Perc==1) max=100.0;
 
		if(Hori==0) {
			Pl.Setaxis(1,min,max,'N');
			Pl.Setaxis(2,0,n+1,'N');
		}
		else {
			Pl.Setaxis(2,min,max,'N');
			Pl.Setaxis(1,0,n+1,'N');
		}

		int cntover=Pl.cnttic(Pl.PC[1]/(Pl.Xtick[0]-1));
		if(Hori==0) Pl.Drawaxis(1,(int)(Pl.Xtick[0]-1),cntover,0); // y-axis
		else Pl.Drawaxis(1,1,1,0); // y-axis
		cntover=Pl.cnttic(Pl.PC[3]/(Pl.Ytick[0]-1));
		if(Hori==1) Pl.Drawaxis(2,(int)(Pl.Ytick[0]-1),1,0); // x-axis
		else Pl.Drawaxis(2,1,1,0); // x-axis

		if(Hori==0) Pl.Grid(false,true);
		else Pl.Grid(true,false);
		if(Hori==0) {
			if(Perc==1) Pl.SetTitle("Percentage",1);
			else Pl.SetTitle(xlab,1);
		}
		else {
			if(Perc==1) Pl.SetTitle("Percentage",2);
			else Pl.SetTitle(xlab,2);
		}

		Pl.SetTopTitle("Cumulative Pareto Chart for "+title,"");
		Pl.Drawtop();
		if (Hori==0) Pl.Drawmarks(1,1,1);
		else Pl.Drawmarks(2,1,1);

		if(Alflag==0) {
			Pl.SetNumBlockSets(n);
			Pl.SetNumBlocks(n);
		}
		else {
			Pl.SetNumBlockSets(2*n);
			Pl.SetNumBlocks(2*n);
		}
		int ntot=n; // number of non-missing values
		n=0; // index for labels
		val=0.0;
		for(i=0;i<nval;i++) {
			int j;
			j=Index[nval-i-1];
			if(V[j]==DMISSV) continue;
			Pl.AddBlockSet(1,n); 
			// Position for bar
			if(Hori==0) {
				cl=ntot-n;
			}
			else {
				cl=n+1;
			}

			double ptv=V[j];
			if (Perc==1) ptv=100*ptv/sum;
			if(Hori==0) {
				// Values 5 then 3 give bars 0 to 5 and 5 to 8.
				Pl.AddBlock(val,cl-0.5,val+ptv,cl+0.5); 
			}
			else {
				Pl.AddBlock(cl-0.5,val,cl+0.5,val+ptv);
			}
			val=val+ptv;
			if(Alflag==1) { // draw labels
				double xnow=Pl.Legpos[0]+Pl.Legpos[2];
				double ynow=Pl.Legpos[1]-(0.85+n)*Pl.Legpos[3];
				Pl.AddBlockSet(1,n); 
				Pl.AddBlock(Pl.PC[0]+Pl.PC[1]*(xnow-0.07),Pl.PC[2]+Pl.PC[3]*(ynow-0.04),Pl.PC[0]+Pl.PC[1]*(xnow-0.02),Pl.PC[2]+Pl.PC[3]*(ynow+0.04));
				Pl.Wput(ST[j].trim(),12,xnow,ynow,0);
			}
			n=n+1;
		}
		if(Alflag==0) {
			for(i=0;i<n;i++) {
				if(Hori==0) Pl.Wput(ST[Index[nval-i-1]].trim(),7,-0.05,(double)(n-i)/(double)(n+1),0);
				else Pl.Wput(ST[Index[nval-i-1]].trim(),6,(double)(i+1)/(n+1),-0.05,0);
			}
		}
		Pl.Groff();
	}

	/**
	 * Sizes each non-missing value's slice by its share of the total, in degrees, and adds a
	 * legend entry per slice. Optionally it also writes the value or percentage beside the slice.
	 */
	public void CreatePiechart(Plot Pl, double V[], String ST[], int nval, String title,
			String title2, int Sliceout, Misc Sts, int Perc, int LeglabFlag)
	{
		int i,n;
		double sum;

		n=0;
		title2="";
		sum=0.0;
		for(i=0;i<nval;i++)
			if(V[i]!=DMISSV) { n=n+1;
			sum=sum+V[i];
		}

		Pl.Gron();

		// Setting up the axes
		Pl.Paintbackground=false;
		Pl.Setaxis(1,0.0,1.0,'N');
		Pl.Setaxis(2,0,1.0,'N');

		Pl.SetTopTitle("Pie Chart for "+title,"");
		Pl.Drawtop();

		Pl.SetNumSliceSets(n);
		Pl.SetNumSlices(n);		
		Pl.SetNumBlockSets(n);
		Pl.SetNumBlocks(n);
		n=0;
		double start=0.0;
		for(i=0;i<nval;i++) {
			if(V[i]==DMISSV) continue;
			Pl.AddSliceSet(1,n);
			// Values 1 and 3 give fractions 0.25 and 0.75, so the slices span 0 to 90 and 90 to
			// 360 degrees.
			double eslice=V[i]/sum;
			// Sliceout is a 1-based index into the raw data, missing entries included; that slice
			// is pulled out by 0.10.
			if(i==Sliceout-1) Pl.AddSlice((360*start),360*(start+eslice),0.10,0.0);
			else Pl.AddSlice((360*start),360*(start+eslice),0.0,0.0);
			// The angles are rounded to whole degrees; they are used only to place the value text.
			int begang=(int)(0.5+360*start); int endang=(int)(0.5+360*(start+eslice));
			start=start+eslice;
			double xnow=Pl.Legpos[0]+Pl.Legpos[2];
			double ynow=Pl.Legpos[1]-(0.85+n)*Pl.Legpos[3];
			Pl.AddBlockSet(1,n); 
			Pl.AddBlock(Pl.PC[0]+Pl.PC[1]*(xnow-0.07),Pl.PC[2]+Pl.PC[3]*(ynow-0.04),
						Pl.PC[0]+Pl.PC[1]*(xnow-0.02),Pl.PC[2]+Pl.PC[3]*(ynow+0.04));
			String strg=ST[i].trim();
			// LeglabFlag 1 appends the raw value and LeglabFlag 2 appends the percentage rounded
			// to 2 decimals.
			if(LeglabFlag==1) strg=strg+" ("+Misc.toString(V[i])+")";
			else if(LeglabFlag==2) strg=strg+" ("+Misc.toString(Misc.FixedDouble(100.0*eslice,2))+"%)";
			Pl.Wput(strg,12,xnow,ynow,0);
			if(Perc!=0) {
				String strng;
				if(Perc==1) strng=Misc.toString(V[i]);
				else strng=Misc.toString(Misc.FixedDouble(100.0*eslice,2))+"%";
				// The direction is 90 minus the slice midpoint, so a slice from 0 to 90 gives 45.
				double frac=(90-begang-0.5*(endang-begang))*0.017453292519444445;
				// The text goes around the centre (0.39, 0.36), with horizontal radius dist and
				// vertical radius distot. A pulled-out slice moves its text 0.10 further out,
				// matching its offset.
				double adj=0.39; double dist=0.42; double distot=0.62;
				if(i==Sliceout-1) {
					dist=0.52; distot=0.72;
				}
				double cang=Math.cos(frac); double sang=Math.sin(frac);
				// One of two alignment codes is chosen, depending on whether the text falls right
				// of x=0.4.
				if((adj+dist*cang)>0.4) Pl.Wput(strng,16,adj+dist*cang,0.36+distot*sang,0);
				else Pl.Wput(strng,17,adj+dist*cang,0.36+distot*sang,0);
			}
			n=n+1;
		}

		Pl.Groff();
	}
}
