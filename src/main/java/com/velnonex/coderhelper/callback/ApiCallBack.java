package com.velnonex.coderhelper.callback;

import com.velnonex.coderhelper.e.b;

/**
 * Called when an environment is picked in the developer helper: the app maps the picked index to
 * its own version and hands that to the save callback.
 */
public interface ApiCallBack {
    void a(int environment, b appApiSaveCallBack);
}
