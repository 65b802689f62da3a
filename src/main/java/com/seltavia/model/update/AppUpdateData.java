package com.seltavia.model.update;

import android.text.TextUtils;

/**
 * Update info using lowestSupportedVersion. The long getters remove V- and dots, so V-2.0.1 yields
 * 201, and empty input yields 0.
 */
public class AppUpdateData {

    private String lastestVersion;
    private String lowestSupportedVersion;
    private String updateUrl;

    public String getLastestVersion() {
        return lastestVersion;
    }

    public long getLongLastestVersion() {
        if (TextUtils.isEmpty(lastestVersion))
            return 0;
        return Long.valueOf(lastestVersion.replaceAll("V-", "").replaceAll("\\.", ""));
    }

    /**
     * Expects the local version without V-. Only dots are stripped, so any other non-digit throws
     * NumberFormatException.
     */
    public long getLongLocalAppVersion(String appversion) {
        if (TextUtils.isEmpty(appversion))
            return 0;
        return Long.valueOf(appversion.replaceAll("\\.", ""));
    }

    public long getLongLowestSupportedVersion() {
       if (TextUtils.isEmpty(lowestSupportedVersion))
           return 0;
        return Long.valueOf(lowestSupportedVersion.replaceAll("V-", "").replaceAll("\\.", ""));
    }

    public String getLowestSupportedVersion() {
        return lowestSupportedVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public void setLowestSupportedVersion(String lowestSupportedVersion) {
        this.lowestSupportedVersion = lowestSupportedVersion;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
