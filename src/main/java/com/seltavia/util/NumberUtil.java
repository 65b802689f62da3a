/*
 * Converts numeric strings: the parse methods return 0 where parsing throws NumberFormatException,
 * while add and subtract go through BigDecimal for exact decimal results and let malformed input
 * throw.
 */
package com.seltavia.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字运算的一些工具方法
 */
public class NumberUtil {
    /**
     * 安全转换 Int
     */
    public static int parseIntSafe(String s) {
        try {
            // Null and out-of-range text such as "3000000000" also give 0, since Integer.valueOf
            // reports both as NumberFormatException.
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //两个String型的数字相加
    public static String addStrings(String a,String b){
        BigDecimal a1=new BigDecimal(a);
        BigDecimal b1=new BigDecimal(b);
        // The result keeps the larger scale: "1.50" plus "2" gives "3.50".
        return a1.add(b1).toString();
    }

    //对float数据保留两位小数

    public static String formatTwoDecimals(float f) {
        DecimalFormat fnum = null;
        // Always two decimals, rounded half-even, with no leading zero below 1: 3.14159f gives
        // "3.14", 0.5f gives ".50".
        fnum = new DecimalFormat("#.00");
        return fnum.format(f);
    }

    public static double parseDoubleSafe(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double subtractToDouble(String a,String b){
        BigDecimal a1=new BigDecimal(a);
        BigDecimal b1=new BigDecimal(b);
        return a1.subtract(b1).doubleValue();
    }

    public static String subtractToString(String a,String b){
        BigDecimal a1=new BigDecimal(a);
        BigDecimal b1=new BigDecimal(b);
        return a1.subtract(b1).toString();
    }

    public static String formatPercent(float f){

        return formatTwoDecimals(f*100)+"%";
    }
}
