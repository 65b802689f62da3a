/*
 * Named, coded option whose towChilds list holds its detail items.
 */
package com.seltavia.model.setting

data class FunctionItem(
    val name: String?,
    val code: String?,
    val towChilds: List<InformationDetailItem>
)
