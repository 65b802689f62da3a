/*
 * Keeps the rows currently reported as exposed in inExposureDataList. On each check it compares
 * that list with the rows found exposed now, using InExposureData's equals. Rows that left get
 * false, new rows get true, and rows still exposed get no call. The resumed flag, driven by the
 * lifecycle observer, gates every check.
 */
package com.wp.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.wp.exposure.model.InExposureData
import com.wp.exposure.model.VisibleItemPositionRange
import com.wp.exposure.view.ExposureFrameLayout

/**
 * Exposure tracking of list rows: a row is exposed while at least exposureValidAreaPercent of its
 * ExposureFrameLayout is on screen. Checked on every scroll and layout of the list (and on
 * onScroll); every exposure ends when the lifecycle owner pauses and is checked again on resume.
 */
class RecyclerViewExposureHelper<in BindExposureData>(
        private val recyclerView: RecyclerView,
        private val exposureValidAreaPercent: Int,
        private val exposureStateChangeListener: IExposureStateChangeListener<BindExposureData>,
        lifecycleOwner: LifecycleOwner?,
) {
    private val inExposureDataList = mutableListOf<InExposureData<Any>>()
    /**
     * With no owner the helper always counts as resumed. Otherwise it starts from the owner's
     * current state, so one created while paused reports nothing until ON_RESUME.
     */
    private var resumed = lifecycleOwner == null ||
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScroll()
            }
        })
        // A layout change, such as new adapter data or a resize, can move rows without any scroll,
        // so it triggers a check too.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onScroll() }
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    resumed = true
                    onScroll()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    resumed = false
                    // On pause, every exposed row gets false. The check on resume reports the
                    // visible rows as true again.
                    endAllExposure()
                }
                else -> Unit
            }
        })
    }

    /** Re-checks which rows are exposed and reports the changes. */
    fun onScroll() {
        if (!resumed) {
            return
        }
        // With an unsupported layout manager or nothing laid out, the list stays unchanged and
        // earlier exposures remain.
        val range = visibleItemPositionRange() ?: return
        val nowExposed = mutableListOf<InExposureData<Any>>()
        for (position in range.firstVisibleItemPosition..range.lastVisibleItemPosition) {
            // A position without a laid-out view is skipped. So is a row with no
            // ExposureFrameLayout or with null bound data; such a row never counts as exposed.
            val itemView = recyclerView.layoutManager?.findViewByPosition(position) ?: continue
            val exposureView = findExposureView(itemView) ?: continue
            val data = exposureView.getExposureBindData() ?: continue
            // With a threshold of 50, a row 49% visible is not exposed and one exactly 50% visible
            // is.
            if (visibleAreaPercent(exposureView) >= exposureValidAreaPercent) {
                nowExposed.add(InExposureData(data, position))
            }
        }
        // filter builds a new list, so removing from inExposureDataList while walking it is safe.
        // Ends are reported before starts.
        inExposureDataList.filter { it !in nowExposed }.forEach {
            inExposureDataList.remove(it)
            notify(it, false)
        }
        nowExposed.filter { it !in inExposureDataList }.forEach {
            inExposureDataList.add(it)
            notify(it, true)
        }
    }

    private fun endAllExposure() {
        // The list is copied and cleared before any callback, so listener calls see it already
        // empty.
        val ended = inExposureDataList.toList()
        inExposureDataList.clear()
        ended.forEach { notify(it, false) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notify(data: InExposureData<Any>, inExposure: Boolean) {
        // The data is held as Any, and the cast is unchecked under erasure. The listener receives
        // whatever object the row's ExposureFrameLayout carries.
        exposureStateChangeListener.onExposureStateChange(data.data as BindExposureData, data.position, inExposure)
    }

    private fun visibleItemPositionRange(): VisibleItemPositionRange? {
        return when (val manager = recyclerView.layoutManager) {
            is LinearLayoutManager -> VisibleItemPositionRange(
                    manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
            is StaggeredGridLayoutManager -> VisibleItemPositionRange(
                    manager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: -1,
                    manager.findLastVisibleItemPositions(null).maxOrNull() ?: -1)
            else -> null
        }?.takeIf { it.firstVisibleItemPosition >= 0 && it.lastVisibleItemPosition >= 0 }
    }

    /**
     * A depth-first search that returns the item view itself if it matches, otherwise the first
     * match among its children in order.
     */
    private fun findExposureView(view: View): ExposureFrameLayout? {
        if (view is ExposureFrameLayout) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findExposureView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun visibleAreaPercent(view: View): Int {
        // Areas are multiplied in Long so that width × height × 100 cannot overflow Int.
        val area = view.width.toLong() * view.height
        // A zero-sized view, or one hidden itself or through an ancestor, counts as 0%.
        if (area <= 0 || !view.isShown) {
            return 0
        }
        val rect = Rect()
        // getLocalVisibleRect returns false when the view is fully clipped.
        if (!view.getLocalVisibleRect(rect)) {
            return 0
        }
        // A 1000×200 view with 1000×100 visible gives 100000 × 100 / 200000 = 50. Integer division
        // truncates, so 49.9% becomes 49.
        return (rect.width().toLong() * rect.height() * 100 / area).toInt()
    }
}
