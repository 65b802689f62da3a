// Stand-in for the JPush client (a push service that can't be reached here). It keeps the app's
// push settings on the device; with no push server the device is never registered, so its
// registration id stays empty and no push arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    private static boolean stopped;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** The id the push server gives a registered device: none here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Tags and alias are kept by the push server, which can't be reached: no result comes back. */
    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
