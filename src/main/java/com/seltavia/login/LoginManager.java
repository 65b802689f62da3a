/*
 * Opens the login, login-loading and WeChat-binding screens through JumpRouter, putting the
 * requested type into the bundle it passes. Logout sends a logout request and then clears
 * UserSession. One instance is created on first access through a Kotlin lazy built with
 * LoginManagerFactory, and Companion.getInstance returns it.
 */
package com.seltavia.login;

import android.content.Context;
import android.os.Bundle;

import com.seltavia.net.api.ApiRequests;
import com.seltavia.ui.user.LoginLoadingActivity;
import com.seltavia.ui.user.MultiBindWxActivity;
import com.seltavia.ui.user.MultiLoginActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.UserSession;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * login manager
 */
public final class LoginManager {
    private static final Lazy lazyInstance;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    static {
        // SYNCHRONIZED mode runs the factory under a lock on the first getValue; every later call
        // returns the cached LoginManager.
        lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoginManagerFactory.INSTANCE);
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    private final void requestLoginOut() {
        // LogoutCallback ignores both success and failure, so nothing reacts to the request's
        // result.
        ApiRequests.logout("requestLoginOut", new LogoutCallback());
    }

    /**
     * A null bundle is replaced by a new one; a caller's bundle is changed in place by the put
     * below.
     */
    public final void startBindWx(Context context, int i, Bundle bundle) {
        Bundle bundle2;
        if (bundle == null) {
            bundle2 = new Bundle();
        } else {
            bundle2 = bundle;
        }
        bundle2.putInt("bind_wx_type", i);
        JumpRouter.startActivityWithBundle(context, MultiBindWxActivity.class, bundle2);
    }

    public final void startLoginLoading(Context context, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        JumpRouter.startActivityWithBundle(context, LoginLoadingActivity.class, bundle);
    }

    public final void startLoginLoadingClearTask(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Always passes a new empty bundle, so this screen receives no extras from here.
        JumpRouter.startActivityClearTop(context, LoginLoadingActivity.class, new Bundle());
    }

    /**
     * Always passes a new bundle, so the only extra is the login type.
     */
    public final void startLogin(Context context, int i) {
        startMultiLogin(context, i, new Bundle());
    }

    /**
     * Same null handling as startBindWx; the type is stored under "login_phone_type".
     */
    public final void startMultiLogin(Context context, int i, Bundle bundle) {
        Bundle bundle2;
        if (bundle == null) {
            bundle2 = new Bundle();
        } else {
            bundle2 = bundle;
        }
        bundle2.putInt("login_phone_type", i);
        JumpRouter.startActivityWithBundle(context, MultiLoginActivity.class, bundle2);
    }

    /**
     * clearUser runs right after the request is issued, and the callback ignores the outcome, so
     * the local session is cleared whether or not the server call succeeds.
     */
    public final void logout() {
        requestLoginOut();
        UserSession.getInstance().clearUser();
    }

    public static final class Companion {
        static final KProperty[] PROPERTIES;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/seltavia/utils/login/LoginManager;");
            Reflection.property1(reference);
            properties[0] = reference;
            PROPERTIES = properties;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The instance comes only from the lazy holder; the first call here creates it.
         */
        public final LoginManager getInstance() {
            Lazy lazyInstance = LoginManager.getLazyInstance();
            Companion companion = LoginManager.Companion;
            KProperty property = PROPERTIES[0];
            return (LoginManager) lazyInstance.getValue();
        }
    }
}
