/*
 * Chapter node in an expandable list. It extends the expandable base typed on lessons and reports
 * level 1. Its adapter item type is 1 or 2 depending on its trial-listen flag; lessons use 3 and
 * modules use 0. Identity is the chapter id alone, so equals and hashCode treat chapter objects
 * with the same id as the same item in collections.
 */
package com.seltavia.model.learn.learn_class.expand;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpandClassChapter extends ICTExpandableItem<ExpandClassLesson> implements MultiItemEntity {


    /**
     * 章节id
     */
    private int chapterId;
    /**
     * 章节标题
     */
    private String title;

    /**
     * 章节状态
     * <p>
     * 0未解锁，1已解锁待学习，2已学习
     */
    private int state;
    /**
     * 解锁日期
     * <p>
     * yyyy-MM-dd，如果章节今天已解锁，则返回null
     */
    private String unlockDate;
    /**
     * 章节试听状态
     */
    private int showLesson;
    /**
     * 是否显示评论
     */
    private int showComment;

    /**
     * 是否有成就卡 0无，1有
     */
    private int hasAchievementCard;
    /**
     * 此章节是否有阶段测验
     * <p>
     * 阶段测验id
     */
    private int examId;


    /**
     * 有赠品的类型，1有赠品，！1无赠品
     */
    private int contentType;

    /**
     * 赠品t图片
     */
    private String gift;


    /**
     * Drawable resource id for the chapter row icon; it is only set and read through its
     * accessors.
     */
    private int iconResId;


    /**
     * 章节内容
     */
    private List<ExpandClassLesson> lessonList;


    @Override
    public int getItemType() {
        // showLesson 1 maps to item type 1. Any other value, including 0 or an unexpected code,
        // maps to 2.
        return showLesson == 1 ? 1 : 2;
    }

    /**
     * 是否有赠品
     */
    public boolean hasGift() {
        // Decided from the gift image string alone, not from contentType; a null or empty string
        // means no gift.
        return !TextUtils.isEmpty(getGift());
    }

    public int getLessonId() {
        // A null or empty lesson list yields 0 instead of throwing, so callers must treat 0 as no
        // lesson.
        if (lessonList == null || lessonList.isEmpty()) {
            return 0;
        }
        // The first lesson in list order stands for the chapter.
        return lessonList.get(0).getLessonId();
    }


    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getUnlockDate() {
        return unlockDate;
    }

    public void setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
    }

    public int getShowLesson() {
        return showLesson;
    }

    public void setShowLesson(int showLesson) {
        this.showLesson = showLesson;
    }

    public int getShowComment() {
        return showComment;
    }

    public void setShowComment(int showComment) {
        this.showComment = showComment;
    }


    public List<ExpandClassLesson> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<ExpandClassLesson> lessonList) {
        this.lessonList = lessonList;
    }


    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public int getHasAchievementCard() {
        return hasAchievementCard;
    }

    public void setHasAchievementCard(int hasAchievementCard) {
        this.hasAchievementCard = hasAchievementCard;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    /**
     * Backs getExamState and setExamState; it is declared after its accessors but behaves like the
     * other fields.
     */
    private int examState;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ExpandClassChapter)) return false;
        // Compares chapterId only. Title, state and lessons are ignored, so two objects with equal
        // ids but different content are equal.
        return ((ExpandClassChapter) o).getChapterId() == getChapterId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashCode consistent with equals.
        return getChapterId();
    }

    @Override
    public int getLevel() {
        // Chapters sit one level below module items, which report level 0.
        return 1;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
