/*
 * Holds one stock's display fields; text fields default to empty strings, not null.
 */
package com.seltavia.model.shares_tools

/**
 * notifyRemove is the only non-nullable field and defaults to false.
 */
data class SharesItemData(
        //股票名称
        var companyName:String?="",
        //股票CODE
        var stockCode:String?="",
        //当前价格
        var currentPrice:String?="",
        //涨跌标识
        var riseFallFlag:Int?=0,
        //涨跌幅
        var riseFallRadian:String?="",
        //行业名称
        var industryShortName:String?="",
        //是否可移除
        var notifyRemove:Boolean=false
)
