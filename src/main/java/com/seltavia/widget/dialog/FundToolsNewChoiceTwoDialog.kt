/*
 * Shows a non-cancelable dialog anchored to the bottom of the screen, where the user edits a
 * two-level selection: third-level options are listed on the left, and the fourth-level children
 * of the selected one are listed on the right. setDataList has to be called before the view is
 * created, because it fills the working copy that the left adapter shows. Clicking a left row
 * lazily copies that row's children into tempListMap. Clicking a right row toggles a copy and
 * keeps the left row's flag in sync. Only confirm writes the flags back into itemData and reports
 * through OnCallBack, while close drops every edit.
 */
package com.seltavia.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.fund_tools.newf.FundToolsNewLeftAdapter
import com.seltavia.adapter.fund_tools.newf.FundToolsNewRightAdapter
import com.seltavia.model.fund_tools.newf.FundToolsNewSecondOption
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption

class FundToolsNewChoiceTwoDialog : DialogFragment() {

    // 对应适配器
    private val mAdapterLeft = FundToolsNewLeftAdapter()
    /**
     * Shows the tempListMap list that belongs to the left row currently stored in
     * mAdapterLeft.selectedPosition.
     */
    private val mAdapterRight = FundToolsNewRightAdapter()

    // 三级选项的副本
    private var itemDataList: MutableList<FundToolsNewThirdOption> = arrayListOf()
    // 左右临时保存变更数据
    private var tempListMap : MutableMap<Int,List<FundToolsNewThirdOption>> = mutableMapOf()
    // 已选项的保存数据体
    private var itemData: FundToolsNewSecondOption? = null
    // 返回接口
    private var mOnCallBack: OnCallBack? = null

    /**
     * 关闭Dialog
     */
    private fun closeDialog() {
        dismiss()
    }

    /**
     * 确定提交
     */
    private fun confirmDialog() {

        // With no data or an empty threeChilds, nothing is written back and the callback receives
        // false.
        if (itemData != null && !itemData!!.threeChilds.isNullOrEmpty()) {
            val threeList = itemData!!.threeChilds
            var isHasSelect = false
            for ((index, item) in itemDataList.withIndex()) {
                val threeItem = threeList!![index]
                threeItem.isChoice = item.isChoice
                // 判断是不是有选中选项
                if (threeItem.isChoice) {
                    isHasSelect = true
                }
                // 用临时保存的四级选项选择状态替换原数据
                val fourChilds = threeItem.fourChilds
                // Rows that were never opened have no entry, so their original fourth-level flags
                // stay as they were.
                val fourTemp = tempListMap[index]
                if(!fourTemp.isNullOrEmpty()){
                    for ((num, itemTemp) in fourTemp.withIndex()) {
                        // num lines up with fourChilds because the temp list was mapped from that
                        // same list in order.
                        fourChilds!![num].isChoice = itemTemp.isChoice
                    }
                }
            }
            itemData?.let {
                // 修改本体数据
                it.isChoice = isHasSelect
            }
            mOnCallBack?.onChoiceResult(isHasSelect)
        } else {
            mOnCallBack?.onChoiceResult(false)
        }
        dismiss()
    }

    /**
     * RightClick 左跟随自动选择点击
     */
    private fun dealLeftSelectByRightClick(item: FundToolsNewThirdOption) {
        val selectedPosition = mAdapterLeft.selectedPosition
        val leftItem = mAdapterLeft.getItem(selectedPosition)
        if (item.isChoice) {
            // 选中直接选中
            leftItem!!.isChoice = true
            mAdapterLeft.notifyItemChanged(selectedPosition)
        } else {
            // 未选中如果没有别的选中的,那么左面的就切换回去未选中
            var noRightHasChoice = true
            for (data in mAdapterRight.data) {
                if (data.isChoice) {
                    noRightHasChoice = false
                    break
                }
            }
            leftItem!!.isChoice = !noRightHasChoice
            mAdapterLeft.notifyItemChanged(selectedPosition)
        }
    }


    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recycler_left)!!.run {
            layoutManager = LinearLayoutManager(this@FundToolsNewChoiceTwoDialog.context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_left)!!.adapter = mAdapterLeft

        requireView().findViewById<RecyclerView>(R.id.recycler_right)!!.run {
            layoutManager = LinearLayoutManager(this@FundToolsNewChoiceTwoDialog.context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_right)!!.adapter = mAdapterRight

        // The left adapter holds the copies themselves, so dealLeftSelectByRightClick changes the
        // copies and never the originals.
        mAdapterLeft.setNewData(itemDataList)

        mAdapterLeft.setOnItemClickListener { _, _, position ->
            val item = mAdapterLeft.getItem(position)
            val list = item?.fourChilds
            setAdapterRightData(  list,position)
        }

        mAdapterRight.setOnItemClickListener { _, _, position ->
            val item = mAdapterRight.getItem(position)
            // The right data is the tempListMap list, so this toggle edits the cached copy.
            item!!.isChoice = !item.isChoice
            mAdapterRight.notifyItemChanged(position)
            dealLeftSelectByRightClick(item)
        }
    }

    /**
     * 初始化适配器数据
     */
    private fun initAdapterListener() {
        // Row 0 starts out selected. With an empty list the right side stays empty.
        mAdapterLeft.selectedPosition = 0
        if(itemDataList.size>0) {
            setAdapterRightData(itemDataList[0].fourChilds,0)
        }
    }

    private fun setAdapterRightData(list: List<FundToolsNewThirdOption>?,position:Int){
        // An existing cached list is reused, so switching between left rows keeps edits that have
        // not been confirmed.
        var listTemp =  tempListMap[position]
        if(listTemp.isNullOrEmpty()){
           listTemp = arrayListOf()
            // When list is null, no entry is stored and the right adapter receives an empty list.
            if(list!=null) {
                val copyList = list.map {
                    it.copy()
                }.toList()
                listTemp.addAll(copyList)
                tempListMap[position] = listTemp
            }
        }
        // Set before the right data changes, so later right clicks update this same left row.
        mAdapterLeft.selectedPosition = position
        mAdapterRight.setNewData(listTemp)
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // Closing writes nothing back and never calls the callback.
        requireView().findViewById<TextView>(R.id.tv_close)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                closeDialog()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                confirmDialog()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Removes the window padding and stretches the dialog to full width while it wraps its
        // content height.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Sits at the bottom with no dim and a transparent background. Neither back nor an outside
     * touch dismisses it, so only the two buttons close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val params = dialog.window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.dimAmount = 0f
        dialog.window!!.attributes = params
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fund_tools_new_choice_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // initAdapter has to run first: it attaches both adapters and loads the left data that
        // initAdapterListener reads.
        initAdapter()
        initAdapterListener()
    }

    /**
     * Each call appends copies to itemDataList instead of replacing it, and itemData keeps the
     * original that confirmDialog updates.
     */
    fun setDataList(itemData: FundToolsNewSecondOption) {
        this.itemData = itemData
        val threeChilds = itemData.threeChilds
        if (threeChilds != null) {
            // 对数据进行备份
            itemDataList.addAll(threeChilds.map {
                it.copy()
            }.toList())
        }
    }


    /**
     * 设置选择结果回调
     */
    fun setOnCallBack(onCallBack: OnCallBack) {
        this.mOnCallBack = onCallBack
    }

    /**
     * 回调
     */
    interface OnCallBack {
        /**
         * Receives true when at least one third-level option is chosen after confirm, and false
         * otherwise, including when there is no data.
         */
        fun onChoiceResult(choiced: Boolean)
    }
}
