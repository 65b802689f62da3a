/*
 * Top level of a three-level option tree; entries with vipType 2 count as VIP-only.
 */
package com.seltavia.model.shares_tools

data class ContentItemFirst(
    var indexName: String? = "",
    var intro: String? = "",
    var code: String? = "",
    var type: Int = 0,
    var options: MutableList<ContentItemSecond>? = null,
    var vipType: Int = 0,
    var isChoice: Boolean = false
) {
    // 是否为vip权限
    fun isNeedVip() = vipType == 2
}
