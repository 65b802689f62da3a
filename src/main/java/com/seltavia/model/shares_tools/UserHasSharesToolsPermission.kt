/*
 * Mirrors SharesToolShowData's two nullable flags and checks, each true only when its flag is 1.
 */
package com.seltavia.model.shares_tools

data class UserHasSharesToolsPermission(
    var isShow: Int? = 0,
    var showFundFlag: Int? = 0,
) {

    fun isShowFundTools():Boolean {
        return showFundFlag == 1
    }

    fun isShowShareTools():Boolean {
        return isShow == 1
    }
}
