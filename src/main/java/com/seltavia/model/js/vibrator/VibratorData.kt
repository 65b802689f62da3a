/*
 * Wraps an optional vibration detail as a JsInnerData payload.
 */
package com.seltavia.model.js.vibrator

import com.seltavia.model.js.JsInnerData

data class VibratorData(
    val params: VibratorDetail?
) : JsInnerData()
