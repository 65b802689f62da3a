/*
 * Adds helpers for a footer and for an empty-state view to the quick adapter for single-layout
 * lists. One footer view is inflated lazily, cached, and added only while the adapter has no
 * footer. removeFooter works only on that cached view. The empty view is built once, filled with
 * an icon and a title, and can be moved down by a top margin given in dp.
 */
package com.seltavia.adapter.decorate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class BaseDecorateAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseDecorateAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Created by the first addCustomFooter call and reused afterwards, so colour and text changes
     * stay on it.
     */
    private View footerView;
    public void addDefaultFooter(Context context) {
        // Passing "" leaves the footer text from the layout unchanged.
        addCustomFooter(context, "", R.color.color_f7f7f7);
    }

    public void addFooterWithColor(Context context, int colorRes) {
        addCustomFooter(context, "", colorRes);
    }

    public void addCustomFooter(Context context, String text, int colorRes) {
        // Adds nothing while any footer is present, so repeated calls do not stack footers.
        if (getFooterLayoutCount() == 0) {
            if (footerView == null) {
                footerView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_footer, null);
            }
            // A colorRes of 0 or less keeps the current background.
            if (colorRes > 0) {
                LinearLayout llRoot = footerView.findViewById(R.id.ll_root);
                llRoot.setBackgroundColor(context.getResources().getColor(colorRes));
            }

            if (!TextUtils.isEmpty(text)) {
                TextView tvNoMore = footerView.findViewById(R.id.tv_no_more);
                tvNoMore.setText(text);
            }
            addFooterView(footerView);
        }
    }

    /**
     * Uses the view passed in, not the cached field, so removeFooter cannot take this view off
     * later.
     */
    public void addFooterViewIfEmpty(View footerView) {
        if (getFooterLayoutCount() == 0 && footerView != null) {
            addFooterView(footerView);
        }
    }

    public void removeFooter() {
        // Does nothing unless addCustomFooter has created the cached footer.
        if (getFooterLayoutCount() > 0 && footerView != null) {
            removeFooterView(footerView);
        }
    }

    public void showEmptyView(Context context, int iconRec, String title) {
        showEmptyViewWithTopMargin(context, iconRec, title, 0);
    }

    public void showEmptyViewWithTopMargin(Context context, int iconRec, String title, int topMargin) {
        // Builds the empty view only once; later calls with another icon or title change nothing.
        if (getEmptyViewCount() == 0) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_empty, null);

            LinearLayout llRoot = emptyView.findViewById(R.id.ll_content_bg);
            ImageView ivIcon = emptyView.findViewById(R.id.iv_icon);
            TextView tvTitle = emptyView.findViewById(R.id.tv_empty_desc);

            ivIcon.setImageResource(iconRec);
            tvTitle.setText(title);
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
