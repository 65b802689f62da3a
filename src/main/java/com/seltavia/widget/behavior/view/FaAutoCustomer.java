package com.seltavia.widget.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltavia.R;

public class FaAutoCustomer extends BaseSuspensionView {


    private int offsetDistance;
    private boolean isOffsetRight;
    private int duration;

    public FaAutoCustomer(@NonNull Context context) {
        this(context, null);
    }

    public FaAutoCustomer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaAutoCustomer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaAutoCustomer);
        offsetDistance = typedArray.getDimensionPixelOffset(0, 0);
        duration = typedArray.getInteger(1, 500);
        isOffsetRight = typedArray.getBoolean(2, true);
        typedArray.recycle();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getOffsetDistance() {
        return offsetDistance;
    }

    @Override
    public boolean isOffsetRight() {
        return isOffsetRight;
    }

    public void setOffsetDistance(int offsetDistance) {
        this.offsetDistance = offsetDistance;
    }

    public void setOffsetRight(boolean offsetRight) {
        isOffsetRight = offsetRight;
    }

    public void setView(View view){
        addView(view);
    }
}
