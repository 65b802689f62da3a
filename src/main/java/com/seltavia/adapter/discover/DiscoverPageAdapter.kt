/*
 * Binds each discover-page module to a RecyclerView row: the item type picks the layout and
 * widget, and convert wires that widget's callbacks back into this adapter. A click runs through a
 * login gate, a tracking call (trackModuleItemClick or trackModuleClick), and then a JumpRouter or
 * FlutterRouter navigation or a network request. For VIP live and circle actions, the adapter
 * first fetches the equity status through ServerApi.getVipInfo and either proceeds or shows a
 * dialog whose button codes reach handleAction. Widgets that need more data ask the adapter to
 * load it through DiscoverRedirect, keyed by netTag, and get the results back. After some
 * navigations the page is told through OnLocalRefreshListener which row to refresh, and
 * onBindViewHolder applies string payloads as partial rebinds of the circle list.
 */
package com.seltavia.adapter.discover

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltavia.flutter.FlutterRouter
import com.seltavia.model.learn.common.CommonBean
import com.seltavia.model.learn.learn_lesson.RecommendParam
import com.seltavia.model.user.equity.EquityModel
import com.seltavia.net.api.ApiRequests
import com.seltavia.net.api.DiscoverRedirect
import com.seltavia.net.api.ServerApi
import com.seltavia.net.callback.BaseResultCallback
import com.seltavia.net.rx_net.model.BaseModel
import com.seltavia.h.tracking.TrackingEvents
import com.seltavia.util.DataTrackUtil
import com.seltavia.util.EquityChecker
import com.seltavia.util.FastClickUtil
import com.seltavia.util.JsonUtils
import com.seltavia.util.JumpRouter
import com.seltavia.util.LogUtil
import com.seltavia.util.SafeLogger
import com.seltavia.util.ShareHelper
import com.seltavia.util.UrlBuilder
import com.seltavia.util.UserSession
import com.seltavia.widget.BaseView
import com.seltavia.widget.R
import com.seltavia.widget.ad.AdView
import com.seltavia.widget.banner.BannerView
import com.seltavia.widget.comm.ArticleLab
import com.seltavia.widget.comm.ModuleInfoBean
import com.seltavia.widget.comm.ModuleSubInfoBean
import com.seltavia.widget.comm.WidgetData
import com.seltavia.widget.dialog.CommonDialog
import com.seltavia.widget.grid.GridView
import com.seltavia.widget.hlist.HListView
import com.seltavia.widget.live.LiveView
import com.seltavia.widget.tails.TailsView
import com.seltavia.widget.vlist.VListView
import com.stx.xhb.androidx.XBanner
import com.wp.exposure.view.ExposureFrameLayout
import java.text.MessageFormat

/**
 * Adapter for the module widgets of the discover page.
 */
class DiscoverPageAdapter : BaseMultiItemQuickAdapter<WidgetData, BaseViewHolder> {
    /**
     * Callbacks to the hosting page carrying the adapter position of a row to refresh after the
     * user leaves it. onMoreClickRefresh is called only from the live module's more click.
     * onItemClickRefresh is called only from opening a circle item and from the circle module's
     * more and inside-more clicks.
     */
    interface OnLocalRefreshListener {
        fun onMoreClickRefresh(position: Int)
        fun onItemClickRefresh(position: Int)
    }

    /**
     * Key passed to every ApiRequests, ServerApi and DiscoverRedirect call in this adapter except
     * the like request, which obtains its DiscoverRedirect entry by the click tag instead.
     */
    private val netTag: String
    /**
     * Declared nullable, although the constructor always assigns the non-null argument; every call
     * site still invokes it with ?.
     */
    val localRefreshListener: OnLocalRefreshListener?
    private val recyclerView: RecyclerView
    /**
     * recyclerView and lifecycleOwner are only handed to initExposureHelper of the live,
     * horizontal-list and vertical-list widgets, each time right after that widget's setData.
     */
    private val lifecycleOwner: LifecycleOwner

    /**
     * list may be null and is passed unchanged to the BaseMultiItemQuickAdapter constructor.
     */
    constructor(
        netTag: String,
        activity: FragmentActivity,
        mLifecycleOwner: LifecycleOwner,
        mRv: RecyclerView,
        list: MutableList<WidgetData>?,
        onLocalRefreshListener: OnLocalRefreshListener
    ) : super(list) {
        this.netTag = netTag
        this.lifecycleOwner = mLifecycleOwner
        this.recyclerView = mRv
        this.localRefreshListener = onLocalRefreshListener
        // Registers seven item types, each mapped to one layout. convert switches on the same
        // numbers, so a type added here also needs a branch there, or its rows are inflated but
        // receive only the exposure data.
        addItemType(1001, R.layout.layout_banner)
        addItemType(1002, R.layout.layout_grid)
        addItemType(1003, R.layout.layout_ad)
        addItemType(1004, R.layout.layout_live)
        addItemType(1005, R.layout.layout_vlist)
        addItemType(1007, R.layout.layout_hlist)
        addItemType(1008, R.layout.layout_tails)
    }

    /**
     * Decodes the drawable resource resId into a Bitmap on the calling thread. It then hands the
     * bitmap, title, description and page URL to ShareHelper's WeChat webpage share, passing the
     * final false flag through unchanged. Only handleLiveJump calls it, always with the live share
     * icon.
     */
    private fun shareResource(title: String?, desc: String, webpageUrl: String?, resId: Int) {
        val bitmap = BitmapFactory.decodeResource(mContext.resources, resId)
        ShareHelper.shareWebpageToWeChat(
            mContext,
            title,
            desc,
            webpageUrl,
            bitmap,
            false
        )
    }

    /**
     * Sends a subscribe request for one live session and, on success, gives the LiveView the
     * returned subscriberNum with the row index so that entry can be redrawn. The ids are turned
     * into strings with toString on a nullable receiver, so a null itemBean or null id is sent as
     * the text "null".
     */
    private fun refreshLiveSubscriber(
        itemBean: ModuleSubInfoBean?,
        index: Int,
        liveView: LiveView
    ) {
        ApiRequests.subscribeLiveSession(
            netTag,
            itemBean?.liveId.toString(),
            itemBean?.channelId.toString(),
            itemBean?.title,
            itemBean?.livePlanId.toString(),
            object : BaseResultCallback<CommonBean?>() {
                override fun onSuccess(bean: CommonBean?) {
                    // A null result bean is ignored, and so is any failure, so the view keeps its
                    // previous count.
                    if (bean != null) {
                        liveView.refreshSubscriberNum(
                            bean.data.subscriberNum,
                            index
                        )
                    }
                }

                override fun onDealFail(errorMsg: String?, code: Int) {
                }
            })
    }

    /**
     * Routes a live open or share. VIP items go through subscribeLive, which checks equity before
     * reaching handleLiveJump; other items go straight to handleLiveJump. Neither path sends a
     * subscribe request. pointFit is passed through unchanged and later chooses sharing over
     * opening.
     */
    private fun dispatchSubscribeState(
        vip: Boolean,
        itemBean: ModuleSubInfoBean?,
        index: Int,
        pointFit: Boolean
    ) {
        if (vip) {
            // VIP lives need an equity check first
            subscribeLive(itemBean, index, pointFit)
        } else {
            handleLiveJump(itemBean, pointFit)
        }
    }

    /**
     * Opens a circle post and asks the page to refresh that item.
     */
    private fun openCircleItem(itemBean: ModuleSubInfoBean?, itemPosition: Int, holder: BaseViewHolder?) {
        // Returns silently for a null bean or an empty param, so no navigation and no refresh
        // request happen in those cases.
        if (itemBean == null) return
        if (TextUtils.isEmpty(itemBean.param)) return
        val isLogin = UserSession.getInstance().isLoggedIn
        val registered = UserSession.getInstance().isSpecialUser
        // Visitors and special users are sent to loginAsVisitor and nothing else happens. The same
        // !isLoggedIn || isSpecialUser check guards most click paths in convert.
        if (!isLogin || registered) {
            JumpRouter.loginAsVisitor(mContext)
            return
        }
        JumpRouter.jumpByJson(mContext, itemBean.param)
        // holder is the vertical-list row's BaseViewHolder from convert and is never null here,
        // because convert runs no branch for a null holder. adapterPosition is read at click time,
        // so it reflects moves since binding and is RecyclerView.NO_POSITION (-1) if the row is no
        // longer bound. itemPosition is not used.
        localRefreshListener?.onItemClickRefresh(holder!!.adapterPosition)
    }

    /**
     * Opens the live room, or shares it when [pointFit] is true.
     */
    private fun handleLiveJump(itemBean: ModuleSubInfoBean?, pointFit: Boolean) {
        // Asks the server for the jump URL of the item's channel and vid. Nothing is shown until
        // the reply arrives, and a null bean or a failure does nothing at all.
        ApiRequests.getLiveJumpUrl(
            netTag, itemBean?.channelId, itemBean?.vid,
            object : BaseResultCallback<CommonBean?>() {
                override fun onSuccess(bean: CommonBean?) {
                    if (bean != null) {
                        // When sharing, the shared page URL is the returned jumpUrl, sent with a
                        // fixed description and the live share icon.
                        if (pointFit) {
                            shareResource(
                                itemBean?.title,
                                "\u5927\u5496\u76f4\u64ad\u8fdb\u884c\u4e2d\uff0c\u70b9\u51fb\u89c2\u770b",
                                bean.data.jumpUrl,
                                R.mipmap.icon_live_wx_share
                            )
                        } else {
                            // When opening, the URL is wrapped in a RecommendParam of type 2 and
                            // serialized to JSON, so it follows the same jumpByJson routing as
                            // other module clicks whose param is already JSON.
                            var recommendParam = RecommendParam().apply {
                                type = 2
                                url = bean.data.jumpUrl
                            }
                            JumpRouter.jumpByJson(mContext, JsonUtils.toJson2(recommendParam))
                        }
                    }
                }

                override fun onDealFail(errorMsg: String?, code: Int) {
                }
            })
    }

    /**
     * Checks the VIP equity before opening or sharing a VIP live.
     */
    private fun subscribeLive(itemBean: ModuleSubInfoBean?, index: Int, pointFit: Boolean) {
        // Fetches the user's VIP info and branches on the status from EquityChecker. Status 1
        // continues to handleLiveJump. Status 2 shows the dialog with the invalid-tips background
        // and reports isExpired as true. Status 0 tracks a view event and then shows the non-VIP
        // dialog with isExpired false. Any other status and any request failure do nothing; index
        // is used only for tracking.
        ServerApi.getVipInfo(netTag, object : BaseResultCallback<EquityModel?>() {
            override fun onSuccess(bean: EquityModel?) {
                when (EquityChecker.getEquityStatus(bean?.data)) {
                    1 -> {
                        handleLiveJump(itemBean, pointFit)
                    }
                    2 -> {
                        CommonDialog.showPopupNoVipDialog(
                            mContext,
                            R.mipmap.bg_no_vip_invalid_tips,
                            R.mipmap.icon_vip_confirm
                        ) { action -> handleAction(action, true, itemBean, index) }
                    }
                    // The non-VIP branch records a view event before the dialog appears, so
                    // showing the dialog is tracked even when the user never presses a button.
                    0 -> {
                        var params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8b\u8bfe\u5802APP-\u76f4\u64adVIP",
                            "\u975eVIP\u63d0\u793a\u5f39\u7a97",
                            "discoverytab_page",
                            "noneVIP_toast",
                            "",
                            "appRetention"
                        )
                        // itemBean must be non-null here because of the !!. After that, the
                        // compiler treats itemBean as non-null, which is why livePlanId is read
                        // without ?. on a later line.
                        params["liveVip"] = if (itemBean!!.isVip) "1" else "0"
                        params["moduleIndex"] = index.toString()
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean?.subTitle
                        params["livePlanId"] = itemBean.livePlanId
                        params["livePlanName"] = itemBean?.title
                        DataTrackUtil.trackButtonView(params)
                        // The dialog's lambda receives the chosen button code; handleAction only
                        // records tracking for it.
                        CommonDialog.showPopupNoVipDialog(mContext, R.mipmap.bg_no_vip_tips, R.mipmap.icon_vip_confirm) {
                            action ->
                            handleAction(action, false, itemBean, index)
                        }
                    }
                }
                bean?.data?.isEquityIdentity
            }

            override fun onDealFail(errorMsg: String, code: Int) {
            }
        })
    }

    /**
     * Handles the button code chosen in a no-VIP dialog by recording tracking only; it never
     * navigates or retries the action. Action 3 logs a click event with the item's fields. Action
     * 2 logs one of two purchase-click events, chosen by isExpired. Any other code is ignored.
     */
    private fun handleAction(
        action: Int,
        isExpired: Boolean,
        itemBean: ModuleSubInfoBean?,
        index: Int
    ) {
        when (action) {
            3 -> {
                var params = DataTrackUtil.buildTabContentParams(
                    "",
                    "\u793a\u4f8b\u8bfe\u5802APP-\u76f4\u64adVIP",
                    "\u975eVIP\u63d0\u793a-\u6211\u77e5\u9053\u4e86&\u53c9\u53f7",
                    "discoverytab_page",
                    "noneVIPIKnow_btn",
                    "",
                    "appRetention"
                )
                // For action 3, itemBean must be non-null because of the !!; action 2 reads no
                // item fields, so a null bean only matters for code 3.
                params["liveVip"] = if (itemBean!!.isVip) "1" else "0"
                params["moduleIndex"] = index.toString()
                params["studentId"] = UserSession.getInstance().studentNo
                params["teacherName"] = itemBean?.subTitle
                params["livePlanId"] = itemBean.livePlanId
                params["livePlanName"] = itemBean?.title
                DataTrackUtil.trackButtonClick(params)
            }
            2 -> {
                // isExpired is true when the dialog was opened from equity status 2 and false when
                // it came from status 0, matching the two dialog backgrounds.
                if (isExpired) {
                    TrackingEvents.INSTANCE.trackVipExpiredPopupBuyClick()
                } else {
                    TrackingEvents.INSTANCE.trackNonVipPopupBuyClick()
                }
            }

        }
    }

    /**
     * Toggles the like state of a circle post.
     */
    private fun likeContent(
        itemBean: ModuleSubInfoBean?,
        helper: View?,
        itemPosition: Int,
        annotation: String,
        vListView: VListView?
    ) {
        // Requests the opposite of the current selfLike. The bean itself is not changed here. On
        // success the VListView toggles the item at itemPosition and redraws its row. contentId
        // must be non-null or the !! throws before any request.
        if (itemBean == null) return
        // The DiscoverRedirect entry is obtained by annotation, which the single caller passes as
        // the child-click tag rather than netTag. A failed request is ignored and leaves the row
        // as drawn.
        DiscoverRedirect.factory.obtain(annotation).setArticleLike(
            !itemBean.selfLike, itemBean.contentId!!,
            object : BaseResultCallback<BaseModel?>() {
                override fun onSuccess(bean: BaseModel?) {
                    vListView?.setAdapterNotifyItemChanged(itemPosition)
                }

                override fun onDealFail(errorMsg: String?, code: Int) {
                }
            })
    }

    /**
     * Tracks clicks on child views of a module item.
     */
    private fun trackModuleClick(
        itemParentBean: ModuleInfoBean?, itemBean: ModuleSubInfoBean?,
        itemPosition: Int, annotation: String
    ) {
        // Chooses events from the parent module name and the child view tag. Modules other than
        // the two below, and any tag not listed, record nothing. For changtouCircle, only the
        // avatar and nickname tags record an event. itemPosition is not used.
        when (itemParentBean?.moduleName) {
            "changtouCircle" -> {
                when (annotation) {
                    "VList_Circle_Nick_name", "VList_Header" ->
                        TrackingEvents.INSTANCE.trackDiscoveryAvatarClick()
                }
            }
            "live" -> {
                // Every child click in the live module first records the generic live-entry click.
                // A listed tag then adds a second, tag-specific event, so one tap on such a tag
                // yields two events.
                val liveParams = DataTrackUtil.buildTabContentParams(
                    "",
                    "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                    "\u76f4\u64ad\u5165\u53e3\u70b9\u51fb",
                    "discoverytab_page",
                    "discoverLive_click",
                    "",
                    "appRetention"
                )
                liveParams["studentId"] = UserSession.getInstance().studentNo
                DataTrackUtil.trackButtonClick(liveParams)
                when (annotation) {
                    "Live_Ing" -> {
                        val params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                            "\u76f4\u64ad\u4e2d",
                            "discoverytab_page",
                            "livebtn",
                            "",
                            "appRetention"
                        )
                        // Live_Ing, Live_Appointment and Live_Playback need a non-null itemBean
                        // because of isVip!!. Live_Share sends no liveVip field, so it reads the
                        // bean only through ?.
                        params["liveVip"] = if (itemBean?.isVip!!) "1" else "0"
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean?.subTitle
                        params["livePlanId"] = itemBean?.livePlanId
                        params["livePlanName"] = itemBean?.title
                        DataTrackUtil.trackButtonClick(params)
                    }
                    "Live_Share" -> {
                        val params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                            "\u5206\u4eab/\u76f4\u64ad",
                            "discoverytab_page",
                            "liveshare",
                            "",
                            "appRetention"
                        )
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean?.subTitle
                        params["livePlanId"] = itemBean?.livePlanId
                        params["livePlanName"] = itemBean?.title
                        DataTrackUtil.trackButtonClick(params)
                    }
                    "Live_Appointment" -> {
                        val params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                            "\u9884\u7ea6/\u76f4\u64ad",
                            "discoverytab_page",
                            "reserve",
                            "",
                            "appRetention"
                        )
                        params["liveVip"] = if (itemBean?.isVip!!) "1" else "0"
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean?.subTitle
                        params["livePlanId"] = itemBean?.livePlanId
                        params["livePlanName"] = itemBean?.title
                        DataTrackUtil.trackButtonClick(params)
                    }
                    "Live_Playback" -> {
                        val params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                            "\u770b\u56de\u653e",
                            "discoverytab_page",
                            "liveplayback",
                            "",
                            "appRetention"
                        )
                        params["liveVip"] = if (itemBean?.isVip!!) "1" else "0"
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean?.subTitle
                        params["livePlanId"] = itemBean?.livePlanId
                        params["livePlanName"] = itemBean?.title
                        DataTrackUtil.trackButtonClick(params)
                    }
                }
            }
        }
    }

    /**
     * Tracks item and "more" clicks.
     * @param ARouterType 0: item click, 1: more click, 2: inner more click
     */
    private fun trackModuleItemClick(
        itemParentBean: ModuleInfoBean?,
        itemBean: ModuleSubInfoBean?,
        ARouterType: Int?, position: Int
    ) {
        // Maps the module name and ARouterType to tracking calls, and unknown module names record
        // nothing. The columns, banner, centerAd and offlineActivities branches ignore
        // ARouterType, so they fire for any type passed. dailyNews and dailyListenBook record only
        // types 0 and 1, and only changtouCircle handles type 2.
        when (itemParentBean?.moduleName) {
            "columns" -> {
                val params = DataTrackUtil.buildTabContentParams(
                    "\u53d1\u73b0\u9875\u6d4f\u89c8",
                    "\u793a\u4f8b\u8bfe\u5802APP",
                    "\u5e38\u89c4\u5165\u53e3",
                    "discoverytab_page",
                    "discoverIcon_click",
                    "",
                    "appRetention"
                )
                // entranceName is the item title. More clicks pass a null itemBean, so this field
                // is null for them.
                params["entranceName"] = itemBean?.title
                DataTrackUtil.trackButtonClick(params)
            }
            "banner" -> {
                var params = DataTrackUtil.buildTabContentParams(
                    "\u53d1\u73b0\u9875\u6d4f\u89c8",
                    "\u793a\u4f8b\u8bfe\u5802APP",
                    "\u9876\u90e8\u5e7f\u544a\u4f4d",
                    "discoverytab_page",
                    "discoverBanner_click",
                    "",
                    "appRetention"
                )
                // adsenseId is the banner item's id; no position or title is sent for banners.
                params["adsenseId"] = itemBean?.id
                DataTrackUtil.trackButtonClick(params)
            }
            "centerAd" -> {
                // centerAd splits on an exact title match against one fixed string. A match
                // records a guide event with no entrance name. Any other title, including null
                // since TextUtils.equals(null, x) is false, records the generic small-banner event
                // with the title.
                if (TextUtils.equals(itemBean?.title, "\u6253\u65b0\u6307\u5357")) {
                    val params = DataTrackUtil.buildTabContentParams(
                        "\u53d1\u73b0\u9875\u6d4f\u89c8",
                        "\u793a\u4f8b\u8bfe\u5802APP",
                        "\u6bcf\u65e5\u6253\u65b0\u6307\u5357",
                        "discoverytab_page",
                        "daxinGuide_click",
                        "",
                        "appRetention"
                    )
                    DataTrackUtil.trackButtonClick(params)
                } else {
                    val params = DataTrackUtil.buildTabContentParams(
                        "\u53d1\u73b0\u9875\u6d4f\u89c8",
                        "\u793a\u4f8b\u8bfe\u5802APP",
                        "\u5b9e\u9a8c\u5165\u53e3",
                        "discoverytab_page",
                        "smallBanner_click",
                        "",
                        "appRetention"
                    )
                    params["entranceName"] = itemBean?.title
                    DataTrackUtil.trackButtonClick(params)
                }
            }
            "dailyNews" -> {
                if (ARouterType == 0) {
                    val params = DataTrackUtil.buildTabContentParams(
                        "\u53d1\u73b0\u9875\u6d4f\u89c8",
                        "\u793a\u4f8b\u8bfe\u5802APP",
                        "\u6bcf\u65e5\u8d44\u8baf\u70b9\u51fb",
                        "discoverytab_page",
                        "news_click",
                        "",
                        "appRetention"
                    )
                    // moduleIndex is the item position as text, so position 4 gives "4". More
                    // clicks pass -1 but never reach this branch, because it requires type 0.
                    params["moduleIndex"] = "$position"
                    DataTrackUtil.trackButtonClick(params)
                } else if (ARouterType == 1) {
                    val params = DataTrackUtil.buildTabContentParams(
                        "\u53d1\u73b0\u9875\u6d4f\u89c8",
                        "\u793a\u4f8b\u8bfe\u5802APP",
                        "\u66f4\u591a/\u6bcf\u65e5\u8d44\u8baf",
                        "discoverytab_page",
                        "morenews_click",
                        "",
                        "appRetention"
                    )
                    DataTrackUtil.trackButtonClick(params)
                }
            }
            "dailyListenBook" -> {
                // Same shape as dailyNews: type 0 records an item click with moduleIndex, type 1 a
                // more click without one, and any other type nothing.
                if (ARouterType == 0) {
                    val params = DataTrackUtil.buildTabContentParams(
                        "\u53d1\u73b0\u9875\u6d4f\u89c8",
                        "\u793a\u4f8b\u8bfe\u5802APP",
                        "\u6bcf\u65e5\u542c\u4e66\u70b9\u51fb",
                        "discoverytab_page",
                        "book_click",
                        "",
                        "appRetention"
                    )
                    params["moduleIndex"] = "$position"
                    DataTrackUtil.trackButtonClick(params)
                } else if (ARouterType == 1) {
                    val params = DataTrackUtil.buildTabContentParams(
                        "\u53d1\u73b0\u9875\u6d4f\u89c8",
                        "\u793a\u4f8b\u8bfe\u5802APP",
                        "\u66f4\u591a/\u6bcf\u65e5\u542c\u4e66",
                        "discoverytab_page",
                        "moreplay_click",
                        "",
                        "appRetention"
                    )
                    DataTrackUtil.trackButtonClick(params)
                }
            }
            "offlineActivities" -> {
                // The label ends in {$position}. In a Kotlin string the braces stay literal and
                // only $position is substituted, so position 2 yields a label ending in "{2}" next
                // to a moduleIndex of "2".
                val params = DataTrackUtil.buildTabContentParams(
                    "\u53d1\u73b0\u9875\u6d4f\u89c8",
                    "\u793a\u4f8b\u8bfe\u5802APP",
                    "\u7ebf\u4e0b\u6d3b\u52a8{$position}",
                    "discoverytab_page",
                    "activity_click",
                    "",
                    "appRetention"
                )
                params["moduleIndex"] = "$position"
                DataTrackUtil.trackButtonClick(params)
            }
            "live" -> {
                // The generic live-entry click is recorded for every live item click and more
                // click before the type-specific branch, the same as in trackModuleClick.
                val liveParams = DataTrackUtil.buildTabContentParams(
                    "",
                    "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                    "\u76f4\u64ad\u5165\u53e3\u70b9\u51fb",
                    "discoverytab_page",
                    "discoverLive_click",
                    "",
                    "appRetention"
                )
                liveParams["studentId"] = UserSession.getInstance().studentNo
                DataTrackUtil.trackButtonClick(liveParams)
                // For an item click, only liveState 3 and 7 add a second event; any other state
                // records just the generic click. A null itemBean skips both checks.
                if (ARouterType == 0) {
                    if (itemBean != null && itemBean.liveState == 3) {// live in progress
                        val params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                            "\u76f4\u64ad\u4e2d",
                            "discoverytab_page",
                            "livebtn",
                            "",
                            "appRetention"
                        )
                        params["liveVip"] = if (itemBean.isVip) "1" else "0"
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean.subTitle
                        params["livePlanId"] = itemBean.livePlanId
                        params["livePlanName"] = itemBean.title
                        DataTrackUtil.trackButtonClick(params)
                    }
                    if (itemBean != null && itemBean.liveState == 7) {// playback
                        val params = DataTrackUtil.buildTabContentParams(
                            "",
                            "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                            "\u770b\u56de\u653e",
                            "discoverytab_page",
                            "liveplayback",
                            "",
                            "appRetention"
                        )
                        params["liveVip"] = if (itemBean.isVip) "1" else "0"
                        params["studentId"] = UserSession.getInstance().studentNo
                        params["teacherName"] = itemBean.subTitle
                        params["livePlanId"] = itemBean.livePlanId
                        params["livePlanName"] = itemBean.title
                        DataTrackUtil.trackButtonClick(params)
                    }
                } else if (ARouterType == 1) {
                    // Type 1 records the more-live event with only the student number; type 2 adds
                    // nothing for the live module.
                    val params = DataTrackUtil.buildTabContentParams(
                        "",
                        "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                        "\u66f4\u591a/\u76f4\u64ad",
                        "discoverytab_page",
                        "moreLive_click",
                        "",
                        "appRetention"
                    )
                    params["studentId"] = UserSession.getInstance().studentNo
                    DataTrackUtil.trackButtonClick(params)
                }
            }
            "changtouCircle" -> {
                // Only the circle module handles type 2, which comes from the vertical list's
                // inside-more link. Type 0 passes contentId, which is null when itemBean is null.
                when (ARouterType) {
                    0 -> {
                        TrackingEvents.INSTANCE.trackArticleClick(itemBean?.contentId)
                    }
                    1 -> {
                        TrackingEvents.INSTANCE.trackMoreCircleClick()
                    }
                    2 -> {
                        TrackingEvents.INSTANCE.trackSeeMoreCircleClick()

                    }
                }
            }
        }
    }

    /**
     * Tracks module exposure.
     */
    private fun trackModuleExposure(
        itemParentBean: ModuleInfoBean?, itemBean: ModuleSubInfoBean?,
        position: Int
    ) {
        // Called only from the exposure callbacks of the live, horizontal-list and vertical-list
        // widgets, and only when activated is true. changtouCircle and unknown modules record
        // nothing.
        when (itemParentBean?.moduleName) {
            "changtouCircle" -> {}
            "offlineActivities" -> {
                // Offline-activity exposure is sent through trackButtonClick with moduleIndex,
                // while the live branch below uses trackButtonView.
                val params = DataTrackUtil.buildTabContentParams(
                    "\u53d1\u73b0\u9875\u6d4f\u89c8",
                    "\u793a\u4f8b\u8bfe\u5802APP",
                    "\u7ebf\u4e0b\u6d3b\u52a8",
                    "discoverytab_page",
                    "activity_show",
                    "",
                    "appRetention"
                )
                params["moduleIndex"] = "$position"
                DataTrackUtil.trackButtonClick(params)
            }
            "live" -> {
                val params = DataTrackUtil.buildTabContentParams(
                    "",
                    "\u793a\u4f8bAPP\u53d1\u73b0\u9875\u76f4\u64ad",
                    "\u76f4\u64ad\u6a21\u5757\u66dd\u5149",
                    "discoverytab_page",
                    "discoverLive_moduleShow",
                    "",
                    "appRetention"
                )
                // The live branch needs a non-null itemBean because of isVip!!. The widgets
                // declare bindExposureData as non-null, so the exposure callbacks satisfy this.
                params["liveVip"] = if (itemBean?.isVip!!) "1" else "0"
                params["moduleIndex"] = "$position"
                params["studentId"] = UserSession.getInstance().studentNo
                params["teacherName"] = itemBean?.subTitle
                params["livePlanId"] = itemBean?.livePlanId
                params["livePlanName"] = itemBean?.title
                DataTrackUtil.trackButtonView(params)
            }
            "honor" -> {
                // The label uses the same literal-brace form as offlineActivities, so position 0
                // gives a label ending in "{0}". No moduleIndex field is added here.
                val params = DataTrackUtil.buildTabContentParams(
                    "\u53d1\u73b0\u9875\u6d4f\u89c8",
                    "\u793a\u4f8b\u8bfe\u5802APP",
                    "\u793a\u4f8b\u8363\u8a89\u56fe\u7247{$position}",
                    "discoverytab_page",
                    "changtouhonor_row",
                    "",
                    "appRetention"
                )
                DataTrackUtil.trackButtonClick(params)
            }
        }
    }

    /**
     * Hands the whole WidgetData to the row's ExposureFrameLayout first, then looks up the widget
     * for the row's item type, attaches a new listener object and passes the data. mBinding is a
     * local captured by every listener and network callback created in this call, so their results
     * go to the widget bound here. A row whose type has no branch gets only the exposure data.
     */
    override fun convert(helper: BaseViewHolder?, item: WidgetData?) {
        helper?.getView<ExposureFrameLayout>(R.id.exposure_view)?.setExposureBindData(item)
        var mBinding: BaseView? = null

        // If helper is null, itemViewType is null, no branch matches and nothing but the
        // null-guarded exposure call runs.
        when (helper?.itemViewType) {
            1001 -> {
                mBinding = helper?.getView<BannerView>(R.id.vBanner)
                (mBinding as BannerView?)?.setOnItemClickListener(object :
                    BannerView.OnBannerViewListener {
                    // The banner requests its items by redirect rule. The loaded list reaches
                    // setBannerData only when the asynchronous load returns.
                    override fun setModuleRedirectRule(moduleRedirectRule: String) {
                        DiscoverRedirect.factory.obtain(netTag).loadByRule(moduleRedirectRule, object : DiscoverRedirect.ModuleListener {
                            override fun onItemsLoaded(infoList: List<ModuleSubInfoBean>) {
                                (mBinding as BannerView?)?.setBannerData(infoList)
                            }
                        })
                    }

                    override fun onItemClick(
                        xb: XBanner,
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean,
                        helper: View,
                        itemPosition: Int
                    ) {
                        // The login gate runs before tracking, so visitors and special users
                        // produce no click event. A passing click then routes by the item's param
                        // JSON.
                        val isLogin = UserSession.getInstance().isLoggedIn
                        val registered = UserSession.getInstance().isSpecialUser
                        if (!isLogin || registered) {
                            JumpRouter.loginAsVisitor(mContext)
                            return
                        }
                        trackModuleItemClick(itemParentBean, itemBean, 0, itemPosition)
                        JumpRouter.jumpByJson(mContext, itemBean?.param)
                    }
                }
                )
                (mBinding as BannerView?)?.setData(item!!)
            }
            1002 -> {
                // The grid receives the current userId before its listener and data are set.
                mBinding = helper?.getView<GridView>(R.id.vGrid)
                mBinding?.let {
                    (mBinding as GridView).setUserId(UserSession.getInstance().userId)
                }
                (mBinding as GridView?)?.setOnItemClickListener(object : GridView.OnItemClickListener {
                    override fun onItemClick(
                        itemParentBean: ModuleInfoBean,
                        itemBean: ModuleSubInfoBean,
                        helper: View,
                        itemPosition: Int
                    ) {
                        // Same gate, tracking and jumpByJson routing as the banner click.
                        val isLogin = UserSession.getInstance().isLoggedIn
                        val registered = UserSession.getInstance().isSpecialUser
                        if (!isLogin || registered) {
                            JumpRouter.loginAsVisitor(mContext)
                            return
                        }
                        trackModuleItemClick(itemParentBean, itemBean, 0, itemPosition)
                        JumpRouter.jumpByJson(mContext, itemBean?.param)
                    }
                })
                (mBinding as GridView?)?.setData(item!!)
            }
            1003 -> {
                mBinding = helper?.getView<AdView>(R.id.vAdGrid)
                (mBinding as AdView).setOnAdListener(object : AdView.OnAdListener {
                    // Items are loaded for one ad slot identified by viewPosition. An empty result
                    // leaves that slot as it was; otherwise only the first item is used.
                    override fun setPropertyRedirect(viewPosition: Int, propertyRedirectRule: String) {
                        DiscoverRedirect.factory.obtain(netTag).loadByRule(propertyRedirectRule, object :
                            DiscoverRedirect.ModuleListener {
                            override fun onItemsLoaded(infoList: List<ModuleSubInfoBean>) {
                                // The boolean passed to setSubData is true only when the rule is
                                // exactly "bondIssuesGuide", and false for any other rule.
                                if (infoList.isEmpty()) return
                                (mBinding as AdView).setSubData(
                                    viewPosition,
                                    TextUtils.equals("bondIssuesGuide", propertyRedirectRule), infoList[0]
                                )
                            }
                        })
                    }

                    override fun onItemClick(
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean?,
                        itemPosition: Int
                    ) {
                        // Same gate, tracking and jumpByJson routing as the banner and grid
                        // clicks.
                        val isLogin = UserSession.getInstance().isLoggedIn
                        val registered = UserSession.getInstance().isSpecialUser
                        if (!isLogin || registered) {
                            JumpRouter.loginAsVisitor(mContext)
                            return
                        }
                        trackModuleItemClick(itemParentBean, itemBean, 0, itemPosition)
                        JumpRouter.jumpByJson(mContext, itemBean?.param)
                    }
                })
                (mBinding as AdView).setData(item)
            }
            1004 -> {
                mBinding = helper?.getView<LiveView>(R.id.vLive)
                (mBinding as LiveView).setOnItemClickListener(object : LiveView.OnLiveListener{
                    // The live list is reloaded by rule, and the result is passed to setLiveData
                    // when it arrives.
                    override fun setModuleRedirectRule(moduleRedirectRule: String) {
                        DiscoverRedirect.factory.obtain(netTag).loadByRule(moduleRedirectRule, object : DiscoverRedirect.ModuleListener{
                            override fun onItemsLoaded(infoList: List<ModuleSubInfoBean>) {
                                (mBinding as LiveView).setLiveData(infoList)
                            }
                        })
                    }

                    // Both exposure starts and ends are logged, but only starts are tracked, each
                    // as one trackModuleExposure call with the widget's position.
                    override fun setExposure(
                        view: ModuleInfoBean?,
                        bindExposureData: ModuleSubInfoBean,
                        position: Int,
                        activated: Boolean
                    ) {
                        if (activated) {
                            LogUtil.debug("\u5f00\u59cb\u66dd\u5149")
                            trackModuleExposure(view, bindExposureData, position)
                        } else {
                            LogUtil.debug("\u7ed3\u675f\u66dd\u5149")
                        }
                    }

                    override fun onItemClick(
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean?,
                        helper: View?,
                        itemPosition: Int
                    ) {
                        // Item clicks are gated, tracked as type 0 and then dispatched with
                        // pointFit false, so the live room is opened rather than shared.
                        val isLogin = UserSession.getInstance().isLoggedIn
                        val registered = UserSession.getInstance().isSpecialUser
                        if (!isLogin || registered) {
                            JumpRouter.loginAsVisitor(mContext)
                            return
                        }
                        trackModuleItemClick(itemParentBean, itemBean, 0, itemPosition)
                        itemBean?.let {
                            dispatchSubscribeState(it.isVip,itemBean,itemPosition,false)
                        }

                    }

                    // More clicks are gated, tracked as type 1 with position -1, then routed to
                    // the module's moreParam before the page is asked to refresh this row.
                    override fun onMoreClick(itemParentBean: ModuleInfoBean?) {
                        val isLogin = UserSession.getInstance().isLoggedIn
                        val registered = UserSession.getInstance().isSpecialUser
                        if (!isLogin || registered) {
                            JumpRouter.loginAsVisitor(mContext)
                            return
                        }
                        trackModuleItemClick(itemParentBean, null, 1, -1)
                        JumpRouter.jumpByJson(
                            mContext,
                            itemParentBean?.moreParam
                        )
                        // helper here is convert's BaseViewHolder, because onMoreClick declares no
                        // parameter of that name, and it is non-null whenever this branch ran. The
                        // position is read at click time and is -1 if the row is no longer bound.
                        localRefreshListener?.onMoreClickRefresh(helper!!.adapterPosition)
                    }
                    override fun onItemChildClick(
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean?,
                        helper: View?,
                        itemPosition: Int,
                        tag: String
                    ) {
                        // Child clicks are tracked before any login gate, so visitors still
                        // produce these events, unlike item clicks.
                        trackModuleClick(itemParentBean, itemBean, itemPosition, tag)
                        when (tag) {
                            "Live_Ing", "Live_Playback" -> {
                                // Live_Ing and Live_Playback behave like an item click: gate, then
                                // dispatch with pointFit false.
                                val isLogin = UserSession.getInstance().isLoggedIn
                                val registered = UserSession.getInstance().isSpecialUser
                                if (!isLogin || registered) {
                                    JumpRouter.loginAsVisitor(mContext)
                                    return
                                }
                                itemBean?.let {
                                    dispatchSubscribeState(itemBean.isVip,itemBean,itemPosition,false)
                                }
                            }
                            "Live_Appointment" -> {
                                // For an appointment, VIP items check equity asynchronously and
                                // return at once. Status 1 then either logs the already-subscribed
                                // message or subscribes. Statuses 2 and 0 show the same dialogs as
                                // subscribeLive, and no live room is opened on any of these paths.
                                val isLogin = UserSession.getInstance().isLoggedIn
                                val registered = UserSession.getInstance().isSpecialUser
                                if (!isLogin || registered) {
                                    JumpRouter.loginAsVisitor(mContext)
                                    return
                                }
                                itemBean?.let {
                                    if (it.isVip) {// VIP lives need an equity check first
                                        ServerApi.getVipInfo(netTag, object : BaseResultCallback<EquityModel?>() {
                                            override fun onSuccess(bean: EquityModel?) {
                                                when (EquityChecker.getEquityStatus(bean?.data)) {
                                                    1 -> {
                                                        // isSubscribe is read from the bean when the reply
                                                        // arrives; nothing in this adapter sets it after
                                                        // subscribing.
                                                        if (it.isSubscribe) {
                                                            SafeLogger.logInfoMessage("\u4f60\u5df2\u9884\u7ea6~\n\u76f4\u64ad\u95f4\u4e0d\u89c1\u4e0d\u6563\u54e6")
                                                        } else {
                                                            refreshLiveSubscriber(
                                                                it,
                                                                itemPosition,
                                                                mBinding as LiveView
                                                            )
                                                        }
                                                    }
                                                    2 -> {
                                                        CommonDialog.showPopupNoVipDialog(
                                                            mContext,
                                                            R.mipmap.bg_no_vip_invalid_tips,
                                                            R.mipmap.icon_vip_confirm
                                                        ) { action ->
                                                            handleAction(
                                                                action,
                                                                true,
                                                                itemBean,
                                                                itemPosition
                                                            )
                                                        }
                                                    }
                                                    // Status 0 records the non-VIP view event with the
                                                    // same fields as subscribeLive before showing the
                                                    // dialog.
                                                    0 -> {
                                                        val params = DataTrackUtil.buildTabContentParams(
                                                            "",
                                                            "\u793a\u4f8b\u8bfe\u5802APP-\u76f4\u64adVIP",
                                                            "\u975eVIP\u63d0\u793a\u5f39\u7a97",
                                                            "discoverytab_page",
                                                            "noneVIP_toast",
                                                            "",
                                                            "appRetention"
                                                        )
                                                        params["liveVip"] = if (it.isVip) "1" else "0"
                                                        params["moduleIndex"] = itemPosition.toString()
                                                        params["studentId"] = UserSession.getInstance().studentNo
                                                        params["teacherName"] = it.subTitle
                                                        params["livePlanId"] = it.livePlanId
                                                        params["livePlanName"] = it.title
                                                        DataTrackUtil.trackButtonView(params)
                                                        CommonDialog.showPopupNoVipDialog(
                                                            mContext,
                                                            R.mipmap.bg_no_vip_tips,
                                                            R.mipmap.icon_vip_confirm
                                                        ) { action ->
                                                            handleAction(
                                                                action,
                                                                false,
                                                                itemBean,
                                                                itemPosition
                                                            )
                                                        }
                                                    }
                                                }
                                            }

                                            override fun onDealFail(errorMsg: String, code: Int) {
                                            }
                                        })
                                        // Returning here means the subscription checks below run
                                        // only for non-VIP items.
                                        return
                                    }
                                    // Non-VIP items skip the equity request. An already subscribed
                                    // item only logs a message, and any other item is subscribed
                                    // immediately.
                                    if (it.isSubscribe) {
                                        SafeLogger.logInfoMessage("\u4f60\u5df2\u9884\u7ea6~\n\u76f4\u64ad\u95f4\u4e0d\u89c1\u4e0d\u6563\u54e6")
                                        return
                                    }
                                    // mBinding is the LiveView bound in this call, so the
                                    // refreshed count is applied to that widget.
                                    refreshLiveSubscriber(itemBean,itemPosition,mBinding as LiveView)
                                }
                            }
                            "Live_Share" -> {
                                // Share uses the same dispatch with pointFit true, so VIP items
                                // are still equity-checked before sharing.
                                val isLogin = UserSession.getInstance().isLoggedIn
                                val registered = UserSession.getInstance().isSpecialUser
                                if (!isLogin || registered) {
                                    JumpRouter.loginAsVisitor(mContext)
                                    return
                                }
                                itemBean?.let {
                                    dispatchSubscribeState(it.isVip,itemBean,itemPosition,true)
                                }
                            }
                        }
                    }
                })
                (mBinding as LiveView).setData(item)
                (mBinding as LiveView).initExposureHelper(recyclerView,lifecycleOwner)
            }
            1008 -> {
                // Tails rows only take data; no listener or exposure helper is attached.
                mBinding = helper?.getView<TailsView>(R.id.vTails)
                (mBinding as TailsView).setData(item)
            }
            1007 -> {
                mBinding = helper?.getView<HListView>(R.id.vHList)
                (mBinding as HListView).setOnHListViewListener(object : HListView.OnHListViewListener {
                    // The rule is still loaded when the horizontal list asks for it.
                    override fun setModuleRedirectRule(moduleRedirectRule: String) {
                        DiscoverRedirect.factory.obtain(netTag).loadByRule(moduleRedirectRule, object : DiscoverRedirect.ModuleListener {
                            override fun onItemsLoaded(infoList: List<ModuleSubInfoBean>) {
                                // the loaded items are not used by this list
                            }
                        })
                    }

                    // Same exposure handling as the live widget: only activated events are
                    // tracked.
                    override fun setExposure(
                        view: ModuleInfoBean?,
                        bindExposureData: ModuleSubInfoBean,
                        position: Int,
                        activated: Boolean
                    ) {
                        if (activated) {
                            LogUtil.debug("\u5f00\u59cb\u66dd\u5149")
                            trackModuleExposure(view, bindExposureData, position)
                        } else {
                            LogUtil.debug("\u7ed3\u675f\u66dd\u5149")
                        }
                    }

                    // Unlike the other widgets, horizontal-list item clicks have no login gate;
                    // they track as type 0 and jump straight to the item's param.
                    override fun onItemClick(
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean?,
                        helper: View?,
                        itemPosition: Int
                    ) {
                        trackModuleItemClick(itemParentBean, itemBean, 0, itemPosition)
                        JumpRouter.jumpByJson(mContext, itemBean?.param)
                    }

                    // More clicks here are also ungated: type 1 tracking, then a jump to
                    // moreParam, with no row refresh requested.
                    override fun onMoreClick(itemParentBean: ModuleInfoBean?) {
                        trackModuleItemClick(itemParentBean, null, 1, -1)
                        JumpRouter.jumpByJson(
                            mContext,
                            itemParentBean?.moreParam
                        )
                    }
                })
                (mBinding as HListView).setData(item)
                (mBinding as HListView).initExposureHelper(recyclerView,lifecycleOwner)
            }
            1005 -> {
                mBinding = helper?.getView<VListView>(R.id.vVList)
                (mBinding as VListView).setOnVListViewListener(object : VListView.OnVListViewListener {
                    // Loads the circle article labels and passes the list, which may be null, to
                    // the widget.
                    override fun setRequestCircleLabs() {
                        DiscoverRedirect.factory.obtain(netTag).loadArticles(object : DiscoverRedirect.ArticleListListener {
                            override fun onArticlesLoaded(list: List<ArticleLab>?) {
                                (mBinding as VListView).setVListCircleLabData(list)
                            }
                        })
                    }

                    // Loads the vertical list by rule without extra parameters and replaces its
                    // data with the result.
                    override fun setModuleRedirectRule(moduleRedirectRule: String) {
                        DiscoverRedirect.factory.obtain(netTag).loadByRule(moduleRedirectRule, object : DiscoverRedirect.ModuleListener {
                            override fun onItemsLoaded(infoList: List<ModuleSubInfoBean>) {
                                (mBinding as VListView).setVListData(infoList)
                            }
                        })
                    }

                    override fun refreshModuleRedirectRule(
                        moduleRedirectRule: String,
                        itemBean: ArticleLab?
                    ) {
                        // With a label, its name is tracked and labelIds is sent as a one-element
                        // list holding its id. With no label the map stays empty and the rule is
                        // loaded without a labelIds entry.
                        val params = HashMap<String, Any>()
                        if (itemBean!= null) {
                            TrackingEvents.INSTANCE.trackCircleTagClick(itemBean?.name)
                        }
                        if (itemBean != null) {
                            params["labelIds"] =  arrayListOf<Any?>(itemBean.id)
                        }
                        // The filtered result replaces the list data through the same setVListData
                        // call as the unfiltered load.
                        DiscoverRedirect.factory.obtain(netTag).loadByRuleWithParams(moduleRedirectRule,params, object : DiscoverRedirect.ModuleListener {
                            override fun onItemsLoaded(infoList: List<ModuleSubInfoBean>) {
                                (mBinding as VListView).setVListData(infoList)
                            }
                        })
                    }

                    override fun setExposure(
                        view: ModuleInfoBean?,
                        bindExposureData: ModuleSubInfoBean,
                        position: Int,
                        activated: Boolean
                    ) {
                        if (activated) {
                            LogUtil.debug("\u5f00\u59cb\u66dd\u5149")
                            trackModuleExposure(view, bindExposureData, position)
                        } else {
                            LogUtil.debug("\u7ed3\u675f\u66dd\u5149")
                        }
                    }

                    override fun onItemClick(
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean?,
                        view: View?,
                        itemPosition: Int
                    ) {
                        // Item clicks are tracked before any gate. Circle items then pass
                        // openCircleItem's gate, audio-book items check only isSpecialUser, and
                        // every other module jumps without a gate.
                        trackModuleItemClick(itemParentBean, itemBean, 0, itemPosition)
                        when (itemParentBean?.moduleName) {
                            "changtouCircle" -> {
                                // helper here is convert's BaseViewHolder, since this callback
                                // names its view parameter view; openCircleItem reads its adapter
                                // position for the refresh.
                                openCircleItem(itemBean, itemPosition, helper)
                            }
                            "dailyListenBook" -> {
                                // The audio-book item needs moreParam. It is parsed into a
                                // RecommendParam whose url becomes shareUrl, and the item's id
                                // becomes albumId for the Flutter fm_detail route. An empty
                                // moreParam means the click does nothing beyond tracking.
                                if (!TextUtils.isEmpty(itemParentBean?.moreParam)) {
                                    val params = JsonUtils.fromJson2(
                                        itemParentBean?.moreParam,
                                        RecommendParam::class.java
                                    )
                                    // Only isSpecialUser is checked here, so a user who is logged
                                    // out but not special still reaches the Flutter page.
                                    val isRegistered = UserSession.getInstance().isSpecialUser
                                    if (isRegistered) {
                                        JumpRouter.loginAsVisitor(mContext)
                                    } else if (!TextUtils.isEmpty(itemParentBean?.moreParam)) {

                                        FlutterRouter.navigate(
                                            mContext,
                                            "fm_detail",
                                            mapOf(
                                                Pair("albumId", itemBean?.id),
                                                Pair("shareUrl", params?.url)
                                            )
                                        )
                                    }
                                }
                            }
                            else -> JumpRouter.jumpByJson(mContext, itemBean?.param)
                        }
                    }

                    override fun onInsideMoreClick(itemParentBean: ModuleInfoBean?) {
                        // Inside-more is tracked as type 2. For the circle module an empty
                        // moreParam does nothing; otherwise the gate applies, and after the jump
                        // the page is asked to refresh this row. Other modules jump to moreParam
                        // without a gate.
                        trackModuleItemClick(itemParentBean, null, 2, -1)
                        when (itemParentBean?.moduleName) {
                            "changtouCircle" -> {
                                if (!TextUtils.isEmpty(itemParentBean?.moreParam)) {
                                    val isLogin = UserSession.getInstance().isLoggedIn
                                    val registered = UserSession.getInstance().isSpecialUser
                                    if (!isLogin || registered) {
                                        JumpRouter.loginAsVisitor(mContext)
                                        return
                                    }
                                    JumpRouter.jumpByJson(
                                        mContext,
                                        itemParentBean?.moreParam
                                    )
                                    // helper is convert's BaseViewHolder, because
                                    // onInsideMoreClick has no parameter of that name; the
                                    // position is read at click time.
                                    localRefreshListener?.onItemClickRefresh(helper!!.adapterPosition)
                                }
                            }
                            else -> JumpRouter.jumpByJson(
                                mContext,
                                itemParentBean?.moreParam
                            )
                        }
                    }

                    override fun onMoreClick(itemParentBean: ModuleInfoBean?) {
                        // Circle more clicks behave like inside-more but are tracked as type 1.
                        // The audio-book module blocks only special users, and other modules jump
                        // without a gate.
                        trackModuleItemClick(itemParentBean, null, 1, -1)
                        when (itemParentBean?.moduleName) {
                            "changtouCircle" -> {
                                if (!TextUtils.isEmpty(itemParentBean?.moreParam)) {
                                    val isLogin = UserSession.getInstance().isLoggedIn
                                    val registered = UserSession.getInstance().isSpecialUser
                                    if (!isLogin || registered) {
                                        JumpRouter.loginAsVisitor(mContext)
                                        return
                                    }
                                    JumpRouter.jumpByJson(
                                        mContext,
                                        itemParentBean?.moreParam
                                    )
                                    localRefreshListener?.onItemClickRefresh(helper!!.adapterPosition)
                                }
                            }
                            "dailyListenBook" -> {
                                // Only isSpecialUser is checked, matching the audio-book item
                                // click, so logged-out users who are not special can open the
                                // list.
                                if (UserSession.getInstance().isSpecialUser) {
                                    JumpRouter.loginAsVisitor(mContext)
                                    return
                                }
                                JumpRouter.jumpByJson(
                                    mContext,
                                    itemParentBean?.moreParam
                                )
                            }
                            else -> JumpRouter.jumpByJson(
                                mContext,
                                itemParentBean?.moreParam
                            )
                        }
                    }

                    override fun onItemChildClick(
                        itemParentBean: ModuleInfoBean?,
                        itemBean: ModuleSubInfoBean?,
                        helper: View?,
                        itemPosition: Int, tag: String
                    ) {
                        // Tracking runs first, then the fast-click guard keyed by the clicked
                        // view's id. A null view or a repeated click stops here, so repeated taps
                        // are still tracked but trigger no action.
                        trackModuleClick(itemParentBean, itemBean, itemPosition, tag)
                        if (helper != null && !FastClickUtil.isRepeatClick(helper.id)) {
                            when (tag) {
                                "VList_Header", "VList_Circle_Nick_name" -> {
                                    // opens the author's circle page
                                    if (null == itemBean) return
                                    // Both a bean and an authorId are required before the login
                                    // gate is even checked; without them the tap only produces
                                    // tracking.
                                    if (null == itemBean.authorId) return
                                    val isLogin =
                                        UserSession.getInstance().isLoggedIn
                                    val registered: Boolean =
                                        UserSession.getInstance().isSpecialUser
                                    if (!isLogin || registered) {
                                        JumpRouter.loginAsVisitor(
                                            mContext
                                        )
                                    } else {
                                        val recommendParam = RecommendParam()
                                        recommendParam.type = 2
                                        // Placeholders in the URL template are filled with
                                        // authorId. If authorId is a Number, MessageFormat formats
                                        // it with locale grouping, so 12345 becomes "12,345" in an
                                        // English locale.
                                        recommendParam.url = MessageFormat.format(
                                            UrlBuilder.getCircleFollowUrl(),
                                            itemBean.authorId
                                        )
                                        // The link is opened through jumpRecommend directly, with
                                        // the same RecommendParam type 2 that handleLiveJump
                                        // serializes for jumpByJson.
                                        JumpRouter.jumpRecommend(
                                            mContext, recommendParam
                                        )
                                    }
                                }
                                "VList_Circle_like" -> {
                                    val isLogin =
                                        UserSession.getInstance().isLoggedIn
                                    val registered: Boolean =
                                        UserSession.getInstance().isSpecialUser
                                    // Liking requires a logged-in, non-special user; the gate
                                    // returns before any equity request.
                                    if (!isLogin || registered) {
                                        JumpRouter.loginAsVisitor(
                                            mContext
                                        )
                                        return
                                    }
                                    itemBean?.let {
                                        // VIP posts need equity status 1 before the like is sent.
                                        // Statuses 2 and 0 show the dialogs without the view
                                        // tracking that the live paths record. Non-VIP posts are
                                        // liked at once.
                                        if (itemBean.isVip) {
                                            ServerApi.getVipInfo(netTag, object : BaseResultCallback<EquityModel?>() {
                                                override fun onSuccess(bean: EquityModel?) {
                                                    when (EquityChecker.getEquityStatus(bean?.data)) {
                                                        1 -> {
                                                            // likeContent receives the tag as its annotation and
                                                            // the VListView bound in this call, which redraws
                                                            // the row on success.
                                                            likeContent(it,helper,itemPosition,tag,mBinding as VListView)
                                                        }
                                                        2 -> {
                                                            CommonDialog.showPopupNoVipDialog(
                                                                mContext,
                                                                R.mipmap.bg_no_vip_invalid_tips,
                                                                R.mipmap.icon_vip_confirm
                                                            ) { action ->
                                                                handleAction(
                                                                    action,
                                                                    true,
                                                                    itemBean,
                                                                    itemPosition
                                                                )
                                                            }
                                                        }
                                                        0 -> {
                                                            CommonDialog.showPopupNoVipDialog(
                                                                mContext,
                                                                R.mipmap.bg_no_vip_tips,
                                                                R.mipmap.icon_vip_confirm
                                                            ) { action ->
                                                                handleAction(
                                                                    action,
                                                                    false,
                                                                    itemBean,
                                                                    itemPosition
                                                                )
                                                            }
                                                        }
                                                    }
                                                }

                                                override fun onDealFail(errorMsg: String, code: Int) {
                                                }
                                            })
                                        } else {
                                            likeContent(it,helper,itemPosition,tag,mBinding as VListView)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                )
                (mBinding as VListView).setData(item)
                (mBinding as VListView).initExposureHelper(recyclerView,lifecycleOwner)
            }
        }
    }

    /**
     * With no payloads, binding falls through to the base implementation. Otherwise only the first
     * payload is read, and it must be a String or the cast throws ClassCastException.
     * "changtouCircle" tells the vertical list to refresh its circle data in place; any other
     * string leaves the row unchanged, with no full rebind.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // partial refresh of the circle list
            when (payloads[0] as String) {
                "changtouCircle" ->{
                    // getView is called with ?., so a row without the vertical-list view ignores
                    // this payload.
                    holder.getView<VListView>(R.id.vVList)?.setVListRefreshCircleData()
                }
            }
        }
    }
}
