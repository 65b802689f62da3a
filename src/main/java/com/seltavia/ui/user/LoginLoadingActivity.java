package com.seltavia.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seltavia.R;
import com.seltavia.login.AliPhoneAuth;
import com.seltavia.model.login.LoginData;
import com.seltavia.net.api.AccountApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.MainActivity;
import com.seltavia.util.UserSession;

/**
 * The login landing: tries the carrier's one-click login first. A token from it logs in through
 * the backend; when one-click login can't run, or the user picks another way, the choice screen
 * (WeChat, phone, browse first) takes over.
 */
public class LoginLoadingActivity extends AppCompatActivity implements AliPhoneAuth.Callback2 {
    private static final String TAG = "LoginLoadingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_loading);
        AliPhoneAuth auth = AliPhoneAuth.Companion.getInstance();
        auth.setCallback(this);
        auth.loadSdkInfo();
        auth.startLogin(this, false);
    }

    @Override
    public void onLoginToken(String authToken) {
        AccountApi.instance.oneClickLogin(authToken, TAG, new BaseResultCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                if (data == null || data.data == null) {
                    showChoices();
                    return;
                }
                UserSession.getInstance().saveLogin(data.data);
                AliPhoneAuth.Companion.getInstance().releaseAuth();
                Intent intent = new Intent(LoginLoadingActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDealFail(String msg, int code) {
                showChoices();
            }
        });
    }

    @Override
    public void onAction(int action) {
        // 7 is the login press, whose token follows. WeChat (2), browse first (3), cancel (4) and
        // anything unrecognised go to the choice screen, which offers each way in.
        if (action != 7) {
            showChoices();
        }
    }

    @Override
    public void onFallback(boolean fallback) {
        showChoices();
    }

    @Override
    public void onTimeout() {
        // The carrier's first answer ends the wait; that answer follows, and a refusal or a timed-out
        // request (action 1) opens the choices.
    }

    private void showChoices() {
        if (isFinishing()) {
            return;
        }
        AliPhoneAuth.Companion.getInstance().releaseAuth();
        // The bundle (such as the visitor flag) goes on with the user.
        startActivity(new Intent(this, MultipleIdentityLoginActivity.class).putExtras(getIntent()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliPhoneAuth auth = AliPhoneAuth.Companion.getInstance();
        if (auth.getCallback() == this) {
            auth.setCallback(null);
        }
    }
}
