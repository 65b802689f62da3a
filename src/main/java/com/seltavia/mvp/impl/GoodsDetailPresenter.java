/*
 * Loads data for a detail view through three independent requests, each bound to the view's
 * lifecycle: goods detail by robot title, chapter list by class id, and a robot list fetched from
 * a URL.
 */
package com.seltavia.mvp.impl;

import android.text.TextUtils;

import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.model.home.queryallsubject.GoodsDetailBean;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.model.learn.learn_class.ClassDetailBean;
import com.seltavia.mvp.ClassRobotView;
import com.seltavia.mvp.ShareView;
import com.seltavia.util.JsonUtils;

import java.util.List;

/**
 * 详情
 */

public class GoodsDetailPresenter implements ShareView {

    /**
     * View that supplies request parameters and receives every result.
     */
    ClassRobotView view;

    public GoodsDetailPresenter(ClassRobotView view) {
        this.view = view;
    }

    @Override
    public void onShareStart() {
        // Only this request shows a loading indicator, and it is hidden on success and failure
        // alike.
        view.showLoading();
        ApiRequests.getGoodsDetail(view.getRobotTitle(), view.bindLifecycle(), new BaseResultCallback<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean model) {
                view.hideLoading();
                view.showBodyList(model.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
                // Failure passes null to showBodyList, just as onShareDone passes null to
                // showRobotClassDetail.
                view.showBodyList(null);
            }
        });
    }

    @Override
    public void onShareDone() {
        ApiRequests.getChapterList(view.getClassId(), view.bindLifecycle(), new BaseResultCallback<ClassDetailBean>() {
            @Override
            public void onSuccess(ClassDetailBean model) {
                view.showRobotClassDetail(model.data);
            }

            @Override
            public void onDealFail(String message, int code) {
                view.showRobotClassDetail(null);
            }
        });
    }

    @Override
    public void showShareUrl(String url) {
        //加载对话
        ApiRequests.loadConfigFromUrl(url, view.bindLifecycle(), new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body or an HTTP failure leaves the view untouched; otherwise the JSON
                // array is parsed into RobotBean items.
                if (!TextUtils.isEmpty(response)) {
                    List<RobotBean> dataList = JsonUtils.fromJsonList(response, RobotBean.class);
                    view.showRobots(dataList);
                }
            }

            @Override
            public void onHttpFail(String errorMsg, int errorCode) {
            }
        });
    }
}
