/*
 * Wrapper whose public progressDataNum field holds the finished and total lesson counts.
 */
package com.seltavia.model.learn.learn_class;

public class ClassCourseProgressBean {
    public ClassCourseProgressInfoBean progressDataNum;
}
