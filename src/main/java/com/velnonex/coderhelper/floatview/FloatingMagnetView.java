package com.velnonex.coderhelper.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The developer tool's small floating button, shown over the current page.
 */
public class FloatingMagnetView extends TextView {

    public FloatingMagnetView(Context context) {
        super(context);
        setText("DEV");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#CC1565C0"));
    }
}
