/*
 * Leaf option-tree item: a code, name and choice flag.
 */
package com.seltavia.model.shares_tools

data class ContentItemThird(
    var itemCode: String? = "",
    var itemName: String? = "",
    var isChoice: Boolean = false,
)
