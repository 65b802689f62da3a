/*
 * Static helpers that animate views: a scale Animation shrinks a dialog's view before dismissing
 * it or grows a view in, an ObjectAnimator fades a view in, ViewPropertyAnimator calls rotate,
 * slide and toggle views, circular reveals show a view or hide it before dismissing a dialog, and
 * pulse runs a scale-and-shake AnimatorSet in a loop tied to the view's window attachment. The
 * dismiss helpers call dialog.dismiss only when their animation ends.
 */
package com.seltavia.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ViewAnimations {

    /**
     * One instance is shared by the rotation and translation helpers.
     */
    private static FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    private static AccelerateInterpolator accelerateInterpolator=new AccelerateInterpolator();

    public static void dismissWithScale(final AlertDialog dialog, final View view,float x, float y) {
        // This constructor takes pivots in pixels relative to the view; y is halved, so x=200,
        // y=600 shrinks toward (200, 300).
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0,
                x, y / 2);
        animation.setDuration(400);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                LogUtil.debug("<alertDialogDismiss>onAnimationStart");

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LogUtil.debug("<alertDialogDismiss>onAnimationEnd");
                // The dialog is dismissed only after the shrink has finished, so it does not
                // vanish mid-animation.
                view.clearAnimation();
                dialog.dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);


    }
    public static void showWithScale(final View view,int x, int y) {
        // Grows from 0 to full size around (x, y) in pixels; unlike dismissWithScale, y is not
        // halved, and the listener only logs.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                x, y);
        animation.setDuration(400);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                LogUtil.debug("<alertDialogDismiss>onAnimationStart");

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LogUtil.debug("<alertDialogDismiss>onAnimationEnd");


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);


    }
    public static void fadeInView(final View view, int duration) {

        if (view == null) {

            return;
        }
        // Alpha runs from 0.2 to 1 over duration milliseconds; a null view returns early above
        // with nothing started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.2f,
                1f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.debug("<animationViewAlphaEnter>onAnimationStart》》" + animation
                );
                // Visibility is forced to VISIBLE when the animation starts, so a hidden view is
                // seen fading in.
                if (view != null
                        && view.getVisibility() != View.VISIBLE) {
                    LogUtil.debug("<animationViewAlphaEnter>onAnimationStart");
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }


    public static void rotateCounterClockwise(View mTarget) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(mTarget);
        // rotation sets an absolute angle, so repeated calls stay at -90 degrees; rotateClockwise
        // goes to 90, so alternating the two swings the view 180 degrees.
        animator.rotation(-90);
        animator.setDuration(500);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public static void rotateClockwise(View mTarget) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(mTarget);
        animator.rotation(90);
        animator.setDuration(500);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    /**
     * Views that already have a pulse loop; held weakly, so a dropped view is not kept.
     */
    private static final Set<View> pulsingViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * The first call on a view starts a loop that reruns the set every 3000 ms while the view is
     * attached to a window; later calls on the same view add nothing. Call it on a thread with a
     * Looper, since the Handler binds to the caller's thread.
     */
    public static void pulse(View target) {
        // Set.add returns false when the view is already present, so a second call creates no
        // second loop or listener.
        if (!pulsingViews.add(target)) {
            return;
        }
        //缩放
        AnimatorSet set = new AnimatorSet();

        // Timing: scaleX and scaleY grow to 1.1 over 500 ms; every before() in the play chain is
        // anchored to scaleX, so rotation, scaleX1 and scaleY1 all start together at 500 ms, and
        // the set ends at 1200 ms when the 700 ms settle finishes.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1, 1.1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1, 1.1f});
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        //晃动
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, "rotation", 0f, -5f, 5f, 0f);
        rotation.setInterpolator(new LinearInterpolator());
        // Repeat count 2 plays the 0, -5, 5, 0 degree shake three times, 450 ms in all, inside the
        // 700 ms settle.
        rotation.setRepeatCount(2);
        rotation.setDuration(150);
        //还原
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.1f, 1.1f, 1});
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.1f, 1.1f, 1});
        scaleX1.setInterpolator(new AccelerateInterpolator());
        scaleY1.setInterpolator(new AccelerateInterpolator());
        scaleX1.setDuration(700);
        scaleY1.setDuration(700);
        //play
        set.play(scaleX).with(scaleY).before(rotation).before(scaleX1).before(scaleY1);

        //循环
        repeatWhileAttached(target, set);
    }

    /**
     * Starts the set on the caller's thread and reruns it every 3000 ms while the view is attached
     * to a window; a detach stops the loop and the set, an attach starts it again. Call it on a
     * thread with a Looper, since the Handler binds to the caller's thread.
     */
    public static void repeatWhileAttached(View target, final AnimatorSet set) {
        final Handler handler = new Handler();
        final Runnable loop = new Runnable() {
            @Override
            public void run() {
                set.start();
                // The delay counts from the set's start, so a 1200 ms set leaves a 1800 ms pause
                // before the next run.
                handler.postDelayed(this, 3000);
            }
        };
        // A view not yet attached gets no post here; the attach callback below starts the loop.
        if (ViewCompat.isAttachedToWindow(target)) {
            handler.post(loop);
        }
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a repeated attach from starting a second chain of posts.
                handler.removeCallbacks(loop);
                handler.post(loop);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(loop);
                // Cancelling stops a run already in progress, not only the pending repost.
                set.cancel();
            }
        });
    }


    public static void translateDownDefault(View view) {
        translateDown(view, 60);
    }

    public static void translateDown(View view, int dp) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        // translationY is an absolute target converted from dp, so repeated calls do not add up;
        // resetTranslation returns it to 0.
        animator.translationY(DensityUtil.dp2px((dp)));
        animator.setDuration(400);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public static void resetTranslation(View view) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.translationY(0);
        animator.setDuration(400);
        animator.setInterpolator(interpolator);
        animator.start();
    }
    public static void toggleVisibilityTranslate(View target, ViewPropertyAnimatorListener listener) {
        boolean visible = target.getVisibility() == View.VISIBLE;
        // Measured height is 0 for a view that has not been measured, so such a view only fades.
        int i = target.getMeasuredHeight();
        LogUtil.debug("<translationY>measuredHeight>"+i);
        // The offset is relative: a view that stays VISIBLE moves down another measured height on
        // each call, so with height 120 px it ends at 120, then 240.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(target);
        // The values passed depend on the current visibility: a visible view gets its measured
        // height and 0f, a hidden one is moved back by its current offset and gets 1f. Visibility
        // itself is not changed here.
        animator.translationYBy((visible)?i: -target.getTranslationY());
        animator.alpha(visible ? 0f:1f);
        animator.setDuration(500);
        animator.setInterpolator(interpolator);
        animator.setListener(listener);
        animator.start();
    }

    /**
     * Reveals the view in a circle growing from (centerX, centerY), once it is laid out.
     */
    public static void startRevealAnimation(final View view, final int centerX, final int centerY) {
        // Posting defers the reveal until after the pending layout pass, so width and height are
        // set when the radius is computed.
        view.post(new Runnable() {
            @Override
            public void run() {
                Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, revealRadius(view, centerX, centerY));
                animator.setDuration(400);
                animator.start();
            }
        });
    }

    /**
     * Hides the view in a circle shrinking to (centerX, centerY), then dismisses the dialog.
     */
    public static void dismissWithRevealAnimation(final AlertDialog dialog, View view, int centerX, int centerY) {
        // Unlike the reveal, this starts at once and uses the view's current size; dismiss runs
        // when the circle has closed.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, revealRadius(view, centerX, centerY), 0);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        animator.start();
    }

    private static float revealRadius(View view, int centerX, int centerY) {
        // The radius reaches the farthest corner: for a 400 by 300 view centred at (100, 50) it is
        // hypot(300, 250), about 390.5, so the circle covers the whole view.
        return (float) Math.hypot(Math.max(centerX, view.getWidth() - centerX), Math.max(centerY, view.getHeight() - centerY));
    }
}
