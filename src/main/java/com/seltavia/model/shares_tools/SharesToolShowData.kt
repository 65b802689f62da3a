/*
 * Holds two nullable Int flags read through boolean checks.
 */
package com.seltavia.model.shares_tools

data class SharesToolShowData(
    var isShow: Int? = 0,
    var showFundFlag: Int? = 0
) {

    fun isShowFundTools(): Boolean {
        // Null, 0 or any value other than 1 yields false.
        return showFundFlag == 1
    }

    fun isShowShareTools(): Boolean {
        return isShow == 1
    }
}
