package com.wp.exposure.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class InExposureData<T>(val data: T?, val position: Int) {

    // Equality only considers the data, not the position
    override fun equals(other: Any?): Boolean {
        return other is InExposureData<*> && data == other.data
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }
}
