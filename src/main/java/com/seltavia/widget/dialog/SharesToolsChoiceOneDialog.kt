/*
 * Shows a bottom sheet where the user picks third-level items of one first-level entry, grouped by
 * its second-level options. The options appear as tabs only when there are at least two of them
 * and the entry's type is 2. A caller passes the entry with setDataList and a listener with
 * setOnCallBack before the view is created. onViewCreated then wires the buttons, builds the tabs,
 * fills the title and descriptions, and loads the first group into a two-column grid. Each group
 * is shown as copied items, kept per tab index in tempListMap, so picks stay there until confirm
 * writes them back onto the entry's own items and reports whether anything is chosen.
 */
package com.seltavia.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.shares_tools.SharesToolsHomeContentSecondAdapter
import com.seltavia.model.shares_tools.ContentItemFirst
import com.seltavia.model.shares_tools.ContentItemSecond
import com.seltavia.model.shares_tools.ContentItemThird
import com.seltavia.util.WindowUtils
import com.seltavia.widget.divider.GridSpacingItemDecoration
import com.seltavia.widget.indicator.custom.CustomNavigator
import com.seltavia.widget.indicator.custom.CustomNavigatorAdapter
import com.seltavia.widget.utils.DensityUtil
import android.widget.TextView
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 嵌套二级标签筛选dialog
 */
class SharesToolsChoiceOneDialog : DialogFragment() {
    /**
     * Shared by all tabs; setAdapterData swaps its data to the selected option's copies.
     */
    private val mAdapter = SharesToolsHomeContentSecondAdapter()

    private var mOnCallBack: OnCallBack? = null

    private var itemData: ContentItemFirst? = null

    /**
     * Filled only by setDataList from the entry's options, so index i here is tab i and key i in
     * tempListMap. addAll appends, so calling setDataList twice repeats the options.
     */
    private var itemDataList = mutableListOf<ContentItemSecond?>()

    /**
     * Per-tab working copies, keyed by index in itemDataList. Each is created the first time its
     * tab is shown and reused when the tab is shown again, so picks made on one tab survive
     * switching tabs.
     */
    private var tempListMap = mutableMapOf<Int, MutableList<ContentItemThird>>()

    /**
     * Each getter looks the view up anew through requireView, so these work only while the view
     * exists, and the !! throws if the layout lacks the id.
     */
    private val tv_close get() = requireView().findViewById<TextView>(R.id.tv_close)!!
    private val tv_confirm get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
    private val magic_indicator get() = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!
    private val recycler_item get() = requireView().findViewById<RecyclerView>(R.id.recycler_item)!!
    private val tv_desc get() = requireView().findViewById<TextView>(R.id.tv_desc)!!
    private val tv_desc_second get() = requireView().findViewById<TextView>(R.id.tv_desc_second)!!
    private val tv_title get() = requireView().findViewById<TextView>(R.id.tv_title)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_shares_tools_choice_one_dialog, container, false)
    }

    /**
     * Order matters here: initView sets tv_desc_second from the entry's intro, then initAdapter
     * loads tab 0, whose setAdapterData sets tv_desc_second again from that option's intro.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initIndicator()
        initView()
        initAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Pins the window to the bottom with no dimming and a transparent background, and turns off
     * cancelling by an outside touch or by back, so the user closes it with the close or confirm
     * button.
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
     * Runs once the dialog holds its content view; it drops the decor padding and sets full width
     * with content height so the sheet spans the screen width.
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

    private fun initIndicator() {
        // Tabs appear only for two or more options with type 2. For example, type 2 with 3 options
        // shows them, while a single option or type 1 hides them and the grid just shows option 0.
        // An empty list short-circuits before itemData is dereferenced.
        if (itemDataList.isEmpty() || itemDataList.size == 1 || itemData!!.type != 2) {
            WindowUtils.setVisibilityIfChanged(
                magic_indicator,
                View.GONE
            )
            return
        }
        WindowUtils.setVisibilityIfChanged(
            magic_indicator,
            View.VISIBLE
        )
        val navigator = CustomNavigator(context)
        navigator.isSmoothScroll = false
        // With at most 3 tabs they share the width; for example, 3 options fit and 4 scroll. The
        // same flag turns on title wrapping.
        navigator.isAdjustMode = itemDataList.size <= 3
        navigator.isEnablePivotScroll = true
        val adapter = CustomNavigatorAdapter(
            16f, 16f, Color.parseColor("#071131"), Color.parseColor("#64697F"),
            6, 30, Color.parseColor("#FFBA00"), Color.parseColor("#FFBA00"), 3f
        )
        adapter.setNeedTitleAutoWrap(navigator.isAdjustMode, DensityUtil.instance.dp2px(5f))
        adapter.setYOffset(DensityUtil.instance.dp2px(11f).toFloat())
        adapter.setMode(2)
        adapter.setOnTabSameClick(object : CustomNavigatorAdapter.OnTabCallBack {
            override fun onTabClick(index: Int) {
                // Switching tabs reloads the shared adapter with that tab's copies, then passes
                // the same index to c on the indicator.
                setAdapterData(itemDataList[index]?.items, index)
                magic_indicator.c(index)
            }

            override fun onTabCount(): Int {
                return itemDataList.size
            }

            override fun onTabTitle(index: Int): String {
                return itemDataList[index]?.title ?: ""
            }
        })
        navigator.adapter = (adapter)
        val mIndicator = magic_indicator
        mIndicator.setNavigator(navigator)
    }


    private fun initAdapter() {
        // Two columns with 8dp spacing between cells.
        recycler_item.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        recycler_item.setHasFixedSize(true)
        recycler_item.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtil.instance.dp2px(8f), false
            )
        )
        recycler_item.adapter = mAdapter

        // Only the first option loads at start; the others load when their tab is clicked.
        if (!itemDataList.isNullOrEmpty()) {
            setAdapterData(itemDataList[0]?.items, 0)
        }
    }

    private fun setAdapterData(list: MutableList<ContentItemThird>?, position: Int) {
        // The adapter works on copies, so choices only reach the items on confirm
        var itemList = tempListMap[position]
        // An empty stored list counts as missing and is rebuilt. If list is null, an empty list is
        // shown and nothing is stored, so an option whose items are null shows an empty grid each
        // time.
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
        // The second description follows the selected option's intro: hidden when it is null or
        // empty, shown otherwise.
        if (TextUtils.isEmpty(itemDataList[position]?.intro ?: "")) {
            WindowUtils.setVisibilityIfChanged(
                tv_desc_second,
                View.GONE
            )
        } else {
            WindowUtils.setVisibilityIfChanged(
                tv_desc_second,
                View.VISIBLE
            )
        }
        tv_desc_second.text = itemDataList[position]?.intro ?: ""
    }

    private fun initView() {
        // This parses as (itemData ?: return) != null, so a null entry returns early and leaves
        // the title and descriptions as inflated.
        if (itemData ?: return != null) {
            // With no entry intro, tv_desc is hidden and tv_desc_second shown; with one, tv_desc
            // shows it and tv_desc_second is hidden until setAdapterData sets it.
            if (itemData!!.intro.isNullOrEmpty()) {
                WindowUtils.setVisibilityIfChanged(
                    tv_desc,
                    View.GONE
                )
                WindowUtils.setVisibilityIfChanged(
                    tv_desc_second,
                    View.VISIBLE
                )
            } else {
                WindowUtils.setVisibilityIfChanged(
                    tv_desc,
                    View.VISIBLE
                )
                WindowUtils.setVisibilityIfChanged(
                    tv_desc_second,
                    View.GONE
                )
                tv_desc.text = itemData!!.intro
            }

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
            // isCheck becomes true if any item of any option ends up chosen. For example, if tab
            // 0's copies have nothing picked but an unopened tab 1 already had a chosen item, the
            // result is true.
            var isCheck = false
            // Copy the temporary choices back onto the original items
            itemDataList.forEachIndexed { index, second ->
                val list = tempListMap[index]
                // Copies are matched by position. An option with no entry in tempListMap was never
                // shown, so its items keep their own isChoice and still count. Each option and its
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
            // The entry's own flag is set to the result before the listener hears it, and then the
            // dialog closes.
            itemData?.isChoice = isCheck
            mOnCallBack?.onChoiceResult(isCheck)
            dismiss()
        }
    }

    /**
     * Must run before the view is created, since onViewCreated reads itemData and itemDataList.
     * The options are added by reference, so confirm updates the caller's objects.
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
