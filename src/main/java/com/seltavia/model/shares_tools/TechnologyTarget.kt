/*
 * Groups ten nullable String indicator values: eight named for a five-day window and two for
 * moving averages.
 */
package com.seltavia.model.shares_tools

/**
 * No parameter has a default, so every field must be passed, even if as null.
 */
data class TechnologyTarget(
    val continuousRiseDaysFiveDay: String?,//,’连涨天数’,
    val continuousFallDaysFiveDay: String?,//‘连跌天数’,
    val maxPositiveLineLengthFiveDay: String?,//‘最长阳线’,
    val continuousReleaseDaysFiveDay: String?,//‘连续出量’,
    val continuousShrinkageDaysFiveDay: String?, //‘连续缩量’,
    val macdTrendFiveDay: String?,//‘macd趋势’,
    val macdGoldenForkFiveDay: String?,//‘macd金叉’,
    val macdDeadForkFiveDay: String?,//‘macd死叉’,
    val maGreater: String?,//, ‘均线多头’,
    val maLess: String? // ‘均线空头’
)
