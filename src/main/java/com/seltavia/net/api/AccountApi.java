/*
 * Builds request parameters for one-click login, WeChat binding without a phone, fetching the
 * one-click login key, account logoff and SMS code verification. Each request is posted as JSON
 * through the shared HttpClient singleton, with the caller's tag and callback passed through. The
 * two login calls also attach the device id, client channel and push registration id, all read
 * from the application instance. Methods are reached through the static instance field, and no
 * base URL is set here before posting.
 */
package com.seltavia.net.api;

import cn.jpush.android.api.JPushInterface;

import com.seltavia.ChangTouApplication;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.login.LoginData;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountApi {
    /**
     * Single shared Companion; its constructor is private, so callers go through
     * AccountApi.instance.
     */
    public static final Companion instance = new Companion();

    public static final class Companion {
        public final void oneClickLogin(String accessToken, String tag, BaseResultCallback<LoginData> callback) {
            // A LinkedHashMap iterates keys in the order they are put, here accessToken, deviceId,
            // clientChannel, registrationId.
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("accessToken", accessToken);
            // One local is reused for each device value, and each value is put into the map before
            // the next read overwrites it.
            String value = DeviceUtils.getDeviceId(ChangTouApplication.getInstance());
            params.put("deviceId", value);
            value = DeviceUtils.getChannel(ChangTouApplication.getInstance());
            params.put("clientChannel", value);
            value = JPushInterface.getRegistrationID(ChangTouApplication.getInstance());
            params.put("registrationId", value);
            HttpClient.getInstance().postJsonModel(tag, "Login/OneClickLogin", params, callback);
        }

        public final void bindWeChatNotPhone(String authCode, String tag, BaseResultCallback<LoginData> callback) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("authCode", authCode);
            // oaType is a fixed constant, not a caller argument.
            params.put("oaType", "OA_XBY");
            String value = DeviceUtils.getDeviceId(ChangTouApplication.getInstance());
            params.put("deviceId", value);
            value = DeviceUtils.getChannel(ChangTouApplication.getInstance());
            params.put("clientChannel", value);
            value = JPushInterface.getRegistrationID(ChangTouApplication.getInstance());
            params.put("registrationId", value);
            HttpClient.getInstance().postJsonModel(tag, "Login/BindingWXNotPhone", params, callback);
        }

        public final void getOneClickLoginKey(String tag, BaseResultCallback<CommonBean> callback) {
            Map<String, Object> params = new LinkedHashMap<>();
            // Only the platform is sent; the caller supplies no request parameters.
            params.put("platform", "ANDROID");
            HttpClient.getInstance().postJsonModel(tag, "Login/GetOneClickLoginKey", params, callback);
        }

        public final void submitLogoff(String tag, String sms, BaseResultCallback<BaseModel> callback) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("smsCode", sms);
            HttpClient.getInstance().postJsonModel(tag, "User/Logoff/Submit", params, callback);
        }

        public final void verifyRebindSms(String tag, String sms, BaseResultCallback<BaseModel> callback) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("smsCode", sms);
            // Posts to the SMS verify endpoint with smsType fixed to REBIND-OLD, while
            // submitLogoff sends only smsCode.
            params.put("smsType", "REBIND-OLD");
            HttpClient.getInstance().postJsonModel(tag, "User/SmsCode/Verify", params, callback);
        }

        private Companion() {
        }

    }
}
