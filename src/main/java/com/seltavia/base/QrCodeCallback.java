/*
 * Callback with one no-argument method for saving a QR code.
 */
package com.seltavia.base;

public interface QrCodeCallback {

    void onSaveQrCodeCallback();
}
