/*
 * Pages through a replaceable list of fragments; setFragments swaps the list and tells the pager
 * to rebuild.
 */
package com.seltavia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    /**
     * The list must not be null, since getCount calls size() on it.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public FragmentListAdapter(FragmentManager fm) {
        // Flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // resumed.
        super(fm, 1);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is POSITION_NONE, so notifyDataSetChanged makes the pager recreate every page from
        // the current list.
        return -2;
    }

}
