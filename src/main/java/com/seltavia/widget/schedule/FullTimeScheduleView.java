/*
 * Draws a horizontal sign-in track: a small filled circle for each day except the last, a line
 * joining each circle to the next element, and a bitmap in the last slot. Callers pass the total
 * and completed counts through setSumAndAlreadySiginInCount, which stores them and schedules a
 * redraw. onMeasure records the view size, and onDraw splits the width into equal steps before
 * handing off to drawCircleLine.
 */
package com.seltavia.widget.schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltavia.R;
import com.seltavia.util.DeviceUtils;

public class FullTimeScheduleView extends View {
    private static final String TAG = "FullTimeScheduleView";
    /**
     * These hold the size captured in onMeasure. onDraw uses width to size the segments and height
     * to center the track vertically.
     */
    private int height;
    private int width;
    private int startX;
    private int startY;

    //直线height
    private int straightLineHeight;

    /**
     * 总共需要签到天数
     */
    private int sumSignInCount;
    /**
     * 已签到天数
     */
    private int alreadySignInCount;

    private int radius;//圆半径
    private int straightLineWidth;//直线宽度

    /**
     * These are the colors for reached and not-yet-reached days. The instance initializer sets
     * them before the constructor body runs.
     */
    private int paint_color_select;
    private int paint_color_unselect;

    private Paint mPaint;
    private Paint imagePaint;

    private Bitmap selectImageBitmap;
    private Bitmap unSelectImageBitmap;
    private Bitmap mBitmap;
    private int imageWidth;
    private int imageHeight;
    private RectF imageRectF;

    //是否绘制
    private boolean canDraw;

    public FullTimeScheduleView(Context context) {
        this(context, null);
    }

    public FullTimeScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        paint_color_select = Color.parseColor("#FFBA00");
        paint_color_unselect = Color.parseColor("#E1E1E1");
    }

    public FullTimeScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes();
    }

    private void initAttributes() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1f);

        imagePaint = new Paint();
        imageRectF = new RectF();

        // Both sizes are converted from dp, so the track scales with screen density. The image is
        // square, so its height copies its width.
        radius = DeviceUtils.dp2px(getContext(), 4.0f);
        imageWidth = DeviceUtils.dp2px(getContext(), 16.0f);
        imageHeight = imageWidth;

        selectImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_normal_time_select);
        unSelectImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_progress_bar_unselected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A track needs at least two days. With zero or one day the divisor below would be zero or
        // negative, so nothing is drawn. For example, a width of 300, an imageWidth of 48, a
        // radius of 12 and five days give (300 - 48 - 96) / 4 = 39 px per line and a step of 63
        // px, so the image ends exactly at 300.
        if (sumSignInCount - 1 > 0) {
            canDraw = true;

            //获取直线宽度
            straightLineWidth = (width - imageWidth - 2 * radius * (sumSignInCount - 1)) / (sumSignInCount - 1);
        } else {
            canDraw = false;
        }

        if (canDraw) {
            // The first circle's left edge sits at x = 0, and every element is centered on the
            // view's vertical middle.
            startX = 0 + radius;
            startY = height / 2;

            drawCircleLine(canvas);
        }
    }

    /**
     * 绘制圆和直线
     *
     * @param canvas
     */
    private void drawCircleLine(Canvas canvas) {
        for (int i = 0; i < sumSignInCount; i++) {
            // The last index draws the image instead of a circle. It shows the selected bitmap
            // only once every day is signed in.
            if (i == sumSignInCount - 1) {
                //draw check image
                int left = (2 * radius + straightLineWidth) * i;
                // The image's left edge lands where the previous line segment ends, at step *
                // (sumSignInCount - 1).
                int right = (2 * radius + straightLineWidth) * i + imageWidth;
                int top = startY - imageHeight / 2;
                int bottom = startY + imageHeight / 2;

                if (alreadySignInCount >= sumSignInCount) {
                    mBitmap = selectImageBitmap;
                } else {
                    mBitmap = unSelectImageBitmap;
                }
                imageRectF.set(left, top, right, bottom);
                canvas.drawBitmap(mBitmap, null, imageRectF, imagePaint);
            } else {
                //draw dotted circle and line ,current days of checkInDay
                int circle_center_x = startX + (2 * radius + straightLineWidth) * i;
                int circle_center_y = startY;

                // Each segment runs from circle i's right edge to the left edge of element i + 1
                // and takes circle i's color, so a reached day also colors the line leading
                // onward.
                int line_start_x = 2 * radius + (2 * radius + straightLineWidth) * i;
                int line_start_y = startY;
                int line_stop_x = (2 * radius + straightLineWidth) * (i + 1);
                int line_stop_y = startY;

                if (i < alreadySignInCount) {
                    mPaint.setColor(paint_color_select);
                } else {
                    mPaint.setColor(paint_color_unselect);
                }

                canvas.drawCircle(circle_center_x, circle_center_y, radius, mPaint);
                canvas.drawLine(line_start_x,
                        line_start_y,
                        line_stop_x,
                        line_stop_y,
                        mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * set sumSignCount
     *
     * @param sumSignInCount       总天数
     * @param alreadySignInCount 已签到天数
     */
    public void setSumAndAlreadySiginInCount(int sumSignInCount, int alreadySignInCount) {
        this.sumSignInCount = sumSignInCount;
        this.alreadySignInCount = alreadySignInCount;

        // The new counts take effect on the next onDraw.
        postInvalidate();
    }
}
