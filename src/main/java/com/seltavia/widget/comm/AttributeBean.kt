package com.seltavia.widget.comm

/**
 * 配置表
 *
 */
data class AttributeBean(
    val name: String? = "",
    val value: String? = ""
)
