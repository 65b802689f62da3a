/*
 * Builds the settings screen: a white top bar, a clickable ICP text, and a list of five fixed rows
 * that open pages through JumpRouter. initView2 runs the setup steps in a fixed order.
 * loadSettingItems also reads the installed TBS kernel version into tbsVersion. A row whose path
 * contains the CHECK_TBS_SERVICES key opens a dialog that depends on tbsVersion instead of
 * navigating. Confirming that dialog starts a kernel download, and the download listener rewrites
 * that row's title and refreshes the row on the main thread.
 */
package com.seltavia.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.setting.SettingHomeAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.route.DeepLinkType;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.concurrent.AppExecutors;
import com.seltavia.model.setting.SettingHomeItem;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SettingHomeActivity extends BaseActivity<CourseMarker> {
    /**
     * Created with the activity. It supplies the rows for loadSettingItems and the item lookup for
     * the click handler and the download callbacks.
     */
    private final SettingHomeAdapter settingAdapter = new SettingHomeAdapter();
    /**
     * Lazily created map from view id to view, filled only by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Starts at -1 and is replaced in loadSettingItems. showDownloadDialog treats only a positive
     * value as an installed kernel.
     */
    private Integer tbsVersion = -1;

    /**
     * Shows one of two dialogs, and only the download prompt has its result observed, so only that
     * path can lead to downloadTbsCore.
     */
    private final void showDownloadDialog(final SettingHomeItem item, final int position) {
        LiveData liveData;
        Integer num = this.tbsVersion;
        // Null, 0 and negative values all fall to the download prompt. For example, the initial -1
        // gives the prompt, while 46011 only shows "当前版本【46011】".
        if (num != null && num.intValue() > 0) {
            getContext();
            CommonDialog.showTipForBusDoubleBtn(this, "腾讯浏览器内核", "当前版本【" + this.tbsVersion + "】", "取消", "了解");
            // The version dialog's result is discarded, so a null here skips the observer
            // registration below.
            liveData = null;
        } else {
            getContext();
            liveData = CommonDialog.showTipForBusDoubleBtn(this, "腾讯浏览器内核", "未检测到腾讯浏览器内核，是否确认下载？", "取消", "确认下载");
        }
        if (liveData != null) {
            // The observer is tied to this activity's lifecycle, so it stops receiving results
            // once the activity is destroyed.
            liveData.observe(this, new Observer<Integer>() {
                @Override
                public final void onChanged(Integer integer) {
                    // 2 is the confirm button of the dialog
                    if (integer != null && 2 == integer.intValue()) {
                        downloadTbsCore(item, position);
                    }
                }
            });
        }
    }

    /**
     * Mutates the clicked item object in place and refreshes it by position. The title is set to
     * the "preparing" text before the listener is registered and the download starts.
     */
    private final void downloadTbsCore(final SettingHomeItem item, final int position) {
        item.setTitle("腾讯浏览器内核，准备下载");
        notifyItemChangedOnUi(position);
        // The listener is registered before startDownload so the callbacks from that download
        // reach it. Each callback logs and then refreshes through notifyItemChangedOnUi, so the
        // adapter is only touched on the main thread.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadProgress(int i) {
                Logger.debug("TbsListener---onDownloadProgress--->" + i);
                // Progress is shown as a percentage in the title. For example, 42 gives
                // "腾讯浏览器内核，下载进度：42%".
                item.setTitle("腾讯浏览器内核，下载进度：" + i + '%');
                notifyItemChangedOnUi(position);
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.debug("TbsListener---onInstallFinish--->" + i + ",  Thread: " + Thread.currentThread());
                // Only 200 counts as a successful install. Any other code shows the retry text.
                if (i == 200) {
                    item.setTitle("腾讯浏览器内核，安装成功");
                    notifyItemChangedOnUi(position);
                } else {
                    item.setTitle("腾讯浏览器内核，安装失败，请重试");
                }
                notifyItemChangedOnUi(position);
            }

            @Override
            public void onDownloadFinish(int i) {
                Logger.debug("TbsListener---onDownloadFinish--->" + i + ",  Thread: " + Thread.currentThread());
                // Only 100 counts as a successful download. The row then says installing until
                // onInstallFinish replaces the title.
                if (i == 100) {
                    item.setTitle("腾讯浏览器内核，下载成功，正在安装中");
                } else {
                    item.setTitle("腾讯浏览器内核，下载失败，请重试");
                }
                notifyItemChangedOnUi(position);
            }
        });
        getContext();
        TbsDownloader.startDownload(this);
    }

    /**
     * Sets up the settings list: a vertical linear layout, fixed size, a divider in the
     * list_divider colour with a 15 dp left inset, the row click handler, and finally the adapter.
     */
    private final void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_setting);
        getContext();
        // Orientation 1 is LinearLayoutManager's vertical orientation, and false keeps the layout
        // unreversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) _$_findCachedViewById(R.id.recycler_setting)).setHasFixedSize(true);
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.Companion.getInstance().dp2px(15.0f));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_setting);
        getContext();
        getContext();
        int color = ContextCompat.getColor(this, R.color.list_divider);
        recyclerView2.addItemDecoration(
                new ItemColorDecoration(this, 1, color, 0.5f).setInsets(insets).setIncludeBottom(true));
        this.settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes the adapter's current data, which loadSettingItems
                // supplies.
                SettingHomeItem item = SettingHomeActivity.this.getSettingAdapter().getItem(i);
                // Matched against the CHECK_TBS_SERVICES key through StringsKt.contains; every other row is
                // routed by its own scheme URL.
                if (StringsKt.contains(item.getArouterPath(), DeepLinkType.CHECK_TBS_SERVICES.getKey(), false)) {
                    // The position is passed on so the download callbacks refresh this same row.
                    showDownloadDialog(item, i);
                } else {
                    BaseActivity baseActivity = SettingHomeActivity.this;
                    baseActivity.getContext();
                    JumpRouter.handleSchemeUrl(baseActivity, item.getArouterPath());
                }
            }
        });
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.recycler_setting);
        recyclerView3.setAdapter(this.settingAdapter);
    }

    /**
     * Tapping the ICP text opens the URL from UrlBuilder.getBeianUrl through JumpRouter, then
     * reports the click to SensorsDataAutoTrackHelper.
     */
    private final void initIcpListener() {
        ((TextView) _$_findCachedViewById(R.id.tv_app_icp)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                BaseActivity baseActivity = SettingHomeActivity.this;
                baseActivity.getContext();
                JumpRouter.handleSchemeUrl(baseActivity, UrlBuilder.getBeianUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Gives the status bar and the navigation bar the same page_background_white colour and sets
     * the title "设置" with a back button.
     */
    private final void initTopBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("设置", true);
        getContext();
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    /**
     * Returns the cached view for an id, or looks it up with findViewById and caches it. A null
     * lookup result is stored too, but because get returns null for it, the next call looks it up
     * again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Lets the anonymous listeners and runnables reach the adapter.
     */
    public final SettingHomeAdapter getSettingAdapter() {
        return this.settingAdapter;
    }

    /**
     * Posts the refresh to the main thread through AppExecutors. This is needed because the
     * download callbacks that call it log their thread and may run elsewhere.
     */
    private final void notifyItemChangedOnUi(final int position) {
        AppExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                SettingHomeActivity.this.getSettingAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_home;
    }

    private final void initData() {
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    private final void initView() {
    }

    /**
     * Reads the kernel version first, so a later click on the kernel row sees the current value.
     * Then it replaces the adapter data with five rows, each holding an icon, a title and a scheme
     * URL.
     */
    public final void loadSettingItems() {
        List<SettingHomeItem> arrayList = new ArrayList<>();
        getContext();
        // QbSdk.getTbsVersion overwrites the initial -1. showDownloadDialog offers the download
        // whenever this value is not positive.
        this.tbsVersion = Integer.valueOf(QbSdk.getTbsVersion(this));
        if (this.tbsVersion != null && this.tbsVersion.intValue() != 0) {
            String str = "版本：" + this.tbsVersion;
        }
        arrayList.add(new SettingHomeItem(R.mipmap.icon_mine_private, "隐私政策摘要", "ict://webview?url=https://course.example/app/privacy_summary.html"));
        arrayList.add(new SettingHomeItem(R.mipmap.icon_mine_private, "隐私政策", "ict://webview?url=https://course.example/app/privacy.html"));
        arrayList.add(new SettingHomeItem(R.mipmap.icon_mine_agreement, "用户服务协议", "ict://webview?url=https://course.example/app/agreement.html"));
        arrayList.add(new SettingHomeItem(R.mipmap.icon_mine_personal_information, "个人信息收集清单", "ict://personalInformationCollectionList"));
        arrayList.add(new SettingHomeItem(R.mipmap.icon_mine_third_part, "第三方信息共享清单", "ict://thirdPartyInformationSharingList?type=third_part&title=第三方信息共享清单"));
        // setNewData replaces any earlier rows, so calling this again does not duplicate them.
        this.settingAdapter.setNewData(arrayList);
    }

    /**
     * initRecyclerView runs before loadSettingItems, so the rows fill an adapter that is already
     * attached to the list with its click handler.
     */
    @Override
    protected void initView2() {
        initTopBar();
        initData();
        initView();
        initIcpListener();
        initRecyclerView();
        loadSettingItems();
        initFooter();
    }

    private final void initFooter() {
    }
}
