/*
 * Callback to show a message string and to report dismissal.
 */
package com.seltavia.base;

/**
 * 提示回调
 */
public interface MessageCallback {

    void showMessage(String message);

    void onDismiss();
}
