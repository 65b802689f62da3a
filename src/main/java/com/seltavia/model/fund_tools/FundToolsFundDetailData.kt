package com.seltavia.model.fund_tools

import java.io.Serializable

/**
 * Every property has a default, so the class can be built with no arguments. Int fields default to
 * 0 rather than null.
 */
data class FundToolsFundDetailData(
    var fundName: String? = null,
    var fundCode: String? = null,

    // 1 货币基金, 2 债券基金, 3 混合基金, 4 股票基金
    var fundType: Int? = 0,

    /** 近1年收益 */
    var yieldRecent1Year: String? = null,

    /** 近1年收益 涨跌flag */
    var yieldRecent1YearFlag: Int? = 0,

    /** 净值 */
    var netValue: String? = null,

    // 近3年同类排名, 为空时显示: --
    var similarRankingRecent3Year: String? = null,

    /** 近七日收益 */
    var yieldRecent7Day: String? = null,

    /** 近七日收益  涨跌flag */
    var yieldRecent7DayFlag: Int? = 0,

    /** 万份收益 */
    var yieldPer10000: String? = null,

    /** 日涨 / 日跌 */
    var dailyRiseFall: String? = null,

    /** 日涨  日跌 flag */
    var dailyRiseFallFlag: Int? = 0,

    // 上交所评级
    var sseRating: Int? = 0,

    /** 投资评级 */
    var investmentRating: Int? = 0,

    /** 基金规模 */
    var netAssets: String? = null,

    // 配置比例 股票
    var stockRatio: String? = null,
    var bounRatio: String? = null,
    // 配置比例 现金
    var cashRatio: String? = null,
    // 配置比例 其他资产
    var otherRatio: String? = null,

    // 业绩 近6月
    var achievementRecent6Month: String? = null,
    // 业绩 近6月 涨跌flag
    var achievementRecent6MonthFlag: Int? = 0,
    // 业绩 近1年
    var achievementRecent1Year: String? = null,
    // 业绩 近1年 涨跌flag
    var achievementRecent1YearFlag: Int? = 0,
    // 业绩 近3年
    var achievementRecent3Year: String? = null,
    // 业绩 近3年 涨跌flag
    var achievementRecent3YearFlag: Int? = 0,
    // 业绩 近5年
    var achievementRecent5Year: String? = null,
    // 业绩 近5年 涨跌flag
    var achievementRecent5YearFlag: Int? = 0,
    // 业绩 今年以来
    var achievementSinceThisYear: String? = null,
    // 业绩 今年以来 涨跌flag
    var achievementSinceThisYearFlag: Int? = 0,
    // 排名 近6月
    var rankingRecent6Month: String? = null,
    // 排名 近1年
    var rankingRecent1Year: String? = null,
    // 排名 近3年
    var rankingRecent3Year: String? = null,
    // 排名 近5年
    var rankingRecent5Year: String? = null,
    // 排名 今年以来
    var rankingSinceThisYear: String? = null,

    var foundedDate: String? = null,
    var fundSize: String? = null,
    var fundCompany: String? = null,
    var fundManager: String? = null,
    var jobRewardRatio: String? = null,
    var jobRewardRatioFlag: Int? = 0,

    var managementRatio: String? = null,
    var trusteeshipRatio: String? = null,
    var salesServiceRatio: String? = null,

    var fundManagerChanges: List<FundManagerInfo>? = null

) : Serializable {
    // Maps the fundType code to its label. Any value outside 1 to 4, including null and the
    // default 0, gives an empty string.
    val decodeFundType: String
        get() = when (fundType) {
            1 -> "货币基金"
            2 -> "债券基金"
            3 -> "混合基金"
            4 -> "股票基金"
            else -> ""
        }

    // True only for code 2, the same code decodeFundType labels 债券基金.
    val isZQType: Boolean
        get() = fundType == 2

    // True only for code 1, the same code decodeFundType labels 货币基金.
    val isHjType: Boolean
        get() = fundType == 1

    // Null and empty both show "--"; the !! cannot fail here because the check has already ruled
    // out null.
    val decodeSimilarRankingRecent3Year: String
        get() = if (similarRankingRecent3Year.isNullOrEmpty()) "--" else similarRankingRecent3Year!!
}
