package com.seltavia.util;

/**
 * The name most callers use for LogUtil: debug, debugWithTag, info and infoWithTag come from it.
 */
public class Logger extends LogUtil {

    public static void log(String tag, String string) {
        debugWithTag(tag, string);
    }
}
