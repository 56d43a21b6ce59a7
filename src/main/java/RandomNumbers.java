//
//********************************************************************
//
public class RandomNumbers
{
  /**
   * Draws random numbers from 24 distributions, 7 discrete and 17 continuous, all fed by one
   * shared java.util.Random. RNumber maps a distribution code 0 to 23 and up to three double
   * parameters to the matching generator, rounding parameters to int where a generator needs a
   * count. The composite generators build on the simpler ones: binomial and negative binomial sum
   * Bernoulli and geometric draws, chi-square, beta, F and Student go through RGamma, and RGamma
   * picks between two accept/reject loops depending on its shape. No call order is needed beyond
   * construction, and every draw advances the shared generator.
   */
  private java.util.Random m_r      = new java.util.Random();

//
//********************************************************************
//
  public double RNumber(int dist, double Parm1, double Parm2,
    double Parm3)
  {
    // Stays -32768.0 when dist matches no case, so an unknown code yields this value instead of an
    // exception.
    double X = -32768.0;

    switch (dist)
    {
      case 0 : 
        X = RBernoulli(Parm1); break;
      case 1 :
        // Adding 0.5 before the int cast rounds non-negative counts to the nearest integer, e.g.
        // 9.6 becomes 10 trials rather than 9.
        X = RBinomial(Parm1,(int)(Parm2+0.5)); break;
      case 2 :
        // Parm2 is passed as upp and Parm1 as low, and case 22 likewise passes Parm2 then Parm1 to
        // RUniform.
        X = RDUniform((int)Math.floor(Parm2+0.5),(int)Math.floor(Parm1+0.5)); break;
      case 3 :
        X = RGeometric(Parm1); break;
      case 4 :
        X = RHyperGeometric((int)(Parm1+0.5),(int)(Parm2+0.5),
          (int)(Parm3+0.5)); break;
      case 5 :
        X = RNegativeBinomial(Parm1,(int)(Parm2+0.5)); break;
      case 6 :
        X = RPoisson(Parm1); break;
      case 7 :
        X = RBeta(Parm1,Parm2); break;
      case 8 :
        X = RCauchy(Parm1,Parm2); break;
      case 9 :
        X = RChiSquare((int)(Parm1+0.5)); break;
      case 10 :
        X = RErlang((int)(Parm1+0.5),Parm2); break;
      case 11 :
        X = RExponential(Parm1); break;
      case 12 :
        X = RExtremeValue(Parm1,Parm2); break;
      case 13 :
        X = RF((int)(Parm1+0.5),(int)(Parm2+0.5)); break;
      case 14 :
        X = RGamma(Parm1,Parm2); break;
      case 15 :
        X = RLaplace(Parm1,Parm2); break;
      case 16 :
        X = RLogistic(Parm1,Parm2); break;
      case 17 :
        X = RLogNormal(Parm1,Parm2); break;
      case 18 :
        X = RNormal(Parm1,Parm2); break;
      case 19 :
        X = RPareto(Parm1); break;
      case 20 :
        X = RStudent((int)(Parm1+0.5)); break;
      case 21 :
        // Parm1, Parm3 and Parm2 become RTriangular's a, b and c, which that method uses as
        // minimum, maximum and mode.
        X = RTriangular(Parm1,Parm3,Parm2); break;
      case 22 :
        X = RUniform(Parm2,Parm1); break;
      case 23 :
        X = RWeibull(Parm1,Parm2); break;
    }
    return X;
  }
//
//********************************************************************
//
/*** Discrete Distributions ***/  
//
  int RBernoulli(double p)
  {
    if (m_r.nextDouble() <= p) 
      return 1;
    else
      return 0;
  }
//
//********************************************************************
//
  int RBinomial(double p, int trials)
  {
    // The count of successes in trials independent Bernoulli draws; trials of 0 or less returns 0.
    int r=0;

    for (int j=0;j<trials;j++)
      r += RBernoulli(p);

    return r;
  }
//
//********************************************************************
//
  int RDUniform(int upp, int low)
  {
    // Floors a uniform taken from upp+1 toward low; with upp 6 and low 1 the draw is 7 - 6U for U
    // in [0,1).
    double t = (double)upp + 1.0;
    double t2 = (double)low;

    return (int)Math.floor(RUniform(t,t2));
  }
//
//********************************************************************
//
  int RGeometric(double p)
  {
    // Inversion: the floor of log U / log(1-p) counts failures before the first success, starting
    // at 0. With p 0.5 and U 0.2 this is -1.609 / -0.693 = 2.32, giving 2.
    double  logq = Math.log(1.0-p);

    return (int)(Math.log(m_r.nextDouble())/logq);
  }
//
//********************************************************************
//
  int RHyperGeometric(int popsize, int successes, int n)
  {
    int k = 0;
    double p;

    for (int i=0;i<n;i++)
    {
      // Sampling without replacement: the success chance is recomputed from what is left, so with
      // popsize 10 and successes 4 the first draw uses 0.4 and, after a success, the next uses
      // 3/9.
      p = (double)successes/(double)(popsize);

      if( RUniform(0.0,1.0) < p) 
      {
        k++;
        successes--;
      }
      popsize--;
    }

    return k;
  }
//
//********************************************************************
//
  int RNegativeBinomial(double p, int success)
  {
    int r=0;

    for (int j=0;j<success;j++)
      r += RGeometric(p);

    // Each geometric draw counts failures only, so adding success turns the total into the number
    // of trials needed to reach success successes.
    return r + success;
  }
//
//********************************************************************
//
  int RPoisson(double lambda)
  {
    double B,A = Math.exp(-lambda);
    int i=0;

    // Multiplies uniforms until the product drops below exp(-lambda) and returns how many
    // multiplications came before that one. With lambda 1 the limit is 0.368; draws 0.5 then 0.6
    // give 0.5 and then 0.3, so the result is 1.
    for (B=1.0;;i++)
    {
      B *= m_r.nextDouble();
      if (B < A) return i;
    }
  } 
//
//********************************************************************
//
/*** Continuous Distributions ***/
//
  double RBeta(double alpha, double beta)
  {
    double t = 1.0;
    // t is 1, so both gamma draws use scale 1 and their ratio y1/(y1+y2) is the beta variate.
    double y1 = RGamma(alpha,1.0/t);

    return y1/(y1+RGamma(beta,1.0/t));
  }
//
//********************************************************************
//
  double RCauchy(double median, double scale)
  {
    double x1 = m_r.nextGaussian();
    double x2 = m_r.nextGaussian();
    // The ratio of two standard normals; if the denominator is exactly 0 the ratio is replaced by
    // -32768, so the result becomes median - 32768*scale.
    if (x2 != 0.0)
      x1 = x1/x2;
    else
      x1 = -32768.0;

    return (median+scale*x1);
  }
//
//********************************************************************
//
  double RChiSquare(int degree_of_freedom)
  {
    double t2 = 2.0;
    double t1 = (double)degree_of_freedom/t2;

    // Gamma with shape df/2; RGamma divides by its second argument, so passing 1/2 doubles the
    // draw. With 3 degrees of freedom this is twice a Gamma(1.5) draw.
    return RGamma(t1,1.0/t2);
  }
//
//********************************************************************
//
  double RExponential(double mean)
  {
    // Inversion of the exponential distribution: -mean*ln U has the given mean.
    return -mean*Math.log(m_r.nextDouble());
  }
//
//********************************************************************
//
  double RExtremeValue(double alpha, double beta)
  {
    double U;

    while ((U=Math.abs(Math.log(m_r.nextDouble())))<=0.0);
    // U is -ln of a uniform, an exponential draw; the loop retries until U is positive so its
    // logarithm is finite.
    return(alpha+beta*Math.log(U));
  }
//
//********************************************************************
//
  double RF(int ndegree_of_freedom, int ddegree_of_freedom)
  {
    return (RChiSquare(ndegree_of_freedom)/
      (double)(ndegree_of_freedom))/
      (RChiSquare(ddegree_of_freedom)/
      (double)(ddegree_of_freedom));
  }
//
//********************************************************************
//
  double RGamma(double alpha, double beta)
  {
    double y=0.0;

    if(alpha == 1.0) 
      y = RExponential(alpha);
    else if (alpha > 1.0)
      y = Gam1(alpha);
    else if(alpha > 0.0 && alpha < 1.0)
      y = Gam2(alpha);
 
    // The second argument acts as a rate: the draw is divided by it. A shape of 0 or less matches
    // no branch and returns 0.
    return y/beta;
  }
//
//********************************************************************
//
  double RErlang(int alpha, double beta)
  {
    double r=1.0;

    for (int j=0; j< alpha; j++)
      r *= m_r.nextDouble();
    // The log of a product of alpha uniforms is a sum of alpha exponentials, so this gives an
    // Erlang draw with rate beta; alpha 0 leaves r at 1 and returns zero.
    return Math.log(r)/(-beta);
  }
//
//********************************************************************
//
  double RLaplace(double alpha, double beta)
  {
    // A fair coin picks the sign, and both branches reduce to alpha plus or minus an exponential
    // draw divided by beta, so the result is centred on alpha.
    if(m_r.nextDouble() <= 0.5) 
      return (-Math.log(m_r.nextDouble()) + alpha*beta)/beta;
    else  
      return (Math.log(m_r.nextDouble()) + alpha*beta)/beta;
  }
//
//********************************************************************
//
  double RLogistic(double alpha, double beta)
  {
    double U = m_r.nextDouble();
    // Logistic by inversion of ln(U/(1-U)); the scale sqrt(3)*beta/pi makes beta the standard
    // deviation of the result.
    double p1 = 1.73205080756*beta/3.141592653589793;

    return (alpha+p1*Math.log(U/(1.0-U)));
  }
//
//********************************************************************
//
  double RLogNormal(double mean, double sigma)
  {
    double s = sigma * sigma;
    double m = mean  * mean;

    // Converts the wanted mean and standard deviation of the result into those of the underlying
    // normal. With mean 1 and sigma 1 this gives mu ln(1/sqrt 2) = -0.347 and sigma sqrt(ln 2) =
    // 0.833.
    mean = Math.log(m/Math.sqrt(s+m));
    sigma = Math.log((s+m)/m);
    sigma = Math.sqrt(sigma);
    return Math.exp(RNormal(mean,sigma));
  }
//
//********************************************************************
//
  public double RNormal(double mean, double sigma)
  {
    double x;

    x = mean + sigma * m_r.nextGaussian();

    return x;
  }
//
//********************************************************************
//
  double RPareto(double alpha)
  {
    // U to the power -1/alpha is never below 1, so the values start at 1.
    return Math.pow((1.0/m_r.nextDouble()),(1.0/alpha));
  }
//
//********************************************************************
//
  double RStudent(int degrees_of_freedom)
  {
    // A standard normal divided by the square root of a chi-square draw over its degrees of
    // freedom.
    return RNormal(0.0,1.0)/Math.sqrt(RChiSquare(degrees_of_freedom)/
      (double)(degrees_of_freedom));
  }
//
//********************************************************************
//
  public double RUniform(double lower, double upper)
  {
    double x = lower + m_r.nextDouble()*(upper-lower);
    return x;
  }
//
//********************************************************************
//
  double RTriangular(double a, double b, double c)
  {
    double U1 = m_r.nextDouble();
    double U2 = m_r.nextDouble();

    // When the mode equals an end point, the larger or smaller of two uniforms already has the
    // needed straight-line density.
    if(c == b) 
      return a + (b-a)*Math.max(U1,U2);
    else if(c == a) 
      return a + (b-a)*Math.min(U1,U2);
    else
    {
      // Rescales the mode to a fraction of [a,b] and inverts the two-piece distribution. With a 0,
      // b 10 and c 2 the fraction is 0.2, and U1 = 0.1 falls on the rising side, giving
      // 10*sqrt(0.02) = 1.41.
      c = (c-a)/(b-a);
      if(U1 <= c) 
        return a + (b-a)*Math.sqrt(c*U1);
      else 
        return a + (b-a)*(1.0 - Math.sqrt((1.0-c)*(1.0-U1)));
    }
  }
//
//********************************************************************
//
  double RWeibull(double alpha, double beta)
  {
    // Inversion with shape alpha and scale beta; shape 1 is an exponential with mean beta.
    if (alpha == 1.0) 
      return RExponential(beta);
    else 
      return beta*Math.pow((-Math.log(m_r.nextDouble())),(1.0/alpha));
  }
//
//********************************************************************
//
  double Gam1(double alpha)
  {
    // Accept/reject loop for shape above 1: each pass proposes Y from two uniforms and accepts it
    // either by a cheap linear bound or, failing that, by the exact log test, repeating until one
    // passes.
    double a = 1.0/Math.sqrt(2.0*alpha-1.0);
    double b = alpha - 1.386294361;
    double q = alpha + 1.0/a;
    double U1,U2,V,Y,Z,W;

    while (true)
    {
      U1 = m_r.nextDouble();
      U2 = m_r.nextDouble();
      V = a*Math.log(U1/(1.0-U1));
      Y = alpha*Math.exp(V);
      Z = U1*U1*U2;
      W = b + q*V - Y;
      if (W + 2.504087397 - 4.5*Z >= 0.0 || W >= Math.log(Z))
        return Y;
    }
  }
//
//********************************************************************
//
  double Gam2(double alpha)
  {
    // Accept/reject loop for shape below 1: P above 1 proposes y from an exponential tail and
    // keeps it with chance y^(alpha-1); otherwise y = P^(1/alpha) is kept with chance exp(-y).
    double b = (2.7182818281800003 +alpha)/2.7182818281800003;
    double P,y;
    boolean f1,f2;

    while (true)
    {
      f1 =  f2 = false;
      P = b * m_r.nextDouble();
      if (P > 1.0)
        y = -Math.log((b-P)/alpha);
      else
        y = Math.pow(P,1/alpha);
      if (P > 1.0)
      {
        if(m_r.nextDouble() <= Math.pow(y,alpha-1.0)) f1 = true;
      }
      else
      {
        if(m_r.nextDouble() <= Math.exp(-y)) f2 = true;
      }
      if (f1 || f2) return y;
    }
  }
}
