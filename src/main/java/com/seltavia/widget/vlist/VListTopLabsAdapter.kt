/*
 * Shows article labels as selectable chips and keeps the selection in each item's isSelect flag.
 * Tapping the selected chip clears it and calls the listener with no item. Tapping another chip
 * moves the selection, refreshes both rows and passes the new item to the listener.
 * getSelectItemData reads the current selection back from the flags.
 */
package com.seltavia.widget.vlist

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.widget.R
import com.seltavia.widget.comm.ArticleLab
import com.wp.exposure.view.ExposureFrameLayout

class VListTopLabsAdapter :
    BaseQuickAdapter<ArticleLab, BaseViewHolder>(R.layout.item_vlist_top_labs),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * -1 means no selection. The value is set in convert and refreshed from the data before it
     * is read.
     */
    private var positionSelect: Int = -1
    override fun convert(holder: BaseViewHolder?, item: ArticleLab) {
        holder?.getView<ExposureFrameLayout>(R.id.exposureRoot)?.setExposureBindData(item)
        holder?.apply {
            // Selected chips get #FFFFFF text on the selected background. All other chips get
            // #7F6464 text on the other background.
            holder.setText(R.id.tv_lab, item.name)
                .setTextColor(R.id.tv_lab, Color.parseColor(if (item.isSelect) "#FFFFFF" else "#7F6464"))
                .setBackgroundRes(R.id.tv_lab, if (item.isSelect) R.drawable.bg_shape_ratangle_ffa100_24 else R.drawable.bg_shape_ratangle_eeeeee_24)
            if (item.isSelect) {
                positionSelect = adapterPosition
            }
        }
    }

    fun getSelectItemData(): ArticleLab? {
        // indexOfFirst returns -1 when nothing is selected or the data is empty, so the range
        // check fails and null is returned.
        positionSelect = data.indexOfFirst { it.isSelect }
        if (positionSelect in 0 until data.size) {
            return getItem(positionSelect)
        }
        return null
    }


    private var mOnItemSelectIdListener: OnItemSelectIdListener? = null

    fun setOnItemSelectIdListener(mOnItemSelectIdListener: OnItemSelectIdListener?) {
        this.mOnItemSelectIdListener = mOnItemSelectIdListener
    }

    /**
     * The adapter registers itself as the item click listener, so item taps reach onItemClick
     * below.
     */
    init {
        setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Example with row 2 selected: tapping 2 clears it and sends onItemClick(). Tapping 5
        // clears 2, selects 5, refreshes both rows and sends item 5. With no selection the index
        // is -1 and only the tapped row changes.
        positionSelect = data.indexOfFirst { it.isSelect }
        if (positionSelect == position) {
            getItem(positionSelect)?.isSelect = false
            notifyItemChanged(positionSelect)
            positionSelect = -1
            mOnItemSelectIdListener?.onItemClick()
        } else {
            if (positionSelect in 0 until data.size) {
                getItem(positionSelect)?.isSelect = false
                notifyItemChanged(positionSelect)
            }
            getItem(position)?.isSelect = true
            notifyItemChanged(position)
            mOnItemSelectIdListener?.onItemClick(getItem(position))
        }

    }

    interface OnItemSelectIdListener {
        /**
         * The default null item means the selection was cleared.
         */
        fun onItemClick(item: ArticleLab? = null)
    }
}
