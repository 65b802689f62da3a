package com.seltavia.widget.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.seltavia.util.ViewAnimations;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Static helpers that animate Android views: a scale-out that dismisses an AlertDialog, a dialog
 * show hook that scales a view in and later plays a Lottie animation, an alpha fade-in, absolute
 * rotations, paired scale and translate show/hide moves, and a repeating label pulse. Each helper
 * starts its animation at once and returns. The ViewCompat-based helpers share one FastOutSlowIn
 * interpolator, and startLabelAnim keeps a weak set of views so each view gets at most one loop.
 */
public class AnimationUtil {
    /**
     * Shared instance used by every ViewCompat-based helper below.
     */
    private static FastOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    private static AccelerateInterpolator LINER_INTERPOLATOR = new AccelerateInterpolator();

    public static void alertDialogDismiss(final AlertDialog alertDialog , final View animView , float pivotX , float pivotY){
        // Shrinks to nothing around the point (pivotX, pivotY / 2) in the view's own pixels; with
        // pivotY 800 the point sits 400 px down.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f , 0.0f , 1.0f , 0.0f , pivotX , pivotY / 2);
        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dialog is dismissed only once the 400 ms shrink has ended, so the whole
                // animation plays before the window goes away.
                animView.clearAnimation();
                alertDialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animView.startAnimation(scaleAnimation);
    }


    /**
     * A Dialog holds one dismiss listener and one show listener, so this call replaces any set
     * earlier. It must be called before show() for the show hook to run.
     */
    public static void alertDialogListener(final AlertDialog dialog, final LottieAnimationView lottieView, final View animView, final int pivotX, final int pivotY){
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops a still-running Lottie animation so that it does not keep playing once the
                // dialog is gone.
                if (lottieView != null && lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The scale-in runs only when lottieView is non-null and passes the isAnimating() check. A
                // null lottieView means the dialog shows without it. The 1000 ms delay reveals
                // lottieView after the 400 ms scale-in has ended.
                if (lottieView != null && !lottieView.isAnimating()) {
                    lottieView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lottieView.setVisibility(View.VISIBLE);
                            lottieView.playAnimation();
                        }
                    }, 1000);
                    alertDialogShow(animView, pivotX, pivotY);
                }
            }
        });
    }

    public static void alertDialogShow(View view , int pivotX , int pivotY){
        // Grows from zero to full size around (pivotX, pivotY) in pixels over 400 ms. Unlike
        // alertDialogDismiss, the Y pivot is used unhalved.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f , 1.0f , 0.0f , 1.0f , pivotX , pivotY);
        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnimation);
    }

    public static void animationViewAlphaEnter(final View view, int duration) {
        if (view == null) {
            return;
        }
        // Starts at 0.2 rather than 0, so the view appears partly visible and reaches full opacity
        // after duration milliseconds.
        ObjectAnimator mEnterAlphaInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1.0f);
        mEnterAlphaInAnimator.setDuration(duration);

        mEnterAlphaInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is set when the animator starts, so a GONE or INVISIBLE view shows up
                // as the fade begins rather than after it.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        mEnterAlphaInAnimator.start();

    }

    public static void rotatePause(View view){
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        // rotation() sets an absolute angle, not an offset. Calling rotatePause twice leaves the
        // view at -90, and switching to rotatePlay turns it 180 degrees to 90.
        viewPropertyAnimatorCompat.rotation(-90.0f);
        viewPropertyAnimatorCompat.setDuration(500L);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.start();

    }

    public static void rotatePlay(View view){
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        viewPropertyAnimatorCompat.rotation(90.0f);
        viewPropertyAnimatorCompat.setDuration(500L);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.start();
    }

    public static void scaleHide(View view , ViewPropertyAnimatorListener listener){
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        viewPropertyAnimatorCompat.scaleX(0.0f);
        viewPropertyAnimatorCompat.scaleY(0.0f);
        // Only scale and alpha reach zero. Visibility is left as it is, so the view keeps its
        // layout space unless the listener hides it.
        viewPropertyAnimatorCompat.alpha(0.0f);
        viewPropertyAnimatorCompat.setDuration(400L);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.setListener(listener);
        viewPropertyAnimatorCompat.start();
    }

    public static void scaleShow(View view , ViewPropertyAnimatorListener listener){
        // Made VISIBLE before animating, so a view hidden after scaleHide can be seen growing back
        // from its current scale and alpha.
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        viewPropertyAnimatorCompat.scaleX(1.0f);
        viewPropertyAnimatorCompat.scaleY(1.0f);
        viewPropertyAnimatorCompat.alpha(1.0f);
        viewPropertyAnimatorCompat.setDuration(400L);
        viewPropertyAnimatorCompat.setListener(listener);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.start();
    }

    /**
     * Views that already have a label loop; held weakly, so a dropped view is not kept.
     */
    private static final Set<View> labelAnimViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * The first call on a view starts its loop; later calls on the same view add nothing.
     */
    public static void startLabelAnim(View view) {
        if (!labelAnimViews.add(view)) {
            return;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        scaleX1.setInterpolator(new DecelerateInterpolator());
        scaleY1.setInterpolator(new DecelerateInterpolator());
        scaleX1.setDuration(500);
        scaleY1.setDuration(500);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, -5f, 5f, 0f);
        rotate.setInterpolator(new LinearInterpolator());
        // Two repeats give three 150 ms swings through 0, -5, 5 and 0 degrees, 450 ms of wobble in
        // all.
        rotate.setRepeatCount(2);
        rotate.setDuration(150);

        // Three keyframes hold 1.1 for the first half, 350 ms, then ease back to 1.0 over the
        // rest.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.1f, 1.0f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.1f, 1.0f);
        scaleX2.setInterpolator(new AccelerateInterpolator());
        scaleY2.setInterpolator(new AccelerateInterpolator());
        scaleX2.setDuration(700);
        scaleY2.setDuration(700);
        // Each before() is relative to scaleX1, so the rotation and both scale-downs start
        // together once the 500 ms scale-up ends. One pass lasts 500 + 700 = 1200 ms, with the
        // wobble inside the first 450 ms of the scale-down.
        animatorSet.play(scaleX1)
                .with(scaleY1)
                .before(rotate)
                .before(scaleX2)
                .before(scaleY2);
        // The set reruns every 3000 ms while the view is attached to a window, leaving 1800 ms of
        // rest per cycle.
        ViewAnimations.repeatWhileAttached(view, animatorSet);
    }

    public static void translateHide(View view) {
        // Default offset of 60 dp.
        translateHide(view, 60);
    }

    public static void translateShow(View view) {
        // Returns translationX to 0, undoing translateHide whatever offset it used.
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        viewPropertyAnimatorCompat.translationX(0f);
        viewPropertyAnimatorCompat.setDuration(400L);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.start();
    }

    public static void translationY(View view, ViewPropertyAnimatorListener listener) {

        // Direction follows the current visibility, which this method never changes. A VISIBLE
        // view with a measured height of 120 px slides down 120 px and fades to 0, while any other
        // view slides back to 0 and fades to 1. The caller or listener must update visibility for
        // the next call to reverse. An unmeasured view has height 0 and only fades.
        boolean visibility = (view.getVisibility() == View.VISIBLE);
        int measuredHeight = view.getMeasuredHeight();
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        viewPropertyAnimatorCompat.translationY(visibility ? measuredHeight : 0);
        viewPropertyAnimatorCompat.alpha(visibility ? 0.0f : 1.0f);
        viewPropertyAnimatorCompat.setDuration(500L);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.setListener(listener);
        viewPropertyAnimatorCompat.start();
    }

    public static void translateHide(View view, int dp) {
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view);
        // The dp offset becomes pixels through DensityUtil's dp2px, and a positive value moves the
        // view to the right.
        viewPropertyAnimatorCompat.translationX(DensityUtil.Companion.getInstance().dp2px(dp));
        viewPropertyAnimatorCompat.setDuration(400L);
        viewPropertyAnimatorCompat.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        viewPropertyAnimatorCompat.start();
    }
}
