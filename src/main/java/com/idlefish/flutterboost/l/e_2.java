package com.idlefish.flutterboost.l;

import android.content.Intent;

import java.util.Map;

/**
 * 容器生命周期方法抽象接口
 */
public interface e_2 {
    /**
     * pesudo for Activity.onCreate
     */
    void onCreate();

    void z();

    /**
     * pesudo for Activity.onDestory
     */
    void onDestroy();

    void B();

    void C();

    /**
     * pesudo for Activity.onLowMemory
     */
    void onLowMemory();

    /**
     * pesudo for Activity.onTrimMemory
     */
    void onTrimMemory(int level);

    /**
     * pesudo for Activity.onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * pesudo for Activity.onNewIntent
     */
    void onNewIntent(Intent intent);

    /**
     * pesudo for Activity.onRequestPermissionsResult
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Takes the same request and result codes as onActivityResult, but the data comes as a map
     * instead of an Intent.
     */
    void A(int requestCode, int resultCode, Map<String, Object> data);
}
