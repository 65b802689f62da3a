/*
 * Hosts two tabbed pages for a lesson's clock-in: a rules page and the user's own clock-in page.
 * The launching "value" bundle is kept unchanged and handed to both fragments, which read what
 * they need from it. The pager is created before the tab indicator, because the indicator adapter
 * and the binding helper both take the pager. Swiping is turned off, so pages change only through
 * the indicator tabs.
 */
package com.seltavia.ui.cs;

import android.graphics.Color;
import android.os.Bundle;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.cs.fragment.CSMakeClickFragment;
import com.seltavia.ui.cs.fragment.CSMakeClickRuleFragment;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.indicator.CSNavigator;
import com.seltavia.widget.indicator.CSNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 创建课程打卡
 */
public class CSMakeClockActivity extends BaseActivity {

    /**
     * The intent's bundle, passed as-is to both page fragments; null when the intent carries none.
     */
    private Bundle args;

    private MagicIndicator indicator;
    private NoScrollViewPager pager;
    private FragmentTitlePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cs_make_clock;
    }

    private void bindViews() {
        indicator = (MagicIndicator) findViewById(R.id.magic_ind);
        pager = (NoScrollViewPager) findViewById(R.id.vp_main);
    }

    @Override
    protected void initView2() {
        // initData must run before setupPager so that args is set when the fragments are created,
        // and setupPager must run before setupIndicator, which binds to the populated pager.
        setDefaultStatusBarBackground();
        bindViews();
        initData();
        initView();

        setupPager();
        setupIndicator();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void setupIndicator() {

        CSNavigator navigator = new CSNavigator(getContext());
        navigator.setAdjustMode(true);

        NoScrollViewPager scrollViewPager = pager;

        // The navigator adapter is built from the pager together with fixed sizes and colours for
        // the tabs.
        CSNavigatorAdapter navigatorAdapter = new CSNavigatorAdapter(scrollViewPager, 18, 16,
                Color.parseColor("#071131"), Color.parseColor("#64697F"),
                8, 72, Color.parseColor("#FFD118"), 4);
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);

        indicator.c(0);
        // Links the pager's page changes to the indicator so the highlighted tab follows the
        // current page.
        ViewPagerHelper.bind(indicator, scrollViewPager);
    }

    private void setupPager() {

        // Guards against building a second adapter if this method is called again.
        if (pagerAdapter != null) {
            return;
        }

        BaseFragment rulerFragment = CSMakeClickRuleFragment.newInstance(args);
        BaseFragment clockFragment = CSMakeClickFragment.newInstance(args);

        List<BaseFragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // Titles and fragments are added in the same order, so index 0 is the rules page and index
        // 1 the user's clock-in page.
        titleList.add("打卡规则");
        titleList.add("我的打卡");
        fragmentList.add(rulerFragment);
        fragmentList.add(clockFragment);

        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        pager.setAdapter(pagerAdapter);
    }

    private void initData() {

        Bundle bundle = getIntent().getBundleExtra("value");
        args = bundle;
        if (bundle != null) {
            String subjectName = bundle.getString("subject_name");
            String lessonId = bundle.getString("lessson_id");
            String subjectId = bundle.getString("subject_id");
            String subjectVersion = bundle.getString("subject_version");
            String chapterId = bundle.getString("chapter_id");
            String lessonName = bundle.getString("lessson_name");
            String homeworkId = bundle.getString("home_work_id");
            String studyId = bundle.getString("study_id");

        }
    }

    private void initView() {
        setTitleWithBack("", true, false);

        // With scrolling disabled, the indicator tabs are the only way to change pages.
        pager.setNoScroll(true);
    }
}
