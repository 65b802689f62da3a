/*
 * Response wrapper that carries a PayResultData payload alongside the BaseModel fields.
 */
package com.seltavia.model.learn.pay;

import com.seltavia.net.rx_net.model.BaseModel;

public class PayResultBean extends BaseModel {


private PayResultData data;

public PayResultData getData() {
    return data;
}

public void setData(PayResultData data) {
    this.data = data;
}


}
