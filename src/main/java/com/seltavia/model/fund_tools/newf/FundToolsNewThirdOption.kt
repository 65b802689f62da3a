/*
 * Models a nested filter option whose children use this same type, and carries selection flags and
 * permission checks.
 */
package com.seltavia.model.fund_tools.newf

import android.text.TextUtils

data class FundToolsNewThirdOption(
    var fundTypeName: String? = null,
    var fourChilds: MutableList<FundToolsNewThirdOption>? = null,
    var fundTypeCode: String? = null,
    var isChoice: Boolean = false,
    var isClick: Boolean = false,
    var vipType: Int? = 0,
    var fundTypeOptionParam: String? = null
) {
    fun isNeedCheckOptionPermission(): Boolean {
        return !TextUtils.isEmpty(fundTypeOptionParam)
    }

    fun isTypeCourse(): Boolean {
        // vipType is nullable, so a null value is not equal to 3 and returns false.
        return vipType == 3
    }
}
