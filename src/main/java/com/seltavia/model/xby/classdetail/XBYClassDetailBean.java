/*
 * Wraps one XBYClassDetailData in a BaseModel subclass, read and written through its single getter
 * and setter.
 */
package com.seltavia.model.xby.classdetail;

import com.seltavia.net.rx_net.model.BaseModel;

public final class XBYClassDetailBean extends BaseModel {

    private XBYClassDetailData data;

    public final XBYClassDetailData getData() {
        return data;
    }

    public final void setData(XBYClassDetailData data) {
        this.data = data;
    }
}
