/*
 * Wraps a PayMethodData payload in a BaseModel subtype; getData returns null until setData stores
 * one.
 */
package com.seltavia.model.order;

import com.seltavia.net.rx_net.model.BaseModel;

public class PayMethodBean extends BaseModel {
    private PayMethodData data;

    public PayMethodData getData() {
        return data;
    }

    public void setData(PayMethodData data) {
        this.data = data;
    }
}
