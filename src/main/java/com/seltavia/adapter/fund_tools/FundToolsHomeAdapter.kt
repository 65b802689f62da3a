/*
 * Builds the fund tools home list from FundToolsMultiItem entries: type 0 rows show a title, and
 * type 1 rows hold a nested two-column grid filled from bodyList. The two LookupTable callbacks
 * from setCallbacks reach each FundToolsHomeInnerAdapter through setMappers, but only when that
 * grid is first created. So setCallbacks needs to run before the first body row is bound, and
 * later calls do not reach grids that already exist.
 */
package com.seltavia.adapter.fund_tools

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.util.LookupTable
import com.seltavia.model.fund_tools.FundToolsMultiItem
import com.seltavia.widget.divider.GridSpacingItemDecoration
import com.seltavia.widget.utils.DensityUtil

class FundToolsHomeAdapter<T : MultiItemEntity>(data: List<T>) :
    BaseDecorateMultiAdapter<T, BaseViewHolder>(data) {

    private var firstCallback: LookupTable<String>? = null
    private var secondCallback: LookupTable<String>? = null

    init {
        addItemType(0, R.layout.item_fund_tools_home_title)
        addItemType(1, R.layout.item_fund_tools_home_body)
    }

    private fun bindTitle(holder: BaseViewHolder, entity: T) {
        val multiItem = entity as FundToolsMultiItem
        holder.setText(R.id.tv_title, multiItem.titleName)
    }

    private fun bindInnerGrid(holder: BaseViewHolder, entity: T) {
        val multiItem = entity as FundToolsMultiItem

        val rvInner = holder.getView<RecyclerView>(R.id.rv_inner)
        // The layout manager type marks a holder that was already configured. The layout manager,
        // spacing decoration and inner adapter are therefore created once per holder and reused
        // when the holder is recycled.
        if (rvInner.layoutManager !is GridLayoutManager) {
            //grid layout
            rvInner.layoutManager = GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false)
            rvInner.setHasFixedSize(true)

            val spacDecoration = GridSpacingItemDecoration(
                2,
                DensityUtil.instance.dp2px(8f), false
            )
            rvInner.addItemDecoration(spacDecoration)

            val innerAdapter = FundToolsHomeInnerAdapter()
            innerAdapter.setMappers(firstCallback, secondCallback)

            rvInner.adapter = innerAdapter
        }

        (rvInner.adapter as FundToolsHomeInnerAdapter).setNewData(multiItem.bodyList)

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

    /**
     * Either table may be null; both values are stored as given.
     */
    fun setCallbacks(firstCallback: LookupTable<String>?, secondCallback: LookupTable<String>?) {
        this.firstCallback = firstCallback
        this.secondCallback = secondCallback
    }

}
