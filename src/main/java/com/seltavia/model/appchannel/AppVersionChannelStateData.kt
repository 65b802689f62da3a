/*
 * Pairs a nullable channel name with a nullable integer state code.
 */
package com.seltavia.model.appchannel

data class AppVersionChannelStateData(
    val channel: String? = null,
    val channelState: Int? = 0
)
