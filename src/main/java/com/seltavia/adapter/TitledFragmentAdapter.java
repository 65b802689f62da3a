/*
 * Pages over a fixed list of BaseFragment pages, each with an optional title.
 */
package com.seltavia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltavia.ui.base.BaseFragment;

import java.util.List;

public class TitledFragmentAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> fragments;
    List<String> titles;

    public TitledFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        // Flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is resumed.
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty string: with three fragments and two titles, page 2 shows
        // "".
        return titles != null && titles.size() > position ? titles.get(position) : "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE, so every page is recreated on notifyDataSetChanged.
        return -2;
    }
}
