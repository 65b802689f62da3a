/*
 * Fetches the open-screen advertisement from the server and reports it through a callback supplied
 * by the caller. The latest response is kept in a singleton field. The singleton is created the
 * first time getInstance runs.
 */
package com.seltavia.util;

import android.text.TextUtils;

import com.seltavia.model.adv.OpenScreenAdData;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.GsonProvider;

public class OpenScreenAdManager {
    private OpenScreenAdData openScreenAd;

    private static class Holder {
        public static final OpenScreenAdManager INSTANCE = new OpenScreenAdManager();
    }

    public static OpenScreenAdManager getInstance() {
        return Holder.INSTANCE;
    }

    private OpenScreenAdManager() {
        GsonProvider.Companion.getInstance2().getGson();
    }

    public void requestOpenScreenAd(OpenScreenAdCallback callback) {
        // With an empty getWxToken value the method returns at once, and the callback is never
        // called.
        if (TextUtils.isEmpty(UserSession.getInstance().getWxToken())) {
            return;
        }

        ServerApi.getOpenScreenAd("HomePageActivity/openScreen", new BaseResultCallback<OpenScreenAdData>() {
            @Override
            public void onSuccess(OpenScreenAdData data) {
                // The field is overwritten even with null, so an empty response clears the
                // previously stored ad before onAdFailed runs.
                openScreenAd = data;
                if (data != null) {
                    callback.onAdReceived(data);
                } else {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onDealFail(String msg, int errCode) {
                callback.onAdFailed();
            }
        });
    }

    public interface OpenScreenAdCallback {
        void onAdReceived(OpenScreenAdData adData);
        void onAdFailed();
    }
}
