package com.seltavia.net.rx_net.model;

import androidx.annotation.Keep;

/**
 * BaseModel whose payload type is given by the LiveData call that returns it.
 */
@Keep
public class LiveBaseModel<T> extends BaseModel {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
