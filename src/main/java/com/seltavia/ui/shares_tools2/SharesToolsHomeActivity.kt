/*
 * Runs the stock screening home screen. It loads filter groups from a view model into a list in
 * which each group follows its own title row, and it opens a choice dialog for each tapped
 * indicator. Chosen indicators are kept in selectedFirsts, keyed by indexName. The reset and
 * result buttons both go through applyFilter: reset clears every choice flag, while the result
 * button gathers the chosen item codes into selectedCodes and requests a match count, whose
 * observer opens the result list with those same codes. VIP, course and whitelist flags loaded at
 * startup go into UserSession and ObjectStore, and onItemClicked reads them back to gate
 * indicators that need VIP.
 */
package com.seltavia.ui.shares_tools2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.shares_tools.SharesToolsHomeAdapter
import com.seltavia.adapter.shares_tools.SharesToolsHomeContentFirstAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.h.tracking.TrackingEvents
import com.seltavia.mvvm.viewmodel.fundtools.newfund.VipCommentViewModel
import com.seltavia.model.learn.common.CommonData
import com.seltavia.model.shares_tools.ContentItemFirst
import com.seltavia.model.shares_tools.SharesToolIndexData
import com.seltavia.model.shares_tools.SharesToolQueryCountData
import com.seltavia.model.shares_tools.SharesToolsHomeItemTitle
import com.seltavia.model.shares_tools.UserHasSharesToolsPermission
import com.seltavia.model.vip.VipInfoData
import com.seltavia.net.rx_net.livenet.LiveResource
import com.seltavia.net.rx_net.livenet.ResourceStatus
import com.seltavia.ui.base.BaseActivity
import com.seltavia.util.LookupTable
import com.seltavia.util.LogUtil
import com.seltavia.util.ObjectStore
import com.seltavia.util.SafeLogger
import com.seltavia.util.UserSession
import com.seltavia.viewmodel.sharestools.SharesToolPermissionViewModel
import com.seltavia.viewmodel.sharestools.SharesToolSearchViewModel
import com.seltavia.widget.ICTCustomButton
import com.seltavia.widget.dialog.CommonDialog
import com.seltavia.widget.dialog.SharesToolsChoiceOneDialog
import com.seltavia.widget.dialog.SharesToolsChoiceThirdDialog
import com.seltavia.widget.dialog.SharesToolsChoiceTwoDialog
import com.seltavia.widget.function.SharesToolsSearchView
import com.seltavia.widget.utils.DensityUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Setup starts in initView2, which the base activity is expected to call; refreshData runs again
 * on every onRestart.
 */
class SharesToolsHomeActivity : BaseActivity<CourseMarker>() {

    /**
     * The three view models stay null until observeViewModels assigns them, so the !! uses inside
     * that method depend on it running first.
     */
    private var shareToolsViewModel: SharesToolSearchViewModel? = null
    private var vipViewModel: VipCommentViewModel? = null
    private var permissionViewModel: SharesToolPermissionViewModel? = null

    /**
     * Built in initData, which must run before bindIndexData; while this is null, every group gets
     * the default title icon.
     */
    private var iconMapper: LookupTable<String?>? = null
    /**
     * Set by the no-VIP dialog when it closes, and consumed once in refreshData so VIP info is
     * reloaded only after that dialog was shown.
     */
    private var needRefresh = false

    /**
     * The adapter holds this same list, so bindIndexData mutates it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private val items = mutableListOf<MultiItemEntity>()
    private val adapter = SharesToolsHomeAdapter<MultiItemEntity>(items)

    /**
     * Holds the indicators that currently have a selection, keyed by indexName. Re-selecting the
     * same indicator overwrites its entry rather than adding a second one.
     */
    private val selectedFirsts = mutableMapOf<String?, ContentItemFirst>()
    /**
     * Rebuilt from scratch on each applyFilter call and passed by reference to the result list, so
     * it must not be cleared between the count request and the count response.
     */
    private val selectedCodes = arrayListOf<String?>()

    /**
     * Derives the result button's label and clickability only from whether any indicator is
     * selected, so every change to selectedFirsts must be followed by a call here.
     */
    private fun refreshResultButton() {
        LogUtil.debug("checkBtnStatus--" + selectedFirsts.size)
        if (selectedFirsts.isEmpty()) {
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setText("请添加筛选条件")
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setClickable(
                11,
                false
            )
        } else {
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setText("查看结果")
            findViewById<ICTCustomButton>(R.id.ict_result)!!.setClickable(
                1,
                true
            )
        }
    }

    /**
     * With confirm true, collects the codes of chosen items and asks for a count. With false,
     * clears all choice flags and forgets the selections. When nothing is selected it returns at
     * once, leaving both the codes and the button unchanged.
     */
    private fun applyFilter(confirm: Boolean) {
        if (selectedFirsts.isEmpty()) {
            return
        }
        // Cleared before the walk so that codes from an earlier confirm do not pile up. Because
        // this runs before the branch, the reset path also empties the list.
        selectedCodes.clear()
        // For example, two selected indicators of types 1 and 3, each with one chosen item, leave
        // two codes in selectedCodes. An indicator whose type falls outside 1 to 4 adds nothing.
        for ((key, value) in selectedFirsts) {
            when (value.type) {
                1 -> processTypeOne(key, value, confirm)
                2 -> processTypeTwo(key, value, confirm)
                3 -> processTypeThree(key, value, confirm)
                4 -> processTypeFour(key, value, confirm)
            }
        }
        if (confirm) {
            // The navigation to the result list happens later, in the count observer, and only if
            // the response has exceed 0 and a positive searchCount.
            shareToolsViewModel?.loadSecondQueryCount(selectedCodes)
        } else {
            // Flags on the items were already reset by the type handlers, so after clearing the
            // map the whole list is redrawn to drop their highlighted state.
            selectedFirsts.clear()
            refreshResultButton()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 是否满足 能看课的逻辑
     */
    private fun saveStockCourseFlag(commonData: CommonData?) {
        if (commonData != null) {
            ObjectStore.getInstance()
                .put("user_has_stock_course", commonData.hasStockCourse())
        }
    }

    /**
     * 是否在选股工具白名单中
     */
    private fun savePermissionFlag(permission: UserHasSharesToolsPermission?) {
        if (permission != null) {
            ObjectStore.getInstance()
                .put("user_has_stock_white_list", permission.isShowShareTools())
        }
    }

    /**
     * Reads only the first option group of the indicator. The parent's isChoice is reset only when
     * that group has items, so an indicator with empty items keeps its flag on reset.
     */
    private fun processTypeOne(key: String?, value: ContentItemFirst?, isConfirm: Boolean) {
        if (value != null) {
            if (!value.options.isNullOrEmpty()) {
                if (!value.options!![0].items.isNullOrEmpty()) {
                    for (item in value.options!![0].items!!) {
                        if (item.isChoice) {
                            if (isConfirm) {
                                selectedCodes.add(item.itemCode)
                            } else {
                                item.isChoice = false
                            }
                        }
                    }
                    if (!isConfirm) {
                        value.isChoice = false
                    }
                }
            }
        }
    }

    /**
     * Walks every option group. It resets item and indicator flags but never the option-level
     * isChoice, and it requires each option's items to be non-null.
     */
    private fun processTypeTwo(key: String?, value: ContentItemFirst?, isConfirm: Boolean) {
        if (value != null && !value.options.isNullOrEmpty()) {
            for (item in value.options!!) {
                for (item1 in item.items!!) {
                    if (item1.isChoice) {
                        if (isConfirm) {
                            selectedCodes.add(item1.itemCode)
                        } else {
                            item1.isChoice = false
                        }
                    }
                }
            }
            if (!isConfirm) {
                value.isChoice = false
            }
        }
    }

    /**
     * Same walk as type two, but on reset it also clears each option's own isChoice before
     * clearing its items.
     */
    private fun processTypeThree(key: String?, value: ContentItemFirst?, isConfirm: Boolean) {
        if (value != null && !value.options.isNullOrEmpty()) {
            for (item in value.options!!) {
                val itemList = item.items
                if (!isConfirm && item.isChoice) {
                    item.isChoice = false
                }

                for (item1 in itemList!!) {
                    if (item1.isChoice) {
                        if (isConfirm) {
                            selectedCodes.add(item1.itemCode)
                        } else {
                            item1.isChoice = false
                        }
                    }
                }
            }
            if (!isConfirm) {
                value.isChoice = false
            }
        }
    }

    /**
     * Steps are the same as processTypeThree: option flags are cleared on reset, and item codes
     * are gathered on confirm.
     */
    private fun processTypeFour(key: String?, value: ContentItemFirst?, isConfirm: Boolean) {
        if (value != null && !value.options.isNullOrEmpty()) {
            for (item in value.options!!) {
                val itemList = item.items
                if (!isConfirm && item.isChoice) {
                    item.isChoice = false
                }

                for (item1 in itemList!!) {
                    if (item1.isChoice) {
                        if (isConfirm) {
                            selectedCodes.add(item1.itemCode)
                        } else {
                            item1.isChoice = false
                        }
                    }
                }
            }
            if (!isConfirm) {
                value.isChoice = false
            }
        }
    }

    /**
     * An equity identity takes priority and gives state 1; otherwise a non-empty validateDate
     * gives 3 and anything else gives 2. A null result leaves the session state untouched.
     */
    private fun updateUserLevel(info: VipInfoData?) {
        if (info == null) {
            return
        }

        if (info.isEquityIdentity) {
            UserSession.getInstance().vipState = 1
        } else if (!TextUtils.isEmpty(info.validateDate)) {
            UserSession.getInstance().vipState = 3
        } else {
            UserSession.getInstance().vipState = 2
        }

    }

    /**
     * The grid and clear callbacks registered here are how dialog choices and adapter-side clears
     * reach selectedFirsts.
     */
    private fun setupRecycler() {
        findViewById<RecyclerView>(R.id.recycler_parameter)!!.setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recycler_parameter)!!.setHasFixedSize(false)
        findViewById<RecyclerView>(R.id.recycler_parameter)!!.setAdapter(adapter)

        adapter?.setOnGridItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
                view: View,
                position: Int
            ) {
                onItemClicked(adapter, view, position)
            }
        })

        adapter?.setOnCallBack(object : SharesToolsHomeContentFirstAdapter.OnClearListener {
            override fun onCleared(item: ContentItemFirst) {
                // A clear made inside the adapter removes the indicator by indexName, so the map
                // and the button stay in step with the list.
                getSelectedFilters().remove(item.indexName)
                refreshResultButton()
            }
        })

        // The blank footer adds 20dp of space at the end of the list, converted to pixels for the
        // device.
        val footerView = View(this)
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.instance.dp2px(20.0f)
        )
        adapter!!.addFooterView(footerView)
    }

    /**
     * The search box opens a separate search screen; its text field is made non-editable in
     * initView.
     */
    private fun setupListeners() {
        findViewById<SharesToolsSearchView>(R.id.view_search)!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                TrackingEvents.INSTANCE.trackSearchClick()
                SharesToolsSearchActivity.launcher.start(this@SharesToolsHomeActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // 重置
        findViewById<ICTCustomButton>(R.id.ict_reset)!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // Reset is the only path that clears selections in bulk.
                applyFilter(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // 查看结果
        findViewById<ICTCustomButton>(R.id.ict_result)!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                TrackingEvents.INSTANCE.trackFilterClick()
                // The result button only requests a count here; navigation waits for the count
                // observer.
                applyFilter(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun setupToolbar() {
        setStatusBarBackground(true, R.color.status_bar)
        setNavigateTitleAndBack("选股工具", true)
        val bgColor = ContextCompat.getColor(this, R.color.status_bar)
        setNavigateBackgroundColor(bgColor)
    }

    /**
     * Creates the view models, attaches all observers, and then fires the four initial requests,
     * so every response lands in a handler already registered on this activity.
     */
    private fun observeViewModels() {
        shareToolsViewModel = ViewModelProvider(this)?.get(
            SharesToolSearchViewModel::class.java)
        vipViewModel = ViewModelProvider(this)?.get(
            VipCommentViewModel::class.java)
        permissionViewModel = ViewModelProvider(this)?.get(
            SharesToolPermissionViewModel::class.java)
        shareToolsViewModel!!.getSecondIndexData().observe(this, object : Observer<LiveResource<SharesToolIndexData?>> {
            override fun onChanged(resource: LiveResource<SharesToolIndexData?>) {
                if (resource?.status === ResourceStatus.SUCCESS) {
                    bindIndexData(resource.data)
                }
            }
        })
        shareToolsViewModel!!.getSecondQueryCountData().observe(this, object : Observer<LiveResource<SharesToolQueryCountData?>?> {
            override fun onChanged(
                resource: LiveResource<SharesToolQueryCountData?>?
            ) {
                // A LOADING status shows the spinner, and any other status, including failure or a
                // null resource, hides it.
                if (resource?.status === ResourceStatus.LOADING) {
                    showLoading()
                } else {
                    hideLoading()
                    if (resource?.status === ResourceStatus.SUCCESS) {
                        resource.data?.let {
                            // With exceed 0 and searchCount 3, the result list opens with the
                            // current codes. With exceed 0 and searchCount 0, only a message is
                            // logged. A non-zero exceed logs the count instead of navigating.
                            if (it.exceed == 0) {
                                if (it.searchCount > 0) {
                                    SharesToolsSharesListActivity.companion.startWithCodes(this@SharesToolsHomeActivity, getSelectedCodes())
                                } else {
                                    SafeLogger.logInfoMessage("没有符合条件的股票,请重新筛选")
                                }
                            } else {
                                SafeLogger.logInfoMessage("筛选结果数:" + it.searchCount + ",  大于100!结果过多请继续筛选.")
                            }
                        }
                    }
                }
            }
        })
        vipViewModel!!.getVipInfoLiveData().observe(this, object : Observer<LiveResource<VipInfoData?>?> {
            override fun onChanged(resource: LiveResource<VipInfoData?>?) {
                if (resource?.status === ResourceStatus.SUCCESS) {
                    updateUserLevel(resource.data)
                }
            }
        })
        vipViewModel!!.getCommonActionLiveData().observe(this, object : Observer<LiveResource<CommonData?>?> {
            override fun onChanged(resource: LiveResource<CommonData?>?) {
                if (resource?.status === ResourceStatus.SUCCESS) {
                    saveStockCourseFlag(resource.data)
                }
            }
        })
        permissionViewModel!!.getPermissionData().observe(this, object : Observer<LiveResource<UserHasSharesToolsPermission?>?> {
            override fun onChanged(resource: LiveResource<UserHasSharesToolsPermission?>?) {
                if (resource?.status === ResourceStatus.SUCCESS) {
                    savePermissionFlag(resource.data)
                }
            }
        })
        // The index request fills the list, and the other three only store flags that later gate
        // taps on indicators.
        shareToolsViewModel!!.loadSecondIndex()
        vipViewModel!!.loadVipInfo()
        vipViewModel!!.loadCommonData() // 是否有 看课的权利
        permissionViewModel!!.loadPermission()
    }

    /**
     * Each group adds a title row followed by the group itself, so 3 groups give 6 entries, not
     * counting header and footer. A null data or bodyList leaves the list empty after clearing it.
     */
    private fun bindIndexData(data: SharesToolIndexData?) {
        items.clear()
        if (null != data) {
            val indexDataList = data.bodyList
            if (null != indexDataList) {
                for (item in indexDataList) {
                    val itemTitle = SharesToolsHomeItemTitle()
                    itemTitle.indexName = (item.groupName)

                    // Group names not in the table, or a mapper that is still null, fall back to
                    // the default title icon.
                    itemTitle.iconResId = (iconMapper?.valueOf(item.groupName) ?: R.mipmap.ict_icon_shares_title)
                    items.add(itemTitle)

                    items.add(item)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The tapped entry is cast straight to ContentItemFirst, so this handler relies on the grid
     * listener firing only for indicator entries, never for title rows.
     */
    private fun onItemClicked(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View, position: Int) {
        val itemFirst = adapter.getItem(position) as ContentItemFirst

        TrackingEvents.INSTANCE.trackIndicatorClick(itemFirst.indexName ?: "")

        // The flags are null until their requests succeed, and null counts as false. For example,
        // a non-VIP user whose course and whitelist requests have not yet returned gets noVip
        // true.
        val hasStockCourse =
            ObjectStore.getInstance().get("user_has_stock_course") as Boolean?
        val hasStockWhiteList =
            ObjectStore.getInstance().get("user_has_stock_white_list") as Boolean?
        val noVip =
            !UserSession.getInstance().isVip() && hasStockCourse != true && hasStockWhiteList != true

        // 是否需要 vip
        if (itemFirst.isNeedVip() && noVip) {
            CommonDialog.showPopupNoVipDialog(
                this@SharesToolsHomeActivity,
                R.mipmap.ditu,
                R.mipmap.dialog_tips_shares_tools_no_vip,
                object : CommonDialog.NoVipPopupListener {
                    override fun OnDismissListener(type: Int) {
                        // Marks a pending VIP reload, which runs in refreshData the next time the
                        // activity restarts.
                        this@SharesToolsHomeActivity.setRefreshPending(true)
                    }
                })
            return
        }
        // 根据类型 来进行不同的相应动作
        when (itemFirst.type) {
            1, 2 -> showChoiceOneDialog(adapter, view, position, itemFirst)
            3 -> showChoiceTwoDialog(adapter, view, position, itemFirst)
            4 -> showChoiceThreeDialog(adapter, view, position, itemFirst)
        }
    }

    /**
     * All three dialog helpers follow the same contract: the dialog edits the indicator's flags,
     * and its callback redraws that row and adds it to or removes it from selectedFirsts.
     */
    private fun showChoiceOneDialog(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
        view: View,
        position: Int,
        itemFirst: ContentItemFirst
    ) {
        val dialog: SharesToolsChoiceOneDialog = SharesToolsChoiceOneDialog()
        dialog.setDataList(itemFirst)
        dialog.setOnCallBack(object : SharesToolsChoiceOneDialog.OnCallBack {
            override fun onChoiceResult(isChoice: Boolean) {
                // The "refresh" payload asks for a partial rebind of this row only, instead of a
                // full redraw.
                adapter.notifyItemChanged(position, "refresh")
                if (isChoice) {
                    getSelectedFilters().put(itemFirst.indexName, itemFirst)
                } else {
                    getSelectedFilters().remove(itemFirst.indexName)
                }
                refreshResultButton()
            }
        })
        dialog.show(this@SharesToolsHomeActivity.getSupportFragmentManager(), "SharesToolsChoiceOneDialog")
    }

    private fun showChoiceThreeDialog(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
        view: View?,
        position: Int,
        itemFirst: ContentItemFirst
    ) {
        // Handles type 4 indicators, as routed from onItemClicked.
        val dialog = SharesToolsChoiceThirdDialog()
        dialog.setDataList(itemFirst)
        dialog.setOnCallBack(object : SharesToolsChoiceThirdDialog.OnCallBack {
            override fun onChoiceResult(isChoice: Boolean) {
                adapter.notifyItemChanged(position, "refresh")
                if (isChoice) {
                    getSelectedFilters().put(itemFirst.indexName, itemFirst)
                } else {
                    getSelectedFilters().remove(itemFirst.indexName)
                }
                refreshResultButton()
            }
        })
        dialog.show(this@SharesToolsHomeActivity.getSupportFragmentManager(), "SharesToolsChoiceThirdDialog")
    }

    private fun showChoiceTwoDialog(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
        view: View?,
        position: Int,
        itemFirst: ContentItemFirst
    ) {
        // Handles type 3 indicators, as routed from onItemClicked.
        val dialog: SharesToolsChoiceTwoDialog = SharesToolsChoiceTwoDialog()
        dialog.setDataList(itemFirst)
        dialog.setOnCallBack(object : SharesToolsChoiceTwoDialog.OnCallBack {
            override fun onChoiceResult(isChoice: Boolean) {
                adapter.notifyItemChanged(position, "refresh")
                if (isChoice) {
                    getSelectedFilters().put(itemFirst.indexName, itemFirst)
                } else {
                    getSelectedFilters().remove(itemFirst.indexName)
                }
                refreshResultButton()
            }
        })
        dialog.show(this@SharesToolsHomeActivity.getSupportFragmentManager(), "SharesToolsChoiceTwoDialog")
    }

    /**
     * initData must come before observeViewModels so the icon table exists when data arrives, and
     * initView adds the header before setupRecycler attaches the adapter.
     */
    override fun initView2() {
        setupToolbar()
        initData()
        initView()
        setupListeners()
        setupRecycler()
        observeViewModels()
    }

    /**
     * Maps each group name to a title icon for bindIndexData; names not listed resolve to the
     * default icon set at the end.
     */
    private fun initData() {
        val builder = LookupTable.Builder<String?>()
        builder.put("股票范围", R.mipmap.select_share_gpfw_add)
        builder.put("基础信息", R.mipmap.ict_icon_shares_title)
        builder.put("财务状况", R.mipmap.ict_ic_financial_status)
        builder.put("估值水平", R.mipmap.ict_icon_valuation_level)
        builder.put("行情表现", R.mipmap.ict_icon_line)
        builder.put("市值与股东", R.mipmap.ict_icon_bond)
        builder.put("技术指标", R.mipmap.ict_icon_technical_indicators)
        builder.setDefault(true, R.mipmap.ict_icon_shares_title)
        iconMapper = builder.build()
    }

    /**
     * The header is inflated without a parent and added to the adapter, so it scrolls with the
     * list above the filter groups.
     */
    private fun initView() {
        // 顶部搜索框的显示与处理
        findViewById<SharesToolsSearchView>(R.id.view_search)!!.setEditEditable(false)

        val headerView =
            getLayoutInflater().inflate(R.layout.header_shares_tool_header, null)
        adapter.addHeaderView(headerView)

        headerView.findViewById<RelativeLayout>(R.id.rl_my_select_share)!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                TrackingEvents.INSTANCE.trackMyStrategyClick()
                SharesToolsUserStockListActivity.companion.start(this@SharesToolsHomeActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // 自选股
        headerView.findViewById<RelativeLayout>(R.id.rl_self_select_share)!!
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    TrackingEvents.INSTANCE.trackOwnStockClick()
                    SharesToolsLoveListActivity.launcher.start(this@SharesToolsHomeActivity)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
    }

    override fun loadData() {
        super.loadData()
        // 页面打开的事件统计
        TrackingEvents.INSTANCE.trackStockPageView()
    }

    override fun getLayoutId(): Int {
        return R.layout.ict_activity_shares_tools
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * Returns the live map rather than a copy, so callers' put and remove calls change the
     * selection state directly.
     */
    fun getSelectedFilters(): MutableMap<String?, ContentItemFirst> {
        return selectedFirsts
    }

    /**
     * Runs the base refresh every time, but reloads VIP info only once per pending flag, and
     * clears the flag first.
     */
    override fun refreshData() {
        super.refreshData()
        if (needRefresh) {
            needRefresh = false
            vipViewModel?.loadVipInfo()
        }
    }

    /**
     * Returns the same list that the next applyFilter clears and refills.
     */
    fun getSelectedCodes(): ArrayList<String?> {
        return selectedCodes
    }

    fun setRefreshPending(refreshPendingVip: Boolean) {
        this.needRefresh = refreshPendingVip
    }

    /**
     * Runs refreshData when returning from another screen, which is when a VIP change made after
     * the no-VIP dialog gets picked up.
     */
    override fun onRestart() {
        super.onRestart()
        refreshData()
    }
}
