/*
 * Callback with separate confirm, cancel and dismiss methods.
 */
package com.seltavia.base;

/**
 * 提示回调
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();

    void onDismiss();
}
