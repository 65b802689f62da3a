/*
 * Response wrapper whose payload is a PayDataResp from the order model package, added to the
 * fields inherited from BaseModel.
 */
package com.seltavia.model.learn.pay;

import com.seltavia.model.order.PayDataResp;
import com.seltavia.net.rx_net.model.BaseModel;

public class CreatePayBean extends BaseModel {

    private PayDataResp data;

    public PayDataResp getData() {
        return data;
    }

    public void setData(PayDataResp data) {
        this.data = data;
    }
}
