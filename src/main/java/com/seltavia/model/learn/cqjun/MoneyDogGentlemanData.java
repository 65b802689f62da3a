/*
 * Holds a boolean state and a QR code URL string, each with a plain getter and setter; state
 * defaults to false.
 */
package com.seltavia.model.learn.cqjun;

public class MoneyDogGentlemanData {
    private boolean state;
    private String qrCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public boolean isState() {
        return state;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
