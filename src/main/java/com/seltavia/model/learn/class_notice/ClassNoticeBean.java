/*
 * Response wrapper that adds one ClassNoticeData payload, held in data, to the fields of
 * BaseModel.
 */
package com.seltavia.model.learn.class_notice;

import com.seltavia.net.rx_net.model.BaseModel;

public class ClassNoticeBean extends BaseModel {
    private ClassNoticeData data;

    public ClassNoticeData getData() {
        return data;
    }

    public void setData(ClassNoticeData data) {
        this.data = data;
    }
}
