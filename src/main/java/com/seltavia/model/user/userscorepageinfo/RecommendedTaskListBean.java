/*
 * Holds one recommended task row on the points page; unlike the course and finished task beans it
 * has no lesson counts. Getters convert on read: the jump flag to a boolean, the score to a plus
 * sign before its integer part, and a raw segmentation of 7 to a code chosen by taskDaySum, which
 * isShowFullTimeScheduleView then tests.
 */
package com.seltavia.model.user.userscorepageinfo;

import android.text.TextUtils;

/**
 * *
 * <p>我的积分页推荐任务Bean</p>
 *
 */


public class RecommendedTaskListBean {

    private int countDayNum;
    private int jumpFlag;
    private String jumpParams;
    private String scoreNum;
    private int state;
    private String taskDescribe;
    private String taskNo;
    /**
     * Holds the value as set; 7 is only remapped when read, so compare through
     * getTaskSegmentation.
     */
    private int taskSegmentation;
    private String taskTitle;

    private int taskDaySum;//三天、五天、九天全程课计划学习天数使用

    public int getCountDayNum() {
        return countDayNum;
    }

    /**
     * A stored 1 is true; everything else, including the unset default 0, is false.
     */
    public boolean getJumpFlag() {
        return jumpFlag == 1 ? true : false;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    /**
     * Example: 15.5 gives +15 and 15 gives +15; null or empty yields empty text rather than a bare
     * plus sign.
     */
    public String getScoreNum() {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        return "+" + scoreNum.split("\\.")[0];
    }

    public int getState() {
        return state;
    }

    public int getTaskDaySum() {
        return taskDaySum;
    }

    public String getTaskDescribe() {
        return taskDescribe;
    }

    public String getTaskNo() {
        return taskNo;
    }

    /**
     * With taskSegmentation 7 and taskDaySum 3 this returns 11; with taskDaySum 7 it returns 7.
     */
    public int getTaskSegmentation() {
        if (taskSegmentation == 7) {//任务切分为7，和taskDaySum组合可分辨三天、五天、九天全程课计划
            if (taskDaySum == 3) {
                return 11;
            } else if (taskDaySum == 5) {
                return 12;
            } else if (taskDaySum == 9) {
                return 13;
            }
        }
        return taskSegmentation;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setCountDayNum(int countDayNum) {
        this.countDayNum = countDayNum;
    }

    public void setJumpFlag(int jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskDaySum(int taskDaySum) {
        this.taskDaySum = taskDaySum;
    }

    public void setTaskDescribe(String taskDescribe) {
        this.taskDescribe = taskDescribe;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setTaskSegmentation(int taskSegmentation) {
        this.taskSegmentation = taskSegmentation;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * 是否展示全程课学习计划(3天，5天，9天)
     */
    public boolean isShowFullTimeScheduleView() {
        // Still true for a raw 7 with an unmatched taskDaySum, since the getter then hands back 7.
        return getTaskSegmentation() == 7
                || getTaskSegmentation() == 11 || getTaskSegmentation() == 12 || getTaskSegmentation() == 13;
    }
}
