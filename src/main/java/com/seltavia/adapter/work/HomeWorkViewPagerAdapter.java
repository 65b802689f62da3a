/*
 * Pages through a list of prebuilt HomeWorkView pages, using each view as its own page key object.
 */
package com.seltavia.adapter.work;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.seltavia.widget.HomeWorkView;

import java.util.List;

public class HomeWorkViewPagerAdapter extends PagerAdapter {

    private List<HomeWorkView> views;

    public HomeWorkViewPagerAdapter(List<HomeWorkView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed by position, so the list must keep the same order while the pager
        // holds pages.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match is enough here because instantiateItem returns the same view it added.
        return view == object;
    }


}
