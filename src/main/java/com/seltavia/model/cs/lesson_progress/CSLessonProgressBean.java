/*
 * Response wrapper that adds a CSLessonProgressData payload to BaseModel; getData returns null
 * until setData stores one.
 */
package com.seltavia.model.cs.lesson_progress;

import com.seltavia.net.rx_net.model.BaseModel;

public class CSLessonProgressBean extends BaseModel {

    private CSLessonProgressData data;

    public CSLessonProgressData getData() {
        return data;
    }

    public void setData(CSLessonProgressData data) {
        this.data = data;
    }

}
