/*
 * Runs an order-creation flow around one mutable PayOrderState held by a lazily created single
 * MakePayOrder. A caller fills a PayOrderState and hands it to setPayOrderState, then calls
 * startWxAuth or retryPay. startWxAuth registers authCallback on the EventBus and starts the
 * WeChat login through ShareHelper. The returned code arrives as a wx_author event, which, when
 * the state's state field is 0, stores the code and calls submitOrder. submitOrder sends the
 * state's fields to ApiRequests.createPayOrder and routes the outcome to the state's payCallback.
 * detach clears the state and drops the event registration, and retryPay resubmits a bounded
 * number of times.
 */
package com.seltavia.h.wxauth;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.model.learn.pay.CreatePayBean;
import com.seltavia.model.learn.pay.PaySku;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.callback.ResultCallback;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ShareHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.List;

public final class MakePayOrder {

    public static final MakePayOrderCompanion Companion = new MakePayOrderCompanion(null);
    /**
     * Filled by the static block with a SYNCHRONIZED Lazy over MakePayOrderFactory, so the
     * instance is built on the first getInstance call and at most once, even when threads race.
     */
    private static final Lazy instanceLazy;
    /**
     * The one active order. Every method reads it fresh, and when it is null they do nothing.
     */
    private PayOrderState payOrderState;
    /**
     * Listener for the wx_author event, built once in the constructor. Only startWxAuth registers
     * it.
     */
    private final ParamEvent<String> authCallback;

    /**
     * Static route through which authCallback reaches the private submitOrder.
     */
    public static final void retrySubmit(MakePayOrder instance) {
        instance.submitOrder();
    }

    private final void submitOrder() {
        // Values are read from the state at call time, so a wxCode stored by authCallback just
        // before this call is included in the request.
        PayOrderState payOrderState = this.payOrderState;
        String orderNo = payOrderState != null ? payOrderState.getOrderNo() : null;
        PayOrderState payOrderState2 = this.payOrderState;
        List<PaySku> skus = payOrderState2 != null ? payOrderState2.getSkus() : null;
        PayOrderState payOrderState3 = this.payOrderState;
        String productId = payOrderState3 != null ? payOrderState3.getProductId() : null;
        PayOrderState payOrderState4 = this.payOrderState;
        String payType = payOrderState4 != null ? payOrderState4.getPayType() : null;
        PayOrderState payOrderState5 = this.payOrderState;
        String channel = payOrderState5 != null ? payOrderState5.getChannel() : null;
        PayOrderState payOrderState6 = this.payOrderState;
        String wxCode = payOrderState6 != null ? payOrderState6.getWxCode() : null;
        PayOrderState payOrderState7 = this.payOrderState;
        String couponCode = payOrderState7 != null ? payOrderState7.getCouponCode() : null;
        // Both callbacks look the state up again when the response arrives. If detach or
        // setPayOrderState replaced the state in the meantime, the result goes to the new state's
        // payCallback or, with no state, is dropped.
        ApiRequests.createPayOrder(
                orderNo,
                skus,
                productId,
                payType, channel, wxCode, couponCode, new BaseResultCallback<CreatePayBean>() {

                    @Override
                    public void onDealFail(String msg, int result) {
                        BaseResultCallback baseResultCallback;
                        PayOrderState payOrderState3 = getPayOrderState();
                        if (payOrderState3 != null && (baseResultCallback = payOrderState3.getPayCallback()) != null) {
                            baseResultCallback.onDealFail(msg, result);
                        }
                    }

                    @Override
                    public void onSuccess(CreatePayBean data) {
                        ResultCallback resultCallback;
                        MakePayOrder.PayOrderState payOrderState3 = getPayOrderState();
                        if (payOrderState3 != null && (resultCallback = payOrderState3.getPayCallback()) != null) {
                            resultCallback.onSuccess(data);
                        }
                    }
                });
    }

    public static MakePayOrder getInstance() {
        return Companion.getInstance();
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * Unregistering happens only when a state is set; clearing the state first through
     * setPayOrderState(null) skips it.
     */
    public final void detach() {
        if (this.payOrderState != null) {
            this.payOrderState = null;
            EventBus.getInstance().unregister(this.authCallback);
        }
    }

    public final PayOrderState getPayOrderState() {
        return this.payOrderState;
    }

    /**
     * Requires a state with a non-null context; otherwise it returns without registering, logging
     * or reporting anything.
     */
    public final void startWxAuth() {
        PayOrderState payOrderState = this.payOrderState;
        if (payOrderState != null) {
            Context context = payOrderState != null ? payOrderState.getContext() : null;
            if ((null != context)) {
                LogUtil.debug("<getWXAuthCode>");
                // The unregister/register pair runs on every call, so a repeated call re-registers
                // the same listener rather than skipping registration.
                EventBus.getInstance().unregister(this.authCallback);
                EventBus.getInstance().register(this.authCallback);
                PayOrderState payOrderState1 = this.payOrderState;
                // The code is not returned here; it arrives later as a wx_author event that
                // authCallback handles.
                ShareHelper.loginWeChat(payOrderState1 != null ? payOrderState1.getContext() : null);
            }
        }
    }

    public final void retryPay() {
        String payType;
        Integer num = null;
        if (this.payOrderState == null) {
            return;
        }
        // The count is incremented before it is compared. With a fresh state it goes from 0 to 1,
        // which passes the check below; the next call makes it 2 and returns. So retryPay
        // resubmits once per state unless setAttemptCount resets the count.
        PayOrderState payOrderState2 = this.payOrderState;
        if (payOrderState2 != null) {
            Integer current = payOrderState2 != null ? payOrderState2.getAttemptCount() : null;
            Integer next;
            if (current != null) {
                next = current.intValue() + 1;
            } else {
                next = null;
            }
            payOrderState2.setAttemptCount(next);
        }
        Integer num2 = null;
        PayOrderState payOrderState3 = this.payOrderState;
        if (payOrderState3 != null && (num = payOrderState3.getAttemptCount()) != null) {
            num2 = Integer.valueOf(Intrinsics.compare(num.intValue(), 2));
        }
        // A null count ends here: throwNpe raises NullPointerException, and the throw after it is
        // never reached.
        if (num2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // only retry while fewer than two attempts have been made
        if (num2.intValue() >= 0) {
            return;
        }
        PayOrderState payOrderState4 = this.payOrderState;
        if (payOrderState4 != null) {
            payType = payOrderState4.getPayType();
        } else {
            payType = null;
        }
        // A payType of "wx" goes back through startWxAuth for a fresh code instead of reusing the
        // stored one. Any other value, including null, resubmits directly, because
        // TextUtils.equals returns false when comparing null with a non-null string.
        if (TextUtils.equals(payType, "wx")) {
            startWxAuth();
        } else {
            submitOrder();
        }
    }

    /**
     * Must be called before startWxAuth, retryPay or an incoming auth event can act. Replacing the
     * state leaves the EventBus registration as it is.
     */
    public final void setPayOrderState(PayOrderState payOrderState) {
        this.payOrderState = payOrderState;
    }

    private MakePayOrder() {
        this.authCallback = new ParamEvent<String>("wx_author") {
            @Override
            public void onEvent(String wxCode) {
                Intrinsics.checkParameterIsNotNull(wxCode, "wxCode");
                if (!TextUtils.isEmpty(wxCode)) {
                    LogUtil.debug("<wxCode>");
                    PayOrderState state = MakePayOrder.this.getPayOrderState();
                    // State 0, which is the int default in a new PayOrderState, means the code is
                    // for the order: it is stored and the order is submitted. Any other state
                    // passes the code to authListener instead, and the code is discarded if that
                    // listener is null.
                    if (state != null && state.getState() == 0) {
                        PayOrderState current = MakePayOrder.this.getPayOrderState();
                        if (current != null) {
                            current.setWxCode(wxCode);
                        }
                        MakePayOrder.retrySubmit(MakePayOrder.this);
                    } else {
                        PayOrderState current = MakePayOrder.this.getPayOrderState();
                        if ((current != null ? current.getAuthListener() : null) != null) {
                            PayOrderState owner = MakePayOrder.this.getPayOrderState();
                            if (owner != null) {
                                PayAuthCodeListener listener = owner.getAuthListener();
                                if (listener != null) {
                                    listener.receiveAuthCode(wxCode);
                                }
                            }
                        }
                    }
                } else {
                    PayOrderState state = MakePayOrder.this.getPayOrderState();
                    if (state != null) {
                        BaseResultCallback<CreatePayBean> callback = state.getPayCallback();
                        if (callback != null) {
                            // An empty code is reported as a failure with an empty message and
                            // result -1. Nothing is reported when no state or no payCallback is
                            // set.
                            callback.onDealFail("", -1);
                        }
                    }
                }
            }
        };
    }

    static {
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, MakePayOrderFactory.INSTANCE);
        instanceLazy = lazy;
    }

    public static final class MakePayOrderCompanion {

        /**
         * Kotlin property-reference metadata for the instance property; getInstance reads it, but
         * its result comes from the Lazy alone.
         */
        static final KProperty[] properties;

        private MakePayOrderCompanion() {
        }

        public MakePayOrderCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        static {
            KProperty[] temp = new KProperty[1];
            PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MakePayOrderCompanion.class), "instance", "getInstance()Lcom/seltavia/utils/make_order/MakePayOrder;");
            Reflection.property1(reference);
            temp[0] = reference;
            properties = temp;
        }

        /**
         * Returns the Lazy's value: the first call runs MakePayOrderFactory.invoke, and later
         * calls return that same object.
         */
        public final MakePayOrder getInstance() {
            Lazy lazy = MakePayOrder.getInstanceLazy();
            MakePayOrderCompanion companion = MakePayOrder.Companion;
            KProperty property = properties[0];
            return (MakePayOrder) lazy.getValue();
        }
    }

    /**
     * Mutable holder for everything one order needs. Callers fill it through setters, and
     * MakePayOrder reads it each time it submits or handles an auth code.
     */
    public static final class PayOrderState {

        private String channel;
        private String wxCode;
        private PayAuthCodeListener authListener;
        private BaseResultCallback<CreatePayBean> payCallback;
        private Integer attemptCount;
        private List<? extends PaySku> skus;
        private String orderNo;
        private String productId;
        private String payType;
        private String couponCode;
        /**
         * startWxAuth checks this for null and passes it to loginWeChat. The state keeps the
         * reference until the state is replaced or detached.
         */
        private Context context;
        /**
         * Only the value 0 is checked, in authCallback. The field starts at 0 unless setState
         * changes it.
         */
        private int state;

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context) {
            this.context = context;
        }

        public final PayAuthCodeListener getAuthListener() {
            return this.authListener;
        }

        public final void setAuthListener(PayAuthCodeListener authCodeListener) {
            this.authListener = authCodeListener;
        }

        public final BaseResultCallback<CreatePayBean> getPayCallback() {
            return this.payCallback;
        }

        public final void setPayCallback(BaseResultCallback<CreatePayBean> resultCallback) {
            this.payCallback = resultCallback;
        }

        public final int getState() {
            return this.state;
        }

        public final void setState(int i) {
            this.state = i;
        }

        public final Integer getAttemptCount() {
            return attemptCount;
        }

        public final void setAttemptCount(Integer attemptCount) {
            this.attemptCount = attemptCount;
        }

        public final String getWxCode() {
            return wxCode;
        }

        public final void setWxCode(String wxCode) {
            this.wxCode = wxCode;
        }

        /**
         * An unchecked cast from the wildcard type; no copy is made.
         */
        public final List<PaySku> getSkus() {
            return (List<PaySku>) this.skus;
        }

        public final void setSkus(List<? extends PaySku> list) {
            this.skus = list;
        }

        public final String getOrderNo() {
            return this.orderNo;
        }

        public final void setOrderNo(String s) {
            this.orderNo = s;
        }

        public final String getProductId() {
            return this.productId;
        }

        public final void setProductId(String s) {
            this.productId = s;
        }

        public final String getPayType() {
            return this.payType;
        }

        public final void setPayType(String s) {
            this.payType = s;
        }

        public final String getCouponCode() {
            return this.couponCode;
        }

        public final void setCouponCode(String s) {
            this.couponCode = s;
        }

        public final String getChannel() {
            return channel;
        }

        public final void setChannel(String channel) {
            this.channel = channel;
        }

        {
            // Starts the counter at 0, so retryPay's first increment yields 1.
            this.attemptCount = 0;
        }
    }

    /**
     * Public way into the private constructor. MakePayOrderFactory passes null, and the marker is
     * ignored.
     */
    public MakePayOrder(DefaultConstructorMarker marker) {
        this();
    }
}
