package com.seltavia.stub;

import android.app.Activity;

/**
 * Stand-in for the Alipay app-payment client, a payment service that no reachable registry serves
 * and that is not rebuilt here. It takes the order string and returns as if the user left the
 * Alipay page without paying: nothing is ever paid through it.
 */
public class AlipayClient {

    public static void pay(Activity activity, String orderInfo) {
    }
}
