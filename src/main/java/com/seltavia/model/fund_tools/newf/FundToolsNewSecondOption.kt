/*
 * Models a filter option with nested third-level options, and derives its checks from the type,
 * vipType and option parameter values.
 */
package com.seltavia.model.fund_tools.newf

import android.text.TextUtils

data class FundToolsNewSecondOption(
    var fundTypeName: String? = null,
    var threeChilds: MutableList<FundToolsNewThirdOption>? = null,
    var fundTypeCode: String? = null,
    var isChoice: Boolean = false,
    var type: Int = 0,
    var vipType: Int = 0,
    var fundTypeOptionParam: String? = null
) {
    /**
     * 一级筛选条件是否为 普通类型分类
     */
    fun isTypeCommon(): Boolean {
        return type == 1
    }

    /**
     * 一级筛选条件 是否需要vip 才能查看
     */
    fun isNeedVip(): Boolean {
        // Only vipType 2 returns true, so the default 0 needs no VIP.
        return vipType == 2
    }

    /**
     * 一级筛选条件 是否需要校验权限
     */
    fun isNeedCheckOptionPermission(): Boolean {
        // A null or empty fundTypeOptionParam returns false.
        return !TextUtils.isEmpty(fundTypeOptionParam)
    }
}
