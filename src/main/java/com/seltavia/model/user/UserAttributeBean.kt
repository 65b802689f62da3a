/*
 * Response model extending BaseModel that carries a non-null UserAttributeData payload.
 */
package com.seltavia.model.user

import com.seltavia.net.rx_net.model.BaseModel

data class UserAttributeBean(val data: UserAttributeData) : BaseModel()
