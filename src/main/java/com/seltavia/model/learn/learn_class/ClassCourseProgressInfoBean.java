/*
 * Plain holder for two lesson counters, finished and total. It does no arithmetic itself, so any
 * ratio is left to callers, who must handle a total of 0.
 */
package com.seltavia.model.learn.learn_class;

public class ClassCourseProgressInfoBean {
    private int lessonFinishNum;
    private int lessonTotalNum;

    public int getLessonFinishNum() {
        return lessonFinishNum;
    }

    public int getLessonTotalNum() {
        return lessonTotalNum;
    }

    public void setLessonFinishNum(int lessonFinishNum) {
        this.lessonFinishNum = lessonFinishNum;
    }

    public void setLessonTotalNum(int lessonTotalNum) {
        this.lessonTotalNum = lessonTotalNum;
    }
}
