/*
 * Callback that receives an item click as a float rate.
 */
package com.seltavia.base;

/**
 * 条目点击回调
 */
public interface ItemClickCallback {

    void onItemClick(float rate);
}
