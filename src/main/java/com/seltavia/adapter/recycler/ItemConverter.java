/*
 * Fills one row's views from an item on each bind.
 */
package com.seltavia.adapter.recycler;

import android.content.Context;

public interface ItemConverter<T> {
    void convert(Context context, ItemViewHolder holder, T item, int position);
}
