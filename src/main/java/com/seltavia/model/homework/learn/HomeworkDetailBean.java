/*
 * Extends BaseModel with one HomeworkData payload, returned by getData and null until setData is
 * called.
 */
package com.seltavia.model.homework.learn;

import com.seltavia.net.rx_net.model.BaseModel;

public class HomeworkDetailBean extends BaseModel {

    private HomeworkData data;

    public HomeworkData getData() {
        return this.data;
    }

    public void setData(HomeworkData data) {
        this.data = data;
    }

}
