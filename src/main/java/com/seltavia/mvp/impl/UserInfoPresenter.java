/*
 * Loads three parts of a profile screen, each with the view's token and each from one ActionView
 * callback: user info, the new-message flag and membership equity. The requests are independent
 * and show no loading indicator. Failures are handled differently per request: a view hook,
 * nothing at all, or null passed to the view.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.ActionView;
import com.seltavia.mvp.MyEquityView;
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.user.equity.EquityModel;
import com.seltavia.model.user.userinfo.UserInfoBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;

public class UserInfoPresenter implements ActionView {
    private MyEquityView view;

    public UserInfoPresenter(MyEquityView view) {
        this.view = view;
    }

    @Override
    public void onActionStart() {
        ApiRequests.getUserInfo(view.getToken(),new BaseResultCallback<UserInfoBean>(){

            @Override
            public void onSuccess(UserInfoBean result) {
                // User info is shown only when both the response and its data exist; a failure
                // calls onEquityLoaded.
                if(result!=null&&result.getData()!=null){
                    view.showUserInfo(result.getData());
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onEquityLoaded();
            }
        });

    }

    @Override
    public void onActionFinish() {
        ApiRequests.hasNewMessage(view.getToken(), new BaseResultCallback<HasNewMessageBean>() {
            @Override
            public void onSuccess(HasNewMessageBean result) {
                if (result != null) {
                    view.showNewMessageFlag(result);
                }
            }

            // A failed message check leaves the current flag as it is.
            @Override
            public void onDealFail(String errorMessage, int code) {
            }
        });
    }
    @Override
    public void onActionCancel() {

        ServerApi.getVipInfo(view.getToken(), new BaseResultCallback<EquityModel>(){
            @Override
            public void onSuccess(EquityModel result) {
                // Only the response is null-checked, not its data, and a failure passes null to
                // showEquity.
                if(result!=null){
                    view.showEquity(result.getData());
                }
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.showEquity(null);
            }
        });

    }
}
