package com.velnonex.coderhelper.callback;

import com.velnonex.coderhelper.e.AppApiSaveCallBack;

/**
 * Called when an environment is picked in the developer helper: the app maps the picked index to
 * its own version and hands that to the save callback.
 */
public interface ApiCallBack {
    void onEnvironmentPicked(int environment, AppApiSaveCallBack appApiSaveCallBack);
}
