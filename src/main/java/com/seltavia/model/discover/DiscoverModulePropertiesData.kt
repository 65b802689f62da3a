/*
 * Extends BaseModel and wraps a nullable DiscoverModulePropertiesModel as its data payload.
 */
package com.seltavia.model.discover

import com.seltavia.net.rx_net.model.BaseModel

data class DiscoverModulePropertiesData(val data: DiscoverModulePropertiesModel?) : BaseModel()
