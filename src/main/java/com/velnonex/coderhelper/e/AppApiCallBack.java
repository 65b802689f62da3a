package com.velnonex.coderhelper.e;

import com.velnonex.coderhelper.callback.ApiCallBack;

/**
 * The environment callback that the app implements.
 */
public interface AppApiCallBack extends ApiCallBack {
}
