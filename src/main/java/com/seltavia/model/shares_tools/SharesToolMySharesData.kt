/*
 * Pairs a nullable SharesItemData list with an integer total, default zero.
 */
package com.seltavia.model.shares_tools

data class SharesToolMySharesData(
    var stockList: List<SharesItemData>? = null,
    var total: Int = 0
)
