/*
 * Builds the discover tab: a pull-to-refresh list of modules fed by a presenter, a tab indicator
 * built from module titles that follows the scroll position, a floating activity entry, and a
 * chain of popup dialogs. initView3 wires the views and the adapter, then calls refreshData, which
 * asks the presenter to load. The presenter answers through onDiscoverStart, showDiscoverProps and
 * showDiscoverModules, and the last of these fills both the adapter and titleBars from one
 * filtered moduleList. showActivityPopup and setDiscoverLoading set flags that showPopups
 * consumes, one dialog at a time, while visible is true. mModuleAdapter is lateinit, so initView3
 * must run before anything that notifies it.
 */
package com.seltavia.ui.discover

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.discover.DiscoverPageAdapter
import com.seltavia.base.DialogCallback
import com.seltavia.discover.DiscoverDataManager
import com.seltavia.glide.GlideUtils
import com.seltavia.h.tracking.TrackingEvents
import com.seltavia.model.discover.DiscoverModuleInfoModel
import com.seltavia.model.discover.DiscoverModulePropertiesModel
import com.seltavia.model.discover.TitleBarModel
import com.seltavia.model.event.LoginEvent
import com.seltavia.model.home.popupactivity.HomePageActivityData
import com.seltavia.model.learn.learn_lesson.RecommendParam
import com.seltavia.mvp.DiscoverView
import com.seltavia.mvp.WidgetListView
import com.seltavia.mvp.impl.DiscoverPresenter
import com.seltavia.ui.MainActivity
import com.seltavia.ui.base.BaseFragment
import com.seltavia.util.AppPreferences
import com.seltavia.util.DataTrackUtil
import com.seltavia.util.JsonUtils
import com.seltavia.util.JumpRouter
import com.seltavia.util.Logger
import com.seltavia.util.UrlBuilder
import com.seltavia.util.UserSession
import com.seltavia.util.ViewAnimations
import com.seltavia.widget.comm.WidgetData
import com.seltavia.widget.dialog.CommonDialog
import com.seltavia.widget.function.SharesToolsSearchView
import com.seltavia.widget.indicator.DiscoverNavigatorAdapter
import com.seltavia.widget.indicator.NavigatorSelectedListener
import com.seltavia.widget.utils.DensityUtil
import com.seltavia.widget.utils.decoration.SpacesItemDecoration
import com.seltavia.widget.view.BetterLinearLayoutManager
import com.seltavia.widget.view.BetterRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wp.exposure.IExposureStateChangeListener
import com.wp.exposure.RecyclerViewExposureHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class DiscoverFragment : BaseFragment<WidgetListView>(), DiscoverView {
    /**
     * Welfare popup request: set from setDiscoverLoading, cleared by onDiscoverEmpty or just
     * before the welfare dialog opens.
     */
    private var showWelfarePopup: Boolean = false
    /**
     * Set only when activityState is 0; cleared when the banner image is empty or the activity
     * dialog is dismissed.
     */
    private var showActivityPopup: Boolean = false
    /**
     * Refreshed from MainActivity.isUpdateDialogShowing on every showPopups call; while true, no
     * popup opens.
     */
    private var mainPageHidden:Boolean = false
    /**
     * True between onResume and onStop, and follows setUserVisibleHint; popups only open while it
     * is true.
     */
    private var visible: Boolean = false
    /**
     * Last value given to showActivityPopup; the dismiss listener and the floating entry click
     * dereference it with !!.
     */
    private var activityData: HomePageActivityData? = null
    // 运营位数据
    private var moduleList: List<WidgetData> = ArrayList()
    /**
     * One entry per module with a non-empty title, holding the title and its moduleList index; the
     * entry's own index is the tab index. For modules [untitled, "A", "B"] it holds ("A",1) and
     * ("B",2).
     */
    private val titleBars = mutableListOf<TitleBarModel>()
    // adapter
    private lateinit var mModuleAdapter: DiscoverPageAdapter
    // 列表是否处于滑动中
    private var scrolling = false
    /**
     * Created in initView3; onScrolled reads it with !!.
     */
    private var layoutManager:BetterLinearLayoutManager? = null
    // 是否需要刷新
    private var needReload:Boolean = true
    // 待局部刷新的位置
    private var pendingItemPosition:Int = -1
    /**
     * Set by the adapter's onItemClickRefresh and consumed in onResume, which rebinds that item
     * with the "changtouCircle" payload.
     */
    private var pendingCircleItemPosition: Int = -1
    /**
     * Registered on MainActivity in initView3. Only onDismiss acts: it retries showPopups, so
     * popups held back by mainPageHidden get another chance.
     */
    private val popupListener : DialogCallback = object : DialogCallback {
        override fun onCancel() {

        }
        override fun onConfirm() {

        }
        override fun onDismiss() {
            Logger.debug("<onDismiss>")
            showPopups()
        }
    }

    /**
     * Opens at most one dialog per call, the activity popup before the welfare popup. Each dismiss
     * clears its flag and calls back in, so with both flags set the activity dialog shows first
     * and the welfare dialog follows its dismissal.
     */
    private fun showPopups(){
        val mainActivity = activity
        if(mainActivity is MainActivity){
            mainPageHidden = mainActivity.isUpdateDialogShowing
        }
        if(visible && !mainPageHidden && showActivityPopup){
            // With null details the activity flag stays set and the welfare check below runs
            // instead.
            if(activityData?.activityDetails != null){
                // An empty banner drops the activity popup and recurses, so the welfare popup can
                // still open in this same call.
                if(TextUtils.isEmpty(activityData?.activityDetails?.activityBannerImg)){
                    showActivityPopup = false
                    showPopups()
                    return
                }
                CommonDialog.showPopupActivityDialog(context, activityData, object:DialogInterface.OnDismissListener{
                    override fun onDismiss(dialog: DialogInterface?) {
                        // Type 2 with a sub-image shows the floating entry and loads that image;
                        // type 2 without one leaves visibility unchanged; any other type hides the
                        // entry.
                        if(activityData!!.activityDetails.activityType == 2) {
                            if (!TextUtils.isEmpty(activityData!!.activityDetails.activitySubImg)) {
                                val v = requireView().findViewById<FrameLayout>(R.id.fl_activity)!!
                                v.visibility = View.VISIBLE
                                GlideUtils.loadImageSimple(activity, activityData!!.activityDetails.activitySubImg, requireView().findViewById(R.id.iv_float_activity))
                            }
                        }else{
                            val v = requireView().findViewById<FrameLayout>(R.id.fl_activity)!!
                            v.visibility = View.GONE
                        }
                        showActivityPopup = false
                        showPopups()
                    }
                })
                // Returning here makes the welfare popup wait until this dialog is dismissed.
                return
            }
        }
        if(visible && !mainPageHidden && showWelfarePopup){
            // Cleared before opening, so repeated calls while the dialog is up cannot open a
            // second one.
            showWelfarePopup = false
            CommonDialog.showPopupWelfareDialog(context, 1) {
                showWelfarePopup = false
                showPopups()
            }
        }
    }
    /**
     * 查找标题所在索引
     */
    private fun findTitleIndex(title:String):Int{
        titleBars.forEachIndexed{ index, it ->
            if(TextUtils.equals(it.title, title)){
                return index
            }
        }
        return -1
    }

    /**
     *  初始化曝光
     */
    private fun setupExposure(){
        // The helper reports exposure changes for each module in rv_modules. A start sends the
        // module's tracking event, and an end is only logged.
        RecyclerViewExposureHelper<WidgetData>(
            requireView().findViewById<RecyclerView>(R.id.rv_modules)!!,
            60,
            object :IExposureStateChangeListener<WidgetData>{
                override fun onExposureStateChange(data: WidgetData, position: Int, state: Boolean) {
                    if(state){
                       trackModuleExposure(data,position)
                    }else{
                        Logger.debug("结束曝光")
                    }
                    // Extra debug output under netTag for the "changtouCircle" module only.
                    if(TextUtils.equals(data.moduleName,"changtouCircle")){
                        Logger.debugWithTag(netTag, "changtouCircle-->$state")
                    }

                }
            },this)
    }

    /**
     * 初始化刷新
     */
    private fun setupRefresh(){
        // Load-more is off. Pull-to-refresh sets needReload so that refreshData asks the presenter
        // for a full start again.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.setOnRefreshListener {
            needReload = true
            this.refreshData()
        }
    }
    // 初始化导航栏
    private fun setupNavigator(){
        // Rebuilt on every module delivery. The stored index matches the adapter position because
        // the adapter received the same moduleList.
        titleBars.clear()
        moduleList.forEachIndexed { index, element ->
            val moduleInfo = element.info
            if(!TextUtils.isEmpty(moduleInfo?.moduleTitle)){
                titleBars.add(TitleBarModel(moduleInfo?.moduleTitle!!,index))
            }
        }
        // 创建导航栏
        val commonNavigator = CommonNavigator(context)
        val selectedListener = object : NavigatorSelectedListener {
            // position is the adapter item to scroll to, and index is the tab to mark.
            override fun setSelected(position: Int, index: Int) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.c(index)
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.onPageScrolled(index, 0f, 0)
                requireView().findViewById<BetterRecyclerView>(R.id.rv_modules)!!.smoothScrollToPosition(position)

            }
        }
        // Numeric arguments are passed through to the adapter as given.
        val navigatorAdapter = DiscoverNavigatorAdapter(titleBars, selectedListener, 0f, 0f, 0, 0, 0, 0, 0, 0f, 0x3FC, null)
        commonNavigator.setAdapter(navigatorAdapter)
        val magnicIndicator = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!
        magnicIndicator.setNavigator(commonNavigator)
    }

    private fun initListener(){
        // 滑动监听器
        requireView().findViewById<BetterRecyclerView>(R.id.rv_modules)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx:Int, dy:Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first movement slides the floating entry away. scrolling stays true until
                // ScrollIdleListener sees the list settle.
                if (!scrolling) {
                    scrolling = true
                    ViewAnimations.translateDownDefault(requireView().findViewById<FrameLayout>(R.id.fl_activity))
                }
                // 导航指针跟随第一个可见模块
                var indicatorIndex = 0
                val firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()
                // Happens when no item is visible, for example an empty list.
                if (firstVisiblePosition == RecyclerView.NO_POSITION) return
                var moduleModel = mModuleAdapter.data[firstVisiblePosition] as WidgetData
                var moduleInfo = moduleModel.info
                // Only titled modules move the indicator; while an untitled module is at the top,
                // the indicator stays where it was.
                if(!TextUtils.isEmpty(moduleInfo?.moduleTitle)){
                    indicatorIndex = findTitleIndex(moduleInfo?.moduleTitle!!)
                    if(indicatorIndex!=-1){
                        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.c(indicatorIndex)
                        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.onPageScrolled(indicatorIndex, 0f, 0)
                    }
                }
                // 隐藏显示
                if(titleBars.isNotEmpty()){
                    if(dy>0){
                        if(titleBars[0].position == firstVisiblePosition){
                            requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.visibility = View.VISIBLE
                        }
                    }else{
                        if(titleBars[0].position>firstVisiblePosition){
                            requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.visibility = View.GONE
                        }
                    }
                }
                // At the bottom the last tab is forced, since the final short modules may never
                // become the first visible item.
                if (!recyclerView.canScrollVertically(1)) {
                    requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.c(titleBars.size-1)
                    requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!.onPageScrolled(titleBars.size-1, 0f, 0)
                }
            }
        })
        // After each finger lift this schedules the idle check that brings the floating entry
        // back.
        requireView().findViewById<BetterRecyclerView>(R.id.rv_modules)!!.setOnTouchListener(ScrollIdleListener(this))
        requireView().findViewById<FrameLayout>(R.id.fl_activity)!!.setOnClickListener {
            // Users of type 2 are sent to visitor login. Otherwise the activity param is
            // serialized to JSON; an empty result does nothing, and anything else is tracked and
            // parsed into a RecommendParam for the jump.
            val userUtil = UserSession.getInstance()
            if (userUtil.getUserType2() == 2) {
                JumpRouter.loginAsVisitor(context)
                return@setOnClickListener
            }
            var param = JsonUtils.toJson2(activityData!!.activityDetails.param)
            if(TextUtils.isEmpty(param)){
                return@setOnClickListener
            }
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("新手引导", "首页", "浮窗点击"))

            val recommend = JsonUtils.fromJson2(param,RecommendParam::class.java)
            JumpRouter.jumpRecommend(requireContext(), recommend)
        }
        requireView().findViewById<SharesToolsSearchView>(R.id.view_search_home)!!.setOnClickListener(View.OnClickListener {
            // Logged-out users go to the logout route and type 2 users to visitor login; only the
            // rest open the search URL and get tracked.
            if (!UserSession.getInstance().isLoggedIn()) {
                JumpRouter.logout(getContext())
                return@OnClickListener
            }
            val userUtil = UserSession.getInstance()
            if (userUtil.getUserType2() == 2) {
                JumpRouter.loginAsVisitor(context)
                return@OnClickListener
            }
            JumpRouter.handleSchemeUrl(context, UrlBuilder.getSearchUrl())
            TrackingEvents.INSTANCE.trackHomeSearchBarClick()
        })
    }

    /**
     * 获取数据
     */
    private fun refreshData(){
        if(this.presenter!=null){
            if(needReload){
                this.presenter.onWidgetStart()
            }
            this.presenter.onWidgetEmpty()
            // 请求接口
            UserSession.getInstance().requestUserAttributes()
        }
        if(pendingItemPosition!=-1){
            mModuleAdapter.notifyItemChanged(pendingItemPosition)
            pendingItemPosition = -1
        }
    }

    /**
     * 模块曝光
     */
    private fun trackModuleExposure(data: WidgetData?, position: Int){
        when(data?.moduleName){
            "dailyNews"->{
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams("发现页浏览","示例课程APP","每日资讯","discoverytab_page","news_show","","appRetention"))
            }
            "dailyListenBook"->{
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams("发现页浏览","示例课程APP","每日听书","discoverytab_page","book_show","","appRetention"))
            }
            "live"->{
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams("发现页浏览","示例课程APP","直播","discoverytab_page","discoverLive_show","","appRetention"))
            }
            "honor"->{
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams("发现页浏览","示例课程APP","示例荣誉","discoverytab_page","changtouhonor_show","","appRetention"))
            }
            "changtouCircle"->{
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams("发现页浏览","示例课程APP","圈子曝光","discoverytab_page","timeLine_show","","appRetention"))
            }
        }
    }
    /**
     * 模块内容获取
     */
    override fun onDiscoverStart() {
        presenter.onWidgetRefresh()
    }

    /**
     * 显示运营位merge数据
     */
    override fun showDiscoverProps(model: DiscoverModulePropertiesModel?) {
        if(model!=null){
            presenter.showWidgets(model.modules)
        }
    }

    override fun onResumeVisible() {
        super.onResumeVisible()
        DataTrackUtil.trackPageView(
            DataTrackUtil.buildPageTitleModuleParams(
                "发现页浏览",
                "示例课程APP",
                "discoverytab_page",
                "appRetention"
            )
        )
    }

    override fun showDiscoverModules(list: MutableList<WidgetData>, model: DiscoverModuleInfoModel?) {
        // Cleared so that later visibility refreshes skip onWidgetStart until a pull-to-refresh.
        // The refresh animation is finished even when model is null, and in that case the current
        // data is kept.
        needReload = false
        if(view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!=null){
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.finishRefresh()
        }
        if(model!=null){
            // The filtered result becomes the single source for both the adapter and the
            // navigator.
            moduleList = DiscoverDataManager.getInstance().filterWidgets(list,model.list)
            // 适配数据
            mModuleAdapter.setNewData(moduleList)
            // 初始化导航栏
            setupNavigator()
        }
    }

    /**
     * After ACTION_UP, posts a check 1500 ms later. If the view's scrollY equals the last recorded
     * value, the list counts as idle: scrolling is cleared and the floating entry is reset.
     * Otherwise it records the new value and checks again. Example: last 0 and now 240 records 240
     * and waits; the next check at 240 ends it.
     */
    class ScrollIdleListener(private val fragment: DiscoverFragment) : View.OnTouchListener{
        private var lastScrollY = 0
        /**
         * Tag used to recognise this listener's own messages in handleMessage.
         */
        private val scrollMessageWhat = -9983761
        private val scrollHandler: Handler = ScrollIdleHandler(this)
        /**
         * The handler reaches the fragment through the listener to reset its scrolling flag.
         */
        private class ScrollIdleHandler(private val listener: ScrollIdleListener) : Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val view:View = msg.obj as View
                if(msg.what == listener.scrollMessageWhat){
                    if(listener.lastScrollY == view.scrollY){
                        listener.fragment.scrolling = false
                        ViewAnimations.resetTranslation(listener.fragment.view?.findViewById<FrameLayout>(R.id.fl_activity))
                    }else{
                        sendMessageDelayed(obtainMessage(listener.scrollMessageWhat,view),1500)
                        listener.lastScrollY = view.scrollY

                    }
                }
            }

        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat, v), 1500)
            }
            // Returning false leaves the touch for the RecyclerView to scroll.
            return false
        }
    }

    override fun initView3(view: View) {
        // The search bar only acts as a button here; its click handler is set in initListener.
        requireView().findViewById<SharesToolsSearchView>(R.id.view_search_home)!!.setEditEditable(false)
        requireView().findViewById<SharesToolsSearchView>(R.id.view_search_home)!!.setEditHint("搜索圈子文章/大咖直播")
        // Needed for onLoginEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this)
        val sp = AppPreferences.getInstance()
        sp.getBooleanOrDefault("discover_guide2",true)
        setupRefresh()
        initListener()
        // Set before the adapter is attached; onScrolled reads it later.
        layoutManager = BetterLinearLayoutManager(getContext())
        requireView().findViewById<RecyclerView>(R.id.rv_modules)!!.layoutManager = layoutManager
        val itemDecoration = SpacesItemDecoration(getContext(), RecyclerView.VERTICAL)
        requireView().findViewById<BetterRecyclerView>(R.id.rv_modules)!!.addItemDecoration(itemDecoration.setNoShowDivider(2,2).setParam(android.R.color.transparent, DensityUtil.instance.dp2px(12f),0f,0f))
        // 初始化adapter
        mModuleAdapter = DiscoverPageAdapter(netTag,requireActivity(),this,this.requireView().findViewById<BetterRecyclerView?>(R.id.rv_modules)!!, null,object:DiscoverPageAdapter.OnLocalRefreshListener{
            override fun onMoreClickRefresh(localPosition: Int) {
                // 记录局部刷新
                pendingItemPosition = localPosition
            }

            override fun onItemClickRefresh(localPosition: Int) {
                pendingCircleItemPosition = localPosition
            }
        })
        mModuleAdapter.setHasStableIds(true)
        // 设置适配器
        requireView().findViewById<BetterRecyclerView?>(R.id.rv_modules)!!.adapter = mModuleAdapter
        val mainActivity = activity
        if(mainActivity is MainActivity){
            // Lets MainActivity dialog dismissals retry the queued popups.
            mainActivity.setDialogCallback(popupListener)
        }
        // 初始化曝光
        setupExposure()
        refreshData()
    }

    /**
     * The presenter decides whether the welfare popup is wanted; showPopups still waits for
     * visible and for no activity popup.
     */
    override fun setDiscoverLoading(showWelfare: Boolean) {
        showWelfarePopup = showWelfare
        showPopups()
    }

    override fun createPresenter(): WidgetListView {
        return DiscoverPresenter(this)
    }

    /**
     * No welfare popup when the discover data comes back empty, but a pending activity popup can
     * still show.
     */
    override fun onDiscoverEmpty() {
        showWelfarePopup = false
        showPopups()
    }

    /**
     * Ends the page timer started in markLazyInitialized.
     */
    override fun resetLazyState() {
        super.resetLazyState()
        // 统计耗时
        DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildPageTitleModuleParams("发现页浏览","示例课程APP","discoverytab_page","appRetention"))
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

    override fun onDestroy() {
        // Pairs with the register call in initView3.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // 刷新直播模块
        moduleList.forEachIndexed { index, widget ->
            when (widget.moduleName) {
                "live" -> {
                    mModuleAdapter.notifyItemChanged(index)
                }
            }
        }
    }
    /**
     * Applies partial refreshes recorded while the user was on another screen, then resets them to
     * -1.
     */
    override fun onResume() {
        super.onResume()
        visible = true
        // 刷新局部
        if(pendingItemPosition != -1){
            // 刷新
            mModuleAdapter.notifyItemChanged(pendingItemPosition)
            pendingItemPosition = -1
        }
        if (pendingCircleItemPosition != -1){
            mModuleAdapter.notifyItemChanged(pendingCircleItemPosition,"changtouCircle")
            pendingCircleItemPosition = -1
        }
    }

    override fun onStop() {
        super.onStop()
        // Blocks popups while the fragment is stopped.
        visible = false
    }

    /**
     * Each time the tab becomes visible the data is refreshed; the popup gate follows the same
     * flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.debug(this.className2 + "<setUserVisibleHint>" + isVisibleToUser)
        this.visible = isVisibleToUser
        if (isVisibleToUser) {
            this.refreshData()
        }
    }

    override fun markLazyInitialized() {
        super.markLazyInitialized()
        // 开始耗时
        DataTrackUtil.trackTimerStart2()
    }
    /**
     * 浮窗活动
     */
    override fun showActivityPopup(data: HomePageActivityData?) {
        this.activityData = data
        if(data!=null && data.activityDetails!=null){
            when(data.activityState){
                0-> { showActivityPopup = true }
                1-> {
                    //需要拉取图片
                    if (!TextUtils.isEmpty(data.activityDetails.activitySubImg)) {
                        setViewVisibility(view?.findViewById<FrameLayout>(R.id.fl_activity), View.VISIBLE)
                        GlideUtils.loadImageSimpleFromFragment(this, data.activityDetails.activitySubImg, view?.findViewById<ImageView>(R.id.iv_float_activity))
                    }
                }
                2-> setViewVisibility(view?.findViewById<FrameLayout>(R.id.fl_activity), View.GONE)
            }
        }
        presenter.onWidgetRefresh()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance(): DiscoverFragment {
            val fragment = DiscoverFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
