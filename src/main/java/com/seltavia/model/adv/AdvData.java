/*
 * Holds an ad's type, remote URL and local URL through plain getters and setters; nothing here
 * derives, validates or defaults these values.
 */
package com.seltavia.model.adv;

public class AdvData {

    private int adType;
    private String adUrl;

    private String localAdUrl;

    public int getAdType() {
        return this.adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getLocalAdUrl() {
        return localAdUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setLocalAdUrl(String localAdUrl) {
        this.localAdUrl = localAdUrl;
    }
}
