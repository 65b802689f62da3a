/*
 * Extends BaseModel with a public data field holding the course progress wrapper.
 */
package com.seltavia.model.learn.learn_class;

import com.seltavia.net.rx_net.model.BaseModel;

public class ClassCourseProgressData extends BaseModel {
    public ClassCourseProgressBean data;
}
