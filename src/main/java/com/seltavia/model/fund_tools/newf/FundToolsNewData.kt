/*
 * Root holder whose options list stays null until it is assigned.
 */
package com.seltavia.model.fund_tools.newf

data class FundToolsNewData (
    //一级标题列表
    var options: List<FundToolsNewFirstOption>? = null
)
