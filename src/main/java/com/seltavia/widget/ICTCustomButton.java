/*
 * Draws a rounded, optionally shadowed button with a text label, an optional leading icon and a
 * secondary text, set up from XML attributes and adjustable from code. init reads the attributes
 * once, inflates the layout into this view and applies them. setBtnType then applies a numbered
 * style that sets the background, shadow and text colour. Clickability and style are linked:
 * disabling normally swaps in grey style 4 while mBtnType keeps the chosen style for re-enabling,
 * and style 8 has its own disabled look. Click listeners go on the inner frame and are wrapped to
 * filter repeated clicks and record analytics.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.util.FastClickUtil;
import com.seltavia.widget.views.ShadowContainer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ICTCustomButton extends LinearLayout {


    /**
     * The style drawn whenever the button is clickable. It defaults to 1 and is replaced by the
     * ict_btn_type attribute or by setBtnNewType.
     */
    private int mBtnType = 1;
    private String mText;
    /**
     * Read as a plain integer attribute and passed to TextView.setTextSize, which treats it as
     * scaled pixels, so the default 16 means 16sp.
     */
    private float mTextSize;
    /**
     * A missing ict_text_height yields 0, and initView writes that value unchanged as the label's
     * height.
     */
    private int mTextHeight;
    private boolean isClickable;

    private int mVisible;
    private boolean mLeftIcon;
    private int mLeftIconHeight;
    private int mLeftIconWidth;
    private int mLeftIconMargin;
    /**
     * -1 means no icon source was given; in that case the icon is hidden whatever ict_left_icon
     * says.
     */
    private int mLeftIconSrcId;
    private float mICtDeltaLengthX;
    private boolean mDeltaLengthXEnable;

    private FrameLayout fl_common;
    private TextView tv_common;
    private ImageView iv_img;
    private TextView tv_common_extra;
    private ShadowContainer shadow;


    public ICTCustomButton(Context context) {
        super(context);
        init(context, null);
    }

    public ICTCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICTCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, which obtainStyledAttributes accepts;
        // every value then falls back to the defaults written here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICTCustomButton);
        mTextSize = typedArray.getInt(R.styleable.ICTCustomButton_ict_text_size, 16);
        mBtnType = typedArray.getInt(R.styleable.ICTCustomButton_ict_btn_type, 1);
        mTextHeight = typedArray.getDimensionPixelOffset(R.styleable.ICTCustomButton_ict_text_height, 0);
        isClickable = typedArray.getBoolean(R.styleable.ICTCustomButton_ict_is_clickable, true);
        mText = typedArray.getString(R.styleable.ICTCustomButton_ict_text_name);

        mLeftIcon = typedArray.getBoolean(R.styleable.ICTCustomButton_ict_left_icon, false);
        mLeftIconHeight = typedArray.getDimensionPixelOffset(R.styleable.ICTCustomButton_ict_left_icon_height, 0);
        mLeftIconWidth = typedArray.getDimensionPixelOffset(R.styleable.ICTCustomButton_ict_left_icon_width, 0);
        mLeftIconSrcId = typedArray.getResourceId(R.styleable.ICTCustomButton_ict_left_icon_src, -1);
        mLeftIconMargin = typedArray.getDimensionPixelOffset(R.styleable.ICTCustomButton_ict_left_icon_margin, 0);
        mICtDeltaLengthX = typedArray.getDimension(R.styleable.ICTCustomButton_ict_delta_length_x, 0);
        mDeltaLengthXEnable = typedArray.getBoolean(R.styleable.ICTCustomButton_ict_length_x_enable, false);

        // The array is recycled before initView, so every attribute must already be copied into
        // fields.
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout directly, so the findViewById calls
        // below search it.
        inflate(context, R.layout.item_view_common, this);
        shadow = (ShadowContainer) findViewById(R.id.shadow);
        shadow.setDeltaLengthX(mDeltaLengthXEnable,mICtDeltaLengthX);
        fl_common = (FrameLayout) findViewById(R.id.fl_common);
        tv_common = (TextView) findViewById(R.id.tv_common);
        tv_common_extra = (TextView) findViewById(R.id.tv_common_extra);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_common.setTextSize(mTextSize);
        tv_common.setText(mText);
        // This cast requires tv_common and iv_img to sit directly inside a LinearLayout in
        // item_view_common; any other parent throws a ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_common.getLayoutParams();
        params.height = mTextHeight;
        tv_common.setLayoutParams(params);

        // Example: with ict_left_icon_src set and ict_left_icon false, the icon is hidden but
        // still sized and loaded, so setLeftIconVisible(true) can show it later.
        if (mLeftIconSrcId != -1) {
            iv_img.setVisibility(mLeftIcon ? VISIBLE : GONE);
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            leftParams.height = mLeftIconHeight;
            leftParams.width = mLeftIconWidth;
            leftParams.rightMargin = mLeftIconMargin;
            iv_img.setLayoutParams(leftParams);
            iv_img.setImageResource(mLeftIconSrcId);
        } else {
            iv_img.setVisibility(GONE);
        }


        // A clickable button gets its style now. Otherwise setClickable(false) chooses the
        // disabled look, which for style 8 differs from style 4.
        if (isClickable) {
            setBtnType(mBtnType);
        } else {
            setClickable(false);
        }


    }


    public String getText() {
        return mText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The type is stored first, so setClickable below draws the new style when clickable, or the
     * style 8 disabled look when 8 is the new type.
     */
    public void setBtnNewType(int btnType, boolean isClickable) {
        mBtnType = btnType;
        setClickable(isClickable);
    }

    @Override
    public void setClickable(boolean isClickable) {
        // Even when asked to disable, style 8 keeps the inner frame clickable and marks itself
        // clickable. It draws its own background and text colour instead of style 4 and leaves the
        // enabled state as it was.
        if (!isClickable && mBtnType == 8) {
            fl_common.setClickable(true);
            this.isClickable = true;
            shadow.setDrawShadow(false);
            fl_common.setBackgroundResource(R.drawable.shape_round_eeeeee);
            tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffb7c0));
        } else {
            fl_common.setClickable(isClickable);
            fl_common.setEnabled(isClickable);
            this.isClickable = isClickable;
            // mBtnType is not changed here, so after a disable switches to style 4, a later
            // setClickable(true) restores the earlier style.
            if (isClickable) {
                setBtnType(mBtnType);
            } else {
                setBtnType(4);

            }
        }


    }

    /**
     * Applies btnType for this call only, without storing it in mBtnType, so a later
     * setClickable(boolean) draws mBtnType again. Unlike the override, it has no special case for
     * style 8.
     */
    public void setClickable(int btnType, boolean isClickable) {
        fl_common.setClickable(isClickable);
        fl_common.setEnabled(isClickable);
        this.isClickable = isClickable;
        setBtnType(btnType);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE, and skips the call
     * when the text already has that visibility.
     */
    public void setCommonExtra(int visible) {
        if (tv_common_extra != null) {
            if (tv_common_extra.getVisibility() != visible) {
                tv_common_extra.setVisibility(visible);
            }
        }
    }

    public void setCommonExtraText(String text) {
        if (tv_common_extra != null) {
            tv_common_extra.setText(text);
        }
    }

    /**
     * Only swaps the image. Visibility still follows mLeftIcon, so a hidden icon stays hidden
     * until setLeftIconVisible(true) is called.
     */
    public void setLeftIcon(int mLeftIconSrcId) {
        this.mLeftIconSrcId = mLeftIconSrcId;
        iv_img.setImageResource(mLeftIconSrcId);
    }

    public void setLeftIconVisible(boolean visible) {
        mLeftIcon = visible;
        iv_img.setVisibility(visible ? VISIBLE : GONE);
    }


    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        if (onClickListener != null) {
            fl_common.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The caller's listener is skipped whenever FastClickUtil.isRepeatClickLogged
                    // returns true for this view's id. The analytics call below runs for every
                    // click, including skipped ones.
                    if (!FastClickUtil.isRepeatClickLogged(getId())) {
                        onClickListener.onClick(ICTCustomButton.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Passing null removes the frame's listener.
            fl_common.setOnClickListener(null);
        }

    }


    /**
     * mText is kept in step so that getText returns the text on screen.
     */
    public void setText(String text) {
        mText = text;
        tv_common.setText(mText);
    }


    // Applies the background, shadow and text colour of the given button style
    private void setBtnType(int btnType) {
        // Styles 1, 10 and 11 set a shadow colour and turn the shadow on; every other listed style
        // turns it off. Numbers outside 1 to 12 change nothing and leave the previous look.
        switch (btnType) {
            case 1:
                shadow.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_ffa4a4));
                shadow.setDrawShadow(true);
                fl_common.setBackgroundResource(R.drawable.shape_round_ff8b8b);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 2:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_58c1a5);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_46b091));
                break;
            case 3:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_cccccc);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffd5d5));
                break;
            case 4:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_eeeeee);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_cbcbcb));
                break;
            case 5:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_ffb3a7);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffa897));
                break;
            case 6:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_A4ADF4);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_abb2ef));
                break;
            case 7:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_a4e0f4);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_acdcef));
                break;
            case 8:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_round_ffe3e3);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe3e3));
                break;
            case 9:
                shadow.setDrawShadow(false);
                fl_common.setBackgroundResource(R.drawable.shape_e3fff6_e9f6ab_50);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                // Only style 9 changes the text size, and no other style resets it, so a button
                // moved from style 9 to another style keeps 12sp text.
                tv_common.setTextSize(12);
                break;
            case 10:
                shadow.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_ffc191));
                shadow.setDrawShadow(true);
                fl_common.setBackgroundResource(R.drawable.shape_round_ffb673);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffd5d5));
                break;
            case 11:
                shadow.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_8CD9BD));
                shadow.setDrawShadow(true);
                fl_common.setBackgroundResource(R.drawable.shape_round_44CC82);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.color_c1fce9));
                break;
            case 12:
                shadow.setDrawShadow(false);
                // Same as style 9, except that the text size is left unchanged.
                fl_common.setBackgroundResource(R.drawable.shape_e3fff6_e9f6ab_50);
                tv_common.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }


}
