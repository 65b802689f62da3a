/*
 * Holds one course entry from a user's course list, with a plain getter and setter for each field
 * and three getters that build display text from the date fields. getValid chooses between the
 * camp text and the course text, preferring the camp start date when it is non-empty. getCampValid
 * and getCourseValid each return an empty string when their start date is null or empty, so
 * callers can show the result without checking for null themselves.
 */
package com.seltavia.model.learn.learn_user_course;

import android.text.TextUtils;

public class UserCourse {

    private String campValidEndDate;
    private String campValidStartDate;
    private String courseVliadEndDate;
    private String courseVliadStartDate;
    private String image;
    private int learningTemplate;
    private String liveCourseRedirectUrl;
    private String myStudyId;
    private int postponeSpuId;
    private String simpleDesc;
    private int state;
    private int subjectId;
    private String title;
    private String version;

    /**
     * Returns the camp opening label followed by the start date. For example, start "S" gives the
     * label then "S". campValidEndDate plays no part in this text.
     */
    public String getCampValid() {
        if (TextUtils.isEmpty(getCampValidStartDate())) {
            return "";
        }
        return "训练营开营时间：" + getCampValidStartDate();
    }

    public String getCampValidEndDate() {
        return campValidEndDate;
    }

    public String getCampValidStartDate() {
        return campValidStartDate;
    }

    /**
     * Joins the start and end dates with a tilde after the validity label, so start "A" and end
     * "B" give the label then "A~B". Only the start date is checked for emptiness, and the end
     * date is appended as it is.
     */
    public String getCourseValid() {
        if (TextUtils.isEmpty(getCourseVliadStartDate())) {
            return "";
        }
        return "课程有效期：" + getCourseVliadStartDate() + "~" + getCourseVliadEndDate();
    }

    public String getCourseVliadEndDate() {
        return courseVliadEndDate;
    }

    public String getCourseVliadStartDate() {
        return courseVliadStartDate;
    }

    public String getImage() {
        return image;
    }

    public int getLearningTemplate() {
        return learningTemplate;
    }

    public String getLiveCourseRedirectUrl() {
        return liveCourseRedirectUrl;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public int getPostponeSpuId() {
        return postponeSpuId;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public int getState() {
        return state;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Camp text wins over course text: when both start dates are set, only the camp line is
     * returned. When neither is set, the result is an empty string.
     */
    public String getValid() {
        if (!TextUtils.isEmpty(getCampValidStartDate())) {
            return getCampValid();
        }
        if (!TextUtils.isEmpty(getCourseVliadStartDate())) {
            return getCourseValid();
        }
        return "";
    }

    public String getVersion() {
        return version;
    }

    public void setCampValidEndDate(String campValidEndDate) {
        this.campValidEndDate = campValidEndDate;
    }

    public void setCampValidStartDate(String campValidStartDate) {
        this.campValidStartDate = campValidStartDate;
    }

    public void setCourseVliadEndDate(String courseVliadEndDate) {
        this.courseVliadEndDate = courseVliadEndDate;
    }

    public void setCourseVliadStartDate(String courseVliadStartDate) {
        this.courseVliadStartDate = courseVliadStartDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLearningTemplate(int learningTemplate) {
        this.learningTemplate = learningTemplate;
    }

    public void setLiveCourseRedirectUrl(String liveCourseRedirectUrl) {
        this.liveCourseRedirectUrl = liveCourseRedirectUrl;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setPostponeSpuId(int postponeSpuId) {
        this.postponeSpuId = postponeSpuId;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the same fixed text for every instance, and no field feeds into it.
     */
    public String getRecommendStudyNum() {
        return "247893人学过";
    }
}
