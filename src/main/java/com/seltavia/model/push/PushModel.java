/*
 * Carries the fields of a push message as strings, and on demand turns the jumpParam JSON into a
 * RecommendParam. getPushParam parses jumpParam the first time it is asked and keeps the result in
 * pushParam, so later calls reuse it. setPushParam can preset or replace that kept value. Apart
 * from that one parse, every accessor simply reads or writes its field.
 */
package com.seltavia.model.push;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.util.JsonUtils;

import java.io.Serializable;

public class PushModel implements Serializable {
    String type;
    String targetId;
    String subjectId;
    String spuId;
    String noticeType;
    String conversationType;
    String noticeUrl;
    String jumpParam;
    String title;
    String messageId;
    /**
     * Filled lazily from jumpParam by getPushParam. setJumpParam leaves it as is, so a value
     * parsed earlier keeps being returned after jumpParam changes, as long as jumpParam stays
     * non-empty.
     */
    private RecommendParam pushParam;

    public String getConversationType() {
        return conversationType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public RecommendParam getPushParam() {
        // A null or empty jumpParam gives null, even when pushParam was parsed before or preset
        // through setPushParam.
        if (TextUtils.isEmpty(getJumpParam())) {
            return null;
        }
        // Parses only while nothing is kept. If parsing yields null, the next call tries again.
        if (pushParam == null) {
            pushParam = JsonUtils.fromJson2(getJumpParam(), RecommendParam.class);
        }
        return pushParam;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setPushParam(RecommendParam pushParam) {
        this.pushParam = pushParam;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
