/*
 * Drives one phone-number screen in three scenes, chosen by the integer "login_phone_type" in the
 * "value" bundle: phone login, binding a phone to a WeChat account, and rebinding to a new phone.
 * applyIntent sets the scene's layout and labels, and the TextWatchers copy the typed phone and
 * SMS code into fields. LoginPresenter reads those fields back through the LoginView getters and
 * answers through the show/on callbacks, which save the session and leave through goToNextPage or
 * show a dialog. A country-code event and two one-shot flags shape the analytics events sent along
 * the way.
 */
package com.seltavia.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.base.MessageCallback;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.mvp.ListStateView;
import com.seltavia.mvp.LoginView;
import com.seltavia.mvp.impl.LoginPresenter;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.AndroidWebviewActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.CaptchaManager;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.KeyboardUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PhoneFormatter;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.login.WxAuth;
import com.seltavia.login.AliPhoneAuth;
import com.seltavia.login.LoginManager;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.widget.AbstractCountDownBtn;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.idlefish.flutterboost.c_2;
import com.netease.nis.captcha.Captcha;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Multi-scenario phone login Activity.
 * 支持手机号登录(type=LOGIN)、微信绑定手机(type=BIND)、换绑手机(type=REBIND-NEW)三种场景。
 */
public class MultiLoginActivity extends BaseActivity<ListStateView> implements LoginView, View.OnClickListener {

    /**
     * applyIntent, smsTypeOf and loadData treat any value other than 0 or 2 as the bind scene,
     * while goToNextPage tests for 3 explicitly.
     */
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_REBIND = 2;
    private static final int TYPE_BIND = 3;

    private LinearLayout backLayout;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout phoneEncodeLayout;
    private TextView countryCodeText;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText codeEdit;
    private AbstractCountDownBtn countDownButton;
    private ICTCustomButton submitButton;
    private View phoneUnderline;
    private View codeUnderline;
    private TextView helpText;
    private LinearLayout rebindLayout;
    private LinearLayout codeLayout;
    private TextView userAgreementText;
    private TextView privacyPolicyText;

    private FrameLayout containerLayout;
    private LinearLayout visitorLayout;
    private CheckBox agreementCheckBox;
    private LinearLayout wechatLoginLayout;
    private LinearLayout previewLayout;
    private TextView skipText;

    /**
     * Starts as the saved "phone_encode_select" preference (default "+86") and is replaced by
     * phoneEncodeListener; getPassword returns it, so it is sent as "enCode" and "en_code".
     */
    private String countryCode;
    private String phoneNumber;
    private String smsCode;
    /**
     * Set only by weChatCallback to the non-empty code it receives, and handed to the presenter
     * through getToken.
     */
    private String captchaToken;
    /**
     * Stays 0 (TYPE_PHONE) when no bundle has arrived; a later intent without a bundle keeps the
     * previous scene.
     */
    private int loginType;
    /**
     * Read from UserSession's WeChat union id on every intent that carries a bundle, and returned
     * by getCountryCode.
     */
    private String mobileToken;
    /**
     * In the phone scene, true shows the back button and hides the visitor block; in goToNextPage,
     * true makes the screen just finish instead of opening MainActivity.
     */
    private boolean loginByVisitor;
    /** 是否尚未记录过手机号输入（首 4 位触发一次） */
    private boolean phoneHintPending = true;
    /** 是否尚未记录过验证码输入（首 4 位触发一次；验证码发送成功后重置） */
    private boolean codeHintPending = false;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_login;
    }

    @Override
    protected void loadData() {
        // Sends one page-view event per scene; the else branch covers every type other than 0 and
        // 2.
        super.loadData();
        if (loginType == TYPE_PHONE) {
            DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("手机登录", "登录"));
        } else if (loginType == TYPE_REBIND) {
            DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("更换手机号", "我的账户"));
        } else {
            DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定手机", "完善账号"));
        }
    }

    @Override
    protected void initView2() {
        // Views must be looked up before listeners are bound, and the event listener is registered
        // before applyIntent so a country-code change is not missed.
        initStatusBar();
        initViews();
        bindListeners();
        EventBus.getInstance().register(phoneEncodeListener);
        applyIntent(getIntent());
    }

    private void initViews() {
        backLayout = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.tv_top_title);
        subtitleText = findViewById(R.id.tv_sub_title);
        phoneEncodeLayout = findViewById(R.id.ll_select_prefix);
        countryCodeText = findViewById(R.id.tv_prefix_value);
        phoneEdit = findViewById(R.id.et_phone_num);
        codeEdit = findViewById(R.id.et_code);
        countDownButton = findViewById(R.id.btn_sms_code);
        submitButton = findViewById(R.id.mainActionButton);
        phoneUnderline = findViewById(R.id.phone_devider_line);
        codeUnderline = findViewById(R.id.code_devider_line);
        helpText = findViewById(R.id.tv_help_title);
        rebindLayout = findViewById(R.id.layout_rebind_step);
        codeLayout = findViewById(R.id.ll_sms_code);
        userAgreementText = findViewById(R.id.user_agreement);
        privacyPolicyText = findViewById(R.id.privacy_policy);

        containerLayout = findViewById(R.id.multi_bind_layout);
        visitorLayout = findViewById(R.id.layout_visitor_root);
        wechatLoginLayout = findViewById(R.id.ll_wx_main_login);
        previewLayout = findViewById(R.id.ll_preview);
        // This id comes from com.sobot.chat.R, not from the app's own R class.
        agreementCheckBox = findViewById(com.sobot.chat.R.id.checkbox);
        skipText = findViewById(R.id.tv_skip);
    }

    private void bindListeners() {
        // The agreement box starts unticked, so the phone login, WeChat and preview actions stay
        // blocked until the user ticks it.
        agreementCheckBox.setChecked(false);
        phoneEncodeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Runs before any text exists; both fields are still null, TextUtils.isEmpty(null) is
        // true, and the button starts unclickable.
        updateSubmitState();
        backLayout.setOnClickListener(this);
        helpText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        skipText.setOnClickListener(this);

        phoneUnderline.setSelected(false);
        codeUnderline.setSelected(false);
        // Uses the same key as the event phoneEncodeListener listens for, so the saved choice and
        // live updates agree.
        countryCode = AppPreferences.getInstance().getStringOrDefault("phone_encode_select", "+86");
        countryCodeText.setText(countryCode);

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneUnderline.setSelected(hasFocus);
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                codeUnderline.setSelected(hasFocus);
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text with no trimming or format check; submit state is recomputed
                // before the one-shot tracking runs.
                phoneNumber = s.toString();
                updateSubmitState();
                trackPhoneInput(phoneNumber);
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString();
                updateSubmitState();
                trackCodeInput(smsCode);
            }
        });
    }

    private void applyIntent(Intent intent) {
        // All scene arguments come from a Bundle stored under "value"; the soft keyboard is asked
        // for before the scene is applied.
        Bundle args = intent.getBundleExtra("value");
        DeviceUtils.showSoftInput(this, phoneEdit);
        if (args != null) {
            loginType = args.getInt("login_phone_type", TYPE_PHONE);
            mobileToken = UserSession.getInstance().getWxUnionId();
            loginByVisitor = args.getBoolean("login_by_visitor");
        }
        // 切换登录类型时重置埋点标记，保证本页首次输入手机号/验证码的事件能够触发
        phoneHintPending = true;
        // Code-input tracking stays disarmed until an SMS send finishes, because requestSmsCode's
        // onDismiss sets this to true.
        codeHintPending = false;

        // Each branch sets every toggled view, so switching scenes through onNewIntent leaves no
        // view from the previous scene visible.
        if (loginType == TYPE_PHONE) {
            titleText.setText("手机号登录");
            submitButton.setText("同意协议并登录");
            // INVISIBLE in the else branch hides the back button but keeps its space in the
            // layout, unlike GONE.
            if (loginByVisitor) {
                setViewVisibility(backLayout, View.VISIBLE);
                setViewVisibility(visitorLayout, View.GONE);
            } else {
                setViewVisibility(backLayout, View.INVISIBLE);
                setViewVisibility(visitorLayout, View.VISIBLE);
            }
            setViewVisibility(containerLayout, View.VISIBLE);
            setViewVisibility(subtitleText, View.GONE);
            setViewVisibility(rebindLayout, View.GONE);
            setViewVisibility(codeLayout, View.VISIBLE);
            setViewVisibility(skipText, View.GONE);
        } else if (loginType == TYPE_REBIND) {
            // The rebind scene hides the SMS-code row and the login container and shows the rebind
            // step block with a subtitle.
            titleText.setText("换绑手机号");
            subtitleText.setText("请验证新的手机号");
            containerLayout.setVisibility(View.GONE);
            submitButton.setText("确定换绑");
            setViewVisibility(rebindLayout, View.VISIBLE);
            setViewVisibility(backLayout, View.VISIBLE);
            setViewVisibility(containerLayout, View.GONE);
            setViewVisibility(subtitleText, View.VISIBLE);
            setViewVisibility(rebindLayout, View.VISIBLE);
            setViewVisibility(codeLayout, View.GONE);
            setViewVisibility(skipText, View.GONE);
        } else {
            // Any other type is the bind scene, and it alone shows the skip link, which calls
            // goToNextPage.
            titleText.setText("绑定手机，避免课程丢失");
            submitButton.setText("立即绑定");
            setViewVisibility(backLayout, View.VISIBLE);
            setViewVisibility(containerLayout, View.GONE);
            setViewVisibility(subtitleText, View.GONE);
            setViewVisibility(rebindLayout, View.GONE);
            setViewVisibility(codeLayout, View.GONE);
            setViewVisibility(skipText, View.VISIBLE);
        }

        // The default label contains "发送验证码"; trackCountDownClick relies on this text to tell a
        // first request from a resend, whose labels do not contain it.
        countDownButton.setDefaultTextColor("发送验证码", R.color.color_2078FF);
        countDownButton.setCountDownTextColor("重新发送 (%sS)", R.color.text_countdown_grey);
        countDownButton.setFinishTextColor("重新发送", R.color.color_2078FF);
        countDownButton.setOnRequestCode(new AbstractCountDownBtn.OnRequestCode() {
            @Override
            public void onRequestCode() {
                // Only emptiness is checked; for example "12" still requests a code, while "" just
                // logs a message and returns without starting the timer.
                if (TextUtils.isEmpty(phoneNumber)) {
                    SafeLogger.logInfoMessage("请输入正确手机号");
                    return;
                }
                requestSmsCode();
                // The label is read right after requestSmsCode is called, so it reflects the
                // button's state at the moment of the tap.
                trackCountDownClick(countDownButton.getText().toString());
            }
        });
    }

    /**
     * Maps the scene to the smsType request value, e.g. 0 gives "LOGIN", 2 gives "REBIND-NEW", and
     * 3 or any other value gives "BIND".
     */
    private String smsTypeOf(int type) {
        if (type == TYPE_PHONE) {
            return "LOGIN";
        }
        if (type == TYPE_REBIND) {
            return "REBIND-NEW";
        }
        return "BIND";
    }

    @Override
    protected ListStateView createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLoginType() {
        // Always 0, whatever the loginType field holds.
        return 0;
    }

    @Override
    public String getAccount() {
        // Returns the typed SMS code.
        return smsCode;
    }

    @Override
    public String getPassword() {
        // Returns the selected country code, e.g. "+86".
        return countryCode;
    }

    @Override
    public String getPhone() {
        // Returns the raw phone text, or null before anything is typed.
        return phoneNumber;
    }

    @Override
    public String getToken() {
        // Null until a WeChat callback delivers a non-empty code.
        return captchaToken;
    }

    @Override
    public String getCountryCode() {
        // Returns the WeChat union id copied in applyIntent, or null when no bundle has arrived.
        return mobileToken;
    }

    @Override
    public void showLoginResult(boolean isBound, Login login) {
        // The session is saved before branching, so both the WeChat bind step and the next page
        // see the logged-in user.
        saveLogin(login);
        if (loginType == TYPE_PHONE) {
            if (isBound) {
                goToNextPage();
            } else {
                // In the phone scene, an account that is not yet bound starts the WeChat bind flow
                // with the phone, the country code and the visitor flag; other scenes move
                // straight on.
                Bundle bundle = new Bundle();
                bundle.putString("mobile", getPhone());
                bundle.putString("en_code", getPassword());
                bundle.putBoolean("login_by_visitor", loginByVisitor);
                LoginManager.Companion.getInstance().startBindWx(this, 0, bundle);
            }
        } else {
            goToNextPage();
        }
    }

    @Override
    public void showCaptcha(String message) {
        // The message is ignored; this path logs a page view and offers the phone-taken dialog.
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定手机-绑定失败提示", "完善账号"));
        showPhoneTakenDialog();
    }

    @Override
    public void saveLoginInfo(LoginData loginData, String unionId) {
        // A null result or null data does nothing, leaving the user on this screen.
        if (loginData != null && loginData.data != null) {
            saveLogin(loginData.data);
            goToNextPage();
        }
    }

    @Override
    public void onLoginSuccess(int errorCode, String errorMessage, LoginData loginData) {
        // A non-null loginData counts as success whatever errorCode holds; the toast shows, then
        // after 500 ms on the UI thread the refresh call runs and the screen finishes.
        if (loginData != null) {
            ToastUtil.showLongToast("手机号换绑成功");
            saveLogin(loginData.data);
            submitButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    c_2.n().g()
                            .h("com.seltavia/refresh", new HashMap<>());
                    finish();
                }
            }, 500);
        } else if (errorCode == 1078) {
            ToastUtil.showLongToast("要换绑的手机号和原手机号一致");
        } else {
            String msg = errorMessage;
            if (errorCode == 1080) {
                // For example, code 1080 with a phone such as 13812345678 formats the text with
                // PhoneFormatter.mask's result in place of %s.
                msg = String.format("你想换绑的手机%s已被注册为账号，无法将此手机换绑至当前账号~", getMaskedPhone());
            } else if (errorCode == 1079) {
                msg = String.format("你想换绑的手机%s已被其它账号绑定，无法将此手机换绑至当前账号~", getMaskedPhone());
            }
            CommonDialog.showTipForSysOneBtn(this, "换绑手机失败", msg, "我知道了");
        }
    }

    @Override
    public void onLoginFinish(Login login) {
    }

    @Override
    public void onLoginStatus(boolean isBound, Login login) {
        // Saves the session, then either leaves or, when unbound, opens the multi-login flow with
        // type 1 and the union id of this login.
        saveLogin(login);
        if (isBound) {
            goToNextPage();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("wx_unionid", login.getUnionid());
            bundle.putBoolean("login_by_visitor", loginByVisitor);
            LoginManager.Companion.getInstance().startMultiLogin(this, 1, bundle);
        }
    }

    private void saveLogin(Login login) {
        // The session is stored first; the analytics login with the user id is skipped for special
        // users, and the contract-click preference is then set to true.
        UserSession.getInstance().saveLogin(login);
        if (!UserSession.getInstance().isSpecialUser()) {
            SensorsDataAPI.sharedInstance().login(login.getUserId());
        }
        AppPreferences.getInstance().putBoolean("login_has_click_contract", true);
    }

    private void showPhoneBoundDialog() {
        LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(this, 3, "手机已购课",
                "亲爱的学员此手机和微信购买相同课程，无法相互绑定，你可以：\n1.暂不绑定，先去学习\n2.若有疑问可咨询客服",
                "暂不绑定", "联系客服", ContextCompat.getColor(this, R.color.color_121314),
                ContextCompat.getColor(this, R.color.colorPrimary));
        if (liveData != null) {
            liveData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer which) {
                    // which 2 opens home (tracked as the customer-service button); any other value
                    // continues to the next page (tracked as "not now").
                    if (which == 2) {
                        JumpRouter.jumpHome(MultiLoginActivity.this);
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机已购课", "完善账号", "联系客服"));
                    } else {
                        goToNextPage();
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机已购课", "完善账号", "暂不绑定"));
                    }
                }
            });
        }
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定手机-已购课", "完善账号"));
    }

    private void showPhoneTakenDialog() {
        LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(this, 3, "手机已被绑",
                "亲爱的学员此手机已被绑定，无法将其绑定当前微信，你可以：\n1.暂不绑定，先去学习\n2.若已用手机买课，请选择切换手机登录", "暂不绑定", "切换手机登录", ContextCompat.getColor(this, R.color.color_121314), ContextCompat.getColor(this, R.color.colorPrimary));
        if (liveData != null) {
            liveData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer which) {
                    // which 2 logs out and restarts the login flow; any other value continues to
                    // the next page.
                    if (which == 2) {
                        LoginManager.Companion.getInstance().logout();
                        LoginManager.Companion.getInstance().startLogin(MultiLoginActivity.this, 0);
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机已被绑", "完善账号", "切换手机登录"));
                    } else {
                        goToNextPage();
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机已被绑", "完善账号", "暂不绑定"));
                    }
                }
            });
        }
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("绑定手机-已被绑", "完善账号"));
    }

    private void requestSmsCode() {
        // The request carries the raw phone, the country code as "enCode" and the scene's smsType.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", getPhone());
        params.put("enCode", getPassword());
        params.put("smsType", smsTypeOf(loginType));
        CaptchaManager.getInstance().sendSmsCode(
                this, false, params, getTitle2(),
                new MessageCallback() {
                    @Override
                    public void showMessage(String message) {
                        // The callbacks may run off the UI thread, so each one hops to it before
                        // touching views or state.
                        MultiLoginActivity.this.runOnUiThread(() -> SafeLogger.logInfoMessage(message));
                    }

                    @Override
                    public void onDismiss() {
                        // The countdown starts only after the captcha/SMS step finishes; code
                        // tracking is re-armed so the next typed code is logged once, and focus
                        // moves to the code field.
                        MultiLoginActivity.this.runOnUiThread(() -> {
                            countDownButton.startTimer();
                            codeHintPending = true;
                            KeyboardUtil.INSTANCE.showKeyboard(codeEdit);
                        });
                    }
                }
        );
    }

    private void goToNextPage() {
        // The phone auth is released before leaving on either path.
        AliPhoneAuth.Companion.getInstance().releaseAuth();
        // Visitor logins and the bind and rebind scenes run the refresh call and finish back to
        // the caller; a plain phone login instead restarts the task at MainActivity, clearing the
        // back stack.
        if (loginByVisitor || loginType == TYPE_BIND || loginType == TYPE_REBIND) {
            c_2.n().g()
                    .h("com.seltavia/refresh", new HashMap<>());
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void updateSubmitState() {
        // Only clickability is switched; the button's enabled state and look are left as they are.
        boolean hasPhone = !TextUtils.isEmpty(phoneNumber);
        boolean hasCode = !TextUtils.isEmpty(smsCode);
        if (hasPhone && hasCode) {
            submitButton.setClickable(true);
        } else {
            submitButton.setClickable(false);
        }
    }

    private String getMaskedPhone() {
        // Masks the raw phone from getPhone for the rebind failure messages.
        return PhoneFormatter.mask(getPhone());
    }

    @Override
    public void showLoginError(int errorCode) {
        showPhoneBoundDialog();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_select_prefix:
                JumpRouter.startNewTaskActivity(this, PhoneEncodeActivity.class);
                break;
            case R.id.mainActionButton:
                // Only the phone scene requires the agreement box for submit; the rebind scene and
                // the other scenes call the presenter at once.
                if (loginType == TYPE_PHONE) {
                    if (!agreementCheckBox.isChecked()) {
                        ToastUtil.showLongToast("请勾选同意用户服务协议和隐私政策");
                        TrackingEvents.INSTANCE.trackLoginClick("手机登录");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Early returns skip the shared trackViewOnClick at the end, so each one
                        // records the click itself.
                        return;
                    }
                    presenter.onListSelect();
                } else if (loginType == TYPE_REBIND) {
                    presenter.onListEnd();
                } else {
                    presenter.onListStart();
                }
                // Sends the submit event after the presenter call, whatever its outcome.
                trackSubmitClick();
                break;
            case R.id.tv_help_title:
                JumpRouter.jumpHome(this);
                break;
            case R.id.tv_skip:
                goToNextPage();
                break;
            case R.id.user_agreement:
                JumpRouter.startWebActivity(this, AndroidWebviewActivity.class, UrlBuilder.getAgreementUrl());
                break;
            case R.id.privacy_policy:
                JumpRouter.startWebActivity(this, AndroidWebviewActivity.class, UrlBuilder.getPrivacyUrl());
                break;
            case R.id.ll_wx_main_login:
                // WeChat login and the preview action both need the agreement box ticked, just
                // like phone login.
                if (!agreementCheckBox.isChecked()) {
                    ToastUtil.showLongToast("请勾选同意用户服务协议和隐私政策");
                    TrackingEvents.INSTANCE.trackLoginClick("手机登录");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                WxAuth.Companion.getInstance().startLogin(weChatCallback);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "微信"));
                break;
            case R.id.ll_preview:
                if (!agreementCheckBox.isChecked()) {
                    ToastUtil.showLongToast("请勾选同意用户服务协议和隐私政策");
                    TrackingEvents.INSTANCE.trackLoginClick("手机登录");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                presenter.onListShow();
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "先看看"));
                break;
            default:
                break;
        }
        // Reached by every branch that does not return early, including default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private WxAuth.Callback weChatCallback = new WxAuth.Callback() {
        @Override
        public void onResult(String code, Integer errorCode) {
            // An empty or null code is ignored and errorCode is not examined; otherwise the code
            // is stored for getToken before the presenter runs.
            if (!TextUtils.isEmpty(code)) {
                captchaToken = code;
                presenter.onListRefresh();
            }
        }
    };

    /**
     * Listens on the same name as the saved preference key; it updates both the field used in
     * requests and the label shown.
     */
    private ParamEvent<String> phoneEncodeListener = new ParamEvent<String>("phone_encode_select") {
        @Override
        public void onEvent(String sender) {
            countryCode = sender;
            countryCodeText.setText(sender);
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, and the event listener is removed
        // afterwards so it stops updating this screen.
        countDownButton.cancleTimer();
        super.onDestroy();
        EventBus.getInstance().unregister(phoneEncodeListener);
        Captcha.getInstance().destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clearing both fields fires the TextWatchers, which set phoneNumber and smsCode to "" and
        // make submit unclickable; applyIntent runs last so its reset tracking flags are not
        // consumed by the clearing.
        super.onNewIntent(intent);
        LogUtil.debug(getTitle2() + ">>onNewIntent");
        if (countDownButton != null) {
            countDownButton.cancleTimer();
        }
        if (phoneEdit != null) {
            phoneEdit.setText("");
        }
        if (codeEdit != null) {
            codeEdit.setText("");
        }
        applyIntent(intent);
    }

    // ==================== 埋点方法 ====================

    /**
     * 手机号输入埋点 —— 仅手机登录和绑定手机场景各记录一次；
     * 换绑场景(TYPE_REBIND)不上报。
     */
    private void trackPhoneInput(String phone) {
        // 换绑：不做任何处理
        if (loginType == TYPE_REBIND) {
            // The rebind scene never logs phone input.
            return;
        }
        // Once the event is sent this returns until applyIntent re-arms the flag.
        if (!phoneHintPending) {
            return;
        }
        // Fires at the fourth character: typing "1", "13", "138" returns here, and "1380" goes on
        // to log one event.
        if (TextUtils.isEmpty(phone) || phone.length() < 4) {
            return;
        }
        // Cleared before sending, so later edits, even going back to fewer than four characters
        // and retyping, send nothing more.
        phoneHintPending = false;
        // TYPE_PHONE -> 手机登录；其他类型 -> 绑定手机
        Map<String, String> params = loginType == TYPE_PHONE
                ? DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "输入手机号")
                : DataTrackUtil.buildNormalButtonParams("绑定手机", "完善账号", "输入手机号");
        DataTrackUtil.trackButtonClick(params);
    }

    /**
     * 验证码输入埋点 —— 仅手机登录和绑定手机场景各记录一次；
     * 换绑场景(TYPE_REBIND)不上报。每次验证码发送成功后重置，以便再次记录新验证码输入。
     */
    private void trackCodeInput(String code) {
        // 换绑：不做任何处理
        if (loginType == TYPE_REBIND) {
            // The rebind scene never logs code input.
            return;
        }
        // False until an SMS send finishes in onDismiss, so typing a code before any send logs
        // nothing.
        if (!codeHintPending) {
            return;
        }
        // A four-character code, e.g. "1234", is the first length that gets past this check.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            return;
        }
        codeHintPending = false;
        // TYPE_PHONE -> 手机登录；其他类型 -> 绑定手机
        Map<String, String> params = loginType == TYPE_PHONE
                ? DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "输入验证码")
                : DataTrackUtil.buildNormalButtonParams("绑定手机", "完善账号", "输入验证码");
        DataTrackUtil.trackButtonClick(params);
    }

    /**
     * 点击「登录」/「确定更换」/「立即绑定」埋点。
     */
    private void trackSubmitClick() {
        Map<String, String> params;
        // Chosen per scene; any type other than 0 and 2 logs as the bind button.
        if (loginType == TYPE_PHONE) {
            // TYPE_PHONE -> 手机登录
            params = DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "登录");
        } else if (loginType == TYPE_REBIND) {
            // TYPE_REBIND -> 更换手机
            params = DataTrackUtil.buildNormalButtonParams("更换手机号", "我的账户", "确定更换");
        } else {
            // 其他类型 -> 绑定手机
            params = DataTrackUtil.buildNormalButtonParams("绑定手机", "完善账号", "立即绑定");
        }
        DataTrackUtil.trackButtonClick(params);
    }

    /**
     * 点击获取/重新获取验证码埋点 —— 换绑场景(TYPE_REBIND)不上报。
     */
    private void trackCountDownClick(String btnText) {
        // 换绑：不做任何处理
        if (loginType == TYPE_REBIND) {
            return;
        }
        // An empty label sends nothing.
        if (TextUtils.isEmpty(btnText)) {
            return;
        }
        Map<String, String> params;
        if (loginType == TYPE_PHONE) {
            // TYPE_PHONE -> 手机登录
            params = btnText.contains("发送验证码")
                    ? DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "获取验证码")
                    : DataTrackUtil.buildNormalButtonParams("手机登录", "登录", "重新获取");
        } else {
            // 其他类型 -> 绑定手机
            params = btnText.contains("发送验证码")
                    ? DataTrackUtil.buildNormalButtonParams("绑定手机", "完善账号", "获取验证码")
                    : DataTrackUtil.buildNormalButtonParams("绑定手机", "完善账号", "重新获取");
        }
        DataTrackUtil.trackButtonClick(params);
    }
}
