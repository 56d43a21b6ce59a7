/**
 * Fits simple regression models in which X and Y are each passed through a transform picked by a
 * model number from 0 to 11, fits a straight line on the transformed scale, and maps results back
 * to the original scale. FitModel fills the coefficient array, and predicty, limitvalue,
 * FindXLimits and CreateSregPlot then read it, so a fit must come before any prediction, band or
 * plot. CreateSregPlot draws the data points, the fitted curve sampled at 101 X positions, and
 * optional lower and upper band lines as separate line sets on a Plot. DMISSV marks a missing or
 * untransformable value in both the inputs and the results of most helpers. ModelName and
 * ModelEquation turn a model number and its coefficients into text.
 */
public class SregPlot
{
	/**
	 * Missing-value sentinel, tested with exact equality everywhere in this class.
	 */
	double DMISSV=-32768.;
	/**
	 * Distributions object from the constructor; the plot routine hands it to predicty and
	 * limitvalue.
	 */
	private Distributions m_d;	

	private Misc m_misc=new Misc();
	public SregPlot(Distributions dt)
	{
		m_d=dt;
	}
	
// draw SREG XY curve on given Plot
public void CreateSregPlot(Plot PLOT,double [] xvals,double [] yvals,
						 int nobs,String xlabel,String ylabel,
						 double [] coeffs,double minx,double maxx,double miny,double maxy,
						 int model,int plotcit,double cflevel,boolean limody,double replic)
{
	int t,k;
    double valsup,valx,valy,xstep,ystep;
    int usecit, defcit;
    int ptval,nobg;
             int ii,ticx,ticy,inco;
  
  ptval= 0;
  nobg= 0;
   usecit=plotcit; 
 // Counts the rows where both X and Y are present; band lines need at least 3 of them, because the
 // t quantile in limitvalue uses nobg-2 degrees of freedom.
 for(ii=0; ii<nobs; ii++){ if((xvals[ii]!=DMISSV)&&(yvals[ii]!=DMISSV)) nobg=nobg+ 1;  }
 if(nobg< 3) usecit= 0;
//* Set Title of Graph
PLOT.Gron();
// PC[0] is the axis start and PC[1] its span, so a step of span/100 gives 101 samples for
// k=1..101, running from PC[0] to PC[0]+PC[1].
PLOT.Setaxis(1,minx,maxx,'N');  xstep=PLOT.PC[1]/100.;
PLOT.Setaxis(2,miny,maxy,'N');  ystep=PLOT.PC[3]/100.;

PLOT.Grid(true,true);
// Tick counts come from the span divided by the number of major intervals the Plot chose for each
// axis.
ticx=PLOT.cnttic(PLOT.PC[1]/(PLOT.Xtick[0]-1.));
PLOT.Drawaxis(1,(int)(PLOT.Xtick[0]-1.),ticx,0);
ticy=PLOT.cnttic(PLOT.PC[3]/(PLOT.Ytick[0]-1.));
PLOT.Drawaxis(2,(int)(PLOT.Ytick[0]-1.),ticy,0);
PLOT.SetTitle(xlabel,1); PLOT.SetTitle(ylabel,2);
PLOT.SetTopTitle("Fitted Model","");
PLOT.Drawtop();
PLOT.Drawmarks(1,1,1); PLOT.Drawmarks(2,1,1);
// One band type (usecit 1 or 2) needs 4 line sets: points, curve, lower, upper; both types (3)
// need 6; no bands need only points and curve.
if(!(usecit==0))
 {
  if((usecit==1)||(usecit==2)) defcit=4;
  else          defcit=6;
 }
 else
  defcit=2;
  PLOT.SetNumLineSets(defcit);
  // Capacity is the valid points plus 101 samples for each line set after the first.
  PLOT.SetNumLines(nobg+101*(defcit-1));
// The data set's size is known beforehand from the nobg count; the curve and band sets are
// registered after filling, using the count of points that were actually added.
PLOT.AddLineSet(nobg,0,1);
for(k=0; k< nobs; k++)
{
		valx=xvals[k]; valy=yvals[k];
  if((valx!=DMISSV)&&(valy!=DMISSV))
  PLOT.AddLine(valx,valy,k);
}

inco= 0;
// Samples the fitted curve; X values outside the model's transform domain give DMISSV and are
// dropped, so inco can be below 101.
for(k=1; k<=101; k++)
{ 
			valx=PLOT.PC[0]+xstep*(k-1);
 valy=predicty(valx,coeffs,m_d,model);
 if((valx!=DMISSV)&&(valy!=DMISSV))
  { PLOT.AddLine(valx,valy,k-1);  inco=inco+ 1; }
}
PLOT.AddLineSet(inco,1,0);
// Pass t=1 draws limit type 1 (usecit 1 or 3), and pass t=2 draws type 2 (usecit 2 or 3); ptval
// becomes limtyp, and only type 1 includes the 1/replic term.
for(t=1; t<=2; t++)
 {
 if(t== 1)
  {
   if((usecit==1)||(usecit==3)) ptval= 1;
   else                         ptval= 0;
  }
 if(t== 2)
  {
   if((usecit==2)||(usecit==3)) ptval= 2;
     else                       ptval= 0;
  }
  if(ptval>0)
   {
    inco= 0;
    for(k=1; k<=101; k++)
    {
     // With limody false the band is traced as Y over the X grid; otherwise Y is stepped over its
     // axis and FindXLimits solves for X, keeping only X values that fall inside the X axis range.
     if(!(limody))
      {
				valx=PLOT.PC[0]+xstep*(k-1);
				valy=limitvalue(valx,coeffs,m_d,model,ptval,cflevel,false,nobg,replic);
       if((valx!=DMISSV)&&(valy!=DMISSV))
         { PLOT.AddLine(valx,valy,-1); inco=inco+1; }
      }
      else
      {
				valy=PLOT.PC[2]+ystep*(k-1);
        valsup=FindXLimits(valy,coeffs,replic,cflevel,model,ptval,false);
        if((valsup!=DMISSV)&&(valy!=DMISSV))
          if((valsup>=PLOT.PC[0])&&(valsup<=(PLOT.PC[0]+PLOT.PC[1])))
            { PLOT.AddLine(valsup,valy,-1); inco=inco+ 1; }
      }
    }
    // Band lines use style ptval+1, so type 1 bands and type 2 bands are drawn with different
    // styles; this first loop drew the lower limit.
    PLOT.AddLineSet(inco,ptval+1,0);

			// Same sampling again with lowupp true, which gives the upper limit.
			inco= 0;
    for(k=1; k<=101; k++)
    {
     if(!(limody))
      {
				valx=PLOT.PC[0]+xstep*(k-1);
       valy=limitvalue(valx,coeffs,m_d,model,ptval,cflevel,true,nobg,replic);
       if((valx!=DMISSV)&&(valy!=DMISSV))
         { PLOT.AddLine(valx,valy,-1);   inco=inco+ 1; }
   	 }
      else
      {
				valy=PLOT.PC[2]+ystep*(k-1);
				valsup=FindXLimits(valy,coeffs,replic,cflevel,model,ptval,true);
        if((valsup!=DMISSV)&&(valy!=DMISSV))
          if((valsup>=PLOT.PC[0])&&(valsup<=(PLOT.PC[0]+PLOT.PC[1])))
            { PLOT.AddLine(valsup,valy,-1);  inco=inco+ 1; }
      }
     }
     PLOT.AddLineSet(inco,ptval+1,0);
    }

}
PLOT.Groff();

} 

// ========= Compute Transformed values
public double SregTransform(double inpval,int model,int rev)
{
// rev Transformation Flag =0, do X transformation  = 1, do Y transformation
double outval= DMISSV;

  // Out-of-domain input returns DMISSV; a model number with no case returns the input unchanged.
  outval=inpval;
 if(inpval==DMISSV) return(DMISSV);

  // Y transforms: log for models 1, 6 and 9, reciprocal for 2 and 4, square root for 8, logit for
  // 10 and inverse normal for 11; e.g. model 10 with y=0.5 gives ln(1)=0.
  if(rev==1)
  {
      switch(model)  // transform Y values
    {
     case 0:
     case 3:
     case 5:
     case 7: outval=inpval; break;
     case 9:
     case 1:
     case 6: if(inpval<=0.0) return(DMISSV);
             else        outval=Math.log(inpval); break;
     case 2:
     case 4: if(inpval==0.0) return(DMISSV);
             else outval=1.0/inpval;  break;
     case 8: if(inpval<0.0)  return(DMISSV);
             else outval=Math.sqrt(inpval); break;
     case 10: if((inpval<=0.0)||(inpval>=1.0)) return(DMISSV);
               else outval=Math.log(inpval/(1.-inpval)); break;
     case 11: if((inpval<=0.0)||(inpval>=1.0)) return(DMISSV);
               else outval=Distributions.invnormal(inpval); break;
    }
  }
  else
  {
    // X transforms: reciprocal for models 3, 4 and 9, log for 5, 6 and 11, square root for 7;
    // model 6 is therefore ln y against ln x.
    switch(model)  // transform X values
    {
     case 0:
     case 1:
     case 2:
     case 8:
     case 10: outval=inpval; break;
     case 3:
     case 4:
     case 9: if(inpval==0.0) return(DMISSV);
             else outval=1.0/inpval;  break;
			case 5:
     case 6:
     case 11: if(inpval<=0.0) return(DMISSV);
             else        outval=Math.log(inpval);  break;
     case 7: if(inpval<0.0)  return(DMISSV);
             else outval=Math.sqrt(inpval); break;
    }
  }
  return(outval);
}


/**
 * Undoes SregTransform: rev 1 maps a fitted transformed Y back for prediction, and rev 0 maps a
 * solved transformed X back for FindXLimits.
 */
public double SregInvTransform(double inpval,int model,int rev)
{
// rev Transformation Flag =0, do X transformation  = 1, do Y transformation
double outval= DMISSV;
  outval=inpval;
 if(inpval==DMISSV) return(DMISSV);

  if(rev==1)
  {
    switch(model)  // inv_transform Y values for prediction
    {
     case 0:
     case 3:
     case 5:
     case 7: outval=inpval; break;
     case 9:
		 case 1:
     // Exponent arguments below -200 return 0, and those above 200 return DMISSV, so Math.exp is
     // only evaluated in between.
     case 6: if(inpval<-200.0) outval=0;
						 else if(inpval>200.0) outval=DMISSV;
             else        outval=Math.exp(inpval);  break;
     case 2:
     case 4: if(inpval==0.0) return(DMISSV);
             else outval=1.0/inpval;  break;
     case 11: outval=Distributions.normal(inpval);  break;
		 // A negative square-root-scale value is sent to 0 rather than squared, which keeps the
		 // back-transform monotone.
		 case 8: if(inpval<0.0)  outval=0;
             else outval=inpval*inpval; break;
     // Logistic inverse exp(v)/(1+exp(v)) is fixed at 0 or 1 beyond ±200; e.g. v=0 gives 0.5.
     case 10: if(inpval<-200.0) outval=0.0;
							else if(inpval>200.0)  outval=1.0;
              else { if(Math.exp(inpval)==-1.0) return(DMISSV);
                     else outval=Math.exp(inpval)/(1+Math.exp(inpval));
                   }
             break;
    }
  }
  else
  {
    switch(model)  // inv_transform X values for confidence limits
    {
     case 0:
     case 1:
     case 2:
     case 8:
     case 12:
     case 10: outval=inpval; break;
     case 3:
     case 4:
     case 9: if(inpval==0.0) return(DMISSV);
             else outval=1.0/inpval;  break;
     case 5:
     case 6:
     case 11: if(inpval<-200.0) outval=0;
							else if(inpval>200.0) outval=DMISSV;
             else        outval=Math.exp(inpval);  break;
     case 7: if(inpval<0.0)  outval=0;
             else outval=inpval*inpval; break;
		}
  }
  return(outval);
}

public double limitvalue(double xvalue,double [] slimcoeff,Distributions m_d,int sregmod,int limtyp,double cflevel,boolean lowupp,int nobs,double replic)
{
  double yvalue=DMISSV,xvalue1,ydash,sy;
  double cfleva,invstu;

  // Two-sided quantile level: 95 gives 0.95+0.5*0.05 = 0.975, used with nobs-2 degrees of freedom.
  cfleva=1-cflevel/100;
  cfleva=cflevel/100+0.5*cfleva;
  invstu=Distributions.invstudent(cfleva,nobs-2);

  // Returns DMISSV when the X value cannot be transformed.
  xvalue1=SregTransform(xvalue,sregmod,0);
  if(xvalue1!=DMISSV)
  {
   ydash=slimcoeff[0]+xvalue1*slimcoeff[1];
   // Half-width is t*s*sqrt(1/replic + 1/n + (x'-xmean)^2/ssx) from coefficients 2 to 5; limit
   // types other than 1 omit 1/replic, which gives the band of the fitted line alone.
   if(limtyp==1) sy=invstu*slimcoeff[2]*Math.sqrt(1/replic+1/slimcoeff[3]+(xvalue1-slimcoeff[5])*
         (xvalue1-slimcoeff[5])/slimcoeff[4]);
   else          sy=invstu*slimcoeff[2]*Math.sqrt(1/slimcoeff[3]+(xvalue1-slimcoeff[5])*(xvalue1-slimcoeff[5])/
								slimcoeff[4]);
   // A back-transform can be decreasing, so the sign is swapped when needed to keep lowupp true at
   // or above the fitted value; e.g. model 2 with ydash=2 and sy=0.5 gives 1/2.5=0.4, below 0.5,
   // so 1/1.5≈0.667 is used.
   if(lowupp) { yvalue=ydash+sy; yvalue=SregInvTransform(yvalue,sregmod,1);
      if(yvalue<SregInvTransform(ydash,sregmod,1)) { yvalue=ydash-sy;
                                          yvalue=SregInvTransform(yvalue,sregmod,1); }
   }
   else        { yvalue=ydash-sy;
                 yvalue=SregInvTransform(yvalue,sregmod,1);
        if(yvalue>SregInvTransform(ydash,sregmod,1)) { yvalue=ydash+sy;
                    yvalue=SregInvTransform(yvalue,sregmod,1); }
   }
   // Model 8 back-transforms by squaring, and the clamp keeps the result at least 0.
   if((sregmod==8)&&(yvalue<0.0)) yvalue=0.0;  // can not be less than zero
  }
 return(yvalue);
}

/**
 * Transforms X, applies intercept plus slope, and back-transforms Y; the result is DMISSV if
 * either transform fails.
 */
public double predicty(double xvalue,double [] scoeff,Distributions m_d,int sregmod)
{
 double predy=DMISSV,ydash,xvalue1;
 xvalue1=SregTransform(xvalue,sregmod,0);
 if(xvalue1!=DMISSV)
 {
  ydash=scoeff[0]+xvalue1*scoeff[1];
  predy=SregInvTransform(ydash,sregmod,1);
 }
 return(predy);
}


// //==============   compute SREG coefficients =====================
public boolean FitModel(int nrw,double [] Xval,double [] Yval,double [] coeffs,int sregmod,int sregint,boolean dotest,int [] rsort)
{
// sregint Model Intercept: 0 = fixed to zero    1= use estimated one
int count,i,ii,jj,j1;
int df,dfr;
double xsum,ysum,y1,x1;
double xmean,ymean,ssx,ssy,xy;
double res,sumres,
          xsumtt,ysumtt,xysum;

            // Intercept stays 0 unless an estimated intercept is requested.
            coeffs[0]= 0.;
ssx=0;
ssy=0;
xy=0;
xsum=0;
ysum=0;
sumres=0;
count= 0;
// First pass over rows with both values present sums transformed X and Y for the means.
for(ii=0; ii< nrw; ii++)
 { if((Xval[ii]!=DMISSV)&&(Yval[ii]!=DMISSV)) {
  x1=SregTransform(Xval[ii],sregmod,0);
  y1=SregTransform(Yval[ii],sregmod,1);
  xsum=xsum+x1;
  ysum=ysum+y1;
  count=count+ 1;
  } }
// With intercept fixed at zero the means are taken as 0, so ssx, ssy and xy below become raw sums
// of squares and products through the origin.
if(sregint==1)  // sregint Model Intercept: 0 = fixed to zero    1= use estimated one
 {
  xmean=xsum/count;
  ymean=ysum/count;
 }
else { ymean= 0.0; xmean= 0.0; }
for(i=0; i< nrw; i++)
 { if((Xval[i]!=DMISSV)&&(Yval[i]!=DMISSV)) {
  x1=SregTransform(Xval[i],sregmod,0);
  y1=SregTransform(Yval[i],sregmod,1);
  ssx=ssx+(x1-xmean)*(x1-xmean);
  ssy=ssy+(y1-ymean)*(y1-ymean);
  xy=xy+(x1-xmean)*(y1-ymean); } }
// When all transformed X are equal, ssx is 0 and coeffs[1] keeps the value the caller passed in.
if(ssx>0.0)
  coeffs[1]=xy/ssx;     // slope
if(sregint==1)
  coeffs[0]=ymean-coeffs[1]*xmean;

// Third pass gives the residual sum of squares about the fitted line.
sumres=0;
for(i=0; i< nrw; i++)
  { if((Xval[i]!=DMISSV)&&(Yval[i]!=DMISSV)) {
    x1=SregTransform(Xval[i],sregmod,0);
    y1=SregTransform(Yval[i],sregmod,1);
    res=y1-(coeffs[0]+coeffs[1]*x1);
    sumres=sumres+res*res; }
  }
// Values below about 1e-10 are treated as an exact fit.
if( sumres <1.0000000000000002E-10 ) sumres= 0;
coeffs[9]=sumres;
// Residual degrees of freedom are n-2 with an intercept and n-1 without, floored at 0.
if(sregint==1)
 {
   if( count<= 2 ) dfr= 0;
   else dfr= count- 2;
 }
else
 {
   if( count<= 1 ) dfr= 0;
   else dfr= count- 1;
 }
// coeffs[2] is the residual standard error, set to 0 when no degrees of freedom remain.
if( dfr== 0 ) coeffs[2]= 0;
else coeffs[2]=Math.sqrt(coeffs[9]/dfr);

// Layout read by the other methods: 3 count, 4 ssx, 5 xmean, 6 ssy, 7 ymean, 8 sum of cross
// products, 9 residual sum of squares.
coeffs[3]=count; coeffs[4]=ssx; coeffs[5]=xmean; coeffs[6]=ssy; coeffs[7]=ymean;
coeffs[8]=xy;
// Without dotest the ANOVA slots 22 to 25 are left untouched.
if(!(dotest)) return(true);
//** Compute Anova decomposition
int [] dfvals=new int[2];
double [] ssvals=new double[2];
boolean dovres;
dfvals[0]= 0;
if( sregint== 1 ) df= 2;
else df= 1;
dfvals[1]= count- df;
 ssvals[0]=0.0; ssvals[1]=coeffs[9];
 dovres=true;
// count>df ensures a row with both values exists, so, provided rsort lists every row, the scan
// below reaches one and breaks.
if ((count> df)&&(ssvals[1]> 0.))
  { i= 0;
      while(true)
      {
       // rsort gives row indices in ascending X order, so rows with equal raw X sit next to each
       // other.
       x1=Xval[rsort[i]];
       y1=Yval[rsort[i]];
       if((x1!=DMISSV)&&(y1!=DMISSV))
        {
         // pure error: sum squares within groups of equal X (rows sorted by X)
         xsumtt=SregTransform(y1,sregmod,1);
         xysum=xsumtt;
         ysumtt=xsumtt*xsumtt;
         ii=1;
         for(j1=i+1; j1<nrw; j1++)
          { jj=rsort[j1];
            if((Xval[jj]!=DMISSV)&&(Yval[jj]!=DMISSV))
             { if(Xval[jj]==x1)
                {
                 // Any group whose raw Y values differ clears dovres.
                 if(Yval[jj]!=y1)  dovres=false;
                 xsumtt=SregTransform(Yval[jj],sregmod,1);
                 xysum=xysum+xsumtt;
                 ysumtt=ysumtt+xsumtt*xsumtt;
                 ii=ii+1;
                }
                else
                {
                 // A change in X closes the current group, which counts only if it has more than
                 // one row, and starts a new group at this row.
                 if(ii>1)
                  { ssvals[0]=ssvals[0]+(ysumtt-xysum*xysum/ii);
                    dfvals[0]=dfvals[0]+ii-1; }
                 x1=Xval[jj];
                 y1=Yval[jj];
                 xsumtt=SregTransform(y1,sregmod,1);
                 xysum=xsumtt;
                 ysumtt=xsumtt*xsumtt;
                 ii=1;
                }
             }
          }
         if(ii>1)
          { ssvals[0]=ssvals[0]+(ysumtt-xysum*xysum/ii);
            dfvals[0]=dfvals[0]+ii-1; }
         // When pure error has degrees of freedom and fewer of them than the residual, the
         // residual is split into lack-of-fit (slot 22) and pure error (slot 23); when the two
         // counts are equal, lack-of-fit is set to zero.
         if((dfvals[0]>0)&&(dfvals[1]>dfvals[0]))
          {
           dfvals[1]=dfvals[1]-dfvals[0];
           ssvals[1]=ssvals[1]-ssvals[0];
           // If every group repeated the same Y, the pure-error sum of squares is reported as 0.
           if(dovres) ssvals[0]=0.0;
          }
         else if( dfvals[1]== dfvals[0] )
          {  dfvals[1]= 0;  ssvals[1]= 0.0;  }
         break;
        }
       i++;
      }
 }
// Without a split, slots 22 and 24 hold the full residual sum of squares and degrees of freedom,
// and slots 23 and 25 stay 0.
coeffs[22]=ssvals[1];
coeffs[23]=ssvals[0];
coeffs[24]=dfvals[1];
coeffs[25]=dfvals[0];
return(true);
}
//============  Check if x,y values are feasible and transformable ========
public boolean SregCheckValid(double xvalue,double yvalue,int sregmod,int rev)

{
// Returns false when a value falls outside what this model's transform accepts; rev 1 tests the
// Y-side models and rev 0 the X-side ones, partly on xvalue and partly on yvalue, as coded, and
// unlisted models pass.
if(rev==1)
{
 switch(sregmod)
   {
    case 1:
    case  6:
    case  9:  if(xvalue<=0.0) return(false); break;
    case  2:
    case  4:  if(xvalue<=0.0)
                      if(yvalue>=0.0) return(false); break;
	case  8: if(xvalue<0.0) return(false); break;
    case 10:  if((xvalue<=0.0)||(yvalue>=1.0)) return(false); break;
    case 11: if((xvalue<=0.0)||(yvalue>=1.0)) return(false); break;
   }
}
else
 {
   switch(sregmod)
   {
     case  3:
     case  4:
     case  9:if(xvalue<=0.)
                     if(yvalue>=0.) return(false); break;
         case  5:
    case  6:
     case  11:if(xvalue<=0.) return(false); break;
    case  7: if(xvalue<0.0)  return(false); break;
   }
 }
return(true);
}

public String ModelName(int m)
{
  // Numbers outside 0 to 11 give an empty string.
  String n="";
  switch(m)  // sregmod Model Number
  {

  case 0:n="Linear"; break;
   case 1:n="Exponential"; break;
   case 2:n="Reciprocal-Y"; break;
   case 3:n="Reciprocal-X"; break;
   case 4:n="Double reciprocal"; break;
   case 5:n="Logarithmic-X";  break;
   case 6:n="Multiplicative"; break;
   case 7:n="Square root-X";  break;
   case 8:n="Square root-Y"; break;
   case 9:n="S-curve"; break;
   case 10:n="Logistic"; break;
   case 11: n="Log probit"; break;
  }
  return(n);
}

public String ModelEquation(String yname,String xname,double [] coeff,int sregmod,int sregint)
{
  // Writes intercept then sign and absolute slope, e.g. intercept 2 and slope -3 give "Y = 2 -
  // 3*X" in Misc.toString's number format; without an intercept only the slope is written.
  String eq="";
  switch(sregmod)  // sregmod Model Number	 coef[0] intercept Ax+B[0] coef[1]   
  {
    case 0: eq=yname+ " = ";; if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
            eq=eq+ Misc.toString(Math.abs(coeff[1]));  
    } 
    else  eq=eq+Misc.toString(coeff[1]);
     eq=eq+"*";
    eq=eq+xname;
    break;  // linear
  case 1: eq= yname+" = exp(";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  
    } 
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"*";
    eq=eq+xname;
    eq=eq+")";
    break;
  case 2:eq= yname+" = 1/(";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
    if (coeff[1] >= 0)  eq=eq+ " + ";
    else eq=eq+ " - ";
    eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"*";
    eq=eq+xname;
    eq=eq+")";
    break;
  case 3:eq= yname+" = "; 
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
     if (coeff[1] >= 0)  eq=eq+ " + ";
    else eq=eq+ " - ";
    eq=eq+ Misc.toString(Math.abs(coeff[1]));  
    } 
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"/";
    eq=eq+xname;
    break;
  case 4:eq= yname+" = 1/(";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
    else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"/";
    eq=eq+xname;
    eq=eq+")";
    break;
  case 5: eq=yname+" = ";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
     if (coeff[1] >= 0)  eq=eq+ " + ";
    else eq=eq+ " - ";
    eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"*ln(";
    eq=eq+xname;
    eq=eq+")";
    break;
  case 6:eq= yname+" = ";
    // The multiplicative model fits ln y = a + b ln x, so it prints exp(a) as the factor and b as
    // the power.
    if (sregint ==1) eq=eq+Misc.toString(Math.exp(coeff[0]))+"*";
    eq=eq+xname;
    eq=eq+"^";
    eq=eq+Misc.toString(coeff[1]);
    break;
  case 7: eq= yname+" = ";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"*sqrt(";
    eq=eq+xname;
    eq=eq+")"; 
    break;
  case 8:eq= yname+" = (";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else  eq=eq+Misc.toString(coeff[1]);
      eq=eq+"*";
    eq=eq+xname;
    eq=eq+")^2";
    break;
  case 9:eq= yname+" = exp(";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
    if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"/";
    eq=eq+xname;
    eq=eq+")";
    break;
  case 10:eq= yname+" = exp(";
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
       if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"*";
    eq=eq+xname;
    eq=eq+")/(1 + exp(";
    // The logistic form repeats the same linear term inside the denominator.
    if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
    else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
    else eq=eq+Misc.toString(coeff[1]);
    eq=eq+"*";
    eq=eq+xname;
    eq=eq+"))";
    break;
  case 11: eq= yname+" = normal(";
     if (sregint ==1) {eq=eq+Misc.toString(coeff[0]);
      if (coeff[1] >= 0)  eq=eq+ " + ";
      else eq=eq+ " - ";
      eq=eq+ Misc.toString(Math.abs(coeff[1]));  }
     else eq=eq+Misc.toString(coeff[1]);
     eq=eq+"*ln(";
     eq=eq+xname;
     eq=eq+"))";
  break;
 }
  return(eq);
}

// ============ find values for X for areas for min predicted y
public double FindXLimits(double yval,double [] slimcoeff,double replic,double cflevel,int sregmod,int limtyp,boolean lowupp)
{
double df,xval,valo;
double xlower,xupper,cflevel1,invstu,xtrn1;
double xbar,ssx,sigmax;

   xlower=yval; xupper=yval;
 // Degrees of freedom come from coefficient 3, the fitted count, giving count-2 for the t quantile
 // at the same two-sided level as limitvalue.
 df=slimcoeff[3];
   cflevel1=1-cflevel/100;
   cflevel1=cflevel/100+0.5*cflevel1;
   invstu=Distributions.invstudent(cflevel1,df-2);
   xtrn1=SregTransform(yval,sregmod,1);
   // Inverts the line on the transformed scale, x' = (y'-intercept)/slope; a zero slope has no
   // solution and yields DMISSV.
   if(slimcoeff[1]!=0.0) valo=(xtrn1-slimcoeff[0])/slimcoeff[1];
   else              valo=DMISSV;
 // Limit type 0 returns the X of the fitted curve itself, back-transformed on the X side.
 if(valo==DMISSV) yval=DMISSV;
  else if(limtyp==0) yval=SregInvTransform(valo,sregmod,0);
 else
 {
  sigmax=slimcoeff[2];
  xbar=slimcoeff[7];
  ssx=slimcoeff[4];
   if((slimcoeff[1]!=0.0)&&(ssx!=DMISSV))
  {

   if(limtyp==1)
   {
    // Half-width on the X scale divides t*s*sqrt(...) by the slope, so with a negative slope
    // lowupp true moves x' downward; the 1/replic term is used only when replic is positive.
    if(replic>0) xval=Math.sqrt(1/replic+1/df+(xtrn1-xbar)/slimcoeff[1]*((xtrn1-xbar)/slimcoeff[1])/ssx);
    else         xval=Math.sqrt(1/df+(xtrn1-xbar)/slimcoeff[1]*((xtrn1-xbar)/slimcoeff[1])/ssx);
    if(lowupp) valo=valo+(invstu*sigmax*xval)/slimcoeff[1];
    else        valo=valo-(invstu*sigmax*xval)/slimcoeff[1];
   }
  else         // CI of fitted
	{
		xval=Math.sqrt(1/df+(xtrn1-xbar)/slimcoeff[1]*((xtrn1-xbar)/slimcoeff[1])/ssx);
    if(lowupp) valo=valo+(invstu*sigmax*xval)/slimcoeff[1];
    else        valo=valo-(invstu*sigmax*xval)/slimcoeff[1];
   }

   // The shifted x' is mapped back with the X inverse transform, which may give DMISSV above the
   // exp cutoff.
   if(valo==DMISSV) yval=DMISSV;
   else             yval=SregInvTransform(valo,sregmod,0);
 }
   else
 {
  yval=DMISSV;
 }
 }
 return(yval);
}


}
