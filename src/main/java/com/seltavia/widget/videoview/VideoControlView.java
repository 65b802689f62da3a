/*
 * Draws the bottom playback controls for a dueeeke video player: an inline bar, a fullscreen bar
 * with previous/next buttons, a thin progress strip shown while the controls are hidden, and a
 * pop-up speed list for each mode. The player drives it through the IControlComponent callbacks.
 * attach supplies the ControlWrapper that most methods use, onPlayerStateChanged switches which
 * bar is in use, onPlayStateChanged and onVisibilityChanged show or hide the bars, and setProgress
 * feeds position updates. Input from buttons, seek bars and speed lists goes back through the
 * wrapper, and extra events go to an optional VideoControlListener. The chosen speed lives in
 * currentSpeed, which both speed adapters share so the two lists and labels stay in step.
 */
package com.seltavia.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.seltavia.R;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.utils.DensityUtil;
import com.seltavia.widget.utils.decoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click and seek bar listener, so onClick and the SeekBar callbacks receive events
 * from both the inline and the fullscreen widgets and tell them apart by view id or by reading
 * shared state.
 */
public class VideoControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Stays null until attach runs; most callbacks below dereference it without a check, so attach
     * must come before any player callback or user input.
     */
    protected ControlWrapper mControlWrapper;

    private ImageView mFullScreen;
    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private TextView mTotalTime, mCurrTime;
    private ImageView mPlayButton;
    private ProgressBar mBottomProgress;
    private TextView mTvShowSpeed;
    private RecyclerView mRvSelectSpeed;

    private SpeedAdapter mSpeedAdapter;
    /**
     * One fixed list backs both adapters, so a position in either speed list maps to the same
     * value; the selected speed is compared against these exact floats in convert.
     */
    private List<Float> mSpeedList = Arrays.asList(0.75f, 1f, 1.25f, 1.5f, 2.0f);

    private ImageView mFullFullScreen;
    private LinearLayout mFullBottomContainer;
    private SeekBar mFullVideoProgress;
    private TextView mFullTotalTime, mFullCurrTime;
    private ImageView mFullPlayButton;
    private ImageView mFullLastButton;
    private ImageView mFullNextButton;
    private TextView mFullTvShowSpeed;
    private RecyclerView mFullRvSelectSpeed;

    private SpeedAdapter mFullSpeedAdapter;

    /**
     * When true, the thin bottom progress strip is shown whenever the controls hide and hidden
     * whenever they show; when false it is left alone.
     */
    private boolean mIsShowBottomProgress = true;

    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch so setProgress skips updates and
     * does not move the thumb under the user's finger.
     */
    private boolean mIsDragging;

    /**
     * Optional; every call through it is guarded by a null check.
     */
    private VideoControlListener mVideoControlListener;

    /**
     * The three constructors run identical setup, so a change to one must be copied to the other
     * two; the view starts GONE and only play state 3 makes it visible.
     */
    public VideoControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        // Inflates with attachToRoot true so the findViewById calls below find the children;
        // getLayoutId is called from the constructor, before any subclass fields are initialized.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
        mTvShowSpeed = findViewById(R.id.tv_show_speed);
        mTvShowSpeed.setOnClickListener(this);
        mRvSelectSpeed = findViewById(R.id.rv_select_speed);
        mRvSelectSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        // The inline list uses 14dp spacing between items, the fullscreen list 24dp.
        mRvSelectSpeed.addItemDecoration(new SpacesItemDecoration(getContext(), 1).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(14f), 0, 0));
        mSpeedAdapter = new SpeedAdapter(R.layout.layout_speed_item, mSpeedList);
        // Picking from the inline list updates both speed labels, so switching modes later still
        // shows the chosen speed, then closes the list and brings the label back.
        mSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setCurrentSpeed stores the value in currentSpeed, applies it to the player and
                // redraws both lists so either list highlights the same row.
                mSpeedAdapter.setCurrentSpeed(mSpeedList.get(position));
                // The label is the Float's string plus the suffix, for example 1.5f gives "1.5倍速"
                // and 1f gives "1.0倍速".
                mTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mRvSelectSpeed.setVisibility(View.GONE);
                mTvShowSpeed.setVisibility(View.VISIBLE);
                if (mVideoControlListener != null) {
                    mVideoControlListener.setSpeed(mSpeedList.get(position));
                }
            }
        });
        mRvSelectSpeed.setAdapter(mSpeedAdapter);
        mFullFullScreen = findViewById(R.id.full_fullscreen);
        mFullFullScreen.setOnClickListener(this);
        mFullBottomContainer = findViewById(R.id.full_bottom_container);
        mFullVideoProgress = findViewById(R.id.full_seekBar);
        mFullVideoProgress.setOnSeekBarChangeListener(this);
        mFullTotalTime = findViewById(R.id.full_total_time);
        mFullCurrTime = findViewById(R.id.full_curr_time);
        mFullPlayButton = findViewById(R.id.full_iv_play);
        mFullPlayButton.setOnClickListener(this);
        mFullLastButton = findViewById(R.id.full_iv_last);
        mFullLastButton.setOnClickListener(this);
        mFullNextButton = findViewById(R.id.full_iv_next);
        mFullNextButton.setOnClickListener(this);
        mFullTvShowSpeed = findViewById(R.id.full_tv_show_speed);
        mFullTvShowSpeed.setOnClickListener(this);
        mFullRvSelectSpeed = findViewById(R.id.full_rv_select_speed);
        mFullRvSelectSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        mFullRvSelectSpeed.addItemDecoration(new SpacesItemDecoration(getContext(), 1).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(24f), 0, 0));
        mFullSpeedAdapter = new SpeedAdapter(R.layout.layout_full_speed_item, mSpeedList);
        // Unlike the inline handler, this one does not touch the fullscreen label's visibility,
        // only closes the fullscreen list.
        mFullSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFullSpeedAdapter.setCurrentSpeed(mSpeedList.get(position));
                mTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullRvSelectSpeed.setVisibility(View.GONE);
                if (mVideoControlListener != null) {
                    mVideoControlListener.setSpeed(mSpeedList.get(position));
                }
            }
        });
        mFullRvSelectSpeed.setAdapter(mFullSpeedAdapter);
        // Both 300 ms fades are shared: mShowAnim for opening a speed list and revealing the
        // bottom strip, mHideAnim for the delayed speed list close.
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        // On API level 22 and below both seek bars are switched to wrap_content height.
        if (Build.VERSION.SDK_INT <= 22) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFullVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Same setup as the single-argument constructor, with attributes passed to FrameLayout.
     */
    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
        mTvShowSpeed = findViewById(R.id.tv_show_speed);
        mTvShowSpeed.setOnClickListener(this);
        mRvSelectSpeed = findViewById(R.id.rv_select_speed);
        mRvSelectSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSelectSpeed.addItemDecoration(new SpacesItemDecoration(getContext(), 1).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(14f), 0, 0));
        mSpeedAdapter = new SpeedAdapter(R.layout.layout_speed_item, mSpeedList);
        mSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSpeedAdapter.setCurrentSpeed(mSpeedList.get(position));
                mTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mRvSelectSpeed.setVisibility(View.GONE);
                mTvShowSpeed.setVisibility(View.VISIBLE);
                if (mVideoControlListener != null) {
                    mVideoControlListener.setSpeed(mSpeedList.get(position));
                }
            }
        });
        mRvSelectSpeed.setAdapter(mSpeedAdapter);
        mFullFullScreen = findViewById(R.id.full_fullscreen);
        mFullFullScreen.setOnClickListener(this);
        mFullBottomContainer = findViewById(R.id.full_bottom_container);
        mFullVideoProgress = findViewById(R.id.full_seekBar);
        mFullVideoProgress.setOnSeekBarChangeListener(this);
        mFullTotalTime = findViewById(R.id.full_total_time);
        mFullCurrTime = findViewById(R.id.full_curr_time);
        mFullPlayButton = findViewById(R.id.full_iv_play);
        mFullPlayButton.setOnClickListener(this);
        mFullLastButton = findViewById(R.id.full_iv_last);
        mFullLastButton.setOnClickListener(this);
        mFullNextButton = findViewById(R.id.full_iv_next);
        mFullNextButton.setOnClickListener(this);
        mFullTvShowSpeed = findViewById(R.id.full_tv_show_speed);
        mFullTvShowSpeed.setOnClickListener(this);
        mFullRvSelectSpeed = findViewById(R.id.full_rv_select_speed);
        mFullRvSelectSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        mFullRvSelectSpeed.addItemDecoration(new SpacesItemDecoration(getContext(), 1).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(24f), 0, 0));
        mFullSpeedAdapter = new SpeedAdapter(R.layout.layout_full_speed_item, mSpeedList);
        mFullSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFullSpeedAdapter.setCurrentSpeed(mSpeedList.get(position));
                mTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullRvSelectSpeed.setVisibility(View.GONE);
                if (mVideoControlListener != null) {
                    mVideoControlListener.setSpeed(mSpeedList.get(position));
                }
            }
        });
        mFullRvSelectSpeed.setAdapter(mFullSpeedAdapter);
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        if (Build.VERSION.SDK_INT <= 22) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFullVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Same setup as the single-argument constructor, with attributes and default style passed to
     * FrameLayout.
     */
    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
        mTvShowSpeed = findViewById(R.id.tv_show_speed);
        mTvShowSpeed.setOnClickListener(this);
        mRvSelectSpeed = findViewById(R.id.rv_select_speed);
        mRvSelectSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSelectSpeed.addItemDecoration(new SpacesItemDecoration(getContext(), 1).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(14f), 0, 0));
        mSpeedAdapter = new SpeedAdapter(R.layout.layout_speed_item, mSpeedList);
        mSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSpeedAdapter.setCurrentSpeed(mSpeedList.get(position));
                mTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mRvSelectSpeed.setVisibility(View.GONE);
                mTvShowSpeed.setVisibility(View.VISIBLE);
                if (mVideoControlListener != null) {
                    mVideoControlListener.setSpeed(mSpeedList.get(position));
                }
            }
        });
        mRvSelectSpeed.setAdapter(mSpeedAdapter);
        mFullFullScreen = findViewById(R.id.full_fullscreen);
        mFullFullScreen.setOnClickListener(this);
        mFullBottomContainer = findViewById(R.id.full_bottom_container);
        mFullVideoProgress = findViewById(R.id.full_seekBar);
        mFullVideoProgress.setOnSeekBarChangeListener(this);
        mFullTotalTime = findViewById(R.id.full_total_time);
        mFullCurrTime = findViewById(R.id.full_curr_time);
        mFullPlayButton = findViewById(R.id.full_iv_play);
        mFullPlayButton.setOnClickListener(this);
        mFullLastButton = findViewById(R.id.full_iv_last);
        mFullLastButton.setOnClickListener(this);
        mFullNextButton = findViewById(R.id.full_iv_next);
        mFullNextButton.setOnClickListener(this);
        mFullTvShowSpeed = findViewById(R.id.full_tv_show_speed);
        mFullTvShowSpeed.setOnClickListener(this);
        mFullRvSelectSpeed = findViewById(R.id.full_rv_select_speed);
        mFullRvSelectSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        mFullRvSelectSpeed.addItemDecoration(new SpacesItemDecoration(getContext(), 1).setParam(android.R.color.transparent, DensityUtil.Companion.getInstance().dp2px(24f), 0, 0));
        mFullSpeedAdapter = new SpeedAdapter(R.layout.layout_full_speed_item, mSpeedList);
        mFullSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFullSpeedAdapter.setCurrentSpeed(mSpeedList.get(position));
                mTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullTvShowSpeed.setText(mSpeedList.get(position) + "倍速");
                mFullRvSelectSpeed.setVisibility(View.GONE);
                if (mVideoControlListener != null) {
                    mVideoControlListener.setSpeed(mSpeedList.get(position));
                }
            }
        });
        mFullRvSelectSpeed.setAdapter(mFullSpeedAdapter);
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        if (Build.VERSION.SDK_INT <= 22) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFullVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * A subclass may return another layout, but it must contain every id looked up in the
     * constructors, since each found view is used without a null check.
     */
    protected int getLayoutId() {
        return R.layout.layout_video_controller_more;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Stored before any other callback; this reference is what every later call to the player
        // goes through.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Called when the controller shows or hides its controls; only the bar of the current mode is
     * toggled, and anim, when given, is played on that bar.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            if (mControlWrapper.isFullScreen()) {
                mFullBottomContainer.setVisibility(VISIBLE);
                // 隐藏倍速选择列表
                if (mFullRvSelectSpeed.getVisibility() == VISIBLE) {
                    mFullRvSelectSpeed.setVisibility(View.GONE);
                }
                if (anim != null) {
                    mFullBottomContainer.startAnimation(anim);
                }
            } else {
                mBottomContainer.setVisibility(VISIBLE);
                mTvShowSpeed.setVisibility(View.VISIBLE);
                // 隐藏倍速选择列表
                if (mRvSelectSpeed.getVisibility() == VISIBLE) {
                    mRvSelectSpeed.setVisibility(View.GONE);
                }
                if (anim != null) {
                    mBottomContainer.startAnimation(anim);
                    // In inline mode the speed label sits outside the bottom container, so it gets
                    // the same visibility and animation as the bar.
                    mTvShowSpeed.startAnimation(anim);
                }
            }
            // The strip and the full controls take turns: controls shown means strip hidden.
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(GONE);
            }
        } else {
            if (mControlWrapper.isFullScreen()) {
                // Checking VISIBLE first stops the hide animation from replaying on a bar that is
                // already gone.
                if (mFullBottomContainer.getVisibility() == VISIBLE) {
                    mFullBottomContainer.setVisibility(GONE);
                    if (anim != null) {
                        mFullBottomContainer.startAnimation(anim);
                    }
                }
            } else {
                if (mBottomContainer.getVisibility() == VISIBLE) {
                    mBottomContainer.setVisibility(GONE);
                    mTvShowSpeed.setVisibility(View.GONE);
                    if (anim != null) {
                        mBottomContainer.startAnimation(anim);
                        mTvShowSpeed.startAnimation(anim);
                    }
                }
            }
            if (mIsShowBottomProgress) {
                // The strip fades in with its own mShowAnim, whatever animation was passed in.
                mBottomProgress.setVisibility(VISIBLE);
                mBottomProgress.startAnimation(mShowAnim);
            }
        }
    }

    /**
     * Values 10 and 11 swap the two bars and set both fullscreen buttons' selected state; any
     * other value skips the switch but still runs the cutout padding below.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            // normal (non-fullscreen) player
            case 10:
                mFullScreen.setSelected(false);

                mBottomContainer.setVisibility(View.VISIBLE);
                mTvShowSpeed.setVisibility(View.VISIBLE);
                mFullFullScreen.setSelected(false);

                mFullBottomContainer.setVisibility(View.GONE);
                break;
            // fullscreen player
            case 11:
                mFullScreen.setSelected(true);

                mBottomContainer.setVisibility(View.GONE);
                mTvShowSpeed.setVisibility(View.GONE);
                mFullFullScreen.setSelected(true);

                mFullBottomContainer.setVisibility(View.VISIBLE);
                break;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // On screens with a cutout, padding equal to the cutout height is put on the side the
        // cutout sits on: left in landscape, right in reverse landscape, none in portrait.
        // Example: a cutout height of 80 px in landscape gives all three bars 80 px left padding.
        // Other orientations leave the padding as it was.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomContainer.setPadding(0, 0, 0, 0);
                mBottomProgress.setPadding(0, 0, 0, 0);
                mFullBottomContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBottomContainer.setPadding(cutoutHeight, 0, 0, 0);
                mBottomProgress.setPadding(cutoutHeight, 0, 0, 0);
                mFullBottomContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomContainer.setPadding(0, 0, cutoutHeight, 0);
                mBottomProgress.setPadding(0, 0, cutoutHeight, 0);
                mFullBottomContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    /**
     * Maps player play states to what the bars show; values not listed fall to default and change
     * nothing.
     */
    @Override
    public void onPlayStateChanged(int playState) {

        LogUtil.info("----播放状态>>>>>>" + playState);

        switch (playState) {
            // States 1 and 8 reapply currentSpeed to the player, then fall through with no break
            // into the branch below and hide this view.
            case 1:
            case 8:

                // 重置倍速
                mControlWrapper.setSpeed(currentSpeed);

            case -1:
            case 2:

                setVisibility(GONE);
                break;
            // States 0 and 5 hide the view and zero primary and secondary progress on all three
            // bars, so the next playback starts from an empty bar.
            case 0:
            case 5:

                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mFullVideoProgress.setProgress(0);
                mFullVideoProgress.setSecondaryProgress(0);
                break;
            // State 3 marks both play buttons selected, picks which bar to show, then makes this
            // whole view visible and starts the wrapper's progress updates that call setProgress.
            case 3:

                mPlayButton.setSelected(true);
                mFullPlayButton.setSelected(true);

                if (mIsShowBottomProgress) {
                    // With the strip enabled: controls showing means current-mode bar visible and
                    // strip hidden; controls hidden means the reverse.
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                        if (mControlWrapper.isFullScreen()) {
                            mFullBottomContainer.setVisibility(VISIBLE);
                        } else {
                            mBottomContainer.setVisibility(VISIBLE);
                            mTvShowSpeed.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mBottomProgress.setVisibility(VISIBLE);
                        if (mControlWrapper.isFullScreen()) {
                            mFullBottomContainer.setVisibility(GONE);
                        } else {
                            mBottomContainer.setVisibility(GONE);
                            mTvShowSpeed.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With the strip disabled, the current-mode bar is hidden here whether or not
                    // the controls are showing.
                    if (mControlWrapper.isFullScreen()) {
                        mFullBottomContainer.setVisibility(GONE);
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mTvShowSpeed.setVisibility(View.GONE);
                    }
                }
                setVisibility(VISIBLE);
                mControlWrapper.startProgress();
                break;
            // State 4 clears the selected state on both play buttons.
            case 4:

                mPlayButton.setSelected(false);
                mFullPlayButton.setSelected(false);
                break;
            // States 6 and 7 set both play buttons from the player's isPlaying.
            case 6:
            case 7:

                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mFullPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    /**
     * Only user drags update the time labels here; the seek itself waits for onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        long duration = mControlWrapper.getDuration();
        // Scales progress by mVideoProgress's max whichever bar fired. Example: duration 120000,
        // progress 250 and max 1000 give 120000 * 250 / 1000 = 30000; the multiply is done in long
        // before dividing.
        long newPosition = (duration * progress) / mVideoProgress.getMax();

        // Both modes' current-time labels are updated, so the hidden bar is also current if the
        // mode switches.
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
        if (mFullCurrTime != null)
            mFullCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping progress updates and the auto-hide timer keeps the controls on screen and the
        // thumb still while the user drags.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mControlWrapper.getDuration();
        // Uses the same formula as onProgressChanged, from the released bar's progress and
        // mVideoProgress's max.
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        // Seeks before clearing mIsDragging and restarting updates, so the next setProgress
        // reports the new position instead of snapping the thumb back.
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();

        // Reports the seek as a click to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * Called repeatedly while progress updates are started; does nothing during a drag.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }


        if (mVideoProgress != null) {
            // A duration of zero or less disables the seek bar and leaves its progress unchanged.
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Example: position 30000 of duration 120000 gives 0.25, and with a max of 1000
                // the thumb goes to 250.
                double percent = position * 1.0 / duration;
                int pos = (int) (mVideoProgress.getMax() * percent);
                mVideoProgress.setProgress(pos);
                // The bottom strip is given the same raw value, computed from this bar's max.
                mBottomProgress.setProgress(pos);

                if (mVideoControlListener != null) {
                    // The listener gets the fraction from 0.0 to 1.0, once for each non-null seek
                    // bar, so up to twice per update.
                    mVideoControlListener.setProgress(percent);
                }
            } else {
                mVideoProgress.setEnabled(false);
            }
            // Buffered percentage times 10 sets the secondary progress, for example 50 gives 500;
            // from 95 up the bar's full max is used.
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        // Repeats the block above for the fullscreen bar and writes the bottom strip again with
        // this bar's max.
        if (mFullVideoProgress != null) {
            if (duration > 0) {
                mFullVideoProgress.setEnabled(true);
                double percent = position * 1.0 / duration;
                int pos = (int) (mFullVideoProgress.getMax() * percent);
                mFullVideoProgress.setProgress(pos);
                mBottomProgress.setProgress(pos);

                if (mVideoControlListener != null) {
                    mVideoControlListener.setProgress(percent);
                }
            } else {
                mFullVideoProgress.setEnabled(false);
            }
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) {
                mFullVideoProgress.setSecondaryProgress(mFullVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mFullVideoProgress.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        // Time labels for both modes are refreshed even when duration is zero or less.
        if (mTotalTime != null) {
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        }
        if (mCurrTime != null) {
            mCurrTime.setText(PlayerUtils.stringForTime(position));
        }
        if (mFullTotalTime != null) {
            mFullTotalTime.setText(PlayerUtils.stringForTime(duration));
        }
        if (mFullCurrTime != null) {
            mFullCurrTime.setText(PlayerUtils.stringForTime(position));
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bars and unlocking shows them, both without animation.
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * Whether to display the bottom progress
     */
    public void showBottomProgress(boolean isShow) {
        // Only stores the flag; the strip's visibility changes at the next onVisibilityChanged
        // call or play state 3.
        mIsShowBottomProgress = isShow;
    }

    /**
     * 隐藏下一首上一首按钮
     */
    public void hitLastNextButton() {
        // Only the fullscreen bar has previous and next buttons, so these methods touch nothing in
        // the inline bar.
        mFullLastButton.setVisibility(View.GONE);
        mFullNextButton.setVisibility(View.GONE);
    }

    /**
     * 显示下一首上一首按钮
     */
    public void showLastNextButton() {
        mFullLastButton.setVisibility(View.VISIBLE);
        mFullNextButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏上一首按钮
     */
    public void hitLastButton() {
        mFullLastButton.setVisibility(View.GONE);
    }

    /**
     * 隐藏下一首按钮
     */
    public void hitNextButton() {
        mFullNextButton.setVisibility(View.GONE);
    }

    public void setStartButton(boolean playing) {
        // Sets the same selected state that play states 3 and 4 set on both buttons.
        mPlayButton.setSelected(playing);
        mFullPlayButton.setSelected(playing);
    }

    private void toggleFullScreen() {
        // The activity is looked up from this view's context and handed to the wrapper, which
        // performs the switch and later reports it through onPlayerStateChanged.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    /**
     * Created in every constructor; the fade-out runnable reads mHideAnim.
     */
    private Animation mShowAnim;
    private Animation mHideAnim;

    /**
     * Shared by both adapters and reapplied to the player in play states 1 and 8; starts at 1.0,
     * the second entry of mSpeedList.
     */
    private float currentSpeed = 1.0F;

    /**
     * Passed to setClickBuryPoint when either speed label is tapped.
     */
    public int CLICK_SPEED = 1;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen || id == R.id.full_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.iv_play || id == R.id.full_iv_play) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.tv_show_speed || id == R.id.full_tv_show_speed) {
            if (mVideoControlListener != null) {
                mVideoControlListener.setClickBuryPoint(CLICK_SPEED);
            }
            // Hiding the controls first clears the bars while the list is open; if they show again
            // before the timeout, onVisibilityChanged closes the list.
            mControlWrapper.hide();
            if (mControlWrapper.isFullScreen()) {
                mFullRvSelectSpeed.setAnimation(mShowAnim);
                mFullRvSelectSpeed.setVisibility(View.VISIBLE);
            } else {
                mRvSelectSpeed.setAnimation(mShowAnim);
                mRvSelectSpeed.setVisibility(View.VISIBLE);
            }
            // 移除倍速列表
            removeCallbacks(mSpeedFadeOut);
            postDelayed(mSpeedFadeOut, 3000);
        } else if (id == R.id.full_iv_last) {
            // Previous and next only notify the listener; the player is not touched here.
            if (mVideoControlListener != null) {
                mVideoControlListener.lastVideo();
            }
        } else if (id == R.id.full_iv_next) {
            if (mVideoControlListener != null) {
                mVideoControlListener.nextVideo();
            }
        }

        // Every click handled here is also reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Callbacks for the host: setProgress gets the played fraction, setSpeed the chosen value from
     * mSpeedList, and setClickBuryPoint the CLICK_SPEED value.
     */
    public interface VideoControlListener {
        void setProgress(double progress);

        void lastVideo();

        void nextVideo();

        void setSpeed(float speed);

        void setClickBuryPoint(int whichClick);
    }

    public void setVideoControlListener(VideoControlListener videoControlListener) {
        // Replaces any earlier listener; passing null stops all callbacks.
        mVideoControlListener = videoControlListener;
    }

    /**
     * Inner, non-static class, so every instance reads the outer view's currentSpeed,
     * mControlWrapper and both adapters.
     */
    private class SpeedAdapter extends BaseQuickAdapter<Float, BaseViewHolder> {

        public SpeedAdapter(int layoutResId, @Nullable List<Float> data) {
            super(layoutResId, data);
        }

        /**
         * Applies the speed to the player immediately. Both adapters are redrawn.
         */
        public void setCurrentSpeed(float speed) {
            currentSpeed = speed;
            mControlWrapper.setSpeed(speed);
            // Both adapters are notified whichever one was clicked, so the list of the other mode
            // is also redrawn with the new highlight.
            mSpeedAdapter.notifyDataSetChanged();
            mFullSpeedAdapter.notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Float item) {
            helper.setText(R.id.tv_speed_num_item, item + "倍速");
            // Exact float equality works because currentSpeed is only ever set to 1.0 or to a
            // value taken from mSpeedList.
            if (currentSpeed == item) {
                helper.setTextColor(R.id.tv_speed_num_item, Color.parseColor("#FFBA00"));
                // The selected row gets its background shape only in fullscreen; non-selected rows
                // always have their background cleared.
                if (mControlWrapper.isFullScreen()) {
                    helper.getView(R.id.tv_speed_num_item).setBackgroundResource(R.drawable.shape_full_speed_selected);
                }
            } else {
                helper.setTextColor(R.id.tv_speed_num_item, Color.parseColor("#FFFFFF"));
                helper.getView(R.id.tv_speed_num_item).setBackground(null);
            }
        }
    }

    /**
     * The mode is checked when this runs, not when it was posted. The list matching the current
     * mode fades out, and both lists end up hidden.
     */
    protected final Runnable mSpeedFadeOut = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending post of this runnable, such as one queued by a later tap.
            removeCallbacks(mSpeedFadeOut);
            if (mControlWrapper.isFullScreen()) {
                mFullRvSelectSpeed.setAnimation(mHideAnim);
                mFullRvSelectSpeed.setVisibility(View.GONE);
            } else {
                mRvSelectSpeed.setAnimation(mHideAnim);
                mRvSelectSpeed.setVisibility(View.GONE);
            }
            // Both lists are forced GONE so a list opened in one mode does not stay visible after
            // a switch to the other mode.
            mRvSelectSpeed.setVisibility(View.GONE);
            mFullRvSelectSpeed.setVisibility(View.GONE);

        }
    };
}
