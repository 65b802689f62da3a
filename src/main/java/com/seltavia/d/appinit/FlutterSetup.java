/*
 * Wires native services into the FlutterBoost engine. a() registers a handler on
 * "flutter_native_method_channel", backed by the FlutterManager singleton, and a
 * "plugins.test/view" platform-view factory that uses the standard message codec; b() does
 * nothing. Calls arrive only when the Dart side uses the same channel name.
 */
package com.seltavia.d.appinit;

import com.seltavia.flutter.DemoPlatformViewFactory;
import com.seltavia.flutter.FlutterManager;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewRegistry;

public final class FlutterSetup implements FlutterBoost.b {
  FlutterSetup() {
  }

  @Override
  public void a() {
    FlutterManager manager = FlutterManager.getInstance();
    FlutterEngine engine = FlutterBoost.instance().engineProvider();
    DartExecutor dartExecutor = engine.getDartExecutor();
    new MethodChannel(dartExecutor, "flutter_native_method_channel").setMethodCallHandler(new MethodCallHandler(manager));
    FlutterEngine viewEngine = FlutterBoost.instance().engineProvider();
    PlatformViewsController platformViewsController = viewEngine.getPlatformViewsController();
    PlatformViewRegistry registry = platformViewsController.getRegistry();
    StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
    registry.registerViewFactory("plugins.test/view", new DemoPlatformViewFactory(codec));
  }

  @Override
  public void b() {
  }
}
