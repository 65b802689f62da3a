package com.velnonex.coderhelper.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the developer float view on each resumed page once it is switched on: a() switches it on,
 * k() sets what a tap does, c() attaches it to a page and e() takes it off again.
 */
public class a {
    private static final a instance = new a();

    private boolean enabled;
    private b clickListener;
    private FloatingMagnetView view;

    public static a h() {
        return instance;
    }

    public a a() {
        enabled = true;
        return this;
    }

    public a k(b listener) {
        clickListener = listener;
        return this;
    }

    public a c(Activity activity) {
        if (!enabled) return this;
        e(activity);
        view = new FloatingMagnetView(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.a(view);
                }
            }
        });
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        return this;
    }

    public a e(Activity activity) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        return this;
    }
}
