/*
 * Builds a horizontal row of equal-width image tabs from a list of TabItem. The items and their
 * views are kept in two parallel lists with matching indices. initView replaces any earlier tabs
 * and wires each click to the listener, passing the tab's view and item. It doesn't change the
 * selection itself, so callers must call setSelected to move the highlight. setSelected marks
 * selected every view whose item id matches and clears the rest.
 */
package com.seltavia.widget.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one icon each, evenly spread. Tapping a tab tells the listener; setSelected(id)
 * moves the highlight to the tab with that id.
 */
public class TabGroupView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onSelected(View view, TabItem tabItem);
    }

    private final List<TabItem> items = new ArrayList<TabItem>();
    private final List<View> tabViews = new ArrayList<View>();

    public TabGroupView(Context context) {
        this(context, null);
    }

    public TabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void initView(List<TabItem> tabItems, final OnTabSelectedListener listener) {
        // Clearing all three keeps both lists index-aligned with the children when initView runs
        // again.
        removeAllViews();
        items.clear();
        tabViews.clear();
        for (final TabItem item : tabItems) {
            final ImageView tab = new ImageView(getContext());
            tab.setImageResource(item.drawable);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelected(tab, item);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            items.add(item);
            tabViews.add(tab);
        }
    }

    public void setSelected(int id) {
        for (int i = 0; i < items.size(); i++) {
            tabViews.get(i).setSelected(items.get(i).id == id);
        }
    }

}
