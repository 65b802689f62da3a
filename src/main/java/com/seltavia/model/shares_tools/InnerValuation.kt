/*
 * Bundles valuation ratios as a data class, pairing four current ratios with their ten-year
 * averages, all kept as unparsed nullable text.
 */
package com.seltavia.model.shares_tools

/**
 * Ten nullable String parameters without defaults: every constructor call supplies all of them,
 * and the generated equals and copy treat these values as strings, not numbers.
 */
data class InnerValuation(
        val  earningsRatioValuation                  :String?               ,   // 静态市盈率
        val  earningsRatioValuation10Year                 :String?               ,   // 平均历史市盈率(10年)
        val  deductNon                 :String?               ,   // 动态市盈率
        val  priceBookRatio                  :String?               ,   // 市净率
        val  priceBookRatio10Year                 :String?               ,   // 平均历史市净率（10年）
        val  salesRatioValuation                  :String?               ,   // 市销率
        val  salesRatioValuation10Year                 :String?               ,   // 平均历史市销率（10年）
        val  marketRate                  :String?               ,   // 市现率
        val  marketRate10Year                 :String?               ,   // 平均历史市现率（10年）
        val  dividendYieldRecent12Months                  :String?                   // 最近12月股息率
)
