package com.seltavia.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.seltavia.ChangTouApplication;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.eventbus.EventBus;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.model.order.PayDataResp;
import com.seltavia.util.concurrent.AppExecutors;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Hands an order that the server has created to the pay app. The source class name comes back with
 * the result, so each screen only acts on the payments it started.
 */
public class PayUtils {

    /**
     * The WeChat result arrives in WXPayEntryActivity, which reads the order number from
     * ChangTouApplication.appChannel and finds the source class name in extData.
     */
    public static void payByWechat(PayDataResp payData, String srcClassName) {
        PayReq req = new PayReq();
        req.appId = AppInitializer.instance.getWxAppId();
        req.partnerId = payData.getPartnerId();
        req.prepayId = payData.getPrepayId();
        req.nonceStr = payData.getNonceStr();
        req.timeStamp = payData.getTimeStamp();
        req.packageValue = payData.getPackageStr();
        req.sign = payData.getPaySign();
        req.extData = srcClassName;
        ChangTouApplication.getInstance().appChannel = payData.getOrderNo();
        ChangTouApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * The Alipay SDK pays on a background thread. Once it returns, state 6 tells the source screen
     * to ask the server for the order's state; its resultStatus goes along as the error code.
     */
    public static void payByAlipay(final Activity activity, PayDataResp payData, final String srcClassName) {
        final String orderInfo = payData.getOrderInfo();
        AppExecutors.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final String resultStatus = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
                AppExecutors.getInstance().executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResultData payResultData = new PayResultData();
                        payResultData.setSrcClassName(srcClassName);
                        payResultData.setState(6);
                        payResultData.setErrCode(resultStatus);
                        EventBus.getInstance().postWithParam("wx_pay_result", payResultData);
                    }
                });
            }
        });
    }
}
