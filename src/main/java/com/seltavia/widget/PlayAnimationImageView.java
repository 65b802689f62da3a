/*
 * Image view that shows a fixed animation drawable and starts or stops it on request. init loads
 * the image and keeps it when it is an AnimationDrawable. startAnim reloads through init unless an
 * animation is already running and then starts it, and stopAnim stops it only while it runs.
 */
package com.seltavia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltavia.R;

public class PlayAnimationImageView extends AppCompatImageView {
    private AnimationDrawable animationDrawable;

    /**
     * This constructor and the two-argument one call super directly and skip init, so no image is
     * set until startAnim runs.
     */
    public PlayAnimationImageView(Context context) {
        super(context,null);
    }

    public PlayAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public PlayAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ResourceType")
    private void init(){
        setImageResource(R.drawable.img_classdetail_anim);
        final Drawable backgroundImg = getDrawable();
        // Any other drawable type leaves animationDrawable as it was, so later calls act on the
        // one kept earlier, or on nothing.
        if (null!=backgroundImg && backgroundImg instanceof AnimationDrawable){
            animationDrawable = (AnimationDrawable) backgroundImg;
        }
    }

    /**
     * Unless an animation is running, init is rerun so animationDrawable comes from the current image, however the view was built.
     * An image that is not an AnimationDrawable leaves nothing to start.
     */
    public void startAnim(){
        if (null!=animationDrawable && animationDrawable.isRunning()){
            return;
        }
        init();
        if (null!=animationDrawable && !animationDrawable.isRunning()){
            animationDrawable.start();
        }
    }

    /**
     * Does nothing before the first successful init, or when no animation is running.
     */
    public void stopAnim(){
        if (null!=animationDrawable && animationDrawable.isRunning()){
            animationDrawable.stop();
        }
    }
}
