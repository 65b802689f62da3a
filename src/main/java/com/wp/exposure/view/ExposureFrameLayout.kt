/*
 * Holds one untyped object, null until set, and RecyclerViewExposureHelper skips a row whose
 * layout carries null. The value stays until replaced, so a recycled row keeps its earlier data
 * until it is set again.
 */
package com.wp.exposure.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Row root that carries the data whose exposure RecyclerViewExposureHelper tracks.
 */
class ExposureFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var exposureBindData: Any? = null

    fun setExposureBindData(data: Any?) {
        exposureBindData = data
    }

    fun getExposureBindData(): Any? = exposureBindData
}
