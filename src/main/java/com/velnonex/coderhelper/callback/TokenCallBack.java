package com.velnonex.coderhelper.callback;

import com.velnonex.coderhelper.e.AppApiSaveCallBack;

/**
 * Called when a token is entered in the developer helper: the app stores it and hands the version
 * it runs against to the save callback.
 */
public interface TokenCallBack {
    void onTokenEntered(String token, AppApiSaveCallBack appApiSaveCallBack);
}
