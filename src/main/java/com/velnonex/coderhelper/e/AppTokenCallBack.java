package com.velnonex.coderhelper.e;

import com.velnonex.coderhelper.callback.TokenCallBack;

/**
 * The token callback under the name the app implements.
 */
public interface AppTokenCallBack extends TokenCallBack {
}
