/*
 * Extends BaseModel and wraps a nullable DiscoverModuleInfoModel as its data payload.
 */
package com.seltavia.model.discover

import com.seltavia.net.rx_net.model.BaseModel

data class DiscoverModuleInfoData (
        val data: DiscoverModuleInfoModel?
): BaseModel()
