/*
 * Shows the signed-in user's bound phone and WeChat state and routes taps to phone binding, phone
 * change, WeChat binding or unbinding, account deletion, logout and a hidden tools screen. Every
 * label is rebuilt from UserSession by refreshAccountInfo, which runs on each resume and after
 * showUserInfo stores fresh data. initView2 must look up the views before binding click listeners,
 * because bindClickListeners dereferences those fields. onClick dispatches by view id and reports
 * every click to the analytics helper at the end. The presenter made in createPresenter is toggled
 * by onUserInfoLoad and onRetry through disableControl and enableControl.
 */
package com.seltavia.ui.account;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.RetryCallback;
import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.mvp.ControlView;
import com.seltavia.mvp.UserInfoView;
import com.seltavia.mvp.impl.UserInfoPresenter2;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.tools.ToolsHomeActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.PhoneFormatter;
import com.seltavia.util.UserSession;
import com.seltavia.login.LoginManager;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.UnBoundWxDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能：设置绑定手机和微信页面
 */
public class MineAccountActivity extends BaseActivity<ControlView> implements View.OnClickListener, UserInfoView,
        RetryCallback {

    private TextView tvPhone;
    private TextView tvWxStatus;
    private TextView tvWxNickname;
    private RelativeLayout layoutUnregister;
    private TextView tvPhoneStatus;
    private TextView tvToolsEntry;
    private RelativeLayout layoutEasterEgg;
    private ICTCustomButton btnLogout;

    /**
     * 点击绑定微信
     */
    public void onWxClick() {
        // With no bound mobile the tap is ignored, so WeChat can be bound or unbound only once a
        // phone is bound.
        if (UserSession.getInstance().isMobileEmpty()) {
            return;
        }
        // An empty stored union id counts as not bound: the WeChat bind flow is started with mode
        // 1 and the button is logged, while a bound account gets the unbind dialog instead.
        if (UserSession.getInstance().isWxUnionIdEmpty()) {
            // 未绑定微信,去绑定微信
            LoginManager.Companion.getInstance().startBindWx(this, 1, null);
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的账户-绑微信", "我的", "去绑定"));
        } else {
            // 已绑定微信，弹出解绑对话框
            UnBoundWxDialog dialog = new UnBoundWxDialog();
            // The activity itself is handed to the dialog as its listener, and the dialog is shown
            // through the support fragment manager under a fixed tag.
            dialog.setUnBoundWxListener(this);
            dialog.show(getSupportFragmentManager(), "UnBoundWXDialog");
        }
    }

    @Override
    public void onRetry() {
        // Enables the presenter's control again after onUserInfoLoad disabled it.
        presenter.enableControl();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected ControlView createPresenter() {
        return new UserInfoPresenter2(this);
    }

    @Override
    public void onUserInfoLoad() {
        // Disables the presenter's control; onRetry is the matching call that enables it.
        presenter.disableControl();
    }

    /**
     * Taps on the hidden easter-egg row; it is never reset, so it only grows for the lifetime of
     * this activity instance.
     */
    private int tapCount;
    private RelativeLayout layoutPhone;
    private RelativeLayout layoutWx;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_account;
    }

    /**
     * Requires initViews to have run first, since each field here is dereferenced; all rows share
     * this activity's onClick.
     */
    private void bindClickListeners() {
        btnLogout.setOnClickListener(this);
        layoutUnregister.setOnClickListener(this);
        layoutEasterEgg.setOnClickListener(this);
        tvToolsEntry.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        layoutWx.setOnClickListener(this);
    }

    private void initViews() {
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.tv_wx);
        tvWxNickname = findViewById(R.id.tv_wx_nick_name);
        tvWxStatus = findViewById(R.id.tv_wx_status);
        btnLogout = findViewById(R.id.ict_logout_btn);
        layoutUnregister = findViewById(R.id.layout_unregister);
        tvPhoneStatus = findViewById(R.id.tv_phone_status);
        layoutEasterEgg = findViewById(R.id.layout_easter_egg);
        tvToolsEntry = findViewById(R.id.tv_tool_entry);
        layoutPhone = findViewById(R.id.layout_phone);
        layoutWx = findViewById(R.id.layout_wx);
    }

    @Override
    protected void initView2() {
        // Order matters: status bar background first, then view lookup, then listeners that need
        // those views, then the title bar.
        setDefaultStatusBarBackground();
        initViews();
        bindClickListeners();
        initView();
    }

    @Override
    public void showUserInfo(UserDataBean info) {
        // Storing before refreshing is required because refreshAccountInfo reads everything from
        // UserSession, not from the passed bean.
        UserSession.getInstance().saveUserData(info);
        refreshAccountInfo();
    }

    /**
     * 刷新账户信息
     */
    private void refreshAccountInfo() {
        // A bound mobile clears the status text and an unbound one shows the bind prompt; the
        // WeChat row follows the same rule and also shows the stored user name as nickname when
        // bound, clearing it otherwise.
        if (!UserSession.getInstance().isMobileEmpty()) {
            tvPhoneStatus.setText("");
        } else {
            tvPhoneStatus.setText("去绑定");
        }
        if (!UserSession.getInstance().isWxUnionIdEmpty()) {
            tvWxStatus.setText("");
            tvWxNickname.setText(UserSession.getInstance().getUserName());
        } else {
            tvWxStatus.setText("去绑定");
            tvWxNickname.setText("");
        }
        refreshUnregisterEntry();
        // The phone number is written last, after the unregister row has been updated.
        tvPhone.setText(PhoneFormatter.format(UserSession.getInstance().getMobile()));
    }

    /**
     * 刷新注销账户入口
     */
    private void refreshUnregisterEntry() {
        // A fresh drawable is loaded on each refresh and becomes the right-hand arrow of the
        // WeChat status label.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right_grey);
        // The unregister row and arrow show when a mobile is bound or no union id is stored; only
        // WeChat bound with no mobile hides them. Example: mobile empty and union id present gives
        // false || false, so the row is GONE.
        if (!UserSession.getInstance().isMobileEmpty() || UserSession.getInstance().isWxUnionIdEmpty()) {
            // setCompoundDrawables draws with the drawable's own bounds, so these bounds decide
            // whether the arrow appears; zero bounds give it no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setViewVisibility(layoutUnregister, View.VISIBLE);
        } else {
            drawable.setBounds(0, 0, 0, 0);
            setViewVisibility(layoutUnregister, View.GONE);
        }
        tvWxStatus.setCompoundDrawables(null, null, drawable, null);
    }

    private void initView() {
        setTitleWithBack("我的账户", true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up session changes made by the bind, change-phone or
        // unbind flows opened from here.
        refreshAccountInfo();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The presenter ends the session on the server; the logout jump clears the local user.
            case R.id.ict_logout_btn:
                // 退出登陆
                presenter.resetControl();
                JumpRouter.logout(getContext());
                break;
            case R.id.layout_phone:
                onPhoneClick();
                break;
            case R.id.layout_wx:
                onWxClick();
                break;
            case R.id.layout_unregister:
                ApplyUnregisterAccountActivity.starter.start(this);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的账户", "我的账户",
                        "注销账户"));
                break;
            case R.id.layout_easter_egg:
                // Each tap counts; from the 20th tap on the tools entry is made visible, and later
                // taps keep it visible.
                tapCount++;
                if (tapCount >= 20) {
                    setViewVisibility(tvToolsEntry, View.VISIBLE);
                }
                break;
            case R.id.tv_tool_entry:
                // The tools screen opens in a new task, and a tap that FastClickUtil reports as
                // too fast is dropped.
                if (!FastClickUtil.isFastClick()) {
                    JumpRouter.startNewTaskActivity(this, ToolsHomeActivity.class);
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every id, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPhoneClick() {
        // Without a mobile the multi-login flow starts with mode 3 to bind one; otherwise the
        // change-phone screen opens, and each branch logs its own button label.
        if (UserSession.getInstance().isMobileEmpty()) {
            // 未绑定手机号，去绑定手机号
            LoginManager.Companion.getInstance().startMultiLogin(this, 3, null);
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的账户-绑手机", "我的",
                    "去绑定"));
        } else {
            // 换绑新手机号
            ApplyChangePhoneActivity.starter.start(this);
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的账户", "我的", "换手机"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
