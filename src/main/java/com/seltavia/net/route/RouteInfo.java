/*
 * Holds a target class, a NetType and a reflective Method, all set once in the constructor and
 * exposed only through getters, with no setters.
 */
package com.seltavia.net.route;

import java.lang.reflect.Method;

public class RouteInfo {

    private Class<?> targetClass;
    private NetType netType;
    private Method method;

    public RouteInfo(Class<?> targetClass, NetType netType, Method method) {
        this.targetClass = targetClass;
        this.netType = netType;
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public NetType getNetType() {
        return netType;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }
}
