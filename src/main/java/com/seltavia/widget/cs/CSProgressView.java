/*
 * Shows one status tab with an icon and a label. initAttr reads the label, text size and two icon
 * ids from XML before initView inflates the layout, because initView applies the label and size.
 * setCurrentStatus then switches the background, icon and text color between locked (0), unlocked
 * (1) and selected (2). Repeating the same status does nothing.
 */
package com.seltavia.widget.cs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;

/**
 * 描述	紧凑型StudyContentView
 */
public class CSProgressView extends FrameLayout {
    private ImageView iv_status;
    private TextView tv_status;
    private LinearLayout ll_status;
    /**
     * Starts at -1 so the setCurrentStatus(0) call in initView is not skipped by the equality
     * check.
     */
    private int mCurrentStatus = -1;
    private String mTextName;
    private int mTextSize;
    private int mSnselectResId;
    private int mSelectResId;

    public CSProgressView(Context context) {
        super(context);
        initAttr(context, null, 0);
        initView(context);
    }

    public CSProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
        initView(context);
    }

    public CSProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 读取自定义属性
     *
     * @param context context
     * @param attrs attr
     * @param defStyleAttr defStyle
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index in the styleable's order: label, size, selected icon,
        // unselected icon. Missing icon ids become -1.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CSProgressView);
        mTextName = attributes.getString(0);
        // Defaults to 14. setTextSize reads the value as sp.
        mTextSize = attributes.getInt(1, 14);
        mSelectResId = attributes.getResourceId(2, -1);
        mSnselectResId = attributes.getResourceId(3, -1);
        attributes.recycle();
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cs_progressview, null);
        ll_status = inflate.findViewById(R.id.ll_status);
        iv_status = inflate.findViewById(R.id.iv_status);
        tv_status = inflate.findViewById(R.id.tv_status);

        addView(inflate);
        tv_status.setText(mTextName);
        tv_status.setTextSize(mTextSize);
        // Each new view starts locked.
        setCurrentStatus(0);
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }


    /**
     * 0未解锁，1解锁未选中, 2选中
     *
     * @param status 0：未解锁 1：未选中，2：选中
     */
    public void setCurrentStatus(int status) {

        if (status == mCurrentStatus) {
            return;
        }
        // Stored before the switch, so an unknown status is remembered even though it changes
        // nothing visible.
        mCurrentStatus = status;

        switch (status) {
            case 0:
                //未解锁
                ll_status.setBackgroundResource(R.drawable.shape_corners_progress_unselect);

                iv_status.setImageResource(R.mipmap.ic_cs_progress_unselect);
                tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.cs_progress_unselect));

                break;
            case 1:
                //未选中
                ll_status.setBackgroundResource(R.drawable.shape_corners_progress_unselect);
                // Without an unselected icon the previous image stays. For example, going from 0
                // to 1 keeps the locked icon.
                if (mSnselectResId != -1) {
                    iv_status.setImageResource(mSnselectResId);
                }
                tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.green_34D044));
                break;
            case 2:
                //选中
                ll_status.setBackgroundResource(R.drawable.shape_corners_progress_checked);
                // Without a selected icon the previous image stays as well.
                if (mSelectResId != -1) {
                    iv_status.setImageResource(mSelectResId);
                }
                tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the label read from XML.
     */
    public void setShowText(String text) {
        tv_status.setText(text);
    }
}
