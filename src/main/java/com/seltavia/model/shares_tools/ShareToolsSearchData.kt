/*
 * Wraps search results as a stock list that starts out null.
 */
package com.seltavia.model.shares_tools

data class ShareToolsSearchData(
    // 股票列表
    var stockList: List<SharesSearchItemData>? = null
)
