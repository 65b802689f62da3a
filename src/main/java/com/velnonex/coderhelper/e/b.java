package com.velnonex.coderhelper.e;

import com.velnonex.coderhelper.permission.ApiConfig;

/**
 * Stores the environment version that the app reports back, so the next start uses it.
 */
public class b {
    public void a(int version) {
        new ApiConfig.Builder().setCachedValue(version);
    }
}
