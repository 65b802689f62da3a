/*
 * Abstracts a host container for a Flutter page: it exposes the splash view and hosting Activity,
 * and declares e and q for the page's string-keyed parameters.
 */
package com.idlefish.flutterboost.l;

import android.app.Activity;

import com.idlefish.flutterboost.containers.FlutterSplashView;

import java.util.Map;

/**
 * Flutter宿主容器抽象接口
 */
public interface c_2 {
    /**
     * @see FlutterSplashView
     */
    FlutterSplashView a();

    void b();

    /**
     * 获取当前容器的Activity
     * @return Activity
     */
    Activity c();

    void d();

    /**
     * 设置这个页面的参数
     * @param params
     */
    void e(Map<String, Object> params);

    String k();

    /**
     * 获取这个页面的参数
     */
    Map<String, Object> q();
}
