/*
 * The three states a LiveResource can report in its status field.
 */
package com.seltavia.net.rx_net.livenet;

/**
 * 网络状态枚举
 */
public enum ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
