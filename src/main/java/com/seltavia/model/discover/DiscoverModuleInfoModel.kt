/*
 * Holds a nullable, mutable list of ModuleInfoBean entries, each of which may be null.
 */
package com.seltavia.model.discover

import com.seltavia.net.rx_net.model.BaseModel
import com.seltavia.widget.comm.ModuleInfoBean

data class DiscoverModuleInfoModel(val list: MutableList<ModuleInfoBean?>?) : BaseModel()
