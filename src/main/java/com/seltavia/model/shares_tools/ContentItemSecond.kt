/*
 * Middle level of the option tree: a group of third-level items, single-choice only when radio
 * equals 1.
 */
package com.seltavia.model.shares_tools

data class ContentItemSecond(
    var title: String? = "",
    var code: String? = "",
    var intro: String? = "",
    var radio: Int? = 0,
    var items: MutableList<ContentItemThird>? = null,
    var isChoice: Boolean = false,
    // 是否展开
    var isClick: Boolean = false,

    ) {
    // 是否为单选
    fun isSingleChoice() = radio == 1
}
