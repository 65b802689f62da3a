/*
 * Floating mini player made of a cover image with a breathing alpha effect, plus play, pause and
 * close buttons. On construction it inflates its layout, binds every button to its own click
 * handler and registers itself with PlayerController. The controller's callbacks swap the cover
 * and toggle play and pause, and at state 4 they check whether an audition has ended. Clicks go
 * back to PlayerController unless FloatTranslateAnim has just consumed the touch as a drag. Every
 * click path, including early returns, reports the click to Sensors Data exactly once.
 */
package com.seltavia.widget.playerview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.ActivityWhitelist;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.ToastUtil;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.player.PlayDetailActivity;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.playerview.float_view_anim.FloatTranslateAnim;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class EasyPlayerView extends BaseFloatingView implements IPlayerView, View.OnClickListener {


    /**
     * Start and bottom margins, in pixels, for the initial placement built by getInitParams.
     */
    private int dp_left = DensityUtil.dp2px(12);

    private int dp_bottom = DensityUtil.dp2px(125);


    private Context context;


    private ImageView mIv_easy_player_switch;


    private ImageView mIv_easy_player_play;


    private ImageView mIv_easy_player_pause;

    private ImageView mIv_easy_player_close;


    /**
     * Result FloatTranslateAnim gave for the latest event; onClick reads it to drop clicks that
     * end a drag.
     */
    private boolean mTouchConsumByTranslate;
    private ObjectAnimator animator;

    private FloatTranslateAnim translateAnim;


    /**
     * Only this constructor exists, so the view is created in code, never inflated from XML.
     */
    public EasyPlayerView(Context context) {
        super(context, null);
        this.context = context;
        initView();
    }

    /**
     * Must run after inflation, since each findViewById looks up inflated children and the
     * animator targets the cover view.
     */
    private void initListener() {
        mIv_easy_player_switch = (ImageView) findViewById(R.id.iv_easy_player_switch);
        mIv_easy_player_play = (ImageView) findViewById(R.id.iv_easy_player_play);
        mIv_easy_player_pause = (ImageView) findViewById(R.id.iv_easy_player_pause);
        mIv_easy_player_close = (ImageView) findViewById(R.id.iv_easy_player_close);
        mIv_easy_player_switch.setOnClickListener(this);
        mIv_easy_player_play.setOnClickListener(this);
        mIv_easy_player_pause.setOnClickListener(this);
        mIv_easy_player_close.setOnClickListener(this);

        initAnimator();
    }

    private void initView() {
        inflate(context, R.layout.layout_easy_player, this);
        PlayerController.getInstance().addPlayerViewLisener(this);
        initListener();
        // Assigned last; dispatchTouchEvent checks for null, so any event before this point passes
        // straight through.
        translateAnim = new FloatTranslateAnim(this);
    }


    /**
     * 课程变更
     *
     * @param url
     */
    private void playClassPictureChange(String url) {
        GlideUtils.loadImageSimpleFromContext(context, url, mIv_easy_player_switch);
    }

    /**
     * 播放器 button 状态变化, 状态 2 显示暂停按钮, 其余已知状态显示播放按钮
     *
     * @param state
     */
    private void setPlayButton(int state) {
        // Any state outside 0 to 5 leaves both buttons as they are.
        switch (state) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
                mIv_easy_player_play.setVisibility(VISIBLE);
                mIv_easy_player_pause.setVisibility(GONE);
                break;
            case 2:
                mIv_easy_player_play.setVisibility(GONE);
                mIv_easy_player_pause.setVisibility(VISIBLE);
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (translateAnim != null) {
            // Each event, including the up that triggers a click, passes here before the children
            // see it, so the flag describes the gesture that produced the click.
            mTouchConsumByTranslate = translateAnim.onTouchEvent(ev);
        }
        // The event still reaches the children; a drag does not stop their click, and onClick
        // ignores it instead.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public LayoutParams getInitParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-start corner of the container with the margins above; top and end margins keep
        // their defaults.
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.setMargins(dp_left, params.topMargin, params.rightMargin, dp_bottom);
        return params;
    }

    @SuppressLint("WrongConstant")
    public void initAnimator() {

        // This preference is set on the first successful cover tap, so the breathing effect shows
        // only until the user first opens the detail page.
        if (AppPreferences.getInstance().getBoolean("breathing_animation")) {
            return;
        }
        // Fades the cover from full alpha to 0.1 over 750 ms and back, repeating until onClick
        // cancels it.
        animator = ObjectAnimator.ofFloat(mIv_easy_player_switch, "alpha", 1, 0.1f);
        animator.setDuration(750);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();

    }

    @Override
    public void onPlaySeeTheGraphicChange(boolean isHide) {

    }

    @Override
    public void onClassModelChanged(AudioItem classModel) {
        if (classModel != null) {
            playClassPictureChange(classModel.getImgUrl());
        } else {
            playClassPictureChange("");
        }
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        LogUtil.debug("<FloatTranslateAnim><this><onClick>mTouchConsumByTranslate>---" + mTouchConsumByTranslate);
        // The click ended a drag, so only tracking runs.
        if (mTouchConsumByTranslate) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {

            case R.id.iv_easy_player_switch:
                // Without a playable list, a cover tap does nothing but track.
                if (!PlayerController.getInstance().checkClassModelList()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;

                }
                // The detail page is started from the top activity, so a null top activity aborts.
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The first successful tap stops the effect, restores full alpha and saves the
                // preference that keeps initAnimator from starting it again.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                    mIv_easy_player_switch.setAlpha(1f);
                    AppPreferences.getInstance().putBoolean("breathing_animation", true);
                }

                // Navigation comes before the data-source check, so the detail page opens even
                // when that check fails; only the expand event is skipped.
                JumpRouter.startNewTaskActivity(topActivity, PlayDetailActivity.class);
                if (!PlayerController.getInstance().checkDataSource()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackClick("课程学习主页", "展开播放器",
                        PlayerController.getInstance().getCurrentClassModel(), PlayerController.getInstance().getCurrentType());

                break;
            case R.id.iv_easy_player_play:
                PlayerController.getInstance().playerStart();
                break;
            case R.id.iv_easy_player_pause:
                PlayerController.getInstance().playerPause();
                break;
            case R.id.iv_easy_player_close:
                PlayerController.getInstance().turnOffThePlayer();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onNonPrevious(boolean atHead) {
        // The toast is skipped only while the top activity's simple class name is
        // PlayDetailActivity; with no top activity it is still shown.
        if (ActivityStack.getInstance().getTopActivity() == null || !ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals("PlayDetailActivity")) {
            ToastUtil.showToastSafe(context.getString(R.string.list_not_previous));
        }
    }

    @Override
    public void onNonNext(boolean atTail) {
        // Same rule as onNonPrevious, applied to the end of the list.
        if (ActivityStack.getInstance().getTopActivity() == null || !ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals("PlayDetailActivity")) {
            ToastUtil.showToastSafe(context.getString(R.string.list_not_next));
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        setPlayButton(state);
        // State 4 has already set the play button above; here it also triggers the audition-end
        // check.
        if (state == 4) {
            dealAudition();
        }
    }

    @Override
    public void onPlaybackProgressChanged(long currentPositionMs, long durationMs) {

    }

    @Override
    public void setAttachClassName(String className) {
        super.setAttachClassName(className);
        // Pages in the whitelist's secondary list get no close button; any other name shows it.
        if (ActivityWhitelist.getInstance().isInSecondaryList(className)) {
            mIv_easy_player_close.setVisibility(GONE);
        } else {
            mIv_easy_player_close.setVisibility(VISIBLE);
        }
    }

    private void dealAudition() {
        // Nothing happens unless there is a current item for tracking, this is an audition, and a
        // top activity exists to host the dialog.
        AudioItem classModel = PlayerController.getInstance().getCurrentClassModel();
        if (classModel != null) {
            boolean isAudtion = PlayerController.getInstance().isAudition();
            //试听播放完毕弹框
            if (isAudtion && ActivityStack.getInstance().getTopActivity() != null) {
                // The dialog's choice is read from the returned LiveData; when it is null, no
                // observer is added.
                LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(ActivityStack.getInstance().getTopActivity(), "试学结束", "试学结束，是否立即购买？", "再想想", "去购买");
                if (liveData != null) {
                    // observeForever takes no lifecycle owner, so the observer is not tied to any
                    // page's lifecycle.
                    liveData.observeForever(new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {

                            // The code treats 2 as the purchase choice and any other value as
                            // declining; both branches track the click with the item's lesson and
                            // chapter ids.
                            if (integer == 2) {
                                Map<String, String> stringStringMap = DataTrackUtil.buildNormalButtonParams("试听页", "商品详情页", "去购买");
                                stringStringMap.put("lessonID", classModel.getId());
                                stringStringMap.put("chapterID", classModel.getChapterId());
                                DataTrackUtil.trackButtonClick(stringStringMap);

                                Bundle bundle = new Bundle();
                                // spu_id takes the value MemoryCache returns from getToken.
                                bundle.putString("spu_id", MemoryCache.getInstance().getToken());
                                bundle.putBoolean("after_audition", true);
                                JumpRouter.startActivityWithBundle(getContext(), PurchaseInfoActivity.class, bundle);
                            } else {
                                Map<String, String> stringStringMap = DataTrackUtil.buildNormalButtonParams("试听页", "商品详情页", "再想想");
                                stringStringMap.put("lessonID", classModel.getId());
                                stringStringMap.put("chapterID", classModel.getChapterId());
                                DataTrackUtil.trackButtonClick(stringStringMap);
                            }

                        }
                    });
                }

            }
        }
    }
}
