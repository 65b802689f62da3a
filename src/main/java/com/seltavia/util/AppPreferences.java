/*
 * Keeps one private SharedPreferences file named "seltavia" behind a lazily created singleton.
 * init must run before any put or get, because preferences and editor stay null until then. The
 * getters without a default return false, 0 or an empty string for a missing key.
 */
package com.seltavia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具（单例），写入后立即提交
 */
public class AppPreferences {
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public static AppPreferences getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, and class initialization creates
     * INSTANCE once without explicit locking.
     */
    private static class Holder {
        private static final AppPreferences INSTANCE = new AppPreferences();
    }

    private AppPreferences() {
    }

    public void init(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("seltavia", Context.MODE_PRIVATE);
        // Every put reuses this one Editor and calls commit, which writes synchronously, so a put
        // on the main thread waits for the disk write.
        editor = preferences.edit();
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value).commit();
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
        editor.commit();
    }

    public void putLong(String name, long value) {
        editor.putLong(name, value);
        editor.commit();
    }

    public void putString(String name, String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public Boolean getBoolean(String name) {
        return preferences.getBoolean(name, false);
    }

    public Boolean getBooleanOrDefault(String name, boolean defaultValue) {
        return preferences.getBoolean(name, defaultValue);
    }

    public int getInt(String name) {
        return preferences.getInt(name, 0);
    }

    public int getIntOrDefault(String name, int defaultValue) {
        return preferences.getInt(name, defaultValue);
    }

    public long getLong(String name) {
        return preferences.getLong(name, 0);
    }

    public String getString(String name) {
        return preferences.getString(name, "");
    }

    public String getStringOrDefault(String name, String defaultValue) {
        return preferences.getString(name, defaultValue);
    }
}
