package com.velnonex.coderhelper.callback;

import com.velnonex.coderhelper.e.b;

/**
 * Called when a token is entered in the developer helper: the app stores it and hands the version
 * it runs against to the save callback.
 */
public interface TokenCallBack {
    void a(String token, b appApiSaveCallBack);
}
