package com.seltavia.ui.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.login.LoginData;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.stub.BackendStub;
import com.seltavia.util.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test support: a phone user signed in through the backend stand-in, and waiting for answers. */
public final class SignedIn {
    /** The seeded phone account that holds the seeded courses (seed.json "accounts"). */
    public static final String SEEDED = "13800000000";

    private SignedIn() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the session that a login answers, as the app does. */
    public static BaseResultCallback<LoginData> saving() {
        return new BaseResultCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                UserSession.getInstance().saveLogin(data.data);
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        };
    }

    /** A guest session, as the app's first start makes one. */
    public static void asGuest() throws InterruptedException {
        ApiRequests.loginAsTourist("test", saving());
        await(() -> !TextUtils.isEmpty(UserSession.getInstance().getWxToken()));
    }

    /** Signs the phone in with the code the stand-in sent it, and saves the session. */
    public static void as(BackendStub backend, String mobile) throws InterruptedException {
        // The network client is set up with the SDKs once the contract is accepted.
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        ServerApi.sendSmsCode(params, "test", new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
        await(() -> backend.smsCode(mobile) != null);
        ServerApi.loginWithMobile(mobile, "+86", backend.smsCode(mobile), "test", saving());
        await(() -> mobile.equals(UserSession.getInstance().getMobile()) && UserSession.getInstance().isLoggedIn());
    }
}
