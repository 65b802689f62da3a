/*
 * Serializable record that pairs a fund name and a jump target with nested groups; jumpType
 * defaults to 0.
 */
package com.seltavia.model.fund_tools

import java.io.Serializable

data class FundToolsItem(
    var fundName: String? = null,
    var groups: List<FundToolsItemGroup>? = null,
    var jumpUrl: String? = null,
    var jumpType: Int = 0
) : Serializable
