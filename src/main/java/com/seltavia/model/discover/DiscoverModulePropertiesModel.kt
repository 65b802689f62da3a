package com.seltavia.model.discover

import com.seltavia.net.rx_net.model.BaseModel
import com.seltavia.widget.comm.WidgetData

/**
 * 发现页模块配置属性model
 */
data class DiscoverModulePropertiesModel(
    val version: String?,
    var modules: MutableList<WidgetData?>?
) : BaseModel()
