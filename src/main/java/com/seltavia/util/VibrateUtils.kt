/*
 * Both entry points lead to two companion functions. Each returns early for a null vibrator, a
 * device without one, a non-positive duration or an empty pattern. It then uses VibrationEffect
 * from API 26 (O) and the deprecated calls below that. Compat only forwards, and @JvmStatic lets
 * Java call VibrateUtils.Compat.vibrateOnce(...) without the INSTANCE field.
 */
package com.seltavia.util

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates as an AppJS page asks: once for a number of milliseconds, or a pattern of
 * off/on timings played once. Kotlin callers use the companion, Java callers [Compat].
 */
class VibrateUtils {
    companion object {
        fun vibrate(vibrator: Vibrator?, pattern: LongArray) = vibratePattern(vibrator, pattern)

        fun vibrateOnce(vibrator: Vibrator?, milliseconds: Long) {
            if (vibrator == null || !vibrator.hasVibrator() || milliseconds <= 0) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(milliseconds)
            }
        }

        fun vibratePattern(vibrator: Vibrator?, timings: LongArray) {
            if (vibrator == null || !vibrator.hasVibrator() || timings.isEmpty()) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the waveform once. The first timing is the delay
                // before the first pulse, e.g. [0, 200, 100, 200] buzzes twice.
                vibrator.vibrate(VibrationEffect.createWaveform(timings, -1))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(timings, -1)
            }
        }
    }

    object Compat {
        @JvmStatic
        fun vibrateOnce(vibrator: Vibrator?, milliseconds: Long) = Companion.vibrateOnce(vibrator, milliseconds)

        @JvmStatic
        fun vibratePattern(vibrator: Vibrator?, timings: LongArray) = Companion.vibratePattern(vibrator, timings)
    }
}
