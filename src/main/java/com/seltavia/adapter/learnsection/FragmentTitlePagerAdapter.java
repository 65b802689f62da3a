/*
 * Serves a list of fragments to a ViewPager, with an optional title list matched to the fragments
 * by index. Returning POSITION_NONE from getItemPosition makes the pager rebuild every page
 * whenever notifyDataSetChanged is called.
 */
package com.seltavia.adapter.learnsection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltavia.ui.base.BaseFragment;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> fragments;
    List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments,List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives an empty title to the extra pages. For
        // example, three fragments and two titles give "" for position 2.
        if (titles != null&&titles.size()>position) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
