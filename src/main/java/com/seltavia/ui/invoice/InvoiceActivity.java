/*
 * Shows two invoice tabs, selectable orders first and invoice history second, in a ViewPager with
 * a MagicIndicator tab strip. initView2 sets the status bar, then a title bar whose right icon
 * opens an invoice notice dialog, then the pager and its navigator. onNewIntent can switch the
 * visible tab through an index in the "value" bundle. Views are fetched through findCachedView,
 * which memoizes findViewById results by id.
 */
package com.seltavia.ui.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.base.SubmitCallback;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.widget.ICTNavigate;
import com.seltavia.widget.dialog.NoticeOfInvoiceDialog;
import com.seltavia.widget.indicator.MyNavigatorAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class InvoiceActivity extends BaseActivity<CourseMarker> {
    /**
     * Maps view ids to views for findCachedView; created on first use.
     */
    private HashMap viewCache;

    private final void setupNavigator() {
        this.getContext();
        // Adjust mode spreads the tabs across the width, and smooth scrolling of the strip is off.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSmoothScroll(false);
        navigator.setAdjustMode(true);
        navigator.setEnablePivotScroll(true);
        // The same 14dp padding is applied on the left and the right.
        int padding = DensityUtil.dp2px(14.0F);
        navigator.setLeftPadding(padding);
        padding = DensityUtil.dp2px(14.0F);
        navigator.setRightPadding(padding);
        ViewPager viewPager = (ViewPager) this.findCachedView(R.id.view_pager);
        int selectedColor = Color.parseColor("#071131");
        int normalColor = Color.parseColor("#64697F");
        // The adapter receives the pager itself; this method runs after setupViewPager has set the
        // pager adapter.
        MyNavigatorAdapter adapter = new MyNavigatorAdapter(viewPager, 18.0F, 16.0F, selectedColor, normalColor, 8, 72, Color.parseColor("#FFD118"), 4.0F);
        adapter.setYOffset(DensityUtil.dp2px(17.0F));
        adapter.setMode(1);
        navigator.setAdapter(adapter);
        MagicIndicator indicator = (MagicIndicator) this.findCachedView(R.id.magic_indicator);
        indicator.setNavigator(navigator);

        MagicIndicator magicIndicator = (MagicIndicator) this.findCachedView(R.id.magic_indicator);
        // Binding links pager scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, (ViewPager) this.findCachedView(R.id.view_pager));
        ViewPager currentPager = (ViewPager) this.findCachedView(R.id.view_pager);
        // Every fresh setup starts on the first tab.
        currentPager.setCurrentItem(0);
    }

    private final void setupViewPager() {
        List<String> titles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        // Fragment and title lists are filled in the same order, so index 0 is the
        // selectable-orders tab and index 1 is history; onNewIntent depends on these positions.
        fragments.add(InvoiceSelectFragment.Companion.newInstance());
        fragments.add(InvoiceHistoryFragment.Companion.newInstance());
        titles.add("可开票");
        titles.add("开票历史");
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(this.getSupportFragmentManager(), fragments, titles);
        ViewPager viewPager = (ViewPager) this.findCachedView(R.id.view_pager);
        viewPager.setAdapter(adapter);
        this.setupNavigator();
    }

    private final void initData() {
        this.setNavigateWithRightIcon("选择开票订单", R.mipmap.icon_invoice_record, new SubmitCallback() {
            @Override
            public final void onSubmit() {
                NoticeOfInvoiceDialog dialog = new NoticeOfInvoiceDialog();
                dialog.show(InvoiceActivity.this.getSupportFragmentManager(), "NoticeOfInvoiceDialog");
            }
        });
        ICTNavigate navigate = this.getNavigateBar();
        if (navigate != null) {
            // Skipped when no navigate bar is present.
            navigate.setRightIconSize(20.0F);
        }

    }

    protected void initView2() {
        this.setDefaultStatusBarBackground();
        this.initData();
        this.setupViewPager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("value");
            if (bundle != null) {
                // A missing key gives 0, so a bundle without it returns to the first tab; values
                // other than 0 or 1 change nothing.
                int index = bundle.getInt("invoice_change_index", 0);
                int currentItem;
                if (index == 0) {
                    ViewPager firstPager = (ViewPager) this.findCachedView(R.id.view_pager);
                    currentItem = firstPager.getCurrentItem();
                    // The page is changed only if another tab is showing; for example, being on
                    // history with index 0 moves back to the first tab.
                    if (currentItem != 0) {
                        ViewPager targetPager = (ViewPager) this.findCachedView(R.id.view_pager);
                        targetPager.setCurrentItem(index);
                    }
                }

                if (index == 1) {
                    ViewPager secondPager = (ViewPager) this.findCachedView(R.id.view_pager);
                    // Likewise, index 1 while on the first tab moves to history; already on
                    // history, nothing happens.
                    if (secondPager.getCurrentItem() != index) {
                        ViewPager targetPager = (ViewPager) this.findCachedView(R.id.view_pager);
                        targetPager.setCurrentItem(index);
                    }
                }
            }
        }

    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        view = (View) this.viewCache.get(viewId);
        // A null result is stored too, but since get then returns null, the lookup is repeated on
        // the next call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }


    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }
}
