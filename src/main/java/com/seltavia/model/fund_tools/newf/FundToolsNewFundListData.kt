/*
 * Pairs a nullable list of fund items with a total that defaults to zero.
 */
package com.seltavia.model.fund_tools.newf

data class FundToolsNewFundListData(
    var fundList: MutableList<FundToolsNewFundItem>? = null,
    var total: Int = 0
)
