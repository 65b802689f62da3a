/*
 * Handles the step where a user who signed in by phone links a WeChat account. parseIntent reads
 * the mobile, encoded code, bind type and visitor flag from the "value" bundle. The bind button
 * starts WxAuth, and a returned code is stored in wxCode and handed to the presenter; these values
 * are exposed through the LoginView getters. Results come back as callbacks: showCaptcha and
 * showLoginError open conflict dialogs, and onLoginStatus saves the session. goToMain leaves
 * either by closing back to the previous screen or by restarting MainActivity.
 */
package com.seltavia.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.mvp.ListStateView;
import com.seltavia.mvp.LoginView;
import com.seltavia.mvp.LoginViewHelper;
import com.seltavia.mvp.impl.LoginPresenter;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.UserSession;
import com.seltavia.login.AliPhoneAuth;
import com.seltavia.login.LoginManager;
import com.seltavia.login.WxAuth;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class MultiBindWxActivity extends BaseActivity<ListStateView> implements LoginView, View.OnClickListener {

    private ICTCustomButton bindButton;
    private LinearLayout backLayout;
    private TextView skipText;

    private String mobile;
    private String enCode;
    /**
     * Returned as getLoginType; a value of 1 also hides the skip option in parseIntent and makes
     * goToMain close back instead of restarting the main screen.
     */
    private int bindWxType;
    //绑定是需要
    private String wxCode;
    private boolean loginByVisitor;

    private void bindViews() {
        bindButton = findViewById(R.id.bind_pioneer);
        backLayout = findViewById(R.id.back_prev_multi);
        skipText = findViewById(R.id.tv_skip);
    }

    private void trackBindClick() {
        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("绑定微信",
                "完善账号", "立即绑定"));
    }

    /**
     * When the bundle is missing, the fields keep their earlier values, which matters when
     * onNewIntent calls this again.
     */
    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            enCode = bundle.getString("en_code");
            bindWxType = bundle.getInt("bind_wx_type");
            loginByVisitor = bundle.getBoolean("login_by_visitor");
        }
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        skipText.setOnClickListener(this);


        // Type 1 hides skip, so the user can only bind or go back; any other type lets them skip
        // to the main screen.
        if (bindWxType == 1) {
            setViewVisibility(skipText, View.GONE);
        } else {
            setViewVisibility(skipText, View.VISIBLE);
        }
    }

    private void setListeners() {
        bindButton.setOnClickListener(this);
    }

    @Override
    protected ListStateView createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_bind_wx;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * A null or empty code is ignored and errorCode is not inspected, so a cancelled or failed
     * authorization leaves the screen unchanged.
     */
    private WxAuth.Callback bindListener = new WxAuth.Callback() {
        @Override
        public void onResult(String code, Integer errorCode) {
            if (!TextUtils.isEmpty(code)) {
                wxCode = code;
                presenter.onListScrollBottom();
            }
        }
    };

    /**
     * The session is always saved, but the analytics login is reported only for users that are not
     * special users.
     */
    private void saveLogin(Login data) {
        UserSession.getInstance().saveLogin(data);

        if (!UserSession.getInstance().isSpecialUser()) {
            // 记录登录成功
            SensorsDataAPI.sharedInstance().login(data.getUserId());
        }
    }


    /**
     * Button 2, contact support, goes to jumpHome, and any other result goes through goToMain. The
     * page view is tracked even when no dialog LiveData is returned.
     */
    private void showAlreadyPurchasedDialog() {
        LiveData<Integer> data = CommonDialog.showTipForBusDoubleBtn(this, 3,
                "微信已购课", "亲爱的学员此微信和手机购买相同课程，无法相互绑定，你可以：\n1.暂不绑定，先去学习\n2.若有疑问可咨询客服", "暂不绑定", "联系客服",
                ContextCompat.getColor(this, R.color.color_999999), ContextCompat.getColor(this, R.color.color_FF3333));
        if (data != null) {
            data.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        JumpRouter.jumpHome(MultiBindWxActivity.this);
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("微信已购课",
                                "完善账号", "联系客服"));
                    } else {
                        goToMain();
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("微信已购课",
                                "完善账号", "暂不绑定"));
                    }
                }
            });
        }
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定微信-已购课", "完善账号"));
    }

    /**
     * Button 2 logs out and restarts login with type 0 so the user can sign in with WeChat
     * instead; any other result continues to the main screen.
     */
    private void showBoundElsewhereDialog() {
        LiveData<Integer> visibility = CommonDialog.showTipForBusDoubleBtn(this, 3,
                "微信已被绑定", "亲爱的学员此微信已被其它手机绑定，无法将其绑定当前手机，你可以：\n1.暂不绑定，先去学习\n2.若已用微信买课，请选择切换微信登录", "暂不绑定", "切换微信登录",
                ContextCompat.getColor(this, R.color.color_999999), ContextCompat.getColor(this, R.color.color_FF3333));
        if (visibility != null) {
            visibility.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        LoginManager.Companion.getInstance().logout();
                        LoginManager.Companion.getInstance().startLogin(MultiBindWxActivity.this, 0);
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("微信已被绑",
                                "完善账号", "切换微信登录"));
                    } else {
                        goToMain();
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("微信已被绑",
                                "完善账号", "暂不绑定"));
                    }
                }
            });
        }
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定微信-已被绑", "完善账号"));
    }

    /**
     * Releases the phone auth and its loading state first. Visitors and type 1 send a refresh
     * event, close MultiLoginActivity and this screen, and return to what lies beneath. Other
     * flows clear the task and start MainActivity fresh.
     */
    private void goToMain() {
        AliPhoneAuth.Companion.getInstance().releaseAuthAndCloseLoading();
        if (loginByVisitor || getLoginType() == 1) {
            // 通知主页刷新
            com.idlefish.flutterboost.c_2.n().g().h("com.seltavia/refresh", new HashMap<>());
            ActivityStack.getInstance().finishActivity(MultiLoginActivity.class);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定微信", "完善账号"));
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        parseIntent(getIntent());
        setListeners();
        initView();
    }

    private void initView() {
    }

    @Override
    public String getToken() {
        // Stays null until bindListener receives a non-empty authorization code.
        return wxCode;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getPhone() {
        return mobile;
    }

    @Override
    public int getLoginType() {
        return bindWxType;
    }

    @Override
    public String getPassword() {
        // Returns the encoded value taken from the intent bundle's "en_code" entry.
        return enCode;
    }

    @Override
    public String getAccount() {
        return "";
    }

    /**
     * Reaching this callback means the WeChat account is bound to another phone, so the
     * bound-elsewhere dialog is shown.
     */
    @Override
    public void showCaptcha(String error) {
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定微信-绑定失败提示", "完善账号"));
        showBoundElsewhereDialog();
    }

    @Override
    public void showLoginResult(boolean isLogin, Login data) {

    }

    @Override
    public void showLoginError(int errorCode) {
        // The error code is not inspected; every error shows the already-purchased dialog.
        showAlreadyPurchasedDialog();
    }

    @Override
    public void onLoginFinish(Login data) {

    }

    @Override
    public void onLoginSuccess(int loginType, @Nullable String extraJson, @Nullable LoginData loginData) {
        LoginViewHelper.loginWithResult(this, loginType, extraJson, loginData);
    }

    @Override
    public void saveLoginInfo(@NonNull LoginData loginData, @NonNull String displayPhone) {
        LoginViewHelper.saveLoginData(this, loginData, displayPhone);
    }

    /**
     * Only a successful result with a user is saved and leaves this screen.
     */
    @Override
    public void onLoginStatus(boolean success, @Nullable Login loginUser) {
        // A failed result or a missing user keeps the user on this screen.
        if (!success || loginUser == null) {
            return;
        }
        saveLogin(loginUser);
        goToMain();
    }

    @Override
    public void onBackPressed() {
        // Back closes only this activity, unlike skip, which goes through goToMain.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_prev_multi:
                finish();
                break;
            case R.id.bind_pioneer:
                WxAuth.Companion.getInstance().startLogin(bindListener);
                trackBindClick();
                break;
            case R.id.tv_skip:
                goToMain();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(getTitle2() + ">>onNewIntent");
        // Re-reads the new intent into the fields; getIntent() still returns the original because
        // setIntent is not called.
        parseIntent(intent);
    }
}
