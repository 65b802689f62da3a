/*
 * One fund's list row; fundType picks between money-fund view type 1 and regular view type 2.
 */
package com.seltavia.model.fund_tools.newf

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FundToolsNewFundItem (
    var fundName: String? = null,
    var fundCode: String? = null,
    var achievementRecent1Year: String? = null,
    var netValue: String? = null,
    var rankingRecent3Year: String? = null,
    var yieldRecentSevenDay: String? = null,
    var yieldPerTenThousand: String? = null,
    var repositoryId: Int = 0,
    var dailyRiseFallFlag: Int = 0,
    var fundType: Int = 0,
    var notifyRemove: Boolean = false,
    var riskFloatingSharpeSixMonth: String? = null
) : MultiItemEntity {

    /**
     * 是否是货币基金
     */
    val isHJ: Boolean
        get() {
            // Only fundType 1 counts; the default 0 or any other value gives false.
            return fundType == 1
        }

    /**
     * Example: fundType 3 gives isHJ false, so view type 2.
     */
    override fun getItemType(): Int {
            return if (isHJ) {
                //货币基金Type
                1
            } else 2
        }
}
