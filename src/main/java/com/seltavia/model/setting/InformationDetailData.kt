/*
 * Wraps the list of function items, each with its detail children.
 */
package com.seltavia.model.setting

data class InformationDetailData(
    val appOptionList: List<FunctionItem>
)
