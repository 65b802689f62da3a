/*
 * Draws a horizontal row of numbered step circles joined by bars, with a grey ring and track under
 * a pink fill and each number printed below its circle. onSizeChanged works out the radius and
 * every stroke width from the view's size, and onDraw only reads those fields. Until a size has
 * been assigned, everything is drawn with a zero radius.
 */
package com.seltavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class FullattendanceProgressBar extends View {

    private Paint paint1, circlePaint, outCirclePaint, linePaint, textPaint;//画笔
    /**
     * Sets both how many circles onDraw draws and the divisor onSizeChanged uses to fit them
     * across the width.
     */
    private int count = 6;
    private int radius;
    private int height;
    private int lineWidth;
    private int outCircleWidth;
    private int outR;//外圆半径
    private int inR;//内圆
    public FullattendanceProgressBar(Context context) {
        this(context, null);
    }

    public FullattendanceProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullattendanceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#fe9797"));
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setAntiAlias(true);//消除锯齿
        paint1 = new Paint();
        paint1.setColor(Color.parseColor("#ffffff"));
        paint1.setStrokeWidth(6);
        outCirclePaint = new Paint();
        outCirclePaint.setColor(Color.parseColor("#eeeeee"));
        outCirclePaint.setStyle(Paint.Style.STROKE);
        outCirclePaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#eeeeee"));
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStrokeWidth(6);
        textPaint.setTextSize(40);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);//居中
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // Centres sit 4 radii apart after a 10 px left margin; with radius 32, circle 0 is at
            // x 42 and circle 1 at x 170.
            int x = radius + i * 4 * radius + 10;
            canvas.drawCircle(x, height / 2, outR, outCirclePaint);
            // The label baseline is three radii below the centre line, which puts the number under
            // its circle.
            canvas.drawText((i + 1) + "", x, height / 2 + 3 * radius, textPaint);
            if (i < count - 1) {
                canvas.drawLine(x + radius, height / 2, x + radius + radius * 2, height / 2, linePaint);
            }
            // The pink inner disc is drawn after the grey connector, so it covers the start of
            // that connector.
            canvas.drawCircle(x, height / 2, inR, circlePaint);
            // The bar leaving the second-to-last circle stops at x plus two radii, the middle of
            // the gap, so the pink track reaches only halfway to the last circle. Earlier bars run
            // all the way to the next circle's inner edge.
            if (i==count-2){
                canvas.drawLine(x+inR,height/2,x+radius+radius,height/2,circlePaint);
            }else if (i < count - 1) {
                canvas.drawLine(x+inR,height/2,x+4*radius-inR,height/2,circlePaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        int width = w - 20;//留白
        // Each circle and each gap take one diameter, so 2*count-1 diameters span the width; a 740
        // px view leaves 720, 720/11 = 65, halved gives radius 32.
        radius = ((width / (2 * count - 1))/2);//每个圆的半径
        lineWidth = radius / 3;//连接线的宽度
        outCircleWidth = radius / 6;//设置边框宽度
        outCirclePaint.setStrokeWidth(outCircleWidth);
        linePaint.setStrokeWidth(lineWidth);
        circlePaint.setStrokeWidth(radius / 3);
        outR = radius;
        // The inner disc leaves a sixth of the radius uncovered for the grey ring; radius 32 gives
        // inR 27 and a ring stroke of 5.
        inR = radius-radius/6;
    }
}
