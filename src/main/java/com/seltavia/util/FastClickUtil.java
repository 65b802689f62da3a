/*
 * Suppresses repeated taps by comparing the current time with the previous call's timestamp, kept
 * in static fields shared by all four checks, so a call to any one shifts the window for the
 * others.
 */
package com.seltavia.util;

public class FastClickUtil {

    private static long lastClickTime;

    private static long lastClickId;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // 设置1000毫秒内为第二次点击事件
        boolean res = (now - lastClickTime <= 1000);

        lastClickTime = now;
        return res;
    }

    public static boolean isRepeatClick(int id) {
        long now = System.currentTimeMillis();
        // 在同一个id上，设置1000毫秒内为第二次点击事件
        boolean res = (id == lastClickId) && (now - lastClickTime <= 1000);
        lastClickId= id;
        lastClickTime = now;
        return res;
    }

    public static boolean isRepeatClickLogged(int id) {
        long now = System.currentTimeMillis();
        // 在同一个id上，设置500毫秒内为第二次点击事件，也就是无效的
        boolean res = (id == lastClickId) && (now - lastClickTime <= 500);
        LogUtil.debug("isFastIctButtonClick点击事件有效>" + (res ? false : true) + "<mBtnId>" + id);

        lastClickId= id;
        lastClickTime = now;
        return res;
    }

    // 快速点击判断
    // 快速点击时间控制1000ms
    public static boolean isRapidClick() {
        final long currentTimestamp = System.currentTimeMillis();
        final long period = currentTimestamp - lastClickTime;
        final boolean rapidclick = period <= 1000;
        lastClickTime = currentTimestamp;
        return rapidclick;
    }
}
