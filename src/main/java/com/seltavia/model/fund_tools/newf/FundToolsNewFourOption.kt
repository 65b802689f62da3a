/*
 * Selectable fund type option; isChoice marks selection and starts false.
 */
package com.seltavia.model.fund_tools.newf

data class FundToolsNewFourOption (
    var fundTypeName: String? = null,
    var fundTypeCode: String? = null,
    var isChoice: Boolean = false
)
