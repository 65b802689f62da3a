package com.velnonex.coderhelper.e;

import com.velnonex.coderhelper.callback.TokenCallBack;

/**
 * The token callback that the app implements.
 */
public interface AppTokenCallBack extends TokenCallBack {
}
