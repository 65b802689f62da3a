/*
 * Wraps a decoded strategy list as a child row of item type 1 for a multi-type list adapter.
 */
package com.seltavia.model.fund_tools.newf

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 解码封装的内部策略数据
 */
data class StrategyInnerItemDecode(
    var strategyList: List<StrategyCodeItem>? = null
) : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }

}
