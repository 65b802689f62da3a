/*
 * Base for a draggable floating view inside a FrameLayout that can slide itself to the left or
 * right screen edge. On a press, changeOriginalTouchParams records the view and finger positions.
 * updateViewPosition then moves the view by the finger's offset, keeping Y below the status bar
 * and above the screen bottom, and a press shorter than 150 ms counts as a click. MoveAnimator,
 * posted on the main looper, eases the view toward a target position. Subclasses hook in through
 * updateSize, dealClickEvent, onRemove and getInitParams.
 */
package com.seltavia.widget.playerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.seltavia.util.ScreenUtils;

/**
 * 悬浮窗, 可自动靠边
 */
public class BaseFloatingView extends FrameLayout {

    /**
     * 悬浮窗的边距
     */
    public static final int MARGIN_EDGE = 13;

    /**
     * 移动动画
     */
    protected MoveAnimator mMoveAnimator;
    /**
     * 屏幕宽度
     */
    protected int mScreenWidth;
    private String mClassName;
    private int mScreenHeight;

    private int mStatusBarHeight;

    // 按下时的视图位置与触摸坐标
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    private long mLastTouchDownTime;
    /**
     * isOnClickEvent treats a press as a click when less than this many milliseconds have passed
     * since the recorded down.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;


    public BaseFloatingView(Context context) {
        this(context, null);
    }


    public BaseFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BaseFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the base constructor, so an overriding updateSize runs before any
        // subclass constructor body and cannot rely on fields that body sets.
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // A clickable view consumes the touch stream instead of letting it fall through to views
        // beneath.
        setClickable(true);
        updateSize();
    }

    protected void updateSize() {
    }

    protected void dealClickEvent() {
    }


    /**
     * 更新浮窗位置参数
     *
     * @param event
     */
    private void updateViewPosition(MotionEvent event) {
        // 更新浮窗位置参数
        setX(mOriginalX + event.getRawX() - mOriginalRawX);
        // Y follows the finger's movement since the press and is then clamped; X is never clamped.
        float expectY = mOriginalY + event.getRawY() - mOriginalRawY;
        if (expectY < mStatusBarHeight) {
            expectY = mStatusBarHeight;
        }
        // The bottom limit is checked second, so it wins when the view is taller than the space
        // below the status bar. Example: status bar 60, screen height 1920 and view height 200
        // give Y in 60..1720.
        if (expectY > mScreenHeight - getHeight()) {
            expectY = mScreenHeight - getHeight();
        }
        setY(expectY);
    }

    /**
     * 悬浮窗移动到最近的边界
     */
    public void moveToEdge() {
        // Y is passed as the current value, so only X changes and the view slides horizontally.
        float moveDistance = isNearestLeft() ? MARGIN_EDGE : mScreenWidth - MARGIN_EDGE;
        mMoveAnimator.start(moveDistance, getY());
    }


    public void onRemove() {

    }


    /**
     * 获取最近的边界，左边界或右边界
     *
     * @return
     */
    protected boolean isNearestLeft() {
        // Compares the view's left X, not its centre, with half the width. For width 1080 the
        // middle is 540, so X 539 goes left and X 540 goes right.
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }


    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        // isOnClickEvent measures click duration from this timestamp.
        mLastTouchDownTime = System.currentTimeMillis();
    }

    /**
     * 判定是否是点击事件
     * @return
     */
    protected boolean isOnClickEvent() {
        return (System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD);
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    // 贴边移动动画
    protected class MoveAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Ends the loop without reposting once the view hierarchy is detached.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Progress is elapsed time divided by 400 ms, capped at 1.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);

            // Each step covers that fraction of the remaining distance, not of the original one,
            // so the motion eases out. At 200 ms a view 100 px away moves 50 px. At progress 1 the
            // step lands exactly on the target and the loop ends.
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                // Reposted to the main handler, not tied to frame timing, so steps run as often as
                // the looper allows.
                handler.post(this);
            }
        }

        private void stop() {
            // Removes any step that start has posted but that has not yet run.
            handler.removeCallbacks(this);
        }
    }

    /**
     * 获取视图初始布局参数
     * @return
     */
    public LayoutParams getInitParams() {
        // Subclasses override this to supply the params that FloatingManager applies before adding
        // the view.
        return null;
    }


    /**
     * 设置归属页面
     * @param className
     */
    public void setAttachClassName(String className) {
        mClassName = className;
    }
}
