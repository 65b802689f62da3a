/*
 * Holds one fund's detail record as mutable nullable properties: identity, type code, ratings,
 * period returns with peer rankings, risk figures, fees and a manager list. Small helpers turn the
 * integer codes into display strings or booleans, and supply placeholder text when a value is
 * missing. The class implements Serializable, so Java serialization of an instance also needs each
 * FundManager in fundManagerChanges to be serializable at runtime.
 */
package com.seltavia.model.fund_tools.newf

import java.io.Serializable

/**
 * Every constructor parameter has a default, so FundToolsNewDetailData() builds an empty record.
 * Strings default to null, while codes and flags default to 0 rather than null. The helpers below
 * therefore see an untouched record as code 0, not as a missing value.
 */
data class FundToolsNewDetailData (
    // 基金名称
    var fundName : String? = null,
    // 基金代码
    var fundCode : String? = null,
    // 基金类型
    var fundType : Int? = 0,
    // 基金类型string
    var fundTypeStr : String? = null,
    // 日涨跌
    var dailyRiseFall : String? = null,
    // 日涨跌标识
    var dailyRiseFallFlag : Int? = 0,
    // 资产净值
    var netValue : String? = null,
    // 上证评级
    var sseRating : Int? = 0,
    // 投资评级
    var investmentRating : Int? = 0,
    // 海通评级
    var haitongRating : Int? = 0,
    // 晨星评级
    var morningStarRating : Int? = 0,
    // 基金规模
    var netAssets : String? = null,
    // 股票占比
    var stockRatio: String? = null,
    // 债券占比
    var boundRatio: String? = null,
    // 现金占比
    var cashRatio: String? = null,
    // 其他占比
    var otherRatio: String? = null,
    // 近3月收益
    var achievementRecent3Month : String? = null,
    // 近6月收益
    var achievementRecent6Month : String? = null,
    // 近1年收益
    var achievementRecent1Year : String? = null,
    // 近3年收益
    var achievementRecent3Year : String? = null,
    // 近5年收益
    var achievementRecent5Year : String? = null,
    // 今年来收益
    var achievementSinceThisYear : String? = null,
    // 近3月同类排名
    var rankingRecent3Month : String? = null,
    // 近6月同类排名
    var rankingRecent6Month : String? = null,
    // 近1年同类排名
    var rankingRecent1Year : String? = null,
    // 近3年同类排名
    var rankingRecent3Year : String? = null,
    // 近5年同类排名
    var rankingRecent5Year : String? = null,
    // 今年来同类排名
    var rankingSinceThisYear : String? = null,
    // 波动率
    var riskFloatingVolatility6Month : String? = null,
    // 波动率
    var riskFloatingVolatility1Year : String? = null,
    // 波动率
    var riskFloatingVolatility2Year : String? = null,
    // 波动率
    var riskFloatingVolatility3Year : String? = null,
    // 最大回撤
    var riskFloatingMaximumPullback6Month : String? = null,
    // 最大回撤
    var riskFloatingMaximumPullback1Year : String? = null,
    // 最大回撤
    var riskFloatingMaximumPullback2Year : String? = null,
    // 最大回撤
    var riskFloatingMaximumPullback3Year : String? = null,
    // 夏普率
    var riskFloatingSharpe6Month : String? = null,
    // 夏普率
    var riskFloatingSharpe1Year : String? = null,
    // 夏普率
    var riskFloatingSharpe2Year : String? = null,
    // 夏普率
    var riskFloatingSharpe3Year : String? = null,
    // 成立日期
    var foundedDate : String? = null,
    // 基金规模
    var fundSize : String? = null,
    // 基金公司
    var fundCompany : String? = null,
    // 业绩报酬比例
    var jobRewardRatio : String? = null,
    // 业绩报酬比例 标识
    var jobRewardRatioFlag : Int? = 0,
    // 管理费率
    var managementRatio : String? = null,
    // 托管费率
    var trusteeshipRatio : String? = null,
    // 销售费率
    var salesServiceRatio : String? = null,
    // 七日年化
    var yieldRecentSevenDay : String? = null,
    // 万份收益
    var yieldPerTenThousand: String? = null,
    // 基金经理
    var fundManager: String? = null,
    // 基金经理集合
    var fundManagerChanges: List<FundManager>? = null,

    // 七日年化 标识
    var yieldRecentSevenDayFlag: Int? = 0,
    // 近3月收益 标识
    var achievementRecent3MonthFlag: Int? = 0,
    // 近6月收益 标识
    var achievementRecent6MonthFlag: Int? = 0,
    // 近1年收益 标识
    var achievementRecent1YearFlag: Int? = 0,
    // 近3年收益 标识
    var achievementRecent3YearFlag: Int? = 0,
    // 近5年收益 标识
    var achievementRecent5YearFlag: Int? = 0,
    // 今年来收益 标识
    var achievementSinceThisYearFlag: Int? = 0,
    // 波动率 标识
    var riskFloatingVolatility6MonthFlag: Int? = 0,
    // 波动率 标识
    var riskFloatingVolatility1YearFlag: Int? = 0,
    // 波动率 标识
    var riskFloatingVolatility2YearFlag: Int? = 0,
    // 波动率 标识
    var riskFloatingVolatility3YearFlag: Int? = 0,
    // 最大回撤 标识
    var riskFloatingMaximumPullback6MonthFlag: Int? = 0,
    // 最大回撤 标识
    var riskFloatingMaximumPullback1YearFlag: Int? = 0,
    // 最大回撤 标识
    var riskFloatingMaximumPullback2YearFlag: Int? = 0,
    // 最大回撤 标识
    var riskFloatingMaximumPullback3YearFlag: Int? = 0,
    // 夏普率 标识
    var riskFloatingSharpe6MonthFlag: Int? = 0,
    // 夏普率 标识
    var riskFloatingSharpe1YearFlag: Int? = 0,
    // 夏普率 标识
    var riskFloatingSharpe2YearFlag: Int? = 0,
    // 夏普率 标识
    var riskFloatingSharpe3YearFlag: Int? = 0,
    // 已经添加到自选（0未添加 1添加）
    var selectedState: Int? = 0,

    // 投资获奖信息
    var numberAwards: String? = null,
    var jianFinancialInformation: Int? = 0,
    // 养老主题
    var elderlyCareTheme: Int? = 0,
    // FOF持仓数量
    var fofNumberPositions: String? = null,
    // 近1年跟踪偏离度
    var trackingDeviationOneYear: String? = null,
    // 近2年跟踪偏离度
    var trackingDeviationTwoYear: String? = null,
    // 近3年跟踪偏离度
    var trackingDeviationThreeYear: String? = null,

    // 半关闭月份
    var closedMonth: String? = null,
    // 基金购买/申购费率申购
    var rateMaxApply: String? = null,
    // 基金赎回最大费率
    var rateMaxRedemption: String? = null,

    // 获奖详情
    var awardsContent: String? = null,
) : Serializable {

    // Maps the numeric fundType code to a Chinese category label: 1 money, 2 bond, 3 mixed, 4
    // stock. Null, the default 0 and any other code give an empty string. For example, fundType =
    // 3 returns the mixed-fund label.
    fun getDecodeFundType(): String {

        return when (fundType) {
            1 -> {
                "货币基金"
            }
            2 -> {
                "债券基金"
            }
            3 -> {
                "混合基金"
            }
            4 -> {
                "股票基金"
            }
            else -> {
                ""
            }
        }

    }

    // Returns the server-supplied type text, or an empty string when it is null. It does not look
    // at fundType, so it can disagree with getDecodeFundType.
    fun getDecodeFundTypeStr(): String {

        return fundTypeStr ?: ""

    }

    // Only the three-year peer ranking has a display helper like this. Null and empty both become
    // the placeholder "--".
    fun getDecodeSimilarRankingRecent3Year(): String {

        return if (rankingRecent3Year.isNullOrEmpty()) {
            "--"
        } else {
            // This branch runs only when isNullOrEmpty returned false, so the assertion does not
            // throw here.
            rankingRecent3Year!!
        }

    }

    // True only for code 1, which getDecodeFundType labels as a money fund. Null and every other
    // code give false.
    fun isHjType() : Boolean {
        return fundType != null && fundType == 1
    }

    // True only for code 2, the bond label in getDecodeFundType.
    fun isZQType() : Boolean {
        return fundType != null && fundType == 2
    }

    // Only the value 1 counts as added. The default 0, null and any other number all give false.
    fun isAddSelect() : Boolean {
        return selectedState != null && selectedState == 1
    }

    /**
     * 转换是否是 养老 string
     */
    fun getElderlyCareThemeString(): String {

        // Three outcomes: 1 gives "是" (yes), null gives the placeholder "-", and any other value
        // gives "否" (no). Because the property defaults to 0 rather than null, a record built
        // without this field shows "否", not "-".
        return if (elderlyCareTheme != null && elderlyCareTheme == 1) {

            "是"

        } else if (elderlyCareTheme == null) {

            "-"

        } else {

            "否"

        }

    }

}
