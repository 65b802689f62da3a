/*
 * Converts between dp and pixels using the system display density, and reports the current screen
 * width, through one lazily created shared instance.
 */
package com.seltavia.widget.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 屏幕密度相关工具
 *
 */
class DensityUtil {
    companion object {
        @Volatile
        private var holder: DensityUtil? = null
        /**
         * Double-checked locking: the volatile holder is tested outside and again inside the lock,
         * so only early calls synchronize and at most one instance is created.
         */
        val instance: DensityUtil
            get() {
                if (holder == null) {
                    synchronized(this) {
                        if (holder == null) {
                            holder = DensityUtil()
                        }
                    }
                }
                return holder!!
            }
    }

    fun dp2px(dp: Float): Int {
        // Reads the system resources, so this is the device's default density, not any per-context
        // override.
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (dp * scale + 0.5f).toInt()
    }

    fun px2dp(px: Int): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return px / scale
    }

    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

}
