/*
 * Turns WeChat Pay results from the Open SDK into a "wx_pay_result" event. A payment started from
 * either web view screen, named in PayResp.extData, is posted at once with state 3 and the raw
 * error code. Any other payment is tracked, then confirmed by queryPayResult, which polls the
 * order state up to four times and, if none reports 3, shows a pay-error dialog whose choice
 * becomes state -2 or -1.
 */
package com.seltavia.wxapi;

import android.Manifest.permission;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.ChangTouApplication;
import com.seltavia.eventbus.EventBus;
import com.seltavia.model.learn.pay.PayResultBean;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.common.CopyCommonWebviewActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.widget.dialog.CommonDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * =============================================================================================
     * 参数定义
     * =============================================================================================
     */

    private IWXAPI wxApi;
    /**
     * Assigned from PayResp.extData in onResp and read again in the polling callbacks and the
     * dialog observer.
     */
    private String srcClassName;
    //权限申请
    private PermissionRequester permissionHelper2;
    //查询结果次数
    int retryCount = 0;

    /**
     * =============================================================================================
     * 生命周期
     * =============================================================================================
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView2() {
        //微信支付
        wxApi = AppInitializer.instance.createWxApi(this);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester exists only after the error dialog has been prepared, so earlier results
        // are not forwarded.
        if (permissionHelper2 != null) {
            permissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * =============================================================================================
     * 实现 IWXAPIEventHandler 接口
     * =============================================================================================
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.info(getClassName3() + "==resp.errCode==" + resp.errCode + "<getType>" + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // extData names the screen that started the payment, e.g. "CommonWebviewActivity",
            // which selects the branch below.
            srcClassName = ((PayResp) resp).extData;
            // TextUtils.equals returns false for null, so a missing extData takes the polling
            // branch.
            if (TextUtils.equals(srcClassName, CommonWebviewActivity.class.getSimpleName()) || TextUtils.equals(srcClassName, CopyCommonWebviewActivity.class.getSimpleName())) {
                //发布 wx_pay_result 事件
                PayResultData payResultData = new PayResultData();
                payResultData.setSrcClassName(srcClassName);
                // State 3 is posted for every errCode here; the code itself travels alongside as a
                // string.
                payResultData.setState(3);
                payResultData.setErrCode(String.valueOf(resp.errCode));
                EventBus.getInstance().postWithParam("wx_pay_result", payResultData);
                finish();
            } else {
                Map<String, String> paramList = new HashMap();
                paramList.put("errCode", String.valueOf(resp.errCode));
                paramList.put("platform", "app");
                paramList.put("payPlatform", "wx");
                paramList.put("orderNo", ChangTouApplication.getInstance().appChannel);
                DataTrackUtil.trackWxPayData(paramList);
                // errCode is not checked, so a cancelled or failed payment is still polled.
                queryPayResult();
            }
        } else {
            finish();
        }
    }

    /**
     * =============================================================================================
     * 查询支付结果
     * =============================================================================================
     */
    private void queryPayResult() {
        // retryCount equals the number of queries sent, so this triggers after the fourth: calls
        // with 0 to 3 each send one query and the fifth call lands here.
        if (retryCount >= 4) {
            hideLoading();

            // Built once and kept in the field so later dialogs reuse it and
            // onRequestPermissionsResult can forward to it.
            if (permissionHelper2 == null) {
                String[] permissions = new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE};
                String tips = "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！";
                PermissionRequester permissionHelper = new PermissionRequester(this, permissions, tips);
                permissionHelper.setTipsMessage("存储");
                permissionHelper.setShowRationale(true);
                permissionHelper2 = permissionHelper;
            }

            // If showPayError returns null nothing is observed, leaving the activity open with
            // loading hidden.
            LiveData<Integer> dialogConfirm = CommonDialog.showPayError(this, permissionHelper2);
            if (dialogConfirm != null) {
                // Bound to this activity as lifecycle owner, so the choice is delivered only while
                // it is active.
                dialogConfirm.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer choice) {
                        PayResultData payResultData = new PayResultData();
                        payResultData.setSrcClassName(srcClassName);
                        // Choice 2 maps to state -2 and any other value to -1; e.g. a choice of 1
                        // posts -1.
                        if (choice == 2) {
                            payResultData.setState(-2);
                        } else {
                            payResultData.setState(-1);
                        }
                        // finish does not stop this callback, so the event below is still posted.
                        finish();
                        EventBus.getInstance().postWithParam("wx_pay_result", payResultData);
                    }
                });
            }
            return;
        }

        // Counted before the request; the loading text is shown only on the first query and stays
        // up across retries.
        retryCount++;
        if (retryCount == 1) {
            showLoadingText("支付结果查询中...");
        }

        ApiRequests.getOrderState(ChangTouApplication.getInstance().appChannel, getTitle2(), new BaseResultCallback<PayResultBean>() {
            @Override
            public void onSuccess(PayResultBean result) {
                // Any state other than 3 queries again at once, with no delay between attempts.
                int status = result.getData().getState();
                if (status == 3) {
                    hideLoading();
                    //发布 wx_pay_result 事件
                    PayResultData payResultData = new PayResultData();
                    payResultData.setSrcClassName(srcClassName);
                    payResultData.setState(3);
                    EventBus.getInstance().postWithParam("wx_pay_result", payResultData);
                    finish();
                } else {
                    queryPayResult();
                }
            }

            @Override
            public void onDealFail(String msg, int code) {
                // A failed request also uses one of the four attempts, so four failures in a row
                // open the dialog.
                queryPayResult();
            }
        });
    }

}
