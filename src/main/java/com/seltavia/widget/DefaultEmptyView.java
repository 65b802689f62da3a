/*
 * LinearLayout holding an inflated empty-state layout with an image and a description, filled
 * through setEmptyData.
 */
package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavia.R;

public class DefaultEmptyView extends LinearLayout {

    private View empty;
    private ImageView iv_empty;
    private TextView tv_empty_desc;

    public DefaultEmptyView(Context context) {
        this(context, null);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with a null parent drops the layout root's layout_ attributes; addView then
        // gives it default LinearLayout params.
        empty = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, null);
        iv_empty = (ImageView) empty.findViewById(R.id.iv_empty);
        tv_empty_desc = (TextView) empty.findViewById(R.id.tv_empty_desc);
        addView(empty);
    }

    /**
     * A resourceId of -1 keeps the current image, while the text is always replaced. The null
     * checks cover a layout lacking either id.
     */
    public void setEmptyData(int resourceId ,String emptyContent){
        if (iv_empty != null){
            if (resourceId != -1) {
                iv_empty.setImageResource(resourceId);
            }
        }
        if (tv_empty_desc != null){
            tv_empty_desc.setText(emptyContent);
        }
    }

}
