/*
 * Extends BaseModel with a single data field holding a CourseGetBannerBean and its banner list.
 */
package com.seltavia.model.learn.learn_banner;

import com.seltavia.net.rx_net.model.BaseModel;

public class CourseGetBannerListBean extends BaseModel {
    private CourseGetBannerBean data;

    public CourseGetBannerBean getData() {
        return data;
    }

    public void setData(CourseGetBannerBean data) {
        this.data = data;
    }
}
