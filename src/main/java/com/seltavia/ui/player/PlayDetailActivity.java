/*
 * Full-screen player page that mirrors and drives the shared PlayerController singleton. On
 * creation it finds its views and registers itself with the controller as a player view listener.
 * It then pulls the controller's current item, state, speed and progress, so the page starts in
 * sync. After that the controller pushes changes through the IPlayerView callbacks. Clicks are
 * sent back to the controller, open the speed or play list dialog, or open a detail page, and most
 * also record an analytics click for the current item; onDestroy unregisters the listener.
 */
package com.seltavia.ui.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.base.ItemClickCallback;
import com.seltavia.base.SelectionCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.ToastUtil;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.study.ListenSectionDetailsActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.PlayListDialog;
import com.seltavia.widget.dialog.SpeedDialog;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.playerview.PlayerSetting;
import com.seltavia.widget.seekbar.ICTSeekBar;
import com.seltavia.widget.seekbar.OnProgressChangedListener;
import com.seltavia.widget.swipe.SmartSwipe;
import com.seltavia.widget.swipe.consumer.ActivitySlidingBackConsumer;
import com.seltavia.widget.swipe.consumer.DrawerConsumer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Play detail activity.
 */
public class PlayDetailActivity extends BaseActivity implements IPlayerView, View.OnClickListener, SelectionCallback, ItemClickCallback {
    private TextView mSpeedTextView;
    private TextView mTitleTextView;
    private ImageView mFastForward;
    private ICTSeekBar mPlayerSeekBar;
    private ImageView mFastRewind;
    private ImageView mPlayList;
    private ImageView mPrevious;
    private ImageView mStart;
    private ImageView mPause;
    private ImageView mNext;
    private RelativeLayout mSpeedLayout;
    /**
     * Shown or hidden from the item's isShown flag, and later from onPlaySeeTheGraphicChange.
     */
    private ICTCustomButton mWatch;
    private ImageView mCover;
    /**
     * Toggles the global auto play setting; its text always reflects the current mode.
     */
    private ICTCustomButton dButton;


    /**
     * Flips the global auto play flag and updates the button text and toast to match. An analytics
     * click is recorded only when there is a current item; each direction records its own label.
     */
    private void switchAutoPlay(AudioItem classModel, String classType) {
        PlayerSetting instance = PlayerSetting.instance();
        if (instance.isAutoPlay()) {
            instance.setAutoPlay(false);
            dButton.setText(getString(R.string.player_manual_play));
            ToastUtil.show(getString(R.string.player_auto_play_off));
            if (classModel != null) {
                DataTrackUtil.trackClick("播放器详情页", "自动播放", classModel, classType);
            }
        } else {
            instance.setAutoPlay(true);
            dButton.setText(getString(R.string.player_auto_play));
            ToastUtil.show(getString(R.string.player_auto_play_on));
            if (classModel != null) {
                DataTrackUtil.trackClick("播放器详情页", "手动播放", classModel, classType);
            }
        }
    }

    /**
     * A null item leaves the title, cover and detail button showing whatever was bound before.
     */
    private void bindClassModel(AudioItem classModel) {
        if (classModel != null) {
            //标题
            showTitle(classModel.getName());
            //课程封面
            loadCover(classModel.getImgUrl());
            //查看图解
            setDetailButtonVisible(classModel.isShown());
        }
    }

    /**
     * Needs the views from initView, so it must run after it. Registering with the controller here
     * is paired with the removal in onDestroy.
     */
    private void bindListeners() {
        PlayerController.getInstance().addPlayerViewLisener(this);
        //倍速
        mSpeedLayout.setOnClickListener(this);
        //查看图解
        mWatch.setOnClickListener(this);
        //快进
        mFastForward.setOnClickListener(this);
        //快退
        mFastRewind.setOnClickListener(this);
        //课程列表
        mPlayList.setOnClickListener(this);
        //上一节
        mPrevious.setOnClickListener(this);
        //开始播放
        mStart.setOnClickListener(this);
        //暂停
        mPause.setOnClickListener(this);
        //下一节
        mNext.setOnClickListener(this);
        //自动播放
        dButton.setOnClickListener(this);

        //进度条
        mPlayerSeekBar.setOnProgressChangedListener(new OnProgressChangedListener() {
            // Progress changes are ignored while dragging; the position is applied only once, on
            // release.
            @Override
            public void onProgressChanged(ICTSeekBar seekBar, long progress, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(ICTSeekBar seekBar) {
            }

            // Seeks to the thumb's final position. While the thumb is held,
            // onPlaybackProgressChanged stops overwriting it.
            @Override
            public void onStopTrackingTouch(ICTSeekBar seekBar) {
                //根据进度更新播放位置
                PlayerController.getInstance().seekTo(seekBar.getProgress());
            }
        });
        //滑动关闭播放器页面
        DrawerConsumer consumer = new ActivitySlidingBackConsumer(this);
        // Lets the page be swiped away from the top, matching the enter-from-bottom animation set
        // in initView. A relative move factor of 0.5 is passed with it.
        consumer.setShadowColor(ContextCompat.getColor(this, R.color.list_footer_bg));

        SmartSwipe.wrap(this)
                .addConsumer(consumer)
                .setRelativeMoveFactor(0.5f)
                .enableTop();
    }

    /**
     * Sets the label from the stored setting without changing it, so a reopened page shows the
     * mode chosen earlier.
     */
    private void updateAutoPlayText() {
        dButton.setText(PlayerSetting.instance().isAutoPlay() ? getString(R.string.player_auto_play) : getString(R.string.player_manual_play));
    }

    private void loadCover(String coverUrl) {
        GlideUtils.loadImage(this, coverUrl, mCover);
    }

    /**
     * GONE rather than INVISIBLE, so the button takes no space when there is no graphic.
     */
    private void setDetailButtonVisible(boolean season) {
        setViewVisibility(mWatch, season ? View.VISIBLE : View.GONE);
    }

    /**
     * Prints the float as Java formats it, so 1.5f shows as 1.5X and 1f as 1.0X.
     */
    private void showSpeed(float speed) {
        mSpeedTextView.setText(String.format("%sX", speed));
    }

    private void showTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * State 2 shows only the pause button. States 0, 1, 3, 4 and 5 show only the start button. Any
     * other value leaves both buttons as they were.
     */
    private void updatePlayControls(int state) {
        switch (state) {
            case 2: {
                //隐藏播放
                mStart.setVisibility(View.GONE);
                //显示暂停
                mPause.setVisibility(View.VISIBLE);
                break;
            }
            case 0:
            case 1:
            case 3:
            case 4:
            case 5: {
                //显示播放
                mStart.setVisibility(View.VISIBLE);
                //隐藏暂停
                mPause.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    private void initView() {
        setNavigateWithBackIcon("", R.mipmap.icon_detail_down, this);

        //标题
        mTitleTextView = findViewById(R.id.tv_title);
        //封面
        mCover = findViewById(R.id.iv_cover);
        //查看图解
        mWatch = findViewById(R.id.btn_check);
        //快进
        mFastForward = findViewById(R.id.iv_fast_forward);
        //进度条
        mPlayerSeekBar = findViewById(R.id.player_seekbar);
        //快退
        mFastRewind = findViewById(R.id.iv_fast_rewind);
        //课程列表
        mPlayList = findViewById(R.id.iv_play_list);
        //上一节
        mPrevious = findViewById(R.id.iv_previous);
        //开始播放
        mStart = findViewById(R.id.iv_start);
        //暂停
        mPause = findViewById(R.id.iv_pause);
        //下一节
        mNext = findViewById(R.id.iv_next);
        //倍速
        mSpeedLayout = findViewById(R.id.speed_layout);
        mSpeedTextView = findViewById(R.id.tv_speed);
        //自动播放
        dButton = findViewById(R.id.btn_auto_play);
        // Gives the page its slide-in-from-bottom enter animation; onSelected plays the matching
        // exit.
        overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_stay);
    }

    /**
     * Closes the page with the slide-down exit. It is called after opening a detail page, and as
     * the SelectionCallback.
     */
    @Override
    public void onSelected() {
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_exit_to_bottom);
    }

    /**
     * The listener is registered before the current state is pulled. The page then shows the
     * controller's present item, play state, speed, progress and auto play mode even if nothing
     * changes afterwards.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        initView();
        bindListeners();
        bindClassModel(PlayerController.getInstance().getCurrentClassModel());
        onPlaybackStateChanged(PlayerController.getInstance().getPlayStatus());
        onPlaybackSpeedChanged(PlayerController.getInstance().getCurrentAudioPlayerSpeed());
        onPlaybackProgressChanged(PlayerController.getInstance().getCurrentMsec(), PlayerController.getInstance().getTotalMesc());
        updateAutoPlayText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_detail;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onClassModelChanged(AudioItem classModel) {
        bindClassModel(classModel);
    }

    /**
     * Both max and progress are skipped while the user drags the thumb, so playback updates do not
     * pull it away from the finger.
     */
    @Override
    public void onPlaybackProgressChanged(long progress, long max) {
        if (!mPlayerSeekBar.isThumbOnDragging()) {
            mPlayerSeekBar.setMax(max);
            mPlayerSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
        showSpeed(speed);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        updatePlayControls(state);
    }

    @Override
    public void onPlaySeeTheGraphicChange(boolean hasGraphic) {
        setDetailButtonVisible(hasGraphic);
    }

    /**
     * The flag is ignored; the page only tells the user there is no previous section.
     */
    @Override
    public void onNonPrevious(boolean unused) {
        ToastUtil.show(getString(R.string.list_not_previous));
    }

    @Override
    public void onNonNext(boolean unused) {
        ToastUtil.show(getString(R.string.list_not_next));
    }

    /**
     * AOP 插庄
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Read once before the switch, so any tracking below uses the item that was current at the
        // moment of the click, even after next or previous changes it.
        AudioItem currentClassModel = PlayerController.getInstance().getCurrentClassModel();
        String currentType = PlayerController.getInstance().getCurrentType();
        boolean currentAudition = PlayerController.getInstance().isAudition();
        switch (v.getId()) {
            case R.id.iv_start: {
                PlayerController.getInstance().playerStart();
                // Every path that returns early calls trackViewOnClick first, so the instrumented
                // click is recorded exactly once on every branch.
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackClickWithExtra("播放器详情页", "播放", currentClassModel, currentType, "1");
                break;
            }
            case R.id.iv_pause:
                PlayerController.getInstance().playerPause();
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackClick("播放器详情页", "暂停", currentClassModel, currentType);
                break;
            case R.id.btn_check:
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                // Type "2" opens a web page from the item's HTML URL. Any other type opens the
                // study info page with the item's subject, lesson, chapter and homework details.
                if (TextUtils.equals(currentType, "2")) {
                    bundle.putString("web_url", currentClassModel.getHtmlUrl());
                    JumpRouter.startActivityWithBundle(this, ListenSectionDetailsActivity.class, bundle);
                } else {
                    bundle.putString("subject_name", currentClassModel.getSubjectName());
                    bundle.putString("subject_id", currentClassModel.getSubjectId());
                    bundle.putString("subject_version", currentClassModel.getSubjectVersion());
                    bundle.putString("lessson_id", currentClassModel.getId());
                    bundle.putString("chapter_id", currentClassModel.getChapterId());
                    bundle.putString("lessson_name", currentClassModel.getName());
                    // The homework id is passed as a string, whatever its numeric type on the
                    // item.
                    bundle.putString("home_work_id", String.valueOf(currentClassModel.getHomeworkId()));
                    bundle.putBoolean("detail_audition", currentAudition);
                    bundle.putString("study_id", currentClassModel.getMyStudyId());
                    bundle.putInt("daily_work_open", currentClassModel.getPosition());
                    bundle.putInt("current_tab", 1);
                    JumpRouter.openStudyInfo(this, bundle, currentClassModel.getSubjectName(), currentClassModel.getVersion());
                }
                // Closes the player after the jump, so going back from the detail page does not
                // return here.
                onSelected();
                break;
            // The dialog reports the chosen speed through onItemClick, because this activity is
            // set as its listener.
            case R.id.speed_layout: {
                SpeedDialog instance = SpeedDialog.instance();
                instance.setSpeedItemClicklistener(this);
                instance.show(getSupportFragmentManager(), "speedDialog");
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The label uses the speed text shown at click time, such as 1.0X, not the one
                // picked later in the dialog.
                DataTrackUtil.trackClick("播放器详情页", "倍速+" + mSpeedTextView.getText(), currentClassModel, currentType);
                break;
            }
            case R.id.btn_auto_play: {
                switchAutoPlay(currentClassModel, currentType);
                break;
            }
            case R.id.iv_next:
                PlayerController.getInstance().playerNextSection(false);
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackClick("播放器详情页", "下一节", currentClassModel, currentType);
                break;
            case R.id.iv_previous:
                PlayerController.getInstance().playerPreviousSection(false);
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackClick("播放器详情页", "上一节", currentClassModel, currentType);
                break;
            // Unlike the speed dialog, this one is shown with getFragmentManager.
            case R.id.iv_play_list:
                PlayListDialog.instance().show(getFragmentManager(), "playListDialog");
                if (currentClassModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackClick("播放器详情页", "课程目录", currentClassModel, currentType);
                break;
            // Rewind and fast forward only call the controller and record no analytics label; they
            // still reach the trackViewOnClick call at the end.
            case R.id.iv_fast_rewind:
                PlayerController.getInstance().playerRetreat();
                break;
            case R.id.iv_fast_forward:
                PlayerController.getInstance().playerAdvance();
                break;
            default:
                break;
        }
        // Reached by every branch that did not return early, including unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the singleton controller from calling back into this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerController.getInstance().removePlayerViewListener(this);
    }

    /**
     * Called by the speed dialog. The new speed comes back through onPlaybackSpeedChanged, which
     * updates the label.
     */
    @Override
    public void onItemClick(float speed) {
        //设置倍速
        PlayerController.getInstance().playerDetailSpeedChange(speed);
    }
}
