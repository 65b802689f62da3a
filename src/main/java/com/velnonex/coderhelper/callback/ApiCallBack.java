package com.velnonex.coderhelper.callback;

import com.velnonex.coderhelper.e.b;

/**
 * Told which environment the developer picked (its index in the picker); reports the resulting
 * version to saveCallBack.
 */
public interface ApiCallBack {
    void a(int environment, b saveCallBack);
}
