/*
 * Auto-play holds only when isAutoPlay is exactly "1"; null gives false.
 */
package com.seltavia.model.js.feilong

import android.text.TextUtils

data class FeiLongDetail(val isAutoPlay: String?) {

    fun needAutoPlay() = TextUtils.equals(isAutoPlay, "1")
}
