/*
 * Response wrapper extending BaseModel whose data field holds a QueryallSubjectData, exposed
 * through a plain getter and setter.
 */
package com.seltavia.model.home.queryallsubject;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 首页服务器数据
 */
public class QueryallSubjectBean extends BaseModel {

    private QueryallSubjectData data;

    public QueryallSubjectData getData() {
        return data;
    }

    public void setData(QueryallSubjectData data) {
        this.data = data;
    }
}
