/*
 * Middle level of the nesting: a named index with a style code and its leaf items.
 */
package com.seltavia.model.fund_tools

import java.io.Serializable

data class FundToolsItemGroupIndex(
    var indexName: String? = null,
    var indexStyle: Int? = 0,
    var items: List<FundToolsItemGroupIndexItem>? = null
) : Serializable
