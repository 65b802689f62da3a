/*
 * Lets a floating player view be dragged by the finger while keeping it inside the screen, and
 * tells a quick tap apart from a drag. On ACTION_DOWN, onTouchEvent records the view's position,
 * the raw touch point, the time and the drag bounds. Each ACTION_MOVE then places the view at that
 * start position plus the finger's raw offset, clamped to the bounds. ACTION_UP reports a click
 * when it comes within the time threshold of the down. A down must come first, since moves rely on
 * the values it stores.
 */
package com.seltavia.widget.playerview.float_view_anim;

import android.view.MotionEvent;

import com.seltavia.ChangTouApplication;
import com.seltavia.util.DisplayUtil;
import com.seltavia.util.ScreenUtils;
import com.seltavia.widget.playerview.BaseFloatingView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class FloatTranslateAnim {

    private BaseFloatingView mView;

    /**
     * Milliseconds after ACTION_DOWN within which the gesture still counts as a click.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;

    private long mLastTouchDownTime;

    private int mViewWidth, mViewHeight;

    protected int mScreenWidth;
    private int mScreenHeight;
    private int mStatusBarHeight;

    /**
     * Snapshot taken at touch-down. Moves add the finger's raw screen offset to the saved view
     * position, so the view follows the finger without jumping.
     */
    private float mOriginalX, mOriginalY, mOriginalRawX, mOriginalRawY;

    private static final String TAG = "FloatTranslateAnim";

    public FloatTranslateAnim(BaseFloatingView view) {
        this.mView = view;
        initData();
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = mView.getX();
        mOriginalY = mView.getY();
        mViewWidth = mView.getWidth();
        mViewHeight = mView.getHeight();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
        // The bounds are fixed at touch-down from the view's current size. For example, with a
        // 1080px screen, a 300px-wide view and 32dp = 96px, desXMax is 684. The vertical maximum
        // also subtracts the 32dp value.
        desXMax = mScreenWidth - mViewWidth - mMarginLeft;
        desYMax = mScreenHeight - mViewHeight - mMarginLeft;
    }

    private void updateViewPosition(MotionEvent event) {
        float xOffset = event.getRawX() - mOriginalRawX;
        float yOffset = event.getRawY() - mOriginalRawY;

        // 计算悬浮窗口的实时坐标
        float desX = mOriginalX + xOffset;
        float desY = mOriginalY + yOffset;

        // 对横过界坐标处理
        // 小于最小界限
        if (Math.abs(xOffset) < 2 && Math.abs(yOffset) < 2) {
            return;
        }
        // The smallest x is the 12dp value, and the smallest y is the status bar height, so the
        // view never slides under the status bar.
        if (desX < mMarginRight) {
            desX = mMarginRight;
        }
        if (desX > desXMax) {
            desX = desXMax;
        }

        if (desY < mStatusBarHeight) {
            desY = mStatusBarHeight;
        }

        if (desY > desYMax) {
            desY = desYMax;
        }
        // Skips redundant setX/setY calls when the clamped position has not changed, such as when
        // the finger drags past an edge.
        if (mDesX == desX && mDesY == desY) {
            return;
        }
        mDesX = desX;
        mDesY = desY;
        mView.setX(desX);

        mView.setY(mDesY);

    }

    /**
     * Last position applied to the view; both start at 0.
     */
    private float mDesX, mDesY;
    /**
     * 动画最大距离
     */
    private int desXMax, desYMax;
    private int mMarginRight;
    private int mMarginLeft;

    protected void initData() {
        mScreenWidth = DisplayUtil.getScreenWidth(ChangTouApplication.getInstance());
        mScreenHeight = DisplayUtil.getScreenHeight(ChangTouApplication.getInstance());
        mStatusBarHeight = ScreenUtils.getStatusBarHeight(ChangTouApplication.getInstance());
        mMarginLeft = DensityUtil.dp2px(32);
        mMarginRight = DensityUtil.dp2px(12);
    }

    /**
     * The time is measured from the down event. A slow press that never moves therefore counts as
     * a drag, not a click.
     */
    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    /**
     * Returns false for a null event and for a quick ACTION_UP, and true for every other action.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                if (isOnClickEvent()) {
                    return false;
                }
                break;
        }
        return true;
    }
}
