/*
 * Shows the audio item now playing on a page that can appear over the keyguard, with play,
 * previous and next buttons and a swipe-from-left gesture that closes the page. When the views are
 * set up, the page wires its clicks, paints the title, cover and play icon from a snapshot of the
 * PlayerController singleton, and then registers a listener that repaints them when the controller
 * reports a change. The listener is removed in onDestroy, and a new intent to the existing
 * instance repaints from the controller again. Views are found through a map cache keyed by
 * resource id.
 */
package com.seltavia.ui.lock;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.glide.GlideUtils;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.playerview.SimplePlayerView;
import com.seltavia.widget.swipe.SmartSwipe;
import com.seltavia.widget.swipe.SwipeConsumer;
import com.seltavia.widget.swipe.consumer.ActivitySlidingBackConsumer;

import java.util.HashMap;

/**
 * 作用：锁屏页面
 */
public final class LockScreenActivity extends BaseActivity<CourseMarker> {

    /**
     * Created on the first findViewCached call and keyed by boxed resource id; it may hold null
     * values, which count as a miss on the next lookup.
     */
    private HashMap viewCache;

    /**
     * The controller calls this back and it forwards to the static dispatch methods; add and
     * remove must be given this same instance so the remove matches.
     */
    private final SimplePlayerView playerListener = new SimplePlayerView() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            super.onPlaybackStateChanged(playbackState);
            dispatchPlaybackState(LockScreenActivity.this, playbackState);
        }

        @Override
        public void onClassModelChanged(AudioItem classModel) {
            super.onClassModelChanged(classModel);
            dispatchClassModel(LockScreenActivity.this, classModel);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // Besides returning true, this adds the window flags that let the page show over the
        // keyguard and ask for it to be dismissed; the flags are added each time the base class
        // calls this method.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        return true;
    }

    @Override
    protected void initView2() {
        // The snapshot is painted before the listener is registered, so the first frame comes from
        // the controller's current state and later changes arrive through the listener.
        initListeners();
        refreshPlayerState();
        registerPlayerListener();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super drops the controller's reference to this activity, so
        // later playback events do not reach a destroyed page.
        unregisterPlayerListener();
        super.onDestroy();
    }

    // Back is swallowed so the lock screen cannot be left with the back key.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat launch reuses this instance without running initView2, so state is re-read here
        // to cover changes missed in between.
        refreshPlayerState();
    }

    private void registerPlayerListener() {
        PlayerController.getInstance().addPlayerViewLisener(playerListener);
    }

    private void unregisterPlayerListener() {
        PlayerController.getInstance().removePlayerViewListener(playerListener);
    }

    private void initListeners() {
        ImageView ivPlay = (ImageView) findViewCached(R.id.iv_lock_play);
        ivPlay.setOnClickListener(PlayClickListener.INSTANCE);
        ImageView previous = (ImageView) findViewCached(R.id.iv_lock_previous);
        previous.setOnClickListener(PreviousClickListener.INSTANCE);
        ImageView next = (ImageView) findViewCached(R.id.iv_lock_next);
        next.setOnClickListener(NextClickListener.INSTANCE);

        ActivitySlidingBackConsumer activitySlidingBackConsumer = new ActivitySlidingBackConsumer(this);
        activitySlidingBackConsumer.setShadowColor(ContextCompat.getColor(this, R.color.list_footer_bg));
        // Wrapping the activity adds a sliding-back consumer whose shadow uses the list footer
        // colour; addConsumer returns the base type, so the result is cast back to reach its
        // concrete setters.
        SwipeConsumer swipeConsumer = SmartSwipe.wrap(this).addConsumer(activitySlidingBackConsumer);

        ((ActivitySlidingBackConsumer) swipeConsumer).setRelativeMoveFactor(0.5F).enableLeft();
    }

    public static final void dispatchPlaybackState(LockScreenActivity activity, int state) {
        activity.updatePlayIcon(state);
    }

    private void updatePlayIcon(int state) {
        // Only state 2 gets the pause icon; every other value, including any unknown one, gets the
        // play icon.
        switch (state) {
            case 2:
                ImageView ivPlayPause = (ImageView) findViewCached(R.id.iv_lock_play);
                ivPlayPause.setImageResource(R.mipmap.icon_detail_pause);
                break;
            default:
                ImageView ivPlay = (ImageView) findViewCached(R.id.iv_lock_play);
                ivPlay.setImageResource(R.mipmap.icon_detail_play);
                break;
        }
    }

    public static final void dispatchClassModel(LockScreenActivity activity, AudioItem classModel) {
        activity.bindClassModel(classModel);
    }

    private void bindClassModel(AudioItem classModel) {
        // A null item clears the title and passes an empty URL to the image loader, so the
        // previous item's text is not left showing.
        if (classModel != null) {
            TextView textView = (TextView) findViewCached(R.id.tv_lock_title);
            textView.setText(classModel.getName());
            GlideUtils.loadImageSimple(this, classModel.getImgUrl(), (ImageView) findViewCached(R.id.iv_lock_image));
        }else {
            TextView textView = (TextView) findViewCached(R.id.tv_lock_title);
            textView.setText("");
            GlideUtils.loadImageSimple(this, "", (ImageView) findViewCached(R.id.iv_lock_image));
        }
    }

    private void refreshPlayerState() {
        bindClassModel(PlayerController.getInstance().currentClassModel);
        PlayerController instance = PlayerController.getInstance();
        updatePlayIcon(instance.getPlayStatus());
    }

    /**
     * Looks the id up in the cache first and falls back to findViewById, storing the result; e.g.
     * the first call for R.id.iv_lock_play searches the layout, and later calls return the stored
     * ImageView.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View resView = (View) viewCache.get(resId);
        if (resView == null) {
            resView = this.findViewById(resId);
            viewCache.put(resId, resView);
        }

        return resView;
    }
}
