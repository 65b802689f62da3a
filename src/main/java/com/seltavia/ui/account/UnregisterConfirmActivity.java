/*
 * Confirms account deletion with an SMS code: on start it requests a LOGOFF code, lets the user
 * type it, and after a confirmation dialog submits it through AccountApi. setupViews wires the
 * send-code button, the code input and the confirm button; the input listener keeps phoneCode
 * current and makes confirm clickable only while the input reports finished. On a successful
 * submit the local user and the robot chat cache are cleared and the result screen opens. Views
 * are read through findCachedViewById, whose map also lets onDestroy reach the send-code button to
 * cancel its timer.
 */
package com.seltavia.ui.account;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.base.MessageCallback;
import com.seltavia.net.api.AccountApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.CaptchaManager;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.RobotChatHelper;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.widget.AbstractCountDownBtn;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.VerificationView;
import com.seltavia.widget.dialog.CommonDialog;
import com.netease.nis.captcha.Captcha;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UnregisterConfirmActivity extends BaseActivity<CourseMarker> {

    /**
     * Maps boxed view ids to views; created lazily on the first lookup.
     */
    private HashMap findViewCache;
    /**
     * Latest text from the code input, possibly partial; stays null until the input first reports,
     * and a null value makes unregister do nothing.
     */
    private String phoneCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_confirm;
    }

    /**
     * The three texts cover the idle, counting (its %s placeholder filled by the button) and
     * finished states; a tap on the button asks for a new code through requestSmsCode.
     */
    private void setupViews() {
        ((AbstractCountDownBtn) findCachedViewById(R.id.tv_send_code)).setDefaultTextColor("发送验证码", R.color.color_4D7CFE);
        ((AbstractCountDownBtn) findCachedViewById(R.id.tv_send_code)).setCountDownTextColor("重新发送 (%sS)", R.color.color_73759c);
        ((AbstractCountDownBtn) findCachedViewById(R.id.tv_send_code)).setFinishTextColor("重新发送", R.color.color_4D7CFE);
        ((AbstractCountDownBtn) findCachedViewById(R.id.tv_send_code)).setOnRequestCode(new AbstractCountDownBtn.OnRequestCode() {
            @Override
            public final void onRequestCode() {
                UnregisterConfirmActivity.this.requestSmsCode();
            }
        });
        ((VerificationView) findCachedViewById(R.id.code)).setListener(new Function2<String, Boolean, Unit>() {

            @Override
            public Unit invoke(String it, Boolean finished) {
                // Every change is stored, so the submitted code is the last value seen; the
                // confirm button accepts clicks only while finished is true.
                phoneCode = it;
                ICTCustomButton button = (ICTCustomButton) findCachedViewById(R.id.ict_confirm);
                button.setClickable(finished);
                return Unit.INSTANCE;
            }

        });
        ((ICTCustomButton) findCachedViewById(R.id.ict_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The dialog reports the chosen button through LiveData observed with this
                // activity as lifecycle owner, so emissions stop once the activity is destroyed.
                LiveData data = CommonDialog.showTipForBusDoubleBtn(UnregisterConfirmActivity.this, "你确定要注销吗？", "注销后账号将不可恢复，请谨慎操作", "取消", "注销", ContextCompat.getColor(UnregisterConfirmActivity.this, R.color.color_66666e), ContextCompat.getColor(UnregisterConfirmActivity.this, R.color.color_ff3838));
                if (data != null) {
                    data.observe(UnregisterConfirmActivity.this, new Observer<Integer>() {
                        @Override
                        public final void onChanged(Integer it) {
                            // Only an emitted 2 proceeds to unregister; null or any other value
                            // does nothing.
                            if (it != null && it == 2) {
                                unregister();
                            }
                        }
                    });
                }
                // Tracking runs on every confirm tap, regardless of which dialog button is chosen
                // later.
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("手机号验证", "我的账户", "提交并注销"));
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
    }

    private void unregister() {
        String code = this.phoneCode;
        // Without a code nothing is sent and no loading indicator appears.
        if (code != null) {
            showLoading();
            AccountApi.Companion accountApi = AccountApi.instance;
            // The screen title serves as the request tag.
            String netTag = this.getTitle2();
            accountApi.submitLogoff(netTag, code, new BaseResultCallback<BaseModel>() {

                @Override
                public void onSuccess(BaseModel model) {
                    // Order on success: hide loading, clear the local user, clear the chat
                    // helper's cache for this context, then open the result screen, which logs out
                    // when its countdown ends.
                    hideLoading();
                    UserSession.getInstance().clearUser();
                    RobotChatHelper chatHelper = RobotChatHelper.companion.getInstance();
                    chatHelper.clearCache(UnregisterConfirmActivity.this.getContext());
                    UnregisterResultActivity.companion.start(UnregisterConfirmActivity.this);
                }

                @Override
                public void onDealFail(String msg, int code) {
                    // Failure only hides the loading indicator; the user stays on this screen and
                    // can submit again.
                    hideLoading();
                }

            });
        }
    }

    private void requestSmsCode() {
        // LinkedHashMap keeps the parameters in insertion order; smsType is set to LOGOFF for this
        // flow.
        Map<String, String> hashMap = new LinkedHashMap<>();

        hashMap.put("mobile", "");
        hashMap.put("enCode", "");
        hashMap.put("smsType", "LOGOFF");
        // Both callbacks switch to the UI thread with runOnUiThread before logging or touching
        // views.
        CaptchaManager.getInstance().sendSmsCode(this, true, hashMap, this.getTitle2(), new MessageCallback() {
            @Override
            public void showMessage(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Errors are only logged, not shown to the user.
                        SafeLogger.logInfoMessage(errorMsg);
                    }
                });
            }

            @Override
            public void onDismiss() {
                // When the captcha is dismissed, the resend countdown starts and the keyboard
                // opens on the code input.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((AbstractCountDownBtn) findCachedViewById(R.id.tv_send_code)).startTimer();
                        DeviceUtils.showSoftInput(UnregisterConfirmActivity.this, (VerificationView) UnregisterConfirmActivity.this.findCachedViewById(R.id.code));
                    }
                });
            }

        });
    }

    @Override
    protected void initView2() {
        this.setTitleWithBack("", true, false);
        this.setupViews();
        // The first code is requested as soon as the views are wired, without waiting for a tap.
        this.requestSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((AbstractCountDownBtn) findCachedViewById(R.id.tv_send_code)).cancleTimer();
        // The timer is cancelled after super.onDestroy, where the cached lookup still returns the
        // button; the shared Captcha instance is then destroyed.
        Captcha.getInstance().destroy();
    }

    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }

        View view = (View) this.findViewCache.get(id);
        // A missing view is stored as null, so a failed lookup repeats findViewById on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }

    public static final Companion companion = new Companion();

    /**
     * Single static instance with a private constructor; start opens this screen in a new task.
     */
    public static final class Companion {

        private Companion() {
        }

        public final void start(Context context) {
            JumpRouter.startNewTaskActivity(context, UnregisterConfirmActivity.class);
        }

    }
}
