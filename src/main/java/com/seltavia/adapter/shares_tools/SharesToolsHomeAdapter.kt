/*
 * Renders a two-type list: title rows show an index name and icon, and content rows hold a nested
 * two-column grid fed by SharesToolsHomeContentFirstAdapter. Click and clear callbacks set on this
 * adapter are stored here and handed to the inner grid adapter each time a content row binds.
 * Setting them before the list binds gives every grid the callbacks, while setting them later only
 * reaches rows bound afterwards.
 */
package com.seltavia.adapter.shares_tools

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.model.shares_tools.SharesToolsHomeItemContent
import com.seltavia.model.shares_tools.SharesToolsHomeItemTitle
import com.seltavia.widget.divider.GridSpacingItemDecoration
import com.seltavia.widget.utils.DensityUtil

class SharesToolsHomeAdapter<T : MultiItemEntity>(data: MutableList<T>)

    : BaseDecorateMultiAdapter<T, BaseViewHolder>(data) {

    init {
        // item type 0: title row, item type 1: grid content row
        addItemType(0, R.layout.item_shares_tools_home_title)
        addItemType(1, R.layout.item_shares_tools_home_content)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            // Items whose type is neither 0 nor 1 match no branch and are left unbound.
            1 -> bindContentGrid(helper, item)
            0 -> bindTitle(helper, item)
        }
    }

    private fun bindTitle(helper: BaseViewHolder, item: T) {
        val content = item as SharesToolsHomeItemTitle
        helper.setText(com.sobot.chat.R.id.tv_title, content.indexName)
                .setImageResource(R.id.iv_index_icon, content.iconResId)
    }

    private fun bindContentGrid(helper: BaseViewHolder, item: T) {
        val content = item as SharesToolsHomeItemContent
        val rv = helper.getView<RecyclerView>(R.id.recycler_inner)
        // A recycled row already carries its grid setup, so the layout manager, the 8dp spacing
        // decoration and the inner adapter are created once per view. Without this check, each
        // rebind would add another decoration.
        if (rv.layoutManager !is GridLayoutManager) {
            rv.also { it.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false) }
                    .also { it.setHasFixedSize(true) }
                    .also { it.addItemDecoration(GridSpacingItemDecoration(2, DensityUtil.instance.dp2px(8f), false)) }
                    .also { it.adapter = SharesToolsHomeContentFirstAdapter() }
        }
        val adapter = rv.adapter as SharesToolsHomeContentFirstAdapter
        adapter.setOnItemClickListener(itemClickListener)
        adapter.setCallback(contentCallBack)
        // Replacing the inner data on every bind makes a reused grid show the current item's
        // indexs.
        adapter.setNewData(content.indexs)
    }

    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    fun setOnGridItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        itemClickListener = listener
    }

    private var contentCallBack: SharesToolsHomeContentFirstAdapter.OnClearListener? = null
    fun setOnCallBack(callBack: SharesToolsHomeContentFirstAdapter.OnClearListener) {
        contentCallBack = callBack
    }

}
