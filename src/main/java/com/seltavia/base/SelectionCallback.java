/*
 * Callback with one no-argument method, onSelected.
 */
package com.seltavia.base;

/**
 * 选择回调
 */
public interface SelectionCallback {

    void onSelected();
}
