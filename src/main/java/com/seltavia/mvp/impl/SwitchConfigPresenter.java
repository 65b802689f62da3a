/*
 * Requests the switch status when showEmptyState runs, bound to the view's lifecycle, and a new
 * SwitchConfigCallback saves the result in the application.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.EmptyView;
import com.seltavia.mvp.MarkerView;
import com.seltavia.net.api.ServerApi;

public final class SwitchConfigPresenter implements EmptyView {

	private final MarkerView view;

	public SwitchConfigPresenter(MarkerView mV) {
		this.view = mV;
	}

	@Override
	public void showEmptyState() {
		ServerApi.getSwitchStatus(this.view.bindLifecycle(), new SwitchConfigCallback());
	}
}
