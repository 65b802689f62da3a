/*
 * Response wrapper extending BaseModel whose data holds the home page banners, exposed by a plain
 * getter and setter.
 */
package com.seltavia.model.home.index;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 首页服务器数据
 */
public class IndexBean extends BaseModel {


    /**
     * 保存服务器返回的data数据
     */
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }
}
