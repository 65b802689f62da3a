/*
 * Shows a bottom-anchored panel that cannot be cancelled, where the user picks options under one
 * FundToolsNewSecondOption and is told through OnCallBack whether anything ended up chosen.
 * setDataList must run before the view is created, because onViewCreated builds the indicator and
 * grid from itemDataList once. Clicks change the items made by copy() in setAdapterData, which are
 * kept per tab in tempListMap. confirmDialog writes their isChoice back into itemDataList, whose
 * elements are the option's own threeChilds, while closing leaves those originals untouched.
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltavia.R
import com.seltavia.adapter.fund_tools.newf.FundToolsNewFilterItemAdapter
import com.seltavia.util.JumpRouter
import com.seltavia.util.ObjectStore
import com.seltavia.util.WindowUtils
import com.seltavia.model.fund_tools.newf.FundToolsNewSecondOption
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption
import com.seltavia.model.shares_tools.FundOptionPermissionData
import com.seltavia.widget.divider.GridSpacingItemDecoration
import com.seltavia.widget.indicator.custom.CustomNavigator
import com.seltavia.widget.indicator.custom.Custom01NavigatorAdapter
import com.seltavia.widget.utils.DensityUtil

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 分类筛选面板
 */
class FundToolsNewChoiceOneDialog : DialogFragment() {
    private var itemData : FundToolsNewSecondOption? = null  //一级分类
    private val mAdapter = FundToolsNewFilterItemAdapter()
    private var itemDataList = mutableListOf<FundToolsNewThirdOption>() //二级分类
    /**
     * Working copies shown in the grid, keyed by tab position. Key 0 holds copies of itemDataList
     * itself for the common type; otherwise each key holds copies of that tab's fourChilds.
     * Entries persist across tab switches, so earlier picks survive until confirm or close.
     */
    private var tempListMap = mutableMapOf<Int, MutableList<FundToolsNewThirdOption>>()
    /**
     * Receives the confirm result; stays null unless setOnCallBack is called, in which case
     * results are dropped.
     */
    private var mOnCallBack : OnCallBack? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fund_tools_new_choice_one, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Clears the decor padding so the content spans the full width set by setLayout
                // below; with BOTTOM gravity from onCreateDialog the panel sits flush at the
                // screen bottom.
                window.decorView?.setPadding(0, 0, 0, 0)
            }
        }

        this.dialog?.window?.let {
            it.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog!!.window
        val params = window!!.attributes
        // Anchors the window to the bottom; dimAmount 0 leaves the content behind undimmed, and
        // the transparent background lets the layout draw its own shape.
        params.gravity = Gravity.BOTTOM
        params.dimAmount = 0f
        dialog.window!!.attributes = params
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Neither outside taps nor the back key dismiss it, so tv_close and tv_confirm are the
        // only exits.
        dialog.setCanceledOnTouchOutside(false) //dialog外不可点
        isCancelable = false //禁用返回键

        return dialog
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initIndicator must see a filled itemDataList before initAdapter picks the first data
        // set; all four steps rely on setDataList having run.
        initListener()
        initIndicator()
        initView()
        initAdapter()
    }

    private fun initAdapter() {
        // Two-column vertical grid with 8dp spacing between cells.
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.layoutManager = GridLayoutManager(requireContext(),2, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.addItemDecoration(
            GridSpacingItemDecoration(2, DensityUtil.instance.dp2px(8f),false)
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_item)!!.adapter = mAdapter
        // A click only ever sets isChoice to true on the working copy and refreshes that cell with
        // the "refresh" payload; an already chosen item is left as is.
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = mAdapter.getItem(position)
                item!!.run {
                    if (isNeedCheckOptionPermission()){
                        // Permission data is looked up in ObjectStore under the key from
                        // getOptionPermissionKey; fundTypeOptionParam must be non-null here or the
                        // !! throws.
                        val optionPermission = ObjectStore.getInstance().get(getOptionPermissionKey(fundTypeOptionParam!!)) as FundOptionPermissionData?
                        optionPermission?.run {
                            if (hasPermission()){
                                if (!isChoice) {
                                    isChoice = true
                                    mAdapter.notifyItemChanged(position, "refresh")
                                }
                            }else{
                                // Without permission the item stays unchosen and a prompt is shown
                                // instead.
                                showPermissionDialog(optionPermission)
                            }
                        }?: run {
                            // No stored permission entry for this key means the item is chosen as
                            // if no check were needed.
                            if (!isChoice){
                                isChoice = true
                                mAdapter.notifyItemChanged(position, "refresh")
                            }
                        }
                    }else{
                        if (!isChoice){
                            isChoice = true
                            mAdapter.notifyItemChanged(position, "refresh")
                        }
                    }
                }
            }
        })
        // For the common type the grid starts with itemDataList under key 0; otherwise it starts
        // with the first tab's fourChilds, also under key 0, matching the tab index. itemData is
        // non-null here because only setDataList fills itemDataList.
        if (itemDataList.isNotEmpty()){
            if (itemData!!.isTypeCommon()){
                setAdapterData(itemDataList, 0)
            }else{
                setAdapterData(itemDataList[0].fourChilds, 0)
            }
        }
    }

    private fun initIndicator() {
        // Tabs appear only for a non-null option that is not of common type; otherwise the
        // indicator is hidden and the grid shows one flat list.
        if (itemData != null && !itemData!!.isTypeCommon()){
            WindowUtils.setVisibilityIfChanged(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), View.VISIBLE)
            val commonNavigator = CustomNavigator(context)
            commonNavigator.isSmoothScroll = false
            commonNavigator.setAdjustMode(false)
            commonNavigator.isEnablePivotScroll = true
            val builder =  Custom01NavigatorAdapter(16f, 16f,
                Color.parseColor("#071131"), Color.parseColor("#64697F"),
                6, 30,
                Color.parseColor("#FFBA00"),Color.parseColor("#FFBA00"),3f
            )
            builder.setYOffset(DensityUtil.instance.dp2px(11f).toFloat())
            builder.setMode(2)
            builder.setOnTabSameClick(object : Custom01NavigatorAdapter.OnTabCallBack{
                override fun onTabClick(position: Int) {
                    // Switching tab swaps the grid to that tab's working copies, creating them on
                    // the first visit.
                    setAdapterData(itemDataList[position].fourChilds, position)
                    requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.c(position)
                }

                override fun onTabCount(): Int {
                    return itemDataList.size
                }

                override fun onTabIconShow(position: Int): Boolean {
                    // The tab icon is shown only for entries of course type.
                    return itemDataList[position].isTypeCourse()
                }

                override fun onTabTitle(position: Int): String {
                    return itemDataList[position].fundTypeName?: ""
                }

            })
            commonNavigator.adapter = builder
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.navigator = commonNavigator
        }else{
            WindowUtils.setVisibilityIfChanged(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), View.GONE)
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

    /**
     * Dismisses without touching itemDataList or calling OnCallBack, so unconfirmed picks are
     * discarded.
     */
    private fun closeDialog() {
       dismiss()
    }

    /**
     * The result is false when itemData is null or has no threeChilds. Otherwise it is true if any
     * item has isChoice set after merging, and the same value is stored on itemData.isChoice
     * before the callback and dismiss.
     */
    private fun confirmDialog() {
        var hasChoice = false
        itemData?.run {
            if (!threeChilds.isNullOrEmpty()){
                if (isTypeCommon()){
                    // Common type: each item of itemDataList takes isChoice from the copy at the
                    // same index in tempListMap[0]; if that entry is missing, the originals keep
                    // their own state.
                    val fourChilds: MutableList<FundToolsNewThirdOption>? = tempListMap[0]
                    itemDataList.forEachIndexed { index, fourChild ->
                        fourChilds?.get(index)?.let {
                            fourChild.isChoice = it.isChoice
                        }
                        if (fourChild.isChoice){
                            hasChoice = true
                        }
                    }
                }else{
                    // Each tab's copies in tempListMap[index] are merged into that tab's
                    // fourChilds. Example: with three tabs where only tabs 0 and 2 were opened,
                    // tab 1 keeps its original isChoice values, and these still count towards
                    // hasChoice.
                    itemDataList.forEachIndexed { index, threeChild ->
                        val fourChilds = tempListMap[index]
                        // fourChilds of every tab must be non-null, or the !! throws.
                        threeChild.fourChilds!!.forEachIndexed { index, fourChild ->
                            fourChilds?.get(index)?.let {
                                fourChild.isChoice = it.isChoice
                            }
                            if (fourChild.isChoice){
                                hasChoice = true
                            }
                        }
                    }
                }
                isChoice = hasChoice
                mOnCallBack?.onChoiceResult(hasChoice)
                dismiss()
            }else{
                mOnCallBack?.onChoiceResult(false)
                dismiss()
            }
        }?: run {
            mOnCallBack?.onChoiceResult(false)
            dismiss()
        }
    }

    private fun initView() {
        itemData?.run {
            requireView().findViewById<TextView>(R.id.tv_title)!!.text = fundTypeName
        }
    }

    // 更新tab数据
    private fun setAdapterData(
        fourChilds: MutableList<FundToolsNewThirdOption>?,
        position: Int
    ) {
        // Reuses the tab's copies when present and non-empty; otherwise builds them with copy() of
        // each item. A null fourChilds leaves the map unchanged and shows an empty list; an empty
        // one is stored but rebuilt on each visit.
        var tempFourChilds = tempListMap[position]
        if (tempFourChilds.isNullOrEmpty()){
            tempFourChilds = mutableListOf()
            fourChilds?.run {
                tempFourChilds.addAll(map { it.copy() })
                tempListMap[position] = tempFourChilds
            }
        }
        // The adapter gets the same list object held in tempListMap, so confirmDialog sees the
        // items that clicks change.
        mAdapter.setNewData(tempFourChilds)
    }
    fun setOnCallBack(callBack : OnCallBack){
        mOnCallBack = callBack
    }
    /**
     * Appends rather than replaces, so calling it twice duplicates entries in itemDataList; a null
     * option or null threeChilds adds nothing.
     */
    fun setDataList(secondOption: FundToolsNewSecondOption?){
        itemData = secondOption
        itemData?.threeChilds?.run {
            this@FundToolsNewChoiceOneDialog.itemDataList.addAll(this)
        }
    }
    interface OnCallBack{
        fun onChoiceResult(hasChoice: Boolean)
    }
    /**
     * 获取权限key
     */
    private fun getOptionPermissionKey(fundTypeOptionParam: String): String {
        return ObjectStore.getInstance()
            .formatString("fund_tools_option_permission:%s", fundTypeOptionParam)
    }
    /**
     * 展示权限弹窗
     */
    private fun showPermissionDialog(data: FundOptionPermissionData?) {
        data?.run {
            // The VIP case shows the no-VIP popup with an empty callback. Otherwise a two-button
            // tip is shown: its right button routes using jumpParam and its left button does
            // nothing.
            if (data.isVipDialog()){
                CommonDialog.showPopupNoVipDialog(context, R.mipmap.bg_no_vip_tips,
                    R.mipmap.icon_vip_confirm) {

                }
            }else{
                CommonDialog.showTipForBusDoubleBtnForCallback(
                    context,
                    "暂无权限",
                    dialogContent ?: "",
                    "取消",
                    "前往",
                    object : CommonDialog.CallbackListener {
                        override fun onLeftClick() {}

                        override fun onRightClick() {
                            JumpRouter.jumpByJson(context, jumpParam)
                        }
                    })
            }
        }
    }
}
