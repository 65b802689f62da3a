/*
 * Holds one chapter of a class detail, with plain get/set pairs plus three derived reads: the item
 * type for a multi-type list adapter, the id of the chapter's first lesson, and whether it carries
 * a gift. Instances are filled through the setters, and getLessonId and getLessonList read the
 * stored lesson list directly.
 */
package com.seltavia.model.xby.classdetail;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.model.learn.learn_class.ClassLesson;

import java.util.List;

public final class XBYClassChapter implements MultiItemEntity {

    private int chapterId;
    private int contentType;
    private int examId;
    private int examState;
    private String gift;
    private int hasAchievementCard;
    private int showComment;
    private int showLesson;
    private int state;
    private String title;
    private String unlockDate;
    /**
     * Typed with a wildcard so a list of any ClassLesson subtype can be stored; may be null, which
     * getLessonId treats like an empty list.
     */
    private List<? extends ClassLesson> lessonList;
    /**
     * Starts at -1 and keeps that value until setIconResId is called.
     */
    private int iconResId = -1;

    public final int getChapterId() {
        return chapterId;
    }

    public final int getContentType() {
        return contentType;
    }

    public final int getExamId() {
        return examId;
    }

    public final int getExamState() {
        return examState;
    }

    public final String getGift() {
        return gift;
    }

    public final int getHasAchievementCard() {
        return hasAchievementCard;
    }

    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public int getItemType() {
        return this.showLesson;
    }

    /**
     * Returns the id of the first lesson only, or 0 when the list is null or empty; lessons with
     * ids 7 and 9 give 7. A first lesson whose id is 0 cannot be told apart from an empty list.
     */
    public final int getLessonId() {
        int lessonId;
        if (this.lessonList != null) {
            List<? extends ClassLesson> lessons = this.lessonList;
            if (lessons == null) {
                throw new NullPointerException();
            }

            if (!lessons.isEmpty()) {
                lessons = this.lessonList;
                if (lessons == null) {
                    throw new NullPointerException();
                }

                lessonId = lessons.get(0).getLessonId();
                return lessonId;
            }
        }

        lessonId = 0;
        return lessonId;
    }

    public final List<ClassLesson> getLessonList() {
        // Returns the stored list itself after an unchecked cast, so changes made through it
        // affect this chapter.
        return (List)this.lessonList;
    }

    public final int getShowComment() {
        return this.showComment;
    }

    public final int getShowLesson() {
        return this.showLesson;
    }

    public final int getState() {
        return this.state;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUnlockDate() {
        return this.unlockDate;
    }

    public final boolean hasGift() {
        // TextUtils.isEmpty counts null as empty, so a null gift and an empty gift both give
        // false.
        return !TextUtils.isEmpty(this.gift);
    }

    public final void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final void setExamId(int examId) {
        this.examId = examId;
    }

    public final void setExamState(int examState) {
        this.examState = examState;
    }

    public final void setGift(String gift) {
        this.gift = gift;
    }

    public final void setHasAchievementCard(int hasAchievementCard) {
        this.hasAchievementCard = hasAchievementCard;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public final void setLessonList(List<? extends ClassLesson> lessonList) {
        this.lessonList = lessonList;
    }

    public final void setShowComment(int showComment) {
        this.showComment = showComment;
    }

    public final void setShowLesson(int showLesson) {
        this.showLesson = showLesson;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
    }
}
