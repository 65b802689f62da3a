/*
 * Shows the mobile number an account is tied to and asks the user to confirm by logging in with
 * WeChat again, or to leave for the home screen. Confirm registers wxAuthCallback on the event bus
 * and starts WeChat login. The returned code is kept in wxAuthCode, exposed through getToken, and
 * the presenter is triggered. onLoginStatus then either finishes the login or forwards the
 * account, password and bind type to MultiMergeActivity under the keys that screen reads. The
 * callback is unregistered before each registration, on every hideLoading, on a status result and
 * on destroy.
 */
package com.seltavia.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.mvp.ListStateView;
import com.seltavia.mvp.LoginViewHelper;
import com.seltavia.mvp.LoginView;
import com.seltavia.mvp.impl.LoginPresenter;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ShareHelper;
import com.seltavia.util.UserSession;
import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MultiMergeOtherActivity extends BaseActivity<ListStateView> implements LoginView, View.OnClickListener {
    private TextView mobileText;
    private ICTCustomButton confirmButton;
    private TextView contactServiceText;
    /**
     * Copied from the "bind_wx_type" bundle int; passed back out both by getLoginType and in the
     * bundle for MultiMergeActivity.
     */
    private int bindWxType;
    private String password;
    private String mobile;
    /**
     * Set only by wxAuthCallback when a non-empty code arrives, so getToken returns null before
     * the first WeChat reply.
     */
    private String wxAuthCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_merge_other;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected ListStateView createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("账号异常页2", "登录"));
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // findViews must run before handleIntent, which writes the number into mobileText.
        findViews();
        handleIntent(getIntent());
        setClickListeners();
        initView();
    }

    private void findViews() {
        ImageView ivPortrait = findViewById(R.id.iv_portrait);
        mobileText = findViewById(R.id.tv_mobile);
        confirmButton = findViewById(R.id.btn_confirm);
        contactServiceText = findViewById(R.id.tv_contact_service);
    }

    private void handleIntent(Intent intent) {
        // Also called from onNewIntent. With no bundle, mobile keeps its previous value and that
        // value is shown again.
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            String portrait = bundle.getString("mobile_user_avaur");
            bindWxType = bundle.getInt("bind_wx_type");
            password = bundle.getString("en_code");
        }
        mobileText.setText(mobile);
    }

    @Override
    public String getAccount() {
        return "";
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getPhone() {
        return mobile;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getToken() {
        return wxAuthCode;
    }

    @Override
    public int getLoginType() {
        return bindWxType;
    }

    @Override
    public void saveLoginInfo(LoginData loginDTO, String token) {
        LoginViewHelper.saveLoginData(this, loginDTO, token);
    }

    @Override
    public void showLoginResult(boolean isSuccess, Login loginDTO) {
    }

    @Override
    public void onLoginStatus(boolean isAccount, Login loginBO) {
        // The callback is removed first, so a later WeChat event cannot re-trigger the presenter
        // from this result.
        EventBus.getInstance().unregister(wxAuthCallback);
        // If checkAccountOk passes, the login completes here. Otherwise the merge screen opens
        // with "account_info", "en_code" and "bind_wx_type", the three keys
        // MultiMergeActivity.handleIntent reads.
        if (loginBO.checkAccountOk()) {
            if (bindWxType == 0) {
                handleLoginSuccess(loginBO);
            } else {
                handleLoginSuccess(loginBO);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("account_info", loginBO);
            bundle.putString("en_code", getPassword());
            bundle.putInt("bind_wx_type", bindWxType);
            startActivityWithBundle(MultiMergeActivity.class, bundle);
        }
    }

    @Override
    public void onLoginFinish(Login loginDTO) {
    }

    @Override
    public void onLoginSuccess(int type, String account, LoginData loginDTO) {
        LoginViewHelper.loginWithResult(this, type, account, loginDTO);
    }

    @Override
    public void showLoginError(int code) {
        LoginViewHelper.onLoginCode(this, code);
    }

    @Override
    public void showCaptcha(String url) {
        CommonDialog.showTipForSysOneBtn(MultiMergeOtherActivity.this, "", url, "我知道了");
    }

    private void setClickListeners() {
        confirmButton.setOnClickListener(this);
        contactServiceText.setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int i = view.getId();
        // Unregistering before registering keeps the callback from being added twice when confirm
        // is tapped repeatedly. When loginWeChat returns false, the spinner is hidden at once, and
        // through the hideLoading override this also detaches the callback.
        if (i == R.id.btn_confirm) {
            EventBus.getInstance().unregister(wxAuthCallback);
            EventBus.getInstance().register(wxAuthCallback);
            showLoading();
            if (!ShareHelper.loginWeChat(this)) {
                hideLoading();
            }
        } else if (i == R.id.tv_contact_service) {
            JumpRouter.jumpHome(MultiMergeOtherActivity.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(wxAuthCallback);
        hideLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(getTitle2() + ">>onNewIntent");
        handleIntent(intent);
    }

    /**
     * Every path that hides the spinner also detaches wxAuthCallback, including the callback's own
     * first step.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        EventBus.getInstance().unregister(wxAuthCallback);
    }

    /**
     * Same session save and analytics login as MultiMergeActivity. In entrance mode 2 it closes
     * this screen and four earlier login screens, MultiMergeActivity included. Every other mode
     * starts MainActivity with NEW_TASK and CLEAR_TASK, which drops the whole current task.
     */
    private void handleLoginSuccess(Login account) {
        UserSession.getInstance().saveLogin(account);
        SensorsDataAPI.sharedInstance().login(account.getUserId()); //保存用户id
        if (UserSession.getInstance().getEntranceMode() == 2) {
            finish();
            ActivityStack.getInstance().finishActivity(MultiMergeActivity.class);
            ActivityStack.getInstance().finishActivity(MultiBindWxActivity.class);
            ActivityStack.getInstance().finishActivity(MultiLoginActivity.class);
            ActivityStack.getInstance().finishActivity(MultipleIdentityLoginActivity.class);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

    /**
     * Listens for the "wx_author" event and detaches itself through hideLoading before anything
     * else. An empty or null code ends there with no presenter call. Otherwise the code is stored
     * for getToken and presenter.onListScrollBottom is called.
     */
    private ParamEvent wxAuthCallback = new ParamEvent<String>("wx_author") {
        @Override
        public void onEvent(String code) {
            hideLoading();
            if (!TextUtils.isEmpty(code)) {
                wxAuthCode = code;
                presenter.onListScrollBottom();
            }
        }
    };
}
