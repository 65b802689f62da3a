// Stand-in for the Alipay SDK's app payment (a payment service, not served and not rebuilt here).
// It takes the order string and answers as if the user left the Alipay page without paying
// (resultStatus 6001): nothing is ever paid through it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
