/*
 * Shows a bottom sheet listing, in one vertical column, the third-level items of a first-level
 * entry's first second-level option, with the entry's name as the title. A caller sets the entry
 * with setDataList and a listener with setOnCallBack before the view exists. onViewCreated then
 * wires the buttons, sets the title and loads the list. The list shows copies stored in
 * tempListMap under key 0, so picks reach the entry's items only when confirm copies them back and
 * reports whether any item of any option is chosen.
 */
package com.seltavia.widget.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.shares_tools.SharesToolsHomeContentThirdAdapter
import com.seltavia.model.shares_tools.ContentItemFirst
import com.seltavia.model.shares_tools.ContentItemSecond
import com.seltavia.model.shares_tools.ContentItemThird
import android.widget.TextView

/**
 * 三级标签选择筛选
 */
class SharesToolsChoiceThirdDialog : DialogFragment() {
    private val mAdapter = SharesToolsHomeContentThirdAdapter()

    private var mOnCallBack: OnCallBack? = null
    private var itemData: ContentItemFirst? = null
    /**
     * Filled only by setDataList from the entry's options, appending on each call.
     */
    private var itemDataList = mutableListOf<ContentItemSecond?>()
    /**
     * Working copies keyed by option index; only key 0 is ever filled, since no other option is
     * shown here.
     */
    private var tempListMap = mutableMapOf<Int, MutableList<ContentItemThird>>()

    /**
     * Each getter looks the view up anew through requireView, so these work only while the view
     * exists, and the !! throws if the id is missing.
     */
    private val tv_close get() = requireView().findViewById<TextView>(R.id.tv_close)!!
    private val tv_confirm get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
    private val recycler_item get() = requireView().findViewById<RecyclerView>(R.id.recycler_item)!!
    private val tv_title get() = requireView().findViewById<TextView>(R.id.tv_title)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_shares_tools_choice_third_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initView()
        initAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Bottom-aligned, undimmed and transparent window; outside touches and back do not cancel it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window ?: throw NullPointerException()
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.dimAmount = 0f
        dialog.window ?: throw NullPointerException()
        dialog.window!!.attributes = attributes
        dialog.window ?: throw NullPointerException()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    /**
     * Once the dialog holds its content, removes decor padding and sets full width with content
     * height.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initListener() {
        tv_close.setOnClickListener {
            closeDialog()
        }

        tv_confirm.setOnClickListener {
            confirmDialog()
        }


    }

    private fun initAdapter() {
        recycler_item.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recycler_item.setHasFixedSize(true)
        recycler_item.adapter = mAdapter

        // Only option 0 is ever shown.
        if (!itemDataList.isNullOrEmpty()) {
            setAdapterData(itemDataList[0]?.items, 0)
        }
    }

    private fun setAdapterData(list: MutableList<ContentItemThird>?, position: Int) {
        // The adapter works on copies, so choices only reach the items on confirm
        var itemList = tempListMap[position]
        // An empty stored list is rebuilt. A null list shows an empty list without storing
        // anything.
        if (itemList.isNullOrEmpty()) {
            itemList = mutableListOf<ContentItemThird>()
            if (list != null) {
                itemList.addAll(ArrayList<ContentItemThird>().apply {
                    list.forEach {
                        this.add(it.copy())
                    }
                })
                tempListMap[position] = itemList
            }
        }
        mAdapter.setNewData(itemList)
        // Passes the option's isSingleChoice result to setMultiSelect, or false when the option is
        // null.
        mAdapter.setMultiSelect(itemDataList[position]?.isSingleChoice() ?: false)
    }

    private fun initView() {
        // This parses as (itemData ?: return) != null, so a null entry returns before setting the
        // title.
        if (itemData ?: return != null) {
            tv_title.text = itemData!!.indexName
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    private fun confirmDialog() {
        // With no options nothing can be picked, so the listener gets false.
        if ((itemData?.options ?: null) == null || itemData!!.options!!.isEmpty()) {
            mOnCallBack?.onChoiceResult(false)
            dismiss()
        } else {
            var isCheck = false
            // Copy the temporary choices back onto the original items
            itemDataList.forEachIndexed { index, second ->
                val list = tempListMap[index]
                // Only option 0 has copies, so it takes the picked state, while other options keep
                // their own isChoice and still count. For example, a chosen item in option 1 makes
                // the result true even if nothing is picked in the list. Every option and its
                // items must be non-null here.
                second?.items!!.forEachIndexed { index, third ->
                    val temp = list?.get(index)
                    if (temp != null) {
                        third.isChoice = temp.isChoice
                        if (third.isChoice) {
                            isCheck = true
                        }
                    } else {
                        if (third.isChoice) {
                            isCheck = true
                        }
                    }
                }
            }
            // The entry's flag is set to the result before the listener is told, and then the
            // dialog closes.
            itemData?.isChoice = isCheck
            mOnCallBack?.onChoiceResult(isCheck)
            dismiss()
        }
    }

    /**
     * Must run before the view is created; the options are added by reference, so confirm changes
     * the caller's items.
     */
    fun setDataList(itemData: ContentItemFirst?) {
        this.itemData = itemData
        if (itemData != null && itemData.options != null) {
            itemDataList.addAll(itemData.options!!)
        }

    }

    fun setOnCallBack(onCallBack: OnCallBack) {
        mOnCallBack = onCallBack
    }

    interface OnCallBack {
        //选择完成后回调
        fun onChoiceResult(isCheck: Boolean)
    }

}
