/*
 * Fresco SimpleDraweeView that repeats an attention animation: it scales up to 1.1, gives a small
 * rotation shake, then scales back to 1.0. startLabelAnim builds a new AnimatorSet and posts a
 * runnable on a new Handler; the runnable starts the set and reposts itself. stopAnim cancels a
 * playing set and drops all pending posts, and onDetach calls it. The set's listener keeps
 * isAnimationRun current, and together with mHandler it guards against a second start.
 */
package com.seltavia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

/** SimpleDraweeView animation */
public final class AnimImageView extends SimpleDraweeView {
    private AnimatorSet animatorSet;
    private boolean isAnimationRun;
    private Handler mHandler;

    public AnimImageView(Context context) {
        this(context, null);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        stopAnim();
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created here so animatorSet is never null when stopAnim runs before any start.
        animatorSet = new AnimatorSet();
    }

    public final void startLabelAnim() {
        // isAnimationRun is true only while the set is playing. During the pause between plays it
        // is false, so mHandler, set until stopAnim, also blocks a call made then.
        if (!this.isAnimationRun && this.mHandler == null) {
            this.animatorSet = new AnimatorSet();
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0F, 1.1F});
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0F, 1.1F});
            scaleX1.setInterpolator(new DecelerateInterpolator());
            scaleY1.setInterpolator(new DecelerateInterpolator());
            scaleX1.setDuration(500L);
            scaleY1.setDuration(500L);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", new float[]{0.0F, -5.0F, 5.0F, 0.0F});
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(2);
            rotation.setDuration(150L);
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.1F, 1.1F, 1.0F});
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.1F, 1.1F, 1.0F});
            scaleX2.setInterpolator(new AccelerateInterpolator());
            scaleY2.setInterpolator(new AccelerateInterpolator());
            scaleX2.setDuration(700L);
            scaleY2.setDuration(700L);
            this.animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    AnimImageView.this.isAnimationRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimImageView.this.isAnimationRun = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    AnimImageView.this.isAnimationRun = false;
                }
            });
            // Every before call attaches to the scaleX1 node, so rotation, scaleX2 and scaleY2 all
            // start together when the 500 ms scale-up ends. The rotation runs 3 × 150 = 450 ms and
            // the scale-down 700 ms, so one play lasts 500 + 700 = 1200 ms.
            this.animatorSet.play(scaleX1).with(scaleY1).before(rotation).before(scaleX2).before(scaleY2);
            // Replays the animation every 3 seconds until mHandler is cleared
            final Runnable animRunnable = new Runnable() {
                @Override
                public void run() {
                    animatorSet.start();
                    // The field is read on every run, so once stopAnim nulls it no further repost
                    // is queued. With a 1200 ms play and 3000 ms between starts, the view rests
                    // about 1800 ms.
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.postDelayed(this, 3000L);
                    }
                }
            };
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread.
            this.mHandler = new Handler();
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.post(animRunnable);
            }
        }
    }

    public final void stopAnim() {
        if (this.isAnimationRun) {
            this.animatorSet.cancel();
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            // Clearing the handler lets a later startLabelAnim pass its guard and build a new set.
            this.mHandler = null;
        }
    }
}
