/*
 * Verifies the account's current mobile number by SMS before it can be rebound. Opening the screen
 * immediately asks CaptchaManager to send a code of type REBIND-OLD. When that flow's dialog is
 * dismissed, the resend button's countdown starts and the keyboard opens on the code input. The
 * input reports every change through VerificationListener, which stores the text and sets whether
 * the confirm button can be clicked. Confirming sends the stored code to
 * AccountApi.verifyRebindSms: success starts multi-login mode 2 and finishes, and failure shows an
 * error under the input. onDestroy cancels the countdown and releases the Captcha instance.
 */
package com.seltavia.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.MessageCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.net.api.AccountApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.CaptchaManager;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.login.LoginManager;
import com.seltavia.widget.AbstractCountDownBtn;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.VerificationView;
import com.netease.nis.captcha.Captcha;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 更换手机号验证
 */
public final class ChangePhoneVerifyActivity extends BaseActivity<CourseMarker> {

    /**
     * Single shared launcher; its private constructor makes this the only instance.
     */
    public static final ChangePhoneVerifyStarter starter = new ChangePhoneVerifyStarter();

    private HashMap viewCache;
    /**
     * Last text reported by the code input. It is null until the input first reports, and
     * submitVerificationCode sends nothing while it is null.
     */
    private String verificationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_verify;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        this.setTitleWithBack("", true, false);
        // Views and listeners are configured before the first SMS request, so the countdown texts
        // and code input are set when onDismiss starts the timer.
        this.initVerifyViews();
        this.requestSmsCode();
    }

    @Override
    protected void loadData() {
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("验证原手机号", "我的账户"));
    }

    // Caches view lookups by id
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null entry is treated as a miss, so an id that found no view is looked up again on
        // each call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((AbstractCountDownBtn) this.findCachedView(R.id.tv_send_code)).cancleTimer();
        // Releases the shared Captcha instance that the SMS request flow uses.
        Captcha.getInstance().destroy();
    }

    private final void initVerifyViews() {
        ((AbstractCountDownBtn) this.findCachedView(R.id.tv_send_code)).setDefaultTextColor("发送验证码", R.color.text_c4890ff);
        ((AbstractCountDownBtn) this.findCachedView(R.id.tv_send_code)).setCountDownTextColor("重新发送 (%sS)", R.color.text_c_06ae70);
        ((AbstractCountDownBtn) this.findCachedView(R.id.tv_send_code)).setFinishTextColor("重新发送", R.color.text_c4890ff);
        ((AbstractCountDownBtn) this.findCachedView(R.id.tv_send_code)).setOnRequestCode(new AbstractCountDownBtn.OnRequestCode() {
            @Override
            public final void onRequestCode() {
                sendCodeFromButton(ChangePhoneVerifyActivity.this);
            }
        });

        // Stores the entered code and enables the confirm button once the input is complete
        final class VerificationListener implements Function2 {

            @Override
            public Object invoke(Object s, Object enabled) {
                this.invoke((String) s, ((Boolean) enabled).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(String s, boolean enabled) {
                verificationCode = s;
                ICTCustomButton confirmButton = (ICTCustomButton) ChangePhoneVerifyActivity.this.findCachedView(R.id.ict_confirm);
                // Each report overwrites the stored code, and the enabled flag alone decides
                // whether the confirm button can be clicked.
                confirmButton.setClickable(enabled);
            }
        }

        ((VerificationView) this.findCachedView(R.id.code)).setListener(new VerificationListener());
        ((ICTCustomButton) this.findCachedView(R.id.ict_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                submitCodeFromButton(ChangePhoneVerifyActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) this.findCachedView(R.id.tv_service)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                JumpRouter.jumpHome(ChangePhoneVerifyActivity.this);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("验证原手机号", "我的账户", "联系客服"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private final void requestSmsCode() {
        // LinkedHashMap keeps the request parameters in insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mobile", "");
        params.put("enCode", "");
        // REBIND-OLD is the value that sets the type of SMS requested here.
        params.put("smsType", "REBIND-OLD");
        CaptchaManager instance = CaptchaManager.getInstance();
        // Errors are only logged through ErrorToastRunnable; the countdown starts only from
        // onDismiss.
        instance.sendSmsCode(this, true, params, this.getTitle2(), new MessageCallback() {
            @Override
            public void showMessage(String errorMsg) {
                ChangePhoneVerifyActivity.this.runOnUiThread(new ErrorToastRunnable(errorMsg));
            }

            @Override
            public void onDismiss() {
                // runOnUiThread posts the view work to the main thread, where Android requires the
                // countdown start and keyboard opening to run.
                ChangePhoneVerifyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((AbstractCountDownBtn) ChangePhoneVerifyActivity.this.findCachedView(R.id.tv_send_code)).startTimer();
                        BaseActivity activity = ChangePhoneVerifyActivity.this;
                        activity.getContext();
                        DeviceUtils.showSoftKeyboard(activity, (VerificationView) ChangePhoneVerifyActivity.this.findCachedView(R.id.code));
                    }
                });
            }
        });
    }

    private final void submitVerificationCode() {
        String code = this.verificationCode;
        // A null code means the input has not reported yet, so no loading indicator is shown and
        // no request is sent.
        if (code != null) {
            this.showLoading();
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("验证原手机号", "我的账户", "提交验证"));
            // Sends the screen title and the stored code.
            AccountApi.instance.verifyRebindSms(this.getTitle2(), code, new BaseResultCallback<BaseModel>() {
                @Override
                public void onDealFail(String errorMsg, int statusCode) {
                    // Loading is hidden in both branches, so the indicator closes whatever the
                    // outcome.
                    ChangePhoneVerifyActivity.this.hideLoading();
                    TextView errorView = (TextView) ChangePhoneVerifyActivity.this.findCachedView(R.id.tv_verification_code_error);
                    errorView.setText("验证码错误");
                }

                @Override
                public void onSuccess(BaseModel data) {
                    ChangePhoneVerifyActivity.this.hideLoading();
                    TextView errorView = (TextView) ChangePhoneVerifyActivity.this.findCachedView(R.id.tv_verification_code_error);
                    // Clears any earlier error text before leaving the screen.
                    errorView.setText("");
                    BaseActivity activity = ChangePhoneVerifyActivity.this;
                    activity.getContext();
                    // Hands over to multi-login with mode 2 and then finishes, in the same way as
                    // the WeChat success path in ApplyChangePhoneActivity.
                    LoginManager.Companion.getInstance().startMultiLogin(activity, 2, null);
                    ChangePhoneVerifyActivity.this.finish();
                }
            });
        }
    }

    /**
     * Static bridges that let the anonymous listeners reach the private submit and request
     * methods.
     */
    public static final void submitCodeFromButton(ChangePhoneVerifyActivity activity) {
        activity.submitVerificationCode();
    }

    public static final void sendCodeFromButton(ChangePhoneVerifyActivity activity) {
        activity.requestSmsCode();
    }

    public static final class ChangePhoneVerifyStarter {
        public final void start(Context context) {
            // Opens the activity through JumpRouter.startNewTaskActivity.
            JumpRouter.startNewTaskActivity(context, ChangePhoneVerifyActivity.class);
        }

        private ChangePhoneVerifyStarter() {
        }
    }
}
