/*
 * Gates the logging methods on one flag; the short d overloads forward to debug and debugWithTag,
 * and logJson serializes its object with Gson before building a line.
 */
package com.seltavia.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.seltavia.net.Constants;

public class LogUtil {

    /**
     * Computed once when the class loads: false only when Constants.version is 5.
     */
    private static boolean enabled =  Constants.version != 5;
    public static void debug(String string) {
        if(enabled) {
        }
    }

    public static void d(String string) {
        debug(string);
    }

    public static void d(String tag, String string) {
        debugWithTag(tag, string);
    }

    public static void debugWithTag(String tag, String string) {
        if(enabled) {
        }
    }

    public static void info(String string) {
        if(enabled) {
        }
    }
    public static void infoWithTag(String tag,String string) {
        if(enabled) {
        }
    }

    public static void logJson(String tag,String title, Object o) {
        // Gson work is skipped when disabled or for null; for title "user" and an object
        // serializing to {"id":1} the line is user:{"id":1}.
        if(enabled && o != null) {
            Gson gson = new Gson();
            String s = gson.toJson(o);
            if (!TextUtils.isEmpty(s)) {
               String line = title+":"+s;
            }
        }
    }

    public static void error(String string, Throwable throwable) {
        if(enabled) {
        }
    }

    public static void verbose(String string) {
        if(enabled) {
        }
    }

}
