/*
 * Image view that shows a blurred copy of a drawable resource as its background. The constructor
 * reads radius, downscale factor and source from XML attributes, decodes and blurs the source, and
 * onFinishInflate installs the result once inflation completes; with no source attribute, or a
 * failed decode, no background is set.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltavia.R;
import com.seltavia.util.BlurUtils;

public final class BlurImageView extends AppCompatImageView {
    private int blurRadius = 15;
    private int blurScale;
    private Bitmap blurBitmap;
    private BitmapDrawable blurDrawable;

    public BlurImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BlurImageView);
        // Attributes are read by index, so these positions must match the attribute order in the
        // BlurImageView styleable.
        this.blurRadius = attributes.getInt(0, 15);
        this.blurScale = attributes.getInt(1, 0);
        int sourceId = attributes.getResourceId(2, -1);
        if (sourceId != -1) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A factor of 0 or 1 decodes at full size; a factor of 4 asks for a bitmap about a
            // quarter of the width and height, which makes the blur cheaper.
            if (this.blurScale > 1) {
                opts.inSampleSize = this.blurScale;
            }

            Bitmap sourceBitmap = BitmapFactory.decodeResource(this.getResources(), sourceId, opts);
            if (sourceBitmap != null) {
                this.blurBitmap = BlurUtils.blur(context, sourceBitmap, 0, this.blurRadius);
                this.blurDrawable = new BitmapDrawable(this.getResources(), this.blurBitmap);
            }
        }

        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sets the background rather than the image content.
        if (this.blurBitmap != null) {
            this.setBackground(this.blurDrawable);
        }

    }
}
