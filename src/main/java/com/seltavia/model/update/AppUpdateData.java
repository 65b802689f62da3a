/*
 * Update info reduced to three strings, with lowestSupportedVersion in place of lowestVersion and
 * no reminder, prompt or prefix-stripping getters. The plain getters return the strings exactly as
 * stored, prefix included, so version comparisons go through the getLong methods.
 */
package com.seltavia.model.update;

import android.text.TextUtils;

import com.seltavia.util.DeviceUtils;

/**
 * Update info using lowestSupportedVersion. The long getters turn the versions into numbers that
 * rank as the versions do (DeviceUtils.versionNumber), and empty input yields 0.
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
        return DeviceUtils.versionNumber(lastestVersion);
    }

    /**
     * Converts a version passed in by the caller with the same rule used for the fields, so both
     * sides of a comparison are on one scale; null or "" gives 0.
     */
    public long getLongLocalAppVersion(String appversion) {
        if (TextUtils.isEmpty(appversion))
            return 0;
        return DeviceUtils.versionNumber(appversion);
    }

    /**
     * Reads lowestSupportedVersion and returns 0 when it is null or empty.
     */
    public long getLongLowestSupportedVersion() {
       if (TextUtils.isEmpty(lowestSupportedVersion))
           return 0;
        return DeviceUtils.versionNumber(lowestSupportedVersion);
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
