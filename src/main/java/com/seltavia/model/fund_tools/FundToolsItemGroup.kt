/*
 * Serializable group of named indexes that also serves as a multi-layout list entry for the
 * adapter library.
 */
package com.seltavia.model.fund_tools

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class FundToolsItemGroup(
    var groupName: String? = null,
    var indexs: List<FundToolsItemGroupIndex>? = null,
    var type: Int = 0     //多布局的条目类型
): Serializable, MultiItemEntity
{
    // The adapter chooses each row's layout from this value, so the stored type is returned
    // unchanged and defaults to 0.
    override fun getItemType(): Int {
        return type
    }
}
