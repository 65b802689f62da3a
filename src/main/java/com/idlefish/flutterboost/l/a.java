package com.idlefish.flutterboost.l;

/**
 * 容器接口 工厂类
 */
public interface a {
    /**
     * 创建flutter容器方法
     */
    e_2 a(c_2 host);
}
