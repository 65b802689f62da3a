/*
 * Holds one strategy as a level-0, type-0 expandable row, parameterized with
 * StrategyInnerItemDecode, plus a deletion flag.
 */
package com.seltavia.model.fund_tools.newf

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.model.learn.learn_class.expand.ICTExpandableItem

/**
 * 留存当前策略列表对象
 */
data class StrategyItem(
    var strategyId: Int? = 0,
    var strategyName: String? = "",
    var arrowNeedAnimation: Boolean = false,
    var strategyList: List<StrategyCodeItem>? = null,
    var whetherDeleted: Int? = null
) : ICTExpandableItem<StrategyInnerItemDecode>(), MultiItemEntity {
    /**
     * 当前的策略是否能够删除
     */
    fun canDelete(): Boolean {
        // A null flag counts as deletable; otherwise only 1 allows deletion, so 0 or 2 return
        // false.
        return null == whetherDeleted || whetherDeleted == 1
    }

    override fun getLevel(): Int = 0
    override fun getItemType(): Int = 0
}
