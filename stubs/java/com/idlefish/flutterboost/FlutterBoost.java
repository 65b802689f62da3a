// Stand-in for the engine side of FlutterBoost (a Flutter engine can't be had here). It keeps the
// set-up that the app gives it, starts the stand-in FlutterEngine and tells the app's engine
// listener. The shrunk names (c_3, b, m, g, h) are the ones the app's code calls.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.l.d_2;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private f_2 config;
    private FlutterEngine engine;
    private final Events events = new Events();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** Takes the set-up; with start mode c_3.j the engine starts at once. */
    public void m(f_2 config) {
        this.config = config;
        if (config.startMode == c_3.j) {
            engineProvider();
        }
    }

    /** The engine, started on first use: the app's listener hears of it once it exists. */
    public FlutterEngine engineProvider() {
        if (engine == null) {
            engine = new FlutterEngine(config == null ? null : config.application);
            if (config != null && config.listener != null) {
                config.listener.a();
            }
        }
        return engine;
    }

    /** The channel for events to the Flutter pages. */
    public Events g() {
        return events;
    }

    /** Events for the Flutter pages. No Dart code runs in the stand-in engine, so none listens. */
    public static final class Events {
        public void h(String name, Map args) {
        }
    }

    /** The app's engine listener: a() once the engine exists; b() when it is torn down, which the stand-in engine never is. */
    public interface b {
        void a();

        void b();
    }

    /** Builds the set-up: the application and the router that opens pages for Flutter. */
    public static final class c_3 {
        /** Start mode: start the engine when FlutterBoost is set up. */
        public static final int j = 0;

        private final f_2 config = new f_2();

        public c_3(Application application, d_2 router) {
            config.application = application;
            config.router = router;
        }

        public c_3 i(boolean debug) {
            return this;
        }

        public c_3 l(int startMode) {
            config.startMode = startMode;
            return this;
        }

        /** The stand-in engine draws nothing, so the render mode is not kept. */
        public c_3 k(FlutterView.RenderMode renderMode) {
            return this;
        }

        public c_3 j(b listener) {
            config.listener = listener;
            return this;
        }

        public f_2 h() {
            return config;
        }
    }
}
