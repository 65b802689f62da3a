/*
 * Builds in code a vertical, horizontally centred placeholder with an image above a text, set up
 * from XML attributes and adjustable afterwards. The constructor reads the attributes into fields.
 * initView then creates both children and applies the requested initial visibility state through
 * setViewStatus. The public setters update the image, text, colour, margin and size of the
 * existing children.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 列表空数据的时候或者其他情况
 * 默认的 View
 */
public class ICTDefaultView extends LinearLayout {

    private int srcId;
    private String desc;
    private int descColor;
    private boolean hasDescColor;
    private int marginTop;
    private int status;

    private ImageView mIv;
    private TextView mTv;

    /**
     * Converted to pixels once, at construction, and used as the gap between the image and the
     * text.
     */
    private int dp_13 = DensityUtil.dp2px(13);


    public ICTDefaultView(Context context) {
        this(context,null);
    }

    public ICTDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ICTDefaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICTDefaultView);
        // The image's top margin defaults to 100dp converted to pixels.
        marginTop = typedArray.getDimensionPixelOffset(R.styleable.ICTDefaultView_ict_empty_image_marginTop,DensityUtil.dp2px(100));
        desc = typedArray.getString(R.styleable.ICTDefaultView_ict_empty_desc);
        srcId = typedArray.getResourceId(R.styleable.ICTDefaultView_ict_empty_image_resId,-1);
        descColor = typedArray.getColor(R.styleable.ICTDefaultView_ict_empty_desc_color,-1);
        // hasValue is needed because the fallback -1 is also a valid colour (opaque white), so -1
        // cannot mark a missing attribute.
        hasDescColor = typedArray.hasValue(R.styleable.ICTDefaultView_ict_empty_desc_color);
        status = typedArray.getInteger(R.styleable.ICTDefaultView_ict_empty_status,0);
        typedArray.recycle();
        initView(context);

    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIv = new ImageView(context);
        int wrap = LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(wrap,wrap);
        params.topMargin = marginTop;
        mIv.setLayoutParams(params);

        if (srcId != -1) {
            mIv.setImageResource(srcId);
        }

        addView(mIv);

        mTv = new TextView(context);
        LayoutParams descParams = new LayoutParams(wrap, wrap);
        descParams.topMargin = dp_13;
        mTv.setLayoutParams(descParams);
        mTv.setTextSize(14);
        mTv.setText(desc);
        if (!hasDescColor) {
            mTv.setTextColor(ContextCompat.getColor(context, R.color.color_939393));
        } else {
            mTv.setTextColor(descColor);
        }

        addView(mTv);
        // setViewStatus returns early when the new value equals the stored one, so the field is
        // reset to 0 first. An initial status of 1 or 2 then takes effect, while 0 is skipped and
        // the view keeps its default visible state.
        int initialStatus = status;
        this.status = 0;
        setViewStatus(initialStatus);
    }

    public void setEmptyData(int srcId,String emptyDesc) {
        if (mIv != null) {
            // -1 keeps the current image; the text is always replaced, even by null.
            if (srcId != -1)
            mIv.setImageResource(srcId);
        }
        if (mTv != null) {
            mTv.setText(emptyDesc);
        }
    }

    public void setImageMarginTop(int margin) {
        if (mIv != null) {
            LayoutParams layoutParams  = (LayoutParams) mIv.getLayoutParams();
            layoutParams.topMargin = margin;
            mIv.setLayoutParams(layoutParams);
        }
    }

    public void setImageResId(int srcId) {
        if (mIv != null) {
            if (srcId != -1) {
                mIv.setImageResource(srcId);
            }
        }
    }

    /**
     * Width and height are in pixels, or a LayoutParams constant such as WRAP_CONTENT.
     */
    public void setImageSize(int width, int height) {
        if (mIv != null) {
            LayoutParams layoutParams  = (LayoutParams) mIv.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mIv.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置需要显示的内容
     */
    public void setTextDesc(String desc) {
        if (mTv != null) {
            mTv.setText(desc);
        }
    }

    public void setTextDescColor(int color) {
        if (mTv != null) {
            mTv.setTextColor(color);
        }
    }

    /**
     * 显示提示内容的为数据展示View
     * @param status 0 显示, 1 inVisible, 2GONE
     */
    public void setViewStatus(int status){

        // The check compares against the last requested status, not getVisibility, so a direct
        // setVisibility call goes unnoticed. For example, after setVisibility(GONE),
        // setViewStatus(0) returns here if the stored status is still 0.
        if (this.status == status) {
            return;
        }
        this.status = status;
        switch (status) {
            case 0:
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (getVisibility() != View.INVISIBLE) {
                    setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (getVisibility() != View.GONE) {
                    setVisibility(View.GONE);
                }
                break;
            // Any other value is stored but changes no visibility.
            default:

                break;
        }
    }



}
