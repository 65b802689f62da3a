/*
 * Flat data holder for a general learning response: identifiers, URLs, a key and a token,
 * counters, progress and several integer state flags. Most getters return their field unchanged.
 * getCouponName turns null into an empty string, and hasJJK and hasStockCourse turn integer flags
 * into booleans by testing for the value 1. A Gson SerializedName annotation ties one field to a
 * JSON key that differs from its Java name.
 */
package com.seltavia.model.learn.common;

import com.google.gson.annotations.SerializedName;

public class CommonData {
    private String classId;
    private String url;
    private String key;
    /**
     * Gson reads and writes this field under the JSON key "token", so a payload key named
     * qiniuToken would not fill it.
     */
    @SerializedName("token")
    private String qiniuToken;
    private int subscriberNum;
    private String jumpUrl;
    private int status;
    private int state;
    private int stateOpenCamp;
    private double progress;
    private int topicSwitchStatus;
    /**
     * Integer flag read by hasJJK. Only the value 1 counts as true, so 0, 2 or -1 all give false.
     */
    private int curriculum;
    /**
     * Integer flag read by hasStockCourse, under the same rule: 1 means true and any other value
     * means false.
     */
    private int hasBigCoursePermission;
    private boolean authorization;
    private int publishState;
    /**
     * Read by isGetSubject() and written by setGetSubject(); both accessor names differ from the
     * field name.
     */
    private boolean isGetSubject;
    private String couponName;

    public String getClassId() {
        return classId;
    }

    public String getCouponName() {
        // Returns "" instead of null so callers can show or compare the name without a null check.
        return couponName == null ? "" : couponName;
    }

    public int getCurriculum() {
        return curriculum;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getKey() {
        return key;
    }

    public double getProgress() {
        return progress;
    }

    public int getPublishState() {
        return publishState;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public int getState() {
        return state;
    }

    public int getStateOpenCamp() {
        return stateOpenCamp;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscriberNum() {
        return subscriberNum;
    }

    public int getTopicSwitchStatus() {
        return topicSwitchStatus;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasJJK() {
        return this.curriculum == 1 ? true : false;
    }

    public boolean hasStockCourse() {
        return hasBigCoursePermission == 1 ? true : false;
    }

    public boolean isAuthorization() {
        return authorization;
    }

    public boolean isGetSubject() {
        return isGetSubject;
    }

    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCurriculum(int curriculum) {
        this.curriculum = curriculum;
    }

    public void setGetSubject(boolean getSubject) {
        isGetSubject = getSubject;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateOpenCamp(int stateOpenCamp) {
        this.stateOpenCamp = stateOpenCamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscriberNum(int subscriberNum) {
        this.subscriberNum = subscriberNum;
    }

    public void setTopicSwitchStatus(int topicSwitchStatus) {
        this.topicSwitchStatus = topicSwitchStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
