/*
 * Server update info holding the latest version, the lowest version, an update URL, reminder text
 * and prompt language. Each numeric getter first checks for null or "" and returns 0, otherwise it
 * defers to DeviceUtils.versionNumber. The string getters strip the "V-" prefix for display.
 * Callers compare getLongLocalAppVersion(local) with these numbers, so a missing server version
 * takes part in the comparison as 0.
 */
package com.seltavia.model.updata;

import android.text.TextUtils;

import com.seltavia.util.DeviceUtils;

/**
 * Update info with the server's latest and lowest versions. The long getters turn them into
 * numbers for comparison (DeviceUtils.versionNumber).
 */
public class AppUpdateData {

    private String lastestVersion;
    private String lowestVersion;
    private String updateUrl;
    private String updateReminder;
    private String promptLanguage;

    public String getLastestVersion() {
        return lastestVersion;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither value ever reaches versionNumber.
     */
    public long getLongLastestVersion() {
        if (TextUtils.isEmpty(lastestVersion))
            return 0;
        // Empty input returns 0.
        return DeviceUtils.versionNumber(lastestVersion);
    }

    /**
     * Converts a version passed in by the caller rather than a field, so the local and server
     * versions go through the same conversion; null or "" gives 0.
     */
    public long getLongLocalAppVersion(String appversion) {
        if (TextUtils.isEmpty(appversion))
            return 0;
        return DeviceUtils.versionNumber(appversion);
    }

    /**
     * Applies the same null/empty guard to lowestVersion.
     */
    public long getLongLowestSupportedVersion() {
        if (TextUtils.isEmpty(lowestVersion))
            return 0;
        return DeviceUtils.versionNumber(lowestVersion);
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public String getPromptLanguage() {
        return promptLanguage;
    }

    /**
     * replaceAll takes "V-" as a regex, which here matches the literal text, and removes every
     * occurrence: "V-2.1.0" becomes "2.1.0", and a string without the prefix comes back unchanged.
     * Null or "" gives "" rather than null.
     */
    public String getStringLastestVersion() {
        if (TextUtils.isEmpty(lastestVersion))
            return "";
        return lastestVersion.replaceAll("V-", "");
    }

    /**
     * Same stripping for lowestVersion; returns "" when it is absent.
     */
    public String getStringLowestSupportedVersion() {
        if (TextUtils.isEmpty(lowestVersion))
            return "";
        return lowestVersion.replaceAll("V-", "");
    }

    public String getUpdateReminder() {
        return updateReminder;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public void setLowestVersion(String lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public void setPromptLanguage(String promptLanguage) {
        this.promptLanguage = promptLanguage;
    }

    public void setUpdateReminder(String updateReminder) {
        this.updateReminder = updateReminder;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
