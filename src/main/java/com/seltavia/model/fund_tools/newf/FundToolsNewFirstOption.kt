/*
 * First-level fund type entry holding its second-level options.
 */
package com.seltavia.model.fund_tools.newf

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FundToolsNewFirstOption(
    var fundTypeName: String? = null,
    //包含二级标题列表
    var towChilds: List<FundToolsNewSecondOption>? = null,
    var fundTypeCode: String? = null
) : MultiItemEntity {

    /**
     * Constant 1, so all these entries share one view type.
     */
    override fun getItemType(): Int {
            return 1
        }
}
