package com.seltavia.util;

import android.text.TextUtils;

import com.seltavia.model.user.equity.EquityData;

/**
 * Reads a user's VIP equity: 0 never had one, 1 holds a valid one, 2 had one that has expired.
 */
public final class EquityChecker {

    private EquityChecker() {
    }

    public static int getEquityStatus(EquityData data) {
        if (data == null) {
            return 0;
        }
        if (data.isEquityIdentity()) {
            return 1;
        }
        return TextUtils.isEmpty(data.getValidateDate()) ? 0 : 2;
    }
}
