/*
 * Extends BaseModel and wraps one required, non-null NewGuideBean as its data.
 */
package com.seltavia.model.discover

import com.seltavia.net.rx_net.model.BaseModel

data class NewGuideModel(val data: NewGuideBean):BaseModel()
