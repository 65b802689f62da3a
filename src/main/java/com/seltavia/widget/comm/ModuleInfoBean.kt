package com.seltavia.widget.comm

/**
 * 模块信息的数据bean
 */
data class ModuleInfoBean(
    val moduleName: String? = "",
    val moduleTitle: String? = "",
    val moreParam: String? = "",
    val moduleRedirectRule: String? = "",
    var list: List<ModuleSubInfoBean>
)
