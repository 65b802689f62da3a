/*
 * Pages through a fixed list of prebuilt views that are added and removed directly.
 */
package com.seltavia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListAdapter extends PagerAdapter {
    //界面列表
    private List<View> views;

    /**
     * 构造函数，初始化view列表
     *
     * @param views
     */
    public ViewListAdapter(List<View> views) {
        // The list is kept as given. Each view must have no other parent when it is added.
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page key.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match, since the key is the view.
        return view == object;
    }
}
