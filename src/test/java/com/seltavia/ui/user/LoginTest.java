package com.seltavia.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavia.MainLooperHost;
import com.seltavia.R;
import com.seltavia.WeChatHost;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.login.AccountInfo;
import com.seltavia.model.login.Login;
import com.seltavia.net.api.ServerApi;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.account.MineAccountActivity;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.util.UserSession;
import com.seltavia.widget.maintab.MainBottomTabGroupView;
import com.seltavia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The one-click login screen, logging in with a phone number and the SMS code that the
 * backend sends to it, and binding it to a WeChat account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
        MainLooperHost.keepCrashGuardOut();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone, asks for its code, types the code the backend sent, and submits. */
    private static void submitPhoneAndCode(MultiLoginActivity screen, String mobile) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(mobile);
        screen.findViewById(R.id.btn_sms_code).performClick();
        await(() -> backend.smsCode(mobile) != null);
        ((EditText) screen.findViewById(R.id.et_code)).setText(backend.smsCode(mobile));
        // An ICTCustomButton takes its clicks on its inner frame.
        screen.findViewById(R.id.mainActionButton).findViewById(R.id.fl_common).performClick();
    }

    /** A first visit keeps no one-click key: the login starts once the key arrives, and the carrier's refusal opens the choices. */
    @Test
    public void aFirstOneClickVisitAsksTheCarrierOnceTheKeyArrivesThenOffersTheChoices() throws Exception {
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        LoginLoadingActivity screen = Robolectric.buildActivity(LoginLoadingActivity.class).setup().get();
        await(screen::isFinishing);

        assertEquals(MultipleIdentityLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneAndSmsCodeLogInAndTheNewPhoneBindsWeChat() throws Exception {
        // The network client is set up with the SDKs once the contract is accepted, which this test skips.
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putInt("login_phone_type", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiLoginActivity.class).putExtra("value", args);
        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class, intent).setup().get();

        String mobile = "13800000001";
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        submitPhoneAndCode(screen, mobile);
        await(() -> !TextUtils.isEmpty(UserSession.getInstance().getWxToken()));

        assertFalse(TextUtils.isEmpty(UserSession.getInstance().getWxToken()));
        assertEquals(mobile, UserSession.getInstance().getMobile());

        // The new phone has no WeChat: it goes on to bind one, and WeChat's answer binds it to the phone's account.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MultiBindWxActivity.class.getName(), next.getComponent().getClassName());
        WeChatHost.install();
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        MultiBindWxActivity bind = Robolectric.buildActivity(MultiBindWxActivity.class, next).setup().get();
        bind.findViewById(R.id.bind_pioneer).findViewById(R.id.fl_common).performClick();
        WeChatHost.grant("wx-code-10");
        await(bind::isFinishing);
        assertEquals(mobile, UserSession.getInstance().getMobile());
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        assertEquals("", ((TextView) account.findViewById(R.id.tv_wx_status)).getText().toString());
    }

    /** 微信登录 on the choice screen takes an unbound WeChat to bind a phone, and signs a bound one straight in. */
    @Test
    public void choiceScreenWeChatLoginBindsAPhoneOrSignsIn() throws Exception {
        WeChatHost.install();
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        MultipleIdentityLoginActivity choice = Robolectric.buildActivity(MultipleIdentityLoginActivity.class).setup().get();
        choice.findViewById(R.id.btn_wx_login).findViewById(R.id.fl_common).performClick();
        assertEquals("com.tencent.mm", shadowOf(choice).getNextStartedActivity().getComponent().getPackageName());
        WeChatHost.grant("wx-choice");
        await(() -> shadowOf(choice).peekNextStartedActivity() != null);
        Intent bind = shadowOf(choice).getNextStartedActivity();
        assertEquals(MultiLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getBundleExtra("value").getInt("login_phone_type"));
        assertFalse(TextUtils.isEmpty(bind.getBundleExtra("value").getString("wx_unionid")));

        // The bind screen gives that WeChat's account a phone, then a fresh choice screen signs it in.
        MultiLoginActivity phone = Robolectric.buildActivity(MultiLoginActivity.class, bind).setup().get();
        String mobile = "13800000005";
        submitPhoneAndCode(phone, mobile);
        await(() -> mobile.equals(UserSession.getInstance().getMobile()));
        String name = UserSession.getInstance().getUserName();
        UserSession.getInstance().clearUser();
        MultipleIdentityLoginActivity again = Robolectric.buildActivity(MultipleIdentityLoginActivity.class).setup().get();
        again.findViewById(R.id.btn_wx_login).findViewById(R.id.fl_common).performClick();
        shadowOf(again).getNextStartedActivity(); // WeChat's sign-in page
        WeChatHost.grant("wx-choice");
        await(again::isFinishing);
        assertEquals(mobile, UserSession.getInstance().getMobile());
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        MainBottomTabGroupView tabs = home.findViewById(R.id.tab_group);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        await(() -> name.contentEquals(((TextView) home.findViewById(R.id.tv_mine_name)).getText()));
        assertEquals(name, ((TextView) home.findViewById(R.id.tv_mine_name)).getText().toString());
    }

    /** A WeChat sign-in that fails on WeChat's side ends the choice screen's loading. */
    @Test
    public void aFailedWeChatSignInEndsTheChoiceScreensLoading() {
        WeChatHost.install();
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        MultipleIdentityLoginActivity choice = Robolectric.buildActivity(MultipleIdentityLoginActivity.class).setup().get();
        choice.findViewById(R.id.btn_wx_login).findViewById(R.id.fl_common).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SendAuth.Resp failed = new SendAuth.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Binding a phone after a WeChat login asks for the number and the code sent to it. */
    @Test
    public void bindingAPhoneOffersTheCodeFieldAndItsSendButton() {
        Bundle args = new Bundle();
        args.putInt("login_phone_type", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiLoginActivity.class).putExtra("value", args);
        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class, intent).setup().visible().get();
        assertTrue(screen.findViewById(R.id.et_code).isShown());
        assertTrue(screen.findViewById(R.id.btn_sms_code).isShown());
    }

    /** A phone logged in with the session of a WeChat account that has no phone is bound to that account. */
    @Test
    public void aPhoneLoggedInOnAWeChatSessionBindsToIt() throws Exception {
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        ServerApi.loginWithWechat("wx-auth-1", "test", SignedIn.saving());
        await(() -> !TextUtils.isEmpty(UserSession.getInstance().getWxToken()));
        String wechatUser = UserSession.getInstance().getUserId();

        SignedIn.as(backend, "13800000002");
        assertEquals(wechatUser, UserSession.getInstance().getUserId());
    }

    /** The account page's WeChat binding sends WeChat's code, which then signs in to the phone account. */
    @Test
    public void aWeChatBoundOnTheAccountPageSignsInToThePhoneAccount() throws Exception {
        WeChatHost.install();
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        SignedIn.as(backend, "13800000003");
        String phoneUser = UserSession.getInstance().getUserId();
        Bundle args = new Bundle();
        args.putInt("bind_wx_type", 2);
        MultiBindWxActivity screen = Robolectric.buildActivity(MultiBindWxActivity.class, new Intent().putExtra("value", args)).setup().get();
        screen.findViewById(R.id.bind_pioneer).findViewById(R.id.fl_common).performClick();
        WeChatHost.grant("wx-auth-bind");
        await(screen::isFinishing);

        String token = UserSession.getInstance().getWxToken();
        ServerApi.loginWithWechat("wx-auth-bind", "test", SignedIn.saving());
        await(() -> !token.equals(UserSession.getInstance().getWxToken()));
        assertEquals(phoneUser, UserSession.getInstance().getUserId());
    }

    /** On a WeChat change, merging joins the account that WeChat made to the phone's, and signs in to it. */
    @Test
    public void mergingOnAWeChatChangeJoinsTheWeChatAccountToThePhones() throws Exception {
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        ServerApi.loginWithWechat("wx-auth-merge", "test", SignedIn.saving());
        await(() -> !TextUtils.isEmpty(UserSession.getInstance().getWxToken()));
        AccountInfo byWeChat = new AccountInfo();
        byWeChat.setUserId(UserSession.getInstance().getUserId());
        SignedIn.as(backend, "13800000004");
        AccountInfo byMobile = new AccountInfo();
        byMobile.setUserId(UserSession.getInstance().getUserId());
        Login accounts = new Login();
        accounts.setAccountCreateByWX(byWeChat);
        accounts.setAccountCreateByMobile(byMobile);
        Bundle args = new Bundle();
        args.putSerializable("account_info", accounts);
        args.putInt("bind_wx_type", 1);
        MultiMergeActivity screen = Robolectric.buildActivity(MultiMergeActivity.class, new Intent().putExtra("value", args)).setup().get();
        String token = UserSession.getInstance().getWxToken();
        screen.findViewById(R.id.btn_confirm).findViewById(R.id.fl_common).performClick();
        await(() -> !token.equals(UserSession.getInstance().getWxToken()));

        ServerApi.loginWithWechat("wx-auth-merge", "test", SignedIn.saving());
        await(() -> byMobile.getUserId().equals(UserSession.getInstance().getUserId()) && !UserSession.getInstance().getWxToken().equals(token));
        assertEquals(byMobile.getUserId(), UserSession.getInstance().getUserId());
    }
}
