/*
 * Wraps a CoursePlayerDetailData payload in a BaseModel subtype; data stays null until setData is
 * called.
 */
package com.seltavia.model.learn.player_detail;

import com.seltavia.net.rx_net.model.BaseModel;

public class CoursePlayerDetailBean extends BaseModel {
    private CoursePlayerDetailData data;

    public CoursePlayerDetailData getData() {
        return data;
    }

    public void setData(CoursePlayerDetailData data) {
        this.data = data;
    }
}
