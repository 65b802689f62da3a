/*
 * Response wrapper that adds a UserCourseData payload to the fields inherited from BaseModel. data
 * stays null until setData is called.
 */
package com.seltavia.model.learn.learn_user_course;

import com.seltavia.net.rx_net.model.BaseModel;

public class UserCourseBean extends BaseModel {

    private UserCourseData data;

    public UserCourseData getData() {
        return data;
    }

    public void setData(UserCourseData data) {
        this.data = data;
    }
}
