/*
 * Wraps a list of search items; bodyList stays null, not empty, until it is set.
 */
package com.seltavia.model.fund_tools

data class FundToolsSearchData(
    var bodyList: List<FundToolsSearchItem>? = null
)
