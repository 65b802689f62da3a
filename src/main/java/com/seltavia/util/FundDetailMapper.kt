/*
 * Turns a FundToolsFundDetailData into pie slices and list rows for the fund detail screen.
 * Colours come from two tables: names maps colour keys and asset names to colours, and flags maps
 * a numeric flag to a value colour. buildItemsForType picks a row set by tab index, and its type 1
 * reuses buildHjItems. Every shown text passes through span, which wraps it as a SpannableString
 * with a foreground colour.
 */
package com.seltavia.util

import android.text.SpannableString
import com.seltavia.model.fund_tools.FundToolsFundDetailData
import com.seltavia.model.fund_tools.FundToolsFundDetailItem
import com.seltavia.widget.pie.PieData

/**
 * 基金详情条目（旧版基金工具）：FundDetailItems 的同类，数据取自 FundToolsFundDetailData。
 * Labels take the '灰' key (performance labels '黑'), values '黑' or the colour of their flag.
 */
object FundDetailMapper {

    /**
     * The text is first turned into a spannable by SpannableHelper, then coloured by
     * SpannableUtils.
     */
    private fun span(text: CharSequence?, color: Int): SpannableString =
        SpannableUtils.setForegroundColor(SpannableHelper.INSTANCE.toSpannable(text), color)

    /**
     * A two-column row with the key in the '灰' colour and the value in valueColor; the other
     * fields are null and the last int is 0, where performance rows pass 1.
     */
    private fun row(key: String, value: CharSequence?, names: LookupTable<String>, valueColor: Int) =
        FundToolsFundDetailItem(span(key, names.pick("灰")), span(value, valueColor), null, null, null, null, 0)

    /** Stock, bond, cash and other slices, coloured by their asset names. */
    fun buildPieData(detail: FundToolsFundDetailData, names: LookupTable<String>): List<PieData> =
        listOf("股票" to detail.stockRatio, "债券" to detail.bounRatio, "现金" to detail.cashRatio, "其他" to detail.otherRatio)
            .map { (name, ratio) ->
                object : PieData {
                    // FundDetailItems.parsePercentRatio converts the ratio text into the slice
                    // rate.
                    override fun getRate() = FundDetailItems.instance.parsePercentRatio(ratio)
                    // Each slice's colour is looked up by its asset name.
                    override fun getColor() = names.pick(name)
                }
            }

    /** The product file of a money fund, shown as one list in place of the tabs. */
    fun buildHjItems(detail: FundToolsFundDetailData, names: LookupTable<String>, flags: LookupTable<Int>): List<FundToolsFundDetailItem> {
        // Looked up once and reused for every value that has no flag.
        val black = names.pick("黑")
        // Only the tenure return row takes its colour from a flag, and a null flag counts as 0.
        return listOf(
            row("成立日", detail.foundedDate, names, black),
            row("基金规模", detail.fundSize, names, black),
            row("基金公司", detail.fundCompany, names, black),
            row("基金经理", detail.fundManager, names, black),
            row("任职回报", detail.jobRewardRatio, names, flags.pick(detail.jobRewardRatioFlag ?: 0)),
            row("管理费", detail.managementRatio, names, black),
            row("托管费率", detail.trusteeshipRatio, names, black),
            row("销售服务费率", detail.salesServiceRatio, names, black))
    }

    /** 0 performance, 1 product file, 2 manager changes; any other type gives an empty list. */
    fun buildItemsForType(type: Int, detail: FundToolsFundDetailData, names: LookupTable<String>, flags: LookupTable<Int>): List<FundToolsFundDetailItem> =
        when (type) {
            // Each period is a Triple of label, ranking and an achievement paired with its flag;
            // the ranking text comes from FundDetailItems.formatRankingText, and the achievement
            // is coloured by its flag, with null as 0.
            0 -> listOf(
                Triple("近6月", detail.rankingRecent6Month, detail.achievementRecent6Month to detail.achievementRecent6MonthFlag),
                Triple("近一年", detail.rankingRecent1Year, detail.achievementRecent1Year to detail.achievementRecent1YearFlag),
                Triple("近三年", detail.rankingRecent3Year, detail.achievementRecent3Year to detail.achievementRecent3YearFlag),
                Triple("近五年", detail.rankingRecent5Year, detail.achievementRecent5Year to detail.achievementRecent5YearFlag),
                Triple("今年以来", detail.rankingSinceThisYear, detail.achievementSinceThisYear to detail.achievementSinceThisYearFlag)
            ).map { (key, ranking, achievement) ->
                FundToolsFundDetailItem(span(key, names.pick("黑")),
                    FundDetailItems.instance.formatRankingText(ranking, names),
                    span(achievement.first, flags.pick(achievement.second ?: 0)), null, null, null, 1)
            }
            1 -> buildHjItems(detail, names, flags)
            // A null list of manager changes gives no rows; each change shows its name in '黑' and
            // its cycle time in '灰'.
            2 -> detail.fundManagerChanges.orEmpty().map {
                FundToolsFundDetailItem(span(it.name, names.pick("黑")), span(it.cycleTime, names.pick("灰")), null, null, null, null, 0)
            }
            else -> emptyList()
        }
}
