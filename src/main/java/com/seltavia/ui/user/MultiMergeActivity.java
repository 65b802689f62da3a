/*
 * Shows the two accounts found for one user, one created by mobile and one by WeChat, together
 * with their merged subject titles, and lets the user confirm the merge or leave for the home
 * screen. handleIntent reads the account bundle that MultiMergeOtherActivity builds and fills the
 * list adapter. The LoginView getters then give the presenter the password, the two user ids and
 * the bind type from that same state. When the presenter reports a finished login,
 * handleLoginSuccess stores the session and then either closes the login screens still on the
 * stack or restarts MainActivity in a fresh task.
 */
package com.seltavia.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.account.AccountMergeAdapter;
import com.seltavia.mvp.ListStateView;
import com.seltavia.mvp.LoginViewHelper;
import com.seltavia.mvp.LoginView;
import com.seltavia.mvp.impl.LoginPresenter;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.login.AccountInfo;
import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MultiMergeActivity extends BaseActivity<ListStateView> implements LoginView, View.OnClickListener {
    private RecyclerView recyclerView;
    private AccountMergeAdapter mergeAdapter;
    private ICTCustomButton mergeButton;    // 合并
    private ICTCustomButton contactServiceButton;
    /**
     * Set by handleIntent. getPhone and getCountryCode dereference it, so they only work once it
     * is non-null.
     */
    private Login accountDTO;   //账户信息
    /**
     * Read from the "bind_wx_type" bundle int, which is 0 when the key is absent, and returned
     * unchanged by getLoginType.
     */
    private int bindWXType; //是否是绑定微信登录
    /**
     * The "en_code" string forwarded by the previous screen, returned as-is by getPassword.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_merge;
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
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("账号合并", "完善账号"));
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        findViews();
        initRecyclerView();
        handleIntent(getIntent());
        setClickListeners();
        initView();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.rv_account_merge);
        mergeButton = findViewById(R.id.btn_confirm);
        contactServiceButton = findViewById(R.id.btn_contact_service);
    }

    private void showMergeChoice(boolean isMerge) {
        // Only records which of the two buttons was chosen, by its label; the action itself runs
        // in onClick just before this call.
        String btnName = isMerge ? "是，继续绑定合并课程" : "否，联系客服寻求帮助";
        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("账号合并", "完善账号", btnName));
    }

    private void handleIntent(Intent intent) {
        // Called on creation and again from onNewIntent. If a new intent carries no "value"
        // bundle, the fields keep their earlier values and the list is rebuilt from them. With no
        // account at all, the activity finishes instead.
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            accountDTO = (Login) bundle.getSerializable("account_info");
            bindWXType = bundle.getInt("bind_wx_type");
            password = bundle.getString("en_code");
        }

        // Without an account there is nothing to list, and getPhone and getCountryCode would fail,
        // so the screen logs a message and closes.
        if (accountDTO == null) {
            SafeLogger.logInfoMessage("数据异常，请重试");
            finish();
            return;
        }
        // The adapter gets exactly three entries in this order: the mobile-created account, the
        // WeChat-created account, and a new AccountInfo whose only set field is the merged subject
        // title list.
        List<AccountInfo> subjectList = new ArrayList<>();
        AccountInfo mergeSubjectInfo = new AccountInfo();
        mergeSubjectInfo.setSubjectTitleList(accountDTO.getMergeSubjectTileList());
        subjectList.add(accountDTO.accountCreateByMobile);
        subjectList.add(accountDTO.accountCreateByWX);
        subjectList.add(mergeSubjectInfo);
        mergeAdapter.setNewData(subjectList);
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
        // Supplies the mobile-created account's user id through the phone slot of LoginView.
        return accountDTO.getAccountCreateByMobile().getUserId();
    }

    @Override
    public String getCountryCode() {
        // Supplies the WeChat-created account's user id through the country-code slot, so the
        // presenter receives both ids through these two getters.
        return accountDTO.getAccountCreateByWX().getUserId();
    }

    @Override
    public int getLoginType() {
        return bindWXType;
    }

    @Override
    public void onLoginFinish(Login loginDTO) {
        // The presenter's completion callback; all navigation after login runs through
        // handleLoginSuccess.
        handleLoginSuccess(loginDTO);
    }

    @Override
    public void saveLoginInfo(LoginData loginDTO, String token) {
        LoginViewHelper.saveLoginData(this, loginDTO, token);
    }

    /**
     * No-op on this screen, like onLoginStatus and showCaptcha below.
     */
    @Override
    public void showLoginResult(boolean isSuccess, Login loginDTO) {
    }

    @Override
    public void onLoginStatus(boolean isBindEd, Login loginDTO) {
    }

    @Override
    public void showLoginError(int code) {
        LoginViewHelper.onLoginCode(this, code);
    }

    @Override
    public void showCaptcha(String url) {
    }

    @Override
    public void onLoginSuccess(int type, String account, LoginData loginDTO) {
        LoginViewHelper.loginWithResult(this, type, account, loginDTO);
    }

    @Override
    public String getToken() {
        return "";
    }

    private void setClickListeners() {
        mergeButton.setOnClickListener(this);
        contactServiceButton.setOnClickListener(this);
    }

    private void initView() {
        setNavigateTitleAndBack("账号合并", true);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mergeAdapter = new AccountMergeAdapter();
        recyclerView.setAdapter(mergeAdapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The confirm button hands off to the presenter through onListScrollTop, and the contact
        // button jumps home. Each branch then records the choice; any other id skips straight to
        // the auto-track call.
        switch (view.getId()) {
            case R.id.btn_confirm: //合并
                presenter.onListScrollTop();
                showMergeChoice(true);
                break;
            case R.id.btn_contact_service:
                JumpRouter.jumpHome(MultiMergeActivity.this);
                showMergeChoice(false);
                break;
        }
        // Runs for every click after the switch, whether or not an id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Rebuilds the list from the new intent when this activity is brought back rather than
        // recreated.
        super.onNewIntent(intent);
        LogUtil.debug(getTitle2() + ">>onNewIntent");
        handleIntent(intent);
    }

    private void handleLoginSuccess(Login account) {
        // Saves the account in UserSession and logs its user id into Sensors analytics before
        // choosing where to go.
        UserSession.getInstance().saveLogin(account);
        SensorsDataAPI.sharedInstance().login(account.getUserId()); //保存用户id
        // In entrance mode 2, this screen closes and ActivityStack also finishes the bind,
        // phone-login and identity login screens.
        if (UserSession.getInstance().getEntranceMode() == 2) {
            finish();
            ActivityStack.getInstance().finishActivity(MultiBindWxActivity.class);
            ActivityStack.getInstance().finishActivity(MultiLoginActivity.class);
            ActivityStack.getInstance().finishActivity(MultipleIdentityLoginActivity.class);
        } else if (UserSession.getInstance().getEntranceMode() == 3) {
            // In mode 3, a user type of 2 gets the same stack-closing exit, minus
            // MultiBindWxActivity. Any other user type gets a fresh MainActivity.
            if (UserSession.getInstance().getUserType2() == 2) {
                finish();
                ActivityStack.getInstance().finishActivity(MultiLoginActivity.class);
                ActivityStack.getInstance().finishActivity(MultipleIdentityLoginActivity.class);
            } else {
                Intent i = new Intent(this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } else {
            // In any other mode, NEW_TASK together with CLEAR_TASK discards the whole current
            // task, so back from MainActivity cannot return to the login or merge screens.
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

}
