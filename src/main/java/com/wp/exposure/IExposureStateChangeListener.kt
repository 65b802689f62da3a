package com.wp.exposure

/**
 * Told when a row's bound data starts (inExposure true) or stops being exposed.
 */
interface IExposureStateChangeListener<in T> {
    fun onExposureStateChange(bindExposureData: T, position: Int, inExposure: Boolean)
}
