/**
 * Estimates distribution parameters for a numbered distribution code pdfn from a sample in which
 * -32768 marks missing entries. Fit first rejects the whole sample if any value lies outside the
 * range that code requires. It then computes the count, mean and sample standard deviation and
 * applies a rule for that code, such as a formula, percentiles or an iteration, writing results
 * into beta, which for some codes also carries inputs from the caller. Failure is signalled by
 * returning early with a parameter left at -32768. Code 20 is refined by FitMLE, a three-vertex
 * simplex search that minimises likelihood's negative log-likelihood and moves vertices through
 * nexttry.
 */
public class Fitdist {
   /**
    * x holds nr values, and pmap is only passed on to the percentile routine for codes 14 and 19;
    * after a successful estimate Distributions.PreCalculateParameters is applied to beta.
    */
   public static void Fit(int pdfn, double[] x, int nr, double[] beta, int[] pmap) {
      Distributions d = new Distributions();
      double xmin = -32768.0;
      double xmax = -32768.0;
      // These ten-slot buffers hold the percentile requests and results; unused request slots are
      // set to the missing marker.
      double[] prob = new double[10];
      double[] xper = new double[10];
      // Sets the failure marker first: any early return leaves beta[0] at -32768, or beta[1] for
      // code 11, whose beta[0] is an input.
      if (pdfn != 11) {
         beta[0] = -32768.0;
      } else {
         beta[1] = -32768.0;
      }

      int i;
      // Tracks the range of non-missing values and abandons the fit on the first value outside the
      // range pdfn requires; missing entries are skipped.
      for(i = 0; i < nr; ++i) {
         if (x[i] != -32768.0) {
            if (xmin == -32768.0) {
               xmin = x[i];
               xmax = x[i];
            } else {
               if (x[i] < xmin) {
                  xmin = x[i];
               }

               if (x[i] > xmax) {
                  xmax = x[i];
               }
            }

            switch(pdfn) {
               case 1:
               case 3:
               case 5:
               case 15:
               case 16:
               case 17:
               case 18:
                  if (x[i] <= 0.0D) {
                     return;
                  }
                  break;
               case 2:
               case 4:
               case 14:
               case 19:
               case 20:
               default:
                  break;
               case 6:
                  if (x[i] != Math.floor(x[i])) {
                     return;
                  }

                  if (x[i] < 0.0D) {
                     return;
                  }

                  // The caller supplies beta[1] here, and it bounds the integer values from above.
                  if (x[i] > beta[1]) {
                     return;
                  }
                  break;
               case 7:
               case 10:
                  if (x[i] != Math.floor(x[i])) {
                     return;
                  }

                  if (x[i] < 0.0D) {
                     return;
                  }
                  break;
               case 8:
                  if (x[i] != 0.0D && x[i] != 1.0D) {
                     return;
                  }
                  break;
               case 9:
                  if (x[i] != Math.floor(x[i])) {
                     return;
                  }
                  break;
               case 11:
                  if (x[i] != Math.floor(x[i])) {
                     return;
                  }

                  if (x[i] < 0.0D) {
                     return;
                  }

                  // For code 11 the caller supplies beta[0] and beta[2]; beta[0] bounds the values
                  // from above.
                  if (x[i] > beta[0]) {
                     return;
                  }
                  break;
               case 12:
                  if (x[i] != Math.floor(x[i])) {
                     return;
                  }

                  // For code 12 the caller supplies beta[1] as a lower bound.
                  if (x[i] < beta[1]) {
                     return;
                  }
                  break;
               case 13:
                  if (x[i] <= 0.0D || x[i] >= 1.0D) {
                     return;
                  }
                  break;
               case 21:
                  if (x[i] <= 1.0D) {
                     return;
                  }
                  break;
            }
         }
      }

      int cnt = 0;
      double xsum = 0.0D;

      for(i = 0; i < nr; ++i) {
         if (x[i] != -32768.0) {
            ++cnt;
            xsum += x[i];
         }
      }

      // With no non-missing values, or only one, nothing is estimated and the failure marker
      // stays.
      if (cnt > 0) {
         double xavg = xsum / (double)cnt;
         if (cnt < 2) {
            return;
         } else {
            double xsum2 = 0.0D;

            for(i = 0; i < nr; ++i) {
               if (x[i] != -32768.0) {
                  xsum2 += (x[i] - xavg) * (x[i] - xavg);
               }
            }

            // Divides by cnt - 1: for 2, 4, 6 the mean is 4, the squared deviations sum to 8, 8 /
            // 2 = 4, so the standard deviation is 2.
            double xstdd = Math.sqrt(xsum2 / (double)(cnt - 1));
            double aux;
            double val;
            double term;
            double xsum3;
            double lo;
            double hi;
            double c;
            switch(pdfn) {
               case 1:
               case 7:
               case 8:
               case 15:
                  beta[0] = xavg;
                  break;
               case 2:
                  // Takes the scale from the standard deviation, then shifts the location from the
                  // mean by 0.57721 times that scale.
                  beta[1] = Math.sqrt(6.0D) * xstdd / 3.141592653589793D;
                  beta[0] = xavg + 0.57721D * beta[1];
                  break;
               case 3:
                  xsum3 = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0D) {
                        if (x[i] <= 0.0D) {
                           return;
                        }

                        xsum3 += Math.log(x[i]);
                     }
                  }

                  // c and lo are the mean and sample variance v of the logarithms of the values.
                  c = xsum3 / (double)cnt;
                  hi = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        val = Math.log(x[i]) - c;
                        hi += val * val;
                     }
                  }

                  lo = hi / (double)(cnt - 1);
                  beta[2] = c;
                  beta[3] = lo;
                  // exp(c + v/2) and sqrt(exp(2c + v)(exp(v) - 1)) are the mean and standard
                  // deviation of exp(Y) when Y has mean c and variance v; beta[2] keeps c and
                  // beta[3] ends as sqrt(v).
                  beta[0] = Math.exp(beta[2] + beta[3] / 2.0D);
                  beta[1] = Math.exp(2.0D * beta[2] + beta[3]) * (Math.exp(beta[3]) - 1.0D);
                  beta[1] = Math.sqrt(beta[1]);
                  beta[3] = Math.sqrt(beta[3]);
                  break;
               case 4:
                  beta[0] = xavg;
                  beta[1] = xstdd;
                  break;
               case 5:
                  xsum3 = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        if (x[i] <= 0.0D) {
                           return;
                        }

                        xsum3 += Math.log(x[i]);
                     }
                  }

                  c = xsum3 / (double)cnt;
                  hi = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        val = Math.log(x[i]) - c;
                        hi += val * val;
                     }
                  }

                  // The starting shape val is the reciprocal of sqrt(6v / 9.8696...), with v the
                  // variance of the logs; shapes of 50 or more skip the iteration.
                  lo = Math.sqrt(hi / (double)(cnt - 1) * 6.0D / 9.869604401089358D);
                  val = 1.0D / lo;
                  hi = 0.0D;
                  if (val < 50.0D) {
                     // Newton iteration for the shape parameter
                     for(int ix = 0; ix < 25; ++ix) {
                        hi = 0.0D;
                        double xsumx = 0.0D;
                        double xsumxx = 0.0D;

                        for(i = 0; i < nr; ++i) {
                           if (x[i] != -32768.0) {
                              term = Math.pow(x[i], val);
                              hi += term;
                              aux = Math.log(x[i]);
                              xsumx += aux * term;
                              xsumxx += aux * aux * term;
                           }
                        }

                        // Each step divides the residual c + 1/val - Σ x^val ln x / Σ x^val by its
                        // derivative; the loop stops when a step is within 1e-4 or after 25
                        // passes.
                        term = (c + 1.0D / val - xsumx / hi) / (1.0D / (val * val) + (hi * xsumxx - xsumx * xsumx) / (hi * hi));
                        if (Math.abs(term) <= 1.0E-4D) {
                           break;
                        }

                        val += term;
                     }
                  } else {
                     hi = 0.0D;

                     for(i = 0; i < nr; ++i) {
                        if (x[i] != -32768.0) {
                           hi += x[i];
                        }
                     }

                     hi /= (double)cnt;
                  }

                  beta[0] = val;
                  if (val < 50.0D) {
                     // hi still holds Σ x^val from the last pass, so beta[1] = (mean of
                     // x^val)^(1/val); in the other branch hi is the plain mean, scaled by val /
                     // gamma(1/val).
                     beta[1] = Math.pow(hi / (double)cnt, 1.0D / val);
                  } else {
                     beta[1] = hi * val / Distributions.gamma(1.0D / val);
                  }
                  break;
               case 6:
                  // For example, beta[1] = 10 and a mean of 3 give beta[0] = 0.3.
                  beta[0] = xavg / beta[1];
                  break;
               case 9:
                  beta[0] = xmin;
                  beta[1] = xmax;
                  break;
               case 10:
                  // For example, a mean of 3 gives 1 / 4 = 0.25.
                  beta[0] = 1.0D / (1.0D + xavg);
                  break;
               case 11:
                  beta[1] = beta[0] * xavg / beta[2];
                  break;
               case 12:
                  // A zero mean cannot be divided into, so the result is set to the missing
                  // marker.
                  if (xavg != 0.0D) {
                     beta[0] = beta[1] / xavg;
                  } else {
                     beta[0] = -32768.0D;
                  }
                  break;
               case 13:
                  // Matches the mean m and standard deviation s: with m = 0.5 and s = 0.1, m(1 -
                  // m)/s² = 25, so beta[0] = 0.5 × 24 = 12 and beta[1] = 12 × 0.5 / 0.5 = 12.
                  beta[0] = xavg * (xavg * (1.0D - xavg) / (xstdd * xstdd) - 1.0D);
                  beta[1] = beta[0] * (1.0D - xavg) / xavg;
                  break;
               case 14:
                  Statistics s = new Statistics();
                  // Only the 38th and 62nd percentiles are requested.
                  prob[0] = 38.0D;
                  prob[1] = 62.0D;

                  for(i = 2; i < 10; ++i) {
                     prob[i] = -32768.0D;
                  }

                  s.Percentiles(x, nr, prob, xper, pmap, true);
                  // Equal percentiles leave beta untouched, so beta[0] keeps its failure marker.
                  if (xper[0] != xper[1]) {
                     // beta[0] is the midpoint of the two percentiles and beta[1] is half their
                     // gap times the tangent of the fixed angle.
                     beta[0] = 0.5D * (xper[0] + xper[1]);
                     beta[1] = 0.5D * (xper[1] - xper[0]) * Math.tan(1.1938052083641213D);
                  }
                  break;
               case 16:
               case 18:
                  xsum = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        xsum += Math.log(x[i]);
                     }
                  }

                  // aux is the log of the arithmetic mean over the geometric mean; a rational
                  // formula in aux, chosen by whether aux exceeds 0.5772, gives beta[0], which
                  // code 16 rounds to the nearest whole number.
                  aux = Math.log(xavg / Math.exp(xsum / (double)cnt));
                  if (aux <= 0.5772D) {
                     beta[0] = (0.5000876D + 0.1648852D * aux - 0.05442740000000001D * aux * aux) / aux;
                  } else {
                     beta[0] = 1.0D / aux * (8.898919000000001D + 9.05995D * aux + 0.9775373D * aux * aux) / (17.79728D + 11.968477D * aux + aux * aux);
                  }

                  if (pdfn == 16) {
                     beta[0] = Math.floor(beta[0] + 0.5D);
                  }

                  beta[1] = beta[0] / xavg;
                  break;
               case 17:
                  aux = 2.0D * xavg / (xavg - 1.0D);
                  // aux = 2m/(m - 1) is raised to at least 1; a result with beta[0] below 1 or
                  // beta[1] below 4 is rejected, and both parameters are marked missing.
                  if (aux < 1.0D) {
                     aux = 1.0D;
                  }

                  beta[0] = (2.0D * aux * aux * aux - 4.0D * aux * aux) / (xstdd * xstdd * (aux - 2.0D) * (aux - 2.0D) * (aux - 4.0D) - 2.0D * aux * aux);
                  beta[1] = aux;
                  if (beta[0] < 1.0D || beta[1] < 4.0D) {
                     beta[1] = -32768.0D;
                     beta[0] = -32768.0D;
                     return;
                  }
                  break;
               case 19:
                  Statistics sl = new Statistics();
                  prob[0] = 50.0D;

                  for(i = 1; i < 10; ++i) {
                     prob[i] = -32768.0D;
                  }

                  sl.Percentiles(x, nr, prob, xper, pmap, true);
                  // beta[0] is the median and beta[1] the reciprocal of the mean absolute
                  // deviation about it: for 1, 2, 6 the deviations are 1, 0, 4, their mean is 5/3,
                  // so beta[1] = 0.6.
                  beta[0] = xper[0];
                  hi = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        hi += Math.abs(x[i] - xper[0]);
                     }
                  }

                  beta[1] = 1.0D / (hi / (double)cnt);
                  break;
               case 20:
                  beta[0] = xavg;
                  // These start values come from the moments and are then refined by the simplex
                  // search in FitMLE.
                  beta[1] = xstdd * 3.141592653589793D / Math.sqrt(3.0D);
                  FitMLE(beta, x, nr, d);
                  break;
               case 21:
                  xsum = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        xsum += Math.log(x[i]);
                     }
                  }

                  // Validation required every value to be above 1, so each log is positive and the
                  // mean log is nonzero.
                  beta[0] = 1.0D / (xsum / (double)cnt);
                  break;
               case 22:
                  xsum2 = 0.0D;

                  for(i = 0; i < nr; ++i) {
                     if (x[i] != -32768.0) {
                        xsum2 += x[i] * x[i];
                     }
                  }

                  aux = xsum2 / (double)cnt;
                  // Needs a mean square above 1; for example, a mean square of 3 gives beta[0] = 6
                  // / 2 = 3.
                  if (aux <= 1.0D) {
                     return;
                  }

                  beta[0] = 2.0D * aux / (aux - 1.0D);
                  if (beta[0] < 2.0D) {
                     beta[0] = -32768.0D;
                     return;
                  }
                  break;
               case 23:
                  beta[0] = xmin;
                  beta[2] = xmax;
                  // Solves mean = (min + mode + max)/3 for the middle value and clamps it into
                  // [min, max]: 0, 1, 5 give a mean of 2 and 6 - 0 - 5 = 1.
                  beta[1] = 3.0D * xavg - xmin - xmax;
                  if (beta[1] < beta[0]) {
                     beta[1] = beta[0];
                  }

                  if (beta[1] > beta[2]) {
                     beta[1] = beta[2];
                  }
                  break;
               case 24:
                  beta[0] = xmin;
                  beta[1] = xmax;
            }

            // Runs for every code that reaches this point, including codes with no case above.
            Distributions.PreCalculateParameters(pdfn, beta);
         }
      }
   }

   public static boolean FitMLE(double[] beta, double[] x, int nval, Distributions d) {
      double epsilon = 1.0000000000000002E-6D;
      int itermax = 5000;
      double[] llterm = new double[nval];
      double[][] point = new double[4][3];

      int i;
      int j;
      // All three vertices start at (beta[0], beta[1]); vertex i + 1 then has coordinate i scaled
      // by 1.1, so (10, 2) gives (10, 2), (11, 2) and (10, 2.2).
      for(i = 0; i < 2; ++i) {
         for(j = 0; j <= 2; ++j) {
            point[j][i] = beta[i];
         }
      }

      for(i = 0; i < 2; ++i) {
         point[i + 1][i] *= 1.1D;
      }

      double[] par = new double[3];
      double[] test = new double[4];

      for(i = 0; i <= 2; ++i) {
         for(j = 0; j < 2; ++j) {
            par[j] = point[i][j];
         }

         test[i] = likelihood(par, x, nval, llterm, d);
      }

      double[] center = new double[4];

      // center keeps the sum, not the mean, of all three vertices; nexttry divides by np and
      // updates the sum whenever it replaces a vertex.
      for(i = 0; i < 2; ++i) {
         center[i] = 0.0D;

         for(j = 0; j <= 2; ++j) {
            center[i] += point[j][i];
         }
      }

      int iter = 0;
      int il;

      while(true) {
         int inh;
         int ih;
         // Ranks the vertices: il has the lowest negative log-likelihood (best), ih the highest
         // and inh the second highest.
         if (test[0] <= test[1]) {
            il = 0;
            inh = 0;
            ih = 1;
         } else {
            il = 1;
            inh = 1;
            ih = 0;
         }

         for(j = 0; j <= 2; ++j) {
            if (test[j] < test[il]) {
               il = j;
            }

            if (test[j] > test[ih]) {
               inh = ih;
               ih = j;
            } else if (test[j] > test[inh] && j != ih) {
               inh = j;
            }
         }

         double err = 2.0D * Math.abs(test[ih] - test[il]) / (Math.abs(test[ih]) + Math.abs(test[il]));
         boolean lRel = true;

         for(int lIx = 0; lIx < 2; ++lIx) {
            if (point[ih][lIx] <= 0.0D || point[il][lIx] <= 0.0D) {
               lRel = true;
            }
         }

         if (lRel) {
            boolean lConv = true;

            // Stops when each coordinate of the worst and best vertices differ by at most epsilon
            // relative to the best vertex's coordinate.
            for(int lIx = 0; lIx < 2; ++lIx) {
               if (Math.abs(point[ih][lIx] - point[il][lIx]) / Math.abs(point[il][lIx]) > epsilon) {
                  lConv = false;
               }
            }

            if (lConv) {
               break;
            }
         } else if (err < epsilon) {
            break;
         }

         if (iter >= itermax) {
            break;
         }

         ++iter;
         // Reflects the worst vertex; if that beats the best, it tries going twice as far; if it
         // is not better than the second worst, it tries halfway toward the others, and if that
         // does not improve on the old worst, it shrinks every vertex toward the best.
         double Eval = nexttry(point, test, center, 2, ih, -1.0D, x, nval, llterm, d);
         if (Eval <= test[il]) {
            nexttry(point, test, center, 2, ih, 2.0D, x, nval, llterm, d);
         } else if (Eval >= test[inh]) {
            double Evalo = test[ih];
            Eval = nexttry(point, test, center, 2, ih, 0.5D, x, nval, llterm, d);
            if (Eval >= Evalo) {
               // contract all vertices towards the best one
               for(j = 0; j <= 2; ++j) {
                  if (j != il) {
                     for(i = 0; i < 2; ++i) {
                        center[i] = 0.5D * (point[j][i] + point[il][i]);
                        point[j][i] = center[i];
                     }

                     test[j] = likelihood(center, x, nval, llterm, d);
                  }
               }

               // Counts the extra evaluations of a shrink against the 5000-iteration limit.
               iter += 2;

               for(i = 0; i < 2; ++i) {
                  center[i] = 0.0D;

                  for(j = 0; j <= 2; ++j) {
                     center[i] += point[j][i];
                  }
               }
            }
         }
      }

      // The best vertex becomes the result; the method returns true on every path, including when
      // it hits the iteration limit.
      for(i = 0; i < 2; ++i) {
         beta[i] = point[il][i];
      }

      return true;
   }

   /**
    * Sums -ln pdf under code 20 over the non-missing values; a non-positive beta[1] returns 1e9
    * per value to push the search back, and a zero density adds 1e9 for that value.
    */
   public static double likelihood(double[] beta, double[] x, int nval, double[] llterm, Distributions d) {
      double[] b = new double[3];
      double penalty = 9.999999999000001E8D * (double)nval;
      if (beta[1] <= 0.0D) {
         return penalty;
      } else {
         // Copies the parameters into a separate array so whatever PreCalculateParameters stores
         // there does not alter the vertex passed in.
         for(int i = 0; i < 3; ++i) {
            b[i] = beta[i];
         }

         Distributions.PreCalculateParameters(20, b);
         double ll = 0.0D;

         for(int i = 0; i < nval; ++i) {
            // Missing entries keep the marker in llterm and add nothing to the sum.
            llterm[i] = -32768.0D;
            if (x[i] != -32768.0D) {
               llterm[i] = Distributions.pdf(20, b, x[i]);
               if (llterm[i] > 0.0D) {
                  llterm[i] = -Math.log(llterm[i]);
               } else {
                  llterm[i] = 9.999999999000001E8D;
               }

               ll += llterm[i];
            }
         }

         return ll;
      }
   }

   /**
    * Moves vertex il along the line through it and the centroid of the other np vertices; an alpha
    * of -1 reflects it, 2 extends further and 0.5 goes halfway.
    */
   public static double nexttry(double[][] point, double[] test, double[] center, int np, int il, double alpha, double[] x, int nval, double[] llterm, Distributions d) {
      double[] newpoint = new double[3];
      double c1 = (1.0D - alpha) / (double)np;
      double c2 = c1 - alpha;

      for(int i = 0; i < np; ++i) {
         // With center as the vertex sum, alpha = -1 gives c1 = 1 and c2 = 2, so newpoint = sum -
         // 2·worst: for (1,1), (2,1), (1,2) with worst (1,2), the sum (4,4) yields (2,0).
         newpoint[i] = center[i] * c1 - point[il][i] * c2;
      }

      double newtest = likelihood(newpoint, x, nval, llterm, d);
      // The vertex is replaced only on improvement, and center shifts by the difference so it
      // stays the vertex sum; the new value is returned either way.
      if (newtest < test[il]) {
         test[il] = newtest;

         for(int i = 0; i < np; ++i) {
            center[i] += newpoint[i] - point[il][i];
            point[il][i] = newpoint[i];
         }
      }

      return newtest;
   }
}
