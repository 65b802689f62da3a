/*
 * Holds one stock's detail record as a single mutable value: identity and price, the rise/fall
 * figures, fundamentals, trading and location figures, listing date and valuation figures, grouped
 * by the inline comments.
 */
package com.seltavia.model.shares_tools

/**
 * Every parameter has a default, so on the JVM the class also gets a no-argument constructor, and
 * every field stays var. Prices and ratios are kept as String, so no number parsing happens here.
 * Text fields are nullable but start empty, so a missing value may be null or "". Only isCollect
 * is a non-null Int.
 */
data class SharesToolDetailData(var isCollect:Int = 0,

                                var companyName:String?="",
                                var stockCode:String?="",
                                var currentPrice:String?="",
                                //涨跌
                                var riseFallFlag:Int?=0,
                                var riseFallRadian:String?="",
                                //基本面
                                var industryShortName:String?="",
                                var industryLevel1:String?="",
                                var industryLevel2:String?="",

                                var turnoverRate:String?="",
                                var turnover:String?="",
                                var totalMarketValue:String?="",
                                var totalStock:String?="",
                                var belongsProvince:String?="",
                                var belongsCity:String?="",
                                var listedDate:String?="",
                                //估值
                                var currentValuationPe:String?="",
                                var currentQuantilePe:String?="",
                                var currentValuationPs:String?="",
                                var currentQuantilePs:String?="",
)
