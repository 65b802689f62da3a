/*
 * Drives a registration and binding screen through its RegisterView. Each NetworkView callback
 * shows loading, sends one login request and, when the reply arrives, hides loading and reports
 * the outcome to the view. onNetworkStart and onNetworkSuccess both call ServerApi.loginWithWechat
 * with the view's register code and token, but they judge success differently. onNetworkFail calls
 * ApiRequests.loginAsTourist with the token alone. The view set in the constructor is the only
 * state, and every result goes back through it.
 */
package com.seltavia.mvp.impl;

import android.text.TextUtils;

import com.seltavia.model.login.LoginData;
import com.seltavia.mvp.NetworkView;
import com.seltavia.mvp.RegisterView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;

public class AccountBindPresenter implements NetworkView {

    private RegisterView view;

    public AccountBindPresenter(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onNetworkStart() {
        view.showLoading();
        ServerApi.loginWithWechat(view.getRegisterCode(), view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // A null body or data reports false with no data. Otherwise the flag is
                        // the account's isBindWx value, so a successful call for an account not
                        // bound to WeChat still reports false.
                        if (mData==null||mData.data==null) {
                            view.onRegisterStatus(false,null);
                        }else{
                            view.onRegisterStatus(mData.data.isBindWx(), mData.data);
                        }
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        // A failed call gets the same false, null report as an empty reply.
                        view.onRegisterStatus(false,null);
                    }
                });
    }

    @Override
    public void onNetworkSuccess() {
        view.showLoading();
        ServerApi.loginWithWechat(view.getRegisterCode(), view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // The login counts as complete only when both the token and the mobile are
                        // non-empty. Otherwise false is passed with the data that came back; a
                        // missing body or data, with no account to bind, only ends the loading.
                        if (mData==null||mData.data==null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(mData.data.getToken())
                                &&!TextUtils.isEmpty(mData.data.getMobile())) {
                            view.onRegisterStatus(true,mData.data);
                        }else{
                            view.onRegisterStatus(false,mData.data);
                        }
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        // Unlike onNetworkStart, a failure here passes the server message to
                        // showRegisterError instead of reporting a status.
                        view.showRegisterError(msg);
                    }
                });
    }

    @Override
    public void onNetworkFail() {
        view.showLoading();
        ApiRequests.loginAsTourist(view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // The whole LoginData reply is handed over as received, not its data
                        // field.
                        view.onRegisterSuccess(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        view.showRegisterError(msg);
                    }
                });
    }
}
