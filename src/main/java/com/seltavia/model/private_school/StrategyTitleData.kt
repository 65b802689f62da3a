/*
 * Pairs a label name and an integer currentLabel with its groups.
 */
package com.seltavia.model.private_school

data class StrategyTitleData(
    var labelName :String,
    var currentLabel:Int,
    var groups: List<StrategyGroupData>
)
