/*
 * A bottom mini-player bar that mirrors the shared AudioPlayer singleton and drives it from its
 * own controls. The host passes in the lesson to show with setData and its activity's simple class
 * name with setClassName. AudioPlayer then reports progress, duration, start, pause, stop and
 * speed through the PlayerListener callbacks, and the bar updates its labels, seek bar and play
 * icon from them. Taps on play, speed and cancel go back to AudioPlayer, and each tap is logged
 * for analytics. On the two study pages, callbacks are ignored unless the bound lesson equals the
 * player's current data. On MainActivity, the bar follows whatever the player holds.
 */
package com.seltavia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.PlaybackNotifier;
import com.seltavia.audio.PlayerListener;
import com.seltavia.base.ItemClickCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.ActivityWhitelist;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.ViewAnimations;
import com.seltavia.widget.dialog.SpeedDialog;
import com.seltavia.widget.play.IPlayViewManager;
import com.seltavia.widget.playerview.PlayerController;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.Map;

public class PlayView extends RelativeLayout implements View.OnClickListener, PlayerListener, ItemClickCallback {
    Context context;
    /**
     * The lesson this bar shows; while it is null, most callbacks and clicks do nothing (see
     * checkClassModel).
     */
    AudioItem classModel;
    ImageView ivPlay;
    TextView tvLessonName,tvSubjectName,tvTime,tvSourceTime,tvSpeed;
    ImageView ivCancel;
    SeekBar sbProgress;
    LinearLayout llProgress;
    /**
     * Simple name of the host activity; it selects the study-page, MainActivity and whitelist
     * behaviour, so it should be set before playback callbacks arrive.
     */
    private String mClassName;
    private IPlayViewManager mPlayViewManager;
    /**
     * True while the user holds the seek thumb, so that progress ticks do not fight the drag.
     */
    private boolean isDrag = false;
    public boolean isCancel = true;
    Rect seekRect;
    MotionEvent seekMe;
    Field mMaxHeight;
    /**
     * Start position, as a whole percentage of the seek bar, that is handed to addAndPlay.
     */
    private int seekProgress = 0;
    SpeedDialog speedDialog;

    /**
     * Each constructor stores the context, then builds the bar through init.
     */
    public PlayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    @Override
    public void onPublish(long progress) {
        if (!checkClassModel()){
            return;
        }
        // A study page can show a lesson other than the one playing; ticks for the other lesson
        // are dropped so this bar keeps its own 00:00 state.
        if (isStudyPage() && ( classModel == null || !classModel.equals(AudioPlayer.getInstance().getPlayData())) ) return;
        // Ticks are ignored unless the player is actually playing, so a late tick after pause
        // cannot move the time.
        if (!AudioPlayer.getInstance().isPlaying()){
            return;
        }
        tvTime.setText(DateUtil.formatClock(progress));
        // The label still updates during a drag, but the thumb stays where the finger is until
        // onStopTrackingTouch seeks.
        if (!isDrag) {
            sbProgress.setProgress((int) progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletion() {
        // Resets unconditionally, even with no bound lesson, so the bar never keeps a finished
        // position.
        setPlayButton(false);
        checkShowHideCancle();
        sbProgress.setProgress(0);
        tvTime.setText("00:00");
    }

    @Override
    public void onPlayerPause() {
        if (!checkClassModel()){
            return;
        }
        if (isStudyPage() && !classModel.equals(AudioPlayer.getInstance().getPlayData())) return;
        setPlayButton(false);
        checkShowHideCancle();
    }

    @Override
    public void onPlayerStart() {
        if (!checkClassModel()){
            return;
        }
        if (isStudyPage() && !classModel.equals(AudioPlayer.getInstance().getPlayData())) return;
        setPlayButton(true);
        checkShowHideCancle();
    }

    @Override
    public void onPlayError(String msg) {

    }

    @Override
    public void sourseTime(long time) {
        if (!checkClassModel()){
            return;
        }
        // The duration becomes the seek bar's max, so progress, max and seekTo all share the
        // player's time unit.
        if (isStudyPage() && ( classModel == null || !classModel.equals(AudioPlayer.getInstance().getPlayData())) ) return;
        tvSourceTime.setText(DateUtil.formatClock(time));
        sbProgress.setMax((int) time);
    }

    @Override
    public void onChangeSpeed(float speed) {
        tvSpeed.setText(String.valueOf(speed) + "倍");
    }

    private void init() {
        // The layout is inflated without a parent and then added, so it becomes this view's only
        // child.
        setBackgroundColor(context.getResources().getColor(R.color.white));
        View view = LayoutInflater.from(context).inflate(R.layout.play_layout, null);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        tvLessonName = (TextView) view.findViewById(R.id.tv_lesson_name);
        tvSubjectName = (TextView) view.findViewById(R.id.tv_subject_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        tvSourceTime = (TextView) view.findViewById(R.id.tv_source_time);
        tvSpeed = (TextView) view.findViewById(R.id.tv_speed);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        sbProgress = (SeekBar) view.findViewById(R.id.sb_progress);
        // Two levels above the seek bar's runtime class; for a plain SeekBar this is ProgressBar,
        // which declares the mMaxHeight field the drag handlers change through reflection.
        superclass = sbProgress.getClass().getSuperclass().getSuperclass();

        ivCancel.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvSpeed.setOnClickListener(this);
        addView(view);
        // Widens the touch target: a touch within 300 px above or below the seek bar inside the
        // row is re-sent to the bar as a touch on its centre line. The x value is kept to the
        // bar's width; with left 40 and width 600, a touch at x 20 gives -20 and becomes 0, and a
        // touch at x 700 gives 660 and becomes 600. Touches outside that band return false and are
        // not consumed.
        llProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekRect = new Rect();
                sbProgress.getHitRect(seekRect);
                if (event.getY() >= (seekRect.top - 300) && event.getY() <= (seekRect.bottom + 300)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    seekMe = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                            event.getAction(), x, y, event.getMetaState());
                    // The synthetic event keeps the original down and event times and the action,
                    // so the bar sees a normal down, move and up sequence.
                    return sbProgress.onTouchEvent(seekMe);
                }
                return false;
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Swaps in the larger drag thumb and sets the track height to 2 dp. A reflection
                // failure is only printed, and the track then keeps its previous height.
                isDrag = true;
                sbProgress.setThumb(ContextCompat.getDrawable(context, R.drawable.play_drag_thumb));
                sbProgress.setMinimumHeight(DensityUtil.dp2px(2));
                try {
                    mMaxHeight = superclass.getDeclaredField("mMaxHeight");
                    mMaxHeight.setAccessible(true);
                    mMaxHeight.set(sbProgress, DensityUtil.dp2px(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Puts the 1 dp track and small thumb back, then seeks only when the drag ends, so
                // intermediate positions never reach the player.
                isDrag = false;
                //滑动到下方进度条变回小进度圆点
                sbProgress.setThumb(ContextCompat.getDrawable(context, R.drawable.play_thumb));
                sbProgress.setMinimumHeight(DensityUtil.dp2px(1));
                try {
                    mMaxHeight = superclass.getDeclaredField("mMaxHeight");
                    mMaxHeight.setAccessible(true);
                    mMaxHeight.set(sbProgress, DensityUtil.dp2px(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Progress is in the same unit as the duration set as max, so it is passed to
                // seekTo directly.
                AudioPlayer.getInstance().getPlayer().seekTo(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    Class<?> superclass;

    /**
     * For a study page showing a lesson other than the playing one, forces the paused look with
     * 00:00 time and duration.
     */
    private void initView() {
        if (!checkClassModel()) return;
        if (isStudyPage() && !classModel.equals(AudioPlayer.getInstance().getPlayData())){
            //设置为暂停状态 时间和时长显示为00:00
            setPlayButton(false);
            tvTime.setText("00:00");
            tvSourceTime.setText("00:00");
        }
    }

    private boolean checkClassModel(){
        return classModel != null;
    }

    /**
     * Binding null clears the lesson and returns early, leaving the labels as they were. A lesson
     * with an empty path hides the bar but is still bound.
     */
    public void setData(AudioItem data) {
        this.classModel = data;
        if (!checkClassModel()){
            return;
        }
        if (TextUtils.isEmpty(data.getPath())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        tvLessonName.setText(data.getName());
        tvSubjectName.setText(data.getSubjectName());
        initView();
        //根据当前播放的课程 判断是否是同一节课程
        //不是同一节课程时 停止播放并切换播放数据
        if (!data.equals(AudioPlayer.getInstance().getPlayData())) {
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().setPlayData(data);
            sbProgress.setProgress((int)AudioPlayer.getInstance().getPlayer().getCurrentPosition());
        } else {
            tvTime.setText(DateUtil.formatClock(AudioPlayer.getInstance().getPlayer().getCurrentPosition()));
            tvSourceTime.setText(DateUtil.formatClock(AudioPlayer.getInstance().getPlayer().getDuration()));
            sbProgress.setMax((int) AudioPlayer.getInstance().getPlayer().getDuration());
            tvSpeed.setText(String.valueOf(AudioPlayer.getInstance().speed) + "倍");
            if (AudioPlayer.getInstance().isPlaying()) {
                setPlayButton(true);
            }
            sbProgress.setProgress((int)AudioPlayer.getInstance().getPlayer().getCurrentPosition());
        }

    }

    /**
     * Only these two exact names count as study pages; any other name, including null, does not.
     */
    private boolean isStudyPage(){
       return  (TextUtils.equals(mClassName, "StudyInfoActivity") || TextUtils.equals(mClassName, "StudyInfoMultiActivity"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // The early-return branches log the click themselves because they skip the shared
                // tracking call at the end of the method.
                if (!checkClassModel()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                PlayerController.getInstance().isAudition();
                // Only one of the stopped, paused and playing branches runs; in any other player
                // state the click is only tracked.
                if (AudioPlayer.getInstance().isStopped()) {
                    // 按进度条的百分比开始播放
                    seekProgress = sbProgress.getProgress() * 100 / sbProgress.getMax();

                    AudioPlayer.getInstance().addAndPlay(classModel,seekProgress);
                    Map<String,String> params = DataTrackUtil.buildNormalButtonParams("音频","音频","播放");
                    params.put("subjectID",classModel.getSubjectId());
                    params.put("chapterID",classModel.getChapterId());
                    params.put("lessonID",classModel.getId());
                    DataTrackUtil.trackButtonClick(params);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (AudioPlayer.getInstance().isPaused()) {
                    AudioPlayer.getInstance().resume();
                    // After resume, the duration and max are refreshed from the player, because
                    // the bar may not have received them while paused.
                    tvSourceTime.setText(DateUtil.formatClock(AudioPlayer.getInstance().getPlayer().getDuration()));
                    sbProgress.setMax((int) AudioPlayer.getInstance().getPlayer().getDuration());
                    setPlayButton(true);
                    Map<String,String> params = DataTrackUtil.buildNormalButtonParams("音频","音频","播放");
                    params.put("subjectID",classModel.getSubjectId());
                    params.put("chapterID",classModel.getChapterId());
                    params.put("lessonID",classModel.getId());
                    DataTrackUtil.trackButtonClick(params);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().pause();
                    Map<String,String> params = DataTrackUtil.buildNormalButtonParams("音频","音频","暂停");
                    params.put("subjectID",classModel.getSubjectId());
                    params.put("chapterID",classModel.getChapterId());
                    params.put("lessonID",classModel.getId());
                    DataTrackUtil.trackButtonClick(params);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            case R.id.tv_speed:
                speedDialog = SpeedDialog.instance();
                speedDialog.setSpeedItemClicklistener(this);
                // The view's context must be a BaseActivity for this cast and the fragment manager
                // call to work. The dialog reports the chosen speed back through onItemClick.
                speedDialog.show(((BaseActivity)context).getSupportFragmentManager(), "speedDialog");
                if (checkClassModel()){
                    Map<String,String> params = DataTrackUtil.buildNormalButtonParams("","课程学习主页","倍速");
                    params.put("subjectID",classModel.getSubjectId());
                    params.put("lessonID",classModel.getId());
                    DataTrackUtil.trackButtonClick(params);
                }
                break;
            case R.id.iv_cancel:
                // Cancel pauses instead of stopping, then clears the notification and the player's
                // data and marks the cancel as the user's. The manager, if one is set, hides the
                // bar.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().pause();
                }
                PlaybackNotifier.getInstance().cancelAll();
                AudioPlayer.getInstance().setUserCancelled(true);
                AudioPlayer.getInstance().setPlayData(null);
                if (mPlayViewManager != null) {
                    mPlayViewManager.hidePlayView();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(float speed) {
        // The label is not changed here; it changes when the player reports the new speed through
        // onChangeSpeed.
        AudioPlayer.getInstance().setSpeed(speed);
    }

    /**
     * Lets the host refresh the bar when its activity returns to the foreground, since the player
     * may have changed state while the activity was away.
     */
    public void onResume() {
        updataUI();
    }

    /**
     * Rebuilds labels and controls from the bound lesson and the player's current state. When not
     * playing, both times read 00:00 and the seek bar is left as it is. When playing on
     * MainActivity, isMain may swap in the player's lesson.
     */
    private void updataUI() {
        if (!checkClassModel()) return;
        tvSpeed.setText(String.valueOf(AudioPlayer.getInstance().speed) + "倍");
        tvLessonName.setText(classModel.getName());
        tvSubjectName.setText(classModel.getSubjectName());
        if (AudioPlayer.getInstance().isPlaying()) {
            tvSourceTime.setText(DateUtil.formatClock(AudioPlayer.getInstance().getPlayer().getDuration()));
            sbProgress.setMax((int) AudioPlayer.getInstance().getPlayer().getDuration());
            isMain();
            setPlayButton(true);
        } else {
            tvTime.setText("00:00");
            tvSourceTime.setText("00:00");
            setPlayButton(false);
        }
        checkShowHideCancle();
    }

    /**
     * Exactly one of cancel and speed is visible. Pages in the secondary whitelist always show
     * speed; elsewhere, speed shows while playing and cancel shows otherwise.
     */
    private void checkShowHideCancle() {
        if (ActivityWhitelist.getInstance().isInSecondaryList(mClassName)) {
            setViewVisibility(ivCancel, GONE);
            setViewVisibility(tvSpeed, VISIBLE);
        } else {
            if (AudioPlayer.getInstance().isPlaying()) {
                setViewVisibility(ivCancel, GONE);
                setViewVisibility(tvSpeed, VISIBLE);
            } else {
                setViewVisibility(ivCancel, VISIBLE);
                setViewVisibility(tvSpeed, GONE);
            }
        }
    }

    @Override
    public void onStop() {
        // On MainActivity a stopped player hides the whole bar; other pages keep it visible with
        // the play icon and cancel.
        if (TextUtils.equals(mClassName, "MainActivity")) {
            setVisibility(GONE);
        }
        setPlayButton(false);
        checkShowHideCancle();
    }


    @Override
    public void onChange(AudioItem model) {
        // The player's new lesson replaces the bound one before the redraw.
        classModel = model;
        updataUI();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, each with a rotation
     * animation in the matching direction.
     */
    private void setPlayButton(boolean isPlay) {
        if (isPlay) {
            setPlayImage(R.mipmap.player_bar_pause);
            ViewAnimations.rotateClockwise(ivPlay);
        } else {
            setPlayImage(R.mipmap.player_bar_paly);
            ViewAnimations.rotateCounterClockwise(ivPlay);
        }
    }

    private void setViewVisibility(View view, int v) {
        // Values other than the three visibility constants are ignored, and the visibility is only
        // set when it actually changes.
        if (view != null && (v == GONE || v == VISIBLE || v == INVISIBLE)) {
            if (view.getVisibility() != v)
                view.setVisibility(v);
        }
    }

    private Bitmap bitmap;
    private Matrix matrix;

    /**
     * The resource must load as a BitmapDrawable. A new bitmap, turned 90 degrees, is built on
     * each call and stored in the bitmap and matrix fields.
     */
    private void setPlayImage(int resid) {
        matrix = new Matrix();
        //获取到这个图片的原始宽度和高度
        bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, resid)).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        matrix.setRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        ivPlay.setImageBitmap(bitmap);
    }

    private void isMain() {
        if (!checkClassModel()){
            return;
        }
        // On MainActivity the bar always shows what the player holds, whatever lesson was bound.
        // The bar is made visible again only when not in audition mode.
        if (TextUtils.equals(mClassName, "MainActivity")) {
            classModel = AudioPlayer.getInstance().getPlayData();
            if (!PlayerController.getInstance().isAudition() && getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            tvLessonName.setText(classModel.getName());
            tvSubjectName.setText(classModel.getSubjectName());
        }
    }

    /**
     * Setting the name also refreshes the cancel and speed visibility for that page at once.
     */
    public void setClassName(String className) {
        mClassName = className;
        checkShowHideCancle();
    }

    public void setPlayViewManager(IPlayViewManager playViewManager) {
        this.mPlayViewManager = playViewManager;
    }
}
