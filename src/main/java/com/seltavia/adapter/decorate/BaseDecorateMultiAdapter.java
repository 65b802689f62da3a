/*
 * Gives adapters with several item types the same empty-state view as the single-layout adapter.
 * The view is built only while none is set, filled with the given icon and title, and can be moved
 * down by a top margin given in dp. There is no footer helper here.
 */
package com.seltavia.adapter.decorate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public abstract class BaseDecorateMultiAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public BaseDecorateMultiAdapter(List<T> data) {
        super(data);
    }

    public void showEmptyView(Context context, int iconRec, String title) {
        showEmptyViewWithTopMargin(context, iconRec, title, 0);
    }

    public void showEmptyViewWithTopMargin(Context context, int iconRec, String title, int topMargin) {
        // Later calls do nothing once an empty view exists, so the first icon and title stay.
        if (getEmptyViewCount() == 0) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_empty, null);

            LinearLayout llRoot = emptyView.findViewById(R.id.ll_content_bg);
            ImageView ivIcon = emptyView.findViewById(R.id.iv_icon);
            TextView tvTitle = emptyView.findViewById(R.id.tv_empty_desc);

            ivIcon.setImageResource(iconRec);
            tvTitle.setText(title);
            // The margin is applied after the view is set; a topMargin of 0 or less keeps the
            // layout's own margin.
            setEmptyView(emptyView);

            if (topMargin > 0) {
                // 动态设置LinearLayout的topMargin
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dp2px(topMargin);
                llRoot.setLayoutParams(layoutParams);
            }
        }
    }
}
