/*
 * Shows an expandable list in which each type-0 header row names an index and toggles its type-1
 * label rows, and those rows lay out their labels with a flow layout. The adapter listens to its
 * own child clicks. A tap on rl_expand marks the header for an arrow update and calls the base
 * adapter's expand or collapse at that position. The next rebind of the header then reads
 * isExpanded to set the status text and the arrow rotation.
 */
package com.seltavia.adapter.shares_tools

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.model.shares_tools.expand.SharesUserStockContent
import com.seltavia.model.shares_tools.expand.SharesUserStockLab
import com.seltavia.widget.divider.FlowItemSpaceDecoration
import com.seltavia.widget.divider.Insets
import com.seltavia.widget.layout_manager.FlowLayoutManager
import com.seltavia.widget.utils.DensityUtil

class SharesToolsUserStockAdapter<T : MultiItemEntity>(data: MutableList<T>)
    : BaseDecorateMultiAdapter<T, BaseViewHolder>(data), BaseQuickAdapter.OnItemChildClickListener {

    init {
        // item type 0: expandable header row, item type 1: label list row
        addItemType(0, R.layout.item_shares_tools_user_stock_title)
        addItemType(1, R.layout.item_shares_tools_user_stock_content)
        setOnItemChildClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            0 -> {
                bindContent(helper, item)
            }
            1 -> {
                bindLabs(helper, item)
            }
        }
    }

    private fun bindContent(helper: BaseViewHolder, item: T) {
        val content = item as SharesUserStockContent
        helper.setText(R.id.tv_index_name, content.indexName)
        if (content.isExpanded)
            helper.setText(R.id.tv_collapse_status, "收起")
        else
            helper.setText(R.id.tv_collapse_status, "展开")

        // arrowNeedAnimation is a one-shot flag that onItemChildClick raises and this code clears.
        // The arrow is therefore turned only on the bind that follows a tap, not on ordinary
        // scroll rebinds.
        if (content.arrowNeedAnimation) {
            content.arrowNeedAnimation = false
            val ivArrow = helper.getView<View>(R.id.ict_arrow_expand)
            setArrowRotation(ivArrow, content.isExpanded)
        }
        // Registering rl_expand here is what routes its taps to onItemChildClick.
        helper.addOnClickListener(R.id.rl_expand)
    }

    private fun bindLabs(helper: BaseViewHolder, item: T) {
        val lab = item as SharesUserStockLab
        val rv = helper.getView<RecyclerView>(R.id.recycler_labs)
                .also {
                    // Setup runs once per view, so a reused row keeps one FlowLayoutManager, one
                    // 8dp spacing decoration and one label adapter instead of stacking more on
                    // each bind.
                    if (it.layoutManager !is FlowLayoutManager) {
                        it.layoutManager = FlowLayoutManager()
                        it.addItemDecoration(FlowItemSpaceDecoration(Insets(0, 0,
                                DensityUtil.instance.dp2px(8f),
                                DensityUtil.instance.dp2px(8f))))
                        it.adapter = SharesToolsUserStockLabAdapter()
                    }
                }
        (rv.adapter as SharesToolsUserStockLabAdapter).setNewData(lab.decrs)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val content = getItem(position)
        if (view!!.id == R.id.rl_expand) {
            (content as SharesUserStockContent)
                    .also { it.arrowNeedAnimation = true }
                    .also {
                        if (it.isExpanded)
                            collapse(position)
                        else expand(position)
                    }
        }
    }

    private fun setArrowRotation(view: View, isExpand: Boolean) {
        // The rotation is set at once, 180 degrees when expanded and 0 when collapsed, with no
        // animation.
        view.rotation = if (isExpand) 180f else 0f
    }
}
