package com.seltavia.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Line indicator whose colours, when two or more are set, run as a left-to-right gradient along
 * the line instead of one colour per tab.
 */
public class LineGradientPagerIndicator extends LinePagerIndicator {

    public LineGradientPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColors.size() >= 2 && mLineRect.width() > 0) {
            int[] colors = new int[mColors.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = mColors.get(i);
            }
            mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            mPaint.setShader(null);
        }
        super.onDraw(canvas);
    }
}
