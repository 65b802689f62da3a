/*
 * Extends BaseModel with a single data field that carries one order's details as a
 * MyOrderDetailData.
 */
package com.seltavia.model.user.myorderdetail;

import com.seltavia.net.rx_net.model.BaseModel;

public class MyOrderDetailBean extends BaseModel {

    private MyOrderDetailData data;

    public MyOrderDetailData getData() {
        return data;
    }

    public void setData(MyOrderDetailData data) {
        this.data = data;
    }

}
