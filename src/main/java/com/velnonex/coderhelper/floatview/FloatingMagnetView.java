/*
 * Inflates the button layout into itself and forwards its own clicks to the single
 * MagnetViewListener set on it. Until a listener is set, or once it is set to null, a click does
 * nothing.
 */
package com.velnonex.coderhelper.floatview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.velnonex.coderhelper.R;

/**
 * The floating developer button shown over each screen of a non-production build.
 */
public class FloatingMagnetView extends FrameLayout {
    /**
     * Each setMagnetViewListener call replaces the previous listener.
     */
    private MagnetViewListener listener;

    public FloatingMagnetView(Context context) {
        super(context);
        inflate(context, R.layout.coder_helper_float_view, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FloatingMagnetView.this);
                }
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }
}
