package com.seltavia.model.js.func_third_app

import com.seltavia.model.js.JsInnerData

/**
 * 外跳进行功能唤醒
 */
data class FuncGoThirdAppData(
    val params: FuncGoThirdApp?
) : JsInnerData()
