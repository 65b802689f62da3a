/*
 * Wraps a LessonDetail as the data payload of a BaseModel response, read and written through
 * getData and setData.
 */
package com.seltavia.model.learn.learn_lesson;

import com.seltavia.net.rx_net.model.BaseModel;

public class LessonDetailBean extends BaseModel {
    private LessonDetail data;

    public LessonDetail getData() {
        return data;
    }

    public void setData(LessonDetail data) {
        this.data = data;
    }
}
