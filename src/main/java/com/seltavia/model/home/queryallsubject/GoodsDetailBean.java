/*
 * Response wrapper extending BaseModel whose data is a single BodyListBean subject, read and
 * replaced through plain accessors.
 */
package com.seltavia.model.home.queryallsubject;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 专栏详情
 */
public class GoodsDetailBean extends BaseModel {

    private BodyListBean data;

    public BodyListBean getData() {
        return data;
    }

    public void setData(BodyListBean data) {
        this.data = data;
    }
}
