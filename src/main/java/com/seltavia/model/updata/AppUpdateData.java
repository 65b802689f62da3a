package com.seltavia.model.updata;

import android.text.TextUtils;

/**
 * Update info with the server's latest and lowest versions. The long getters turn them into
 * numbers for comparison.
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

    public long getLongLastestVersion() {
        if (TextUtils.isEmpty(lastestVersion))
            return 0;
        // Strips V- and every dot, so V-1.2.3 becomes 123. Empty input returns 0. Any other
        // non-digit left over makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(lastestVersion.replaceAll("V-", "").replaceAll("\\.", ""));
    }

    /**
     * Only dots are removed here, so the local version must be passed without the V- prefix: 1.2.3
     * gives 123.
     */
    public long getLongLocalAppVersion(String appversion) {
        if (TextUtils.isEmpty(appversion))
            return 0;
        return Long.valueOf(appversion.replaceAll("\\.", ""));
    }

    public long getLongLowestSupportedVersion() {
        if (TextUtils.isEmpty(lowestVersion))
            return 0;
        return Long.valueOf(lowestVersion.replaceAll("V-", "").replaceAll("\\.", ""));
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public String getPromptLanguage() {
        return promptLanguage;
    }

    /**
     * Version text without V-, for example 1.2.3. Returns an empty string when unset.
     */
    public String getStringLastestVersion() {
        if (TextUtils.isEmpty(lastestVersion))
            return "";
        return lastestVersion.replaceAll("V-", "");
    }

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
