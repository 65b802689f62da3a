/*
 * Sends HTTP failures and business failures through one path, dealMessage, which runs before the
 * subclass hook onDealFail. Codes 1002 and 1003 log the user out through JumpRouter. The message
 * is logged unless it is empty or the code is in a fixed set. After that, onDealFail always gets
 * the message and a code. Subclasses supply onSuccess and onDealFail.
 */
package com.seltavia.net.callback;

import android.text.TextUtils;

import com.seltavia.ChangTouApplication;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;

public abstract class BaseResultCallback<T extends BaseModel> implements ResultCallback<T> {

    private void dealMessage(String msg, BaseModel responseModel) {
        // With no model there is no code, so 17 is reported and both logout and message logging
        // are skipped.
        if (responseModel == null) {
            onDealFail(msg, 17);
            return;
        }

        // Logout does not end the method. onDealFail still runs afterwards with the same code.
        if (responseModel.code == 1002
                || responseModel.code == 1003) {
            JumpRouter.logout(ChangTouApplication.getInstance());
            SafeLogger.logInfoMessage("当前登录已失效，请重新登录");
        }
        // 需过滤请求返回的异常code处理，个别code不需要toast弹窗提示
        if (!TextUtils.isEmpty(msg)
                && responseModel.code != 1051
                && responseModel.code != 1050
                && responseModel.code != 1055
                && responseModel.code != 8000
                && responseModel.code != 1002
                && responseModel.code != 1003
                && responseModel.code != 1023
                && responseModel.code != 6100
                && responseModel.code != 6101
                && responseModel.code != 1069
                && responseModel.code != 1078
                && responseModel.code != 1079
                && responseModel.code != 1080
                && responseModel.code != 1088
                && responseModel.code != 1018
                && responseModel.code != 1019
                && responseModel.code != 8007
                && responseModel.code != 1099
        ) {
            // This runs only for a non-empty message whose code is outside the listed set. Codes
            // 1002 and 1003 are in the set, so a logout logs only the fixed notice above.
            SafeLogger.logInfoMessage(msg);
        }

        // Runs for every non-null model, whatever its code.
        onDealFail(msg, responseModel.code());
    }


    @Override
    public void onHttpFail(String msg, BaseModel responseModel) {
        dealMessage(msg, responseModel);
    }

    @Override
    public void onBusinessFail(String msg, T responseModel) {
        dealMessage(msg, responseModel);
    }

    /**
     * The single failure hook for subclasses. The code is either 17 for a missing model or the
     * model's own code.
     */
    public abstract void onDealFail(String msg, int code);

}
