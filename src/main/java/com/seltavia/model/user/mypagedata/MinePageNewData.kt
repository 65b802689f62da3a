/*
 * Wraps the nullable list of option groups that make up the page data.
 */
package com.seltavia.model.user.mypagedata

data class MinePageNewData(
    val appOptionList: List<AppOptionHeaderItem>?
)
