/*
 * Hosts a titled, horizontally scrolling list of live items and forwards user actions and exposure
 * changes to one OnLiveListener. init inflates the layout once and wires the list, item spacing
 * and the more button. setData then shows the module title and either hands a module redirect rule
 * to the listener or binds the sub-item list through setLiveData. Item clicks, child clicks and
 * exposure changes become listener calls carrying the module info, the item and its position, and
 * child clicks are tagged with the string constants. The listener must be set before setData,
 * because the redirect rule reaches only a listener present at that moment.
 */
package com.seltavia.widget.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.BaseView;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.seltavia.widget.utils.DensityUtil;
import com.seltavia.widget.utils.decoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wp.exposure.IExposureStateChangeListener;
import com.wp.exposure.RecyclerViewExposureHelper;

import java.util.List;

public final class LiveView extends BaseView {

    /**
     * These are the tags passed to onItemChildClick. The button maps states 7, 3 and 1 to the
     * first three, and the share row always sends LIVE_SHARE.
     */
    public static final String LIVE_PLAYBACK = "Live_Playback";
    public static final String LIVE_ING = "Live_Ing";
    public static final String LIVE_APPOINTMENT = "Live_Appointment";//预约
    public static final String LIVE_SHARE = "Live_Share";
    public static final Companion Companion = new Companion();

    /**
     * This is the root of the inflated layout. It is non-null after the first init, which stops
     * later calls from inflating again.
     */
    private View view;
    private TextView mTvMore;
    private TextView mTvModuleTitle;
    private RecyclerView mRvLive;
    private LiveDefaultAdapter mAdapter;
    /**
     * This is the single receiver for every callback. While it is null, clicks, exposure changes
     * and redirect rules are dropped.
     */
    private LiveView.OnLiveListener onLiveListener;

    public LiveView(Context context) {
        this(context, null);
    }

    public LiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs from the constructor, so the list and the adapter exist before any setData
        // call.
        init(context);
    }

    public final LiveDefaultAdapter getMAdapter() {
        return mAdapter;
    }

    public final RecyclerView getMRvLive() {
        return mRvLive;
    }

    public final TextView getMTvModuleTitle() {
        return mTvModuleTitle;
    }

    public final TextView getMTvMore() {
        return mTvMore;
    }

    public final void setMAdapter(LiveDefaultAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public final void setMRvLive(RecyclerView mRvLive) {
        this.mRvLive = mRvLive;
    }

    public final void setMTvModuleTitle(TextView mTvModuleTitle) {
        this.mTvModuleTitle = mTvModuleTitle;
    }

    public final void setMTvMore(TextView mTvMore) {
        this.mTvMore = mTvMore;
    }

    @Override
    public void init(Context context) {
        if (view == null) {
            // The layout is inflated with no parent, then attached by addView at the end of this
            // block.
            view = LayoutInflater.from(context).inflate(R.layout.widget_live_view, null);
            mRvLive = view.findViewById(R.id.rv_live);
            mTvMore = view.findViewById(R.id.tv_more);
            mTvModuleTitle = view.findViewById(R.id.tv_module_title);
            if (mRvLive != null) {
                mRvLive.setHasFixedSize(true);
            }
            SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(context, RecyclerView.HORIZONTAL);
            if (mRvLive != null) {
                // Adds 12 dp of transparent spacing between horizontal items, converted to pixels
                // by DensityUtil.
                mRvLive.addItemDecoration(spacesItemDecoration.setNoShowDivider(0, 0).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(12), 0, 0));
            }
            if (mRvLive != null) {
                mRvLive.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            }
            // The adapter is created even if rv_live is missing, so mAdapter is set once init has
            // run.
            mAdapter = new LiveDefaultAdapter();
            if (mRvLive != null) {
                mRvLive.setAdapter(mAdapter);
            }
            if (mTvMore != null) {
                mTvMore.setOnClickListener(new OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        if (onLiveListener != null) {
                            OnLiveListener listener = onLiveListener;
                            if (listener != null) {
                                WidgetData widgetData = getMWidgetData();
                                // Passes the module info of the current widget data, or null
                                // before any data is set.
                                listener.onMoreClick(widgetData != null ? widgetData.getInfo() : null);
                            }
                        }
                        // The click is reported to Sensors Data auto-tracking after the listener
                        // runs.
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
            }
            this.addView(this.view);
        }
    }

    /**
     * Builds the exposure helper over mRvLive and throws NullPointerException if rv_live was not
     * found. Exposure is rechecked on scroll events of the passed-in rv, not of mRvLive.
     */
    @Override
    public void initExposureHelper(RecyclerView rv, LifecycleOwner lifecycleOwner) {
        if (this.mRvLive == null) {
            throw new NullPointerException();
        }
        IExposureStateChangeListener exposureStateChangeListener = new IExposureStateChangeListener<ModuleSubInfoBean>() {
            @Override
            public void onExposureStateChange(ModuleSubInfoBean bindExposureData, int position, boolean isShow) {
                if (onLiveListener != null) {
                    onLiveListener.setExposure(getMInfo(), bindExposureData, position, isShow);
                }
            }
        };
        // The helper is stored through setRecyclerViewExposureHelper so the scroll listener below
        // can reach it through the getter.
        this.setRecyclerViewExposureHelper(new RecyclerViewExposureHelper(this.mRvLive, 50, exposureStateChangeListener, lifecycleOwner));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getRecyclerViewExposureHelper().onScroll();
            }
        });
    }

    /**
     * The title is shown in every case. Then exactly one branch runs: with a non-empty redirect
     * rule the listener receives it and the list is not bound; otherwise the current info list is
     * bound.
     */
    @Override
    public void setData(WidgetData data) {
        super.setData(data);
        TextView moduleTitleView;
        if (this.mTvModuleTitle != null && (moduleTitleView = this.mTvModuleTitle) != null) {
            WidgetData widgetData = this.getMWidgetData();
            ModuleInfoBean info = widgetData == null ? null : widgetData.getInfo();
            moduleTitleView.setText(info == null ? null : info.getModuleTitle());
        }

        ModuleInfoBean moduleInfo = this.getMInfo();
        if (!TextUtils.isEmpty(moduleInfo == null ? null : moduleInfo.getModuleRedirectRule())) {
            // If no listener is set at this point, the rule is dropped and the list stays unbound.
            if (this.onLiveListener != null) {
                OnLiveListener listener = this.onLiveListener;
                if (listener != null) {
                    moduleInfo = this.getMInfo();
                    String redirectRule = moduleInfo == null ? null : moduleInfo.getModuleRedirectRule();
                    if (redirectRule == null) {
                        throw new NullPointerException();
                    }
                    listener.setModuleRedirectRule(redirectRule);
                }
            }
        } else {
            List<ModuleSubInfoBean> infoList = this.getMInfoList();
            // A null list leaves the adapter with its previous data.
            if (infoList != null) {
                this.setLiveData(infoList);
            }

        }
    }

    /**
     * Stores the list, reinstalls both click listeners and hands the list to the adapter. The
     * listeners call getMInfoList at click time, so they read whatever list is stored then.
     */
    public final void setLiveData(List<ModuleSubInfoBean> infoList) {
        this.setMInfoList(infoList);
        BaseQuickAdapter quickAdapter = this.mAdapter;
        if (quickAdapter != null) {
            quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the whole card acts only in states 3 and 7. Other states are
                    // ignored here and act only through their button.
                    switch (getMInfoList().get(position).getLiveState()) {
                        case 3:
                            if (onLiveListener != null) {
                                onLiveListener.onItemClick(getMInfo(), getMInfoList().get(position), view, position);
                            }
                            break;
                        case 7:
                            if (onLiveListener != null) {
                                onLiveListener.onItemClick(getMInfo(), getMInfoList().get(position), view, position);
                            }
                            break;
                    }


                }
            });
        }

        quickAdapter = this.mAdapter;
        if (quickAdapter != null) {
            quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                @Override
                public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // A position at or past the list size is ignored rather than read.
                    if (position < getMInfoList().size()) {
                        View viewTemp = view;
                        int id = viewTemp.getId();
                        if (id == R.id.btn_live) {
                            String v = null;
                            // A button click in any other state, such as 4 or 5, calls no
                            // listener.
                            switch (getMInfoList().get(position).getLiveState()) {

                                case 1: // 预约
                                    v = LIVE_APPOINTMENT;
                                    if (onLiveListener != null) {
                                        onLiveListener.onItemChildClick(getMInfo(), getMInfoList().get(position), view, position, v);
                                    }
                                    break;
                                case 3: // 直播中
                                    v = LIVE_ING;
                                    if (onLiveListener != null) {
                                        onLiveListener.onItemChildClick(getMInfo(), getMInfoList().get(position), view, position, v);
                                    }
                                    break;
                                case 7: // 回看
                                    v = LIVE_PLAYBACK;
                                    if (onLiveListener != null) {
                                        onLiveListener.onItemChildClick(getMInfo(), getMInfoList().get(position), view, position, v);
                                    }
                                    break;
                            }
                        } else if (id == R.id.ll_share) {
                            String v = LIVE_SHARE;
                            if (onLiveListener != null) {
                                onLiveListener.onItemChildClick(getMInfo(), getMInfoList().get(position), view, position, v);
                            }
                        }
                    }
                }
            });
        }

        quickAdapter = this.mAdapter;
        if (quickAdapter != null) {
            // setNewData replaces the adapter's items and redraws the list.
            quickAdapter.setNewData(this.getMInfoList());
        }

    }

    /**
     * Shows the more button only when the module has a non-empty moreParam. Without widget data or
     * info, its visibility is left unchanged.
     */
    @Override
    public void setViewConfig() {
        WidgetData widgetData = this.getMWidgetData();
        ModuleInfoBean info;
        if (widgetData != null && (info = widgetData.getInfo()) != null) {
            if (TextUtils.isEmpty(info.getMoreParam())) {
                if (this.mTvMore != null) {
                    TextView moreView = this.mTvMore;
                    if (moreView != null) {
                        moreView.setVisibility(View.GONE);
                    }
                }
            } else if (this.mTvMore != null) {
                TextView moreView = this.mTvMore;
                if (moreView != null) {
                    moreView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Returns the suffix for the subscriber text, chosen by live state. Any state other than 1, 3
     * or 7 gives an empty suffix.
     */
    private String getLiveStateTip(int liveState) {
        String tip;
        switch (liveState) {
            case 1:
                tip = "已预约";
                break;

            case 7:
                tip = "已学习";
                break;
            case 3:
                tip = "正在看";
                break;
            default:
                tip = "";
        }
        return tip;


    }


    /**
     * Builds the subRight text. A count above 10000 gives the 1W+人 prefix and exactly 10000 gives
     * 1W人. For example, 250 in state 7 gives 250人 followed by the state-7 suffix. A count of 0
     * gives an empty string, which hides the appointment text on the next bind.
     */
    private String getSubscriberNumString(int num, int state) {
        String result;
        if (num > 10000) {
            result = "1W+人" + getLiveStateTip(state);
        } else if (num == 10000) {
            result = "1W人" + getLiveStateTip(state);
        } else {
            result = num == 0 ? "" : num + "人" + getLiveStateTip(state);
        }

        return result;
    }


    /**
     * Sets the single OnLiveListener used for item and child clicks, more-button taps, exposure
     * and redirect rules. Call it before setData.
     */
    public final void setOnItemClickListener(OnLiveListener onLiveListener) {
        this.onLiveListener = onLiveListener;
    }

    public interface OnLiveListener {

        /**
         * tag is one of the four LIVE_ constants, chosen by the clicked view and the item's live
         * state.
         */
        void onItemChildClick(ModuleInfoBean moduleInfo, ModuleSubInfoBean subInfo, View view, int position, String tag);

        void onItemClick(ModuleInfoBean moduleInfo, ModuleSubInfoBean subInfo, View view, int position);

        /**
         * Receives the info from the current widget data, which is null before any data is set.
         */
        void onMoreClick(ModuleInfoBean moduleInfo);

        /**
         * isShow tells whether the item at position entered or left the exposed state.
         */
        void setExposure(ModuleInfoBean moduleInfo, ModuleSubInfoBean bean, int position, boolean isShow);

        void setModuleRedirectRule(String moduleRedirectRule);
    }

    /**
     * Marks the item at position as subscribed, stores the formatted count as its subRight, then
     * rebinds only that row. The rebind turns a state-1 button grey and shows or hides the
     * appointment text. position must be a valid list index, or get throws.
     */
    public final void refreshSubscriberNum(int subscriberNum, int position) {
        this.getMInfoList().get(position).setSubRight(this.getSubscriberNumString(subscriberNum, this.getMInfoList().get(position).getLiveState()));
        this.getMInfoList().get(position).setSubscribe(true);
        RecyclerView.Adapter adapter = this.mAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
