package com.idlefish.flutterboost.l;

/**
 * Flutter专属容器接口
 */
public interface b extends e_2 {
    String a();

    /**
     * 获取当前容器的宿主
     */
    c_2 b();

    /**
     * 获取当前页面状态
     * @return 生命周期状态
     */
    int getState();
}
