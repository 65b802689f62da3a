package com.wp.exposure.model

/**
 * 可见的position
 * @property firstVisibleItemPosition Int
 * @property lastVisibleItemPosition Int
 */
data class VisibleItemPositionRange(
        val firstVisibleItemPosition: Int,
        val lastVisibleItemPosition: Int,
)
