/*
 * Binds fund detail rows in one of three layouts chosen by itemType: 0 shows a key and value, 1
 * adds a value range, and 2 shows a key with three separate range fields. Every type casts to
 * FundToolsFundDetailItem, so one model class carries the fields for all three layouts, and each
 * layout reads only its own fields.
 */
package com.seltavia.adapter.fund_tools

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter
import com.seltavia.model.fund_tools.FundToolsFundDetailItem

class FundToolsDetailItemAdapter<T : MultiItemEntity>(data: List<T>) :
    BaseDecorateMultiAdapter<T, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.fd_item_layout_key)
        addItemType(1, R.layout.fd_item_layout_value)
        addItemType(2, R.layout.fd_item_layout_value_range)
    }

    private fun bindKeyItem(helper: BaseViewHolder, entity: T) {
        val item = entity as FundToolsFundDetailItem
        helper.setText(R.id.tv_key, item.key)
            .setText(R.id.tv_value, item.value)
    }

    private fun bindValueItem(helper: BaseViewHolder, entity: T) {
        val item = entity as FundToolsFundDetailItem

        helper.setText(R.id.tv_key, item.key)
            .setText(R.id.tv_value, item.value)
            .setText(R.id.tv_value_range, item.valueRange)
    }

    private fun bindRangeItem(helper: BaseViewHolder, entity: T) {
        val item = entity as FundToolsFundDetailItem

        // This layout writes the key to tv_key1 rather than tv_key, so it uses a different view id
        // than types 0 and 1.
        helper.setText(R.id.tv_key1, item.key)
            .setText(R.id.tv_bd_range, item.bdRange)
            .setText(R.id.tv_zdhc_range, item.zdhcRange)
            .setText(R.id.tv_xpb_range, item.xpbRange)
    }

    /**
     * An itemType outside 0 to 2 matches no branch and leaves the row's views unbound.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            0 -> {
                bindKeyItem(helper, item)
            }

            1 -> {
                bindValueItem(helper, item)
            }

            2 -> {
                bindRangeItem(helper, item)
            }
        }
    }
}
