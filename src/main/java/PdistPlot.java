/**
 * Plots one of 24 probability distributions for up to five parameter sets on a shared Plot.
 * CreatePdistPlot maps the distribution index to a title and to the code that Distributions
 * expects. It then takes the x range as the union of each set's pdf_limits. A first sampling pass
 * finds the y range and a second pass draws one line set per set. A legend follows with parameter
 * names and values. computeprob and computetail turn Distributions.pdf and cdf into point
 * probabilities or tails: they return zero off-integer mass for discrete codes and clamp tails to
 * [0,1]. DMISSV marks missing points, which are skipped.
 */
public class PdistPlot
{
  /**
   * Sentinel used for missing parameters and unplottable points, and also as the "nothing seen
   * yet" value of the Min/Max trackers.
   */
  double DMISSV = -32768.;
  Distributions m_d;
  int[] freqs;

  /**
   * parm holds five parameter sets of three slots each, set j at parm[3*j..3*j+2]; nstep is the
   * number of intervals sampled across the x axis, so nstep+1 points are evaluated per set.
   */
  public void CreatePdistPlot(Plot plot, int icv, int ipt, int nstep, 
    double[] parm, Distributions d)    
  { 
    m_d = d;
    //
    // ipt= plot type: 0= probability, 1= cum., 2= surviv., 3= log surviv.,
    //    4= hazard
    // icv= data type= 0...23
    //    
    int j, j1, j2, icount, ndiscrete, ix;
    int ns, npar=2;    
    boolean[] notmiss = new boolean[5];
    double[] parms = new double[5];
    double y=DMISSV, Max, Min;

    String title="";
    int mc = 0;

    // Maps icv to the code mc used by Distributions and by the helpers below; for example icv 6
    // (Poisson) gives mc 7, and icv 0..6 land on mc 6..12, the codes treated as discrete in
    // computeprob.
    switch (icv)
    {
      case 0:
        title= "Bernoulli Distribution";
        mc = 8;
        break;
      
      case 1:
        title="Binomial Distribution";
        mc = 6;
        break;
	
      case 2:
        title="Discrete Uniform Distribution";
        mc = 9;
        break;
	
      case 3:
        title="Geometric Distribution";
        mc = 10;
        break;
	
      case 4:
        title="Hypergeometric Distribution";
        mc = 11;
        break;
	
      case 5:
        title="Negative Binomial Distribution";
        mc = 12;
        break;
	
      case 6:
        title="Poisson Distribution";
        mc = 7;
        break;
	
      case 7:
        title="Beta Distribution";
        mc = 13;
        break;
	
      case 8:
        title="Cauchy Distribution";
        mc = 14;
        break;
	
      case 9:
        title="Chi-Square Distribution";
        mc = 15;
        break;
      
      case 10:
        title="Erlang Distribution";
        mc = 16;
        break;
	
      case 11:
        title="Exponential Distribution";
        mc = 1;
        break;
	
      case 12:
        title="Extreme Value Distribution";
        mc = 2;
        break;
	
      case 13:
        title="F Distribution";
        mc = 17;
        break;
	
      case 14:
        title="Gamma Distribution";
        mc = 18;
        break;
	
      case 15:
        title="Laplace Distribution";
        mc = 19;
        break;
	
      case 16:
        title="Logistic Distribution";
        mc = 20;
        break;
	
      case 17:
        title="Lognormal Distribution";
        mc = 3;
        break;
	
      case 18:
        title="Normal Distribution";
        mc = 4;
        break;
	
      case 19:
        title="Pareto Distribution";
        mc = 21;
        break;
	
      case 20:
        title="Student's t Distribution";
        mc = 22;
        break;
	
      case 21:
        title="Triangular Distribution";
        mc = 23;
        break;
	
      case 22:
        title="Uniform Distribution";
        mc = 24;
        break;
	
      case 23:
        title="Weibull Distribution";
        mc = 5;
        break;
    }

    // npar = number of parameters
    npar = 2;
    ndiscrete = 0;    
    // npar is how many leading slots of a set must be present; unused trailing slots are never
    // checked.
    if ((icv== 0) || (icv== 3) || (icv== 6) || (icv== 9) || (icv== 11) ||
        (icv== 19) || (icv== 20))
    {
      npar = 1;
    }
    if ((icv== 4) || (icv== 21)) npar = 3;
    // Indices 0..6 are the discrete distributions, so their x values are rounded to integers
    // below.
    if (icv<7) ndiscrete = 1;
    
    // A set counts only if none of its first npar slots equals DMISSV; with npar 2 and parm[4]
    // missing, set 1 is dropped.
    for(j1=0;j1<5;j1++)
    {
      notmiss[j1]= true;
      for(j2=0;j2<npar;j2++)
      {if(parm[j2+3*j1] == DMISSV)
        notmiss[j1] = false;
      }
    }
    ns=0;
    for(j1=0;j1<5;j1++)
    {
      if(notmiss[j1])
      {ns=ns+1;}
    }
    plot.Gron();                        
    
    // The x axis spans the union of every present set's pdf_limits range.
    double[] dlim = new double[2];
    Max= DMISSV;
    Min= DMISSV;
    for(j1=0;j1<5;j1++)
    {
      if(notmiss[j1])
      {
       parms[0] = parm[0+3*j1];
       parms[1] = parm[1+3*j1];
       parms[2] = parm[2+3*j1];
       Distributions.PreCalculateParameters(mc,parms);
       Distributions.pdf_limits(mc,parms,dlim);
       // The first present set seeds both bounds, since Min still holds DMISSV at that point.
       if (Min == DMISSV)
       { Min = dlim[0];
         Max = dlim[1];
       }
       else
       {if (dlim[0] < Min) Min=dlim[0];
        if (dlim[1] > Max) Max=dlim[1];
       }
      }
    }
    plot.Setaxis(1,Min,Max,'N');

       // First pass samples exactly as the drawing pass does, only to find the y range before the
       // axis is set.
       Max = DMISSV;
	 Min = DMISSV;
       for (j=0;j<5;j++)
       {if (notmiss[j])
        {
         parms[0] = parm[0+3*j];
         parms[1] = parm[1+3*j];
         parms[2] = parm[2+3*j];
         Distributions.PreCalculateParameters(mc,parms);
         for (ix=0; ix<=nstep; ix++)
			{double x= plot.PC[0] + ((double)ix)*plot.PC[1]/(double)nstep;
             // Rounding keeps discrete x on integers, where computeprob returns the mass instead
             // of 0.
             if (ndiscrete==1) x= Math.floor(0.5 + x);
		  
		   switch (ipt)
		   {case 0: y= computeprob(mc,x,parms,d); break;
		    case 1: y= computetail(mc,x,parms,d,false,true); break;
		    case 2: y= computetail(mc,x,parms,d,true,true); break;
		    // Log of a zero survival probability is undefined, so such points become missing.
		    case 3: if (computetail(mc,x,parms,d,true,true)> 0.) y= Math.log(computetail(mc,x,parms,d,true,true));
				   else y= DMISSV;
				    break;
		    // Hazard is density over survival, e.g. 0.2/0.5 = 0.4; zero survival or density at or
		    // below 1e-15 gives a missing point.
		    case 4: {double py=computeprob(mc,x,parms,d); double px=computetail(mc,x,parms,d,true,true);
				   if ((px > 0.) && (py > 1.e-15)) y= py/px;
				    else y= DMISSV;
	             }
		 	     break;

		    }
		 	    if (y != DMISSV)
			     if (Min ==DMISSV)
				 {Min = y; Max = y;
			     }
			     else 
			     {if (y < Min) Min= y;
				   if (y > Max) Max = y;
			     }
	  	    }
        }
       }

    // Cumulative plots always start the y axis at zero.
    if (ipt==1) Min=0.;
    plot.Setaxis(2,Min,Max,'N');
	  	plot.Grid(true,true);

	    icount=plot.cnttic(plot.PC[1]/(plot.Xtick[0]-1));
	    plot.Drawaxis(1,(int) (plot.Xtick[0]-1),icount,0);

	    icount = plot.cnttic(plot.PC[3]/(plot.Ytick[0]-1));
	    plot.Drawaxis(2,(int) (plot.Ytick[0]-1),icount,0);
	    plot.SetTopTitle(title,"");
	    plot.SetTitle("X",1);
        
      switch(ipt)
      {case 0: if (icv > 6) plot.SetTitle("density",2);
				else plot.SetTitle("probability",2);
                break;
		 case 1: plot.SetTitle("cumulative prob.",2);
			     break;
		 case 2: plot.SetTitle("survival prob.",2);	
			     break;
		 case 3: plot.SetTitle("log surv. prob.",2);	
			     break;
		 case 4: plot.SetTitle("hazard",2);	
			     break;
      }
    
      plot.Drawtop();
	    plot.Drawmarks(1,1,1);
	    plot.Drawmarks(2,1,1);
	    // discrete distributions: one step per integer on the x axis
	    if (ndiscrete == 1)
	    { nstep= (int) (0.5 + plot.PC[1]);
	      nstep = nstep + 1;
	    }

      if (ns != 0)
      {
       // Room for each set's nstep+1 points plus the legend, which adds at most one line set and
       // two points per set; with at most five sets, ns+5 and +10 cover it.
       plot.SetNumLineSets(ns+5);
       plot.SetNumLines(ns*(nstep +1)+ 10);
      }
      for (j=0;j<5;j++)
      {if (notmiss[j])
	   {
       parms[0] = parm[0+3*j];
       parms[1] = parm[1+3*j];
       parms[2] = parm[2+3*j];
 	   Distributions.PreCalculateParameters(mc,parms);
	   icount =0;
       for (ix=0; ix<=nstep; ix++)
			{double x= plot.PC[0] + ((double)ix)*plot.PC[1]/(double)nstep;
             if (ndiscrete==1)
             {x= Math.floor(0.5 + x);
             }
		  
			switch (ipt)
			{
			case 0: y= computeprob(mc,x,parms,d); break;
		    case 1: y= computetail(mc,x,parms,d,false,true); break;
		    case 2: y= computetail(mc,x,parms,d,true,true); break;
		    case 3: if (computetail(mc,x,parms,d,true,true)> 0.) y= Math.log(computetail(mc,x,parms,d,true,true));
				    else y= DMISSV;
				    break;
		    case 4: {double py=computeprob(mc,x,parms,d); double px=computetail(mc,x,parms,d,true,true);
				    if ((px > 0.) && (py > 1.e-15)) y= py/px;
				    else y= DMISSV;
	                 }
		 	        break;
			}

		  	// Missing points are skipped, so icount, later stored in ns, counts only the points
		  	// actually added to this set.
		  	if (y != DMISSV)
		 		{plot.AddLine(x,y,-1);
				  icount = icount +1;
                }

	   	}
	   ns=icount;
	   // Discrete and continuous sets pass the set number j+1 in different argument slots of
	   // AddLineSet.
	   if (ndiscrete==1)
		plot.AddLineSet(ns,0,j+1);
 	   else
	   plot.AddLineSet(ns,j+1,0);
	   }
	  }

	  icount =0;
	// legend
      for(j=0; j<5;j++)
      {if (notmiss[j])
	   {if (ndiscrete== 1)
         {plot.AddLineSet(1,0,j+1);
		  // Discrete legend entry is one point at row icount+7.5 of the legend, matching the text
		  // row drawn for that set.
		  plot.AddLine(plot.PC[0]+ plot.Legpos[0]*plot.PC[1], plot.PC[2]+(plot.PC[3]*(plot.Legpos[1]-plot.Legpos[3] * (icount+7.5))),-2);
	 	 }
       else
	   {plot.AddLineSet(2,j+1,0);
		// Continuous legend entry is a short segment from 0.03 left to 0.03 right of the legend x
		// position, both at the same row height.
		double da1=plot.PC[0]+ (plot.Legpos[0]-0.03)*plot.PC[1];
		double da2=plot.PC[2]+(plot.PC[3]*(plot.Legpos[1]-plot.Legpos[3] * (icount+7.5)));
		plot.AddLine(da1, da2,-2);
		
		da1=plot.PC[0]+ (plot.Legpos[0]+0.03)*plot.PC[1];
		plot.AddLine(da1, da2,-2);
		
	   }				
	   icount = icount + 1;	
	  }	 
	 }
	icount = 0;

	String strs="";
		
	// Comma-joined parameter names shown as the legend header; their order matches the order in
	// which values are printed per row.
	switch (icv)
	{
    case 0: strs="Event prob."; break;
	case 1: strs="Event prob.,Trials"; break;
	case 2: strs="Lower,Upper"; break;
	case 3: strs="Event prob."; break;
	case 4: strs="N,X,n"; break;
	case 5: strs="Event prob.,Successes"; break;
	case 6: strs="Mean"; break;
	case 7: strs="Shape 1,Shape 2"; break;
	case 8: strs="Mode,Scale"; break;
	case 9: strs="Deg. of freedom"; break;
	case 10: strs="Shape,Scale"; break;
	case 11: strs="Mean"; break;
	case 12: strs="Mode,Scale"; break;
	case 13: strs="Num. d.f.,Den. d.f."; break;
	case 14: strs="Shape,Scale"; break;
	case 15: strs="Mean,Scale"; break;
	case 16: strs="Mean,Std.Dev."; break;
	case 17: strs="Mean,Std.Dev."; break;
	case 18: strs="Mean,Std.Dev."; break;
	case 19: strs="Shape"; break;
	case 20: strs="Deg. of freedom"; break;
	case 21: strs="Lower,Center,Upper"; break;
	case 22: strs="Lower,Upper"; break;
	case 23: strs="Shape,Scale"; break;
	default: break;
	}

	// Header sits at row 6.5, one row above the first value row at 7.5.
	plot.Wput(strs, 12, plot.Legpos[0]+plot.Legpos[2]+0.03, plot.Legpos[1]- plot.Legpos[3] * 6.5, 0.);	

	for(j1=0; j1<5;j1++)
    {if (notmiss[j1])
     {strs= ""+ parm[j1*3];

      if (npar > 1) strs= strs + "," + parm[1+ j1 * 3];
	  if (npar>2) strs= strs + "," + parm[2+ j1 * 3];

	  plot.Wput(strs,12, plot.Legpos[0]+plot.Legpos[2]+0.03, plot.Legpos[1]- plot.Legpos[3] * (icount+7.5), 0.);
	  icount=icount+1;
     }
    }

      plot.Groff();
  }
 
  double computeprob(int ic,double xx, double[]parms, Distributions dd)
  {
    // Chi-square with degrees of freedom at or below 1 yields a missing value for x at or below
    // zero, so that point is not drawn.
    if ((ic == 15) && (xx <= 0.) && (parms[0] <= 1.))
      return DMISSV;

    // discrete distributions
    if ((ic == 7) ||
	(ic == 6) ||
	(ic == 12) ||
	(ic == 8) ||
	(ic == 9) ||
	(ic == 10) ||
	(ic == 11)) {
      if (xx == Math.floor(xx))
	  return Distributions.pdf(ic,parms,xx);
      else
	  return 0.;                  // discrete functions have mass only at integers
    }
    else
      return Distributions.pdf(ic,parms,xx);
  }

  /**
   * Returns the cdf at xx, or the upper tail 1-cdf when ctail is set, clamped to [0,1].
   */
  double computetail(int ic,double xx, double[]parms, Distributions dd, boolean ctail, boolean discrete)
  {
    // For discrete codes evaluated as a lower tail with discrete false, an integer xx is moved
    // down by one so the result is P(X<xx) rather than P(X<=xx); CreatePdistPlot always passes
    // discrete true, so it never takes this branch.
    if (((ic == 7) ||
	 (ic == 6) ||
	 (ic == 12) ||
	 (ic == 8) ||
	 (ic == 9) ||
	 (ic == 10) ||
	 (ic == 11)) && (!ctail) &&
	(!discrete) && (xx == Math.floor(xx))) {
      xx=xx-1.;
    }

      double pp= Distributions.cdf(ic,parms,xx);

      if (ctail) pp=1. - pp;                     // upper tail
    // Clamping absorbs cdf values slightly outside [0,1], so 1-cdf is never negative.
    if (pp < 0.) pp= 0.;
    if (pp> 1.) pp= 1.;
    return pp;
  }

  double computecritical( int ic, double cp, double [] parms, Distributions dd)
  {
    // Inverse cdf: returns the x at which the cdf reaches the probability cp.
    return (Distributions.icdf(ic,parms,cp));
  }
}
