/*
 * Holds one stock search match; every field is nullable and defaults to null.
 */
package com.seltavia.model.shares_tools

data class SharesSearchItemData(
        //证券名称
        var stockName: String? = null,
        //证券CODE
        var stockCode: String? = null,
        //公司名称
        var companyName: String? = null
)
