/*
 * Wraps one mutable, nullable SharesItemData list that holders may change in place.
 */
package com.seltavia.model.shares_tools

data class SharesToolShareListData(var bodyList: MutableList<SharesItemData>? = null)
