/*
 * Clips the image to a regular hexagon centred in the view, with a radius of half the shorter
 * side. onSizeChanged rebuilds the path for each new size. onDraw applies the clip before the
 * parent draws and skips it while the path is still empty.
 */
package com.seltavia.widget.polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view (an avatar) drawn inside a regular hexagon that fills the view.
 */
public class PolygonImageView extends AppCompatImageView {
    private static final int VERTICES = 6;
    private final Path path = new Path();

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        float radius = Math.min(w, h) / 2f;
        for (int i = 0; i < VERTICES; i++) {
            // Subtracting π/2 puts the first vertex straight above the centre. For example, a
            // 100×100 view starts at (50, 0), and the next vertex is at about (93.3, 25).
            double angle = 2 * Math.PI * i / VERTICES - Math.PI / 2;
            float x = w / 2f + (float) (radius * Math.cos(angle));
            float y = h / 2f + (float) (radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
