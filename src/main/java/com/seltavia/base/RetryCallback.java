/*
 * Callback with one no-argument method, onRetry.
 */
package com.seltavia.base;

/**
 * 重试回调
 */
public interface RetryCallback {

    void onRetry();
}
