/*
 * Wraps a nullable list of FundToolsItem entries, null unless one is given.
 */
package com.seltavia.model.fund_tools

data class FundToolsData(var bodyList: List<FundToolsItem>? = null)
