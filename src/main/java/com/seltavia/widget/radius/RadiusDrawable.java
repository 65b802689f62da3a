/*
 * Fills a background path and, when solidWidth is above zero, strokes each path in solidPaths on
 * top. Each paint takes either the shader given at construction or a colour picked from its
 * ColorStateList for the current drawable state. When a shader is set, that paint's state list is
 * ignored. State changes, setBackground and setAlpha all go through updateColors, which folds the
 * drawable alpha into the state colour. It also reports whether either paint colour changed, so
 * onStateChange redraws only on a real change.
 */
package com.seltavia.widget.radius;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Fills the background path with a state colour or a gradient, then strokes the border paths.
 */
public class RadiusDrawable extends Drawable {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList bgColorStateList;
    private ColorStateList solidColorStateList;
    private final Shader bgShader;
    private final Shader solidShader;
    private final Path bgPath;
    private final List<Path> solidPaths;
    private final int solidWidth;
    private int drawableAlpha = 255;

    public RadiusDrawable(ColorStateList bgColorStateList, Shader bgShader, Path bgPath) {
        // Width 0 and an empty path list, so draw fills only the background.
        this(bgColorStateList, bgShader, bgPath, 0, null, null, Collections.<Path>emptyList(), null);
    }

    public RadiusDrawable(ColorStateList bgColorStateList, Shader bgShader, Path bgPath, int solidWidth,
                          ColorStateList solidColorStateList, Shader solidShader, List<Path> solidPaths,
                          DashPathEffect dashPathEffect) {
        this.bgColorStateList = bgColorStateList;
        this.bgShader = bgShader;
        this.bgPath = bgPath;
        this.solidWidth = solidWidth;
        this.solidColorStateList = solidColorStateList;
        this.solidShader = solidShader;
        this.solidPaths = solidPaths;
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setShader(bgShader);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeWidth(solidWidth);
        solidPaint.setShader(solidShader);
        // The dash effect applies only to the stroked paths; null gives continuous strokes.
        solidPaint.setPathEffect(dashPathEffect);
        // Colours come from the initial state here so the first draw doesn't use the paints'
        // default colour.
        updateColors(getState());
    }

    public void setBackground(ColorStateList bgColorStateList, ColorStateList solidColorStateList) {
        this.bgColorStateList = bgColorStateList;
        this.solidColorStateList = solidColorStateList;
        updateColors(getState());
        invalidateSelf();
    }

    private boolean updateColors(int[] state) {
        int bg = bgPaint.getColor();
        int solid = solidPaint.getColor();
        // A null state list leaves that paint's colour unchanged.
        if (bgShader == null && bgColorStateList != null) {
            bgPaint.setColor(modulate(bgColorStateList.getColorForState(state, bgColorStateList.getDefaultColor())));
        }
        if (solidShader == null && solidColorStateList != null) {
            solidPaint.setColor(modulate(solidColorStateList.getColorForState(state, solidColorStateList.getDefaultColor())));
        }
        // Colours are compared before and after so onStateChange knows whether to redraw.
        return bg != bgPaint.getColor() || solid != solidPaint.getColor();
    }

    private int modulate(int color) {
        // Scales only the alpha byte by drawableAlpha and keeps the RGB bits. For example, alpha
        // 200 at drawable alpha 128 gives 200*128/255 = 100.
        return (color & 0x00FFFFFF) | ((Color.alpha(color) * drawableAlpha / 255) << 24);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(bgPath, bgPaint);
        if (solidWidth > 0) {
            for (Path path : solidPaths) {
                canvas.drawPath(path, solidPaint);
            }
        }
    }

    @Override
    public boolean isStateful() {
        return (bgColorStateList != null && bgColorStateList.isStateful())
                || (solidColorStateList != null && solidColorStateList.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = updateColors(state);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        drawableAlpha = alpha;
        // Setting paint alpha directly covers shader paints, whose colour updateColors leaves
        // alone. For colour paints, updateColors then replaces it with the state colour's alpha
        // scaled by drawableAlpha.
        bgPaint.setAlpha(alpha);
        solidPaint.setAlpha(alpha);
        updateColors(getState());
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
        solidPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since colours, alpha and antialiased path edges can leave pixels
        // partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
