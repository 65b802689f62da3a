/*
 * Result callback that ignores both outcomes of a request; only the failure path checks that its
 * error message is non-null.
 */
package com.seltavia.ui.study.fragment;

import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class SilentCallback extends BaseResultCallback<BaseModel> {
    SilentCallback() {
    }

    @Override
    public void onDealFail(String errorMsg, int code) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
    }

    @Override
    public void onSuccess(BaseModel model) {
    }
}
