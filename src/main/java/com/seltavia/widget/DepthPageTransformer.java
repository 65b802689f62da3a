/*
 * Page transition for ViewPager: a page moving left slides normally, while the page on the right
 * stays in place, fading and shrinking as it leaves.
 */
package com.seltavia.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This页面已经超出左边界
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0] //滑到显示, 视图发生变化
            // 使用默认的幻灯片过渡左
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) { // (0, 1]
            // 淡化页面
            page.setAlpha(1 - position);
            // 抵消默认幻灯片过渡
            page.setTranslationX(pageWidth * -position);
            // 缩放页面(MIN_SCALE-1)
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));//保持页面的缩放比例(缩放范围为0.75-1.0)
            // Scale goes linearly from 1 at position 0 down to MIN_SCALE at 1; e.g. position 0.5
            // gives alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875.
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This页是离开屏幕,滑到隐藏, 视图发生变化
            page.setAlpha(0);
        }
    }
}
