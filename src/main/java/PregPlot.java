import java.awt.Frame;

public class PregPlot  {

		/**
		 * Marks a missing X or Y value. Every loop here skips a point when either coordinate
		 * equals it, and predicty returns it for a missing X.
		 */
		double DMISSV = -32768;

		private Distributions m_d;
		private Misc m_misc = new Misc() ;
		/**
		 * Frame passed to m_misc.ErrorMessage when a fit or sweep fails.
		 */
		Frame m_f;

	  public PregPlot(
			Distributions d,
			Frame f) {

	    m_d = d;
	    m_f = f;

		}

    /***************************************************************************/
		public void CreatePregPlot
			(Plot m_p,
			 double[] X,
			 double[] Y,
			 int cnt,
			 String xname,
			 String yname,
			 double[] coef,
			 double minx,
			 double maxx,
			 double miny,
			 double maxy,
			 int degree,
			 int plots,
			 double confidence,
			 double GOF,
			 double[] TV) {

			// Draws the observed points, the fitted curve and, optionally, interval bands on m_p,
			// between Gron and Groff. coef follows the pstats layout FitModel writes: intercept at
			// 10, SSE at 2, residual df at 5. TV is the covariance block FitModel leaves behind,
			// so FitModel must run first. plots 1 draws the prediction band, 2 the confidence band
			// and 3 both.
			int ActualDegree = degree;

			int index = 0;
			int i,k;
	        double x,y;
			int realcount = 0;
			int t;
			// 1 for the prediction band, 2 for the confidence band.
			int limittype = 0;

		for(i=0;i<cnt;i++) {
			 if((X[i] != DMISSV) && (Y[i] != DMISSV)) {
				realcount++;
			 }
		}

		// With fewer than three complete points no bands are drawn. For example, two points with
		// degree 1 leave cnt-1-degree = 0 degrees of freedom for the t quantile.
		if(realcount<3) {
			plots =0;
		}


		m_p.Gron();
		m_p.Setaxis(1,minx,maxx,'N');
		// 101 sample points start at PC[0] and take 100 steps of PC[1]/100, so together they span
		// PC[1].
		double xinterval = m_p.PC[1] / 100.0;
		m_p.Setaxis(2,miny,maxy,'N');
		m_p.Grid(true,true);
		int tickinterval = m_p.cnttic(m_p.PC[1] / (m_p.Xtick[0] - 1));
		k = (int)(m_p.Xtick[0] - 1);
		m_p.Drawaxis(1,k,tickinterval,0);
		tickinterval = m_p.cnttic(m_p.PC[3] / (m_p.Ytick[0] - 1));
		k = (int)(m_p.Ytick[0] - 1);
		m_p.Drawaxis(2,k,tickinterval,0);
		m_p.SetTitle(xname,1);
		m_p.SetTitle(yname,2);
		m_p.SetTopTitle("Fitted Model","");
		m_p.Drawtop();

		m_p.Drawmarks(1,1,1);
		m_p.Drawmarks(2,1,1);

		// Each band adds two line sets of 101 points, one lower and one upper. The totals are 2, 4
		// or 6 sets, and 101, 303 or 505 curve points plus the observed points.
		if(plots == 0) {

			m_p.SetNumLineSets(2);
			m_p.SetNumLines(101+realcount);

  		} else if((plots == 1) || (plots == 2)) {

			m_p.SetNumLineSets(4);
			m_p.SetNumLines((3*101)+realcount);

		}	else {

			m_p.SetNumLineSets(6);
			m_p.SetNumLines((5*101)+realcount);

 		}


		//Observed Values;

		m_p.AddLineSet(realcount,0,1);

		for(i =0; i<cnt;i++) {
			if((X[i] != DMISSV) && (Y[i] != DMISSV)) {
					m_p.AddLine(X[i],Y[i],i);
			}
		}

		//predicted values
		index = 0;
		// index counts only the points actually added, so the line set size matches what was
		// drawn.
		for(i=0;i<101;i++) {

			x = m_p.PC[0] + (i * xinterval);

			y = predicty(x,coef,ActualDegree);

			if((x != DMISSV) && (y != DMISSV)) {
				m_p.AddLine(x,y,i);
				index++;
			}
		}

		m_p.AddLineSet(index,1,0);


		if(plots > 0) {

		 for(t =0; t<2; t++) {
			// Pass t=0 draws the prediction band (limittype 1) only for plots 1 or 3. Pass t=1
			// draws the confidence band (limittype 2) only for plots 2 or 3. limittype reaches
			// limitvalue as its plots argument.
			if((t == 0) && !(plots == 1) && !(plots == 3)) continue;

			if(t== 0) {
				limittype = 1;
			}

			if((t == 1) && !(plots == 2) && !(plots == 3)) continue;

			if(t==1) {
				limittype = 2;
			}


			index = 0;
			for(i=0;i<101;i++) {

				x = m_p.PC[0] + (i * xinterval);

				// The lower limit is drawn first, then the upper limit in the next loop. Both use
				// line style limittype+1, which is 2 for prediction and 3 for confidence.
				y = limitvalue(x,coef,m_d,ActualDegree,limittype,confidence,false,realcount,GOF,TV);


				if((x != DMISSV) && (y != DMISSV)) {
						m_p.AddLine(x,y,-1);

						index++;
				}
			}
			m_p.AddLineSet(index,(limittype+1),0);

			index = 0;
			for(i=0;i<101;i++) {

				x = m_p.PC[0] + (i * xinterval);

				y = limitvalue(x,coef,m_d,ActualDegree,limittype,confidence,true,realcount,GOF,TV);

				if((x != DMISSV) && (y != DMISSV)) {

						m_p.AddLine(x,y,-1);

						index++;
				}
			}
			m_p.AddLineSet(index,(limittype+1),0);

		 }
	  }

		m_p.Groff();


		return;

	}

    /***************************************************************************/

	public double limitvalue(
			double x,
			double [] coef,
			Distributions d,
			int degree,
			int plots,
			double confidence,
			boolean upper,
			int cnt,
			double GOF,
			double [] TV) {


		// Returns yhat ± t·sqrt(q·MSE). q = x'Vx over the powers 1, x, …, x^degree, and V is the
		// leading block of TV. When plots is 1, 1/GOF is added to q first, which makes the
		// prediction band wider than the confidence band.
		double m_interval = 0.0;
		int l;
		double tvalue,yhat,tmpvalue,seconddev,mse;

		// Two-sided quantile level: confidence 95 gives 0.95 + 0.05·0.5 = 0.975.
		m_interval = (confidence/100.0) + ((1.0 - (confidence/100)) * 0.5 );

		// For example, 10 points and degree 2 give 7 df, the same as pstats[5] from FitModel.
		tvalue = Distributions.invstudent(m_interval,(cnt -1 - degree));

		yhat = predicty(x,coef,degree);

	  // Holds the powers of x, so degree must stay below 10.
	  double[] XX = new double[10];

		XX[0] = 1;
		for(l=1;l<=degree;l++) {
				XX[l] = XX[l-1] * x;
		}

		// SSE divided by residual df. With no residual df the band collapses onto the fitted
		// curve.
		if(coef[5] > 0) {
			mse = coef[2] / coef[5];
		} else {
			mse = 0;
		}

		if(plots == 1) {
			tmpvalue = (1/GOF);
		} else {
			tmpvalue = 0;
		}

		for(int i=0; i<=degree; i++) {
			for(int j=0; j<=degree; j++) {
				// TV has row stride degree+2, because the matrix also carries the Y column.
				// Element (i,j) is therefore at i + j*(degree+2).
				tmpvalue += XX[i]* XX[j]* TV[i + j*(2 + degree )]; 
			}
		}
		
		seconddev = tvalue * Math.sqrt(tmpvalue*mse);

		if(upper) {
			tmpvalue = yhat + seconddev;
		} else {
			tmpvalue = yhat - seconddev;
		}

		return tmpvalue;

	}

    /***************************************************************************/

	public double predicty(
			double X,
			double[] coef,
			int degree) {

		// Computes coef[10] + coef[11]·X + … + coef[10+degree]·X^degree. For example, coefficients
		// 1, 2, 3 with degree 2 and X = 2 give 1 + 4 + 12 = 17.
		double y = DMISSV;
		int i;

		if(X == DMISSV) return y;

		y= coef[10];
		for(i=1;i<=degree;i++) {
			if(i==1) {
					y += coef[10+i] * X;
	  		} else {
					y += coef[10+i] * Math.pow(X,i);
			}

		}
		return(y);

	}

    /***************************************************************************/

public boolean FitModel(
			int cnt,
			double [] X,
			double [] Y,
			double [] pstats,
			double [] predy,
			double [] stdresid,
			int degree,
			boolean ModelOnly,
			int [] index,
			Misc m_misc,
			String xname,
			double [] TV
			) {



			// Fits Y to X^0..X^degree by least squares over complete points, filling pstats,
			// predy, stdresid and TV. Returns false if the fit cannot be formed. The steps are:
			// centre the powers, build their cross products with Y, sweep the constant and then
			// each power, convert back to raw-power coefficients and covariance, and compute
			// residual statistics. Unless ModelOnly is set, it also splits the residual into lack
			// of fit and pure error. Means limits degree+2 to 10.
			int i,j,k,m;
			int p;
			int NumberOfCoefficients;
			int NoCoefs;
			int realcount;
			double tmp1;

		  double SSTerm;
  	  double SSE = 0.0;
	    double SST = 0.0;
    	double Term;
    	int StartPoint;


	    // mses is the sum of the squared residuals, absse the sum of their absolute values.
	    double mses,absse;
	    double MSESquaredResiduals;

	    double x,y,tmp;
 			double sumofweights;

		  int Rsodd;

      // Pure error [0] and lack of fit [1] sums of squares.
  	  double[] SSq = new double[2];

  	  // Degrees of freedom for pure error [0] and lack of fit [1].
  	  int[] NumTimesDwM = new int[2];

			double[] Means = new double[10];

      // Residual sums of squares after each sequential sweep.
      double[] SeqSS = new double[11];

      // The cross product matrix is built in TV.
      double[] pcm = TV;

	    double[] S;


    // One column for each power X^0..X^degree, plus a last column for Y.
    NumberOfCoefficients = degree + 2;

	boolean tmpworked;

	boolean Working = true;

	NoCoefs = degree +1;

	for(i=0;i<NumberOfCoefficients;i++) {
		Means[i]=0.0;
	}


	// Means[k] becomes the mean of X^k (so Means[0] is 1), and the last slot becomes the mean of
	// Y.
	realcount = 0;
	j=0;
	while(j<cnt) {
		if((X[j] != DMISSV) && (Y[j] != DMISSV)){
			realcount++;
			i=0;
			for(k=0;k<NumberOfCoefficients;k++) {
				if(i<NoCoefs) {
						if(i==0) {
								tmp=1.0;
						} else {
								tmp = 1;
								for(m=1;m<=i;m++) {
									tmp = tmp * X[j];
								}
						}
				} else {
						tmp = Y[j];
				}
				i++;
			  Means[k] +=  tmp;
			}
		}
		j++;
	}

	for(i=0;i<NumberOfCoefficients;i++) {
		Means[i] /= realcount;
	}


	PRegComputeMatrix(Y,X,Means,pcm,NumberOfCoefficients,cnt,true);

	// A zero diagonal means a centred power has no spread, or, for the last column, that every Y
	// is zero. The intercept sweep below still runs.
	for(i=1;i<NumberOfCoefficients;i++) {
		if(pcm[i*(1+NumberOfCoefficients)] == 0.0) {
			m_misc.ErrorMessage("Model cannot be estimated.  The data is constant.",m_f);
			Working = false;
		}
	}

	// Sweep the full model
	sumofweights = pcm[(NumberOfCoefficients * NumberOfCoefficients)-1];

	S = new double[11];

	// S keeps the diagonal from before the sweep, as the reference scale for the relative
	// collinearity test in PRegSweepMatrix.
	for(i=0;i<NoCoefs;i++) {
	 S[i] = pcm[i + (i*NumberOfCoefficients)];
	}

	// Sweeping the constant column, whose pivot is n, turns the Y diagonal from ΣY² into ΣY² −
	// (ΣY)²/n. That is the corrected total SS, used as SST and SeqSS[0].
	if(PRegSweepMatrix(pcm,1,degree,0,S,xname,1,false,m_misc) == false) {
		Working = false;
	}

	if(Working) {
		SST=pcm[(NumberOfCoefficients * NumberOfCoefficients)-1];

		for(i=0;i<NoCoefs;i++) {
	 		S[i]=pcm[i + (i*NumberOfCoefficients)];
		}
  	SeqSS[0] = pcm[(NumberOfCoefficients * NumberOfCoefficients)-1] ;
	}

	// After each sweep the Y diagonal is the residual SS with powers 1..i in the model.
	for(i=1;i<= degree;i++) {
		if(Working) {
			if(PRegSweepMatrix(pcm,1,degree,i,S,xname,1,false,m_misc) == false) {
				Working = false;
				break;
			}
			 SeqSS[i] = pcm[(NumberOfCoefficients * NumberOfCoefficients)-1];
		}
    }

	if(Working) {
		SSE=pcm[(NumberOfCoefficients * NumberOfCoefficients)-1];

		// A residual SS below about 1e-10 is treated as an exact fit.
		if(SSE < 1.0000000000000002e-10) SSE = 0.0;

		// Need to adjust for the mean and then need to change to a positive cross product matrix
		for(i=1;i<NoCoefs;i++) {
			// The power block now holds the inverse of the centred cross products, and column
			// NoCoefs holds the coefficients. Centring makes the constant coefficient the mean of
			// Y, so the raw intercept is that mean minus Σ b_i·Means[i].
			pcm[NoCoefs] = pcm[NoCoefs]- (pcm[(i * (NumberOfCoefficients)) + NoCoefs] * Means[i]);
		}

		// The Y row keeps coefficients negated, which is the sign the sweep gives that side.
		pcm[NoCoefs* NumberOfCoefficients] = -pcm[NoCoefs];

		// Adjust for the intercept
		for(i=1;i<NoCoefs;i++) {
			// Computes the variance of c'b with c = (1, −Means[1], …): V00 + Σm_i²V_ii − 2Σm_iV0i
			// + 2Σ_{i<j}m_im_jV_ij. This reads row 0 before the loop below overwrites it, so the
			// order matters.
			pcm[0] = pcm[0] + ((Means[i] * Means[i]) * pcm[(i * (NumberOfCoefficients)) + i]);
		}
		for(i=1;i<NoCoefs;i++) {
			pcm[0] = pcm[0] - (2.0 * Means[i] * pcm[i]);
		}
		for(i=1;i<NoCoefs-1;i++) {
			for(j=i+1;j<NoCoefs;j++) {
				pcm[0] = pcm[0] + (2.0 * Means[i] * Means[j] * pcm[(i * (NumberOfCoefficients)) + j]);
			}
		}

		// Change to a positive cross products.
		for(i=1;i<NoCoefs;i++) {
			for(j=1;j<NoCoefs;j++) {
				pcm[i] = pcm[i] - Means[j] * pcm[(i * (NumberOfCoefficients)) + j];
			}
			pcm[(i*(NumberOfCoefficients))] = pcm[i];
		}

		// Fitted Model Coefficients
		p=NoCoefs;

		for(i=0;i<NoCoefs;i++) {
			pstats[10+i] = pcm[(i * (NumberOfCoefficients)) + p];
			// With exactly as many points as coefficients there is no residual df, so the standard
			// errors are marked missing.
			if((realcount - NoCoefs) == 0) {
				pstats[20 + i] = DMISSV;
			} else {
				pstats[20 + i] = Math.sqrt((pcm[(i * (NumberOfCoefficients)) + i]) * SSE / ((double)realcount - (double)p));
			}
		}
		// SS Contributions of the sequential additions
		for(i=1;i<= degree;i++) {
			// The drop in residual SS from adding X^i. For example, SeqSS values of 50, 20 and 18
			// give 30 for X and 2 for X².
			pstats[30 + i] = SeqSS[i - 1] - SeqSS[i];
		}

		// Layout: 0 n, 1 regression SS, 2 SSE, 3 SST, 4 model df, 5 residual df, 6 total df.
		pstats[0] = realcount;
		pstats[1] = SST - SSE;
		pstats[2] = SSE;
		pstats[3] = SST;
		pstats[6] = realcount - 1;
		pstats[4] = p - 1;
		pstats[5] = pstats[6] - pstats[4];

		MSESquaredResiduals = 0.0;
		mses = 0.0;
		absse = 0.0;
		Term = 0.0;
		// Term holds the previous residual, and StartPoint skips the difference for the first
		// residual.
		StartPoint = 1;

		for(i=0;i<cnt;i++) {
			predy[i] = DMISSV;

			if(X[i] == DMISSV) continue;

			// A point with X but no Y still gets a prediction, but adds nothing to the residual
			// sums. p is reused as a loop counter here; pstats[4] has already read it.
			j=10;
			x = pstats[j];
			k = 1;

			for(m=k;m<NoCoefs;m++) {
				y=1.0;
				for(p=k;p<=m;p++) {
					y= y * X[i];
				}
				j++;
				x += (y * pstats[j]);
			}

			predy[i] = x;

	   	if(Y[i] == DMISSV) continue;

			tmp = Y[i] - predy[i];

			if(Math.abs(tmp) < 1.0000000000000002e-10) tmp = 0.0;

			absse = absse + Math.abs(tmp);

			mses = mses + (tmp * tmp);

			if(StartPoint == 0) {
				// Sum of squared differences between successive residuals, in data order. Divided
				// by Σe² below, it gives the Durbin–Watson ratio, which is missing when every
				// residual is zero.
				MSESquaredResiduals = MSESquaredResiduals + (( tmp - Term)*( tmp - Term));
			} else {
				StartPoint = 0;
			}

			Term = tmp;
    }

    if(mses != 0.0) {
   		pstats[7] = MSESquaredResiduals / mses;
    } else {
      pstats[7] = DMISSV;
    }

    // Mean absolute residual.
    pstats[8] = absse / realcount;

			/* Confidence Interval Information

			Pre-dicted Value +/- C * SE(Predicted Value) */

			for(int i2=0;i2<cnt;i2++) {

				stdresid[i2] = DMISSV;

				if(X[i2] == DMISSV) continue;

				// x'Vx at each X that is present: the variance multiplier of the fitted value
				// before scaling by MSE.
				stdresid[i2] = 0.0;
				for(i=0;i<=degree;i++) {
					for(j=0;j<=degree;j++) {
					 	tmp = 1;
					 	for(k=1;k<=i;k++) {
								tmp = tmp * X[i2];
					 	}

					 	tmp1 = 1;
					 	for(m=1;m<=j;m++) {
								tmp1 = tmp1 * X[i2];
					 	}
					  stdresid[i2] += tmp * tmp1 * pcm[(i * (NumberOfCoefficients)) + j];
					}
				}


			}
  }

	// Returning here leaves pstats[50..53] untouched.
	if(ModelOnly) {
		return(Working);
	}

	if(Working) {

	/* Lack of fit test using the replicated X values */
	tmpworked = true;

	NumTimesDwM[0] = 0;
  NumTimesDwM[1] = realcount-NoCoefs;

  SSq[0] = 0.0;
  SSq[1] = SSE;

	// Without residual df, or when SSE is zero, pstats[50..53] get SSE, 0, n−p and 0.
	if((realcount <= NoCoefs) || !(SSq[1] > 0.0)) {
    tmpworked = false;
	}

	Rsodd = 1;

	i=0;

	// Runs once, from the first complete point in index order. Replicates are pooled only while
	// equal X values are next to each other in index.
	while(tmpworked) {

		x = X[index[i]];
   	y = Y[index[i]];

		if((x != DMISSV) && (y != DMISSV)) {

        SSTerm = y;

        tmp = (y * y);

			 	m=1;

			 for(j =i+1;j<cnt;j++) {
					k=index[j];

					if((X[k] == DMISSV) || (Y[k] == DMISSV)) {

					} else {

						if(X[k] == x) {
							if(Y[k]!=y) {
                 // Rsodd becomes 0 as soon as a replicate Y differs from the first Y of its run.
                 Rsodd = 0;
							}
              SSTerm += Y[k];
              tmp    += Y[k] * Y[k];
              m++;
			    	} else  {
                if(m>1) {
                // Each run of m equal X values adds ΣY² − (ΣY)²/m to pure error and m−1 to its df.
                // For example, Y values of 3 and 5 give 34 − 64/2 = 2, with 1 df.
                SSq[0] += (tmp - SSTerm * SSTerm / m);
  								NumTimesDwM[0] += m - 1;
                }
					      x=X[k];
                y = Y[k];

                SSTerm = y;
                tmp = (y * y);
                m = 1;
						}
				  }
			 }

		   // Closes the last run, which the loop leaves open.
		   if(m>1) {
        SSq[0] = SSq[0] + tmp - (SSTerm * SSTerm / m);
        NumTimesDwM[0] = NumTimesDwM[0] + (m-1);
       }

       // If there are no replicates, or pure-error df reaches the residual df, no df is left for
       // lack of fit. When they are equal, that part is zeroed.
       if((NumTimesDwM[0] <= 0) || (NumTimesDwM[1] <= NumTimesDwM[0])) {

				if(NumTimesDwM[1] == NumTimesDwM[0]) {
          NumTimesDwM[1] = 0;
          SSq[1] = 0.0;
        }
       	tmpworked = false;
				break;


       }

      	NumTimesDwM[1] -= NumTimesDwM[0];
	   		SSq[1] -= SSq[0];

       	// If every replicate matched its run exactly, pure error is set to 0 rather than kept as a
       	// rounding remainder.
       	if(Rsodd>0) SSq[0] = 0.0;

       	tmpworked = false;

		} else i++;

	}

	pstats[50] = SSq[1];

	pstats[51] = SSq[0];

	pstats[52] = NumTimesDwM[1];

	pstats[53] = NumTimesDwM[0];

	}

	return(Working);

	}


    /***************************************************************************/

	void PRegComputeMatrix(
				double[] Y,
				double[] X,
				double[] XMeans,
				double[] pcm,
				int N,
				int NobsForStats,
				boolean TmpRight ) {

		// Sums z·z' over complete observations among the first NobsForStats into N×N pcm,
		// computing j ≥ i and then mirroring. With TmpRight, column 0 is 1, columns 1..N−2 are X^i
		// − XMeans[i], and column N−1 is raw Y. Otherwise column i is X^(i+1) − XMeans[i].
		int i,j,k,l;
		double tmp,tmp2;

  	for(i=0;i<N;i++) {
			for(j =0;j<N;j++) {
   				pcm[(i* (N)) + j] = 0.0;
			}
		}

	for(k=0;k<NobsForStats;k++) {


			if((X[k] == DMISSV) ||(Y[k] == DMISSV) ) {


			} else {

				for(i=0;i<N;i++) {

					for(j=i;j<N;j++) {

                if(TmpRight) {

                  if(i==0) {
                    tmp=1;
                  } else if(i==(N-1)) {
                    tmp=Y[k];
                  } else {
                    tmp=1.0;
                    for(l=1;l<=i;l++) tmp=tmp * X[k];
                    tmp = tmp - XMeans[i];
                  }

                  if(j==0) {
                    tmp2 = 1.0;
                  } else if(j==(N-1)) {
                    tmp2 = Y[k];
                  } else {
                    tmp2=1.0;
                    for(l=1;l<=j;l++) tmp2 = tmp2 * X[k];
                    tmp2 = tmp2 - XMeans[j];
                  }
                } else {

			  				if(i==(N-1)) {
				    			tmp = Y[k];
			   				} else {
				    			tmp = 1.0;
				    			for(l=0;l<=i;l++) tmp = tmp * X[k];
                  tmp = tmp - XMeans[i];
			   				}

			  				if(j==(N-1)) {
			    				tmp2 = Y[k];
				  			} else {
			        		tmp2 = 1.0;
				    			for(l=0;l<=j;l++) tmp2 = tmp2 * X[k];
                  tmp2 = tmp2 - XMeans[j];
			  			}
            }

					  pcm[(i * (N)) + j] += ( tmp * tmp2 );
					}
				}
   		}
		}

		for(i=0;i<N;i++) {
			for(j=0;j<i;j++) {
    			pcm[(i * (N)) + j] = pcm[(j * (N) + i)];
			}
		}
	 }

    /***************************************************************************/

	boolean PRegSweepMatrix(
				double[] cpm,
				int intercept,
				int degree,
				int pos,
				double[] S,
				String xName,
				int TypeOfSweep,
				boolean ModelOnly,
				Misc m_misc) {

			// Sweeps the matrix of side degree+intercept+1 on column pos, in place. The pivot
			// becomes 1/y, row pos is divided by y, column pos becomes −z/y, and every other entry
			// loses z times the new row pos. Sweeping columns in turn leaves their inverse in that
			// block and the coefficients in the Y column.
			int i,j;
    	double y,z;

			y=cpm[pos * (degree + intercept + 1) + pos];

			if(y == 0.0) {
					m_misc.ErrorMessage(new StringBuffer().append(xName).append("^").append(Integer.toString(pos)).append(" is a linear combination of other variables.").toString(),m_f);
					return(false);
			}

			if((pos != 0) && !ModelOnly) {

					// A pivot below 1e-10 of its diagonal before sweeping means X^pos is nearly a
					// combination of the columns already swept.
					if(y<1e-10 * S[pos]) {
						m_misc.ErrorMessage(new StringBuffer().append(xName).append("^").append(Integer.toString(pos)).append(" is a linear combination of other variables.").toString(),m_f);
						return(false);
					}

			}

			// Checks columns 0 to pos−2 using S[i]·(c_i,pos²/y + c_ii). The sweep stops if this is
			// zero or, unless ModelOnly is set, if its reciprocal is below 1e-10.
			for(i=0;i<(pos-1);i++) {
					if((S[i]*((cpm[i * (degree + intercept + 1) + pos]*cpm[i * (degree + intercept + 1) + pos]/y)+cpm[i * (degree + intercept + 1) + i])) == 0 ) {
							m_misc.ErrorMessage(new StringBuffer().append(xName).append("^").append(Integer.toString(pos)).append(" is a linear combination of other variables.").toString(),m_f);
							return(false);
					}
				if(!ModelOnly) {
					 if(1.0/(S[i]*((cpm[i * (degree + intercept + 1) + pos]*cpm[i * (degree + intercept + 1)+ pos]/y)+cpm[i * (degree + intercept + 1)+ i]))< (1e-10)) {
							m_misc.ErrorMessage(new StringBuffer().append(xName).append("^").append(Integer.toString(pos)).append(" is a linear combination of other variables.").toString(),m_f);
							return(false);
				   }

			  }
			}

			for(i=0;i<(degree + intercept + 1);i++) {
					cpm[pos * (degree + intercept + 1) + i] = cpm[pos * (degree + intercept + 1) + i] / y ;
			}

			for(i=0;i<(degree + intercept + 1);i++) {
					if(i!=pos) {
						z = cpm[i * (degree + intercept + 1) + pos];
						for(j=0;j<(degree + intercept + 1);j++) {
							cpm[i * (degree + intercept + 1)+ j]= cpm[i * (degree + intercept + 1)+ j] - (z* cpm[pos * (degree + intercept + 1) + j]);
							cpm[i * (degree + intercept + 1) + pos]= -z/y;
						}
					}
		  }
			cpm[pos * (degree + intercept + 1) + pos] = 1/y;

			return(true);
	}

    /***************************************************************************/

	public String ModelName(int t) {

		// Names degrees 0 to 8; any other value gives "".
		String title = "";


		switch (t) {

			case 0:
				title="Constant";
				break;
			case 1:
				title="Linear";
				break;

			case 2:
				title="2nd order polynomial";
				break;
			case 3:
				title="3rd order polynomial";
				break;
			case 4:
				title="4th order polynomial";
				break;
			case 5:
				title="5th order polynomial";
				break;
			case 6:
				title="6th order polynomial";
				break;
			case 7:
				title="7th order polynomial";
				break;
			case 8:
				title="8th order polynomial";
				break;
		}

		return title;

	}

    /***************************************************************************/

	public String ModelEquation(
			String yname,
			String xname,
			double [] coef,
			int degree) {

		// Builds "yname = c0 ± |c1|*xname ± |c2|*xname^2 …" from coef[10..10+degree], formatting
		// each number with Misc.toString. A negative coefficient is written as subtraction.
		String eqstring = "";

			int p,k;

		//write the Y = part
			eqstring = new StringBuffer().append(yname).append(" = ").append(Misc.toString(coef[10])).toString();

			for(p=1;p<=degree;p++) {

				k=10+p;
					if(coef[k] >= 0) {
							eqstring = new StringBuffer().append(eqstring).append(" + ").toString();
					} else  {
							eqstring = new StringBuffer().append(eqstring).append(" - ").toString();
					}
					eqstring = new StringBuffer().append(eqstring).append(Misc.toString(Math.abs(coef[k]))).append("*").append(xname).toString();


					if(p>1) {
						eqstring = new StringBuffer().append(eqstring).append("^").append(Integer.toString(p)).toString();
					}
			}

			return(eqstring);

	}


}
