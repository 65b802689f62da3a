package com.seltavia.net.route;

/**
 * Network kinds used by RequiresNetType and the listener callbacks.
 */
public enum NetType {
    AUTO,
    WIFI,
    CMNET,   // 全称：china mobile net
    CMWAP,   // 全称：china mobile wap
    NONE
}
