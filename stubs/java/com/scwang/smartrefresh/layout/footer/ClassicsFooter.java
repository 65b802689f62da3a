// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// a footer whose line of text says whether more is being loaded.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * This is a plain TextView with two texts. The library's footer also shows an arrow and a spinner
 * and has texts for release, done, failure and no more data.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    static final String TEXT_PULLING = "上拉加载更多";
    static final String TEXT_LOADING = "正在加载...";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(60));
        setText(TEXT_PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStart(RefreshLayout layout) {
        setText(TEXT_LOADING);
    }

    @Override
    public void onFinish(RefreshLayout layout) {
        setText(TEXT_PULLING);
    }
}
