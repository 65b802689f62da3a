/*
 * Models one chapter in a course detail list: deserialized fields with getters and setters, plus a
 * few values derived from them. It implements MultiItemEntity, so a multi-type list adapter takes
 * the chapter's layout type from showLesson. hasGift and getLessonId turn a possibly empty gift
 * string and a possibly null lesson list into a boolean and an id without throwing, so callers
 * need no null checks of their own.
 */
package com.seltavia.model.cs;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.model.learn.learn_class.ClassLesson;

import java.util.List;

/**
 * 课程章节 列表
 *
 */

public class CSClassChapter implements MultiItemEntity {


    /**
     * lessonList : string(多个字段用,连接)
     * 章节id
     * 显示章节内有几节课
     * 章节标题
     * 课时类型（0:整课时 ，1:半课时）
     * 课时介绍
     * 显示多少个lesson 这里的value 决定了显示几个lessonitem 的布局
     * 状态：（0:未解锁 ，1:已解锁）
     * unlock_date	String
     * 解锁时间
     * exam_id
     * 考试ID
     * exam_state
     * 考试状态:0：未完成，1：已完成，2：不展示考试
     * show_comment text 开关：1 打开 0 关闭
     */

    /**
     * chapterId : 48581
     * title : test 13：00
     * desc : desc
     * state : 0
     * lessonList : [{"title":"课时1","desc":"这节课讲的是什么更详细的课程内容","lessonId":52641,"mediaType":1,"contentType":1,"mediaDuration":120,"progressSeek":0,"state":null}]
     */

    private int chapterId;
    private String title;
    private String desc;
    private int state;
    private String unlockDate;
    private List<ClassLesson> lessonList;
    private String gift; // 赠品

    private int contentType; // 课时类型（0:整课时 ，1:半课时）
    private int hasAchievementCard; // showAchievementCard 0不显示 1显示证书


    private int showComment;//0、1	Integer		 0 :不显示 1：显示查看
    private int examId; //0 代表没有 test id
    private int examState;//考试状态:0：未完成，1：已完成，2：不展示考试
    /**
     * Also serves as the list item type returned by getItemType, so changing its value changes
     * which layout the adapter uses for the chapter.
     */
    private int showLesson;

    public int getHasAchievementCard() {
        return hasAchievementCard;
    }

    public void setHasAchievementCard(int hasAchievementCard) {
        this.hasAchievementCard = hasAchievementCard;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ClassLesson> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<ClassLesson> lessonList) {
        this.lessonList = lessonList;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    /**
     * True only when gift is neither null nor empty; TextUtils.isEmpty does not trim, so a gift of
     * a single space still counts as present.
     */
    public boolean hasGift() {
        return !TextUtils.isEmpty(getGift());
    }


    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getShowComment() {
        return showComment;
    }

    public void setShowComment(int showComment) {
        this.showComment = showComment;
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

    /**
     * Reads only the first lesson, so a list whose first lesson has id 52641 returns 52641
     * whatever follows; a null or empty list returns 0, and a caller cannot tell that apart from a
     * real id of 0.
     */
    public int getLessonId() {
        if (lessonList != null && !lessonList.isEmpty()) {
            return lessonList.get(0).getLessonId();
        }
        return 0;
    }

    /**
     * Returns showLesson unchanged, so the item type is whatever value was set or deserialized
     * into that field, and 0 if it was never set.
     */
    @Override
    public int getItemType() {
        return showLesson;
    }
}
