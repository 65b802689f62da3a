/*
 * Serves a list of fragments and titles to a view pager, keeping only the current page resumed and
 * rebuilding every page when notifyDataSetChanged is called. The lists are stored by reference, so
 * the caller's later edits show up after a data-set change.
 */
package com.seltavia.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltavia.ui.base.BaseFragment;

import java.util.List;

/**
 * @desription 通用Fragment页面适配器
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> fragments;
    List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        // 1: 只有当前页面进入RESUMED状态
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list that is null or shorter than the fragment list gives an empty title for the
        // missing positions.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: POSITION_NONE，数据刷新时重建所有页面
        return -2;
    }
}
