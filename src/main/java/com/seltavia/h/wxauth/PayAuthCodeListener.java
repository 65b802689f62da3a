package com.seltavia.h.wxauth;

/**
 * Description :接收微信支付授权码回调接口
 */
public interface PayAuthCodeListener {
    /**
     * 接收授权码
     */
    void receiveAuthCode(String authCode);
}
