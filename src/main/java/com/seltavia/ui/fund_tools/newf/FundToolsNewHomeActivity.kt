/*
 * Drives a fund screening screen. Option groups from NewFundViewModel are flattened into
 * title-plus-option rows in a RecyclerView, and tapping an option opens a single- or two-level
 * choice dialog whose result is recorded in selectedOptions. The result button walks those options
 * to collect the chosen fund codes and asks the view model for matching funds, while the reset
 * button clears every choice flag and the map. Permission records fetched at start are cached in
 * ObjectStore under a per-option key and checked before a dialog opens. When the activity
 * restarts, refreshData reloads the header counters, and reloads the permission cache after a
 * permission prompt was handled.
 */
package com.seltavia.ui.fund_tools.newf

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltavia.R
import com.seltavia.adapter.fund_tools.newf.FundToolsNewHomeAdapter
import com.seltavia.adapter.fund_tools.newf.FundToolsNewHomeInnerAdapter
import com.seltavia.base.binding.CourseMarker
import com.seltavia.h.tracking.TrackingEvents
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundViewModel
import com.seltavia.mvvm.viewmodel.fundtools.newfund.VipCommentViewModel
import com.seltavia.model.fund_tools.newf.FundToolsNewData
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData
import com.seltavia.model.fund_tools.newf.FundToolsNewSecondOption
import com.seltavia.model.fund_tools.newf.FundToolsNewStrategyData
import com.seltavia.model.learn.common.CommonData
import com.seltavia.model.learn.learn_lesson.RecommendParam
import com.seltavia.model.shares_tools.FundOptionPermissionData
import com.seltavia.model.shares_tools.FundOptionPermissionListData
import com.seltavia.model.shares_tools.SharesToolsHomeItemTitle
import com.seltavia.model.vip.VipInfoData
import com.seltavia.net.rx_net.livenet.LiveResource
import com.seltavia.net.rx_net.livenet.ResourceStatus
import com.seltavia.ui.base.BaseActivity
import com.seltavia.util.DeviceInfo
import com.seltavia.util.JumpRouter
import com.seltavia.util.LogUtil
import com.seltavia.util.LookupTable
import com.seltavia.util.ObjectStore
import com.seltavia.util.SafeLogger
import com.seltavia.util.UrlBuilder
import com.seltavia.util.UserSession
import com.seltavia.widget.dialog.CommonDialog
import com.seltavia.widget.dialog.FundToolsNewChoiceOneDialog
import com.seltavia.widget.dialog.FundToolsNewChoiceTwoDialog
import com.seltavia.widget.utils.DensityUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.seltavia.widget.ICTCustomButton
import com.seltavia.widget.function.SharesToolsSearchView

class FundToolsNewHomeActivity : BaseActivity<CourseMarker>() {

    /**
     * Both view models are created in observeViewModels, and later uses rely on that having run
     * first.
     */
    private var viewModel: NewFundViewModel? = null
    private var userViewModel: VipCommentViewModel? = null
    /**
     * Maps an option group's fundTypeName to an icon drawable. It is built in initData with a
     * fallback icon for names that are not listed.
     */
    private var iconMap: LookupTable<String>? = null

    /**
     * Header text views found in initView and written by the count observers. The private setters
     * keep other classes from replacing them.
     */
    var strategyCountView: TextView? = null
        private set
    var selectedCountView: TextView? = null
        private set
    /**
     * Set when a permission prompt is dismissed or confirmed, including from
     * PermissionDialogCallback. refreshData consumes it to reload permissions once.
     */
    var needRefresh = false

    /**
     * Each view is looked up on first use, so it must not be touched before the layout from
     * getLayoutId is in place.
     */
    private val view_search by lazy { findViewById<SharesToolsSearchView>(R.id.view_search)!! }
    private val ict_reset by lazy { findViewById<ICTCustomButton>(R.id.ict_reset)!! }
    private val ict_result by lazy { findViewById<ICTCustomButton>(R.id.ict_result)!! }
    private val recycler_parameter by lazy { findViewById<RecyclerView>(R.id.recycler_parameter)!! }

    /**
     * Holds alternating SharesToolsHomeItemTitle and FundToolsNewSecondOption rows, filled by
     * bindOptions. The adapter is given this list at construction.
     */
    private val items = mutableListOf<MultiItemEntity>()
    private val adapter = FundToolsNewHomeAdapter(items)

    /**
     * Chosen options keyed by fundTypeName, so a second option with the same name replaces the
     * first. Insertion order decides the order of the collected fund codes.
     */
    val selectedOptions: MutableMap<String, FundToolsNewSecondOption> = LinkedHashMap()
    /**
     * Rebuilt on each applyFilter call that has selections, and handed to the fund list screen
     * once the code lookup succeeds.
     */
    val selectedFundCodes = ArrayList<String>()

    override fun isStatusBarEnabled(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_fund_tools_new_home

    /**
     * The order matters. initData builds the icon map before observeViewModels starts the loads
     * that bindOptions renders. The header added in initView belongs to the adapter that
     * setupRecycler attaches.
     */
    override fun initView2() {
        setupTitleBar()
        initData()
        initView()
        bindClickListeners()
        setupRecycler()
        observeViewModels()
    }

    override fun loadData() {
        super.loadData()
        TrackingEvents.INSTANCE.trackFundHomePageView()
    }

    private fun setupTitleBar() {
        setStatusBarBackground(true, R.color.cl_f7f7f7)
        setNavigateTitleAndBack("选基工具", true)
        setNavigateBackgroundColor(ContextCompat.getColor(context, R.color.cl_f7f7f7))
    }

    private fun initData() {
        val builder = LookupTable.Builder<String>()
        builder.put("基金类型", R.drawable.ic_shares_tools_home_classification)
        builder.put("基本信息", R.drawable.ic_shares_tools_home_information)
        builder.put("基金评级", R.drawable.ic_shares_tools_home_level)
        builder.put("业绩筛选", R.drawable.ic_shares_tools_home_record)
        // Names other than the four above fall back to the classification icon.
        builder.setDefault(true, R.drawable.ic_shares_tools_home_classification)
        iconMap = builder.build()
    }

    private fun initView() {
        view_search.setEditEditable(false)
        view_search.setEditHint("基金代码/名称")

        // The header is added to the adapter, so it scrolls together with the option rows.
        val headerView = layoutInflater.inflate(R.layout.layout_fund_tools_new_home_header, null)
        adapter.addHeaderView(headerView)

        // When this device check matches and isNotFlavorOne is false, the third header entry is
        // hidden. Its click listener below is still attached.
        if (DeviceInfo.INSTANCE.isVivoOrHuawei() && !DeviceInfo.INSTANCE.isNotFlavorOne()) {
            val relTemperature = headerView.findViewById<RelativeLayout>(R.id.rl_click3)!!
            relTemperature.visibility = View.GONE
        }

        headerView.findViewById<RelativeLayout>(R.id.rel_my_strategy)!!
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    FundToolsNewUserStockListActivity.navigator.start(context)
                    TrackingEvents.INSTANCE.trackMyStrategyFundClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        headerView.findViewById<RelativeLayout>(R.id.rel_my_collection)!!
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    FundToolsNewLoveListActivity.Companion.start(context)
                    TrackingEvents.INSTANCE.trackOwnFundClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        headerView.findViewById<RelativeLayout>(R.id.rel_new_fund)!!
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    // Type 2 plus a page URL goes to the recommend router. The entry below uses
                    // the same pattern with a different URL.
                    val param = RecommendParam()
                    param.type = 2
                    param.url = UrlBuilder.getNewReleaseUrl()
                    JumpRouter.jumpRecommend(context, param)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        headerView.findViewById<RelativeLayout>(R.id.rl_click3)!!
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    val param = RecommendParam()
                    param.type = 2
                    param.url = UrlBuilder.getTemperatureUrl()
                    JumpRouter.jumpRecommend(context, param)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        // Kept so the strategy and paged-list observers can write their counts into the header.
        strategyCountView = headerView.findViewById(R.id.tv_strategy_count)
        selectedCountView = headerView.findViewById(R.id.tv_selected_count)
    }

    private fun bindClickListeners() {
        view_search.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                FundToolsNewSearchActivity.Companion.start(context)
                TrackingEvents.INSTANCE.trackFundPageSearchClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        ict_reset.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Passing false resets every choice. applyFilter does nothing while no option is
                // selected.
                applyFilter(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        ict_result.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Passing true collects the codes and starts the lookup whose result the
                // fundListLiveData observer handles.
                applyFilter(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun setupRecycler() {
        recycler_parameter.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler_parameter.setHasFixedSize(false)
        recycler_parameter.adapter = adapter

        // Tapping an option row leads to the permission check and then the choice dialogs. The
        // non-null assertions assume the library passes both the adapter and the view.
        adapter.setOnGridItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                handleOptionClick(adapter!!, view!!, position)
            }
        })

        // Called when an option's choices are cleared inside its row. It keeps selectedOptions and
        // the result button in step with that row.
        adapter.setInnerCallback(object : FundToolsNewHomeInnerAdapter.OnClearListener {
            override fun onOptionCleared(item: FundToolsNewSecondOption) {
                selectedOptions.remove(item.fundTypeName)
                LogUtil.debug("clearChoice--3:item->hashCode:" + item.hashCode()
                        + "--value:" + item.fundTypeName)
                checkBtnStatus()
            }
        })

        // A blank 20 dp footer leaves space after the last option row.
        val footerView = View(context!!)
        val footerHeight = DensityUtil.instance.dp2px(20f)
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, footerHeight
        )
        adapter.addFooterView(footerView)
    }

    private fun observeViewModels() {
        viewModel = ViewModelProvider(this).get(NewFundViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(VipCommentViewModel::class.java)

        // Only SUCCESS is handled. Loading and error states leave the current rows unchanged.
        viewModel!!.newFundLiveData.observe(this, object : Observer<LiveResource<FundToolsNewData>> {
            override fun onChanged(resource: LiveResource<FundToolsNewData>) {
                if (resource.status == ResourceStatus.SUCCESS) {
                    bindOptions(resource.data)
                }
            }
        })

        viewModel!!.fundListLiveData.observe(this, object : Observer<LiveResource<FundToolsNewFundListData>> {
            override fun onChanged(resource: LiveResource<FundToolsNewFundListData>) {
                // A loading status shows the progress view and returns. Any other status hides it
                // first, so an error does not leave it showing.
                if (resource.status == ResourceStatus.LOADING) {
                    showLoading()
                    return
                }
                hideLoading()
                if (resource.status == ResourceStatus.SUCCESS) {
                    val data = resource.data ?: return
                    // Only totals from 1 to 100 open the list screen. For example, a total of 0
                    // logs the no-match message, 37 opens FundToolsNewListActivity with
                    // selectedFundCodes, and 150 logs that there are too many results.
                    if (data.total <= 100) {
                        if (data.total > 0) {
                            TrackingEvents.INSTANCE.trackFilterFundClick()
                            FundToolsNewListActivity.launcher.startWithCodes(context, selectedFundCodes, "0")
                        } else {
                            SafeLogger.logInfoMessage("没有符合条件的基金,请重新筛选")
                        }
                    } else {
                        SafeLogger.logInfoMessage("筛选结果数:" + data.total + ",  大于100!结果过多请继续筛选.")
                    }
                }
            }
        })

        viewModel!!.strategyLiveData.observe(this, object : Observer<LiveResource<FundToolsNewStrategyData>> {
            override fun onChanged(resource: LiveResource<FundToolsNewStrategyData>) {
                if (resource.status == ResourceStatus.SUCCESS) {
                    // The count comes from data.total, or 0 when data is missing. A total of 5
                    // puts 5 between the fixed prefix and suffix.
                    val view = strategyCountView ?: return
                    view.text = "已有" + (resource.data?.total ?: 0) + '个'
                }
            }
        })

        viewModel!!.pagedFundListLiveData.observe(this, object : Observer<LiveResource<FundToolsNewFundListData>> {
            override fun onChanged(resource: LiveResource<FundToolsNewFundListData>) {
                if (resource.status == ResourceStatus.SUCCESS) {
                    val view = selectedCountView ?: return
                    view.text = "已选" + (resource.data?.total ?: 0) + '个'
                }
            }
        })

        // VIP info and common flags only update shared user state. Nothing on this screen is
        // redrawn from them.
        userViewModel!!.vipInfoLiveData.observe(this, object : Observer<LiveResource<VipInfoData>> {
            override fun onChanged(resource: LiveResource<VipInfoData>) {
                if (resource.status == ResourceStatus.SUCCESS) {
                    updateUserLevel(resource.data)
                }
            }
        })

        userViewModel!!.commonLiveData.observe(this, object : Observer<LiveResource<CommonData>> {
            override fun onChanged(resource: LiveResource<CommonData>) {
                if (resource.status == ResourceStatus.SUCCESS) {
                    cacheUserFlags(resource.data)
                }
            }
        })

        // Fills the permission cache that handleOptionClick reads. Until this succeeds, gated
        // options open their dialogs without a check.
        viewModel!!.permissionLiveData.observe(this, object : Observer<LiveResource<FundOptionPermissionListData>> {
            override fun onChanged(resource: LiveResource<FundOptionPermissionListData>) {
                if (resource.status == ResourceStatus.SUCCESS) {
                    cachePermissions(resource.data)
                }
            }
        })

        // Only the option list and permissions are requested here. The header counts load in
        // refreshData.
        viewModel!!.loadNewFunds()
        viewModel!!.loadPermissions()
    }

    /**
     * Each option group becomes two rows, a title and then the option itself, so three groups give
     * six rows plus the header and footer. Null data or null options leave the list empty.
     */
    private fun bindOptions(data: FundToolsNewData?) {
        items.clear()
        if (data != null && data.options != null) {
            val options = data.options!!
            var i = 0
            while (i < options.size) {
                val title = SharesToolsHomeItemTitle()
                title.setIndexName(options[i].fundTypeName)
                // iconMap is built in initData before any load starts, so the placeholder branch
                // is reached only if that order changes.
                title.setIconResId(
                    if (iconMap != null) iconMap!!.valueOf(options[i].fundTypeName) else R.drawable.ic_shares_tools_home_placeholder
                )
                items.add(title)
                items.add(options[i])
                i++
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun handleOptionClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.getItem(position) as FundToolsNewSecondOption
        LogUtil.debug("clearChoice--2:item->hashCode:" + item.hashCode()
                + "--value:" + item.fundTypeName)
        TrackingEvents.INSTANCE.trackFundIndicatorClick(item.fundTypeName ?: "")

        // A gated option is blocked only when a cached record exists and denies access. With no
        // cached record, the dialog opens as usual.
        if (item.isNeedCheckOptionPermission()) {
            val permission = ObjectStore.getInstance()
                .get(buildPermissionKey(item.fundTypeOptionParam!!)) as FundOptionPermissionData?
            if (permission != null && !permission.hasPermission()) {
                showPermissionDialog(permission)
                return
            }
        }

        // Types 1, 2 and 4 use the single-level dialog and type 3 uses the two-level one. Any
        // other type does nothing.
        when (item.type) {
            1, 2, 4 -> showChoiceOneDialog(adapter, view, position, item)
            3 -> showChoiceTwoDialog(adapter, view, position, item)
        }
    }

    /**
     * Opens the single-level choice dialog for one option row. When it closes, the row is redrawn
     * with the partial "refresh" payload and the option is recorded or dropped by name, then the
     * result button is updated.
     */
    private fun showChoiceOneDialog(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int,
        item: FundToolsNewSecondOption
    ) {
        val dialog = FundToolsNewChoiceOneDialog()
        dialog.setDataList(item)
        dialog.setOnCallBack(object : FundToolsNewChoiceOneDialog.OnCallBack {
            override fun onChoiceResult(selected: Boolean) {
                adapter.notifyItemChanged(position, "refresh")
                if (selected) {
                    selectedOptions[item.fundTypeName!!] = item
                } else {
                    selectedOptions.remove(item.fundTypeName)
                }
                checkBtnStatus()
            }
        })
        dialog.show(supportFragmentManager, "SharesToolsChoiceOneDialog")
    }

    /**
     * Same flow as showChoiceOneDialog but with the two-level dialog, shown under its own fragment
     * tag.
     */
    private fun showChoiceTwoDialog(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int,
        item: FundToolsNewSecondOption
    ) {
        val dialog = FundToolsNewChoiceTwoDialog()
        dialog.setDataList(item)
        dialog.setOnCallBack(object : FundToolsNewChoiceTwoDialog.OnCallBack {
            override fun onChoiceResult(selected: Boolean) {
                adapter.notifyItemChanged(position, "refresh")
                if (selected) {
                    selectedOptions[item.fundTypeName!!] = item
                } else {
                    selectedOptions.remove(item.fundTypeName)
                }
                checkBtnStatus()
            }
        })
        dialog.show(supportFragmentManager, "SharesToolsChoiceTwoDialog")
    }

    // Collects the chosen fund codes when applying, otherwise clears every choice
    private fun applyFilter(applyResult: Boolean) {
        // With nothing selected there is no work to apply or reset, so the code list also keeps
        // its previous contents.
        if (selectedOptions.isEmpty()) return
        selectedFundCodes.clear()

        // Each option's codes are appended in the map's insertion order. The type decides which
        // walk is used, matching the dialog the option opened.
        for ((key, value) in selectedOptions) {
            when (value.type) {
                1 -> applyLevelOne(key, value, applyResult)
                2, 4 -> applyLevelTwo(key, value, applyResult)
                3 -> applyLevelThree(key, value, applyResult)
            }
        }

        if (applyResult) {
            // The lookup result comes back through fundListLiveData, which opens the list with
            // these same codes.
            viewModel?.loadFundsByCodes(selectedFundCodes)
        } else {
            // The flags on the data objects were cleared above, so a full redraw shows every row
            // unselected.
            selectedOptions.clear()
            checkBtnStatus()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Type 1 options keep their choices on the third-level children directly. A chosen child
     * contributes its code, or loses its flag on reset. An option with no children returns before
     * anything is changed.
     */
    private fun applyLevelOne(key: String, item: FundToolsNewSecondOption?, applyResult: Boolean) {
        val children = item?.threeChilds ?: return
        if (children.isEmpty()) return

        for (child in children) {
            if (child.isChoice) {
                if (applyResult) {
                    selectedFundCodes.add(child.fundTypeCode!!)
                } else {
                    child.isChoice = false
                }
            }
        }

        if (!applyResult) {
            item.isChoice = false
        }
    }

    /**
     * Types 2 and 4 keep their choices one level deeper, so the fourth-level entries of every
     * third-level child are walked. The first child's inner list decides whether any walk happens.
     */
    private fun applyLevelTwo(key: String, item: FundToolsNewSecondOption?, applyResult: Boolean) {
        val children = item?.threeChilds ?: return
        if (children.isEmpty()) return

        val innerChildren = children[0].fourChilds
        if (innerChildren.isNullOrEmpty()) return

        for (child in children) {
            for (inner in child.fourChilds!!) {
                if (inner.isChoice) {
                    if (applyResult) {
                        selectedFundCodes.add(inner.fundTypeCode!!)
                    } else {
                        inner.isChoice = false
                    }
                }
            }
        }

        if (!applyResult) {
            item.isChoice = false
        }
    }

    /**
     * Type 3 choices sit at both levels. On reset, both the third-level and the inner flags are
     * cleared. Applying collects codes only from the inner level.
     */
    private fun applyLevelThree(key: String, item: FundToolsNewSecondOption?, applyResult: Boolean) {
        val children = item?.threeChilds ?: return
        if (children.isEmpty()) return

        val innerChildren = children[0].fourChilds
        if (innerChildren.isNullOrEmpty()) return

        for (child in children) {
            val inners = child.fourChilds
            if (!applyResult && child.isChoice) {
                child.isChoice = false
            }
            for (inner in inners!!) {
                if (inner.isChoice) {
                    if (applyResult) {
                        selectedFundCodes.add(inner.fundTypeCode!!)
                    } else {
                        inner.isChoice = false
                    }
                }
            }
        }

        if (!applyResult) {
            item.isChoice = false
        }
    }

    /**
     * An empty map shows the prompt text and disables the button. Otherwise the button shows the
     * view-result text and is enabled.
     */
    private fun checkBtnStatus() {
        LogUtil.debug("checkBtnStatus--" + selectedOptions.size)
        if (selectedOptions.isEmpty()) {
            ict_result.setText("请添加筛选条件")
            ict_result.setClickable(11, false)
        } else {
            ict_result.setText("查看结果")
            ict_result.setClickable(1, true)
        }
    }

    /**
     * Each record in bodyList is stored separately, and cachePermission skips null entries.
     */
    private fun cachePermissions(data: FundOptionPermissionListData?) {
        if (data == null || data.bodyList == null) return
        for (permission in data.bodyList!!) {
            cachePermission(permission)
        }
    }

    private fun cachePermission(permission: FundOptionPermissionData?) {
        if (permission == null) return
        val store = ObjectStore.getInstance()
        // Stored under the same key that handleOptionClick builds, so a later record for the same
        // param replaces the earlier one.
        store.put(buildPermissionKey(permission.fundTypeOptionParam!!), permission)
    }

    /**
     * Equity identity wins and sets state 1. Otherwise a non-empty validateDate gives 3, and
     * anything else gives 2.
     */
    private fun updateUserLevel(vipInfo: VipInfoData?) {
        if (vipInfo == null) return
        when {
            vipInfo.isEquityIdentity -> UserSession.getInstance().setVipState(1)
            !TextUtils.isEmpty(vipInfo.validateDate) -> UserSession.getInstance().setVipState(3)
            else -> UserSession.getInstance().setVipState(2)
        }
    }

    private fun cacheUserFlags(common: CommonData?) {
        common?.let {
            // Stored in the shared ObjectStore for readers outside this class; nothing here reads
            // it.
            ObjectStore.getInstance().put("user_has_jjk", it.hasJJK())
        }
    }

    /**
     * For param X, the key is the fixed prefix followed by X. The writer and the reader share this
     * key.
     */
    private fun buildPermissionKey(param: String): String {
        return ObjectStore.getInstance()
            .formatString("fund_tools_option_permission:%s", param)
    }

    private fun showPermissionDialog(permission: FundOptionPermissionData?) {
        if (permission == null) return
        // VIP records get the VIP popup, which sets needRefresh on dismiss. Other records get a
        // two-button tip whose buttons PermissionDialogCallback handles.
        if (permission.isVipDialog()) {
            CommonDialog.showPopupNoVipDialog(context, R.drawable.vip_dialog_bg, R.drawable.vip_dialog_btn,
                object : CommonDialog.NoVipPopupListener {
                    override fun OnDismissListener(code: Int) {
                        needRefresh = true
                    }
                })
        } else {
            CommonDialog.showTipForBusDoubleBtnForCallback(context, "暂无权限",
                permission.dialogContent ?: "", "取消", "前往",
                PermissionDialogCallback(permission, this))
        }
    }

    /**
     * Coming back to this screen reloads the header counts, and also the permissions if a prompt
     * was handled.
     */
    override fun onRestart() {
        super.onRestart()
        refreshData()
    }

    override fun refreshData() {
        super.refreshData()
        // Only the totals of these two requests are used, by the header count observers.
        viewModel?.loadStrategies(1, 1)
        viewModel?.loadPagedFunds(1, 1)
        if (needRefresh) {
            // The flag is cleared before the reload, so each handled prompt triggers one
            // permission refresh.
            needRefresh = false
            viewModel!!.loadPermissions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object Launcher {
        fun launch(context: Context) {
            // Starts this screen through JumpRouter's new-task start and accepts any Context.
            JumpRouter.startNewTaskActivity(context, FundToolsNewHomeActivity::class.java)
        }
    }
}
