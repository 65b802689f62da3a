/*
 * Response model extending BaseModel; its IdentityData's resultOk is true only when result is 1.
 */
package com.seltavia.model.user.equity

import com.seltavia.net.rx_net.model.BaseModel

data class IdentityModel(val data: IdentityData) : BaseModel()
