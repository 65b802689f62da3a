package com.velnonex.coderhelper.callback;

import com.velnonex.coderhelper.e.b;

/**
 * Told the token the developer typed in; reports the resulting version to saveCallBack.
 */
public interface TokenCallBack {
    void a(String token, b saveCallBack);
}
