package com.seltavia.widget.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.seltavia.widget.R;

public class BottomBarTab extends FrameLayout {

    private Context mContext;

    private TextView mTvUnreadCount;

    private ImageView mIcon;
    private TextView mTvTitle;

    private int mTabPosition = -1;

    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence title) {
        this(context, null, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int icon, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, title);
    }

    private void init(Context context, @DrawableRes int icon, CharSequence title) {
        this.mContext = context;
        int[] attrsArray = {R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = context.obtainStyledAttributes(attrsArray);
        Drawable backgroundDrawable = typedArray.getDrawable(0);
        setBackgroundDrawable(backgroundDrawable);
        typedArray.recycle();

        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        mIcon = new ImageView(context);
        int mIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams mIconParams = new LinearLayout.LayoutParams(mIconWidth, mIconWidth);
        mIcon.setImageResource(icon);
        mIcon.setLayoutParams(mIconParams);
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.defaultColor));
        view.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams mTvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvTitleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context,R.color.defaultColor));
        mTvTitle.setLayoutParams(mTvTitleParams);
        view.addView(mTvTitle);

        addView(view);

        int size = dip2px(context, 20);
        int paddingLeftRight = dip2px(context, 5);
        mTvUnreadCount = new TextView(context);

        mTvUnreadCount.setBackgroundResource(R.drawable.bg_red_ellipse);
        mTvUnreadCount.setMinWidth(size);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        mTvUnreadCount.setGravity(Gravity.CENTER);

        LayoutParams tvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        tvLayoutParams.gravity = Gravity.CENTER;
        tvLayoutParams.leftMargin = dip2px(context, 17);
        tvLayoutParams.bottomMargin = dip2px(context, 14);
        mTvUnreadCount.setLayoutParams(tvLayoutParams);
        mTvUnreadCount.setVisibility(View.GONE);

        addView(mTvUnreadCount);
    }


    public int getTabPosition() {
        return mTabPosition;
    }


    public int getUnreadCount() {
        if (TextUtils.isEmpty(mTvUnreadCount.getText()))
            return 0;
        if (mTvUnreadCount.getText().toString().equals("99+"))
            return 99;
        int count = 0;
        try {
            count = Integer.valueOf(mTvUnreadCount.getText().toString());
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        } else {
            mIcon.setColorFilter(ContextCompat.getColor(mContext,R.color.defaultColor));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.defaultColor));
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;
        if (position == 0) {
            setSelected(true);
        }
    }


    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
    }

    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
