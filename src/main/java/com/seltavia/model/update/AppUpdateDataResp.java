/*
 * Plain holder for four app strings: source, supported version, update URL and version. There is
 * no parsing and no defaults, so each getter returns null until its setter runs. Unlike
 * AppUpdateData, no numeric version conversion happens here.
 */
package com.seltavia.model.update;

public class AppUpdateDataResp {
    String appSource;
    String appSupportedVersion;
    String appUpdateUrl;
    String appVersion;

    public String getAppSource() {
        return appSource;
    }

    public String getAppSupportedVersion() {
        return appSupportedVersion;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setAppSupportedVersion(String appSupportedVersion) {
        this.appSupportedVersion = appSupportedVersion;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
