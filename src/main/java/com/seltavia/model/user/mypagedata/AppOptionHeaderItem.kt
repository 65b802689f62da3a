/*
 * Names a group of option entries held in towChilds, with its own code.
 */
package com.seltavia.model.user.mypagedata

data class AppOptionHeaderItem(
    val name: String?,
    val code: String?,
    val towChilds: List<AppOptionContentItem>?
)
