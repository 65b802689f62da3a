/*
 * Draws a BitmapDrawable clipped to a circle centred in the view, with a radius of half the
 * smaller measured side; a missing or non-bitmap drawable falls back to normal ImageView drawing.
 * onMeasure caches the width, height and radius that onDraw and the shader scale depend on.
 */
package com.seltavia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private Paint mPaint;
    private int radius;
    private int width;
    private int height;
    private Matrix mMatrix;


    public CircleImageView(Context context){
        this(context,null);
    }

    public CircleImageView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable==null){
            super.onDraw(canvas);
            return;
        }
        if(drawable instanceof BitmapDrawable){
            // A new shader is built on every draw, so a changed drawable or size is picked up the
            // next time the view draws.
            mPaint.setShader(initBitmapShader((BitmapDrawable) drawable));
            int cx = width/2;
            int cy = height/2;
            canvas.drawCircle(cx,cy,radius,mPaint);
        }else{
            super.onDraw(canvas);
        }
    }

    private BitmapShader initBitmapShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Uses the larger ratio so the bitmap covers both dimensions; a 100x100 view with a
        // 200x100 bitmap gives max(0.5, 1.0) = 1.0. With no translation the image stays anchored
        // at the top-left, and any overflow on the right or bottom is cropped.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        mMatrix.setScale(scale,scale);
        bitmapShader.setLocalMatrix(mMatrix);
        return bitmapShader;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // For a 120x80 view the radius is 40, so the circle fits the shorter side.
        radius = Math.min(width,height)/2;
    }
}
