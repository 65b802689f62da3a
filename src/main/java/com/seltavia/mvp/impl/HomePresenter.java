/*
 * Loads the home screen's sections, each from one TabView callback and sent with the view's token:
 * index banners, all subjects, category goods, user authority and the activity popup. The index
 * section first renders a cached copy from preferences and then requests fresh data, so the view
 * may receive showIndex twice. Every success path ignores null responses or null data. Failures
 * call a view hook instead of passing null.
 */
package com.seltavia.mvp.impl;

import android.text.TextUtils;

import com.seltavia.util.AppPreferences;
import com.seltavia.util.JsonUtils;
import com.seltavia.model.home.index.IndexBean;
import com.seltavia.model.home.popupactivity.HomePageActivityBean;
import com.seltavia.model.home.popupactivity.HomePageActivityData;
import com.seltavia.model.home.queryallsubject.QueryallSubjectBean;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.mvp.HomeView;
import com.seltavia.mvp.TabView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class HomePresenter implements TabView {
    /**
     * Public and non-final, so other code can read or replace the view between calls.
     */
    public HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    @Override
    public void onTabSelected() {
        // 先展示缓存的首页数据，再请求最新数据
        String bannerStr = AppPreferences.getInstance().getStringOrDefault("home_banner", "");
        // An empty or missing cache string skips parsing, and a cached bean is shown only if it
        // parsed and holds data.
        if (!TextUtils.isEmpty(bannerStr)) {
            IndexBean bean = JsonUtils.fromJson2(bannerStr, IndexBean.class);
            if (bean != null && bean.getData() != null) {
                view.showIndex(bean);
            }
        }
        // The network request runs even when the cache was shown, so fresh data replaces the
        // cached render on success.
        ApiRequests.getHomeBanners(view.getToken(), new BaseResultCallback<IndexBean>() {

            @Override
            public void onSuccess(IndexBean result) {
                if (result != null && result.getData() != null) {
                    view.showIndex(result);
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                // Both banner failure and activity failure call onHomeRefresh.
                view.onHomeRefresh();
            }
        });
    }

    @Override
    public void onTabReselected() {
        // getBodyTitle(2) here and getBodyTitle(1) in onTabScroll pass different view values to
        // the two subject queries.
        ApiRequests.queryAllSubjects(view.getBodyTitle(2), view.getHomeTitle(), view.getToken(), new BaseResultCallback<QueryallSubjectBean>() {

            @Override
            public void onSuccess(QueryallSubjectBean result) {
                if (result != null && result.getData() != null) {
                    view.showSubjects(result);
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onHomeEmpty();
            }
        });
    }

    @Override
    public void onTabScroll() {
        ApiRequests.queryCategoryGoods(view.getBodyTitle(1), view.getHomeTitle(), view.getToken(), new BaseResultCallback<QueryallSubjectBean>() {
            @Override
            public void onSuccess(QueryallSubjectBean result) {
                if (result != null && result.getData() != null) {
                    // Category goods go to showSubjectsMore, kept apart from showSubjects; a
                    // failure calls onHomeLoadMore.
                    view.showSubjectsMore(result);
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onHomeLoadMore();
            }
        });
    }

    @Override
    public void onTabChanged() {
        ApiRequests.getUserAuthority(view.getToken(), new BaseResultCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean bean) {
                if (bean != null && bean.getData() != null) {
                    // Only the authorization flag reaches the view.
                    view.setHomeLoading(bean.getData().isAuthorization());
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onHomeFail();
            }
        });
    }

    @Override
    public void onTabUnselected() {
        ApiRequests.getHomePageActivity(view.getToken(), new BaseResultCallback<HomePageActivityBean>() {
            @Override
            public void onSuccess(HomePageActivityBean result) {
                // The activity popup is shown only for a non-null response with non-null data.
                if (result != null) {
                    HomePageActivityData data = result.data;
                    if (data != null) {
                        view.showHomeActivity(data);
                    }
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onHomeRefresh();
            }
        });

    }


}
