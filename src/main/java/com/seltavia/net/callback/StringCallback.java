package com.seltavia.net.callback;

/**
 * 返回字符的回调
 */
public interface StringCallback {

    /**
     * 请求成功
     *
     * @param responseString
     */
    void onSuccess(String responseString);

    /**
     * 请求失败
     *
     * @param errorString
     * @param errorCode
     */
    void onHttpFail(String errorString, int errorCode);

}
