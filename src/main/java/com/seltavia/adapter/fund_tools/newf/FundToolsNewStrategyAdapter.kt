/*
 * Shows an expandable strategy list: type 0 rows are StrategyItem headers with a name, an expand
 * label and an arrow, and type 1 rows are StrategyInnerItemDecode children that show strategyList
 * as a flow of labs. The adapter listens to its own child clicks. A click on iv_arrow_down sets
 * arrowNeedAnimation and calls the base adapter's expand or collapse for that position.
 * bindStrategyItem later reads and clears that flag, so the arrow's rotation is set only after a
 * click and not on every rebind.
 */
package com.seltavia.adapter.fund_tools.newf

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.model.fund_tools.newf.StrategyInnerItemDecode
import com.seltavia.model.fund_tools.newf.StrategyItem
import com.seltavia.widget.divider.FlowItemSpaceDecoration
import com.seltavia.widget.divider.Insets
import com.seltavia.widget.layout_manager.FlowLayoutManager
import com.seltavia.widget.utils.DensityUtil

class FundToolsNewStrategyAdapter<T : MultiItemEntity>(data: List<T>) :
    BaseDecorateMultiAdapter<T, BaseViewHolder>(data),
    BaseQuickAdapter.OnItemChildClickListener {

    init {
        addItemType(0, R.layout.layout_multifunction_item_outer)
        addItemType(1, R.layout.layout_catalog_lab_item)

        // Registering itself means onItemChildClick receives clicks on the views added through
        // addOnClickListener in bindStrategyItem.
        setOnItemChildClickListener(this)
    }


    /**
     * An expanded item gets 180 degrees and a collapsed one 0. These are absolute values, so
     * repeated binds never add up rotation.
     */
    private fun setArrowRotation(view: View, moveUp: Boolean) {
        val rotation = if (moveUp) 180f else 0f
        view.rotation = rotation
    }

    private fun bindStrategyItem(holder: BaseViewHolder, entity: T) {
        val strategyItem = entity as StrategyItem

        holder.setText(R.id.tv_strategy, strategyItem.strategyName)

        if (strategyItem.isExpanded) {
            holder.setText(R.id.tv_expand, "收起")
        } else {
            holder.setText(R.id.tv_expand, "展开")
        }

        if (strategyItem.arrowNeedAnimation) {
            strategyItem.arrowNeedAnimation = false
            val view: View = holder.getView(R.id.ict_arrow_expand)
            setArrowRotation(view, strategyItem.isExpanded)
        }

        holder.addOnClickListener(R.id.iv_arrow_down)
    }

    private fun bindLabList(holder: BaseViewHolder, entity: T) {
        val itemDecode = entity as StrategyInnerItemDecode

        val rvLab = holder.getView<RecyclerView>(R.id.rv_lab)
        // The flow layout, spacing decoration and lab adapter are created once per holder; later
        // binds only replace the lab data.
        if (rvLab.layoutManager !is FlowLayoutManager) {
            rvLab.layoutManager = FlowLayoutManager()
            val spacDecoration = FlowItemSpaceDecoration(
                Insets(
                    0, 0,
                    DensityUtil.instance.dp2px(8f), DensityUtil.instance.dp2px(8f)
                )
            )
            rvLab.addItemDecoration(spacDecoration)

            val labAdapter = FundToolsNewStrategyLabAdapter()
            rvLab.adapter = labAdapter
        }

        (rvLab.adapter as FundToolsNewStrategyLabAdapter).setNewData(itemDecode.strategyList)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            0 -> {
                bindStrategyItem(helper, item)
            }

            1 -> {
                bindLabList(helper, item)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item: MultiItemEntity? = getItem(position)

        if (view!!.id == R.id.iv_arrow_down) {
            val outerItem = item as StrategyItem
            outerItem.arrowNeedAnimation = true

            // The branch follows isExpanded as it is at click time: an expanded header is
            // collapsed and a collapsed one is expanded.
            if (outerItem.isExpanded) {
                collapse(position)
            } else {
                expand(position)
            }
        }
    }
}
