/*
 * Callback that receives a share channel string.
 */
package com.seltavia.base;

public interface ShareResultCallback {

    void onShareTheCallback(String channel);
}
