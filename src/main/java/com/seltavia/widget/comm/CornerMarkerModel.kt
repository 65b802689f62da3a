package com.seltavia.widget.comm

/**
 * 角标的Model
 *
 */
data class CornerMarkerModel(
    val position: String?,
    val image: String?,
    val onlineDate: String?,
    val offlineDate: String?,
    val animType: Int
)
