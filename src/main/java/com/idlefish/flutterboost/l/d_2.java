/*
 * One method taking context, name, arguments, request code and result map.
 */
package com.idlefish.flutterboost.l;

import android.content.Context;

import java.util.Map;

public interface d_2 {
    void a(Context context, String name, Map<String, Object> arg, int requestCode,
           Map<String, Object> result);
}
