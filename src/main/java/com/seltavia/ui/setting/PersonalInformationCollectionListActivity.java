/*
 * Shows a static list of three personal-information categories above a colored tip and a legal
 * notice footer. Each row carries a scheme URL whose type and title query values name one
 * category, and a tap passes that URL to JumpRouter. initView2 sets the toolbar and tip text,
 * attaches the footer to the adapter, wires the RecyclerView and finally supplies the rows. The
 * adapter is a field, so the footer and the click listener attach to the same instance that the
 * list later shows.
 */
package com.seltavia.ui.setting;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.setting.SettingHomeAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SpannableUtils;
import com.seltavia.model.setting.SettingHomeItem;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.seltavia.widget.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息收集清单列表界面
 */
public final class PersonalInformationCollectionListActivity extends BaseActivity<CourseMarker> {

    /**
     * Lazily created map from view id to View, used only by findViewCache.
     */
    private HashMap viewCache;

    /**
     * Single adapter shared by setupRecycler, loadItems and initView, created together with the
     * activity.
     */
    private final SettingHomeAdapter adapter = new SettingHomeAdapter();

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Lays the list out vertically, adds a thin divider inset 15 dp from the left, and sets the
     * click listener before attaching the adapter.
     */
    private final void setupRecycler() {
        RecyclerView view = (RecyclerView) this.findViewCache(R.id.recycler_personal);
        view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) this.findViewCache(R.id.recycler_personal)).setHasFixedSize(true);
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.Companion.getInstance().dp2px(15f));
        ((RecyclerView) this.findViewCache(R.id.recycler_personal)).addItemDecoration((new ItemColorDecoration(getContext(), 1, ContextCompat.getColor(getContext(), R.color.list_divider), 0.5f)).setInsets(insets).setIncludeBottom(false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // The clicked position is resolved through the adapter, so the route comes from
                // the item shown at that position.
                SettingHomeItem item = PersonalInformationCollectionListActivity.this.adapter.getItem(postion);
                JumpRouter.handleSchemeUrl(getContext(), item.getArouterPath());
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewCache(R.id.recycler_personal);
        recyclerView.setAdapter(adapter);
    }

    private final void setupToolbar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("个人信息收集清单", true);
        setNavigateBackgroundColor(ContextCompat.getColor(getContext(), R.color.page_background_white));
    }

    /**
     * Builds the three rows in display order and replaces the adapter data with them; each route's
     * type and title query values match the category named in the row's label.
     */
    private final void loadItems() {
        List<SettingHomeItem> items = new ArrayList();
        SettingHomeItem item0 = new SettingHomeItem(-1, "用户网络身份标识和鉴权信息", "ict://informationDetailList?type=user_net_identity&title=用户网络身份标识和鉴权信息");
        items.add(item0);
        SettingHomeItem item1 = new SettingHomeItem(-1, "用户基本信息", "ict://informationDetailList?type=user_base_info&title=用户基本信息");
        items.add(item1);
        SettingHomeItem item2 = new SettingHomeItem(-1, "互动与服务", "ict://informationDetailList?type=user_service&title=互动与服务");
        items.add(item2);
        adapter.setNewData(items);
    }

    /**
     * Concatenates three colored spans into the tip line, with the middle phrase in a different
     * color from the blue phrases on either side.
     */
    private final void initData() {
        SpannableString statistics = SpannableUtils.setForegroundColor(new SpannableString("以下只统计"),
                ContextCompat.getColor(getContext(), R.color.text_tip_blue));

        SpannableString timespan = SpannableUtils.setForegroundColor(new SpannableString("最近一年内"),
                ContextCompat.getColor(getContext(), R.color.text_tip_dark));

        SpannableString collection = SpannableUtils.setForegroundColor(new SpannableString("示例课堂App对你个人信息的收集内容"),
                ContextCompat.getColor(getContext(), R.color.text_tip_blue));

        SpannableStringBuilder builder = SpannableUtils.concatSpannable(statistics, timespan, collection);
        ((TextView) this.findViewCache(R.id.tv_tip)).setText(builder);
    }

    private final void initView() {

        // The footer is built in code as 12 sp grey text at full width with 15 dp margins on every
        // side, and it is added to the adapter before any rows exist.
        TextView footerView = new TextView(getContext());
        footerView.setText("为了向您提供示例课堂相关产品和服务，我们将严格依据法律法规以及遵循正当、合法、必要的原则，收集、处理和保护您的个人信息以及保护您的隐私安全。\n" +
                "本清单将帮助您了解我们对您个人信息的使用情况");
        footerView.setGravity(Gravity.LEFT);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        footerView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_footer_grey));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=DensityUtil.Companion.getInstance().dp2px(15f);
        layoutParams.topMargin=DensityUtil.Companion.getInstance().dp2px(15f);
        layoutParams.rightMargin=DensityUtil.Companion.getInstance().dp2px(15f);
        layoutParams.bottomMargin=DensityUtil.Companion.getInstance().dp2px(15f);
        footerView.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);
    }

    @Override
    protected void initView2() {
        // The footer is added in initView and the rows arrive last in loadItems, after the adapter
        // is attached in setupRecycler.
        setupToolbar();
        initData();
        initView();
        initListener();
        setupRecycler();
        loadItems();
        initCallback();
    }

    private final void initListener() {
    }

    private final void initCallback() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information_collection_list;
    }

    /**
     * Looks up a view once and caches it by id; a missing id stores null, so later calls repeat
     * the lookup.
     */
    public View findViewCache(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
