// Stand-in: the shrunk name under which the app's login screens reach the FlutterBoost singleton
// (c_2.n()).
package com.idlefish.flutterboost;

public final class c_2 {
    private c_2() {
    }

    public static FlutterBoost n() {
        return FlutterBoost.instance();
    }
}
