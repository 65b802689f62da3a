/*
 * Renders condition groups as title rows (type 0) and body rows (type 1), where each body row
 * holds a nested two-column grid of the group's indexs. Both row types cast the item to
 * FundToolsItemGroup, so every entity in the list must be that class. The grid click listener and
 * the OnIndexCleared callback are stored here. They are handed to an inner adapter only when that
 * inner grid is first set up, so both setters must run before the rows are first bound.
 */
package com.seltavia.adapter.fund_tools

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.model.fund_tools.FundToolsItemGroup
import com.seltavia.widget.divider.GridSpacingItemDecoration
import com.seltavia.widget.utils.DensityUtil

class FundToolsConditionAdapter<T : MultiItemEntity>(data: List<T>) :
    BaseDecorateMultiAdapter<T, BaseViewHolder>(data) {

    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    private var innerCallback: FundToolsConditionInnerAdapter.OnIndexCleared? = null

    init {
        addItemType(0, R.layout.layout_levle_condition_title)
        addItemType(1, R.layout.layout_condition_type)
    }

    private fun bindTitle(holder: BaseViewHolder, entity: T) {
        val group = entity as FundToolsItemGroup
        holder.setText(R.id.tv_title, group.groupName)
    }

    private fun bindInnerGrid(holder: BaseViewHolder, entity: T) {
        val group = entity as FundToolsItemGroup

        val rvInner = holder.getView<RecyclerView>(R.id.rv_inner)
        // A holder that was already set up keeps its GridLayoutManager, so this setup runs once
        // per holder. Running addItemDecoration on every rebind would stack decorations on the
        // same RecyclerView.
        if (rvInner.layoutManager !is GridLayoutManager) {
            rvInner.layoutManager = GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false)
            rvInner.setHasFixedSize(true)
            val spacDecoration = GridSpacingItemDecoration(
                2,
                DensityUtil.instance.dp2px(8f), false
            )
            rvInner.addItemDecoration(spacDecoration)
            val innerAdapter =
                FundToolsConditionInnerAdapter()
            innerAdapter.setOnItemClickListener(itemClickListener)
            innerAdapter.setListener(innerCallback)
            rvInner.adapter = innerAdapter
        }

        (rvInner.adapter as FundToolsConditionInnerAdapter).setNewData(group.indexs)

    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            0 -> {
                bindTitle(helper, item)
            }

            1 -> {
                bindInnerGrid(helper, item)
            }
        }
    }

    fun setInnerCallback(onCallBack: FundToolsConditionInnerAdapter.OnIndexCleared) {
        this.innerCallback = onCallBack
    }

    fun setOnGridItemClickListener(onItemClickListener: BaseQuickAdapter.OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

}
