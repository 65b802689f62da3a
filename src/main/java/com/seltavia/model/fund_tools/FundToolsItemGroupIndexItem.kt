/*
 * Leaf of the nesting, a nullable name and code pair; it is Serializable so that the whole tree
 * can be serialized with its parents.
 */
package com.seltavia.model.fund_tools

import java.io.Serializable

data class FundToolsItemGroupIndexItem(
    var itemName: String? = null,
    var itemCode: String? = null
): Serializable
