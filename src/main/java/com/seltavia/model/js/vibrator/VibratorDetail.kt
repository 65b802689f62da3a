/*
 * Describes a vibration request; type 1 means single, 2 means multiple, and null or any other type
 * matches neither.
 */
package com.seltavia.model.js.vibrator

data class VibratorDetail(
    val vibratorType: Int?,
    // 振动周期1
    val milliseconds: Long?,
    // 振动周期2
    val timings: List<Long>?
) {
    // 单次震动
    fun isVibratorOne(): Boolean {
        return vibratorType == 1
    }

    // 多次震动
    fun isVibratorMulti(): Boolean {
        return vibratorType == 2
    }
}
