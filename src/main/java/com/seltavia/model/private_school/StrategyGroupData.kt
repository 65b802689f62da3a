/*
 * Groups a named list of strategy entries under one heading.
 */
package com.seltavia.model.private_school

data class StrategyGroupData (
    var groupName :String,
    var strategyList: List<StrategyData>
)
