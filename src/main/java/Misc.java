/*
 * Static helpers that convert between typed text and numbers and format numbers as fixed-width
 * text, plus instance methods that open message dialogs on a given Frame. The value -32768 (or
 * -32768.0) is a shared missing-value marker: MakeNumber returns it for blank or unparseable text,
 * the entry readers return it for blank input when variable is true, a bound equal to it disables
 * that range check, and the display routines print it as blank. MakeNumber validates and parses
 * number text, and getDouble, getInteger, ExecDate and ExecTime build on it; toString trims values
 * to six significant digits and feeds ShowDouble, ShowFixed and ConvertToGeneral. A one-letter
 * format code picks the conversion: D, M and Q for dates counted from the DORIGIN and MORIGIN
 * offsets, T and S for times, and anything else for a plain number. getbit and setbit read and
 * rewrite single bits of an int.
 */
import java.awt.Frame;

public class Misc {
	
  /**
   * Calls Wput between Gron and Groff on the same Plot, in that order, so the three calls act as
   * one unit.
   */
  public static void ShowPlotMessage(Plot pp, String message) {
    pp.Gron();
    pp.Wput(message, 20, -0.30000000000000004, 0.9, 0.0);
    pp.Groff();
  }
  
  /**
   * Reads an int from dialog text and records bad input by setting dd.errorFlag rather than
   * throwing for range errors. For example, with minval 1, maxval 10 and default 5, the text "12"
   * sets the flag and returns 5.
   */
  public static int getIntegerEntry(DialogData1 dd, String str, int minval, int maxval, int defaultval, boolean variable) {
    int retval;
    String x = str.trim();
    // A blank entry is allowed only when variable is true, and then comes back as the missing
    // marker with no range check.
    if (x.length() == 0) {
      if (variable == true)
        retval = -32768;
      else {
        dd.errorFlag = true;
        retval = defaultval;
      }
    }
    else {
      // Integer.valueOf throws NumberFormatException for text such as "1.5" or "1,000", so only
      // plain integers reach the range checks.
      retval = Integer.valueOf(x).intValue();
      // A bound equal to -32768 switches off that side's check.
      if ( (minval != -32768) && (retval < minval) ) {
        dd.errorFlag = true;
        retval = defaultval;
      }
      else if ( (maxval != -32768) && (retval > maxval) ) {
        dd.errorFlag = true;
        retval = defaultval;
      }
    }
    return(retval);
  }

  /**
   * Same contract as getIntegerEntry but for doubles; commas are not removed here, so "1,5" makes
   * Double.valueOf throw NumberFormatException.
   */
  public static double getDoubleEntry(DialogData1 dd, String str, double minval, double maxval,
                    double defaultval, boolean variable) {
    double retval;
    String x = str.trim();
    if (x.length() == 0) {
      if (variable == true)
        retval = -32768.0;
      else {
        dd.errorFlag = true;
        retval = defaultval;
      }
    }
    else {
      retval = Double.valueOf(x).doubleValue();
      if ( (minval != -32768.0) && (retval < minval) ) {
        dd.errorFlag = true;
        retval = defaultval;
      }
      else if ( (maxval != -32768.0) && (retval > maxval) ) {
        dd.errorFlag = true;
        retval = defaultval;
      }
    }
    return(retval);
  }

  public static double getDouble(String str) {
    return(MakeNumber(str));
  }

  /**
   * Adds 0.5 and truncates, so positive values round to nearest with halves going up: "2.5" gives
   * 3. The missing marker is passed through as -32768.
   */
  public static int getInteger(String str) {
     if (MakeNumber(str) == -32768.0)
       return(-32768);
     else
       return( (int) (.5+MakeNumber(str)) );
  }

  /**
   * Checks the text character by character and returns -32768.0 at the first character that is out
   * of place, so Double.valueOf only sees text that passed the checks. Thousands commas are
   * allowed anywhere and removed before parsing: " 1,234.5" gives 1234.5.
   */
  public static double MakeNumber(String str) {
    double returnVal = -32768.0;
    int tt;
    boolean plusOKFlag, digitOKFlag,signOKFlag,dotOKFlag, blankOKFlag;
    boolean mantissaDigitFlag,expFlag,digitFlag,dotFlag,commaFlag;

    if (str.length() == 0)
      return(returnVal);
    StringBuffer sb = new StringBuffer(str);
    int endone = sb.length();
    if (endone == 0)
      return(returnVal);

    // Each OK flag says whether that kind of character may come next; mantissaDigitFlag must be
    // true before an exponent letter is accepted.
    plusOKFlag = true;
    digitOKFlag = true;
    signOKFlag = true;
    dotOKFlag = true;
    blankOKFlag = true;
    mantissaDigitFlag = false;
    expFlag = false;
    digitFlag = false;    // at least one digit seen
    dotFlag = false;
    commaFlag = false;
    for (tt=0;tt<endone;tt++) {
      switch ( sb.charAt(tt) ) {
        // Commas never change the state, so "1,,2" is read as 12.
        case ',':
          commaFlag = true;
          break;
        case '.':
          if (dotOKFlag == false)
            return(returnVal);
          else {
            signOKFlag = false;
            plusOKFlag = false;
            dotOKFlag = false;
            dotFlag = true;
            mantissaDigitFlag = true;
            blankOKFlag = true;
            break;
          }
        // Blanks are always allowed before the number starts; once a sign, digit or dot has been
        // seen, a blank ends the number and later digits, signs or dots are rejected, so "1 2"
        // returns the marker.
        case ' ':
          if (blankOKFlag == false)
            return(returnVal);
          else {
            if (plusOKFlag == false) {
              digitOKFlag = false;
              mantissaDigitFlag = false;
              signOKFlag = false;
              dotOKFlag = false;
            }
            break;
          }
        // Only one sign before the mantissa and one after the exponent letter, and no blank may
        // follow a sign.
        case '-':
        case '+':
          if (signOKFlag == false)
            return(returnVal);
          plusOKFlag = false;
          signOKFlag = false;
          blankOKFlag = false;
          if (expFlag  == true) {
            mantissaDigitFlag = false;
            dotOKFlag = false;
          }
          else {
            dotOKFlag = true;
            mantissaDigitFlag = true;
          }
          break;
        // After the exponent letter a sign is allowed again, but no dot and no blank, so "1e 5" is
        // rejected.
        case 'e':
        case 'E':
          if (mantissaDigitFlag == false)    // must have at least one digit before Exp
            return(returnVal);
          expFlag = true;
          signOKFlag = true;
          dotOKFlag = false;
          mantissaDigitFlag = false;
          blankOKFlag = false;
          break;
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
        case '0':
          // In the mantissa a dot is still allowed after a digit unless one was already seen; in
          // the exponent no dot is allowed.
          if (digitOKFlag == false)
            return(returnVal);
          plusOKFlag = false;
          signOKFlag = false;
          digitFlag = true;
          blankOKFlag = true;
          if (expFlag == true) {
            dotOKFlag = false;
            mantissaDigitFlag = false;
          }
          else {
            mantissaDigitFlag = true;
            if (dotFlag == false)
              dotOKFlag = true;
          }
          break;
        default:
          return(returnVal);
      }   // end of switch
    }
    // Shifts kept characters left over the commas in the same buffer, then cuts the buffer to the
    // new length.
    if (commaFlag == true) {   // drop the separators
      int pointer = 0;
      for (int tt1 = 0; tt1 < endone; tt1++) {
        char ch = sb.charAt(tt1);
        if (ch != ',') {
          sb.setCharAt(pointer, ch);
          pointer++;
        }
      }
      sb.setLength(pointer);
    }

    // Text with no digit, such as "-", "." or ",", returns the marker even though every character
    // passed.
    if (digitFlag == false)
       return(returnVal);
    else {
      endone = sb.length();
      String newString = "";
      for (tt = 0; tt< endone; tt++)
        newString = newString + sb.charAt(tt);
      // Double.valueOf ignores the leading and trailing blanks the scan allowed.
      returnVal = Double.valueOf(newString).doubleValue();
    }
    return(returnVal);
  }

  /**
   * Instance fields, so the dialog methods below need a Misc object; each call replaces the dialog
   * held before.
   */
  MessageDialog MyDlg0;
  MessageDialog MyDlg1;

  void HelpDialog(String message, Frame frm) {
    MyDlg0 = new MessageDialog(frm,"Statlets - Help", message);
    MyDlg0.show();
  }     //end of HelpDialog

  void ErrorMessage(String message, Frame frm) {
    MyDlg1 = new MessageDialog(frm,"Statlets - Error", message,300,175);
    MyDlg1.show();
  }

  /**
   * Builds the dialog with empty text and returns it without showing it; the caller fills it and
   * calls show.
   */
  MessageDialog interpretDialog(Frame frm) {
    MyDlg1 = new MessageDialog(frm,"Statlets - Interpret","",true);
    return(MyDlg1);
  }

  static String DataErrorMessage = "No output due to data error.  Return to the Input tab.";
  static int DORIGIN = 18263;
  static int MORIGIN = 600;

  /**
   * Left-aligns in len characters; the missing marker becomes len blanks.
   */
  public static String ShowInteger(int value, int len) {
    if (value==-32768)
      return(FixedString(" ",len));
    else
      return(FixedString(Integer.toString(value),len));
  }

  /**
   * Rounds half away from zero to d decimals: 1.25 with d 1 gives 13/10 = 1.3, and -1.25 gives
   * -1.3. A d of 0 or less rounds to a whole number.
   */
  public static double FixedDouble(double value, int d) {
    double mult = 1;
    long x;
    for (int tt=0;tt<d;tt++)
      mult *= 10;
    if (value >= 0)
      x = (long) (.5 + mult * value);
    else
      x = (long) (-.5 + mult * value);
    return(x/mult);
  }

  public static String ShowDouble(double number) {
     if (number == -32768.0)
       return(" ");
     return(toString(number));
  }

  /**
   * Six significant digits, left-aligned and padded or cut to length; the missing marker becomes
   * all blanks.
   */
  public static String ShowDouble(double number, int length) {
     String x;
     if (number == -32768.0) {
       x = " ";
       return(FixedString(x,length));
     }
     return(FixedString(toString(number),length));
  }

  /**
   * Same as the two-argument ShowDouble but right-aligned by RightFixedString.
   */
  public static String RightShowDouble(double number, int length) {
    String x;
    if (number == -32768.0) {
      x = " ";
      return(RightFixedString(x,length));
    }
    return(RightFixedString(toString(number),length));
  }

  /**
   * The second argument is passed as the decimal count and the width is 0, so the result is not
   * padded; the missing marker gives an empty string, not blanks.
   */
  public static String ShowFixed(double number, int len) {
    if (number == -32768.0)
      return("");
    return(ShowFixed(number,0,len));
  }

  /**
   * Rounds to decimal places, then pads with zeros: 2.5 with decimal 2 becomes "2.5" from
   * toString, then "2.50", then is padded to len. A len of 0 returns the text unpadded.
   */
  public static String ShowFixed(double number, int len, int decimal) {
    String str, retval;
    int dplaces;
    int n;
    boolean dotFlag;

    if (number == -32768.0)
      return(FixedString(" ",len));
    str = toString(FixedDouble(number,decimal));   // round to #decimals
    dplaces = 0;
    dotFlag = false;
    n = str.length();
    // Counts characters after the dot so the loop below adds only the missing zeros; if there are
    // already more, none are removed.
    for (int tt=0;tt<n;tt++) {
      if (str.charAt(tt) == '.')
        dotFlag = true;
      else if (dotFlag == true) {
        if (str.charAt(tt) != ' ')
          dplaces++;
      }
    } // end of for each tt

    // Whole numbers such as "3" need a dot before zeros can follow it, giving "3.00" for two
    // decimals.
    if ( (dotFlag == false) && (decimal>0) )  // no dot present
        str = str + '.';
    for (int tt=dplaces;tt<decimal;tt++)
      str = str + '0';

    if (len==0)
      retval = str;
    else
      retval = FixedString(str,len);
    return(retval);
  }


  /**
   * Uses pre as the field width and after as the decimal count.
   */
  public static String RightShowFixed(double number, int pre, int after) {
    String x1;
    x1 = ShowFixed(number, pre, after);
    return(RightFixedString(x1, pre));
  }

  /**
   * Pads with blanks on the right or cuts to exactly len characters: "abc" with len 5 gives "abc
   * ".
   */
  public static String FixedString(String str, int len) {
    String x,x1;
    int n;

    x = str;
    x1 = x;
    n = x.length();
    for (int tt=n;tt<len;tt++)
       x1 = x1 + ' ';
    if (n>len) {
      x1 = x1.substring(0,len);
    }
    return(x1);
  }

  /**
   * Moves trailing blanks to the front after fitting to len: "abc" with len 5 gives "  abc".
   */
  public static String RightFixedString(String str, int len) {
    String x,x1;
    int pp;

    x = FixedString(str, len);
    pp = 0;
    // Setting tt to -1 ends the loop at the first non-blank found from the right.
    for (int tt=len-1;tt>=0;tt--) {   // count actual following spaces
      if (x.charAt(tt) != ' ')
        tt = -1;
      else
        pp++;
    }
    x1 = "";
    for (int tt=0;tt<pp;tt++)
      x1 = x1 + " ";
    x1 = x1 + x.substring(0,len-pp);
    return(x1);
  }


  /**
   * Text of up to six characters is returned as Double.toString gives it.
   */
  public static String toString(double sval) {
    String nval, exponent;
    char ch = '0';
    int n;
    int n1 = 0;
    int expPos = 0;
    int zplaces = 0;
    boolean dotPresent = false;
    boolean expPresent = false;
    boolean endFlag = false;
    StringBuffer sb;

    // rounds to six significant digits
    if (sval == -32768.0)
      return(" ");

    nval = Double.toString(sval);  //decimal rep
    n = nval.length();
    if (n <= 6) {
      return(nval);  // 6 or fewer characters need no rounding
    }
    endFlag = false;
    n1 = 0;
    expPresent = false;
    // Counts significant digits up to any exponent letter: leading zeros are skipped while zplaces
    // is 0, and later zeros count. n1 is the index of the sixth significant digit and ch holds the
    // seventh, which decides the rounding.
    for (int tt = 0; tt<n && endFlag == false; tt++) {
      switch (nval.charAt(tt)) {
        case 'E':
        case 'e':
          expPresent = true;
          expPos = tt;
          endFlag = true;
          break;
        case '0':
          if (zplaces > 0) {
            zplaces++;
            if (zplaces==6) n1 = tt;
            if (zplaces==7) ch = nval.charAt(tt);
          }
          break;
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          zplaces++;
          if (zplaces==6) n1 = tt;
          if (zplaces==7) ch = nval.charAt(tt);
          break;
      }
    } // end of for each tt

    // Six or fewer significant digits need no rounding.
    if (zplaces <=6) {
      return(nval);
    }
    int dotPos = nval.indexOf('.');
    // Cuts after the sixth significant digit; the dot and minus sign are kept if they come before
    // it.
    nval = nval.substring(0,n1+1);    // six digits
    // Rounds up by carrying from the last digit leftward: 9 becomes 0 and the carry moves on, any
    // other digit goes up by one and stops. The dot and minus sign are not digits, so the carry
    // passes over them.
    if (ch == '5' || ch == '6' || ch == '7' || ch == '8' || ch == '9' ) {
      boolean valRoundedFlag = false;
      String nval1;
      sb = new StringBuffer(nval);
      for (int tt=n1;tt>=-1 && valRoundedFlag == false;tt--) {
        // The carry ran past every digit, so a leading 1 is inserted after any minus sign:
        // "999999.9" becomes "000000" and then "1000000", and "-999999.9" becomes "-1000000".
        if (tt == -1) {
          if (sb.charAt(0) == '0')
            sb.insert(0,'1');
          else
            sb.insert(1,'1');
          tt = -2;
        }
        else {
          switch (sb.charAt(tt)) {
            case '9':
              sb.setCharAt(tt,'0');
              break;
            case '0':
              sb.setCharAt(tt,'1');
              valRoundedFlag = true;
              break;
            case '1':
              sb.setCharAt(tt,'2');
              valRoundedFlag = true;
              break;
            case '2':
              sb.setCharAt(tt,'3');
              valRoundedFlag = true;
              break;
            case '3':
              sb.setCharAt(tt,'4');
              valRoundedFlag = true;
              break;
            case '4':
              sb.setCharAt(tt,'5');
              valRoundedFlag = true;
              break;
            case '5':
              sb.setCharAt(tt,'6');
              valRoundedFlag = true;
              break;
            case '6':
              sb.setCharAt(tt,'7');
              valRoundedFlag = true;
              break;
            case '7':
              sb.setCharAt(tt,'8');
              valRoundedFlag = true;
              break;
            case '8':
              sb.setCharAt(tt,'9');
              valRoundedFlag = true;
              break;
          }   //end of switch
        }     // end of else not the -1 case
      }       //end of for each character from final back
      nval1 = sb.toString();
      nval = nval1;
    }
    // When the cut fell left of the dot, zeros bring back the whole-number places: 1234567.0 is
    // cut to "123456", rounds to "123457", and becomes "1234570".
    for (int tt=n1+1;tt<dotPos;tt++)   // keep the integer places
      nval = nval + '0';
    int n2 = nval.length();
    dotPresent = false;
    for (int tt=0;tt<n2;tt++) {   //find out if there is a dot
      if ( nval.charAt(tt) == '.' )
        dotPresent = true;
    }
    // Drops trailing zeros after the dot and then the dot itself, so "2.50000" becomes "2.5".
    if (dotPresent == true) {
      for (int tt=n2-1;tt>0;tt--) {
         if (nval.charAt(tt) != '0') {
           if (nval.charAt(tt) == '.') {
              nval = nval.substring(0,tt);
           }
           break;
         }  // end of if last char not 0
         // Keeps the digit right after a leading minus sign so the result never shrinks to just
         // "-".
         if (tt==1 && nval.charAt(0)=='-')
           break;
         nval = nval.substring(0,tt);
      }   // end of for
    }     // end of if dot present
    // Puts back the exponent part of the full text: 1.23456789E10 gives "1.23457E10".
    if (expPresent == true)   {
      exponent = Double.toString(sval).substring(expPos);
      nval = nval + exponent;
    }
    return(nval);

  }

  /**
   * Turns a count into text; the value is rounded to a whole number first. Years are printed as
   * two digits, codes other than M, Q and D give an empty string.
   */
  public static String FormDate(double value, char which) {
    int iyear, imonth, iquart, itot;
    int idate = 0;
    int idateval, d, mo;
    int val2;

    iyear = 0;
    imonth = 0;
    iquart = 0;
    int ival = (int) (.5 + value);
    if (which == 'M') {
      // Month 1 is value 1 shifted by MORIGIN: 1 gives itot 601, year 600/12 = 50 and month 1,
      // printed "1/50". Counts above 1200 wrap around every hundred years.
      itot = ival + MORIGIN;
      if (itot > 1200)
        itot = 1 + (itot-1) % 1200;
      iyear = (itot-1)/12;
      imonth = 1 + (itot-1)%12;
    }
    else if (which == 'Q') {
      // Quarters use MORIGIN/3, which is 200: value 1 gives itot 201, year 50 and quarter 1,
      // printed "Q1/50".
      itot = ival + MORIGIN/3;
      if (itot > 400)
        itot = 1 + (itot-1) % 400;
      iyear = (itot-1)/4;
      iquart = 1 + (itot-1)%4;
    }
    else {
      // Days: value 1 gives idateval 18263, d = 50 years, and val2 is the day of the year counted
      // from 0, here 0, which the table maps to January 1, printed "1/1/50".
      idateval = ival + (DORIGIN-1);   // correct for day, fraction of day
      d = (int) (idateval/365.25);   //number of years, including leap
      val2 = (int) (idateval - d*365.25);
      // The thresholds are day counts before each month in a non-leap year, so val2 minus the
      // count before that month gives the day.
      if (val2 >=334) {
        mo = 12;
        idate = val2-333;
      }
      else if (val2>=304) {
        mo = 11;
        idate = val2-303;
      }
      else if (val2>= 273) {
        mo = 10;
        idate = val2-272;
      }
      else if (val2>=243) {
        mo = 9;
        idate = val2-242;
      }
      else if (val2 >= 212) {
        mo = 8;
        idate = val2-211;
      }
      else if (val2 >= 181) {
        mo = 7;
        idate = val2-180;
      }
      else if (val2 >= 151) {
        mo = 6;
        idate = val2-150;
      }
      else if (val2 >= 120) {
        mo = 5;
        idate = val2-119;
      }
      else if (val2 >= 90) {
        mo = 4;
        idate = val2-89;
      }
      else if (val2 >= 59) {
        mo = 3;
        idate = val2-58;
      }
      else if (val2 >= 31) {
        mo = 2;
        idate = val2-30;
      }
      else {
        mo = 1;
        idate = val2+1;
      }
      // In years where d is a multiple of 4 every date after February moves back one day; a day of
      // 1 falls to the last day of the month before, so val2 59 becomes 2/29.
      if (mo > 2 && (d%4) == 0) {       //leap year
        if (idate == 1) {
          mo--;
          switch (mo) {
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
              idate = 31;
              break;
            case 2:
              idate = 29;
              break;
            case 4:
            case 6:
            case 9:
            case 11:
              idate = 30;
              break;
          }    //end of switch
        }      //end of if day is 1
        else
          idate--;
      }        //end of leap year taken care of
      imonth = mo;
      // Years of 100 or more print as the last two digits.
      if (d>99)
        d = d % 100;
      iyear = d;
    }          // end of if which is monthly else d
    String x = "";
    if (which == 'M') {
      x = (imonth + "/");
      if (iyear<10)
        x = x + "0" + iyear;
      else
        x = x + iyear;
    }
    else if (which == 'Q') {
      x = "Q" + iquart + "/";
      if (iyear<10)
        x = x + "0" + iyear;
      else
        x = x + iyear;
    }
    else if (which == 'D') {
      x = imonth + "/" + idate + "/";
      if (iyear<10)
        x = x + "0" + iyear;
      else
        x = x + iyear;
    }
    return(x);
  }

  /**
   * With T the value is minutes, printed h:mm, so 125 gives "2:05"; any other code treats it as
   * seconds, printed h:mm:ss, so 3725 gives "1:02:05".
   */
  public static String FormTime(double value, char which) {
    int ii;
    int hr=0, mn=0, sec=0;
    ii = (int)  (.5+value);
    if (which == 'T') {
      hr = ii/60;
      mn = (ii)%60;
    }
    else {
      hr = (ii)/3600;
      mn = (ii/60)%60;
      sec = ii%60;
    }
    String x = hr + ":";
    if (mn < 10)
      x = x + "0" + mn;
    else
      x = x + mn;
    if (which != 'T') {
      if (sec < 10)
        x = x + ":0" + sec;
      else
        x = x + ":" + sec;
    }
    return(x);
  }

  /**
   * Picks the parser from the format code; D, M and Q read dates, S and T read times, and any
   * other code reads a plain number.
   */
  public static double ConvertFromGeneral(String x, char which) {
    switch (which) {
    case 'D':
    case 'M':
    case 'Q':
       return(ExecDate(x,which));
    case 'S':
    case 'T':
       return(ExecTime(x,which));
    default:
       return(MakeNumber(x));
    }   // end of switch
  }

  /**
   * Picks the text form from the same format codes.
   */
  public static String ConvertToGeneral(double value, char which) {
    switch (which) {
    case 'D' :
    case 'M':
    case 'Q':
      return(FormDate(value, which));
    case 'T':
    case 'S':
      return(FormTime(value, which));
    default :
      return(toString(value));
    }   // end of switch
  }

  /**
   * Reads "m/d/y" for D, "m/y" for M and "Qq/y" for Q, with two-digit years. The slashes must be
   * present, because a missing one makes substring throw StringIndexOutOfBoundsException.
   */
  public static double ExecDate(String x, char which) {
    int m, d, y, one;
    int n, tempval;

    m = 0;
    d = 0;
    y = 0;
    n = x.length();
    if (which == 'D') {
      one = x.indexOf('/');
      m = (int) (.5 + MakeNumber(x.substring(0,one)));
      tempval = x.indexOf('/',one+1);
      d = (int) (.5 + MakeNumber(x.substring(one+1,tempval)));
      y = (int) (.5 + MakeNumber(x.substring(tempval+1,n)));
    }
    else if (which == 'M') {   // monthly
      one = x.indexOf('/');
      m = (int) (.5 + MakeNumber(x.substring(0,one)));
      y = (int) (.5 + MakeNumber(x.substring(one+1,n)));
    }
    else  if (which == 'Q') {
      one = x.indexOf('/');
      // Starts at 1 to skip the leading Q.
      m = (int) (.5 + MakeNumber(x.substring(1,one)));
      y = (int) (.5 + MakeNumber(x.substring(one+1,n)));
    }
    // Years under 50 count after 99: "1/50" gives 1 + 600 - 600 = 1, while "1/49" adds 1200 before
    // removing MORIGIN.
    if (which == 'M') {
      int retval = m + 12 * y;
      if (y<50) {
        retval = retval+1200;
      }
      return((double) (retval-MORIGIN));
    }
    if (which == 'Q') {
      int retval = m + 4 * y;
      if (y<50)
        retval = retval+400;
      return((double)(retval-MORIGIN/3));
    }

    // Same rule for daily dates: years under 50 are placed after 99.
    if (y<50)
      y = y+100;
    // Days before the month in a non-leap year; default, reached for December and for any other
    // month number, uses 334.
    switch (m) {
      case 2:
        tempval = 31;
        break;
      case 3:
        tempval = 59;
        break;
      case 4:
        tempval = 90;
        break;
      case 5:
        tempval = 120;
        break;
      case 6:
        tempval = 151;
        break;
      case 7:
       tempval = 181;
       break;
      case 8:
        tempval = 212;
        break;
      case 9:
        tempval = 243;
        break;
      case 10:
        tempval = 273;
        break;
      case 11:
        tempval = 304;
        break;
      default:
        tempval = 334;
        break;
      case 1:
        tempval = 0;
        break;
    }        // end of switch
    boolean leapFlag;
    if ( (y % 4) == 0 )
       leapFlag = true;
    else
       leapFlag = false;
    // "1/1/50" gives 0 + 1 + 1 + 18262 = 18264, and subtracting DORIGIN gives 1; in years
    // divisible by 4, a day is added after February.
    int retvalue = tempval + d + 1 + (int) (365.25*y);
    if ( (m > 2) && (leapFlag == true))
      retvalue++;
    return(retvalue-DORIGIN);
  }

  /**
   * Reads "h:mm" as minutes for T and "h:mm:ss" as seconds for S, so "2:05" with T gives 125;
   * other codes return hours times 3600. The text must contain the colons.
   */
  public static double ExecTime(String x, char which) {
     int m, d;
     int tempval;

     m = 0;
     d = 0;
     int tt = x.indexOf(':');
     int h = (int) (.5 + MakeNumber(x.substring(0,tt)));
     int n1 = x.length();
     if (which == 'T') {
       m = (int) (.5 + MakeNumber(x.substring(tt+1,n1)));
     }
     else if (which == 'S') {   // include seconds
       tempval = x.indexOf(':', tt+1);
       m = (int) (.5 + MakeNumber(x.substring(tt+1,tempval)));
       d = (int) (.5 + MakeNumber(x.substring(tempval+1,n1)));
     }
     if (which == 'T')
       return(h*60+m);
     else
       return(h*3600+m*60+d);
  }

  /**
   * Returns whether bit number which of x is set.
   */
  static public boolean getbit(int x, int which) {
     if ( ((x >> which)&1) == 0 )
        return(false);
     else
        return(true);
  }

  /**
   * Builds only bits 0 to 15, so any higher bits of x are dropped and a which of 16 or more
   * changes nothing: setbit(5, 1, true) gives 7.
   */
  static public int setbit(int x, int which, boolean boolval) {
     int retval = 0;
     int ival = 1;

     // rebuild the low 16 bits, replacing bit 'which'
     for (int tt=0;tt<16;tt++) {
        if (tt != which) {
           if (( (x>>tt) & 1) != 0)
              retval = retval + ival;
        }
        else if (boolval == true) {
           retval = retval+ival;
        }
        ival = ival * 2;
     }       // end of for
     return(retval);
  }



}
