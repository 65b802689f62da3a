package com.velnonex.coderhelper.e;

import android.content.Context;
import android.widget.Toast;

import com.velnonex.coderhelper.permission.ApiConfig;

/**
 * Saves the version that the app reports back after an environment or token change, so that the
 * next start runs against it.
 */
public class AppApiSaveCallBack {
    private final Context context;

    public AppApiSaveCallBack(Context context) {
        this.context = context;
    }

    public void save(int version) {
        new ApiConfig.Builder().setCachedValue(version);
        Toast.makeText(context, "environment " + version + " saved, restart the app", Toast.LENGTH_SHORT).show();
    }
}
