/*
 * Entry login screen that plays a muted, looping intro video and offers WeChat login, phone login,
 * a browse option, a close button and links to the privacy and agreement pages. Entrance mode 2
 * shows the close button and hides the browse button and agreement bar. Other modes show them and
 * can show the contract dialog once the window first gains focus. WeChat login registers
 * wxAuthCallback, stores the returned code for getRegisterCode and calls the presenter.
 * onRegisterStatus then either finishes the login or sends an unbound WeChat user to
 * MultiLoginActivity.
 */
package com.seltavia.ui.user;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.mvp.LoginRetryHelper;
import com.seltavia.mvp.NetworkView;
import com.seltavia.mvp.RegisterView;
import com.seltavia.mvp.impl.AccountBindPresenter;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.ShareHelper;
import com.seltavia.util.UriParser;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.model.home.TipContractModel;
import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.AndroidWebviewActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.videoview.FullScreenVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MultipleIdentityLoginActivity extends BaseActivity<NetworkView> implements RegisterView, View.OnClickListener {
    private FullScreenVideoView videoView;
    private ICTCustomButton wxLoginButton;
    private ICTCustomButton browseButton; //浏览
    private ICTCustomButton phoneLoginButton;   //手机号登录
    private LinearLayout closeLayout;
    private LinearLayout bottomLayout;
    private TextView privacyView;
    private TextView agreementView;
    /**
     * Filled by wxAuthCallback and returned by getRegisterCode; null until a non-empty code
     * arrives.
     */
    private String wxAuthCode;
    /**
     * Has three states. It is null in entrance mode 2, where initView never sets it, so the
     * contract dialog is never shown. It is false when the stored preference is unset or false. It
     * is true when the preference was stored earlier or the dialog was already shown by this
     * activity.
     */
    private Boolean contractTipShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiple_identity_login;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected NetworkView createPresenter() {
        return new AccountBindPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (UserSession.getInstance().getEntranceMode() == 2) {
            DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("登录弹层", "注册"));
        } else {
            DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("APP启动页", "登录"));
        }
    }

    @Override
    protected void initView2() {
        // initView runs right after findViews because it toggles the close button, browse button
        // and agreement bar and reads the contract flag that onWindowFocusChanged checks.
        findViews();
        initView();
        setClickListeners();
        initVideo();
    }

    private void findViews() {
        videoView = findViewById(R.id.video_intro);
        wxLoginButton = findViewById(R.id.btn_wx_login);
        browseButton = findViewById(R.id.btn_browse);
        phoneLoginButton = findViewById(R.id.btn_phone_login);
        closeLayout = findViewById(R.id.layout_close);
        bottomLayout = findViewById(R.id.layout_agreement);
        privacyView = findViewById(R.id.tv_privacy);
        agreementView = findViewById(R.id.tv_agreement);
    }

    private void setClickListeners() {
        wxLoginButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    private void initVideo() {
        // Plays the app_video raw resource through an android.resource URI built from the package
        // name.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.app_video;
        Uri parsedUri = UriParser.parseUri(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // The scale is width over height: for example, 1080 by 1920 gives 0.5625. A zero
                // height would give an infinite or NaN ratio, so in that case the view keeps its
                // current scale.
                if (videoHeight != 0) {
                    videoView.setHeightScale(videoWidth * 1.0F / videoHeight);
                }
                // The video is muted, started and then set to loop, so it repeats for as long as
                // the screen plays it.
                mp.setVolume(0.F, 0.F);
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setVideoPath(parsedUri.toString());
        videoView.start();
    }

    private void showContractTip() {
        // Fetches agreement content and shows the contract dialog either way: with an empty
        // TipContractModel on HTTP failure, or with the parsed model on success. Both branches
        // observe the dialog's LiveData with the same rule.
        ServerApi.loadAgreement(getTitle2(), new StringCallback() {
            @Override
            public void onHttpFail(String msg, int code) {
                TipContractModel contractModel = new TipContractModel();
                LiveData<Integer> liveData = CommonDialog.showContract(MultipleIdentityLoginActivity.this, contractModel);
                if (liveData != null) {
                    liveData.observe(MultipleIdentityLoginActivity.this, new Observer<Integer>() {
                        @Override
                        public void onChanged(@Nullable Integer integer) {
                            //本地缓存合同弹窗状态
                            if (integer == 1) {
                                // A result of 1 ends the process immediately. Any other value
                                // stores tip_has_show_contract as true, so later launches read
                                // true in initView and skip the dialog.
                                System.exit(0);
                            }else {
                                AppPreferences.getInstance().putBoolean("tip_has_show_contract", true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String json) {
                // The JSON body is parsed into TipContractModel; the dialog and observer that
                // follow match the failure branch.
                TipContractModel contractModel = JsonUtils.fromJson2(json, TipContractModel.class);
                LiveData<Integer> liveData = CommonDialog.showContract(MultipleIdentityLoginActivity.this, contractModel);
                if (liveData != null) {
                    liveData.observe(MultipleIdentityLoginActivity.this, new Observer<Integer>() {
                        @Override
                        public void onChanged(@Nullable Integer integer) {
                            //本地缓存合同弹窗状态
                            if (integer == 1) {
                                System.exit(0);
                            }else {
                                AppPreferences.getInstance().putBoolean("tip_has_show_contract", true);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getRegisterCode() {
        return wxAuthCode;
    }

    @Override
    public void onRegisterSuccess(LoginData responseBO) {
        // Passes the Login held inside the returned LoginData to the shared success path.
        handleLoginSuccess(responseBO.data);
    }

    @Override
    public void onRegisterStatus(boolean isBound, Login userAccountInfoDTO) {
        if (isBound) { //该微信已经绑定过用户
            handleLoginSuccess(userAccountInfoDTO);
        } else { //进入微信绑定手机号
            UserSession.getInstance().saveLogin(userAccountInfoDTO); // the bind screen reads its union id and session
            Bundle bundle = new Bundle();
            // MultiLoginActivity opens with login_phone_type 1 and the WeChat union id. Unlike the
            // bound branch, this screen stays open underneath.
            bundle.putInt("login_phone_type", 1);
            bundle.putString("wx_unionid", userAccountInfoDTO.getUnionid());
            startActivityWithBundle(MultiLoginActivity.class, bundle);
        }
    }

    @Override
    public void showRegisterError(String msg) {
        SafeLogger.logInfoMessage(msg);
    }

    @Override
    public void showRegisterResult(boolean result, Login userAccountInfoDTO) {
        // Hands the result and account to LoginRetryHelper with this activity as the context.
        LoginRetryHelper.handleLoginStatus(this,result,userAccountInfoDTO);
    }

    private void handleLoginSuccess(Login account) {
        // Mode 2 simply closes this screen with a fade. Other modes open MainActivity with
        // NEW_TASK only, without the CLEAR_TASK flag the merge screens add, and then close this
        // screen with the same fade.
        UserSession.getInstance().saveLogin(account);
        SensorsDataAPI.sharedInstance().login(account.getUserId()); //保存用户id
        if (UserSession.getInstance().getEntranceMode() == 2) {
            finish();
            overridePendingTransition(R.anim.base_anim_alpha_0_1, R.anim.base_anim_alpha_1_0);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.base_anim_alpha_0_1, R.anim.base_anim_alpha_1_0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is applied after super.onBackPressed, and only in entrance mode 2, matching the
        // close button.
        if (UserSession.getInstance().getEntranceMode() == 2) {
            overridePendingTransition(R.anim.base_anim_alpha_0_1, R.anim.base_anim_alpha_1_0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wx_login:
                // Unregistering first keeps repeated taps from adding the callback twice, and the
                // spinner is hidden at once if loginWeChat returns false. The click is tracked
                // with labels chosen by entrance mode.
                EventBus.getInstance().unregister(wxAuthCallback);
                EventBus.getInstance().register(wxAuthCallback);
                showLoading();
                boolean supportWx = ShareHelper.loginWeChat(this);
                if (!supportWx) {
                    hideLoading();
                }
                if (UserSession.getInstance().getEntranceMode() == 2) {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("登录弹层", "注册", "微信登录"));
                } else {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("APP启动页", "登录", "微信登录"));
                }
                break;
            case R.id.layout_close:
                finish();
                overridePendingTransition(R.anim.base_anim_alpha_0_1, R.anim.base_anim_alpha_1_0);
                break;
            case R.id.btn_browse:
                // The browse button calls presenter.onNetworkFail when a presenter exists. Its
                // tracking uses only the launch-page labels, since this button is hidden in mode
                // 2.
                if (presenter != null) {
                    presenter.onNetworkFail();
                }
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("APP启动页", "登录", "先去看看"));
                break;
            case R.id.btn_phone_login:
                // Opens MultiLoginActivity without extras, unlike the unbound-WeChat path, which
                // passes login_phone_type and wx_unionid.
                startActivityByClass(MultiLoginActivity.class);
                if (UserSession.getInstance().getEntranceMode() == 2) {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("登录弹层", "注册", "手机号登录"));
                } else {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("APP启动页", "登录", "手机号登录"));
                }
                break;
            case R.id.tv_privacy:
                JumpRouter.startWebActivity(this, AndroidWebviewActivity.class, UrlBuilder.getPrivacyUrl());
                break;
            case R.id.tv_agreement:
                JumpRouter.startWebActivity(this, AndroidWebviewActivity.class, UrlBuilder.getAgreementUrl());
                break;
            default:
                break;
        }
        // Runs after every branch, including default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes wxAuthCallback from the bus when the screen is destroyed; this is also called
        // when the callback was never registered.
        EventBus.getInstance().unregister(wxAuthCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the contract dialog at most once per activity instance. The first focus gain while
        // the flag is false sets it to true before the request starts, so later focus changes,
        // including the one after the dialog closes, do not repeat it.
        if (hasFocus && contractTipShown != null && !contractTipShown) {
            contractTipShown = true;
            showContractTip();
        }
    }

    @Override
    public void hideLoading() {
        // As on the merge screen, hiding the spinner always detaches wxAuthCallback, so once the
        // spinner is gone the callback is gone too.
        super.hideLoading();
        EventBus.getInstance().unregister(wxAuthCallback);
    }

    private void initView() {
        // Called from initView2 after findViews; the entrance mode decides which controls are
        // visible.
        if (UserSession.getInstance().getEntranceMode() == 2) {
            closeLayout.setVisibility(View.VISIBLE);
            browseButton.setVisibility(View.GONE);
            // Passes two literal integers as the enter and exit animation resources instead of
            // R.anim names.
            overridePendingTransition(2130771984, 2130771987);
            setViewVisibility(bottomLayout, View.GONE);
        } else {
            closeLayout.setVisibility(View.GONE);
            browseButton.setVisibility(View.VISIBLE);
            setViewVisibility(bottomLayout, View.VISIBLE);
            // Reads the stored flag with false as the default, so a first launch leads to the
            // dialog on first focus.
            contractTipShown = AppPreferences.getInstance().getBooleanOrDefault("tip_has_show_contract", false);
        }
    }

    /**
     * Receives the "wx_author" event. hideLoading removes the callback first, and only a non-empty
     * code is stored and passed on through presenter.onNetworkSuccess.
     */
    private ParamEvent wxAuthCallback = new ParamEvent<String>("wx_author") {
        @Override
        public void onEvent(String code) { //code相当于Token
            hideLoading();
            if (!TextUtils.isEmpty(code)) {
                wxAuthCode = code;
                presenter.onNetworkSuccess();
            }
        }
    };
}
