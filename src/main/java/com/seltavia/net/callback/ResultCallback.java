/*
 * Result callback with one success path and two failure paths: HTTP-level with a BaseModel, and
 * business-level with T.
 */
package com.seltavia.net.callback;

import com.seltavia.net.rx_net.model.AbstractModel;
import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Http 请求结果回调
 * @param <T>
 */
public interface ResultCallback<T extends AbstractModel> {

    void onSuccess(T response);

    void onHttpFail(String msg, BaseModel responseModel);

    void onBusinessFail(String msg, T responseModel);

}
