/*
 * Provides a RecyclerView adapter for one row layout and leaves all binding to an ItemConverter.
 * Rows are inflated into ItemViewHolder objects, and each bind hands the context, holder, item and
 * position to the converter.
 */
package com.seltavia.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    private List<T> items = new ArrayList<>();
    private Context context;
    private int layoutId;

    ItemConverter<T> converter;

    public CommonAdapter(Context context, int layoutId, ItemConverter<T> converter) {
        this.context = context;
        this.layoutId = layoutId;
        this.converter = converter;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The converter must not be null; it gets the raw position along with the item.
        converter.convert(context, holder, items.get(position), position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * Keeps the caller's list itself, not a copy; null is allowed and shows no rows.
     */
    public void setData(List<T> list) {
        this.items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so an item's ID changes when it moves.
        return position;
    }

}
