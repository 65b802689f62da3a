/*
 * Wraps the home list as a mutable list of SharesToolsHomeItemContent that starts as null.
 */
package com.seltavia.model.shares_tools

data class SharesToolIndexData(
    //首页列表数据
    var bodyList: List<SharesToolsHomeItemContent>? = null
)
