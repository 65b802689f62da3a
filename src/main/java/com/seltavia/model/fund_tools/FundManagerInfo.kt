package com.seltavia.model.fund_tools

import java.io.Serializable

/**
 * @Description 基金经理信息
 */

data class FundManagerInfo (
        var name: String? = null,// 基金经理
        var cycleTime: String? = null// 任职期间
) : Serializable
