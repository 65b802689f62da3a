/*
 * Describes one achievement card for a chapter: its titles, completion order, creation time,
 * state, study progress, type and study id. The int fields stay 0 when never set, and the string
 * fields stay null. The class is Serializable, so a card can be passed around as a single object.
 */
package com.seltavia.model.learn.achievement;

import android.text.TextUtils;

import java.io.Serializable;

public class AchievementCardData implements Serializable {
    private int chapterId;
    private String title;   //主标题
    private int completionOrder; //完成顺序
    private String chapterTitle;
    private String createTime;//创建时间
    private int state;
    private int studyProgression;//用户学习进度
    private String type; //2为新卡片
    private String myStudyId;


    /**
     * Only the exact string "2" counts as new; TextUtils.equals returns false for a null type and
     * for values such as " 2" or "02".
     */
    public boolean isNewType() {
        return TextUtils.equals(getType(), "2");
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getCompletionOrder() {
        return completionOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The accessor name differs from the field: getLessonTitle and setLessonTitle read and write
     * chapterTitle, and there is no getChapterTitle.
     */
    public String getLessonTitle() {
        return chapterTitle;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public int getState() {
        return state;
    }

    public int getStudyProgression() {
        return studyProgression;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCompletionOrder(int completionOrder) {
        this.completionOrder = completionOrder;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLessonTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudyProgression(int studyProgression) {
        this.studyProgression = studyProgression;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
