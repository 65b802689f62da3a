/*
 * Keeps a single process-wide wrapper around one private preferences file, with typed getters that
 * take fixed or caller-supplied defaults and setters that write each value at once. init must run
 * before any other method, because only init opens the file and creates the one shared editor that
 * every setter reuses. Calling init again points both to the new context's file.
 */
package com.seltavia.widget.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * desc : 配置文件工具类
 */
public class SharePreferencesUtils {

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class SPUtilsHolder {
        private final static SharePreferencesUtils INSTANCE = new SharePreferencesUtils();
    }

    private SharePreferencesUtils(){}

    public static SharePreferencesUtils getInstance(){
        return  SPUtilsHolder.INSTANCE;
    }

    /**
     * The context given here stays referenced by the singleton for as long as the process lives.
     */
    public void init(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences("seltavia", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    private SharedPreferences sharedPreferences;
    private Context mContext;
    private SharedPreferences.Editor editor;

    /**
     * Getters without a default return a fixed fallback for a missing key: an empty string, false,
     * 0 or 0L.
     */
    public String getString(String key) {

        return sharedPreferences.getString(key, "");
    };

    public Boolean getBoolean(String key) {

        return sharedPreferences.getBoolean(key, false);
    };

    public int getInteger(String key) {
        return sharedPreferences.getInt(key, 0);
    };
    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    };

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    };

    public Boolean getBoolean(String key, boolean defValue) {

        return sharedPreferences.getBoolean(key, defValue);
    };

    public int getInteger(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    };
    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    };


    /**
     * Each setter puts one value on the shared editor and commits it, and commit is synchronous,
     * so the calling thread waits for the disk write.
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    ;


    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    ;

    public void setInteger(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    ;

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    ;

    public void remove(String key) {
        editor.remove(key).commit();
    }

    public void setSystemCurrentLocal(Locale locale) {
    }

}
