/*
 * Wraps a nullable mutable list of fund search items, null by default.
 */
package com.seltavia.model.fund_tools.newf

data class FundToolsNewSearchData(
    var fundList: MutableList<FundToolsNewFundSearchItem>? = null,
)
