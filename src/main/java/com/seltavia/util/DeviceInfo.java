/*
 * Keeps device settings for the whole process in static fields: the singleton's setters write them
 * and its checks read them, so every caller sees the last value set.
 */
package com.seltavia.util;

import android.text.TextUtils;

public final class DeviceInfo {

    public static final DeviceInfo INSTANCE = new DeviceInfo();
    /**
     * Defaults to 0, so isNotFlavorOne is true until setFlavor(1) runs.
     */
    private static int flavor;
    private static String brand;//手机品牌
    private static Integer mode =1;
    private static String deviceId;
    private  DeviceInfo() {
    }

    public final boolean isNotFlavorOne() {

        return 1 != flavor;
    }

    public final boolean isModeOne() {

        return mode !=null && mode!=null  && 1 == mode;
    }

    public final boolean hasDeviceId() {

        return !TextUtils.isEmpty(deviceId);
    }

    public final String getDeviceId() {

        return deviceId;
    }

    public final boolean isVivoOrHuawei(){
        // TextUtils.equals is case-sensitive: only exactly "VIVO" or "huawei" match, and a null
        // brand matches neither.
        return TextUtils.equals("VIVO",brand) || TextUtils.equals("huawei",brand);
    }


    public final void setFlavor(int flavor) {

        this.flavor = flavor;
    }

    public final void setBrand(String brand){
        this.brand = brand;
    }

    public final void setMode(int mode) {

        this.mode = mode;
    }

    public final void setDeviceId(String deviceId) {

        this.deviceId = deviceId;
    }
}
