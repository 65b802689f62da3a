/*
 * A BaseView that shows a module's sub-items as a RecyclerView grid backed by GridAdapter. init
 * inflates the layout, adds spacing, and routes adapter clicks to an external OnItemClickListener.
 * setData lets BaseView.setData fill mInfoList, then sets the column count and hands the list to
 * the adapter. setViewConfig copies the textSize and textColor attributes from mWidgetData into
 * the adapter, and the adapter reads them on each bind.
 */
package com.seltavia.widget.grid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltavia.widget.BaseView
import com.seltavia.widget.R
import com.seltavia.widget.comm.ModuleInfoBean
import com.seltavia.widget.comm.ModuleSubInfoBean
import com.seltavia.widget.comm.WidgetData
import com.seltavia.widget.utils.DensityUtil
import com.seltavia.widget.utils.SharePreferencesUtils
import com.seltavia.widget.utils.decoration.GridSpaceItemDecoration

class GridView(context: Context, attributeSet: AttributeSet?, defStyle:Int) : BaseView(context, attributeSet, defStyle) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    companion object{
        // These are the attribute names that setViewConfig matches against mWidgetData.attributes.
        const val TEXT_COLOR="textColor"
        const val TEXT_SIZE="textSize"
    }

    var rvGrid: RecyclerView? = null
    var mAdapter: GridAdapter? = null

    /**
     * Item clicks do nothing until this is set, because the adapter callback checks it on every
     * click, so it may be set before or after setData.
     */
    private var onItemClickListener: OnItemClickListener? =  null
    
    init {
        init(context)
    }

    private var view: View? = null

    interface OnItemClickListener{
        fun onItemClick(info: ModuleInfoBean, subInfo: ModuleSubInfoBean, view: View, position: Int)
    }

    override fun init(context: Context) {
        // The guard keeps a repeated init from inflating and adding a second grid layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.widget_grid_view, null)
            rvGrid = view?.findViewById(R.id.rv_grid)
            val spacing = DensityUtil.instance.dp2px(4f)
            val divider = GridSpaceItemDecoration(spacing, true)
            rvGrid?.addItemDecoration(divider.setNoShowSpace(0, 0))

            mAdapter = GridAdapter()
            rvGrid?.adapter = mAdapter
            // The lambda's view parameter is the clicked cell and shadows the field. The flag
            // clearing below also runs only when a listener is set.
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                onItemClickListener?.let {
                    val info = adapter.data[position] as ModuleSubInfoBean
                    if (TextUtils.equals(info.title, "长投温度")){
                        // Clearing both the adapter flag and the stored preference hides the
                        // special marker now and in any adapter built later. notifyItemChanged
                        // rebinds only this cell.
                        if(mAdapter?.mRedTemperature!!){
                            //置为false
                            mAdapter?.mRedTemperature = false
                            SharePreferencesUtils.getInstance().setBoolean("home_subfield_everylisten", false)
                            mAdapter?.notifyItemChanged(position)
                        }
                    }
                    // The listener receives the widget-level mInfo along with the sub-item at the
                    // same position in mInfoList.
                    it.onItemClick(mInfo, mInfoList[position], view, position)
                }
            }
            addView(view)
        }
    }

    override fun setData(data: WidgetData) {
        super.setData(data)
        mInfoList?.let {
            // Exactly five items give one row of five columns; any other count uses four columns,
            // so eight items form two rows of four.
            if (it.size == 5) {
                rvGrid?.layoutManager = GridLayoutManager(context, 5)
            } else {
                rvGrid?.layoutManager = GridLayoutManager(context, 4)
            }
            // The adapter's list is replaced with the new one.
            mAdapter?.setNewData(it)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only cells bound after this call use the new id in their showCornerMark check.
     */
    fun setUserId(userId : String){
        mAdapter?.userId = userId
    }

    /**
     * The new text size and color reach only cells bound later, because the adapter is not
     * notified here.
     */
    override fun setViewConfig() {
        mWidgetData?.apply {
            attributes?.run {
                forEach {
                    if (TextUtils.equals(it.name,TEXT_SIZE)){
                        it.value?.toInt()?.let { 
                            mAdapter?.textSize = it
                        }
                    }
                    if (TextUtils.equals(it.name, TEXT_COLOR)){
                        it.value?.let {
                            mAdapter?.textColor = it
                        }
                    }
                }
            }
        }
    }
}
