/*
 * Response wrapper extending BaseModel whose data field holds one column's detail, including its
 * chapter list, through plain accessors.
 */
package com.seltavia.model.home.columnrecommenddetail;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 推荐专栏详情
 */

public class ColumnRecommendDetailBean extends BaseModel {

    private ColumnRecommendDetailData data;

    public ColumnRecommendDetailData getData() {
        return data;
    }

    public void setData(ColumnRecommendDetailData data) {
        this.data = data;
    }
}
