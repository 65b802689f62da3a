/*
 * Runs the login, account merge and WeChat binding flows for a LoginView. Each ListStateView
 * callback shows loading, sends one request built from the view's phone, password, account,
 * country code or token, and hides loading when the reply comes. Each flow reports through its own
 * view method. Some failures are sorted by server code: 1051 or 1050 asks for a captcha, 1088
 * shows a login error, and 1078 to 1080 reach onLoginSuccess during a mobile change. getLoginType
 * chooses the merge or bind endpoint. The view is the only state, and no callback calls another.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.login.LoginData;
import com.seltavia.mvp.ListStateView;
import com.seltavia.mvp.LoginView;
import com.seltavia.net.api.AccountApi;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;

public class LoginPresenter implements ListStateView {

    LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public void onListStart() {
        view.showLoading();
        ServerApi.loginWithMobile(view.getPhone(), view.getPassword(),
                view.getAccount(), view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // Any successful reply is reported as true with the reply's data, unlike
                        // onListSelect, which uses isBindWx.
                        view.showLoginResult(true, mData.data);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        // Only codes 1051 and 1088 reach the view; any other failure just hides
                        // loading.
                        if (code == 1051) {
                            view.showCaptcha(msg);
                        } else if (code == 1088) {
                            view.showLoginError(code);
                        }
                    }
                });
    }

    @Override
    public void onListShow() {
        view.showLoading();
        ApiRequests.loginAsTourist(view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData m) {
                        view.hideLoading();
                        // Success passes the whole reply with an empty message, and failure passes
                        // null with the server message, so the view can tell the two apart by the
                        // null.
                        view.saveLoginInfo(m, "");
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        view.saveLoginInfo(null, msg);
                    }
                });
    }

    @Override
    public void onListSelect() {
        view.showLoading();
        ServerApi.loginWithMobile(view.getPhone(), view.getPassword(),
                view.getAccount(), view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // This is the same request as onListStart, but the flag is the account's
                        // isBindWx value and failures are not reported.
                        view.showLoginResult(mData.data.isBindWx(), mData.data);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onListScrollTop() {
        view.showLoading();
        // Type 1 merges through the WeChat-change endpoint, and every other type, 0 and 2
        // included, uses the plain merge. Both send the country code, phone and token and end with
        // onLoginFinish, while a failure only hides loading.
        if (view.getLoginType() == 1) {
            ServerApi.mergeAccountOnWechatChange(view.getCountryCode(), view.getPhone(), view.getToken(),
                    new BaseResultCallback<LoginData>() {
                        @Override
                        public void onSuccess(LoginData mData) {
                            view.hideLoading();
                            view.onLoginFinish(mData.data);
                        }

                        @Override
                        public void onDealFail(String msg, int code) {
                            view.hideLoading();
                        }
                    });
        } else {
            ServerApi.mergeAccount(view.getCountryCode(), view.getPhone(), view.getToken(),
                    new BaseResultCallback<LoginData>() {
                        @Override
                        public void onSuccess(LoginData mData) {
                            view.hideLoading();
                            view.onLoginFinish(mData.data);
                        }

                        @Override
                        public void onDealFail(String msg, int code) {
                            view.hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onListScrollBottom() {
        view.showLoading();
        int loginType = view.getLoginType();
        // Types 1 and 2 bind WeChat to the account. Type 0 binds the WeChat code to the mobile
        // number's account.
        if (loginType == 2 || loginType == 1) {
            AccountApi.instance.bindWeChatNotPhone(view.getToken(), view.getToken(),
                    new BaseResultCallback<LoginData>() {
                        @Override
                        public void onSuccess(LoginData mData) {
                            view.hideLoading();
                            view.onLoginStatus(true, mData.data);
                        }

                        @Override
                        public void onDealFail(String msg, int code) {
                            view.hideLoading();
                            // The captcha code here is 1050, not the 1051 that onListStart checks.
                            // 1088 shows the login error, and any other code only hides loading.
                            if (code == 1050) {
                                view.showCaptcha(msg);
                            } else if (code == 1088) {
                                view.showLoginError(code);
                            }
                        }
                    });
        } else if (loginType == 0) {
            ServerApi.mergeWechatAccount(view.getPhone(), view.getPassword(), view.getToken(),
                    view.getToken(),
                    new BaseResultCallback<LoginData>() {
                        @Override
                        public void onSuccess(LoginData mData) {
                            view.hideLoading();
                            view.onLoginStatus(true, mData.data);
                        }

                        @Override
                        public void onDealFail(String msg, int code) {
                            view.hideLoading();
                            if (code == 1050) {
                                view.showCaptcha(msg);
                            } else if (code == 1088) {
                                view.showLoginError(code);
                            }
                        }
                    });
        }
    }

    @Override
    public void onListRefresh() {
        view.showLoading();
        ServerApi.loginWithWechat(view.getToken(), view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // A null reply or data only hides loading. Otherwise the flag is
                        // isBindMobile, whereas AccountBindPresenter uses isBindWx for the same
                        // request.
                        if (mData==null||mData.data==null)
                            return;
                        view.onLoginStatus(mData.data.isBindMobile(), mData.data);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onListEnd() {
        view.showLoading();
        ServerApi.changeMobile(view.getPhone(), view.getPassword(),
                view.getAccount(), view.getToken(),
                new BaseResultCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData mData) {
                        view.hideLoading();
                        // Success is reported as code 0 with an empty message and the full reply.
                        // Of the failures, only codes 1078, 1079 and 1080 are reported, with the
                        // server message and a null reply, so a caller can test for code 0.
                        view.onLoginSuccess(0, "", mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        if (code == 1079 || code == 1080 || code == 1078) {
                            view.onLoginSuccess(code, msg, null);
                        }
                    }
                });
    }
}
