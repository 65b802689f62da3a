/*
 * Groups the points page tasks into three lists, course, finished and recommended, each with its
 * own bean type.
 */
package com.seltavia.model.user.userscorepageinfo;

import java.util.List;

public class TaskListBean {
    /**
     * Each getter returns the stored list reference as set, so it is null until its setter runs
     * and callers share the same list.
     */
    private List<CourseTaskListBean> courseTaskList;
    private List<FinishTaskListBean> finishTaskList;
    private List<RecommendedTaskListBean> recommendedTaskList;

    public List<CourseTaskListBean> getCourseTaskList() {
        return courseTaskList;
    }

    public List<FinishTaskListBean> getFinishTaskList() {
        return finishTaskList;
    }

    public List<RecommendedTaskListBean> getRecommendedTaskList() {
        return recommendedTaskList;
    }

    public void setCourseTaskList(List<CourseTaskListBean> courseTaskList) {
        this.courseTaskList = courseTaskList;
    }

    public void setFinishTaskList(List<FinishTaskListBean> finishTaskList) {
        this.finishTaskList = finishTaskList;
    }

    public void setRecommendedTaskList(List<RecommendedTaskListBean> recommendedTaskList) {
        this.recommendedTaskList = recommendedTaskList;
    }
}
