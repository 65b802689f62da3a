/*
 * Wraps an optional OpenMiniProgram as params in a JsInnerData subtype; params itself may be null.
 */
package com.seltavia.model.js.miniprogram

import com.seltavia.model.js.JsInnerData

data class OpenMiniProgramData(val params: OpenMiniProgram?) : JsInnerData()
