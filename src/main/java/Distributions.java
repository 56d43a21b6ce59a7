//------------------------------------------------------------//
// Statistical Distributions
//------------------------------------------------------------//

public class Distributions {

	//------------------------------------------------------------
	// Constants

	// Missing values
	public static double DMISSV = -0x8000;  // Double Missing Value
	/**
	 * DMISSV and MISSV are the "no value" sentinels: pdf, icdf and cdf return DMISSV for undefined
	 * points, and callers test for it with ==, so it must stay exactly representable. invbinomial
	 * and invpoisson return MISSV.
	 */
	public static int MISSV = -0x8000;  // Integer Missing Value

	// Logarithms
	public static double LOG1EM3 = -6.907755279;
	/**
	 * LOG1EM3 and LOG1EM5 are negative logarithms that pdf_limits divides or scales by to get
	 * upper cut-offs for the geometric and exponential ranges.
	 */
	public static double LOG1EM5 = -11.512925465000002;

	// Auxiliary
	public static double CT = 1.e-100; // Criteria Tolerance
	/**
	 * CT is a tiny positive floor. It replaces zero or near-zero X so that Math.log(X) stays
	 * finite in the ChiSq, F and Erlang branches. LOG2 is used in the chi-squared density's
	 * normalising term.
	 */
	public static double LOG2 = 0.6931471805599001;

	// Math
	public static double SQRT3 = 1.7320508075689003;
	/**
	 * PI serves the Cauchy density, the logistic scale and the Student normaliser precomputed in
	 * PreCalculateParameters.
	 */
	public static double PI = 3.141592653589793;

	//------------------------------------------------------------

	//------------------------------------------------------------
	// Integral of a function
	//------------------------------------------------------------
	public static double Gauss32(int distID, double[] parval, double x) {
		// Approximates the integral of pdf(distID) from 0 to x with the 16 symmetric node pairs in
		// absciss and weights. It needs parval already prepared for that distID. A negative x
		// gives a negative area, which cdf's Cauchy branch relies on.
		int i;
		double pn, pp, area = 0.0;

		// The interval [0, x] is mapped onto [-1, 1] with half-width dx. With x = 2, dx = 1, and
		// the nodes fall at 1 - a and 1 + a for each abscissa a.
		double dx = x / 2.0;

		for (i = 0; i < 16; i++) {
			pn = pdf(distID, parval, dx - dx * absciss[i]);
			// Points where the density is undefined contribute nothing instead of adding the
			// sentinel -32768 into the area.
			if (pn == DMISSV)
				pn = 0.0;
			pp = pdf(distID, parval, dx + dx * absciss[i]);
			if (pp == DMISSV)
				pp = 0.0;
			area += weights[i] * (pn + pp);
		}
		// Multiplying by dx is the Jacobian of the change of interval. Without it the sum would be
		// the integral over [-1, 1].
		area *= dx;
		return area;
	}

	//------------------------------------------------------------
	// Normal distribution
	//------------------------------------------------------------
	public static double normal(double X)
	{
		// Standard normal cumulative probability P(Z <= X), computed from the upper-tail value at
		// |X| and mirrored for negative X.
		double z, u, poly, e, Xabs;

		Xabs = Math.abs(X);

		// Polynomial approximation of the tail probability
		u = 1.0 + 0.23164200000000001 * Xabs;
		// poly times exp(-X²/2) gives the tail mass beyond |X|. The powers of 1/u carry the
		// approximation's five coefficients.
		poly = 0.1274147063 / u + -0.1422482683 / (u * u) + 0.7107071942000001 / (u * u * u)
				+ -0.7265771069 / (u * u * u * u) + 0.5307005743 / (u * u * u * u * u);

		e = -(X * X) / 2.0;
		// The exponent is floored at -200, so for |X| above 20 the tail is held at exp(-200)*poly
		// rather than shrinking further.
		if (e < -200.0)
			e = -200.0;
		z = Math.exp(e) * poly;

		// For X >= 0 the result is 1 - z. For X < 0, 0.5 - (0.5 - z) reduces to z itself, the
		// lower tail.
		if (X >= 0)
			return (0.5 + (0.5 - z));
		else
			return (0.5 - (0.5 - z));
	}

	//------------------------------------------------------------
	// Normal distribution (het)
	//------------------------------------------------------------
	public static double xnormal(double X, double avg, double std) {
		// Standardises X with mean avg and standard deviation std before calling normal; std must
		// be non-zero.
		return normal((X - avg) / std);
	}

	//------------------------------------------------------------
	// Inverse normal distribution (rational approximation)
	//------------------------------------------------------------
	public static double invnormal(double Y) {
		double R, ANSWER, X, D, N;

		if (Y == 1) {
			return (1.0000000000000001E200);
		}
		if (Y == 0) {
			return (-1.0000000000000001E200);
		}

		// Only the lower tail is approximated. X = min(Y, 1 - Y), so X lies in (0, 0.5] and the
		// sign is restored at the end.
		if (Y < 0.5) {
			X = Y;
		} else {
			X = 1.0 - Y;
		}

		// R = sqrt(-2 ln X) grows as X approaches 0. The two polynomials in R form a rational
		// correction N.
		D = -2.0 * Math.log(X);
		R = Math.sqrt(D);
		ANSWER = 0.322232 + R + R * R * 0.342241 + R * R * R * 0.020423 + R * R * R * R * 4.5e-05;
		D = 0.0993480000000001 + R * 0.588582 + R * R * 0.531103 + R * R * R * 0.103538 + R * R * R * R * 0.003856;
		// For Y = 0.5: X = 0.5, R ≈ 1.1774, numerator ≈ 2.0075, denominator ≈ 1.7050 and N ≈
		// 1.1774. ANSWER = R - N is therefore close to 0, as the median requires.
		N = ANSWER / D;
		ANSWER = R - N;

		// Upper-half probabilities give a non-negative quantile; lower-half ones are negated.
		if (Y - 0.5 >= 0.0) {
			return (ANSWER);
		} else {
			return (-ANSWER);
		}
	}

	//------------------------------------------------------------
	// Inverse normal distribution (het)
	//------------------------------------------------------------
	public static double invxnormal(double X, double avg, double std) {
		// Scales the standard quantile to mean avg and standard deviation std. It is used by the
		// Normal and LogNormal branches of icdf.
		return avg + std * invnormal(X);
	}

	//------------------------------------------------------------
	// Probability function
	//------------------------------------------------------------
	public static double pdf(int distID, double[] parval, double X) {
		// Density (or probability mass for the discrete ids) of distribution distID at X.
		// Parameters come from parval, whose derived slots 2 and 3 must be filled first by
		// PreCalculateParameters (or by cdf, for binomial and Poisson). Ids outside 1..24 and
		// points outside a branch's support return DMISSV.
		double y, z;
		double min, max;
		double f, g, h;

		double Sq2M = Math.sqrt(6.283185307179586);

		// Branches that find X outside their support simply break, leaving this sentinel as the
		// result.
		f = DMISSV;

		switch (distID) {
			/* Exponential */

			case 1: // Exp
				// parval[0] is the mean θ, giving exp(-X/θ)/θ.
				if (X >= 0)
					f = Math.exp(-X / parval[0]) / parval[0];
				break;

			/* Log-Log */

			case 2: // Log-Log
				// Beyond |z| = 200, or when exp(z) exceeds 200, the density is taken as 0. This
				// keeps the nested exponentials exp(-exp(z)) from overflowing.
				z = (X - parval[0]) / parval[1];
				if (z > 200) {
					f = 0.0;
					break;
				}
				if (z < -200) {
					f = 0.0;
					break;
				}
				h = Math.exp(z);
				if (h > 200) {
					f = 0.0;
					break;
				}
				g = Math.exp(-h);
				f = h * g / parval[1];
				break;

			/* LogNormal */

			case 3: // LogN
				// This branch uses the log-space mean and standard deviation stored in parval[2]
				// and parval[3] by PreCalculateParameters, not the raw parval[0] and parval[1].
				if (X == 0.0) {
					f = 0.0;
					break;
				}
				if (X > 0.0) {
					f = Math.exp(-Math.pow(Math.log(X) - parval[2], 2.0) / (2.0 * parval[3] * parval[3])) / (parval[3] * X * Sq2M);
				}
				break;

			/* Normal */

			case 4: // Normal
				// parval[0] is the mean and parval[1] the standard deviation.
				f = 1.0 / (Sq2M * parval[1]) * Math.exp(-Math.pow(X - parval[0], 2.0) / (2.0 * parval[1] * parval[1]));
				break;

			/* Weibull */

			case 5: // Weibull
				// parval[0] is the shape k and parval[1] the scale λ. The density is written as
				// exp(ln k - k ln λ + (k-1) ln X - (X/λ)^k).
				if (X > 0.0) {
					f = Math.exp(Math.log(parval[0]) - parval[0] * Math.log(parval[1]) + (parval[0] - 1.0) * Math.log(X) - Math.pow(X / parval[1], parval[0]));
				} else if (X == 0.0) {
					// At X = 0 the density is 0 for shape above 1 and 1/λ for shape exactly 1. For
					// shape below 1 it is unbounded, so f stays DMISSV.
					if (parval[0] > 1.0)
						f = 0.0;
					else if (parval[0] == 1.0)
						f = 1.0 / parval[1];
				}
				break;

			/* Binomial */

			case 6: // Binomial
				// parval = {p, n, lnΓ(n+1), ln(1-p)}. The exponent is ln C(n,X) + X ln p + (n-X)
				// ln(1-p), with the binomial coefficient built from loggamma.
				if (X >= 0 && X <= parval[1])
					f = Math.exp(parval[2] - loggamma(X + 1.0) - loggamma(parval[1] - X + 1.0) + X * Math.log(parval[0]) + (parval[1] - X) * parval[3]);
				break;

			/* Poisson */

			case 7: // Poisson
				// Only parval[0] = λ is read here: λ^X e^{-λ} / X! in log form.
				if (X >= 0)
					f = Math.exp(X * Math.log(parval[0]) - parval[0] - loggamma(X + 1));
				break;

			/* Bernoulli */

			case 8: // Bernoulli
				// Both tests are plain equality, so any X other than 0 or 1 leaves DMISSV.
				if (X == 0)
					f = 1 - parval[0];
				if (X == 1)
					f = parval[0];
				break;

			/* Uniform */

			case 9: // Uniform
				min = parval[0];
				max = parval[1];
				// The integer range min..max holds max - min + 1 points, each with equal mass; for
				// min = 2 and max = 5, f = 1/4.
				if (max >= X & min <= X & max - min + 1 != 0)
					f = 1 / (max - min + 1);
				break;

			/* Geometric */

			case 10: // Geometric
				// parval[0] is the success probability p, and f = p(1-p)^X counts failures before
				// the first success.
				if (X >= 0)
					f = parval[0] * Math.pow(1 - parval[0], X);
				break;

			/* Hypergeometric */

			case 11: // Hypergeometric
				// parval = {population N, successes K, draws n}. X above K or above n has zero
				// probability.
				if (X > parval[1] || X > parval[2]) {
					f = 0.0;
				} else {
					if (X >= 0 && X <= Math.min(parval[1], parval[2])) {
						// y accumulates ln C(K, X) + ln C(N-K, n-X) - ln C(N, n). Each term is
						// replaced by 0 when its lower index exceeds its upper one.
						y = ((X > parval[1]) ? 0.0 : loggamma(parval[1] + 1.0) - loggamma(X + 1.0) - loggamma(parval[1] - X + 1.0));
						y += (((parval[2] - X) > (parval[0] - parval[1])) ? 0.0 : loggamma(parval[0] - parval[1] + 1.0) - loggamma(parval[2] - X + 1.0) - loggamma(parval[0] - parval[1] - (parval[2] - X) + 1.0));
						y -= (parval[2] > parval[0]) ? 0.0 : loggamma(parval[0] + 1.0) - loggamma(parval[2] + 1.0) - loggamma(parval[0] - parval[2] + 1.0);
						f = Math.exp(y);
					}
				}
				break;

			/* NBin */

			case 12: // NBin
				// X counts trials up to the k-th success (k = parval[1]), so X < k has no mass.
				// parval[2] = k ln p - lnΓ(k) and parval[3] = ln(1-p) come from
				// PreCalculateParameters.
				if (X >= parval[1]) {
					f = +Math.exp(loggamma(X) + parval[2] - loggamma(X - parval[1] + 1) + (X - parval[1]) * parval[3]);
				}
				break;

			/* Beta */

			case 13: // Beta
				if (X >= 0.0 && X <= 1.0) {
					// parval[2] holds the beta function B(a, b) computed in
					// PreCalculateParameters; it is the normalising divisor.
					f = Math.pow(X, parval[0] - 1.0) * Math.pow(1.0 - X, parval[1] - 1.0) / parval[2];
				}
				break;

			/* Cauchy */

			case 14: // Cauchy
				// parval[0] is the location and parval[1] the scale.
				y = (X - parval[0]) / parval[1];
				f = 1.0 / (PI * parval[1] * (y * y + 1.0));
				break;

			/* Chi Squared */

			case 15: // ChiSq
				if (X < 0.0)
					break;
				// X exactly 0 is raised to CT so the (ν-2)/2 · ln X term stays finite.
				if (X < CT)
					X = CT;
				// parval[2] = lnΓ(ν/2), giving X^{ν/2-1} e^{-X/2} / (2^{ν/2} Γ(ν/2)) in log form.
				f = Math.exp((parval[0] - 2.0) / 2.0 * Math.log(X) - X / 2.0 - parval[0] / 2.0 * LOG2 - parval[2]);
				break;

			/* Erlang */

			case 16: // Erlang
				if (X < 0.0)
					break;
				// At X = 0 only shape 1 (the exponential case) has a non-zero density, equal to
				// the rate parval[1].
				if (X == 0.0) {
					if (parval[0] == 1.0) {
						f = parval[1];
						break;
					} else {
						f = 0.0;
						break;
					}
				}
				// parval[2] = ln λ - lnΓ(k), so the exponent is (k-1) ln(λX) - λX + ln λ - lnΓ(k).
				f = Math.exp(Math.log(X * parval[1]) * (parval[0] - 1) - X * parval[1] + parval[2]);
				break;

			/* F Snedecor */

			case 17: // F Snedecor
				if (X < 0.0)
					break;
				// X = 0 is moved to CT to avoid log(0) when the numerator degrees of freedom are
				// below 2.
				if (X == 0.0)
					X = CT;
				// parval[2] + parval[3] is the precomputed log normaliser: the ratio of gamma
				// functions plus (d1/2) ln(d1/d2).
				f = Math.exp((Math.log(X)) * (parval[0] / 2.0 - 1.0) - Math.log(1 + X * parval[0] / parval[1]) * (parval[0] + parval[1]) / 2.0 + (parval[2] + parval[3]));
				break;

			/* Gamma */

			case 18: // Gamma
				if (X < 0.0)
					break;
				// At zero the density is 0 for shape above 1, the rate for shape 1, and unbounded
				// (DMISSV) for shape below 1.
				if (X == 0.0) {
					if (parval[0] > 1.0)
						f = 0.0;
					else if (parval[0] < 1.0)
						f = DMISSV;
					else
						f = parval[1];
					break;
				}
				// parval[2] = k ln λ - lnΓ(k) with rate λ = parval[1].
				f = Math.exp(parval[2] + Math.log(X) * (parval[0] - 1.0) - X * parval[1]);
				break;

			/* Laplace */

			case 19: // Laplace
				// parval[1] acts as a rate (the inverse of the scale), so the peak height at X =
				// parval[0] is parval[1]/2.
				f = 0.5 * Math.exp(-Math.abs(X - parval[0]) * parval[1]) * parval[1];
				break;

			/* Logistic */

			case 20: // Logistic
				// parval[1] is the standard deviation. The logistic scale is g = √3·σ/π; for σ =
				// π/√3 this gives g = 1.
				g = SQRT3 * parval[1] / PI;
				h = Math.exp((X - parval[0]) / g);
				f = h / (g * ((1 + h) * (1 + h)));
				break;

			/* Pareto */

			case 21: // Pareto
				// The scale is fixed at 1, so the support is X >= 1 with shape parval[0].
				if (!(X < 1.0))
					f = parval[0] * Math.pow(X, -parval[0] - 1);
				break;

			/* Student */

			case 22: // Student
				// parval[0] is the degrees of freedom ν and parval[2] the log normaliser from
				// PreCalculateParameters.
				g = Math.log(1 + X * X / parval[0]) * (parval[0] + 1.0) / 2.0;
				f = Math.exp(parval[2] - g);
				break;

			/* Triangular */

			case 23: // Triangular
				// parval = {min, mode, max}. The rising side covers min..mode and the falling side
				// mode..max, and the two pieces meet at height 2/(max-min).
				if (parval[0] <= X & X <= parval[1])
					f = 2 * (X - (parval[0])) / ((parval[2] - parval[0]) * (parval[1] - parval[0]));
				else if (parval[1] < X & X <= parval[2])
					f = 2 * (parval[2] - X) / ((parval[2] - parval[0]) * (parval[2] - parval[1]));
				break;

			/* Uniform continuous */

			case 24: // Uniform continuous
				// Flat density 1/(max-min) on the closed interval [parval[0], parval[1]].
				if (parval[1] >= X & parval[0] <= X)
					f = 1 / (parval[1] - parval[0]);
				break;
		}

		// Rounding can make a branch slightly negative; such values are clamped to 0 while the
		// missing sentinel is left intact.
		if (f != DMISSV) {
			if (f < 0.0)
				f = 0.0;
		}

		return f;
	}

	//------------------------------------------------------------
	// Combination log
	//------------------------------------------------------------
	public static double logcombination(double a, double b) {
		double result, LG1, LG2, LG3;
		// Returns ln C(a, b) through loggamma, and 0 whenever b > a. For a = 4 and b = 2 it
		// returns ln 6.
		if (b > a)
			return 0.0;
		LG1 = loggamma(a + 1.0);
		LG2 = loggamma(b + 1.0);
		LG3 = loggamma(a - b + 1.0);
		result = LG1 - LG2 - LG3;
		return result;
	}

	//------------------------------------------------------------
	// Inverse cumulative distribution function
	//------------------------------------------------------------
	public static double icdf(int distID, double[] parval, double x) {

		double _rho, f, g;

		// Probabilities at or above 1 return the finite upper end of bounded distributions and
		// DMISSV for unbounded ones. For example, a triangular distribution returns its max,
		// parval[2].
		if (x >= 1) {
			if ((distID == 8) || (distID == 13)) {
				return 1.0;
			} else if (distID == 6) { // Binomial
				return parval[1];
			} else if ((distID == 9) || (distID == 24)) { // Uniform D & C
				return parval[1];
			} else if (distID == 11) { // Hypergeometric
				return Math.min(parval[1], parval[2]);
			} else if (distID == 23) { // Triangular
				return parval[2];
			} else {
				return DMISSV;
			}
		}

		// Unknown ids, and branches that produce no value, return DMISSV.
		f = DMISSV;

		switch (distID) {

			case 1: // Exp
				// Inverts 1 - e^{-x/θ}: with θ = 2 and x = 0.5, f = 2 ln 2 ≈ 1.386.
				if (x == 0) {
					f = 0.0;
				} else
					f = parval[0] * Math.log(1.0 / (1.0 - x));
				break;

			case 2: // Log-Log
				// Inverts F = 1 - exp(-exp(z)), giving location + scale · ln(ln(1/(1-x))).
				if (x == 0) {
					f = 0.0;
				} else
					f = parval[0] + parval[1] * Math.log(Math.log(1.0 / (1.0 - x)));
				break;

			case 3: // LogN
				// Exponentiates a normal quantile on the log scale, using the log-space parameters
				// parval[2] and parval[3].
				if (x == 0) {
					f = 0.0;
				} else
					f = Math.exp(invxnormal(x, parval[2], parval[3]));
				break;

			case 4: // Normal
				// A zero probability has no finite normal quantile, so it returns DMISSV rather
				// than -1e200.
				if (x == 0) {
					f = DMISSV;
				} else
					f = invxnormal(x, parval[0], parval[1]);
				break;

			case 5: // Weibull
				// Inverts 1 - exp(-(X/λ)^k) to λ · (-ln(1-x))^{1/k}.
				if (x == 0) {
					f = 0.0;
				} else
					f = parval[1] * Math.pow(-Math.log(1.0 - x), 1.0 / parval[0]);
				break;

			case 6: // Binomial
			case 7: // Poisson
			case 8: // Bernoulli
			case 12: // NBin
			case 9: // Uniform D
			case 10: // Geometric
			case 11: // Hypergeometric
				// Linear search for the smallest integer whose cdf reaches x. For example, with
				// Bernoulli p = 0.3 and x = 0.5, cdf(0) = 0.7 already suffices, so the result is
				// 0. Uniform discrete may start below 0 when its minimum is negative.
				if (x == 0) {
					f = DMISSV;
				} else {
					// smallest integer whose cumulative probability reaches x
					for (f = (distID == 9) ? Math.min(0.0, Math.floor(parval[0])) : 0; !(cdf(distID, parval, f) >= x); f++) {
					}
				}
				break;

			case 13: // Beta
				if (x == 0) {
					f = DMISSV;
				} else
					f = invbetad(x, parval[0], parval[1]);
				break;

			// invcauchy handles its own 0 and 1 boundaries, so there is no x == 0 test here.
			case 14: // Cauchy
				f = invcauchy(x, parval);
				break;

			case 15: // ChiSq
				if (x == 0) {
					f = DMISSV;
				} else
					f = invchisquare(x, parval[0]);
				break;

			case 16: // Erlang
				if (x == 0) {
					f = DMISSV;
				} else {
					// Uses the identity that 2λX is chi-squared with 2k degrees of freedom when X
					// is gamma with shape k and rate λ; the chi-squared quantile is divided by 2λ.
					f = 0.5 / parval[1] * invchisquare(x, 2.0 * parval[0]);
				}
				break;

			case 17: // F Snedecor
				if (x == 0.0) {
					f = DMISSV;
				} else
					f = invsnedecor(x, parval[0], parval[1]);
				break;

			case 18: // Gamma
				if (x == 0.) {
					f = DMISSV;
				} else {
					// Same gamma-to-chi-squared scaling as the Erlang branch, with a non-integer
					// shape allowed.
					f = 0.5 / parval[1] * invchisquare(x, 2.0 * parval[0]);
				}
				break;

			case 19: // Laplace
				// The lower half inverts 0.5·e^{-(m-X)b} and the upper half inverts its mirror,
				// where b = parval[1] is the rate.
				if (x == 0.) {
					f = DMISSV;
				} else if (x <= 0.5) {
					f = parval[0] + 1.0 / parval[1] * Math.log(2.0 * x);
				} else {
					f = parval[0] - 1.0 / parval[1] * Math.log(2.0 * (1.0 - x));
				}
				break;

			case 20: // Logistic
				if (x == 0) {
					f = DMISSV;
				} else {
					// Inverts the logistic cdf with the same scale g as pdf and cdf. At x = 0.5
					// the log term is 0, so f is the mean.
					g = SQRT3 * parval[1] / PI;
					f = parval[0] + g * Math.log(x / (1.0 - x));
				}
				break;

			case 21: //Pareto
				// Inverts 1 - X^{-α}: with α = 2 and x = 0.75, f = 4^{0.5} = 2.
				if (x == 0) {
					f = 0.0;
				} else
					f = Math.pow(1 / (1 - x), 1 / parval[0]);

				break;

			case 22: // Student
				if (x == 0) {
					f = DMISSV;
				} else
					f = invstudent(x, parval[0]);
				break;

			case 23:  // Triangular
				// rho is the cdf value at the mode. For min 0, mode 1 and max 2, rho = 0.5, and x
				// = 0.5 maps to 0 + sqrt(0.5·2·1) = 1.
				_rho = (parval[1] - parval[0]) / (parval[2] - parval[0]);
				if (x <= 0) {
					f = parval[0];
					break;
				} else if (x <= _rho) {
					f = parval[0] + Math.sqrt(x * (parval[2] - parval[0]) * (parval[1] - parval[0]));
					break;
				} else {
					f = parval[2] - Math.sqrt((1.0 - x) * (parval[2] - parval[0]) * (parval[2] - parval[1]));
					break;
				}

			case 24:  // Uniform C
				if (x <= 0) {
					f = parval[0];
					break;
				} else {
					// Linear interpolation between min and max.
					f = parval[0] + x * (parval[1] - parval[0]);
					break;
				}
		}
		return f;
	}

	//------------------------------------------------------------
	// Gamma function
	//------------------------------------------------------------
	public static double gamma(double _x) {
		double tmp, z, num, y, m;
		int k;

		// Γ(0) is undefined, so the function returns the double sentinel.
		if (_x == 0.0) {
			num = DMISSV;
			return (num);
		}
		if (_x < 0.0) {
			// Negative arguments are shifted up by m = |floor(x)| into [0, 1) and divided back by
			// x(x+1)…(x+m-1). For x = -1.5 this gives Γ(0.5)/((-1.5)(-0.5)).
			m = Math.abs(Math.floor(_x));
			tmp = gamma(_x + m);
			for (k = 0; k < (int) m; k++) {
				tmp = tmp / (_x + k);
			}
			return (tmp);
		}
		if ((_x > 0.0) && (_x < 1.0)) {
			// Arguments in (0, 1) use Γ(x) = Γ(x+1)/x, so the polynomial below is always evaluated
			// on [1, 2].
			tmp = gamma(_x + 1.0);
			return (tmp / _x);
		}
		if ((_x >= 1.0) && (_x <= 2.0)) {
			// polynomial in (x - 1); y holds the successive powers
			z = _x - 1;
			y = z;
			tmp = 1.0;
			tmp = tmp + -0.5771916520000001 * y;
			y = y * z;
			tmp = tmp + 0.988205891 * y;
			y = y * z;
			tmp = tmp + -0.897056937 * y;
			y = y * z;
			tmp = tmp + 0.918206857 * y;
			y = y * z;
			tmp = tmp + -0.7567040780000001 * y;
			y = y * z;
			tmp = tmp + 0.48219939400000006 * y;
			y = y * z;
			tmp = tmp + -0.19352781800000002 * y;
			y = y * z;
			tmp = tmp + 0.035868343000000004 * y;
			// At x = 1 all powers vanish and the result is 1; at x = 2 the coefficients sum to
			// about 1.
			return tmp;
		}

		// Above 2, loggamma takes its series branch, so the two functions do not recurse into each
		// other indefinitely.
		tmp = Math.exp(loggamma(_x));
		return tmp;
	}

	//------------------------------------------------------------
	// Logarithm of the Gamma function
	//------------------------------------------------------------
	public static double loggamma(double _x) {
		double result;

		// For small arguments the value comes from gamma. It is NaN when gamma is negative, as it
		// is for some negative x, and for x = 0 it is the log of the sentinel, also NaN.
		if (_x <= 2.0) {
			result = Math.log(gamma(_x));
			return (result);
		}
		// Stirling series
		_x = _x - 1.0;
		// Applies the series to x - 1 because ln Γ(x) = ln((x-1)!).
		result = 0.91893854 + Math.log(_x) * (_x + 0.5) + Math.pow(_x, -1.0) / 12.0 - Math.pow(_x, -3.0) / 360.0
				+ Math.pow(_x, -5.0) / 1260.0 - Math.pow(_x, -7.0) / 1680.0 - _x;
		return (result);
	}

	//------------------------------------------------------------
	// Cumulative distribution function
	//------------------------------------------------------------
	public static double cdf(int distID, double[] parval, double X) {

		// Cumulative probability P(X' <= X) for distribution distID, or DMISSV for an unknown id.
		// Several branches need parval already prepared by PreCalculateParameters. The binomial
		// and Poisson branches write their own derived slots into parval, changing the caller's
		// array.
		double min, max;
		double z, F;
		int i, j;
		double tmp;
		double abr, pi, p0;
		double gma, g, h;
		double[] param;

		switch (distID) {
			/* Exponential */

			case 1: // Exp
				z = Math.exp(-X / parval[0]);
				// Negative X has no mass; otherwise the result is 1 - e^{-X/θ}.
				if (X < 0) {
					F = 0.;
					break;
				}
				F = 1 - z;
				break;

			/* Log-Log */

			case 2: // Log-Log
				// The same ±200 cut-offs as pdf saturate the result at 0 or 1 instead of
				// evaluating overflowing exponentials.
				z = (X - parval[0]) / parval[1];
				if (z > 200.) {
					F = 1.;
					break;
				}
				if (z < -200.) {
					F = 0.;
					break;
				}
				h = Math.exp(z);
				if (h > 200.) {
					F = 1.;
					break;
				}
				g = Math.exp(-h);
				F = 1 - g;
				break;

			/* LogNormal */

			case 3: // LogN
				// Non-positive X lies below the support. Otherwise the result is the normal cdf of
				// ln X with the log-space parameters.
				if (X <= 0) {
					F = 0.0;
					break;
				}
				F = xnormal(Math.log(X), parval[2], parval[3]);
				break;

			/* Normal */

			case 4: // Normal
				F = xnormal(X, parval[0], parval[1]);
				break;

			/* Weibull */

			case 5: // Weibull
				// The z == DMISSV test compares an exponential, which is always non-negative, so
				// in practice the result is 1 - z for X > 0.
				z = 0.0;
				if (X > 0.0) {
					z = Math.exp(-Math.pow(X / parval[1], parval[0]));
					if (z == DMISSV)
						z = 0.0;
					else
						z = 1.0 - z;
				}
				F = z;
				break;

			/* Binomial */

			case 6:
				// Overwrites parval[2] and parval[3] with lnΓ(n+1) and ln(1-p) so the pdf calls
				// below are correct, even if the caller never ran PreCalculateParameters.
				parval[2] = loggamma(parval[1] + 1.0);
				parval[3] = Math.log(1.0 - parval[0]);
				// Discrete cdfs are step functions, so X is floored to the last integer reached.
				X = Math.floor(X + 1.0000000000000001e-20);
				if (X < 0) {
					F = 0.0;
					break;
				}
				if (X > parval[1]) {
					F = 1.0;
					break;
				}
				// Sums pdf from 0 to X. The cost grows linearly with X.
				for (F = 0, j = 0; j <= (int) X; j++) {
					F = F + pdf(distID, parval, j);
				}
				break;

			/* Poisson */

			case 7:
				// Overwrites parval[2] with e^{-λ}, which multiplies the running sum below.
				parval[2] = Math.exp(-parval[0]);
				X = Math.floor(X + 1.0000000000000001e-20);
				if (X < 0) {
					F = 0.0;
					break;
				}
				// tmp runs through λ^j/j!. For λ = 2 and X = 1 the sum is 1 + 2, and F = 3e^{-2} ≈
				// 0.406.
				tmp = 1;
				F = tmp;
				for (j = 1; j <= (int) X; j++) {
					tmp = tmp * (parval[0] / j);
					F = F + tmp;
				}
				F = F * parval[2];
				break;

			/* Bernouilli */

			case 8:
				// Values in [0, 1) give the failure mass 1 - p; any floored value of 1 or more
				// gives 1.
				X = Math.floor(X + 1.0000000000000001e-20);
				if (X < 0) {
					F = 0.0;
					break;
				}
				if (X >= 0. & X < 1) {
					F = 1 - parval[0];
					break;
				} else {
					F = 1.0;
					break;
				}

			/* Uniform discrete */

			case 9:
				min = parval[0];
				max = parval[1];
				X = Math.floor(X + 1.0000000000000001e-20);
				if (X < min) {
					F = 0.;
					break;
				} else if (X > max) {
					F = 1.;
					break;
				} else {
					// For min 1 and max 6 with X = 2, F = 2/6.
					F = (X - min + 1) / (max - min + 1);
					break;
				}

			/* Geometric */

			case 10:
				X = Math.floor(X + 1.0000000000000001e-20);
				if (X < 0) {
					F = 0.0;
					break;
				}
				// P(failures <= X) = 1 - (1-p)^{X+1}.
				F = 1 - Math.pow(1 - parval[0], X + 1);
				break;

			/* Hypergeometric */

			case 11:
				// Negative X makes the loop run zero times, so F = 0. Points beyond min(K, n) add
				// the pdf's explicit 0.
				F = 0;
				for (j = 0; j <= (int) Math.floor(X + 1.0000000000000001e-20); j++) {
					F = F + pdf(distID, parval, j);
				}
				break;

			/* NBin */

			case 12:
				// Below k trials nothing has accumulated; at exactly k the cdf equals the single
				// mass p^k.
				X = Math.floor(X + 1.0000000000000001e-20);
				if (X < parval[1]) {
					F = 0.0;
					break;
				}
				if (X == parval[1]) {
					F = pdf(distID, parval, X);
					break;
				}
				// pi starts at Γ(k) and gma is p^k/Γ(k), so the first term of gma·pi is p^k. Each
				// loop step multiplies the term by (1-p)(j-1)/(j-k), which is the ratio between
				// successive masses.
				tmp = Math.exp(loggamma(parval[1]));
				p0 = tmp;
				pi = tmp;
				abr = tmp;
				gma = Math.pow(parval[0], parval[1]);
				gma = gma / p0;
				for (j = 1 + (int) (0.5 + parval[1]); j <= X; j++) {
					abr = abr * ((1.0 - parval[0]) * (j - 1.0) / (j - parval[1]));
					pi = pi + abr;
				}
				p0 = gma * pi;
				F = p0;
				break;

			/* Beta */

			case 13:
				// Regularised incomplete beta with shape parameters parval[0] and parval[1].
				F = betad(X, parval[0], parval[1]);
				break;

			/* Cauchy */

			case 14:
				// The density is re-centred at 0 in a five-slot copy, so parval must hold at least
				// five entries. The symmetric area from 0 to the offset is then added to or taken
				// from 0.5.
				param = new double[5];
				for (i = 0; i < 5; i++)
					param[i] = parval[i];
				param[0] = 0.;
				if (X > 0)
					F = 0.5 + Gauss32(distID, param, X - parval[0]);
				else
					F = 0.5 - Gauss32(distID, param, parval[0] - X);
				break;

			/* ChiSq */

			case 15:
				F = chisquare(X, parval[0]);
				break;

			/* Erlang */

			case 16: // Erlang
				// Closed form 1 - e^{-λX} Σ_{i<k} (λX)^i / i!. tmp carries i!, and k is compared
				// as a double.
				if (X <= 0) {
					F = 0.0;
					break;
				}
				if (X < CT)
					X = CT;
				tmp = 1.0;
				F = 0.0;
				// With k = 1 the sum is just 1, giving 1 - e^{-λX}, the exponential cdf.
				for (i = 0; i < parval[0]; i++) {
					F = F + Math.pow(X * parval[1], i) / tmp;
					tmp = tmp * (i + 1);
				}
				F = 1.0 - Math.exp(-X * parval[1]) * F;
				break;

			/* F Snedecor */

			case 17:
				// Integrates the F density from 0 to X with Gauss32. parval[2] and parval[3] must
				// already hold the normaliser.
				F = Gauss32(distID, parval, X);
				break;

			/* Gamma */

			case 18:
				// Integrates the gamma density from 0 to X. The quadrature nodes never touch 0, so
				// the shape-below-1 singularity is not evaluated.
				F = Gauss32(distID, parval, X);
				break;

			/* Laplace */

			case 19:
				// Each side is half an exponential tail around the location parval[0], with rate
				// parval[1].
				if (X <= parval[0])
					F = 0.5 * Math.exp(-(parval[0] - X) * parval[1]);
				else
					F = 1 - 0.5 * Math.exp(-(X - parval[0]) * parval[1]);
				break;

			/* Logistic */

			case 20:
				g = SQRT3 * parval[1] / PI;
				// Uses the same scale g as pdf: F = e^z/(1+e^z) with z = (X - mean)/g.
				F = 1.0 - 1.0 / (1 + Math.exp((X - parval[0]) / g));
				break;

			/* Pareto */

			case 21: // Pareto
				// Pareto with scale 1: 1 - X^{-α} for X >= 1.
				if (X < 1.)
					F = 0.;
				else
					F = 1 - Math.pow(X, -parval[0]);
				break;

			/* Student */

			case 22: //Student
				// X is the t value and parval[0] the degrees of freedom.
				F = student(X, parval[0]);
				break;

			/* Triangular */

			case 23:
				// The cases match pdf's triangle pieces. Both pieces give 0.5 at the mode when the
				// mode is centred.
				if (X < parval[0])
					F = 0.;
				else if (parval[0] <= X & X <= parval[1])
					F = Math.pow(X - parval[0], 2) / ((parval[2] - parval[0]) * (parval[1] - parval[0]));
				else if (parval[1] < X & X <= parval[2])
					F = 1 - Math.pow(parval[2] - X, 2) / ((parval[2] - parval[0]) * (parval[2] - parval[1]));
				else if (parval[2] < X)
					F = 1.;
				else
					F = 0.;
				break;

			/* Uniform continuous */

			case 24:
				// Linear from 0 at parval[0] to 1 at parval[1].
				if (X < parval[0])
					F = 0.;
				else if (parval[0] <= X & X <= parval[1])
					F = (X - parval[0]) / (parval[1] - parval[0]);
				else
					F = 1.;
				break;

			default:
				// Unrecognised ids return the sentinel rather than a probability.
				F = DMISSV;
		}
		return F;
	}

	//------------------------------------------------------------
	// Quadrature nodes and weights (16 points on the half interval)
	//------------------------------------------------------------

	static double weights[] = {
			0.09654009000000001, 0.09563872, 0.09384440000000001, 0.09117388, 0.08765209, 0.08331192, 0.0781939,
			0.07234579000000001, 0.06582222, 0.05868409, 0.05099806, 0.0428359, 0.03427386, 0.02539207,
			0.01627439, 0.00701861};
	/**
	 * absciss holds the positive Gauss–Legendre nodes on [-1, 1] and weights their matching
	 * weights; Gauss32 uses both symmetrically.
	 */
	static double absciss[] = {
			0.048307670000000004, 0.14447196, 0.23928736, 0.3318686, 0.42135128, 0.50689991, 0.58771576,
			0.66304427, 0.73218212, 0.7944838, 0.84936761, 0.8963211600000001, 0.93490608, 0.96476226,
			0.98561151, 0.99726386};

	/**
	 * xx and ww repeat absciss and weights; snedecor reads these copies.
	 */
	static double[] xx = {
			0.048307670000000004, 0.14447196, 0.23928736, 0.3318686, 0.42135128, 0.50689991, 0.58771576, 0.66304427,
			0.73218212, 0.7944838, 0.84936761, 0.8963211600000001, 0.93490608, 0.96476226, 0.98561151, 0.99726386};

	/**
	 * Reading the arrays in reverse order in snedecor pairs each node with its own weight, because
	 * both arrays are indexed by 15 - i.
	 */
	static double[] ww = {
			0.09654009000000001, 0.09563872, 0.09384440000000001, 0.09117388, 0.08765209, 0.08331192, 0.0781939, 0.07234579000000001,
			0.06582222, 0.05868409, 0.05099806, 0.0428359, 0.03427386, 0.02539207, 0.01627439, 0.00701861};

	//------------------------------------------------------------
	// Chi squared
	//------------------------------------------------------------
	public static double chisquare(double X, double nu) {
		// Chi-squared cdf P(χ²_ν <= X). Exact sums are used for even ν below 100, series for odd ν
		// below 100, and a normal approximation on the cube root above. Non-positive X and
		// negative results give 0.
		double p, tmp, treshold, k, j;
		int i;
		double p0, p1, q1, q2, q, q3, q5, b1;
		double t, t2, t3, t4;

		if (X <= 0) {
			return 0.0;
		}
		if (nu < 100.) {
			tmp = nu / 2.;
			treshold = X / 2.;
			// Even ν makes tmp = ν/2 an integer, so 1 - e^{-X/2} Σ (X/2)^{i-1}/(i-1)! is exact.
			// For ν = 2 this is 1 - e^{-X/2}.
			if (tmp == Math.ceil(tmp)) {
				p0 = 0;
				for (i = 1; i <= tmp; i++) {
					p0 = p0 + Math.pow(treshold, (i - 1.0)) / gamma(i);
				}
				// For X/2 above 500 the exponent is held at -500.
				if (treshold <= 500.0) {
					p = 1.0 - Math.exp(-treshold) * p0;
				} else {
					p = 1.0 - Math.exp(-500.0) * p0;
				}
			} else { // Tmp não inteiro
				k = 7.107000000000001;
				// Odd ν uses two series. At and above the threshold k = 7.107 on X/2, a descending
				// series for the upper tail is subtracted from 1. Below it, an ascending series
				// gives the lower tail directly.
				if (treshold >= k) {
					j = Math.ceil(k + tmp);
					p1 = 0;
					for (i = 1; i <= j; i++) {
						b1 = gamma(1 + (tmp - i));
						if (i != j) { // não é o último termo
							p1 = p1 + Math.pow(treshold, (tmp - i)) / b1;
						} else { // último termo
							p1 = p1 + Math.pow(treshold, (tmp - i)) / (2 * b1);
						}
					}
					if (treshold <= 500.0) {
						p1 = 1.0 - Math.exp(-treshold) * p1;
					} else {
						p1 = 1.0 - Math.exp(-500.0) * p1;
					}
				} else {
					// The number of ascending terms is ceil(24.75 - ν/2), at least 1. The last
					// term carries a factor that accounts for the remainder of the series.
					j = Math.ceil(24.75 - tmp);
					if (j < 1)
						j = 1;
					q5 = 0;
					for (i = 1; i <= j; i++) {
						b1 = gamma(tmp + i);
						if (i != j) { // não é o último termo
							q5 = q5 + Math.pow(treshold, (tmp + i - 1.0)) / b1;
						} else { // último termo
							q5 = q5 + Math.pow(treshold, (tmp + i - 1.0)) * (1.0 + 1.0 / (2.0 * (-1.0 + (tmp + j) / treshold))) / b1;
						}
					}
					if (treshold <= 500.0)
						p1 = Math.exp(-treshold) * q5;
					else
						p1 = Math.exp(-500.0) * q5;
				}
				p = p1;
			}
		} else { // g.l. grande
			// For ν >= 100, (X/ν)^{1/3} is standardised, and the normal tail polynomial from
			// normal() is applied to it.
			q = 4.5 * nu;
			q1 = Math.pow(X / nu, 0.3333333333333333);
			q2 = q1 - (1. - 1. / q);
			q = Math.sqrt(q);
			q2 = q2 * q;
			t = 1 / (1 + 0.23164200000000001 * Math.abs(q2));
			q3 = t * 0.1274147063;
			t2 = t * t;
			q3 = q3 + t2 * (-0.1422482683);
			t3 = t2 * t;
			q3 = q3 + t3 * (0.7107071942000001);
			t4 = t3 * t;
			q3 = q3 + t4 * (-0.7265771069) + t4 * t * (0.5307005743);
			if (q2 == 0)
				p = 0.5;
			else if (q2 > 0)
				p = 0.5 + (0.5 - q3 * Math.exp(MAX(-200., q2 * q2 / (-2.))));
			else
				p = 0.5 - (0.5 - q3 * Math.exp(MAX(-200., q2 * q2 / (-2.))));
		}
		// Series rounding can go slightly negative, so results are floored at 0.
		if (p > 0)
			return p;
		else
			return 0.0;
	}

	//------------------------------------------------------------
	// MAX
	//------------------------------------------------------------
	public static double MAX(double x, double y) {
		// Returns x only when strictly greater, so for equal values y is returned.
		if (x > y)
			return x;
		else
			return y;
	}

	//------------------------------------------------------------
	// Student's t distribution
	//------------------------------------------------------------

	public static double student(double apar, double _m) {
		// Student t cdf P(T <= apar) with _m degrees of freedom. Above 1000 degrees of freedom the
		// standard normal is used instead.
		double prob, y, res;

		if (_m > 1000.0)
			return (normal(apar));

		else {
			// I_y(ν/2, 1/2) with y = ν/(ν+t²) is the two-sided tail beyond |t|. At t = 0, y = 1,
			// the tail is 1, and prob = 0.5.
			y = _m / (_m + apar * apar);
			y = betad(y, 0.5 * _m, 0.5);
			prob = 1.0 - 0.5 * y;
			if (apar < 0.0) {
				res = 1.0 - prob;
			} else {
				res = prob;
			}
		}
		return (res);
	}

	//------------------------------------------------------------
	// BETAI FUNCTION
	//------------------------------------------------------------
	public static double betad(double _x, double a, double bet) {
		// Regularised incomplete beta I_x(a, b) for shapes a and bet. Results are 0 for x <= 0 and
		// 1 for x >= 1.
		double swap_flag, bt, pkm1, pk, logq0, tplus, maxerror, sigma1, sigma2;
		double sigma3, sigma4, delta, term, w2, nmax, hm1;
		int k;
		double[] qx = new double[2];
		double result;

		maxerror = 1.0000000000000002e-06;

		if (_x <= 0.0) {
			result = 0.0;
			return result;
		}
		if (_x >= 1.0) {
			result = 1.0;
			return result;
		}

		// Keeping x at or below 0.5 helps the series converge. When x is reflected, the shapes are
		// swapped and the result is complemented at the end.
		swap_flag = 1.0; /* use swap flag to tell whether values
                       of alpha and beta have been swapped */
		if (_x > 0.5) {
			w2 = a;
			a = bet;
			bet = w2;
			_x = 1.0 - _x;
			swap_flag = 0.0;
		}

		// finite sum over the integer part of beta
		nmax = Math.ceil(bet - 1);
		sigma1 = 0.0;
		sigma2 = 0.0;
		sigma3 = 0.0;
		sigma4 = 0.0;
		// Runs ceil(b-1) times, so it does nothing when b <= 1. The sums of logs build the finite
		// part for the integer portion of b.
		for (k = 1; k <= nmax; k++) {
			w2 = (bet - (k - 1));
			sigma1 = sigma1 + Math.log(a - 1 + w2);
			sigma3 = sigma3 + Math.log(w2);
			sigma2 = sigma2 + Math.log(w2 - 1);
			sigma4 = sigma4 + Math.exp(sigma3 - (sigma1 + k * Math.log(1 - _x)));
		}

		// hypergeometric series for the fractional remainder, summed
		// until the relative size of the term drops below maxerror
		k = 0;
		bt = 1.0;
		// delta, the fractional part left after nmax, lies in (0, 1]; for b = 1 it is 1.
		delta = bet - nmax;
		term = 1.0;
		// The loop ends as soon as a term drops below maxerror relative to the running sum bt.
		// With delta = 1 the first term is already 0.
		while (term / bt > maxerror) {
			k++;
			term *= _x * (k - delta) * (a + k - 1.0) / (k * (a + k));
			bt += term;
		}

		hm1 = loggamma(delta);
		pkm1 = loggamma(a + delta);
		pk = a * Math.log(_x) - loggamma(a);
		// For x = 0.5 and a = b = 1: pk = ln 0.5, and the loggamma terms and ln bt are about 0, so
		// qx[0] ≈ 0.5, which is I_0.5(1,1).
		logq0 = pk + pkm1 + Math.log(bt) - (hm1 + Math.log(a));
		if (logq0 < (-800.0))
			logq0 = (-800.0);
		qx[0] = Math.exp(logq0);
		qx[1] = 0.0;
		if (sigma4 != 0) {
			tplus = pk + pkm1 + bet * Math.log(1.0 - _x) + Math.log(sigma4) + sigma1 - hm1 - Math.log(bet) - sigma2;
			if (tplus < (-800.0))
				tplus = (-800.0);
			qx[1] = Math.exp(tplus);
		}

		// qx[1] is added only when the finite sum produced anything, that is, when b > 1.
		result = qx[0] + qx[1];
		if (swap_flag == 0) {
			result = 1.0 - result;
		}
		return result;
	}

	//------------------------------------------------------------
	// Inverse Student
	//------------------------------------------------------------
	public static double invstudent(double X, double nu) {
		// Inverse Student t: returns t with P(T <= t) = X for ν degrees of freedom. ν = 0 gives
		// the sentinel, and ν above 1000 gives the normal quantile.
		double A, B, g, p, q, c, X2, x0, s, x, y;
		boolean I7;
		if (nu == 0) return DMISSV;
		if (nu > 1000.) return invnormal(X);

		// Lower-half probabilities are reflected to the upper half and the sign is flipped at the
		// end.
		if (X < 0.5) {
			I7 = true;
			X = 1.0 - X;
		} else I7 = false;

		// q is the two-sided tail probability 2(1-X), which lies in (0, 1].
		q = 2 * (1 - X);
		// Closed forms exist for ν = 1 and ν = 2. For ν = 2 with X = 0.75, q = 0.5 and p = sqrt(-2
		// + 2/0.75) ≈ 0.8165.
		if (nu == 1.0) {
			A = q * 1.57079633;
			p = Math.cos(A) / Math.sin(A);
		} else if (nu == 2.0) {
			p = Math.sqrt(-2.0 + 2.0 / (q * (2.0 - q)));
		} else {
			// The general case approximates t²/ν in p, with one expansion for large y and another
			// for small y; p is turned into t after the branches.
			B = 1 / (nu - .5);
			A = 48.0 / (B * B);
			c = 96.36 + B * (-16.0 + B * (-98.0 + 20700.0 * (B / A)));
			g = nu * (1.0 + (-3.0 + 94.5 / (A + c)) / A) * Math.sqrt(1.57079633 * B);
			y = Math.pow(g * q, 2.0 / nu);
			if (y > 0.05 + B) {
				x = invnormal(0.5 * q);
				X2 = x * x;
				if (nu < 5.0) c = c + 0.30000000000000004 * (nu - 4.5) * (x + 0.6000000000000001);
				x0 = x * (1.0 + ((94.5 + X2 * (36.0 + X2 * (6.300000000000001 + X2 * 0.4))) / (c + A
						+ x * (-2.0 + x * (-7.0 + x * (-5.0 + x * g * 0.05)))) - X2 - 3.0) / A);
				s = B * x0 * x0;
				if (s > 0.002)
					p = -1.0 + Math.exp(s);
				else p = s + 0.5 * s * s;
			} else p = 1.0 / y + (-1.0 + y * (0.5 / (nu + 4.0) + 1.0 / (3.0 * (nu + 2.0)
					* (-0.8220000000000001 + -0.08900000000000001 * g + (nu + 6.0) / (nu * y))))) * (nu + 1.0) / (nu + 2.0);
			// p is t²/ν at this point; multiplying by ν and taking the root gives |t|.
			p = Math.sqrt(p * nu);
		}

		if (I7) p = -p;
		return (p);
	}

	//------------------------------------------------------------
	// Inverse Chi-Squared
	//------------------------------------------------------------
	public static double invchisquare(double X, double nu) {
		// Inverse chi-squared: returns x with chisquare(x, ν) = X. It starts from two cube-root
		// normal estimates and refines them by a bracketed secant. Non-positive X returns 0.
		int i, k;
		double p, h, t, x, s, fv, g, EPS;
		double values[] = new double[2], fvals[] = new double[2];

		if (X <= 0.0)
			return 0;
		for (i = 0; i < 1; i++) {
			values[i] = 0.;
			fvals[i] = 0.;
		}

		// Initial estimate
		p = 0.0 - invnormal(X);
		// First estimate, ν(1 - h - p√h)³ with h = 2/(9ν). For ν >= 100 it is returned without
		// refinement.
		h = 2.0 / (9 * nu);
		t = 1.0 - (h + p * Math.sqrt(h));
		values[0] = nu * t * t * t;

		if (nu >= 100)
			return values[0];

		// The second start point uses ν + 1 so the secant has two distinct abscissae.
		h = 2.0 / (9 * (1 + nu));
		t = 1.0 - (h + p * Math.sqrt(h));
		values[1] = (1.0 + nu) * t * t * t;

		if (values[0] < 0.0)
			values[0] = 0.0;

		s = 1.0 + nu;
		// A non-positive second point is pushed up by raising s. This gives up once s passes 30,
		// and the point may then still be non-positive.
		while (values[1] <= 0) {
			s = s + 1.0;
			h = 2.0 / (9 * (1 + s));
			t = 1.0 - (h + p * Math.sqrt(h));
			values[1] = (1.0 + s) * t * t * t;
			if (s > 30)
				break;
		}

		fvals[0] = X - chisquare(values[0], nu);
		fvals[1] = X - chisquare(values[1], nu);

		k = 0;
		i = 0;
		x = values[0];
		EPS = 1.0000000000000002e-06;

		// Small ν with small X takes a tighter tolerance, since the quantiles there are close to
		// 0.
		if (nu <= 3.0 && X <= 0.1) {
			EPS = 1.0e-10;
		}

		// Secant iteration keeping the root bracketed
		g = 1.0;
		// Convergence is a step smaller than EPS·X, or more than 60 steps.
		while ((Math.abs(g)) > 1.0000000000000003e-30) {
			fv = (fvals[0] - fvals[1]) / (values[0] - values[1]);
			x = values[1] - fvals[1] / fv;

			if (Math.abs(values[i] - x) < EPS * X || ++k > 60)
				break;

			g = X - chisquare(x, nu);
			// The new point replaces whichever end has a residual of the same sign, so the root
			// stays between values[0] and values[1].
			if (fvals[0] * g > 0.0) i = 0;
			else i = 1;
			fvals[i] = g;
			values[i] = x;
		}
		if (x < 0.0)
			return 0.0;
		return x;
	}

	//------------------------------------------------------------
	// Inverse Cauchy
	//------------------------------------------------------------
	public static double invcauchy(double X, double[] parval) {
		// Inverse Cauchy by bracketed secant on cdf(14) between location ± 10 scales. Only open
		// (0, 1) probabilities are accepted. parval needs five slots because cdf copies five.
		int i, k, flip;
		double x, g, fv, EPS;
		double values[] = new double[2], fvals[] = new double[2];

		EPS = 1.e-10;

		if (X <= 0.0) return DMISSV;
		if (X >= 1.0) return DMISSV;

		// Work on the upper half and reflect the result at the end
		flip = 0;
		if (X < 0.5) {
			X = 1.0 - X;
			flip = 1;
		}

		// Because X is first moved to the upper half, the root lies above the location.
		values[0] = parval[0] - 10.0 * parval[1];
		values[1] = parval[0] + 10.0 * parval[1];
		fvals[0] = X - cdf(14, parval, values[0]);
		fvals[1] = X - cdf(14, parval, values[1]);
		k = 0;
		i = 0;
		g = 1.0;
		x = values[0];

		// Secant iteration keeping the root bracketed
		while ((Math.abs(g)) > 1.0000000000000003e-30) {
			fv = (fvals[0] - fvals[1]) / (values[0] - values[1]);
			x = values[1] - fvals[1] / fv;

			// The tolerance is relative to X, with at most 60 steps.
			if (Math.abs(values[i] - x) < EPS * X || ++k > 60) break;

			g = X - cdf(14, parval, x);

			// Adjust limits according to sign changes
			if ((fvals[0] * g) > 0.0) i = 0;
			else i = 1;
			fvals[i] = g;
			values[i] = x;
		}

		// Reflects about the location to undo the earlier move to the upper half.
		if (flip != 0) x = 2.0 * parval[0] - x;

		return x;
	}

	//------------------------------------------------------------
	// F Snedecor
	//------------------------------------------------------------

	public static double snedecor(double X, double nu1, double nu2) {
		// F distribution cdf P(F <= X) with (nu1, nu2) degrees of freedom, clamped to [0, 1]. It
		// returns 0 for X <= 0 or for degrees of freedom below 1.
		int i,  flag;

		double value1 = 0., u;

		if (nu1 < 1.0 || nu2 < 1.0 || X <= 0.0) return 0;

		//  Find special cases
		if (nu1 == 1.0) {
			// With one numerator degree of freedom, F is the square of a t variable, so P(F <= X)
			// = 2·T(√X) - 1.
			value1 = (student(Math.sqrt(X), nu2)) - 1.0 / 2.0;
			return 2.0 * value1;
		}

		flag = 0;
		// For X > 1 the degrees of freedom are swapped and X is inverted, because P(F(a,b) <= X) =
		// 1 - P(F(b,a) <= 1/X). The quadrature therefore always integrates over (0, 1].
		if (X > 1.0) {
			flag = 1;
		} else flag = 0;

		if (flag != 0) {
			 u = nu1;
			nu1 = nu2;
			nu2 = u;
			X = 1.0 / X;
		}

		// Quadrature of the density over (0, X)
		value1 = 0.0;
		// The two loops evaluate the density at X(1 ± node)/2, the 32 Gauss points on (0, X).
		for (i = 0; i < 16; i++) {
			value1 = value1 + ww[i] * fsnedecor((X + X * xx[i]) / 2.0, nu1, nu2);
		}
		for (i = 0; i < 16; i++) {
			value1 = value1 + ww[15 - i] * fsnedecor((X - X * xx[15 - i]) / 2.0, nu1, nu2);
		}
		// 0.5·X is the half-width scaling that turns the [-1, 1] weights into an integral over (0,
		// X).
		value1 = 0.5 * X * value1;


		if (flag != 0) value1 = 1.0 - value1;

		if (value1 < 0.0) return 0.0;
		if (value1 > 1.0) return 1.0;
		else return value1;
	}

	// f Snedecor density
	public static double fsnedecor(double X, double n1, double n2) {
		// F density for degrees of freedom n1 and n2, computed in log space. Inputs and results
		// are floored at 1e-14 to keep the logs finite; X <= 0 returns 0.
		double y = 0, z;

		if (X <= 0) {
			return (0.0);
		}
		// ln(Beta())
		y = loggamma(n1 / 2.0) + loggamma(n2 / 2.0) - loggamma((n1 + n2) / 2.0);

		// Log of Snedecor density
		if (X < 1.e-14) {
			// Arguments below 1e-14 are raised for the ln z term only; the later (n2 + X·n1) term
			// still uses the raw X.
			z = 1.e-14;
		} else {
			z = X;
		}
		// Log of n1^{n1/2} n2^{n2/2} z^{n1/2-1} / B(n1/2, n2/2). y holds ln B.
		z = n1 / 2.0 * Math.log(n1) + n2 / 2.0 * Math.log(n2) - y + (n1 - 2) / 2.0 * Math.log(z);
		if (n2 + X * n1 < 1.e-14) {
			z = z - (n1 + n2) / 2.0 * Math.log(1.e-14);
		} else {
			z = z - (n1 + n2) / 2.0 * Math.log(n2 + X * n1);
		}

		// Very small densities return the floor value 1e-14 instead of 0.
		if (z < Math.log(1.e-14)) return (1.e-14);
		else return (Math.exp(z));
	}

	// Inverse F Snedecor

	public static double invsnedecor(double X, double nu1, double nu2) {
		// Inverse F distribution. Special-cased degrees of freedom use Student, normal or
		// chi-squared forms; the general case goes through invbetad.
		double p, d;

		if (X <= 0.0) return 0.0;

		// F(1, ν2) is the square of a t variable. Squaring the lower-tail t quantile at (1-X)/2
		// gives the same magnitude as the two-sided upper point.
		if (nu1 == 1.0) {
			p = invstudent(0.5 * (1.0 - X), nu2);
			p = p * p;
			return p;
		}

		// F(ν1, 1) is the reciprocal of an F(1, ν1), so the t-based quantile is inverted.
		if (nu2 == 1.0) {
			p = invstudent(0.5 * X, nu1);
			p = p * p;
			p = 1.0 / p;
			return p;
		}

		// With both degrees of freedom large, a normal approximation is centred on the mean
		// ν2/(ν2-2).
		if (nu1 > 500.0 && nu2 > 500.0) {
			d = Math.sqrt(2.0 * (nu1 + nu2 - 2.0) / (nu1 * (nu2 - 4.0)));
			p = nu2 / (nu2 - 2.0);
			p = p + d * p * invnormal(X);
			return p;
		}

		// A very large ν1 makes the numerator nearly constant, so F ≈ ν2/χ²_{ν2} at the
		// complementary probability.
		if (nu1 > 500.0) {
			d = invchisquare(1.0 - X, nu2);
			p = nu2 / d;
			return p;
		}

		// A very large ν2 makes the denominator about 1, so F ≈ χ²_{ν1}/ν1.
		if (nu2 > 500.0) {
			p = invchisquare(X, nu1);
			p = p / nu1;
			return p;
		}

		// If D is beta(ν1/2, ν2/2), then ν2·D/(ν1(1-D)) is F. Below the median the complement with
		// swapped shapes is used instead.
		if (X >= 0.5) {
			d = invbetad(X, nu1 * 0.5, nu2 * 0.5);
			p = nu2 * d / (nu1 * (1.0 - d));
			return p;
		} else {
			d = invbetad(1.0 - X, nu2 * 0.5, nu1 * 0.5);
			p = nu2 * (1.0 - d) / (nu1 * d);
			return p;
		}
	}

	// Inverse BetaI
	public static double invbetad(double X, double nu1, double nu2) {
		// Inverse regularised incomplete beta: returns x with betad(x, nu1, nu2) = X. Two
		// normal-based starting points feed a bracketed secant capped at 30 steps, and the result
		// is floored at 1e-14.
		int i, k;
		double x[], p, a, b, w, g, h, delta, t;
		double fvals[], EPS, fv;

		EPS = 1.0e-14;

		x = new double[2];
		fvals = new double[2];

		if (X >= 1.0) {
			return 1.0;
		}
		if (X <= 0.0) {
			return 0.0;
		}

		// Initial estimates
		g = invnormal(1.0 - X);
		// The starting value follows from the normal quantile g, with shapes below 0.75 treated as
		// 0.75 (a and b floored at 0.5).
		w = (-3.0 + g * g) / 6.0;

		a = 2.0 * nu1 - 1.0;
		if (a < 0.5) a = 0.5;
		b = 2.0 * nu2 - 1.0;
		if (b < 0.5) b = 0.5;
		h = 2.0 / (1.0 / a + 1.0 / b);
		t = g * Math.sqrt(h + w) / h;
		delta = w + 0.8333333333333334 - 2.0 / (3.0 * h);
		a = 2.0 * nu2 - 1.0;
		if (a < 0.5) a = 0.5;
		b = 2.0 * nu1 - 1.0;
		if (b < 0.5) b = 0.5;
		t = t - delta * (1.0 / a - 1.0 / b);

		// The second start perturbs both shapes by 1, or only the second when they are equal, to
		// give a different x.
		x[0] = nu1 / (nu1 + nu2 * Math.exp(2.0 * t));
		if (nu1 != nu2) x[1] = (1.0 + nu1) / (1.0 + nu1 + (1.0 + nu2) * Math.exp(2.0 * t));
		else x[1] = nu1 / (nu1 + (1.0 + nu2) * Math.exp(2.0 * t));

		for (i = 0; i < 2; i++) fvals[i] = X - betad((x[i]), nu1, nu2);

		// Starting points closer than EPS are taken as already converged.
		if (Math.abs(x[0] - x[1]) < EPS) return x[0];
		i = 0;
		k = 0;
		p = x[0];
		w = (fvals[0] - fvals[1]) / (x[0] - x[1]);

		// Secant iteration keeping the root bracketed
		while (EPS < ( (Math.abs(w)))) {
			// Up to 30 secant steps. The loop condition is on |w|, which holds the slope before
			// the first step and the residual afterwards.
			fv = (fvals[0] - fvals[1]) / (x[0] - x[1]);
			p = x[1] - fvals[1] / fv;
			if ((Math.abs(x[i] - p) < EPS) || (++k > 30)) break;

			w = X - betad(p, nu1, nu2);

			// Replacing the end with the same residual sign keeps the root bracketed.
			if (fvals[0] * w > 0.0) i = 0;
			else i = 1;
			fvals[i] = w;
			x[i] = p;
		}

		// A result below EPS is raised to EPS, so 0 is never returned from the iterative path.
		if (p < EPS) p = EPS;
		return p;
	}

	//------------------------------------------------------------
	// BINOMIAL
	//------------------------------------------------------------
	public static double binomial(int _x, double p, int _n) {
		// Binomial cdf P(K <= _x) for _n trials with success probability p. A normal approximation
		// with a 0.5 continuity correction is used when the variance n·p(1-p) exceeds 25;
		// otherwise the masses are summed exactly.
		double z, pk;

		double[] parval = new double[4];

		// z and pk are computed before the argument checks, but they are only used on the normal
		// path.
		z = Math.sqrt(_n * p * (1 - p));
		pk = (_x + 0.5 - _n * p) / z;
		if (p < 0. || p > 1.) return DMISSV;
		if (_x < 0) return 0.;
		if (_x >= _n) return 1.;
		if (p == 0.) return 1.0;
		if (p == 1.) return 0.;

		// For n = 200, p = 0.5 and x = 100, the variance is 50, so pk = 0.5/7.07 ≈ 0.071 and the
		// result is about 0.53.
		if (_n * p * (1.0 - p) > 25.0)
			return normal(pk);
		else {
			// Builds the parval layout that pdf and cdf expect for id 6.
			parval[0] = p;
			parval[1] = _n;
			parval[2] = loggamma(parval[1] + 1.0);
			parval[3] = Math.log(1.0 - parval[0]);
			return cdf(6, parval, _x);
		}
	}

	//------------------------------------------------------------
	// POISSON
	//------------------------------------------------------------
	public static double poisson(int _k, double p, int _n) {
		// Poisson cdf P(K <= _k) with mean λ = _n·p. A normal approximation with continuity
		// correction is used when λ exceeds 25.
		double[] parval = new double[4];

		if (p < 0.) return DMISSV;
		if (_k < 0) return 0.;
		if (p == 0) return 1.0;
		if ((_n * p) > 25.0) return normal((((double)_k + 0.5) - (double)_n * p) / Math.sqrt((double)_n * p));
		// Only parval[0] = λ and parval[2] = e^{-λ} are needed by cdf's Poisson branch.
		parval[0] = p        * _n ;
		parval[2] = Math.exp(-parval[0]);

		return cdf(7, parval, _k);
	}

	//------------------------------------------------------------
	// INVERSE BINOMIAL
	//------------------------------------------------------------
	public static int invbinomial(double X, double p, int _n) {
		// Returns k - 1 for the first k whose binomial cumulative mass exceeds X. This is the last
		// count whose cumulative probability does not exceed X, and it can be -1.
		int   k;
		double  s;
		double[] parval = new double[4];

		if (p < 0 || p > 1) return MISSV;
		if (X < 0) return MISSV;
		if (X >= 1) return _n;
		// With p = 0 all mass is at 0, so the first cumulative already exceeds X and -1 results,
		// matching the loop's behaviour.
		if (p == 0) return -1;
		// A large variance (above 50) uses the normal quantile with a 0.5 shift, truncated toward
		// 0 by the int cast.
		if (_n * p * (1 - p) > 50.0)
			return (int) (invnormal(X) * Math.sqrt(_n * p * (1 - p)) + _n * p - 0.5);
		else {
			parval[0] = p;
			parval[1] = _n;
			parval[2] = loggamma(parval[1] + 1.0);
			parval[3] = Math.log(1.0 - parval[0]);

			s = 0.;
			k = 0;
			// For n = 2, p = 0.5 and X = 0.3: the cumulative is 0.25 after k = 0 and 0.75 after k
			// = 1, so the result is 0.
			do {
				s = s + pdf(6, parval, k);
				if (s > X) return k - 1;
				k = k + 1;
			} while (!(k > _n));
			return _n;
		}
	}

	//------------------------------------------------------------
	// INVERSE POISSON
	//------------------------------------------------------------
	public static int invpoisson(double X, double p, int _n) {
		// Poisson counterpart of invbinomial with λ = _n·p. The loop has no upper bound on k and
		// ends only when the cumulative mass exceeds X.
		double[] parval = new double[4];
		double s;
		int k;

		if (p < 0 ) return MISSV;
		if (X < 0) return MISSV;
		if (X >= 1) return MISSV;
		if (p == 0) return -1;
		if ((_n * p) > 50.0) return (int) (invnormal(X) * Math.sqrt((double)_n * p) + _n * p - 0.5);
		parval[0] = p        * _n ;
		parval[2] = Math.exp(-parval[0]);
		s = 0.;
		k = 0;
		// The same k - 1 convention as invbinomial applies; X below P(0) gives -1.
		do {
			s = s + pdf(7, parval, k);
			if (s > X) return k - 1;
			k = k + 1;
		} while (true);
	}

	//------------------------------------------------------------
	// Noncentral F, approximated through a central F
	//------------------------------------------------------------
	public static double noncentral_f(double op, double par1, double par2, double par3) {
		// Approximates the noncentral F cdf at op by a central F with adjusted numerator degrees
		// rho_prim and a rescaled argument. par1 and par2 are the degrees of freedom, and par3
		// enters as λ = par3²(par1 + 1).
		double f;

		double lam, a, b, c, q, g, x;
		double rho_prim, v1, v2, k, br;

		v1 = par1;
		v2 = par2;
		br = par3;

		// a, c and q collect the first moments of the noncentral numerator; b is ν2 - 2.
		lam = br * br * (v1 + 1.0);
		a = v1 + lam;
		b = v2 - 2.0;
		c = v1 + 2.0 * lam;
		q = 2.0 * a * a * a + 3.0 * a * c * b + (v1 + 3.0 * lam) * b * b;
		g = a * a + b * c;

		// rho_prim becomes the fractional numerator degrees of freedom passed to snedecor.
		// snedecor returns 0 when this value is below 1.
		rho_prim = 0.5 * b * (Math.sqrt(q * q / (q * q - 4.0 * g * g * g)) - 1.0);
		k = q / g * (rho_prim / v1) / (2.0 * rho_prim + b);
		x = (op + v2 / b * (k - 1.0 - lam / v1)) / k;
		f = snedecor(x, rho_prim, v2);
		return f;
	}

	// ---------------------------------- //
	// student_range
	// ---------------------------------- //
	public static double student_range(double dof, double g_, double p) {
		// Delimitação das soluções e dos residuos associados
		int i;
		// Quantile of the studentized range for dof degrees of freedom and g_ groups at
		// probability p. It starts from qtrng0 and refines with up to 8 secant steps on prtrng2,
		// accepting within 1e-3 at the start or 0.005 inside the loop.
		double x[], f[], err[], MAXERROR;
		double s1;
		MAXERROR = 1.0e-3;
		x = new double[2];
		f = new double[2];
		err = new double[2];

		// With two groups the range is √2·|t|, so the two-sided t quantile is used directly.
		if (g_ == 2.0) return (Math.sqrt(2.0) * invstudent(1.0 - 0.5 * (1.0 - p), dof));

		// Inicialização dos residuos e dos limitantes
		for (i = 0; i < 2; i++) err[i] = 0.;
		x[0] = qtrng0(dof, g_, p);
		s1 = x[0];
		// prtrng2's step width is 0.9 for dof >= 8 with p >= 0.9 and 0.45 otherwise. The same
		// choice is repeated in the loop.
		if (dof >= 8.0 && p >= 0.9) f[0] = prtrng2(dof, g_, x[0], 0.9);
		else f[0] = prtrng2(dof, g_, x[0], 0.45);
		if (Math.abs(f[0] - p) <= MAXERROR) return (s1);
		// The second target probability is extrapolated away from f[0] on the side of p. It is
		// capped just below 1 so qtrng0 gets a finite normal quantile.
		if (f[0] <= p) f[1] = 1.75 * p - 0.75 * f[0];
		else f[1] = p + (p - f[0]) * 0.75 * (1.0 - p) / (1.0 - f[0]);
		if (f[1] >= 0.9999999000000002) f[1] = 0.9999999000000002;
		x[1] = qtrng0(dof, g_, f[1]);
		for (i = 0; i < 8; i++) {
			if (dof >= 8.0 && p >= 0.9) f[1] = prtrng2(dof, g_, x[1], 0.9);
			else f[1] = prtrng2(dof, g_, x[1], 0.45);
			err[0] = f[0] - p;
			err[1] = f[1] - p;
			// s1 is the secant root of the residuals. The point with the smaller residual is kept
			// in x[0], and s1 becomes the next x[1].
			s1 = (err[1] * x[0] - err[0] * x[1]) / (err[1] - err[0]);
			if (Math.abs(err[0]) >= Math.abs(err[1])) {
				x[0] = x[1];
				f[0] = f[1];
			}
			if (Math.abs(f[0] - p) <= 0.005000000000000001) return (s1);
			x[1] = s1;
		}
		return (s1);
	}

	//------------------------
	//  QTRNG0
	//------------------------
	public static double qtrng0(double dof, double g_, double p) {
		// inicialização da busca do limitante inicial
		double z, coef;
		// Starting estimate for the range quantile. It begins with the normal quantile at 0.5 +
		// p/2, corrects it for dof below 120, and scales it by a factor in ln(g_ - 1).
		z = invnormal(0.5 + 0.5 * p);
		if (dof < 120) z = z + (z + z * z * z) / (4.0 * dof);
		coef = 0.8843000000000001 - 0.2368 * z;
		if (dof < 120) coef = coef + 1.2080000000000002 * z / dof - 1.2140000000000002 / dof;
		return z * (1.4142000000000001 + coef * Math.log(g_ - 1.0));
	}

	//---------------
	//  PRTRNG2
	//  Cumulative probability of the studentized range
	//---------------
	public static double prtrng2(double dof, double g, double w, double tp) {
		// Cumulative probability of the studentized range at w, found by a double sum. The outer
		// sum runs over normal points ±i·step; the inner sum runs over 30 dof scalings hk =
		// ±h1..±15h1. The term before the inner loop is the hk = 0 point.
		double pr_, step, h, hf, cb, t, h1, hfdf, betafn, KMAX;
		double xscalg, exnrml, xlnkr, xlrq, hk, expsi, ghwhwk, rough, gwk;
		double[] res, cndtnl;
		int i, k;

		res = new double[2];
		cndtnl = new double[2];

		h1 = 0.0;
		// tp = 0.45 is the fine grid and allows early stopping only after 7 outer steps; other tp
		// values allow it after 4.
		if (tp == 0.45) KMAX = 7.0;
		else KMAX = 4.0;

		pr_ = 0.0;
		// The normal-grid step shrinks with the group count as tp/g^{0.2}.
		step = tp / Math.pow(g, 0.2);
		xscalg = 0.5 * Math.log(g);
		xlnkr = g - 1.0;
		exnrml = Math.log(g * step * 0.39894228);

		// exnrml is the log of the constant weight per point. When it is below 120 it is rebuilt
		// to include the dof factor betafn and the dof spacing h1.
		if (exnrml < 120.0) {
			h1 = tp / Math.sqrt(dof);
			hfdf = 0.5 * dof;
			if (dof == 1.0) betafn = 0.19306470500000003;
			else if (dof == 2.0) betafn = 0.29352532600000003;
			else betafn = 0.318309886 * Math.sqrt(hfdf) / (1.0 + (0.0833333333 + (0.00347222222 - 0.00268132716 / hfdf) / hfdf) / hfdf);
			exnrml = Math.log(betafn * g * step * h1);
		}

		h = step;
		cndtnl[0] = 1.0;
		cndtnl[1] = 1.0;

		// Integration over symmetric points +h, -h moving outwards
		for (i = 0; i < 15; i++) {
			// The sign flips visit 0 once when i = 0, and then +i·step and -i·step for each later
			// i.
			h = h - step;
			do {
				h = -h;
				hf = xscalg + h;
				cb = 0.0;
				// Past KMAX, once the contribution two evaluations back has fallen to 1e-4 or
				// less, cb is left at 0.
				if (cndtnl[1] > 0.0001 || i < KMAX) {
					t = exnrml - 0.5 * hf * hf;
					// res[0] - res[1] is the probability that the other g-1 values lie within w
					// below hf. It is raised to the power g-1 through xlnkr.
					res[0] = 1.0 - normal(hf - w);
					res[1] = 1.0 - normal(hf);
					xlrq = res[0] - res[1];
					if (xlrq > 0.0) cb = Math.exp(Math.max(-300.0, t + xlnkr * Math.log(xlrq)));
					// rough is the log weight of the dof scaling e^{hk}; at hk = 0 it would be 0.
					for (k = 0; k < 30; k++) {
						if (k < 15) hk = h1 * (k + 1.0);
						else hk = h1 * (14.0 - k);
						expsi = Math.exp(hk);
						ghwhwk = w * expsi;
						rough = dof * (hk + 0.5 - 0.5 * expsi * expsi);
						gwk = 1.0 - normal(hf - ghwhwk) - res[1];
						if (gwk > 0.0) {
							cb = cb + Math.exp(Math.max(-300.0, t + rough + xlnkr * Math.log(gwk)));
						}
					}
				}

				pr_ = pr_ + cb;
				// The sum stops early once two successive contributions are both 1e-4 or less
				// after KMAX steps.
				if (i >= KMAX && cb <= 0.0001 && cndtnl[0] <= 0.0001) return pr_;

				cndtnl[1] = cndtnl[0];
				cndtnl[0] = cb;
			} while (!(h <= 0.0));
		}
		return pr_;
	}

	//------------------------------------------------------------
	// Base 10 logarithm
	//------------------------------------------------------------
	public static double log10(double x) {
		// Change of base: ln x / ln 10.
		return Math.log(x) / Math.log(10.0);
	}

	/**
	 * Writes a lower and upper plotting or integration range for distribution distID into
	 * retVal[0] and retVal[1]. Unknown ids get [0, 0]. Most ranges span a few standard deviations;
	 * bounded distributions use their own ends.
	 */
	public static void pdf_limits(int distID, double[] args, double[] retVal) {

		double CDF_TAIL = LOG1EM5;

		double avg, std, min, max, rho;
		double k, edf, dfn;
		double m, v, xlb, xub, sd;
		double m1;
		double mp, d;

		xlb = 0.0;
		xub = 0.0;

		switch (distID) {
			// Exponencial
			case 1:
				xlb = 0;
				// Because CDF_TAIL is negative, the bound is positive: mean 2 gives xub ≈ 11.51.
				xub = -.5 * args[0] * CDF_TAIL;
				break;
			//------------------------------------------------------------
			//GUMBEL (LOG-LOG)
			case 2:
				// The range is skewed: 5 scales below the location and 2 above.
				xub = args[0] + 2 * args[1];
				xlb = args[0] - 5 * args[1];
				break;
			//------------------------------------------------------------
			//LOG-NORMAL
			case 3:
				// These use args[0] and args[1] as the plain mean and standard deviation, not the
				// log-space slots.
				avg = args[0];
				std = args[1];
				xlb = Math.max(0., avg - 5. * std);
				xub = avg + 5. * std;
				break;
			//------------------------------------------------------------
			// NORMAL
			case 4:
			// LOGISTIC
			case 20:
				avg = args[0];
				std = args[1];
				xlb = avg - 5. * std;
				xub = avg + 5. * std;
				break;
			//------------------------------------------------------------
			// WEIBULL
			case 5:
				// Γ(1+1/k) and Γ(1+2/k) give the mean factor and second moment. sd is already 5
				// standard deviations, avg is the mean plus that, and args[2] is an offset that
				// PreCalculateParameters sets to 0.
				k = gamma((1. + args[0]) / args[0]);
				edf = gamma((2. + args[0]) / args[0]);
				sd = Math.sqrt((edf - Math.pow(k, 2.)) * (args[1] * args[1])) * 5.;
				avg = k * args[1] + sd;
				xlb = args[2] + Math.max(0., avg - 2. * sd);
				xub = avg + args[2];
				break;
			//------------------------------------------------------------
			//BINOMIAL
			case 6:
				xlb = 0;
				xub = args[1];
				break;
			//------------------------------------------------------------
			//POISSON
			case 7:
				xlb = 0;
				// Mean plus five standard deviations, rounded up: λ = 4 gives 14.
				xub = Math.ceil(args[0] + 5. * Math.sqrt(args[0]));
				break;
			//------------------------------------------------------------
			// BERNOULLI
			case 8:
			// BETA
			case 13:
				xlb = 0;
				xub = 1;
				break;
			//------------------------------------------------------------
			// UNIFORM (DISCRETE) AND UNIFORM (CONTINUOUS)
			case 9:
			case 24:
				xub = args[1];
				xlb = args[0];
				break;
			//------------------------------------------------------------
			// GEOMETRIC
			case 10:
				xlb = 0;
				// The ratio of two negative logs is a positive count: p = 0.5 gives
				// ceil(6.908/0.693) = 10.
				xub = Math.ceil(LOG1EM3 / Math.log(1. - args[0]));
				break;
			//------------------------------------------------------------
			// HYPERGEOMETRIC
			case 11:
				xlb = 0;
				xub = Math.min(args[1], args[2]);
				break;
			//------------------------------------------------------------
			//NBIN
			case 12:
				rho = args[0];
				k = args[1];
				// Mean k/p and variance k(1-p)/p² are computed for trials counted up to the k-th
				// success.
				m = k / rho;
				v = k * (1 - rho) / Math.pow(rho, 2);
				xlb = k;
				xub = Math.ceil(m + 5. * Math.sqrt(v));
				break;
			//------------------------------------------------------------
			// CAUCHY
			case 14:
				xlb = args[0] - 15 * args[1];
				xub = args[0] + 15 * args[1];
				break;
			//------------------------------------------------------------
			// CHI-SQUARED
			case 15:
				dfn = args[0];
				xlb = 0.01;
				// Mean ν plus five standard deviations sqrt(2ν). The lower bound starts slightly
				// above 0.
				xub = dfn + 5. * Math.sqrt(2 * dfn);
				break;
			//------------------------------------------------------------
			// ERLANG
			case 16:
				k = args[0];
				// Mean k/λ, with standard deviation √k/λ.
				m1 = k / args[1];
				xlb = Math.max(0., m1 - 5. * Math.sqrt(k) / args[1]);
				xub = m1 + 5. * Math.sqrt(k) / args[1];
				break;
			//------------------------------------------------------------
			// F SNEDECOR
			case 17:
				xlb = 0;
				xub = 5;
				break;
			//------------------------------------------------------------
			// GAMMA
			case 18:
				k = args[0];
				m1 = k / args[1];
				// Variance k/λ²; sd is again five standard deviations, and the lower bound is the
				// mean minus sd floored at 0.
				v = m1 / args[1];
				sd = Math.sqrt(v) * 5.;
				xub = m1 + sd;
				xlb = Math.max(0., xub - 2. * sd);
				break;
			//------------------------------------------------------------
			// LAPLACE
			case 19:
				xlb = args[0] - 5. / args[1];
				xub = args[0] + 5. / args[1];
				break;
			//------------------------------------------------------------
			// PARETO
			case 21:
				xlb = 1.;
				xub = 4.;
				break;
			//------------------------------------------------------------
			// STUDENT
			case 22:
				mp = args[0];
				// Five standard deviations, sqrt(ν/(ν-2)), with d floored at 1 for small ν: ν = 4
				// gives ±7.07.
				d = Math.max(1., (mp - 2.));
				max = 5 * Math.max(1., Math.sqrt(mp / d));
				min = -max;
				xlb = min;
				xub = max;
				break;
			//------------------------------------------------------------
			// TRIANGULAR
			case 23:
				xlb = args[0];
				xub = args[2];
				break;
			//------------------------------------------------------------
		}
		// Each branch sets both bounds before reaching this point, so retVal never mixes values
		// from different ids.
		retVal[0] = xlb;
		retVal[1] = xub;
	}

	/**
	 * Fills the derived slots args[2] and args[3] that pdf and cdf read for distID. It must run
	 * before those calls, and args needs four slots for ids 3, 6, 12 and 17. args[0] and args[1]
	 * are left as given.
	 */
	public static void PreCalculateParameters(int distID, double[] args) {

		double s1, s2, k, mp;
		switch (distID) {
			//------------------------------------------------------------
			// LOG-LOG
			case 2:
				// Stores ln(1/scale) for the log-log id.
				args[2] = Math.log(1. / args[1]);
				break;
			//------------------------------------------------------------
			// LOG-NORMAL
			case 3:
				// Converts the mean m = args[0] and standard deviation s = args[1] to log-space
				// parameters μ = ln(m²/√(s²+m²)) and σ = sqrt(ln((s²+m²)/m²)). For m = s = 1: μ ≈
				// -0.347 and σ ≈ 0.833.
				args[2] = args[0];
				args[3] = args[1];
				s1 = args[3] * args[3];
				s2 = args[2] * args[2];
				args[2] = Math.log(s2 / Math.sqrt(s1 + s2));
				args[3] = Math.log((s1 + s2) / s2);
				args[3] = Math.sqrt(args[3]);
				break;
			//------------------------------------------------------------
			// WEIBULL
			case 5:
				args[2] = 0;
				break;
			//------------------------------------------------------------
			// BINOMIAL
			case 6:
				// The same values that cdf's binomial branch recomputes on every call.
				args[2] = loggamma(args[1] + 1.);
				args[3] = Math.log(1. - args[0]);
				break;
			//------------------------------------------------------------
			// POISSON
			case 7:
				args[2] = Math.exp(-args[0]);
				break;
			//------------------------------------------------------------
			// NBIN
			case 12:
				// Log normaliser k ln p - lnΓ(k) and ln(1-p) for the negative binomial density.
				args[2] = args[1] * Math.log(args[0]) - loggamma(args[1]);
				args[3] = Math.log(1 - args[0]);
				break;
			//------------------------------------------------------------
			// BETA
			case 13:
				// Beta function B(a, b) as a plain ratio of gammas; pdf divides by it.
				args[2] = gamma(args[0]) * gamma(args[1]) / gamma(args[0] + args[1]);
				break;
			//------------------------------------------------------------
			// CHI-SQUARED
			case 15:
				args[2] = loggamma(args[0] / 2.);
				break;
			//------------------------------------------------------------
			// ERLANG
			case 16:
				k = args[0];
				// -ln(1/λ) equals ln λ, so the slot holds ln λ - lnΓ(k).
				args[2] = -Math.log(1. / args[1]) - loggamma(k);
				break;
			//------------------------------------------------------------
			// F-SNEDECOR
			case 17:
				// args[2] is the log ratio of gamma functions and args[3] = (d1/2) ln(d1/d2). pdf
				// adds the two.
				args[2] = loggamma((args[0] + args[1]) / 2.) - (loggamma(args[0] / 2.) + loggamma(args[1] / 2.));
				args[3] = (args[0] / 2.) * Math.log(args[0] / args[1]);
				break;
			//------------------------------------------------------------
			// GAMMA
			case 18:
				k = args[0];
				// k ln λ - lnΓ(k), the log of the gamma density's normaliser.
				args[2] = -Math.log(1. / args[1]) * k - loggamma(k);
				break;
			//------------------------------------------------------------
			// STUDENT
			case 22:
				mp = args[0];
				// lnΓ((ν+1)/2) - lnΓ(ν/2) - ½ ln(πν), the log normaliser of the t density.
				args[2] = loggamma((mp + 1.) / 2.) - loggamma(mp / 2.) - Math.log(PI * mp) / 2.;
				break;
			//------------------------------------------------------------
		}
	}
}
