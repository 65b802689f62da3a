/*
 * Response wrapper that adds one CommonData payload, held in data, to the fields of BaseModel.
 */
package com.seltavia.model.learn.common;

import com.seltavia.net.rx_net.model.BaseModel;

public class CommonBean extends BaseModel {
    private CommonData data;

    public CommonData getData() {
        return data;
    }

    public void setData(CommonData data) {
        this.data = data;
    }
}
