/*
 * Draws the image clipped to a path with four separately rounded corners. The constructor reads
 * the radii once, each size change rebuilds the path for the new width and height, and onDraw
 * clips the canvas to it around the normal image drawing.
 */
package com.seltavia.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltavia.R;

/**
 * An image clipped to rounded corners, from the RadiusView corner attributes.
 */
public class RadiusImageView extends AppCompatImageView {

    /** Left-top, right-top, right-bottom, left-bottom. */
    private final int[] radii = new int[4];
    /**
     * Null until the first onSizeChanged, so the image draws unclipped before the view is sized.
     */
    private Path clipPath;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        readRadii(ta, radii);
        ta.recycle();
    }

    /** Each corner falls back to the uniform radius when it has none of its own. */
    static void readRadii(TypedArray ta, int[] radii) {
        int radius = Math.max(0, ta.getDimensionPixelSize(R.styleable.RadiusView_rv_radius, 0));
        int[] corners = {R.styleable.RadiusView_rv_radius_left_top, R.styleable.RadiusView_rv_radius_right_top,
                R.styleable.RadiusView_rv_radius_right_bottom, R.styleable.RadiusView_rv_radius_left_bottom};
        for (int i = 0; i < corners.length; i++) {
            int corner = ta.getDimensionPixelSize(corners[i], 0);
            // A corner of 0 or less takes the uniform radius: with rv_radius 8px and only
            // rv_radius_right_top 4px set, the array becomes {8, 4, 8, 8}.
            radii[i] = corner > 0 ? corner : radius;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper takes left-bottom before right-bottom, so radii[3] and radii[2] swap places
        // here.
        clipPath = RadiusUtils.calculateRadiusBgPath(radii[0], radii[1], radii[3], radii[2], w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath != null) {
            // save and restore keep the clip from reaching whatever is drawn on the canvas after
            // the image.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
