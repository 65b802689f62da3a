/*
 * Shows a fixed list of prebuilt homework page views in a ViewPager, adding each page to the
 * container when the pager asks for it and removing it when the pager drops it.
 */
package com.seltavia.adapter.xby;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.seltavia.widget.XBYHomeWorkView;

import java.util.List;

public class HomeWorkPagerAdapter extends PagerAdapter {
    private List<XBYHomeWorkView> pages;

    public HomeWorkPagerAdapter(List<XBYHomeWorkView> list) {
        this.pages = list;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.pages.get(position));
    }

    public int getCount() {
        return this.pages.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.pages.get(position));
        return this.pages.get(position);
    }

    /**
     * This matches because instantiateItem returns the page view itself as the key object.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
