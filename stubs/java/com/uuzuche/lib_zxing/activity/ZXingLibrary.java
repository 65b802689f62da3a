// Stand-in for the ZXing helper library's start-up (not served by any registry here). The app
// only initialises it: it records the screen's size and density, which the helper's QR views
// size themselves by. The app asks no QR encoding or decoding of it.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float density;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidthPx = metrics.widthPixels;
        screenHeightPx = metrics.heightPixels;
        density = metrics.density;
    }
}
