/*
 * Response wrapper extending BaseModel whose data field holds the recommended column list; it is
 * read and replaced through plain accessors.
 */
package com.seltavia.model.home.columnrecommend;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 推荐专栏
 */

public class ColumnRecommendBean extends BaseModel {

    private ColumnRecommendData data;

    public ColumnRecommendData getData() {
        return data;
    }

    public void setData(ColumnRecommendData data) {
        this.data = data;
    }
}
