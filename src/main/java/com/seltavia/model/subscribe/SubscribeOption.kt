/*
 * Data class for one subscription option; subscriptionState and itemClickPosition are var, so they
 * can be updated in place.
 */
package com.seltavia.model.subscribe

/**
 * 签约模板实体类
 */

data class SubscribeOption(
    /**
     * 签约id
     */
    val subscriptionId: Int,
    /**
     * id对应的签约名称
     */
    val name: String,
    /**
     * 是否选中：0取消选中；1选中
     */
    var subscriptionState: Int,
    /**
     * 签约选项点击的position：主要用于限制只能选其中一个选项
     */
    var itemClickPosition: Int?
) {
    /**
     * 签约选项是否选中：只有当选中时才能提交签约数据
     */
    fun isChecked(): Boolean {
        // Any value other than 1, including 0, counts as unchecked.
        return 1 == subscriptionState
    }

}
