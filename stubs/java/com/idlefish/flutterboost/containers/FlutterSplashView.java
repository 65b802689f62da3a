// Stand-in for FlutterBoost's FlutterSplashView: the view that holds a Flutter page in its
// container. The stand-in engine draws nothing, so it shows the page's route name.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FlutterSplashView extends FrameLayout {
    public FlutterSplashView(Context context, String url) {
        super(context);
        TextView label = new TextView(context);
        label.setText(url);
        addView(label);
    }
}
