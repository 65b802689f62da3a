/*
 * Shows a red message dot together with a Lottie animation inflated from layout_home_red_message.
 * setMessageTip looks up both views by id on every call. The inflated layout must therefore
 * contain view_red_message and lottie, or the calls on them will fail.
 */
package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.seltavia.R;

/**
 * 首页消息红点
 */
public final class HomeRedMessage extends FrameLayout {

    public HomeRedMessage(Context context) {
        super(context);
        initView(context);
    }

    public HomeRedMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeRedMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // Inflating with this frame as the parent attaches the layout's views directly, which is
        // what lets setMessageTip find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_home_red_message, this);
    }

    /**
     * 设置消息提示是否可见
     */
    public final void setMessageTip(boolean isVisible) {
        // Calling this with true again while the animation is running leaves it playing rather
        // than restarting it.
        if (isVisible) {
            View view_red_message = findViewById(R.id.view_red_message);
            view_red_message.setVisibility(View.VISIBLE);
            LottieAnimationView lottie = (LottieAnimationView) findViewById(R.id.lottie);
            // playAnimation() is called only when isAnimating() returns false.
            if (!lottie.isAnimating()) {
                ((LottieAnimationView) findViewById(R.id.lottie)).playAnimation();
            }
        } else {
            View view_red_message = findViewById(R.id.view_red_message);
            // GONE hides the dot and frees its space in the layout; only the dot's visibility is
            // changed, and the animation view's visibility is left as it is.
            view_red_message.setVisibility(View.GONE);
            LottieAnimationView lottie = (LottieAnimationView) findViewById(R.id.lottie);
            // This only runs when isAnimating() is true. After pauseAnimation(), progress is set back to 0 so the
            // animation sits at its first frame.
            if (lottie.isAnimating()) {
                ((LottieAnimationView) findViewById(R.id.lottie)).pauseAnimation();
                LottieAnimationView lottie1 = (LottieAnimationView) findViewById(R.id.lottie);
                lottie1.setProgress(0.0f);
            }
        }
    }
}
