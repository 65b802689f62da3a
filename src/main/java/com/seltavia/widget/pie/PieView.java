/*
 * Draws a ring chart. setData sums every item's rate into totalFE and requests a redraw. onDraw
 * then sweeps one filled wedge per item in proportion to its share of that sum, and paints a
 * circle of innerBgColor over the centre so only a band outWidth wide stays visible. When the
 * total is zero, the whole disc is drawn in noFEColor instead. Start angle, radius, band width and
 * centre color come from XML attributes read once in the constructor.
 */
package com.seltavia.widget.pie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieView extends View {
    /**
     * innerRadius is computed once in the constructor as outerRadius - outWidth and is not updated
     * afterwards.
     */
    private int innerRadius, outerRadius, outWidth;

    private List<? extends PieData> lists = new ArrayList<>();
    private Paint mPaint;
    private double totalFE;
    /**
     * initStartAngle keeps the configured angle. startAngle is the running angle that onDraw
     * advances slice by slice and resets at the start of each pass.
     */
    private int initStartAngle, startAngle;
    private @ColorInt
    int innerBgColor, noFEColor;
    private Context mContext;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Missing attributes fall back to a 0 degree start, white centre, 80dp radius and 20dp
        // band.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieView);
        // 起始角度
        startAngle = typedArray.getInt(R.styleable.PieView_start_angle, 0);
        //内部空心的区域填充背景色
        innerBgColor = typedArray.getColor(R.styleable.PieView_inner_bg_color, ContextCompat.getColor(mContext, R.color.white_ff));
        //外环半径
        outerRadius = typedArray.getDimensionPixelOffset(R.styleable.PieView_outer_radius, DensityUtil.Companion.getInstance().dp2px(80));
        //外环宽
        outWidth = typedArray.getDimensionPixelOffset(R.styleable.PieView_outer_width, DensityUtil.Companion.getInstance().dp2px(20));
        //内环半径
        innerRadius = outerRadius - outWidth;
        typedArray.recycle();

        // The configured angle must be saved here, because startAngle is overwritten while
        // drawing.
        initStartAngle = startAngle;
        init();
        initData();
    }

    private void initData() {

    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * The ".00" pattern always prints two decimals and drops the leading zero below one, so 3.1f
     * gives "3.10" and 0.5f gives ".50".
     */
    public String getFormatPercentRate(float rate) {
        DecimalFormat df = new DecimalFormat(".00");//格式化小数
        String money = df.format(rate);//返回的是String类型
        return money;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int num = lists.size();
        // Slices are drawn in a square of side 2 * outerRadius anchored at the view's top-left
        // corner, whatever size the view was measured to.
        RectF rect = new RectF(0, 0, outerRadius * 2, outerRadius * 2);
        // A zero total means an empty list or all rates zero, and dividing by it would be
        // meaningless.
        if (totalFE != 0) {
            startAngle = initStartAngle;
            for (int i = 0; i < num; i++) {
                PieData pieData = lists.get(i);
                // The cast truncates. With rates 1 and 6 (total 7), the slices get 51 and 308
                // degrees, which sum to 359.
                int sweepAngle = (int) (pieData.getRate() / totalFE * 360);
                if (i == lists.size() - 1) {
                    // dvalue is the total swept once the last slice is included. With the 51/308
                    // example it is 359, so the last slice grows by 1 to 309 and the ring closes.
                    int dvalue = startAngle + sweepAngle - initStartAngle;
                    if (dvalue < 360) {
                        sweepAngle = sweepAngle + (360 - dvalue);
                        LogUtil.debug("sweepAngle--当前的角度有偏差-->" + (360 - dvalue));
                    }
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(pieData.getColor());
                LogUtil.debug("startAngle=" + startAngle + "--sweepAngle=" + sweepAngle);
                // useCenter true draws a filled wedge back to the centre rather than a bare arc.
                canvas.drawArc(rect, startAngle, sweepAngle, true, mPaint);
                startAngle = startAngle + sweepAngle;
            }
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(noFEColor);
            canvas.drawArc(rect, 0, 360, true, mPaint);
        }

        //给内圆填充颜色，模拟环形
        mPaint.setColor(innerBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Centred at the middle of rect, this covers the inner part of every wedge and leaves a
        // ring.
        canvas.drawCircle(outerRadius, outerRadius, innerRadius, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as-is in every mode, so the view's size follows its layout params
        // rather than outerRadius.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * A null list becomes empty, which gives a zero total and the noFEColor disc. The list is kept
     * by reference, and totalFE is only recomputed on the next setData call.
     */
    public void setData(List<? extends PieData> lists) {
        this.lists = lists;
        if (lists == null) {
            this.lists = new ArrayList<PieData>();
        }
        startAngle = initStartAngle;
        totalFE = 0;
        for (PieData pieData : this.lists) {
            totalFE+=pieData.getRate();
        }
        invalidate();
    }

    /**
     * Does not invalidate, so the new color appears at the next draw. Until it is set the value is
     * 0, which Android treats as transparent.
     */
    public void setNoFEColor(int noFEColor){
        this.noFEColor = noFEColor;
    }
}
