/*
 * Shows a titled module card whose vertical list of sub-items is drawn by one of four adapters,
 * picked from a numeric "type" attribute, plus an optional horizontal row of labels. The view does
 * not load data itself: clicks, label selection, exposure changes and data requests all go to an
 * OnVListViewListener. That listener answers by calling back into setVListData,
 * setVListCircleLabData or setAdapterNotifyItemChanged. The usual order is construction (which
 * runs init), setViewConfig to pick the adapter and visibility, setData, and then setVListData,
 * which attaches whatever adapter is current at that point.
 */
package com.seltavia.widget.vlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.BaseView;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.ArticleLab;
import com.seltavia.widget.comm.AttributeBean;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.seltavia.widget.utils.DensityUtil;
import com.seltavia.widget.utils.decoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wp.exposure.IExposureStateChangeListener;
import com.wp.exposure.RecyclerViewExposureHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VListView extends BaseView {

    /**
     * Tags passed as the last argument of onItemChildClick, so the listener can tell an avatar,
     * nickname or like tap apart without checking view ids.
     */
    public final static String HEADER = "VList_Header";
    public final static String NIKE_NAME = "VList_Circle_Nick_name";
    public final static String LIKE = "VList_Circle_like";
    public final static Companion Companion = new Companion(null);
    /**
     * Attribute name that setViewConfig looks for; its value must parse as an integer.
     */
    public final static String TYPE = "type";

    /**
     * Receives every outward event; while it is null, clicks, label selections, exposure changes
     * and redirect-rule requests are dropped.
     */
    private OnVListViewListener onVListViewListener;

    private RecyclerView mRvVList;
    private RecyclerView mRvVListLabs;
    private TextView mTvMore;
    private TextView mTvModuleTitle;
    private TextView mTvModuleTitleSub;
    private ImageView mIvIcon;
    private LinearLayout mLlInsideMore;

    /**
     * Starts as the default adapter; setViewConfig may swap in another instance, which the list
     * only shows once setVListData attaches it again.
     */
    private BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter = new VListDefaultAdapter();
    /**
     * Replaced in initCircleListLabsAdapter by an instance carrying the selection listener, so
     * this first instance is never shown.
     */
    private VListTopLabsAdapter mLabAdapter = new VListTopLabsAdapter();
    /**
     * Created in init but only added to the list in setViewConfig, so there is no vertical spacing
     * until that runs.
     */
    private SpacesItemDecoration mItemDecoration;

    /**
     * 初始化圈子列表头部标签信息
     */
    private void initCircleListLabsAdapter() {
        // Every step null-checks the labs list, so a layout without rv_vList_labs just skips the
        // label row.
        RecyclerView mRvVListLabs = this.mRvVListLabs;
        if (mRvVListLabs != null) {
            mRvVListLabs.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        SpacesItemDecoration sd = new SpacesItemDecoration(this.getContext(), LinearLayoutManager.HORIZONTAL);
        // The gap of 10 is passed raw here, while the vertical list converts 12 dp to pixels in
        // setViewConfig.
        sd.setParam(android.R.color.transparent, 10, 0, 0);
        RecyclerView mRvVListLabs2 = this.mRvVListLabs;
        if (mRvVListLabs2 != null) {
            mRvVListLabs2.addItemDecoration(sd);
        }
        // A new instance so the selection listener is set on the adapter that is actually attached
        // below.
        this.mLabAdapter = new VListTopLabsAdapter();
        RecyclerView mRvVListLabs3 = this.mRvVListLabs;
        if (mRvVListLabs3 != null) {
            mRvVListLabs3.setAdapter(this.mLabAdapter);
        }
        VListTopLabsAdapter mLabAdapter = this.mLabAdapter;
        if (mLabAdapter != null) {
            mLabAdapter.setOnItemSelectIdListener(new VListTopLabsAdapter.OnItemSelectIdListener(){
                /**
                 * 选中标签的回调
                 * @param label ArticleLab
                 */
                @Override
                public void onItemClick(ArticleLab label){
                    OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                    if (onVListViewListener == null) {
                        return;
                    }
                    // A null label means no label is selected, so the module's whole rule is
                    // requested; otherwise the rule is sent together with the label to narrow the
                    // request.
                    if (label == null) {
                        String moduleRedirectRule;
                        ModuleInfoBean mInfo = VListView.this.getMInfo();
                        if (mInfo != null) {
                            moduleRedirectRule = mInfo.getModuleRedirectRule();
                        } else {
                            moduleRedirectRule = null;
                        }
                        // A missing module or rule throws a NullPointerException instead of
                        // calling the listener.
                        if (moduleRedirectRule == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        onVListViewListener.setModuleRedirectRule(moduleRedirectRule);
                    } else {
                        String moduleRedirectRule;
                        ModuleInfoBean mInfo = VListView.this.getMInfo();
                        if (mInfo != null) {
                            moduleRedirectRule = mInfo.getModuleRedirectRule();
                        } else {
                            moduleRedirectRule = null;
                        }
                        if (moduleRedirectRule == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        onVListViewListener.refreshModuleRedirectRule(moduleRedirectRule, label);
                    }
                }
            });
        }
    }

    /**
     * Plain accessors; none of the setters re-attach a view or adapter to the lists already wired
     * up in init.
     */
    public final BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> getMAdapter() {
        return this.mAdapter;
    }

    /**
     * Only stores the reference; the list keeps its current adapter until setVListData calls
     * setAdapter with this one.
     */
    public final void setMAdapter(BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> baseQuickAdapter) {
        this.mAdapter = baseQuickAdapter;
    }

    public final ImageView getMIvIcon() {
        return this.mIvIcon;
    }

    public final void setMIvIcon(ImageView imageView) {
        this.mIvIcon = imageView;
    }

    public final VListTopLabsAdapter getMLabAdapter() {
        return this.mLabAdapter;
    }

    /**
     * The new instance is not attached to the labs list and lacks the selection listener; only
     * setVListCircleLabData and setVListRefreshCircleData will use it.
     */
    public final void setMLabAdapter(VListTopLabsAdapter topCircleLabsAdapter) {
        this.mLabAdapter = topCircleLabsAdapter;
    }

    public final LinearLayout getMLlInsideMore() {
        return this.mLlInsideMore;
    }

    public final void setMLlInsideMore(LinearLayout linearLayout) {
        this.mLlInsideMore = linearLayout;
    }

    public final RecyclerView getMRvVList() {
        return this.mRvVList;
    }

    public final void setMRvVList(RecyclerView recyclerView) {
        this.mRvVList = recyclerView;
    }

    public final RecyclerView getMRvVListLabs() {
        return this.mRvVListLabs;
    }

    public final void setMRvVListLabs(RecyclerView recyclerView) {
        this.mRvVListLabs = recyclerView;
    }

    public final TextView getMTvModuleTitle() {
        return this.mTvModuleTitle;
    }

    public final void setMTvModuleTitle(TextView textView) {
        this.mTvModuleTitle = textView;
    }

    public final TextView getMTvModuleTitleSub() {
        return this.mTvModuleTitleSub;
    }

    public final void setMTvModuleTitleSub(TextView textView) {
        this.mTvModuleTitleSub = textView;
    }

    public final TextView getMTvMore() {
        return this.mTvMore;
    }

    public final void setMTvMore(TextView textView) {
        this.mTvMore = textView;
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated with a null root and added as a child at the end, so any layout params come
        // from this view's addView defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_vlist_view, null);
        this.mTvMore = view.findViewById(R.id.tv_more);
        this.mTvModuleTitle = view.findViewById(R.id.tv_module_title);
        this.mTvModuleTitleSub = view.findViewById(R.id.tv_module_title_sub);
        this.mRvVListLabs = view.findViewById(R.id.rv_vList_labs);
        this.mRvVList = view.findViewById(R.id.rv_vList);
        this.mIvIcon = view.findViewById(R.id.iv_icon);
        this.mLlInsideMore = view.findViewById(R.id.ll_inside_more);
        RecyclerView mRvVList = this.mRvVList;
        if (mRvVList != null) {
            mRvVList.setLayoutManager(new LinearLayoutManager(context));
        }
        // Kept in a field rather than added now, so setViewConfig can remove and re-add it with
        // new spacing without stacking copies.
        this.mItemDecoration = new SpacesItemDecoration(context, LinearLayoutManager.VERTICAL);
        RecyclerView mRvVList2 = this.mRvVList;
        if (mRvVList2 != null) {
            // Attaches the field's adapter as it stands now; this is the default adapter unless
            // setMAdapter ran first.
            mRvVList2.setAdapter(this.mAdapter);
        }
        TextView mTvMore = this.mTvMore;
        if (mTvMore != null) {
            // Both "more" controls send the widget's module info, which is null when no widget
            // data has been set yet.
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                    if (onVListViewListener != null) {
                        WidgetData mWidgetData = VListView.this.getMWidgetData();
                        ModuleInfoBean info;
                        if (mWidgetData != null) {
                            info = mWidgetData.getInfo();
                        } else {
                            info = null;
                        }
                        onVListViewListener.onMoreClick(info);
                    }
                    // The click is reported to the analytics SDK even when no listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }
        LinearLayout mLlInsideMore = this.mLlInsideMore;
        if (mLlInsideMore != null) {
            mLlInsideMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                    if (onVListViewListener != null) {
                        WidgetData mWidgetData = VListView.this.getMWidgetData();
                        ModuleInfoBean info;
                        if (mWidgetData != null) {
                            info = mWidgetData.getInfo();
                        } else {
                            info = null;
                        }
                        onVListViewListener.onInsideMoreClick(info);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }
        // Runs after the views are found, because it configures the labs list located above.
        initCircleListLabsAdapter();
        this.addView(view);
    }

    /**
     * @param rv RecyclerView
     * @param lifecycleOwner LifecycleOwner
     */
    @Override
    public void initExposureHelper(RecyclerView rv, LifecycleOwner lifecycleOwner){
        // Sets up exposure tracking of the inner list's items and drives it from the scrolling of
        // rv, a different list supplied by the caller.
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        RecyclerView mRvVList = this.mRvVList;
        // Throws a NullPointerException when the layout has no rv_vList, so this must only be
        // called after init has found it.
        if (mRvVList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        IExposureStateChangeListener<ModuleSubInfoBean> exposureListener = new IExposureStateChangeListener<ModuleSubInfoBean>(){
            @Override
            public void onExposureStateChange(ModuleSubInfoBean bindExposureData, int position, boolean visible) {
                Intrinsics.checkNotNullParameter(bindExposureData, "bindExposureData");
                OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                if (onVListViewListener != null) {
                    // The visible flag from the helper arrives as the last argument, ifBurying,
                    // together with the module info, which may be null.
                    onVListViewListener.setExposure(VListView.this.getMInfo(), bindExposureData, position, visible);
                }
            }
        };
        // The helper is stored through BaseView, and the scroll listener below reads it back
        // through getRecyclerViewExposureHelper.
        setRecyclerViewExposureHelper(new RecyclerViewExposureHelper<ModuleSubInfoBean>(mRvVList, 50, exposureListener, lifecycleOwner));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滑动的监听
             * @param recyclerView RecyclerView
             * @param dx x轴
             * @param dy y轴
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Items of the inner list move on screen when the outer list scrolls, so each
                // outer scroll asks the helper to check visibility again.
                VListView.this.getRecyclerViewExposureHelper().onScroll();
            }
        });
    }

    /**
     * 列表点赞刷新
     * @param position int
     */
    public final void setAdapterNotifyItemChanged(int position){
        // Each confirmed like or unlike toggles the item once, whether or not its row is bound:
        // likeNum 5 becomes 6 on like and goes back to 5 on unlike.
        ModuleSubInfoBean item = this.getMInfoList().get(position);
        // getMInfoList must hold an item at position, or get throws; flipping selfLike first lets
        // the next line pick +1 or -1 from the new state.
        item.setSelfLike(!item.getSelfLike());
        item.setLikeNum(item.getSelfLike() ? item.getLikeNum() + 1 : item.getLikeNum() - 1);
        BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter = this.mAdapter;
        if (mAdapter != null) {
            // The payload lets an adapter rebind only the like part of the row instead of the
            // whole item.
            mAdapter.notifyItemChanged(position, "circle_like");
        }
    }

    @Override
    public void setData(WidgetData data){
        // The base handling runs first, and only then are the title and rule read through
        // getMWidgetData and getMInfo.
        super.setData(data);
        TextView mTvModuleTitle = this.mTvModuleTitle;
        if (mTvModuleTitle != null) {
            WidgetData mWidgetData = this.getMWidgetData();
            ModuleInfoBean info;
            String moduleTitle;
            if (mWidgetData != null) {
                info = mWidgetData.getInfo();
            } else {
                info = null;
            }
            if (info != null) {
                moduleTitle = info.getModuleTitle();
            } else {
                moduleTitle = null;
            }
            mTvModuleTitle.setText(moduleTitle);
        }
        ModuleInfoBean mInfo = this.getMInfo();
        String moduleRedirectRule;
        if (mInfo != null) {
            moduleRedirectRule = mInfo.getModuleRedirectRule();
        } else {
            moduleRedirectRule = null;
        }
        // With a non-empty redirect rule the list is not bound here; the listener must load items
        // and call setVListData. Without a rule, the items already in getMInfoList are shown
        // directly.
        if (!TextUtils.isEmpty(moduleRedirectRule)) {
            OnVListViewListener onVListViewListener = this.onVListViewListener;
            // If no listener is set yet, a module with a rule shows nothing until
            // setVListRefreshCircleData or a label selection asks for data again.
            if (onVListViewListener != null) {
                ModuleInfoBean mInfo2 = this.getMInfo();
                String moduleRedirectRule2;
                if (mInfo2 != null) {
                    moduleRedirectRule2 = mInfo2.getModuleRedirectRule();
                } else {
                    moduleRedirectRule2 = null;
                }
                if (moduleRedirectRule2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                onVListViewListener.setModuleRedirectRule(moduleRedirectRule2);
            }
        } else {
            List<ModuleSubInfoBean> mInfoList = this.getMInfoList();
            if (mInfoList != null) {
                setVListData(mInfoList);
            }
        }
    }

    /**
     * Rejects null; set it before setViewConfig if a type 4 module should request its labels.
     */
    public final void setOnVListViewListener(OnVListViewListener onVListViewListener){
        Intrinsics.checkNotNullParameter(onVListViewListener, "onVListViewListener");
        this.onVListViewListener = onVListViewListener;
    }

    /**
     * The labels are handed to the adapter even when empty or null, so old labels are replaced;
     * the row is hidden when there are none.
     */
    public final void setVListCircleLabData(List<ArticleLab> data) {
        VListTopLabsAdapter mLabAdapter =  this.mLabAdapter;
        if (mLabAdapter != null) {
            mLabAdapter.setNewData(data);
        }
        boolean isEmpty;
        if (data != null) {
            isEmpty = data.isEmpty();
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            ViewGroup mRvVListLabs = this.mRvVListLabs;
            if (mRvVListLabs != null) {
                mRvVListLabs.setVisibility(View.GONE);
            }
        } else {
            ViewGroup mRvVListLabs = this.mRvVListLabs;
            if (mRvVListLabs != null) {
                mRvVListLabs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call sets new click listeners on the current adapter, re-attaches it and gives it the
     * list. A new adapter picked by setViewConfig therefore gets its listeners and data here.
     */
    public final void setVListData(List<ModuleSubInfoBean> infoList){
        Intrinsics.checkNotNullParameter(infoList, "infoList");
        this.setMInfoList(infoList);
        BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter = this.mAdapter;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
                /**
                 * callback method to be invoked when an item in this view has been
                 * clicked
                 *
                 * @param adapter  BaseQuickAdapter<Object, BaseViewHolder>
                 * @param view     The view that was clicked.
                 * @param position The position of the view in the adapter.
                 */
                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position){
                    OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                    if (onVListViewListener != null) {
                        ModuleInfoBean mInfo = VListView.this.getMInfo();
                        // Looks the item up in the list stored above by position, so the adapter's
                        // data and getMInfoList must stay the same list.
                        ModuleSubInfoBean item = VListView.this.getMInfoList().get(position);
                        onVListViewListener.onItemClick(mInfo, item, view, position);
                    }
                }
            });
        }
        BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter2 = this.mAdapter;
        if (mAdapter2 != null) {
            mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
                /**
                 * callback method to be invoked when a child view of an item has been
                 * clicked
                 *
                 * @param adapter  BaseQuickAdapter<Object, BaseViewHolder>
                 * @param view     The child view that was clicked.
                 * @param position view所在位置
                 */
                @Override
                public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    int id = view.getId();
                    // Only the avatar, nickname and like ids are forwarded, each with its tag; a
                    // click on any other child is ignored.
                    if (id == R.id.iv_header) {
                        // 头像点击响应
                        OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                        if (onVListViewListener != null) {
                            ModuleInfoBean mInfo = VListView.this.getMInfo();
                            ModuleSubInfoBean item = VListView.this.getMInfoList().get(position);
                            onVListViewListener.onItemChildClick(mInfo, item, view, position, VListView.HEADER);
                        }
                    } else if (id == R.id.tv_nick_name) {
                        // 昵称点击响应
                        OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                        if (onVListViewListener != null) {
                            ModuleInfoBean mInfo = VListView.this.getMInfo();
                            ModuleSubInfoBean item = VListView.this.getMInfoList().get(position);
                            onVListViewListener.onItemChildClick(mInfo, item, view, position, VListView.NIKE_NAME);
                        }
                    } else if (id == R.id.iv_like) {
                        OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                        if (onVListViewListener != null) {
                            ModuleInfoBean mInfo = VListView.this.getMInfo();
                            ModuleSubInfoBean item = VListView.this.getMInfoList().get(position);
                            onVListViewListener.onItemChildClick(mInfo, item, view, position, VListView.LIKE);
                        }
                    }
                }
            });
        }
        RecyclerView mRvVList3 = this.mRvVList;
        if (mRvVList3 != null) {
            // setAdapter is called again because setViewConfig may have replaced mAdapter after
            // init attached the earlier instance.
            mRvVList3.setAdapter(this.mAdapter);
        }
        BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter3 = this.mAdapter;
        if (mAdapter3 != null) {
            mAdapter3.setNewData(this.getMInfoList());
        }
        // Only the type 4 adapter gets an empty placeholder, and only when the list is empty and
        // no empty view exists yet. For example, a second empty load does not add a second
        // placeholder.
        if (!(this.mAdapter instanceof VListMoments20210709Adapter)) {
            return;
        }
        if (!infoList.isEmpty()) {
            return;
        } else {
            BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter4 = this.mAdapter;
            if (mAdapter4 == null || mAdapter4.getEmptyViewCount() != 0) {
                return;
            } else {
                BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter5 = this.mAdapter;
                if (mAdapter5 != null) {
                    mAdapter5.setEmptyView(R.layout.empty_view_vlist_circle, this.mRvVList);
                }
            }
        }
    }

    /**
     * 圈子列表刷新，按照最近的标签刷新
     */
    public final void setVListRefreshCircleData() {
        VListTopLabsAdapter mLabAdapter = this.mLabAdapter;
        ArticleLab selectItemData = null;
        if (mLabAdapter != null) {
            selectItemData = mLabAdapter.getSelectItemData();
        }
        OnVListViewListener onVListViewListener = this.onVListViewListener;
        if (onVListViewListener == null) {
            return;
        }
        if (selectItemData == null) {
            String moduleRedirectRule;
            ModuleInfoBean mInfo = this.getMInfo();
            if (mInfo != null) {
                moduleRedirectRule = mInfo.getModuleRedirectRule();
            } else {
                moduleRedirectRule = null;
            }
            // As in the label callback, a missing module or rule throws a NullPointerException.
            if (moduleRedirectRule == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            onVListViewListener.setModuleRedirectRule(moduleRedirectRule);
        } else {
            String moduleRedirectRule;
            ModuleInfoBean mInfo = this.getMInfo();
            if (mInfo != null) {
                moduleRedirectRule = mInfo.getModuleRedirectRule();
            } else {
                moduleRedirectRule = null;
            }
            if (moduleRedirectRule == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            onVListViewListener.refreshModuleRedirectRule(moduleRedirectRule, selectItemData);
        }
    }

    /**
     * 视图配置
     */
    @Override
    public void setViewConfig(){
        // Everything optional is hidden first, so only the type found below turns parts back on;
        // with no widget data they all stay hidden and the "more" link keeps its previous state.
        TextView mTvModuleTitleSub = this.mTvModuleTitleSub;
        if (mTvModuleTitleSub != null) {
            mTvModuleTitleSub.setVisibility(View.GONE);
        }
        ViewGroup mRvVListLabs = this.mRvVListLabs;
        if (mRvVListLabs != null) {
            mRvVListLabs.setVisibility(View.GONE);
        }
        ImageView mIvIcon = this.mIvIcon;
        if (mIvIcon != null) {
            mIvIcon.setVisibility(View.GONE);
        }
        LinearLayout mLlInsideMore = this.mLlInsideMore;
        if (mLlInsideMore != null) {
            mLlInsideMore.setVisibility(View.GONE);
        }
        WidgetData mWidgetData = this.getMWidgetData();
        if (mWidgetData == null) {
            return;
        }
        List<AttributeBean> attrs = mWidgetData.getAttributes();
        // item间距信息
        if (attrs != null) {
            SpacesItemDecoration mItemDecoration = this.mItemDecoration;
            if (mItemDecoration != null) {
                RecyclerView mRvVList = this.mRvVList;
                if (mRvVList != null) {
                    // Removing before adding keeps repeated setViewConfig calls from stacking
                    // gaps; setParam returns the decoration, so the same object is re-added with a
                    // 12 dp gap.
                    mRvVList.removeItemDecoration(mItemDecoration);
                }
                RecyclerView mRvVList2 = this.mRvVList;
                if (mRvVList2 != null) {
                    mRvVList2.addItemDecoration(mItemDecoration.setParam(
                            android.R.color.transparent,
                            DensityUtil.Companion.getInstance().dp2px(12),
                            0,
                            0
                    ));
                }
            }
            // 判断viewType
            for (AttributeBean bean : attrs) {
                if (TextUtils.equals(bean.getName(), TYPE)) {
                    String value = bean.getValue();
                    if (value == null) {
                        continue;
                    }
                    switch (Integer.parseInt(value)) {
                        case 1: {
                            // 默认列表
                            mAdapter = new VListDefaultAdapter();
                        }
                        break;
                        case 2: {
                            // 左右布局
                            mAdapter = new VListLeftRightAdapter();
                        }
                        break;
                        case 3: {
                            // 音频
                            ImageView mIvIcon2 = VListView.this.mIvIcon;
                            if (mIvIcon2 != null) {
                                mIvIcon2.setVisibility(View.VISIBLE);
                            }
                            mAdapter = new VListAudioAdapter();
                        }
                        break;
                        case 4: {
                            // 社区圈子（20210709）
                            ViewGroup mRvVListLabs2 = VListView.this.mRvVListLabs;
                            if (mRvVListLabs2 != null) {
                                mRvVListLabs2.setVisibility(View.VISIBLE);
                            }
                            LinearLayout mLlInsideMore2 = VListView.this.mLlInsideMore;
                            if (mLlInsideMore2 != null) {
                                mLlInsideMore2.setVisibility(View.VISIBLE);
                            }
                            SpacesItemDecoration mItemDecoration2 = VListView.this.mItemDecoration;
                            if (mItemDecoration2 != null) {
                                RecyclerView mRvVList = VListView.this.mRvVList;
                                if (mRvVList != null) {
                                    // The same remove-then-add as above, so the decoration is
                                    // attached once, still with a 12 dp gap.
                                    mRvVList.removeItemDecoration(mItemDecoration2);
                                }
                                RecyclerView mRvVList2 = VListView.this.mRvVList;
                                if (mRvVList2 != null) {
                                    mRvVList2.addItemDecoration(mItemDecoration2.setParam(
                                            android.R.color.transparent,
                                            DensityUtil.Companion.getInstance().dp2px(12),
                                            0,
                                            0
                                    ));
                                }
                            }
                            OnVListViewListener onVListViewListener = VListView.this.onVListViewListener;
                            if (onVListViewListener != null) {
                                // The listener is expected to fetch the labels and pass them to
                                // setVListCircleLabData; no request is made if no listener is set
                                // yet.
                                onVListViewListener.setRequestCircleLabs();
                            }
                            mAdapter = new VListMoments20210709Adapter();
                        }
                        break;
                        // Any other number, such as 0 or 7, falls back to the default list.
                        default: {
                            // 默认列表
                            mAdapter = new VListDefaultAdapter();
                        }
                    }
                }
            }
        }
        ModuleInfoBean info = mWidgetData.getInfo();
        if (info != null) {
            // The "more" link is shown only when moreParam is non-empty; without module info its
            // visibility is left unchanged.
            if (TextUtils.isEmpty(info.getMoreParam())) {
                TextView mTvMore = this.mTvMore;
                if (mTvMore != null) {
                    mTvMore.setVisibility(View.GONE);
                }
            } else {
                TextView mTvMore = this.mTvMore;
                if (mTvMore != null) {
                    mTvMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds no members; the static Companion field is its only instance.
     */
    public final static class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only calls the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Everything the view reports outward; setModuleRedirectRule and refreshModuleRedirectRule ask
     * the host to load items, and setRequestCircleLabs asks it to load labels.
     */
    public interface OnVListViewListener {
        void onMoreClick(ModuleInfoBean info);

        void onInsideMoreClick(ModuleInfoBean info);

        void onItemClick(ModuleInfoBean info, ModuleSubInfoBean subBean, View view, int position);

        void onItemChildClick(ModuleInfoBean info, ModuleSubInfoBean subBean, View view, int position, String tag);

        void setRequestCircleLabs();

        void setModuleRedirectRule(String moduleRedirectRule);

        void refreshModuleRedirectRule(String moduleRedirectRule, ArticleLab articleLab);

        void setExposure(ModuleInfoBean info, ModuleSubInfoBean subBean, int position, boolean ifBurying);
    }

    public VListView(Context context) {
        this(context, null);
    }

    public VListView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and init runs after the field initializers, so mAdapter is
     * already a default adapter when init attaches it.
     */
    public VListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.init(context);
    }
}
