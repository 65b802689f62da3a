package com.seltavia.mvp.impl;

import com.seltavia.model.user.userinfo.UserInfoBean;
import com.seltavia.mvp.ControlView;
import com.seltavia.mvp.UserInfoView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Presenter for user info. The control callbacks post a user record, load the user info, and end
 * the session on the server (the account screen's logout button).
 */
public class UserInfoPresenter2 implements ControlView {

    private UserInfoView view;

    public UserInfoPresenter2(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void enableControl() {
        ServerApi.postUserRecord(view.bindLifecycle(),
                new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel m) {
                        // Only success notifies the view. A failure is ignored.
                        view.onUserInfoLoad();
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                    }
                });
    }

    @Override
    public void disableControl() {//查询用户基本信息
        ApiRequests.getUserInfo(view.bindLifecycle(), new BaseResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean m) {
                // A missing body or missing data leaves the shown info unchanged.
                if (m==null||m.getData()==null)
                    return;
                view.showUserInfo(m.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
    }

    @Override
    public void resetControl() {
        // Neither outcome reaches the view: the screen logs out locally at once.
        ApiRequests.logout(view.bindLifecycle(),
                new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int code) {
                    }

                    @Override
                    public void onSuccess(BaseModel bean) {
                    }
                });
    }
}
