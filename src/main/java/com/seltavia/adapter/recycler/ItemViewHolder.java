/*
 * Wraps a row view for CommonAdapter, caches child views by ID and offers chainable setters.
 * Clicks on the row are only passed to the Sensors Data auto-track helper.
 */
package com.seltavia.adapter.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private View convertView;
    /**
     * Keyed by view ID so each findViewById result is looked up once per holder.
     */
    private SparseArray<View> views;

    public ItemViewHolder(Context context, View itemView) {
        super(itemView);
        convertView = itemView;
        views = new SparseArray<View>();
        // The holder itself is the row's click listener, so a listener set here is replaced if a
        // converter sets its own.
        itemView.setOnClickListener(this);
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ItemViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing ID stores null, and null entries are searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong view type throws ClassCastException where
        // the result is used.
        return (T) view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only reports the click for tracking; it starts no other action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
