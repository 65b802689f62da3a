/*
 * Holds a nullable channel state that reads as 0 when null.
 */
package com.seltavia.model.appchannel

data class AppChannelState(
    val vivoState: Int? = 0
){
    val vivoChannelState: Int
        get() = vivoState ?: 0
}
