/*
 * Singleton holder of values that last only as long as the process. getVersionName fills its field
 * lazily from DeviceUtils on the first call. The other fields have plain setters and getters, and
 * reportEvent, recordEvent and trackEvent only store their argument. No method synchronises.
 */
package com.seltavia.util;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide values kept in memory only: the app version, the current goods (spu) id, the phone
 * IMEI ("000000" while none is known), the source of the last played chapter, and keyed params.
 */
public class MemoryCache {

    public static final class ParamKey {
        /**
         * A key used with putParam and getParam.
         */
        public static final String USER_HAS_SUBJECT = "user_has_subject";

        private ParamKey() {
        }
    }

    private static final MemoryCache instance = new MemoryCache();

    /**
     * getParam returns null for a key never put, and putParam overwrites an earlier value for the
     * same key.
     */
    private final Map<String, String> params = new HashMap<String, String>();
    private String versionName;
    private String token;
    /**
     * Stays "000000" until setPhoneImei replaces it.
     */
    private String phoneImei = "000000";
    private String fromPage;
    private String fromSource;
    private String chapterId;

    public static MemoryCache getInstance() {
        return instance;
    }

    public String getVersionName() {
        // DeviceUtils.getVersionName never returns null, so this lookup runs at most once, even
        // when it gives "".
        if (versionName == null) {
            versionName = DeviceUtils.getVersionName(Utils.getApp());
        }
        return versionName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneImei() {
        return phoneImei;
    }

    public void setPhoneImei(String phoneImei) {
        this.phoneImei = phoneImei;
    }

    public void reportEvent(String fromPage) {
        this.fromPage = fromPage;
    }

    public void recordEvent(String fromSource) {
        this.fromSource = fromSource;
    }

    public void trackEvent(String chapterId) {
        this.chapterId = chapterId;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
