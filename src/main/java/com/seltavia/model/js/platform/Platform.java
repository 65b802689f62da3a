/*
 * Holds a snapshot of the device and app environment, filled in by the no-argument constructor
 * from the Android build model, the version name held by the MemoryCache singleton and the
 * environment string from EnvironmentUtil. The setters can overwrite any of these values after
 * construction.
 */
package com.seltavia.model.js.platform;

import android.os.Build;

import com.seltavia.util.MemoryCache;
import com.seltavia.util.EnvironmentUtil;

public class Platform {

    /**
     * android
     */
    private String platform;

    /**
     * 设备型号
     */
    private String os_version;

    /**
     * app当前版本号
     */
    private String app_version;

    /**
     * app运行当前环境
     */
    private String mode;

    public Platform() {
        setPlatform("android");
        // os_version receives Build.MODEL, which is the device model name, not the Android release
        // string.
        setOs_version(Build.MODEL);
        setApp_version(MemoryCache.getInstance().getVersionName());
        setMode(EnvironmentUtil.getEnvironment());
    }

    public String getApp_version() {
        return app_version;
    }

    public String getMode() {
        return mode;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
