/*
 * Describes one live or recorded session for display: timing, poster, plan and channel ids,
 * teachers, subjects, playback details, subscription state and count. String fields start as ""
 * and both lists start empty, so getters avoid null unless a setter is given null.
 * getSubscriberNumString and getTeacherName turn raw fields into display text, with
 * getLiveStateTip adding a suffix chosen by liveState.
 */
package com.seltavia.model.discover;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LiveBean {

    // 开始时间
    private String startTime = "";

    private String channelId = "";

    private String liveId = "";

    // 直播封面图
    private String livePosterImgUrl = "";

    // 直播计划id
    private String livePlanId = "";

    // 直播标题
    private String name = "";

    /**
     * Final and without a setter, so subjects can only change by mutating the returned list.
     */
    private final List<Integer> subjectIds = new ArrayList<>();

    /**
     * Final like subjectIds; getTeacherName reads only its first element.
     */
    private final List<LiveTeacherModel> teacher = new ArrayList<>();

    // 回播地址
    private String playBackPath = "";

    private String vid = "";

    // 录播视频时长
    private String videoTime = "";

    private String subjectBelong = "";

    private String label = "";

    private boolean isSubscribe;

    // 预约人数
    private int subscribeNum;

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLiveId() {
        return this.liveId;
    }

    public final String getLivePlanId() {
        return this.livePlanId;
    }

    public final String getLivePosterImgUrl() {
        return this.livePosterImgUrl;
    }

    /**
     * Chooses the suffix in getLiveStateTip; only 1, 3 and 7 have text, every other value gives
     * none.
     */
    private int liveState;

    // 匹配类型
    private int matchPattern;

    public final int getLiveState() {
        return this.liveState;
    }

    public final int getMatchPattern() {
        return this.matchPattern;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPlayBackPath() {
        return this.playBackPath;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getSubjectBelong() {
        return this.subjectBelong;
    }

    public final List<Integer> getSubjectIds() {
        return this.subjectIds;
    }


    public final int getSubscribeNum() {
        return this.subscribeNum;
    }

    // 获取预约人数 format
    public final String getSubscriberNumString() {
        // Counts above 10000 collapse to "1W+人" and exactly 10000 to "1W人"; a zero count returns
        // "" with no state suffix; any other count, negatives included, prints as the number plus
        // "人". For 250 with liveState 1 the result is "250人" followed by the state-1 tip.
        return subscribeNum > 10000 ? "1W+人"+getLiveStateTip() : (subscribeNum == 10000 ? "1W人"+getLiveStateTip() : (subscribeNum == 0 ? "" : subscribeNum+"人"+getLiveStateTip()));
    }

    public final List<LiveTeacherModel> getTeacher() {
        return this.teacher;
    }

    // 获取老师名字
    public final String getTeacherName() {
        // Returns "" when there are no teachers; otherwise the first teacher's name, throwing a
        // null pointer exception through Intrinsics.throwNpe if that name is null.
        String teacherName = "";
        if (teacher != null && !teacher.isEmpty() && teacher.size() > 0) {
            teacherName = teacher.get(0).getTeacherName();
            if (teacherName == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return teacherName;
    }

    public final String getVid() {
        return this.vid;
    }

    public final String getVideoTime() {
        return this.videoTime;
    }

    public final boolean isEquityAuth() {
        return this.isEquityAuth;
    }

    /**
     * Defaults to false; isEquityAuth and setEquityAuth are its only accessors.
     */
    private boolean isEquityAuth;

    public final boolean isSubscribe() {
        return this.isSubscribe;
    }

    public final void setChannelId( String channelId) {
        this.channelId = channelId;
    }

    public final void setEquityAuth(boolean isEquityAuth) {
        this.isEquityAuth = isEquityAuth;
    }

    public final void setLabel( String label) {
        this.label = label;
    }

    public final void setLiveId( String liveId) {
        this.liveId = liveId;
    }

    public final void setLivePlanId( String livePlanId) {
        this.livePlanId = livePlanId;
    }

    public final void setLivePosterImgUrl( String livePosterImgUrl) {
        this.livePosterImgUrl = livePosterImgUrl;
    }

    public final void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public final void setMatchPattern(int matchPattern) {
        this.matchPattern = matchPattern;
    }

    public final void setName( String name) {
        this.name = name;
    }

    public final void setPlayBackPath( String playBackPath) {
        this.playBackPath = playBackPath;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setSubjectBelong(String value) {
        this.subjectBelong = value;
    }

    public final void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public final void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public final void setVid( String vid) {
        this.vid = vid;
    }

    public final void setVideoTime( String videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * Helper for getSubscriberNumString that maps liveState 1, 3 and 7 to fixed tip strings and
     * anything else to "", so unknown states show the bare count.
     */
    private final String getLiveStateTip() {
        switch(liveState) {
            case 1:
                return "已预约";
            case 3:
                return "正在看";
            case 7:
                return "已学习";
            default:
                return "";
        }
    }

}
