/*
 * Supplies a shared item-click listener that ignores every click, so an adapter can be given a
 * listener that does nothing; INSTANCE is a ready-made one to pass.
 */
package com.seltavia.ui.subscribe;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

final class ItemClickNoOp
    implements BaseQuickAdapter.OnItemClickListener {

    public static final ItemClickNoOp INSTANCE = new ItemClickNoOp();

    ItemClickNoOp() {
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter,
                                  View view,
                                  int position) {
    }
}
