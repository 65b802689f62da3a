/*
 * Stores the switch configuration from a server reply in the application singleton.
 */
package com.seltavia.mvp.impl;

import com.seltavia.ChangTouApplication;
import com.seltavia.model.invoice.SwitchConfigModel;
import com.seltavia.model.invoice.SwitchConfigResponse;
import com.seltavia.net.callback.BaseResultCallback;

public final class SwitchConfigCallback extends BaseResultCallback<SwitchConfigResponse> {

	SwitchConfigCallback() {
	}

	@Override
	public void onSuccess(SwitchConfigResponse mData) {
		// A null reply or data leaves the stored config as it was, while any failure clears it to
		// null.
		if (mData != null) {
			SwitchConfigModel data = mData.getData();
			if (data != null) {
				ChangTouApplication.getInstance().setSwitchConfig(data);
			}
		}
	}

	@Override
	public void onDealFail(String msg, int code) {
		ChangTouApplication.getInstance().setSwitchConfig(null);
	}
}
