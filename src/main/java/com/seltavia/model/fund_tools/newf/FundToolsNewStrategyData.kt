/*
 * Pairs a nullable list of strategy items with a total that defaults to zero.
 */
package com.seltavia.model.fund_tools.newf

data class FundToolsNewStrategyData(
    var fundList: MutableList<StrategyItem>? = null,
    var total: Int = 0
)
