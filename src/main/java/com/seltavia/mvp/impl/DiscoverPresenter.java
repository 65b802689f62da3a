/*
 * Feeds a discover screen from four independent requests, each started by one WidgetListView
 * callback and sent with the view's token: module properties, module info, user authority and the
 * home-page activity popup. Each success path returns quietly when the response or its data is
 * null, so the view is only called with real data. Failure paths either pass null to the same view
 * method or call a separate view hook.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.discover.DiscoverModuleInfoData;
import com.seltavia.model.discover.DiscoverModulePropertiesData;
import com.seltavia.model.discover.DiscoverModulePropertiesModel;
import com.seltavia.model.home.popupactivity.HomePageActivityBean;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.common.CommonData;
import com.seltavia.mvp.DiscoverView;
import com.seltavia.mvp.WidgetListView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.widget.comm.WidgetData;

import java.util.List;

public final class DiscoverPresenter implements WidgetListView {
    /**
     * Final, so every callback reaches the same view instance through getView.
     */
    private final DiscoverView view;

    public DiscoverPresenter(DiscoverView mView) {
        this.view = mView;
    }

    @Override
    public void onWidgetStart() {
        ServerApi.getDiscoverModuleProperties(view.getToken(), new BaseResultCallback<DiscoverModulePropertiesData>() {
            @Override
            public void onSuccess(DiscoverModulePropertiesData result) {
                // A null response or null data skips the view entirely, while a failure calls
                // showDiscoverProps with null, so the view gets null only when the request fails.
                if (result != null) {
                    DiscoverModulePropertiesModel data = result.getData();
                    if (data != null) {
                        DiscoverPresenter.this.getView().showDiscoverProps(data);
                    }
                }
            }

            @Override
            public void onDealFail(String message, int code) {
                DiscoverPresenter.this.getView().showDiscoverProps(null);
            }
        });
    }

    @Override
    public void showWidgets(List<WidgetData> widgets) {
        // The callbacks capture the caller's widgets list and hand it back unchanged, alongside
        // the module info on success or alongside null on failure.
        ServerApi.getDiscoverModuleInfo(view.getToken(), new BaseResultCallback<DiscoverModuleInfoData>() {
            @Override
            public void onSuccess(DiscoverModuleInfoData result) {
                if (result == null || result.getData() == null) return;
                DiscoverView discoverView = DiscoverPresenter.this.getView();
                discoverView.showDiscoverModules(widgets, result.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                DiscoverPresenter.this.getView().showDiscoverModules(widgets, null);
            }
        });
    }

    @Override
    public void onWidgetRefresh() {
        ApiRequests.getUserAuthority(view.getToken(), new BaseResultCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean bean) {
                if (bean == null || bean.getData() == null) return;
                DiscoverView discoverView = DiscoverPresenter.this.getView();
                CommonData data = bean.getData();
                // Only the authorization flag is forwarded; a failure calls onDiscoverEmpty
                // instead of passing a value.
                discoverView.setDiscoverLoading(data.isAuthorization());
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                DiscoverPresenter.this.getView().onDiscoverEmpty();
            }
        });
    }

    @Override
    public void onWidgetEmpty() {
        ApiRequests.getHomePageActivity(view.getToken(), new BaseResultCallback<HomePageActivityBean>() {
            @Override
            public void onSuccess(HomePageActivityBean bean) {
                // Reads bean.data without a null dereference: a null bean yields null, so only a
                // present activity reaches the popup.
                if ((bean != null ? bean.data : null) != null) {
                    DiscoverPresenter.this.getView().showActivityPopup(bean.data);
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                // A failure calls onDiscoverStart, while an empty success response does nothing.
                DiscoverPresenter.this.getView().onDiscoverStart();
            }
        });
    }

    public final DiscoverView getView() {
        return this.view;
    }
}
