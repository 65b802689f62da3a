/*
 * Extends BaseModel with a non-null, mutable list whose LiveBean entries may be null.
 */
package com.seltavia.model.discover

import com.seltavia.net.rx_net.model.BaseModel

data class LiveModel(val data: MutableList<LiveBean?>) : BaseModel()
