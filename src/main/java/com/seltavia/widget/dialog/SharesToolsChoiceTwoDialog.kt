/*
 * A bottom-anchored dialog for choosing items in two panes. The left list shows copies of the
 * second-level options of a ContentItemFirst, and the right list shows copies of the third-level
 * items of the selected left row. Taps only change these copies. Confirming writes the isChoice
 * flags back into the original options by index and reports through OnCallBack whether any option
 * ended up chosen. Closing dismisses without writing anything back.
 */
package com.seltavia.widget.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.R
import com.seltavia.adapter.shares_tools.SharesToolsHomeContentSecondLeftAdapter
import com.seltavia.adapter.shares_tools.SharesToolsHomeContentSecondRightAdapter
import com.seltavia.model.shares_tools.ContentItemFirst
import com.seltavia.model.shares_tools.ContentItemSecond
import com.seltavia.model.shares_tools.ContentItemThird

class SharesToolsChoiceTwoDialog:DialogFragment() {

    private var mOnCallBack: OnCallBack? = null


    private val mAdapterLeft: SharesToolsHomeContentSecondLeftAdapter = SharesToolsHomeContentSecondLeftAdapter()

    private val mAdapterRight: SharesToolsHomeContentSecondRightAdapter = SharesToolsHomeContentSecondRightAdapter()

    private var itemData: ContentItemFirst? = null
    /**
     * Copies of itemData.options in the same order, so index i here matches options[i] in
     * confirmDialog.
     */
    private var itemDataList: MutableList<ContentItemSecond>  = mutableListOf()

    /**
     * Keyed by left-row position. Holds copies of that row's third-level items, created the first
     * time the row is shown, so the right pane's edits survive switching rows.
     */
    private var tempListMap: MutableMap<Int,MutableList<ContentItemThird>>  = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.shares_tools_dialog_choice_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initAdapterListener must run after initAdapter, because it drives the adapters that
        // initAdapter attaches to the RecyclerViews.
        initListener()
        initAdapter()
        initAdapterListener()


    }

    private fun closeDialog(){
        dismiss()
    }

    private fun confirmDialog(){
        // When options is null or empty, nothing is copied back and the callback gets false.
        if (itemData != null && !itemData?.options.isNullOrEmpty()){
            val options =  itemData?.options
            var hasChecked = false
            // Writes each copied second-level flag into the original option at the same index.
            for ((index,item) in itemDataList.withIndex()){
                val current = options!![index]
                options[index].isChoice = item.isChoice
                if (options[index].isChoice){
                    hasChecked = true
                }
                // Only rows the user opened have a cached list. If rows 0 and 2 were opened, row
                // 1's original items keep their flags.
                val innerList = tempListMap[index]
                if(!innerList.isNullOrEmpty()){
                    for ((d,dItem) in innerList.withIndex()){
                        current.items!![d].isChoice = dItem.isChoice


                    }
                }

            }
            // The top-level item counts as chosen when at least one second-level option is chosen.
            itemData?.isChoice = hasChecked
            mOnCallBack?.onChoiceResult(hasChecked)


        }else{
            mOnCallBack?.onChoiceResult(false)
        }

        dismiss()

    }

    private fun dealLeftSelectByRightClick(item: ContentItemThird){
        val po =  mAdapterLeft.selectedPosition
        val itemSecond = mAdapterLeft.getItem(po)
        // Unchecking an item keeps the left row chosen only while another right item is still
        // chosen. With A and B chosen, unchecking A leaves the row chosen, and unchecking B as
        // well clears it. Checking an item always marks the row chosen.
        if (!item.isChoice){
            var isUnCheckedAllItems = true
            for ( mData in   mAdapterRight.data){
                if (mData.isChoice){
                    isUnCheckedAllItems = false
                    break
                }
            }
            itemSecond!!.isChoice = !isUnCheckedAllItems
            mAdapterLeft.notifyItemChanged(po)
        }else{
            itemSecond!!.isChoice = true
            mAdapterLeft.notifyItemChanged(po)
        }
    }

    private fun initAdapter() {

        requireView().findViewById<RecyclerView>(R.id.recycler_left)!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_left)!!.setHasFixedSize(true)


    requireView().findViewById<RecyclerView>(R.id.recycler_left)!!.adapter =  mAdapterLeft

        requireView().findViewById<RecyclerView>(R.id.recycler_right)!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_right)!!.setHasFixedSize(true)


        requireView().findViewById<RecyclerView>(R.id.recycler_right)!!.adapter =  mAdapterRight

        mAdapterLeft.setNewData(itemDataList)
        // Selecting a left row swaps the right pane to that row's cached copies.
        mAdapterLeft.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any,
                    BaseViewHolder>, view: View, position: Int) {
                val item = mAdapterLeft.getItem(position)
                val ay = item?.items
                setAdapterRightData(ay, position)
            }
        })
        mAdapterRight.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any,
                    BaseViewHolder>, view: View, position: Int) {
                val item = mAdapterRight.getItem(position)
                // Toggles the copy held in tempListMap, not the original item.
                item!!.isChoice = !item.isChoice
                mAdapterRight.notifyItemChanged(position)
                dealLeftSelectByRightClick(item)
            }
        })

    }

    private fun initAdapterListener(){
        // Starts with the first row selected and shows its items, but only when there is at least
        // one row.
        mAdapterLeft.selectedPosition = 0
        if (itemDataList.size>0){
            setAdapterRightData(itemDataList[0].items, 0)
        }
    }

    private fun initListener() {

        requireView().findViewById<TextView>(R.id.tv_close)!!.setOnClickListener {
            closeDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            confirmDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window

        // 设置window属性
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM //可设置dialog的位置
        lp.dimAmount = 0.0f //去背景遮盖
        dialog.window!!.attributes = lp

        // A transparent window background, so only the layout's own background is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // Touches outside the dialog and the back key do not dismiss it. Only the close and
        // confirm buttons do.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Removes the window padding and stretches the dialog to full screen width, with its
        // height fitted to the content.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Shows copies of the third-level items so changes only apply on confirm
    private fun setAdapterRightData(data: MutableList<ContentItemThird>?, position: Int) {
        // An empty or missing cache entry is rebuilt from data. If data is null, an empty list is
        // shown and nothing is cached.
        var operateList = tempListMap[position]
        if (operateList.isNullOrEmpty()){
            operateList = mutableListOf()
            if (data != null) {
                operateList.addAll(data.map { it.copy() })
                tempListMap[position] = operateList
            }
        }
        mAdapterLeft.selectedPosition = position
        mAdapterRight.setNewData(operateList)

    }

    /**
     * Appends copies of the options, so the caller's objects change only in confirmDialog.
     */
    fun setDataList(data: ContentItemFirst?){
        itemData = data
        itemData?.options?.let {
            // Copies each option so that right-pane edits never reach the caller before confirm.
            val list = it.map { item -> item.copy() }
            itemDataList.addAll(list)
        }
    }

    fun setOnCallBack(onCallBack:OnCallBack){
        mOnCallBack = onCallBack
    }

    /**
     * Receives true when at least one second-level option was chosen at confirm. Otherwise it
     * receives false.
     */
    interface OnCallBack{
        fun onChoiceResult(hasChoice:Boolean)
    }
}
