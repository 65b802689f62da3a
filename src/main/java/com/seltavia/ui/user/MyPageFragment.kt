/*
 * Shows the user's profile page: a pull-to-refresh header with nickname, student number, avatar
 * and a message dot, a horizontal row of identity badges, and a four-column grid of grouped menu
 * items. initView3 sets up the lists, the refresh listener and the click listeners, then
 * observeViewModel subscribes to the MinePageViewModel menu and identity LiveData and calls
 * autoRefresh, whose listener calls refreshData to request fresh data. Menu data from the server,
 * or from a bundled asset JSON when the request errors, goes through buildMenuSections, and
 * checkAppVersion then sets or clears the update tip on the flagged item. Presenter callbacks
 * update the header, write server values into UserSession and stop the refresh spinner.
 */
package com.seltavia.ui.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.seltavia.ChangTouApplication
import com.seltavia.R
import com.seltavia.adapter.my.MineIdentityAdapter
import com.seltavia.adapter.my.MyPageNewSectionAdapter
import com.seltavia.flutter.FlutterRouter
import com.seltavia.glide.GlideUtils
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean
import com.seltavia.model.updata.AppUpdateBean
import com.seltavia.model.user.equity.EquityData
import com.seltavia.model.user.equity.IdentityStatusData
import com.seltavia.model.user.mypagedata.AppOptionContentItem
import com.seltavia.model.user.mypagedata.MinePageNewData
import com.seltavia.model.user.mypagedata.MinePageNewSection
import com.seltavia.model.user.userinfo.UserDataBean
import com.seltavia.mvp.ActionView
import com.seltavia.mvp.MyEquityView
import com.seltavia.mvp.impl.UserInfoPresenter
import com.seltavia.net.rx_net.livenet.LiveResource
import com.seltavia.net.rx_net.livenet.ResourceStatus
import com.seltavia.net.Constants
import com.seltavia.net.api.ServerApi
import com.seltavia.net.callback.BaseResultCallback
import com.seltavia.route.DeepLinkType
import com.seltavia.ui.MainActivity
import com.seltavia.ui.base.BaseFragment
import com.seltavia.ui.developer.DeveloperFunctionListActivity
import com.seltavia.ui.learn_message.LearnMessagesActivity
import com.seltavia.util.DataTrackUtil
import com.seltavia.util.DeviceInfo
import com.seltavia.util.DeviceUtils
import com.seltavia.util.EquityChecker
import com.seltavia.util.FastClickUtil
import com.seltavia.util.JsonUtils
import com.seltavia.util.JumpRouter
import com.seltavia.util.LogUtil
import com.seltavia.util.UrlChecker
import com.seltavia.util.UserSession
import com.seltavia.asset.AssetReader
import com.seltavia.h.tracking.TrackingEvents
import com.seltavia.viewmodel.mine.MinePageViewModel
import com.seltavia.widget.HomeRedMessage
import com.seltavia.widget.divider.ItemSpaceDecoration
import com.seltavia.widget.polygon.PolygonImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Implements MyEquityView so that the UserInfoPresenter built in createPresenter can call back
 * into showUserInfo, showEquity, onEquityLoaded and showNewMessageFlag.
 */
class MyPageFragment : BaseFragment<ActionView>(), MyEquityView {
    /**
     * Holds a flat list of MinePageNewSection entries, headers and content items mixed. Server and
     * asset data both replace it through setNewData, and updateNewVersionTip searches it by
     * position.
     */
    private val sectionAdapter: MyPageNewSectionAdapter = MyPageNewSectionAdapter()
    /**
     * Identity badges, already reversed and filtered by bindIdentityStatus before they reach this
     * adapter.
     */
    private val identityAdapter: MineIdentityAdapter = MineIdentityAdapter()
    /**
     * Stays null until observeViewModel runs. refreshData uses safe calls, so an earlier refresh
     * skips both view-model loads.
     */
    private var viewModel: MinePageViewModel? = null
    /**
     * Set in onAttach and cleared in onDetach; loadAvatar checks it so it does not start a Glide
     * request while detached.
     */
    private var isAttached = false

    /**
     * 从assets目录加载本地JSON数据
     * 本地数据与接口数据共用buildMenuSections方法
     */
    private fun loadMenuFromAssets() {
        // 只有在adapter为空时才加载本地数据
        if (sectionAdapter.data.isNullOrEmpty()) {
            val assetManager = resources.assets
            val assetsLiveData = AssetReader.INSTANCE.loadJson(assetManager, "mine_function_data.json")

            // Only a SUCCESS result with non-null text is parsed. Any other status leaves the menu
            // empty, and the empty-adapter check above means a later error can try the asset
            // again.
            assetsLiveData.observe(this, Observer { json ->
                if (json.status === ResourceStatus.SUCCESS) {
                    val data = json.data
                    if (data != null) {
                        // Parses into the same MinePageNewData model as the server response, so
                        // both sources go through the same filtering in buildMenuSections.
                        val minePageData = JsonUtils.fromJson2(data, MinePageNewData::class.java)
                        buildMenuSections(minePageData)
                    }
                }
            })
        }
    }

    private fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_page_new
    }

    /**
     * 判断菜单项是否需要隐藏
     */
    private fun isMenuItemHidden(item: AppOptionContentItem): Boolean {
        // All three conditions must hold. On a device where the first check is false, or where
        // isNotFlavorOne is true, no item is hidden, whatever its path.
        return DeviceInfo.INSTANCE.isVivoOrHuawei() && !DeviceInfo.INSTANCE.isNotFlavorOne() && UrlChecker.getInstance().isSpecialPage(item.path)
    }

    /**
     * 处理菜单项点击
     */
    private fun handleMenuItem(item: AppOptionContentItem) {
        // 埋点统计
        TrackingEvents.INSTANCE.trackMyPageClick(item.name)
        // Only the host of the returned URI chooses what happens next. A null URI or null host
        // does nothing further here, and so does any host other than the two compared keys.
        val uri = JumpRouter.handleSchemeUrl(context, item.path)
        if (uri != null && uri.host != null) {
            val host = uri.host
            if (host == DeepLinkType.WEBVIEW.key) {
            } else if (host == DeepLinkType.MINE_VERSION_UPDATE.key) {
                // 版本更新
                openUpdatePage()
            }
        }
    }

    /**
     * 构建菜单分组，接口数据和本地数据都通过此方法处理
     */
    private fun buildMenuSections(data: MinePageNewData?) {
        // Null data or a null option list returns before setNewData, so whatever the adapter
        // showed before stays on screen.
        if (data == null) {
            return
        }
        val appOptionList = data.appOptionList ?: return

        // Flattens the groups into one list, with each header followed by its visible children.
        // For example, group A with 3 children and group B with 2 children, one of them hidden,
        // gives header A, 3 items, header B, 1 item: 6 entries. A header is still added when every
        // one of its children is filtered out.
        val sections: MutableList<MinePageNewSection> = ArrayList()

        for (headerItem in appOptionList) {
            // 添加header
            sections.add(MinePageNewSection(headerItem.name))

            // 添加该分组下的所有子项
            val towChilds = headerItem.towChilds
            if (towChilds != null) {
                for (contentItem in towChilds) {
                    // 跳过需要隐藏的菜单项
                    if (!isMenuItemHidden(contentItem)
                        && !TextUtils.equals("隐私政策", contentItem.name)
                        && !TextUtils.equals("用户服务协议", contentItem.name)
                    ) {
                        sections.add(MinePageNewSection(contentItem))

                        // 特殊处理：功能版本更新
                        if (contentItem.isFunctionVersionUpdate()) {
                            // The flag is set on the same object that was just added, so the
                            // adapter sees it. updateNewVersionTip finds the item by this value 20
                            // later.
                            contentItem.specialFlag = 20
                            contentItem.tagLayoutId = R.layout.item_section_red_new_style
                        }
                    }
                }
            }
        }

        // Replaces the whole list, so a later server success overwrites asset data that was loaded
        // earlier.
        sectionAdapter.setNewData(sections)
    }

    /**
     * 非正式环境显示环境版本信息与开发者入口
     */
    private fun initDeveloperEntry() {
        // Any version value other than 5 shows the environment label and the developer entry; 5
        // hides both.
        if (Constants.version != 5) {
            val tvPageApi = requireView().findViewById<TextView>(R.id.tv_page_api)!!
            setViewVisibility(tvPageApi, View.VISIBLE)
            setViewVisibility(requireView().findViewById<TextView>(R.id.tv_page_developer), View.VISIBLE)
            // Builds a label prefix from the version value; values with no matching branch get an
            // empty prefix. For example, version 2 with version name N shows "test-V" + N + " - "
            // + the push registration ID.
            val flag = when (Constants.version) {
                1 -> "dev-V"
                2 -> "test-V"
                3 -> "test_2-V"
                4 -> "pre-V"
                else -> ""
            }
            val device = (flag + DeviceUtils.getVersionName(context) + " - "
                    + JPushInterface.getRegistrationID(ChangTouApplication.getInstance()))
            requireView().findViewById<TextView>(R.id.tv_page_api)!!.text = device
            LogUtil.debugWithTag(getTitle2(), device)
            // A long press copies exactly the text currently shown in the label, returning true so
            // the press is consumed.
            requireView().findViewById<TextView>(R.id.tv_page_api)!!.setOnLongClickListener {
                val tv = requireView().findViewById<TextView>(R.id.tv_page_api)!!
                val textContent = tv.text.toString()
                DeviceUtils.copyToClipboard(context, textContent, "已复制")
                true
            }

            // Opens the developer function list through JumpRouter's new-task helper.
            requireView().findViewById<TextView>(R.id.tv_page_developer)!!.setOnClickListener {
                JumpRouter.startNewTaskActivity(context, DeveloperFunctionListActivity::class.java)
            }
        } else {
            val tvPageApi = requireView().findViewById<TextView>(R.id.tv_page_api)!!
            setViewVisibility(tvPageApi, View.GONE)
            setViewVisibility(requireView().findViewById<TextView>(R.id.tv_page_developer), View.GONE)
        }
    }

    private fun openUpdatePage() {
        val activity = activity
        // checkUpdate exists only on MainActivity, so under any other host this returns before the
        // tracking event is sent.
        if (activity == null || activity !is MainActivity) {
            return
        }

        // 埋点：检查更新
        DataTrackUtil.trackButtonClick(
            DataTrackUtil.buildTabContentParams(
                "发现页浏览",
                "示例应用APP",
                "检查更新",
                "mypage_listpage",
                "update_click",
                "",
                "appRetention"
            )
        )

        activity.checkUpdate(true)
    }

    private fun bindIdentityStatus(identityStatus: IdentityStatusData?) {
        if (identityStatus == null) {
            return
        }
        // A null body list returns before the adapter is touched, so the badges shown before stay.
        val bodyList = (identityStatus.bodyList ?: return).toMutableList()

        // Reverses a copy of the list. Combined with the reverse-layout LinearLayoutManager, the
        // server's order reads left to right, anchored at the end.
        bodyList.reverse()
        // 隐藏VIP类型的身份
        if (DeviceInfo.INSTANCE.isVivoOrHuawei() && !DeviceInfo.INSTANCE.isNotFlavorOne()) {
            // Removing through the iterator lets VIP entries be dropped during the walk without a
            // ConcurrentModificationException. The same device and flavor checks as
            // isMenuItemHidden decide whether this filter runs.
            val iterator = bodyList.iterator()
            while (iterator.hasNext()) {
                val identity = iterator.next()

                if (identity.isVip()) {
                    iterator.remove()
                }
            }
        }

        identityAdapter.setNewData(bodyList)
    }

    private fun setStudentNumber(studentNo: String) {
        // The view lookup is nullable, so a call that arrives after the view is gone does nothing.
        val tvMineSnumber = view?.findViewById<TextView>(R.id.tv_mine_snumber)
        if (tvMineSnumber != null) {
            tvMineSnumber.text = "学号：$studentNo"
        }
    }

    private fun updateNewVersionTip(hasNewVersion: Boolean) {
        // -1 means no flagged item was found, for example before any menu data has been built; in
        // that case nothing is redrawn.
        var targetIndex = -1
        // 遍历adapter数据，找到specialFlag为20的item
        for (i in 0 until sectionAdapter.data.size) {
            val section = sectionAdapter.data[i]
            if (!section.isHeader) {
                // Only non-header sections hold an AppOptionContentItem. The loop stops at the
                // first item flagged 20, and only that row is redrawn.
                val item = section.t as AppOptionContentItem
                if (item.specialFlag == 20) {
                    targetIndex = i
                    item.tagHasNewTip = hasNewVersion
                    break
                }
            }
        }

        if (targetIndex != -1) {
            sectionAdapter.notifyItemChanged(targetIndex)
        }
    }

    private fun initRefresh() {
        // Load-more is turned off, so the only gesture is pull-to-refresh, and that calls
        // refreshData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
    }

    private fun loadAvatar(avatarUrl: String) {
        // Skipped while detached or without a context.
        if (!isAttached || context == null) {
            return
        }
        // Both callbacks look the image view up again because the view may be gone when Glide
        // finishes. A failed load shows the default cover drawable.
        GlideUtils.loadBitmapForShareDefault(context, avatarUrl, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val ivMineImage = view?.findViewById<PolygonImageView>(R.id.iv_mine_image)
                if (ivMineImage != null) {
                    ivMineImage.setImageBitmap(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                val ivMineImage = view?.findViewById<PolygonImageView>(R.id.iv_mine_image)
                if (ivMineImage != null) {
                    ivMineImage.setImageResource(R.mipmap.my_cover_photo)
                }
            }
        })
    }

    /**
     * The adapters and listeners are set before observeViewModel because its autoRefresh starts a
     * refresh, and LiveData may deliver into buildMenuSections right away.
     */
    override fun initView3(view: View) {
        initData()
        initAdapter()
        initRefresh()
        initListener()
        // 初始化开发者入口
        initDeveloperEntry()
        observeViewModel()
    }

    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager =
            GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = sectionAdapter
        // Nested scrolling is turned off so that this grid scrolls together with its parent.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.isNestedScrollingEnabled = false
        // Header clicks are ignored; only content items are routed to handleMenuItem.
        sectionAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MinePageNewSection
            if (!item.isHeader) {
                handleMenuItem(item.t as AppOptionContentItem)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_identity)!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
        requireView().findViewById<RecyclerView>(R.id.rv_identity)!!.adapter = identityAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_identity)!!.addItemDecoration(ItemSpaceDecoration(context, 0, 16, false))
        identityAdapter.setOnItemClickListener { _, _, position ->
            val identity = identityAdapter.getItem(position)
            TrackingEvents.INSTANCE.trackIdentityClick(identity?.identityName)
            // VIP badges open the Flutter VIP detail route with empty arguments; every other badge
            // is sent through its jumpUrl.
            if (identity!!.isVip()) {
                val args = LinkedHashMap<String, Any>()
                FlutterRouter.navigate(context, "user_vip_detail", args)
            } else {
                JumpRouter.handleSchemeUrl(context, identity.jumpUrl)
            }
        }
    }

    private fun setNickname(name: String) {
        val tvMineName = view?.findViewById<TextView>(R.id.tv_mine_name)
        if (tvMineName != null) {
            tvMineName.text = name
        }
    }

    private fun checkAppVersion() {
        // Sets the update tip when compareVersion returns a positive value for the server's latest
        // version against the installed one, and clears it otherwise. The empty failure handler
        // leaves the tip as it was.
        ServerApi.checkAppVersionUpdate(getTitle2(), object : BaseResultCallback<AppUpdateBean>() {
            override fun onSuccess(result: AppUpdateBean?) {
                val dt = result?.data
                val ret = DeviceUtils.compareVersion(dt?.stringLastestVersion, DeviceUtils.getVersionName(context))
                if (ret > 0) {
                    // 有新版本
                    updateNewVersionTip(true)
                } else {
                    updateNewVersionTip(false)
                }
            }

            override fun onDealFail(errorMsg: String, errorCode: Int) {
            }
        })
    }

    override fun onResumeVisible() {
        super.onResumeVisible()

        // Sends a page-view event each time the fragment resumes while visible.
        TrackingEvents.INSTANCE.trackMyPageView()
    }

    override fun createPresenter(): ActionView {
        // The presenter gets this fragment as its MyEquityView, which is how its results reach the
        // show* callbacks.
        return UserInfoPresenter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    override fun onResume() {
        super.onResume()
        // Requests data on every resume. On first display this runs as well as the autoRefresh
        // started in observeViewModel.
        refreshData()
    }

    fun refreshData() {
        // A logged-in special user returns here, so nothing is requested and no view-model or
        // presenter call runs.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().isSpecialUser()) {
            return
        }
        viewModel?.loadMinePage()
        viewModel?.loadIdentityStatus()
        // Calls the presenter in this order: onActionStart, onActionFinish, the user-attribute
        // request, then onActionCancel.
        if (presenter != null) {
            presenter.onActionStart()
            presenter.onActionFinish()
            UserSession.getInstance().requestUserAttributes()
            presenter.onActionCancel()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun showNewMessageFlag(result: HasNewMessageBean?) {
        if (result == null || result.data == null) {
            return
        }
        var hasNewMsg = false
        // Only the value 1 shows the message dot; every other value clears it.
        if (result.data.hasNewMessage == 1) { // 有新消息
            hasNewMsg = true
        }
        // Returns quietly when the view is not available.
        val homeRedMessage = view?.findViewById<HomeRedMessage>(R.id.home_red_message) ?: return
        homeRedMessage.setMessageTip(hasNewMsg)
    }

    override fun showEquity(equityData: EquityData?) {
        if (equityData == null)
            return
        val llUserHeader = view?.findViewById<RelativeLayout>(R.id.ll_user_header)
        if (llUserHeader == null) {
            return
        }
        // Status 0 clears the header background and stores VIP state 2. Status 1 shows the member
        // background and stores 1. Status 2 shows the member background and stores 3. Any other
        // status leaves both unchanged.
        when (EquityChecker.getEquityStatus(equityData)) {
            0 -> {
                llUserHeader.background = null
                UserSession.getInstance().setVipState(2)
            }
            1 -> {
                llUserHeader.setBackgroundResource(R.mipmap.mine_bg_member)
                UserSession.getInstance().setVipState(1)
            }
            2 -> {
                llUserHeader.setBackgroundResource(R.mipmap.mine_bg_member)
                UserSession.getInstance().setVipState(3)
            }
        }
    }

    override fun onEquityLoaded() {
        // Fills the header from cached UserSession values rather than from a server response, and
        // stops the spinner first.
        stopRefreshing()
        setNickname(UserSession.getInstance().getUserName())
        setStudentNumber(UserSession.getInstance().getStudentNo())
        loadAvatar(UserSession.getInstance().getAvatar())
    }

    fun stopRefreshing() {
        // Checks that the view exists first, so a callback that arrives after the view is
        // destroyed does not crash in requireView.
        if (view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.finishRefresh()
        }
    }

    fun observeViewModel() {
        // Scoped to the fragment, so the view model outlives view recreation. The observers below
        // use viewLifecycleOwner and are removed when the view is destroyed.
        viewModel = ViewModelProvider(this).get(MinePageViewModel::class.java)
        // 观察菜单数据变化
        val minePageLiveData = viewModel?.getMinePageData()
        if (minePageLiveData != null) {
            minePageLiveData.observe(viewLifecycleOwner, Observer<LiveResource<MinePageNewData>> { resource ->
                if (resource.status == ResourceStatus.SUCCESS) {
                    buildMenuSections(resource.data)
                    // 菜单数据加载完成后，检查列表中的功能更新红点
                    checkAppVersion()
                } else if (resource.status == ResourceStatus.ERROR) {
                    // 接口请求失败，从assets目录加载本地菜单数据
                    loadMenuFromAssets()
                    // 检查列表中的功能更新红点
                    checkAppVersion()
                }
            })
        }
        // Identity data is bound only on SUCCESS; an error keeps the current badges.
        val identityLiveData = viewModel?.getIdentityStatus()
        if (identityLiveData != null) {
            identityLiveData.observe(viewLifecycleOwner, Observer<LiveResource<IdentityStatusData>> { resource ->
                if (resource.status == ResourceStatus.SUCCESS) {
                    bindIdentityStatus(resource.data)
                }
            })
        }
        // autoRefresh shows the spinner and calls the OnRefreshListener from initRefresh, which
        // calls refreshData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
    }

    /**
     * The spinner stops even when the result is null.
     */
    override fun showUserInfo(result: UserDataBean?) {
        stopRefreshing()
        if (result == null) {
            return
        }
        // For each of nickname, student number and avatar, a non-empty server value is shown and
        // cached in UserSession; an empty one falls back to the cached value.
        if (result.nickname.isNullOrEmpty()) {
            setNickname(UserSession.getInstance().getUserName())
        } else {
            setNickname(result.nickname)
            UserSession.getInstance().setUserName(result.nickname)
        }
        if (result.studentNo.isNullOrEmpty()) {
            setStudentNumber(UserSession.getInstance().getStudentNo())
        } else {
            setStudentNumber(result.studentNo)
            UserSession.getInstance().setStudentNo(result.studentNo)
        }
        if (result.avatarUrl.isNullOrEmpty()) {
            loadAvatar(UserSession.getInstance().getAvatar())
        } else {
            loadAvatar(result.avatarUrl)
            UserSession.getInstance().setAvatar(result.avatarUrl)
        }
        // The union ID and user ID are stored without an empty check, so null or empty values
        // overwrite what is cached.
        UserSession.getInstance().setWxUnionId(result.unionid)
        UserSession.getInstance().setUserId(result.userId)
    }

    fun initListener() {
        requireView().findViewById<HomeRedMessage>(R.id.home_red_message)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps that come in too quickly after the last one are ignored.
                if (FastClickUtil.isRapidClick()) {
                    return
                }

                val application = ChangTouApplication.getInstance()
                // A switch in the app config chooses between the Flutter message page and the
                // native LearnMessagesActivity.
                if (application.getSwitchConfig().showMyMessageFlutter()) {
                    FlutterRouter.navigate(context, "my_message", null)
                } else {
                    startActivityByClass(LearnMessagesActivity::class.java)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_mine_snumber)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (FastClickUtil.isRapidClick()) {
                    return
                }

                // 复制学号到剪贴板
                val studentNo = UserSession.getInstance().getStudentNo()
                DeviceUtils.copyToClipboard(context, studentNo, "学号已复制")

                val mine = "我的"
                DataTrackUtil.trackNormalButton(mine, mine, "复制学号")
            }
        })
        requireView().findViewById<FrameLayout>(R.id.fl_setting)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens settings through a scheme URL handled by JumpRouter.
                JumpRouter.handleSchemeUrl(context, "ict://mineSetting")
            }
        })
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): MyPageFragment {
            return MyPageFragment()
        }
    }
}
