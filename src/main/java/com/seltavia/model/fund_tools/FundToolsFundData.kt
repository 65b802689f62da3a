package com.seltavia.model.fund_tools

/**
 * @Description  基金列表listModel
 */

data class FundToolsFundData(
        var bodyList: List<FundToolsFundItem>? = null,
        var total: Int? = 0// 条目数
)
