/*
 * Holds a nullable item label and its code, both defaulting to empty strings.
 */
package com.seltavia.model.fund_tools.newf

data class StrategyCodeItem(
    var item: String? = "",
    var itemCode: String? = ""
)
