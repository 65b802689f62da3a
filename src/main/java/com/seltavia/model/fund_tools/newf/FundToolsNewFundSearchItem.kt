/*
 * Holds a fund's nullable name and code plus an integer repository id.
 */
package com.seltavia.model.fund_tools.newf

data class FundToolsNewFundSearchItem(
    var fundName: String? = null,
    var fundCode: String? = null,
    var repositoryId: Int = 0
)
