/*
 * Carries a TeacherData payload inside a BaseModel subtype; getData returns null until setData
 * stores one.
 */
package com.seltavia.model.learn.teacher;

import com.seltavia.net.rx_net.model.BaseModel;

public class TeacherBean extends BaseModel {
    private TeacherData data;

    public TeacherData getData() {
        return data;
    }

    public void setData(TeacherData data) {
        this.data = data;
    }
}
