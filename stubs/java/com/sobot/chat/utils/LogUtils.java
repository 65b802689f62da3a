// Stand-in for the Sobot SDK's log switches; the stand-in writes no log.
package com.sobot.chat.utils;

public final class LogUtils {
    public static boolean isDebug;
    public static boolean allowD;
    public static boolean allowE;
    public static boolean allowI;
    public static boolean allowV;
    public static boolean allowW;
    public static boolean allowWtf;

    private LogUtils() {
    }
}
