package com.seltavia.model.user.myorder;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the user's orders; the list sits in data.
 */
public class MyOrderBean extends BaseModel {

    private MyOrderData data;

    public MyOrderData getData() {
        return data;
    }
}
