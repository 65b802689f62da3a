/*
 * Forwards the result of a like request, success or failure, unchanged to the wrapped callback
 * that DiscoverRedirect.setArticleLike supplies; when that callback is null both outcomes are
 * dropped.
 */
package com.seltavia.net.api;

import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

public final class DiscoverLikeCallback extends BaseResultCallback<BaseModel> {

    final BaseResultCallback callback;

    DiscoverLikeCallback(BaseResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override public void onDealFail(String errorMsg, int resultCode) {
        if (callback != null) {
            callback.onDealFail(errorMsg, resultCode);
        }
    }

    @Override public void onSuccess(BaseModel response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

}
