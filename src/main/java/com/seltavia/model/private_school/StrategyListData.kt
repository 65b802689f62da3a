/*
 * Wraps a nullable list of labels, each holding its strategy groups.
 */
package com.seltavia.model.private_school

data class StrategyListData(
    var labels: List<StrategyTitleData>?
)
