/*
 * Extends BaseModel with a HomeworkData payload, the same payload type as HomeworkDetailBean,
 * returned by getData and null until setData is called.
 */
package com.seltavia.model.homework.resp;

import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.net.rx_net.model.BaseModel;

public class GraduationExamData extends BaseModel {

    private HomeworkData data;

    public HomeworkData getData() {
        return this.data;
    }

    public void setData(HomeworkData data) {
        this.data = data;
    }

}
