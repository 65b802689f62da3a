/*
 * Wraps a list of SharesUserStockContent entries, null by default and replaceable after
 * construction.
 */
package com.seltavia.model.shares_tools

import com.seltavia.model.shares_tools.expand.SharesUserStockContent

data class SharesToolListIndexData(
    //列表数据
    var bodyList: List<SharesUserStockContent>? = null,
)
