// Stand-in for the Sobot SDK's stored objects (such as its last chat session). The stand-in never
// connects, so nothing is stored and every lookup finds nothing.
package com.sobot.chat.utils;

import android.content.Context;

public final class SharedPreferencesUtil {
    private SharedPreferencesUtil() {
    }

    public static Object getObject(Context context, String key) {
        return null;
    }
}
