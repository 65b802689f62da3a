/*
 * Holds one snapshot of market statistics as a plain data class: price changes over six look-back
 * windows, average turnover rates over three windows, a sign flag for each price change, and daily
 * trading and price averages. Every value is stored as received, text or integer, with no parsing,
 * checks or conversion.
 */
package com.seltavia.model.shares_tools

/**
 * All 20 parameters are nullable and have no defaults, so each construction passes every one, and
 * any of them may be null. Numbers arrive as String?, so callers parse them. The six Int? flags
 * are stored apart from their rise values, and nothing here links a flag to its matching value.
 */
data class InnerMarketInformation(
        val  riseRecent1Week                  :String?               ,   // 最近1周涨幅
        val  riseRecent2Week                 :String?               ,   // 最近2周涨幅
        val  riseRecent1Month                     :String?               ,   // 最近1月涨幅
        val  riseRecent3Month                  :String?               ,    // 最近3月涨幅
        val  riseRecent6Month                 :String?               ,    // 最近6月涨幅
        val  riseRecent1Year                  :String?               ,    // 最近1年涨幅
        val  turnoverRateOneWeek                  :String?               ,  // 1周平均日换手率
        val  turnoverRateTwoWeek                  :String?               , // 2周平均日换手率
        val  turnoverRateOneMonth                 :String?               , // 1月平均日换手率
        val  riseRecent1WeekFlag                  :Int?               ,   // 最近1周涨幅正负
        val  riseRecent2WeekFlag                  :Int?               ,   // 最近2周涨幅正负
        val  riseRecent1MonthFlag                  :Int?               ,   // 最近1月涨幅正负
        val  riseRecent3MonthFlag                  :Int?               ,   // 最近3月涨幅正负
        val  riseRecent6MonthFlag                  :Int?               ,   // 最近6月涨幅正负
        val  riseRecent1YearFlag                  :Int?               ,   // 最近1年涨幅正负
        val  totalNumberCompany                  :String?               ,   // 公司总数
        val  turnoverDailyOneMonth                  :String?               ,   // 近一月日均额
        val  turnoverDailySixMonth                  :String?               ,   // 近六月日均额
        val  suspensionDaysSixMonth                 :String?               ,   // 近6个月停牌天数
        val  averageStockPriceOneMonth                  :String?                // 近1个月平均股价
 )
