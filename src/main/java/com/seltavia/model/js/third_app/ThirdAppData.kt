/*
 * Wraps a required, non-null ThirdApp as params in a JsInnerData subtype.
 */
package com.seltavia.model.js.third_app

import com.seltavia.model.js.JsInnerData

data class ThirdAppData(val params: ThirdApp) : JsInnerData()
