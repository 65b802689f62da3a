/*
 * Carries an optional FeiLongDetail as the params of a JS message.
 */
package com.seltavia.model.js.feilong

import com.seltavia.model.js.JsInnerData

data class FeiLongData(val params: FeiLongDetail?) : JsInnerData()
