/*
 * Response wrapper adding a LessonWorkData payload to BaseModel; getData returns null until
 * setData is called.
 */
package com.seltavia.model.cs.lesson_work;

import com.seltavia.net.rx_net.model.BaseModel;

public class LessonWorkBean extends BaseModel {

    private LessonWorkData data;

    public LessonWorkData getData() {
        return data;
    }

    public void setData(LessonWorkData data) {
        this.data = data;
    }
}
