/*
 * Receives the result of the logout request and does nothing on either success or failure.
 */
package com.seltavia.login;

import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Description: 登出的请求结果回调
 */
public final class LogoutCallback extends BaseResultCallback<BaseModel> {
    LogoutCallback() {
    }

    @Override
    public void onDealFail(String str, int i) {
    }

    @Override
    public void onSuccess(BaseModel model) {
    }
}
