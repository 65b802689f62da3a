/*
 * Adds nothing to TabGroupView; both constructors pass straight to the parent, the attribute one
 * serving XML inflation.
 */
package com.seltavia.widget.maintab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's bottom tab bar.
 */
public class MainBottomTabGroupView extends TabGroupView {

    public MainBottomTabGroupView(Context context) {
        super(context);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
