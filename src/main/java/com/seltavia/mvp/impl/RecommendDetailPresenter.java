/*
 * Loads a recommended column's detail and its share info, both keyed by the view's column id and
 * token. Only the detail request shows the loading indicator. Both requests forward data only when
 * the response and its data are non-null, and both call a view hook on failure.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.ClickView;
import com.seltavia.mvp.ColumnDetailView;
import com.seltavia.model.home.columnrecommenddetail.ColumnRecommendDetailBean;
import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class RecommendDetailPresenter implements ClickView {

    private ColumnDetailView view;

    public RecommendDetailPresenter(ColumnDetailView view) {
        this.view = view;
    }

    @Override
    public void onClickStart() {
        view.showLoading();
        ApiRequests.getColumnRecommendDetail(view.getColumnId(), view.getToken(), new BaseResultCallback<ColumnRecommendDetailBean>() {

            @Override
            public void onSuccess(ColumnRecommendDetailBean result) {
                // Loading is hidden before the null check, so an empty response still clears the
                // indicator without showing anything.
                view.hideLoading();
                if (result != null && result.getData() != null) {
                    view.showColumnDetail(result);
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.hideLoading();
                view.onColumnLoadDone();
            }
        });
    }

    @Override
    public void onClickEnd() {
        ApiRequests.getSharedColumn(view.getColumnId(), view.getToken(), new BaseResultCallback<SharePrecialcolumnBean>() {

            @Override
            public void onSuccess(SharePrecialcolumnBean result) {
                if (result != null && result.getData() != null) {
                    view.showShareColumn(result.getData());
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                // A share failure calls onShareReady, while an empty success response calls
                // nothing.
                view.onShareReady();
            }
        });
    }

}
