/*
 * Holds an optional fund name and code, each null by default.
 */
package com.seltavia.model.fund_tools

data class FundToolsSearchItem(
    var fundName: String? = null,
    var fundCode: String? = null
)
