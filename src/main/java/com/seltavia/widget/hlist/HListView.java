/*
 * Shows a titled row of ModuleSubInfoBean items in a horizontal RecyclerView and reports taps,
 * exposure changes and redirect rules to an OnHListViewListener. init inflates the layout once and
 * sets up item spacing, the layout manager and the more-button click. setViewConfig reads the
 * widget attributes to install a fresh adapter and shows or hides the more button. setData then
 * fills the title and either hands the module redirect rule to the listener or binds the item
 * list. The call order matters because setViewConfig replaces the adapter, and only setData gives
 * that adapter items and a click listener.
 */
package com.seltavia.widget.hlist;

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

import java.util.List;

/**
 * desc   : 水平滚动的列表，头部支持显示标题和更多按钮(不在这里做其他逻辑处理，给调用处回调)
 */
public final class HListView extends BaseView {
  /**
   * Single shared instance of the Companion holder, which carries no state.
   */
  public static final Companion Companion = new Companion();
  private TextView mTvModuleTitle;
  private TextView mTvMore;
  private RecyclerView mRvHList;
  private OnHListViewListener onHListViewListener;
  /**
   * Root of the inflated layout; once it is non-null, later init calls skip inflation and listener
   * setup.
   */
  private View view;

  /**
   * Starts with a default adapter that is not attached to mRvHList until setData binds a list or
   * setViewConfig replaces it.
   */
  private BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter =
      new HListDefaultAdapter();
  public static final String TYPE = "type";

  public HListView(Context context , AttributeSet attrs ,
      int defStyleAttr) {
    // The two shorter constructors delegate here, passing a null attribute set and a zero default
    // style.
    super(context , attrs , defStyleAttr);
    init(context);
  }

  public HListView(Context context , AttributeSet set) {
    this(context, set, 0);
  }

  public HListView(Context context) {
    this(context, null);
  }

  @Override public void init(Context context) {
    if (view == null) {
      // Inflated without a parent, so the root's layout_ attributes are not applied; addView below
      // attaches it with default parameters instead.
      view = LayoutInflater.from(context).inflate(R.layout.widget_hlist_view, null);

      mTvMore = view != null ? (TextView) view.findViewById(R.id.tv_more) : null;
      mTvModuleTitle = view != null ? (TextView) view.findViewById(R.id.tv_module_title) : null;
      mRvHList = view != null ? (RecyclerView) view.findViewById(R.id.rv_hList) : null;
      RecyclerView recyclerView = mRvHList;
      if (recyclerView != null) {
        recyclerView.setHasFixedSize(true);
      }
      // Spaces the horizontal items using a transparent color and 12 dp converted to pixels, with
      // the remaining size arguments left at zero.
      SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(context, LinearLayoutManager.HORIZONTAL);
      RecyclerView recyclerView2 = mRvHList;
      if (recyclerView2 != null) {
        recyclerView2.addItemDecoration(
            spacesItemDecoration.setNoShowDivider(0 , 0)
                .setParam(
                    android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(12f), 0f, 0f));
      }
      RecyclerView recyclerView3 = mRvHList;
      if (recyclerView3 != null) {
        recyclerView3.setLayoutManager(
            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
      }
      TextView textView = this.mTvMore;
      if (textView != null) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
              WidgetData mWidgetData;
              // Reports the module info current at click time, or null when no widget data has
              // been set; click tracking below runs whether or not a listener is registered.
              OnHListViewListener listener = onHListViewListener;
              if (listener != null) {
                mWidgetData = getMWidgetData();
                listener.onMoreClick(mWidgetData != null ? mWidgetData.getInfo() : null);
              }

              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
      }

      addView(view);
    }
  }

  /**
   * Builds the exposure helper on the inner list and forwards each item's exposure change to the
   * listener, together with the module info current at that moment. Throws NullPointerException
   * when the inner list was never found.
   */
  @Override public void initExposureHelper(RecyclerView rv, LifecycleOwner lifecycleOwner) {
    RecyclerView hListRecyclerView = this.mRvHList;
    if (hListRecyclerView == null) {
      throw new NullPointerException();
    } else {
      IExposureStateChangeListener<ModuleSubInfoBean> exposureStateChangeListener =
          new IExposureStateChangeListener<ModuleSubInfoBean>() {
            @Override
            public void onExposureStateChange(final ModuleSubInfoBean bindExposureData, int position, boolean isExposure) {
                OnHListViewListener listener = onHListViewListener;
                if (listener != null) {
                  listener.setExposure(getMInfo(), bindExposureData, position, isExposure);
                }
              }
        };
        RecyclerViewExposureHelper<ModuleSubInfoBean> helper = new RecyclerViewExposureHelper<>(hListRecyclerView, 50,
                exposureStateChangeListener, lifecycleOwner);
        this.setRecyclerViewExposureHelper(helper);
      }
    // rv is the list that hosts this widget; forwarding its scrolls makes the helper re-check item
    // visibility when the whole row moves, not only when the inner list scrolls.
    rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        HListView.this.getRecyclerViewExposureHelper().onScroll();
      }
    });
  }

  public final BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> getMAdapter() {
    return this.mAdapter;
  }

  public final RecyclerView getMRvHList() {
    return this.mRvHList;
  }

  public final TextView getMTvModuleTitle() {
    return this.mTvModuleTitle;
  }

  public final TextView getMTvMore() {
    return this.mTvMore;
  }

  /**
   * Replacing the adapter does not attach it; the next setData with a list attaches it because it
   * differs from the list's current adapter, and gives it the item click listener.
   */
  public final void setMAdapter(BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> mAdapter) {
    this.mAdapter = mAdapter;
  }

  /**
   * A list set here gets none of the spacing, fixed size or layout manager that init applies.
   */
  public final void setMRvHList(RecyclerView mRvHList) {
    this.mRvHList = mRvHList;
  }

  public final void setMTvModuleTitle(TextView mTvModuleTitle) {
    this.mTvModuleTitle = mTvModuleTitle;
  }

  public final void setMTvMore(TextView mTvMore) {
    this.mTvMore = mTvMore;
  }

  public final void setOnHListViewListener(OnHListViewListener onHListViewListener) {
    this.onHListViewListener = onHListViewListener;
  }

  /**
   * Data reaches the screen only through the adapter attached to the inner list. The current
   * adapter is attached here when the list does not already hold it, and a later setViewConfig
   * swaps in a fresh, empty adapter.
   */
  @Override public void setData(WidgetData data) {
    super.setData(data);
    TextView moduleTitleView = this.mTvModuleTitle;
    if (moduleTitleView != null) {
      WidgetData widgetData = this.getMWidgetData();
      ModuleInfoBean info = widgetData != null ? widgetData.getInfo() : null;
      // The title is cleared when widget data or its info is absent, since setText then receives
      // null.
      String moduleTitle = info != null ? info.getModuleTitle() : null;
      moduleTitleView.setText(moduleTitle);
    }
    ModuleInfoBean mInfo = this.getMInfo();
    // A non-empty redirect rule takes over the whole module: it goes to the listener, and the item
    // list is neither attached nor refreshed. With no listener, nothing happens.
    if (!TextUtils.isEmpty(mInfo != null ? mInfo.getModuleRedirectRule() : null)) {
      OnHListViewListener listener = this.onHListViewListener;
      if (listener != null) {
        ModuleInfoBean currentInfo = this.getMInfo();
        String moduleRedirectRule = currentInfo != null ? currentInfo.getModuleRedirectRule() : null;
        if (moduleRedirectRule == null) {
          throw new NullPointerException();
        }

        listener.setModuleRedirectRule(moduleRedirectRule);
      }
    } else {
      // Without an info list, the adapter keeps whatever rows it showed before.
      List<ModuleSubInfoBean> mInfoList = this.getMInfoList();
      if (mInfoList != null) {
        if (this.mAdapter != null) {
          // Re-setting the listener on every bind covers an adapter swapped in by setViewConfig or
          // setMAdapter. The item is read from getMInfoList() at click time, so position 2 maps to
          // the third bean of the current list.
          this.mAdapter.setOnItemClickListener(
                  new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            BaseQuickAdapter baseQuickAdapter, View view, int position) {
                      HListView.OnHListViewListener
                              listener =
                              HListView.this.onHListViewListener;
                      if (listener != null) {
                        listener.onItemClick(
                                HListView.this.getMInfo(),
                                HListView.this.getMInfoList().get(position),
                                view,
                                position);
                      }
                    }
                  }
          );
        }

        BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> adapter = this.mAdapter;
        if (adapter != null) {
          // Attaching only when the adapter differs avoids resetting the list's views on every
          // setData; setNewData then replaces the rows with mInfoList.
          if (mRvHList != null && mRvHList.getAdapter() != adapter) {
            mRvHList.setAdapter(adapter);
          }
          adapter.setNewData(mInfoList);
        }
      }
    }
  }

  /**
   * Each attribute named type installs a new adapter, so with duplicate attributes the last one
   * stays attached. The more button shows only when moreParam is non-empty.
   */
  @Override public void setViewConfig() {
    WidgetData data = this.getMWidgetData();
    if (data != null) {
      List<AttributeBean> attributes = data.getAttributes();
      if (attributes != null) {
        for (AttributeBean attr : attributes) {
          if (TextUtils.equals(attr.getName(), "type")) {
            String value = attr.getValue();
            if (value != null) {
              HListDefaultAdapter adapter;
              // Any numeric value yields the same default adapter; a non-numeric value makes
              // parseInt throw NumberFormatException.
              if (Integer.parseInt(value) != 1) {
                adapter = new HListDefaultAdapter();
              } else {
                adapter = new HListDefaultAdapter();
              }

              // Attached at once, so the rows shown before disappear and item taps go unreported
              // until setData runs again.
              mAdapter = adapter;
              RecyclerView recyclerView = mRvHList;
              if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
              }
            }
          }
        }
      }

      ModuleInfoBean info = data.getInfo();
      // With no info, the more button keeps its current visibility.
      if (info != null) {
        if (TextUtils.isEmpty(info.getMoreParam())) {
          if (mTvMore != null) {
            mTvMore.setVisibility(View.GONE);
          }
        } else if (mTvMore != null) {
          mTvMore.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }

  /**
   * Callbacks fired by this view for exposure changes, the module redirect rule, item taps with
   * their position, and the more-button tap.
   */
  public interface OnHListViewListener {
    /**
     * vis carries the helper's isExposure flag for the item at pos.
     */
    void setExposure(ModuleInfoBean info, ModuleSubInfoBean data, int pos, boolean vis);
    void setModuleRedirectRule(String moduleRedirectRule);

    void onItemClick(ModuleInfoBean widgetData, ModuleSubInfoBean data, View view, int position);

    void onMoreClick(ModuleInfoBean widgetData);
  }
}
