/*
 * Formats numbers for display, choosing decimal places by magnitude and adding 万 or 亿 units for
 * large values. It also does arithmetic on doubles or numeric strings through BigDecimal. The
 * formatNum variants differ in how they treat signs, where units start and how many digits they
 * keep. Each call builds a new DecimalFormat, which rounds half-even unless the method sets
 * another mode.
 */
package com.talvelor.xiansong.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BigDecimalUtils {

    /**
     * Default scale used by div(double, double).
     */
    static final int location = 10;
    private static long mOneHundredMillion = 100000000; // 亿
    private static long mTenThousand = 10000; //万
    private static long billion = 1000000000;
    private static long million = 1000000;
    private static long thousand = 1000;

    /**
     * 同 formatNum1
     */
    public static String getNum4(double x) {

        return formatNum1(x);

    }

    //简单格式化
    public static String formatNum0(int price) {
        double absPrice = Math.abs(price);
        String formatStr;
        // Grouping separators apply from 100 upward: 1234567 gives "1,234,567".
        if (absPrice >= 100000) {
            formatStr = "###,###,###";
        } else if (absPrice >= 1000) {
            formatStr = "###,###";
        } else if (absPrice >= 100) {
            formatStr = "###,###";
        } else {
            formatStr= "##";
        }
        DecimalFormat df = new DecimalFormat(formatStr);
        return df.format(price);
    }
    //简单格式化，万、亿单位时显示3位小数
    public static String formatNum8(double price) {
        int flag=0;  //0正数 1负数
        double demo=price;
        // Works on the absolute value so that negatives also get a unit, then restores the sign
        // before formatting.
        if (price< 0) {
            flag=1;
            demo=Math.abs(price);
        }

        double str = demo;
        String unit = "";
        if(demo >= (1*Math.pow(10, 8))){//亿
            unit="亿";
            str = demo/(1*Math.pow(10, 8));
        }else if(demo >= (1*Math.pow(10, 4))){//万
            unit="万";
            str = demo/(1*Math.pow(10, 4));
        }else{

            // Below 10000 the original signed value is shown with two decimals, e.g. -12.5 gives
            // "-12.50".
            return  "" + new DecimalFormat("###,###,##0.00").format(price);
        }

        if(flag == 1){ //负数
            str = -str ;
        }

        // 123456 becomes 12.3456 and is shown as "12.346万".
        return new DecimalFormat("###,###,##0.000").format(str) + unit;
    }
    /**
     * 格式化
     */
    public static String formatNum1(double price) {
        double absPrice = Math.abs(price);
        String formatStr;
        // Fewer decimals as the magnitude grows: 1234.5 gives "1,234.50", 5 gives "5.00000" and
        // 0.05 gives "0.050000". Values below 1e-8 use five decimals.
        if (absPrice >= 100000) {
            formatStr = "###,###,###";
        } else if (absPrice >= 1000) {
            formatStr = "###,###.00";
        } else if (absPrice >= 100) {
            formatStr = "###,###.000";
        } else if (absPrice >= 10) {
            formatStr = "##.0000";
        } else if (absPrice >= 0.1) {
            formatStr = "0.00000";
        } else if (absPrice >= 0.001) {
            formatStr = "0.000000";
        } else if (absPrice >= 0.00000001) {
            formatStr = "0.00000000";
        } else {
            formatStr = "0.00000";
        }
        DecimalFormat df = new DecimalFormat(formatStr);
        return df.format(price);
    }

    /**
     * 小于100时保留2位小数
     */
    public static String formatNum2(double price) {
        String unit = "";
        // There is no sign handling here. A negative value never passes either >= test, so it
        // keeps its value and gets no unit.
        if (price >= (1 * Math.pow(10, 8))) {//亿
            unit = "亿";
            price = price / (1 * Math.pow(10, 8));
        } else if (price >= (1 * Math.pow(10, 4))) {
            unit = "万";
            price = price / (1 * Math.pow(10, 4));
        }

        String format;
        // 25000 becomes 2.5 and shows as "2.50万". 1500000 becomes 150 and shows as "150万".
        if (price >= 100) {
            format = "###,###,###";
        } else {
            format = "###,###,##0.00";
        }

        return new DecimalFormat(format).format(price) + unit;
    }

    /**
     * Same scaling as formatNum8, but unit values keep two decimals instead of three: -25000 gives
     * "-2.50万".
     */
    public static String formatNum4(double price) {
        String unit = "";
        int flag = 0;  //0正数 1负数
        if (price < 0) {
            flag = 1;
            price = Math.abs(price);
        }
        if (price >= (1 * Math.pow(10, 8))) {//亿
            unit="亿";
            price = price/(1*Math.pow(10, 8));
        }
        else if(price>=(1*Math.pow(10, 4))){
            unit="万";
            price = price/(1*Math.pow(10, 4));
        }
        if(flag==1){
            price = -price ;
        }
        return  new DecimalFormat("###,###,##0.00").format(price) + unit;

    }

    /**
     * Gives the same output as formatNum4 for every input. It works on a copy and leaves the
     * original value in price.
     */
    public static String formatNum5(double price) {

        int flag = 0;  //0正数 1负数
        double demo = price;
        if (price < 0) {
            flag = 1;
            demo = Math.abs(price);
        }

        double str = demo;
        String unit = "";
        if (demo >= (1 * Math.pow(10, 8))) {//亿
            unit = "亿";
            str = demo / (1 * Math.pow(10, 8));
        } else if (demo >= (1 * Math.pow(10, 4))) {//万
            unit = "万";
            str = demo / (1 * Math.pow(10, 4));
        }

        if (flag == 1) { //负数
            str = -str;
        }

        return new DecimalFormat("###,###,##0.00").format(str) + unit;
    }

    public static String formatNum3(double change) {
        String result = "";
        // Turns a ratio into a signed percentage: 0.1234 gives "+12.34%".
        if (change > 0) {
            result = new DecimalFormat("###,###,###,##0.00").format(change * 100);
            // A positive change too small to show, such as 0.00004 (0.004 percent), is shown as
            // "+0.01%" rather than as a zero.
            if (result.compareToIgnoreCase("0.00") == 0) {
                result = "+0.01%";
            } else {
                result = "+" + result + "%";
            }
        } else if (change < 0) {
            result = new DecimalFormat("###,###,###,##0.00").format(change * 100);
            // Likewise, a tiny negative change that formats as "-0.00" becomes "-0.01%".
            if (result.compareToIgnoreCase("-0.00") == 0) {
                result = "-0.01%";
            } else {
                result = result + "%";
            }
        } else {
            // Exactly zero, and also NaN (which fails both tests), gives "0.00%".
            result = "0.00%";
        }
        return result;
    }
    /**最多显示2位小数，超过一万以w为单位**/
    public static String formatNum7(long count) {
        double str = count;
        String unit = "";
        // Only counts of 10000 or more get the unit. Negative counts are shown as they are.
        if (str >= 10000 ) {
            unit = "w";
            str = count / 10000.0;
        }


        DecimalFormat df = new DecimalFormat("###,###,##0.##");
        //不四舍五入，直接截断
        df.setRoundingMode(RoundingMode.DOWN);
        // 12345 becomes 1.2345 and is truncated to "1.23w". 19999 gives "1.99w" rather than "2w".
        return df.format(str) + unit;

    }

    //万、亿单位时保留3位小数，否则取整
    public static String formatNum9(double price) {
        String unit = "";
        int flag = 0;  //0正数 1负数
        if (price < 0) {
            flag = 1;
            price = Math.abs(price);
        }
        if (price >= (1 * Math.pow(10, 8))) {//亿
            unit = "亿";
            price = price / (1 * Math.pow(10, 8));
        } else if (price >= (1 * Math.pow(10, 4))) {//万
            unit = "万";
            price = price / (1 * Math.pow(10, 4));
        }
        if (flag == 1) {
            price = -price;
        }
        String formatStr;
        // Both unit cases keep three decimals: 123456789 gives "1.235亿". Without a unit the value
        // is rounded to a whole number, so 999.6 gives "1,000".
        if ("亿".equals(unit)) {
            formatStr = "###,###,##0.000";
        } else if ("万".equals(unit)) {
            formatStr = "###,###,##0.000";
        } else {
            formatStr = "###,###,##0";
        }
        return new DecimalFormat(formatStr).format(price) + unit;
    }

    /**
     * new BigDecimal(double) takes the exact binary value of each operand. The operation is
     * therefore exact, and only the final doubleValue() rounds.
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }


    /**
     * The String overloads parse decimal text. Text that is not a number throws
     * NumberFormatException.
     */
    public static double add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    public static double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Performs the same computation as mul(String, String).
     */
    public static double mulString(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        return bigA.multiply(bigB).doubleValue();
    }

    /**
     * 两个Double数相除，提供（相对）精确的除法运算，这里面会默认保留10为小数
     *
     * @param v1
     * @param v2
     * @return 两个参数的商
     */
    public static double div(double v1, double v2) {
        // Delegates with location (10) decimal places: div(1, 3) gives 0.3333333333.
        return div(v1, v2, location);
    }

    /**
     * 两个Double数相除，提供（相对）精确的除法运算。当发生除不尽的情况时， 由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounds half-up at the given scale. A zero divisor throws ArithmeticException, and a NaN
        // or infinite operand throws NumberFormatException when it is converted.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 按指定格式格式化，格式无效时返回原值
     */
    public static String saveDecimal(double balance, String format) {
        try {

            DecimalFormat df = new DecimalFormat(format);
            return df.format(balance);
        } catch (Exception e) {
            // An invalid pattern makes DecimalFormat throw. The raw value is then returned through
            // String.valueOf, e.g. "1.5".
            return String.valueOf(balance);
        }
    }
}
