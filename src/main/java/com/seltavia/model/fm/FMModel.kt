/*
 * Extends BaseModel with a required, non-null FMData payload held in data.
 */
package com.seltavia.model.fm

import com.seltavia.net.rx_net.model.BaseModel

data class FMModel constructor(
        val data: FMData
) : BaseModel()
