/*
 * Keeps at most one pending WeChat login callback. startLogin asks ShareHelper to start WeChat
 * login and keeps the callback only when that call returns true. dispatchResult delivers one
 * result to the pending callback and then clears it. The single instance comes from a Kotlin lazy
 * built with WxAuthFactory.
 */
package com.seltavia.login;

import com.seltavia.ChangTouApplication;
import com.seltavia.util.ShareHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * WX Auth
 * simple class
 */
public final class WxAuth {
    private static final Lazy lazyInstance;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The callback waiting for a login result; it is null when no login is pending.
     */
    private Callback callback;

    static {
        lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, WxAuthFactory.INSTANCE);
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public final void dispatchResult(String str, Integer num) {
        Callback current = this.callback;
        if (current != null) {
            current.onResult(str, num);
        }
        // Cleared even when no callback was set, so a second result for the same login is dropped.
        this.callback = null;
    }

    /**
     * Each call replaces any pending callback; on failure the field becomes null, so an earlier
     * pending callback is discarded as well.
     */
    public final boolean startLogin(Callback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        boolean loginWeChat = ShareHelper.loginWeChat(ChangTouApplication.getInstance());
        this.callback = loginWeChat ? callback : null;
        return loginWeChat;
    }

    public static final class Companion {
        static final KProperty[] PROPERTIES;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/seltavia/utils/login/WxAuth;");
            Reflection.property1(reference);
            properties[0] = reference;
            PROPERTIES = properties;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final WxAuth getInstance() {
            Lazy lazyInstance = WxAuth.getLazyInstance();
            Companion companion = WxAuth.Companion;
            KProperty property = PROPERTIES[0];
            return (WxAuth) lazyInstance.getValue();
        }
    }

    public interface Callback {
        void onResult(String str, Integer num);
    }
}
