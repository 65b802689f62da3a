/*
 * Holds one course task row of the points page, with getters that turn raw values into display
 * text: the jump flag becomes a boolean, the score keeps its integer part behind a plus sign, and
 * lesson counts become a bracketed fraction. Setters store values unchanged, so every conversion
 * happens on read. isShowFullTimeScheduleView reads through getTaskSegmentation, so changing how a
 * raw 7 is remapped by taskDaySum changes that check too.
 */
package com.seltavia.model.user.userscorepageinfo;

import android.text.TextUtils;

/**
 * *
 * <p>我的积分页课程任务Bean</p>
 *
 */


public class CourseTaskListBean {

    private int countDayNum;
    private int jumpFlag;
    private String jumpParams;
    private String lessonFinishNum;
    private String lessonSum;
    private String scoreNum;
    private int state;
    private String taskDescribe;
    private String taskNo;
    /**
     * Raw value as set; read it through getTaskSegmentation, which may return a remapped code
     * instead.
     */
    private int taskSegmentation;
    private String taskTitle;

    private int taskDaySum;//三天、五天、九天全程课计划学习天数使用

    public int getCountDayNum() {
        return countDayNum;
    }

    /**
     * Only a stored value of exactly 1 counts as true; 0, 2 or any other number gives false.
     */
    public boolean getJumpFlag() {
        return jumpFlag == 1 ? true : false;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    /**
     * Returns empty text unless both counts are non-empty, so a missing total never shows as a
     * half-filled bracket; with 3 and 10 it gives (3/10).
     */
    public String getLessonFinish() {
        if (TextUtils.isEmpty(lessonFinishNum) || TextUtils.isEmpty(lessonSum)) {
            return "";
        }
        return "(" + lessonFinishNum + "/" + lessonSum + ")";
    }

    public String getLessonFinishNum() {
        return lessonFinishNum;
    }

    public String getLessonSum() {
        return lessonSum;
    }

    /**
     * Keeps the part before the first dot, so 12.50 becomes +12 and 8 becomes +8; null or empty
     * gives empty text.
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
     * Example: 7 with taskDaySum 5 returns 12; 7 with taskDaySum 4 falls through and returns 7, as
     * does every value other than 7.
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

    public void setLessonFinishNum(String lessonFinishNum) {
        this.lessonFinishNum = lessonFinishNum;
    }

    public void setLessonSum(String lessonSum) {
        this.lessonSum = lessonSum;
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
        // A raw 7 whose taskDaySum is not 3, 5 or 9 still counts, because the getter then returns
        // 7 itself.
        return getTaskSegmentation() == 7
                || getTaskSegmentation() == 11 || getTaskSegmentation() == 12 || getTaskSegmentation() == 13;
    }
}
