/*
 * Callback with one no-argument method, onSubmit.
 */
package com.seltavia.base;

public interface SubmitCallback {

    void onSubmit();
}
