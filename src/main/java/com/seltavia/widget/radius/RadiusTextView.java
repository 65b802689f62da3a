/*
 * Builds the text view's background from the shared RadiusView attributes. The constructor reads
 * radii, colours and stroke width into fields, and every size change wraps freshly computed paths
 * in a new RadiusDrawable set as the background.
 */
package com.seltavia.widget.radius;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltavia.R;

import java.util.Collections;

/**
 * Text on a rounded background with an optional stroke, from the RadiusView attributes (corner
 * radii, background colour, stroke width and colour).
 */
public class RadiusTextView extends AppCompatTextView {

    private final int[] radii = new int[4];
    private final ColorStateList bgColor;
    private final ColorStateList solidColor;
    private final int solidWidth;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        // Same fallback as the image view: a corner of 0 or less takes the uniform radius.
        RadiusImageView.readRadii(ta, radii);
        ColorStateList bg = ta.getColorStateList(R.styleable.RadiusView_rv_background_color);
        ColorStateList solid = ta.getColorStateList(R.styleable.RadiusView_rv_solid_color);
        solidWidth = ta.getDimensionPixelSize(R.styleable.RadiusView_rv_solid_width, 0);
        // Recycled only after every read; the colour fallbacks below work on the locals already
        // read.
        ta.recycle();
        // Missing colour attributes become transparent, so the drawable always gets a non-null
        // list.
        bgColor = bg != null ? bg : ColorStateList.valueOf(Color.TRANSPARENT);
        solidColor = solid != null ? solid : ColorStateList.valueOf(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Left-bottom is passed before right-bottom to match the helper's order; the paths depend
        // on w and h, hence the rebuild on every size change.
        Path bgPath = RadiusUtils.calculateRadiusBgPath(radii[0], radii[1], radii[3], radii[2], w, h);
        // A stroke width of 0, the default, gives a background with no stroke path.
        if (solidWidth > 0) {
            Path[] strokes = RadiusUtils.calculateRadiusSocketPath(radii[0], radii[1], radii[3], radii[2], w, h, solidWidth);
            setBackground(new RadiusDrawable(bgColor, null, bgPath, solidWidth, solidColor, null,
                    Collections.singletonList(strokes[0]), null));
        } else {
            setBackground(new RadiusDrawable(bgColor, null, bgPath));
        }
    }
}
