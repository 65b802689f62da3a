/*
 * Spins the image endlessly around its vertical axis on demand. startAnim builds one animator on
 * first use and reuses it after that. stopAnim cancels it and turns the image back to face the
 * front.
 */
package com.seltavia.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class IdentityImageView extends AppCompatImageView {

    private ObjectAnimator objectAnimator;

    public IdentityImageView(Context context) {
        this(context,null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public IdentityImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
    }

    /**
     * 开始 动画
     */
    public void startAnim() {
        if (objectAnimator == null) {
            // Each turn goes from 0 to 360 degrees in 2000 ms and slows toward its end. Turns
            // repeat without end (-1 is ValueAnimator.INFINITE), each restarting at 0.
            objectAnimator = ObjectAnimator.ofFloat(this, "rotationY", 0F, 360F);
            objectAnimator.setDuration(2000);
            objectAnimator.setRepeatCount(-1);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
        }
        // Skipped while running, so repeated calls do not restart the turn.
        if (!objectAnimator.isRunning()){
            objectAnimator.start();
        }
    }

    public void stopAnim() {
        if (objectAnimator != null  && objectAnimator.isRunning()) {
            objectAnimator.cancel();
            // Cancelling leaves the image at its mid-turn angle, so the rotation is reset to 0.
            setRotationY(0);
        }
    }



}
