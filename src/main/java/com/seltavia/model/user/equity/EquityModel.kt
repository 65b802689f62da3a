package com.seltavia.model.user.equity

import com.seltavia.net.rx_net.model.BaseModel

/**
 * 用户权益
 */
data class EquityModel(val data: EquityData) : BaseModel()
