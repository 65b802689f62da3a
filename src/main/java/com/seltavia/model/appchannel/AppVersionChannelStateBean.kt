/*
 * Extends BaseModel with an optional channel-state payload, null when absent.
 */
package com.seltavia.model.appchannel

import com.seltavia.net.rx_net.model.BaseModel

data class AppVersionChannelStateBean(
    //渠道状态
    val data: AppVersionChannelStateData? = null
) : BaseModel()
