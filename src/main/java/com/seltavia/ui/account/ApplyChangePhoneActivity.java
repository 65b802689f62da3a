/*
 * Shows the signed-in user's formatted mobile number and offers three ways forward: SMS
 * verification, WeChat verification, or a button that calls JumpRouter.jumpHome. The SMS route
 * hands off to ChangePhoneVerifyActivity and closes this screen. The WeChat route first checks the
 * session for a WeChat union id. If the id is empty, it shows a bind dialog. Otherwise it starts a
 * WeChat login, and the login callback stores the returned string in wechatCode and sends it to
 * the server. A passing check starts multi-login mode 2 after a short delay and closes the
 * activity, while a rejected check reopens the WeChat dialog.
 */
package com.seltavia.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.PhoneFormatter;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.login.LoginManager;
import com.seltavia.login.WxAuth;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class ApplyChangePhoneActivity extends BaseActivity<CourseMarker> {

    /**
     * Single shared launcher; its constructor is private, so this is the only instance.
     */
    public static final ApplyChangePhoneStarter starter = new ApplyChangePhoneStarter();

    /**
     * Lazily created map from boxed view id to view, filled only by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Holds the last non-empty string delivered by the WeChat login callback; it starts as an
     * empty string and is read by verifyWechatAccount.
     */
    private String wechatCode;
    /**
     * Final, so it is built in the constructor; it is passed to WxAuth.startLogin each time the
     * WeChat option is tapped with a union id present.
     */
    private final WxAuth.Callback wechatListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_change_phone;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        setTitleWithBack("换绑手机号", true, false);
        this.initData();
        this.bindClickListeners();
    }

    @Override
    protected void loadData() {
        DataTrackUtil.trackPageViewNew(DataTrackUtil.buildPageTitleParams("当前手机号", "transformMobile", "account"));
    }

    // Caches view lookups by id
    public View findCachedView(int viewId) {
        // The map is created on first use, so it costs nothing until a view is requested.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // A null entry counts as a miss, so an id whose lookup returned null is looked up again on
        // the next call instead of being remembered as absent.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * isFailed is true when the session has no WeChat union id and false when the server rejected
     * the WeChat account.
     */
    private final void showVerifyUsingWechat(boolean isFailed) {
        LiveData dialogResult = CommonDialog.showVerifyUsingWechat(this, isFailed);
        if (dialogResult != null) {
            // The observer is tied to this activity's lifecycle. It does not read the emitted
            // Boolean, so any change records the click and starts WeChat binding with mode 1.
            dialogResult.observe(this, new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean t) {
                    DataTrackUtil.trackButtonClickNew(DataTrackUtil.buildContentParams("绑定微信", "transformMobile", "bindWechat", "bindWechat", "account"));
                    BaseActivity activity = ApplyChangePhoneActivity.this;
                    activity.getContext();
                    LoginManager.Companion.getInstance().startBindWx(activity, 1, null);
                }
            });
        }

    }

    private final void initData() {
        TextView phoneDescView = (TextView) this.findCachedView(R.id.tv_phone_desc);
        UserSession userUtil = UserSession.getInstance();
        // Displays the session's mobile number as formatted by PhoneFormatter.
        phoneDescView.setText(PhoneFormatter.format(userUtil.getMobile()));
    }

    private final void bindClickListeners() {
        ((ICTCustomButton) this.findCachedView(R.id.ict_phone_verify)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Starts the SMS screen and finishes this one, so back navigation from the SMS
                // screen does not return here.
                ChangePhoneVerifyActivity.starter.start(ApplyChangePhoneActivity.this);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("当前手机号", "我的账户", "通过短信验证码验证"));
                ApplyChangePhoneActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) this.findCachedView(R.id.tv_service)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                JumpRouter.jumpHome(ApplyChangePhoneActivity.this);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("当前手机号", "我的账户", "联系客服"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) this.findCachedView(R.id.tv_verify_using_wechat)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                DataTrackUtil.trackButtonClickNew(DataTrackUtil.buildContentParams("微信验证", "transformMobile", "wechatCheck", "wechatCheck", "account"));
                // An empty union id means no WeChat account is bound, so the bind dialog is shown
                // instead of starting a login.
                if (UserSession.getInstance().isWxUnionIdEmpty()) {
                    DataTrackUtil.trackButtonView(DataTrackUtil.buildContentParams("验证失败-未绑定微信", "transformMobile", "fail_notBindWechat", "fail_notBindWechat", "account"));
                    ApplyChangePhoneActivity.this.showVerifyUsingWechat(true);
                } else {
                    WxAuth wxAuth = WxAuth.Companion.getInstance();
                    // The login result arrives through wechatListener, which stores it and calls
                    // verifyWechatAccount.
                    wxAuth.startLogin(ApplyChangePhoneActivity.this.wechatListener);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private final void verifyWechatAccount() {
        // On success, waits 1250 ms on a java.util.Timer, then starts multi-login mode 2 and
        // finishes. On failure, records the mismatch and reopens the WeChat dialog with isFailed
        // false.
        BaseResultCallback<BaseModel> baseResultCallback = new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                SafeLogger.logInfoMessage("微信验证通过");
                (new Timer()).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        BaseActivity activity = ApplyChangePhoneActivity.this;
                        activity.getContext();
                        LoginManager.Companion.getInstance().startMultiLogin(activity, 2, null);
                        ApplyChangePhoneActivity.this.finish();
                    }
                }, 1250L);
            }

            @Override
            public void onDealFail(String msg, int code) {
                DataTrackUtil.trackButtonView(DataTrackUtil.buildContentParams("验证失败-微信不一致", "transformMobile", "fail_wechatDiffer", "fail_wechatDiffer", "account"));
                ApplyChangePhoneActivity.this.showVerifyUsingWechat(false);
            }
        };
        // Sends the stored WeChat string together with the screen title from getTitle2.
        ServerApi.checkWechatForMobileChange(this.wechatCode, this.getTitle2(), baseResultCallback);
    }

    public ApplyChangePhoneActivity() {
        super();
        // Starts as an empty string, so the field is not null before the first login callback.
        this.wechatCode = "";
        this.wechatListener = new WxAuth.Callback() {
            @Override
            public void onResult(String jsonStr, Integer statusCode) {
                // Null or empty results are ignored, which leaves wechatCode unchanged and sends
                // no request.
                if (!TextUtils.isEmpty(jsonStr) && jsonStr != null) {
                    wechatCode = jsonStr;
                    ApplyChangePhoneActivity.this.verifyWechatAccount();
                }

            }
        };
    }

    public static final class ApplyChangePhoneStarter {
        public final void start(Context context) {
            // Opens the activity through JumpRouter.startNewTaskActivity.
            JumpRouter.startNewTaskActivity(context, ApplyChangePhoneActivity.class);
        }

        private ApplyChangePhoneStarter() {
        }
    }
}
