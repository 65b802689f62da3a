// Stand-in for the Sobot SDK's request callback.
package com.sobot.network.http.callback;

public interface StringResultCallBack<T> {
    void onSuccess(T result);

    void onFailure(Exception exception, String message);
}
