/*
 * Lists new fund tool options as title rows (type 0, read as SharesToolsHomeItemTitle with a name
 * and an icon) and body rows (type 1, read as FundToolsNewFirstOption). Each body row holds a
 * nested two-column grid of towChilds. The click listener and OnClearListener are reapplied to the
 * inner adapter on every bind rather than only at creation, so setters called after rows are shown
 * take effect once those rows rebind.
 */
package com.seltavia.adapter.fund_tools.newf

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.model.fund_tools.newf.FundToolsNewFirstOption
import com.seltavia.model.shares_tools.SharesToolsHomeItemTitle
import com.seltavia.widget.divider.GridSpacingItemDecoration
import com.seltavia.widget.utils.DensityUtil

class FundToolsNewHomeAdapter<T : MultiItemEntity>(data: List<T>) :
    BaseDecorateMultiAdapter<T, BaseViewHolder>(data) {

    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    private var innerCallback: FundToolsNewHomeInnerAdapter.OnClearListener? = null

    init {
        addItemType(0, R.layout.layout_shares_tools_home_item_title)
        addItemType(1, R.layout.layout_shares_tools_home_item_body)
    }

    private fun bindTitle(holder: BaseViewHolder, entity: T) {
        // Type 0 items must be SharesToolsHomeItemTitle, or this cast throws.
        val title = entity as SharesToolsHomeItemTitle
        holder.setText(R.id.tv_title, title.indexName)
            .setImageResource(R.id.iv_icon, title.iconResId)
    }

    private fun bindInnerGrid(holder: BaseViewHolder, entity: T) {
        val multiItem = entity as FundToolsNewFirstOption

        val rvInner = holder.getView<RecyclerView>(R.id.rv_inner)
        // Creation runs only for a holder that has no GridLayoutManager yet, which keeps the item
        // decoration from being added again each time a recycled holder is rebound.
        if (rvInner.layoutManager !is GridLayoutManager) {
            //grid layout
            rvInner.layoutManager = GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false)
            rvInner.setHasFixedSize(true)

            val spacDecoration = GridSpacingItemDecoration(
                2,
                DensityUtil.instance.dp2px(8f), false
            )
            rvInner.addItemDecoration(spacDecoration)

            val innerAdapter = FundToolsNewHomeInnerAdapter()

            rvInner.adapter = innerAdapter
        }

        (rvInner.adapter as FundToolsNewHomeInnerAdapter).let {
            it.setOnItemClickListener(itemClickListener)
            it.setListener(innerCallback)

            it.setNewData(multiItem.towChilds)
        }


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

    fun setInnerCallback(onCallBack: FundToolsNewHomeInnerAdapter.OnClearListener) {
        this.innerCallback = onCallBack
    }

    fun setOnGridItemClickListener(onItemClickListener: BaseQuickAdapter.OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

}
