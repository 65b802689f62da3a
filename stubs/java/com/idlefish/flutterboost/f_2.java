// Stand-in for FlutterBoost's set-up object (shrunk name f_2, as the app's code calls it), made by
// FlutterBoost.c_3.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.l.d_2;

public class f_2 {
    Application application;
    d_2 router;
    int startMode = -1;
    FlutterBoost.b listener;
}
