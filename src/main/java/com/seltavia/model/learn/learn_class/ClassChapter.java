/*
 * Models one chapter of a class course, with its lessons, exam fields, state and display flags,
 * and acts as an item in a multi-type list. Identity rests only on chapterId: equals and hashCode
 * both use it, so two chapters with the same id match in sets and list lookups even when every
 * other field differs. The list item type is taken straight from showLesson, and getLessonId
 * reaches into the first entry of lessonList.
 */
package com.seltavia.model.learn.learn_class;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ClassChapter implements MultiItemEntity {
    private int iconResId;
    private int chapterId;
    private int contentType;
    private int examId;
    private int state;
    private int examState;
    private String title;
    private int showLesson;
    private String unlockDate;
    private int showComment;
    private List<ClassLesson> lessonList;
    private String gift;
    private int hasAchievementCard;

    /**
     * Any ClassChapter with the same chapterId counts as equal, whatever its title, state or
     * lessons. Subclasses also pass the instanceof check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ClassChapter)) {
            return false;
        }
        return ((ClassChapter) obj).getChapterId() == this.getChapterId();
    }

    /**
     * Returns chapterId itself, which keeps it consistent with equals. Changing chapterId on an
     * object already stored in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return chapterId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getContentType() {
        return contentType;
    }

    public int getExamId() {
        return examId;
    }

    public int getExamState() {
        return examState;
    }

    public String getGift() {
        return gift;
    }

    public int getHasAchievementCard() {
        return hasAchievementCard;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * The item type is the raw showLesson value, so showLesson 1 gives item type 1. The layout a
     * multi-type adapter picks for this chapter therefore follows showLesson directly.
     */
    @Override
    public int getItemType() {
        return showLesson;
    }

    /**
     * Gives the id of the first lesson only. A null or empty lessonList yields 0, so callers
     * cannot tell an empty chapter from one whose first lesson has id 0.
     */
    public int getLessonId() {
        if (lessonList == null || lessonList.isEmpty()) {
            return 0;
        }
        return lessonList.get(0).getLessonId();
    }

    public List<ClassLesson> getLessonList() {
        return lessonList;
    }

    public int getShowComment() {
        return showComment;
    }

    public int getShowLesson() {
        return showLesson;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUnlockDate() {
        return unlockDate;
    }

    /**
     * True when gift is neither null nor empty. A string made only of spaces still counts as a
     * gift.
     */
    public boolean hasGift() {
        return !TextUtils.isEmpty(getGift());
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setHasAchievementCard(int hasAchievementCard) {
        this.hasAchievementCard = hasAchievementCard;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setLessonList(List<ClassLesson> lessonList) {
        this.lessonList = lessonList;
    }

    public void setShowComment(int showComment) {
        this.showComment = showComment;
    }

    public void setShowLesson(int showLesson) {
        this.showLesson = showLesson;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
    }
}
