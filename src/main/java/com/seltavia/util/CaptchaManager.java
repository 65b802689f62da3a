package com.seltavia.util;

import android.app.Activity;

import com.seltavia.base.MessageCallback;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

import java.util.Map;

/**
 * Sends an SMS verification code: to the signed-in user's own number when needToken is set, else
 * to the number in params. A sent code dismisses the flow (the caller starts its countdown); a
 * refusal is handed to the caller as a message.
 */
public final class CaptchaManager {
    private static final CaptchaManager INSTANCE = new CaptchaManager();

    private CaptchaManager() {
    }

    public static CaptchaManager getInstance() {
        return INSTANCE;
    }

    public void sendSmsCode(Activity activity, boolean needToken, Map<String, String> params, String tag,
                            final MessageCallback callback) {
        BaseResultCallback<BaseModel> result = new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                callback.onDismiss();
            }

            @Override
            public void onDealFail(String msg, int code) {
                callback.showMessage(msg);
            }
        };
        if (needToken) {
            ServerApi.sendSmsCodeNeedToken(params, tag, result);
        } else {
            ServerApi.sendSmsCode(params, tag, result);
        }
    }
}
