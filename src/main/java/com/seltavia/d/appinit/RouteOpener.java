/*
 * Route handler given to the FlutterBoost builder. a(...) passes the context, URL and parameters
 * to FlutterRouter.navigate and ignores requestCode and exts. The single INSTANCE is built in the
 * static initializer.
 */
package com.seltavia.d.appinit;

import android.content.Context;

import com.seltavia.flutter.FlutterRouter;
import com.idlefish.flutterboost.l.d_2;

import java.util.Map;

final class RouteOpener implements d_2 {
  public static final RouteOpener INSTANCE;

  @Override
  public final void a(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
    FlutterRouter.navigate(context, url, urlParams);
  }

  static {
    RouteOpener opener = new RouteOpener();
    INSTANCE = opener;
  }
}
