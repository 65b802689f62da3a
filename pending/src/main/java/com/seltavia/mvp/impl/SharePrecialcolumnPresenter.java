package com.seltavia.mvp.impl;

import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnBean;
import com.seltavia.mvp.RefreshView;
import com.seltavia.mvp.ShareColumnView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

/**
 * Loads one shared column using the view's column id.
 */
public class SharePrecialcolumnPresenter implements RefreshView {

    private ShareColumnView view;

    public SharePrecialcolumnPresenter(ShareColumnView view) {
        this.view = view;
    }

    @Override
    public void refreshData() {
        view.showLoading();
        ApiRequests.getSharedColumn(view.getColumnId(),view.bindLifecycle(),
                new BaseResultCallback<SharePrecialcolumnBean>() {
                    @Override
                    public void onSuccess(SharePrecialcolumnBean m) {
                        // Loading is hidden before the null check, so an empty response still
                        // clears the indicator. Nothing is shown in that case.
                        view.hideLoading();
                        if (m==null||m.getData()==null)
                            return;
                        view.showShareColumn(m.getData());
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        // A failure hides loading and then calls onShareReady.
                        view.hideLoading();
                        view.onShareReady();
                    }
                });
    }
}
