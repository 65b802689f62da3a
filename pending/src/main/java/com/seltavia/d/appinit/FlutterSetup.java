package com.seltavia.d.appinit;

import com.seltavia.flutter.DemoPlatformViewFactory;
import com.seltavia.flutter.FlutterManager;
import com.idlefish.flutterboost.FlutterBoost;

import g.a.c.a.j_2;
import g.a.c.a.r;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.h_2;

/**
 * The engine from engineProvider gets the native method channel and a platform view factory. The
 * second callback does nothing.
 */
public final class FlutterSetup implements FlutterBoost.b {
  FlutterSetup() {
  }

  @Override
  public void a() {
    FlutterManager manager = FlutterManager.getInstance();
    FlutterEngine engine = FlutterBoost.instance().engineProvider();
    DartExecutor dartExecutor = engine.getDartExecutor();
    // The channel name must equal the one used on the Dart side. Calls arriving on it are answered
    // by MethodCallHandler.
    new j_2(dartExecutor, "flutter_native_method_channel").e(new MethodCallHandler(manager));
    FlutterEngine viewEngine = FlutterBoost.instance().engineProvider();
    PlatformViewsController platformViewsController = viewEngine.getPlatformViewsController();
    h_2 registry = platformViewsController.G();
    r codec = r.a;
    // The view type string must match the one requested from Flutter.
    registry.a("plugins.test/view", new DemoPlatformViewFactory(codec));
  }

  @Override
  public void b() {
  }
}
