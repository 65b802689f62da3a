/*
 * Static helpers that read device and package facts (display density, channel meta-data, version,
 * process name), compare dotted version strings, copy to the clipboard, and open settings pages,
 * other apps and links. Every helper that launches an activity goes through startSafely, which
 * adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity and swallows launch failures, so
 * callers get no signal when nothing opened. Version and package lookups fall back to an empty
 * string, 0 or "official" instead of throwing. The methods share no state, and several public
 * names forward to one implementation.
 */
package com.seltavia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Device, package and system-app helpers (clipboard, WeChat, QQ groups, settings pages).
 */
public class DeviceUtils {

    /**
     * openWeChat launches this package; its launch intent is null when the package is not
     * installed.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 10dp at density
        // 2.75 is 27.5, plus 0.5, giving 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // The same rounding in reverse: 28px at density 2.75 is 10.18, giving 10dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The keyboard height in dp: the screen's height less the visible height in pixels.
     */
    public static int getSoftKeyboardHeight(Context context, int visibleHeightPx) {
        // The visible height must be in pixels from the same display metrics: a 2400px screen with
        // 1600px visible at density 2.5 gives 800 / 2.5 = 320dp.
        return px2dp(context, context.getResources().getDisplayMetrics().heightPixels - visibleHeightPx);
    }

    /**
     * The channel written into the manifest's meta-data "CHANNEL"; "official" when there is none.
     */
    public static String getChannel(Context context) {
        // Any lookup failure, including an unknown package name, is printed and falls through to
        // the default.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && !TextUtils.isEmpty(meta.getString("CHANNEL"))) {
                return meta.getString("CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "official";
    }

    public static String getClientChannel(Context context) {
        return getChannel(context);
    }

    public static String getDownloadChannel(Context context) {
        return getChannel(context);
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null, and is turned into "" so callers can concatenate it without
        // checks.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A manifest without versionName and a failed lookup both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getProcessName(Context context) {
        // From Android P the process name is read directly; earlier versions scan the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When no running process matches or the list is unavailable, the package name is
        // returned, which is the default name of an app's main process.
        return context.getPackageName();
    }

    /**
     * Compares dotted versions part by part ("V-" prefixes dropped): positive when first is newer,
     * negative when second is newer, 0 when equal. A missing version counts as older.
     */
    public static int compareVersions(String first, String second) {
        // Two empty versions are equal; an empty first gives -1 and an empty second gives 1.
        if (TextUtils.isEmpty(first)) return TextUtils.isEmpty(second) ? 0 : -1;
        if (TextUtils.isEmpty(second)) return 1;
        String[] a = first.replace("V-", "").split("\\.");
        String[] b = second.replace("V-", "").split("\\.");
        // Missing trailing parts count as 0, so "1.2" equals "1.2.0", and "V-1.10" against "1.9"
        // compares 10 with 9 and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    public static int compareVersion(String first, String second) {
        return compareVersions(first, second);
    }

    /**
     * A dotted version ("V-" dropped) as one number, three digits for each of its first four parts,
     * so the numbers rank as compareVersions does: V-1.10.2 gives 1010002000.
     */
    public static long versionNumber(String version) {
        // The ranking matches compareVersions only while there are at most four parts and each is
        // at most 999; later parts are ignored, and a larger part adds into the part before it.
        String[] parts = version.replace("V-", "").split("\\.");
        long number = 0;
        for (int i = 0; i < 4; i++) {
            number = number * 1000 + (i < parts.length ? parsePart(parts[i]) : 0);
        }
        return number;
    }

    private static int parsePart(String part) {
        try {
            // Non-digits are stripped first, so "3beta" reads as 3; a part with no digits, or one
            // beyond int range, throws and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text is copied as an empty string under the clip label "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyToClipboard(Context context, String text, String toast) {
        copyToClipboard(context, text);
        // The toast is shown even when no clipboard manager was available and nothing was copied.
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void copyTextWithToast(Context context, String text, String toast) {
        copyToClipboard(context, text, toast);
    }

    public static boolean areNotificationsEnabled() {
        // Reads through the application from Utils.getApp rather than a caller's context.
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled() {
        return areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE selects this app's notification page; where this settings action is
        // missing the launch fails and startSafely swallows it.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        startSafely(context, intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        startSafely(context, intent);
    }

    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // The launch intent is null when the app is missing or has no launcher activity, and a
        // short toast is shown instead.
        if (intent == null) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        startSafely(context, intent);
    }

    public static void jumpToWeChat(Context context) {
        openWeChat(context);
    }

    public static void openLink(Context context, String link) {
        // Empty links are ignored; any other string is parsed as a URI and given to whichever app
        // handles ACTION_VIEW.
        if (TextUtils.isEmpty(link)) return;
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void openThirdLink(Context context, String link) {
        openLink(context, link);
    }

    public static void openQQGroup(Context context, String link) {
        openLink(context, link);
    }

    public static void joinQqGroup(Context context, String link) {
        openLink(context, link);
    }

    /**
     * Shares the app's name as plain text through the system chooser.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getAppName(activity));
        // The shared text and the chooser title are both the app's label.
        startSafely(activity, Intent.createChooser(intent, getAppName(activity)));
    }

    public static void showSoftInput(Activity activity, View view) {
        // Focus comes first because the input method shows only for the focused view;
        // SHOW_IMPLICIT is a request the system may decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        showSoftInput(activity, view);
    }

    private static void startSafely(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws; the flag is
        // added only then, so activities keep their own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
