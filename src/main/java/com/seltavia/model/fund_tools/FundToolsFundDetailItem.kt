/*
 * Holds one row of fund detail data. All text fields are nullable CharSequence values that default
 * to null, while itemStyleType has no default and must be passed.
 */
package com.seltavia.model.fund_tools

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @Description 基金详情页:具体数据Item
 */

data class FundToolsFundDetailItem(
        var key: CharSequence? = null,// 键
        var value: CharSequence? = null,// 值
        var valueRange: CharSequence? = null,// 值波动幅度
        var bdRange: CharSequence? = null,
        var zdhcRange: CharSequence? = null,
        var xpbRange: CharSequence? = null,
        var itemStyleType: Int
) : MultiItemEntity {
    /**
     * Returns itemStyleType unchanged as the MultiItemEntity type, so a multi-item adapter can
     * pick each row's layout from it.
     */
    override fun getItemType(): Int {
        return this.itemStyleType
    }
}
