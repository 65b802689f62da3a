/*
 * Holds one fund's display values: figures stay as nullable strings, while the type and flag
 * fields are nullable Ints that start at 0 instead of null.
 */
package com.seltavia.model.fund_tools

data class FundToolsFundItem(
    var fundName: String? = null,
    var fundCode: String? = null,
    var fundType: Int? = 0,
    var yieldRecent1Year: String? = null,
    var yieldRecent1YearFlag: Int? = 0,
    var netValue: String? = null,
    var similarRankingRecent3Year: String? = null,
    var yieldRecent7Day: String? = null,
    var yieldRecent7DayFlag: Int? = 0,
    var yieldPer10000: String? = null
)
